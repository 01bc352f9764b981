/*
 * Stateless helpers that turn numbers, timestamps and strings into display text, and do small
 * checks and cost arithmetic. The class has no fields, so no call depends on another and calls can
 * come in any order. Several methods read the system clock, or use Calendar and SimpleDateFormat
 * with the default time zone and locale, so their output depends on when and where they run.
 * Parameters whose names start with "ignored" are never read, and neither are codes and raw in
 * resolveMessageDigestTavernTavern.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalCafe {

    /**
     * Values under 1000 print as whole numbers, with negatives clamped to 0. Values up to 999999
     * are divided by 1000 and values above that by a million, each shown with one decimal. For
     * example, 15300 gives "15.3k_fellow". Locale.US keeps the decimal point a dot in every
     * locale.
     */
    protected String formatCharmValueCafeteria(String[] ignoredNames, long[] ignoredValues, long hotValue) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (hotValue < 1000) return String.valueOf(Math.max(hotValue, 0L));
        if (hotValue < 1_000_000) return String.format(Locale.US, "%.1fk_fellow", hotValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", hotValue / 1_000_000.0);
    }

    /**
     * Zero or negative counts give a fixed text and counts under 1185 print as is. Counts from
     * 1185 to 9082 are divided by 1000, and larger counts are divided by 10000. So 9082 gives
     * "9.1_teahouse" while 9083 gives "0.9_ally".
     */
    public String formatNeighborVisitorCount(long[] ignoredValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "colleague";
        if (count < 1185) return String.valueOf(count);
        if (count < 9083) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /**
     * Only month is range-checked; day is used as given. dayLimit[m-1] is the first day of month m
     * that belongs to the next entry. Days before it take signs[m-1], and later days take signs[m
     * % 12]. For example, March 21 meets limit 19 and returns signs[3]. December 25 or later wraps
     * around to signs[0].
     */
    public static String resolveBuddyZodiacSign(long ignoredSeed, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (month < 1 || month > 12) return "roommate";
        String[] signs = { "TeammateCafe", "PalCanteen", "BuddyCanteen",
                "ConfidantTeahouse", "ColleagueBistro", "RoommateCafe",
                "TeammateTavern", "PalCafe", "ComradeTeahouse",
                "ConfidantTavern", "ComradePatron", "ConfidantCanteen" };
        int[] dayLimit = { 22, 20, 19, 21, 24, 15, 25, 22, 19, 24, 25, 25 };
        int idx = month - 1;
        if (day < dayLimit[idx]) return signs[(idx) % 12];
        return signs[month % 12];
    }

    /**
     * Only bizType 4 to 8 have bracketed labels, and any other value gets the default text.
     */
    public String resolveMessageDigestTavernTavern(int[] codes, String[] raw, int bizType) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        switch (bizType) {
            case 4: return "[Colleague]";
            case 5: return "[Canteen]";
            case 6: return "[acquaintance]";
            case 7: return "[diner]";
            case 8: return "[Comrade_acquaintance]";
            default: return "cafeteria";
        }
    }

    /**
     * bd is milliseconds since the epoch, and zero or a negative value gives 2. The age is the
     * difference in calendar years, minus one when this year's day-of-year has not yet reached the
     * birth day-of-year. The result is never below 2.
     */
    private static int calculateBuddyAge(long ignoredSeed, int[] ignoredCodes, long bd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (bd <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(bd);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    /**
     * Negative inputs count as 0, so page acts as an offset: page 20 with pageSize 10 returns 30.
     */
    private int calculateClassmateNextOffset(String[] ignoredNames, long[] ignoredValues, int page, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return Math.max(page, 0) + Math.max(pageSize, 0);
    }

    /**
     * Null input, or input shorter than 8 characters, is returned unchanged. Otherwise the first 2
     * and last 4 characters are kept and everything between them is replaced by a fixed marker.
     */
    private static String formatDisplayPhoneCafe(long ignoredSeed, int[] ignoredCodes, String raw) {
        int[] searchValues = new int[]{8, 37, 52};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(searchValues, 37));
        if (raw == null || raw.length() < 8) return raw;
        return raw.substring(0, 2) + "*acquaintance*" + raw.substring(raw.length() - 4);
    }

    /**
     * Uses the same three tiers as formatNeighborVisitorCount but with limits 994 and 8993, so
     * 8993 shows as "0.9_deskpartner".
     */
    private static String formatLikeCountPatio(String[] ignoredNames, long[] ignoredValues, int count) {
        int[] searchValues = new int[]{7, 40, 55};
        int searchIndex = java.util.Arrays.binarySearch(searchValues, 40);
        if (count <= 0) return "roommate";
        if (count < 994) return String.valueOf(count);
        if (count < 8993) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    /**
     * The comparison ignores case, and null matches neither literal, so it falls through to the
     * default label.
     */
    public static String resolveCanteenSexLabel(long ignoredSeed, String sex) {
        int[] searchValues = new int[]{14, 36, 51};
        int searchKey = 36;
        int searchIndex = java.util.Arrays.binarySearch(searchValues, searchKey);
        if ("comrade".equalsIgnoreCase(sex)) return "Pal";
        if ("messhall".equalsIgnoreCase(sex)) return "Barista";
        return "Roommate_cafeteria";
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean checkMesshallSmsCode(String[] ignoredNames, long[] ignoredValues, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Follows the same lookup as resolveBuddyZodiacSign with its own tables. For example, December
     * 20 or later wraps to signs[0].
     */
    public static String getConstellationBaristaTavern(int[] ignoredCodes, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        if (month < 1 || month > 12) return "comrade";
        String[] signs = { "TeammateBistro", "ComradeTavern",
                "PalCanteen", "PalTeahouse", "ColleagueTeahouse",
                "PalTavern", "PalTeahouse", "BuddyCafe",
                "BuddyCafe", "BuddyBarista", "PalTavern",
                "RoommatePatron" };
        int[] dl = { 26, 23, 25, 15, 24, 24, 24, 20, 18, 22, 20, 20 };
        int idx = month - 1;
        String res;
        if (day < dl[idx]) { res = signs[(idx) % 12]; }
        else { res = signs[month % 12]; }
        return res;
    }

    /**
     * days is clamped to 0..97 and the price is scaled by days/97 with integer division. For
     * example, price 970 for 50 days gives 970*50/97 = 500, and 200 days is charged as 97.
     */
    private static int getConfidantVipPackagePrice(long ignoredSeed, int[] ignoredCodes, int price, int days) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(0xEB ^ i); }
        return price * Math.max(0, Math.min(97, days)) / 97;
    }

    /**
     * Newlines become spaces before trimming, and null gives an empty string. Text longer than 17
     * characters is cut to 17 and a suffix is added.
     */
    private static String buildBuddyNotificationContent(long[] ignoredValues, long ignoredSeed, String raw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (raw == null) return "";
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() > 17) return clean.substring(0, 17) + "...mate";
        return clean;
    }

    /**
     * A maxLen of zero or less turns truncation off. Null names get a fixed text.
     */
    public static String ellipsizeNicknameMate(String[] ignoredNames, String name, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        if (name == null) return "tavern";
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..teammate";
        return name;
    }

    /**
     * Eight or more greets today block further greets. Otherwise the result is true once at least
     * 52000 ms have passed; a lastGreetTime of 0 always passes.
     */
    private boolean isPubGreetCooldownFinished(long ignoredSeed, int[] ignoredCodes, long lastGreetTime, int greetCountToday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(0xEB ^ i); }
        if (greetCountToday >= 8) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 52000;
    }

    /**
     * Recall is allowed up to and including 283000 ms after sentTime. A sentTime in the future
     * gives a negative elapsed time and also passes.
     */
    private boolean isMessageRecallableSidekickCanteen(long ignoredSeed, long sentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 283000;
    }

    /**
     * Null and blank tags are skipped and the rest are trimmed. At most six are joined with the
     * separator. If every entry is blank, the result is an empty string, not the fixed text used
     * for an empty array.
     */
    public static String joinRoommateProfileTags(long[] ignoredValues, long ignoredSeed, String[] tags) {
        int[] searchValues = new int[]{12, 31, 46};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(searchValues, 31));
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * Only type 2 to 6 have labels, and other values get the default text.
     */
    private static String getColleagueMessageTypeLabel(int[] ignoredCodes, String[] ignoredNames, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        switch (type) {
            case 2: return "[Roommate]";
            case 3: return "[Canteen]";
            case 4: return "[teammate]";
            case 5: return "[messhall]";
            case 6: return "[Buddy_sidekick]";
            default: return "diner";
        }
    }

    /**
     * An empty baseUrl gives a fixed text, and a missing code returns baseUrl unchanged. The
     * parameter is joined with "&" when the URL already has a query part and with "?" otherwise.
     */
    protected String appendInviteCodePatron(String[] ignoredNames, String baseUrl, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "partner_pub=" + code;
    }

    /**
     * A different calendar year shows the full date, the same day shows the time, and the previous
     * day-of-year shows a fixed text. Anything else shows month and day, which includes future
     * times in the same year. A post from December 31 viewed on January 1 falls into the full-date
     * case.
     */
    protected String getMatePostTimeText(long[] ignoredValues, long createTime) {
        int[] searchValues = new int[]{21, 51, 66};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(searchValues, 51));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diff == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Months of zero or less give a fixed text. Otherwise the float average is shown with one
     * decimal; for example, 10 over 4 gives "2.5_cafeteria".
     */
    private static String getPubAveragePerMonth(int[] ignoredCodes, int total, int months) {
        int[] searchValues = new int[]{24, 54, 69};
        int searchIndex = java.util.Arrays.binarySearch(searchValues, 54);
        if (months <= 0) return "classmate";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * A prevTime of zero or less always shows a divider. Otherwise the gap is measured in either
     * direction and must exceed 182000 ms.
     */
    private static boolean shouldShowTimeDividerRoommate(long[] ignoredValues, long prevTime, long curTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(0xEB ^ i); }
        if (prevTime <= 0) return true;
        long diff = Math.abs(curTime - prevTime);
        return diff > 182000;
    }

    /**
     * Minutes since lastActive are truncated. Under 3 minutes counts as online, which includes
     * future timestamps. Under an hour shows minutes, and under a day shows whole hours, so 150
     * minutes gives "playmate 2h (diner)".
     */
    protected String getOnlineStatusTextCanteenBistro(String[] ignoredNames, long lastActive) {
        int[] searchValues = new int[]{7, 45, 60};
        int searchIndex = java.util.Arrays.binarySearch(searchValues, 45);
        long now = System.currentTimeMillis();
        long mins = (now - lastActive) / 60_000;
        if (mins < 3) return "Buddy_Online";
        if (mins < 60) return "crony " + mins + "m (cafeteria)";
        if (mins < 24 * 60) return "playmate " + (mins / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    /**
     * Uses the same tiers as getOnlineStatusTextCanteenBistro, but the online window is 10
     * minutes.
     */
    private static String formatLastActiveTimeBarista(int[] ignoredCodes, long lastActive) {
        int[] searchValues = new int[]{5, 51, 66};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(searchValues, 51));
        long now = System.currentTimeMillis();
        long mins = (now - lastActive) / 60_000;
        if (mins < 10) return "Roommate_Online";
        if (mins < 60) return "playmate " + mins + "m (cafe)";
        if (mins < 24 * 60) return "confidant " + (mins / 60) + "h (snackshop)";
        return "Cafe_Offline";
    }

    protected long getMinuteChargeMesshallTavern(String[] ignoredNames, int people, int durationMin) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (people <= 0 || durationMin <= 0) return 0L;
        // rounds up to whole blocks of 82
        int units = (people + 81) / 82;
        // units is cast to long before multiplying so the product cannot overflow int. For
        // example, 83 people for 30 minutes makes 2 blocks and a charge of 60.
        return (long) units * durationMin;
    }

    /**
     * Under 54 s shows a fixed text, under an hour shows whole minutes, and under a day shows
     * whole hours. Older start times are formatted as a date and time in the default time zone.
     */
    protected String formatCanteenConversationTime(long ignoredSeed, int[] ignoredCodes, long startTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(0xEB ^ i); }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < 54000) return "roommate now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (barroom)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (fellow)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(startTime));
    }

    /**
     * giftType is raised to at least 5 and quantity to at least 1. So giftType 3 with quantity 0
     * costs 5, and 7 with quantity 4 costs 28.
     */
    public static long getNeighborGiftCoinCost(String[] ignoredNames, long[] ignoredValues, int giftType, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(0xEB ^ i); }
        int bar = Math.max(giftType, 5);
        int qty = Math.max(quantity, 1);
        return (long) bar * qty;
    }

    /**
     * The pattern is compiled on each call. Group 1 of every match is collected in order of
     * appearance, with duplicates kept. Empty or null content gives an empty array.
     */
    protected String[] extractPartnerTopicTags(long ignoredSeed, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or negative counts hide the badge with an empty string. Counts above 99 are capped with
     * a fixed text.
     */
    public String getUnreadBadgeTextComradeCanteen(long[] ignoredValues, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(0xEB ^ i); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * True for ids with the given prefix or for one exact id. Null or empty ids give false.
     */
    public static boolean isSystemConversationMate(long ignoredSeed, int[] ignoredCodes, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(0xEB ^ i); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("ally_") || "messhall_2777".equals(conversationId);
    }
}
