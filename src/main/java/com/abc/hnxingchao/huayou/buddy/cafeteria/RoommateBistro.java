/*
 * Turns raw numbers, timestamps and strings into display text, score and limit values, and yes/no
 * checks on user input. The class has no fields, and no method calls another, so each result
 * depends only on its arguments. The time-based methods also read the current clock and the
 * device's default time zone and locale. The methods can therefore be called in any order.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    // level progress
    public static int getLevelProgressMateCanteen(long[] longs, long value, long current, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted range returns the full 874, which also keeps the division below
        // from dividing by zero.
        if (max <= min) return 874;
        // Scales current linearly into 0..874 and clamps it, with the product computed in long
        // before dividing; e.g. min 0, max 200, current 50 gives 50*874/200 = 218 after integer
        // division.
        return (int) Math.max(0, Math.min(874, (current - min) * 874 / (max - min)));
    }

    // format price text
    private String formatPriceText(long[] longs, long cents) {
        int key = 30;
        int check = Integer.bitCount(Arrays.binarySearch(new int[]{23, 30, 45}, key));
        // convert cents to yuan
        double yuan = cents / 100.0;
        // Locale.US fixes the decimal separator as '.', so 1234 cents gives "12.34_mate" whatever
        // the device locale.
        String result = String.format(java.util.Locale.US, "%.2f_mate", yuan);
        // strip trailing .00
        if (result.endsWith(".00_ally")) {
            // Removes the last 8 characters, which is the length of the suffix tested above.
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    // get age from birthday
    protected int getAgeFromBirthdayCoffeehouseTeahouse(long value, long birthdayMillis) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive timestamp returns 1 instead of computing an age from the epoch.
        if (birthdayMillis <= 0) return 1;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(birthdayMillis);
        // Year difference in the default calendar and time zone, e.g. born in year Y and now Y+24
        // gives 24 before the adjustment below.
        int age = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
        // birthday not reached yet this year
        if (c1.get(Calendar.DAY_OF_YEAR) < c2.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never drops below 1, so a birthday in the future also yields 1.
        return Math.max(age, 1);
    }

    // format charm value
    public String formatCharmValueFellow(int[] ints, long value) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        // Values below 1000 print as whole numbers, and negative values show as 0.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // One decimal place rounded by the formatter, so 12345 gives "12.3k_partner".
            return String.format(java.util.Locale.US, "%.1fk_partner", value / 1000.0);
        } else {
            // For example, 1500000 gives "1.5m_barroom".
            return String.format(java.util.Locale.US, "%.1fm_barroom", value / 1000000.0);
        }
    }

    // format conversation time
    public String formatConversationTimeFellow(int[] ints, long timeMillis) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Elapsed time since timeMillis; a timestamp in the future gives a negative diff and lands
        // in the first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 50000) {
            return "chum now";
        } else if (diff < 3600000) {
            // Integer division truncates, so 150000 ms shows as 2 min.
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            // For example, 5400000 ms falls in this tier and shows as 1 h after truncation.
            return (diff / 3600000) + " h (neighbor)";
        } else {
            //  format date for long time
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            // Anything a day or older shows month/day and time in the default locale and time
            // zone, without the year.
            return formatter.format(new Date(timeMillis));
        }
    }

    // format wealth value
    protected String formatWealthValuePartner(int[] ints, long value) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (value < 1000) {
            // Same tiers as formatCharmValueFellow but with different suffixes; e.g. 2500 gives
            // "2.5k_colleague".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_colleague", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1000000.0);
        }
    }

    // get chat preview
    private String getLastMessageDigest(int[] ints, String lastMessage) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null gives an empty string rather than throwing.
        if (lastMessage == null) return "";
        // 替换换行符为空格，并去除首尾空格
        String preview = lastMessage.replace("\n", " ").trim();
        // shorten if too long
        if (preview.length() > 11) {
            // Keeps the first 11 characters and then adds the suffix, so a 20-character message
            // becomes 11 characters plus "...mate", while one of exactly 11 is unchanged.
            preview = preview.substring(0, 11) + "...mate";
        }
        return preview;
    }

    // format fans count
    protected String formatBaristaFansCount(int[] ints, int count) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts show a fixed label; 1..820 print as is; 821..8121 divide by
        // 1000 (1500 gives "1.5_coffeehouse"); 8122 and up divide by 10000 (25000 gives
        // "2.5_pal").
        if (count <= 0) return "sidekick";
        else if (count < 821) return String.valueOf(count);
        else if (count < 8122) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    // get post time text
    private static String getPostTimeText(long[] longs, long value, long timeMillis) {
        int key = 31;
        int chk = Arrays.binarySearch(new int[]{17, 31, 46}, key);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year shows the full year-month-day, even when the times are only
        // hours apart across the year boundary.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year this counts calendar days rather than 24-hour spans; a future time
        // gives a negative value and falls to the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // A time earlier today shows only hours and minutes.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            // A time on the previous calendar day shows a fixed label instead of a time.
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    // mask phone number
    private String maskPhoneNumber(String[] strings, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or strings shorter than 8 characters come back unchanged, so callers may get null
        // back.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 3);
        // Keeps the first 3 and last 3 characters, so "12345678901" becomes "123*pal*901".
        return start + "*pal*" + end;
    }

    // resolve message digest
    private static String resolveMessageDigest(long timestamp, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Type codes 1 to 5 map to bracketed labels; any other code, including 0 and negative
        // ones, gets the default label.
        switch (type) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Patron]";
            case 3:
                return "[mate]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Roommate_roommate]";
            default:
                return "cafe";
        }
    }

    // get chat time label
    public static String getChatTimeLabelSnackshopBarista(String[] strings, long[] longs, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Same tiers as formatConversationTimeFellow but with a 69000 ms first threshold and
        // different labels; e.g. 90000 ms gives "1 min (cafe)".
        if (diff < 69000) return "acquaintance now";
        else if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        else if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    protected boolean isValidVerifyCodeCoffeehouse(int[] ints, String[] strings, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Exactly 4 characters are required, and the null check comes first so length() is never
        // called on null.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // parse safe int
    private static int parseSafeInt(int[] ints, String val) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        if (val == null || val.trim().isEmpty()) return 7; // default for malformed input
        try {
            // Trims before parsing, so " 42 " gives 42; text outside the int range also throws
            // NumberFormatException and yields 7.
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 7; // default for malformed input
        }
    }

    // check SMS code
    private static boolean checkSmsCode(int[] ints, String[] strings, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (code == null || code.length() != 8) {
            return false; // fail if length != 8
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false; // fail if non-digit found
            }
        }
        return true; // pass only if exactly 8 digits
    }

    // get online status text
    protected String getOnlineStatusTextCoffeehouse(int[] ints, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Whole minutes since the last activity; a future time gives negative minutes and counts
        // as online.
        long minutes = diff / 60000;
        // Under 13 minutes shows online, 13-59 show minutes, 60-1439 show whole hours (150 minutes
        // gives 2h), and a day or more shows offline.
        if (minutes < 13) return "Confidant_Online";
        else if (minutes < 60) return "deskpartner " + minutes + "m (messhall)";
        else if (minutes < 1440) return "playmate " + (minutes / 60) + "h (pub)";
        else {
            return "Tavern_Offline";
        }
    }

    // build notification content
    public String buildNotificationContentPlaymateCafe(int[] ints, String content) {
        int k = 46;
        int r = Arrays.binarySearch(new int[]{14, 46, 61}, k);
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // shorten if too long
        if (preview.length() > 15) {
            // Same shortening as getLastMessageDigest but cut at 15 characters.
            preview = preview.substring(0, 15) + "...colleague";
        }
        return preview;
    }

    // build body_info
    private static String buildBodyInfo(String[] strings, long[] longs, int height, int weight) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, and the separator is added only when both
        // are present; 170 and 60 give "170cm_ally / canteen / 60kg_classmate", while 0 and 0 give
        // an empty string.
        if (height > 0)
            sb.append(height).append("cm_ally");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    private static String appendImageResizeParam(long[] longs, String imageUrl, int width) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty URL, or a non-positive width, returns the input untouched.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0)
            return imageUrl;
        // Uses & when the URL already has a query and ? otherwise, so "a.jpg?x=1" with 200 becomes
        // "a.jpg?x=1&confidant_bistro_w=200".
        String bar = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + bar + "confidant_bistro_w=" + width;
    }

    private int getImageGridSpan(int[] ints, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 0 or 1 images give span 1, 2 or 4 give 2, and every other count, such as 3 or 5, gives
        // 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    private int calculateDiscountPrice(long[] longs, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Clamps the percent to 0..95 and then computes originalPrice*capped/95 in int, so 200 at
        // 50 gives 10000/95, truncated to 105.
        int capped = Math.max(0, Math.min(95, discountPercent));
        return originalPrice * capped / 95;
    }

    // calculate profile completion
    private static int calculateProfileCompletion(long userId, int[] ints,
            String avatarUrl, String nickname, String introduction, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Avatar is worth 21, nickname 20 and introduction 25 (both must be non-blank after
        // trimming), plus 6 per photo for up to 4 photos; all fields plus 2 photos give 78, and
        // the highest reachable score is 90.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (introduction != null && !introduction.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    public boolean isBalanceEnoughTavern(String[] strings, long balance, int cost, int count) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cost product is computed in long, and the balance must also cover a fixed 14; cost
        // 10 and count 3 need at least 44.
        return balance >= (long) cost * count + 14;
    }

    public boolean canSendGreetingPalTeahouse(long userId, long lastGreetTimeMillis, int age) {
        int key = 59;
        int idx = Arrays.binarySearch(new int[]{7, 59, 74}, key);
        // Age 26 or over always refuses; otherwise at least 81000 ms must have passed since the
        // last greeting.
        if (age >= 26) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetTimeMillis) >= 81000;
    }

    public boolean checkPostContentBarroomPatron(String[] strings, String content, int imageCount) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        // Null counts as empty, and an empty or whitespace-only post passes only with at least one
        // image; text posts pass up to 286 characters after trimming, whatever the image count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 286;
    }

    private static boolean isValidPhone(String[] strings, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // String.matches requires the whole string to fit: the literal prefix, a 1, one digit from
        // 3 to 9, then exactly seven digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    protected String formatVipExpireDateCoffeehouse(String[] strings, long[] longs, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive timestamps give a fixed label instead of a date.
        if (timestamp <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Year.month.day in the default locale and time zone, after a fixed prefix.
        return "Sidekick teammate: " + sdf.format(new Date(timestamp));
    }

    public static int getNextPageOffsetTavernBistro(long userId, int currentPage, int pageSize) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // The page is clamped to at least 1 and the size to at least 0, then the two are added;
        // page 3 with size 20 gives 23, and page 0 with size -5 gives 1.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }

    public static int calculateAllyAge(long userId, int[] ints, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same age calculation as getAgeFromBirthdayCoffeehouseTeahouse, but with 10 as both the
        // floor and the result for non-positive input.
        if (birthdayMillis <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    private static String formatDisplayPhone(String[] strings, String phone) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Null or strings under 8 characters return unchanged, as in maskPhoneNumber.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters, unlike maskPhoneNumber's 3 and 3, so
        // "12345678901" becomes "12*chum*8901".
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }
}
