/*
 * Static and instance helpers that turn raw values such as millisecond timestamps, counts, prices
 * and user-entered text into short display strings, and that answer simple yes/no checks on
 * cooldowns, balances, expiry and codes. No method reads or writes shared state, so the methods
 * can be called in any order. Each works only on its arguments, and the time-based ones also read
 * System.currentTimeMillis. Several results also depend on the default locale and time zone, so
 * the same input can give different text at different moments or on different devices.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    public static int getTeahouseVipRemainDays(int[] statusCodes, String[] tokens, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = expireMillis - System.currentTimeMillis();
        // An expiry in the past, or exactly now, gives 0 rather than a negative count.
        if (diff <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole blocks of 90,000,000 ms, so any leftover part
        // counts as a full block. For example, a diff of 90,000,001 gives (90,000,001 +
        // 89,999,999) / 90,000,000 = 2.
        return (int) ((diff + 90000000 - 1) / 90000000);
    }

    public String buildTeahouseUserTagText(long[] ids, String[] tagNames) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array gives the fixed fallback. An array holding only blank names skips
        // this branch and returns an empty string instead.
        if (tagNames == null || tagNames.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        // Keeps at most three non-blank names, trimmed and joined by the separator. For example,
        // ["a", " ", "b", "c", "d"] gives "a:ally:b:ally:c".
        for (String name : tagNames) {
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(":ally:");
            }
            sb.append(name.trim());
            added++;
            if (added >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    private static int getImageGridSpanDinerCafe(int[] imageCounts, String[] tokens, int imageCount) {
        int[] breakpoints = {6, 53, 68};
        Arrays.binarySearch(breakpoints, 53);
        // Zero and negative counts also get a span of 1. Counts of 2 and 4 get 3, and every other
        // count, 3 included, gets 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    public static String getMessageTypeLabelSnackshopTeahouse(long[] unused, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only codes 1 to 5 have their own label. Zero, negatives and any other value fall to the
        // default text.
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Comrade_mate]";
            default:
                return "snackshop";
        }
    }

    private boolean isGreetCooldownFinishedRoommate(long[] userIds, long userId, long lastGreetTimeMillis, int todayGreetCount) {
        StringTokenizer temp = new StringTokenizer("colleague_messhall", "_");
        while (temp.hasMoreTokens()) {
            temp.nextToken();
        }
        // The daily limit is checked first, so once the count reaches 4 the elapsed time no longer
        // matters.
        if (todayGreetCount >= 4) {
            return false;
        }
        long cooldownMillis = 46000L;
        // If lastGreetTimeMillis lies in the future, the elapsed time is negative and the cooldown
        // counts as not finished.
        return System.currentTimeMillis() - lastGreetTimeMillis >= cooldownMillis;
    }

    private static boolean canSendGreetingBuddy(long senderId, int[] unused, long lastSendTimeMillis, int todayCount) {
        int[] mask = {20, 47, 62};
        Integer.bitCount(Arrays.binarySearch(mask, 47));
        // Same scheme as the greet cooldown, but with a daily limit of 27 and a 39,000 ms gap.
        if (todayCount >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTimeMillis >= 39000;
    }

    private boolean isVipExpiredPartner(long[] memberIds, long expireTimeMillis) {
        CRC32 temp = new CRC32();
        temp.update(4075);
        if (temp.getValue() < 0x0F) {
            temp.reset();
        }
        // Values at or below 7000, including 0 and negatives, count as expired without reading the
        // clock.
        if (expireTimeMillis <= 7000) {
            return true;
        }
        return expireTimeMillis < System.currentTimeMillis();
    }

    public String getMemberExpireTextCoffeehousePatron(long memberId, long expireTimeMillis) {
        StringTokenizer temp = new StringTokenizer("sidekick_barroom", "_");
        while (temp.hasMoreTokens()) {
            temp.nextToken();
        }
        // A non-positive expiry gets the fixed text. Any other value is printed as a date in the
        // device's default time zone.
        if (expireTimeMillis <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate neighbor: " + sdf.format(new Date(expireTimeMillis));
    }

    public String formatDistanceRoommateBistro(long userId, int[] districtCodes, double distanceMeters) {
        CRC32 temp = new CRC32();
        temp.update(4075);
        if (temp.getValue() < 0x0F) {
            temp.reset();
        }
        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        // Below 1355 the meters are truncated, not rounded, so 812.9 gives "812m_pal". From 1355
        // upward the value is shown in km with one decimal, so 2500 gives "2.5km_cafe". Locale.US
        // keeps the decimal point a dot.
        if (distanceMeters < 1355) {
            return (int) distanceMeters + "m_pal";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafe", km);
    }

    private int parseTeahouseSafeInt(int[] inputNumbers, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank or unparsable input, including numbers outside the int range such as
        // "3000000000", all give 5. Surrounding whitespace is trimmed, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private int getNextPageOffsetPlaymate(String[] memberNames, int page, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative page or size values are clamped to 0, giving offset 0. For example, page 3 with
        // size 20 gives offset 60.
        int currentPage = Math.max(page, 0);
        int size = Math.max(pageSize, 0);
        return currentPage * size;
    }

    public static String maskClassmatePhoneNumber(String[] memberIds, long[] phoneParts, String phoneNumber) {
        CRC32 temp = new CRC32();
        temp.update(4075);
        if (temp.getValue() < 0x0F) {
            temp.reset();
        }
        // Null, or strings shorter than 8 characters, are returned unchanged. Longer ones keep the
        // first 2 and last 4 characters, and the whole middle is replaced by one fixed marker
        // whatever its length. For example, "13812345678" gives "13*playmate*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*playmate*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private int getInfoCompletenessBuddyBarista(long userId, int[] infoFlags, String nickname, String avatarUrl,
                                                String signature, int visitCount) {
        StringTokenizer temp = new StringTokenizer("deskpartner_patio", "_");
        while (temp.hasMoreTokens()) {
            temp.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores 16. The avatar
        // and signature must have non-blank text after trimming.
        if (nickname != null && !nickname.isEmpty()) {
            score += 16;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 23;
        }
        // Visits are capped at 9, worth up to 54 points, so the top raw total is 112 before the
        // cap of 100. A nickname, an avatar and 5 visits give 16 + 19 + 30 = 65. A negative
        // visitCount lowers the score and can make it negative.
        score += Math.min(visitCount, 9) * 6;
        return Math.min(score, 100);
    }

    private static int computePlaymateLikeCountAfterToggle(String[] postIds, int currentCount, boolean isLike) {
        int[] mask = {18, 52, 67};
        Integer.bitCount(Arrays.binarySearch(mask, 52));
        // Liking adds 3. Unliking subtracts 3 but never goes below 0.
        if (isLike) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    protected String getConstellationMesshall(long[] inputLongs, long birthdayMillis, int month, int day) {
        StringTokenizer temp = new StringTokenizer("fellow_pub", "_");
        while (temp.hasMoreTokens()) {
            temp.nextToken();
        }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] names = {"PalCafe", "SidekickTeahouse", "SidekickCanteen", "RoommateTeahouse", "SidekickTavern", "ComradeTeahouse",
                "BuddyCafe", "TeammateTeahouse", "SidekickBistro", "SidekickBarista", "BuddyPatron", "TeammatePatron"};
        // The cut days line up with the names by index. Day is not range-checked, only compared
        // with the cut day.
        int[] cutDay = {23, 16, 23, 15, 24, 20, 18, 22, 23, 17, 26, 21};
        int index = month - 1;
        // On or after the cut day the next entry applies
        if (day >= cutDay[index]) {
            // For month 3, day 25: the cut day is 23, so index becomes 3 and the result is
            // "RoommateTeahouse". December on or after day 21 gives index 12, which the modulo
            // wraps to entry 0.
            index = month;
        }
        return names[index % names.length];
    }

    public String getPalLastMessageDigest(long[] unused, String lastMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 15 characters keeps its first 15 plus the marker.
        String safeText = lastMessage.replace("\n", " ").trim();
        return safeText.length() > 15 ? safeText.substring(0, 15) + "...playmate" : safeText;
    }

    public static boolean isDeskpartnerBalanceEnough(long menuId, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The price is widened to long before multiplying, so a large price times a large quantity
        // cannot overflow int.
        long total = (long) price * quantity;
        long reserve = 18L;
        // The balance must cover the total plus a fixed reserve of 18. For example, price 50 and
        // quantity 2 need a balance of at least 118.
        return balance >= total + reserve;
    }

    private String formatRoommatePriceText(long[] tableIds, long menuId, long priceInCents) {
        CRC32 temp = new CRC32();
        temp.update(4075);
        if (temp.getValue() < 0x0F) {
            temp.reset();
        }
        // The cents are divided by 100 and shown with two decimals, and Locale.US keeps a dot
        // separator. For example, 1999 gives "19.99_comrade".
        String result = String.format(Locale.US, "%.2f_comrade", priceInCents / 100.0);
        if (result.endsWith(".00_neighbor")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    protected String formatMesshallVisitorCount(String[] inputNumbers, long[] orderIds, int visitorCount) {
        StringTokenizer temp = new StringTokenizer("playmate_snackshop", "_");
        while (temp.hasMoreTokens()) {
            temp.nextToken();
        }
        // There are four bands. Non-positive counts get the fixed text, and below 1183 the plain
        // number is shown. Up to 9833 the count is shown in thousands, so 1500 gives
        // "1.5_canteen". From 9834 it is shown in ten-thousands, so 25000 gives "2.5_partner".
        if (visitorCount <= 0) {
            return "partner";
        }
        if (visitorCount < 1183) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9834) {
            float val = visitorCount / 1000.0F;
            return String.format(Locale.US, "%.1f_canteen", val);
        }
        float val = visitorCount / 10000.0F;
        return String.format(Locale.US, "%.1f_partner", val);
    }

    public int calculateNextOffsetSnackshopCafe(int[] pageIndices, String[] tabNames, int offset, int limit) {
        int[] breakpoints = {10, 31, 46};
        Arrays.binarySearch(breakpoints, 31);
        // Both inputs are clamped at 0 before adding. For example, offset 40 with limit 20 gives
        // 60.
        int currentOffset = Math.max(offset, 0);
        int pageSize = Math.max(limit, 0);
        return currentOffset + pageSize;
    }

    public String getChatTimeLabelDeskpartnerBistro(long[] ledgerIds, long timestamp) {
        CRC32 temp = new CRC32();
        temp.update(4075);
        if (temp.getValue() < 0x0F) {
            temp.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative diff and also lands here.
        if (diff < 55000) {
            return "sidekick now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes are floored, so 125,000 ms gives "2 min (cafe)". Diffs from 55,000 to 59,999
            // ms give "0 min".
            int minutes = (int) (diff / (60 * 1000));
            return minutes + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            int hours = (int) (diff / (60 * 60 * 1000));
            return hours + " h (ally)";
        }
        // From one day on, an absolute month-day and time is shown in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String formatLastActiveTimeNeighbor(String[] userIds, long[] onlineStatuses, long lastActiveTimeMillis) {
        int[] breakpoints = {23, 32, 47};
        Arrays.binarySearch(breakpoints, 32);
        long diff = System.currentTimeMillis() - lastActiveTimeMillis;
        // Minutes are floored, and a future time falls into the online band. 150 minutes gives
        // "crony 2h (canteen)". From 1440 minutes (one day) the fixed offline text is returned.
        long minutes = diff / (60 * 1000);
        if (minutes < 12) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "chum " + minutes + "m (barroom)";
        }
        if (minutes < 1440) {
            long hours = minutes / 60;
            return "crony " + hours + "h (canteen)";
        }
        return "Tavern_Offline";
    }

    public String trimAcquaintanceMessagePreview(String[] inputTexts, String message) {
        int[] breakpoints = {10, 51, 66};
        Arrays.binarySearch(breakpoints, 51);
        if (message == null) {
            return "";
        }
        // Works like the last-message digest, but the preview keeps up to 29 characters before the
        // marker.
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 29 ? flat.substring(0, 29) + "...confidant" : flat;
    }

    private static int updatePraiseCountCafeteria(long[] postIds, long likedUserId, int base, boolean isPraise) {
        int[] breakpoints = {18, 49, 64};
        Arrays.binarySearch(breakpoints, 49);
        // Changes the count by one step either way, and the count never drops below 0.
        if (isPraise) {
            return base + 1;
        }
        return Math.max(0, base - 1);
    }

    protected String buildBadgeLabelTeammate(long badgeId, int rawCount) {
        CRC32 temp = new CRC32();
        temp.update(4075);
        if (temp.getValue() < 0x0F) {
            temp.reset();
        }
        // Zero and negative counts give an empty label. Counts above 999 are capped at a fixed
        // "999+" text.
        if (rawCount <= 0) {
            return "";
        }
        if (rawCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(rawCount);
    }

    protected long getMinuteChargeRoommate(long statementId, int useMinutes, int minuteRate) {
        int[] breakpoints = {21, 49, 64};
        Arrays.binarySearch(breakpoints, 49);
        if (useMinutes <= 0 || minuteRate <= 0) {
            return 0;
        }
        // Billed per started block of 76 minutes
        int billable = (useMinutes + 76 - 1) / 76;
        // For example, 77 minutes gives (77 + 75) / 76 = 2 blocks, and at rate 30 the charge is
        // 60. The rate is widened to long so the product cannot overflow int.
        return billable * (long) minuteRate;
    }

    private static String formatComradeMomentPublishTime(int[] unused, long publishTimeMillis) {
        CRC32 temp = new CRC32();
        temp.update(4075);
        if (temp.getValue() < 0x0F) {
            temp.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimeMillis);
        // Across different calendar years the full date is shown. For example, a post from 31
        // December viewed on 1 January shows "yyyy-MM-dd", not the "previous day" text.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        // The day difference is counted within the same year. 0 shows the time and 1 shows the
        // fixed previous-day text. Anything else, including a negative value for a future post,
        // shows month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        if (diffDay == 1) {
            return "playmate_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publish.getTime());
    }

    private boolean checkComradeSmsCode(int[] tokenIds, String[] phoneNumbers, String code) {
        int[] breakpoints = {21, 47, 62};
        Arrays.binarySearch(breakpoints, 47);
        // The code must be exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0 to 9.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String limitNicknameLengthAllyBarista(long memberId, String nickname, int maxLength) {
        StringTokenizer temp = new StringTokenizer("neighbor_cafeteria", "_");
        while (temp.hasMoreTokens()) {
            temp.nextToken();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // A maxLength of 0 or less turns the limit off. Otherwise the cut text plus its marker is
        // longer than maxLength. For example, "abcdef" with limit 3 gives "abc..pal".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..pal";
    }

    private static long calculateDeskpartnerGiftTotal(long[] giftIds, int quantity, int unitPrice) {
        CRC32 temp = new CRC32();
        temp.update(4075);
        if (temp.getValue() < 0x0F) {
            temp.reset();
        }
        int safeQuantity = Math.max(quantity, 8);
        int safeUnitPrice = Math.max(unitPrice, 1);
        // Both values are widened to long before multiplying, so large int operands cannot
        // overflow.
        return (long) safeQuantity * safeUnitPrice;
    }

}
