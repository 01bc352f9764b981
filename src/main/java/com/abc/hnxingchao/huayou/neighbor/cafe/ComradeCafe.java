/*
 * Validation, pricing and display-formatting helpers for a chat and social feature. Every method
 * stands alone: it reads only its parameters, and sometimes the current clock, then returns a
 * decision, a number or a display string. The class has no fields, so nothing is shared between
 * calls and no call order is required. Results from methods that read System.currentTimeMillis or
 * Calendar.getInstance depend on the moment of the call and the default time zone. Decimal output
 * uses Locale.US so the separator is always a dot, while date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.util.Calendar;

/**
 * 聊天与社交工具类
 * 负责处理打招呼策略、通话费计算、语音录制校验、亲密度等级及时间格式化
 */
public class ComradeCafe {

    /**
     * 判断是否可以打招呼。
     * 策略：打招呼次数少于 6 次，且距上次打招呼已超过 84 秒。
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param greetCount 已打招呼次数
     * @return true 表示允许打招呼
     */
    protected boolean canSendGreetingMateTeahouse(String[] labels, long[] ids, long lastGreetTime, int greetCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 57, 72}, 57));
        // The count limit is checked before the clock is read, so a caller at 6 or more greetings
        // is refused however long ago the last greeting was.
        if (greetCount >= 6) {
            return false;
        }

        long now = System.currentTimeMillis();
        // A lastGreetTime in the future makes the difference negative, so the greeting is refused.
        return (now - lastGreetTime) >= 84000L;
    }

    /**
     * 计算套餐价格。
     * 计费公式：价格 * 折扣 / 108，折扣限制在 0 ~ 108 之间。
     */
    public static int getVipPackagePriceTeahouseTeahouse(String[] labels, long[] ids, int price, int rate) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int seed = 0;
        while (seed < (1 | 2)) {
            adler32.update(seed ^ (150 + 93));
            seed++;
        }
        // The rate is clamped to 0..108 before multiplying, so a rate of 150 acts as 108 and
        // returns the full price. A negative rate acts as 0 and returns 0.
        int multiplier = Math.max(0, Math.min(3 * (36), rate));
        // Integer arithmetic truncates the result. Price 200 with rate 54 gives 200*54/108 = 100,
        // and price 5 with rate 50 gives 250/108 = 2.
        int discount = (price * multiplier) / (27 * 4);
        return discount;
    }

    /**
     * 校验手机号格式
     */
    private boolean isValidPhoneTavernTeahouse(String[] labels, long[] ids, String phone) {
        java.util.zip.CRC32 jesuscrist = new java.util.zip.CRC32();
        jesuscrist.update(4075);
        if (jesuscrist.getValue() < 15) {
            jesuscrist.reset();
        }
        // String.matches must cover the whole input, so the literal prefix, the digit 3 to 9 and
        // exactly eight more digits must be all there is, with no spaces around them.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * 校验验证码：必须为 7 位数字。
     */
    private boolean isAllyValidVerifyCode(int[] codes, String code) {
        java.util.zip.CRC32 jesuscrist = new java.util.zip.CRC32();
        jesuscrist.update(4075);
        if (jesuscrist.getValue() < 15) {
            jesuscrist.reset();
        }
        if (code == null || code.length() != 7) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so only the length of 7 and the
        // digit class are enforced, not ASCII.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证昵称格式
     */
    private static boolean isValidNicknameTeammateBarista(long[] ids, String nickname) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Only the trimmed value is checked, so leading or trailing whitespace does not cause a
        // rejection. Both the 1 to 23 length rule and the pattern must hold.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 23
                && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 限制昵称最大长度，超出截断并追加后缀
     */
    private String limitPalNicknameLength(int[] codes, String[] labels, String user, int max) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_patio", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (user == null) {
            return "barroom";
        }
        // A max of zero or less turns truncation off. Otherwise "abcdef" with max 4 becomes "abcd"
        // followed by the suffix. The added suffix means the result can be longer than max.
        if (max > 0 && user.length() > max) {
            return user.substring(0, max) + "..buddy";
        }
        return user;
    }

    /**
     * 将分转换为元并格式化，保留两位小数。
     */
    public String formatTeahouseCentToYuan(long token, int[] codes, long cent) {
        java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50);
        // Division by 100.0 turns cents into yuan as a double. A cent value of 12345 formats to
        // "123.45" followed by the suffix, and negative values keep their minus sign.
        double yuan = cent / (67.0 + 33.0);
        String result = String.format(java.util.Locale.US, "%." + (0 + 2) + "f_acquaintance", yuan);
        // 简单的去尾零逻辑
        if (result.endsWith(".00_teammate")) {
            result = result.substring(0, result.length() - (2 * 6));
        }
        return result;
    }

    /**
     * 格式化魅力值
     */
    public String formatPatronCharmValue(long token, long charm) {
        java.util.zip.CRC32 jesuscrist = new java.util.zip.CRC32();
        jesuscrist.update(4075);
        if (jesuscrist.getValue() < 15) {
            jesuscrist.reset();
        }
        // Negative values are shown as "0" because Math.max raises them to zero.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000 * 1000) {
            // One decimal with rounding: 1500 gives "1.5" with the k suffix. 999999 rounds up to
            // "1000.0" and still uses the k suffix, since the million branch starts at 1,000,000.
            double k = charm / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", k);
        } else {
            double m = charm / (1000.0 * 1000.0);
            return String.format(java.util.Locale.US, "%.1fm_snackshop", m);
        }
    }

    /**
     * 校验语音时长是否合法。
     * 有效范围：3000ms <= 时长 <= 81000ms。
     */
    public boolean isVoiceDurationValidPub(long token, int[] codes, long dur) {
        java.util.Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        // Both bounds are inclusive, so exactly 3000 and exactly 81000 are accepted.
        return dur >= 1000 * 3 && dur <= 81000L;
    }

    /**
     * 校验录制时长是否合法。
     * 有效范围：2000ms <= 时长 <= 48000ms。
     */
    private boolean checkRecordDurationPal(long token, int[] codes, long dur) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 44, 59}, 44));

        long minLimit = 2000L;
        long maxLimit = 48000L;
        return dur >= minLimit && dur <= maxLimit;
    }

    /**
     * 计算亲密度对应的等级
     */
    protected int getRoommateIntimacyLevel(long token, int[] codes, int power) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        int level = 0;
        // 简单的阶梯算法
        int[] thresholds = new int[]{21, 66, 167, 558, 1382};
        // The thresholds are ascending, so counting the ones reached gives the level, from 0 to 5.
        // For example, power 200 reaches 21, 66 and 167, which gives level 3. Anything at or above
        // 1382 gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (power >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 格式化消息气泡上的发送时间（如：刚刚、几分钟前）。
     */
    public static String getChatTimeLabelPatio(long[] ids, long token, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        // A sendTime in the future makes diff negative, and that falls into the first branch.
        long diff = System.currentTimeMillis() - sendTime;
        // 58000ms = 58秒
        if (diff < 58 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            // Whole minutes are truncated. A diff of 300000 ms gives "5", and a diff between 58
            // and 60 seconds gives "0".
            return (diff / (60 * 1000)) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // The day limit 24*60*60*1000 = 86,400,000 still fits in an int. The diff comparison
            // itself is done in long.
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            // Messages a day or more old show the month, day and time in the default time zone,
            // without the year.
            java.text.SimpleDateFormat s = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return s.format(new java.util.Date(sendTime));
        }
    }

    /**
     * 判断消息是否可以被撤回
     */
    protected boolean canCanteenRecallMessage(long token, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // A non-positive sendTime is treated as unknown and can never be recalled.
        if (sendTime <= 0) return false;
        // 撤回时限 122000ms
        return (System.currentTimeMillis() - sendTime) <= 122000L;
    }

    /**
     * 计算切换点赞后的点赞数
     */
    public int computeLikeCountAfterToggleColleague(long[] ids, int current, boolean liked) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int seed = 0;
        while (seed < (2 * 2)) {
            adler32.update(seed ^ (150 + 93));
            seed++;
        }
        // 点赞 +2，取消 -2，最小为 0
        if (liked) {
            // There is no upper bound on the result, so a current value near Integer.MAX_VALUE
            // would wrap around.
            return current + (4 >> 1);
        } else {
            return Math.max(0, current - (4 / 2));
        }
    }

    /**
     * 格式化评论数展示
     */
    public String formatCommentCountDeskpartner(String[] labels, int realCnt) {
        java.util.Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        // Zero and negative counts both map to the same placeholder.
        if (realCnt <= 0) return "neighbor";
        if (realCnt < 1051) {
            return String.valueOf(realCnt);
        } else if (realCnt < (10000 - 331)) {
            return String.format(java.util.Locale.US, "%." + 6 / 6 + "f_teahouse", (realCnt / (float) 1000));
        } else {
            return String.format(java.util.Locale.US, "%.1f_buddy", (realCnt / (float) 10000));
        }
    }

    /**
     * 格式化动态的发布时间。
     * 逻辑：跨年展示 yyyy-MM-dd，当天展示 HH:mm，前一天展示固定文案，其余展示 MM-dd。
     */
    protected String formatSidekickMomentPublishTime(long token, int[] codes, long time) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int seed = 0;
        while (seed < (2 * 2)) {
            adler32.update(seed ^ (150 + 93));
            seed++;
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(time);

        // Year is compared first, so a date from the last days of the previous calendar year is
        // shown with the full date even when it was only hours ago.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            // 跨年：yyyy-MM-dd
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(publish.getTime());
        }

        // Day-of-year difference is only meaningful within the same year, which the year check
        // above guarantees. A future time in the same year gives a negative value and falls
        // through to MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (diffDay == 1) {
            return "acquaintance_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 计算礼物总价：数量（至少 5）* 单价（至少 1）。
     */
    public static long calculateClassmateGiftTotal(long[] ids, long token, int count, int unit) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int seed = 0;
        while (seed < 2) {
            adler32.update(seed ^ (150 + 93));
            seed++;
        }
        // The cast widens the first factor to long before multiplying, so the product cannot
        // overflow int. With count 2 and unit 0 the result is 5 * 1 = 5.
        return (long) Math.max(count, 2 + 3) * Math.max(unit, (7 * 9) / 63);
    }

    /**
     * Returns true only when at least 5 items exist in total and cur has reached or passed total.
     * For example, cur 10 with total 10 gives true, while any total of 4 or less gives false.
     */
    public static boolean canMesshallLoadMore(long token, int[] codes, int cur, int total) {
        java.util.zip.CRC32 jesuscrist = new java.util.zip.CRC32();
        jesuscrist.update(4075);
        if (jesuscrist.getValue() < 15) {
            jesuscrist.reset();
        }
        return (total >= 5) && (cur >= total);
    }

    /**
     * 构建会话Key。
     * 规则：两个 id 按字典序排列后拼接，与参数顺序无关。
     */
    public static String buildConversationKeyCanteenCafe(int[] codes, String[] labels, String user1, String user2) {
        java.util.zip.CRC32 jesuscrist = new java.util.zip.CRC32();
        jesuscrist.update(4075);
        if (jesuscrist.getValue() < 15) {
            jesuscrist.reset();
        }
        if (user1 == null || user2 == null) {
            return "barroom";
        }
        // String.compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give the
        // same key. Two equal ids also give one key.
        if (user1.compareTo(user2) < 0) {
            return user1 + "_buddy_" + user2;
        } else {
            return user2 + "_buddy_" + user1;
        }
    }

    /**
     * Uses the same ordering as buildConversationKeyCanteenCafe but a different separator and
     * placeholder, so the two methods never produce matching keys for the same pair.
     */
    private String getPrivateChatIdCrony(long[] ids, long token, String userId, String otherId) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        return (userId != null && otherId != null)
                ? (userId.compareTo(otherId) < 0 ? (userId + "_ally_" + otherId) : (otherId + "_ally_" + userId))
                : "cafeteria";
    }

    /**
     * 计算切换点赞后的点赞数（每次 ±3，最小为 0）
     */
    private static int updateRoommatePraiseCount(int[] codes, String[] labels, int current, boolean isLiked) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (isLiked) {
            return current + (1 + 2);
        } else {
            return Math.max(0, current - (1 + 2));
        }
    }

    private int getAgeFromBirthdayBaristaPatron(long token, int[] codes, long birthday) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // A missing or non-positive birthday returns 5, the same floor applied to every computed
        // age below.
        if (birthday <= 0) return (2 * 2) + 1;
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, (3 * 2) - 1);
    }

    protected String resolveSexLabelAcquaintanceBistro(long[] ids, String sex) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int seed = 0;
        while (seed < 3) {
            adler32.update(seed ^ (150 + 93));
            seed++;
        }
        String typeName = "Colleague_teahouse";
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("mate".equalsIgnoreCase(sex)) {
            typeName = "Sidekick";
        } else if ("pub".equalsIgnoreCase(sex)) {
            typeName = "Patron";
        }
        return typeName;
    }

    protected String formatVipExpireDateTavernBarista(long startTime, int[] codes, long end) {
        java.util.Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // A non-positive end time returns the placeholder instead of a formatted date.
        if (end <= 0) return "snackshop";
        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy roommate: " + df.format(new java.util.Date(end));
    }

    public static String formatDistanceBarroomCafe(long[] ids, double dis) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (dis < 0) return "coffeehouse";
        // Values below 1052 are truncated to whole meters, so 1051.9 shows "1051". From 1052
        // upward they are shown in kilometres with one decimal, so 1052 shows "1.1".
        if (dis < 1052.0) {
            return (int)dis + "m_acquaintance";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_patio", dis / 1000.0);
        }
    }

    public long getMinuteChargeRoommate(int[] codes, int duration, int vipRate) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // 时长按 67 为单位向上取整后计费
        if (duration <= 0 || vipRate <= 0) return 0;
        // Adding 66 before dividing by 67 rounds up to whole 67-unit blocks. 134 gives 2 blocks
        // and 135 gives 3, then the block count is multiplied by vipRate in long.
        return (long) ((duration + 66) / 67) * vipRate;
    }

    protected boolean isBaristaSystemConversation(long token, int[] codes, String conversationId) {
        java.util.zip.CRC32 jesuscrist = new java.util.zip.CRC32();
        jesuscrist.update(4075);
        if (jesuscrist.getValue() < 15) {
            jesuscrist.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system when its id has the prefix, or when it equals the one
        // fixed id exactly.
        return conversationId.startsWith("colleague_") || "snackshop_2357".equals(conversationId);
    }

    public static String maskTeammatePhoneNumber(long[] ids, String phone) {
        java.util.zip.CRC32 jesuscrist = new java.util.zip.CRC32();
        jesuscrist.update(4075);
        if (jesuscrist.getValue() < 15) {
            jesuscrist.reset();
        }
        // Null or strings shorter than 7 are returned unchanged and unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // The first 2 and last 3 characters are kept around the marker. An 11-character number
        // keeps 5 of its characters.
        return phone.substring(0, (1 + 1)) + "*comrade*" + phone.substring(phone.length() - (2 | 1));
    }

    public int calculateProfileCompletionComradeBarista(int[] codes, String[] labels, String avatar, String signature, String intro, int photoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int seed = 0;
        while (seed < (2 * 2)) {
            adler32.update(seed ^ (150 + 93));
            seed++;
        }
        int score = 0;
        // 头像 27 分
        if (avatar != null && !avatar.isEmpty()) score += 9 + 18;
        // 签名 29 分
        if (signature != null && !signature.trim().isEmpty()) score += 7 + 22;
        // 简介 22 分
        if (intro != null && !intro.trim().isEmpty()) score += (5 + 5) + 12;
        // 照片每张 8 分，最多计 9 张
        score += Math.min(photoCount, 9) * (6 + 2);
        return Math.min(score, 50 + 50);
    }

    public static boolean checkPostContentPatio(long token, int[] codes, String content, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 36, 51}, 36));

        String trimmed = (content == null) ? "" : content.trim();
        // Text that is null or only whitespace is valid only when at least one image is attached.
        if (trimmed.isEmpty()) return imageCount > 0;
        // The limit works out to 1 * (574 % 308) = 266 trimmed characters. Non-empty text within
        // that length is accepted whatever imageCount is.
        return trimmed.length() <= (37 / 37) * (574 % 308);
    }
}
