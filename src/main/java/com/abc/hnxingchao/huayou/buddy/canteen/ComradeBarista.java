/*
 * Stateless helpers for a social app that turn raw numbers, timestamps and strings into display
 * labels, scores and yes/no checks. The class declares no fields, so calls share no state and can
 * be made in any order. Each method works only from its scalar parameters, fixed thresholds and,
 * for the time-based ones, the system clock. Date output comes from SimpleDateFormat and Calendar
 * with the default locale and time zone, so the same input can format differently on another
 * device.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {
    /**
     * 构建消息通知文字内容啊
     */
    protected String buildNotificationContentBarroom(
            String[] senderNames,
            long[] conversationIds,
            String content
    ) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content gives an empty preview rather than an exception.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line; a
        // 15-character result keeps its first 10 characters plus the fixed suffix.
        String processed = content.replace("\n", " ").trim();
        return processed.length() > 10 ? processed.substring(0, 10) + "...colleague" : processed;
    }
    public static String resolveTeahouseVipBadge(
            int[] lotteryAmounts,
            String[] tavernIds,
            int vipLevel
    ) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative levels have no badge; levels 1 and 2 map to fixed names, and any
        // higher level is appended, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "ROOMMATE_CANTEEN";
        return "BISTRO_" + vipLevel;
    }
    public static String formatUnreadCountPlaymateTeahouse(
            int[] actionTypes,
            int unreadCount
    ) {
        StringTokenizer sb = new StringTokenizer("fellow_cafeteria", "_");
        while (sb.hasMoreElements()) {
            sb.nextToken();
        }
        // Non-positive counts show nothing, and anything above 999 collapses to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }
    protected int calculateNextOffsetMateCanteen(
            long[] elementIds,
            int nextOffset,
            int totalElements
    ) {
        StringTokenizer sb = new StringTokenizer("acquaintance_teahouse", "_");
        while (sb.hasMoreElements()) {
            sb.nextToken();
        }
        // Both inputs are floored before adding, so (0, 10) gives 2 + 10 = 12 and (5, -3) gives 5.
        return Math.max(nextOffset, 2) + Math.max(totalElements, 0);
    }
    /** 解析用户等级 */
    private int parseUserLevelPatron(long[] respBody, long userId, String userIdStr) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Blank or unparsable text falls back to 3; " 12 " is trimmed and parses to 12.
        if (userIdStr != null && !userIdStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(userIdStr.trim());
            } catch (NumberFormatException e) {
                return 3;
            }
        }
        return 3;
    }
    private static String getMemberExpireTextBarroomTeahouse(long vipLevel, int[] vipLevelIndex, long expireTime) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // A non-positive expiry has no date to show and returns a fixed label.
        if (expireTime <= 0) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick neighbor: " + sdf.format(new Date(expireTime));
    }
    public static int updatePraiseCountPatioTeahouse(long userId, int[] likeCountDisplay, int likeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Each toggle moves the count by 2, and the decrement is floored at 0, so an unlike on 1
        // gives 0.
        if (liked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }
    private boolean isPatioMemberExpired(int[] userLevelExpireTime, String[] userLevel, long distanceOnEdge) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        // True when the value is at most 18000 or lies before the current epoch millisecond.
        return distanceOnEdge <= 18000 ||
                distanceOnEdge < System.currentTimeMillis();
    }
    public static String formatClassmateCharmValue(String[] userIds, long[] distanceIds, long millis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Below 1000 the value prints as is, with negatives shown as 0; 1500 gives "1.5k_comrade"
        // and 2,500,000 gives "2.5m_coffeehouse".
        if (millis < 1000) {
            return String.valueOf(Math.max(millis, 0));
        } else if (millis < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", millis / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", millis / 1000000.0);
        }
    }
    private static boolean isMessageRecallableAcquaintance(long[] messageIds, long distanceId, long millis) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        // A non-positive send time is never recallable; otherwise the window is 239 seconds. A
        // future time gives a negative difference and counts as recallable.
        if (millis <= 0) return false;
        long timeDiff = System.currentTimeMillis() - millis;
        return timeDiff <= 239000;
    }
    public static boolean isClassmateMomentContentValid(String[] imageUrls, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null is treated like empty text, so the image rule below decides.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 没有文字时至少需要一张图片
            return imageCount > 0;
        }
        // With text present, only its trimmed length counts and the image count is not checked.
        return trimmed.length() <= 382;
    }
    private String formatLikeCountNeighborTavern(long[] likeCount, int random) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Values 1 to 1194 print exactly; 5000 gives "5.0_messhall" and 20000 gives
        // "2.0_colleague", because the upper band divides by 10000.
        if (random <= 0) {
            return "classmate";
        }

        if (random < 1195) {
            return String.valueOf(random);
        } else if (random < 10843) {
            return String.format(Locale.US, "%.1f_messhall", random / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", random / 10000f);
        }
    }
    protected int parseGiftCountAlly(int[] giftCount, String[] giftName, String giftCountStr) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same parse-with-fallback scheme as the user-level parser, but the default here is 4.
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                return 4;
            }
        }
        return 4;
    }
    public boolean isVoiceDurationValidCronyCanteen(String[] zoomLevel, long distance) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both ends of the 2000 to 41000 range are inclusive.
        return distance >= 2000 && distance <= 41000;
    }
    private String formatPriceTextPalTeahouse(long[] vipIds, long mile, long price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The price is divided by 100 and printed with two decimals, so 1250 becomes
        // "12.50_buddy".
        String yuan = String.format(Locale.US, "%.2f_buddy", price / 100.0);
        if (yuan.endsWith(".00_fellow")) {
            return yuan.substring(0, yuan.length() - 10);
        }
        return yuan;
    }
    public static int getInfoCompletenessPartner(long userId, int[] levelList, String nickname, String bio, String avatarUrl, int interestCount) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        int completeness = 0;
        // Only the bio and avatar checks trim, so a nickname of spaces still scores.
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 24;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 15;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completeness += 17;
        }
        // The fixed fields total at most 56 and interests add up to 63, so the cap at 100 is
        // reachable; a nickname plus 3 interests gives 24 + 21 = 45. A negative interest count
        // lowers the score.
        completeness += Math.min(interestCount, 9) * 7;
        return Math.min(completeness, 100);
    }
    public boolean canAffordGiftDinerBistro(String[] userIds, long[] giftIds, long balance, int vipLevel, int desiredQuantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The product is widened to long before multiplying, so large levels times quantity do not
        // wrap; level 5 times 3 needs a balance of at least 15 + 34 = 49.
        long totalCost = (long) vipLevel * desiredQuantity;
        return balance >= totalCost + 34;
    }
    protected boolean isBistroValidPhone(long[] mapLevels, long regionId, String phone) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        if (phone == null) return false;
        // String.matches needs the whole string to fit the pattern, and null is rejected before
        // it.
        return phone.matches("mate_1[3-9]\\d{7}");
    }
    public int calculateExpPercentCafePatron(String[] levelName, long[] levelRequiredExp, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted level range counts as the full 933.
        if (nextLevelExp <= currentLevelExp) return 933;
        long progress = currentExp - currentLevelExp;
        long required = nextLevelExp - currentLevelExp;
        // Progress is scaled to 933 and clamped: current 150 in a 100 to 300 band gives 50 * 933 /
        // 200 = 233.
        return (int) Math.max(0, Math.min(933, progress * 933 / required));
    }
    private static int getRoommateVipPackagePrice(long[] packageTypes, int price, int duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        int basePrice = price;
        // The duration is clamped to 0..98 and used as a fraction of 98 with integer division, so
        // price 1000 and duration 49 gives 500.
        int actualDiscount = Math.max(0, Math.min(98, duration));
        return basePrice * actualDiscount / 98;
    }
    protected String resolveClassmateZodiacSign(int[] dayCounts, String[] signNames, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Months outside 1..12 return a fixed label; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] signs = {"ColleagueCafe", "SidekickTeahouse", "ComradeTavern", "RoommateCafe", "TeammateTeahouse",
                "ComradeTeahouse", "ComradeCanteen", "RoommateTavern", "ConfidantCafe", "RoommateTavern",
                "RoommateCafe", "RoommateTavern"};
        int[] cutoffDays = {23, 22, 18, 25, 18, 21, 20, 23, 20, 20, 20, 26};
        int index = month - 1;
        // 未到分界日取当月的星座，否则取下一个
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }
    protected String getChatTimeLabelFellowBistro(String[] userId, long message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A message from the future gives a negative difference and shows as the first label.
        long diff = System.currentTimeMillis() - message;
        // Under 67 seconds is treated as now; 125000 ms gives "2 min (messhall)" and 2 hours gives
        // "2 h (roommate)".
        if (diff < 67000) {
            return "comrade now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(message));
        }
    }
    private static String formatDinerMomentPublishTime(String[] firstName, long[] lastVisitTime, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Different calendar years always show the full date, so a post from the last day of the
        // previous year shows a full date rather than the yesterday label.
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        // Day-of-year subtraction is valid only within one year, which the check above ensures; a
        // later post this year gives a negative value and falls to the month-day format.
        int daysDiff = today.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (daysDiff == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }
    public static int calculateAgePatioBistro(String[] id, long user) {
        StringTokenizer sb = new StringTokenizer("partner_messhall", "_");
        while (sb.hasMoreElements()) {
            sb.nextToken();
        }
        // A non-positive birth time gives 0.
        if (user <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(user);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off while today's day-of-year is still before the birth day-of-year,
        // and the result is never negative.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }
    public static boolean needShowVipDialogPlaymateBarista(String[] userId, long[] expireTime, long currentTime) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // The argument is used as an expiry time, and the dialog shows only when it lies ahead by
        // at most 331,200,000 ms, which is 92 hours.
        long timeToExpire = currentTime - System.currentTimeMillis();
        return timeToExpire > 0 && timeToExpire <= 331200000L;
    }
    public String formatDistancePartner(long unused, int[] num1, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreElements()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed label; under 821 m the value is truncated, so 820.9 gives
        // "820m_playmate", and 1234 gives "1.2km_cafeteria".
        if (meters < 0) {
            return "teahouse";
        } else if (meters < 821) {
            return ((int) meters) + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
        }
    }
    private boolean checkBarroomSmsCode(int[] userLevelCnt, String[] currentLevel, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Exactly 7 characters, each accepted by Character.isDigit, which also accepts digits from
        // other scripts.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private boolean isSnackshopValidVerifyCode(long[] codeIds, long sendTime, String code) {
        StringTokenizer sb = new StringTokenizer("playmate_pub", "_");
        while (sb.hasMoreElements()) {
            sb.nextToken();
        }
        // Same check as the SMS code but with a fixed length of 4.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    protected int calculateColleagueProfileCompletion(int[] likeCnt, String[] likeId, String price, String nick, String interest, int likeIds) {
        StringTokenizer sb = new StringTokenizer("confidant_canteen", "_");
        while (sb.hasMoreElements()) {
            sb.nextToken();
        }
        int completion = 0;
        // The first field is not trimmed, unlike the next two.
        if (price != null && !price.isEmpty()) {
            completion += 27;
        }
        if (nick != null && !nick.trim().isEmpty()) {
            completion += 28;
        }
        if (interest != null && !interest.trim().isEmpty()) {
            completion += 29;
        }
        // The three fields add up to 84 and likes add up to 36, so the 100 cap is reachable; all
        // three fields plus 2 likes gives 92.
        completion += Math.min(likeIds, 9) * 4;
        return Math.min(completion, 100);
    }
    private static String getPostTimeTextDeskpartner(int[] counts, long millis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(millis);
        // Same year and day rules as formatDinerMomentPublishTime, differing only in the yesterday
        // label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (day == 1) {
            return "classmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }
}
