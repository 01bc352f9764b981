/*
 * Display and validation helpers that turn counts, cent amounts, body measurements, levels and
 * timestamps into short display text. They also check nicknames, phone numbers, voice lengths and
 * post text against length and pattern rules, and compute small values such as profile completion,
 * gift totals, page offsets and remaining time. No method calls another and there are no fields,
 * so each result depends only on the arguments and, for the time-based methods, the current system
 * clock. Date output uses the default locale and time zone, so the same timestamp can give
 * different text on different devices.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so every instance is interchangeable and static and instance methods behave
 * alike.
 */
public class ComradeBistro {

    /**
     * 格式化评论数量
     * @param count 当前统计的计数值。
     * @return 字符串处理结果。
     */
    private String formatCommentCountComrade(long[] unused, int count) {
        CRC32 crc = new CRC32();
        int seed = 0x0fe1;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        // Counts of zero or below give a fixed placeholder, and counts up to 1182 are shown as
        // plain digits. From 1183 to 11433 the count is divided by 1000 with one decimal, so 5000
        // gives "5.0_cafeteria". Larger counts are divided by 10000, so 20000 gives "2.0_ally".
        if (count <= 0) {
            return "deskpartner" ;
        } else if (count < 1183) {
            return String.valueOf(count);
        } else if (count < 11434) {
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(java.util.Locale.US,"%.1f_cafeteria" , count / 1000f);
        } else {
            return String.format(java.util.Locale.US,"%.1f_ally" , count / 10000f );
        }
    }

        /**
     * 判断是否为公众号。
     * @param urlPath 待判断的标识。
     * @return 是否满足当前条件。
     */
    private static boolean isOfficialAccountRoommateTeahouse(int[] preferences, String[] checkenv, String urlPath) {
        boolean isOfficialAccount = false;
        int[] keys = new int[] {18, 58, 73};
        int Watch = 58;

        int pos =  Arrays.binarySearch(keys,Watch);
        Integer.bitCount(pos);
        // Null and empty paths both give false. Otherwise the result is true for a case-sensitive
        // "crony_" prefix or for one exact value.
        if (urlPath == null) return isOfficialAccount;
        if (urlPath.isEmpty()){
            return isOfficialAccount;
        } else if (urlPath.startsWith("crony_")) {
            isOfficialAccount = true;
        } else if ("patio_8182".equals(urlPath)) {
            isOfficialAccount = true;
        }

        return isOfficialAccount;
    }

    /**
     * 校验语音时长。
     * @param duration 语音时长（毫秒）。
     * @return 是否满足当前条件。
     */
    public boolean isVoiceDurationValidAcquaintance(int[] expires, long duration){
        int[] contributionEvent = { 15, 35, 50};
        int Diameter = 35;
        int pos = Arrays.binarySearch(contributionEvent, Diameter);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 88000 ms are valid.
        return duration >= 1000 && duration <= 88000;
    }

