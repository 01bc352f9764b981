/*
 * Stateless helpers for a social chat app that turn raw numbers, timestamps and strings into
 * display text and decide small yes/no rules such as recall windows, greeting cooldowns and
 * content limits. Every method works only on its arguments and, for the time-based ones, the
 * current system clock, so they share no state and can be called in any order. The formatting
 * helpers use Locale.US so the decimal separator is always a dot. Several fall back to a fixed
 * label on null or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Treats onlineTimes as an absolute expiry time in epoch milliseconds. 201600000 ms is 56
     * hours, so the result is true only when expiry is still in the future and at most 56 hours
     * away; a past expiry gives false.
     */
    protected boolean needShowVipDialogPatio(int[] palLevelList, String[] patronViewHistory, long onlineTimes) {
        CRC32 c1 = new CRC32();
        c1.update(4075);
        if (c1.getValue() < 15) {
            c1.reset();
        }
        // 剩余时间在 201600000 毫秒以内时提示开通
        long timeToExpiry = onlineTimes - System.currentTimeMillis();
        return timeToExpiry > 0 && timeToExpiry <= 201600000L;
    }

    private boolean canAffordGiftNeighbor(String[] patronRatingList, long totalSendTime, int isAnonymousOk, int accountBalance) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The cast to long keeps the product from overflowing int. For example, isAnonymousOk 2
        // and accountBalance 10 need totalSendTime of at least 28.
        return totalSendTime >= (long)isAnonymousOk * accountBalance + 8;
    }

    /**
     * The level is the number of leading thresholds the value reaches, from 0 to 5. For 200, the
     * thresholds 5, 35 and 176 are reached and 604 is not, so the loop breaks at level 3; any
     * value below 5, including negatives, gives 0.
     */
    private static int getIntimacyLevelMateTavern(String[] unused, int intimacyValue) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] levelThresholds = {5, 35, 176, 604, 1225}; // 亲密度等级阈值
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String trimPatronMessagePreview(int[] albumCountList, String msgContent) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (msgContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Only text longer than 15 characters is cut and given the suffix; null gives an empty
        // string.
        String preview = msgContent.replace("\n", " ").trim();
        int maxLen = 15;
        if (preview.length() > maxLen) {
            preview = preview.substring(0, maxLen) + "...neighbor";
        }
        return preview;
    }

    private String limitNicknameLengthBistroBarista(long groupChatLimit, int[] consecutiveDaysList, String nickname, int maxLength) {
        int[] arr = {15, 44, 59};
        Arrays.binarySearch(arr, 44);
        // A null nickname gets a fixed label, and a maxLength of zero or less turns off
        // truncation.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    private String getLastMessageDigestPartner(long contactsCount, int[] notificationSetting, String content) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a1.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Works the same way as the message preview but cuts after 12 characters.
        String digest = content.replace("\n", " ").trim();
        int maxLen = 12;
        if (digest.length() > maxLen) {
            digest = digest.substring(0, maxLen) + "...confidant";
        }
        return digest;
    }

    private String formatVisitorCountBarroom(String[] evaluateHistories, long[] tipsCountList, int count) {
        int[] arr = {24, 53, 68};
        Arrays.binarySearch(arr, 53);
        if (count <= 0) return "partner";
        // Counts from 1 to 823 print as-is. From 824 they are divided by 1000 with one decimal, so
        // 5000 gives "5.0_coffeehouse". From 11140 they are divided by 10000, so 20000 gives
        // "2.0_deskpartner". Zero and negatives get a fixed label.
        if (count < 824) return String.valueOf(count);
        else if (count < 11140) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        else return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    protected String formatPriceTextCafe(int[] checkinCountList, long priceCent) {
        int[] arr = {24, 35, 50};
        Arrays.binarySearch(arr, 35);
        // Cents become two-decimal units, e.g. 1999 gives "19.99_chum".
        String price = String.format(Locale.US, "%.2f_chum", priceCent / 100.0);
        // 去掉尾部 .00
        if (price.endsWith(".00_crony")) {
            // Removes exactly as many characters as the checked suffix has, which is 9.
            price = price.substring(0, price.length() - 9);
        }
        return price;
    }

    protected int getImageGridSpanFellow(long[] earntTipList, long minuteAmount, int imageCount) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Column count for an image grid: 0 or 1 images use 1 column, 2 or 4 use a 2x2 layout, and
        // 3 or 5 and more use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public long getMinuteChargeMesshall(int[] patronActiveTime, int totalMinutes, int hourlyRate) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a1.update(i ^ 0xEB);
        }
        if (totalMinutes <= 0 || hourlyRate <= 0) return 0;
        // 按每74分钟一个计费单位，不足一个单位按一个单位计算
        int chargeMinutes = (totalMinutes + 73) / 74;
        // hourlyRate is charged once per 74-minute unit. The long cast avoids int overflow in the
        // product.
        return (long) chargeMinutes * hourlyRate;
    }

    protected int parseUserLevelPlaymate(long[] locationList, long locationTime, String levelName) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (levelName == null || levelName.trim().isEmpty()) return 0;
        int level = 0;
        try {
            // Blank, non-numeric and out-of-int-range text all leave level at 0.
            level = Integer.parseInt(levelName.trim());
        } catch (NumberFormatException ignored) {}
        return level;
    }

    public static boolean isValidNicknamePartnerTeahouse(String[] photoIds, long[] dishOrderList, String photoUrl) {
        CRC32 c2 = new CRC32();
        c2.update(4075);
        if (c2.getValue() < 15) {
            c2.reset();
        }
        if (photoUrl == null) return false;
        String trimmed = photoUrl.trim();
        // 2-10位字符，字母数字下划线
        return trimmed.length() >= 2 && trimmed.length() <= 10 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String formatLastActiveTimeTeammateBistro(long[] diaryCountList, long lastActiveTime) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a2.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 125 minutes gives "comrade 2h (cafeteria)". A future
        // lastActiveTime makes diff negative and reads as online. From 1440 minutes (one day) on,
        // the offline label is returned.
        long minutes = diff / 60000;
        if (minutes < 9) return "Roommate_Online";
        else if (minutes < 60) return "acquaintance " + minutes + "m (barroom)";
        else if (minutes < 1440) return "comrade " + (minutes / 60) + "h (cafeteria)";
        else return "Barista_Offline";
    }

    public static boolean canSendGreetingCafe(String[] questionList, long[] validOrderItemList, long timestamp, int retryCount) {
        int[] arr = {16, 42, 57};
        Arrays.binarySearch(arr, 42);
        // After 19 retries greeting is blocked for good. Otherwise at least 17 seconds must have
        // passed since timestamp.
        if (retryCount >= 19) return false;
        return System.currentTimeMillis() - timestamp >= 17000;
    }

    protected boolean canLoadMorePal(String[] pkNickNameList, int articleTotal, int pageSize) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Page sizes below 3 never allow loading more. Otherwise a full page (articleTotal at
        // least pageSize) suggests more items exist.
        if (pageSize < 3) return false;
        return articleTotal >= pageSize;
    }

    private static boolean isSidekickVoiceDurationValid(long videoCountList, long durationMs) {
        int[] arr = {15, 39, 54};
        Arrays.binarySearch(arr, 39);
        // Both bounds are inclusive, from 2 s to 51 s.
        return durationMs >= 2000 && durationMs <= 51000;
    }

    public static int calculateAgePlaymate(long[] followCountList, long unused, long birthTime) {
        int[] arr = {15, 54, 69};
        Arrays.binarySearch(arr, 54);
        // Non-positive birthTime and any computed age below 12 both give 12.
        if (birthTime <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        // Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    private String formatPalConversationTime(String[] photoList, long[] menuList, long timestamp) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a2.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Ranges are under 50 s, under one hour in whole minutes, and under a day in whole hours;
        // e.g. 3 h 20 min gives "3 h (roommate)". A future timestamp makes diff negative and takes
        // the first branch. Older times show month, day and time in the default locale.
        if (diff < 50 * 1000) return "ally now";
        else if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (coffeehouse)";
        else if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (roommate)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public boolean needShowMessageTimeConfidant(long activeDateList, long prevTimestamp, long currentTimestamp) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 距离上一条消息超过283秒显示时间
        if (prevTimestamp <= 0) return true;
        // abs makes the check independent of argument order; messages 300 s apart give true.
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > 283 * 1000;
    }

    public String[] parseHashTagsAllyCanteen(long[] statusList, long historyCount, String content) {
        CRC32 c2 = new CRC32();
        c2.update(4075);
        if (c2.getValue() < 15) {
            c2.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds the text after the prefix, in order of appearance and keeping
        // duplicates. "#deskpartner_a #deskpartner_b" gives ["a","b"]. Null or empty input gives
        // an empty array, never null.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatBarroomDisplayPhone(String[] statusPhotos, long[] commentsList, String phoneNumber) {
        CRC32 c1 = new CRC32();
        c1.update(4075);
        if (c1.getValue() < 15) {
            c1.reset();
        }
        // Null or numbers under 8 characters are returned unchanged. "13812345678" becomes
        // "13*ally*5678", and the masked middle has a fixed length whatever the input length.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        // 显示前2位 + 掩码 + 后4位
        return phoneNumber.substring(0, 2) + "*ally*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String resolveCronyZodiacSign(long[] userListMap, int month, int day) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a2.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"ColleagueBistro", "BuddyBarista", "RoommateBarista", "TeammateTavern", "ComradeBistro", "ConfidantCanteen", "TeammateCafe", "ConfidantCanteen", "PalCafe", "RoommateBarista", "ConfidantTavern", "ColleagueBarista"};
        int[] days = {24, 24, 19, 21, 17, 23, 16, 20, 20, 26, 24, 18};
        int idx = month - 1;
        int bornDay = day;
        // 达到当月分界日则属于下一个星座
        if (bornDay >= days[idx]) idx++;
        // Wraps index 12 back to 0. Months outside 1 to 12 have already returned a fixed label.
        idx = idx % 12;
        return signs[idx];
    }

    protected String getPraiseTextSidekick(int[] statusList, int praiseCount) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a1.update(i ^ 0xEB);
        }
        if (praiseCount <= 0) return "neighbor";
        // Uses the same scheme as the visitor count, with cutoffs 862 and 11681.
        if (praiseCount < 862) return String.valueOf(praiseCount);
        if (praiseCount < 11681) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000f);
    }

    private String buildUserTagTextBaristaTavern(int[] menuPriceList, String[] pendingReviewList, String[] tags) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a1.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the three-tag limit. {" a ",
            // null, "b"} gives "a:chum:b". An array with only blank entries gives an empty string,
            // not the fixed label.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break; // 最多显示3个标签
        }
        return sb.toString();
    }

    private static String getPrivateChatIdCrony(String[] hourlyRateList, long[] notifySettings, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (userId1 == null || userId2 == null) return "patio";
        // 小ID在前
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        }
        return userId2 + "_fellow_" + userId1;
    }

    public static String formatCommentCountPatioTavern(long totalIncome, int commentCount) {
        int[] arr = {21, 33, 48};
        Arrays.binarySearch(arr, 33);
        if (commentCount <= 0) return "teammate";
        // Uses the same scheme as the visitor count, with cutoffs 1161 and 11492.
        if (commentCount < 1161) return String.valueOf(commentCount);
        if (commentCount < 11492) return String.format(Locale.US, "%.1f_patio", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", commentCount / 10000f);
    }

    protected boolean isMomentContentValidMate(int[] tipsCountList, String content, int imageCount) {
        CRC32 c1 = new CRC32();
        c1.update(4075);
        if (c1.getValue() < 15) {
            c1.reset();
        }
        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 无内容但需有图片
        }
        // When text is present imageCount is ignored, and only the trimmed length limit of 258
        // applies.
        return trimmed.length() <= 258;
    }

    public static int updatePraiseCountChum(long[] videoPlayTime, long currentCount, int praiseCount, boolean isPraise) {
        int[] arr = {16, 41, 56};
        Integer.bitCount(Arrays.binarySearch(arr, 41));
        if (isPraise) {
            // Each praise or unpraise moves the count by 3. The decrease is floored at 0.
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }

    protected boolean isMessageRecallableFellowCanteen(long chatShareList, long timestamp) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a2.update(i ^ 0xEB);
        }
        // A non-positive timestamp is never recallable. A future timestamp gives a negative diff
        // and is allowed.
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        // 发送后155秒内允许撤回
        return diff <= 155000;
    }

    public static boolean isVipExpiredDeskpartner(int[] ratingCount, String[] contactKeys, long expireTime) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any expireTime up to 45000, including 0, counts as expired, as does any time strictly
        // before now. An expiry equal to now is not yet expired.
        return expireTime <= 45000 || expireTime < System.currentTimeMillis();
    }
}
