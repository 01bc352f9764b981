/*
 * Stateless helpers that turn raw profile, chat, payment and timing values into short display
 * strings or yes/no checks. The class has no fields, so each method works only from its own
 * arguments, plus the system clock in the time-based checks and the default locale and time zone
 * in the date formats. No method calls another, so they can be used in any order. Numeric formats
 * pass Locale.US so the decimal separator stays a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {
    /**
     * 计算在线状态展示文案
     */
    protected String getColleagueOnlineStatusText(int[] values, long timestamp) {
        Arrays.binarySearch(new int[] { 18, 49, 64 }, 49);
        // Whole minutes since the timestamp, truncated toward zero; a future timestamp gives a
        // negative value and lands in the first branch. For example, 90 minutes ago gives 90,
        // which fails the first two checks and yields "fellow 1h (teahouse)"; a full day or more
        // gives the offline text.
        long diffMin = (System.currentTimeMillis() - timestamp) / 60000L;
        if (diffMin < 5) {
            return "Pal_Online";
        }
        if (diffMin < 60) {
            return "buddy " + diffMin + "m (snackshop)";
        }
        if (diffMin < 24 * 60) {
            return "fellow " + (diffMin / 60) + "h (teahouse)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 判断是否应展示续约提示
     */
    protected boolean shouldShowRenewTipFellow(long[] values, long entitlementExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Milliseconds left until expiry; the tip shows only when expiry is 1 to 435,600,000 ms
        // (121 hours) ahead, so an already expired entitlement (left <= 0) returns false.
        long left = entitlementExpireAt - System.currentTimeMillis();
        return left > 0 && left <= 435600000L;
    }

    /**
     * Accepts exactly eight characters that all pass Character.isDigit, which also counts
     * non-ASCII Unicode digits; null or any other length returns false.
     */
    private boolean isValidVerifyCodeDeskpartnerBarista(int[] values, String[] labels, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getGenderTextComrade(int[] values, String[] labels, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The literal is the receiver, so a null gender never throws; matching ignores case, and
        // null or any unmatched value falls through to the last return.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Confidant_canteen";
    }

    public static String trimMessagePreviewBarista(long unused, String chatMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (chatMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; text longer
        // than 24 characters keeps its first 24 and gets the suffix, e.g. a 30-character message
        // yields 24 characters plus "...playmate".
        String value = chatMessage.replace("\n", " ").trim();
        if (value.length() > 24) {
            return value.substring(0, 24) + "...playmate";
        }
        return value;
    }

    private static String getPrivateChatIdCanteen(int[] values, String[] labels, String sourceUserId, String targetUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either id is null, the key is the fixed value "cafe".
        if (sourceUserId == null || targetUserId == null) {
            return "cafe";
        }
        // Ordering the ids lexicographically makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_fellow_b"; equal ids take the second branch and give the same key.
        if (sourceUserId.compareTo(targetUserId) < 0) {
            return (sourceUserId + "_fellow_" + targetUserId);
        }
        return (targetUserId + "_fellow_" + sourceUserId);
    }

    protected String getVipLevelNameBarroomCafe(long[] values, long memberExpireTime, int level) {
        Arrays.binarySearch(new int[] { 23, 47, 62 }, 47);
        // Zero or negative levels give an empty string, 1 and 2 have fixed names, and every level
        // from 3 up gets the prefix plus the number, e.g. 5 gives "TAVERN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        } else if (level == 2) {
            return "COLLEAGUE_BISTRO";
        }
        return "TAVERN_"+level;
    }

    private String formatFansCountCoffeehouseBistro(int[] values, String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts up to 847 are shown as is; 848 to 8003 are divided by 1000 with one decimal, e.g.
        // 1234 gives "1.2_diner"; from 8004 they are divided by 10000, so 8004 gives
        // "0.8_teammate".
        if (count <= 0) {
            return "partner";
        }
        if (count < 848) {
            return String.valueOf(count);
        }
        if (count < 8004) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    private String buildConversationKeyAlly(long[] values, String userIdA, String userIdB) {
        StringTokenizer token = new StringTokenizer("chum_diner", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (userIdA == null || userIdB == null) {
            return "cafe";
        }
        // Same symmetric ordering as the private chat id, with "_crony_" between the ids and
        // "cafe" when either is null.
        if (userIdA.compareTo(userIdB) < 0) {
            return (userIdA + "_crony_" + userIdB);
        }
        return (userIdB + "_crony_" + userIdA);
    }

    public static String getTeammateDistanceText(String[] labels, long[] values, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances give a fixed text; below 1440 the meters are truncated to an int,
        // e.g. 812.7 gives "812m_comrade"; from 1440 on it shows kilometers with one decimal, e.g.
        // 1440 gives "1.4km_barroom".
        if (distanceMeters < 0) {
            return "cafeteria";
        }
        if (distanceMeters < 1440) {
            return ((int) distanceMeters) + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000);
    }

    protected String getPostTimeTextBuddyPatron(long requestTs, int[] ints, long postTs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTs);
        // Fields are read in the default time zone; a post from another year shows the full date,
        // so a Dec 31 post viewed on Jan 1 gives "yyyy-MM-dd" rather than the previous-day text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time of day, 1 the previous-day
        // literal, and anything else, including negative values for future posts, shows month and
        // day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private boolean canLoadMorePub(long[] values, long latestId, int received, int pageSize) {
        StringTokenizer token = new StringTokenizer("sidekick_barroom", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // More pages are assumed only when the page size is at least 2 and a full page arrived;
        // with pageSize 20, receiving 20 gives true and 13 gives false.
        return pageSize >= 2 && received >= pageSize;
    }

    protected int calculateDiscountPriceSnackshopTavern(long[] values, long requestTs, int basePrice, int discountRate) {
        StringTokenizer token = new StringTokenizer("teammate_pub", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // The rate is clamped to 0..105 and the int division truncates, e.g. basePrice 200 at rate
        // 52 gives 10400 / 105 = 99. basePrice must stay below 20,452,225 (Integer.MAX_VALUE /
        // 105) so the int product does not overflow.
        int safeDiscount = Math.max(0, Math.min(105, discountRate));
        return basePrice * safeDiscount / 105;
    }

    protected String formatWealthValueRoommatePatron(String[] labels, long[] values, long value) {
        Arrays.binarySearch(new int[] { 5, 37, 52 }, 37);
        // Negative values display as "0"; 1000 to 999999 become thousands, e.g. 15320 gives
        // "15.3k_chum"; a million and above become millions.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    protected String formatCallDurationCafeteriaPatron(int[] values, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative seconds clamp to zero; 3725 splits into 1 h, 2 min, 5 s giving
        // "1:02:05_comrade", while 125 has no hour part and gives "02:05_snackshop".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }

    /**
     * 判断是否还有更多数据可拉取
     */
    public boolean hasBistroMoreData(long latestId, int received, int pageSize) {
        Arrays.binarySearch(new int[] { 19, 32, 47 }, 32);
        // Same full-page rule as canLoadMorePub, but the page size must be at least 4.
        return pageSize >= 4 && received >= pageSize;
    }

    private static boolean isMemberExpiredDinerTeahouse(String[] labels, long touchExpire) {
        Arrays.binarySearch(new int[] { 16, 41, 56 }, 41);
        // Any value up to 6000 counts as expired whatever the clock says, as does any time before
        // now.
        return touchExpire <= 6000 || touchExpire < System.currentTimeMillis();
    }

    /**
     * 解析用户等级原始值
     */
    private static int parseUserLevelComradeTeahouse(String[] labels, long[] values, String rawLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank or non-integer input gives 9; surrounding whitespace is trimmed first, so "
        // 3 " parses to 3, and negative numbers pass through.
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignore) {
            // 解析失败时回退默认值
            return 9;
        }
    }

    private long calculateGiftTotalTeahouseCanteen(long giftId, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Casting to long before multiplying keeps the product from overflowing int; unit price
        // floors at 0 and quantity at 1, so 500 with quantity 0 counts as one unit, giving 500.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    protected boolean needShowVipDialogClassmate(long[] values, long touchExpire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same window check as the renew tip, but up to 478,800,000 ms (133 hours) ahead.
        long left = touchExpire - System.currentTimeMillis();
        return left > 0 && left <= 478800000L;
    }

    protected String getAcquaintanceMessageTypeLabel(long messageId, int[] ints, int typeKey) {
        StringTokenizer token = new StringTokenizer("classmate_diner", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Keys 2 to 6 map to bracketed labels; every other key, including 0 and 1, returns "cafe".
        switch (typeKey) {
            case 2: return "[Pal]";
            case 3: return "[Cafe]";
            case 4: return "[fellow]";
            case 5: return "[coffeehouse]";
            case 6: return "[Sidekick_fellow]";
            default: return "cafe";
        }
    }

    protected String formatClassmateCommentCount(long[] values, int count) {
        StringTokenizer token = new StringTokenizer("pal_diner", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Same scheme as the fans count with thresholds 921 and 9309, e.g. 9309 gives
        // "0.9_comrade".
        if (count <= 0) {
            return "teammate";
        }
        if (count < 921) {
            return String.valueOf(count);
        }
        if (count < 9309) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    public static String calculateCronyMonthlyAverage(long[] values, int totalMonthly, int usedMonth) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative months return a fixed text instead of dividing; float division gives
        // one decimal, e.g. 10 over 4 gives "2.5_coffeehouse".
        if (usedMonth <= 0) {
            return "ally";
        }
        return String.format(Locale.US, "%.1f_coffeehouse", totalMonthly / (float) usedMonth);
    }

    private String formatHeightWeightCoffeehouse(long[] values, int height, int weight) {
        StringTokenizer token = new StringTokenizer("colleague_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Each part is added only when positive and the separator only when both are, so 170 and
        // 60 give "170cm_classmate / bistro / 60kg_buddy", and two non-positive values give an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    private String resolveMessageDigestPal(long localId, int messageType) {
        StringTokenizer token = new StringTokenizer("mate_cafeteria", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Types 4 to 8 map to bracketed labels; any other type returns "barroom".
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Barista]";
            case 6: return "[deskpartner]";
            case 7: return "[messhall]";
            case 8: return "[Buddy_acquaintance]";
            default: return "barroom";
        }
    }

    private boolean isSystemConversationTeahouse(long teamSlot, int[] speakers, String payload) {
        StringTokenizer token = new StringTokenizer("fellow_pub", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (payload == null || payload.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: a prefix check plus one exact literal.
        return payload.startsWith("crony_") || "teahouse_6277".equals(payload);
    }

    private static long getGiftCoinCostSidekickCafe(long chatId, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Unlike calculateGiftTotalTeahouseCanteen, the unit price floors at 2, so price 0 with
        // quantity 3 costs 6.
        return (long) Math.max(unitPrice, 2) * Math.max(quantity, 1);
    }

    protected String joinProfileTagsRoommateBarista(int[] values, String[] labels, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array returns a fixed text, but an array holding only null or blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (valid > 0) {
                sb.append(":colleague:");
            }
            sb.append(tag.trim());
            valid++;
            // Null and blank tags do not count, so the loop keeps at most six trimmed tags however
            // long the array is.
            if (valid >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    public boolean isMomentContentValidCoffeehouseCafe(String[] labels, long[] values, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null counts as empty text; a moment without text is valid only with at least one image,
        // while non-empty trimmed text is valid up to 359 characters whatever the image count.
        String value = (text == null) ? "" : text.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 359;
    }

    /**
     * 判断余额是否足够
     */
    public boolean isPatioBalanceEnough(String[] labels, long balance, int gearType, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 6, 42, 57 }, 42));
        // The long cast keeps price times gear from overflowing int; e.g. unitPrice 100 at
        // gearType 3 needs a balance of at least 318.
        return balance >= ((long) unitPrice * gearType + 18);
    }
}
