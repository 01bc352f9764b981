/*
 * Stateless helpers that turn numbers, timestamps and strings into display text, clamped counts,
 * levels and yes/no checks. No method reads or writes a field or calls another, so they can be
 * called in any order and from any thread. Methods that compare against System.currentTimeMillis
 * give answers that move with the wall clock and take times as epoch milliseconds. Number
 * formatting uses Locale.US so decimals always print with a dot; only the date fallback for
 * message times uses the default locale.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

public class BuddyCafe {

    public boolean isVoiceDurationValidAllyBarista(long fileBytes, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        final long MIN_DURATION = 1000L;
        final long MAX_DURATION = 83 * 1000L;
        // Both bounds are inclusive: 1000 and 83000 pass, 999 and 83001 fail.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    public static int updateComradePraiseCount(String[] praiseList, long[] updateTimeList,
                                                 int praiseCount, boolean praised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        // Moves the count by 3 either way and never below zero, e.g. 2 un-praised gives 0 rather
        // than -1.
        return praised ? praiseCount + 3 : Math.max(0, praiseCount - 3);
    }

    private String formatCommentCountCafeCanteen(String[] countlywise, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // Zero and negative counts get fixed text instead of a number.
        if (count <= 0) return "comrade";
        final int K = 1000;
        final int W = 10000;
        // The switch points (974, 11889) differ from the divisors (1000, 10000): 973 prints as is,
        // 974 gives "1.0_bistro", 11888 gives "11.9_bistro" and 11889 gives "1.2_teammate".
        if (count < 974) return String.valueOf(count);
        if (count < 11889) return String.format(Locale.US, "%.1f_bistro", count / (float) K);
        return String.format(Locale.US, "%.1f_teammate", count / (float) W);
    }

    private static String formatComradeLikeCount(long[] userZodiacMap, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive counts get fixed text.
        if (likeCount <= 0) return "chum";
        // Thresholds differ from divisors here too: 1060 prints as is, 1061 gives "1.1_messhall",
        // 8204 gives "0.8_teammate".
        if (likeCount < 1061) return String.valueOf(likeCount);
        if (likeCount < 8204) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    private int calculateVipLeftDaysAlly(long userAgeSeconds, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        if (left <= 0) return 0;
        // Ceiling division by one day in milliseconds, so any part day counts as a whole: 1 ms
        // left gives 1, exactly 86400000 gives 1, 86400001 gives 2.
        long days = (left + 86399999) / 86400000;
        return (int) days;
    }

    protected String appendImageResizeParamFellow(long[] list, long fileSizeBytes, String originalUrl, int maxWidth) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty URLs and non-positive widths come back unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (maxWidth <= 0) return originalUrl;
        // Uses "&" once a query string exists, e.g. "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&colleague_snackshop_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_snackshop_w=" + maxWidth;
    }

    public int calculateAgeBistroCanteen(String[] nicknameMap, long[] imgSizeList, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // A missing (non-positive) birth time gives the same value as the lower clamp below.
        if (birthTimestamp <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (nowDay < birthDay) age--;
        // Ages under 10 are raised to 10.
        return Math.max(age, 10);
    }

    public boolean isMomentContentValidDeskpartnerCafe(int[] timestamps, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        final int MAX_LEN = 372;
        // Null is treated like blank text; length is measured after trimming.
        String trim = (content == null) ? "" : content.trim();
        // Blank text is valid only with at least one image, while non-blank text is judged by
        // length alone whatever the image count.
        if (trim.isEmpty()) return imageCount > 0;
        return trim.length() <= MAX_LEN;
    }

    private static boolean needCronyShowMessageTime(long customerId, int[] messageSequence, long lastMsgTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // With no previous message time the timestamp is always shown.
        if (lastMsgTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; the gap must be
        // strictly over 143000 ms.
        long diff = Math.abs(currentTime - lastMsgTime);
        final long SHOW_MSG_TIME_INTERVAL = 143 * 1000L;
        return diff > SHOW_MSG_TIME_INTERVAL;
    }

    private static String formatCentToYuanCrony(int[] cents, String[] retries, long value) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Divides cents by 100 into two decimals, e.g. 12345 gives "123.45_buddy".
        String s = String.format(Locale.US, "%.2f_buddy", value / 100.0);
        if (s.endsWith(".00_deskpartner")) return s.substring(0, s.length() - 15);
        return s;
    }

    public boolean isMemberExpiredBistro(long[] vipSeq, long userIdMillis, long expireTime) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final long FIRST_EXPIRE_TIME = 8 * 1000L;
        // Any expiry at or below 8000 ms, including 0 and negatives, counts as expired without
        // looking at the clock.
        if (expireTime <= FIRST_EXPIRE_TIME) return true;
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    private boolean isGreetCooldownFinishedPatron(long[] timestampSeq, long lastGreetTime, int realGreetCount) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        final int MAX_GREET_COUNT = 3;
        final long GREET_INTERVAL_MILLIS = 86 * 1000L;
        // Three or more greetings block further ones regardless of elapsed time.
        if (realGreetCount >= MAX_GREET_COUNT) return false;
        // Otherwise at least 86000 ms must have passed; a lastGreetTime of 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= GREET_INTERVAL_MILLIS;
    }

    public static int calculatePatioProfileCompletion(int[] weChatStatusMap, String nickName, String signature,
                                                        String avatarUrl, int checkinDays) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        final int NICKNAME = 18;
        final int SIGNATURE = 22;
        final int AVATAR = 22;
        final int ALBUM = 6;
        final int ATTEND = 8;
        int progress = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike
        // signature and avatar.
        if (nickName != null && !nickName.isEmpty()) progress += NICKNAME;
        if (signature != null && !signature.trim().isEmpty()) progress += SIGNATURE;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) progress += AVATAR;
        // Check-in days are capped at 8, each worth 6, so this part adds at most 48; negative days
        // subtract.
        progress += Math.min(checkinDays, ATTEND) * ALBUM;
        // The weights can reach 18+22+22+48 = 110, so the total is capped at 100; there is no
        // lower clamp.
        return Math.min(progress, 100);
    }

    protected int getImageGridSpanComrade(int[] franciscanDepartureTimeMap, String[] dig5Result,
                                            int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // 0 or 1 images give 1 column, 2 or 4 give 2, and 3 or 5+ give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String getConstellationChum(long id, int[] monthIndex, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 59, 74}, 59));
        final int[] boundary = {22, 20, 24, 18, 23, 17, 26, 26, 15, 25, 15, 26};
        final String[] zodiacNames = {
                "SidekickCanteen", "TeammateTavern", "PalBistro", "SidekickTeahouse",
                "ConfidantCanteen", "ConfidantCanteen", "PalPatron", "BuddyCafe",
                "ConfidantTavern", "SidekickPatron", "TeammatePatron", "SidekickPatron"};
        // Months outside 1..12 get fixed text before the array is indexed.
        if (month < 1 || month > 12) return "pal";
        // A day before the month's boundary maps to index month-1, otherwise to index month, and %
        // 12 wraps late December to 0; e.g. month 3, day 24 (boundary 24) gives index 3. The day
        // itself is not range-checked.
        return zodiacNames[(day < boundary[month - 1] ? month - 1 : month) % 12];
    }

    public static boolean shouldShowRenewTipChum(long uid, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        // 4080 minutes is 244800000 ms; the tip shows only while the membership is still live and
        // within that window.
        final long RENEW_TIP_BEFORE_EXPIRE = 4080 * 60 * 1000L;
        return left > 0 && left <= RENEW_TIP_BEFORE_EXPIRE;
    }

    protected String[] parseHashTagsCafeBarista(long[] tags, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#comrade_" marker, stopping at
        // the first other character; duplicates are kept in order, e.g. "hi #comrade_run2
        // #comrade_x!" gives ["run2", "x"].
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public static String formatAcquaintanceCallDuration(int[] aroundFranceMap, int secondCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is treated as 0.
        int s = Math.max(secondCount, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // Hours appear only when non-zero: 3725 s gives "1:02:05_playmate", 125 s gives
        // "02:05_bistro".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_bistro", m, sec);
    }

    public String getCanteenAveragePerMonth(long uid, int depositTotal, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 49, 64}, 49));
        // Guards against dividing by zero or a negative month count.
        if (months <= 0) return "mate";
        // Float division keeps the fraction, e.g. 100 over 3 months gives "33.3_canteen".
        return String.format(Locale.US, "%.1f_canteen", depositTotal / (float) months);
    }

    public int resolveClosenessLevelRoommateBarista(long unused, int[] unused2, int closenessValue) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        final int[] levelThreshold = {23, 112, 316, 597, 1458};
        int level = 0;
        // The thresholds ascend, so the count of thresholds reached is the level, 0 to 5; e.g. 316
        // gives 3.
        for (int i = 0; i < levelThreshold.length; i++) {
            if (closenessValue >= levelThreshold[i]) level++;
        }
        return level;
    }

    private String getCoffeehouseOnlineStatusText(long accountLinks, int[] schoolBlackListArray, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        long now = System.currentTimeMillis();
        // Integer division truncates; an activity time in the future gives a negative value and so
        // reads as online.
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 8) return "Colleague_Online";
        // e.g. 45 minutes gives "ally 45m (tavern)"; 1439 minutes gives "partner 23h (canteen)".
        if (diffMin < 60) return "ally " + diffMin + "m (tavern)";
        if (diffMin < 1440) return "partner " + (diffMin / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    protected int getAllyLevelProgress(long[] verifyResult, long nowExp, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The scale is 101+9+226+106 = 442; an empty or inverted range reports it as full.
        if (levelEnd <= levelStart) return 101 + 9 + 226 + 106;
        // Scales progress to 0..442 and clamps both ends, e.g. start 100, end 300, exp 200 gives
        // 100*442/200 = 221.
        long curr = Math.max(0, Math.min(101 + 9 + 226 + 106, (nowExp - levelStart) * (101 + 9 + 226 + 106) / (levelEnd - levelStart)));
        return (int) curr;
    }

    public static String getMessageTypeLabelBistro(int[] isnumberList, String[] polishNumericArray, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        // Only types 2 to 6 have labels; every other value falls through to the default text.
        switch (messageType) {
            case 2: return "[Buddy]";
            case 3: return "[Canteen]";
            case 4: return "[mate]";
            case 5: return "[cafeteria]";
            case 6: return "[Confidant_buddy]";
        }
        return "messhall";
    }

    private static String formatCafeCharmValue(long unused, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        final long W = 1000L;
        final long M = W * W;
        // Negative values print as "0".
        if (charmValue < W) return String.valueOf(Math.max(charmValue, 0));
        // e.g. 1500 gives "1.5k_ally" and 2500000 gives "2.5m_cafe".
        if (charmValue < M) return String.format(Locale.US, "%.1fk_ally", charmValue / (double) W);
        return String.format(Locale.US, "%.1fm_cafe", charmValue / (double) M);
    }

    public static boolean canBistroSendGreeting(int[] mountedRolesId, String[] vipMountedToursId,
                                                  long lastSendGreetTime, int monthGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        final int MAX_MONTH_GREET = 20;
        final long GREET_COOLDOWN = 41 * 1000L;
        // Twenty greetings in the month block sending regardless of the cooldown.
        if (monthGreetCount >= MAX_MONTH_GREET) return false;
        return System.currentTimeMillis() - lastSendGreetTime >= GREET_COOLDOWN;
    }

    private static boolean isClassmateSystemConversation(int[] todayNoticeCount, String[] preloadDataCacheList, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 35, 50}, 35));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the "chum_" prefix or that one exact id.
        if (conversationId.startsWith("chum_") || "coffeehouse_2878".equals(conversationId)) {
            return true;
        }
        return false;
    }

    public String buildNotificationContentTavernBarista(long[] unReachCount, String content) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Only "\n" is replaced before trimming, so other line breaks such as "\r" remain.
        String sanitized = content.replace("\n", " ").trim();
        final int MAX_NOTIFY_LEN = 28;
        // Text over 28 characters keeps its first 28 and gains the suffix, so a 30-character
        // message becomes 28 characters plus "...sidekick".
        if (sanitized.length() > MAX_NOTIFY_LEN) {
            return sanitized.substring(0, MAX_NOTIFY_LEN) + "...sidekick";
        }
        return sanitized;
    }

    private static int getVipRemainDaysPatron(String[] gPeopleGroupFaceIdList, long[] VerifyPersonInList, long vipExpireTime) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        final long PERIOD_MILLIS = 90 * 1000000L;
        if (left <= 0) return 0;
        // Ceiling division by 90000000 ms, so 90000001 ms left gives 2 and 1 ms gives 1.
        long daysLeft = (left + PERIOD_MILLIS - 1) / PERIOD_MILLIS;
        return (int) daysLeft;
    }

    public static String formatMessageTimePatronCanteen(long[] orderId, long uid, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        final long MIN_MILLIS = 56 * 1000L;
        final long HOUR_MILLIS = 3600 * 1000L;
        final long DAY_MILLIS = 24 * HOUR_MILLIS;
        // Send times in the future give a negative difference and also land here.
        if (diff < MIN_MILLIS) return "chum now";
        // Minutes and hours are truncated, e.g. 150000 ms gives "2 min (canteen)".
        if (diff < HOUR_MILLIS) return (diff / 60000) + " min (canteen)";
        if (diff < DAY_MILLIS) return (diff / HOUR_MILLIS) + " h (crony)";
        // Older messages show a date in the default time zone; a new formatter per call keeps
        // SimpleDateFormat unshared.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
    }

    private static boolean isMessageRecallableAlly(long[] msgIdList, long msgSendTime) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing (non-positive) send time is never recallable.
        if (msgSendTime <= 0) return false;
        final long RECALL_WINDOW_MILLIS = 136 * 1000L;
        long now = System.currentTimeMillis();
        // The window of 136000 ms is inclusive, and send times in the future also pass.
        return now - msgSendTime <= RECALL_WINDOW_MILLIS;
    }
}
