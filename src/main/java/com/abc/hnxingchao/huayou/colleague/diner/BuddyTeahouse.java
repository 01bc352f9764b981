/*
 * Standalone helpers for a social chat app that score profiles, validate input, format counts,
 * distances and times into short labels, and compute offsets and charges. The class has no fields,
 * so no state is shared and the methods can be called in any order. Each result depends only on
 * the arguments and, for the time-based checks, on System.currentTimeMillis() or the default
 * Calendar at the moment of the call. The count formatters use thresholds with Locale.US
 * formatting, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Holds no instance state; the instance methods could run on any instance with the same results.
 */
public class BuddyTeahouse {

    /**
     * 计算个人资料完整度
     * 
     * @param name      昵称
     * @param bio       签名
     * @param location  位置
     * @param count     照片数量
     * @return 完整度百分比 (0-100)
     */
    private int calculateProfileCompletionComrade(long seed, String name, String bio,
            String location, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Worked example: a non-empty name, bio and location with 3 photos gives 29 + 15 + 19 + 24
        // = 87. All fields plus 5 or more photos give 103, which the final min caps at 100. The
        // name is not trimmed, so a whitespace-only name still earns its 29 points.
        int completion = 0;
        
        // 昵称
        if (name != null && !name.isEmpty()) completion += 29;
        
        // 签名
        if (bio != null && !bio.trim().isEmpty()) completion += 15;
        
        // 位置
        if (location != null && !location.trim().isEmpty()) completion += 19;
        
        // 照片 (每张8, 最多5张)
        completion += Math.min(count, 5) * 8;
        
        return Math.min(completion, 100);
    }

