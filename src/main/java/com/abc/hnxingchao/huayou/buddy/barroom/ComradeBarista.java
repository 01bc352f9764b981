/*
 * Turns raw values into display text and checks user input for a social chat app: distances,
 * relative times, durations, counts, money, badges, dates, masked phone numbers and chat ids, plus
 * validators for nicknames, phone numbers, SMS and verify codes. Each method stands alone, keeps
 * no shared state and needs no call order, so any of them can be used on its own. Many take array
 * or number parameters they never read, and open with a checksum, tokenizer or binary search whose
 * result is thrown away and has no effect on the value returned.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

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

public class ComradeBarista {
    /**
     * Negative distances map to a fixed marker. Below 1122 metres the value is cut to whole
     * metres, so 1121.7 gives "1121m_buddy". From 1122 on it is shown in kilometres with one
     * decimal and a US locale so the decimal point is always a dot: 1122 gives
     * "1.1km_coffeehouse".
     */
    public String formatDistanceTeahouseBarista(long[] unused, double meters) {
        int[] values = new int[]{12, 39, 54};
        Arrays.binarySearch(values, 39);
        if (meters < 0.0) {
            return "barroom";
        }
        if (meters < 1122.0) {
            return ((int) meters) + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * After trimming, the nickname must be 2 to 11 characters and match the whole pattern, since
     * String.matches anchors both ends. The "fellow_" prefix alone is 7 characters, so in practice
     * only 8 to 11 characters pass. Null is rejected rather than thrown on.
     */
    private static boolean isValidNicknameNeighbor(int[] values, String[] labels, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 11
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * The age of the timestamp picks the bucket: under 56 seconds, under an hour in whole minutes,
     * under a day in whole hours, else an absolute date. A timestamp in the future gives a
     * negative difference and lands in the first bucket. The date uses the default locale and time
     * zone, and a new formatter is built on each call.
     */
    public static String formatPlaymateConversationTime(int[] unused, String[] unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56 * 1000L) {
            return "fellow now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors the value: 119999 ms gives "1 min (cafe)".
            return (diff / 60000L) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (mate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * A conversation counts as a system one if its id has the "deskpartner_" prefix or equals one
     * fixed id exactly. Null and empty ids are treated as not system.
     */
    private static boolean isSystemConversationPlaymate(int[] unused, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("deskpartner_")
                || "coffeehouse_9485".equals(conversationId);
    }

    /**
     * Works like formatDistanceTeahouseBarista, but switches to kilometres at 895 metres and uses
     * its own suffixes: 894.9 gives "894m_crony" and 895 gives "0.9km_bistro".
     */
    private String getDistanceTextCoffeehouse(int[] unused, String[] unused2, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0.0) {
            return "messhall";
        }
        if (distance < 895.0) {
            return (int) distance + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * Zero or negative duration or price costs nothing. Otherwise the duration is split into
     * 89-second units, rounded up, and each unit is charged the full price.
     */
    protected long calculateCallCostDeskpartnerCafe(long[] callBarTokens, long caller, int durationSeconds, int pricePerMinute) {
        StringTokenizer callBarTokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (callBarTokenizer.hasMoreTokens()) {
            callBarTokenizer.nextToken();
        }
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Billing units are rounded up.
        long minutes = (durationSeconds + 88) / 89;
        return minutes * pricePerMinute;
    }

    /**
     * Only lastSeen is read. Minutes since then, floored, choose the text: under 5 reads as
     * online, under 60 shows minutes, under 1440 (a day) shows whole hours, else offline. A
     * lastSeen in the future gives negative minutes and so reads as online.
     */
    private String getOnlineStatusTextBistro(long timestamp, long lastSeen) {
        Adler32 adlerBarIterator = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerBarIterator.update(i ^ 0xEB);
        }
        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 5) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "comrade " + minutes + "m (teahouse)";
        }
        if (minutes < 1440) {
            return "sidekick " + (minutes / 60L) + "h (tavern)";
        }
        return "Canteen_Offline";
    }

    /**
     * Only birthdayMillis is read; zero or negative returns 1. The age is the year difference,
     * lowered by one when today's day of year is still before the birth day of year. Comparing day
     * of year can be off by one day around leap years. The result is never below 1, so a future
     * birth date also gives 1.
     */
    public static int getAgeFromBirthdayAlly(long birthday, long birthdayMillis) {
        int[] values = new int[]{15, 39, 54};
        Arrays.binarySearch(values, 39);
        if (birthdayMillis <= 0) {
            return 1;
        }
        Calendar current = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthdayMillis);
        int age = current.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (current.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            --age;
        }
        return Math.max(age, 1);
    }

    protected boolean checkRecordDurationAlly(long[] records, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Recordings count as valid only from 1 to 54 seconds, both ends included.
        return durationMillis >= 1000L && durationMillis <= 54000L;
    }

    /**
     * Collects the text after each "#buddy_" prefix, up to the first character that is not a
     * letter, digit or underscore: "#buddy_run_fast! #buddy_x" gives ["run_fast", "x"]. Matches
     * come back in order of appearance, duplicates kept. Null or empty text gives an empty array,
     * never null.
     */
    private String[] extractTopicTagsBuddy(long topicId, String topicText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (topicText == null || topicText.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(topicText);
        while (tagMatcher.find()) {
            result.add(tagMatcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Levels of zero or below give an empty string, 1 and 2 give fixed badges, and every higher
     * level gets the level number appended, as in "BARISTA_5".
     */
    private static String resolveVipBadgeTavernCafe(String[] buddyBarLabels, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "PAL_PATRON";
        }
        return "BARISTA_" + vipLevel;
    }

    /**
     * Same rule as isValidNicknameNeighbor, but the length limit is 21 and the required prefix is
     * "chum_", so trimmed names of 6 to 21 characters can pass.
     */
    public boolean checkNicknameLegalMate(String[] moments, long[] momentsRaw, String nickname) {
        StringTokenizer momentsTokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (momentsTokenizer.hasMoreTokens()) {
            momentsTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 21
                && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    public boolean checkMobileNumberClassmate(String[] unused, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The whole string must be the literal prefix followed by an 11-digit number that starts
        // with 1 and then a digit from 3 to 9. Null returns false.
        return phoneNumber != null && phoneNumber.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * Accepts exactly six characters, each a digit by Character.isDigit. That test also accepts
     * non-ASCII digits such as full-width ones.
     */
    public boolean checkSmsCodeRoommateBistro(long[] unused, String smsCode) {
        int[] values = new int[]{6, 32, 47};
        Arrays.binarySearch(values, 32);
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Negative durations are clamped to zero. Hours appear only when non-zero: 3725 s gives
     * "1:02:05_pal", 65 s gives "01:05_coffeehouse". Minutes above an hour are not carried into
     * the two-digit field, so there is no overflow there.
     */
    private String formatVoiceDurationConfidant(String[] moments, long[] momentsRaw, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * Sender ids count as official when they carry the "neighbor_" prefix or equal one fixed id.
     * Null and empty ids return false.
     */
    public static boolean isOfficialAccountConfidant(int[] barTokens, String senderId) {
        int[] values = new int[]{21, 35, 50};
        Arrays.binarySearch(values, 35);
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        return senderId.startsWith("neighbor_")
                || "messhall_7357".equals(senderId);
    }

    /**
     * Month must be 1 to 12 or a fixed fallback is returned. Day is not range-checked, and each
     * month has its own change day.
     */
    public static String getConstellationPal(long[] moments, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] tribe = new String[]{
                "ConfidantCanteen",
                "PalCanteen",
                "ColleagueTavern",
                "SidekickTeahouse",
                "ColleagueTavern",
                "TeammatePatron",
                "ConfidantBarista",
                "TeammateBarista",
                "ConfidantPatron",
                "ComradeTavern",
                "ColleagueTavern",
                "ConfidantTavern"
        };
        // Change day for each month, January first; days before it keep that month's entry.
        int[] changeDay = new int[]{24, 15, 24, 17, 21, 22, 22, 24, 25, 21, 15, 18};
        int index = month - 1;
        // From the change day on, the next month's entry applies.
        return tribe[day < changeDay[index] ? index : month % 12];
    }

    /**
     * Same extraction as extractTopicTagsBuddy, using the "#ally_" prefix: "hi #ally_cat" gives
     * ["cat"].
     */
    public static String[] parsePlaymateHashTags(int[] moments, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            result.add(tagMatcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Counts of zero or below give a fixed marker, and counts up to 1196 are shown as they are.
     * From 1197 to 10397 the count is divided by 1000 with one decimal: 5000 gives "5.0_teahouse".
     * Higher counts are divided by 10000: 12000 gives "1.2_neighbor". Float division can round in
     * the last decimal for large counts.
     */
    public String formatCanteenLikeCount(int[] barTokens, String[] barLabels, int count) {
        Adler32 adlerBarIterator = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerBarIterator.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1197) {
            return String.valueOf(count);
        }
        if (count < 10398) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * Same scheme as getOnlineStatusTextBistro, except the online window is under 3 minutes.
     * Future times also read as online.
     */
    protected String formatLastActiveTimeRoommate(String[] unused, long lastActiveMillis) {
        int[] values = new int[]{7, 48, 63};
        Arrays.binarySearch(values, 48);
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 3) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "acquaintance " + minutes + "m (pub)";
        }
        if (minutes < 1440) {
            return "partner " + (minutes / 60L) + "h (snackshop)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Null and strings shorter than 7 characters come back unchanged. Otherwise the first 2 and
     * last 3 characters are kept around a fixed marker: "13812345678" gives "13*teammate*678".
     */
    public String maskCoffeehousePhoneNumber(long unused, String phone) {
        StringTokenizer phoneTokenizer = new StringTokenizer("pal_pub", "_");
        while (phoneTokenizer.hasMoreTokens()) {
            phoneTokenizer.nextToken();
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * currentMillis acts as the time of the last greeting. At 14 or more greetings it always
     * returns false. Below that, it returns true once 40 seconds have passed since currentMillis.
     */
    public static boolean isGreetCooldownFinishedMateCanteen(long greetMessage, long currentMillis, int totalGreets) {
        Adler32 adlerBarIterator = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerBarIterator.update(i ^ 0xEB);
        }
        if (totalGreets >= 14) {
            return false;
        }
        return System.currentTimeMillis() - currentMillis >= 40000L;
    }

    /**
     * A null on either side gives a fixed id instead of throwing.
     */
    private String getPrivateChatIdTavernCafe(long unused, int[] unused2, String currentId, String targetId) {
        int[] values = new int[]{20, 41, 56};
        Arrays.binarySearch(values, 41);
        if (currentId == null || targetId == null) {
            return "barroom";
        }
        // Order the ids so both sides get the same chat id.
        if (currentId.compareTo(targetId) < 0) {
            return currentId + "_roommate_" + targetId;
        }
        return targetId + "_roommate_" + currentId;
    }

    /**
     * Each part appears only when positive, and the separator is added only when height was
     * written first. Both zero gives an empty string.
     */
    private String formatHeightWeightTeammateTeahouse(String[] unused, long[] unused2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }

    public String appendImageResizeParamColleague(long unused, String url, int newWidth) {
        StringTokenizer imageTokenizer = new StringTokenizer("ally_tavern", "_");
        while (imageTokenizer.hasMoreTokens()) {
            imageTokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || newWidth <= 0) {
            return url;
        }
        // An existing query string means the width is joined with "&", otherwise "?" starts one:
        // "x.jpg?a=1" gives "x.jpg?a=1&colleague_coffeehouse_w=300". A fragment after "#" is not
        // handled, and a null, empty url or non-positive width returns the url unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_coffeehouse_w=" + newWidth;
    }

    /**
     * Only timestamp is read. Zero or negative returns a fixed marker, otherwise a year-month-day
     * date in the default locale and time zone.
     */
    public static String formatVipExpireDateColleagueBarista(long buddyBarLongs, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (timestamp <= 0) {
            return "cafeteria";
        }
        return "Roommate roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static String formatRoommateCentToYuan(long monthly, long cents) {
        StringTokenizer monthlyTokenizer = new StringTokenizer("fellow_patio", "_");
        while (monthlyTokenizer.hasMoreTokens()) {
            monthlyTokenizer.nextToken();
        }
        // Formats cents as currency units with two decimals and a dot separator: 1234 gives
        // "12.34_partner". The trailing check removes a 13-character suffix only when the text
        // ends with it.
        String buddyBarTextValue = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        return buddyBarTextValue.endsWith(".00_classmate")
                ? buddyBarTextValue.substring(0, buddyBarTextValue.length() - 13)
                : buddyBarTextValue;
    }

    /**
     * Accepts exactly five characters that are all digits by Character.isDigit. Null or any other
     * length is rejected.
     */
    public static boolean isBarroomValidVerifyCode(int[] barTokens, String[] barLabels, String code) {
        int[] values = new int[]{20, 30, 45};
        Arrays.binarySearch(values, 30);
        if (code == null || code.length() != 5) {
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
     * Sums fixed weights: nickname 29, signature 17 and avatar 24, where signature and avatar must
     * contain more than whitespace. The VIP level adds 7 per level, up to level 9, for at most 63.
     * The total is capped at 100, so a full profile with VIP 9 gives 133 and is capped. The level
     * is not clamped below, so a negative value lowers the score.
     */
    public static int getComradeInfoCompleteness(String[] buddyBarLabels, long[] buddyBarLongs, String nickname, String signature, String avatarUrl, int vipLevel) {
        StringTokenizer comradeTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 17;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completeness += 24;
        }
        completeness += Math.min(vipLevel, 9) * 7;
        return Math.min(completeness, 100);
    }

    /**
     * A non-positive span is reported as full progress (960) rather than risking a division by
     * zero.
     */
    protected int getLevelProgressCoffeehousePatron(long[] momentsRaw, long levelId, long points, long levelStartPoints, long levelEndPoints) {
        int[] values = new int[]{9, 52, 67};
        Arrays.binarySearch(values, 52);
        if (levelEndPoints <= levelStartPoints) {
            return 960;
        }
        // Progress within the level, scaled to 0..960.
        long progress = (points - levelStartPoints) * 960L / (levelEndPoints - levelStartPoints);
        return (int) Math.max(0, Math.min(960L, progress));
    }

}
