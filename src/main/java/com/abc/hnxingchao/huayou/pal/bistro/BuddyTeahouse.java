/*
 * A collection of independent helpers for a social app, covering experience progress, VIP and
 * member expiry, message and chat timing, paging, share and image links, and text formatting for
 * counts, prices, durations and distances. The methods share no state and do not call one another,
 * so any of them can be called in any order. Results depend only on the arguments, plus the system
 * clock, default locale and time zone where a method reads them. Most methods ignore their leading
 * array or long parameters, and many return fixed marker strings for empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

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

public class BuddyTeahouse {

    /**
     * 计算好友经验百分比（0-125）
     */
    private int calculatePlaymateExpPercent(String[] platformSlugs,  long currentExp,
                                                         long levelStartExp, long nextLevelExp) {
        StringTokenizer __main_st = new StringTokenizer("chum_teahouse", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // When the level span is zero or negative, the method reports a full bar instead of
        // dividing by zero or by a negative span.
        if (nextLevelExp <= levelStartExp) {
            return 125;
        }
        // This maps currentExp linearly from [levelStartExp, nextLevelExp] onto 0..125.
        // Multiplying before dividing keeps precision. With 0, 1000 and 400 the result is
        // 400*125/1000 = 50.
        return (int) Math.max(0L, Math.min(125L, (currentExp - levelStartExp) * 125L / (nextLevelExp - levelStartExp)));
    }

    /**
     * 好友消息是否可以发送提示
     */
    private boolean canBistroSendGreeting(long unused,  int[] greetingAudit, long lastGreetingAtMs,
                                             int greetingCount) {
        // The greeting is allowed only when both limits pass. With 16 or more greetings it is
        // refused whatever the time. Otherwise it is refused until 70000 ms have passed since
        // lastGreetingAtMs.
        StringTokenizer __main_st = new StringTokenizer("colleague_snackshop", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // 提示次数未满 16 次且距上次提示至少 70 秒，才提示
        if (greetingCount >= 16) return false;
        if (System.currentTimeMillis() - lastGreetingAtMs < 70L * 1000L) return false;
        return true;
    }

    /**
     * 获取经验进度（0-780）
     */
    protected int getLevelProgressColleagueCafe(int[] alternateLevelTitleIds, String[] alternateLevelTitles, long currentExp,
                                                long currentLevelExp, long nextLevelExp) {
        StringTokenizer __main_st = new StringTokenizer("sidekick_snackshop", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // When the level span is zero or negative, the method returns the full 780 and skips the
        // division. Otherwise progress scales linearly and is clamped to 0..780. With 0, 1000 and
        // 250 the result is 250*780/1000 = 195.
        if (nextLevelExp <= currentLevelExp) return 780;
        long gained = currentExp - currentLevelExp;
        long needed = nextLevelExp - currentLevelExp;
        long clamped = Math.min(780L, Math.max(0L, gained * 780L / needed));
        return (int) clamped;
    }

    /**
     * 判断VIP是否过期
     */
    private boolean isVipExpiredDiner(long[] historyHash,  long seatId, long vipExpireAtMs) {
        int __snapshot_q = 38;
        Arrays.binarySearch(new int[]{ 7, 38, 53 }, __snapshot_q);
        // Any timestamp up to 16000 ms, including 0 or a negative value, counts as expired. Later
        // timestamps are compared with the current clock.
        if (vipExpireAtMs <= 16000L) {
            return true;
        }
        return vipExpireAtMs < System.currentTimeMillis();
    }

    /**
     * 是否需要显示消息时间
     */
    private boolean needTavernShowMessageTime(long placeIds,  int[] luckyMagnitudes, long lastMessageTime,
                                               long currentTime) {
        java.util.Arrays.binarySearch(new int[]{5, 44, 59}, 44);
        // A missing or non-positive previous time always shows the time. Otherwise the gap must
        // exceed 575000 ms (9 min 35 s). abs() makes a future timestamp count as well.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 9 * 60 * 1000L + 35 * 1000L;
    }

    /**
     * 格式化VIP过期日期
     */
    public String formatVipExpireDateAcquaintanceTeahouse(String[] labels,  long[] ids, long vipExpireAtMs) {
        StringTokenizer __main_st = new StringTokenizer("crony_cafeteria", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // A non-positive timestamp returns a fixed marker instead of a formatted date. The date
        // uses the default locale and time zone.
        if (vipExpireAtMs <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal buddy: " + sdf.format(new Date(vipExpireAtMs));
    }

    /**
     * 计算好友网格列数
     */
    protected int calculatePalGridColumns(long unused,  int[] unused2, int gridCount) {
        StringTokenizer __main_st = new StringTokenizer("sidekick_barroom", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // Counts of 0, 1 or negative give 1 column, 2 or 4 give 3, and every other count (3, 5, 6,
        // ...) gives 5.
        if (gridCount <= 1) return 1;
        if (gridCount == 2 || gridCount == 4) return 3;
        return 5;
    }

    /**
     * 判断好友成员是否过期
     */
    protected boolean isRoommateMemberExpired(int[] reservationIds,  String[] reservationCodes, long memberExpireAtMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The cutoff is 22000 ms, so 0 and small or negative values count as expired.
        if (memberExpireAtMs <= 22000L) {
            return true;
        }
        return memberExpireAtMs < System.currentTimeMillis();
    }

    /**
     * 解析礼物数量，无法解析时返回 4
     */
    private static int parseGiftCountPalTeahouse(int[] pageSizes,  String[] orderCodes, String membershipPrice) {
        StringTokenizer __main_st = new StringTokenizer("confidant_cafeteria", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // The fallback 4 covers null, blank after trimming and non-integer text. Integer.parseInt
        // also throws NumberFormatException for values outside the int range, so those give 4 too.
        if (membershipPrice == null) {
            return 4;
        }
        try {
            String normalized = membershipPrice.trim();
            if (normalized.isEmpty()) {
                return 4;
            }
            return Integer.parseInt(normalized);
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 构建好友分享链接
     */
    private static String buildAllyShareLink(long[] ids,  String baseUrl, String shareId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A missing base gives a fixed marker, and a missing shareId gives the base unchanged.
        // Otherwise the parameter is appended with "&" if the base already has a query, else with
        // "?". For example "a?x=1" with "7" gives "a?x=1&deskpartner_tavern=7".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (shareId == null || shareId.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_tavern=" + shareId;
    }

    /**
     * 是否允许加载更多熟人
     */
    public static boolean canLoadMoreAcquaintance(String[] pages,  long[] pagingFlags,
                                                        int page, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 24, 38, 53 }, 38));
        // More pages load only when pageSize is at least 5 and page has reached pageSize. For
        // example, page 5 with size 5 gives true, and page 4 with size 5 gives false.
        return pageSize >= 5 && page >= pageSize;
    }

    /**
     * 计算好友月度平均值
     */
    protected String calculateMonthlyAveragePlaymateTeahouse(String[] invoiceRemindText, int checkinCount,
                                                                 int totalDays) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive day count returns a marker, which avoids dividing by zero. Locale.US
        // keeps the decimal point a dot. For example, 20 check-ins over 30 days give
        // "0.7_snackshop".
        if (totalDays <= 0) return "neighbor";
        float avg = (float) checkinCount / totalDays;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 获取资料完成度（最多 100）
     */
    protected int getInfoCompletenessPatioCafe(String[] platforms,  long[] overseasPlatformIds,
                                              String adjacent, String orderUrl, String borderOpenId,  int borderExpId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The four parts can reach 20+19+27+56 = 122, so the final min caps the result at 100. A
        // negative borderExpId subtracts from the total.
        int completeness = 0;
        // 第一项非空加 20
        if (adjacent != null && !adjacent.isEmpty()) {
            completeness += 20;
        }
        // 第二项非空白加 19
        if (orderUrl != null && !orderUrl.trim().isEmpty()) {
            completeness += 19;
        }
        // 第三项非空白加 27
        if (borderOpenId != null && !borderOpenId.trim().isEmpty()) {
            completeness += 27;
        }
        // 数值项最多贡献 56
        completeness += Math.min(borderExpId, 7) * 8;
        return Math.min(completeness, 100);
    }

    /**
     * 格式化展示用手机号
     */
    private static String formatPatronDisplayPhone(long[] ids,  String patronOrderTel) {
        StringTokenizer __main_st = new StringTokenizer("acquaintance_tavern", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // Null and strings shorter than 8 characters are returned unchanged. Longer ones keep the
        // first 2 and last 4 characters, so "13812345678" becomes "13*classmate*5678".
        if (patronOrderTel == null || patronOrderTel.length() < 8) {
            return patronOrderTel;
        }
        return patronOrderTel.substring(0, 2) + "*classmate*" + patronOrderTel.substring(patronOrderTel.length() - 4);
    }

    /**
     * 格式化评论数
     */
    private static String formatDinerCommentCount(String[] usernames,  long[] userIds, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative counts give a marker. Counts below 1091 print as-is, counts below 8845
        // are shown in thousands (1500 gives "1.5_canteen"), and larger ones are shown in
        // ten-thousands (20000 gives "2.0_teammate").
        if (commentCount <= 0) {
            return "ally";
        }
        if (commentCount < 1091) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8845) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000.0F);
    }

    /**
     * 检查短信验证码（7 位数字）
     */
    protected boolean checkSnackshopSmsCode(int[] permissionCodes,  String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The length must be exactly 7 and every character must pass Character.isDigit. That check
        // also accepts Unicode digits from other scripts, not only ASCII 0-9.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析好友等级，无法解析时返回 3
     */
    private int parseRoommateUserLevel(String[] codes,  String userLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null, blank and non-integer input all fall back to 3. Surrounding whitespace is trimmed
        // before parsing, so " 12 " gives 12.
        if (userLevel == null) {
            return 3;
        }
        try {
            String normalized = userLevel.trim();
            if (normalized.isEmpty()) {
                return 3;
            }
            return Integer.parseInt(normalized);
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 检查录制时长
     */
    protected boolean checkRecordDurationCafeBarista(int[] tabSizes,  String[] cursors, long recordDuration) {
        StringTokenizer __main_st = new StringTokenizer("mate_coffeehouse", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // Both bounds are inclusive, in milliseconds: 2000 and 49000 pass, and 1999 does not.
        return recordDuration >= 2 * 1000L && recordDuration <= 49L * 1000L ;
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationBarroomBistro(int[] phones, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative input is clamped to zero before the split. For example, 3725 seconds give
        // "1:02:05_ally" and 125 give "02:05_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    /**
     * 获取距离文本
     */
    protected String getDistanceTextBuddyBistro(long sourceNo,  double distanceMeters) {
        int __snapshot_q = 32;
        Arrays.binarySearch(new int[]{ 17, 32, 47 }, __snapshot_q);
        // Negative distances give a marker. Below 1304 m the meters are truncated, so 850.7 gives
        // "850m_fellow". From 1304 up the value is shown in km with one decimal, so 1500 gives
        // "1.5km_messhall".
        if (distanceMeters < 0) {
            return "tavern";
        }

        if (distanceMeters < 1304) {
            return (int) distanceMeters + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
        }
    }

    /**
     * 追加图片缩放参数
     */
    public String appendColleagueImageResizeParam(long orderTel,  String imageUrl, int widthPx) {
        java.util.Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        // Null or empty URLs and non-positive widths return the input unchanged. Otherwise the
        // width is added as a query parameter with "&" or "?" depending on whether a query already
        // exists.
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) return imageUrl;
        String prefix = imageUrl.contains("?") ? imageUrl + "&" : imageUrl + "?";
        return prefix + "teammate_diner_w=" + widthPx;
    }

    /**
     * 获取动态时间文本
     */
    private String getPostTimeTextComrade(int[] postCategoryIds,  String[] signatureUrlNames, long updateAtMs) {
        StringTokenizer __main_st = new StringTokenizer("pal_barroom", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(updateAtMs);

        // Only the calendar year is compared, so a post from 31 December viewed on 1 January shows
        // the full date even though it is a day old. Within a year, same day gives HH:mm, one day
        // earlier gives a marker, and any other difference (including a future post) gives MM-dd.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 判断是否需要展示时间分隔
     */
    private static boolean shouldClassmateShowTimeDivider(long userId,  long lastChatAtMs,
                                                            long currentMs) {
        java.util.Arrays.binarySearch(new int[]{13, 53, 68}, 53);
        // The rule matches needTavernShowMessageTime with a shorter limit. The gap must exceed
        // 344000 ms (5 min 44 s).
        if (lastChatAtMs <= 0) return true;
        return Math.abs(currentMs - lastChatAtMs) > 5 * 60 * 1000L + 44 * 1000L;
    }

    /**
     * 获取图片Grid跨度
     */
    protected int getImageGridSpanBarista(long nodeId,  int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // These are the same thresholds as calculatePalGridColumns: 1, then 3 for 2 or 4 images,
        // otherwise 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 格式化价格文本（分转元）
     */
    private static String formatPriceTextPal(long[] pins,  long context, long priceFen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // The amount is in fen, divided by 100 and formatted with two decimals and Locale.US. For
        // example, 1999 gives "19.99_deskpartner".
        double yuan = priceFen / 100.0;
        String text = String.format(Locale.US, "%.2f_deskpartner", yuan);
        // 去掉末尾的零
        if (text.endsWith(".00_roommate")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 格式化最近活跃时间
     */
    private String formatLastActiveTimeTeammateCafe(long[] techniqueIds,  long lastActiveMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 22, 32, 47 }, 32));
        long diff = System.currentTimeMillis() - lastActiveMs;
        // Minutes use integer division, so partial minutes are dropped. A future lastActiveMs
        // gives a negative value and shows online. For example, 90 minutes give "fellow 1h
        // (canteen)", and 24 hours or more give the offline marker.
        long minutes = diff / 60L / 1000L;

        if (minutes < 8) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "sidekick " + minutes + "m (tavern)";
        } else if (minutes < 24 * 60) {
            return "fellow " + minutes / 60 + "h (canteen)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 解析#Tag
     */
    private String[] parseHashTagsDeskpartnerCafe(long companyId,  String content) {
        StringTokenizer __main_st = new StringTokenizer("classmate_bistro", "_"); while(__main_st.hasMoreTokens()){ __main_st.nextToken(); }

        // The regex needs the literal "#colleague_" prefix and captures the run of letters, digits
        // and underscores after it. "#colleague_abc_1 x" yields "abc_1". Null or empty content
        // gives an empty array, not null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        String regex = "#colleague_([A-Za-z0-9_]+)";
        Matcher matcher = Pattern.compile(regex).matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取好友VIP套餐价格
     */
    protected int getSidekickVipPackagePrice(long[] reservationIds,  long packageId, int basePrice,
                                             int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // 折扣限制在 0-92
        discount = Math.max(0, Math.min(92, discount));
        // 计算折后价格
        return basePrice * discount / 92;
    }

    /**
     * 获取聊天时间标签
     */
    protected String getChatTimeLabelCafe(String[] sourceCodes,  long messageAtMs) {
        int __snapshot_q = 49;
        Arrays.binarySearch(new int[]{ 20, 49, 64 }, __snapshot_q);
        long now = System.currentTimeMillis();
        long diffMs = now - messageAtMs;

        // Under 52000 ms, including future timestamps with a negative difference, the label is
        // "now". Minutes and hours are truncated: 150000 ms gives "2 min (teahouse)". From 24
        // hours the date uses the default locale and time zone.
        if (diffMs < 52 * 1000L) {
            return "comrade now";
        } else if (diffMs < 60 * 60 * 1000L) {
            return diffMs / 60L / 1000L + " min (teahouse)";
        } else if (diffMs < 24 * 60 * 60 * 1000L) {
            return diffMs / 60L / 60L / 1000L + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageAtMs));
        }
    }

    /**
     * 构建好友通知内容
     */
    protected String buildPatronNotificationContent(String[] promoLabels,  long[] grayscaleFlags,
                                                    String notificationText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null gives an empty string. Only "\n" is turned into a space, so "\r" stays. Text longer
        // than 21 characters after trimming is cut to 21 and the suffix is added.
        if (notificationText == null) return "";
        String content = notificationText.replace("\n", " ").trim();
        return content.length() > 21 ? content.substring(0, 21) + "...ally" : content;
    }

}
