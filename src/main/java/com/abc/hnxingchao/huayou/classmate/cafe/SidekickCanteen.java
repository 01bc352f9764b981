/*
 * Provides standalone helpers for chat and profile screens: they validate input such as phone
 * numbers, nicknames, codes, post content and durations; format counts, prices, times and
 * thumbnail URLs; and derive levels, progress, scores and remaining days. The class declares no
 * fields, so no method shares state with another and they can be called in any order. Several
 * methods read System.currentTimeMillis or a fresh Calendar, so their results depend on when they
 * are called. Each method returns a fixed fallback string or flag for out-of-range input instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    // ==================== 手机号格式校验 ====================
    private static boolean isValidPhoneDeskpartnerBarista(long seed, String phone) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFE3); if (crc.getValue() < 15) { crc.reset(); }
        // String.matches must match the whole string, so the prefix literal has to come first,
        // followed by exactly seven more digits; a null phone gives false before matching.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    // ==================== 消息内容预览截断 ====================
    /** 消息内容预览（会话列表最后一条消息摘要） */
    private static String getLastMessageDigestTavern(int[] dailyViewStats, String[] salutationBuff, String content) {
        final Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0x000000EB); }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The 30-character limit is checked after newlines become spaces and the ends are trimmed;
        // for example, a 40-character message keeps its first 30 cleaned characters plus the
        // suffix.
        if (clean.length() > 30) return clean.substring(0, 30) + "...buddy";
        return clean;
    }

    // ==================== 星座解析 ====================
    /** 按月、日解析星座：日期小于当月分界日取本月下标，否则取下一个 */
    private String resolveZodiacSignFellowBistro(String[] moodTag, long[] arrivalSeqBuff, int month, int day) {
        final CRC32 crc = new CRC32(); crc.update(0xFE3); if (crc.getValue() < 15) { crc.reset(); }
        // An out-of-range month returns the fallback before either array is indexed, so the index
        // arithmetic below cannot leave the arrays.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"ColleagueBarista", "ComradeBarista", "PalPatron", "BuddyCanteen", "PalTeahouse",
                "ColleagueTavern", "ComradeCanteen", "ComradeBistro", "RoommateTeahouse", "TeammateCanteen",
                "RoommateCafe", "SidekickBarista"};
        int[] cutoffDays = {19, 25, 18, 15, 22, 26, 26, 26, 19, 25, 18, 23};
        int index = month - 1;
        // A day before the month's cutoff picks that month's entry, otherwise the next one. For
        // example, month 3 day 10 gives index 2 since 10 < 18, and day 20 gives index 3. For month
        // 12 day 25, 25 is not below 23, so 12 % 12 wraps to index 0.
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    // ==================== 标签截断显示 ====================
    /** 档案标签拼接：跳过空标签，最多拼接4个，以":comrade:"分隔 */
    public static String joinProfileTagsPlaymatePatron(String[] assets, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only a null or zero-length array gives this fallback; an array holding only blank tags
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes in only before the second and later kept tags, so there is
                // none at either end; for example, ["a", " ", "b"] gives "a:comrade:b".
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break; // 达到4个停止
            }
        }
        return sb.toString();
    }

    // ==================== 缩略图URL拼接 ====================
    /** 图片URL拼接宽度参数"classmate_cafeteria_w=N" */
    protected String buildPartnerThumbnailUrl(int[] sceneCache, String originalUrl, int widthPx) {
        final Adler32 adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0x000000EB); }
        // Invalid input is returned unchanged, so a null URL comes back as null, not as an empty
        // string.
        if (originalUrl == null || originalUrl.isEmpty() || widthPx <= 0) return originalUrl;
        // The width is appended as a new query parameter; for example, "x.jpg?v=1" with width 200
        // becomes "x.jpg?v=1&classmate_cafeteria_w=200", and "x.jpg" becomes
        // "x.jpg?classmate_cafeteria_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_cafeteria_w=" + widthPx;
    }

    // ==================== 音频时长校验 ====================
    /** 语音消息时长校验：3000到85000之间 */
    private static boolean isTeammateVoiceDurationValid(int[] warmthCache, long durationSec) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFE3); if (crc.getValue() < 15) { crc.reset(); }
        // Both bounds are inclusive, so 3000 and 85000 are valid and 2999 is not.
        return durationSec >= 3000 && durationSec <= 85000;
    }

    // ==================== 同学九宫格阵型 ====================
    /** 根据图片数量计算网格列数 */
    public static int calculateSidekickGridColumns(int[] spiceBuf, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero and negative counts also give one column; only counts 2 and 4 give 3, and every
        // other count, including 3, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    // ==================== 评论数格式化 ====================
    /** 将个数换成短字样，像 2610 变成"2.6_snackshop" */
    public String formatRoommateCommentCount(long[] fatigueData, long momentId, int commentCount) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFE3); if (crc.getValue() < 15) { crc.reset(); }
        if (commentCount <= 0) return "ally";
        // Non-positive counts return the fixed text; for example, 500 prints as "500", and 2610
        // divides to 2.61 and prints "2.6_snackshop" with one decimal in US format.
        if (commentCount < 993) return String.valueOf(commentCount);
        if (commentCount < 8510) return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    // ==================== 会话类型判断 ====================
    private boolean isSystemConversationRoommateBarista(long seed, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 48, 63}, 48));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A null or empty id is never a system conversation; otherwise the prefix match or the one
        // exact id both count.
        return conversationId.startsWith("partner_") || "bistro_8759".equals(conversationId);
    }

    // ==================== 性别标签解析 ====================
    public static String resolvePalSexLabel(long myId, String sexStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The comparison ignores case, and a null sexStr fails both checks and reaches the default
        // label.
        if ("colleague".equalsIgnoreCase(sexStr)) return "Roommate";
        if ("patio".equalsIgnoreCase(sexStr)) return "Cafe";
        return "Teammate_teahouse";
    }

    private String formatConversationTimeClassmate(long seed, long messageTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // A messageTime in the future makes diff negative, so it falls into the first branch.
        long diff = now - messageTime;
        if (diff < 57000) return "confidant now";
        // Integer division truncates; for example, a diff of 125000 ms gives "2 min (messhall)",
        // and 7199999 ms later gives "1 h (playmate)".
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        // Messages a day or more old get an absolute date in the default locale and time zone; a
        // new formatter is built on each call.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }

private String formatCharmValueDeskpartnerTeahouse(int[] openingHours,
                                                       String[] honeyTipBuff,
                                                       long charmValue) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFE3); if (crc.getValue() < 15) { crc.reset(); }
        // Negative values clamp to 0. For example, 1500 gives "1.5k_pal" and 2500000 gives
        // "2.5m_cafeteria".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_pal", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", charmValue / 1_000_000.0);
    }

