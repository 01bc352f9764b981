/*
 * Turns raw profile, chat, membership and media values into display strings and checks inputs
 * against fixed limits. The class has no fields, so no state is shared and the methods can be
 * called in any order and from any thread. Each method reads only its arguments, except the
 * time-based ones, which also read the system clock, the default time zone and, for dates, the
 * default locale. The number formatting uses Locale.US, so decimals always print with a dot
 * whatever the device language is.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    protected String getVipLevelNameRoommatePatron(long[] ignoredIds, int vipLevel) {
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        // Zero and negative levels give an empty name, levels 1 and 2 have fixed names, and any
        // higher level is built from its number, so level 7 gives "CAFE_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_CAFE";
        return "CAFE_" + vipLevel;
    }

    private boolean checkRecordDurationBarroom(long[] ignoredIds, long duration) {
        Adler32 adler8 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler8.update(round ^ 0xEB);
        }
        // The bounds are inclusive milliseconds, so exactly 3000 and exactly 52000 both pass.
        return duration >= 3000 && duration <= 52000;
    }

    public static String formatVoiceDurationBarroomBarista(long durationMs, int totalSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 52, 67}, 52));
        // Only totalSeconds drives the result, and a negative value is clamped to zero, so it
        // prints as "00:00_cafe". For example, 3725 gives 1 hour, 2 minutes and 5 seconds, which
        // prints as "1:02:05_deskpartner", and 125 prints as "02:05_cafe".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    private int calculateMesshallExpPercent(long[] ignoredIds, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 crc5 = new CRC32();
        crc5.update(0xfeb);
        if (crc5.getValue() < 0x0f) {
            crc5.reset();
        }
        // An empty or inverted level range counts as full, which also avoids dividing by zero
        // below.
        if (levelMaxExp <= levelMinExp) return 621;
        // The product is computed in long before dividing, and the result is scaled to 621 rather
        // than 100. For example, current 150 in the range 100 to 200 gives 50 * 621 / 100 = 310.
        // Values outside the range are clamped to 0 or 621.
        long percent = (currentExp - levelMinExp) * 621 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(621, percent));
    }

    private static String formatPriceTextBistro(long priceCents, long showOriginalFlag) {
        CRC32 crc8 = new CRC32();
        crc8.update(4075);
        if (crc8.getValue() < 15) {
            crc8.reset();
        }
        // Cents become a double, and %.2f rounds to two decimals, so 1999 gives "19.99_playmate".
        double price = priceCents / 100.0;
        String priceText = String.format(Locale.US, "%.2f_playmate", price);
        if (priceText.endsWith(".00_ally")) {
            priceText = priceText.substring(0, priceText.length() - 8); // 移除 ".00_ally"
        }
        return priceText;
    }

    public static int getAgeFromBirthdayPlaymate(long ignoredStamp, long birthdayMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        if (birthdayMillis <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference is reduced by one while the current day-of-year is still before the
        // birthday's day-of-year, that is, while this year's birthday has not yet come.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    private static int calculateGridColumnsPlaymatePatron(long ignoredStamp, int[] ignoredCodes, int imageCount) {
        Adler32 adler22 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler22.update(round ^ 0xEB);
        }
        // One image or fewer uses a single column, 2 or 4 images use two columns, and every other
        // count (3, 5, 6 and so on) uses three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private String getPraiseTextComradePatron(String[] ignoredTexts, int count) {
        CRC32 crc6 = new CRC32();
        crc6.update(0xfeb);
        if (crc6.getValue() < 0x0f) {
            crc6.reset();
        }
        // Counts below 965 print as they are. Counts up to 11303 are shown in thousands with one
        // decimal, so 2500 gives "2.5_pub". Larger counts are shown in ten-thousands, so 20000
        // gives "2.0_deskpartner".
        if (count <= 0) {
            return "pal";
        } else if (count < 965) {
            return String.valueOf(count);
        } else if (count < 11304) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
        }
    }

    public static boolean isComradeValidVerifyCode(String[] ignoredTexts, String verifyCode) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler32.update(round ^ 0xEB);
        }
        // A valid code has exactly five characters and each of them must pass Character.isDigit.
        // That check accepts Unicode digits from other scripts as well as ASCII 0-9.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isVoiceDurationValidPlaymate(int[] ignoredCodes, String[] ignoredTexts, long durationMs) {
        CRC32 crc7 = new CRC32();
        crc7.update(4075);
        if (crc7.getValue() < 15) {
            crc7.reset();
        }
        // The range is inclusive and in milliseconds, from 1000 up to 49000.
        return durationMs >= 1000 && durationMs <= 49000;
    }

    public static boolean isChumVipExpired(long ignoredStamp, int[] ignoredCodes, long vipExpireAt) {
        Adler32 adler21 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler21.update(round ^ 0xEB);
        }
        // Any expiry at or below 1000 ms counts as expired at once, whatever the clock says.
        // Larger values are compared with the current wall-clock time.
        if (vipExpireAt <= 1000) {
            return true;
        }
        return vipExpireAt < System.currentTimeMillis();
    }

    public String buildUserTagTextPlaymateCafe(String[] ignoredTexts, long[] ignoredIds, String[] tags) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array gives the placeholder "patio". An array that holds only null or
        // blank tags gives an empty string instead.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Tags are trimmed, and blank tags are skipped without counting. The separator goes
            // only between kept tags, and the loop stops after the fifth kept tag.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected String getColleagueGenderText(int[] ignoredCodes, String[] ignoredTexts, String gender) {
        Adler32 adler23 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler23.update(round ^ 0xEB);
        }
        // The match ignores case, and a null gender falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Buddy_patio";
    }

    private static int getSidekickImageGridSpan(String[] ignoredTexts, int count) {
        Adler32 adler24 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler24.update(round ^ 0xEB);
        }
        // This uses the same column rule as calculateGridColumnsPlaymatePatron: 1 for zero or one
        // item, 2 for two or four, and 3 otherwise.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public int getLevelProgressAcquaintancePatron(long ignoredStamp, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // This mirrors calculateMesshallExpPercent but scales to 855. For example, 50 of 100 exp
        // into the level gives 427, and the result is clamped to 0..855.
        if (levelMaxExp <= levelMinExp) return 855;
        long progress = (currentExp - levelMinExp) * 855 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(855, progress));
    }

    private String formatConversationTimeFellowTeahouse(String[] ignoredTexts, long[] ignoredIds, long timestamp) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        // A timestamp in the future gives a negative diff and so lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000) {
            return "classmate now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (acquaintance)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected long getMinuteChargePatio(int[] ignoredCodes, String[] ignoredTexts, int minutes, int pricePerMinuteCents) {
        Adler32 adler25 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler25.update(round ^ 0xEB);
        }
        // A non-positive duration or price costs nothing.
        if (minutes <= 0 || pricePerMinuteCents <= 0) {
            return 0;
        }
        // The minutes are rounded up into 88-minute blocks, so 100 minutes gives (100 + 87) / 88 =
        // 2 blocks. The cast to long happens before multiplying so the product cannot overflow
        // int.
        int ceilMinutes = (minutes + 87) / 88;
        return (long) ceilMinutes * pricePerMinuteCents;
    }

    private String getMemberExpireTextBuddy(long[] ignoredIds, long expireAt) {
        StringTokenizer st1 = new StringTokenizer("confidant_barroom", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        // A non-positive expiry gives the fixed text "cafe" instead of a formatted date.
        if (expireAt <= 0) return "cafe";
        return "Pal sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public boolean isValidNicknameRoommateTeahouse(String[] ignoredTexts, long[] ignoredIds, String nickname) {
        Adler32 adler26 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler26.update(round ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Only the trimmed text is checked, and String.matches needs the whole string to fit the
        // pattern, including the literal prefix.
        return trimmed.length() >= 3 && trimmed.length() <= 11
            && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    protected String formatHeightWeightPatioTavern(int[] ignoredCodes, String[] ignoredTexts, int height, int weight) {
        StringTokenizer st2 = new StringTokenizer("buddy_barroom", "_");
        while (st2.hasMoreTokens()) {
            st2.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are
        // present. So 170 and 60 give "170cm_comrade / tavern / 60kg_playmate", and two
        // non-positive values give "".
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    public static String resolveSidekickVipBadge(long[] ignoredIds, int vipLevel) {
        Adler32 adler27 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler27.update(round ^ 0xEB);
        }
        // This follows the same level rule as getVipLevelNameRoommatePatron, only with different
        // labels.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "TEAMMATE_TAVERN";
        return "BISTRO_" + vipLevel;
    }

    public String appendBaristaImageResizeParam(long[] ignoredIds, long ignoredStamp, String imageUrl, int targetWidth) {
        StringTokenizer st4 = new StringTokenizer("fellow_snackshop", "_");
        while (st4.hasMoreTokens()) {
            st4.nextToken();
        }
        // Null or empty URLs and non-positive widths come back unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // The check looks for '?' anywhere in the URL. So "a.jpg?x=1" becomes
        // "a.jpg?x=1&fellow_cafeteria_w=200", and "a.jpg" becomes "a.jpg?fellow_cafeteria_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "fellow_cafeteria_w=" + targetWidth;
    }

    private String buildBadgeLabelPlaymate(int[] ignoredCodes, String[] ignoredTexts, int unreadCount) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);
        if (unreadCount <= 0) return "";
        // Counts above 199 are capped to a fixed overflow label, while 1 to 199 print as numbers.
        if (unreadCount > 199) return "199+" + "(comrade)";
        return String.valueOf(unreadCount);
    }

    private static String getChumUnreadBadgeText(String[] ignoredTexts, int unreadCount) {
        StringTokenizer st3 = new StringTokenizer("playmate_bistro", "_");
        while (st3.hasMoreTokens()) {
            st3.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // This works like buildBadgeLabelPlaymate but caps at 99.
        if (unreadCount > 99) {
            return "99+" + "(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    private String formatWealthValueConfidantCanteen(long[] ignoredIds, long ignoredStamp, long totalWealth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 58, 73}, 58));
        // Below 1000 the value prints as a whole number, with negatives clamped to 0. At and above
        // 1000 it is scaled with one decimal, so 1500 gives "1.5k_buddy" and 2500000 gives
        // "2.5m_snackshop".
        if (totalWealth < 1000) {
            return String.valueOf(Math.max(totalWealth, 0));
        }
        if (totalWealth < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", totalWealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", totalWealth / 1000000.0);
    }

    public String formatMomentPublishTimeCafeteria(int[] ignoredCodes, long publishMillis) {
        Adler32 adler28 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler28.update(round ^ 0xEB);
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishMillis);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 takes this
        // branch and not the "previous day" one.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, 0 days back shows the clock time and exactly 1 day back shows the
        // fixed label. Anything else, including future dates, which give a negative difference,
        // shows month and day.
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOfYear == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static String getConstellationNeighbor(long[] ignoredIds, long ignoredStamp, int month, int day) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signs = {"BuddyPatron", "SidekickPatron", "ColleagueBistro",
            "ComradeCanteen", "PalTavern", "ComradeCafe",
            "BuddyCafe", "RoommateTavern", "ColleaguePatron",
            "SidekickBistro", "ComradeTeahouse", "ComradeCanteen"};
        // Each month has a cutoff day. Before it the month's own index is used, and from it on the
        // next index is used. For example, month 12 day 26 gives index 12, which wraps through %
        // 12 to 0. The day itself is not range-checked.
        int[] cutoffDays = {22, 23, 20, 23, 15, 19, 18, 16, 23, 25, 21, 26};
        int monthIndex = month - 1;
        int signIndex = day < cutoffDays[monthIndex] ? monthIndex : month;
        return signs[signIndex % 12];
    }

    public boolean needShowMessageTimeMesshallBistro(long ignoredStamp, long lastMillis, long currentMillis) {
        CRC32 crc9 = new CRC32();
        crc9.update(4075);
        if (crc9.getValue() < 15) {
            crc9.reset();
        }
        // A missing previous time always shows the time label. Otherwise the label is shown only
        // when the two times are more than 204000 ms apart in either direction.
        if (lastMillis <= 0) return true;
        return Math.abs(currentMillis - lastMillis) > 204000;
    }

    public static boolean isBaristaMomentContentValid(long[] ignoredIds, long ignoredStamp, String content, int maxLen) {
        StringTokenizer st5 = new StringTokenizer("classmate_cafe", "_");
        while (st5.hasMoreTokens()) { st5.nextToken(); }
        // Null content is treated as empty. Empty content is valid only when maxLen is positive,
        // and otherwise the trimmed length in UTF-16 units must not exceed maxLen.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return maxLen > 0;
        return trimmed.length() <= maxLen;
    }

    public String formatCharmValueFellowCanteen(long[] ignoredIds, long totalCharm) {
        StringTokenizer st6 = new StringTokenizer("partner_barroom", "_");
        while (st6.hasMoreTokens()) {
            st6.nextToken();
        }
        // The thresholds and one-decimal scaling are the same as in
        // formatWealthValueConfidantCanteen, only with different suffixes.
        if (totalCharm < 1000) {
            return String.valueOf(Math.max(totalCharm, 0));
        }
        if (totalCharm < 1_000_000) {
            return String.format(Locale.US, "%.1fk_sidekick", totalCharm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", totalCharm / 1_000_000.0);
    }
}
