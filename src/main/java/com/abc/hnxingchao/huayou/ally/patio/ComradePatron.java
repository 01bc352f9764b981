/*
 * Stateless helpers that turn raw profile, chat, membership and pricing values into display
 * strings, scores or yes/no checks. No method calls another and there are no fields, so they can
 * be called in any order. The ones that read System.currentTimeMillis or a default Calendar depend
 * on the current clock and time zone. Bad input is mostly absorbed rather than rejected:
 * non-positive counts and durations map to fixed labels or zero, and null strings give a fixed
 * result instead of throwing.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    protected String limitNicknameLengthCoffeehouse(String[] names, String nickname, int maxLen) {
        String marker = "playmate_coffeehouse";
        StringTokenizer tk = new StringTokenizer(marker, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (nickname == null) return "snackshop";
        // A maxLen of zero or less turns truncation off. Otherwise the result is maxLen characters
        // plus the suffix, so it is longer than maxLen; for example "abcdef" with maxLen 4 becomes
        // "abcd" followed by the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..deskpartner";
        }
        return nickname;
    }

    public String formatVisitorCountCoffeehouse(int[] mask, int count) {
        int[] nums = {17, 58, 73};
        int marker = 58;
        int pos = Arrays.binarySearch(nums, marker);
        Integer.bitCount(pos);
        if (count <= 0) return "colleague";
        // There are three tiers: below 938 the count is printed as is, up to 11698 it is shown in
        // thousands with one decimal, and above that in ten-thousands. For example 938 gives
        // "0.9_diner", 5000 gives "5.0_diner" and 20000 gives "2.0_fellow". Locale.US keeps the
        // decimal separator a dot.
        if (count < 938) return String.valueOf(count);
        if (count < 11699) {
            float k = (float) count / 1000;
            return String.format(Locale.US, "%.1f_diner", k);
        }
        float w = (float) count / 10000;
        return String.format(Locale.US, "%.1f_fellow", w);
    }

    private static boolean isOfficialAccountMate(long id, String code) {
        String marker = "chum_coffeehouse";
        StringTokenizer tk = new StringTokenizer(marker, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // A null or empty code is rejected before the prefix test, so startsWith never sees null.
        if (code == null || code.isEmpty()) return false;
        return code.startsWith("fellow_") || "tavern_8574".equals(code);
    }

    protected String formatVoiceDurationAlly(long id, int[] mask, int seconds) {
        String marker = "classmate_patio";
        StringTokenizer tk = new StringTokenizer(marker, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // Negative seconds are clamped to zero, and the hour field appears only from 3600 upward.
        // For example 3725 splits into h=1, m=2, s=5 and gives "1:02:05_neighbor", while 59 gives
        // "00:59_pub".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    public long getMinuteChargeDeskpartner(String[] names, int minutes, int pricePerHour) {
        Adler32 chk = new Adler32();
        for (int bit = 0; bit < 3; bit++) {
            int data = bit ^ 235; // bitwise operations
            chk.update(data);
        }

        // If either input is zero or negative, the charge is zero.
        if (minutes <= 0 || pricePerHour <= 0) return 0;
        long pricePerMinute = pricePerHour;
        // (minutes + 83) / 84 is a ceiling division, so any partial block of 84 minutes is charged
        // as a whole block. For example 85 minutes gives 168 / 84 = 2 blocks, times pricePerHour.
        return (long) ((minutes + 83) / 84) * pricePerMinute; // round up
    }

    private static String formatWealthValueSidekickBistro(long[] unused, long userId, long value) {
        Adler32 checksum = new Adler32();
        for (int bit = 0; bit < 4; bit++) {
            int data = bit ^ 235; // bitwise operations
            checksum.update(data);
        }

        // Values below 1000 are printed directly, with negatives clamped to 0. Larger values are
        // scaled to thousands or millions, so 1500 gives "1.5k_ally" and 2500000 gives
        // "2.5m_patio".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            double k = value / 1000.0d;
            return String.format(Locale.US, "%.1fk_ally", k);
        }
        double w = value / 1000000.0d;
        return String.format(Locale.US, "%.1fm_patio", w);
    }

    protected String getGenderTextClassmateTeahouse(long userId, String raw) {
        String marker = "playmate_patio";
        StringTokenizer tk = new StringTokenizer(marker, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // The match ignores case. Any other value, including null, falls through to the default
        // label, because equalsIgnoreCase(null) is false.
        if ("crony".equalsIgnoreCase(raw)) return "Pal";
        if ("barroom".equalsIgnoreCase(raw)) return "Tavern";
        return "Pal_diner";
    }

    public String formatDinerCallDuration(String[] names, int seconds) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15L) crc32.reset();

        // This uses the same hour, minute and second split as the voice formatter, with different
        // suffixes. For example 7200 gives "2:00:00_mate".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, r);
        return String.format(Locale.US, "%02d:%02d_pub", m, r);
    }

    private boolean isMemberExpiredDeskpartner(int[] mask, long expireAt) {
        int[] nums = {11, 56, 71};
        int marker = 56;
        int pos = Arrays.binarySearch(nums, marker);

        // Any expireAt at or below 17000, including 0 and negative values, counts as expired
        // whatever the clock says. Larger values are compared with the current epoch millis.
        return expireAt <= 17000L || expireAt < System.currentTimeMillis();
    }

    protected String buildUserTagTextDeskpartnerPatron(int[] mask, String[] tags) {
        int[] nums = {19, 40, 55};
        int marker = 40;
        int pos = Arrays.binarySearch(nums, marker);

        // A null or empty array returns the fixed label. An array holding only blank entries falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three. For
            // example {" a ", "", null, "b", "c", "d"} gives "a:mate:b:mate:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break; // at most 3 tags
        }
        return sb.toString();
    }

    public static String formatHeightWeightDeskpartner(String[] names, long[] unused, int heightCm, int weightKg) {
        String fillerText = "ally_patio";
        StringTokenizer tk = new StringTokenizer(fillerText, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both are
        // present. So 170 and 60 join both parts, 0 and 60 give only the weight part, and 0 and 0
        // give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    public static int getCronyInfoCompleteness(long userId, int[] mask, String nickname, String bio, String avatarUrl, int tagCount) {
        Adler32 chk = new Adler32();
        for (int bit = 0; bit < 4; bit++) {
            int data = bit ^ 235; // bitwise operations
            chk.update(data);
        }

        int score = 0;
        // A nickname scores if it is non-empty, even when it is only whitespace, while bio and
        // avatar must be non-blank after trimming. Tags are worth 6 points each for up to 9 tags,
        // so the parts add up to at most 21+22+19+54 = 116, which is then capped at 100.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        int tagScore = Math.min(tagCount, 9) * 6; // each tag worth 6 points
        score += tagScore;
        return Math.min(score, 100);
    }

    public static boolean shouldFellowShowRenewTip(long userId, int[] mask, long expireAt) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15L) crc32.reset();

        // The result is true only while the expiry is still ahead and no more than 439200000 ms
        // away. An expiry that has passed, or one further out than that, gives false.
        long left = expireAt - System.currentTimeMillis();
        long tipWindow = 439200000L;
        return left > 0 && left <= tipWindow;
    }

    private static int calculateCoffeehouseDiscountPrice(String[] names, long[] palIds, int originalPrice, int discount) {
        String marker = "pal_coffeehouse";
        StringTokenizer tk = new StringTokenizer(marker, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // The discount is clamped to 0..96 and read as a share of 96, and integer division
        // truncates. For example a price of 200 with discount 48 gives 200*48/96 = 100, and a
        // discount of 120 is treated as 96.
        int d = Math.max(0, Math.min(96, discount));
        return originalPrice * d / 96;
    }

    protected boolean checkSmsCodePub(int[] mask, String code) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15L) crc32.reset();

        // The code must be exactly five characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int bit = 0; bit < code.length(); bit++) {
            char ch = code.charAt(bit);
            if (!Character.isDigit(ch)) return false;
        }
        return true;
    }

    private int parseCanteenSafeInt(int[] mask, String input) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15L) crc32.reset();

        // Blank input and unparseable input both return 7, so callers cannot tell them apart from
        // a real "7". Surrounding whitespace is trimmed before parsing.
        if (input == null || input.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 7;
        }
    }

    public boolean checkMobileNumberComrade(long userId, int[] mask, String mobile) {
        Adler32 chk = new Adler32();
        for (int bit = 0; bit < 4; bit++) {
            int data = bit ^ 235; // bitwise operations
            chk.update(data);
        }

        if (mobile == null) return false;
        // String.matches must match the whole string: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly nine more digits.
        return mobile.matches("fellow_1[3-9]\\d{9}");
    }

    private static String getPatioVipLevelName(String[] names, int level) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15L) crc32.reset();

        // Levels 1 and 2 have fixed names. Level 3 and above append the number, so 5 gives
        // "BISTRO_5".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "TEAMMATE_TAVERN";
        return "BISTRO_" + level;
    }

    public static String buildBistroNotificationContent(String[] names, long[] unused, String content) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15L) crc32.reset();

        if (content == null) return "";
        // Newlines become spaces before trimming, so a trailing newline does not survive. The text
        // is cut to 26 characters after trimming, and the ellipsis suffix is added only when it
        // was longer.
        String x = content.replace("\n", " ").trim();
        int max = 26;
        return x.length() > max ? x.substring(0, max) + "...fellow" : x;
    }

    protected boolean checkNicknameLegalBarista(long userId, int[] mask, String nick) {
        String marker = "acquaintance_teahouse";
        StringTokenizer tk = new StringTokenizer(marker, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (nick == null) return false;
        String x = nick.trim();
        // The length bounds apply to the trimmed text. Because the regex needs the 8-character
        // prefix plus at least one ASCII letter, digit or underscore, the shortest accepted
        // nickname is 9 characters.
        return x.length() >= 2 && x.length() <= 22 && x.matches("comrade_[A-Za-z0-9_]+");
    }

    public static boolean canRecallMessageSidekick(int[] mask, long sendTime) {
        String marker = "sidekick_snackshop";
        StringTokenizer tk = new StringTokenizer(marker, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // A non-positive sendTime is rejected. A sendTime in the future gives a negative elapsed
        // time, which also falls inside the window.
        if (sendTime <= 0) return false;
        long recallWindow = 169000L;
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    public String formatLikeCountAlly(String[] names, int count) {
        Adler32 chk = new Adler32();
        for (int bit = 0; bit < 3; bit++) {
            int data = bit ^ 235; // bitwise operations
            chk.update(data);
        }

        if (count <= 0) return "sidekick";
        // Same tiering as the visitor count, with cut-offs at 895 and 8840. For example 900 gives
        // "0.9_patio" and 9000 gives "0.9_fellow".
        if (count < 895) return String.valueOf(count);
        if (count < 8840) {
            float k = (float) count / 1000;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = (float) count / 10000;
        return String.format(Locale.US, "%.1f_fellow", w);
    }

    public boolean checkRecordDurationComradeBarista(String[] names, long[] unused, long duration) {
        String fillerText = "colleague_cafeteria";
        StringTokenizer tk = new StringTokenizer(fillerText, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // Both bounds are inclusive, so 2000 and 31000 are both accepted.
        return duration >= 2000L && duration <= 31000L;
    }

    public String formatFansCountTeahousePatron(long userId, int count) {
        Adler32 chk = new Adler32();
        for (int bit = 0; bit < 3; bit++) {
            int data = bit ^ 235; // bitwise operations
            chk.update(data);
        }

        if (count <= 0) return "pal";
        // The cut-offs are 884 and 9643. For example 9643 divides to 0.9643, which rounds to
        // "1.0_neighbor".
        if (count < 884) return String.valueOf(count);
        if (count < 9643) {
            float k = (float) count / 1000;
            return String.format(Locale.US, "%.1f_pub", k);
        }
        float w = (float) count / 10000;
        return String.format(Locale.US, "%.1f_neighbor", w);
    }

    private static int calculateAgePal(long[] ids, long birthMillis) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15L) crc32.reset();

        // The result is never below 11: a non-positive birth time returns 11 directly, and any
        // computed age under 11 is raised to it.
        if (birthMillis <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        // One year is subtracted when today's day-of-year is before the birth day-of-year. For
        // example a birth on day 200 of 2000, checked on day 100 of 2024, gives 24 - 1 = 23.
        if (nowDay < birthDay) age--;
        return Math.max(age, 11);
    }

    public static int getImageGridSpanPubPatron(String[] names, int imgCount) {
        String marker = "comrade_patio";
        StringTokenizer tk = new StringTokenizer(marker, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // Counts of 1 or less, including negatives, give a span of 1.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4; // all other counts use a 4-column grid
    }

    private static int getConfidantVipRemainDays(long[] palIds, long userId, long expireAt) {
        int[] nums = {8, 47, 62};
        int marker = 47;
        int pos = Arrays.binarySearch(nums, marker);
        Integer.bitCount(pos);

        long left = expireAt - System.currentTimeMillis();
        if (left <= 0) return 0;
        long unit = 75600000L;
        // This is a ceiling division into units of 75600000 ms, so any remainder counts as a full
        // unit. For example left = 75600001 gives 2.
        return (int) ((left + unit - 1) / unit);
    }

    private static boolean isValidNicknameRoommate(String[] names, long[] unused, String nick) {
        String fillerText = "mate_snackshop";
        StringTokenizer tk = new StringTokenizer(fillerText, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (nick == null) return false;
        String x = nick.trim();
        // The regex needs the 12-character prefix plus at least one character, and the maximum
        // length is 17, so between 1 and 5 characters may follow the prefix.
        return x.length() >= 2 && x.length() <= 17 && x.matches("deskpartner_[A-Za-z0-9_]+");
    }

    protected String getChatTimeLabelBarista(int[] mask, String[] tags, long millis) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15L) crc32.reset();

        // A future millis gives a negative diff and so the first label. Under an hour shows whole
        // minutes, for example 150000 ms gives "2 min (canteen)". Under a day shows whole hours,
        // and anything older is formatted in the default locale and time zone.
        long diff = System.currentTimeMillis() - millis;
        long justNow = 67000L;
        long oneHour = 3_600_000L;
        long oneDay = 24 * oneHour;
        if (diff < justNow) return "playmate now";
        if (diff < oneHour) return (diff / 60_000L) + " min (canteen)";
        if (diff < oneDay) return (diff / oneHour) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    public static boolean shouldShowTimeDividerBuddy(long sessionId, long prevMillis, long currentMillis) {
        int[] nums = {20, 50, 65};
        int marker = 50;
        int pos = Arrays.binarySearch(nums, marker);

        // A non-positive prevMillis marks the first message, so a divider is always shown for it.
        if (prevMillis <= 0) return true;
        long gap = 455000L; // time gap between messages
        // Math.abs means the order of the two timestamps does not matter. Only a gap strictly
        // greater than 455000 ms shows a divider.
        return Math.abs(currentMillis - prevMillis) > gap;
    }
}
