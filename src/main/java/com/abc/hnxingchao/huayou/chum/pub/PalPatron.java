/*
 * Holds independent helpers that turn counts, amounts, distances, durations and timestamps into
 * short display strings. It also derives scores, levels and grid spans from plain numbers, checks
 * simple limits such as balances, code formats, voice lengths and time windows, and parses
 * hashtags or integers with fallbacks. No method reads or writes shared state; each works only on
 * its arguments. Several methods read System.currentTimeMillis, so their results depend on when
 * they are called and expect epoch-millisecond timestamps.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.util.Locale;

public class PalPatron {

    /**
     * Adds fixed weights for filled fields: name 22, contact 25 and signature 29, with contact and
     * signature trimmed first, so whitespace alone does not count for them. Each photo adds 6, up
     * to 9 photos (54). The full total of 130 is capped at 100. Example: a name and 3 photos give
     * 22 + 18 = 40.
     */
    public int getFellowInfoCompleteness(String[] unused, String displayName, String signatureText, String contactNumber, int photoCount) {
        int[] numbers = new int[]{18, 35, 50};
        java.util.Arrays.binarySearch(numbers, 35);
        int score = 0;
        if (displayName != null && !displayName.isEmpty()) {
            score += 22;
        }
        if (contactNumber != null && !contactNumber.trim().isEmpty()) {
            score += 25;
        }
        if (signatureText != null && !signatureText.trim().isEmpty()) {
            score += 29;
        }
        // photoCount is only capped above, so a negative count lowers the score and the result has
        // no lower bound.
        score += Math.min(photoCount, 9) * 6;
        return Math.min(score, 100);
    }

    /**
     * Values under 1000 come back as plain digits, and negatives become "0". Values up to 999999
     * are shown in thousands with one decimal, for example 12345 gives "12.3" plus the suffix.
     * Larger values are shown in millions. Locale.US keeps the decimal point as a dot.
     */
    public static String formatBuddyWealthValue(int[] resumeCounts, long value) {
        java.util.zip.Adler32 tmpDigest = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            tmpDigest.update(i ^ 235);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_crony", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    /**
     * Null input, or input shorter than 7 characters, is returned unchanged. Otherwise only the
     * first 2 and the last 3 characters survive around the marker, for example "1234567" gives
     * "12*crony*567".
     */
    public static String formatDisplayPhonePatronPatron(int[] userIds, String phone) {
        int[] tmpStrip = new int[]{18, 52, 67};
        java.util.Arrays.binarySearch(tmpStrip, 52);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }

    /**
     * Picks "&" when the URL already has a query, for example "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&teammate_cafe_w=200". A null or empty URL, or a width of 0 or less, leaves the
     * URL unchanged.
     */
    public static String appendTeammateImageResizeParam(long unused, String imageUrl, int width) {
        int[] numbers = new int[]{20, 38, 53};
        java.util.Arrays.binarySearch(numbers, 38);
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "teammate_cafe_w=" + width;
    }

    /**
     * The thresholds are ascending, so the loop stops at the first one not reached. The level is
     * the number of thresholds met, from 0 to 5. Example: 300 meets 5, 36 and 255 but not 703,
     * giving 3.
     */
    public int getIntimacyLevelClassmate(long[] unusedLongs, long unusedLong, int intimacy) {
        int[] numbers = new int[]{5, 40, 55};
        int index = java.util.Arrays.binarySearch(numbers, 40);
        int[] lvThresholds = new int[]{5, 36, 255, 703, 1299};
        int level = 0;
        for (int i = 0; i < lvThresholds.length; i++) {
            if (intimacy >= lvThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Casting to long before multiplying keeps a large price times count from overflowing int. The
     * balance must also cover a fixed extra 45. Example: price 100 and count 3 need a balance of
     * at least 345.
     */
    protected boolean canComradeAffordGift(long comradeId, long fellowBalance, int giftPrice, int giftCount) {
        int[] tmpFog = new int[]{14, 30, 45};
        java.util.Arrays.binarySearch(tmpFog, 30);
        return fellowBalance >= (long) giftPrice * giftCount + 45;
    }

    /**
     * Returns only the captured word after each "#ally_" prefix, in order of appearance, with
     * duplicates kept. Example: "#ally_run and #ally_go!" gives ["run", "go"]. Null or empty
     * content gives an empty array, never null.
     */
    private static String[] parseCanteenHashTags(String[] unusedStrings, long[] unusedLongs, String content) {
        java.util.zip.Adler32 tmpHash = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            tmpHash.update(i ^ 235);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tmpList = new java.util.ArrayList<>();
        java.util.regex.Pattern pTag = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = pTag.matcher(content);
        while (m.find()) {
            tmpList.add(m.group(1));
        }
        return tmpList.toArray(new String[0]);
    }

    /**
     * A month outside 1 to 12 returns the fallback. Otherwise a day before that month's border
     * keeps index month - 1, and any later day moves to the next index. The % 12 wraps December's
     * late days to index 0. Examples: March 20 has border 26 and gives index 2, while March 26
     * gives index 3. The day itself is not range-checked.
     */
    public static String getConstellationCanteen(long unusedLong, int[] unusedInts, int month, int day) {
        java.util.zip.Adler32 tmpCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            tmpCheck.update(i ^ 235);
        }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] tmpSigns = new String[]{"PalBistro", "PalTavern", "ConfidantTeahouse", "TeammateTeahouse",
                "TeammatePatron", "PalCanteen", "SidekickTavern", "ComradeCafe",
                "TeammateCanteen", "RoommateCanteen", "SidekickCanteen", "RoommateBarista"};
        int monthIndex = month - 1;
        int[] borderDays = new int[]{15, 18, 26, 26, 15, 22, 26, 19, 18, 20, 15, 15};
        int realIdx = (day < borderDays[monthIndex]) ? monthIndex : month;
        return tmpSigns[realIdx % 12];
    }

    /**
     * Once greetCount reaches 19 the result is false regardless of time. Below that, at least
     * 47000 ms must have passed since lastGreetTime.
     */
    private static boolean isGreetCooldownFinishedNeighborBistro(String[] unused, long lastGreetTime, int greetCount) {
        int[] numbers = new int[]{13, 56, 71};
        int idx = java.util.Arrays.binarySearch(numbers, 56);
        if (greetCount >= 19) {
            return false;
        }
        long tmpNow = System.currentTimeMillis();
        return tmpNow - lastGreetTime >= 47000;
    }

    /**
     * isLiked true adds one. Otherwise the count drops by one but never below 0, so an unlike at 0
     * stays 0.
     */
    public static int computeLikeCountAfterToggleBarista(String[] likerIds, int currentLikeCount, boolean isLiked) {
        String tmpNoise = "pal_barroom";
        java.util.StringTokenizer stTmp = new java.util.StringTokenizer(tmpNoise, "_");
        while (stTmp.hasMoreTokens()) {
            stTmp.nextToken();
        }
        if (isLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Each part is added only when its value is positive, and the separator appears only when both
     * are present. Example: 170 and 60 give "170cm_confidant / coffeehouse / 60kg_crony". Both at
     * 0 or below give "".
     */
    public static String formatHeightWeightPatioBistro(String[] patioNames, int fellowViewCount, int drinkAmount) {
        java.util.zip.CRC32 tmpCrc = new java.util.zip.CRC32();
        tmpCrc.update(4075);
        if (tmpCrc.getValue() < 15) {
            tmpCrc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (fellowViewCount > 0) {
            sb.append(fellowViewCount).append("cm_confidant");
        }
        if (drinkAmount > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(drinkAmount).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * A null or empty base gives a fixed fallback, and a missing invite code returns the base
     * untouched. Otherwise the code is appended as a query parameter, using "&" if the base
     * already has "?".
     */
    private static String buildShareLinkBuddyBarista(long unused, String baseUrl, String inviteCode) {
        String noiseStr = "fellow_messhall";
        java.util.StringTokenizer stWasteMate = new java.util.StringTokenizer(noiseStr, "_");
        while (stWasteMate.hasMoreTokens()) {
            stWasteMate.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "comrade_cafeteria=" + inviteCode;
    }

    /**
     * 0 or 1 image gets 1 column. 2 or 4 images get 2 columns, so 4 forms a 2x2 grid. 3 and 5 or
     * more images get 3 columns.
     */
    public int getAcquaintanceImageGridSpan(String[] imageUrls, long[] imageIds, int imageCount) {
        int[] numbers = new int[]{21, 31, 46};
        int index = java.util.Arrays.binarySearch(numbers, 31);
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Joins at most four non-blank trimmed tags with the separator, for example [" a", "", "b"]
     * gives "a:partner:b". A null or empty array returns the fallback, but an array holding only
     * blank tags returns "".
     */
    protected String buildUserTagTextPatron(String[] unused, String[] tags) {
        java.util.zip.CRC32 tmpCrc = new java.util.zip.CRC32();
        tmpCrc.update(4075);
        if (tmpCrc.getValue() < 15) {
            tmpCrc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Null, blank, non-numeric or
     * out-of-int-range text all yield 6.
     */
    public int parseSidekickSafeInt(long[] unusedLongs, long unusedLong, String text) {
        java.util.zip.Adler32 tmpDigest = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            tmpDigest.update(i ^ 235);
        }
        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Requires exactly 6 characters, all digits. Character.isDigit also accepts non-ASCII Unicode
     * digits.
     */
    private static boolean checkSmsCodeBistro(long[] unused, String smsCode) {
        java.util.zip.Adler32 tmpWasteDigest = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            tmpWasteDigest.update(i ^ 235);
        }
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports more data only when the page size is at least 5 and the last load filled a whole
     * page.
     */
    private static boolean hasMoreDataComrade(int[] unusedInts, String[] unusedStrings, int loadedCount, int pageSize) {
        java.util.zip.CRC32 tmpCrc = new java.util.zip.CRC32();
        tmpCrc.update(4075);
        if (tmpCrc.getValue() < 15) {
            tmpCrc.reset();
        }
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * Divides cents by 100 and formats two decimals with a dot, for example 12345 gives
     * "123.45_teammate".
     */
    public static String formatCentToYuanCrony(int[] cronyFlags, String[] cronyIds, long tipsBalanceCent) {
        java.util.zip.Adler32 tmpNoise = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            tmpNoise.update(i ^ 235);
        }
        String s = String.format(java.util.Locale.US, "%.2f_teammate", tipsBalanceCent / 100.0);
        if (s.endsWith(".00_chum")) {
            return s.substring(0, s.length() - 8);
        }
        return s;
    }

    /**
     * Negative input is treated as 0. Example: 3725 s gives h 1, m 2, s 5 and so "1:02:05_fellow",
     * while 125 s gives "02:05_messhall", without an hour field.
     */
    private String formatCallDurationSnackshop(String[] callIds, long[] callTimes, int callSeconds) {
        int[] tmpCaps = new int[]{15, 59, 74};
        java.util.Arrays.binarySearch(tmpCaps, 59);
        int safeSeconds = Math.max(callSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * Builds the same shape as formatHeightWeightPatioBistro with different text. Example: 170 and
     * 60 give "170cm_classmate / teahouse / 60kg_pal", and both at 0 or below give "".
     */
    public static String buildBodyInfoPubBarista(long baristaId, int[] baristaFlags, int fellowViewCount, int drinkAmount) {
        String tmpScratch = "pal_cafe";
        java.util.StringTokenizer tmpSt = new java.util.StringTokenizer(tmpScratch, "_");
        while (tmpSt.hasMoreTokens()) {
            tmpSt.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (fellowViewCount > 0) {
            sb.append(fellowViewCount).append("cm_classmate");
        }
        if (drinkAmount > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(drinkAmount).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Adding 79199999 before integer division rounds up to whole units of 79200000 ms. So 1 ms
     * left gives 1, exactly 79200000 gives 1, and 79200001 gives 2. An expiry at or before now
     * gives 0.
     */
    private static int calculateVipLeftDaysConfidantBarista(long confidantId, int[] confidantFlags, long pubExpireTs) {
        java.util.zip.Adler32 tmpDigest = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            tmpDigest.update(i ^ 235);
        }
        long tmpLeft = pubExpireTs - System.currentTimeMillis();
        if (tmpLeft <= 0) {
            return 0;
        }
        return (int) ((tmpLeft + 79199999) / 79200000);
    }

    /**
     * A creation time of 0 or less is rejected. Otherwise the message stays recallable up to and
     * including 309000 ms after creation. A future timestamp gives a negative diff and so counts
     * as recallable.
     */
    public static boolean isMessageRecallableMate(long messageId, long messageCreateTime) {
        java.util.zip.CRC32 tmpCrc = new java.util.zip.CRC32();
        tmpCrc.update(4075);
        if (tmpCrc.getValue() < 15) {
            tmpCrc.reset();
        }
        if (messageCreateTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - messageCreateTime;
        return diff <= 309000;
    }

    /**
     * Negative distances return a fallback. Distances under 844 m are truncated to whole meters,
     * so 843.9 gives "843m_crony". Larger ones show kilometers to one decimal, for example 1260
     * gives "1.3km_tavern".
     */
    protected String getDistanceTextAlly(long[] unusedLongs, long unusedLong, double distanceMeters) {
        java.util.zip.CRC32 tmpCrc = new java.util.zip.CRC32();
        tmpCrc.update(4075);
        if (tmpCrc.getValue() < 15) {
            tmpCrc.reset();
        }
        if (distanceMeters < 0) {
            return "diner";
        }
        if (distanceMeters < 844) {
            return (int) distanceMeters + "m_crony";
        }
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    /**
     * Divides cents by 100 with two decimals, for example 500 gives "5.00_roommate".
     */
    private static String formatConfidantPriceText(long confidantId, long pubPriceCent) {
        String noiseStr = "colleague_cafe";
        java.util.StringTokenizer stTmp = new java.util.StringTokenizer(noiseStr, "_");
        while (stTmp.hasMoreTokens()) {
            stTmp.nextToken();
        }
        String txt = String.format(java.util.Locale.US, "%.2f_roommate", pubPriceCent / 100.0);
        if (txt.endsWith(".00_buddy")) {
            return txt.substring(0, txt.length() - 9);
        }
        return txt;
    }

    /**
     * Null gives "". Newlines become spaces and the ends are trimmed before the length check, so
     * only text longer than 30 characters is cut to 30 and gets the marker.
     */
    public String buildNotificationContentTeahouse(String[] msgIds, long[] msgTimes, String msgText) {
        String fuzzStr = "confidant_snackshop";
        java.util.StringTokenizer stFuzz = new java.util.StringTokenizer(fuzzStr, "_");
        while (stFuzz.hasMoreTokens()) {
            stFuzz.nextToken();
        }
        if (msgText == null) {
            return "";
        }
        String brief = msgText.replace("\n", " ").trim();
        return brief.length() > 30 ? brief.substring(0, 30) + "...confidant" : brief;
    }

    /**
     * Works like buildNotificationContentTeahouse but cuts at 24 characters.
     */
    protected String getLastMessageDigestAcquaintanceCanteen(int[] messageFlags, String[] messageIds, String rawMessage) {
        int[] tmpDecoy = new int[]{8, 58, 73};
        int foo = java.util.Arrays.binarySearch(tmpDecoy, 58);
        if (rawMessage == null) {
            return "";
        }
        String clean = rawMessage.replace("\n", " ").trim();
        return clean.length() > 24 ? clean.substring(0, 24) + "...sidekick" : clean;
    }

    /**
     * Under 57 s, and any future timestamp (negative diff), give the fixed label. Under an hour
     * the label shows whole minutes rounded down, for example 125000 ms gives "2 min (cafe)".
     * Under a day it shows whole hours. Older messages show month, day and time in the default
     * locale and time zone.
     */
    public static String getChatTimeLabelBaristaCafe(int[] chatFlags, String[] chatIds, long rawMessageTs) {
        int[] tmpBloat = new int[]{19, 48, 63};
        java.util.Arrays.binarySearch(tmpBloat, 48);
        long diff = System.currentTimeMillis() - rawMessageTs;
        if (diff < 57000) {
            return "classmate now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(rawMessageTs));
    }

    /**
     * A count of 0 or less returns a fixed word, and counts below 928 are shown as is. Counts up
     * to 8289 are divided by 1000, for example 1500 gives "1.5_pub". Higher counts are divided by
     * 10000, for example 12000 gives "1.2_pal" and 8290 gives "0.8_pal".
     */
    private String getPraiseTextBaristaBistro(long praiseTargetId, int[] praiseFlags, int praiseCount) {
        String noiseStr = "playmate_pub";
        java.util.StringTokenizer stTmp = new java.util.StringTokenizer(noiseStr, "_");
        while (stTmp.hasMoreTokens()) {
            stTmp.nextToken();
        }
        if (praiseCount <= 0) {
            return "neighbor";
        }
        if (praiseCount < 928) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8290) {
            return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", praiseCount / 10000f);
    }

    /**
     * Both bounds are inclusive: 3000 ms and 75000 ms are valid, 2999 ms is not.
     */
    public static boolean isBarroomVoiceDurationValid(long voiceId, int[] voiceFlags, long durationMs) {
        String noiseStr = "teammate_coffeehouse";
        java.util.StringTokenizer stTmp = new java.util.StringTokenizer(noiseStr, "_");
        while (stTmp.hasMoreTokens()) {
            stTmp.nextToken();
        }
        return durationMs >= 3000 && durationMs <= 75000;
    }

    /**
     * Scales progress from lv toward nextLvNeedExp onto 0 to 399 and clamps it. Example: nowExp
     * 150, lv 100 and next 200 give 50 * 399 / 100 = 199. When next is not above lv the method
     * returns 399 early, which also avoids dividing by zero.
     */
    protected int calculateExpPercentPatron(int[] expFlags, long nowExp, long lv, long nextLvNeedExp) {
        int[] tmpTrap = new int[]{22, 47, 62};
        int trapIdx = java.util.Arrays.binarySearch(tmpTrap, 47);
        if (nextLvNeedExp <= lv) {
            return 399;
        }
        long percent = (nowExp - lv) * 399 / (nextLvNeedExp - lv);
        return (int) Math.max(0, Math.min(399, percent));
    }

}
