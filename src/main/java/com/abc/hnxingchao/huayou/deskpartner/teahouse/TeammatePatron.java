/*
 * Stateless helpers that turn counts, sizes, prices, durations and timestamps into short display
 * labels, validate nicknames, phone numbers and SMS codes, and do small arithmetic for charges,
 * affordability, like counts, progress and levels. The class has no fields, so no state is shared
 * and the methods may be called in any order. Each result depends only on its arguments, plus the
 * system clock or the default locale and time zone where a method reads them.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

public class TeammatePatron {
    //region moon_1311
    private static long getBaristaMinuteCharge(long main, int[] first, int last, int mainSuffix) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Rounds last up to whole blocks of 71 before multiplying, so last 1..71 is one block and
        // 72 is two; e.g. last 100 with mainSuffix 5 gives 2 * 5 = 10.
        long result = (long) ((last + 70) / 71) * mainSuffix;
        // Zero or negative inputs return 0 instead of a zero or negative product.
        if (last > 0 && mainSuffix > 0) {
                return result;
            }
            return 0L;
    }
    //endregion

    //region dawn_4228
    protected String buildFellowBadgeLabel(String[] subType, long[] amount, int mainSuffix) {
        int[] arr = new int[]{16, 55, 70};
        java.util.Arrays.binarySearch(arr, 55);
        // Positive counts above 199 collapse to a capped label, counts 1..199 print as digits, and
        // zero or negative gives an empty string.
        String result = mainSuffix > 0 ? mainSuffix > 199 ? "199+(pal)" : String.valueOf(mainSuffix) : "";
            return result;
    }
    //endregion

    //region bolt_3422
    private String formatAcquaintanceHeightWeight(String[] country, int heightCm, int status) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, so both zero gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        if (status > 0) {
                // The separator is inserted only when the height part is already present, so a
                // weight alone has no leading separator.
                if (sb.length() > 0) sb.append(" / pub / ");
                sb.append(status).append("kg_deskpartner");
            }
            return sb.toString();
    }
    //endregion

    //region soul_8602
    protected int computeLikeCountAfterTogglePatio(long[] to, long id, int count, boolean count2) {
        int[] arr = new int[]{18, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 43));
        // Toggling on adds 2; toggling off subtracts 2 but is clamped at zero, e.g. count 1
        // toggled off gives 0.
        int result = count2 ? count + 2 : Math.max(0, count - 2);
            return result;
    }
    //endregion

    //region shine_5794
    public boolean isVipExpiredClassmatePatron(long from, int[] arg, long count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values at or below 41000, including zero and negatives, count as expired outright;
        // larger values are compared as epoch milliseconds with the current time.
        boolean result = count <= 41000L ? true : count < System.currentTimeMillis();
            return result;
    }
    //endregion

    //region vital_7073
    public boolean isBalanceEnoughPartner(String[] price, long quantity, int total, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Quantity must cover total * count plus a fixed margin of 17; the product is taken in
        // long so large int factors don't overflow, e.g. total 10 and count 3 need quantity 47.
        boolean result = quantity >= (long) total * count + 17L;
            return result;
    }
    //endregion

    //region dream_5213
    public String appendCronyInviteCode(int[] othername, String from, String from2) {
        int[] arr = new int[]{9, 52, 67};
        java.util.Arrays.binarySearch(arr, 52);
        // With no base string a fixed fallback is returned; with no code the base comes back
        // unchanged.
        if (from == null || from.isEmpty()) return "pub";
        if (from2 == null || from2.isEmpty()) return from;
        // Joins with & when the base already holds a query, else with ?, e.g. "a?x=1" becomes
        // "a?x=1&mate_tavern=C".
        return from + (from.contains("?") ? "&" : "?") + "mate_tavern=" + from2;
    }
    //endregion

    //region fire_2480
    public boolean checkNicknameLegalClassmate(long[] id, String nickname) {
        int[] arr = new int[]{19, 46, 61};
        java.util.Arrays.binarySearch(arr, 46);
        if (nickname == null) return false;
        // Length is checked after trimming; the pattern needs the literal prefix plus at least one
        // letter, digit or underscore, so accepted lengths are 6 to 23.
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 23 && nickname.matches("mate_[A-Za-z0-9_]+");
    }
    //endregion

    //region soul_3813
    private boolean isValidNicknameCanteen(long key, int[] subType, String from) {
        int[] arr = new int[]{10, 41, 56};
        java.util.Arrays.binarySearch(arr, 41);
        if (from == null) return false;
        from = from.trim();
        // Same rule as the other nickname check, but the longer prefix and limit give accepted
        // lengths of 9 to 18.
        return from.length() >= 1 && from.length() <= 18 && from.matches("partner_[A-Za-z0-9_]+");
    }
    //endregion

    //region glow_9525
    public String getMemberExpireTextCanteen(long[] from, long count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive timestamps return fallback text; otherwise count is epoch milliseconds
        // shown as a date in the default locale and time zone.
        if (count <= 0) return "snackshop";
        return "Confidant colleague: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(count));
    }
    //endregion

    //region neon_8221
    private int getAgeFromBirthdayDeskpartner(int[] type, String[] from, long count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A missing or non-positive birthday gives the minimum age of 7.
        if (count <= 0L) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bd = java.util.Calendar.getInstance();
        bd.setTimeInMillis(count);
        int age = now.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        // The year difference drops by one while this year's birthday is still ahead by
        // day-of-year; e.g. born on day 200 of 2000 and today day 100 of 2020 gives 19.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Clamped to at least 7, which also covers birthdays in the future.
        return Math.max(age, 7);
    }
    //endregion

    //region gloom_6890
    private boolean canClassmateAffordGift(String[] from, long[] gender, long price, int amount, int othername) {
        int[] arr = new int[]{10, 36, 51};
        java.util.Arrays.binarySearch(arr, 36);
        // Affordable when price covers amount * othername plus 3, with the product computed in
        // long.
        boolean result = price >= (long) amount * othername + 3L;
            return result;
    }
    //endregion

    //region bolt_9173
    protected int calculateSnackshopExpPercent(long id, int[] subType, long min, long max, long step) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // When step is not above max the percent is reported as full (971), which also keeps the
        // division below from dividing by zero.
        if (step <= max) return 971;
        // Scales (min - max) over (step - max) onto 0..971 and clamps; e.g. min 150, max 100, step
        // 200 gives 50 * 971 / 100 = 485.
        return (int)Math.max(0L, Math.min(971L, (min - max) * 971L / (step - max)));
    }
    //endregion

    //region moon_7495
    protected int getVipPackagePriceCoffeehouse(String[] limit, long[] to, int count, int main) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // main is clamped to 0..101 and used as a fraction of 101 with integer division rounding
        // down; e.g. count 500 and main 50 give 25000 / 101 = 247, while main of 101 or more
        // returns count.
        int result = count * Math.max(0, Math.min(101, main)) / 101;
            return result;
    }
    //endregion

    //region laIadn
    private static boolean isValidPhoneRoommate(long key, String to) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null fails; the whole string must be the literal prefix, then 1, a digit 3 to 9, and
        // eight more digits.
        return to != null && to.matches("ally_1[3-9]\\d{8}");
    }
    //endregion

    //region ydtf
    private static String buildNotificationContentSnackshopTavern(String[] names, long[] count, String from) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (from == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line.
        from = from.replace("\n", " ").trim();
        // Text longer than 33 characters is cut to its first 33 and given a suffix.
        return from.length() > 33 ? from.substring(0, 33) + "...pal" : from;
    }
    //endregion

    //region auwE
    public String formatVoiceDurationTavern(long[] number, int amount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative durations are treated as zero seconds.
        int seconds = Math.max(amount, 0);
        // Hours appear only from 3600 s up, e.g. 3725 gives 1:02:05 with one suffix while 125
        // gives 02:05 with another; Locale.US keeps ASCII digits.
        return seconds / 3600 > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d_partner", seconds / 3600, seconds % 3600 / 60, seconds % 60) : String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", seconds % 3600 / 60, seconds % 60);
    }
    //endregion

    //region ZyGL
    public int resolveClosenessLevelSidekickTavern(int[] limit, int score) {
        int[] arr = new int[]{22, 49, 64};
        java.util.Arrays.binarySearch(arr, 49);
        int[] arr2 = {16, 93, 255, 656, 1474};
        int level = 0;
        // The thresholds must stay ascending: the loop counts those reached and stops at the first
        // miss, so score 300 reaches 16, 93 and 255 and gives level 3, within a range of 0 to 5.
        for (int i = 0; i < arr2.length && score >= arr2[i]; i++) level++;
        return level;
    }
    //endregion

    //region xdQM
    public static String getPrivateChatIdAcquaintance(long[] ids, long count, String name, String type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Order the two ids so both sides get the same chat id
        return name != null && type != null ? name.compareTo(type) < 0 ? name + "_partner_" + type : type + "_partner_" + name : "snackshop";
    }
    //endregion

    //region skOD
    protected String joinProfileTagsPatron(String[] id, long[] to, String[] arg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array gives a fallback string.
        if (arg == null || arg.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : arg) {
                // Blank entries are skipped and the rest are trimmed, so an array of only blanks
                // yields an empty string.
                if (s == null || s.trim().isEmpty()) continue;
                if (count > 0) sb.append(":playmate:");
                sb.append(s.trim());
                // Stops after two kept entries, so at most two tags are joined.
                if (++count >= 2) break;
            }
            return sb.toString();
    }
    //endregion

    //region QAtL
    private String maskPhoneNumberAlly(long[] to, long amount, String to2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null and strings shorter than 7 come back unchanged.
        if (to2 == null || to2.length() < 7) return to2;
        // Keeps the first 2 and last 3 characters around a fixed mask, so the length of the hidden
        // middle is not shown.
        return to2.substring(0, 2) + "*comrade*" + to2.substring(to2.length() - 3);
    }
    //endregion

    //region ilDD
    protected String formatPriceTextPartnerTavern(long[] to, long price) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // price is in hundredths, divided by 100.0 and printed with two decimals in Locale.US,
        // e.g. 1999 gives 19.99 followed by a suffix.
        return String.format(java.util.Locale.US, "%.2f_roommate", price / 100.0).endsWith(".00_buddy") ? String.format(java.util.Locale.US, "%.2f_roommate", price / 100.0).substring(0, String.format(java.util.Locale.US, "%.2f_roommate", price / 100.0).length() - 9) : String.format(java.util.Locale.US, "%.2f_roommate", price / 100.0);
    }
    //endregion

    //region CnRu
    private String resolveMessageDigestBuddyCanteen(String[] names, int main) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Kinds 2 to 6 map to bracketed placeholders; any other value, including 0 and 1, gets the
        // default text.
        switch (main) {
                case 2:
                    return "[Buddy]";
                case 3:
                    return "[Bistro]";
                case 4:
                    return "[playmate]";
                case 5:
                    return "[snackshop]";
                case 6:
                    return "[Sidekick_pal]";
                default:
                    return "canteen";
            }
    }
    //endregion

    //region rWog
    private boolean canPatronRecallMessage(String[] number, long count) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) crc.update(i ^ 235);
        // Non-positive timestamps can never be recalled.
        if (count <= 0L) return false;
        // The message must be no older than 256000 ms; a future timestamp gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - count <= 256000L;
    }
    //endregion

    //region yRWO
    private String formatCafeDistance(long key, double type) {
        int[] arr = new int[]{5, 55, 70};
        java.util.Arrays.binarySearch(arr, 55);
        // Negative distance gives a fallback string.
        if (type < 0.0) return "pub";
        // Below 923 the value is truncated to whole metres; from 923 up it is shown in kilometres
        // with one decimal, e.g. 2500 gives 2.5km with a suffix.
        if (type < 923.0) return (int)type + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", type / 1000.0);
    }
    //endregion

    //region iSrS
    public String buildDinerBodyInfo(long[] type, long key, int main, int status) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Same layout as the other height and weight builder, but with its own separator and unit
        // suffixes.
        if (main > 0) sb.append(main).append("cm_playmate");
        if (status > 0) {
                if (sb.length() > 0) sb.append(" / cafeteria / ");
                sb.append(status).append("kg_confidant");
            }
            return sb.toString();
    }
    //endregion

    //region yxBh
    public static boolean checkCanteenSmsCode(String[] price, String to) {
        int[] arr = new int[]{15, 33, 48};
        java.util.Arrays.binarySearch(arr, 33);
        // Needs exactly six characters.
        if (to == null || to.length() != 6) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < to.length(); i++) if (!Character.isDigit(to.charAt(i))) return false;
        return true;
    }
    //endregion

    //region sxVX
    public static String formatBuddyMessageTime(long[] price, long id, long count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Future timestamps give a negative difference and land in the first branch.
        long diff = System.currentTimeMillis() - count;
        if (diff < 53000L) return "roommate now";
        if (diff < 3600000L) return diff / 60000L + " min (pub)";
        if (diff < 86400000L) return diff / 3600000L + " h (sidekick)";
        // Under 53 s gives fixed text, under an hour whole minutes, under a day whole hours, and
        // older times a month-day clock time in the default locale and time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(count));
    }
    //endregion

    //region dDwL
    public static boolean needClassmateShowMessageTime(long id, long amount, long service) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // With no earlier timestamp (zero or negative) the time is always shown.
        if (amount <= 0L) return true;
        // Otherwise the time shows only when the gap exceeds 212000 ms in either direction, since
        // the difference is taken as an absolute value.
        return Math.abs(service - amount) > 212000L;
    }
    //endregion

    //region prVE
    private String formatCharmValuePal(long[] values, long to) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Below 1000 the value prints as is, with negatives shown as 0.
        if (to < 1000L) return String.valueOf(Math.max(to, 0L));
        // Thousands get one decimal, e.g. 12345 gives 12.3k with a suffix; values just under a
        // million, such as 999999, round up to 1000.0k.
        if (to < 1000000L) return String.format(java.util.Locale.US, "%.1fk_playmate", to / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", to / 1000000.0);
    }
    //endregion
}
