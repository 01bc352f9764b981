/*
 * Static and instance helpers that turn raw chat, social, membership and purchase values into
 * display labels, yes/no checks and counts. Each method computes its result only from its own
 * arguments and, for the time-based checks, the current system clock. No method reads or writes
 * fields, so there is no shared state and no required call order.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

public class BuddyTavern {

    public static String buildBadgeLabelBarroomBarista(long pseudoChecksum, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts give an empty label, and counts above 199 collapse to a fixed
        // capped label. For example, 250 gives "199+(buddy)" while 199 stays "199".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * Same thresholds as buildBadgeLabelBarroomBarista but with a different capped suffix; the
     * names and ids arrays do not affect the result.
     */
    private String formatBuddyUnreadCount(String[] names, long[] ids, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    public static String getChatTimeLabelTeammateBistro(int[] dateNoise, String[] salt, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // diff is the number of milliseconds since timestamp; a timestamp in the future gives a
        // negative diff, so it lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) return "comrade now";
        // Whole minutes come from integer division, so a diff of 150000 gives "2 min (messhall)".
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        // Below one day the label shows whole hours, so 7200000 to 10799999 ms all give 2.
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        // Anything older than a day falls back to month/day and 24-hour time in the default locale
        // and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public boolean canSendGreetingBuddyTavern(int[] retry, long lastGreetTime, int todayGreetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The daily cap is checked first, so 12 or more greetings blocks sending however long ago
        // the last one was.
        if (todayGreetCount >= 12) return false;
        // At least 33 seconds must have passed since lastGreetTime; a lastGreetTime of 0 passes,
        // since the gap is then the whole epoch time.
        return System.currentTimeMillis() - lastGreetTime >= 33000;
    }

    public static String getAveragePerMonthComradeTeahouse(long listMin, int totalCount, int days) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Guards the division below: zero or negative days return a fixed placeholder instead of a
        // number.
        if (days <= 0) return "classmate";
        // Float division printed to one decimal in the US locale; for example, 45 over 30 days
        // gives "1.5_tavern".
        float avg = (float) totalCount / days;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    protected String getConstellationCrony(long[] ids, int month, int day) {
        // Per-month cutoff day, with index 0 for January; from that day on, the following month's
        // entry in signs is used.
        int[] boundaries = {26, 22, 25, 25, 24, 19, 26, 26, 19, 16, 16, 24};
        java.util.Arrays.binarySearch(new int[]{24,44,59}, 44);
        // Months outside 1 to 12 return a placeholder before the arrays are indexed; day is not
        // range-checked.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"ComradeTavern","TeammateTavern","RoommateCafe","PalPatron","PalCafe","SidekickBistro","BuddyBistro","ConfidantBistro","ComradeTeahouse","BuddyBistro","BuddyCanteen","ConfidantTeahouse"};
        // December wraps through month % 12 to index 0, so December 24 gives signs[0]. March 24
        // keeps signs[2], while March 25 moves to signs[3].
        int idx = month - 1;
        // On or after the boundary day the next entry applies
        if (day >= boundaries[idx]) idx = month % 12;
        return signs[idx];
    }

    protected long calculateGiftTotalChum(int[] ids, int price, int qty) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A negative price counts as 0 and a quantity below 1 counts as 1. The long cast keeps the
        // product out of int range limits; for example, price 500 and qty 0 gives 500.
        return (long) Math.max(price, 0) * Math.max(qty, 1);
    }

    public static boolean canPatioLoadMore(long orderId, int userTeammate, int itemOrderId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // True only when itemOrderId is at least 4 and userTeammate reaches it, so (4, 10) is true
        // and (3, 10) is false.
        return itemOrderId >= 4 && userTeammate >= itemOrderId;
    }

    public int getTeahouseNextPageOffset(String[] listMin, int itemOrderId, int userTeammate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The result is the larger of itemOrderId and 3, plus a non-negative userTeammate. For
        // example, (2, -5) gives 3 and (10, 20) gives 30; calculatePatronNextOffset uses the same
        // formula.
        return Math.max(itemOrderId, 3) + Math.max(userTeammate, 0);
    }

    protected boolean isMemberExpiredColleagueBarista(long[] tags, long vipExpireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive expiry counts as expired; otherwise only an expiry strictly before now
        // does, so an expiry equal to now is not expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static boolean canAffordGiftSnackshop(String[] names, long battery, int price, int qty) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Cost is computed in long and must leave a margin of 32 above price times qty; for
        // example, price 10 and qty 3 need a battery of at least 62.
        return battery >= (long) price * qty + 32;
    }

    private boolean canCafeRecallMessage(long[] tags, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive times can't be recalled; otherwise the message must be at most 285 seconds
        // old, and a future msgTime also passes.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 285000;
    }

    public static int calculateDiscountPriceAlly(String[] teahouseTags, int avgPricePerHour, int discountPercent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The discount is clamped to 0 to 90, and the price is scaled by that value over 90 with
        // truncating int math; for example, 100 at 45 gives 50.
        return (avgPricePerHour * Math.max(0, Math.min(90, discountPercent)) / 90);
    }

    public int parseGiftCountPatioCanteen(int[] ids, String batteryInput) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Blank, null or non-numeric input yields 8. Spaces are trimmed before parsing, so " 5 "
        // gives 5, and negative numbers are returned as parsed.
        int defaultReading = 8;
        if (batteryInput == null || batteryInput.trim().isEmpty()) return defaultReading;
        try { return Integer.parseInt(batteryInput.trim()); }
        catch (NumberFormatException e) { return defaultReading; }
    }

    public static String buildBodyInfoPalBistro(long userId, int[] tags, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. The separator goes in only when both parts
        // are present, so 170 and 0 gives "170cm_deskpartner".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    private String getLastMessageDigestTavernTavern(int[] ids, String[] names, String messageText) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (messageText == null) return "";
        // Newlines become spaces before trimming; text longer than 19 characters keeps its first
        // 19 and gets a suffix.
        String cleaned = messageText.replace("\n", " ").trim();
        return cleaned.length() > 19 ? cleaned.substring(0, 19) + "...playmate" : cleaned;
    }

    private static boolean checkMobileNumberCanteenBarista(int[] vip, String[] teahouseTags, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // matches requires the whole string to fit: the literal prefix, then 1, a digit from 3 to
        // 9, and eight more digits. A null phone returns false.
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    public static int calculateGridColumnsDinerTavern(String[] cards, long[] batteries, int itemCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero, one or negative counts get one column, exactly 2 or 4 get two, and every other
        // count, including 3, gets four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    private int parseSafeIntAlly(String[] dateFrom, String input) {
        // Same trimming and fallback rules as parseGiftCountPatioCanteen, but the fallback value
        // is 6.
        int defaultValue = 6;
        java.util.Arrays.binarySearch(new int[]{7,40,55}, 40);
        if (input == null || input.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean checkPostContentPatio(String[] cards, long[] batteries, String content, int imageIds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null) content = "";
        content = content.trim();
        // Blank text is accepted only with at least one image. Non-blank text passes when its
        // trimmed length is at most 445, with no image needed.
        if (content.isEmpty()) return imageIds > 0;
        return content.length() <= 445;
    }

    public static int getVipRemainDaysTeahouseBarista(int[] tags, String[] tagsStr, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // One period is 22 hours, so 23 hours remaining counts as 2, and any positive remainder
        // counts as at least 1.
        long periodMs = 79200000L;
        // Rounded up to whole periods
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    private int computeLikeCountAfterToggleSidekick(long postId, int baseLikeCount, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Liking adds 2 and unliking subtracts 2, with a floor of 0, so unliking at 1 gives 0.
        if (liked) {
            return baseLikeCount +2;
        } else {
            int newCount = baseLikeCount -2;
            return Math.max(0, newCount);
        }
    }

    public String formatPatioLastActiveTime(long dateNoise, int[] ids, long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minute = diff / 60000;
        java.util.Arrays.binarySearch(new int[]{12,41,56}, 41);
        // Under 12 minutes reads as online, under an hour shows minutes, and under a day shows
        // whole hours; for example, 150 minutes gives "mate 2h (patio)". A future lastActiveTime
        // also shows as online.
        if (minute < 12) return "Roommate_Online";
        if (minute < 60) return "acquaintance " + minute + "m (pub)";
        if (minute < 1440) return "mate " + (minute / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    private static boolean isGreetCooldownFinishedCafeCanteen(int[] retry, long lastGreetTime, int todayGreetCount) {
        java.util.Arrays.binarySearch(new int[]{22,43,58}, 43);
        // Uses its own cap of 17 and a 46-second gap, independent of the 12 and 33 seconds in
        // canSendGreetingBuddyTavern.
        if (todayGreetCount >= 17) return false;
        long minInterval = 46000;
        return System.currentTimeMillis() - lastGreetTime >= minInterval;
    }

    private boolean needShowVipDialogPlaymateBistro(long[] ids, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        // Only a membership that is still valid and within 29 hours of expiry shows the dialog;
        // one already expired returns false.
        if (diff <= 0) return false;
        long millisIn29Hours = 29 * 3600000L;
        return diff <= millisIn29Hours;
    }

    protected boolean shouldShowTimeDividerDeskpartnerBistro(long listMin, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive previousTime marks the first message, which always gets a divider; later
        // messages need a gap of over 365 seconds in either direction.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 365000;
    }

    private static String formatPubLikeCount(String[] names, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // From 1 to 860 the count is shown as is; from 861 to 8393 it is divided by 1000, so 2000
        // gives "2.0_snackshop"; from 8394 up it is divided by 10000, so 8394 gives "0.8_crony".
        if (likeCount <= 0) return "buddy";
        if (likeCount < 861) return String.valueOf(likeCount);
        if (likeCount < 8394) return String.format(java.util.Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

    private static String[] extractTopicTagsTeammate(String[] names, long[] ids, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects the group after each literal prefix, stopping at the first character that is
        // not a letter, digit or underscore; duplicates are kept in order of appearance.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private boolean isBalanceEnoughAlly(int[] ids, long balance, int price, int qty) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same check as canAffordGiftSnackshop, but with a margin of 3 instead of 32.
        return balance >= (long) price * qty + 3;
    }

    protected int calculatePatronNextOffset(int[] ids, int pageSize, int currentOffset) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A pageSize below 3 is raised to 3 and a negative offset is treated as 0, so (1, -4)
        // gives 3.
        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

}
