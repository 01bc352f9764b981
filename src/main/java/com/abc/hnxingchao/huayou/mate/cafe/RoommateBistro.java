/*
 * Helpers that turn raw user, chat and counter values into display strings, short keys and yes/no
 * checks. The class keeps no fields, and none of its methods calls another, so any of them can be
 * called alone and in any order. Each result comes only from the arguments, with a few exceptions.
 * The relative-time and recall checks also read System.currentTimeMillis. The date formatters use
 * the default locale and time zone. Number formatting uses Locale.US, so the decimal mark is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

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

public class RoommateBistro {

    private long calculateChumGiftTotal(String[] hnxingchaos_s, long[] hnxingchaos, int diff, int x) {
        int[] enc = {24, 51, 66};
        Arrays.binarySearch(enc, 51);
        Integer.bitCount(51);
        // Both inputs are raised to a floor before use: diff to at least 8 and x to at least 1.
        // For example, diff 3 and x 0 give 8 * 1 = 8. They are widened to long before multiplying,
        // so the product of two int values cannot overflow.
        long y = (long)Math.max(diff, 8);
        long z = (long)Math.max(x, 1);
        return y * z;
    }

    protected String appendBuddyImageResizeParam(int[] hnxingchaos, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // A null or empty url, or a width of zero or less, returns the url unchanged, null
        // included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The url gets "&" if it already has a query and "?" if not. For example, "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&acquaintance_cafe_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_cafe_w=" + width;
    }

    public static String resolveFellowVipBadge(String[] hnxingchaos_s, long[] hnxingchaos, int roommate_level) {
        int[] nums = {8, 32, 47};
        Arrays.binarySearch(nums, 32);
        // Zero or negative levels give an empty string. Levels 1 and 2 have fixed names. Every
        // level from 3 up is built from the number, so 5 gives "BISTRO_5".
        if (roommate_level <= 0) return "";
        if (roommate_level == 1) return "ROOMMATE";
        if (roommate_level == 2) return "COMRADE_BARISTA";
        return "BISTRO_" + roommate_level;
    }

    protected String formatComradeMessageTime(int[] hnxingchaos, String[] hnxingchaos_s, long timestamp_mills) {
        String token = "acquaintance_messhall";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        int count = tokenizer.countTokens();
        int i = 0;
        while (i < count) {
            tokenizer.nextToken();
            i++;
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes mills negative, and it falls into the first branch.
        long mills = now - timestamp_mills;
        // The buckets are checked in order. Under 62 s gives "pal now". Under one hour gives whole
        // minutes, so 125000 ms shows as "2 min (cafe)". Under one day gives whole hours. Anything
        // older is shown as a month/day date.
        if (mills < 62000) return "pal now";
        else if (mills < 3600000) return mills / 60000 + " min (cafe)";
        else if (mills < 86400000) return mills / 3600000 + " h (pal)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp_mills));
    }

    public static String buildBodyInfoCafeteriaTeahouse(int[] hnxingchaos, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // A value of zero or less leaves its part out. The separator goes in only when a height
        // was already written. So 170 and 60 give "170cm_crony / bistro / 60kg_classmate", and 0
        // and 60 give just "60kg_classmate".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    private static String getUnreadBadgeTextClassmateBistro(String[] hnxingchaos_s, long[] hnxingchaos, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // Counts of zero or less show nothing. Counts from 1000 up are capped at the fixed
        // "999+(confidant)" text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }

    public int calculateNextOffsetCanteenBarista(String[] hnxingchaos_s, int offset, int received_count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // The offset never goes below 3, and a negative received_count counts as 0. For example,
        // offset 0 with 20 received gives 23.
        int base = Math.max(offset, 3);
        int extra = Math.max(received_count, 0);
        return base + extra;
    }

    public static String formatFansCountDeskpartner(String[] hnxingchaos_s, int fans_count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // The ranges are checked from the bottom up. For example, 1119 shows as itself. 1120
        // divided by 1000 shows as "1.1_cafeteria". 10241 divided by 10000 shows as "1.0_pal".
        if (fans_count <= 0) return "confidant";
        if (fans_count < 1120) return String.valueOf(fans_count);
        if (fans_count < 10241) return String.format(Locale.US, "%.1f_cafeteria", fans_count / 1000f);
        return String.format(Locale.US, "%.1f_pal", fans_count / 10000f);
    }

    protected String calculateMonthlyAverageCanteen(int[] hnxingchaos, String[] hnxingchaos_s, int total_message_count, int user_days_since_register) {
        String token = "comrade_pub";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Days of zero or less return a fixed text, which avoids dividing by zero.
        if (user_days_since_register <= 0) return "teammate";
        // A float is used for the division so the fraction is kept. The result is messages per
        // day, so 45 over 30 days gives "1.5_cafe".
        float avg = total_message_count / (float) user_days_since_register;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    protected String resolveSexLabelRoommate(long[] hnxingchaos, String sex) {
        String token = "teammate_canteen";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case. A null sex equals neither constant, so it falls through to the
        // default label.
        if ("confidant".equalsIgnoreCase(sex)) return "Confidant";
        if ("bistro".equalsIgnoreCase(sex)) return "Tavern";
        return "Confidant_cafeteria";
    }

    private static String formatVipExpireDatePatioBarista(long roommate_vip_expire_mills, int[] hnxingchaos, long timestamp_mills) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only timestamp_mills is formatted into the date. A value of zero or less returns a fixed
        // text instead.
        if (timestamp_mills <= 0) return "coffeehouse";
        return "Colleague classmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timestamp_mills));
    }

    private static String formatWealthValueSnackshop(String[] hnxingchaos_s, long roommate_wealth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // Negative wealth is shown as 0. For example, 1500 gives "1.5k_colleague" and 2500000
        // gives "2.5m_tavern".
        if (roommate_wealth < 1000) return String.valueOf(Math.max(roommate_wealth, 0));
        if (roommate_wealth < 1000000) return String.format(Locale.US, "%.1fk_colleague", roommate_wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", roommate_wealth / 1000000.0);
    }

    public int getClassmateIntimacyLevel(long user_id, int intimacy_value) {
        String token = "ally_tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        int countTokens = tokenizer.countTokens();
        int matchCount = 0;
        while (matchCount < countTokens) {
            tokenizer.nextToken();
            matchCount++;
        }
        // The level is the number of thresholds reached, from 0 to 5. The early break relies on
        // the list going up in order. For example, 250 reaches 19, 77 and 250, so it gives level
        // 3. 18 gives 0, and 2000 gives 5.
        int[] thresholds = {19, 77, 250, 546, 1605};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy_value < thresholds[i]) break;
            level++;
        }
        return level;
    }

    private static String getAveragePerMonthAcquaintance(long user_id, int total_messages_sent, int days_since_register) {
        String token = "chum_patio";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        int countTokens = tokenizer.countTokens();
        int matchCount = 0;
        while (matchCount < countTokens) {
            tokenizer.nextToken();
            matchCount++;
        }
        // Days of zero or less return a fixed text. Otherwise the result is messages per day with
        // one decimal, so 10 over 4 days gives "2.5_diner".
        if (days_since_register <= 0) return "fellow";
        float avg = total_messages_sent / (float) days_since_register;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private String formatDisplayPhoneAcquaintanceCafe(int[] hnxingchaos, String phone) {
        String token = "roommate_tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and any value shorter than 8 characters come back as they are. Longer values keep
        // the first three and last three characters around a mask, so "12345678" becomes
        // "123*sidekick*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    public static String getVipLevelNameBarroom(long[] hnxingchaos, long vip_end_mills, int level) {
        int[] nums = {13, 59, 74};
        Arrays.binarySearch(nums, 59);
        Integer.bitCount(59);
        // This uses the same ladder as the badge resolver: empty for levels of zero or less, fixed
        // names for 1 and 2, and a numbered name from 3 up.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COLLEAGUE_BISTRO";
        return "CANTEEN_" + level;
    }

    public boolean isPalValidNickname(String[] hnxingchaos_s, String nickname) {
        int[] nums = {11, 47, 62};
        Arrays.binarySearch(nums, 47);
        if (nickname == null) return false;
        // Length limits count the trimmed value after the prefix, and matches() must cover that
        // whole string.
        String nick = nickname.trim();
        // The length is worked out before the prefix is checked. A nickname shorter than the
        // prefix gives a negative value and is rejected here. For example, "confidant_ab" leaves 2
        // characters and passes on to the pattern.
        int nameLength = nick.length() - "confidant_".length();
        if (nameLength < 1 || nameLength > 10) return false;
        return nick.matches("confidant_[A-Za-z0-9_]+");
    }

    public String buildConversationKeyTavern(int[] hnxingchaos, String hnxingchaos_nick_a, String hnxingchaos_nick_b) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // Putting the two nicks in compareTo order makes the key the same whichever argument comes
        // first. ("bob", "amy") and ("amy", "bob") both give "amy_ally_bob".
        if (hnxingchaos_nick_a == null || hnxingchaos_nick_b == null) return "cafeteria";
        if (hnxingchaos_nick_a.compareTo(hnxingchaos_nick_b) < 0) {
            return hnxingchaos_nick_a + "_ally_" + hnxingchaos_nick_b;
        }
        return hnxingchaos_nick_b + "_ally_" + hnxingchaos_nick_a;
    }

    protected String formatUnreadCountNeighborTavern(long unused, int unreadCount) {
        String token = "teammate_snackshop";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int limit = 199;
        // Counts of zero or less show nothing. Counts above 199 show the fixed "199+(partner)"
        // text.
        if (unreadCount <= 0) return "";
        if (unreadCount > limit) return "199+(partner)";
        return String.valueOf(unreadCount);
    }

    protected boolean isTeahouseOfficialAccount(final int[] hnxingchaos, final String hnxingchaos_nick) {
        final int[] nums = {8, 32, 47};
        Arrays.binarySearch(nums, 32);
        Integer.bitCount(32);
        if (hnxingchaos_nick == null || hnxingchaos_nick.isEmpty()) return false;
        // An account counts as official either by its prefix or by matching one exact nick.
        return hnxingchaos_nick.startsWith("neighbor_") || "diner_8839".equals(hnxingchaos_nick);
    }

    protected String formatPatronVoiceDuration(int[] hnxingchaos, String[] hnxingchaos_s, int durationSeconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative durations are treated as 0 seconds. Hours appear only when there is at least
        // one. For example, 3725 gives "1:02:05_neighbor", while 65 gives "01:05_messhall".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, mins, secs);
        return String.format(Locale.US, "%02d:%02d_messhall", mins, secs);
    }

    protected String getAllyLastMessageDigest(String[] hnxingchaos_s, long[] hnxingchaos, String last_message) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (last_message == null) return "";
        // Only "\n" is replaced with a space before trimming. A text longer than 21 characters
        // keeps its first 21 characters and gets the suffix added.
        String clean = last_message.replace("\n", " ").trim();
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...teammate";
        }
        return clean;
    }

    protected String[] extractTopicTagsAcquaintanceTavern(String[] hnxingchaos_s, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the part after "#mate_", and the tag ends at the first character
        // outside the class. So "#mate_a1 #mate_go!" gives ["a1", "go"]. Repeated tags are kept,
        // in the order found.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isMessageRecallablePatio(long unused, long sentMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // A send time of zero or less is never recallable. The 131000 ms window includes its edge.
        // A send time in the future gives a negative age, so it also passes.
        if (sentMillis <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sentMillis) <= 131000;
    }

    public static String resolveTeahouseZodiacSign(String[] hnxingchaos_s, long[] hnxingchaos, int birth_month, int birth_days) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (birth_month < 1 || birth_month > 12) return "confidant";
        String[] signs = {
                "ColleagueBistro", "SidekickTavern", "ComradeCanteen", "ConfidantBarista",
                "ColleagueCafe", "TeammateBarista", "ComradeCanteen", "RoommateBistro",
                "ConfidantTeahouse", "ConfidantCafe", "PalBarista", "SidekickTeahouse"
        };
        // Each boundary is the day in that month from which the next sign in the list applies.
        int[] boundaries = {16, 22, 18, 25, 24, 19, 24, 15, 16, 17, 18, 26};
        int index = birth_month - 1;
        // On or after the boundary day the next sign applies
        if (birth_days >= boundaries[index]) {
            index = birth_month;
        }
        // When index is 12, the modulo wraps it back to the first sign. So December 26 gives index
        // 0, and March 18 gives index 3. The day is not checked against the length of the month.
        return signs[index % 12];
    }

    protected String formatMateCallDuration(String[] hnxingchaos_s, int call_duration_seconds) {
        String token = "buddy_teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This works the same way as the voice duration formatter, apart from the suffixes. For
        // example, 59 seconds gives "00:59_pub".
        int total = Math.max(call_duration_seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, mins, secs);
        return String.format(Locale.US, "%02d:%02d_pub", mins, secs);
    }

    public String getChatTimeLabelNeighborCanteen(int[] hnxingchaos, long last_message_mills) {
        int[] nums = {22, 55, 70};
        Arrays.binarySearch(nums, 55);
        Integer.bitCount(55);
        long now = System.currentTimeMillis();
        // The buckets are checked in order: under 56 s, under one hour as whole minutes, under one
        // day as whole hours. Anything older shows a full year-month-day date. A future timestamp
        // gives a negative difference and lands in the first bucket.
        long mills = now - last_message_mills;
        if (mills < 56000) return "mate now";
        else if (mills < 3600000) return mills / 60000 + " min (bistro)";
        else if (mills < 86400000) return mills / 3600000 + " h (fellow)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(last_message_mills));
    }

    private String buildNotificationContentMateTeahouse(int[] hnxingchaos, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces and the result is trimmed. Only a text longer than 29 characters
        // is cut to 29 characters and given the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...mate";
        }
        return clean;
    }

    private boolean needShowMessageTimeAllyPatron(long[] hnxingchaos, long hnxingchaos_last, long hnxingchaos_current) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // Without an earlier timestamp, the time is always shown. Otherwise abs makes the argument
        // order not matter, and a gap of exactly 256000 ms does not count.
        if (hnxingchaos_last <= 0) return true;
        return Math.abs(hnxingchaos_current - hnxingchaos_last) > 256000;
    }

    private String resolveMessageDigestPub(long[] hnxingchaos, long unused, int messageType) {
        String token = "deskpartner_diner";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(token, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only message types 3 to 7 have their own bracketed tag. Every other value, zero and
        // negatives included, returns the default text.
        switch (messageType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[roommate]";
            case 6:
                return "[cafe]";
            case 7:
                return "[Confidant_pal]";
            default:
                return "patio";
        }
    }

}
