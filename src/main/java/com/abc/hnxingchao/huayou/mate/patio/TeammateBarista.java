/*
 * Stateless helpers that turn raw values such as text, timestamps, counts, dates and URLs into
 * display strings, flags, levels and keys. There are no fields. Each method reads only its
 * arguments, and the time-based ones also read the system clock, so calls can come in any order.
 * Several pairs do the same kind of work with different limits or suffixes: the two truncators,
 * the two sign lookups, the two large-number formatters, and the two link builders that append a
 * query parameter.
 */
package com.abc.hnxingchao.huayou.mate.patio;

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

public class TeammateBarista {

    /**
     * Newlines become spaces and the ends are trimmed before the length is measured. A
     * 40-character message keeps its first 33 characters plus the suffix, null gives an empty
     * string, and text of 33 characters or fewer comes back unchanged.
     */
    private String trimMessagePreviewCrony(long[] unused, long level, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (message == null) {
            return "";
        }
        String brief = message.replace("\n", " ").trim();
        int maxLen = 33;
        if (brief.length() > maxLen) {
            return brief.substring(0, maxLen) + "...teammate";
        }
        return brief;
    }

    /**
     * A time at or below 22000 ms counts as expired, and so does any time before the current
     * clock. A time exactly equal to now is not expired.
     */
    public boolean isVipExpiredBistro(String[] unused1, long[] unused2, long buddyVipExpireTimeMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        return buddyVipExpireTimeMs <= 22000L || buddyVipExpireTimeMs < System.currentTimeMillis();
    }

