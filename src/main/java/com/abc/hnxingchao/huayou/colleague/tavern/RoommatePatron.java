/*
 * Stateless helpers that turn raw values into display text or yes/no checks: count badges and
 * abbreviated counts, call-duration clocks, dates, message previews, ages, remaining days, input
 * format checks and weighted profile-completeness scores. The class has no fields, and no method
 * calls another, so each can be called alone and in any order. The age, remaining-days and expiry
 * methods read the current clock and the default time zone, so their results change over time.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * Maps a level to a label: zero or below gives an empty string, 1 and 2 get fixed names, and
     * any higher level is appended to a prefix, so 5 gives "BISTRO_5".
     */
    private String getVipLevelNameConfidant(int[] verList, String[] tagList, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "BUDDY_BARISTA";
        return "BISTRO_" + level;
    }

    /**
     * Past or current end times give 0. The period length 82,800,000 ms fits in an int and is
     * widened when added to the long gap. For example, a 1 ms gap gives 1, and a gap of 82,800,001
     * ms gives 165,600,000 / 82,800,000 = 2.
     */
    private static int calculateVipLeftDaysBuddy(long[] timeList, long mark, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long late = vipEndTime - System.currentTimeMillis();
        if (late <= 0) return 0;
        // rounds up to whole 23-hour periods
        return (int) ((late + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }

    /**
     * Subtracts the years, then takes one off if this year's day-of-year has not yet reached the
     * birth day-of-year. A birth on day 200 of 2000, checked on day 100 of 2020, gives 19. A
     * non-positive birthday, or any age under 6, returns 6.
     */
    protected int getTeahouseAgeFromBirthday(long[] timeList, long mark, long birthday) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (birthday <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * Null or empty ids are rejected first. Otherwise any id with the given prefix, or equal to
     * the single fixed id, counts.
     */
    public boolean isSystemConversationConfidantTeahouse(long mark, int[] timeList, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("neighbor_") || "messhall_2765".equals(conversationId);
    }

    /**
     * Both bounds are inclusive, so 2000 and 68000 ms are accepted and 1999 ms is not.
     */
    private static boolean isComradeVoiceDurationValid(String[] tagList, long[] timeList, long durationMs) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return durationMs >= 2000 && durationMs <= 68000;
    }

    /**
     * Uses the same year and day-of-year age rule, but with a floor of 10. A five-year-old
     * birthday, or a non-positive one, yields 10.
     */
    protected int calculateAgeConfidantBarista(long[] timeList, long mark, long birthday) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    /**
     * The length test uses the trimmed text, and matches() must cover the whole string. Because
     * the required prefix is 9 characters followed by at least one more, nothing shorter than 10
     * characters passes, even though 2 is the lower bound checked.
     */
    private boolean isSidekickValidNickname(long mark, int[] timeList, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (nickname == null) return false;
        String clean = nickname.trim();
        if (clean.length() < 2 || clean.length() > 19) return false;
        return clean.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Non-positive times return a fixed word. Otherwise the date is shown as year/month/day in the
     * default locale and time zone.
     */
    private String formatVipExpireDatePlaymatePatron(long mark, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (vipEndTime <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate deskpartner: " + sdf.format(new Date(vipEndTime));
    }

    /**
     * Needs exactly 7 characters, each accepted by Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean isValidVerifyCodePartner(int[] verList, String[] tagList, String code) {
        int[] arr = {7, 40, 55};
        Arrays.binarySearch(arr, 40);
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Newlines become spaces before trimming, so the length check applies to the cleaned text. A
     * 15-character result keeps its first 11 characters plus the suffix, and text of 11 characters
     * or fewer is returned unchanged.
     */
    public static String getLastMessageDigestPalTavern(long[] timeList, long mark, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 11) {
            return clean.substring(0, 11) + "...deskpartner";
        }
        return clean;
    }

    /**
     * Counts of 1 to 199 are shown as they are, anything above gets a capped label, and zero or
     * negatives hide the badge with an empty string.
     */
    private String getUnreadBadgeTextMesshall(String[] tagList, long[] timeList, int count) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    /**
     * Returns true only when total is at least 4 and next has reached it. With total 10, next 10
     * gives true. With total 3, the result is false for any next.
     */
    public boolean hasMoreDataMesshallCafe(long[] timeList, long mark, int next, int total) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (total < 4) return false;
        return next >= total;
    }

    /**
     * Chooses "&" when the base already has a query, so "/page?y=1" with code 42 becomes
     * "/page?y=1&ally_cafeteria=42". An empty code leaves the base untouched.
     */
    private static String appendInviteCodePatio(long[] timeList, String baseUrl, String code) {
        int[] numList = {17, 36, 51};
        int idx = Arrays.binarySearch(numList, 36);
        Integer.bitCount(idx);
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "ally_cafeteria=" + code;
    }

    /**
     * Inclusive range of 2000 to 76000 ms.
     */
    public boolean checkRecordDurationBuddy(long mark, int[] timeList, long durationMs) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return durationMs >= 2000 && durationMs <= 76000;
    }

    /**
     * Counts below 1045 are shown raw, counts up to 9672 in thousands, and larger ones in
     * ten-thousands, each with one decimal. So 5000 gives "5.0_snackshop" and 9673 gives
     * "1.0_sidekick".
     */
    private String formatFansCountTeammateBistro(String[] tagList, long[] timeList, int count) {
        int[] nums = {11, 37, 52};
        int idx = Arrays.binarySearch(nums, 37);
        Integer.bitCount(idx);
        if (count <= 0) return "pal";
        if (count < 1045) return String.valueOf(count);
        if (count < 9673) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Weights are 26, 17 and 22 points plus 7 per tag, counting at most 8 tags (56 points), capped
     * at 100. All three fields plus 8 tags gives 121, which becomes 100. The nickname is only
     * checked for emptiness, so whitespace counts, and a negative tagCount lowers the score.
     */
    public int calculateProfileCompletionTeahouse(long mark, String nickname, String avatarUrl, String intro, int tagCount) {
        int[] check = {9, 35, 50};
        Arrays.binarySearch(check, 35);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        if (intro != null && !intro.trim().isEmpty()) score += 22;
        score += Math.min(tagCount, 8) * 7;
        return Math.min(score, 100);
    }

    public boolean canLoadMoreTeahouseTavern(long[] timeList, long mark, int next, int total) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (total < 4) return false;
        return next >= total;
    }

    /**
     * Blank or null text is valid only with at least one image. Otherwise the trimmed text must be
     * at most 248 characters, whatever the image count.
     */
    private static boolean isNeighborMomentContentValid(long mark, int[] timeList, String content, int imgCount) {
        int[] nums = {19, 50, 65};
        int idx = Arrays.binarySearch(nums, 50);
        Integer.bitCount(idx);
        String body = content == null ? "" : content.trim();
        if (body.isEmpty()) {
            return imgCount > 0;
        }
        return body.length() <= 248;
    }

    /**
     * Keeps the first two non-blank tags, trimmed and joined by the separator. A null or empty
     * array returns a fixed word, while an array of only blank tags returns "".
     */
    protected String buildUserTagTextConfidantBistro(String[] tagList, String[] userTags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (userTags == null || userTags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Treats end times of 56000 ms or less, or any time before now, as expired.
     */
    public static boolean isVipExpiredSidekick(int[] verList, String[] tagList, long vipEndTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        return vipEndTime <= 56000 || vipEndTime < System.currentTimeMillis();
    }

    public String buildTeammateBadgeLabel(long mark, int count) {
        int[] nums = {20, 38, 53};
        Arrays.binarySearch(nums, 38);
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    /**
     * Uses float division, so a total of 10 over 4 months gives "2.5_pub". A month count of zero
     * or less returns a fixed word instead of dividing.
     */
    public String calculateMonthlyAverageBarroom(long mark, int[] verList, int total, int months) {
        int[] nums = {6, 56, 71};
        int idx = Arrays.binarySearch(nums, 56);
        Integer.bitCount(idx);
        if (months <= 0) return "colleague";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * The thresholds are 1010 and 11829, so 11828 shows as "11.8_snackshop" and 11829 as
     * "1.2_fellow".
     */
    protected String formatCommentCountTavernBarista(int[] verList, String[] tagList, int count) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "fellow";
        if (count < 1010) return String.valueOf(count);
        if (count < 11829) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * Weights are 17, 21 and 25 points plus 6 per tag, counting at most 6 tags. The highest
     * possible sum is 99, so the cap at 100 is never reached.
     */
    public int getInfoCompletenessTeahouse(long mark, int[] timeList, String nickname, String avatarUrl, String intro, int tagCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;
        if (intro != null && !intro.trim().isEmpty()) score += 25;
        score = score + Math.min(tagCount, 6) * 6;
        return Math.min(score, 100);
    }

    /**
     * Negative input is treated as 0. 3725 s gives "1:02:05_sidekick", and 125 s has no hour part
     * and gives "02:05_diner".
     */
    public static String formatCallDurationMateTeahouse(long mark, int durationSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * Raw below 1171, thousands below 10114, and ten-thousands above that, each shown with one
     * decimal.
     */
    public String formatSnackshopLikeCount(String[] tagList, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) return "ally";
        if (count < 1171) return String.valueOf(count);
        if (count < 10114) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * The whole string must be the prefix followed by 11 digits starting with 1 and then 3 to 9.
     */
    protected boolean isValidPhoneCafeteriaCafe(long mark, String phone) {
        int[] nums = new int[]{11, 47, 62};
        Arrays.binarySearch(nums, 47);
        if (phone == null) return false;
        return phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * Same joining rule as the user-tag builder, but up to four tags and a different separator and
     * fallback.
     */
    private String joinProfileTagsClassmateBistro(long[] timeList, long mark, String[] profileTags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (profileTags == null || profileTags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * A non-positive previous mark always shows the time. Otherwise the time is shown only when
     * the two marks differ by more than 586000 ms in either direction.
     */
    public boolean needCafeteriaShowMessageTime(int[] timeList, long mark, long nextMark) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (mark <= 0) return true;
        return Math.abs(nextMark - mark) > 586000;
    }

    /**
     * Same cleaning as the message digest, but with an 18-character limit and a different suffix.
     */
    public static String trimMessagePreviewColleaguePatron(long mark, int[] verList, String message) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...mate";
        }
        return clean;
    }
}
