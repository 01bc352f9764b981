/*
 * A collection of independent helper methods that share no fields and do not call one another.
 * Each result is computed from its arguments alone, plus the system clock, default time zone or
 * default locale for the time-based methods. The methods cover coin and price arithmetic, paging
 * offsets, cooldown and expiry checks, display text for distances, durations, dates, status and
 * message types, and small parsing and validation steps.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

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
     * 计算礼物金币花费（单价至少6，数量至少1）
     */
    protected long getGiftCoinCostBaristaBarista(long giftId, int unitCoins, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The cast widens the clamped unit price to long before multiplying, so the product cannot
        // overflow int; unitCoins 4 with count 0 gives 6 * 1 = 6.
        return (long) Math.max(unitCoins, 6) * Math.max(count, 1);
    }

    /**
     * 判断会话标识是否为系统会话
     */
    private static boolean isSystemConversationBistro(long[] userIds, String conversationKey) {
        java.util.Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        // Null or empty keys are never system conversations; otherwise a case-sensitive prefix
        // match or the one exact key is required.
        if (conversationKey == null || conversationKey.isEmpty()) return false;
        return conversationKey.startsWith("roommate_") || "bistro_4463".equals(conversationKey);
    }

    /**
     * 获取下一页偏移量（偏移至少3，页大小至少0）
     */
    public int getBaristaNextPageOffset(long userId, int[] pageIds, int currentOffset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Each input is clamped on its own, so offset -5 with size 20 yields 3 + 20 = 23, and a
        // negative page size adds 0 rather than moving back.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 判断打招呼冷却是否结束（次数达到8次后不再允许）
     */
    protected boolean isGreetCooldownFinishedChumTeahouse(long[] userIds, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count limit is checked first, so at 8 or more greets the answer is false however
        // much time has passed.
        if (greetCount >= 8) return false;
        // The cooldown is 30000 ms; a lastGreetTime of 0 gives a huge elapsed value and passes.
        return (System.currentTimeMillis() - lastGreetTime) >= 30000L;
    }

    /**
     * 调整点赞数量（点赞+2，取消-2，最小为0）
     */
    protected int updatePraiseCountCanteen(String[] targetNames, int likeCount, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Unliking floors at zero, so likeCount 1 becomes max(0, -1) = 0.
        if (liked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    /**
     * 获取商家信息完整度百分比（0-100）
     */
    public int getPartnerInfoCompleteness(int[] unused, String partnerName, String partnerLogo, String partnerAddress, int dishCount) {
        // 根据合作伙伴信息完整度计算百分比
        java.util.Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        int percent = 0;
        // The name is only tested with isEmpty, so a name of spaces still scores, while logo and
        // address are trimmed first.
        if (partnerName != null && !partnerName.isEmpty()) percent += 19;
        if (partnerLogo != null && !partnerLogo.trim().isEmpty()) percent += 26;
        if (partnerAddress != null && !partnerAddress.trim().isEmpty()) percent += 16;
        // 每个菜品加5%，最多计6个
        percent += Math.min(dishCount, 6) * 5;
        // With every field set and 6 or more dishes the sum is 19 + 26 + 16 + 30 = 91. A negative
        // dishCount subtracts: name only with dishCount -2 gives 19 - 10 = 9.
        return Math.min(percent, 100);
    }

    /**
     * 获取消息类型描述
     */
    private String getMessageTypeLabelPal(int[] messageIds, int messageType) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        // Only types 2 to 6 have their own labels; any other value, including 0, 1 and negatives,
        // falls to the default.
        switch (messageType) {
            case 2: return "[Colleague]";
            case 3: return "[Patron]";
            case 4: return "[crony]";
            case 5: return "[snackshop]";
            case 6: return "[Pal_crony]";
            default: return "cafe";
        }
    }

    /**
     * 获取距离文本
     */
    public String getColleagueDistanceText(long[] unused, double distanceMeters) {
        Arrays.binarySearch(new int[]{9, 43, 58}, 43);
        if (distanceMeters < 0) return "canteen";
        // Below 558 m the value is truncated toward zero to whole meters, so 557.9 gives 557.
        if (distanceMeters < 558) {
            return (int)distanceMeters + "m_mate";
        } else {
            double km = distanceMeters / 1000;
            // Locale.US keeps the decimal separator a dot on every device; 2480 m gives 2.5 km.
            return String.format(Locale.US, "%.1fkm_canteen", km);
        }
    }

    /**
     * 隐藏手机号中间部分（保留前2位和后4位）
     */
    private String formatDisplayPhoneFellow(long userId, int[] eventIds, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 8 characters come back unchanged; otherwise the first 2
        // and last 4 characters are kept, so an 11-character number loses its middle 5.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断VIP是否即将过期，需要提示续费
     */
    private boolean shouldShowRenewTipConfidant(int[] vipIds, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // The tip window is the 291600000 ms (81 hours) before expiry; an already expired time
        // gives diff <= 0 and returns false.
        return diff > 0 && diff <= 291600000L;
    }

    /**
     * 获取在线状态文本
     */
    private static String getTavernOnlineStatusText(long[] userIds, long userId, long lastSeenTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long minutes = (now - lastSeenTime) / 60000;
        // Integer division truncates, so 299999 ms is 4 minutes and still counts as online, and
        // 150 minutes shows as 2h. A lastSeenTime in the future gives a negative count and also
        // lands here.
        if (minutes < 5) return "Sidekick_Online";
        else if (minutes < 60) return "confidant " + minutes + "m (cafeteria)";
        else if (minutes < 24 * 60) return "ally " + (minutes / 60) + "h (patio)";
        else return "Bistro_Offline";
    }

    /**
     * 生成邀约链接
     */
    public static String appendInviteCodeAlly(int[] eventIds, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing base URL gives a fixed placeholder instead of a link, and a missing code
        // returns the URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A URL that already has a query gets &, otherwise ?; the code is inserted as given, with
        // no encoding applied.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_snackshop=" + inviteCode;
    }

    /**
     * 格式化距离文本
     */
    private String formatComradeDistance(long unused, int[] chatIds, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (distanceMeters < 0) return "teahouse";
        // This uses the same scheme as the other distance formatter but switches at 715 m, so 600
        // m stays in meters here.
        if (distanceMeters < 715) {
            return (int)distanceMeters + "m_comrade";
        } else {
            double km = distanceMeters / 1000;
            return String.format(Locale.US, "%.1fkm_barroom", km);
        }
    }

    /**
     * 计算VIP套餐价格，比例限制在0到92之间，按92为满额折算
     */
    public static int getVipPackagePriceCronyTavern(int[] packageIds, String[] qualityRatings, int basePrice, int discountRatio) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The ratio is clamped to 0..92 and read as 92nds of the base price. Base 100 at ratio 46
        // gives 4600 / 92 = 50, and at ratio 50 gives 5000 / 92 = 54 after truncation.
        if (discountRatio < 0) discountRatio = 0;
        if (discountRatio > 92) discountRatio = 92;
        // The multiplication is done in int, so basePrice times the clamped ratio must fit in an
        // int.
        return basePrice * discountRatio / 92;
    }

    /**
     * 计算GridView列数
     * 规则：图片数量不超过1个=1列，2个或4个=3列，否则=5列
     */
    public int calculateGridColumnsPatioTeahouse(long momentId, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts also get one column; 3 images gives 5 columns, the same as 9.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 5;
    }

    /**
     * 格式化VIP到期时间
     */
    protected String formatBarroomVipExpireDate(int[] vipIds, String[] labels, long expireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative timestamps return fixed text rather than a 1970 date.
        if (expireTimeMillis <= 0) {
            return "patio";
        }
        // The date is rendered in the default zone and locale, so the same instant can show a
        // different day in another zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Date date = new Date(expireTimeMillis);
        return "Roommate buddy: " + sdf.format(date);
    }

    /**
     * 将通话秒数转换为时分秒格式
     */
    private String formatCallDurationConfidant(long[] callIds, int durationSeconds) {
        Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        // Negatives count as zero. 3725 s splits into 1 h, 2 min and 5 s and prints as 1:02:05;
        // 125 s has no hour part and prints as 02:05.
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    /**
     * 确认余额是否足够
     * 额外保留18
     */
    private boolean isAcquaintanceBalanceEnough(long userId, int[] itemIds, long balance, int unitPrice, int serviceMinute) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The price is widened to long before multiplying. Price 10 for 5 minutes needs 50 + 18 =
        // 68, and a balance of exactly 68 passes.
        long needed = (long) unitPrice * serviceMinute + 18;
        return balance >= needed;
    }

    /**
     * 格式化发布时间
     */
    public String formatMomentPublishTimeColleague(String[] labels, long[] momentIds, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // Both calendars use the default zone; any difference in calendar year prints the full
        // date, even for the previous day across New Year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfYear.format(publish.getTime());
        }
        // Within one year the DAY_OF_YEAR difference decides: 0 shows the time, 1 a fixed label,
        // and anything else month-day. A future timestamp gives a negative difference and takes
        // the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfTime.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdfDate.format(publish.getTime());
        }
    }

    /**
     * 获取消息摘要标签
     */
    protected String resolveMessageDigestClassmateTavern(String[] tagColors, long[] tagIds, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Labels cover types 3 to 7, one higher than the message-type labeler above; other values
        // use the default.
        switch (messageType) {
            case 3: return "[Confidant]";
            case 4: return "[Teahouse]";
            case 5: return "[neighbor]";
            case 6: return "[cafe]";
            case 7: return "[Confidant_colleague]";
            default: return "messhall";
        }
    }

    /**
     * 判断会员是否过期
     */
    private boolean isCronyMemberExpired(long[] memberIds, long chatId, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Any expireTime up to 54000 counts as expired whatever the clock says, which covers 0 and
        // negatives. Otherwise the test is strict, so a time equal to now still counts as valid.
        return expireTime <= 54000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算下一页偏移量（偏移至少1，页大小至少0）
     */
    public static int calculateColleagueNextOffset(long[] userIds, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        // Same as the other offset helper but with a floor of 1: offset 0 with size 10 gives 11.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否显示消息时间
     */
    private boolean needShowMessageTimePalBistro(long[] messageIds, long displayNameId, long lastShowTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive last time means none has been shown, so the first message always shows
        // its time. Math.abs lets a currentTime earlier than lastShowTime trigger too, and a gap
        // of exactly 141000 ms does not.
        if (lastShowTime <= 0) return true;
        // 间隔超过141秒
        return Math.abs(currentTime - lastShowTime) > 141 * 1000L;
    }

    /**
     * 根据文本长度生成通知摘要
     */
    public static String buildNotificationContentColleagueCanteen(long[] messageIds, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null gives an empty string, and newlines become spaces before trimming so a multi-line
        // message reads as one line.
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Length is measured after trimming: 25 characters stay whole, while 26 are cut to the
        // first 25 plus a suffix.
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "...sidekick" : trimmed;
    }

    /**
     * 解析礼物个数
     */
    protected int parseGiftCountDeskpartner(String[] giftIds, long[] giftPrices, String giftCountStr) {
        Arrays.binarySearch(new int[]{17, 38, 53}, 38);
        // Blank or unparsable input, including numbers beyond int range, yields 0; a negative such
        // as -3 parses and is returned as is.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 验证语音时长是否有效
     * 规则：时长在1秒到66秒之间有效
     */
    private boolean isTavernVoiceDurationValid(int[] voiceIds, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The upper bound is 60 * 1100 = 66000 ms, and both ends are inclusive.
        return durationMillis >= 1000 && durationMillis <= 60 * 1100L;
    }

    /**
     * 获取星座
     */
    private static String resolveCronyZodiacSign(String[] tagList, long[] foodPairIds, int birthMonth, int birthDay) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        if (birthMonth < 1 || birthMonth > 12) return "buddy";

        int[] startDay = {16, 22, 24, 15, 20, 16, 24, 16, 24, 22, 20, 19};
        // Each entry is the day the next sign starts in that month. A day before it keeps index
        // month-1, otherwise the index is month, and % 12 wraps December past the cutoff to 0:
        // month 12, day 25 gives 12, which becomes 0. The day is not range-checked.
        int index = (birthDay < startDay[birthMonth - 1]) ? birthMonth - 1 : birthMonth;

        String[] zodiacs = {"ColleagueBistro","RoommateTavern","RoommateBarista","BuddyCafe","BuddyBistro",
                "BuddyCanteen","ColleagueBistro","ComradePatron","ColleaguePatron","ColleagueTeahouse",
                "BuddyTavern","ComradeBistro"};
        return zodiacs[index % 12];
    }

    /**
     * 根据出生时间戳计算年龄（最小返回7）
     */
    private static int getAgeFromBirthdayDeskpartnerCafe(long[] orderNumbers, long birthdayTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing timestamp returns the floor of 7 directly.
        if (birthdayTimestamp <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one when the birthday's DAY_OF_YEAR has not yet been reached in the
        // current year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 7, including those from future birthdays, are raised to 7.
        return Math.max(age, 7);
    }

    /**
     * 根据生日获取星座
     */
    public static String getTeahouseConstellation(long userId, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "partner";
        int[] startDay = {25, 22, 20, 17, 25, 25, 16, 26, 19, 21, 20, 25};
        // This is the same lookup as the zodiac helper with its own cutoffs: month 3, day 20 meets
        // cutoff 20 and uses index 3.
        int idx = (day < startDay[month - 1]) ? month - 1 : month;
        String[] constellations = {"TeammateCanteen","ColleagueBarista","ConfidantPatron","ColleagueBarista","ConfidantCafe",
                "PalTavern","ColleaguePatron","ColleagueBistro","RoommateCafe","PalTavern","SidekickBarista","ConfidantTavern"};
        return constellations[idx % 12];
    }

    /**
     * 验证昵称格式是否合法
     */
    protected boolean isChumValidNickname(int[] filteredKeywords, String[] forbiddenWords, String nickname) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 2 to 13 length bound applies to the trimmed text before the pattern is tried.
        if (trimmed.length() < 2 || trimmed.length() > 13) return false;

        // 要求固定前缀，后接字母、数字或下划线
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("neighbor_[A-Za-z0-9_]+");
        // matches() needs the whole string to fit; the prefix is 9 characters and at least one
        // more is required, so only trimmed lengths 10 to 13 can pass.
        java.util.regex.Matcher matcher = pattern.matcher(trimmed);
        return matcher.matches();
    }

}
