/*
 * Turns raw chat, gift, profile and time values into display strings, clamped counts and yes/no
 * checks for a social chat app. Each method works only on its own arguments; the time-based ones
 * also read the current clock through System.currentTimeMillis or Calendar. The class has no
 * fields, so the methods share no state and can be called in any order. The checksum and tokenizer
 * work at the top of several methods has no effect on what they return.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    /**
     * A null or empty url returns a fixed placeholder rather than the url. A missing code returns
     * the url unchanged. Otherwise the code is appended verbatim as one query parameter.
     */
    public String appendInviteCodeAcquaintanceTeahouse(String[] strings, long[] times, String url, String inviteCode) {
        int[] nums = {8, 44, 59};
        int target = 44;
        int bc = Integer.bitCount(Arrays.binarySearch(nums, target));
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Chooses "&" when a query string already exists. For example, "a?x=1" with code "Z" gives
        // "a?x=1&neighbor_patio=Z", while "a" gives "a?neighbor_patio=Z".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_patio=" + inviteCode;
    }

    public static String getMessageTypeLabelBarista(int[] nums, int messageType) {
        String info = "roommate_teahouse";
        StringTokenizer st = new StringTokenizer(info, "_");
        String p1 = "";
        while (st.hasMoreTokens()) {
            p1 = st.nextToken();
        }
        // Only types 5 to 9 have their own label; every other value, negatives included, falls to
        // the default string.
        switch (messageType) {
            case 5: return "[Buddy]";
            case 6: return "[Bistro]";
            case 7: return "[classmate]";
            case 8: return "[patio]";
            case 9: return "[Roommate_crony]";
            default: return "coffeehouse";
        }
    }

    private long calculateGiftTotalPatron(int[] nums, String[] texts, int count, int price) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        // Each input is raised to a floor before multiplying, so count 2 with price 0 yields 4 * 1
        // = 4. Widening to long first keeps large products such as 100000 * 100000 from
        // overflowing int.
        if (count < 4) count = 4;
        if (price < 1) price = 1;
        return (long) count * price;
    }

    protected String formatPatioUnreadCount(String[] texts, int count) {
        int[] nums = {8, 31, 46};
        int target = 31;
        int res = Arrays.binarySearch(nums, target);
        // Zero or negative gives an empty string. Values up to and including 199 print as digits,
        // and anything above prints the capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    private static String buildBistroThumbnailUrl(long[] times, String url, int width) {
        int[] nums = {14, 51, 66};
        int target = 51;
        int bc = Integer.bitCount(Arrays.binarySearch(nums, target));
        // Returns the url as is, null included, when there is nothing to build or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_snackshop_w=" + width;
    }

    protected String buildPatioBodyInfo(long postId, int[] nums, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both are
        // present. So 170 and 60 give "170cm_neighbor / snackshop / 60kg_acquaintance", and 0 and
        // 0 give "".
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    protected String buildBadgeLabelFellow(long[] times, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same shape as the unread badge but capped at 99: 99 prints "99" and 100 prints the
        // capped label.
        if (level <= 0) return "";
        if (level > 99) return "99+(teammate)";
        return String.valueOf(level);
    }

    protected int computeSnackshopLikeCountAfterToggle(long commentId, int current, boolean isLike) {
        int[] nums = {22, 33, 48};
        int target = 33;
        int res = Arrays.binarySearch(nums, target);
        // A like adds 3 with no upper bound. An unlike subtracts 3 but never goes below zero, so a
        // current value of 2 becomes 0.
        if (isLike) return current + 3;
        return Math.max(0, current - 3);
    }

    public static String formatLastActiveTimeComrade(long uid, long lastActive) {
        int[] nums = {18, 34, 49};
        int target = 34;
        int res = Arrays.binarySearch(nums, target);
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes. A lastActive in the future gives a negative
        // difference and therefore the online label.
        long diffMin = (now - lastActive) / 60000;
        if (diffMin < 12) return "Pal_Online";
        if (diffMin < 60) return "pal " + diffMin + "m (coffeehouse)";
        // Hours are floored, so 150 minutes shows as 2h. From 1440 minutes (one day) onward the
        // offline label is returned.
        if (diffMin < 1440) return "pal " + (diffMin / 60) + "h (cafe)";
        return "Barista_Offline";
    }

    public boolean isChumValidVerifyCode(long fromUid, int[] nums, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        // Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int parseGiftCountPatron(long roomId, int[] nums, String countStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        // 7 is returned for null, blank or unparsable input. Surrounding spaces are trimmed, so
        // "12 " gives 12. Negative text such as "-3" parses and is returned unchanged.
        int count = 7;
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException e) {
                count = 7;
            }
        }
        return count;
    }

    private static String formatVoiceDurationColleagueBistro(String[] texts, long[] times, int seconds) {
        int[] nums = {23, 34, 49};
        int target = 34;
        int res = Arrays.binarySearch(nums, target);
        // Negative durations are treated as 0. Locale.US keeps the digits ASCII whatever the
        // device locale.
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // The hour field appears only when it is nonzero. So 3725 seconds gives
        // "1:02:05_confidant" and 65 seconds gives "01:05_cafe".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    protected boolean isOfficialAccountSnackshopBistro(long unused, int[] nums, String uid) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (uid == null || uid.isEmpty()) return false;
        // A uid counts if it has the prefix or equals the single exact id; the match is
        // case-sensitive.
        return uid.startsWith("ally_") || "bistro_1010".equals(uid);
    }

    private String getChatTimeLabelPubTeahouse(String[] texts, long[] times, long msgTime) {
        int[] nums = {22, 58, 73};
        int target = 58;
        int res = Arrays.binarySearch(nums, target);
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // Anything under 61 seconds old, including a msgTime in the future (negative diff), uses
        // the first label.
        if (diff < 61000) return "classmate now";
        // Minutes and hours are floored: a 7,200,000 ms gap is exactly 2 h. From one day onward
        // the absolute date is formatted in the device's default locale and time zone.
        if (diff < 3600000) {
            long min = diff / 60000;
            return min + " min (cafeteria)";
        }
        if (diff < 86400000) {
            long hour = diff / 3600000;
            return hour + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    protected boolean shouldBuddyShowTimeDivider(String[] texts, long prev, long current) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        // A prev of zero or less means no earlier message, so a divider is always shown. Otherwise
        // the gap is measured in either direction and must exceed 593000 ms.
        if (prev <= 0) return true;
        return Math.abs(current - prev) > 593000;
    }

    private static String formatFellowCharmValue(int[] nums, long value) {
        int[] arr = {6, 38, 53};
        int target = 38;
        int res = Arrays.binarySearch(arr, target);
        // Negative values print as 0. Below 1000 the raw number is printed.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Thousands and millions get one decimal place, so 1500 gives "1.5k_deskpartner" and
        // 2340000 gives "2.3m_patio".
        if (value < 1000000) {
            double d = value / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", d);
        }
        double d = value / 1000000.0;
        return String.format(Locale.US, "%.1fm_patio", d);
    }

    public static String buildNotificationContentBarroom(long chatId, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length limit counts the flattened text.
        // Text longer than 31 characters keeps its first 31 plus a suffix.
        String clean = content.replace("\n", " ").trim();
        int max = 31;
        if (clean.length() > max) {
            return clean.substring(0, max) + "...chum";
        }
        return clean;
    }

    protected boolean canTavernAffordGift(long[] times, long giftId, long balance, int giftCount, int costPerGift) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The product is computed in long. The balance must also cover a fixed extra 30, so 3
        // gifts at 10 need a balance of at least 60.
        long total = (long) giftCount * costPerGift;
        return balance >= total + 30;
    }

    public static boolean canSendGreetingCafeCafe(int[] nums, String[] texts, long lastTime, int sendCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        // Blocked once sendCount reaches 26. Below that, at least 22000 ms must have passed since
        // lastTime; a lastTime of 0 always passes.
        if (sendCount >= 26) return false;
        long now = System.currentTimeMillis();
        return now - lastTime >= 22000;
    }

    public static int getVipRemainDaysSnackshop(String[] texts, long[] times, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up to whole days. So 1 ms left gives 1,
        // exactly 86400000 gives 1, and 86400001 gives 2.
        int day = (int) ((diff + 86399999) / 86400000);
        return day;
    }

    protected String getLastMessageDigestClassmateCanteen(String[] texts, long[] times, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        if (text == null) return "";
        // Same flattening and cutting as the notification text, but the cut is at 13 characters.
        String clean = text.replace("\n", " ").trim();
        int max = 13;
        if (clean.length() > max) {
            return clean.substring(0, max) + "...deskpartner";
        }
        return clean;
    }

    public String getPostTimeTextAcquaintance(long[] times, long postId, long postTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        Calendar calNow = Calendar.getInstance();
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(postTime);
        // The year is checked first, so a post from 31 December viewed on 1 January shows the full
        // date rather than the yesterday label.
        boolean sameYear = calNow.get(Calendar.YEAR) == calPost.get(Calendar.YEAR);
        if (!sameYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(calPost.getTime());
        }
        // Within one year, the day-of-year difference decides the branch. A post later in the same
        // year than now gives a negative difference and falls to the month-day format.
        int diffDay = calNow.get(Calendar.DAY_OF_YEAR) - calPost.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(calPost.getTime());
        } else if (diffDay == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(calPost.getTime());
        }
    }

    private boolean isBalanceEnoughMate(long[] times, long balance, int costPerItem, int quantity) {
        String tag = "confidant_cafe";
        StringTokenizer st = new StringTokenizer(tag, "_");
        String temp = "";
        while (st.hasMoreTokens()) {
            temp = st.nextToken();
        }
        // The product is computed in long, and a fixed margin of 19 must remain on top of it.
        long total = (long) costPerItem * quantity;
        return balance >= total + 19;
    }

    public String trimMessagePreviewFellow(long[] times, String originalText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        if (originalText == null) return "";
        // Same flattening as the other previews, with a limit of 10 characters.
        String clean = originalText.replace("\n", " ").trim();
        int max = 10;
        if (clean.length() > max) {
            return clean.substring(0, max) + "...ally";
        }
        return clean;
    }

    private static long getGiftCoinCostMateBarista(String[] texts, long[] times, int quantity, int coinPerGift) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        // The quantity floor is 2 and the price floor is 1, so 0 and 0 give 2.
        if (quantity < 2) quantity = 2;
        if (coinPerGift < 1) coinPerGift = 1;
        return (long) quantity * coinPerGift;
    }

    public static int resolveClosenessLevelCanteenPatron(long[] times, int intimacy) {
        String tag = "roommate_bistro";
        StringTokenizer st = new StringTokenizer(tag, "_");
        String temp = "";
        while (st.hasMoreTokens()) {
            temp = st.nextToken();
        }
        // The thresholds are ascending, so the count of thresholds met is a level from 0 to 5. For
        // example, 300 meets 13, 49 and 222 and gives 3.
        int[] levels = {13, 49, 222, 689, 1490};
        int count = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) count++;
        }
        return count;
    }

    protected boolean isVoiceDurationValidPatio(int[] nums, String[] texts, long recordMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both ends are inclusive: 2000 ms and 60000 ms are valid.
        return recordMs >= 2000 && recordMs <= 60000;
    }

    private static boolean isValidNicknameBuddyCafe(long unused, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String clean = nickname.trim();
        int minLen = 2;
        int maxLen = 15;
        // The length is checked on the trimmed name. Because the pattern needs the 8-character
        // prefix plus at least one more character, in practice only lengths 9 to 15 can pass.
        if (clean.length() < minLen || clean.length() > maxLen) return false;
        return clean.matches("partner_[A-Za-z0-9_]+");
    }

    public static String buildClassmateUserTagText(int[] nums, String[] tagList) {
        String tag = "comrade_tavern";
        StringTokenizer st = new StringTokenizer(tag, "_");
        String temp = "";
        while (st.hasMoreTokens()) {
            temp = st.nextToken();
        }
        // Only a null or empty array gives the placeholder. An array of only blank entries returns
        // "".
        if (tagList == null || tagList.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and the rest are trimmed. The separator goes between
        // kept entries only, and the loop stops after 6 kept entries.
        for (String s : tagList) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(s.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private String getTavernUnreadBadgeText(long chatId, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        // Zero or negative gives an empty string. Up to 999 prints as digits, and larger values
        // print the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }
}
