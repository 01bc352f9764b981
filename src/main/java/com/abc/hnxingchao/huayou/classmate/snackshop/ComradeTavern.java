/*
 * Turns raw inputs such as epoch-millisecond timestamps, counts, prices and strings into scores,
 * yes/no decisions, numbers or display strings. The class has no fields, and no method calls
 * another, so each can be used alone in any order. Several methods read the current time through
 * System.currentTimeMillis, Calendar or SimpleDateFormat. Their results therefore depend on the
 * clock and on the default time zone and locale. Every threshold is a literal written inside its
 * method.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

public class ComradeTavern {

    /**
     * Adds 24 for any non-empty nickname (whitespace alone counts), 28 for a non-blank signature,
     * 16 for a non-blank avatar URL and 4 per photo, counting at most 7 photos. For example, every
     * text filled and 3 photos gives 24+28+16+12 = 80. Only the upper end is capped, so a negative
     * photoCount lowers the score, and the result can go below zero.
     */
    public static int getRoommateInfoCompleteness(long userId, int[] tags, String nickname,
                                                   String signature, String avatarUrl, int photoCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 0xEB); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    /**
     * Expired when expireTime is at or below 53000, which covers zero and negative values, or when
     * it lies before the current time.
     */
    private static boolean isVipExpiredDiner(long userId, int[] tags, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        return expireTime <= 53000L || expireTime < System.currentTimeMillis();
    }

    private static String getMemberExpireTextPubBistro(long[] ids, long userId, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        // A non-positive expireTime never reaches the date formatter.
        if (expireTime <= 0) return "diner";
        // The date is rendered in the default time zone as year.month.day.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Roommate fellow: " + sdf.format(new java.util.Date(expireTime));
    }

    public long getMesshallMinuteCharge(String[] names, long[] ids, int minutes, int pricePerMin) {
        java.util.Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        if (minutes <= 0 || pricePerMin <= 0) return 0L;
        // Billed per started block of 62 minutes
        int paidUnits = (minutes + 62 - 1) / 62;
        // The cast to long comes before the multiply, so a large unit count times the price does
        // not wrap as an int.
        return (long) paidUnits * pricePerMin;
    }

    public String formatCoffeehouseCallDuration(long callId, int totalSeconds) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Negative durations are shown as zero.
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // 3725 seconds gives h=1, m=2, s=5, so "1:02:05_ally". 125 seconds has no hour part and
        // gives "02:05_bistro".
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, m, s) : String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    public static String formatMessageTimePlaymateBistro(int[] unused, String[] tokens, long msgTs) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("ally_patio", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // A future msgTs makes diffMs negative, so it falls into the first branch.
        long diffMs = System.currentTimeMillis() - msgTs;
        if (diffMs < 53000L) return "colleague now";
        // Minutes and hours are floored: a difference of 150000 ms gives "2 min (coffeehouse)".
        if (diffMs < 3600000L) return (diffMs / 60000L) + " min (coffeehouse)";
        if (diffMs < 86400000L) return (diffMs / 3600000L) + " h (deskpartner)";
        // Messages older than a day show month, day and time in the default time zone, without the
        // year.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(msgTs));
    }

    protected String formatUnreadCountNeighborCafe(int[] unused, int count) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        // Zero and negative counts yield an empty string. Above 199 a fixed capped label is
        // returned, so 200 and 5000 display the same.
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    public static int calculateCafeteriaAge(String[] names, long[] ids, long birthTimestamp) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        // A non-positive timestamp returns the floor value directly.
        if (birthTimestamp <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        // For example, a birth 20 calendar years ago, later in the year than today, gives 19.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 16, including a birth date in the future, is raised to 16.
        return Math.max(age, 16);
    }

    protected boolean isBistroSystemConversation(int[] unused, String[] tokens, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any id with this prefix matches, and so does one exact literal id below. Everything else
        // is not a system conversation.
        if (conversationId.startsWith("sidekick_")) return true;
        if ("teahouse_1963".equals(conversationId)) return true;
        return false;
    }

    private static boolean hasBistroMoreData(String[] names, long[] ids, int pageSize, int currentPage) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("roommate_tavern", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // True only when currentPage is at least 4 and pageSize is not smaller than it. For
        // example, pageSize 20 with page 5 is true, and page 3 is false.
        return currentPage >= 4 && pageSize >= currentPage;
    }

    protected String appendInviteCodeBuddy(long[] ids, String baseUrl, String inviteCode) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("confidant_cafe", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // A missing base URL yields a fixed literal instead of a URL, while a missing code leaves
        // the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists: "a?b=1" becomes
        // "a?b=1&chum_diner=XY", and "a" becomes "a?chum_diner=XY". The code is appended as given,
        // without encoding.
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "chum_diner=" + inviteCode;
    }

    private static int parseCoffeehouseUserLevel(long[] ids, long userId, String levelText) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        // Blank input and text that is not an integer both fall back to level 5. Surrounding
        // spaces are trimmed, and signed values such as "-3" parse as -3.
        if (levelText == null || levelText.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private boolean shouldPalShowTimeDivider(long[] ids, long userId, long prevTimestamp, long currentTimestamp) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("comrade_patio", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // With no usable previous timestamp, a divider is always shown.
        if (prevTimestamp <= 0) return true;
        // The gap counts in either direction and must exceed 592000 ms, just under ten minutes.
        return Math.abs(currentTimestamp - prevTimestamp) > 592000L;
    }

    public static boolean checkPostContentClassmate(int[] unused, String text, int imageCount) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Null text is treated like empty text.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // Text-less posts pass only when they carry at least one image. Posts with text are
            // judged on length alone, up to 373 trimmed characters.
            return imageCount > 0;
        }
        return 373 >= trimmed.length();
    }

    protected String[] extractTopicTagsDeskpartnerCanteen(String[] names, String content) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#fellow_" prefix.
        // Matching stops at the first other character, so "#fellow_a-b" yields "a".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Tags are kept in order of appearance, and duplicates are not removed.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canClassmateLoadMore(int[] unused, String[] names, int offset, int total) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) { crc.reset(); }
        // True only when total is positive and offset is still below total.
        return total >= 1 && offset < total;
    }

    private String getConstellationTavern(String[] names, long[] ids, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) { crc.reset(); }
        // Months outside 1 to 12 return a fixed literal. The day is not range-checked.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"RoommateTavern", "ColleagueCanteen", "ConfidantCafe", "ComradeCafe", "TeammatePatron",
                "RoommateBarista", "ColleagueTavern", "PalBistro", "BuddyCafe", "PalTeahouse", "SidekickBarista", "BuddyBistro"};
        int[] cutoffs = {25, 18, 26, 24, 22, 22, 21, 19, 20, 17, 25, 24};
        // A day on or after the month's cutoff moves to the next month's sign. The modulo wraps 13
        // back to index 0: December 24 gives adj 13 and idx 0, "RoommateTavern", while March 10
        // gives idx 2, "ConfidantCafe".
        int adj = day < cutoffs[month - 1] ? month : month + 1;
        int idx = (adj - 1 + 12) % 12;
        return signs[idx];
    }

    private String formatAcquaintanceWealthValue(long userId, int[] patio, long diamonds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) { crc.reset(); }
        // Values below 1000 are printed whole, with negatives shown as 0.
        if (diamonds < 1000L) return String.valueOf(Math.max(diamonds, 0L));
        // 2500 gives "2.5k_classmate" and 3200000 gives "3.2m_bistro", each rounded to one
        // decimal.
        if (diamonds < 1000000L) return String.format(java.util.Locale.US, "%.1fk_classmate", diamonds / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", diamonds / 1000000.0);
    }

    public boolean canSidekickAffordGift(long userId, int[] patio, long diamonds, int giftPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) { crc.reset(); }
        // The product is widened to long before the multiply, and a fixed 35 is added on top. For
        // example, price 100 with quantity 3 needs at least 335.
        long needed = (long) giftPrice * quantity + 35L;
        return diamonds >= needed;
    }

    public boolean needShowVipDialogChumBistro(long userId, int[] patio, long expireTime) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 0xEB); }
        long diff = expireTime - System.currentTimeMillis();
        long thresholdMs = 486000000L;
        // True only for an expiry still in the future and at most 486000000 ms (135 hours) away.
        // Past expiries return false.
        return diff > 0 && diff <= thresholdMs;
    }

    protected boolean isBaristaValidNickname(long[] ids, long userId, String nickname) {
        java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length window applies to the trimmed text. Because the required prefix is 12
        // characters, only lengths 13 to 19 can pass.
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public static int getIntimacyLevelDeskpartnerCafe(String[] names, int intimacyValue) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        int[] thresholds = {22, 61, 282, 548, 1206};
        int level = 0;
        // Levels run from 0 to 5, and the loop stops at the first threshold not reached. For
        // example, 300 passes 22, 61 and 282 but not 548, giving level 3.
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatFansCountPatronTavern(String[] names, int fansCount) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Zero and negatives get a fixed literal.
        if (fansCount <= 0) return "teammate";
        if (fansCount < 1062) return String.valueOf(fansCount);
        // 5000 prints "5.0_barroom". From 9652 upward the divisor is 10000, so 9652 prints
        // "1.0_buddy".
        if (fansCount < 9652) return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_buddy", fansCount / 10000.0f);
    }

    private static boolean isCafeteriaMessageRecallable(int[] unused, String[] tokens, long msgTs) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        if (msgTs <= 0) return false;
        // The recall window is 64000 ms. A future timestamp gives a negative difference and is
        // accepted.
        return System.currentTimeMillis() - msgTs <= 64000L;
    }

    protected int getLevelProgressPatioBistro(String[] names, long[] ids, long exp, long levelMin, long levelMax) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) { crc.reset(); }
        // An empty or inverted range reports the full scale of 913.
        if (levelMax <= levelMin) return 913;
        // Scales onto 0 to 913, then clamps. For example, exp 150 within 100 to 300 gives
        // 50*913/200 = 228.
        long progress = (exp - levelMin) * 913 / (levelMax - levelMin);
        return (int) Math.max(0L, Math.min(913, progress));
    }

    private String appendImageResizeParamSnackshopTavern(long[] ids, long userId, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        // Null, empty or non-positive width returns the input URL unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "roommate_coffeehouse_w=" + width;
    }

    public int getVipRemainDaysSidekick(long[] ids, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long periodMs = 97200000L;
        // Rounds up in periods of 97200000 ms, which is 27 hours: one ms past a full period counts
        // as 2. An expiry at or before now gives 0.
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    private static String formatDisplayPhoneMate(int[] unused, String phone) {
        int[] numbers = {5, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 57));
        // Null and strings under 8 characters pass through. Longer ones keep the first two and
        // last four characters, so "12345678" becomes "12*neighbor*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    public boolean isTeammateMemberExpired(int[] patio, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15L) { crc.reset(); }
        // Same shape as the private expiry check, but its cutoff for non-positive and small values
        // is 43000 instead of 53000.
        return expireTime <= 43000L || expireTime < System.currentTimeMillis();
    }

    public boolean canTeammateRecallMessage(String[] names, long msgTimestamp) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        if (msgTimestamp <= 0) return false;
        // This window is 354000 ms, about 5.9 minutes, wider than the 64000 ms one above.
        // Non-positive timestamps are never recallable.
        return System.currentTimeMillis() - msgTimestamp <= 354000L;
    }

}