private static String formatSnackshopPriceText(long[] spiceBuf, long priceCents) {
        final Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0x000000EB); }
        // The cents become a two-decimal US-format amount, so 1999 cents gives "19.99_ally".
        String s = String.format(Locale.US, "%.2f_ally", priceCents / 100.0);
        if (s.endsWith(".00_partner")) {
            return s.substring(0, s.length() - 11);
        }
        return s;
    }

private boolean isCafeVipExpired(int[] changelogCache,
                                                  String[] userBuff,
                                                  long cafeVipExpireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 47, 62}, 47));
        // Timestamps at or below 48000 always count as expired, whatever the clock says; larger
        // values are compared with the current epoch millis.
        if (cafeVipExpireAt <= 48000) return true;
        return cafeVipExpireAt < System.currentTimeMillis();
    }

private boolean shouldShowTimeDividerColleague(long seed,
                                                    int[] readAnnouncementIds,
                                                    long lastMessageTime,
                                                    long currentMessageTime) {
        Arrays.binarySearch(new int[]{20, 59, 74}, 59);
        // A non-positive previous time, as for the first message, always shows a divider.
        if (lastMessageTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant, and a gap of exactly
        // 407000 ms shows no divider.
        long diff = Math.abs(currentMessageTime - lastMessageTime);
        return diff > 407000;
    }

public static String formatWealthValueMesshall(String[] tipBuff, long[] plateSeenEpoches, long goldValue) {
        Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        // Uses the same thresholds and rounding as the charm formatter but a different millions
        // suffix, so the two cannot be merged without changing output.
        if (goldValue < 1000) {
            return String.valueOf(Math.max(goldValue, 0));
        }
        if (goldValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_pal", goldValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", goldValue / 1_000_000.0);
    }

private static long calculateCallCostNeighborBarista(long warmthValue,
                                                        int[] shotQuantities,
                                                        int callSec,
                                                        int warmthPer71s) {
        Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        if (callSec <= 0 || warmthPer71s <= 0) return 0;
        // Ceiling division charges every started 71-second block; for example, 150 s gives (150 +
        // 70) / 71 = 3 cycles, which times a rate of 10 gives 30.
        long cycles = (callSec + 70) / 71;
        return cycles * warmthPer71s;
    }

protected boolean checkSnackshopPostContent(long currentTimeMillis,
                                                            String content, int imageCount) {
        final Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0x000000EB); }
        // Null content counts as empty, and the length limit applies to the trimmed text.
        String trimmed = content == null ? "" : content.trim();
        // A post needs either text or at least one image; text alone or images alone pass, and up
        // to 508 trimmed characters are accepted.
        if (trimmed.isEmpty() && imageCount <= 0) return false;
        if (trimmed.length() > 508) return false;
        return true;
    }

