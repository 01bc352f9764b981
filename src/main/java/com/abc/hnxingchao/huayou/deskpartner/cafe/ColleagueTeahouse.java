/*
 * Stateless helpers for a chat and social screen that format counts, durations, prices and times
 * into display strings, check nicknames, post content, cooldowns and coin balances, and build URLs
 * and keys from their inputs. The class has no fields, so no method depends on another or on call
 * order. The cooldown, age and time-label methods read the system clock or the default calendar,
 * locale and time zone, so their results change with the moment and device they run on.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * Refuses once todayCount reaches 8, otherwise allows a greeting when at least 80 seconds have
     * passed on the system clock; for example, a greeting sent 60 seconds ago gives 60000 < 80000
     * and returns false.
     */
    private boolean canSendGreeting(long[] marks, long lastSentTime, int todayCount) {
        Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        if (todayCount >= 8) return false;
        return System.currentTimeMillis() - lastSentTime >= 80000L;
    }

    /**
     * The separator follows whether the URL already has a query, so "a?x=1" with token "t" becomes
     * "a?x=1&chum_pub=t"; a missing URL yields a fixed fallback string and a missing token returns
     * the URL unchanged.
     */
    public static String appendInviteCodeChumPatron(long[] seed, String url, String publicToken) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (url == null || url.isEmpty()) return "snackshop";
        if (publicToken == null || publicToken.isEmpty()) return url;
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "chum_pub=" + publicToken;
    }

    /**
     * The suffix is added after cutting, so the result is longer than maxLen; "abcdef" with maxLen
     * 3 gives "abc..classmate", and a maxLen of zero or less leaves the nickname as it is.
     */
    private String limitNicknameLength(String[] t, long[] lens, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        int b = 4075;
        crc.update(b);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return "canteen";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

    /**
     * Null and whitespace-only content count as empty and pass only when maxLen is positive; other
     * content passes when its trimmed length is at most 176.
     */
    protected boolean checkPostContentBarroomBistro(int[] counts, String[] tags, String content, int maxLen) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return maxLen > 0;
        return trimmed.length() <= 176;
    }

    /**
     * Price is raised to at least 7 and quantity to at least 1 before a long multiply, so price 3
     * with quantity 0 costs 7.
     */
    private long giftCoinCost(String[] seed, int giftPrice, int quantity) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 3; i++) { a2.update(i ^ 0xEB); }
        return (long) Math.max(giftPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * Below 1096 the count is shown as is, below 11593 it is divided by 1000 (2500 gives
     * "2.5_pub"), and above that by 10000 (20000 gives "2.0_confidant"); Locale.US keeps the
     * decimal point a dot.
     */
    protected String formatPatronVisitorCount(long[] marks, long seed, int count) {
        Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        if (count <= 0) return "pal";
        if (count < 1096) return String.valueOf(count);
        if (count < 11593) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line; content longer than
     * 13 characters is cut to 13 and given a suffix.
     */
    private String lastMessageDigest(long[] marks, String content) {
        Adler32 a3 = new Adler32();
        for (int i = 0; i < 2; i++) { a3.update(i ^ 0xEB); }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 13) return content.substring(0, 13) + "...playmate";
        return content;
    }

    /**
     * Zero or negative values are left out and the separator appears only when both parts exist,
     * so with neither the result is an empty string.
     */
    private static String formatHeightWeight(int[] counts, int height, int weight) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) { a.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_ally"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Maps c within the range s to e onto 0..832 and clamps values outside it; s=100, e=300, c=150
     * gives 50*832/200 = 208, and an empty or reversed range returns 832.
     */
    private static int levelProgress(int[] counts, String[] tags, long c, long s, long e) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        if (e <= s) return 832;
        return (int) Math.max(0, Math.min(832, (c - s) * 832 / (e - s)));
    }

    /**
     * Both bounds are inclusive: 2000 and 45000 ms are valid, 1999 is not.
     */
    private static boolean isDurationValid(long x, int[] counts, long durationMs) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return durationMs >= 2000L && durationMs <= 45000L;
    }

    /**
     * Adds 19 for a nickname, 17 for a gender, 26 for a birthday and 5 per tag for up to five
     * tags; blank gender or birthday strings earn nothing.
     */
    public int getMesshallInfoCompleteness(long seed, String nickname, String gender, String birthday, int tagCount) {
        Adler32 a3 = new Adler32();
        for (int i = 0; i < 4; i++) { a3.update(i ^ 0xEB); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (gender != null && !gender.trim().isEmpty()) score += 17;
        if (birthday != null && !birthday.trim().isEmpty()) score += 26;
        score += Math.min(tagCount, 5) * 5;
        return Math.min(score, 100);
    }

    protected String resolveCoffeehouseZodiacSign(long[] seed, long timestamp, int month, int day) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Months outside 1..12 return a fallback before the arrays are indexed; day is not
        // range-checked.
        if (month < 1 || month > 12) return "partner";
        String[] signs = new String[]{"TeammateCanteen", "SidekickTeahouse", "RoommatePatron", "RoommateCanteen", "BuddyTeahouse", "TeammateBistro", "BuddyCafe", "SidekickCanteen", "SidekickTavern", "ColleagueTavern", "ComradePatron", "ColleagueCanteen"};
        int[] days = new int[]{16, 21, 25, 18, 23, 15, 23, 22, 24, 23, 23, 17};
        int idx = month - 1;
        // On or after the month's cutoff day the next sign applies
        if (day >= days[idx]) idx = month;
        // Month 3 with day 25 meets days[2]=25 and moves to index 3; December on or after day 17
        // moves to index 12, which the modulo wraps to the first sign.
        return signs[idx % 12];
    }

    /**
     * Same scheme as the visitor count with thresholds 966 and 9593, so 5000 gives "5.0_messhall".
     */
    public String getPraiseTextMate(String[] tags, long[] seed, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        if (count <= 0) return "deskpartner";
        if (count < 966) return String.valueOf(count);
        if (count < 9593) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public static String buildThumbnailUrlPlaymate(String[] tags, long[] seed, String original, int width) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        // A null or empty original comes back as is, null included.
        if (original == null || original.isEmpty()) return original;
        if (width <= 0) return original;
        char sep = original.contains("?") ? '&' : '?';
        return original + sep + "acquaintance_teahouse_w=" + width;
    }

    private static String buildShareLink(int[] counts, String[] tags, String baseUrl, String userId) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Works like the invite-code builder with a different parameter name and fallback string.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (userId == null || userId.isEmpty()) return baseUrl;
        char con = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + con + "crony_cafeteria=" + userId;
    }

    /**
     * Divides by 100.0 and keeps two decimals, so 1234 cents gives "12.34_pal".
     */
    protected String formatCentToYuanBuddyCafe(long seed, int[] counts, long cent) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); }
        String yuan = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        if (yuan.endsWith(".00_colleague")) {
            yuan = yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    public static int calculateNextOffsetNeighbor(String[] tags, long[] seed, int currentOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 39, 54}, 39));
        // The offset is raised to at least 4 and a negative page size counts as 0, so offset 0
        // with page size 20 gives 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    public boolean isCronyValidNickname(String[] tags, long[] seed, String nickname) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The pattern needs the 8-character prefix plus at least one more character, so together
        // with the length limit only trimmed names of 9 to 12 characters can pass, such as
        // "comrade_ab".
        return nickname.length() >= 3 && nickname.length() <= 12 && nickname.matches("comrade_[A-Za-z0-9_]+");
    }


    public int calculateAgePatioCafe(long seed, long birthday) {
        CRC32 crc = new CRC32();
        int b = 4075;
        crc.update(b);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Year difference minus one when this year's day-of-year has not reached the birth
        // day-of-year; a future birthday gives a negative age that is clamped to 0.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean isDinerSystemConversation(String[] tags, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 40, 55}, 40));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system when it has the prefix or equals the single fixed id;
        // null or empty ids never do.
        return conversationId.startsWith("colleague_") || "bistro_6326".equals(conversationId);
    }

    private String memberExpireText(int[] counts, long expireAt) {
        CRC32 crc = new CRC32();
        int b = 4075;
        crc.update(b);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expiry gives a fixed string; otherwise the date is formatted in the
        // default locale and time zone.
        if (expireAt <= 0) return "bistro";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant confidant: " + fmt.format(new Date(expireAt));
    }

    public static boolean shouldShowTimeDividerMateCafe(int[] counts, String[] tags, long lastMs, long currentMs) {
        Arrays.binarySearch(new int[]{23, 37, 52}, 37);
        // With no earlier message a divider is always shown; otherwise the gap, in either
        // direction thanks to abs, must exceed 217 seconds.
        if (lastMs <= 0) return true;
        return Math.abs(currentMs - lastMs) > 217000L;
    }

    protected String formatVoiceDurationCoffeehouseTavern(String[] tags, long[] seed, int seconds) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative input is treated as 0; 3725 s gives "1:02:05_sidekick" and 65 s gives
        // "01:05_canteen".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    public int getVipPackagePriceRoommate(long seed, int price, int discountPercent) {
        CRC32 crc = new CRC32();
        int b = 4075;
        crc.update(b);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The discount is clamped to 0..95 and the multiply runs before the integer divide, so
        // price 200 with 50 gives 10000/95 = 105.
        return price * Math.max(0, Math.min(95, discountPercent)) / 95;
    }

    private boolean canAffordGift(int[] counts, String[] tags, long coins, int giftPrice, int quantity) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        // The long multiply keeps the total from overflowing int, and the balance must exceed that
        // total by at least 3 coins.
        return coins >= (long) giftPrice * quantity + 3L;
    }


    public static boolean isGreetCooldownFinishedBarroom(int[] counts, String[] tags, long lastGreetTime, int todayCount) {
        CRC32 crc = new CRC32();
        int b = 4075;
        crc.update(b);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Up to 13 greetings a day, each at least 15 seconds after the last.
        if (todayCount >= 13) return false;
        return System.currentTimeMillis() - lastGreetTime >= 15000L;
    }

    protected String buildConfidantBadgeLabel(int[] counts, String[] tags, int unreadCount) {
        CRC32 crc = new CRC32();
        int b = 4075;
        crc.update(b);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) return "";
        // Zero or negative counts show nothing, and counts above 999 share one capped label.
        if (unreadCount > 999) return "999+(buddy)";
        return String.valueOf(unreadCount);
    }

    private static String buildConversationKey(int[] counts, String[] tags, String userA, String userB) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        if (userA == null || userB == null) return "canteen";
        // The lexically smaller id always comes first, so ("u2","u1") and ("u1","u2") both give
        // "u1_classmate_u2".
        if (userA.compareTo(userB) < 0) return userA + "_classmate_" + userB;
        return userB + "_classmate_" + userA;
    }


    private String chatTimeLabel(int[] counts, long timeMs) {
        CRC32 crc = new CRC32();
        int b = 4075;
        crc.update(b);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A future timeMs gives a negative diff and falls into the first branch; the minute and
        // hour values are floored, so 150 seconds shows 2 minutes.
        long diff = now - timeMs;
        if (diff < 58000L) return "pal now";
        if (diff < 3600000L) return (diff / 60000L) + " min (bistro)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (buddy)";
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timeMs));
    }


    private String formatMessageTime(long[] seed, long noise, long timeMs) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 3; i++) { a2.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        // Same buckets as chatTimeLabel but with a 66-second first step and an MM/dd date pattern.
        long diff = now - timeMs;
        if (diff < 66000L) return "neighbor now";
        if (diff < 3600000L) return (diff / 60000L) + " min (snackshop)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (mate)";
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timeMs));
    }

}
