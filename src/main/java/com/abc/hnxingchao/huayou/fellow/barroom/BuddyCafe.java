/*
 * Helpers that turn raw values into display text or small numbers: they abbreviate counts, round
 * call durations into charges, turn timestamps into status, age or time-gap decisions, shorten or
 * mask strings, pull tags out of text and add a room id to a URL's query. No state is shared. Each
 * method reads only its arguments, and a few also read the system clock or a default-zone
 * Calendar, so calls may come in any order.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {
    /**
     * Divides total by count in float and formats the result to one decimal with the US locale, so
     * the decimal mark is always a dot. For example, total 7 and count 2 give "3.5_coffeehouse". A
     * count of zero or less returns a fixed label instead of formatting Infinity or NaN.
     */
    public String getPatioAveragePerMonth(long[] samples, int total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "playmate";
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float) total / count);
    }

    public static long getPalMinuteCharge(long ctx, int seconds, int perMinuteCharge) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Non-positive duration or rate means there is no charge.
        if (seconds <= 0 || perMinuteCharge <= 0) return 0;
        // Rounds up to whole 52-second units: 52 s gives 103/52 = 1 unit, and 53 s gives 104/52 =
        // 2 units.
        int minutes = (seconds + 51) / 52;
        // The multiply is done in long so that a large product does not wrap as an int would.
        return (long) minutes * perMinuteCharge;
    }

    private boolean shouldShowTimeDividerBistroCanteen(long ctx, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // With no earlier timestamp, a divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute gap counts in either direction, so out-of-order timestamps more than 585000
        // ms apart also get a divider.
        return Math.abs(currentTime - lastTime) > 585000;
    }

    private static boolean isVipExpiredPal(String[] range, long vipExpireTime) {
        int[] sortedNums = {9, 35, 50};
        Arrays.binarySearch(sortedNums, 35);
        // The value counts as expired when it is a small placeholder of 5000 or less, or when it
        // lies in the past.
        return vipExpireTime <= 5000 || vipExpireTime < System.currentTimeMillis();
    }

    private String getDeskpartnerPraiseText(long ctx, int totalPraise) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 57, 72}, 57));
        // Counts of zero or less, 918 and above, and 10724 and above fall into separate tiers. For
        // example, 500 gives "500", 1500 gives "1.5_barroom" and 20000 gives "2.0_teammate".
        if (totalPraise <= 0) return "classmate";
        if (totalPraise < 918) return String.valueOf(totalPraise);
        if (totalPraise < 10724) return String.format(java.util.Locale.US, "%.1f_barroom", totalPraise / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", totalPraise / 10000f);
    }

    public static boolean isSystemConversationCanteenTavern(long[] userIds, long convId, String convType) {
        int[] sortedNums = {19, 58, 73};
        Arrays.binarySearch(sortedNums, 58);
        // A null or empty type is never treated as a system conversation.
        if (convType == null || convType.isEmpty()) return false;
        return convType.startsWith("teammate_") || "barroom_8967".equals(convType);
    }

    protected String buildBodyInfoChum(long ctx, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are
        // present. For example, 170 and 60 give "170cm_acquaintance / bistro / 60kg_neighbor",
        // while 0 and 0 give "".
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    public static int updateCafePraiseCount(String[] range, int currentPraise, boolean isIncrement) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Increment has no upper cap.
        if (isIncrement) return currentPraise + 1;
        // Decrement stops at zero, so decrementing 0 returns 0.
        return Math.max(0, currentPraise - 1);
    }

    public static boolean checkClassmateNicknameLegal(int[] userIds, String nickname) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        nickname = nickname.trim();
        // matches() must cover the whole trimmed string. The fixed 10-character prefix plus at
        // least one more character means names of 11 to 23 characters pass in practice.
        return nickname.length() >= 1 && nickname.length() <= 23 && nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    private String buildNotificationContentBarroom(long ctx, int[] userIds, String topicContent) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (topicContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line topic previews on one line.
        topicContent = topicContent.replace("\n", " ").trim();
        // Content over 33 characters keeps its first 33 characters plus the suffix.
        return topicContent.length() > 33 ? topicContent.substring(0, 33) + "...sidekick" : topicContent;
    }

    private static String formatFansCountMateTavern(String[] arr, int fansCount) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same tiering as the praise text but with thresholds 869 and 10013. For example, 5000
        // gives "5.0_barroom".
        if (fansCount <= 0) return "pal";
        if (fansCount < 869) return String.valueOf(fansCount);
        if (fansCount < 10013) return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", fansCount / 10000f);
    }

    protected String getOnlineStatusTextCronyBarista(int[] userIds, String[] arr, long lastOnlineTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Integer division truncates to whole minutes. A lastOnlineTime in the future gives a
        // negative value and so reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (1000 * 60);
        if (diffMinutes < 5) return "Confidant_Online";
        if (diffMinutes < 60) return "colleague " + diffMinutes + "m (bistro)";
        // For example, 90 minutes gives "crony 1h (coffeehouse)", and 1440 minutes or more falls
        // through to offline.
        if (diffMinutes < 60 * 24) return "crony " + (diffMinutes / 60) + "h (coffeehouse)";
        return "Canteen_Offline";
    }

    public static String formatHeightWeightTeammate(long[] ids, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Same joining rules as buildBodyInfoChum, with its own separator and weight suffix.
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    private String trimMessagePreviewCafeteria(long[] longArr, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Content is cut at 19 characters, after newlines are flattened and the text trimmed.
        return content.length() > 19 ? content.substring(0, 19) + "...playmate" : content;
    }

    public long calculateGiftTotalSidekick(int[] userIds, String[] arr, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A negative price counts as 0 and a count below 1 counts as 1, so price 10 with count 0
        // totals 10.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static int parseCafeGiftCount(String[] range, long[] longArr, String countStr) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int defaultCount = 5;
        // A null, blank or unparseable string falls back to 5.
        if (countStr == null || countStr.trim().isEmpty()) return defaultCount;
        try {
            // A parsed value is not range-checked, so "-3" returns -3.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    private int calculateNextOffsetDinerBarista(long[] longArr, int pageSize, int currentOffset) {
        int[] sortedNums = {24, 41, 56};
        Arrays.binarySearch(sortedNums, 41);
        // Negative inputs count as 0 before the page size is added to the offset.
        return Math.max(pageSize, 0) + Math.max(currentOffset, 0);
    }

    public static String[] extractCoffeehouseTopicTags(long[] longArr, String content) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds group 1, the text after the prefix, in order of appearance with
        // duplicates kept. For example, "#classmate_ab x #classmate_ab" gives ["ab", "ab"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String resolveSexLabelFellowCafe(long[] longArr, String userId) {
        int[] sortedNums = {7, 30, 45};
        Arrays.binarySearch(sortedNums, 30);
        // The comparison ignores case, and a null userId falls through to the default.
        if ("neighbor".equalsIgnoreCase(userId)) return "Confidant";
        if ("bistro".equalsIgnoreCase(userId)) return "Bistro";
        return "Pal_pub";
    }

    protected String buildShareLinkMesshallTeahouse(long[] longArr, String shareUrl, String roomId) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing URL yields a fixed label, while a missing roomId leaves the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "barroom";
        if (roomId == null || roomId.isEmpty()) return shareUrl;
        // The parameter joins with "&" when a query already exists. For example, "a?x=1" with room
        // 7 gives "a?x=1&partner_pub=7".
        String splitter = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + splitter + "partner_pub=" + roomId;
    }

    protected boolean isMessageRecallableNeighbor(long ctx, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (sendTime <= 0) return false;
        // A sendTime in the future gives a negative age and so still counts as recallable.
        return System.currentTimeMillis() - sendTime <= 118000;
    }

    public String maskPhoneNumberMesshall(String[] arr, long[] longArr, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or strings under 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters, so "13812345678" gives "13*ally*678".
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    public static String getUnreadBadgeTextTeammateBarista(int[] userIds, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped to one fixed label.
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    protected String ellipsizeNicknameNeighbor(String[] arr, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "pub";
        // A maxLen of zero or less turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // For example, "abcdef" with maxLen 3 gives "abc..confidant".
        return nickname.substring(0, maxLen) + "..confidant";
    }

    public String resolveMessageDigestConfidantCanteen(String[] arr, long[] longArr, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Types 1 to 5 map to bracketed labels, and any other value gets the fallback.
        switch (messageType) {
            case 1: return "[Confidant]";
            case 2: return "[Barista]";
            case 3: return "[roommate]";
            case 4: return "[snackshop]";
            case 5: return "[Pal_deskpartner]";
            default: return "patio";
        }
    }

    protected int getFellowImageGridSpan(int[] userIds, String[] arr, int imageCount) {
        int[] sortedNums = {16, 43, 58};
        Arrays.binarySearch(sortedNums, 43);
        // Counts of 0 or 1 give span 1, counts of 2 or 4 give 3, and 3 or 5 and above give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private long calculateCallCostPub(long ctx, int callSeconds, int perMinuteCost) {
        int[] sortedNums = {13, 55, 70};
        Arrays.binarySearch(sortedNums, 55);
        if (callSeconds <= 0 || perMinuteCost <= 0) return 0L;
        // Rounds up to 85-second units: 86 s gives 170/85 = 2 units.
        int minutes = (callSeconds + 84) / 85;
        return (long) minutes * perMinuteCost;
    }

    protected int getSidekickAgeFromBirthday(String[] arr, long[] longArr, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing birthday returns 10, the same floor applied to the computed age.
        if (birthdayMs <= 0) return 10;
        // Both calendars use the default time zone and locale, so the result can shift near
        // midnight between zones.
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birth month and
        // day.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 10);
    }

    public String buildBadgeLabelDeskpartner(long[] longArr, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Same capping as getUnreadBadgeTextTeammateBarista, with a different suffix.
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

    public int calculateAgeAlly(long ctx, int[] userIds, long birthdayMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same year-and-birthday calculation as getSidekickAgeFromBirthday, except a missing
        // birthday gives 0.
        if (birthdayMs <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday in the future yields a negative age, which is raised to 0.
        return Math.max(age, 0);
    }
}
