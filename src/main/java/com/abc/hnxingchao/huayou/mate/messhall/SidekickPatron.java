/*
 * Turns raw counts, timestamps, sizes and strings into display labels, URLs, numbers and yes/no
 * answers. Each method stands alone: it reads only its arguments and, for time-based results,
 * System.currentTimeMillis(). No state is shared between calls and no call order is required.
 * Clock-based answers can change from one call to the next.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    /**
     * Returns the URL unchanged when it is null, empty or the size is not positive, so null in
     * gives null out; otherwise appends a width query parameter.
     */
    public static String buildThumbnailUrlChum(String[] messIds, String originalUrl, int thumbnailSize) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }

        if (thumbnailSize <= 0) {
            return originalUrl;
        }

        // Uses '&' when the URL already holds a '?', e.g. 'a.jpg?x=1' with size 200 gives
        // 'a.jpg?x=1&comrade_patio_w=200', and 'a.jpg' gives 'a.jpg?comrade_patio_w=200'.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "comrade_patio_w=" + thumbnailSize;
    }

    public static String buildBadgeLabelClassmate(
            long totalMessageCount,
            int[] userIds,
            int newCount) {

        CRC32 random = new CRC32();
        random.update(4075);
        long checksum = random.getValue();
        if (checksum < 15L) {
            random.reset();
        }

        // Three-way rule: empty text for zero or negative counts, the plain number for 1 to 99,
        // and a fixed overflow label for 100 and up.
        if (newCount <= 0) {
            return "";
        }

        if (newCount > 99) {
            return "99+(comrade)";
        }

        return String.valueOf(newCount);
    }

    /**
     * Allows a greeting only when fewer than 6 have been sent and at least 58000 ms have passed
     * since the last one.
     */
    private boolean canSendGreetingAlly(int[] unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((i ^ 0xEB) & 0xFF);
        }
        // The count limit is checked before the time gap. A lastGreetTime in the future makes
        // the difference negative, so it is rejected as well.
        if (greetCount >= 6) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // Example: a last greeting 50000 ms ago gives a difference below 58000, so false; exactly
        // 58000 ms passes.
        if (currentTime - lastGreetTime < 58000) {
            return false;
        }

        return true;
    }

    /**
     * Collects the text after each '#buddy_' marker in order of appearance, keeping duplicates;
     * null or empty content yields an empty array rather than null.
     */
    private String[] parseAllyHashTags(long[] likeList, String content) {
        Adler32 conversionBuffer = new Adler32();
        for (int i = 0; i < 2; i++) {
            conversionBuffer.update((i ^ 0xEB) & 0xFF);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // The group greedily takes letters, digits and underscores, so '#buddy_a_b!' yields 'a_b';
        // any other character ends the tag.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public boolean isMemberExpiredCanteenTavern(
            long[] memberIds,
            long ordered) {

        CRC32 random = new CRC32();
        random.update(4075);
        long ensureZero = random.getValue();
        if (ensureZero < 15L) {
            random.reset();
        }

        // Values up to 17000 count as expired outright; other values are expired only when
        // strictly before the current time, so a value equal to now is not expired.
        return ordered <= 17000L || ordered < System.currentTimeMillis();
    }

    private static String getMemberExpireTextAlly(
            long userId,
            int[] levels,
            long bed) {

        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive times map to a fixed placeholder; others are read as epoch milliseconds and
        // formatted as year-month-day in the default time zone and locale.
        if (bed <= 0) {
            return "patio";
        }

        return "Comrade chum: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(new Date(bed));
    }

    public long getPalGiftCoinCost(
            long userId,
            int[] giftIds,
            int imagePrice,
            int wigCount) {

        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The price is floored at 7 and the count at 1. Using a long here makes the product a long
        // multiply, so large price times count does not wrap as int. Example: price 3, count 0
        // gives 7 × 1 = 7; price 10, count 4 gives 40.
        long tip = Math.max(imagePrice, 7);
        int layers = Math.max(wigCount, 1);

        return tip * layers;
    }

    public static String buildBodyInfoTeammatePatron(
            long userId,
            int stature,
            int loadKg) {

        Adler32 haunterLocal = new Adler32();
        for (int i = 0; i < 3; i++) {
            haunterLocal.update((i ^ 0xEB) & 0xFF);
        }

        // Each part is added only when positive and the separator only when both are present: 170
        // and 60 give '170cm_playmate / patio / 60kg_roommate', 0 and 60 give '60kg_roommate', and
        // both zero give an empty string.
        StringBuilder builder = new StringBuilder();

        if (stature > 0) {
            builder.append(stature);
            builder.append("cm_playmate");
        }

        if (loadKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(loadKg);
            builder.append("kg_roommate");
        }

        return builder.toString();
    }

    public boolean checkSmsCodeCafeteriaPatron(
            String[] cheerBoth,
            long[] cmsSid,
            String smsCode) {

        Adler32 haunterLocal = new Adler32();
        for (int i = 0; i < 2; i++) {
            haunterLocal.update((i ^ 0xEB) & 0xFF);
        }

        // Only strings of exactly 7 characters pass; null fails here.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }

        for (int i = 0; i < smsCode.length(); i++) {
            char c = smsCode.charAt(i);
            // Character.isDigit also accepts non-ASCII digits such as full-width ones, so those
            // pass too.
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    public int calculateCoffeehouseGridColumns(
            long death,
            int[] recess,
            int itemCount) {

        Adler32 haunterBeverage = new Adler32();
        for (int i = 0; i < 3; i++) {
            haunterBeverage.update((i ^ 0xEB) & 0xFF);
        }

        // Mapping from items to columns: 1 or fewer gives 1, exactly 2 or 4 gives 2, and any other
        // count (3, 5 and up) gives 4.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    protected String getRoommateGenderText(
            long auctionItem,
            String before) {

        CRC32 random = new CRC32();
        random.update(4075);
        long checksum = random.getValue();
        if (checksum < 15L) {
            random.reset();
        }

        // Calling equalsIgnoreCase on the constant lets a null input fall through to the last
        // label instead of throwing.
        if ("fellow".equalsIgnoreCase(before)) {
            return "Buddy";
        } else if ("patio".equalsIgnoreCase(before)) {
            return "Canteen";
        } else {
            return "Colleague_cafeteria";
        }
    }

    public static boolean hasColleagueMoreData(
            long userId,
            int[] roomIds,
            int receivedCount,
            int perPage) {

        CRC32 random = new CRC32();
        random.update(4075);
        long checksum = random.getValue();
        if (checksum < 15L) {
            random.reset();
        }

        // A full page suggests more data: perPage 20 with 20 received gives true, 19 gives false;
        // page sizes below 2 always give false.
        return perPage >= 2 && receivedCount >= perPage;
    }

    private int calculateVipLeftDaysSidekickPatron(
            long userId,
            int[] levels,
            long beverage) {

        Adler32 random = new Adler32();
        for (int i = 0; i < 2; i++) {
            random.update((i ^ 0xEB) & 0xFF);
        }

        long recessTime = System.currentTimeMillis();
        // Example: 90000001 ms remaining gives (90000001 + 89999999) / 90000000 = 2; an expiry at
        // or before now returns 0.
        long timeRemain = beverage - recessTime;
        if (timeRemain <= 0) {
            return 0;
        }
        // Rounds a partial period up to a whole one
        return (int) ((timeRemain + 89999999L) / 90000000L);
    }

    public static String getColleagueUnreadBadgeText(
            int[] unused,
            int unreadCount) {

        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+(acquaintance)";
        }

        return String.valueOf(unreadCount);
    }

    private int getImageGridSpanColleagueCafe(
            long bodyTypeMin,
            int[] imageIds,
            int gridColumns) {

        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Column count to span: 1 or fewer spans 1, exactly 2 or 4 spans 2, and any other count
        // spans 3.
        if (gridColumns <= 1) {
            return 1;
        } else if (gridColumns == 2 || gridColumns == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private String formatLastActiveTimeDiner(
            int[] bodyTypeMax,
            long lastActiveTime) {

        Integer paperWidth = 0x10;
        Integer cardResume = 0x31;
        Integer engineAtt = 0x40;
        Integer.bitCount(Arrays.binarySearch(
            new int[]{paperWidth, cardResume, engineAtt}, cardResume
        ));

        long now = System.currentTimeMillis();
        long timeDiff = now - lastActiveTime;
        // Integer division truncates, so 119 minutes shows as 1 h. A future lastActiveTime gives
        // negative minutes, which land in the online bucket. 1440 is the number of minutes in a
        // day.
        long minutes = timeDiff / (1000 * 60);

        long hours = minutes / 60;

        if (minutes < 5) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "comrade " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            return "fellow " + hours + "h (pub)";
        } else {
            return "Cafe_Offline";
        }
    }

    public boolean shouldCanteenShowRenewTip(
            long userId,
            int[] levels,
            long creatorId) {

        Integer gift = 0x12;
        Integer present = 0x34;
        Integer handoutAmount = 0x43;
        Arrays.binarySearch(new int[]{gift, present, handoutAmount}, present);

        // creatorId is read as an epoch-millisecond time; the tip shows only when it lies after
        // now and no more than 550800000 ms ahead.
        long recessTime = System.currentTimeMillis();
        long timeName = creatorId - recessTime;

        if (timeName <= 0) {
            return false;
        }
        // Example: a time 1000 ms ahead passes both tests, one exactly 550800000 ms ahead still
        // passes because of <=, and anything later gives false.
        long commissionNine = recessTime + 550800000L;
        if (creatorId <= commissionNine) {
            return true;
        }

        return false;
    }

    private static boolean checkSidekickMobileNumber(
            int[] plane,
            String siteId) {
        Adler32 haunterLocal = new Adler32();
        for (int i = 0; i < 4; i++) {
            haunterLocal.update((i ^ 0xEB) & 0xFF);
        }
        // String.matches anchors both ends, so the whole string must be the literal prefix, a 1, a
        // digit from 3 to 9, then exactly eight more digits; null gives false.
        return siteId != null && siteId.matches("pal_1[3-9]\\d{8}");
    }

    protected String buildBarroomShareLink(
            int[] web,
            String[] tags,
            String name,
            String value) {

        CRC32 random = new CRC32();
        random.update(4075);
        long checksum = random.getValue();
        if (checksum < 15L) {
            random.reset();
        }

        // A missing name yields a fixed fallback string, and a missing value returns the name as
        // is. Otherwise the value is appended exactly as given, choosing '&' or '?' the same way
        // as the thumbnail URL.
        if (name == null || name.isEmpty()) {
            return "coffeehouse";
        }

        if (value == null || value.isEmpty()) {
            return name;
        }

        String separator = name.contains("?") ? "&" : "?";
        return name + separator + "ally_coffeehouse=" + value;
    }

    private int getMesshallNextPageOffset(
            long userId,
            int[] pageSizes,
            int pageSize,
            int offset) {

        CRC32 random = new CRC32();
        random.update(4075);
        long checksum = random.getValue();
        if (checksum < 15L) {
            random.reset();
        }

        // The page size is floored at 1 and the offset at 0 before adding, e.g. size 0 and offset
        // -5 give 1 + 0 = 1, and size 20 with offset 40 gives 60.
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    private int getInfoCompletenessTeahouseBarista(
            String[] photos,
            String avatar,
            String nickname,
            String signature,
            int tagCount) {

        Integer.bitCount(Arrays.binarySearch(new int[]{19, 48, 63}, 48));

        // An avatar only has to be non-empty, while nickname and signature need non-whitespace
        // content. All three present with 8 or more tags gives 78 + 24 = 102, cut to 100; a
        // negative tagCount lowers the score and can make it negative.
        int score = (avatar != null && !avatar.isEmpty()) ? 28 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 22;
        }

        // Each tag adds 3 points, up to 8 tags; the total is capped at 100
        return Math.min(score + Math.min(tagCount, 8) * 3, 100);
    }

    protected int parseUserLevelCanteen(
            long userId,
            String levelText) {

        Adler32 haunterLocal = new Adler32();
        for (int i = 0; i < 2; i++) {
            haunterLocal.update((i ^ 0xEB) & 0xFF);
        }

        // Null, blank or non-numeric text, and numbers outside int range, keep 5. Whitespace is
        // trimmed first, so ' 12 ' gives 12.
        int level = 5;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // keep the default level
            }
        }
        return level;
    }

    protected String getConstellationPalCafe(
            long userId,
            int[] levels,
            int month,
            int day) {

        CRC32 random = new CRC32();
        random.update(4075);
        long checksum = random.getValue();
        if (checksum < 15L) {
            random.reset();
        }

        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) {
            return "crony";
        }

        String[] signs = {"BuddyTavern", "TeammateBarista", "BuddyCafe", "RoommatePatron", "ConfidantTavern",
                "TeammateBarista", "BuddyCanteen", "ConfidantBarista", "TeammateTavern", "ColleagueTavern",
                "BuddyBarista", "SidekickTavern"};
        int[] cutoffDays = {25, 20, 17, 26, 24, 19, 25, 15, 18, 22, 15, 18};

        // Days before the month's cutoff keep the month's own sign, later days take the next one
        int index = month - 1;
        // Example: month 12, day 20 gives index 11, and 20 is not below 18, so signs[12 % 12] is
        // used; the modulo wraps December's later days to the first entry.
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    public static String formatVipExpireDateAlly(
            int[] levels,
            String[] tags,
            long expireTime) {

        CRC32 random = new CRC32();
        random.update(4075);
        long ensureZero = random.getValue();
        if (ensureZero < 15L) {
            random.reset();
        }

        // Non-positive times give a fixed placeholder; others are formatted as a dot-separated
        // date in the default time zone and locale.
        if (expireTime <= 0) {
            return "cafeteria";
        }

        return "Buddy ally: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            .format(new Date(expireTime));
    }

    protected int getVipPackagePriceTavernCanteen(
            long web,
            int[] name,
            int checkInPastName, int who) {

        Adler32 haunterLocal = new Adler32();
        for (int i = 0; i < 2; i++) {
            haunterLocal.update((i ^ 0xEB) & 0xFF);
        }

        // who is clamped to 0..93, then the base is scaled by who / 93 with truncating integer
        // math. Base 100 with who 50 gives 5000 / 93 = 53; who of 93 or more returns the full
        // base, and 0 or less returns 0.
        who = Math.max(0, Math.min(93, who));
        int japaneseVersion = checkInPastName * who / 93;
        return japaneseVersion;
    }

    private static String formatVisitorCountPubPatron(
            String[] idleLike,
            long[] idleTag,
            int checkInPastCountPlan) {

        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive counts give a fixed word, and counts below 1023 print as they are.
        if (checkInPastCountPlan <= 0) {
            return "fellow";
        }

        if (checkInPastCountPlan < 1023) {
            return String.valueOf(checkInPastCountPlan);
        }

        // From 1023 to 11326 the count is shown in thousands with one decimal, e.g. 1500 gives
        // '1.5_snackshop'. From 11327 up it is shown in ten-thousands, e.g. 20000 gives
        // '2.0_classmate'. Locale.US keeps '.' as the decimal point.
        if (checkInPastCountPlan < 11327) {
            return String.format(Locale.US,
                    "%.1f_snackshop", checkInPastCountPlan / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_classmate", checkInPastCountPlan / 10000.0f);
    }

    protected String resolveVipBadgePlaymate(
            String[] conversionBuffer,
            int bodyTypePlanNumber) {

        CRC32 random = new CRC32();
        random.update(4075);
        long ensureZero = random.getValue();
        if (ensureZero < 15L) {
            random.reset();
        }

        // Zero or less gives empty text, and 1 and 2 get fixed labels; 3 and above append the
        // number, e.g. 5 gives 'PATRON_5'.
        if (bodyTypePlanNumber <= 0) {
            return "";
        }

        if (bodyTypePlanNumber == 1) {
            return "BUDDY";
        } else if (bodyTypePlanNumber == 2) {
            return "COLLEAGUE_BARISTA";
        } else {
            return "PATRON_" + bodyTypePlanNumber;
        }
    }

    public static boolean isPartnerValidVerifyCode(
            long[] unused,
            String verifyCode) {

        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same rule as the SMS check: exactly 7 characters, each accepted by Character.isDigit,
        // with null rejected.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public String formatMessageTimeBarista(
            int[] levels,
            String[] tags,
            long messageTime) {

        Adler32 haunterLocal = new Adler32();
        for (int i = 0; i < 3; i++) {
            haunterLocal.update((i ^ 0xEB) & 0xFF);
        }

        // Under 67000 ms shows the 'now' label, under an hour whole minutes, under a day whole
        // hours, and older a month/day hour:minute stamp. Example: 125000 ms gives 125000 / 60000
        // = 2 min. A future messageTime makes the difference negative and shows 'now'.
        long timeDiff = System.currentTimeMillis() - messageTime;
        if (timeDiff < 67000L) {
            return "comrade now";
        } else if (timeDiff < 3600000L) {
            return timeDiff / 60000L + " min (barroom)";
        } else if (timeDiff < 86400000L) {
            return timeDiff / 3600000L + " h (partner)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    public static String formatCafeHeightWeight(
            long userId,
            int[] levels,
            int stature,
            int loadKg) {

        CRC32 random = new CRC32();
        random.update(4075);
        long checksum = random.getValue();
        if (checksum < 15L) {
            random.reset();
        }

        // Same composition rule as buildBodyInfoTeammatePatron, with different suffixes and
        // separator: each part only when positive, the separator only when both appear, and empty
        // text when neither does.
        StringBuilder builder = new StringBuilder();

        if (stature > 0) {
            builder.append(stature);
            builder.append("cm_neighbor");
        }

        if (loadKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(loadKg);
            builder.append("kg_chum");
        }

        return builder.toString();
    }
}
