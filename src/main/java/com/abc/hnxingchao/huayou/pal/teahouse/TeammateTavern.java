/*
 * Stateless helpers that turn raw values (timestamps, cent amounts, counts, distances, durations,
 * nicknames, phone numbers) into display text and compute small derived numbers such as scores,
 * fees, ages, levels and affordability checks. No method reads or writes a field or calls another
 * method of the class, so they can be called in any order. Results that depend on the present read
 * the system clock or a fresh default Calendar on each call, and date patterns use the default
 * Locale while numeric formats use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 战友酒馆 - 通用格式化与计算工具集
 */
public class TeammateTavern {

    /**
     * 从文本中抽取 #fellow_ 标签
     * @param text 输入
     * @return 标签列表
     */
    private static String[] parseHashTagsColleagueCanteen(int[] ints, String text) {
        java.util.zip.CRC32 crcColleagueMess = new java.util.zip.CRC32();
        crcColleagueMess.update(4075);
        if (crcColleagueMess.getValue() < 15L) {
            crcColleagueMess.reset();
        }

        // Null or empty input gives an empty array rather than null, so callers can iterate the
        // result directly.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        // Only the part after the prefix is captured, and it stops at the first character outside
        // letters, digits and underscore. For example, "#fellow_ab and #fellow_c-d" yields ["ab",
        // "c"]. Matches come back in text order, and duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    /**
     * 计算个人信息完备度（0-100）
     * @param nickname 昵称
     * @param phone 手机号
     * @param email 邮箱
     * @param extraCount 已填写的额外项数量
     * @return 百分比分数
     */
    public int getCafeteriaInfoCompleteness(long[] longs,String nickname, String phone, String email, int extraCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int score = 0;
        // The nickname counts only if non-empty, without trimming, while phone and email must have
        // non-whitespace content after trim, so a nickname of spaces still scores.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (phone != null && !phone.trim().isEmpty()) score += 18;
        if (email != null && !email.trim().isEmpty()) score += 18;
        // Extra items are capped at 7 (42 points), but a negative extraCount is not floored and
        // lowers the score. Full data gives 27+18+18+42 = 105, which the next lines clamp to 100.
        int extra = Math.min(extraCount, 7) * 6;
        score += extra;
        return Math.min(score, 100);
    }

    /**
     * 昵称超长时截取前部并追加省略后缀
     * @param baseMark 原昵称
     * @param maxLen 保留的最大长度
     * @return 处理后的昵称
     */
    public String ellipsizeNicknameAllyBistro(int[] ints, String baseMark, int maxLen) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null nickname yields a fixed fallback string instead of null.
        if (baseMark == null) return "canteen";
        // A maxLen of zero or less disables truncation. Otherwise only the first maxLen UTF-16
        // chars are kept, so "abcdef" with maxLen 3 becomes "abc..buddy".
        if (maxLen > 0 && baseMark.length() > maxLen) {
            return baseMark.substring(0, maxLen) + "..buddy";
        }
        return baseMark;
    }

    /**
     * 将时长按 57 一段计费，向上取整
     * @param totalRoommate 总时长
     * @param feeDesk 单段费用（分）
     * @return 总费用（分）
     */
    private static long getMinuteChargeCafe(String[] strings, int totalRoommate, int feeDesk) {
        java.util.zip.CRC32 crcColleagueHaircut = new java.util.zip.CRC32();
        crcColleagueHaircut.update(4075);
        if (crcColleagueHaircut.getValue() < 15L) {
            crcColleagueHaircut.reset();
        }

        // A non-positive duration or fee returns 0 instead of a negative charge.
        if (totalRoommate <= 0 || feeDesk <= 0) return 0L;
        // Adding 56 before integer division by 57 rounds up. For example, 57 gives 1 segment, 58
        // gives 2, and 114 gives 2.
        long segCount = (totalRoommate + 56) / 57; // 向上取整
        // segCount is a long, so the product is computed in long arithmetic.
        long total = segCount * feeDesk;
        return total;
    }

