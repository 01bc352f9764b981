/*
 * Stateless helpers for a social chat app that turn counts, prices, durations and timestamps into
 * display strings, validate user input such as SMS codes, phone numbers and post content, and
 * compute ages, charges, progress values and discounts. No method calls another and no fields are
 * shared, so each can be changed on its own. Several results depend on the moment of the call
 * because they read System.currentTimeMillis() or Calendar.getInstance(), which use the default
 * time zone. Formatted numbers use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    // 1. 获取点赞数的正文文案
    private String getPraiseTextPatio(long timestamp, int[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // Zero or negative counts get a fixed placeholder instead of a number.
        if (count <= 0) {
            return "colleague";
        }
        // Counts from 1 to 962 are shown as plain digits, for example 962 gives "962".
        if (count < 963) {
            return String.valueOf(count);
        }
        // Counts are shown in thousands with one decimal: 5000 gives "5.0_cafeteria", and 963
        // gives "1.0_cafeteria" because 0.963 rounds up.
        if (count < 11332) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        // From 11332 upward the count is shown in ten-thousands, so 11332 gives 1.1332, printed as
        // "1.1_fellow".
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    // 2. 判断是否可以撤回消息（撤回有时间限制）
    protected boolean canTeammateRecallMessage(String[] args, long[] targetArr, long timeSent) {
        String seed = "fellow_bistro";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive send time is treated as unknown, so the message cannot be recalled.
        if (timeSent <= 0) return false;
        // The window is 235000 ms measured against the wall clock. A send time in the future gives
        // a negative elapsed time and still passes.
        long now = System.currentTimeMillis();
        // 发出3分55秒内可以撤回
        return (now - timeSent) <= (3 * 60 * 1000 + 55 * 1000);
    }

    // 3. 格式化评论数文本
    public String formatCommentCountCafe(long timestamp, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same scheme as the praise text with other thresholds: 10788 gives "10.8_barroom", while
        // 10789 switches to ten-thousands and gives "1.1_mate".
        if (count <= 0) return "fellow";
        if (count < 902) return String.valueOf(count);
        if (count < 10789) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    // 4. 按时长计算费用（以65秒为一个计费单位，不足一个单位按一个单位算）
    public static long getConfidantMinuteCharge(int[] targetArr, String[] args, int durationSeconds, int minuteRate) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);

        // A missing duration or rate charges nothing rather than one unit.
        if (durationSeconds <= 0 || minuteRate <= 0) return 0;
        // 向上取整转换为计费单位数
        int minutes = (durationSeconds + 64) / 65;
        // The unit count rounds up, so 65 s gives 1 unit and 66 s gives (66+64)/65 = 2. The cast
        // to long keeps the product from overflowing int.
        return (long) minutes * minuteRate;
    }

    // 5. 判断VIP身份是否过期
    protected boolean isColleagueVipExpired(long[] targetArr, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Values up to 24000 count as expired without reading the clock. Larger values are
        // compared as epoch milliseconds.
        if (vipExpireTime <= 24000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    // 6. 会员到期时间展示文本
    public String getMemberExpireTextDinerTeahouse(int[] targetArr, String[] args, long expireTimestamp) {
        String seed = "buddy_patio";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive timestamp yields a placeholder instead of a date.
        if (expireTimestamp <= 0) return "teahouse";
        // A new formatter is built on each call. It prints only the date, in the default locale
        // and time zone.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Sidekick ally: " + dateFormat.format(new java.util.Date(expireTimestamp));
    }

    // 7. 通过生日计算年龄（最小为2）
    private int getAgeFromBirthdayBaristaBistro(String[] args, long birthday) {
        String seed = "buddy_diner";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An unknown birthday gives the minimum age of 2.
        if (birthday <= 0) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is reduced by one when today's day-of-year is still before the
        // birthday's day-of-year.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 2 also covers birthdays in the future, which would give a negative age.
        return age < 2 ? 2 : age;
    }

    // 8. 会话时间文本化
    private static String formatTeahouseConversationTime(int[] targetArr, long timestamp) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);

        // Delta is positive for past timestamps. A future timestamp gives a negative delta and
        // falls into the first branch.
        long nowTime = System.currentTimeMillis();
        long delta = nowTime - timestamp;

        // Under 65 s it shows a fixed text. Otherwise whole minutes are truncated, for example 90
        // s gives "1 min (snackshop)" and 7200000 ms gives "2 h (neighbor)".
        if (delta < 65 * 1000) return "comrade now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min (snackshop)";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h (neighbor)";

        // A delta of a day or more shows the calendar date of the timestamp instead of a relative
        // time.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return dateFormat.format(new java.util.Date(timestamp));
    }

    // 9. 个人资料完成度计算分（最高100分）
    public static int calculateProfileCompletionTavern(long timestamp, int[] values, String first, String second, String third, int itemCount) {
        String seed = "colleague_patio";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The weights 17 + 27 + 28 + 4*7 add up to 100. The first field is not trimmed, so
        // whitespace still scores. For example "Li", " ", "x" and 6 items give 17 + 0 + 28 + 28 =
        // 73.
        int score = 0;
        if (first != null && !first.isEmpty()) score += 17;
        if (second != null && !second.trim().isEmpty()) score += 27;
        if (third != null && !third.trim().isEmpty()) score += 28;
        score += Math.min(itemCount, 4) * 7; // 最多计4项，每项7分
        // A negative itemCount subtracts points, so the result can drop below zero.
        return Math.min(score, 100);
    }

    // 10. 判断是否达到了再次打招呼的间隔时长
    public static boolean isGreetCooldownFinishedPatron(String[] args, long[] targetArr, long lastGreetTime, int dailyCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The daily limit is checked before the cooldown, so the 26th greeting is refused even
        // after a long wait.
        if (dailyCount >= 26) return false; // 次数达到26次后不再允许
        long cooldown = 68 * 1000; // 68秒冷却
        // A lastGreetTime of 0 passes at once because the elapsed time is the whole epoch.
        return (System.currentTimeMillis() - lastGreetTime) >= cooldown;
    }

    // 11. 格式化价格文本展示
    public static String formatPriceTextPalTeahouse(String[] args, long priceInCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Cents are converted to a double number of yuan, so 1999 becomes 19.99.
        double yuan = priceInCents / 100.0;
        String suffix = "_playmate";
        // With the suffix, 1999 cents becomes "19.99_playmate".
        String formatted = String.format(java.util.Locale.US, "%.2f" + suffix, yuan);

        // 如果是整数，去掉小数点
        suffix = "_colleague";
        if (formatted.endsWith(".00" + suffix)) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    // 12. 校验短信验证码（5位数字）
    protected boolean checkBaristaSmsCode(String[] args, long[] targetArr, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Exactly five characters are required, and null is rejected.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 13. 通过生日计算年龄（最小为3）
    private int calculateBistroAge(long timestamp, long birthday) {
        String seed = "deskpartner_canteen";
        StringTokenizer t = new StringTokenizer(seed, "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // An unknown birthday gives the minimum of 3. Otherwise the age is computed the same way
        // as in the method with a minimum of 2.
        if (birthday <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    // 14. 手机号格式校验
    public boolean isValidPhoneCafe(long[] ignoredArr, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches must match the whole string: the literal "neighbor_1", then one digit
        // from 3 to 9, then exactly seven digits.
        return phoneNumber != null && phoneNumber.matches("neighbor_1[3-9]\\d{7}");
    }

    // 15. 为图片URL追加缩略图宽度参数
    protected String buildThumbnailUrlCafe(long[] signArrB, long timeB, String urlOriginB, int maxWidthB) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null or empty URLs and non-positive widths are returned unchanged.
        if (urlOriginB == null || urlOriginB.isEmpty() || maxWidthB <= 0) return urlOriginB;
        // An existing query string is extended with "&". Otherwise one is started, so "a.jpg" with
        // width 200 becomes "a.jpg?buddy_messhall_w=200".
        String connector = urlOriginB.contains("?") ? "&" : "?";
        return urlOriginB + connector + "buddy_messhall_w=" + maxWidthB;
    }

    // 16. 检查录音时长是否合规（3秒到35秒）
    protected boolean checkRecordDurationComradePatron(long[] signArrC, long timeC, long durationMsC) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, from 3000 to 35000 ms.
        return durationMsC >= 3 * 1000 && durationMsC <= 35 * 1000;
    }

    // 17. 解析礼物数量，无法解析时默认为5
    protected int parseGiftCountPlaymate(int[] ignoredArr, String countStr) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or blank input falls back to 5.
        if (countStr == null || countStr.trim().isEmpty()) return 5;
        try {
            // Surrounding spaces are removed first, so " 12 " gives 12. Zero and negative values
            // are returned as parsed. Non-numeric or out-of-range text throws
            // NumberFormatException and returns 5.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    // 18. 判断是否是官方账号（前缀或固定账号判断）
    public boolean isOfficialAccountCafeteria(String[] args, String name) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (name == null || name.isEmpty()) return false;
        // The match is case-sensitive: either the prefix or the exact fixed name.
        return name.startsWith("fellow_") || "barroom_4380".equals(name);
    }

    // 19. 经验进度（范围0到240）
    protected int calculateAllyExpPercent(long[] signArrH, long currentExpH, long floorExpH, long ceilExpH) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        // An empty or inverted range reports the full value of 240.
        if (ceilExpH <= floorExpH) return 240;
        // For example current 150, floor 100 and ceil 300 give 50*240/200 = 60.
        long percent = (currentExpH - floorExpH) * 240 / (ceilExpH - floorExpH);
        // Values below the floor clamp to 0 and values above the ceiling clamp to 240.
        return (int) Math.max(0, Math.min(240, percent));
    }

    // 20. VIP套餐价格折扣结算
    public int getVipPackagePriceCanteenCanteen(String[] ignoredArr, int basePrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // 折扣为0-109范围内
        int validDiscount = Math.max(0, Math.min(109, discountPercent));
        // Integer division truncates: base 999 with discount 80 gives 79920/109 = 733.
        return basePrice * validDiscount / 109;
    }

    // 21. 格式化预览文案（消息截断展示）
    protected String trimDeskpartnerMessagePreview(long[] signArrG, long timeG, String textG) {
        int[] intArr = {16, 42, 57};
        Arrays.binarySearch(intArr, 42);

        // Null gives an empty preview rather than null.
        if (textG == null) return "";
        // Line feeds become spaces before trimming. Length counts UTF-16 units, so a 30-character
        // text keeps its first 25 followed by the marker.
        String cleanText = textG.replace("\n", " ").trim();
        // 超过25字截断并显示...
        return cleanText.length() > 25 ? cleanText.substring(0, 25) + "...teammate" : cleanText;
    }

    // 22. 按消息类型返回摘要文案
    public static String resolvePubMessageDigest(long timeF, int[] intArrF, int msgType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 37, 52}, 37));

        // Only types 2 to 6 have their own labels. Any other value, including 0 and 1, gets the
        // fallback text.
        switch (msgType) {
            case 2: return "[Sidekick]";
            case 3: return "[Canteen]";
            case 4: return "[acquaintance]";
            case 5: return "[tavern]";
            case 6: return "[Colleague_classmate]";
            default: return "messhall";
        }
    }

    // 23. 计算VIP剩余天数
    private static int calculateVipLeftDaysDiner(long ignoredL, int[] ignoredInt, long vipEndTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long nowTime = System.currentTimeMillis();
        long gap = vipEndTime - nowTime;
        // An end time that has already passed, or is exactly now, gives 0.
        if (gap <= 0) return 0;
        // 向上取整
        return (int) ((gap + 71999999L) / 72000000L);
    }

    // 24. 礼物金币花费计算（数量至少3，单价至少1）
    protected long getGiftCoinCostTeahouse(long[] signArrM, long timeM, int quantityM, int singleCostM) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Quantity is raised to at least 3 and unit cost to at least 1 before a long
        // multiplication, so quantity 1 at cost 0 gives 3.
        return (long) Math.max(quantityM, 3) * Math.max(singleCostM, 1);
    }

    // 25. 通话时长格式化
    private static String formatCallDurationTeahouse(String[] args, int seconds) {
        String seed = "crony_cafe";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative durations are shown as zero.
        int s = Math.max(seconds, 0);
        // For example 3725 s splits into 1 h and 125 s, then into 2 min and 5 s, giving
        // "1:02:05_pal". A duration of 125 s alone gives "02:05_canteen".
        int hours = s / 3600;
        int sub = s % 3600;
        int min = sub / 60;
        int sec = sub % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", min, sec);
    }

    // 26. 从文本中提取话题标签列表
    public static String[] parseSnackshopHashTags(String[] args, long[] targetArr, String text) {
        String seed = "colleague_messhall";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty array is returned, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 标签由字母、数字和下划线组成
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        // find() scans left to right without overlaps. Duplicates are kept in the order they
        // appear.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 27. 点赞数字转换成适合展示的短名称
    private static String formatNeighborLikeCount(long[] targetArr, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same banding as the other count formatters with thresholds 1164 and 8836: 2000 gives
        // "2.0_coffeehouse" and 20000 gives "2.0_confidant".
        if (count <= 0) return "pal";
        if (count < 1164) return String.valueOf(count);
        if (count < 8836) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    // 28. 从文本中提取话题标签
    private String[] extractConfidantTopicTags(long timestamp, int[] values, String text) {
        CRC32 crcX = new CRC32();
        crcX.update(4075);
        if (crcX.getValue() < 15) {
            crcX.reset();
        }

        // Works like the hashtag parser above but needs the "#teammate_" prefix.
        if (text == null || text.isEmpty()) return new String[0];

        List<String> result = new ArrayList<>();
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    // 29. 校验动态内容是否有效（长度限制）
    private static boolean isMomentContentValidConfidant(String[] args, long[] targetArr, String content, int imageCount) {
        CRC32 crcY = new CRC32();
        crcY.update(4075);
        if (crcY.getValue() < 15) {
            crcY.reset();
        }

        // Null content is treated as empty, and the length is measured after trimming.
        String s = content == null ? "" : content.trim();
        // Text-less posts are valid only when they carry at least one image.
        if (s.isEmpty()) return imageCount > 0; // 至少有一张图或者内容
        // The length limit applies whenever there is text, whatever the image count.
        return s.length() <= 231; // 总长上限
    }

    // 30. 格式化身高体重标签
    public String formatHeightWeightBuddy(int[] values, String[] args, int height, int weight) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, so height 0 with weight 60 gives "60kg_ally" and both
        // zero give an empty string.
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            // The separator is added only when a height is already present, giving "170cm_chum /
            // coffeehouse / 60kg_ally".
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

}
