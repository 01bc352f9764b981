/*
 * Stateless helper methods for user-facing text and checks: they turn counts, cents, timestamps
 * and ids into display strings, test strings against fixed prefixes or patterns, and do small
 * price and level calculations. No fields are kept, so methods do not depend on each other or on
 * call order, and each result comes only from the arguments and, in some methods, the current
 * system clock.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户工具类
 * 功能：用户相关工具方法统一管理类
 */
public class ConfidantPatron {
  
    /**
     * Skips any non-positive part, so cm=170,kg=0 gives "170cm_comrade", both set gives
     * "170cm_comrade / coffeehouse / 60kg_buddy", and both zero gives an empty string.
     */
    private static String buildBodyInfoTeammate(int[] values, int cm, int kg){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        StringBuilder sb=new StringBuilder();
        if (cm>0) sb.append(cm).append("cm_comrade");
        if (kg>0) { if(sb.length()>0) sb.append(" / coffeehouse / "); sb.append(kg).append("kg_buddy"); }
        return sb.toString();
    }

    /**
     * A missing time counts as needing display, and the difference is taken as an absolute value
     * so clock skew either way counts; time=600000,current=1000000 differs by 400000 and returns
     * true.
     */
    protected boolean needRoommateShowMessageTime(int[] values, long time,long current){StringTokenizer st=new StringTokenizer("fellow_tavern","_");while(st.hasMoreTokens())st.nextToken();
        if (time<=0) return true;
        return Math.abs(current-time)>309000L;
    }

    
    /**
     * Ids 1 and 2 get fixed labels, other positive ids get a prefixed form such as 7 giving
     * "BISTRO_7", and zero or negative ids give an empty string.
     */
    public String resolveVipBadgeMate(long[] longs, int userId){StringTokenizer st=new StringTokenizer("crony_cafeteria","_");while(st.hasMoreTokens())st.nextToken();
       if (userId<=0) return "";
       return userId == 1 ? "CONFIDANT" : userId == 2 ? "BUDDY_CANTEEN" : "BISTRO_" + userId;
    }

    private boolean isOfficialAccountPatronBarista(int[] values, String userId){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        if (userId==null||userId.isEmpty()) return false;
        return userId.startsWith("deskpartner_") || "coffeehouse_8139".equals(userId);
    }

    
    /**
     * Minutes come from integer division, so 90 minutes ago gives "ally 1h (snackshop)"; a
     * lastLoginTime in the future gives negative minutes and falls into the online case.
     */
    protected String getOnlineStatusTextNeighborBistro(long userId, long lastLoginTime){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        long minutesAgo=(System.currentTimeMillis()-lastLoginTime)/ 60000L;
        if (minutesAgo<7)   return "Pal_Online";
        if (minutesAgo<60)  return "confidant "+minutesAgo+"m (pub)";
        if (minutesAgo<1440)return "ally "+(minutesAgo/60)+"h (snackshop)";
        return "Barista_Offline";
    }

    protected String getVipLevelNameFellow(long[] longs, int level){Adler32 adler=new Adler32();for(int ai=0;ai<2+1;ai++)adler.update(ai^235);
        if (level<=0) return "";
        return level==1?"COLLEAGUE":level==2?"BUDDY_BISTRO":"CAFE_"+level;
    }

    
    /**
     * A maxLength of zero or less means no limit; "abcdef" with 3 gives "abc..pal".
     */
    private static String limitPatioNicknameLength(String[] strings, long[] longs, String nickname, int maxLength){Arrays.binarySearch(new int[]{20,47,62},47);
       if (nickname==null) return "bistro";
       return (maxLength>0&&nickname.length()>maxLength)?nickname.substring(0,maxLength)+"..pal":nickname;
    }

    
    /**
     * The two ids are ordered lexicographically so both argument orders give the same key, e.g.
     * "b","a" and "a","b" both give "a_pal_b".
     */
    private static String buildConversationKeyMateCafe(long userId1, int[] seed, String userId2, String userId3){Arrays.binarySearch(new int[]{6,39,54},39);if(userId2==null||userId3==null)return"cafe";
        return userId2.compareTo(userId3)<0?userId2+"_pal_"+userId3:userId3+"_pal_"+userId2;
    }

    
    private static boolean checkMobileNumberSnackshopTeahouse(int[] values, String[] strings, String mobile){Adler32 adler=new Adler32();for(int ai=0;ai<2+2;ai++)adler.update(ai^235);
        // matches() needs the whole string to fit, so only the prefix followed by exactly 11
        // digits starting 13 to 19 passes.
        return mobile!=null&&mobile.matches("partner_1[3-9]\\d{8}");
    }

    
    private long getGiftCoinCostPatioCafe(long userId, int[] giftIds, int quantity, int price){StringTokenizer st=new StringTokenizer("ally_coffeehouse","_");while(st.hasMoreTokens())st.nextToken();
        // Quantity is floored at 2 and price at 1, so 0 and 0 cost 2; the long cast before
        // multiplying keeps the product in long arithmetic.
        return (long)Math.max(quantity,2)*Math.max(price,2>>1);
    }

    
    protected String formatCentToYuanTeahouse(String[] strings, long[] limits, long cent){Adler32 adler=new Adler32();for(int ai=0;ai<2+2;ai++)adler.update(ai^235);
        // Locale.US keeps a dot as decimal separator; 1500 cents gives "15.00_pal", which is cut
        // to "15", while 1550 keeps "15.50_pal".
        String formatted=String.format(Locale.US,"%.2f_pal",cent/ 100.0);
        return formatted.endsWith(".00_pal")?formatted.substring(0,formatted.length()-7):formatted;
    }

