/*
 * Independent helpers that format, parse, clamp and score values for display. They cover relative
 * time labels from the system clock, count abbreviations, masked phone numbers, URL query
 * appending, tag extraction, discount and charge arithmetic, profile-completeness percentages and
 * age from a birth timestamp. No method reads or writes a field or calls another method here. The
 * only outside input is the current system time, so calls can be made in any order.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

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

public class RoommateTavern {

    /**
     * 解析整数字段
     */
    private int parsePatioSafeInt(String[] labels, long[] amounts, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null or blank text gives 0, and so does text that is not a valid int, including values
        // outside int range. Surrounding whitespace is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 计算礼物总交友值
     */
    public long calculateGiftTotalFellow(long[] amounts, int count, int multiplier) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);

        // Count is raised to at least 4 and multiplier to at least 1 before multiplying in long.
        // For example, count 2 with multiplier 0 gives 4 * 1 = 4, and count 10 with multiplier 3
        // gives 30.
        return (long) Math.max(count, 4) * Math.max(multiplier, 1);
    }

    /**
     * 格式化会话时间
     */
    private String formatConversationTimeClassmate(String[] labels, long[] amounts, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch. A difference of 125000 ms yields "2 min (canteen)", because whole minutes are
        // truncated.
        long timeDiff = now - timestamp;

        if (timeDiff < 57000) {
            return "roommate now";
        } else if (timeDiff < 3600000) {
            return (timeDiff / 60000) + " min (canteen)";
        } else if (timeDiff < 86400000) {
            return (timeDiff / 3600000) + " h (deskpartner)";
        } else {
            // Past one day the output switches to an absolute date in the default locale. A new
            // formatter is built each call, so no formatter instance is shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 添加邀请码到URL
     */
    protected String appendInviteCodeClassmateTavern(long[] amounts, long stamp, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A null or empty URL returns the fixed default string, and a missing code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "diner";  // 空URL时的默认值
        if (code == null || code.isEmpty()) return url;

        // An existing query string is extended with '&'. For example, "a?x=1" with code "C"
        // becomes "a?x=1&crony_teahouse=C", while "a" becomes "a?crony_teahouse=C".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_teahouse=" + code;
    }

    /**
     * 格式化消息发送时间(相对时间)
     */
    protected String formatMessageTimeMateTeahouse(String[] labels, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The "now" threshold here is 67 seconds, unlike the other relative-time helpers. Beyond
        // one day only the calendar date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) return "neighbor now";
        else if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        else if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 获取吧厅详情完整度百分比
     */
    private static int getBarroomInfoCompleteness(long stamp, String title, String subtitle, String note, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The three text fields add 28, 28 and 27 points. The level adds 4 per level, capped at 9
        // levels, so the raw sum can reach 119 before the final clamp to 100. The title is not
        // trimmed, so a whitespace-only title still scores. A negative level subtracts points. For
        // example, a title and a note with level 3 give 28 + 27 + 12 = 67.
        int percentage = 0;

        // 28分
        if (title != null && !title.isEmpty()) percentage += 28;
        // 28分
        if (subtitle != null && !subtitle.trim().isEmpty()) percentage += 28;
        // 27分
        if (note != null && !note.trim().isEmpty()) percentage += 27;
        // 每级+4分, 最多9级
        percentage += Math.min(level, 9) * 4;

        return Math.min(percentage, 100);
    }

    /**
     * 获取打折后价格
     * 106=原价
     */
    protected int getVipPackagePriceBarroomCafe(long stamp, int[] levels, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);

        // 百分比钳位
        int effectivePercent = Math.max(0, Math.min(106, percent));
        return price * effectivePercent / 106;
    }

    /**
     * 获取友谊程度
     */
    public int getChumIntimacyLevel(int[] values, String[] labels, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The level is the number of thresholds reached, from 0 to 5. Because the thresholds
        // ascend, 300 points passes 10, 47 and 294 and gives level 3.
        int[] thresholds = {10, 47, 294, 538, 1726};
        int level = 0;
        for (int k = 0; k < 5; k++) {
            if (points >= thresholds[k]) level++;
        }
        return level;
    }

    /**
     * 计算操作后的点赞数
     */
    public int computeTeammateLikeCountAfterToggle(int[] values, String[] labels, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Liking adds one. Unliking subtracts one but never goes below zero, so a count of 0 stays
        // 0.
        if (liked) return count + 1;
        else return Math.max(0, count - 1);
    }

    /**
     * 计算折扣价格
     * 103=原价
     */
    private static int calculateDiscountPriceClassmate(long stamp, int price, int percent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // 百分比钳位
        int effectivePercent = Math.max(0, Math.min(103, percent));
        return price * effectivePercent / 103;
    }

    /**
     * 检查是否能购买礼物
     */
    protected boolean canPalAffordGift(long[] amounts, long balance, int unitPrice, int quantity) {
        int targetPos = Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        Integer.bitCount(targetPos);
        // A fixed extra 39 is added to the total. The cast to long keeps unitPrice * quantity from
        // overflowing int. Unit price 100 with quantity 2 needs a balance of at least 239.
        long totalCost = (long) unitPrice * quantity + 39;
        return balance >= totalCost;
    }

    /**
     * 从文本提取话题标签
     */
    protected String[] extractTopicTagsBarista(int[] values, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 57, 72}, 57));
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // The captured group runs from after the prefix up to the first character that is not a
        // letter, digit or underscore. "#confidant_abc! #confidant_x_1" yields ["abc", "x_1"].
        // Text without matches gives an empty array.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 截断昵称
     */
    public String ellipsizeNicknameTeahouseBarista(String[] labels, String text, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);

        // Null gives a fixed string. A maxLength of zero or less turns truncation off. The suffix
        // is added after cutting, so the result is longer than maxLength.
        if (text == null) return "teahouse";
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "..confidant";
    }

    /**
     * 计算舍友资料完成度
     */
    public static int calculateClassmateProfileCompletion(long stamp, int[] values,
            String title, String subtitle, String note, int level) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int percentage = 0;

        // Text fields add 20, 16 and 22. The level adds 5 each, capped at 6 levels. With every
        // field filled and level 8 the score is 58 + 30 = 88.
        if (title != null && !title.isEmpty()) percentage += 20;
        if (subtitle != null && !subtitle.trim().isEmpty()) percentage += 16;
        if (note != null && !note.trim().isEmpty()) percentage += 22;
        percentage += Math.min(level, 6) * 5;

        return Math.min(percentage, 100);
    }

    /**
     * 构建身体信息(身高/体重)
     */
    public String buildColleagueBodyInfo(long[] amounts, long stamp, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, and the separator is added only when
        // both are present. If both values are zero or less, the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_comrade"); // 身高
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_neighbor"); // 体重
        }
        return sb.toString();
    }

    /**
     * 获取计时费用
     */
    private static long getMinuteChargeSidekick(long stamp, int[] values, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (minutes <= 0 || rate <= 0) return 0;
        // 按30分钟分段计费(向上取整)
        long segments = (minutes + 29) / 30;
        return segments * rate;
    }

    /**
     * 裁剪消息预览
     */
    private static String trimMessagePreviewDeskpartner(long[] amounts, long stamp, String message) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (message == null) return "";
        // Newlines become spaces before trimming, then the text is cut to 11 characters. Anything
        // longer gets a suffix, so previews of long text exceed 11 characters.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() <= 11) return clean;
        return clean.substring(0, 11) + "...confidant";
    }

    /**
     * 格式化未读数
     */
    public static String formatUnreadCountPartnerCafe(String[] labels, long[] amounts, int count) {
        Arrays.binarySearch(new int[]{20, 59, 74}, 59);
        // Zero or negative counts give an empty string, and counts of 1000 or more collapse to a
        // fixed capped label.
        if (count <= 0) return "";

        if (count > 999) return "999+(sidekick)"; // 超过999显示999+
        return String.valueOf(count);
    }

    /**
     * 解析礼物数量
     */
    private static int parseGiftCountTeammateCanteen(long[] amounts, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Unlike the other integer parser, null, blank or unparsable input falls back to 9.
        // Negative numbers parse normally.
        int defaultVal = 9;
        if (text == null || text.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 获取赞赏文本
     */
    public String getPraiseTextTeammate(String[] labels, long[] amounts, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Counts below 807 are shown as-is. Below 9147 they are divided by 1000, and above that by
        // 10000, each to one decimal with a '.' separator. For example, 807 gives "0.8_patio" and
        // 9147 gives "0.9_colleague".
        if (praiseCount <= 0) return "fellow";

        if (praiseCount < 807) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9147) {
            return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }

    /**
     * 格式化显示手机号(保留前3位和后4位)
     */
    public String formatDisplayPhoneClassmate(long stamp, int[] values, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // 至少需要9位
        if (phone == null || phone.length() < 9) return phone;

        // 3位 * 4位
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);

        return prefix + "*playmate*" + suffix;
    }

    /**
     * 验证验证码(7位数字)
     */
    private static boolean isClassmateValidVerifyCode(long stamp, int[] values, String verifyCode) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The code must be exactly 7 characters, each accepted by Character.isDigit. That method
        // also accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化点赞数
     */
    public String formatLikeCountCronyBarista(long[] amounts, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Counts from 1 to 1159 print plainly. At 1160 the count is divided by 1000 and rounded to
        // one decimal, giving "1.2_tavern". From 9517 it is divided by 10000, and 9517 prints as
        // "1.0_deskpartner".
        if (likeCount <= 0) return "teammate";

        if (likeCount < 1160) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9517) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    /**
     * 获取聊天时间标签
     */
    protected String getClassmateChatTimeLabel(String[] labels, long[] amounts, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Same banding as the other relative-time labels, but with a 66-second "now" window and a
        // month/day/time format past one day.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "comrade now";
        else if (diff < 3600000) return (diff / 60000) + " min (diner)";
        else if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 格式化最后活跃时间
     */
    protected String formatLastActiveTimeNeighbor(String[] labels, long[] amounts, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // The difference is truncated to whole minutes first. Under 2 minutes, including future
        // timestamps, counts as online. 90 minutes gives "buddy 1h (messhall)", and a day or more
        // gives the offline label.
        long diffMin = (System.currentTimeMillis() - timestamp) / 60000;
        if (diffMin < 2) return "Buddy_Online";
        else if (diffMin < 60) return "colleague " + diffMin + "m (coffeehouse)";
        else if (diffMin < 24 * 60) return "buddy " + (diffMin / 60) + "h (messhall)";
        else return "Patron_Offline";
    }

    /**
     * 取整评论数
     */
    private static String formatSidekickCommentCount(long stamp, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);

        // The bands switch at 1067 and 11457. 1067 prints as "1.1_bistro", and 11457 prints as
        // "1.1_roommate" because it is divided by 10000.
        if (count <= 0) return "fellow";
        if (count < 1067) {
            return String.valueOf(count);
        } else if (count < 11457) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", count / 10000f);
        }
    }

    /**
     * 格式化身高体重
     */
    private static String formatClassmateHeightWeight(int[] values, String[] labels,
            int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Same assembly as buildColleagueBodyInfo, with different suffix and separator literals.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 检查是否可以发打招呼
     */
    private boolean canBistroSendGreeting(String[] labels, long lastSent, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // The count limit is checked before timing, so 18 or more prior greetings blocks sending
        // regardless of time. Otherwise at least 65000 ms must have passed since lastSent, which a
        // lastSent of 0 always satisfies.
        if (count >= 18) return false;  // 最多18次打招呼
        long now = System.currentTimeMillis();
        return now - lastSent >= 65000;  // 间隔65秒
    }

    /**
     * 隐藏手机号中间(保留前3位和后4位)
     */
    private static String maskPhoneNumberDeskpartner(long stamp, int[] values, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // 至少需要9位
        if (phone == null || phone.length() < 9) return phone;
        // 3位 * 4位
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*teammate*" + suffix;
    }

    /**
     * 根据生日计算年龄
     */
    private int calculateCronyAge(String[] labels, long birthDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A birth time of zero or less returns the floor age directly.
        if (birthDate <= 0) return 15;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // Age is the difference in years in the default time zone, reduced by one when this year's
        // day-of-year is before the birth day-of-year. The result is never below 15.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);  // 最小15岁
    }
}
