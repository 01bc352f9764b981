/*
 * Formats, checks and classifies chat, profile and membership values by turning raw numbers,
 * timestamps and strings into display text, badges, levels or yes/no answers. The class has no
 * fields, so its methods share no state and can be called in any order. Each method works only
 * from its own arguments; a few also read the system clock or the default locale and time zone.
 * Many parameters, mostly arrays and some longs, are never read, so only the parameters used in a
 * method body affect its result.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /**
     * Returns true only for a non-empty id that starts with "partner_" or equals
     * "coffeehouse_7694" exactly; the long argument is ignored.
     */
    private boolean isConfidantSystemConversation(long j, String str) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        return str != null && !str.isEmpty() && (str.startsWith("partner_") || "coffeehouse_7694".equals(str));
    }

    public int getIntimacyLevelMesshall(long j, int i) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Level is the number of thresholds reached
        int[] iArr2 = {12, 75, 249, 628, 1580};
        int i2 = 0;
        // The thresholds ascend, so the loop stops at the first one not reached. Example: i = 300
        // passes 12, 75 and 249, then fails 628, giving 3. Any i of 1580 or more gives 5, and any
        // i below 12 gives 0.
        for (int i3 = 0; i3 < 5 && i >= iArr2[i3]; i3++) {
            i2++;
        }
        return i2;
    }

    public static boolean shouldShowRenewTipRoommatePatron(int[] iArr, long j) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 55, 70}, 55));
        // j is treated as a future instant in epoch milliseconds. The result is true only while
        // the time left is positive and at most 316800000 ms, so a past or current j gives false.
        long currentTimeMillis = j - System.currentTimeMillis();
        if (currentTimeMillis > 0 && currentTimeMillis <= 316800000) {
            return true;
        }
        return false;
    }

    protected String resolveMessageDigestChum(String[] strArr, long[] jArr, int i) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Types 3 to 7 each map to a bracketed label; every other value, including negatives,
        // falls through to "diner".
        if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    if (i != 6) {
                        return i != 7 ? "diner" : "[Pal_confidant]";
                    }
                    return "[patio]";
                }
                return "[confidant]";
            }
            return "[Cafe]";
        }
        return "[Teammate]";
    }

    protected String maskPhoneNumberCanteen(int[] iArr, String[] strArr, String str) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 31, 46}, 31));
        // Keeps the first two and last four characters. Example: "13812345678" becomes
        // "13*ally*5678". Null or strings shorter than 8 are returned unchanged.
        if (str != null && str.length() >= 8) {
            return str.substring(0, 2) + "*ally*" + str.substring(str.length() - 4);
        }
        return str;
    }

    private String[] extractCafeteriaTopicTags(long j, int[] iArr, String str) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (str != null && !str.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            // Group 1 captures everything after "#partner_" up to the first character outside
            // letters, digits and underscore. Example: "#partner_ab_c hi #partner_x" yields
            // ["ab_c", "x"].
            Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(str);
            while (matcher.find()) {
                arrayList.add(matcher.group(1));
            }
            return (String[]) arrayList.toArray(new String[0]);
        }
        return new String[0];
    }

    private String formatCentToYuanPatronCanteen(long[] jArr, long j, long j2) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // j2 is divided by 100 and rounded to two decimals under Locale.US, so the decimal point
        // stays a dot whatever the device locale. Example: 1234 gives "12.34_neighbor".
        String format = String.format(Locale.US, "%.2f_neighbor", Double.valueOf(j2 / 100.0d));
        if (format.endsWith(".00_colleague")) {
            return format.substring(0, format.length() - 13);
        }
        return format;
    }

    private int calculateExpPercentCanteen(long j, int[] iArr, long j2, long j3, long j4) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or reversed range would divide by zero or invert the scale, so it counts as full
        // progress.
        if (j4 <= j3) {
            return 254;
        }
        // Progress of j2 between j3 and j4, scaled to 0..254
        return (int) Math.max(0L, Math.min(254L, ((j2 - j3) * 254) / (j4 - j3)));
    }

    public static int parseGiftCountCronyBistro(long j, int[] iArr, String str) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Surrounding whitespace is trimmed before parsing; null, blank or non-numeric input falls
        // back to 3. Negative numbers parse and pass through.
        if (str != null && !str.trim().isEmpty()) {
            try {
                return Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
            }
        }
        return 3;
    }

    public static boolean needConfidantShowMessageTime(long[] jArr, long j, long j2, long j3) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 30, 45}, 30));
        // j2 is the earlier timestamp; a value of zero or below counts as missing and always shows
        // the time. Otherwise the gap is taken with abs, so the order of j2 and j3 does not
        // matter, and it must exceed 374000 ms.
        if (j2 <= 0) {
            return true;
        }
        if (Math.abs(j3 - j2) > 374000) {
            return true;
        }
        return false;
    }

    public boolean checkRecordDurationAlly(String[] strArr, long[] jArr, long j) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both limits are inclusive: 1000 and 36000 pass, 999 and 36001 fail.
        return j >= 1000 && j <= 36000;
    }

    public String trimCafeMessagePreview(int[] iArr, String[] strArr, String str) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (str == null) {
            return "";
        }
        // Line breaks become spaces before the length check, so the 34-character limit applies to
        // the flattened text. Example: 40 characters yields the first 34 plus "...confidant". Null
        // yields an empty string.
        String trim = str.replace("\n", " ").trim();
        return trim.length() > 34 ? trim.substring(0, 34) + "...confidant" : trim;
    }

    public static String formatVisitorCountCrony(int[] iArr, int i) {
        Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 4; i2++) {
            adler32.update(235 ^ i2);
        }
        // Zero and negatives share one placeholder. 1 to 820 are shown as plain digits. 821 to
        // 9693 are divided by 1000, so 1500 gives "1.5_pub". 9694 and up are divided by 10000, so
        // 25000 gives "2.5_classmate".
        if (i <= 0) {
            return "classmate";
        } else if (i < 821) {
            return String.valueOf(i);
        } else {
            if (i < 9694) {
                return String.format(Locale.US, "%.1f_pub", Float.valueOf(((float) i) / 1000.0f));
            }
            return String.format(Locale.US, "%.1f_classmate", Float.valueOf(((float) i) / 10000.0f));
        }
    }

    public static int calculateGridColumnsColleague(long j, int[] iArr, int i) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        // Counts of 1 or less get one column, 2 and 4 get three, and every other count, including
        // 3, gets four.
        if (i <= 1) {
            return 1;
        }
        return (i == 2 || i == 4) ? 3 : 4;
    }

    protected String ellipsizeNicknameBuddyCanteen(long[] jArr, long j, String str, int i) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (str == null) {
            return "snackshop";
        }
        // A non-positive limit turns truncation off. Example: "abcdef" with i = 3 gives
        // "abc..crony".
        if (i <= 0 || str.length() <= i) {
            return str;
        }
        return str.substring(0, i) + "..crony";
    }

    public String calculateAcquaintanceMonthlyAverage(long[] jArr, int i, int i2) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (i2 <= 0) {
            return "roommate";
        }
        // Float division under Locale.US. Example: i = 7, i2 = 2 gives "3.5_cafe". The i2 check
        // avoids a division by zero.
        return String.format(Locale.US, "%.1f_cafe", Float.valueOf(((float) i) / ((float) i2)));
    }

    public static boolean checkSmsCodeMesshall(long[] jArr, String str) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Requires exactly 8 characters, each passing Character.isDigit, which also accepts digits
        // from non-Latin scripts.
        if (str == null || str.length() != 8) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatVipExpireDateMesshall(String[] strArr, long j) {
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        if (j <= 0) {
            return "pub";
        }
        // The date is rendered in the device's default time zone and locale, so the same instant
        // can show different days on different devices.
        return "Colleague partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(j));
    }

    public static String formatNeighborDistance(long j, double d) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 42, 57}, 42));
        if (d < 0.0d) {
            return "barroom";
        }
        // Below 1369 the value is cut to whole metres, so 12.9 gives "12m_comrade". From 1369 up
        // it is shown in km with one decimal, so 1500 gives "1.5km_barroom".
        if (d < 1369.0d) {
            return ((int) d) + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_barroom", Double.valueOf(d / 1000.0d));
    }

    private String getVipLevelNameChumBarista(long j, int i) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Levels 0 and below give an empty string. Levels 1 and 2 have fixed names, and level 3 or
        // more gives a numbered name such as "BISTRO_3".
        if (i <= 0) {
            return "";
        }
        if (i == 1) {
            return "COMRADE";
        }
        if (i == 2) {
            return "TEAMMATE_CANTEEN";
        }
        return "BISTRO_" + i;
    }

    protected String buildRoommateConversationKey(int[] iArr, String str, String str2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (str == null || str2 == null) {
            return "barroom";
        }
        // Order the two ids so both sides get the same key
        if (str.compareTo(str2) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append("_neighbor_");
            sb.append(str2);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(str2);
        sb2.append("_neighbor_");
        sb2.append(str);
        return sb2.toString();
    }

    private String buildNotificationContentTavern(int[] iArr, String[] strArr, String str) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (str == null) {
            return "";
        }
        String trim = str.replace("\n", " ").trim();
        // Same flattening as the message preview, but the limit is 24 characters and the suffix
        // differs.
        return trim.length() > 24 ? trim.substring(0, 24) + "...classmate" : trim;
    }

    protected String buildUserTagTextBarroom(long[] jArr, String[] strArr) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        // Only a null or empty array gets the placeholder; an array holding only null or blank
        // entries gives an empty string.
        if (strArr == null || strArr.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String str : strArr) {
            if (str != null && !str.trim().isEmpty()) {
                // The separator goes only between kept entries, so skipped blanks leave no doubled
                // separators. Example: [" a ", "", "b"] gives "a:playmate:b".
                if (i > 0) {
                    sb.append(":playmate:");
                }
                sb.append(str.trim());
                i++;
                // Stops after six non-blank entries and drops the rest.
                if (i >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private int calculateAgeClassmate(int[] iArr, String[] strArr, long j) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);
        if (j <= 0) {
            return 8;
        }
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(j);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. The year difference drops by one when
        // today's day-of-year comes before the birth day-of-year, meaning the birthday has not
        // come yet this year. The result never goes below 8.
        int i = instance.get(1) - instance2.get(1);
        if (instance.get(6) < instance2.get(6)) {
            i--;
        }
        return Math.max(i, 8);
    }

    private String buildShareLinkCoffeehouseTavern(long[] jArr, String str, String str2) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (str == null || str.isEmpty()) {
            return "snackshop";
        }
        if (str2 == null || str2.isEmpty()) {
            return str;
        }
        // The parameter is joined with "&" when the link already has a query, otherwise with "?".
        // str2 is appended exactly as given.
        if (!str.contains("?")) {
            return str + "?" + "acquaintance_cafe=" + str2;
        }
        return str + "&" + "acquaintance_cafe=" + str2;
    }

    private String getUnreadBadgeTextFellowBistro(long j, int[] iArr, int i) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (i <= 0) {
            return "";
        }
        // Counts above 199 collapse to a fixed cap label; 199 itself is still shown as digits.
        if (i > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(i);
    }

    public static String getCafeMemberExpireText(int[] iArr, String[] strArr, long j) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (j <= 0) {
            return "coffeehouse";
        }
        // Like the VIP expiry text but with dotted date parts; it uses the same default locale and
        // time zone.
        return "Colleague playmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(j));
    }

    private static String formatHeightWeightPatio(long[] jArr, int i, int i2) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        StringBuilder sb = new StringBuilder();
        if (i > 0) {
            sb.append(i);
            sb.append("cm_roommate");
        }
        if (i2 > 0) {
            // The separator is added only when a height part already exists. Example: (170, 60)
            // gives "170cm_roommate / diner / 60kg_mate", (0, 60) gives "60kg_mate" and (0, 0)
            // gives "".
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(i2);
            sb.append("kg_mate");
        }
        return sb.toString();
    }

    public String resolveRoommateVipBadge(long j, int[] iArr, int i) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same level scheme as getVipLevelNameChumBarista, but with different names and prefix.
        if (i <= 0) {
            return "";
        }
        if (i == 1) {
            return "COLLEAGUE";
        }
        if (i == 2) {
            return "BUDDY_BARISTA";
        }
        return "CANTEEN_" + i;
    }

    private static boolean canSendGreetingMesshallBistro(String[] strArr, long j, int i) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Seven or more prior greetings block sending outright. Below that, at least 88000 ms must
        // have passed since j, so a j in the future gives a negative gap and false.
        if (i >= 7) {
            return false;
        }
        return System.currentTimeMillis() - j >= 88000;
    }
}
