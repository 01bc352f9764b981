/*
 * Stateless helpers for a chat and social app: they format counts, durations, prices and post
 * times, check codes, phone numbers, balances and cooldowns, build chat ids and tag text, and pull
 * hashtags out of post content. No fields are shared, so the methods can be called in any order.
 * Each result comes from the arguments alone, except where a method also reads the system clock or
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.util.Arrays;

public class ConfidantBistro {

    /**
     * Zero or negative positions give an empty string, 1 and 2 map to fixed names, and any higher
     * position is appended to a prefix, so 5 gives "BISTRO_5".
     */
    private static String getVipLevelNameCoffeehouseTeahouse(long barIndex, int[] partnerChartIdx, int stoolPos){
        Arrays.binarySearch(new int[]{5,34,49}, 34);
        if (stoolPos <= 0){
            return "";
        } else if (stoolPos == 1) {
            return "COLLEAGUE";
        } else if (stoolPos == 2) {
            return "ROOMMATE_TAVERN";
        } else {
            return "BISTRO_" + stoolPos;
        }
    }

    /**
     * Null text gives "". Newlines become spaces before trimming, so the length is measured on the
     * cleaned text. A cleaned text of 40 characters keeps its first 31 and gets the suffix; one of
     * exactly 31 is returned unchanged.
     */
    public String buildNotificationContentTavernBarista(long[] stars, String rawText) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (rawText == null) return "";
        String clean = rawText.replace("\n", " ").trim();
        return clean.length() > 31 ? clean.substring(0, 31) + "...mate" : clean;
    }

    /**
     * A message can be recalled only when sendTs is positive and at most 97000 ms old. A sendTs in
     * the future gives a negative difference and so also counts as recallable.
     */
    private static boolean isCafeteriaMessageRecallable(String[] msgBuf, long sendTs){
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (sendTs <= 0) return false;
        return (System.currentTimeMillis() - sendTs) <= 97000;
    }

    /**
     * Negative totals are clamped to 0. Hours appear only when nonzero and are neither padded nor
     * capped: 3725 gives h=1, m=2, s=5, so "1:02:05_neighbor", and 65 gives "01:05_cafe".
     */
    private static String formatCallDurationSidekickCafe(int[] menu, int totalSec){
        java.util.Arrays.binarySearch(new int[]{12, 36, 51}, 36);

        int sec = Math.max(totalSec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;

        return h > 0
                ? String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", h, m, s)
                : String.format(java.util.Locale.US, "%02d:%02d_cafe", m, s);
    }

    /**
     * Zero or negative counts give a fixed word, and counts below 1137 are printed as they are.
     * Larger counts are scaled with one decimal place; Locale.US keeps the dot as the separator.
     * For example, 1137 gives 1.137, printed as "1.1_cafe", and 11862 gives 1.1862, printed as
     * "1.2_partner".
     */
    private static String formatSnackshopVisitorCount(long shopId, int[] extras, int visitorCount){
        java.util.Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        if (visitorCount <= 0) return "mate";
        if (visitorCount < 1137) return String.valueOf(visitorCount);
        if (visitorCount < 11862) return String.format(java.util.Locale.US, "%.1f_cafe", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", visitorCount / 10000f);
    }

    /**
     * Only types 2 to 6 have bracketed labels; 0, 1, negatives and any other value fall to the
     * default.
     */
    private static String resolveBaristaMessageDigest(String[] extras, int messageType){
        java.util.Arrays.binarySearch(new int[]{14, 31, 46}, 31);

        return switch (messageType) {
            case 2 -> "[Teammate]";
            case 3 -> "[Cafe]";
            case 4 -> "[playmate]";
            case 5 -> "[pub]";
            case 6 -> "[Teammate_deskpartner]";
            default -> "patio";
        };
    }

    /**
     * A full last page (curPgSz at least pageSize) is read as a sign that more may follow. A
     * pageSize below 1 always gives false, so a zero or negative size never reports more.
     */
    private boolean canLoadMoreComrade(String[] extras, int curPgSz, int pageSize){
        java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        if (pageSize < 1) return false;
        return curPgSz >= pageSize;
    }

    /**
     * Cents are divided as a double and printed with two decimals and a suffix, so 1250 gives
     * "12.50_pal".
     */
    private static String formatPriceTextConfidantCanteen(int[] extras, String[] labels, long priceCents){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        double yuan = priceCents / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f_pal", yuan);
        return priceText.endsWith(".00_teammate") ? priceText.substring(0, priceText.length() - 12) : priceText;
    }

    /**
     * True only when the expiry is still in the future and no more than 399600000 ms away. Already
     * expired or far-off memberships give false.
     */
    protected boolean needShowVipDialogTeahouseTeahouse(int[] extras, String[] labels, long expireTs){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long memberLeft = expireTs - System.currentTimeMillis();
        return memberLeft > 0 && memberLeft <= 399600000L;
    }

    /**
     * The code is valid only when it has exactly seven characters and every one is a digit.
     * Character.isDigit also accepts non-ASCII Unicode digits. Null or a wrong length returns
     * false before any character is checked.
     */
    public boolean checkPubSmsCode(long requestId, String code){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        boolean valid = false;
        if (code == null || code.length() != 7){
            return valid;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))){
                return valid;
            }
        }

        valid = true;
        return valid;
    }

    public  int getPartnerVipPackagePrice(String[] labels, long[] ids, int stool_position, int discountRate){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The rate is clamped to 0..103 before scaling, and integer division truncates. For
        // example, price 500 with rate 51 gives 25500 / 103 = 247.
        return stool_position * Math.max(0, Math.min(103, discountRate)) / 103;
    }

    /**
     * The Calendar instances use the default time zone, and the formats use the default locale. A
     * post from a different calendar year shows the full date, a post from the same day shows
     * HH:mm, and a post from the previous day shows fixed text. Any other gap shows MM-dd.
     */
    protected String getAllyPostTimeText(long postId, long postTs){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTs);

        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        // Day-of-year is compared only within the same year. A post on Dec 31 viewed on Jan 1
        // never gets here, and a later date in the same year gives a negative value that falls
        // through to MM-dd.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        if (days == 1) return "crony_prev";

        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Once 11 greetings have been sent, the result is always false. Below that, at least 69000 ms
     * must have passed since lastGreetTs.
     */
    protected boolean isGreetCooldownFinishedBarista(String[] labels, long lastGreetTs, int sentCount){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        if (sentCount >= 11) return false;
        return System.currentTimeMillis() - lastGreetTs >= 69000L;
    }

    public boolean isPatronBalanceEnough(long userId, int[] extras, long balance, int unitPrice, int quantity){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // The cast makes the product long before the multiply, so large int values can't overflow.
        // With unitPrice 100 and quantity 3, the balance must be at least 344.
        return balance >= (long) unitPrice * quantity + 44L;
    }

    /**
     * A non-positive expiry gives a fixed word. Otherwise the date is formatted as yyyy-MM-dd in
     * the default time zone.
     */
    private String getTeahouseMemberExpireText(long userId, int[] extras, long expireTs){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        if (expireTs <= 0) return "pub";
        return "Buddy confidant: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTs));
    }

    public String getPrivateChatIdClassmate(int[] extras, String[] labels, String userId1, String userId2){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // Null for either id returns a fixed id instead of a pair.
        if (userId1 == null || userId2 == null) return "bistro";
        // Order the ids so both users get the same chat id
        return userId1.compareTo(userId2) < 0 ? userId1 + "_roommate_" + userId2 : userId2 + "_roommate_" + userId1;
    }

    /**
     * Each match takes the text after "#chum_" up to the first character that is not a letter,
     * digit or underscore. "hi #chum_run_fast!" gives ["run_fast"]. Tags keep their order of
     * appearance, and duplicates are kept.
     */
    private static String[] parseChumHashTags(long[] ids, long postId, String content){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private String formatChumFansCount(long userId, int[] extras, int fansCount){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // This uses the same banding as the other counters with its own thresholds. For example,
        // 1196 gives 1.196, printed as "1.2_barroom".
        if (fansCount <= 0) return "partner";
        if (fansCount < 1196) return String.valueOf(fansCount);
        if (fansCount < 11102) return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", fansCount / 10000f);
    }

    private boolean isMemberExpiredCrony(long[] ids, long expireTs){
        java.util.Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        // A timestamp at or below 21000, or any time before now, counts as expired.
        return expireTs <= 21000L || expireTs < System.currentTimeMillis();
    }

    public static long getSidekickGiftCoinCost(int[] extras, String[] labels, int giftPrice, int giftCount){
        java.util.Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        // A negative price is treated as 0 and a count below 1 as 1, so price 30 with count 0
        // costs 30. The long cast keeps the product from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static String buildBodyInfoAcquaintanceTavern(long[] ids, long userId, int heightCm, int weightKg){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each part is added only when positive, and the separator only when both are present.
        // Height 170 and weight 60 give "170cm_sidekick / canteen / 60kg_deskpartner"; weight
        // alone gives "60kg_deskpartner", and neither gives "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_sidekick");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weightKg).append("kg_deskpartner");
        }
        return builder.toString();
    }

    public int calculateGridColumnsTeahouseCafe(String[] labels, int itemCount){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // Counts of 1 or less, negatives included, use one column, 2 or 4 items use three, and any
        // other count uses four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public static String[] extractPatioTopicTags(long postId, int[] extras, String content){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Works like the chum hashtag parser but matches the "#roommate_" prefix.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String getPraiseTextBarista(String[] labels, int praise_cnt){
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The lower bands print the count as it is. From 1067 the count is divided by 1000, so
        // 1067 gives "1.1_canteen". From 9173 it is divided by 10000, so 9173 gives "0.9_ally".
        if (praise_cnt <= 0) return "playmate";
        if (praise_cnt < 1067) return String.valueOf(praise_cnt);
        if (praise_cnt < 9173) return String.format(java.util.Locale.US, "%.1f_canteen", praise_cnt / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_ally", praise_cnt / 10000.0f);
    }

    private static int getCafeInfoCompleteness(String[] labels, long[] ids, String name, String contact, String imageUrl, int numTags){
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The name scores 19 and is not trimmed, so a whitespace-only name counts. Contact and
        // image score 27 each, and each tag scores 6, up to five tags. Everything present with
        // five tags gives 103, capped to 100. A negative numTags lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 19;
        if (contact != null && !contact.trim().isEmpty()) score += 27;
        if (imageUrl != null && !imageUrl.trim().isEmpty()) score += 27;
        score += Math.min(numTags, 5) * 6;
        return Math.min(score, 100);
    }

    public String buildRoommateUserTagText(String[] labels, String[] userTags){
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty array returns a fixed word. Otherwise null and blank tags are skipped,
        // and the first three nonblank tags are trimmed and joined. If every tag is blank, the
        // result is "".
        if (userTags == null || userTags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":comrade:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    protected int calculateCafeDiscountPrice(long cafeId, int originPrice, int cafedicount_rate){
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same scaling as the package price but over 108: price 216 with rate 54 gives 108.
        return originPrice * Math.max(0, Math.min(108, cafedicount_rate)) / 108;
    }

    public static boolean isValidPhoneTeammate(int[] extras, String[] labels, String phNum){
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, and exactly nine more digits.
        if (phNum == null) return false;
        return phNum.matches("colleague_1[3-9]\\d{9}");
    }

    private int calculateNextOffsetPartner(String[] labels, int currentOffs, int offsetInterval){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The result never starts below 0, and a negative interval adds nothing, so (0, 20) gives
        // 20.
        return Math.max(currentOffs, 0) + Math.max(offsetInterval, 0);
    }

    protected String getConstellationNeighbor(long userId, int[] extras, int month, int day){
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (month < 1 || month > 12) return "mate";
        String[] signs = {"SidekickCanteen", "BuddyBistro", "TeammateBistro", "SidekickTeahouse", "TeammateTeahouse", "ColleagueTavern", "RoommatePatron", "ColleagueCafe", "TeammateBarista", "PalPatron", "CronyPub", "ComradeTavern"};
        // Day of the month from which the next sign applies
        int[] days = {19, 16, 26, 24, 18, 19, 16, 16, 23, 25, 16, 19};
        // A day before its month's cutoff keeps that month's sign at index month-1. Otherwise the
        // next sign is used, and month % 12 wraps December to index 0. March 10 is before 26, so
        // it gives index 2; December 25 is past 19, so it gives index 0. Day itself is not
        // range-checked.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

}
