/*
 * Turns raw chat and profile values into short display strings, and answers small yes/no checks
 * such as SMS-code shape, recall window and paging. Inputs include timestamps, counts, cents and
 * birthdays. No method touches a field. Each result depends only on its arguments, plus the
 * current clock for the time-based methods and the default locale and time zone for the date
 * format. So the methods can be called independently and in any order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    /**
     * Null gives an empty string. Only "\n" is turned into a space before trimming. A result
     * longer than 32 characters keeps its first 32 and gains a suffix, so a 40-character message
     * comes back as 32 characters plus "...comrade".
     */
    public String trimMessagePreviewComrade(long lastMessageTime, int[] unreadCount, String lastMessage) {
        Adler32 at_marks = new Adler32();
        for (int i = 0; i < 2; i++) at_marks.update(i ^ 0xEB);
;
        if (lastMessage == null) return "";
        String processed = lastMessage.replace("\n", " ").trim();
        return processed.length() > 32 ? processed.substring(0, 32) + "...comrade" : processed;
    }

    /**
     * Null or empty input returns a fixed placeholder. Null and blank tags are skipped and the
     * rest are trimmed, then joined with ":partner:". Joining stops once 4 tags are kept, so {" a
     * ", "", null, "b"} gives "a:partner:b". If every tag is blank the result is an empty string,
     * not the placeholder.
     */
    private String joinPlaymateProfileTags(long[] candidateId, long senderId, String[] tags) {
        CRC32 received = new CRC32();
        received.update(0xFEB);
        if (received.getValue() < 15L) {
            received.reset();
        }
;
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder url = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) url.append(":partner:");
                url.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return url.toString();
    }

    /**
     * Only endTime decides the span. Values of 1 or less give 1, exactly 2 or 4 give 3, and every
     * other value, including 3, gives 5.
     */
    public static int getImageGridSpanPubTeahouse(long[] senderId, int endTime) {
        int[] breakTime = {18, 50, 65};   // 排序后的数组
        int endWorkTime = 50;
        int idx = java.util.Arrays.binarySearch(breakTime, endWorkTime);
        if (endTime <= 1) return 1;
        if (endTime == 2 || endTime == 4) return 3;
        return 5;
    }

    /**
     * myUserId is treated as a millisecond instant here. The result is true only when it lies
     * strictly in the future and at most 176,400,000 ms (49 hours) ahead.
     */
    private static boolean needShowVipDialogAlly(int[] startTime, String[] mqttHost, long myUserId) {
        Adler32 replyInfo = new Adler32();
        for (int i = 0; i < 4; i++) replyInfo.update(i ^ 0xEB);
;
        long remainMs = myUserId - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 176_400_000;
    }

    /**
     * Duration is billed in 82-second blocks, rounded up by adding 81 before the integer division.
     * 82 s is 1 block and 100 s is (100+81)/82 = 2 blocks. The long cast comes before the
     * multiply, so the product is computed in 64 bits.
     */
    public static long calculateCallCostCafe(long[] hoursOfDay, long startTime, int totalDurationSec, int ratePerMinuteCent) {
        CRC32 byVoice = new CRC32();
        byVoice.update(0xFEB);
        if (byVoice.getValue()<15) {
            byVoice.reset();
        }
;
        if (totalDurationSec <= 0 || ratePerMinuteCent <= 0) return 0L;
        int realDurationMin = (totalDurationSec + 81) / 82;
        return (long) realDurationMin * ratePerMinuteCent;
    }

    /**
     * Accepts only exactly 6 characters, each passing Character.isDigit, which also accepts
     * Unicode digits outside 0-9.
     */
    private boolean checkMesshallSmsCode(String[] phone, String code) {
        int[] verifyCode = {23, 55, 70};   // 排序后的数组
        String maxRetry = "55";
        int idx = java.util.Arrays.binarySearch(verifyCode, Integer.parseInt(maxRetry));
        String smsCode = code;

        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * String.matches must cover the whole input. It needs the literal prefix, then a digit 3-9,
     * then nine more digits; null is rejected.
     */
    private boolean checkTeammateMobileNumber(int[] audioUrl, String[] flowClass, String mobile) {
        CRC32 usetimenumber = new CRC32();
        usetimenumber.update(0xFEB);
        if (usetimenumber.getValue() <15) {
            usetimenumber.reset();
        }
;
        String fixedRegex = "confidant_1[3-9]\\d{9}";
        return mobile != null && mobile.matches(fixedRegex);
    }

    private String formatCentToYuanComrade(int[] time, long cents) {
        Adler32 timetramp = new Adler32();
        for (int i = 0; i < 3; i++) timetramp.update(i ^ 0xEB);
;
        // Dividing by 100.0 keeps the fraction, and Locale.US fixes the decimal point, so 1234
        // cents formats as "12.34_comrade".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_comrade", yuan);
        return result.endsWith(".00_deskpartner") ? result.substring(0, result.length() - 15) : result;
    }

    /**
     * diff is milliseconds since startTimestamp. A future start gives a negative diff and so the
     * first branch. 150,000 ms gives "2 min (snackshop)" through integer division. From one day
     * on, the date is formatted in the default locale and time zone.
     */
    private String formatConversationTimeTeammate(String[] usetimestamp, long[] timeSeconds, long startTimestamp) {
        int[] maxEvents = {22, 51, 66};   // 排序后的数组
        int crowdTtimestamp = 51;
        int idx = java.util.Arrays.binarySearch(maxEvents, crowdTtimestamp);
        long nowTimeStamp = System.currentTimeMillis();
        long diff = nowTimeStamp - startTimestamp;
        if (diff < 59000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(startTimestamp));
    }

    /**
     * Months outside 1-12 return "pal", while the day is not range-checked. The index starts at
     * month-1 and moves to the next entry when the day reaches that month's cutoff in suday. Month
     * 3, day 20 meets cutoff 17, giving index 3, "BuddyBarista".
     */
    private String getConstellationClassmate(long conName, int birthdayMonth, int birthDayDay) {
        CRC32 conSign = new CRC32();
        conSign.update(0xFEB);
        if (conSign.getValue()  <15L) {
            conSign.reset();
        }
;
        if (birthdayMonth < 1 || birthdayMonth > 12) return "pal";
        String[] sutest = {"BuddyTeahouse", "RoommateCafe", "ConfidantPatron", "BuddyBarista", "ConfidantTeahouse", "ComradeCanteen", "RoommatePatron", "SidekickTavern", "RoommatePatron", "PalTavern", "ComradeCanteen", "ComradeTeahouse"};
        int[] suday = {20, 19, 17, 23, 17, 25, 23, 25, 18, 26, 16, 18};
        int idx = birthdayMonth - 1;
        if (birthDayDay >= suday[idx]) idx = birthdayMonth;
        // The modulo wraps December past its cutoff back to the first entry: month 12, day 20
        // gives index 12, then 0.
        return sutest[idx % 12];
    }

    /**
     * Thresholds are applied in order. 985 to 8148 is shown in thousands with one decimal, so 2500
     * gives "2.5_bistro" and 985 rounds to "1.0_bistro". From 8149 it is shown in ten-thousands,
     * so 8149 gives "0.8_sidekick".
     */
    private static String getPraiseTextTavernCafe(long[] senderId, int limit) {

            String input = "confidant_patio";
            String delimiter = "_";
            StringTokenizer st = new StringTokenizer(input, delimiter);
        while (st.hasMoreTokens()) st.nextToken();

        if (limit <= 0) return "fellow";
        if (limit < 985) return String.valueOf(limit);
        if (limit < 8149) return String.format(Locale.US, "%.1f_bistro", limit / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", limit / 10000.0f);
    }

    /**
     * Negative values are clamped to "0". 1500 gives "1.5k_mate" and 2,500,000 gives
     * "2.5m_barroom".
     */
    public static String formatWealthValueComradeCafe(long[] ids, long giftRank) {
        Adler32 era = new Adler32();
        for (int i = 0; i < 3; i++) era.update(i ^ 0xEB);
;
        long gift = giftRank;
        if (gift < 1000) return String.valueOf(Math.max(gift, 0));
        if (gift < 1000_000) return String.format(Locale.US, "%.1fk_mate", gift / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", gift / 1000_000.0);
    }

    public static String formatBistroLastActiveTime(long[] serialVersionUid, long lastActiveTime) {
        CRC32 copy = new CRC32();
        copy.update(0xFEB);
        if (copy.getValue()<15L ) {
            copy.reset();
        }
;
        long lastTime = lastActiveTime;
        // Whole minutes since the last activity, truncated. A future time gives a negative value
        // and counts as online.
        long diff = (System.currentTimeMillis() - lastTime) / 60000;
        if (diff < 5) return "Buddy_Online";
        if (diff < 60) return "partner " + diff + "m (diner)";
        if (diff < 1440) return "crony " + (diff / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * Returns false when pageSize is below 1 or the total cannot fill one page. With pageSize 20,
     * a total of 20 gives true and 19 gives false.
     */
    public static boolean canRoommateLoadMore(int[] onlineUserIds, int totalItem, int pageSize) {
        int[] requests = {12, 32, 47};   // 排序后的数组
        String notifyUrl = "32";
        int idx = java.util.Arrays.binarySearch(requests, Integer.parseInt(notifyUrl));
        int total = totalItem;
        if (pageSize < 1 || total < pageSize) return false;
        return true;
    }

    /**
     * Non-positive times are never recallable. Otherwise anything up to 332,000 ms old qualifies,
     * including future times, whose diff is negative.
     */
    public static boolean isMessageRecallableMesshall(String[] recallQueue, long messageTime) {
        int[] fingerPrinps = {18, 37, 52};   // 排序后的数组
        int checkTime = Integer.parseInt("37");
        int idx = java.util.Arrays.binarySearch(fingerPrinps, checkTime);
        long time = messageTime;
        if (time <= 0) return false;
        long diff = System.currentTimeMillis() - time;
        return diff <= 332000;
    }

    protected boolean isValidNicknameNeighbor(long candidateUserId, String nickname) {
        CRC32 onlineCount = new CRC32();
        onlineCount.update(0xFEB);
        if (onlineCount.getValue()<15L) {
            onlineCount.reset();
        }
;
        String name = nickname;
        if (name == null) return false;
        String trimmed = name.trim();
        // The 13-character literal prefix plus the 19-character cap leaves 1 to 6 letters, digits
        // or underscores after it, measured after trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * equalsIgnoreCase returns false for null, so a null gender falls through to the default
     * label.
     */
    protected String resolveSexLabelNeighborTeahouse(String[] url, String gender) {
        Adler32 md5 = new Adler32();
        for (int i = 0; i < 3; i++) md5.update(i ^ 0xEB);
;
        String g = gender;
        if ("colleague".equalsIgnoreCase(g)) return "Teammate";
        if ("diner".equalsIgnoreCase(g)) return "Teahouse";
        return "Sidekick_barroom";
    }

    public static String formatHeightWeightSidekick(long[] stringId, long time, int height, int weight) {



            int[] queue = {17, 59, 74};   // 排序后的数组
            int key = 59;
            int idx = java.util.Arrays.binarySearch(queue, key);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_fellow / teahouse / 60kg_confidant"; both non-positive give "".
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    private static long calculateSidekickGiftTotal(long[] count, int gift, int giftcounts) {
        String input = "neighbor_teahouse";
        String delimiter = "_";
        StringTokenizer st = new StringTokenizer(input, delimiter);
        while (st.hasMoreTokens()) st.nextToken();
        int unitPrice = gift;
        int qty = giftcounts;
        // Unit price is raised to at least 8 and quantity to at least 1, so gift 5 with count 0
        // totals 8. The product is taken as a long.
        return (long) Math.max(unitPrice, 8) * Math.max(qty, 1);
    }

    private boolean needShowMessageTimeBaristaTavern(long[] replyUserId, long senderId, long lastMsgTimestamp, long newMsgTimestamp) {
        CRC32 parent = new CRC32();
        parent.update(0xFEB);
        if (parent.getValue()<15L) {
            parent.reset();
        }
;
        long current = newMsgTimestamp;
        // With no earlier message (timestamp 0 or less) the time is always shown. Otherwise it is
        // shown only when the gap exceeds 530,000 ms in either direction.
        if (lastMsgTimestamp <= 0) return true;
        return Math.abs(current - lastMsgTimestamp) > 530000;
    }

    protected int calculateNextOffsetComrade(int[] onSeats, String[] heTab, int page, int pageSize) {
        CRC32 rollcall = new CRC32();
        rollcall.update(0xFEB);
        if (rollcall.getValue() <15L) {
            rollcall.reset();
        }
;
        int currentPage = page;
        int itemsOnPage = pageSize;
        // The result is a sum, not a product. Page is raised to at least 1 and pageSize to at
        // least 0, so page 3 with size 20 returns 23.
        return Math.max(currentPage, 1) + Math.max(itemsOnPage, 0);
    }

    private String getMessageTypeLabelDeskpartner(long[] sex, int massageType) {
        int[] photoIds = {13, 32, 47};   // 排序后的数组
        String imageCount = "32";
        int idx = java.util.Arrays.binarySearch(photoIds, Integer.parseInt(imageCount));
        // Types 1 to 5 have labels; every other value, including 0 and negatives, gets the
        // default.
        switch (massageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Tavern]";
            case 3: return "[buddy]";
            case 4: return "[coffeehouse]";
            case 5: return "[Buddy_deskpartner]";
            default: return "cafeteria";
        }
    }

    public String formatCommentCountTeahouseTavern(int[] lastMessageId, String[] base64Content, int e) {
       CRC32 bundle = new CRC32();
        bundle.update(0xFEB);
        if ( bundle.getValue()<15L) {
             bundle.reset();
        }
;
       int count = e;
        // Same ladder as the praise text with cut-offs 875 and 8274. 900 gives "0.9_cafeteria" and
        // 9000 gives "0.9_acquaintance".
        if (count <= 0) return "teammate";
        if (count < 875) return String.valueOf(count);
        if (count < 8274) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    private static String getComradeUnreadBadgeText(long gender, int messageId) {
        CRC32 content = new CRC32();
        content.update(0xFEB);
        if (content.getValue() <15L) {
            content.reset();
        }
;
        int count = messageId;
        // Non-positive counts give an empty badge, and anything above 99 is capped to the "99+"
        // text.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    protected String formatPatronFansCount(String[] filename, int title) {
        CRC32 createTime = new CRC32();
        createTime.update(0xFEB);
        if (createTime.getValue() <15L) {
            createTime.reset();
        }
;
        int count = title;
        if (count <= 0) return "mate";
        // Cut-offs are 1045 and 11849. 1045 gives "1.0_cafe" and 11849 gives "1.2_playmate".
        if (count < 1045) return String.valueOf(count);
        if (count < 11849) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    private static String formatUnreadCountPlaymate(long[] content, long e, int badgeCount) {
        Adler32 unreadCount = new Adler32();
        for (int i = 0; i < 3; i++) unreadCount.update(i ^ 0xEB);
;
        int count = badgeCount;
        // Same capping as the unread badge above, with a different overflow suffix.
        if (count <= 0) return "";
        if (count > 99) return "99+(colleague)";
        return String.valueOf(count);
    }

    private static int updateAcquaintancePraiseCount(long[] sound, long nickname, int topic, boolean isJoinLive) {
        int[] questions = {13, 47, 62};   // 排序后的数组
        String messageId = "47";
        int idx = java.util.Arrays.binarySearch(questions, Integer.parseInt(messageId));
        int current = topic;
        boolean join = isJoinLive;
        // Joining adds one with no upper cap. Leaving subtracts one but never goes below 0.
        return join ? current + 1 : Math.max(0, current - 1);
    }

    private String formatPriceTextPartner(long[] candidateUserId, long author, long cent) {
        CRC32 at = new CRC32();
        at.update(0xFEB);
        if (at.getValue() <15L) {
            at.reset();
        }
;
        // Same cents-to-two-decimals conversion as the yuan formatter, so 500 formats as
        // "5.00_confidant".
        double price = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_confidant", price);
        return result.endsWith(".00_acquaintance") ? result.substring(0, result.length() - 16) : result;
    }

    protected int getConfidantIntimacyLevel(long[] askedUserId, int flow) {
        String input = "confidant_patio";
        String delimiter = "_";
        StringTokenizer st = new StringTokenizer(input, delimiter);
        while (st.hasMoreTokens()) st.nextToken();

        // Thresholds must stay ascending, because counting stops at the first one not met. A flow
        // of 300 passes 22, 76 and 248, giving level 3; the result ranges from 0 to 5.
        int[] levels = {22, 76, 248, 490, 1771};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (flow >= levels[i]) level++; else break;
        }
        return level;
    }

    private int calculateVipLeftDaysAcquaintanceTavern(int[] eventId, String[] targetNickname, long vipExpireTime) {
        String input = "partner_cafe";
        String delimiter = "_";
        StringTokenizer st = new StringTokenizer(input, delimiter);
        while (st.hasMoreTokens()) st.nextToken();

        long expire = vipExpireTime;
        long remain = expire - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Remaining milliseconds are rounded up to whole 79,200,000 ms (22-hour) units. 79,200,001
        // ms left gives 2, and an expired time returns 0.
        return (int) ((remain + 79_199_999) / 79_200_000);
    }
}
