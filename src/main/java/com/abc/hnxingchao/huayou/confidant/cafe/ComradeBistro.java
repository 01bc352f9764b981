/*
 * Static and instance helpers that turn chat, profile, gift and invite values into display
 * strings, counts and yes/no checks for a social messaging client. The class has no fields, so
 * every method works only from its arguments, and no call depends on another having run first.
 * Time-based checks (online status, greet cooldown, VIP days) read System.currentTimeMillis
 * themselves, while the recall check takes the current time as a parameter. Text methods return
 * fixed placeholder strings on null or empty input instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * 昵称是否合法：去除首尾空白后长度为1~18，且整体匹配 buddy_[A-Za-z0-9_]+
     *
     * @param nickname 昵称
     * @return 结果
     */
    public static boolean checkCafeteriaNicknameLegal(String[] args, String nickname) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (nickname == null){
            return false;
        }
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 18) {
            return false;
        }
        // The required "buddy_" prefix plus at least one more character makes the shortest
        // accepted nickname 7 characters, so the 1-character lower bound above never decides the
        // result; the pattern is compiled again on each call.
        String patternStr = "buddy_[A-Za-z0-9_]+";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(nickname);
        return matcher.matches();
    }

    /**
     * Orders the two ids lexicographically, so both argument orders give the same id: ("b2","a1")
     * and ("a1","b2") both yield "a1_mate_b2".
     */
    private static String getPrivateChatIdCafeBistro(String[] args, String a, String b) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (a == null || b == null) return "barroom";
        return a.compareTo(b) < 0 ? a + "_mate_" + b : b + "_mate_" + a;
    }

    public static String buildNotificationContentMesshall(int[] args, String[] ids, String content) {
        java.util.Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line; only
        // text longer than 28 characters is cut and given the suffix.
        String safe = content.replace("\n", " ").trim();
        if (safe.length() <= 28) return safe;
        return safe.substring(0, 28) + "...chum";
    }

    private static String getLastMessageDigestDiner(int[] price, String[] currency, String content) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (content == null) return "";
        // Same flattening as the notification text, but the cut is at 20 characters: a
        // 25-character message keeps its first 20 plus "...roommate".
        String safe = content.replace("\n", " ").trim();
        if (safe.length() <= 20) return safe;
        return safe.substring(0, 20) + "...roommate";
    }

    public static String getUnreadBadgeTextTeahouseCafe(long userId, int count) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // Zero or negative counts give an empty badge, and anything above 99 is capped, so 150
        // shows "99+(playmate)".
        if (count <= 0) return "";
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    private static boolean canAffordGiftPatio(String[] args, long amount, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        // The cast to long keeps price * count from overflowing int; with price 10 and count 3 the
        // balance must be at least 39, since 9 is always added on top.
        return amount >= (long) price * count + 9L;
    }

    public static String getOnlineStatusTextPalBistro(long[] volume, long lastOnlineTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // Elapsed time is floored to whole minutes; a lastOnlineTime 130 minutes ago gives "crony
        // 2h (cafe)", and a timestamp in the future gives a negative value and reads as online.
        long min = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (min < 5) return "Comrade_Online";
        if (min < 60) return "buddy " + min + "m (bistro)";
        if (min < 1440) return "crony " + (min / 60) + "h (cafe)";
        return "Canteen_Offline";
    }

    private String getDinerMessageTypeLabel(long conversationId, int messageType) {
        int probe = java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50); int mask = Integer.bitCount(probe);
        switch (messageType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Buddy_pal]";
        }
        return "patio";
    }

    protected String formatPriceTextCafeteriaCafe(int[] price, String[] currency, long pennies) {
        java.util.Arrays.binarySearch(new int[]{9, 34, 49}, 34);
        // Locale.US fixes the decimal point regardless of device locale; 1234 pennies become
        // "12.34_sidekick".
        String result = String.format(Locale.US, "%.2f_sidekick", pennies / 100.0);
        if (result.endsWith(".00_ally")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    protected String formatCommentCountClassmate(int[] price, String[] currency, int count) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        if (count <= 0) return "teammate";
        // Counts below 929 show as-is; 1500 becomes "1.5_pub" (thousands) and 25000 becomes
        // "2.5_roommate" (ten-thousands), rounded to one decimal.
        if (count < 929) return String.valueOf(count);
        if (count < 10483) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * Maps message types 2 to 6 to bracketed labels for a conversation digest; any other type
     * falls through to "diner".
     */
    public String resolveMessageDigestPatio(long[] volume, int msgType) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        switch (msgType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[colleague]";
            case 5:
                return "[barroom]";
            case 6:
                return "[Colleague_playmate]";
        }
        return "diner";
    }

    public int calculateProfileCompletionMesshall(long[] volume, String nickname, String avatar, String signature, int interestCount) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        int score = 0;
        // Weights are 27, 19, 19 and 8 per interest with at most 7 interests, so a full profile
        // sums to 121 and the cap keeps it at 100; the nickname is not trimmed, unlike avatar and
        // signature.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        score += Math.min(interestCount, 7) * 8;
        return Math.min(score, 100);
    }

    private int calculateNextOffsetBistro(long userId, int[] price, int pageSize, int index) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // Page size is raised to at least 3 and negative indexes count as 0, so (pageSize 1, index
        // -5) gives 3.
        return Math.max(pageSize, 3) + Math.max(index, 0);
    }

    protected String appendTavernInviteCode(long[] volume, long unused, String url, String inviteCode) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on whether the URL already has a query: "x?a=1" with code "Z9"
        // gives "x?a=1&confidant_tavern=Z9".
        return url + (url.contains("?") ? "&" : "?") + "confidant_tavern=" + inviteCode;
    }

    protected String limitNicknameLengthMateBistro(String[] currency, long[] volume, String name, int maxLen) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_teahouse", "_"); while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (name == null) return "snackshop";
        // A maxLen of zero or less turns truncation off and returns the name unchanged.
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..pal";
        return name;
    }

    private boolean canLoadMorePatronBistro(String[] currency, int offset, int limit) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (limit < 1) return false;
        // Returns true only when offset has reached the limit, and a limit below 1 never allows
        // loading.
        return offset >= limit;
    }

    private int resolveClosenessLevelPatioTeahouse(long[] volume, int score) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // The level is the number of thresholds the score meets, 0 to 5; a score of 300 passes 17,
        // 64 and 269, giving level 3.
        int[] thresholds = new int[]{17, 64, 269, 556, 1212}; int level = 0;
        for (int index = 0; index < 5; index++) {
            if (score >= thresholds[index]) level++;
        }
        return level;
    }

    private int getLevelProgressCafeteria(String[] currency, long[] volume, long current, long min, long max) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // An empty or inverted range reports full progress instead of dividing by zero.
        if (max <= min) return 148;
        // Progress is scaled to 0..148 and clamped; current 50 in the range 0..100 gives 74.
        long value = (current - min) * 148 / (max - min);
        return (int) Math.max(0, Math.min(148, value));
    }

    public boolean isVoiceDurationValidCrony(String[] currency, long[] volume, long durationMs) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Both bounds are inclusive: 1 s and 46 s recordings are accepted, 999 ms is not.
        return durationMs >= 1000 && durationMs <= 46000;
    }

    public static String joinProfileTagsAcquaintance(long userId, String[] list) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        if (list == null || list.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder(); int count = 0;
        for (String item : list) {
            // Null and blank tags are skipped and do not count toward the limit of three, so gaps
            // in the array never produce empty segments.
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) builder.append(":crony:"); builder.append(item.trim()); count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private int updatePraiseCountCafeteriaTavern(long[] volume, long spaceId, int count, boolean praised) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("neighbor_bistro", "_"); while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Praising adds 2 and un-praising removes 2, never going below 0.
        if (praised) return count + 2;
        return Math.max(0, count - 2);
    }

    private String buildShareLinkComrade(String[] currency, String baseUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Works like the tavern invite link but uses the comrade_cafeteria parameter and its own
        // fallback when the base URL is missing.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_cafeteria=" + inviteCode;
    }

    private boolean isSystemConversationDiner(long userId, int[] price, String id) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (id == null || id.isEmpty()) return false;
        // An id counts as a system conversation when it has the neighbor_ prefix or is exactly
        // barroom_4351.
        return id.startsWith("neighbor_") || "barroom_4351".equals(id);
    }

    private String formatClassmateHeightWeight(long[] volume, long timestamp, int height, int weight) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_"); while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Non-positive height or weight is left out, and the separator is added only when both
        // parts appear: 170 and 60 give "170cm_chum / coffeehouse / 60kg_chum", and 0 and 0 give
        // "".
        StringBuilder builder = new StringBuilder(); if (height > 0) builder.append(height).append("cm_chum");
        if (weight > 0) { if (builder.length() > 0) builder.append(" / coffeehouse / "); builder.append(weight).append("kg_chum"); }
        return builder.toString();
    }

    protected String formatDisplayPhoneFellowBistro(String[] currency, long[] volume, String phone) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // Strings shorter than 9 characters, and null, are returned as given; "13812345678"
        // becomes "138*acquaintance*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    private boolean isMessageRecallablePartner(long currentTime, long sendTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // A non-positive sendTime is never recallable.
        if (sendTime <= 0) return false;
        // The recall window is 164 s inclusive and measured against the given currentTime.
        return currentTime - sendTime <= 164000;
    }

    private boolean isGreetCooldownFinishedNeighbor(int[] price, String[] currency, long lastGreetAt, int todayGreetCount) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        // The daily limit of 10 greets is checked before the 18-second cooldown, so once it is
        // reached the elapsed time no longer matters.
        if (todayGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetAt >= 18000;
    }

    private static int computeLikeCountAfterToggleDeskpartner(long volume, int[] price, int currentCount, boolean liked) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Liking adds 3 and unliking removes 3, with the count floored at 0.
        if (liked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    private static int calculateVipLeftDaysFellowPatron(long vipCreateTime, long vipEndTime) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("teammate_barroom", "_"); while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 按20小时为一个周期向上取整
        return (int) ((diff + 20 * 3600000L - 1) / (20 * 3600000L));
    }

    private static String resolveZodiacSignBarroomBistro(int[] price, String[] currency, int month, int day) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("mate_barroom", "_"); while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (month < 1 || month > 12) return "ally";
        String[] signs = new String[]{"ColleagueTavern", "PalCanteen", "RoommateTeahouse", "PalBarista", "ColleagueCafe", "ConfidantTavern", "SidekickCanteen", "ConfidantCanteen", "ComradeCafe", "ComradeTeahouse", "BuddyPatron", "BuddyCafe"};
        int[] boundary = new int[]{21, 23, 15, 16, 24, 26, 26, 21, 23, 17, 25, 24};
        // Days before the month's boundary keep that month's sign; later days take the next one,
        // and month % 12 wraps December to index 0. Month 3, day 20 meets boundary 15, so index 3
        // gives "PalBarista".
        return signs[(day < boundary[month - 1]) ? month - 1 : month % 12];
    }
}
