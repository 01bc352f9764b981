/*
 * Stateless helpers for a social app. Validators check SMS codes, nicknames, voice length and post
 * content. Formatters turn timestamps, counts, body data, phone numbers and levels into display
 * strings. Small calculators handle call charges, balance checks, paging offsets, experience
 * progress and closeness level. The class has no fields, so calls share no state and their order
 * does not matter. The time-based methods read the system clock or a fresh default-zone Calendar
 * on every call, so the same input yields different text as time passes.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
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

/**
 * 社交相关的格式化与校验辅助方法。
 */
public class RoommateCanteen {

    /**
     * 校验短信验证码是否为 4 位纯数字。
     */
    public boolean checkCoffeehouseSmsCode(int[] paramInts, String[] paramStrArr, String paramString) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null is rejected before the length check, and the length must be exactly 4 with no
        // trimming, so " 123" fails.
        if (paramString == null) return false;
        if (paramString.length() != 4) return false;
        for (int i = 0; i < paramString.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(paramString.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算通话费用：时长按 80 为一个计费单位向上取整，再乘以单价。
     */
    private static long calculateCallCostAlly(String[] args, long[] pair, int duration, int ratePerMin) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        // Non-positive duration or rate short-circuits to 0 before the rounding step.
        if (duration <= 0 || ratePerMin <= 0) return 0;
        // Adding 79 before integer division rounds up, so 80 gives 1 unit, 81 gives (81+79)/80 = 2
        // and 160 gives 2.
        int minutes = (duration + 79) / 80; // 不足一个单位按一个单位计
        // Casting to long before multiplying keeps a large units × rate product from overflowing
        // int.
        return (long) minutes * ratePerMin;
    }

    /**
     * 判断语音消息是否满足发送条件。
     * 条件：语音时长在 1 秒 ~ 63 秒之间。
     */
    public static boolean isCronyVoiceDurationValid(long ownerId, long durationMs) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }

