/*
 * Static and instance helpers that turn raw counts, timestamps, amounts and strings into display
 * text, and compute small values such as progress, paging offsets, charges, closeness levels and
 * profile scores. The class has no fields, so its methods share no state and can be called in any
 * order. Several methods read the system clock, so the same inputs can give different results over
 * time. Count formatters share one pattern: a fallback for zero or less, the plain number below a
 * threshold, then one-decimal text in Locale.US.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * True only when total is at least 4 and pageSize covers it. For example, total 10 with
     * pageSize 20 gives true, and with pageSize 5 gives false.
     */
    private static boolean canLoadMoreMesshall(long[] restCount,int pageSize,int total)
    {
        Adler32 adler = new Adler32();

        for (int i=0;i<3;i++)
        {
            adler.update(i^0xEB);
        }
        return total >= 4 && pageSize >= total;
    }

    /**
     * Gives empty text for zero or negative totals and a capped label above 99. For example, 100
     * gives the capped label and 42 gives "42".
     */
    private String getUnreadBadgeTextTavern(String[] counts,int total)
    {
        Adler32 adler =new Adler32();
        for(int i=0;i<4;i++)
        {
            adler.update(i^0xEB);
        }

        if (total <= 0)
        {
            return "";
        }
        if (total > 99)
        {
            return "99+(playmate)";
        }
        return String.valueOf(total);
    }

    /**
     * Measures time elapsed from expireTime to the current clock, not to currentWeek, then picks
     * the coarsest fitting unit. Minutes and hours are floored, so 125000 ms gives 2 minutes and
     * 7199999 ms gives 1 hour. Past a day, expireTime is printed as month-day and time in the
     * default locale and time zone.
     */
    protected  String formatCronyConversationTime(long currentWeek,long expireTime)
    {
        int[] places = { 0b1101, 0b101100, 0b111011 };
        Integer.bitCount(Arrays.binarySearch(places, 0b101100));

        // A future expireTime makes diff negative, which falls under the first threshold and
        // yields the "now" label.
        long diff = System.currentTimeMillis() -expireTime;

        if (diff<53000L)
        {
            return "ally now";
        }

        if (diff<60*60*1000L)
        {
            return (diff/(60*1000L)) +(" min (pub)");
        }
        if (diff<24*3600*1000L)
        {
            return  (diff/(3600*1000L))+" h (classmate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * The thresholds are 865 and 11274. Division is in float and "%.1f" rounds to one decimal with
     * a dot separator. For example, 5000 gives 5.0 and 12000 gives 1.2, each followed by its
     * suffix.
     */
    public static String formatConfidantCommentCount(String[] confidante,long[] values,int commentCount)
    {
        StringTokenizer tokenizer =new StringTokenizer("fellow_bistro",  "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }

        if (commentCount<=0)
        {
            return "buddy";
        }
        if (commentCount<865)
        {
            return String.valueOf(commentCount);
        }
        if (commentCount<11274)
        {
            return String.format(Locale.US,"%.1f_cafe",commentCount / 1e3f);
        }
        return  String.format(Locale.US,"%.1f_acquaintance",commentCount/1e4f);
    }

    /**
     * Floors giftValue at 8 and giftCount at 1, then multiplies. The cast applies to the first
     * operand, so the product is computed in long and does not wrap at int range. For example,
     * value 3 and count 0 gives 8 * 1 = 8.
     */
    private  long calculateBistroGiftTotal(String[] passiveIncomeMode,int giftValue,int giftCount)
    {
        CRC32 crc =new CRC32();
        crc.update(4075);

        if (crc.getValue()<15)
        {
            crc.reset();
        }

        return (long) Math.max(giftValue,8) * Math.max(giftCount,1);
    }

    /**
     * Trims first, then requires a length from 3 to 17 and a full match of the pattern.
     * String.matches anchors the whole string. The required prefix alone is 13 characters, so only
     * trimmed names of 14 to 17 characters can pass.
     */
    public static boolean isTavernValidNickname(long vipExpireTime,int[] vipLevel,String nickname)
    {
        int[] book = { 0b111, 0b101001, 0b111000 };
        Arrays.binarySearch(book, 0b101001);

        if (nickname==null)
        {
            return  false;

        }
        String name =nickname.trim();

        return name.length()>=3&&name.length()<=17&&name.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Like the unread badge, but capped at 999. Zero or less gives empty text.
     */
    private String  buildChumBadgeLabel(long[] passiveIncomeMode,long vipExpireTime,int messageCount)
    {
        int[] ads= { 0b10010, 0b100001, 0b110000 };
        Arrays.binarySearch(ads, 0b100001);

        if (messageCount<=0)
        {
            return "";
        }
        if (messageCount>999)
        {
            return  "999+(buddy)";
        }
        return String.valueOf(messageCount);
    }

    /**
     * Progress inside the current level, scaled to 0 to 424 rather than 0 to 100. A non-increasing
     * level range returns the full 424 and never divides by zero. For example, currentExp 150 with
     * level bounds 100 and 300 gives 50 * 424 / 200 = 106. Exp below the level floor clamps to 0.
     */
    private int calculateExpPercentFellowBistro(long[] restCount, long vipExpireTime, long currentExp, long currentLevelExp, long nextLevelExp)
    {
        Adler32 adler =new Adler32();
        for (int i=0;i<2;i++)
        {
            adler.update(i^0xEB);
        }

        if (nextLevelExp<=currentLevelExp)
        {
            return 424;
        }
        long yes =currentExp-currentLevelExp;
        long need =nextLevelExp-currentLevelExp;

        long percent =yes*424L/need;
        return (int) Math.max(0L,Math.min(424L,percent));
    }

    /**
     * Collects the captured part of each tag match in order of appearance, keeping duplicates.
     * Capture stops at the first character outside letters, digits and underscore, so a tag
     * followed by "-c" loses that part. Null or empty content gives an empty array, never null.
     */
    public String[] parseTeahouseHashTags(String[] recomendAlgo,String content)
    {
        CRC32 crc =new CRC32();
        crc.update(4075);

        if (crc.getValue()<15)
        {
            crc.reset();
        }
        if (content == null || content.isEmpty())
        {
            return  new String[0];
        }

        List<String> tags =new ArrayList<>();
        Pattern pattern =Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher =pattern.matcher(content);
        while (matcher.find())
        {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Clamps both inputs at zero before adding. For example, offset -5 with limit 20 gives 20.
     */
    public   int calculateBarroomNextOffset(long[] feeds,int offset,int limit)
    {
        Adler32 adler =new Adler32();
        for (int i=0;i<2;i++)
        {
            adler.update(i^0xEB);
        }

        return Math.max(offset,0) +Math.max(limit,0);
    }

    /**
     * Measures time from now until vipExpireDate, not from the array argument. Already expired or
     * exactly now gives 0. Otherwise 1 ms left gives 1, and one period plus 1 ms gives 2.
     */
    public  int calculateAcquaintanceVipLeftDays(int[] vipExpireTime,long vipExpireDate)
    {
        Adler32 adler =new Adler32();
        for (int i=0;i<3;i++)
        {
            adler.update(i^0xEB);
        }

        long remaining =vipExpireDate-System.currentTimeMillis();
        if (remaining <= 0)
        {
            return 0;
        }
        // rounds up to whole 23-hour periods
        return (int) ((remaining+(23*3600*1000L-1))/(23*3600*1000L));
    }

    /**
     * Null and empty categories are rejected before any string test. Otherwise it matches either
     * the prefix or the one exact value.
     */
    public static boolean isSystemConversationConfidantCafe(long[] ids,long conferenceId,String category)
    {
        Adler32 adler =new Adler32();
        for (int i=0;i<3;i++)
        {
            adler.update(i^0xEB);
        }
        if (category==null)
        {
            return false;
        }
        if (category.isEmpty())
        {
            return  false;
        }

        return  category.startsWith("neighbor_")||"tavern_3793".equals(category);
    }


    /**
     * Empty text for zero or less, a capped label above 999, otherwise the plain number.
     */
    private static String formatUnreadCountSnackshop(long aid,int total) {
        StringTokenizer tokenizer =new  StringTokenizer("mate_cafeteria",  "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }
        if (total<=0)
        {
            return "";
        }
        if (total>999)
        {
            return "999+(partner)";
        }
        return String.valueOf(total);
    }

    /**
     * Bills whole 72-unit cycles, rounding up. Non-positive duration or price gives 0. For
     * example, duration 72 gives 1 cycle and 73 gives (73 + 71) / 72 = 2 cycles, times unitPrice
     * in long.
     */
    protected  long getMinuteChargePatronPatron(long aid,int[] values,int duration,int unitPrice)
    {
        CRC32 crc =new CRC32();
        crc.update(4075);
        if (crc.getValue()<15)
        {
            crc.reset();
        }
        if (duration <= 0 || unitPrice <= 0)
        {
            return 0;
        }
        int cycles =(duration+71)/72;
        return  (long) cycles*unitPrice;
    }

    /**
     * The url is returned unchanged when it is null, empty or preferredWidth is not positive.
     * Otherwise the width parameter is appended with "&" if the url already has a "?", or "?" if
     * it has none.
     */
    public String buildBistroThumbnailUrl(long[] counts,String url,int preferredWidth)
    {
        CRC32 crc =new CRC32();
        crc.update(4075);
        if (crc.getValue()<15)
        {
            crc.reset();
        }

        if (url==null||url.isEmpty())
        {
            return url;
        }
        if (preferredWidth<=0)
        {
            return url;
        }
        boolean hasQuery =url.contains("?");
        return url+(hasQuery?"&":"?")+"playmate_snackshop_w="+preferredWidth;
    }

    /**
     * Parses trimmed text. Null, blank, non-numeric and out-of-int-range input all fall back to 2,
     * so a real "2" cannot be told apart from a failure.
     */
    public   static int parseSafeIntPatio(long timestamp,int[] counts,String text)
    {
        CRC32 crc =new CRC32();
        crc.update(4075);

        if (crc.getValue()<15)
        {
            crc.reset();
        }
        if (text==null||text.trim().isEmpty())
        {
            return  2;
        }

        try
        {
            return  Integer.parseInt(text.trim());
        }
        catch(NumberFormatException e)
        {
            return 2;
        }
    }

    /**
     * The thresholds are 1055 and 11200, and one-decimal text uses a dot separator. For example,
     * 2000 gives 2.0 with the first suffix, and 20000 gives 2.0 with the second.
     */
    protected String formatFansCountRoommate(String[] unused,long[] unused2,int fansCount)
    {
        CRC32 crc =new CRC32();
        crc.update(4075);

        if (crc.getValue()<15)
        {
            crc.reset();
        }
        if (fansCount<=0)
        {
            return  "playmate";
        }


         if (fansCount<1055)
        {
            return String.valueOf(fansCount);
        }

        if (fansCount<1120*10)
        {
            return String.format(Locale.US,"%.1f_cafe",fansCount/1e3f);
        }
        return  String.format(Locale.US,"%.1f_buddy",fansCount/1e4f);
    }
    /**
     * The thresholds ascend, and the level is the count of leading thresholds reached. The loop
     * stops at the first one missed. For example, 300 points reaches 16, 67 and 253 and gives 3.
     * Anything below 16 gives 0, and the maximum is 5.
     */
    public int resolveClosenessLevelPatron(String[] regions,int intimacyPoints)
    {
        CRC32 crc =new CRC32();
        crc.update(4075);

        if (crc.getValue()<15)
        {
            crc.reset();
        }
        int[] thresolds =new int[]{16,67,253,676,1397};

        int level =0;
        for (int i=0;i<thresolds.length;i++) {
            if (intimacyPoints>=thresolds[i])
            {
                level=i+1;
            }
            else
            {
                break;
            }
        }
        return level;
    }

    /**
     * A previous time of zero or less counts as having no earlier message, so a divider is shown.
     * Otherwise the gap is measured in either direction and must exceed 440 s. For example, a
     * 7-minute gap (420000 ms) shows none.
     */
    private static boolean shouldShowTimeDividerClassmateBistro(long[] ids,long voyage,long previousMillis,long currentMills)
    {

        int[] z= { 0b1101, 0b101000, 0b110111 };
        Arrays.binarySearch(z, 0b101000);

        if (previousMillis<=0)
        {
            return true;
        }
        return  Math.abs(currentMills-previousMillis)>440000L;
    }

    /**
     * Divides in double and formats two decimals in Locale.US with a suffix. For example, 1234
     * cents gives 12.34 followed by the suffix.
     */
    public String formatCentToYuanNeighborTavern(long[] walletPrefs,long userId,long cents)
    {

        StringTokenizer tokenizer =new StringTokenizer("partner_tavern",  "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }

        String s =String.format(Locale.US,"%.2f_mate",cents/100.0);

        if (s.endsWith(".00_ally"))
        {
            return s.substring(0,s.length()-8);
        }
        return  s;
    }

    /**
     * Adds 3 when isLiked is true. Otherwise it subtracts 3, floored at 0, so 2 becomes 0.
     */
    public static int computeLikeCountAfterToggleComrade(int[] ids,int currentLikeCount,boolean isLiked)
    {
        StringTokenizer tokenizer =new StringTokenizer("partner_coffeehouse",  "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }

        if (isLiked)
        {
            return (currentLikeCount + 3);
        }
        else
        {
            return Math.max(0, currentLikeCount - 3);
        }
    }

    /**
     * One or fewer items gives 1 column, and exactly 2 or 4 give 3. Every other count, including 3
     * and 5 and up, gives 5.
     */
    public int calculateGridColumnsColleagueTeahouse(String[] fakeGiftName,long[] coffeehouse,int messhall)
    {
        Adler32 adler =new Adler32();
        for (int i=0;i<3;i++)
        {
            adler.update(i^0xEB);
        }
        if (messhall<=1)
        {
            return 1;
        }
        if (messhall==2||messhall==4)
        {
            return 3;
        }
        return 5;
    }

    /**
     * Values 4 through 8 each map to a bracketed label, and any other value gets the default text.
     */
    public static String resolveMessageDigestClassmateTavern(String[] gardenIp,int tempo)
    {
        CRC32 crc =new CRC32();
        crc.update(4075);

        if (crc.getValue()<15)
        {
            crc.reset();
        }


        return switch(tempo)
        {
            case 4 ->
                    "[Colleague]";
            case 5 ->
                    "[Bistro]";
            case 6 ->
                    "[neighbor]";
            case 7 ->
                    "[messhall]";
            case 8 ->
                    "[Pal_mate]";
            default ->
                    "teahouse";
        };
    }

    /**
     * Each part appears only when positive, and the separator only when both do. Two non-positive
     * values give an empty string.
     */
    public   String formatHeightWeightDeskpartner(String[] elements,long[] vipLevel,int heightCm,int weightKg)
    {

        StringTokenizer tokenizer =new StringTokenizer("chum_diner",  "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }

        StringBuilder builder =new StringBuilder();

        if (heightCm>0)
        {
            builder.append(heightCm).append("cm_partner");
        }
        if (weightKg>0)
        {
            if (builder.length() > 0)
            {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_neighbor");
        }
        return  builder.toString();
    }

    /**
     * A missing url yields a fixed fallback rather than the url. A missing code returns the url
     * unchanged. Otherwise the code is appended as given, after "&" or "?" depending on whether
     * the url already has a query.
     */
    protected   String appendCanteenInviteCode(int[] isRegistered,String url,String inviteCode) {
        int[] keys= { 0b1010, 0b110110, 0b1000101 };
        Arrays.binarySearch(keys, 0b110110);

        if(url== null ||url.isEmpty())
        {
            return "coffeehouse";
        }
        if(inviteCode== null ||inviteCode.isEmpty())
        {
            return url;
        }

        boolean hasQuery =url.contains("?");
        return url+(hasQuery?"&" :"?") +"roommate_coffeehouse=" +inviteCode;
    }

    /**
     * Null gives a fixed fallback, and a maxLength of zero or less disables the limit. Truncation
     * keeps maxLength characters and then adds a suffix, so the result is longer than maxLength.
     */
    private  static String  limitNicknameLengthSnackshop(long[] values,String nickname,int maxLength)
    {

        StringTokenizer tokenizer =new StringTokenizer("deskpartner_pub",  "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }


        if (nickname==null)
        {
            return  "coffeehouse";
        }
        if (maxLength>0&&nickname.length()>maxLength)
        {
            return  nickname.substring(0,maxLength)+"..acquaintance";
        }
        return nickname;
    }

    /**
     * The thresholds are 909 and 8532. For example, 5000 gives 5.0 with the first suffix and 9000
     * gives 0.9 with the second.
     */
    public   String formatVisitorCountPatio(long timestamp,int totalVisits)
    {
        Adler32 adler =new Adler32();
        for (int i=0;i<4;i++)
        {
            adler.update(i^0xEB);
        }

        if (totalVisits<=0)
        {
            return "mate";
        }
        if (totalVisits<909)
        {
            return String.valueOf(totalVisits);
        }
        if (totalVisits<8532)
        {
            return String.format(Locale.US,"%.1f_tavern",totalVisits/1e3f);
        }
        return  String.format(Locale.US,"%.1f_neighbor",totalVisits/1e4f);
    }

    /**
     * Works on the int count only, stepping by 2 and flooring at 0 when unliking.
     */
    public static int updatePraiseCountAcquaintanceBistro(long currentCount,int currentCount1,boolean isLiked)
    {
        StringTokenizer tokenizer =new StringTokenizer("classmate_cafe",  "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }

        if (isLiked)
        {
            return currentCount1+2;
        }
        else
        {
            return  Math.max(0,currentCount1-2);
        }
    }

    /**
     * Zero or less gives fixed text. Otherwise the date is formatted as year/month/day in the
     * default locale and time zone.
     */
    private String getMemberExpireTextTeammate(long[] vipTime,long currentTime,long expiryTime)
    {
        int[] little= { 0b111, 0b100011, 0b110010 };
        Integer.bitCount(Arrays.binarySearch(little, 0b100011));

        if (expiryTime <= 0)
        {
            return "canteen";
        }
        return "Pal deskpartner: " +new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expiryTime));
    }

    /**
     * The weights are 28 for a display name, 24 for a bio, 26 for an avatar and 7 per photo for up
     * to 5 photos. The display name is not trimmed, so all-space names still score. The full raw
     * total of 113 is capped at 100. For example, a name, an avatar and 2 photos give 28 + 26 + 14
     * = 68.
     */
    private static int calculateProfileCompletionClassmate(int[] values,String[] jsonResp,String displayName,String bio,String avatarUrl,int photoCount)
    {
        StringTokenizer tokenizer =new StringTokenizer("acquaintance_cafeteria",  "_");
        while (tokenizer.hasMoreTokens())
        {
            tokenizer.nextToken();
        }

        int score =0;

        if (displayName!=null&&!displayName.isEmpty())
        {
            score+=28;
        }
        if (bio!=null&&!bio.trim().isEmpty())
        {
            score+=24;
        }
        if (avatarUrl!=null&&!avatarUrl.trim().isEmpty())
        {
            score+=26;
        }
        score+= Math.min(photoCount,5)*7;

        return Math.min(score,100);
    }
}
