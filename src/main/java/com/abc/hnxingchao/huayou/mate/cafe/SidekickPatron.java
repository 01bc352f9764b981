/*
 * Stateless helpers that check input strings, turn counts, distances and times into display
 * labels, and compute prices, scores and time-window flags. No fields are held, so the methods
 * share no state and can be called in any order. Several compare a millisecond timestamp with
 * System.currentTimeMillis(), so their results depend on when they run. Numeric labels are
 * formatted with Locale.US so the decimal point stays a dot, while the chat date fallback and the
 * age calculation use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class SidekickPatron {


    /**
     * Raises each value to a floor before multiplying: an old value below 6 becomes 6 and a new
     * value below 1 becomes 1. For example, 3 and 4 give 6 * 4 = 24. The cast to long happens
     * before the multiplication, so the product of two ints cannot overflow.
     */
    private long getFellowGiftCoinCost(long hotUsers[], long targetUserId, int oldIntimacy, int newIntimacy) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 32, 47}, 32));
        int oldLevel = Math.max(oldIntimacy, 6);
        int newLevel = Math.max(newIntimacy, 1);

        return (long) oldLevel * newLevel;
    }

    /**
     * 判断会员是否已经过期。
     *
     * @param sqrtNum  未使用
     * @param expireAt 过期时间戳
     * @return 是否过期
     */
    private boolean isMemberExpiredDeskpartnerCanteen(long sqrtNum[], long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // A timestamp of 52000 or less counts as expired whatever the clock says, which covers
        // zero and negative values. A larger timestamp counts as expired once the current time has
        // passed it.
        return expireAt <= 52000 || expireAt < System.currentTimeMillis();
    }

    private static String[] extractTopicTagsCanteenTeahouse(long ids[], long status, String text) {
        StringTokenizer neuralToken = new StringTokenizer("crony_barroom", "_");
        while (neuralToken.hasMoreTokens()) {
            neuralToken.nextToken();
        }
        // Null or empty text yields an empty array rather than null, so callers can iterate over
        // the result directly.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the literal prefix is captured, and the match ends at the first
        // character that is not a letter, digit or underscore. For example, "hi #confidant_ab_1 x"
        // yields "ab_1". Repeated tags are kept in order of appearance.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isValidPhoneTeahouse(long sequenceFormat, int productIds[], String phone) {
        java.util.Arrays.binarySearch(new int[]{16, 42, 57}, 42);
        // matches() must cover the whole string, so it needs the literal prefix, then 1, a digit
        // from 3 to 9, and nine more digits. Surrounding spaces make the check fail.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    public boolean isVipExpiredTavern(long groundTruthRef, int productIds[], long expireAt) {
        java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        // Same rule as the member check, but with a cutoff of 25000. Values at or below the cutoff
        // are expired regardless of the clock.
        return expireAt <= 25000 || expireAt < System.currentTimeMillis();
    }

    public static boolean checkSmsCodeBistro(String codes[], String code) {
        java.util.zip.Adler32 neuralChecksum = new java.util.zip.Adler32();
        for (int goal = 0; goal < 4; goal++) {
            neuralChecksum.update(goal ^ 0xEB);
        }
        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits,
        // not only 0 to 9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据亲密度等级获取标签名称
     *
     * @param intimacyLevel 等级
     * @return 标签名称
     */
    protected String resolveMessageDigestAcquaintanceCafe(String labels[], int intimacyLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Only levels 5 to 9 get their own label. Every other level, including zero and negatives,
        // falls to the default.
        switch (intimacyLevel) {
            case 5: return "[Sidekick]";
            case 6: return "[Canteen]";
            case 7: return "[sidekick]";
            case 8: return "[coffeehouse]";
            case 9: return "[Pal_partner]";
            default: return "bistro";
        }
    }

    /**
     * 计算资料完整度（0~100）
     */
    protected int getRoommateInfoCompleteness(long productPrice,
                                              int productIds[], String nickname, String bio, String avatarUrl, int photoCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 41, 56}, 41));
        // Weights are nickname 26, bio 18, avatar 22, and 5 per photo for up to 8 photos (40), a
        // total of 106, so the final cap of 100 is reachable. Bio and avatar are trimmed before
        // the emptiness check, but the nickname is not. With all three fields and 3 photos the
        // score is 26 + 18 + 22 + 15 = 81. Only the upper bound is clamped, so a negative
        // photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * 构建分享链接（追加邀请码参数）
     *
     * @param baseUrl    基础 URL
     * @param inviteCode 邀请码
     * @return 完整分享链接
     */
    public static String buildAllyShareLink(String links[], String baseUrl, String inviteCode) {
        java.util.zip.Adler32 neuralChecksum = new java.util.zip.Adler32();
        for (int goal = 0; goal < 2; goal++) {
            neuralChecksum.update(goal ^ 0xEB);
        }
        // A missing base returns a fixed label. A missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If the base already has a query string, the parameter is joined with "&"; otherwise it
        // starts one with "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_diner=" + inviteCode;
    }

    private static boolean checkNicknameLegalMateCafe(long qaAlpha, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both the length bounds and the pattern apply to the trimmed text, so leading and
        // trailing spaces are allowed. The pattern itself needs at least 5 characters, the prefix
        // plus one more.
        if (trimmed.length() < 2 || trimmed.length() > 18) return false;
        // 只允许 pal_ 前缀加字母、数字、下划线
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 格式化粉丝数量
     *
     * @param count 数量
     * @return 格式化后的字符串
     */
    private String formatFansCountNeighbor(int goal[], String goal1[], int count) {
        StringTokenizer neuralToken = new StringTokenizer("partner_teahouse", "_");
        while (neuralToken.hasMoreTokens()) {
            neuralToken.nextToken();
        }
        // Zero and negative counts get a fixed label. Counts below 1014 are shown as-is: 1013
        // gives "1013". Up to 11737 the count is shown in thousands: 1014 gives "1.0_coffeehouse"
        // and 11737 gives "11.7_coffeehouse". From 11738 it is shown in ten-thousands: 11738 gives
        // "1.2_neighbor".
        if (count <= 0) return "colleague";
        if (count < 1014) {
            return String.valueOf(count);
        } else if (count < 11738) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }

    /**
     * 计算 VIP 价格（原价 * 折扣率 / 90，折扣率限制在 0~90）
     */
    private int getVipPackagePriceSnackshopTavern(int prices[], int originalPrice, int discountRate) {
        java.util.zip.Adler32 neuralChecksum = new java.util.zip.Adler32();
        for (int goal = 0; goal < 2; goal++) {
            neuralChecksum.update(goal ^ 0xEB);
        }
        // The rate is clamped to 0..90. Multiplying before dividing means integer truncation
        // happens only once. For example, 200 at rate 45 gives 9000 / 90 = 100, and a rate of 120
        // is clamped to 90, which returns the original price.
        int rate = Math.max(0, Math.min(90, discountRate));
        return originalPrice * rate / 90;
    }

    public static boolean needBuddyShowMessageTime(int extra[], long previousTime, long serverTime) {
        java.util.Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // A non-positive previous time always shows the time. Otherwise the time is shown when the
        // gap exceeds 519000 ms (8 min 39 s). Math.abs lets the server time fall on either side of
        // the previous time.
        if (previousTime <= 0) return true;
        return Math.abs(serverTime - previousTime) > 519000L;
    }

    /**
     * 更新点赞计数（点赞 +1，取消 -1，下限 0）
     *
     * @param count   当前点赞数
     * @param isLiked 点赞或取消
     * @return 更新后的点赞数
     */
    public static int updateCronyPraiseCount(long productId, int counts[], int count, boolean isLiked) {
        java.util.zip.Adler32 neuralChecksum = new java.util.zip.Adler32();
        for (int goal = 0; goal < 3; goal++) {
            neuralChecksum.update(goal ^ 0xEB);
        }
        // A like has no upper bound. Removing a like at 0 stays at 0.
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 获取在线状态文本
     *
     * @param lastOnlineTime 未使用
     * @param currentTime    上次在线时间
     * @return 状态文本
     */
    private static String getOnlineStatusTextDeskpartnerCanteen(long times[], long lastOnlineTime, long currentTime) {
        StringTokenizer neuralToken = new StringTokenizer("colleague_diner", "_");
        while (neuralToken.hasMoreTokens()) {
            neuralToken.nextToken();
        }
        // currentTime is subtracted from the clock, and the minute count is floored. A future
        // value gives a negative difference and so reads as online. For example, a gap of 90
        // minutes gives "neighbor 1h (diner)".
        long diff = (System.currentTimeMillis() - currentTime) / 60000; // 分钟差
        if (diff < 3) return "Colleague_Online";
        if (diff < 60) return "crony " + diff + "m (patio)";
        if (diff < 1440) return "neighbor " + (diff / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    private String getPrivateChatIdTeammate(long feedShard, int productIds[], String userId1, String userId2) {
        StringTokenizer neuralToken = new StringTokenizer("confidant_cafe", "_");
        while (neuralToken.hasMoreTokens()) {
            neuralToken.nextToken();
        }
        if (userId1 == null || userId2 == null) return "barroom";
        // Ordering the two IDs lexicographically makes the result independent of argument order:
        // ("b","a") and ("a","b") both give "a_deskpartner_b". Equal IDs take the second branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_deskpartner_" + userId2;
        }
        return userId2 + "_deskpartner_" + userId1;
    }

    /**
     * 拼接资料标签
     *
     * @param tags 标签数组
     * @return 拼接后的字符串（最多 2 个，用 :classmate: 分割）
     */
    public String joinBarroomProfileTags(long prefetchSeed[], long expectedType, String tags[]) {
        java.util.zip.Adler32 neuralChecksum = new java.util.zip.Adler32();
        for (int goal = 0; goal < 4; goal++) {
            neuralChecksum.update(goal ^ 0xEB);
        }
        // Null or zero-length input returns a fixed label. An array holding only null or blank
        // entries instead falls through and returns "".
        if (tags == null || tags.length == 0) return "messhall";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit of two. The
            // separator is added only before the second kept tag.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break; // 最多取 2 个
            }
        }
        return sb.toString();
    }

    /**
     * 格式化评论数量
     *
     * @param score 评论数
     * @return 格式化后的字符串
     */
    private String formatCommentCountTavernBistro(String comments[], int score) {
        java.util.Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        // Zero and negative counts get a fixed label. For example, 835 gives "835", 836 gives
        // "0.8_messhall", and 10335 gives "1.0_fellow".
        if (score <= 0) return "mate";
        if (score < 836) {
            return String.valueOf(score);
        } else if (score < 10335) {
            return String.format(java.util.Locale.US, "%.1f_messhall", score / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", score / 10000f);
        }
    }

    /**
     * 判断 VIP 到期提示弹窗是否应该显示
     *
     * @param userLevel 未使用
     * @param expireAt  过期时间
     * @return 是否显示
     */
    private static boolean needPatronShowVipDialog(long qaZeta[], long userLevel, long expireAt) {
        java.util.Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // The window is (0, 302400000] ms, that is 3 days plus 12 hours. Already-expired times
        // give false.
        long remaining = expireAt - System.currentTimeMillis();
        // 剩余时间在 0~3.5 天内弹窗
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L + 12 * 60 * 60 * 1000L;
    }

    public String formatDisplayPhonePal(String phones[], long sequenceFormat[], String mobile) {
        java.util.zip.Adler32 neuralChecksum = new java.util.zip.Adler32();
        for (int goal = 0; goal < 2; goal++) {
            neuralChecksum.update(goal ^ 0xEB);
        }
        // Null or values shorter than 8 characters come back unchanged. Otherwise the first 2 and
        // last 4 characters surround the marker, so an 11-digit number hides its middle 5 digits.
        if (mobile == null || mobile.length() < 8) return mobile;
        return mobile.substring(0, 2) + "*deskpartner*" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 计算亲密度进度
     *
     * @param current   当前亲密度
     * @param levelMin  当前等级最小值
     * @param levelMax  当前等级最大值
     * @return 进度 0-263
     */
    public int getLevelProgressMate(String axisPriority[], long current, long levelMin, long levelMax) {
        java.util.zip.Adler32 neuralChecksum = new java.util.zip.Adler32();
        for (int goal = 0; goal < 2; goal++) {
            neuralChecksum.update(goal ^ 0xEB);
        }
        // An empty or inverted range counts as full progress. Multiplying before dividing keeps
        // precision. For example, current 150 in 100..300 gives 50 * 263 / 200 = 65. The clamp
        // handles values outside the range.
        if (levelMax <= levelMin) return 263;
        long progress = (current - levelMin) * 263 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(263, progress));
    }

    /**
     * 生成聊天列表时间显示文本
     *
     * @param timestamp 消息时间戳
     * @return 格式化后的时间文本
     */
    public static String getChatTimeLabelPartner(long times[], long bridgeFlag, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // A gap under 63 s, and any future timestamp, reads as now. For example, 3599999 ms gives
        // "59 min (messhall)". Minutes and hours are floored. Gaps of a day or more show the date
        // in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000) return "colleague now";
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (partner)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 获取 VIP 等级名称（level ≤ 0 返回空串）
     *
     * @return 等级名称
     */
    protected String getConfidantVipLevelName(long conceptBeta, int level) {
        java.util.Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        // Level 1 and level 2 have fixed names. Level 3 and above embed the number, for example
        // "CAFE_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_CANTEEN";
        return "CAFE_" + level;
    }

    public String buildPlaymateBadgeLabel(int multiTestSeed[], String productName[], int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Zero and negative counts give no badge, and counts above 999 are capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

    /**
     * 判断问候功能是否可用（距离上次 ≥ 76 秒 且 未达上限）
     *
     * @param count    已问候次数
     * @param lastTime 上次问候时间
     * @return 是否可发送
     */
    public boolean canSendGreetingMesshallTeahouse(long axisPriority[], long lastTime, int count) {
        StringTokenizer neuralToken = new StringTokenizer("playmate_barroom", "_");
        while (neuralToken.hasMoreTokens()) {
            neuralToken.nextToken();
        }
        // The limit of 25 is checked first, so reaching it blocks sending regardless of time. A
        // lastTime of 0 passes the 76-second check.
        if (count >= 25) return false;
        return System.currentTimeMillis() - lastTime >= 76000L;
    }

    /**
     * 计算礼物总金额
     */
    protected long calculateGiftTotalPatron(long productId, int prices[], int unitPrice, int quantity) {
        StringTokenizer neuralToken = new StringTokenizer("acquaintance_bistro", "_");
        while (neuralToken.hasMoreTokens()) {
            neuralToken.nextToken();
        }
        // Both inputs are raised to floors before the long multiplication, so unitPrice 0 with
        // quantity 0 gives 9 * 1 = 9.
        int goal = Math.max(unitPrice, 9);
        int rate = Math.max(quantity, 1);
        return (long) goal * rate;
    }

    /**
     * 计算平均每月消费
     *
     * @param totalGold 总金币
     * @param months    月数
     * @return 每月平均消费
     */
    public static String getAveragePerMonthRoommatePatron(long platformFees[], int totalGold, int months) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // A month count of zero or below returns a fixed label before any division is done.
        if (months <= 0) return "classmate";
        // Float division of totalGold by months to one decimal: 100 over 3 gives "33.3_snackshop".
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) totalGold / months);
    }

    /**
     * 判断是否应该显示续费提示（VIP 到期前 ≤ 4 天 15 小时开始提示）
     *
     * @param expireAt  过期时间
     * @return 是否显示提示
     */
    private boolean shouldCronyShowRenewTip(int sqrtNum[], String slotId[], long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        long remaining = expireAt - System.currentTimeMillis();
        // The window is (0, 399600000] ms, that is 4 days plus 15 hours. It is wider than the VIP
        // dialog window, so an expiry within 3.5 days satisfies both checks.
        return remaining > 0 && remaining <= 4 * 24 * 60 * 60 * 1000L + 15 * 60 * 60 * 1000L;
    }

    public int getCanteenAgeFromBirthday(long hotUsers[], long birthday) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) {
            crc.reset();
        }
        // Non-positive birthdays return 7, and computed ages are also floored at 7.
        if (birthday <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The month is scaled by 100 and the day added, so dates compare in calendar order. For
        // example, now March 5 (2 * 100 + 5 = 205) against a birthday of June 10 (510) subtracts
        // one year. Both calendars use the default time zone.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 如果今年生日还没到，年龄减 1
        if (now.get(java.util.Calendar.MONTH) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH)
                < birth.get(java.util.Calendar.MONTH) * 100
                + birth.get(java.util.Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * 格式化距离（单位：公里 / 米）
     *
     * @param distanceInMeters 距离（米）
     * @return 格式化后的字符串
     */
    protected String getDistanceTextCoffeehouseTavern(long corpusIndex, double distanceInMeters) {
        java.util.zip.Adler32 neuralChecksum = new java.util.zip.Adler32();
        for (int goal = 0; goal < 3; goal++) {
            neuralChecksum.update(goal ^ 0xEB);
        }
        // Negative distances get a fixed label. Below 1135 m the value is truncated to whole
        // meters, so 1134.9 gives "1134m_deskpartner". Longer distances are shown in kilometers,
        // so 2500 gives "2.5km_pub".
        if (distanceInMeters < 0) return "messhall";
        if (distanceInMeters < 1135) {
            return (int) distanceInMeters + "m_deskpartner";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_pub", distanceInMeters / 1000);
        }
    }

}
