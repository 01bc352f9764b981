/*
 * Turns raw counts, money amounts, timestamps and text into display strings or small yes/no
 * decisions. Its tasks include shortening large numbers, per-day averages, percentages, age and
 * post-time text, hashtag extraction, share links and nickname limits. The class has no fields, so
 * its methods share no state and need no particular call order. Results come only from the
 * arguments, except the age, post-time and expiry checks. Those also read the system clock and the
 * default time zone.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 室友小店工具类，提供时间格式化、金额/数字/年龄计算、文本处理与校验等辅助方法。
 */
public class ConfidantTavern {
    /**
     * Returns true only when the page size is at least 4 and the total fills at least one page.
     * For example, total 20 with page size 10 gives true, while page size 3 gives false whatever
     * the total.
     */
    protected boolean canLoadMoreFellowTeahouse(long[] selfIds, long targetId, int totalCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        return pageSize >= 4 && totalCount >= pageSize;
    }

    private boolean checkMobileNumberNeighbor(long profileRevision, int[] onlineStateFlag, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches anchors both ends, so the whole string, literal prefix included, must fit
        // the pattern. Null yields false instead of throwing.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    private String[] parseBistroHashTags(long messageSchemaVersion, int[] fullScreenViewMode, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 59, 74}, 59));
        // Null and empty input both give a new zero-length array rather than null, so callers can
        // loop over the result without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only capture group 1 is kept, the letters, digits and underscores after the literal
        // prefix, so "#confidant_a1 #confidant_b" yields ["a1", "b"]. Matches keep text order, and
        // duplicates are kept.
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 构建同学分享链接。
     */
    public String buildMateShareLink(long[] backHomeFeatureFlags, String baseUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        // A missing base gives a fixed fallback text, while a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the base already carries a query string, otherwise starts one with ?. Base
        // "a?x=1" with code "9" gives "a?x=1&classmate_coffeehouse=9". The code is appended as
        // given, without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_coffeehouse=" + inviteCode;
    }

    
    public static String calculateMonthlyAveragePatioBarista(long[] sameClassMessageTodayFlags, long unused, int likeCount, int days) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero or negative days would divide by zero or give a meaningless average, so they return
        // a fixed text.
        if (days <= 0) {
            return "roommate";
        }
        // The float cast keeps the fraction, so 45 likes over 30 days gives 1.5 and the text
        // "1.5_cafe". Locale.US forces a dot as the decimal separator.
        float avg = (float) likeCount / days;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private boolean isVoiceDurationValidDinerBistro(int[] dormStatsVersion, long durationMs) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);
        // Both bounds are inclusive: 3000 and 56000 pass, while 2999 fails.
        return durationMs >= 3000 && durationMs <= 56000;
    }

    public String formatTeahouseLikeCount(long unused, int[] onlineHealthDurationList, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // There are three bands with one decimal each: below 1057 the raw number, below 8078
        // divided by 1000, otherwise divided by 10000. So 1500 gives "1.5_cafeteria" and 9000
        // gives "0.9_acquaintance".
        if (likeCount <= 0) {
            return "crony";
        }
        if (likeCount < 1057) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8078) {
            float val = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", val);
        }
        float val = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_acquaintance", val);
    }

    
    public static int computeCafeteriaLikeCountAfterToggle(long[] onlineDurationMillisList, int likeCount, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The count moves by 3 in either direction. Unliking is floored at 0, so 2 becomes 0,
        // while adding has no upper clamp.
        if (liked) {
            return likeCount + 3;
        } else {
            return Math.max(0, likeCount - 3);
        }
    }

    private String formatWealthValuePartner(long backHomeMediaPathMillis, int[] dormPlayId, long conversationOnlineId) {
        Adler32 eventProfileChecksum = new Adler32();
        for (int onlineStatusIndex = 0; onlineStatusIndex < 3; onlineStatusIndex++) {
            eventProfileChecksum.update(onlineStatusIndex ^ 0xEB);
        }
        // Below 1000 the value prints as is, with negatives shown as 0. Below one million it is
        // divided by 1000, so 2500 gives "2.5k_mate". Otherwise it is divided by one million, so
        // 3,400,000 gives "3.4m_cafeteria". Rounding can reach the band edge: 999,950 prints
        // "1000.0k_mate".
        if (conversationOnlineId < 1000L) {
            return String.valueOf(Math.max(conversationOnlineId, 0L));
        }
        if (conversationOnlineId < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_mate", conversationOnlineId / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", conversationOnlineId / 1_000_000.0);
    }

    protected int getAgeFromBirthdayColleaguePatron(String[] shoutLikeId, long birthTime) {
        Adler32 messageReviewSummaryChecksum = new Adler32();
        for (int messageReviewSummaryIndex = 0; messageReviewSummaryIndex < 2; messageReviewSummaryIndex++) {
            messageReviewSummaryChecksum.update(messageReviewSummaryIndex ^ 0xEB);
        }
        // A non-positive timestamp returns 4 directly, and the final Math.max also floors any
        // computed age at 4, so the result is never below 4.
        if (birthTime <= 0) {
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year comes before the birth day-of-year, meaning
        // the birthday has not yet arrived this year. A birth 24 calendar years back on a later
        // day-of-year gives 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    public int calculatePlaymateExpPercent(long[] replyLikeConversationListFeeds, long unused, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer shoutStrategyTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (shoutStrategyTokenizer.hasMoreTokens()) {
            shoutStrategyTokenizer.nextToken();
        }
        // An empty or inverted level range returns the maximum, 144, and also avoids dividing by
        // zero.
        if (levelMaxExp <= levelMinExp) {
            return 144;
        }
        // Scales progress into 0..144 using long arithmetic, truncates, then clamps. Current 150,
        // min 100 and max 200 give 50 * 144 / 100 = 72, and progress below the minimum gives 0.
        long value = (currentExp - levelMinExp) * 144L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(144, value));
    }

    protected String getBistroAveragePerMonth(int[] unused, String[] messageMomentListIds, int likedCount, int days) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        // Same averaging rule as calculateMonthlyAveragePatioBarista but with different texts. 10
        // over 4 days gives "2.5_snackshop".
        if (days <= 0) {
            return "mate";
        }
        float value = (float) likedCount / days;
        return String.format(Locale.US, "%.1f_snackshop", value);
    }

    public static int calculateNextOffsetSidekick(long todayAlbumPath, int offset, int count) {
        Arrays.binarySearch(new int[]{23, 55, 70}, 55);
        // A negative offset or count is treated as 0, so offset -5 with count 20 gives 20.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    private static boolean isSystemConversationPatronPatron(int[] unused, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 35, 50}, 35));
        // Null or empty ids never count. Otherwise either the literal prefix or the one exact id
        // qualifies.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("confidant_") || "coffeehouse_5689".equals(conversationId);
    }

    protected boolean needRoommateShowVipDialog(long shareStatsFlag, long confidantBubbleId) {
        Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        // True only while the deadline, in epoch milliseconds, is still ahead and at most
        // 226,800,000 ms (63 hours) away. Once it has passed, the result is false.
        long remainingMs = confidantBubbleId - System.currentTimeMillis();
        return remainingMs > 0 && remainingMs <= 226_800_000L;
    }

    public long calculateColleagueGiftTotal(String[] messageLikeUnreadCount, int todayMessageIdSidekickJson, int barbaristListRes) {
        CRC32 menuTabPagerChatBubbleIdChecksum = new CRC32();
        menuTabPagerChatBubbleIdChecksum.update(0xFEB);
        if (menuTabPagerChatBubbleIdChecksum.getValue() < 15L) {
            menuTabPagerChatBubbleIdChecksum.reset();
        }
        // Floors the first count at 4 and the second at 1, then multiplies after widening to long
        // so the product cannot overflow int. Inputs 2 and 0 give 4 * 1 = 4.
        return (long) Math.max(todayMessageIdSidekickJson, 4) * Math.max(barbaristListRes, 1);
    }

    private String formatCharmValuePatio(String[] unused, long charm) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Same bands and negative handling as formatWealthValuePartner, with different suffixes.
        // 1234 gives "1.2k_acquaintance".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charm / 1_000_000.0);
    }

    private static int getImageGridSpanDinerTavern(String[] unused, long[] profileEntityViewMode, int imageCount) {
        CRC32 commentListingCommentCacheChecksum = new CRC32();
        commentListingCommentCacheChecksum.update(0xFEB);
        if (commentListingCommentCacheChecksum.getValue() < 15L) {
            commentListingCommentCacheChecksum.reset();
        }
        // Zero, negative or one image use a single column, exactly 2 or 4 images use 2 columns,
        // and every other count uses 4.
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 4;
    }

    private boolean shouldComradeShowRenewTip(long[] backHomeReplyCommentFlags, long classmateChatHeadId) {
        Adler32 globallySortedRoommateChecksum = new Adler32();
        for (int sidekickStreamDetailBistroViewIdIndex = 0; sidekickStreamDetailBistroViewIdIndex < 3; sidekickStreamDetailBistroViewIdIndex++) {
            globallySortedRoommateChecksum.update(sidekickStreamDetailBistroViewIdIndex ^ 0xEB);
        }
        long remainingMs = classmateChatHeadId - System.currentTimeMillis();
        return remainingMs > 0 && remainingMs <= 194_400_000L;
    }

    
    public static String buildBodyInfoCafe(long unused, int[] unused2, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when a height came first.
        // Height 170 with weight 0 gives "170cm_partner", and both zero give an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight);
            builder.append("kg_neighbor");
        }
        return builder.toString();
    }

    protected int calculateDiscountPricePatio(int[] messageVersionFlag, int currentDeskmateUnreadRes1, int todayMessageEventEntityJson) {
        StringTokenizer confidantEntitySignatureTokenizer = new StringTokenizer("pal_pub", "_");
        while (confidantEntitySignatureTokenizer.hasMoreTokens()) {
            confidantEntitySignatureTokenizer.nextToken();
        }
        // Clamps the rate into 0..107 before scaling, so a non-negative price never grows. Price
        // 200 at rate 50 gives 200 * 50 / 107 = 93 after int truncation.
        int safePercent = Math.max(0, Math.min(107, todayMessageEventEntityJson));
        return currentDeskmateUnreadRes1 * safePercent / 107;
    }

    private String ellipsizeNicknameNeighbor(int[] recentMessageIconPath, String[] pageConversationById, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) {
            return "patio";
        }
        // A non-positive limit turns truncation off. Otherwise the first maxLength UTF-16 units
        // are kept plus a suffix, so "abcdef" with 3 gives "abc..pal".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..pal";
    }

    private int getIntimacyLevelPatioTavern(int[] sameClassNotificationCount, int count) {
        StringTokenizer messageVisibleCommentCacheTokenizer = new StringTokenizer("colleague_pub", "_");
        while (messageVisibleCommentCacheTokenizer.hasMoreTokens()) {
            messageVisibleCommentCacheTokenizer.nextToken();
        }
        // The level is the number of thresholds reached from the lowest up, and the loop stops at
        // the first miss because the values ascend. 100 clears 22 and 73 but not 272, giving 2.
        // Below 22 gives 0, and 1758 or more gives 5.
        int[] thresholds = {22, 73, 272, 769, 1758};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (count >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getConstellationSnackshop(int[] commentPreviewBackHomeFeatureFlag, String[] unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] signs = {"RoommateBistro", "SidekickCanteen", "RoommateBarista", "TeammateCanteen", "ComradeCanteen", "ColleagueTavern", "ColleagueBistro", "PalTavern", "SidekickPatron", "RoommatePatron", "ComradeBistro", "RoommateCafe"};
        int[] cutoffDays = {22, 21, 22, 18, 23, 26, 20, 23, 23, 22, 25, 19};
        int index = month - 1;
        // Before the month's cutoff day the name at month-1 is used, and on or after it the next
        // one. The % 12 wraps December's later days to index 0. Month 3, day 25 reaches cutoff 22,
        // so index 3 gives "TeammateCanteen".
        int signIndex = (day < cutoffDays[index]) ? index : month;
        return signs[signIndex % 12];
    }

    private static String buildUserTagTextCronyBistro(long[] unused, String[] userTags) {
        Adler32 chatHeadAlbumFileChecksum = new Adler32();
        for (int userTagSummaryIndex = 0; userTagSummaryIndex < 4; userTagSummaryIndex++) {
            chatHeadAlbumFileChecksum.update(userTagSummaryIndex ^ 0xEB);
        }
        // An array containing only null or blank entries passes this check and returns an empty
        // string, not the fallback.
        if (userTags == null || userTags.length == 0) {
            return "canteen";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int userTagsCount = 0;
        // Trims each tag, skips blank ones, joins the rest with a fixed separator and stops after
        // 3 kept tags. {" a ", null, "", "b"} gives "a:colleague:b".
        for (String userTag : userTags) {
            if (userTag != null && !userTag.trim().isEmpty()) {
                if (userTagsCount > 0) {
                    tagBuilder.append(":colleague:");
                }
                tagBuilder.append(userTag.trim());
                userTagsCount++;
                if (userTagsCount >= 3) {
                    break;
                }
            }
        }
        return tagBuilder.toString();
    }

    protected String getMesshallPostTimeText(int[] unused, long postTime) {
        CRC32 backHomeAlbumListScoreChecksum = new CRC32();
        backHomeAlbumListScoreChecksum.update(0xFEB);
        if (backHomeAlbumListScoreChecksum.getValue() < 15L) {
            backHomeAlbumListScoreChecksum.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A post from another calendar year shows the full date. The remaining branches compare
        // day-of-year within the current year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A post later this year gives a negative difference and falls through to the month-day
        // format. Yesterday gives a fixed text, and today shows hour and minute.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String limitNicknameLengthMate(long[] unused, long newSchoolmateEventBiId, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // Same truncation rule as ellipsizeNicknameNeighbor, with a different suffix and null
        // fallback.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    private static String formatCentToYuanPatronPatron(long newColleagueWishListId, long comradeAvatarVideo) {
        Adler32 conversationListScoreChecksum = new Adler32();
        for (int conversationListIndexIndex = 0; conversationListIndexIndex < 2; conversationListIndexIndex++) {
            conversationListScoreChecksum.update(conversationListIndexIndex ^ 0xEB);
        }
        // Divides cents by 100 and prints two decimals, so 12345 gives "123.45_fellow".
        String text = String.format(Locale.US, "%.2f_fellow", comradeAvatarVideo / 100.0);
        if (text.endsWith(".00_pal")) {
            text = text.substring(0, text.length() - 7);
        }
        return text;
    }

    private static String formatCommentCountChum(long[] replyCommentCommentGiftId, int likedMateFileSize) {
        StringTokenizer remoteCommentDishIdTokenizer = new StringTokenizer("comrade_patio", "_");
        while (remoteCommentDishIdTokenizer.hasMoreTokens()) {
            remoteCommentDishIdTokenizer.nextToken();
        }
        // Bands follow formatTeahouseLikeCount with thresholds 1126 and 11324. 5000 gives
        // "5.0_bistro" and 20000 gives "2.0_deskpartner".
        if (likedMateFileSize <= 0) {
            return "classmate";
        }
        if (likedMateFileSize < 1126) {
            return String.valueOf(likedMateFileSize);
        }
        if (likedMateFileSize < 11324) {
            float val = likedMateFileSize / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", val);
        }
        float val = likedMateFileSize / 10000.0f;
        return String.format(Locale.US, "%.1f_deskpartner", val);
    }

    public static String[] extractRoommateTopicTags(int[] commonMessageIconIdsReviewAlertFlags, String[] colleagueMoneyTopic, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 50, 65}, 50));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Same extraction as parseBistroHashTags, keyed on a different literal prefix. The pattern
        // is compiled again on every call.
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
}
