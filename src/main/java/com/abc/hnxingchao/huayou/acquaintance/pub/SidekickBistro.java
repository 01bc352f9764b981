/*
 * Provides independent, stateless helpers that turn raw numbers, timestamps and strings into short
 * display text, check input against fixed rules, and work out prices and costs. No method reads or
 * writes shared fields or calls another, so they can be called in any order and on any thread. The
 * time-based methods compare against the current system clock, and the Calendar-based ones use the
 * default time zone, so their results change with the moment and the device settings. Most outputs
 * are fixed literals or String.format with Locale.US, which keeps the decimal point as '.'.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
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

public class SidekickBistro {

    /**
     * Null is rejected, and surrounding whitespace is trimmed before checking. String.matches must
     * cover the whole trimmed string, so it needs the "confidant_" prefix plus at least one
     * letter, digit or underscore. That makes the shortest accepted name 11 characters and the
     * longest 22.
     */
    private boolean checkCafeNicknameLegal(long unused, int[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) {
            return false;
        }
        String trimmedName = nickname.trim();
        return trimmedName.length() >= 1 && trimmedName.length() <= 22 && trimmedName.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Null or empty content gives an empty array. Each "#sidekick_" match adds only capture group
     * 1, in order of appearance and with duplicates kept. The group stops at the first character
     * outside [A-Za-z0-9_], so "#sidekick_a1 #sidekick_b!" yields ["a1", "b"].
     */
    public static String[] extractBaristaTopicTags(int[] unused, String[] unused2, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Types 1 to 5 each get a bracketed label, and every other value gets the unbracketed default.
     * Labels 2 and 4 differ only in letter case.
     */
    public static String getMessageTypeLabelBarroomCafe(String[] ignoredSnapshot, long[] messageIdList, int messageType) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        switch (messageType) {
            case 1: return "[Pal]";
            case 2: return "[Bistro]";
            case 3: return "[colleague]";
            case 4: return "[bistro]";
            case 5: return "[Roommate_mate]";
            default: return "bistro";
        }
    }

    /**
     * Zero and negative counts fall into the first branch and give 1 column. Only exactly 2 or 4
     * give 3 columns; any other count above 1, such as 3 or 7, gives 5.
     */
    private int calculateGridColumnsDeskpartner(String[] ignoredSnapshot, long[] messageIdList, int dataCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5,35,50},35));
        if (dataCount <= 1) return 1;
        if (dataCount == 2 || dataCount == 4) return 3;
        return 5;
    }

    /**
     * Values below 1000 print as plain digits, with negatives clamped to "0". Up to 999,999 the
     * value is shown in thousands with one rounded decimal, e.g. 1530 becomes "1.5k_deskpartner".
     * Larger values are shown in millions, e.g. 2,500,000 becomes "2.5m_teahouse".
     */
    public String formatCharmValueAcquaintancePatron(long[] messageIdList, long charmValue) {
        Arrays.binarySearch(new int[]{19,32,47},32);
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1_000_000.0);
    }

    /**
     * A non-positive timestamp returns 5 straight away. Otherwise the age is the calendar-year
     * difference, less one when today's day-of-year is before the birth day-of-year, then floored
     * at 5. For example, a birth 30 years back on a later day of the year gives 29, and a birth 2
     * years back gives 5.
     */
    private int calculateAgeNeighbor(long sessionUnitAmount, int[] sortedSidekickIds, long birthTimestamp) {
        Adler32 s = new Adler32();
        for (int i = 0; i < 2; i++) {
            s.update(i ^ 0xEB);
        }
        if (birthTimestamp <= 0) {
            return 5;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }


    /**
     * Null is rejected. The whole string must be "pal_1", then one digit from 3 to 9, then exactly
     * 8 more digits, 14 characters in all.
     */
    protected boolean isTavernValidPhone(long[] messageIdList, long phoneIdentifier, String phoneNumber) {
        Adler32 t2 = new Adler32(); for (int i=0;i<4;i++) t2.update(i^0xEB);
        if (phoneNumber == null) return false;
        return phoneNumber.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * Levels zero and below give an empty string, and levels 1 and 2 have fixed names. Any higher
     * level gets its number appended, so level 5 gives "TEAHOUSE_5".
     */
    public String resolveVipBadgePal(String[] ignoredSnapshot, int vipLevel) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_CAFE";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * Years are compared first, so the day-of-year difference is only ever taken within one
     * calendar year. A post from the last day of the previous year therefore shows the full date,
     * not the "previous day" text. The same day shows HH:mm, exactly one day back shows the fixed
     * text, and anything else in the same year, including a future day, shows MM-dd.
     */
    protected String formatMomentPublishTimeCafeTeahouse(String[] ignoredSnapshot, long[] messageIdList, long epochMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,38,53},38));
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(epochMillis);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public static long calculateCallCostCafeteriaPatron(long[] messageIdList, long callId, int durationSeconds, int ratePerUnit) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A zero or negative duration or rate costs 0, and the unit arithmetic is never reached.
        if (durationSeconds <= 0 || ratePerUnit <= 0) {
            return 0;
        }
        // Billed per started 62-second unit
        long units = (durationSeconds + 61) / 62;
        // For example, 62 seconds gives (62+61)/62 = 1 unit and 63 seconds gives 2 units. At a
        // rate of 5, those cost 5 and 10.
        return units * ratePerUnit;
    }

    /**
     * Null or any string shorter than 9 characters is returned unchanged. Otherwise the first 3
     * and last 4 characters are kept, and everything between them is replaced by one fixed marker
     * whatever its length, so "13812345678" becomes "138*sidekick*5678".
     */
    public static String formatDinerDisplayPhone(long todoTargetId, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        String start = phoneNumber.substring(0, 3);
        String end = phoneNumber.substring(phoneNumber.length() - 4);
        return start + "*sidekick*" + end;
    }

    /**
     * Minutes are truncated by integer division. A last-seen time in the future gives a negative
     * difference and so shows as online. For example, 45 minutes gives "colleague 45m (barroom)",
     * and 150 minutes gives 150/60 = 2, so "sidekick 2h (canteen)". From 1440 minutes on, the
     * offline text is shown.
     */
    public String getSidekickOnlineStatusText(int[] unused, long lastSeenTimestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - lastSeenTimestamp;
        long minutes = diff / 60000L;
        if (minutes < 8) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "colleague " + minutes + "m (barroom)";
        }
        if (minutes < 24 * 60) {
            return "sidekick " + (minutes / 60) + "h (canteen)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Non-positive counts get a fixed text, and counts below 1056 print as plain digits. From 1056
     * to 9788 the count is divided by 1000, so 1500 gives "1.5_pub". From 9789 up it is divided by
     * 10000, so 25000 gives "2.5_partner".
     */
    private String formatCommentCountBarroomCanteen(long sessionUnitAmount, int commentCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (commentCount <= 0) {
            return "sidekick";
        }
        if (commentCount < 1056) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9789) {
            return String.format(Locale.US, "%.1f_pub", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", commentCount / 10000.0f);
    }

    /**
     * Negative input is clamped to 0. The hours field appears only when nonzero: 3725 seconds
     * splits into 1 h, 2 min and 5 s, giving "1:02:05_acquaintance", while 125 seconds gives
     * "02:05_snackshop".
     */
    public static String formatVoiceDurationAcquaintance(String[] ignoredSnapshot, long[] messageIdList, int durationSeconds) {
        Adler32 a = new Adler32(); for (int j=0;j<4;j++) a.update(j^0xEB);
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * Uses the same thresholds and clamping as the charm formatter, with different suffixes. For
     * example, 999 gives "999", and 12,340 gives "12.3k_mate".
     */
    public String formatWealthValueChum(int[] unused, long goldValue) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (goldValue < 1000) return String.valueOf(Math.max(goldValue, 0));
        if (goldValue < 1_000_000) return String.format(Locale.US, "%.1fk_mate", goldValue / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", goldValue / 1_000_000.0);
    }

    /**
     * The literal-first equalsIgnoreCase matches in any letter case and returns false for null.
     * Null and unknown values therefore get the default label.
     */
    protected String resolveSexLabelPlaymateCafe(String[] ignoredSnapshot, String targetGender) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if ("fellow".equalsIgnoreCase(targetGender)) {
            return "Colleague";
        }
        if ("pub".equalsIgnoreCase(targetGender)) {
            return "Tavern";
        }
        return "Confidant_tavern";
    }

    /**
     * Null gives a fixed text. Truncation applies only when maxLength is positive and exceeded,
     * and the suffix is added after maxLength characters, so the result is longer than maxLength.
     * A zero or negative maxLength returns the name unchanged.
     */
    public String ellipsizeChumNickname(int[] unused, String nickname, int maxLength) {
        Adler32 q = new Adler32();
        for (int i = 0; i < 4; i++) {
            q.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "patio";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * Non-positive counts get a fixed text, and counts below 1022 print as digits. From 1022 to
     * 8994 the count is divided by 1000, so 2000 gives "2.0_pub". From 8995 up it is divided by
     * 10000, so 9000 gives "0.9_chum".
     */
    private String formatVisitorCountCrony(long[] messageIdList, int visitorCount) {
        Arrays.binarySearch(new int[]{17,45,60},45);
        if (visitorCount <= 0) {
            return "classmate";
        }
        if (visitorCount < 1022) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8995) {
            return String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", visitorCount / 10000.0f);
    }

    /**
     * Zero or less gives an empty string. Counts from 1 to 99 print as digits, and anything above
     * 99 is capped to a fixed "99+" text.
     */
    public static String buildBadgeLabelChum(long[] messageIdList, int count) {
        Arrays.binarySearch(new int[]{10,52,67},52);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(buddy)";
        }
        return String.valueOf(count);
    }

    /**
     * Both bounds are inclusive, from 1000 ms to 65,000 ms.
     */
    public boolean checkRecordDurationDinerPatron(int[] unused, String[] unused2, long durationMillis) {
        Adler32 chk = new Adler32(); for (int i=0;i<4;i++) chk.update(i^0xEB);
        return durationMillis >= 1000 && durationMillis <= 65_000;
    }

    /**
     * A negative distance gives a fixed text. Below 1245 m the value is truncated to whole meters,
     * so 850.7 gives "850m_mate". From 1245 m up it is shown in kilometers with one decimal, so
     * 2500 gives "2.5km_coffeehouse".
     */
    protected String formatCanteenDistance(String[] ignoredSnapshot, long[] messageIdList, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5,50,65},50));
        if (distanceMeters < 0) {
            return "barroom";
        }
        if (distanceMeters < 1245) {
            return (int) distanceMeters + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    /**
     * The percentage is clamped to 0 to 102 and divided by 102 in integer math, which truncates.
     * For example, a price of 200 at 51 gives 200*51/102 = 100, and any percentage of 102 or more
     * returns the full price.
     */
    public static int getPubVipPackagePrice(long messageId, int roughPrice, int discountPercent) {
        Adler32 g = new Adler32();
        for (int i = 0; i < 2; i++) {
            g.update(i ^ 0xEB);
        }
        return roughPrice * Math.max(0, Math.min(102, discountPercent)) / 102;
    }

    /**
     * Zero or less hides the badge with an empty string, and anything above 99 is capped.
     */
    private static String getTeammateUnreadBadgeText(String[] ignoredSnapshot, long[] messageIdList, int unreadCount) {
        Adler32 r = new Adler32();
        for (int i = 0; i < 3; i++) {
            r.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The gift id is floored at 4 and the quantity at 1, then they are multiplied as long. For
     * example, id 2 with quantity 0 costs 4*1 = 4.
     */
    public static long getGiftCoinCostCrony(String[] ignoredSnapshot, int giftId, int quantity) {
        Arrays.binarySearch(new int[]{7,50,65},50);
        return (long) Math.max(giftId, 4) * Math.max(quantity, 1);
    }

    /**
     * Non-positive timestamps are never recallable. Otherwise the message is recallable while no
     * more than 173,000 ms have passed, and a future timestamp also passes.
     */
    protected boolean isMessageRecallableCrony(int[] unused, String[] unused2, long messageTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17,55,70},55));
        if (messageTimestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTimestamp <= 173000;
    }

    /**
     * A missing URL gives a fixed text, and a missing code returns the URL unchanged. "&" is used
     * when the URL already has a '?', so "a?b=1" with code "C1" becomes
     * "a?b=1&classmate_patio=C1".
     */
    private String appendInviteCodeMateBistro(int[] unused, String shareUrl, String inviteCode) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "classmate_patio=" + inviteCode;
    }

    /**
     * Uses the same rules as ellipsizeChumNickname, with a different null text and suffix.
     */
    private String limitTeahouseNicknameLength(long messageId, int[] unused, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{10, 35, 50}, 35);
        if (nickname == null) {
            return "teahouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * Returns true only when the expiry is still ahead and at most 219,600,000 ms (61 hours) away.
     * An expiry that has already passed returns false.
     */
    protected boolean shouldTeahouseShowRenewTip(long messageId, int[] sortedSidekickIds, long teahouseExpireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remainMillis = teahouseExpireTimestamp - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return false;
        }
        return remainMillis <= 219600000L;
    }

    /**
     * The discount is clamped to 0 to 100, and integer division truncates. For example, 999 at 85
     * gives 84915/100 = 849.
     */
    protected int calculateDiscountPriceColleague(int[] sortedSidekickIds, String[] ignoredSnapshot, int basePrice, int vipDiscount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        return basePrice * Math.max(0, Math.min(100, vipDiscount)) / 100;
    }

    /**
     * Types 4 to 8 map to bracketed labels, and every other value gets the unbracketed default.
     */
    private static String resolveCafeteriaMessageDigest(long[] messageIdList, int messageType) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        switch (messageType) {
            case 4: return "[Buddy]";
            case 5: return "[Teahouse]";
            case 6: return "[teammate]";
            case 7: return "[barroom]";
            case 8: return "[Pal_mate]";
            default: return "coffeehouse";
        }
    }
}
