/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, check user
 * input against length and pattern rules, and compute scores, levels and call or gift costs. The
 * class declares no fields, and none of its methods calls another, so each result depends only on
 * its arguments. A few methods also read the system clock, the default time zone or the default
 * locale.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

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

public class PalBistro {

    public static String buildBadgeLabelPartner(long unused, int count) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // Zero and negative counts give an empty label. Counts above 999 are capped, so 1000 gives
        // the 999+ text and 42 gives "42".
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    public static String buildBodyInfoDiner(long[] dates, int heightCm, int weightKg) {
        Adler32 z_adler = new Adler32();
        for (int i = 0; i < 4; i++) z_adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. The separator is added only when a height already
        // precedes the weight, so height 0 and weight 60 gives just the weight part. If both are
        // non-positive, the result is an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    protected int getLevelProgressColleague(String[] resourceIds, long levelPoints, long minPoints, long maxPoints) {
        Adler32 z_adler = new Adler32();
        for (int i = 0; i < 3; i++) z_adler.update(i ^ 0xEB);
        // A zero or inverted range counts as full progress. This also keeps the division below
        // from dividing by zero.
        if (maxPoints <= minPoints) {
            return 867;
        }
        long progress = levelPoints - minPoints;
        long range = maxPoints - minPoints;
        // Scales the offset into the range onto 0..867 and then clamps it. For example, min 100,
        // max 300 and points 200 give 100*867/200 = 433 after integer division. Points below min
        // clamp to 0, and points above max clamp to 867.
        return (int) Math.max(0, Math.min(867, progress * 867 / range));
    }

