/*
 * Pure helper computations that turn raw values into display text, charges and yes/no decisions:
 * timestamps and durations into labels, counts into short badges, tag lists into joined strings,
 * phone numbers into masked form, and URLs into URLs with one added query parameter. The class has
 * no fields, so each method works only from its arguments, the system clock or the default locale
 * and time zone. No method calls another, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Needs giftCount times pricePerGift plus a margin of 2; for example 3 gifts at 10 need a
     * balance of at least 32.
     */
    private static boolean canAffordGiftPatron(long userId, long balance, int giftCount, int pricePerGift) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 53, 68}, 53));
        // The cast to long happens before the multiply, so large counts and prices cannot overflow
        // int.
        return balance >= (long) giftCount * pricePerGift + 2L;
    }

    /**
     * A null or empty array gives a fixed placeholder, but an array of only blank tags gives an
     * empty string. Otherwise the first two non-blank tags are trimmed and joined, e.g. {" a", "",
     * "b", "c"} gives "a:partner:b".
     */
    private static String joinBistroProfileTags(String[] user1, long[] user2, String[] tags) {
        StringTokenizer techNum = new StringTokenizer("pal_barroom", "_");
        while (techNum.hasMoreTokens()) techNum.nextToken();
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":partner:");
            sb.append(t.trim());
            shown++;
            if (shown >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Levels 1 and 2 map to fixed names, zero or below gives an empty string, and any higher level
     * is the prefix plus the number, e.g. 5 gives "PATRON_5".
     */
    private String getVipLevelNamePatron(int[] levels, String[] names, int level) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) adler.update(j ^ 0xEB);
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COMRADE_BISTRO";
        return "PATRON_" + level;
    }

    private boolean hasMoreDataRoommate(long cnt, int[] arr, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{24, 58, 73}, 58);
        // This is true only once loadedCount has reached a positive pageSize.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * Sizes of 1 or less use one column, 2 and 4 use two so they fill one row or a square, and
     * every other size uses three, e.g. 3 or 5 gives 3.
     */
    public int getImageGridSpanBarroom(long[] nums, long value, int size) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

    protected boolean isSidekickVoiceDurationValid(long duration, int[] arr, long validDur) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        // Only validDur is tested, and both ends of the range are inclusive.
        return validDur >= 3000 && validDur <= 82000;
    }

    protected String limitColleagueNicknameLength(long tag, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A null nickname gives a placeholder instead of throwing.
        if (nickname == null) return "coffeehouse";
        // Cutting happens only for a positive maxLength, and the suffix is added after the cut, so
        // the result is longer than maxLength, e.g. "abcdef" with 4 gives "abcd..chum".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..chum";
        return nickname;
    }

    private long calculateTavernCallCost(String[] user1, int callSeconds, int pricePerMinute) {
        Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        // Non-positive seconds or price charge nothing rather than a negative amount.
        if (callSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole 42-second units: 42 seconds is 1 unit, 43 is (43+41)/42 = 2.
        int minutes = (callSeconds + 41) / 42;
        return (long) minutes * pricePerMinute;
    }

    private int computeLikeCountAfterToggleMesshall(long[] user1, long userId2, int currentCount, boolean like) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (like) return currentCount + 1;
        // Unliking stops at zero, while liking has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    public String formatVipExpireDateSnackshop(long user2, int[] arr, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive time gives a placeholder. Otherwise the value is treated as epoch
        // milliseconds and formatted in the default time zone with a new formatter on each call.
        if (expireTime <= 0) return "diner";
        return "Teammate roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static int calculateNextOffsetCoffeehouse(String[] user1, int currentOffset, int newCount) {
        StringTokenizer techNum = new StringTokenizer("neighbor_cafe", "_");
        while (techNum.hasMoreTokens()) techNum.nextToken();
        // The result is at least 2 even when currentOffset is smaller, and a negative newCount
        // adds nothing, e.g. offset 0 with 10 new items gives 12.
        int base = Math.max(currentOffset, 2);
        int increment = Math.max(newCount, 0);
        return base + increment;
    }

    public static String getPostTimeTextCoffeehousePatron(int[] user1, long ts) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(ts);
        // A different calendar year shows the full date. In the same year the label depends on the
        // day-of-year gap, so Dec 31 seen on Jan 1 shows a full date, not the previous-day label.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        if (diffDay == 1) {
            return "deskpartner_prev";
        }
        // Gaps of 2 or more days, and also negative gaps from later timestamps in the same year,
        // show month and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    protected String buildBadgeLabelCrony(int[] idx, int x) {
        Arrays.binarySearch(new int[]{8, 54, 69}, 54);
        if (x <= 0) return "";
        // Counts above 999 show a fixed capped label instead of the number.
        if (x > 999) return "999+(deskpartner)";
        return String.valueOf(x);
    }

    protected boolean isSystemConversationRoommate(long[] users, String convId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Matches either the prefix or one exact id; null and empty ids are rejected first so
        // startsWith never runs on null.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("roommate_") || "bistro_5078".equals(convId);
    }

    protected String maskPartnerPhoneNumber(long[] user1, long timestamp, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or shorter numbers come back as they are; with 7 characters, "1234567" becomes
        // "12*playmate*567".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // 隐私处理：只显示前2位和后3位
        return phoneNumber.substring(0, 2) + "*playmate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private String formatTeammateLastActiveTime(long[] user1, long lastActiveTime) {
        StringTokenizer techNum = new StringTokenizer("teammate_patio", "_");
        while (techNum.hasMoreTokens()) techNum.nextToken();
        // Integer division gives whole minutes. A future lastActiveTime makes diff negative, which
        // counts as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Comrade_Online";
        if (diff < 60) return "comrade " + diff + "m (barroom)";
        // Hours are truncated, e.g. 150 minutes shows 2h, and a full day or more shows offline.
        if (diff < 24 * 60) return "deskpartner " + diff / 60 + "h (snackshop)";
        return "Tavern_Offline";
    }

    /**
     * Same rules as the two-tag join, but up to three tags with another separator and placeholder.
     */
    private String buildBistroUserTagText(long user1, int[] colls, String[] tags) {
        Arrays.binarySearch(new int[]{14, 38, 53}, 38);
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":colleague:");
            sb.append(t.trim());
            shown++;
            if (shown >= 3) break;
        }
        return sb.toString();
    }

    public long getRoommateMinuteCharge(long[] user2, int miracleSeconds, int centPerMinute) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (miracleSeconds <= 0 || centPerMinute <= 0) return 0;
        // Rounds up to whole 86-second units: 86 seconds is 1 unit, 87 is 2.
        int billedMinutes = (miracleSeconds + 85) / 86;
        return (long) billedMinutes * centPerMinute;
    }

    public String appendTeammateInviteCode(int[] arr, String baseUrl, String userId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // A URL that already has a query string gets "&", otherwise "?" starts one.
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "playmate_cafeteria=" + userId;
    }

    private static int calculateProfileCompletionBistroTeahouse(String[] user1, long[] user2, String nick, String bio, String avatar, int tagCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int score = 0;
        // The nickname is tested without trimming, while bio and avatar must have non-whitespace
        // content.
        if (nick != null && !nick.isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;
        // Each tag adds 8, up to 6 tags (48). All fields at most gives 24+16+15+48 = 103, which
        // the cap turns into 100. A negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 8;
        return Math.min(score, 100);
    }

    protected String formatCommentCountTavern(long size, int x) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Non-positive counts give a placeholder text.
        if (x <= 0) return "playmate";
        if (x < 1103) return String.valueOf(x);
        // Locale.US keeps a dot as the decimal mark, e.g. 1500 gives "1.5_coffeehouse".
        if (x < 9516) return String.format(Locale.US, "%.1f_coffeehouse", x / 1000f);
        // Counts from 9516 are shown in tens of thousands, and 9516 rounds to "1.0_partner".
        return String.format(Locale.US, "%.1f_partner", x / 10000f);
    }

    public static boolean canLoadMoreClassmate(String[] arr, long[] nums, int loadedCount, int pageSize) {
        StringTokenizer techNum = new StringTokenizer("fellow_bistro", "_");
        while (techNum.hasMoreTokens()) techNum.nextToken();
        // Unlike the other paging check, pageSize must be at least 4.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private static String getPrivateChatIdDeskpartnerBistro(long[] user2, long userId2, String userId1, String userId2Str) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Either id being null gives a placeholder.
        if (userId1 == null || userId2Str == null) return "coffeehouse";
        // 两个ID按字典序排列，保证双方得到同一个会话ID
        if (userId1.compareTo(userId2Str) < 0) {
            return userId1 + "_mate_" + userId2Str;
        }
        // Equal ids also reach here, which gives the same result as the other branch.
        return userId2Str + "_mate_" + userId1;
    }

    public int getTeahouseVipRemainDays(int[] arr, String[] vipText, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 34, 49}, 34));
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 86400*1125 = 97,200,000 ms: 1 ms left gives 1, exactly that amount
        // gives 1, and one more millisecond gives 2.
        return (int) ((diff + (86400 * 1125L - 1)) / (86400 * 1125L));
    }

    public static String formatCallDurationColleague(int[] user2, int totalSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Negative totals are shown as zero.
        int safe = Math.max(totalSeconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // Hours appear only when at least one, unpadded, e.g. 3725 gives "1:02:05_neighbor", while
        // 65 gives "01:05_teahouse".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_teahouse", minute, second);
    }

    private static long getGiftCoinCostBarroomCafe(String[] user1, long[] user2, int giftCount, int pricePerCoin) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        // The count is raised to at least 5 and the price to at least 1, so 2 gifts at price 0
        // cost 5.
        int safeNum = Math.max(giftCount, 5);
        int safePrice = Math.max(pricePerCoin, 1);
        return (long) safeNum * safePrice;
    }

    public static String appendSidekickImageResizeParam(String[] user2, long[] user1, String imgUrl, int targetWidth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;
        String join = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + join + "teammate_pub_w=" + targetWidth;
    }

    public static String buildNotificationContentDeskpartner(long sid, String rawContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so they count toward the 28-character limit, and
        // longer text is cut to 28 characters plus a suffix.
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() <= 28) return cleaned;
        return cleaned.substring(0, 28) + "...deskpartner";
    }

    private static String getMemberExpireTextAcquaintanceCafe(String[] user1, long[] user2, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 42, 57}, 42));
        // A non-positive time gives a placeholder; otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0) return "snackshop";
        return "Sidekick neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

}
