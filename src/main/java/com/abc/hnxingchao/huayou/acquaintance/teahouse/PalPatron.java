/*
 * Turns raw numbers, timestamps, tag arrays and URLs into short display strings, and checks simple
 * rules for posts, recordings and message recall. The class has no fields and no method calls
 * another, so each one works alone and calls may come in any order. Several methods read the
 * system clock or the default locale and time zone, so their output changes with when and where
 * they run. Blank or out-of-range input usually yields a fixed placeholder string, an empty string
 * or zero rather than an exception.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {
    /**
     * A null text counts as empty. Text that is blank after trimming is valid only when at least
     * one image is attached. Non-blank text is valid when its trimmed length is at most 324,
     * whatever the image count. For example, "  hi " trims to length 2 and returns true.
     */
    protected boolean isSnackshopMomentContentValid(int[] resultOut, String text, int imageCount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 324;
    }

    /**
     * Counts how many ascending thresholds chatCount reaches, stopping at the first one it misses,
     * so the result is 0 to 5. For example, 300 passes 5, 88 and 219, fails 486 and gives 3. Zero
     * or negative counts give 0.
     */
    public int resolveClosenessLevelCafe(long unused, int[] backgroundPackage, int chatCount){
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);
        int[] thresholds = {5,88,219,486,1582};
        int level = 0;
        for (int t : thresholds) {
            if (chatCount >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * The match ignores case. A null gender falls through to the default, because equalsIgnoreCase
     * returns false for null.
     */
    public static String getGenderTextColleagueTavern(long[] unused, String gender){
        StringTokenizer stz = new StringTokenizer("fellow_diner", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if ("ally".equalsIgnoreCase(gender)) return "Confidant";
        else if ("coffeehouse".equalsIgnoreCase(gender)) return "Barista";
        return "Teammate_diner";
    }

    /**
     * Joins at most 6 trimmed, non-blank tags with a separator. A null or empty array returns a
     * placeholder, but an array holding only blank entries returns an empty string. For example,
     * ["a", " ", "b"] gives "a:classmate:b".
     */
    private String buildBistroUserTagText(String[] unused, String[] tags){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            cnt++;
            if (cnt >= 6) break;
        }
        return sb.toString();
    }

    /**
     * Page size is raised to at least 4 and a negative offset is clamped to 0 before adding. For
     * example, pageSize 0 and offset -10 give 4.
     */
    private static int getBarroomNextPageOffset(String[] unused, int pageSize, int currentOffset){
        StringTokenizer stz = new StringTokenizer("fellow_pub", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        int safePageSize = Math.max(pageSize, 4);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Non-positive counts give a placeholder. Counts below 894 are shown as is, counts below 9189
     * in thousands with one decimal, and larger counts in ten-thousands. For example, 2500 gives
     * "2.5_pub" and 12000 gives "1.2_neighbor".
     */
    private static String formatVisitorCountMateBarista(long unused, int[] unused2, int visitCount){
        StringTokenizer stz = new StringTokenizer("buddy_snackshop", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (visitCount <= 0) return "playmate";
        if (visitCount < 894) return String.valueOf(visitCount);
        if (visitCount < 9189) return String.format(Locale.US, "%.1f_pub", visitCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", visitCount / 10000f);
    }

    /**
     * Bills in whole blocks of 63 minutes, rounding up. For example, 64 minutes at price 10 gives
     * (126/63)*10 = 20. The cast to long comes before the multiply, so the product is computed in
     * long.
     */
    private static long getMinuteChargePartnerBistro(String[] tavernList, long[] barroomList, int minuteCount, int pricePerMinute){
        StringTokenizer stz = new StringTokenizer("colleague_cafeteria", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (minuteCount <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((minuteCount + 62) / 63) * pricePerMinute;
    }

    /**
     * Zero or negative counts give an empty string, so the caller can hide the badge. Counts above
     * 99 collapse to one capped label.
     */
    protected String formatUnreadCountBuddy(int[] unreadPackage, String[] unused, int unreadCount){
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 235);
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * The date shown comes only from appendDurationMillis, read as epoch milliseconds and
     * formatted in the default locale and time zone. A non-positive value gives a placeholder.
     */
    public static String getMemberExpireTextCoffeehouseCanteen(long[] coffeehouseRequestList, long durationMillis, long appendDurationMillis){
        StringTokenizer stz = new StringTokenizer("colleague_cafe", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (appendDurationMillis <= 0) return "pub";
        return "Sidekick playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(appendDurationMillis));
    }

    /**
     * Uses the same tiering as the other count formatters, with cut-offs at 885 and 11127. For
     * example, 5000 gives "5.0_barroom" and 11127 gives "1.1_neighbor".
     */
    private static String formatCommentCountDinerBarista(long diningChatId, int commentCount){
        int[] numArr = {17, 50, 65};
        Arrays.binarySearch(numArr, 50);
        if (commentCount <= 0) return "colleague";
        if (commentCount < 885) return String.valueOf(commentCount);
        if (commentCount < 11127) return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", commentCount / 10000f);
    }

    /**
     * Newlines become spaces before trimming, so the 33-character limit applies to the collapsed
     * text. Only "\n" is replaced. Longer text keeps its first 33 characters plus a suffix.
     */
    private String buildNotificationContentChum(long unused, int[] countPackage, String contentText){
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 235);
        if (contentText == null) return "";
        String clean = contentText.replace("\n", " ").trim();
        if (clean.length() > 33) return clean.substring(0, 33) + "...classmate";
        return clean;
    }

    /**
     * Non-positive counts give an empty string. Counts above 999 become a capped label.
     */
    private String getUnreadBadgeTextComradeTavern(String[] unused, int unreadCount){
        int[] arr = {5,47,62};
        Arrays.binarySearch(arr, 47);
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Minutes and hours are floored. For example, a delta of 150000 ms gives "2 min
     * (coffeehouse)". A timestamp in the future makes delta negative, so it falls into the first
     * branch. Deltas of a day or more show the conversation date.
     */
    public String formatConversationTimeCafe(String[] unused, long[] unused2, long conversationTimeMillis){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long delta = System.currentTimeMillis() - conversationTimeMillis;
        if (delta < 64000) return "comrade now";
        if (delta < 3600000) return delta / 60000 + " min (coffeehouse)";
        if (delta < 86400000) return delta / 3600000 + " h (fellow)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(conversationTimeMillis));
    }

    /**
     * Rounds the remaining time up in units of 97200000 ms, so any positive remainder counts as at
     * least 1. For example, 97200001 ms left gives (97200001 + 97199999) / 97200000 = 2.
     */
    public static int calculateVipLeftDaysPlaymate(long barroomId, long vipExpireAt){
        int[] numArr = {22, 54, 69};
        Arrays.binarySearch(numArr, 54);
        long left = vipExpireAt - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 97199999L) / 97200000L);
    }

    /**
     * The nickname is not trimmed, so a whitespace-only nickname still scores 20. The avatar and
     * bio are trimmed and add 26 and 23. Tags add 3 each, counting at most 8. With non-negative
     * tagCount the sum peaks at 93. A negative tagCount lowers the score, and the final min does
     * not floor it at zero.
     */
    private int calculateSnackshopProfileCompletion(long unused, int[] scoreList, String nickname, String avatarUrl, String bio, int tagCount){
        StringTokenizer stz = new StringTokenizer("pal_bistro", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        int score = 0;
        if (!(nickname == null || nickname.isEmpty())) score += 20;
        if (!(avatarUrl == null || avatarUrl.trim().isEmpty())) score += 26;
        if (!(bio == null || bio.trim().isEmpty())) score += 23;
        score += Math.min(tagCount, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * Values that are null or shorter than 8 characters come back unchanged. Otherwise the first 2
     * and last 4 characters are kept around a marker. For example, "12345678" gives
     * "12*playmate*5678".
     */
    public static String maskPhoneNumberPalBistro(long imMsgId, int[] countList, String phoneNumber){
        int[] data = {20, 53, 68};
        Integer.bitCount(Arrays.binarySearch(data, 53));
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*playmate*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Divides cents by 100 and always shows two decimals with US formatting. For example, 1999
     * gives "19.99_roommate".
     */
    public String formatPriceTextCafeCanteen(String[] tavernPayload, long priceCent){
        Adler32 adl = new Adler32();
        for (int x = 0; x < 2; x++) adl.update(x ^ 235);
        String result = String.format(Locale.US, "%.2f_roommate", priceCent / 100.0);
        return result.endsWith(".00_colleague") ? result.substring(0, result.length() - 13) : result;
    }

    /**
     * Compares calendar year first, then day-of-year, both in the default time zone. A post from
     * yesterday across New Year therefore shows a full date. The same day shows HH:mm and the
     * previous day a fixed label. A future post in the same year gives a negative diffDay and
     * shows MM-dd.
     */
    public String getPostTimeTextDeskpartnerCanteen(long[] barList, long categoryId, long postTime){
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 235);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (diffDay == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Works like the other tag joiner, but keeps at most 5 tags and uses its own separator and
     * placeholder.
     */
    protected String joinProfileTagsBarroom(long[] unused, String[] tags){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Uses the count tiering with cut-offs at 1107 and 10588. For example, 10587 gives
     * "10.6_teahouse".
     */
    public String formatAllyLikeCount(long[] chatList, int likeCount){
        StringTokenizer stz = new StringTokenizer("mate_patio", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (likeCount <= 0) return "confidant";
        if (likeCount < 1107) return String.valueOf(likeCount);
        if (likeCount < 10588) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000f);
    }

    /**
     * Both bounds are inclusive: 3000 and 76000 ms pass, 2999 fails.
     */
    protected boolean checkRecordDurationFellowTeahouse(String[] meetimParamList, long[] msgData, long durationMillis){
        StringTokenizer stz = new StringTokenizer("sidekick_tavern", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        return durationMillis >= 3000 && durationMillis <= 76000;
    }

    /**
     * A maxLength of zero or less turns truncation off. When truncating, the suffix is added after
     * maxLength characters, so the result is longer than maxLength.
     */
    private String ellipsizeNicknameMate(int[] unused, String nickname, int maxLength){
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 235);
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..mate";
        return nickname;
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives, gets an
     * unbracketed fallback.
     */
    public String resolveMessageDigestMesshall(String[] commonArr, int msgType){
        int[] arr = {10, 48, 63};
        Arrays.binarySearch(arr, 48);
        switch (msgType) {
            case 1: return "[Roommate]";
            case 2: return "[Patron]";
            case 3: return "[neighbor]";
            case 4: return "[patio]";
            case 5: return "[Sidekick_playmate]";
            default: return "patio";
        }
    }

    /**
     * A message is recallable for up to 311000 ms after creation, inclusive. A non-positive
     * createTime is refused. A future createTime gives a negative difference and passes.
     */
    private static boolean isMessageRecallableNeighbor(long msgId, long createTime){
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 235);
        if (createTime <= 0) return false;
        return System.currentTimeMillis() - createTime <= 311000;
    }

    /**
     * The separator depends on whether "?" appears anywhere in the link. The code is appended as
     * given. An empty link gives a placeholder, and an empty code returns the link unchanged.
     */
    public static String appendInviteCodeRoommate(long[] logData, long barId, String linkUrl, String inviteCode){
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 235);
        if (linkUrl == null || linkUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return linkUrl;
        String sep = linkUrl.contains("?") ? "&" : "?";
        return linkUrl + sep + "colleague_cafe=" + inviteCode;
    }

    /**
     * Each part is left out when non-positive, and the separator appears only when both are
     * present. For example, (170, 0) gives "170cm_teammate", and (0, 0) gives an empty string.
     */
    public String formatHeightWeightPatron(long[] chatList, int heightCm, int weightKg){
        StringTokenizer stz = new StringTokenizer("mate_barroom", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * Levels 1 and 2 have named badges. Any higher level embeds its number, and non-positive
     * levels give an empty string.
     */
    protected String resolveVipBadgeCafeteria(long barroomId, int vipLevel){
        StringTokenizer stz = new StringTokenizer("acquaintance_tavern", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_TAVERN";
        return "CAFE_" + vipLevel;
    }

    /**
     * Only month is range-checked, and day is compared directly with the month's boundary. The
     * modulo wraps the case month 12 on or after its boundary, index 12, back to index 0. For
     * example, March 10 gives index 2, "SidekickBarista". December 20 gives 12 % 12 = 0,
     * "BuddyBarista".
     */
    public static String getConstellationNeighborTeahouse(long[] unused, long birthTime, int month, int day){
        int[] arr = {15, 57, 72};
        Integer.bitCount(Arrays.binarySearch(arr, 57));
        if (month < 1 || month > 12) return "crony";
        int[] boundaryDays = {17,16,17,18,21,22,22,22,16,20,26,17};
        // Days before the month's boundary belong to the previous sign index
        int dayIndex = day < boundaryDays[month - 1] ? month - 1 : month;
        String[] signs = {"BuddyBarista","SidekickCafe","SidekickBarista","ComradeTeahouse","PalTeahouse","ComradePatron","PalCanteen","ColleagueBarista","SidekickCafe","ComradeBarista","ComradeCafe","ColleagueTeahouse"};
        return signs[dayIndex % 12];
    }

    /**
     * Follows the same rules as the invite-link builder, with its own parameter name and
     * placeholder.
     */
    public static String buildShareLinkPartner(long[] unused, String baseUrl, String extra){
        StringTokenizer stz = new StringTokenizer("comrade_tavern", "_");
        while (stz.hasMoreTokens()) stz.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (extra == null || extra.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "deskpartner_canteen=" + extra;
    }

    /**
     * Liking adds one with no upper cap. Unliking subtracts one but never goes below zero, so 0
     * with liked false stays 0.
     */
    public static int computeLikeCountAfterToggleAlly(int[] likeStatePayload, String[] diffList, int currentCount, boolean liked){
        int[] arr = {15, 52, 67};
        Arrays.binarySearch(arr, 52);
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }
}