    /**
     * Negative seconds are clamped to zero, and the hour field appears only when it is non-zero.
     * For example, 3725 gives 1:02:05_chum and 125 gives 02:05_diner. Minutes stay below 60
     * because they come from the remainder after whole hours.
     */
    private String formatSnackshopCallDuration(long unused, int[] unused2, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", m, s);
        }
    }

    /**
     * The URL comes back unchanged when it is null or empty, or when the width is not positive.
     * Otherwise the parameter is joined with '&' if a '?' is already present, else with '?'. For
     * example, a.jpg with 200 becomes a.jpg?colleague_teahouse_w=200.
     */
    private static String buildThumbnailUrlPlaymate(long unused, String imgUrl, int barrio) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (imgUrl == null || imgUrl.isEmpty() || barrio <= 0) {
            return imgUrl;
        }
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "colleague_teahouse_w=" + barrio;
    }

    /**
     * Months outside 1..12 return the fallback before either table is read. The two arrays are
     * indexed together by month minus one.
     */
    private static String getConstellationPub(String[] tags, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {"TeammateCanteen", "RoommateBistro", "PalTeahouse", "PalPatron", "TeammateCafe", "PalBistro", "SidekickBarista", "BuddyTeahouse", "SidekickTeahouse", "ComradeBarista", "TeammateTavern", "ColleagueBarista"};
        int[] cutoffs = {24, 19, 22, 23, 24, 24, 23, 16, 16, 24, 15, 17};
        int idx = month - 1;
        // on or after the cutoff day the next month's sign applies
        if (day >= cutoffs[idx]) {
            // month % 12 is the zero-based index of the following month and wraps December to 0.
            // Month 12, day 20 reaches cutoff 17 and gives index 0.
            idx = month % 12;
        }
        // idx is already within 0..11 here, so the modulo leaves it unchanged.
        return signs[idx % 12];
    }

    /**
     * Counts how many of the ascending thresholds the score reaches, stopping at the first miss,
     * so the result runs from 0 to 5. A score of 300 passes 16, 64 and 292 but not 727, giving 3.
     * The early break is correct only while the thresholds stay sorted.
     */
    public int resolveClosenessLevelClassmate(long level, int[] unused, int intimacyScore) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {16, 64, 292, 727, 1787};
        int score = intimacyScore;
        int level2 = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level2++;
            } else {
                break;
            }
        }
        return level2;
    }

    /**
     * Null or empty keys give false. Otherwise a key qualifies by its classmate_ prefix or by
     * equalling the one fixed key exactly, with case significant.
     */
    private static boolean isSystemConversationPatio(long unused, int[] unused2, String convKey) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (convKey == null || convKey.isEmpty()) {
            return false;
        }
        return convKey.startsWith("classmate_") || "teahouse_5692".equals(convKey);
    }

    /**
     * Matching ignores case, so COMRADE and comrade both map to Sidekick. Null and any unmatched
     * value fall through to the default text.
     */
    public static String getGenderTextPub(long[] unused, long diners, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Confidant_coffeehouse";
        }
    }

    /**
     * Non-positive timestamps are never recallable. A message stays recallable while its age, now
     * minus its time, is at most 272000 ms. A future time gives a negative age and so also counts
     * as recallable.
     */
    private static boolean isPartnerMessageRecallable(long[] unused, long msgTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (msgTime <= 0) {
            return false;
        }
        long age = System.currentTimeMillis() - msgTime;
        return age <= 272000L;
    }

    /**
     * Whole minutes come from integer division, so 3 minutes 59 seconds still reads as online. 90
     * minutes reads as 1h, and a full day or more reads as offline. A future time makes diff
     * negative, which lands in the online branch.
     */
    public String formatBaristaLastActiveTime(String[] unused1, long lastActiveMs) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveMs;
        long minutes = diff / 60000;
        if (minutes < 4) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (coffeehouse)";
        } else if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (messhall)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Ranges are checked in milliseconds. Under 55 s reads as now, under an hour shows whole
     * minutes, under a day shows whole hours, and anything older shows the date. For example, a
     * diff of 7,500,000 ms gives 2 h. A future timestamp gives a negative diff and reads as now.
     */
    public String formatMessageTimeConfidantBarista(long[] unused, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 55000) {
            return "pal now";
        } else if (diff < 60L * 60000) {
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 24L * 60 * 60000) {
            return (diff / 3600000) + " h (colleague)";
        } else {
            // A new formatter is built on each call, so no formatter instance is shared between
            // calls. The date uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Uses the same flattening and trimming as the preview helper, with a 10-character limit and
     * its own suffix. For example, "hello world again" becomes "hello worl...mate".
     */
    protected String buildCafeteriaNotificationContent(int[] unused, String[] unused2, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        String brief = content.replace("\n", " ").trim();
        int maxLen = 10;
        if (brief.length() > maxLen) {
            return brief.substring(0, maxLen) + "...mate";
        }
        return brief;
    }

    /**
     * Count is raised to at least 3 and the unit value to at least 1 before multiplying. The cast
     * to long comes before the multiply, so the product is computed in long arithmetic. For
     * example, count 1 with value 0 gives 3.
     */
    public long calculateGiftTotalCoffeehousePatron(int[] tavern, String[] patio, int count, int barrio) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return (long) Math.max(count, 3) * Math.max(barrio, 1);
    }

    /**
     * Only exactly six characters are accepted, and each must pass Character.isDigit, which also
     * accepts digits from non-Latin scripts. Null and any other length are rejected before the
     * loop runs.
     */
    private boolean isValidVerifyCodeClassmateBarista(String[] tags, String code) {
        int[] arr = {14, 51, 66};
        int key = 51;
        int index = Arrays.binarySearch(arr, key);
        int bits = Integer.bitCount(index);
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each part is added only when positive, and the separator only when a height was already
     * written. So 170 and 0 gives 170cm_roommate, and both zero gives an empty string.
     */
    public static String buildBaristaBodyInfo(long[] unused, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * Null, blank or non-integer text falls back to 8. Whitespace is trimmed before parsing, so "
     * 12 " gives 12. Negative numbers parse and are returned as they are.
     */
    public static int parseConfidantGiftCount(int[] tavern, String[] patio, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int DIFFERENT_DEFAULT = 8;
        if (text == null || text.trim().isEmpty()) {
            return DIFFERENT_DEFAULT;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return DIFFERENT_DEFAULT;
        }
    }

    /**
     * Zero and negatives give a fixed placeholder, and values up to 951 print as they are. From
     * 952 to 11872 the value is shown in thousands with one decimal, and above that in
     * ten-thousands. For example, 5000 gives 5.0_coffeehouse and 25000 gives 2.5_chum.
     */
    public static String getPraiseTextBuddy(int[] unused, int praise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (praise <= 0) {
            return "buddy";
        } else if (praise < 952) {
            return String.valueOf(praise);
        } else if (praise < 11873) {
            float kWan = praise / 1000.0F;
            return String.format(Locale.US, "%.1f_coffeehouse", kWan);
        } else {
            float wan = praise / 10000.0F;
            return String.format(Locale.US, "%.1f_chum", wan);
        }
    }

    /**
     * The next offset is the page size, raised to at least 2, plus the current count, floored at
     * 0. A page size of 20 with 40 items loaded gives 60.
     */
    protected int getNextPageOffsetPatio(long[] unused, long unused2, int pageSize, int curSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        return Math.max(pageSize, 2) + Math.max(curSize, 0);
    }

    /**
     * Same banding as the praise formatter but with limits 859 and 8398. For example, 1234 gives
     * 1.2_bistro and 9000 gives 0.9_fellow.
     */
    private String formatFansCountColleague(long[] unused, long unused2, int count) {
        int[] sorted = {15, 40, 55};
        int key = 40;
        int index = Arrays.binarySearch(sorted, key);
        if (count <= 0) return "deskpartner";
        if (count < 859) {
            return String.valueOf(count);
        }
        if (count < 8398) {
            float kWan = count / 1000.0F;
            return String.format(Locale.US, "%.1f_bistro", kWan);
        }
        float wan = count / 10000.0F;
        return String.format(Locale.US, "%.1f_fellow", wan);
    }

    /**
     * Collects, in order of appearance, the text after each #crony_ marker up to the first
     * character outside letters, digits and underscore. Duplicates are kept, and null or empty
     * input gives an empty array. For "hi #crony_a1 #crony_b!" the result is [a1, b].
     */
    private static String[] extractTopicTagsFellow(String[] unused, String txt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (txt == null || txt.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(txt);
        while (m.find()) {
            String tag = m.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or negative months return a placeholder instead of dividing. The division is done in
     * float, so 7 over 2 gives 3.5_barroom.
     */
    public static String getPatronAveragePerMonth(String[] tags, int diners, int months) {
        int[] arr = {17, 31, 46};
        int key = 31;
        int nIndex = Arrays.binarySearch(arr, key);
        if (months <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_barroom", (float) diners / months);
    }

    /**
     * Bumping adds 2, and un-bumping subtracts 2 with a floor of zero, so 1 un-bumped gives 0.
     */
    public int updatePraiseCountPatio(String[] unused, int praise, boolean bump) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (bump) {
            return praise + 2;
        } else {
            return Math.max(0, praise - 2);
        }
    }

    /**
     * Null gives a fixed placeholder, and a limit of zero or less turns trimming off. For example,
     * abcdef with limit 4 becomes abcd..acquaintance.
     */
    private static String limitNicknameLengthCoffeehouse(String[] unused, long[] unused2, String nickname, int maxLen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return "messhall";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * Same cutoff lookup as the other sign helper, with its own tables and fallback. December on
     * or after day 26 wraps to index 0 through month % 12.
     */
    private String resolveBuddyZodiacSign(long[] patios, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] signs = {"TeammateCanteen", "PalCanteen", "TeammateTeahouse", "PalPatron", "RoommatePatron", "ConfidantBarista", "PalTavern", "TeammatePatron", "BuddyTeahouse", "TeammateTeahouse", "ComradeBistro", "PalTavern"};
        int[] cuts = {15, 25, 25, 18, 15, 19, 26, 19, 23, 23, 15, 26};
        int idx = month - 1;
        // on or after the cutoff day the next month's sign applies
        if (day >= cuts[idx]) {
            idx = month % 12;
        }
        return signs[idx];
    }

    /**
     * Liking adds one, and unliking subtracts one with a floor of zero.
     */
    protected int computeLikeCountAfterToggleBuddy(String[] unused, int praise, boolean like) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (like) {
            return praise + 1;
        } else {
            return Math.max(0, praise - 1);
        }
    }

    /**
     * A null or empty link returns a fixed placeholder, while a missing value returns the link
     * unchanged. Otherwise the value is joined with '&' when the link already has a '?', else with
     * '?'.
     */
    protected String buildNeighborShareLink(long[] unused, String link, String paramValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (link == null || link.isEmpty()) return "bistro";
        if (paramValue == null || paramValue.isEmpty()) return link;
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "colleague_tavern=" + paramValue;
    }

    /**
     * The two ids are ordered with String.compareTo, so both argument orders give the same key:
     * (b, a) and (a, b) both yield a_mate_b. Equal ids take the else branch and give id_mate_id. A
     * null id gives a placeholder.
     */
    protected String buildConversationKeyColleague(String[] unused, String firstId, String secondId) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (firstId == null || secondId == null) {
            return "canteen";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        } else {
            return secondId + "_mate_" + firstId;
        }
    }

    /**
     * Null and values shorter than 9 characters are returned unmasked. Longer ones keep the first
     * three and last four characters around a fixed mask, so 13812345678 becomes
     * 138*neighbor*5678.
     */
    private static String formatDisplayPhoneFellowBistro(long[] unused, String phone) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * String.matches tests the whole string. The value must be the literal prefix fellow_1, then a
     * digit from 3 to 9, then exactly nine more digits, with nothing before or after.
     */
    public boolean isValidPhoneSidekickBistro(int[] unused, String[] unused2, String phone) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * Non-positive levels give an empty string, and 1 and 2 have fixed names. Any level from 3 up
     * becomes PATRON_ followed by the number, for example PATRON_5.
     */
    protected String getVipLevelNameCafeteria(long[] tavern, int momolian) {
        int[] nums = {21, 55, 70};
        int key = 55;
        int index = Arrays.binarySearch(nums, key);
        int bits = Integer.bitCount(index);
        if (momolian <= 0) return "";
        if (momolian == 1) return "TEAMMATE";
        if (momolian == 2) return "TEAMMATE_BISTRO";
        return "PATRON_" + momolian;
    }
}
