/*
 * Independent helpers for a social chat feature: symmetric conversation keys, display formatting
 * for counts, distances, charm values and dates, trimmed previews and nicknames, hashtag
 * extraction, integer parsing with a fallback, and time rules for dividers, recall and membership
 * reminders. The methods share no state. Each one depends only on its arguments, plus the system
 * clock for the time checks, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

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

public class PalTavern {

    /**
     * Reports another page only when the last load filled a whole page, and any page size below 5
     * always means no more data. For example, pageSize 20 with 20 loaded gives true, and 12 loaded
     * gives false.
     */
    private static boolean hasMoreDataComrade(long[] ids, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Builds a key that is the same whichever id comes first, by putting the id that
     * String.compareTo ranks smaller in front. If either id is null, a fixed fallback string is
     * returned instead of a key.
     */
    protected String buildDeskpartnerConversationKey(int[] flags, String[] names, String firstId, String secondId) {
        int idx = Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        // Order the ids so both sides produce the same key
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_chum_" + secondId;
        } else {
            return secondId + "_chum_" + firstId;
        }
    }

    /**
     * Charges per started 74-second block, not per 60-second minute, and non-positive seconds or
     * price cost nothing.
     */
    private long getCronyMinuteCharge(long cronyId, int[] rates, int seconds, int pricePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Ceiling division counts a partial block as a whole one: 75 seconds gives (75 + 73) / 74
        // = 2 blocks, which times a price of 10 gives 20.
        long charge = (seconds + 73) / 74;
        return charge * pricePerMinute;
    }

    /**
     * Below 731 the distance is truncated to whole metres, so 730.9 becomes 730. From 731 up it is
     * shown in kilometres with one decimal, so 1500 gives 1.5. Locale.US keeps the decimal point a
     * dot, and a negative distance gets a fixed fallback.
     */
    protected String formatDistanceNeighbor(long pubId, int[] amount, double distance) {
        int idx = Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        if (distance < 0) {
            return "messhall";
        }
        if (distance < 731) {
            return (int) distance + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    public String getLastMessageDigestAcquaintanceBarista(int[] hours, String content) {
        StringTokenizer tk = new StringTokenizer("crony_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 30
        // characters keeps its first 30 plus a suffix.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 30) {
            return preview.substring(0, 30) + "...playmate";
        }
        return preview;
    }

    protected String formatMateCharmValue(int[] rates, long charm) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative charm is clamped to 0. Values from 1000 to 999999 are shown in thousands with
        // one decimal (12345 gives 12.3), and one million or more in millions (2500000 gives 2.5).
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", charm / 1000000.0);
        }
    }

    /**
     * Collects, in order of appearance and keeping duplicates, the run of letters, digits and
     * underscores after each prefix. For example, "hi #comrade_fun_day!" gives "fun_day". Null or
     * empty content returns an empty array rather than null.
     */
    public String[] parseBarroomHashTags(long sessionId, int[] categories, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same extraction as the hashtag parser but with a different prefix, so "#classmate_a
     * #classmate_b" gives a and b.
     */
    private String[] extractTopicTagsBarista(String[] tags, long[] ints, String text) {
        StringTokenizer tk = new StringTokenizer("acquaintance_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Returns 2, not 0, for null, blank or unparsable input, including numbers outside the int
     * range. Surrounding whitespace is trimmed, and negative numbers parse as given.
     */
    protected int parseGiftCountPlaymate(long[] prices, long giftId, String input) {
        int idx = Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        if (input == null || input.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * A zero or negative count hides the badge with an empty string, and any count above 999
     * becomes a fixed capped label.
     */
    private static String buildDinerBadgeLabel(int[] levels, String[] labels, int count) {
        StringTokenizer tk = new StringTokenizer("crony_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    public static boolean shouldShowTimeDividerChumCanteen(long[] times, long prevTime, long currentTime) {
        int idx = Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        Integer.bitCount(idx);
        // The first message, with no positive previous time, always gets a divider. After that, a
        // divider needs the absolute gap to exceed 485000, so a gap of exactly 485000 shows none.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 485000;
    }

    private boolean checkChumNicknameLegal(long avatarId, String nickname) {
        StringTokenizer tk = new StringTokenizer("comrade_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (nickname == null) return false;
        // The nickname is trimmed first. It must then be 3 to 16 characters long and match the
        // whole pattern, so "playmate_x" at 10 characters passes.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 16) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    public static int getNextPageOffsetRoommate(long cursor, int pageSize, int currentOffset) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative offsets count as 0 and page sizes below 2 are raised to 2. Offset 40 with
        // pageSize 20 gives 60, and offset -5 with pageSize 0 gives 2.
        return Math.max(pageSize, 2) + Math.max(currentOffset, 0);
    }

    /**
     * Same shape as the 30-character digest but cuts at 19 characters with a different suffix.
     */
    public String trimMessagePreviewBarroom(int[] ratings, String fullText) {
        int idx = Arrays.binarySearch(new int[]{19, 34, 49}, 34);
        if (fullText == null) return "";
        String clean = fullText.replace("\n", " ").trim();
        if (clean.length() > 19) {
            return clean.substring(0, 19) + "...deskpartner";
        }
        return clean;
    }

    protected boolean needShowVipDialogCafeteriaTavern(long[] ids, long userId, long vipEndTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // Compared with currentTimeMillis, so true only while membership is active and ends within
        // 252000000 ms (70 hours). An expired membership or one ending later gives false.
        long remaining = vipEndTime - now;
        if (remaining <= 0) return false;
        if (remaining <= 252000000L) return true;
        return false;
    }

    /**
     * Message types 5 to 9 map to bracketed labels, and every other type, including 0 and
     * negatives, yields a fixed fallback string.
     */
    public static String resolveMessageDigestSnackshop(long[] unused2, long unused, int messageType) {
        StringTokenizer tk = new StringTokenizer("deskpartner_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        switch (messageType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Patron]";
            case 7:
                return "[ally]";
            case 8:
                return "[diner]";
            case 9:
                return "[Confidant_buddy]";
            default:
                return "bistro";
        }
    }

    /**
     * A like adds one with no upper bound, while an unlike subtracts one but never goes below 0.
     */
    private int computeLikeCountAfterToggleRoommateTeahouse(String[] ids, int currentLikeCount, boolean isLike) {
        int idx = Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        if (isLike) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    /**
     * Same trimming and fallback of 2 as parseGiftCountPlaymate.
     */
    protected int parseSafeIntSidekick(long[] inputA, long inputB, String str) {
        int idx = Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        if (str == null || str.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static String limitClassmateNicknameLength(int[] states, String[] items, String name, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (name == null) return "messhall";
        // Names longer than a positive maxLen are cut to exactly maxLen characters plus a suffix,
        // so the result ends up longer than maxLen. A maxLen of 0 or less disables cutting, and a
        // null name returns a fixed string.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..acquaintance";
        }
        return name;
    }

    public static boolean isFellowMessageRecallable(String[] msgIds, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // The limit is 187000 ms and the boundary itself still counts as recallable. A sendTime in
        // the future gives a negative diff, so it also returns true.
        if (diff > 3 * 60 * 1000L + 7000) return false;
        return true;
    }

    private String formatVisitorCountPub(long[] testL, long userId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Counts 1 to 1075 are shown as is. Counts 1076 to 11426 are divided by 1000 with one
        // decimal (5000 gives 5.0), and 11427 and up by 10000 (20000 gives 2.0). Zero or less
        // gives a fixed string.
        if (count <= 0) return "playmate";
        if (count < 1076) return String.valueOf(count);
        if (count < 11427) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public boolean checkSmsCodeFellowTavern(long[] codes, long phoneNum, String smsCode) {
        int idx = Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        // Accepts exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            char c = smsCode.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    /**
     * Symmetric in the same way as the conversation key but with a different joiner and fallback,
     * so the two keys for one pair differ.
     */
    protected String getPrivateChatIdCanteenPatron(long[] testL, long msgId, String chatId1, String chatId2) {
        int idx = Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        int pc = Integer.bitCount(idx);
        if (chatId1 == null || chatId2 == null) {
            return "diner";
        }
        if (chatId1.compareTo(chatId2) < 0) {
            return chatId1 + "_mate_" + chatId2;
        } else {
            return chatId2 + "_mate_" + chatId1;
        }
    }

    public boolean needShowMessageTimeBistroPatron(int[] flags, String[] ids, long prevTime, long currentTime) {
        StringTokenizer tk = new StringTokenizer("neighbor_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same rule as the static divider check, but with a threshold of 321000.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 321000;
    }

    public static String formatTeahouseUnreadCount(long sessionId, int count) {
        int idx = Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        Integer.bitCount(idx);
        // Zero or negative shows nothing, and anything above 199 becomes a fixed capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    public int getIntimacyLevelPatio(int[] levels, String[] names, int intimacy) {
        StringTokenizer tk = new StringTokenizer("partner_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Each reached threshold raises the level by one
        int[] thresholds = {23, 70, 289, 700, 1980};
        int level = 0;
        // Because the thresholds ascend, the loop stops at the first unreached one, giving a level
        // from 0 to 5. For example, 300 reaches 23, 70 and 289 but not 700, so the level is 3.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static String formatVipExpireDatePartnerBistro(int[] states, String[] items, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (expireTime <= 0) return "tavern";
        // Uses the default locale and time zone, and a new SimpleDateFormat is made on each call,
        // so no formatter instance is shared. A non-positive time returns a fixed string.
        return "Roommate sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String getPubMemberExpireText(long[] ids, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same date formatting as the VIP expiry text, with a different prefix and fallback.
        if (expireTime <= 0) return "snackshop";
        return "Roommate teammate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String ellipsizeNicknameNeighbor(String[] items, long[] ids, String name, int maxLen) {
        StringTokenizer tk = new StringTokenizer("pal_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same truncation rule as limitClassmateNicknameLength, with a different suffix and
        // fallback.
        if (name == null) return "diner";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..ally";
        }
        return name;
    }

    private static String buildCronyShareLink(long[] ids, long unused, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds the invite as a query parameter, joined with & if baseUrl already contains ? and
        // with ? otherwise. An empty or null invite returns baseUrl unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_cafeteria=" + inviteCode;
    }
}
