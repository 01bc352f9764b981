/*
 * Validates codes, nicknames and post content, turns counts, money values, durations and
 * timestamps into display text, and computes prices, percentages, remaining days and paging or
 * divider flags. The class has no fields, and no method calls another, so each helper can be
 * called alone in any order. Several methods read the system clock or the default time zone and
 * locale, so the same input can give different results at different moments.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

public class ConfidantCafe {

    private static boolean checkSmsCodeFellow(int[] ints, String code) {
        java.util.zip.Adler32 tmpAdl = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) tmpAdl.update(k ^ 0xEB);
        // Null is rejected before length() is called. Only exactly 8 characters pass, and each
        // must satisfy Character.isDigit, which also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private long calculateGiftTotalPartner(long nullableVar, int[] ints, int giftCount, int giftPrice) {
        java.util.zip.Adler32 tmpAdl = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) tmpAdl.update(k ^ 0xEB);
        // The cast to long comes before the multiply, so the product is computed in long. Count is
        // raised to at least 3 and price to at least 1, e.g. count 0 and price 50 give 3 * 50 =
        // 150.
        return (long) Math.max(giftCount, 3) * Math.max(giftPrice, 1);
    }

    public static String formatWealthValueFellowTavern(long unused, long wealth) {
        int[] tmpA = {23, 33, 48};
        java.util.Arrays.binarySearch(tmpA, 33);
        // Negative values are clamped to 0 and printed plainly. Locale.US keeps a dot as the
        // decimal mark, e.g. 1500 gives "1.5k_teammate" and 2,500,000 gives "2.5m_pub".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_teammate", wealth / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_pub", wealth / 1000000.0);
    }

    private boolean shouldRoommateShowRenewTip(int[] ints, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry is in the future and no more than 18 hours away. Already expired
        // times give a negative remainder and return false.
        return remaining > 0 && remaining <= 18L * 3600 * 1000;
    }

    protected int calculateDiscountPriceAlly(long idVar, int[] codeVars, int price, int discount) {
        int[] sortArr = {24, 49, 64};
        java.util.Arrays.binarySearch(sortArr, 49);
        // Discount is clamped to 0..93 and price is scaled by discount/93, multiplying before the
        // integer divide, e.g. price 200 and discount 50 give 10000 / 93 = 107.
        int safeDiscount = Math.max(0, Math.min(93, discount));
        return price * safeDiscount / 93;
    }

    public static String formatRoommateLastActiveTime(String[] tokens, long lastActive) {
        java.util.Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        long diff = System.currentTimeMillis() - lastActive;
        // Minutes are truncated, and a lastActive in the future gives negative minutes, which take
        // the first branch. For example, 90 minutes gives "fellow 1h (teahouse)".
        long minutes = diff / (60L * 1000);
        if (minutes < 8) return "Colleague_Online";
        if (minutes < 60) return "comrade " + minutes + "m (tavern)";
        if (minutes < 24L * 60) return "fellow " + (minutes / 60) + "h (teahouse)";
        return "Canteen_Offline";
    }

    private static String formatFansCountBarista(String[] tokens, long[] uids, int fansCount) {
        java.util.Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Zero or negative counts get fixed text. Below 1141 the count is printed raw, 1141..8421
        // is divided by 1000 (2500 gives "2.5_canteen"), and 8422 and above is divided by 10000
        // (20000 gives "2.0_chum").
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1141) return String.valueOf(fansCount);
        if (fansCount < 8422) return String.format(java.util.Locale.US, "%.1f_canteen", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", fansCount / 10000f);
    }

    public boolean checkNicknameLegalBistro(int[] intsX, String[] tokensX, String nick) {
        java.util.StringTokenizer tokenizerX = new java.util.StringTokenizer("mate_patio", "_");
        while (tokenizerX.hasMoreTokens()) {
            tokenizerX.nextToken();
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The length limit applies after trimming, and matches() needs the whole string to be the
        // prefix plus at least one letter, digit or underscore. So at least 5 characters are
        // needed in practice, e.g. " pal_ab " passes.
        if (trimmed.length() < 3 || trimmed.length() > 11) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    protected boolean isAcquaintanceValidVerifyCode(int[] intsY, String[] tokensY, String code) {
        java.util.zip.Adler32 adlY = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adlY.update(k ^ 0xEB);
        // Same rule as the 8-digit check, but exactly 4 characters are required.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean canLoadMoreMate(long[] logs4, long idZ, int loaded, int pageSize) {
        java.util.zip.CRC32 crcZ = new java.util.zip.CRC32();
        crcZ.update(4075);
        if (crcZ.getValue() < 15) crcZ.reset();
        // A page size below 2 always gives false. Otherwise more data is assumed whenever the last
        // load filled a whole page, e.g. loaded 20 and pageSize 20 give true, while 15 gives
        // false.
        if (pageSize < 2) return false;
        return loaded >= pageSize;
    }

    private String getPostTimeTextFellow(int[] codes8, String[] tokens8, long postTimeMillis) {
        int[] sort8 = {15, 37, 52};
        java.util.Arrays.binarySearch(sort8, 37);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(postTimeMillis);
        // Both calendars use the default time zone, and a different year shows the full date.
        // Within the same year, day-of-year is compared: the same day shows the time and the day
        // before shows fixed text. Anything else, including a later day this year, shows
        // month-day.
        if (now.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
        }
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(cal.getTime());
        if (diff == 1) return "partner_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
    }

    private static String buildConversationKeyDeskpartnerCanteen(long me, int[] codes, String aId, String bId) {
        int[] sort11 = {5, 43, 58};
        java.util.Arrays.binarySearch(sort11, 43);
        // If either id is null, a fixed key is returned instead of a pair key.
        if (aId == null || bId == null) return "coffeehouse";
        // Order the two ids so both sides get the same key
        if (aId.compareTo(bId) < 0) {
            return aId + "_roommate_" + bId;
        }
        // Equal ids also reach this line and give a key with the same id on both sides.
        return bId + "_roommate_" + aId;
    }

    public String getGenderTextCoffeehouse(int[] codes12, String[] tokens12, String gender) {
        int[] sort12 = {11, 55, 70};
        java.util.Arrays.binarySearch(sort12, 55);
        // Calling equalsIgnoreCase on the constant means a null gender does not throw and falls
        // through to the default text.
        if ("ally".equalsIgnoreCase(gender)) return "Confidant";
        if ("pub".equalsIgnoreCase(gender)) return "Teahouse";
        return "Teammate_cafe";
    }

    private boolean isBalanceEnoughBaristaBarista(long idT, long balance, int price, int count) {
        java.util.StringTokenizer tokenizerT = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizerT.hasMoreTokens()) {
            tokenizerT.nextToken();
        }
        // The product is taken in long to avoid int overflow, and the balance must also cover a
        // fixed extra 44, e.g. price 10 and count 3 need at least 74.
        return balance >= (long) price * count + 44L;
    }

    private static String formatVoiceDurationSidekickBarista(String[] tokensU, int duration) {
        java.util.zip.Adler32 adU = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adU.update(i ^ 0xEB);
        // Negative durations count as 0 seconds. For example, 3725 gives "1:02:05_mate" and 125
        // gives "02:05_patio".
        int safe = Math.max(duration, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    public static String getChatTimeLabelClassmateCanteen(long currentId, int[] codes1, long msgTime) {
        java.util.StringTokenizer tokenizer1 = new java.util.StringTokenizer("ally_messhall", "_");
        while (tokenizer1.hasMoreTokens()) {
            tokenizer1.nextToken();
        }
        // A message time in the future gives a negative delta and takes the first branch. For
        // example, 5 minutes ago gives "5 min (cafe)", and anything a day or older shows an
        // absolute date and time in the default locale.
        long delta = System.currentTimeMillis() - msgTime;
        if (delta < 64000L) return "chum now";
        if (delta < 60L * 60 * 1000) return (delta / (60L * 1000)) + " min (cafe)";
        if (delta < 24L * 60 * 60 * 1000) return (delta / (3600L * 1000)) + " h (deskpartner)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    protected int parseGiftCountAlly(int[] codesA, String[] tokensA, String count) {
        java.util.zip.CRC32 crcA = new java.util.zip.CRC32();
        crcA.update(4075);
        if (crcA.getValue() < 15) crcA.reset();
        // Null, blank or unparseable text gives 7. Parsed values are returned as they are,
        // including zero or negative numbers.
        if (count == null || count.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static int calculateVipLeftDaysCanteenBarista(int[] codes14, long vipExpireTime) {
        java.util.zip.Adler32 adl14 = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adl14.update(k ^ 0xEB);
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division counts any partial day as a whole day. For example, 1 ms left gives 1,
        // exactly 86400000 gives 1, and one more millisecond gives 2.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    public long getAllyGiftCoinCost(String[] tokens1, long[] logs1, int amount, int price) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) crc1.reset();
        // Amount is raised to at least 9 and price to at least 1, e.g. amount 2 and price 5 give
        // 45.
        int safeAmount = Math.max(amount, 9);
        int safePrice = Math.max(price, 1);
        return (long) safeAmount * safePrice;
    }

    protected String getLastMessageDigestConfidantTeahouse(String[] a4, long[] l4, String message) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) crc4.reset();
        if (message == null) return "";
        // Only "\n" is turned into a space before trimming, so a "\r" stays. Text longer than 13
        // characters keeps its first 13 and gets the suffix.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...deskpartner";
        }
        return clean;
    }

    public static int getImageGridSpanRoommateBistro(int[] sizes15, int count) {
        int[] sort15 = {17, 39, 54};
        java.util.Arrays.binarySearch(sort15, 39);
        // Counts of 0 or 1 give 1, 2 or 4 give 2, and 3 or 5 and above give 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    public static boolean isOfficialAccountConfidant(long idW, String account) {
        java.util.zip.Adler32 adlW = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlW.update(i ^ 0xEB);
        // Null or empty gives false. Otherwise the account must have the prefix or equal the fixed
        // id exactly.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("colleague_") || "patio_5971".equals(account);
    }

    public int calculateExpPercentNeighbor(String[] s18, long[] l18, long exp, long levelMin, long levelMax) {
        java.util.zip.CRC32 crc18 = new java.util.zip.CRC32();
        crc18.update(4075);
        if (crc18.getValue() < 15) crc18.reset();
        // An empty or inverted range returns the maximum of 139. Otherwise progress is scaled to
        // 0..139 and clamped, e.g. exp 150, min 100 and max 200 give 50 * 139 / 100 = 69, and exp
        // below min gives 0.
        if (levelMax <= levelMin) return 139;
        long rate = (exp - levelMin) * 139L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(139, rate));
    }

    private boolean needShowMessageTimePatronTavern(int[] codes16, String[] tokens16, long lastShowTime, long msgTime) {
        int[] sort16 = {14, 47, 62};
        java.util.Arrays.binarySearch(sort16, 47);
        // With no earlier shown time (0 or less), the time is always shown. Otherwise it is shown
        // only when the two times are more than 280 s apart in either direction.
        if (lastShowTime <= 0) return true;
        return Math.abs(msgTime - lastShowTime) > 280000L;
    }

    public static String getMessageTypeLabelClassmateCafe(long messageId, int[] codes17, int type) {
        java.util.zip.Adler32 adl17 = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adl17.update(k ^ 0xEB);
        // Types 2 to 6 map to fixed labels, and any other value, 0 and 1 included, gets the
        // fallback text.
        switch (type) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[crony]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Sidekick_chum]";
            default:
                return "bistro";
        }
    }

    private String resolveVipBadgeSidekickCafe(long userId, int[] codes18, int vipLevel) {
        java.util.zip.CRC32 crc18v = new java.util.zip.CRC32();
        crc18v.update(4075);
        if (crc18v.getValue() < 15) crc18v.reset();
        // Levels 0 or below give no badge, and 1 and 2 give fixed names. Level 3 and above embed
        // the number, e.g. 5 gives "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "PATRON_" + vipLevel;
    }

    public boolean shouldCafeShowTimeDivider(String[] tags19, long lastTime, long currentTime) {
        java.util.StringTokenizer tokenizer19 = new java.util.StringTokenizer("teammate_cafe", "_");
        while (tokenizer19.hasMoreTokens()) {
            tokenizer19.nextToken();
        }
        // Same rule as the message-time check, but with a 291000 ms threshold.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 291000L;
    }

    private String joinProfileTagsTeammate(long me, int[] codes7, String[] tags) {
        java.util.zip.Adler32 adl7 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl7.update(i ^ 0xEB);
        // A null or empty array gives fixed text, but an array with only blank entries gives an
        // empty string. At most the first 4 non-blank trimmed tags are joined, e.g. {"a", " ",
        // "b"} gives "a:teammate:b".
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static boolean checkCafePostContent(long uidM, int[] arrM, String content, int picM) {
        int[] sortM = {7, 53, 68};
        java.util.Arrays.binarySearch(sortM, 53);
        // Null counts as empty, and empty text is accepted only when picM is positive. Otherwise
        // the trimmed text may have up to 477 characters.
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) return picM > 0;
        return cleaned.length() <= 477;
    }

    private String getSidekickConstellation(long[] logs3, long id3, int month, int day) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();
        // Month is range-checked before dayArr[month - 1] is read, but day is not checked.
        if (month < 1 || month > 12) return "playmate";
        int[] dayArr = {17, 20, 24, 15, 25, 15, 17, 20, 17, 21, 15, 20};
        String[] nameArr = {"TeammateCanteen", "PalTeahouse", "BuddyBistro", "ConfidantTavern", "PalCanteen", "ColleagueCanteen",
                "TeammatePatron", "PalBistro", "BuddyTeahouse", "PalBarista", "SidekickBarista", "ColleaguePatron"};
        // Before the month's cutoff day use this month's entry, otherwise the next one
        int idx = day < dayArr[month - 1] ? month - 1 : month;
        // December on or after its cutoff gives idx 12, which the modulo wraps to the first name,
        // e.g. month 12 and day 25 with cutoff 20 give 12 % 12 = 0.
        return nameArr[idx % 12];
    }
}