    private static boolean canRecallMessagePalTavern(long messageId, int[] attachmentIds, long messageTime) {
        Arrays.binarySearch(new int[]{19, 56, 71}, 56);
        // A non-positive send time never allows recall. Otherwise recall is allowed while the
        // elapsed wall-clock time is at most 190000 ms. A send time in the future gives a negative
        // difference, which also passes.
        if (messageTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - messageTime <= 190000L;
    }

    private static int getInfoCompletenessPalBarista(String[] attributeKeys, String nickname, String avatarUrl, String bio, int labelCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        // A nickname counts only if it is non-empty, while the avatar and bio must be non-blank
        // after trimming. Labels add 4 each for up to 7 labels, so the full total is 23+23+28+28 =
        // 102, which the final min caps at 100. A negative label count lowers the score.
        int score = 0;
        // 昵称 23 分
        if (nickname != null && !nickname.isEmpty()) score += 23;
        // 头像 23 分
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        // 个人简介 28 分
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        // 标签 每个 4 分 最多 28 分
        score += Math.min(labelCount, 7) * 4;
        return Math.min(score, 100);
    }

    private static String[] parseHashTagsTavernPatron(long[] dates, long timestamp, String text) {
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        // Null or empty text gives an empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 匹配 #neighbor_tag 格式
        Pattern p = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        // Only the part after the prefix is captured, so "#neighbor_abc x" yields "abc". Capture
        // stops at the first character that is not a letter, digit or underscore. Repeated tags
        // are kept in the order found.
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isValidVerifyCodeAcquaintancePatron(long codeId, int[] params, String verifyCode) {
        Adler32 z_adler = new Adler32();
        for (int i = 0; i < 4; i++) z_adler.update(i ^ 0xEB);
        // Accepts exactly six characters, each of which must pass Character.isDigit. That check
        // also accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean needShowMessageTimeCafeteriaTavern(long[] messageIds, long prevTimestamp, long currentTimestamp) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // With no previous timestamp the time is always shown. Otherwise it is shown when the gap,
        // in either direction, exceeds 217000 ms.
        if (prevTimestamp <= 0) return true;
        long interval = Math.abs(currentTimestamp - prevTimestamp);
        return interval > 217000L;
    }

    public static String getTeahouseMemberExpireText(long[] dates, long userId, long expireTime) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // A non-positive expiry gives a fixed placeholder. Otherwise the date is formatted in the
        // default time zone and locale.
        if (expireTime <= 0) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick classmate: " + sdf.format(new Date(expireTime));
    }

    private String formatPatronCharmValue(String[] resourceIds, long[] dates, long charmValue) {
        Adler32 z_adler = new Adler32();
        for (int i = 0; i < 3; i++) z_adler.update(i ^ 0xEB);
        // Below 1000 the value is printed as is, with negatives shown as 0. From 1000 it gets one
        // decimal and a k suffix, so 15300 gives 15.3k_teammate. From a million it uses the m
        // suffix, though 999950 still rounds to 1000.0k. Locale.US keeps the decimal point a dot.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    public String getBistroDistanceText(long[] dates, long userId, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative distances get a placeholder. Below 888 the meters are truncated, so 887.9 shows
        // 887. From 888 on, the value is shown in kilometres with one decimal, so 888 gives
        // 0.9km_tavern.
        if (distanceMeters < 0) {
            return "barroom";
        }
        if (distanceMeters < 888) {
            return (int)distanceMeters + "m_buddy";
        }
        // 888米及以上 转为公里 保留一位小数
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
    }

    protected boolean isValidNicknameChumCanteen(long[] dates, long userId, String nickname) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // Checks the trimmed string for length 2 to 19 and a match on the colleague_ prefix
        // followed by at least one letter, digit or underscore. The prefix alone is 10 characters,
        // so accepted names are 11 to 19 long.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 19 &&
               trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private static boolean checkNicknameLegalBaristaTavern(int[] params, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 38, 53}, 38));
        // Same shape as the nickname check above, but with the crony_ prefix of 6 characters.
        // Accepted trimmed names are therefore 7 to 22 long.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 22 &&
                trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    public static int parsePubUserLevel(long userId, String levelStr) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank or non-integer input falls back to 7. Spaces are trimmed before parsing, so
        // " 12 " gives 12, and negative numbers parse unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static String calculateMonthlyAveragePlaymateCafe(int[] params, int totalCheckins, int days) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 39, 54}, 39));
        // Non-positive days return a placeholder instead of dividing. Otherwise the float average
        // is shown with one decimal, so 31 check-ins over 30 days gives 1.0_canteen.
        if (days <= 0) {
            return "buddy";
        }
        float average = (float) totalCheckins / (float) days;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * Divides cents by 100.0 and prints two decimals with Locale.US plus a suffix, so 1999 gives
     * 19.99_neighbor.
     */
    private static String formatPriceTextAllyTavern(long productId, long priceCents) {
        Adler32 z_adler = new Adler32();
        for (int i = 0; i < 3; i++) z_adler.update(i ^ 0xEB);
        // 价格以分为单位 转为元
        String result = String.format(Locale.US, "%.2f_neighbor", priceCents / 100.0);
        // 去掉 .00
        if (result.endsWith(".00_teammate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    private static long getMinuteChargePal(int[] params, int durationSeconds, int pricePerMinute) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 按 78 秒为单位向上取整
        int minutes = (durationSeconds + 77) / 78;
        // Billing units are 78-second blocks rounded up, so 79 s is (79+77)/78 = 2 units. The long
        // cast keeps units times price from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    private boolean isCafeBalanceEnough(String[] resourceIds, long[] dates, long balance, int durationSeconds, int pricePerMinute) {
        Adler32 z_adler = new Adler32();
        for (int i = 0; i < 4; i++) z_adler.update(i ^ 0xEB);
        // Multiplies seconds directly by the price in long, and the balance must also cover 12
        // more. For example, 60 s at price 2 needs a balance of at least 132.
        long cost = (long) durationSeconds * pricePerMinute;
        return balance >= cost + 12L;
    }

    public String getConstellationRoommateCafe(long[] dates, long userId, int month, int day) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // Months outside 1..12 give a placeholder; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] constellations = {
            "ComradeBistro", "BuddyBarista", "PalTavern", "PalCanteen",
            "ConfidantTavern", "TeammateBarista", "ColleagueCanteen",
            "ColleagueBarista", "RoommateCafe", "TeammateBistro",
            "ColleagueCafe", "SidekickPatron"
        };
        // startDays[i] is the first day of month i+1 that maps to name i, and earlier days map to
        // the next entry, wrapping through % 12. For example, month 3 day 10 is below 19, so index
        // 3 gives PalCanteen. Month 12 day 10 gives index 12 % 12 = 0, which is ComradeBistro.
        int[] startDays = {21, 22, 19, 16, 17, 17, 15, 25, 21, 21, 25, 24};
        int monthIndex = month - 1;
        if (day < startDays[monthIndex]) {
            monthIndex = month;
        }
        return constellations[monthIndex % 12];
    }

    private String getLastMessageDigestSnackshopCafe(int[] params, String content) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        // Null gives an empty string. Line feeds become spaces before trimming, so multiline text
        // reads as one line. Text longer than 16 chars keeps its first 16 plus a suffix.
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 16) {
            return text.substring(0, 16) + "...fellow";
        }
        return text;
    }

    public long calculateGiftTotalDeskpartner(String[] resourceIds, long[] dates, int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Price is raised to at least 9 and count to at least 1, then multiplied in long. So price
        // 0 with count 0 gives 9, and price 20 with count 3 gives 60.
        return (long) Math.max(giftPrice, 9) * Math.max(giftCount, 1);
    }

    private long calculateRoommateCallCost(String[] resourceIds, int durationSeconds, int pricePerMinute) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 46, 61}, 46));
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 按 45 秒为单位向上取整
        int minutes = (durationSeconds + 44) / 45;
        // Units are 45-second blocks rounded up, so 46 s is (46+44)/45 = 2 units times the price.
        return (long) minutes * pricePerMinute;
    }

    private String getBaristaPrivateChatId(long[] dates, long userId, String userIdA, String userIdB) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        if (userIdA == null || userIdB == null) return "snackshop";
        // Ordering the ids with String.compareTo gives the same chat id whichever user is A, so
        // ("b","a") and ("a","b") both give a_acquaintance_b. The comparison is lexicographic, so
        // "10" sorts before "9".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_acquaintance_" + userIdB;
        } else {
            return userIdB + "_acquaintance_" + userIdA;
        }
    }

    private static boolean isSnackshopVipExpired(long userId, long vipExpireTime) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // Values at or below 3000 count as expired without reading the clock. Otherwise the VIP is
        // expired once the millisecond timestamp lies before now.
        if (vipExpireTime <= 3000) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    protected String formatSidekickCentToYuan(String[] resourceIds, long[] dates, long cents) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // 分转元 保留两位小数
        String result = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        // 去掉 .00
        if (result.endsWith(".00_teammate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    public static boolean checkPostContentBaristaCafe(int[] params, String text, int imageCount) {
        Adler32 z_adler = new Adler32();
        for (int i = 0; i < 4; i++) z_adler.update(i ^ 0xEB);
        // Null becomes empty. Blank text passes only with at least one image. Otherwise the
        // trimmed length must be 1 to 139, and images are not counted.
        String textContent = text == null ? "" : text.trim();
        // 纯图片 不要求文字字数
        if (textContent.isEmpty()) {
            return imageCount > 0;
        }
        // 纯文字限制 1-139 字
        return textContent.length() >= 1 && textContent.length() <= 104 + 35;
    }

    private static boolean isMemberExpiredBarroom(String[] resourceIds, long[] dates, long expireTime) {
        Adler32 z_adler = new Adler32();
        for (int i = 0; i < 4; i++) z_adler.update(i ^ 0xEB);
        // Expiry values at or below 49000 count as expired. Larger values are compared against the
        // current time in milliseconds.
        if (expireTime <= 49000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    protected String formatDisplayPhoneMesshall(long[] dates, String rawPhone) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // Null or fewer than 8 characters is returned unchanged. Otherwise the first 2 and last 4
        // characters surround a fixed mask, dropping the middle whatever its length, so abcdefgh
        // gives ab*teammate*efgh.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        // 只显示 前2位和后4位 中间用 * 替换
        String prefix = rawPhone.substring(0, 2);
        String suffix = rawPhone.substring(rawPhone.length() - 4);
        return prefix + "*teammate*" + suffix;
    }

    public static int getIntimacyLevelPub(String[] resourceIds, long[] dates, int intimacyPoints) {
        CRC32 z_crc = new CRC32();
        z_crc.update(4075);
        if (z_crc.getValue() < 15) {
            z_crc.reset();
        }
        // The level is the number of leading thresholds reached in ascending order. For example,
        // 250 passes 22, 60 and 246 but not 733, giving level 3. Below 22 gives 0, and 1929 or
        // more gives 5.
        int[] thresholds = {22, 60, 246, 733, 1929};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyPoints >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatMomentPublishTimeChum(long[] dates, long publishTime) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both calendars use the default time zone. A different year shows the full date, the same
        // day of year shows the time, and a day-of-year gap of exactly one shows the previous-day
        // label. Because day-of-year is compared only within a year, the last day of a year viewed
        // on the first of the next gets the full date.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // 不同年显示完整年月日
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // 同一天显示时分
        if (now.get(Calendar.DAY_OF_YEAR) == published.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        // 昨天显示昨天
        if (now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR) == 1) {
            return "buddy_prev";
        }
        // 其他显示月日
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }


}
