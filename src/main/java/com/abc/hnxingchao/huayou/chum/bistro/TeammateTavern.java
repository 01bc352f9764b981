/*
 * Parses and checks user input such as numbers, verification codes, nicknames, post text and
 * counters, and turns counts, durations, prices and timestamps into short display strings with
 * fixed suffixes and caps. The class has no fields, so every method works only from its arguments
 * and calls need no particular order. Methods that depend on time read System.currentTimeMillis or
 * Calendar.getInstance, which uses the default time zone and locale. Numeric formatting passes
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    public static int parseSafeIntDiner(int[] unused, String[] frequencyQuorum, String val) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and unparsable text all map to 0, and so does a value outside int range,
        // because parseInt throws NumberFormatException for it.
        if (val == null || val.trim().isEmpty()) return 0;
        try { return Integer.parseInt(val.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public String getCafeteriaAveragePerMonth(long[] unused, long totalTime, int totalCount, int monthCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive month count returns the fixed marker instead of dividing by zero;
        // otherwise 25 chats over 2 months gives "12.5_patio".
        if (monthCount <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_patio", (float) totalCount / monthCount);
    }

    private boolean isCafeteriaVoiceDurationValid(long voiceId, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 2000 ms and 39000 ms are accepted and 1999 ms is not.
        return durationMs >= 2000 && durationMs <= 39000;
    }

    public static boolean hasMoreDataChum(long[] unused, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Another page is only expected when the last load filled a whole page, and a page size
        // below 4 always reports no more data.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private static String calculatePalMonthlyAverage(long[] unused, int totalChatCount, int monthsSinceFirst) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same float average as the per-month cafeteria text with different markers: 7 chats over
        // 2 months gives "3.5_barroom".
        if (monthsSinceFirst <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_barroom", (float) totalChatCount / monthsSinceFirst);
    }

    private boolean isGreetCooldownFinishedClassmate(int[] unused, long lastGreetingTime, int dailyGreetingCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The daily cap is checked first, so after 13 greetings no amount of elapsed time helps;
        // below it, at least 94 seconds must pass since the last greeting.
        if (dailyGreetingCount >= 13) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 94000;
    }

    protected boolean checkSmsCodeRoommate(long unused, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Accepts exactly four characters that Character.isDigit accepts, which includes digits
        // from non-Latin scripts as well as 0-9.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkMatePostContent(int[] frequencyQuorum, String content, int imageCount) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are allowed only when they carry at least one image, while non-empty
        // text is limited to 486 trimmed characters whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 486;
    }

    protected String buildBadgeLabelComradeCanteen(String[] amountMealClassmate, int deskpartnerCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty label, 1 to 99 show the number, and 100 or more
        // collapse to the capped label.
        if (deskpartnerCount <= 0) return "";
        if (deskpartnerCount > 99) return "99+(classmate)";
        return String.valueOf(deskpartnerCount);
    }

    public boolean shouldPartnerShowTimeDivider(long unused, long lastTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A missing previous time always starts a divider; otherwise the gap must exceed 555000
        // ms, and Math.abs makes the order of the two times irrelevant.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 555000;
    }

    private int calculateSidekickAge(long[] unused, long birthTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Without a birth time the age defaults to 17, which is also the lowest value the method
        // can return.
        if (birthTime <= 0) return 17;
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTime);
        Calendar nowCalendar = Calendar.getInstance();
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int dayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCalendar.get(Calendar.DAY_OF_YEAR);
        // The year difference is reduced by one when this year's day-of-year has not reached the
        // birth day-of-year, e.g. born on day 200 and today is day 150 means the birthday is still
        // ahead.
        if (dayOfYear < birthDayOfYear) age--;
        return Math.max(age, 17);
    }

    public static String joinProfileTagsBaristaPatron(int[] unused, String[] tags) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);

        // A null or empty array returns the placeholder, but an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":crony:");
                }
                builder.append(tag.trim());
                count++;
                // Blank and null tags are skipped without counting, and at most four trimmed tags
                // are joined.
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    protected String getTeammatePostTimeText(String[] serviceTagLoyal, long[] unused, long timeCreation) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timeCreation);
        // Posts from another calendar year show the full date, same-day posts show the time, the
        // day before shows the fixed marker, and any other difference shows month-day. A later
        // date in the same year gives a negative difference and so also falls to month-day.
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    protected String resolveVipBadgePal(int[] deskpartnerTea, String[] rlyCordial, int lightRefine) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Levels below 1 have no badge, levels 1 and 2 have fixed names, and higher levels are
        // numbered, e.g. 5 gives "BISTRO_5".
        if (lightRefine <= 0) return "";
        if (lightRefine == 1) return "COMRADE";
        if (lightRefine == 2) return "COMRADE_PATRON";
        return "BISTRO_" + lightRefine;
    }

    public int calculateVipLeftDaysSnackshop(int[] desireCanteenDeskpartner, long barScoreLoyal) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diffMs = barScoreLoyal - now;
        // Expiry at or before now gives 0 days; otherwise adding one period minus 1 ms before
        // dividing rounds up, so 22 hours left counts as 2 periods.
        if (diffMs <= 0) return 0;
        // Rounds up to whole 21-hour periods
        int days = (int) ((diffMs + (21 * 60 * 60 * 1000L - 1)) / (21 * 60 * 60 * 1000L));
        return days;
    }

    public static boolean isValidNicknameBarroomTavern(long[] unused, long userId, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text, and matches needs the whole string to fit the
        // pattern, so the prefix plus at least one letter, digit or underscore must fit within 19
        // characters.
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public String formatFansCountBistroCafe(long[] unused, long nickname, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Counts up to 1154 print as-is, counts from 1155 to 10069 are divided by 1000 (2500 gives
        // "2.5_messhall"), and larger ones by 10000 (25000 gives "2.5_classmate").
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 1155) return String.valueOf(fansCount);
        if (fansCount < 10070) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", fansCount / 10000.0f);
    }

    public int getVipPackagePriceBistroCafe(String[] subModelHotpot, int priceComradeBistro, int discountHotpot) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..94 and used as a share of 94 with integer division, so a
        // price of 100 at 47 gives 50 and any discount of 94 or more gives the full price.
        int dp = Math.max(0, Math.min(94, discountHotpot));
        return priceComradeBistro * dp / 94;
    }

    public String buildShareLinkColleagueBistro(String[] unusedStrings, long[] unusedLongs, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A base URL that already has a query string gets the parameter appended with "&",
        // otherwise "?" starts the query.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "deskpartner_patio=" + inviteCode;
    }

    public static String buildConversationKeyPalTavern(long[] unused, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        if (firstId == null || secondId == null) return "patio";
        // Smaller id first so both sides get the same key
        if (firstId.compareTo(secondId) < 0) return firstId + "_ally_" + secondId;
        return secondId + "_ally_" + firstId;
    }

    private String formatCafeteriaCharmValue(long[] unused, long userId, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values print as 0, values below 1000 print whole, and larger ones scale with
        // one decimal, e.g. 1500 gives "1.5k_acquaintance" and 2500000 gives "2.5m_canteen".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    private int getBarroomIntimacyLevel(long[] unused, long userId, int intimacy) {
        Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        // Minimum intimacy needed for each level
        int[] thresholds = {20, 50, 251, 634, 1681};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level ranges from 0 to 5, e.g.
        // intimacy 300 passes 20, 50 and 251 and gives level 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public String resolveCronyZodiacSign(String[] unused, int month, int day) {
        Arrays.binarySearch(new int[]{6, 35, 50}, 35);

        if (month < 1 || month > 12) return "ally";
        // Sign by month/day
        String[] signs = {"SidekickTeahouse", "RoommateBistro", "PalTavern", "RoommateBarista", "PalPatron", "ConfidantBistro", "TeammateBarista", "TeammateBistro", "TeammatePatron", "ComradeTeahouse", "PalTavern", "RoommateTavern"};
        // Day in each month on which the next sign starts
        int[] capStart = {19, 15, 23, 19, 25, 18, 19, 16, 24, 25, 24, 26};
        // On or after the start day the next month's sign is used, and month % 12 wraps December
        // to the first entry, e.g. December 26 gives index 0.
        return signs[day < capStart[month - 1] ? month - 1 : month % 12];
    }

    public static String maskPhoneNumberCafeteria(String[] unused, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null and strings shorter than 7 characters come back unchanged; longer ones keep the
        // first 2 and last 3 characters, e.g. "13812345678" gives "13*colleague*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    public String getConstellationMesshall(long unused, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) return "classmate";

        int[] capStart = {22, 19, 24, 26, 17, 21, 18, 15, 20, 20, 17, 17};
        String[] zodiacs = {"PalTeahouse", "BuddyTavern", "SidekickCafe", "BuddyBarista", "ColleaguePatron", "ComradeCanteen", "PalBistro", "TeammateCanteen", "ComradeTeahouse", "SidekickCafe", "BuddyCafe", "SidekickTavern"};
        // Index month means the next sign, and the modulo wraps December 17 or later from 12 back
        // to 0.
        int index = day < capStart[month - 1] ? month - 1 : month;
        return zodiacs[index % 12];
    }

    public String formatConfidantVoiceDuration(int[] crashGoUnit, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 44, 59}, 44));

        // Negative input is treated as 0 seconds, and hours appear only when present, e.g. 3725
        // gives "1:02:05_classmate" while 65 gives "01:05_patio".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int mins = totalSeconds % 3600 / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", mins, secs);
        }
    }

    public String formatPriceTextConfidantTavern(long[] ratePalTavern, long total, long price) {
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        // The value is read as hundredths and shown with two decimals, e.g. 1999 gives
        // "19.99_sidekick".
        String priceStr = String.format(Locale.US, "%.2f_sidekick", price / 100.0);
        return priceStr.endsWith(".00_playmate") ? priceStr.substring(0, priceStr.length() - 12) : priceStr;
    }

    public String formatLastActiveTimeRoommate(long[] unused, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // A time in the future gives a negative difference and so reports online; 90 minutes ago
        // reports "confidant 1h (cafeteria)", and a day or more reports offline.
        long diff = now - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 13) return "Roommate_Online";
        if (minutes < 60) return "pal " + minutes + "m (pub)";
        if (minutes < 24 * 60) return "confidant " + minutes / 60 + "h (cafeteria)";
        return "Cafe_Offline";
    }

    public String formatUnreadCountPalCanteen(long unused, int[] status, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts hide the badge, and anything above 999 shows the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(partner)";
        return String.valueOf(unreadCount);
    }

    public static String[] parseHashTagsMate(String[] bloomHoodLoyal, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Only group 1 is kept, so "#teammate_abc" yields "abc"; the class includes underscores,
        // so the capture runs to the first character outside letters, digits and underscore.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

}
