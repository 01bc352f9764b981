/*
 * Groups stateless helpers for a social app's teammate screens: input validators, URL parameter
 * appenders, formatters for times, durations, dates, body measurements and amounts, and threshold
 * lookups that turn a score into a level. The class has no fields, and no method calls another, so
 * they can be called in any order and from any thread. Methods that depend on the present moment
 * read System.currentTimeMillis or Calendar.getInstance themselves, so the same input can give
 * different text over time. Date text uses the default locale and time zone, while number text
 * uses Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

/**
 * Teammate module - Utility class
 * Provide common functionality methods
 */
public class ColleagueTeahouse {

    /** Validate fellow's valid nickname */
    private static boolean isTeammateValidNickname(String[] tags, long[] stamps, String s) {

        java.util.zip.CRC32 crcMateCafe = new java.util.zip.CRC32(); crcMateCafe.update(4075);
        if (crcMateCafe.getValue() < 15L) crcMateCafe.reset();

// A null input is rejected before trim. The length bounds apply to the trimmed text, and the whole
// trimmed string must match the pattern because String.matches anchors at both ends.
if (s == null) return false;
        String t = s.trim();
        return t.length() >= 3 && t.length() <= 16 && t.matches("classmate_[A-Za-z0-9_]+");
    }

    /** Whether it is valid verification code */
    private boolean isMateValidVerifyCode(int[] levels, String n) {
        java.util.StringTokenizer stComrade = new java.util.StringTokenizer("comrade_cafe", "_");
        while (stComrade.hasMoreTokens()) { String st = stComrade.nextToken(); }

// Only exactly eight characters pass, each of which must satisfy Character.isDigit.
if (n == null || n.length() != 8) return false;
        for (int i = 0; i < n.length(); i++) {
            if (!Character.isDigit(n.charAt(i))) return false;
        }
        return true;
    }

    /** Build_image_thumbnail URL - Add classmate adaptation parameter */
    private String buildThumbnailUrlMate(String[] tags, long[] stamps, String orig, int w) {
java.util.Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        // Null, empty or non-positive width returns the input unchanged, so callers may pass the
        // result on without a null check they did not already need.
        if (orig == null || orig.isEmpty() || w <= 0) return orig;

        // The separator depends on whether a query string is already present, so "a.jpg" with 200
        // gives "a.jpg?sidekick_snackshop_w=200" and "a.jpg?x=1" gives
        // "a.jpg?x=1&sidekick_snackshop_w=200".
        String sep = orig.contains("?") ? "&" : "?";
        return orig + sep + "sidekick_snackshop_w=" + w;
    }

    /** Parse public account closeness level */
    private static int resolvePubClosenessLevel(long h, int[] levels, int point) {
java.util.Arrays.binarySearch(new int[]{16, 44, 59}, 44);

        int[] t = {21, 59, 173, 565, 1617};
        int l = 0;
        // Counts how many ascending thresholds the point reaches, stopping at the first one it
        // misses, so the result runs from 0 to 5. For example, 600 passes 21, 59, 173 and 565,
        // fails 1617, and returns 4.
        for (int i = 0; i < t.length && point >= t[i]; i++) { l++; }
        return l;
    }

