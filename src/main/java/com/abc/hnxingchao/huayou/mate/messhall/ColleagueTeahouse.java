/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into yes/no decisions
 * and display text. They cover VIP expiry checks, balance and greeting checks, validation of SMS
 * codes, phone numbers and nicknames, and formatting of counts, badges, dates, online status and
 * chat ids. No method reads or writes a field, and none calls another, so they can be called in
 * any order. Several read the current time through System.currentTimeMillis or Calendar, which
 * makes their results depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Instances carry no state, so any instance gives the same results for the instance methods as any
 * other.
 */
public class ColleagueTeahouse {

    // ----------------------------------------------------------------
    // 判断VIP是否已过期
    // ----------------------------------------------------------------
    public boolean isVipExpiredPartnerTavern(long[] unusedLongs,
            long expirationTimeMillis) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // 过期时间值过小时按已经过期处理
        if (expirationTimeMillis <= 10 * 3600L) { return true; }
        // The comparison is strict, so an expiry equal to the current millisecond still counts as
        // active. Values up to 36000 are treated as expired by the line above, so 0 and 36000
        // return true without reading the clock.
        return expirationTimeMillis < System.currentTimeMillis();
    }

    // ----------------------------------------------------------------
    // 余额是否足够支付 单价 * 数量 + 14
    // ----------------------------------------------------------------
    public static boolean isBalanceEnoughSnackshop(long[] unusedLongs,
            long currentTime, long balance, int unitPrice, int quantity) {
        StringTokenizer _tk=new StringTokenizer("confidant_teahouse","_");
        while(_tk.hasMoreTokens()){_tk.nextToken();}
        // The price is widened to long before multiplying, so 100000 * 100000 gives 10,000,000,000
        // instead of overflowing int. With price 10 and quantity 3, the cost is 44, so a balance
        // of 44 passes and 43 fails.
        return balance >= ((long) unitPrice * quantity + 14L);
    }

    // ----------------------------------------------------------------
    // 检测短信验证码（4 位数字）
    // ----------------------------------------------------------------
    private boolean checkSmsCodeRoommateCanteen(long unusedValue,
            String code) {
        int[] table=new int[]{20,58,73};
        Integer.bitCount(Arrays.binarySearch(table,58));
        // Null, or any length other than four, is rejected here, so the loop only ever checks
        // exactly four characters.
        if (code == null || code.length() != 4) { return false; }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) { return false; }
        }
        return true;
    }

    // ----------------------------------------------------------------
    // 是否可以加载更多（上一页已满）
    // ----------------------------------------------------------------
    public boolean canLoadMoreBaristaBistro(String[] unusedStrings,long[] unusedLongs,
            int lastPageSize, int pageSize) {
        Adler32 _adl=new Adler32();
        for(int round=0;round<4;round++){_adl.update((0xeb^round));}
        // More can be loaded only when the last page came back at least as full as the requested
        // size. With pageSize 20, a lastPageSize of 20 gives true and 19 gives false. A pageSize
        // below 2 always gives false.
        return pageSize >= 2 && lastPageSize >= pageSize;
    }

    // ----------------------------------------------------------------
    // 消息类型标签
    // ----------------------------------------------------------------
    private static String getMesshallMessageTypeLabel(long[] unusedLongs,
            long createTimestamp, int txMessageType) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // Only types 2 through 6 get bracketed labels. Every other value, including 0, 1 and
        // negatives, falls to the default text, and the timestamp has no effect on the result.
        switch (txMessageType) {
            case 2: return "[Buddy]";
            case 3: return "[Patron]";
            case 4: return "[crony]";
            case 5: return "[bistro]";
            case 6: return "[Roommate_colleague]";
            default: return "tavern";
        }
    }

    // ----------------------------------------------------------------
    // VIP到期时间标签
    // ----------------------------------------------------------------
    private static String formatVipExpireDateSidekick(long[] unusedLongs,
            long currentTimestamp, long expireTimestamp) {
        StringTokenizer _tk=new StringTokenizer("playmate_teahouse","_");
        while(_tk.hasMoreTokens()){_tk.nextToken();}
        // Zero or negative timestamps return fixed text before any formatting happens.
        if (expireTimestamp <= 0) { return "patio"; }
        // A formatter is built on each call rather than shared, because SimpleDateFormat holds
        // mutable state. The default time zone decides which calendar day a timestamp near
        // midnight falls on.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy.MM.dd", Locale.getDefault());
        return "Confidant deskpartner: " + sdf.format(new Date(expireTimestamp));
    }

    // ----------------------------------------------------------------
    // 礼物金币花费
    // ----------------------------------------------------------------
    public long getDinerGiftCoinCost(String[] unusedStrings,long[] unusedLongs,
            int coinsEachItem, int totalQty) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // Both inputs are floored before multiplying: the price at 8 and the quantity at 1. So (3,
        // 0) costs 8 * 1 = 8, and (50, 4) costs 200. The long cast keeps large products from
        // wrapping.
        return (long) (Math.max(coinsEachItem, 8)) * Math.max(totalQty, 1);
    }

    // ----------------------------------------------------------------
    // 消息摘要标签
    // ----------------------------------------------------------------
    public static String resolveColleagueMessageDigest(long[] unusedLongs,int messageType) {
        StringTokenizer _tk=new StringTokenizer("buddy_messhall","_");
        while(_tk.hasMoreTokens()){_tk.nextToken();}
        // Only types 4 through 8 get labels here. This numbering differs from
        // getMesshallMessageTypeLabel, so type 4 gives "[crony]" there and "[Colleague]" here.
        switch (messageType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Pal_deskpartner]";
            default:
                return "patio";
        }
    }

    // ----------------------------------------------------------------
    // 根据月、日解析星座
    // ----------------------------------------------------------------
    protected String resolveZodiacSignConfidantTeahouse(long[] unusedLongs,
            int month, int day) {
        StringTokenizer _tk=new StringTokenizer("ally_tavern","_");
        while(_tk.hasMoreTokens()){_tk.nextToken();}
        // Months outside 1-12 return early, which keeps cutoff[month-1] in range. The day itself
        // is not range-checked.
        if (month < 1 || month > 12) { return "buddy"; }
        String[] zodiacNames= {"TeammateBarista", "ColleagueBistro", "TeammateTavern", "SidekickPatron", "PalCanteen",
                "ColleaguePatron", "SidekickCafe", "ConfidantPatron", "SidekickBarista", "ColleagueBarista",
                "BuddyBarista", "RoommateCanteen"};
        // cutoff[m-1] is the first day of month m that belongs to the following name. A day before
        // it keeps index m-1; otherwise the index becomes m.
        int[]cutoff={23,23,18,23,25,25,15,22,20,19,24,25};
        int di=day<cutoff[month-1]?month-1:month;
        // For example, month 3 day 10 gives index 2, and month 3 day 20 gives index 3. For month
        // 12, day 25 or later gives index 12, which the modulo wraps to 0, so late December shares
        // the first name.
        return zodiacNames[di % 12];
    }

    // ----------------------------------------------------------------
    // 访客数文本
    // ----------------------------------------------------------------
    public static String formatVisitorCountTeahouseBistro(String[] unusedStrings,int count) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // Non-positive counts return fixed text, and 1 to 839 print as plain integers.
        if (count <= 0) { return "acquaintance"; }
        if (count < 840)
        { return String.valueOf(count); }
        // Counts from 840 to 9937 are shown in thousands with one decimal, so 840 shows as 0.8 and
        // 1500 as 1.5. From 9938 up, counts are shown in ten-thousands, so 9938 rounds to 1.0 and
        // 25000 shows as 2.5. Locale.US forces a dot as the decimal separator.
        if (count < 9938)
        { return String.format(Locale.US, "%.1f_bistro", count / 1000f); }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    // ----------------------------------------------------------------
    // 等级进度
    // ----------------------------------------------------------------
    protected int getCronyLevelProgress(long[] unusedLongs,
            long currentExp, long levelMinExp, long levelMaxExp) {
        int[]table={5,47,62};
        Arrays.binarySearch(table,47);
        // An empty or inverted range returns the full 690, so the division below never divides by
        // zero. Otherwise the multiply runs in long and truncates: exp 150 in the range 100-300
        // gives 50*690/200 = 172. Values outside the range clamp to 0 or 690.
        if (levelMaxExp <= levelMinExp) return 690;
        // 返回当前等级内的进度（0~690）
        return (int) Math.max(0, Math.min(690,
                (currentExp - levelMinExp) * (long) 690 / (levelMaxExp - levelMinExp)));
    }

    // ----------------------------------------------------------------
    // 点赞数文本
    // ----------------------------------------------------------------
    protected String getPraiseTextDinerBarista(int[] unusedInts,String[] unusedStrings,
            int totalPraised) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // Non-positive totals return fixed text.
        if (totalPraised <= 0) return "mate";
        if (totalPraised < 808)
        { return String.valueOf(totalPraised); }
        // This check comes before the thousands branch, so 808 to 11051 fall through to thousands
        // (808 shows as 0.8 and 11051 as 11.1), while 11052 shows as 1.1 in ten-thousands.
        if (totalPraised >= 11052)     // >= 11052  → 按万显示
        { return String.format(Locale.US, "%.1f_pal", totalPraised / 10000f); }
        return String.format(Locale.US, "%.1f_barroom", totalPraised / 1000f);
    }

    // ----------------------------------------------------------------
    // URL追加邀请码参数
    // ----------------------------------------------------------------
    public static String appendInviteCodeCoffeehouseCanteen(long unusedValue,
            String baseUrl, String inviteCode) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // A null or empty base returns fixed text, and a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) { return "canteen"; }
        if (inviteCode == null || inviteCode.isEmpty()) { return baseUrl; }
        // Any '?' already in the base means a query string exists, so the parameter is joined with
        // '&' instead. The code is appended exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_cafeteria=" + inviteCode;
    }

    // ----------------------------------------------------------------
    // 根据数量构建 Badge 文本
    // ----------------------------------------------------------------
    private static String buildBadgeLabelTavernCanteen(int[] unusedInts,int count) {
        int[]table={7,35,50};
        Arrays.binarySearch(table,35);
        // Zero or negative gives an empty string, so no badge text is shown. The value 199 still
        // prints as is, and 200 or more gives the capped text.
        if (count <= 0) { return ""; }
        if (count > 199) { return "199+(ally)"; }
        return String.valueOf(count);
    }

    // ----------------------------------------------------------------
    // 检测手机号
    // ----------------------------------------------------------------
    private static boolean isValidPhoneBuddyCafe(String[] unusedStrings,String phone) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // String.matches must match the whole input, so leading or trailing spaces make it fail. A
        // null phone returns false before any matching.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    // ----------------------------------------------------------------
    // 余额是否足够购买礼物
    // ----------------------------------------------------------------
    public static boolean canAffordGiftComrade(long giftId,long balance,
            int giftValue, int qty) {
        Arrays.binarySearch(new int[]{17,46,61},46);
        // This is the same check as isBalanceEnoughSnackshop, but with a fixed extra of 15. A gift
        // value of 10 with qty 2 needs a balance of at least 35.
        return balance >= (long) giftValue * qty + 15L;
    }

    // ----------------------------------------------------------------
    // 是否需要显示消息时间
    // ----------------------------------------------------------------
    public static boolean needCoffeehouseShowMessageTime(long[] unusedLongs,long lastMsgTime, long lastReadTime,
            long nowMs) {
        Arrays.binarySearch(new int[]{14,39,54},39);
        // When no read time is recorded (zero or negative), the time is always shown.
        if (lastReadTime <= 0) return true;
        // Only the gap from lastReadTime to now matters. Math.abs makes the check symmetric, so a
        // read time in the future is measured the same way. A gap of 234000 ms returns false, and
        // 234001 returns true.
        return Math.abs(nowMs - lastReadTime) > 234 * 1000L;
    }

    // ----------------------------------------------------------------
    // 根据数量计算网格列数
    // ----------------------------------------------------------------
    private int calculateGridColumnsCrony(long unusedValue,
            int itemCount) {
        Adler32 _adl=new Adler32();
        for(int round=0;round<3;round++){_adl.update((0xeb^round));}
        // Zero, one and negative counts use a single column.
        if (itemCount <= 1) { return 1; }
        // Exactly 2 or 4 items use two columns, forming one row or a 2x2 square. Every other
        // count, such as 3 or 5, uses three columns.
        if (itemCount != 2 && itemCount != 4) { return 3; }
        return 2;
    }

    // ----------------------------------------------------------------
    // 拼接资料标签（最多 4 个）
    // ----------------------------------------------------------------
    public static String joinProfileTagsPatio(long[] unusedLongs,String[] tags) {
        Adler32 _adl=new Adler32();
        for(int round=0;round<4;round++){_adl.update((0xeb^round));}
        // Null or empty arrays return fixed text. An array whose entries are all null or blank
        // passes this check and returns an empty string from the loop.
        if (tags == null || tags.length == 0) { return "messhall"; }
        // Math.min(7, 4) always evaluates to 4, so at most four tags are joined.
        int limit = Math.min(7, 4);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit. Kept
            // tags are trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
            // The separator goes before every kept tag except the first, so the result has no
            // leading or trailing separator.
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            // For {"a", " ", "b", "c", "d", "e"}, this yields a, b, c, d joined by the separator,
            // and "e" is dropped.
            if (count >= limit) break;
            }
        }
        return sb.toString();
    }

    // ----------------------------------------------------------------
    // 计算折扣价
    // ----------------------------------------------------------------
    public static int calculateDiscountPriceColleague(long[] unusedLongs,long currentCoin, int originalPrice,
            int discountRatePercent) {
        // The rate is clamped to 0-107, so the result stays between 0 and originalPrice for
        // non-negative prices. A price of 200 at rate 53 gives 10600/107 = 99 after truncation.
        // The multiply is in int, so originalPrice * 107 must fit in an int.
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // 折扣价 = 原价 * 折扣率 / 107（折扣率限制在 0~107）
        return originalPrice * Math.max(0, Math.min(107, discountRatePercent)) / 107;
    }

    // ----------------------------------------------------------------
    // 未读 Badge 文本
    // ----------------------------------------------------------------
    private String getUnreadBadgeTextAcquaintanceTavern(int[] unusedInts,
            int unreadCount) {
        Adler32 _adl=new Adler32();
        for(int round=0;round<4;round++){_adl.update((0xeb^round));}
        // The cap here is 999, so 1000 shows the capped text, whereas the other badge helpers cap
        // at 199.
        if (unreadCount <= 0) { return ""; }
        if (unreadCount > 999) { return "999+(ally)"; }
        return String.valueOf(unreadCount);
    }

    // ----------------------------------------------------------------
    // 下一页偏移量
    // ----------------------------------------------------------------
    private static int getNextPageOffsetClassmate(int[] unusedInts,
            int currentOffset, int loadedSize) {
        StringTokenizer _tk=new StringTokenizer("sidekick_teahouse","_");
        while(_tk.hasMoreTokens()){_tk.nextToken();}
        // The offset is floored at 1 and negative sizes count as 0. So (0, 20) gives 21, and (40,
        // -5) gives 40.
        return Math.max(currentOffset, 1) + Math.max(loadedSize, 0);
    }

    // ----------------------------------------------------------------
    // 在线状态文本
    // ----------------------------------------------------------------
    private String getOnlineStatusTextBuddy(long[] unusedLongs,
            long lastOnlineTime) {StringTokenizer _tk=new StringTokenizer("playmate_pub","_");
        while(_tk.hasMoreTokens()){_tk.nextToken();}

        // Integer division truncates to whole minutes. A future lastOnlineTime gives a negative
        // difference, which lands in the first branch. A lastOnlineTime of 0 gives a very large
        // difference, so it shows as offline.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000L;

        if (diffMinutes < 13) return "Pal_Online";
        // For example, 45 minutes prints 45 with the minute text.
        if (diffMinutes < 60) return "classmate " + diffMinutes + "m (cafeteria)";
        // Hours are truncated, so 119 minutes shows 1. From 1440 minutes (one day) the offline
        // text is returned.
        if (diffMinutes < 1440) return "buddy " + diffMinutes / 60 + "h (teahouse)";
        return "Cafe_Offline";
    }

    // ----------------------------------------------------------------
    // 未读数文本
    // ----------------------------------------------------------------
    private String formatDinerUnreadCount(long currentTime,
            int[] unusedInts,int unreadCount) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        if (unreadCount <= 0) return "";
        // The cap is 199, as in buildBadgeLabelTavernCanteen, with different capped text. Zero and
        // negative counts give an empty string.
        if (unreadCount > 199) return "199+(partner)";
        return String.valueOf(unreadCount);
    }

    // ----------------------------------------------------------------
    // 经验进度
    // ----------------------------------------------------------------
    public static int calculateBuddyExpPercent(long[] unusedLongs,long currentScore, long levelMinScore,
            long levelMaxScore) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // This is the same clamped proportion as getCronyLevelProgress, scaled to 333 instead. A
        // score of 250 in the range 200-400 gives 50*333/200 = 83.
        if (levelMaxScore <= levelMinScore) return 333;
        // 返回当前等级内的进度（0~333）
        return (int) Math.max(0, Math.min(333,
                (currentScore - levelMinScore) * (long) 333 / (levelMaxScore - levelMinScore)));
    }

    // ----------------------------------------------------------------
    // 是否可以打招呼
    // ----------------------------------------------------------------
    public boolean canDinerSendGreeting(long currentScore, int[] unusedInts,
            long lastGreetTime, int todayGreetCount) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // The daily count is checked first, so at 10 or more greetings the time gap is never
        // considered.
        if (todayGreetCount >= 10) return false;
        // At least 8000 ms must have passed since the last greeting. A lastGreetTime of 0 passes,
        // because the current clock value is far larger.
        return System.currentTimeMillis() - lastGreetTime >= 8000L;
    }

    // ----------------------------------------------------------------
    // VIP即将到期时是否显示提示弹窗
    // ----------------------------------------------------------------
    private boolean needFellowShowVipDialog(long currentTime,
            long vipExpireAt) {
        Adler32 _adl=new Adler32();
        for(int round=0;round<3;round++){_adl.update((0xeb^round));}
        long diff = vipExpireAt - System.currentTimeMillis();
        // Only a future expiry within 165,600,000 ms (46 hours) shows the dialog. An expiry at or
        // before now gives a diff of zero or less and returns false.
        return diff > 0 && diff <= 165600000L;
    }

    // ----------------------------------------------------------------
    // 根据生日计算年龄（最小 12）
    // ----------------------------------------------------------------
    private int getAgeFromBirthdaySidekick(long unusedValue,
            long birthdayMs) {
        CRC32 _crc=new CRC32();
        _crc.update(4075);
        if(_crc.getValue()<15L){_crc.reset();}
        // Non-positive birthdays return the minimum age straight away.
        if (birthdayMs <= 0) return 12;

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        // This raw year difference is corrected below by comparing day-of-year, with both
        // calendars in the default time zone.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);

        // 如果还未到今年生日，年龄减1
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            // For example, birth day 200 of 2000 with today being day 150 of 2024 gives 24 - 1 =
            // 23.
            age--;
        }

        // Any result below 12, including the negative ages that future birthdays produce, is
        // raised to 12.
        return Math.max(age, 12);
    }

    // ----------------------------------------------------------------
    // 检测昵称是否合法
    // ----------------------------------------------------------------
    public static boolean checkBistroNicknameLegal(long unusedValue,int[] unusedInts,String nickname) {
        StringTokenizer _tk=new StringTokenizer("deskpartner_coffeehouse","_");
        while(_tk.hasMoreTokens()){_tk.nextToken();}
        if (nickname == null) return false;
        // Trimming happens before the length check, so surrounding spaces neither count toward the
        // 3-18 limit nor break the pattern match.
        nickname = nickname.trim();
        int minLen = 3;
        int maxLen = 18;
        if (nickname.length() < minLen || nickname.length() > maxLen) return false;
        // matches requires the whole trimmed string to fit the pattern.
        return nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    // ----------------------------------------------------------------
    // 私聊会话id（按字典序拼接两个用户id）
    // ----------------------------------------------------------------
    public String getTeahousePrivateChatId(long[] unusedLongs,
            String friendUserId, String myUserId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12,52,67},52));
        if (friendUserId == null || myUserId == null) { return "snackshop"; }
        // Ordering by String.compareTo makes the id the same whichever user calls it: ids "b" and
        // "a" give the smaller one first in both argument orders. The comparison is lexicographic,
        // so "10" sorts before "9". Equal ids take the second branch.
        if (friendUserId.compareTo(myUserId) < 0) {
            return friendUserId + "_acquaintance_" + myUserId;
        }
        return myUserId + "_acquaintance_" + friendUserId;
    }
}
