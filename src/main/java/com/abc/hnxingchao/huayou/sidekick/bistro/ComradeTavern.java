/*
 * Stateless helpers for a chat and social feature that turn raw numbers, timestamps and strings
 * into display text, and that check values against fixed limits. Each method works only from its
 * arguments and, for the time checks, the system clock, so no call order is required. Several
 * methods share one of three patterns: clamping progress into a fixed scale, comparing a
 * millisecond gap with a threshold, or pulling hashtag suffixes out of text with a regular
 * expression. The returned labels carry fixed suffixes that callers receive exactly as built here.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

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

public class ComradeTavern {

    /**
     * Maps experience within a level onto a 0–169 scale: (myExp − currentLevelExp) × 169 /
     * (nextLevelExp − currentLevelExp), clamped at both ends. For example, current 100, next 300
     * and mine 200 gives 100 × 169 / 200 = 84.
     */
    private int calculateNeighborExpPercent(int[] levelExpTable, String[] ACTIVITY_TYPE_MESSAGE,
            long myExp, long currentLevelExp, long nextLevelExp) {
        Adler32 adlersq = new Adler32();
        for (int loop = 0; loop < 2; loop++) {
            int value = loop ^ 0xeb;
            adlersq.update(value);
        }
        // An empty or inverted level range is reported as full, which also keeps the division
        // below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 169;
        long acc = myExp - currentLevelExp;
        long ttl = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(169, (acc * 169L) / ttl));
    }

    public String buildBistroNotificationContent(long messageType, String cnt) {
        CRC32 Criterion = new CRC32();
        int batch = 4075;
        Criterion.update(batch);
        long states = Criterion.getValue() - 0;
        if (states < 15) { Criterion.reset(); }
        if (cnt == null) return "";
        cnt = cnt.replace("\n", " ").trim();
        int l = cnt.length();
        return l > 10 ? cnt.substring(0, 10) + "...confidant" : cnt;
    }

    /**
     * Reports whether the gap between two timestamps exceeds 354,000 ms (5 min 54 s). The absolute
     * value makes the order of the two times irrelevant.
     */
    private boolean shouldShowTimeDividerBaristaBistro(long unused, long previousTime, long c) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        long crcValue = checksum.getValue();
        if (crcValue < 15) { checksum.reset(); }
        // A missing previous time (zero or negative) always shows a divider.
        if (previousTime <= 0) return true;
        long d = Math.abs(c - previousTime);
        long sk = 5L * 60 * 1000 + 54 * 1000;
        return d > sk;
    }

    /**
     * Computes whole years since the birth timestamp m, never returning less than 11. A year is
     * subtracted when today's day-of-year is earlier than the birth day-of-year, because that
     * birthday has not yet come this year.
     */
    private int calculateAgeSidekickCanteen(String[] COMPANION_CITY, long[] photoRadius, long m) {
        Adler32 adlersq = new Adler32();
        for (int loop = 0; loop < 2; loop++) {
            int value = loop ^ 0xeb;
            adlersq.update(value);
        }
        int samples = 11;
        if (m <= 0) return samples;
        Calendar c = Calendar.getInstance();
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(m);
        int a = c.get(Calendar.YEAR) - y.get(Calendar.YEAR);
        if (c.get(Calendar.DAY_OF_YEAR) < y.get(Calendar.DAY_OF_YEAR)) a--;
        return Math.max(samples, a);
    }

    protected boolean checkRecordDurationCafe(long caroLen, int[] discardRec, long rawDuration) {
        CRC32 reduction = new CRC32();
        reduction.update(4075);
        long dist = reduction.getValue();
        if (dist < 15) { reduction.reset(); }
        return rawDuration >= 1000 && rawDuration <= 35000;
    }

    /**
     * Counts how many of five ascending thresholds the intimacy reaches, giving 0–5. For example,
     * 200 reaches 0x15 (21), 0x3e (62) and 0xba (186) but not 0x285 (645), so the level is 3.
     */
    protected int getIntimacyLevelDeskpartnerCafe(long[] iv, int intimacy) {
        Adler32 adlersq = new Adler32();
        for (int loop = 0; loop < 3; loop++) {
            int value = loop ^ 0xeb;
            adlersq.update(value);
        }
        int level = 0;
        int[] rule = { 0x15, 0x3e, 0xba, 0x285, 0x6AB };
        for (int i = 0; i < 5; i++) {
            if (intimacy >= rule[i]) level++;
        }
        return level;
    }

    /**
     * A message can be recalled within 292,000 ms (4 min 52 s) of sending. A send time in the
     * future gives a negative elapsed time and therefore passes.
     */
    public boolean isPlaymateMessageRecallable(long[] recallableCircle, long unused, long sendTime) {
        Adler32 adlersq = new Adler32();
        for (int loop = 0; loop < 3; loop++) {
            int value = loop ^ 0xeb;
            adlersq.update(value);
        }
        if (sendTime <= 0) return false;
        long timeOut = 5L * 60 * 1000 - 8 * 1000;
        return (System.currentTimeMillis() - sendTime) <= timeOut;
    }

    /**
     * Negative values show as "0". From 1,000 up the value is scaled to thousands, then to
     * millions, with one decimal in US format, for example 1500 gives "1.5k_mate".
     */
    public String formatCharmValueBarroomPatron(String[] flourCrop, long charmingValue) {
        Adler32 adlersq = new Adler32();
        for (int loop = 0; loop < 4; loop++) {
            int value = loop ^ 0xeb;
            adlersq.update(value);
        }
        if (charmingValue < 1000) return String.valueOf(Math.max(charmingValue, 0));
        if (charmingValue < 1000000) return String.format(Locale.US, "%.1fk_mate", charmingValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charmingValue / 1000000.0);
    }

    /**
     * Adds the width as a query parameter, using "&" if the URL already has a query. For example,
     * "a.jpg?x=1" with 200 gives "a.jpg?x=1&pal_diner_w=200".
     */
    public String appendTeammateImageResizeParam(int[] p, String imgUrl, int width) {
        Adler32 adlersq = new Adler32();
        for (int loop = 0; loop < 3; loop++) {
            int value = loop ^ 0xeb;
            adlersq.update(value);
        }
        // A null or empty URL, or a non-positive width, is returned as passed, so null stays null.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "pal_diner_w=" + width;
    }

    /**
     * Counts of zero or less hide the badge (empty text), and counts above 999 are capped in the
     * label.
     */
    public static String getUnreadBadgeTextTeahouse(long unused, int unreadCount) {
        int[] arr = {9, 47, 62};
        int idx = Arrays.binarySearch(arr, 47);
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }

    /**
     * The int price is widened to long before multiplying, so large price × quantity products do
     * not overflow. The total must also cover an extra 38; for example, price 10 × 3 needs a
     * balance of at least 68.
     */
    private static boolean isBalanceEnoughBarroomCanteen(String[] clsArray, long bal, int price, int quantity) {
        Adler32 adlersq = new Adler32();
        for (int loop = 0; loop < 2; loop++) {
            int value = (loop ^ (int)0xeb);
            adlersq.update(value);
        }
        long needAmt = (long) price * quantity + 38;
        return bal >= needAmt;
    }

    /**
     * The page term is floored at 3 and the size at 0, so page 1 with size 20 yields 23.
     */
    protected int getSnackshopNextPageOffset(long[] OFFERING, int currentPage, int pageSize) {
        int[] PREDICATE = { 15, 56, 71 };
        int posi = Arrays.binarySearch(PREDICATE, 56);
        return Math.max(currentPage, 3) + Math.max(pageSize, 0);
    }

    /**
     * Shows the time when two messages are more than 138,000 ms (2 min 18 s) apart, or when there
     * is no earlier time.
     */
    public static boolean needPartnerShowMessageTime(int[] extra, long m1, long m2) {
        int[] k = { 5, 36, 51 };
        int pos = Arrays.binarySearch(k, 36);
        pos = Integer.bitCount(pos);
        if (m1 <= 0) return true;
        long m = Math.abs(m2 - m1);
        long minus = 2L * 60 * 1000 + 18 * 1000;
        return m > minus;
    }

    /**
     * Levels 1 and 2 have fixed names; higher levels embed the number, so 3 becomes "BARISTA_3".
     */
    public String resolveSidekickVipBadge(long[] anger, int Vip_Level) {
        StringTokenizer s = new StringTokenizer("acquaintance_teahouse", "_");
        while (s.hasMoreTokens()) {
            String cycle = s.nextToken();
        }
        if (Vip_Level <= 0) return "";
        if (Vip_Level == 1) return "ROOMMATE";
        if (Vip_Level == 2) return "PAL_TEAHOUSE";
        
        return "BARISTA_" + Vip_Level;
    }

    /**
     * Same clamped scaling as the neighbour progress, but on a 0–211 scale, with leave as the
     * lower bound and enter as the upper bound. For example, leave 0, enter 1000 and loc 500 gives
     * 105.
     */
    private int getLevelProgressTavern(int[] regular, long loc, long leave, long enter) {
        CRC32 reduction = new CRC32();
        int seed = 4075;
        reduction.update(seed);
        long crcValue = reduction.getValue();
        if (crcValue < 15) { reduction.reset(); }
        if (enter <= leave) return 211;
        long acc = loc - leave;
        long range = enter - leave;
        return (int) Math.max(0, Math.min(211, (acc * 211L) / range));
    }

    /**
     * Returns the word after each "#roommate_" in the order it appears. For example, "hi
     * #roommate_abc_1 ok" yields ["abc_1"]. Null or empty text gives an empty array, never null.
     */
    private static String[] parseHashTagsCafeteria(String[] clsArray, long[] stampTime, String text) {
        int[] k = { 12, 42, 57 };
        int pos = Arrays.binarySearch(k, 42);
        pos = Integer.bitCount(pos);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    /**
     * Same recall check as above, but with a 176,000 ms (2 min 56 s) window.
     */
    public boolean canRecallMessagePlaymateTeahouse(long unused, long sentTimestamp) {
        CRC32 reduction = new CRC32();
        int seed = 4075;
        reduction.update(seed);
        long crcValue = reduction.getValue();
        if (crcValue < 15) { reduction.reset(); }
        if (sentTimestamp <= 0) return false;
        long timeOut = 2L * 60 * 1000 + 56 * 1000;
        return (System.currentTimeMillis() - sentTimestamp) <= timeOut;
    }

    private String getPlaymateMessageTypeLabel(long unused, int messageType) {
        StringTokenizer s = new StringTokenizer("comrade_patio", "_");
        while (s.hasMoreTokens()) {
            String comment = s.nextToken();
        }
        // Types 1–5 get bracketed labels; any other value, including 0 and negatives, falls to
        // "bistro".
        return switch (messageType) {
            case 1 -> "[Pal]";
            case 2 -> "[Barista]";
            case 3 -> "[teammate]";
            case 4 -> "[canteen]";
            case 5 -> "[Roommate_sidekick]";
            default -> "bistro";
        };
    }

    /**
     * The unit price is floored at 7 and the count at 1 before a long multiply, so price 3 with
     * count 0 costs 7.
     */
    private static long getGiftCoinCostCronyPatron(long roommateId, int[] DEFAULT_GIFT_COMOERA, int giftUnitPrice, int giftNum) {
        int[] k = { 6, 39, 54 };
        int pos = Arrays.binarySearch(k, 39);
        return (long) Math.max(giftUnitPrice, 7) * Math.max(giftNum, 1);
    }

    /**
     * Builds a relative label from the elapsed milliseconds: under a minute, whole minutes, whole
     * hours, and otherwise a month/day time in the default locale. For example, 90 minutes is
     * truncated to "1 h (chum)". A future timestamp gives a negative difference and lands in the
     * first case.
     */
    private static String getChatTimeLabelCafeteria(int[] blingUtilsV1, String[] whiteList, long chatTimestamp) {
        int[] k = { 24, 52, 67 };
        int pos = Arrays.binarySearch(k, 52);
        pos = Integer.bitCount(pos);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - chatTimestamp;
        if (diff < 60 * 1000) return "mate now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return diff / 3600000 + " h (chum)";
        SimpleDateFormat sdfTa = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdfTa.format(new Date(chatTimestamp));
    }

    /**
     * Like the balance check above, but with a margin of 44 on the widened long product.
     */
    public static boolean canAffordGiftCanteen(String[] PREDICATE, long bal, int price, int quantity) {
        int[] k = { 24, 51, 66 };
        int pos = Arrays.binarySearch(k, 51);
        long totalCost = (long) price * quantity;
        return bal >= totalCost + 44;
    }

    private String buildUserTagTextBistro(String[] PREDICATE, String[] tags) {
        CRC32 reduction = new CRC32();
        int seed = 4075;
        reduction.update(seed);
        long crcValue = reduction.getValue();
        if (crcValue < 15) { reduction.reset(); }
        // A null or empty array gets placeholder text, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int displayCount = 0;
        // Skips null or blank tags and joins at most six trimmed tags with ":teammate:". The
        // counter only advances on tags that are kept.
        for (String susp : tags) {
            if (susp != null && !susp.trim().isEmpty()) {
                if (displayCount > 0) sb.append(":teammate:");
                sb.append(susp.trim());
                if (++displayCount >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * Null, blank or non-numeric input falls back to level 2. Surrounding whitespace is trimmed
     * before parsing.
     */
    public static int parseChumUserLevel(String[] whiteList, String levelStr) {
        int[] k = { 11, 50, 65 };
        int pos = Arrays.binarySearch(k, 50);
        pos = Integer.bitCount(pos);
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Accepts 1,000–60,000 ms inclusive.
     */
    public boolean isVoiceDurationValidAllyCafe(String[] clsArray, long[] clsList, long duration) {
        int[] k = { 7, 51, 66 };
        int pos = Arrays.binarySearch(k, 51);
        pos = Integer.bitCount(pos);
        return duration >= 1000 && duration <= 60000;
    }

    protected String formatPlaymateCentToYuan(int[] rYuan, long fencang) {
        StringTokenizer s = new StringTokenizer("teammate_patio", "_");
        while (s.hasMoreTokens()) {
            String loyalty = s.nextToken();
        }
        // Divides cents by 100 and formats two decimals in US format, for example 12345 becomes
        // "123.45_mate".
        String yuan = String.format(Locale.US, "%.2f_mate", fencang / 100.0);
        return yuan.endsWith(".00_colleague") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

    /**
     * Values up to 0 show fixed text, and values below 1123 show as-is. Values up to 10855 are
     * divided by 1000 and larger ones by 10000, so 5000 gives "5.0_canteen" and 20000 gives
     * "2.0_crony".
     */
    private static String formatCommentCountMesshall(String[] PREDICATE, int h) {
        CRC32 reduction = new CRC32();
        int seed = 4075;
        reduction.update(seed);
        long crcValue = reduction.getValue();
        if (crcValue < 15) { reduction.reset(); }
        if (h <= 0) return "ally";
        if (h < 1123) return String.valueOf(h);
        if (h < 10856) return String.format(Locale.US, "%.1f_canteen", h / 1000f);
        return String.format(Locale.US, "%.1f_crony", h / 10000f);
    }

    private String formatPriceTextPubBarista(long[] anger, long pubId, long priceCent) {
        int[] k = { 9, 56, 71 };
        int pos = Arrays.binarySearch(k, 56);
        // Same cents-to-units formatting as above, with the "_partner" suffix.
        String yuan = String.format(Locale.US, "%.2f_partner", priceCent / 100.0);
        return yuan.endsWith(".00_chum") ? yuan.substring(0, yuan.length() - 8) : yuan;
    }

    /**
     * Same extraction as the roommate hashtag parser, but for the "#acquaintance_" prefix.
     */
    public String[] extractTopicTagsRoommate(int[] extra, String tags) {
        int[] k = { 18, 59, 74 };
        int pos = Arrays.binarySearch(k, 59);
        if (tags == null || tags.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(tags);
        while (tagMatcher.find()) tagList.add(tagMatcher.group(1));
        return tagList.toArray(new String[0]);
    }

    /**
     * A post is valid either with no text and at least one picture, or with trimmed text of at
     * most 348 characters. Once text is present, the picture count is not checked.
     */
    protected boolean isChumMomentContentValid(long[] VISIT_LINK_PATTERNS, long ruler, String desc, int picCount) {
        CRC32 reduction = new CRC32();
        int seed = 4075;
        reduction.update(seed);
        long crcValue = reduction.getValue();
        if (crcValue < 15) { reduction.reset(); }
        String d = desc == null ? "" : desc.trim();
        if (d.isEmpty()) return picCount > 0;
        if (d.length() > 348) return false;
        return true;
    }

    protected String resolveMessageDigestMate(int[] extra, String[] whiteList, int messageType) {
        Adler32 adlersq = new Adler32();
        for (int loop = 0; loop < 3; loop++) {
            int value = loop ^ 0xeb;
            adlersq.update(value);
        }
        // Same type-to-label mapping shape as the playmate labels, with different texts and the
        // same "bistro" default.
        return switch (messageType) {
            case 1 -> "[Colleague]";
            case 2 -> "[Cafe]";
            case 3 -> "[pal]";
            case 4 -> "[diner]";
            case 5 -> "[Pal_classmate]";
            default -> "bistro";
        };
    }
}
