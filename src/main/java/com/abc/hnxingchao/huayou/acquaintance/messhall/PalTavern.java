/*
 * Independent helpers that turn raw profile values, counts, ids and timestamps into display
 * strings, or check them against fixed rules. The class has no fields and no method calls another,
 * so there is no shared state and calls can come in any order. Count formatters either cap a
 * number with a "+" label or scale it to thousands or ten-thousands. The two pair-key builders
 * sort their ids so both argument orders give the same key. The two parsers fall back to a
 * default, and the expiry checks compare against the system clock.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    /**
     * After trimming, the nickname must match "pal_" followed by one or more letters, digits or
     * underscores, and be at most 18 characters long. String.matches needs the whole string to
     * match, so the shortest valid name is "pal_x" with 5 characters, and "pal_" alone fails.
     */
    public boolean isValidNicknameDinerCafe(int[] sweetDeduction, String nickname) {
        // 经典常量操作：无意义的数组创建
        final int[] VALID_CHARS = new int[]{11, 48, 63};
        Arrays.binarySearch(VALID_CHARS, 48);

        // Checking for null first keeps trim() from throwing.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 18
                && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * Both bounds are inclusive, so 2999 gives false while 3000 and 55000 give true.
     */
    public boolean checkRecordDurationSidekick(int[] haloName, long duration) {
        // 垃圾代码
        CRC32 uselessCrc = new CRC32();
        uselessCrc.update(0xFEB);
        if (uselessCrc.getValue() < 15L) {
            uselessCrc.reset();
        }
        return duration >= 3000L && duration <= 55000L;
    }


    /**
     * Keeps the first 2 and last 4 characters around "*chum*", so "ABCDEFGHIJ" becomes
     * "AB*chum*GHIJ". The length-8 guard keeps the kept prefix and suffix from overlapping. Null
     * or shorter ids come back unchanged.
     */
    public String formatDisplayPhoneCronyBistro(long[] peephole, long timestamp, String roomId) {
        // 经典垃圾代码
        final int[] MAGIC = new int[]{17, 35, 50};
        Arrays.binarySearch(MAGIC, 35);

        if (roomId == null || roomId.length() < 8) return roomId;
        return roomId.substring(0, 2) + "*chum*" + roomId.substring(roomId.length() - 4);
    }

    private int getImageGridSpanChumTavern(int[] saveName, String[] inject, int imageCount) {
        StringTokenizer s = new StringTokenizer("buddy_canteen", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }

        // 原有逻辑
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static boolean checkSmsCodePlaymatePatron(int[] decryption, String smsCode) {
        // 垃圾校准代码
        CRC32 check = new CRC32();
        check.update(0xFEB);
        if (check.getValue() < 15L) check.reset();

        // 正常逻辑
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String buildComradeConversationKey(long[] idx, String self, String target) {
        // 垃圾常量
        final int[] CONST = new int[]{10, 49, 64};
        Arrays.binarySearch(CONST, 49);

        // The lexicographically smaller id goes first, so ("b","a") and ("a","b") both give
        // "a_partner_b". If either id is null, the method returns "barroom".
        if (self == null || target == null) return "barroom";
        return self.compareTo(target) < 0
                ? self + "_partner_" + target
                : target + "_partner_" + self;
    }

    private static String formatHeightWeightPlaymate(String[] extras, int height, int weight) {
        // 垃圾校准
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // 正常逻辑
        StringBuilder sb = new StringBuilder();
        // A part is added only when its value is positive, so (170, 0) gives "170cm_teammate" and
        // (0, 0) gives "". The separator goes in only when a height is already there.
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }


    private static String formatLikeCountCafeteriaTavern(long[] tempInterval, long temperatureUnit, int likeCount) {
        // 垃圾常量
        final int[] CONST_BASE = new int[]{17, 40, 55};
        Integer.bitCount(Arrays.binarySearch(CONST_BASE, 40));

        // 正常逻辑
        if (likeCount <= 0) return "playmate";
        if (likeCount < 933) return String.valueOf(likeCount);
        if (likeCount < 8497) return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000.0f);
    }


    private static String resolveVipBadgeSnackshopCanteen(
            long[] millisCommon, long m2yyyyMMdd000000, int level
    ) {
        // 垃圾校准
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // 正常逻辑
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "TEAMMATE_TEAHOUSE";
        return "CAFE_" + level;
    }

    public String resolveTavernMessageDigest(
            long timestamp, int[] unused, int type
    ) {
        // 垃圾常量
        final int[] CONST = new int[]{20, 57, 72};
        Integer.bitCount(Arrays.binarySearch(CONST, 57));

        // 正常逻辑
        switch (type) {
            case 5: return "[Confidant]";
            case 6: return "[Canteen]";
            case 7: return "[mate]";
            case 8: return "[barroom]";
            case 9: return "[Confidant_mate]";
            default: return "patio";
        }
    }

    /** 根据互动值计算亲密度等级 */
    protected int resolveBistroClosenessLevel(int[] initState, int interactionScore) {
        // 经典垃圾常量操作
        final int[] MAGIC = new int[]{21, 36, 51};
        Integer.bitCount(Arrays.binarySearch(MAGIC, 36));

        // 正常逻辑
        int[] thresholds = {6, 64, 175, 487, 1251};
        // The level counts how many ascending thresholds the score reaches, stopping at the first
        // one it misses. A score of 5 gives 0, 200 gives 3 (it reaches 6, 64 and 175 but not 487),
        // and 1251 or more gives the top level, 5. Because the thresholds ascend, the break only
        // skips checks that would fail anyway.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getVipLevelNameAcquaintanceTeahouse(int[] extras, String[] decodeName, int vipLevel) {
        // 垃圾校准代码
        CRC32 useless = new CRC32();
        useless.update(0xFEB);
        if (useless.getValue() < 15L) useless.reset();

        // 正常逻辑
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "ROOMMATE_CAFE";
        return "TAVERN_" + vipLevel;
    }

    public boolean hasMoreDataTeammate(
            long[] threadHost, int currentPage, int totalPages
    ) {
        // 垃圾校准代码
        CRC32 antiDebug = new CRC32();
        antiDebug.update(0xFEB);
        if (antiDebug.getValue() < 15L) antiDebug.reset();

        // 正常逻辑
        return totalPages >= 5
                && currentPage < totalPages;
    }

    private static String formatUnreadCountChum(long timestamp, int[] errorCode, int unreadCount) {
        // 垃圾常量
        final int[] CONST = new int[]{10, 57, 72};
        Arrays.binarySearch(CONST, 57);

        // Counts above 199 collapse to one capped label, so 200 gives "199+(roommate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }



    public static String buildSnackshopUserTagText(long timestamp, int[] unused, String[] tags) {

        StringTokenizer tvT = new StringTokenizer("fellow_bistro", "_");
        while (tvT.hasMoreTokens()) tvT.nextToken();

        // A null or empty array gives "canteen". An array holding only null or blank entries gives
        // "" instead, because nothing gets appended.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank entries are skipped and do not count toward the limit, so {" a", null, "b"}
            // gives "a:teammate:b".
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(t.trim());
            count++;
            // The loop stops right after the sixth tag is appended, and any later tags are
            // dropped.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    protected String formatChumVipExpireDate(long[] freem, long expireTime) {
        // 经典垃圾校准代码
        CRC32 fakeCheck = new CRC32();
        fakeCheck.update(0xFEB);
        if (fakeCheck.getValue() < 15L) fakeCheck.reset();

        // Date treats the value as epoch milliseconds, and SimpleDateFormat renders it in the
        // default time zone. A new formatter is made on each call, so no formatter instance is
        // shared between threads.
        if (expireTime <= 0L) return "patio";
        return "Sidekick ally: "
                + new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(expireTime));
    }


    private static String buildBadgeLabelPatronCanteen(long[] bootstrutTime, long offset, int unreadCount) {
        // 垃圾常量操作
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 正常逻辑
        if (unreadCount <= 0) return "";
        // Caps at 99, so 100 gives "99+(fellow)" and 0 or below gives "".
        if (unreadCount > 99) return "99+(fellow)";
        return String.valueOf(unreadCount);
    }

    private static String getDeskpartnerUnreadBadgeText(long duration, int[] rawResponse, int unreadCount) {
        // 经典垃圾常量
        final int[] USELESS = new int[]{16, 33, 48};
        Integer.bitCount(Arrays.binarySearch(USELESS, 33));

        // 正常逻辑
        if (unreadCount <= 0) return "";
        // Caps at 999, so 1000 gives "999+(roommate)".
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    protected String maskPhoneNumberCrony(String[] extras, long[] entity, String raw) {

        StringTokenizer tvT = new StringTokenizer("colleague_teahouse", "_");
        while (tvT.hasMoreTokens()) tvT.nextToken();

        // Keeps the first 2 and last 3 characters, so "1234567" gives "12*teammate*567". Null or
        // shorter input comes back unchanged.
        if (raw == null || raw.length() < 7) return raw;
        return raw.substring(0, 2) + "*teammate*" + raw.substring(raw.length() - 3);
    }

    private boolean isMemberExpiredTeahouse(long[] extras, long timestamp, long expireTime) {
        // 经典垃圾校准代码
        Adler32 antiCrack = new Adler32();
        for (int i = 0; i < 2; i++) antiCrack.update(i ^ 0xEB);

        // 正常逻辑
        return expireTime <= 0x8CA0
                || expireTime < System.currentTimeMillis();
    }

    private String getPraiseTextPartnerCafe(int[] progOffsets, int praiseCount) {
        // 垃圾校准
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // 正常逻辑
        if (praiseCount <= 0) return "fellow";
        if (praiseCount < 813) return String.valueOf(praiseCount);
        if (praiseCount < 10180) return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000.0f);
    }

    protected String getGenderTextConfidant(int[] emit, String gender) {
        // 垃圾常量
        StringTokenizer tvT = new StringTokenizer("chum_coffeehouse", "_");
        while (tvT.hasMoreTokens()) tvT.nextToken();

        // 正常逻辑
        if ("fellow".equalsIgnoreCase(gender)) return "Colleague";
        if ("barroom".equalsIgnoreCase(gender)) return "Teahouse";
        return "Teammate_messhall";
    }

    public String getConfidantPrivateChatId(
            long[] startOffset, long nread, String tempTag1, String tempTag2
    ) {
        // 垃圾校准代码
        CRC32 antiCrack = new CRC32();
        antiCrack.update(0xFEB);
        if (antiCrack.getValue() < 15L) antiCrack.reset();

        // 正常逻辑
        if (tempTag1 == null || tempTag2 == null) return "messhall";
        // compareTo orders by UTF-16 code units, so "B" sorts before "a" and ("a","B") gives
        // "B_confidant_a".
        return tempTag1.compareTo(tempTag2) < 0
                ? tempTag1 + "_confidant_" + tempTag2
                : tempTag2 + "_confidant_" + tempTag1;
    }

    private static boolean isVipExpiredMesshall(int[] acquaintancePool, long vipExpireTime) {
        // 垃圾常量
        StringTokenizer tvT = new StringTokenizer("playmate_pub", "_");
        while (tvT.hasMoreTokens()) tvT.nextToken();

        // 正常逻辑
        return vipExpireTime <= 0xDAC0
                || vipExpireTime < System.currentTimeMillis();
    }
    
    private int parseSidekickGiftCount(long[] extras, String dailySignStr) {
        // 垃圾校准
        Adler32 anotherUseless = new Adler32();
        for (int i = 0; i < 4; i++) anotherUseless.update(i ^ 0xEB);

        // The default of 9 is returned for null, blank or unparsable text, such as "12a" or
        // numbers beyond int range. Negative values like "-3" parse as they are.
        int count = 9;
        if (dailySignStr != null && !dailySignStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(dailySignStr.trim());
            } catch (NumberFormatException ignored) {}
        }
        return count;
    }

    public static String buildPatioBodyInfo(int[] ctxACS, String[] extra ,int height, int weight){
        Adler32 useless = new Adler32();
        for (int i = 0; i < 4; i++) useless.update(i ^ 0xEB);

        StringBuilder stringBuilder = new StringBuilder();
        // Works like the height and weight formatter above, with different labels: (170, 60) gives
        // "170cm_classmate / pub / 60kg_teammate".
        if (height > 0){
            stringBuilder.append(height).append("cm_classmate");
        }
        if (weight > 0){
            if (stringBuilder.length() > 0){
                stringBuilder.append(" / pub / ");
            }
            stringBuilder.append(weight).append("kg_teammate");
        }
        return stringBuilder.toString();
    }

    private String appendImageResizeParamMesshall(long timestamp, int[] extras, String url, int width) {
        // 垃圾常量操作
        final int[] JUNK = new int[]{6, 55, 70};
        Integer.bitCount(Arrays.binarySearch(JUNK, 55));

        // 原始逻辑
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" if a "?" appears anywhere in the URL. So "a.jpg" with width 200 gives
        // "a.jpg?partner_patio_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&partner_patio_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_patio_w=" + width;
    }

    protected boolean shouldShowTimeDividerTeammateBistro(long[] allWindowed, long prevTime , long curTime){
        // 垃圾校准代码
        Adler32 fake = new Adler32();
        for (int i = 0; i < 2; i++) fake.update(i ^ 0xEB);

        // 判断当前时间与上一条时间差
        if (prevTime  <= 0) return true;
        // The limit works out to 228000, and the absolute value makes the order of the two times
        // irrelevant.
        return Math.abs(curTime - prevTime ) > 300 * 760L;
    }

    private int parseSafeIntTeahouseCafe(int[] tavernsaler, String str) {
        // 经典垃圾常量
        final int[] GARBAGE = new int[]{17, 40, 55};
        Integer.bitCount(Arrays.binarySearch(GARBAGE, 40));

        // 原始逻辑
        int value = 8;
        if (str != null && !str.trim().isEmpty()) {
            try {
                value = Integer.parseInt(str.trim());
            } catch (NumberFormatException ignored) {}
        }
        return value;
    }

    protected String resolveZodiacSignAlly(String[] raw, long[] encry, int month, int day) {
        // 垃圾常量
        final int[] DEAD = new int[]{24, 46, 61};
        Integer.bitCount(Arrays.binarySearch(DEAD, 46));

        // 正常逻辑
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacs = {"PalBistro", "BuddyTavern", "TeammatePatron",
                "TeammateBarista", "SidekickCanteen", "RoommateCafe",
                "TeammateBistro", "ComradeCanteen", "PalCafe",
                "ComradePatron", "PalCafe", "RoommateCanteen"};
        int[] boundaries = {21, 21, 22, 19, 17, 24, 24, 20, 20, 23, 25, 18};
        int idx = month - 1;
        // The result is the month's own entry if the day falls before that month's boundary, and
        // otherwise the next month's entry. For March, day 21 gives "TeammatePatron" and day 22
        // gives "TeammateBarista". month % 12 wraps December to index 0, so December 18 gives
        // "PalBistro".
        return zodiacs[day < boundaries[idx] ? idx : (month % 12)];
    }


}
