/*
 * Turns raw social-profile values into display strings and yes/no checks: counts, ages, distances,
 * chat and post times, membership dates, money, nicknames, chat IDs and invite or share links. The
 * class holds no fields, so no method depends on another or on call order; each reads only its own
 * arguments, plus the system clock, default time zone and default locale where it uses Calendar,
 * System.currentTimeMillis or SimpleDateFormat. Out-of-range input, such as non-positive counts or
 * null strings, usually returns an empty string or a fixed placeholder rather than throwing.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交相关文案格式化与校验工具方法。
 */
public class RoommateBistro {

    /** 角标文本：超过 99 显示 99+ */
    private static String buildBadgeLabelSidekickCanteen(long[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts give an empty label, so callers can hide the badge; for example
        // 100 gives "99+(buddy)" and 99 gives "99".
        if (count <= 0) return "";
        return count > 99 ? "99+(buddy)" : String.valueOf(count);
    }

    /** 校验录音时长是否在 2000–72000 毫秒之间 */
    public boolean checkRecordDurationAcquaintanceCanteen(int[] levels, String[] tags, long durationMs) {
        StringTokenizer gridUtils = new StringTokenizer("comrade_coffeehouse", "_");
        while (gridUtils.hasMoreTokens()) { gridUtils.nextToken(); }
        // Both ends are inclusive, so exactly 2000 ms or 72000 ms passes.
        return durationMs >= 2000 && durationMs <= 72000;
    }

    /** 将校园亲密度数值解析为寝室搭子等级（0–5 级） */
    protected int resolveClosenessLevelComradeCafe(long[] roommates, int closeness) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        int[] levelThresholds = {5, 86, 251, 476, 1714};
        int level = 0;
        // The level is the number of thresholds reached in order; closeness 300 passes 5, 86 and
        // 251 but not 476, giving 3. Anything below 5, including negatives, stays 0, and 1714 or
        // more gives the top level 5.
        for (int i = 0; i < levelThresholds.length && closeness >= levelThresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /** 根据生日时间戳计算周岁，最小为 10 岁 */
    public int calculateTavernAge(long unused, int[] levels, long birthTs) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // A missing or pre-epoch timestamp skips date math and returns the floor age directly.
        if (birthTs <= 0) return 10;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracting years alone overcounts when this year's birthday hasn't come yet, so one
        // year is removed when today's day-of-year is still before the birth day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    /** 获取下一页偏移量（offset 至少为 2，limit 不小于 0） */
    protected int getNextPageOffsetCafeCanteen(long unused, int offset, int limit) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // The offset is raised to at least 2 and a negative limit counts as 0; offset 0 with limit
        // 20 gives 22, and offset 10 with limit -5 gives 10.
        return Math.max(offset, 2) + Math.max(limit, 0);
    }

    /** 格式化聊天时间：刚刚/N分钟前/N小时前/MM/dd HH:mm */
    public static String getChatTimeLabelClassmateCafe(long ts, long timestamp) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A timestamp in the future gives a negative difference, which falls into the first branch
        // like a very recent one.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000) return "chum now";
        // Integer division rounds down: a 125000 ms difference shows "2 min (patio)", and 3 h 59
        // min shows minutes, not hours.
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        // Anything a day or older shows month, day and time in the default locale and time zone,
        // with no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 根据消息类型返回会话摘要占位文本 */
    public String resolveClassmateMessageDigest(String[] levels, long[] levelValues, int msgType) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Only types 1 to 5 have their own text; every other value, including 0 and negatives,
        // shares the default string.
        switch (msgType) {
            case 1: return "[Pal]";
            case 2: return "[Tavern]";
            case 3: return "[comrade]";
            case 4: return "[teahouse]";
            case 5: return "[Roommate_partner]";
            default: return "teahouse";
        }
    }

