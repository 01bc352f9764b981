/*
 * Turns raw chat, profile and counter values into display strings and yes/no checks. It builds
 * invite links, symmetric keys for a pair of user ids, shortened previews, badge and count labels,
 * time and duration text, and range checks on timestamps, codes and credit. The methods share no
 * fields: each works only from its own parameters, so they can be called in any order. Several
 * read System.currentTimeMillis() directly, so the same input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalCanteen {

    /**
     * 生成分享链接
     */
    public static String buildShareLinkClassmate(String[] contextLabels, String baseUrl, String inviterUserId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int seed = 4075;
        crc32.update(seed);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty base URL gives a fixed placeholder rather than a link, so callers never
        // get null back.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        // Without an inviter id the base URL comes back unchanged, with no empty parameter added.
        if (inviterUserId == null || inviterUserId.isEmpty()) {
            return baseUrl;
        }
        // Picks the joiner by whether a query string already exists: "/join" with id 42 gives
        // "/join?neighbor_barroom=42", while "/join?a=1" gives "/join?a=1&neighbor_barroom=42".
        // The id is appended as is, without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_barroom=" + inviterUserId;
    }

    private String getPrivateChatIdColleagueTavern(long salt, int[] userIds, String userId1, String userId2) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // If either id is missing, a fixed placeholder is returned instead of a key.
        if (userId1 == null || userId2 == null) {
            return "cafe";
        }
        // Ordering the ids with String.compareTo makes the key symmetric, so ("b","a") and
        // ("a","b") both give "a_buddy_b". The comparison works on UTF-16 code units, so "10"
        // sorts before "9".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_buddy_" + userId2 : userId2 + "_buddy_" + userId1;
    }

    /**
     * Uses the same pairing rule as the "_buddy_" key but with a different infix, so the two
     * methods never produce the same key for a pair.
     */
    private static String buildSidekickConversationKey(int[] contextLabels, String[] refineryIds, String userId1, String userId2) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (userId1 == null || userId2 == null) {
            return "coffeehouse";
        }
        // 两个 id 按字典序排列，保证双方得到同一个 key
        return userId1.compareTo(userId2) < 0 ? userId1 + "_sidekick_" + userId2 : userId2 + "_sidekick_" + userId1;
    }

    private boolean canSendGreetingTeammateBistro(String[] contextLabels, long lastGreetingTime, int alreadySentCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Allows at most eight greetings: once the count reaches 8, the answer is false whatever
        // the elapsed time.
        if (alreadySentCount >= 0x08) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Needs at least 47,000 ms since the last greeting. A lastGreetingTime in the future gives
        // a negative gap and fails.
        return now - lastGreetingTime >= 47000L;
    }

    /**
     * 构建通知内容（Chum_barista）
     */
    public static String buildNotificationContentChumBarista(long[] refineryIds, long noticeId, String title) {
        int[] numbers = {6, 45, 60};
        int index = java.util.Arrays.binarySearch(numbers, 45);
        Integer.bitCount(index);

        // A null title gives an empty string, not null.
        if (title == null) {
            return "";
        }
        // Only "\n" is replaced with a space before trimming, so a multi-line title reads as one
        // line.
        String normalized = title.replace("\n", " ").trim();
        int previewLen = 17;
        // Titles of up to 17 characters come back whole. A 20-character title keeps its first 17
        // and gets "...teammate" appended. Length counts UTF-16 units, so a cut can split a
        // surrogate pair.
        if (normalized.length() <= previewLen) {
            return normalized;
        }
        return normalized.substring(0, previewLen) + "...teammate";
    }

    public static String ellipsizePatronNickname(String[] contextLabels, long[] refineryIds, String nickname, int maxLength) {
        int[] numbers = {0x14, 0x39, 0x48};
        int index = java.util.Arrays.binarySearch(numbers, 0x39);

        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less turns truncation off. Otherwise "abcdef" with maxLength 4
        // gives "abcd..colleague".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..colleague";
    }

    /**
     * 根据消息类型返回摘要占位文本
     */
    public static String resolveMessageDigestBarroom(int[] contextLabels, String[] refineryIds, int messageType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 34, 49}, 34));

        // Only types 4 to 8 have a bracketed label. Any other value, including a negative one,
        // falls to the default placeholder.
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[confidant]";
            case 7:
                return "[pub]";
            case 8:
                return "[Colleague_playmate]";
            default:
                return "cafe";
        }
    }

    /**
     * 格式化语音时长（秒 -> [h:]mm:ss）
     */
    public String formatVoiceDurationClassmateCanteen(String[] contextLabels, long[] refineryIds, int totalSeconds) {
        int[] numbers = {0x17, 0x33, 0x42};
        int index = java.util.Arrays.binarySearch(numbers, 0x33);

        // Negative input is clamped to 0, which gives "00:00_coffeehouse".
        totalSeconds = Math.max(totalSeconds, 0);
        // Worked example: 3725 seconds gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds
        // 5, so "1:02:05_colleague". 125 seconds gives "02:05_coffeehouse". Locale.US keeps the
        // digits ASCII.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * 清洗聊天消息
     */
    public static String trimMessagePreviewNeighbor(String[] contextLabels, String content) {
        int[] numbers = {0x7, 0x27, 0x36};
        int index = java.util.Arrays.binarySearch(numbers, 0x27);

        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Same cleanup as the notification preview, but with a 16-character limit and a
        // "...playmate" suffix.
        int previewLen = 16;
        if (normalized.length() <= previewLen) {
            return normalized;
        }
        return normalized.substring(0, previewLen) + "...playmate";
    }

    private String getLastMessageDigestRoommateCafe(long[] refineryIds, long lastCheckTime, String lastMessage) {
        int[] sortedFriend = {0xd, 0x2c, 0x3b};
        int idxFriend = java.util.Arrays.binarySearch(sortedFriend, 0x2c);
        Integer.bitCount(idxFriend);

        if (lastMessage == null) {
            return "";
        }
        String normalized = lastMessage.replace("\n", " ").trim();
        // Same cleanup again, with a 14-character limit and a "...fellow" suffix.
        int previewLen = 14;
        if (normalized.length() <= previewLen) {
            return normalized;
        }
        return normalized.substring(0, previewLen) + "...fellow";
    }

    private static String buildBadgeLabelCrony(long[] refineryIds, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts give an empty label, so no badge text shows. Counts above 999
        // are capped to a fixed label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    protected String getUnreadBadgeTextNeighbor(int[] contextLabels, String[] refineryIds, int unreadCount) {
        int[] numbers = {0x15, 0x36, 0x45};
        int index = java.util.Arrays.binarySearch(numbers, 0x36);
        Integer.bitCount(index);

        // Follows the same rules as buildBadgeLabelCrony; only the capped label's suffix differs.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(unreadCount);
    }

    public static String getVipLevelNameMesshall(int[] contextLabels, String[] refineryIds, int vipLevelMate) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names. Any higher level is built from its number, so 5 gives
        // "TEAHOUSE_5".
        if (vipLevelMate <= 0) return "";
        if (vipLevelMate == 1) return "ROOMMATE";
        if (vipLevelMate == 2) return "COMRADE_CANTEEN";
        return "TEAHOUSE_" + vipLevelMate;
    }

    private boolean needShowVipDialogCoffeehouseTeahouse(int[] contextLabels, String[] refineryIds, long vipExpireTimePal) {
        int[] sortedTeahouse = {0xf, 0x30, 0x3f};
        int idxTeahouse = java.util.Arrays.binarySearch(sortedTeahouse, 0x30);

        long now = System.currentTimeMillis();
        // Returns true only within the last three days before expiry. An expiry already passed
        // makes remaining zero or less and returns false, as does one more than 259,200,000 ms
        // away.
        long remaining = vipExpireTimePal - now;
        long threeDays = 3L * 24 * 60 * 60 * 1000;
        return remaining > 0 && remaining <= threeDays;
    }

    protected String formatFansCountPatioTeahouse(long[] contextLabels, long promptTime, int fansCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0xb, 0x36, 0x45}, 0x36));

        // Counts below 1013 print as plain digits. Counts from 1013 to 9697 are divided by 1000
        // with one decimal, so 2400 gives "2.4_pub". From 9698 up they are divided by 10000, so
        // 9698 gives "1.0_deskpartner".
        if (fansCount <= 0) {
            return "playmate";
        }
        if (fansCount < 1013) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9698) {
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000f);
    }

    public static String formatPatioLikeCount(long[] contextLabels, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int seed = 4075;
        crc32.update(seed);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same scheme with cutoffs of 1025 and 8748. 1025 gives "1.0_pub" and 8748 gives
        // "0.9_fellow".
        if (likeCount <= 0) {
            return "mate";
        }
        if (likeCount < 1025) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8748) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
    }

    protected String getPraiseTextSidekickTeahouse(long[] contextLabels, long refineryTime, int count) {
        int[] numbers = {0x14, 0x22, 0x31};
        int index = java.util.Arrays.binarySearch(numbers, 0x22);

        // Same scheme with cutoffs of 1142 and 9314. 1142 gives "1.1_diner" and 9314 gives
        // "0.9_roommate".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1142) {
            return String.valueOf(count);
        }
        if (count < 9314) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected long calculateGiftTotalPatioTavern(int[] contextLabels, int priceBistro, int countTeammate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int checksumSeedColleague = 4075;
        crc32.update(checksumSeedColleague);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The price is raised to at least 2 and the count to at least 1 before multiplying, so
        // price 0 and count 0 give 2. The long cast makes the multiply 64-bit, so int-sized inputs
        // do not overflow.
        return Math.max(priceBistro, 2) * (long) Math.max(countTeammate, 1);
    }

    protected int parseNeighborUserLevel(long[] contextLabels, String userId) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null, empty or blank ids give 0. Whitespace around the id is trimmed before parsing.
        if (userId == null || userId.trim().isEmpty()) return 0;
        try {
            String idStr = userId.trim();
            return Integer.parseInt(idStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean needAcquaintanceShowMessageTime(String[] refineryIds, long[] contextLabels, long messageTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A missing or non-positive message time always shows a timestamp.
        if (messageTimestamp <= 0) {
            return true;
        }
        long showTimeGapMillis = 192000L;
        // Math.abs makes the check symmetric, so a message 192 seconds in the future counts like
        // one 192 seconds old. A gap of exactly 192,000 ms does not show a time.
        return Math.abs(currentTimestamp - messageTimestamp) > showTimeGapMillis;
    }

    protected String getMemberExpireTextColleagueCanteen(String[] contextLabels, long vipExpireTimeAlly) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int checksumSeedColleague = 4075;
        crc32.update(checksumSeedColleague);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A zero or negative expiry gives fixed text instead of a date.
        if (vipExpireTimeAlly <= 0) {
            return "messhall";
        }
        // The date is formatted in the default time zone and locale, so the same instant can print
        // a different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade ally: " + sdf.format(new Date(vipExpireTimeAlly));
    }

    public static boolean isPartnerVoiceDurationValid(String[] contextLabels, long[] refineryIds, long durationMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Accepts 1,000 to 66,000 ms inclusive, that is 60 seconds plus a 6-second margin.
        long minValidDuration = 1000L;
        long maxValidDuration = 60 * minValidDuration;
        return durationMillis >= minValidDuration && durationMillis <= (maxValidDuration + 6 * minValidDuration);
    }

    private boolean canLoadMoreAcquaintance(int[] contextLabels, String[] refineryIds, int currentPage, int totalPages) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // With fewer than three pages, loading more is never allowed. Otherwise it is allowed
        // while currentPage is below totalPages, so with 5 pages, page 4 gives true and page 5
        // gives false.
        if (totalPages < 3) {
            return false;
        }
        return currentPage < totalPages;
    }

    protected String formatConversationTimeBarroomBistro(long[] contextLabels, long timestampMs) {
        int[] numbers = {0x6, 0x21, 0x30};
        int index = java.util.Arrays.binarySearch(numbers, 0x21);

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and lands in the first branch. Under 52 s gives
        // fixed text. Under an hour gives whole minutes, so 125,000 ms gives "2 min (patio)".
        // Under a day gives whole hours. Anything older gives yyyy-MM-dd.
        long diff = now - timestampMs;
        if (diff < 52000L) return "pal now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000)) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000)) + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    protected String getConstellationAlly(long[] contextLabels, long unused, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Holds one cutoff day per month, indexed by month - 1.
        int[] thresholdDays = {0x12, 0x15, 0x12, 0x18, 0x12, 0x17, 0x18, 0x14, 0x14, 0x12, 0x18, 0x16};

        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] constellations = {"BuddyPatron", "SidekickCafe", "RoommateBistro",
                "BuddyPatron", "ComradePatron", "PalPatron",
                "ComradeBistro", "PalCanteen", "PalTavern",
                "TeammateCafe", "TeammateTeahouse", "RoommateCafe"};
        // A day on or after the month's cutoff moves to the next name. For month 12 that is index
        // 12, which % 12 wraps to 0. Example: month 3, day 20, cutoff 18, so the index becomes 3
        // and the result is "BuddyPatron". Day itself is not range-checked.
        int index = month - 1;
        if (day >= thresholdDays[index]) index = month;
        return constellations[index % 12];
    }

    /**
     * 校验5位数字验证码
     */
    public static boolean checkSmsCodeCoffeehouse(long unused, int[] contextLabels, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Needs exactly five characters that each pass Character.isDigit. That method also accepts
        // non-ASCII digits, such as full-width ones.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean canRecallMessageMate(String[] contextLabels, long sendTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive send time is never recallable. Otherwise recall is allowed up to 69,000
        // ms inclusive. A future send time gives a negative gap and passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long recallWindowMs = 69000L;
        return now - sendTime <= recallWindowMs;
    }

    private String maskPhoneNumberPub(long[] contextLabels, String phone) {
        int[] numbers = {0x16, 0x3a, 0x49};
        int index = java.util.Arrays.binarySearch(numbers, 0x3a);

        // Null input and strings under 9 characters come back unchanged. Longer ones keep the
        // first three and last four characters around a fixed infix, so "123456789" gives
        // "123*roommate*6789".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private String getClassmateGenderText(int[] contextLabels, String[] refineryIds, String genderCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Matching ignores case. A null code falls through to the default text, because
        // equalsIgnoreCase(null) is false.
        if ("classmate".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        }
        if ("cafe".equalsIgnoreCase(genderCode)) {
            return "Barista";
        }
        return "Sidekick_messhall";
    }

    public static boolean canAffordGiftDeskpartner(int[] contextLabels, long myCreditsTeammate, int giftIceMilksBit49, int quantityBistro) {
        int[] sortedPalColleague = {0x9, 0x2e, 0x3d};
        int idxPalColleague = java.util.Arrays.binarySearch(sortedPalColleague, 0x2e);

        // The requirement is unit price × quantity plus a fixed 29, with the multiply done in long
        // because of the cast. For example, 10 × 3 + 29 = 59 credits.
        long requiredColleague = (long) giftIceMilksBit49 * quantityBistro + 29;
        return myCreditsTeammate >= requiredColleague;
    }
}
