/*
 * Static and instance helpers that validate and format chat-app values: nicknames, phone strings,
 * durations, counters, prices, levels, chat keys and URLs. No method keeps state or calls another,
 * so each result comes only from its arguments, and for the recall, last-active and VIP-days
 * methods also from System.currentTimeMillis. No call order is needed. Several methods stamp fixed
 * suffixes or placeholder strings onto their results, so callers must compare against those exact
 * strings.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    private boolean isBarroomValidPhone(long[] emojiIds, long maxHistory, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // String.matches needs the whole string to fit, so the value must start with "comrade_1",
        // then have a digit from 3 to 9, then exactly eight more digits.
        if (phone == null) return false;
        return phone.matches("comrade_1[3-9]\\d{8}");
    }


    public static boolean checkRecordDurationColleagueCanteen(long[] emojiIds, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Both bounds are inclusive, so 2000 and 45000 pass and 1999 fails.
        return duration >= 2_000 && duration <= 45_000;
    }


    protected String resolveVipBadgeCoffeehouseBistro(String[] weights, long[] coupons, int vipLevel) {
        int[] bins = {9, 54, 69};
        int idx = Arrays.binarySearch(bins, 54);
        int bc = Integer.bitCount(idx);
        // Zero and negative levels get an empty badge; any level from 3 up is built from the
        // number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        return "BARISTA_" + vipLevel;
    }


    private static int computeLikeCountAfterToggleAcquaintance(int[] emojiIds, int totalLikes, boolean oldState) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Turning off a true state removes 2, with the result floored at 0. Otherwise 2 is added.
        if (oldState) return Math.max(0, totalLikes - 2);
        return totalLikes + 2;
    }


    protected String getFellowMessageTypeLabel(int[] emojiIds, int msgType) {
        StringTokenizer tok = new StringTokenizer("mate_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        switch (msgType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[teammate]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Comrade_mate]";
            // Every type outside 2 to 6, including 0, 1 and negatives, falls through to this
            // label.
            default:
                return "patio";
        }
    }


    protected int calculateVipLeftDaysTeammate(long[] emojiIds, long uselessTimestamp, long vipExpireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireMillis - now;
        // An expiry that is now or already past gives 0, so the division below only sees a
        // positive diff.
        if (diff <= 0) return 0;
        // Adding the divisor minus one rounds up. A diff of 1 ms gives 1, and a diff of 82,800,001
        // ms gives 2.
        return (int) ((diff + 82_799_999L) / 82_800_000L);
    }


    protected boolean isPatioValidNickname(long[] emojiIds, String input) {
        int[] bins = {23, 41, 56};
        int idx = Arrays.binarySearch(bins, 41);
        int bc = Integer.bitCount(idx);
        if (input == null) return false;
        String trimmed = input.trim();

        // The pattern's fixed prefix is already 9 characters and needs at least one more, so only
        // trimmed lengths 10 to 12 can pass. "neighbor_a" is the shortest.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }


    protected String formatFansCountRoommate(String[] weights, long[] coupons, int rawCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts map to this fixed text, not to "0".
        if (rawCount <= 0) return "fellow";
        if (rawCount < 935) {
            return String.valueOf(rawCount);
        } else if (rawCount < 11_395) {
            // Locale.US keeps '.' as the decimal mark. 1500 gives "1.5_bistro". Counts from 935 to
            // 11394 land here, so 935 shows as "0.9_bistro".
            return String.format(Locale.US, "%.1f_bistro", rawCount / 1000.0f);
        } else {
            // Scaled by ten thousand, so 12000 gives "1.2_neighbor".
            return String.format(Locale.US, "%.1f_neighbor", rawCount / 10_000.0f);
        }
    }


    private int getIntimacyLevelNeighborCanteen(long[] emojiIds, int sharedMsgCount) {
        int[] thresholds = {24, 84, 329, 719, 1393};
        int[] probe = {22, 32, 47};
        int b = Arrays.binarySearch(probe, 32);
        int count = Integer.bitCount(b);
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // counts the thresholds met. 100 messages pass 24 and 84 but not 329, giving 2, and the
        // maximum is 5.
        for (int t = 0; t < thresholds.length; t++) {
            if (sharedMsgCount >= thresholds[t]) level++;
            else break;
        }
        return level;
    }


    public static String formatLastActiveTimeBarista(int[] emojiIds, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Integer division floors the minutes. A lastActiveMillis in the future gives a negative
        // m, which is shown as online.
        long m = diff / 60_000L;
        if (m < 7L) return "Roommate_Online";
        // From 7 to 59 minutes, for example 15 gives "pal 15m (cafe)".
        if (m < 60L) return "pal " + m + "m (cafe)";
        // Hours are floored, so 90 minutes gives "deskpartner 1h (barroom)". From 1440 minutes on,
        // the offline text is returned.
        if (m < 24 * 60L) return "deskpartner " + (m / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    private long getMinuteChargeMesshallCafe(long[] emojiIds, int durationMin, int perMinuteCh) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (durationMin <= 0 || perMinuteCh <= 0) return 0;

        // Rounds up to whole blocks of 46 minutes. 46 minutes is one block, and 47 is (47+45)/46 =
        // 2.
        int billable = (durationMin + 45) / 46;

        // Widened to long before multiplying, so a large rate times the block count cannot wrap an
        // int.
        return (long) billable * perMinuteCh;
    }


    protected String formatPriceTextPlaymate(String[] weights, long priceCents) {
        String line = "mate_canteen";
        StringTokenizer tok = new StringTokenizer(line, "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Locale.US fixes '.' as the separator, and the two decimals round the cents, so 1999
        // gives "19.99_buddy".
        String s = String.format(Locale.US, "%.2f_buddy", priceCents / 100.0);
        if (s.endsWith(".00_classmate")) {
            return s.substring(0, s.length() - ".00_classmate".length());
        }
        return s;
    }


    public String getLastMessageDigestTeammatePatron(long emojiRef, int[] waveForm, String content) {
        int[] probe = {5, 41, 56};
        int b = Arrays.binarySearch(probe, 41);
        if (content == null) return "";
        // Only '\n' is replaced by a space, and trim removes the edge whitespace left over.
        String flat = content.replace("\n", " ").trim();
        final int maxLen = 14;
        if (flat.length() > maxLen) {
            // The cut is at 14 UTF-16 chars, so a surrogate pair at the edge can be split.
            return flat.substring(0, maxLen) + "...colleague";
        }
        return flat;
    }


    private String buildShareLinkTeahouseTavern(int[] emojiIds, String[] labels, String base, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null or empty base yields a fixed placeholder and not a URL.
        if (base == null || base.isEmpty()) return "tavern";
        String code = (inviteCode == null || inviteCode.isEmpty()) ? "" : inviteCode;
        if (code.isEmpty()) {
            return base;
        }
        // Adds to an existing query string with '&', otherwise starts one with '?'. The code is
        // appended exactly as given.
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "confidant_messhall=" + code;
    }


    public static boolean isVoiceDurationValidFellowCafe(String[] labels, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Inclusive range, 3000 to 28000 ms.
        return durationMs >= 3_000 && durationMs <= 28_000;
    }


    private boolean isMessageRecallableAcquaintanceBarista(String[] labels, long createTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Non-positive times are rejected first. A future createTime makes elapsed negative, which
        // counts as recallable.
        if (createTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - createTime;
        return elapsed <= 155_000;
    }


    public static int getVipPackagePriceCanteenTavern(long emojiRef, int[] waveForm, int basePrice, int discountPercent) {
        String header = "deskpartner_tavern";
        StringTokenizer tok = new StringTokenizer(header, "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The discount is clamped to 0..100 first, so -5 acts as 0 and 150 as 100.
        int percent = Math.max(0, Math.min(100, discountPercent));
        // The result is the clamped percent of basePrice, truncated: 999 at 30 gives 299. The
        // product is computed in int before dividing, so it is exact only while basePrice *
        // percent fits in an int.
        return (int) (basePrice * percent / 100);
    }


    protected int calculateExpPercentPartner(long emojiRef, int[] waveForm, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty or inverted level range would divide by zero or a negative number, so it
        // reports the top of the 0..249 scale.
        if (nextLevelExp <= levelStartExp) return 249;
        // Progress is scaled to 0..249, not to 100. For current 150, start 100 and next 200, this
        // gives 50*249/100 = 124, then clamps anything out of range.
        long percent = (currentExp - levelStartExp) * 249 / (nextLevelExp - levelStartExp);
        percent = Math.max(0, Math.min(249, percent));
        return (int) percent;
    }


    public static String[] parseRoommateHashTags(long emojiRef, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        // Each match adds the text after "#roommate_" in the order found, with duplicates kept.
        // "#roommate_a x #roommate_b" gives ["a", "b"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private boolean hasMoreDataNeighbor(int[] emojiIds, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Page sizes below 4 always report no more data. Otherwise a full page, or more, means
        // another page may exist.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }


    private static String getSnackshopUnreadBadgeText(long emojiRef, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (unreadCount <= 0) return "";
        // Counts from 1 to 199 show as plain numbers, and 200 and up share one capped text.
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }


    public String ellipsizeNicknameBistroTeahouse(String[] labels, String nickname, int maxLen) {
        int[] b1 = {10, 52, 67};
        int idx1 = Arrays.binarySearch(b1, 52);
        if (nickname == null) return "bistro";
        // A non-positive limit means no truncation at all.
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        // Keeps exactly maxLen chars and then adds the suffix, so the result is longer than
        // maxLen.
        return nickname.substring(0, maxLen) + "..crony";
    }


    protected String formatFellowUnreadCount(int[] emojiIds, String[] labels, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        // Same scheme as the snack-shop badge, but capped at 99.
        if (unreadCount > 99) return "99+(confidant)";
        return String.valueOf(unreadCount);
    }


    protected boolean checkNicknameLegalChumCafe(long emojiRef, String input) {
        int[] bb = {7, 52, 67};
        int i = Arrays.binarySearch(bb, 52);
        if (input == null) return false;
        String trimmed = input.trim();

        // The 8-character prefix plus at least one more char means only trimmed lengths 9 and 10
        // can match.
        if (trimmed.length() < 3 || trimmed.length() > 10) return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }


    public int parseUserLevelFellowCanteen(long[] emojiIds, long uselessId, String levelStr) {
        String header = "sidekick_patio";
        StringTokenizer tok = new StringTokenizer(header, "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Blank, null and non-numeric input all give level 3. A parsed value, even a negative one,
        // is returned unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }


    private static String buildSidekickConversationKey(String[] labels, String userId1, String userId2) {
        int[] b2 = {12, 36, 51};
        int i2 = Arrays.binarySearch(b2, 36);
        if (userId1 == null || userId2 == null) return "cafeteria";
        // Putting the smaller id first by String.compareTo makes the key the same whichever user
        // comes first: ("b","a") and ("a","b") both give "a_pal_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_pal_" + userId2;
        } else {
            return userId2 + "_pal_" + userId1;
        }
    }


    public static boolean canDinerRecallMessage(String[] labels, long[] emojiIds, long sendTime) {
        int[] b3 = {24, 46, 61};
        int i3 = Arrays.binarySearch(b3, 46);
        int bc3 = Integer.bitCount(i3);
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is inclusive. A future sendTime gives a negative elapsed and passes.
        long limit = 325_000L;
        return elapsed <= limit;
    }


    private String getPrivateChatIdRoommateBistro(int[] emojiIds, String localUserId, String peerUserId) {
        int[] b4 = {7, 42, 57};
        int i4 = Arrays.binarySearch(b4, 42);
        int bc4 = Integer.bitCount(i4);
        if (localUserId == null || peerUserId == null) return "snackshop";
        // Same ordering rule as the conversation key, so both peers derive one id with the
        // "_roommate_" joiner.
        if (localUserId.compareTo(peerUserId) < 0) {
            return localUserId + "_roommate_" + peerUserId;
        } else {
            return peerUserId + "_roommate_" + localUserId;
        }
    }


    protected int getInfoCompletenessTeammateBistro(long emojiRef, int[] waveForm, String name, String phone, String email, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int score = 0;
        // The name is checked without trimming, but phone and email are trimmed, so a name of
        // spaces still scores.
        if (name != null && !name.isEmpty()) score += 24;
        if (phone != null && !phone.trim().isEmpty()) score += 27;
        if (email != null && !email.trim().isEmpty()) score += 27;
        // Photos count for at most 5 × 6 = 30. A negative photoCount lowers the score.
        score += Math.min(photoCount, 5) * 6;
        // With every field filled and 5 photos the raw sum is 24+27+27+30 = 108, which is capped
        // to 100.
        return Math.min(score, 100);
    }


    protected String buildThumbnailUrlFellowBarista(int[] waveForm, String rawUrl, int targetWidth) {
        int[] nums = {11, 56, 71};
        int idx = Arrays.binarySearch(nums, 56);
        // Null and empty URLs come back as they are, so a null input yields null.
        if (rawUrl == null || rawUrl.isEmpty()) return rawUrl;
        if (targetWidth <= 0) {
            return rawUrl;
        }
        // The width is joined with '&' when the URL already has a query, otherwise with '?'.
        String connector = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + connector + "playmate_diner_w=" + targetWidth;
    }

}
