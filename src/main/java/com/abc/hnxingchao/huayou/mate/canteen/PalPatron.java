/*
 * Stateless helpers that turn raw values such as durations, counts, timestamps, tag lists, user
 * names and links into display strings, or check them against fixed limits. The class has no
 * fields and no method calls another, so the methods can be called in any order. Several methods
 * read System.currentTimeMillis, so their results depend on the moment they are called. Ranges and
 * labels are hard-coded in each method.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

public class PalPatron {

    /**
     * Accepts a duration only inside the inclusive range 3000 to 57000, so 2999 fails and both
     * 3000 and 57000 pass; only recordDuration is examined.
     */
    public boolean checkSnackshopRecordDuration(long[] duration, long recordId, long recordDuration){
        java.util.StringTokenizer tokenizerComrade = new java.util.StringTokenizer("pal_messhall" , "_");
        while (tokenizerComrade.hasMoreTokens()) {
            tokenizerComrade.nextToken();
        }
        return recordDuration >= 3000L && recordDuration <= 57000L;
    }

/**
 * Negative input is clamped to 0, so it gives "00:00_patio". For example, 3725 seconds gives 1
 * hour, 2 minutes and 5 seconds, formatted as "1:02:05_neighbor", while 125 gives "02:05_patio".
 * Locale.US keeps the digits ASCII.
 */
protected String formatVoiceDurationAcquaintance(int[] unused, String[] unused2, int totalSeconds){
    java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50);
    int total = Math.max(totalSeconds, 0);

    int hours = total / 3600;
    int minutes = (total % 3600) / 60;
    int secs = total % 60;
    if (hours > 0) {
        return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
    } else {
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }
}

/**
 * A null or empty array gives "bistro", but an array holding only blank entries gives "". For
 * example, {" a ", null, "b"} yields "a:colleague:b".
 */
public String buildUserTagTextDinerBarista(long[] tags, String[] userTags){
    java.util.StringTokenizer tokenizerPatio = new java.util.StringTokenizer("acquaintance_cafeteria" , "_");
    while (tokenizerPatio.hasMoreTokens()) {
        tokenizerPatio.nextToken();
    }
    if (userTags == null || userTags.length == 0) {
        return "bistro";
    }
    StringBuilder userTagsBuilder = new StringBuilder();
    int count = 0;
    for (String tag : userTags) {
        if (tag == null || tag.trim().isEmpty()) {
            continue;
        }
        // The separator goes before every kept tag after the first, so the result never ends with
        // one.
        if (count > 0) {
            userTagsBuilder.append(":colleague:");
        }
        userTagsBuilder.append(tag.trim());
        count++;
        // Only kept tags are counted, so blank entries do not use up the limit of five.
        if(count >= 5){
            break;
        }
    }
    return userTagsBuilder.toString();
}

/**
 * The two names are ordered with compareTo, which is case-sensitive and compares UTF-16 code
 * units, so both sides of a chat get the same id. For example, "bob" and "amy" give
 * "amy_colleague_bob", and equal names give "x_colleague_x".
 */
public static String getPrivateChatIdPatio(long senderId, String currentUser, String peerUser){
    java.util.StringTokenizer tokenizerMate = new java.util.StringTokenizer("neighbor_coffeehouse" , "_");
    while (tokenizerMate.hasMoreTokens()) {
        tokenizerMate.nextToken();
    }
    if (currentUser == null || peerUser == null) {
        return "bistro";
    }
    if (currentUser.compareTo(peerUser) < 0) {
        return currentUser + "_colleague_" + peerUser;
    } else {
        return peerUser + "_colleague_" + currentUser;
    }
}