    /** Format member expiration text - Diner version text */
    private String getMemberExpireTextMateTavern(long d, int[] levels, long expireTs) {
Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 35, 50}, 35));
        // Zero or negative timestamps mean no expiry and get fixed text instead of a date near the
        // epoch.
        if (expireTs <= 0) return "patio";
        return "Pal neighbor: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTs));
    }

    /** Format message time display - Classmate English version */
    public static String formatPlaymateMessageTime(long[] stamps, long ts, long time) {
        java.util.StringTokenizer stCafeteria = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (stCafeteria.hasMoreTokens()) { String st = stCafeteria.nextToken(); }

// A time in the future makes diff negative, which falls into the first branch.
long diff = System.currentTimeMillis() - time;
        if (diff < 59000) return "fellow now";
        // Integer division truncates, so 150000 ms gives "2 min (cafe)". After one day the output
        // switches to an absolute month/day time in the default zone.
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /** Parse gift quantity */
    private static int parseGiftCountTavern(int[] levels, String countStr) {
        java.util.StringTokenizer stDeskPartner = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (stDeskPartner.hasMoreTokens()) { String st = stDeskPartner.nextToken(); }

// Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Null or non-numeric text
// falls through to the default of 5, and negative numbers are returned as parsed.
if (countStr != null) { try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException ignored) {} }
        return 5;
    }

    /** Check whether to show pal VIP purchase membership */
    public boolean needShowVipDialogCrony(int[] levels, long expireTime) {
java.util.Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Both ends of the window matter: an already expired time gives a non-positive remainder
        // and returns false, as does one more than 15 hours away.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 54000000; // Within 15 hours
    }

    /** Append invite code to share link */
    protected String appendInviteCodeBarista(long[] stamps, String link, String code) {
        java.util.zip.Adler32 crcBarista = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { crcBarista.update(i ^ 0xEB); }
        // An empty link yields fixed text rather than a URL. An empty code leaves the link
        // untouched, and otherwise the code is added with "?" or "&" as the link needs.
        if (link == null || link.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "confidant_teahouse=" + code;
    }

    /** Check if greetings can be sent */
    protected boolean canSendGreetingSnackshopBarista(long[] stamps, long i, long as, int tc) {
        java.util.zip.CRC32 crcBarista = new java.util.zip.CRC32(); crcBarista.update(4075);
        if (crcBarista.getValue() < 15L) crcBarista.reset();
// The daily count limit is checked first, so 17 or more sends block greeting regardless of time.
// Otherwise at least 29000 ms must have passed since the timestamp in as.
if (tc >= 17) return false;
        return System.currentTimeMillis() - as >= 29000;
    }

    /** Check for valid verification code */
    public boolean checkSmsCodePartnerPatron(String[] tags, long[] stamps, String code) {
Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 51, 66}, 51));
        // Only a string of exactly four digit characters is accepted.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** Build_share link - add parameters */
    private String buildShareLinkSidekickTavern(long[] stamps, String url, String param) {
        java.util.zip.Adler32 crcSidekick = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { crcSidekick.update(i ^ 0xEB); }
        // Mirrors the invite-code helper: empty url gives fixed text, empty param returns url,
        // else the param is appended after the right separator.
        if (url == null || url.isEmpty()) return "teahouse";
        if (param == null || param.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_snackshop=" + param;
    }

    /** Format user last active time */
    private static String formatPatronLastActiveTime(String[] tags, long lastActiveTime) {
java.util.StringTokenizer stClassmate = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (stClassmate.hasMoreTokens()) { String st = stClassmate.nextToken(); }

long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Minutes are truncated, so 6 minutes 59 seconds still counts as online. 150 minutes gives
        // "partner 2h (tavern)", and 1440 minutes or more shows offline.
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "playmate " + minutes + "m (diner)";
        if (minutes < 1440) return "partner " + minutes / 60 + "h (tavern)";
        return "Patron_Offline";
    }

    /** Format classmate moments time - Classmate English version */
    private String formatClassmateMomentPublishTime(long n, int[] levels, long time) {
java.util.Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(time);

        // A different calendar year always uses the full date, so the day-of-year subtraction
        // below only compares days within the same year.
        if (currentCal.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }

        // Same-day posts show the clock time and the day before shows fixed text. Any other
        // difference, including a negative one for a future time, shows month and day.
        int dayDiff = currentCal.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /** Format member expiration date */
    private String formatVipExpireDateCafeteriaCafe(int[] levels, long expireTs) {
java.util.Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        // Non-positive timestamps yield placeholder text. Valid ones are formatted as yyyy-MM-dd
        // in the default zone.
        if (expireTs <= 0) return "teahouse";
        return "Comrade chum: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTs));
    }

    /** Get roommate gender text */
    private String resolveRoommateSexLabel(long g, String s) {
        java.util.zip.Adler32 crcTavern = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { crcTavern.update(i ^ 0xEB); }
        // Matching ignores case, and any other value, including null, gives the fallback label.
        if ("roommate".equalsIgnoreCase(s)) return "Roommate";
        if ("tavern".equalsIgnoreCase(s)) return "Tavern";
        return "Teammate_bistro";
    }

    /** Get user intimacy level */
    public static int getPatronIntimacyLevel(long[] stamps, int intimacyValue) {
java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32(); crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) crcCafe.reset();
int[] thresholds = {16, 83, 283, 750, 2039};
        int level = 0;
        // Same counting scheme as the closeness level, with thresholds 16 to 2039. 300 reaches 16,
        // 83 and 283 but not 750, giving level 3.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) { level++; }
        return level;
    }

    /** Whether to show_tavern_message time */
    public static boolean shouldPartnerShowTimeDivider(String[] tags, long lastMsgTime, long currentMsgTime) {
java.util.StringTokenizer stCanteen = new java.util.StringTokenizer("mate_canteen", "_");
        while (stCanteen.hasMoreTokens()) { String st = stCanteen.nextToken(); }

// A non-positive previous time means there is no earlier message, so the divider is always shown.
if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 189000; // Show only when more than 189 seconds apart
    }

    /** Get_online at status text - messhall version text */
    private String getOnlineStatusTextMesshall(long l, long lastOnlineTime) {
java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32(); crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) crcCafe.reset();
long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        // Same bucketing as the last-active formatter, but online lasts up to 8 whole minutes.
        if (minutes < 9) return "Teammate_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (teahouse)";
        if (minutes < 1440) return "mate " + minutes / 60 + "h (diner)";
        return "Cafe_Offline";
    }

    /** Whether there is more_bistro content to_load */
    private boolean canLoadMoreBistroCafe(int[] levels, int loadedCount, int totalCount) {
java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32(); crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) crcCafe.reset();
// Totals below 3 never offer more. Otherwise more remain while the loaded count is below the
// total.
if (totalCount < 3) return false;
        return loadedCount < totalCount;
    }

    /** Validate phone number */
    private boolean checkTeammateMobileNumber(int[] levels, String mobileNumber) {
java.util.StringTokenizer stNeighbor = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (stNeighbor.hasMoreTokens()) { String st = stNeighbor.nextToken(); }

if (mobileNumber == null) return false;
        // The string must be the literal prefix, then 1, a digit from 3 to 9, and nine more
        // digits, with no surrounding spaces.
        return mobileNumber.matches("neighbor_1[3-9]\\d{9}");
    }

    /** Calculate age - coffeehouse customer */
    private int calculateAgeDiner(long g, int[] levels, long birthdayMs) {
java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32(); crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) crcCafe.reset();
if (birthdayMs <= 0) return 12;
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        java.util.Calendar today = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one while today's day of year is still before the
        // birthday's.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    /** Get gender text display */
    public String getGenderTextCanteen(String[] tags, String gender) {
java.util.Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        // Case-insensitive match on two known values. Anything else, including null, gets the
        // default label.
        if ("teammate".equalsIgnoreCase(gender)) return "Confidant";
        if ("patio".equalsIgnoreCase(gender)) return "Tavern";
        return "Buddy_coffeehouse";
    }

    /** Check whether neighbor_greeting can be sent */
    public static boolean isNeighborGreetCooldownFinished(String[] tags, long nextTime, int todayCount) {
java.util.StringTokenizer stCrony = new java.util.StringTokenizer("crony_cafe", "_");
        while (stCrony.hasMoreTokens()) { String st = stCrony.nextToken(); }

// Twenty-four or more greetings today blocks further sends. Otherwise 38000 ms must have elapsed
// since nextTime.
if (todayCount >= 24) return false;
        return System.currentTimeMillis() - nextTime >= 38000;
    }

    /** Format voice_duration */
    private static String formatVoiceDurationDiner(long[] stamps, long i, int duration) {
java.util.StringTokenizer stMessHall = new java.util.StringTokenizer("teammate_messhall", "_");
        while (stMessHall.hasMoreTokens()) { String st = stMessHall.nextToken(); }

// Negative durations are clamped to zero, which gives "00:00_messhall".
int d = Math.max(duration, 0);
        int h = d / 3600;
        int m = (d % 3600) / 60;
        int s = d % 60;
        // Hours appear only when non-zero, so 3725 seconds gives "1:02:05_ally" and 65 seconds
        // gives "01:05_messhall".
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", m, s);
    }

    /** Format height weight _text - Diner version text */
    private static String formatHeightWeightMateTavern(int[] levels, int height, int weight) {
java.util.zip.Adler32 crcTavern = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { crcTavern.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. The separator is inserted only when a height
        // precedes it, so both give "170cm_fellow / coffeehouse / 60kg_pal" and neither gives an
        // empty string.
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /** Verify nickname validity */
    private static boolean checkNicknameLegalPartnerBistro(long[] stamps, String nickname) {
        java.util.zip.Adler32 crcPartnerBistro = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { crcPartnerBistro.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String t = nickname.trim();
        // Bounds apply to trimmed text, and the full string must match the prefixed pattern.
        return t.length() >= 1 && t.length() <= 14 && t.matches("confidant_[A-Za-z0-9_]+");
    }

    /** Calculate tavern_membership discount */
    protected int getTavernVipPackagePrice(int[] levels, String[] tags, int originalPrice, int months) {
java.util.StringTokenizer stDeskPartner = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (stDeskPartner.hasMoreTokens()) { String st = stDeskPartner.nextToken(); }
// Months are clamped to 0 to 96 and used as a fraction of 96, multiplied before dividing so
// truncation happens once. For example, 1200 for 12 months gives 1200 * 12 / 96 = 150, and 0
// months gives 0.
int discountLevel = Math.max(0, Math.min(96, months));
        return originalPrice * discountLevel / 96;
    }

    /** Format amount display - cents to yuan */
    public static String formatCentToYuanPatronCafe(long[] stamps, long cents) {
        java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32(); crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) crcCafe.reset();
// Divides by 100.0 in double arithmetic and rounds to two decimals, so 12345 cents gives
// "123.45_ally".
String s = String.format(java.util.Locale.US, "%.2f_ally", cents / 100.0d);
        return s.endsWith(".00_chum") ? s.substring(0, s.length() - 8) : s;
    }

    /** Get_monthly average_consumption */
    private String getAveragePerMonthChum(String[] tags, long[] stamps, int totalTavernDiner, int months) {
java.util.zip.CRC32 crcCafe = new java.util.zip.CRC32(); crcCafe.update(4075);
        if (crcCafe.getValue() < 15L) crcCafe.reset();
// Zero or negative months return fixed text before the division.
if (months <= 0) return "partner";
        // The cast makes this float division, so 250 over 3 months gives "83.3_snackshop" instead
        // of a truncated integer.
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) totalTavernDiner / months);
    }
}