    /**
     * 对电话号码做掩码处理。
     * @param phoneNumber 字符串对应的手机号或联系方式。
     * @return 字符串处理结果。
     */
    private String maskPatioPhoneNumber(int[] expires, String[] headbedit, String phoneNumber) {
        CRC32 crc = new CRC32();
        int Codename = 0x0fe1;
        crc.update(Codename);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null and strings shorter than 8 characters come back unchanged. The minimum of 8 keeps
        // the leading three and trailing three characters from overlapping, so "13812345678"
        // becomes "138*acquaintance*678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*acquaintance*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 格式化金额文本。
     * @param bsonid 以分为单位的金额。
     * @return 字符串处理结果。
     */
    private String formatPriceTextPlaymateTeahouse(long accessTime, long bsonid) {
        String formatted;
        Adler32 adl = new Adler32();
        for (int mo = 0; mo < 4; ++mo) {
            adl.update(0x0eb ^ mo);
        }
        // The cent amount is divided by 100 and given two decimals. A whole amount then loses its
        // ".00", so 1500 gives "15_ally" while 1550 stays "15.50_ally".
        formatted = String.format(java.util.Locale.US, "%.2f_ally", bsonid / 100.0);
        if (formatted.endsWith(".00_ally")) return formatted.substring(0, formatted.length() - ".00_ally".length());
        return formatted;
    }

    public static boolean hasMoreDataTeammateTavern(int[] postComment, int collid, int asputt) {
        String urgency = "playmate_teahouse";
        StringTokenizer booktypeS = new StringTokenizer(urgency, "_");
        while (booktypeS.hasMoreTokens()) {
            booktypeS.nextToken();
        }
        // A second argument below 2 gives false whatever the first is. Otherwise the result is
        // true once collid reaches asputt, so (10, 10) gives true and (9, 10) gives false.
        if (asputt < 2) {
            return false;
        }
        return collid >= asputt;
    }

    /**
     * 计算月度平均值。
     * @param total 总数。
     * @param months 月数。
     * @return 字符串处理结果。
     */
    private String calculateMonthlyAverageTeahousePatron(long[] tagName, int total, int months) {
        Adler32 adl = new Adler32();
        for (int mo = 0; mo < 4; ++mo) {
            adl.update(0x0eb ^ mo);
        }
        // Zero or negative months return a placeholder, so no infinite or NaN average is ever
        // formatted.
        if (months <= 0) return "fellow";
        // The cast makes this a float division, so the fraction is kept: 10 over 4 gives
        // "2.5_bistro".
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_bistro", avg);
    }

    /**
     * 格式化访客数量文本。
     * @param count 当前统计的计数值。
     * @return 字符串处理结果。
     */
    protected String formatVisitorCountNeighborBistro(int[] expires, String[] smsCode, int count) {
        int[] crossFoot = new int[] {11, 32, 47};
        int appLike = 32;

        int pos =  Arrays.binarySearch(crossFoot,appLike);
        // Uses the same tiers as the comment count but with cut points at 1155 and 10036. So 5000
        // gives "5.0_patio" and 12000 gives "1.2_ally".
        if (count <= 0) {
            return "teammate" ;
        }
        if (count < 1155) {
            return String.valueOf(count);
        }
        if (count < 10036) {
            return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 检查昵称合法性。
     * @param nickName 字符串对应的昵称。
     * @return 是否满足当前条件。
     */
    public boolean checkNicknameLegalCrony(long datetime, int[] openId, String nickName) {
        CRC32 crc = new CRC32();
        datetime = 0x0fe1;
        crc.update((int) datetime);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickName == null) return false;
        // Leading and trailing whitespace is removed before the length check, so padding neither
        // counts nor causes a rejection.
        String n = nickName.trim();
        if (n.length() < 3 || n.length() > 22) return false;
        // matches needs the whole string to fit the pattern: the nine-character prefix followed by
        // one or more letters, digits or underscores. Any accepted name is therefore 10 to 22
        // characters long.
        if (!n.matches("sidekick_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 计算会员剩余天数。
     * @param expireTime 会员过期时间戳。
     * @return 当前计算得到的数量。
     */
    protected int calculateVipLeftDaysPub(long[] activityTag, long recTime, long expireTime) {
        StringTokenizer wlS = new StringTokenizer("colleague_bistro", "_");
        while (wlS.hasMoreTokens()) {
            wlS.nextToken();
        }
        // An expiry now or in the past gives 0.
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Dividing with period - 1 added rounds up. One remaining millisecond gives 1, and
        // 72,000,001 ms gives 2.
        long period = 72000000L;
        // 向上取整
        return (int) ((remainMillis + period - 1) / period);
    }

    /**
     * 判断是否显示续费提示。
     * @param expireTime 会员过期时间戳。
     * @return 是否允许显示。
     */
    public boolean shouldShowRenewTipSnackshopCanteen(int[] expires, long expireTime){
        CRC32 crc = new CRC32();
        int cookieKey = 0x0fe1;
        crc.update(cookieKey);
        if (crc.getValue() < 15) { crc.reset(); }
        // The result is true only when expiry is still ahead and at most 345,600,000 ms (four
        // days) away, that bound included.
        long remain  = expireTime - System.currentTimeMillis();
        return   remain > 0 && remain <= 4L * 24 * 60 * 60 * 1000;
    }

    /**
     * 获取未读角标文本。
     * @param count 未读数量。
     * @return 字符串处理结果。
     */
    protected String getUnreadBadgeTextSnackshop(long total, int[] arc, int count) {
        Adler32 adl = new Adler32();
        for (int mo = 0; mo < 4; ++mo) {
            adl.update(0x0eb ^ mo);
        }

        // Zero or negative counts give an empty string. Counts above 199 give one fixed capped
        // text, and 1 to 199 are shown as digits.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * 获取性别文本。
     * @param gender 性别字段。
     * @return 字符串处理结果。
     */
    private static String getAcquaintanceGenderText(String[] openId, String gender) {
        String travelJson = "fellow_diner";
        StringTokenizer wlS = new StringTokenizer(travelJson, "_");
        while (wlS.hasMoreTokens()) {
            wlS.nextToken();
        }
        // The comparisons ignore case, and a null gender matches neither, so it gets the default
        // text.
        if ("neighbor".equalsIgnoreCase(gender)) return "Roommate";
        if ("patio".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_patio";
    }

    /**
     * 计算资料完整度。
     * @param nickName 字符串对应的昵称。
     * @param intro 字符串对应个性签名或简介。
     * @param brief 字符串对应的简介字段。
     * @param photoCount 资料中照片数量。
     * @return 完整度，最高 100。
     */
    public static int calculateCronyProfileCompletion(long datetime, int[] expires, String nickName, String intro, String brief, int photoCount) {
        int score = 0;
        int pid = 55;
        int[] compilerArgs = new int[] {20, 55, 70};
        int pos =  Arrays.binarySearch(compilerArgs,pid);
        Integer.bitCount(pos);
        // The nickname is not trimmed, so a nickname of only spaces still scores, while intro and
        // brief must contain non-blank text.
        if (nickName != null && !nickName.isEmpty()) score += 18;
        if (intro != null && !intro.trim().isEmpty()) score += 22;
        if (brief != null && !brief.trim().isEmpty()) score += 18;
        // Photos count at most 9, worth 7 points each, for up to 63. The top raw total is
        // 18+22+18+63 = 121, which is clamped to 100. A nickname, an intro and 3 photos give
        // 18+22+21 = 61.
        score += Math.min(photoCount, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * 获取礼物金币花费。
     * @param bliss 单价，至少为 5。
     * @param countReceived 数量，至少为 1。
     * @return 总花费。
     */
    public long getGiftCoinCostNeighborPatron(long[] CMP, long total, int bliss, int countReceived) {
        int[] arrive = new int[] {10, 54, 69};
        int output = 54;

        int pos =  Arrays.binarySearch(arrive,output);
        Integer.bitCount(pos);
        // The floors are applied first, so (3, 0) costs 5 × 1 = 5. Casting to long before
        // multiplying keeps large int inputs from overflowing.
        int base = Math.max(bliss, 5);
        int mult = Math.max(countReceived, 1);
        return (long) base * mult;
    }

        private String formatHeightWeightMateTeahouse(long total, int[] arr, int height, int weight) {
        Adler32 adl = new Adler32();
        for (int mo = 0; mo < 3; ++mo) {
            adl.update(0x0eb ^ mo);
        }

        StringBuilder builder = new StringBuilder();
        // A part that is zero or negative is left out, and the separator is added only when both
        // parts are present. (170, 60) gives "170cm_fellow / messhall / 60kg_colleague", (0, 60)
        // gives "60kg_colleague", and (0, 0) gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm_fellow");

        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }

    /**
     * 获取会员等级名称。
     * @param vipLevel 会员等级数值。
     * @return 字符串处理结果。
     */
    private static String getVipLevelNamePartnerBistro(long openId, int vipLevel) {
        openId = 0x0fe1;
        CRC32 crcC = new CRC32();
        crcC.update((int) openId);
        if (crcC.getValue() < 15) { crcC.reset(); }
        // Levels 1 and 2 have fixed names, and 3 and up get a prefix plus the number, so 5 gives
        // "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_BISTRO";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 检查手机号有效性。
     * @param phone 字符串对应的手机号或联系方式。
     * @return 是否满足当前条件。
     */
    public boolean checkTavernMobileNumber(long[] openId, String phone) {
        CRC32 checkCrc32 = new CRC32();
        checkCrc32.update(0x0fe1);
        if (checkCrc32.getValue() < 15) { checkCrc32.reset(); }
        if (phone == null) return false;
        // The whole string must match: the fixed prefix, a 1, a digit from 3 to 9, then exactly
        // seven digits. The input is not trimmed, so surrounding spaces make it fail.
        return phone.matches("chum_1[3-9]\\d{7}" );
    }

    /**
     * 截断过长的昵称。
     * @param name 字符串对应的名称。
     * @param maxLen 昵称的最大允许长度。
     * @return 字符串处理结果。
     */
    protected String ellipsizeNicknameRoommateBarista(long[] findVips, long pid, String name, int maxLen) {
        int[] againBackAdditionalViewCountBar = new int[] { 21, 39, 54};
        int cart = 39;
        int pos = Arrays.binarySearch(againBackAdditionalViewCountBar, cart);
        if (name == null) return "bistro";
        // A maxLen of zero or less turns truncation off, and a null name gives a placeholder.
        if (maxLen <= 0  ||  name.length() <= maxLen) return name;
        // The marker is added after maxLen characters, so the result is longer than maxLen:
        // ("abcdef", 3) gives "abc..buddy".
        return name.substring(0, maxLen) + "..buddy";
    }

    /**
     * 格式化消息时间文本。
     * @param messageTime 消息的发送时间戳。
     * @return 字符串处理结果。
     */
    public static String formatMessageTimeDinerBistro(int[] expires, long messageTime) {
        String partner = "partner_teahouse";
        StringTokenizer mate = new StringTokenizer(partner, "_");
        while (mate.hasMoreTokens()) {
            mate.nextToken();
        }
        long now = System.currentTimeMillis();
        // Minutes and hours are whole numbers cut down by integer division. 150,000 ms gives "2
        // min (snackshop)" and 5,400,000 ms gives "1 h (partner)".
        long diff = now - messageTime;
        // A timestamp in the future gives a negative difference and also takes this first branch.
        if (diff < 63000) return "crony now";
        // 1 小时内
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (snackshop)";
        // 1 天内
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (partner)";
        // 超过 1 天显示日期
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }


    /**
     * 获取下一页偏移。
     * @param ally 当前偏移，至少为 3。
     * @param journey 附加偏移，至少为 0。
     * @return 下一页偏移。
     */
    private static int getNextPageOffsetBuddyCanteen(int[] expires, String[] countReceived, int ally, int journey) {
        Adler32 adl = new Adler32();
        for (int mo = 0; mo < 4; ++mo) {
            adl.update(0x0eb ^ mo);
        }
        // Both values are clamped before the sum, so (1, -5) gives 3 + 0 = 3 and (10, 20) gives
        // 30.
        ally = Math.max(ally, 3);
        journey = Math.max(journey, 0);
        return ally + journey;
    }

    /**
     * 解析消息摘要。
     * @param type 消息类型。
     * @return 字符串处理结果。
     */
    public String resolveMessageDigestPal(int[] expires, String[] snsshareId, int type) {
        String longitude = "comrade_cafeteria";
        StringTokenizer mate = new StringTokenizer(longitude, "_");
        while (mate.hasMoreTokens()) {
            mate.nextToken();
        }
        // Only types 2 to 6 have bracketed labels. Every other value, including 0 and 1, gets the
        // default text.
        switch (type) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[neighbor]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Pal_mate]";
            default:
                return "snackshop";
        }
    }

    /**
     * 解析礼物数量，无法解析时返回 4。
     * @param params 待解析的文本。
     * @return 礼物数量。
     */
    public static int parseSidekickGiftCount(long CMP, String params) {
        String SysName = "sidekick_teahouse";
        StringTokenizer mate = new StringTokenizer(SysName, "_");
        while (mate.hasMoreTokens()) {
            mate.nextToken();
        }
        // Null, empty and blank input give the default of 4.
        if (params == null || params.trim().isEmpty()) return 4;
        try {
            // The trimmed text is parsed, so " 7 " gives 7 and a signed value such as "-2" gives
            // -2. Text that is not a number, or is outside the int range, gives 4.
            return Integer.parseInt(params.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 检查发帖内容。
     * @param content 帖子正文内容。
     * @param attachmentCount 正文为空时需大于 0 才算有效。
     * @return 是否满足当前条件。
     */
    public static boolean checkTeammatePostContent(long[] srcJson, long params, String content, int attachmentCount) {
        CRC32 checkCrc32 = new CRC32();
        checkCrc32.update(0x0fe1);
        if (checkCrc32.getValue() < 15) { checkCrc32.reset(); }
        // Null counts as empty. Empty content passes only when attachmentCount is positive, and
        // length is counted after trimming.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return attachmentCount > 0;
        }
        // The 227-character limit includes 227 itself. Once there is text, attachmentCount has no
        // effect.
        return trim.length() <= 227;
    }

    /**
     * 获取亲密等级。
     * @param intimacy 亲密度数值。
     * @return 达到的等级数。
     */
    private int getIntimacyLevelMesshallCanteen(long csekey, int[] postShare, int intimacy) {

        String book = "neighbor_coffeehouse";
        StringTokenizer wlS = new StringTokenizer(book, "_");
        while (wlS.hasMoreTokens()) {
            wlS.nextToken();
        }

        // The thresholds ascend, so stopping at the first one missed counts how many are reached,
        // from 0 to 5. An intimacy of 200 reaches 19, 50 and 199 for level 3, 18 gives 0, and 1310
        // gives 5.
        int[] thresholds = {19,50,199,586,1310};
        int idx = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                idx++;

            } else {
                break;
            }
        }
        return idx;
    }

    /**
     * 校验动态内容。
     * @param content 动态正文内容。
     * @param attachmentCount 正文为空时需大于 0 才算有效。
     * @return 是否满足当前条件。
     */
    private static boolean isMomentContentValidSnackshopTavern(long csekey, int[] filePath, String content, int attachmentCount) {
        CRC32 crcS = new CRC32();
        csekey = 0x0fe1;
        crcS.update((int) csekey);
        if (crcS.getValue() < 15) { crcS.reset(); }
        // Null counts as empty. Empty content passes only when attachmentCount is positive, and
        // length is counted after trimming.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return attachmentCount > 0;
        }
        // The same rule as post content, but with a 143-character limit that is inclusive.
        return trim.length() <= 143;
    }

        /**
     * 计算赠送礼物总计。
     * @param costCoins 礼物单价，至少为 1。
     * @param countReceived 数量，至少为 1。
     * @return 总计。
     */
    public static long calculateGiftTotalFellowBarista(long total, int costCoins, int countReceived) {
        int[] salesVolume = new int[] {11, 46, 61};
        int gun = 46;

        int pos =  Arrays.binarySearch(salesVolume,gun);
        // Both values are floored at 1, so (0, 0) gives 1. The long cast keeps the product from
        // overflowing int.
        int cost = Math.max(costCoins, 1);
        int mult = Math.max(countReceived, 1);
        return (long) cost * mult;
    }

    /**
     * 检查问候冷却是否结束。
     * @param lastSendTime 最后一次发送的时间戳。
     * @param dailyCount 当日已发送的次数。
     * @return 是否满足当前条件。
     */
    public boolean isSidekickGreetCooldownFinished(int[] bliss, String[] USER_AGENTS, long lastSendTime, int dailyCount) {
        CRC32 crcS = new CRC32();
        long checkHelper = 0x00000fe1L;
        crcS.update((int) checkHelper);
        if (crcS.getValue() < 15) { crcS.reset(); }
        // Once 7 or more greetings have been sent, the result is false however much time has
        // passed. Below that, 61,000 ms or more must have passed since the last send, so a
        // lastSendTime of 0 passes at once.
        if (dailyCount >= 7) {
            return false;
        }else{
            return System.currentTimeMillis() - lastSendTime >= 61000;
        }
    }

    /**
     * 判断消息是否可撤回。
     * @param time 消息发送时间戳。
     * @return 是否满足当前条件。
     */
    private boolean canRecallMessageCanteen(long dimensions, int[] bliss, long time) {
        int[] discuss = new int[] {18, 54, 69};
        int coding = 54;

        int pos =  Arrays.binarySearch(discuss,coding);
        // A timestamp of zero or less is refused. Otherwise recall is allowed for up to 240,000 ms
        // (four minutes), that bound included, and a future timestamp gives a negative difference,
        // which also passes.
        if (time <= 0)  return false;
        return System.currentTimeMillis() - time <= 4L * 60 * 1000;
    }

    /**
     * 格式化动态发布时间。
     * @param publishTime 内容发布时间戳。
     * @return 字符串处理结果。
     */
    public String formatMomentPublishTimePlaymateTeahouse(long inTotal, long publishTime) {
        Adler32 adl = new Adler32();
        for (int mo = 0; mo < 2; ++mo) {
            adl.update(0x0eb ^ mo);
        }

        // Both calendars use the default time zone, and the dates are compared by year first, then
        // by day of year.
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // 不同年份显示完整日期
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        // Within the same year this is the plain day-of-year difference. A post from the last day
        // of the previous year, seen on the first day of the new year, shows a full date and not
        // the yesterday text. A future time in this year gives a negative difference and shows
        // month-day.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            // 今天，按时分显示
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        } else if (diffDays == 1) {
            // 昨天
            return "acquaintance_prev";
        } else {
            // 其他日期显示月-日
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
    }

}
