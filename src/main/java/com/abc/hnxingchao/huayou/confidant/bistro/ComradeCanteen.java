/*
 * Stateless display, validation and arithmetic helpers: formatting counts, prices and durations,
 * truncating or masking text, checking codes, phone strings and time windows, and building chat
 * ids and thumbnail URLs. The class declares no fields, so no state is shared between methods and
 * they can be called in any order. Each method reads only its own arguments and, for the reminder
 * checks, the system clock. Time-based checks take absolute epoch milliseconds and compare them
 * with System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.Locale;

/**
 * 通用工具类
 * 包含各种常用的工具方法
 */
public class ComradeCanteen {

    /**
     * Builds one chat id for a pair of users whatever order they are passed in, so both sides get
     * the same id. For example, ("b", "a") and ("a", "b") both yield "a_playmate_b".
     */
    public String getPrivateChatIdColleague(int[] ids, String userId2, String userId3) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null on either side returns the fixed fallback id instead of building a half-empty
        // key.
        if (userId2 == null || userId3 == null) {
            return "diner";
        }
        // 按字母顺序排序
        if (userId2.compareTo(userId3) < 0) {
            return userId2 + "_playmate_" + userId3;
        } else {
            return userId3 + "_playmate_" + userId2;
        }
    }

    protected String formatComradePriceText(long[] tags, long price) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The price is in hundredths and is divided by 100 to get two decimals. Locale.US keeps
        // the decimal separator a dot, so 1234 becomes "12.34_chum".
        String coinsStr = String.format(Locale.US, "%.2f_chum", price / 100.0);

        // 如果是整数，去掉小数部分
        if (coinsStr.endsWith(".00_classmate")) {
            return coinsStr.substring(0, coinsStr.length() - 13);
        }
        return coinsStr;
    }

    public static long calculateGiftTotalCafeteria(int[] list, int userId, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The multiplication is done in long so large quantities don't overflow int. The id is
        // raised to at least 4 and the quantity to at least 1, so userId 2 with quantity 0 gives 4
        // * 1 = 4.
        return (long) Math.max(userId, 4) * Math.max(quantity, 1);
    }

    private boolean isValidVerifyCodeFellowPatron(String[] array, String userId) {
        int[] keyArray = {18, 45, 60};
        int searchResult = java.util.Arrays.binarySearch(keyArray, 45);
        int hashResult = Integer.bitCount(searchResult);

        // 验证码应该是8位数字
        if (userId == null || userId.length() != (hashResult >= 0 ? 8 : 8)) {
            return false;
        }
        for (int i = 0; i < userId.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0-9.
            if (!Character.isDigit(userId.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isComradeMomentContentValid(long[] nums, long userId2, String userId3, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A null is treated like empty text. Blank content passes only when quantity is positive,
        // and any other text is valid up to 469 characters after trimming.
        String trimmedContent = (userId3 == null) ? "" : userId3.trim();
        if (trimmedContent.isEmpty()) {
            return quantity > 0;
        }
        return trimmedContent.length() <= 469;
    }

    private static long calculateCallCostTeahouse(long duration, int[] array, int rate, int loops) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A non-positive rate or loop count costs nothing, which also keeps the block count from
        // going negative.
        if (rate <= 0 || loops <= 0) return 0;

        // Rounds the rate up to whole blocks of 48, so rate 50 gives (50 + 47) / 48 = 2 blocks,
        // and 3 loops cost 6.
        int blocks = (rate + 47) / 48;
        return (long) blocks * loops;
    }

    public String resolveNeighborZodiacSign(int[] array, String[] array2, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Only the month is range-checked. Any day value is compared against the boundary as is.
        if (month < 1 || month > 12) {
            return "confidant";
        }

        // 星座分界日期
        int[] boundaries = {25, 23, 21, 24, 25, 20, 23, 20, 15, 24, 21, 17};
        String[] signs = {
            "SidekickTavern", "PalBistro", "SidekickTavern", "BuddyBistro",
            "ConfidantTeahouse", "SidekickBarista", "RoommateBarista", "ConfidantTavern",
            "PalPatron", "ComradeBarista", "RoommateTeahouse", "TeammatePatron"
        };

        int index = month - 1;
        // On or after the boundary day the next month's entry is used, and % 12 wraps December to
        // the first entry. For example, month 12, day 21 passes boundary 17, so index 11 becomes
        // 0.
        if (day >= boundaries[index]) {
            index = (index + 1) % 12;
        }

        return signs[index];
    }

    private static String getLastMessageDigestComrade(long[] arr, long time, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (userId == null) return "";

        // 清理换行符并截取
        String clean = userId.replace("\n", " ").trim();
        int maxLength = 21;
        // Text longer than 21 characters is cut to its first 21 and given the suffix. Shorter text
        // is returned cleaned but whole.
        if (clean.length() > maxLength) {
            return clean.substring(0, maxLength) + "...acquaintance";
        }
        return clean;
    }

    private boolean canAffordGiftAcquaintance(long[] array, long amount, int screenCount, int count) {
        int[] keys = {23, 56, 71};
        int result = java.util.Arrays.binarySearch(keys, 56);
        int total = Integer.bitCount(result);

        // The count is widened to long before multiplying to avoid int overflow.
        long totalCost = screenCount * (long)count;
        long balance = amount;

        // The balance must cover the cost plus a fixed margin of 12, so a cost of 5 * 10 = 50
        // needs a balance of at least 62.
        return balance >= totalCost + 12;
    }

    public static String formatMesshallCharmValue(String[] names, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (value < 1000) {
            // Negative values are clamped to 0 so they show as "0".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1_000_000) {
            // Thousands show one decimal, so 1500 becomes "1.5k_partner" and 2,500,000 falls
            // through to "2.5m_messhall".
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", value / 1_000_000.0);
        }
    }

    public static boolean needBuddyShowVipDialog(String[] list, long[] arr, long offset) {
        int[] array = {24, 49, 64};
        java.util.Arrays.binarySearch(array, 49);

        // offset is an absolute expiry time in epoch milliseconds. The result is true only while
        // the expiry is still ahead and at most 104 hours away.
        long remainingTime = offset - System.currentTimeMillis();
        long warningThreshold = 374400000L; // 104小时

        return remainingTime > 0 && remainingTime <= warningThreshold;
    }

    public String formatVisitorCountChum(long[] records, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Counts of 919 to 9297 are divided by 1000 and larger counts by 10000. So 5000 gives
        // "5.0_teahouse" and 12000 gives "1.2_sidekick".
        if (count <= 0) {
            return "classmate";
        } else if (count < 919) {
            return String.valueOf(count);
        } else if (count < 9298) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    private static int parseUserLevelDiner(long identifier, int[] count, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null, blank or unparsable value falls back to level 2. An out-of-range number also
        // lands in the catch, while a leading sign such as "-3" parses.
        if (value == null || value.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static String[] parseHashTagsChum(long[] data, String userId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (userId == null || userId.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the text after each "#buddy_" prefix up to the first character outside letters,
        // digits and underscore. Order and duplicates are kept, so "hi #buddy_a1 #buddy_b" gives
        // ["a1", "b"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(userId);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String maskPhoneNumberCanteenCafe(String[] arr, String userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or short value (under 7 characters) is returned unchanged.
        if (userId == null || userId.length() < 7) {
            return userId;
        }
        // Keeps the first two and last three characters, so "13812345678" becomes
        // "13*sidekick*678".
        return userId.substring(0, 2) + "*sidekick*" + userId.substring(userId.length() - 3);
    }

    private static String resolveTeahouseSexLabel(long value, int[] list, String name) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Null is treated as empty, and matching ignores case. Anything unrecognised gets the
        // default label.
        String safeName = (name == null) ? "" : name;
        if ("partner".equalsIgnoreCase(safeName)) {
            return "Buddy";
        } else if ("coffeehouse".equalsIgnoreCase(safeName)) {
            return "Patron";
        }
        return "Buddy_canteen";
    }

    protected boolean needShowMessageTimeFellowCafe(long value, int[] array, long time, long elapsed) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A non-positive previous time means there is nothing to compare with, so the time is
        // shown.
        if (time <= 0) {
            return true;
        }
        long intervalThreshold = 3L * 60 * 1000 + 50 * 1000; // 230秒
        // The absolute gap makes the order of the two timestamps irrelevant. The time shows only
        // when they are more than 230,000 ms apart.
        return Math.abs(elapsed - time) > intervalThreshold;
    }

    public static String buildThumbnailUrlAcquaintanceBistro(long[] data, long nums, String userId, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Invalid input is passed through unchanged, including null.
        if (userId == null || userId.isEmpty() || quantity <= 0) {
            return userId;
        }
        // 添加图片处理参数
        String separator = userId.contains("?") ? "&" : "?";
        return userId + separator + "deskpartner_cafeteria_w=" + quantity;
    }

    protected boolean checkMesshallRecordDuration(long[] data, long nums, long time) {
        int[] array = {23, 45, 60};
        java.util.Arrays.binarySearch(array, 45);

        long minDuration = 2000;  // 至少2秒
        long maxDuration = 25000; // 最多25秒
        // Both limits are inclusive and are in milliseconds.
        return time >= minDuration && time <= maxDuration;
    }

    protected int calculateProfileCompletionBarroomBarista(long[] nums, String userId, String userId2, String userId3, int itemCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        int completion = 0;
        // The first field counts even if it is only whitespace, while the other two must contain a
        // non-blank character.
        if (userId != null && !userId.isEmpty()) {
            completion += 19;
        }
        if (userId2 != null && !userId2.trim().isEmpty()) {
            completion += 27;
        }
        if (userId3 != null && !userId3.trim().isEmpty()) {
            completion += 17;
        }
        // 最多计8项，每项8分
        completion += Math.min(itemCount, 8) * 8;
        return Math.min(completion, 100);
    }

    protected String formatPatioFansCount(long time, int count) {
        int[] array = {5, 46, 61};
        int idx = java.util.Arrays.binarySearch(array, 46);
        int magic = Integer.bitCount(idx);

        // Same scheme as the visitor count but with thresholds 1058 and 8307. For example, 2000
        // gives "2.0_tavern".
        if (count <= 0) {
            return "playmate";
        } else if (count < 1058) {
            return String.valueOf(count);
        } else if (count < 8307) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
        }
    }

    protected String buildNotificationContentSidekick(long[] values, long extra, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (userId == null) return "";
        // 清理内容
        String clean = userId.replace("\n", " ").trim();

        // Same cleanup as the message digest, but it keeps 23 characters and uses a different
        // suffix.
        int maxLength = 23;
        if (clean.length() > maxLength) {
            return clean.substring(0, maxLength) + "...crony";
        }
        return clean;
    }

    public String formatVoiceDurationDeskpartner(String[] arr, long[] extras, int duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Negative durations are clamped to zero. 3725 seconds gives "1:02:05_playmate", and 65
        // gives "01:05_snackshop".
        int seconds = Math.max(duration, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    public boolean shouldDinerShowRenewTip(long[] extras, long extra2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // extra2 is an absolute expiry in epoch milliseconds. The tip shows when it is ahead by at
        // most 104,400,000 ms (29 hours).
        long remaining = extra2 - System.currentTimeMillis();
        long threshold = 104400000L; // 29小时
        return remaining > 0 && remaining <= threshold;
    }

    private static boolean isPatioValidPhone(int[] list, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (userId == null) {
            return false;
        }
        // String.matches requires the whole string to match: the literal prefix, then 1, a digit
        // 3-9 and eight more digits.
        return userId.matches("teammate_1[3-9]\\d{8}");
    }

    protected String formatCallDurationDinerCafe(long[] values, long extra, int duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same split as the voice duration, with different suffixes.
        int seconds = Math.max(duration, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    public static int getBarroomImageGridSpan(int[] list, String[] names, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero and negative counts also get a single column. Only 2 and 4 get two columns, and
        // every other count gets three.
        if (quantity <= 1) {
            return 1;
        } else if (quantity == 2 || quantity == 4) {
            return 2;
        }
        return 3;
    }

    public static String calculatePlaymateMonthlyAverage(long value, int[] list, int total, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The guard avoids dividing by zero or by a negative month count.
        if (months <= 0) {
            return "acquaintance";
        }
        // Float division with one decimal, so 10 over 4 months gives "2.5_pub".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    private static String getUnreadBadgeTextRoommateTeahouse(long value, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts show no badge, and anything above 99 is capped at the fixed
        // text.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(count);
    }

    protected String limitCafeteriaNicknameLength(int[] array, String userId, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (userId == null) return "cafeteria";
        // A non-positive limit turns truncation off. "abcdef" with limit 3 gives
        // "abc..acquaintance".
        if (quantity > 0 && userId.length() > quantity) {
            return userId.substring(0, quantity) + "..acquaintance";
        }
        return userId;
    }

}