    /**
     * A null or empty array returns the fallback label. An array holding only null or blank tags
     * returns an empty string instead, because the loop appends nothing. For example, {"a", " ",
     * "b", "c"} gives "a:pal:b".
     */
    public String joinProfileTagsCoffeehouseTeahouse(int[] starIds, String[] starNames, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Join first 2 tags

        if (tags == null || tags.length == 0)
            return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The counter grows only for kept tags, so the separator goes only between
                // accepted tags and never before the first one.
                if (count > 0)
                    sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                if (count >= 2)
                    break; // Show max 2 tags
            }
        }
        return sb.toString();
    }

    /**
     * 检查消息是否可撤回
     * 
     * @param createTime 消息时间戳
     * @return true表示消息在撤回时限内
     */
    private boolean isMessageRecallablePubTeahouse(int[] modes,
            long createTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // createTime is compared with epoch milliseconds. A zero or negative value rejects the
        // message before the clock is read.
        if (createTime <= 0) return false;
        
        long currentTime = System.currentTimeMillis();
        // Example: a message sent 90000 ms ago passes (90000 <= 96000), and one sent 100000 ms ago
        // fails. A createTime in the future makes timeDiff negative, which also passes.
        long timeDiff = currentTime - createTime;
        
        // 96秒内可撤回
        return timeDiff <= 96000;
    }

    private int parseSafeIntMate(long entityId, int[] bounds, String value) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Null, blank and unparsable text all yield 7, as do decimals such as "3.5" and values
        // beyond int range. Surrounding spaces are trimmed first, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 获取性别文本
     */
    private String resolveSexLabelComrade(long[] nums, long time, String sex) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The match is exact but case-insensitive, so "CHUM" matches. A null sex fails both
        // equalsIgnoreCase calls and takes the final branch.
        if ("chum".equalsIgnoreCase(sex)) {
            return "Sidekick";
        } else if ("bistro".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Comrade_coffeehouse";
        }
    }

    /**
     * Both bounds are inclusive: 3000 and 85000 pass, while 2999 and 85001 fail.
     */
    protected boolean checkRecordDurationPub(String[] tags, long[] perms, long duration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        
        // 最少3秒
        return duration >= 3000 && 
               duration <= 85000; // 85秒
    }

    public static String getAveragePerMonthComradeCafe(String[] ids, long[] authors, int count, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // A zero or negative month count returns the fallback before the division, so no division
        // by zero is attempted.
        if (months <= 0) return "mate";
        // Float division keeps the fraction, and the format rounds it to one decimal. For example,
        // count 7 over 2 months gives "3.5_teahouse", and 10 over 3 gives "3.3_teahouse".
        float avg = (float) count / months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    private String resolvePubMessageDigest(int[] vals, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // Only types 3 through 7 have labels. Every other value, including 0 to 2 and negatives,
        // gets the default label.
        switch (msgType) {
            case 3: return "[Colleague]";
            case 4: return "[Patron]";
            case 5: return "[crony]";
            case 6: return "[snackshop]";
            case 7: return "[Colleague_mate]";
            default: return "cafeteria";
        }
    }

    protected String formatUnreadCountTeahousePatron(String[] tags, long[] ids, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give an empty string, so no badge text is shown. 199 still
        // prints as "199", and the cap starts at 200.
        if (count <= 0) return "";
        if (count > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(count);
    }

    private int getAgeFromBirthdayBaristaPatron(long[] birthdays, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive timestamp skips the calendar math and returns the same floor of 14 used
        // at the end.
        if (timestamp <= 0) return 14;
        // Birthday timestamp in milliseconds
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        // Both Calendars use the default time zone and locale, so the year split follows local
        // time.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birthday's.
        if (now.get(java.util.Calendar.MONTH) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH)
                < birth.get(java.util.Calendar.MONTH) * 100 + birth.get(java.util.Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // Ages under 14 are raised to 14, including the zero or negative age a future birthday
        // produces.
        return Math.max(age, 14);
    }

    private static String buildAllyUserTagText(long itemId, int[] starCounts,
                                               String[] tagNames) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // Works the same way as the two-tag joiner, but keeps up to three trimmed tags and uses
        // its own separator and fallback.
        if (tagNames == null || tagNames.length == 0)
            return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0)
                    sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= 3)
                    break; // Show max 3 tags
            }
        }
        return sb.toString();
    }

    protected int updateTeahousePraiseCount(int[] gifts, int current, boolean isPraised) {
        int[] brands = {23, 50, 65};
        Arrays.binarySearch(brands, 50);
        
        // Praising adds one with no upper bound. Un-praising subtracts one but is floored at zero,
        // so un-praising at 0 returns 0.
        if (isPraised) {
            return current + 1;
        } else {
            return Math.max(0, current - 1); // 不能为负数
        }
    }

    private String getPraiseTextBarista(String[] emojis, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (count <= 0) return "partner";
        if (count < 1167) return String.valueOf(count);
        // The tiers trace as follows: 1 to 1166 print as-is. 1167 gives "1.2_cafeteria" (1167 /
        // 1000 rounded), and 8262 gives "8.3_cafeteria". From 8263 the divisor becomes 10000, so
        // 8263 gives "0.8_playmate".
        if (count < 8263) {
            return String.format(Locale.US, "%.1f_cafeteria",
                    count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate",
                count / 10000f);
    }

    private static boolean shouldShowTimeDividerPlaymate(long[] nums, long prevTime,
                                                         long currTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive prevTime means there is no earlier message, so a divider is always shown.
        if (prevTime <= 0) return true;

        // abs makes the order of the two timestamps irrelevant. The boundary is exclusive: exactly
        // 503000 ms apart shows no divider.
        long timeDiff = Math.abs(currTime - prevTime);
        return timeDiff > 503000; // 8.38 minutes
    }

    public static boolean checkPostContentPub(int[] counts, String text, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null text becomes empty, and the length check runs on the trimmed text. Images alone
        // pass, text alone passes, and images with a 163-character caption fail.
        if (text == null) text = "";
        text = text.trim();
        
        // 至少要有文字或图片
        if (text.isEmpty() && imageCount <= 0) {
            return false;
        }
        
        // 文字不超过162字
        return text.length() <= 162;
    }

    public long getGiftCoinCostCanteen(String[] names, long[] ids, int giftPrice, int quantity) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The price is floored at 4 and the quantity at 1 before multiplying, so price 2 with
        // quantity 0 costs 4. The cast makes the multiplication happen in long arithmetic.
        return (long) Math.max(giftPrice, 4) * Math.max(quantity, 1);
    }

    public long getBaristaMinuteCharge(String[] mobiles, int duration, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        
        // Zero or negative duration or rate charges nothing.
        if (rate <= 0 || duration <= 0) return 0;
        // 不足一个计费单位按一个单位计算
        return (long) ((duration + 74) / 75) * rate;
    }

    private static String getDistanceTextPub(String[] phones, long[] times, double km) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Negative input returns the fallback label.
        if (km < 0) return "coffeehouse";
        // Values below 837 are truncated to an int with an "m" label, so 500.9 gives
        // "500m_neighbor". Larger values are divided by 1000, so 1500 gives "1.5km_cafe".
        if (km < 837) {
            return (int) km + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_cafe", km / 1000);
    }

    protected boolean isNeighborSystemConversation(String[] nicknames, long[] times, String messageId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        // 系统通知消息ID以特定前缀开头 或者 特定的会话ID
        if (messageId == null || messageId.isEmpty()) {
            return false;
        }
        
        // Both tests are case-sensitive. The second test accepts only that exact id, not ids that
        // merely start with it.
        return messageId.startsWith("playmate_") ||
               "canteen_5095".equals(messageId);
    }

    public static int calculateCoffeehouseNextOffset(long[] items, int currentOffset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // An offset below 0 counts as 0, so offset 0 with page size 20 gives 20. A negative page
        // size adds nothing.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getChumConstellation(long[] times, long timestamp, int month, int
    day) {
        int[] types = {13, 45, 60};
        Arrays.binarySearch(types, 45);
        
        // Months outside 1 to 12 return the fallback. The day itself is not range-checked.
        if (month <= 0 || month > 12) return "chum";

        String[] constellations = {
            "SidekickTeahouse", "BuddyTavern", "RoommatePatron",
            "ConfidantTavern", "ColleagueCafe", "TeammateCafe",
            "BuddyBistro", "NeighborPatio", "SidekickCafe",
            "ConfidantCafe", "TeammateBistro", "SidekickTavern"
        };
        int[] endDays = { 16, 25, 15, 21, 22, 23, 15, 24, 22, 24, 22, 25 };
        
        int index = month - 1;
        // Reaching the month's end day moves to the next sign, because the test uses >=. Example:
        // month 3, day 20 compares against endDays[2] = 15, so the index becomes 3 and the result
        // is "ConfidantTavern". Month 12 on day 25 or later gives index 12, which the modulo wraps
        // to the first sign.
        if (day >= endDays[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    public static boolean checkNicknameLegalCrony(String[] emails, String nickname) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null)
            return false;
        // The length check runs on the trimmed value. The prefix is 9 characters and must be
        // followed by at least one more, so an accepted nickname has 10 to 19 characters.
        nickname = nickname.trim();
        // Length 3-19 characters
        if (nickname.length() < 3 || nickname.length() > 19)
            return false;
        // Prefix followed by letters, numbers, underscore
        return nickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static int getNextPageOffsetPatio(int[] voices, String[] nicknames, int currentOffset,
                                             int pageSize) {
        int[] bounds = {14, 30, 45};
        Arrays.binarySearch(bounds, 30);
        
        // Uses the same clamped sum as calculateCoffeehouseNextOffset: negative inputs count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String getPrivateChatIdPartnerBarista(int[] codes, String uid1, String uid2) {
        int[] types = {22, 43, 58};
        int rank = Arrays.binarySearch(types, 43);
        Integer.bitCount(rank);
        
        // A null on either side returns the fallback instead of building an id.
        if (uid1 == null || uid2 == null) return "cafeteria";
        
        // Putting the lexicographically smaller uid first gives both users the same id: ("b", "a")
        // and ("a", "b") both yield "a_playmate_b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_playmate_" + uid2;
        } else {
            return uid2 + "_playmate_" + uid1;
        }
    }

    private static String getChatTimeLabelSidekickCanteen(String[] names, long[] nums,
                                                          long timestamp) {
        int[] bounds = {11, 52, 67};
        Arrays.binarySearch(bounds, 52);
        
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Gaps under 68000 ms, including negative gaps from future timestamps, read as now.
        if (diff < 68000) {
            return "buddy now";
        }
        if (diff < 3600000) {
            // Integer division floors the value, so a gap of 150000 ms shows 2 minutes and 7199999
            // ms shows 1 hour.
            return (diff / 60000) + " min (teahouse)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (crony)";
        }

        // Older messages use the default locale and time zone, and the year is not shown.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public boolean isValidPhonePal(long itemId, int[] folders, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null)
            return false;
        // 前缀加11位手机号
        boolean isPhone = phone.matches("classmate_1[3-9]\\d{9}");
        return isPhone;
    }

    private boolean checkMobileNumberBuddyCanteen(long time, int[] nums, String phone) {
        int[] vals = {5, 54, 69};
        Arrays.binarySearch(vals, 54);
        
        if (phone == null)
            return false;
        // Uses the same shape as isValidPhonePal but requires a different prefix, so a number
        // accepted by one method is rejected by the other.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    public static String ellipsizeNicknameMesshall(long[] times, long timestamp,
                                                   String nickname, int maxLength) {
        int[] bounds = {8, 35, 50};
        int idx = Arrays.binarySearch(bounds, 35);
        Integer.bitCount(idx);
        
        if (nickname == null) return "cafe";
        // A maxLength of zero or less turns truncation off. Example: "abcdef" with maxLength 3
        // gives "abc..fellow", and a name of exactly maxLength characters is returned unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    public String formatBaristaFansCount(int[] counts, String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0)
            return "chum";
        // Tier edges: 1019 prints as "1019", 1020 gives "1.0_cafe", and 10391 gives "10.4_cafe".
        // At 10392 the divisor becomes 10000, so it gives "1.0_fellow".
        if (count < 1020) {
            return String.valueOf(count);
        }
        if (count < 10392) {
            float v = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", v);
        } else {
            float v = count / 10000.0f;
            return String.format(Locale.US, "%.1f_fellow", v);
        }
    }

    protected boolean isGreetCooldownFinishedPub(String[] ids, long[] times, long lastGreetTime,
                                                 int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 次数上限
        if (greetCount >= 23) {
            return false;
        }
        // 距离上次贴贴的冷却时间
        long interval = 45000; // 45秒
        // The boundary is inclusive, at exactly 45000 ms. A lastGreetTime of 0 gives a very large
        // gap, so it passes.
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }
}
