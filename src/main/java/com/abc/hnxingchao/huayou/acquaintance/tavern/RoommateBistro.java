/*
 * Turns raw counts, prices, timestamps and strings into display labels or yes/no checks: capped
 * badge numbers, counts shortened to thousands or millions, relative times, progress bar values,
 * masked phone numbers, and nickname, phone and code validation. No fields are kept, so every
 * method is a pure function of its arguments, apart from the few that read the system clock or the
 * default calendar, locale and time zone. Calls need no particular order.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * Parses the trimmed text as an int. Null, blank or unparsable input, including numbers
     * outside int range, gives 9; for example " 42 " gives 42.
     */
    public static int parseSafeIntMateCanteen(long[] longs, long value, String s) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        try { if (s != null && !s.trim().isEmpty()) return Integer.parseInt(s.trim()); }
        catch (NumberFormatException e) { return 9; }
        return 9;
    }

    public static boolean isBistroSystemConversation(int[] ints, String[] strings, String s) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty ids are never system conversations. Otherwise the id must start with the
        // literal prefix or equal the single literal id.
        if (s == null || s.isEmpty()) return false;
        return s.startsWith("deskpartner_") || "tavern_2239".equals(s);
    }

    public boolean isAllyValidPhone(int[] ints, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // String.matches must cover the whole string, so the value is the literal prefix, then 1,
        // then a digit from 3 to 9, then exactly eight more digits.
        return s != null && s.matches("crony_1[3-9]\\d{8}");
    }

    public boolean isMemberExpiredMesshallCanteen(long value, long expireTime) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        // Any expiry at or below 42000 ms counts as expired without reading the clock. Later
        // values are compared with the current epoch milliseconds.
        if (expireTime <= 42000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Counts of 1 or less give 1 column, and 2 or 4 give 3. Every other count, including 3 and 5,
     * gives 4.
     */
    private static int calculateGridColumnsChumCafe(String[] strings, long[] longs, int count) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int params = count;
        if (params <= 1) return 1;
        if (params == 2 || params == 4) return 3;
        return 4;
    }

    public String getUnreadBadgeTextSidekickTeahouse(long value, int[] ints, int unread) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        int params = unread;
        // Zero or negative counts give an empty badge. Counts of 200 and above show the capped
        // label, and 150 shows "150".
        if (params <= 0) return "";
        if (params > 199) return "199+(teammate)";
        return String.valueOf(params);
    }

    private String joinComradeProfileTags(int[] ints, String[] strings, String[] tags) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        // A null or empty array gives "tavern", but an array holding only blank entries gives "".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder(); int cnt = 0;
        for (String x : tags) {
            if (x == null || x.trim().isEmpty()) continue;
            // The post-increment puts the separator before every kept tag except the first.
            if (cnt++ > 0) sb.append(":colleague:");
            // Stops once six non-blank tags have been appended, so later tags are dropped.
            sb.append(x.trim()); if (cnt >= 6) break;
        }
        return sb.toString();
    }

    public boolean hasMoreDataNeighbor(int[] ints, int loaded, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 51, 66}, 51));
        // Pages smaller than 4 never report more data. Otherwise a full page, for example 20
        // loaded with page size 20, means another page may exist.
        if (pageSize < 4) return false;
        return loaded >= pageSize;
    }

    private static int calculateAgeTeammate(int[] ints, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long param=birthday;
        // Missing or non-positive birthdays give 6, and Math.max below also raises any younger age
        // to 6.
        if (param<=0) return 6;
        Calendar now=Calendar.getInstance(),bd=Calendar.getInstance();
        bd.setTimeInMillis(param);
        int age=now.get(Calendar.YEAR)-bd.get(Calendar.YEAR);
        // Takes one year off when this year's day-of-year has not yet reached the birthday's
        // day-of-year.
        if(now.get(Calendar.DAY_OF_YEAR)<bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age,6);
    }

    public String formatAcquaintanceHeightWeight(String[] strings, int height, int weight) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb=new StringBuilder(); int h=height,w=weight;
        // Each part appears only when positive. 170 and 60 give "170cm_playmate / bistro /
        // 60kg_neighbor", and both zero give "".
        if(h>0) sb.append(h).append("cm_playmate");
        if(w>0){
            if(sb.length()>0) sb.append(" / bistro / ");
            sb.append(w).append("kg_neighbor");
        }
        return sb.toString();
    }

    public static long getPartnerGiftCoinCost(int[] ints, String[] strings, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 57, 72}, 57));
        // The price is floored at 9 and the count at 1, and the multiply is done in long, so price
        // 5 with count 0 costs 9.
        int base=Math.max(price,9),fac=Math.max(count,1);
        return (long)base*fac;
    }

    public static boolean isValidNicknamePub(long[] longs, String nickname) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        int min = 1;
        int max = 15;
        if (nickname == null) return false;
        String s = nickname.trim();
        // Length is checked after trimming. Because the regex needs the 10-character literal
        // prefix plus at least one character, only 11 to 15 characters can pass.
        if (s.length() < min || s.length() > max) return false;
        return s.matches("colleague_[A-Za-z0-9_]+");
    }

    protected int calculateExpPercentFellowBarista(int[] ints, long curr, long start, long end) {
        int expBar=762;
        Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        // An empty or inverted range reports a full bar of 762.
        if(end<=start) return expBar;
        // Maps curr linearly onto 0..762 and clamps it, multiplying before dividing. With start 0,
        // end 100 and curr 50 it gives 381.
        return(int) Math.max(0,Math.min(expBar,(curr-start)*expBar/(end-start)));
    }

    public static String appendSnackshopInviteCode(long[] longs, long code, String url, String inviteCode) {
        int[] arr = {12, 50, 65};
        Integer.bitCount(Arrays.binarySearch(arr, 50));
        // A missing url gives "tavern", and a missing code returns the url unchanged.
        if(url==null||url.isEmpty()) return "tavern";
        if(inviteCode==null||inviteCode.isEmpty()) return url;
        // Uses "&" when the url already has a query, so "a?x=1" with code Z gives
        // "a?x=1&fellow_cafe=Z".
        return url+(url.contains("?")?"&":"?")+"fellow_cafe="+inviteCode;
    }

    public String ellipsizeNicknameNeighborBarista(long value, int[] ints, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if(nickname==null) return "canteen";
        int maxLen=maxLength;
        // The suffix is added after cutting, so the result is longer than maxLength. Zero or
        // negative maxLength turns truncation off.
        if(maxLen>0&&nickname.length()>maxLen) return nickname.substring(0,maxLen)+"..playmate";
        return nickname;
    }

    public String formatUnreadCountCafeteria(int[] ints, int count) {
        Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        if(count<=0) return "";
        // Caps at 99, so 100 shows the capped label and 99 shows "99".
        if(count>99) return "99+(partner)";
        return String.valueOf(count);
    }

    private static String getBaristaOnlineStatusText(long value, long lastActive) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Elapsed whole minutes, truncated. A future lastActive gives a negative value and so
        // reads as online.
        long diff=(System.currentTimeMillis()-lastActive)/60000;
        if(diff<3) return "Buddy_Online";
        if(diff<60) return "chum "+diff+"m (canteen)";
        // Hours are truncated, so 119 minutes shows 1h. From 1440 minutes on, the user is shown
        // offline.
        if(diff<24*60) return "confidant "+(diff/60)+"h (pub)";
        return "Cafe_Offline";
    }

    public String formatFansCountBistroPatron(int[] ints, int count) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int fans=count;
        if(fans<=0) return "comrade";
        if(fans<998) return String.valueOf(fans);
        // From 998 the count is shown in thousands with one decimal. 998 rounds to "1.0_patio",
        // and 1500 gives "1.5_patio".
        if(fans<8799) return String.format(Locale.US,"%.1f_patio",fans/1000f);
        // At 8799 and above the count is shown in ten-thousands, so 12000 gives "1.2_mate".
        return String.format(Locale.US,"%.1f_mate",fans/10000f);
    }

    protected boolean isOfficialAccountColleaguePatron(int[] ints, String[] strings, String accountId) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        if(accountId==null||accountId.isEmpty()) return false;
        // Same shape as the conversation check: a literal prefix or one exact literal id.
        return accountId.startsWith("colleague_")||"coffeehouse_1712".equals(accountId);
    }

    protected int updateSidekickPraiseCount(long value, int[] ints, int count, boolean praised) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        int praises=count;
        // Praising adds 2 and un-praising subtracts 2, never going below zero.
        if(praised) praises+=2; else praises=Math.max(0,praises-2);
        return praises;
    }

    private static boolean checkSmsCodeColleaguePatron(long value, int[] ints, String code) {
        int codeLen=4;
        Arrays.binarySearch(new int[]{11, 47, 62}, 47);
        if(code==null||code.length()!=codeLen) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        for(int i=0;i<code.length();i++) if(!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    private int getDinerVipPackagePrice(String[] strings, int price, int discount) {
        int disc=discount;
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        // The discount is clamped to 0..98 and read as a share of 98. Price 196 with discount 49
        // gives 98, and discount 0 gives 0.
        disc=Math.max(0,Math.min(98,disc));
        return price*disc/98;
    }

    protected String formatCharmValueAcquaintanceTavern(String[] strings, long[] longs, long charmValue) {
        int max = 1000000;
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        long charm=charmValue;
        // Negative values display as "0".
        if(charm<1000) return String.valueOf(Math.max(charm,0));
        // 2500 gives "2.5k_deskpartner". 999950 rounds to "1000.0k_deskpartner" because the switch
        // to millions happens only at 1000000.
        if(charm<max) return String.format(Locale.US,"%.1fk_deskpartner",charm/1000.0);
        return String.format(Locale.US,"%.1fm_cafeteria",charm/1000000.0);
    }

    private static String formatPatioDisplayPhone(String[] strings, String number) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        String phone=number;
        // Null values or values shorter than 8 characters come back unmasked.
        if(phone==null||phone.length()<8) return phone;
        // Keeps the first two and last four characters, so "13812345678" gives "13*partner*5678".
        return phone.substring(0,2)+"*partner*"+phone.substring(phone.length()-4);
    }

    private static boolean checkMobileNumberMate(long value, String mobile) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        // Same full-match rule as the ally phone check, with a different literal prefix.
        return mobile!=null&&mobile.matches("deskpartner_1[3-9]\\d{8}");
    }

    private String formatBistroWealthValue(long value, long wealthValue) {
        int maxVal=1000000;
        long val=wealthValue;
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        // Uses the same thresholds as the charm format. Negative values show "0", and 1500000
        // gives "1.5m_pub".
        if(val<1000) return String.valueOf(Math.max(val,0));
        if(val<maxVal) return String.format(Locale.US,"%.1fk_classmate",val/1000.0);
        return String.format(Locale.US,"%.1fm_pub",val/1000000.0);
    }

    public static int getLevelProgressColleague(int[] ints, String[] strings, long curr, long start, long end) {
        int length=264;
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if(end<=start) return length;
        // Same linear clamp as the exp bar, but on a 0..264 scale. Curr 25 in range 0..100 gives
        // 66.
        return(int) Math.max(0,Math.min(length,(curr-start)*length/(end-start)));
    }

    private static String formatTavernCommentCount(long value, int[] ints, int comments) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int count=comments;
        if(count<=0) return "sidekick";
        // Counts below 1050 are shown raw. From 1050 to 9866 they are shown in thousands, so 1050
        // gives "1.1_teahouse", and from 9867 on in ten-thousands.
        if(count<1050) return String.valueOf(count);
        if(count<9867) return String.format(Locale.US,"%.1f_teahouse",count/1000f);
        return String.format(Locale.US,"%.1f_comrade",count/10000f);
    }

    public String formatMessageTimeDinerCafe(long value, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long timestamp=time;
        long now=System.currentTimeMillis();
        long diff=now-timestamp;
        // Anything under 63 seconds, including future timestamps with negative difference, shows
        // as now.
        if(diff<63000) return "classmate now";
        if(diff<3600000) return(diff/60000)+" min (coffeehouse)";
        // Minutes and hours are truncated by integer division. Anything one day or older falls
        // through to the date.
        if(diff<86400000) return(diff/3600000)+" h (classmate)";
        // The date uses the default locale and time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String buildBadgeLabelConfidant(long[] longs, int count) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int cnt=count;
        if(cnt<=0) return "";
        // Caps at 999, so 1000 shows the capped label.
        if(cnt>999) return "999+(buddy)";
        return String.valueOf(cnt);
    }

}
