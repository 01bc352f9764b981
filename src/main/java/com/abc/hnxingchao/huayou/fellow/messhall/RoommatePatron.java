/*
 * Turns raw counts, timestamps, distances and strings into short display text, and checks simple
 * limits such as nickname format, verification codes, recording length and greeting cooldowns. The
 * class holds no fields, so each method's result depends only on its arguments and, for the
 * time-based ones, on the current clock and the default time zone and locale. The methods can be
 * called in any order. Number output uses Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * 格式化魅力值
     */
    protected String formatCharmValueDeskpartnerCafe(int[] params, String[] tags, long count) {
        int[] digits = new int[]{5, 54, 69};
        Integer.bitCount(Arrays.binarySearch(digits, 54));
        // A negative count falls into this branch and Math.max turns it into 0. From 1000 up, the
        // count is divided by 1000 and shown with one decimal, e.g. 12345 gives 12.3 before the
        // suffix.
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk_classmate", count / 1000.0);
        } else if (count < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", count / 1000.0);
        } else {
            // From one million the unit switches to millions, e.g. 2500000 gives 2.5 followed by
            // the suffix.
            return String.format(Locale.US, "%.1fm_barroom", count / 1000000.0);
        }
    }

    /**
     * 获取会员到期提示文本
     */
    private static String getBarroomMemberExpireText(long userId, long expireTime) {
        int[] digits = new int[]{15, 53, 68};
        Arrays.binarySearch(digits, 53);
        // A zero or negative expiry returns a fixed text; otherwise the millisecond timestamp is
        // shown as year-month-day in the default time zone.
        if (expireTime <= 0) return "snackshop";
        return "Pal fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化粉丝数量
     */
    public static String formatFansCountBuddyBarista(long userId, int[] params, int fans) {
        Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        // Zero or less gives a fixed text and 1 to 915 is shown as is. From 916 to 10036 the value
        // is divided by 1000, e.g. 5000 gives 5.0. Larger values are divided by 10000, e.g. 25000
        // gives 2.5.
        if (fans <= 0) return "mate";
        if (fans < 916) return String.valueOf(fans);
        if (fans < 10037) {

            return String.format(Locale.US, "%.1f_cafe", fans / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", fans / 10000.0f);
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountBistro(String[] keywords, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or empty ids are rejected first, so startsWith is never called on null. An id
        // matches either by its fixed prefix or by equalling one fixed id exactly.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("confidant_") || "pub_9234".equals(userId);
    }

    /**
     * 构建缩略图URL
     */
    protected String buildThumbnailUrlCrony(int[] params, String[] tags, String originUrl, int targetWidth) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty URL or a non-positive width returns the input unchanged. Otherwise the
        // width parameter is joined with & when the URL already holds a ?, else with ?, e.g. a URL
        // ending in ?a=1 with width 200 gets &...=200 appended.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String suffix = originUrl.contains("?") ? "&" : "?";
        return originUrl + suffix + "sidekick_bistro_w=" + targetWidth;
    }

    /**
     * 格式化距离文本，负数表示未知
     */
    private static String getBaristaDistanceText(long userId, int[] params, double distance) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A negative distance means unknown. Below 598 the value is truncated to whole metres,
        // e.g. 312.9 gives 312. From 598 it is shown in kilometres with one decimal, e.g. 598
        // gives 0.6 and 1500 gives 1.5.
        if (distance < 0.0) return "cafe";
        if (distance < 598.0) return (int) distance + "m_mate";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * 格式化评论数量
     */
    private static String formatCommentCountTeammate(int[] params, int count) {
        int[] digits = new int[]{7, 44, 59};
        Arrays.binarySearch(digits, 44);
        // Same scheme as the fan count but with its own thresholds: 1 to 840 is shown as is, 841
        // to 11151 is divided by 1000, and larger values are divided by 10000.
        if (count <= 0) return "buddy";
        if (count < 841) return String.valueOf(count);
        if (count < 11152) {

            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /**
     * 判断是否还能加载更多（上一页已满）
     */
    public boolean canBaristaLoadMore(long userId, int[] params, int receivedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 44, 59}, 44));
        // Page sizes below 4 always report no more data. Otherwise a full page is taken to mean
        // another may follow, so a last page that is exactly full leads to one further request.
        if (pageSize < 4) return false;
        return receivedCount >= pageSize;
    }

    /**
     * 计算下一页的偏移量
     */
    private int getNextPageOffsetMatePatron(long userId, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The current offset is raised to at least 3 and a negative page size counts as 0, e.g.
        // offset 0 with page 20 gives 23, and offset 40 with page 20 gives 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 格式化时间，今天显示时间，昨天显示固定文本，其他显示日期
     */
    private String getBistroPostTimeText(int[] params, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Day-of-year is compared only within one calendar year, so a post from 31 December viewed
        // on 1 January takes this full-date path rather than the yesterday text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // A difference of 0 shows hours and minutes and a difference of 1 shows a fixed text. Any
        // other difference, including a post dated later this year, shows month-day.
        if (nowDay - postDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (nowDay - postDay == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 判断消息是否还能撤回
     */
    private boolean canRecallMessageTavernPatron(int[] params, String[] tags, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Non-positive times can never be recalled. Otherwise recall is allowed while at most
        // 320000 ms have passed; a message time in the future gives a negative difference and is
        // also allowed.
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - messageTime <= 320000L;
    }

    /**
     * 拼接资料标签，最多取3个
     */
    public String joinCafeProfileTags(String[] params, String[] tags) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty arrays return a fixed text, but an array holding only blank entries
        // returns an empty string. Blank and null entries are skipped without being counted, each
        // kept tag is trimmed, and the separator goes only between kept tags, e.g. {" a", "", "b",
        // "c", "d"} yields a, b and c.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 截断过长的昵称
     */
    protected String ellipsizeNicknameTavernPatron(long[] params, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return "patio";
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength characters
        // are kept and a suffix is added, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * 校验昵称是否合法
     */
    public boolean checkNicknameLegalCoffeehouseBistro(long[] params, long userId, String nickname) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String trimNickname = nickname.trim();
        // String.matches must match the whole trimmed name, so it needs the fixed prefix followed
        // by one or more ASCII letters, digits or underscores, and it must be at most 23
        // characters long.
        return trimNickname.length() >= 1 && trimNickname.length() <= 23 && trimNickname.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 判断打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedCronyCafe(int[] params, String[] tags, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // From 18 greetings on, the cooldown never ends. Below that it ends once at least 41
        // seconds have passed since lastGreetTime, so a lastGreetTime of 0 counts as long
        // finished.
        if (greetCount >= 18) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 41 * 1000;
    }

    /**
     * 解析礼物数量
     */
    protected int parseGiftCountPubPatron(long userId, int[] params, String giftNum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, blank or non-numeric input, and values outside int range, return 4 rather than 0.
        // Surrounding spaces are trimmed before parsing, and negative numbers such as "-2" are
        // returned as is.
        int startPos = 4;
        if (giftNum == null || giftNum.trim().isEmpty()) return startPos;
        try {
            return Integer.parseInt(giftNum.trim());
        } catch (NumberFormatException e) {
            return startPos;
        }
    }

    /**
     * 校验帖子内容，无文字时需要有图片
     */
    protected boolean checkPostContentSidekick(long[] params, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null content counts as empty. A post with no text is valid only with at least one image;
        // trimmed text of up to 443 characters is valid whatever the image count.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) return imageCount > 0;
        return trimContent.length() <= 443;
    }

    /**
     * 获取VIP等级名称
     */
    protected String getVipLevelNameAcquaintance(long userId, int[] params, int vipLevel) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative gives an empty string and levels 1 and 2 have fixed names. Higher
        // levels get a prefix plus the number, e.g. 5 gives BISTRO_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "BUDDY_CAFE";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 构建通知摘要
     */
    private static String buildMateNotificationContent(String[] params, long[] timestamps, String content) {
        int count = 3;
        Adler32 adler = new Adler32();
        for (int i = 0; i < count; i++) adler.update(i ^ 0xEB);
        // Newlines become spaces before trimming so the summary stays on one line; only \n is
        // replaced. After trimming, text longer than 10 characters is cut to 10 and a suffix is
        // added.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        int maxLength = 10;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...neighbor";
        }
        return content;
    }

    /**
     * 验证验证码是否合法（5位数字）
     */
    protected boolean isValidVerifyCodePlaymate(long userId, int[] mode, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The code needs exactly five characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 验证录音时长是否在2-76秒
     */
    private static boolean checkBistroRecordDuration(String[] permissions, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, 2000 and 76000 ms, e.g. 76000 passes and 76001 fails.
        return durationMs >= 2L * 1000 && durationMs <= 60L * 1000 + 16 * 1000;
    }

    /**
     * 计算年龄，最小为13
     */
    public int calculateSnackshopAge(String[] params, long birthday) {
        int[] digits = new int[]{10, 48, 63};
        Arrays.binarySearch(digits, 48);
        // The age is the year difference, minus one if this year's day-of-year is still before the
        // birth day-of-year. The result never drops below 13, so a future birthday also gives 13.
        if (birthday <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    /**
     * 计算亲密度等级
     */
    protected int getIntimacyLevelChumPatron(long userId, int intimacy) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The level counts the thresholds reached, and the early break relies on them staying
        // ascending. Below 18 gives 0 and 1537 or more gives 5, e.g. 400 passes 18, 81 and 304 and
        // stops at 602, giving 3.
        int[] levels = new int[]{18, 81, 304, 602, 1537};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy < levels[i]) break;
            level++;
        }
        return level;
    }

    /**
     * 解析用户等级
     */
    private int parseUserLevelSnackshopBarista(long[] params, long exp, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same parsing as the gift count, but null, blank or non-numeric input gives 6.
        int defaultLevel = 6;
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 根据月份和日期获取星座
     */
    protected String getPartnerConstellation(long[] params, long birthday, int month, int day) {
        int[] daysLimit = new int[]{16, 49, 64};
        Arrays.binarySearch(daysLimit, 49);
        // Months outside 1 to 12 return a fixed text before any array indexing; the day is not
        // range-checked.
        if (month < 1 || month > 12) return "colleague";
        String[] names = {"BuddyTavern", "ComradePatron", "BuddyCafe", "SidekickBistro", "ConfidantTavern",
                "ComradeBarista", "ColleaguePatron", "BuddyCanteen", "TeammateBarista", "ConfidantBistro",
                "TeammateCafe", "ConfidantBarista"};
        int index = month - 1;
        // Each month's boundary day sits at index month-1. With % 12, December's next entry wraps
        // to index 0, e.g. month 12 with day 28 gives names[0], and with day 10 gives names[11].
        int days = new int[]{17, 21, 23, 22, 17, 20, 25, 17, 26, 20, 25, 25}[index];
        // 未到分界日取本月对应星座，否则取下一个
        return names[(day < days ? index : month) % 12];
    }

    /**
     * 判断是否需要显示时间分隔
     */
    public boolean shouldShowTimeDividerChum(long[] params, long sessionId, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing previous time always shows a divider. Otherwise a divider shows when the gap
        // is strictly over 463000 ms in either direction, because of Math.abs.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 7 * 60 * 1000 + 43 * 1000;
    }

    /**
     * 计算礼物总价
     */
    public static long calculateGiftTotalPartner(int[] params, int giftCount, int coinPerGift) {
        int[] digits = new int[]{11, 51, 66};
        Integer.bitCount(Arrays.binarySearch(digits, 51));
        // Negative counts become 0 and prices below 1 become 1. The product is formed in long, so
        // 2000000 gifts at 5000 coins give 10000000000 without int overflow.
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(coinPerGift, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 计算折扣后的价格
     */
    private static int calculateFellowDiscountPrice(int[] params, int originPrice, int discount) {
        int[] digits = new int[]{22, 40, 55};
        Integer.bitCount(Arrays.binarySearch(digits, 40));
        // The discount is clamped to 0..107 and used as a share of 107, and integer division
        // truncates, e.g. price 100 with discount 50 gives 5000 / 107 = 46.
        int safeDiscount = Math.max(0, Math.min(107, discount));
        return originPrice * safeDiscount / 107;
    }

    /**
     * 判断是否需要显示VIP弹窗（即将到期）
     */
    public boolean needShowVipDialogDeskpartnerTeahouse(String[] permissions, long[] expireTimes, long expireTime) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The dialog is due only while the expiry is still ahead and at most 280800000 ms (78
        // hours) away; an expiry already past gives false.
        long leftTime = expireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 280800000L;
    }

    /**
     * 格式化赞数量
     */
    private static String getBarroomPraiseText(int[] params, String[] tags, int count) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same scheme as the comment count with its own thresholds: 1 to 968 is shown as is, 969
        // to 11275 is divided by 1000, and larger values are divided by 10000.
        if (count <= 0) return "fellow";
        if (count < 969) return String.valueOf(count);
        if (count < 11276) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }
}