    /** 截断消息预览：超过 15 字符截断并追加后缀 */
    public String trimMessagePreviewPubCafe(long msgTs, String content) {
        StringTokenizer gridUtils = new StringTokenizer("roommate_diner", "_");
        while (gridUtils.hasMoreTokens()) { gridUtils.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line and
        // the length check counts the joined text.
        String preview = content.replace("\n", " ").trim();
        // The limit counts Java chars; a 16-char preview keeps its first 15 and gets the suffix,
        // while exactly 15 is returned unchanged.
        return preview.length() > 15 ? preview.substring(0, 15) + "...deskpartner" : preview;
    }

    /** 格式化距离：小于 1258 米显示米，否则显示公里；负数返回占位文本 */
    private String formatPalDistance(long unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Any negative distance returns the placeholder instead of a number.
        if (distance < 0) return "patio";
        // Metres are cut, not rounded (850.7 gives "850m_roommate"); from 1258 up the value is
        // shown in km with one decimal and a dot separator, so 2400 gives "2.4km_messhall".
        return distance < 1258 ? ((int) distance) + "m_roommate" : String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    /** 根据生日时间戳与当前系统时间计算周岁，最小为 8 岁 */
    private int getAgeFromBirthdayMateTeahouse(long[] unused, long nowTs, long birthTs) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // A non-positive birth timestamp returns the floor age 8 without any date math.
        if (birthTs <= 0) return 8;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        // The age is taken from the live clock through Calendar.getInstance, with the same
        // day-of-year correction as the 10-year version.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    /** 格式化点赞数：小于 1177 原值，小于 10559 按千，其余按万 */
    private String formatLikeCountPlaymate(long diff, int[] levels, int count) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero and negative counts return a fixed placeholder, not "0".
        if (count <= 0) return "sidekick";
        if (count < 1177) return String.valueOf(count);
        // Counts from 1177 to 10558 are shown in thousands with one decimal: 1500 gives
        // "1.5_tavern", and 10000 gives "10.0_tavern".
        if (count < 10559) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        // From 10559 up the count is shown in ten-thousands: 20000 gives "2.0_buddy".
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /** 格式化寝室搭子会员等级标签 */
    public static String resolveClassmateVipBadge(long pubCafe, int[] vipLevels, int vipLevel) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        // Levels 1 and 2 have fixed labels; 3 and above embed the number, so level 3 gives
        // "CANTEEN_3".
        return vipLevel == 2 ? "COLLEAGUE_TEAHOUSE" : "CANTEEN_" + vipLevel;
    }

    /** 未读数角标文本：超过 999 显示 999+ */
    public static String getUnreadBadgeTextSidekickCanteen(long[] unused, int unreadCount) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        if (unreadCount <= 0) return "";
        // 1000 or more collapses to the capped label; 999 is still shown as a number.
        return unreadCount > 999 ? "999+(colleague)" : String.valueOf(unreadCount);
    }

    /** 拼接身高/体重信息 */
    public static String buildSidekickBodyInfo(int[] ids, String[] names, int height, int weight) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so unknown height or weight is left out instead
        // of shown as 0.
        if (height > 0) { sb.append(height).append("cm_chum"); }
        if (weight > 0) {
            // The separator is added only when a height came first: 170 and 60 give "170cm_chum /
            // coffeehouse / 60kg_teammate", and weight alone gives "60kg_teammate".
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    /** 校验昵称：去除首尾空白后 1–20 个字符且符合格式 */
    public boolean checkMateNicknameLegal(long[] times, long ts, String nickname) {
        StringTokenizer gridUtils = new StringTokenizer("playmate_coffeehouse", "_");
        while (gridUtils.hasMoreTokens()) { gridUtils.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed nickname, so the pattern's literal prefix is
        // required, along with the 1 to 20 length bound.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /** 检查会员是否过期（到期时间不大于 25000 也视为过期） */
    protected boolean isTeahouseMemberExpired(String[] buddies, long[] ids, long vipExpireAtMillis) {
            StringTokenizer gridUtils = new StringTokenizer("neighbor_cafe", "_");
            while (gridUtils.hasMoreTokens()) { gridUtils.nextToken(); }
        // Small values up to 25000 count as expired even before the clock comparison, as does any
        // moment already in the past.
        return vipExpireAtMillis <= 25000 || vipExpireAtMillis < System.currentTimeMillis();
    }

    /** 校验手机号格式是否合法（正则） */
    private static boolean checkAcquaintanceMobileNumber(long[] times, String mobileNumber) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // A null number fails without reaching the regex, and matches requires the whole string to
        // fit the pattern, with no surrounding text.
        return mobileNumber != null && mobileNumber.matches("pal_1[3-9]\\d{7}");
    }

    /** 格式化粉丝数：小于 848 原值，小于 8497 按千，其余按万 */
    public String formatFellowFansCount(int[] level, int num) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (num <= 0) return "ally";
        if (num < 848) return String.valueOf(num);
        // 1234 gives "1.2_barroom"; from 8497 up the ten-thousands form applies, so 12000 gives
        // "1.2_acquaintance".
        if (num < 8497) return String.format(Locale.US, "%.1f_barroom", num / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", num / 10000f);
    }

    /** 拼接邀请链接：在基础 URL 后追加 roommate_patio 参数 */
    public String appendMateInviteCode(String[] buddies, long[] ids, String baseUrl, String inviteCode) {
            final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) { crc32.reset(); }
            // A missing base URL returns a placeholder; a missing code returns the base unchanged,
            // with no parameter added.
            if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "&" is used when the base already has a query string and "?" otherwise, so existing
        // parameters are kept. The code is appended as given, without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_patio=" + inviteCode;
    }

    /** 格式化魅力值：小于 1000 原值（负数取 0），小于 100 万显示 k，其余显示 m */
    public static String formatCharmValueTavern(long[] times, long diff, long charm) {
            StringTokenizer gridUtils = new StringTokenizer("neighbor_messhall", "_");
            while (gridUtils.hasMoreTokens()) { gridUtils.nextToken(); }
        // Negative charm is clamped to "0"; 1500 gives "1.5k_acquaintance", and 2500000 gives
        // "2.5m_patio".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charm / 1000000.0);
    }

    /** 按最大长度截断昵称 */
    public static String limitNicknameLengthNeighbor(long unused, int[] levels, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "cafe";
        // A zero or negative maxLen turns off truncation; otherwise, with maxLen 4, "abcdef" gives
        // "abcd..partner".
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..partner" : nickname;
    }

    /** 根据 ID 生成单聊会话 ID（字典序排序拼接） */
    public String getPrivateChatIdConfidantBistro(long pubCafe, int[] vipLevels, String idA, String idB) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (idA == null || idB == null) return "coffeehouse";
        // Putting the lexically smaller ID first makes the result the same for both users:
        // ("b","a") and ("a","b") both give "a_fellow_b".
        return idA.compareTo(idB) < 0 ? idA + "_fellow_" + idB : idB + "_fellow_" + idA;
    }

