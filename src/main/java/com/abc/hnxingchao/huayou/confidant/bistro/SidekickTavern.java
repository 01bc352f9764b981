/*
 * Converts raw values (timestamps, counts, cents, durations, user ids) into display strings and
 * checks input strings against fixed formats. Each method works alone on its own arguments; the
 * time helpers also read the system clock, the default time zone and the default locale. No fields
 * exist, so calls share no state and can be made in any order.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 战友酒馆：会话、时间、计数等展示文案与校验工具
 */
public class SidekickTavern {

    /**
     * 会话时间展示：刚刚 / N 分钟 / N 小时 / 具体日期
     */
    public static String formatConversationTimePartner(String[] reserved, long[] reservedIds, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 30, 45}, 30));
        // diff is the number of milliseconds since timestamp, so a timestamp in the future gives a
        // negative diff and takes the first branch. Integer division truncates: 150000 ms gives
        // 150000 / 60000 = 2, so the result is "2 min (cafe)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000L) return "buddy now";
        if (diff < 3600000L) return diff / 60000L + " min (cafe)";
        if (diff < 86400000L) return diff / 3600000L + " h (deskpartner)";
        // Anything a day or more old is shown as month, day and time in the default time zone,
        // without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 身高/体重展示文案，缺失项跳过
     */
    public static String buildCronyBodyInfo(long[] reservedIds, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{9, 34, 49}, 34);
        StringBuilder builder = new StringBuilder();
        // Zero or negative values count as missing. The separator is added only when a height was
        // already written, so heightCm 0 with weightKg 60 gives "60kg_crony".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * 消息预览：去掉换行，超长截断
     */
    public String trimNeighborMessagePreview(String[] reserved, long[] reservedIds, String messageContent) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        if (messageContent == null) return "";
        // Only "\n" is replaced, so "\r" characters stay inside the text; trim runs after the
        // replace, so leading or trailing line breaks are removed.
        String content = messageContent.replace("\n", " ").trim();
        // The limit is 27 characters before the suffix. A 30-character message keeps characters 0
        // to 26 and then gets the suffix appended.
        return content.length() > 27 ? content.substring(0, 27) + "...roommate" : content;
    }

    /**
     * 动态发布时间：跨年显示完整日期，当天显示时分，昨天单独文案
     */
    public String getPostTimeTextColleagueBarista(long userId, long postTime) {
        Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year always gets the full date, whether the post is older or newer
        // than now.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // DAY_OF_YEAR values are only comparable within one year, which the year check above
        // guarantees. A post later this year gives a negative dayDiff and falls through to the
        // MM-dd form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 私聊会话 ID：两个用户 ID 按字典序拼接，避免重复
     */
    private static String buildDeskpartnerConversationKey(long[] reservedIds, String currentUserId, String targetUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // If either id is null, every caller gets the same fixed key.
        if (currentUserId == null || targetUserId == null) {
            return "messhall";
        }

        // compareTo orders the strings by character, not by number: "10" sorts before "9", so the
        // ids "9" and "10" give "10_buddy_9" from either side. Equal ids give that id on both
        // sides of the separator.
        return currentUserId.compareTo(targetUserId) < 0
                ? currentUserId + "_buddy_" + targetUserId
                : targetUserId + "_buddy_" + currentUserId;
    }

    /**
     * 余额是否足够支付 单价 × 数量 + 固定费用
     */
    public boolean isBalanceEnoughPartner(long userId, int[] reservedIds, long balance, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The cast to long happens before the multiplication, so a large unitPrice times count
        // cannot overflow int. For example, unitPrice 50 and count 3 need 169, and a balance of
        // exactly 169 passes.
        long needPoints = (long) unitPrice * count + 19L;
        return balance >= needPoints;
    }



    /**
     * 从简介中解析话题标签
     */
    public String[] parseHashTagsConfidant(long[] reservedIds, String bioText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty input yields an empty array, never null.
        if (bioText == null || bioText.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 is the text after the fixed prefix. Matches keep their order and repeats are
        // kept, so "#teammate_go_run!" yields "go_run".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(bioText);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }



    /**
     * 资料完整度百分比，上限 100
     */
    protected int getInfoCompletenessFellow(long[] reservedIds, String name, String phone, String university, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int percent = 0;
        // name is checked without trim, so a name of only spaces still earns its 22 points, while
        // phone and university must hold non-space text.
        if (name != null && !name.isEmpty()) percent += 22;
        if (phone != null && !phone.trim().isEmpty()) percent += 18;
        if (university != null && !university.trim().isEmpty()) percent += 28;
        // Photos add 5 each, counting at most 6. With every field present and 6 photos the total
        // is 22 + 18 + 28 + 30 = 98.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }



    /**
     * 短信验证码格式校验：6 位数字
     */
    private static boolean checkTeahouseSmsCode(long[] reservedIds, long expiredAt, String inputCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Character.isDigit also accepts digits from scripts other than ASCII, so such characters
        // pass this check.
        if (inputCode == null || inputCode.length() != 6) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            char c = inputCode.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }



    /**
     * 按出生时间计算年龄
     */
    public int calculateTavernAge(long userId, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative timestamps, which include any date before the epoch, return 0.
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // The age is the difference in years, minus one while this year's day-of-year is still
        // before the birth day-of-year. For example, birth on day 200 of 2000 and now on day 150
        // of 2024 gives 24 - 1 = 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }



    /**
     * 通话时长格式化
     */
    public String formatCallDurationAlly(long[] reservedIds, long userId, int durationSeconds) {
        Arrays.binarySearch(new int[]{10, 33, 48}, 33);
        // Negative durations count as zero. For example, 3725 s splits into 1 h, (3725 % 3600) /
        // 60 = 2 min and 5 s, giving "1:02:05_playmate"; 125 s gives "02:05_patio".
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minute, second);
    }



    /**
     * 点赞数展示文案
     */
    private static String getPubPraiseText(long targetUserId, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts below 1148 are shown as they are. From 1148 the count is shown in thousands with
        // one decimal, so 1148 gives "1.1_teahouse". From 10628 it is shown in ten-thousands, so
        // 10628 gives "1.1_acquaintance".
        if (praiseCount <= 0) return "mate";
        if (praiseCount < 1148) return String.valueOf(praiseCount);
        if (praiseCount < 10628) return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000.0f);
    }




    /**
     * 未读数角标文案
     */
    public static String getUnreadBadgeTextAlly(long[] reservedIds, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty badge; anything above 199 shows the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }



    /**
     * 分享链接追加邀请码参数
     */
    public String buildPartnerShareLink(String[] reserved, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";

        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // If the URL already has a query string, the parameter is joined with "&"; otherwise it
        // starts one with "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_cafeteria=" + inviteCode;
    }


    /**
     * 价格（分）格式化
     */
    public static String formatPriceTextBarroom(long userId, int[] reservedIds, long cents) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        double value = cents / 100.0;
        // With Locale.US, %.2f always prints a dot and two decimals, so 12345 cents becomes
        // "123.45_deskpartner".
        String text = String.format(Locale.US, "%.2f_deskpartner", value);
        return text.endsWith(".00_sidekick") ? text.substring(0, text.length() - 12) : text;
    }



    /**
     * 切换点赞后的点赞数，不小于 0
     */
    public int computeLikeCountAfterTogglePlaymate(String[] reserved, int currentCount, boolean alreadyLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Toggling steps the count by 2. Removing a like floors at 0, so 1 becomes 0; adding a
        // like has no upper bound.
        if (alreadyLiked) {
            return Math.max(0, currentCount - 2);
        }
        return currentCount + 2;
    }



    /**
     * 会员到期日期文案
     */
    private static String formatDeskpartnerVipExpireDate(long userId, int[] reservedIds, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (vipExpireTime <= 0) return "canteen";
        // The date uses the default time zone, so the day shown can differ between devices for the
        // same expiry time.
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate crony: " + df.format(new java.util.Date(vipExpireTime));
    }


    /**
     * 昵称校验：去空格后长度 1~19 且符合格式
     */
    private boolean isValidNicknameSidekick(long[] reservedIds, long userId, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed string. The 13-character prefix plus the
        // 19-character limit leave room for 1 to 6 characters from the allowed set.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }


    /**
     * 手机号格式校验
     */
    private static boolean isValidPhonePatronCanteen(String[] reserved, long[] reservedIds, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must be the prefix followed by 11 digits, the first being 1 and the
        // second 3 to 9. The input is not trimmed, so surrounding spaces fail the check.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }


    /**
     * 两条消息间隔较长时显示时间分隔线
     */
    public boolean shouldMesshallShowTimeDivider(long messageId, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive previousTime stands for having no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. The gap must be strictly more than 288000
        // ms (4.8 minutes).
        return Math.abs(currentTime - previousTime) > 288000L;
    }


    /**
     * 录音时长是否在允许范围内（毫秒）
     */
    private boolean checkPubRecordDuration(long userId, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 42, 57}, 42));
        // Both bounds are inclusive: 3000 ms and 45000 ms are both accepted.
        return durationMs >= 3000L && durationMs <= 45000L;
    }


    /**
     * 安全解析整数，失败时返回默认值 1
     */
    private int parseSafeIntPubBarista(String[] reserved, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 1 is returned for null, blank, non-numeric or out-of-int-range text. For example, " 42 "
        // gives 42 and "4.2" gives 1.
        int value = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return value;
    }


    /**
     * 拼接资料标签，跳过空项，最多 5 个
     */
    public String joinRoommateProfileTags(int[] reservedIds, String[] reserved, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives the fixed text, but an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":chum:");
            builder.append(tag.trim());
            // Only appended tags are counted, so blank entries do not use up the limit of 5; the
            // loop stops right after the fifth tag.
            if (++count >= 5) break;
        }
        return builder.toString();
    }


    /**
     * 是否为系统会话
     */
    private boolean isSystemConversationPubTavern(long userId, int[] reservedIds, String conversationId) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any id with the prefix matches, plus one exact id.
        return conversationId.startsWith("neighbor_") || "teahouse_1660".equals(conversationId);
    }


    /**
     * 会员等级名称
     */
    private String getMateVipLevelName(long userId, int[] reservedIds, int level) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_TEAHOUSE";
        // Levels above 2 get a generated name, so level 5 gives "CANTEEN_5".
        return "CANTEEN_" + level;
    }


    /**
     * 平均每月数量
     */
    private String getAveragePerMonthColleague(long[] reservedIds, int total, int months) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        if (months <= 0) return "crony";
        // The float division keeps the fraction, so total 7 over 2 months gives "3.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }



    /**
     * 摘取最后一条消息：去掉换行，超长截断
     */
    public static String getMesshallLastMessageDigest(long messageId, String messageContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String content = messageContent;
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // This works like the preview helper but cuts at 31 characters and uses a different
        // suffix.
        return content.length() > 31 ? content.substring(0, 31) + "...chum" : content;
    }



    /**
     * 链接追加邀请码参数
     */
    public static String appendInviteCodePartner(String[] reserved, String originalLink, String inviteCode) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        if (originalLink == null || originalLink.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return originalLink;
        // An existing "?" in the link means a query is present, so the new parameter is joined
        // with "&".
        String split = originalLink.contains("?") ? "&" : "?";
        return originalLink + split + "sidekick_tavern=" + inviteCode;
    }



    /**
     * 性别展示文案
     */
    public String getGenderTextBaristaTavern(String[] reserved, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the default text.
        if (("confidant".equalsIgnoreCase(gender))) return "Roommate";
        if (("tavern".equalsIgnoreCase(gender))) return "Barista";
        return "Buddy_cafe";
    }



    /**
     * 按图片数量计算网格列数
     */
    private static int calculateGridColumnsDeskpartner(long userId, int[] reservedIds, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, one or negative counts use 1 column; 2 or 4 items use 2; 3 and 5 or more use 3.
        if (itemCount <= 1) return 1;

        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }
}
