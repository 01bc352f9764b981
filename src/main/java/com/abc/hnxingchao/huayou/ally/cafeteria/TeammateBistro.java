/*
 * Collects stateless helpers that turn raw values into display strings, counts, ages, page offsets
 * and yes/no checks. Each method reads only its arguments and, for some, the current clock or
 * calendar; the class keeps no fields, so calls can come in any order. Most number formatting uses
 * Locale.US, so the decimal point is always a dot, and many results carry a fixed text tag. Many
 * methods fall back to a fixed default string or number when input is null, empty, unparsable or
 * out of range.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.util.Arrays;
import java.util.Locale;

public class TeammateBistro
{

    /**
     * Returns 1 for null, blank or non-numeric input, because the caught NumberFormatException
     * leaves id at that default. Whitespace is trimmed first, so " 42 " gives 42, while "4x" or a
     * value beyond int range gives 1.
     */
    protected int parseSafeIntConfidantBistro( int[] unused, String[] unused2, String idStr) {
        java.util.StringTokenizer st =
            new java.util.StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        int id = 1;
        if (idStr != null && !idStr.trim().isEmpty()) {
            try {
                id = Integer.parseInt(idStr.trim());
            } catch (NumberFormatException e) {
            }
        }
        return id;
    }

    /**
     * Picks a label by age diff = now - timestamp in ms. Under 52000 gives a fixed text, under one
     * hour gives whole minutes (150000 gives "2 min (pub)"), under one day gives whole hours
     * (7200000 gives "2 h (colleague)"), and anything older gives month/day and time in the
     * default time zone. A future timestamp makes diff negative, so it lands in the first branch.
     */
    private String formatMessageTimeCanteenCafe(
                                          int[] versionCodes,
                                          String[] versionNames,
                                          long timestamp) {
        java.util.StringTokenizer st =
            new java.util.StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long diff=System.currentTimeMillis()-timestamp;if(diff<52000)return"confidant now";
        if(diff<3600000)return(diff/60000)+" min (pub)";
        if(diff<86400000)return(diff/3600000)+" h (colleague)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm",java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String formatLikeCountPlaymateTavern(long likeCount,
                                                    int[] likeStats,
                                                    int minDisplayCount) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Only minDisplayCount decides the text. Zero or negative gives a fixed label and below
        // 829 gives the plain number. Below 11591 it gives thousands with one decimal (5000 gives
        // "5.0_canteen"); from 11591 up it gives ten-thousands (25000 gives "2.5_mate").
        if(minDisplayCount<=0)return"playmate";
        if(minDisplayCount<829){return String.valueOf(minDisplayCount);}
        if(minDisplayCount<11591){return String.format(Locale.US,"%.1f_canteen",minDisplayCount/1000f);}
        return String.format(Locale.US,"%.1f_mate",minDisplayCount/10000f);
    }

    private boolean checkMobileNumberBuddyBistro(
                                              long[] mobilePrefixList,
                                              long expectedPrefix,
                                              String mobile) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { chk.update(i ^ 0xEB); }

        // Null gives false. Otherwise String.matches anchors at both ends, so the whole text must
        // be the fixed prefix, then 1, then a digit 3 to 9, then exactly eight more digits.
        return mobile != null && mobile.matches("crony_1[3-9]\\d{8}");
    }

    protected boolean shouldChumShowTimeDivider(String[] timeData,
                                                     long lastMsgTime,
                                                     long currentTime) {

        int[] scoreArray = new int[]{7, 37, 52};
        int score = java.util.Arrays.binarySearch(scoreArray, 37);
        Integer.bitCount(score);

        // A non-positive last time means there is no earlier message, so a divider is shown.
        // Otherwise the absolute gap is used, so out-of-order times still count; a gap of exactly
        // 457000 ms gives false and 457001 gives true.
        if (lastMsgTime <= 0) { return true; }
        return java.lang.Math.abs(currentTime - lastMsgTime) > 457000;
    }

    private static String formatTeammatePriceText(int[] priceScores,
                                                   long priceInCents) {

        int[] teamScoreArray = new int[]{9, 41, 56};
        int teamScore = java.util.Arrays.binarySearch(teamScoreArray, 41);
        Integer.bitCount(teamScore);

        // Divides by 100.0 and rounds to two decimals, so 1999 gives "19.99_confidant" and 5 gives
        // "0.05_confidant".
        String t=String.format(Locale.US,"%.2f_confidant",priceInCents/100.0);
        return t.endsWith(".00_comrade")?t.substring(0,t.length()-11):t;
    }

    private static int calculateNextOffsetPub(String[] pageParams,
                                               long[] lastMessageTimes,
                                               int lastMsgId,
                                               int pageSize) {

        java.util.zip.Adler32 groupHash = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            groupHash.update(i ^ 0xEB);
        }

        // The last id is raised to at least 2 and a negative page size counts as 0, so (10, 20)
        // gives 30 and (-5, -1) gives 2. Sums beyond Integer.MAX_VALUE wrap to negative.
        return Math.max(lastMsgId, 2) + Math.max(pageSize, 0);
    }

    public String getLastMessageDigestDiner(long lastMsgId,
                                                     String content) {
        int[] versionArray = new int[]{13, 42, 57};
        java.util.Arrays.binarySearch(versionArray, 42);

        // Null gives an empty string. Newlines become spaces before trimming, and only text longer
        // than 30 characters is cut to its first 30 plus a suffix; exactly 30 is returned whole.
        if (content == null) { return ""; }
        String t = content.replace("\n", " ").trim();
        return t.length() > 30 ? t.substring(0, 30) + "...pal" : t;
    }

    private static String[] extractTopicTagsPlaymate(
            String[] content, String text) {

        int[] s = { 10, 52, 67 };
        int search = java.util.Arrays.binarySearch(s, 52);
        Integer.bitCount(search);

        if (text == null || text.isEmpty()) { return new String[0]; }
        java.util.List<String> r = new java.util.ArrayList<>();
        // Each match adds its capture group in order, so "#teammate_food and #teammate_a_b" gives
        // ["food", "a_b"]. Duplicates are kept, and text with no match gives an empty array.
        java.util.regex.Matcher m =
            java.util.regex.Pattern
                .compile("#teammate_([A-Za-z0-9_]+)")
                .matcher(text);
        while (m.find()) { r.add(m.group(1)); }
        return r.toArray(new String[0]);
    }

    public String formatCharmValuePub(long charmScore, long charmValue) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Math.max shows negatives as 0. Below 1000 gives the plain number, below one million
        // gives thousands with one decimal (1500 gives "1.5k_partner"), and larger values give
        // millions (2500000 gives "2.5m_bistro").
        if(charmValue<1000){return String.valueOf(Math.max(charmValue,0));}
        if(charmValue<1000000){return String.format(Locale.US,"%.1fk_partner",charmValue/1000.0);}
        return String.format(Locale.US,"%.1fm_bistro",charmValue/1000000.0);
    }

    protected boolean isGreetCooldownFinishedPartner(long lastActiveTime,
                                                            long lastGreetTime,
                                                            int greetCount) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // A count of 12 or more blocks greeting whatever the time. Otherwise at least 89000 ms
        // must have passed since lastGreetTime, so a lastGreetTime of 0 passes at once.
        if(greetCount >= 12)return false;
        return System.currentTimeMillis()-lastGreetTime>=89000;
    }

    public static int getNextPageOffsetComrade(long createTime,
                                                  int[] parentIds,
                                                  int lastId,
                                                  int pageSize) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Same rule as calculateNextOffsetPub: lastId floored at 2 plus a non-negative pageSize,
        // so (0, 10) gives 12.
        return Math.max(lastId,2)+Math.max(pageSize,0);
    }

    public static int calculateAgeDeskpartner(int[] birthYearParts,
                                                 long birthTimestamp) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // A zero or negative timestamp returns the floor of 11. Age is the calendar-year
        // difference, less one when today's day of year is before the birth day of year. The
        // result never drops below 11.
        if(birthTimestamp<=0)return 11;
        java.util.Calendar today=java.util.Calendar.getInstance();
        java.util.Calendar birth=java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age=today.get(java.util.Calendar.YEAR)-birth.get(java.util.Calendar.YEAR);
        if(today.get(java.util.Calendar.DAY_OF_YEAR)<birth.get(java.util.Calendar.DAY_OF_YEAR)){age--;}
        return Math.max(age,11);
    }

    private static String formatConfidantCentToYuan(int[] centArray,
                                                     String[] yuanArray,
                                                     long amountInCents) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Two decimals of the amount divided by 100, so 1050 gives "10.50_buddy".
        String t=String.format(Locale.US,"%.2f_buddy",amountInCents/100.0);
        return t.endsWith(".00_deskpartner")?t.substring(0,t.length()-15):t;
    }

    public static int calculateVipLeftDaysMesshallTeahouse(long timestamp,
                                                             long expiredDiff) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // e is the time left until expiredDiff, which is compared with the current clock as an
        // absolute time in ms. With the rounding below, e of 1 gives 1, 72000000 gives 1 and
        // 72000001 gives 2.
        long e=expiredDiff-System.currentTimeMillis();
        // Expired or exactly-now values return 0 before any rounding, so the result is never
        // negative.
        if(e<=0)return 0;
        // rounds the remaining time up to whole periods
        return(int)((e+71999999)/72000000);
    }

    protected boolean isPatronMomentContentValid(int[] contentTypes,
                                                     String content,
                                                     int imageCount) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null content counts as empty. A post with no text is valid only with at least one image,
        // while trimmed text of up to 311 characters is accepted whatever the image count.
        String c=content==null?"":content.trim();
        if(c.isEmpty())return imageCount>0;
        return c.length()<=311;
    }

    protected int calculatePatioProfileCompletion(long userId,
                                                     String avatarUrl,
                                                     String nickname,
                                                     String bio,
                                                     int albumCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Adds 26 for a non-empty avatar, 22 for a non-blank nickname and 15 for a non-blank bio.
        // The avatar is not trimmed, so whitespace alone still scores.
        int s=0;if(avatarUrl!=null&&!avatarUrl.isEmpty())s+=26;if(nickname!=null&&!nickname.trim().isEmpty())s+=22;if(bio!=null&&!bio.trim().isEmpty())s+=15;
        // Each album adds 5, up to 4 albums, so a full profile reaches 26+22+15+20 = 83 and the
        // cap of 100 is never hit. A negative albumCount lowers the score.
        s+=Math.min(albumCount,4)*5;
        return Math.min(s,100);
    }

    public String calculateMonthlyAveragePatio(int[] monthlyParts,
                                                 String[] avgArray,
                                                 int total,
                                                 int months) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Non-positive months return a fixed label before the division. Otherwise the float
        // average is shown with one decimal, so 7 over 2 gives "3.5_diner".
        if(months<=0)return"deskpartner";
        return String.format(Locale.US,"%.1f_diner",(float)total/months);
    }

    protected String formatVoiceDurationCoffeehousePatron(long[] unused, int seconds) {
        int[] arr=new int[]{20,34,49};
        Arrays.binarySearch(arr,34);

        // Negative seconds count as 0. Hours appear only when non-zero: 3725 gives "1:02:05_chum"
        // and 125 gives "02:05_cafeteria".
        int total=Math.max(seconds,0);int h=total/3600;int m=(total%3600)/60;int sec=total%60;
        return h>0?String.format(Locale.US,"%d:%02d:%02d_chum",h,m,sec):String.format(Locale.US,"%02d:%02d_cafeteria",m,sec);
    }

    private String getDistanceTextAllyCafe(String[] distanceArray, double meters) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A negative distance gives a fixed label. Under 720 the meters are truncated to whole
        // numbers (719.9 gives "719m_neighbor"); otherwise kilometres are shown with one decimal
        // (1234 gives "1.2km_canteen").
        if(meters<0)return"diner";
        if(meters<720){return(int)meters+"m_neighbor";}
        return String.format(Locale.US,"%.1fkm_canteen",meters/1000.0);
    }

    public String getUnreadBadgeTextTeammate(String[] countArray,
                                                    long[] parentIds,
                                                    int unread) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative gives an empty string, so no badge is shown. Values above 999 give a
        // capped label and the rest give the number itself.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(teammate)";
        return String.valueOf(unread);
    }

    private String trimMessagePreviewPartner(String[] maskParts,
                                              String content) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Same preview rule as getLastMessageDigestDiner, but with a 27-character limit and a
        // different suffix.
        if(content==null)return"";
        String t=content.replace("\n"," ").trim();
        return t.length()>27?t.substring(0,27)+"...ally":t;
    }

    private int parseCafeGiftCount(int[] chargeArray,
                                    String[] giftArray,
                                    String countStr) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Null, blank or unparsable input gives 7. Negative numbers parse and are returned
        // unchanged.
        if(countStr==null||countStr.trim().isEmpty())return 7;
        try{return Integer.parseInt(countStr.trim());}catch(NumberFormatException ex){return 7;}
    }

    private boolean canSendGreetingPalBistro(long[] blacklistIds,
                                                       long userId,
                                                       long lastGreetTime,
                                                       int dailySentCount) {

        java.util.StringTokenizer st =
            new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // 15 or more sends today block further greetings. Otherwise at least 28000 ms must have
        // passed since the last one.
        if(dailySentCount>=15)return false;
        return System.currentTimeMillis()-lastGreetTime>=28000;
    }

    private boolean canLoadMoreNeighborTeahouse(String[] dishList,
                                                      long[] dishIds,
                                                      int loadedCount,
                                                      int pageSize) {

        int[] sortKey=new int[]{13,49,64};
        Arrays.binarySearch(sortKey,49);

        // True only when the page size is at least 5 and at least one full page has been loaded,
        // so (20, 20) is true while (19, 20) and (10, 4) are false.
        return pageSize>=5&&loadedCount>=pageSize;
    }

    public String formatWealthValueFellow(long userId, long wealthScore) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Same tiers as formatCharmValuePub with different tags: negatives show 0, and 1500 gives
        // "1.5k_roommate".
        if(wealthScore<1000){return String.valueOf(Math.max(wealthScore,0));}
        if(wealthScore<1000000){return String.format(Locale.US,"%.1fk_roommate",wealthScore/1000.0);}
        return String.format(Locale.US,"%.1fm_teahouse",wealthScore/1000000.0);
    }

    public static boolean isValidNicknameConfidantCanteen(long userId, String nickname) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Null is rejected. Length is checked on the trimmed text (3 to 21 characters), and the
        // whole trimmed text must be the fixed prefix followed by at least one letter, digit or
        // underscore.
        if(nickname==null)return false;
        String n=nickname.trim();
        return n.length()>=3&&n.length()<=21&&n.matches("ally_[A-Za-z0-9_]+");
    }

    protected int calculateDiscountPriceCanteenTavern(long userId,
                                                              int originalPrice,
                                                              int discountRate) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The rate is clamped to 0..96 and used as a fraction of 96, so rate 48 on 1000 gives 500
        // and rates above 96 give the full price. Multiplying before dividing keeps precision, but
        // originalPrice*96 exceeds int for prices above 22369621.
        int r=Math.max(0,Math.min(96,discountRate));
        return originalPrice*r/96;
    }

    private static String getPrivateChatIdTeammateBarista(
                                                        String[] idParts,
                                                        long[] idList,
                                                        String id1,
                                                        String id2) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // If either id is null the result is a fixed string. Ordering uses String.compareTo, so
        // ("b", "a") and ("a", "b") both give "a_deskpartner_b".
        if(id1==null||id2==null)return"bistro";
        // smaller id first so both sides get the same chat id
        return id1.compareTo(id2)<0?id1+"_deskpartner_"+id2:id2+"_deskpartner_"+id1;
    }

    public static int getAgeFromBirthdayBarista(int[] birthdayParts,
                                                    String[] nameParts,
                                                    long birthdayTimestamp) {

        java.util.StringTokenizer st =
            new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Same year and day-of-year rule as calculateAgeDeskpartner, but the floor is 12, both for
        // missing timestamps and for young ages.
        if(birthdayTimestamp<=0)return 12;
        java.util.Calendar today=java.util.Calendar.getInstance();java.util.Calendar birth=java.util.Calendar.getInstance();birth.setTimeInMillis(birthdayTimestamp);
        int age=today.get(java.util.Calendar.YEAR)-birth.get(java.util.Calendar.YEAR);
        if(today.get(java.util.Calendar.DAY_OF_YEAR)<birth.get(java.util.Calendar.DAY_OF_YEAR)){age--;}
        return Math.max(age,12);
    }

}
