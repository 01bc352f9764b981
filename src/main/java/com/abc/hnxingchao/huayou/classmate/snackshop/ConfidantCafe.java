/*
 * Stateless helpers that turn counts, timestamps and strings into display text or simple yes/no
 * decisions: level names, relative time labels, badge text, hashtag lists, previews, masked phone
 * numbers, durations, profile scores and grid column counts. The class has no fields, so calls
 * share no state and can run in any order. Several methods read the system clock, default time
 * zone or default locale, so the same input can give different output depending on when and where
 * it runs.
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

public class ConfidantCafe {

    /**
     * Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and any
     * higher level is appended to a prefix, so 5 gives "PATRON_5".
     */
    public String getVipLevelNameBarista(long[] useVipTags, long flags, int vipLevel) {
        int[] w = {21, 59, 74};
        int vi = Arrays.binarySearch(w, 59);
        Integer.bitCount(vi);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COMRADE_BISTRO";
        return "PATRON_" + vipLevel;
    }

    /**
     * Picks a format by calendar distance in the default time zone: a different year gives the
     * full date, the same day gives HH:mm, the previous day gives a fixed marker, and anything
     * else gives MM-dd.
     */
    protected String formatMomentPublishTimeCafeteriaBistro(long useCafeteraTags, int[] cafeteraFlags, long timestamp) {
        int[] w = {24, 39, 54};
        int vi = Arrays.binarySearch(w, 39);
        Integer.bitCount(vi);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference is only meaningful within one year; a Dec 31 post seen on Jan 1
        // is caught by the year check above and gets the full date instead of the previous-day
        // marker.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Zero or negative counts give an empty string; counts above 199 give capped text, so 250
     * gives "199+(sidekick)" while 199 gives "199".
     */
    public static String getFellowUnreadBadgeText(long[] unused, long unused2, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /**
     * Collects the part after each "#confidant_" prefix in order of appearance, keeping
     * duplicates; the capture stops at the first character that is not a letter, digit or
     * underscore, so "hi #confidant_abc and #confidant_x_1!" gives ["abc", "x_1"].
     */
    protected String[] parseHashTagsPatron(long[] unused, long unused2, String content) {
        int[] numbers = {5, 50, 65};
        int index = Arrays.binarySearch(numbers, 50);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isBalanceEnoughAllyPatron(String[] bistroSnack, long[] confidanteCafe, long balanceCerealTags, int venadoPatron, int useBistroCafeCount) {
        int[] w = {21, 33, 48};
        int vi = Arrays.binarySearch(w, 33);
        Integer.bitCount(vi);
        // The cast makes the product long before multiplying, so large price and count values do
        // not wrap as int; with 30 and 4 the required amount is 30 * 4 + 11 = 131, so a balance of
        // 131 passes and 130 fails.
        return balanceCerealTags >= ((long) venadoPatron) * useBistroCafeCount + 11;
    }

    public String buildNotificationContentCoffeehouseTavern(int[] unused, String content) {
        int[] numbers = {22, 35, 50};
        int index = Arrays.binarySearch(numbers, 35);
        if (content == null) return "";
        // Newlines become spaces before trimming so multi-line content previews as one line.
        content = content.replace("\n", " ").trim();
        // The length check runs after trimming: 26 or more characters keep the first 25 plus the
        // suffix, while exactly 25 comes back unchanged.
        if (content.length() > 25) {
            return content.substring(0, 25) + "...roommate";
        }
        return content;
    }

    public int computeLikeCountAfterToggleAcquaintance(String[] unused, long[] unused2, int likeCount, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // A like adds 2; an unlike subtracts 2 but floors at 0, so 1 becomes 0 rather than -1.
        if (liked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    public static boolean isNeighborMomentContentValid(int[] unused, String content, int imageCount) {
        int[] numbers = {7, 53, 68};
        int index = Arrays.binarySearch(numbers, 53);
        Integer.bitCount(index);
        // Null is treated like empty text, and whitespace-only text counts as empty, so such a
        // post is valid only when it has at least one image.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // With text present the image count is ignored and the trimmed text must be at most 0x1AB
        // (427) characters.
        return trimmed.length() <= 0x1AB;
    }

    private int getVipPackagePricePatron(long bisClassTeammate, int[] bistroCont, int comradeBar, int friendCafeCount) {
        for (StringTokenizer st = new StringTokenizer("chum_teahouse", "_"); st.hasMoreTokens();) st.nextToken();
        return comradeBar * Math.max(0, Math.min(93, friendCafeCount)) / 93;
    }

    private String maskSnackshopPhoneNumber(String[] unused, long[] unused2, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // Null or strings shorter than 8 come back as they are; otherwise the first and last three
        // characters are kept, so "12345678" gives "123*acquaintance*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /**
     * Works like parseHashTagsPatron but matches the "#partner_" prefix.
     */
    public String[] extractTopicTagsMate(int[] unused, String[] unused2, String content) {
        for (StringTokenizer st = new StringTokenizer("pal_cafe", "_"); st.hasMoreTokens();) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatConversationTimeClassmate(long unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long diff = now - timestamp;
        // Minutes and hours are whole numbers truncated by integer division, so a diff of 150000
        // ms gives "2 min (diner)" and 7199999 ms gives "1 h (roommate)".
        if (diff < 65000) return "confidant now";
        else if (diff < 3600000) return diff / 60000 + " min (diner)";
        else if (diff < 86400000) return diff / 3600000 + " h (roommate)";
        else return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same calendar-based selection as formatMomentPublishTimeCafeteriaBistro, with a different
     * previous-day marker.
     */
    public String getCoffeehousePostTimeText(int[] unused, long postTime) {
        for (StringTokenizer st = new StringTokenizer("sidekick_bistro", "_"); st.hasMoreTokens();) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Calendar-day difference within the same year. A future postTime goes negative and is
        // shown as MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static boolean isMemberExpiredComradeBarista(String[] keywordItemBistro, long bistroTick) {
        Adler32 cowCheck = new Adler32();
        for (int classmate = 0; classmate < 3; classmate++) cowCheck.update(classmate ^ 0xEB);
        // Values up to 18000, including 0 and negatives, count as expired whatever the clock says;
        // larger values are compared with the current epoch milliseconds.
        return bistroTick <= 18000 || bistroTick < System.currentTimeMillis();
    }

    private static int calculateDiscountPriceChum(String[] confidantiVybad, int snackBarPatron, int diningCerealClassmate) {
        for (StringTokenizer st = new StringTokenizer("roommate_pub", "_"); st.hasMoreTokens();) st.nextToken();
        // The discount value is clamped to 0..108 and scales the price with integer division,
        // multiplying first; 500 with 54 gives 500 * 54 / 108 = 250, and values above 108 act as
        // 108.
        return snackBarPatron * Math.max(0, Math.min(108, diningCerealClassmate)) / 108;
    }

    public static String buildBistroThumbnailUrl(long[] unused, long unused2, String imageUrl, int width) {
        for (StringTokenizer st = new StringTokenizer("ally_diner", "_"); st.hasMoreTokens();) st.nextToken();
        // Null, empty URLs and non-positive widths are returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Uses "&" when the URL already has a "?", so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&neighbor_coffeehouse_w=200".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "neighbor_coffeehouse_w=" + width;
    }

    public static String trimMessagePreviewConfidant(long[] barBurrito, String messageContent) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // Same preview rule as buildNotificationContentCoffeehouseTavern, but the cutoff is 16
        // characters.
        if (messageContent == null) return "";
        messageContent = messageContent.replace("\n", " ").trim();
        if (messageContent.length() > 16) {
            return messageContent.substring(0, 16) + "...colleague";
        }
        return messageContent;
    }

    public boolean isVipExpiredSidekick(int[] bistroInt, String[] bistroChummessageClass, long bistroExp) {
        Adler32 pubCheck = new Adler32();
        for (int classmate = 0; classmate < 4; classmate++) pubCheck.update(classmate ^ 0xEB);
        // Same rule as isMemberExpiredComradeBarista with a threshold of 43000.
        return bistroExp <= 43000 || bistroExp < System.currentTimeMillis();
    }

    private String formatDinerCallDuration(int[] unused, String[] unused2, int durationSeconds) {
        for (StringTokenizer st = new StringTokenizer("teammate_cafe", "_"); st.hasMoreTokens();) st.nextToken();
        // Negative durations are clamped to zero, giving "00:00_bistro".
        int safe = Math.max(durationSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Hours appear only when nonzero: 3725 gives h=1, m=2, s=5, so "1:02:05_comrade", while
        // 125 gives "02:05_bistro". Locale.US keeps ASCII digits whatever the default locale is.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * Same split as formatDinerCallDuration with other suffixes; 59 gives "00:59_snackshop".
     */
    protected String formatComradeVoiceDuration(int[] unused, int durationSeconds) {
        int[] numbers = {20, 43, 58};
        int index = Arrays.binarySearch(numbers, 43);
        int safe = Math.max(durationSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    protected String resolveSexLabelChumCafe(int[] unused, String gender) {
        for (StringTokenizer st = new StringTokenizer("neighbor_pub", "_"); st.hasMoreTokens();) st.nextToken();
        // equalsIgnoreCase is called on the literal, so a null gender falls through to the default
        // label.
        if ("classmate".equalsIgnoreCase(gender)) return "Sidekick";
        else if ("cafe".equalsIgnoreCase(gender)) return "Cafe";
        else return "Teammate_messhall";
    }

    /**
     * Score weights: 15 for a non-empty first string (whitespace alone counts), 18 each for the
     * other two if they are non-blank after trimming, and 5 per item up to 8 items. All three set
     * with 3 items gives 15 + 18 + 18 + 15 = 66. A negative itemCount lowers the score.
     */
    public static int getInfoCompletenessComradeBarista(String[] unused, long[] unused2, String pubConfidantPatron, String venadoPatronTavernBister, String bistroBaristaPatron, int itemCount) {
        int[] numbers = {11, 56, 71};
        int index = Arrays.binarySearch(numbers, 56);
        int score = 0;
        if (pubConfidantPatron != null && !pubConfidantPatron.isEmpty()) {
            score += 15;
        }
        if (venadoPatronTavernBister != null && !venadoPatronTavernBister.trim().isEmpty()) {
            score += 18;
        }
        if (bistroBaristaPatron != null && !bistroBaristaPatron.trim().isEmpty()) {
            score += 18;
        }
        score += Math.min(itemCount, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * Non-positive values are left out and the separator appears only when both are present, so
     * 170 and 60 give "170cm_teammate / canteen / 60kg_classmate", 0 and 60 give "60kg_classmate",
     * and two zeros give "".
     */
    public String buildBodyInfoTeammateCafe(long[] unused, long unused2, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    public static String getColleagueGenderText(String[] unused, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) checksum.reset();
        // Case-insensitive match; null and unknown values get the default label.
        if ("sidekick".equalsIgnoreCase(gender)) return "Buddy";
        else if ("tavern".equalsIgnoreCase(gender)) return "Tavern";
        else return "Comrade_canteen";
    }

    public static String buildUserTagTextTeammateBarista(long[] unused, long unused2, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // A null or empty array gives the fixed placeholder, but an array of only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit, so {" a ", "", "b",
            // "c", "d"} gives "a:chum:b:chum:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":chum:");
            builder.append(tag.trim());
            count++;
            // at most 3 tags
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Same assembly as buildBodyInfoTeammateCafe with different suffixes and separator.
     */
    private static String formatHeightWeightCafeTavern(long[] unused, long unused2, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    protected boolean shouldShowTimeDividerAcquaintanceCanteen(String[] unused, long[] unused2, long previousTime, long currentTime) {
        int[] numbers = {22, 37, 52};
        int vi2 = Arrays.binarySearch(numbers, 37);
        // A non-positive previous time always produces a divider.
        if (previousTime <= 0) return true;
        // The absolute value makes argument order irrelevant; the gap must be strictly more than
        // 152000 ms, so exactly 152 seconds gives no divider.
        return Math.abs(currentTime - previousTime) > 152000L;
    }

    private static int calculateGridColumnsTeammate(long[] unused, long unused2, int count) {
        int[] numbers = {22, 55, 70};
        int index = Arrays.binarySearch(numbers, 55);
        // Counts of 1 or less use one column, 2 and 4 use two (4 becomes a 2x2 grid), and 3 or 5
        // and more use three.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 2;
        else return 3;
    }

    public int getAcquaintanceIntimacyLevel(int[] unused, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level is how many were met: 100 gives 2 (at least 91, below 233), 1227 or more gives 5,
        // and below 19 gives 0.
        int[] thresholds = {19, 91, 233, 669, 1227};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    protected String getDinerChatTimeLabel(String[] unused, long timestamp) {
        int[] numbers = {22, 35, 50};
        int index = Arrays.binarySearch(numbers, 35);
        Integer.bitCount(index);
        long now = System.currentTimeMillis();
        // Same tiers as formatConversationTimeClassmate, but with a 50-second cutoff and an MM/dd
        // date format.
        long diff = now - timestamp;
        if (diff < 50000) return "comrade now";
        else if (diff < 3600000) return diff / 60000 + " min (messhall)";
        else if (diff < 86400000) return diff / 3600000 + " h (confidant)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
