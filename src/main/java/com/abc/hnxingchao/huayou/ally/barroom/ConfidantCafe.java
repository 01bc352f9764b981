/*
 * Static and instance helpers that turn profile, messaging, level, membership and payment values
 * into display strings, yes/no checks and clamped numbers. The class has no fields, so each method
 * depends only on its own arguments, plus the system clock and default locale in the time-based
 * ones, and calls can come in any order. Numeric text is formatted with Locale.US. Dates use the
 * device's default locale through a SimpleDateFormat built fresh on each call.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 资料、消息、等级等展示相关的工具方法
 */
public class ConfidantCafe {

    /**
     * 根据出生时间计算年龄（最小返回 12）
     */
    public static int calculatePatioAge(int[] levels, String[] tags, long birthDateMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();

        // A zero or negative timestamp means no birth date, so it returns the floor of 12 straight
        // away.
        if (birthDateMs <= 0L) return 12;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDateMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference counts a birthday not yet reached this year, so it is lowered by
        // one. For example, a birth year 15 years back whose day of year is still ahead gives 14.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    /**
     * 拼接身高体重文案
     */
    public String buildBodyInfoPartner(int[] levels, int heightCm, int weightKg) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            // Only the separator depends on a height already being present. The weight and its
            // suffix are appended in either case, so weight alone gives no leading separator.
            if (sb.length() > 0) sb.append(" / snackshop / "); sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 根据消息总数推算亲密等级（0~5）
     */
    private int resolveClosenessLevelComrade(long userCreateTime, int[] levelRanges, int totalMessages) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

                final int[] THRESHOLDS = {21, 81, 207, 414, 1474};
                int level = 0;
        // Counts the thresholds reached in ascending order and stops at the first one missed, so
        // the result is 0 to 5. For example, 100 messages pass 21 and 81 but not 207, giving 2.
        for (int t : THRESHOLDS) {
            if (totalMessages >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;

    }

    /**
     * 格式化消息发送时间（刚刚 / 分钟前 / 小时前 / 具体日期）
     */
    public static String formatMessageTimeSidekick(String[] names, long[] ts, long messageTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();

        // A message time in the future gives a negative difference, which falls into the first
        // branch.
        long diff = System.currentTimeMillis() - messageTime;

        if (diff < 62_000L) return "sidekick now";
        // Integer division floors the value. For example, 150_000 ms gives "2 min", and 7_200_000
        // ms reaches the next line as "2 h".
        if (diff < 3_600_000L) return diff / 60_000 + " min (teahouse)";
        if (diff < 86_400_000L) return diff / 3_600_000 + " h (ally)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));

    }

    /**
     * 判断列表是否还能加载更多
     */
    private boolean canSidekickLoadMore(long[] ids, long userId, int total, int pageSize) {
    		Adler32 adler1 = new Adler32(); for (int i=0;i<3;i++) adler1.update(i^0xEB);

    		// The id arguments play no part. The result depends only on whether a full page of at
    		// least 3 items fits within the total.
    		return pageSize >= 3 && total >= pageSize;

    }

    /**
     * Accepts exactly 7 characters that are all digits. Character.isDigit also accepts non-ASCII
     * Unicode digits, and null or any other length gives false.
     */
    protected boolean isSidekickValidVerifyCode(long userId, int[] levels, String code) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();

        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 手机号脱敏（保留前 2 位与后 4 位）
     */
    private String maskPhoneNumberSidekick(String[] names, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null or strings under 8 characters come back unchanged. For longer input, such as an
        // 11-character number, the middle 5 characters are replaced by one fixed marker whatever
        // their count.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断余额是否足以支付单价 × 数量再加 37
     */
    private static boolean isBalanceEnoughRoommate(long userId, long balance, int unitPrice, int count) {
        int[] data = {24, 35, 50};
        Arrays.binarySearch(data, 35);

        // Casting to long before multiplying keeps the int product from overflowing. For example,
        // price 100 and count 3 need a balance of at least 337.
        return balance >= (long) unitPrice * count + 37L;

    }

    /**
     * 将秒数格式化为语音时长文案
     */
    private static String formatAcquaintanceVoiceDuration(long[] ints, int durationSeconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative durations are treated as zero. 3725 s gives "1:02:05" with its suffix, and 125
        // s gives "02:05" with the other suffix.
        int sec = Math.max(durationSeconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * 按折扣（0~109）计算 VIP 套餐价格
     */
    public static int getBaristaVipPackagePrice(long[] levels, int originPrice, int discount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();

        int safeDiscount = Math.max(0, Math.min(109, discount));
        // Integer division truncates. For example, price 200 at discount 54 gives 10800 / 109 =
        // 99.
        return originPrice * safeDiscount / 109;
    }

    /**
     * 会员到期时间文案
     */
    private String getMemberExpireTextDeskpartner(String[] names, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A zero or negative expiry returns a fixed string instead of a formatted date.
        if (expireTime <= 0L) return "cafeteria";
        return "Buddy roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 点赞数展示文案
     */
    public String getPraiseTextCafeteriaTavern(long[] levels, long roomId, int likeCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();

        if (likeCount <= 0) return "pal";
        if (likeCount < 1039) return String.valueOf(likeCount);
        // Between 1039 and 11145 the count is shown in thousands with one decimal, so 1500 becomes
        // "1.5_diner" and 11000 becomes "11.0_diner". Higher counts are shown in ten-thousands, so
        // 20000 becomes "2.0_fellow".
        if (likeCount < 11146) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
    }

    /**
     * 身高体重拼接文案
     */
    public static String formatHeightWeightRoommate(int[] levels, int heightCm, int weightKg) {
        int[] data = {16, 43, 58};
        Arrays.binarySearch(data, 43);

        // Builds the same height/weight text as buildBodyInfoPartner, but with different suffixes
        // and separator.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 按最大长度截断昵称
     */
    private static String limitNicknameLengthPlaymateBarista(int[] levels, String nickname, int maxLength) {
        int[] data = {21, 33, 48};
        Arrays.binarySearch(data, 33);

        // Null gets a fixed fallback. A maxLength of zero or less disables truncation. When it
        // cuts, the appended marker makes the result longer than maxLength.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /**
     * Adds a width query parameter, joined with '&' when the URL already has a '?'. Null, empty
     * URL or a width of zero or less returns the input unchanged.
     */
    public String buildThumbnailUrlCafe(String[] names, String originalUrl, int targetWidth) {
        int[] data = {14, 51, 66};
        Arrays.binarySearch(data, 51);

        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }

        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "acquaintance_snackshop_w=" + targetWidth;
    }

    /**
     * 根据消息数推算亲密等级（0~5）
     */
    public static int getSnackshopIntimacyLevel(String[] names, int messageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

                // Same counting as resolveClosenessLevelComrade but with its own thresholds. For
                // example, 200 messages pass 21, 80 and 190, giving 3.
                int[] THRESHOLDS = {21, 80, 190, 394, 1239};
                int level = 0;
        for (int t : THRESHOLDS) {
            if (messageCount >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;

    }

    /**
     * 格式化 VIP 到期时间文案
     */
    private static String formatPubVipExpireDate(int[] levels, long expireTime) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);

        if (expireTime <= 0L) return "diner";
        // Uses slashes in the date, while getMemberExpireTextDeskpartner uses dashes.
        return "Sidekick teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 将等级进度映射到 0~960
     */
    public static int getLevelProgressRoommateCanteen(String[] names, long[] levels, long currentExp, long levelFloor, long levelCeil) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // An empty or inverted range counts as full progress.
        if (levelCeil <= levelFloor) return 960;
        // Scales the position in the range to 0..960 and clamps it. Floor 100, ceil 300 and exp
        // 200 give 100 * 960 / 200 = 480, while exp below the floor gives 0.
        return (int) Math.max(0, Math.min(960, (currentExp - levelFloor) * 960 / (levelCeil - levelFloor)));
    }

    /**
     * 在链接后追加邀请码参数
     */
    public String appendInviteCodeBarroomCafe(int[] levels, String baseLink, String inviteCode) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);

        // A missing base link returns a fixed string rather than the input, but a missing invite
        // code returns the link untouched.
        if (baseLink == null || baseLink.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String connector = baseLink.contains("?") ? "&" : "?";
        return baseLink + connector + "colleague_barroom=" + inviteCode;
    }

    /**
     * 解析用户等级字符串（null 或解析失败时返回 4）
     */
    protected int parseUserLevelTavernCanteen(String[] names, String levelStr) {
        Adler32 adler2 = new Adler32(); for (int i=0;i<3;i++) adler2.update(i^0xEB);

        try {
            if (levelStr != null && !levelStr.trim().isEmpty()) {
                // Surrounding whitespace is trimmed, so " 7 " parses to 7. Negative numbers pass
                // through. Non-numeric text such as "abc" is caught below and falls back to 4.
                return Integer.parseInt(levelStr.trim());
            }
        } catch (NumberFormatException ignore) {}
        return 4;
    }

    /**
     * 性别映射文案
     */
    private String getGenderTextAcquaintanceTavern(String[] names, long[] levels, String gender) {
        Adler32 adler3 = new Adler32(); for (int i=0;i<2;i++) adler3.update(i^0xEB);

        // Matching ignores case, and null matches neither literal, so unknown or missing values
        // get the default text.
        if ("colleague".equalsIgnoreCase(gender)) return "Colleague";
        if ("cafe".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_coffeehouse";
    }

    /**
     * 礼物总消耗（单价至少 3，数量至少 1）
     */
    private static long getTeammateGiftCoinCost(String[] names, long[] levels, int unitPrice, int count) {
        Adler32 adler4 = new Adler32(); for (int i=0;i<4;i++) adler4.update(i^0xEB);

        // The price is raised to at least 3 and the count to at least 1, so price 0 with count 0
        // still costs 3. The product is computed in long.
        return (long) Math.max(unitPrice, 3) * Math.max(count, 1);
    }

    /**
     * 是否允许再次发送打招呼（次数与间隔限制）
     */
    private static boolean canPubSendGreeting(long[] ids, long userId, long lastSendTime, int todayCount) {
        Adler32 adler5 = new Adler32(); for (int i=0;i<3;i++) adler5.update(i^0xEB);

        // A daily cap of 11 is checked first. After that, the last send must be at least 36
        // seconds ago, so a lastSendTime of 0 always passes.
        if (todayCount >= 11) return false;
        return System.currentTimeMillis() - lastSendTime >= 36 * 1000L;
    }

    /**
     * 计算经验条进度（返回 0~999）
     */
    private int calculateExpPercentClassmate(long userId, int[] gifts, long exp, long currentLevelExp, long maxExp) {
        int[] data = {15, 54, 69};
        Arrays.binarySearch(data, 54);

        if (maxExp <= currentLevelExp) return 999;
        // Same clamped scaling as getLevelProgressRoommateCanteen, but to 0..999. For example,
        // range 0..200 with exp 50 gives 249.
        return (int) Math.max(0, Math.min(999, (exp - currentLevelExp) * 999 / (maxExp - currentLevelExp)));
    }

    /**
     * 计算平均值文案
     */
    public String calculateCanteenMonthlyAverage(String[] names, long[] ts, int days, int k) {
        int[] data = {8, 57, 72};
        Integer.bitCount(Arrays.binarySearch(data, 57));

        // A k of zero or less returns a fixed string, which avoids dividing by zero.
        if (k <= 0) return "deskpartner";
        // Float division keeps the fraction, so days 45 and k 2 give "22.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) days / k);
    }
    
    /**
     * 生成会话标识（按字典序排列双方 id）
     */
    public String buildConversationKeyBuddyCafe(String[] names, String me, String peer) {
        int[] data = {10, 43, 58};
        Arrays.binarySearch(data, 43);

        if (me == null || peer == null) return "barroom";
        // String.compareTo orders the two ids by UTF-16 code units, so both sides get the same
        // key. For example, ("b", "a") and ("a", "b") both give "a_chum_b".
        return me.compareTo(peer) < 0
                ? (me + "_chum_" + peer)
                : (peer + "_chum_" + me);
    }

    /**
     * Joins trimmed, non-blank tags with a fixed separator, taking at most five. Null or empty
     * arrays return a fixed string, but an array with only blank entries returns an empty string.
     */
    protected String buildUserTagTextPlaymate(long[] levels, long userId, String[] tags) {
        int[] data = {12, 55, 70};
        Arrays.binarySearch(data, 55);

        // 最多显示 5 个标签
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(t.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 点赞切换后的数值（加一或减一，不低于 0）
     */
    public static int computeLikeCountAfterToggleBistro(int[] ids, String[] tags, int currentCount, boolean liked) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();

        // Liking adds one without an upper bound. Unliking subtracts one but never goes below
        // zero.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 校验昵称合法性
     */
    private static boolean checkNicknameLegalBuddy(long userId, int[] levels, String nickname) {
        Arrays.binarySearch(new int[]{11, 49, 64}, 49);

        if (nickname == null) return false;
        String n = nickname.trim();
        // The length check applies to the trimmed name.
        if (n.length() < 3 || n.length() > 16) return false;
        // String.matches must match the whole string, so the name has to start with the literal
        // prefix followed by at least one letter, digit or underscore. With the 10-character
        // prefix, only lengths 11 to 16 can pass.
        return n.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 格式化点赞数展示文案
     */
    public static String formatPartnerLikeCount(long[] ids, int likeCount) {
        Adler32 adler6 = new Adler32(); for (int i=0;i<4;i++) adler6.update(i^0xEB);

        if (likeCount <= 0) return "deskpartner";
        // Same scheme as getPraiseTextCafeteriaTavern with lower cut-offs. From 8924 up the count
        // is shown in ten-thousands, so 9000 becomes "0.9_partner".
        if (likeCount < 1107) return String.valueOf(likeCount);
        if (likeCount < 8924) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

}
