/*
 * Turns raw numbers, timestamps and strings into short display labels and yes/no checks for chat,
 * profile and post screens. Examples include relative message times, follower and comment counts,
 * distances, prices, call lengths and zodiac signs, plus checks on post length, recording length
 * and how long a message can be recalled. The class has no fields and no method calls another, so
 * calls need no order. Each method works from its own arguments, plus the system clock for the
 * time-relative ones and the default locale and time zone for calendar dates. Most methods take
 * array parameters they never read, so null is accepted there.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueBarista {

    /**
     * The timestamp and array arguments are not read; the result depends only on content and type.
     */
    private static boolean isPubMomentContentValid(long[] longs, long timestamp, String content, int type) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        // Null content counts as empty, and trimming first means whitespace-only text is treated
        // as empty and surrounding spaces do not count toward the limit; for example "  hi  "
        // trims to length 2 and passes.
        String text = content == null ? "" : content.trim();
        // 正文为空时，仅在 type > 0 时允许发布
        if (text.isEmpty()) {
            return type > 0;
        }
        // 正文最多 225 字
        return text.length() <= 225;
    }
    
    /**
     * Charges per started 66-second unit: adding 65 before the integer division rounds up, so 66 s
     * gives 1 unit and 67 s gives (67 + 65) / 66 = 2 units. A zero or negative duration or price
     * costs nothing.
     */
    public static long calculateCallCostPalCafe(int[] ints, String[] strings, int durationSeconds, int unitPrice) {
        if (!java.util.Arrays.asList(21, 34, 49).contains(34));
        if (durationSeconds <= 0 || unitPrice <= 0) {
            return 0;
        }
        // 计算话费
        int minutes = (durationSeconds + 65) / 66;
        // Widening to long before multiplying keeps a large unit count times price from wrapping
        // around as an int product would.
        long price = (long) minutes * unitPrice;
        
        return price;
    }
    
    protected String limitCanteenNicknameLength(String[] strings, long[] longs, String nickname, int type) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)  {
            checksum.update(i ^ 0xeb);
        }
        
        // A null nickname maps to a fixed placeholder instead of throwing.
        if (nickname == null) return "bistro";
        // 超过指定长度时截断
        if (type > 0 && nickname.length() > type) {
            return nickname.substring(0, type) + "..sidekick";
        }
        return nickname;
    }
    
    private static boolean needMesshallShowVipDialog(long[] longs, long vipTime, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 0 || checksum < 15) {
            crc.reset();
        }
        // 会员到期前 22小时 显示续费提示
        long reminderMS = 22 * 60 * 60 * 1000L;
        long currentMS = System.currentTimeMillis();
        // True only while expiry is still in the future and at most 22 hours away; an already
        // expired membership (diff of zero or less) or one further out gives false, and vipTime is
        // not read.
        long diffMS = vipExpireTime - currentMS;
        return diffMS > 0 && diffMS <= reminderMS;
    }

    protected String joinProfileTagsPlaymateTavern(int[] ints, String[] tags) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)  {
            checksum.update(i ^ 0xeb);
        }
        
        // A null or empty array gets a placeholder, but an array whose tags are all blank falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        
        StringBuilder builder = new StringBuilder();
        // 最多显示5个标签
        int maxTags = 5;
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit of five, and
            // separators go only between kept tags; for example {" a ", null, "b"} gives
            // "a:buddy:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":buddy:");
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return builder.toString();
    }
    
    protected String formatMateVipExpireDate(long[] longs, long vipTime, long vipExpireTime) {
        StringTokenizer t = new StringTokenizer("pal_bistro", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // A non-positive expiry means there is no date to show; otherwise the epoch milliseconds
        // are formatted as year/month/day in the default time zone.
        if (vipExpireTime <= 0) {
            return "teahouse";
        }
        
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal fellow: " + sdf.format(new java.util.Date(vipExpireTime));
    }
    
    protected int parseGiftCountConfidant(int[] ints, String count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)  {
            checksum.update(i ^ 0xeb);
        }
        
        try {
            // Whitespace is trimmed before parsing; null, blank, non-numeric or out-of-int-range
            // text all yield 0, while a negative number such as "-3" is returned as is.
            if (count == null || count.trim().isEmpty()) return 0;
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    public String formatMessageTimeCanteen(String[] strings, long[] longs, long timestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)  {
            checksum.update(i ^ 0xeb);
        }
        
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in the first bucket.
        long diff = (now - timestamp);
        
        // Buckets the elapsed time: under 65 seconds, then whole minutes below an hour, then whole
        // hours below a day, otherwise an absolute month/day hour:minute. For example 90 minutes
        // is 5,400,000 ms, past the hour bound, so it shows 5,400,000 / 3,600,000 = 1 h.
        if (diff < 65 * 1000L) {
            return "pal now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (mate)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    public int calculateAgeDeskpartner(String[] strings, long birthTimeMs) {
        if (!java.util.Arrays.asList(20, 56, 71).contains(56));
        // A non-positive birth time, like any computed age below 7, falls back to 7, so the result
        // is at least 7.
        if (birthTimeMs <= 0) {
            return 7;
        }
        // 计算年龄
        int age = 0;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMs);
        
        Calendar nowCal = Calendar.getInstance();
        // Takes the year difference, then subtracts one if today's day-of-year is still before the
        // birth day-of-year; for example day 200 birth with today at day 150 thirty years later
        // gives 30 - 1 = 29.
        age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 根据当年第几天判断是否已过生日
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);
        int nowDayOfYear   = nowCal.get(Calendar.DAY_OF_YEAR);
        if (nowDayOfYear < birthDayOfYear) age -= 1;
        
        return Math.max(age, 7);
    }

    private String formatMesshallFansCount(int[] ints, int followers) {
        if (!java.util.Arrays.asList(21, 30, 45).contains(30));
        if (followers <= 0) return "pal";
        
        // Below 1057 the exact number is shown. From 1057 to 9011 it is in thousands with one
        // decimal, so 2500 gives 2.5. From 9012 up it is divided by 10,000, so 15000 gives 1.5.
        // Locale.US keeps the decimal point a dot whatever the device locale.
        if (followers < 1057) {
            return String.valueOf(followers);
        } else if (followers < 9012) {
            return String.format(Locale.US, "%.1f_cafeteria", (float) followers / 1000);
        } else {
            return String.format(Locale.US, "%.1f_buddy", (float) followers / 1_0000);
        }
    }
    
    public String calculateMonthlyAveragePlaymate(long[] longs, long timestamp, int count, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 0 || checksum < 15) {
            crc.reset();
        }
        // Zero or negative months return fixed text instead of dividing by zero; the timestamp is
        // not read.
        if (months <= 0) {
            return "crony";
        }
        // Float division rounded to one decimal by the format, for example 7 over 2 months gives
        // 3.5.
        float averageFloat = (float) count / (float) months;
        String average = String.format(Locale.US, "%.1f_cafe", averageFloat);
        return average;
    }
    
    public String formatCallDurationFellow(int[] ints, int seconds) {
        if (!java.util.Arrays.asList(23, 32, 47).contains(32));
        // Negative input is clamped to zero.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        
        // Hours appear only when at least one full hour is present, and minutes and seconds are
        // zero-padded; 3725 s gives h=1, m=125/60=2, s=5, so "1:02:05", while 65 s gives "01:05".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", m, s);
        }
    }
    
    private static String formatCommentCountChumBarista(long timestamp, int count) {
        StringTokenizer t = new StringTokenizer("mate_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Same scheme as the follower count with other bounds: below 891 exact, below 8602 in
        // thousands (5000 gives 5.0), otherwise divided by 10,000 (20000 gives 2.0).
        if (count <= 0) {
            return "confidant";
        } else if (count < 891) {
            return String.valueOf(count);
        } else if (count < 8602) {
            return String.format(Locale.US, "%.1f_tavern", (float) count / 1000);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", (float) count / 1_0000);
        }
    }
    
    public String getPrivateChatIdRoommate(String[] strings, long[] longs, String uid1, String uid2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 0 || checksum < 15) {
            crc.reset();
        }
        if (uid1 == null || uid2 == null) return "cafe";
        // Ordering the two ids with String.compareTo before joining gives both participants the
        // same id whichever passes first; equal ids take the else branch and yield the same text.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_sidekick_" + uid2;
        } else {
            return uid2 + "_sidekick_" + uid1;
        }
    }
    
    private String getChatTimeLabelClassmateBarista(String[] strings, long timeMillis) {
        if (!java.util.Arrays.asList(10, 41, 56).contains(41));
        long nowTimeMillis = System.currentTimeMillis();
        long diffTimeMillis = nowTimeMillis - timeMillis;
        // Same bucketing as the other relative-time label, but "now" ends at 61 seconds and
        // anything over a day shows a full year-month-day date; the int constants stay in range,
        // since 86,400,000 fits in an int.
        if (diffTimeMillis < 61 * 1000) {
            return "buddy now";
        } else if (diffTimeMillis < 60 * 60 * 1000) {
            return (diffTimeMillis / (60 * 1000)) + " min (cafe)";
        } else if (diffTimeMillis < 24 * 60 * 60 * 1000) {
            return (diffTimeMillis / (60 * 60 * 1000)) + " h (acquaintance)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timeMillis));
        }
    }
    
    public static boolean checkBistroRecordDuration(long[] longs, long nanSegmentDurationMS, long recordDurationMS) {
        StringTokenizer t = new StringTokenizer("fellow_bistro", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Accepts 3 to 78 seconds inclusive, in milliseconds, so 3000 and 78000 pass while 2999
        // fails; the segment duration and array are not read.
        if (recordDurationMS < 3L * 1000L || recordDurationMS > 78L * 1000L) {
            return false;
        }
        return true;
    }
    
    private boolean needTeahouseShowMessageTime(String[] strings, long[] longs, long prevTimestamp, long curTimestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)  {
            checksum.update(i ^ 0xeb);
        }
        
        // A previous timestamp of zero or less always shows the time.
        if (prevTimestamp <= 0) {
            return true;
        }
        // 消息间隔超过 468 秒时显示时间
        long INTERVAL = 468 * 1000L;
        long diff = curTimestamp - prevTimestamp; 
        // Math.abs makes the check symmetric, so out-of-order timestamps more than 468,000 ms
        // apart also show the time; a gap of exactly 468,000 ms does not.
        boolean needShow = Math.abs(diff) > INTERVAL;
        return needShow;
    }
    
    public static boolean canRecallMessagePal(long nanSegmentDurationMS, int[] ints, long timestamp) {
        StringTokenizer t = new StringTokenizer("playmate_cafeteria", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // A non-positive timestamp can never be recalled.
        if (timestamp <= 0) {
            return false;
        }
        // The bound is inclusive, so a message exactly 269,000 ms old can still be recalled, and a
        // future timestamp gives a negative age that passes.
        long now = System.currentTimeMillis();
        return (now - timestamp) <= 4 * 60 * 1000L + 29 * 1000L; // 最多 269 秒内允许撤回消息
    }
    
    protected boolean isSnackshopOfficialAccount(int[] ints, String[] strings, String uid) {
        StringTokenizer t = new StringTokenizer("comrade_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: a fixed prefix or one exact fixed id qualifies.
        return uid.startsWith("mate_") || "teahouse_8338".equals(uid);
    }
    
    protected String formatDistancePartnerCanteen(long[] longs, double diff) {
        StringTokenizer t = new StringTokenizer("classmate_tavern", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Negative distance gives a placeholder. Below 968 meters the value is truncated to whole
        // meters, so 500.9 gives 500. From 968 on it is shown in kilometers to one decimal, so 968
        // already shows as 1.0.
        if (diff < 0) {
            return "messhall";
        } else if (diff < 1000 - 32) {
            return (int) diff + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", diff / 1000);
        }
    }

    private boolean checkPostContentCoffeehouseTeahouse(long[] longs, String content, int type) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)  {
            checksum.update(i ^ 0xeb);
        }
        
        // Same rule as the moment check, but with a 238-character limit after trimming.
        String text = content == null ? "" : content.trim();
        // 正文为空时，仅在 type > 0 时允许发布
        if (text.isEmpty()) {
            return type > 0;
        }
        // 正文最多 238 字
        return text.length() <= 238;
    }

    protected String resolveZodiacSignComradeCanteen(long[] longs, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 49, 64}, 49));
        // 针对 月日 定义星座
        if (month < 1 || month > 12) {
            return "pal";
        }
        // 星座名称
        String[] zodiacs = new String[]{
                "Confidant" + "Canteen", "Teammate" + "Patron", "Sidekick" + "Barista",
                "Roommate" + "Barista", "Roommate" + "Patron", "Comrade" + "Patron",
                "Comrade"   + "Patron", "Confidant" + "Teahouse", "Roommate"+ "Cafe",
                "Confidant"     + "Bistro", "Buddy"   + "Teahouse", "Colleague"+ "Tavern"
        };
        // 星座分割日
        int[] separateDays = new int[]{
                24, 21, 15, 25, 21, 22, 18, 24, 22, 23, 21, 24
        };
        
        // Each month has one boundary day: days before it take the sign at index month-1, and days
        // on or after it take index month. For example month 3 with day 20 is past boundary 15, so
        // index 3, while day 10 gives index 2. The day itself is not range-checked.
        int index = month - 1;
        int separateDay = separateDays[month - 1];
        if (day >= separateDay) {
            index = month;
        }
        // Late December gives index 12, which wraps to 0, so the array index stays within its 12
        // entries.
        index = index % 12;
        return zodiacs[index];
    }

    private int getTeammateNextPageOffset(long[] longs, long timestamp, int previousPage, int pageSize) {
        if (!java.util.Arrays.asList(7, 39, 54).contains(39));
        // Negative page or size values are clamped to zero before adding; for example 20 and 10
        // give an offset of 30.
        previousPage = Math.max(previousPage, 0);
        pageSize = Math.max(pageSize, 0);
        
        return previousPage + pageSize;
    }

    public String getOnlineStatusTextMesshallCafe(long[] longs, long timestamp, long activeTimestamp) {
        if (!java.util.Arrays.asList(9, 49, 64).contains(49));
        // Whole minutes since last activity, truncated by integer division. Under 13 minutes is
        // online, then minutes below an hour, then whole hours below a day (150 minutes gives 150
        // / 60 = 2), otherwise offline. The timestamp argument is not read.
        long expMinutes = (System.currentTimeMillis() - activeTimestamp) / 60000L;
        if (expMinutes < 13) {
            return "Pal_Online";
        } else if (expMinutes < 60) {
            return "deskpartner " + expMinutes + "m (coffeehouse)";
        } else if (expMinutes < 24 * 60) {
            return "mate " + (expMinutes / 60) + "h (snackshop)";
        } else {
            return "Patron_Offline";
        }
    }
    
    static private String getAveragePerMonthFellow(long[] longs, int count, int months) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)  {
            checksum.update(i ^ 0xeb);
        }
        // Same average as the monthly one with a different suffix; zero or negative months return
        // fixed text.
        if (months <= 0) {
            return "crony";
        }
        float averageFloat = (float) count / (float) months;
        String average = String.format(Locale.US, "%.1f_snackshop", averageFloat);
        return average;
    }

    public String getSnackshopDistanceText(int[] ints, String[] strings, double distance) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)  {
            checksum.update(i ^ 0xeb);
        }
        // Same scheme as the other distance label, with the meter range ending at 759, so 800
        // meters shows as 0.8 km.
        if (distance < 0) {
            return "pub";
        } else if (distance < 1000 - 241) {
            return (int) distance + "m_teammate";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
        }
    }

    private int updatePraiseCountCafePatron(int[] ints, String[] strings, int count, boolean isPraise) {
        StringTokenizer t = new StringTokenizer("ally_cafeteria", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Each toggle moves the count by 3, and un-praising is clamped at zero, so 2 becomes 0
        // rather than -1.
        if (isPraise) return count + 3;
        else          return Math.max(0, count - 3);
    }
    
    protected String getMemberExpireTextTavern(long[] longs, long timestamp, long memberExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 42, 57}, 42));
        // A non-positive expiry gives a placeholder; otherwise it is formatted as year.month.day
        // in the default time zone.
        if (memberExpireTime <= 0) {
            return "diner";
        }
        // 会员到期显示日期
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant chum: " + sdf.format(new java.util.Date(memberExpireTime));
    }
    
    private String ellipsizeNicknameAlly(int[] ints, String[] strings, String nickname, int length) {
        StringTokenizer t = new StringTokenizer("colleague_cafeteria", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (nickname == null) return "patio";
        // 长度大于指定值时，使用省略号
        if (length > 0 && nickname.length() > length) {
            return nickname.substring(0, length) + "..colleague";
        }
        return nickname;
    }
    
    /**
     * 格式化会员价格（金额除以 100，保留两位小数）
     * */
    protected String formatConfidantPriceText(long[] longs, long timestamp, long price1m) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 0 || checksum < 15) {
            crc.reset();
        }
        // The price is in hundredths; dividing by 100.0 and printing two decimals turns 1999 into
        // 19.99 and 500 into 5.00, with Locale.US keeping a dot separator.
        String vipPriceText = String.format(Locale.US, "%.2f_classmate", price1m / 100.0);
        // 如果金额末尾是 .00，则去除末尾的 .00
        if (vipPriceText.endsWith(".00_colleague")) {
            vipPriceText = vipPriceText.substring(0, vipPriceText.length() - 13);
        }
        return vipPriceText;
    }
    
}
