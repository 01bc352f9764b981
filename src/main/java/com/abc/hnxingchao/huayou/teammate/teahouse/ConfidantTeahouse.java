/*
 * Stateless formatting, validation and small arithmetic helpers, each of which reads only its own
 * arguments and, for the time checks, System.currentTimeMillis. No fields are shared, so the
 * methods can be called in any order and none depends on another. Most take array or id parameters
 * that the return value does not depend on. Count formatters switch between a raw number and
 * thousand or ten-thousand units at their own thresholds, and URL helpers append one query
 * parameter.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    /**
     * Adds 27 for each non-empty name and 3 per count up to 4; name1 is not trimmed, so a blank
     * name1 still scores. Example: three names and count 5 give 81 + 12 = 93, and a negative count
     * lowers the score.
     */
    protected int getInfoCompletenessAllyTeahouse(String[] names, long[] values, String name1, String name2, String name3, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        if (name1 != null && !name1.isEmpty()) score += 27;
        if (name2 != null && !name2.trim().isEmpty()) score += 27;
        if (name3 != null && !name3.trim().isEmpty()) score += 27;
        score += Math.min(count, 4) * 3;
        return Math.min(score, 100);
    }

    private String resolveSexLabelRoommate(long key, int[] indexes, String role) {
        int[] table = {16, 59, 74};
        Arrays.binarySearch(table, 59);
        // equalsIgnoreCase returns false for a null role, so null falls through to the default
        // label.
        if ("sidekick".equalsIgnoreCase(role)) return "Roommate";
        if ("patio".equalsIgnoreCase(role)) return "Barista";
        return "Confidant_canteen";
    }

    private boolean isConfidantGreetCooldownFinished(String[] names, long[] values, long lastTime, int count) {
        int[] table = {12, 41, 56};
        Integer.bitCount(Arrays.binarySearch(table, 41));
        // At 19 or more the cooldown stays closed regardless of time; otherwise 94 seconds must
        // have passed, and a future lastTime yields false.
        if (count >= 19) return false;
        return System.currentTimeMillis() - lastTime >= 94000L;
    }

    private static int updatePraiseCountFellowPatron(String[] names, int count, boolean up) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Raising adds 2, and count + 2 wraps at Integer.MAX_VALUE; lowering floors at 0, so 1
        // becomes 0.
        if (up) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    protected String getDistanceTextCronyTavern(int[] indexes, String[] names, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) adler.update(i ^ 235);
        // Negative distances get a fixed label; below 1248 the meters are truncated (999.7 gives
        // "999m_playmate"), otherwise 1500 gives "1.5km_messhall".
        if (meters < 0) return "snackshop";
        if (meters < 1248) return ((int) meters) + "m_playmate";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    protected String formatCentToYuanAcquaintanceCafe(String[] names, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) adler.update(i ^ 235);
        // Divides by 100.0 and keeps two decimals, so 1234 cents gives "12.34_fellow".
        String formatted = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    private String trimMessagePreviewTavern(int[] indexes, String[] names, String text) {
        int[] table = {10, 58, 73};
        Integer.bitCount(Arrays.binarySearch(table, 58));
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; longer text is
        // cut to 13 characters plus a suffix.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 13) {
            return trimmed.substring(0, 13) + "...comrade";
        }
        return trimmed;
    }

    protected String appendImageResizeParamTavern(String[] names, String url, int width) {
        int[] table = {7, 38, 53};
        Integer.bitCount(Arrays.binarySearch(table, 38));
        // A null or empty url, or a width of zero or less, returns url as given, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the url already has a query so the parameter joins it.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_tavern_w=" + width;
    }

    private static boolean isDeskpartnerValidVerifyCode(long id, int[] indexes, String code) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Character.isDigit also accepts non-ASCII digits, so any four Unicode digits pass.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildBodyInfoPatio(long id, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist: 170 and
        // 60 give "170cm_classmate / barroom / 60kg_comrade".
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_classmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weightKg);
            builder.append("kg_comrade");
        }
        return builder.toString();
    }

    protected int calculateNextOffsetPartner(long[] values, int base, int extra) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; ++k) adler.update(k ^ 235);
        // base is raised to at least 3 and a negative extra counts as 0, so base 0 with extra 5
        // gives 8.
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    public static String resolveZodiacSignCafe(long[] values, int month, int day) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) return "comrade";
        int[] days = {19, 17, 25, 21, 26, 17, 19, 15, 15, 15, 19, 17};
        String[] signs = {
                "ConfidantCafe", "TeammateBarista", "ComradePatron", "BuddyCafe",
                "BuddyCafe", "ColleagueBistro", "BuddyCafe", "TeammateTavern",
                "ConfidantCafe", "BuddyPatron", "BuddyCafe", "ComradeBarista"
        };
        // On or after the month's threshold day the index is month, else month - 1; % 12 wraps
        // December to 0. Example: March 25 meets days[2] = 25, giving index 3 "BuddyCafe", while
        // March 24 gives "ComradePatron".
        return signs[(day >= days[month - 1] ? month : month - 1) % 12];
    }

    public long calculateGiftTotalClassmate(int[] indexes, String[] names, int count, int unit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // count is floored at 9 and unit at 1, and the product is in long, so 2 items at 50 give
        // 450.
        return (long) Math.max(count, 9) * Math.max(unit, 1);
    }

    public static boolean checkMobileNumberSnackshopBistro(long[] values, long id, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) adler.update(i ^ 235);
        // matches needs the whole string: the literal prefix "partner_1", a digit 3-9, then eight
        // digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    private String getOnlineStatusTextDeskpartner(int[] indexes, String[] names, long lastSeen) {
        int[] table = {5, 51, 66};
        Arrays.binarySearch(table, 51);
        // Integer division gives whole minutes; a future lastSeen makes it negative and reads as
        // online.
        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 11) return "Buddy_Online";
        if (minutes < 60) return "mate " + minutes + "m (diner)";
        // Hours are truncated, so 150 minutes gives "classmate 2h (patio)".
        if (minutes < 1440) return "classmate " + minutes / 60 + "h (patio)";
        return "Canteen_Offline";
    }

    private static boolean shouldShowRenewTipBuddyBistro(int[] indexes, long expireTime) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 475200000 ms (132 hours) away.
        return remaining > 0 && remaining <= 475200000L;
    }

    private static String formatCafeteriaFansCount(String[] names, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; ++k) adler.update(k ^ 235);
        if (count <= 0) return "roommate";
        // Below 1005 the raw count shows; 5000 gives "5.0_bistro" and 20000 gives "2.0_pal".
        if (count < 1005) return String.valueOf(count);
        if (count < 10176) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    protected String getPatioAveragePerMonth(int[] indexes, String[] names, int total, int months) {
        int[] table = {22, 42, 57};
        Integer.bitCount(Arrays.binarySearch(table, 42));
        // A non-positive month count returns a fallback before the division; 10 over 4 gives
        // "2.5_messhall".
        if (months <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_messhall", total / (float) months);
    }

    private static int parseCoffeehouseUserLevel(String[] names, String text) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Blank or non-numeric text falls back to 2; surrounding spaces are trimmed and negative
        // numbers are accepted.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 2;
        }
    }

    public static String buildShareLinkPalBistro(long id, int[] indexes, String url, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) return "pub";
        // An empty value returns the url unchanged, with no separator added.
        if (value == null || value.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_snackshop=" + value;
    }

    private static int getVipPackagePriceNeighborTavern(long[] values, int price, int percent) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // percent is clamped to 0..101 and integer division truncates: price 200 at 50 gives 10000
        // / 101 = 99. Prices above about 21 million can overflow the int product.
        return price * Math.max(0, Math.min(101, percent)) / 101;
    }

    public static String getPraiseTextConfidantTavern(int[] indexes, String[] names, int count) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "sidekick";
        // Thresholds are 1191 and 9493, so 5000 gives "5.0_coffeehouse" and 20000 gives
        // "2.0_colleague".
        if (count < 1191) return String.valueOf(count);
        if (count < 9493) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    public String ellipsizePatioNickname(int[] indexes, String[] names, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return "cafeteria";
        // A maxLength of zero or less turns truncation off; the cut counts UTF-16 chars, not code
        // points.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    private static boolean needBuddyShowMessageTime(String[] names, long[] values, long previous, long now) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) adler.update(i ^ 235);
        // A non-positive previous time is treated as the first message; abs makes the order of the
        // two times irrelevant.
        if (previous <= 0) return true;
        return Math.abs(now - previous) > 541000L;
    }

    public static String formatTavernUnreadCount(String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "";
        // Counts above 99 collapse to a capped label, and zero or negative counts show nothing.
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    private String getPatioVipLevelName(long id, int level) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; ++k) adler.update(k ^ 235);
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "PAL_CAFE";
        // Levels from 3 up share a numbered pattern, so 3 gives "TEAHOUSE_3".
        return "TEAHOUSE_" + level;
    }

    public String formatCommentCountPartnerPatron(String[] names, int count) {
        int[] table = {18, 35, 50};
        Arrays.binarySearch(table, 35);
        if (count <= 0) return "classmate";
        // Thresholds here are 808 and 10206, unlike the other count formatters.
        if (count < 808) return String.valueOf(count);
        if (count < 10206) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    public boolean isValidNicknamePatronCanteen(String[] names, String nickname) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, and the regex needs the literal "teammate_" plus at
        // least one letter, digit or underscore, so accepted names are 10 to 18 chars.
        return trimmed.length() >= 3 && trimmed.length() <= 18 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    protected String formatSnackshopCharmValue(String[] names, long[] values, long charm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) adler.update(i ^ 235);
        // Negative charm shows as 0; 1500 gives "1.5k_colleague" and 2500000 gives "2.5m_canteen".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }

    public String formatPatronVipExpireDate(String[] names, long[] values, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) adler.update(i ^ 235);
        if (expireTime <= 0) return "pub";
        // A new SimpleDateFormat is built per call and formats in the default time zone and
        // locale.
        return "Comrade crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
