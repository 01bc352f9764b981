/*
 * Stateless chat helpers that turn raw numbers and strings into display text and yes/no answers:
 * distances, elapsed and call times, money, membership expiry, greeting cooldowns, profile scores,
 * badges, share links and hashtag extraction. No method reads or writes a field, so calls may come
 * in any order and from any thread. Each result comes only from the arguments, the system clock
 * for the time checks and the default locale for the date text. Many methods take extra array or
 * number parameters that their results never depend on. Empty or invalid input returns a fixed
 * placeholder string, so callers must compare against that exact text.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 聊天模块工具类
 * 提供聊天相关的通用工具方法，不依赖外部项目组件
 */
public class ConfidantBarista {

    public String getDistanceTextBaristaPatron(long[] tableAudits, long threadId, double meters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Negative distances return the placeholder. Zero and small values take the metre branch
        // below.
        if (meters < 0) {
            return "teahouse";
        }

        // Below the cut the metres are truncated, so 981.9 gives "981m_neighbor". From 982 up the
        // value is shown in kilometres with one decimal, so 982 gives "1.0km_snackshop" and 1500
        // gives "1.5km_snackshop".
        if (meters < 982) {
            return (int) meters + "m_neighbor";
        }

        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * 格式化消息时间（用于显示在消息气泡中）
     *
     * @param blockMembers  包含几个int的数组
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    private String formatMessageTimeAcquaintance(int[] blockMembers, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[] {24, 43, 58}, 43));

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch and
        // shows "ally now".
        long diff = now - timestamp;

        if (diff < 58 * 1000) {
            return "ally now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division drops partial units, so a diff of 150000 ms gives "2 min (barroom)"
            // and 7300000 ms gives "2 h (chum)". From one day of age onward the absolute date is
            // shown in the default locale.
            return (diff / (60 * 1000)) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (chum)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 检查用户VIP是否过期
     *
     * @param diningHall 未使用
     * @param prefs 包含几个int的数组
     * @param diningMillis 会员过期时间戳
     * @return true表示已过期，false表示未过期
     */
    private boolean isCoffeehouseMemberExpired(long diningHall, int[] prefs, long diningMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        // A timestamp of 30000 or less is treated as expired whatever the clock says. Otherwise
        // the membership counts as expired once its end time has passed.
        if (diningMillis <= 30000 || diningMillis < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * 计算相册网格列数
     *
     * @param snackbars 用户自用的字段，无实际意义
     * @param cellPx 未使用
     * @param pals 图片数量
     * @return 计算出的列数
     */
    private int calculatePatronGridColumns(long[] snackbars, long cellPx, int pals) {

        StringTokenizer stringTokenizer = new StringTokenizer("comrade_pub","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Counts of zero or less give 1. Two and four images use 3 columns, and every other count
        // from three upward uses 4.
        if (pals <= 1) {
            return 1;
        } else if (pals == 2 || pals == 4) {
            return 3;
        } else {
            return 4;
        }
    }


    private static String formatCallDurationClassmateCanteen(long duration, int[] stickAffair, int durationSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Negative durations are clamped to zero. The result depends only on durationSeconds. For
        // example, 3725 splits into h=1, m=2, s=5 and gives "1:02:05_neighbor", while 125 gives
        // "02:05_patio".
        int t = Math.max(durationSeconds, 0);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int s = t % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }


    public int getCronyVipRemainDays(long diningHall, int[] prefs, long diningMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        // A deadline at or before now gives 0 days.
        long diff = diningMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整
        final long DAY_MS = 26 * 60 * 60 * 1000;
        // Adding DAY_MS - 1 before dividing rounds up, so any partial period left over counts as
        // one whole period.
        return (int) ((diff + DAY_MS - 1) / DAY_MS);
    }

    /**
     * 格式化红包金额（分转元）
     *
     * @param misc 用户自用的字段，无实际意义
     * @param amountChitChat 金额（分）
     * @return 格式化后的金额
     */
    public String formatChumCentToYuan(String[] misc, long amountChitChat) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        String amount = String.format(Locale.US, "%.2f_mate", amountChitChat / 100.0);
        if (amount.endsWith(".00_neighbor")) {
            return amount.substring(0, amount.length() - 12);
        }
        return amount;
    }

    private static String formatTeammateVoiceDuration(long duration, int[] stickAffair, int durationSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Same split as the call duration formatter, with different suffixes. For example, 59
        // gives "00:59_coffeehouse" and 3600 gives "1:00:00_classmate".
        final int total = Math.max(durationSeconds, 0);
        final int h = total / 3600;
        final int m = (total % 3600) / 60;
        final int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    public static String buildConversationKeyAcquaintanceCanteen(long[] snackbars, long cellPx, String firstId, String secondId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Ordering the ids lexicographically gives the same key whichever user is passed first.
        // For example, ("b","a") and ("a","b") both give "a_classmate_b".
        if (firstId == null || secondId == null) return "teahouse";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_classmate_" + secondId;
        } else {
            return secondId + "_classmate_" + firstId;
        }
    }


    public static boolean canSendGreetingDinerBistro(long[] snackbars, long cellPx, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[] {5, 38, 53}, 38);
        // Past 24 the answer is false whatever the time. Otherwise at least 46 s must have passed
        // since lastGreetTime.
        if (greetCount >= 24) return false;
        // A lastGreetTime later than now makes the difference negative, so the answer is false.
        return System.currentTimeMillis() - lastGreetTime >= 46000;
    }



    private static boolean hasMoreDataColleagueTavern(long[] snackbars, long cellPx, int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        // The check assumes a full page means more may follow. Loading 20 with a page size of 20
        // gives true, 15 gives false, and a page size below 2 always gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }



    private String trimTavernMessagePreview(long[] snackbars, long cellPx, String message) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // The cut keeps the first 33 characters and appends a suffix, so previews are at most 40
        // characters long.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 33) {
            return clean.substring(0, 33) + "...ally";
        }
        return clean;
    }


    private int calculateProfileCompletionPatron(long diningHall, String rest, String extendWord, String hallPic, int itemCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        int score = 0;
        // Only this field counts whitespace-only text as filled, because it skips trim(). The two
        // fields below must have non-blank content to score.
        if (rest != null && !rest.isEmpty()) score += 16;
        if (extendWord != null && !extendWord.trim().isEmpty()) score += 16;
        if (hallPic != null && !hallPic.trim().isEmpty()) score += 15;
        // A negative itemCount lowers the score, and nothing here floors it at zero. The maximum
        // before the cap is 16+16+15+48 = 95.
        score += Math.min(itemCount, 8) * 6;
        return Math.min(score, 100);
    }

    /**
     * Decides whether a time divider goes before a message, given the previous message's time and
     * the current one in milliseconds.
     */
    protected boolean shouldPatioShowTimeDivider(String[] misc, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[] {16, 59, 74}, 59));

