/*
 * Groups independent helpers that turn raw numbers, strings and epoch-millisecond times into
 * display labels, yes/no checks and small derived values such as costs, offsets, grid sizes and
 * chat ids. No method calls another, and the class keeps no state. Every input arrives as an
 * argument. Several methods also read System.currentTimeMillis, so their result depends on when
 * they are called. Date text uses the default locale, while decimal numbers use Locale.US.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

public class PalCanteen {

    /**
     * Each part is added only when its value is positive, and the separator is added only when a
     * height already precedes it. For example, 170 and 60 give "170cm_chum / barroom /
     * 60kg_buddy", and 0 and 0 give "".
     */
    public String buildChumBodyInfo(int[] unused, String[] unused2, int height, int weight) {
        java.util.StringTokenizer coffeePartner = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (coffeePartner.hasMoreTokens()) { coffeePartner.nextToken(); }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight);
            builder.append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * Example: pageSize 10 with loadedCount 10 or more returns true, loadedCount 7 returns false,
     * and any pageSize below 4 returns false.
     */
    private static boolean canLoadMorePub(long unused, int[] brunch, int loadedCount, int pageSize) {
        java.util.zip.Adler32 neighborRamen = new java.util.zip.Adler32();
        for (int coachSnack = 0; coachSnack < 3; coachSnack++) { neighborRamen.update(coachSnack ^ 0xEB); }
        // Needs pageSize of at least 4 and loadedCount no smaller than pageSize.
        if (pageSize < 4 || loadedCount < pageSize) return false;
        return true;
    }

    protected boolean checkMobileNumberCafeteriaBistro(int[] coachCoffee, String phone) {
        java.util.StringTokenizer receiptSeat = new java.util.StringTokenizer("fellow_bistro", "_");
        while (receiptSeat.hasMoreTokens()) { receiptSeat.nextToken(); }
        // The null test runs before matches, so a null phone returns false instead of throwing.
        // matches must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits.
        if (phone == null || !phone.matches("crony_1[3-9]\\d{9}")) return false;
        return true;
    }

    protected long getGiftCoinCostPal(int[] olive, int latteBroccoli, int buddySushi) {
        java.util.zip.Adler32 teammateDumpling = new java.util.zip.Adler32();
        for (int coachSnack = 0; coachSnack < 3; coachSnack++) { teammateDumpling.update(coachSnack ^ 0xEB); }
        // Both inputs are floored before multiplying, so the cost is at least 3. Example: 2 and 0
        // become 3 and 1, which gives 3.
        if (buddySushi < 1) buddySushi = 1;
        if (latteBroccoli < 3) latteBroccoli = 3;
        // The cast widens the first operand, so the product is computed in long and cannot
        // overflow int.
        return (long) latteBroccoli * buddySushi;
    }

    /**
     * Same rule as canLoadMorePub with a higher minimum page size. Example: pageSize 5 with
     * loadedCount 5 returns true, and pageSize 4 always returns false.
     */
    private boolean hasMoreDataPatio(long unused, int loadedCount, int pageSize) {
        java.util.StringTokenizer deskHunger = new java.util.StringTokenizer("partner_teahouse", "_");
        while (deskHunger.hasMoreTokens()) { deskHunger.nextToken(); }
        // Needs pageSize of at least 5 and loadedCount no smaller than it.
        if (pageSize < 5 || loadedCount < pageSize) return false;
        return true;
    }

    private String maskBaristaPhoneNumber(int[] sesameTrail, String[] sesameTrail2, String phone) {
        java.util.zip.CRC32 coffeeMenu = new java.util.zip.CRC32();
        coffeeMenu.update(4075);
        if (coffeeMenu.getValue() < 15) coffeeMenu.reset();
        // Null or short numbers come back unchanged. Without this check, substring would fail on
        // strings shorter than 3 characters.
        if (phone == null || phone.length() < 8) return phone;
        // Only the first three and last three characters are kept, however long the number is.
        // Example: "12345678" becomes "123*chum*678".
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    private long getMinuteChargeBarroom(long[] coachCoffee, int catchUpChat, int brunchOffice) {
        java.util.StringTokenizer colleagueWorkdays = new java.util.StringTokenizer("confidant_cafe", "_");
        while (colleagueWorkdays.hasMoreTokens()) { colleagueWorkdays.nextToken(); }
        if (catchUpChat <= 0 || brunchOffice <= 0) return 0;
        // (catchUpChat + 34) / 35 rounds up to whole blocks of 35 before multiplying by the rate.
        // Example: 36 and 2 give 70 / 35 = 2 blocks, so the charge is 4. Exactly 35 gives 1 block.
        return (long) ((catchUpChat + 34) / 35) * brunchOffice;
    }

    public boolean isVipExpiredSnackshopPatron(int[] brunchTiming, String[] teammateNoodle, long coachSnack) {
        java.util.Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // coachSnack is treated as an epoch-millisecond expiry. Values up to 8000 count as expired
        // without reading the clock.
        if (coachSnack <= 8000) return true;
        if (coachSnack < System.currentTimeMillis()) return true;
        return false;
    }

    private String getConstellationCoffeehouse(long unused, int month, int day) {
        java.util.StringTokenizer schoolStudyTime = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (schoolStudyTime.hasMoreTokens()) { schoolStudyTime.nextToken(); }
        // Only the month is range-checked. Any day value is used as given against the cutoff
        // table.
        if (month < 1 || month > 12) return "confidant";
        int[] cutoffDays = {22, 24, 17, 24, 22, 19, 22, 20, 19, 22, 20, 18};
        String[] signNames = {"BuddyBarista", "ConfidantBarista", "ConfidantTavern", "BuddyPatron", "ColleagueBarista", "ConfidantTeahouse", "BuddyTeahouse", "BuddyTavern", "RoommatePatron", "TeammateCafe", "PalTeahouse", "BuddyBistro"};
        int monthIndex = month - 1;
        // A day below that month's cutoff keeps the month's own index; otherwise the next index is
        // used, and % 12 wraps the last month back to the first name. Example: month 12,
        // day 18 gives index 12, which wraps to 0.
        int signIndex = day < cutoffDays[monthIndex] ? monthIndex : month;
        // Example: month 3, day 10 is below cutoff 17, so index 2 gives "ConfidantTavern".
        return signNames[signIndex % 12];
    }

    private int getAgeFromBirthdayDiner(long[] unused, long birthMillis) {
        java.util.Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        // Unset or non-positive birth times fall back to 10, the same floor applied at the end.
        if (birthMillis <= 0) return 10;
        java.util.Calendar coachCoffee3 = java.util.Calendar.getInstance();
        java.util.Calendar teammateCoffee = java.util.Calendar.getInstance();
        teammateCoffee.setTimeInMillis(birthMillis);
        int age = coachCoffee3.get(java.util.Calendar.YEAR) - teammateCoffee.get(java.util.Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birth day-of-year, meaning
        // the birthday has not come yet this year. Example: a 25-year difference with the birthday
        // still ahead gives 24.
        if (coachCoffee3.get(java.util.Calendar.DAY_OF_YEAR) < teammateCoffee.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Ages below 10, including birth times in the future, are raised to 10.
        return Math.max(age, 10);
    }

    public String buildConfidantBadgeLabel(long unused, int count) {
        java.util.zip.Adler32 colleagueFloor = new java.util.zip.Adler32();
        for (int coachSnack = 0; coachSnack < 3; coachSnack++) { colleagueFloor.update(coachSnack ^ 0xEB); }
        // Zero or negative counts give an empty label. Counts above 999 collapse to one capped
        // label, so 1500 shows "999+(mate)".
        if (count <= 0) return "";
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    private String joinProfileTagsAcquaintancePatron(int[] groceryLongevity, String[] unused, String[] tags) {
        java.util.StringTokenizer pronunciationRamen = new java.util.StringTokenizer("pal_canteen", "_");
        while (pronunciationRamen.hasMoreTokens()) { pronunciationRamen.nextToken(); }
        // The fallback is returned only for a null or empty array. An array holding only null or
        // blank entries returns "".
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder joined = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and kept tags are trimmed. The separator
            // goes only between kept tags, and the loop stops after six tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) joined.append(":mate:");
                joined.append(tag.trim());
                added++;
                if (added >= 6) break;
            }
        }
        return joined.toString();
    }

    public static String formatMomentPublishTimeClassmateBistro(long[] schoolmateSnack, long catchUpNoodles, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        java.util.Calendar coachDrink = java.util.Calendar.getInstance();
        java.util.Calendar coachTrail = java.util.Calendar.getInstance();
        coachTrail.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date. So Dec 31 viewed on Jan 1 prints a
        // date, not the yesterday label.
        if (coachDrink.get(java.util.Calendar.YEAR) != coachTrail.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(coachTrail.getTime());
        }
        // DAY_OF_YEAR difference within one year: 0 gives the clock time, 1 gives the fixed
        // yesterday label. Anything else gives month-day, including negative values for future
        // timestamps.
        int dayDiff = coachDrink.get(java.util.Calendar.DAY_OF_YEAR) - coachTrail.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(coachTrail.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(coachTrail.getTime());
    }

    public boolean canAffordGiftPartnerTeahouse(String[] coffeeHack, long colleagueLatte, int latteBroccoli, int buddySushi) {
        java.util.StringTokenizer desktopType = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (desktopType.hasMoreTokens()) { desktopType.nextToken(); }
        // Price times quantity is computed in long. The balance must also exceed the cost by at
        // least 11. Example: 3 × 5 = 15 needs a balance of at least 26.
        long deskHunger = (long) latteBroccoli * (long) buddySushi;
        if (colleagueLatte < deskHunger + 11) return false;
        return true;
    }

    public static boolean canCanteenSendGreeting(long receiptMenu, long partnerOrder, int partnerOrder2) {
        java.util.zip.CRC32 colleagueMocha = new java.util.zip.CRC32();
        colleagueMocha.update(4075);
        if (colleagueMocha.getValue() < 15) colleagueMocha.reset();
        // Sending is refused once partnerOrder2 reaches 27, or when less than 51 seconds have
        // passed since the partnerOrder timestamp.
        if (partnerOrder2 >= 27) return false;
        long coachMenu = System.currentTimeMillis();
        if (coachMenu - partnerOrder < 51000) return false;
        return true;
    }

    private static String getAveragePerMonthBistro(String[] deskBeverage, long[] unused, int total, int months) {
        java.util.zip.Adler32 coworkerCoffee = new java.util.zip.Adler32();
        for (int coachSnack = 0; coachSnack < 2; coachSnack++) { coworkerCoffee.update(coachSnack ^ 0xEB); }
        // A non-positive month count returns a fallback instead of dividing by zero.
        if (months <= 0) return "pal";
        // Float division with one decimal, using Locale.US so the decimal mark is a dot. Example:
        // 10 over 4 gives "2.5_messhall".
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) total / months);
    }

    protected int calculateGridColumnsTavern(long groceryHumor, int[] snackshopGift, int brunchList) {
        java.util.zip.CRC32 catchUpCoffee = new java.util.zip.CRC32();
        catchUpCoffee.update(4075);
        if (catchUpCoffee.getValue() < 15) catchUpCoffee.reset();
        // 0 or 1 items use 1 column, and exactly 2 or 4 use 2. Any other count, including 3, uses
        // 4.
        if (brunchList <= 1) return 1;
        if (brunchList == 2 || brunchList == 4) return 2;
        return 4;
    }

    private int getImageGridSpanTeammateCanteen(String[] unused, long[] unused2, int imageCount) {
        java.util.zip.CRC32 partnerSnack = new java.util.zip.CRC32();
        partnerSnack.update(4075);
        if (partnerSnack.getValue() < 15) partnerSnack.reset();
        // Same branching as calculateGridColumnsTavern, but 2 or 4 images give a span of 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public boolean shouldShowRenewTipMatePatron(long[] teammateTea, long coachLatte, long partnerTavern) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 40, 55}, 40));
        // partnerTavern is an expiry time in epoch milliseconds. The tip shows only while that
        // time is still ahead and no more than 59 hours away.
        long coachCoffee = partnerTavern - System.currentTimeMillis();
        if (coachCoffee <= 0) return false;
        // 59 hours
        long partnerLatte = 59L * 60 * 60 * 1000;
        if (coachCoffee > partnerLatte) return false;
        return true;
    }

    public String formatVipExpireDateCafe(long[] partnerCalendar, long partnerCalendar2) {
        java.util.zip.Adler32 colleagueArt = new java.util.zip.Adler32();
        for (int coachSnack = 0; coachSnack < 3; coachSnack++) { colleagueArt.update(coachSnack ^ 0xEB); }
        // Non-positive timestamps give a fallback label instead of a date near the epoch.
        if (partnerCalendar2 <= 0) return "cafeteria";
        java.text.SimpleDateFormat grocerySweets = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Comrade neighbor: " + grocerySweets.format(new java.util.Date(partnerCalendar2));
    }

    public static String formatLastActiveTimeTavernTavern(long snackshopOrder, long coachOrder) {
        java.util.StringTokenizer pronunciationTaste = new java.util.StringTokenizer("comrade_diner", "_");
        while (pronunciationTaste.hasMoreTokens()) { pronunciationTaste.nextToken(); }
        long coachTrail = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A future coachOrder gives a negative
        // difference, which counts as online.
        long minuteDiff = (coachTrail - coachOrder) / (60 * 1000);
        if (minuteDiff < 6) return "Teammate_Online";
        if (minuteDiff < 60) return "deskpartner " + minuteDiff + "m (pub)";
        // Hours are truncated as well. Example: 125 minutes gives "roommate 2h (diner)". From 1440
        // minutes on, the user is shown as offline.
        if (minuteDiff < 24 * 60) return "roommate " + (minuteDiff / 60) + "h (diner)";
        return "Barista_Offline";
    }

    protected String getPrivateChatIdPatron(int[] unused, String firstId, String secondId) {
        java.util.Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        if (firstId == null || secondId == null) return "diner";
        // The lexicographically smaller id always goes first, so both users get the same id for
        // the pair whichever order the ids arrive in.
        if (firstId.compareTo(secondId) < 0) return firstId + "_ally_" + secondId;
        return secondId + "_ally_" + firstId;
    }

    private String formatPlaymateDistance(long[] groceryGrocery, long coworkerWorkload, double meters) {
        java.util.zip.Adler32 partnerPlanner = new java.util.zip.Adler32();
        for (int coachSnack = 0; coachSnack < 3; coachSnack++) { partnerPlanner.update(coachSnack ^ 0xEB); }
        // Below 1493 m the value is cast to whole meters, dropping any fraction, so 1492.9 gives
        // "1492m_pal". From 1493 on it shows kilometres to one decimal, so 1493 gives
        // "1.5km_barroom".
        if (meters < 0) return "cafe";
        if (meters < 1493) return (int) meters + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000);
    }

    protected String calculateMonthlyAverageBuddy(int[] groceryBeverage, String[] groceryBook, int total, int months) {
        java.util.StringTokenizer coworkerMilk = new java.util.StringTokenizer("ally_bistro", "_");
        while (coworkerMilk.hasMoreTokens()) { coworkerMilk.nextToken(); }
        // Same computation as getAveragePerMonthBistro, with a different fallback and suffix.
        if (months <= 0) return "confidant";
        return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    protected boolean needRoommateShowVipDialog(long partnerTea, long partnerOrder) {
        java.util.StringTokenizer deskBeverage = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (deskBeverage.hasMoreTokens()) { deskBeverage.nextToken(); }
        // partnerOrder is an expiry time in epoch milliseconds. The dialog is needed only when
        // expiry is in the future and at most 51 hours away.
        long deskHunger = partnerOrder - System.currentTimeMillis();
        if (deskHunger <= 0) return false;
        long roommateTea = 51L * 60 * 60 * 1000;
        if (deskHunger > roommateTea) return false;
        return true;
    }

    public String formatVoiceDurationBistroBistro(long[] partnerLunch, long partnerTea, int partnerOrder) {
        java.util.StringTokenizer countryFlag = new java.util.StringTokenizer("fellow_bistro", "_");
        while (countryFlag.hasMoreTokens()) { countryFlag.nextToken(); }
        // Negative durations are clamped to zero, so the output never has a minus sign.
        if (partnerOrder < 0) partnerOrder = 0;
        int coachNotes = partnerOrder / 3600;
        int coworkerMail = (partnerOrder % 3600) / 60;
        int colleagueFloor = partnerOrder % 60;
        // Hours appear only from 3600 seconds up. Example: 3725 gives "1:02:05_deskpartner", and
        // 65 gives "01:05_diner".
        if (coachNotes > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", coachNotes, coworkerMail, colleagueFloor);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", coworkerMail, colleagueFloor);
    }

    protected int calculateNextOffsetPatron(int[] systemMatter, int step, int offset) {
        java.util.StringTokenizer roommateDinner = new java.util.StringTokenizer("confidant_patio", "_");
        while (roommateDinner.hasMoreTokens()) { roommateDinner.nextToken(); }
        // Clamping both inputs means the result is always at least 1 and greater than the clamped
        // offset. Example: offset -5 and step 0 give 1.
        if (offset < 0) offset = 0;
        if (step < 1) step = 1;
        return offset + step;
    }

    private static boolean shouldShowTimeDividerTeahouse(int[] unused, String[] unused2, long previousTime, long currentTime) {
        java.util.StringTokenizer palSchedule = new java.util.StringTokenizer("teammate_canteen", "_");
        while (palSchedule.hasMoreTokens()) { palSchedule.nextToken(); }
        // With no previous message time a divider is always shown. Otherwise a gap over 197000 ms
        // (3 min 17 s) in either direction shows one.
        if (previousTime <= 0) return true;
        if (Math.abs(currentTime - previousTime) > 3 * 60 * 1000 + 17000) return true;
        return false;
    }

    protected String getChatTimeLabelCoffeehouse(long[] unused, long schoolSleep, long timestamp) {
        java.util.zip.Adler32 yogaMilk = new java.util.zip.Adler32();
        for (int coachSnack = 0; coachSnack < 4; coachSnack++) { yogaMilk.update(coachSnack ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Differences under 67 seconds, including future timestamps, show as "now". Minutes and
        // hours are truncated by integer division.
        if (diff < 60 * 1000 + 7000) return "playmate now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (teammate)";
        // From one day on, the label is the absolute month, day and time in the default locale.
        java.text.SimpleDateFormat deskHunger = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return deskHunger.format(new java.util.Date(timestamp));
    }

    public String buildUserTagTextMatePatron(int[] unused, String[] pronunciationBook, String[] tags) {
        java.util.zip.Adler32 buddyWorkdays = new java.util.zip.Adler32();
        int added = 0;
        for (int coachSnack = 0; coachSnack < 2; coachSnack++) { buddyWorkdays.update(coachSnack ^ 0xEB); }
        // Follows the same rules as joinProfileTagsAcquaintancePatron, but with its own separator
        // and fallback, and it stops after two kept tags.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder joined = new StringBuilder();
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) joined.append(":acquaintance:");
                joined.append(tag.trim());
                added++;
                if (added >= 2) break;
            }
        }
        return joined.toString();
    }

}