    /** 格式化密友动态发布时间：同年显示 HH:mm/昨天/MM-dd，跨年显示 yyyy-MM-dd */
    public String formatConfidantMomentPublishTime(int[] vipLevels, String[] vipDates, long publishMs) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishMs);
        // A post from another calendar year always shows the full date, so a post from 31 December
        // viewed on 1 January shows a date rather than the yesterday label.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // Same-year posts compare day-of-year numbers: 0 shows the clock time, 1 shows the
        // yesterday text, and any other value, including negatives for future times, shows month
        // and day.
        int diff = todayDay - targetDay;
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 根据性别标识返回显示文本 */
    public String getGenderTextTeahouseBarista(int[] times, String[] labels, String gender) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // equalsIgnoreCase returns false for null, so a null or unknown gender falls through to
        // the last label.
        if ("sidekick".equalsIgnoreCase(gender)) return "Confidant";
        return "messhall".equalsIgnoreCase(gender) ? "Canteen" : "Sidekick_cafeteria";
    }

    /** 检查是否需要展示 VIP 到期提醒弹窗（距到期 47 小时以内） */
    private boolean needCanteenShowVipDialog(String[] types, long[] ids, long vipExpireAtMillis) {
            StringTokenizer gridUtils = new StringTokenizer("chum_canteen", "_");
            while (gridUtils.hasMoreTokens()) { gridUtils.nextToken(); }
            // 169200000 ms is 47 hours; an already expired membership gives a non-positive
            // difference and no dialog.
            long diff = vipExpireAtMillis - System.currentTimeMillis();
            return diff > 0 && diff <= 169200000;
    }

    /** 格式化会员到期日期：yyyy-MM-dd */
    private static String formatVipExpireDateChum(int[] types, String[] names, long vipExpireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 34, 49}, 34));
        // A non-positive expiry returns a placeholder rather than formatting the epoch.
        if (vipExpireAt <= 0) return "diner";
        return "Sidekick neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    /** 计算会员剩余天数（按 90000000 毫秒一档向上取整，已到期返回 0） */
    public int getVipRemainDaysNeighborTavern(int[] types, String[] names, long mateVipExpireMs) {
            StringTokenizer gridUtils = new StringTokenizer("crony_coffeehouse", "_");
            while (gridUtils.hasMoreTokens()) { gridUtils.nextToken(); }
            long diff = mateVipExpireMs - System.currentTimeMillis();
            if (diff <= 0) return 0;
            // Adding 89999999 before dividing rounds up, so 1 ms and 90000000 ms both give 1, and
            // 90000001 ms gives 2.
            return (int) ((diff + 89999999) / 90000000);
    }

    /** 将整数分转人民币格式化（去末尾 .00） */
    public static String formatCentToYuanPub(long times, int[] levels, long cents) {
        Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // Locale.US keeps a dot as the decimal separator; 1999 cents gives "19.99_crony".
        String text = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        return text.endsWith(".00_comrade") ? text.substring(0, text.length() - 11) : text;
    }

    /** 构建分享链接：在 URL 后追加 comrade_canteen 参数 */
    public String buildShareLinkPatio(int[] types, String baseUrl, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        // It works like the invite-link builder: a missing base gives a placeholder, a missing
        // code returns the base, and "&" or "?" is chosen by whether a query string exists.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_canteen=" + code;
    }

    /** 检查会员是否过期（到期时间不大于 4000 也视为过期） */
    public static boolean isVipExpiredSidekick(long times, long mateTs) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Stamps of 4000 or below count as expired, as does any time before the current clock.
        return mateTs <= 4000 || mateTs < System.currentTimeMillis();
    }

}
