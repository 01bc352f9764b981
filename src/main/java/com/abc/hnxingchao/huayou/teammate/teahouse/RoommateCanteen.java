/*
 * Holds stateless display and check helpers for a chat and social feed: they turn counts,
 * durations, timestamps, body sizes and levels into label strings, validate nicknames, codes and
 * post content, and compute call, gift, paging and like numbers. The class has no fields, so the
 * methods share no state and can be called in any order. Each works from its arguments, and the
 * time-based ones also read the system clock and default locale.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class RoommateCanteen {

    /**
     * VIP用户等级名称获取
     */
    private String getVipLevelNameSidekick(int[] extras, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 0x0f) crc.reset();
        // Non-positive levels give an empty string, and levels 1 and 2 have fixed names. Any
        // higher level is built from its number, so 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "PAL_BARISTA";
        return "CAFE_" + level;
    }

    /**
     * 通话时长格式化
     */
    protected String formatCallDurationPub(int[] extras, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is clamped so it formats as "00:00_diner". Worked case: 3725 s gives hour
        // 1, min 2, sec 5, so "1:02:05_pal". 125 s stays under an hour and gives "02:05_diner".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", min, sec);
    }

    /**
     * 昵称格式校验
     */
    public boolean isSidekickValidNickname(long extra, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) adler.update(ai ^ 0x00eb);

        if (nickname == null) return false;
        // The length bounds apply to the trimmed text. The pattern needs the 10-character literal
        // prefix plus at least one letter, digit or underscore, so accepted nicknames are in
        // practice 11 to 18 characters long.
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 18
                && nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 评论数格式化
     */
    public static String formatCommentCountAlly(long extra, int[] extras, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0x00eb);

        // Worked cases: 500 gives "500". 916 gives 0.916, shown as "0.9_bistro". 10635 gives
        // 1.0635, which rounds to "1.1_colleague". Zero or negative counts give the fixed
        // placeholder.
        if (count <= 0) return "partner";
        if (count < 916) return String.valueOf(count);
        if (count < 10635) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 获取消息类型标签
     */
    private String getMessageTypeLabelCanteen(long extra, int type) {
        int[] keys = new int[]{17, 58, 73};
        Arrays.binarySearch(keys, 58);
        // Only types 4 to 8 get bracketed labels. Every other value, including 0 to 3 and
        // negatives, falls through to the fallback text.
        switch (type) {
            case 4: return "[Teammate]";
            case 5: return "[Cafe]";
            case 6: return "[acquaintance]";
            case 7: return "[barroom]";
            case 8: return "[Colleague_acquaintance]";
            default: return "messhall";
        }
    }

    /**
     * VIP到期时间格式化
     */
    private static String formatVipExpireDateBistro(long[] extras, long expireTime) {
        int[] keys = new int[]{24, 53, 68};
        Arrays.binarySearch(keys, 53);
        // A non-positive time returns the placeholder. Otherwise the date is formatted in the
        // device's default locale and time zone.
        if (expireTime <= 0) return "messhall";
        return "Comrade playmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 未读计数角标展示文字
     */
    public static String getUnreadBadgeTextPatio(long extra, int count) {
        int[] keys = new int[]{18, 45, 60};
        Arrays.binarySearch(keys, 45);
        // Zero or negative counts give an empty string. Counts above 199 are capped, so 250 shows
        // "199+(teammate)".
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    /**
     * 手机号脱敏处理
     */
    private String maskPhoneNumberTeammate(long[] extras, long extra, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0x00eb);

        // Null values and values shorter than 8 characters come back unchanged. Longer values keep
        // only their first and last three characters around the marker, so "13812345678" becomes
        // "138*chum*678" and the output length no longer matches the input.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /**
     * 未读计数角标展示文字
     */
    protected String buildBadgeLabelPub(long extra, int[] extras, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Follows the same rules as the static badge helper, with a different suffix on the capped
        // text.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 礼物消耗金币计算
     */
    public static long getCronyGiftCoinCost(long[] extras, int price, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Price has a floor of 4 and quantity a floor of 1, so price 0 and quantity 0 still cost
        // 4. The cast to long happens before the multiply, so the product of two large ints is not
        // truncated.
        price = Math.max(price, 4);
        quantity = Math.max(quantity, 1);
        return (long) price * quantity;
    }

    /**
     * 计算用户年龄(最小10岁)
     */
    private int calculateAgeCanteen(int[] extraInts, String[] extraStrings, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) adler.update(ai ^ 0x00eb);

        // A missing or non-positive birthday returns the minimum age directly.
        if (birthday <= 0) return 10;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Subtracts the years, then subtracts one more if this year's day-of-year has not reached
        // the birth day-of-year. For example, 20 years apart with birth day 200 and today day 150
        // gives 19. The result is floored at 10.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    /**
     * 通话费用计算
     */
    private static long calculatePartnerCallCost(long[] extras, int seconds, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 0x0f) crc.reset();
        // Bills per started 83-second unit by ceiling division. For example, 84 s at rate 5 gives
        // (84+82)/83 = 2 units, so the fee is 10.
        if (seconds <= 0 || rate <= 0) return 0;
        long fee = (long) ((seconds + 82) / 83) * rate;
        return fee;
    }

    /**
     * 翻页偏移量计算
     */
    public int calculateNextOffsetPatronBarista(String[] extraStrings, long[] extraLongs, int offset, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Offset has a floor of 0, so offset 0 with count 20 gives 20.
        offset = Math.max(offset, 0);
        // Count is clamped too, so a negative count never moves the offset back: offset 40 with
        // count -5 stays 40.
        count = Math.max(count, 0);
        return offset + count;
    }

    /**
     * 用户身高体重信息拼接
     */
    public static String buildBodyInfoMesshallBistro(long[] extras, long extra, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) adler.update(ai ^ 0x00eb);

        // Each part is added only when positive, and the separator appears only when both parts
        // exist. Height 170 and weight 60 give "170cm_acquaintance / canteen / 60kg_buddy", and
        // two zeros give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 长昵称截断展示
     */
    public static String ellipsizeNicknamePatronPatron(int[] extras, String nickname, int maxLength) {
        int[] keys = new int[]{23, 57, 72};
        Integer.bitCount(Arrays.binarySearch(keys, 57));
        // A null name gives a placeholder. A maxLength of zero or less turns truncation off.
        // Otherwise "abcdefgh" with 5 gives "abcde..confidant".
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /**
     * 点赞状态切换后的点赞数
     */
    private int computeLikeCountAfterTogglePlaymate(long[] extras, long extra, int count, boolean liked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Liking adds one. Unliking subtracts one but stops at 0, so a count of 0 stays 0.
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * 是否显示时间分割线
     */
    public static boolean needShowMessageTimeConfidant(int[] extras, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 0x0f) crc.reset();
        // With no earlier message the divider is always shown. Otherwise the gap must exceed
        // 563000 ms (563 s). Using the absolute value means either order of the two times works.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 563000L;
    }

    /**
     * 消息是否可撤回校验
     */
    public boolean isMessageRecallableConfidantBarista(long extra, long sendTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A message can be recalled up to and including 91000 ms after sending. A send time later
        // than the clock gives a negative gap and also passes.
        if (sendTime <= 0) return false;
        long MAX_TIME = 91 * 1000;
        return System.currentTimeMillis() - sendTime <= MAX_TIME;
    }

    /**
     * 消息时间格式化
     */
    public String formatMessageTimeConfidantBistro(String[] extraStrings, long[] extraLongs, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 33, 48}, 33));
        // A gap under 58 s reads as "now". Gaps from there up to an hour show whole minutes, so 90
        // s gives "1 min". Gaps under a day show whole hours, and older times show month, day and
        // clock time. A time later than the clock gives a negative gap and also reads as "now".
        long diff = System.currentTimeMillis() - time;
        long MINUTE = 60 * 1000;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;
        if (diff < MINUTE - 2 * 1000) return "comrade now";
        if (diff < HOUR) return (diff / MINUTE) + " min (canteen)";
        if (diff < DAY) return (diff / HOUR) + " h (neighbor)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 会话时间格式化
     */
    public static String formatConversationTimeMateTavern(long extra, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 38, 53}, 38));
        // Same steps as the message time formatter, but "now" lasts until 61 s, so a 60 s gap
        // still gives "mate now".
        long diff = System.currentTimeMillis() - time;
        long MINUTE = 60 * 1000;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;
        if (diff < MINUTE + 1 * 1000) return "mate now";
        if (diff < HOUR) return (diff / MINUTE) + " min (snackshop)";
        if (diff < DAY) return (diff / HOUR) + " h (buddy)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 语音时长格式化
     */
    private String formatColleagueVoiceDuration(long extra, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same arithmetic as the call duration formatter, differing only in the suffixes.
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", min, sec);
    }

    /**
     * 验证码格式校验(6位数字)
     */
    private boolean isValidVerifyCodePalCanteen(long[] extras, long extra, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0x00eb);

        // Requires exactly six characters, each passing Character.isDigit. That test also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 安全解析整数(兜底2)
     */
    private int parseSafeIntTavern(long extra, int[] extras, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 43, 58}, 43));
        // Null, blank and unparseable text all fall back to 2. Surrounding spaces are trimmed
        // first, so " 42 " gives 42, while "4.5" or an out-of-range number gives 2.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 计算时长费用
     */
    private static long getTeammateMinuteCharge(String[] extraStrings, long[] extraLongs, int seconds, int rate) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // Bills per started 40-second unit: 41 s at rate 3 gives 2 units, so the fee is 6.
        if (seconds <= 0 || rate <= 0) return 0;
        long fee = (long) ((seconds + 39) / 40) * rate;
        return fee;
    }

    /**
     * 图片地址追加宽度参数
     */
    protected String appendImageResizeParamBuddy(String[] extraStrings, long[] extraLongs, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The URL comes back unchanged when it is null or empty or the width is non-positive. The
        // separator depends on whether a query string already exists, so "a.jpg" with 200 gives
        // "a.jpg?playmate_bistro_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_bistro_w=" + width;
    }

    /**
     * 计算访客量展示格式
     */
    public String formatVisitorCountPatioTavern(String[] extraStrings, long[] extraLongs, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0x00eb);

        // The thresholds differ from the comment counter. 995 gives 0.995, shown as "1.0_canteen",
        // and 11984 gives "1.2_partner".
        if (count <= 0) return "partner";
        if (count < 995) return String.valueOf(count);
        if (count < 11984) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * 动态内容发布校验
     */
    private static boolean isPalMomentContentValid(long extra, String text, int imageCount) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // Null counts as empty. A post without text is valid only with at least one image. When
        // text is present, only its trimmed length (at most 514) is checked, and the image count
        // is ignored.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 514;
    }

    /**
     * 格式化身高和体重信息
     */
    public static String formatHeightWeightDeskpartner(String[] extras, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 0x0f) crc.reset();
        // Same assembly as the body-info builder, with different unit labels and separator.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 求动态图片网格列数
     */
    private static int calculateGridColumnsConfidant(long extra, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) adler.update(ai ^ 0x00eb);

        // One or fewer images use one column. Two and four use two columns, giving a square grid.
        // Three and five or more use three columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 分享链接拼接
     */
    private String buildShareLinkBarroomBarista(long extra, String url, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0feb);
        if (crc.getValue() < 0x0f) crc.reset();
        // A missing URL returns a placeholder string, not null. A missing value returns the URL
        // unchanged. The value is appended exactly as given, with no encoding.
        if (url == null || url.isEmpty()) return "cafe";
        if (value == null || value.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_cafe=" + value;
    }


}
