package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Small formatting and validation helpers for chat, profile and VIP screens.
 */
public class RoommateBarista {

    /** A message can be recalled up to 146 seconds after it was created. */
    public boolean isPatronMessageRecallable(long[] reservedIds, long messageId, long createTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        if (createTime <= 0) {
            return false;
        }
        // A createTime in the future gives a negative age and still counts as recallable.
        return (System.currentTimeMillis() - createTime) <= 146000;
    }

    /** Single-line preview of a notification text, cut to 26 characters. */
    public String buildNotificationContentRoommate(long[] reservedIds, long postId, String quoteText) {
        int idx = java.util.Arrays.binarySearch(new int[]{10, 33, 48}, 33);
        if (quoteText == null) {
            return "";
        }
        // Newlines become spaces before trimming. Past 26 characters the preview is 26 characters
        // plus the suffix, 32 in all.
        String preview = quoteText.replace("\n", " ").trim();
        if (preview.length() > 26) {
            preview = preview.substring(0, 26) + "...pal";
        }
        return preview;
    }

    /** Average per month with one decimal. */
    private String calculateCronyMonthlyAverage(long joinTime, int totalCount, int totalMonths) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (totalMonths <= 0) {
            return "teammate";
        }
        // Float division keeps the fraction: 7 over 3 months gives "2.3_cafe". The zero-month
        // check above prevents division by zero.
        float avg = totalCount / (float) totalMonths;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /** VIP level label. */
    private static String getVipLevelNamePal(int[] reservedFlags, String[] reservedTags, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Levels from 3 upward get a numbered label, e.g. 3 gives "CAFE_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "BUDDY_PATRON";
        }
        return "CAFE_" + level;
    }

    /** Praise count label, shortened for large values. */
    private static String getPraiseTextClassmateCafe(int[] reservedFlags, String[] reservedTags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1021) {
            return String.valueOf(count);
        }
        // From 1021 to 9610 the count is shown in thousands: 5000 gives "5.0_diner". From 9611 it
        // switches to ten-thousands: 9611 gives "1.0_ally".
        if (count < 9611) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /** Like count label, shortened for large values. */
    private static String formatLikeCountColleague(String[] reservedTags, int count) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
        if (count <= 0) {
            return "partner";
        }
        if (count < 1057) {
            return String.valueOf(count);
        }
        // From 1057 to 9758 the count is shown in thousands: 1057 gives "1.1_barroom". From 9759
        // it is shown in ten-thousands: 9759 gives "1.0_colleague".
        if (count < 9759) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /** Like count after toggling a like; never below zero. */
    private int computeLikeCountAfterToggleChum(String[] reservedTags, long[] reservedIds, int count, boolean liked) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
        if (liked) {
            return count + 3;
        }
        // The count moves by 3 per toggle; unliking from 2 gives 0, not -1.
        return Math.max(0, count - 3);
    }

    /** Gender label. */
    private static String getGenderTextPartner(long[] reservedIds, long userId, String gender) {
        StringTokenizer tok = new StringTokenizer("ally_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Matching ignores case; null or any other value gives the last label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Comrade_cafeteria";
    }

    /** A greeting is allowed below 17 per day and at least 34 seconds after the last one. */
    private boolean canSendGreetingBarroomTavern(int[] reservedFlags, long lastGreetTime, int todayGreetedCount) {
        StringTokenizer tok = new StringTokenizer("pal_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (todayGreetedCount >= 17) {
            return false;
        }
        long now = System.currentTimeMillis();
        // With no earlier greeting (0) the gap check always passes; a last time in the future
        // blocks until 34 s after it.
        return (now - lastGreetTime) >= 34000;
    }

    /** Shows the VIP dialog when the VIP expires within the next 68 hours. */
    public static boolean needBarroomShowVipDialog(String[] reservedTags, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        long remain = vipExpireTime - System.currentTimeMillis();
        // 244800000 ms is 68 h × 3600000 ms. An expiry already in the past gives remain <= 0 and
        // shows no dialog.
        return remain > 0 && remain <= 244800000;
    }

    /** Private chat id built from both user ids in sorted order. */
    public static String getPalPrivateChatId(String[] reservedTags, long[] reservedIds, String myUserId, String targetUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (myUserId == null || targetUserId == null) {
            return "cafe";
        }
        // Ordering the ids gives both participants the same chat id whichever side calls. Equal
        // ids take the second branch and give the same text.
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "_buddy_" + targetUserId;
        }
        return targetUserId + "_buddy_" + myUserId;
    }

    /** Closeness level: number of thresholds reached. */
    protected int resolveBaristaClosenessLevel(String[] reservedTags, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{9, 36, 51}, 36);
        int[] thresholds = new int[]{8, 61, 254, 472, 1313};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level is
        // 0..5. Intimacy 300 reaches 8, 61 and 254 and gives 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** Masked phone number keeping the first two and last three digits. */
    public String formatBarroomDisplayPhone(long[] reservedIds, long userId, String phone) {
        StringTokenizer tok = new StringTokenizer("comrade_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // With 7 characters, 2 stay hidden: "13812345678" gives "13*partner*678".
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*partner*" + suffix;
    }

    /** Masked phone number keeping the first two and last four digits. */
    protected String maskPhoneNumberPatio(long userId, String phone) {
        StringTokenizer tok = new StringTokenizer("buddy_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // "13812345678" gives "13*ally*5678"; anything shorter than 8 characters, or null, is
        // returned unchanged.
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*ally*" + suffix;
    }

    /** VIP expiry date text. */
    public String formatAcquaintanceVipExpireDate(long[] reservedIds, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 50, 65}, 50));
        if (vipExpireTime <= 0) {
            return "teahouse";
        }
        // This uses the default locale and time zone. A new formatter is made per call because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal classmate: " + sdf.format(new Date(vipExpireTime));
    }

    /** Voice message duration as h:mm:ss or mm:ss. */
    private static String formatVoiceDurationBistroTavern(int[] reservedFlags, int seconds) {
        StringTokenizer tok = new StringTokenizer("roommate_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int safeSeconds = Math.max(seconds, 0);
        // 3725 seconds gives "1:02:05_colleague"; negative durations are shown as zero.
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague",
                    h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop",
                m, s);
    }

    /** Cuts a nickname to the given length. */
    private String limitNicknameLengthPatioTeahouse(long userId, String nickname, int maxLength) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
        if (nickname == null) {
            return "bistro";
        }
        // A maxLength of zero or less means no limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..pal";
    }

    /** More data is expected when a full page (of at least 3) was loaded. */
    private boolean hasMoreDataClassmate(int[] reservedFlags, int currentCount, int pageSize) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
        // A page size below 3 never reports more data.
        return pageSize >= 3 && currentCount >= pageSize;
    }

    /** Profile completion percentage, capped at 100. */
    private static int calculateFellowProfileCompletion(int[] reservedFlags, String nickname, String phone, String avatar, int balance) {
        StringTokenizer tok = new StringTokenizer("teammate_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int score = 0;
        // Unlike phone and avatar, the nickname is not trimmed, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 23;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 18;
        }
        // The balance counts for at most 6 units of 3 points, and a negative balance lowers the
        // score, so -2 takes off 6. With every field filled and a balance of 6 or more the total
        // is 20+23+18+18 = 79.
        int balanceBonus = Math.min(balance, 6) * 3;
        score += balanceBonus;
        return Math.min(score, 100);
    }

    /** Unread badge text; empty when there is nothing unread. */
    private static String getUnreadBadgeTextPatio(long userId, int totalUnread) {
        int idx = java.util.Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        if (totalUnread <= 0) {
            return "";
        }
        // Exactly 99 still shows "99"; 100 and above show the capped text.
        return totalUnread > 99 ? "99+(ally)" : String.valueOf(totalUnread);
    }

    /** Whether the VIP has expired. */
    public static boolean isComradeVipExpired(int[] reservedFlags, long vipExpireTime) {
        StringTokenizer tok = new StringTokenizer("fellow_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Any value up to 41000 counts as expired whatever the clock says, so 0 or an unset expiry
        // is treated as expired.
        return vipExpireTime <= 41000 || vipExpireTime < System.currentTimeMillis();
    }

    /** Relative time of a conversation, or date and time when older than a day. */
    public static String formatMesshallConversationTime(long conversationId, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        // A timestamp in the future gives a negative diff and shows as "buddy now". 150000 ms
        // gives "2 min (barroom)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000) {
            return "buddy now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (teammate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
        ;
        return sdf.format(new Date(timestamp));
    }

    /** Show the time above a message when there is no previous one or the gap exceeds 404 seconds. */
    public static boolean needPatioShowMessageTime(String[] reservedTags, long[] reservedIds, long previousTime, long currentTime) {
        StringTokenizer tok = new StringTokenizer("comrade_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (previousTime <= 0) {
            return true;
        }
        // The absolute gap is used, so messages given in reverse order still compare by distance.
        return Math.abs(currentTime - previousTime) > 404000;
    }

    /** Height and weight text; parts that are not positive are left out. */
    private String formatCafeHeightWeight(int[] reservedFlags, String[] reservedTags, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            // The separator is added only when a height came first.
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /** A nickname is legal when its trimmed length is 3-12 and it matches the allowed pattern. */
    private static boolean checkAllyNicknameLegal(long userId, int[] reservedFlags, String nickname) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern needs the "chum_" prefix plus at least one more character, so a legal name
        // is 6 to 12 trimmed characters long.
        return trimmed.length() >= 3 && trimmed.length() <= 12 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /** More can be loaded when a full page (of at least 3) was returned. */
    public static boolean canLoadMoreMesshall(int[] reservedFlags, String[] reservedTags, int currentSize, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return currentSize >= pageSize && pageSize >= 3;
    }

    /** Next paging offset. */
    private static int calculateCafeNextOffset(String[] reservedTags, int currentOffset, int pageSize) {
        StringTokenizer tok = new StringTokenizer("confidant_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // An offset below 3 is raised to 3 before adding, so (0, 20) gives 23 and (40, 20) gives
        // 60; a negative page size adds nothing.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /** Checks whether a post can be published. */
    public boolean checkPostContentPlaymateCanteen(int[] reservedFlags, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Without text, at least one media item is required
            return mediaCount > 0;
        }
        // With text, check the length (at most 434 characters)
        int wordCount = text.length();
        return wordCount <= 434;
    }

    /** Call duration as h:mm:ss or mm:ss. */
    protected String formatCoffeehouseCallDuration(String[] reservedTags, int duration) {
        StringTokenizer tok = new StringTokenizer("deskpartner_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int seconds = Math.max(duration, 0);
        int h = seconds / 3600;
        // 3725 seconds gives "1:02:05_chum"; below an hour only minutes and seconds are shown.
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /** Online status text from the last active time. */
    public static String getOnlineStatusTextCoffeehouse(long[] reservedIds, long userId, long lastActiveTime) {
        StringTokenizer tok = new StringTokenizer("classmate_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        long currentTime = System.currentTimeMillis();
        // Integer division floors to whole minutes, and a future time counts as online. 150
        // minutes gives "buddy 2h (coffeehouse)".
        long diff = (currentTime - lastActiveTime) / 60000;
        if (diff < 6) {
            return "Colleague_Online";
        }
        if (diff < 60) {
            return "confidant " + diff + "m (tavern)";
        }
        if (diff < 1440) {
            return "buddy " + diff / 60 + "h (coffeehouse)";
        }
        return "Tavern_Offline";
    }

}
