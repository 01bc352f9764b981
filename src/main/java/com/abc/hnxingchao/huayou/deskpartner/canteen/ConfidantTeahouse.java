/*
 * Stateless helpers that classify tag strings, check balances, cooldowns and expiry times, format
 * counts, money, phone numbers and time labels, and append query parameters to URLs. There are no
 * fields, so the methods share no state and can be called in any order. Each result comes from the
 * arguments alone, except the time checks, which also read System.currentTimeMillis(). Those
 * time-based results can therefore change between two calls with the same arguments.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    /**
     * A null or empty tag gives false. Any other tag gives true only when it starts with "mate_"
     * or equals "barroom_5298" exactly. For example, "mate_x" gives true and "Mate_x" gives false.
     */
    protected boolean isOfficialAccountMesshallTavern(String[] names, long[] counts, String tag) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 48, 63}, 48));
        boolean matched = false;
        if (tag != null && !tag.isEmpty()) {
            if (!tag.startsWith("mate_") && !"barroom_5298".equals(tag)) {
                return false;
            }
            matched = true;
        }
        return matched;
    }

    /**
     * Levels 0 and below give an empty string, and levels 1 and 2 have fixed names. Every higher
     * level gets its number appended, so level 3 gives "TAVERN_3".
     */
    protected String resolvePlaymateVipBadge(long[] counts, long total, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "TEAMMATE_BISTRO";
        }
        return "TAVERN_" + level;
    }

    /**
     * The price is cast to long before the multiply, so a large price times quantity cannot
     * overflow int. The fixed 27 is added on top: price 100 and quantity 3 need a balance of at
     * least 327.
     */
    public static boolean isBalanceEnoughCafeteria(long[] counts, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= (long) price * quantity + 27L;
    }

    /**
     * A sentTime of zero or below always gives false. A sentTime in the future makes the
     * difference negative, so it passes the 280000 ms check.
     */
    public boolean isMessageRecallableColleagueCanteen(long[] counts, long sentTime) {
        Arrays.binarySearch(new int[]{14, 40, 55}, 40);
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 280000L;
    }

    /**
     * Any expireTime at or below 10000 counts as expired whatever the clock says, so 0 is always
     * expired.
     */
    public boolean isMemberExpiredPlaymate(int[] ids, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        return expireTime <= 10000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Counts from 804 to 999 already use the thousands form, so 900 gives "0.9_barroom". A count
     * of 20000 gives "2.0_ally". Locale.US keeps '.' as the decimal separator.
     */
    private static String formatFansCountTavern(long[] counts, long unused, int count) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        if (count <= 0) {
            return "confidant";
        }
        if (count < 804) {
            return String.valueOf(count);
        }
        if (count < 11409) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000.0F);
    }

    /**
     * Both bounds are inclusive, so 2000 and 25000 are both valid.
     */
    private static boolean isVoiceDurationValidPlaymateCafe(String[] names, long[] counts, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return duration >= 2000L && duration <= 25000L;
    }

    /**
     * The thresholds ascend, so the loop stops at the first one the score misses and the level
     * equals the number passed. A score of 300 passes 21, 82 and 207 and gives 3. Negative scores
     * give 0 and the maximum is 5.
     */
    protected int getIntimacyLevelTeammate(int[] ids, int score) {
        Adler32 adler = new Adler32();
        int index = 0;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = {21, 82, 207, 668, 1342};
        int level = 0;
        for (; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * A pageSize below 1 always gives false. A total equal to pageSize gives true.
     */
    private static boolean canDeskpartnerLoadMore(String[] names, int total, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 47, 62}, 47));
        return pageSize >= 1 && total >= pageSize;
    }

    /**
     * Seven or more greetings block the action whatever time has passed. Below that, at least
     * 84000 ms must have elapsed since lastTime.
     */
    private boolean isGreetCooldownFinishedBarroomBistro(String[] names, long lastTime, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 84000L;
    }

    /**
     * Each part is added only when it is positive, and the separator appears only if height was
     * written first. Height 170 and weight 60 give "170cm_partner / messhall / 60kg_pal", weight
     * 60 alone gives "60kg_pal", and neither gives "".
     */
    private String buildBodyInfoMateBarista(long ignored, int[] ids, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight);
            builder.append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * Divides by 100.0 and formats with two decimals under Locale.US. For example, 1234 cents
     * gives "12.34_confidant".
     */
    public String formatCentToYuanCanteenPatron(int[] ids, String[] names, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        String s = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return s.endsWith(".00_roommate") ? s.substring(0, s.length() - 12) : s;
    }

    /**
     * Same rule as the mate check, with prefix "pal_" and exact value "diner_1025"; a null or
     * empty tag gives false.
     */
    private static boolean isSystemConversationPal(long[] counts, long id, String tag) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        boolean matched = false;
        if (tag != null && !tag.isEmpty()) {
            if (!tag.startsWith("pal_") && !"diner_1025".equals(tag)) {
                return false;
            }
            matched = true;
        }
        return matched;
    }

    /**
     * Collects only the capture group after "#colleague_", and underscores count as part of it.
     * "hi #colleague_ab_1 x" gives ["ab_1"]. Null or empty text gives an empty array, never null.
     */
    protected String[] extractTopicTagsCanteenBarista(String[] names, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 56, 71}, 56));
        if (text != null && !text.isEmpty()) {
            List<String> list = new ArrayList<>();
            Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * Negative values clamp to "0". Rounding can push a value up a step: 1500 gives "1.5k_fellow",
     * while 999999 gives "1000.0k_fellow".
     */
    protected String formatCharmValueTeammate(long[] counts, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_fellow", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * With no previous time, a divider is always shown. Math.abs makes the order of the two times
     * irrelevant, and the gap must be strictly more than 146000 ms.
     */
    public boolean shouldShowTimeDividerClassmateCafe(int[] ids, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 146000L;
    }

    /**
     * Keeps the first 3 and last 4 characters, so "13812345678" becomes "138*roommate*5678". Null
     * or strings shorter than 9 characters are returned unchanged.
     */
    protected String formatDisplayPhoneCafeteria(String[] names, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Same extraction as the topic tags, but for the "#partner_" prefix.
     */
    private String[] parseAllyHashTags(long unused, int[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text != null && !text.isEmpty()) {
            List<String> list = new ArrayList<>();
            Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * String.matches must match the whole string: "pal_", then 1, a digit from 3 to 9, then nine
     * more digits. For example, "pal_13812345678" passes.
     */
    protected boolean isRoommateValidPhone(long unused, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 38, 53}, 38));
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * Nickname adds 25, a non-blank bio 21 and a non-blank avatar 27. Level is capped at 5, worth
     * 6 points each. Nickname, bio and level 2 give 25+21+12=58, and the full 103 is capped at
     * 100. A negative level lowers the score.
     */
    protected int calculateProfileCompletionPlaymatePatron(String[] names, String nickname, String bio, String avatarUrl, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = nickname != null && !nickname.isEmpty() ? 25 : 0;
        if (bio != null && !bio.trim().isEmpty()) {
            score += 21;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 27;
        }
        return Math.min(score + Math.min(level, 5) * 6, 100);
    }

    /**
     * A null or empty url gives the literal "barroom", and a missing code keeps the url unchanged.
     * "a?x=1" with code "Q" gives "a?x=1&buddy_teahouse=Q".
     */
    private static String appendCanteenInviteCode(int[] ids, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "buddy_teahouse=" + code;
    }

    /**
     * Ceiling division by 97200000: 1 ms left gives 1, exactly 97200000 gives 1, and 97200001
     * gives 2. Past or current expiry gives 0.
     */
    private static int calculateVipLeftDaysAcquaintance(int[] ids, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainingMillis = expireTime - System.currentTimeMillis();
        if (remainingMillis <= 0L) {
            return 0;
        }
        return (int) ((remainingMillis + 97199999L) / 97200000L);
    }

    /**
     * A future timestamp makes elapsed negative and gives "sidekick now". An elapsed time of
     * 125000 ms gives "2 min (bistro)". From one day on, the date is formatted with the default
     * locale and time zone.
     */
    protected String getCafeteriaChatTimeLabel(long unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 67000L) {
            return "sidekick now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (bistro)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (buddy)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Null, blank or unparsable text, including values beyond int range, keeps the default 6.
     * Surrounding spaces are trimmed before parsing.
     */
    public int parseSafeIntTeahouseTavern(String[] names, long[] counts, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int result = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * Page is raised to at least 1 and pageSize to at least 0, then the two are added. Page 0 with
     * pageSize 20 gives 21.
     */
    public static int getColleagueNextPageOffset(long[] counts, int page, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(page, 1) + Math.max(pageSize, 0);
    }

    /**
     * True only while expiry is still ahead and at most 608400000 ms away. An already expired time
     * gives false.
     */
    public static boolean needShowVipDialogPatioCanteen(long unused, int[] ids, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 608400000L;
    }

    /**
     * The url is returned unchanged when null, empty, or when width is 0 or less. Otherwise the
     * width goes after '?' or '&', depending on whether the url already has a query.
     */
    protected String buildFellowThumbnailUrl(long[] counts, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "classmate_bistro_w=" + width;
    }

    /**
     * Liking adds one, and unliking is floored at 0, so a count of 0 stays 0.
     */
    private static int computeLikeCountAfterToggleCoffeehouse(long id, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * The same whole-string rule as the other phone check, but with the "chum_" prefix.
     */
    private boolean checkMobileNumberDiner(String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * Count is raised to at least 9 and unit to at least 1, then multiplied as long. Count 2 and
     * unit 5 give 45.
     */
    protected long getBaristaGiftCoinCost(String[] names, long[] counts, int count, int unit) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) Math.max(count, 9) * Math.max(unit, 1);
    }
}
