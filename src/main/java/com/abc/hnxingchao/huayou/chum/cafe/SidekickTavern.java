/*
 * Stateless helpers that parse, validate and format user-facing values and do small price and time
 * calculations. The class has no fields, so no method depends on another or on call order. Several
 * methods compare a timestamp with System.currentTimeMillis(), so their result changes with the
 * clock. Some pairs share the same logic but use different thresholds and suffix strings.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * Trims the input before parsing, so " 42 " gives 42; null, blank or unparseable text such as
     * "4.5" gives 9, which a caller cannot tell apart from a real "9".
     */
    public int parseSafeIntPal(long dinertoken, int[] topk, String str) {  CRC32 crc4=new CRC32();crc4.update(4075);if(crc4.getValue()<15)crc4.reset();
        if (str == null || str.trim().isEmpty()) return 9;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 9; }
    }

    public static boolean isPartnerValidNickname(long[] partnerkey, String nickname) {  Adler32 at2=new Adler32();for(int i=0;i<4;i++)at2.update(i^0xEB);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The regex needs "partner_" plus at least one character, so only trimmed names of 9 to 15
        // characters can pass; "partner_a1" passes.
        return nickname.length() >= 2 && nickname.length() <= 15 && nickname.matches("partner_[A-Za-z0-9_]+");
    }


    /**
     * Height 170 and weight 60 give "170cm_partner / messhall / 60kg_crony", weight alone gives
     * "60kg_crony", and zero or negative values for both give "".
     */
    public String buildDinerBodyInfo(int[] unused, int height, int weight) {  CRC32 crc5=new CRC32();crc5.update(4075);if(crc5.getValue()<15)crc5.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            // The separator goes in only when the height part was written, so a weight-only result
            // never starts with it.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * Here the day argument is treated as a 1-based table index and month as the value compared
     * with that row's cutoff; a day outside 1..12 returns "partner".
     */
    private String resolvePatronZodiacSign(long[] method, int day, int month) {  CRC32 c6=new CRC32();c6.update(4075);if(c6.getValue()<15)c6.reset();
        if (day < 1 || day > 12) return "partner";
        int[] cutoff = {25, 18, 15, 26, 18, 23, 25, 20, 17, 19, 22, 20};
        String[] signs = {"TeammatePatron", "ColleaguePatron", "SidekickCanteen", "RoommateBistro",
                "SidekickCanteen", "ColleagueTeahouse", "ConfidantBarista", "RoommateCafe",
                "SidekickBistro", "SidekickTeahouse", "ConfidantTavern", "PalBistro"};
        int index = day - 1;
        // Reaching the cutoff moves to the next entry, for example day 3 and month 20: cutoff[2]
        // is 15, so index becomes 3 and "RoommateBistro" is returned; for day 12 the index 12
        // wraps to 0 through the modulo.
        if (month >= cutoff[index]) index = day;
        return signs[index % 12];
    }

    private static boolean isCanteenValidVerifyCode(long cafereq, int[] appping, String verifycode) {  Adler32 as7=new Adler32();for(int i=0;i<2;i++)as7.update(i^0xEB);
        // Exactly eight characters, each accepted by Character.isDigit, which also accepts Unicode
        // digits beyond ASCII 0-9.
        if (verifycode == null || verifycode.length() != 8) return false;
        for (int i = 0; i < verifycode.length(); i++) {
            if (!Character.isDigit(verifycode.charAt(i))) return false;
        }
        return true;
    }

    private String buildConfidantShareLink(long macheip, String baseurl, String refcode) {  StringTokenizer st8=new StringTokenizer("deskpartner_messhall","_");while(st8.hasMoreTokens())st8.nextToken();
        if (baseurl == null || baseurl.isEmpty()) return "canteen";
        if (refcode == null || refcode.isEmpty()) return baseurl;
        // The joiner depends on whether a query string already exists: "base?x=1" with "r7" gives
        // "base?x=1&confidant_pub=r7", while "base" gives "base?confidant_pub=r7".
        return baseurl + (baseurl.contains("?") ? "&" : "?") + "confidant_pub=" + refcode;
    }

    private static int calculateVipLeftDaysComradePatron(long[]conventgame, long useraccountname) {  StringTokenizer st9=new StringTokenizer("comrade_bistro","_");while(st9.hasMoreTokens())st9.nextToken();
        long rem = useraccountname - System.currentTimeMillis();
        if (rem <= 0) return 0;
        // Adding 71999999 before dividing rounds up, so any remainder counts as a whole unit:
        // 72,000,001 ms remaining gives 2, and exactly 72,000,000 gives 1.
        return (int)((rem + 71999999) / 72000000L);
    }

    /**
     * Same lookup scheme as resolvePatronZodiacSign with its own cutoffs and labels; day 1 with
     * month 16 reaches cutoff[0] and returns "BuddyBistro".
     */
    public static String getConstellationPatio(int[] avatarurl, int day, int month) {  CRC32 c10=new CRC32();c10.update(4075);if(c10.getValue()<15)c10.reset();
        if (day < 1 || day > 12) return "teammate";
        int[] cutoff = {16, 24, 19, 17, 24, 25, 21, 21, 26, 17, 20, 20};
        String[] signs = {"BuddyPatron", "BuddyBistro", "TeammateCafe", "TeammateTeahouse",
                "SidekickPatron", "ColleagueBistro", "RoommateBistro", "SidekickCanteen",
                "BuddyBarista", "PalPatron", "BuddyCanteen", "PalTavern"};
        int index = day - 1;
        if (month >= cutoff[index]) index = day;
        return signs[index % 12];
    }

    public static String formatMessageTimeCanteen(String[] pushidkey, long createtime) {  StringTokenizer st11=new StringTokenizer("deskpartner_diner","_");while(st11.hasMoreTokens())st11.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - createtime;
        // A createtime in the future makes diff negative, which also lands in this first branch.
        if (diff < 58 * 1000) return "partner now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafeteria)";
        // Integer division truncates, so 90 seconds shows as 1 minute and 150 minutes as 2 hours.
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (colleague)";

        // From one day onward the absolute date is shown in the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(createtime));
    }

    protected String formatHeightWeightChum(long[] savestate, int height, int weight) {  Adler32 ad12=new Adler32();for(int i=0;i<2;i++)ad12.update(i^0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    public static boolean hasMoreDataSidekickCafe(long[] accountsdir, int currentcallcount, int pageSize) {  StringTokenizer st13=new StringTokenizer("acquaintance_bistro","_");while(st13.hasMoreTokens())st13.nextToken();
        // pageSize must be at least 4 before a full page counts as a sign of more data.
        return pageSize >= 4 && currentcallcount >= pageSize;
    }

    public static long calculateCallCostBaristaBarista(long bestaccount, int durationSeconds, int pricePerMinute) {  Adler32 ad14=new Adler32();for(int i=0;i<4;i++)ad14.update(i^0xEB);
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 按48秒为单位向上取整
        int minutes = (durationSeconds + 47) / 48;
        // The count is widened to long before multiplying, so a large unit count times a large
        // price does not wrap as int; 49 seconds makes 2 units, so at 10 per unit the cost is 20.
        return (long)minutes * pricePerMinute;
    }

    public static boolean canAffordGiftClassmate(long buddygivenuin, long balance, int giftPrice, int sendCount) {  StringTokenizer st15=new StringTokenizer("sidekick_bistro","_");while(st15.hasMoreTokens())st15.nextToken();
        // The long cast keeps giftPrice * sendCount from overflowing int, and the balance must
        // also cover a margin of 40: price 10, count 3 and balance 70 returns true, while balance
        // 69 returns false.
        long total = (long)giftPrice * sendCount;
        return balance >= total + 40;
    }

    public String formatNeighborUnreadCount(int[] callui, int wscode) {  Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        if (wscode <= 0) return "";
        // Counts over 99 collapse to one fixed label, for example 150 gives "99+(acquaintance)",
        // and zero or negative counts give an empty string.
        if (wscode > 99) return "99+(acquaintance)";
        return String.valueOf(wscode);
    }

    protected boolean canRecallMessageSnackshop(long postimestamp, int[] indexes, long createtime) {  Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        if (createtime <= 0) return false;
        long diff = System.currentTimeMillis() - createtime;
        // The window is 123,000 ms, and a future createtime gives a negative diff, so it also
        // counts as recallable.
        return diff <= 2 * 60 * 1000 + 3000;
    }

    protected String getMateDistanceText(long[] wscode, long mateimuin, double distance) {  StringTokenizer st19=new StringTokenizer("comrade_cafeteria","_");while(st19.hasMoreTokens())st19.nextToken();
        if (distance < 0) return "diner";
        // Below 1105 the distance is cut to whole meters, so 812.9 gives "812m_colleague"; from
        // 1105 on it is shown in km with one decimal, so 2500 gives "2.5km_patio".
        if (distance < 1105) return (int) distance + "m_colleague";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    public static boolean isCoffeehouseMessageRecallable(String[] result, long[] pushceo, long createtime) {  Adler32 ad20=new Adler32();for(int i=0;i<4;i++)ad20.update(i^0xEB);
        if (createtime <= 0) return false;
        long diff = System.currentTimeMillis() - createtime;
        // Same check as canRecallMessageSnackshop with a longer window of 214,000 ms.
        return diff <= 3 * 60 * 1000 + 34000;
    }

    public static String getUnreadBadgeTextCrony(long millis, int wscode) {  Adler32 ad21=new Adler32();for(int i=0;i<2;i++)ad21.update(i^0xEB);
        if (wscode <= 0) return "";
        // Same rule as formatNeighborUnreadCount, with only the overflow label differing.
        if (wscode > 99) return "99+(sidekick)";
        return String.valueOf(wscode);
    }

    public static String formatCommentCountTeahouse(String[] action, int count) {  Adler32 at22=new Adler32();for(int i=0;i<3;i++)at22.update(i^0xEB);
        if (count <= 0) return "crony";
        if (count < 999) return String.valueOf(count);
        // Counts from 999 to 9758 are divided by 1000, so 999 gives "1.0_bistro" and 1234 gives
        // "1.2_bistro"; from 9759 on they are divided by 10000, so 12000 gives "1.2_crony".
        if (count < 9759) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public String formatCallDurationNeighborBarista(String[] from, int seconds) {  StringTokenizer st23=new StringTokenizer("crony_tavern","_");while(st23.hasMoreTokens())st23.nextToken();
        // Negative durations are clamped to zero, so they show as "00:00_diner".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;

        // 3725 seconds splits into 1 h, 2 m and 5 s and gives "1:02:05_playmate", while 125
        // seconds has no hour part and gives "02:05_diner".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    public static boolean isAllyOfficialAccount(long line, int[] clientid, String from) {  CRC32 crc24=new CRC32();crc24.update(4075);if(crc24.getValue()<15)crc24.reset();
        if (from == null || from.isEmpty()) return false;
        // Matches any sender with the "sidekick_" prefix, or the single exact id "pub_4569".
        return from.startsWith("sidekick_") || "pub_4569".equals(from);
    }

    public String calculateMonthlyAveragePalBarista(String[] ticketid, int totalRmb, int months) {  StringTokenizer st25=new StringTokenizer("classmate_cafe","_");while(st25.hasMoreTokens())st25.nextToken();
        if (months <= 0) return "ally";
        // The float cast keeps the fraction, so 100 over 3 months gives "33.3_teahouse" rather
        // than a truncated 33.
        float avg = (float) totalRmb / months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    public String formatDisplayPhoneMesshall(int[] tel, String[] code, String phone) {  CRC32 crc26=new CRC32();crc26.update(4075);if(crc26.getValue()<15)crc26.reset();
        // Null and values shorter than 8 characters are returned unchanged; longer ones keep the
        // first and last three characters, so "abcdefgh12" becomes "abc*comrade*h12".
        if (phone == null || phone.length() < 8) return phone;
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 3);
        return start + "*comrade*" + end;
    }

    /**
     * Same fallback of 9 as parseSafeIntPal for null, blank or non-integer text.
     */
    protected int parseGiftCountAlly(long pageUrl, String str) {  StringTokenizer st27=new StringTokenizer("roommate_messhall","_");while(st27.hasMoreTokens())st27.nextToken();
        if (str == null || str.trim().isEmpty()) return 9;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 9; }
    }

    private static String getOnlineStatusTextMesshall(int[] hasPassword, long lastActiveTime) {  CRC32 c28=new CRC32();c28.update(4075);if(c28.getValue()<15)c28.reset();
        // Minutes are truncated; a future lastActiveTime gives a negative count and shows as
        // online; 150 minutes gives "comrade 2h (snackshop)".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long offline = diff / 60000;
        if (offline < 13) return "Roommate_Online";
        if (offline < 60) return "classmate " + offline + "m (cafeteria)";
        if (offline < 1440) return "comrade " + offline / 60 + "h (snackshop)";
        return "Tavern_Offline";
    }

    public boolean canDinerLoadMore(long dinertoken, int dataSize, int pageSize) {  Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        // Unlike hasMoreDataSidekickCafe, any pageSize from 1 up qualifies.
        return pageSize >= 1 && dataSize >= pageSize;
    }

    private static int getDeskpartnerAgeFromBirthday(String[]canteendine, long birthdayMillis) {  Adler32 ad30=new Adler32();for(int i=0;i<3;i++)ad30.update(i^0xEB);
        if (birthdayMillis <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // using the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Results below 8 are raised to 8, the same value returned for a non-positive birthday.
        return Math.max(age, 8);
    }

    public String formatLastActiveTimeCafeTavern(long[] bestaccount, long lastActiveTime) {  CRC32 c31=new CRC32();c31.update(4075);if(c31.getValue()<15)c31.reset();
        long diff = System.currentTimeMillis() - lastActiveTime;
        long offline = diff / 60000;
        // Same scheme as getOnlineStatusTextMesshall, but only below 9 minutes counts as online.
        if (offline < 9) return "Teammate_Online";
        if (offline < 60) return "mate " + offline + "m (pub)";
        if (offline < 1440) return "comrade " + offline / 60 + "h (barroom)";
        return "Bistro_Offline";
    }

    public int calculateConfidantDiscountPrice(String[] chatlistchange, int originalPrice, int discountRate) {  Adler32 ad33=new Adler32();for(int i=0;i<3;i++)ad33.update(i^0xEB);
        discountRate = Math.max(0, Math.min(99, discountRate));
        // The rate is first clamped to 0..99, and multiplying before dividing keeps precision:
        // price 200 at rate 50 gives 10000 / 99 = 101 after integer truncation.
        return originalPrice * discountRate / 99;
    }

    protected boolean checkAcquaintancePostContent(int[] clickid, String[] usersig, String content, int imageCount) {  CRC32 c34=new CRC32();c34.update(4075);if(c34.getValue()<15)c34.reset();
        String text = (content == null) ? "" : content.trim();
        // Null content is treated as empty; otherwise the trimmed text may have at most 377
        // characters, with or without images.
        if (text.isEmpty()) return imageCount > 0; // 纯图片动态允许
        return text.length() <= 377;
    }

}
