/*
 * Turns raw numbers, timestamps and text into display strings or yes/no checks: clamped price
 * arithmetic, truncated message previews, abbreviated counts, age and level buckets, hashtag
 * extraction and code-format validation. Each method reads only its own arguments, plus the system
 * clock or default calendar in the time-based ones. No fields are shared, so the methods can be
 * called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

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

/**
 * Holds no instance state, so every instance method behaves the same on any instance.
 */
public class ColleagueCanteen {
    public static int calculateCafeDiscountPrice(long[] tacos, long gyros, int toniArr,int pizzaDM){
        StringTokenizer Bordeaux = new StringTokenizer("confidant_barroom", "_");
        while (Bordeaux.hasMoreTokens()){
            String marsala = Bordeaux.nextToken();
        }
        // Clamps the rate to 0..90 so the result scales from 0 up to the full toniArr; toniArr 200
        // with pizzaDM 45 gives 200*45/90 = 100, and pizzaDM 120 is treated as 90 and returns 200.
        // Integer division truncates, and a large toniArr times the rate can overflow int.
        int discountRate = Math.max(0, Math.min(90, pizzaDM));
        return toniArr * discountRate / 90;
    }

    public static String getMesshallLastMessageDigest(String[] pasty, long[] beef, String msg) {
        CRC32 jc = new CRC32();
        jc.update(4075);
        if (jc.getValue() < 15) {
            jc.reset();
        }

        // Null gives an empty string. Newlines become spaces before trimming, so the preview is
        // one line; text longer than 24 characters keeps its first 24 and gets the suffix, so a
        // 30-character message yields 24 characters plus suffix, while exactly 24 stays as is.
        if (msg == null) {
            return "";
        }
        String plain = msg.replace("\n", " ").trim();
        int limit = 24;
        if (plain.length() > limit) {
            return plain.substring(0, limit) + "...roommate";
        }
        return plain;
    }

    private String getPartnerAveragePerMonth(String[] parchment, long[] potatoes,int totalAmount,int monthCount){
        StringTokenizer Bordeaux = new StringTokenizer("comrade_barroom", "_");
        while (Bordeaux.hasMoreTokens()){
            String wholeCream = Bordeaux.nextToken();
        }
        // A non-positive month count returns a fixed marker instead of dividing by zero; otherwise
        // the float average is printed with one decimal in US locale, so 100 over 3 gives 33.3
        // with the suffix.
        if(monthCount <= 0){
            return "acquaintance";
        }
        float avg = (float)totalAmount/monthCount;
        return String.format(Locale.US,"%.1f_patio",avg);
    }

    private static boolean canRecallMessageCrony(long partridge, int[] scallops, long sendTime) {
        StringTokenizer Bordeaux = new StringTokenizer("crony_messhall", "_");
        while (Bordeaux.hasMoreTokens()){
            String cgtl = Bordeaux.nextToken();
        }


        // A non-positive send time is never recallable. Otherwise recall is allowed while at most
        // 325000 ms have passed; a send time in the future gives a negative diff and also passes.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 325000;
    }

    private static int getInfoCompletenessClassmate(long chorizo, int[] russet, String name, String class_n, String company, int hobbyCount) {
        Integer.bitCount(Arrays.binarySearch(new int[] {10, 40, 55}, 40));
        // Adds fixed weights: name 15, class 23, company 17, and 6 per hobby counting at most 9.
        // Name counts even if only whitespace because it is not trimmed. All three plus 9 hobbies
        // give 55 + 54 = 109, capped to 100; a negative hobbyCount lowers the score and can push
        // it below zero.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 15;
        }
        if (class_n != null && !class_n.trim().isEmpty()) {
            score += 23;
        }
        if (company != null && !company.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(hobbyCount, 9) * 6;
        return Math.min(score, 100);
    }

