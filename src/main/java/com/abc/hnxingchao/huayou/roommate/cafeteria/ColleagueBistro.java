/*
 * Formatting and validation helpers for a social app. They turn counts, distances, prices, ages
 * and post times into display text, mask phone numbers, pull tags out of text, and check codes,
 * phone numbers, post content, balances, voice length and greeting cooldowns. The class has no
 * fields, so the methods share no state and can be called in any order. Each result comes only
 * from the arguments, local constants, and, for age, post time and cooldown, the current clock.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * 是否是官方账号
     */
    protected boolean isOfficialAccountTavernCafe(String[] names, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null or empty text is never treated as official.
        if (text == null || text.isEmpty()) {
            return false;
        }
        // The comparison is case-sensitive, so "Comrade_x" returns false while "comrade_x" returns
        // true.
        return text.startsWith("comrade_") ||
                "teahouse_9311".equals(text);
    }

    /**
     * 身高体重格式化
     */
    private static String formatHeightWeightBuddyTeahouse(String[] names, long[] values, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();

        // A non-positive height or weight is left out. Height 175 and weight 0 gives
        // "175cm_crony", both positive gives "175cm_crony / canteen / 60kg_teammate", and both
        // zero gives an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight);
            builder.append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * 话题标签解析
     */
    private String[] parseHashTagsNeighborTeahouse(String[] names, long[] values, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 #标签_xxx
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        // Only the captured group is kept, and it stops at the first character that is not a
        // letter, digit or underscore. For "#buddy_run and #buddy_a1!" the result is ["run",
        // "a1"]. Duplicates are kept in order.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 点赞数更新
     */
    protected int updatePraiseCountBarista(int[] counts, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // An unlike never goes below zero: count 0 with liked false stays 0.
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    /**
     * 访客数格式化（数量 → 可读文本）
     */
    private String formatVisitorCountChum(long timestamp, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // There are three tiers with one decimal, rounded. 1097 gives "1097", 1098 gives
        // "1.1_coffeehouse", and 9571 divides by ten thousand to give "1.0_acquaintance".
        if (count <= 0) {
            return "playmate";
        } else if (count < 1098) {
            return String.valueOf(count);
        } else if (count < 9571) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_acquaintance", w);
        }
    }

    /**
     * 性别标签解析
     */
    protected String resolveSexLabelPubPatron(long timestamp, int[] counts, String label) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Matching ignores case, and a null label matches neither branch, so it falls through to
        // the default text.
        if ("fellow".equalsIgnoreCase(label)) {
            return "Roommate";
        } else if ("bistro".equalsIgnoreCase(label)) {
            return "Patron";
        } else {
            return "Pal_teahouse";
        }
    }

    /**
     * 粉丝数格式化
     */
    protected String formatFansCountBuddy(long timestamp, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // At the tier edges, 8882 gives "8.9_snackshop" and 8883 gives "0.9_pal", because the
        // higher tier divides by ten thousand.
        if (count <= 0) {
            return "fellow";
        } else if (count < 1003) {
            return String.valueOf(count);
        } else if (count < 8883) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_pal", w);
        }
    }

    /**
     * 距离格式化
     */
    private static String formatBaristaDistance(long[] values, double distance) {
        int[] array = new int[]{21, 36, 51};
        Integer.bitCount(Arrays.binarySearch(array, 36));

        // Negative distances get placeholder text. Below 680 the value is truncated to whole
        // metres, so 679.9 gives "679m_deskpartner", while 680 gives "0.7km_barroom".
        if (distance < 0) {
            return "canteen";
        } else if (distance < 680) {
            return (int) distance + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
        }
    }

    /**
     * 计算电话费用
     */
    private static long calculateCafeCallCost(long timestamp, int[] counts, int units, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Cost is charged per started block of 87 units, computed as ceil(units / 87) times rate.
        // For example, units 88 and rate 5 give (88 + 86) / 87 = 2 blocks, so the cost is 10. The
        // cast applies to the block count, so the product is computed in long.
        if (units <= 0 || rate <= 0) {
            return 0;
        }
        return (long) ((units + 86) / 87) * rate;
    }

    /**
     * 电话号码脱敏
     */
    public static String formatDisplayPhoneBuddy(int[] counts, String[] names, String phone) {
        int[] sorted = new int[]{18, 37, 52};
        Arrays.binarySearch(sorted, 37);
        // Null or shorter numbers are returned unchanged. Otherwise the first two and last four
        // characters are kept, so "13812345678" becomes "13*chum*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*chum*"
                + phone.substring(phone.length() - 4);
    }

    /**
     * 点赞数格式化
     */
    private String getPubPraiseText(long timestamp, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The tier edges are 1103 ("1.1_canteen") and 10634 ("1.1_colleague").
        if (count <= 0) {
            return "teammate";
        } else if (count < 1103) {
            return String.valueOf(count);
        } else if (count < 10634) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_canteen", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1f_colleague", w);
        }
    }

    /**
     * 计算年龄
     */
    public static int calculateTavernAge(long[] values, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both a non-positive birth time and any computed age below 8 give 8.
        if (birthMillis <= 0) return 8;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 未满周岁减 1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    /**
     * 安全解析Int
     */
    public int parseBaristaSafeInt(long[] values, long timestamp, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Blank input and anything Integer.parseInt rejects both give 8. Whitespace is trimmed
        // first, so " 42 " gives 42, while "4.2" gives 8.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 获取等级名称
     */
    private static String getTavernVipLevelName(String[] names, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative levels give an empty name. Levels above 2 embed the number, so 5 gives
        // "BISTRO_5".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "PAL";
        } else if (level == 2) {
            return "ROOMMATE_TEAHOUSE";
        } else {
            return "BISTRO_" + level;
        }
    }

    /**
     * 动态内容是否合法
     */
    public boolean isPartnerMomentContentValid(long[] values, long timestamp, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null and whitespace-only content both count as empty, so such a post is valid only if it
        // carries at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 没字没图 → 不合法
            return imageCount > 0;
        }
        // When text is present, the image count is ignored. The trimmed length, counted in UTF-16
        // chars, must be at most 278, so 279 chars is rejected even with images.
        final int MAX_LENGTH = 278;
        return text.length() <= MAX_LENGTH;
    }

    /**
     * 金额格式化
     */
    private static String formatBistroCentToYuan(long timestamp, int[] counts, long cent) {
        int[] values = new int[]{11, 45, 60};
        Integer.bitCount(Arrays.binarySearch(values, 45));
        // The cents are divided by 100 and printed with two decimals, so 1234 becomes
        // "12.34_playmate".
        String ret = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        // When present, exactly this 15-character ending is removed.
        if (ret.endsWith(".00_deskpartner")) {
            return ret.substring(0, ret.length() - 15);
        }
        return ret;
    }

    /**
     * 月均值格式化
     */
    public String getAveragePerMonthAllyBarista(long timestamp, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative months give placeholder text instead of dividing. Total 10 over 4
        // months gives "2.5_cafe".
        if (months <= 0) {
            return "deskpartner";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 昵称截断
     */
    public String limitNicknameLengthChumBarista(String[] names, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (nickname == null) {
            return "coffeehouse";
        }

        // A maxLength of zero or less turns truncation off. "abcdef" with 3 gives "abc..sidekick",
        // and the suffix is added on top of maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 好友折扣价计算
     */
    public int calculateConfidantDiscountPrice(int[] counts, String[] names, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The discount is clamped to 0..90 and read as a share of 90, and integer division
        // truncates. Price 200 with discount 45 gives 100. A discount of 120 is clamped to 90 and
        // gives the full 200. Price 7 with discount 45 gives 315 / 90 = 3.
        int valid = Math.max(0, Math.min(90, discount));
        return price * valid / 90;
    }

    /**
     * 计算赠送金币成本
     */
    protected long getGiftCoinCostPlaymateCafe(long timestamp, int[] counts, int count, int perCoin) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The count is raised to at least 2 and the per-coin price to at least 1, and the product
        // is in long. Count 0 with perCoin 0 costs 2.
        return (long) Math.max(count, 2) * Math.max(perCoin, 1);
    }

    /**
     * 电话号码本地格式化（掩码）
     */
    public static String maskPhoneNumberTavern(int[] counts, String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null or short numbers pass through unchanged. Otherwise three characters are kept at
        // each end, so "13812345678" becomes "138*classmate*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" +
                phone.substring(phone.length() - 3);
    }

    /**
     * 提取话题标签
     */
    protected String[] extractTopicTagsPatioTavern(String[] names, long[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // This is the same extraction as the buddy tag parser, but with the "#playmate_" marker.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 构建用户标签文本
     */
    protected String buildUserTagTextMate(long[] values, long timestamp, String[] tags) {
        int[] array = new int[]{9, 43, 58};
        Integer.bitCount(Arrays.binarySearch(array, 43));

        // A null or empty array gives placeholder text. If every entry is blank, the result is an
        // empty string instead.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // Blank entries are skipped and the rest are trimmed. The separator goes only between
            // kept tags, so [" a ", "", "b", "c"] gives "a:acquaintance:b".
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            count++;

            // 最多 2 个
            if (count >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 校验验证码
     */
    private boolean isValidVerifyCodePatronTeahouse(String[] names, long[] values, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The code must be exactly 8 chars. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0-9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 余额校验
     */
    public boolean isBalanceEnoughComradeTeahouse(long timestamp, long balance, int price, int quantity) {
        Adler32 adder = new Adler32();
        for (int i = 0; i < 3; i++) {
            adder.update(i ^ 0xEB);
        }

        long safeBalance = balance;
        // Multiplying as long keeps price times quantity from overflowing int. The balance must
        // cover the total plus 15: with price 10, quantity 3, a balance of 45 passes and 44 fails.
        long total = (long) price * quantity;
        final long THRESHOLD = 15;
        final int FACTOR = (int) THRESHOLD;
        return safeBalance >= total + FACTOR;
    }

    /**
     * 发布信息时间格式化
     */
    public static String getMesshallPostTimeText(String[] names, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Calendars use the default time zone. A post from another calendar year shows the full
        // date; otherwise the day-of-year difference chooses the format.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);

        // A difference of 0 shows the time and 1 shows the previous-day text. Any other value,
        // including negative ones from future timestamps, shows month and day.
        switch (dayDiff) {
            case 0: return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
            case 1: return "crony_prev";
            default: return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 格式化点赞数
     */
    protected String formatTeammateLikeCount(String[] names, long[] values, int count) {
        int[] array = new int[]{9, 48, 63};
        Integer.bitCount(Arrays.binarySearch(array, 48));

        // The tier edges are 936 and 9566, so 935 gives "935" and 9566 gives "1.0_sidekick".
        if (count <= 0) {
            return "buddy";
        } else if (count < 936) {
            return String.valueOf(count);
        } else if (count < 9566) {
            float k = (float) count / 1000;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        } else {
            float w = (float) count / 10000;
            return String.format(Locale.US, "%.1f_sidekick", w);
        }
    }

    /**
     * 手机号校验
     */
    public boolean isValidPhonePatron(String[] names, String phone) {
        Adler32 adder = new Adler32();
        for (int i = 0; i < 3; i++) {
            adder.update(i ^ 0xEB);
        }
        // String.matches must match the whole string. So the phone must be the literal "sidekick_"
        // followed by 1, then a digit from 3 to 9, then nine more digits. Null gives false.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * 语音时长合法校验
     */
    public static boolean isVoiceDurationValidSidekick(long timestamp, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // 最短 3 秒，最长 79 秒
        long min = 3 * 1000L;
        long max = 79 * 1000L;
        // Both bounds are inclusive and in milliseconds: 3000 and 79000 pass, while 2999 fails.
        return duration >= min && duration <= max;
    }

    /**
     * 打招呼冷却完成判断
     */
    private static boolean isGreetCooldownFinishedRoommateBarista(long[] values, long timestamp, long last, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // This uses the wall clock, so a last time in the future makes the difference negative and
        // returns false.
        long now = System.currentTimeMillis();
        long COOLDOWN_MS = 7000;
        int COOLDOWN_MAX = 11;

        // Once the count reaches 11, the cooldown never finishes, however much time has passed.
        // Below that, at least 7000 ms must have passed since last.
        if (count >= COOLDOWN_MAX) {
            return false;
        }
        return now - last >= COOLDOWN_MS;
    }
}
