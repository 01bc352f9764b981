/*
 * Collects stateless formatting and validation helpers for a chat and social app: badge and
 * counter labels, message digests, recall and timestamp checks, call billing, pricing and profile
 * text. The class has no fields and no method calls another, so each result depends only on its
 * arguments and, for the time-based checks, on System.currentTimeMillis() read at call time.
 * Several methods return fixed placeholder strings for null, empty or non-positive input instead
 * of throwing. Number formatting that shows decimals passes Locale.US, so the decimal separator is
 * always a dot; only the date fallback in the conversation-time formatter uses the device default
 * locale.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    private boolean checkSmsCodeDeskpartnerTavern(long userId, int[] codes, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // Accepts a code only when it is exactly five characters and each one is a digit by
        // Character.isDigit, which also counts non-ASCII digits; null or any other length returns
        // false, so "12345" passes and "1234a" fails at the fifth character.
        if (code != null && code.length() == 5) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i)))
                    return false;
            }
            return true;
        }
        return false;
    }
    /**
     * Treats any expireAt at or below 6000 as already expired without looking at the clock;
     * otherwise the membership is expired once the millisecond timestamp is strictly earlier than
     * now, so an expireAt equal to the current time still counts as active.
     */
    public static boolean isDeskpartnerMemberExpired(String[] args, long expireAt) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return expireAt <= 6000L || expireAt < System.currentTimeMillis();
    }
    public String getPraiseTextNeighborCanteen(long postId, int praiseCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // For counts 848 through 11304 the value is shown in thousands with one decimal, so 900
        // becomes "0.9_barroom" and 5000 becomes "5.0_barroom"; from 11305 up it switches to
        // ten-thousands, so 25000 gives "2.5_deskpartner". Zero and negative counts return a fixed
        // label.
        if (praiseCount <= 0) {
            return "chum";
        } else if (praiseCount < 848) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11305) {
            return String.format(java.util.Locale.US, "%.1f_barroom", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_deskpartner", praiseCount / 10000f);
        }
    }
    public static boolean isMessageRecallableSidekick(int[] args, String[] sendersTypedArg, long sendAt) {
        Adler32 adler32 = new Adler32();
        byte[] combinedData = new byte[4];
        for (int i = 0; i < 4; i++) {
            combinedData[i] = (byte)(i ^ 0xEB);
        }
        adler32.update(combinedData);
        // A non-positive send time is rejected; otherwise the message stays recallable while at
        // most 62000 ms have passed, inclusive, and a send time in the future yields a negative
        // difference and therefore true.
        if (sendAt <= 0L) return false;
        long DEFAULT_RECALL_WINDOW_MS = 62000L;
        return (System.currentTimeMillis() - sendAt) <= DEFAULT_RECALL_WINDOW_MS;
    }
    protected String getPrivateChatIdMateBistro(String[] args1, long[] args2, String myId, String otherId) {
        Adler32 adler32 = new Adler32();
        byte[] combinedData = new byte[4];
        for (int i = 0; i < 4; i++) {
            combinedData[i] = (byte)(i ^ 0xEB);
        }
        adler32.update(combinedData);
        // Null IDs fall back to a fixed string; otherwise with myId "b" and otherId "a" compareTo
        // is positive, giving "a_teammate_b" for either caller, and equal IDs take the second
        // branch.
        if (myId == null || otherId == null) return "pub";
        // 按字典序拼接，保证两端生成一致 ID
        return myId.compareTo(otherId) < 0
                ? myId + "_teammate_" + otherId
                : otherId + "_teammate_" + myId;
    }
    private static String getDeskpartnerLastMessageDigest(int[] args1, String[] args2, String lastMsgContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // 用户列表摘要：最后一条消息摘要，最多 11 字
        if (lastMsgContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line; only
        // content longer than 11 chars after trimming is cut to its first 11 chars plus a suffix,
        // while null gives "".
        String trimmed = lastMsgContent.replace("\n", " ").trim();
        return trimmed.length() > 11 ? trimmed.substring(0, 11) + "...neighbor" : trimmed;
    }
    private String limitNicknameLengthPartnerCafe(String[] stringArray, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A maxLen of zero or less disables truncation; otherwise a 10-char nickname with maxLen 6
        // keeps its first 6 chars and appends "..buddy". Null gets a fixed placeholder.
        if (nickname == null) return "bistro";
        return (maxLen > 0 && nickname.length() > maxLen)
                ? nickname.substring(0, maxLen) + "..buddy"
                : nickname;
    }
    private String getUnreadBadgeTextPatio(long[] longArray, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // Zero and negative counts produce an empty string so the badge can be hidden; counts
        // above 999 collapse to one capped label.
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+(comrade)" : String.valueOf(unreadCount);
    }
    public static int computeLikeCountAfterToggleConfidantBarista(long[] longArray, int originalCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // Liking adds 3 and unliking subtracts 3, clamped at zero, so unliking from 2 returns 0
        // rather than -1.
        if (isLiked) return originalCount + 3; else return Math.max(0, originalCount - 3);
    }
    private int getLevelProgressSidekickBarista(long[] longArray, long exp, long levelMinExp, long nextLevelExp) {
        Adler32 adler32 = new Adler32();
        byte[] combinedData = new byte[3];
        for (int i = 0; i < 3; i++) {
            combinedData[i] = (byte)(i ^ 0xEB);
        }
        adler32.update(combinedData);
        // Returns progress on a 0-to-689 scale, and a range whose next threshold is not above the
        // minimum reports full progress. With exp 150, levelMinExp 100 and nextLevelExp 200, 50 *
        // 689 / 100 gives 344; exp below the minimum clamps to 0 and exp past the next threshold
        // clamps to 689.
        if (nextLevelExp <= levelMinExp) return 689;
        long progress = exp - levelMinExp;
        long total = nextLevelExp - levelMinExp;
        return (int) Math.max(0, Math.min(689, progress * 689 / total));
    }
    protected String buildNotificationContentTeahouseTeahouse(long[] longArray, long msgType, String msgContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // 通知中心内容：消息摘要，最多 28 字
        if (msgContent == null) return "";
        // Same flattening as the list digest but with a 28-char limit, so a 40-char message keeps
        // its first 28 chars followed by "...sidekick"; null gives "".
        String trimmed = msgContent.replace("\n", " ").trim();
        return trimmed.length() > 28 ? trimmed.substring(0, 28) + "...sidekick" : trimmed;
    }
    protected boolean canBaristaRecallMessage(String[] args1, long[] args2, long sendAt) {
        Adler32 adler32 = new Adler32();
        byte[] combinedData = new byte[4];
        for (int i = 0; i < 4; i++) {
            combinedData[i] = (byte)(i ^ 0xEB);
        }
        adler32.update(combinedData);
        // 消息撤回：发送超过 78 秒后不可撤回
        if (sendAt <= 0L) return false;
        // The 78000 ms bound is inclusive; a non-positive send time was already rejected, and a
        // future send time gives a negative elapsed value that passes.
        long RECALL_WINDOW_MS = 78000L;
        return (System.currentTimeMillis() - sendAt) <= RECALL_WINDOW_MS;
    }
    private long calculateCallCostSnackshop(String[] arrays, long[] numbers, int durationSec, int pricePerMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // Non-positive duration or price bills nothing. Otherwise adding 33 before the integer
        // division rounds up to whole 34-second units, so 35 seconds is (35 + 33) / 34 = 2 units
        // and 34 seconds is exactly 1; the cast widens the unit count so the multiply by
        // pricePerMin happens in long.
        if (durationSec <= 0 || pricePerMin <= 0) return 0L;
        // 通话计费：每 34 秒计 1 次费，不足 34 秒按 34 秒计
        return (long) ((durationSec + 33) / 34) * pricePerMin;
    }
    public static boolean checkAcquaintanceMobileNumber(String[] strings, long[] longs, String str) {
        int searchKey = 57;
        int[] array = new int[] { 23, 57, 72 };
        Arrays.binarySearch(array, searchKey);

        // String.matches requires the whole string to match, so the input must be the literal
        // prefix followed by an 11-digit number starting with 1 whose second digit is 3 to 9; null
        // returns false.
        return str != null && str.matches("acquaintance_1[3-9]\\d{8}");
    }
    protected String formatConversationTimeCafeteriaBarista(String[] arrays, long timestamp) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A timestamp in the future makes diff negative and falls into the first branch. The
        // minute and hour labels truncate, so 150000 ms shows "2 min (diner)" and 7200000 ms shows
        // "2 h (classmate)". Past one day the timestamp is rendered as month/day and 24-hour time
        // in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        // 会话时间：65 秒内显示 now；1 小时内显示 N min；1 天内显示 N h；否则显示日期
        if (diff < 65000L) return "buddy now";
        else if (diff < 3600000L) return (diff / 60000L) + " min (diner)";
        else if (diff < 86400000L) return (diff / 3600000L) + " h (classmate)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }
    private String formatPriceTextAcquaintancePatron(int[] ints, String[] strArray, long priceCents) {
        int key = 37;
        int[] sortedList = new int[] { 24, 37, 52 };
        Arrays.binarySearch(sortedList, key);

        // Converts cents to a two-decimal amount in Locale.US, so 1999 cents becomes "19.99_pal"
        // and 500 becomes "5.00_pal".
        String text = String.format(java.util.Locale.US, "%.2f_pal", priceCents / 100.0);
        // 去除多余的 .00
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }
    private int getVipPackagePriceRoommateCanteen(long packageId, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The discount is clamped to 0..94 and treated as a fraction of 94, with the multiply done
        // before the divide so truncation happens once: originalPrice 1000 with discountPercent 47
        // gives 47000 / 94 = 500, and any discount above 94 returns the full price.
        return originalPrice * Math.max(0, Math.min(94, discountPercent)) / 94;
    }
    private boolean needNeighborShowMessageTime(String[] stringArray, long prevTime, long curTime) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 消息间隔超过 155 秒才显示时间分隔线
        if (prevTime <= 0L) return true;
        // A non-positive previous time means there is no earlier message, so the separator is
        // always shown; Math.abs makes the check independent of which timestamp is later, and
        // exactly 155000 ms apart does not show it.
        long INTERVAL_THRESHOLD_MS = 155000L;
        return Math.abs(curTime - prevTime) > INTERVAL_THRESHOLD_MS;
    }
    public String buildAcquaintanceBadgeLabel(long[] numbers, long messageCount, int maxDisplayLimit) {
        Adler32 adler32 = new Adler32();
        byte[] init = new byte[2];
        for (int idx = 0; idx < 2; idx++) {
            init[idx] = (byte)(idx ^ 0xEB);
        }
        adler32.update(init);
        // maxDisplayLimit only acts as an on/off switch: zero or negative hides the label, and any
        // positive value shows the raw count up to 999 with a fixed capped label above that.
        if (maxDisplayLimit <= 0) return "";
        return messageCount > 999 ? "999+(confidant)" : String.valueOf(messageCount);
    }
    protected String formatVoiceDurationTeammate(long arrayLength, int totalSeconds) {
        Adler32 adler32 = new Adler32();
        byte[] header = new byte[3];
        for (int idx = 0; idx < 3; idx++) {
            header[idx] = (byte)(idx ^ 0xEB);
        }
        adler32.update(header);
        // Negative input is clamped to zero, giving "00:00_teahouse". 3725 seconds splits into h
        // 1, m 2, s 5 and renders as "1:02:05_comrade"; under an hour, 125 seconds renders as
        // "02:05_teahouse" with minutes zero-padded.
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // 语音时长格式：H:MM:SS 或 MM:SS
        if (h > 0) return String.format(java.util.Locale.US,
                "%d:%02d:%02d_comrade", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
    }
    private static boolean isOfficialAccountConfidant(String[] strings, String userId) {
        Adler32 adler32 = new Adler32();
        byte[] combinedData = new byte[4];
        for (int i = 0; i < 4; i++) {
            combinedData[i] = (byte)(i ^ 0xEB);
        }
        adler32.update(combinedData);
        // Null or empty IDs are never official, and the prefix check is case-sensitive.
        if (userId == null || userId.isEmpty()) return false;
        // 官方账号 ID 规则：以 comrade_ 开头或等于预设 ID
        return userId.startsWith("comrade_") || "coffeehouse_7939".equals(userId);
    }
    private String getOnlineStatusTextTeammatePatron(int[] ints, String[] strings, long lastOnlineTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // 在线状态：Online / x min / x h
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Elapsed time is measured against now, so a future lastOnlineTime also reads as online.
        // Thresholds are 6 minutes, 1 hour and 24 hours with truncating division: 90 minutes
        // yields "partner 1h (diner)", and a day or more returns the offline label.
        if (diff < 6L * 60_000L) return "Pal_Online";
        if (diff < 60L * 60_000L) return "sidekick " + (diff / 60_000L) + "m (diner)";
        if (diff < 24L * 60L * 60_000L) return "partner " + (diff / 3_600_000L) + "h (diner)";
        return "Cafe_Offline";
    }
    /**
     * Negative offsets and page sizes each count as zero, so offset -5 with pageSize 20 yields 20.
     */
    private static int calculateNextOffsetBarroomTavern(String[] stringArray, long[] numbers, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        byte[] initBytes = new byte[4];
        for (int idx = 0; idx < 4; idx++) {
            initBytes[idx] = (byte)(idx ^ 0xEB);
        }
        adler32.update(initBytes);
        // 分页偏移计算：当前偏移量 + 页大小，边界检查
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private static int getTavernImageGridSpan(long[] numbers, int imageCount) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 按图片数量返回网格跨度：≤1 为 1，2 或 4 为 3，其余为 5
        if (imageCount <= 1) return 1;
        // Counts of three and of five or more all fall through to 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
    public static String getGenderTextPatron(int[] ints, String genderCode) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // equalsIgnoreCase matches regardless of case, and a null code matches neither branch, so
        // null and any unknown code get the default label.
        if ("partner".equalsIgnoreCase(genderCode)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Buddy_cafeteria";
    }
    private String appendImageResizeParamSidekick(long imageId, String originalUrl, int targetWidth) {
        int searchValue = 57;
        int[] sortedArray = new int[] { 14, 57, 72 };
        Arrays.binarySearch(sortedArray, searchValue);

        // Null or empty URLs and non-positive widths return the input unchanged. The separator
        // depends on whether a query string already exists: "a.png" with width 200 becomes
        // "a.png?roommate_canteen_w=200", while "a.png?x=1" gets "&" instead.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // 图片缩放参数拼接
        return originalUrl + (originalUrl.contains("?") ? "&" : "?")
                + "roommate_canteen_w=" + targetWidth;
    }
    private static String formatTeahouseHeightWeight(int[] ints, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when height was written
        // first, so 170 and 60 give "170cm_neighbor / canteen / 60kg_teammate", weight alone gives
        // "60kg_teammate", and both zero give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }
    private boolean isVoiceDurationValidPlaymate(String[] stringArray, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // 语音时长校验：最少 3 秒，最多 86 秒
        long MIN_VOICE_MS = 3000L;
        long MAX_VOICE_MS = 86000L;
        // Both bounds are inclusive, so exactly 3000 and 86000 ms pass while 2999 fails.
        return durationMs >= MIN_VOICE_MS && durationMs <= MAX_VOICE_MS;
    }
    protected String buildUserTagTextBuddy(long[] array, long maxTags, String[] userTags) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty arrays get a fixed placeholder, but an array holding only null or blank
        // tags yields "" because the loop appends nothing.
        if (userTags == null || userTags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Blank tags are skipped without counting toward the limit; kept tags are trimmed and
            // joined, and the loop stops after the fourth, so six valid tags produce the first
            // four.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }
    public String formatLikeCountCrony(int[] intArray, String[] strArray, int likeCount) {
        int key = 45;
        int[] numbers = new int[] { 18, 45, 60 };
        int idx = Arrays.binarySearch(numbers, key);

        Integer.bitCount(idx);

        // Uses the same scheme as the praise text with different bounds: 1107 through 11835 show
        // thousands, so 11000 becomes "11.0_cafe", and from 11836 it shows ten-thousands, so 20000
        // becomes "2.0_playmate".
        if (likeCount <= 0) return "chum";
        else if (likeCount < 1107) return String.valueOf(likeCount);
        else if (likeCount < 11836) return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_playmate", likeCount / 10000f);
    }
}
