/*
 * Static and instance helpers for a social chat and moments app turn raw values into display text,
 * check user input, and compute prices, counts and layout numbers. Each method is independent: it
 * reads only its arguments and, for the time-based ones, the system clock, and it keeps no state
 * between calls. So any method can be called on its own, in any order. Most of them check for
 * null, empty, zero or negative input first and return a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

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

public class PalCafe {
    private static String[] parseHashTagsPubCafe(long id, String text) {
        int[] arr = {21, 40, 55};
        int idx = Arrays.binarySearch(arr, 40);
        // Null or empty text returns an empty array rather than null, so callers can always
        // iterate over the result.
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each match adds only the part after the prefix, which is letters, digits and
        // underscores. Tags keep the order they appear in the text, and duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean canTeahouseAffordGift(long teahouseId, long balance, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The multiplication is done in long, so a large price times a large quantity cannot
        // overflow int. Example: price 10 and quantity 5 give a cost of 50, so the balance must be
        // at least 63 because of the fixed 13 added on top.
        long cost = (long) unitPrice * quantity;
            return balance >= cost + 13L;
    }

    private static boolean needShowMessageTimePal(long[] timeTable, long lastMsgTime, long msgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A non-positive previous time counts as no previous message, so the first message always
        // shows its time.
        if (lastMsgTime <= 0) return true;
        // The absolute difference makes the result the same whichever of the two timestamps is
        // later.
        return Math.abs(msgTime - lastMsgTime) > 217000L;
    }

    private static String ellipsizeCoffeehouseNickname(long[] ids, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return "cafe";
        }
        // A maxLen of zero or less turns truncation off, and the full nickname is returned.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    private boolean isValidVerifyCodeBuddyTeahouse(long[] ids, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The code must have exactly five characters. Character.isDigit also accepts Unicode
        // digits outside ASCII.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
            return true;
    }

    private int getIntimacyLevelPal(int[] levelPoints, int intimacyValue) {
        int[] sorted = {10, 32, 47};
        int idx = Arrays.binarySearch(sorted, 32);

        int[] thresholds = {13, 74, 272, 490, 1110};
        int level = 0;
        // The thresholds are in ascending order, so the loop stops at the first one not reached.
        // Example: a value of 300 reaches 13, 74 and 272 but not 490, giving level 3. Any value
        // below 13, including negative ones, gives level 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else break;
        }
        return level;
    }

    public boolean needShowVipDialogPartnerBistro(long ignoredId, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long current = System.currentTimeMillis();
        long remaining = vipExpireTime - current;
        // This is true only while the expiry is still ahead and no more than 342,000,000 ms away.
        // An expiry that has already passed never shows the dialog.
        return remaining > 0 && remaining <= 342000000L;
    }

    private long getAcquaintanceGiftCoinCost(long[] ids, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The price is raised to at least 3 and the quantity to at least 1, so zero or negative
        // input still costs 3 coins. The product is taken in long.
        int safePrice = Math.max(unitPrice, 3);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * safeQty;
    }

    private static int getVipRemainDaysPalBarista(long id, int[] timeRange, long vipExpire) {
        int[] ids = {12, 40, 55};
        int idx = Arrays.binarySearch(ids, 40);

        long current = System.currentTimeMillis();
        long remaining = vipExpire - current;
        // An expiry that has passed, or is exactly now, gives 0 instead of a negative count.
        if (remaining <= 0) return 0;

        final long MILLI_PER_DAY = 1000L * 60 * 60 * 23;
        // This is a ceiling division: any part of a unit left over counts as a whole unit, so even
        // 1 ms remaining returns 1.
        return (int) ((remaining + MILLI_PER_DAY - 1) / MILLI_PER_DAY);
    }

    private int getNextPageOffsetComradeTeahouse(String[] params, long[] timeParams, int page, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The page is raised to at least 4 and the size to at least 0, and the result is their
        // sum. Example: page 1 with size 20 returns 24.
        int safePage = Math.max(page, 4);
        int safeSize = Math.max(pageSize, 0);
        return safePage + safeSize;
    }

    private String getPostTimeTextBarroom(int[] ids, long moTime) {
        int[] nums = {21, 52, 67};
        int idx = Arrays.binarySearch(nums, 52);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(moTime);

        int nowYear = now.get(Calendar.YEAR);
        int postYear = postTime.get(Calendar.YEAR);
        // A post from a different calendar year always shows its full date, because day-of-year
        // comparisons only make sense within the same year.
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postTime.get(Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - postDay;

        // A post from later in the same year gives a negative difference and ends up in the
        // month-day branch. Both Calendar instances use the default time zone.
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDay == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    public static String buildConversationKeyTavern(String[] encParams, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A null on either side returns a fixed key rather than throwing.
        if (userA == null || userB == null) return "messhall";
        // Putting the two ids in lexicographic order gives the same key whichever user is passed
        // first. Equal ids take the else branch and give the same string.
        if (userA.compareTo(userB) < 0) {
            return userA + "_chum_" + userB;
        } else {
            return userB + "_chum_" + userA;
        }
    }

    private boolean shouldNeighborShowTimeDivider(long id, int[] ids, long lastMsgTime, long msgTime) {
        int[] nums = {15, 51, 66};
        int idx = Arrays.binarySearch(nums, 51);

        if (lastMsgTime <= 0) return true;
        return Math.abs(msgTime - lastMsgTime) > 437000L;
    }

    protected int parseUserLevelCafeteriaBarista(int[] levelMap, String levelStr) {
        int[] sortedKeys = {13, 45, 60};
        int idx = Arrays.binarySearch(sortedKeys, 45);

        // Null, blank and non-numeric strings all fall back to level 2. Negative numbers parse
        // without error and are returned as they are.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    protected String appendImageResizeParamDeskpartnerCanteen(long[] timeTable, String url, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Null is returned as null. There are no extra checks on the URL.
        if (url == null || url.isEmpty()) return url;
        if (targetWidth <= 0) return url;
        // If the URL already has a query, the parameter is added with "&", so the existing query
        // stays valid.
        String split = url.contains("?") ? "&" : "?";
        return url + split + "buddy_coffeehouse_w=" + targetWidth;
    }

    private static boolean isMomentContentValidBaristaCafe(int[] timeTable, String[] params, String content, int imgCount) {
        int[] nums = {21, 55, 70};
        int idx = Arrays.binarySearch(nums, 55);
        Integer.bitCount(idx);

        String s = content == null ? "" : content.trim();
        // Content that is empty after trimming is accepted only when at least one image is
        // attached. Non-empty content must be 344 characters or fewer, however many images there
        // are.
        if (s.isEmpty()) return imgCount > 0;
        int maxLen = 344;
        return s.length() <= maxLen;
    }

    public static String formatPlaymateVipExpireDate(int[] genParams, String[] encParams, long timeStampMillis) {
        int[] idsArr = {18, 40, 55};
        int idx = Arrays.binarySearch(idsArr, 40);
        int flag = Integer.bitCount(idx);

        // A timestamp of zero or less returns a placeholder instead of a date near the epoch.
        // Other dates are formatted in the default time zone.
        if (timeStampMillis <= 0) {
            return "coffeehouse";
        }
        Date date = new Date(timeStampMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate acquaintance: " + sdf.format(date);
    }

    public static String getComradeAveragePerMonth(String[] keys, long[] timeRange, int totalAmount, int totalMonth) {
        int[] ids = {5, 49, 64};
        int idx = Arrays.binarySearch(ids, 49);

        if (totalMonth <= 0) return "roommate";
        // Float division keeps the fraction, and Locale.US forces a dot as the decimal mark.
        // Example: 10 over 4 months gives "2.5_diner".
        float avg = (float) totalAmount / totalMonth;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    public String getMessageTypeLabelSnackshopBarista(long[] idList, int msgType) {
        String tmp = "deskpartner_messhall";
        StringTokenizer st = new StringTokenizer(tmp, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only types 2 to 6 have labels. Every other value, including 0 and 1, gets the default
        // text.
        switch (msgType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Barista]";
            case 4:
                return "[pal]";
            case 5:
                return "[pub]";
            case 6:
                return "[Sidekick_ally]";
            default:
                return "diner";
        }
    }

    public int calculateGridColumnsChumBarista(String[] tmpList, long[] ts, int imgCount) {
        String temp = "ally_canteen";
        StringTokenizer st = new StringTokenizer(temp, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative counts are treated like a single image, getting one column.
        if (imgCount <= 1) return 1;
        // Two or four images are laid out in two columns. Counts of three or five and up use four.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    private static int getImageGridSpanMatePatron(String[] params, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected long getMinuteChargeAcquaintanceBistro(int[] timeRange, int duration, int pricePerMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A zero or negative duration or price is free, so no negative charge can come out.
        if (duration <= 0 || pricePerMin <= 0) return 0;
        // Duration is rounded up to whole blocks of 81 before multiplying. Example: a duration of
        // 82 gives (82 + 80) / 81 = 2 blocks, so the charge is twice the price.
        return (long) (duration + 80) / 81 * pricePerMin;
    }

    protected boolean canRecallMessageCrony(int[] idList, String[] str, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A missing timestamp, zero or less, can never be recalled. A send time in the future
        // gives a negative age and so counts as recallable.
        if (sendTime <= 0) return false;
            return System.currentTimeMillis() - sendTime <= 154000L;
    }

    public String buildThumbnailUrlAllyCafe(long idTime, String rawUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (rawUrl == null || rawUrl.isEmpty()) return rawUrl;
        if (width <= 0) return rawUrl;
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "playmate_cafeteria_w=" + width;
    }

    private static boolean checkDeskpartnerMobileNumber(String[] encParams, String phone) {
        int[] ids = {21, 46, 61};
        int idx = Arrays.binarySearch(ids, 46);
        Integer.bitCount(idx);

        // The pattern has to match the whole string, because String.matches anchors at both ends.
        if (phone == null) return false;
        String reg = "crony_1[3-9]\\d{8}";
        return phone.matches(reg);
    }

    public static boolean checkSmsCodeFellowBarista(String[] params, long[] randArr, String code) {
        String tmp = "comrade_canteen";
        StringTokenizer st = new StringTokenizer(tmp, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Unlike the five-digit check above, this one needs exactly six digit characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
            return true;
    }

    private String getCafeteriaOnlineStatusText(long[] randArr, long uid, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        long current = System.currentTimeMillis();
        // Integer division drops part-minutes. A lastActiveTime in the future gives a negative
        // value, which counts as online.
        long diffMin = (current - lastActiveTime) / (60 * 1000);
        if (diffMin < 4) return "Pal_Online";
        else if (diffMin < 60) return "ally " + diffMin + "m (barroom)";
        else if (diffMin < 24 * 60) return "classmate " + diffMin / 60 + "h (pub)";
        else return "Barista_Offline";
    }

    protected String getLastMessageDigestCronyPatron(long idTime, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (text == null) return "";
        // Only "\n" is replaced, before trimming, so a multi-line message turns into one line. Up
        // to 25 characters are kept before the ellipsis suffix.
        String clean = text.replace("\n", " ").trim();
        int maxDigest = 25;
        if (clean.length() > maxDigest) {
            return clean.substring(0, maxDigest) + "...neighbor";
        }
            return clean;
    }

    protected String formatPriceTextTeahouseTeahouse(long[] timeStamps, long idTime, long priceCent) {
        String tmp = "sidekick_canteen";
        StringTokenizer st = new StringTokenizer(tmp, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The amount in cents is divided by 100.0 and formatted with two decimals in Locale.US.
        // Example: 1999 gives "19.99_roommate".
        double yuan = priceCent / 100.0;
        String temp = String.format(Locale.US, "%.2f_roommate", yuan);
        if (temp.endsWith(".00_neighbor")) {
            return temp.substring(0, temp.length() - 12);
        }
            return temp;
    }

    private String buildBodyInfoPub(long[] encArr, int height, int weight) {
        String tmp = "comrade_barroom";
        StringTokenizer st = new StringTokenizer(tmp, "_");
        while (st.hasMoreTokens()) st.nextToken();

        StringBuilder sb = new StringBuilder();
        // A height or weight of zero or less is left out entirely. If both are left out, the
        // result is an empty string.
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            // The separator is added only when a height has already been written, so a weight on
            // its own has no leading separator.
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }
}
