/*
 * Stateless helpers that turn numbers, timestamps and strings into display text and run simple
 * shape checks on user input. The class has no fields, so each method works only from its
 * arguments, the system clock and the default time zone and locale, and calls may come in any
 * order. Time checks subtract millisecond timestamps from System.currentTimeMillis(). Numeric
 * formatting uses Locale.US so decimals always use a dot, while date patterns use the default
 * locale.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类：格式化与校验
 *
 * 功能：格式化时间、距离、数字等，并提供简单的校验方法。
 */
public class SidekickCanteen {

    /**
     * Skips any value that is zero or negative, so 170 and 0 gives "170cm_chum", and both zero
     * gives an empty string.
     */
    protected String formatHeightWeightConfidantTeahouse(String[] args, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so a weight on its
            // own has no leading separator.
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Maps progress within the current level onto 0..265 as (currentExp - currentLevelExp) * 265 /
     * span; with the level at 100, the next at 300 and current 200, that is 100 * 265 / 200 = 132.
     */
    private static int getLevelProgressCafe(int[] thresholds, String[] args, long currentExp, long currentLevelExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // A zero or negative span would divide by zero, so a level with no room to progress counts
        // as full.
        if (nextLevelExp <= currentLevelExp) {
            return 265;
        }
        // The clamp catches experience below the level start, which would go negative, and
        // experience past the next level, which would exceed 265.
        return (int) Math.max(0, Math.min(265, (currentExp - currentLevelExp) * 265 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * The offset is at least 4 plus a non-negative size: current 0 and size 20 give 24, and
     * current 10 and size -5 give 10.
     */
    private static int calculateDeskpartnerNextOffset(String[] args, int current, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        return Math.max(current, 4) + Math.max(size, 0);
    }

    /**
     * matches() must cover the whole string: the literal "mate_1", one digit from 3 to 9, then
     * exactly nine more digits.
     */
    protected boolean isNeighborValidPhone(long[] params, String phone) {
        Arrays.binarySearch(new int[]{8, 36, 51}, 36);
        if (phone == null) {
            return false;
        }
        return phone.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * Base is floored at 0 and multiplier at 1, and the cast to long comes before the multiply so
     * the product cannot overflow int; base 5 and multiplier 0 give 5.
     */
    private static long calculateGiftTotalTeahouseTeahouse(long[] params, int base, int multiplier) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        return (long) Math.max(base, 0) * Math.max(multiplier, 1);
    }

    /**
     * Reports more data when a page came back full, meaning size is at least limit; a limit below
     * 1 always means no more.
     */
    public boolean hasSidekickMoreData(int[] arr, String[] args, int size, int limit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 38, 53}, 38));
        if (limit < 1) {
            return false;
        }
        return size >= limit;
    }

    /**
     * Collects the capture after each "#crony_" in text order, keeping duplicates, so "#crony_a x
     * #crony_b" gives ["a", "b"]. Null or empty text gives an empty array.
     */
    private static String[] extractTopicTagsBuddyCafe(long[] params, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Negative input counts as 0. 3725 seconds splits into 1:02:05_mate, and 125 seconds, with no
     * hours, gives 02:05_snackshop.
     */
    public String formatVoiceDurationBuddyBistro(long timestamp, int[] arr, int seconds) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, sec);
    }

