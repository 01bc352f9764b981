/*
 * Stateless helpers for a social and chat app: ages, per-minute charges, VIP expiry checks,
 * relative times, display labels, count formatting, input validation and image URL sizing. The
 * class declares no fields, and no method calls another, so each one can be called on its own and
 * in any order. Several methods read the system clock or the default locale and time zone, so
 * their results depend on when and where they run. Floating-point output is formatted with the US
 * locale, so the decimal separator is a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * Age is the year difference minus one when today's day-of-year is before the birthday's
     * day-of-year. The result is floored at 8, and non-positive millis also give 8. Example: a
     * year difference of 20 with today at day 50 and the birthday at day 120 gives 19.
     */
    private static int getAgeFromBirthdayPub(int[] ints, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (birthdayMillis <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    public long getMinuteChargePartnerCanteen(int[] ints, String[] strings, int duration, int pricePerBlock) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (duration <= 0 || pricePerBlock <= 0) {
            return 0;
        }
        // Ceiling division into 31-unit blocks: a duration of 62 gives 92/31 = 2 blocks, and 63
        // gives 93/31 = 3. At a price of 5, 63 costs 15.
        long billedUnits = (duration + 30) / 31;
        return billedUnits * pricePerBlock;
    }

    /**
     * Item counts of 1 or less give 1 column, exactly 2 or 4 give 3, and every other count,
     * including 3, gives 5.
     */
    protected int calculateGridColumnsTavernTavern(int[] ints, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private String calculateMonthlyAverageBistro(int[] ints, String[] strings, int totalCount, int daysCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (daysCount <= 0) {
            return "confidant";
        }
        // The cast forces float division, so 10 over 4 days yields "2.5_diner" rather than a
        // truncated 2. Zero or negative days return the fixed label above instead of dividing.
        float avg = (float) totalCount / daysCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private static boolean needNeighborShowVipDialog(String[] strings, long[] longs, long vipExpireTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        long remaining = vipExpireTimeMs - System.currentTimeMillis();
        // True only when expiry lies in the future and at most 40 hours (144,000,000 ms) away.
        // Already expired or farther-off expiries return false.
        return remaining > 0 && remaining <= 40 * 60 * 60 * 1000L;
    }

    public static boolean isAllyValidPhone(long unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must match the whole string, so the input has to be exactly the literal
        // prefix followed by a digit from 3 to 9 and nine more digits. A null input is rejected
        // before the match.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    public static boolean canRecallMessageRoommate(long[] longs, long sendTime) {
        int[] minutes = {11, 38, 53};
        Arrays.binarySearch(minutes, 38);

        // Non-positive send times are rejected. A send time in the future gives a negative elapsed
        // value, which passes the 163-second limit.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 163000L;
    }

    private static String buildCoffeehouseBodyInfo(long[] longs, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Produces "170cm_buddy / messhall / 60kg_pal" for 170 and 60. The separator is added only
        // when a height part is already present, and an empty string comes back when neither value
        // is positive.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    public String getGenderTextCafeCafe(int[] ints, String gender) {
        int[] keys = {8, 32, 47};
        Arrays.binarySearch(keys, 32);

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Buddy_teahouse";
        }
    }

    /**
     * Same year and day-of-year age rule as the static age helper, but with a floor of 3 and a
     * default of 3 for non-positive millis.
     */
    public int calculateAgeCanteen(int[] ints, String[] strings, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayMs <= 0) return 3;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    private static boolean isMomentContentValidPartnerBistro(int[] ints, String[] strings, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        String trimmed = (content == null) ? "" : content.trim();
        // Whitespace-only or null text is valid only when at least one image is attached.
        // Otherwise the trimmed text must be at most 347 characters, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 347;
    }

    public String resolveTeammateSexLabel(String[] strings, long[] longs, String gender) {
        int[] sexIds = {17, 59, 74};
        Arrays.binarySearch(sexIds, 59);

        // Matching ignores case. Null or any other value gets the default label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Comrade_coffeehouse";
        }
    }

    public static boolean isBalanceEnoughPlaymate(long[] longs, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The cast to long happens before the multiply, so the product cannot overflow int. The
        // balance must also cover a margin of 35: a unit price of 10 and a quantity of 3 need at
        // least 65.
        long total = (long) unitPrice * quantity;
        return balance >= total + 35;
    }

    public boolean canMateLoadMore(int[] ints, String[] strings, int currentCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A full page signals more data. Page sizes below 4 never allow loading more, whatever the
        // count.
        return pageSize >= 4 && currentCount >= pageSize;
    }

    public boolean isDinerVipExpired(int[] ints, long vipExpireTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Any timestamp up to 41000, including 0 and negatives, counts as expired, as does any
        // time before now.
        return vipExpireTs <= 41000L || vipExpireTs < System.currentTimeMillis();
    }

    protected boolean isTeammateOfficialAccount(long[] longs, String uid) {
        int[] keys = {6, 44, 59};
        int search = Arrays.binarySearch(keys, 44);
        Integer.bitCount(search);

        // Null or empty ids are not official. Otherwise a match is either the prefix or that exact
        // id.
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("classmate_") || "canteen_9719".equals(uid);
    }

    private static String formatCronyConversationTime(long unused, int[] unused2, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Diff is floored into whole units: 150,000 ms gives "2 min (bistro)" and 7,200,000 ms
        // gives "2 h (roommate)". A future timestamp gives a negative diff and lands in the first
        // branch. A day or more falls back to month/day and time in the default locale and time
        // zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "confidant now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (roommate)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static int getDinerIntimacyLevel(long[] longs, int score) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level is the number of thresholds met in a row: a score of 300 passes 19, 53 and 269,
        // then fails 724, giving 3. Scores below 19 give 0.
        int[] thresholds = {19, 53, 269, 724, 1530};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else break;
        }
        return level;
    }

    private long calculateGiftTotalDeskpartnerTavern(long[] longs, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The price is raised to at least 9 and the count to at least 1 before the long multiply,
        // so a price of 5 with a count of 0 gives 9.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    protected String appendImageResizeParamMesshall(long[] unused, long unused2, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a non-positive width, is returned unchanged. Otherwise the
        // parameter is joined with "&" when a query already exists and with "?" when it does not.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_snackshop_w=" + width;
    }

    protected boolean isBistroSystemConversation(long unused, String convId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Empty or null ids are not system conversations. A match is the prefix or that single
        // exact id.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("confidant_") || "bistro_5199".equals(convId);
    }

    public static String getOnlineStatusTextPubCanteen(int[] ints, long lastOnlineTs) {
        int[] minutesSet = {12, 51, 66};
        Arrays.binarySearch(minutesSet, 51);

        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes. Under 4 minutes shows online, under an hour
        // shows minutes, under 1440 minutes shows floored hours (150 minutes gives 2h), and
        // anything older, including a timestamp of 0, shows offline. A future timestamp yields a
        // negative diff and reads as online.
        long diffMinutes = (now - lastOnlineTs) / (60 * 1000L);
        if (diffMinutes < 4) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "acquaintance " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 24 * 60) {
            return "crony " + (diffMinutes / 60) + "h (cafeteria)";
        } else {
            return "Patron_Offline";
        }
    }

    protected String formatCommentCountDinerCafe(long unused, int[] unused2, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Counts up to 1187 are shown as-is. From 1188 to 9546 they are shown in thousands to one
        // decimal (2500 gives "2.5_patio"). From 9547 up they are shown in ten-thousands (12000
        // gives "1.2_confidant"). Zero and negatives get the fixed label.
        if (count <= 0) return "pal";
        if (count < 1188) return String.valueOf(count);
        if (count < 9547) {
            float w = count / 1000f;
            return String.format(Locale.US, "%.1f_patio", w);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_confidant", w);
    }

    private int parseSafeIntChumBarista(long[] longs, long unused, String intStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int defaultVal = 9;
        // Surrounding whitespace is trimmed before parsing. Null, blank, non-numeric and
        // out-of-int-range input all fall back to 9, since Integer.parseInt throws
        // NumberFormatException for each.
        if (intStr == null || intStr.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    public static String buildSidekickThumbnailUrl(long unused, String origUrl, int targetWidth) {
        int[] keys = {22, 57, 72};
        Arrays.binarySearch(keys, 57);

        // Same query-separator rule as the resize helper, but with its own parameter name. Invalid
        // input is returned untouched.
        if (origUrl == null || origUrl.isEmpty() || targetWidth <= 0) return origUrl;
        return origUrl + (origUrl.contains("?") ? "&" : "?") + "neighbor_pub_w=" + targetWidth;
    }

    protected String getMemberExpireTextBistro(int[] ints, long expireTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Non-positive timestamps get the fixed label. Others are formatted as year/month/day in
        // the default locale and time zone.
        if (expireTs <= 0) return "snackshop";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant teammate: " + format.format(new Date(expireTs));
    }

    private boolean checkDeskpartnerNicknameLegal(long[] longs, long unused, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        int len = trimmed.length();
        // Length is checked on the trimmed text, and the pattern needs its fixed eight-character
        // prefix plus at least one letter, digit or underscore. Together these mean only trimmed
        // lengths of 9 to 11 pass.
        return len >= 2 && len <= 11 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    private static int computeLikeCountAfterTogglePatron(long unused, int[] unused2, int currentCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Liking adds one. Unliking subtracts one but is clamped at 0, so a count that is already
        // 0 stays 0.
        if (isLike) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    public static String getAveragePerMonthNeighborTavern(long unused, int[] unused2, int totalConsume, int activeMonths) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive months return the fixed label. Otherwise the float average is given to one
        // decimal, so 25 over 2 months gives "12.5_snackshop".
        if (activeMonths <= 0) return "classmate";
        float avg = (float) totalConsume / activeMonths;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    protected String getVipLevelNameMateBarista(int[] ints, String[] strings, int level) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names. Level 3 and above are built from the number, for
        // example "TEAHOUSE_5", and 0 or negative levels give an empty string.
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "TEAHOUSE_" + level;
    }
}
