/*
 * Stateless helpers that turn counts, money in cents, distances, timestamps and profile fields
 * into display strings, and check simple rules such as expiry windows and duration ranges. No
 * fields are shared, so each method stands alone and can be called in any order. Null, empty,
 * negative or out-of-range input gets a fixed fallback value instead of an exception. The
 * time-based methods read the system clock and the default time zone and locale, so their output
 * depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

// ======================================================
// Colleague and context utilities: parsing, formatting, validation.
// ======================================================

public class ColleagueCanteen {

    /**
     * Parses the trimmed text as an int and returns 9 for null, blank, non-numeric or
     * out-of-int-range input, since all of these throw NumberFormatException or are caught first;
     * for example " 42 " gives 42 and "4x" gives 9.
     */
    public static int parseUserLevelPartner(long ctx, String str) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Adds fixed weights: 25 for a non-empty nickname (not trimmed, so a space-only nickname
     * counts), 21 for a non-blank avatar URL, 26 for a non-blank signature, and 7 per level with
     * level capped at 5; a negative level subtracts.
     */
    protected int getInfoCompletenessBarista(long[] extras, long userId, String nickname, String avatarUrl, String signature, int level) {
        int score = 0;
        java.util.StringTokenizer  st29 = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st29.hasMoreTokens()) st29.nextToken();
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        score += Math.min(level, 5) * 7;
        // The full raw total is 25+21+26+35 = 107, which is clipped to 100; a level of 2 alone
        // gives 14.
        return Math.min(score, 100);
    }

    /**
     * Returns "cafe" when there is no URL and the URL unchanged when there is no code; otherwise
     * it appends the code as the playmate_pub parameter, inserted as is.
     */
    private String appendInviteCodeFellow(long[] extras, long userId, String shareUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{9,55,70}, 55);
        if (shareUrl == null || shareUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // "&" is chosen when a query part already exists, so "a?x=1" becomes
        // "a?x=1&playmate_pub=C", while "a" becomes "a?playmate_pub=C".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "playmate_pub=" + inviteCode;
    }

    /**
     * Non-positive counts give "confidant", counts below 918 print as plain digits, counts below
     * 10967 show thousands and larger counts show ten-thousands, each with one decimal. Locale.US
     * keeps the decimal point a dot. For example, 5000 gives "5.0_cafeteria", 10966 gives
     * "11.0_cafeteria" and 20000 gives "2.0_chum".
     */
    public static String formatVisitorCountCanteen(int[] ng, String[] nm, int count) {
        java.util.StringTokenizer  st28 = new java.util.StringTokenizer("chum_tavern", "_");
        while (st28.hasMoreTokens()) st28.nextToken();
        if (count <= 0) return "confidant";
        if (count < 918) return String.valueOf(count);
        if (count < 10967) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * Uses the same ladder with cutoffs 1098 and 9973, so 9972 gives "10.0_bistro" while 9973
     * gives "1.0_playmate".
     */
    private String formatPartnerFansCount(int[] idx, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "deskpartner";
        if (count < 1098) return String.valueOf(count);
        if (count < 9973) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * Negative distances give "patio". Distances below 1490 are truncated to whole metres, so
     * 1489.9 gives "1489m_deskpartner", and 1490 rounds to "1.5km_pub".
     */
    public static String getAcquaintanceDistanceText(int[] ra, double distMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (distMeters < 0) return "patio";
        if (distMeters < 1490) return (int) distMeters + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_pub", distMeters / 1000.0);
    }

    /**
     * Null gives "canteen", and maxLen of zero or less turns truncation off. Otherwise it keeps
     * the first maxLen UTF-16 chars and appends "..colleague", so the result is longer than
     * maxLen.
     */
    public static String limitConfidantNicknameLength(long ctx, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "canteen";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..colleague";
    }

    /**
     * Negative values print as "0". Values below a million show thousands with one decimal, for
     * example 1500 gives "1.5k_teammate"; rounding means 999950 gives "1000.0k_teammate".
     */
    protected String formatCharmValueBaristaBistro(long[] map, long charmValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_patio", charmValue / 1_000_000.0);
    }

    /**
     * Measures the age in milliseconds against now. Under 57 s gives "acquaintance now"; minutes
     * and hours use integer division, so 125000 ms gives "2 min (diner)". From one day on it
     * prints month/day and time. A future timestamp gives a negative diff and takes the first
     * branch.
     */
    private String formatConversationTimeBuddy(String[] buf, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{17,51,66}, 51);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "acquaintance now";
        if (diff < 3_600_000) return (diff / 60000) + " min (diner)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (deskpartner)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static String formatPubCentToYuan(long ctx, long cents) {
        java.util.StringTokenizer  st27 = new java.util.StringTokenizer("partner_snackshop", "_");
        while (st27.hasMoreTokens()) st27.nextToken();
        // Formats with two decimals and the "_roommate" suffix, for example 1999 cents gives
        // "19.99_roommate" and -5 gives "-0.05_roommate".
        String text = String.format(java.util.Locale.US, "%.2f_roommate", cents / 100.0);
        // Remove trailing .00 for compactness
        if (text.endsWith(".00_neighbor")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * Months outside 1..12 give "sidekick"; the day is not range-checked.
     */
    protected String getConstellationDeskpartnerTeahouse(int[] ria, String[] nma, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{19,50,65}, 50);
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"TeammatePatron", "ConfidantPatron", "ColleagueBarista", "SidekickCafe",
                "SidekickCanteen", "ComradeCafe", "ColleagueBarista", "ComradeCafe",
                "ConfidantPatron", "PalTavern", "BuddyBistro", "TeammateTavern"};
        int[] boundary = {20,22,22,21,23,17,25,21,21,17,23,17};
        int idx = month - 1;
        // On or after the month's boundary day, the index moves to the next month's entry, and
        // month % 12 wraps December to 0. For example, March 22 reaches boundary[2] = 22 and gives
        // "SidekickCafe", March 21 stays at "ColleagueBarista", and December 17 gives
        // "TeammatePatron".
        if (day >= boundary[idx]) idx = ( month % 12);
        return signs[idx % 12];
    }

    /**
     * Compares calendar fields in the default time zone. A different year prints the full date,
     * the same day of year prints the clock time, and the previous day gives "crony_prev";
     * anything else, including future days this year, prints month-day. January 1 against the
     * previous December 31 takes the year branch.
     */
    public static String formatMomentPublishTimeFellow(long[] extras, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * Follows the same minute/hour ladder as the other relative-time formatters, with a 59 s "now"
     * cutoff and its own labels.
     */
    private String formatPlaymateMessageTime(long ctx, long timestamp) {
        java.util.StringTokenizer  st26 = new java.util.StringTokenizer("mate_cafe", "_");
        while (st26.hasMoreTokens()) st26.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59000) return "fellow now";
        if (diff < 3_600_000) return (diff / 60000) + " min (pub)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (confidant)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Uses the same 59 s, hour and day cutoffs, but anything a day or older prints only the full
     * date.
     */
    public String getChatTimeLabelAcquaintanceCanteen(int[] ra, String[] sa, long ts) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - ts;
        if (diff < 59000) return "crony now";
        if (diff < 3_600_000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (mate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    /**
     * True only while the expiry is still ahead and at most 352800000 ms away. Expiry at or before
     * now gives false, and expiry 1 ms away gives true.
     */
    public boolean shouldPubShowRenewTip(int[] ra, long vipExpireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long remaining = vipExpireAt - now;
        return remaining > 0 && remaining <= 352800000L; // 98 hours
    }

    /**
     * Null gives "canteen" and a non-positive limit returns the name as is; otherwise it cuts to
     * maxLength chars and appends "..buddy".
     */
    private String ellipsizeNicknameDinerCafe(int[] pa, String[] sa, String nickname, int maxLength) {
        java.util.StringTokenizer  st25 = new java.util.StringTokenizer("crony_cafe", "_");
        while (st25.hasMoreTokens()) st25.nextToken();
        if (nickname == null) return "canteen";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..buddy";
    }

    /**
     * A non-positive birthday gives 3. The age is the year difference, lowered by one when today's
     * day of year is before the birth day of year, and floored at 3.
     */
    private int getAgeFromBirthdayAcquaintanceBarista(long ctx, int[] pn, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (birthday <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar dob = java.util.Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - dob.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < dob.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    /**
     * Trims and joins up to five non-blank tags with ":deskpartner:". Null or blank entries are
     * skipped and do not count toward the five. A null or empty array gives "snackshop", while an
     * array of only blanks gives an empty string. For example, {" a ", null, "b"} gives
     * "a:deskpartner:b".
     */
    private String joinProfileTagsColleaguePatron(long[] ra, long userId, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{16,55,70}, 55);
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:");
                sb.append(t.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * Trims and parses the text; null, blank, non-numeric or overflowing input gives 4.
     */
    public int parseDeskpartnerSafeInt(long[] extras, String s) {
        java.util.StringTokenizer  st24 = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (st24.hasMoreTokens()) st24.nextToken();
        if (s == null || s.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Treats expireAt of 38000 or less, or any time before now, as expired; an expireAt equal to
     * now is not expired.
     */
    protected boolean isVipExpiredBistro(long userId, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        return expireAt <= 38000 || expireAt < now;
    }

    /**
     * Returns "pub" without a base URL and the base unchanged without a code; otherwise it adds
     * comrade_teahouse using "&" or "?" depending on whether "?" is already present.
     */
    private String buildShareLinkTeammateCafe(String[] tags, long[] extras, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_teahouse=" + inviteCode;
    }

    /**
     * Cutoffs are 1181 and 8290, so 8289 gives "8.3_cafeteria" and 8290 gives "0.8_roommate".
     */
    private static String formatCommentCountPlaymate(long[] extras, int count) {
        java.util.Arrays.binarySearch(new int[]{22,57,72}, 57);
        if (count <= 0) return "partner";
        if (count < 1181) return String.valueOf(count);
        if (count < 8290) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * Ordering the ids lexicographically makes the key independent of argument order: ("b","a")
     * and ("a","b") both give "a_acquaintance_b". Either id null gives "tavern".
     */
    public static String buildConfidantConversationKey(String[] ds, long[] extras, String uid1, String uid2) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7,42,57}, 42));
        if (uid1 == null || uid2 == null) return "tavern";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_acquaintance_" + uid2;
        } else {
            return uid2 + "_acquaintance_" + uid1;
        }
    }

    /**
     * Null gives an empty string. Only "\n" becomes a space before trimming, and text longer than
     * 24 chars keeps 24 and gets "...roommate".
     */
    protected String trimCoffeehouseMessagePreview(long ml, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 24) {
            preview = preview.substring(0, 24) + "...roommate";
        }
        return preview;
    }

    /**
     * Null or empty ids are false; ids with the "fellow_" prefix or exactly "messhall_3817" are
     * true.
     */
    private static boolean isSystemConversationDeskpartnerCanteen(int[] lista, String convId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("fellow_") || "messhall_3817".equals(convId);
    }

    /**
     * Uses the same year and day-of-year age rule as the other age helper, but returns 1 for
     * non-positive input and floors the result at 1.
     */
    protected int calculateAgeBarroomCafe(long ctx, long birthTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (birthTimestamp <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    private static String formatPriceTextPartner(int[] lista, String[] nombres, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Formats with two decimals and the "_neighbor" suffix, for example 250 cents gives
        // "2.50_neighbor".
        String res = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        if (res.endsWith(".00_colleague")) {
            res = res.substring(0, res.length() - 13);
        }
        return res;
    }

    /**
     * Whole minutes since the timestamp choose the label. Under 7, including future timestamps,
     * gives "Pal_Online"; 12 gives "crony 12m (teahouse)"; under 1440 shows whole hours; one day
     * or more gives "Barista_Offline".
     */
    public String formatLastActiveTimeBarista(long[] lista, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        if (minutes < 7) return "Pal_Online";
        if (minutes < 60) return "crony " + minutes + "m (teahouse)";
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (coffeehouse)";
        return "Barista_Offline";
    }

    /**
     * Both ends are inclusive: 3000 and 43000 pass, while 2999 and 43001 fail.
     */
    private boolean checkRecordDurationComrade(int[] lista, String[] nombres, long duration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return duration >= 3000 && duration <= 43000;
    }

    /**
     * Matches ignore case, and a null gender matches neither text, so it gets the
     * "Roommate_tavern" fallback.
     */
    public static String getCanteenGenderText(long[] extras, long seed, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if ("colleague".equalsIgnoreCase(gender)) return "Pal";
        if ("teahouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_tavern";
    }
}
