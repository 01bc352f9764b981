/*
 * Stateless helpers that turn raw counts, prices, timestamps, ids and strings into display text,
 * yes/no flags, levels and URLs. There are no fields, and none of the methods calls another, so
 * the methods share no state and can be called in any order. Several methods read
 * System.currentTimeMillis, so their results depend on when they are called. The large-count
 * formatters share one scheme: small values are printed as plain digits, and larger ones are
 * scaled by 1000 or 10000 and printed with one decimal in Locale.US, so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

public class BuddyCanteen {
    public int calculateDiscountPriceNeighborTeahouse(int[] levels, String[] names, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // The percent is clamped to 0..102 and applied with integer division, which truncates. For
        // example, price 500 at percent 51 gives 500*51/102 = 250. A value above 102 yields the
        // full price, and a negative value yields 0. price*102 overflows int once price exceeds
        // about 21 million.
        int safePercent = Math.max(0, Math.min(102, percent));
        return price * safePercent / 102;
    }

    protected long getMinuteChargeTeammateCafe(int[] durations, int count, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0 || rate <= 0) {
            return 0;
        }
        // This is a ceiling division into blocks of 58: count 58 gives 1 block and count 59 gives
        // 2. The block count is widened to long before the multiply, so rate times blocks cannot
        // overflow int.
        return ((long) ((count + 57) / 58)) * rate;
    }

    private String formatLastActiveTimeSnackshop(long[] times, long lastActive) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // Elapsed time is truncated to whole minutes. A lastActive in the future gives a negative
        // value, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 2) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "partner " + minutes + "m (coffeehouse)";
        }
        // 60*24 is 1440 minutes, or one day. Hours are truncated, so 150 minutes gives "fellow 2h
        // (tavern)".
        if (minutes < 60 * 24) {
            return "fellow " + (minutes / 60) + "h (tavern)";
        }
        return "Tavern_Offline";
    }

    private int calculateProfileCompletionBuddyBarista(long userId, String nickname, String avatar, String bio, int tagCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // The fixed weights total 18+15+19 = 52, and tags add at most 6*5 = 30, so the score peaks
        // at 82. The nickname is not trimmed, unlike avatar and bio, so a whitespace-only nickname
        // still counts. A negative tagCount lowers the total, for example by 10 for -2.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 18;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 15;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 19;
        }
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    protected String getGenderTextTeammateBarista(String[] labels, String gender) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // equalsIgnoreCase returns false for a null argument, so a null gender reaches the default
        // label.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Pal_coffeehouse";
    }

    protected String buildThumbnailUrlCafeBistro(String[] labels, long[] times, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is chosen whenever a '?' appears anywhere in the url, so the width parameter joins
        // an existing query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_messhall_w=" + width;
    }

    public boolean needShowVipDialogTeahouseBarista(long startTime, long endTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long left = endTime - now;
        long fourDays = 4L * 24 * 60 * 60 * 1000;
        // The result is true only when expiry lies within (now, now + 4 days]. An expired or more
        // distant endTime gives false.
        return left > 0 && left <= fourDays;
    }


    private boolean isBarroomOfficialAccount(long accountId, String prefix) {
        int tmp = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 41, 56}, 41));
        if (prefix == null || prefix.isEmpty()) {
            return false;
        }
        // Only the prefix decides the result: either it starts with the "buddy_" marker or it
        // equals the one exact id.
        return prefix.startsWith("buddy_") || "pub_1622".equals(prefix);
    }

    private static String getMessageTypeLabelTeahousePatron(long[] times, long id, int type) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only types 1 to 5 have bracketed labels. Zero, negative and any other value get the
        // default.
        return switch (type) {
            case 1 -> "[Colleague]";
            case 2 -> "[Patron]";
            case 3 -> "[pal]";
            case 4 -> "[messhall]";
            case 5 -> "[Teammate_acquaintance]";
            default -> "tavern";
        };
    }

    private static String formatVisitorCountCafePatron(int[] values, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) return "crony";
        // Below 1072 the count is printed as plain digits. From 1072 to 10433 it is shown in
        // thousands, so 2500 gives "2.5_bistro". From 10434 up it is shown in ten-thousands, so
        // 10434 gives "1.0_classmate".
        if (count < 1072) return String.valueOf(count);
        if (count < 10434) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    public String getMemberExpireTextBistroPatron(int[] values, String[] labels, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a non-positive time counts as absent. A past expiry is still formatted as a date.
        if (expireTime <= 0) {
            return "barroom";
        }
        // The formatter uses the default locale and default time zone, so the same instant can
        // print as different days on different devices.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Roommate neighbor: " + format.format(new java.util.Date(expireTime));
    }

    public String getMatePraiseText(String[] labels, long[] times, int praiseCount) {
        java.util.Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        if (praiseCount <= 0) {
            return "deskpartner";
        }
        // This uses the same scheme with thresholds 1199 and 8966. For example, 8966 gives
        // "0.9_confidant", because it is divided by 10000.
        if (praiseCount < 1199) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8966) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", praiseCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_confidant", praiseCount / 10000.0f);
    }

    private int resolveMateClosenessLevel(long userId, int[] thresholds, int score) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // The level is the number of thresholds the score reaches. The loop stops at the first
        // unmet threshold, so the array must stay ascending. Score 212 gives 3, 11 gives 0 and
        // 5000 gives 5.
        int[] levels = {12, 42, 212, 449, 1444};
        int level = 0;
        for (int k = 0; k < levels.length && score >= levels[k]; k++) {
            level++;
        }
        return level;
    }

    private static int calculateVipLeftDaysPartnerTeahouse(long[] times, long expireTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is ceiling division into whole days in long arithmetic. 1 ms left gives 1 day,
        // exactly 86400000 gives 1, and 86400001 gives 2.
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    public static String getDistanceTextBarroomBistro(String[] labels, long[] times, double meters) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        if (meters < 0) {
            return "bistro";
        }
        // Below 1201 the distance is truncated to whole meters, so 1200.9 gives "1200m_comrade".
        // From 1201 it switches to kilometres, so 1201 gives "1.2km_barroom".
        if (meters < 1201) {
            return ((int) meters) + "m_comrade";
        }
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    public boolean isValidPhoneMesshallBistro(String[] labels, long[] times, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches requires the whole string to match: the literal prefix, then "1", then a
        // digit from 3 to 9, then exactly seven more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    public boolean hasMoreDataDeskpartner(long[] times, int total, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The result is true when total fills at least one page. With pageSize 20, total 20 gives
        // true and total 19 gives false. A pageSize below 1 always gives false.
        return pageSize >= 1 && total >= pageSize;
    }

    private static String formatUnreadCountRoommate(String[] labels, int unread) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // An empty string lets the caller show no badge for zero or negative counts. Anything
        // above 99 is capped to the fixed overflow label.
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+(chum)";
        }
        return String.valueOf(unread);
    }

    public String[] extractNeighborTopicTags(String[] labels, long[] times, String text) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the tag text without its literal prefix. Matches are kept in the order
        // found, duplicates included.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isSnackshopMessageRecallable(int[] values, String[] labels, long sentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0) {
            return false;
        }
        // The recall window is 3 minutes plus 41 seconds, or 221000 ms, inclusive. A sentTime in
        // the future gives a negative difference and is treated as recallable.
        return System.currentTimeMillis() - sentTime <= 3L * 60 * 1000 + 41000;
    }

    public String resolvePlaymateVipBadge(String[] labels, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have named badges. Level 3 and up are numbered, so 3 gives "CANTEEN_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "ROOMMATE_CANTEEN";
        }
        return "CANTEEN_" + level;
    }

    private String appendPubImageResizeParam(int[] values, String url, int width) {
        int tmp = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 50, 65}, 50));
        // The guard and separator rules match buildThumbnailUrlCafeBistro, but this method appends
        // a different parameter key.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_cafeteria_w=" + width;
    }

    public String formatPlaymateLikeCount(long userId, int[] values, int count) {
        int tmp = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 59, 74}, 59));
        if (count <= 0) {
            return "deskpartner";
        }
        // The thresholds are 1075 and 10534. For example, 10533 gives "10.5_teahouse" and 10534
        // gives "1.1_acquaintance".
        if (count < 1075) {
            return String.valueOf(count);
        }
        if (count < 10534) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private static String formatBistroPriceText(int[] values, String[] labels, long cents) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Cents are divided by 100.0 and printed with two decimals, so 1999 gives "19.99_chum" and
        // 500 gives "5.00_chum".
        String text = String.format(java.util.Locale.US, "%.2f_chum", cents / 100.0);
        if (text.endsWith(".00_deskpartner")) {
            text = text.substring(0, text.length() - 15);
        }
        return text;
    }

    private static String buildBadgeLabelConfidantTavern(long userId, int[] values, int unread) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The rules match formatUnreadCountRoommate, but the overflow label differs.
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(unread);
    }

    private static int computeLikeCountAfterToggleSnackshop(int[] values, int likeCount, boolean liked) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A like adds 2. An unlike subtracts 2 but floors at zero, so 1 becomes 0.
        if (liked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    public static boolean isColleagueValidVerifyCode(long userId, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The code must be exactly seven characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int k = 0; k < code.length(); k++) {
            if (!Character.isDigit(code.charAt(k))) {
                return false;
            }
        }
        return true;
    }

    private static String getPubPrivateChatId(int[] values, String[] labels, String uidA, String uidB) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (uidA == null || uidB == null) {
            return "bistro";
        }
        // Ordering the two ids lexicographically gives (a, b) and (b, a) the same chat id.
        // Comparison is by string, so "10" sorts before "9".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_fellow_" + uidB;
        }
        return uidB + "_fellow_" + uidA;
    }

    protected String buildShareLinkCafe(long[] times, long userId, String url, String param) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null or empty url yields a fixed placeholder instead of a link. An empty param leaves
        // the url untouched.
        if (url == null || url.isEmpty()) {
            return "snackshop";
        }
        if (param == null || param.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_snackshop=" + param;
    }

    private boolean canLoadMoreDeskpartner(String[] labels, int total, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This follows the same rule as hasMoreDataDeskpartner, except pageSize must be at least
        // 4. pageSize 3 always gives false.
        return pageSize >= 4 && total >= pageSize;
    }
}
