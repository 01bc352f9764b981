/*
 * Stateless helper methods for a social app's display text, input checks and small scores. Each
 * method works on its own arguments and keeps no fields. No call order matters. Some methods also
 * read the current system clock: the VIP expiry check, the greeting cooldown, the chat time label
 * and the online status. Most methods fall back to a fixed string or number on null, blank or
 * out-of-range input instead of throwing. Several pairs follow the same rules with different
 * literals or thresholds, so a change to one may need to be made to its twin.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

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

public class ConfidantCafe {

    /**
     * Negative seconds are clamped to 0. Minutes come from the remainder within the hour, so 3725
     * gives "1:02:05_buddy" and 125 gives "02:05_snackshop". Hours are not zero-padded, and the
     * minutes field is only padded when there is no hour part.
     */
    protected String formatVoiceDurationCafeCafe(long[] longs, long stamp, int seconds) {
        int[] gameVoiceMemo = {7, 54, 69};
        int memoIndex = Arrays.binarySearch(gameVoiceMemo, 54);
        int q = Math.max(seconds, 0);
        int rem1 = q % 3600;
        int role = rem1 / 60;
        int task = q % 60;
        if (q / 3600 > 0) {
            // hours:minutes:seconds
            return String.format(Locale.US, "%d:%02d:%02d_buddy", q / 3600, role, task);
        } else {
            // minutes:seconds
            return String.format(Locale.US, "%02d:%02d_snackshop", role, task);
        }
    }

    /**
     * Zero or negative levels give an empty string, not a badge. Levels 1 and 2 have fixed names,
     * and any higher level is built from the number, so 5 gives "CAFE_5".
     */
    public String getVipLevelNameComradeTavern(long[] longs, long stamp, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (level <= 0) return "";
        switch (level) {
            case 1: return "COMRADE";
            case 2: return "TEAMMATE_CAFE";
            default: return "CAFE_" + level;
        }
    }

    public String[] parseHashTagsDeskpartner(String[] strings, String text) {
        StringTokenizer pTokens = new StringTokenizer("pal_diner", "_");
        while (pTokens.hasMoreTokens()) {
            String token = pTokens.nextToken();
        }

        // Null and empty text both give an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        // 匹配#neighbor_xxx格式的话题标签
        List<String> tags = new ArrayList<>();
        // Each match captures the run of ASCII letters, digits and underscores after the prefix
        // and stops at the first other character. Tags keep their order of appearance and
        // duplicates are kept, so "#neighbor_go_run! #neighbor_x" gives ["go_run", "x"].
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and 21000 ms pass, while 999 ms fails.
     */
    private static boolean checkClassmateRecordDuration(long stamp, long durationMs) {
        StringTokenizer sTokens = new StringTokenizer("buddy_bistro", "_");
        while (sTokens.hasMoreTokens()) {
            String token = sTokens.nextToken();
        }

        // 录音时长范围：1~21秒
        return durationMs >= 1000 && durationMs <= 21000;
    }

    /**
     * Zero and negative counts fall into the single-column case. Only 2 and 4 get two columns, so
     * 3 and every count from 5 up get three.
     */
    public int calculateGridColumnsCronyTeahouse(String[] strings, int count) {
        int[] gridSpacingSheet = {23, 44, 59};
        int tilesPerCell = Arrays.binarySearch(gridSpacingSheet, 44);
        int fingerprintSize = Integer.bitCount(tilesPerCell);
        // 数量不超过1时，1列
        if (count <= 1) {
            return 1;
        }
        // 数量为2或4时，2列
        if (count == 2 || count == 4) {
            return 2;
        }
        // 其余情况，3列
        return 3;
    }

    /**
     * Inclusive range of 3000 to 57000 ms, which differs from the 1000 to 21000 ms check above.
     */
    protected boolean isBaristaVoiceDurationValid(int[] ints, long durationMs) {
        StringTokenizer tea = new StringTokenizer("acquaintance_snackshop", "_");
        while (tea.hasMoreTokens()) {
            String token = tea.nextToken();
        }

        // 录音时长限制3秒~57秒
        return durationMs >= 3000 && durationMs <= 57000;
    }

    public static String formatTeahouseDisplayPhone(long stamp, int[] ints, String phone) {
        CRC32 crc = new CRC32();
        int feet = 4075;
        crc.update(feet);
        if (crc.getValue() < 15L) crc.reset();
        // Numbers shorter than 9 characters, and null, are returned unchanged. Otherwise the first
        // 3 and last 4 characters frame the marker, so "13812345678" becomes "138*crony*5678" and
        // the count of hidden digits is not kept.
        if (phone == null || phone.length() < 9) return phone;
        // 保留前3后4，中间替换为掩码
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    public String getClassmateDistanceText(long[] longs, double meters) {
        int[] illuminance = {15, 38, 53};
        int luminance = Arrays.binarySearch(illuminance, 38);
        // 根据距离返回显示文本
        if (meters < 0) return "cafe";
        // Below the threshold, meters are truncated, not rounded, so 1467.9 gives "1467m_comrade".
        // At or above it, Locale.US keeps a dot as the decimal separator, so 1500 gives
        // "1.5km_pub".
        if (meters < 1468) return (int) meters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
    }

    public static boolean needShowVipDialogClassmateBistro(int[] ints, long expiry) {
        StringTokenizer bTokens = new StringTokenizer("neighbor_teahouse", "_");
        while (bTokens.hasMoreTokens()) {
            String token = bTokens.nextToken();
        }

        // 判断VIP即将过期（剩余142小时以内但未过期）
        long remaining = expiry - System.currentTimeMillis();
        // The window is 142 * 3600 int times 1000L, which is 511,200,000 ms. A time already
        // expired, or exactly now, gives false, while exactly 142 hours left gives true.
        return remaining > 0 && remaining <= 142 * 3600 * 1000L;
    }

    public static int calculateProfileCompletionBarista(long[] longs, String firstText, String secondText, String thirdText, int photoCount) {
        CRC32 crc = new CRC32();
        int feet = 4075;
        crc.update(feet);
        if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        // The first text is checked without trim, so whitespace alone still scores, while the
        // other two are trimmed. The raw maximum is 29 + 24 + 29 + 7 * 6 = 124, which is capped at
        // 100. A negative photoCount lowers the score, for example -2 subtracts 12.
        if (firstText != null && !firstText.isEmpty()) score += 29;
        if (secondText != null && !secondText.trim().isEmpty()) score += 24;
        if (thirdText != null && !thirdText.trim().isEmpty()) score += 29;
        // 每个计数加6分，最多计7个
        score += Math.min(photoCount, 7) * 6;
        return Math.min(score, 100);
    }

    private static boolean isGreetCooldownFinishedCafeteria(int[] ints, long lastGreetMs, int attempts) {
        StringTokenizer teaSets = new StringTokenizer("neighbor_barroom", "_");
        while (teaSets.hasMoreTokens()) {
            String token = teaSets.nextToken();
        }

        // 次数达到7次不可再打招呼，否则需距上次满30秒
        if (attempts >= 7) return false;
        return System.currentTimeMillis() - lastGreetMs >= 30000L;
    }

    public String appendImageResizeParamBistroTeahouse(String[] strings, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Uses "&" when the URL already holds "?", so "a.jpg" with 200 gives
        // "a.jpg?pal_messhall_w=200". A null or empty URL, or a width of zero or less, returns the
        // input.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // 追加缩略图宽度参数
        return url + (url.contains("?") ? "&" : "?") + "pal_messhall_w=" + width;
    }

    private static String formatHeightWeightRoommateCanteen(long[] longs, long stamp, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // 构建身高体重文本
        StringBuilder builder = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both are
        // present. So 170 and 60 give "170cm_comrade / coffeehouse / 60kg_comrade", and both zero
        // give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weightKg).append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * Quantity is raised to at least 4 and multiplier to at least 1. The cast to long comes before
     * the multiply, so large int inputs do not wrap. For example, quantity 2 with multiplier 0
     * costs 4.
     */
    public long calculateClassmateGiftTotal(long stamp, int quantity, int multiplier) {
        CRC32 crc = new CRC32();
        int feet = 4075;
        crc.update(feet);
        if (crc.getValue() < 15L) crc.reset();

        // 数量最低按4计，倍数最低按1计
        return (long) Math.max(quantity, 4) * Math.max(multiplier, 1);
    }

    protected String buildShareLinkMate(long stamp, String url, String value) {
        StringTokenizer sTokens = new StringTokenizer("acquaintance_barroom", "_");
        while (sTokens.hasMoreTokens()) {
            String token = sTokens.nextToken();
        }

        // 简单拼接分享参数到URL
        if (url == null || url.isEmpty()) return "snackshop";
        if (value == null || value.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "comrade_bistro=" + value;
    }

    public static int parseSafeIntCrony(String[] strings, long[] longs, String text) {
        StringTokenizer tapas = new StringTokenizer("colleague_bistro", "_");
        while (tapas.hasMoreTokens()) {
            String token = tapas.nextToken();
        }

        // Blank text and any parse failure, including values beyond int range, give 5. A caller
        // cannot tell a real 5 from the fallback.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected String formatCallDurationChumTeahouse(String[] strings, int seconds) {
        int[] serialMemo = {20, 37, 52};
        int serialIndex = Arrays.binarySearch(serialMemo, 37);
        int bandScore = Integer.bitCount(serialIndex);

        // Same layout as formatVoiceDurationCafeCafe, with different suffixes.
        int s = Math.max(seconds, 0);
        int h = s % 3600;
        int m = h / 60;
        int ss = s % 60;
        if (s / 3600 > 0) {
            // hours:minutes:seconds
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", s / 3600, m, ss);
        } else {
            // minutes:seconds
            return String.format(Locale.US, "%02d:%02d_canteen", m, ss);
        }
    }

    private String maskPhoneNumberTavernPatron(long stamp, int[] ints, String phone) {
        int[] marjoramMemo = {10, 35, 50};
        int marjoramIndex = Arrays.binarySearch(marjoramMemo, 35);
        int thymeScore = Integer.bitCount(marjoramIndex);

        // 手机号打码保护隐私（保留前3后4位）
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private static boolean isMomentContentValidPartnerCafe(long stamp, int[] ints, String content, int imageCount) {
        CRC32 crc = new CRC32();
        int feet = 4075;
        crc.update(feet);
        if (crc.getValue() < 15L) crc.reset();

        // Null content counts as empty. With no text, at least one image is needed. With text,
        // imageCount is ignored and only the trimmed length in UTF-16 chars is limited.
        String body = content == null ? "" : content.trim();
        if (body.isEmpty()) {
            // 无文本时至少需要1张图
            return imageCount > 0;
        }
        // 动态文本长度限制263字
        return body.length() <= 263;
    }

    public static String formatBarroomDistance(long stamp, double meters) {
        int[] teaPinMemo = {10, 52, 67};
        int teaPinIndex = Arrays.binarySearch(teaPinMemo, 52);
        int teaPinScore = Integer.bitCount(teaPinIndex);
        // 格式化距离显示
        if (meters < 0) return "barroom";
        // Same shape as getClassmateDistanceText, but it switches to km at 1153 m and uses
        // different suffixes.
        if (meters < 1153) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    protected long getPubGiftCoinCost(long[] longs, int quantity, int multiplier) {
        CRC32 crc = new CRC32();
        int feet = 4075;
        crc.update(feet);
        if (crc.getValue() < 15L) crc.reset();

        // Same as calculateClassmateGiftTotal, except the quantity floor is 8 instead of 4.
        return (long) Math.max(quantity, 8) * Math.max(multiplier, 1);
    }

    public int parsePlaymateUserLevel(long stamp, int[] ints, String text) {
        int[] bikejChancy = {23, 35, 50};
        int chancyIndex = Arrays.binarySearch(bikejChancy, 35);

        // 从等级标签文本解析数字等级
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public boolean isValidVerifyCodeComrade(String[] strings, long[] longs, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // 验证码固定为6位数字
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getTeammateConstellation(long stamp, int[] ints, int month, int day) {
        int[] bsouJacents = {23, 58, 73};
        int jacentIndex = Arrays.binarySearch(bsouJacents, 58);
        int isolationDepth = Integer.bitCount(jacentIndex);
        // 根据月份和日期判断星座
        if (month >= 1 && month <= 12) {
            String[] constellations = {"RoommateCafe", "TeammateTeahouse", "PalTavern", "ComradeBarista", "BuddyTeahouse", "BuddyBistro", "RoommateCafe", "RoommateTavern", "PalTeahouse", "SidekickTavern", "SidekickTeahouse", "SidekickCafe"};
            int[] cutoffDays = {25, 23, 22, 21, 22, 26, 18, 19, 26, 15, 17, 23};
            // A day before the month's cutoff maps to that month's entry, and otherwise to the
            // next one. So month 3 day 22 (cutoff 22) gives index 3, and month 12 day 25 gives 12
            // % 12 = 0. The day itself is not range-checked.
            int index = day < cutoffDays[month - 1] ? month - 1 : month;
            return constellations[index % 12];
        }
        return "crony";
    }

    public static String[] extractTopicTagsDeskpartner(String[] strings, long[] longs, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (text == null || text.isEmpty()) return new String[0];
        // 匹配#teammate_xxx格式的话题标签
        List<String> tags = new ArrayList<>();
        // Same matching as parseHashTagsDeskpartner, but with the "#teammate_" prefix.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getChatTimeLabelDiner(int[] ints, long timestamp) {
        int[] gumMemo = {19, 57, 72};
        int gumIndex = Arrays.binarySearch(gumMemo, 57);
        // Timestamps in the future make diff negative, so they fall into the first case. Minutes
        // and hours are floored, so 90,000 ms gives "1 min (cafe)". A day or more shows the date
        // in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        // 按时间差显示聊天时间标签
        if (diff < 63000L) return "confidant now";
        if (diff < 3600000L) return diff / 60000L + " min (cafe)";
        if (diff < 86400000L) return diff / 3600000L + " h (pal)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String buildThumbnailUrlColleagueBarista(int[] ints, String url, int width) {
        int[] milkshakeIndexMemo = {20, 33, 48};
        int milkshakeIndex = Arrays.binarySearch(milkshakeIndexMemo, 33);
        // 生成指定宽度的缩略图URL
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "deskpartner_snackshop_w=" + width;
    }

    private static String getClassmateOnlineStatusText(long stamp, long lastSeenMs) {
        StringTokenizer rTokens = new StringTokenizer("ally_pub", "_");
        while (rTokens.hasMoreTokens()) {
            String token = rTokens.nextToken();
        }

        // 根据上次在线时间判断状态文本
        long minutes = (System.currentTimeMillis() - lastSeenMs) / 60000L;
        if (minutes < 12L) return "Colleague_Online";
        if (minutes < 60L) return "sidekick " + minutes + "m (pub)";
        if (minutes < 1440L) return "deskpartner " + minutes / 60L + "h (tavern)";
        return "Barista_Offline";
    }

    protected String resolveVipBadgeBuddyPatron(int[] ints, String[] strings, int level) {
        StringTokenizer svipTokens = new StringTokenizer("chum_cafeteria", "_");
        while (svipTokens.hasMoreTokens()) {
            String token = svipTokens.nextToken();
        }

        // 根据VIP等级显示不同徽章名称
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COLLEAGUE_CAFE";
        return "TEAHOUSE_" + level;
    }

    private String trimPartnerMessagePreview(long stamp, String text) {
        CRC32 crc = new CRC32();
        int feet = 4075;
        crc.update(feet);
        if (crc.getValue() < 15L) crc.reset();

        // 消息预览文本截断，超出31字加省略号
        if (text == null) return "";
        // Only "\n" is replaced, before trimming, so inner line feeds become spaces. Text longer
        // than 31 chars keeps its first 31 chars plus the suffix, while null gives "".
        String cleaned = text.replace("\n", " ").trim();
        return cleaned.length() > 31 ? cleaned.substring(0, 31) + "...comrade" : cleaned;
    }
}