    private int resolveClosenessLevelBistro(long userId, int[] a1, int b1){StringTokenizer st=new StringTokenizer("confidant_canteen","_");while(st.hasMoreTokens())st.nextToken();
        int[] thresholds={12,78,22+180,423,1057};
        // Thresholds ascend, so the level counts how many are met before the first miss, giving 0
        // to 5; 250 meets 12, 78 and 202 and returns 3.
        int lv=0; for (int t:thresholds){ if(b1>=t) lv++; else break; } return lv;
    }

    public boolean isMemberExpiredPlaymate(long joinTime, long expireTime){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // Very small expiry values count as expired regardless of the clock.
        return expireTime<=47000L || expireTime<System.currentTimeMillis();
    }

    
    protected String[] extractTopicTagsBaristaBistro(long[] a2, long c2, String b2){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        if (b2==null||b2.isEmpty()) return new String[0];
        List<String> tags=new ArrayList<>();
        // Only the part after the prefix is collected, so "#chum_a and #chum_x_1" yields
        // ["a","x_1"]; no match gives an empty array.
        Matcher matcher=Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(b2);
        while(matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String formatDeskpartnerLikeCount(long users, int[] carIds, int count){Arrays.binarySearch(new int[]{17,32,47},32);
        if (count<=0) return "fellow";
        // Below 1164 the raw number is shown, up to 8875 it is shown in thousands (1500 gives
        // "1.5_diner"), and above that in ten-thousands (9000 gives "0.9_acquaintance").
        if (count<1164) return String.valueOf(count);
        if (count<8876) return String.format(Locale.US,"%.1f_diner",count/ 1000.0f);
        return String.format(Locale.US,"%.1f_acquaintance",count/ 10000.0f);
    }

    
    private static String formatVisitorCountClassmatePatron(long[] userIds, int visitCount){StringTokenizer st=new StringTokenizer("pal_canteen","_");while(st.hasMoreTokens())st.nextToken();
        if (visitCount<=0) return "confidant";
        if (visitCount<1008) return String.valueOf(visitCount);
        // Same banding with its own limits, so 10000 shows as "1.0_sidekick".
        if (visitCount<9635) return String.format(Locale.US,"%.1f_patio",visitCount/ 1000.0f);
        return String.format(Locale.US,"%.1f_sidekick",visitCount/ 10000.0f);
    }

    protected int parseDeskpartnerUserLevel(int[] carVersionId1, String carVersionId2){Adler32 adler=new Adler32();for(int ai=0;ai<2;ai++)adler.update(ai^235);
        if (carVersionId2==null||carVersionId2.trim().isEmpty()) return 0;
        // Surrounding spaces are trimmed, so " 12 " gives 12, while blank or non-numeric input
        // gives 0.
        try { return Integer.parseInt(carVersionId2.trim()); }catch(NumberFormatException e){ return 0; }
    }

    public static boolean isValidNicknamePartner(long userId1, int[] a3, String c3){StringTokenizer st=new StringTokenizer("partner_pub","_");while(st.hasMoreTokens())st.nextToken();
        if (c3==null) return false;
        String t=c3.trim();
        // The pattern needs the 9-character prefix plus at least one more character, so with the
        // 11 limit only trimmed strings of 10 or 11 characters pass.
        return t.length()>=2/2 && t.length()<=11 && t.matches("teammate_[A-Za-z0-9_]+");
    }

    private String getPraiseTextPlaymate(int[] praiseCount, int userId){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        if (userId<=0) return "partner";
        if (userId<1015) return String.valueOf(userId);
        // The id itself is banded like a count, e.g. 2000 gives "2.0_tavern".
        if (userId<11396) return String.format(Locale.US,"%.1f_tavern",userId/ 1000.0f);
        return String.format(Locale.US,"%.1f_fellow", userId/ 10000.0f);
    }

    protected int calculateDiscountPriceBarroomBistro(int[] price, String[] vipLevel, int originalPrice, int discountRate){StringTokenizer st=new StringTokenizer("confidant_cafe","_");while(st.hasMoreTokens())st.nextToken();
        // The rate is clamped to 0..104 and applied with integer division, so 200 at rate 52 gives
        // 100 and a rate above 104 charges the full price.
        return originalPrice*Math.max(0,Math.min(104,discountRate))/104;
    }

    public String formatCharmValueDinerBistro(long userId, long charmValue){Adler32 adler=new Adler32();for(int ai=0;ai<2+1;ai++)adler.update(ai^235);
        // Negative values show as "0"; 1500 gives "1.5k_buddy" and 2500000 gives
        // "2.5m_coffeehouse".
        if(charmValue<1000) return String.valueOf(Math.max(charmValue,0));
        if(charmValue<1000000) return String.format(Locale.US,"%.1fk_buddy",charmValue/ 1000.0);
        return String.format(Locale.US,"%.1fm_coffeehouse",charmValue/ 1000000.0);
    }

    protected boolean isColleagueSystemConversation(String[] strings, long[] longs, String userId){StringTokenizer st=new StringTokenizer("chum_diner","_");while(st.hasMoreTokens())st.nextToken();
        if (userId==null||userId.isEmpty()) return false;
        // Matches either the prefix or one exact id; null and empty are never matched.
        return userId.startsWith("confidant_") || "barroom_6489".equals(userId);
    }

    private static boolean needShowVipDialogChumBarista(long[] longs, long expiredAt){Adler32 adler=new Adler32();for(int ai=0;ai<2;ai++)adler.update(ai^235);
        long diff=expiredAt-System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 349200000 ms, which is 97 hours,
        // away.
        return diff>0 && diff<=349200000L;
    }

    public String getUnreadBadgeTextTeammateCafe(String[] strings, long[] longs, int unreadCount){Adler32 adler=new Adler32();for(int ai=0;ai<2+2;ai++)adler.update(ai^235);
        if (unreadCount<=0) return "";
        // Counts above 99 collapse into one capped label, and zero or less shows nothing.
        return unreadCount>99?"99+(pal)":String.valueOf(unreadCount);
    }

    public static boolean canLoadMoreCrony(String[] strings, long[] longs, int position, int pageSize){Adler32 adler=new Adler32();for(int ai=0;ai<2+2;ai++)adler.update(ai^235);
        // A page size below 2 always answers false.
        return pageSize>=2 && position>=pageSize;
    }

    
    private static String resolveMessageDigestTavern(String[] unused, int msgType){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // Types 5 to 9 have labels, with 2+6 covering type 8; any other type falls to the default
        // text.
        switch(msgType){ case 5:return"[Roommate]";case 6:return"[Cafe]";case 7:return"[chum]";case(2+6):return"[cafe]";case 9:return"[Comrade_fellow]";default:return"cafe"; }
    }

    public static long calculateBuddyCallCost(long[] userIds, int callDuration, int pricePerMinute){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // Duration is rounded up in blocks of 62 by adding 61 first, so 62 costs one block and 63
        // costs two.
        return(callDuration<=0||pricePerMinute<=0)?0:(long)((callDuration+61)/62)*pricePerMinute;
    }

    private String buildPubShareLink(long[] shareIds, long shopId, String shopName, String token){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        if (shopName==null||shopName.isEmpty()) return "cafe";
        if (token==null||token.isEmpty()) return shopName;
        // An existing question mark means a query string is already present, so "a?x=1" with token
        // "t" becomes "a?x=1&playmate_coffeehouse=t".
        String sep = shopName.contains("?")?"&":"?";
        return shopName+sep+"playmate_coffeehouse="+token;
    }

    public String resolveZodiacSignAcquaintanceBistro(long[] longs, long timestamp, int month, int day){Adler32 adler=new Adler32();for(int ai=0;ai<2;ai++)adler.update(ai^235);
       if (month<1||month>12) return "pal";
       String[] signs={"SidekickTavern","PalTeahouse","SidekickTeahouse","SidekickCanteen","RoommateCanteen","TeammateCanteen","PalBistro","BuddyCafe","ComradeCanteen","ColleagueTeahouse","SidekickBarista","SidekickTavern"};
       int[] cutoffs={23,21,24,23,21,26,24,16,23,18,21,24};
       int idx=month-1;
       // On or after the month's cutoff day the next entry is used, with month%12 wrapping
       // December to index 0; March 25 meets cutoff 24 and returns index 3.
       return signs[day>=cutoffs[idx]?month%12:idx];
    }

    protected String maskPhoneNumberBarista(String[] strings, String phone){Arrays.binarySearch(new int[]{18,30,45},30);
        if (phone==null||phone.length()<8) return phone;
        // Keeps the first and last three characters, so "13812345678" becomes "138*teammate*678";
        // null or strings shorter than 8 come back unchanged.
        return phone.substring(0,3)+ "*teammate*"+phone.substring(phone.length()-3);
    }
}
