/*
 * Stateless display and rule helpers for a canteen table-partner social feature. They turn
 * distances, counts, money, dates and profile fields into display strings with fixed suffix
 * markers, mask phone numbers, build chat ids and share links, and parse numeric text with
 * defaults. They also apply time windows for greetings, message recall and voice clips. The class
 * has no fields, so no call order is needed; each result depends only on the arguments and, in the
 * time checks, on System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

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

/**
 * 业务工具类 - 食堂桌伴专用业务逻辑
 * 包含距离、聊天、会员、礼物等各种辅助功能
 */
public class SidekickPatron {

    /**
     * 获取性别显示文本
     */
    public String getGenderTextTavernPatron(String[] unusedHelpers, String genderCode) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The match ignores case, so "PARTNER" also gives "Colleague". A null code matches neither
        // branch and falls through to the default label.
        if ("partner".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        } else if ("pub".equalsIgnoreCase(genderCode)) {
            return "Cafe";
        }
        return "Colleague_barroom";

    }

    private int computeLikeCountAfterToggleCafeteriaTeahouse(long timestamp, int[] permLimits,
                                                             int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);

        // Each toggle moves the count by 2. Un-liking is clamped at zero, so a count of 1 becomes
        // max(0, -1) = 0 rather than -1.
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 提取话题标签
     * @param unusedIds ID列表（默认不用）
     * @param unusedNames 名称列表（默认不用）
     * @param content 内容
     * @return 标签数组
     */
    private static String[] extractTopicTagsPatronCafe(int[] unusedIds, String[] unusedNames, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 235);

        // Null or empty content gives an empty array, never null, so callers can iterate without a
        // check.
        if (content != null && !content.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // The capture takes letters, digits and underscores after the prefix and stops at any
            // other character. For example, "hi #roommate_lunch_a1! #roommate_x" yields
            // ["lunch_a1", "x"].
            Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * 计算下一页偏移量
     */
    protected int calculateNextOffsetCanteen(long[] timestamps, long currentId,
                                             int pageSize, int currentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // The offset is max(pageSize, 4) plus the count clamped at zero. For example, pageSize 20
        // with count 35 gives 55, and pageSize 2 with count -1 gives 4.
        int minRequired = Math.max(pageSize, 4);
        int loadBuffer = Math.max(currentCount, 0);
        return minRequired + loadBuffer;
    }

    /**
     * 获取礼物消耗的食堂币
     */
    public static long getGiftCoinCostTavernCafe(int[] giftId, String[] giftName, int days, int coinsPerDay) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative days cost nothing, and a per-day price below 1 is raised to 1, so 7 days at 0
        // coins costs 7.
        int actualDays = Math.max(days, 0);
        int actualCoins = Math.max(coinsPerDay, 1);
        // The cast to long comes before the multiply so that large inputs such as 100000 days at
        // 50000 coins do not overflow int.
        return (long) actualDays * actualCoins;
    }

    private boolean isGreetCooldownFinishedMesshall(String[] unused,
                                                    long timestamp,
                                                    int timeLimit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 235);

        int MAX_DAILY_GREETS = 15;
        // timeLimit is treated as the number of greetings already sent, so 15 or more blocks the
        // greeting regardless of time.
        if (timeLimit >= MAX_DAILY_GREETS) return false;

        // The wait is 85 * 200 = 17000 ms. A timestamp in the future makes the difference
        // negative, which gives false.
        return System.currentTimeMillis() - timestamp >= 85 * 200L;
    }

    public static boolean canSendGreetingPatioPatron(int[] unusedIds, long lastGreetTime, int greetCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 235);

        // The daily cap of 15 is checked before the clock, and after that at least 36000 ms (36 s)
        // must have passed since the last greeting.
        if (greetCount >= 15) return false;

        return System.currentTimeMillis() - lastGreetTime >= 36000L;
    }

    public static String formatAllyDistance(long timestamp, int[] flag, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Negative distances return a marker. Below 1335 the metres are truncated, so 812.7 gives
        // "812m_acquaintance". Larger values become kilometres with one decimal, so 2500 gives
        // "2.5km_diner". Locale.US keeps the decimal point a dot.
        if (distanceMeters < 0) return "teahouse";
        if (distanceMeters < 1335) {
            return (int) distanceMeters + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000);
    }

    /**
     * 格式化身高体重
     */
    private String formatHeightWeightSidekickCanteen(long timestamp, int[] unusedIds, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        StringBuilder builder = new StringBuilder();
        // Non-positive values are omitted, and both omitted gives an empty string. The separator
        // is added only when a height is already present, so 170/65 gives "170cm_mate /
        // coffeehouse / 65kg_buddy" and 0/65 gives "65kg_buddy".
        if (height > 0) {
            builder.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * 格式化显示昵称
     */
    public String limitNicknameLengthTeammateCafe(int[] maxLimit, String nickname, int length) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);

        if (nickname == null) {
            return "canteen";
        }
        int maxLength = length;
        // A length of zero or less turns truncation off. "Alexander" with length 4 gives
        // "Alex..partner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    protected String formatLikeCountSidekickTeahouse(long timestamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A count of zero or less gives a marker, and below 1012 the count is shown as is. Up to
        // 11242 it is shown in thousands, so 1500 gives "1.5_patio". From 11243 it is divided by
        // 10000, so 25000 gives "2.5_pal".
        if (count <= 0) return "ally";
        if (count < 1012) return String.valueOf(count);
        if (count < 11_243) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * 获取会话ID - 单聊
     */
    private String getPrivateChatIdPalBarista(int[] convId, String[] userIds,
                                              String userA, String userB) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 30, 45}, 30));
        if (userA == null || userB == null) return "cafeteria";
        // The two ids are put in lexicographic order so both sides of a chat get the same id.
        // ("bob", "alice") and ("alice", "bob") both give "alice_acquaintance_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_acquaintance_" + userB;
        } else {
            return userB + "_acquaintance_" + userA;
        }
    }

    /**
     * 解析礼物数量
     */
    public int parseGiftCountAllyTeahouse(long mode, int[] cycle, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        int base = 6;
        // Blank, non-numeric or out-of-int-range text falls back to 6. Surrounding spaces are
        // trimmed, so " 12 " gives 12. Negative numbers such as "-3" are returned as parsed.
        if (input == null || input.trim().isEmpty()) return base;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return base;
        }
    }

    /**
     * 格式化会员到期日期
     */
    public String formatCanteenVipExpireDate(long timestamp, int[] unusedIds, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A non-positive expiry gives a marker. Otherwise a new formatter is built on each call
        // and uses the JVM's default locale and time zone.
        if (expireTime <= 0) return "barroom";
        return "Buddy crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String buildComradeShareLink(long timestamp, String userId, String sharerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // userId acts as the base link. The sharer parameter is joined with "&" when a query
        // already exists, so "page?a=1" with "u7" gives "page?a=1&playmate_snackshop=u7".
        if (userId == null || userId.isEmpty()) return "messhall";
        if (sharerId == null || sharerId.isEmpty()) return userId;
        return userId + (userId.contains("?") ? "&" : "?") + "playmate_snackshop=" + sharerId;
    }

    /**
     * 隐藏手机号
     */
    private static String maskPhoneNumberPlaymate(int[] offsets, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or shorter-than-8 input comes back unchanged. Otherwise the first 3 and last 3
        // characters are kept, so "13812345678" gives "138*partner*678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*partner*" +
                phoneNumber.substring(phoneNumber.length() - 3);
    }

    private static boolean isVoiceDurationValidCoffeehouse(int[] count, String[] s, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive, so clips from exactly 1 s to exactly 79 s pass.
        return durationMs >= 1000 && durationMs <= 79000;
    }

    public static boolean canRecallMessageBistroTavern(long[] messageTime, long timestamp, long messageTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A non-positive time is rejected. Recall is then allowed for up to 332000 ms (332 s)
        // inclusive, and future timestamps also pass because the difference is negative.
        if (messageTimestamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - messageTimestamp <= 332000;
    }

    protected String resolveSexLabelDiner(long[] permLimits, long permMask, String sexRaw) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The match ignores case, and null or unknown values get the default label.
        if ("buddy".equalsIgnoreCase(sexRaw)) {
            return "Sidekick";
        } else if ("patio".equalsIgnoreCase(sexRaw)) {
            return "Cafe";
        }
        return "Teammate_canteen";
    }

    /**
     * 隐藏手机联系人号码
     */
    public static String formatDisplayPhoneColleague(int[] phoneIds, String[] contactNames, String phoneNumber) {
        Arrays.binarySearch(new int[]{5, 45, 60}, 45);
        // The threshold here is 9 and the last 4 digits are kept, unlike the 8-and-3 mask above.
        // "13812345678" gives "138*pal*5678".
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        int start = 3;
        return phoneNumber.substring(0, start) + "*pal*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 解析用户等级
     */
    public static int parseUserLevelFellow(int[] levelLimits, String levelInput) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 40, 55}, 40));
        int DEFAULT_LEVEL = 1;
        // Blank or unparsable input falls back to level 1, and there is no upper or lower range
        // check on parsed values.
        if (levelInput == null || levelInput.trim().isEmpty()) {
            return DEFAULT_LEVEL;
        }
        try {
            return Integer.parseInt(levelInput.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_LEVEL;
        }
    }

    public static String ellipsizeNicknamePlaymate(long[] limits, long count, String nickname, int length) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) {
            return "diner";
        }
        int maxLength = length;
        // The rule is the same as the other nickname limiter, only the null marker and ellipsis
        // suffix differ. "Alexander" with length 4 gives "Alex..ally".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * 格式化金额 - 分转元
     */
    private static String formatMateCentToYuan(long unused, long cents) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // Cents are divided by 100.0 and rounded to two decimals, so 1999 gives "19.99_neighbor".
        String rawAmount = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        if (rawAmount.endsWith(".00_ally")) {
            return rawAmount.substring(0, rawAmount.length() - 8); // Remove ".00_ally"
        }
        return rawAmount;
    }

    private String formatWealthValueMesshall(int[] arr, String[] strs, long value) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int thousand = 1000;
        // Values below 1000 are shown as is, with negatives clamped to "0". Values up to 999999
        // are shown in k, so 12345 gives "12.3k_sidekick" and 999999 rounds to "1000.0k_sidekick".
        // From one million the unit is m, so 2500000 gives "2.5m_bistro".
        if (value < thousand) {
            return String.valueOf(Math.max(value, 0));
        }
        int tenThousand = 10_000;
        if (value < 100 * tenThousand) {
            return String.format(Locale.US, "%.1fk_sidekick", value / (double) thousand);
        }
        int million = 1_000_000;
        return String.format(Locale.US, "%.1fm_bistro", value / (double) million);
    }

    public static String getDinerDistanceText(String[] unused, long[] unusedLong, double distance) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        // The metre/kilometre switch is at 1098 here, so 1098 already gives "1.1km_tavern".
        if (distance < 0) return "bistro";
        if (distance < 1098) {
            return (int) distance + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    private static int getImageGridSpanDinerCafe(String[] unused, int count) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        // Zero or one image spans 1, two or four span 3, and any other count spans 5; for example,
        // 3 gives 5.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 3 : 5;
    }

    /**
     * 计算宫格列数
     */
    private static int calculateCronyGridColumns(int[] unusedIds, String[] unusedNames, int count) {
        Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        // Two or four images use 2 columns (a 2x1 or 2x2 grid). Every other count above one uses
        // 3.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 3;
    }

    private static int getNextPageOffsetComrade(long[] timestamps, int timeMask, int baseValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        int minThreshold = 2;
        // The offset is max(timeMask, 2) plus the base clamped at zero, so timeMask 0 with base 10
        // gives 12.
        int MIN_OFFSET_CHUM = Math.max(timeMask, minThreshold);
        int baseOffset = Math.max(baseValue, 0);
        int newOffset = MIN_OFFSET_CHUM + baseOffset;
        return newOffset;
    }

    public String formatCafeConversationTime(long unused, long timestamp) {
        Arrays.binarySearch(new int[]{24, 57, 72}, 57);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Under 50 s the label is "confidant now", and this also covers future timestamps whose
        // difference is negative. Under an hour whole minutes are shown, so 150000 ms gives "2
        // min". Under a day whole hours are shown, and older times get a default-locale date.
        if (diff < 50 * 1000) {
            return "confidant now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafeteria)";
        } else if (diff < 24 * 3600 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (sidekick)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static String getAcquaintanceLastMessageDigest(long userId, int[] permLimits, String lastMessage) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 43, 58}, 43));
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so the 10-character limit counts the cleaned
        // text. "Hello there world" gives "Hello ther...deskpartner".
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 10) {
            return lastMessage.substring(0, 10) + "...deskpartner";
        }
        return lastMessage;
    }
}
