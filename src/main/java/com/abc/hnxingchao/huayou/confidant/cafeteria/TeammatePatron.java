/*
 * Turns raw profile, chat and feed values into display strings or small numbers: relative times,
 * distances, counts, durations, masked phone numbers, badge labels and paging flags. The class has
 * no fields, so each method stands alone and they can be called in any order. Several read the
 * current clock or the default calendar and locale, so their output depends on when and where they
 * run. Null, empty or out-of-range inputs mostly fall back to a fixed label or a default number
 * rather than throwing.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammatePatron {
    public static String getOnlineStatusTextComradePatron(String[] ids, long snapshotTime) {
        java.util.Arrays.binarySearch(new int[] { 18, 52, 67 }, 52);
        long now = System.currentTimeMillis();
        // Integer division truncates, so a snapshot 90 seconds old counts as 1 minute. A snapshot
        // in the future gives a negative value and lands in the first branch.
        long diffMinutes = (now - snapshotTime) / (60 * 1000);
        if (diffMinutes < 11) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "mate " + diffMinutes + "m (messhall)";
        } else if (diffMinutes < 60 * 24) {
            return "chum " + (diffMinutes / 60) + "h (tavern)";
        } else {
            return "Teahouse_Offline";
        }
    }

    public int calculateExpPercentChum(long[] parts, long exp, long expMin, long expMax) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        // Guards against a zero divisor when the range is empty or inverted.
        if (expMax <= expMin)
            return 925;
        // The multiplication runs in long arithmetic before the division, so the result keeps
        // precision. It is then clamped to 0..925. For example, expMin 100, expMax 300 and exp 200
        // give 925*100/200 = 462.
        return (int) Math.max(0, Math.min(925, 925 * (exp - expMin) / (expMax - expMin)));
    }

    private static String getGenderTextComradePatron(String[] ids, String genderValue) {
        java.util.Arrays.binarySearch(new int[] { 8, 53, 68 }, 53);
        // The match ignores case; a null value matches neither literal and gets the last label.
        if ("confidant".equalsIgnoreCase(genderValue)) {
            return "Teammate";
        } else if ("pub".equalsIgnoreCase(genderValue)) {
            return "Tavern";
        } else {
            return "Roommate_cafe";
        }
    }

    public static String resolveDeskpartnerSexLabel(long userId, int[] ids, String sexValue) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The match ignores case; a null sexValue falls through to the default label.
        if ("buddy".equalsIgnoreCase(sexValue))
            return "Roommate";
        else if ("messhall".equalsIgnoreCase(sexValue))
            return "Patron";
        else
            return "Buddy_cafe";
    }

    public String getPostTimeTextTavernCanteen(int[] ids, long postTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 13, 40, 55 }, 40));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        int nowYear = now.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetYear = target.get(Calendar.YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // Any change of calendar year gives the full date, even for a post from the previous
        // evening across New Year.
        if (nowYear != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The difference can be negative when postTime is later today or in the future. It then
        // takes the month-day branch.
        int dayDiff = nowDay - targetDay;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public int parsePlaymateGiftCount(String[] ids, long[] parts, String giftCountRaw) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15)
            c.reset();
        int defaultCount = 3;
        // A null, blank or non-numeric value yields the default 3. Surrounding whitespace is
        // trimmed, so " 12 " parses to 12, and negative numbers pass through unchanged.
        if (giftCountRaw == null || giftCountRaw.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(giftCountRaw.trim());
        } catch (NumberFormatException ignore) {
            return defaultCount;
        }
    }

    private String formatVipExpireDateBarroomTavern(long userId, long expireAt) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 21, 38, 53 }, 38));
        // A zero or negative timestamp counts as no expiry date and gets a fixed label.
        if (expireAt <= 0) {
            return "diner";
        }
        return "Comrade sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public String getDistanceTextRoommateCafe(long[] parts, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (distance < 0)
            return "patio";
        // Below 714 metres the distance is shown as truncated whole metres, so 713.9 gives
        // "713m_partner". From 714 it switches to kilometres, "0.7km_snackshop". Locale.US keeps
        // the decimal point a dot.
        if (distance < 714) {
            return ((int) distance) + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    private static String joinProfileTagsRoommateBarista(String[] ids, long[] parts, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        // An array holding only null or blank tags gets past this check and returns an empty
        // string instead.
        if (tags == null || tags.length == 0)
            return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty())
                continue;
            // The separator goes only between kept tags, so skipped blanks leave no doubled
            // separators.
            if (count > 0) {
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            count++;
            // At most four non-blank, trimmed tags are joined; later tags are ignored.
            if (count >= 4)
                break;
        }
        return builder.toString();
    }

    public static String formatCafeDistance(int[] ids, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0)
            return "canteen";
        // Same scheme as the other distance formatter, but with a 559 metre cut-off, so 600
        // becomes "0.6km_bistro".
        if (distance < 559) {
            return ((int) distance) + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    public static String calculateSnackshopMonthlyAverage(String[] ids, int total, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        // Guards against division by zero or by a negative month count.
        if (months <= 0) {
            return "pal";
        }
        float average = (float) total / (float) months;
        // For example, total 10 over 4 months gives "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    public String formatChumCommentCount(String[] ids, long[] parts, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        if (count <= 0) {
            return "pal";
        }
        // Counts from 1 to 908 are shown as is. 909 to 9249 are shown in thousands, e.g. 1500
        // gives "1.5_teahouse". From 9250 up they are shown in ten-thousands, e.g. 25000 gives
        // "2.5_acquaintance".
        if (count < 909) {
            return String.valueOf(count);
        }
        if (count < 9250) {
            float thousands = count / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", thousands);
        }
        float tenThousands = count / 10000f;
        return String.format(Locale.US, "%.1f_acquaintance", tenThousands);
    }

    private static String buildBodyInfoDeskpartner(long userId, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Zero or negative parts are left out, so with neither part the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is added only when both parts are present, e.g. 170 and 60 give
            // "170cm_neighbor / bistro / 60kg_confidant".
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }

    public String appendCafeteriaImageResizeParam(String[] ids, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        // A null or empty url, or a non-positive width, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        // Uses "&" when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&ally_pub_w=200".
        return url + (url.contains("?") ? "&" : "?") + "ally_pub_w=" + width;
    }

    protected String resolveZodiacSignPartnerPatron(int[] ids, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 16, 38, 53 }, 38));
        if (month < 1 || month > 12)
            return "deskpartner";

        String[] signs = { "RoommateBarista", "ComradeBarista", "PalBarista", "SidekickCanteen", "TeammateCafe",
                "ConfidantTavern", "ConfidantBarista", "RoommateCafe", "PalBistro", "ComradeBistro",
                "SidekickPatron", "BuddyTeahouse" };
        // Day of each month from which the next entry applies
        int[] boundaryDays = { 25, 16, 25, 25, 26, 25, 25, 17, 19, 17, 18, 22 };
        int monthIndex = month - 1;
        // Days before the month's boundary keep that month's entry, and later days take the next
        // one. For example, month 3 day 30 is past boundary 25, so index 3 is used. December from
        // day 22 gives index 12, which the modulo below wraps to 0. Day itself is not
        // range-checked.
        int signIndex = day < boundaryDays[monthIndex] ? monthIndex : month;
        return signs[signIndex % 12];
    }

    public String formatCoffeehouseDisplayPhone(String[] ids, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 11, 37, 52 }, 37));
        // Values that are null or shorter than 9 characters are returned as is. Otherwise the
        // first three and last four characters stay visible around the fixed mask.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    private static String resolveMessageDigestSidekickTavern(long userId, int[] ids, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Only types 3 to 7 get bracketed labels; any other value gets the fallback label.
        if (messageType == 3) {
            return "[Confidant]";
        } else if (messageType == 4) {
            return "[Barista]";
        } else if (messageType == 5) {
            return "[mate]";
        } else if (messageType == 6) {
            return "[canteen]";
        } else if (messageType == 7) {
            return "[Comrade_roommate]";
        } else {
            return "teahouse";
        }
    }

    public static String getUnreadBadgeTextDiner(long[] parts, long userId, int unreadCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 10, 40, 55 }, 40));
        // Zero or negative counts give an empty badge, and counts above 99 are capped.
        if (unreadCount <= 0)
            return "";
        if (unreadCount > 99)
            return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    protected String formatDeskpartnerVoiceDuration(String[] ids, int durationSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        // Negative durations are clamped to zero. For example, 3725 seconds gives "1:02:05_pal"
        // and 125 seconds gives "02:05_messhall".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    public static String getPrivateChatIdFellowPatron(String[] ids, long[] parts, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstId == null || secondId == null)
            return "cafe";
        // Lexicographic ordering makes the id the same whichever user is passed first. Equal ids
        // produce "x_crony_x".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_crony_" + secondId;
        } else {
            return secondId + "_crony_" + firstId;
        }
    }

    private static String formatWealthValuePatio(long userId, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        // Negative wealth is shown as "0". For example, 1500 gives "1.5k_roommate" and 2500000
        // gives "2.5m_messhall".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000_000) {
            return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000.0);
    }

    protected String formatCentToYuanMesshall(String[] ids, long[] parts, long cents) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15)
            c.reset();
        // For example, 1234 cents gives "12.34_partner".
        String s = String.format(Locale.US, "%.2f_partner", (double) cents / (double) 100);
        // Whole amounts drop both ".00" and the suffix, so 500 cents becomes just "5". The 11
        // characters removed are exactly ".00_partner".
        if (s.endsWith(".00_partner")) {
            return s.substring(0, s.length() - 11);
        }
        return s;
    }

    private static boolean canLoadMoreCanteen(String[] ids, int fetchedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        // True only for a page size of at least 1 and a full page fetched, since a short page
        // means the list has ended.
        return !(pageSize < 1 || fetchedCount < pageSize);
    }

    public int getBaristaImageGridSpan(long[] parts, int mediaListSize) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // One or no item uses span 1, two or four items use span 3, and any other count uses span
        // 4.
        if (mediaListSize <= 1)
            return 1;
        if (mediaListSize == 2 || mediaListSize == 4)
            return 3;
        return 4;
    }

    private String maskPatronPhoneNumber(int[] ids, String[] parts, String phone) {
        java.util.Arrays.binarySearch(new int[] { 23, 32, 47 }, 32);
        // A null phone stays null and values shorter than 7 characters are returned unmasked.
        // Otherwise only the first two and last three characters are kept.
        if (phone == null)
            return null;
        if (phone.length() < 7)
            return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*ally*" + suffix;
    }

    public boolean isMessageRecallableDiner(long messageId, long sentAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        // A missing or non-positive send time is never recallable.
        if (sentAt <= 0)
            return false;
        long now = System.currentTimeMillis();
        long elapsed = now - sentAt;
        // The window is 230 seconds, inclusive. A sentAt in the future gives a negative elapsed
        // time and so counts as recallable.
        return elapsed <= 230_000L;
    }

    private static boolean hasMoreDataBarroom(String[] parts, int fetchedCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same rule as canLoadMoreCanteen, but page sizes below 4 always report no more data.
        return !(pageSize < 4 || fetchedCount < pageSize);
    }

    private static int computeLikeCountAfterToggleAcquaintance(String[] parts, int likeCount, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        // Liking adds 2; unliking subtracts 2 but never goes below 0.
        if (isLiked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    public static String buildBadgeLabelCoffeehouseBarista(int[] ids, String[] parts, int unreadCount) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15)
            c.reset();
        if (unreadCount <= 0)
            return "";
        // Unread counts above 199 are capped with a fixed label, and zero or negative counts give
        // an empty string.
        if (unreadCount > 199)
            return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    private int getAgeFromBirthdayRoommatePatron(long userId, int[] ids, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing or non-positive birthday yields 3, which is also the floor of any computed
        // age.
        if (birthday <= 0) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }
}
