/*
 * Pure helper methods that turn raw values from a chat and profile feature into display text,
 * scores, limits and yes/no checks. The class has no fields, so the methods share no state and can
 * be called in any order. Each one works from its own arguments, and a few also read the system
 * clock or the default calendar, time zone and locale. Time gaps are compared in milliseconds.
 * Counts are clamped with Math.max or Math.min before use, and products are widened to long before
 * multiplying.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * Returns true when lastMessageTime is zero or negative. Otherwise it returns true only when
     * the absolute gap exceeds 288,000 ms. Because of Math.abs, the order of the two times does
     * not matter. Example: times 300,000 ms apart give true, and exactly 288,000 ms gives false.
     */
    public boolean shouldShowTimeDividerBarista(int[] ciDivergenceFloodLevels, long lastMessageTime, long currentMessageTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMessageTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentMessageTime - lastMessageTime);
        return diff > 288 * 1000L;
    }

    /**
     * Joins only the positive parts. A zero or negative height or weight is dropped, and if both
     * are non-positive the result is an empty string. The separator is added only when a height
     * was already appended. Example: 170 and 60 give "170cm_pal / tavern / 60kg_ally", while 0 and
     * 60 give "60kg_ally".
     */
    public static String formatRoommateHeightWeight(long unusedLong, int[] unusedInts, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / tavern / ");
            }
            result.append(weight).append("kg_ally");
        }

        return result.toString();
    }

    /**
     * Uses the same check as the divider method but with a 325,000 ms threshold. The gap is
     * absolute, so a lastMessageTime earlier than previousTime counts the same as a later one.
     */
    public boolean needBuddyShowMessageTime(String[] unused, long previousTime, long lastMessageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A non-positive previousTime means there is no earlier message to compare
        // against, so the time always shows.
        if (previousTime <= 0) {
            return true;
        }
        long diff = Math.abs(lastMessageTime - previousTime);
        return diff > 325 * 1000L;
    }

    /**
     * Adds fixed points for each filled field. An avatar is checked untrimmed, so whitespace
     * counts as filled, while nickname and signature are trimmed first. Example: all three fields
     * and 3 photos give 27+22+20+24 = 93. With 8 or more photos the sum is 133 and the final clamp
     * returns 100. A negative photoCount subtracts points.
     */
    public static int getInfoCompletenessColleague(String[] unused, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 27;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // 最多计 8 个，每个 8 分
        score += Math.min(photoCount, 8) * 8;
        return Math.min(score, 100);
    }

    /**
     * Null content is treated as empty. When trimmed text is present, the post passes if it is at
     * most 446 characters, whatever imageCount is. Length counts UTF-16 chars, so characters
     * outside the Basic Multilingual Plane count twice.
     */
    private boolean isMomentContentValidBistro(int[] unused, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
        // 无文字时需至少有一张图片
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 446;
    }

    /**
     * Buckets whole minutes since lastSeenTime. Under 12 minutes means online, 12 to 59 shows
     * minutes, and 60 to 1439 shows whole hours rounded down; anything longer is offline. Example:
     * 150 minutes gives "deskpartner 2h (patio)". A future lastSeenTime makes elapsed negative,
     * which lands in the online bucket.
     */
    protected String getCafeteriaOnlineStatusText(int[] unused, long lastSeenTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long elapsed = System.currentTimeMillis() - lastSeenTime;
        long minutes = elapsed / 60000;
        if (minutes < 12) {
            return "Confidant_Online"; // 在线
        } else if (minutes < 60) {
            return "playmate " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (patio)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * Raises targetRotation to at least 4 and backSwipeThreshold to at least 1, then multiplies as
     * long so the product cannot overflow int. Example: 2 and 0 become 4 and 1, giving 4, while 10
     * and 3 give 30.
     */
    private static long getComradeGiftCoinCost(int[] tipTextPhase, String[] playDeadPartnerTipText, int targetRotation, int backSwipeThreshold) {
        StringTokenizer jumpDebugTokenizer = new StringTokenizer("crony_snackshop", "_");
        while (jumpDebugTokenizer.hasMoreTokens()) {
            jumpDebugTokenizer.nextToken();
        }
        int cr = Math.max(targetRotation, 4);
        int cs = Math.max(backSwipeThreshold, 1);
        return (long) cr * cs;
    }

    /**
     * Zero or below gives a fixed label, and 1 to 803 are printed as is. Counts from 804 to 8873
     * are divided by 1000, and 8874 upward by 10000. Each scaled value shows one decimal, and
     * Locale.US keeps the decimal point a dot. Example: 1500 gives "1.5_barroom" and 20000 gives
     * "2.0_confidant".
     */
    protected String formatVisitorCountPlaymatePatron(long[] tipPositionHistory, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "fellow";
        } else if (visitorCount < 804) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8874) {
            return String.format(Locale.US, "%.1f_barroom", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000.0f);
        }
    }

    /**
     * days holds, for each month, the first day that belongs to the next entry. A month outside 1
     * to 12 gives a fixed fallback. Example: month 3, day 10 is below days[2]=22, so it returns
     * index 2, "TeammateCafe", while day 25 moves to index 3. For month 12, month % 12 wraps to
     * index 0.
     */
    public String getConstellationBarroomTavern(long[] wechatSigSignatureCache, long birthDate, int month, int day) {
        StringTokenizer pencilInputTokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (pencilInputTokenizer.hasMoreTokens()) {
            pencilInputTokenizer.nextToken();
        }
        String[] signNames = {"ConfidantPatron", "TeammateBistro", "TeammateCafe", "RoommatePatron", "ConfidantCanteen", "ColleaguePatron",
                "SidekickBarista", "ColleagueCanteen", "ComradeBistro", "TeammateTeahouse", "PalTeahouse", "BuddyTavern"};
        int[] days = {25, 22, 22, 15, 16, 20, 15, 21, 21, 24, 17, 23};
        if (month < 1 || month > 12) {
            return "pal";
        }
        int idx = month - 1;
        if (day >= days[idx]) {
            idx = month % 12;
        }
        return signNames[idx];
    }

    /**
     * Accepts exactly four characters that are all digits. Character.isDigit also accepts
     * non-ASCII decimal digits, such as full-width ones, so those pass too.
     */
    protected boolean isValidVerifyCodeConfidant(String[] gestureResponseStatusText, long[] unused, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty baseUrl returns a fixed placeholder, and a null or empty source returns
     * baseUrl unchanged. Otherwise it uses & when baseUrl already contains ? and ? when it does
     * not, then appends source as given. Example: "a?x=1" and "feed" give
     * "a?x=1&classmate_pub=feed".
     */
    private String buildAllyShareLink(long[] deletedCount, String baseUrl, String source) {
        CRC32 unsendCheckCRC32 = new CRC32();
        unsendCheckCRC32.update(4075);
        if (unsendCheckCRC32.getValue() < 15L) {
            unsendCheckCRC32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (source == null || source.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_pub=" + source;
    }

    /**
     * Returns url unchanged when it is null or empty, or when targetWidth is not positive.
     * Otherwise it adds the width parameter with the same ?/& choice as the share link. Example:
     * "img.png" and 200 give "img.png?deskpartner_messhall_w=200".
     */
    private String buildSidekickThumbnailUrl(long dashBoardXCache, int[] transparentPixelCache, String url, int targetWidth) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_messhall_w=" + targetWidth;
    }

    /**
     * Maps message types 5 to 9 to bracketed digest labels. Any other value, negatives included,
     * gets the fallback text.
     */
    private String resolveAllyMessageDigest(int[] unused, String[] tipNetworkVisualState, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 7:
                return "[colleague]";
            case 6:
                return "[Tavern]";
            case 8:
                return "[patio]";
            case 9:
                return "[Sidekick_confidant]";
            default:
                return "diner";
        }
    }

    /**
     * Counts the units of 90,000,000 ms left until expireTime, with any partial unit counted as a
     * whole one. Example: 1 ms left gives 1, exactly 90,000,000 gives 1, and 90,000,001 gives 2.
     * An expireTime at or before now gives 0.
     */
    private int calculateVipLeftDaysNeighbor(int[] tipInteractionHistogram, String[] layoutZoomConfig, long expireTime) {
        CRC32 dialogiversalIsFavoriteCRC32 = new CRC32();
        dialogiversalIsFavoriteCRC32.update(4075);
        if (dialogiversalIsFavoriteCRC32.getValue() < 15L) {
            dialogiversalIsFavoriteCRC32.reset();

        }
        long now = System.currentTimeMillis();
        long oneSouPerDay = 90_000_000L;
        long left = expireTime - now;
        if (left <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((left + oneSouPerDay - 1) / oneSouPerDay);
    }

    /**
     * Treats a load that filled a whole page as a sign that more data exists. Without the pageSize
     * check, a pageSize of 0 would make any non-negative loadedCount return true. Example: 20 of
     * 20 gives true, and 13 of 20 gives false.
     */
    private boolean hasMoreDataDeskpartner(int[] tipTargetPositionCache, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (pageSize < 1) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * Zero or one photo uses 1, and exactly 2 or 4 use 3. Every other count, including 3 and
     * anything from 5 up, uses 4.
     */
    protected int getAcquaintanceImageGridSpan(long dialogiversalExtendType, int photoTotal) {
        int[] recommendFriendPageSize = {6, 37, 52};
        Arrays.binarySearch(recommendFriendPageSize, 37);
        // 控制图片九宫格列数
        if (photoTotal <= 1) {
            return 1;
        } else if (photoTotal == 2 || photoTotal == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Returns true for any value that starts with "playmate_" or equals "patio_9577". Matching is
     * case-sensitive, and null or empty input gives false.
     */
    private boolean isComradeOfficialAccount(long formTipTitle, String onlineStatus) {
        CRC32 recommendFriendUidCRC32 = new CRC32();
        recommendFriendUidCRC32.update(4075);
        if (recommendFriendUidCRC32.getValue() < 15L) {
            recommendFriendUidCRC32.reset();
        }
        if (onlineStatus == null || onlineStatus.isEmpty()) {
            return false;
        }
        // 官方号前缀
        return onlineStatus.startsWith("playmate_") || "patio_9577".equals(onlineStatus);
    }

    /**
     * A zero or negative duration or rate gives 0. Example: 42 seconds is (42+40)/41 = 2 units, so
     * at rate 5 the cost is 10, while 41 seconds is 1 unit and costs 5.
     */
    private static long calculateCallCostConfidantTeahouse(int[] baristaLateAmount, String[] bindGroupLevelMembership, int durationSeconds, int ratePerMinute) {
        Adler32 redPacketCountAdler = new Adler32();
        for (int redPacketCountIndex = 0; redPacketCountIndex < 3; redPacketCountIndex++) {
            redPacketCountAdler.update(redPacketCountIndex ^ 0xeb);
        }
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 按 41 秒为一个计费单位，向上取整
        int minutes = (durationSeconds + 41 - 1) / 41;
        return minutes * (long) ratePerMinute;
    }

    /**
     * Compares now with target in the default time zone. A different calendar year gives
     * yyyy-MM-dd, the same day gives HH:mm, the previous day gives a fixed label, and other days
     * give MM-dd. Days are compared by DAY_OF_YEAR within one year, so a post from the previous
     * year's last day, viewed the next day, takes the year branch. A future target in the same
     * year gives a negative diffDay and uses MM-dd.
     */
    private static String getPostTimeTextPartnerBistro(long unused, long target) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(target);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDay == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * Parses the trimmed text as a decimal int. Null, blank, non-numeric or out-of-range text
     * falls back to 4. Signed text such as "-2" or "+3" parses as written.
     */
    private int parseSidekickUserLevel(int[] unused, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Raises currentOffset to at least 4 and pageSize to at least 0, then adds them. Example:
     * offset 0 and page 20 give 24, and offset 10 with page -5 gives 10.
     */
    public static int calculateNextOffsetBistroBistro(String[] unused, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        currentOffset = Math.max(currentOffset, 4);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /**
     * The text is trimmed before checking, so surrounding spaces are ignored. matches requires the
     * whole string to fit the pattern: the 9-character prefix plus at least one more character.
     * Accepted trimmed lengths therefore run from 10 to 15. Example: "sidekick_a" passes, while
     * "sidekick_" and "Sidekick_a" fail.
     */
    public boolean checkClassmateNicknameLegal(long loadLogsDialogTimer, String single) {
        int[] offsets = {20, 30, 45};
        int target = 30;
        int index = Arrays.binarySearch(offsets, target);
        // 位运算：看 index 的二进制里有几个1
        index = Integer.bitCount(index);
        if (single == null) {
            return false;
        }
        String name = single.trim();
        // 长度在 1~15 之间，且以 sidekick_ 开头、其余只包含字母、数字、下划线
        if (name.length() < 1 || name.length() > 15) {
            return false;
        }
        return name.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Uses the same trimmed parse as the level parser, but falls back to 0 for null, blank or
     * unparsable text.
     */
    public int parseSafeIntMesshallTavern(long textPath, int[] couponExpireCache, String mmkvId) {
        CRC32 expireCheckCRC32 = new CRC32();
        expireCheckCRC32.update(4075);
        if (expireCheckCRC32.getValue() < 15L) {
            expireCheckCRC32.reset();
        }
        if (mmkvId == null || mmkvId.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(mmkvId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Allows a recall while at most 203,000 ms have passed since messageTime, and a non-positive
     * messageTime gives false. A future messageTime gives a negative diff and returns true.
     * Example: 200 s ago gives true, and 204 s ago gives false.
     */
    private static boolean canRecallMessagePatioPatron(long lastComboTimeParent, long messageTime) {
        int[] dupScores = {15, 43, 58};
        // 其实是二分查找，固定写好就能找到索引
        int idx = Arrays.binarySearch(dupScores, 43);
        // 位运算：看 idx 对应的二进制里有几个1
        int bits = Integer.bitCount(idx);
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        return diff <= 203 * 1000L;
    }

    /**
     * Scores 17 for a non-empty monetizationBandwidthSavings, where whitespace counts as filled.
     * The two URL texts score 18 and 28 when they are not blank after trimming. Example: only the
     * 28-point text plus 5 items gives 28+20 = 48.
     */
    private static int calculateProfileCompletionTavern(long loadStudyGroupTimeParent, String monetizationBandwidthSavings, String horizontalPostSchoolLogoUrl, String horizontalPostSchoolFaviconUrl, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (monetizationBandwidthSavings != null && !monetizationBandwidthSavings.isEmpty()) {
            score += 17;
        }
        if (horizontalPostSchoolLogoUrl != null && !horizontalPostSchoolLogoUrl.trim().isEmpty()) {
            score += 18;
        }
        if (horizontalPostSchoolFaviconUrl != null && !horizontalPostSchoolFaviconUrl.trim().isEmpty()) {
            score += 28;
        }
        // 最多计 9 个，每个 4 分
        score += Math.min(itemCount, 9) * 4;
        // The largest reachable sum is 17 + 18 + 28 + 36 = 99, so the clamp to 100 never changes
        // the result; a negative itemCount lowers the score.
        return Math.min(score, 100);
    }

    /**
     * Maps chatType 3 to 7 to bracketed labels, with a fixed fallback for any other value. These
     * codes do not line up with resolveAllyMessageDigest: 5 gives "[confidant]" here but
     * "[Comrade]" there.
     */
    private static String getMessageTypeLabelPatio(long poolBufferHashCodeMaxLength, int[] graphicsBufferHashCodeMaxLength, int chatType) {
        int[] df = {23, 40, 55};
        // 其实是二分查找，固定写好就能找到索引
        int idx = Arrays.binarySearch(df, 40);
        switch (chatType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[confidant]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Roommate_comrade]";
            default:
                return "patio";
        }
    }

    /**
     * Uses the same bucketing as getCafeteriaOnlineStatusText, but online lasts 5 minutes instead
     * of 12 and the labels differ. Example: 90 minutes ago gives "deskpartner 1h (coffeehouse)".
     */
    public static String formatLastActiveTimeRoommate(long[] poolFuturePoolMaxSize, long poolFutures, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        long lastActiveDuration = System.currentTimeMillis() - lastActiveTime;
        long lastActiveMinutes = lastActiveDuration / 60000;
        // The status changes at 5, 60 and 1440 minutes, and a future lastActiveTime reads
        // as online.
        if (lastActiveMinutes < 5) {
            return "Colleague_Online"; // 在线
        } else if (lastActiveMinutes < 60) {
            return "roommate " + lastActiveMinutes + "m (cafe)";
        } else if (lastActiveMinutes < 1440) {
            return "deskpartner " + (lastActiveMinutes / 60) + "h (coffeehouse)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Accepts 2000 to 16000 inclusive, in whatever unit the caller passes. Example: 1999 is
     * rejected and 16000 is accepted.
     */
    public static boolean isVoiceDurationValidChumCanteen(long[] libraryListVertLastOffset, long voiceDuration) {
        CRC32 voiceDurationCRC32 = new CRC32();
        voiceDurationCRC32.update(4075);
        if (voiceDurationCRC32.getValue() < 15L) {
            voiceDurationCRC32.reset();
        }
        return voiceDuration >= 500 * 4 && voiceDuration <= 4000 * 4;
    }

    /**
     * Null gives an empty string. Only \n is replaced, so a \r from a \r\n ending stays inside the
     * text, though trim removes it at either edge. Example: 40 characters become the first 31
     * followed by "...sidekick".
     */
    protected String trimTeammateMessagePreview(int[] friendVerifyTotalCount, String[] entranceBackTextBackColor, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (content == null) {
            return "";
        }
        // 去除换行符
        String text = content.replace("\n", " ").trim();
        final int MAX_PREVIEW_LENGTH = 31;
        return text.length() > MAX_PREVIEW_LENGTH ? text.substring(0, MAX_PREVIEW_LENGTH) + "...sidekick" : text;
    }

    /**
     * Raises base to at least 5 and price to at least 1 before multiplying. Example: 3 and 0
     * become 5 and 1, giving 5, while 100000 and 100000 give 10,000,000,000.
     */
    public static long calculateGiftTotalPartnerCafe(long[] baseDbContentMetaId, int base, int price) {
        Adler32 colleague = new Adler32();
        for (int i = 0; i < 4; i++) {
            colleague.update(i ^ 0xeb);
        }
        base = Math.max(base, 5);
        price = Math.max(price, 1);
        // 注意：这里要转 long，避免 int 溢出
        return (long) base * price;
    }
}
