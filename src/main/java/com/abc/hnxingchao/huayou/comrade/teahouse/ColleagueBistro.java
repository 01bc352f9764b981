/*
 * Turns raw numbers, timestamps, ids and text into display strings, and runs simple validity
 * checks on input. Every method works only from its own arguments and, in the time-based methods,
 * the current system clock, so their results depend on when they are called. No fields are shared,
 * and no call order is needed.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {


    /**
     * Counts of zero or below give an empty string. Counts above 99 give fixed text, so 150 gives
     * "99+(teammate)" while 42 gives "42".
     */
    private static String formatUnreadCountPatron(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(count);
    }


    /**
     * Passes only when the string has exactly six characters and each one is a digit. For example,
     * "012345" passes, while null and "12345" fail. Character.isDigit also accepts non-ASCII
     * Unicode digits.
     */
    public boolean checkSmsCodeSnackshopPatron(long[] longArgs, long seed, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * Matching ignores case, so "PUB" also gives "Barista". Any other value, null included, falls
     * through to the default text, because equalsIgnoreCase returns false for null.
     */
    private String getPatronGenderText(long seed, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Teammate_messhall";
        }
    }


    /**
     * Truncation applies only when maxLength is positive. The suffix comes after the kept
     * characters, so the result is longer than maxLength: "abcdefgh" with 5 gives "abcde..crony".
     */
    private String limitNicknameLengthColleague(String[] stringArgs, long[] longArgs, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }


    /**
     * There are four tiers. Zero or below gives "fellow", and 1 to 1097 print as they are. From
     * 1098 to 9040 the count is divided by 1000 to one decimal (2500 gives "2.5_messhall"). From
     * 9041 up it is divided by 10000 (9041 gives "0.9_deskpartner"). Locale.US keeps the decimal
     * point a dot.
     */
    protected String formatDinerCommentCount(String[] stringArgs, long[] longArgs, int count) {
        int[] countVals = {12, 37, 52};
        int countKey = 37;
        int idx = Arrays.binarySearch(countVals, countKey);
        Integer.bitCount(idx);
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1098) {
            return String.valueOf(count);
        }
        if (count < 9041) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }


    /**
     * String.matches must cover the whole input, and the pattern begins with the literal
     * "colleague_". The input therefore needs that prefix, then 1, a digit from 3 to 9 and nine
     * more digits. For example, "colleague_13812345678" passes and "13812345678" fails.
     */
    public boolean checkMateMobileNumber(long seed, int[] intArgs, String phone) {
        StringTokenizer placeTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (placeTokenizer.hasMoreTokens()) {
            placeTokenizer.nextToken();
        }
        if (phone != null) {
            String patternStr = "colleague_" + "1[3-9]\\d{9}";
            return phone.matches(patternStr);
        }
        return false;
    }


    /**
     * The age is measured against now, so future timestamps give a negative diff and land in the
     * first branch. Minutes and hours are truncated: 150000 ms gives "2 min (bistro)", and 55000
     * ms gives "0 min (bistro)". Ages of a day or more print as MM-dd HH:mm in the default locale
     * and time zone.
     */
    public static String formatRoommateConversationTime(String[] stringArgs, long[] longArgs, long timestamp) {
        int[] timeVals = {6, 47, 62};
        int timeKey = 47;
        Arrays.binarySearch(timeVals, timeKey);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 53000) {
            return "chum now";
        }
        if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (bistro)";
        }
        if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    /**
     * Returns true only when limit is at least 2 and count has reached it. A limit of 0 or 1
     * always returns false.
     */
    private static boolean canPatioLoadMore(int[] intArgs, String[] stringArgs, int count, int limit) {
        int[] loadVals = {16, 34, 49};
        int loadKey = 34;
        int loadIdx = Arrays.binarySearch(loadVals, loadKey);
        Integer.bitCount(loadIdx);
        return limit >= 2 && count >= limit;
    }


    /**
     * The time must be positive. The difference from now may be at most 84000 ms, inclusive. A
     * future time gives a negative difference and also passes.
     */
    public static boolean isMessageRecallableClassmateCafe(String[] stringArgs, long[] longArgs, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (time <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - time <= 84000;
    }


    /**
     * A count of 24 or more blocks the result whatever the time. Otherwise at least 82000 ms must
     * have passed since lastTime, so a lastTime of 0 passes.
     */
    public static boolean isGreetCooldownFinishedBuddy(String[] stringArgs, long[] longArgs, long lastTime, int count) {
        StringTokenizer greetTokenizer = new StringTokenizer("partner_teahouse", "_");
        while (greetTokenizer.hasMoreTokens()) {
            greetTokenizer.nextToken();
        }
        if (count >= 24) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 82000;
    }


    /**
     * compareTo orders the two ids, so both argument orders give the same key: ("b","a") and
     * ("a","b") both give "a_mate_b". Equal ids take the else branch, and a null in either id
     * gives "patio".
     */
    private String getPatronPrivateChatId(long seed, int[] intArgs, String idA, String idB) {
        int[] chatVals = {9, 43, 58};
        int chatKey = 43;
        Arrays.binarySearch(chatVals, chatKey);
        if (idA == null || idB == null) {
            return "patio";
        }
        if (idA.compareTo(idB) < 0) {
            return idA + "_mate_" + idB;
        } else {
            return idB + "_mate_" + idA;
        }
    }


    /**
     * True only while the expiry is still ahead and at most 334800000 ms (93 hours) away. An
     * expiry already past gives false.
     */
    protected boolean shouldShowRenewTipBuddy(int[] intArgs, String[] stringArgs, long expireTime) {
        StringTokenizer renewTokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (renewTokenizer.hasMoreTokens()) {
            renewTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        return diff > 0 && diff <= 334800000;
    }


    /**
     * Content is trimmed first. Text that is blank after trimming is valid only with at least one
     * image. Otherwise the text must be 201 characters or fewer, and the image count does not
     * matter.
     */
    protected boolean isPatronMomentContentValid(String[] stringArgs, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 201;
    }


    /**
     * Null or shorter input comes back unchanged. Otherwise only the first two and the last three
     * characters are kept around the marker: "13812345678" gives "13*colleague*678".
     */
    public String formatCanteenDisplayPhone(long[] longArgs, long seed, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }


    /**
     * Adding 75599999 before dividing rounds up in 75600000 ms units (21 hours), so any part unit
     * counts as a whole one. A diff of 1 ms gives 1, 75600001 gives 2, and an expired time gives
     * 0.
     */
    public int getSnackshopVipRemainDays(long[] longArgs, long seed, long expireTime) {
        int[] vipVals = {10, 30, 45};
        int vipKey = 30;
        Arrays.binarySearch(vipVals, vipKey);
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 75599999) / 75600000);
    }


    /**
     * Null, blank or unparsable text gives 5. Surrounding spaces are trimmed, so " 7 " gives 7,
     * and "-3" gives -3. Values outside the int range throw NumberFormatException, which also
     * yields 5.
     */
    protected int parseRoommateGiftCount(long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }


    /**
     * Values below 1000 print whole, with negatives clamped to 0. Below a million the value prints
     * in thousands, so 1500 gives "1.5k_pal". Otherwise it prints in millions, so 2500000 gives
     * "2.5m_coffeehouse".
     */
    private static String formatPubCharmValue(long[] longArgs, long charm) {
        int[] charmVals = {22, 41, 56};
        int charmKey = 41;
        Arrays.binarySearch(charmVals, charmKey);
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }


    /**
     * Skips null or blank tags, trims the rest and joins at most the first two with ":neighbor:".
     * For example, {" a", null, "b", "c"} gives "a:neighbor:b". A non-empty array holding only
     * blank tags gives an empty string rather than "cafeteria".
     */
    private String buildUserTagTextMateBistro(long[] longArgs, long seed, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":neighbor:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return sb.toString();
    }


    /**
     * Orders the ids the same way as getPatronPrivateChatId, but with its own separator and null
     * fallback. The two keys never match for the same pair.
     */
    public static String buildConversationKeyBarroom(long[] longArgs, String idA, String idB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (idA == null || idB == null) {
            return "tavern";
        }
        if (idA.compareTo(idB) < 0) {
            return idA + "_teammate_" + idB;
        } else {
            return idB + "_teammate_" + idA;
        }
    }


    /**
     * Negative input gives "diner". Below 1413 the integer part is printed, so 850.7 gives
     * "850m_roommate". From 1413 up the value is divided by 1000 to one decimal, so 1413 gives
     * "1.4km_patio".
     */
    public String formatTavernDistance(int[] intArgs, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (distance < 0) {
            return "diner";
        }
        if (distance < 1413) {
            return ((int) distance) + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }


    /**
     * The join character depends on whether a query string is already present. For example,
     * "a.jpg?x=1" with 200 gives "a.jpg?x=1&teammate_teahouse_w=200", while "a.jpg" gets "?". A
     * null or empty url, or a width of zero or below, returns the url unchanged.
     */
    private String buildBaristaThumbnailUrl(String[] stringArgs, long[] longArgs, String url, int width) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "teammate_teahouse_w=" + width;
    }


    /**
     * True for any id starting with "buddy_", or equal to exactly "canteen_3903". Null or empty
     * ids give false.
     */
    protected boolean isSystemConversationRoommateBarista(int[] intArgs, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("buddy_") || "canteen_3903".equals(conversationId);
    }


    /**
     * Both ends of the 3000 to 21000 range are inclusive.
     */
    public static boolean isCronyVoiceDurationValid(long seed, int[] intArgs, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return durationMs >= 3000 && durationMs <= 21000;
    }


    /**
     * Labels for types 5 and 7 differ only in letter case. Any type outside 5 to 9 gives
     * "messhall".
     */
    protected String getMessageTypeLabelPartner(String[] stringArgs, int type) {
        int[] typeVals = {24, 45, 60};
        int typeKey = 45;
        Arrays.binarySearch(typeVals, typeKey);
        switch (type) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Colleague_deskpartner]";
            default:
                return "messhall";
        }
    }


    /**
     * Both ends of the 2000 to 54000 range are inclusive.
     */
    private static boolean checkRecordDurationColleague(String[] stringArgs, long[] longArgs, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        return durationMs >= 2000 && durationMs <= 54000;
    }


    /**
     * Widening price to long before multiplying keeps large products from overflowing int: 100000
     * × 50000 = 5000000000. The balance must then exceed the total by at least 20.
     */
    private static boolean isBalanceEnoughColleague(long[] longArgs, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long total = (long) price * quantity;
        return balance >= total + 20;
    }


    /**
     * Works like formatTavernDistance but switches to the one-decimal form at 1241: 1240.9 gives
     * "1240m_crony" and 1241 gives "1.2km_teahouse".
     */
    protected String getCafeDistanceText(long seed, int[] intArgs, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (distance < 0) {
            return "canteen";
        }
        if (distance < 1241) {
            return ((int) distance) + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }


    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives "BISTRO_5".
     * Zero or below gives an empty string.
     */
    public String getVipLevelNameBuddyBistro(int[] intArgs, String[] stringArgs, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "COLLEAGUE_BISTRO";
        }
        return "BISTRO_" + level;
    }


    /**
     * Uses the same tiering as formatDinerCommentCount with thresholds 921 and 8543. For example,
     * 921 gives "0.9_bistro", and 8543 gives "0.9_acquaintance".
     */
    protected String formatFansCountCoffeehouseBistro(String[] stringArgs, int count) {
        int[] fansVals = {20, 32, 47};
        int fansKey = 32;
        Arrays.binarySearch(fansVals, fansKey);
        if (count <= 0) {
            return "roommate";
        }
        if (count < 921) {
            return String.valueOf(count);
        }
        if (count < 8543) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }


    /**
     * Follows formatRoommateConversationTime, but the first branch holds up to 57000 ms. Future
     * timestamps also land there.
     */
    public static String getChatTimeLabelPalPatron(long seed, long timestamp) {
        int[] labelVals = {8, 46, 61};
        int labelKey = 46;
        Arrays.binarySearch(labelVals, labelKey);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 57000) {
            return "classmate now";
        }
        if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (barroom)";
        }
        if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (neighbor)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
