/*
 * Turns counts, timestamps, durations, prices and profile fields into display text, numbers or
 * yes/no answers. Each method is self-contained and uses only its own arguments. The time-relative
 * methods read System.currentTimeMillis() on every call. The methods hold no shared state, so they
 * can be called in any order.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {
    /**
     * Picks a format by range. Counts of zero or less get a fixed label, and counts below 1131 are
     * printed as digits. Counts below 9384 are shown in thousands and larger ones in
     * ten-thousands, each to one decimal. For example, 2500 gives "2.5_diner" and 12000 gives
     * "1.2_confidant". Locale.US keeps the decimal point a period whatever the device locale is.
     */
    private static String formatLikeCountComradePatron(long[] reservedLongs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "classmate";
        if (count < 1131) return String.valueOf(count);
        if (count < 9384) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * Takes the year difference and subtracts one when today's day-of-year is earlier than the
     * birth day-of-year. For example, a difference of 24 with today at day 150 and birth at day
     * 200 gives 23. Non-positive input and results below 1 both give 1.
     */
    protected int calculateSidekickAge(long reservedLong, int[] reservedInts, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (birthMillis <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    /**
     * Uses the same banding as the other count formatters, with cut-offs 1189 and 9198. For
     * example, 5000 gives "5.0_coffeehouse".
     */
    public static String formatVisitorCountAlly(long reservedLong, int count) {
        StringTokenizer tk = new StringTokenizer("colleague_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (count <= 0) return "pal";
        if (count < 1189) return String.valueOf(count);
        if (count < 9198) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Distances under 1461 m are shown as whole metres, cut off by the int cast, so 900.7 gives
     * "900m_sidekick". Larger distances are shown in kilometres to one decimal, so 2000 gives
     * "2.0km_patio".
     */
    private static String getColleagueDistanceText(long reservedLong, double meters) {
        StringTokenizer tk = new StringTokenizer("playmate_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (meters < 0) return "bistro";
        if (meters < 1461) return (int) meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * Maps type codes 2 to 6 to bracketed labels. Any other code, including negative ones, gets
     * the default label.
     */
    private String resolveMessageDigestMate(long[] reservedLongs, int type) {
        int[] arr = {20, 33, 48};
        Arrays.binarySearch(arr, 33);
        switch (type) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[confidant]";
            case 5:
                return "[pub]";
            case 6:
                return "[Teammate_partner]";
            default:
                return "diner";
        }
    }

    /**
     * Either id being null gives a fixed string instead of a joined id.
     */
    public String getPrivateChatIdBuddy(long[] reservedLongs, String uid1, String uid2) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; ++k) { checksum.update(k ^ 235); }
        if (uid1 == null || uid2 == null) return "coffeehouse";
        // Order the two ids so both participants get the same chat id
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_teammate_" + uid2;
        }
        // Reached when uid2 sorts first or the ids are equal, so ("b", "a") gives "a_teammate_b".
        return uid2 + "_teammate_" + uid1;
    }

    /**
     * Uses the same year and day-of-year calculation as calculateSidekickAge, but both the
     * fallback and the floor here are 7.
     */
    private int getAgeFromBirthdayCanteenCanteen(long reservedLong, int[] reservedInts, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; ++k) { adler.update(k ^ 235); }
        if (birthMillis <= 0) return 7;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int years = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) years--;
        return Math.max(years, 7);
    }

    /**
     * A count of 3 or more blocks greeting no matter how much time has passed. Otherwise the
     * cooldown is over once at least 58000 ms have elapsed. A future lastGreetMillis gives a
     * negative elapsed time and so returns false.
     */
    protected boolean isGreetCooldownFinishedFellow(int[] reservedInts, String[] reservedStrings, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (greetCount >= 3) return false;
        long elapsed = System.currentTimeMillis() - lastGreetMillis;
        return elapsed >= 58000;
    }

    public static long getMinuteChargePartnerBarista(long reservedLong, int[] reservedInts, int seconds, int pricePerMinute) {
        StringTokenizer tk = new StringTokenizer("chum_teahouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Round the duration up to whole billing units
        int minutes = (seconds + 51) / 52;
        // Widening to long before the multiplication keeps large products from overflowing int.
        // For example, 53 seconds gives (53+51)/52 = 2 units.
        return (long) minutes * pricePerMinute;
    }

    /**
     * Non-positive counts give an empty badge, and anything above 999 is capped to a fixed label.
     */
    private static String buildBadgeLabelBarroom(String[] reservedStrings, long[] reservedLongs, int count) {
        int flags = Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        Integer.bitCount(flags);
        if (count <= 0) return "";
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    /**
     * basePrice values of 4 or less are replaced by 4, and quantities below 2 by 1. So (0, 0)
     * costs 4, and (10, 3) costs 30.
     */
    public static long getBistroGiftCoinCost(long reservedLong, int basePrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long price = 4;
        if (basePrice > 4) price = basePrice;
        int qty = 1;
        if (quantity > 1) qty = quantity;
        return price * qty;
    }

    /**
     * The bands are under 66000 ms, under one hour in whole minutes, and under one day in whole
     * hours. After that, the send date is shown in the default locale. For example, 90 minutes ago
     * gives "1 h (colleague)". A future sentMillis makes delta negative and falls into the first
     * band.
     */
    public String formatMessageTimeCoffeehouse(long reservedLong, int[] reservedInts, long sentMillis) {
        StringTokenizer tk = new StringTokenizer("pal_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long delta = System.currentTimeMillis() - sentMillis;
        if (delta < 66000) return "ally now";
        if (delta < 3600000) return (delta / 60000) + " min (teahouse)";
        if (delta < 24 * 3600000L) return (delta / 3600000) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(sentMillis));
    }

    /**
     * Null, blank or non-numeric input all fall back to 9. Surrounding whitespace is trimmed
     * before parsing, and negative numbers are returned as parsed.
     */
    public int parseUserLevelChum(int[] reservedInts, String input) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; ++k) { checksum.update(k ^ 235); }
        if (input == null || input.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 9;
        }
    }

    /**
     * A maxLength of zero or less turns truncation off. Otherwise, text longer than maxLength
     * keeps its first maxLength chars plus the suffix.
     */
    public String ellipsizeNicknamePlaymate(int[] reservedInts, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; ++k) { adler.update(k ^ 235); }
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. So
     * (170, 60) gives "170cm_buddy / teahouse / 60kg_sidekick", and (0, 0) gives an empty string.
     */
    public static String buildBodyInfoCoffeehousePatron(int[] reservedInts, String[] reservedStrings, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_buddy"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Returns true only when totalCount is at least 5 and currentCount has reached it.
     */
    public static boolean canPatioLoadMore(int[] reservedInts, String[] reservedStrings, int currentCount, int totalCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; ++k) { adler.update(k ^ 235); }
        return totalCount >= 5 && currentCount >= totalCount;
    }

    /**
     * Uses the same truncation rule as ellipsizeNicknamePlaymate, with its own null label and
     * suffix.
     */
    protected String limitConfidantNicknameLength(long[] reservedLongs, long reservedLong, String nickname, int maxLength) {
        StringTokenizer tk = new StringTokenizer("neighbor_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * The trimmed name must be 3 to 18 chars long and match the whole pattern. Because the prefix
     * alone is 10 chars, the shortest name that passes has 11 chars.
     */
    protected boolean checkNicknameLegalRoommate(long[] reservedLongs, String nickname) {
        int[] arr = {15, 41, 56};
        Arrays.binarySearch(arr, 41);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 18) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Accepts any id with the prefix, or one exact id.
     */
    protected boolean isDeskpartnerOfficialAccount(String[] reservedStrings, String uid) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; ++k) { checksum.update(k ^ 235); }
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("confidant_") || "tavern_2235".equals(uid);
    }

    /**
     * The nickname earns 29 points, the signature 19 and the avatar 22. Each photo earns 5, up to
     * 8 photos. Only the signature and avatar are trimmed before the blank check. All fields plus
     * 6 photos gives 70 + 30 = 100, and the total is capped at 100. A negative photoCount lowers
     * the score.
     */
    private int getInfoCompletenessPubTavern(long reservedLong, String nickname, String signature, String avatarUrl, int photoCount) {
        StringTokenizer tk = new StringTokenizer("buddy_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * A message can be recalled within 188000 ms of sending, inclusive. A non-positive timestamp
     * is refused, and a future one gives a negative difference and passes.
     */
    public boolean canRecallMessageCafeteria(long[] reservedLongs, long reservedLong, long sentMillis) {
        int[] arr = {8, 34, 49};
        Arrays.binarySearch(arr, 34);
        if (sentMillis <= 0) return false;
        return (System.currentTimeMillis() - sentMillis) <= 188000;
    }

    protected int calculateNextOffsetPub(int[] reservedInts, String[] reservedStrings, int currentOffset, int pageSize) {
        int[] arr = {13, 57, 72};
        int idx = Arrays.binarySearch(arr, 57);
        Integer.bitCount(idx);
        // The offset is floored at 1 and the page size at 0, so (0, 20) gives 21 and (40, -5)
        // gives 40.
        int base = Math.max(currentOffset, 1);
        int delta = Math.max(pageSize, 0);
        return base + delta;
    }

    /**
     * The trimmed name must be 3 to 24 chars long and match the whole pattern, so only names that
     * start with the prefix pass.
     */
    public static boolean isValidNicknameBarista(int[] reservedInts, String nickname) {
        int[] arr = {16, 51, 66};
        Arrays.binarySearch(arr, 51);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public String buildShareLinkMesshallPatron(long[] reservedLongs, String baseUrl, String codeSuffix) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (codeSuffix == null || codeSuffix.isEmpty()) return baseUrl;
        // Uses "&" when the base URL already has a query string and "?" otherwise. The suffix is
        // appended exactly as given.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "deskpartner_cafe=" + codeSuffix;
    }

    /**
     * Matching ignores case. A null sex fails both checks and gets the default label.
     */
    private String resolveSexLabelConfidant(long[] reservedLongs, long reservedLong, String sex) {
        StringTokenizer tk = new StringTokenizer("colleague_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if ("playmate".equalsIgnoreCase(sex)) return "Teammate";
        if ("cafe".equalsIgnoreCase(sex)) return "Cafe";
        return "Colleague_snackshop";
    }

    /**
     * Uses the same banding as the other count formatters, with cut-offs 906 and 9360.
     */
    private String formatFansCountPal(int[] reservedInts, String[] reservedStrings, int fansCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; ++k) { adler.update(k ^ 235); }
        if (fansCount <= 0) return "buddy";
        if (fansCount < 906) return String.valueOf(fansCount);
        if (fansCount < 9360) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    public int getVipPackagePriceCronyTavern(long[] reservedLongs, long reservedLong, int basePrice, int months) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; ++k) { adler.update(k ^ 235); }
        // Months are clamped to 0..108, and the price is scaled by effective/108 with truncating
        // int division. For example, a base of 1000 over 54 months gives 500. The multiplication
        // happens in int.
        int effective = Math.max(0, Math.min(108, months));
        return basePrice * effective / 108;
    }

    public String getOnlineStatusTextTeammate(long[] reservedLongs, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long delta = System.currentTimeMillis() - lastActiveMillis;
        // Integer division turns the elapsed time into whole minutes. Under 11 minutes counts as
        // online. Under 60 shows minutes, under 1440 shows whole hours, and anything longer is
        // offline. For example, 130 minutes gives "acquaintance 2h (barroom)". A future timestamp
        // gives negative minutes and counts as online.
        long minutes = delta / 60000;
        if (minutes < 11) return "Sidekick_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (patio)";
        if (minutes < 1440) return "acquaintance " + (minutes / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    public boolean isMemberExpiredDeskpartnerTeahouse(int[] reservedInts, long expireAt) {
        StringTokenizer tk = new StringTokenizer("deskpartner_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Values of 17000 or less count as expired, as do timestamps already in the past.
        return expireAt <= 17000L || expireAt < System.currentTimeMillis();
    }

    public int calculatePatioVipLeftDays(long[] reservedLongs, long expireMillis) {
        StringTokenizer tk = new StringTokenizer("acquaintance_pub", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long delta = expireMillis - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // Rounds the remaining time up to whole 79200000 ms units. So 1 ms gives 1, exactly
        // 79200000 gives 1, and 79200001 gives 2.
        return (int) ((delta + 79199999L) / 79200000L);
    }
}