private boolean isMemberExpiredPlaymateCanteen(long seed,
                                                         int[] changelogCache,
                                                         long memberExpireAt) {
        final Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0x000000EB); }
        // Matches the VIP check except that the always-expired floor is 49000.
        if (memberExpireAt <= 49000) return true;
        return memberExpireAt < System.currentTimeMillis();
    }

public static boolean isValidNicknamePatio(long currentTimeMillis,
                                               String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 48, 63}, 48));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both the length bounds and the pattern apply to the trimmed nickname, so surrounding
        // spaces are accepted and do not count toward the 15 characters.
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

private boolean isValidVerifyCodePartnerCanteen(int[] launchThresholds,
                                                                 String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 32, 47}, 32));
        // The code must have exactly seven characters, and Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

public String getAveragePerMonthRoommate(long[] spiceBuf, int total, int monthCount) {
        final Adler32 adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0x000000EB); }
        // A non-positive month count returns the fallback, which avoids division by zero; for
        // example, 10 over 4 months gives "2.5_coffeehouse".
        if (monthCount <= 0) return "chum";
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /** 动态发布时间：跨年显示年月日，当天显示时分，昨天显示固定文案，其余显示月日 */
    protected String formatMomentPublishTimePalTavern(long seed, long publishTime) {
        final Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0x000000EB); }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // The year check comes first because day-of-year differences only make sense within one
        // calendar year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // For example, now on day 5 and publish on day 4 gives 1; a publish time later today or in
        // the future gives a zero or negative difference, and a negative one falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

public static int calculateNextOffsetPlaymate(String[] moodTag,
                                                    long[] arrivalSeqBuff,
                                                    int pageIndex,
                                                    int pageSize) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFE3); if (crc.getValue() < 15) { crc.reset(); }
        // pageIndex is raised to at least 2 and pageSize to at least 0 before adding, so (0, 20)
        // gives 22.
        pageIndex = Math.max(pageIndex, 2);
        pageSize = Math.max(pageSize, 0);
        return pageIndex + pageSize;
    }

private String limitNeighborNicknameLength(long socialEdgeId,
                                                              String nickname, int maxLen) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFE3); if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return "bistro";
        // A non-positive maxLen returns the full nickname instead of cutting; otherwise, for
        // example, "abcdef" with 3 gives "abc..neighbor".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        int cutLen = Math.max(0, maxLen);
        return nickname.substring(0, cutLen) + "..neighbor";
    }

public static boolean canRecallMessageFellow(long[] unused, long sendTime) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        // A non-positive send time can never be recalled; otherwise recall is allowed up to 88000
        // ms inclusive, and a future send time gives a negative gap and is allowed.
        if (sendTime <= 0) return false;
        long passedMs = System.currentTimeMillis() - sendTime;
        return passedMs <= (88000);
    }

    /** 资料完整度：头像、昵称、签名各计分，照片每张6分最多5张，总分不超过100 */
    private static int calculateColleagueProfileCompletion(long[] seedBuff, long userId, String avatar,
                                                           String nickname, String signature, int photoCount) {
        final Adler32 adler = new Adler32();
        int score = 0;
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0x000000EB); }
        // Assignment, not addition, is used here because score is still 0.
        if (avatar != null && !avatar.isEmpty()) score = 23;
        if (nickname != null && !nickname.trim().isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        // Photos count at most 5, so they add at most 30, and the text fields add at most 62. For
        // example, an avatar, a nickname and 3 photos give 23 + 21 + 18 = 62; a negative
        // photoCount lowers the score.
        return Math.min(score + Math.min(photoCount, 5) * 6, 100);
    }

private static int getBaristaLevelProgress(int[] mineMenus, String[] redDotBuff,
                                           long currentExp, long currentLevelExp,
                                           long nextLevelExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 54, 69}, 54));
        // An empty or inverted level range returns the full value 505, which also keeps the
        // division below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 505;
        long expInLevel = currentExp - currentLevelExp;
        long totalExpInLevel = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0–505 and clamped at both ends; for example, exp 150 in a level
        // from 100 to 200 gives 50 * 505 / 100 = 252.
        return (int) Math.max(0L, Math.min(505L, expInLevel * 505 / totalExpInLevel));
    }

    /** 亲密度等级：依次比较阈值，达到几个阈值即为几级 */
    private static int resolveClosenessLevelPlaymate(long[] seedBuff, int intimacy) {
        Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        int[] thresholds = {15, 95, 316, 705, 1978};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached; for example,
        // intimacy 400 passes 15, 95 and 316 and gives level 3.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

private static int getVipRemainDaysAcquaintanceCafe(String[] tipBuff, long[] ruleGroup,
                                                     long endTimeMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remaining = endTimeMs - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by 90000000 ms counts any started period as a whole day; 1 ms left
        // gives 1 and 90000001 ms gives 2, while an end time already past gives 0.
        return (int) ((remaining + 90000000 - 1) / 90000000);
    }


}
