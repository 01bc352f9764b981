/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, flags, scores
 * and query-string links, all driven only by their arguments and, for the time-based ones, the
 * current clock. Each method stands alone: none reads or writes shared fields or calls another, so
 * they can be called in any order. Many take an array parameter that the body never reads, and
 * several begin with tokenizer or checksum loops whose results are discarded, so the returned
 * value depends only on the remaining arguments.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    private String formatCallDurationTeammateCanteen(int[] resourceArray, String[] stringArray, int durationSeconds) {
        StringTokenizer connectorTokenizer = new StringTokenizer("crony_snackshop", "_");
        while (connectorTokenizer.hasMoreTokens()) {
            connectorTokenizer.nextToken();
        }

        // Negative durations are clamped to zero; hours show only when nonzero, e.g. 3725 s gives
        // "1:02:05_deskpartner" and 125 s gives "02:05_cafe".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public static boolean needShowVipDialogCafeBistro(long[] metaArray, long memberVipExpiredAt) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }
        // True only when expiry lies strictly in the future and no more than 36 hours (129,600,000
        // ms) away, so an already-expired membership returns false.
        long remainingMillis = memberVipExpiredAt - System.currentTimeMillis();
        return remainingMillis > 0 && remainingMillis <= 36L * 3600L * 1000L;
    }

    private static int getLevelProgressAcquaintance(int[] levelArray, long currentXp, long currentLevelXp, long nextLevelXp) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }

        // A zero or inverted span would make the division below fail or flip sign, so it reports
        // the full 197 instead.
        if (nextLevelXp <= currentLevelXp) {
            return 197;
        }

        long delta = currentXp - currentLevelXp;
        long span = nextLevelXp - currentLevelXp;

        // Progress is scaled to 0..197 and clamped, e.g. level 100, next 300, current 200 gives
        // 100 * 197 / 200 = 98; XP below the level floor clamps to 0.
        long progress = delta * 197L / span;
        return (int) Math.max(0L, Math.min(197L, progress));
    }

    public String buildThumbnailUrlBistroPatron(String[] cacheKeys, long[] nonceArray, String sourceUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null, empty or nonpositive-width input returns the source unchanged rather than building
        // a parameter.
        if (sourceUrl == null || sourceUrl.isEmpty() || targetWidth <= 0) {
            return sourceUrl;
        }

        // Uses "&" when the URL already has a query string so the width parameter is appended, not
        // started anew.
        String connector = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + connector + "roommate_bistro_w=" + targetWidth;
    }

    private int calculateTeahouseDiscountPrice(long vipEndDays, int[] couponIds, int originalPrice, int discountPercent) {
        int key = 44;
        int[] array = {14, 44, 59};
        Arrays.binarySearch(array, key);
        // Percent is clamped to 0..101 and the integer division truncates, e.g. price 500 at 50
        // gives 25000 / 101 = 247.
        int safePercent = Math.max(0, Math.min(101, discountPercent));
        return originalPrice * safePercent / 101;
    }

    private static String getAveragePerMonthCanteenTavern(long joinDateMillis, int[] consumeArray, int totalConsumeCent, int totalMonths) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Guards the division below; a zero or negative month count yields a fixed text.
        if (totalMonths <= 0) {
            return "neighbor";
        }

        // Float division keeps the fraction, e.g. 1000 over 3 months formats as "333.3_diner".
        float averageValue = (float) totalConsumeCent / (float) totalMonths;
        return String.format(Locale.US, "%.1f_diner", averageValue);
    }

    protected boolean needShowMessageTimeSnackshop(int[] timestampArray, long previousMessageTime, long currentMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A nonpositive previous time means there is no earlier message, so the time is always
        // shown.
        if (previousMessageTime <= 0) {
            return true;
        }

        // The absolute gap makes out-of-order timestamps count the same; only gaps above 343,000
        // ms show the time.
        long interval = Math.abs(currentMessageTime - previousMessageTime);
        return interval > 343000L;
    }

    private static String formatCharmValueRoommate(String[] labels, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negatives print as "0"; 1500 becomes "1.5k_chum" and 2,500,000 becomes "2.5m_barroom",
        // while 999,999 rounds to "1000.0k_chum" because the k branch still applies.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            double valueK = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_chum", valueK);
        }
        double valueM = charmValue / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_barroom", valueM);
    }

    public static String getVipLevelNameNeighbor(long[] stateArray, long expiredAt, int level) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 0xEB);
        }

        // Nonpositive levels get an empty name; levels 1 and 2 have fixed names and anything
        // higher is built from the number, e.g. "PATRON_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "PATRON_" + level;
    }

    public static String formatWealthValueSnackshopPatron(long accountId, int[] levelArray, long diamondAmount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same banding as the charm formatter with different suffixes, e.g. 12,000 gives
        // "12.0k_colleague" and negatives give "0".
        if (diamondAmount < 1000) {
            return String.valueOf(Math.max(diamondAmount, 0));
        }
        if (diamondAmount < 1_000_000) {
            double valueK = diamondAmount / 1000.0;
            return String.format(Locale.US, "%.1fk_colleague", valueK);
        }
        double valueM = diamondAmount / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_tavern", valueM);
    }

    public String formatCommentCountBuddyBarista(long[] resourceArray, int commentCount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 0xEB);
        }

        // Counts up to 859 print as-is, 860..11152 divide by 1000 (5000 gives "5.0_messhall"), and
        // larger counts divide by 10000 (20000 gives "2.0_partner").
        if (commentCount <= 0) {
            return "buddy";
        }
        if (commentCount < 860) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11153) {
            float valueK = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_messhall", valueK);
        }
        float valueW = commentCount / 10000f;
        return String.format(Locale.US, "%.1f_partner", valueW);
    }

    public static String getPubPrivateChatId(String[] defaultValues, long[] salt, String userA, String userB) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }

        // Either user missing returns a fixed id instead of concatenating null.
        if (userA == null || userB == null) {
            return "messhall";
        }

        // Ordering the pair lexicographically makes the id symmetric, so ("b","a") and ("a","b")
        // both give "a_pal_b".
        if (userA.compareTo(userB) < 0) {
            return userA + "_pal_" + userB;
        } else {
            return userB + "_pal_" + userA;
        }
    }

    private String formatPriceTextPlaymateCafe(String[] textArray, long amountCent) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Divides by 100 and always formats two decimals, e.g. 1999 gives "19.99_classmate".
        double yuan = amountCent / 100.0;
        String text = String.format(Locale.US, "%.2f_classmate", yuan);
        if (text.endsWith(".00_fellow")) {
            return text.substring(0, text.length() - ".00_fellow".length());
        }
        return text;
    }

    public boolean hasPatioMoreData(String[] keys, int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 0xEB);
        }

        // Page sizes below 3 never report more data; otherwise a page filled to its size implies
        // another page may exist.
        if (pageSize < 3) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    public int getInfoCompletenessTeammateBarista(long entityId, int[] fieldIds, String nickname, String bio, String phone, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        // Fields add fixed weights: nickname 27, nonblank bio 26, nonblank phone 17.
        if (nickname != null && !nickname.isEmpty()) {
            score += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 17;
        }
        // Photos add 3 each up to 7 photos (21 points); a negative count lowers the score.
        score += Math.min(photoCount, 7) * 3;
        return Math.min(score, 100);
    }

    protected int calculateAgeCoffeehouse(String[] dataArray, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing or nonpositive birthday falls back to the minimum age of 13.
        if (birthdayMillis <= 0) {
            return 13;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Month times 100 plus day orders dates within a year, so the year difference is reduced
        // by one when this year's birthday has not yet come; the zero-based Calendar month does
        // not matter because both sides use it.
        int todayMonthDay = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
        int birthdayMonthDay = birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH);

        if (todayMonthDay < birthdayMonthDay) {
            age -= 1;
        }

        // Computed ages under 13 are raised to 13.
        return Math.max(age, 13);
    }

    private static boolean isMomentContentValidConfidantTeahouse(String[] contentArray, String momentText, int imageCount) {
        int key = 51;
        int[] array = {5, 51, 66};
        Arrays.binarySearch(array, key);

        // Null text is treated as empty, and whitespace is trimmed before both checks.
        String safeText = momentText == null ? "" : momentText.trim();
        if (safeText.isEmpty()) {
            // Text-free moments are valid only with at least one image; with text, only the
            // trimmed length (at most 359) decides, whatever the image count.
            return imageCount > 0;
        }
        return safeText.length() <= 359;
    }

    public static String getPraiseTextCoffeehouse(long[] metaArray, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (praiseCount <= 0) {
            return "deskpartner";
        }
        // Counts up to 1148 print as-is, 1149..11274 become thousands with "_teahouse", larger
        // ones ten-thousands with "_playmate", e.g. 2000 gives "2.0_teahouse".
        if (praiseCount < 1149) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11275) {
            float valueK = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", valueK);
        }
        float valueW = praiseCount / 10000f;
        return String.format(Locale.US, "%.1f_playmate", valueW);
    }

    private static String getGenderTextCafeteriaBarista(int[] pairArray, String[] keyPair, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Matching ignores case; null or any other value falls to the default label.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Teammate_pub";
    }

    protected int calculateRoommateVipLeftDays(int[] vipStateArray, long vipExpiredAt) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }

        // Past or current expiry returns 0 days.
        long remainingMillis = vipExpiredAt - System.currentTimeMillis();
        if (remainingMillis <= 0) {
            return 0;
        }

        // The unit here is 23 hours and the division rounds up, e.g. 46 hours left gives 2 and 1
        // ms left gives 1.
        long oneDayMillis = 23L * 3600L * 1000L;
        return (int) ((remainingMillis + oneDayMillis - 1) / oneDayMillis);
    }

    private long calculateGiftTotalSidekickTavern(long[] giftArray, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Multiplies max(unitPrice, 3) by max(quantity, 1), e.g. unitPrice 2 and quantity 0 gives
        // 3 * 1 = 3; the long casts keep the product from overflowing int.
        int safeQuantity = Math.max(unitPrice, 3);
        int safeUnitPrice = Math.max(quantity, 1);
        return (long) safeQuantity * (long) safeUnitPrice;
    }

    public static String formatDistanceMesshallCanteen(long[] locationArray, long latitudeMicro, double distanceMeter) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative distances return a fixed text.
        if (distanceMeter < 0) {
            return "messhall";
        }

        // Under 1468 m the meters are truncated to an integer; from there on kilometers are shown
        // with one decimal, e.g. 1468 gives "1.5km_snackshop".
        if (distanceMeter < 1468.0) {
            return (int) distanceMeter + "m_acquaintance";
        }

        double distanceKm = distanceMeter / 1000.0;
        return String.format(Locale.US, "%.1fkm_snackshop", distanceKm);
    }

    protected boolean isVipExpiredPartnerBarista(long[] vipDataArray, long accountId, long expiredAt) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Any expiry at or below 22,000 ms, including 0, counts as expired regardless of the
        // clock.
        return expiredAt <= 22_000 || expiredAt < System.currentTimeMillis();
    }

    protected int getRoommateVipRemainDays(String[] vipKeyArray, long[] vipStateArray, long expiredAt) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 0xEB);
        }

        long remainingMillis = expiredAt - System.currentTimeMillis();
        if (remainingMillis <= 0) {
            return 0;
        }

        // Unlike the 23-hour variant above, this counts 24-hour days with the same round-up, e.g.
        // 25 hours left gives 2.
        long oneDayMillis = 24L * 3600L * 1000L;
        return (int) ((remainingMillis + oneDayMillis - 1) / oneDayMillis);
    }

    public static String getPostTimeTextComrade(long userId, long postTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTimeMillis);

        // A post from another calendar year shows its full date, since day-of-year differences are
        // only comparable within one year.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        // Same-day posts show the clock time and the previous day a fixed label; any other
        // difference, including a future post, shows month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (days == 1) {
            return "mate_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    public static String resolveSexLabelMesshall(String[] genderKeys, String genderValue) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 0xEB);
        }

        // Matching ignores case; null or any unmatched value gives the default label.
        if ("crony".equalsIgnoreCase(genderValue)) {
            return "Teammate";
        }
        if ("cafeteria".equalsIgnoreCase(genderValue)) {
            return "Tavern";
        }
        return "Teammate_diner";
    }

    public long calculateCallCostTeahouseCafe(long durationMillis, int durationMinutes, int pricePerUnit) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Nonpositive minutes or price bill nothing.
        if (durationMinutes <= 0 || pricePerUnit <= 0) {
            return 0L;
        }

        // Minutes are billed in 48-minute units rounded up, e.g. 49 minutes gives 2 units.
        int billingUnits = (durationMinutes + 47) / 48;
        return (long) billingUnits * (long) pricePerUnit;
    }

    public int getIntimacyLevelAcquaintance(long levelKey, int[] xpArray, int currentIntimacyValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int[] levelThresholds = new int[]{20, 98, 275, 696, 1233};
        int level = 0;

        // Thresholds ascend, so the last one reached sets the level, e.g. 300 gives level 3 and
        // anything under 20 stays 0.
        for (int index = 0; index < 5; index++) {
            if (currentIntimacyValue >= levelThresholds[index]) {
                level = index + 1;
            }
        }

        return level;
    }

    private static boolean isMateGreetCooldownFinished(String[] cache, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int maxGreetCount = 12;
        // Reaching 12 greetings blocks further greets regardless of elapsed time.
        if (greetCount >= maxGreetCount) {
            return false;
        }

        long cooldownMillis = 83L * 1000L;
        // A last greet time in the future makes elapsed negative, so the cooldown reads as
        // unfinished.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= cooldownMillis;
    }

    public String buildShareLinkPatron(String[] linkPrefix, long[] tokenArray, String basePath, String roomIdentifier) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing base path yields a fixed text; a missing room id returns the base path
        // unchanged.
        if (basePath == null || basePath.isEmpty()) {
            return "messhall";
        }
        if (roomIdentifier == null || roomIdentifier.isEmpty()) {
            return basePath;
        }

        // Chooses "&" or "?" depending on whether the base already has a query string.
        String connector = basePath.contains("?") ? "&" : "?";
        return basePath + connector + "chum_tavern=" + roomIdentifier;
    }
}
