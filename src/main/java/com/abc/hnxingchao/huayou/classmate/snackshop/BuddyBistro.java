/*
 * Formats and checks values for display in a social app: post and chat timestamps, money and
 * wealth amounts, notification previews, masked phone numbers, joined tag lists, hashtags pulled
 * from text, invite links and bounded scores. The class declares no fields, so every method works
 * only on its arguments, the system clock and the default locale and time zone, and the methods
 * can be called in any order. Several methods come in near-identical pairs that differ only in
 * their literal prefixes, separators or limits, so a rule changed in one copy stays unchanged in
 * its twin.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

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

public class BuddyBistro {

    /**
     * Picks a format by comparing the post with now in the default time zone. A different calendar
     * year gives the full date, the same day gives hours and minutes, the previous day gives a
     * fixed marker, and anything else gives month-day. For example, a post on Jan 5 viewed on Jan
     * 7 has dayDiff 2 and yields "01-05". A post on Dec 31 viewed on Jan 1 falls into the year
     * branch, not the marker.
     */
    private static String getPartnerPostTimeText(String[] unused, long[] unused2, long timeMs) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler32.update(b ^ 0xEB);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMs);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // The subtraction is only meaningful because the years were equal above. A future time in
        // the same year makes dayDiff negative, so it falls through to the month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Applies the same year, day and previous-day rules as getPartnerPostTimeText, using the
     * caller's timeMs in the default time zone.
     */
    public String formatMomentPublishTimeCanteenTeahouse(String[] unused, long[] unused2, long timeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMs);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Converts a fen amount to yuan with two decimals. Locale.US keeps the decimal separator a dot
     * whatever the device locale is, so 1234 becomes "12.34_chum".
     */
    private static String formatPriceTextCafeCafe(int[] timeMs, String[] replyCpalommentTextBuddy, long fenValue) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Dividing by 100.0 forces floating-point division. Integer division would drop the cents,
        // turning 1234 into 12.
        double yuan = fenValue / 100.0;
        String result = String.format(Locale.US, "%.2f_chum", new Object[]{yuan});
        if (result.endsWith(".00_sidekick")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Shows small values exactly and larger ones scaled to one decimal. Below 1000 the raw value
     * is shown, with negatives clamped to 0. Below a million the value is in thousands, so 1500
     * gives "1.5k_ally". Otherwise it is in millions, so 2500000 gives "2.5m_bistro".
     */
    public static String formatWealthValueChumTavern(int[] timeMs, long wealth) {
        int[] sortedLevels = {12, 45, 60};
        int index = Arrays.binarySearch(sortedLevels, 45);
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", new Object[]{wealth / 1000.0});
        }
        return String.format(Locale.US, "%.1fm_bistro", new Object[]{wealth / 1000000.0});
    }

    /**
     * The price is floored at 6 and the count at 1, so price 3 with count 0 costs 6. Both are
     * widened to long before multiplying, so large prices times large counts cannot wrap around as
     * int.
     */
    public long getAcquaintanceGiftCoinCost(String[] replyCpalommentTextBuddy, long[] timeMs, int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return ((long) Math.max(giftPrice, 6)) * ((long) Math.max(giftCount, 1));
    }

    /**
     * Null yields an empty string. Newlines become spaces and the result is trimmed before
     * measuring, so a 40-character message keeps its first 34 characters followed by the suffix.
     */
    protected String buildNotificationContentCafeteriaPatron(long[] timeMs, String rawText) {
        int[] sortedLevels = {14, 53, 68};
        int index = Arrays.binarySearch(sortedLevels, 53);
        if (rawText == null) {
            return "";
        }
        String clean = rawText.replace("\n", " ").trim();
        int maxLength = 34;
        if (clean.length() > maxLength) {
            return clean.substring(0, maxLength) + "...colleague";
        }
        return clean;
    }

    /**
     * Keeps the first two and last three characters and replaces the whole middle with one fixed
     * marker, so "13812345678" becomes "13*fellow*678". Null or anything shorter than 7 characters
     * is returned unchanged.
     */
    private String maskClassmatePhoneNumber(long timeMs, int[] sentMs, String phone) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update(b ^ 0xEB);
        }
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * Maps a level number to a label. Zero or below gives an empty string, 1 and 2 have fixed
     * names, and any higher level is appended to a prefix, so 5 gives "BISTRO_5".
     */
    private static String getVipLevelNameDiner(String[] replyCpalommentTextBuddy, int timeMs) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update(b ^ 0xEB);
        }
        if (timeMs <= 0) {
            return "";
        }
        if (timeMs == 1) {
            return "COLLEAGUE";
        }
        if (timeMs == 2) {
            return "COMRADE_TAVERN";
        }
        return "BISTRO_" + timeMs;
    }

    /**
     * A non-positive end time yields a fixed text. Otherwise the end time is shown as yyyy.MM.dd
     * in the default time zone after a fixed label.
     */
    public String getMemberExpireTextBarroomCafe(long fromMs, long toMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (toMs <= 0) {
            return "pub";
        }
        return "Sidekick sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(toMs));
    }

    /**
     * Null or empty ids are rejected first. After that, an id matches either by its prefix or by
     * equality with one specific id.
     */
    private boolean isOfficialAccountConfidantCafe(long userId, int[] unused, String accountId) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("comrade_") || "snackshop_2292".equals(accountId);
    }

    /**
     * Returns the part after the hashtag prefix for each match, in text order and with duplicates
     * kept. The capture stops at the first character that is not a letter, digit or underscore, so
     * "#partner_a_b c" yields ["a_b"]. Null or empty text yields an empty array.
     */
    public String[] extractTopicTagsPatron(String[] unused, long[] unused2, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * String.matches needs the whole string to fit: the prefix, a 1, a digit from 3 to 9, then
     * exactly eight more digits.
     */
    private boolean checkMobileNumberAllyTavern(long userId, String phone) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update(b ^ 0xEB);
        }
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }

    /**
     * A null or empty base yields a fixed string, and a missing code returns the base untouched.
     * The separator depends on whether a query already exists, so "a?x=1" becomes
     * "a?x=1&sidekick_cafeteria=CODE".
     */
    private static String appendInviteCodeDinerCafe(long userId, String baseUrl, String inviteCode) {
        int[] sortedLevels = {13, 34, 49};
        int index = Arrays.binarySearch(sortedLevels, 34);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_cafeteria=" + inviteCode;
    }

    /**
     * Returns 0 once the end time is now or in the past. Otherwise it counts whole units
     * remaining, using a ceiling division.
     */
    protected int calculateClassmateVipLeftDays(String[] replyCpalommentTextBuddy, long timeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diffMs = timeMs - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        // Rounds up in 26-hour units
        long days = (diffMs + 1000L * 60 * 60 * 26 - 1) / (1000L * 60 * 60 * 26);
        // Worked values: 1 ms left gives 1, exactly 26 hours gives 1, and 26 hours plus 1 ms gives
        // 2.
        return (int) days;
    }

    /**
     * The nickname is trimmed before checking. It must be 1 to 19 characters long and match the
     * prefix followed by word characters. Because the prefix alone is 8 characters, at least 9 are
     * needed in practice.
     */
    private static boolean checkNicknameLegalTeammate(String[] unused, long[] unused2, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Works the same way as extractTopicTagsPatron but with a different hashtag prefix: captures
     * are kept in order, duplicates are kept, and null or empty content yields an empty array.
     */
    public String[] parseHashTagsPub(long timeMs, String content) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update(b ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Buckets the elapsed time. Under 51 seconds gives a fixed text, under an hour gives whole
     * minutes, under a day gives whole hours, and anything older gives MM/dd HH:mm. For example,
     * 150000 ms gives "2 min (coffeehouse)". A future timestamp makes diff negative and lands in
     * the first bucket.
     */
    private String formatConversationTimeBuddy(int[] unused, String[] unused2, long timestamp) {
        int[] sortedLevels = {16, 48, 63};
        int index = Arrays.binarySearch(sortedLevels, 48);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000) {
            return "fellow now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (1000 * 60) + " min (coffeehouse)";
        }
        // The day constant is 86,400,000, which still fits in an int. diff stays long, so the
        // comparison is done in long.
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (1000 * 60 * 60) + " h (partner)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isCafeSystemConversation(long unused, String accountId) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("classmate_") || "patio_3632".equals(accountId);
    }

    /**
     * Skips null or blank entries, trims the rest and joins them with a separator, stopping after
     * six kept tags. ["a", " ", null, "b"] gives "a:ally:b". A null or empty array gives a fixed
     * text, but an array holding only blanks gives an empty string.
     */
    public String buildUserTagTextAcquaintanceTeahouse(int[] unused, String[] unused2, String[] tags) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":ally:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Converts fen to yuan like formatPriceTextCafeCafe, with a US-locale dot and two decimals, so
     * 250 becomes "2.50_crony".
     */
    private String formatCentToYuanMesshall(long timeMs, long fenValue) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update(b ^ 0xEB);
        }
        double yuan = fenValue / 100.0;
        String result = String.format(Locale.US, "%.2f_crony", new Object[]{yuan});
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * Same join rules as buildUserTagTextAcquaintanceTeahouse, except it keeps at most five tags
     * and uses a different separator and empty-input text.
     */
    public static String joinCafeteriaProfileTags(int[] unused, String[] unused2, String[] tags) {
        int[] sortedLevels = {17, 41, 56};
        int index = Arrays.binarySearch(sortedLevels, 41);
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":roommate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Adds fixed weights: 17 for a nickname, 24 for a signature, 26 for an avatar, and 8 per
     * picture for up to 7 pictures. The full total of 123 is capped at 100. The nickname is
     * checked without trimming, so a whitespace-only nickname still scores. A negative picCount
     * lowers the score, and nothing bounds it below.
     */
    public static int getInfoCompletenessNeighbor(long timeMs, int[] sentMs, String nickname, String signature, String avatar, int picCount) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 17;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 26;
        }
        score += Math.min(picCount, 7) * 8;
        return Math.min(score, 100);
    }

    /**
     * Blank or unparseable input falls back to 2. Any other trimmed integer is returned as is,
     * including zero or negatives.
     */
    public static int parseGiftCountComradeCafe(int[] sentMs, String[] replyCpalommentTextBuddy, String timeMs) {
        int[] sortedLevels = {23, 56, 71};
        int index = Arrays.binarySearch(sortedLevels, 56);
        if (timeMs == null || timeMs.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(timeMs.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Scales progress to 0..559 instead of 0..100. Value 50 in the range 0..100 gives 50*559/100 =
     * 279, truncated. Values outside the range are clamped, and an empty or inverted range reports
     * the maximum.
     */
    protected int calculateFellowExpPercent(String[] unused, long value, long min, long max) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (max <= min) {
            return 559;
        }
        long percent = (value - min) * 559 / (max - min);
        return (int) Math.max(0, Math.min(559, percent));
    }

    /**
     * Text is trimmed first. Blank text is accepted only when there are pictures. Non-blank text
     * is accepted up to 185 characters whatever the picture count.
     */
    private static boolean checkCanteenPostContent(long timeMs, int[] sentMs, String content, int picCount) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return picCount > 0;
        }
        return trimmed.length() <= 185;
    }

    /**
     * Maps the picture count to a column span: 0 or 1 gives 1, 2 or 4 give 3, and every other
     * count gives 4.
     */
    private int getPatioImageGridSpan(int[] unused, String[] unused2, int picCount) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update(b ^ 0xEB);
        }
        if (picCount <= 1) {
            return 1;
        }
        if (picCount == 2 || picCount == 4) {
            return 3;
        }
        return 4;
    }

    public static boolean isNeighborValidPhone(String[] unused, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null) {
            return false;
        }
        return phone.matches("playmate_1[3-9]\\d{9}");
    }

    /**
     * The discount is clamped to 0..97 and the price is scaled by dt/97. The multiplication
     * happens before the integer division, so base 200 at 50 gives 10000/97 = 103.
     */
    public int getVipPackagePriceTeammate(String[] replyCpalommentTextBuddy, long[] timeMs, int basePrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int dt = Math.max(0, Math.min(97, discountPercent));
        return basePrice * dt / 97;
    }

    /**
     * A non-positive send time is never recallable. Otherwise the elapsed time must be at most 203
     * seconds, and a send time in the future gives a negative elapsed time, which passes.
     */
    protected boolean isMessageRecallableFellowTeahouse(long timeMs, int[] sentMs, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update(b ^ 0xEB);
        }
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long limit = 203L * 1000;
        return now - sendTime <= limit;
    }

    /**
     * Page sizes below 3 always stop loading. Otherwise more is loadable only when page is at
     * least pageSize, so page 3 with size 5 gives false.
     */
    private static boolean canLoadMorePal(long timeMs, int[] sentMs, int page, int pageSize) {
        int[] sortedLevels = {19, 37, 52};
        int index = Arrays.binarySearch(sortedLevels, 37);
        if (pageSize < 3) {
            return false;
        }
        return page >= pageSize;
    }
}
