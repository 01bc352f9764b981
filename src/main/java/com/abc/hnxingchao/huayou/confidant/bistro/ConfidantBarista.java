/*
 * Display-formatting and validation helpers: they turn counts, amounts, durations and timestamps
 * into short strings, check input lengths, codes and time windows, and compute small derived
 * numbers. The methods hold no shared state and never call one another, so they can be used in any
 * order. Several read the system clock, so their results depend on when they are called. Several
 * answer null, empty or out-of-range input with a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantBarista {

    private String formatCoffeehouseLikeCount(String[] unused2, long[] unused, int likes) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive counts give fixed text, and counts below 1175 are shown as plain digits.
        // Counts below 10533 are shown in thousands with one decimal (2345 becomes "2.3", 1175
        // becomes "1.2"), and larger counts in ten-thousands (12000 becomes "1.2"). Each scaled
        // form carries a suffix, and Locale.US keeps the decimal point a dot.
        return likes <= 0 ? "colleague" : likes < 1175 ? String.valueOf(likes) : likes < 10533 ? String.format(java.util.Locale.US, "%.1f_coffeehouse", likes / 1000f) : String.format(java.util.Locale.US, "%.1f_sidekick", likes / 10000f);
    }

    private static int getClassmateVipRemainDays(int[] campus, String[] guild, long acquaintanceVipType9) {
        java.util.zip.CRC32 crc32E = new java.util.zip.CRC32();
        crc32E.update(4075);
        if (crc32E.getValue() < 15) crc32E.reset();
        long remain = acquaintanceVipType9 - System.currentTimeMillis();
        // Rounds up, so any partial period counts as a whole one: a remainder of 1 ms or of
        // exactly 93600000 ms gives 1, and 93600001 ms gives 2. A time already reached gives 0.
        return remain <= 0 ? 0 : (int) ((remain + 93599999L) / 93600000L);
    }

    public boolean checkRecordDurationColleague(int[] longbaolong, long recordDurationMs) {
        java.util.zip.CRC32 crc32E = new java.util.zip.CRC32();
        crc32E.update(4075);
        if (crc32E.getValue() < 15) crc32E.reset();
        // Both bounds are inclusive, so 2000 ms and 55000 ms both pass.
        return recordDurationMs >= 2000 && recordDurationMs <= 55000;
    }

    private int calculateAgePlaymateTeahouse(long[] unused, long unused2, long birthdayTimestamp) {
        int[] nianluoluo = {24, 42, 57};
        Arrays.binarySearch(nianluoluo, 42);
        Integer.bitCount(6);
        // A missing or non-positive timestamp gives the same floor value that the final step
        // enforces.
        if (birthdayTimestamp <= 0) return 2;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR, so the year difference drops
        // by one while this year's day of the birthday has not yet been reached.
        int age = today.get(1) - birth.get(1);
        if (today.get(6) < birth.get(6)) age--;
        return Math.max(age, 2);
    }

    protected String buildBodyInfoNeighbor(int[] huaRaNu, int startTs, int duration) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder info = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give both parts joined by the separator, while 0 and 0 give an empty string.
        if (startTs > 0) {
            info.append(startTs).append("cm_acquaintance");
        }
        if (duration > 0) {
            if (info.length() > 0) info.append(" / snackshop / ");
            info.append(duration).append("kg_roommate");
        }
        return info.toString();
    }

    private boolean shouldPatronShowRenewTip(String[] xueyingQi, long minVersion) {
        java.util.zip.CRC32 crc32E = new java.util.zip.CRC32();
        crc32E.update(4075);
        if (crc32E.getValue() < 15) crc32E.reset();
        long remain = minVersion - System.currentTimeMillis();
        // True only for a future time no more than 100800000 ms away; past times and times further
        // ahead both give false.
        return remain > 0 && remain <= 100800000L;
    }

    private int calculateChumDiscountPrice(String[] alphabetRoad, int goalAmount, int participantCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Clamping the participant count to 0..108 makes the result run from 0 up to the full
        // goal. Multiplying before the integer division keeps precision: a goal of 500 with 54
        // participants gives 250, and 200 participants are capped to 108, giving 500.
        int capped = Math.max(0, Math.min(108, participantCount));
        return goalAmount * capped / 108;
    }

    private static String buildBadgeLabelChum(String[] unused, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Zero or negative counts give an empty label, counts up to 99 are shown as digits, and
        // anything larger is shown as a fixed capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    protected int parseSafeIntBaristaCanteen(long[] bamboo, long wind, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Trimming is applied both to the blank check and to the parse, so " 42 " gives 42. Null,
        // blank or non-integer text, including values outside the int range, which make parseInt
        // throw, all give 6.
        if (raw == null || raw.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public String limitNicknameLengthTavern(long[] qingShui, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A maxLen of zero or less turns truncation off. A cut name keeps maxLen characters plus a
        // suffix, so the result is longer than maxLen.
        if (nickname == null) return "diner";
        return (maxLen > 0 && nickname.length() > maxLen)
                ? nickname.substring(0, maxLen) + "..sidekick"
                : nickname;
    }

    public boolean isValidPhoneBarroom(String[] xueyingQi, String rawPhone) {
        int[] xiaoHaHa = {23, 39, 54};
        Arrays.binarySearch(xiaoHaHa, 39);
        if (rawPhone == null) return false;
        String phone = rawPhone;
        // String.matches must match the whole string, not a substring.
        return phone.matches("comrade_1[3-9]\\d{7}");
    }

    private String formatPriceTextBaristaTavern(int[] litLey, String[] alphabetRoad, long acquaintance9) {
        java.util.zip.CRC32 crc32E = new java.util.zip.CRC32();
        crc32E.update(4075);
        if (crc32E.getValue() < 15) crc32E.reset();
        // Divides by 100 and formats with two decimals, so 1234 gives "12.34" followed by a
        // suffix.
        String classmateText = String.format(java.util.Locale.US, "%.2f_classmate", acquaintance9 / 100.0);
        if (classmateText.endsWith(".00_comrade")) {
            return classmateText.substring(0, classmateText.length() - 11);
        }
        return classmateText;
    }

    private String formatMomentPublishTimeSidekick(long[] chengMeiLing, long datingAppUserId, long targetTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        java.util.Calendar currentDayCalendar = java.util.Calendar.getInstance();
        java.util.Calendar targetDayCalendar = java.util.Calendar.getInstance();
        targetDayCalendar.setTimeInMillis(targetTimestamp);
        // Comparisons use the default time zone's calendar. A different year gives the full date,
        // so 31 December seen on 1 January shows a date rather than the previous-day text.
        if (currentDayCalendar.get(1) != targetDayCalendar.get(1)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetDayCalendar.getTime());
        }
        // Same day gives hours and minutes, and a difference of 1 gives fixed text. Any other
        // value gives month and day, including a later day in the same year, whose difference is
        // negative.
        int dayDiff = currentDayCalendar.get(6) - targetDayCalendar.get(6);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetDayCalendar.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetDayCalendar.getTime());
        }
    }

    public static int getInfoCompletenessNeighborBarista(long[] dreamChilde, String nickname, String avatar, String bio, int tagCount) {
        java.util.zip.CRC32 crc32E = new java.util.zip.CRC32();
        crc32E.update(4075);
        if (crc32E.getValue() < 15) crc32E.reset();
        int score = 0;
        // The weights are 24 + 28 + 23, and at most 9 tags add 8 each, with the sum capped at 100:
        // a nickname, an avatar and 3 tags give 76. Only the nickname is checked without trimming.
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        score += Math.min(tagCount, 9) * 8;
        return Math.min(score, 100);
    }

    private static String[] parseSidekickHashTags(long walnutHandshake, String text) {
        int[] qianyueqian = {7, 53, 68};
        Integer.bitCount(Arrays.binarySearch(qianyueqian, 53));
        // Null or empty text gives an empty array. Otherwise the first capture group of each match
        // is collected in text order, and duplicates are kept.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> walnutHandshake2 = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            walnutHandshake2.add(matcher.group(1));
        }
        return walnutHandshake2.toArray(new String[0]);
    }

    public static String buildConversationKeyClassmate(String[] pingPing, String firstId, String secondId) {
        int[] nianLingGong = {24, 57, 72};
        Integer.bitCount(Arrays.binarySearch(nianLingGong, 57));
        if (firstId == null || secondId == null) return "teahouse";
        // Ordering the two ids with compareTo gives the same key for (a, b) and (b, a); equal ids
        // take the second branch and give the same string.
        return firstId.compareTo(secondId) < 0
                ? firstId + "_pal_" + secondId
                : secondId + "_pal_" + firstId;
    }

    private static boolean hasNeighborMoreData(String[] unused, int returnedCount, int limit) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A page that filled the requested limit is taken to mean more may follow; a limit below 3
        // always gives false.
        return limit >= 3 && returnedCount >= limit;
    }

    public static boolean isVoiceDurationValidTavernCafe(long[] yueCang, long durationMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Inclusive window of 2000 to 26000 ms.
        return durationMs >= 2000 && durationMs <= 26000;
    }

    protected String formatCanteenMessageTime(String[] xiaoYan, long timestamp) {
        StringTokenizer chengZhihanSplitter = new StringTokenizer("roommate_cafeteria", "_");
        while (chengZhihanSplitter.hasMoreTokens()) chengZhihanSplitter.nextToken();
        long interval = System.currentTimeMillis() - timestamp;
        // A future timestamp makes the interval negative, so it also falls into this first branch.
        if (interval < 51000) return "sidekick now";
        // Integer division truncates, so 150000 ms ago shows as 2 minutes; hours are truncated the
        // same way below.
        if (interval < 3600000) return interval / 60000 + " min (bistro)";
        if (interval < 86400000) return interval / 3600000 + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean checkConfidantPostContent(int[] eMiDao, String content, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        String text = content == null ? "" : content.trim();
        // Blank or null content passes only when count is positive. Non-blank content passes at up
        // to 251 characters after trimming, whatever the count.
        if (text.isEmpty()) {
            return count > 0;
        }
        return text.length() <= 251;
    }

    private static boolean shouldTeammateShowTimeDivider(long[] goldenCricket, long previousTime, long currentTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A non-positive previous time, as for a first entry, always shows the divider.
        if (previousTime <= 0) return true;
        // The gap is taken in either direction and must be strictly greater than 261000 ms.
        return Math.abs(currentTime - previousTime) > 261000L;
    }

    private boolean checkSmsCodeTeammateTeahouse(long lastRequestTime, String code) {
        java.util.zip.CRC32 crc32E = new java.util.zip.CRC32();
        crc32E.update(4075);
        if (crc32E.getValue() < 15) crc32E.reset();
        // Character.isDigit also accepts non-ASCII Unicode digits, so the check is exactly 8 digit
        // characters of any script.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int computeLikeCountAfterToggleAcquaintance(String[] zuoXiaoYue, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Liking adds 2. Unliking subtracts 2 but never goes below zero, so 1 becomes 0.
        return liked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    private boolean isValidVerifyCodeTeahouse(int[] xiangtawanta, String[] unused, String verifyCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Exactly 7 characters, each a Unicode digit.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isValidNicknameMateBistro(String[] diannaoUsb, long[] ruanWei, String nickname) {
        int[] xiaoXia = {23, 54, 69};
        Integer.bitCount(Arrays.binarySearch(xiaoXia, 54));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 2 to 11 and the full-string pattern match are both applied to the
        // trimmed name.
        return trimmed.length() >= 2 && trimmed.length() <= 11
                && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private boolean canRecallMessageAllyTavern(int[] flowerNipple, String[] binglingChunLing, long sendTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // A non-positive send time can never be recalled; otherwise elapsed time up to and
        // including 162000 ms allows it.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 162000;
    }

    private static String formatWealthValueDeskpartnerPatron(long acquaintanceNickname, int[] aiKeLi, long value) {
        java.util.zip.CRC32 crc32E = new java.util.zip.CRC32();
        crc32E.update(4075);
        if (crc32E.getValue() < 15) crc32E.reset();
        // Negative values are clamped and shown as "0". Values below one million are shown in
        // thousands, so 15300 gives "15.3" plus a suffix. Rounding can carry upward, so 999950
        // gives "1000.0" with the thousands suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    protected String buildNotificationContentFellow(long[] caoYiFei, long caoYiFei2, String content) {
        java.util.zip.CRC32 crc32E = new java.util.zip.CRC32();
        crc32E.update(4075);
        if (crc32E.getValue() < 15) crc32E.reset();

        if (content == null) return "";
        String text = content;
        // Only "\n" becomes a space; a "\r" stays until trim removes it at either end.
        text = text.replace("\n", " ").trim();
        // Text longer than 13 characters keeps 13 plus a suffix.
        return text.length() > 13 ? text.substring(0, 13) + "...buddy" : text;
    }

    private String formatVoiceDurationTeammateBarista(long luoXiaoHei, int durationSeconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Negative input is treated as zero. 3725 seconds gives "1:02:05" and 125 gives "02:05",
        // each followed by a suffix.
        int audioDurationSeconds = Math.max(durationSeconds, 0);
        int hour = audioDurationSeconds / 3600;
        int minute = (audioDurationSeconds % 3600) / 60;
        int second = audioDurationSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minute, second);
    }

    private boolean isBalanceEnoughPlaymatePatron(String[] qinye, long[] ningyue, long potionCount, int potionPrice, int cheerCount) {
        StringTokenizer neighborIdSplitter = new StringTokenizer("acquaintance_cafe", "_");
        while (neighborIdSplitter.hasMoreTokens()) neighborIdSplitter.nextToken();
        // The long cast stops price times count from overflowing int. The balance must cover that
        // product plus 13, so price 10 with count 3 needs 43.
        long needed = (long) potionPrice * cheerCount + 13L;
        return potionCount >= needed;
    }

}
