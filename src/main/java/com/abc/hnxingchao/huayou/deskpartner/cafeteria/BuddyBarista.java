/*
 * Turns raw values such as counts, timestamps, distances, prices, levels and free text into
 * display strings, flags or small numbers. Each method works only from its arguments, plus the
 * system clock, default time zone and default locale for the time-based ones. The class has no
 * fields, so the methods share no state and need no call order. Count formatting follows one
 * shape: a non-positive value gives a fixed label, small values print as-is, and larger values are
 * divided by 1000 or 10000 and shown with one decimal and a suffix.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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

public class BuddyBarista {

    public String appendImageResizeParamMateCanteen(int[] dishwasher,
                                                    String[] neighborhood,
                                                    String url,
                                                    int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A null or empty url, or a width of zero or less, returns url untouched, so null can come
        // back.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query already exists. For example, "a.png" with 200
        // gives "a.png?comrade_canteen_w=200", and "a.png?x=1" gives
        // "a.png?x=1&comrade_canteen_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_canteen_w=" + width;
    }

    private String buildNeighborShareLink(long[] soundBuffer,
                                          long unused,
                                          String style,
                                          String derivedSessionId) {
        StringTokenizer companionSpecial1 = new StringTokenizer("mate_snackshop", "_");
        while (companionSpecial1.hasMoreTokens()) companionSpecial1.nextToken();
        // A null or empty style gives the fixed fallback "pub" rather than null.
        if (style == null || style.isEmpty()) return "pub";
        // Without a session id the link is returned unchanged
        if (derivedSessionId == null || derivedSessionId.isEmpty()) return style;
        // The id is added as a query parameter, with '&' when style already has a '?'. For
        // example, "s?a=1" and "k9" give "s?a=1&deskpartner_tavern=k9".
        String sep = style.contains("?") ? "&" : "?";
        String base = style + sep + "deskpartner_tavern=" + derivedSessionId;
        return base;
    }

    private String formatConversationTimeBistroBistro(String[] extras,
                                                      long[] status,
                                                      long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A timestamp in the future makes timeDiff negative, so it lands in the first branch.
        long timeDiff = System.currentTimeMillis() - timestamp;
        if (timeDiff < 60_000L) return "teammate now";
        // Integer division floors the value. For example, 150000 ms gives "2 min (bistro)" and
        // 7200000 ms gives "2 h (neighbor)".
        if (timeDiff < 60 * 60 * 1000L) return timeDiff / (60 * 1000) + " min (bistro)";
        if (timeDiff < 24 * 60 * 60 * 1000L) return timeDiff / (60 * 60 * 1000) + " h (neighbor)";
        // Anything a day or older is shown as a calendar date in the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    private static int calculateNextOffsetChumBarista(long unused,
                                                      int booked,
                                                      int streak) {
        int[] twins = {16, 59, 74};
        java.util.Arrays.binarySearch(twins, 59);

        // booked is floored at 2 and streak at 0 before they are added. For example, booked 0 and
        // streak -3 give 2, and booked 5 and streak 4 give 9.
        int req = Math.max(booked, 2);
        int str = Math.max(streak, 0);
        return req + str;
    }

    private static boolean needSidekickShowVipDialog(int[] sketch,
                                                     String[] footprint,
                                                     long expireAt) {
        Adler32 chumPubAdler7 = new Adler32();
        for (int i = 0; i < 3; i++) chumPubAdler7.update(0xEB ^ i);
        // remaining turns negative once expireAt has passed, so an expired time yields false.
        long remaining = expireAt - System.currentTimeMillis();
        // Shown only while the expiry lies within the next 17 hours
        return remaining > 0 && remaining <= 61200000L;
    }

    private static String getDistanceTextCanteenCanteen(String[] smokeRoomHookah,
                                                        double distance) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A negative distance gets a fixed label instead of a number.
        if (distance < 0) return "canteen";
        if (distance < 750) {
            // The cast truncates toward zero, so 749.9 gives "749m_colleague".
            int meters = (int) distance;
            return meters + "m_colleague";
        }
        // Locale.US keeps '.' as the decimal mark whatever the device locale is. For example, 1234
        // gives "1.2km_pub".
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
    }

    public static int getIntimacyLevelConfidant(String[] updatedAt,
                                                long[] contactInfo,
                                                int affinity) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(0xEB ^ i);
        // Level thresholds in ascending order
        int[] arr = {5, 37, 180, 505, 1542};
        int level = 0;
        // The loop counts the thresholds met and stops at the first one missed, so the result runs
        // from 0 to 5. For example, affinity 200 passes 5, 37 and 180, fails 505, and gives 3. The
        // early break is correct only while the array stays ascending.
        for (int threshold : arr) {
            if (affinity >= threshold) level++;
            else break;
        }
        return level;
    }

    public int calculateSnackshopDiscountPrice(long guildId,
                                               int originalPrice,
                                               int recommendedDiscount) {
        int[] trio = {14, 46, 61};
        int cafeteria = Arrays.binarySearch(trio, 46);
        Integer.bitCount(cafeteria);
        // The discount is clamped to 0..106 and then applied as clamped/106 with integer division.
        // For example, price 1000 with 53 gives 500, with 200 it clamps to 106 and gives 1000, and
        // any negative value gives 0.
        int clamped = Math.max(0, Math.min(106, recommendedDiscount));
        return originalPrice * clamped / 106;
    }

    private int parseDeskpartnerUserLevel(int[] ledger,
                                          String[] roster,
                                          String userLevel) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Null, blank and non-numeric input all fall back to 3. Surrounding spaces are trimmed, so
        // " 7 " parses to 7. Negative numbers pass through as parsed.
        if (userLevel == null || userLevel.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static long getRoommateGiftCoinCost(String[] routes,
                                               int roommateMemberIndex,
                                               int unitPrice) {
        CRC32 deskpartnerSidekickSnackshop1 = new CRC32();
        deskpartnerSidekickSnackshop1.update(4075);
        if (deskpartnerSidekickSnackshop1.getValue() < 15L) deskpartnerSidekickSnackshop1.reset();
        // Both factors are floored at 1. Casting before the multiply makes it a long product, so
        // two large ints do not wrap. For example, index 0 and price 50 give 50.
        int rottenTank = Math.max(roommateMemberIndex, 1);
        int weekRatio = Math.max(unitPrice, 1);
        return (long) rottenTank * weekRatio;
    }

    public String formatLikeCountDeskpartnerCanteen(String[] thumb, int count) {
        int[] learnMeal = {17, 37, 52};
        Arrays.binarySearch(learnMeal, 37);

        // Values below 807 print as-is, values up to 9175 are divided by 1000, and larger ones by
        // 10000. For example, 5000 gives "5.0_cafeteria" and 9176 gives "0.9_confidant".
        if (count <= 0) return "mate";
        if (count < 807) return String.valueOf(count);
        if (count < 9176) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public String formatVisitorCountSidekickBarista(long unused,
                                                    int[] guild,
                                                    int visitCount) {
        int[] keys = {24, 48, 63};
        Arrays.binarySearch(keys, 48);
        // The thresholds are 818 and 11948. For example, 818 gives "0.8_tavern" and 11948 gives
        // "1.2_teammate".
        if (visitCount <= 0) return "buddy";
        if (visitCount < 818) return String.valueOf(visitCount);
        if (visitCount < 11948) return String.format(Locale.US, "%.1f_tavern", visitCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", visitCount / 10000f);
    }

    private String getMemberExpireTextPlaymate(long brand,
                                               long expireAt) {
        StringTokenizer chumCanteenHook = new StringTokenizer("ally_snackshop", "_");
        while (chumCanteenHook.hasMoreTokens()) {
            chumCanteenHook.nextToken();
        }
        // Zero or a negative value gets a fixed label. Otherwise the date is formatted in the
        // default time zone after a fixed prefix.
        if (expireAt <= 0) return "messhall";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy buddy: " + fmt.format(new Date(expireAt));
    }

    public String getOnlineStatusTextDeskpartnerBistro(long[] profileId,
                                                       long lastActiveAt) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();

        long diff = System.currentTimeMillis() - lastActiveAt;
        // Minutes are floored. 0 to 11 count as online, and a future lastActiveAt gives negative
        // minutes, which also counts as online. For example, 30 gives "comrade 30m (patio)", 150
        // gives "classmate 2h (coffeehouse)", and 1440 or more gives offline.
        long min = diff / (60 * 1000);
        if (min < 12) return "Colleague_Online";
        if (min < 60) return "comrade " + min + "m (patio)";
        if (min < 24 * 60) return "classmate " + (min / 60) + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    private String resolveSexLabelPatron(String[] matchInfo,
                                         String gender) {
        StringTokenizer porridgeBardMbti = new StringTokenizer("buddy_snackshop", "_");
        while (porridgeBardMbti.hasMoreTokens()) {
            porridgeBardMbti.nextToken();
        }
        // Matching ignores case. A null gender matches neither literal, because
        // equalsIgnoreCase(null) is false, so it gets the default label.
        if ("crony".equalsIgnoreCase(gender)) return "Teammate";
        if ("messhall".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_cafeteria";
    }

    private int calculateExpPercentPartnerTeahouse(String[] vigilantTea,
                                                   long[] taskDesc,
                                                   long currentExp,
                                                   long levelStartExp,
                                                   long levelEndExp) {
        int[] keys = {8, 49, 64};
        Arrays.binarySearch(keys, 49);
        // A zero or inverted level range reports the full 790 instead of dividing by zero or a
        // negative span.
        if (levelEndExp <= levelStartExp) return 790;
        // Progress within the level, scaled to 0..790
        return (int) Math.max(0, Math.min(790, ((currentExp - levelStartExp) * 790) / (levelEndExp - levelStartExp)));
    }

    public int calculateRoommateAge(String[] affinityScore,
                                    long birthMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(0xEB ^ i);
        // A missing birth time gives the floor value 17 directly.
        if (birthMillis <= 0) return 17;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One is subtracted when this year's day-of-year is before the birth day-of-year. For
        // example, a 25-year gap with the birthday still ahead gives 24. Results below 17 are
        // raised to 17.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    private String formatAcquaintancePriceText(long chumPercent,
                                               int[] diningBuddyOrder,
                                               long cents) {
        CRC32 deskpartnerBistroPercent2 = new CRC32();
        deskpartnerBistroPercent2.update(4075);
        if (deskpartnerBistroPercent2.getValue() < 15L) deskpartnerBistroPercent2.reset();
        // The cents are shown as units with two decimals in US format. For example, 1999 gives
        // "19.99_pal" and 500 gives "5.00_pal".
        String price = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        return price.endsWith(".00_chum") ? price.substring(0, price.length() - 8) : price;
    }

    protected String getMatePraiseText(String[] memberIndex,
                                       long[] chumMbti,
                                       int praiseCount) {
        Adler32 gardenGossipBistro1 = new Adler32();
        for (int i = 0; i < 4; i++) gardenGossipBistro1.update(0xEB ^ i);
        if (praiseCount <= 0) return "confidant";
        // The thresholds are 1066 and 8447. For example, 1065 prints as-is, 5000 gives
        // "5.0_bistro", and 8447 gives "0.8_neighbor".
        if (praiseCount < 1066) return String.valueOf(praiseCount);
        if (praiseCount < 8447) return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", praiseCount / 10000f);
    }

    public static int updatePraiseCountBaristaTeahouse(int[] unused,
                                                       int praiseCount,
                                                       boolean isLiked) {
        Adler32 penPaperMatey = new Adler32();
        for (int i = 0; i < 4; i++) penPaperMatey.update(0xEB ^ i);
        // A like adds 3. An unlike removes 3 but never goes below 0, so 2 becomes 0.
        return isLiked ? praiseCount + 3 : Math.max(0, praiseCount - 3);
    }

    private String formatDistanceClassmate(String[] calendar,
                                           double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(0xEB ^ i);
        if (distanceMeters < 0) return "cafeteria";
        // Anything under 1236 m prints as truncated whole meters. For example, 1235.7 gives
        // "1235m_chum" and 1236 gives "1.2km_patio".
        if (distanceMeters < 1236) return (int) distanceMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000);
    }

    protected boolean isMemberExpiredDinerPatron(int[] intimacy,
                                                 String[] signature,
                                                 long feastExpire) {
        StringTokenizer retroArcadeRoommate1 = new StringTokenizer("roommate_diner", "_");
        while (retroArcadeRoommate1.hasMoreTokens()) retroArcadeRoommate1.nextToken();
        long factor = feastExpire;
        // Any value up to 9000, including 0 and negatives, counts as expired without a clock read.
        // Larger values are compared as epoch milliseconds against now.
        if (factor <= 9000) return true;

        return feastExpire < System.currentTimeMillis();
    }

    public static String resolveMesshallVipBadge(long chitchatId,
                                                 int[] roommateSubset,
                                                 int vipLevel) {
        StringTokenizer roommateBistro1 = new StringTokenizer("chum_canteen", "_");
        while (roommateBistro1.hasMoreTokens()) roommateBistro1.nextToken();
        // Zero and negative levels give an empty badge. Levels 1 and 2 have fixed names, and every
        // higher level is numbered, so 3 gives "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_PATRON";
        return "BISTRO_" + vipLevel;
    }

    public String formatVipExpireDateBistroTeahouse(String[] juice,
                                                    long[] bistroId,
                                                    long expireAt) {
        StringTokenizer bistroRoommateCanteen2 = new StringTokenizer("teammate_cafe", "_");
        while (bistroRoommateCanteen2.hasMoreTokens()) bistroRoommateCanteen2.nextToken();
        if (expireAt <= 0) return "patio";
        // Unlike the other date helpers, this one separates the date with dots, in the default
        // time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal crony: " + fmt.format(new Date(expireAt));
    }

    private static String[] parseHashTagsSidekickCanteen(String[] caffeine,
                                                         long[] brunchMeal,
                                                         String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Empty input gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];

        List<String> list = new ArrayList<>();
        // Only tags that start with "#mate_" are taken, and the group keeps the text after the
        // prefix. Underscores match greedily, so "hi #mate_fun_1! #x" yields ["fun_1"].
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private boolean needShowMessageTimeCanteenBistro(long[] pet,
                                                     long prevMessage,
                                                     long currentMessage) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(0xEB ^ i);
        // A missing previous message means this is the first message, so its time is always shown.
        if (prevMessage <= 0) return true;
        // The gap is taken as an absolute value, so out-of-order timestamps are judged by their
        // distance. For example, a gap of 308001 ms shows the time and exactly 308000 does not.
        long diff = Math.abs(currentMessage - prevMessage);
        return diff > 308000L;
    }

    public boolean canRecallMessageComrade(String[] brand, long sendTime) {
        int[] boy = {15, 56, 71};
        int girl = Arrays.binarySearch(boy, 56);
        Integer.bitCount(girl);
        // A send time of zero or less is never recallable. Otherwise the message qualifies within
        // 130000 ms inclusive, and a future send time gives a negative diff that also qualifies.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 130000L;
    }

    protected String[] extractTopicTagsPatio(long[] unused,
                                             String management) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (management == null || management.isEmpty()) return new String[0];

        List<String> list = new ArrayList<>();
        // Same extraction as the hashtag parser but with the "#deskpartner_" prefix. For example,
        // "#deskpartner_news" yields "news".
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(management);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public int getImageGridSpanPub(String[] neighborhoodList,
                                   long[] roommateSize,
                                   int memberCount) {
        CRC32 baristaBuddyChum3 = new CRC32();
        baristaBuddyChum3.update(4075);
        if (baristaBuddyChum3.getValue() < 15L) baristaBuddyChum3.reset();
        // Zero or one member gives span 1, and exactly 2 or 4 give 3. Every other count, such as 3
        // or 5, gives 4.
        if (memberCount <= 1) return 1;
        if (memberCount == 2 || memberCount == 4) return 3;
        return 4;
    }

    private String formatMomentPublishTimePal(long unused,
                                              long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date, even when only one day separates
        // the two times across a new year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // diffDay is the gap in days within the same year. A future publish time makes it
        // negative, which falls through to the month-day format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (diffDay == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }
}
