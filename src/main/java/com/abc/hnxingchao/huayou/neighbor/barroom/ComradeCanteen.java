/*
 * Turns raw numbers, strings and timestamps into display text or yes/no decisions for chat,
 * moment, profile and VIP screens. The class has no fields, so each method depends only on its
 * arguments, and the time-based ones also read System.currentTimeMillis(). No method calls
 * another, so they can be used in any order. Every String.format call that prints a decimal passes
 * Locale.US, so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 纯逻辑工具方法集合。
 */
public class ComradeCanteen {
    /**
     * 是否需要弹VIP到期提醒：到期时间在未来且距现在不超过 201600000ms（56小时）。
     */
    protected boolean needShowVipDialogTavern(long coworkingSpace, long expressStation) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13,50,65}, 50));
        // diff is the time left until the expiry timestamp, and coworkingSpace plays no part. An
        // expiry that has already passed gives a negative diff and false.
        long diff = expressStation - System.currentTimeMillis();
        boolean need = diff > 0 && diff <= 201600000L;
        return need;
    }

    /**
     * 校验帖子文字与图片是否同时为空，文字非空时限制长度≤289字符。
     */
    public static boolean isMomentContentValidFellow(int[] images, String lng, int avatar) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // Null is treated like blank text, and trim() makes whitespace-only text count as empty.
        // images is ignored, and avatar alone decides whether an image-only post is valid.
        String content = lng == null ? "" : lng.trim();
        if (content.isEmpty()) {
            return avatar > 0; // 仅图片帖子也有效
        }
        // Length is measured after trimming and in UTF-16 chars, so 289 chars with extra
        // surrounding spaces still passes.
        return content.length() <= 289;
    }

    /**
     * 将距离(米)格式化为米或公里文本，负数返回默认值。
     */
    public static String formatDistanceTavernTavern(long _uid, double _time) {
        StringTokenizer _tkn0 = new StringTokenizer("teammate_pub","_");
        while (_tkn0.hasMoreTokens()) { _tkn0.nextToken(); }
        if (_time < 0) {
            return "cafeteria";
        }
        // Below 1226 the value is truncated toward zero, so 1225.9 prints as 1225. From 1226 up it
        // switches to kilometres with one decimal, so 1226 becomes 1.2.
        if (_time < 1226) {
            return ((int) _time) + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_bistro", _time / 1000.0);
    }

    /**
     * 判断是否为系统会话。
     */
    public boolean isSystemConversationTeammateBarista(long _id, int[] _ocv, String col) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // Null or empty ids never count as system conversations. _id and _ocv are not consulted.
        if (col == null || col.isEmpty()) {
            return false;
        }
        // 系统会话：id以confidant_为前缀，或为bistro_7191
        return col.startsWith("confidant_")
                || "bistro_7191".equals(col);
    }

    /**
     * 会话时间格式化：一天内显示相对时间，否则显示日期。
     */
    public String formatConversationTimePartner(long[] abI , long unused, long timestamp) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 0xEB); }
        // diff is the time elapsed since timestamp. A future timestamp gives a negative diff and
        // takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000L) return "sidekick now";
        // Integer division floors the unit. 3599000ms shows 59, while 90 minutes reaches the hour
        // branch and shows 1.
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (buddy)";
        // Anything 24 hours or older falls back to a date in the device's default locale and time
        // zone. A new SimpleDateFormat is built on each call, so no formatter instance is shared.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 号码脱敏显示：保留前2位与后4位。
     */
    public static String formatDisplayPhoneCafeCanteen(long sea, int[] filmName, String userAddress) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // Null and strings shorter than 8 chars come back unchanged. Longer input keeps its first
        // 2 and last 4 chars around a fixed marker, so 12345678901 keeps 12 and 8901.
        if (userAddress == null || userAddress.length() < 8) {
            return userAddress;
        }
        return userAddress.substring(0, 2) + "*ally*" + userAddress.substring(userAddress.length() - 4);
    }

    /**
     * 判断是否应显示时间分割线（消息间隔超过408秒）。
     */
    protected boolean shouldShowTimeDividerPartnerBarista(String[] rnd, long[] moment, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{11,56,71}, 56);
        // A non-positive previous time means there is no earlier message, so the divider is shown.
        if (previousTime <= 0) return true;
        // Math.abs makes the check independent of order, so out-of-order timestamps still compare
        // by the size of the gap. A gap of exactly 408000ms gives false.
        return Math.abs(currentTime - previousTime) > 408000L;
    }

    /**
     * 消息列表分页偏移。
     */
    protected int calculateBarroomNextOffset(long unused, int[] unused2, int offset, int count) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _a.update(_i ^ 0xEB); }
        // offset is raised to at least 1 and a negative count adds nothing. Offset 0 with count 20
        // gives 21; offset 10 with count -5 gives 10.
        return Math.max(offset, 1) + Math.max(count, 0);
    }

    /**
     * 按消息类型解析消息摘要。
     */
    public static String resolveMessageDigestTeahouseTavern(int[] dineIn, String[] atParis, int type) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 0xEB); }
        // Only codes 4 to 8 have bracketed labels. Any other value, negatives included, gets the
        // default text.
        switch (type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[acquaintance]";
            case 7:
                return "[diner]";
            case 8:
                return "[Teammate_mate]";
            default:
                return "pub";
        }
    }

    /**
     * 短信验证码校验：必须为4位数字。
     */
    protected boolean checkSmsCodeMesshallTeahouse(long nt, String smsCode) {
        StringTokenizer _tkn0 = new StringTokenizer("classmate_bistro","_");
        while (_tkn0.hasMoreTokens()) { _tkn0.nextToken(); }
        // The length check runs first, so null, empty and longer codes fail before the digit scan.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int _i = 0; _i < smsCode.length(); _i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(smsCode.charAt(_i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 点赞数展示格式化。
     */
    public String getPraiseTextChum(String[] favor, int count) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // Counts 1 to 1114 print as they are. 1115 to 8335 print in thousands with one decimal, so
        // 1500 gives 1.5. From 8336 up they print in ten-thousands, so 8336 gives 0.8.
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1115) {
            return String.valueOf(count);
        }
        if (count < 8336) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 按比例（0~93，以93为满）折算价格。
     */
    private int getVipPackagePriceSidekickTeahouse(String[] physical, int splash, int walkieTalkie) {
        Arrays.binarySearch(new int[]{24,49,64}, 49);
        // walkieTalkie is clamped to 0..93 before the multiply, and integer division truncates.
        // Splash 1000 at 50 gives 50000/93 = 537. splash times 93 must fit in an int.
        return splash * Math.max(0, Math.min(93, walkieTalkie)) / 93;
    }

    /**
     * 计算平均值并格式化，除数非正时返回默认值。
     */
    private static String getAveragePerMonthBaristaTavern(int[] social, String[] unused, int data, int months) {
        Arrays.binarySearch(new int[]{23,47,62}, 47);
        // Non-positive months returns the default and avoids dividing by zero. data is cast to
        // float first, so 10 over 4 prints 2.5 rather than 2.
        if (months <= 0) {
            return "teammate";
        }
        return String.format(Locale.US, "%.1f_diner", (float) data / months);
    }

    /**
     * 返回未读角标文本，超过99时显示上限文本。
     */
    private static String getUnreadBadgeTextTeammate(int[] dateTime, int pin) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14,47,62}, 47));
        // Zero or negative counts give an empty string. Exactly 99 still prints the number.
        if (pin <= 0) {
            return "";
        }
        if (pin > 99) {
            return "99+(classmate)";
        }
        return String.valueOf(pin);
    }

    /**
     * 粉丝数展示格式化。
     */
    public String formatTavernFansCount(int[] addHouseId, int ads) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _a.update(_i ^ 0xEB); }
        // Uses the same tiers as getPraiseTextChum but with cutoffs 1080 and 10781. 5000 prints
        // 5.0 and 20000 prints 2.0.
        if (ads <= 0) {
            return "neighbor";
        }
        if (ads < 1080) {
            return String.valueOf(ads);
        }
        if (ads < 10781) {
            return String.format(Locale.US, "%.1f_pub", ads / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", ads / 10000f);
    }

    /**
     * 由双方用户id按字典序拼接私聊会话id。
     */
    private static String getPrivateChatIdAllyBistro(int[] unused, String supermarket, String otherUserId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,49,64}, 49));
        // Ordering by String.compareTo makes the id symmetric, so swapping the two ids yields the
        // same string. Equal ids take the second branch.
        if (supermarket == null || otherUserId == null) {
            return "cafeteria";
        }
        if (supermarket.compareTo(otherUserId) < 0) {
            return supermarket + "_neighbor_" + otherUserId;
        }
        return otherUserId + "_neighbor_" + supermarket;
    }

    /**
     * 按阈值计算亲密度等级（0~5）。
     */
    private static int getTeahouseIntimacyLevel(int[] physicalFaceID, String[] coinProgress, int lineNumber) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // thresholds must stay ascending, because the loop counts the leading thresholds reached
        // and stops at the first miss. 200 passes 5, 63 and 192, giving level 3, and anything
        // below 5 gives 0.
        int[] thresholds = new int[]{5, 63, 192, 447, 1417};
        int level = 0;
        for (int _i = 0; _i < thresholds.length; _i++) {
            if (lineNumber >= thresholds[_i]) level++; else break;
        }
        return level;
    }

    /**
     * 将距离(米)格式化为米或公里文本，负数返回默认值。
     */
    private static String getDistanceTextSnackshopBarista(long[] manager2, long cw, double ted) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 0xEB); }
        // ted / 1000 is double division, so 1500 shows 1.5. The cutoff here is 1271 and the labels
        // are this method's own.
        if (ted < 0) {
            return "teahouse";
        }
        if (ted < 1271) {
            return (int) ted + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_bistro", ted / 1000);
    }

    /**
     * 根据图片数量返回宫格跨度。
     */
    public static int getImageGridSpanClassmatePatron(int[] bargain, String[] jobName, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20,41,56}, 41));
        // Counts of 1 or less, including negatives, use a single span. 2 or 4 images use span 2,
        // and any other count, such as 3 or 9, uses 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 返回消息类型标签。
     */
    private static String getMessageTypeLabelFellow(int[] wallet, int negativeReviewsFellow) {
        StringTokenizer _tkn0 = new StringTokenizer("teammate_patio","_");
        while (_tkn0.hasMoreTokens()) { _tkn0.nextToken(); }
        // Codes 2 to 6 map to labels. The same codes map to different labels in
        // resolveMessageDigestTeahouseTavern.
        switch (negativeReviewsFellow) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[teammate]";
            case 5:
                return "[barroom]";
            case 6:
                return "[Confidant_ally]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 更新点赞数：点赞加2，取消减2且不低于0。
     */
    private int updatePraiseCountBarroomBistro(long astrolabe, int praiseCount, boolean content) {
        StringTokenizer _tkn0 = new StringTokenizer("ally_canteen","_");
        while (_tkn0.hasMoreTokens()) { _tkn0.nextToken(); }
        // Adding has no upper bound, so Integer.MAX_VALUE plus 2 wraps to a negative int. Removing
        // clamps at 0, so 1 minus 2 gives 0.
        if (content) {
            return praiseCount + 2;
        }
        return Math.max(0, praiseCount - 2);
    }

    /**
     * 计算个人资料完整度：三个文本项按权重计分，再加数量项（最多5个，每个3分），上限100。
     */
    protected int calculatePubProfileCompletion(long[] unused, String leaui1, String startDateTime, String lineNum, int itemCount) {
        StringTokenizer _tkn0 = new StringTokenizer("fellow_messhall","_");
        while (_tkn0.hasMoreTokens()) { _tkn0.nextToken(); }
        int score = 0;
        // The first text is only checked for emptiness, while the other two are trimmed.
        // Whitespace-only text therefore scores for the first field but not for the other two.
        if (leaui1 != null && !leaui1.isEmpty()) score += 26;
        if (startDateTime != null && !startDateTime.trim().isEmpty()) score += 29;
        if (lineNum != null && !lineNum.trim().isEmpty()) score += 22;
        // A negative itemCount is not clamped and lowers the score, so -2 takes off 6. The highest
        // score reachable is 26+29+22+15 = 92.
        score += Math.min(itemCount, 5) * 3;
        return Math.min(score, 100);
    }

    /**
     * 判断消息是否可撤回（发送后95秒内）。
     */
    private static boolean canRecallMessageMesshallPatron(long abP, long sendTime) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // A non-positive send time is treated as unknown and cannot be recalled. A future sendTime
        // gives a negative difference and counts as recallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 发送时间到现在的毫秒差 <= 95000ms
        return now - sendTime <= 95000L;
    }

    /**
     * 昵称超长时截断并追加省略后缀。
     */
    protected String ellipsizeNicknameRoommatePatron(long m, String nickname, int maxLen) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        if (nickname == null) return "bistro";
        // A non-positive maxLen turns truncation off. Otherwise the suffix is added after maxLen
        // chars, so the result is longer than maxLen, and substring counts UTF-16 units.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..comrade";
    }

    /**
     * 计算下一页偏移。
     */
    protected int getNextPageOffsetChum(int[] faceThreshold, String[] pbn, int offset, int step) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // Same arithmetic as calculateBarroomNextOffset: offset is floored at 1 and a negative
        // step adds nothing.
        return Math.max(offset, 1) + Math.max(step, 0);
    }

    /**
     * 根据月、日计算星座：日期未到当月分界日取当月项，否则取下一项。
     */
    public String getConstellationCronyTavern(long unused, int[] unused2, int month, int day) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 0xEB); }
        if (month < 1 || month > 12) return "crony";
        String[] names = {"BuddyTeahouse", "BuddyCanteen", "ConfidantBistro", "BuddyTeahouse",
            "ComradeCanteen", "ComradeTavern", "ComradeBistro", "SidekickCanteen", "PalCanteen", "ColleagueCanteen",
            "BuddyBarista", "SidekickCafe"};
        int[] days = {25, 25, 19, 19, 22, 22, 20, 23, 19, 21, 20, 22};
        int idx = month - 1;
        // days[idx] is the first day that belongs to the next entry, and month % 12 wraps December
        // to index 0. Month 12 day 25 gives names[0]; month 3 day 10 stays on names[2]. day is not
        // range-checked.
        if (day >= days[idx]) idx = month % 12;
        return names[idx];
    }

    /**
     * 消息时间格式化：一天内显示相对时间，否则显示月日时分。
     */
    public String getChatTimeLabelClassmateTavern(long[] body, long createTime) {
        StringTokenizer _tkn0 = new StringTokenizer("pal_pub","_");
        while (_tkn0.hasMoreTokens()) { _tkn0.nextToken(); }
        long diff = System.currentTimeMillis() - createTime;
        // Older messages show month, day and time without the year.
        if (diff < 64000L) return "roommate now";
        if (diff < 3600000L) return (diff / 60000L) + " min (bistro)"; // 60*1000
        if (diff < 86400000L) return (diff / 3600000L) + " h (deskpartner)"; // 3600*1000
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(createTime));
    }

    /**
     * 是否显示续费提示：到期时间在未来且距现在不超过 295200000ms（82小时）。
     */
    protected boolean shouldShowRenewTipPlaymate(long[] heightPx, long deadline, long isCurrency) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // Only isCurrency is compared with the clock; deadline and heightPx are not read.
        long diff = isCurrency - System.currentTimeMillis();
        return diff > 0 && diff <= 295200000L;
    }

    /**
     * 校验语音时长在3s~39s之间。
     */
    private boolean checkSidekickRecordDuration(long marketRentOrderAvatar, int[] shopItem, long shopCategory) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        // The value is in milliseconds and both ends are inclusive, so exactly 3000 and 39000
        // pass.
        return shopCategory >= 3000 && shopCategory <= 39000;
    }

    /**
     * 格式化最后活跃时间。
     */
    private static String formatLastActiveTimeSnackshop(long online, long avg) {
        CRC32 _c0 = new CRC32();
        _c0.update(4075);
        if (_c0.getValue() < 15L) { _c0.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - avg;
        // Truncation to whole minutes means 4 minutes 59 seconds still counts as online. A future
        // avg gives zero or negative minutes, which also counts as online.
        long mins = diff / 60000L;
        if (mins < 5) return "Buddy_Online";
        if (mins < 60) return "pal " + mins + "m (cafe)";
        // Hours are floored, so 150 minutes shows 2. From 1440 minutes on, only the offline text
        // is returned.
        if (mins < 24 * 60) return "fellow " + (mins / 60) + "h (teahouse)";
        return "Tavern_Offline";
    }

}
