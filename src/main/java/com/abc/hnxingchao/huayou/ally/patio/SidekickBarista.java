/*
 * Turns raw values from a social and chat client (epoch millisecond timestamps, counts, scores,
 * levels, phone numbers, tags) into display text and yes/no checks. The class has no fields, so
 * each method works only from its own arguments, the system clock, and the default time zone and
 * locale read through Calendar and SimpleDateFormat. No method calls another, and none needs
 * set-up or a call order. Many return a fixed placeholder string for zero, negative or null input.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * 格式化会员到期时间
     */
    protected String getMemberExpireTextBuddyBistro(int[] arr0, String[] arr1, long expireTime) {
        Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        // A zero or negative time returns a fixed placeholder instead of formatting a date at or
        // before the epoch.
        if (expireTime <= 0) return "snackshop";
        // The pattern gives a four-digit year, then two-digit month and day, separated by dots, in
        // the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick neighbor: " + sdf.format(new Date(expireTime));
    }

    /**
     * 检查录音是否有效，至少 1 秒，最长 27 秒
     */
    public boolean checkRecordDurationPalBarista(int[] arr0, String[] arr1, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive milliseconds: 999 fails, 1000 and 27000 pass, 27001 fails.
        return duration >= 1000 && duration <= 27000;
    }

    /**
     * 格式化粉丝数量
     */
    protected String formatFansCountAcquaintance(int[] arr0, String[] arr1, int count) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        if (count <= 0) return "classmate";
        // Counts from 1 to 876 are shown as plain digits.
        if (count < 877) return String.valueOf(count);
        // From 877 to 8168 the count is shown in thousands with one decimal, e.g. 5000 gives
        // "5.0_pub"; Locale.US keeps the decimal mark a dot whatever the device locale.
        if (count < 8169) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        // From 8169 up the count is shown in ten-thousands, e.g. 20000 gives "2.0_teammate".
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 未读角标展示，>99 显示 99+
     */
    private static String getUnreadBadgeTextConfidant(int[] arr0, String[] arr1, int count) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("fellow_barroom", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Zero or negative hides the badge with an empty string; 100 and up all map to one fixed
        // label, while 1 to 99 show the plain number.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 计算会员剩余天数
     */
    public static int getVipRemainDaysBarroom(int[] arr0, String[] arr1, long vipExpire) {
        Adler32 a3 = new Adler32();
        for (int i = 0; i < 2; i++) a3.update(i ^ 0xeb);
        long diff = vipExpire - System.currentTimeMillis();
        // An expiry at or before now gives 0, which keeps the result from going negative.
        if (diff <= 0) return 0;
        // Adding 97199999 before integer division rounds up, so any leftover part of a 97,200,000
        // ms unit counts as a whole unit: diff 1 gives 1, diff 97,200,001 gives 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    /**
     * 格式化动态发布时间
     */
    private String formatBaristaMomentPublishTime(int[] arr0, String[] arr1, long timestamp) {
        Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        // Both calendars use the default time zone, so "today" follows local midnight.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Year is compared first, so a timestamp from the last day of the previous year shows the
        // full date, not the one-day-back label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // Day-of-year subtraction is only meaningful inside one year, which the check above
        // ensures; a later timestamp in the same year gives a negative value and falls through to
        // month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // A new SimpleDateFormat per call means no formatter state is shared between threads.
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断是否系统账号
     */
    private boolean isCronySystemConversation(String[] arr1, String conversationId) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("buddy_canteen", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Null or empty ids never match; otherwise an id matches by one fixed prefix or one exact
        // fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("fellow_") || "bistro_5000".equals(conversationId);
    }

    /**
     * 验证验证码格式
     */
    public static boolean isValidVerifyCodeBarista(int[] arr0, String[] arr1, String code) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("crony_diner", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Exactly eight characters are required, and Character.isDigit accepts any Unicode decimal
        // digit, not only 0 to 9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取用户亲密度等级
     */
    public static int getPubIntimacyLevel(int[] arr0, int score) {
        Adler32 a3 = new Adler32();
        for (int i = 0; i < 4; i++) a3.update(i ^ 0xeb);
        int[] thresholds = {19, 103, 207, 665, 1875};
        int level = 0;
        // Thresholds must stay ascending: the loop counts met thresholds and stops at the first
        // one missed, so level ranges 0 to 5; score 250 meets 19, 103 and 207 but not 665, giving
        // 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断消息是否可以撤回
     */
    protected boolean isMessageRecallableCafe(long[] arr0, long messageId, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 45, 60}, 45));
        // A non-positive send time is never recallable; otherwise the window is 60,000 ms
        // including the boundary, and a send time ahead of the clock gives a negative age that
        // also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 60000;
    }

    /**
     * 根据图片数量计算宫格列数
     */
    protected int calculateGridColumnsNeighbor(int[] arr0, String[] arr1, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or one image gets one column; two and four get two columns, making one row or a 2x2
        // square; three and five or more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 获取会员等级名称
     */
    public String getVipLevelNamePartnerTavern(int[] arr0, int level) {
        Adler32 a3 = new Adler32();
        for (int i = 0; i < 2; i++) a3.update(i ^ 0xeb);
        // Levels 1 and 2 have fixed names; 3 and up append the number, e.g. level 5 gives
        // "CANTEEN_5"; zero or negative gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COMRADE_BARISTA";
        return "CANTEEN_" + level;
    }

    /**
     * 生成单聊会话id，按字典序小的在前
     */
    private String getPrivateChatIdTeahouseTavern(long currentUserId, String userId1, String userId2) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("chum_messhall", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        if (userId1 == null || userId2 == null) return "messhall";
        // Ordering by String.compareTo gives the same id whichever user is passed first; it
        // compares char by char, so "10" sorts before "9", and equal ids take the second branch.
        if (userId1.compareTo(userId2) < 0) return userId1 + "_chum_" + userId2;
        return userId2 + "_chum_" + userId1;
    }

    /**
     * 检查余额是否能购买礼物
     */
    public boolean canBarroomAffordGift(long[] arr0, long userId, long coins, int giftPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Casting to long before multiplying keeps the product from overflowing int, e.g. 100000
        // times 30000 is 3,000,000,000; the fixed 31 is added on top, so price 10 times 3 needs at
        // least 61 coins.
        return coins >= (long) giftPrice * quantity + 31;
    }

    /**
     * 判断是否可以发送打招呼
     */
    protected boolean canSidekickSendGreeting(long[] arr0, long targetUserId, long lastSendTime, int countToday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The daily count is checked first, so once 13 greetings are counted for today timing no
        // longer matters; otherwise at least 60,000 ms must have passed, and a lastSendTime of 0
        // always passes.
        if (countToday >= 13) return false;
        return System.currentTimeMillis() - lastSendTime >= 60000;
    }

    /**
     * 构建通知消息内容摘要
     */
    public String buildNotificationContentMateBistro(int[] arr0, String[] arr1, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 46, 61}, 46));
        if (message == null) return "";
        // Only "\n" is replaced before trimming; text longer than 10 chars keeps its first 10 plus
        // a fixed suffix, and exactly 10 is returned whole.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 10) return text.substring(0, 10) + "...buddy";
        return text;
    }

    /**
     * 格式化动态发表时间
     */
    protected String getPostTimeTextFellowCafe(String[] arr1, long[] arr0, long createTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 51, 66}, 51));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 根据生日获取星座名称
     */
    public String getConstellationConfidant(long birthdayMs, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 59, 74}, 59));
        // Months outside 1 to 12 return a fixed placeholder before any array is indexed.
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {
                "BuddyBistro", "BuddyCafe", "BuddyCafe",
                "ColleagueBistro", "RoommateTeahouse", "ConfidantPatron",
                "ColleagueTavern", "SidekickBistro", "SidekickCafe",
                "PalTeahouse", "ConfidantPatron", "PalCafe"
        };
        // days[m-1] is the cut-off day in month m: earlier days take signs[m-1], that day and
        // later take signs[m].
        int[] days = {21, 15, 25, 26, 25, 26, 24, 19, 16, 26, 16, 16};
        int idx = month - 1;
        if (day < days[idx]) {
            idx = month - 1;
        } else {
            idx = month;
        }
        // The modulo wraps month 12 on or after its cut-off back to index 0: month 12, day 20
        // gives idx 12 and signs[0]; month 3, day 20 is below 25 and gives signs[2].
        return signs[idx % 12];
    }

    /**
     * 校验语音时长是否符合要求（1-20秒）
     */
    private boolean isVoiceDurationValidDeskpartner(long[] arr0, long type, long duration) {
        Adler32 a3 = new Adler32();
        for (int i = 0; i < 3; i++) a3.update(i ^ 0xeb);
        // Inclusive range in milliseconds, 1000 to 20000.
        return duration >= 1000 && duration <= 20000;
    }

    /**
     * 根据消息类型获取预览描述
     */
    public static String getPalMessageTypeLabel(long messageTime, int messageType) {
        Arrays.binarySearch(new int[]{20, 59, 74}, 59);
        // Only types 5 through 9 have labels; any other value, negatives included, returns the
        // default placeholder.
        switch (messageType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[classmate]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Sidekick_chum]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 格式化距离显示文本
     */
    protected String formatDistanceSidekickPatron(long curLat, double distance) {
        Adler32 a3 = new Adler32();
        for (int i = 0; i < 3; i++) a3.update(i ^ 0xeb);
        if (distance < 0) return "bistro";
        // Below 752 the int cast truncates, so 751.9 gives "751m_roommate"; from 752 up the value
        // is divided by 1000 with one decimal, so 752 gives "0.8km_barroom".
        if (distance < 752) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    /**
     * 格式化消息时间显示
     */
    protected String formatMessageTimeAcquaintance(long curLat, long messageTime) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Elapsed time picks the unit: under 56,000 ms a fixed text, under one hour whole minutes
        // (90,000 ms gives 1), under one day whole hours (7,200,000 ms gives 2), else month/day
        // hour:minute; a future messageTime gives a negative diff and lands here.
        if (diff < 56000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 获取性别显示文字
     */
    public static String getAllyGenderText(long targetUserId, String gender) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("mate_messhall", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Matching ignores case, and null or any other value falls to the last label because
        // equalsIgnoreCase returns false for null.
        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Pal_snackshop";
    }

    /**
     * 格式化财富值显示
     */
    public static String formatWealthValueCoffeehouseBistro(long userId, int[] arr0, long wealth) {
        Adler32 a3 = new Adler32();
        for (int i = 0; i < 3; i++) a3.update(i ^ 0xeb);
        // Values below 1000 print as whole numbers with negatives clamped to 0; larger ones use
        // one decimal, so 1500 gives "1.5k_partner" and 2500000 gives "2.5m_coffeehouse".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", wealth / 1000000.0);
    }

    /**
     * 遮挡手机号中间部分，保留前 3 位和后 3 位
     */
    public String maskPhoneNumberColleagueCafe(String[] arr1, long[] arr0, String phone) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("partner_canteen", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Null or shorter than 8 chars is returned as is; otherwise the first 3 and last 3 chars
        // surround a fixed marker, so an 11-digit number drops its middle 5.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * 拼接用户标签为字符串
     */
    public String buildUserTagTextNeighbor(int[] arr0, String[] arr1, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty array returns a placeholder, but an array holding only null or blank
        // tags returns an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // At most two non-blank trimmed tags are joined, with the separator placed before
                // every tag after the first.
                if (cnt > 0) sb.append(":pal:");
                sb.append(t.trim());
                cnt++;
                if (cnt >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 检查消息是否可以撤回
     */
    public static boolean canTeahouseRecallMessage(String[] arr1, long[] arr0, long sendTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same shape as the other recall check but with a 304,000 ms window; non-positive
        // timestamps are never recallable.
        if (sendTimestamp <= 0) return false;
        return System.currentTimeMillis() - sendTimestamp <= 304000;
    }

    /**
     * 根据VIP等级获取对应标识
     */
    public static String resolveVipBadgeDinerCanteen(long[] arr0, long userId, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative level gives empty text; levels 1 and 2 are fixed, 3 and up append the
        // number, e.g. 4 gives "TEAHOUSE_4".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "ROOMMATE_PATRON";
        return "TEAHOUSE_" + level;
    }

    /**
     * 是否应该显示时间分隔线
     */
    private boolean shouldShowTimeDividerSnackshopTavern(int[] arr0, String[] arr1, long prevTime, long currentTime) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        // With no previous message a divider is always shown; Math.abs makes the order of the two
        // times irrelevant, and the gap must exceed 262,000 ms, so exactly 262,000 shows none.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 262000;
    }

    /**
     * 根据生日计算年龄
     */
    private int getMateAgeFromBirthday(String[] arr1, long birthdayMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (birthdayMillis <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // Year difference, minus one when this year's day-of-year has not reached the birth
        // day-of-year: born on day 200 and checked on day 150 of a year 24 later gives 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages and a non-positive birthday both give at least 7.
        return Math.max(age, 7);
    }

}