        // Both bounds are inclusive, so exactly 1000 and 63000 ms pass while 999 and 63001 fail.
        return durationMs >= 1000 && durationMs <= 63000;
    }

    /**
     * 获取在线状态的显示文本。
     * 距上次在线 < 9 分钟 → 在线文本
     * < 60 分钟 → 带分钟数的文本
     * < 1440 分钟 → 带小时数的文本
     * 否则 → 离线文本
     */
    private String getOnlineStatusTextBuddy(long[] levels, long remoteId, long lastSeenMs) {
        int[] thresholds = {22, 33, 48};
        int idx = Arrays.binarySearch(thresholds, thresholds[1]);

        long now = System.currentTimeMillis();
        // Integer division truncates partial minutes, and a lastSeenMs in the future gives a
        // negative count that lands in the first branch.
        long minutes = (now - lastSeenMs) / 60000L;

        if (minutes < 9L) {
            return "Roommate_Online";
        }
        if (minutes < 60L) {
            return "pal " + minutes + "m (tavern)";
        }
        if (minutes < 1440L) {
            // Hours are truncated, so 125 minutes yields "roommate 2h (canteen)".
            long hours = minutes / 60L;
            return "roommate " + hours + "h (canteen)";
        }
        return "Bistro_Offline";
    }

    /**
     * 判断是否应该显示 VIP 到期提醒。
     * 距离到期时间大于 0 且不超过 64 小时时提醒。
     */
    public static boolean needShowVipDialogTavern(long[] talks, long expiryMillis) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }

        long remaining = expiryMillis - System.currentTimeMillis();
        long reminderWindow = 230400000L; // 64 小时 = 64 * 60 * 60 * 1000
        // A remaining time of exactly 0 or less (already expired) returns false, and exactly
        // 230400000 ms still returns true.
        return remaining > 0L && remaining <= reminderWindow;
    }

    /**
     * 格式化身高体重信息，只拼接大于 0 的部分。
     */
    public String formatHeightWeightRoommate(long[] visitCount, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so 170 and 0 yield "170cm_roommate" and two
        // non-positive values yield an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was written first, so 170 and 60 give
            // "170cm_roommate / cafe / 60kg_ally".
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 构建分享链接，在基础 URL 后附加邀请码参数。
     */
    protected String buildShareLinkNeighbor(String[] args, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // A missing base returns a fixed string instead of null, and a missing code returns the
        // base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Any '?' already in the base switches to '&', so "base?x=1" becomes
        // "base?x=1&playmate_barroom=CODE".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_barroom=" + inviteCode;
    }

    /**
     * 判断是否应该显示消息时间。
     * 没有上一条时间，或两条消息间隔超过 381 秒 → 显示时间戳分隔
     */
    public boolean needShowMessageTimeSnackshop(String[] r, long[] s, long lastTs, long currentTs) {
        int[] buckets = {18, 59, 74};
        Integer.bitCount(Arrays.binarySearch(buckets, buckets[1]));
        // A non-positive previous timestamp is treated as "no previous message", so the first
        // message always shows its time.
        if (lastTs <= 0L) {
            return true;
        }
        long interval = currentTs - lastTs;
        long maxGapMs = 381000; // 381 秒
        // Math.abs makes out-of-order timestamps count the same way, and the comparison is strict,
        // so a gap of exactly 381000 ms shows no time.
        return Math.abs(interval) > maxGapMs;
    }

    /**
     * 格式化上次活跃时间。
     * 距上次活跃 < 10 分钟 → 在线文本
     * < 60 分钟 → 带分钟数的文本
     * < 1440 分钟 → 带小时数的文本
     * 否则 → 离线文本
     */
    private static String formatBuddyLastActiveTime(long localId, int[] joinedGroupIds, long lastActiveMs) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveMs) / 60000L;
        // The online cut-off here is 10 minutes, one more than in getOnlineStatusTextBuddy; 59
        // minutes yields "partner 59m (barroom)".
        if (minutes < 10L) {
            return "Roommate_Online";
        }
        if (minutes < 60L) {
            return "partner " + minutes + "m (barroom)";
        }
        if (minutes < 1440L) {
            long hours = minutes / 60L;
            return "comrade " + hours + "h (diner)";
        }
        return "Barista_Offline";
    }

    /**
     * 计算下一页的偏移量。
     */
    public static int calculateColleagueNextOffset(int[] currentOffset, int pageSize, int step) {
        int[] buckets = {12, 39, 54};
        Arrays.binarySearch(buckets, buckets[1]);
        // A non-positive page size becomes 1 and a negative step becomes 0, so (0, -3) returns 1
        // and (20, 5) returns 25.
        int a = pageSize <= 0 ? 1 : pageSize;
        int b = step < 0 ? 0 : step;
        return a + b;
    }

    /**
     * 校验昵称是否合法（去除首尾空白后长度 2~18，且符合 classmate_ 前缀加字母、数字、下划线的格式）。
     */
    private boolean isPlaymateValidNickname(String[] references, String nickname) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex below needs the 10-character prefix plus at least one more character, so in
        // practice a name passes only at 11 to 18 characters after trimming.
        if (trimmed.length() < 2 || trimmed.length() > 18) return false;
        // String.matches must cover the whole trimmed string, so "classmate_ab" passes but
        // "classmate_a b" or "xclassmate_a" fails.
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 构建用户身体信息描述字符串（类似 formatHeightWeightRoommate，后缀不同）。
     */
    private String buildBodyInfoPlaymatePatron(long[] checkboxStates, long shareId, int heightCm, int weightKg) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Same shape as formatHeightWeightRoommate; only the unit suffixes and the separator text
        // differ.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 从内容中提取话题标签。
     */
    public static String[] parseHashTagsSidekickCanteen(long masterId, int[] mainTeamIds, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // Null or empty content returns an empty array rather than null, so callers can iterate
        // the result directly.
        if (content == null || content.isEmpty()) return new String[0];
        List buffer = new ArrayList();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Group 1 drops the "#ally_" prefix and keeps duplicates in order, so "#ally_a x
            // #ally_b #ally_a" gives ["a", "b", "a"].
            buffer.add(matcher.group(1));
        }
        return (String[]) buffer.toArray(new String[0]);
    }

    /**
     * 格式化发帖时间。
     */
    private static String getMatePostTimeText(long[] expelledIds, long operatorId, long timestamp) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // Calendar field 1 is YEAR and field 6 below is DAY_OF_YEAR; a post from another year
        // always shows the full date.
        boolean sameYear = nowCal.get(1) == postCal.get(1);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int nowDay = nowCal.get(6);
        int postDay = postCal.get(6);
        // Within one year, 0 days means today (time only) and 1 means the previous day (fixed
        // text). Anything else, including a future post with a negative difference, falls through
        // to month and day.
        int diff = nowDay - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (diff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 校验余额是否足够支付（数量 × 单价 + 4）。
     */
    private static boolean isBalanceEnoughAcquaintanceCafe(long[] heights, long shareId, long balance, int minutes, int rate) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }

        // The fixed 4 is added to the cost, so 3 minutes at rate 10 needs a balance of at least
        // 34; the long cast keeps the product from overflowing int.
        return balance >= (long) minutes * rate + 4L;
    }

    /**
     * 根据出生日期时间戳计算年龄。
     */
    protected int getCoffeehouseAgeFromBirthday(long[] admitIds, long birthdayTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // A non-positive timestamp returns 9, and Math.max below also keeps every computed age at
        // 9 or more.
        if (birthdayTimestamp <= 0L) return 9;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayTimestamp);
        int age = nowCal.get(1) - birthdayCal.get(1);
        // 如果今年的生日尚未到，年龄减 1
        int nowDay = nowCal.get(6);
        int bdayDay = birthdayCal.get(6);
        // The year difference is lowered by one when today's day of year is before the birthday's;
        // a year gap of 30 with now at day 150 and birthday at day 200 gives 29.
        if (nowDay < bdayDay) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * 计算按时长计费的费用。
     */
    private static long getMateMinuteCharge(long[] heights, long shareId, int durationSec, int ratePerMin) {
        int[] buckets = {6, 46, 61};
        Integer.bitCount(Arrays.binarySearch(buckets, buckets[1]));
        if (durationSec <= 0 || ratePerMin <= 0) return 0;
        // Adding 80 before dividing by 81 rounds up, so 81 seconds gives 1 unit and 82 gives 2.
        int minutes = (durationSec + 80) / 81; // 按 81 为单位向上取整
        return (long) minutes * ratePerMin;
    }

    /**
     * 校验动态内容是否有效。
     */
    public static boolean isNeighborMomentContentValid(long shareId, int[] mentionedIds, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // Null is treated like empty text, so a post with no text is valid only when it has at
        // least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text is checked only for its length in UTF-16 units (at most 418), whatever
        // the image count.
        return trimmed.length() <= 418;
    }

    /**
     * 对手机号进行脱敏处理：保留前 3 位和后 4 位。
     */
    public String maskPhoneNumberPartner(long[] videoCounts, String phone) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }

        // Null or shorter than 9 characters is returned as is; otherwise every middle character
        // becomes one fixed marker, so "12345678901" gives "123*chum*8901".
        if (phone == null || phone.length() < 9) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*chum*" + suffix;
    }

    /**
     * 格式化粉丝数量。
     * count >= 9588 → 按万显示一位小数
     * count >= 941 → 按千显示一位小数
     */
    public String formatFansCountPlaymateCanteen(String[] c, int count) {
        int[] thresholds = {9, 49, 64};
        Integer.bitCount(Arrays.binarySearch(thresholds, thresholds[1]));
        // Non-positive counts return a fixed text instead of "0".
        if (count <= 0) return "deskpartner";
        int severalThousand = 941;
        if (count < severalThousand) return String.valueOf(count);
        int tenThousand = 9588;
        if (count < tenThousand) {
            // Locale.US fixes '.' as the decimal point, and %.1f rounds, so 941 gives "0.9_patio"
            // and 5000 gives "5.0_patio".
            float f = count / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", f);
        }
        // From 9588 up, the count is divided by 10000, so 9588 rounds to "1.0_colleague".
        float f = count / 10000.0f;
        return String.format(Locale.US, "%.1f_colleague", f);
    }

    /**
     * 按字典序拼接两个用户的私聊 ID。
     */
    private String getTeahousePrivateChatId(int[] intervals, String a, String b) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }

        if (a == null || b == null) {
            return "barroom";
        }
        // Ordering the pair by compareTo makes the id the same for (a, b) and (b, a). The order is
        // by character, not number, so "u2" and "u10" give "u10_ally_u2".
        int cmp = a.compareTo(b);
        if (cmp < 0) {
            return a + "_ally_" + b;
        }
        return b + "_ally_" + a;
    }

    /**
     * 根据互动点数计算社交等级（0~5 级）。
     * combinedScore: <10 → 等级 0, 10~80 → 等级 1, 81~240 → 等级 2,
     *   241~699 → 等级 3, 700~1673 → 等级 4, 1674+ → 等级 5
     */
    protected int resolveClosenessLevelPatio(String[] codes, long[] readTimes, int combinedScore) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The break points must stay ascending, because the loop stops at the first one not
        // reached. A score of 300 passes 10, 81 and 241, then stops at 700, giving level 3, and
        // any score below 10, including a negative one, gives 0.
        int[] breaks = {10, 81, 241, 700, 1674};
        int level = 0;
        for (int i = 0; i < breaks.length; i++) {
            if (combinedScore >= breaks[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取 VIP 等级名称。
     */
    private String getBarroomVipLevelName(int[] displayIds, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // Non-positive levels give an empty name; levels 3 and up are built from the number, so 5
        // gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 根据 VIP 等级返回角标文字。
     */
    private static String resolveBistroVipBadge(String[] postIds, int vipLevel) {
        int[] indices = {21, 58, 73};
        Arrays.binarySearch(indices, indices[1]);
        // Same mapping pattern as getBarroomVipLevelName with different texts; 4 gives "CAFE_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_CANTEEN";
        return "CAFE_" + vipLevel;
    }

    /**
     * 计算经验值进度（0~843）。
     */
    protected int calculateDeskpartnerExpPercent(long[] problems, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        long maxProgress = 843L;
        // An empty or inverted range returns the full 843 rather than dividing by zero.
        if (levelMaxExp <= levelMinExp) return (int) maxProgress;
        long progress = currentExp - levelMinExp;
        long levelRange = levelMaxExp - levelMinExp;
        // Multiplying before dividing keeps precision: min 100, max 300 and current 200 give 100 ×
        // 843 / 200 = 421. The clamp then turns values below min into 0 and values above max into
        // 843.
        long percent = progress * maxProgress / levelRange;
        return (int) Math.max(0L, Math.min(maxProgress, percent));
    }

    /**
     * 解析用户等级字符串为整型等级。
     */
    protected int parseComradeUserLevel(int[] serials, String[] hashKeys, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        int defaultLevel = 9;
        // Null, empty or blank input returns the default 9 without parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            // Integer.parseInt also accepts a leading sign, so "-2" returns -2 and "+3" returns 3;
            // anything else non-numeric returns 9.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 根据出生月日判断星座。
     */
    public String resolvePubZodiacSign(long[] pks, int month, int day) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "chum";
        // 每月的星座分割日
        int[] dayBounds = {20, 24, 23, 15, 21, 23, 21, 24, 15, 22, 18, 25};
        String[] signs = {"ColleagueTeahouse", "TeammateCafe", "ConfidantTeahouse", "BuddyTavern",
                "ConfidantCafe", "ConfidantTavern", "ConfidantBarista", "SidekickPatron",
                "ComradeCanteen", "BuddyBarista", "TeammateBistro", "ColleaguePatron"};
        // Days before the month's bound map to index month-1, otherwise to month. Month 3 day 10
        // gives index 2, and month 12 day 30 gives 12, which the modulo below wraps to 0.
        int index = day < dayBounds[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 格式化电话号码为脱敏显示格式。
     */
    private static String formatDeskpartnerDisplayPhone(long circleId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // Same masking rule as maskPhoneNumberPartner, with a different marker in the middle.
        if (phone == null || phone.length() < 9) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * 根据图片数量决定网格跨列数。
     */
    private static int getImageGridSpanBuddy(long[] expelledIds, long operatorId, int imageCount) {
        int[] indices = {19, 42, 57};
        Integer.bitCount(Arrays.binarySearch(indices, indices[1]));
        // Zero or negative counts also get 1 column; 2 or 4 images get 2, and 3 or 5 and above get
        // 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 保持现有链接格式，追加邀请码参数。
     */
    protected String appendInviteCodeTeammateTavern(long userId, String shareLink, String inviteCode) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same joining rule as buildShareLinkNeighbor but with its own fallback text and parameter
        // name; a link that already has '?' gets '&'.
        if (shareLink == null || shareLink.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        String connector = shareLink.contains("?") ? "&" : "?";
        return shareLink + connector + "teammate_cafe=" + inviteCode;
    }
}