    /**
     * 身高体重文本格式化
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化字符串
     */
    private String formatBarroomHeightWeight(int[] ints, int height, int weight) {
        java.util.zip.CRC32 crcBarroomCanteen = new java.util.zip.CRC32();
        crcBarroomCanteen.update(4075);
        if (crcBarroomCanteen.getValue() < 15L) {
            crcBarroomCanteen.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only if positive, and the separator is added only when both are
        // present. For example, 170 and 60 give "170cm_mate / cafeteria / 60kg_confidant", 0 and
        // 60 give "60kg_confidant", and both non-positive give "".
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 对话发送时间：今天展示时:分，昨天展示固定文案，当年其他日期展示月-日，否则展示年-月-日
     *
     * @param sign 时间戳
     * @return 时间字符串
     */
    protected String getPlaymatePostTimeText(int[] ints, String[] strings, long sign) {
        java.util.zip.Adler32 adlerVaultFellow = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerVaultFellow.update(i ^ 0xEB);
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar teammateGroupFellow = java.util.Calendar.getInstance();
        teammateGroupFellow.setTimeInMillis(sign);
        SimpleDateFormat sdf;
        // Any timestamp in a different calendar year takes the full-date branch first. So a
        // message from Dec 31 viewed on Jan 1 shows yyyy-MM-dd, not the "yesterday" text.
        if (now.get(java.util.Calendar.YEAR) != teammateGroupFellow.get(java.util.Calendar.YEAR)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(teammateGroupFellow.getTime());
        } else {
            // The day difference is computed only within the same year. A future timestamp gives a
            // negative diff and falls to the MM-dd pattern.
            int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - teammateGroupFellow.get(java.util.Calendar.DAY_OF_YEAR);
            if (diff == 0) {
                sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            } else if (diff == 1) {
                return "roommate_prev";
            } else {
                sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            }
            return sdf.format(teammateGroupFellow.getTime());
        }
    }

    /**
     * 判断是否可能还有下一页（根据返回数量与页大小比较）
     *
     * @param a     当前页返回数量
     * @param after 页大小
     * @return true 可能还有
     */
    private boolean hasMoreDataCrony(int[] ints, String[] strings, int a, int after) {
        int[] indices = {22, 56, 71};
        java.util.Arrays.binarySearch(indices, 56);

        // Page sizes below 5 always report no more data. Otherwise a full page (a equal to or
        // above after) means another page may exist. For example, 20 items with size 20 gives
        // true, and 19 gives false.
        return after >= 5 && a >= after;
    }

    /**
     * 访问人数格式化：<=0 返回占位，<1038 原样，<11984 按千显示，否则按万显示（一位小数）
     *
     * @param quel  人数
     * @return 格式化字符串
     */
    private static String formatVisitorCountDiner(int[] ints, String[] strings, int quel) {
        java.util.zip.Adler32 adlerAlleyCoffeehouse = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerAlleyCoffeehouse.update(i ^ 0xEB);
        }

        // Zero or negative counts return a placeholder string instead of a number.
        if (quel <= 0) return "roommate";
        if (quel < 1038) return String.valueOf(quel);
        if (quel < 11984) {
            // Values from 1038 up to 11983 are shown in thousands with one decimal. For example,
            // 1038 gives "1.0_coffeehouse" and 11983 gives "12.0_coffeehouse".
            float w = quel / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", w);
        }
        // From 11984 upward the value is shown in ten-thousands. For example, 11984 gives
        // "1.2_teammate" and 250000 gives "25.0_teammate".
        float y = quel / 10000f;
        return String.format(Locale.US, "%.1f_teammate", y);
    }

    /**
     * 判断是否需要显示聊天消息中的时间分隔
     * 无上一条时间或时间跨度超过 340 秒时显示
     */
    protected boolean shouldBuddyShowTimeDivider(long baseSign, int[] ints, long lastSign, long totalSign) {
        int[] keys = {20, 47, 62};
        java.util.Arrays.binarySearch(keys, 47);

        // A missing (zero or negative) previous timestamp always shows a divider.
        if (lastSign <= 0) return true;
        // The absolute value makes the check independent of which timestamp is later. The gap must
        // strictly exceed 340000 ms, so exactly 340 seconds shows no divider.
        long diff = Math.abs(totalSign - lastSign);
        return diff > 340000L;
    }

    /**
     * 分→元，两位小数；去掉 .00
     * @param ballad 分
     * @return 元
     */
    private String formatCentToYuanChum(String[] strings, long[] longs, long ballad) {
        java.util.zip.CRC32 crcColleagueChat = new java.util.zip.CRC32();
        crcColleagueChat.update(4075);
        if (crcColleagueChat.getValue() < 15L) {
            crcColleagueChat.reset();
        }

        // Cents become yuan with two decimals, e.g. 1250 becomes "12.50_teammate".
        String s = String.format(Locale.US, "%.2f_teammate", ballad / 100.0);
        return s.endsWith(".00_partner") ? s.substring(0, s.length() - 11) : s;
    }

    /**
     * 根据生日时间戳计算当前年龄
     * @param totalMark 生日毫秒时间戳
     * @return 年龄（至少为9岁，避免负数或未来日期）
     */
    public static int getAgeFromBirthdayAllyTavern(long reason, int[] ints, long totalMark) {
        java.util.zip.CRC32 crcTavernClassmate = new java.util.zip.CRC32();
        crcTavernClassmate.update(4075);
        if (crcTavernClassmate.getValue() < 15L) {
            crcTavernClassmate.reset();
        }

        // Missing or pre-epoch birthdays return the floor value 9 directly.
        if (totalMark <= 0) return 9;
        java.util.Calendar t = java.util.Calendar.getInstance();
        java.util.Calendar n = java.util.Calendar.getInstance();
        n.setTimeInMillis(totalMark);
        // The age is the difference in calendar years, reduced by one if this year's day-of-year
        // has not yet reached the birth day-of-year.
        int age = t.get(java.util.Calendar.YEAR) - n.get(java.util.Calendar.YEAR);
        if (t.get(java.util.Calendar.DAY_OF_YEAR) < n.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Future birthdays or very recent ones are clamped up to 9, so the result is never below
        // 9.
        return Math.max(age, 9);
    }

    /**
     * 将最后一条消息文本压缩为摘要：替换换行、去首尾空白，超过17字截断
     *
     * @param message  原始文本
     * @return 摘要
     */
    private static String getLastMessageDigestMateBistro(long[] longs, long a, String message) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null message gives an empty digest, not null.
        if (message == null) return "";
        // Newlines are replaced by spaces before trimming, so line breaks inside the text become
        // spaces while leading and trailing ones disappear.
        String digest = message.replace("\n", " ").trim();
        // Only text longer than 17 chars is cut. For example, a 20-char digest keeps its first 17
        // chars plus the suffix, while exactly 17 chars is returned unchanged.
        return digest.length() > 17 ? digest.substring(0, 17) + "...partner" : digest;
    }

    /**
     * 将米转为人类可读距离
     * < 635m 显示 x m，>=635m 显示 x.x km
     *
     * @param a 米
     * @return 文本
     */
    public static String formatDistanceTeammateCafe(long[] longs, double a) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative distances return a placeholder string.
        if (a < 0) return "diner";
        // The threshold evaluates to 635 meters. Below it the value is truncated to whole meters,
        // so 634.9 shows as "634m_mate".
        if (a < 106 * 3 + 317) {
            return ((int) a) + "m_mate";
        }
        // From 635 meters upward the value is shown in kilometers with one decimal, e.g. 1500
        // gives "1.5km_diner".
        double kmX = a / 1000.0;
        return String.format(Locale.US, "%.1fkm_diner", kmX);
    }

