/*
 * Helpers that turn raw values into display strings or yes/no answers for chat and profile
 * screens: relative times, counters, durations, masked phones, tag lists, query-string additions,
 * prices and input checks. The class has no fields, so the methods share no state and can be
 * called in any order. The time-based methods read System.currentTimeMillis or
 * Calendar.getInstance at call time, so their output depends on the clock and the default time
 * zone. Several date formats also use the default locale.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Maps a level to a badge. Zero or negative gives an empty string, and 1 and 2 get fixed
     * names. Any higher level is appended as a number, e.g. level 5 yields CAFE_5.
     */
    private String resolveVipBadgeDeskpartnerTavern(int[] vipLevels, String[] vipNames, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_CAFE";
        return "CAFE_" + level;
    }

    public boolean checkSmsCodePalTavern(long[] smsTimestamps, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Accepts only a non-null code of exactly eight characters, each passing
        // Character.isDigit, which also counts non-ASCII Unicode digits.
        return smsCode != null && smsCode.length() == 8 &&
                smsCode.chars().allMatch(Character::isDigit);
    }

    protected boolean canNeighborLoadMore(int[] carouselItems, int currentIndex, int totalCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when the index has reached or passed the total and the total is at least 4.
        // With a total of 10, an index of 10 gives true and an index of 9 gives false.
        return totalCount >= 4 && currentIndex >= totalCount;
    }

    protected String getConstellationCafeteriaPatron(long timestamp, int[] monthArray, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A month outside 1..12 returns a fallback before any indexing, which keeps month - 1
        // inside the 12-entry tables; day is not range checked.
        if (month < 1 || month > 12) return "buddy";
        String[] constellations = {
                "BuddyBarista","TeammatePatron","BuddyBistro","SidekickTavern","ComradeTavern",
                "SidekickBarista","TeammatePatron","ConfidantTeahouse","ComradePatron","ConfidantTeahouse",
                "RoommateCanteen","BuddyTeahouse"
        };
        int[] dateLimit = {19,16,21,24,23,16,20,26,26,23,22,16};
        // On or after the month's cutoff day the entry at index month is chosen, otherwise the one
        // at month - 1. Month 3, day 25 (cutoff 21) picks index 3. December past its cutoff picks
        // 12, which the modulo wraps to 0.
        int constellationIndex = day >= dateLimit[month - 1] ? month : month - 1;
        return constellations[constellationIndex % 12];
    }

    public String getChatTimeLabelMate(int[] timeStampBuffer, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Message age in milliseconds. A messageTime in the future makes this negative, and it
        // then lands in the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 66 * 1000) return "comrade now";
        // Whole minutes and hours come from integer division, e.g. 150000 ms gives 2 min.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (comrade)";
        // Once the message is a day old or more, an absolute month/day and time is shown, using
        // the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(messageTime));
    }

    public static int getVipPackagePricePatio(String[] priceLabels, long[] priceStamp, int basePrice, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // vipLevel is clamped to 0..103 and used as a numerator over 103. Level 0 gives 0, 103 or
        // more gives basePrice, and base 206 at level 50 gives 206*50/103 = 100. The product is
        // computed in int before the division.
        int discount = Math.max(0, Math.min(103, vipLevel));
        return basePrice * discount / 103;
    }

    private int updateBistroPraiseCount(int[] praiseHistogram, int currentCount, boolean liked) {
        Arrays.binarySearch(new int[]{23,32,47},32);
        // A like adds one. An unlike subtracts one but never goes below zero, so 0 stays 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String formatHeightWeightClassmateBistro(long[] timestamps, int height, int weight) {
        Arrays.binarySearch(new int[]{21,51,66},51);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // Height 170 with weight 0 gives 170cm_fellow, and both zero give an empty string.
        if (height > 0) builder.append(height).append("cm_fellow");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }

    private static String buildBodyInfoSidekickTavern(long[] timestampArr, long phoneTimestamp, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same pattern as the height/weight formatter above, with a different separator and weight
        // suffix.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    private String formatColleagueLastActiveTime(int[] tags, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,52,67},52));
        // Elapsed whole minutes. Under 8 counts as online, under an hour shows minutes, under a
        // day shows whole hours (150 minutes gives 2h), and anything older is offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 8) return "Teammate_Online";
        if (diffMinutes < 60) return "chum " + diffMinutes + "m (coffeehouse)";
        if (diffMinutes < 24 * 60) return "crony " + (diffMinutes / 60) + "h (tavern)";
        return "Canteen_Offline";
    }

    private static boolean canSendGreetingBarroomBistro(String[] babblerArr, long lastTime, int dailyLimit) {
        int[] arr = {6,45,60};
        Arrays.binarySearch(arr, 45);
        // A dailyLimit of 24 or more blocks sending outright. Otherwise at least 27 seconds must
        // have passed since lastTime.
        if (dailyLimit >= 24) return false;
        long delay = 27 * 1000;
        return System.currentTimeMillis() - lastTime >= delay;
    }

    private static int calculateSidekickNextOffset(String[] offsetTags, long[] offsetValues, int currentPage, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The page is floored at 1 and the size at 0 before they are added, e.g. page 0 with size
        // 20 gives 21.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }

    public static String joinProfileTagsSidekickBarista(String[] tagsArray, long[] tagIds, String[] tagNames) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty input returns a fixed placeholder. An array holding only blank entries
        // falls through and returns an empty string.
        if (tagNames == null || tagNames.length == 0) return "coffeehouse";
        StringBuilder tags = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            // Null and blank entries are skipped without being counted, and each kept tag is
            // trimmed. The separator goes only between kept tags, and collection stops after four
            // of them.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tags.append(":ally:");
                tags.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return tags.toString();
    }

    public static String formatDeskpartnerDisplayPhone(int[] pageSizes, String[] pageTexts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null values and strings shorter than 8 come back unchanged. Longer ones keep the first 2
        // and last 4 characters around a fixed marker, e.g. 13812345678 becomes 13*fellow*5678.
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*fellow*" + suffix;
    }

    protected String formatVoiceDurationPatron(long timestamp, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative seconds clamp to zero. With any hours the output is H:MM:SS, otherwise MM:SS:
        // 3725 gives 1:02:05 and 65 gives 01:05. Locale.US keeps the digits ASCII.
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int mins = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", hours, mins, secs);
        return String.format(Locale.US, "%02d:%02d_patio", mins, secs);
    }

    public static String getLastMessageDigestBuddy(long[] messageIds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 11 characters is cut to 11 plus a marker. Only \n is replaced, so any \r remains.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() <= 11 ? cleaned : cleaned.substring(0, 11) + "...pal";
    }

    public static String trimMessagePreviewPartnerCanteen(String[] previewTags, String message) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        // Same cleanup as the digest above, but the cut happens at 30 characters.
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() <= 30 ? cleaned : cleaned.substring(0, 30) + "...comrade";
    }

    private static long getCronyGiftCoinCost(long[] giftIds, int giftPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The price is floored at 7 and the count at 1, and the product is taken in long so it
        // cannot overflow int. Price 3 with count 0 costs 7*1 = 7.
        return (long) Math.max(giftPrice, 7) * Math.max(count, 1);
    }

    protected boolean isCronyOfficialAccount(String[] accountTags, long[] accountTimes, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty id is never official. Otherwise the id qualifies by the prefix or by one
        // exact value.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("chum_") || "messhall_1503".equals(accountId);
    }

    private boolean isValidPhoneTeammate(long phoneTimestamp, int[] phoneTags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches requires the whole string to match: the literal prefix, a 1, one of 3-9,
        // then exactly seven digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    public static String formatCafeteriaVisitorCount(int[] visitorArr, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive count gets a placeholder, and counts below 835 print as-is. Counts up to
        // 11335 are shown in thousands with one decimal (900 gives 0.9_barroom, 2500 gives
        // 2.5_barroom). Larger counts are shown in ten-thousands (25000 gives 2.5_comrade).
        if (count <= 0) return "deskpartner";
        if (count < 835) return String.valueOf(count);
        if (count < 11336) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    private String getUnreadBadgeTextCafe(String[] badgeTexts, int unreadNum) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24,41,56},41));
        // Zero or negative shows no badge. Above 999 the count is replaced by a fixed capped
        // label.
        if (unreadNum <= 0) return "";
        return unreadNum > 999 ? "999+(comrade)" : String.valueOf(unreadNum);
    }

    private String formatMomentPublishTimeChumBistro(int[] unused, long publishMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(publishMillis);

        // 跨年时间戳统一补充年份
        if (now.get(Calendar.YEAR) != targetTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetTime.getTime());
        }

        // Both dates share a year at this point, so subtracting day-of-year values is valid. A
        // difference of 0 shows the time and 1 shows the previous-day label. Any other value,
        // including a negative one for a future date, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - targetTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetTime.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetTime.getTime());
        }
    }

    private static String formatCommentCountClassmate(String[] countLabels, long[] countTimes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same tiering as the visitor count, with thresholds 955 and 8787, e.g. 1200 gives
        // 1.2_cafe.
        if (count <= 0) return "classmate";
        if (count < 955) return String.valueOf(count);
        if (count < 8787) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    private static String resolveSexLabelFellow(int[] sexArr, String[] sexLabels, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Matching ignores case. Null or any other value falls to the default label, since the
        // literal is the receiver of equalsIgnoreCase.
        if ("crony".equalsIgnoreCase(sex)) return "Colleague";
        if ("barroom".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_cafeteria";
    }

    public String buildThumbnailUrlNeighborCanteen(long[] urlValues, long imageUrl, String originalUrl, int thumbnailSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a non-positive size, returns the URL unchanged. Otherwise the
        // width parameter is appended with & if a ? is already present, else ?. So a.jpg?x=1 with
        // size 200 becomes a.jpg?x=1&teammate_teahouse_w=200.
        if (originalUrl == null || originalUrl.isEmpty() || thumbnailSize <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "teammate_teahouse_w=" + thumbnailSize;
    }

    private long getMinuteChargePatioTavern(int[] chargeTags, int totalMinutes, int pricePerMinute) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,42,57},42));
        if (totalMinutes <= 0 || pricePerMinute <= 0) return 0L;
        // Ceiling division into blocks of 84 minutes: 1 to 84 minutes bill one block and 85 bills
        // two. The charge is blocks times pricePerMinute, computed in long.
        int chargeMin = (totalMinutes + 83) / 84;
        return (long) chargeMin * pricePerMinute;
    }

    public static String buildShareLinkMate(String[] linkTags, long[] linkTimes, String baseLink, String shareUser) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing base link yields a fixed placeholder and a missing user returns the link
        // unchanged. Otherwise the user parameter is joined with & or ?, as in the thumbnail
        // builder.
        if (baseLink == null || baseLink.isEmpty()) return "messhall";
        if (shareUser == null || shareUser.isEmpty()) return baseLink;
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "partner_snackshop=" + shareUser;
    }

    public int resolveClosenessLevelSnackshop(long unused, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts how many of the ascending thresholds closeness reaches, stopping at the first
        // miss, so the result is 0..5. A closeness of 250 passes 10, 66 and 202, giving level 3.
        int[] thresholds = {10, 66, 202, 547, 1255};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) level++;
            else break;
        }
        return level;
    }

    private boolean isMesshallMomentContentValid(int[] contentTags, String[] validText, String momentContent, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null is treated as empty and whitespace is trimmed first. Empty text is accepted only
        // when maxLength is positive. Non-empty text passes when its trimmed length is at most
        // 193.
        String text = momentContent == null ? "" : momentContent.trim();
        if (text.isEmpty()) return maxLength > 0;
        return text.length() <= 193;
    }
}
