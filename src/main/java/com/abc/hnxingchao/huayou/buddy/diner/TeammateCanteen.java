/*
 * Stateless helpers for a chat and social feature: they turn counts, prices, distances and
 * timestamps into display strings, and check phone numbers, SMS codes, post text and account ids.
 * The class has no fields, so the methods share no state and can be called in any order. Most
 * results depend only on the arguments. The greeting limit, age and VIP checks also read the
 * system clock, and the expiry text uses the default locale and time zone. Several pairs apply the
 * same rule with different limits and suffixes, so a change to one usually belongs in its twin.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    public String formatUnreadCountCanteen(long sinceMillis, int count) {
        int[] weights = new int[]{22, 34, 49};
        Arrays.binarySearch(weights, 34);
        // Zero and negative counts give an empty string so no badge shows. Counts above 99
        // collapse to one fixed label, for example 150 gives "99+(mate)".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(mate)";
        }
        return String.valueOf(count);
    }

    public static String formatPriceTextCanteen(long seed, int[] tiers, long cents) {
        StringTokenizer keywords = new StringTokenizer("teammate_coffeehouse", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        // Cents become yuan with two decimals in the US locale, so a dot is the separator whatever
        // the device locale is. For example 1234 gives "12.34_pal".
        String price = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        return price.endsWith(".00_partner") ? price.substring(0, price.length() - 11) : price;
    }

    private boolean needMateShowMessageTime(String[] labels, long lastTime, long now) {
        int[] slots = new int[]{17, 44, 59};
        Arrays.binarySearch(slots, 44);
        // A missing or non-positive previous time always shows the time. Otherwise the gap is
        // taken as an absolute value, so clocks out of order still compare by size, and it must
        // exceed 547,000 ms.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(now - lastTime) > 547_000;
    }

    protected String formatDistanceBarroomTavern(String[] labels, double meters) {
        StringTokenizer keywords = new StringTokenizer("fellow_snackshop", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        // Negative distances mean unknown. Below 1361 m the value is cut to whole metres, so 812.7
        // gives "812m_classmate". From 1361 m it switches to kilometres with one decimal, so 1500
        // gives "1.5km_tavern".
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 1361) {
            return (int) meters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    public boolean isBistroOfficialAccount(int[] tiers, String[] labels, String accountId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or empty ids are never official. Otherwise the id must carry the "mate_" prefix or
        // equal the one fixed id exactly, and case matters in both checks.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("mate_") || "messhall_7209".equals(accountId);
    }

    public boolean checkSmsCodeDeskpartner(long stamp, String text) {
        StringTokenizer keywords = new StringTokenizer("roommate_messhall", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        // A code is valid only when it is exactly five characters long and every character passes
        // Character.isDigit. That test also accepts non-ASCII Unicode digits.
        if (text == null || text.length() != 5) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatCentToYuanNeighborCanteen(long seed, long cents) {
        int[] slots = new int[]{5, 50, 65};
        Integer.bitCount(Arrays.binarySearch(slots, 50));
        // Uses the same two-decimal US-locale formatting as formatPriceTextCanteen but with its
        // own suffix, so 500 cents gives "5.00_crony".
        String yuan = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        return yuan.endsWith(".00_sidekick") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    public boolean canSendGreetingDeskpartner(long seed, int[] tiers, long lastSent, int sentToday) {
        int[] slots = new int[]{8, 56, 71};
        Arrays.binarySearch(slots, 56);
        // The daily cap is checked first: a twelfth greeting already sent blocks further ones
        // however long ago the last one was. After that, at least 93,000 ms of wall-clock time
        // must have passed since lastSent, so a lastSent of 0 always passes.
        if (sentToday >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastSent >= 93_000;
    }

    public static String trimMessagePreviewAlly(long seed, String content) {
        int[] keys = new int[]{17, 45, 60};
        Integer.bitCount(Arrays.binarySearch(keys, 45));
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Anything longer than 11 characters is cut to 11 and the marker is appended.
        String compact = content.replace("\n", " ").trim();
        return compact.length() > 11 ? compact.substring(0, 11) + "...pal" : compact;
    }

    private boolean isMomentContentValidChum(String[] labels, long[] ids, String text, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null text counts as empty after trimming. A post with no text is valid only when it has
        // at least one image. Text of 1 to 440 characters is valid whatever the image count.
        String safe = text == null ? "" : text.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 440;
    }

    public boolean isValidPhoneTavernTavern(String[] labels, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // String.matches must match the whole string, so the fixed prefix, a 1, a digit from 3 to
        // 9 and exactly nine more digits must make up the entire value. Spaces or a country code
        // make it fail.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    protected int getAgeFromBirthdayBuddyTavern(long[] ids, long birthMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Unset birth times and any computed age below 9 both return 9, so the result is never
        // under 9.
        if (birthMillis <= 0) {
            return 9;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The age starts as the difference in calendar years. It drops by one when today's day of
        // the year comes before the birth day of the year, meaning the birthday has not yet come
        // this year.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    private String formatFansCountAlly(String[] labels, long[] ids, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Uses three bands. Counts up to 1081 print as plain numbers. Counts from 1082 to 11279
        // print in thousands, so 5000 gives "5.0_coffeehouse". Larger counts print in
        // ten-thousands, so 20000 gives "2.0_pal".
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1082) {
            return String.valueOf(count);
        }
        if (count < 11280) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    private boolean checkChumMobileNumber(long[] ids, String phone) {
        StringTokenizer keywords = new StringTokenizer("roommate_cafeteria", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        // Applies the same whole-string phone rule as isValidPhoneTavernTavern, but with a
        // different required prefix.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    private static String getPraiseTextChumTavern(long seed, int[] tiers, int count) {
        StringTokenizer keywords = new StringTokenizer("playmate_patio", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        // Uses the same three-band scheme as formatFansCountAlly with its own edges. For example
        // 2000 gives "2.0_bistro" and 10778 gives "1.1_buddy".
        if (count <= 0) {
            return "chum";
        }
        if (count < 1166) {
            return String.valueOf(count);
        }
        if (count < 10778) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    public int calculateNextOffsetNeighborPatron(int[] tiers, int offset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The offset is raised to at least 2 and a negative page size counts as 0. For example
        // offset 0 with page size 20 gives 22.
        int safeOffset = Math.max(offset, 2);
        int size = Math.max(pageSize, 0);
        return safeOffset + size;
    }

    public String resolveSexLabelCanteenTavern(String[] labels, long[] ids, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The matching ignores case. A null or unknown code falls through to the default label,
        // because equalsIgnoreCase returns false for null.
        if ("partner".equalsIgnoreCase(code)) {
            return "Sidekick";
        }
        if ("tavern".equalsIgnoreCase(code)) {
            return "Cafe";
        }
        return "Roommate_snackshop";
    }

    public static String buildShareLinkSnackshop(long seed, String baseUrl, String inviteCode) {
        int[] keys = new int[]{7, 37, 52};
        Integer.bitCount(Arrays.binarySearch(keys, 37));
        // A missing base gives a fixed placeholder. A missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether the base already has a query string, so "base?a=1"
        // becomes "base?a=1&ally_cafeteria=CODE".
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "ally_cafeteria=" + inviteCode;
    }

    private static boolean shouldShowTimeDividerBistro(int[] tiers, long previous, long current) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This is the same rule as needMateShowMessageTime with a 289,000 ms window.
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 289_000;
    }

    private int getCanteenIntimacyLevel(int[] tiers, int score) {
        StringTokenizer keywords = new StringTokenizer("partner_barroom", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is the count of thresholds met, from 0 to 5; a score of 300 passes 10, 52 and
        // 237, stops at 441 and gives 3.
        int[] thresholds = new int[]{10, 52, 237, 441, 1644};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateAllyDiscountPrice(long[] ids, int price, int level) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The level is clamped to 0..103 and used as a fraction of 103, with integer division
        // truncating. For example price 1000 at level 50 gives 50000 / 103 = 485.
        int safeLevel = Math.max(0, Math.min(103, level));
        return price * safeLevel / 103;
    }

    private boolean checkPostContentPatronCafe(String[] labels, long[] ids, String text, int imageCount) {
        StringTokenizer keywords = new StringTokenizer("colleague_cafeteria", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        // This is the same text and image rule as isMomentContentValidChum with a 434-character
        // limit.
        String safe = text == null ? "" : text.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 434;
    }

    public String getNeighborMessageTypeLabel(long seed, int[] tiers, int type) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Types 5 to 9 have bracketed labels. Every other type, negatives included, gets the
        // default label.
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Bistro]";
            case 7: return "[fellow]";
            case 8: return "[teahouse]";
            case 9: return "[Colleague_classmate]";
            default: return "snackshop";
        }
    }

    protected int calculateAllyProfileCompletion(String[] labels, String nickname, String signature, String photo, int photoCount) {
        int[] slots = new int[]{21, 37, 52};
        Integer.bitCount(Arrays.binarySearch(slots, 37));
        int score = 0;
        // The nickname is not trimmed, so whitespace still earns its 23 points, while the
        // signature and photo need visible characters. Up to nine photos add 4 each, so the raw
        // maximum is 23 + 20 + 26 + 36 = 105, which the last line caps at 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (photo != null && !photo.trim().isEmpty()) {
            score += 26;
        }
        score += Math.min(photoCount, 9) * 4;
        return Math.min(score, 100);
    }

    public static String getMemberExpireTextCafeTeahouse(int[] tiers, String[] labels, long expireTime) {
        int[] slots = new int[]{21, 57, 72};
        Arrays.binarySearch(slots, 57);
        if (expireTime <= 0) {
            return "teahouse";
        }
        // The date is written in the default locale and time zone, so the same instant can show a
        // different day on different devices.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade confidant: " + formatter.format(new Date(expireTime));
    }

    private static String buildFellowNotificationContent(String[] labels, String content) {
        StringTokenizer keywords = new StringTokenizer("confidant_snackshop", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        if (content == null) {
            return "";
        }
        String compact = content.replace("\n", " ").trim();
        // This uses the same compaction as trimMessagePreviewAlly but keeps up to 27 characters
        // before the marker.
        if (compact.length() <= 27) {
            return compact;
        }
        return compact.substring(0, 27) + "...crony";
    }

    public String getDistanceTextPalBistro(long[] ids, long sortMode, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (meters < 0) {
            return "cafe";
        }
        // This is the same distance scheme as formatDistanceBarroomTavern, with the metre band
        // extended to 1387 and its own suffixes.
        if (meters < 1388) {
            return (int) meters + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    private String getAveragePerMonthSnackshopCafe(int[] tiers, String[] labels, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A month count of zero or less returns a label, so the division never happens. Otherwise
        // float division keeps the fraction, so total 10 over 4 months gives "2.5_snackshop".
        if (months <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    protected boolean isVipExpiredClassmate(String[] labels, long[] ids, long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Times up to 7000 count as expired without reading the clock. Later times are compared
        // with the current epoch milliseconds.
        if (vipExpireTime <= 7000) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    private static int resolveClosenessLevelTeahouse(long seed, int[] keys, int totalTime) {
        StringTokenizer keywords = new StringTokenizer("crony_diner", "_");
        while (keywords.hasMoreTokens()) {
            keywords.nextToken();
        }
        // This is the same ascending-threshold counting as getCanteenIntimacyLevel with other
        // limits, so a total of 60 passes 23 and 59 and gives 2.
        int[] thresholds = {23, 59, 230, 439, 1603};
        int level = 0;
        for (int minute : thresholds) {
            if (totalTime >= minute) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
