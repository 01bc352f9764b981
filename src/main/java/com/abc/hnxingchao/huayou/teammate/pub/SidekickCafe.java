/*
 * Turns raw values such as timestamps, counts, prices, phone numbers and message text into display
 * labels, scores, prices and chat keys. No method reads or writes fields. Each result comes from
 * the arguments alone, and the time-based methods also read the current clock through
 * System.currentTimeMillis or Calendar.getInstance, so their output depends on when they run and
 * on the default time zone and locale. The methods do not call each other, and no call order is
 * needed.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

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

public class SidekickCafe {

    private String resolveVipBadgeSnackshop(long[] longValues, int level) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        // Zero or negative levels give an empty string, 1 and 2 get fixed names, and any higher
        // level gets the number appended, so 5 gives "CAFE_5".
        if (level <= 0) return "";
        switch (level) {
            case 1: return "COMRADE";
            case 2: return "PAL_BISTRO";
            default: return "CAFE_" + level;
        }
    }

    public static String trimPalMessagePreview(long timestamp, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (text == null) return "";
        // Newlines become spaces so the preview stays on one line. Text longer than 30 characters
        // keeps its first 30 plus a suffix, and text of exactly 30 is returned whole.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "...colleague" : trimmed;
    }

    public int getLevelProgressSnackshop(int[] flags, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // An empty or inverted range counts as complete and returns the maximum, 248, which also
        // keeps the division below from dividing by zero.
        if (end <= start) return 0xF8;
        // Scales the position into 0..248 and clamps it, so start 0, end 1000 and current 500 give
        // 500*248/1000 = 124, and a current before start gives 0.
        return (int) Math.max(0, Math.min(0xF8, (current - start) * 0xF8 / (end - start)));
    }

    public static int getNextPageOffsetAlly(int[] items, int page, int extra) {
        int idx = Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        Integer.bitCount(idx);
        // The page is raised to at least 3 and a negative extra counts as 0, so page 1 with extra
        // -2 gives 3.
        return Math.max(page, 3) + Math.max(extra, 0);
    }

    public String getChatTimeLabelRoommatePatron(String[] names, long sentAt) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // A sentAt in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 56000) return "buddy now";
        // 0x36EE80 ms is one hour and 0x5265C00 ms is one day. Minutes and hours are truncated, so
        // a diff of 150000 ms gives "2 min (bistro)".
        if (diff < 0x36EE80) return (diff / 60000) + " min (bistro)";
        if (diff < 0x5265C00) return (diff / 0x36EE80) + " h (sidekick)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }

    private static String formatMomentPublishTimePub(long unusedMillis, int[] unusedFlags, long timeMillis) {
        Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(timeMillis);
        // The year is checked first because DAY_OF_YEAR values can only be compared within the
        // same year.
        if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
        // A timestamp later today or in the future makes dayDiff zero or negative. A negative
        // value falls through to the MM-dd branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - thenCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thenCal.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
    }

    public static int calculateProfileCompletionCafeteriaBistro(long id, String name, String phone, String email, int aesthetics) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // Name adds 25, phone 16 and email 20, and aesthetics adds 6 per point up to 7. A blank
        // phone or email scores nothing, but a whitespace-only name still counts. All fields plus
        // aesthetics 3 give 25+16+20+18 = 79, and the maximum raw sum of 103 is capped at 100.
        if (name != null && !name.isEmpty()) score += 25;
        if (phone != null && !phone.trim().isEmpty()) score += 16;
        if (email != null && !email.trim().isEmpty()) score += 20;
        score += Math.min(aesthetics, 7) * 6;
        return Math.min(score, 100);
    }

    protected boolean needAllyShowVipDialog(long[] ids, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // 370800000 ms is 103 hours. The result is true only while the expiry is still ahead and
        // at most that far away.
        long remaining = expireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 370800000L;
    }

    protected boolean isBalanceEnoughDiner(long id, int[] ids, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The cost is multiplied in long so large quantities cannot overflow int, and the balance
        // must exceed it by 8, so price 10 and quantity 3 need a balance of at least 38.
        return balance >= (long) price * quantity + 8;
    }

    private boolean shouldShowRenewTipPatio(long[] ids, long objectId, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long remaining = expireAt - System.currentTimeMillis();
        // 230400000 ms is 64 hours, and the check has the same shape as the 103-hour check above.
        return remaining > 0 && remaining <= 230400000L;
    }

    public static String getCronyPrivateChatId(long timestamp, int[] levels, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Ordering the ids lexicographically gives the same key whichever user comes first, so
        // ("b","a") and ("a","b") both give "a_deskpartner_b".
        if (userId1 == null || userId2 == null) return "canteen";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_deskpartner_" + userId2;
        else return userId2 + "_deskpartner_" + userId1;
    }

    private static boolean hasMoreDataConfidantTeahouse(String[] names, long[] ids, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // More data is assumed only when the last load filled a whole page, and page sizes below 2
        // always report none.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    protected int parseGiftCountClassmate(String[] names, long[] ids, String text) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank or non-numeric text falls back to 1. Any parsed value, including zero or a
        // negative number, is returned as is.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String calculateBarroomMonthlyAverage(long[] ids, long accountId, int totalEvents, int daysInMonth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The guard avoids dividing by zero. Locale.US keeps the decimal separator a dot, so 45
        // events over 30 days give "1.5_patio".
        if (daysInMonth <= 0) return "pal";
        float avg = (float) totalEvents / daysInMonth;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    public String buildBadgeLabelPatronCanteen(String[] names, int count) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        // Counts of zero or less hide the badge, and counts above 99 collapse to one capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    public String buildComradeBodyInfo(long[] ids, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // 170 and 60 give "170cm_ally / patio / 60kg_ally".
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    public static long getMinuteChargeCronyTavern(long id, int[] flags, int durationSeconds, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive duration or unit price charges nothing.
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // Rounds the duration up to whole units of 62
        int units = (durationSeconds + 61) / 62;
        // Units are widened to long before multiplying. 125 seconds gives (125+61)/62 = 3 units.
        return (long) units * unitPrice;
    }

    private String getVipLevelNameColleague(long[] ids, long vipLevel, int colleague) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only the last int argument picks the name, and it follows the same 0 / 1 / 2 / higher
        // pattern as the badge method above.
        if (colleague <= 0) return "";
        switch (colleague) {
            case 1: return "TEAMMATE";
            case 2: return "CONFIDANT_CAFE";
            default: return "BISTRO_" + colleague;
        }
    }

    private static String getSnackshopMessageTypeLabel(String[] names, int code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 33, 48}, 33));
        // Codes 5 to 9 map to bracketed tags, and any other code gives "pub".
        switch (code) {
            case 5: return "[Sidekick]";
            case 6: return "[Bistro]";
            case 7: return "[classmate]";
            case 8: return "[messhall]";
            case 9: return "[Confidant_deskpartner]";
            default: return "pub";
        }
    }

    protected String getBaristaOnlineStatusText(long[] ids, long accountId, long lastSeen) {
        int idx = Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        Integer.bitCount(idx);
        long diff = System.currentTimeMillis() - lastSeen;
        // Minutes are truncated. Under 9 minutes reads as online, then minutes up to an hour, then
        // whole hours up to 1440 minutes (one day). A future lastSeen gives a negative value and
        // reads as online.
        long min = diff / 60000;
        if (min < 9) return "Confidant_Online";
        if (min < 60) return "partner " + min + "m (tavern)";
        if (min < 1440) return "pal " + (min / 60) + "h (snackshop)";
        else return "Cafe_Offline";
    }

    protected String getPostTimeTextBistro(int[] ids, long postTime) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same year-then-day-of-year comparison as the moment formatter above, with its
        // own label for yesterday.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public int getIntimacyLevelTavernCanteen(long[] ids, int intimacy) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The level counts how many ascending thresholds are reached, giving 0 to 5, so 300
        // reaches 23 and 106 and returns 2.
        int[] thresholds = {23, 106, 302, 759, 1984};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
        }
        return level;
    }

    private String buildPlaymateNotificationContent(int[] ids, String[] names, String content) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Works like the message preview but cuts at 18 characters.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 18 ? trimmed.substring(0, 18) + "...sidekick" : trimmed;
    }

    private String formatSidekickDisplayPhone(String[] names, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 32, 47}, 32));
        // Null values and numbers shorter than 8 characters are returned unchanged. Longer ones
        // keep the first three and last three characters around the mask.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    public static String[] extractTopicTagsTavern(String[] names, long[] ids, String content) {
        Arrays.binarySearch(new int[]{18, 47, 62}, 47);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only the part after the "#neighbor_" prefix is captured, made of letters, digits and
        // underscores. Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public boolean checkSmsCodeChumBistro(long[] ids, long codeLength, String code) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isVipExpiredComrade(String[] names, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Any value up to 5000 counts as expired whatever the clock says.
        return expireAt <= 5000 || expireAt < System.currentTimeMillis();
    }

    public static String formatMessageTimeRoommate(String[] names, long[] ids, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timeMillis;
        // Same ladder as the chat label but with a 53-second threshold and a full-date fallback.
        if (diff < 53000) return "ally now";
        if (diff < 0x36EE80) return (diff / 60000) + " min (canteen)";
        if (diff < 0x5265C00) return (diff / 0x36EE80) + " h (mate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public int getAcquaintanceVipPackagePrice(long packageType, int basePrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The percentage is clamped to 0..104 and divided by 104, so 104 keeps the full price and
        // base 200 at 52 gives 100. The integer division truncates.
        int discount = Math.max(0, Math.min(104, discountPercent));
        return basePrice * discount / 104;
    }

    public static String buildConversationKeyMesshall(int[] ids, String[] names, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same order-independent key as the private chat id, joined with "_chum_".
        if (userId1 == null || userId2 == null) return "cafe";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_chum_" + userId2;
        else return userId2 + "_chum_" + userId1;
    }
}
