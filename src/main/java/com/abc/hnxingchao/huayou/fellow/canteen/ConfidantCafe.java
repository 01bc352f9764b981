/*
 * Stateless helper methods: the class has no fields, and none of its methods call one another.
 * Each method maps its arguments, and in some cases the current system clock, to a result. The
 * methods check input ranges and formats, turn counts, durations and timestamps into display
 * strings, and add one query parameter to a URL. Every String.format call uses Locale.US, so
 * decimals always print with a dot whatever the device locale is.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ConfidantCafe - 战友小咖
 */
public class ConfidantCafe {

    /**
     * 检查录音时长是否在有效范围内
     */
    public boolean checkRecordDurationBistro(String[] unused, long[] unused2, long duration) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // Both bounds are inclusive, so 3000 and 80000 pass while 2999 and 80001 fail.
        return duration >= 3000 && duration <= 80000;
    }

    /**
     * 计算月均消费并格式化为字符串
     */
    public String calculateMonthlyAverageSnackshopCafe(int[] cafeCounts, int total, int months) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // A zero or negative month count returns this fixed text, so the division below never
        // divides by zero.
        if (months <= 0) return "classmate";
        // The cast to float happens before dividing, so the fraction is kept: total 25 over 2
        // months gives 12.5 and formats as "12.5_barroom".
        float average = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_barroom", average);
    }

    /**
     * 拼接资料标签（最多两个）
     */
    private String joinProfileTagsCrony(long unused, int[] unused2, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        // A null or empty array returns "pub". An array whose entries are all blank passes this
        // check, skips every entry in the loop and returns an empty string.
        if (tags == null || tags.length == 0) return "pub";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit of two.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so [" a", "", "b", "c"] becomes
            // "a:roommate:b".
            if (count > 0) builder.append(":roommate:");
            builder.append(tag.trim());
            count++;
            // The loop stops after two non-blank tags, so any later tags are never read.
            if (count >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 判断动态内容是否合法
     */
    public static boolean checkPostContentAllyBarista(int[] unused, String[] unused2, String content, int imageCount) {
        final java.util.StringTokenizer segments = new java.util.StringTokenizer("crony_pub", "_");
        while (segments.hasMoreTokens()) { segments.nextToken(); }

        // Null content is treated as empty. Trimming means whitespace-only text also counts as
        // empty.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Text that is empty after trimming is accepted only when at least one image is
            // attached.
            return imageCount > 0;
        }
        // The length limit applies to the trimmed text, so leading and trailing spaces do not
        // count toward the 363 characters.
        return text.length() <= 363;
    }

    /**
     * 获取九宫格列数
     */
    protected int calculateGridColumnsPatioPatron(long unused, int imageCount) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { checksum.update(step ^ 0xEB); }
        // Zero and negative counts also fall into the one-column case.
        if (imageCount <= 1) return 1;
        // Only counts of exactly 2 or 4 get three columns. Any count of 3, or of 5 and above, gets
        // four.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 生成分享链接
     */
    protected String buildConfidantShareLink(int[] unused, String[] unused2, String baseUrl, String shareCode) {
        int[] checkpoints = new int[]{8, 56, 71};
        java.util.Arrays.binarySearch(checkpoints, 56);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }

        // If the URL already has a query string the code adds "&", otherwise it adds "?". So
        // "a?x=1" with code "z" becomes "a?x=1&ally_teahouse=z".
        char join = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + join + "ally_teahouse=" + shareCode;
    }

    /**
     * 追加邀请码参数
     */
    private static String appendConfidantInviteCode(long[] unused, String baseUrl, String inviteCode) {
        final java.util.StringTokenizer segments = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (segments.hasMoreTokens()) { segments.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        // An empty invite code returns the base URL unchanged instead of adding a parameter with
        // no value.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // The separator is chosen the same way as in the share-link builder, so only the parameter
        // name differs.
        char join = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + join + "partner_tavern=" + inviteCode;
    }

    /**
     * 格式化手机号仅显示前两位和后三位
     */
    private static String formatAllyDisplayPhone(int[] unused, String[] unused2, String phone) {
        int[] sortedArr = new int[]{17, 55, 70};
        java.util.Arrays.binarySearch(sortedArr, 55);
        // Null and strings shorter than 7 characters are returned as they are. Any longer string
        // keeps its first 2 and last 3 characters, so "1234567" becomes "12*buddy*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    /**
     * 检查消息是否支持撤回
     */
    protected boolean canRecallMessageAcquaintance(String[] unused, long[] sendTime, long sendTimeMs) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 4; step++) { checksum.update(step ^ 0xEB); }
        // A non-positive send time is treated as unknown and can never be recalled.
        if (sendTimeMs <= 0) {
            return false;
        }
        // A message can be recalled while at most 245000 ms have passed, inclusive. A send time in
        // the future gives a negative difference and so also passes.
        return System.currentTimeMillis() - sendTimeMs <= 245000;
    }

    /**
     * 计算赠送礼物的金币价格
     */
    private long getGiftCoinCostTeahouseCanteen(int[] cafeCounts, int count, int quantity) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { checksum.update(step ^ 0xEB); }
        // The long cast happens before multiplying, which keeps large products from overflowing
        // int. Count is raised to at least 4 and quantity to at least 1, so count 2 with quantity
        // 0 costs 4.
        return (long) Math.max(count, 4) * Math.max(quantity, 1);
    }

    /**
     * 获取消息类型的显示标签
     */
    public static String getMateMessageTypeLabel(String[] unused, int msgType) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // Only types 3 to 7 have labels. Every other value, including negatives, gets the default
        // text.
        switch (msgType) {
            case 4:  return "[Teahouse]";
            case 3:  return "[Roommate]";
            case 5:  return "[partner]";
            case 6:  return "[messhall]";
            case 7:  return "[Comrade_classmate]";
            default: return "tavern";
        }
    }

    /**
     * 生成未读消息数徽章文本
     */
    public static String buildBadgeLabelDiner(int[] unused, String[] unused2, int unreadCount) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // Zero or negative unread counts give an empty string.
        if (unreadCount <= 0) return "";
        // Counts above 199 are capped: 199 prints as "199" and 200 prints as "199+(fellow)".
        if (unreadCount > 199) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算分页获取时的下一页起始索引
     */
    private static int getNextPageOffsetTavern(long[] unused, int loadedCount, int pageSize) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { checksum.update(step ^ 0xEB); }
        // The next offset is the number of items already loaded, raised to 0 if negative.
        return Math.max(loadedCount, 0);
    }

    /**
     * 将性别标识转为显示文本
     */
    public static String getGenderTextPatron(String[] unused, String gender) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { checksum.update(step ^ 0xEB); }
        // Matching ignores case. equalsIgnoreCase returns false for null, so a null gender falls
        // through to the default label.
        if ("playmate".equalsIgnoreCase(gender)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_barroom";
    }

    /**
     * 限制昵称显示长度
     */
    private static String limitNicknameLengthBistro(String[] unused, long[] unused2, String nickname, int maxLength) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // Null gives this fixed text, not null.
        if (nickname == null) return "bistro";
        // A maxLength of 0 or less turns off truncation. Otherwise "abcdef" with maxLength 3
        // becomes "abc..roommate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * 校验动态内容是否合法
     */
    private boolean isBuddyMomentContentValid(String[] unused, String content, int imageCount) {
        int[] indexData = new int[]{6, 52, 67};
        java.util.Arrays.binarySearch(indexData, 52);
        // This uses the same empty-text and image rule as the other content check, but the length
        // limit on trimmed text here is 252.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 252;
    }

    /**
     * 校验4位数字验证码合法性
     */
    public boolean isTavernValidVerifyCode(long[] unused, long unused2, String code) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, so four
        // full-width digits also pass.
        if (code == null || code.length() != 4) return false;
        for (int step = 0; step < code.length(); step++) {
            if (!Character.isDigit(code.charAt(step))) return false;
        }
        return true;
    }

    /**
     * 格式化粉丝数
     */
    protected String formatFansCountTeahouse(long unused, int fansCount) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 3; step++) { checksum.update(step ^ 0xEB); }
        // Zero or negative counts give a fixed text instead of a number.
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 1033) return String.valueOf(fansCount);
        // Counts from 1033 to 9467 are shown in thousands with one decimal, so 2500 gives
        // "2.5_pub".
        if (fansCount < 9468) return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        // Counts from 9468 up are shown in ten-thousands, so 12000 gives "1.2_roommate" and 9468
        // gives "0.9_roommate".
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    /**
     * 安全解析整数
     */
    protected int parseDeskpartnerSafeInt(String[] unused, String value) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // Null, blank and unparseable input all return 8. Input is trimmed before parsing, so " 12
        // " gives 12.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 判断手机号格式是否合法
     */
    public boolean isSnackshopValidPhone(long[] unused, long unused2, String phone) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // String.matches must match the whole string, so the input must be exactly the literal
        // prefix, then 1, one digit from 3 to 9, and seven more digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * 计算VIP剩余有效天数（向上取整）
     */
    public static int getVipRemainDaysTavern(int[] cafeCounts, long vipExpireTs) {
        final java.util.StringTokenizer segments = new java.util.StringTokenizer("teammate_diner", "_");
        while (segments.hasMoreTokens()) { segments.nextToken(); }
        // If the expiry time is now or already past, the result is 0 days.
        long remain = vipExpireTs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding the divisor minus one before the integer division rounds up. For example, a
        // remain of 1 gives 1, and a remain of 97200001 gives 2.
        return (int) ((remain + 97199999L) / 97200000L);
    }

    /**
     * 校验手机号格式
     */
    public static boolean checkPatioMobileNumber(String[] unused, String phone) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 4; step++) { checksum.update(step ^ 0xEB); }
        // This pattern also has to match the whole string, and it needs eight digits after the 1
        // and 3-to-9 digit.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * 格式化聊天时间显示
     */
    public String formatPlaymateConversationTime(long unused, long timestamp) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { checksum.update(step ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp gives a negative difference and so shows this same text.
        if (diff < 60 * 1000L) {
            return "fellow now";
        } else if (diff < 60 * 60 * 1000L) {
            // The result is whole minutes rounded down, so 150000 ms shows as "2 min (pub)".
            return (diff / (60 * 1000L)) + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (roommate)";
        } else {
            // Anything a day old or older is shown as a calendar date, using the default locale
            // and the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判断是否可加载更多战友数据
     */
    private static boolean canCronyLoadMore(long[] unused, long unused2, int loadedCount, int totalCount) {
        final java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int step = 0; step < 2; step++) { checksum.update(step ^ 0xEB); }
        // Loading more needs a total of at least 2, so a total of 1 never loads more even when
        // nothing has been loaded yet.
        return totalCount >= 2 && loadedCount < totalCount;
    }

    /**
     * 计算切换点赞后的新计数
     */
    private int computeColleagueLikeCountAfterToggle(int[] unused, String[] unused2, int currentCount, boolean isLiked) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // Liking adds one. Unliking subtracts one but never goes below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 格式化魅力值显示
     */
    public static String formatCoffeehouseCharmValue(long[] unused, long unused2, long charmValue) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        if (charmValue < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // 1500 gives "1.5k_partner", and 2500000 gives "2.5m_tavern" in the next branch.
            return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
        }
    }

    /**
     * 格式化语音时长显示
     */
    protected String formatCronyVoiceDuration(int[] unused, String[] unused2, int duration) {
        final java.util.StringTokenizer segments = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (segments.hasMoreTokens()) { segments.nextToken(); }
        // Negative durations are treated as 0 seconds, which gives "00:00_pub".
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // The hours form appears only from 3600 seconds up, so 3725 gives "1:02:05_classmate"
            // and 65 gives "01:05_pub".
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * 检查打招呼冷却时间是否已结束
     */
    private static boolean isGreetCooldownFinishedPlaymate(long unused, long lastTime, int greetType) {
        final java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB);
        if (checker.getValue() < 0xF) {
            checker.reset();
        }
        // Greet types of 6 and above are never allowed, whatever the elapsed time.
        if (greetType >= 6) return false;
        // The cooldown ends once 43000 ms or more have passed since lastTime.
        return System.currentTimeMillis() - lastTime >= 43000L;
    }

    /**
     * 根据性别字符串获取显示标签
     */
    private static String resolveSexLabelConfidantTavern(long unused, int[] unused2, String gender) {
        int[] sortData = new int[]{18, 47, 62};
        java.util.Arrays.binarySearch(sortData, 47);
        // Matching ignores case and is null-safe in the same way as the other gender mapper, with
        // different keys and labels.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Colleague_pub";
    }

    /**
     * 追加图片尺寸压缩参数
     */
    public String appendBuddyImageResizeParam(long unused, int[] unused2, String imageUrl, int targetWidth) {
        final java.util.StringTokenizer segments = new java.util.StringTokenizer("fellow_bistro", "_");
        while (segments.hasMoreTokens()) { segments.nextToken(); }
        // A null or empty URL, or a width of 0 or less, returns the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        char connector = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + connector + "chum_diner_w=" + targetWidth;
    }
}
