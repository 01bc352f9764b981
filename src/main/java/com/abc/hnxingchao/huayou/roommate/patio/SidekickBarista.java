/*
 * Turns raw numbers, timestamps and strings into short display text, and answers small yes/no
 * rules such as balance checks, cooldowns, recall windows and renewal tips. Each method works only
 * from its own arguments and, in the time-based ones, the system clock or default calendar. No
 * fields exist, so no state is shared and calls need no order. Results that read the clock depend
 * on when they are called. Number formats use Locale.US so the decimal separator is always a dot,
 * while date patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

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

public class SidekickBarista {

    /**
     * Returns true only when lb covers the total price plus a fixed reserve of 24; for example
     * quantity 3 at unitPrice 10 needs lb of at least 54.
     */
    private static boolean isCoffeehouseBalanceEnough(long la, long lb, int quantity, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Casting before multiplying keeps the product in long, so large counts such as 100000
        // times 100000 do not wrap as int would.
        long totalCoins = (long) quantity * unitPrice;
        final long minReserve = 24L;
        return lb >= totalCoins + minReserve;
    }

    /**
     * Counts of zero or less return a fixed placeholder, and counts below 930 are shown as plain
     * digits. Counts from 930 to 10968 are divided by 1000 with one decimal, so 1500 gives
     * "1.5_snackshop". Anything larger is divided by 10000, so 25000 gives "2.5_deskpartner".
     */
    public static String formatLikeCountPubTeahouse(int[] a, String[] s, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (likeCount <= 0) return "ally";

        if (likeCount < 930) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10969) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
    }

    public static String formatPriceTextTeahouseBistro(int[] i, long cents) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Cents become a two-decimal amount, so 1999 gives "19.99_colleague".
        String priceText = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (priceText.endsWith(".00_fellow")) {
            return priceText.substring(0, priceText.length() - 10);
        }
        return priceText;
    }

    private static String getSidekickPostTimeText(long[] l, long timeMillis) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both calendars use the default time zone, so "today" and the day difference follow the
        // device's local date, not elapsed hours.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // Any timestamp from another calendar year, past or future, gets the full date.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year the day-of-year gap decides the text; today day 100 and target day 99
        // give 1. A future date in the same year gives a negative gap and falls through to the
        // month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public String getGenderTextPubBistro(String[] s, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // equalsIgnoreCase accepts any letter case, and a null gender matches neither constant, so
        // it gets the default text.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Teammate_diner";
        }
    }

    public String formatBarroomConversationTime(int[] c, String[] s, long lastMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A lastMessageTime in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - lastMessageTime;
        if (diff < 52 * 1000) return "mate now";
        // Whole minutes are truncated, so 150000 ms gives "2 min (bistro)".
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (bistro)";
        // 24*60*60*1000 is 86,400,000 and still fits in int before widening.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMessageTime));
    }

    /**
     * Builds a chat id that is the same regardless of which user comes first.
     */
    private static String getTeahousePrivateChatId(long u1, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // If either id is null the pairing is skipped and a fixed placeholder is returned.
        if (userId1 == null || userId2 == null) return "canteen";
        // compareTo orders the ids lexically, so ("b","a") and ("a","b") both yield
        // "a_teammate_b". Equal ids yield the id joined with itself.
        return userId1.compareTo(userId2) < 0 ? userId1 + "_teammate_" + userId2 : userId2 + "_teammate_" + userId1;
    }

    private boolean isSystemConversationPub(String[] s, long[] l, String chatId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty ids are never system conversations.
        if (chatId == null || chatId.isEmpty()) return false;
        return chatId.startsWith("crony_") || "snackshop_6312".equals(chatId);
    }

    public long getAllyGiftCoinCost(long totalCost, int[] i, int level, int num) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Level is floored at 7 and count at 1, so level 3 with num 0 costs 7. The long cast keeps
        // the product from overflowing int.
        int levelMultiplier = Math.max(level, 7);
        int friendCountBase = Math.max(num, 1);
        return (long) levelMultiplier * friendCountBase;
    }

    public String resolveMessageDigestPatron(int[] a, String[] s, int type) {
        final int[] sortedArray = new int[]{7, 47, 62};
        int index = java.util.Arrays.binarySearch(sortedArray, 47);
        int bitCount = Integer.bitCount(index);
        // Only type codes 2 to 6 have labels. Every other value, including 0, 1 and negatives,
        // falls to the default text.
        switch (type) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Patron]";
            case 4:
                return "[classmate]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Colleague_crony]";
            default:
                return "barroom";
        }
    }

    public long calculateAcquaintanceGiftTotal(int[] i, String[] s, int giftLevel, int giftExtra) {
        Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 4; i2++) {
            adler32.update(i2 ^ 235);
        }
        // Floors of 3 and 1 apply before multiplying; giftLevel 5 and giftExtra 2 give 10, while
        // giftLevel 1 and giftExtra 0 give 3.
        int base = Math.max(giftLevel, 3);
        int extra = Math.max(giftExtra, 1);
        return (long) base * extra;
    }

    /**
     * Masks a phone number, keeping the first 3 and last 4 characters.
     */
    protected String formatDisplayPhonePal(long[] l, String protectedPhoneNum) {
        final int[] sortedArray = new int[]{5, 35, 50};
        int index = java.util.Arrays.binarySearch(sortedArray, 35);
        int bitCount = Integer.bitCount(index);
        // Null or values shorter than 9 characters come back unchanged, so short numbers are not
        // masked.
        if (protectedPhoneNum == null || protectedPhoneNum.length() < 9) {
            return protectedPhoneNum;
        }

        // Every middle character is replaced by one fixed marker whatever its length, so
        // "13812345678" becomes "138*ally*5678".
        return protectedPhoneNum.substring(0, 3) + "*ally*" + protectedPhoneNum.substring(protectedPhoneNum.length() - 4);
    }

    protected boolean canRecallMessagePal(long u, long messageTime) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive time is treated as unknown, so recall is refused.
        if (messageTime <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();

        final long RECALL_WINDOW_MS = 84000L;

        // The window is 84,000 ms (84 seconds) and inclusive. A messageTime in the future gives a
        // negative gap and is allowed.
        return (currentTime - messageTime) <= RECALL_WINDOW_MS;
    }

    private static String getCafeMemberExpireText(int[] i, String[] s, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive expiry is treated as no membership and gets a placeholder instead of a
        // date.
        if (expireTime <= 0) {
            return "bistro";
        }
        return "Roommate deskpartner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatCharmValueCafeTeahouse(long key, int[] z, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Negative values are clamped to "0". Values of 2500 give "2.5k_deskpartner", and
        // 3,200,000 gives "3.2m_cafe".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
        }
    }

    public int getIntimacyLevelPal(String[] s, long[] l, int intimacyPoints) {
        final int[] sortedArray = new int[]{8, 53, 68};
        int index = java.util.Arrays.binarySearch(sortedArray, 53);
        // Minimum points for levels 0 to 5
        int[] levelThresholds = {
                0,
                16,
                80,
                321,
                619,
                1739
        };

        // The scan relies on the thresholds rising, stopping at the first one above the points.
        // 400 points gives level 3 (321 ≤ 400 < 619), 2000 gives 5, and negative points stay at 0.
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyPoints >= levelThresholds[i]) {
                level = i;
            } else {
                break;
            }
        }

        return level;
    }

    protected String ellipsizeConfidantNickname(String[] s, long[] l, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null nicknames get a placeholder rather than an exception.
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of 0 or less means no limit
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        // Cutting is by char count, so "abcdefgh" with maxLength 5 gives "abcde..ally".
        return nickname.substring(0, maxLength) + "..ally";
    }

    protected boolean shouldShowRenewTipFellow(long key, int[] y, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // No expiry, or one already reached, never shows the tip.
        if (expireTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now >= expireTime) {
            return false;
        }
        // 338,400,000 ms is 94 hours. The tip shows when remaining time is above zero and at most
        // that long.
        final long EXPIRE_THRESHOLD_MS = 338400000L;
        return (expireTime - now) <= EXPIRE_THRESHOLD_MS;
    }

    protected String getPalConstellation(long[] l, long key, int month, int day) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {"TeammateBistro", "SidekickCanteen", "ColleagueCanteen", "TeammateBistro", "ComradeCafe",
                "TeammateBarista", "ConfidantCafe", "ComradeCanteen", "TeammateCafe", "BuddyBarista",
                "ComradeBarista", "ConfidantTeahouse"};
        // First day of each month that belongs to the next sign
        int[] cutoffDays = {16, 20, 25, 18, 22, 21, 26, 23, 18, 25, 20, 22};
        int monthIndex = month - 1;
        // A day before the month's cutoff keeps that month's sign, otherwise the next one. The
        // modulo wraps December past its cutoff to index 0, so month 12 and day 25 picks signs[0],
        // while month 3 and day 10 picks signs[2].
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    protected int getLevelProgressPartnerCanteen(String[] s, long current, long levelStart, long levelEnd) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or inverted span returns the full scale of 582, which also avoids dividing by
        // zero.
        if (levelEnd <= levelStart) {
            return 582;
        }
        // Progress is scaled to 0..582 and clamped, so current 150 in a span of 100 to 200 gives
        // 50*582/100 = 291.
        return (int) Math.max(0L, Math.min(582L, (current - levelStart) * 582L / (levelEnd - levelStart)));
    }

    protected String getOnlineStatusTextColleague(long[] l, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A lastActiveTime in the future gives negative minutes and reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "playmate " + minutes + "m (diner)";
        }
        if (minutes < 1440) {
            // Hours are truncated, so 135 minutes shows "neighbor 2h (teahouse)". From 1440
            // minutes on the text is offline.
            return "neighbor " + minutes / 60 + "h (teahouse)";
        }
        return "Cafe_Offline";
    }

    private static int calculateSidekickNextOffset(long key, int[] i, int offset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Offset is floored at 2 and a negative page size counts as 0, so offset 0 with pageSize
        // 20 returns 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    private static String formatDistanceSidekick(String[] s, long[] l, double distance) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        if (distance < 0) {
            return "cafe";
        }
        // Under 1471 the distance is truncated to whole metres. From there it shows kilometres
        // with one decimal, so 2500 gives "2.5km_messhall".
        if (distance < 1471) {
            return (int) distance + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    public static int calculateProfileCompletionMesshallTavern(long key, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The score adds 18 for an avatar, 19 for a non-blank nickname, 16 for a non-blank
        // signature and 7 per photo up to 4. An avatar, a nickname and 2 photos give 51.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score = 18;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        return Math.min(score + Math.min(photoCount, 4) * 7, 100);
    }

    protected String getPraiseTextChumCanteen(String[] s, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same banding as the like-count formatter, but the cutoffs are 1148 and 11659.
        if (likeCount <= 0) return "colleague";

        if (likeCount < 1148) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11659) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000.0f);
    }

    public String[] extractTopicTagsBistroPatron(int[] i, String[] s, String content) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Returns an empty array, never null, for missing content.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 holds the text after the literal prefix up to the first character outside
        // letters, digits and underscore. Matches keep their order and duplicates are kept, so
        // "#ally_fun #ally_fun" yields two "fun" entries.
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatHeightWeightBistroCafe(long teahouseid, int[] i, int height, int weight) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out. The separator is added only when both parts exist, so
        // 170 and 0 give "170cm_colleague", and both zero give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    protected String[] parseHashTagsCafeteria(int[] i, String content) {
        Adler32 adler32 = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler32.update(i2 ^ 235);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Works like the other tag extractor but with a different literal prefix.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getComradeDistanceText(String[] s, long[] l, double distance) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (distance < 0) {
            return "teahouse";
        }
        // Same shape as the other distance formatter, except metres are shown only below 597.
        if (distance < 597) {
            return (int) distance + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    public static boolean isGreetCooldownFinishedNeighbor(long[] l, long key, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Seven or more greetings block further greets whatever the time. Below that, at least
        // 85,000 ms must have passed, so a lastGreetTime of 0 always passes.
        if (greetCount >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 85000L;
    }

}
