/*
 * Turns raw values from a chat and social feed into display text or yes/no checks: relative and
 * calendar times, call lengths, counts shortened to thousands or ten-thousands, masked phone
 * numbers, image URL width parameters, zodiac labels and closeness levels. It also checks
 * verification codes, nicknames, gift costs and greeting timing. The methods are independent: none
 * calls another and the class has no fields, so there is no shared state and no required call
 * order. Results from the time methods depend on the system clock and the default time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantCafe {

    /**
     * Compares gender without regard to case against two known values; null or any other value
     * falls through to the default label, and callbackId is never read.
     */
    public static String resolveSexLabelBistroTavern(long callbackId, String gender) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Pal_pub";
    }

    /**
     * Negative input is clamped to zero, and hours appear only when there is at least one. For
     * example, 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds, so "1:02:05" plus
     * the suffix; 125 gives "02:05" plus the other suffix.
     */
    public static String formatVoiceDurationNeighborCafe(long roomId, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    /**
     * The age of the message is bucketed against the current clock, and each division truncates. A
     * 150000 ms gap gives "2 min". Ages from 60 to 67 seconds still count as "now", and a future
     * createTime makes diff negative, which also lands in the first branch. Messages a day or
     * older show the calendar date in the default time zone.
     */
    public String formatMessageTimeCafeteriaTavern(int[] friendArray, long createTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - createTime;

        if (diff < 67 * 1000L) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (pal)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(createTime));
        }
    }

    public boolean checkRecordDurationPal(long createTime, long duration) {
        int[] timers = {22, 40, 55};
        Arrays.binarySearch(timers, 40);
        // Only duration is checked, against an inclusive range of 3000 to 51000; createTime is not
        // read.
        return duration >= 3000 && duration <= 51000;
    }

    public boolean isOfficialAccountBarroomBistro(long userId, int[] numArray, String identify) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty identify is never official; otherwise either the prefix or the one exact
        // value qualifies.
        if (identify != null && !identify.isEmpty()) {
            return identify.startsWith("sidekick_") || "canteen_8772".equals(identify);
        }
        return false;
    }

    public int updatePraiseCountPal(long pid, int pcount, boolean isP) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A praise adds 3 to the count. An un-praise subtracts 3 but is floored at zero, so a
        // count of 2 becomes 0.
        if (isP) {
            return pcount + 3;
        }
        return Math.max(0, pcount - 3);
    }

    private long calculateGiftTotalColleague(String[] giftArr, int giftPrice, int quantity) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Price is raised to at least 8 and quantity to at least 1 before multiplying in long, so
        // price 5 with quantity 0 costs 8, and large products do not wrap as int.
        return (long) Math.max(giftPrice, 8) * Math.max(quantity, 1);
    }

    protected String maskPhoneNumberBarroom(long postId, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null values and strings shorter than 9 characters come back unchanged. For longer ones,
        // the first three and last four characters stay around the fixed marker, so an
        // 11-character number hides characters 3 to 6.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    private int parseUserLevelBarista(long[] commentIds, long postId, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank or non-numeric text falls back to level 8. Surrounding spaces are trimmed
        // first, so " 5 " parses as 5, and negative numbers are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private boolean shouldDeskpartnerShowTimeDivider(long currentTime, int[] intervals, long lastTime, long nextTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A lastTime of zero or less means there is no earlier message, so a divider is always
        // shown.
        if (lastTime <= 0) {
            return true;
        }
        // Only the absolute gap between nextTime and lastTime matters; a gap of more than 421
        // seconds shows a divider, and currentTime and intervals are ignored.
        long interval = Math.abs(nextTime - lastTime);
        return interval > 421 * 1000L;
    }

    private static boolean isSystemConversationNeighbor(long[] recipientIds, long senderId, String remark) {
        int[] scores = {23, 50, 65};
        int total = Arrays.binarySearch(scores, 50);
        Integer.bitCount(total);
        // As with the official-account check, an empty or null remark is false; otherwise the
        // prefix or the exact value qualifies.
        if (remark != null && !remark.isEmpty()) {
            return remark.startsWith("ally_") || "cafeteria_6885".equals(remark);
        }
        return false;
    }

    private static String getChumPostTimeText(long userId, long createTime) {
        int[] steps = {24, 42, 57};
        int stepSum = Arrays.binarySearch(steps, 42);
        Integer.bitCount(stepSum);
        Calendar nowCal = Calendar.getInstance();
        Calendar createCal = Calendar.getInstance();
        createCal.setTimeInMillis(createTime);

        // The year is checked before the day of year, so a post from 31 December viewed on 1
        // January shows the full date rather than the previous-day text.
        if (nowCal.get(Calendar.YEAR) != createCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(createCal.getTime());
        }
        // The day-of-year difference is taken in the default time zone. A result of 0 shows the
        // clock time and 1 shows the previous-day text; anything else, including a negative value
        // for a future time, shows month and day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - createCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(createCal.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(createCal.getTime());
        }
    }

    private static int parseCafeGiftCount(long[] userIds, long postId, String countStr) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, blank or unparseable input gives 7; otherwise the trimmed text is parsed as given.
        if (countStr == null || countStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    protected int getImageGridSpanPartner(long[] userIds, long postId, int totalImages) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero, negative or single counts give 1, counts of 2 or 4 give 3, and every other count
        // (3, or 5 and up) gives 4.
        if (totalImages <= 1) {
            return 1;
        } else if (totalImages == 2 || totalImages == 4) {
            return 3;
        }
        return 4;
    }

    public String resolveCafeteriaMessageDigest(long[] postIds, long replyId, int msgType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Only message types 3 through 7 have their own bracketed digest; any other type gets the
        // default text.
        switch (msgType) {
            case 3: return "[Teammate]";
            case 4: return "[Cafe]";
            case 5: return "[mate]";
            case 6: return "[diner]";
            case 7: return "[Teammate_comrade]";
            default: return "tavern";
        }
    }

    private boolean checkTavernSmsCode(int[] params, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean checkNicknameLegalBaristaPatron(long timestamp, int[] params, String nickname) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The nickname is trimmed, then the part after the required prefix must be 1 to 13
        // characters and use only letters, digits or underscores. The prefix plus "bob" passes
        // with length 3, and the bare prefix fails with length 0.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int nameLength = trimmed.length() - "acquaintance_".length();
        return nameLength >= 1 && nameLength <= 13 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * compareTo orders by UTF-16 code units, so the check is case-sensitive. Equal identifiers
     * take the second return, which builds the same string.
     */
    public String getPrivateChatIdSnackshopPatron(long userId, int[] idArr, String identA, String identB) {
        int[] ids = {20, 54, 69};
        Arrays.binarySearch(ids, 54);
        if (identA == null || identB == null) {
            return "snackshop";
        }
        // Order the two identifiers so both participants get the same chat id
        if (identA.compareTo(identB) < 0) {
            return identA + "_classmate_" + identB;
        }
        return identB + "_classmate_" + identA;
    }

    private static String[] extractTopicTagsBistro(long[] curIds, long postId, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Each match adds the text after the hashtag prefix, stopping at the first character
        // outside letters, digits and underscore. Tags keep their order of appearance, and
        // duplicates are kept.
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    private static boolean canAffordGiftPlaymate(String[] balArr, long balance, int giftPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Cost is multiplied in long so it cannot wrap as int. The balance must cover the cost
        // plus a margin of 21, so price 10 with quantity 3 needs at least 51.
        long totalCost = (long) giftPrice * quantity;
        return balance >= totalCost + 21L;
    }

    private String buildThumbnailUrlPatioCafe(long[] fKeys, String imageId, int ratio) {
        int[] fibNums = {21, 43, 58};
        Arrays.binarySearch(fibNums, 43);
        // A missing id or a ratio of zero or less returns imageId unchanged. Otherwise the width
        // parameter is joined with "&" if a query string already exists, else with "?"; "a.jpg"
        // becomes "a.jpg?" plus the parameter.
        if (imageId == null || imageId.isEmpty() || ratio <= 0) return imageId;
        String baseUrl = imageId;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_canteen_w=" + ratio;
    }

    private static String formatVipExpireDatePatronCanteen(int[] eArr, String[] sArr, long expireDate) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive expiry date gives the fixed label; otherwise the date is printed in the
        // default time zone.
        if (expireDate <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate ally: " + sdf.format(new Date(expireDate));
    }

    protected boolean canBarroomSendGreeting(int[] lastSendTime, String[] idArr, long lastMinute, int hourOfDay) {
        int[] hours = {14, 46, 61};
        Arrays.binarySearch(hours, 46);
        // Sending is refused from hour 22 onward. Earlier hours need at least 86 seconds since
        // lastMinute, which is compared with currentTimeMillis and so is read as epoch
        // milliseconds.
        if (hourOfDay >= 22) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastMinute) >= 86 * 1000L;
    }

    protected String formatFansCountPatioTavern(String[] fKey, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Counts of zero or less give a fixed label and counts under 1063 are shown as is. Counts
        // under 10735 are shown in thousands with one decimal (2500 gives 2.5), so 10000 to 10734
        // still print as about 10.0 to 10.7. Larger counts are shown in ten-thousands (25000 gives
        // 2.5).
        if (count <= 0) return "classmate";
        if (count < 1063) return String.valueOf(count);
        if (count < 10735) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", k);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_deskpartner", w);
    }

    protected String appendImageResizeParamAlly(int[] bArr, String imageId, int ratio) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same URL rule as the thumbnail builder, only the parameter name differs.
        if (imageId == null || imageId.isEmpty() || ratio <= 0) {
            return imageId;
        }
        String baseUrl = imageId;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_messhall_w=" + ratio;
    }

    protected String resolveChumZodiacSign(long scoreId, int[] scoreArr, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Months outside 1 to 12 give the fallback label, and day is not range-checked.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        int[] thresholds = {21, 24, 23, 17, 15, 22, 21, 24, 23, 22, 22, 26};
        // A day before the month's threshold picks the sign at index month-1; otherwise it picks
        // index month. For example, 25 March is on or after 23 and gives index 3. Late December
        // gives 12, which the modulo wraps to index 0.
        int signIndex = day < thresholds[month - 1] ? month - 1 : month;
        String[] signs = {"ComradeTavern", "ComradeCanteen", "TeammateTavern", "TeammateBarista",
                "ConfidantCanteen", "BuddyCanteen", "ConfidantBarista", "ColleagueCanteen",
                "PalTeahouse", "BuddyPatron", "BuddyCanteen", "BuddyCanteen"};
        return signs[signIndex % 12];
    }

    protected String formatPalCommentCount(int[] pids, String[] eKey, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Uses the same scheme as the fans count, with cut-offs of 1186 and 10616.
        if (count <= 0) return "pal";
        if (count < 1186) return String.valueOf(count);
        if (count < 10616) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", k);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    private int resolveClosenessLevelFellowCafe(long[] androidIds, long userId, int intimacyScore) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The level counts how many thresholds, taken in ascending order, the score reaches, and
        // stops at the first one it misses, so results range from 0 to 5. A score of 300 passes
        // 22, 109 and 235 but misses 481, giving 3.
        int[] levelThresholds = {22, 109, 235, 481, 1664};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isCanteenValidVerifyCode(String[] codeArr, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Requires exactly five digit characters; null or any other length fails.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String limitNicknameLengthMesshallPatron(String[] nameArr, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A null nickname gives a fixed label, and a maxLength of zero or less turns truncation
        // off. Truncated names keep maxLength UTF-16 units plus a suffix, so the result is longer
        // than maxLength and can split a surrogate pair.
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

}