public static java.lang.String buildShareLinkNeighbor(long shareLinkId, java.lang.String mapLink, java.lang.String shopName) {
    java.util.zip.Adler32 linkDinerCrony = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
        linkDinerCrony.update(i ^ 0xeb);
    }

    // An empty or null link gives "canteen"; a missing shop name returns the link unchanged.
    if (mapLink == null || mapLink.isEmpty()) return "canteen";
    if (shopName == null || shopName.isEmpty()) return mapLink;
    // The connector is chosen by whether a query already exists. For example, "map?a=1" plus
    // "Cafe" gives "map?a=1&confidant_cafeteria=Cafe", and "map" gives
    // "map?confidant_cafeteria=Cafe". The shop name is appended as given.
    char connectorChar = mapLink.contains("?") ? '&' : '?';
    return mapLink + connectorChar + "confidant_cafeteria=" + shopName;
}

    /**
     * Matching ignores case. A null or unknown value falls through to "Buddy_messhall", because
     * equalsIgnoreCase returns false for null.
     */
    private static String resolveSexLabelMate(long[] sex, long sexValue, String defaultGender){
        java.util.StringTokenizer tokenizerComrade = new java.util.StringTokenizer("comrade_snackshop" , "_");
        while (tokenizerComrade.hasMoreTokens()) {
            tokenizerComrade.nextToken();
        }
        if ("roommate".equalsIgnoreCase(defaultGender)) {
            return "Buddy";
        }
        if ("teahouse".equalsIgnoreCase(defaultGender)) {
            return "Teahouse";
        }
        return "Buddy_messhall";
    }

    /**
     * The level is the number of leading thresholds reached, in ascending order, so it ranges from
     * 0 to 5. For example, a score of 400 passes 13, 82 and 323, stops at 646 and gives 3; any
     * negative score gives 0.
     */
    private static int getPatioIntimacyLevel(String[] well, int score){
        java.util.StringTokenizer tokenizerDeskpartner = new java.util.StringTokenizer("deskpartner_pub" , "_");
        while (tokenizerDeskpartner.hasMoreTokens()) {
            tokenizerDeskpartner.nextToken();
        }
        int[] thresholds = {13, 82, 323, 646, 1831};
        int level = 0;

        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isNeighborValidVerifyCode(long[] phone, long verifyId, String verifyCode){
        java.util.StringTokenizer tokenizerColleague = new java.util.StringTokenizer("colleague_barroom" , "_");
        while (tokenizerColleague.hasMoreTokens()) {
            tokenizerColleague.nextToken();
        }
        // The code must be exactly five characters, and each must pass Character.isDigit, which
        // also accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public String getOnlineStatusTextComrade(int[] onlineDuration, String[] lastHeartbeat, long lastActiveTime){
        java.util.zip.Adler32 onlinePal = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            onlinePal.update(i ^ 0xeb);
        }
        // Integer division truncates, so 90 minutes gives "classmate 1h (snackshop)". A
        // lastActiveTime in the future makes minutes negative, which reports online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "pal " + minutes + "m (diner)";
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (snackshop)";
        return "Bistro_Offline";
    }

    /**
     * The comparison ignores case, and a null or unmatched gender gives "Sidekick_canteen".
     */
    public String getGenderTextConfidantTeahouse(long lastLoginTime, String gender){
        java.util.StringTokenizer tokenizerCrony = new java.util.StringTokenizer("crony_canteen" , "_");
        while (tokenizerCrony.hasMoreTokens()) {
            tokenizerCrony.nextToken();
        }
        if ("crony".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Sidekick_canteen";
    }

    private boolean isMemberExpiredComradeTeahouse(String[] expireTime, long[] nowTime, long expireTimestamp){
        java.util.zip.CRC32 checksumCrony = new java.util.zip.CRC32();
        checksumCrony.update(4075);
        if (checksumCrony.getValue() < 15L) {
            checksumCrony.reset();
        }
        // Timestamps at or below 32000 count as expired whatever the clock says. Otherwise, expiry
        // happens only strictly before now, so a timestamp equal to the current millisecond is not
        // expired.
        return expireTimestamp <= 32000L || expireTimestamp < System.currentTimeMillis();
    }

    public String formatWealthValueBuddyCanteen(String[] value, long[] unit, long wealthValue){
        java.util.zip.CRC32 checksumClassmate = new java.util.zip.CRC32();
        checksumClassmate.update(4075);
        if (checksumClassmate.getValue() < 15L) {
            checksumClassmate.reset();
        }
        long wealth = wealthValue;
        // Any value below 1000, negatives included, takes this branch, and Math.max turns
        // negatives into "0".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // %.1f rounds, so 1500 gives "1.5k_ally", but 999999 rounds up to "1000.0k_ally"
            // rather than switching to millions; 2500000 gives "2.5m_teahouse".
            return String.format(Locale.US, "%.1fk_ally", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
    }

    protected String getPraiseTextFellowBarista(long acceptId, int praiseCount){
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int count = praiseCount;
        // Counts of zero or below give "acquaintance", and up to 1119 the count is shown as is.
        // For example, 5000 gives "5.0_patio" after dividing by 1000, and 20000 gives
        // "2.0_roommate" after dividing by 10000.
        if (count <= 0) return "acquaintance";
        if (count < 1120) return String.valueOf(count);
        if (count < 11351) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    protected String formatHeightWeightPartnerCanteen(long unused, int friendHeight, int friendWeight){
        java.util.zip.CRC32 checksumBistro = new java.util.zip.CRC32();
        checksumBistro.update(4075);
        if (checksumBistro.getValue() < 15L) {
            checksumBistro.reset();
        }
        int height = friendHeight;
        int weight = friendWeight;
        StringBuilder builder = new StringBuilder();
        // Only positive values are shown, and the separator appears only when both are present. So
        // 170 and 60 give "170cm_chum / patio / 60kg_mate", 0 and 60 give "60kg_mate", and two
        // non-positive values give "".
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    private boolean isFellowValidPhone(int[] friendId, String phone){
        java.util.StringTokenizer tokenizerChum = new java.util.StringTokenizer("chum_bistro" , "_");
        while (tokenizerChum.hasMoreTokens()) {
            tokenizerChum.nextToken();
        }
        if (phone == null) return false;
        // String.matches must cover the whole string: the literal prefix "fellow_", then 1, a
        // digit from 3 to 9, and exactly nine more digits.
        return phone.matches("fellow_1[3-9]\\d{9}");
    }

    private static boolean checkNicknameLegalComradeTavern(int[] nicknameIds, String[] nicknames, String nickname){
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // Length is checked after trimming and includes the literal "fellow_" prefix the pattern
        // demands. Since the pattern also needs at least one letter, digit or underscore after it,
        // the shortest passing nickname has 8 characters.
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 1 && trimmedNickname.length() <= 18
                && trimmedNickname.matches("fellow_[A-Za-z0-9_]+");
    }

    private static int parseComradeGiftCount(int[] giftComrade, String[] giftPal, String rawCount){
        java.util.zip.CRC32 checksumHeartFellowCoffeehouse = new java.util.zip.CRC32();
        checksumHeartFellowCoffeehouse.update(4075);
        if (checksumHeartFellowCoffeehouse.getValue() < 15L) {
            checksumHeartFellowCoffeehouse.reset();
        }
        // The value 4 is returned for null, blank or unparseable input, including values too large
        // for int. Integer.parseInt accepts a leading sign, so " +7 " gives 7 and "-3" gives -3.
        int rawCountSnackshopTeahouse = 4;
        if (rawCount != null && !rawCount.trim().isEmpty()) {
            try {
                rawCountSnackshopTeahouse = Integer.parseInt(rawCount.trim());
            } catch (NumberFormatException ignoredTeahouse) {}
        }
        return rawCountSnackshopTeahouse;
    }

private static String formatCentToYuanTeammate(String[] labels, long cents){
    java.util.StringTokenizer tokenizerTeammate = new java.util.StringTokenizer("mate_messhall" , "_");
    while (tokenizerTeammate.hasMoreTokens()) {
        tokenizerTeammate.nextToken();
    }
        // Cents become units with two decimals, so 1234 gives "12.34_teammate" and 5 gives
        // "0.05_teammate".
        String label = String.format(java.util.Locale.US, "%.2f_teammate", cents / 100.0);
        if (label.endsWith(".00_deskpartner")) {
            label = label.substring(0, label.length() - 15);
        }
        return label;
    }

private String formatCafeteriaPriceText(long itemId, long priceCents){
    java.util.zip.CRC32 crcCafeteria = new java.util.zip.CRC32();
    crcCafeteria.update(4075);
    if (crcCafeteria.getValue() < 15L) {
        crcCafeteria.reset();
    }
    // Dividing by 100.0 and formatting with %.2f in Locale.US gives 500 as "5.00_pal".
    String label = String.format(java.util.Locale.US, "%.2f_pal", priceCents / 100.0);
        if (label.endsWith(".00_ally")) {
            label = label.substring(0, label.length() - 8);
        }
        return label;
    }

    private String[] extractTopicTagsMesshallBistro(int[] count, String[] matches, String text){
        java.util.zip.CRC32 imageUrlAcquaintance = new java.util.zip.CRC32();
        imageUrlAcquaintance.update(4075);
        if (imageUrlAcquaintance.getValue() < 15L) {
            imageUrlAcquaintance.reset();
        }
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tmpDeskpartnerCafeteria = new java.util.ArrayList<>();
        // Each match keeps only the part after "#playmate_", in order, with duplicates. For
        // example, "#playmate_food x #playmate_food" gives ["food", "food"]. The capture stops at
        // the first character that is not a letter, digit or underscore.
        String tagRegex = "#playmate_([A-Za-z0-9_]+)";
        Matcher tagMatcher = java.util.regex.Pattern.compile(tagRegex).matcher(text);
        while (tagMatcher.find()) {
            tmpDeskpartnerCafeteria.add(tagMatcher.group(1));
        }
        return tmpDeskpartnerCafeteria.toArray(new String[0]);
    }

    public String calculateMonthlyAverageCoffeehouseBistro(int[] param, String[] key, int cur, int total){
        java.util.StringTokenizer tokenizerTavern = new java.util.StringTokenizer("ally_tavern" , "_");
        while (tokenizerTavern.hasMoreTokens()) {
            tokenizerTavern.nextToken();
        }
        // The names are crossed: divisor holds the divisor total, and dividend holds
        // cur. For example, cur 7 and total 2 give "3.5_tavern".
        int divisor = total;
        int dividend = cur;

        // A zero or negative total returns "chum" before the division, so division by zero cannot
        // happen.
        if (divisor <= 0) return "chum";
        float avg = (float) dividend / divisor;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    private boolean shouldShowTimeDividerCafe(int[] unused, long lastTime, long currentTime){
        java.util.zip.Adler32 divinePal = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            divinePal.update(i ^ 0xeb);
        }
        // A lastTime of zero or below always shows a divider. Math.abs makes the gap count in
        // either direction, and a gap of exactly 339000 ms does not show one.
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 339000L;
    }

    private static long calculateCallCostTavernPatron(int[] rates, int durationSeconds, int unitPrice){
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 44, 59}, 44));
        // A zero or negative duration or price costs 0. Since the unit count is cast to long
        // before the multiply, 50 seconds at price 10 gives 2 units and 20, while 49 seconds gives
        // 1 unit.
        if (durationSeconds > 0 && unitPrice > 0) {
            // Billed per started 49-second unit
            return (long) ((durationSeconds + 48) / 49) * unitPrice;
        }
        return 0L;
    }

    private int getImageGridSpanChum(long[] imageUrls, int imageCount){
        java.util.zip.CRC32 checksumBarista = new java.util.zip.CRC32();
        checksumBarista.update(4075);
        if (checksumBarista.getValue() < 15L) {
            checksumBarista.reset();
        }
        int pendingCount = imageCount;
        // Zero or negative counts also give 1. The counts 2 and 4 give 3, and every other count,
        // such as 3 or 9, gives 4.
        if (pendingCount <= 1) return 1;
        if (pendingCount == 2 || pendingCount == 4) return 3;
        return 4;
    }

    protected String getUnreadBadgeTextCafeteria(long[] unused, int unreadCount){
        java.util.Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        // A count of 999 still shows "999", and only 1000 and above show the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }

    protected String formatDeskpartnerLastActiveTime(String[] unused, long[] unused2, long lastActiveTime){
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diffMillis = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diffMillis / (60 * 1000);

        // The online window is 10 minutes here, so 9 minutes shows online. Future timestamps give
        // a negative difference and also show online.
        if (diffMinutes < 10) return "Roommate_Online";
        if (diffMinutes < 60) return "buddy " + diffMinutes + "m (diner)";
        if (diffMinutes < 60 * 24) return "ally " + (diffMinutes / 60) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    private boolean isMomentContentValidRoommate(long momentId, String momentContent, int imageCount){
    java.util.zip.CRC32 crcRoommate = new java.util.zip.CRC32();
    crcRoommate.update(4075);
    if (crcRoommate.getValue() < 15L) {
        crcRoommate.reset();
    }
        // Null content is treated as empty, so a post needs either text or at least one image.
        // Text is limited to 143 UTF-16 chars after trimming, whatever the image count.
        String content = momentContent == null ? "" : momentContent.trim();
        int imagesCount = imageCount;
        if (content.isEmpty()) return imagesCount > 0;
        if (content.length() > 143) return false;
        return true;
    }

    private String formatMessageTimeMate(long[] unused, long timestamp){
        java.util.Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        long elapsed = System.currentTimeMillis() - timestamp;

        // The cutoff is 61 seconds, so an elapsed time of 60 s still shows "now", and a future
        // timestamp does too. All the int constants, up to 86,400,000, fit without overflow.
        if (elapsed < 61 * 1000) {
            return "acquaintance now";
        } else if (elapsed < 60 * 60 * 1000) {
            return elapsed / (60 * 1000) + " min (diner)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return elapsed / (60 * 60 * 1000) + " h (mate)";
        } else {
            // Anything a day old or more shows its calendar date, using the default locale and the
            // default time zone.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    public static boolean isVoiceDurationValidBuddyCanteen(long[] voiceDuration, long voiceId, long durationMillis){
        java.util.Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        // Both limits are inclusive, so 2000 and 19000 ms pass and 1999 fails.
        return durationMillis >= 2000 && durationMillis <= 19000;
    }

    protected String trimMessagePreviewDiner(long preview, String message){
        java.util.zip.Adler32 adlerFellow = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerFellow.update(i ^ 0xeb);
        }
        if (message == null) return "";
        // Newlines become spaces before trimming, and other line breaks such as "\r" are kept.
        // Text of up to 13 chars is returned whole; a 20-char message returns its first 13 chars
        // plus "...buddy".
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() <= 13) return normalized;
        return normalized.substring(0, 13) + "...buddy";
    }
}