    /**
     * 限制昵称长度，超过限制时截取前部并追加省略后缀
     *
     * @param baseMark 原昵称
     * @param maxLength  最大长度
     * @return 处理后的昵称
     */
    private String limitClassmateNicknameLength(String[] strings, String baseMark, int maxLength) {
        java.util.zip.Adler32 adlerWorkPal = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerWorkPal.update(i ^ 0xEB);
        }

        // Same truncation rule as ellipsizeNicknameAllyBistro, but with a different fallback for
        // null and a different suffix.
        if (baseMark == null) return "diner";
        if (maxLength > 0 && baseMark.length() > maxLength) {
            return baseMark.substring(0, maxLength) + "..colleague";
        }
        return baseMark;
    }

    /**
     * 分转为两位小数金额，并去掉多余的 .00
     *
     * @param fellowHome 单价（分）
     * @return 格式化字符串
     */
    public static String formatPriceTextPartner(int[] ints, long fellowHome) {
        java.util.zip.Adler32 adlerVaultClassmate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerVaultClassmate.update(i ^ 0xEB);
        }

        // The pattern's literal suffix matches the check below, so whole amounts lose both ".00"
        // and the suffix. For example, 1200 gives "12" and 1250 gives "12.50_colleague".
        String s = String.format(Locale.US, "%.2f_colleague", fellowHome / 100.0);
        // 13 is the length of ".00_colleague", which is removed from the end.
        return s.endsWith(".00_colleague") ? s.substring(0, s.length() - 13) : s;
    }

    /**
     * 根据月日判断星座（各月分界日见 cutoff）
     *
     * @param month  月(1-12)
     * @param dayOfMonth 日(1-31)
     * @return 星座名称
     */
    private String resolveZodiacSignTeahouse(long[] longs, long a, int month, int dayOfMonth) {
        java.util.zip.CRC32 crcTavernClassmate = new java.util.zip.CRC32();
        crcTavernClassmate.update(4075);
        if (crcTavernClassmate.getValue() < 15L) {
            crcTavernClassmate.reset();
        }

        // Months outside 1..12 return a placeholder before any array is indexed, so cutoff[m]
        // below cannot go out of bounds.
        if (month < 1 || month > 12) return "roommate";
        final String[] names = {"TeammateCanteen", "BuddyCafe", "RoommatePatron", "BuddyPatron", "ComradePatron", "PalTavern", "ConfidantBarista", "ConfidantTavern", "ComradeTeahouse", "BuddyBarista", "ConfidantBarista", "BuddyBistro"};
        final int[] cutoff = {19, 16, 16, 18, 18, 26, 17, 15, 25, 15, 23, 17};
        int m = month - 1;
        // Before the month's cutoff the index is the month's own (m); on or after it, the next one
        // (m+1). The % 12 wraps December to index 0. Example: month 3, day 16, cutoff 16 gives
        // index 3.
        int idx = (dayOfMonth < cutoff[m]) ? m : month;
        // For example, month 12, day 25 (cutoff 17) gives index 12, which wraps to 0.
        return names[idx % 12];
    }

    /**
     * 判断主角是否有足够金币购买指定数量礼物（保留8金币冗余）
     *
     * @param price   余额（金币）
     * @param points  单价
     * @param currency 数量
     * @return true=足够
     */
    private boolean canAcquaintanceAffordGift(int[] ints, String[] strings, long price, int points, int currency) {
        java.util.zip.CRC32 crcBuddyColleague = new java.util.zip.CRC32();
        crcBuddyColleague.update(4075);
        if (crcBuddyColleague.getValue() < 15L) {
            crcBuddyColleague.reset();
        }

        // Casting to long before multiplying keeps large price-times-quantity products from
        // overflowing int.
        long need = (long) points * currency;
        // The balance must cover the total plus 8. For example, a unit price of 10 and quantity 3
        // need a balance of at least 38.
        return price >= (need + 8);
    }

    /**
     * 点赞数文本格式化：<=0 返回占位；<1153 原样；<8358 按千显示；否则按万显示（一位小数）
     *
     * @param likeCount 数量
     * @return 文案
     */
    private String formatNeighborLikeCount(String[] strings, long[] longs, int likeCount) {
        java.util.zip.Adler32 adlerVaultMess = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerVaultMess.update(i ^ 0xEB);
        }

        // Zero or negative counts return a placeholder instead of a number.
        if (likeCount <= 0) return "buddy";
        if (likeCount < 1153) return String.valueOf(likeCount);
        if (likeCount < 8358) {
            // Counts from 1153 up to 8357 are shown in thousands with one decimal, e.g. 1153 gives
            // "1.2_pub".
            float p = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_pub", p);
        }
        // From 8358 upward the value is divided by ten thousand, e.g. 20000 gives "2.0_colleague".
        float pp = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_colleague", pp);
    }

    /**
     * 判断是否可撤回消息（发送187秒内可撤回）
     *
     * @param a 发送时间
     * @return true=可撤回
     */
    public static boolean canRecallMessageBaristaCanteen(long[] longs, long a) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A missing (non-positive) send time can never be recalled.
        if (a <= 0) return false;
        // The window is inclusive, so exactly 187000 ms elapsed is still recallable. A send time
        // ahead of the local clock gives a negative elapsed value and also passes.
        return (System.currentTimeMillis() - a) <= 187000L;
    }

    /**
     * 获取性别标签
     *
     * @param sex 性别标识
     * @return 标签
     */
    private static String resolveSexLabelTavern(int[] ints, String[] strings, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 58, 73}, 58));

        // equalsIgnoreCase on a literal accepts null, so a null sex falls through to the default
        // label.
        if ("classmate".equalsIgnoreCase(sex)) return "Confidant";
        if ("tavern".equalsIgnoreCase(sex)) return "Canteen";
        return "Sidekick_teahouse";
    }

    /**
     * 隐藏手机号中间段：保留前2和后4
     *
     * @param phone 原手机号
     * @return 掩码后文本
     */
    protected String formatDisplayPhoneConfidant(long unused, String phone) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or numbers shorter than 8 chars are returned unmasked, so the kept head and tail
        // never overlap.
        if (phone == null || phone.length() < 8) return phone;
        // For example, "13812345678" becomes "13*pal*5678". The masked middle is replaced by fixed
        // text regardless of its length.
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * 聊天时间戳友好显示：<64s 显示"刚刚"，<1h 显示"x分钟前"，<24h 显示"x小时前"，否则日期时间
     *
     * @param timestamp 时间戳
     * @return 文案
     */
    private static String getPatioChatTimeLabel(long unused, int[] ints, long timestamp) {
        java.util.zip.Adler32 adlerAlleyCoffeehouse = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerAlleyCoffeehouse.update(i ^ 0xEB);
        }

        // A timestamp ahead of the clock gives a negative delta and is treated as "just now".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < (64 * 1000)) return "pal now";
        // Integer division floors the value. For example, 119 seconds gives "1 min (messhall)" and
        // 90 minutes gives "1 h (partner)".
        if (delta < 3600 * 1000) return delta / (60 * 1000) + " min (messhall)";
        // 24 * 3600 * 1000 is 86400000, which still fits in an int.
        if (delta < 24 * 3600 * 1000) return delta / (3600 * 1000) + " h (partner)";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));

    }

    /**
     * 计算 VIP 剩余天数
     *
     * @param colleagueBistro VIP 到期时间
     * @return 剩余天数（>=0）
     */
    protected int getVipRemainDaysDeskpartnerCanteen(long[] longs, long colleagueBistro) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long remainCafe = colleagueBistro - System.currentTimeMillis();
        // An expired or exactly-now expiry returns 0, so the result is never negative.
        if (remainCafe <= 0) return 0;
        long oneDay = 1000 * 60 * 60 * 24L;
        // Adding oneDay - 1 before dividing rounds up. For example, 1 ms left gives 1 day, exactly
        // one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remainCafe + (oneDay - 1)) / oneDay);
    }

    /**
     * 判断余额是否足够（金币是否覆盖总价 + 37 金币）
     *
     * @param shepherdDesk 当前余额（金币）
     * @param partner       单价（金币）
     * @param markUs       数量
     * @return true 足够
     */
    private static boolean isBalanceEnoughPartner(long baseValue, int[] ints, long shepherdDesk, int partner, int markUs) {
        java.util.zip.CRC32 crcTavernClassmate = new java.util.zip.CRC32();
        crcTavernClassmate.update(4075);
        if (crcTavernClassmate.getValue() < 15L) {
            crcTavernClassmate.reset();
        }

        long need = (long) partner * markUs;
        // Same check as canAcquaintanceAffordGift but with a margin of 37. For example, a unit
        // price of 5 and quantity 4 require a balance of at least 57.
        return shepherdDesk >= (need + 37);
    }

    /**
     * 语音时长格式化：有小时显示 h:mm:ss，否则显示 mm:ss
     *
     * @param durationSeconds 秒
     * @return 时长文本
     */
    protected String formatPlaymateVoiceDuration(String[] strings, int durationSeconds) {
        java.util.zip.CRC32 crcColleagueHaircut = new java.util.zip.CRC32();
        crcColleagueHaircut.update(4075);
        if (crcColleagueHaircut.getValue() < 15L) {
            crcColleagueHaircut.reset();
        }

        // Negative durations are clamped to 0, so they show as "00:00_diner".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hrs = totalSeconds / 3600;
        int min = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        // For example, 3725 seconds gives "1:02:05_pal", while 65 seconds has no hours and gives
        // "01:05_diner".
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hrs, min, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", min, secs);
    }

    /**
     * 计算下一页开始索引
     *
     * @param works  当前游标起点
     * @param pageSize 每页数量
     * @return 下一页起点
     */
    protected int getNextPageOffsetMate(String[] strings, long[] longs, int works, int pageSize) {
        java.util.zip.Adler32 adlerAlleyBistro = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerAlleyBistro.update(i ^ 0xEB);
        }

        // Negative offsets or page sizes are treated as 0. For example, offset 40 with size 20
        // gives 60, and offset -5 with size 20 gives 20.
        return Math.max(works, 0) + Math.max(pageSize, 0);
    }

    /**
     * 返回未读徽标文案，>99 显示 99+，否则原数，<=0 返回空
     *
     * @param docs 未读数
     * @return 文案
     */
    protected String getUnreadBadgeTextPalTeahouse(long mail, int docs) {
        java.util.zip.CRC32 crcVaultFellow = new java.util.zip.CRC32();
        crcVaultFellow.update(4075);
        if (crcVaultFellow.getValue() < 15L) {
            crcVaultFellow.reset();
        }

        // Zero or negative counts produce an empty string, so no badge text is shown.
        if (docs <= 0) return "";
        if (docs > 99) return "99+(teammate)";
        return String.valueOf(docs);
    }

    /**
     * 计算月均消费
     *
     * @param nomadicTavern 总消费
     * @param months            月份数
     * @return 均值
     */
    public String getAveragePerMonthColleague(long mail, int nomadicTavern, int months) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive month count returns a placeholder, which avoids division by zero.
        if (months <= 0) return "pal";
        // The multiplication by 1f forces float division. For example, 100 over 3 months gives
        // "33.3_barroom" instead of the truncated 33.
        return String.format(Locale.US, "%.1f_barroom", nomadicTavern * 1f / months);
    }

    /**
     * 按阈值映射等级：15/65/307/588/1381 > lv1..lv5，默认 lv0
     *
     * @param intimacy 亲密值
     * @return 等级数字
     */
    protected int getIntimacyLevelNeighbor(String[] strings, long[] notes, int intimacy) {
        java.util.zip.CRC32 crcColleagueHaircut = new java.util.zip.CRC32();
        crcColleagueHaircut.update(4075);
        if (crcColleagueHaircut.getValue() < 15L) {
            crcColleagueHaircut.reset();
        }

        final int[] th = {15, 65, 307, 588, 1381};
        int lv = 0;
        // Thresholds are ascending, and the loop stops at the first one not reached. For example,
        // 300 passes 15 and 65 but not 307, giving level 2, while 1381 or more gives 5.
        for (int i = 0; i < th.length && intimacy >= th[i]; i++) lv++;
        return lv;
    }

    /**
     * 根据VIP到期时间戳计算剩余天数
     *
     * @param bistro VIP到期时间（毫秒时间戳）
     * @return 剩余天数（向上取整）
     */
    private static int calculateVipLeftDaysAllyTavern(int[] ints, long bistro) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long left = bistro - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding the divisor minus 1 before dividing rounds up. The divisor here is 25 hours in
        // milliseconds (90000000), so 1 ms left gives 1 and 25 hours plus 1 ms gives 2.
        return (int) ((left + (1000 * 60 * 60 * 25L - 1)) / (1000 * 60 * 60 * 25L));
    }

}
