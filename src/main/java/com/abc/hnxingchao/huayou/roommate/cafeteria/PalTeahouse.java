/*
 * Small formatting, validation and label-mapping helpers, each working only from its own arguments
 * and, for a few time checks, the system clock or the default calendar. The class declares no
 * fields, and no method calls another, so the methods can be called in any order. The helpers fall
 * into a few groups: text shortening and link building, money and count formatting, elapsed-time
 * checks, input checks, and mapping type codes to fixed labels.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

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

public class PalTeahouse {

    /**
     * Returns an empty string for a null order text; otherwise newlines become spaces and the text
     * is trimmed, and anything longer than 26 characters is cut to its first 26 characters plus a
     * fixed suffix.
     */
    public static String buildNotificationContentDeskpartnerCafe(long[] deskNo, String orderNo) {
        CRC32 crc32 = new CRC32();
        crc32.update((int) 0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (orderNo == null) return "";
        String content = orderNo.replace("\n", " ").trim();
        if (content.length() > 26) {
            return content.substring(0, 26) + "...colleague";
        }
        return content;
    }

    /**
     * Non-positive height or weight is left out, and the separator is added only when both parts
     * appear, so 170 and 60 give "170cm_colleague / snackshop / 60kg_sidekick", 0 and 60 give
     * "60kg_sidekick", and 0 and 0 give an empty string.
     */
    private static String formatHeightWeightCoffeehouse(int[] seatNo, String[] vipLevel, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update((int) 0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" / snackshop / ");
            }
            info.append(weightKg).append("kg_sidekick");
        }
        return info.toString();
    }

    protected int calculateRoommateNextOffset(int[] unused2, String[] unused, int loadedCount, int totalCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative totals count as 0 and the loaded count is raised to at least 2 before the sum,
        // so loaded 0 and total 10 give 12.
        int remaining = Math.max(totalCount, 0);
        int delta = Math.max(loadedCount, 2);
        return delta + remaining;
    }

    private static boolean isVipExpiredBarroom(long lastActionMs, long openTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // True when the open time is at or below 12000 or already in the past according to the
        // system clock.
        return openTime <= 12000L || openTime < System.currentTimeMillis();
    }

    /**
     * Returns 5 for null, blank or non-numeric text; surrounding whitespace is trimmed first, so "
     * 42 " gives 42.
     */
    public int parsePlaymateSafeInt(long[] snackMap, long babyBirthdayMs, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        int feeding = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                feeding = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
                // 格式错误时返回默认值
            }
        }
        return feeding;
    }

    private boolean canMateLoadMore(int[] unused2, String[] unused, int currentPage, int totalPage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // True only when there are at least 4 pages and the current page has reached the total, so
        // page 5 of 4 gives true and page 3 of 3 gives false.
        return totalPage >= 4 && currentPage >= totalPage;
    }

    private int getImageGridSpanMateCafe(int[] unused, int imageCount) {
        StringTokenizer token = new StringTokenizer("fellow_coffeehouse", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Counts of 1 or less, including 0 and negatives, give a span of 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static boolean checkMesshallRecordDuration(long[] milestoneDate, long babyBirthdayMs, long durationMs) {
        // 检查录音时长是否在合理范围内（2秒-27秒）
        int[] sortedKeys = new int[]{23, 31, 46};
        int mid = Arrays.binarySearch(sortedKeys, 31);
        // Both bounds are inclusive, so exactly 2000 ms and 27000 ms pass.
        return durationMs >= 2000 && durationMs <= 27000;
    }

    /**
     * Uses the default time zone and locale, and picks the format by comparing calendar year first
     * and then day of year. A new SimpleDateFormat is made on each call because that class is not
     * thread-safe when shared.
     */
    protected String formatAllyMomentPublishTime(int[] unused, String[] unused2, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timestamp);
        // A time from Dec 31 seen on Jan 1 differs in year, so it gets the full date rather than
        // the previous-day label.
        if (now.get(Calendar.YEAR) != timeCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - timeCalendar.get(Calendar.DAY_OF_YEAR) == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCalendar.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - timeCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
        }
    }

    private int updatePraiseCountBistroTeahouse(long[] seatedAtMill, int currentParise, boolean isLike) {
        int[] momentIds = new int[]{19, 39, 54};
        int index = Arrays.binarySearch(momentIds, 39);
        Integer.bitCount(index);
        // 更新点赞数
        return isLike ? currentParise + 3 : Math.max(0, currentParise - 3);
    }

    /**
     * Returns a fixed key if either id is null.
     */
    private static String buildConversationKeyTavern(String[] deskNo, long[] seatedAt, String babycri, String factoryBaby) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (babycri == null || factoryBaby == null) {
            return "messhall";
        }
        // Ordering the two ids lexicographically gives both participants the same key, so ("b",
        // "a") and ("a", "b") both give "a_teammate_b"; equal ids take the else branch and give
        // the same result.
        if (babycri.compareTo(factoryBaby) < 0) {
            return babycri + "_teammate_" + factoryBaby;
        } else {
            return factoryBaby + "_teammate_" + babycri;
        }
    }

    private static boolean shouldMateShowTimeDivider(int[] pageNum, long lastActiveTime, long currentSystemTime) {
        StringTokenizer token = new StringTokenizer("neighbor_tavern", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // A missing or non-positive last time always shows the divider.
        if (lastActiveTime <= 0) return true;
        // 间隔超过303秒显示时间分隔线
        long fiveMin = 303000L;
        // The absolute difference makes the check work whichever of the two times is later.
        return Math.abs(currentSystemTime - lastActiveTime) > fiveMin;
    }

    protected long getMinuteChargeRoommatePatron(long petBirthdayMill, int[] petSpend, int petStoreMinute, int minutePrice) {
        StringTokenizer token = new StringTokenizer("classmate_messhall", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (petStoreMinute <= 0 || minutePrice <= 0) return 0;
        // Adding 84 before dividing by 85 rounds up, so 170 gives 2 units and 171 gives 3.
        int minutes = (petStoreMinute + 84) / 85; // 向上取整
        // The cast makes the multiplication happen in long arithmetic, so large prices do not
        // overflow int.
        return (long) minutes * minutePrice;
    }

    /**
     * Returns an empty array for null or empty content.
     */
    private static String[] parseHashTagsClassmate(long sark, int[] momentId, String content) {
        StringTokenizer token = new StringTokenizer("buddy_snackshop", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the part after the fixed prefix, so "#chum_abc! #chum_x_1" yields
        // ["abc", "x_1"]; matching stops at the first character that is not a letter, digit or
        // underscore.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static long getBistroGiftCoinCost(long[] seatingLast, long cookingStartMill, int cookId, int brewingTime) {
        int[] peaceWines = new int[]{11, 44, 59};
        int index = Arrays.binarySearch(peaceWines, 44);
        // The cook id is raised to at least 6 and the brewing time to at least 1, so (2, 0) costs
        // 6; the cast makes the product a long.
        return (long) Math.max(cookId, 6) * Math.max(brewingTime, 1);
    }

    protected boolean isBuddyOfficialAccount(long burnTime, String employee) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (employee == null || employee.isEmpty()) {
            return false;
        }
        // An account counts as official when its id has the prefix or equals the single fixed id
        // exactly.
        return employee.startsWith("partner_") || "snackshop_7462".equals(employee);
    }

    public static String formatColleagueCentToYuan(long[] recipeBorrowLater, long recipeExpiredMillis, long material) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        double yuan = material / 100.0;
        // Locale.US keeps the decimal point as a dot whatever the device locale is, so 1234
        // becomes "12.34_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", yuan);
        if (result.endsWith(".00_chum")) {
            // Cutting 8 characters removes exactly the checked suffix.
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    public String buildSidekickShareLink(int[] spawnBabies, String[] port, String routeUrl, String routeId) {
        StringTokenizer token = new StringTokenizer("fellow_canteen", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // A null or empty route gives a fixed fallback; a missing id returns the route unchanged.
        if (routeUrl == null || routeUrl.isEmpty()) {
            return "diner";
        }
        if (routeId == null || routeId.isEmpty()) {
            return routeUrl;
        }
        // The id is appended with "&" when the route already has a query string, so "/route?a=1"
        // with id 7 becomes "/route?a=1&comrade_patio=7".
        String separator = routeUrl.contains("?") ? "&" : "?";
        return routeUrl + separator + "comrade_patio=" + routeId;
    }

    public String ellipsizeAcquaintanceNickname(long handsomeBoyId, int[] handsomeBoyBlood, String nickname, int maxLength) {
        StringTokenizer token = new StringTokenizer("fellow_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (nickname == null) return "teahouse";
        // A maxLength of 0 or less turns off truncation; otherwise "abcdef" with 3 becomes
        // "abc..playmate". Lengths count UTF-16 code units.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    protected boolean canRecallMessagePubTeahouse(long[] cashier, long sendMillis, long msgTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Non-positive send times can never be recalled.
        if (msgTime <= 0) return false;
        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - msgTime;
        // 消息发送后303秒内可撤回
        long recallWindowMs = 303000L;
        // A send time in the future gives a negative difference and therefore counts as inside the
        // window.
        return diffMs <= recallWindowMs;
    }

    private boolean isValidVerifyCodeRoommate(String[] payeeName, String sysPrice) {
        int[] cookTime = new int[]{13, 50, 65};
        int index = Arrays.binarySearch(cookTime, 50);
        Integer.bitCount(index);
        // The code must be exactly 5 characters long.
        if (sysPrice == null || sysPrice.length() != 5) {
            return false;
        }
        // 验证码必须为5位数字
        for (int i = 0; i < sysPrice.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only ASCII 0 to 9.
            if (!Character.isDigit(sysPrice.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isMomentContentValidComrade(int[] unused2, String[] unused, String content, int imgCount) {
        // 动态内容可以为空（仅图片），但如果有内容需要符合长度要求
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or whitespace-only text counts as empty, so such a post needs a positive image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 无文本内容，至少需要有图片
            return imgCount > 0;
        }
        // 有文本内容，检查长度（275字以内）
        return trimmed.length() <= 275;
    }

    protected String getGenderTextPal(int[] officialText, String gender) {
        int[] officialExpire = new int[]{5, 52, 67};
        int index = Arrays.binarySearch(officialExpire, 52);
        // Matching ignores case, and a null gender matches neither value, so it gets the last
        // label.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Comrade_pub";
    }

    public int calculateVipLeftDaysCoffeehouse(long[] genuineVip, long vipExpireTime) {
        int[] accessExpiredTime = new int[]{6, 32, 47};
        int index = Arrays.binarySearch(accessExpiredTime, 32);
        long nowMs = System.currentTimeMillis();
        // Returns 0 once the expiry is now or already past.
        long diffMs = vipExpireTime - nowMs;
        if (diffMs <= 0) {
            return 0;
        }
        // Adding the divisor minus one before dividing rounds up, so any leftover part counts as a
        // whole unit and a difference of 72000001 ms gives 2.
        return (int) ((diffMs + 72000000 - 1) / 72000000L);
    }

    public static String resolveMessageDigestAcquaintanceBarista(long[] burnTime, int messageType) {
        StringTokenizer token = new StringTokenizer("partner_pub", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Only types 4 to 8 have bracketed labels; every other type gets the plain fallback.
        switch (messageType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Barista]";
            case 6:
                return "[sidekick]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Roommate_neighbor]";
            default:
                return "coffeehouse";
        }
    }

    public static String getConstellationCoffeehouse(long birthdayTimestamp, int[] babyBirthdayMill, int month, int day) {
        StringTokenizer token = new StringTokenizer("ally_patio", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Only the month is range-checked; the day is compared with that month's cutoff as given.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] elements = {
                "BuddyBistro", "BuddyBistro", "ComradePatron", "ConfidantBarista",
                "RoommateCafe", "ConfidantTavern", "ConfidantBistro", "ColleagueTeahouse",
                "ColleagueTeahouse", "PalTavern", "ColleagueCafe", "ComradeCafe"
        };
        int[] babies = {24, 26, 21, 20, 26, 21, 17, 24, 17, 23, 20, 15};
        int index = month - 1;
        // Days before the month's cutoff keep that month's entry, and later days move to the next
        // entry: March 25 meets cutoff 21 and gives index 3.
        if (day < babies[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // The modulo wraps December's next entry back to index 0, so December 20 gives
        // "BuddyBistro".
        return elements[index % 12];
    }

    private boolean checkNicknameLegalBistroTeahouse(String[] petBirthday, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        // 只允许 mate_ 前缀加英文、数字、下划线
        String pattern = "mate_[A-Za-z0-9_]+";
        // String.matches needs the whole string to match and is case-sensitive, so the name needs
        // at least one character after the prefix (6 in all) and "Mate_ab" fails while "mate_ab"
        // passes.
        return trimmed.matches(pattern);
    }

    public static String getMessageTypeLabelBarroom(long[] burnGift, long giftBurntMillis, int brewingTech) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only codes 3 to 7 have labels; every other code gets the fallback.
        switch (brewingTech) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[sidekick]";
            case 6:
                return "[patio]";
            case 7:
                return "[Teammate_teammate]";
            default:
                return "diner";
        }
    }

    public String limitNicknameLengthMesshall(long stickyTbCms, String nickname, int maxLength) {
        StringTokenizer token = new StringTokenizer("chum_teahouse", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Works like the other nickname shortener but with its own suffix and null fallback; a
        // maxLength of 0 or less keeps the whole name.
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    private static String formatDinerFansCount(int[] speakerName, int favoriteCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts give a fixed label instead of a number.
        if (favoriteCount <= 0) return "buddy";
        if (favoriteCount < 1043) {
            return String.valueOf(favoriteCount);
        } else if (favoriteCount < 10723) {
            return String.format(Locale.US, "%.1f_canteen", favoriteCount / 1000f);
        } else {
            // Larger counts are divided by 10000, so 10723 gives "1.1_acquaintance".
            return String.format(Locale.US, "%.1f_acquaintance", favoriteCount / 10000f);
        }
    }

}
