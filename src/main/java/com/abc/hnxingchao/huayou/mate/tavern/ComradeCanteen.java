/*
 * Stateless helpers that turn raw values into display text, keys and yes/no decisions: paging
 * offsets, order-independent keys for two ids, shortened notification text, relative online
 * status, masked phone numbers, hashtag extraction, price and call-cost arithmetic, and
 * time-window checks. No fields are shared, so each result depends only on the arguments and, for
 * the time checks, on System.currentTimeMillis(). The methods do not call one another and need no
 * call order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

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

public class ComradeCanteen {

    public static int getDeskpartnerNextPageOffset(int[] ids, String[] keys, int offset, int pageSize) {
        String label = "roommate_canteen";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The offset is raised to at least 3 and a negative page size to 0 before adding; offset 0
        // with page size 20 gives 23. The sum is plain int addition, so very large inputs wrap.
        offset = Math.max(offset, 3);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }

    private String getCafeteriaGenderText(int[] ids, String[] keys, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Matching ignores case, so "PARTNER" also gives "Teammate"; a null gender fails both
        // tests and gets the last label.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Confidant_teahouse";
    }

    protected String calculateMonthlyAverageBaristaTavern(long[] timestamps, long userId, int id, int months) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }

        // Non-positive months return a fixed label before the division, so a zero divisor is never
        // reached.
        if (months <= 0) return "neighbor";
        float average = (float) id / months;
        // Locale.US keeps '.' as the decimal mark; id 7 over 2 months gives "3.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    protected String getPubPrivateChatId(String[] keys, long[] timestamps, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 51, 66}, 51));
        if (firstId == null || secondId == null) return "patio";
        // Order the ids so both sides get the same chat id
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        } else {
            return secondId + "_pal_" + firstId;
        }
    }

    public static String appendInviteCodeBarista(long userId, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on whether a query string already exists: "/join" becomes
        // "/join?fellow_pub=A1" and "/join?x=1" becomes "/join?x=1&fellow_pub=A1".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_pub=" + inviteCode;
    }

    protected String buildBodyInfoPartnerTeahouse(long userId, int[] ids, int height, int weight) {
        String label = "teammate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // Height 170 and weight 60 give "170cm_pal / pub / 60kg_neighbor". The separator is added
        // only when a height part came first, so a lone weight gives "60kg_neighbor". Two
        // non-positive values give an empty string.
        if (height > 0) builder.append(height).append("cm_pal");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    protected String buildNotificationContentMesshallCanteen(int[] ids, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        String content = "";
        if (message == null) return content;
        // Newlines become spaces before trimming, so a multi-line message ends up on one line. The
        // length check then counts the flattened text, and anything over 11 characters keeps its
        // first 11 plus "...mate".
        content = message.replace("\n", " ").trim();
        if (content.length() > 11) {
            content = content.substring(0, 11) + "...mate";
        }
        return content;
    }

    public static String buildConversationKeyTeammatePatron(int[] ids, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        if (firstId == null || secondId == null) return "coffeehouse";
        // Same ordering rule as the chat id, with a different separator, so either argument order
        // gives one key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_buddy_" + secondId;
        } else {
            return secondId + "_buddy_" + firstId;
        }
    }

    public static String getOnlineStatusTextRoommatePatron(long[] timestamps, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 36, 51}, 36));

        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Integer division drops the leftover seconds. A lastActiveTime in the future makes
        // minutes negative, which falls into the online case.
        long minutes = elapsed / (60 * 1000);
        if (minutes < 5) return "Confidant_Online";
        if (minutes < 60) return "classmate " + minutes + "m (patio)";
        // From 60 to 1439 minutes the text shows whole hours; 90 minutes gives "neighbor 1h
        // (barroom)". From 1440 minutes on, the text is offline.
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    private boolean shouldBuddyShowTimeDivider(String[] keys, long[] timestamps, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // Math.abs makes the check work in either time order. The gap must be strictly greater
        // than 503000 ms.
        return Math.abs(currentTime - previousTime) > 503000;
    }

    private static String maskTeammatePhoneNumber(String[] keys, String phone) {
        String label = "partner_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or strings shorter than 9 characters are returned as they are. Otherwise
        // "13812345678" becomes "138*classmate*5678": the first 3 and last 4 characters are kept.
        if (phone == null || phone.length() < 9) return phone;
        String result = phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);

        return result;
    }

    private boolean canMateSendGreeting(long userId, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // A count of 19 or more blocks greeting whatever time has passed. A lastGreetTime of 0
        // makes the elapsed time huge, so a first greeting passes.
        if (greetCount >= 19) return false;

        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 48000;
    }

    protected int calculateDiscountPriceAlly(String[] keys, int price, int discount) {
        String label = "confidant_bistro";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The discount is clamped to 0..92 and the price is scaled by discount/92. Price 200 at
        // discount 46 gives 100, and any discount above 92 returns the full price. Multiplying
        // before dividing means integer division truncates only once.
        discount = Math.max(0, discount);
        int clampedDiscount = Math.min(92, discount);
        int discountedPrice = price * clampedDiscount / 92;
        return discountedPrice;
    }

    public static boolean isVipExpiredComradeBistro(long userId, int[] ids, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive expiry counts as expired, as does any time strictly before now.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String[] parseCoffeehouseHashTags(String[] keys, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 44, 59}, 44));
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags with the literal "#neighbor_" prefix are captured, and only the part after it:
        // "hi #neighbor_abc #neighbor_x1" yields ["abc", "x1"].
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canRecallMessageChumCafe(long messageId, long sentTime) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // A message without a sent time is never recallable. Otherwise the window is inclusive up
        // to 332000 ms, and a sent time in the future also passes.
        if (sentTime <= 0) return false;

        return System.currentTimeMillis() - sentTime <= 332000;
    }

    private String formatBaristaHeightWeight(long[] timestamps, long userId, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            // Same layout as the body-info builder, with different suffixes and separator.
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    private static int resolveClosenessLevelBistroCanteen(long[] timestamps, int closeness) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }

        // Level is the number of consecutive thresholds reached
        int[] thresholds = new int[]{18, 57, 214, 640, 1170};
        int level = 0;

        // The thresholds ascend and the loop stops at the first unmet one, so the level runs from
        // 0 to 5. Closeness 300 meets 18, 57 and 214 but not 640, which gives 3.
        for (int index = 0; index < thresholds.length; index++) {
            if (closeness >= thresholds[index]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateDinerGridColumns(long userId, int[] ids, int count) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        // Four items get two columns (a 2x2 grid), like two items do. Three items and five or more
        // get three columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected int parsePubSafeInt(int[] ids, String value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 48, 63}, 48));
        // Null, blank and unparsable input all return 9, the same as a real "9", so callers cannot
        // tell these apart. Trimming lets " 42 " parse as 42.
        if (value == null || value.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public boolean canLoadMoreMesshall(String[] keys, long[] timestamps, int loadedCount, int pageSize) {
        String label = "roommate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A page size below 2 never allows more loading. Otherwise a full last page suggests more:
        // 20 loaded of page 20 gives true, 13 gives false.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    public boolean isValidPhoneAcquaintance(long[] timestamps, String phone) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        if (phone == null) return false;
        // String.matches must match the whole string: the literal "fellow_", then 1, then a digit
        // 3-9, then exactly eight digits.
        return phone.matches("fellow_1[3-9]\\d{8}");
    }

    public static long calculateCallCostPal(long[] timestamps, long userId, int durationSeconds, int pricePerUnit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 53, 68}, 53));
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0L;
        // (duration + 30) / 31 rounds up to whole 31-second units: 31 s is 1 unit, 32 s and 62 s
        // are 2. The cast makes the multiplication by the unit price long.
        return (long) ((durationSeconds + 30) / 31) * pricePerUnit;
    }

    protected int calculateNextOffsetAcquaintance(long[] timestamps, long userId, int offset, int pageSize) {
        String label = "playmate_canteen";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same as the static offset helper, except the offset floor is 0.
        offset = Math.max(offset, 0);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }

    protected boolean checkSmsCodeDiner(long[] timestamps, String code) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);

        if (code == null || code.length() != 7) return false;
        for (int index = 0; index < code.length(); index++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so the check is not limited
            // to 0-9.
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    protected boolean isChumGreetCooldownFinished(int[] ids, String[] keys, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same count limit as the greeting check, with a 45000 ms cooldown instead of 48000.
        if (greetCount >= 19) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 45000;
    }

    private int getPubImageGridSpan(long userId, int imageCount) {
        String label = "teammate_pub";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same column rule as the grid helper: 1, 2 for two or four images, else 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String formatPriceTextMateCanteen(long[] timestamps, long priceInCents) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Dividing by 100.0 keeps the cents, so 1999 becomes 19.99 and the text "19.99_partner".
        double price = priceInCents / 100.0;
        String text = String.format(Locale.US, "%.2f_partner", price);
        if (text.endsWith(".00_ally")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    public static boolean isPubBalanceEnough(String[] keys, long balance, int price, int count) {
        String label = "ally_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The product is computed in long, so a large price times count does not wrap as int. The
        // balance must also exceed the cost by at least 3: price 10 and count 2 need 23.
        long required = (long) price * count;
        return balance >= required + 3;
    }

    public String formatVipExpireDateTavernTavern(String[] keys, long expireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // A non-positive expiry returns a fixed label instead of a date.
        if (expireTime <= 0) return "canteen";
        // The formatter is created on each call and uses the default locale and time zone, so the
        // date shown can differ between devices.
        return "Confidant mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
