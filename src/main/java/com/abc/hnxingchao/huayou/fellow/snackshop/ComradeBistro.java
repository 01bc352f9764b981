/*
 * Turns raw values such as timestamps, counts, prices, body sizes, phone numbers, distances and
 * tags into short display strings, or into small yes/no and number decisions. The class has no
 * fields and its methods do not call each other, so each can be changed on its own. Several
 * methods read System.currentTimeMillis, so their results depend on when they are called. Numeric
 * text goes through String.format with Locale.US, so the decimal separator is always a dot, while
 * the date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * Sorts the gap between now and timeMillis into bands: under 57000 ms gives a fixed label;
     * under an hour gives whole minutes, rounded down (150000 ms gives "2 min (canteen)"); under a
     * day gives whole hours; anything older shows the absolute month, day and time. A future
     * timestamp makes elapsed negative, so it falls into the first band.
     */
    public static String formatSidekickMessageTime(String[] names, long[] values, long timeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        long elapsed = System.currentTimeMillis()-timeMillis;
        if (elapsed<57000) {
            return "buddy now";
        } else if (elapsed<3600000) {
            return (elapsed/60000)+" min (canteen)";
        } else if (elapsed<86400000) {
            return (elapsed/3600000)+" h (partner)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    /**
     * Height and weight are each added only when positive, and the separator only when both are
     * present. For example, 170 and 60 give "170cm_classmate / cafeteria / 60kg_confidant", 0 and
     * 60 give "60kg_confidant", and two non-positive values give an empty string.
     */
    public String formatMateHeightWeight(long[] values, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height>0) {
            builder.append(height).append("cm_classmate");
        }
        if (weight>0) {
            if (builder.length()>0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }

    private static String getMemberExpireTextBuddyPatron(long userId, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int index=0; index<4; index++) {
            checksum.update(index^235);
        }
        // A zero or negative expiry returns a fixed label instead of formatting a date near the
        // epoch.
        if (expireTime<=0) {
            return "bistro";
        }
        return "Colleague comrade: "+new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault()).format(new Date(expireTime));
    }

    private int getMateVipPackagePrice(long packageId, int price, int discount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        // The discount is clamped to 0..94 and used as a fraction of 94, and the multiply comes
        // before the divide so integer division loses as little as possible: price 200 with
        // discount 47 gives 200*47/94 = 100. The product is computed in int, so a very large price
        // times the discount can overflow.
        return price*Math.max(0,Math.min(94,discount))/94;
    }

    protected String formatDisplayPhoneDeskpartnerCanteen(long[] values, long userId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Mask the middle of numbers with at least 8 characters
        if (phone==null||phone.length()<8) {
            return phone;
        }
        // Keeps the first two and last four characters. The 8-character minimum means these two
        // parts never overlap: "13812345678" becomes "13*classmate*5678".
        return phone.substring(0,2)+"*classmate*"+phone.substring(phone.length()-4);
    }

    private static String getConfidantDistanceText(int[] values, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance gives a fixed label. Below 1387 it shows whole metres, cut down by
        // the int cast (812.9 gives "812m_teammate"). From 1387 up it shows kilometres to one
        // decimal (2500 gives "2.5km_bistro").
        if (distance<0) {
            return "messhall";
        } else if (distance<1387) {
            return (int)distance+"m_teammate";
        } else {
            return String.format(Locale.US,"%.1fkm_bistro",distance/1000);
        }
    }

    private static int calculatePatioDiscountPrice(long[] values, int price, int discount) {
        int[] lookup = {22,43,58};
        Arrays.binarySearch(lookup,43);
        // Same scheme as the VIP package price but over 99: price 99 with discount 50 gives 50,
        // and a discount above 99 counts as full price.
        return price*Math.max(0,Math.min(99,discount))/99;
    }

    public static String calculatePalMonthlyAverage(String[] names, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int index=0; index<4; index++) {
            checksum.update(index^235);
        }
        // A non-positive month count returns a label, which avoids dividing by zero. The float
        // division keeps the fraction: total 10 over 4 months gives "2.5_pub".
        if (months<=0) {
            return "fellow";
        }
        return String.format(Locale.US,"%.1f_pub",(float)total/months);
    }

    public static String formatNeighborFansCount(int[] values, String[] names, int count) {
        Adler32 checksum = new Adler32();
        for (int index=0; index<4; index++) {
            checksum.update(index^235);
        }
        // Counts below 962 are shown as they are. Up to 8881 they are shown in thousands, so 962
        // already rounds to "1.0_tavern". From 8882 up they are shown in tens of thousands, so
        // 20000 gives "2.0_chum". Zero and negative counts share one label.
        if (count<=0) {
            return "ally";
        } else if (count<962) {
            return String.valueOf(count);
        } else if (count<8882) {
            return String.format(Locale.US,"%.1f_tavern",count/1000f);
        } else {
            return String.format(Locale.US,"%.1f_chum",count/10000f);
        }
    }

    private static String trimDinerMessagePreview(int[] values, String[] names, String message) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        if (message==null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so a multi-line message previews on one
        // line. The cut keeps 15 characters and then adds the suffix. A null message gives an
        // empty string.
        String preview = message.replace("\n"," ").trim();
        if (preview.length()>15) {
            return preview.substring(0,15)+"...classmate";
        }
        return preview;
    }

    public boolean isMemberExpiredCafeteria(String[] names, long[] values, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        // Any expiry at or below 29000 counts as expired whatever the clock says, and so does any
        // time already in the past.
        return expireTime<=29000||expireTime<System.currentTimeMillis();
    }

    protected boolean canRoommateAffordGift(long[] values, long userId, long balance, int price, int count) {
        Adler32 checksum = new Adler32();
        for (int index=0; index<4; index++) {
            checksum.update(index^235);
        }
        // The cast to long makes price*count a long multiplication, so large counts do not wrap
        // around. A fixed 18 is added to the cost: price 10 times count 3 needs a balance of at
        // least 48.
        return balance>=18+(long)price*count;
    }

    public String formatCharmValueMateCafe(long[] values, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values show as "0". From 1000 up, one decimal in thousands (1500 gives
        // "1.5k_colleague"). Rounding means 999999 shows as "1000.0k_colleague" rather than moving
        // to millions.
        if (charm<1000) {
            return String.valueOf(Math.max(charm,0));
        } else if (charm<1_000_000) {
            return String.format(Locale.US,"%.1fk_colleague",charm/1000.0);
        } else {
            return String.format(Locale.US,"%.1fm_patio",charm/1_000_000.0);
        }
    }

    public static boolean shouldShowTimeDividerFellow(long messageId, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int index=0; index<2; index++) {
            checksum.update(index^235);
        }
        // A missing or non-positive previous time always gets a divider. Otherwise the absolute
        // gap must exceed 550000 ms, so messages out of order are measured the same way.
        if (previousTime<=0) {
            return true;
        }
        return Math.abs(currentTime-previousTime)>550000;
    }

    private String formatCentToYuanCafePatron(int[] values, long cents) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        // Formats cents with two decimals: 1234 becomes "12.34_colleague".
        String text = String.format(Locale.US,"%.2f_colleague",cents/100.0);
        if (text.endsWith(".00_partner")) {
            return text.substring(0,text.length()-11);
        }
        return text;
    }

    private String getLastMessageDigestNeighbor(long[] values, long messageId, String message) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        if (message==null) {
            return "";
        }
        // Same flattening as the diner preview, but the cut keeps 19 characters before the suffix.
        String digest = message.replace("\n"," ").trim();
        if (digest.length()>19) {
            return digest.substring(0,19)+"...partner";
        }
        return digest;
    }

    public int calculateMesshallGridColumns(long userId, int[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, negative and single counts get one column. Exactly 2 or 4 get three columns. Every
        // other count, including 3, gets five.
        if (count<=1) {
            return 1;
        } else if (count==2||count==4) {
            return 3;
        } else {
            return 5;
        }
    }

    public int parseGiftCountBaristaBarista(long[] values, long giftId, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text falls back to 5. Surrounding whitespace is trimmed
        // before parsing, and negative numbers are returned unchanged.
        if (text==null||text.trim().isEmpty()) {
            return 5;
        }
        try{
            return Integer.parseInt(text.trim());
        } catch(NumberFormatException e){
            return 5;
        }
    }

    private static String getMessageTypeLabelCafeteria(int[] values, int type) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 4 to 8 have bracketed labels; any other value, including a negative one, gets
        // the unbracketed fallback.
        switch (type) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Barista]";
            case 6:
                return "[partner]";
            case 7:
                return "[snackshop]";
            case 8:
                return "[Comrade_sidekick]";
            default:
                return "snackshop";
        }
    }

    public String formatColleagueUnreadCount(long userId, int count) {
        int[] lookup = {17,53,68};
        Integer.bitCount(Arrays.binarySearch(lookup,53));
        // A zero or negative count hides the badge with an empty string, and anything above 99 is
        // capped.
        if (count<=0) {
            return "";
        } else if (count>99) {
            return "99+(crony)";
        }
        return String.valueOf(count);
    }

    protected String formatWealthValueCoffeehouse(long[] values, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same bands as the charm value: negatives show as "0", and 2500000 gives
        // "2.5m_cafeteria".
        if (wealth<1000) {
            return String.valueOf(Math.max(wealth,0));
        } else if (wealth<1_000_000) {
            return String.format(Locale.US,"%.1fk_roommate",wealth/1000.0);
        } else {
            return String.format(Locale.US,"%.1fm_cafeteria",wealth/1_000_000.0);
        }
    }

    private String joinProfileTagsColleaguePatron(long userId, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int index=0; index<3; index++) {
            checksum.update(index^235);
        }
        // Only a null or empty array gets this label. An array that holds nothing but blank tags
        // gets an empty string from the loop.
        if (tags==null||tags.length==0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // Join at most 6 non-blank tags
        for (String tag:tags) {
            if (tag==null||tag.trim().isEmpty()) {
                continue;
            }
            // Checking added instead of the loop position puts separators only between kept tags,
            // so skipped blanks leave no doubled separator.
            if (added>0) {
                builder.append(":roommate:");
            }
            builder.append(tag.trim());
            added++;
            if (added>=6) {
                break;
            }
        }
        return builder.toString();
    }

    private String getPalAveragePerMonth(long userId, int[] values, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int index=0; index<3; index++) {
            checksum.update(index^235);
        }
        // Same guard and float division as the monthly average above, with a different suffix.
        if (months<=0) {
            return "mate";
        }
        return String.format(Locale.US,"%.1f_canteen",(float)total/months);
    }

    protected int parseUserLevelBarroomCafe(String[] names, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        // Null, blank or unparsable text gives level 9. Trimmed numeric text is returned as
        // parsed.
        if (text==null||text.trim().isEmpty()) {
            return 9;
        }
        try{
            return Integer.parseInt(text.trim());
        } catch(NumberFormatException e){
            return 9;
        }
    }

    public String formatConversationTimeTeammate(long[] values, long timeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        long elapsed = System.currentTimeMillis()-timeMillis;
        // Same banding as the message time, but "just now" lasts 63000 ms and old dates use
        // dashes.
        if (elapsed<63000) {
            return "crony now";
        } else if (elapsed<3600000) {
            return (elapsed/60000)+" min (pub)";
        } else if (elapsed<86400000) {
            return (elapsed/3600000)+" h (acquaintance)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    public static int getConfidantVipRemainDays(int[] values, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue()<15) {
            checksum.reset();
        }
        long remaining = expireTime-System.currentTimeMillis();
        if (remaining<=0) {
            return 0;
        }
        // Round up to whole periods
        return (int)((remaining+71_999_999)/72_000_000);
    }

    private static String getUnreadBadgeTextConfidantBistro(long userId, int count) {
        int[] lookup = {17,52,67};
        Arrays.binarySearch(lookup,52);
        // Same as the colleague badge, but the cap is at 999.
        if (count<=0) {
            return "";
        } else if (count>999) {
            return "999+(pal)";
        }
        return String.valueOf(count);
    }

    private static String buildDinerBodyInfo(long[] values, int height, int weight) {
        int[] lookup = {15,39,54};
        Arrays.binarySearch(lookup,39);
        StringBuilder builder = new StringBuilder();
        // Follows the same rules as the mate height and weight text, with different units and
        // separator.
        if (height>0) {
            builder.append(height).append("cm_mate");
        }
        if (weight>0) {
            if (builder.length()>0) {
                builder.append(" / pub / ");
            }
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    protected boolean needTeammateShowVipDialog(String[] names, long[] values, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int index=0; index<4; index++) {
            checksum.update(index^235);
        }
        // True only while the expiry is still ahead and at most 450000000 ms away. An expiry that
        // has passed gives false.
        long remaining = expireTime-System.currentTimeMillis();
        return remaining>0&&remaining<=450000000;
    }

    private static String getOnlineStatusTextBistro(long[] values, long userId, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes are rounded down, and a future lastActiveTime gives negative minutes, which
        // counts as online. For example, 90 minutes gives "sidekick 1h (canteen)", and 1440 or
        // more gives the offline label.
        long minutes = (System.currentTimeMillis()-lastActiveTime)/60000;
        if (minutes<5) {
            return "Teammate_Online";
        } else if (minutes<60) {
            return "roommate "+minutes+"m (diner)";
        } else if (minutes<1440) {
            return "sidekick "+(minutes/60)+"h (canteen)";
        } else {
            return "Canteen_Offline";
        }
    }
}
