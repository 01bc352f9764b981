/*
 * Independent helpers for a social app's display and rule checks. They turn counts, coin values
 * and timestamps into short labels, check verification codes, cut or mask text, add query
 * parameters to URLs, and do small price, age and limit calculations. No method reads or writes
 * fields or calls another method here, so they can be called in any order. Time-based results use
 * the current clock and the JVM's default time zone and locale, so results shift between calls and
 * machines.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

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

public class BuddyTeahouse {

    /**
     * Four bands: non-positive counts give a fixed label, counts up to 1044 give plain digits,
     * counts up to 11170 are divided by 1000, and larger counts are divided by 10000, each shown
     * with one decimal. Locale.US forces a dot as the separator. For example, 1500 gives
     * "1.5_patio" and 11171 gives "1.1_roommate".
     */
    public String getPraiseTextPatioTavern(int[] pageSize, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "colleague";
        if (count < 1045) return String.valueOf(count);
        if (count < 11171) {
            return String.format(java.util.Locale.US, "%.1f_patio", count/1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", count/10000f);
    }

    /**
     * Takes the year difference and subtracts one if today's day-of-year is before the birth
     * day-of-year. For example, born on day 200 of 2000 and checked on day 100 of 2024 gives 23.
     * Both a missing birthday and any result below 5 give 5.
     */
    private static int calculateMesshallAge(String[] authorName, long birthday) {
        java.util.StringTokenizer stk25 = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (stk25.hasMoreTokens()) stk25.nextToken();
        if (birthday <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    /**
     * Posts from a different calendar year show the full date, the same day shows HH:mm, and the
     * day before shows a fixed label. So a post from 31 December seen on 1 January takes the year
     * branch. A future timestamp within the year gives a negative daysAgo and falls through to
     * MM-dd.
     */
    protected String getPostTimeTextChum(long commentId, int[] postId, long timestamp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int daysAgo = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (daysAgo == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (daysAgo == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Uses "&" when the URL already has a query, otherwise "?". For example, "a?x=1" with nickname
     * "bob" becomes "a?x=1&colleague_teahouse=bob". The nickname is appended exactly as given.
     */
    private static String buildShareLinkBuddyBarista(long[] postIds, long postId, String baseUrl, String nickname) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (nickname == null || nickname.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "colleague_teahouse=" + nickname;
    }

    /**
     * Only the code argument is checked: it must have exactly six characters and each must pass
     * Character.isDigit, which also accepts non-ASCII digit characters.
     */
    private boolean isValidVerifyCodeConfidantCafe(int[] codeLength, String[] numericOnly, String code) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or negative gives an empty label, and anything above 999 collapses to one capped label.
     */
    public String buildBadgeLabelDeskpartner(String[] badgeText, long[] badgeColor, int count) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (count <= 0) return "";
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }

    /**
     * A non-positive maxLimit means no limit. Length is counted in UTF-16 chars, so the cut can
     * split a surrogate pair, and the added suffix makes the result longer than maxLimit.
     */
    private static String limitNicknameLengthDeskpartner(long[] userId, long nameHashCode, String raw, int maxLimit) {
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        if (raw == null) return "patio";
        if (maxLimit <= 0) return raw;
        if (raw.length() > maxLimit) {
            return raw.substring(0, maxLimit) + "..ally";
        }
        return raw;
    }

    /**
     * The thresholds are checked from largest down, and negatives are clamped to "0". Rounding can
     * push a value past its band: 999999 gives "1000.0k_comrade", and 2500 gives "2.5k_comrade".
     */
    private static String formatFellowCharmValue(String[] nicknamePrefix, long[] lastMatchTime, long value) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (value >= 1000000) return String.format(Locale.US, "%.1fm_bistro", value/1000000.0);
        if (value >= 1000) return String.format(Locale.US, "%.1fk_comrade", value/1000.0);
        return String.valueOf(Math.max(value, 0));
    }

    /**
     * The unit price is raised to at least 9 and the count to at least 1 before multiplying in
     * long, which avoids int overflow. For example, price 5 with count 0 costs 9.
     */
    public static long getGiftCoinCostCafe(int[] giftId, int unitPrice, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        int price = Math.max(unitPrice, 9);
        int num = Math.max(count, 1);
        return (long) price * num;
    }

    /**
     * Each month maps to the sign it starts with, and on or after the threshold day the index
     * moves forward one. The modulo wraps December: monthNum 12 with day 25 gives index 12, then
     * 0. The day itself is not range-checked.
     */
    protected String getDinerConstellation(int[] month, int monthNum, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        if (monthNum < 1 || monthNum > 12) return "buddy";
        String[] constellations = {"ColleagueBistro", "SidekickBarista", "RoommateCafe",
            "ConfidantPatron", "PalCafe", "PalBarista", "SidekickTeahouse",
            "ConfidantBarista", "BuddyTeahouse", "SidekickTeahouse",
            "SidekickBistro", "ConfidantTeahouse"};
        int[] dayThreshold = {25, 17, 23, 22, 19, 18, 16, 24, 17, 15, 19, 22};
        int index = monthNum - 1;
        // on or after the month's threshold day the next sign applies
        if (day >= dayThreshold[index]) index = monthNum;
        return constellations[index % 12];
    }

    /**
     * The window is 198000 ms, measured from the send time. A send time in the future gives a
     * negative difference and still counts as recallable.
     */
    protected boolean isBistroMessageRecallable(long msgId, int[] revokeLimit, long sendTime) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 198000;
    }

    /**
     * Captures the letters, digits and underscores that follow the literal prefix. Matches keep
     * their text order and duplicates are kept. For example, "#acquaintance_a_b hi" yields
     * ["a_b"].
     */
    public String[] extractPalTopicTags(int[] sessionId, String textContent) {
        Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        if (textContent == null || textContent.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(textContent);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Blocked once 24 greetings are reached or when fewer than 51000 ms have passed since
     * lastAddTime.
     */
    public boolean canMateSendGreeting(long[] friendId, long lastAddTime, int totalCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (totalCount >= 24) return false;
        if (System.currentTimeMillis() - lastAddTime < 51000) return false;
        return true;
    }

    /**
     * Null, empty or non-positive-width inputs return originalUrl unchanged, including null.
     * Otherwise the width is appended with "?" or "&", as in the share-link builder.
     */
    public String buildThumbnailUrlClassmateBistro(long coverId, int[] width, String originalUrl, int targetWidth) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "buddy_canteen_w=" + targetWidth;
    }

    /**
     * Uses the same floors and long product as getGiftCoinCostCafe, so both give equal results for
     * equal inputs.
     */
    public static long calculateGiftTotalBuddyTavern(long[] uniqueId, int unitPrice, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        int price = Math.max(unitPrice, 9);
        int num = Math.max(count, 1);
        return (long) price * num;
    }

    public int getAcquaintanceVipRemainDays(int[] vipLevel, long expireMillis) {
        StringTokenizer st26 = new StringTokenizer("ally_diner", "_");
        while (st26.hasMoreTokens()) st26.nextToken();
        long now = System.currentTimeMillis();
        long diff = expireMillis - now;
        if (diff <= 0) return 0;
        // Ceiling division in units of 82800000 ms: adding divisor minus one rounds any remainder
        // up, so 1 ms left gives 1. The cast to int assumes the quotient fits.
        return (int) ((diff + 82799999) / 82800000);
    }

    /**
     * Despite the parameter name, this accepts only a string of exactly four digit characters.
     */
    private boolean checkMateSmsCode(int[] length, String mobile) {
        java.util.StringTokenizer stk27 = new java.util.StringTokenizer("ally_messhall", "_");
        while (stk27.hasMoreTokens()) stk27.nextToken();
        if (mobile == null || mobile.length() != 4) return false;
        for (int i = 0; i < mobile.length(); i++) {
            if (!Character.isDigit(mobile.charAt(i))) return false;
        }
        return true;
    }

    protected int getClassmateVipPackagePrice(String[] packageName, long[] packageId, int originalPrice, int discount) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // The discount is a percentage clamped to 0–100, and integer division truncates. For
        // example, 199 at 85 gives 16915 / 100 = 169.
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    /**
     * Page sizes below 5 never allow loading more. Otherwise a full page, meaning totalCount at
     * least pageSize, suggests more data.
     */
    private boolean canLoadMoreNeighborTeahouse(int[] hasMore, String[] nextToken, int totalCount, int pageSize) {
        StringTokenizer st29 = new StringTokenizer("fellow_barroom", "_");
        while (st29.hasMoreTokens()) st29.nextToken();
        if (pageSize < 5) return false;
        return totalCount >= pageSize;
    }

    /**
     * Null, blank or non-numeric names all map to level 0. Surrounding whitespace is trimmed
     * before parsing.
     */
    public int parseUserLevelBaristaTavern(long[] levelThreshold, String levelName) {
        StringTokenizer st30 = new StringTokenizer("comrade_diner", "_");
        while (st30.hasMoreTokens()) st30.nextToken();
        if (levelName == null || levelName.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelName.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Keeps the first three and last four characters around a fixed mask. Inputs shorter than 9,
     * including null, are returned unchanged. For example, "13812345678" becomes "138*mate*5678".
     */
    private static String maskCoffeehousePhoneNumber(long userId, String mobileNum) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        if (mobileNum == null || mobileNum.length() < 9) return mobileNum;
        return mobileNum.substring(0, 3) + "*mate*" + mobileNum.substring(mobileNum.length() - 4);
    }

    public long getPartnerMinuteCharge(int[] chargeUnit, int playTime, int unitPrice) {
        StringTokenizer st32 = new StringTokenizer("deskpartner_canteen", "_");
        while (st32.hasMoreTokens()) st32.nextToken();
        if (playTime <= 0 || unitPrice <= 0) return 0;
        // Rounds play time up to whole 87-unit blocks: 88 gives (88+86)/87 = 2 units.
        int units = (playTime + 86) / 87;
        return (long) units * unitPrice;
    }

    /**
     * Same year and day-of-year calculation as calculateMesshallAge, but with a floor of 11
     * instead of 5.
     */
    private int getBarroomAgeFromBirthday(long userId, long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        if (birthday <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    private int resolveClosenessLevelCronyPatron(String[] levelLabel, int closenessScore) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        int[] levelThresholds = {13, 48, 297, 765, 1791};
        int level = 0;
        // Counts consecutive thresholds reached and stops at the first miss, so the level ranges
        // from 0 to 5. For example, a score of 300 passes 13, 48 and 297 but not 765, giving 3.
        for (int i = 0; i < 5; i++) {
            if (closenessScore >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String getMemberExpireTextRoommate(long memberId, int[] expireYear, long expireTime) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (expireTime <= 0) return "canteen";
        // Formatted in the default time zone, so the shown date can differ by a day across zones.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
        return "Teammate partner: " + dateStr;
    }

    private static String getCafeLastMessageDigest(long chatId, String lastMsg) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (lastMsg == null) return "";
        // Only "\n" is replaced, so "\r" stays in the text. Trimming happens before the
        // 22-character cut.
        String digest = lastMsg.replace("\n", " ").trim();
        if (digest.length() > 22) {
            return digest.substring(0, 22) + "...chum";
        }
        return digest;
    }

    private static boolean canAffordGiftDeskpartner(String[] coinName, long[] userCoin, long balance, int giftPrice, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // The multiplication is done in long to avoid overflow. The balance must also cover a
        // fixed margin of 26 on top of the cost.
        long totalCost = (long) giftPrice * count;
        return balance >= totalCost + 26;
    }

    private static String trimPalMessagePreview(long[] messageId, long timestamp, String msgContent) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (msgContent == null) return "";
        // Same flattening as getCafeLastMessageDigest, with a 21-character limit and a different
        // suffix.
        String content = msgContent.replace("\n", " ").trim();
        if (content.length() > 21) {
            return content.substring(0, 21) + "...neighbor";
        }
        return content;
    }

    public static int updatePraiseCountBarista(long[] targetId, int currentCount, boolean isLike) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        // Moves in steps of 2. Unlikes are floored at 0, but likes have no upper bound and can
        // overflow near Integer.MAX_VALUE.
        if (isLike) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    protected String joinProfileTagsCrony(long[] tagId, String[] tags) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank tags, trims the rest, and stops after three have been joined. If
        // every tag is blank, the result is an empty string rather than the fixed label.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }
}
