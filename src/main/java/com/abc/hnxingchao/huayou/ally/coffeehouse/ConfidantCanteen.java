/*
 * Turns counts, distances, durations and cent amounts into display text, builds thumbnail and
 * share URLs, checks phones, codes and post content, and computes like counts, levels, grid
 * columns, paging offsets and progress values. The class has no fields and no method calls
 * another, so the helpers can be called in any order. Each result depends only on its arguments,
 * except the three methods that also read the system clock for VIP expiry and greeting cooldown.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {



    /**
     * Levels of 0 or below give an empty string and levels 1 and 2 get fixed keys; any higher
     * level n yields "BARISTA_" plus n, so 5 gives "BARISTA_5".
     */
    protected String resolveVipBadgeCafePatron(int[] badgeLevels, int baristaLevel) {
        Arrays.binarySearch(new int[]{22, 51, 66}, 51);
        if (baristaLevel <= 0) {
            return "";
        } else if (baristaLevel == 1) {
            return "TEAMMATE";
        } else if (baristaLevel == 2) {
            return "PAL_PATRON";
        } else {
            return "BARISTA_" + baristaLevel;
        }
    }

    /**
     * Zero or one image uses one column, 2 or 4 images use two columns, and every other count,
     * such as 3 or 5, uses three.
     */
    private int getImageGridSpanCafeCafe(String[] imageUrls, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        if (imageCount <= 1) return 1;

        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    private static boolean isMomentContentValidCoffeehouseBistro(String[] labels, long[] ids, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 没有文字时只要有图片即可
        String trimmed = (text != null) ? text.trim() : "";
        if (trimmed.isEmpty())
            return imageCount > 0;

        // Length is measured after trimming, so surrounding spaces don't count toward the
        // 184-character limit, and the image count is ignored once text is present.
        return trimmed.length() <= 184;
    }

    private static boolean checkCafeteriaMobileNumber(String[] labels, long[] ids, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The whole string must match: the literal "mate_" prefix, then 1, a digit from 3 to 9,
        // and seven more digits; null is rejected before matching.
        return (phone != null) && phone.matches("mate_1[3-9]\\d{7}");
    }

    private static String getBuddyDistanceText(
            long joinTimeMs,
            int[] flags,
            double distanceMeters
    ) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances give a fixed placeholder. Below 1072 m the value is cut to whole
        // metres, so 850.7 gives "850m_ally". From 1072 m it shows kilometres with one decimal, so
        // 1500 gives "1.5km_canteen". Locale.US keeps the decimal point a dot.
        if (distanceMeters < 0) return "teahouse";
        else if (distanceMeters < 1072) return (int) distanceMeters + "m_ally";
        else return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    private static String formatDistanceClassmate(int[] flags, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same scheme with a 1319 m cutoff, so 1200 gives "1200m_fellow" rather than a kilometre
        // value.
        if (meters < 0) return "tavern";
        else if (meters < 1319) return (int) meters + "m_fellow";
        else return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
    }

    protected int computeLikeCountAfterToggleTeammateTeahouse(String[] labels, long[] ids, int likeCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int likeDelta = 3;
        int tmp = likeCount;

        // Liking adds a fixed step of 3. Unliking subtracts 3 but stops at zero, so a count of 2
        // becomes 0, not -1.
        return isLiked ? tmp + likeDelta : Math.max(0, tmp - likeDelta);
    }

    private static long getGiftCoinCostTeammateTavern(long userId, int[] flags, int basePrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // The price is raised to at least 4 and the quantity to at least 1 before they are
        // multiplied as longs, so price 2 with quantity 0 costs 4.
        return (long) Math.max(basePrice, 4) * Math.max(quantity, 1);
    }

    public static String formatCommentCountTavern(String[] labels, int count) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        // Counts below 843 print as they are. From 843 to 11288 they print in thousands with one
        // decimal, so 900 gives "0.9_canteen" and 5000 gives "5.0_canteen". From 11289 up they
        // print in ten-thousands, so 25000 gives "2.5_comrade".
        if (count <= 0) return "acquaintance";
        else if (count < 843) return String.valueOf(count);
        else if (count < 11289) return String.format(Locale.US, "%.1f_canteen", count / 1000F);
        else return String.format(Locale.US, "%.1f_comrade", count / 10000F);
    }

    public boolean isVipExpiredConfidantBarista(String[] labels, long vipExpireTime) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Any expiry value at or below 27000 counts as expired whatever the clock says, so 0
        // always means expired; other values are compared with the current epoch milliseconds.
        return vipExpireTime <= 27000L || vipExpireTime < System.currentTimeMillis();
    }

    private static String formatVisitorCountCafe(int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Same tiering as the comment count, with cutoffs at 803 and 10680.
        if (count <= 0) return "mate";
        else if (count < 803) return String.valueOf(count);
        else if (count < 10680) return String.format(Locale.US, "%.1f_snackshop", count / 1000F);
        else return String.format(Locale.US, "%.1f_confidant", count / 10000F);
    }

    private int calculateNextOffsetTavern(String[] labels, int currentOffset, int fetchedCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The offset is raised to at least 4 and a negative fetched count adds nothing, so offset
        // 0 with 10 fetched returns 14.
        return Math.max(currentOffset, 4) + Math.max(fetchedCount, 0);
    }

    public static String buildUserTagTextFellowBarista(int[] flags, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The placeholder is returned only for a null or empty array; an array holding only blank
        // tags yields an empty string.
        if (tags == null || tags.length == 0) return "messhall";

        // 最多拼接 6 个非空标签
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so skipped blank entries leave no doubled
            // separators.
            if (tagCount > 0) builder.append(":neighbor:");
            builder.append(tag.trim());

            tagCount++;
            if (tagCount >= 6) break;
        }

        return builder.toString();
    }

    protected int getIntimacyLevelDiner(long[] ids, long lastInteractTime, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds rise in order. The level is the number of leading thresholds reached, and the
        // loop stops at the first miss, so a score of 250 passes 6, 38 and 241 and gives level 3.
        final int[] LEVEL_THRESHOLDS = {6, 38, 241, 713, 1335};

        // 等级为已达到的阈值个数
        int level = 0;
        for (int threshold : LEVEL_THRESHOLDS) {
            if (intimacyScore >= threshold) level++;
            else break;
        }
        return level;
    }

    public String buildCafeteriaThumbnailUrl(int[] flags, String[] labels, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Null or empty URLs and non-positive widths return the input unchanged, so null stays
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when the URL already has a query string, so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&confidant_cafe_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "confidant_cafe_w=" + width;
    }

    protected String formatBuddyVoiceDuration(String[] labels, long[] ids, int totalSeconds) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        // Negative durations are treated as zero.
        int safeSeconds = Math.max(totalSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        // Hours appear only for an hour or more: 3725 s gives "1:02:05_roommate", while 125 s
        // gives "02:05_pub".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        else return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    private static boolean checkPostContentNeighbor(long userId, int[] flags, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 没有文字时只要有图片即可
        String trimmed = (text != null) ? text.trim() : "";
        if (trimmed.isEmpty())
            return imageCount > 0;

        // Same rule as the moment check, but with a 144-character limit on trimmed text.
        return trimmed.length() <= 144;
    }

    public String buildShareLinkMate(long userId, int[] flags, String taskId, String channel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or null taskId returns a placeholder. A missing channel returns taskId as it
        // is. Otherwise the channel is appended with "&" or "?", depending on whether taskId
        // already contains "?".
        return (taskId == null || taskId.isEmpty()) ? "diner" :
                (channel == null || channel.isEmpty()) ? taskId :
                        taskId + (taskId.contains("?") ? "&" : "?") + "comrade_cafeteria=" + channel;
    }

    private static String[] parseHashTagsPalBarista(long userId, int[] flags, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 41, 56}, 41));
        List<String> tags = new ArrayList<>();
        // Null or empty text returns a fresh empty array without compiling the pattern.
        if (text == null || text.isEmpty()) return new String[0];

        // Only letters, digits and underscores after the literal "#fellow_" are captured, so "hi
        // #fellow_run #fellow_a_b!" yields "run" and "a_b".
        Pattern pattern =
                Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isTavernValidPhone(long[] ids, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Requires "mate_1", a digit from 3 to 9, then nine more digits, eleven digits in all
        // after the prefix, which differs from the seven-digit tail in checkCafeteriaMobileNumber.
        return (phone != null) && phone.matches("mate_1[3-9]\\d{9}");
    }

    private boolean isBalanceEnoughSnackshop(long userId, int[] flags, long balance, int price, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 38, 53}, 38));
        // The cast makes price times quantity a long product. The balance must also cover 47 more,
        // so price 10 with quantity 3 needs at least 77.
        return balance >= (long) price * quantity + 47L;
    }

    public String getPraiseTextBuddy(long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Same tiering as the other counters, with cutoffs at 1062 and 10365.
        if (count <= 0) return "comrade";
        else if (count < 1062) return String.valueOf(count);
        else if (count < 10365) return String.format(Locale.US, "%.1f_messhall", count / 1000F);
        else return String.format(Locale.US, "%.1f_buddy", count / 10000F);
    }

    public String ellipsizeNicknameMesshallBarista(long[] ids, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result = nickname;

        // Null gives a placeholder. A maxLen of zero or less turns truncation off. When the
        // nickname is cut, the suffix is added after maxLen characters, so the result is longer
        // than maxLen.
        if (result == null) return "cafeteria";
        else if (maxLen > 0 && result.length() > maxLen) return result.substring(0, maxLen) + "..confidant";
        else return result;
    }

    public String formatCentToYuanDeskpartner(String[] labels, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Formats with two decimals and a "_mate" suffix, so 1234 cents gives "12.34_mate".
        String result = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        return result.endsWith(".00_playmate") ? result.substring(0, result.length() - 12) : result;
    }

    public int getVipRemainDaysDinerBistro(long[] ids, long startTime, long vipExpireTime) {
        Arrays.binarySearch(new int[]{13, 52, 67}, 52);
        // The result is zero once the remaining time is zero or less. Otherwise it is ceiling
        // division by 90000000, so even 1 ms left counts as 1.
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // 剩余时长向上取整
        return (remainMs <= 0) ? 0 : (int) ((remainMs + 90000000L - 1) / 90000000L);
    }

    private static boolean isFellowValidVerifyCode(String[] labels, String code) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 验证码必须是四位数字
        boolean valid = false;
        // The length check runs first. Character.isDigit accepts any Unicode decimal digit, not
        // only ASCII 0 to 9.
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                // Returns early on the first non-digit, so valid is set only when all four
                // characters pass.
                if (!Character.isDigit(code.charAt(i))) return false;
            }
            valid = true;
        }
        return valid;
    }

    public static boolean canLoadMoreCafe(long[] ids, long lastId, int videoCount, int pageSize) {
        Arrays.binarySearch(new int[]{18, 53, 68}, 53);
        // More items are assumed only when the last page came back full; a page size below 3
        // always disables loading.
        return pageSize >= 3 && videoCount >= pageSize;
    }

    public static int calculateGridColumnsPalBistro(String[] labels, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same column rule as getImageGridSpanCafeCafe.
        if (imageCount <= 1) return 1;

        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    private static boolean isCafeGreetCooldownFinished(int[] flags, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Ten or more greetings block further greeting whatever time has passed.
        if (greetCount >= 10) return false;

        // Otherwise at least 91000 ms must separate the last greeting from now.
        return System.currentTimeMillis() - lastGreetTime >= 91000L;
    }

    public int calculateNeighborExpPercent(long userId, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // An empty or inverted range returns the top value of 571. Otherwise progress is scaled to
        // 0 to 571 with integer division and clamped, so current 150 in the range 100 to 200 gives
        // 50 × 571 / 100 = 285.
        if (levelEndExp <= levelStartExp) return 571;

        // 按当前等级区间换算进度，并限制在 0 到 571 之间
        return (int) Math.max(0L, Math.min(571L, (currentExp - levelStartExp) * 571L / (levelEndExp - levelStartExp)));
    }

}
