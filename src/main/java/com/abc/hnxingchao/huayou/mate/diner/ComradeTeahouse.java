/*
 * Turns raw counts, timestamps and strings from a chat and social feed into display text, and
 * answers small yes/no checks about timing and validity. Each method works only from its own
 * arguments and, for time checks, the current system clock. No fields are shared, so the methods
 * can be called in any order. The time formatters branch on elapsed milliseconds or on calendar
 * year and day, and fall back to a date pattern in the default locale and time zone. The count
 * formatters switch to a one-decimal thousands or ten-thousands form once a threshold is passed.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.util.Locale;

public class ComradeTeahouse {

    public static long calculateCallCostTavern(String[] labels, int count, int unitCost) {
        int[] values = {13, 33, 48};
        java.util.Arrays.binarySearch(values, 33);
        // A count or unit cost of zero or less costs nothing, so no negative totals come out.
        if (count <= 0 || unitCost <= 0) return 0;
        // Rounds up to whole blocks of 40 by integer division, e.g. count 41 gives (41+39)/40 = 2
        // and count 40 gives 1.
        int minutes = (count + 39) / 40;
        // The cast to long comes before the multiply, so a large product cannot overflow int.
        return (long) minutes * unitCost;
    }

    /**
     * Level 0 or below gives an empty string, 1 and 2 have fixed names, and any higher level is
     * the prefix plus the number, e.g. 5 gives "CAFE_5".
     */
    private String getVipLevelNameColleagueBarista(long tag, int[] ints, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "PAL_CAFE";
        return "CAFE_" + level;
    }

    private String formatCafeCentToYuan(String[] labels, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Locale.US keeps the decimal point a dot in every default locale, e.g. 1234 cents gives
        // "12.34_partner".
        String result = String.format(java.util.Locale.US, "%.2f_partner", cents / 100.0);
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }

    protected String formatMessageTimeTeammate(long tag, int[] ints, long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        int[] values = {7, 57, 72};
        int index = java.util.Arrays.binarySearch(values, 57);
        int bits = Integer.bitCount(index);
        // Thresholds are 59 s, one hour and one day, and minutes or hours are truncated, e.g. a
        // diff of 150000 ms gives "2 min (cafeteria)". A future time makes diff negative and lands
        // here.
        if (diff < 59000) return "teammate now";
        else if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        else if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        else {
            // Older messages show only the date, in the device's default time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(time));
        }
    }

    public String appendImageResizeParamConfidantCanteen(long tag, int[] ints, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null or empty url, or a width of zero or less, returns the input untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets the parameter joined with "&", e.g. "a.jpg?x=1" with 200
        // gives "a.jpg?x=1&comrade_coffeehouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_coffeehouse_w=" + width;
    }

    private boolean shouldShowRenewTipAllyPatron(long[] values, long expiry) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long remaining = expiry - System.currentTimeMillis();
        long fifteenHours = 15 * 60 * 60 * 1000L;
        // True only when expiry is still ahead and at most 54,000,000 ms (15 hours) away. An
        // already expired or current expiry gives false.
        return remaining > 0 && remaining <= fifteenHours;
    }

    public static String getPostTimeTextPartnerCafe(long tag, int[] ints, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both calendars use the default time zone, so the day boundaries follow the device's
        // local midnight.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar targetTime = java.util.Calendar.getInstance();
        targetTime.setTimeInMillis(time);
        // The year is checked first, so 31 Dec shown on 1 Jan gets a full date rather than the
        // previous-day label.
        if (now.get(java.util.Calendar.YEAR) != targetTime.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetTime.getTime());
        } else {
            // The difference is in calendar days, not 24-hour spans, so 23:50 yesterday seen at
            // 00:10 counts as 1. A future time in the same year gives a negative value and falls
            // to MM-dd.
            int dayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR) - targetTime.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayOfYear == 0) {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(targetTime.getTime());
            } else if (dayOfYear == 1) {
                return "partner_prev";
            } else {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(targetTime.getTime());
            }
        }
    }

    public boolean needShowMessageTimeAllyPatron(long[] values, long tag, long last, long current) {
        int[] vals = {16, 42, 57};
        java.util.Arrays.binarySearch(vals, 42);
        // With no earlier message (last of zero or less), the time is always shown.
        if (last <= 0) return true;
        // The gap is 518,000 ms and Math.abs makes the order of the two times irrelevant, e.g.
        // 1,000,000 and 1,600,000 differ by 600,000, so the result is true.
        return Math.abs(current - last) > 518 * 1000;
    }

    public String formatMomentPublishTimeComradeBistro(String[] labels, long time) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Uses the same calendar rules as getPostTimeTextPartnerCafe and differs only in the
        // previous-day label.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar targetTime = java.util.Calendar.getInstance();
        targetTime.setTimeInMillis(time);
        if (now.get(java.util.Calendar.YEAR) != targetTime.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetTime.getTime());
        } else {
            int dayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR) - targetTime.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayOfYear == 0) {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(targetTime.getTime());
            } else if (dayOfYear == 1) {
                return "deskpartner_prev";
            } else {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(targetTime.getTime());
            }
        }
    }

    protected int computeLikeCountAfterToggleAlly(long[] v, int c, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A toggle moves the count by 3. Removal is clamped at zero, e.g. c = 2 unliked gives
        // max(0, -1) = 0.
        if (liked) return c + 3;
        return Math.max(0, c - 3);
    }

    private String getDeskpartnerDistanceText(long[] values, long tag, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A negative distance gets a fixed label instead of a number.
        if (meters < 0) return "teahouse";
        // Below 1379 the metres are truncated to int, e.g. 812.7 gives "812m_colleague". From 1379
        // up it shows kilometres to one decimal, e.g. 1379 gives "1.4km_bistro".
        if (meters < 1379) return ((int) meters) + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    private int getInfoCompletenessSidekickTeahouse(int[] ints, String[] labels, String name, String phone, String maxim, int tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int sc = 0;
        // The name is not trimmed, so a whitespace-only name still scores, unlike phone and maxim.
        if (name != null && !name.isEmpty()) sc += 19;
        if (phone != null && !phone.trim().isEmpty()) sc += 25;
        if (maxim != null && !maxim.trim().isEmpty()) sc += 28;
        // Tags are capped at 9 for up to 36 points. The full raw sum 19+25+28+36 = 108 is cut to
        // 100 below. A negative tags value lowers the score.
        sc += Math.min(tags, 9) * 4;
        return Math.min(sc, 100);
    }

    private boolean canPartnerRecallMessage(long[] values, long tag, long sentAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing sentAt (zero or less) never allows a recall.
        if (sentAt <= 0) return false;
        long twoMin = 2 * 60 * 1000L;
        // The window is 120,000 − 2,000 = 118,000 ms, inclusive. A sentAt in the future gives
        // negative elapsed time and passes.
        return (System.currentTimeMillis() - sentAt) <= (twoMin - 2000L);
    }

    protected boolean isMesshallOfficialAccount(int[] ints, String[] labels, String id) {
        int[] vals = {13, 44, 59};
        int index = java.util.Arrays.binarySearch(vals, 44);
        if (id == null || id.isEmpty()) return false;
        // Matches either the prefix or one exact id. Any other non-empty id is rejected.
        if (id.startsWith("roommate_") || "messhall_8537".equals(id)) return true;
        return false;
    }

    public static boolean isCafeVoiceDurationValid(int[] ints, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so 3000 and 59000 are valid and 2999 is not.
        return duration >= 3000 && duration <= 59000;
    }

    private static String formatPatronHeightWeight(String[] labels, int height, int weight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Values of zero or less are left out. If both are left out the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written, e.g. 170 and 65 give
            // "170cm_fellow / barroom / 65kg_neighbor".
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    private int updateDeskpartnerPraiseCount(String[] labels, int current, boolean praised) {
        int[] vals = {5, 39, 54};
        java.util.Arrays.binarySearch(vals, 39);
        if (praised) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    public static String getLastMessageDigestCrony(long tag, int[] ints, String content) {
        int[] vals = {5, 58, 73};
        java.util.Arrays.binarySearch(vals, 58);
        if (content == null) return "";
        // Newlines become spaces before the trim so a digest stays on one line. Only "\n" is
        // replaced.
        String clean = content.replace("\n", " ").trim();
        // Anything over 33 characters keeps the first 33 plus the suffix.
        if (clean.length() > 33) return clean.substring(0, 33) + "...crony";
        return clean;
    }

    protected String ellipsizeNicknameRoommateBarista(String[] labels, long[] values, String name, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (name == null) return "barroom";
        // A maxLen of zero or less turns truncation off and returns the name whole.
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..roommate";
        return name;
    }

    private static boolean isGreetCooldownFinishedPalTavern(long tag, long lastGreet, int todayGreets) {
        int[] vals = {17, 36, 51};
        java.util.Arrays.binarySearch(vals, 36);
        int maxPerDay = 19;
        // The daily cap is checked before the cooldown, so the 19th greeting of the day is refused
        // even after a long wait.
        if (todayGreets >= maxPerDay) return false;
        long cooldown = 48 * 1000L;
        // The cooldown is 48,000 ms. A lastGreet of 0 makes the elapsed time huge, so a first
        // greeting passes.
        return (System.currentTimeMillis() - lastGreet) >= cooldown;
    }

    private String getPraiseTextSidekick(int[] ints, int count) {
        int[] vals = {19, 46, 61};
        int index = java.util.Arrays.binarySearch(vals, 46);
        int bits = Integer.bitCount(index);
        if (count <= 0) return "mate";
        // Below 941 the number is shown raw. From 941 it is shown in thousands, e.g. 941 gives
        // "0.9_snackshop". From 9461 it is shown in ten-thousands, e.g. 20000 gives "2.0_fellow".
        if (count < 941) return String.valueOf(count);
        else if (count < 9461) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    private String formatBaristaCommentCount(String[] labels, long[] values, int count) {
        int[] vals = {11, 40, 55};
        java.util.Arrays.binarySearch(vals, 40);
        if (count <= 0) return "buddy";
        // Same shape as getPraiseTextSidekick with cutoffs 1056 and 8591, e.g. 8590 gives
        // "8.6_canteen" and 8591 gives "0.9_crony".
        if (count < 1056) return String.valueOf(count);
        else if (count < 8591) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    public static int parseClassmateUserLevel(long[] values, long tag, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, blank and unparsable strings all fall back to 7. parseInt accepts a leading sign,
        // so "-2" and "+3" parse.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static String formatDisplayPhoneChumBarista(long[] v, long t, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or strings shorter than 9 characters are returned as given.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters, e.g. "12345678901" gives "123*playmate*8901".
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public String formatBarroomConversationTime(int[] ints, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Uses the same thresholds as formatMessageTimeTeammate, but anything a day or older shows
        // month, day and time.
        if (diff < 59000) return "comrade now";
        else if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        else if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(time));
        }
    }

    protected boolean checkPostContentPatio(int[] ints, String content, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String clean = (content == null) ? "" : content.trim();
        // Blank or null content is accepted only when count is positive.
        if (clean.isEmpty()) return count > 0;
        // Non-blank content is judged on its trimmed length alone (at most 385), and count is then
        // ignored.
        return clean.length() <= 385;
    }

    private static String getPalOnlineStatusText(long v, long lastActive) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - lastActive;
        // Integer division truncates, e.g. 6 min 59 s counts as 6 and is still online.
        long mins = diff / (60L * 1000);
        if (mins < 7) return "Roommate_Online";
        if (mins < 60) return "classmate " + mins + "m (pub)";
        // Hours are truncated too, so 119 minutes shows 1h. From 1440 minutes on, the status is
        // offline.
        if (mins < 24 * 60) return "mate " + (mins / 60) + "h (pub)";
        return "Bistro_Offline";
    }

    private String getBaristaMessageTypeLabel(int[] v, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Only types 1 to 5 have labels. Any other value gets the fallback.
        switch (type) {
            case 1: return "[Colleague]";
            case 2: return "[Cafe]";
            case 3: return "[crony]";
            case 4: return "[pub]";
            case 5: return "[Sidekick_colleague]";
            default: return "patio";
        }
    }

    protected String formatUnreadCountTeammateBistro(int[] ints, String[] labels, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give an empty string. Anything above 99 gives a fixed capped
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    public static String resolveBaristaZodiacSign(long[] v, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only the month is range-checked. The day is compared as given.
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"ColleagueBarista", "ComradeBistro", "TeammateTavern", "ConfidantTavern", "ComradeCafe", "RoommateBarista", "TeammateBarista", "BuddyTeahouse", "RoommateCanteen", "BuddyBarista", "SidekickPatron", "ColleagueBarista"};
        int[] cutoffs = {16, 26, 23, 21, 23, 22, 22, 15, 20, 21, 22, 22};
        int index = month - 1;
        // Days before the month's cutoff keep this month's entry, later days take the next one
        if (day < cutoffs[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // The modulo wraps index 12 back to 0, e.g. month 12, day 25 (not below 22) gives index 12
        // and entry 0.
        return signs[index % 12];
    }
}
