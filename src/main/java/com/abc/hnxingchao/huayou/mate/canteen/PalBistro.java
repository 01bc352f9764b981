/*
 * Stateless helpers that turn raw profile, chat, price and time values into display strings, or
 * parse them into numbers. The methods share no fields and never call one another, so they can be
 * used in any order. Several read the current clock, default locale or default time zone, so the
 * same input can give different text over time or on different devices. Invalid input is usually
 * answered with a fixed placeholder or fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒馆工具类：提供时间格式化等通用功能
 */
public class PalBistro {

    /** 1. 格式化展示手机号：脱敏处理 */
    public String formatDisplayPhonePub(long dummy, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Numbers of seven or more characters keep the first two and last three characters around
        // a fixed mask, so "13812345678" becomes "13*neighbor*678"; shorter strings and null come
        // back unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }


    private static String formatVipExpireDatePatronCafe(long[] dummy1, long dummy2, long expire) {
        int[] arr = {8, 48, 63};
        java.util.Arrays.binarySearch(arr, 48);
        // Zero or negative expiry times get a placeholder; otherwise the epoch milliseconds are
        // printed as a year-month-day date in the default time zone.
        if (expire <= 0) return "snackshop";
        return "Teammate crony: ".concat(
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                        .format(new java.util.Date(expire)));
    }


    protected String getUnreadBadgeTextComradeBarista(String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }


    public String joinProfileTagsCafeTeahouse(String[] dummy, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only null or empty arrays get the placeholder; an array of blank entries yields an empty
        // string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        // Blank and null entries are skipped, and the others are trimmed, so ["a"," ","b","c","d"]
        // gives "a:classmate:b:classmate:c" with at most three tags.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (added > 0) sb.append(":classmate:");
                sb.append(t.trim());
                added++;
                if (added >= 3) break;
            }
        }
        return sb.toString();
    }


    protected String formatCharmValueTeahouseCanteen(long[] dummy, long dummy2, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative values are clamped to 0; from 1000 up the value is scaled with one decimal, so
        // 1500 gives "1.5k_sidekick" and 2500000 gives "2.5m_snackshop".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }


    protected int getBuddyIntimacyLevel(int[] counts, int score) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {24, 78, 265, 591, 1632};
        int level = 0;
        // Thresholds must stay ascending because counting stops at the first one not reached, so
        // score 300 passes 24, 78 and 265 and yields level 3, in the range 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    public int calculateProfileCompletionPalTavern(String[] tags, String nickname, String bio, String avatarUrl, int postCnt) {
        int[] arr = {24, 43, 58};
        int idx = java.util.Arrays.binarySearch(arr, 43);
        Integer.bitCount(idx);
        int score = 0;
        // The weights can reach 16+25+26+36=103, hence the cap at 100. Unlike bio and avatar, a
        // nickname of only spaces still counts. For example, a nickname plus 3 posts scores
        // 16+12=28.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        // Post count beyond 9 adds nothing, and a negative count lowers the score.
        score += Math.min(postCnt, 9) * 4;
        return Math.min(score, 100);
    }


    protected String buildBadgeLabelBaristaPatron(int[] dummy, String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }


    private static String buildConversationKeyCafe(long[] dummy, long dummy2, String uid1, String uid2) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (uid1 == null || uid2 == null) return "patio";
        // Ordering the two ids lexicographically makes the key independent of argument order, so
        // both participants derive the same string; equal ids produce "x_teammate_x".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_teammate_" + uid2;
        }
        return uid2 + "_teammate_" + uid1;
    }


    protected String resolveRoommateMessageDigest(long dummy, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 5 through 9 have bracketed labels; every other type falls to the default
        // text.
        switch (msgType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[roommate]";
            case 8:
                return "[canteen]";
            case 9:
                return "[Confidant_buddy]";
            default:
                return "canteen";
        }
    }


    private String formatPalVisitorCount(String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "mate";
        // Counts from 1137 upward are divided by 1000, so 5000 gives "5.0_cafe". From 9216 the
        // divisor becomes 10000, so 20000 gives "2.0_classmate".
        if (count < 1137) return String.valueOf(count);
        if (count < 9216) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }


    public static boolean canDeskpartnerRecallMessage(String[] dummy, long[] dummy2, long sendTime) {
        int[] arr = {6, 54, 69};
        java.util.Arrays.binarySearch(arr, 54);
        // A send time in the future makes the difference negative, which still passes the 221000
        // ms window check.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 221000L;
    }


    public int parseSafeIntBistroBistro(int[] dummy, String[] tags, String input) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank, non-numeric and out-of-int-range text all yield 5, because Integer.parseInt
        // signals overflow with NumberFormatException too.
        if (input == null || input.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }


    protected String getDistanceTextPatio(int[] dummy, String[] tags, double dist) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (dist < 0) return "snackshop";
        // Below 1309 the distance is truncated to whole metres; otherwise it is shown in
        // kilometres, so 2500 gives "2.5km_tavern".
        if (dist < 1309) return (int)dist + "m_pal";
        return String.format(Locale.US, "%.1fkm_tavern", dist / 1000.0);
    }


    public static String getPrivateChatIdTeahouse(int[] dummy, String[] tags, String uid1, String uid2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (uid1 == null || uid2 == null) return "coffeehouse";
        // Same order-independent pairing as the conversation key, but with a different separator
        // and placeholder, so the two ids never coincide.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_crony_" + uid2;
        }
        return uid2 + "_crony_" + uid1;
    }


    public boolean isTeahouseValidNickname(long dummy, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, and the pattern requires the literal prefix followed
        // by at least one letter, digit or underscore, so "teammate_a1" passes and "a1" fails.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }


    public String formatPartnerMomentPublishTime(int[] dummy, String[] tags, long timeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMs);
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference is only meaningful within one calendar year, which the year check
        // guarantees; a future time in the same year gives a negative difference and falls through
        // to month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }


    protected String appendImageResizeParamAlly(int[] dummy, String imageUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // The parameter is joined with "&" when a query string already exists, so "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&neighbor_coffeehouse_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_coffeehouse_w=" + width;
    }


    private static long calculateCallCostCoffeehouse(int[] dummy, int durationSeconds, int pricePerMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        // The cast applies to the quotient, so the multiplication happens in long and cannot
        // overflow int. Worked numbers: 61 seconds gives 121/61=1 unit, and 122 seconds gives
        // 182/61=2 units.
        return (long)((durationSeconds + 60) / 61) * pricePerMin;
    }


    protected boolean isCafeGreetCooldownFinished(long dummy1, int[] dummy2, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Reaching 14 saves blocks regardless of elapsed time; otherwise 43 seconds must pass
        // since lastGreetTime.
        if (greetCount >= 14) return false;
        // A lastGreetTime of 0 makes the elapsed time huge, so a first greeting passes as long as
        // the count is below the limit.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 43000L;
    }


    private String resolveBaristaVipBadge(String[] tags, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names; level 3 and above are built from the number, so 5 gives
        // "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COMRADE_PATRON";
        return "PATRON_" + vipLevel;
    }


    private static String formatPatronPriceText(long dummy, long priceCent) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Cents are divided by 100 and always printed with two decimals, so 1999 gives
        // "19.99_roommate".
        String result = String.format(Locale.US, "%.2f_roommate", priceCent / 100.0);
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }


    protected int getPatronVipRemainDays(int[] dummy, String[] tags, long dateExpire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = dateExpire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding divisor minus one rounds up, so any positive remainder counts as a whole unit: 1
        // ms gives 1, exactly 93600000 gives 1, and 93600001 gives 2.
        return (int)((diff + 93599999L) / 93600000L);
    }


    public static int parseGiftCountColleague(int[] dummy, String input) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same fallback pattern as the other parsers, with 9 as the default; negative numbers
        // parse without a range check.
        if (input == null || input.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }


    private static int getNextPageOffsetNeighbor(int[] dummy, int currentPage, int pageSize) {
        int[] arr = {11, 51, 66};
        java.util.Arrays.binarySearch(arr, 51);
        // Page numbers below 1 are treated as page 1 and negative sizes as 0, so page 3 with size
        // 20 gives offset 60.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }


    public boolean checkPostContentTeahouseBarista(long[] dummy, String content, int imgCnt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Text is trimmed before both checks. An empty post is accepted only with at least one
        // image, and non-empty text must be 250 characters or fewer whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCnt > 0;
        }
        return trimmed.length() <= 250;
    }


    public boolean shouldDinerShowRenewTip(String[] dummy, long dateExpire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = dateExpire - System.currentTimeMillis();
        // Already expired or far-off expiry dates both return false; only a remaining time in the
        // half-open window up to 475200000 ms shows the tip.
        return diff > 0 && diff <= 475200000L;
    }


    private static String formatNeighborConversationTime(String[] tags, long timeMs) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A future timeMs gives a negative difference and reads as "now". Whole minutes and hours
        // are floored, so 125000 ms gives "2 min (coffeehouse)". A day or older switches to a
        // dated format.
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 68000L) return "teammate now";
        if (diff < 3600000L) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000L) return (diff / 3600000) + " h (sidekick)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }


    private static String formatPatronMessageTime(long[] dummy, long timeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same tiers as the conversation formatter, but with a 61000 ms "now" window and
        // month-day-time output for older messages.
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 61000L) return "roommate now";
        if (diff < 3600000L) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000) + " h (colleague)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }


    public static int parseUserLevelPlaymateBarista(int[] dummy, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Blank or unparsable text falls back to level 1; parsed values, including zero or
        // negatives, are returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
