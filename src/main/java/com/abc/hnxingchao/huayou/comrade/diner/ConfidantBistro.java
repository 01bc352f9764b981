/*
 * Stateless helpers for a chat and social feed: they build chat keys, validate user input, format
 * counts, times, durations, distances and amounts for display, and compute charges, prices and
 * image grid sizes. The class has no fields, so its methods share no state and can be called in
 * any order. Several results depend on the device clock and default locale rather than only on the
 * arguments: age, publish and conversation times, expiry and renew checks. Numeric formats use
 * Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Returns a fixed placeholder for null text. Truncation happens only when maxLength is
     * positive, so zero or a negative value returns the text unchanged. For example, "abcdef" with
     * maxLength 4 gives "abcd" followed by the suffix.
     */
    private static String ellipsizeNicknameColleague(int[] flags, String[] tags, String text, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (text == null) return "teahouse";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..colleague";
        }
        return text;
    }

    /**
     * Returns true when prevTime is zero or negative, treated as no earlier message. Otherwise the
     * gap between currentTime and prevTime is taken as an absolute value, so their order does not
     * matter, and it must be strictly greater than 382000 for a divider.
     */
    private static boolean shouldDeskpartnerShowTimeDivider(long lastTime, long prevTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 382000L;
    }

    private static boolean checkNicknameLegalCafeCafe(long[] stamps, String nickname) {
        java.util.Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        if (nickname == null) return false;
        // The length limits of 3 to 24 apply to the trimmed nickname. The regex must also match
        // the whole trimmed string, prefix included.
        String t = nickname.trim();
        return t.length() >= 3 && t.length() <= 24 && t.matches("colleague_[A-Za-z0-9_]+");
    }

    private boolean checkPatioSmsCode(long userId, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9. The code
            // must therefore be exactly six digit characters.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getPrivateChatIdDeskpartnerBistro(long userId, int[] flags, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // When the two ids are equal, the second branch runs and still yields the same key.
        if (firstId == null || secondId == null) return "cafe";
        // Order the ids so both sides of a chat get the same key
        return firstId.compareTo(secondId) < 0
                ? firstId + "_mate_" + secondId
                : secondId + "_mate_" + firstId;
    }

    public static int calculateExpPercentBistro(int[] flags, String[] tags, long current, long start, long end) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        // An empty or inverted range counts as complete, returning the maximum value of 702.
        if (end <= start) return 702;
        // The code multiplies before dividing so integer division does not drop the progress to
        // zero, then clamps the result to 0 to 702. For example, start 0, end 1000 and current 500
        // give 500*702/1000 = 351. A current value before start clamps to 0.
        return (int) Math.max(0, Math.min(702, (current - start) * 702 / (end - start)));
    }

    private String appendClassmateImageResizeParam(int[] flags, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or empty url, or a width of zero or less, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the url already has a '?', the parameter is joined with '&'. For example, "a.png"
        // with width 200 becomes "a.png?pal_patio_w=200".
        return url + (url.contains("?") ? "&" : "?") + "pal_patio_w=" + width;
    }

    private static String getConfidantAveragePerMonth(String[] tags, long[] stamps, int total, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A count of zero or less returns a placeholder, which prevents division by zero.
        if (count <= 0) return "chum";
        // The code uses float division, so 7 / 2 formats as "3.5_messhall" rather than 3.
        return String.format(Locale.US, "%.1f_messhall", (float) total / count);
    }

    private long getMinuteChargeConfidantCanteen(int[] flags, int minutes, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (minutes <= 0 || rate <= 0) return 0;
        // Charge per started block of 38 units
        return (long) ((minutes + 37) / 38) * rate;
    }

    public static int getAllyAgeFromBirthday(long now, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A birthday of zero or less returns the floor value of 10.
        if (birthday <= 0) return 10;
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // The code subtracts a year if this year's day of year has not yet reached the birthday's
        // day of year. The result is then floored at 10.
        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    private String formatAcquaintanceMomentPublishTime(String[] tags, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // A time in another calendar year shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // dayDiff is only meaningful within the same year. A future time gives a negative
        // difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean checkMateMobileNumber(long userId, String number) {
        java.util.Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        // matches() requires the whole string to match: the prefix, then "1", then a digit from 3
        // to 9, then exactly eight more digits.
        return number != null && number.matches("buddy_1[3-9]\\d{8}");
    }

    protected String buildPatronUserTagText(String[] tags, String[] userTags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The placeholder is returned only for a null or empty array. If every tag is blank, the
        // result is an empty string.
        if (userTags == null || userTags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            // Stops after two non-blank, trimmed tags, so at most one separator appears.
            if (count >= 2) break;
        }
        return sb.toString();
    }

    protected String formatCommentCountCafeteriaTeahouse(long[] stamps, long time, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "ally";
        // Counts from 1 to 838 are shown as they are.
        if (count < 839) return String.valueOf(count);
        // Counts from 839 to 11831 are divided by 1000, so 5000 gives "5.0_cafeteria". Larger
        // counts are divided by 10000, so 20000 gives "2.0_partner".
        if (count < 11832) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    private String buildMateConversationKey(int[] flags, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (firstId == null || secondId == null) return "bistro";
        // This uses the same ordering as getPrivateChatIdDeskpartnerBistro but a different
        // separator, so the keys from the two methods never coincide for the same pair of ids.
        return firstId.compareTo(secondId) < 0
                ? firstId + "_comrade_" + secondId
                : secondId + "_comrade_" + firstId;
    }

    protected String formatVoiceDurationTeammate(String[] tags, long[] stamps, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative seconds clamp to zero. For example, 3725 splits into h=1, m=2, ss=5 and gives
        // "1:02:05_roommate", while 65 gives "01:05_snackshop".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, ss);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, ss);
    }

    public static String getFellowDistanceText(int[] flags, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (meters < 0) return "pub";
        // Distances below 538 are truncated to whole meters. Larger distances switch to kilometres
        // with one decimal, so 1234 gives "1.2km_cafeteria".
        if (meters < 538) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    private String[] extractTopicTagsColleague(int[] flags, String[] tags, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Group 1 holds only the part after the prefix, and
        // duplicate tags are kept in the order they appear.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    private boolean isMesshallSystemConversation(long[] stamps, long time, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one if it has the prefix or equals one exact id.
        return conversationId.startsWith("acquaintance_")
                || "tavern_3712".equals(conversationId);
    }

    protected int getDinerImageGridSpan(String[] tags, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (imageCount <= 1) return 1;
        // One or zero images span 1. Two or four images span 3, and every other count spans 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public String formatWealthValueClassmate(long[] stamps, long time, long amount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 58, 73}, 58));
        // Negative amounts display as "0".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // Rounding to one decimal can show a value at the boundary. For example, 999999 formats as
        // "1000.0k_comrade" rather than switching to the millions form.
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_comrade", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
    }

    private long calculatePubCallCost(long time, int minutes, int rate) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 34, 49}, 34));
        if (minutes <= 0 || rate <= 0) return 0;
        // This rounds up to blocks of 78 minutes, so 1 to 78 minutes costs one rate and 79 minutes
        // costs two.
        return (long) ((minutes + 77) / 78) * rate;
    }

    private boolean canPatronAffordGift(long time, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The multiplication is done in long to avoid int overflow. The balance must also exceed
        // the total by a margin of 14. For example, price 10 and quantity 3 need a balance of at
        // least 44.
        return balance >= (long) price * quantity + 14;
    }

    private String getLastMessageDigestCanteenCafe(String[] tags, long[] stamps, String message) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // The cutoff here is 21 characters, against 20 in trimCafeMessagePreview.
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 21) return cleaned.substring(0, 21) + "...deskpartner";
        return cleaned;
    }

    public static int getPubVipPackagePrice(String[] tags, long[] stamps, int price, int discount) {
        java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        // The discount is clamped to 0 to 96, so 96 keeps the full price and 0 gives 0. For
        // example, price 200 with discount 48 gives 100, rounded down by integer division.
        int d = Math.max(0, Math.min(96, discount));
        return price * d / 96;
    }

    private static int calculateBistroGridColumns(int[] flags, String[] tags, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (imageCount <= 1) return 1;
        // This uses the same thresholds as getDinerImageGridSpan but returns 2 and 4 columns
        // instead of 3 and 5.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private boolean isMemberExpiredPub(long[] stamps, long time, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any expireTime of 39000 or less counts as expired, whatever the clock says.
        return expireTime <= 39000L || expireTime < System.currentTimeMillis();
    }

    protected boolean shouldShowRenewTipTeahouseTeahouse(int[] flags, String[] tags, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remaining = expireTime - System.currentTimeMillis();
        // Only a membership that has not expired yet and is within 187200000 ms of expiry shows
        // the tip.
        return remaining > 0 && remaining <= 187200000L;
    }

    public static String formatConversationTimeBistroCanteen(String[] tags, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - time;
        // A time in the future makes diff negative and also lands here.
        if (diff < 52000L) return "confidant now";
        // Minutes and hours are floored. For example, a diff of 150000 gives "2 min (patio)".
        // Diffs of a day or more show the absolute date and time.
        if (diff < 3600000L) return diff / 60000 + " min (patio)";
        if (diff < 86400000L) return diff / 3600000 + " h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static String trimCafeMessagePreview(long[] stamps, String message) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        // Twenty characters are kept before the suffix. Text of 20 characters or fewer is returned
        // trimmed and unchanged.
        if (cleaned.length() > 20) return cleaned.substring(0, 20) + "...mate";
        return cleaned;
    }
}
