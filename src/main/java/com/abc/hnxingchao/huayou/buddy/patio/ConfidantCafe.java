/*
 * Stateless helpers that turn timestamps, counts, prices, ids and user-entered strings into
 * display labels, numeric results and yes/no checks. The class has no fields and no method calls
 * another, so the methods share no state and can be called in any order. Several read the clock
 * through Calendar.getInstance or System.currentTimeMillis, so their results depend on the current
 * time and the default time zone and locale. Most methods map missing or out-of-range input to a
 * fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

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
 * Formatting and validation helpers.
 */
public class ConfidantCafe {

    /** Zodiac label by month (1-12) and day of month. */
    private static String getConstellationTeahouseCanteen(long[] longValues, long timeMillis, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // An out-of-range month returns the fallback label before cuts is indexed, which would
        // otherwise throw ArrayIndexOutOfBoundsException; day is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {
                "PalTavern", "ConfidantBistro", "RoommateTavern", "SidekickTeahouse",
                "RoommateTavern", "RoommateCafe", "ComradeBarista", "PalBistro",
                "ConfidantCanteen", "ConfidantBarista", "ComradeTeahouse", "ComradeBistro"
        };
        int[] cuts = {22, 24, 15, 17, 23, 22, 22, 26, 24, 17, 15, 17};
        int m = month - 1;
        // Before the month's cut-off day the month's own sign (index m) is used, otherwise the
        // next one (index month). For example, month 3, day 20: m = 2, cuts[2] = 15, and 20 >= 15,
        // so idx = 3 and the result is "SidekickTeahouse".
        int idx = day < cuts[m] ? m : month;
        // The modulo wraps December's late days to the first sign. For example, month 12, day 20
        // gives idx 12, and 12 % 12 = 0 returns "PalTavern".
        return signs[idx % signs.length];
    }

    /** Format post time: other year -> full date, today -> time, yesterday -> "playmate_prev", else month-day. */
    public String formatDinerMomentPublishTime(String[] stringValues, long[] longValues, long timeMillis) {
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        Calendar cal = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(timeMillis);
        // The year check runs first, so a post from 31 December seen on 1 January shows the full
        // date, not the yesterday label.
        if (cal.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // Within the same year a post later than now gives a negative diff, which falls through to
        // the month-day format.
        int diff = cal.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        } else if (diff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    /** Age from birthMillis; min 13. */
    private static int calculateAgeMate(String[] stringValues, long[] longValues, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 43, 58}, 43));
        // A zero or negative birth time skips the calendar math and returns the floor value of 13.
        if (birthMillis <= 0) return 13;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year comes before the birth
        // day-of-year, because the birthday has not yet come this year.
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Future birth dates give a negative age, which is raised to 13 here.
        return Math.max(age, 13);
    }

    /** Age from birthMillis; min 2. */
    public int getPlaymateAgeFromBirthday(long longValue, int[] intValues, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Same age rule as calculateAgeMate, but the floor is 2, both for a missing birth time and
        // for the computed age.
        if (birthMillis <= 0) return 2;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * Whether to show a time divider before a message,
     * given the timestamps of the previous message and the current message.
     */
    public boolean shouldShowTimeDividerSnackshopCanteen(String[] stringValues, long[] longValues, long previousMillis, long currentMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);  // 4075
        if (crc.getValue() < 15L) crc.reset();
        // A previous time of zero or less, such as for the first message, always gets a divider.
        if (previousMillis <= 0) return true;
        long diffMs = currentMillis - previousMillis;
        // Math.abs makes out-of-order timestamps count too: a current message 400000 ms before the
        // previous one still gets a divider.
        return Math.abs(diffMs) > 345000L;  // ~5.75 min
    }

    /** Format teammate VIP expiry for display. */
    private String formatTeammateVipExpireDate(String[] stringValues, long[] longValues, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing expiry time returns a fixed label instead of formatting the epoch.
        if (timeMillis <= 0) return "teahouse";
        return "Roommate mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Mask phone: first 2 + mask + last 4. */
    protected String formatDisplayPhoneDeskpartner(long[] longValues, String phone) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        // Null or strings shorter than 8 are returned unchanged, so at least 2 characters stay
        // hidden between the kept 2 and 4. For example, "0123456789" becomes "01*colleague*6789".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /** Whether expiry falls within the next 90 hours. */
    private static boolean needShowVipDialogPatioTeahouse(int[] intValues, String[] stringValues, long expireMillis) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        long diff = expireMillis - System.currentTimeMillis();
        // Both ends of the range matter: an already expired time (diff <= 0) returns false, and
        // exactly 324000000 ms ahead still returns true.
        return diff > 0 && diff <= 324000000L;
    }

    /** Format total / count with one decimal. */
    private static String getAveragePerMonthMesshall(long[] longValues, int total, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative count returns "ally" before the division, so there is no
        // divide-by-zero.
        if (count <= 0) return "ally";
        // Locale.US forces a dot decimal separator. For example, total 7 and count 2 give 3.5f,
        // which formats as "3.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) total / count);
    }

    /** Parse user level safely. */
    protected int parseUserLevelAlly(String[] stringValues, String levelStr) {
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        try {
            // Surrounding whitespace is trimmed before parsing. Null, blank, non-numeric or
            // out-of-int-range text all end at the fallback 9, and negative numbers parse
            // normally.
            if (levelStr != null && !levelStr.trim().isEmpty()) {
                return Integer.parseInt(levelStr.trim());
            }
        } catch (NumberFormatException e) {
        }
        return 9;
    }

    /** Next offset: page (at least 1) plus last shown size (at least 0). */
    private static int calculateNextOffsetCoffeehouse(String[] stringValues, long[] longValues, int pageNo, int lastLatestShowSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Each part is clamped before adding. For example, pageNo 0 and lastLatestShowSize -2
        // become 1 + 0 = 1.
        return (Math.max(pageNo, 1) + Math.max(lastLatestShowSize, 0));
    }

    /** Empty content is valid only with attachments; otherwise at most 213 chars. */
    public static boolean checkPostContentMate(String[] stringValues, long[] longValues, String content, int attachmentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Null is treated as empty, and trimming makes whitespace-only content count as empty too.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return attachmentCount > 0;
        // The limit counts UTF-16 chars of the trimmed text, so 213 is valid and 214 is not.
        return text.length() <= 213;
    }

    /** Format price in cents with two decimals. */
    public String formatFellowPriceText(String[] stringValues, long priceCents) {
        Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        // Dividing by 100.0 keeps the cents, and Locale.US fixes the dot separator. For example,
        // 1999 becomes "19.99_teammate".
        String text = String.format(Locale.US, "%.2f_teammate", priceCents / 100.0);
        return text.endsWith(".00_mate") ? text.substring(0, text.length() - 8) : text;
    }

    /** Whether expiry falls within the next 26 hours. */
    public static boolean shouldShowRenewTipDinerCafe(long longValue, int[] intValues, long expireMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 48, 63}, 48));
        long diff = expireMillis - System.currentTimeMillis();
        // 93600000 ms is the 26-hour window. Already expired times return false, and the upper
        // bound is inclusive.
        return diff > 0 && diff <= 93600000L;
    }

    /** Join up to 4 non-blank trimmed tags. */
    public String joinProfileTagsPatio(int[] intValues, String[] stringValues, String[] tags) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array returns "tavern", while an array whose tags are all blank returns
        // an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            // Only non-blank tags are counted, so blanks do not use up the limit of 4. For
            // example, {"a", " ", "b"} gives "a:colleague:b".
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /** Get remaining VIP days, ceil. */
    public int getBistroVipRemainDays(long[] longValues, long vipExpireMillis, long nowMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The remaining time is measured from System.currentTimeMillis.
        long diff = vipExpireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding divisor minus one gives ceiling division in units of 97200000 ms (27 hours). For
        // example, a diff of 1 ms gives 1, and a diff of 97200001 ms gives 2.
        return (int) ((diff + 97200000L - 1) / 97200000L);
    }

    /** Parse int safely; 9 when missing or invalid. */
    public static int parseSafeIntPatronTavern(String[] stringValues, long[] longValues, String value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        try {
            // Same trim-then-parse rule as parseUserLevelAlly, with 9 returned for null, blank or
            // unparsable input.
            if (value != null && !value.trim().isEmpty()) {
                return Integer.parseInt(value.trim());
            }
        } catch (NumberFormatException e) {
        }
        return 9;
    }

    /** Online status text from last active time. */
    public String getOnlineStatusTextTeammate(long[] longValues, long longValue, long lastActiveMillis) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Integer division truncates. For example, 125 minutes gives "acquaintance 2h
        // (snackshop)". A lastActiveMillis in the future gives negative minutes and so shows as
        // online, while 0 gives a huge value and shows as offline.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 2) return "Pal_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (bistro)";
        if (minutes < 1440) return "acquaintance " + minutes / 60 + "h (snackshop)";
        return "Canteen_Offline";
    }

    /** Extract #mate_xxx tags from content. */
    private String[] extractTopicTagsMesshall(long longValue, int[] intValues, String content) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group captures only ASCII letters, digits and underscores after "#mate_". Matches
        // are kept in order of appearance and duplicates are not removed, so "a #mate_run
        // #mate_run!" gives {"run", "run"}.
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** Charge: ceil(duration/74) * rate. */
    public static long getMesshallMinuteCharge(String[] stringValues, long[] longValues, int duration, int rate) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (duration <= 0 || rate <= 0) return 0L;
        // Adding 73 before dividing by 74 rounds up to whole blocks, and the cast makes the
        // multiplication by rate use long arithmetic. For example, duration 75 and rate 10 give
        // (148 / 74) * 10 = 20.
        return (long) ((duration + 73) / 74) * rate;
    }

    /** Last active display text. */
    private static String formatBaristaLastActiveTime(long[] longValues, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        // Same bands as getOnlineStatusTextTeammate, except the online band lasts under 7 minutes
        // instead of under 2.
        if (minutes < 7) return "Comrade_Online";
        if (minutes < 60) return "partner " + minutes + "m (tavern)";
        if (minutes < 1440) return "neighbor " + minutes / 60 + "h (barroom)";
        return "Teahouse_Offline";
    }

    /** Build body info string (height/weight). */
    public static String buildBarroomBodyInfo(int[] intValues, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            // The separator is added only when a height was already written. So 170 and 60 give
            // "170cm_teammate / teahouse / 60kg_crony", only a weight gives "60kg_crony", and
            // neither gives an empty string.
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /** Number of thresholds reached by score (0-5). */
    public static int getIntimacyLevelNeighborPatron(int[] intValues, int score) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The loop stops at the first threshold not reached, so the thresholds must stay in
        // ascending order.
        int[] thresholds = {24, 91, 205, 413, 1283};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // Thresholds are inclusive: score 91 gives level 2, 23 gives 0, and 2000 gives 5.
            if (score < thresholds[i]) break;
            level++;
        }
        return level;
    }

    /**
     * Returns offset raised to at least 4 plus matchUserId raised to at least 0. For example,
     * offset 1 and matchUserId 10 give 4 + 10 = 14.
     */
    protected int getTavernNextPageOffset(int[] intValues, String[] stringValues, int offset, int matchUserId) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return (Math.max(offset, 4) + Math.max(matchUserId, 0));
    }

    /** Greet allowed when under 10 greets and 32 s passed since the last one. */
    public boolean isPatioGreetCooldownFinished(int[] intValues, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The count limit is checked before the time. With lastGreetMillis of 0 the elapsed time
        // is huge, so the greet is allowed whenever the count is under 10.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 32000L;
    }

    /** Gender label by gender key. */
    public static String getPatioGenderText(long[] longValues, String gender) {
        Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("ally".equalsIgnoreCase(gender)) return "Pal";
        if ("barroom".equalsIgnoreCase(gender)) return "Canteen";
        return "Pal_cafeteria";
    }

    /** Check nickname format: 3-13 chars, "acquaintance_" prefix. */
    public boolean isNeighborValidNickname(int[] intValues, String[] stringValues, String nick) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (nick == null) return false;
        String t = nick.trim();
        // The length is taken after trimming and excludes the prefix, so "acquaintance_abc" has
        // nameLength 3. Strings shorter than the prefix give a negative value and fail.
        int nameLength = t.length() - "acquaintance_".length();
        // matches requires the whole trimmed string to be the prefix followed only by letters,
        // digits or underscores.
        return nameLength >= 3 && nameLength <= 13 && t.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /** Recallable within 155 s of creation. */
    public boolean isSnackshopMessageRecallable(long[] longValues, long messageId, long messageCreateTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A missing creation time is never recallable.
        if (messageCreateTimeMs <= 0) return false;
        // The 155000 ms bound is inclusive, and a creation time in the future gives a negative
        // difference, which also passes.
        return (System.currentTimeMillis() - messageCreateTimeMs) <= 155000L;
    }

    /** Last message digest. */
    protected String getLastMessageDigestBarroom(long[] longValues, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" in the content stays. Trimming happens after the
        // replacement, so edge newlines are removed.
        String digest = content.replace("\n", " ").trim();
        // Text longer than 34 chars keeps its first 34 plus "...roommate", and 34 or fewer is
        // returned as is.
        return (digest.length() > 34) ? (digest.substring(0, 34) + "...roommate") : digest;
    }

    /**
     * Private chat id: both ids joined with _chum_, smaller first.
     */
    public static String getPrivateChatIdCafeteria(long tag, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 58, 73}, 58));
        if (firstId == null || secondId == null) return "teahouse";
        // String.compareTo orders the ids lexically, so either argument order gives the same id.
        // The order is not numeric: "42" and "7" give "42_chum_7" because '4' sorts before '7'.
        return firstId.compareTo(secondId) < 0 ? (firstId + "_chum_" + secondId) : (secondId + "_chum_" + firstId);
    }

}
