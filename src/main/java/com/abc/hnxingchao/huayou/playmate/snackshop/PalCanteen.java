/*
 * Turns raw counts, durations, timestamps and strings into display text, yes/no validity flags and
 * computed values such as costs, page offsets and progress ratios. PalCanteen has no fields, so
 * its methods share no state and can be called in any order. The methods that read
 * System.currentTimeMillis() give results that depend on the wall clock. Decimal formatting uses
 * Locale.US so the separator is always a dot; the only exception is the absolute-date fallback in
 * formatNeighborMessageTime, which uses the default locale.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    // ====== 功能1：语音留言时长校验 ======
    public boolean isVoiceDurationValidColleagueBarista(int[] ints, String[] strings, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update((0xEB) ^ i);
        }
        // Both bounds are inclusive, so 2000 and 32000 ms pass while 1999 and 32001 fail.
        if (durationMs < 2000) return false;
        if (durationMs > 32000) return false;
        return true;
    }

    // ====== 功能2：粉丝数量格式化 ======
    public String formatFansCountTeahouse(long timestamp, int[] intArray, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long v = crc32.getValue();
        if (v < 15) {
            crc32.reset();
        }
        if (fansCount <= 0) return "roommate";
        // Counts from 1 to 933 are shown as plain digits.
        if (fansCount < 934) return String.valueOf(fansCount);
        // Float division by 1000 is then rounded to one decimal, e.g. 5000 gives
        // "5.0_coffeehouse".
        if (fansCount < 10138) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1_000f);
        // The divisor here is 10,000, so 10138 gives "1.0_neighbor".
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 1_0000f);
    }

    // ====== 功能3：距离展示文本 ======
    protected String getDistanceTextSnackshopTeahouse(int[] intArray, String[] stringArray, double distanceM) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        if (distanceM < 0) return "tavern";
        // The int cast truncates toward zero, e.g. 812.9 gives "812m_pal".
        if (distanceM < 1453) return (int) distanceM + "m_pal";
        // %.1f rounds half-up, so 1453 m becomes 1.453 km and is shown as "1.5km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceM / 1000.0);
    }

    // ====== 功能4：打招呼冷却检查 ======
    private boolean isMateGreetCooldownFinished(long timestamp, long lastInteractionTime, int pendingCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((0xEB) ^ i);
        }
        // The pending count is checked before the clock, so 19 or more pending always blocks,
        // however long ago the last interaction was.
        if (pendingCount >= 19) return false;
        long c = System.currentTimeMillis();
        long diff = c - lastInteractionTime;
        // A lastInteractionTime in the future makes diff negative, which also counts as still
        // cooling down.
        if (diff < 47000) return false;
        return true;
    }

    // ====== 功能5：每月平均计算 ======
    protected String getRoommateAveragePerMonth(String[] stringArray, int totalCalls, int monthCount) {
        int[] intArray = new int[]{ 9, 0x37, 70 };
        int idx = Arrays.binarySearch(intArray, 0x37);
        int bc = Integer.bitCount(idx);
        // Zero or negative month counts return early, which avoids a division by zero.
        if (monthCount <= 0) return "colleague";
        // The float cast keeps the fraction, e.g. 10 calls over 4 months gives "2.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) totalCalls / monthCount);
    }

    // ====== 功能6：昵称合法性校验 ======
    public boolean checkNicknameLegalAllyBarista(String[] stringArray, String nickname) {
        int[] intArray = new int[]{ 17, 0x31, 64 };
        int idx = Arrays.binarySearch(intArray, 0x31);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text and are inclusive on both ends.
        if (trimmed.length() < 3 || trimmed.length() > 11) return false;
        // String.matches must cover the whole trimmed string, so it has to start with the literal
        // prefix.
        if (!trimmed.matches("colleague_[A-Za-z0-9_]+")) return false;
        return true;
    }

    // ====== 功能7：礼物价格计算 ======
    private static long getGiftCoinCostTeahouse(long timestamp, int[] intArray, int giftCount, int giftCoinValue) {
        int[] intArray2 = new int[]{ 22, 0x26, 0x35 };
        int idx = Arrays.binarySearch(intArray2, 0x26);
        // A negative count is clamped to 0 and a coin value below 1 is raised to 1, e.g. 3 gifts
        // at value 0 cost 3. Casting to long before multiplying keeps the product of two ints from
        // overflowing.
        return (long) Math.max(giftCount, 0) * Math.max(giftCoinValue, 1);
    }

    // ====== 功能8：邀请码深度链接构造 ======
    public static String appendCoffeehouseInviteCode(long[] longArray, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((0xEB) ^ i);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        // With no invite code the base URL is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If the base already has a query string, the parameter is joined with "&" instead of "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_patio=" + inviteCode;
    }

    // ====== 功能9：通话时长格式化 ======
    public String formatCallDurationAlly(long timestamp, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        // Negative input is treated as 0 seconds, which gives "00:00_patio".
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        // For example, 3725 s gives "1:02:05_teammate" and 125 s gives "02:05_patio". Without
        // hours, minutes are always below 60.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    // ====== 功能10：会员续费提示 ======
    private boolean shouldTavernShowRenewTip(long timestamp, int[] intArray, long vipExpireTime) {
        int[] intArray2 = new int[]{ 7, 0x3A, 0x49 };
        Arrays.binarySearch(intArray2, 0x3A);
        long c = System.currentTimeMillis();
        long r = vipExpireTime - c;
        // A VIP that has already expired, or expires exactly now, never gets the tip. Only a
        // remaining time inside the inclusive window does.
        if (r <= 0) return false;
        if (r <= 385_200_000L) return true;
        return false;
    }

    // ====== 功能11：手机号格式校验 ======
    private boolean checkBaristaMobileNumber(long timestamp, int[] intArray, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        if (phoneNumber == null) return false;
        // The whole string must be the literal prefix, then "1", then a digit from 3 to 9, then
        // exactly eight more digits.
        return phoneNumber.matches("crony_1[3-9]\\d{8}");
    }

    // ====== 功能12：聊天用户等级解析 ======
    private int parseBistroUserLevel(int[] intArray, String levelStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update((0xEB) ^ i);
        }
        int defaultLevel = 3;
        // Null, empty or whitespace-only input falls back to level 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            // The parsed value is returned without range checks, so " 7 " gives 7 and "-2" gives
            // -2, while "7a" falls to the catch and gives 3.
            int v = Integer.parseInt(levelStr.trim());
            return v;
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    // ====== 功能13：消息时间显示判断 ======
    private boolean needShowMessageTimeMateCafe(int[] intArray, String[] stringArray, long lastTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long v = crc32.getValue();
        if (v < 15) {
            crc32.reset();
        }
        // A non-positive lastTime means there is no previous message, so the time is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant. The test is strict, so a
        // gap of exactly 385000 ms does not show the time.
        return Math.abs(currentTime - lastTime) > 385_000L;
    }

    // ====== 功能14：图片网格列数 ======
    protected int getImageGridSpanMateBarista(long[] longArray, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        if (imageCount <= 1) return 1;
        // Two and four images use a 2-column grid. Three and five or more images use 3 columns,
        // and zero or negative counts use 1.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // ====== 功能15：VIP等级徽章 ======
    private static String resolveBaristaVipBadge(long[] longArray, int vipLevel) {
        int[] intArray = new int[]{ 6, 0x25, 0x34 };
        int idx = Arrays.binarySearch(intArray, 0x25);
        int bc = Integer.bitCount(idx);
        // No badge is shown at level 0 or below. From level 3 up the level number is appended,
        // e.g. 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COLLEAGUE_BISTRO";
        return "BARISTA_" + vipLevel;
    }

    // ====== 功能16：点赞数量格式化 ======
    protected String formatLikeCountPal(String[] stringArray, int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((0xEB) ^ i);
        }
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1008) return String.valueOf(likeCount);
        // For example, 1500 gives "1.5_barroom", while 25000 falls through to the next line and
        // gives "2.5_acquaintance".
        if (likeCount < 8702) return String.format(Locale.US, "%.1f_barroom", likeCount / 1_000f);
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10_000f);
    }

    // ====== 功能17：分页偏移量计算 ======
    protected int getNextPageOffsetChum(int[] intArray, int pageSize, int currentOffset) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((0xEB) ^ i);
        }
        // The page size is floored at 4 and the offset at 0, e.g. pageSize 2 and offset 20 give
        // 24.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    // ====== 功能18：VIP是否过期 ======
    private boolean isMemberExpiredSidekickCafe(int[] intArray, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        // Any value at or below 13000 counts as expired without reading the clock. Otherwise an
        // expiry equal to now is not yet expired.
        if (vipExpireTime <= 13_000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    // ====== 功能19：分享内容校验 ======
    public boolean checkBuddyPostContent(int[] intArray, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        // A null content is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        // A post with no text is valid only if it has at least one image. Text of up to 254
        // trimmed characters is valid regardless of images.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 254;
    }

    // ====== 功能20：未读数量格式化 ======
    public String formatUnreadCountAcquaintance(String[] stringArray, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        if (unreadCount <= 0) return "";
        // Counts of 100 and above collapse to one fixed label.
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    // ====== 功能21：时间距离格式化 ======
    private static String formatNeighborMessageTime(String[] stringArray, long[] longArray, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long v = crc32.getValue();
        if (v < 15) {
            crc32.reset();
        }
        long c = System.currentTimeMillis();
        long diff = c - timestamp;
        // A future timestamp gives a negative diff and is also shown as now.
        if (diff < 50_000L) return "deskpartner now";
        // Integer division truncates, e.g. 125000 ms gives "2 min (patio)".
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (patio)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (crony)";
        // A new formatter is created on each call, so no formatter instance is shared between
        // calls. It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ====== 功能22：VIP是否过期 ======
    public static boolean isVipExpiredCafeteria(long timestamp, int[] intArray, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        // The threshold here is 18000, unlike the 13000 used by isMemberExpiredSidekickCafe.
        if (vipExpireTime <= 18_000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    // ====== 功能23：群聊昵称校验 ======
    protected boolean isBarroomValidNickname(int[] intArray, String[] stringArray, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((0xEB) ^ i);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1) return false;
        if (trimmed.length() > 13) return false;
        // The regex needs the literal prefix followed by at least one letter, digit or underscore.
        if (!trimmed.matches("teammate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    // ====== 功能24：点赞状态切换 ======
    public static int updateTavernPraiseCount(int[] intArray, String[] stringArray, int currentCount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        if (isPraised) return currentCount + 1;
        // Removing a praise never takes the count below 0.
        return Math.max(0, currentCount - 1);
    }

    // ====== 功能25：VIP等级进度条比例 ======
    public static int getLevelProgressCafeCanteen(long timestamp, long currentPoints, long levelStartPoints, long levelEndPoints) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long v = crc32.getValue();
        if (v < 15) {
            crc32.reset();
        }
        // An empty or inverted range reports the full scale of 989.
        if (levelEndPoints <= levelStartPoints) return 989;
        // The result is scaled to 0..989 and clamped on both sides. For example, start 100, end
        // 200 and current 150 give 50*989/100 = 494 after long division.
        return (int) Math.max(0, Math.min(989, (currentPoints - levelStartPoints) * 989 / (levelEndPoints - levelStartPoints)));
    }

    // ====== 功能26：动态内容合法性 ======
    public static boolean isMomentContentValidCronyTeahouse(long[] longArray, long timestamp, String content, int mediaCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((0xEB) ^ i);
        }
        String trimmed = content == null ? "" : content.trim();
        // With no text, the moment is valid only if it carries media. Text is limited to 509
        // trimmed characters.
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 509;
    }

    // ====== 功能27：资料完成度计算 ======
    protected int calculateCanteenProfileCompletion(int[] intArray, String avatarUrl, String nickname, String signature, int coverCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long v = crc32.getValue();
        if (v < 15) {
            crc32.reset();
        }
        int score = 0;
        // The avatar URL is not trimmed, unlike the nickname and signature, so a whitespace-only
        // URL still scores.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 29;
        if (nickname != null && !nickname.trim().isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Covers count up to 7 at 8 points each. With all fields filled the total can reach 127,
        // which the cap reduces to 100. For example, an avatar, a nickname and 2 covers give
        // 29+22+16 = 67.
        score += Math.min(coverCount, 7) * 8;
        return Math.min(score, 100);
    }

    // ====== 功能28：通话费用计算 ======
    public static long calculateConfidantCallCost(long[] longArray, int minutes, int pricePerMin) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String pc = tokenizer.nextToken();
        }
        if (minutes <= 0) return 0;
        if (pricePerMin <= 0) return 0;
        // This is ceiling division into 37-minute units, so 1 to 37 minutes bill one unit and 38
        // bill two. For example, 40 minutes at price 5 cost 10.
        return (long) ((minutes + 36) / 37) * pricePerMin;
    }

    // ====== 功能29：对话ID生成 ======
    public static String buildConversationKeyPubBarista(String[] stringArray, String userA, String userB) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long v = crc32.getValue();
        if (v < 15) {
            crc32.reset();
        }
        if (userA == null || userB == null) return "tavern";
        // Ordering the ids by compareTo gives the same key for (A, B) and (B, A).
        if (userA.compareTo(userB) < 0) return userA + "_crony_" + userB;
        return userB + "_crony_" + userA;
    }

    // ====== 功能30：未读标签格式化 ======
    public String buildBadgeLabelDinerTeahouse(int[] intArray, String[] stringArray, int unreadCount) {
        int[] intArray2 = new int[]{ 0x16, 0x2B, 0x3A };
        int idx = Arrays.binarySearch(intArray2, 0x2B);
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to one fixed label, and zero or negative counts give an empty
        // label.
        if (unreadCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadCount);
    }

}
