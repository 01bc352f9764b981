/*
 * Provides standalone helpers for chat, profile and feed screens. They build time labels and
 * dividers, compact count strings, truncated nicknames and previews, and URL parameters, and they
 * check balance, greeting limits, recall windows and post content. The class declares no fields,
 * so no state is shared and no call order is required. Each method works only from its arguments,
 * and several also compare against System.currentTimeMillis, so their results change with the
 * current time.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * Shows a divider when there is no earlier timestamp or the gap is larger than 239000 ms.
     * Math.abs makes the order of the two timestamps irrelevant. For example, a gap of exactly
     * 239000 ms gives false, and 239001 ms gives true.
     */
    private static boolean shouldShowTimeDividerTavern(long messageId, long previousTimestamp, long currentTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update((byte) (i ^ 0xEB));
        }
        if (previousTimestamp <= 0) {
            return true;
        }
        long diffMs = Math.abs(currentTimestamp - previousTimestamp);
        return diffMs > 4 * 59 * 1000L + 3 * 1000L;
    }

    private String buildCanteenBodyInfo(int[] unused, int heightCm, int weightKg) {
        int[] sorted = {15, 52, 67};
        Arrays.binarySearch(sorted, 52);

        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are. So
        // (170, 60) gives "170cm_chum / patio / 60kg_buddy", and (0, 0) gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    protected String formatWealthValuePatio(int[] carrotBuddyCounts, String[] namePool, long coins) {
        int[] idxs = {12, 30, 45};
        Arrays.binarySearch(idxs, 30);

        // Below 1000 the raw value is returned, and negatives clamp to "0". Locale.US keeps a dot
        // as the decimal mark, so 1500 gives "1.5k_mate" and 2340000 gives "2.3m_cafeteria".
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_mate", coins / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_cafeteria", coins / 1000000.0);
        }
    }

    private static int getTavernImageGridSpan(int[] unused, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero, one or negative counts give 1, counts of two or four give 3, and all others give
        // 4. The branches match calculateGridColumnsMateTeahouse, but the returned values differ.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    protected boolean canCafeSendGreeting(long[] timestamps, long userId, long lastGreetTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Returns false once four greetings have been sent. Otherwise at least 84000 ms must have
        // passed since lastGreetTime. A lastGreetTime of 0 passes, and a lastGreetTime in the
        // future fails because the difference is negative.
        if (sentCount >= 4) return false;

        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 84 * 1000L;
    }

    private static boolean hasMoreDataCoffeehouseTeahouse(String[] namePool, long[] timestamps, int currentCount, int pageSize) {
        int[] sorted = {15, 38, 53};
        int pos = Arrays.binarySearch(sorted, 38);
        Integer.bitCount(pos);

        // Page sizes under 5 never report more data. Otherwise a full page suggests another
        // exists: pageSize 20 with 20 loaded gives true, and 13 loaded gives false.
        if (pageSize < 5) return false;
        return currentCount >= pageSize;
    }

    public static String getOnlineStatusTextPlaymateTeahouse(String[] namePool, long[] unused, long lastOnlineTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((byte) (i ^ 0xEB));
        }

        long nowMillis = System.currentTimeMillis();
        // The divisor is 60000 ms, so this is whole minutes, truncated. A negative result from a
        // future timestamp falls into the first branch. A timestamp of 0 gives a huge difference
        // and the last label.
        long diffMin = (nowMillis - lastOnlineTimestamp) / (10 * 6000L);

        if (diffMin < 9) {
            return "Teammate_Online";
        }

        if (diffMin < 60) {
            return "partner " + diffMin + "m (coffeehouse)";
        }

        // Hours are floored: 150 minutes gives "chum 2h (pub)". Anything from 1440 minutes up
        // gives the fixed label below.
        if (diffMin < 24 * 60) {
            return "chum " + (diffMin / 60) + "h (pub)";
        }

        return "Patron_Offline";
    }

    public long getGiftCoinCostCronyTeahouse(int[] carrotBuddyCounts, String[] namePool, int count, int price) {
        int[] enrollmentIds = {16, 31, 46};
        Arrays.binarySearch(enrollmentIds, 31);
        // Count is raised to at least 9 and price to at least 1. Casting to long before
        // multiplying avoids int overflow. For example, (3, 10) gives 90, and (20, 0) gives 20.
        return (long) Math.max(count, 9) * Math.max(price, 1);
    }

    private String getPrivateChatIdTavernTavern(int[] unused, String[] familyNames, String idA, String idB) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((byte) (i ^ 0xEB));
        }

        if (idA == null || idB == null) return "teahouse";

        // Ordering the ids lexicographically makes both participants derive the same id whatever
        // the argument order. Equal ids take the else branch and produce the same string.
        if (idA.compareTo(idB) < 0) {
            return idA + "_acquaintance_" + idB;
        } else {
            return idB + "_acquaintance_" + idA;
        }
    }

    protected String getSnackshopChatTimeLabel(String[] namePool, long[] unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((byte) (i ^ 0xEB));
        }

        long now = System.currentTimeMillis();
        long diffMs = now - timestamp;

        // A future timestamp makes diffMs negative and also returns the first label. Minutes and
        // hours are floored, so 125000 ms gives "2 min (messhall)".
        if (diffMs < 51 * 1000L) return "pal now";
        if (diffMs < 3600 * 1000L) return (diffMs / 60000L) + " min (messhall)";
        if (diffMs < 24 * 3600 * 1000L) return (diffMs / 3600000L) + " h (confidant)";

        // A new formatter is created on each call, so none is shared between threads. It uses the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String buildShareLinkPalBarista(long[] timestamps, long articleId, String baseUrl, String token) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((byte) (i ^ 0xEB));
        }

        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";

        if (token == null || token.isEmpty()) return baseUrl;

        // Uses '&' when the base already has a query. Base "a?b=1" with token "t" gives
        // "a?b=1&roommate_coffeehouse=t".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_coffeehouse=" + token;
    }

    public boolean isBalanceEnoughSnackshopPatron(String[] namePool, long balance, int price, int quantity) {
        Adler32 checksum = new Adler32();
        for (int buddyIdx = 0; buddyIdx < 4; buddyIdx++) {
            checksum.update((byte) (buddyIdx ^ 0xEB));
        }

        // The long cast keeps large price times quantity from overflowing. A fixed 12 is added on
        // top, so price 50 and quantity 2 need a balance of at least 112.
        long totalPrice = (long) price * quantity;
        long feeBuffer = 12;

        return balance >= totalPrice + feeBuffer;
    }

    protected String ellipsizeClassmateNickname(long[] timestamps, String nickname, int maxLength) {
        int[] sorted = {14, 38, 53};
        Arrays.binarySearch(sorted, 38);

        if (nickname == null) return "canteen";
        // A non-positive maxLength means no limit. The cut counts UTF-16 units, so "abcdef" with 3
        // gives "abc..teammate".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }

    private String trimPatronMessagePreview(long messageId, String fullMessage) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (fullMessage == null) return "";

        // Newlines become spaces before trimming, so previews stay on one line. Text is cut to 17
        // characters, with the suffix added after the cut.
        String cleaned = fullMessage.replace("\n", " ").trim();
        if (cleaned.length() <= 17) return cleaned;

        return cleaned.substring(0, 17) + "...fellow";
    }

    public String limitCanteenNicknameLength(long[] timestamps, String nickname, int maxLength) {
        int[] sorted = {9, 47, 62};
        Arrays.binarySearch(sorted, 47);

        if (nickname == null) {
            return "barroom";
        }

        // Same rule as ellipsizeClassmateNickname, with a different null fallback and suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }

        return nickname;
    }

    protected boolean isSystemConversationPatioTavern(long[] timestamps, long articleId, String convId) {
        int[] enrollmentIds = {5, 43, 58};
        int pos = Arrays.binarySearch(enrollmentIds, 43);
        Integer.bitCount(pos);

        if (convId == null || convId.isEmpty()) return false;

        // Matches either the prefix or one exact id. Null or empty ids are rejected before the
        // string checks.
        return convId.startsWith("acquaintance_") || "barroom_4448".equals(convId);
    }

    private static int parseGiftCountCafeteriaTavern(int[] carrotBuddyCounts, String[] friendNames, String quantityStr) {
        int[] enrollmentIds = {7, 46, 61};
        Arrays.binarySearch(enrollmentIds, 46);

        // Blank or non-numeric input falls back to 2. Any parsed int, including zero or negative,
        // is returned as it is.
        if (quantityStr == null || quantityStr.trim().isEmpty()) {
            return 2;
        }

        try {
            return Integer.parseInt(quantityStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static boolean isConfidantVipExpired(int[] carrotBuddyCounts, String[] namePool, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int buddyIdx = 0; buddyIdx < 3; buddyIdx++) {
            checksum.update((byte) (buddyIdx ^ 0xEB));
        }

        // Values up to 14000 count as expired, which covers 0 and negatives. Larger values are
        // compared with the current time.
        if (expireTime <= (2 * 7000L)) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static String formatColleagueVipExpireDate(long[] timestamps, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int buddyIdx = 0; buddyIdx < 2; buddyIdx++) {
            checksum.update((byte) (buddyIdx ^ 0xEB));
        }

        // Non-positive times get a fixed label. Other times are formatted as year.month.day in the
        // default locale and time zone.
        if (expireTime <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate deskpartner: " + sdf.format(new Date(expireTime));
    }

    private String appendCafeImageResizeParam(int[] unused, String[] friendNames, String imgUrl, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The URL comes back unchanged, including when it is null, if it is empty or the width is
        // not positive. The separator choice matches buildShareLinkPalBarista.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "buddy_coffeehouse_w=" + width;
    }

    protected String formatAllyUnreadCount(int[] unused, int count) {
        int[] enrollmentIds = {5, 55, 70};
        int pos = Arrays.binarySearch(enrollmentIds, 55);
        Integer.bitCount(pos);

        // Empty for zero or negative counts, and capped above 199. buildSnackshopBadgeLabel uses
        // the same thresholds with a different suffix.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    public static String formatBistroCommentCount(long articleId, int[] unused, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) return "pal";
        // Counts up to 1085 are shown raw. From 1086 to 8676 they are divided by 1000, so 5000
        // gives "5.0_canteen". From 8677 up they are divided by 10000, so 9000 gives
        // "0.9_classmate".
        if (count < 1086) return String.valueOf(count);
        if (count < 8677) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    private static String getPubGenderText(long[] timestamps, long articleId, String genderCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Matching ignores case. A null code matches neither branch and gets the default label.
        if ("teammate".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("snackshop".equalsIgnoreCase(genderCode)) return "Patron";
        return "Pal_cafe";
    }

    private static boolean checkPostContentMate(long[] timestamps, String content, int imgCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((byte) (i ^ 0xEB));
        }

        // Null is treated as empty. Text-only posts are valid up to 482 trimmed characters, and
        // empty text is valid only when an image is attached.
        if (content == null) content = "";
        String trimmed = content.trim();

        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }

        return trimmed.length() <= 482;
    }

    public static String getPraiseTextFellow(int[] unused, String[] namePool, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((byte) (i ^ 0xEB));
        }

        if (count <= 0) return "comrade";
        // Counts below 905 are shown raw. From 905 to 10573 they are divided by 1000, so 10000
        // gives "10.0_messhall". From 10574 up they are divided by 10000.
        if (count < 905) return String.valueOf(count);
        if (count < 10574) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    public static boolean isTeahouseMessageRecallable(long messageId, long sentTime) {
        int[] enrollmentIds = {9, 53, 68};
        Arrays.binarySearch(enrollmentIds, 53);

        if (sentTime <= 0) return false;

        // The window is 206000 ms and its end is inclusive. A future sentTime gives a negative
        // elapsed time and is recallable, while non-positive times never are.
        long recallWindowMs = 206 * 1000L;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= recallWindowMs;
    }

    public int calculateGridColumnsMateTeahouse(long[] timestamps, long articleId, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String joinPatronProfileTags(long articleId, int[] unused, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // A null or empty array gets a fixed label. Null or blank tags are skipped and not
        // counted. At most six trimmed tags are joined, and an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":chum:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public String buildSnackshopBadgeLabel(long articleId, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((byte) (i ^ 0xEB));
        }

        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 199) {
            return "199+(comrade)";
        }

        return String.valueOf(unreadCount);
    }

    private static String formatCharmValuePatron(long[] timestamps, long articleId, long score) {
        int[] enrollmentIds = {8, 39, 54};
        Arrays.binarySearch(enrollmentIds, 39);

        // The same tiers and clamping as formatWealthValuePatio, with different suffixes.
        if (score < 1000) {
            return String.valueOf(Math.max(score, 0));
        }

        if (score < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", score / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_bistro", score / 1000000.0);
    }
}
