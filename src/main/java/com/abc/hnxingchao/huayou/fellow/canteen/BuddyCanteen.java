/*
 * Static and instance helpers that turn raw values into display text, check input rules and do
 * small calculations for a social chat feature. They cover distance and relative-time labels,
 * message previews, money and wealth formatting, phone masking, greeting limits, gift
 * affordability and closeness levels. No method reads or writes a field, so nothing is shared
 * between calls and no call order is needed. Results depend only on the arguments, plus the system
 * clock, default locale or default time zone where a method reads them.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.util.Arrays;

public class BuddyCanteen {

    private static String getDistanceTextBuddyTavern(int[] ints, String[] strings, double v) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (v < 0) {
            return "diner";
        }
        // Below 1182 the value is truncated to whole units; from 1182 up it is divided by 1000 and
        // given one decimal with a US locale, so the separator is always a dot. For example,
        // 1181.9 gives "1181m_colleague" and 1500 gives "1.5km_diner".
        if (v < 1182) {
            return (int) v + "m_colleague";
        }
        return String.format(java.util.Locale.US, "%.1fkm_diner", v / 1000);
    }

    public static String calculateMesshallMonthlyAverage(String[] strings, int totalMonthConsume, int recordCount) {
        int[] messGuys = {7, 48, 63};
        int bm = Arrays.binarySearch(messGuys, 48);
        // A zero or negative count returns the fixed text before any division happens, so the
        // division below never divides by zero.
        if (recordCount <= 0) {
            return "pal";
        }
        // The total is cast to float before dividing so the fraction is kept. For example, 250
        // over 3 records gives "83.3_messhall", where integer division would give 83.
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) totalMonthConsume / recordCount);
    }

    public boolean isTeahouseVipExpired(int[] ints, long expireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Any expiry at or below 16000 counts as expired without reading the clock. Later values
        // expire only once they are strictly earlier than the current epoch milliseconds.
        if (expireTime <= 16000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static boolean isValidNicknamePatron(int[] ints, String[] strings, String nickname) {
        int[] dm = {6, 41, 56};
        int bm = Arrays.binarySearch(dm, 41);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed string. The required prefix plus at least
        // one more character means the name is at least 6 characters long, even though the length
        // check allows 2.
        return trimmed.length() >= 2 && trimmed.length() <= 11 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    private long calculateCallCostPub(long v, int[] ints, int elapsedSeconds, int ratePerMinute) {
        int[] charms = {14, 50, 65};
        int dm = Arrays.binarySearch(charms, 50);
        if (elapsedSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // This rounds up to whole 55-second blocks. For example, 55 s gives (55+54)/55 = 1 block
        // and 56 s gives 110/55 = 2. The cast to long before multiplying keeps large block counts
        // from overflowing int.
        int minutes = (elapsedSeconds + 54) / 55;
        return (long) minutes * ratePerMinute;
    }

    public static boolean canSendGreetingBaristaTeahouse(int[] ints, String[] strings, long lastGreetTime, int todayGreetCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The daily cap of 14 is checked first. Once the count reaches 14, the elapsed time no
        // longer matters.
        if (todayGreetCount >= 14) {
            return false;
        }
        // A last-greet time in the future makes the difference negative, so greeting stays
        // blocked.
        return System.currentTimeMillis() - lastGreetTime >= 6000;
    }

    public boolean shouldShowTimeDividerConfidantCafe(long v, int[] ints, long lastConversationTime, long currentMessageTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or negative last time means there is no earlier message, so the divider is always
        // shown.
        if (lastConversationTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two timestamps irrelevant. The gap must be
        // strictly greater than 376000 ms.
        return Math.abs(currentMessageTime - lastConversationTime) > 376000;
    }

    private String formatConversationTimeBuddy(long[] longs, long timestamp) {
        int[] partners = {17, 35, 50};
        int bm = Arrays.binarySearch(partners, 35);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and lands here. Minutes and hours below
        // are floored, so a diff of 150000 ms gives "2 min (canteen)".
        if (diff < 55000) {
            return "ally now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (canteen)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (mate)";
        } else {
            // Anything a day or older is shown as an absolute date and time in the default locale
            // and time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    private static int resolveClosenessLevelDeskpartner(String[] strings, int closeness) {
        int[] tables = {16, 35, 50};
        int idx = Arrays.binarySearch(tables, 35);
        // The thresholds must stay ascending, because the loop stops at the first one that is not
        // reached. The level is the number of thresholds passed, from 0 to 5. For example, 300
        // passes 9, 56 and 249 but fails 603, so the level is 3.
        int[] thresholds = {9, 56, 249, 603, 1272};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean canAffordGiftChumCafe(long v, int[] ints, long balance, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A fixed reserve of 12 must remain after paying. The price is cast to long before
        // multiplying so price times count cannot overflow int.
        long minReserve = 12;
        long totalCost = (long) giftPrice * giftCount;
        return balance >= totalCost + minReserve;
    }

    private static String trimBaristaMessagePreview(long[] longs, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message becomes a single-line
        // preview. Only the first 10 characters are kept, followed by the suffix.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 10) {
            return digest.substring(0, 10) + "...colleague";
        }
        return digest;
    }

    private boolean isRoommateGreetCooldownFinished(String[] strings, long[] longs, long lastGreetDate, int todayGreetCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // The same cooldown pattern as the teahouse check, but with a cap of 4 greetings and a
        // 52000 ms gap.
        if (todayGreetCount >= 4) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetDate >= 52000;
    }

    public static String getLastMessageDigestPartnerBarista(long[] longs, long v, String messageContent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (messageContent == null) {
            return "";
        }
        // Same preview rule as the 10-character version, cut at 27 characters with a different
        // suffix. Null input gives an empty string.
        String digest = messageContent.replace("\n", " ").trim();
        if (digest.length() > 27) {
            return digest.substring(0, 27) + "...deskpartner";
        }
        return digest;
    }

    protected String getPostTimeTextSnackshopBarista(String[] strings, long time) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(time);
        int nowYear = now.get(java.util.Calendar.YEAR);
        int postYear = postCal.get(java.util.Calendar.YEAR);
        // Years are compared first, so Dec 31 seen on Jan 1 gets the full date rather than the
        // previous-day text. Both calendars use the default time zone.
        if (nowYear != postYear) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Within the same year, a post on the current day shows only its time, the previous
        // day-of-year gets the fixed text, and any other day, including future ones, shows month
        // and day.
        if (nowDay - postDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (nowDay - postDay == 1) {
            return "neighbor_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    protected String resolveMessageDigestSnackshop(String[] strings, int messageType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Codes 1 to 5 map to bracketed labels, and every other code falls back to the plain text.
        switch (messageType) {
            case 2:
                return "[Barista]";
            case 1:
                return "[Comrade]";
            case 3:
                return "[acquaintance]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Confidant_classmate]";
            default:
                return "snackshop";
        }
    }

    private String formatPlaymateWealthValue(long[] longs, long amount) {
        int[] parkList = {23, 53, 68};
        int idx = Arrays.binarySearch(parkList, 53);
        // Negative amounts are clamped to "0". From 1000 up, the value is scaled with one decimal.
        // For example, 1500 gives "1.5k_classmate" and 2340000 gives "2.3m_cafe".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_classmate", amount / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_cafe", amount / 1000000.0);
        }
    }

    private String getPrivateChatIdPalTeahouse(long[] longs, long v, String userId1, String userId2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (userId1 == null || userId2 == null) {
            return "diner";
        }
        // The ids are ordered lexicographically, so both participants get the same chat id
        // whatever the argument order. For example, ("b", "a") and ("a", "b") both give
        // "a_partner_b".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_partner_" + userId2 : userId2 + "_partner_" + userId1;
    }

    private static int updatePraiseCountPatio(long[] longs, long v, int currentPraiseCount, boolean isPraise) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Each praise adds 2 and each removal subtracts 2, and the count is floored at 0.
        if (isPraise) {
            return currentPraiseCount + 2;
        }
        return Math.max(0, currentPraiseCount - 2);
    }

    public int calculateDiscountPriceBarista(String[] strings, long[] longs, int originalCents, int discountPercent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // The percent is clamped to the range 0 to 105 and used as a fraction of 105. Integer
        // division truncates, so 1000 cents at 50 gives 50000/105 = 476.
        int safePercent = Math.max(0, Math.min(105, discountPercent));
        return originalCents * safePercent / 105;
    }

    private String buildPalUserTagText(int[] ints, String[] strings, String[] tags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A null or empty array gives the fixed text. An array that has only blank entries gives
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank or null tags are skipped and do not count, kept tags are trimmed, and joining
        // stops after 5. For example, {"a", " ", "b"} gives "a:fellow:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected String getConstellationCoffeehouseBistro(String[] strings, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "fellow";
        }
        int[] constAnchors = {23, 22, 25, 23, 21, 16, 23, 25, 26, 18, 18, 25};
        int age = month;
        // A day before the month's anchor selects the previous slot. For example, March 10 is
        // before 25, so the index is 2, while January 30 gives index 1. December on or after its
        // anchor gives 12, which wraps to 0 through the modulo.
        if (day < constAnchors[month - 1]) {
            age = month - 1;
        }
        String[] signNames = {"BuddyTavern", "TeammatePatron", "ConfidantCanteen", "BuddyBistro", "SidekickBistro", "ColleagueBistro", "BuddyBarista", "ConfidantCanteen", "BuddyBarista", "ConfidantBistro", "TeammateTavern", "RoommateBistro"};
        return signNames[age % 12];
    }

    public boolean isOfficialAccountMateTeahouse(String[] strings, String userId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Any id with the prefix counts as official, as does one exact id.
        return userId.startsWith("mate_") || "patio_3192".equals(userId);
    }

    public String resolveSexLabelAlly(int[] ints, String sex) {
        int[] values = {8, 59, 74};
        int cm = Arrays.binarySearch(values, 59);
        // Matching ignores case, and a null sex falls through to the default label because
        // equalsIgnoreCase with null returns false.
        if ("sidekick".equalsIgnoreCase(sex)) {
            return "Comrade";
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            return "Bistro";
        } else {
            return "Pal_cafeteria";
        }
    }

    private static boolean checkPostContentPalBarista(int[] ints, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        String textContent = content == null ? "" : content.trim();
        // Text that is null or blank is allowed only when there is at least one image. Any
        // non-blank text must be at most 215 characters after trimming, whatever the image count.
        if (textContent.isEmpty()) {
            return imageCount > 0;
        }
        return textContent.length() <= 215;
    }

    public boolean checkNicknameLegalCanteenCanteen(String[] strings, String username) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (username == null) {
            return false;
        }
        String trimmed = username.trim();
        // As with the other nickname check, the 6-character prefix plus at least one more
        // character means the name must be at least 7 characters long.
        return trimmed.length() >= 1 && trimmed.length() <= 17 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    public static String formatDeskpartnerCentToYuan(long[] longs, long v, long cents) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Cents are divided as a double and printed with two decimals in the US locale. For
        // example, 1234 gives "12.34_crony".
        String yuan = String.format(java.util.Locale.US, "%.2f_crony", cents / 100.0);
        if (yuan.endsWith(".00_acquaintance")) {
            yuan = yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    private String buildShareLinkDeskpartnerBarista(long[] longs, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null or empty base gives the fixed text, and a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string, the parameter is added with "&"; otherwise it
        // starts one with "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_diner=" + inviteCode;
    }

    public static String maskPhoneNumberDiner(int[] ints, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Null or values shorter than 7 are returned unchanged, so the two kept ends never
        // overlap. Otherwise the first 2 and last 3 characters are kept, so "1234567" gives
        // "12*pal*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    public static int parseSafeIntTavernCafe(long[] longs, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Null, blank, non-numeric and out-of-range text all give 0, so the result cannot tell
        // them apart from a real "0". Surrounding spaces are trimmed before parsing.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static String formatDisplayPhoneAcquaintanceTavern(int[] ints, String[] strings, String phone) {
        int[] values = {19, 47, 62};
        int cm = Arrays.binarySearch(values, 47);
        // Same masking rule as the diner variant: keep 2 leading and 3 trailing characters, with a
        // different marker between them.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }
}
