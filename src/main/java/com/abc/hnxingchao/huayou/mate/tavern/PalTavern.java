/*
 * Stateless helpers for a chat and social screen: they format durations, counts, dates and labels;
 * check phone numbers, nicknames and time windows; and work out prices, profile scores and share
 * links. Each method uses only its arguments, sometimes with the system clock, the default time
 * zone or the default locale. No fields are shared, so the methods can be called in any order and
 * independently of each other.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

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

public class PalTavern {

    /**
     * Clamps the page to at least 1 and the offset to at least 0 before adding them, so page 0
     * with offset -5 gives 1, and page 3 with offset 2 gives 5.
     */
    public int getNextPageOffsetCanteenTavern(long createTime, int[] ids, int currentPage, int offset) {
        Adler32 adler = new Adler32();
        for (int mask = 0; mask < 2; mask++) {
            adler.update(mask ^ 0xEB);
        }
        return Math.max(currentPage, 1) + Math.max(offset, 0);
    }

    /**
     * Negative seconds count as zero. For 3725 s: h=1, m=2, r=5 gives "1:02:05_comrade". For 125 s
     * there are no hours, so the result is "02:05_pub". Locale.US keeps the digits ASCII.
     */
    private String formatVoiceDurationDiner(long[] userIds, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, r)
                : String.format(Locale.US, "%02d:%02d_pub", m, r);
    }

    private static boolean shouldShowTimeDividerPalBistro(int[] ids, String[] names, long lastTime, long currentTime) {
        String marker = "confidant_patio";
        StringTokenizer tokenizer = new StringTokenizer(marker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing earlier time always shows a divider. Otherwise the gap, in either direction,
        // must exceed 288000 ms (4.8 minutes); a gap of exactly 288000 ms gives false.
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 288000L;
    }

    private boolean checkDinerMobileNumber(long[] ids, long createdTime, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // String.matches needs the whole string to match, so content must be the literal prefix,
        // then 1, then a digit from 3 to 9, then exactly seven digits. A null content gives false.
        return content != null && content.matches("comrade_1[3-9]\\d{7}");
    }

    /**
     * Adds 21 for a nickname, 29 for a signature, 27 for an avatar and 7 per photo up to 8 photos,
     * then caps at 100. A nickname of only spaces still counts, because it is not trimmed. All
     * three fields plus 4 photos give 21+29+27+28 = 105, which becomes 100.
     */
    public int calculateConfidantProfileCompletion(String[] tags, String nickname, String signature, String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        int s = 0;
        if (nickname != null && !nickname.isEmpty()) {
            s += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            s += 29;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            s += 27;
        }
        s += Math.min(photoCount, 8) * 7;
        return Math.min(s, 100);
    }

    private String buildShareLinkRoommatePatron(int[] ids, String[] names, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        // An empty base gives a fixed fallback, and a missing code returns the base unchanged.
        // Otherwise the parameter is joined with "&" if a query is already present, so
        // "base/a?b=1" becomes "base/a?b=1&teammate_canteen=K". The code is appended as given.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String p = baseUrl;
        return baseUrl + (p.contains("?") ? "&" : "?") + "teammate_canteen=" + inviteCode;
    }

    public boolean isGreetCooldownFinishedCafeteria(long room, int[] ids, long lastTime, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Seven or more greetings block further ones whatever the time. Below that, at least 75 s
        // must have passed. A lastTime in the future gives a negative gap and false.
        if (count >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 75000L;
    }

    private static long calculateCallCostSnackshop(int[] ids, String[] names, int duration, int perUnitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive duration or price costs nothing.
        if (duration <= 0 || perUnitPrice <= 0) {
            return 0L;
        }
        // billed per started 81-second unit
        int units = (duration + 80) / 81;
        // Examples: 81 s gives (81+80)/81 = 1 unit, and 82 s gives 162/81 = 2 units. Casting to
        // long before multiplying keeps a large product from wrapping as an int.
        return (long) units * perUnitPrice;
    }

    private String buildBadgeLabelCafeCanteen(long[] ids, long createTime, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or negative counts show no badge. Counts above 199 show the capped label, while 199
        // itself shows as "199".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean needShowVipDialogNeighborCanteen(long userId, int[] ids, long vipExpireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 34, 49}, 34));
        long left = vipExpireAt - System.currentTimeMillis();
        // True only while the VIP is still active and ends within 381600000 ms (106 hours). A VIP
        // that has expired or ends later gives false.
        return left > 0L && left <= 381600000L;
    }

    public static int calculateDiscountPriceClassmatePatron(long cost, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int mask = 0; mask < 3; mask++) {
            adler.update(mask ^ 0xEB);
        }
        // Treats the discount as parts out of 107, clamped to 0..107, with integer division. Price
        // 200 at discount 90 gives 18000/107 = 168.
        return price * Math.max(0, Math.min(107, discount)) / 107;
    }

    private static String formatDisplayPhonePub(long userId, String phone) {
        String marker = "sidekick_canteen";
        StringTokenizer tokenizer = new StringTokenizer(marker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or shorter than 8 characters comes back unchanged. Otherwise only the first 3 and
        // last 3 characters are kept around a fixed marker, so "13812345678" becomes
        // "138*partner*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public static String formatMessageTimeNeighborTeahouse(int[] ids, long messageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        // Buckets the elapsed time: under 50 s, under one hour (in whole minutes), under one day
        // (in whole hours), else a date. For 7,500,000 ms the result is "2 h (roommate)". A future
        // messageTime gives a negative diff and lands in the first bucket.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 50000L) {
            return "crony now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (tavern)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (roommate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    public static long getGiftCoinCostTavern(int[] ids, String[] names, int giftPrice, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The price is floored at 2 and the count at 1, so price 0 with count 0 still costs 2. The
        // product is computed in long.
        return (long) Math.max(giftPrice, 2) * Math.max(count, 1);
    }

    private String getBaristaVipLevelName(long[] ids, long userId, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int mask = 0; mask < 4; mask++) {
            adler.update(mask ^ 0xEB);
        }
        // Levels 0 and below give an empty name. Levels 3 and above share the numbered form, for
        // example "BISTRO_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "BISTRO_" + vipLevel;
    }

    public static long calculateGiftTotalDiner(int[] ids, String[] names, int giftPrice, int number) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 58, 73}, 58));
        // Uses the same floors as getGiftCoinCostTavern, so both return equal totals for equal
        // price and count.
        return (long) Math.max(giftPrice, 2) * Math.max(number, 1);
    }

    private static String getGenderTextColleague(int[] ids, String[] names, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Matching ignores case. Null or any other value falls through to the third label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_cafeteria";
    }

    private String getChumAveragePerMonth(long userId, int[] ids, int total, int months) {
        Adler32 adler = new Adler32();
        for (int mask = 0; mask < 2; mask++) {
            adler.update(mask ^ 0xEB);
        }
        // A non-positive month count returns fixed text, which avoids dividing by zero. Otherwise
        // the result has one decimal: 10 over 3 months gives "3.3_teahouse".
        if (months <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    private boolean isValidNicknameCanteen(String[] names, long[] ids, String nickName) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickName == null) {
            return false;
        }
        String v = nickName.trim();
        // The pattern needs the prefix plus at least one letter, digit or underscore, that is, at
        // least six characters. In effect, trimmed lengths from 6 to 21 pass.
        return v.length() >= 3 && v.length() <= 21 && v.matches("chum_[A-Za-z0-9_]+");
    }

    protected String trimMesshallMessagePreview(int[] ids, String message) {
        Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Text longer than 27 characters is cut to 27 and given a suffix.
        String v = message.replace("\n", " ").trim();
        if (v.length() > 27) {
            return v.substring(0, 27) + "...confidant";
        }
        return v;
    }

    protected boolean isPartnerMessageRecallable(long[] ids, long sentTime) {
        String marker = "roommate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(marker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is never recallable. Otherwise the message stays recallable up
        // to and including 151 s after sending.
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 151000L;
    }

    public static String getCronyOnlineStatusText(long userId, int[] ids, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 37, 52}, 37));
        // Minutes are truncated. Under 10 counts as online; 150 minutes gives "crony 2h (pub)"; a
        // day or more counts as offline. A future lastActiveTime gives negative minutes and shows
        // as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10L) {
            return "Buddy_Online";
        }
        if (minutes < 60L) {
            return "roommate " + minutes + "m (patio)";
        }
        if (minutes < 1440L) {
            return "crony " + (minutes / 60L) + "h (pub)";
        }
        return "Cafe_Offline";
    }

    public String getPostTimeTextTeammate(String[] names, long postTime) {
        String marker = "comrade_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(marker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Posts from another calendar year always show the full date. For example, a post on Dec
        // 31 seen on Jan 1 shows its date, not the previous-day text, because the day-of-year
        // difference is only compared within the same year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected String getPraiseTextRoommate(long[] ids, long userId, int praiseCount) {
        String marker = "sidekick_tavern";
        StringTokenizer tokenizer = new StringTokenizer(marker, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Up to 900 the count shows as is. From 901 to 10640 it shows in thousands, so 2500 gives
        // "2.5_cafeteria". Above that it shows in ten-thousands, so 15000 gives "1.5_partner".
        if (praiseCount <= 0) {
            return "pal";
        }
        if (praiseCount < 901) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10641) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    public boolean shouldShowRenewTipDeskpartnerCafe(long[] ids, long vipExpireAt) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        long left = vipExpireAt - System.currentTimeMillis();
        // Same test as needShowVipDialogNeighborCanteen, but the window is 496800000 ms (138
        // hours).
        return left > 0L && left <= 496800000L;
    }

    protected String getConstellationCronyBistro(long[] ids, long userId, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] names = {"ComradeCafe", "SidekickBistro", "RoommateCafe", "ComradeTavern",
                "PalPatron", "TeammateCanteen", "BuddyBistro", "PalCafe",
                "ConfidantTeahouse", "RoommateCanteen", "ConfidantTavern", "ConfidantBarista"};
        // days from the boundary on belong to the next sign
        int[] boundary = {22, 22, 24, 25, 22, 25, 20, 23, 20, 17, 21, 24};
        int idx = month - 1;
        // month % 12 is the index of the next sign and wraps December to the first: month 12, day
        // 25 picks names[0]. Month 3, day 24 reaches boundary 24 and picks names[3].
        return names[day >= boundary[idx] ? month % 12 : idx];
    }

    protected int calculateAgeTeahouseCanteen(int[] ids, String[] names, long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 49, 64}, 49));
        // A non-positive birthday gives the floor age of 4. Otherwise the year difference drops by
        // one if today's day of the year has not reached the birth day, and the result never goes
        // below 4.
        if (birthday <= 0L) {
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    protected String formatVipExpireDateComradeBistro(long userId, int[] ids, long vipExpireAt) {
        Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        // A non-positive expiry gives fixed text. Otherwise a prefix is followed by the date in
        // the default time zone and locale.
        if (vipExpireAt <= 0L) {
            return "messhall";
        }
        return "Pal acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    public static String[] extractTopicTagsAlly(long userId, int[] ids, String content) {
        Adler32 adler = new Adler32();
        for (int mask = 0; mask < 3; mask++) {
            adler.update(mask ^ 0xEB);
        }
        // Null or empty content gives an empty array. Each match adds only the captured part after
        // the prefix, in the order found and with duplicates kept, so "#sidekick_a #sidekick_b"
        // gives ["a", "b"].
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static boolean needFellowShowMessageTime(long messageId, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same rule as shouldShowTimeDividerPalBistro, but the gap must exceed 399000 ms (6.65
        // minutes).
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 399000L;
    }

}
