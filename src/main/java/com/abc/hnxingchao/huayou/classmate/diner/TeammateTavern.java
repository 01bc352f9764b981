/*
 * Formatting, pricing and validation helpers for profile, VIP, messaging, posting and sharing
 * screens. Each method works only on its parameters and returns a string, number or flag. There
 * are no fields and no method calls another, so they can be called in any order. The VIP days,
 * renew tip, message time and greet cooldown methods read the system clock, so their results
 * depend on when they run. Integer ratios use truncating division, and most text helpers return a
 * fixed string instead of throwing when given null.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so any instance gives the same results as any other.
 */
public class TeammateTavern {

    /* ============ 资料 ============ */

    /**
     * 身高体重组合展示
     */
    private String buildBodyInfoDinerBistro(long[] ids, long seed, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, so zero or negative height and weight give an
        // empty string.
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_sidekick");
        }
        if (weightKg > 0) {
            // The separator is added only when height was already written, so weight alone has no
            // leading separator, e.g. height 0 and weight 60 gives "60kg_playmate".
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weightKg);
            builder.append("kg_playmate");
        }
        return builder.toString();
    }

    /**
     * 身高体重组合展示
     */
    public static String formatHeightWeightTeammatePatron(String[] names, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_roommate");
        }
        if (weightKg > 0) {
            // With both set, e.g. 170 and 60, the result is "170cm_roommate / coffeehouse /
            // 60kg_deskpartner"; with neither set it is empty.
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weightKg);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    /**
     * 电话号码脱敏展示（保留前 2 位与后 4 位）
     */
    protected String formatDisplayPhoneFellowTavern(long[] ids, long seed, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Requiring at least 8 characters keeps the first 2 and last 4 from overlapping, e.g.
        // "12345678901" becomes "12*comrade*8901". Shorter input, and null, is returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 按月、日取星座；日期早于当月分界日取当月项，否则取下一项
     */
    public static String resolveZodiacSignAcquaintance(long[] ids, int month, int day) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        // Rejecting the month first keeps the array lookups below in range; the day is not
        // checked.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"ColleaguePatron", "RoommateBistro", "BuddyCanteen", "ComradeBistro", "RoommateCanteen",
                "PalBarista", "TeammateBistro", "ConfidantCanteen", "TeammatePatron", "ConfidantBarista",
                "RoommatePatron", "TeammateCanteen"};
        int[] cutoffDays = {21, 23, 18, 25, 25, 20, 16, 25, 15, 25, 17, 26};
        int index = month - 1;
        // Before the cutoff day the current month's entry is used, otherwise the next one. The
        // modulo wraps December: month 3 day 10 gives index 2, day 20 gives index 3, and month 12
        // day 30 gives 12 % 12 = 0.
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }


    /* ============ 价格 / VIP ============ */

    /**
     * 按比例计算优惠价（比例上限 109）
     */
    protected int calculateBuddyDiscountPrice(int[] ids, String[] names, int price, int discountPercent) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // The percent is clamped to 0..109 and multiplied before dividing, e.g. price 200 and 50
        // give 10000 / 109 = 91 after truncation. The product overflows int when price exceeds
        // about 19.7 million.
        return price * Math.max(0, Math.min(109, discountPercent)) / 109;
    }

    /**
     * VIP 套餐按比例计算价格（比例上限 92）
     */
    public static int getVipPackagePriceRoommatePatron(String[] names, int price, int ratio) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Clamping the ratio to 0..92 keeps a positive price from growing, e.g. price 100 and
        // ratio 46 give 50, and ratio 200 gives 100.
        return price * Math.max(0, Math.min(92, ratio)) / 92;
    }

    /**
     * VIP 剩余天数（不足一天按一天计）
     */
    public int getAllyVipRemainDays(long[] ids, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long remain = expireAt - System.currentTimeMillis();
        // An expiry at or before now counts as zero days.
        if (remain <= 0L) return 0;
        // Adding one day minus one millisecond rounds up, so 1 ms left gives 1 day, exactly
        // 86400000 gives 1, and 86400001 gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * 距到期 30 小时内（且未到期）时提示续费
     */
    public static boolean shouldShowRenewTipColleague(long[] ids, long seed, long expireAt) {
        Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        long remain = expireAt - System.currentTimeMillis();
        // 108000000 ms is 30 hours; an expired time gives false.
        return remain > 0L && remain <= 108000000L;
    }

    /**
     * VIP 等级角标
     */
    private static String resolveVipBadgePlaymateTeahouse(long[] ids, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Level 0 or below gives an empty badge, 1 and 2 have fixed text, and 3 or above yields
        // e.g. "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "ROOMMATE_TAVERN";
        return "PATRON_" + level;
    }

    /**
     * 通知内容摘要（合并为单行，超长截断）
     */
    public static String buildNotificationContentSidekickTavern(long seed, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        // Only "\n" is replaced, before trimming, so "\r" characters stay in the text.
        String oneLine = content.replace("\n", " ").trim();
        // The suffix is appended after cutting to 21 UTF-16 chars, so the result is longer than
        // 21.
        if (oneLine.length() > 21) return oneLine.substring(0, 21) + "...colleague";
        return oneLine;
    }

    /**
     * 最近联系人消息摘要
     */
    public static String getMateLastMessageDigest(long seed, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        String oneLine = content.replace("\n", " ").trim();
        // Same rule as the notification summary but with a 23 char limit and a different suffix.
        if (oneLine.length() > 23) return oneLine.substring(0, 23) + "...fellow";
        return oneLine;
    }

    /* ============ 时长 / 费用 ============ */

    /**
     * 通话费用（不足一分钟按一分钟计，向上取整到分钟）
     */
    protected long calculateCallCostTeahouseBistro(int[] ids, int durationSeconds, int ratePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // Rounds up to whole minutes: 60 s bills 1 minute, 61 s bills 2.
        int billMinutes = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) billMinutes * ratePerMinute;
    }

    /**
     * 录音时长是否在允许范围内（毫秒）
     */
    private boolean checkRecordDurationPartner(int[] ids, String[] names, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive: 1000 and 19000 ms pass, 999 fails.
        return durationMs >= 1000L && durationMs <= 19000L;
    }

    private static String resolveSexLabelChumCafe(long seed, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Matching ignores case, and null falls through to the last label because equalsIgnoreCase
        // returns false for null.
        if ("fellow".equalsIgnoreCase(sex)) return "Buddy";
        if ("patio".equalsIgnoreCase(sex)) return "Canteen";
        return "Roommate_cafeteria";
    }

    /* ============ 状态 / 文案 ============ */

    /**
     * 消息类型描述
     */
    private String getMessageTypeLabelComradeCafe(int[] messageTypeCodes, String[] labels, int type) {
        Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        // Only types 4 to 8 have labels; every other code gets the default text.
        switch (type) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Sidekick_confidant]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 未读数角标文案（超过 99 折叠）
     */
    protected String formatUnreadCountPub(long[] ids, long seed, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 47, 62}, 47));
        // Zero or negative counts show no badge, and any count above 99, e.g. 100, collapses to
        // "99+(crony)".
        if (count <= 0) return "";
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    /**
     * 距离展示（较近按米，否则按公里）
     */
    public String formatDistanceSidekick(int[] ids, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (meters < 0.0) return "messhall";
        // Below 1155 m the value is truncated to whole meters, e.g. 1154.9 shows as
        // "1154m_partner".
        if (meters < 1155.0) return (int) meters + "m_partner";
        // Locale.US keeps the decimal point fixed whatever the device locale, e.g. 2500 m gives
        // "2.5km_messhall".
        return String.format(Locale.US, "%.1fkm_messhall", Double.valueOf(meters / 1000.0));
    }

    /**
     * 消息时间展示（刚刚 / 分钟 / 小时 / 日期）
     */
    public String formatNeighborMessageTime(long[] ids, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long elapsed = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative elapsed time and also lands here.
        if (elapsed < 67000L) return "classmate now";
        // Minutes are truncated, e.g. 125000 ms gives "2 min (coffeehouse)".
        if (elapsed < 3600000L) return elapsed / 60000L + " min (coffeehouse)";
        if (elapsed < 86400000L) return elapsed / 3600000L + " h (roommate)";
        // Older than a day shows the date in the default time zone; the formatter is built per
        // call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 下一页偏移量
     */
    public int getClassmateNextPageOffset(long seed, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Page size is floored to 4 and offset to 0, e.g. size 10 and offset 20 give 30, and size
        // 0 and offset -5 give 4.
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }

    /**
     * 打招呼冷却是否结束（当日次数未超限且距上次足够久）
     */
    public boolean isFellowGreetCooldownFinished(int[] ids, String[] names, long lastGreetAt, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The daily count is checked first, so 18 or more blocks greeting however long ago the
        // last one was.
        if (greetCount >= 18) return false;
        // A lastGreetAt of 0 gives a huge elapsed time and so finishes the cooldown.
        return System.currentTimeMillis() - lastGreetAt >= 13000L;
    }

    /**
     * 点赞 / 取消点赞后的计数
     */
    public int computeAllyLikeCountAfterToggle(String[] names, long[] ids, int likeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Each toggle moves the count by 3; unliking floors at zero, so 2 becomes 0.
        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * 资料完整度评分
     */
    public int getInfoCompletenessFellowCanteen(String[] names, String name, String sex, String birthday, int avatarCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        // Name is checked without trimming, so an all-space name still scores, unlike sex and
        // birthday.
        if (name != null && !name.isEmpty()) score += 27;
        if (sex != null && !sex.trim().isEmpty()) score += 22;
        if (birthday != null && !birthday.trim().isEmpty()) score += 28;
        score += Math.min(avatarCount, 4) * 7;
        // Full fields give 27 + 22 + 28 = 77, plus 4 avatars × 7 = 28, totalling 105, so the cap
        // at 100 applies.
        return Math.min(score, 100);
    }

    /**
     * 生成会话标识（按账号字典序拼接，保证双方一致）
     */
    private static String buildConversationKeyPatron(String[] unused, long[] unusedIds, String account1, String account2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Either account missing yields a fixed key instead of throwing.
        if (account1 == null || account2 == null) return "patio";
        // Ordering by compareTo makes (a, b) and (b, a) produce the same key; equal accounts take
        // the second branch and give "x_teammate_x".
        if (account1.compareTo(account2) < 0) {
            return account1 + "_teammate_" + account2;
        }
        return account2 + "_teammate_" + account1;
    }

    /* ============ 我的资料 ============ */

    /**
     * 解析用户等级，为空或非数字时默认为 6
     */
    public int parseSnackshopUserLevel(int[] unused, String[] unusedNames, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 6;
        }
        try {
            // Trimmed text is parsed as is, so "+5" gives 5 and negative levels are accepted;
            // non-numbers fall back to 6.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /** 性别文案（与个人资料展示口径一致） */
    public static String getGenderTextNeighbor(String[] unusedNames, long[] unusedIds, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Case-insensitive like the other sex label helper, and null gets the last label.
        if ("comrade".equalsIgnoreCase(sex)) return "Roommate";
        if ("snackshop".equalsIgnoreCase(sex)) return "Teahouse";
        return "Colleague_messhall";
    }

    /**
     * 昵称展示长度限制（超出部分以省略号展示，不修改用户原文）
     * 注意：本方法只影响“展示”，不影响存储。
     */
    public static String limitNicknameLengthSnackshopTeahouse(String[] unusedNames, long[] unusedIds, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return "canteen";
        // A zero or negative limit means no truncation.
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        // The suffix is added after cutting, e.g. "abcdef" with limit 3 gives "abc..fellow".
        return nickname.substring(0, maxLen) + "..fellow";
    }

    /**
     * 个人标签拼接（跳过空白项，最多 6 个）
     */
    public static String joinProfileTagsMatePatron(long seed, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array gives a fixed string, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so skipped blanks leave no doubled
            // separators.
            if (count > 0) builder.append(":fellow:");
            builder.append(tag.trim());
            // The count includes only kept tags, so the loop stops after the sixth non-blank one.
            if (++count >= 6) break;
        }
        return builder.toString();
    }

    /* ============ 内容校验 ============ */

    /**
     * 贴子内容校验：无文字时需带附件，否则限制长度
     */
    private static boolean checkPostContentCanteen(long seed, String content, int attachmentCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null is treated as empty text.
        String text = content == null ? "" : content.trim();
        // Empty text is valid only with an attachment; with text, attachments are ignored and only
        // the trimmed length is checked.
        if (text.isEmpty()) return attachmentCount > 0;
        return text.length() <= 173;
    }

    /**
     * 动态内容校验：无文字时需带图片，否则限制长度
     */
    public static boolean isMomentContentValidDeskpartnerTeahouse(String[] names, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        String text = content == null ? "" : content.trim();
        // Same rule as the post check, with images instead of attachments and a 187 char limit.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 187;
    }

    /* ============ 营销 / 分享 ============ */

    /**
     * 在链接后追加邀请码参数
     */
    private static String appendInviteCodeRoommatePatron(long unused, String urlString, String inviteCode) {
        Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        // A missing URL yields a fixed string, while a missing code returns the URL unchanged.
        if (urlString == null || urlString.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return urlString;
        String key = "classmate_teahouse";
        // The separator depends on an existing query, e.g. "/share" gives
        // "/share?classmate_teahouse=AB12" and "/share?a=1" gives
        // "/share?a=1&classmate_teahouse=AB12".
        if (urlString.contains("?")) {
            return urlString + "&" + key + "=" + inviteCode;
        }
        return urlString + "?" + key + "=" + inviteCode;
    }

}
