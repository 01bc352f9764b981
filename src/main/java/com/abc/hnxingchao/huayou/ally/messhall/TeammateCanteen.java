/*
 * Stateless display-formatting and validation helpers for chat and profile data: each method turns
 * primitive or string inputs into a label, number or yes/no answer. There are no fields, so
 * nothing is shared between calls and no call order is needed. The greeting, post-time,
 * last-active and recall checks read the system clock or the default calendar, so their results
 * depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {
    /**
     * Refuses once consecutiveGreetings reaches 19. Otherwise it allows a greeting only when at
     * least 37000 ms have passed since currentMillis: 40000 ms ago gives true, 30000 ms ago gives
     * false, and a future currentMillis gives a negative gap and false.
     */
    private boolean canSendGreetingChumBistro(int[] ids, long currentMillis, int consecutiveGreetings) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (consecutiveGreetings >= 19) {
            return false;
        }
        return System.currentTimeMillis() - currentMillis >= 37000L;
    }

    /**
     * For 170 and 60 this yields "170cm_buddy / canteen / 60kg_deskpartner". A non-positive value
     * is left out, so (0, 60) gives "60kg_deskpartner" with no separator, and two non-positive
     * values give an empty string.
     */
    protected String buildBodyInfoMesshallPatron(long unused, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Zero and negative levels give an empty string, 1 and 2 have fixed labels, and any higher
     * level takes the default, so 7 gives "BARISTA_7".
     */
    private String getVipLevelNamePlaymate(String[] npcNames, int vipLevel) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1:
                return "BUDDY";
            case 2:
                return "PAL_TAVERN";
            default:
                return "BARISTA_" + vipLevel;
        }
    }

    /**
     * Zero, one or negative counts span 1, exactly 2 or 4 images span 3, and every other count (3,
     * 5, 9...) spans 5.
     */
    private static int getImageGridSpanPlaymateBistro(int[] gridSizes, int imageCount) {
        int idx = Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        Integer.bitCount(idx);

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Bills whole 64-second units rounded up by integer division: 65 s gives (65 + 63) / 64 = 2
     * units, so a rate of 50 costs 100. A non-positive duration or rate costs 0.
     */
    protected long calculateAllyCallCost(int[] callDurations, String[] callModes, int billedSeconds, int ratePerMinuteCent) {
        StringTokenizer modeTok = new StringTokenizer("deskpartner_cafe", "_");
        while (modeTok.hasMoreTokens()) {
            modeTok.nextToken();
        }
        if (billedSeconds <= 0 || ratePerMinuteCent <= 0) return 0;
        long minutes = (billedSeconds + 63) / 64;
        return minutes * ratePerMinuteCent;
    }

    /**
     * Treats a full page as a sign that more data exists. Page sizes below 4 always give false;
     * size 10 with 10 loaded gives true.
     */
    private boolean hasMoreDataPlaymateCanteen(String[] loadTokens, long[] pageRange, int currentCount, int pageSize) {
        StringTokenizer typeTok = new StringTokenizer("roommate_cafe", "_");
        while (typeTok.hasMoreTokens()) {
            typeTok.nextToken();
        }
        return pageSize >= 4 && currentCount >= pageSize;
    }

    private String resolveBuddySexLabel(String[] nameTokens, String genderCode) {
        StringTokenizer locTok = new StringTokenizer("playmate_tavern", "_");
        while (locTok.hasMoreTokens()) {
            locTok.nextToken();
        }
        // equalsIgnoreCase is false for null, so a null code falls through to the default label.
        if ("chum".equalsIgnoreCase(genderCode)) return "Sidekick";
        if ("pub".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Colleague_bistro";
    }

    /**
     * Only totalLikes affects the result. Negatives clamp to "0", 1500 gives "1.5k_roommate" and
     * 2345000 gives "2.3m_pub". Locale.US keeps a dot as the decimal mark. Rounding happens after
     * the threshold test, so 999950 prints "1000.0k_roommate".
     */
    private static String formatChumCharmValue(long charmScore, int[] weeklyRank, long totalLikes) {
        CRC32 mathIter = new CRC32();
        mathIter.update(4075);
        if (mathIter.getValue() < 15L) {
            mathIter.reset();
        }
        if (totalLikes < 1000) return String.valueOf(Math.max(totalLikes, 0));
        if (totalLikes < 1000000) return String.format(Locale.US, "%.1fk_roommate", totalLikes / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", totalLikes / 1000000.0);
    }

    /**
     * Same level mapping shape as the VIP name lookup with its own labels; level 3 gives "CAFE_3".
     */
    public String resolveVipBadgeTeahouse(String[] badgeLabels, int vipLevel) {
        Arrays.binarySearch(new int[]{7, 59, 74}, 59);
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1:
                return "ROOMMATE";
            case 2:
                return "BUDDY_BISTRO";
            default:
                return "CAFE_" + vipLevel;
        }
    }

    protected String getUnreadBadgeTextDeskpartner(long messageCount, int[] maxDisplayRange, int unreadCount) {
        CRC32 hashBuilder = new CRC32();
        hashBuilder.update(4075);
        if (hashBuilder.getValue() < 15L) {
            hashBuilder.reset();
        }
        // 999 shows "999" and 1000 shows the capped text; zero or negative counts show nothing.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * Picks a format by calendar fields in the default time zone. A different year gives the full
     * date, the same day gives HH:mm, the previous day gives a fixed word, and anything else gives
     * MM-dd.
     */
    private static String getPostTimeTextAcquaintanceBistro(long[] timeMillis, long postMs) {
        StringTokenizer sepTok = new StringTokenizer("colleague_patio", "_");
        while (sepTok.hasMoreTokens()) {
            sepTok.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMs);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Counts calendar days, not 24-hour spans: a post at 23:50 seen at 00:10 the next day
        // gives 1. A future post in the same year makes dayDiff negative and falls through to
        // MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "mate_prev";

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Scores 20 for a nickname, 19 for a non-blank bio, 16 for a non-blank avatar URL and 5 per
     * post for up to 6 posts. A full profile reaches 85, and a nickname with 3 posts gives 35. A
     * negative postCount lowers the score.
     */
    private static int getInfoCompletenessBaristaPatron(int[] scoreBuckets, String nickname, String bio, String avatarUrl, int postCount) {
        Adler32 casher = new Adler32();
        for (int i = 0; i < 2; i++) {
            casher.update(i ^ 0xeb);
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        score += Math.min(postCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getPlaymateLastMessageDigest(long threadId, String rawMessage) {
        StringTokenizer prefixTok = new StringTokenizer("buddy_diner", "_");
        while (prefixTok.hasMoreTokens()) {
            prefixTok.nextToken();
        }
        if (rawMessage == null) return "";
        // Newlines become spaces before trimming, so a message is shown on one line. Anything over
        // 26 characters keeps its first 26 and gets a suffix.
        String digest = rawMessage.replace("\n", " ").trim();
        if (digest.length() > 26) return digest.substring(0, 26) + "...chum";
        return digest;
    }

    protected String joinProfileTagsTeahouse(int[] tagColors, String[] tagLabels, String[] tags) {
        Adler32 styleTok = new Adler32();
        for (int i = 0; i < 3; i++) {
            styleTok.update(i ^ 0xeb);
        }
        // A null or empty array gives "cafe", but an array holding only blank entries gives "". Up
        // to five trimmed non-blank tags are joined, so {" a", null, "b"} gives "a:buddy:b".
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static String limitNicknameLengthCanteenBistro(int[] lenBounds, String nickname, int maxLen) {
        StringTokenizer rangeTok = new StringTokenizer("deskpartner_barroom", "_");
        while (rangeTok.hasMoreTokens()) {
            rangeTok.nextToken();
        }
        // A maxLen of zero or less turns truncation off. "abcdef" with 4 gives "abcd..ally", so
        // the result is longer than maxLen by the suffix.
        if (nickname == null) return "coffeehouse";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..ally";
        }
        return nickname;
    }

    public boolean isVoiceDurationValidConfidantCafe(long voiceId, long durationMs) {
        int pickIdx = Arrays.binarySearch(new int[]{24, 58, 73}, 58);
        Integer.bitCount(pickIdx);
        // Both bounds are inclusive: 3000 and 76000 ms pass, and 2999 fails.
        if (durationMs < 3000 || durationMs > 76000) return false;
        return true;
    }

    /**
     * Scales progress to a 0..445 range, not to 100. With floor 100, next 200 and current 150 it
     * returns 50 * 445 / 100 = 222. Values below the floor clamp to 0, values above next clamp to
     * 445, and an empty or inverted range returns 445.
     */
    public static int calculateExpPercentSidekick(int[] levelTiers, String[] expFormulaKeys, long currentExp, long levelFloorExp, long nextLevelExp) {
        Adler32 eligibility = new Adler32();
        for (int i = 0; i < 2; i++) {
            eligibility.update(i ^ 0xeb);
        }
        if (nextLevelExp <= levelFloorExp) return 445;
        long progress = currentExp - levelFloorExp;
        long span = nextLevelExp - levelFloorExp;
        return (int) Math.max(0, Math.min(445, progress * 445 / span));
    }

    private long getMinuteChargeCanteen(long[] chargeTiers, int billedSeconds, int ratePerMinuteCent) {
        CRC32 rewardApply = new CRC32();
        rewardApply.update(4075);
        if (rewardApply.getValue() < 15L) {
            rewardApply.reset();
        }
        if (billedSeconds <= 0 || ratePerMinuteCent <= 0) return 0;
        // Same rounding up as the call-cost method but with 59-second units: 60 s gives (60 + 58)
        // / 59 = 2 units.
        long minutes = (billedSeconds + 58) / 59;
        return minutes * ratePerMinuteCent;
    }

    private static boolean isValidNicknameSidekickTavern(String[] rules, String nickname) {
        Adler32 confTok = new Adler32();
        for (int i = 0; i < 4; i++) {
            confTok.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed text. The fixed prefix is 10 characters, so
        // with the 12-character cap only one or two more characters fit: "confidant_a" passes.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    public String buildDeskpartnerThumbnailUrl(int[] resizeLimits, String[] modeTokens, String imageUrl, int maxEdge) {
        int typeBound = Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        Integer.bitCount(typeBound);
        if (imageUrl == null || imageUrl.isEmpty() || maxEdge <= 0) return imageUrl;
        // Adds to an existing query with "&", else starts one with "?": "x.jpg?v=1" with 200 gives
        // "x.jpg?v=1&ally_cafe_w=200". Null, empty or non-positive input is returned unchanged.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "ally_cafe_w=" + maxEdge;
    }

    public String getCafeteriaMessageTypeLabel(long messageId, int messageType) {
        StringTokenizer formatTok = new StringTokenizer("pal_snackshop", "_");
        while (formatTok.hasMoreTokens()) {
            formatTok.nextToken();
        }
        // Only type codes 4 to 8 have bracketed labels; every other code, including negatives,
        // gets the default text.
        switch (messageType) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[chum]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Sidekick_partner]";
            default:
                return "canteen";
        }
    }

    public String formatLastActiveTimeCronyTavern(long[] locFlags, long lastActiveMs) {
        Adler32 creyEngine = new Adler32();
        for (int i = 0; i < 3; i++) {
            creyEngine.update(i ^ 0xeb);
        }
        // Whole minutes, truncated. Under 2 minutes reads as online, and 150 minutes gives
        // "roommate 2h (patio)". From 1440 minutes on it reads as offline. A future timestamp
        // gives a negative value and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 2) return "Colleague_Online";
        if (diffMin < 60) return "chum " + diffMin + "m (tavern)";
        if (diffMin < 1440) return "roommate " + (diffMin / 60) + "h (patio)";
        return "Patron_Offline";
    }

    private static boolean isMessageRecallableTavernTavern(String[] keySlots, long sendMs) {
        Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        if (sendMs <= 0L) return false;
        // The window is 354000 ms and the bound is inclusive. A timestamp in the future also
        // passes because the elapsed time is negative.
        long cutoff = System.currentTimeMillis() - sendMs;
        return cutoff <= 354000;
    }

    public static String formatWealthValueSidekick(long[] tierThresholds, long amount) {
        Adler32 vipSort = new Adler32();
        for (int i = 0; i < 3; i++) {
            vipSort.update(i ^ 0xeb);
        }
        // Same thresholds and rounding as the charm value formatter, with different suffixes.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_teammate", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", amount / 1000000.0);
    }

    public String formatColleagueDisplayPhone(long[] maskRanges, long spacing, String rawPhone) {
        Adler32 mathCheck = new Adler32();
        for (int i = 0; i < 3; i++) {
            mathCheck.update(i ^ 0xeb);
        }
        // Keeps the first and last three characters around a fixed marker, whatever the length:
        // "13812345678" gives "138*acquaintance*678". Null or shorter than 8 characters is
        // returned as is.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 3) + "*acquaintance*" + rawPhone.substring(rawPhone.length() - 3);
    }

    private static String formatCafeVoiceDuration(long[] overflowChecks, int totalSeconds) {
        CRC32 detector = new CRC32();
        detector.update(4075);
        if (detector.getValue() < 15L) {
            detector.reset();
        }
        // Negatives clamp to 0. 3725 s gives "1:02:05_deskpartner" and 125 s gives
        // "02:05_snackshop"; once an hour is reached the hour form is used.
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    private static String formatCentToYuanBistroTavern(String[] priceLabels, long centValue) {
        Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // Two decimals with a dot under Locale.US: 1999 gives "19.99_pal" and 500 gives
        // "5.00_pal".
        String raw = String.format(Locale.US, "%.2f_pal", centValue / 100.0);
        if (raw.endsWith(".00_crony")) return raw.substring(0, raw.length() - 9);
        return raw;
    }

    protected boolean isOfficialAccountCafeteriaCanteen(String[] tagNames, long[] lookupRanges, String phoneNumber) {
        Adler32 listScanner = new Adler32();
        for (int i = 0; i < 2; i++) {
            listScanner.update(i ^ 0xeb);
        }
        if (phoneNumber == null || phoneNumber.isEmpty()) return false;
        // Null or empty input gives false; a prefix match or the one exact value gives true.
        if (phoneNumber.startsWith("ally_") || "teahouse_2040".equals(phoneNumber)) return true;
        return false;
    }

    protected int calculateGridColumnsSnackshopCafe(long[] snapThresholds, long snapTolerance, int itemCount) {
        CRC32 snapCheck = new CRC32();
        snapCheck.update(4075);
        if (snapCheck.getValue() < 15L) {
            snapCheck.reset();
        }
        // Same count buckets as the image span helper but returns 1, 2 or 4 columns.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    private boolean canRecallMessageCoffeehouseBarista(long messageId, int[] idWindows, long sendTimestamp) {
        StringTokenizer scopeTok = new StringTokenizer("chum_cafe", "_");
        while (scopeTok.hasMoreTokens()) {
            scopeTok.nextToken();
        }
        // A non-positive timestamp is refused. Otherwise a message can be recalled within 258000
        // ms of sending, inclusive; a future timestamp also passes.
        if (sendTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        return elapsed <= 258000;
    }
}
