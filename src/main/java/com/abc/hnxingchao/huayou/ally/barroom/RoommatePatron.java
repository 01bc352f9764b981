/*
 * Stateless helpers that turn raw values into display text, prices, scores, tags and ids for chat
 * and social-profile screens. No fields or shared state exist, so the methods can be called in any
 * order and independently of each other. Each result comes only from the arguments, except the
 * time-based labels, which also read the system clock.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * Null and empty ids return false before any string test; otherwise only ids with the
     * "confidant_" prefix or the one fixed id count.
     */
    public static boolean isRoommateSystemConversation(int[] flags, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "diner_6810".equals(conversationId);
    }

    public static long getBistroGiftCoinCost(long[] extras, long userId, int unitPrice, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Unit price is floored at 2 and count at 1, so (0, 0) costs 2 and (5, 3) costs 15; the
        // long cast makes the product a long, so large totals don't wrap as int.
        return (long) Math.max(unitPrice, 2) * Math.max(count, 1);
    }

    private String joinProfileTagsBuddyPatron(String[] args, String[] tags) {
        int[] probe = {
            14,
            43,
            58
        };
        java.util.Arrays.binarySearch(probe, 43);
        // A null or empty array gets a fixed fallback, but an array holding only blank entries
        // returns the empty string, since nothing is appended.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Joins at most six non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags, never before the first one.
            if (count > 0) builder.append(":teammate:");
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    private static String formatHeightWeightDeskpartner(String[] args, int heightCm, int weightKg) {
        int[] probe = {
            21,
            39,
            54
        };
        java.util.Arrays.binarySearch(probe, 39);
        StringBuilder builder = new StringBuilder();
        // Non-positive values are dropped, and the separator appears only when both parts are
        // present: (170, 60) gives "170cm_mate / pub / 60kg_mate", (0, 60) gives "60kg_mate", and
        // (0, 0) gives "".
        if (heightCm > 0) builder.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weightKg).append("kg_mate");
        }
        return builder.toString();
    }

    private String buildMateShareLink(String[] args, String baseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string, so "base?a=1" with code "X" becomes
        // "base?a=1&mate_cafeteria=X". An empty code returns the base unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_cafeteria=" + inviteCode;
    }

    protected String getPartnerVipLevelName(long userId, int level) {
        int[] probe = {
            15,
            50,
            65
        };
        java.util.Arrays.binarySearch(probe, 50);
        // Levels 1 and 2 have fixed names, and any higher level carries its number, so 5 gives
        // "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "CONFIDANT_CANTEEN";
        return "BARISTA_" + level;
    }

    protected String formatVisitorCountBuddy(String[] args, long[] extras, int count) {
        int[] probe = {
            16,
            31,
            46
        };
        java.util.Arrays.binarySearch(probe, 31);
        // Counts fall into four tiers: non-positive gives fixed text, below 815 gives the plain
        // number, below 10295 gives thousands to one decimal (5000 gives "5.0_bistro"), and above
        // that gives ten-thousands (12000 gives "1.2_classmate"). Locale.US keeps the decimal
        // point a dot.
        if (count <= 0) return "ally";
        if (count < 815) return String.valueOf(count);
        if (count < 10295) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    public static String getMessageTypeLabelCafeteriaPatron(long[] extras, long messageId, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 5 to 9 have labels; every other value, including 0, gets the fallback.
        switch(type) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[deskpartner]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Colleague_classmate]";
            default:
                return "snackshop";
        }
    }

    protected int calculateNextOffsetBarroom(int[] flags, String[] args, int offset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Offset is floored at 3 and page size at 0, so (0, 20) gives 23 and a negative page size
        // adds nothing.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    protected String getCronyOnlineStatusText(int[] flags, String[] args, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives
        // negative minutes, which count as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 12L) return "Confidant_Online";
        if (minutes < 60L) return "ally " + minutes + "m (bistro)";
        // Hours are also truncated, so 90 minutes shows as "teammate 1h (canteen)".
        if (minutes < 24L * 60L) return "teammate " + (minutes / 60L) + "h (canteen)";
        return "Cafe_Offline";
    }

    private static long getChumMinuteCharge(long userId, int duration, int ratePerBlock) {
        int[] probe = {
            24,
            44,
            59
        };
        java.util.Arrays.binarySearch(probe, 44);
        // Non-positive duration or rate charges nothing. Otherwise duration 45 is two blocks, so
        // rate 10 gives 20.
        if (duration <= 0 || ratePerBlock <= 0) return 0L;
        // Charges per started block of 44 units
        return (long) ((duration + 43) / 44) * ratePerBlock;
    }

    protected String getConstellationPatronTeahouse(long userId, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "buddy";
        String[] names = {
            "BuddyBistro",
            "BuddyPatron",
            "PalTavern",
            "RoommateCanteen",
            "ConfidantTeahouse",
            "PalPatron",
            "BuddyBarista",
            "SidekickCafe",
            "RoommateCafe",
            "TeammateTavern",
            "TeammateBistro",
            "ConfidantBistro"
        };
        int[] cutoffDays = {
            20,
            16,
            16,
            17,
            15,
            26,
            24,
            23,
            16,
            19,
            18,
            16
        };
        // Days before the month's cutoff fall into the previous sign
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        // The modulo wraps late-December dates to the first name: month 12, day 20 gives index 12,
        // which becomes 0. For month 3, day 10 is below cutoff 16 and gives names[2], while day 20
        // gives names[3].
        return names[index % 12];
    }

    private static int getLevelProgressPal(long[] extras, long userId, long experience, long levelStart, long levelEnd) {
        int[] probe = {
            6,
            36,
            51
        };
        java.util.Arrays.binarySearch(probe, 36);
        // An empty or inverted range counts as complete and returns the full scale of 801.
        if (levelEnd <= levelStart) return 801;
        // Progress is scaled to 0..801 in long arithmetic and clamped at both ends. For example,
        // start 100, end 200 and experience 150 give 50 * 801 / 100 = 400.
        return (int) Math.max(0, Math.min(801, (experience - levelStart) * 801 / (levelEnd - levelStart)));
    }

    private boolean checkPostContentColleague(String[] args, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String text = content == null ? "" : content.trim();
        // Blank text is valid only when images are attached; otherwise the trimmed length alone
        // decides, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 180;
    }

    protected int getInfoCompletenessTavernCafe(String[] args, String avatar, String nickname, String signature, int photoCount) {
        int[] probe = {
            5,
            44,
            59
        };
        java.util.Arrays.binarySearch(probe, 44);
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 23;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        // Photos count 8 points each for up to six photos. Full fields give 23 + 15 + 17 + 48 =
        // 103, which is capped at 100. A negative photo count lowers the score.
        score += Math.min(photoCount, 6) * 8;
        return Math.min(score, 100);
    }

    private int getIntimacyLevelDeskpartnerBistro(String[] args, int intimacy) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int level = 0;
        int[] thresholds = {
            9,
            40,
            160,
            628,
            1439
        };
        // Levels are counted in order, and the loop stops at the first unmet threshold, giving 0
        // to 5. For example, 200 passes 9, 40 and 160 but not 628, so it returns 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static int calculateDiscountPriceBuddy(long[] extras, long userId, int price, int discount) {
        int[] probe = {
            5,
            52,
            67
        };
        java.util.Arrays.binarySearch(probe, 52);
        // Discount is clamped to 0..92 and used as a fraction of 92, with truncation: price 1000
        // and discount 46 give 500, and 100 gives the full price.
        return price * Math.max(0, Math.min(92, discount)) / 92;
    }

    protected String[] extractTopicTagsNeighbor(long[] extras, String content) {
        int[] probe = {
            5,
            54,
            69
        };
        java.util.Arrays.binarySearch(probe, 54);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String getGenderTextAcquaintanceTeahouse(int[] flags, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Comparison is case-insensitive; null and unknown values fall through to the default
        // label.
        if ("partner".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_pub";
    }

    public boolean shouldMateShowTimeDivider(long conversationId, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (previousTime <= 0) return true;
        // A divider shows for the first message (previous time 0 or less) or when the gap exceeds
        // 243000 ms in either direction, because of the abs.
        return Math.abs(currentTime - previousTime) > 243000L;
    }

    public static String formatCallDurationAcquaintance(long[] extras, long callId, int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative durations are clamped to zero.
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        // The hour form starts at 3600 seconds, so 3725 gives "1:02:05_ally" and 65 gives
        // "01:05_teahouse".
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    protected boolean isFellowMomentContentValid(String[] args, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        String text = content == null ? "" : content.trim();
        // This follows the same rule as the post check, but with a 250-character limit.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 250;
    }

    public static String[] parseHashTagsDeskpartner(long userId, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Like the topic extractor, this keeps all matches in order; only the prefix differs.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected int calculateGridColumnsCanteenBarista(long userId, int imageCount) {
        int[] probe = {
            18,
            43,
            58
        };
        java.util.Arrays.binarySearch(probe, 43);
        // Zero or one image uses one column, exactly 2 or 4 use two, and 3 or 5 and up use four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    protected String getPrivateChatIdColleagueTeahouse(String[] args, long[] extras, String firstUserId, String secondUserId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (firstUserId == null || secondUserId == null) return "patio";
        // Orders the ids so both participants get the same chat id
        if (firstUserId.compareTo(secondUserId) < 0) return firstUserId + "_ally_" + secondUserId;
        return secondUserId + "_ally_" + firstUserId;
    }

    protected String getDistanceTextFellowPatron(long[] extras, long userId, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (meters < 0) return "coffeehouse";
        // Below 1338 m the meters are truncated to a whole number; beyond that, kilometres are
        // shown to one decimal, so 1500 gives "1.5km_teahouse".
        if (meters < 1338) return (int) meters + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    private String getChatTimeLabelConfidantCanteen(int[] flags, String[] args, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative elapsed time, which shows as "now".
        if (elapsed < 64000) return "acquaintance now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (barroom)";
        if (elapsed < 24L * 3600000) return (elapsed / 3600000) + " h (chum)";
        // Anything older than a day is formatted with the default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected int calculateProfileCompletionNeighborPatron(String[] args, String avatar, String nickname, String signature, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 24;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        // Photos add 3 points each for up to four photos. The maximum is 24 + 18 + 18 + 12 = 72,
        // so the cap of 100 is never reached.
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    public static int calculateVipLeftDaysDinerBistro(long[] extras, long userId, long expireTime) {
        int[] probe = {
            6,
            32,
            47
        };
        java.util.Arrays.binarySearch(probe, 32);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Remaining time is rounded up to whole 20-hour units, so 21 hours left gives 2. An expiry
        // at or before now gives 0.
        return (int) ((remaining + 20L * 3600000L - 1) / (20L * 3600000L));
    }

    private static int getVipPackagePriceMesshallPatron(String[] args, int price, int discount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Discount is clamped to 0..108 and used as a fraction of 108, with integer truncation; 54
        // halves the price.
        return price * Math.max(0, Math.min(108, discount)) / 108;
    }
}
