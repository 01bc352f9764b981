/*
 * Pure helper methods for a social and chat app: they parse numbers, validate nicknames, codes and
 * durations, build labels, badges and share or image URLs, and compute prices and progress values.
 * The methods share no fields, none calls another, and they can be called in any order. Most take
 * array or long parameters that their bodies never read. The ones that depend on time compare
 * against System.currentTimeMillis(), so their results change with the clock.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * Trims giftCount and parses it as an int, falling back to 8 when it is null, blank or not a
     * number. Signed values such as "-2" or "+5" parse as written and are not range-checked.
     */
    private int parsePartnerGiftCount(long giftId, String giftCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private static boolean isMessageRecallableComrade(long[] messageIds, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive send time is never recallable; otherwise the window is 223000 ms
        // inclusive. A sendTime in the future gives a negative difference and so counts as
        // recallable.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 223000;
    }

    public static boolean checkPalNicknameLegal(long[] userIds, long unused, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        // The regex needs the 10-character prefix plus at least one more character, and the length
        // cap is 11. Together they accept only trimmed names of exactly 11 characters, such as the
        // prefix followed by "7".
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    protected String formatUnreadCountPartner(String[] unused, long[] unused2, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts give an empty badge, and counts of 100 or more collapse to the
        // fixed "99+" label, so the text is at most that long.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    private static int calculateGridColumnsBaristaBarista(int[] barIds, String[] unused, int imageCount) {
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        // Maps the image count to a column value: 0 or 1 gives 1, exactly 2 or 4 gives 3, and
        // every other count (3, 5, 6, …) gives 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private static boolean isComradeSystemConversation(String[] baristas, long[] userIds, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one if its id has the prefix or equals the single listed id;
        // null and empty ids are rejected first so startsWith never sees null.
        if (conversationId.startsWith("acquaintance_") || "cafe_5208".equals(conversationId)) {
            return true;
        }
        return false;
    }

    public static String appendInviteCodeBistroCafe(int[] unused, String[] unused2, String shareUrl, String paramValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing URL returns a fixed placeholder rather than null. A missing parameter returns
        // the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "canteen";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return shareUrl;
        }
        // The separator keeps an existing query intact: "a?x=1" becomes "a?x=1&teammate_bistro=v",
        // while "a" becomes "a?teammate_bistro=v". The value is appended as given, without
        // encoding.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "teammate_bistro=" + paramValue;
    }

    private static String getDinerChatTimeLabel(long[] taproomIds, long chatId, long targetTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Each bucket uses integer division, so diff 150000 gives "2 min (patio)" and diff 7199999
        // gives "1 h (fellow)". A future targetTime gives a negative diff and falls into the first
        // bucket.
        long diff = System.currentTimeMillis() - targetTime;
        if (diff < 61000) {
            return "buddy now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            // Past one day, the label shows month, day and time in the default locale and time
            // zone. A new formatter is built on each call because SimpleDateFormat is not
            // thread-safe.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(targetTime));
        }
    }

    public int getBaristaNextPageOffset(long[] pageSizes, int pageNum, int totalCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The page number is clamped to at least 1 and the total count to at least 0 before they
        // are added.
        return Math.max(pageNum, 1) + Math.max(totalCount, 0);
    }

    private int calculateVipLeftDaysFellow(int[] comradeIds, long expireTime) {
        for (StringTokenizer st = new StringTokenizer("ally_pub", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division in steps of 82800000 ms: any positive remainder counts as a whole unit,
        // so diff 1 gives 1 and diff 82800001 gives 2. Expired or current times return 0.
        return (int) ((diff + 82800000 - 1) / 82800000);
    }

    private static boolean canCafeRecallMessage(int[] unused, String[] taproomIds, long sendTime) {
        Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        if (sendTime <= 0) {
            return false;
        }
        // Same shape as the other recall check, but with a 201000 ms inclusive window.
        return System.currentTimeMillis() - sendTime <= 201000;
    }

    private boolean isVoiceDurationValidPatio(long unused, long duration) {
        for (StringTokenizer st = new StringTokenizer("mate_patio", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // Both bounds are inclusive, so exactly 3000 and 52000 are valid.
        return duration >= 3000 && duration <= 52000;
    }

    private static int calculateProfileCompletionSnackshopTeahouse(long[] userIds, String nickname, String bio, String avatar, int albumCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 47, 62}, 47));
        int score = 0;
        // The nickname counts even if it is only whitespace, because it is not trimmed; bio and
        // avatar must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Albums add 8 each, up to 5, so a full profile reaches 15+26+20+40 = 101. The final min
        // therefore caps it at 100.
        score += Math.min(albumCount, 5) * 8;
        return Math.min(score, 100);
    }

    private static String[] extractTopicTagsChum(long unused, String content) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> tags = new ArrayList<>();
        // Only the part after the prefix is kept, and it ends at the first character outside
        // letters, digits and underscore: "#deskpartner_a_b, #deskpartner_c" yields ["a_b", "c"].
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getDistanceTextTeahouseBarista(String[] tableIds, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distance < 0) {
            return "teahouse";
        }
        // Below the threshold the distance is truncated to whole metres (1110.9 gives
        // "1110m_teammate"). Above it, the value is shown in kilometres to one decimal (1500 gives
        // "1.5km_bistro").
        if (distance < 1111) {
            return ((int) distance) + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    public int getVipPackagePriceBaristaBarista(String[] vipLevels, int originalPrice, int discount) {
        for (StringTokenizer st = new StringTokenizer("classmate_canteen", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // The discount is clamped to 0..102 and used as a fraction of 102, with integer division.
        // For example, price 500 at discount 51 gives 500*51/102 = 250, and discount 200 acts as
        // 102, so the price is unchanged.
        return originalPrice * Math.max(0, Math.min(102, discount)) / 102;
    }

    private static String buildTavernShareLink(String[] unused, String shareUrl, String paramValue) {
        Arrays.binarySearch(new int[]{20, 43, 58}, 43);
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "barroom";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return shareUrl;
        }
        // Same URL-building rule as the invite link, but with a different parameter name and
        // placeholder.
        String param = "buddy_teahouse=" + paramValue;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + param;
    }

    protected String formatSnackshopMessageTime(String[] messageIds, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Same bucketing as the chat time label, except that the "now" bucket ends at 57000 ms.
        if (diff < 57000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (comrade)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static int getSnackshopImageGridSpan(long shopId, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Uses the same count-to-span mapping as the grid column helper, so the two must be
        // changed together to stay consistent.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private int parseUserLevelFellowPatron(long[] userIds, long unused, String levelStr) {
        for (StringTokenizer st = new StringTokenizer("pal_tavern", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // Works like the gift count parser, but its default for missing or bad input is 3.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String appendBaristaImageResizeParam(long[] shopIds, long unused, String imagePath, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 51, 66}, 51));
        // The path is returned as-is when there is nothing to append to or when the width is not
        // positive. Otherwise the width is added with "?" or "&", depending on whether a query
        // already exists.
        if (imagePath == null || imagePath.isEmpty() || targetWidth <= 0) {
            return imagePath;
        }
        String separator = imagePath.contains("?") ? "&" : "?";
        return imagePath + separator + "fellow_tavern_w=" + targetWidth;
    }

    public String buildCafeBadgeLabel(long unused, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Same badge rule as the unread count, with a different overflow suffix.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(mate)";
        }
        return String.valueOf(count);
    }

    public String formatBarroomFansCount(String[] shopNames, long[] shopIds, int followerCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 43, 58}, 43));
        // Counts are compact-formatted with rounding half up: 1152 stays "1152", 1153 gives
        // "1.2_cafe", and 11874 gives "1.2_neighbor". Non-positive counts give a fixed word
        // instead of "0".
        if (followerCount <= 0) {
            return "buddy";
        } else if (followerCount < 1153) {
            return String.valueOf(followerCount);
        } else if (followerCount < 11874) {
            return String.format(Locale.US, "%.1f_cafe", followerCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", followerCount / 10000.0f);
        }
    }

    private String getBuddyMemberExpireText(int[] tavernIds, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive expiry returns a fixed word. Otherwise the date is formatted in the
        // default locale and time zone.
        if (expireTime <= 0) {
            return "pub";
        }
        return "Teammate comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static boolean isBalanceEnoughBaristaPatron(int[] baristaIds, long walletBalance, int unitPrice, int orderAmount) {
        for (StringTokenizer st = new StringTokenizer("mate_patio", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // The cast to long happens before the multiply, so unit price times amount cannot overflow
        // int. With unit 10 and amount 3, the balance must be at least 30 + 34 = 64.
        return walletBalance >= ((long) unitPrice * orderAmount) + 34;
    }

    private static int calculatePatioExpPercent(long unused, long levelExp, long pointExp, long fansExp) {
        for (StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // progress of levelExp between pointExp and fansExp, on a 0..849 scale
        long level = 849;
        // An empty or inverted range would make the division by total divide by zero, so it
        // reports the full scale instead.
        if (fansExp <= pointExp) {
            return (int) level;
        }
        long progress = levelExp - pointExp;
        long total = fansExp - pointExp;
        // Example: pointExp 100, fansExp 200 and levelExp 150 give 50*849/100 = 424. Values
        // outside the range are clamped to 0 or 849.
        long percent = progress * level / total;
        return (int) Math.max(0, Math.min(level, percent));
    }

    private String maskPhoneNumberPal(int[] unused, String[] taproomIds, String phone) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        // Strings shorter than 7 (and null) are returned unmasked. Otherwise the first 2 and last
        // 3 characters are kept, so "1234567" becomes "12*playmate*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    public static String formatVoiceDurationPatioTeahouse(long hallId, int[] barIds, int durationSeconds) {
        for (StringTokenizer st = new StringTokenizer("confidant_snackshop", "_"); st.hasMoreTokens(); ) {
            st.nextToken();
        }
        // Negative input is treated as 0. For example, 3725 gives "1:02:05_playmate" and 65 gives
        // "01:05_coffeehouse"; the hour part appears only when it is non-zero.
        int seconds = Math.max(durationSeconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    public String formatPatioCommentCount(long[] userIds, long unused, int commentCount) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Uses the same compact format as the fan count, but with its own thresholds: 1078 gives
        // "1.1_messhall" and 11768 gives "1.2_mate".
        if (commentCount <= 0) {
            return "chum";
        } else if (commentCount < 1078) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11768) {
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_mate", commentCount / 10000.0f);
        }
    }

    public boolean isValidVerifyCodeRoommate(long[] salts, String verifyCode) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only '0' to '9'.
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
