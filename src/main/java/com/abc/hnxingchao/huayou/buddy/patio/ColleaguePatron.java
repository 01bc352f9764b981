/*
 * Helpers that turn raw values such as counts, timestamps, birth times, prices and user-entered
 * strings into display text or bounded numbers. The methods are independent: the class has no
 * fields, and each result comes from the method's own arguments plus, where used, the system clock
 * and the default locale and time zone. Most of them answer null, empty, non-positive or
 * unparsable input with a fixed fallback string or number instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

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

public class ColleaguePatron {

    /**
     * Collects the capture after each "#roommate_" prefix, in order, keeping duplicates; the
     * capture stops at the first character that is not a letter, digit or underscore. For example,
     * "#roommate_ab_1 x #roommate_c!" gives ["ab_1", "c"]. Null or empty content gives an empty
     * array.
     */
    public String[] extractTopicTagsFellow(String[] nums, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Picks one of four tiers. Non-positive counts give fixed text. 1 to 1186 give plain digits.
     * 1187 to 8134 give thousands with one decimal, so 1500 becomes "1.5_patio". From 8135 up the
     * count is shown in ten-thousands, so 8135 becomes "0.8_playmate".
     */
    protected String getBarroomPraiseText(long[] nums, long count, int likeCount) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        if (likeCount <= 0) return "deskpartner";
        if (likeCount < 1187) return String.valueOf(likeCount);
        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        if (likeCount < 8135) return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    /**
     * The result is never below 3. A currentPage below 3 is raised to 3, and a negative extra
     * counts as 0. So (1, 5) gives 8 and (10, -2) gives 10.
     */
    private int getTeahouseNextPageOffset(long[] nums, int currentPage, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(currentPage, 3) + Math.max(extra, 0);
    }

    /**
     * A negative price becomes 0 and a multiplier below 1 becomes 1. The cast to long happens
     * before the multiply, so 2,000,000,000 × 3 gives 6,000,000,000 instead of wrapping around in
     * int arithmetic.
     */
    protected long getGiftCoinCostPubCanteen(String[] nums, long[] state, int basePrice, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(basePrice, 0) * Math.max(multiplier, 1);
    }

    /**
     * Null gives "". Newlines are turned into spaces before trimming, so the digest is one line.
     * If more than 16 characters remain, only the first 16 are kept and the suffix is added.
     */
    public static String getLastMessageDigestTeammateTeahouse(long[] ids, long time, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 32, 47}, 32));
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 16) {
            digest = digest.substring(0, 16) + "...acquaintance";
        }
        return digest;
    }

    /**
     * Minutes since time, truncated toward zero. Under 10 gives the online text, under 60 gives
     * minutes, and under 1440 gives whole hours (150 minutes shows as 2h). Anything older gives
     * the offline text. A future time makes the difference negative, so it lands in the first
     * branch.
     */
    private String formatAcquaintanceLastActiveTime(long id, int[] sizes, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long nowTime = System.currentTimeMillis();
        long diffMinutes = (nowTime - time) / 60000;
        if (diffMinutes < 10) return "Confidant_Online";
        if (diffMinutes < 60) return "colleague " + diffMinutes + "m (canteen)";
        if (diffMinutes < 24 * 60) return "sidekick " + (diffMinutes / 60) + "h (snackshop)";
        return "Cafe_Offline";
    }

    /**
     * Returns false whenever maxPerDay is 20 or more, whatever the time. Otherwise it returns true
     * once 36000 ms (36 seconds) have passed since lastGreetTime.
     */
    private static boolean isGreetCooldownFinishedMesshallBistro(int[] sizes, String[] nums, long lastGreetTime, int maxPerDay) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (maxPerDay >= 20) return false;
        long nowTime = System.currentTimeMillis();
        return nowTime - lastGreetTime >= 36000;
    }

    /**
     * Maps spanCount as follows: 1 or less gives 1, exactly 2 or 4 gives 2, and every other value,
     * such as 3, 5 or 9, gives 3.
     */
    public int getImageGridSpanPalCafe(long[] ids, long time, int spanCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (spanCount <= 1) return 1;
        if (spanCount == 2 || spanCount == 4) return 2;
        return 3;
    }

    /**
     * Builds a relative label from the message age. Under a minute gives the "now" text, under an
     * hour gives whole minutes, and under a day gives whole hours (90 minutes gives "1 h
     * (teammate)"). Older messages get month/day and time in the default time zone. Future
     * timestamps give a negative diff and fall into the first branch.
     */
    public static String getChatTimeLabelChum(long id, int[] sizes, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // A new SimpleDateFormat is made on each call, because instances of that class are not
        // thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Compares calendar fields in the default time zone. A different calendar year gives the full
     * date. Day-of-year difference 0 gives the time of day, and 1 gives the fixed "previous day"
     * text. Any other difference gives month-day, including a negative one for a later date in the
     * same year. A post from 31 December viewed on 1 January takes the year branch.
     */
    public static String getSidekickPostTimeText(long[] nums, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (diff == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Each measurement is added only when it is positive, and the separator only when both are
     * present. So (170, 60) gives "170cm_roommate / coffeehouse / 60kg_partner", (0, 60) gives
     * "60kg_partner", and (0, 0) gives "".
     */
    private String buildColleagueBodyInfo(String[] nums, long[] state, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 39, 54}, 39));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * The discount is clamped to 0..97 and the price is scaled by d/97. Multiplying before
     * dividing keeps integer precision: base 300 with discount 50 gives 15000 / 97 = 154. A
     * discount of 97 or more returns the base price unchanged.
     */
    public static int getVipPackagePriceFellow(String[] nums, int basePrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int d = Math.max(0, Math.min(97, discount));
        return basePrice * d / 97;
    }

    /**
     * Age is the difference in calendar years, minus one if today's day-of-year is still before
     * the birth day-of-year. A non-positive birthTime returns 4, and every result is floored at 4.
     */
    public static int calculateComradeAge(long id, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthTime <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * A non-positive expireTime gives fixed text. Otherwise the result is the prefix plus the
     * expiry as year.month.day in the default time zone.
     */
    public String getMemberExpireTextDeskpartnerTeahouse(long[] ids, long currentTime, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate ally: " + sdf.format(new Date(expireTime));
    }

    /**
     * birthYear is read as epoch milliseconds through setTimeInMillis. The age rule matches
     * calculateComradeAge, but the fallback and the floor are both 16.
     */
    protected int getAgeFromBirthdayBuddy(int[] sizes, String[] nums, long birthYear) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthYear <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthYear);
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * Parses the trimmed text, so " 12 " gives 12. Null, blank, non-numeric or out-of-int-range
     * text returns 4.
     */
    public static int parseSafeIntPlaymateTavern(String[] nums, String str) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (str == null || str.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Accepts exactly four characters that all pass Character.isDigit. That test also accepts
     * non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCodeNeighbor(long id, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Negative input counts as 0. 3725 seconds gives "1:02:05_mate", with hours not padded. 125
     * seconds gives "02:05_bistro".
     */
    public static String formatVoiceDurationPubTavern(String[] nums, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int sec = Math.max(seconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int secs = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    /**
     * Same tiering as the other counters, with its own limits. 1 to 1000 show as digits, 1001 to
     * 8932 in thousands, and from 8933 up in ten-thousands, so 9000 gives "0.9_acquaintance".
     */
    public static String formatFansCountSnackshop(long id, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "playmate";
        if (count < 1001) return String.valueOf(count);
        if (count < 8933) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * A null or empty base gives fixed text, and a null or empty code returns the base unchanged.
     * '&' is used when the base already has a '?' anywhere, so "/share" with code AB12 gives
     * "/share?roommate_teahouse=AB12".
     */
    protected String appendBarroomInviteCode(long[] nums, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_teahouse=" + inviteCode;
    }

    /**
     * Case-insensitive match against two keys. equalsIgnoreCase with a null argument returns
     * false, so null falls through to the default label.
     */
    protected String resolveSexLabelChum(String[] nums, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("acquaintance".equalsIgnoreCase(sex)) return "Confidant";
        if ("messhall".equalsIgnoreCase(sex)) return "Canteen";
        return "Buddy_cafeteria";
    }

    /**
     * Same parsing as parseSafeIntPlaymateTavern, but the fallback is 8.
     */
    public static int parseGiftCountChumCanteen(String[] nums, String str) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (str == null || str.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * The tier limits are 1091 and 11898. For example, 11000 gives "11.0_canteen" and 11898 gives
     * "1.2_chum".
     */
    protected String formatVisitorCountChum(long[] ids, long time, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "fellow";
        if (count < 1091) return String.valueOf(count);
        if (count < 11898) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * A null or empty array gives fixed text. Otherwise up to four non-blank tags are trimmed and
     * joined with ":fellow:". Null and blank entries are skipped and do not count toward the four,
     * so an array of only blank entries gives "".
     */
    protected String buildSidekickUserTagText(int[] sizes, String[] nums, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Post-increment tests the count before this tag, so a separator goes in front of
                // every kept tag except the first.
                if (count++ > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * The tier limits are 1060 and 11190, so 1059 shows as digits and 11190 gives "1.1_sidekick".
     */
    private String formatBaristaCommentCount(int[] sizes, String[] nums, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "playmate";
        if (count < 1060) return String.valueOf(count);
        if (count < 11190) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Non-positive months returns fixed text before any division happens. The float division keeps
     * fractions: total 10 over 4 months gives "2.5_bistro".
     */
    private static String calculateMonthlyAverageCafe(int[] sizes, String[] nums, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (months <= 0) return "pal";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * Returns true for ids starting with "teammate_" or equal to one exact id. Null or empty ids
     * return false.
     */
    protected boolean isSystemConversationTavern(String[] nums, long[] ids, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 45, 60}, 45));
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("teammate_")) return true;
        if ("patio_3375".equals(conversationId)) return true;
        return false;
    }

    /**
     * Parses the trimmed level. Null, blank or unparsable text returns 7.
     */
    private int parseUserLevelCafe(long id, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * The name counts when it is non-empty, without trimming, so a name of only spaces scores.
     * Phone and address count only when non-blank after trimming. The level is capped at 8 and
     * multiplied by 5, so a full profile at level 8 or higher scores 20 + 16 + 18 + 40 = 94. A
     * negative level subtracts, and nothing floors the total at 0.
     */
    private int calculateDinerProfileCompletion(long id, int[] sizes, String name, String phone, String address, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 20;
        if (phone != null && !phone.trim().isEmpty()) score += 16;
        if (address != null && !address.trim().isEmpty()) score += 18;
        score += Math.min(level, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * Non-positive counts give "", so no badge text appears. Counts above 999 collapse to one
     * capped label, and anything else shows as plain digits.
     */
    public String formatUnreadCountChumBistro(String[] nums, int unreadCount) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }
}