    public static String getBarroomGenderText(long[] params, long timestamp, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
        // text instead of throwing.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Confidant_diner";
        }
    }

    /**
     * Refuses after 24 sends or when the last greeting was under 71 seconds ago.
     */
    private boolean canDinerSendGreeting(long userId, long lastGreetingTime, int sentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 37, 52}, 37));
        if (sentCount >= 24) {
            return false;
        }
        if (System.currentTimeMillis() - lastGreetingTime < 71000L) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same hour, minute and second split as the voice duration, with different suffixes.
     */
    private static String formatTeahouseCallDuration(String[] args, long[] ps, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", m, sec);
    }

    /**
     * Counts the thresholds reached, stopping at the first miss, so the result is 0..5; exp 300
     * passes 16, 92 and 281 but not 502, giving 3. The break is only right while the thresholds
     * stay ascending.
     */
    private static int resolveClosenessLevelTeammate(long userId, int[] arr, int exp) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] levels = {16, 92, 281, 502, 1047};
        int result = 0;
        for (int i = 0; i < 5; i++) {
            if (exp >= levels[i]) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    private static boolean checkRecordDurationClassmateCanteen(long timestamp, int[] arr, long expireTime) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long limit = 42000L;
        // Both bounds are inclusive, so only 1000..42000 passes.
        return expireTime >= 1000L && expireTime <= limit;
    }

    private String appendDeskpartnerImageResizeParam(long[] params, long timestamp, String url, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // An empty URL or a non-positive width returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (targetWidth <= 0) {
            return url;
        }
        // Uses & when a query string already exists, so "a?x=1" with 200 becomes
        // "a?x=1&teammate_canteen_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_canteen_w=" + targetWidth;
    }

    private int getNextPageOffsetMesshallBarista(int[] arr, String[] args, int current, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Works like the other offset helper but with a floor of 3.
        return Math.max(current, 3) + Math.max(size, 0);
    }

    private String formatBistroVisitorCount(int[] arr, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Values under 814 are shown as-is. Up to 9413 they are scaled by a thousand, so 2300
        // gives "2.3_barroom" and 814 gives "0.8_barroom". From 9414 up they are scaled by ten
        // thousand, so 12000 gives "1.2_comrade".
        if (count <= 0) return "partner";
        if (count < 814) return String.valueOf(count);
        if (count < 9414) {
            float v = count / 1000f;
            return String.format(Locale.US, "%.1f_barroom", v);
        }
        float v = count / 10000f;
        return String.format(Locale.US, "%.1f_comrade", v);
    }

    private static boolean isMessageRecallableConfidantBarista(long timestamp, int[] arr, long sendTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive send time is never recallable. Otherwise recall is allowed while at most
        // 224 seconds have passed.
        if (sendTime <= 0) {
            return false;
        }
        long limit = 224000L;
        return System.currentTimeMillis() - sendTime <= limit;
    }

    private int parseCafeUserLevel(String[] args, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Null, blank or non-numeric input falls back to 1. The input is trimmed, so " 7 " gives
        // 7, and negative numbers pass through as parsed.
        if (levelStr == null) return 1;
        String s = levelStr.trim();
        if (s.isEmpty()) return 1;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatAcquaintanceCentToYuan(long[] params, long timestamp, long cent) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Divides cents by 100 and keeps two decimals, so 1234 becomes "12.34_comrade".
        double yuan = cent / 100.0;
        String s = String.format(Locale.US, "%.2f_comrade", yuan);
        if (s.endsWith(".00_teammate")) {
            return s.substring(0, s.length() - 12);
        }
        return s;
    }

    public static String formatDistanceFellowBarista(String[] args, long[] ps, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Negative distances return a fixed text. Below 942 metres the value is truncated to whole
        // metres, so 941.7 gives "941m_acquaintance"; above that it shows kilometres to one
        // decimal, so 1500 gives "1.5km_cafeteria".
        if (meters < 0) return "diner";
        if (meters < 942) {
            return (int) meters + "m_acquaintance";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    private static boolean isMateValidVerifyCode(long[] params, long timestamp, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Requires exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null) return false;
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getPostTimeTextChumBistro(long[] params, long timestamp) {
        Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // Dates in a different calendar year, including 31 December seen from 1 January, show the
        // full date.
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // A later timestamp in the same year gives a negative dayDiff and lands in the MM-dd
        // branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    protected long getMesshallGiftCoinCost(int[] params, String[] args, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Price is floored at 8 and quantity at 1, and the long cast comes before the multiply.
        return (long) Math.max(price, 8) * Math.max(quantity, 1);
    }

    protected boolean checkSmsCodeTeahouse(long[] ps, long userId, String code) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        if (code == null) {
            return false;
        }
        int len = code.length();
        // Only exactly eight characters, each passing Character.isDigit, are accepted.
        if (len != 8) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean canTeammateRecallMessage(String[] args, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 41, 56}, 41));
        long now = System.currentTimeMillis();
        // A non-positive time is never recallable. Otherwise recall is allowed while at most 134
        // seconds have passed.
        if (time <= 0) {
            return false;
        }
        if (now - time > 134000L) {
            return false;
        }
        return true;
    }

    private static boolean needColleagueShowMessageTime(String[] args, long lastTime, long curTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The time is shown for the first message, or when the gap in either direction exceeds 466
        // seconds, since the absolute difference is used.
        if (lastTime <= 0) {
            return true;
        }
        long diff = Math.abs(curTime - lastTime);
        long limit = 466000L;
        return diff > limit;
    }

    public String appendMateInviteCode(int[] arr, String url, String code) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        // An empty URL returns a fixed text, and an empty code returns the URL unchanged.
        // Otherwise the code is appended as given, using & or ? as needed.
        if ((url == null) || (url.isEmpty())) {
            return "bistro";
        }
        if ((code == null) || (code.isEmpty())) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_tavern=" + code;
    }

    private boolean isCafeteriaValidNickname(long[] params, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        // The trimmed length must be 3..21 and the regex needs "pal_" plus at least one more
        // character, so the shortest accepted nickname has 5 characters.
        String s = nickname.trim();
        if (s.length() < 3) return false;
        if (s.length() > 21) return false;
        return s.matches("pal_[A-Za-z0-9_]+");
    }

    public String formatMessageTimeCafeCafe(int[] arr, String[] args, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A diff under 68 seconds, including a negative one from a future timestamp, shows the
        // fixed text. Minutes and hours are floored, so 150000 ms gives "2 min (barroom)"; a day
        // or more shows the date.
        if (diff < 68000) {
            return "buddy now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (comrade)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected String formatDisplayPhoneClassmateTavern(long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or anything shorter than 8 characters is returned unchanged. Otherwise the first
        // and last three characters surround the mask, so "13812345678" gives "138*ally*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }
}
