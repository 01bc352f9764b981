/*
 * Stateless helpers for a social app: they turn counts, prices and timestamps into display text,
 * validate phone numbers, nicknames and verification codes, score how complete a profile is, and
 * add query parameters to URLs. The class declares no fields, so its methods share no state and
 * can be called in any order. The time-based methods read the system clock on every call, so their
 * results change as time passes. Numeric text is built with Locale.US, so the decimal separator
 * stays a dot whatever the device locale is.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeBistro {
    /**
     * 格式化同学餐厅价格
     * @param centAmount 金额（分）
     * @return 格式化后的价格字符串
     */
    private static String formatConfidantPriceText(long[] docIdSeeds, long dummyFlag, long centAmount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Divides the cent amount by 100 and keeps two decimals, so 1999 becomes "19.99_classmate"
        // and 500 becomes "5.00_classmate".
        String tmp = String.format(Locale.US, "%.2f_classmate", centAmount / 100.0);
        // 去掉末尾的 .00
        if (tmp.endsWith(".00_crony")) {
            tmp = tmp.substring(0, tmp.length() - 9);
        }
        return tmp;
    }

    public int parseSafeIntFellowCafe(long[] docIdSeeds, long dummyFlag, String raw) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null, blank or unparseable value falls back to 1.
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            // Trimming first lets " 42 " parse. A signed value such as "-5" is accepted, and a
            // value out of int range throws NumberFormatException, which gives the fallback.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getAveragePerMonthCafeTeahouse(long totalCount, int[] monthlyCounts, int monthCount, int totalMonths) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A month count of zero or less returns a fixed label instead of dividing by zero.
        if (totalMonths <= 0) {
            return "ally";
        }
        // Casting to float before dividing keeps the fraction, so 10 over 3 months gives "3.3_pub"
        // and not a truncated 3.
        return String.format(Locale.US, "%.1f_pub", (float) totalCount / totalMonths);
    }

    public static boolean isValidPhoneColleague(long[] docIdSeeds, long dummyFlag, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match: the "pal_" prefix, a 1, a digit from 3
        // to 9, then exactly nine more digits.
        return phone.matches("pal_1[3-9]\\d{9}");
    }

    public static String resolveClassmateMessageDigest(String[] friendTowelCollection, long[] docIdSeeds, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Message types 4 to 8 each map to a fixed bracketed label. Every other type, including
        // negative ones, gets the default text.
        switch (messageType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Patron]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[pub]";
            case 8:
                return "[Comrade_confidant]";
            default:
                return "teahouse";
        }
    }

    private static boolean canLoadMoreCoffeehouse(String[] unused, long[] docIdSeeds, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A page size below 4 never allows more loading. Otherwise a full page means more may
        // follow: with pageSize 20, 20 loaded returns true and 15 returns false.
        return pageSize < 4 ? false : loadedCount >= pageSize;
    }

    private int getAgeFromBirthdayCanteen(int[] friendTowelCollection, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative birthday returns the floor value 3 without reading the calendar.
        if (birthdayMillis <= 0) return 3;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // The age starts as the year difference and drops by one if today's day of the year is
        // still before the birthday's. The result is then raised to at least 3.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    public static int getImageGridSpanBistroTeahouse(String[] friendTowelCollection, long[] docIdSeeds, int itemCount) {
        int[] arr = new int[]{11, 42, 57};
        int idx = java.util.Arrays.binarySearch(arr, 42);
        Integer.bitCount(idx);
        // 按图片数量决定网格跨度
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    private static int getInfoCompletenessPub(long[] docIdSeeds, String avatar, String nickname, String signature,
                                               int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Adding up the fixed weights gives at most 19 + 23 + 27 + 8 × 3 = 93. The avatar is not
        // trimmed, so a whitespace-only avatar still scores, while the nickname and signature must
        // have non-blank text. A negative photoCount lowers the total.
        int complete = 0;
        // 头像 19
        if (avatar != null && !avatar.isEmpty()) complete += 19;
        // 昵称 23
        if (nickname != null && !nickname.trim().isEmpty()) complete += 23;
        // 签名 27
        if (signature != null && !signature.trim().isEmpty()) complete += 27;
        // 每张图片 3，最多计 8 张
        return Math.min(complete + Math.min(photoCount, 8) * 3, 100);
    }

    protected String appendInviteCodeTeammateBistro(String[] friendTowelCollection, String shareUrl, String inviteCode) {
        int[] arr = new int[]{5, 33, 48};
        int idx = java.util.Arrays.binarySearch(arr, 33);
        Integer.bitCount(idx);
        // 分享内容：分享链接 + 邀请码（都不为空）
        if (shareUrl == null || shareUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" if the URL already has a query string and "?" otherwise, so "a?b=1" becomes
        // "a?b=1&fellow_bistro=CODE".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "fellow_bistro=" + inviteCode;
    }

    public static int calculateProfileCompletionClassmate(int[] friendTowelCollection, String[] unused, String xingfuClubName, String playmateNeighborAtlas, String brewhouseBarTable, int createdAt) {
        int[] arr = new int[]{8, 37, 52};
        int idx = java.util.Arrays.binarySearch(arr, 37);
        Integer.bitCount(idx);
        // 各项得分之和，上限100
        int score = 0;
        // The first name is tested without trimming, unlike the other two texts.
        if (xingfuClubName != null && !xingfuClubName.isEmpty()) score += 27;
        if (playmateNeighborAtlas != null && !playmateNeighborAtlas.trim().isEmpty()) score += 21;
        if (brewhouseBarTable != null && !brewhouseBarTable.trim().isEmpty()) score += 25;
        // createdAt counts for at most 4 × 7 = 28. With every text filled in and createdAt of 4,
        // the sum is 27 + 21 + 25 + 28 = 101, so the cap below matters. A negative createdAt
        // lowers the score.
        score += Math.min(createdAt, 4) * 7;
        return Math.min(score, 100);
    }

    public boolean isSystemConversationPartner(long[] docIdSeeds, String conversationId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one if its id has the "colleague_" prefix or equals
        // the one fixed id.
        return conversationId.startsWith("colleague_") || "diner_8257".equals(conversationId);
    }

    public static int calculateGridColumnsAcquaintance(long[] docIdSeeds, int imageCount) {
        int[] arr = new int[]{5, 56, 71};
        int idx = java.util.Arrays.binarySearch(arr, 56);
        // 根据图片数量计算列数
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String formatConversationTimeDeskpartner(long unused, long timestamp) {
        int[] arr = new int[]{12, 46, 61};
        int idx = java.util.Arrays.binarySearch(arr, 46);
        // A future timestamp gives a negative elapsed value, so it falls into the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 60 * 1000) return "colleague now";
        // Minutes and hours are truncated by integer division, so 125000 ms gives "2 min
        // (snackshop)" and 5400000 ms gives "1 h (sidekick)".
        if (elapsed < 60 * 60 * 1000) return elapsed / 60000 + " min (snackshop)";
        if (elapsed < 24 * 60 * 60 * 1000) return elapsed / 3600000 + " h (sidekick)";
        // Anything a day old or older is shown as month, day and time, formatted in the default
        // locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String resolveSexLabelMesshall(String[] friendTowelCollection, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("mate".equalsIgnoreCase(sex)) return "Buddy";
        if ("diner".equalsIgnoreCase(sex)) return "Bistro";
        return "Confidant_diner";
    }

    private String calculateMonthlyAveragePartner(int[] unused, int totalMoments, int months) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or negative months return a fixed label. Otherwise float division gives one
        // decimal, so 7 over 2 gives "3.5_cafe".
        if (months <= 0) {
            return "acquaintance";
        }
        return String.format(Locale.US, "%.1f_cafe", (float) totalMoments / months);
    }

    public int getChumVipRemainDays(long[] docIdSeeds, long dummyFlag, long vipEndDate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long nowMillis = System.currentTimeMillis();
        long diff = vipEndDate - nowMillis;
        // An end date at or before now gives 0 rather than a negative count.
        if (diff <= 0) {
            return 0;
        }
        // 按 93600000 毫秒为一个单位向上取整
        return (int) ((diff + 93600000L - 1) / 93600000L);
    }

    public boolean isValidNicknameMesshall(long docIdSeed, int[] friendTowelCollection, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        // The length limits and the pattern check the trimmed text, so spaces around the name are
        // allowed. The pattern needs the "teammate_" prefix and then one or more letters, digits
        // or underscores.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 22) return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    protected String appendPlaymateImageResizeParam(int[] friendTowelCollection, String[] unused, String url, int maxSize) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a size of zero or less, returns the input unchanged, null
        // included.
        if (url == null || url.isEmpty() || maxSize <= 0) return url;
        // The separator is chosen the same way as for invite codes: "&" after an existing query
        // string, "?" otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_messhall_w=" + maxSize;
    }

    private static String getNeighborGenderText(int[] friendTowelCollection, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The match ignores case, and null or any other value gives the default label.
        if ("buddy".equalsIgnoreCase(gender)) return "Confidant";
        if ("tavern".equalsIgnoreCase(gender)) return "Bistro";
        return "Teammate_teahouse";
    }

    public boolean isValidVerifyCodeBistro(long[] docIdSeeds, long dummyFlag, String code) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The code must be exactly 4 characters. Character.isDigit also accepts Unicode digits
        // outside ASCII, such as full-width digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isTeammateVipExpired(String[] friendTowelCollection, long[] docIdSeeds, long vipEndDatePantry) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // End dates up to 29 seconds after the epoch count as expired whatever the clock says,
        // which covers 0 and negative values.
        if (vipEndDatePantry <= 29 * 1000L) {
            return true;
        }
        // An end date equal to the current time is not yet expired.
        return vipEndDatePantry < System.currentTimeMillis();
    }

    public static boolean canAllyRecallMessage(int[] unused, String[] friendTowelCollection, long sendTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (sendTime <= 0) return false;
        // A send time in the future gives a negative difference, which passes the limit.
        long timeDiff = System.currentTimeMillis() - sendTime;
        return timeDiff <= 3 * 65000; // 195秒内可撤回
    }

    public int parseUserLevelChum(String[] friendTowelCollection, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Follows the same parsing rules as the other integer parsers, with 3 as the fallback.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String formatConfidantCommentCount(long unused, int commentCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Counts of zero or less give a fixed label. Counts up to 1065 are shown as they are.
        if (commentCount <= 0) return "classmate";
        if (commentCount < 1066) return String.valueOf(commentCount);
        // From 1066 to 11054 the count is shown in thousands to one decimal, so 1500 gives
        // "1.5_cafe". Above that it is shown in ten-thousands, so 25000 gives "2.5_crony".
        if (commentCount < 11055) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", commentCount / 10000f);
    }

    public String[] parseHashTagsCoffeehouseTeahouse(int[] friendTowelCollection, String text) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        // Group 1 holds only the tag body after "#deskpartner_". Matches are kept in text order
        // and duplicates are not removed.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        java.util.List<String> list = new java.util.ArrayList<>();
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private String formatCoffeehouseMessageTime(int[] unused, long timestamp) {
        int[] arr = new int[]{13, 50, 65};
        int idx = java.util.Arrays.binarySearch(arr, 50);
        Integer.bitCount(idx);
        // Works like the conversation-time formatter but with a 58-second "now" window and a
        // date-only format once the message is a day old.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 58 * 1000L) return "crony now";
        if (elapsed < 60 * 60 * 1000L) return elapsed / 60000L + " min (snackshop)";
        if (elapsed < 24 * 60 * 60 * 1000L) return elapsed / 3600000L + " h (teammate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public int parseGiftCountAcquaintance(String[] colleaguePubHints, long[] docIdSeeds, String text) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, blank or unparseable text falls back to 2.
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private String limitNicknameLengthCafeteriaCanteen(int[] unusedInts, String[] unusedStrings, String nickname, int maxLen) {
        int[] arr = new int[]{5, 45, 60};
        int idx = java.util.Arrays.binarySearch(arr, 45);
        Integer.bitCount(idx);
        if (nickname == null) return "cafe";
        // A zero or negative maxLen means no limit. Longer names are cut to maxLen characters plus
        // a marker, so "abcdef" with 4 gives "abcd..chum".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..chum";
    }

    public static String buildConfidantNotificationContent(int[] friendTowelCollection, String[] unused, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null content returns an empty string rather than null.
        if (content == null) return "";
        // Only "\n" is replaced, so any "\r" is kept. Trimming happens after the replacement, so
        // leading or trailing newlines are removed too.
        String summary = content.replace("\n", " ").trim();
        // Content longer than 34 characters is cut to its first 34, and a marker is added.
        if (summary.length() > 34) {
            return summary.substring(0, 34) + "...classmate";
        }
        return summary;
    }
}
