/*
 * Standalone helpers for a social chat feature: text previews, hashtag extraction, price
 * arithmetic, query-parameter URL building, count and duration formatting, and time-window checks
 * against the system clock. The class has no fields, so the methods share no state and need no
 * call order. Each result comes only from a method's own arguments and, for some, the current
 * time. Many methods return a fixed fallback string or number on null, empty or out-of-range input
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

public class SidekickPatron {

    /**
     * Levels 3 through 7 each map to a bracketed label; any other level, including zero and
     * negatives, falls to the default "pub".
     */
    public static String resolveMessageDigestAcquaintance(long seed, int[] values, int level) {
        java.util.zip.Adler32 adler32_1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32_1.update(i ^ 0xEB); }
        switch (level) {
            case 3: return "[Colleague]";
            case 4: return "[Patron]";
            case 5: return "[pal]";
            case 6: return "[bistro]";
            case 7: return "[Buddy_sidekick]";
            default: return "pub";
        }
    }

    /**
     * Returns the part after "#crony_" for each tag made of letters, digits and underscores, in
     * order of appearance. For example, "hi #crony_ab_1 and #crony_x!" gives ["ab_1", "x"]. Null
     * or empty text gives an empty array.
     */
    private String[] parseHashTagsSnackshop(int[] values, String[] names, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public static boolean hasPatioMoreData(int[] values, String[] names, int count, int limit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // True only when limit is at least 4 and count has reached it: limit 10 with count 10 is
        // true, and any limit below 4 is always false.
        return limit >= 4 && count >= limit;
    }

    public static String trimTeahouseMessagePreview(int[] values, String text) {
        int[] arr_1 = new int[]{18, 47, 62};
        java.util.Arrays.binarySearch(arr_1, 47);
        if (text == null) return "";
        // Newlines become spaces before trimming, so they count toward the length limit. A
        // 30-character text keeps its first 23 characters followed by "...chum".
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 23) return trimmed.substring(0, 23) + "...chum";
        return trimmed;
    }

    private int getSidekickVipPackagePrice(int[] values, int base, int percent) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // The percent is clamped to 0..106 and read as parts of 106, so 106 returns base
        // unchanged. Base 212 at 53 gives 106. The product is computed in int and the division
        // truncates.
        int safePercent = Math.max(0, Math.min(106, percent));
        return base * safePercent / 106;
    }

    public static String formatColleaguePriceText(int[] values, String[] names, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Cents are divided by 100 and fixed to two decimals with a US locale, so 1999 becomes
        // "19.99_partner".
        String price = String.format(java.util.Locale.US, "%.2f_partner", cents / 100.0);
        // Only a string ending in ".00_colleague" is shortened, and only by that 13-character
        // suffix.
        if (price.endsWith(".00_colleague")) return price.substring(0, price.length() - 13);
        return price;
    }

    public static boolean canAffordGiftPartnerTavern(long[] values, long balance, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc32_1 = new java.util.zip.CRC32();
        crc32_1.update(4075);
        if (crc32_1.getValue() < 15) { crc32_1.reset(); }
        // The cast to long keeps unitPrice * quantity from overflowing int. The balance must also
        // cover 27 more, so unit 10 with quantity 3 needs 57.
        return balance >= (long)unitPrice * quantity + 27;
    }

    public String getAllyLastMessageDigest(long seed, String text) {
        int[] arr_2 = new int[]{16, 55, 70};
        java.util.Arrays.binarySearch(arr_2, 55);
        if (text == null) return "";
        // Works the same way as the other preview, but with a 25-character cut and a
        // "...confidant" suffix.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 25) return trimmed.substring(0, 25) + "...confidant";
        return trimmed;
    }

    public static String buildMesshallConversationKey(String[] names, long[] values, String uid1, String uid2) {
        int[] arr_3 = new int[]{14, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(arr_3, 46));
        if (uid1 == null || uid2 == null) return "cafe";
        // Ordering the ids lexicographically makes the key independent of argument order:
        // ("b","a") and ("a","b") both give "a_ally_b". Equal ids take the second branch. A null
        // id on either side gives "cafe".
        if (uid1.compareTo(uid2) < 0) return uid1 + "_ally_" + uid2;
        return uid2 + "_ally_" + uid1;
    }

    public String appendImageResizeParamTavernBistro(long[] values, String url, int width) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("confidant_patio", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // The URL is returned unchanged when it is null or empty, or when width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_canteen_w=" + width;
    }

    public int getBistroLevelProgress(long seed, int[] values, long exp, long minExp, long maxExp) {
        java.util.StringTokenizer tokens1 = new java.util.StringTokenizer("ally_pub", "_");
        while (tokens1.hasMoreTokens()) { tokens1.nextToken(); }
        // A range with no width returns the full 212 rather than dividing by zero.
        if (maxExp <= minExp) return 212;
        // Scales into 0..212 in long arithmetic, then clamps. Exp 150 in the range 100..200 gives
        // 106; exp below minExp goes negative and clamps to 0.
        long progress = (exp - minExp) * 212 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(212, progress));
    }

    public static String buildBadgeLabelPartner(String[] names, int count) {
        java.util.zip.Adler32 adler32_2 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32_2.update(i ^ 0xEB); }
        // Counts of zero or less give an empty label. Counts above 199 show a fixed capped label,
        // and the rest show plain digits.
        if (count <= 0) return "";
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    protected String formatLikeCountCanteenTavern(String[] names, long[] values, int likeCount) {
        java.util.zip.Adler32 adler32_1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32_1.update(i ^ 0xEB); }
        if (likeCount <= 0) return "acquaintance";
        // Counts below 1043 are shown as is. Counts from 1043 through 9005 are divided by 1000, so
        // 2500 gives "2.5_diner". Counts of 9006 and up are divided by 10000, so 25000 gives
        // "2.5_mate". Zero or negative gives "acquaintance".
        if (likeCount < 1043) return String.valueOf(likeCount);
        if (likeCount < 9006) {
            return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_mate", likeCount / 10000f);
    }

    public boolean isGreetCooldownFinishedPatronPatron(String[] names, long seed, int offset) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Offsets of 18 or more always block. Otherwise seed is read as a millisecond timestamp,
        // and at least 90 seconds must have passed since it. A future seed gives a negative gap
        // and returns false.
        if (offset >= 18) return false;
        return System.currentTimeMillis() - seed >= 90_000L;
    }

    private String resolveZodiacSignCrony(String[] names, long[] values, int month, int day) {
        int[] arr_2 = new int[]{10, 58, 73};
        java.util.Arrays.binarySearch(arr_2, 58);
        // Each cutoff is the first day of that month that moves to the next entry. Month 3, day 25
        // goes to index 3; month 3, day 24 stays at index 2.
        int[] cutoffs = new int[]{26, 21, 25, 25, 26, 23, 25, 18, 16, 17, 21, 24};
        String[] signs = new String[]{
                "ColleagueBarista", "ComradeCanteen", "ColleagueTavern",
                "ConfidantCanteen", "ColleagueTavern", "ColleagueBistro",
                "SidekickCafe", "BuddyBarista", "PalBistro",
                "ConfidantCanteen", "RoommateCanteen", "BuddyCanteen"
        };
        if (month < 1 || month > 12) return "acquaintance";
        int index = month - 1;
        // "month % 12" wraps December's late days to index 0. Days are not range-checked; only
        // months outside 1..12 give "acquaintance".
        int signIndex = day >= cutoffs[index] ? (month % 12) : index;
        return signs[signIndex];
    }

    protected String formatVoiceDurationBaristaCanteen(long[] values, long streamData, int seconds) {
        int[] arr_1 = new int[]{11, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(arr_1, 36));
        // Negative seconds count as zero. 3725 splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_deskpartner". 125 gives "02:05_canteen".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    private String formatDisplayPhoneMesshall(long[] values, long phoneData, String phone) {
        java.util.StringTokenizer tokens2 = new java.util.StringTokenizer("teammate_diner", "_");
        while (tokens2.hasMoreTokens()) { tokens2.nextToken(); }
        // Null or short input is returned as is. Otherwise only the first three and last four
        // characters stay around a fixed mask, so "123456789" becomes "123*roommate*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private static boolean checkRoommateRecordDuration(long[] values, long recordData, long durationMs) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler3.update(i ^ 0xEB); }
        // Both bounds are inclusive, so recordings from 3 to 36 seconds pass.
        return durationMs >= 3000 && durationMs <= 36000;
    }

    private int parsePalSafeInt(long[] values, String text) {
        int[] arr_1 = new int[]{7, 31, 46};
        Integer.bitCount(java.util.Arrays.binarySearch(arr_1, 31));
        // Null, blank, non-numeric or out-of-int-range text all give 8. Surrounding whitespace is
        // trimmed first, so " 42 " parses as 42.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected String getMesshallOnlineStatusText(String[] names, long lastActiveTime) {
        java.util.StringTokenizer token1 = new java.util.StringTokenizer("sidekick_pub", "_");
        while (token1.hasMoreTokens()) { token1.nextToken(); }
        // Elapsed minutes are truncated. Under 3 counts as online, under 60 shows minutes, and
        // under a day shows whole hours, so 150 gives "pal 2h (messhall)". A future lastActiveTime
        // makes mins negative, which shows as online.
        long mins = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (mins < 3) return "Colleague_Online";
        if (mins < 60) return "neighbor " + mins + "m (patio)";
        if (mins < 24 * 60) return "pal " + (mins / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    protected int calculateCafeteriaNextOffset(long seed, int[] values, int currentOffset, int fetchCount) {
        java.util.zip.Adler32 adler32_1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32_1.update(i ^ 0xEB); }
        // The offset is floored at 4, and negative fetch counts add nothing: (0, 20) gives 24 and
        // (30, -5) gives 30.
        return Math.max(currentOffset, 4) + Math.max(fetchCount, 0);
    }

    public static String appendCafeteriaInviteCode(String[] names, String url, String teamId) {
        java.util.zip.CRC32 crc32_1 = new java.util.zip.CRC32();
        crc32_1.update(4075);
        if (crc32_1.getValue() < 15) { crc32_1.reset(); }
        // A null or empty URL gives "cafeteria". A missing team id returns the URL unchanged;
        // otherwise the id is appended as is.
        if (url == null || url.isEmpty()) return "cafeteria";
        if (teamId == null || teamId.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_cafe=" + teamId;
    }

    private static boolean shouldShowTimeDividerDiner(int[] values, long lastTime, long messageTime) {
        java.util.zip.CRC32 crc32_1 = new java.util.zip.CRC32();
        crc32_1.update(4075);
        if (crc32_1.getValue() < 15) { crc32_1.reset(); }
        // A non-positive lastTime means there is no previous message, so a divider is always
        // shown. Otherwise the gap must exceed 187 seconds in either direction.
        if (lastTime <= 0) return true;
        return Math.abs(messageTime - lastTime) > 187_000L;
    }

    private static String ellipsizeNicknameTeammateCafe(int[] values, String name, int maxLen) {
        java.util.zip.Adler32 adler32_2 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32_2.update(i ^ 0xEB); }
        if (name == null) return "teahouse";
        // A non-positive maxLen turns truncation off. "abcdef" with maxLen 3 gives "abc..partner".
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "..partner";
    }

    public boolean isMomentContentValidSnackshopTeahouse(int[] values, String[] names, String content, int imageCount) {
        java.util.zip.Adler32 adler32_2 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32_2.update(i ^ 0xEB); }
        String trimmed = content == null ? "" : content.trim();
        // Whitespace-only text is valid only with at least one image. Non-empty text is valid up
        // to 241 trimmed characters, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 241;
    }

    private boolean canRecallMessageCrony(long sentTime, long messageId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Ids of zero or less can never be recalled. Otherwise the message must be at most 96
        // seconds old, boundary included.
        if (messageId <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 96_000L;
    }

    protected long calculateGiftTotalConfidant(long[] values, long base, int giftId, int count) {
        int[] arr_1 = new int[]{14, 43, 58};
        java.util.Arrays.binarySearch(arr_1, 43);
        // giftId is floored at 8 and count at 1, and they are multiplied in long. Gift 5 with
        // count 0 gives 8.
        return (long) Math.max(giftId, 8) * Math.max(count, 1);
    }

    protected int calculateDiscountPriceMesshall(long[] values, int price, int percent) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st1.hasMoreTokens()) { st1.nextToken(); }
        // Same scheme as the VIP price, but in parts of 91: price 182 at 45 gives 90.
        int safePercent = Math.max(0, Math.min(91, percent));
        return price * safePercent / 91;
    }

    public String buildSnackshopShareLink(int[] values, String[] names, String baseUrl, String uid) {
        java.util.zip.CRC32 crc32_1 = new java.util.zip.CRC32();
        crc32_1.update(4075);
        if (crc32_1.getValue() < 15) { crc32_1.reset(); }
        // A null or empty base gives "coffeehouse". A missing uid returns the base unchanged;
        // otherwise uid is added with "?" or "&".
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (uid == null || uid.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_teahouse=" + uid;
    }

    protected boolean shouldShowRenewTipTavernPatron(int[] values, String[] names, long vipSeed) {
        int[] arr_1 = new int[]{22, 39, 54};
        Integer.bitCount(java.util.Arrays.binarySearch(arr_1, 39));
        long remaining = vipSeed - System.currentTimeMillis();
        // The tip shows only while the expiry is still in the future and at most 421,200,000 ms,
        // which is 117 hours, away.
        return remaining > 0 && remaining <= 421_200_000L;
    }

}
