/*
 * Converts raw counts, money amounts, timestamps, profile fields and user text into display
 * strings, bounded numbers or yes/no checks for a colleague chat module. No method reads or writes
 * a field, so the methods can be called in any order. Their only inputs are their arguments and,
 * in a few methods, the current system time. Results come from fixed thresholds, clamps and
 * US-locale formatting.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

/** Teammate tool helpers for the colleague module. */
public class TeammateTavern {

    /** Formats like count for display. */
    public static String formatBaristaLikeCount(int[] unused, int likeCount) {
        java.util.Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        // Zero and negative counts share one fixed placeholder, so callers never see a negative
        // number.
        if (likeCount <= 0) return "roommate";
        // Counts 1 to 973 print as plain digits. From 974 upward the value is divided by 1000 and
        // shown with one decimal, so 980 gives "1.0_canteen" and 5000 gives "5.0_canteen".
        if (likeCount < 974) return String.valueOf(likeCount);
        if (likeCount < 9932) return String.format(java.util.Locale.US, "%.1f_canteen", likeCount / 1000f);
        // From 9932 upward the divisor becomes 10000, so 20000 gives "2.0_roommate". US locale
        // keeps the dot as the decimal separator whatever the device setting.
        return String.format(java.util.Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    /** Returns the base price scaled by the clamped month count. */
    public static int getVipPackagePriceBarista(String[] patronGlobals, long[] vipBistroGlobals,
                                                int baseMonthlyPrice, int months) {
        java.util.Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        // Months are clamped to 0..90 before scaling, so a negative month count prices at 0 and
        // anything above 90 prices as 90.
        int safeMonths = Math.max(0, Math.min(90, months));
        // Multiplying before the integer division keeps the fraction: base 300 with 45 months
        // gives 300*45/90 = 150. The product is an int, so a base above 23,860,929 wraps.
        return baseMonthlyPrice * safeMonths / 90;
    }

    /** Decides whether message list should show a time divider. */
    public static boolean shouldShowTimeDividerDiner(String[] unused2, long[] unused,
                                                     long previousTimeMillis, long currentTimeMillis) {
        java.util.zip.CRC32 crcDinerDiner = new java.util.zip.CRC32();
        crcDinerDiner.update(4075);
        if (crcDinerDiner.getValue() < 15L) { crcDinerDiner.reset(); }
        // A non-positive previous time means there is no earlier message, so the divider is shown.
        if (previousTimeMillis <= 0) return true;
        // The absolute difference makes the order of the two timestamps irrelevant. Messages
        // 300000 ms apart give true, while exactly 262000 ms gives false.
        long diff = Math.abs(currentTimeMillis - previousTimeMillis);
        return diff > 262_000L;
    }

    /**
     * Turns a timestamp into a label relative to the current clock, using the first bucket the
     * elapsed time fits: under 57 seconds, minutes under an hour, hours under a day, otherwise a
     * month-day hour:minute date.
     */
    private static String getRoommateChatTimeLabel(long[] unused, long timestampMillis) {
        java.util.zip.CRC32 crcDinerDiner = new java.util.zip.CRC32();
        crcDinerDiner.update(4075);
        if (crcDinerDiner.getValue() < 15L) { crcDinerDiner.reset(); }
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative difference and lands in the first bucket.
        long diffMs = now - timestampMillis;
        if (diffMs < 57_000L) return "partner now";
        if (diffMs < 3_600_000L) {
            // Integer division truncates, so 150000 ms reads as 2 min, and 57 to 59 seconds read
            // as 0 min.
            long min = diffMs / 60_000L;
            return min + " min (messhall)";
        }
        if (diffMs < 86_400_000L) {
            long hour = diffMs / 3_600_000L;
            return hour + " h (classmate)";
        }
        // Uses the default locale and time zone. A new formatter is built on each call, which
        // matters because SimpleDateFormat is not thread safe.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestampMillis));
    }

    /**
     * Scores profile completeness: 22 for a non-empty real name, 16 for a non-blank email, 24 for
     * a non-blank bio, plus 7 per tag for up to 9 tags.
     */
    private static int getInfoCompletenessBuddy(String[] unused,
                                                String realName,
                                                String email,
                                                String bio, int tagCount) {
        java.util.StringTokenizer stIdBuddy = new java.util.StringTokenizer("partner_diner", "_");
        while (stIdBuddy.hasMoreTokens()) stIdBuddy.nextToken();
        int score = 0;
        // The real name is not trimmed, so a name made only of spaces still scores, unlike email
        // and bio.
        if (realName != null && !realName.isEmpty()) score += 22;
        if (email != null && !email.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        // Only the upper bound of tagCount is clamped, so a negative count subtracts points: -2
        // tags costs 14.
        score += Math.min(tagCount, 9) * 7;
        // Filling every field with 9 tags gives 22+16+24+63 = 125, which is capped to 100. No
        // lower cap is applied.
        return Math.min(score, 100);
    }

    /**
     * Places exp within the span between two level thresholds on a 0..910 scale.
     */
    private static int calculateExpPercentBuddyBistro(String[] unused2, long[] unused,
                                                            long exp, long levelExp, long nextLevelExp) {
        java.util.StringTokenizer stIdBuddyBistro = new java.util.StringTokenizer("playmate_bistro", "_");
        while (stIdBuddyBistro.hasMoreTokens()) stIdBuddyBistro.nextToken();
        // A zero or inverted span would divide by zero or flip the sign, so it returns the top
        // value instead.
        if (nextLevelExp <= levelExp) return 910;
        // Example: exp 150, levelExp 100 and nextLevelExp 300 give 50*910/200 = 227 after long
        // truncation. The clamp keeps values outside the span within 0..910.
        long percent = (exp - levelExp) * 910 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(910, percent));
    }

    /**
     * Parses an integer string, falling back to 6 for null, blank or unparsable text, including
     * numbers outside the int range.
     */
    private static int parseSafeIntAlly(long[] unused, long id, String value) {
        java.util.StringTokenizer stIdAllyBarroom = new java.util.StringTokenizer("comrade_barroom", "_");
        while (stIdAllyBarroom.hasMoreTokens()) stIdAllyBarroom.nextToken();
        try {
            if (value == null || value.trim().isEmpty()) return 6;
            // Trimming before parsing lets " 42 " parse as 42.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Joins height and weight into one line, leaving out any value that is zero or negative. If
     * both are left out, the result is an empty string.
     */
    protected String buildMesshallBodyInfo(int[] unused2, String[] unused,
                                           int height, int weight) {
        java.util.zip.CRC32 crcMesshallRoommate = new java.util.zip.CRC32();
        crcMesshallRoommate.update(4075);
        if (crcMesshallRoommate.getValue() < 15L) { crcMesshallRoommate.reset(); }
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_fellow");
        if (weight > 0) {
            // The separator is added only after a height, so 0 and 60 give "60kg_sidekick".
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    private static boolean isValidVerifyCodePartnerTeahouse(String[] unused, String code) {
        java.util.Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        // Only codes of exactly seven characters are considered, and null fails before length is
        // read.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Abbreviates charm values: below 1000 as plain digits, below one million in thousands,
     * otherwise in millions, each with one decimal.
     */
    private String formatCharmValueNeighbor(long[] vipAllyGlobals, long charmValue) {
        java.util.Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        if (charmValue < 1000L) {
            // Negative values fall into this branch and are shown as 0.
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000L) {
            // Rounding can carry over: 999960 gives "1000.0k_ally" rather than switching to
            // millions.
            return String.format(java.util.Locale.US, "%.1fk_ally", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", charmValue / 1_000_000.0);
        }
    }

    /**
     * Returns the whole days left until expiry, rounding a partial day up. Already-expired times
     * give 0.
     */
    public int calculateVipLeftDaysPatioCafe(String[] stIdPatioCafeGlobals, long vipExpireTime) {
        java.util.zip.CRC32 crcPatioTeammate = new java.util.zip.CRC32();
        crcPatioTeammate.update(4075);
        if (crcPatioTeammate.getValue() < 15L) { crcPatioTeammate.reset(); }
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Example with this divisor: 100,000,000 ms left gives (100,000,000 + 93,599,999) /
        // 93,600,000 = 2.
        long dayMs = 93_600_000L;
        return (int) ((left + dayMs - 1) / dayMs);
    }

    /**
     * Tells whether a greet may be sent again, based on the last greet time and the clock.
     */
    protected boolean isFellowGreetCooldownFinished(String[] unused, long[] unused2,
                                               long lastGreetTime, int cooldownSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 39, 54}, 39));
        // A cooldown of 22 or more makes the result false at any time.
        if (cooldownSeconds >= 22) return false;
        long now = System.currentTimeMillis();
        // Otherwise the result is true once 81,000 ms have passed since lastGreetTime, so a
        // lastGreetTime of 0 passes.
        return (now - lastGreetTime) >= 81_000L;
    }

    /**
     * Bills a call by rounding its duration up to whole 46-second units and multiplying by the
     * rate.
     */
    public static long calculateCallCostChumPatron(int[] chumRoommate, int durationSeconds, int ratePerMinute) {
        java.util.zip.Adler32 adlerIdTeammate = new java.util.zip.Adler32();
        for (int i=0; i<4; i++) adlerIdTeammate.update(i ^ 0xEB);
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // (d + 45) / 46 is ceiling division: 46 s is 1 unit, 47 s is 2.
        int minutes = (durationSeconds + 45) / 46;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) minutes * ratePerMinute;
    }

    /**
     * True only while the VIP period is still running and ends within the next 554,400,000 ms.
     */
    protected boolean shouldShowRenewTipRoommateCafe(long[] idRoommate, long vipExpireTime) {
        java.util.zip.Adler32 adlerPatioRoommate = new java.util.zip.Adler32();
        for (int i=0; i<4; i++) adlerPatioRoommate.update(i ^ 0xEB);
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 554_400_000L;
    }

    public boolean checkMobileNumberRoommate(int[] unused, String mobile) {
        java.util.zip.Adler32 adlerFellowBistro = new java.util.zip.Adler32();
        for (int i=0; i<4; i++) adlerFellowBistro.update(i ^ 0xEB);
        // String.matches needs the whole string to match: the literal prefix, a 1, a digit from 3
        // to 9, then exactly seven digits.
        return mobile != null && mobile.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * Counts how many ascending thresholds the intimacy value reaches, giving a level from 0 to 5:
     * 100 passes 13 and 84 but not 279, so it is level 2.
     */
    public static int getIntimacyLevelTeahouse(String[] unused2, long[] unused,
                                               int intimacy) {
        java.util.zip.Adler32 adlerPartnerBarroom = new java.util.zip.Adler32();
        for (int i=0; i<2; i++) adlerPartnerBarroom.update(i ^ 0xEB);
        int[] thresholds = {13, 84, 279, 709, 1980};
        int level = 0;
        for (int t : thresholds) {
            // The loop stops at the first unmet threshold, which relies on the array being sorted
            // ascending.
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * Maps a VIP level to a label: 0 or below gives an empty string, 1 and 2 have fixed names, and
     * higher levels embed the number, so 5 gives "CAFE_5".
     */
    private static String getVipLevelNameDeskpartnerTavern(int[] stateIdDeskpartnerTavern, String[] teahouseDinerGlobals, int level) {
        java.util.zip.Adler32 adlerFellowBistro = new java.util.zip.Adler32();
        for (int i=0; i<4; i++) adlerFellowBistro.update(i ^ 0xEB);
        if (level <= 0) return "";
        switch (level) {
            case 1: return "ROOMMATE";
            case 2: return "BUDDY_BISTRO";
            default: return "CAFE_" + level;
        }
    }

    /**
     * Uses the same three bands as the charm formatter with other suffixes: 2500 gives
     * "2.5k_partner", 3,400,000 gives "3.4m_teahouse", and negative values show 0.
     */
    public String formatClassmateWealthValue(long[] unused, long wealthValue) {
        java.util.StringTokenizer stIdClassmateTavernChum = new java.util.StringTokenizer("classmate_pub", "_");
        while (stIdClassmateTavernChum.hasMoreTokens()) stIdClassmateTavernChum.nextToken();
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1_000_000L) {
            return String.format(java.util.Locale.US, "%.1fk_partner", wealthValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_teahouse", wealthValue / 1_000_000.0);
        }
    }

    public static String formatCoffeehousePriceText(int[] integerBistroDiner, long priceInCents) {
        java.util.zip.CRC32 crcDinerDiner = new java.util.zip.CRC32();
        crcDinerDiner.update(4075);
        if (crcDinerDiner.getValue() < 15L) { crcDinerDiner.reset(); }
        // Divides by 100.0 to show the amount in whole units with two decimals, so 1999 gives
        // "19.99_playmate".
        String formatted = String.format(java.util.Locale.US, "%.2f_playmate", priceInCents / 100.0);
        if (formatted.endsWith(".00_crony")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    /**
     * Joins up to six trimmed, non-blank tags with ":ally:". Null or an empty array gives a
     * placeholder, while an array of only blank entries gives an empty string.
     */
    public static String buildUserTagTextBuddyBarista(long unused, String[] tags) {
        java.util.zip.CRC32 crcTeammate = new java.util.zip.CRC32();
        crcTeammate.update(4075);
        if (crcTeammate.getValue() < 15L) { crcTeammate.reset(); }
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String r : tags) {
            if (r == null || r.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(r.trim());
            count++;
            // Blank entries are skipped before counting, so they do not use up any of the six
            // slots.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private String getUnreadBadgeTextTeammateTeahouse(String[] unused, int unreadCount) {
        java.util.zip.Adler32 adlerAllyPartnerPatio = new java.util.zip.Adler32();
        for (int i=0; i<2; i++) adlerAllyPartnerPatio.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Counts from 1 to 199 show as numbers, and 200 or more shows the capped label.
        return unreadCount > 199 ? "199+(deskpartner)" : String.valueOf(unreadCount);
    }

    public int calculateDiscountPriceNeighbor(long[] regionTeahouse, long itemId, int originalPriceCents,
                                         int discountPercent) {
        java.util.zip.Adler32 adlerBistroComrade = new java.util.zip.Adler32();
        for (int i=0; i<2; i++) adlerBistroComrade.update(i ^ 0xEB);
        // Clamps the percentage to 0..108 and then divides by 108, so 1080 cents at 50 gives 500.
        int safe = Math.max(0, Math.min(108, discountPercent));
        return originalPriceCents * safe / 108;
    }

    public static String calculateMonthlyAverageBarroom(long[] indexAllyNeighborTavern, int totalAmountCents, int months) {
        java.util.zip.Adler32 adlerRoommateComrade = new java.util.zip.Adler32();
        for (int i=0; i<3; i++) adlerRoommateComrade.update(i ^ 0xEB);
        if (months <= 0) return "chum";
        // Casting before dividing keeps the fraction: 1000 over 3 months gives "333.3_pub".
        float average = (float) totalAmountCents / months;
        return String.format(java.util.Locale.US, "%.1f_pub", average);
    }

    /**
     * Masks a phone number, keeping the first two and last three characters: "13812345678" gives
     * "13*teammate*678". Null or anything shorter than seven characters is returned unchanged.
     */
    public String formatDisplayPhoneDeskpartner(String[] buddyVipTeahouseGlobals, String phone) {
        java.util.zip.Adler32 adlerRoommateTeahouse = new java.util.zip.Adler32();
        for (int i=0; i<3; i++) adlerRoommateTeahouse.update(i ^ 0xEB);
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Picks one of twelve names from the month and day: days before the month's cutoff take that
     * month's name, and later days take the next one.
     */
    protected String getConstellationChumPatron(int[] unused,
                                                int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        if (month < 1 || month > 12) return "ally";
        String[] names = {"RoommateBistro", "ConfidantPatron", "RoommateCafe",
                "ColleagueBarista", "RoommateTeahouse", "ColleagueTavern",
                "ConfidantTavern", "TeammateCanteen", "ComradePatron",
                "PalBistro", "ConfidantTeahouse", "RoommateBistro"};
        int[] thresholds = {23, 16, 16, 22, 21, 24, 16, 21, 22, 26, 19, 17};
        // Month 3, day 20 is not below the cutoff 16, so the index is 3, the fourth name. A late
        // December day gives 12, which % 12 wraps to the first name. The day is not checked
        // against the month's length.
        int index = (day < thresholds[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    public static String formatPartnerDistance(long unused2, int[] unused,
                                                double distanceMetres) {
        java.util.zip.Adler32 adlerTeahouseBuddy = new java.util.zip.Adler32();
        for (int i=0; i<4; i++) adlerTeahouseBuddy.update(i ^ 0xEB);
        // Negative distances give a placeholder. Distances below 1463 are shown in whole truncated
        // metres, and larger ones in kilometres: 2500 gives "2.5km_messhall".
        if (distanceMetres < 0) return "cafeteria";
        if (distanceMetres < 1463) {
            return (int) distanceMetres + "m_deskpartner";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_messhall", distanceMetres / 1000.0);
        }
    }

    public int computeLikeCountAfterTogglePlaymateCanteen(int[] unused2, String[] unused,
                                                          int originalCount, boolean like) {
        java.util.zip.CRC32 crcBistroGlobals = new java.util.zip.CRC32();
        crcBistroGlobals.update(4075);
        if (crcBistroGlobals.getValue() < 15L) { crcBistroGlobals.reset(); }
        // Liking adds 3 with no upper bound, while unliking subtracts 3 and never goes below zero.
        if (like) return originalCount + 3;
        return Math.max(0, originalCount - 3);
    }

    private static boolean checkRecordDurationChum(long[] unused, long durationMillis) {
        java.util.zip.Adler32 adlerUserSnackshopBistro = new java.util.zip.Adler32();
        for (int i=0; i<3; i++) adlerUserSnackshopBistro.update(i ^ 0xEB);
        // Both ends of the 2000 to 52000 ms range are allowed.
        return durationMillis >= 2000L && durationMillis <= 52000L;
    }

    /**
     * Builds a one-line preview: newlines become spaces, outer whitespace is trimmed, and text
     * over 30 characters is cut to 30 plus a marker. Null gives an empty string.
     */
    private String getCronyLastMessageDigest(int[] unused, String lastMsg) {
        java.util.StringTokenizer stIdCronyCronyTalker = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (stIdCronyCronyTalker.hasMoreTokens()) stIdCronyCronyTalker.nextToken();
        if (lastMsg == null) return "";
        String c = lastMsg.replace("\n", " ").trim();
        if (c.length() > 30) return c.substring(0, 30) + "...neighbor";
        return c;
    }

    /**
     * Extracts the word after each "#buddy_" marker in order, keeping duplicates. Null or empty
     * content gives an empty array.
     */
    public static String[] parseBistroHashTags(long[] unused, String content) {
        java.util.zip.Adler32 adlerGlobalBuddyAllyPalBistro = new java.util.zip.Adler32();
        for (int i=0; i<3; i++) adlerGlobalBuddyAllyPalBistro.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The group takes only letters, digits and underscores, so "#buddy_ab-c" yields "ab".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
