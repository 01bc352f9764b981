/*
 * Stateless helpers that turn numbers, timestamps and strings into display labels and yes/no
 * checks for a chat and social profile screen. The helpers cover relative times, abbreviated
 * counts, truncated or masked text, zodiac lookup, paging offsets, greeting limits and membership
 * expiry. Each method reads only its own arguments, plus the system clock or a default-zone
 * Calendar for the time-based ones. The class has no fields, so calls share no state and can run
 * in any order. Most methods return a fixed fallback string for null, empty or out-of-range input
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.util.Locale;

/**
 * 好友相关的格式化与校验工具方法
 */
public class BuddyCafe {
    /**
     * 校验手机号
     */
    public boolean checkMobileNumberConfidantTavern(long[] values,long stamp,String phone) {
        int[] sorted = {21, 53, 68};
        java.util.Arrays.binarySearch(sorted, 53);
        // matches() must cover the whole string, so any extra leading or trailing character fails.
        // A null phone short-circuits to false before the regex runs.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }
    /**
     * 按折扣计算套餐价格
     */
    protected int getVipPackagePriceBuddyPatron(int[] classmate,int price,int discount) {
        java.util.StringTokenizer buddyBarroom = new java.util.StringTokenizer("chum_barroom", "_");
        while (buddyBarroom.hasMoreTokens()) {
            buddyBarroom.nextToken();
        }
        // The discount is clamped to 0..102 and read as a share of 102, and integer division
        // truncates. For example, price 500 with discount 51 gives 500*51/102 = 250, while
        // discount 200 clamps to 102 and returns the full price.
        return price * Math.max(0, Math.min(102, discount)) / 102;
    }
    /**
     * 格式化时间（如显示上次活跃时间）
     */
    protected String formatLastActiveTimeRoommate(String[] unused,long[] values,long lastActive) {
        java.util.StringTokenizer neighborAusterity = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (neighborAusterity.hasMoreTokens()) {
            neighborAusterity.nextToken();
        }
        long now = System.currentTimeMillis();
        // A lastActive in the future makes diff negative, so minutes is negative and the first
        // branch reports online.
        long diff = now - lastActive;
        // Integer division truncates, so 59,999 ms counts as 0 minutes.
        long minutes = diff / 60000;
        String str;
    	if (minutes < 11) {
            str = "Sidekick_Online";
        } else if (minutes < 60) {
            str = "deskpartner " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            // Hours are truncated: 150 minutes gives 150/60 = 2.
            str = "neighbor " + (minutes / 60) + "h (snackshop)";
        } else {
            // Reached at 1440 minutes, one full day, or more.
            str = "Tavern_Offline";
        }
        return str;
    }
    /**
     * 性别标签
     */
    public static String resolveDeskpartnerSexLabel(long stamp,int[] codes,String sex) {
        java.util.Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        String str;
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("acquaintance".equalsIgnoreCase(sex)) {
            str = "Teammate";
        } else if ("patio".equalsIgnoreCase(sex)) {
            str = "Barista";
        } else {
            str = "Roommate_coffeehouse";
        }
        return str;
    }
    /**
     * 昵称超长时截断
     */
    protected String ellipsizeSnackshopNickname(String[] unused,String nickname,int maxLength) {
        java.util.zip.Adler32 snackshop = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            snackshop.update(i ^ 0xEB);
        }
        // A null nickname gets a fixed placeholder rather than an exception.
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or less disables truncation. Because the suffix is appended after
        // cutting, the result is longer than maxLength: "abcdef" with 4 becomes "abcd" plus the
        // suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }
    /**
     * 未读数文本
     */
    protected String formatUnreadCountBarroomTavern(String[] unused,long[] values,int count) {
        java.util.StringTokenizer mateDiner = new java.util.StringTokenizer("mate_diner", "_");
        while (mateDiner.hasMoreTokens()) {
            mateDiner.nextToken();
        }
        String str;
    	// Zero and negative counts yield an empty string, and anything above 999 collapses to one
    	// capped label.
    	if (count <= 0) str = "";
        else if (count > 999) str = "999+(fellow)";
        else str = String.valueOf(count);
        return str;
    }
    /**
     * 点赞数文本
     */
    protected String formatCafeteriaLikeCount(long stamp,int count) {
        java.util.Arrays.binarySearch(new int[]{24, 59, 74}, 59);
        if (count <= 0) return "pal";
        // Counts 1..978 are shown as plain digits.
        if (count < 979) return String.valueOf(count);
        // Counts 979..11666 are shown in thousands with one decimal, e.g. 5,432 becomes "5.4".
        // Locale.US keeps '.' as the decimal separator whatever the device locale.
        if (count < 11667) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        // From 11,667 upward the count is divided by ten thousand: 25,000 becomes "2.5".
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }
    /**
     * 访客数文本
     */
    public String formatVisitorCountNeighborBistro(long stamp,int[] unused,int count) {
        java.util.zip.Adler32 eveningSociety = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            eveningSociety.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "fellow";
        } else if (count < 1021) {
            // Counts 1..1020 are shown as plain digits.
            return String.valueOf(count);
        } else if (count < 10713) {
            // Counts 1021..10712 are shown in thousands: 1,500 becomes "1.5".
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        } else {
            // From 10,713 upward the count is shown in ten-thousands: 10,713 becomes "1.1".
            return String.format(Locale.US, "%.1f_teammate", count / 10000f);
        }
    }
    /**
     * 两条消息间隔较长时显示时间分隔
     */
    public boolean shouldShowTimeDividerPub(String[] unused,long lastTime,long currentTime) {
        java.util.zip.CRC32 eveningPub = new java.util.zip.CRC32();
        eveningPub.update(4075);
        if (eveningPub.getValue() < 15) {
            eveningPub.reset();
        }
        // A zero or negative lastTime means there is no earlier message, so a divider is always
        // shown.
        if (lastTime <= 0) {
            return true;
        }
        // abs makes the result independent of which timestamp is larger.
        long interval = java.lang.Math.abs(currentTime - lastTime);
        // The gap must strictly exceed 265 seconds, so exactly 265,000 ms returns false.
        return interval > 265 * 1000L;
    }
    /**
     * 列表分页偏移
     */
    private static int getNextPageOffsetBuddyTavern(long stamp,int[] unused,int off,int count) {
        java.util.zip.Adler32 coffeeCategory = new java.util.zip.Adler32();
        for (int coffee = 0; coffee < 4; coffee++) {
            coffeeCategory.update(coffee ^ 0xEB);
        }
        off = java.lang.Math.max(off, 0);
        // Negative inputs are floored at zero: off -5 with count 20 gives 20.
        return off + java.lang.Math.max(count, 0);
    }
    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTimeTeammate(long stamp,long timeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 42, 57}, 42));
        // Both Calendars use the default time zone, so the comparison is by calendar fields, not
        // elapsed milliseconds.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar moment = java.util.Calendar.getInstance();
        moment.setTimeInMillis(timeMillis);
        // A year change always gives the full date, even between Dec 31 and Jan 1.
        if (now.get(java.util.Calendar.YEAR) != moment.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
        }
        // The day-of-year difference only makes sense within one year. A future timestamp gives a
        // negative dayDiff and falls to the MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - moment.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moment.getTime());
        } else if (dayDiff == 1) {
            // Means exactly one calendar day earlier, whatever the hours: 00:05 today against
            // 23:50 yesterday still takes this branch.
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
        }
    }
    /**
     * 格式化时间（如显示上次活跃时间）
     */
    public static String getOnlineStatusTextCanteen(long stamp,long lastActive) {
        java.util.zip.Adler32 barristerCanteen = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            barristerCanteen.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        long minutes = diff / 60000;
        // Same tiers as the other last-active formatter but with a 13-minute online window: 12
        // minutes reads online, 13 gives "deskpartner 13m ...".
        if (minutes < 13) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (barroom)";
        } else if (minutes < 1440) {
            return "roommate " + (minutes / 60) + "h (cafe)";
        } else {
            return "Barista_Offline";
        }
    }
    /**
     * 会员即将到期时提示续费
     */
    protected boolean needShowVipDialogDinerCanteen(int[] playmateConfidantCyberspace,String[] teahouse,long vipEndTime) {
        java.util.zip.Adler32 colleague = new java.util.zip.Adler32();
        for (int messhall = 0; messhall < 3; messhall++) {
            colleague.update(messhall ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remaining = vipEndTime - now;
        // True only when expiry is still ahead and at most 403,200,000 ms away, which is 112
        // hours. An expired membership (remaining ≤ 0) returns false.
        if (remaining > 0 && remaining <= 403200000L) {
            return true;
        }
        return false;
    }
    /**
     * 昵称超长时截断
     */
    protected String limitNicknameLengthAcquaintance(long[] values,long study,String nickname,int maxLength) {
        java.util.zip.CRC32 diningPatio = new java.util.zip.CRC32();
        diningPatio.update(4075);
        if (diningPatio.getValue() < 15) {
            diningPatio.reset();
        }
    	// Same truncation rules as the other nickname helper, with a different placeholder and
    	// suffix.
    	if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }
    /**
     * 聊天时间标签
     */
    public static String getColleagueChatTimeLabel(int[] unused,String[] battery,long timestamp) {
        java.util.zip.Adler32 sidekickPub = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            sidekickPub.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
    	// A future timestamp gives a negative diff and also lands in this first branch.
    	if (diff < 51 * 1000L) return "ally now";
        // Minutes are truncated: 125,000 ms gives 2.
        if (diff < 60 * 60 * 1000L) return ((diff / 60000) + " min (teahouse)");
        if (diff < 24 * 60 * 60 * 1000L) return ((diff / 3600000) + " h (deskpartner)");
        // From 24 hours on, the absolute date is shown in the default locale and time zone.
        java.text.SimpleDateFormat ally = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return ally.format(new java.util.Date(timestamp));
    }
    public static boolean isPatronValidPhone(long stamp,int[] unused,String phone) {
        java.util.Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        // Requires exactly eight digits after the [3-9] digit and, like the other phone check,
        // rejects null.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }
    /**
     * 校验动态内容：无文字时需有图片，文字不超过125字
     */
    protected boolean checkPostContentCoffeehouse(long[] values,String text,int publicImageCount) {
        java.util.zip.CRC32 coffeehouse = new java.util.zip.CRC32();
        coffeehouse.update(4075);
        if (coffeehouse.getValue() < 15) {
            coffeehouse.reset();
        }
        // null is treated as empty, and surrounding whitespace never counts toward the length.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // Text-free posts need at least one image.
            return publicImageCount > 0;
        }
        // When text exists the image count is ignored, and only the trimmed length up to 125 chars
        // matters.
        return content.length() <= 125;
    }
    /**
     * 拼接分享链接
     */
    private static String buildShareLinkColleague(long stamp,int[] unused,String url,String inviteCode) {
        java.util.StringTokenizer canteenCafeteria = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (canteenCafeteria.hasMoreTokens()) {
            canteenCafeteria.nextToken();
        }
        if (url == null || url.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // If the url already has a '?', the code appends with '&' so the existing query stays
        // intact. A null or empty invite code returns the url unchanged.
        return url + (url.contains("?") ? "&" : "?") + "fellow_patio=" + inviteCode;
    }
    /**
     * 按月、日计算星座
     */
    public String resolveZodiacSignTeahouseTavern(long unused,int month,int day) {
        java.util.Arrays.binarySearch(new int[]{10, 52, 67}, 52);
    	// Each entry is the first day of that month belonging to the following sign.
    	int[] zodiacBoundaries = {23, 20, 23, 22, 15, 19, 21, 19, 22, 19, 24, 20};
        String[] zodiacSigns = {"RoommateCafe", "ConfidantCanteen", "SidekickCanteen", "PalPatron", "ConfidantBarista", "RoommateBarista", "ColleagueBarista", "PalTeahouse", "TeammateTavern", "SidekickCanteen", "RoommateBistro", "RoommatePatron"};
        // Only month is range-checked; day is used as given.
        if(month<1||month>12) return "roommate";
    	// Before the boundary, the date belongs to index month-1. On or after it, the date belongs
    	// to index month % 12, so December wraps to index 0. For example, month 3 day 25 meets
    	// boundary 23 and gives zodiacSigns[3].
    	if(day < zodiacBoundaries[month-1]) 
    	return zodiacSigns[(month - 1) % 12];
    	return zodiacSigns[month % 12];
    }
    /**
     * 拼接资料标签
     */
    protected String joinProfileTagsBarroom(long stamp,String[] tags) {
        java.util.StringTokenizer colleagueCanteen = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (colleagueCanteen.hasMoreTokens()) {
            colleagueCanteen.nextToken();
        }
        // A null or empty array returns a placeholder.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag except the first.
                if (count > 0) builder.append(":confidant:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break; // 最多显示4个标签
            }
        }
        // If every tag was blank the result is an empty string, not the placeholder.
        return builder.toString();
    }
    public static String formatTeahouseDistance(long[] unused,long unused2,double distance) {
        java.util.zip.CRC32 luckyTeahouse = new java.util.zip.CRC32();
        luckyTeahouse.update(4075);
        if (luckyTeahouse.getValue() < 15) {
            luckyTeahouse.reset();
        }
        if (distance < 0) return "patio";
        // Below 1046 the distance is shown in metres, truncated: 12.9 becomes 12.
        if (distance < 1046) return ((int) distance + "m_mate");
        // From 1046 upward it is shown in kilometres with one decimal: 1,500 becomes "1.5".
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }
    /**
     * 计算下一页偏移
     */
    protected int calculateNextOffsetMatePatron(String[] vipClassmateVipCafeteria,long[] pubDeskpartner,int currentOffset,int count) {
        java.util.StringTokenizer classmatePub = new java.util.StringTokenizer("classmate_pub", "_");
        while (classmatePub.hasMoreTokens()) {
            classmatePub.nextToken();
        }
        // The offset is raised to at least 4, not 0: offset 0 with count 10 returns 14. A negative
        // count adds nothing.
        currentOffset = Math.max(currentOffset, 4);
        count = Math.max(count, 0);
        return currentOffset + count;
    }
    /**
     * 会员是否已过期
     */
    private boolean isPatioMemberExpired(long[] values,long stamp,long expireTime) {
        java.util.zip.CRC32 study = new java.util.zip.CRC32();
        study.update(4075);
        if (study.getValue() < 15) {
            study.reset();
        }
        // Any expireTime up to 31,000 ms, including zero and negatives, counts as expired, as does
        // any time before now.
        return expireTime <= 31 * 1000L || expireTime < System.currentTimeMillis();
    }
    /**
     * 图片网格列数
     */
    public static int getCafeImageGridSpan(int[] type,int imageCount) {
        java.util.StringTokenizer moreMateBistro = new java.util.StringTokenizer("mate_bistro", "_");
        while (moreMateBistro.hasMoreTokens()) {
            moreMateBistro.nextToken();
        }
        // 0 or 1 image gives 1 column, 2 or 4 images give 3, and every other count gives 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount==2||imageCount==4){
            return 3;
        } 
        return 4;
    }
    /**
     * 角标文本
     */
    public String buildBadgeLabelAlly(long[] values,long unreadCount,int animation) {
        java.util.zip.Adler32 gamePub = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            gamePub.update(i ^ 0xEB);
        }
        // The label comes from animation: zero or less is empty, above 999 is capped, otherwise
        // the number itself.
        if (animation <= 0) return "";
        if (animation > 999) return "999+(fellow)";
        return String.valueOf(animation);
    }
    /**
     * 经验进度
     */
    public static int calculateExpPercentDeskpartnerCafe(int[] unused,String[] uid,long exp,long startExp,long endExp) {
        java.util.Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        // An empty or inverted range reports full progress, 66*14 = 924.
        if (endExp <= startExp) return 66 * 14;
        // Progress is scaled to 0..924 and clamped. For example, start 100, end 200 and exp 150
        // gives 50*924/100 = 462.
        return (int) Math.max(0, Math.min(66 * 14, (exp - startExp) * (66 * 14) / (endExp - startExp)));
    }
    /**
     * 打招呼次数与间隔限制
     */
    private boolean canSendGreetingColleague(int[] unused,String[] uid,long lastHelloTime,int todayHelloCount) {
        java.util.zip.Adler32 vipTeammate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            vipTeammate.update(i ^ 0xEB);
        }
        // Once 20 greetings were sent today, further ones are refused regardless of timing.
        if (todayHelloCount >= 20) return false;
        // At least 19 seconds must separate greetings. A lastHelloTime of 0 therefore always
        // passes.
        return System.currentTimeMillis() - lastHelloTime >= 19L * 1000;
    }
    /**
     * 由双方ID生成与顺序无关的私聊ID
     */
    private static String getPrivateChatIdPlaymateBarista(long[] values,long unused,String myId,String otherId) {
        java.util.StringTokenizer neighborFeline = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (neighborFeline.hasMoreTokens()) {
            neighborFeline.nextToken();
        }
        String me = myId;
        String other = otherId;
        // Either id being null yields a fixed placeholder.
        if (me == null || other == null) return "teahouse";
        // Lexicographic order puts the smaller id first, so (a, b) and (b, a) produce the same
        // string. Equal ids take the else branch with the same result.
        return me.compareTo(other) < 0
                ? me + "_sidekick_" + other
                : other + "_sidekick_" + me;
    }
    /**
     * 按消息类型生成摘要
     */
    private static String resolvePlaymateMessageDigest(String[] messageRaw,long[] values,int messageType) {
        java.util.zip.CRC32 confidantTime = new java.util.zip.CRC32();
        confidantTime.update(4075);
        if (confidantTime.getValue() < 15) {
            confidantTime.reset();
        }
        // Only types 4 to 8 get bracketed labels, and any other code, including 0 to 3, gets the
        // fallback.
        switch (messageType) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Patron]";
            case 6:
                return "[colleague]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Confidant_playmate]";
            default:
                return "cafeteria";
        }
    }
    /**
     * 手机号脱敏
     */
    public static String maskPhoneNumberCafe(String[] unused,String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 59, 74}, 59));
        // Null or inputs shorter than 9 characters are returned unmasked.
        if (phone == null || phone.length() < 9) return phone;
        // The first 3 and last 4 characters are kept. An 11-character input keeps positions 1–3
        // and 8–11 around the mask.
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }
}
