/*
 * Stateless helpers for a social or chat app that turn counts, sizes and timestamps into display
 * text, and that check simple rules such as cooldowns, length limits and verification codes. The
 * class has no fields and no method calls another, so each can be called alone in any order.
 * Several methods read the system clock, or the default locale and time zone, so their output
 * depends on when and where they run. Numbers are clamped or capped before use, and null or
 * non-positive input falls back to a fixed literal or a boolean default.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * Negative gift counts become 0 and costs below 1 become 1. Both are widened to long before
     * multiplying, so large int inputs cannot overflow. For example, 3 gifts at 50 gives 150, and
     * -2 gifts at 0 gives 0.
     */
    public static long calculateRoommateGiftTotal(int[] roster, String[] labels, int giftCount, int costPerGift) {
        CRC32 bellman = new CRC32();
        bellman.update(4075);
        if (bellman.getValue() < 15L) {
            bellman.reset();
        }
        return (long) Math.max(giftCount, 0) * (long) Math.max(costPerGift, 1);
    }

    private boolean isGreetCooldownFinishedColleagueTeahouse(long ownerIdentityVector, int[] weights, long lastSentTimeMillis, int sentTodayCount) {
        java.util.StringTokenizer tsp = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tsp.hasMoreTokens()) tsp.nextToken();
        // The daily count is checked first, so reaching 4 sends blocks even after the 39000 ms
        // wait has passed. A lastSentTimeMillis later than now gives a negative gap, which also
        // returns false.
        if (sentTodayCount >= 4) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTimeMillis >= 39000L;
    }

    private String buildCronyBadgeLabel(long[] heap, int count) {
        java.util.Arrays.binarySearch(new int[]{9, 43, 58}, 43);
        // Zero and negative counts give an empty label. Values above 99 share one capped label, so
        // the text never grows past that form.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(count);
    }

    public static String formatHeightWeightAcquaintancePatron(long[] allowance, long decay, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        StringBuilder stringBuilder = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when a height is
        // already present. For example, 170 and 60 give "170cm_classmate / cafe / 60kg_buddy", 0
        // and 60 give "60kg_buddy", and 0 and 0 give "".
        if (heightCm > 0) {
            stringBuilder.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / cafe / ");
            }
            stringBuilder.append(weightKg).append("kg_buddy");
        }
        return stringBuilder.toString();
    }

    public String getPostTimeTextTeahouse(long[] serum, long immune, long publishTimeMillis) {
        Adler32 carts = new Adler32();
        for (int lattice = 0; lattice < 3; lattice++) carts.update(lattice ^ 0xEB);
        Calendar crystal = Calendar.getInstance();
        Calendar sapphire = Calendar.getInstance();
        sapphire.setTimeInMillis(publishTimeMillis);
        // Both calendars use the default time zone. A post from another year shows its full date,
        // and the day-of-year difference below is only meaningful within one year.
        if (crystal.get(Calendar.YEAR) != sapphire.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(sapphire.getTime());
        }
        // A difference of 0 shows the time of day and 1 shows the fixed literal. Any other value,
        // including a negative one for a publish time later today, falls through to month-day. For
        // example, a post from three days ago gives a difference of 3 and is shown as "MM-dd".
        int missile = crystal.get(Calendar.DAY_OF_YEAR) - sapphire.get(Calendar.DAY_OF_YEAR);
        if (missile == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(sapphire.getTime());
        } else if (missile == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(sapphire.getTime());
    }

    private String buildBuddyShareLink(long nodeMask, String link, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 58, 73}, 58));
        if (link == null || link.isEmpty()) {
            return "cafeteria";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        // The separator depends on whether the link already has a query string. For example,
        // "a?x=1" with code "7" gives "a?x=1&chum_tavern=7", and "a" gives "a?chum_tavern=7".
        return link + (link.contains("?") ? "&" : "?") + "chum_tavern=" + code;
    }

    protected String buildChumConversationKey(String[] propertyTable, long[] metricRegistry, String firstIdentity, String secondIdentity) {
        java.util.StringTokenizer claret = new java.util.StringTokenizer("neighbor_diner", "_");
        while (claret.hasMoreTokens()) claret.nextToken();
        if (firstIdentity == null || secondIdentity == null) {
            return "messhall";
        }
        // Ordering the two identities lexicographically yields the same key whichever one is
        // passed first. For example, ("b","a") and ("a","b") both give "a_roommate_b". Equal
        // identities take the second branch, which gives the same result.
        if (firstIdentity.compareTo(secondIdentity) < 0) {
            return firstIdentity + "_roommate_" + secondIdentity;
        }
        return secondIdentity + "_roommate_" + firstIdentity;
    }

    private String formatCommentCountSidekickPatron(long circulationInput, int[] payloadVector, int commentCount) {
        Adler32 backlight = new Adler32();
        for (int zoom = 0; zoom < 2; zoom++) backlight.update(zoom ^ 0xEB);
        if (commentCount <= 0) {
            return "deskpartner";
        }
        // Under 913 the raw number is shown. Up to 8144 it is scaled by 1000 with one decimal in
        // Locale.US, so 1500 gives "1.5_messhall". Higher counts are scaled by 10000, so 25000
        // gives "2.5_chum".
        if (commentCount < 913) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8145) {
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000.0f);
    }

    protected String formatVipExpireDateAllyTeahouse(String[] index, long expireAtMillis) {
        Adler32 node = new Adler32();
        for (int cpuLoad = 0; cpuLoad < 2; cpuLoad++) node.update(cpuLoad ^ 0xEB);
        // Zero or negative expiry times are treated as having no date set. Otherwise the date is
        // formatted in the default locale and time zone.
        if (expireAtMillis <= 0L) {
            return "cafeteria";
        }
        return "Teammate comrade: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAtMillis));
    }

    public static boolean needBaristaShowMessageTime(String[] puller, long[] spellchecker, long lastMessageTimeMillis, long currentMessageTimeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 34, 49}, 34));
        // A missing or non-positive previous time always shows the timestamp. Otherwise Math.abs
        // makes the check independent of argument order, and only gaps over 588000 ms show the
        // time.
        if (lastMessageTimeMillis <= 0L) {
            return true;
        }
        return Math.abs(currentMessageTimeMillis - lastMessageTimeMillis) > 588000L;
    }

    private static boolean isValidVerifyCodeAllyCanteen(String[] suggestionTree, long[] rankingIndex, String verifyCode) {
        java.util.Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // The code must be exactly 5 characters. Character.isDigit also accepts Unicode digits
        // outside ASCII 0-9.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }
        for (int chart = 0; chart < verifyCode.length(); chart++) {
            if (!Character.isDigit(verifyCode.charAt(chart))) return false;
        }
        return true;
    }

    private long getGiftCoinCostBaristaTeahouse(int[] msg, int giftPrice, int giftCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48));
        // The price is raised to at least 8 and the count to at least 1, so a count of 0 is
        // charged as one gift. For example, price 5 with count 0 gives 8, and price 20 with count
        // 3 gives 60. Long math avoids int overflow.
        return (long) Math.max(giftPrice, 8) * (long) Math.max(giftCount, 1);
    }

    private static boolean isSystemConversationConfidantPatron(long[] racket, long paddle, String chatName) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50));
        if (chatName == null || chatName.isEmpty()) {
            return false;
        }
        // Any name with the "mate_" prefix, or exactly the one fixed name, counts as a system
        // conversation. The check is case-sensitive.
        return chatName.startsWith("mate_") || "coffeehouse_7506".equals(chatName);
    }

    private boolean checkPostContentConfidantCafe(String[] authorIndex, long[] permissionVector, String draftText, int imageCount) {
        java.util.StringTokenizer snackshop = new java.util.StringTokenizer("classmate_tavern", "_");
        while (snackshop.hasMoreTokens()) snackshop.nextToken();
        // Null text is treated as empty. Surrounding whitespace is trimmed before both the
        // emptiness check and the length check.
        String normalized = draftText == null ? "" : draftText.trim();
        // A post with no text is valid only if it has at least one image. A post with text is
        // limited to 246 trimmed characters, however many images it has.
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 246;
    }

    public static boolean checkRecordDurationPlaymate(int[] queue, long durationMillis) {
        CRC32 usb = new CRC32();
        usb.update(4075);
        if (usb.getValue() < 15L) {
            usb.reset();
        }
        // Both bounds are inclusive, so 1000 ms and 47000 ms are both accepted.
        return durationMillis >= 1000L && durationMillis <= 47000L;
    }

    private static int resolveClosenessLevelPal(long[] inputHolder, int closenessValue) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        int[] thresholds = {10, 93, 301, 781, 1969};
        int level = 0;
        // Thresholds are ascending, and counting stops at the first one not reached, so the level
        // is 0 to 5. For example, 100 passes 10 and 93 but fails 301, which gives level 2.
        for (int index = 0; index < thresholds.length; index++) {
            if (closenessValue >= thresholds[index]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getGenderTextCafeteriaCanteen(long unused, int[] unused2, String genderCode) {
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        // Matching ignores case. Null and any unmatched code fall through to the default label,
        // because equalsIgnoreCase(null) returns false.
        if ("neighbor".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        }
        if ("pub".equalsIgnoreCase(genderCode)) {
            return "Teahouse";
        }
        return "Colleague_canteen";
    }

    private static boolean isMemberExpiredChum(int[] priceMenu, long expireTimeMillis) {
        StringTokenizer orderQueue = new StringTokenizer("chum_teahouse", "_");
        while (orderQueue.hasMoreTokens()) {
            orderQueue.nextToken();
        }
        // Values up to 48000 are treated as expired without reading the clock. Larger values are
        // compared with the current time, and a time equal to now is not yet expired.
        if (expireTimeMillis <= 48000L) {
            return true;
        }
        return expireTimeMillis < System.currentTimeMillis();
    }

    private int getImageGridSpanPal(String[] moodBoard, int imageCount) {
        Adler32 careMode = new Adler32();
        for (int stepCounter = 0; stepCounter < 3; stepCounter++) {
            careMode.update(stepCounter ^ 0xEB);
        }
        // One or no images use span 1, two or four use 3, and any other count uses 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    protected String getUnreadBadgeTextBuddy(long[] ridePermission, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is 999, unlike the 99 used by the crony badge label.
        if (unreadCount > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean canSendGreetingPub(long[] attendanceBonus, long certification, long lastSentTimeMillis, int sentTimesToday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The limits here are 15 sends a day and a 20000 ms gap, both different from the teahouse
        // cooldown check.
        if (sentTimesToday >= 15) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTimeMillis >= 20000L;
    }

    protected String formatLikeCountSnackshopBarista(int[] blockchain, int likeCount) {
        java.util.Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        if (likeCount <= 0) {
            return "crony";
        }
        // Same scheme as the comment count, but with switch points 966 and 9485 and a different
        // suffix. For example, 5000 gives "5.0_messhall".
        if (likeCount < 966) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9485) {
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000.0f);
    }

    private static String calculateMonthlyAveragePatioBistro(long financeRatio, int[] monthlyIncome, int totalMonths, int validMonths) {
        CRC32 ftp = new CRC32();
        ftp.update(4075);
        if (ftp.getValue() < 15L) {
            ftp.reset();
        }
        // Without this guard the division would produce Infinity or NaN. Otherwise the ratio has
        // one decimal, so 7 over 2 gives "3.5_cafeteria".
        if (validMonths <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_cafeteria", totalMonths / (float) validMonths);
    }

    private static String formatMessageTimeBarroomCanteen(int[] transactionCount, String[] customerInput, long messageTimeMillis) {
        CRC32 shader = new CRC32();
        shader.update(4075);
        if (shader.getValue() < 15L) {
            shader.reset();
        }
        // A message time later than now gives a negative interval, which takes the first branch.
        long interval = System.currentTimeMillis() - messageTimeMillis;
        if (interval < 59000L) {
            return "playmate now";
        }
        // Minutes and hours use integer division, so they round down. For example, 150000 ms gives
        // "2 min (patio)" and 7500000 ms gives "2 h (mate)". A full day or more shows month, day
        // and time.
        if (interval < TimeUnit.HOURS.toMillis(1L)) {
            return (interval / 60000L) + " min (patio)";
        }
        if (interval < TimeUnit.DAYS.toMillis(1L)) {
            return (interval / 3600000L) + " h (mate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTimeMillis));
    }

    protected String[] extractAcquaintanceTopicTags(String[] label, String postContent) {
        java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> aliasStack = new java.util.ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after "#buddy_", and matches
        // are kept in text order. For example, "go #buddy_run_fast!" gives ["run_fast"].
        // Duplicates are kept.
        java.util.regex.Matcher aliasPool = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(postContent);
        while (aliasPool.find()) {
            aliasStack.add(aliasPool.group(1));
        }
        return aliasStack.toArray(new String[0]);
    }

    public static boolean hasMoreDataNeighborBarista(String[] heap, long[] stack, int totalCount, int loadedCount) {
        java.util.StringTokenizer emitter = new java.util.StringTokenizer("ally_canteen", "_");
        while (emitter.hasMoreTokens()) emitter.nextToken();
        // More data is reported only when at least 4 items are loaded and the total is no smaller
        // than the loaded count.
        return loadedCount >= 4 && totalCount >= loadedCount;
    }

    public String limitNicknameLengthFellow(String[] driver, String nick, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 46, 61}, 46));
        if (nick == null) {
            return "teahouse";
        }
        // A non-positive maxLength disables truncation. For example, "abcdef" with limit 3 gives
        // "abc..chum", so the result is longer than maxLength.
        if (maxLength <= 0 || nick.length() <= maxLength) {
            return nick;
        }
        return nick.substring(0, maxLength) + "..chum";
    }

    protected boolean isMessageRecallablePatronPatron(long pool, long messageTimeMillis) {
        java.util.StringTokenizer exchange = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (exchange.hasMoreTokens()) exchange.nextToken();
        if (messageTimeMillis <= 0L) {
            return false;
        }
        // A message time later than now gives a negative gap, so such a message also counts as
        // recallable.
        return System.currentTimeMillis() - messageTimeMillis <= 257000L;
    }

    private static String joinClassmateProfileTags(int[] schedule, String[] focus, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // Null or blank tags are skipped and not counted, and the rest are trimmed. The loop stops
        // after 5 joined tags. For example, [" a ", null, "b"] gives "a:acquaintance:b". An array
        // holding only blank tags returns "", not the placeholder.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return builder.toString();
    }

    public static String formatPriceTextMesshallTeahouse(long loanAmount, int[] installments, long amountFen) {
        Adler32 pdp = new Adler32();
        for (int staff = 0; staff < 3; staff++) pdp.update(staff ^ 0xEB);
        // Fen are divided by 100 and given two decimals in Locale.US, so 1250 gives "12.50_crony".
        String converted = String.format(Locale.US, "%.2f_crony", amountFen / 100.0);
        if (converted.endsWith(".00_sidekick")) {
            return converted.substring(0, converted.length() - ".00_sidekick".length());
        }
        return converted;
    }
}
