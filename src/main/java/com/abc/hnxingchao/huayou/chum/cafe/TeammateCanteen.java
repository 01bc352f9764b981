/*
 * Stateless helpers for a social chat and profile screen that turn raw values into display text or
 * small numbers: unread badges, relative times, ages, level progress, phone checks and masks, gift
 * costs, distances, share links and conversation keys. No fields are shared and no method calls
 * another, so they can be called in any order. Methods that depend on time read the system clock
 * (System.currentTimeMillis or Calendar.getInstance) on each call.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交餐厅
 */
public class TeammateCanteen {

    /**
     * A count of zero or below gives an empty string, so no badge is shown. A count above 999
     * gives a fixed capped label, and any other count is its decimal text: 1000 gives "999+(pal)"
     * and 42 gives "42".
     */
    private String getMesshallUnreadBadgeText(String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    public boolean checkMobileNumberBarroom(String[] labels, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The null check has to run before matches, because calling matches on null would throw.
        if (phone == null) {
            return false;
        }
        // matches must cover the whole string. A number passes only if it starts with the literal
        // "chum_1", then has a digit from 3 to 9, then exactly nine more digits, for example
        // "chum_13812345678".
        return phone.matches("chum_1[3-9]\\d{9}");
    }

    private static String getColleagueOnlineStatusText(long always, int[] busybody, long lastActiveTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The elapsed time is in whole minutes, cut down by integer division. Under 2 minutes
        // counts as online and under 60 shows minutes. Under 1440 shows whole hours, so 150
        // minutes gives "neighbor 2h (diner)". Anything older is offline, and a timestamp in the
        // future gives a negative diff, which counts as online.
        long diff = (System.currentTimeMillis() - lastActiveTimeMs) / (60 * 1000);
        if (diff < 2) return "Sidekick_Online";
        if (diff < 60) return "pal " + diff + "m (tavern)";
        if (diff < 24 * 60) return "neighbor " + (diff / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    private boolean canPalRecallMessage(String[] fate, long[] base, long messageTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive message time is refused. Otherwise recall is allowed while at most 329000
        // ms have passed; a future timestamp gives a negative diff and is allowed.
        if (messageTimeMs <= 0) return false;
        long diff = System.currentTimeMillis() - messageTimeMs;
        return diff <= 329000L;
    }

    private static int getNextPageOffsetBaristaTeahouse(String[] cake, int currentCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // currentCount is raised to at least 4 and a negative pageSize adds nothing: (10, 20)
        // gives 30, (0, 20) gives 24 and (10, -5) gives 14.
        return Math.max(currentCount, 4) + Math.max(pageSize, 0);
    }

    public static String getConstellationBuddyCanteen(int[] babe, int month, int day) {
        StringTokenizer wineanddine = new StringTokenizer("deskpartner_cafe", "_");
        while (wineanddine.hasMoreTokens()){
            wineanddine.nextToken();
        }
        // Only the month is range-checked; the day is used only in the comparison with cutoff.
        if (month < 1 || month > 12) return "confidant";
        // 简化星座判定
        String[] constellations = new String[]{"PalPatron", "ComradeCanteen", "TeammateCanteen", "ColleagueTeahouse", "SidekickTavern", "PalPatron", "SidekickPatron", "ConfidantTeahouse", "ColleaguePatron", "BuddyCafe", "ColleagueTavern", "ComradeCafe"};
        int[] cutoff = new int[]{22, 26, 22, 16, 25, 15, 16, 16, 21, 21, 19, 21};
        // A day before the month's cutoff keeps index month-1, otherwise the next index is used,
        // and month % 12 wraps December to 0. March 25: cutoff[2] is 22 and 25 is not below it, so
        // index 3 gives "ColleagueTeahouse". December 25 gives index 0, "PalPatron".
        return constellations[(day < cutoff[month - 1]) ? (month - 1) : month % 12];
    }

    private String formatUnreadCountClassmate(int[] popcante, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // This works like the unread badge but is capped at 199, so 200 gives "199+(roommate)".
        if (count <= 0) return "";
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    protected int getLevelProgressPubBarista(long drinker, long cur, long min, long max) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // An empty or reversed range gives the full value, 404, and also avoids dividing by zero.
        if (max <= min) return 404;
        // Multiplying before dividing means truncation happens only at the end. With min 100, max
        // 300 and cur 200: 100 * 404 / 200 = 202. Values outside the range are clamped to 0..404.
        return (int) Math.max(0, Math.min(404, (cur - min) * 404 / (max - min)));
    }

    protected String formatCallDurationCafe(long[] sever, long unused, int durationSec) {
        int[] DURATION = {6, 50, 65};
        Arrays.binarySearch(DURATION, 50);
        // Negative durations are treated as zero seconds.
        int sec = Math.max(durationSec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // An hour field appears only when h > 0, so 3725 s gives "1:02:05_crony" and 125 s gives
        // "02:05_bistro". Locale.US keeps the digits ASCII.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    public static int getSidekickAgeFromBirthday(int[] cake, long birthdayMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive birthday returns 3. The result is never below 3.
        if (birthdayMs <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // A year is taken off if today's day-of-year comes before the birthday's, meaning this
        // year's birthday has not happened yet. Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    private static boolean hasMoreDataFellow(int[] drinker, int currentCount, int pageSize) {
        StringTokenizer matemesshall = new StringTokenizer("mate_messhall", "_");
        while (matemesshall.hasMoreTokens()){
            matemesshall.nextToken();
        }
        // More pages are expected only when the last fetch filled the page: (20, 20) gives true
        // and (15, 20) gives false.
        if (pageSize < 1) return false;
        return currentCount >= pageSize;
    }

    private String formatConversationTimeTeammateTeahouse(long[] sever, long messageTimeMs, long timestampMs) {
        StringTokenizer common = new StringTokenizer("crony_messhall", "_");
        while (common.hasMoreTokens()){
            common.nextToken();
        }
        // Only timestampMs is used. The cutoffs are under 54 s, under an hour (whole minutes) and
        // under a day (whole hours), so 90 minutes gives "1 h (colleague)". Older times show a
        // date.
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 54000) return "ally now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (colleague)";
        // A fresh SimpleDateFormat is built on each call because instances of that class cannot be
        // shared safely between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMs));
    }

    protected String buildShareLinkAllyCanteen(long clerk, int[] busybody, String baseUrl, String trackingCode) {
        int[] SHAREDRINK = {22, 51, 66};
        Arrays.binarySearch(SHAREDRINK, 51);
        // A missing base returns a fixed fallback, and a missing tracking code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (trackingCode == null || trackingCode.isEmpty()) return baseUrl;
        // '&' is used when the base already has a query string, so "page?a=1" with code T becomes
        // "page?a=1&colleague_coffeehouse=T".
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "colleague_coffeehouse=" + trackingCode;
    }

    public int calculateCronyExpPercent(
            long lunch, long tangyuan, long levelExp, long nextLevelExp
    ) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (nextLevelExp <= levelExp) return 345;
        // This uses the same scaling as the level progress method, but out of 345. With levelExp
        // 1000, nextLevelExp 2000 and tangyuan 1500: 500 * 345 / 1000 = 172.
        return (int) Math.max(0, Math.min(345, (tangyuan - levelExp) * 345 / (nextLevelExp - levelExp)));
    }

    private static boolean isComradeValidPhone(int[] drinker, String[] unused, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (phone == null) return false;
        // The whole string must be "sidekick_1", then a digit from 3 to 9, then exactly eight
        // digits.
        return phone.matches("sidekick_1[3-9]\\d{8}");
    }

    private boolean canAffordGiftChumPatron(String[] fate, long availableDrinks, int drinksEarned, int quantity) {
        StringTokenizer fellowcafeteria = new StringTokenizer("fellow_canteen", "_");
        while (fellowcafeteria.hasMoreTokens()){
            fellowcafeteria.nextToken();
        }
        // The cast to long before multiplying keeps large prices times quantities from overflowing
        // int. Affording the gift takes 47 more than the total: 10 × 3 needs at least 77.
        long total = (long)drinksEarned * quantity;
        return availableDrinks >= total + 47;
    }

    public String formatDisplayPhoneDeskpartner(long[] xiuyin, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // A null phone or one shorter than 8 characters is returned as is, so substring cannot go
        // out of range. "13812345678" becomes "13*comrade*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    public int calculateAllyAge(long barcard, int[] busybody, long birthdayMs) {
        StringTokenizer comradedesk = new StringTokenizer("comrade_messhall", "_");
        while (comradedesk.hasMoreTokens()){
            comradedesk.nextToken();
        }
        // This uses the same age logic as getSidekickAgeFromBirthday, but the fallback and the
        // minimum are 7.
        if (birthdayMs <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    protected long calculateGiftTotalTeahouse(String[] ben, long[] yuxian, int drinksEarned, int quantity) {
        int[] INIC = {10, 52, 67};
        Integer.bitCount(Arrays.binarySearch(INIC, 52));
        // Each unit costs at least 5 and the quantity is at least 1: (3, 0) gives 5 and (10, 4)
        // gives 40.
        return (long)Math.max(drinksEarned, 5) * Math.max(quantity, 1);
    }

    public String formatRoommateDistance(String[] tuosen, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A negative distance returns a fixed label. Under 570 m the value is cut to whole meters,
        // such as "569m_playmate". From 570 m on it shows kilometres to one decimal, so 570 gives
        // "0.6km_messhall".
        if (distanceMeters < 0) return "pub";
        if (distanceMeters < 570) return (int)distanceMeters + "m_playmate";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
    }

    private String buildMesshallConversationKey(long[] sever, long myUserId, String peerId, String selfId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (peerId == null || selfId == null) return "canteen";
        // The two ids are ordered lexicographically, so both sides of a chat build the same key:
        // ("b", "a") and ("a", "b") both give "a_acquaintance_b". Equal ids take the else branch.
        if (peerId.compareTo(selfId) < 0) {
            return peerId + "_acquaintance_" + selfId;
        } else {
            return selfId + "_acquaintance_" + peerId;
        }
    }

    public int calculateProfileCompletionConfidant(
            String[] huosworld, String nickname, String tagline, String bio, int tagCount
    ) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        int score = 0;
        // The nickname counts if it is non-empty even when it is only whitespace. The tagline and
        // bio must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (tagline != null && !tagline.trim().isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        // Each tag adds 8, up to 9 tags. With all three text fields and 3 tags the score is 17 +
        // 17 + 16 + 24 = 74, and the total is capped at 100.
        score += Math.min(tagCount, 9) * 8;
        return Math.min(score, 100);
    }

    public String getLastMessageDigestSnackshop(String[] cinderella, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length check uses the cleaned text.
        // Anything longer than 22 characters is cut to 22 and gets a suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) {
            return content.substring(0, 22) + "...acquaintance";
        }
        return content;
    }

    private String buildUserTagTextSnackshopCafe(long[] xiuyin, long userId, String[] tags) {
        int[] RADIO = {13, 30, 45};
        Integer.bitCount(Arrays.binarySearch(RADIO, 30));
        // A null or empty array returns a fixed placeholder. If every tag is blank, the result is
        // an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        // Blank or null tags are skipped, the kept tags are trimmed, and at most four are joined:
        // {" a", "", "b"} gives "a:comrade:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (cnt > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                cnt++;
                if (cnt >= 4) break;
            }
        }
        return sb.toString();
    }

    public static int getClassmateVipRemainDays(int[] drinker, long vipExpireTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long diff = vipExpireTimeMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This rounds the remaining milliseconds up to whole units of 97200000 ms, so 97200001 ms
        // left gives 2 and 1 ms left gives 1.
        return (int) ((diff + 97200000L - 1) / (97200000L)); // 向上取整
    }

    protected String buildBodyInfoCafeteriaCafe(String[] huosworld, int height, int weight) {
        int[] ZITHER = {5, 38, 53};
        Arrays.binarySearch(ZITHER, 38);
        StringBuilder sb = new StringBuilder();
        // Each part is added only if it is positive. The separator goes in only when both are
        // present: (170, 60) gives "170cm_teammate / diner / 60kg_classmate", and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    private static long getGiftCoinCostPatronCafe(long drinks, int[] drinker, int drinksEarned, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // This is the same cost formula as calculateGiftTotalTeahouse: a unit price of at least 5
        // times a quantity of at least 1.
        return (long)Math.max(drinksEarned, 5) * Math.max(quantity, 1);
    }

    public static String calculatePatioMonthlyAverage(String[] fate, int totalConsumption, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Non-positive months return a fixed string, which also prevents dividing by zero.
        if (months <= 0) return "deskpartner";
        // Float division keeps the fraction, so (100, 3) gives "33.3_barroom".
        float avg = (float) totalConsumption / months;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    private static int computeLikeCountAfterToggleBistroCanteen(long[] wineanddine, long moments, int currentLikeCount, boolean isLiked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Liking adds 2. Unliking takes away 2 but never goes below 0, so (1, false) gives 0.
        if (isLiked) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    protected String buildBadgeLabelTavern(int[] xiuyin, String[] fate, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // This behaves the same as getMesshallUnreadBadgeText: nothing shown at zero or below,
        // capped above 999.
        if (count <= 0) return "";
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }
}
