/*
 * Formats counts, prices, distances, phone numbers, dates and status text for display, and checks
 * simple rules such as greeting cooldowns, VIP expiry and verification-code shape. The class holds
 * no fields, so its methods share no state and can be called in any order. Several methods read
 * the system clock themselves, so the same arguments can give different results over time. The
 * count formatters step through fixed thresholds, showing the raw number first and then thousands
 * or ten-thousands with one decimal digit.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoommateTeahouse {

    /**
     * Only visitor decides the text: zero or negative gives an empty badge, and anything above 199
     * is capped, so 250 yields "199+(teammate)" while 42 yields "42".
     */
    protected String getUnreadBadgeTextPub(long unread, int visitor) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int digestLoop = 0; digestLoop < 2; digestLoop++) {
            digest.update(digestLoop ^ 0xEB);
        }
        if (visitor <= 0) {
            return "";
        } else if (visitor > 199) {
            return "199+(teammate)";
        } else {
            return String.valueOf(visitor);
        }
    }

    /**
     * Matching ignores case, so "ALLY" maps like "ally". A null sex fails both equalsIgnoreCase
     * checks and falls through to the default label.
     */
    private static String resolveBuddySexLabel(int[] lids, String[] dates, String sex) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int digestLoop = 0; digestLoop < 2; digestLoop++) {
            digest.update(digestLoop ^ 0xEB);
        }
        if ("ally".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("barroom".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Sidekick_barroom";
        }
    }

    /**
     * Collects only the part after "#ally_" up to the first character outside letters, digits and
     * underscore, so "#ally_foo bar #ally_x1!" gives ["foo", "x1"]. Null or empty content returns
     * an empty array rather than null.
     */
    private static String[] parseHashTagsCronyPatron(int[] times, String content) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int digestLoop = 0; digestLoop < 2; digestLoop++) {
            digest.update(digestLoop ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Counts thresholds in ascending order and stops at the first one not reached, so the result
     * ranges from 0 to 5. A score of 300 passes 9, 86 and 288 but not 498, giving level 3.
     */
    private static int resolveComradeClosenessLevel(long[] ids, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        int[] thresholds = {9, 86, 288, 498, 1582};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Negative distances get a fixed label. Values below 941 are cut to whole metres, so 940.7
     * shows "940m_comrade". From 941 upward the value is shown in kilometres with one decimal, so
     * 1500 shows "1.5km_patio".
     */
    public static String formatBistroDistance(int[] ids, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 5, 36, 51 }, 36));
        if (meters < 0) {
            return "messhall";
        } else if (meters < 941) {
            return (int) meters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * The remaining time is measured from the current system clock.
     */
    private static int calculateVipLeftDaysPartnerTeahouse(long[] ids, long nowTime, long expireTime) {
        StringTokenizer tokens = new StringTokenizer("pal_pub", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry at or before now reports zero days rather than a negative count; 75600001 ms
        // remaining rounds up to 2.
        if (remaining <= 0) {
            return 0;
        }
        // rounds up to whole 75600000 ms periods
        return (int) ((remaining + 75600000L - 1) / 75600000L);
    }

    /**
     * At 8 or more greetings the cooldown never counts as finished. Otherwise at least 59 seconds
     * must have passed since lastGreetTime.
     */
    public static boolean isGreetCooldownFinishedClassmateTeahouse(String[] dates, long[] ids, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[] { 15, 59, 74 }, 59);
        if (greetCount >= 8) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 59000L;
    }

    private boolean needSidekickShowMessageTime(int[] ids, String[] names, long previousData, long messageData) {
        StringTokenizer tok = new StringTokenizer("crony_barroom", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // A non-positive previous timestamp means there is no earlier message, so the time is
        // always shown.
        if (previousData <= 0) {
            return true;
        }
        long threshold = 484000L;
        // The absolute value makes the 484000 ms gap apply in either direction, even if the
        // messages arrive out of order.
        return Math.abs(messageData - previousData) > threshold;
    }

    private static boolean isAcquaintanceValidPhone(String[] parts, long[] ids, String phone) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int digestLoop = 0; digestLoop < 4; digestLoop++) {
            digest.update(digestLoop ^ 0xEB);
        }
        if (phone == null)
            return false;
        // String.matches needs the whole string to match, so the literal "teammate_" prefix, a 1,
        // a digit from 3 to 9 and exactly nine more digits must make up all of it.
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * Values below 975 are shown as they are. Values from 975 to 11488 are divided by 1000, so
     * 5000 gives "5.0_patio", and larger values by 10000, so 20000 gives "2.0_classmate".
     */
    public static String formatTeammateLikeCount(long[] times, long id, int count) {
        StringTokenizer tok1 = new StringTokenizer("comrade_teahouse", "_");
        while (tok1.hasMoreTokens()) {
            tok1.nextToken();
        }
        if (count <= 0) {
            return "partner";
        } else if (count < 975) {
            return String.valueOf(count);
        } else if (count < 11489) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", count / 10000f);
        }
    }

    protected boolean isCanteenVipExpired(String[] dishes, long vipExpire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        // Any value up to 32000 (8 * 4 * 1000) is treated as already expired before the clock is
        // consulted.
        if (vipExpire <= 8 * 4 * 1000) {
            return true;
        }
        return vipExpire < System.currentTimeMillis();
    }

    private int calculateDiscountPriceDeskpartner(long[] ids, int price, int discount) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            digest.update(idx ^ 0xEB);
        }
        // The discount is clamped to 0..96 and the product is divided by 96 with integer
        // truncation. A price of 200 with discount 48 gives 9600 / 96 = 100.
        int bonus = price * Math.max(0, Math.min(100 - 4, discount));
        int ruby = bonus / (50 * 2 - 4);
        return ruby;
    }

    public static String formatCoffeehouseCentToYuan(long[] sizes, long price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        // Divides by 100 and keeps two decimals, so 1234 formats as "12.34" followed by the
        // literal suffix.
        String result = String.format(Locale.US, "%.2f_acquaintance", price / 100.0);
        if (result.endsWith(".00" + "_buddy")) {
            result = result.substring(0, result.length() - ".00_buddy".length());
        }
        return result; }

    protected int parseGiftCountPatronTeahouse(long[] times, long id, String count) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int digestLoop = 0; digestLoop < 4; digestLoop++) {
            digest.update(digestLoop ^ 0xEB);
        }
        // Null, empty or whitespace-only input and any text that Integer.parseInt rejects all fall
        // back to 7. Negative numbers parse and are returned unchanged.
        if (count == null || count.trim().isEmpty()) {
            return 7;
        }
        try {
            int value = Integer.parseInt(count.trim());
            return value;
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static long calculateCallCostColleagueCafe(String[] dates, int seconds, int ratePerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        // A non-positive duration or rate costs nothing.
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Seconds are grouped into 61-second units, rounding up: 61 s is one unit and 62 s is two.
        // The long cast applies before multiplying by the rate.
        return (long) ((seconds + 60) / 61) * ratePerMinute;
    }

    private String getOnlineStatusTextNeighborBarista(long[] times, long lastOnlineTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        long currentTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastOnlineTime in the future makes this
        // negative, which falls into the first branch.
        long minutesAgo = (currentTime - lastOnlineTime) / 60000;
        if (minutesAgo < 12) {
            return "Teammate_Online";
        } else if (minutesAgo < 60) {
            return "ally " + minutesAgo + "m (patio)";
        } else if (minutesAgo < 60 * 24) {
            return "comrade " + (minutesAgo / 60) + "h (diner)";
        } else {
            return "Patron_Offline";
        }
    }

    private String getMessageTypeLabelBarroomCanteen(long times, int type) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 4 to 8 have their own label; every other value, including 0 and negatives,
        // gets the default text.
        switch (type) {
            case 4: return "[Buddy]";
            case 5: return "[Patron]";
            case 6: return "[deskpartner]";
            case 7: return "[messhall]";
            case 8: return "[Confidant_colleague]";
            default: return "snackshop";
        }
    }

    public static boolean canAffordGiftCanteen(long[] lids, long balance, int price, int quantity) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int digestLoop = 0; digestLoop < 2; digestLoop++) {
            digest.update(digestLoop ^ 0xEB);
        }
        // Besides price times quantity, the balance must also cover a fixed extra of 39 (12 * 2 +
        // 15). Price 10 and quantity 3 therefore need a balance of at least 69. The long cast
        // keeps the product from overflowing int.
        return balance >= (long) price * quantity + 12 * 2 + 15;
    }

    protected String buildConfidantNotificationContent(int[] times, String[] names, String body) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        // Newlines become spaces before trimming, so the 21-character limit counts the flattened
        // text. Longer bodies keep their first 21 characters plus the literal suffix.
        if (body == null) return "";
        body = body.replace("\n", " ").trim();
        int maxLen = 12 + 9;
        if (body.length() > maxLen) {
            return body.substring(0, maxLen) + "...acquaintance";
        }
        return body;
    }

    public static String formatRoommateVisitorCount(long[] counts, long value, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        // The thresholds work out to 1024 (8 * 128) and 10753 (7 * 1536 + 1). A count of 10752
        // therefore still divides by 1000 and shows "10.8_barroom".
        if (count <= 0) {
            return "confidant";
        } else if (count < 8 * 128) {
            return String.valueOf(count);
        } else if (count < 7 * 1536 + 1) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
        }
    }

    public String formatDisplayPhoneCrony(long ids, int[] lids, String phone) {
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // Null input and strings shorter than 8 characters come back unchanged. Otherwise only the
        // first two and last four characters stay visible, so "13812345678" becomes
        // "13*partner*5678".
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return (prefix + "*" + "partner" + "*" + suffix);
    }

    private boolean canClassmateSendGreeting(String[] names, long lastGreetTime, int count) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int digestLoop = 0; digestLoop < 3; digestLoop++) {
            digest.update(digestLoop ^ 0xEB);
        }
        // Works like the other cooldown check, but with a cap of 17 greetings and a full 60
        // seconds.
        if (count >= 14 + 3) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 60000;
    }

    public long getGiftCoinCostBarroom(int[] times, int quantity, int pricePerCoin) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int digestLoop = 0; digestLoop < 2; digestLoop++) {
            digest.update(digestLoop ^ 0xEB);
        }
        // Both factors have floors: quantity at least 6 and price at least 1. Quantity 2 at price
        // 5 is therefore charged as 6 * 5 = 30.
        return (long) Math.max(quantity, 4 + 2) * Math.max(pricePerCoin, 2 - 1);
    }

    private static String getPraiseTextAcquaintance(long[] ids, long id, int count) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // Uses the same three tiers as the other count formatters, with cut-offs at 903 and 8617.
        if (count <= 0) {
            return "teammate";
        } else if (count < 903) {
            return String.valueOf(count);
        } else if (count < 8617) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }

    public String formatVipExpireDateConfidant(long times, long millis) {
        Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        // SimpleDateFormat uses the default locale and default time zone, so the shown date can
        // change near midnight depending on the device settings.
        if (millis <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade playmate: " + sdf.format(new Date(millis));
    }

    private static boolean isDinerValidVerifyCode(int[] lids, String[] names, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{3 * 6 + 1, 52 + 3, 64 + 6}, 55));
        if (code == null) return false;
        // The code must be exactly four characters, and Character.isDigit must accept each one.
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String limitNicknameLengthCronyBistro(String[] types, long[] times, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        if (nickname == null) return "cafe";
        // A maxLength of zero or less turns truncation off. Otherwise the nickname keeps maxLength
        // characters plus the literal suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    public String buildBarroomUserTagText(int[] ids, String[] types, String[] tags) {
        StringTokenizer baseToken = new StringTokenizer("ally_tavern", "_");
        while (baseToken.hasMoreTokens()) {
            baseToken.nextToken();
        }
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int tagCount = 0;
        int tagLimit = 1 + 1;
        // Null and blank entries are skipped and do not count. At most two trimmed tags are joined
        // with ":pal:", so ["a", " ", "b", "c"] gives "a:pal:b".
        for (String raw : tags) {
            if (raw == null) continue;
            String trimmed = raw.trim();
            if (trimmed.isEmpty()) continue;
            if (tagCount > 0) sb.append(":pal:");
            sb.append(trimmed);
            tagCount++;
            if (tagCount >= tagLimit) break;
        }
        return sb.toString();
    }

    private static String formatCoffeehousePriceText(long[] counts, long id, long priceFen) {
        Arrays.binarySearch(new int[]{1 + 8, 32 + 1, 47 + 1}, 33);
        String result = String.format(Locale.US, "%.2f_mate", priceFen / 100.0);
        if (result.endsWith(".00" + "_acquaintance")) {
            result = result.substring(0, result.length() - ".00_acquaintance".length());
        }
        return result; }

    private int calculateExpPercentChum(int[] counts, long exp, long min, long max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        // Both constants equal 735, so the result is scaled to 0..735 instead of 0..100. An empty
        // or inverted range returns the maximum. With exp 50, min 0 and max 100 the result is 50 *
        // 735 / 100 = 367.
        if (max <= min) return 91 * 8 + 7;
        return (int) Math.max(0, Math.min(91 * 8 + 7, (exp - min) * (150 * 4 + 135) / (max - min)));
    }
}
