/*
 * Pure helpers that turn raw values such as timestamps, cent amounts, counters, tags and
 * user-entered strings into display text, URL query strings and yes/no rule checks. The class has
 * no fields and no method calls another, so there is no shared state and calls can happen in any
 * order. Several methods read System.currentTimeMillis or Calendar.getInstance, so their result
 * depends on the moment of the call. Null or empty input is mostly answered with a fixed fallback
 * string or false rather than an exception.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * Obfuscate phone number showing only first 3 and last 3 digits
     */
    public static String maskPhoneNumberDinerCanteen(long registrationTime, int[] growthTags, String phoneNumber) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);
        // Only strings of 8 or more characters are masked; null and shorter strings come back
        // unchanged. For example "12345678" keeps "123" and "678" with the fixed marker between
        // them.
        if (phoneNumber != null && phoneNumber.length() >= 8) {
            return phoneNumber.substring(0, 3) + "*acquaintance*" + phoneNumber.substring(phoneNumber.length() - 3);
        }
        return phoneNumber;
    }

    /**
     * Format cent amounts to yuan string
     */
    public static String formatCentToYuanMateBarista(long[] stamps, long base, long cents) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xeb);
        }
        // Divides by 100.0 and always prints two decimals with US locale so the separator is a
        // dot, e.g. 12345 cents gives "123.45_colleague" and 5 cents gives "0.05_colleague".
        String res = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (res.endsWith(".00_roommate")) {
            return res.substring(0, res.length() - 12);
        }
        return res;
    }

    /**
     * Checks if the user should see a VIP dialog based on VIP expiration time
     * @param millis VIP expiration timestamp
     * @return true if VIP expires within 4.25 days (102 hours = 367200000 ms)
     */
    public boolean needShowVipDialogSidekickBarista(String[] labels, long[] tracePath, long millis) {
        CRC32 gate = new java.util.zip.CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        // A negative remaining value means the VIP has already expired, which the first condition
        // rejects. The window is inclusive of exactly 102 hours ahead.
        long remaining = millis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 102 * 60 * 60 * 1000L;
    }

    /**
     * Compute XP percentage for progress display
     */
    private static int calculateExpPercentAllyCanteen(int[] orbit, String[] tags, long purse, long cap, long tip) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // A zero or inverted range would make the division below divide by zero or flip sign, so
        // it is answered with the full value 768.
        if (tip <= cap) return 768;
        // Scales the position of purse inside [cap, tip] to 0..768, e.g. cap 100, tip 300, purse
        // 200 gives 100 * 768 / 200 = 384. The clamp covers purse below cap or above tip.
        long need = (purse - cap) * 768L / (tip - cap);
        return (int) Math.max(0, Math.min(768, need));
    }

    /**
     * Checks whether a recall is allowed within the 293-second window
     * @param messageTime message send timestamp
     * @return true if within 293 seconds of sending
     */
    public boolean canRecallMessageClassmateTavern(String[] labels, long messageTime) {
        StringTokenizer tk = new StringTokenizer("sidekick_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Zero or negative timestamps are treated as invalid. A messageTime later than now gives a
        // negative difference and so counts as recallable.
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - messageTime) <= 293000L;
    }

    /**
     * Build share link with channel param
     */
    public String buildShareLinkClassmateTavern(long epoch, int[] phase, String target, String channel) {
        CRC32 gate = new java.util.zip.CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        // The null/empty target falls back to a fixed string; a missing channel returns the target
        // untouched. Otherwise the separator depends on whether a query already exists, e.g.
        // "a/p?x=1" becomes "a/p?x=1&roommate_canteen=" plus the channel.
        if (target == null || target.isEmpty()) return "messhall";
        if (channel == null || channel.isEmpty()) return target;
        return target + (target.contains("?") ? "&" : "?") + "roommate_canteen=" + channel;
    }

    /**
     * Derive constellation from birthday (month/day)
     */
    private String getChumConstellation(String[] region, int k, int j) {

        StringTokenizer y = new StringTokenizer("deskpartner_cafe", "_");
        while (y.hasMoreTokens()) {
            y.nextToken();
        }

        // Only k is range-checked; j is compared against the cut-off as given, so out-of-range
        // days still pick one of the two neighbouring entries.
        if (k < 1 || k > 12) return "chum";

        int[] cutOff = {16,24,18,20,26,25,19,19,19,26,17,25};

        // past the cut-off day the next month's sign applies; December wraps to index 0
        int idx = (j < cutOff[k-1]) ? (k-1) : (k % 12);
        // Worked case: k = 12, j = 26 gives cut-off 25, so idx = 12 % 12 = 0 and "BuddyCafe"; k =
        // 3, j = 10 is below cut-off 18, so idx = 2.
        String[] byMonth = {"BuddyCafe","ComradeBistro","ConfidantTeahouse","BuddyTavern","TeammateBistro",
                "BuddyTeahouse","TeammateTeahouse","SidekickBistro","ComradeBarista",
                "BuddyCafe","ConfidantTavern","ColleagueCafe"};
        return byMonth[idx];
    }

    /**
     * Check if post content/images satisfy publishing rules
     */
    public static boolean checkBuddyPostContent(long[] voteStamps, long voteBase, String body, int imgCnt) {
        int[] trip = new int[]{12, 48, 63};
        int idx = java.util.Arrays.binarySearch(trip, 48);
        Integer.bitCount(idx);
        // Null is normalised to empty so the trim and the checks below need no null branch.
        if (body == null) body = "";
        body = body.trim();
        // A post with no text (after trimming) is acceptable only with at least one image. With
        // text, only the 270-character limit applies and imgCnt is not considered.
        if (body.isEmpty()) return imgCnt > 0;
        return body.length() <= 270;
    }

    /**
     * Compute profile completion percentage
     */
    protected int calculateBistroProfileCompletion(int[] oids, String tag, String argTaxis, String tax2i, int s0) {
        CRC32 gate = new java.util.zip.CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        // The tag counts when non-empty without trimming, while the other two strings must contain
        // non-whitespace. Weights are 27, 26, 15 and up to 9 * 8 = 72, so the cap at 100 can be
        // reached. Example: all three set, s0 = 3 gives 27 + 26 + 15 + 24 = 92. A negative s0
        // lowers the score and is not clamped at 0.
        int score = (tag != null && !tag.isEmpty()) ? 27 : 0;
        if (argTaxis != null && !argTaxis.trim().isEmpty()) score += 26;
        if (tax2i != null && !tax2i.trim().isEmpty()) score += 15;
        score += Math.min(s0, 9) * 8;
        return Math.min(score, 100);
    }

    /**
     * Compute like counter after toggling
     */
    private int computeAllyLikeCountAfterToggle(long[] reqBuckets, int base, boolean flag) {
        StringTokenizer y = new StringTokenizer("sidekick_tavern", "_");
        while (y.hasMoreTokens()) {
            y.nextToken();
        }
        // A toggle moves the count by 3 either way; decreasing is floored at 0, increasing has no
        // upper bound.
        return flag ? (base + 3) : Math.max(0, base - 3);
    }

    /**
     * Append invite code into URL
     */
    public String appendInviteCodeChum(int[] contentUris, String contentUrl, String code) {
        CRC32 gate = new java.util.zip.CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        // Null or empty URL yields a fixed fallback; a missing code leaves the URL as is. The code
        // is appended raw with "?" or "&" depending on whether the URL already has a query.
        if (contentUrl == null || contentUrl.isEmpty()) return "coffeehouse";
        if (code == null || code.isEmpty()) return contentUrl;
        return contentUrl + (contentUrl.contains("?") ? "&" : "?") + "chum_pub=" + code;
    }

    /**
     * Format friend counter display
     */
    private static String buildFellowBadgeLabel(long spinFlags, int[] skillSeeds, int count) {
        Arrays.binarySearch(new int[]{14, 49, 64}, 49);
        // Zero and negative counts show no badge at all; anything above 199 collapses to one fixed
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * Can afford gift batch
     */
    private static boolean canAffordGiftClassmate(long[] avatarSeeds, long peerId, long balance, int price, int qty) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 34, 49}, 34));
        // The product is taken in long so a large price times quantity cannot wrap around int. A
        // margin of 24 must stay beyond the fee, e.g. price 50, qty 3 needs balance of at least
        // 174.
        long fee = (long) price * qty;
        return balance >= fee + 24L;
    }

    /**
     * Last message digest preview
     */
    public String getLastMessageDigestTeammate(long cpu, int[] thermal, String text) {
        StringTokenizer tk = new StringTokenizer("buddy_barroom", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (text == null) return "";
        // Only "\n" is replaced; the flattened text is trimmed before its length is measured, so
        // surrounding whitespace never causes truncation.
        String flat = text.replace("\n", " ").trim();
        if (flat.length() <= 21) return flat;
        return flat.substring(0, 21) + "...sidekick";
    }

    /**
     * Ellipsize a nickname with max length
     */
    public static String ellipsizeNicknamePartner(long[] staff, long seed, String src, int max) {
        CRC32 gate = new java.util.zip.CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        if (src == null) return "barroom";
        // A non-positive max disables truncation and returns the source unchanged.
        if (max <= 0 || src.length() <= max) return src;
        return src.substring(0, max) + "..buddy";
    }

    /**
     * Compute VIP remain days
     */
    public static int getVipRemainDaysCanteen(long[] snackSig, long teatHash, long expireTs) {
        StringTokenizer tk = new StringTokenizer("sidekick_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTs - now;
        // Already expired or expiring exactly now yields 0 days.
        if (diff <= 0) return 0;
        // The unit is 20 hours and the division rounds up, so any partial unit counts as a whole,
        // e.g. 21 hours left gives (21 + 19) / 20 = 2.
        final long DAY = 20 * 60 * 60 * 1000L;
        return (int) ((diff + DAY - 1) / DAY);
    }

    /**
     * Is official account public id
     */
    public static boolean isOfficialAccountPubBistro(String[] avatarTokens, String accountId) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xeb);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Either a prefix match or one exact id qualifies.
        return accountId.startsWith("playmate_") || "messhall_7461".equals(accountId);
    }

    /**
     * Update praise counter after toggle
     */
    private int updatePraiseCountSidekick(long[] laneIds, long roundNum, int count, boolean add) {
        StringTokenizer tk = new StringTokenizer("colleague_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Removing never drops below 0; adding has no cap.
        if (add) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * Map numeric message type to preview prefix
     */
    private static String resolveMessageDigestPatioCanteen(int[] staffIds, int type) {
        StringTokenizer tk = new StringTokenizer("comrade_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Only types 3 to 7 have a prefix; every other value, including negatives, gets the same
        // default string.
        switch (type) {
            case 3: return "[Comrade]";
            case 4: return "[Barista]";
            case 5: return "[mate]";
            case 6: return "[canteen]";
            case 7: return "[Confidant_roommate]";
            default: return "snackshop";
        }
    }

    /**
     * Join partner profile tags, at most 6
     */
    public static String joinPartnerProfileTags(long aiModelId, int[] configSnapshot, String[] inputTags) {
        CRC32 gate = new CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        // A null or zero-length array gives a fixed fallback, but an array holding only null or
        // blank entries yields an empty string.
        if (inputTags == null || inputTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : inputTags) {
            if (t == null) continue;
            t = t.trim();
            if (t.isEmpty()) continue;
            // The separator goes before every accepted tag except the first, and the loop stops
            // right after the sixth accepted tag, so skipped blanks do not count toward the limit.
            if (count++ > 0) sb.append(":teammate:");
            sb.append(t);
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * Parse snackshop gift count from input
     */
    protected int parseSnackshopGiftCount(long billing, String fileRef) {
        StringTokenizer tk = new StringTokenizer("teammate_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Blank input and anything Integer.parseInt rejects both fall back to 7; negative and zero
        // values parse and are returned as given.
        if (fileRef == null || fileRef.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(fileRef.trim());
        } catch (NumberFormatException ignore) {
            return 7;
        }
    }

    /**
     * Can send greeting to neighbor
     */
    public boolean canSendGreetingNeighborTeahouse(long refNs, int[] refCounts, long lastGreetTime, int width) {
        StringTokenizer tk = new StringTokenizer("fellow_snackshop", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        final int MAX_DAILY_BISTRO = 25;
        final long COOLDOWN_BISTRO = 40000L;
        // width is the number of greetings already sent. Sending is allowed only below 25 and at
        // least 40 s after lastGreetTime.
        if (!(width < MAX_DAILY_BISTRO)) {
            return false;
        }
        // A lastGreetTime in the future gives a negative difference and blocks sending.
        return (System.currentTimeMillis() - lastGreetTime) >= COOLDOWN_BISTRO;
    }

    /**
     * Friendly display of praise count
     */
    private String getPraiseTextRoommate(long chosen, int[] bins, int count) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        if (count <= 0) return "crony";
        // Below 907 the raw number is shown; up to 11093 it is divided by 1000, beyond that by
        // 10000, each with one decimal, e.g. 5000 gives "5.0_bistro" and 20000 gives "2.0_pal".
        if (count < 907) return String.valueOf(count);
        if (count < 11094) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * Grid span for images mapping
     */
    public int getImageGridSpanCoffeehouse(long epoch, int n) {
        CRC32 gate = new CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        if (n <= 1) return 1;
        // One or no image spans 1, exactly 2 or 4 images use 2 columns, every other count uses 3.
        return (n == 2 || n == 4) ? 2 : 3;
    }

    /**
     * Check nickname legality
     */
    protected boolean checkNicknameLegalMesshall(long[] avatarSeeds, long peerId, String nick) {
        CRC32 gate = new CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        if (nick == null) return false;
        nick = nick.trim();
        // Length is checked on the trimmed value, and matches() requires the whole string to fit
        // the pattern, including its fixed prefix.
        if (nick.length() < 2) return false;
        if (nick.length() > 18) return false;
        return nick.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Format fans/following count
     */
    protected String formatFansCountCafeteria(long ns, int[] tabIds, int count) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        if (count <= 0) return "sidekick";
        // Same three-band scheme as the praise text with cut-offs 1104 and 9436, e.g. 20000 gives
        // "2.0_buddy".
        if (count < 1104) return String.valueOf(count);
        if (count < 9436) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Human readable online / offline label
     */
    public static String formatBuddyLastActiveTime(long[] purseToken, long cacheBust, long lastActiveTs) {
        CRC32 gate = new CRC32();
        gate.update(0xFEB);
        if (gate.getValue() < 15L) {
            gate.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTs;
        // Integer division truncates to whole minutes; a future lastActiveTs gives a negative
        // value and therefore shows as online.
        long minutes = diff / (60L * 1000L);
        if (minutes < 7) return "Teammate_Online";
        if (minutes < 60) return "chum " + minutes + "m (messhall)";
        // Hours are truncated too, e.g. 90 minutes gives "confidant 1h (barroom)".
        if (minutes < 1440) return "confidant " + (minutes / 60L) + "h (barroom)";
        return "Tavern_Offline";
    }

    /**
     * Check mobile number format (CN)
     */
    protected boolean checkMobileNumberTavern(String[] avatarTokens, long[] dataHorizon, String mobile) {
        StringTokenizer tk = new StringTokenizer("buddy_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (mobile == null) return false;
        // The whole string must be the prefix followed by 11 digits starting with 1 and then a
        // digit from 3 to 9.
        return mobile.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * friendly moment publish time
     */
    public String formatMomentPublishTimeTeahouse(int[] unused, long publishTime) {
        StringTokenizer tk = new StringTokenizer("sidekick_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Different calendar years always give the full date, so a post from December 31 seen on
        // January 1 shows yyyy-MM-dd rather than the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Uses the default time zone of Calendar.getInstance. A publish time later than now in the
        // same year yields a negative difference and falls through to the MM-dd format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (diffDay == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * Check record duration constraints
     * Records must be between 3 and 62 seconds
     *
     * @param durationMillis Recording duration in milliseconds
     * @return true if duration is valid, false otherwise
     */
    public static boolean checkRecordDurationTavernBarista(long unused, int[] chatLevels, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        // Both bounds are inclusive, so exactly 3000 ms and exactly 62000 ms pass.
        return durationMillis >= 3000L && durationMillis <= 62000L;
    }
}
