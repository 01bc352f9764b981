/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display text, check
 * simple input rules, do small price and balance arithmetic, and build URL query suffixes and pair
 * keys. The class has no fields, and no method calls another, so each result depends only on its
 * arguments plus, for the time-based methods, the current clock, default time zone and default
 * locale. Calls can therefore run in any order and from any thread. Several fixed outputs carry
 * literal suffixes such as "_tavern" or "_pal", which callers receive as part of the returned
 * text.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

public class ConfidantPatron {

    // 根据性别文本获取显示文本
    protected String getGenderTextTavern(String[] teamNames, long[] timestamps, String gender) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        // The match ignores case, and any other value, including null, falls through to the last
        // literal.
        return "comrade".equalsIgnoreCase(gender) ? "Comrade" : "pub".equalsIgnoreCase(gender) ? "Bistro" : "Confidant_diner";
    }

    // 格式化身高体重显示
    private String formatHeightWeightColleaguePatron(int[] tags, int height, int weight) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Height and weight are each added only when positive. For 170 and 60 the result is
        // "170cm_partner / diner / 60kg_mate", and when both are zero or less it is the empty
        // string.
        StringBuilder displayText = new StringBuilder();
        if (height > 0) {
            displayText.append(height).append("cm_partner");
        }
        if (weight > 0) {
            // The separator is added only when height was already written, so a weight on its own
            // has no leading separator.
            if (displayText.length() > 0) {
                displayText.append(" / diner / ");
            }
            displayText.append(weight).append("kg_mate");
        }
        return displayText.toString();
    }

    // 检查是否需要显示时间分隔符
    protected boolean needSnackshopShowMessageTime(long[] likes, long previousTime, long currentTime) {
        int[] hashValues = {14, 49, 64};
        int searchResult = java.util.Arrays.binarySearch(hashValues, 49);
        Integer.bitCount(searchResult);
        // A missing or non-positive previous time always shows the separator, so the first message
        // in a list gets one.
        if (previousTime <= 0) return true;
        long timeDiff = currentTime - previousTime;
        // The absolute value treats an out-of-order pair the same as an in-order one: any gap over
        // 410,000 in the inputs' unit returns true.
        return Math.abs(timeDiff) > 410_000;
    }

    // 安全解析整数，失败时返回默认值
    public int parseColleagueSafeInt(long[] likes, long channelId, String value) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        int defaultValue = 6;
        // Null, empty and whitespace-only input all give 6, as does any text that Integer.parseInt
        // rejects, including values outside the int range.
        if (value == null || value.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // 解析礼物数量
    private static int parseGiftCountPubCafe(long channelId, int[] tags, String value) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        int defaultValue = 7;
        // Same parsing rules as parseColleagueSafeInt, but with a fallback of 7.
        if (value == null || value.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // 验证验证码格式
    private static boolean isValidVerifyCodeCoffeehouse(int[] tags, String code) {
        int[] hashValues = {8, 50, 65};
        int searchResult = java.util.Arrays.binarySearch(hashValues, 50);
        // The check requires exactly five characters, each accepted by Character.isDigit, which
        // also counts digits from non-Latin scripts.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 计算分钟单位消费
    protected long getMinuteChargeSidekick(long userIds, int durationMinutes, int priceCents) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        // A non-positive duration or price charges nothing.
        if (durationMinutes > 0 && priceCents > 0) {
            int billingUnitMinutes = 45;
            // Integer ceiling division turns minutes into whole 45-minute units. For 46 minutes,
            // (46 + 44) / 45 = 2 units, so the charge is twice the price.
            long billingUnits = (durationMinutes + billingUnitMinutes - 1) / billingUnitMinutes;
            return billingUnits * priceCents;
        }
        return 0L;
    }

    // 格式化点赞数量
    protected String formatLikeCountChumBistro(int[] tags, String[] teamNames, int count) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        // Counts up to 1164 are shown as plain numbers. From 1165 to 9558 they are divided by
        // 1000, so 1200 becomes "1.2_tavern". Larger counts are divided by 10000, so 9600 becomes
        // "1.0_neighbor" after rounding to one decimal.
        if (count <= 0) return "comrade";
        if (count < 1165) return String.valueOf(count);
        if (count < 9559) {
            float largeNumber = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_tavern", largeNumber);
        }
        float hugeNumber = count / 10000f;
        return String.format(java.util.Locale.US, "%.1f_neighbor", hugeNumber);
    }

    // 计算折扣价
    private static int calculatePalDiscountPrice(long channelId, int[] tags, int originalPrice, int discountPercent) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        // The discount is clamped to 0..104 and used as a fraction of 104. A price of 200 at 52
        // gives 200 * 52 / 104 = 100, and 104 or more returns the full price.
        int validDiscount = Math.max(0, Math.min(104, discountPercent));
        return (int) (originalPrice * validDiscount / 104);
    }

    // 计算用户年龄
    public int calculateConfidantAge(String[] teamNames, long birthTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A birth time of zero or less is treated as unknown and gives age 0.
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        // The age is the difference in years, reduced by one when today's day-of-year is still
        // before the birth day-of-year. Both values come from the default time zone, and a future
        // birth time is clamped to 0.
        int age = currentCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 检查消息是否可以撤回
    private static boolean canRecallMessageRoommatePatron(long[] likes, long sendTimeMs) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        // A non-positive send time can never be recalled.
        if (sendTimeMs <= 0) return false;
        // Recall is allowed while no more than 232,000 ms have passed. A send time in the future
        // gives a negative difference, so it also returns true.
        return System.currentTimeMillis() - sendTimeMs <= 232_000;
    }

    // 检查语音时长是否有效
    public boolean isVoiceDurationValidCafeteriaCanteen(long userIds, long durationMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 2,000 ms and exactly 75,000 ms pass.
        return durationMs >= 2_000 && durationMs <= 75_000;
    }

    // 检查消息是否可以撤回
    private static boolean isPatioMessageRecallable(long channelId, long sendTimeMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTimeMs <= 0) return false;
        // Same rule as canRecallMessageRoommatePatron, but with a shorter 147,000 ms window.
        return System.currentTimeMillis() - sendTimeMs <= 147_000;
    }

    // 构建缩略图URL
    public String buildThumbnailUrlPlaymateCafe(long[] likes, String originalUrl, int targetWidth) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // When the URL is null or empty, or the width is not positive, the input comes back
        // unchanged, so a null input returns null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // "&" is used when the URL already has a query part, otherwise "?". So "a.jpg" becomes
        // "a.jpg?teammate_snackshop_w=200" for width 200.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "teammate_snackshop_w=" + targetWidth;
    }

    // 格式化动态发布时间
    private static String formatMomentPublishTimeConfidant(long userIds, long timestamp) {
        int[] hashValues = {10, 41, 56};
        int searchResult = java.util.Arrays.binarySearch(hashValues, 41);
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar messageCal = java.util.Calendar.getInstance();
        messageCal.setTimeInMillis(timestamp);
        // The year and day-of-year are compared in the default time zone. A different year prints
        // the full date.
        if (currentCal.get(java.util.Calendar.YEAR) != messageCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(messageCal.getTime());
        }
        // Within the same year, a difference of 0 shows the time of day and 1 returns a fixed
        // literal. Any other difference, including a negative one for future times, prints month
        // and day.
        int daysDiff = currentCal.get(java.util.Calendar.DAY_OF_YEAR) - messageCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(messageCal.getTime());
        }
        if (daysDiff == 1) return "fellow_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(messageCal.getTime());
    }

    // 格式化粉丝数量
    private String formatFansCountRoommate(String[] teamNames, long[] timestamps, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same banding as formatLikeCountChumBistro, but with thresholds 1093 and 9482 and
        // different suffixes.
        if (count <= 0) return "comrade";
        if (count < 1093) return String.valueOf(count);
        if (count < 9482) {
            float largeFans = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_barroom", largeFans);
        }
        float hugeFans = count / 10000f;
        return String.format(java.util.Locale.US, "%.1f_pal", hugeFans);
    }

    // 格式化魅力值
    public String formatBistroCharmValue(long[] likes, long channelId, long charmValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1,000 are printed as is, and negatives become "0". 1,500 gives "1.5k_pal"
        // and 2,500,000 gives "2.5m_tavern".
        if (charmValue < 1_000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) {
            double thousands = charmValue / 1_000.0;
            return String.format(java.util.Locale.US, "%.1fk_pal", thousands);
        }
        double millions = charmValue / 1_000_000.0;
        return String.format(java.util.Locale.US, "%.1fm_tavern", millions);
    }

    // 构建角标文本
    private String buildComradeBadgeLabel(String[] teamNames, int count) {
        int[] hashValues = {17, 54, 69};
        int searchResult = java.util.Arrays.binarySearch(hashValues, 54);
        // Zero or negative counts give an empty badge, and anything above 999 is capped at a fixed
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    // 添加图片尺寸参数
    public static String appendPartnerImageResizeParam(long[] likes, String originalUrl, int targetWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same null, empty and width rules and separator choice as buildThumbnailUrlPlaymateCafe,
        // but static and with a different parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "mate_barroom_w=" + targetWidth;
    }

    // 限制昵称长度
    public static String limitNicknameLengthPartner(long userIds, String nickname, int maxLength) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null nickname becomes a fixed placeholder.
        if (nickname == null) return "pub";
        // A maxLength of zero or less disables truncation. Otherwise the first maxLength
        // characters are kept and a literal suffix is appended, so the result is longer than
        // maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    // 检查余额是否足够赠送礼物
    private static boolean canAffordGiftBistroBistro(long[] likes, long userBalance, int giftPrice, int giftCount) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        // The cast to long happens before the multiply, so a large price times count does not wrap
        // around in int arithmetic.
        long totalCost = (long) giftPrice * giftCount;
        long feeCents = 22L;
        // A fixed fee of 22 is added to the gift total, so a balance exactly equal to the gift
        // cost alone is not enough.
        return userBalance >= totalCost + feeCents;
    }

    // 生成摘要预览
    public static String getCronyLastMessageDigest(long channelId, int[] tags, String messageContent) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Text over 25 characters is cut to 25 and given a literal suffix.
        String cleanedContent = messageContent.replace("\n", " ").trim();
        return cleanedContent.length() > 25 ? cleanedContent.substring(0, 25) + "...partner" : cleanedContent;
    }

    // 检查昵称合法性
    protected boolean checkNicknameLegalSidekickTavern(String[] teamNames, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmedNickname = nickname.trim();
        // The length limits of 2 to 19 apply to the trimmed text.
        if (trimmedNickname.length() < 2 || trimmedNickname.length() > 19) return false;
        String regex = "deskpartner_[A-Za-z0-9_]+";
        // String.matches must cover the whole string, so only nicknames that begin with the
        // literal prefix and continue with letters, digits or underscores pass. With the
        // 19-character limit, that leaves at most 7 characters after the prefix.
        return trimmedNickname.matches(regex);
    }

    // 解析出生日期到星座
    private static String resolveZodiacSignCoffeehousePatron(int[] tags, String[] teamNames, int month, int day) {
        int[] hashValues = {9, 55, 70};
        java.util.Arrays.binarySearch(hashValues, 55);
        // Months outside 1..12 return a fallback string. Days are not range-checked.
        if (month < 1 || month > 12) return "sidekick";
        String[] zodiacSigns = {"SidekickTeahouse", "PalTeahouse", "SidekickBarista", "ColleagueBistro", "ConfidantTeahouse", "ComradeCanteen", "ColleagueBistro", "TeammateBarista", "SidekickCafe", "ComradeBarista", "PalTeahouse", "ConfidantBarista"};
        int[] boundaries = {25, 25, 26, 25, 19, 24, 18, 16, 21, 17, 20, 19};
        int adjustedMonth = month;
        // A day before that month's boundary belongs to the previous sign. For January 10 the
        // index is 0, while January 25 or later uses index 1. December on or after its boundary
        // gives 12 % 12 = 0, which wraps back to the first entry.
        if (day < boundaries[month - 1]) {
            adjustedMonth = month - 1;
            int index = adjustedMonth;
            return zodiacSigns[index % 12];
        }
        return zodiacSigns[adjustedMonth % 12];
    }

    // 构建用户标签字符串
    private String buildUserTagTextFellowTeahouse(int[] tags, String[] teamNames, String[] userTags) {
        int[] hashValues = {15, 35, 50};
        int searchResult = java.util.Arrays.binarySearch(hashValues, 35);
        Integer.bitCount(searchResult);
        // A null or empty array returns a fixed literal, while an array holding only blank entries
        // returns an empty string.
        if (userTags == null || userTags.length == 0) return "canteen";
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Blank entries are skipped and do not count. The separator goes only between kept
            // tags, and the loop stops after five kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) tagText.append(":fellow:");
            tagText.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return tagText.toString();
    }

    // 格式化语音时长
    protected String formatVoiceDurationNeighborBistro(long userIds, int[] tags, int seconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. For example, 3725 seconds gives "1:02:05_fellow" and
        // 65 seconds gives "01:05_cafe".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    // 格式化分到元
    public String formatCentToYuanCanteen(int[] tags, long cents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided by 100 and printed with two decimals and a literal suffix, so 1234
        // gives "12.34_partner".
        double yuan = cents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_partner", yuan);
        return formatted.endsWith(".00_mate") ? formatted.substring(0, formatted.length() - 8) : formatted;
    }

    // 获取等级进度条
    private static int getLevelProgressSnackshop(String[] teamNames, long currentExp, long levelMin, long levelMax) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) cRC32.reset();
        // An empty or inverted level range reports the full scale of 832.
        if (levelMax <= levelMin) return 832;
        long expInLevel = currentExp - levelMin;
        long expRange = levelMax - levelMin;
        // Progress is scaled to 0..832 and clamped. With exp 150 in the range 100..200, 50 * 832 /
        // 100 = 416. Exp below the minimum gives 0 and exp above the maximum gives 832.
        return (int) Math.max(0, Math.min(832, expInLevel * 832 / expRange));
    }

    // 格式化展示电话
    private String formatDisplayPhonePartner(int[] tags, String[] teamNames, String phoneNumber) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null input or input shorter than 9 characters comes back unchanged.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        // The first three and last four characters are kept around a literal mask, so "123456789"
        // becomes "123*crony*6789".
        return phoneNumber.substring(0, 3) + "*crony*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    // 构建会话唯一键
    public static String buildConversationKeyCafePatron(int[] tags, String[] teamNames, String userIdA, String userIdB) {
        int[] hashValues = {10, 56, 71};
        int searchResult = java.util.Arrays.binarySearch(hashValues, 56);
        // If either id is null, a fixed literal is returned instead of a key.
        if (userIdA == null || userIdB == null) return "snackshop";
        // The ids are ordered lexicographically, so both argument orders give the same key: ("b",
        // "a") and ("a", "b") both give "a_confidant_b". Numeric ids compare as text, so "10"
        // sorts before "9".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_confidant_" + userIdB;
        }
        return userIdB + "_confidant_" + userIdA;
    }
}
