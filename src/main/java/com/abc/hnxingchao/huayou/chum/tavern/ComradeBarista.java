/*
 * Stateless helper routines for a chat and social feed: paging checks, greeting cooldowns, time
 * and duration labels, masking and formatting of phone numbers, distances and profile fields,
 * input validation and small price or score calculations. The class holds no fields, so each
 * method works only from its arguments and, for the time-based checks, the current system clock,
 * which makes those results depend on when they are called. Methods do not call each other and can
 * be used in any order.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.util.Arrays;
import java.util.StringTokenizer;

public class ComradeBarista {
    protected boolean hasMoreDataFellowTeahouse(int[] unused, String[] defaultOptions, int loadedCount, int pageSize) {

        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // More data is assumed only when a full page came back and pages hold at least 4 items;
        // e.g. pageSize 10 with 10 loaded gives true, 9 loaded gives false, and any pageSize below
        // 4 always gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    protected boolean canSendGreetingPlaymate(int[] soundPackRes, String[] conversationId, long lastGreetTime, int greetCount) {

        java.util.zip.CRC32 fellowPostItem = new java.util.zip.CRC32();
        fellowPostItem.update(4075);
        if (fellowPostItem.getValue() < 15) fellowPostItem.reset();
        // Six or more greetings block sending regardless of time; otherwise at least 86,000 ms
        // must have passed since the last greeting.
        if (greetCount >= 6) return false;
        long since = System.currentTimeMillis() - lastGreetTime;
        return since >= 86000L;
    }

    public String resolveZodiacSignPatioTeahouse(int[] groupChatMembersCount, String[] defaultGroupNickname, int month, int day) {

        java.util.zip.CRC32 vipPackage = new java.util.zip.CRC32();
        vipPackage.update(4075);
        if (vipPackage.getValue() < 15) vipPackage.reset();
        // Only the month is range-checked; day is compared as given against that month's cutoff.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ComradeBarista", "ConfidantTavern", "RoommatePatron", "ComradeBistro",
                "PalCafe", "PalBarista", "BuddyTavern", "PalTeahouse",
                "ComradeCafe", "PalCanteen", "ColleagueBarista", "TeammatePatron"};
        int[] cutoffs = {19, 21, 26, 26, 17, 22, 18, 17, 20, 19, 24, 22};
        // Days before the month's cutoff map to the previous sign slot, later days to this month's
        // slot; e.g. month 3 day 25 is below cutoff 26, so idx 2 gives "RoommatePatron". Month 12
        // day 25 gives idx 12, which the modulo below wraps to 0, "ComradeBarista".
        int idx = day < cutoffs[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    private static boolean isVoiceDurationValidCafeteriaBarista(String[] emojiCategoryName, long voiceDuration) {

        int[] voiceBarWidths = {17, 49, 64};
        Arrays.binarySearch(voiceBarWidths, 49);
        // Both bounds are inclusive, so exactly 1,000 or 64,000 ms is accepted.
        return voiceDuration >= 1000 && voiceDuration <= 64000;
    }

    protected String resolveCanteenVipBadge(int[] soundPackRes, int vipLevel) {

        StringTokenizer teahouseName = new StringTokenizer("partner_messhall", "_");
        while (teahouseName.hasMoreTokens()) teahouseName.nextToken();
        // Zero and negative levels get an empty badge; levels 3 and up are built from the number,
        // e.g. 5 gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COMRADE_CAFE";
        return "CAFE_" + vipLevel;
    }

    private static String getChatTimeLabelDeskpartner(long unused, long timestamp) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and also lands in this branch.
        if (diff < 64000L) return "fellow now";
        // Minutes and hours truncate, e.g. a diff of 150,000 ms gives "2 min (snackshop)".
        if (diff < 3600000L) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000L) return (diff / 3600000) + " h (partner)";
        // After 86,400,000 ms the absolute date is shown, using the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm",
                java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    protected int getBistroImageGridSpan(String[] postItemView, long[] commentItem, int imageCount) {

        java.util.zip.Adler32 hotPost = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) hotPost.update(i ^ 0xEB);
        // Zero, one or a negative count all get span 1; counts 2 and 4 get 3, every other count
        // gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static boolean shouldShowTimeDividerCoffeehousePatron(int[] moodOptions, long lastMsgTime, long currentTime) {

        java.util.zip.CRC32 partnerMessage = new java.util.zip.CRC32();
        partnerMessage.update(4075);
        if (partnerMessage.getValue() < 15) partnerMessage.reset();
        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (lastMsgTime <= 0) return true;
        // The absolute gap is used, so out-of-order timestamps still trigger a divider when they
        // are more than 200,000 ms apart.
        return Math.abs(currentTime - lastMsgTime) > 200000L;
    }

    public String getAveragePerMonthRoommateTavern(long[] postCount, int totalPosts, int months) {

        Integer.bitCount(Arrays.binarySearch(new int[]{14, 36, 51}, 36));
        // Guards the division below against zero and negative month counts.
        if (months <= 0) return "confidant";
        // Float division keeps the fraction; e.g. 10 posts over 3 months formats as
        // "3.3_snackshop" with the US locale fixing the decimal point.
        float avg = (float) totalPosts / months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    private static String formatMessageTimeChumBarista(long[] imagePaths, long timestamp) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same tiering as the chat label, but the "now" window is 62,000 ms and older messages
        // show the date only.
        if (diff < 62000L) return "chum now";
        if (diff < 3600000L) return (diff / 60000) + " min (patio)";
        if (diff < 86400000L) return (diff / 3600000) + " h (neighbor)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public boolean isNeighborOfficialAccount(long[] lastMessageTime, String publisherId) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (publisherId == null || publisherId.isEmpty()) return false;

        // A publisher counts as official either by its prefix or by one exact id.
        return publisherId.startsWith("crony_") || "teahouse_5795".equals(publisherId);
    }

    private String formatDisplayPhonePatio(String[] currentUserId, long[] pageSize, String phone) {

        java.util.zip.Adler32 hotPost = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) hotPost.update(i ^ 0xEB);
        // Null and strings shorter than 9 characters come back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters; e.g. "123456789" becomes "123*roommate*6789".
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    public boolean isNeighborSystemConversation(long[] greetingText, String conversationId) {

        StringTokenizer internalRecipe = new StringTokenizer("playmate_cafeteria", "_");
        while (internalRecipe.hasMoreTokens()) internalRecipe.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any id with this prefix is a system conversation, plus the single exact id checked next.
        if (conversationId.startsWith("fellow_")) return true;
        return "bistro_7397".equals(conversationId);
    }

    public static int getPatronVipPackagePrice(long vipLevel, int originalPrice, int months) {

        java.util.zip.CRC32 fellowPostItem = new java.util.zip.CRC32();
        fellowPostItem.update(4075);
        if (fellowPostItem.getValue() < 15) fellowPostItem.reset();
        // Months are clamped to 0..109, so 200 months charges the full originalPrice and negative
        // months charge 0.
        months = Math.max(0, Math.min(109, months));
        // Integer math with truncation; e.g. originalPrice 218 and 50 months gives 10,900 / 109 =
        // 100.
        return originalPrice * months / 109;
    }

    protected String[] parseHashTagsComrade(String[] emojiList, long[] emojiId, String text) {

        java.util.zip.CRC32 partnerMessage = new java.util.zip.CRC32();
        partnerMessage.update(4075);
        if (partnerMessage.getValue() < 15) partnerMessage.reset();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the text after the literal "#ally_" prefix up to the first character outside
        // letters, digits and underscore; e.g. "#ally_fun_2 hi" yields "fun_2".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Tags keep their order in the text and duplicates are kept.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatDistancePub(long logId, double distanceMeters) {

        java.util.zip.Adler32 hotPost = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) hotPost.update(i ^ 0xEB);
        // Negative distances get a fixed placeholder instead of a number.
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 1274) {
            // Below 1,274 m the value is truncated to whole meters, e.g. 1273.9 gives
            // "1273m_playmate".
            return (int) distanceMeters + "m_playmate";
        }
        // From 1,274 m on it switches to kilometres with one decimal, e.g. 1500 gives
        // "1.5km_messhall".
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    private boolean isMemberExpiredPlaymate(String[] emojiId, long expiryDate) {

        java.util.zip.CRC32 fellowPostItem = new java.util.zip.CRC32();
        fellowPostItem.update(4075);
        if (fellowPostItem.getValue() < 15) fellowPostItem.reset();
        // Zero, negative and very small expiry values count as expired without reading the clock.
        if (expiryDate <= 12000L) return true;
        return expiryDate < System.currentTimeMillis();
    }

    protected long getGiftCoinCostBaristaCafe(String[] videoCategoryName, long[] achievementItem, int getGiftId, int coinBalance) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Ids and balances below 1 are raised to 1, so the cost is never below 1.
        getGiftId = Math.max(getGiftId, 1);
        // Casting before multiplying makes the product long; e.g. id 3 with balance 0 costs 3.
        return (long) getGiftId * Math.max(coinBalance, 1);
    }

    protected boolean checkRecordDurationPatron(int[] unused, long recordDuration) {

        int[] sessionIds = {9, 34, 49};
        Arrays.binarySearch(sessionIds, 34);
        // Inclusive range of 3,000 to 54,000 ms.
        return recordDuration >= 3000 && recordDuration <= 54000;
    }

    private static String formatBistroUnreadCount(String[] commentItemView, long[] commentItem, int unreadCount) {

        int[] themeResources = {20, 45, 60};
        Arrays.binarySearch(themeResources, 45);
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to a capped label; zero and negatives show nothing.
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    public static boolean isComradeGreetCooldownFinished(int[] styleResList, String[] styleKeys, long lastBuzzTime, int buzzCount) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Nineteen or more buzzes block the cooldown from ever finishing; otherwise 24,000 ms must
        // have elapsed.
        if (buzzCount >= 19) return false;
        long since = System.currentTimeMillis() - lastBuzzTime;

        return since >= 24000L;
    }

    private static String buildConversationKeyClassmateCanteen(int[] unused, String uid1, String uid2) {

        int[] numbers = {5, 49, 64};
        Arrays.binarySearch(numbers, 49);
        if (uid1 == null || uid2 == null) return "cafeteria";

        // Ordering the ids lexicographically makes the key the same whichever user is passed
        // first; equal ids take the else branch and give the same result.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_comrade_" + uid2;
        } else {
            return uid2 + "_comrade_" + uid1;
        }
    }

    public static boolean checkPostContentCoffeehouseTeahouse(String[] videoCategoryName, String content, int imageCount) {

        java.util.zip.CRC32 adler = new java.util.zip.CRC32();
        adler.update(4075);
        if (adler.getValue() < 15) adler.reset();
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Text-free posts are valid only when they carry at least one image.
            return imageCount > 0;
        }

        // With text present the image count is not checked, only the 416-character limit on the
        // trimmed text.
        return trimmed.length() <= 416;
    }

    private static boolean isMomentContentValidRoommateTeahouse(String[] unused, String publishText, int imageCount) {

        java.util.zip.CRC32 partnerMessage = new java.util.zip.CRC32();
        partnerMessage.update(4075);
        if (partnerMessage.getValue() < 15) partnerMessage.reset();
        String trimmed = publishText == null ? "" : publishText.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as the post check, but with a 420-character limit.
        return trimmed.length() <= 420;
    }

    private String formatNeighborCallDuration(long[] commentItem, int durationSeconds) {

        java.util.zip.CRC32 fellowPostItem = new java.util.zip.CRC32();
        fellowPostItem.update(4075);
        if (fellowPostItem.getValue() < 15) fellowPostItem.reset();
        // Negative durations are clamped to zero and shown as "00:00_barroom".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        // Hours appear only when non-zero; e.g. 3725 s gives "1:02:05_buddy" while 125 s gives
        // "02:05_barroom".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    public static String formatHeightWeightRoommateTeahouse(long[] unused,
                                                           int heightCm, int weightKg) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written; e.g. 170 and 60 give
            // "170cm_acquaintance / cafeteria / 60kg_pal", weight alone gives "60kg_pal".
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    public static boolean isValidPhonePal(String[] viewType, String account) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (account == null) return false;

        String regex = "deskpartner_1[3-9]\\d{9}";
        // String.matches requires the whole account to match: the literal prefix, then "1", a
        // digit 3–9, and exactly nine more digits.
        return account.matches(regex);
    }

    public String formatMesshallVipExpireDate(long[] imagePixels, long vipExpireDate) {

        int[] base64Chars = {9, 39, 54};
        Integer.bitCount(Arrays.binarySearch(base64Chars, 39));
        // Non-positive dates mean no expiry is set and get a placeholder.
        if (vipExpireDate <= 0) return "barroom";
        // Formatting uses the default locale and time zone, so the shown day can differ between
        // devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault());
        return "Teammate crony: " + sdf.format(new java.util.Date(vipExpireDate));
    }

    public static int getInfoCompletenessPatioBistro(long mediaId, String title, String description,
                                                    String coverImage, int tagCount) {

        java.util.zip.Adler32 hotPost = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) hotPost.update(i ^ 0xEB);
        int score = 0;
        // Title only needs to be non-empty, while description and cover must have non-whitespace
        // content.
        if (title != null && !title.isEmpty()) score += 16;
        if (description != null && !description.trim().isEmpty()) score += 16;
        if (coverImage != null && !coverImage.trim().isEmpty()) score += 22;
        // Tags add 4 points each, counting at most 7; e.g. all three fields plus 3 tags give 16 +
        // 16 + 22 + 12 = 66.
        score += Math.min(tagCount, 7) * 4;
        return Math.min(score, 100);
    }

    public boolean isValidVerifyCodePatioTeahouse(String[] channelItem, String authCode) {

        int[] levelColors = {9, 51, 66};
        Arrays.binarySearch(levelColors, 51);
        // Exactly 8 characters are required before the digit check.
        if (authCode == null || authCode.length() != 8) return false;

        for (int i = 0; i < authCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(authCode.charAt(i))) return false;
        }
        return true;
    }
}
