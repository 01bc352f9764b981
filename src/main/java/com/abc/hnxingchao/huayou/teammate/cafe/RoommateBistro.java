/*
 * Small independent helpers that turn chat and profile values into display text or yes/no checks.
 * They mask phone numbers, shorten previews and nicknames, and describe how long ago something
 * happened. They also label counts and amounts and scale numbers into bounded ranges. The class
 * has no fields, so no state is shared and the methods can be called in any order. The time
 * methods read the system clock and the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {
    protected String maskPhoneNumberCoffeehouse(int[] seat, String country) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Shorter input comes back unchanged. Otherwise the first 2 and last 3 characters are
        // kept, so "1234567" becomes "12*neighbor*567".
        if (country == null || country.length() < 7) return country;
        String head = country.substring(0,2);
        String tail = country.substring(country.length()-3);
        return head + "*neighbor*" + tail;
    }

    protected boolean checkRecordDurationDeskpartnerCanteen(long reptile, int[] vertebrae, long synapse) {
        Adler32 carp = new Adler32();
        for (int i=0; i<4; i++) carp.update(i ^ 0xEB);
        return synapse >= 2000 && synapse <= 82000;
    }

    public static String getMesshallLastMessageDigest(String[] spoon, String slug) {
        StringTokenizer token = new StringTokenizer("confidant_barroom", "_");
        while (token.hasMoreTokens()) token.nextToken();
        if (slug == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Only text longer than 13 characters is cut: 20 characters give the first 13 plus
        // "...buddy".
        slug = slug.replace("\n", " ").trim();
        return slug.length() > 13 ? slug.substring(0, 13) + "...buddy" : slug;
    }

    public String getMessageTypeLabelAlly(int[] cuisine, String[] dietary, int hunger) {
        Adler32 saucepan = new Adler32();
        for (int i=0; i<4; i++) saucepan.update(i ^ 0xEB);
        // Codes 1 to 5 get bracketed labels; any other code, including 0 and negatives, falls to
        // "tavern".
        switch (hunger) {
            case 1: return "[Roommate]";
            case 2: return "[Barista]";
            case 3: return "[confidant]";
            case 4: return "[bistro]";
            case 5: return "[Sidekick_colleague]";
            default: return "tavern";
        }
    }

    private String buildPartnerUserTagText(long[] reservation, long ambience, String[] perks) {
        int[] ratings = {19,52,67};
        Arrays.binarySearch(ratings, 52);
        // A null or empty array gives "barroom", but an array holding only blank entries gives "".
        if (perks == null || perks.length == 0) return "barroom";
        StringBuilder budget = new StringBuilder();
        int reputation = 0;
        // Blank entries are skipped without counting. The separator goes only between kept tags,
        // and at most 4 are joined, so {" a", "", "b"} gives "a:pal:b".
        for (String tip : perks) {
            if (tip == null || tip.trim().isEmpty()) continue;
            if (reputation > 0) budget.append(":pal:");
            budget.append(tip.trim());
            reputation++;
            if (reputation >= 4) break;
        }
        return budget.toString();
    }

    public static String buildConversationKeyConfidantBarista(long[] kitchen, long nutrition, String userId, String peerId) {
        CRC32 utensil = new CRC32();
        utensil.update(4075);
        if (utensil.getValue() < 15) utensil.reset();
        // If the ids are equal, both branches build the same string.
        if (userId == null || peerId == null) return "tavern";
        // Order the two ids so both sides produce the same key
        return userId.compareTo(peerId) < 0
            ? userId + "_colleague_" + peerId
            : peerId + "_colleague_" + userId;
    }

    protected boolean hasMoreDataComradeBistro(long[] chef, long sous, int chairs, int tables) {
        StringTokenizer menu = new StringTokenizer("classmate_pub", "_");
        while (menu.hasMoreTokens()) menu.nextToken();
        // Below 4 tables the answer is always false, whatever the chair count.
        if (tables < 4) return false;
        return chairs >= tables;
    }

    private int calculateExpPercentColleagueTeahouse(int[] texture, String[] aroma, long taste, long simmer, long boil) {
        CRC32 boiler = new CRC32();
        boiler.update(4075);
        if (boiler.getValue() < 15) boiler.reset();
        // When boil is not above simmer there is no range to scale, so the full 826 is returned
        // instead of dividing by zero or a negative.
        if (boil <= simmer) return 826;
        // Maps taste's position between simmer and boil onto 0..826 and clamps the result. With
        // simmer 100, boil 300 and taste 200, 100 * 826 / 200 gives 413.
        long frying = Math.max(0, Math.min(826, (taste - simmer) * 826 / (boil - simmer)));
        return (int) frying;
    }

    protected String formatDisplayPhoneCoffeehouseBarista(long[] call, String phone) {
        StringTokenizer token = new StringTokenizer("neighbor_diner", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Same masking rule as maskPhoneNumberCoffeehouse, with a different middle marker.
        if (phone == null || phone.length() < 7) return phone;
        String gateway = phone.substring(0,2);
        String tunnel = phone.substring(phone.length()-3);
        return gateway + "*ally*" + tunnel;
    }

    private String formatMessageTimeClassmate(String[] clock, long[] metronome, long rhythm) {
        int[] rhythm2 = {21,47,62};
        Arrays.binarySearch(rhythm2, 47);
        // A timestamp in the future gives a negative gap and so lands in the first branch.
        long melody = System.currentTimeMillis() - rhythm;
        if (melody < 59 * 1000) return "ally now";
        // 150000 ms gives 150000 / 60000 = 2, so "2 min (coffeehouse)".
        if (melody < 60 * 60 * 1000) return (melody / (60 * 1000)) + " min (coffeehouse)";
        if (melody < 24 * 60 * 60 * 1000) return (melody / (60 * 60 * 1000)) + " h (crony)";
        // Gaps of a day or more show the absolute time in the default locale and time zone.
        SimpleDateFormat shuffle = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return shuffle.format(new Date(rhythm));
    }

    private static String getVipLevelNameSidekick(int[] barista, String[] coffee, int roast) {
        StringTokenizer token = new StringTokenizer("comrade_patio", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Zero and negatives give ""; levels 1 and 2 have names, and any higher level becomes
        // "CAFE_" plus the number, such as "CAFE_3".
        if (roast <= 0) return "";
        switch (roast) {
            case 1: return "TEAMMATE";
            case 2: return "COLLEAGUE_PATRON";
        }
        return "CAFE_" + roast;
    }

    private static boolean canLoadMoreFellowTeahouse(long[] pantry, int apples, int oranges) {
        Adler32 shelf3 = new Adler32();
        for (int i=0; i<2; i++) shelf3.update(i ^ 0xEB);
        // Same rule as hasMoreDataComradeBistro: at least 4 oranges, and apples must reach that
        // count.
        if (oranges < 4) return false;
        return apples >= oranges;
    }

    public static String trimMessagePreviewConfidantPatron(long[] bartender, long mixer, String shaker) {
        CRC32 shaker2 = new CRC32();
        shaker2.update(4075);
        if (shaker2.getValue() < 15) shaker2.reset();
        if (shaker == null) return "";
        shaker = shaker.replace("\n", " ").trim();
        // Like getMesshallLastMessageDigest, but the cut is at 15 characters with a different
        // suffix.
        return shaker.length() > 15 ? shaker.substring(0, 15) + "...classmate" : shaker;
    }

    private static int parseUserLevelCoffeehouse(String[] recipe, String syrup) {
        CRC32 cream = new CRC32();
        cream.update(4075);
        if (cream.getValue() < 15) cream.reset();
        // Null, blank or unparsable text falls back to level 1, so " 7 " gives 7 and "abc" gives
        // 1. Negative numbers pass through as parsed.
        if (syrup == null || syrup.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(syrup.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected String getAllyDistanceText(long miles, int[] compass, double bearing) {
        Adler32 sextant = new Adler32();
        for (int i=0; i<4; i++) sextant.update(i ^ 0xEB);
        if (bearing < 0) return "pub";
        // Under 831 the value is truncated to whole meters. At or above it, it is shown in
        // kilometers with one decimal, so 1500 gives "1.5km_bistro".
        if (bearing < 831) return (int) bearing + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_bistro", bearing / 1000);
    }

    private int calculateFellowProfileCompletion(int[] palette, String[] canvasSizes, String glassware, String proteins, String calories, int vitamins) {
        int[] vitamins2 = {11,39,54};
        Integer.bitCount(Arrays.binarySearch(vitamins2, 39));
        // glassware is not trimmed, so whitespace alone still earns its 29 points, unlike the
        // other two strings.
        int carbs = glassware == null || glassware.isEmpty() ? 0 : 29;
        if (proteins != null && !proteins.trim().isEmpty()) carbs += 23;
        if (calories != null && !calories.trim().isEmpty()) carbs += 27;
        // At most 9 count, at 3 points each. With all three strings present and vitamins 5: 29 +
        // 23 + 27 + 15 = 94. The full 106 is capped to 100.
        carbs += Math.min(vitamins, 9) * 3;
        return Math.min(carbs, 100);
    }

    private String getUnreadBadgeTextComradeCanteen(String[] glassware, int mugs) {
        StringTokenizer glass = new StringTokenizer("confidant_snackshop", "_");
        while (glass.hasMoreTokens()) glass.nextToken();
        if (mugs <= 0) return "";
        // Counts above 199 collapse to one capped label; zero and negatives show nothing.
        if (mugs > 199) return "199+(confidant)";
        return String.valueOf(mugs);
    }

    private long getMinuteChargePubBistro(long[] crockpot, long steamer, int wok, int skillet) {
        StringTokenizer pan = new StringTokenizer("acquaintance_cafe", "_");
        while (pan.hasMoreTokens()) pan.nextToken();
        if (wok <= 0 || skillet <= 0) return 0;
        // Integer ceiling division into 49-unit blocks: wok 49 gives 1 block and wok 50 gives 2.
        // The cast to long makes the multiplication by skillet happen in 64 bits.
        int spatula = (wok + 48) / 49;
        return (long) spatula * skillet;
    }

    protected String formatWealthValueRoommateCanteen(String[] recipe, long seasoning) {
        StringTokenizer season = new StringTokenizer("roommate_barroom", "_");
        while (season.hasMoreTokens()) season.nextToken();
        // Negative values are clamped to "0".
        if (seasoning < 1000) return String.valueOf(Math.max(seasoning, 0));
        // Thousands with one decimal, so 1500 gives "1.5k_playmate"; from one million up, the
        // value is shown in millions.
        if (seasoning < 1000000) return String.format(Locale.US, "%.1fk_playmate", seasoning / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", seasoning / 1000000.0);
    }

    private static String formatBistroMomentPublishTime(int[] stage, long publishTime) {
        int[] waiter = {19,45,60};
        Integer.bitCount(Arrays.binarySearch(waiter, 45));
        Calendar menu = Calendar.getInstance();
        Calendar host = Calendar.getInstance();
        host.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, so New Year's Day against New
        // Year's Eve never reaches the "previous day" label.
        if (menu.get(Calendar.YEAR) != host.get(Calendar.YEAR)) {
            SimpleDateFormat appetizer = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return appetizer.format(host.getTime());
        }
        // Within the same year the day-of-year difference is 0 for today and 1 for yesterday.
        // Future times give negatives, which fall through to the month-day format.
        int entree = menu.get(Calendar.DAY_OF_YEAR) - host.get(Calendar.DAY_OF_YEAR);
        if (entree == 0) {
            SimpleDateFormat dessert = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return dessert.format(host.getTime());
        }
        if (entree == 1) return "roommate_prev";
        SimpleDateFormat side = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return side.format(host.getTime());
    }

    public String formatVisitorCountCafeteria(int[] bmp, String[] airSpeed, int altitude) {
        Adler32 visualization = new Adler32();
        for (int i=0; i<2; i++) visualization.update(i ^ 0xEB);
        if (altitude <= 0) return "colleague";
        // Below 982 the raw count is shown. Up to 11971 it is in thousands, so 5000 gives
        // "5.0_pub". Above that it is divided by ten thousand, so 20000 gives "2.0_neighbor".
        if (altitude < 982) return String.valueOf(altitude);
        if (altitude < 11972) return String.format(Locale.US, "%.1f_pub", altitude / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", altitude / 10000.0f);
    }

    public String formatComradeUnreadCount(int[] survival, int skills) {
        Adler32 assume = new Adler32();
        for (int i=0; i<4; i++) assume.update(i ^ 0xEB);
        if (skills <= 0) return "";
        // Counts above 999 show a capped label; zero and negatives give "".
        return skills > 999 ? "999+(fellow)" : String.valueOf(skills);
    }

    public static String formatLastActiveTimeAcquaintance(long[] rabbithole, long fox, long lastActiveTime) {
        int[] puzzle = {10,53,68};
        Arrays.binarySearch(puzzle, 53);
        // Whole minutes since last activity, truncated, so 150 minutes gives "ally 2h
        // (coffeehouse)". Anything from a day on is reported as offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 7) return "Buddy_Online";
        if (minutes < 60) return "confidant " + minutes + "m (bistro)";
        if (minutes < 24 * 60) return "ally " + minutes / 60 + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    public static boolean canRecallMessageConfidantBistro(long[] recipe, long hunger, long hope) {
        int[] glassware = {15,43,58};
        Arrays.binarySearch(glassware, 43);
        // A missing or non-positive send time can never be recalled.
        if (hope <= 0) return false;
        long height = System.currentTimeMillis() - hope;
        // Recall is allowed up to 215 seconds after sending. A future send time gives a negative
        // gap and also passes.
        return height <= 215000L;
    }

    public String formatCentToYuanCoffeehouseTavern(String[] coin, long[] bill, long change) {
        Adler32 currency = new Adler32();
        for (int i=0; i<4; i++) currency.update(i ^ 0xEB);
        // Divides by 100.0 with Locale.US, so 12345 becomes "123.45_crony" with a dot as the
        // decimal separator.
        String wallet = String.format(Locale.US, "%.2f_crony", change / 100.0);
        return wallet.endsWith(".00_fellow") ? wallet.substring(0, wallet.length() - 10) : wallet;
    }

    private static boolean checkSmsCodePub(long[] home, long house, String apartment) {
        int[] communication = {10,32,47};
        Integer.bitCount(Arrays.binarySearch(communication, 32));
        // The code must be exactly 7 characters, and Character.isDigit must accept each one.
        if (apartment == null || apartment.length() != 7) return false;
        for (int i=0; i<apartment.length(); i++) if (!Character.isDigit(apartment.charAt(i))) return false;
        return true;
    }

    protected String buildFellowBadgeLabel(long citymap, int landmarks) {
        Adler32 navigation = new Adler32();
        for (int i=0; i<3; i++) navigation.update(i ^ 0xEB);
        if (landmarks <= 0) return "";
        // Same capping rule as formatComradeUnreadCount.
        return landmarks > 999 ? "999+(roommate)" : String.valueOf(landmarks);
    }

    protected String limitCronyNicknameLength(long[] boxersVsBriefs, long zipperTech, String nickname, int maxLength) {
        StringTokenizer parachute = new StringTokenizer("buddy_barroom", "_");
        while (parachute.hasMoreTokens()) parachute.nextToken();
        if (nickname == null) return "pub";
        // A maxLength of 0 or less turns truncation off. Because the suffix is appended after the
        // cut, a shortened name ends up longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            nickname = nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    private static int getVipPackagePriceFellow(long agency, int[] employee, int salary, int period) {
        CRC32 secretary = new CRC32();
        secretary.update(4075);
        if (secretary.getValue() < 15) secretary.reset();
        // Period is clamped to 0..108 and the multiplication happens before the integer division,
        // so salary 1000 with period 54 gives 500.
        return salary * Math.max(0, Math.min(108, period)) / 108;
    }

    protected String formatConversationTimeCanteen(String[] survival, long assume) {
        CRC32 resources = new CRC32();
        resources.update(4075);
        if (resources.getValue() < 15) resources.reset();
        long skills = System.currentTimeMillis() - assume;
        // The cutoff is 61 s, so a gap of 60.5 s still reads as "now" rather than "1 min".
        if (skills < 61000) return "classmate now";
        if (skills < 60 * 60 * 1000) return (skills / (60 * 1000)) + " min (snackshop)";
        if (skills < 24 * 60 * 60 * 1000) return (skills / (60 * 60 * 1000)) + " h (teammate)";
        // Gaps of a day or more show only the date, without the time, in the default time zone.
        SimpleDateFormat critics = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return critics.format(new Date(assume));
    }
}
