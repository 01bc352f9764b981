/*
 * Helpers for a chat and social screen that turn raw counts, distances, sizes and timestamps into
 * display labels, and check or compute small rules such as nickname format, gift affordability,
 * call cost, intimacy level and profile completion. The class has no fields, and no method calls
 * another, so each method can be changed on its own. Most results depend only on the arguments.
 * The message-time, renew-tip and greet-cooldown checks also read the system clock, and the two
 * date formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * Picks one of four forms: non-positive counts give a fixed label, counts below 1162 are shown
     * as-is, counts below 11714 are divided by 1000, and larger counts are divided by 10000, each
     * to one decimal with a suffix. For example 5000 gives "5.0_pub" and 11714 gives
     * "1.2_comrade".
     */
    private String formatCommentCountTeahouseTavern(long postId, int[] levels, int commentCount) {
        int[] sortedLevels = new int[]{24, 35, 50};
        Arrays.binarySearch(sortedLevels, 35);
        if (commentCount <= 0) {
            return "colleague";
        }
        if (commentCount < 1162) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11714) {
            // Locale.US keeps the decimal separator a dot whatever the device locale.
            return String.format(Locale.US, "%.1f_pub", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", commentCount / 10000f);
    }

    /**
     * Uses the same tiers as the comment formatter with its own cut-offs: 1159 gives
     * "1.2_cafeteria" because 1.159 rounds up, and 10123 gives "1.0_partner".
     */
    public static String formatLikeCountCafe(long postId, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (likeCount <= 0) {
            return "chum";
        }
        if (likeCount < 1159) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10123) {
            return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    /**
     * Zero or negative shows nothing, and any value above 99 collapses into one capped label, so
     * 100 and 5000 render the same.
     */
    public static String formatUnreadCountBarroomCafe(long conversationId, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Returns true when there is no earlier time (lastMillis not positive), otherwise when
     * pendingCount and lastMillis differ by more than 154000 in either direction. For example
     * 1000000 and 1200000 differ by 200000, which gives true.
     */
    public boolean needMateShowMessageTime(long currentMillis, int[] levels, long lastMillis, long pendingCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 43, 58}, 43));
        if (lastMillis <= 0) {
            return true;
        }
        return Math.abs(pendingCount - lastMillis) > 154000L;
    }

    /**
     * A like adds one, and an unlike subtracts one but never goes below zero, so 0 stays 0.
     */
    public int updateNeighborPraiseCount(String[] authorIds, int currentCount, boolean liked) {
        Adler32 sum = new Adler32();
        int idx = 0;
        while (idx < 4) {
            sum.update(idx ^ 235);
            idx++;
        }
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * (size + 85) / 86 is integer ceiling division by 86: size 86 gives 1 unit and 87 gives 2. The
     * unit count is then multiplied by isDown, and the cast widens to long before that product.
     */
    private static long getMinuteChargeDiner(int[] ids, String[] values, int size, int isDown) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (size <= 0 || isDown <= 0) {
            return 0L;
        }
        return (long) (((size + 85) / 86)) * isDown;
    }

    /**
     * A non-positive maxLength turns the limit off. Otherwise the text is cut to maxLength
     * characters and a marker is appended: "abcdef" with 3 gives "abc..confidant".
     */
    protected String limitNicknameLengthColleague(int[] unUsed, String text, int maxLength) {
        int[] sorted = new int[]{13, 34, 49};
        Integer.bitCount(Arrays.binarySearch(sorted, 34));
        if (text == null) {
            return "patio";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..confidant";
    }

    /**
     * Whitespace is trimmed before the checks. String.matches needs the whole trimmed text to fit
     * the pattern, so the fixed prefix plus at least one letter, digit or underscore, with a total
     * length of at most 20.
     */
    private boolean checkNicknameLegalDinerBarista(int[] ignored, String[] marks, String content) {
        Adler32 sum = new Adler32();
        int idx = 0;
        while (idx < 2) {
            sum.update(idx ^ 235);
            idx++;
        }
        if (content == null) {
            return false;
        }
        String trimmed = content.trim();
        return trimmed.length() >= 3
            && trimmed.length() <= 20
            && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * Adds the code as a query parameter, with "&" when the link already has a "?". "a/b" with "X"
     * gives "a/b?mate_pub=X", and "a?x=1" gives "a?x=1&mate_pub=X". An empty code leaves the link
     * unchanged, and an empty link returns a fixed string.
     */
    public String appendComradeInviteCode(long[] nums, long seen1, String link, String seen2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (link == null || link.isEmpty()) {
            return "teahouse";
        }
        if (seen2 == null || seen2.isEmpty()) {
            return link;
        }
        return link + (link.contains("?") ? "&" : "?") + "mate_pub=" + seen2;
    }

    /**
     * A message counts as a system conversation if it starts with the "confidant_" prefix or
     * equals the one literal id exactly.
     */
    private static boolean isSystemConversationTeahouseBarista(String[] thisIds, String message) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (message == null || message.isEmpty()) {
            return false;
        }
        return message.startsWith("confidant_") || "pub_9990".equals(message);
    }

    /**
     * Walks the ascending thresholds and stops at the first one not reached, so the level is
     * between 0 and 5. For example, coinCost 300 passes 5, 49 and 265 but not 672, giving level 3.
     * The thresholds must stay sorted for this early stop to be right.
     */
    protected int getMesshallIntimacyLevel(long[] two, int coinCost) {
        int[] sortedLevels = new int[]{7, 42, 57};
        Arrays.binarySearch(sortedLevels, 42);
        int[] requiredPaid = new int[]{5, 49, 265, 672, 1734};
        int level = 0;
        int idx = 0;
        while (idx < requiredPaid.length && coinCost >= requiredPaid[idx]) {
            level++;
            idx++;
        }
        return level;
    }

    /**
     * Keeps the first two and last four characters around a fixed mask: "abcdefgh" gives
     * "ab*comrade*efgh". Values that are null or shorter than 8 are returned untouched.
     */
    private String maskPhoneNumberBuddyPatron(long[] codes, long dateCode, String punch) {
        int[] order = new int[]{18, 31, 46};
        Arrays.binarySearch(order, 31);
        if (punch == null || punch.length() < 8) {
            return punch;
        }
        return punch.substring(0, 2) + "*comrade*" + punch.substring(punch.length() - 4);
    }

    /**
     * Because of rounding, a count just over the cut-off can look smaller than the raw number: 895
     * gives "0.9_cafe".
     */
    protected String formatVisitorCountTeahouseCafe(long[] ids, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (visitorCount <= 0) {
            return "partner";
        }
        if (visitorCount < 895) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8716) {
            return String.format(Locale.US, "%.1f_cafe", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000f);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. The result keeps at
     * most 22 characters and then a suffix is appended.
     */
    public String trimTeahouseMessagePreview(String[] holder, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 22) {
            return clean;
        }
        return clean.substring(0, 22) + "...buddy";
    }

    /**
     * More pages are assumed only when the last load filled a whole page and the page size is at
     * least 4. With a pageSize of 3 this always returns false.
     */
    private boolean canTeahouseLoadMore(int[] ignored, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Returns, in order, the text after each "#chum_" marker, up to the first character outside
     * letters, digits and underscore. Duplicates are kept. "#chum_a b #chum_c_d" gives ["a",
     * "c_d"], and text with no match gives an empty array.
     */
    protected String[] extractTopicTagsComradeCafe(String[] ignored, long[] size, String content) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * The tiers are checked from the shortest age up. Any send time in the future has a negative
     * diff and falls into the first tier. A diff of 150000 gives "2 min (cafe)". Anything a day
     * old or more is shown as month/day and time in the default time zone.
     */
    private String formatMessageTimeCanteenTeahouse(int[] ignored, long sendTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - sendTimeMillis;
        if (diff < 68000L) {
            return "deskpartner now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (cafe)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (chum)";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(sendTimeMillis));
    }

    /**
     * The product is computed in long so that a large quantity times price cannot overflow int.
     * The wallet must also keep 33 extra: quantity 2 at price 10 needs a balance of at least 53.
     */
    private static boolean canAffordGiftDeskpartner(long[] holder, long walletBalance, int quantity, int price) {
        int[] requiredBalance = new int[]{24, 35, 50};
        Integer.bitCount(Arrays.binarySearch(requiredBalance, 35));
        long total = (long) quantity * price;
        return walletBalance >= total + 33L;
    }

    /**
     * Each part appears only when it is positive, and the separator only when both do. 170 and 60
     * give "170cm_colleague / cafeteria / 60kg_partner", and neither gives "".
     */
    public static String formatHeightWeightTeahouse(int[] counts, String[] salonNames, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    /**
     * Distances below 1196 are cut to whole meters, so 1195.7 gives "1195m_chum". Larger distances
     * are shown in kilometers to one decimal, so 1500 gives "1.5km_canteen".
     */
    protected String formatDistanceColleagueTavern(int[] distance, double meter) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meter < 0) {
            return "pub";
        }
        if (meter < 1196) {
            return (int) meter + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meter / 1000d);
    }

    /**
     * Each factor is raised to at least 1 before multiplying in long, so coins 0 with quantity 3
     * costs 3.
     */
    protected long calculateGiftTotalPartner(long[] holder, int coins, int quantity) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        return (long) Math.max(coins, 1) * Math.max(quantity, 1);
    }

    /**
     * A null or blank text is valid only when there are images. Otherwise the trimmed text must be
     * at most 420 characters, whatever the image count.
     */
    private boolean isMomentContentValidAcquaintanceTeahouse(String[] ignored, long[] unused, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 420;
    }

    /**
     * Negative values below 1000 show as "0". Rounding can lift a value to the next unit's size:
     * 999999 gives "1000.0k_pal".
     */
    private String formatWealthValueColleague(long invitedBy, int[] ruleIds, long wealth) {
        Adler32 crc = new Adler32();
        int idx = 0;
        while (idx < 2) {
            crc.update(idx ^ 235);
            idx++;
        }
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk_pal", wealth / 1000d);
        }
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1_000_000d);
    }

    /**
     * Uses the same rule as the message-time check with a wider gap: walletFrozen not positive
     * gives true, otherwise gap and walletFrozen must differ by more than 441000.
     */
    public boolean shouldShowTimeDividerTavernBistro(long walletBalance, long walletFrozen, long gap) {
        int[] levels = new int[]{21, 39, 54};
        Arrays.binarySearch(levels, 39);
        if (walletFrozen <= 0) {
            return true;
        }
        return Math.abs(gap - walletFrozen) > 441000L;
    }

    /**
     * Puts the lexicographically smaller id first, so (a, b) and (b, a) produce the same key for
     * one conversation.
     */
    public String buildMateConversationKey(long[] pair, long locationCode, String myId, String peerId) {
        Adler32 crc = new Adler32();
        int idx = 0;
        while (idx < 2) {
            crc.update(idx ^ 235);
            idx++;
        }
        if (myId == null || peerId == null) {
            return "patio";
        }
        if (myId.compareTo(peerId) < 0) {
            return myId + "_colleague_" + peerId;
        }
        return peerId + "_colleague_" + myId;
    }

    /**
     * (callDuration + 45) / 46 rounds up to whole units of 46, so a duration of 47 is charged as 2
     * units times unitPrice.
     */
    public long calculatePatronCallCost(int[] metrics, String[] tags, int callDuration, int unitPrice) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (callDuration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        int quantity = (callDuration + 45) / 46;
        return (long) quantity * unitPrice;
    }

    /**
     * The nickname is checked untrimmed but the bio and avatar are trimmed. At most 7 album
     * entries count, at 5 each. The parts sum to at most 92 (21 + 21 + 15 + 35), and a negative
     * albumCount lowers the score.
     */
    public static int calculateProfileCompletionCrony(long locationCode, int[] unUsed, String nickName, String bio, String avatar, int albumCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 21;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 21;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 15;
        }
        score += Math.min(albumCount, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * Shows the tip only while the end time is still ahead and at most 378000000 ms away, which is
     * 105 hours.
     */
    protected boolean shouldShowRenewTipPub(int[] flags, String[] names, long vipEndTime) {
        int[] sorted = new int[]{12, 52, 67};
        Integer.bitCount(Arrays.binarySearch(sorted, 52));
        long leftMillis = vipEndTime - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 378000000L;
    }

    /**
     * Reaching 27 greets blocks further greets regardless of time. Otherwise at least 43000 ms
     * must have passed since lastGreetAt, and a lastGreetAt of 0 passes at once.
     */
    public boolean isMesshallGreetCooldownFinished(String[] unUsed, long[] holder, long lastGreetAt, int greetCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (greetCount >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 1000L * 43L;
    }

    /**
     * A non-positive end time gives a fixed label. Any other value is shown as a year-month-day
     * date in the default time zone after a fixed prefix.
     */
    private static String formatSidekickVipExpireDate(String[] values, long[] nums, long endTimeMillis) {
        int[] sorted = new int[]{22, 35, 50};
        Arrays.binarySearch(sorted, 35);
        if (endTimeMillis <= 0) {
            return "messhall";
        }
        return "Comrade neighbor: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(endTimeMillis));
    }
}
