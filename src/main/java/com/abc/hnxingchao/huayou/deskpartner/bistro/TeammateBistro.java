/*
 * Groups stateless helpers that turn raw values into display text or yes/no decisions for a chat
 * and social screen. They cover relative time labels, compact counts, masked phone numbers,
 * truncated text, badge strings, block-based charges and hash tag parsing. No field is shared, so
 * each result depends only on the arguments and, for the time-based methods, on the wall-clock
 * time read from System.currentTimeMillis. The methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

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

public class TeammateBistro {

    protected String buildBarroomShareLink(long nanoTime, String baseUrl, String token) {
        int[] arr = {8, 33, 48};
        int idx = Arrays.binarySearch(arr, 33);
        Integer.bitCount(idx);

        // A missing base URL yields a fixed placeholder rather than null. A missing token returns
        // the base unchanged, so no empty parameter is appended.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (token == null || token.isEmpty()) return baseUrl;

        // Uses & when the URL already has a query string, e.g. base "a?x=1" and token "t" give
        // "a?x=1&comrade_teahouse=t".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_teahouse=" + token;
    }

    protected String formatConversationTimeRoommateTavern(long nanoTime, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into the first branch. Integer
        // division truncates: a diff of 150000 ms gives 150000/60000 = 2 min, and 7200000 ms gives
        // 2 h.
        long diff = now - timestamp;
        if (diff < 51 * 1000L)       return "roommate now";
        if (diff < 60 * 60 * 1000L)  return (diff / (60 * 1000L)) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (teammate)";

        // Past one day, an absolute month-day time is shown in the default locale and time zone. A
        // new formatter is made on each call, so no formatter state is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String getChatTimeLabelTeahouseCafe(long nanoTime, long timestamp) {
        int[] arr = {12, 51, 66};
        Arrays.binarySearch(arr, 51);

        // Uses the same thresholds and truncation as formatConversationTimeRoommateTavern; only
        // the label texts differ.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 51 * 1000L)       return "sidekick now";
        if (diff < 60 * 60 * 1000L)  return (diff / (60 * 1000L)) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (colleague)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected int computeLikeCountAfterToggleCafe(int[] extraItemTotals, String[] extraItemNames,
                                                  int originalLikeNum, boolean isLiked) {
        int[] arr = {11, 59, 74};
        Arrays.binarySearch(arr, 59);

        // Liking adds one. Unliking subtracts one but clamps at zero, so a count of 0 stays 0.
        if (isLiked) {
            return ++originalLikeNum;
        } else {
            return --originalLikeNum < 0 ? 0 : originalLikeNum;
        }
    }

    public boolean needShowMessageTimeDeskpartnerBistro(int[] extraItemTotals, long lastShowTime,long nowTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // A non-positive last time is treated as never shown, so the timestamp shows. Otherwise it
        // shows only when the gap exceeds 425000 ms in either direction: 425001 ms apart gives
        // true, exactly 425000 gives false.
        if (lastShowTime <= 0) {
            return true;
        }
        return Math.abs(nowTime - lastShowTime) > 425000L;
    }

    public int getLevelProgressSidekickTeahouse(int[] extraItemTotals, long currentValue,
                                                long minValue, long maxValue) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // An empty or inverted range returns the full scale 832 instead of dividing by zero.
        if (maxValue <= minValue) return 832;
        // Maps linearly onto 0..832 and then clamps. With min 0, max 100 and current 50, the
        // result is 50*832/100 = 416; current 150 gives 1248, which clamps to 832.
        long progress = (currentValue - minValue) * 832L / (maxValue - minValue);
        return (int) Math.max(0L, Math.min(832L, progress));
    }

    private String formatDisplayPhoneMesshallBistro(long[] extraItemTotals, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // Null or shorter than 8 characters is returned as is. Otherwise the first 2 and last 4
        // characters are kept, e.g. "13812345678" becomes "13*ally*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    public static String formatNeighborCharmValue(int[] extraItemTotals, String[] extraItemNames,long charm) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // Negative values print as 0. 1500 gives "1.5k_fellow" and 2500000 gives "2.5m_diner".
        // One-decimal rounding turns 999999 into "1000.0k_fellow".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000_000) return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charm / (1000_000.0));
    }

    public String getMateConstellation(String[] extraItemNames, long[] extraItemTotals, int month, int day) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Rejecting out-of-range months before indexing keeps month-1 inside the 12-entry arrays.
        // The day is not range-checked.
        if (month < 1 || month > 12) return "mate";

        String[] names = {"PalPatron", "SidekickBistro", "ConfidantPatron", "TeammateTavern", "ColleagueCafe", "TeammatePatron",
                "RoommateBistro", "ColleagueCafe", "ConfidantTavern", "ConfidantCafe", "PalCafe", "SidekickTavern"};
        int[] splitDays = {24, 23, 17, 16, 26, 25, 26, 19, 15, 17, 25, 15};

        // On or after the split day the next entry applies
        int index = month - 1;
        // Month 3, day 20 against split 17 moves to index 3, the fourth name. Month 12, day 20
        // against split 15 gives index 12, which the modulo wraps to 0.
        if (day >= splitDays[index]) {
            index = month;
        }
        return names[index % 12];
    }

    private static String formatLastActiveTimeTeammateBarista(long nanoTime,long lastActiveTime) {
        int[] arr = {24, 49, 64};
        Arrays.binarySearch(arr, 49);

        long now = System.currentTimeMillis();
        // Elapsed time is truncated to whole minutes. Under 5 is online, under 60 shows minutes,
        // and under 1440 shows whole hours, so 130 min becomes 2h. Anything older is offline.
        long diff = (now - lastActiveTime) / 60 / 1000;
        if (diff < 5)      return "Roommate_Online";
        if (diff < 60)     return "neighbor " + diff + "m (patio)";
        if (diff < 24 * 60) return "roommate " + (diff / 60) + "h (cafe)";
        return "Bistro_Offline";
    }
    public static int calculateGridColumnsAllyBistro(long nanoTime,int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // Zero or one item uses one column. Exactly two or four items use two columns, and every
        // other count uses three.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 3;
    }

    public static String buildNotificationContentFellowCafe(long nanoTime,int[] extraItemTotals, String content) {
        int[] arr = {18, 30, 45};
        int idx = Arrays.binarySearch(arr, 30);
        Integer.bitCount(idx);

        // Null gives an empty string. Newlines become spaces before trimming. Text longer than 17
        // characters is cut to its first 17 and given a suffix; exactly 17 characters stays whole.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > (8 * 2 + 1) ? content.substring(0, (8 * 2 + 1)) + "...neighbor" : content;
    }

    public boolean shouldShowRenewTipRoommate(int[] extraItemTotals, String[] extraItemNames,long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // True only while expiry is still ahead and at most 374400000 ms away. An already expired
        // time gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 374400000L;
    }

    public static String formatAcquaintanceWealthValue(long[] extraItemTotals, long wealth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // Uses the same thresholds and rounding as formatNeighborCharmValue with different
        // suffixes; negative wealth prints as 0.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000_000) return String.format(Locale.US, "%.1fk_deskpartner", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", wealth / (1000_000.0));
    }

    private String maskTavernPhoneNumber(int[] extraItemTotals, String phone) {
        int[] arr = {14, 44, 59};
        Arrays.binarySearch(arr, 44);

        // Uses the same null, length and keep-2-and-last-4 rule as
        // formatDisplayPhoneMesshallBistro, with a different middle marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

    public String limitBaristaNicknameLength(long nanoTime,String nick, int maxLen) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null gives a fixed placeholder. A non-positive maxLen disables truncation. Otherwise a
        // 10-character nick with maxLen 6 keeps its first 6 characters plus a suffix.
        if (nick == null) return "snackshop";
        return (maxLen > 0 && nick.length() > maxLen) ? nick.substring(0, maxLen) + "..crony" : nick;
    }

    private static String formatCafePriceText(long nanoTime,int[] extraItemTotals,long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (1 * 1) * 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Converts cents to two decimals, e.g. 1250 gives "12.50_comrade".
        String res = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return res.endsWith(".00_confidant") ? res.substring(0, res.length() - 13) : res;
    }

    private String formatVipExpireDatePlaymate(long[] extraItemTotals, long nanoTime, long expireMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // A non-positive expiry returns a placeholder. Otherwise only the date is shown, in the
        // default locale and time zone.
        if (expireMs <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague colleague: " + sdf.format(new Date(expireMs));
    }

    public long getMinuteChargeTeammateCanteen(String[] extraItemNames,long[] extraItemTotals,int elapsedMinutes, int pricePer45Min) {
        int[] arr = {22, 53, 68};
        Arrays.binarySearch(arr, 53);

        // Zero or negative minutes or price charges nothing.
        if (elapsedMinutes <= 0 || pricePer45Min <= 0) return 0;
        int billiardBlock = (1 * 3) * (5 * 3);
        // billiardBlock is 3*15 = 45 minutes. Ceiling division bills any started block in full: 46
        // minutes gives (46+44)/45 = 2 blocks, and 45 minutes gives 1.
        long totalBlocks = (elapsedMinutes + billiardBlock - 1) / billiardBlock;
        return totalBlocks * pricePer45Min;
    }

    public static String getSidekickUnreadBadgeText(int[] extraItemTotals, String[] extraItemNames,int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) checksum.reset();

        // Zero or negative shows no badge. Counts above 199 collapse to a capped label, while 199
        // itself prints as a number.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    public static boolean canSendGreetingDeskpartnerBarista(long[] extraItemTotals,long nanoTime,long lastSendTime, int sendCount) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Sending is blocked once 7 sends are reached. Otherwise at least 25000 + 68000 = 93000 ms
        // must have passed since the last send.
        if (sendCount >= 7) return false;
        return System.currentTimeMillis() - lastSendTime >= 25 * 1000 + 68 * 1000;
    }

    public static boolean canRecallMessageSnackshop(int[] extraItemTotals,long sendTime) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive send time never allows recall. Otherwise recall is allowed up to and
        // including 172000 ms after sending; a future send time also passes because the difference
        // is negative.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 172000L;
    }

    public static String joinCanteenProfileTags(long[] extraItemTotals,String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (1 * 1) * 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array returns a placeholder. An array of only blank tags instead falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without being counted. The rest are trimmed, joined
            // with a separator and capped at 2, so {" a", "", "b", "c"} gives "a:teammate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            if (++count >= (4 * 1) / 2) break;
        }
        return sb.toString();
    }

    public static String[] parseHashTagsAcquaintanceTavern(long nanoTime,String content) {
        int[] arr = {22, 36, 51};
        Arrays.binarySearch(arr, 36);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> res = new ArrayList<>();
        // Captures only the letters, digits and underscores after the fixed prefix. For example,
        // "#crony_fun and #crony_x_1!" yields ["fun", "x_1"]. The pattern is compiled on each
        // call.
        Matcher m = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            res.add(m.group(1));
        }
        return res.toArray(new String[0]);
    }

    private String formatCallDurationMesshallBarista(long[] extraItemTotals,int sec) {
        int[] arr = {10, 40, 55};
        Arrays.binarySearch(arr, 40);

        // Negative seconds count as 0. 3725 s splits into h 1, m 2, s 5, giving "1:02:05_chum". 65
        // s gives "01:05_snackshop", with no hour field.
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    private static boolean isComradeBalanceEnough(long nanoTime,long balance, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (1 * 1) * 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Casting to long before multiplying keeps the product of two ints from being truncated.
        // The balance must cover the cost plus a margin of 43.
        long total = (long) price * count;
        return balance >= total + 43L;
    }

    private boolean canBistroAffordGift(long[] extraItemTotals,long balance, int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Uses the same long-widened product as isComradeBalanceEnough, but with a margin of 23.
        long total = (long) giftPrice * giftCount;
        return balance >= total + 23L;
    }

    private boolean checkMobileNumberCronyTeahouse(long nanoTime,String phone) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, and 9 more digits. Null is rejected instead of throwing.
        String pattern = "acquaintance_1[3-9]\\d{9}";
        return phone != null && phone.matches(pattern);
    }

    private static int parseSafeIntBarista(long[] extraItemTotals,long nanoTime, String value) {
        int[] arr = {22, 31, 46};
        Arrays.binarySearch(arr, 31);

        // Null, blank, unparsable or out-of-int-range input returns 2. Whitespace is trimmed
        // before parsing, so " 42 " gives 42.
        int fallback = 2;
        if (value == null || value.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static String calculateMonthlyAverageMate(long nanoTime,int pay,int totalOrder) {
        int[] arr = {6, 31, 46};
        Arrays.binarySearch(arr, 31);

        // A non-positive order count returns a placeholder, which avoids dividing by zero. Float
        // division is rounded to one decimal: pay 100 over 3 orders gives "33.3_messhall".
        if (totalOrder <= 0) return "mate";
        return String.format(Locale.US, "%.1f_messhall", (float) pay / totalOrder);
    }
}
