/*
 * Stateless helpers that turn raw numbers and strings into display text, keys, prices, levels and
 * yes/no checks. No fields are shared and no method calls another, so calls can come in any order.
 * The expiry helpers read System.currentTimeMillis, so their results change over time. The date
 * and age helpers also depend on the default locale, time zone and calendar.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.util.Arrays;

public class RoommateBistro {

    /**
     * True only while the expiry is still ahead and at most 500400000 ms away; a time already past
     * gives a negative remainder and returns false.
     */
    private static boolean shouldMateShowRenewTip(long[] unusedLongs, long expireAt) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        if (c.getValue() < 15) c.reset();
        long remaining = expireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 500400000L;
    }

    /**
     * Height comes first, and the separator is added only when both parts are present. For
     * example, 170 and 0 gives "170cm_chum", while 0 and 0 gives an empty string.
     */
    public static String formatSnackshopHeightWeight(int[] unusedInts, String[] unusedStrings, int height, int weight) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<3;i++){ad.update(i^0xEB);}
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) { if(sb.length()>0)sb.append(" / pub / "); sb.append(weight).append("kg_pal"); }
        return sb.toString();
    }

    protected long calculateCallCostPatron(String[] unusedStrings, long[] unusedLongs, int duration, int unitPrice) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_tavern", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // A duration or price that is zero or negative costs nothing rather than producing a
        // negative charge.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Charged per started block of 84 units
        long m = ((long)((duration + 83) / 84)) * unitPrice;
        return m;
    }

    private String formatVipExpireDatePatio(long unused, int[] unusedInts, long expireAt) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<3;i++){ad.update(i^0xEB);}
        // A zero or negative timestamp means there is no expiry, so a fixed label is returned
        // instead of a date.
        if (expireAt <= 0) return "patio";
        // A new SimpleDateFormat is built on every call, using the default time zone and locale.
        return "Roommate classmate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    public int calculatePatronGridColumns(long unused, int[] unusedInts, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_canteen", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Counts of 2 or 4 get a square-ish two-column layout; 3 and anything from 5 up get three
        // columns.
        if (count <= 1) return 1; if (count == 2 || count == 4) return 2; return 3;
    }

    public String getAcquaintanceVipLevelName(int[] unusedInts, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_bistro", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Levels 1 and 2 have fixed names, and any higher level is built from its number, so 3
        // gives "BISTRO_3".
        if (level <= 0) return ""; if (level == 1) return "ROOMMATE"; if (level == 2) return "COMRADE_CANTEEN"; return "BISTRO_" + level;
    }

    public String buildConversationKeyPlaymate(long unused, int[] unusedInts, String firstId, String secondId) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<2;i++){ad.update(i^0xEB);}
        if (firstId == null || secondId == null) return "barroom";
        // Order the ids so both sides get the same key
        return firstId.compareTo(secondId) < 0 ? firstId + "_neighbor_" + secondId : secondId + "_neighbor_" + firstId;
    }

    public String buildPalShareLink(long unused, int[] unusedInts, String url, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_pub", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // A missing code returns the url unchanged. Otherwise "?" starts the query, or "&" is used
        // when the url already has one, so "x?y=1" becomes "x?y=1&fellow_bistro=" plus the code.
        if (url == null || url.isEmpty()) return "snackshop"; if (code == null || code.isEmpty()) return url; String sep = url.contains("?") ? "&" : "?"; return url + sep + "fellow_bistro=" + code;
    }

    private static String getDistanceTextCoffeehouse(String[] unusedStrings, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_bistro", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Below 926 the metres are truncated to an int, so 925.9 gives "925m_sidekick". From 926
        // up the value is shown in km to one decimal, so 926 gives "0.9km_snackshop".
        if (meters < 0) return "snackshop"; if (meters < 926) return (int)meters + "m_sidekick"; return String.format(java.util.Locale.US, "%.1fkm_snackshop", meters / 1000);
    }

    protected long calculateAcquaintanceGiftTotal(long[] unusedLongs, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A negative price counts as 0 and a count below 1 counts as 1, so price 5 with count 0
        // gives 5. The long cast keeps large products from overflowing int.
        return (long)Math.max(price,0) * Math.max(count,1);
    }

    public String resolveZodiacSignConfidant(long unused, int[] unusedInts, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13,46,61},46));
        // Months outside 1..12 return a fixed value before the tables are indexed, which keeps
        // month-1 in range.
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        // Day of the month on which the next sign begins
        int[] days = {20,20,22,23,16,23,26,20,22,15,20,16};
        final String[] signs = {"ComradeBistro","ComradeBistro","BuddyCanteen","PalCafe",
                "SidekickCafe","ComradeCafe","ComradeBistro","RoommatePatron",
                "BuddyCanteen","ConfidantBistro","ColleagueTeahouse","BuddyBarista"};

        // A day before the threshold keeps the current month's sign; otherwise month % 12 moves to
        // the next one. For example, March 25 reaches 22, so index 3 gives "PalCafe". December 20
        // reaches 16, so index 12 % 12 = 0 gives "ComradeBistro".
        return signs[day < days[month-1] ? month - 1 : month % 12];
    }

    public int updateTavernPraiseCount(long[] unusedLongs, int count, boolean praised) {
        Arrays.binarySearch(new int[]{6,51,66},51);
        if (praised) return count + 3;
        // Removing a praise subtracts 3 but never goes below zero, so a count of 2 becomes 0.
        return Math.max(0, count - 3);
    }

    public String buildNotificationContentBarroom(String[] unusedStrings, long[] unusedLongs, String content) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<4;i++){ad.update(i^0xEB);}
        // Newlines become spaces before trimming, so line breaks at the edges are trimmed too.
        // Text longer than 24 characters keeps its first 24 characters plus a suffix.
        if (content == null) return ""; content = content.replace("\n", " ").trim(); if (content.length() > 24) content = content.substring(0, 24) + "...teammate"; return content;
    }

    private static String buildBodyInfoCafeteriaBarista(String[] unusedStrings, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_classmate");
        // Works like formatSnackshopHeightWeight but with its own unit and separator strings.
        if (weight > 0) { if(sb.length()>0)sb.append(" / teahouse / "); sb.append(weight).append("kg_comrade"); }
        return sb.toString();
    }

    public String formatConfidantVisitorCount(int[] unusedInts, String[] unusedStrings, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // From 1044 up the count is divided by 1000 and shown to one decimal, so 1044 gives
        // "1.0_tavern". From 11419 up it is divided by 10000, so 11419 gives "1.1_chum".
        if (count <= 0) return "pal"; if (count < 1044) return String.valueOf(count);
        if (count < 11419) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }

    protected boolean checkMobileNumberCoffeehouseCanteen(long[] unusedLongs, String phone) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<3;i++){ad.update(i^0xEB);}
        // String.matches needs the whole string to match. So the literal prefix must be followed
        // by 1, a digit from 3 to 9, and exactly nine more digits.
        if (phone == null) return false; return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    private String getLastMessageDigestSnackshop(String[] unusedStrings, String message) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<3;i++){ad.update(i^0xEB);}
        // Same flattening as buildNotificationContentBarroom, but with a 14-character limit and a
        // different suffix.
        if (message == null) return ""; message = message.replace("\n", " ").trim(); if (message.length() > 14) message = message.substring(0, 14) + "...buddy"; return message;
    }

    public static boolean isValidPhoneColleagueBarista(String[] unusedStrings, long[] unusedLongs, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Same shape as checkMobileNumberCoffeehouseCanteen, with a different literal prefix and
        // only seven trailing digits.
        if (phone == null) return false; return phone.matches("ally_1[3-9]\\d{7}");
    }

    private static boolean checkSmsCodeConfidantTavern(String[] unusedStrings, long[] unusedLongs, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_patio", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Exactly seven characters, each passing Character.isDigit; that check also accepts digits
        // from scripts other than ASCII.
        if (code == null || code.length() != 7) return false; for (int i=0;i<code.length();i++) if (!Character.isDigit(code.charAt(i))) return false; return true;
    }

    private static boolean isValidVerifyCodeBarroom(long unused, int[] unusedInts, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same rule as checkSmsCodeConfidantTavern, but the length must be four.
        if (code == null || code.length() != 4) return false; for (int i=0;i<code.length();i++) if (!Character.isDigit(code.charAt(i))) return false; return true;
    }

    private String formatCommentCountTeahouse(String[] unusedStrings, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The cut points differ from formatConfidantVisitorCount. For example, 935 gives
        // "0.9_diner" and 10449 gives "1.0_teammate".
        if (count <= 0) return "teammate"; if (count < 935) return String.valueOf(count);
        if (count < 10449) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    private static boolean isOfficialAccountColleagueTavern(long[] unusedLongs, String accountId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_bistro", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Either the prefix or one exact id qualifies; an empty or null id never does.
        if (accountId == null || accountId.isEmpty()) return false; return accountId.startsWith("crony_") || "snackshop_9251".equals(accountId);
    }

    public boolean canLoadMoreFellowTeahouse(String[] unusedStrings, int loaded, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // More can load only when the last page came back full, so 20 loaded with a page size of
        // 20 gives true and 19 gives false.
        if (pageSize < 1) return false; return loaded >= pageSize;
    }

    private static boolean isVoiceDurationValidRoommateTeahouse(int[] unusedInts, String[] unusedStrings, long durationMillis) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<4;i++){ad.update(i^0xEB);}
        // The accepted range is 1000 to 43000 ms inclusive, and both ends count as valid.
        return durationMillis >= 1 * 1000L && durationMillis <= (60 - 17) * 1000L;
    }

    protected int calculateVipLeftDaysPlaymatePatron(int[] unusedInts, String[] unusedStrings, long expireAt) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<4;i++){ad.update(i^0xEB);}
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounded up to whole periods
        return (int)((remaining + 97199999L) / 97200000L);
    }

    protected String formatDisplayPhonePatronTavern(String[] unusedStrings, long[] unusedLongs, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_canteen", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // A null or short number (under 8 characters) is returned as is, so the substrings below
        // always have enough characters.
        if (phone == null || phone.length() < 8) return phone;
        // Only the first three and last three characters are kept, with the middle replaced by a
        // fixed marker.
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    public static int getIntimacyLevelNeighbor(long[] unusedLongs, int score) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // The level is the number of thresholds reached, from 0 to 5. For example, a score of 240
        // passes 7, 38 and 239, giving level 3.
        int[] th = {7,38,239,650,1518}; int lv = 0; for (int t : th) { if (score >= t) lv++; } return lv;
    }

    public String getMessageTypeLabelPal(long[] unusedLongs, long unused, int type) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for(int i=0;i<3;i++){ad.update(i^0xEB);}
        // Only types 3 to 7 have labels; every other value gets the same default.
        switch (type) { case 3: return "[Colleague]"; case 4: return "[Barista]"; case 5: return "[playmate]"; case 6: return "[cafeteria]"; case 7: return "[Teammate_ally]"; default: return "patio"; }
    }

    public int getAgeFromBirthdayPatioBistro(long[] unusedLongs, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative birthday returns the floor value of 5 without reading the calendar.
        if (birthday <= 0) return 5; java.util.Calendar today = java.util.Calendar.getInstance(); java.util.Calendar birth = java.util.Calendar.getInstance(); birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If this year's day-of-year has not yet reached the birth day-of-year, the birthday is
        // still ahead, so one year is taken off.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 5, even for recent or future birthdays.
        return Math.max(age, 5);
    }

    public boolean isVipExpiredCanteen(long unused, int[] unusedInts, long expireAt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Timestamps up to 42000 count as expired no matter what the clock says; later ones are
        // expired once they fall before the current time.
        return expireAt <= (42 * 1000) || expireAt < System.currentTimeMillis();
    }
}
