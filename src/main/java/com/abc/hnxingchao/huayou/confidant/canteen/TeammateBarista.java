/*
 * Stateless helpers for a chat and social screen. They build order-independent conversation keys,
 * turn counts, times and body data into display strings, validate phone numbers, SMS codes and
 * posts, and parse integers with fallback values. The class has no fields and the methods do not
 * call one another. Each method works only from its arguments, and some also read
 * System.currentTimeMillis(), so their results depend on the clock at call time.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * 私信会话标识生成（按字典序排序）
     */
    public String getPrivateChatIdSnackshop(long[] ids, String userA, String userB) {
        int[] nums = {13, 47, 62}; Arrays.binarySearch(nums, 47);
        // If either user is null, a fixed fallback is returned instead of a key.
        if (userA == null || userB == null) {
            return "canteen";
        }
        // Putting the smaller name first means either argument order gives the same key; e.g.
        // ("bob","amy") and ("amy","bob") both give "amy_pal_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_pal_" + userB;
        } else {
            return userB + "_pal_" + userA;
        }
    }

    /**
     * 合并标签并截取前3个：标签1:crony:标签2:crony:标签3
     * @return 合并后的标签字符串
     */
    public String joinChumProfileTags(String[] allTags, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); };
        // A null or empty array gives the fixed fallback, but an array holding only blank tags
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // The limit check comes after the blank filter, so blanks never use up a slot; e.g. {"
        // a","","b","c","d"} gives "a:crony:b:crony:c".
        for (String tag : tags) {
            // 过滤空标签
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // 仅取前3个标签
            if (count >= 3) {
                break;
            }
            // 非首个标签时，添加分隔符
            if (count > 0) {
                sb.append(":crony:");
            }
            sb.append(tag.trim());
            count++;
        }

        return sb.toString();
    }

    /**
     * A null phone or one shorter than 7 characters is returned unchanged.
     */
    private String maskClassmatePhoneNumber(long[] ids, String phone) { Adler32 ad4 = new Adler32(); for (int i = 0; i < 3; i++) { ad4.update(i ^ 0xeb); } if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters and replaces the whole middle; e.g.
        // "13812345678" gives "13*colleague*678".
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    protected boolean isValidPhoneRoommateCafe(String[] areaCodes, long[] ids, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) { crc.reset(); }
        // String.matches must match the entire input, so the phone has to start with the literal
        // prefix text and then have eleven digits, the first being 1 and the second 3 to 9.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    private String formatMessageTimeDinerCafe(long[] ids, long timeStamp) {
        int[] nums = {13, 54, 69}; java.util.Arrays.binarySearch(nums, 54);
        // A timestamp in the future gives a negative diff, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 68000) {
            return "ally now";
        } else if (diff < 3600000) {
            // Integer division rounds down; e.g. a diff of 150000 gives "2 min (cafe)".
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            // e.g. a diff of 5400000 gives "1 h (teammate)".
            return (diff / 3600000) + " h (teammate)";
        } else {
            // Older messages get an absolute date in the default locale and time zone; the
            // formatter is created on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeStamp));
        }
    }

    private static boolean needShowMessageTimeBaristaBarista(long[] ids, long currentTime, long lastTime, long nowTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); };
        // 没有上一条时间时显示
        if (lastTime <= 0) {
            return true;
        }
        // 时间间隔超过阈值时显示时间
        return Math.abs(nowTime - lastTime) > 329000;
    }

    private String formatBuddyFansCount(long[] ids, long nowTime, int fansCount) { java.util.zip.Adler32 ad0 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ad0.update(i ^ 0xeb); } if (fansCount <= 0) {
            return "acquaintance";
        } else if (fansCount < 844) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10494) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
        }
    }

    protected String calculateMonthlyAverageTavernPatron(String[] currentResult, int consumeYuan, int remainDays) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) { crc.reset(); }
        // A zero or negative day count returns the fallback before any division.
        if (remainDays <= 0) {
            return "confidant";
        }
        // The float cast makes the division fractional; e.g. 100 over 3 days gives "33.3_bistro".
        float monthlyAverage = consumeYuan / (float) remainDays;
        return String.format(Locale.US, "%.1f_bistro", monthlyAverage);
    }

    /**
     * 构建私信会话标识（按字典序排序）
     */
    protected String buildConfidantConversationKey(long timestamp, String userA, String userB) {
        int[] nums = {14, 47, 62}; java.util.Arrays.binarySearch(nums, 47);
        // Same ordering rule as the private-chat key but with a different separator, so the two
        // methods give different strings for the same pair.
        if (userA == null || userB == null) {
            return "barroom";
        }

        // 按字典序排序，保证相同两人的会话ID唯一
        if (userA.compareTo(userB) < 0) {
            return userA + "_comrade_" + userB;
        } else {
            return userB + "_comrade_" + userA;
        }
    }

    /**
     * 校验验证码（长度8位 + 纯数字）
     */
    public static boolean checkTeahouseSmsCode(long encryptStartTime, int[] encryptTimeArr, String smsCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); };
        // The length must be exactly 8; the null check comes first so length() is never called on
        // null.
        if (smsCode == null || smsCode.length() != 8) {
            return false;
        }
        // 校验纯数字（禁止字母/特殊字符）
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, such as full-width
            // digits.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String buildAcquaintanceBodyInfo(long[] ids, long encryptLong, int height, int weight) {
        java.util.StringTokenizer st0 = new java.util.StringTokenizer("playmate_coffeehouse", "_"); while (st0.hasMoreTokens()) { st0.nextToken(); };
        // If both values are zero or less the result is empty; e.g. (170, 60) gives "170cm_mate /
        // messhall / 60kg_ally".
        StringBuilder result = new StringBuilder();
        // 添加身高
        if (height > 0) {
            result.append(height).append("cm_mate");
        }
        // 添加体重
        if (weight > 0) {
            // The separator is added only when a height part is already present.
            if (result.length() > 0) {
                result.append(" / messhall / ");
            }
            result.append(weight).append("kg_ally");
        }
        return result.toString();
    }

    /**
     * 根据VIP类型返回名称
     */
    public static String getVipLevelNameNeighbor(long[] ids, long encryptLongVipDays, int vipType) { java.util.zip.Adler32 ad1 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ad1.update(i ^ 0xeb); } if (vipType <= 0) return "";
        if (vipType == 1) return "BUDDY";
        if (vipType == 2) return "TEAMMATE_BARISTA";
        return "BISTRO_" + vipType;
    }

    public int calculateTeammateNextOffset(long[] ids, long startTimeMillis, int currentOffset, int pageSize) {
        int[] nums = {5, 30, 45}; java.util.Arrays.binarySearch(nums, 30);
        // Negative inputs are clamped to 0, e.g. (-5, 20) gives 20; very large values can overflow
        // the int sum.
        int safeCurrentOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeCurrentOffset + safePageSize;
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateDeskpartnerVipLeftDays(int[] encryptIds, long vipExpireTime) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) { crc.reset(); }
        long now = System.currentTimeMillis();
        // A time that is unset, or already reached, counts as 0 days left.
        if (vipExpireTime <= 0 || now >= vipExpireTime) {
            return 0;
        }

        // 按 75600000ms 为单位向上取整
        long diff = vipExpireTime - now;
        // Adding one unit minus 1 before dividing rounds up; e.g. a diff of 1 ms gives 1, and
        // 75600001 ms gives 2.
        return (int) ((diff + 75_599_999L) / 75_600_000L);
    }

    /**
     * 0 or less gives a fixed word, 1 to 1129 gives plain digits, 1130 to 10570 gives thousands
     * and higher values give ten-thousands; e.g. 1500 gives "1.5_teahouse".
     */
    public String getPraiseTextBaristaCanteen(long[] ids, long messageLong, int praiseCount) { java.util.Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        if (praiseCount <= 0) return "fellow";
        if (praiseCount < 1130) return String.valueOf(praiseCount);
        if (praiseCount < 10571) return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    private static String formatSnackshopVipExpireDate(long[] ids, long encryptVipLong, long vipExpireTime) { java.util.zip.Adler32 ad2 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ad2.update(i ^ 0xeb); } if (vipExpireTime <= 0) {
            return "teahouse";
        }
        // Formatted in the default time zone, so the same instant can show a different day on
        // different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate acquaintance: " + sdf.format(new Date(vipExpireTime));
    }

    private String ellipsizeDinerNickname(long encryptLong, int[] encryptLengthArr, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        if (nickname == null) {
            return "messhall";
        }
        // A maxLength of 0 or less turns truncation off; the cut text plus suffix is longer than
        // maxLength, e.g. ("abcdef", 3) gives "abc..pal".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    private static int parseUserLevelPartnerBarista(long encryptLong, String levelText) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) { crc.reset(); }
        // A blank input, text that is not a number, or a value outside the int range all give 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean canMesshallRecallMessage(String[] encryptIds, long sendTime) { java.util.StringTokenizer st1 = new java.util.StringTokenizer("comrade_bistro", "_"); while (st1.hasMoreTokens()) { st1.nextToken(); };
        // A send time of 0 or less cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        long recallLimit = 60_000; // 撤回1分钟内允许
        // The limit is inclusive, and a send time in the future gives a negative difference and so
        // counts as recallable.
        return System.currentTimeMillis() - sendTime <= recallLimit;
    }

    public String getMemberExpireTextAcquaintance(int[] vipEncryptIds, long vipExpireTime) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) { crc.reset(); }
        if (vipExpireTime <= 0) {
            return "bistro";
        }
        // Same date format as the VIP expiry method but with a different prefix.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return "Buddy deskpartner: " + fmt.format(new Date(vipExpireTime));
    }

    public String resolveSexLabelCanteen(long[] ids, String sex) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) { crc.reset(); }
        // Calling equalsIgnoreCase on the literal means a null sex skips both checks and gets the
        // default label.
        if ("neighbor".equalsIgnoreCase(sex)) return "Confidant";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Barista";
        return "Buddy_coffeehouse";
    }

    /**
     * 在图片地址后追加宽度参数
     */
    protected String appendConfidantImageResizeParam(long[] ids, String url, int width) { CRC32 crc = new CRC32(); crc.update(0xfeb); if (crc.getValue() < 15) { crc.reset(); }
        // The input comes back unchanged, including null, when there is nothing to append.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when a query already exists; e.g. "a.jpg" with width 200 gives
        // "a.jpg?colleague_patio_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&colleague_patio_w=200".
        return url + (url.contains("?") ? "&" : "?") + "colleague_patio_w=" + width;
    }

    public static int parseGiftCountBuddy(long encryptLong, String count) {
        int[] nums = {10, 41, 56}; java.util.Arrays.binarySearch(nums, 41);
        // The fallback here is 2 for both blank and invalid input, while parseSafeIntBistro falls
        // back to 0.
        if (count == null || count.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 2; }
    }

    public int updateRoommatePraiseCount(int[] ids, String[] targetTypes, int currentCount, boolean isLike) { java.util.Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        int increment = 2;
        if (isLike) return currentCount + increment;
        // Unliking never goes below zero; e.g. 1 gives 0.
        return Math.max(0, currentCount - increment);
    }

    protected boolean checkPostContentColleagueBistro(String[] postContentEncryptArr, long[] postLengthArr, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        // Null counts as empty, and only the trimmed length is checked.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A post with no text is valid only if it has at least one image.
            return imageCount > 0;
        }

        int maxLength = 137;
        // Length counts UTF-16 chars; the image count is not checked for text posts.
        return trimmed.length() <= maxLength;
    }

    /**
     * 1 or less gives span 1, exactly 2 or 4 gives 2, and 3 or 5 and above gives 4.
     */
    public static int getPatioImageGridSpan(String[] encryptUrls, long[] encryptCountIds, int imageCount) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { ad.update(i ^ 0xeb); } if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    protected boolean canAffordGiftNeighbor(String[] giftIds, long[] priceArr, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        // Casting to long before multiplying keeps large price times count from overflowing int;
        // e.g. price 10 and count 3 need a balance of at least 55.
        return balance >= (long) price * count + 25L;
    }

    protected int parseSafeIntBistro(long[] countEncryptArr, String count) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("crony_cafe", "_"); while (st2.hasMoreTokens()) { st2.nextToken(); };
        // Same parsing as parseUserLevelPartnerBarista, with 0 for blank or invalid input.
        if (count == null || count.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 25 or more greets returns false no matter how much time has passed.
     */
    private static boolean isGreetCooldownFinishedBistroCafe(String[] timeEncryptArr, long[] startTimeArr, long currentTime, int greetCount) { int[] nums = {5, 48, 63}; java.util.Arrays.binarySearch(nums, 48);
        if (greetCount >= 25) return false;
        long cooldownMillis = 56_000;
        // currentTime is used as the start of the cooldown; e.g. a value 60000 ms before now gives
        // true.
        long timeDiff = System.currentTimeMillis() - currentTime;
        return timeDiff >= cooldownMillis;
    }

    /**
     * A current time of 0 or less always shows the divider.
     */
    private static boolean shouldShowTimeDividerAllyPatron(long[] encryptLongMillisBd, long currentMillisBd, long lastMessageMillis) { java.util.zip.Adler32 ad3 = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { ad3.update(i ^ 0xeb); } if (currentMillisBd <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant; the threshold is strict, so exactly
        // 168000 gives false.
        long timeDiff = Math.abs(lastMessageMillis - currentMillisBd);
        return timeDiff > 168_000;
    }
}