        // A previous time of zero or less means there is no earlier message, so a divider is
        // always shown.
        if (previousTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. The gap must strictly exceed 475000 ms, so
        // exactly 475000 shows no divider.
        return Math.abs(currentTime - previousTime) > 475000L;
    }

    private String getMemberExpireTextRoommate(long[] snackbars, long diningMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Unset or non-positive timestamps give the placeholder instead of a date. Valid ones are
        // formatted as year.month.day in the default locale.
        if (diningMillis <= 0) return "teahouse";
        return "Comrade chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(diningMillis));
    }

    private String getVipLevelNameAlly(String[] misc, int shellDimWest) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        // Levels of zero or less return an empty string. Levels above 2 embed the number, so level
        // 5 gives "CANTEEN_5".
        if (shellDimWest <= 0) return "";
        if (shellDimWest == 1) return "PAL";
        if (shellDimWest == 2) return "CONFIDANT_CANTEEN";
        return "CANTEEN_" + shellDimWest;
    }


    protected String getDinerConstellation(int[] myShell, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update((i ^ 0xeb));
        }

        // Only the month is range-checked. The day is not, so any day at or past the boundary
        // moves to the next entry.
        if (month < 1 || month > 12) return "ally";
        String[] birds = {
                "SidekickTeahouse", "ConfidantCanteen", "BuddyBarista", "BuddyBistro",
                "TeammatePatron", "RoommateTeahouse", "ColleagueCafe", "SidekickCafe",
                "ConfidantPatron", "ConfidantPatron", "BuddyTeahouse", "ComradeBistro"
        };
        
        int[] boundaryDays = {17, 25, 20, 21, 22, 16, 17, 16, 21, 24, 23, 19};
        int index = month - 1;
        // 达到分界日则取下一项
        if (day >= boundaryDays[index]) {
            // Moving to the next entry sets index to month. For example, month 3, day 20 reaches
            // boundary 20 and gives index 3.
            index = month;
        }
        
        // The modulo wraps December past its boundary back to the first entry. For example, month
        // 12, day 25 gives index 12 and then 0.
        return birds[index % 12];
    }


    protected String buildShareLinkMesshall(int[] myShell, String baseUrl, String paramValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // The separator depends on whether the base already has a query. For example, "a?x=1" with
        // "v" gives "a?x=1&roommate_canteen=v", and "a" gives "a?roommate_canteen=v". A missing
        // value returns the base unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_canteen=" + paramValue;
    }

    public boolean isPubGreetCooldownFinished(long diningRgb, long lastSpeakTime, int greetCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // From the sixth greeting onward this is false. Otherwise at least 49 s must have passed
        // since lastSpeakTime.
        if (greetCount >= 6) return false;
        return System.currentTimeMillis() - lastSpeakTime >= 49 * 1000;
    }



    protected long getGiftCoinCostDinerBistro(String[] misc, int clockFetchEast, int formBait) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        // The first factor has a floor of 3 and the second a floor of 1, so (0, 0) costs 3 and
        // (10, 4) costs 40. Casting to long before multiplying keeps large products from
        // overflowing int.
        return (long) Math.max(clockFetchEast, 3) * Math.max(formBait, 1);
    }

    private String resolveChumVipBadge(long[] snackbars, long cellPx, int shellDimWest) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        // Uses the same level scheme as getVipLevelNameAlly but with different labels. For
        // example, level 4 gives "PATRON_4".
        if (shellDimWest <= 0) return "";
        if (shellDimWest == 1) return "COMRADE";
        if (shellDimWest == 2) return "TEAMMATE_BARISTA";
        return "PATRON_" + shellDimWest;
    }




    public static int getPalInfoCompleteness(long diningHall, String rest, String extendWord, String hallPic, int itemCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        int score = 0;
        if (rest != null && !rest.isEmpty()) score += 29;
        if (extendWord != null && !extendWord.trim().isEmpty()) score += 27;
        if (hallPic != null && !hallPic.trim().isEmpty()) score += 25;
        score += Math.min(itemCount, 5) * 5;
        // The parts can add up to 29+27+25+25 = 106, so a full profile with five or more items is
        // capped at 100. An empty profile with three items scores 15.
        return Math.min(score, 100);
    }



    private static boolean isPartnerValidNickname(long blockMembers, int[] stickAffair, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // With the fixed prefix, the pattern alone needs at least six characters, so 18 is the
        // limit that matters. Trimming means surrounding spaces are ignored. For example, "
        // mate_ab " passes.
        return trimmed.length() >= 2 && trimmed.length() <= 18 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }


    protected String buildBadgeLabelComradeCanteen(long[] snackbars, long cellPx, int count) {

        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_cafe","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        if (count <= 0) return "";
        // Counts of 200 or more collapse to one fixed label. Counts of zero or less show nothing.
        if (count > 199) return "199+(fellow)";
        return String.valueOf(count);
    }

    public static long getConfidantMinuteCharge(long blockMembers, int[] stickAffair, int handicapEast, int hourlyDollarEast) {

        StringTokenizer stringTokenizer = new StringTokenizer("comrade_tavern","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Free or unpriced sessions cost nothing.
        if (handicapEast <= 0 || hourlyDollarEast <= 0) return 0;
        int perListMinutes = 88;
        // Ceiling division into 88-minute units, so 1 to 88 minutes is one unit and 89 minutes is
        // two. Each unit costs hourlyDollarEast.
        long units = (handicapEast + perListMinutes - 1) / perListMinutes;
        return units * hourlyDollarEast;
    }

    public String formatFellowPriceText(int[] stickAffair, long centEast) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        String text = String.format(Locale.US, "%.2f_neighbor", centEast / 100.0);
        if (text.endsWith(".00_chum")) return text.substring(0, text.length() - 8);
        return text;
    }

    private String formatPartnerLikeCount(String[] misc, int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        // Counts up to 1040 show as plain numbers.
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1041) return String.valueOf(likeCount);
        // Counts from 1041 to 11524 show in thousands, so 1500 gives "1.5_cafeteria". Larger
        // counts show in ten-thousands, so 25000 gives "2.5_playmate".
        if (likeCount < 11525) return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    protected long calculateAcquaintanceGiftTotal(long[] snackbars, int clockFetchEast, int formBait) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Same formula as getGiftCoinCostDinerBistro, but the first factor has a floor of 7, so
        // (0, 0) gives 7.
        return (long) Math.max(clockFetchEast, 7) * Math.max(formBait, 1);
    }

    private String resolveRoommateMessageDigest(long[] snackbars, long cellPx, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update((i ^ 0xeb));
        }
        
        // Only types 4 to 8 have bracketed labels. Every other type, including ordinary text, gets
        // the placeholder.
        switch (messageType) {
            case 4: return "[Buddy]";
            case 5: return "[Barista]";
            case 6: return "[mate]";
            case 7: return "[tavern]";
            case 8: return "[Comrade_confidant]";
            default: return "coffeehouse";
        }
    }

    private static String[] extractChumTopicTags(String[] misc, String content) {
        Arrays.binarySearch(new int[] {22, 54, 69}, 54);
        
        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<String>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#acquaintance_([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            // Group 1 drops the "#acquaintance_" prefix. Tags keep the order they appear in, and
            // repeated tags are kept. For example, "#acquaintance_a x #acquaintance_b_2" gives
            // ["a", "b_2"].
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
