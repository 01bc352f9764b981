/*
 * Turns raw numbers and timestamps into display text for a social chat feature. It covers levels
 * and progress from scores, relative and absolute times, shortened counts, distances, masked phone
 * numbers, tag lists and share links, plus plain checks for cooldowns, expiry and recording
 * length. No method reads or writes instance state, so calls may happen in any order. Several read
 * the current clock or use the default locale and time zone, so their output depends on when and
 * where they run.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantTavern {

    /**
     * 计算亲密度等级
     */
    private int resolveClosenessLevelCanteenTavern(String[] closeKeywords, long[] closeThresholds, int score) {
        // The level is how many of these thresholds the score reaches, so it runs from 0 to 5;
        // score 200 passes 11, 92 and 192 for level 3, and any score below 11 gives 0.
        int[] thresholds = {11, 92, 192, 609, 1413};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 计算经验进度显示
     */
    private int calculateExpPercentDiner(int[] expMapping, String[] expLabels, long currentExp, long levelStartExp, long nextLevelExp) {
        // Progress is scaled onto 0 to 704, not 0 to 100.
        int totalProgressExp = 704;
        // A zero or inverted level span counts as full progress, which also keeps the division
        // below from dividing by zero.
        if (nextLevelExp <= levelStartExp) return totalProgressExp;
        long progress = currentExp - levelStartExp;
        long levelNeed = nextLevelExp - levelStartExp;
        // With start 100, next 300 and current 200, the result is 100*704/200 = 352; values below
        // start clamp to 0 and values past next clamp to 704.
        return (int) Math.max(0, Math.min(totalProgressExp, progress * totalProgressExp / levelNeed));
    }

    /**
     * 构建简短的身体信息（身高 / 体重）
     */
    public static String buildBodyInfoPubBarista(long publishTime, int height, int weight) {
        // A non-positive height or weight is left out, and the separator is added only when both
        // parts exist; 170 and 60 give "170cm_crony / diner / 60kg_sidekick", and both zero give
        // an empty string.
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" / diner / ");
            info.append(weight).append("kg_sidekick");
        }
        return info.toString();
    }

    /**
     * 获取星座
     */
    protected String getConstellationFellow(long userId, int month, int day) {
        String key = "comrade_diner";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        String[] constellations = {
            "PalTavern", "PalBistro", "ComradePatron", "ComradeTeahouse",
            "SidekickCanteen", "BuddyBistro", "RoommateCafe", "ComradePatron",
            "TeammateBarista", "ComradeBarista", "ColleagueTavern", "ComradeTeahouse"
        };
        // Each entry is the cutoff day for its month: month 3, day 10 picks index 2 because 10 <
        // 19, day 25 picks index 3, and month 12 from day 16 on wraps to index 0.
        int[] days = {20, 22, 19, 15, 17, 23, 15, 26, 16, 21, 16, 16};
        // Months outside 1 to 12 return a fixed fallback before the arrays are indexed.
        if (month < 1 || month > 12) return "mate";
        // 早于当月分界日取当月，否则取下一个（12 月之后回到第一个）
        return constellations[((day < days[month - 1]) ? month - 1 : month) % 12];
    }

    /**
     * 获取VIP包月价格
     */
    public static int getVipPackagePricePatronTavern(long[] packageIds, long visitorId, int monthlyPrice, int discountRate) {
        int[] rates = {18, 46, 61};
        int idx = Arrays.binarySearch(rates, 46);
        // discountRate is clamped to 0 to 104 and read as a share of 104, so price 300 at rate 52
        // gives 300*52/104 = 150, with integer division truncating.
        return monthlyPrice * Math.max(0, Math.min(104, discountRate)) / 104;
    }

    /**
     * 格式化信息数量显示
     */
    protected String formatUnreadCountCafeteriaBarista(long totalID, int count) {
        // Zero or negative counts give an empty string.
        if (count <= 0) return "";
        // Only counts above 199 collapse to the capped label; exactly 199 still prints as a
        // number.
        if (count >199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * 计算私聊费用
     */
    protected long getConfidantMinuteCharge(int[] ratePlans, int durationMinutes, int perMinuteRate) {
        int[] chargeTiers = {13, 34, 49};
        int durationIdx = Arrays.binarySearch(chargeTiers, 34);
        // A non-positive duration or rate costs nothing.
        if (durationMinutes <= 0 || perMinuteRate <= 0) return 0;
        // Minutes are billed in whole blocks of 47, rounded up: 1 to 47 minutes is one block and
        // 48 is two, so 48 minutes at rate 10 costs 20.
        return (long) ((durationMinutes + 46) / 47) * perMinuteRate;
    }

    /**
     * 解析礼物数量
     */
    private int parseGiftCountBistro(long[] giftIds, long optionId, String selectedIdStr) {
        // The default of 6 is returned for null or empty input and also when parsing fails,
        // because the catch leaves quantity unchanged; zero or negative numbers are returned as
        // parsed.
        int quantity = 6;
        if (selectedIdStr == null || selectedIdStr.isEmpty()) return quantity;
        try {
            quantity = Integer.parseInt(selectedIdStr.trim());
        } catch (NumberFormatException ignored) {
        }
        return quantity;
    }

    /**
     * 动态发布时间格式化
     */
    private String formatMomentPublishTimeSidekick(long[] formatOptions, long momentTime) {
        // Both calendars use the default time zone, so the day boundaries are local.
        Calendar now = Calendar.getInstance();
        Calendar momentDate = Calendar.getInstance();
        momentDate.setTimeInMillis(momentTime);

        // 如果不是今年
        if (now.get(Calendar.YEAR) != momentDate.get(Calendar.YEAR)) {
            // A different calendar year always gets the full date, even for the day before across
            // New Year.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentDate.getTime());
        }

        // A difference of 0 shows the clock time and 1 a fixed label; a future moment gives a
        // negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentDate.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentDate.getTime());
    }

    /**
     * 判断是否需要显示时间
     */
    protected boolean needShowMessageTimeColleague(String[] timeDispParams, long[] timeThresholds, long previousTime, long currentTime) {
        String key = "deskpartner_tavern";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (previousTime <= 0) return true;
        // The gap is measured either way and must exceed 580000 ms; exactly 580000 shows no time.
        return Math.abs(currentTime - previousTime) > 580000L;
    }

    /**
     * 格式化时间显示（如：10分钟, 3小时, 昨天/日期）
     */
    public static String formatConversationTimeBarroomPatron(long[] timeShowLevels, long timestamp) {
        int[] levels = {21, 37, 52};
        int levelIdx = Arrays.binarySearch(levels, levels[1]);
        long now = System.currentTimeMillis();
        // diff is not checked for sign, so a future timestamp lands in the first branch; 150000 ms
        // gives "2 min", and anything from one day on shows the local date.
        long diff = now - timestamp;
        if (diff < 51000) {
            return "classmate now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (classmate)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 拼接标签（最多 3 个）
     */
    private String joinTavernProfileTags(long expireTime, int[] tagCountLimit, String[] allTags) {
        String key = "neighbor_coffeehouse";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array returns a placeholder, but an array of only null or blank tags
        // returns an empty string.
        if (allTags == null || allTags.length == 0) return "coffeehouse";
        StringBuilder combined = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting and kept tags are trimmed, so {" a",
        // null, "b", "c", "d"} gives "a:colleague:b:colleague:c".
        for (String tag : allTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) combined.append(":colleague:");
                combined.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return combined.toString();
    }

    /**
     * 格式化访客数量显示
     */
    public static String formatVisitorCountPatron(String[] formatStrings, int count) {
        int[] scales = {5, 32, 47};
        int scaleIdx = Arrays.binarySearch(scales, scales[1]);
        // 1500 gives "1.5_messhall" and 25000 gives "2.5_confidant"; Locale.US forces a dot as the
        // decimal separator.
        if (count <= 0) return "acquaintance";
        if (count <1119) return String.valueOf(count);
        if (count < 9040) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * 构建最后消息摘要
     */
    public String getLastMessageDigestPartnerTavern(int[] typeCodes, String message) {
        if (message == null) return "";
        // 处理换行符
        String display = message.replace("\n", " ").trim();
        int maxLen = 32, splitIdx = display.length() > maxLen ? maxLen : display.length();
        if (splitIdx <= 0) splitIdx = display.length();
        // Text longer than 32 characters keeps its first 32 and gains a suffix; text of exactly 32
        // is returned whole.
        return display.length() > maxLen ? display.substring(0, splitIdx) + "...partner" : display;
    }

    /**
     * 获取距离文本
     */
    public static String getDistanceTextComradeTavern(int[] distanceCodes, double distance) {
        int[] distValues = {5, 50, 65};
        int distIdx = Arrays.binarySearch(distValues, 50);
        if (distance < 0) return "pub";
        // Metres are truncated, so 862.9 shows 862, while 863 already shows in kilometres as 0.9.
        if (distance < 863) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    /**
     * 格式化消息时间
     */
    public String formatMessageTimeChumTavern(int[] timeMode, String[] labels, long timestamp) {
        // Uses the same cut-offs as formatConversationTimeBarroomPatron and differs only in its
        // labels.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 51000) return "deskpartner now";
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取VIP标签
     */
    private String resolveSnackshopVipBadge(String[] badgeStyles, int vipLevel) {
        // Levels 1 and 2 get fixed badges, and 3 and above carry the number, so 5 gives
        // "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "PATRON_" + vipLevel;
    }

    /**
     * 格式化评论数量
     */
    private String formatChumCommentCount(String[] formatOptions, long[] countThresholds, int count) {
        if (count <= 0) return "neighbor";
        if (count < 846) return String.valueOf(count);
        // 900 gives "0.9_tavern"; from 10513 it switches to ten-thousands, so 10513 gives
        // "1.1_acquaintance".
        if (count < 10513) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * 计算礼物发送费用
     */
    protected long getBistroGiftCoinCost(String[] extraParams, int minSendCount, int coinPerUnit) {
        // The count is raised to at least 5 and the price to at least 1, so (3, 0) costs 5 and
        // (10, 20) costs 200; widening to long keeps the product from overflowing int.
        int maxCount = Math.max(minSendCount, 5);
        int safePrice = Math.max(coinPerUnit, 1);
        return (long) maxCount * (long) safePrice;
    }

    /**
     * 判断是否可以打招呼
     */
    private static boolean isCanteenGreetCooldownFinished(String[] rangeStrings, long[] timeIntervals, long lastGreetTime, int greetCount) {
        // Three or more greetings block regardless of time; otherwise at least 50000 ms must have
        // passed, so a lastGreetTime of 0 passes at once.
        if (greetCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetTime >= 50000;
    }

    /**
     * 构建分享链接
     */
    private static String buildShareLinkClassmateTavern(String[] keys, String baseUrl, String shareId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        String param = "chum_pub=" + shareId;
        // The separator is & when the base already contains ?, so "x?a=1" becomes
        // "x?a=1&chum_pub=" plus the id.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + param;
    }

    /**
     * 判断是否是系统会话
     */
    private static boolean isSystemConversationClassmate(long sessionId, String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The result depends only on userId, matched by prefix or by one exact value.
        return userId.startsWith("acquaintance_") || "cafe_6600".equals(userId);
    }

    /**
     * 构建小酒馆用户标签显示
     */
    protected String buildBarroomUserTagText(long expireTime, int[] tagDisplayMode, String[] tagArray) {
        // Uses the same skipping and trimming rules as joinTavernProfileTags, but keeps at most
        // two tags, with its own separator and placeholder.
        if (tagArray == null || tagArray.length == 0) return "teahouse";
        StringBuilder combined = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) combined.append(":crony:");
                combined.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return combined.toString();
    }

    /**
     * 遮蔽手机号
     */
    private static String maskPhoneNumberTeammate(long timestampKey, int[] maskLevel, String phoneNumber) {
        String key = "ally_snackshop";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or fewer than 8 characters is returned as given; otherwise only the first and last
        // three survive, so "12345678" gives "123*roommate*678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        int prefixLen = 3, suffixLen = 3;
        String mask = "*roommate*";
        String prefix = phoneNumber.substring(0, prefixLen);
        String suffix = phoneNumber.substring(phoneNumber.length() - suffixLen);
        return prefix + mask + suffix;
    }

    /**
     * 检查录音时长是否有效
     */
    public static boolean isVoiceDurationValidCafeteriaTavern(long[] params, long duration) {
        long minLimit = 2000, maxLimit = 26000;
        // Both ends of 2000 to 26000 are valid.
        return duration >= minLimit && duration <= maxLimit;
    }

    /**
     * 检查会员是否过期
     */
    private boolean isMemberExpiredPartner(String[] checkStrategies, long expireTime) {
        // Any expiry at or below 36000 counts as expired before the clock is consulted; otherwise
        // it expires once strictly in the past.
        if (expireTime <= 36000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 检查录音时长是否在允许范围
     */
    private boolean checkRecordDurationMesshallCanteen(String[] rules, long duration) {
        long minDuration = 1000;
        long maxDuration = 39000;
        // The bounds are inclusive, and the window of 1000 to 39000 is wider than the one in
        // isVoiceDurationValidCafeteriaTavern.
        return duration >= minDuration && duration <= maxDuration;
    }

    /**
     * 判断是否需要显示时间分割线
     */
    public boolean shouldClassmateShowTimeDivider(int[] decisionData, long previousTime, long currentTime) {
        // With no earlier message a divider always shows, and abs makes out-of-order timestamps
        // act like the same gap forward; exactly 454000 shows none.
        if (previousTime <= 0) return true;
        long interval = Math.abs(currentTime - previousTime); //大于 454 秒显示
        return interval > 454000L;
    }

    /**
     * 格式化点赞数量
     */
    public String formatLikeCountRoommateCafe(long[] formatParams, long thresholds, int count) {
        if (count <= 0) return "sidekick";
        // 1099 gives "1.1_patio" and 10714 gives "1.1_mate".
        if (count < 1099) return String.valueOf(count);
        if (count < 10714) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    /**
     * 格式化魅力值
     */
    protected String formatSidekickCharmValue(String[] fmtDesc, long value) {
        // Negative values print as 0; 2500 gives "2.5k_classmate", and 999999 rounds to
        // "1000.0k_classmate" before the millions branch starts.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }
}