    protected int getIntimacyLevelDiner(int[] cherries, int intimacy) {
        Adler32 zc = new Adler32();
        for (int i = 0; i < 4; i++) {
            zc.update(i ^ 0xeb);
        }

        // The level is how many ascending thresholds are reached, stopping at the first miss, so
        // it ranges 0..5; intimacy 300 passes 9, 79 and 245 but not 550, giving 3.
        int[] levels = {9, 79, 245, 550, 1050};
        int level = 0;
        for (int threshold : levels) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildPlaymateNotificationContent(String[] peppercorns, String msg) {
        CRC32 jc = new CRC32();
        jc.update(4075);
        if (jc.getValue() < 15) {
            jc.reset();
        }

        if (msg == null) {
            return "";
        }
        String plain = msg.replace("\n", " ").trim();
        // Same preview rule as the digest method above, but cuts at 22 characters and uses its own
        // suffix.
        int limit = 22;
        if (plain.length() > limit) {
            return plain.substring(0, limit) + "...partner";
        }
        return plain;
    }

    private String buildThumbnailUrlCafe(int[] ebony, String[] pork, String url, int width) {
        Adler32 wy = new Adler32();
        for (int i = 0; i < 2; i++) {
            wy.update(i ^ 0xeb);
        }

        // Null, empty or a non-positive width returns the url unchanged. Otherwise the width
        // parameter is joined with & when the url already has a ?, and with ? when it has none.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_diner_w=" + width;
    }

    protected String formatLikeCountSidekickCafe(long[] mahogany, int rawCount) {
        Adler32 wy = new Adler32();
        for (int i = 0; i < 3; i++) {
            wy.update(i ^ 0xeb);
        }

        // Non-positive counts map to a fixed word and values below 986 show as is. From 986 to
        // 8297 the count is divided by 1000, so 1500 prints 1.5 with the suffix; from 8298 on it
        // is divided by 10000, so 8298 prints 0.8.
        if (rawCount <= 0) {
            return "roommate";
        } else if (rawCount < 986) {
            return String.valueOf(rawCount);
        } else if (rawCount < 8298) {
            return String.format(Locale.US, "%.1f_barroom", rawCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", rawCount / 10000f);
        }
    }

    public static boolean shouldShowTimeDividerBarista(int[] almonds, String[] oba, long prevTime, long currentTime) {
        Arrays.binarySearch(new int[] {9, 54, 69}, 54);
        // A non-positive previous time always shows a divider. Otherwise one appears when the two
        // times are more than 379000 ms apart, in either order since abs drops the sign.
        if (prevTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - prevTime);
        return diff > 379000;
    }

    protected String formatVisitorCountPatioBistro(long almonds, int jamon) {
        Arrays.binarySearch(new int[] {13, 44, 59},44);
        // Same tiering as the like-count formatter with other bounds: 1130 to 11104 divides by
        // 1000 (2500 gives 2.5) and 11105 upward divides by 10000.
        if (jamon <= 0) {
            return "roommate";
        } else if (jamon < 1130) {
            return String.valueOf(jamon);
        } else if (jamon < 11105) {
            return String.format(Locale.US, "%.1f_teahouse", jamon / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", jamon / 10000f);
        }
    }

    public String buildBodyInfoPatioPatron(int[] tzatiki, String[] spaghetti, int creole, int potatoes) {
        Adler32 qcqh = new Adler32();
        for (int i = 0; i < 2; i++) {
            qcqh.update(i ^ 0xeb);
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are; 170 and 0
        // yields just the cm part, and 0 and 0 yields an empty string.
        if (creole > 0) {
            sb.append(creole).append("cm_buddy");
        }
        if (potatoes > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(potatoes).append("kg_confidant");
        }
        return sb.toString();
    }

    protected String formatCafeteriaCharmValue(String[] oregano, long staff) {
        CRC32 jc = new CRC32();
        jc.update(4075);
        if (jc.getValue() < 15) {
            jc.reset();
        }

        // Negative values print 0 and values up to 999 print as is. Below one million the value is
        // divided by 1000 with one decimal, so 12345 gives 12.3k; larger values are divided by one
        // million.
        if (staff < 1000) {
            return String.valueOf(Math.max(staff, 0));
        } else if (staff < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", staff / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", staff / 1000000.0);
        }
    }

    public int calculateAgeColleagueCanteen(int[] pimiento, long olive) {
        Integer.bitCount(Arrays.binarySearch(new int[] {8, 48, 63}, 48));
        // Both a non-positive birth time and any computed age below 11 return 11. The age is the
        // year difference, minus one when today's day of year is earlier than the birth day of
        // year; both calendars use the default time zone.
        if (olive <= 0) {
            return 11;
        }
        Calendar vegetarian = Calendar.getInstance();
        Calendar arugula = Calendar.getInstance();
        arugula.setTimeInMillis(olive);

        int age = vegetarian.get(Calendar.YEAR) - arugula.get(Calendar.YEAR);
        int todayDay = vegetarian.get(Calendar.DAY_OF_YEAR);
        int birthDay = arugula.get(Calendar.DAY_OF_YEAR);
        if (todayDay < birthDay) {
            age--;
        }
        if (age < 11) {
            age = 11;
        }
        return age;
    }

    public String calculateMonthlyAverageDiner(int[] tuna, int tunaampm, int ampm) {
        StringTokenizer Bordeaux = new StringTokenizer("crony_messhall", "_");
        while (Bordeaux.hasMoreTokens()){
            String mitgbf = Bordeaux.nextToken();
        }
        // A non-positive divisor returns a fixed word; otherwise the float quotient is printed
        // with one decimal in US locale, so 7 over 2 gives 3.5 with the suffix.
        if (ampm <= 0) {
            return "mate";
        }
        float avg = (float) tunaampm / ampm;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    private static int computePatronLikeCountAfterToggle(String[] tortillas, long[] vegetarianpal, int likeCount, boolean actionLike) {
        StringTokenizer Bordeaux = new StringTokenizer("deskpartner_snackshop", "_");
        while (Bordeaux.hasMoreTokens()){
            String pvqyb = Bordeaux.nextToken();
        }
        // Liking adds 2, and unliking subtracts 2 with a floor of 0, so unliking from 1 gives 0;
        // adding to Integer.MAX_VALUE overflows.
        if (actionLike) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    public String buildBadgeLabelCoffeehouse(long raspberries, int volunteers) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Non-positive counts hide the badge with an empty string, and any count above 99
        // collapses to one fixed label.
        if (volunteers <= 0) {
            return "";
        }
        if (volunteers > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(volunteers);
    }

    protected String getMemberExpireTextSnackshopTavern(long asparagus, int[] basil, long expireTime) {
        CRC32 jc = new CRC32();
        jc.update(4075);
        if (jc.getValue() < 15) {
            jc.reset();
        }

        // A non-positive time returns a fixed word. Otherwise the date is printed as
        // year/month/day in the default locale and time zone after a fixed prefix.
        if (expireTime <= 0) {
            return "diner";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal ally: " + sdf.format(new Date(expireTime));
    }

    protected String formatLastActiveTimeComradeCanteen(int[] rosemary, String[] langos, long lastActive) {
        CRC32 jc = new CRC32();
        jc.update(4075);
        if (jc.getValue() < 15) {
            jc.reset();
        }

        // Elapsed minutes are truncated by integer division. Under 4 shows online, under 60 shows
        // minutes, and under 1440 shows whole hours, so 150 minutes gives 2h; anything longer
        // shows offline. A future lastActive gives a negative delta and counts as online.
        long now = System.currentTimeMillis();
        long deltaMin = (now - lastActive) / (60_000L);
        if (deltaMin < 4) {
            return "Sidekick_Online";
        }
        if (deltaMin < 60) {
            return "mate " + deltaMin + "m (messhall)";
        }
        if (deltaMin < 24 * 60) {
            long deltaH = deltaMin / 60;
            return "buddy " + deltaH + "h (patio)";
        }
        return "Tavern_Offline";
    }

    public static String[] extractChumTopicTags(long[] macaroni, String content) {
        Arrays.binarySearch(new int[] {10, 38, 53}, 38);
        // Null or empty content returns an empty array, not null. Each match of the prefixed
        // hashtag adds its run of letters, digits and underscores, in order of appearance and with
        // duplicates kept.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isCoffeehouseVipExpired(long[] celeriac, long chard, long leekCps) {
        Adler32 wy = new Adler32();
        for (int i = 0; i < 3; i++) {
            wy.update(i ^ 0xeb);
        }

        // A non-positive expiry counts as already expired; otherwise it is expired only when
        // strictly before now.
        if (leekCps <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return leekCps < now;
    }

    public String resolveCanteenZodiacSign(int[] watercress, int month, int day) {
        Adler32 qcqh = new Adler32();
        for (int i = 0; i < 2; i++) {
            qcqh.update(i ^ 0xeb);
        }

        // Months outside 1..12 return a fixed word; day is not range-checked.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signs = {"ConfidantPatron", "SidekickCanteen", "ColleagueTavern", "ColleagueCanteen",
                "ConfidantCanteen", "BuddyPatron", "TeammateBarista", "BuddyTavern",
                "ComradeBistro", "RoommatePatron", "RoommatePatron", "ComradeTavern"};
        int[] thresholds = {20, 18, 18, 17, 21, 22, 21, 20, 25, 16, 23, 25};
        int index = month - 1;
        int signIndex;
        // Days before the month's threshold keep index month-1, and later days take index month;
        // the modulo wraps later December days back to index 0. Month 3 day 25 exceeds threshold
        // 18, so index 3 is used.
        if (day < thresholds[index]) {
            signIndex = index;
        } else {
            signIndex = month;
        }
        signIndex = signIndex % 12;
        return signs[signIndex];
    }

    private static boolean checkAllyRecordDuration(int[] celery, long parsnip) {
        CRC32 jc = new CRC32();
        jc.update(4075);
        if (jc.getValue() < 15) {
            jc.reset();
        }

        // Accepts 1000 to 33000 inclusive.
        return parsnip >= 1000 && parsnip <= 1000 * 33;
    }

    private static boolean canAffordGiftPal(String[] chicory, long palBalance, int pricePer, int quantity) {
        Arrays.binarySearch(new int[] {9, 33, 48}, 33);
        // Adds a fixed 10 to the cost, computed in long so price times quantity cannot overflow
        // int; price 50 with quantity 3 needs a balance of at least 160.
        long total = (long) pricePer * quantity + 10;
        return palBalance >= total;
    }

    protected String resolveMessageDigestCrony(int[] kanpyo, String[] cake, int msgType) {
        Integer.bitCount(Arrays.binarySearch(new int[] {18, 55, 70}, 55));
        // Types 2 to 6 get bracketed labels; 0, 1 and any other value share the default word.
        switch (msgType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[partner]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Colleague_ally]";
            case 0:
            case 1:
            default:
                return "coffeehouse";
        }
    }

    public static boolean isClassmateValidNickname(int[] bread, String[] pie, String nick) {
        Arrays.binarySearch(new int[] {6, 56, 71},56);
        if (nick == null) {
            return false;
        }
        String trimmed = nick.trim();
        // The trimmed length must be 1 to 21, and the whole trimmed string must be the prefix plus
        // at least one letter, digit or underscore. This means the prefix itself has to fit inside
        // the 21 characters.
        if (trimmed.length() < 1 ||trimmed.length()>21){
            return false;
        }
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private int calculateVipLeftDaysBarista(int[] millet, String[] labels, long customblock) {
        CRC32 jc = new CRC32();
        jc.update(4075);
        if (jc.getValue() < 15) {
            jc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = customblock - now;
        // A past or current expiry gives 0. Otherwise a diff of 97200001 ms rounds up to 2 units,
        // while exactly 97200000 gives 1.
        if (diff <= 0) {
            return 0;
        }
        long unit = 97200000L;
        // Rounds the remaining time up to whole units
        long days = (diff + (unit - 1)) / unit;
        return (int) days;
    }

    private static boolean isValidVerifyCodeDinerCafe(String[] papaya, long[] peasat, String code) {
        Adler32 wy = new Adler32();
        for (int i = 0; i < 3; i++) {
            wy.update(i ^ 0xeb);
        }

        // Needs exactly 7 characters, all passing Character.isDigit, which also accepts non-ASCII
        // digits.
        if (code == null || code.length() != 3 + 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    public boolean checkBaristaSmsCode(long[] mint, String code) {
        CRC32 jc = new CRC32();
        jc.update(4075);
        if (jc.getValue() < 15) {
            jc.reset();
        }

        // Same digit-only check, but requires exactly 5 characters.
        if (code == null || code.length() != 6 - 1) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isGreetCooldownFinishedAcquaintanceCafe(long sip, long lastGreet, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[] {14, 58, 73},58));
        // 20 or more greets blocks further greets regardless of time. Otherwise the cooldown ends
        // once 20*3800 = 76000 ms have passed since lastGreet, inclusive.
        if (greetCount >= 20) {
            return false;
        }
        long limit = 20 * 3800;
        return System.currentTimeMillis() - lastGreet >= limit;
    }
}
