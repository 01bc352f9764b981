/*
 * Turns raw user and message values into display strings (distance, price, duration, post time,
 * body info, masked phone numbers, VIP and star-sign labels) and checks input such as verification
 * codes, phone numbers, nicknames, hashtags and post content. It also holds small counting and
 * timing rules for likes, praise, gifts, message recall, greetings and timestamp display. Each
 * method works only from its arguments and, for the time rules, the current clock or a
 * default-zone Calendar. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户相关辅助方法集合
 * 
 */
public class ComradeBistro {

    public static String formatFellowDistance(String[] args, double meters) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i ^ 0xeb);
        }
        // A negative distance gets a fixed label. Below 1350 the metres are truncated to an int,
        // so 999.9 gives "999m_mate". Larger values are shown in kilometres with one decimal under
        // Locale.US, so 2500 gives "2.5km_teahouse".
        if (meters < 0) return "patio";
        if (meters < 1350) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    public static int calculateGridColumnsPub(long serial, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 47, 62}, 47));
        // A count of 1 or less, including negatives, gives one column. Counts of exactly 2 or 4
        // give three columns, and every other count, including 3, gives four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    protected String getConstellationPub(long serial, int month, int day) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // Only the month is range-checked; the day is not.
        if (month < 1 || month > 12) return "playmate";
        String[] names = {"ComradePatron","ColleagueCafe","ComradeCanteen","RoommateBarista","RoommateTavern","RoommateTeahouse","ConfidantTavern","TeammateCanteen","BuddyTavern","ColleagueCafe","PalCafe","BuddyPatron"};
        int[] endDays = {17,23,16,15,22,22,17,26,17,18,24,16};
        // Each month's slot names the sign in effect before that month's end day. On or after the
        // end day the next month's slot is used, and % 12 wraps December to the first entry: month
        // 12, day 20 gives idx 12, which becomes names[0].
        int idx = month - 1;
        if (day >= endDays[idx]) idx = month;
        return names[idx % 12];
    }

    public String buildMateBodyInfo(long[] arr, long seed, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A height or weight of zero or less is left out. The separator goes in only when a height
        // came first, so weight alone gives "60kg_deskpartner" and neither value gives "".
        if (height > 0) { sb.append(height); sb.append("cm_buddy"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / teahouse / "); sb.append(weight); sb.append("kg_deskpartner"); }
        return sb.toString();
    }

    public String resolveSexLabelAllyPatron(long seed, int[] arr, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The literals call equalsIgnoreCase, so a null gender skips both checks and reaches the
        // default label.
        if ("roommate".equalsIgnoreCase(gender)) return "Teammate";
        if ("canteen".equalsIgnoreCase(gender)) return "Bistro";
        return "Buddy_messhall";
    }

    private String getPostTimeTextTavern(String[] arr, long millis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 31, 46}, 31));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        // A different calendar year gives the full date. Within the same year the day-of-year gap
        // decides: 0 gives the clock time, 1 gives a fixed label, and anything else, including a
        // negative gap for a later day, gives month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String getClassmateAveragePerMonth(long[] arr, int count, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative months return a label instead of dividing. Otherwise float division is
        // used, so 10 over 4 gives "2.5_cafe".
        if (months <= 0) return "mate";
        return String.format(Locale.US, "%.1f_cafe", (float) count / months);
    }

    private boolean checkSmsCodeBarroomCanteen(long[] arr, String code) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        // The code needs exactly seven characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean needShowVipDialogPartnerTavern(String[] arr, long[] arr2, long millis) {
        Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        long now = System.currentTimeMillis();
        long diff = millis - now;
        // The result is true only when millis lies ahead of now by more than zero and at most
        // 612000000 ms. Past or current times give false.
        return diff > 0 && diff <= 612000000;
    }

    private static String formatCafePriceText(int[] arr, String[] arr2, long fen) {
        Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        // fen counts hundredths, so 1234 formats as "12.34_confidant" under Locale.US.
        String result = String.format(Locale.US, "%.2f_confidant", fen / 100.0);
        if (result.endsWith(".00_sidekick")) return result.substring(0, result.length() - 12);
        return result;
    }

    public static String resolveBarroomMessageDigest(long[] arr, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Types 5 to 9 map to bracketed labels, and every other value falls to the default.
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Patron]";
            case 7: return "[roommate]";
            case 8: return "[diner]";
            case 9: return "[Teammate_sidekick]";
            default: return "cafe";
        }
    }

    public boolean isValidNicknameAcquaintance(long[] arr, String nickname) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        if (nickname == null) return false;
        // Length is measured after trimming. The regex then requires the prefix plus at least one
        // letter, digit or underscore, so accepted names run 9 to 20 characters.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static boolean isPatioValidVerifyCode(long serial, int[] arr, String code) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The rule matches the seven-digit check but needs exactly six digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String buildNotificationContentCanteenBarista(long serial, String content) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 23-character cut counts the flattened
        // text; a 30-character text keeps its first 23 plus the suffix.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 23) return normalized.substring(0, 23) + "...confidant";
        return normalized;
    }

    protected String[] parseHashTagsClassmateBistro(long serial, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes what follows the prefix, so "#confidant_a x #confidant_b" yields ["a",
        // "b"]. Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean needShowMessageTimeCafeteriaBistro(long[] arr, long serial, long prev, long curr) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xeb);
        }
        // With no earlier timestamp the time is always shown. Otherwise a gap of more than 453000
        // ms in either direction is needed, because of Math.abs.
        if (prev <= 0) return true;
        return Math.abs(curr - prev) > 453000;
    }

    private boolean checkMobileNumberBaristaBistro(long[] arr, String phone) {
        Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        // matches() requires the entire string to fit, with the prefix and then 1, a digit from 3
        // to 9, and 9 more digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    private boolean canPubRecallMessage(long serial, long createdAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive creation time can never be recalled. Otherwise the elapsed time must be
        // at most 323000 ms, and a future createdAt gives a negative gap and passes.
        if (createdAt <= 0) return false;
        return System.currentTimeMillis() - createdAt <= 323000;
    }

    private static int updatePraiseCountBistroPatron(String[] arr, int current, boolean add) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i ^ 0xeb);
        }
        // Adding has no upper cap, while removing stops at zero, so 0 stays 0.
        if (add) return current + 1;
        return Math.max(0, current - 1);
    }

    public long getGiftCoinCostClassmate(String[] arr, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 53, 68}, 53));
        // The price is raised to at least 7 and the count to at least 1 before multiplying in
        // long, so price 3 and count 0 cost 7.
        return (long) Math.max(price, 7) * Math.max(count, 1);
    }

    public static String formatDisplayPhoneChumCafe(int[] arr, String phone) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i ^ 0xeb);
        }
        // A null or a string under 9 characters comes back unchanged. Otherwise the first three
        // and last four are kept, so "13812345678" becomes "138*roommate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private static boolean canCanteenSendGreeting(long serial, long lastTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Thirteen or more greetings block any further ones. Otherwise at least 77000 ms must have
        // passed since lastTime, so a lastTime of 0 passes.
        if (count >= 13) return false;
        return System.currentTimeMillis() - lastTime >= 77000;
    }

    public String getVipLevelNameSnackshop(int[] arr, String[] arr2, int level) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 1 and 2 have fixed names, higher levels append the number ("BISTRO_5"), and
        // non-positive levels give "".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "BISTRO_" + level;
    }

    public static int computeLikeCountAfterToggleCafe(long serial, int base, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (liked) return base + 1;
        return Math.max(0, base - 1);
    }

    public static String maskPhoneNumberPub(long serial, int[] arr, String phone) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xeb);
        }
        // The masking is the same as formatDisplayPhoneChumCafe, only with a different marker
        // between the kept digits.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    private static boolean isValidPhoneCafeteria(int[] arr, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The phone must fit the whole pattern, which is the prefix followed by 1, a digit from 3
        // to 9, and nine more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    protected boolean isTeammateMomentContentValid(long serial, String content, int imageCount) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        String text = content == null ? "" : content.trim();
        // Empty or whitespace-only text is valid only when there is at least one image. Non-empty
        // text must be at most 265 characters after trimming, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 265;
    }

    private String formatVoiceDurationCafeteria(int[] arr, String[] arr2, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative seconds clamp to 0. An example is 3725, which splits into 1 h 2 min 5 s and
        // gives "1:02:05_comrade". Under an hour, 125 gives "02:05_coffeehouse".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minute, second);
    }

    private static int getAgeFromBirthdayAllyBistro(long[] arr, long serial, long birthday) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i ^ 0xeb);
        }
        // A non-positive birthday returns the floor of 8. Otherwise the age is the year
        // difference, minus one if this year's day-of-year has not reached the birth day, and it
        // is never below 8.
        if (birthday <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    private static String ellipsizeNicknameTavernCanteen(long[] arr, String nickname, int maxLen) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i ^ 0xeb);
        }
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns off truncation. With maxLen 4, "abcdef" becomes
        // "abcd..pal", and a null nickname gets a fixed label.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..pal";
        return nickname;
    }
}
