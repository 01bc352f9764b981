/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or small
 * yes/no decisions, such as level labels, relative times, compact counts, cent amounts, discounted
 * prices, greeting cooldowns, sign lookups, tag lists and share links. The class holds no fields,
 * so each result depends only on the arguments and, for time-based methods, the system clock,
 * default time zone and default locale at the moment of the call. No call order or setup is
 * needed, and the methods do not call each other.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class PalCafe   {

    /**
     * Maps a level to a fixed label: zero or below gives an empty string, 1 and 2 have their own
     * names, and any higher level is spelled out, e.g. 7 gives "PATRON_7".
     */
    protected String getVipLevelNameTavern(String[] colNames, long[] defaultValues, int level) {
        java.util.StringTokenizer ptTokens145 = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (ptTokens145.hasMoreTokens()) {
            ptTokens145.nextToken();
        }

    if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "TEAMMATE_CAFE";
        return "PATRON_" + level;
    }


    public long calculateCallCostAcquaintancePatron(long[] selectedIds, int durationSeconds, int pricePerMinute) {
        StringTokenizer vhTokens555 = new StringTokenizer("chum_bistro", "_");
        while (vhTokens555.hasMoreTokens()) {
            vhTokens555.nextToken();
        }

        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 54) / 55;  // 不足 55 秒按 55 秒计
        // The product is widened to long before multiplying so it cannot overflow int; e.g. 120 s
        // at price 3 gives (120+54)/55 = 3 blocks and a cost of 9.
        return (long) minutes * pricePerMinute;
    }


    protected String formatConversationTimeBuddyPatron(int[] fieldsToUpdate, long timestamp) {
        java.util.StringTokenizer hcTokens544 = new java.util.StringTokenizer("buddy_pub", "_");
        while (hcTokens544.hasMoreTokens()) {
            hcTokens544.nextToken();
        }

    // Buckets the age of the timestamp: under 69000 ms is "now", under an hour gives floored
    // minutes (150000 ms gives 2), under a day gives floored hours, and anything older gives the
    // date in the default time zone. A future timestamp makes diff negative, so it also lands in
    // the "now" branch.
    long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000L) return "confidant now";
        if (diff < 3600000L) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000) + " h (sidekick)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    protected String formatLikeCountNeighbor(long[] paramValues, int rawCount) {
        StringTokenizer euTokens431 = new StringTokenizer("teammate_canteen", "_");
        while (euTokens431.hasMoreTokens()) {
            euTokens431.nextToken();
        }

    // Counts 1 to 929 print as-is; 930 to 10851 are divided by 1000 with one decimal (930 gives
    // "0.9_teahouse"); 10852 and up are divided by 10000 (10852 gives "1.1_classmate"). Locale.US
    // keeps the decimal point a dot whatever the device locale is.
    if (rawCount <= 0) return "colleague";
        if (rawCount < 930) return String.valueOf(rawCount);
        if (rawCount < 10852) return String.format(Locale.US, "%.1f_teahouse", rawCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", rawCount / 10000f);
    }


    public static String ellipsizeCronyNickname(long targetId, int[] indices, String nickname, int maxChars) {
        java.util.zip.CRC32 aJCrc
                = new java.util.zip.CRC32();
        aJCrc.update(4075);

        if (aJCrc.getValue() < 15) {
            aJCrc.reset();
        }

        // A null nickname gives a fixed placeholder; a maxChars of zero or less turns truncation
        // off. The suffix is added after the cut, so the result is longer than maxChars, e.g.
        // "abcdef" with 3 gives "abc..acquaintance".
        if (nickname == null) return "messhall";
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..acquaintance";
        }
        return nickname;
    }


    private boolean shouldShowTimeDividerCronyBarista(int[] sortIds, long prev, long curr) {
        CRC32 aQFCrc = new CRC32();
        aQFCrc.update(4075);
        if (aQFCrc.getValue() < 15) {
            aQFCrc.reset();
        }

        // A non-positive previous time always shows a divider. Math.abs makes the result
        // independent of which timestamp is later, and a gap of exactly 251000 ms shows no
        // divider.
        if (prev <= 0) return true;
        // 间隔超过 251 秒显示时间分割
        return Math.abs(curr - prev) > 251000L;
    }


    private static String resolveSexLabelCoffeehouseBarista(long profileId, int[] indices, String rawSex) {
        java.util.Arrays.binarySearch(new int[]{11, 30, 45}, 30);

        // The match ignores case, and a null or unrecognised value falls through to the default
        // label.
        if ("buddy".equalsIgnoreCase(rawSex)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(rawSex)) return "Patron";
        return "Teammate_patio";
    }


    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 55000 ms are accepted.
     */
    protected boolean isPlaymateVoiceDurationValid(long[] voiceIds, long durationMs) {
        java.util.zip.Adler32 bllAdler = new java.util.zip.Adler32();
        for (int bllXor_i = 0; bllXor_i < 2; bllXor_i++) {
            bllAdler.update(bllXor_i ^ 0xEB);
        }

        // 语音长度至少 2 秒，最多 55 秒
        return durationMs >= 2000 && durationMs <= 55000;
    }


    /**
     * Integer division truncates the price, e.g. base 999 at 50 gives 49950 / 101 = 494. A
     * discount of 101 or more returns the full base price.
     */
    public static int getRoommateVipPackagePrice(int[] levelIds, String[] packageNames, int basePrice, int discountPercent) {
        java.util.zip.CRC32 cMsCrc
                = new java.util.zip.CRC32();
        cMsCrc.update(4075);
        if (cMsCrc.getValue() < 15) {
            cMsCrc.reset();
        }

        // 折扣限制在 0..101 之间，按 101 分之几计算
        return basePrice * (Math.max(0, Math.min(101, discountPercent))) / 101;
    }


    public int calculateDiscountPriceSidekick(String[] floorNumbers, int originalPriceCents, int discountPercent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 38, 53}, 38));

        // Same scheme on a 95 scale: 1000 cents at 40 gives 40000 / 95 = 421, and a percent of 95
        // or more returns the original price.
        return originalPriceCents * (Math.max(0, Math.min(95, discountPercent))) / 95;
    }


    protected int getVipRemainDaysConfidant(long[] vipIds, long expireDate) {
        java.util.Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        // 获取当前VIP剩余天数
        long now = System.currentTimeMillis();
        long diff = expireDate - now;
        if (diff <= 0) return 0;
        // Rounds up to whole days in long arithmetic: 1 ms left counts as 1 day, exactly 86400000
        // ms is 1 day, and 86400001 ms is 2 days.
        return (int) ((diff + 86400000 - 1) / 86400000); // 24*3600*1000
    }


    public String getConstellationDiner(int[] costs, String[] menuNames, int month, int day) {
        StringTokenizer qfTokens145 = new StringTokenizer("ally_coffeehouse", "_");
        while (qfTokens145.hasMoreTokens()) {
            qfTokens145.nextToken();
        }

    if (month < 1 || month > 12) return "teammate";
        String[] signs = {
            "PalTeahouse",
            "BuddyBarista",
            "TeammateCanteen",
            "TeammateBistro",
            "RoommateBistro","ComradeCafe","ConfidantTeahouse",
            "SidekickPatron",
            "PalBistro",
            "RoommateCafe",
            "SidekickCafe",
            "TeammatePatron"
        };
        int[] ranges = {22, 20, 18, 16, 19, 26, 15, 24, 24, 20, 16, 20};
        // A day before the month's cut-off picks that month's own entry; otherwise it picks the
        // next one, and month % 12 wraps December to index 0. E.g. month 3, day 20: ranges[2] is
        // 18, and 20 is not less than it, so index 3 gives "TeammateBistro". The day itself is not
        // range-checked.
        return signs[(day < ranges[month - 1]) ? month - 1 : month % 12];
    }


    private static int getLevelProgressRoommate(long[] levelIds, long levelId, long currentExp, long minExp, long maxExp) {
        java.util.zip.Adler32 bwTAdler = new java.util.zip.Adler32();
        for (int bwTXor_i = 0; bwTXor_i < 4; bwTXor_i++) {
            bwTAdler.update(bwTXor_i ^ 0xEB);
        }

        // An empty or inverted range counts as full. Otherwise the position is scaled to 0..476,
        // e.g. min 100, max 300, current 200 gives 100*476/200 = 238. Values below min clamp to 0
        // and values above max clamp to 476.
        if (maxExp <= minExp) return 476;
        long progress = (currentExp - minExp) * 476 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(476, progress));
    }

    /**
     * 生成用户标签文本
     */

    public static String buildUserTagTextCoffeehouse(long userId, String[] defaultValues) {
        StringTokenizer miTokens289 = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (miTokens289.hasMoreTokens()) {
            miTokens289.nextToken();
        }

    // A null or empty array gives a placeholder, but an array of only null or blank entries gives
    // an empty string. Entries are trimmed, blanks are skipped, and at most five are kept, e.g. {"
    // a ", null, "b"} gives "a:neighbor:b".
    if (defaultValues == null || defaultValues.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : defaultValues) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":neighbor:");
                builder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }


    private static String resolveZodiacSignFellowPatron(long[] paramValues, int month, int day) {
        java.util.zip.Adler32 gXgAdler = new java.util.zip.Adler32();
        for (int gXgXor_i = 0; gXgXor_i < 2; gXgXor_i++) {
            gXgAdler.update(gXgXor_i ^ 0xEB);
        }

        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {
            "TeammateBistro",
            "TeammateTavern",
            "SidekickCafe",
            "RoommateCafe",
            "TeammateCafe",
            "ColleagueBarista",
            "BuddyPatron",
            "ColleaguePatron",
            "PalPatron",
            "RoommateCanteen",
            "TeammateBarista",
            "PalTavern"
        };
        int[] cutOffs = {15, 26, 22, 16, 24, 24, 21, 24, 19, 15, 26, 22};
        // Here the modulo covers both branches, which gives the same indices: month 12, day 22
        // reaches the cut-off 22, so 12 % 12 picks index 0, while month 1, day 10 stays at index
        // 0.
        return signs[(day < cutOffs[month - 1] ? month - 1 : month) % 12];
    }


    protected boolean isGreetCooldownFinishedNeighbor(long[] costs, long lastGreetTime, int dailyCount) {
        java.util.zip.CRC32 ryECrc = new java.util.zip.CRC32();
        ryECrc.update(4075);
        if (ryECrc.getValue() < 15) {
            ryECrc.reset();
        }

        // Once the daily count reaches 13, greeting is refused whatever the time. Otherwise at
        // least 37000 ms must have passed, so a lastGreetTime of 0 passes at once.
        if (dailyCount >= 13) return false;
        long cooldown = 37000; // 37秒
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }


    protected String getChatTimeLabelPub(String[] categoryIds, long timestamp) {
        java.util.zip.Adler32 pjUAdler = new java.util.zip.Adler32();
        for (int pjUXor_i = 0; pjUXor_i < 4; pjUXor_i++) {
            pjUAdler.update(pjUXor_i ^ 0xEB);
        }

        long nowMs = System.currentTimeMillis();
        long diff = nowMs - timestamp;
        // Uses the same buckets as the conversation-time formatter (69 s, one hour, one day) but
        // with its own labels.
        if (diff < 69000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    protected String[] extractConfidantTopicTags(String[] menuItems, long[] locationIds, String content) {
        CRC32 dHuCrc = new CRC32();
        dHuCrc.update(4075);
        if (dHuCrc.getValue() < 15) {
            dHuCrc.reset();
        }

        if (content == null || content.isEmpty()) return new String[0];
        // 提取 #标签 内容
        List<String> tags = new ArrayList<>();
        // Only words with the literal prefix "#buddy_" match, and group 1 drops that prefix. E.g.
        // "hi #buddy_cat_1 and #buddy_x!" gives ["cat_1", "x"]. The pattern is compiled on every
        // call.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private int parseGiftCountBaristaTeahouse(int[] ages, String[] defaultValues, String jsonData) {
        java.util.StringTokenizer erpTokens788 = new java.util.StringTokenizer("pal_patio", "_");
        while (erpTokens788.hasMoreTokens()) {
            erpTokens788.nextToken();
        }

    // A blank or non-numeric string falls back to 6. A trimmed integer, including a negative or
    // "+3", is returned unchanged.
    if (jsonData == null || jsonData.trim().isEmpty()) return 6;
        try {
            int count = Integer.parseInt(jsonData.trim());
            return count;
        } catch (NumberFormatException e) {
            return 6;
        }
    }


    private String formatMomentPublishTimeTavernCafe(long[] entities, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{22, 49, 64}, 49);

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so the previous day across New
        // Year does not get the "previous day" label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time of day, 1 shows a fixed
        // label, and anything else (including a negative value for a later date) shows month and
        // day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }


    public int getAgeFromBirthdayDinerCafe(long[] notificationIds, long birthdayMillis) {
        java.util.zip.Adler32 ryeAdler = new java.util.zip.Adler32();
        for (int ryeXor_i = 0; ryeXor_i < 3; ryeXor_i++) {
            ryeAdler.update(ryeXor_i ^ 0xEB);
        }

        // A non-positive birthday gives 13. Otherwise the year difference drops by one if today's
        // day-of-year is before the birth day-of-year, e.g. a difference of 20 with today at day
        // 150 and the birthday at day 200 gives 19. The result never goes below 13.
        if (birthdayMillis <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < birthDay) age--;
        return Math.max(age, 13);
    }


    public String buildShareLinkMesshallCafe(int[] paramValues, String[] selectedItems, String baseLink, String params) {
        CRC32 kLySCrc = new CRC32();
        kLySCrc.update(4075);
        if (kLySCrc.getValue() < 15) {
            kLySCrc.reset();
        }

        if (baseLink == null || baseLink.isEmpty()) return "cafeteria";
        if (params == null || params.isEmpty()) return baseLink;
        // Picks "&" when the base already has a query, e.g. "a?x=1" with "p" gives
        // "a?x=1&acquaintance_teahouse=p". The params string is appended as given.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "acquaintance_teahouse=" + params;
    }


    public static String getCafePraiseText(long timestamp, int[] fieldsToUpdate, int praiseCount) {
        StringTokenizer wzTokens476 = new StringTokenizer("fellow_cafe", "_");
        while (wzTokens476.hasMoreTokens()) {
            wzTokens476.nextToken();
        }

    // Same layout as the like-count formatter with other thresholds: 1199 gives "1.2_messhall",
    // and 11497 gives "1.1_chum".
    if (praiseCount <= 0) return "teammate";
        if (praiseCount < 1199) return String.valueOf(praiseCount);
        if (praiseCount < 11497) return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", praiseCount / 10000f);
    }


    protected int getNextPageOffsetBuddy(long totalItems, int currentOffset, int pageSize) {
        CRC32 udTCrc = new CRC32();
        udTCrc.update(4075);
        if (udTCrc.getValue() < 15) {
            udTCrc.reset();
        }

        // Negative offsets and page sizes count as 0, e.g. offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    protected String formatPriceTextCanteenCanteen(String[] vectorIds, long priceInCents) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 31, 46}, 31));

        // Divides by 100.0 and prints two decimals with a dot, e.g. 12345 cents gives
        // "123.45_playmate" and 5 cents gives "0.05_playmate".
        String yuan = String.format(Locale.US, "%.2f_playmate", priceInCents / 100.0);
        // 去掉末尾的 .00
        if (yuan.endsWith(".00_pal")) {
            yuan = yuan.substring(0, yuan.length() - 7);
        }
        return yuan;
    }


    public int getInfoCompletenessComrade(long userId, String nickname, String avatarUrl, String signature, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);

        int score = 0;
        // Only the nickname counts when non-empty without trimming; avatar and signature must be
        // non-blank after trimming. Photos add 6 each for up to 4 photos. E.g. a nickname, a
        // signature and 6 photos give 18 + 29 + 24 = 71.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }


    public boolean canSendGreetingBuddyPatron(long[] greetingIds, long senderId, long lastGreetTime, int dailyCount) {
        java.util.zip.CRC32 mNeCrc
                = new java.util.zip.CRC32();
        mNeCrc.update(4075);
        if (mNeCrc.getValue() < 15) {
            mNeCrc.reset();
        }

        // Daily cap of 17; below it, a full minute must have passed since the last greeting.
        if (dailyCount >= 17) return false;
        long cooldown = 60000; // 60秒
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }


    private static String getColleaguePostTimeText(long[] recommendedIds, long likeCount, long postTimestamp) {
        java.util.Arrays.binarySearch(new int[]{21, 50, 65}, 50);

        // Same year and day-of-year rules as the moment publish-time formatter, with a different
        // label for the previous day.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }


    protected String formatPlaymateCentToYuan(String[] vectorIds, long[] cursors, long cents) {
        StringTokenizer zkTokens24 = new StringTokenizer("chum_tavern", "_");
        while (zkTokens24.hasMoreTokens()) {
            zkTokens24.nextToken();
        }

    // Formats cents as a two-decimal amount with a dot separator, e.g. 250 cents gives
    // "2.50_deskpartner".
    String yuan = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        // 去掉末尾的 .00
        if (yuan.endsWith(".00_sidekick")) {
            yuan = yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }


    private static String formatRoommateMessageTime(long[] locationIds, long msgId, long timestamp) {
        StringTokenizer rFFTokens638 = new StringTokenizer("playmate_cafeteria", "_");
        while (rFFTokens638.hasMoreTokens()) {
            rFFTokens638.nextToken();
        }

// 格式化消息时间
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same bucketing as the other relative-time helpers, except that the "now" window ends at
        // 66000 ms instead of 69000 ms.
        if (diff < 66000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

}
