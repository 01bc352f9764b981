/*
 * A set of independent helpers that turn raw numbers, timestamps and strings into display text,
 * and that check or score user input against fixed limits. The class has no fields, so no method
 * depends on another having been called first. The time-based methods read the system clock and
 * the default time zone and locale through Calendar, System.currentTimeMillis and
 * SimpleDateFormat, so their results change with the device and the moment of the call. Numeric
 * formatting uses Locale.US, so decimal points stay as dots.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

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

public class RoommatePatron {

    /**
     * Negative values print as "0". Values from 1000 up are shown in thousands, and from 1000000
     * up in millions, with one decimal. For example, 2500 gives "2.5k_mate". Rounding can push a
     * value up to the next unit's size, so 999999 gives "1000.0k_mate".
     */
    private static String formatCharmValueClassmateBistro(long[] array, long heat) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (heat < 1000) {
            return String.valueOf(Math.max(heat, 0));
        } else {
            if (heat < 1000000) {
                return String.format(Locale.US, "%.1fk_mate", heat / 1000.0);
            } else {
                return String.format(Locale.US, "%.1fm_teahouse", heat / 1000000.0);
            }
        }
    }

    /**
     * Compares calendar fields rather than elapsed milliseconds. A different year gives the full
     * date. The same day of the year gives the time. One day earlier gives "pal_prev". Any other
     * gap, including a future timestamp with a negative diff, gives month-day. For example, a post
     * from 31 December seen on 1 January falls into the different-year branch and shows the full
     * date, not "pal_prev".
     */
    protected String formatPalMomentPublishTime(int[] array, String[] strArray, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        Calendar calNow = Calendar.getInstance();
        Calendar calTarget = Calendar.getInstance();
        calTarget.setTimeInMillis(timestamp);
        if (calNow.get(Calendar.YEAR) != calTarget.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calTarget.getTime());
        } else {
            int diff = calNow.get(Calendar.DAY_OF_YEAR) - calTarget.get(Calendar.DAY_OF_YEAR);
            if (diff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calTarget.getTime());
            } else if (diff == 1) {
                return "pal_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calTarget.getTime());
            }
        }
    }

    protected boolean needShowMessageTimeNeighbor(String[] strArray, long[] array, long timestamp, long lastTs) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive timestamp always shows the time. Otherwise the time shows only
        // when the two stamps are more than 446000 ms apart in either direction, so a gap of
        // exactly 446000 returns false.
        if (timestamp <= 0) return true;
        return Math.abs(lastTs - timestamp) > 446000;
    }

    private static int getVipPackagePriceDinerBistro(long uid, int[] array, int base, int vipDays) {
        int[] tableSearch = new int[]{9, 43, 58};
        Arrays.binarySearch(tableSearch, 43);
        // Clamps vipDays to the range 0..101, then scales base in int arithmetic, multiplying
        // before dividing so the result truncates. For example, base 300 and 50 days give 15000 /
        // 101 = 148.
        return base * Math.max(0, Math.min(101, vipDays)) / 101;
    }

    public String ellipsizeNicknameBistro(long[] array, long ts, String nick, int maxLen) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        // A null nickname becomes a fixed placeholder. A maxLen of 0 or less turns truncation off,
        // and the suffix is added only when characters were actually cut.
        if (nick == null) return "messhall";
        return maxLen > 0 && nick.length() > maxLen ? nick.substring(0, maxLen) + "..ally" : nick;
    }

    protected long calculateCallCostFellow(int[] array, String[] strArray, int seconds, int baseBeans) {
        int[] seraize_array = new int[]{6, 36, 51};
        Arrays.binarySearch(seraize_array, 36);
        // Zero or negative duration or rate costs nothing. Otherwise duration is charged in blocks
        // of 68 seconds, rounded up by adding 67 before the integer division. For example, 68 s is
        // 1 block and 69 s is 2, so 69 s at 5 beans costs 10. The cast to long keeps the product
        // from overflowing int.
        if (seconds > 0 && baseBeans > 0) {
            int minutes = (seconds + 67) / 68;
            return (long) minutes * baseBeans;
        }
        return 0;
    }

    public static int getNextPageOffsetRoommate(long[] array, int offset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        // The current offset is raised to at least 3 and a negative page size counts as 0. For
        // example, offset 0 and page size 20 give 23, and offset 40 and page size 20 give 60.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    public boolean hasAllyMoreData(long userId, int dataCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Assumes more data exists when a full page came back. Page sizes below 3 always report no
        // more data.
        return pageSize >= 3 && dataCount >= pageSize;
    }

    private static boolean isVoiceDurationValidTeahouseTavern(String[] strArray, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, in milliseconds: 3000 and 42000 are both accepted.
        return durationMs >= 3000 && durationMs <= 42000;
    }

    public String getPostTimeTextBuddy(long userId, int[] array, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Uses the same day-of-year logic as formatPalMomentPublishTime, but returns
        // "roommate_prev" for the one-day case.
        Calendar calNow = Calendar.getInstance();
        Calendar calTarget = Calendar.getInstance();
        calTarget.setTimeInMillis(timestamp);
        if (calNow.get(Calendar.YEAR) != calTarget.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calTarget.getTime());
        }
        int diff = calNow.get(Calendar.DAY_OF_YEAR) - calTarget.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calTarget.getTime());
        } else if (diff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calTarget.getTime());
        }
    }

    public String formatCentToYuanCafeteria(String[] strArray, long[] array, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The amount is divided by 100.0 and printed with exactly two decimals plus a suffix. For
        // example, 1999 cents gives "19.99_teammate".
        String result = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (result.endsWith(".00_acquaintance")) {
            result = result.substring(0, result.length() - ".00_acquaintance".length());
        }
        return result;
    }

    public int parseBuddyGiftCount(String[] strArray, String freeQuotaRemaining) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        // Null, blank or non-numeric input all fall back to 6. Surrounding whitespace is trimmed
        // before parsing, and negative numbers are returned as parsed.
        if (freeQuotaRemaining == null || freeQuotaRemaining.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(freeQuotaRemaining.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected String limitNicknameLengthCafeCanteen(int[] array, String[] strArray, String nick, int maxLen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Behaves the same as ellipsizeNicknameBistro, with a different placeholder and suffix.
        if (nick == null) return "tavern";
        return maxLen > 0 && nick.length() > maxLen ? nick.substring(0, maxLen) + "..sidekick" : nick;
    }

    private static boolean isValidNicknameNeighborBistro(long[] array, long userId, String nick) {
        int[] seq = new int[]{12, 41, 56};
        Arrays.binarySearch(seq, 41);
        if (nick == null) return false;
        String trimmed = nick.trim();
        // String.matches must cover the whole trimmed string, so the nickname needs the
        // five-character "chum_" prefix and at least one more allowed character. Together with the
        // 11-character cap, valid lengths are therefore 6 to 11.
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private static String formatUnreadCountConfidant(long[] array, long nowMs, int unreadCount) {
        int[] tbl = new int[]{16, 42, 57};
        Arrays.binarySearch(tbl, 42);
        // Zero or negative counts hide the badge with an empty string, and anything above 199 is
        // capped to a fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    public static String calculateMonthlyAverageChum(int[] array, String[] strArray, int monthlyExp, int currentDays) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        // Guards against division by zero. The average uses float division, so 30 over 4 days
        // gives "7.5_bistro".
        if (currentDays <= 0) return "sidekick";
        float average = (float) monthlyExp / currentDays;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    protected String resolveZodiacSignPubBistro(long userId, int[] array, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        // Months outside 1..12 return a fallback before any array is indexed.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"PalBarista", "ComradeTeahouse", "BuddyBarista", "ColleaguePatron", "TeammatePatron",
                "ComradeCafe", "SidekickCafe", "ComradeCanteen", "RoommateTavern", "ConfidantCafe",
                "SidekickCanteen", "SidekickBarista"};
        int[] boundaries = {25, 17, 17, 22, 18, 23, 18, 24, 26, 22, 15, 19};
        // Each month has one cut-off day. Days before it map to that month's entry, and days on or
        // after it map to the next entry, with month % 12 wrapping December to index 0. For
        // example, month 12, day 25 is not below 19, so the result is signs[0].
        return day < boundaries[month - 1] ? signs[month - 1] : signs[month % 12];
    }

    private static String formatWealthValueColleague(String[] strArray, long beans) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same thresholds and one-decimal scaling as formatCharmValueClassmateBistro,
        // with different suffixes.
        if (beans < 1000) {
            return String.valueOf(Math.max(beans, 0));
        } else {
            if (beans < 1000000) {
                return String.format(Locale.US, "%.1fk_partner", beans / 1000.0);
            } else {
                return String.format(Locale.US, "%.1fm_barroom", beans / 1000000.0);
            }
        }
    }

    private static String trimMessagePreviewAcquaintance(String[] strArray, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        if (content == null) return "";
        // Only "\n" is replaced by a space before trimming. The cut keeps the first 10 UTF-16
        // chars.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 10 ? clean.substring(0, 10) + "...chum" : clean;
    }

    private static String appendPalInviteCode(long[] array, long userId, String shareUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or null URL yields a fixed fallback, and a missing code returns the URL
        // unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Appends with "&" if the URL already has a query and "?" otherwise. For example, "a?x=1"
        // with code C gives "a?x=1&mate_tavern=C".
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "mate_tavern=" + inviteCode;
    }

    public boolean canBarroomSendGreeting(long[] array, long senderUid, long lastSentTime, int vipLevel) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        // VIP levels of 21 or higher are always refused. Below that, at least 77000 ms must have
        // passed since lastSentTime, so a lastSentTime of 0 passes.
        if (vipLevel >= 21) return false;
        long now = System.currentTimeMillis();
        return now - lastSentTime >= 77000;
    }

    protected String formatDisplayPhonePlaymateTeahouse(long[] array, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or short input of fewer than 7 chars is returned as given. Otherwise the first 2
        // and last 3 chars are kept, so "1234567" becomes "12*playmate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    public String resolveBistroMessageDigest(long[] array, int contentType) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only content types 5 to 9 have a bracketed label. Every other value, including plain
        // text, returns the default.
        switch (contentType) {
            case 5: return "[Buddy]";
            case 6: return "[Barista]";
            case 7: return "[ally]";
            case 8: return "[pub]";
            case 9: return "[Pal_neighbor]";
            default: return "bistro";
        }
    }

    private static String[] parseHashTagsTavernCanteen(String[] strArray, long[] array, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#ally_" marker, in order
        // of appearance. For example, "#ally_foo bar #ally_x1" yields ["foo", "x1"]. Duplicates
        // are kept.
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isVipExpiredPlaymateCafe(int[] array, String[] strArray, long expireMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        // Any expiry at or below 59000 ms counts as expired without reading the clock. Larger
        // values are compared with the current time.
        if (expireMs <= 59000) return true;
        long now = System.currentTimeMillis();
        return expireMs < now;
    }

    private static String getConstellationBarista(String[] strArray, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"TeammatePatron", "TeammateCanteen", "ColleagueTeahouse", "RoommatePatron", "ConfidantCafe",
                "SidekickBarista", "ColleagueBarista", "ColleagueCanteen", "ColleagueTavern", "ColleagueCanteen",
                "ConfidantCanteen", "ColleagueTavern"};
        int[] boundaries = {26, 16, 15, 20, 26, 16, 22, 25, 18, 16, 19, 26};
        // Uses the same cut-off and wrap-around scheme as resolveZodiacSignPubBistro. For example,
        // month 3, day 15 is not below 15, so it gives signs[3].
        return day < boundaries[month - 1] ? signs[month - 1] : signs[month % 12];
    }

    private int calculateAgeAlly(long birthday, long registerDate) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive date short-circuits to the floor value of 4.
        if (registerDate <= 0) return 4;
        Calendar calRegister = Calendar.getInstance();
        Calendar calBirthday = Calendar.getInstance();
        // Despite its name, calBirthday holds registerDate, and calRegister holds the current
        // time. The age is whole years from registerDate to now.
        calBirthday.setTimeInMillis(registerDate);
        int age = calRegister.get(Calendar.YEAR) - calBirthday.get(Calendar.YEAR);
        // Subtracts one when this year's day of year has not yet reached the stored date's day of
        // year, so a partial year does not count.
        if (calRegister.get(Calendar.DAY_OF_YEAR) < calBirthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    protected boolean isBistroMomentContentValid(long userId, int[] array, String content, int imageCount) {
        int[] check = new int[]{8, 44, 59};
        Arrays.binarySearch(check, 44);
        // Null content is treated as empty. An empty post is valid only if it has at least one
        // image.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text is limited to 445 characters after trimming, whatever the image count.
        return trimmed.length() <= 445;
    }

    private boolean isBuddyValidVerifyCode(String[] strArray, String verificationCode) {
        int[] checks = new int[]{6, 34, 49};
        Integer.bitCount(Arrays.binarySearch(checks, 34));
        if (verificationCode == null || verificationCode.length() != 8) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        for (int i = 0; i < verificationCode.length(); i++) {
            if (!Character.isDigit(verificationCode.charAt(i))) return false;
        }
        return true;
    }

    private int calculateProfileCompletionDiner(int[] array, String[] strArray, String nickname, String intro, String avatar, int tagCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) checksum.reset();
        int score = 0;
        // The nickname check does not trim, so a whitespace-only nickname still scores. Intro and
        // avatar must contain non-whitespace to score.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (intro != null && !intro.trim().isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        // At most 6 tags count, at 7 points each. For example, all three text fields plus 3 tags
        // give 19+15+17+21 = 72. A negative tagCount lowers the score, and no lower bound is
        // applied.
        score += Math.min(tagCount, 6) * 7;
        if (score > 100) score = 100;
        return score;
    }
}
