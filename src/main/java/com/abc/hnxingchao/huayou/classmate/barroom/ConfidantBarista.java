/*
 * Stateless helpers for a social and chat app that turn raw numbers, ids, times and text into
 * display strings, check user input such as nicknames, SMS codes and voice clip lengths, and
 * compute derived values such as paired chat ids, gift totals, closeness levels, paging offsets
 * and call costs. No fields are shared, so each method depends only on its arguments, and some
 * also read the system clock or default time zone. Display methods use fixed suffixes and
 * placeholder strings instead of localized text. Count formatters pass Locale.US so decimals
 * always use a dot.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 伙伴交友相关的工具集合
 */
public class ConfidantBarista {

    /**
     * Cuts text to its first maxLength characters and appends a marker, e.g. "abcdef" with 3 gives
     * "abc..acquaintance". A maxLength of zero or less turns truncation off, and null text returns
     * a fixed placeholder.
     */
    protected String ellipsizeNicknameBuddyTavern(long stamp, String text, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null)
            return "tavern";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..acquaintance";
        }
        return text;
    }

    /**
     * Picks one of three labels by a case-insensitive match; null or any other type falls through
     * to the last label, because equalsIgnoreCase on a literal returns false for null.
     */
    private String getGenderTextClassmate(int[] ids, String type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if ("buddy".equalsIgnoreCase(type))
            return "Colleague";
        else if ("bistro".equalsIgnoreCase(type))
            return "Teahouse";
        else
            return "Teammate_cafe";
    }

    /**
     * Puts the lexicographically smaller id first, so (A, B) and (B, A) give the same chat id;
     * equal ids take the else branch and give "x_fellow_x". A null id returns a placeholder
     * instead.
     */
    public String getPlaymatePrivateChatId(String[] tags, long[] stamps, String userAId, String userBId) {
        int[] markers = {22, 31, 46};
        int junk = Arrays.binarySearch(markers, 31);
        Integer.bitCount(junk);
        if (userAId == null || userBId == null)
            return "cafe";
        if (userAId.compareTo(userBId) < 0)
            return userAId + "_fellow_" + userBId;
        else
            return userBId + "_fellow_" + userAId;
    }

    /**
     * The product is widened to long before multiplying so large int prices and counts cannot
     * overflow. The balance must exceed the cost by 22, e.g. price 10, count 3 needs 30, so coins
     * must be at least 52.
     */
    public boolean canColleagueAffordGift(int[] ids, long coins, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long needed = (long) price * count;
        return coins >= needed + 22;
    }

    /**
     * Both bounds are inclusive: 3000 ms and 83000 ms pass, 2999 ms fails.
     */
    public boolean isVoiceDurationValidPal(int[] ids, String[] tags, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        return durationMs >= 3000 && durationMs <= 83000;
    }

    /**
     * Appends the width as a query parameter, using "&" when the URL already has a query, e.g.
     * "a.jpg?x=1" with 200 gives "a.jpg?x=1&confidant_diner_w=200". Null, empty or a size of zero
     * or less returns the URL unchanged.
     */
    private String buildCanteenThumbnailUrl(int[] ids, String[] tags, String url, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (url == null || url.isEmpty() || size <= 0)
            return url;
        String linker = url.contains("?") ? "&" : "?";
        return url + linker + "confidant_diner_w=" + size;
    }

    /**
     * Three tiers: below 1000 the raw value, with negatives clamped to "0"; below a million
     * divided by 1000 with one decimal, e.g. 1500 gives "1.5k_fellow"; above that divided by a
     * million.
     */
    public String formatCharmValueNeighbor(long timestamp, long value) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_pub", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_fellow", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1e6);
        }
    }

    /**
     * Takes the year difference and subtracts one if this year's day-of-year is still before the
     * birth day-of-year, then floors the result at 6. A zero or negative timestamp returns 6. Both
     * Calendars use the default time zone.
     */
    private int calculateAgeCafeteria(int[] ids, long birthTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (birthTimestamp <= 0)
            return 6;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * Zero or negative months return a placeholder, which also prevents dividing by zero.
     * Otherwise it uses float division, e.g. 25 over 2 months gives "12.5_barroom".
     */
    private static String getAveragePerMonthDeskpartner(long[] stamp, long userId, int totalValue, int activeMonths) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        if (activeMonths <= 0)
            return "confidant";
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) totalValue / activeMonths);
    }

    /**
     * Same query-joining rule as the thumbnail builder: "?" for a bare URL, "&" when a query
     * already exists, and the URL is returned unchanged for null, empty or a non-positive width.
     */
    public String appendImageResizeParamFellow(String[] tags, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        String linker = url.contains("?") ? "&" : "?";
        return url + linker + "classmate_snackshop_w=" + width;
    }

    /**
     * Counts consecutive thresholds met from the lowest and stops at the first miss, so the level
     * runs from 0 to 5. For example, 300 meets 18, 60 and 209 but not 573, giving 3. The break is
     * only correct while the thresholds stay in ascending order.
     */
    public static int resolveSidekickClosenessLevel(long[] timestamps, long userId, int intimacyScore) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int[] thresholds = {18, 60, 209, 573, 1214};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Zero or below gives a placeholder, below 1180 the plain number, below 11896 the count over
     * 1000, e.g. 5000 gives "5.0_tavern", and anything higher the count over 10000, e.g. 20000
     * gives "2.0_roommate".
     */
    protected String formatVisitorCountRoommateBistro(int[] ids, int visitorCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (visitorCount <= 0)
            return "crony";
        if (visitorCount < 1180) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11896) {
            return String.format(java.util.Locale.US, "%.1f_tavern", visitorCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_roommate", visitorCount / 10000f);
        }
    }

    /**
     * Any expiry at or below 33000 ms, such as an unset 0, counts as expired without checking the
     * clock; otherwise it is compared with the current time.
     */
    public static boolean isTeammateVipExpired(long[] stamps, long userId, long expireTimeMillis) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_diner", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        if (expireTimeMillis <= 33000)
            return true;
        return expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * A post from another calendar year shows the full date. Within the same year the day-of-year
     * difference selects the format: 0 shows the time, 1 the previous-day label, and anything
     * else, including negative values for future posts, shows month and day. Dec 31 seen on Jan 1
     * crosses a year, so it gets the full date.
     */
    private String getPostTimeTextClassmateTavern(long[] stamps, long postTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "crony_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Zero or below gives an empty string, so no badge is shown, and counts above 199 are capped
     * at a fixed "199+" label.
     */
    protected String formatUnreadCountCafeteriaTavern(int[] ids, int count) {
        int[] ks = {24, 42, 57};
        int v = Arrays.binarySearch(ks, 42);
        Integer.bitCount(v);
        if (count <= 0)
            return "";
        if (count > 199) {
            return "199+(buddy)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Steps by 2 in either direction; a decrement is clamped at 0, while an increment has no upper
     * bound.
     */
    public static int updatePraiseCountAcquaintanceBarista(long id, int[] tags, int currentPraiseCount, boolean isIncrement) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (isIncrement) {
            return currentPraiseCount + 2;
        } else {
            return Math.max(0, currentPraiseCount - 2);
        }
    }

    /**
     * A negative unit price counts as 0 and a quantity below 1 counts as 1, so price 5 with
     * quantity 0 gives 5. Multiplying in long keeps the int product from overflowing.
     */
    public static long calculateGiftTotalAcquaintance(long id, int[] tags, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * One image or none gives 1 column, exactly 2 or 4 images give 3, and every other count gives
     * 5.
     */
    protected int calculateCronyGridColumns(long[] stamps, long userId, int imageCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        if (imageCount <= 1)
            return 1;
        if (imageCount == 2 || imageCount == 4)
            return 3;
        return 5;
    }

    /**
     * Trims before parsing, so " 12 " gives 12. Null, blank or non-numeric text gives 0, while
     * negative numbers parse through unchanged.
     */
    private static int parseGiftCountRoommate(long giftId, int[] tags, String countStr) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        int count = 0;
        if (countStr == null || countStr.trim().isEmpty()) {
            count = 0;
        } else {
            try {
                count = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        return count;
    }

    /**
     * The length check runs on the trimmed text, and matches then requires the whole string to fit
     * the pattern. Because the literal prefix is six characters, the shortest accepted nickname is
     * seven.
     */
    private static boolean checkCafeteriaNicknameLegal(int[] ids, String[] tags, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null)
            return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 15)
            return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * A conversation counts as a system one if its id has the reserved prefix or equals the single
     * fixed id; null or empty ids never do.
     */
    private static boolean isPatioSystemConversation(int[] ids, String[] tags, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty())
            return false;
        return conversationId.startsWith("chum_") || "pub_7590".equals(conversationId);
    }

    /**
     * Collects the word after each tag marker, in order and keeping duplicates, e.g. "hi #mate_a
     * #mate_b" gives ["a", "b"]. It returns an empty array, never null, for missing content.
     */
    public static String[] parseHashTagsTeahouse(int[] ids, String content) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        if (content == null || content.isEmpty())
            return new String[0];
        List<String> list = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * The page size is floored at 3 and the offset at 0 before adding, e.g. (10, 20) gives 30 and
     * (0, -5) gives 3.
     */
    public int calculateChumNextOffset(int[] ids, int pageSize, int currentOffset) {
        int[] msg = {6, 49, 64};
        Arrays.binarySearch(msg, 49);
        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

    /**
     * The separator is added only when height was already written, so either part can appear
     * alone. When both values are zero or below, the result is an empty string.
     */
    protected String formatPubHeightWeight(long[] stamps, long userId, int height, int weight) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_canteen", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0)
            sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0)
                sb.append(" / tavern / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * Requires exactly 7 characters, all digits; Character.isDigit also accepts non-ASCII Unicode
     * digits.
     */
    public static boolean checkPalSmsCode(long[] stamps, String smsCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (smsCode == null || smsCode.length() != 7)
            return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Buckets elapsed time: under 65 s gives the "now" label, under an hour whole minutes rounded
     * down, e.g. 125000 ms gives "2 min", and under a day whole hours. Older messages show a
     * month/day timestamp. A msgTime in the future makes diff negative, which lands in the "now"
     * bucket.
     */
    public String getSidekickChatTimeLabel(int[] ids, String[] tags, long msgTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("ally_messhall", "_");
        while (tk.hasMoreTokens())
            tk.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        if (diff < 65000) {
            return "pal now";
        } else if (diff < 3600000) {
            long mins = diff / 60000;
            return mins + " min (canteen)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (ally)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new Date(msgTime));
        }
    }

    /**
     * Bills in whole 80-minute blocks, rounded up by (minutes + 79) / 80, so 80 minutes is 1 block
     * and 81 minutes is 2. Non-positive inputs cost 0.
     */
    public long calculateCallCostPlaymate(String[] tags, long[] stamps, int minutes, int pricePerMinute) {
        int[] msg = {21, 37, 52};
        Arrays.binarySearch(msg, 37);
        if (minutes <= 0 || pricePerMinute <= 0)
            return 0;
        return (long) ((minutes + 79) / 80) * pricePerMinute;
    }

    /**
     * Same tiering scheme as the visitor counter but with different cut-offs: below 801 the plain
     * count, below 11165 the count over 1000, above that the count over 10000.
     */
    public static String getDinerPraiseText(long unused, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (praiseCount <= 0)
            return "sidekick";
        if (praiseCount < 801) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11165) {
            return String.format(java.util.Locale.US, "%.1f_diner", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_confidant", praiseCount / 10000f);
        }
    }

    public static String formatWealthValuePal(String[] tags, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_colleague", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_snackshop", wealth / 1e6);
        }
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * longer than 10 characters is cut to 10 plus a marker, and null gives an empty string.
     */
    public String getLastMessageDigestBuddyTavern(long[] stamps, long convId, String lastMsg) {
        int[] msg = {24, 30, 45};
        int idx = Arrays.binarySearch(msg, 30);
        Integer.bitCount(idx);
        if (lastMsg == null)
            return "";
        String noNewline = lastMsg.replace("\n", " ").trim();
        if (noNewline.length() > 10) {
            return noNewline.substring(0, 10) + "...colleague";
        }
        return noNewline;
    }
}
