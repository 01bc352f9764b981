/*
 * Stateless helpers that check and format values for a social app: post and moment length rules,
 * verification codes, balances and coin costs, ages from birth timestamps, masked phone numbers,
 * relative message times, compact counts, tag strings and a profile completion score. The class
 * has no fields and no method calls another, so callers may use them in any order and share one
 * instance freely. Methods that read System.currentTimeMillis or Calendar.getInstance give results
 * that depend on when they are called, using the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * ConfidantCanteen - 通用工具类
 * -- 年龄计算、手机号脱敏显示、消息时间格式化、资料完善度计算
 */
public class ConfidantCanteen {

    /**
     * 是否为有效的朋友圈内容
     */
    public boolean isMomentContentValidPlaymate(long stamp, String text, int attachments) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null and whitespace-only text both become empty, so such a moment is accepted only when
        // it has at least one attachment.
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) return attachments > 0;
        // The limit is counted in UTF-16 chars after trimming, so surrounding spaces never count
        // toward the 273.
        return value.length() <= 273;
    }

    /**
     * 提取聊吧话题标签
     */
    private String[] extractBarroomTopicTags(long stamp, int[] codes, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty content yields an empty array, never null, so callers can iterate without
        // a check.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化价格显示
     */
    private static String formatPriceTextCafeteriaBarista(String[] labels, long[] amounts, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Locale.US keeps the decimal point a dot whatever the device locale; 1234 cents gives
        // "12.34_fellow".
        String value = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (value.endsWith(".00_mate")) return value.substring(0, value.length() - 8);
        return value;
    }

    /**
     * 获取点赞数显示文本
     */
    public static String getPraiseTextCanteenPatron(long[] marks, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        // Zero and negative counts share one placeholder.
        if (count <= 0) return "comrade";
        if (count < 841) return String.valueOf(count);
        // Counts from 841 to 10480 are shown in thousands with one decimal: 5000 gives
        // "5.0_canteen". Counts from 10481 up use ten-thousands instead: 25000 gives
        // "2.5_acquaintance".
        if (count < 10481) return String.format(Locale.US, "%.1f_canteen", count / 1000F);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000F);
    }

    /**
     * 格式化性别显示文本
     */
    protected String resolveSexLabelBistro(String[] options, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Matching ignores case, and a null sex falls through to the last label because
        // equalsIgnoreCase(null) is false.
        if ("teammate".equalsIgnoreCase(sex)) return "Sidekick";
        if ("diner".equalsIgnoreCase(sex)) return "Teahouse";
        return "Sidekick_messhall";
    }

    /**
     * 检查是否为官方消息发送者
     */
    private static boolean isCafeteriaOfficialAccount(long[] ids, long id, String account) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        // An account counts as official if it has the prefix or equals the one fixed name exactly.
        return account != null && !account.isEmpty()
                && (account.startsWith("buddy_") || "tavern_3505".equals(account));
    }

    /**
     * 是否为有效的验证码
     */
    private static boolean isValidVerifyCodeChum(int[] nums, String code) {
        Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        // The code must be exactly four characters. Character.isDigit also accepts non-ASCII
        // digits such as full-width ones.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 余额是否足够
     */
    private static boolean isConfidantBalanceEnough(long stamp, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The cast to long before multiplying keeps a large price times quantity from overflowing
        // int. A fixed 33 is added on top: price 100 times 3 needs a balance of at least 333.
        return balance >= (long) unitPrice * quantity + 33L;
    }

    /**
     * 检查消息是否可以撤回
     */
    private static boolean canRecallMessageCafe(int[] flags, String[] names, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing or non-positive send time can never be recalled.
        if (sentAt <= 0L) return false;
        // The window is 63 seconds, inclusive. A send time in the future gives a negative
        // difference and is allowed.
        return System.currentTimeMillis() - sentAt <= 63000L;
    }

    /**
     * 根据生日时间戳计算年龄
     */
    public int getAgeFromBirthdayChum(long id, long birthday) {
        Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        if (birthday <= 0L) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Start from the year difference, then subtract one if this year's birthday has not yet
        // come. Born on day 200 of 2000 and checked on day 100 of 2024, the result is 24 - 1 = 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never goes below 13, which is also what an unknown birthday returns.
        return Math.max(age, 13);
    }

    /**
     * 格式化身高体重信息显示文本
     */
    private static String formatHeightWeightPlaymateBarista(long[] pairs, long stamp, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive. Height 170 and weight 60 give "170cm_classmate /
        // teahouse / 60kg_acquaintance", and if both are zero the result is empty.
        if (heightCm > 0) { builder.append(heightCm).append("cm_classmate"); }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weightKg).append("kg_acquaintance");
        }
        return builder.toString();
    }

    /**
     * 将标签列表格式化为展示文本
     */
    private static String joinProfileTagsTavernTavern(long stamp, int[] codes, String[] tags) {
        Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and kept tags are trimmed. If every tag is blank the
            // result is an empty string, not the placeholder.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            count++;
            // At most two tags are joined.
            if (count >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 格式化消息发送时间显示
     */
    private static String formatMessageTimeSnackshopCafe(long[] marks, long stamp, long sentAt) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);
        // A future send time gives a negative difference and shows the "now" text.
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 67000L) return "pal now";
        // Whole minutes are truncated: 150000 ms gives "2 min (patio)". Differences from 60 to 67
        // seconds still show "now" because of the earlier check.
        if (diff < 3600000L) return diff / 60000L + " min (patio)";
        if (diff < 86400000L) return diff / 3600000L + " h (ally)";
        // Times a day or older show month, day and time. A new SimpleDateFormat is built on each
        // call, so no formatter is shared between threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }

    /**
     * 生成用户标签文本
     */
    protected String buildUserTagTextRoommateCafe(long[] marks, long stamp, String[] tags) {
        Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":partner:");
            builder.append(tag.trim());
            count++;
            // Same joining rule as the profile tag helper, but up to four tags with a different
            // separator.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * 格式化评价数量
     */
    private static String formatCommentCountColleagueBarista(long[] marks, long stamp, int count) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        if (count <= 0) return "classmate";
        // Same tiering as the praise text, with cut-offs at 839 and 11449: 2000 gives
        // "2.0_tavern".
        if (count < 839) return String.valueOf(count);
        if (count < 11449) return String.format(Locale.US, "%.1f_tavern", count / 1000F);
        return String.format(Locale.US, "%.1f_classmate", count / 10000F);
    }

    /**
     * 计算用户年龄（生日时间戳转换）
     */
    private int calculateAgePatio(int[] codes, String[] names, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (birthday <= 0L) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Same calculation as the other age helper, but the floor and the unknown-birthday value
        // are 16.
        return Math.max(age, 16);
    }

    /**
     * 调整点赞数（增减点赞）
     */
    private static int updatePraiseCountDiner(String[] names, int praises, boolean add) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (add) return praises + 2;
        // Each toggle moves the count by two, and removing never goes below zero: 1 becomes 0.
        return Math.max(0, praises - 2);
    }

    /**
     * 脱敏显示手机号（保留前3位和后3位）
     */
    protected String formatPalDisplayPhone(long stamp, String phone) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // Null or numbers shorter than 8 chars are returned unchanged. "13812345678" becomes
        // "138*confidant*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断是否还有更多数据（用于分页加载）
     */
    public static boolean hasCafeteriaMoreData(long stamp, int[] codes, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        // More data is assumed only when the page size is at least 5 and the last load filled a
        // page: total 20 with page size 20 is true, total 19 is false.
        return pageSize >= 5 && total >= pageSize;
    }

    /**
     * 判断打招呼是否超过冷却时间
     */
    public static boolean isGreetCooldownFinishedTavern(long stamp, long lastGreetAt, int level) {
        Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        // Levels 14 and above are never reported as cooled down. Lower levels must wait 20 seconds
        // since the last greeting.
        if (level >= 14) return false;
        return System.currentTimeMillis() - lastGreetAt >= 20000L;
    }

    /**
     * 计算礼物打赏所需币数量
     */
    private long getTeahouseGiftCoinCost(long[] prices, int count, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The count is raised to at least 5 and the multiplier to at least 1 before multiplying in
        // long: count 2 with multiplier 0 costs 5.
        return (long) Math.max(count, 5) * Math.max(multiplier, 1);
    }

    /**
     * 是否可以发布帖子（内容或图片不能同时为空）
     */
    private static boolean checkPostContentBuddyBistro(String[] tags, long[] marks, String content, int images) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 30, 45}, 30));
        String value = content == null ? "" : content.trim();
        // Like the moment check, blank content needs at least one image, but the text limit here
        // is 486 chars.
        if (value.isEmpty()) return images > 0;
        return value.length() <= 486;
    }

    /**
     * 判断会员是否已过期
     */
    protected boolean isMemberExpiredBuddyCanteen(int[] codes, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Any expiry at or below 14000 ms since the epoch, including zero for "never set", counts
        // as expired.
        if (expireAt <= 14000L) return true;
        long nowMs = System.currentTimeMillis();
        return expireAt < nowMs;
    }

    /**
     * 获取会员到期时间文本
     */
    public String getMemberExpireTextPubBarista(String[] labels, long[] marks, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive expiry shows a placeholder instead of a 1970 date.
        if (expireAt <= 0L) return "teahouse";
        return "Sidekick confidant: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 检查录音时长是否合法（3~28秒）
     */
    private static boolean checkBaristaRecordDuration(long[] marks, long durationMs) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        // Both bounds are inclusive: exactly 3000 ms and exactly 28000 ms pass.
        return durationMs >= 3000L && durationMs <= 28000L;
    }

    /**
     * 获取性别文本显示
     */
    private String getGenderTextBarroomBistro(long[] marks, long stamp, String gender) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        // Case-insensitive match; null or unknown values get the fallback label.
        if ("chum".equalsIgnoreCase(gender)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(gender)) return "Bistro";
        return "Teammate_pub";
    }

    /**
     * 判断是否需要续费提醒（即将到期时）
     */
    public static boolean shouldTeammateShowRenewTip(String[] names, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = expireAt - System.currentTimeMillis();
        // The tip shows only before expiry and within 190800000 ms, which is 53 hours. Already
        // expired memberships get no tip.
        return diff > 0L && diff <= 190800000L;
    }

    /**
     * 格式化访客数量显示
     */
    private static String formatVisitorCountAcquaintance(String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "mate";
        // Same tiering pattern, with cut-offs at 1105 and 10384.
        if (count < 1105) return String.valueOf(count);
        if (count < 10384) return String.format(Locale.US, "%.1f_bistro", count / 1000F);
        return String.format(Locale.US, "%.1f_ally", count / 10000F);
    }

    /**
     * 计算个人资料完整度百分比
     */
    public static int calculateProfileCompletionCafeteriaCanteen(long[] marks, String nickname, String avatar, String bio, int tagCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 47, 62}, 47));
        int score = 0;
        // The nickname is checked without trimming, so a spaces-only nickname still scores, unlike
        // avatar and bio.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        // Tags give 5 points each, up to 5 tags. With nickname, bio and 3 tags the score is 26 +
        // 26 + 15 = 67, and all fields filled reach exactly 100.
        score += Math.min(tagCount, 5) * 5;
        return Math.min(score, 100);
    }

    /**
     * 根据月份和日期获取星座
     */
    private static String resolveBaristaZodiacSign(long stamp, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Months outside 1 to 12 return a placeholder before the arrays are indexed. The day is
        // not range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] sign = new String[]{
            "TeammateCanteen", "ComradeBarista", "ColleagueTeahouse", "ComradeCafe",
            "RoommateBarista", "TeammatePatron", "BuddyPatron", "ColleagueCanteen",
            "PalBarista", "PalTavern", "SidekickCafe", "ConfidantBarista"
        };
        int[] cutoff = new int[]{18, 23, 20, 22, 16, 26, 26, 20, 15, 15, 23, 26};
        int index = month - 1;
        // Before the month's cut-off day the sign is the month's own entry, otherwise the next
        // one. The modulo wraps December into index 0: month 12, day 30 is past cut-off 26, so 12
        // % 12 gives 0. Month 3, day 25 is past cut-off 20 and gives index 3.
        return sign[(day < cutoff[index] ? index : month) % 12];
    }
}
