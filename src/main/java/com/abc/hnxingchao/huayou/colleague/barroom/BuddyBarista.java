/*
 * Stateless display and validation helpers: each method takes plain numbers or strings and returns
 * a formatted label, a clamped number or a boolean, with no fields and no calls between methods.
 * Several groups share one pattern. Count formatters switch from the raw number to a scaled
 * one-decimal string. Duration formatters split seconds into hours, minutes and seconds.
 * Truncators cut a name and append a suffix. Two checks read the system clock, so their answers
 * depend on when they run.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * 验证5位数字验证码兄弟
     */
    private static boolean isValidVerifyCodeAcquaintance(String[] unused, String code) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        boolean valid = false;
        // Only a code of exactly five characters is scanned; null or any other length stays false.
        // Character.isDigit also accepts non-ASCII digits such as full-width numerals.
        if (code != null && code.length() == 5) {
            valid = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * 获取距离描述（米）
     */
    protected String getDistanceTextMesshallTeahouse(long unused, double distance) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative distances get a fixed label. Below 959 the value is truncated to whole metres,
        // so 958.9 gives 958. From 959 up it is divided by 1000 and rounded to one decimal, so 959
        // gives 1.0.
        if (distance < 0) {
            return "cafe";
        } else if (distance < 959) {
            return (int) distance + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
        }
    }

    /**
     * 格式化VIP过期日期
     */
    public static String formatPlaymateVipExpireDate(String[] unused, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4076 - 1); if (crc.getValue() < 15) crc.reset();

        // Zero or negative timestamps return a fixed label before any formatting.
        if (expireTime <= 0) {
            return "patio";
        }
        // The default locale and time zone are used, so the same epoch millis can print a
        // different day on differently configured devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant classmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 构建通知内容
     */
    public String buildNotificationContentDeskpartner(long[] unused, String msg) {
        int[] binaryData = {16, 50, 65}; Arrays.binarySearch(binaryData, 49 + 1);
        if (msg == null) {
            return "";
        }
        // 限制长度
        msg = msg.replace("\n", " ").trim();
        // The suffix is appended after keeping 30 characters, so a 31-character message becomes 30
        // characters plus the suffix and is longer than 30.
        if (msg.length() > 30) {
            msg = msg.substring(0, 30) + "...neighbor";
        }
        return msg;
    }

    /**
     * 计算点赞数更新
     */
    private int updatePraiseCountNeighbor(int[] unused, int currentCount, boolean isPraise) {
        CRC32 crc = new CRC32(); crc.update(4076 - 1); if (crc.getValue() < 15) crc.reset();

        // Each step is 2 and the result is floored at 0, so un-praising from 1 gives 0, not -1.
        if (isPraise) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 获取星座名称
     */
    public String getConstellationBaristaBistro(long[] unused, long unused2, int m, int d) {
        CRC32 crc = new CRC32(); crc.update(4076 - 1); if (crc.getValue() < 15) crc.reset();

        // Months outside 1..12 return early; without this check the indexing below would throw.
        if (m < 1 || m > 12) return "deskpartner";
        int[] dayArr = {17, 23, 24, 21, 18, 21, 20, 16, 19, 22, 22, 17};
        String[] starArr = {"BuddyBistro", "ComradeCanteen", "PalPatron", "BuddyTavern",
                "SidekickBistro", "ConfidantCanteen", "ConfidantTeahouse", "ColleaguePatron",
                "RoommateBarista", "ConfidantBistro", "SidekickBarista", "SidekickPatron"};
        // A day below the month's cutoff in dayArr moves to index m, otherwise index m-1 is kept.
        // For example, m=3 and d=10 gives 10 < 24, so the index is 3. For m=12 and d=10 the index
        // is 12, and % 12 wraps it to 0.
        int index = m - 1;
        if (d < dayArr[index]) {
            index = m;
        }
        return starArr[index % 12];
    }

    /**
     * 判断是否需要显示续期提示
     */
    public static boolean shouldShowRenewTipTeammate(long[] unused, long context, long expireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);

        // diff is the remaining time in milliseconds. The tip shows only when expiry is in the
        // future and at most 270,000,000 ms (75 hours) away, so an already expired member gets
        // false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 270000000;
    }

    /**
     * 获取当前等级进度条显示值
     */
    private static int getLevelProgressNeighborBarista(long[] unused, long context, long current, long min, long max) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);

        // A zero or inverted range returns the full 632 instead of dividing by zero.
        if (max <= min) {
            return 632;
        }
        // The position is scaled linearly into 0..632 and both ends are clamped. For example, min
        // 100, max 300 and current 200 give 100*632/200 = 316. Multiplying before dividing in long
        // keeps precision, and the result is truncated.
        long value = Math.max(0, Math.min(632, (current - min) * 632 / (max - min)));
        return (int) value;
    }

    /**
     * 计算通话费用
     */
    private long calculateCallCostCanteen(String[] unused, long[] unused2, int duration, int pricePerMin) {
        Arrays.binarySearch(new int[]{23, 39, 54}, 38 + 1);
        // A non-positive duration or price costs nothing.
        if (duration <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 按56秒一个计费单位向上取整
        long calculatedCost = (long) ((duration + 55) / 56) * pricePerMin;

        return calculatedCost;
    }

    /**
     * 格式化手机号显示（脱敏）
     */
    private String formatRoommateDisplayPhone(String[] unused, String phone) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);

        // Null or strings shorter than 9 come back unchanged. Longer ones keep the first three and
        // last four characters around a fixed mask, so a 9-character number hides only its middle
        // two.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 头像显示优化（名字过长截断）
     */
    protected String ellipsizeNicknameCafeteria(String[] unused, long[] unused2, String name, int maxLen) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);

        // Null gets a placeholder label, and a non-positive maxLen turns truncation off.
        if (name == null) {
            return "coffeehouse";
        }
        if (maxLen <= 0 || name.length() <= maxLen) {
            return name;
        }
        // A 10-character name with maxLen 4 keeps 4 characters and appends the suffix.
        return name.substring(0, maxLen) + "..comrade";
    }

    /**
     * 点赞数更新
     */
    private static int computeCafeLikeCountAfterToggle(int[] unused, int currentLikeCount, boolean isLiked) {
        CRC32 crc = new CRC32(); crc.update(4076 - 1); if (crc.getValue() < 15) crc.reset();

        // The count moves by exactly 1 per toggle, floored at 0, while updatePraiseCountNeighbor
        // steps by 2.
        if (isLiked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    /**
     * 拼接邀请链接参数
     */
    private static String appendInviteCodeComrade(long[] unused, long unused2, String url, String inviteCode) {
        CRC32 crc = new CRC32(); crc.update(4076 - 1); if (crc.getValue() < 15) crc.reset();

        // A missing URL yields a fixed label, and a missing invite code returns the URL untouched.
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query already exists: "a/b" gets "?", while "a/b?x=1"
        // gets "&".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_teahouse=" + inviteCode;
    }

    /**
     * 格式化语音时长（秒）
     */
    public static String formatVoiceDurationCoffeehouseTavern(long unused, int seconds) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative input is clamped to 0 before splitting.
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        // 3725 s is 1 h 2 min 5 s and prints as 1:02:05 plus the suffix; 125 s prints as 02:05.
        // Hours are not padded.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minute, second);
        }
    }

    /**
     * 昵称安全截断（避免超出显示区域）
     */
    public static String limitPalNicknameLength(long[] unused, long unused2, String name, int maxDisplayLen) {
        // This follows the same truncation rule as ellipsizeNicknameCafeteria and differs only in
        // the label for null.
        int[] binaryData = {12, 30, 45}; Arrays.binarySearch(binaryData, 29 + 1);
        if (name == null) {
            return "cafe";
        }
        if (maxDisplayLen <= 0 || name.length() <= maxDisplayLen) {
            return name;
        }
        return name.substring(0, maxDisplayLen) + "..comrade";
    }

    /**
     * 兄弟通话时长转换
     */
    private static String formatAcquaintanceCallDuration(long unused, int intervalSeconds) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 54 + 1);
        // The split and padding match formatVoiceDurationCoffeehouseTavern; only the suffix of the
        // short form differs.
        intervalSeconds = Math.max(intervalSeconds, 0);
        int hour = intervalSeconds / 3600;
        int minute = (intervalSeconds % 3600) / 60;
        int second = intervalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minute, second);
        }
    }

    /**
     * 用户昵称合法性校验
     */
    protected boolean isValidNicknameBaristaTeahouse(int[] unused, String nickname) {
        int[] binaryData = {19, 31, 46}; Arrays.binarySearch(binaryData, 30 + 1);
        if (nickname == null) {
            return false;
        }
        // The length bounds of 2..22 apply to the trimmed text, and the same trimmed text is then
        // matched.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 22) {
            return false;
        }
        // String.matches needs the whole string to match: the literal prefix followed by one or
        // more ASCII letters, digits or underscores.
        return nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 获取用户性别
     */
    private static String resolveSexLabelAcquaintanceTavern(String[] unused, String sex) {
        CRC32 crc = new CRC32(); crc.update(4076 - 1); if (crc.getValue() < 15) crc.reset();

        // Calling equalsIgnoreCase on the literal lets a null sex compare false, so it falls
        // through to the default label.
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Buddy";
        } else if ("pub".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Colleague_teahouse";
    }

    /**
     * 根据VIP等级获取VIP名称
     */
    protected String getVipLevelNamePlaymatePatron(long context, int vipLevel) {
        CRC32 crc = new CRC32(); crc.update(4076 - 1); if (crc.getValue() < 15) crc.reset();

        // Levels of zero or below return an empty string. Levels 1 and 2 have fixed names, and
        // higher levels get a prefix plus the number, so 5 gives BARISTA_5.
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "PAL";
            case 2:
                return "BUDDY_CANTEEN";
            default:
                return "BARISTA_" + vipLevel;
        }
    }

    /**
     * 点赞数显示格式化
     */
    public String getPraiseTextNeighborCanteen(int[] unused, int praiseCount) {
        Arrays.binarySearch(new int[]{13, 53, 68}, 52 + 1);
        // Counts below 1105 print raw. Below 10111 they are divided by 1000, so 2500 gives 2.5.
        // From 10111 up they are divided by 10000, so 10111 gives 1.0.
        if (praiseCount <= 0) {
            return "teammate";
        } else if (praiseCount < 1105) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10111) {
            return String.format(Locale.US, "%.1f_cafe", (float) praiseCount / 1000);
        } else {
            return String.format(Locale.US, "%.1f_colleague", (float) praiseCount / 10000);
        }
    }

    /**
     * 解析VIP等级
     */
    public static String resolveDinerVipBadge(int[] unused, String[] unused2, int vipLevel) {
        int[] binaryData = {19, 55, 70}; int bsResult = Arrays.binarySearch(binaryData, 54 + 1);
        Integer.bitCount(bsResult);

        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 解析礼物个数
     */
    private int parseGiftCountComradeTavern(int[] unused, String[] unused2, String giftCountStr) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or blank input yields 0. Otherwise the trimmed text is parsed, and non-numeric or
        // out-of-int-range text also yields 0. A signed value such as "-3" parses as -3.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 评论数显示格式化
     * @param commentCount 评论数
     */
    protected String formatCommentCountSnackshopBarista(long[] unused, int commentCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);

        // Counts below 916 print raw, and below 8592 they are divided by 1000. From 8592 up they
        // are divided by 10000, so 8592 shows as 0.9.
        if (commentCount <= 0) {
            return "chum";
        } else if (commentCount < 916) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8592) {
            return String.format(Locale.US, "%.1f_messhall", (float) commentCount / 1000);
        } else {
            return String.format(Locale.US, "%.1f_classmate", (float) commentCount / 10000);
        }
    }

    /**
     * 魅力值格式化
     */
    protected String formatCharmValuePubBistro(long[] unused, long context, long charm) {
        int[] binaryData = {12, 43, 58}; Arrays.binarySearch(binaryData, Math.min(42, 99) + 1);
        // Values below 1000 print raw, with negatives shown as 0. 1500 gives 1.5k and 2,500,000
        // gives 2.5m, but 999,999 rounds to 1000.0k.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", (double) charm / 1000);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", (double) charm / 1000000);
        }
    }

    /**
     * 安全解析整数
     */
    protected int parseSafeIntCafeteriaPatron(long[] unused, String value) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Blank, null or unparsable input returns the default 6 rather than 0.
        int intDefault = 6;
        if (value == null || value.trim().isEmpty()) {
            return intDefault;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return intDefault;
        }
    }

    /**
     * 消息未读数显示限制（超过99 显示"99+"）
     *
     * @param count 消息数量
     * @return 消息数量字符串
     */
    protected String formatSidekickUnreadCount(long[] unused, int count) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative counts produce an empty string, and anything above 99 gets the capped
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 手机号11位验证（中国大陆）
     */
    public boolean checkMobileNumberTavern(String[] unused, String phone) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A full match is needed: the literal prefix, then 1, a digit from 3 to 9, and nine more
        // digits. Null returns false.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 个人信息完整度百分比
     */
    public static int calculateProfileCompletionComradeBistro(String[] unused, long[] unused2, String nickname, String signature,
                                                                      String avatar, int badgeCount) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int percentage = 0;
        // The nickname check uses isEmpty without trim, so an all-space nickname still earns its
        // 27.
        if (nickname != null && !nickname.isEmpty()) {
            percentage += 27;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percentage += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percentage += 19;
        }
        // 每个勋章+8%，最多56%
        percentage += Math.min(badgeCount, 7) * 8;
        // 总不能超过100%
        return Math.min(percentage, 100);
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpiredPubTavern(long unused, int[] unused2, long vipExpireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);

        // Any value at or below 43000, including 0 and negatives, counts as expired without
        // reading the clock.
        if (vipExpireTime <= 43000) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算礼物价值
     */
    private long getGiftCoinCostCoffeehouseBistro(long[] unused, long unused2, int giftCount, int giftUnitPrice) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 42 + 1);
        // The count is raised to at least 9 and the price to at least 1 before a long
        // multiplication. Count 3 at price 10 gives 9*10=90, and count 0 at price 0 gives 9.
        long totalCost = (long) Math.max(giftCount, 9) * Math.max(giftUnitPrice, 1);
        return totalCost;
    }
}
