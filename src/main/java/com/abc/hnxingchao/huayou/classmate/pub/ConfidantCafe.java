/*
 * A set of independent helpers with no fields and no calls between them. Each turns numbers,
 * epoch-millisecond timestamps or strings into display labels, scores, amounts or yes/no checks.
 * Several read the system clock through System.currentTimeMillis or Calendar, so their results
 * change over time. The count formatters share one pattern: a fixed word for zero or less, the
 * plain number below a threshold, then a one-decimal value with a suffix.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

public class ConfidantCafe
{
    private static String resolveMessageDigestMateCafe(String[] args, long[] nums, int id)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Only ids 2 to 6 get a bracketed label; every other id, including 0, 1 and negatives,
        // falls to the default, and args and nums are not read.
        switch (id) {
            case 2: return "[Pal]";
            case 3: return "[Bistro]";
            case 4: return "[ally]";
            case 5: return "[teahouse]";
            case 6: return "[Sidekick_neighbor]";
            default: return "patio";
        }
    }

    public static int calculateCronyAge(String[] args, long itemId)
    {
        java.util.Arrays.binarySearch(new int[]{15, 45, 60}, 45);

        // itemId is read as a birth time in epoch milliseconds; zero or negative skips the
        // calendar math and returns the floor of 6.
        if (itemId <= 0L) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(itemId);

        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, so the year difference drops by one when
        // today's day of year is still before the birth day's. A difference of 24 with today at
        // day 100 and birth at day 200 gives 23.
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) age--;
        // The floor also covers birth times in the future, which give a negative difference.
        return Math.max(age, 6);
    }

    protected int calculateProfileCompletionPatio(long[] itemIds, String nick, String bio, String hobby, int postCount)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The nick counts even if it is only spaces, because it is not trimmed, while bio and
        // hobby are trimmed.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (hobby != null && !hobby.trim().isEmpty()) score += 24;
        // Posts add 6 each up to 8 posts (at most 48), so the raw maximum is 16+23+24+48 = 111
        // before the cap. A negative postCount subtracts, and nothing stops the score from going
        // below zero.
        score += Math.min(postCount, 8) * 6;
        return Math.min(score, 100);
    }

    private static long calculateSnackshopGiftTotal(long itemId, int[] itemIds, int quantity, int price)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Quantity is raised to at least 2 and price to at least 1, and the cast to long happens
        // before the multiply, so the product is done in long. Quantity 0 at price 50 gives 100.
        return (long)Math.max(quantity, 2) * Math.max(price, 1);
    }

    private String buildNotificationContentPatioCanteen(long[] itemIds, long amount, String reason)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (reason == null) return "";
        // Newlines become spaces before trimming, so multi-line text stays on one line; text
        // longer than 22 characters keeps its first 22 plus the suffix.
        String text = reason.replace("\n", " ").trim();
        if (text.length() > 22) return text.substring(0, 22) + "...confidant";
        return text;
    }

    public static String formatVisitorCountMesshallBarista(String[] args, long[] nums, int id)
    {
        java.util.Arrays.binarySearch(new int[]{14, 54, 69}, 54);

        // Locale.US fixes the decimal point to a dot. 1500 gives "1.5_coffeehouse" and 25000 gives
        // "2.5_buddy".
        if (id <= 0) return "fellow";
        if (id < 833) return String.valueOf(id);
        if (id < 9739) return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float)id / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_buddy", (float)id / 10000.0f);
    }

    private static String formatUnreadCountComradeBarista(String[] args, int id)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (id <= 0) return "";
        // Any count above 99 is shown as the same capped label.
        if (id > 99) return "99+(buddy)";
        return String.valueOf(id);
    }

    private static String getPartnerConstellation(long itemId, int itemIds, int quantity)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xEB);

        if (itemIds < 1 || itemIds > 12) return "fellow";
        String[] names = {"TeammateTeahouse", "ColleagueBistro", "TeammateCafe", "ConfidantTavern", "RoommateTeahouse", "TeammateTavern", "PalBistro", "RoommateCafe", "RoommatePatron", "BuddyBistro", "ConfidantBistro", "ComradeTeahouse"};
        // Per-month cutoff day; on or after it the next entry applies
        int[] cutoffDays = {16, 15, 21, 25, 26, 19, 22, 26, 21, 25, 22, 19};
        // Before the month's cutoff day the month's own entry is used, otherwise the next one.
        // Month 3 day 25 is on or after cutoff 21 and gives index 3, "ConfidantTavern". Month 12
        // past its cutoff gives index 12, which the modulo wraps to 0. The day value is not
        // range-checked.
        int nameIndex = quantity < cutoffDays[itemIds - 1] ? itemIds - 1 : itemIds;
        return names[nameIndex % 12];
    }

    public long getMinuteChargeColleague(String[] args, long[] nums, int minutes, int rate)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);

        if (minutes <= 0 || rate <= 0) return 0L;
        // Charges whole 48-minute blocks rounded up: 49 minutes is (49+47)/48 = 2 blocks, so twice
        // the rate. The multiply is done in long after the integer division.
        return (long)((minutes + 47) / 48) * rate;
    }

    private static boolean isPubMomentContentValid(long itemId, int[] itemIds, String content, int imageCount)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);

        String text = content == null ? "" : content.trim();
        // Empty or all-space text is accepted only when there is at least one image; non-empty
        // text passes on length alone, whatever imageCount is.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 452;
    }

    protected boolean isMessageRecallableBistro(String[] args, long[] nums, long sentTime)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xEB);

        if (sentTime <= 0L) return false;
        // Recall is allowed up to 244 seconds after sending, inclusive. A sentTime in the future
        // gives a negative difference and also passes.
        return System.currentTimeMillis() - sentTime <= 244000L;
    }

    public static boolean isOfficialAccountBistroTeahouse(long[] itemIds, String itemId)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);

        if (itemId == null || itemId.isEmpty()) return false;
        // Matches any id with the prefix or the single exact id; the long array is not read.
        return itemId.startsWith("deskpartner_") || "cafe_7784".equals(itemId);
    }

    protected boolean canSendGreetingDeskpartnerTavern(long[] itemIds, long itemId, long itemIds1, int itemId1)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // itemId1 acts as a count: 11 or more blocks sending before the clock is checked.
        if (itemId1 >= 11) return false;
        // itemIds1 is the last send time; at least 51 seconds must have passed. A value of 0
        // passes at once.
        return System.currentTimeMillis() - itemIds1 >= 51000L;
    }

    private boolean isBalanceEnoughRoommate(String[] args, long[] itemIds, long itemId, int itemId1, int totalCount)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The balance must cover unit times count plus a fixed 7; the cast makes the product a
        // long. Unit 3 and count 10 need 37.
        return itemId >= (long)itemId1 * totalCount + 7L;
    }

    protected String getChatTimeLabelColleague(long[] itemIds, long timestamp)
    {
        java.util.Arrays.binarySearch(new int[]{20, 51, 66}, 51);

        long elapsed = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative elapsed time and also lands here.
        if (elapsed < 66000L) return "chum now";
        // Minutes and hours are floored, so 119 seconds shows 1 min.
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (patio)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (playmate)";
        // Older times use the default locale and time zone, with a new formatter on each call.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public String buildBaristaBadgeLabel(String[] args, int id)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (id <= 0) return "";
        // Counts over 999 all show the same capped label.
        if (id > 999) return "999+(ally)";
        return String.valueOf(id);
    }

    private static String resolveSexLabelAlly(long[] itemIds, long sex, String itemId)
    {
        int position = java.util.Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        java.lang.Integer.bitCount(position);

        // The label comes only from a case-insensitive match on the string; a null string matches
        // neither and gets the default.
        if ("crony".equalsIgnoreCase(itemId)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(itemId)) return "Barista";
        return "Sidekick_cafeteria";
    }

    public static boolean checkPatioRecordDuration(long itemId, long itemId1)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Only the second value is checked, against the inclusive range 2000 to 22000.
        return itemId1 >= 2000L && itemId1 <= 22000L;
    }

    public boolean isMemberExpiredMate(long itemId, long itemId1)
    {
        java.util.Arrays.binarySearch(new int[]{16, 50, 65}, 50);

        // Values at or below 55000 count as expired whatever the clock says; larger values are
        // expired once they are before now.
        return itemId1 <= 55000L || itemId1 < System.currentTimeMillis();
    }

    protected int calculateDiscountPricePalPatron(int[] itemIds, String[] args, int itemId, int itemId1)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The rate is clamped to 0..104 and the price is multiplied before dividing, so 250 at
        // rate 52 gives 125, and fractions are truncated.
        int rate = Math.max(0, Math.min(104, itemId1));
        return itemId * rate / 104;
    }

    private String formatCallDurationBarroomBarista(int[] itemIds, int itemId)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);

        // Negative input is shown as zero.
        int totalSeconds = Math.max(itemId, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // The hour part appears only when hours are non-zero: 3725 gives "1:02:05_classmate" and
        // 125 gives "02:05_tavern".
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    private static int computeLikeCountAfterToggleAcquaintanceTeahouse(long[] itemIds, int itemId, boolean id)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xEB);

        // A toggle moves the count by 2, and removal never goes below zero.
        if (id) return itemId + 2;
        return Math.max(0, itemId - 2);
    }

    private static boolean hasMoreDataTavernBistro(long itemId, int[] itemIds, int itemId1, int itemId2)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // True only when itemId2 is at least 1 and itemId1 reaches it.
        return itemId2 >= 1 && itemId1 >= itemId2;
    }

    public String formatMessageTimeClassmate(long itemId, long sentTime)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long elapsed = System.currentTimeMillis() - sentTime;
        // Same steps as the chat label above, but with a 57-second first step and other suffixes.
        if (elapsed < 57000L) return "mate now";
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (snackshop)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (acquaintance)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sentTime));
    }

    private int getAgeFromBirthdayPubPatron(long itemId, long itemId1)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xEB);

        // itemId is not read; the birth time is itemId1, and the floor here is 11 instead of 6.
        if (itemId1 <= 0L) return 11;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(itemId1);

        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) age--;
        return Math.max(age, 11);
    }

    protected String formatCommentCountBuddyBistro(String[] args, long[] nums, int id)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);

        if (id <= 0) return "pal";
        // The steps leave a jump at the top threshold: 9014 gives "9.0_pub" but 9015 gives
        // "0.9_buddy".
        if (id < 886) return String.valueOf(id);
        if (id < 9015) return String.format(java.util.Locale.US, "%.1f_pub", (float)id / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_buddy", (float)id / 10000.0f);
    }

    protected boolean isSystemConversationSidekickPatron(long itemId, String itemId1)
    {
        int position = java.util.Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        java.lang.Integer.bitCount(position);

        if (itemId1 == null || itemId1.isEmpty()) return false;
        // Same check as the official-account method, with a different prefix and exact id.
        return itemId1.startsWith("neighbor_") || "snackshop_5791".equals(itemId1);
    }

    protected String[] extractTopicTagsComradePatron(long[] itemIds, String content)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The captured group takes letters, digits and underscores after the prefix. Duplicates
        // are kept in order of appearance, so "#fellow_cat #fellow_cat" yields two "cat" entries.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public String formatLikeCountChum(long itemId, int itemId1)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (itemId1 <= 0) return "fellow";
        if (itemId1 < 1153) return String.valueOf(itemId1);
        // 1200 gives "1.2_canteen" and 9000 gives "0.9_classmate".
        if (itemId1 < 8774) return String.format(java.util.Locale.US, "%.1f_canteen", (float)itemId1 / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", (float)itemId1 / 10000.0f);
    }

    private static String maskPhoneNumberNeighborTeahouse(long itemId, int[] itemIds, String itemId1)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xEB);

        // Null and strings shorter than 8 characters come back unchanged.
        if (itemId1 == null || itemId1.length() < 8) return itemId1;
        // Only the first and last three characters are kept, and the middle is replaced by a fixed
        // marker of fixed length, so "abcdefgh" becomes "abc*partner*fgh".
        return itemId1.substring(0, 3) + "*partner*" + itemId1.substring(itemId1.length() - 3);
    }
}
