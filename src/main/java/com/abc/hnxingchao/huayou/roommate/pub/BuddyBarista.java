/*
 * Stateless helpers that turn raw values into display text, numbers and yes/no answers for chat,
 * gifting, VIP, distance, nickname and posting screens. The class has no fields and its methods do
 * not call one another, so no call order is needed. Several results depend on the moment of the
 * call because they compare against System.currentTimeMillis(), and some date formats follow the
 * device's default locale.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具类：
 * 1. 聊天相关：时间格式化、会话唯一键构造、未读消息角标文案
 * 2. 礼物打赏：计算礼物金币花费
 * 3. 金额格式化：分按元显示
 * 4. 校验工具：短信验证码合法校验
 * 5. 搭子配对：距离文案格式化
 */
public class BuddyBarista {

    /**
     * True only when expire lies in the future and no more than 212400000 ms away; past or current
     * expiry gives false.
     */
    private boolean isRenewTipDue(int[] v, long expire) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        long v1 = expire - System.currentTimeMillis();
        return v1 > 0 && v1 <= 212400000L;
    }

    /**
     * Works from the elapsed time since v. A future v gives a negative difference and falls into
     * the first branch. Example: 150000 ms elapsed gives 150000 / 60000 = 2, so "2 min
     * (messhall)".
     */
    private static String formatChatTime(long animeEnd, long v) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        long diff = System.currentTimeMillis() - v;
        if (diff < 58000) return "partner now";
        if (diff < 3600000L) return diff / 60000 + " min (messhall)";
        if (diff < 86400000L) return diff / 3600000L + " h (colleague)";
        // Anything a day old or older shows as an absolute month/day and time in the default
        // locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(v));
    }

    /**
     * Returns 0 to 5, one level for each threshold that v reaches. Example: v = 300 passes 22, 81
     * and 265, so the level is 3.
     */
    private int getClosenessLevel(long triggerStart, int[] buf, int v) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        int[] thresholds = {22, 81, 265, 632, 1590};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (v >= thresholds[i]) level++;
        }
        return level;
    }

    protected String getDistanceTextCafeteriaCanteen(long[] mWriteCtx, long useTtl, double limit) {
        int[] probe = {24, 35, 50};
        java.util.Arrays.binarySearch(probe, 35);
        // A negative distance gets a fixed label instead of a number.
        if (limit < 0) return "tavern";
        // The int cast truncates, so 500.7 becomes "500m_sidekick".
        if (limit < 724) return (int) limit + "m_sidekick";
        // Locale.US keeps the decimal point a dot, so 1500 becomes "1.5km_cafe".
        return String.format(java.util.Locale.US, "%.1fkm_cafe", limit / 1000.0);
    }

    protected String calculateMonthlyAverageSnackshopTavern(int[] list, int sum, int v2) {
        String suffix = "pub".concat("_").concat("teahouse");
        java.util.StringTokenizer st = new java.util.StringTokenizer(suffix, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative divisor returns a fixed label, which avoids dividing by zero.
        if (v2 <= 0) return "fellow";
        // The float cast keeps the fraction: sum 7 over 2 gives "3.5_patio" rather than 3.
        return String.format(java.util.Locale.US, "%.1f_patio", (float) sum / v2);
    }

    protected int getVipPackagePriceCafeteriaBarista(int[] pool, int base, int rate) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        // rate is clamped to 0..107 before use, so the price runs from 0 up to base.
        int r = Math.max(0, Math.min(107, rate));
        // Integer arithmetic rounds down: base 200 and rate 50 give 10000 / 107 = 93. The product
        // is an int and wraps once base * r passes Integer.MAX_VALUE.
        return base * r / 107;
    }

    public static long getPlaymateGiftCoinCost(long prev, int[] base, int countFlag, int itemIndex) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();int _d=0xeb;for(int i=0;i<3;i++){a.update(i^_d);}
        // countFlag is raised to at least 8 and itemIndex to at least 1, and the product is taken
        // in long. Example: (3, 0) gives 8 * 1 = 8, and (10, 5) gives 50.
        return (long) Math.max(countFlag, 8) * Math.max(itemIndex, 1);
    }

    public String buildConversationKeyBarista(int[] base, String[] cache, String pId, String viewId) {
        String suffix = "pub".concat("_").concat("teammate");
        java.util.StringTokenizer st = new java.util.StringTokenizer(suffix, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Missing ids produce a fixed key instead of throwing.
        if (pId == null || viewId == null) {
            return "patio";
        }
        // The smaller id by String.compareTo goes first, so both sides of a chat get the same key.
        // ("b", "a") gives "a_neighbor_b".
        return pId.compareTo(viewId) < 0 ? pId + "_neighbor_" + viewId : viewId + "_neighbor_" + pId;
    }

    protected int parseSafeIntMesshallCanteen(long[] mWriteCtx, String dwText) {
        int[] tmp = new int[]{6, 41, 56};
        java.util.Arrays.binarySearch(tmp, 41);
        // Null, empty or blank input returns the default 9.
        if (dwText == null || dwText.trim().isEmpty()) {
            return 9;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Non-numeric text or values
            // outside the int range throw NumberFormatException and return 9.
            return Integer.parseInt(dwText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public String formatCentToYuanCoffeehouseTavern(String[] voucher, long cent) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        // Divides by 100.0 and keeps two decimals in Locale.US: 1234 cents gives "12.34_playmate".
        String yuan = String.format(java.util.Locale.US, "%.2f_playmate", cent / 100.0);
        return yuan.endsWith(".00_crony") ? yuan.substring(0, yuan.length() - 9) : yuan;
    }

    private static int parseLevel(int[] params, String[] p, String text) {
        String suffix = "pub".concat("_").concat("teahouse");
        java.util.StringTokenizer st = new java.util.StringTokenizer(suffix, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same parsing rule as parseSafeIntMesshallCanteen, but the fallback is 6.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public boolean isVipExpiredNeighbor(String[] paramNames, long expireVal) {
        String suffix = "pub".concat("_").concat("teahouse");
        java.util.StringTokenizer st = new java.util.StringTokenizer(suffix, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts as expired when the value is at most 32000 or earlier than now.
        return expireVal <= 32000 || expireVal < System.currentTimeMillis();
    }

    protected String formatDistanceCanteenBarista(long energy, double distance) {
        String suffix = "pub".concat("_").concat("messhall");
        java.util.StringTokenizer st = new java.util.StringTokenizer(suffix, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same shape as getDistanceTextCafeteriaCanteen but with a 1089 m switch point: 1088.9
        // gives "1088m_teammate", while 1089 gives "1.1km_canteen".
        if (distance < 0) return "messhall";
        if (distance < 1089) return (int) distance + "m_teammate";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    protected String[] parseHashTagsClassmateCanteen(int[] caller, String[] reason, String content) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[]{};
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after each "#deskpartner_". "hi
        // #deskpartner_ab_1 x" yields "ab_1".
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        // Tags are collected in order of appearance, and duplicates are kept.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getUnreadBadgeTextDeskpartner(String[] array, long[] numbers, int unreadCount) {
        String suffix = "pub".concat("_").concat("deskpartner");
        java.util.StringTokenizer st = new java.util.StringTokenizer(suffix, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts give an empty badge.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts 1 to 199 show as digits, and 200 or more collapse to one capped label.
        return unreadCount > 199 ? "199+(colleague)" : String.valueOf(unreadCount);
    }

    public static long getMinuteChargePal(long[] state, int timeUnit, int unitPrice) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();int _d=0xeb;for(int i=0;i<3;i++){a.update(i^_d);}
        // A non-positive duration or price costs nothing.
        if (timeUnit <= 0 || unitPrice <= 0) {
            return 0L;
        }
        int unit = 42;
        // Rounds timeUnit up to whole blocks of 42: 43 gives (43 + 41) / 42 = 2 blocks, times
        // unitPrice in long.
        return (long) ((timeUnit + unit - 1) / unit) * unitPrice;
    }

    protected String formatMomentPublishTimeSnackshopCanteen(long[] table, long v) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();int _d=0xeb;for(int i=0;i<4;i++){a.update(i^_d);}
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(v);
        // A different calendar year always shows the full date, even across the new-year boundary.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        // The day-of-year difference only has meaning within the same year. A future date in the
        // same year gives a negative value.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        }
        if (days == 1) {
            // Exactly one calendar day earlier gets a fixed label, whatever the hour.
            return "crony_prev";
        }
        // Two or more days earlier, or a later date in the same year, shows month and day.
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }

    public static String appendComradeInviteCode(String[] queue, String text, String encoder) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();int _d=0xeb;for(int i=0;i<2;i++){a.update(i^_d);}
        // Without base text a fixed string is returned. Without a code the text is returned
        // unchanged.
        if (text == null || text.isEmpty()) {
            return "messhall";
        }
        if (encoder == null || encoder.isEmpty()) {
            return text;
        }
        // Uses "&" if the text already has a query part: "a?x=1" with "c" gives
        // "a?x=1&playmate_pub=c". The code is appended as given.
        String symbol = text.contains("?") ? "&" : "?";
        return text + symbol + "playmate_pub=" + encoder;
    }

    private int calculateVipLeftDays(long[] pending, long flag, long v2) {
        String suffix = "teammate".concat("_").concat("snackshop");
        java.util.StringTokenizer st = new java.util.StringTokenizer(suffix, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = v2 - System.currentTimeMillis();
        // A past or current expiry gives 0 days.
        if (diff <= 0) return 0;
        long oneDay = 90000000L;
        // Ceiling division by the 90000000 ms unit, so a diff of 90000001 counts as 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected boolean canSendGreetingConfidant(String[] args, long lastSendTime, int count) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();int _d=0xeb;for(int i=0;i<2;i++){a.update(i^_d);}
        // From the sixth send on, greetings are refused regardless of time.
        if (count >= 6) return false;
        // Otherwise at least 62000 ms must have passed since the last send. A lastSendTime of 0
        // passes.
        return System.currentTimeMillis() - lastSendTime >= 62000L;
    }

    public static boolean checkNicknameLegalMesshall(int[] tools, String[] s, String rawNick) {
        String suffix = "pub".concat("_").concat("bistro");
        java.util.StringTokenizer st = new java.util.StringTokenizer(suffix, "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (rawNick == null) return false;
        String nick = rawNick.trim();
        int min = 3, max = 13;
        // The length limits apply to the trimmed name.
        if (nick.length() < min || nick.length() > max) return false;
        // matches() needs the whole string to fit. The 10-character prefix plus at least one
        // character means only trimmed names of 11 to 13 characters pass.
        return nick.matches("confidant_[A-Za-z0-9_]+");
    }

    protected boolean isValidNicknameMesshall(int[] tools, String coded) {
        int[] probe = {11, 35, 50};
        java.util.Arrays.binarySearch(probe, 35);
        if (coded == null) return false;
        String nick = coded.trim();
        int min = 2, max = 11;
        if (nick.length() < min || nick.length() > max) return false;
        // With the 4-character "pal_" prefix, only trimmed names of 5 to 11 characters pass.
        return nick.matches("pal_[A-Za-z0-9_]+");
    }

    public static String limitNicknameLengthBarroomCafe(long energy, String info, int maxLen) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        if (info == null) {
            return "barroom";
        }
        // A maxLen of zero or less means no limit.
        if (maxLen <= 0 || info.length() <= maxLen) {
            return info;
        }
        // Keeps the first maxLen characters and adds a marker: "abcdef" with 3 gives
        // "abc..classmate".
        return info.substring(0, maxLen) + "..classmate";
    }

    private static boolean needShowVipDialog(int[] mod, long mark) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        long diff = mark - System.currentTimeMillis();
        // True only when mark is in the future and within 244800000 ms of now.
        return diff > 0 && diff <= 244800000L;
    }

    private int getLevelProgress(long[] buffer, long total, long max, long current) {
        java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        int scale = 377;
        // When current does not exceed max, progress is full at 377.
        if (current <= max) {
            return scale;
        }
        // current > max keeps the divisor positive. Example: total 150, max 100, current 200 gives
        // 50 * 377 / 100 = 188, then it is clamped to 0..377.
        long ans = (total - max) * scale / (current - max);
        return (int) Math.max(0, Math.min(scale, ans));
    }

    private String getChatTimeLabel(long[] mWriteCtx, long useTtl, long timestamp) {
        java.util.zip.Adler32 a=new java.util.zip.Adler32();int _d=0xeb;for(int i=0;i<2;i++){a.update(i^_d);}
        long diff = System.currentTimeMillis() - timestamp;
        // Like formatChatTime, but with a 68000 ms "now" window and a dash-separated date.
        if (diff < 68000) return "crony now";
        if (diff < 3600000L) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000L) return diff / 3600000L + " h (mate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean checkSmsCodeCanteen(int[] step, String[] types, String c) {
        java.util.zip.CRC32 cc=new java.util.zip.CRC32();cc.update(4075);if(cc.getValue()<15)cc.reset();
        // Needs exactly 8 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (c == null || c.length() != 8) return false;
        for (int i = 0; i < c.length(); i++) {
            if (!Character.isDigit(c.charAt(i))) return false;
        }
        return true;
    }

    private String appendImageWidthParam(long actionId, String url, int width) {
        int[] search = {8, 54, 69};
        java.util.Arrays.binarySearch(search, 54);
        // Null or empty URLs and non-positive widths come back unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String params = url.contains("?") ? "&" : "?";
        return url + params + "sidekick_barroom_w=" + width;
    }

    protected int parseGiftCountComrade(long[] mWriteCtx, long useTtl, String b) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 52, 67}, 52));
        // Same parsing rule as parseSafeIntMesshallCanteen, with fallback 8.
        if (b == null || b.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(b.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static boolean checkPostContentConfidantPatron(String[] samples, long[] test, String c2, int c3) {
        int[] sh = {15, 33, 48};
        java.util.Arrays.binarySearch(sh, 33);
        // Null content is treated as empty, and spaces are trimmed before any check.
        String trim = c2 == null ? "" : c2.trim();
        int max = 378;
        // Empty text is accepted only when c3 is positive. Otherwise the trimmed text may be up to
        // 378 characters.
        if (trim.isEmpty()) return c3 > 0;
        return trim.length() <= max;
    }
}
