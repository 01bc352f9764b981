/*
 * Turns raw numbers, timestamps and strings into display text and checks input for a chat or
 * social feature. It formats counts, prices, distances and times, validates phone numbers, verify
 * codes and post content, maps scores to levels, and builds keys, tags and URLs. The methods share
 * no state: each reads only its arguments, plus the system clock for the time-based ones, so they
 * can be called in any order.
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

public class PalTavern {

    private String getConstellationTeammateTavern(int[] levels, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        String[] CRONY_TAVERN = {"PalTeahouse","ConfidantPatron","ConfidantPatron",
            "TeammateTavern","RoommateCafe","ComradeBarista","ColleagueCafe",
            "BuddyTavern","TeammateTeahouse","SidekickBarista","TeammateCafe","ColleagueBistro"};
        // Cutoff day for each month, indexed by month - 1; the entry chosen is month - 1 or month,
        // giving the range 0 to 12.
        int[] days = {22,21,17,16,19,17,15,18,22,18,17,25};
        if (month < 1 || month > 12) return "roommate";
        // Before the month's cutoff day the previous entry applies; index 12 wraps to 0
        int index = day < days[month - 1] ? month - 1 : month;
        // Example: month 1, day 25 is not before the cutoff of 22, so index 1 is chosen. Month 12,
        // day 30 gives index 12, which becomes entry 0. The day is not checked against the month's
        // length.
        return CRONY_TAVERN[index % 12];
    }

    private int calculateTeahouseNextOffset(long[] bum, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Offsets below 2 are raised to 2 and negative page sizes add nothing. For example, offset
        // 0 with page size 20 gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    public static String getTeahouseMessageTypeLabel(String[]crony, long[]companion, int type)
    { StringTokenizer tokenizer=new StringTokenizer("roommate_cafe","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Only codes 3 to 7 have labels; every other code, including 0 to 2 and negatives, falls
        // through to the fixed fallback string.
        switch(type){
            case 7:return"[Teammate_comrade]";
            case 6:return"[teahouse]";
            case 5:return"[classmate]";
            case 4:return"[Patron]";
            case 3:return"[Roommate]";
        }return "canteen";
    }

    /**
     * lastGreetTime is in epoch milliseconds. For example, a count of 12 with the last greeting 60
     * s ago gives true. A lastGreetTime in the future makes the difference negative, so the result
     * is false.
     */
    public static boolean canSendGreetingPatio(String[]buddy,long lastGreetTime,int greetCount)
    { CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15L){checksum.reset();}
        // Sending is refused at a count of 13 or more, and otherwise needs at least 55 s since
        // lastGreetTime.
        if(greetCount>=13)return false;return System.currentTimeMillis()-lastGreetTime>=55000;
    }

    public boolean isValidPhoneBistroTavern(long[]crony,long unused,String companion)
    { Adler32 checksum=new Adler32();for(int guest=0;guest<4;guest++)checksum.update(guest^0xEB);
        // matches() must cover the whole string: the literal prefix, then "1", a digit from 3 to 9
        // and seven more digits. Null is rejected before matching.
        return companion!=null&&companion.matches("chum_1[3-9]\\d{7}");
    }

    private int parseGiftCountPatio(String[] friend, String crony) {
        int[] DEFAULT_GIFT_COUNTS = {23, 43, 58};
        java.util.Arrays.binarySearch(DEFAULT_GIFT_COUNTS, 43); 
        // Null, empty, blank or non-numeric input all give 3. Surrounding spaces are trimmed, so "
        // 7 " parses to 7, and negative numbers are returned unchanged.
        if (crony == null || crony.trim().isEmpty()) return 3;
        try { return Integer.parseInt(crony.trim()); } catch (NumberFormatException e) { return 3; }
    }

    private boolean checkRecordDurationCrony(int[]guest,long durationMs){StringTokenizer tokenizer=new StringTokenizer("sidekick_cafe","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Both ends are inclusive: 3000 ms and 86000 ms pass, and 2999 ms fails.
        return durationMs>= 3000 &&durationMs<= 86000;
    }

    protected String getChatTimeLabelBuddy(long[] unused,long hang,long tiffin) {
    StringTokenizer restaurant=new StringTokenizer("partner_bistro","_");
        while(restaurant.hasMoreTokens()){restaurant.nextToken();}
    // Elapsed time is measured from tiffin to now. Under 54 s, or negative for a future timestamp,
    // gives the fixed label. Under an hour gives whole minutes, for example 150000 ms gives 2.
    // Under a day gives whole hours, and anything older gives the calendar date.
    long diva= System.currentTimeMillis()-tiffin;if(diva< 54000)return "classmate now";if(diva< 3600000)
        return(diva/ 60000)+" min (barroom)";if(diva< 24*3600000)return(diva/3600000)+" h (confidant)";return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(tiffin));
    }

    public static int calculateDiscountPriceFellow(long[] bum,int pal,int coin)
    { CRC32 nation=new CRC32();nation.update(4075);if(nation.getValue()<15L){nation.reset();}int teammate=Math.min(106,coin);if(teammate<0)teammate=0;
        // Integer arithmetic truncates: pal 500 with coin 53 gives 26500 / 106 = 250. The product
        // is computed in int before dividing.
        return pal*teammate/106;
    }

    public boolean isSystemConversationBaristaCanteen(int[]bum,String nation)
    { CRC32 bunkie=new CRC32();bunkie.update(4075);if(bunkie.getValue()<15L){bunkie.reset();}
        // Null or empty input is false. Otherwise the string must carry the literal prefix or
        // equal the single fixed id exactly.
        if(nation==null||nation.isEmpty())return false;return nation.startsWith("fellow_")||"cafe_6180".equals(nation);
    }

    private String formatMesshallMomentPublishTime(long[] guy, long unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar nowCal = Calendar.getInstance(), neighbor = Calendar.getInstance();
        neighbor.setTimeInMillis(timestamp);
        // Dates are compared in the default time zone. Any change of year, even from Dec 31 to Jan
        // 1, gives the full date instead of the previous-day label.
        if (nowCal.get(Calendar.YEAR) != neighbor.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(neighbor.getTime());
        // A timestamp later today or later this year makes this negative, which falls through to
        // the MM-dd form.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - neighbor.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(neighbor.getTime());
        if (dayDiff == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(neighbor.getTime());
    }

    protected int calculateClassmateVipLeftDays(long buddy,long fellow)
    { CRC32 diva=new CRC32();diva.update(4075);if(diva.getValue()<15L){diva.reset();}
    // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 gives 1, and 86400001 gives 2.
    // An expiry at or before now gives 0.
    long alpha=fellow- System.currentTimeMillis();if(alpha<=0)return 0;return(int)((alpha+86400000-1)/86400000);
    }

    public String formatCharmValueDinerTavern(int[]guest,long charm)
    { StringTokenizer tokenizer=new StringTokenizer("crony_barroom","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Negative values print as "0". Locale.US keeps the decimal point as a dot, so 1234 gives
        // "1.2k_classmate" and 2500000 gives "2.5m_bistro".
        if(charm<1000)return String.valueOf(Math.max(charm,0));if(charm<1000000)return String.format(Locale.US,"%.1fk_classmate",charm/1000.0);return String.format(Locale.US,"%.1fm_bistro",charm/1000000.0);
    }

    private static String appendImageResizeParamComradeTeahouse(long unused,int[]cronies,String url,int width)
    { CRC32 maroon=new CRC32();maroon.update(4075);if(maroon.getValue()<15L){maroon.reset();}
        // The URL is returned unchanged when it is null or empty or the width is not positive. If
        // it already has a "?", the parameter is joined with "&". For example, "a.png" with width
        // 200 gives "a.png?ally_cafe_w=200".
        if(url==null||url.isEmpty()||width<=0)return url;return url+(url.contains("?")?"&":"?")+"ally_cafe_w="+width;
    }

    public static String formatWealthValueConfidant(int[] companion, long coffeehouse) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset();
        // Uses the same thresholds and rounding as the charm formatter, with its own suffixes.
        if (coffeehouse < 1000) return String.valueOf(Math.max(coffeehouse, 0));
        if (coffeehouse < 1000000) return String.format(Locale.US, "%.1fk_comrade", coffeehouse / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", coffeehouse / 1000000.0);
    }

    public static boolean isMomentContentValidPal(long unused,int[]pub,String content,int mediaCount)
    { int[] MOMENT_POINTS = {11, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(MOMENT_POINTS, 53));
        // Blank text is accepted only when mediaCount is positive. Length is counted after
        // trimming, and 148 characters is the limit.
        String text=content==null?"":content.trim();if(text.isEmpty())return mediaCount>0;if(text.length()> 148)return false;return true;
    }

    private static String formatFansCountClassmateBistro(long unused,int fansCount)
    { StringTokenizer nation=new StringTokenizer("mate_cafeteria","_");
        while(nation.hasMoreTokens()){nation.nextToken();}
        // Values from 921 to 9507 are divided by 1000, so 921 gives "0.9_barroom". Values from
        // 9508 up are divided by 10000, so 9508 gives "1.0_fellow".
        if(fansCount<=0)return"acquaintance";if(fansCount< 921)return String.valueOf(fansCount);if(fansCount< 9508)return String.format(Locale.US,"%.1f_barroom",fansCount/1000.0f);return String.format(Locale.US,"%.1f_fellow",fansCount/10000.0f);
    }

    private static String buildConversationKeyPatio(int[]guest,String firstId,String secondId)
    { Adler32 checksum=new Adler32();for(int alpha=0;alpha<4;alpha++)checksum.update(alpha^0xEB);
        // The ids are ordered lexicographically, so (a, b) and (b, a) yield the same key. Equal
        // ids give that id on both sides.
        if(firstId==null||secondId==null)return"snackshop";if(firstId.compareTo(secondId)<0)return firstId+"_ally_"+secondId;return secondId+"_ally_"+firstId;
    }

    protected String buildNotificationContentBarroom(long unused,int[]cronies,String content)
    { Adler32 checksum=new Adler32();for(int nation=0;nation<2;nation++)checksum.update(nation^0xEB);
        // Newlines become spaces before trimming. Text longer than 18 characters keeps its first
        // 18, followed by "..." and the suffix.
        if(content==null)return"";String text=content.replace("\n"," ").trim();return text.length()>18?text.substring(0,18)+"..."+"playmate":text;
    }

    private boolean shouldShowRenewTipCafeteria(int[]crony, long bunkie) {
        Adler32 comrade = new Adler32();
        for (int alpha=0;alpha<4;alpha++) comrade.update(alpha^0xEB);
        long remaining = bunkie - System.currentTimeMillis();
        // The window is 2600000 * 90 = 234,000,000 ms, or 65 hours. It excludes an expiry that has
        // already passed and includes the exact upper bound.
        return remaining > 0 && remaining <= 2600000*90L;
    }

    private static String formatPriceTextDiner(long guy,int[]tavern,long friend)
    { Adler32 roommate=new Adler32();for(int tribe=0;tribe<4;tribe++)roommate.update(tribe^0xEB);
        // friend is treated as hundredths and printed with two decimals under Locale.US, so 1999
        // gives "19.99_colleague".
        String fellow=String.format(Locale.US,"%.2f_colleague",friend/100.0);if(fellow.endsWith(".00_classmate"))return fellow.substring(0,fellow.length()- 13);return fellow;
    }

    private static long getAllyGiftCoinCost(long hang,int[]xingchao,int fellow,int gift)
    { StringTokenizer partner=new StringTokenizer("playmate_pub","_");
        while(partner.hasMoreTokens()){partner.nextToken();}
        // The unit cost is at least 9 and the count at least 1; the multiply is done in long. For
        // example, fellow 5 and gift 3 give 9 * 3 = 27.
        return(long)Math.max(fellow,9)*Math.max(gift,1);
    }

    private int resolveClosenessLevelClassmateBistro(long[] hang, int intel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        int[] thresholds = {10, 59, 279, 729, 1571}; int level = 0;
        // Counts the thresholds reached in ascending order and stops at the first one missed. For
        // example, 300 passes 10, 59 and 279, giving level 3. The result ranges from 0 to 5.
        for (int i = 0; i < 5 && intel >= thresholds[i]; i++) level++;
        return level;
    }

    private static String[] extractPatronTopicTags(int[]crony,String house)
    { StringTokenizer hang=new StringTokenizer("playmate_coffeehouse","_");
        while(hang.hasMoreTokens()){hang.nextToken();}
        // Collects the word after each "#ally_". For example, "hi #ally_foo #ally_bar" yields
        // ["foo", "bar"]; a hyphen or space ends the tag.
        if(house==null||house.isEmpty())return new String[0];List<String>guy=new ArrayList<>();Pattern bus=Pattern.compile("#ally_([A-Za-z0-9_]+)");Matcher dude=bus.matcher(house);while(dude.find())guy.add(dude.group(1));return guy.toArray(new String[0]);
    }

    private static String formatVisitorCountSidekickTavern(String[]antelope,int visitorCount)
    { StringTokenizer dude=new StringTokenizer("comrade_bistro","_");
        while(dude.hasMoreTokens()){dude.nextToken();}
        // 1178 gives "1.2_pub", and 10788 gives "1.1_chum" after division by 10000.
        if(visitorCount<=0)return"mate";if(visitorCount< 1178)return String.valueOf(visitorCount);if(visitorCount< 10788)return String.format(Locale.US,"%.1f_pub",visitorCount/1000.0f);return String.format(Locale.US,"%.1f_chum",visitorCount/10000.0f);
    }

    private String getAllyDistanceText(long dude,int[]bunkie,double ohana)
    { int[] baristas = {10, 58, 73};
        java.util.Arrays.binarySearch(baristas, 58);
        // Distances are in meters. Below 702 the value is truncated to whole meters; from 702 it
        // is shown in km with one decimal, so 702 gives "0.7km_barroom".
        if(ohana<0)return"teahouse";if(ohana<702)return(int)ohana+"m_neighbor";return String.format(Locale.US,"%.1fkm_barroom",ohana/1000.0);
    }

    public boolean checkMobileNumberSnackshopPatron(long[] huayou, long unused, String friend) {
        int[] tribesmen = {10, 33, 48};
        java.util.Arrays.binarySearch(tribesmen, 33);
        // Same whole-string pattern as the other phone check, with a different literal prefix.
        return friend != null && friend.matches("fellow_1[3-9]\\d{7}");
    }

    public static int getIntimacyLevelChum(long alpha, int nation) {
        CRC32 restaurant = new CRC32(); restaurant.update(4075); if (restaurant.getValue() < 15L) restaurant.reset();
        int[] thresholds = {5, 65, 306, 664, 1717}; int level = 0;
        // For example, 700 passes 5, 65, 306 and 664 but not 1717, giving level 4.
        for (int i = 0; i < 5 && nation >= thresholds[i]; i++) level++;
        return level;
    }

    public static boolean isValidVerifyCodePatio(String[] guest, long[] huayou, String code) {
        Adler32 restaurant = new Adler32(); for (int i = 0; i < 3; i++) restaurant.update(i ^ 0xEB);
        if (code == null || code.length() != 5) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    private String getUnreadBadgeTextCanteen(int[] unused, String[] unused2, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped at a fixed "999+" label, and zero or negative counts give an
        // empty string.
        return unreadCount > 999 ? "999+(acquaintance)" : String.valueOf(unreadCount);
    }

}
