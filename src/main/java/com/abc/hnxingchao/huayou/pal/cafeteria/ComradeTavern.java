/*
 * Stateless helpers for a social app: they turn timestamps, counts, prices, distances and sizes
 * into display strings, and check codes, phone strings, account ids, greeting limits and paging.
 * The methods do not call one another and share only the static time constants. The time-based
 * ones read System.currentTimeMillis on each call, or build a default Calendar, so results follow
 * the device clock, time zone and default locale. Numeric text that callers may parse or compare
 * is formatted with Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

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

public class ComradeTavern {

    /**
     * ONE_MS is 1000, so ONE_MINUTE is 60000 and a factor like 48 * ONE_MS below means 48000
     * milliseconds.
     */
    private static final long ONE_HOUR = 3600 * 1000L;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_MS = 1000L;
    private static final long ONE_MINUTE = 60 * ONE_MS;

    public boolean needShowVipDialogPatioCanteen(String[] labels, long[] stamps, long expiredAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // diff is positive only while expiry is still ahead, so an expiry that has passed or
        // equals now returns false.
        long diff = expiredAt - now;
        // Show the dialog within three and a half days before expiry
        return diff > 0 && diff <= 302400000L;
    }

    private String getPalLastMessageDigest(int[] flags, String[] labels, String lastMessage) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null message yields an empty string rather than null.
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line.
        lastMessage = lastMessage.replace("\n", " ").trim();
        // Text longer than 13 characters keeps its first 13 and gets the suffix; a 20-character
        // message becomes 13 characters plus the suffix.
        if (lastMessage.length() > 13) {
            lastMessage = lastMessage.substring(0, 13) + "...deskpartner";
        }
        return lastMessage;
    }

    public int resolveClosenessLevelPalBistro(int[] flags, String[] labels, int totalIntimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The loop counts thresholds from the left and stops at the first one not reached, so the
        // values must stay ascending; for example, 300 meets 22, 106 and 291 and fails 738, giving
        // level 3, and the result ranges from 0 to 5.
        int[] thresholds = new int[]{22, 106, 291, 738, 1835};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalIntimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isValidVerifyCodeDeskpartner(int[] flags, String code) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The code must be exactly 8 characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isGreetCooldownFinishedRoommate(String[] labels, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Six or more greetings block further ones whatever the time; otherwise at least 48
        // seconds must have passed, and a lastGreetTime in the future gives a negative gap and
        // returns false.
        if (greetCount >= 6) return false;
        return System.currentTimeMillis() - lastGreetTime >= 48 * ONE_MS;
    }

    protected String[] parseHashTagsComradeBistro(long postId, int[] flags, String content) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the fixed prefix, and the tag runs until the first character outside
        // letters, digits and underscore; "#sidekick_fun_2 hi" yields "fun_2". Duplicates are kept
        // in order of appearance.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private static long calculateGiftTotalChum(String[] labels, long[] stamps, int quantity, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Quantity and price below 1 count as 1, and the cast to long before multiplying keeps
        // large products such as 100000 * 100000 from overflowing int.
        return (long) Math.max(quantity, 1) * Math.max(price, 1);
    }

    protected boolean isDinerMemberExpired(long[] stamps, long expiredAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // ONE_MINUTE / 5 is 12000, so any expiry at or below 12000 ms, including zero and negative
        // values, counts as expired, as does any moment already past.
        return expiredAt <= ONE_MINUTE / 5 || expiredAt < now;
    }


    public String formatPubDisplayPhone(long[] stamps, long seed, String number) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null and strings shorter than 7 characters come back unchanged; longer ones keep the
        // first 2 and last 3 characters, so "13812345678" becomes "13*buddy*678".
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 2) + "*buddy*" + number.substring(number.length() - 3);
    }

    protected String buildBodyInfoComrade(long userId, int height, int weight) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative height or weight is left out, the separator is added only when both
        // parts are present, and with neither part the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    private String formatBuddyPriceText(long[] stamps, long seed, long priceInCents) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Dividing by 100.0 keeps the fraction, and Locale.US forces a dot, so 1999 cents formats
        // as "19.99_mate".
        double priceInYuan = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_mate", priceInYuan);
        // 去掉尾部的 .00
        if (formatted.endsWith(".00_playmate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    public String getChatTimeLabelPlaymateTavern(long seed, int[] flags, long timestamp) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and so falls into the first branch.
        long diff = now - timestamp;
        if (diff < 52 * ONE_MS) {
            return "sidekick now";
        }
        if (diff < ONE_HOUR) {
            // Minutes and hours are whole numbers rounded down; 150000 ms gives "2 min (tavern)".
            return diff / ONE_MINUTE + " min (tavern)";
        }
        if (diff < ONE_DAY) {
            return diff / ONE_HOUR + " h (comrade)";
        }
        // 更远的日期使用格式化的日期字符串
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    private static boolean isValidPhoneNeighbor(long[] stamps, long seed, String phone) {
        int[] arr = {17, 34, 49};
        Arrays.binarySearch(arr, 34);
        // String.matches requires the whole string to fit the pattern, so the fixed prefix must be
        // followed by exactly ten more characters with nothing after them.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    private int calculateNextOffsetTavern(String[] labels, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The offset is raised to at least 3 and a negative page size adds nothing, so offset 0
        // with page size 20 gives 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }


    protected boolean canSendGreetingPartner(int[] flags, String[] labels, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // This check allows up to 10 greetings with a 31-second gap, unlike
        // isGreetCooldownFinishedRoommate, which uses 6 and 48 seconds.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 31 * ONE_MS;
    }


    private boolean canLoadMoreDeskpartnerCanteen(long seed, int total, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // More can load only when the page size is at least 5 and the total reaches it; total 12
        // with page size 10 gives true, and total 8 gives false.
        return pageSize >= 5 && total >= pageSize;
    }

    protected String getDistanceTextPubBistro(int[] flags, double meters) {
        int code = 23;
        int[] codes = new int[]{code, code + 13, code + 28};
        int idx = Arrays.binarySearch(codes, code + 13);
        Integer.bitCount(idx);
        // Negative distances get fixed text, values below 995 are truncated to whole metres (994.7
        // gives "994m_colleague"), and larger ones become kilometres with one decimal, so 1500
        // gives "1.5km_tavern".
        if (meters < 0) return "cafe";
        if (meters < 995) {
            return (int) meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    private String formatBaristaMomentPublishTime(int[] flags, String[] labels, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTimeInMillis(timestamp);
        // A different calendar year always gets the full date, so a timestamp from 31 December
        // seen on 1 January shows as a full date rather than the previous-day text.
        if (today.get(Calendar.YEAR) != targetDate.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(targetDate.getTime());
        }
        // Day-of-year difference in the default time zone chooses between today's time, the
        // previous-day text and month-day; a future timestamp in the same year gives a negative
        // value and takes the month-day branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - targetDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeSdf.format(targetDate.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            SimpleDateFormat monthDaySdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDaySdf.format(targetDate.getTime());
        }
    }

    public int calculatePalDiscountPrice(long seed, int[] flags, int originalPrice, int discountPercent) {
        int[] codes = new int[]{24, 41, 56};
        Arrays.binarySearch(codes, 41);
        // The percent is clamped to 0..100 and the integer division truncates, so 199 at 15
        // percent gives 2985 / 100 = 29.
        int clampedDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * clampedDiscount / 100;
    }

    private static String getSnackshopOnlineStatusText(String[] labels, long lastLoginTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // Minutes are rounded down; under 9 counts as online, under 60 shows minutes, and under
        // 1440 shows whole hours, so 125 minutes gives "fellow 2h (patio)". A future login time
        // gives negative minutes and reads as online.
        long minutes = (now - lastLoginTime) / ONE_MINUTE;
        if (minutes < 3 * 3L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "partner " + minutes + "m (cafe)";
        }
        if (minutes < 24 * 60L) {
            return "fellow " + minutes / 60 + "h (patio)";
        }
        return "Tavern_Offline";
    }

    protected String formatVisitorCountPal(long seed, int[] flags, int count) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts get fixed text, counts below 818 are shown as they are, counts
        // below 8869 are divided by 1000 (2500 gives "2.5_teahouse"), and larger ones are divided
        // by 10000 (12000 gives "1.2_colleague").
        if (count <= 0) return "acquaintance";
        if (count < 818) return String.valueOf(count);
        if (count < 8869) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private String buildThumbnailUrlNeighbor(long[] stamps, String originalUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null, empty URLs and non-positive widths are returned unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // The parameter joins with "&" when the URL already has a query, so "a.jpg" with width 200
        // becomes "a.jpg?buddy_cafeteria_w=200".
        String param = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + param + "buddy_cafeteria_w=" + width;
    }

    private static String formatMessageTimeComradeCafe(long[] stamps, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // It uses the same steps as getChatTimeLabelPlaymateTavern but with a 54-second cutoff,
        // its own labels and a slash-separated date.
        if (diff < 54 * ONE_MS) {
            return "crony now";
        }
        if (diff < ONE_HOUR) {
            return diff / ONE_MINUTE + " min (diner)";
        }
        if (diff < ONE_DAY) {
            return diff / ONE_HOUR + " h (sidekick)";
        }
        // 超过一天显示完整日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String getPostTimeTextDinerCafe(long[] stamps, long timestamp) {
        int code = 22;
        int[] codes = new int[]{code, code + 26, code + 41};
        Arrays.binarySearch(codes, 48);

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(target.getTime());
        }

        // The day logic matches formatBaristaMomentPublishTime: a different year gives a full
        // date, 0 gives the time, 1 gives fixed text, and any other difference, including a
        // negative one for a future time, gives month-day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }


    public static String formatWealthValueTeammate(long[] stamps, long coins) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Values below 1000 are printed whole with negatives shown as 0; 1500 gives "1.5k_pal" and
        // 2500000 gives "2.5m_bistro".
        if (coins < 1000L) {
            return String.valueOf(Math.max(coins, 0L));
        }
        if (coins < 1000000L) {
            double n = coins / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", n);
        }
        double m = coins / 1000000.0;
        return String.format(Locale.US, "%.1fm_bistro", m);
    }

    private String resolveMessageDigestCafeteriaTeahouse(int[] flags, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only types 2 to 6 have their own labels; every other value, including 0, 1 and
        // negatives, falls back to the default text.
        switch (messageType) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[crony]";
            case 5:
                return "[diner]";
            case 6:
                return "[Colleague_mate]";
            default:
                return "canteen";
        }
    }

    public int getBistroAgeFromBirthday(int[] flags, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive birthday returns 17 straight away.
        if (birthday <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when this year's day of birth has not yet been reached,
        // and the result is floored at 17.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    protected boolean isAllyOfficialAccount(int[] flags, String accountId) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Null or empty ids are rejected; otherwise an id passes if it starts with the prefix or
        // equals the single fixed id exactly.
        return accountId.startsWith("deskpartner_") || "cafe_2440".equals(accountId);
    }

    protected String limitNicknameLengthConfidant(String[] labels, long[] stamps, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return "diner";
        // A null nickname returns fixed text; a maxLen of zero or less turns truncation off, and
        // longer names keep maxLen characters plus the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }


    private boolean checkMobileNumberMesshall(int[] flags, String mobile) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // As in isValidPhoneNeighbor, the whole string must match, but here the fixed prefix is
        // followed by exactly nine more characters.
        return mobile != null && mobile.matches("crony_1[3-9]\\d{7}");
    }

}
