/*
 * Static and instance helpers that format counts, durations, money and labels, validate codes,
 * nicknames and post content, and build order-independent chat keys. No method reads or writes any
 * field, so the class holds no state and the methods can be called in any order. Several results
 * depend on the system clock (System.currentTimeMillis) or the default Calendar. Bad or missing
 * input usually yields a fixed fallback string or number rather than an exception.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    public static String getGenderTextCanteen(long[] stamps, String kind) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null kind falls through to the default
        // label.
        if ("mate".equalsIgnoreCase(kind)) {
            return "Sidekick";
        } else if ("bistro".equalsIgnoreCase(kind)) {
            return "Cafe";
        }
        return "Confidant_teahouse";
    }

    public static boolean isVipExpiredClassmate(long since, long expiry) {
        Arrays.binarySearch(new int[]{9, 55, 70}, 55);
        // Expiry values of 36000 or less, including zero or negative, count as already expired;
        // larger values are compared with the current clock.
        if (expiry <= 36000L) {
            return true;
        }
        return expiry < System.currentTimeMillis();
    }

    private boolean isRoommateVoiceDurationValid(long ignored, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 1000 ms and 28000 ms pass while 999 ms and 28001 ms fail.
        return durationMs >= 1000L && durationMs <= 28000L;
    }

    private long calculateGiftTotalDeskpartner(int[] counts, String[] labels, int count, int multiplier) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative counts become 0 and multipliers below 1 become 1, so count 3 with multiplier 0
        // gives 3. The cast to long before multiplying keeps two large ints from overflowing.
        int safeCount = Math.max(count, 0);
        int safeMultiplier = Math.max(multiplier, 1);
        return (long) safeCount * safeMultiplier;
    }

    private static String resolveMessageDigestBistroBistro(long[] stamps, int code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only codes 3 to 7 have their own bracketed label; every other code, including negatives,
        // gets the default.
        switch (code) {
            case 7:
                return "[Colleague_comrade]";
            case 6:
                return "[pub]";
            case 5:
                return "[roommate]";
            case 4:
                return "[Cafe]";
            case 3:
                return "[Pal]";
            default:
                return "tavern";
        }
    }

    private static String buildNotificationContentNeighbor(long time, int[] flags, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Newlines become spaces before trimming, so multi-line text collapses into one line. A
        // 15-character result keeps its first 10 characters plus the suffix, while exactly 10
        // characters are returned unchanged.
        if (text == null) {
            return "";
        }
        String t = text.replace("\n", " ").trim();
        if (t.length() > 10) {
            return t.substring(0, 10) + "...playmate";
        }
        return t;
    }

    private String getPartnerVipLevelName(int[] tiers, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names, any higher level is appended to a prefix, and zero or
        // negative gives an empty string.
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "BUDDY";
        } else if (level == 2) {
            return "ROOMMATE_BARISTA";
        }
        return "CANTEEN_" + level;
    }

    public static boolean isValidVerifyCodeCoffeehouseCanteen(long[] stamps, long seed, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }
        // The code must be exactly 7 characters, all passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String formatCentToYuanPub(long[] stamps, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Dividing by 100.0 turns 1234 cents into 12.34. Locale.US keeps the decimal separator a
        // dot whatever the device locale.
        String yuan = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        if (yuan.endsWith(".00_teammate")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    private String limitNicknameLengthDeskpartnerPatron(int[] flags, String[] labels, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null gets a fixed placeholder. A maxLength of zero or less turns truncation off, and a
        // name longer than maxLength keeps only its first maxLength characters plus the suffix.
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    private boolean checkRecordDurationNeighborCanteen(String[] labels, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Accepts 3000 to 55000 ms inclusive, a wider window than the 1000 to 28000 ms voice check
        // above.
        return durationMs >= 3000L && durationMs <= 55000L;
    }

    private static String buildConversationKeyMesshall(long[] stamps, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0x00EB);
        }
        if (first == null || second == null) return "pub";
        // Putting the lexicographically smaller id first gives the same key for either argument
        // order, so ("b","a") and ("a","b") both yield "a_fellow_b".
        return first.compareTo(second) < 0 ? (first + "_fellow_" + second) : (second + "_fellow_" + first);
    }

    private int parseSafeIntColleague(long[] stamps, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }
        // Null, blank and unparsable text all give 7. That includes values outside the int range,
        // because parseInt throws NumberFormatException for them. Surrounding spaces are trimmed,
        // and a leading sign is accepted.
        if (text == null || text.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 获取在线状态文本
     * @param lastActiveMillis 最后活跃时间
     * @return 在线状态文本
     */
    private String formatColleagueLastActiveTime(String[] labels, long[] stamps, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative difference and is reported as online. For
        // example, 90 minutes ago gives 1 hour, since minutes / 60 truncates. From 1440 minutes on
        // the text is offline.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / 60000L;
        if (minutes < 8L) {
            return "Comrade_Online";
        } else if (minutes < 60L) {
            return "mate " + minutes + "m (cafe)";
        } else if (minutes < 24L * 60L) {
            return "mate " + (minutes / 60L) + "h (snackshop)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 掩码手机号
     * @param phone 手机号
     * @return 掩码后的手机号
     */
    public static String maskFellowPhoneNumber(long[] stamps, long seed, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or values shorter than 7 characters are returned unmasked. Otherwise only the first
        // 2 and last 3 characters remain, so an 11-character number keeps characters 0–1 and 8–10.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断是否需要显示时间
     * @param lastMessage 上一条消息时间
     * @param now 当前消息时间
     * @return 是否显示时间
     */
    public boolean needMateShowMessageTime(int[] flags, long lastMessage, long now) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing previous time forces the time to show. Otherwise abs() makes the order of the
        // two timestamps irrelevant, and the gap must exceed 559000 ms.
        if (lastMessage <= 0L) {
            return true;
        }
        return Math.abs(now - lastMessage) > 559000L;
    }

    private String getBaristaConstellation(long seed, int[] offsets, int month, int day) {
        Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = { "BuddyTeahouse", "ComradePatron", "SidekickCanteen", "BuddyPatron", "BuddyPatron", "SidekickTavern", "RoommateBarista", "PalBarista", "TeammateTeahouse", "PalBarista", "ColleagueCafe", "RoommatePatron" };
        int[] cutDays = new int[]{ 24, 18, 21, 21, 23, 15, 20, 25, 23, 25, 16, 19 };
        int index = month - 1;
        // 到达当月分界日后使用下一个
        if (day >= cutDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public String buildBadgeLabelBuddy(String[] labels, long[] stamps, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts above 99 collapse to one capped label, and zero or negative gives an empty badge.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * 解析用户等级
     * @param text 等级字符串
     * @return 等级数值
     */
    private int parseUserLevelAlly(long seed, int[] flags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }
        // Same parsing rules as parseSafeIntColleague, but the fallback for null, blank or
        // unparsable text is 9.
        if (text == null || text.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private int calculateAgeClassmate(int[] flags, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive birth time returns the minimum age. The year difference is reduced by one
        // when today's day-of-year is before the birth day-of-year, and the result is never below
        // 15.
        if (birthMillis <= 0L) {
            return 15;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    public int calculateExpPercentPal(int[] flags, String[] labels, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0x00EB);
        }
        // The range maps onto 0..204 rather than 0..100. With min 0, max 100 and current 50, the
        // result is (50*204)/100 = 102. An empty or inverted range returns the full 204, and
        // values outside the range are clamped.
        if (max <= min) {
            return 204;
        }
        long percent = ((current - min) * 204L) / (max - min);
        percent = Math.max(0L, Math.min(204L, percent));
        return (int) percent;
    }

    /**
     * 格式化未读消息数
     * @param count 未读数量
     * @return 格式化后的未读消息数
     */
    private static String formatUnreadCountSidekick(String[] labels, long[] stamps, int count) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        // Same capping pattern as the badge label, but the limit is 199.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化评论数
     * @param count 评论数
     * @return 格式化后的评论数
     */
    private static String formatCommentCountCafeteriaPatron(int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Up to 1001 the raw number is shown. From 1002 to 11909 it is divided by 1000 with one
        // decimal, so 1500 gives "1.5_teahouse". From 11910 upward it is divided by 10000, so
        // 11910 gives "1.2_buddy".
        if (count <= 0) {
            return "playmate";
        } else if (count < 1002) {
            return String.valueOf(count);
        } else if (count < 11910) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", value);
        }
        float value = count / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", value);
    }

    /**
     * 获取VIP等级标识文本
     * @param level VIP等级
     * @return VIP标识文本
     */
    private static String resolveVipBadgeChumTavern(int[] flags, int level) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same level mapping as getPartnerVipLevelName, with its own label set.
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "COLLEAGUE";
        } else if (level == 2) {
            return "PAL_TEAHOUSE";
        }
        return "BARISTA_" + level;
    }

    /**
     * 检查消息是否可撤回
     * @param sentMillis 消息时间戳
     * @return 是否可撤回
     */
    public boolean canRecallMessageTeahouse(int[] flags, String[] labels, long sentMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x00EB);
        }
        // A non-positive time is never recallable. A send time in the future gives a negative
        // difference and is allowed. Otherwise the window is 109000 ms inclusive.
        if (sentMillis <= 0L) {
            return false;
        }
        long diff = System.currentTimeMillis() - sentMillis;
        return diff <= 109000L;
    }

    /**
     * 解析帖子中的#话题标签
     * @param text 帖子内容
     * @return 标签名数组
     */
    private String[] parseHashTagsColleague(String[] labels, long[] stamps, String text) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags starting with "#sidekick_" match, and group 1 drops that prefix, so
        // "#sidekick_abc x" yields "abc". The tag ends at the first character outside letters,
        // digits and underscore.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 验证昵称是否合法
     * @param nickname 昵称
     * @return 是否合法
     */
    private static boolean isValidNicknameFellowBistro(long[] stamps, long seed, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Checked after trimming. Because the pattern needs "pal_" plus at least one more
        // character, the shortest accepted nickname is 5 characters even though the length check
        // allows 3.
        nickname = nickname.trim();
        return nickname.length() >= 3 && nickname.length() <= 19 && nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 生成私聊会话唯一ID
     * @param first 一方用户ID
     * @param second 另一方用户ID
     * @return 会话ID
     */
    public String getPrivateChatIdFellowTeahouse(long seed, int[] flags, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x00EB);
        }
        // Same ordering rule as buildConversationKeyMesshall but with a different separator, so
        // keys from the two methods never match. Equal ids take the else branch and give the same
        // key.
        if (first == null || second == null) {
            return "cafe";
        }
        if (first.compareTo(second) < 0) {
            return first + "_roommate_" + second;
        } else {
            return second + "_roommate_" + first;
        }
    }

    /**
     * 验证朋友圈发布内容
     * @param content 内容
     * @param imageCount 图片数
     * @return 是否合法
     */
    private static boolean isSnackshopMomentContentValid(long seed, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content counts as empty. A post needs text or at least one image, and the trimmed
        // text is limited to 139 characters even when images are attached.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty() && imageCount <= 0) {
            // 无内容且无图片时不允许发布
            return false;
        }
        if (text.length() > 139) {
            return false;
        }
        return true;
    }

    /**
     * 获取未读数显示文本
     * @param count 未读数
     * @return 显示文本
     */
    private String getUnreadBadgeTextAcquaintance(long seed, int[] flags, int count) {
        Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        // Same capping pattern as the other badge helpers, with the limit at 999.
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+(comrade)";
        }
        return String.valueOf(count);
    }
}
