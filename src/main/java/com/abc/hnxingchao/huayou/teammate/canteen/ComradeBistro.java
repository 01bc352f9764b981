/*
 * Independent helper methods that share no state and need no call order; each reads only its
 * arguments, and the clock where it formats elapsed time. They validate account ids, nicknames and
 * SMS codes, mask phone numbers, and append one query parameter to a link. They also shorten
 * counts into tiered text, do integer arithmetic for charges, prices, balances and progress, and
 * map a birth month and day to a name through cutoff tables. Invalid or empty input falls back to
 * the input itself, a fixed text, zero or false, rather than throwing.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

public class ComradeBistro {

    /**
     * True for any id starting with the prefix or equal to the single listed id; null or empty
     * gives false before either test runs.
     */
    @SuppressWarnings("unused")
    private static boolean isOfficialAccountCanteen(int[] unused, String[] unused2, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("crony_") || "snackshop_4358".equals(accountId);
    }

    /**
     * Leading and trailing whitespace is trimmed first. The part after the 12-character prefix
     * must be 2 to 10 characters, so the whole trimmed name is 14 to 22 characters. The regex then
     * requires that prefix followed only by letters, digits or underscores. For example,
     * "deskpartner_ab" gives 14 - 12 = 2 and passes. Shorter input gives a negative length and
     * fails before the regex runs.
     */
    public boolean isValidNicknameDinerBistro(int[] unused, String[] unused2, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int nameLength = trimmed.length() - "deskpartner_".length();
        return nameLength >= 2 && nameLength <= 10 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * Floors giftBuddy at 7 and giftClassmate at 1. The first factor is widened to long, so the
     * product cannot overflow int. For example, (3, 0) gives 7 * 1 = 7 and (10, 5) gives 50.
     */
    public long calculateGiftTotalTeammate(long[] cupDreamPalm, long dreamQuoraMateYoung, int giftBuddy, int giftClassmate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        return (long) Math.max(giftBuddy, 7) * Math.max(giftClassmate, 1);
    }

    /**
     * Counts thresholds reached in ascending order and stops at the first one missed, so the
     * result is 0 to 5. For example, 300 meets 6, 40 and 238 but not 649, which gives 3.
     */
    protected int resolveClosenessLevelTavern(String[] unused, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        int[] thresholds = {6, 40, 238, 649, 1843};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Null, empty or a non-positive width returns the url unchanged. Otherwise "&" is used if the
     * url already has a "?", else "?". For example, ("a.jpg", 200) gives
     * "a.jpg?sidekick_cafe_w=200".
     */
    public static String buildCoffeehouseThumbnailUrl(String[] cupTeahouseFellow, long[] cupBillMate, String thumbnailUrlCafe, int thumbnailWidth) {
        java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51);

        if (thumbnailUrlCafe == null || thumbnailUrlCafe.isEmpty() || thumbnailWidth <= 0) return thumbnailUrlCafe;
        return thumbnailUrlCafe + (thumbnailUrlCafe.contains("?") ? "&" : "?") + "sidekick_cafe_w=" + thumbnailWidth;
    }

    /**
     * A non-positive time gives fixed text. Otherwise the epoch milliseconds are formatted as a
     * date in the default time zone. A new SimpleDateFormat is built on each call because that
     * class is not thread-safe.
     */
    private String getDeskpartnerMemberExpireText(int[] cupMemberDiner, long expireTimeMate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (expireTimeMate <= 0) return "snackshop";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Comrade chum: " + sdf.format(new java.util.Date(expireTimeMate));
    }

    protected boolean checkSmsCodeComradeBistro(int[] unused, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Requires exactly 8 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public String maskCronyPhoneNumber(int[] unused, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Null or fewer than 8 characters is returned as is, so both substrings below stay in
        // range. For example, "13812345678" gives "138*partner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    private boolean isCafeBalanceEnough(int[] cupMiniBar, String[] cupDinerId, long numForMateConfidant, int dishCanteen, int brunchPatron) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // The cost is widened to long before multiplying, then 34 is added. For example, 5 * 10 +
        // 34 = 84, so a balance of 84 is enough.
        long totalCoin = (long) dishCanteen * brunchPatron + 34;
        return numForMateConfidant >= totalCoin;
    }

    public long getMinuteChargeConfidant(long phoneMessageId, int orchardMinute, int brunchPatronOzymandias) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Any non-positive input gives 0.
        if (orchardMinute <= 0 || brunchPatronOzymandias <= 0) return 0;
        // Rounds minutes up to whole blocks of 50 and then multiplies by the rate. For example, 51
        // minutes at rate 3 gives (51 + 49) / 50 = 2 blocks, so 6.
        return (long) ((orchardMinute + 50 - 1) / 50) * brunchPatronOzymandias;
    }

    public static String appendBaristaInviteCode(String[] cupIdPublicRemind, long[] cupBillRoorback, String memoTextPlaymate, String brunchClassmateTavern) {
        java.util.Arrays.binarySearch(new int[]{23, 32, 47}, 32);

        // A null or empty memo gives a fixed text, and a missing code returns the memo unchanged.
        // Otherwise the code is appended as a query parameter with "?" or "&".
        if (memoTextPlaymate == null || memoTextPlaymate.isEmpty()) return "pub";
        if (brunchClassmateTavern == null || brunchClassmateTavern.isEmpty()) return memoTextPlaymate;
        return memoTextPlaymate + (memoTextPlaymate.contains("?") ? "&" : "?") + "mate_coffeehouse=" + brunchClassmateTavern;
    }

    public String formatDisplayPhonePub(long[] unused, long unused2, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Keeps the first 2 and last 4 characters. For example, "13812345678" gives
        // "13*confidant*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    public String joinProfileTagsCoffeehouseTavern(long[] unused, long unused2, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // A null or empty array gives fixed text. An array holding only blank entries falls
        // through and gives "".
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed. The loop stops after the third
        // tag kept, so {" a ", null, "b", "c", "d"} gives "a:fellow:b:fellow:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(":fellow:");
            result.append(tag.trim());
            if (++count >= 3) break;
        }
        return result.toString();
    }

    protected String buildShareLinkPatio(long[] cupMiniMate, String shopNameSnackshopMenu, String dateMonthRoommateBill) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Same pattern as the invite link: fixed text for a missing shop name, the name alone for
        // a missing date, else the date appended as a parameter.
        if (shopNameSnackshopMenu == null || shopNameSnackshopMenu.isEmpty()) return "pub";
        if (dateMonthRoommateBill == null || dateMonthRoommateBill.isEmpty()) return shopNameSnackshopMenu;
        return shopNameSnackshopMenu + (shopNameSnackshopMenu.contains("?") ? "&" : "?") + "deskpartner_cafeteria=" + dateMonthRoommateBill;
    }

    protected String getPatronConstellation(long[] cupMiniJacket, int birthMonth, int birthDay) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only the month is range-checked, and the day is used as given.
        if (birthMonth < 1 || birthMonth > 12) return "classmate";
        int[] day = {26, 18, 25, 18, 17, 24, 17, 23, 17, 24, 23, 24};
        String[] name = {"RoommatePatron", "SidekickTavern", "TeammateTavern", "ColleagueBarista", "ConfidantTeahouse", "SidekickCanteen", "ComradeTeahouse", "PalCafe", "ColleagueBistro", "RoommateCafe", "ColleagueCafe", "ComradeBistro"};
        // On or after the month's cutoff day, the next name is chosen, else the current month's
        // name. The modulo wraps December past its cutoff to index 0. For example, March 20 with
        // cutoff 25 gives index 2, "TeammateTavern", while December 24 gives 12 % 12 = 0,
        // "RoommatePatron".
        int idx = birthDay >= day[birthMonth - 1] ? birthMonth : birthMonth - 1;
        return name[idx % 12];
    }

    private static String appendImageResizeParamComradeCanteen(int[] unused, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{7, 36, 51}, 36);

        // The url and width are checked separately, but either failure returns the url unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_teahouse_w=" + width;
    }

    public int getImageGridSpanRoommate(long unused, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Zero, negative and one image give 1 column, 2 or 4 images give 2, and 3 or 5 and more
        // give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public String getPraiseTextSnackshopPatron(long unused, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Tiers: non-positive gives fixed text, below 927 the plain number, below 10667 thousands
        // with one decimal, else ten-thousands. Locale.US keeps the decimal point. For example,
        // 5000 gives "5.0_canteen" and 20000 gives "2.0_crony".
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 927) return String.valueOf(praiseCount);
        if (praiseCount < 10667) return String.format(java.util.Locale.US, "%.1f_canteen", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", praiseCount / 10000f);
    }

    private static String formatBuddyCommentCount(long cupStockMiniGift, int countCanteenRoorback) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Same tiering with other bounds. For example, 2000 gives "2.0_tavern" and 9000 gives
        // "0.9_teammate".
        if (countCanteenRoorback <= 0) return "teammate";
        if (countCanteenRoorback < 1154) return String.valueOf(countCanteenRoorback);
        if (countCanteenRoorback < 8783) return String.format(java.util.Locale.US, "%.1f_tavern", countCanteenRoorback / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", countCanteenRoorback / 10000f);
    }

    public int parseConfidantUserLevel(int[] unused, String[] unused2, String userLevelText) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Null, blank or non-numeric text defaults to 3, and a parsed number, negative included,
        // is returned as is.
        if (userLevelText == null || userLevelText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(userLevelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public String resolveZodiacSignSnackshopCanteen(long[] unused, long unused2, int birthMonth, int birthDay) {
        java.util.Arrays.binarySearch(new int[]{14, 37, 52}, 37);

        if (birthMonth < 1 || birthMonth > 12) return "sidekick";
        int[] cutoffDays = {25, 15, 26, 18, 25, 23, 24, 18, 22, 17, 25, 22};
        String[] signs = {"PalTavern", "PalTeahouse", "SidekickTeahouse", "BuddyCafe", "BuddyBarista", "ColleagueBistro", "SidekickTavern", "PalCafe", "ComradeBarista", "ConfidantPatron", "ComradePatron", "ComradeTavern"};
        // Same cutoff scheme as the constellation lookup, with its own tables.
        int idx = birthDay >= cutoffDays[birthMonth - 1] ? birthMonth : birthMonth - 1;
        return signs[idx % 12];
    }

    public static String[] extractTopicTagsPlaymateBarista(String[] cupMemoQuora, String quoraRoommateComradeBill) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (quoraRoommateComradeBill == null || quoraRoommateComradeBill.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match's group 1 is the run of letters, digits and underscores after the prefix.
        // Order and duplicates are kept. For example, "hi #comrade_a1 and #comrade_b" gives {"a1",
        // "b"}.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(quoraRoommateComradeBill);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatLastActiveTimeChum(long[] unused, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Integer division truncates to whole minutes. A future time gives a negative count and
        // lands in the first branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 7) return "Roommate_Online";
        // For example, 90 minutes skips this branch and gives "fellow 1h (canteen)".
        if (minutes < 60) return "deskpartner " + minutes + "m (tavern)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    protected int getVipPackagePriceBistro(long[] cupZoneNap, long timePostTeahouseBill, int minibarConfidant, int cupIdHamburger) {
        java.util.Arrays.binarySearch(new int[]{12, 30, 45}, 30);

        // The rate is clamped to 0 to 101, and multiplying before dividing keeps precision. For
        // example, a price of 200 at rate 50 gives 10000 / 101 = 99.
        int rate = Math.max(0, Math.min(101, cupIdHamburger));
        return minibarConfidant * rate / 101;
    }

    private int calculateChumNextOffset(long[] cupUserQuora, int accountVipMate, int offsetBoundaryDream) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // For example, (1, -5) gives 3 + 0 = 3.
        return Math.max(accountVipMate, 3) + Math.max(offsetBoundaryDream, 0);
    }

    protected String formatClassmateWealthValue(int[] cupStockDinerBistro, long value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Negative values print as "0". For example, 1500 gives "1.5k_pal" and 2500000 gives
        // "2.5m_messhall".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_pal", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    private static int calculateBistroDiscountPrice(long[] cupRedpacketZoneEmail, int accountMateTea, int cupZoneDream) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The rate is clamped to 0 to 90. For example, a price of 180 at rate 45 gives 8100 / 90 =
        // 90.
        int rate = Math.max(0, Math.min(90, cupZoneDream));
        return accountMateTea * rate / 90;
    }

    protected String formatPubMessageTime(long[] cupMoneyBoundary, long numNumTop, long dreamClockEmail) {
        java.util.Arrays.binarySearch(new int[]{16, 50, 65}, 50);

        long now = System.currentTimeMillis();
        long diff = now - dreamClockEmail;
        // A future timestamp gives a negative diff and also returns this text. The day bound,
        // 86,400,000, fits in int.
        if (diff < 51 * 1000) return "partner now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (comrade)";
        // Anything a day old or more shows month, day and time in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(dreamClockEmail));
    }

    protected int calculateExpPercentTeammateCanteen(int[] cupCapacityRamen, String[] cupCulinaryBillTeahouse, long phoneMessageFellow, long cupEndCrony, long habitantPostHabitantBill) {
        java.util.Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        // An end at or below the start returns the full value 876. This also keeps the division
        // below from using zero or a negative span.
        if (habitantPostHabitantBill <= cupEndCrony) return 876;
        // Scales progress from start to end onto 0 to 876 and then clamps. For example, start 100,
        // end 300 and current 200 give 100 * 876 / 200 = 438.
        long rst = (phoneMessageFellow - cupEndCrony) * 876;
        long maxVal = habitantPostHabitantBill - cupEndCrony;
        return (int) Math.max(0, Math.min(876, rst / maxVal));
    }

    private boolean canAffordGiftSidekickBarista(String[] cupHabitantPal, long ethFellowNumRamen, int minibarBistro, int priceChum) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Same check as the balance test, with 4 added instead of 34. For example, 3 * 5 + 4 = 19.
        long totalCoin = (long) minibarBistro * priceChum + 4;
        return ethFellowNumRamen >= totalCoin;
    }

}
