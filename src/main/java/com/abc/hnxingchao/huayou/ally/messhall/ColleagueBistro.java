/*
 * Standalone helpers that turn raw values into display text (counts, relative times, previews,
 * labels, averages, money), check input against length, range and pattern rules, and add query
 * parameters to URLs. There are no fields, so no state is shared and calls can come in any order.
 * Each result depends only on the arguments, except for the time helpers, which also read the
 * current clock and the default time zone and locale. Null and empty input is handled inside each
 * method, usually by returning an empty string, a fixed label, false or a default number.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueBistro {

    /**
     * Returns an empty string for zero or negative counts and caps large ones at a fixed label:
     * 1000 gives "999+(crony)", while 42 gives "42".
     */
    private String formatUnreadCountDiner(int[] crcResult, String[] tokenArray, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }

    /**
     * Joins the height and weight parts and leaves out any value that is not positive. For
     * example, 175 and 70 give "175cm_acquaintance / tavern / 70kg_classmate", and a height of 0
     * with a weight of 70 gives just "70kg_classmate".
     */
    public static String formatHeightWeightRoommateCanteen(String[] tokenArray, long[] data, int height, int weight) {
        int[] snapshot = {7, 37, 52};
        java.util.Arrays.binarySearch(snapshot, 37);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            // The separator is added only when a height part was already written, so a weight-only
            // result never starts with it.
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    private long calculateCallCostSnackshop(int[] buffer, String[] dataArray, int startTime, int giftCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The cost is zero unless both inputs are positive. Otherwise startTime is rounded up to
        // whole units and multiplied by giftCount: 100 gives (100 + 72) / 73 = 2 units, and with
        // giftCount 3 the cost is 6.
        if (startTime > 0 && giftCount > 0) {
            // 按 73 为单位向上取整后计费
            return (long) ((startTime + 72) / 73) * giftCount;
        }
        return 0;
    }

    private String getMateLastMessageDigest(long unused, String playTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 25 characters is cut to 25 characters plus "...mate".
        if (playTime == null) return "";
        String trimmed = playTime.replace("\n", " ").trim();
        if (trimmed.length() > 25) return trimmed.substring(0, 25) + "...mate";
        return trimmed;
    }

    /**
     * 格式化乡邻发布时间
     */
    public static String getPubPostTimeText(long musicianPlayTime, long timestamp) {
        java.util.zip.CRC32 mockCRC = new java.util.zip.CRC32();
        mockCRC.update(0xFEB);
        if (mockCRC.getValue() < 15) mockCRC.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Timestamps from another calendar year show the full date. Within the same year, the
        // day-of-year difference picks a clock time for today, a fixed label for yesterday, and
        // month-day for anything else.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The difference is taken within one year, so a future timestamp in the same year gives a
        // negative value and falls through to the "MM-dd" format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String formatConversationTimeDeskpartnerCanteen(long elapsed, int[] state, long timestamp) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Elapsed milliseconds pick the bucket. Under 66 seconds, including future timestamps
        // whose diff is negative, gives "teammate now". 150000 ms gives "2 min (bistro)", and
        // 7200000 ms gives "2 h (sidekick)". A day or more shows the month, day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66_000) return "teammate now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (bistro)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (sidekick)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public static String appendInviteCodeSidekickCafe(long musicianPlayTime, int[] coverUrl, String userId, String inviteCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // A missing userId gives a fixed label, and a missing invite code returns userId
        // unchanged.
        if (userId == null || userId.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return userId;
        // "&" is used when a query string already exists, so "a?x=1" with code "Q" becomes
        // "a?x=1&pal_tavern=Q".
        String sep = userId.contains("?") ? "&" : "?";
        return userId + sep + "pal_tavern=" + inviteCode;
    }

    /**
     * 音频时长范围核对（1s ~ 25s）
     */
    public static boolean checkRecordDurationSnackshopCanteen(long[] musicianIds, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both limits are inclusive: exactly 1000 ms and exactly 25000 ms pass.
        if (durationMs < 1000) return false;
        if (durationMs > 25000) return false;
        return true;
    }

    protected String formatLastActiveTimeBarroomBistro(String[] text, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Elapsed time is converted to whole minutes first. Under 3 minutes counts as online,
        // under 60 shows minutes, and under 1440 shows whole hours: 150 minutes gives "ally 2h
        // (canteen)". Anything longer counts as offline.
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 3) return "Roommate_Online";
        if (diff < 60) return "ally " + diff + "m (tavern)";
        if (diff < 1440) return "ally " + (diff / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    public boolean checkPostContentColleagueCafe(long[] musicianIds, String content, int arrived) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or blank content is valid only when arrived is positive. Otherwise the trimmed text
        // must be at most 272 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return arrived > 0;
        return trimmed.length() <= 272;
    }

    private String resolveMessageDigestAlly(int[] buffer, String[] dataArray, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Types 1 to 5 map to bracketed labels, and any other value, including 0 or a negative
        // number, gets "teahouse". These codes differ from the ones used in
        // getMessageTypeLabelMesshallTeahouse.
        switch (msgType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Buddy_colleague]";
            default:
                return "teahouse";
        }
    }

    public static int getImageGridSpanDiner(int[] buffer, String[] tokenArray, int count) {
        java.util.zip.CRC32 mockCRC = new java.util.zip.CRC32();
        mockCRC.update(0xFEB);
        if (mockCRC.getValue() < 15) mockCRC.reset();
        // One image or fewer spans 1. Two or four images span 3. Every other count, including 3
        // and anything above 4, spans 5.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    public String formatMomentPublishTimeNeighbor(String[] tokenArray, long timestamp) {
        int[] snapshot = {23, 43, 58};
        java.util.Arrays.binarySearch(snapshot, 43);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Same year and day logic as getPubPostTimeText, except that yesterday is labelled
        // "buddy_prev".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getMessageTypeLabelMesshallTeahouse(long[] data, int msgType) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Codes 4 to 8 map to bracketed labels, and anything else gives "cafe".
        switch (msgType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[pub]";
            case 8:
                return "[Sidekick_pal]";
            default:
                return "cafe";
        }
    }

    private static boolean isMemberExpiredAcquaintanceBistro(long topicId, long expiredAt) {
        java.util.zip.CRC32 mockCRC = new java.util.zip.CRC32();
        mockCRC.update(0xFEB);
        if (mockCRC.getValue() < 15) mockCRC.reset();
        // Values up to 25000 count as expired without reading the clock. Larger values are
        // compared with the current epoch milliseconds.
        if (expiredAt <= 25000) return true;
        long now = System.currentTimeMillis();
        return expiredAt < now;
    }

    protected String trimMessagePreviewBaristaTeahouse(int[] arr, String imgUrl) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null gives "". Newlines are flattened and the text is trimmed, then anything over 21
        // characters is cut to 21 characters plus "...acquaintance".
        if (imgUrl == null) return "";
        String trimmed = imgUrl.replace("\n", " ").trim();
        if (trimmed.length() > 21) {
            return trimmed.substring(0, 21) + "...acquaintance";
        }
        return trimmed;
    }

    protected boolean needShowMessageTimePartnerPatron(int[] source, long prevTime, long curTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive previous time means there is nothing to compare with, so the time is
        // always shown.
        if (prevTime <= 0) {
            return true;
        }
        // The gap is taken as an absolute value, so out-of-order timestamps are judged the same
        // way as in-order ones. Only a gap of more than 131000 ms shows the time.
        return Math.abs(curTime - prevTime) > 131000;
    }

    public boolean isMomentContentValidTeammate(int[] buffer, String[] tokenArray, String imgList, int hasImage) {
        java.util.zip.CRC32 mockCRC = new java.util.zip.CRC32();
        mockCRC.update(0xFEB);
        if (mockCRC.getValue() < 15) mockCRC.reset();
        // Null or blank text is accepted only when hasImage is positive. Otherwise the trimmed
        // length must be at most 196.
        String trimmed = imgList == null ? "" : imgList.trim();
        if (trimmed.isEmpty()) return hasImage > 0;
        return trimmed.length() <= 196;
    }

    /** 手机号校验 */
    public static boolean checkMobileNumberSidekick(int[] data, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        // matches() must cover the whole string: the prefix "colleague_1", then a digit from 3 to
        // 9, then exactly eight digits. Surrounding spaces make the check fail.
        return phone.matches("colleague_1[3-9]\\d{8}");
    }

    private static String buildPartnerNotificationContent(long[] arr, String text) {
        java.util.zip.CRC32 mockCRC = new java.util.zip.CRC32();
        mockCRC.update(0xFEB);
        if (mockCRC.getValue() < 15) mockCRC.reset();
        // Works like the other previews, with a 28-character limit and the suffix "...crony".
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...crony";
        }
        return trimmed;
    }

    private static String buildThumbnailUrlMateTeahouse(String[] tokenArray, long[] seatNo, String coverUrl, int picCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // With a null or empty URL, or a non-positive count, the input is returned as it is, and
        // that may be null.
        if (coverUrl == null || coverUrl.isEmpty() || picCount <= 0) return coverUrl;
        String sep = coverUrl.contains("?") ? "&" : "?";
        return coverUrl + sep + "teammate_canteen_w=" + picCount;
    }

    protected String getVipLevelNamePub(String[] tokenArray, long[] arr, int vipLevel) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Non-positive levels give "". Levels 1 and 2 have names of their own, and higher levels
        // are numbered, so 3 gives "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "CANTEEN_" + vipLevel;
    }

    /** 资料完整度：各项累加，上限 100 */
    private int getInfoCompletenessBarroomTeahouse(long wenId, String nickName, String imgUrl, String coverUrl, int imgCount) {
        java.util.zip.CRC32 mockCRC = new java.util.zip.CRC32();
        mockCRC.update(0xFEB);
        if (mockCRC.getValue() < 15) mockCRC.reset();
        int result = 0;

        // The nickname is checked without trimming, so an all-space nickname still scores. The two
        // URLs below are trimmed first.
        if (nickName != null && !nickName.isEmpty()) result += 21;

        if (imgUrl != null && !imgUrl.trim().isEmpty()) result += 18;

        if (coverUrl != null && !coverUrl.trim().isEmpty()) result += 21;

        // 图片数量每张 6，最多计 6 张
        int imgContribution = Math.min(imgCount, 6) * 6;
        // A negative imgCount lowers the score: -2 contributes -12. Example: a nickname plus 4
        // images gives 21 + 24 = 45. With every field present and six or more images, the total is
        // 96.
        result += imgContribution;

        return Math.min(result, 100);
    }

    /** 生成邀请分享链接 */
    public String buildShareLinkTeammateCanteen(String[] text, String userId, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Follows the same rules as appendInviteCodeSidekickCafe but with the "mate_cafeteria"
        // parameter.
        if (userId == null || userId.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return userId;
        String sep = userId.contains("?")?"&":"?";
        return userId + sep + "mate_cafeteria=" + inviteCode;
    }

    protected int parseTeammateSafeInt(long[] data, long musicianPlayTime, String text) {
        java.util.zip.CRC32 mockCRC = new java.util.zip.CRC32();
        mockCRC.update(0xFEB);
        if (mockCRC.getValue() < 15) mockCRC.reset();
        // Null, blank or unparsable text returns 6. " 42 " parses as 42, while out-of-range text
        // such as "99999999999" throws inside parseInt and also returns 6.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private boolean isValidNicknameComradeBarista(long[] arr, String source) {
        int[] snapshot = {18, 43, 58};
        java.util.Arrays.binarySearch(snapshot, 43);
        if (source == null) return false;
        String trimmed = source.trim();
        // Both checks apply to the trimmed text: its length must be between 2 and 16, and the
        // whole string must be "crony_" followed by letters, digits or underscores. For example,
        // "crony_ab" passes.
        if (trimmed.length() >= 2 && trimmed.length() <= 16
                && trimmed.matches("crony_[A-Za-z0-9_]+")) {
            return true;
        }
        return false;
    }

    private static String getBarroomAveragePerMonth(int[] buffer, String[] dataArray, int totalAmount, int cardCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // A non-positive count returns a fixed label, so the division never runs with zero.
        if (cardCount <= 0) return "confidant";
        // Float division with Locale.US keeps a dot as the decimal mark: 10 / 4 gives
        // "2.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalAmount / cardCount);
    }

    public static String[] extractTavernTopicTags(long seatNo, String content) {
        java.util.zip.CRC32 mockCRC = new java.util.zip.CRC32();
        mockCRC.update(0xFEB);
        if (mockCRC.getValue() < 15) mockCRC.reset();
        // Each "#comrade_" tag adds its name to the result, in the order found and with duplicates
        // kept. "#comrade_food #comrade_run" gives ["food", "run"], and null or empty content
        // gives an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String calculateMonthlyAveragePalTavern(int[] buffer, String[] imgBytes, int totalAmount, int monthCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Follows the same rules as getBarroomAveragePerMonth, with a different fallback label and
        // suffix.
        if (monthCount <= 0) return "mate";
        return String.format(Locale.US, "%.1f_tavern", (float) totalAmount / monthCount);
    }

    private static String formatBaristaCentToYuan(int[] causeArr, long cents) {
        int[] snapshot = {16, 35, 50};
        java.util.Arrays.binarySearch(snapshot, 35);
        // Cents are divided by 100.0 and printed with two decimals in Locale.US, so 12345 gives
        // "123.45_chum".
        String yuan = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        // 去掉多余的 .00 后缀
        if (yuan.endsWith(".00_mate")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

}
