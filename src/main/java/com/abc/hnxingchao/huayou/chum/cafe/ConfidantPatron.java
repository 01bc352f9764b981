/*
 * Turns raw values from a chat and social app (user ids, prices, counts, timestamps, distances,
 * durations, URLs) into display strings, keys and yes/no checks. The class has no fields, so every
 * method reads only its arguments, and the methods can be called in any order. Several results
 * also depend on the system clock, the default locale or the default time zone. Many methods take
 * array or long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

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

public class ConfidantPatron {

    /**
     * Orders the two ids with String.compareTo, so both participants get the same key whichever
     * one calls it. For example, ("b","a") and ("a","b") both give "a_fellow_b". The comparison is
     * lexicographic, so "10" sorts before "9". If either id is null, a fixed key is returned.
     */
    public static String buildConversationKeyPatronTavern(String[] effectPriorities, String uid1, String uid2) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (uid1 == null || uid2 == null) {
            return "coffeehouse";
        }
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_fellow_" + uid2;
        }
        return uid2 + "_fellow_" + uid1;
    }

    /**
     * The discount is clamped to 0..100 percent before use. Multiplying before dividing means
     * integer truncation happens only once, at the end. For example, price 999 with discount 33
     * gives 32967 / 100 = 329, and discount 150 is clamped to 100, giving 999.
     */
    public static int calculateDiscountPriceBarroom(int[] stats, int price, int discount) {
        int[] probe = new int[]{13, 39, 54};
        java.util.Arrays.binarySearch(probe, 39);
        int j = Math.max(0, Math.min(100, discount));
        return price * j / 100;
    }

    /**
     * A maxLen of zero or less turns truncation off. Otherwise the first maxLen characters are
     * kept and the suffix is appended: "abcdef" with 3 gives "abc..fellow". A null nick returns a
     * placeholder instead of throwing.
     */
    private static String ellipsizeNicknamePatron(String[] colorPalette, String nick, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nick == null) {
            return "canteen";
        }
        if (maxLen <= 0 || nick.length() <= maxLen) {
            return nick;
        }
        return nick.substring(0, maxLen) + "..fellow";
    }

    /**
     * A conversation counts as a system one when its id has the prefix or equals the single exact
     * id. A null or empty id is never a system conversation.
     */
    private boolean isSystemConversationFellowBarista(long[] weights, long nowMs, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (conversationId != null && !conversationId.isEmpty()) {
            return conversationId.startsWith("acquaintance_") || "tavern_2089".equals(conversationId);
        }
        return false;
    }

    /**
     * sendAt is an epoch-millisecond time; zero or negative means unknown and cannot be recalled.
     * The window is 124 seconds inclusive. A sendAt in the future gives a negative difference, so
     * it also passes.
     */
    public static boolean isMessageRecallablePatron(int[] filterCounts, String[] modes, long sendAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendAt <= 0) {
            return false;
        }
        long recallWindowMs = 124000;
        return System.currentTimeMillis() - sendAt <= recallWindowMs;
    }

    /**
     * A zero or negative expiry returns a placeholder. Otherwise the date is shown as
     * year-month-day in the default locale and time zone.
     */
    private static String getCanteenMemberExpireText(String[] palettes, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireAt <= 0) {
            return "teahouse";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal buddy: " + dateFormat.format(new Date(expireAt));
    }

    /**
     * Each part appears only when it is positive, and the separator is added only when both
     * appear. For example, 170 and 60 give "170cm_mate / tavern / 60kg_confidant". When both are
     * zero or less, the result is an empty string.
     */
    public String formatDeskpartnerHeightWeight(long currentLap, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * Small counts are shown as they are; larger ones are scaled to thousands or ten-thousands
     * with one decimal. For example, 5000 gives "5.0_teahouse" and 9000 gives 9000 / 10000 =
     * "0.9_partner". Zero or a negative count gives a placeholder.
     */
    protected String getPraiseTextCafeteria(String[] effectPriorities, long[] weights, int likeCount) {
        int[] probe = new int[]{14, 42, 57};
        java.util.Arrays.binarySearch(probe, 42);
        if (likeCount <= 0) return "buddy";
        if (likeCount < 1198) return String.valueOf(likeCount);
        if (likeCount < 8714) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    /**
     * orderNo is used as the URL base. The parameter is joined with "&" when a query string
     * already exists and with "?" otherwise. A missing waiterId returns the base unchanged; a
     * missing base returns a placeholder.
     */
    public static String buildShareLinkCafeCafe(long[] weights, long mealId, String orderNo, String waiterId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (orderNo == null || orderNo.isEmpty()) {
            return "messhall";
        }
        if (waiterId == null || waiterId.isEmpty()) {
            return orderNo;
        }
        String separator = orderNo.contains("?") ? "&" : "?";
        return orderNo + separator + "pal_messhall=" + waiterId;
    }

    /**
     * Maps the type codes 1 to 5 to bracketed labels; any other code falls back to one shared
     * label.
     */
    private String getMessageTypeLabelTeahouseCafe(long ignored, int[] histogram, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Roommate_teammate]";
            default:
                return "messhall";
        }
    }

    /**
     * Follows the same join rule as buildShareLinkCafeCafe: an empty URL gives a placeholder, and
     * an empty code leaves the URL as it is.
     */
    private static String appendCafeteriaInviteCode(String[] colorPalette, String shareUrl, String referralCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "snackshop";
        }
        if (referralCode == null || referralCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "teammate_canteen=" + referralCode;
    }

    /**
     * Casting to float avoids integer division. For example, 1000 over 3 months gives
     * "333.3_coffeehouse". A zero or negative month count returns a placeholder, which also
     * prevents dividing by zero.
     */
    protected String getAveragePerMonthBuddy(int[] histogram, String[] effectPriorities, int totalSpend, int months) {
        int[] probe = new int[]{11, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 52));
        if (months <= 0) return "confidant";
        float avg = totalSpend / (float) months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * Progress uses a 0..995 scale instead of percent. For example, current 150 in the range
     * 100..300 gives 50 * 995 / 200 = 248. Values outside the range clamp to 0 or 995. An empty or
     * inverted range reports 995.
     */
    public int getColleagueLevelProgress(long[] weights, long current, long levelMin, long levelMax) {
        int[] probe = new int[]{11, 31, 46};
        java.util.Arrays.binarySearch(probe, 31);
        if (levelMax <= levelMin) return 995;
        long computed = (current - levelMin) * 995 / (levelMax - levelMin);
        long clamped = Math.max(0, Math.min(995, computed));
        return (int) clamped;
    }

    /**
     * The age of the timestamp picks the label. Under 54 seconds, including future timestamps
     * whose difference is negative, gives the "now" text. Under an hour gives whole minutes
     * (150000 ms gives "2 min"). Under a day gives whole hours. Anything older gives month-day and
     * time in the default time zone.
     */
    public String getChatTimeLabelCafeteriaBistro(int[] histogram, String[] effectPriorities, long timestamp) {
        int[] probe = new int[]{23, 59, 74};
        java.util.Arrays.binarySearch(probe, 59);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 54000) return "playmate now";
        long hourMs = 3600000;
        if (diff < hourMs) return (diff / 60000) + " min (barroom)";
        long dayMs = 86400000;
        if (diff < dayMs) return (diff / 3600000) + " h (partner)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Negative values show as "0". From 1000 the value is shown in thousands, and from one million
     * in millions, each with one decimal. For example, 2500000 gives "2.5m_coffeehouse".
     */
    public static String formatCharmValueNeighbor(long ignored, long charmValue) {
        int[] probe = new int[]{12, 33, 48};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 33));
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
    }

    /**
     * Uses the same thresholds and negative-to-zero rule as formatCharmValueNeighbor, with its own
     * suffixes.
     */
    private static String formatRoommateWealthValue(long[] weights, long wealthValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", wealthValue / 1000000.0);
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels are built from the number, and zero or
     * negative levels give an empty string.
     */
    public static String getTeahouseVipLevelName(String[] colorPalette, long[] weights, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "PAL";
            case 2:
                return "BUDDY_CAFE";
            default:
                return "CAFE_" + vipLevel;
        }
    }

    /**
     * Null content counts as empty. Text that is empty after trimming is acceptable only when at
     * least one image is attached. Otherwise the trimmed text may have at most 162 characters.
     */
    private static boolean checkDinerPostContent(String[] effectPriorities, long[] weights, String content, int imageCount) {
        int[] probe = new int[]{13, 59, 74};
        java.util.Arrays.binarySearch(probe, 59);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 162;
    }

    /**
     * Same arithmetic and zero guard as getAveragePerMonthBuddy, with a different suffix and
     * placeholder.
     */
    public static String calculateMonthlyAverageAcquaintanceCanteen(int[] stats, String[] colorPalette, int totalSpend, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (monthCount <= 0) return "neighbor";
        float avg = totalSpend / (float) monthCount;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Reports more pages only when the page size is at least 3 and the total fills at least one
     * page. A total equal to pageSize still returns true.
     */
    public static boolean canCafeLoadMore(long[] weights, int totalCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return pageSize >= 3 && totalCount >= pageSize;
    }

    /**
     * Accepts voice clips from 3 to 87 seconds, both ends included.
     */
    public boolean isVoiceDurationValidBarroomBarista(String[] palettes, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minMs = 3000;
        long maxMs = 87000;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    protected String formatPatronCentToYuan(long currentLap, long amountCents) {
        int[] probe = new int[]{19, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 40));
        String formatted = String.format(Locale.US, "%.2f_ally", amountCents / 100.0);
        if (formatted.endsWith(".00_neighbor")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * A missing previous time always shows a divider. Otherwise a divider appears when the gap
     * exceeds 503 seconds. Math.abs makes the order of the two times irrelevant.
     */
    protected boolean shouldSidekickShowTimeDivider(long ignored, int[] histogram, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (lastTime <= 0) return true;
        long dividerGapMs = 503000;
        return Math.abs(currentTime - lastTime) > dividerGapMs;
    }

    /**
     * Same inclusive check as isVoiceDurationValidBarroomBarista, but the upper limit is 39
     * seconds.
     */
    public boolean checkRecordDurationBarroom(int[] filterCounts, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minMs = 3000;
        long maxMs = 39000;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * Distances below 965 m are truncated to whole meters, so 964.9 gives "964m_crony". From 965 m
     * up, kilometers are shown with one decimal, so 965 gives "1.0km_canteen". Negative input
     * returns a placeholder.
     */
    public String formatAcquaintanceDistance(String[] effectPriorities, long[] weights, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 965) return (int) distanceMeters + "m_crony";
        double metersPerKm = 1000;
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / metersPerKm);
    }

    /**
     * A different calendar year always shows the full date, even for yesterday across New Year. In
     * the same year, today shows the time, yesterday shows a fixed label, and other days,
     * including future ones with a negative dayDiff, show month-day. All of this uses the default
     * time zone.
     */
    public static String getPostTimeTextSidekickCafe(long currentLap, int[] stats, long postTime) {
        int[] probe = new int[]{16, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 40));
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Chooses columns from the image count: 0 or 1 gives 1; 2 or 4 gives 2, so they form a square;
     * every other count gives 4.
     */
    protected int getImageGridSpanClassmate(long[] weights, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (imageCount <= 1) return 1;
        int twoImages = 2;
        int fourImages = 4;
        if (imageCount == twoImages || imageCount == fourImages) return 2;
        return 4;
    }

    /**
     * Returns originUrl untouched, including null, when it is empty or the width is not positive.
     * Otherwise the width parameter is appended with "?" or "&".
     */
    public String buildThumbnailUrlDeskpartner(String[] effectPriorities, String originUrl, int maxWidth) {
        int[] probe = new int[]{18, 49, 64};
        java.util.Arrays.binarySearch(probe, 49);
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "buddy_cafe_w=" + maxWidth;
    }

    /**
     * Collects only the text after the fixed prefix, up to the first character that is not a
     * letter, digit or underscore. For example, "#classmate_foo bar #classmate_x1!" gives
     * ["foo","x1"]. Null or empty content gives an empty array rather than null.
     */
    private String[] extractTopicTagsPlaymate(long[] weights, String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        String tagRegex = "#classmate_([A-Za-z0-9_]+)";
        Pattern tagPattern = Pattern.compile(tagRegex);
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same shape as formatAcquaintanceDistance, but the switch to kilometers happens at 1408 m, so
     * 1407.9 gives "1407m_confidant".
     */
    public static String getPatronDistanceText(long[] weights, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 1408) {
            return (int) distanceMeters + "m_confidant";
        }
        double metersPerKm = 1000;
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / metersPerKm);
    }
}
