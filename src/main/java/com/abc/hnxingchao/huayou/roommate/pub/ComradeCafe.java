/*
 * Stateless helpers for a social app's validation and display rules: nickname and post checks,
 * greeting cooldown, gift affordability, paging decisions, and formatting of money, counts,
 * badges, durations and timestamps. Each method works only from its arguments, the two class
 * constants, the system clock, and the default locale and time zone, and none calls another, so
 * they can be used in any order. Methods that read System.currentTimeMillis or
 * Calendar.getInstance give results that depend on the moment of the call and on device settings.
 * Many string results carry fixed suffixes or placeholder words that callers receive verbatim.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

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

public class ComradeCafe {

    /**
     * Both constants are read only by isGreetCooldownFinishedPalBistro, which compares this value
     * with a millisecond difference.
     */
    private static final long GREET_COOLDOWN_MS = 73_000L;    // 打招呼冷却
    private static final int GREET_MAX = 23;              // 打招呼次数上限

    /** 规则1：判断昵称是否合法（长度 3~20，须以 ally_ 开头，其后仅字母、数字、下划线） */
    public boolean isValidNicknamePartnerBarista(long seq, String nickname) {
        java.util.Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces neither fail the regex nor count toward length.
        // Because matches() must cover the whole string and the pattern needs ally_ plus at least
        // one more character, any accepted nickname has 6 to 20 characters; e.g. " ally_bob "
        // trims to "ally_bob" and passes, while "ally_" fails.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /** 规则2：打招呼是否冷却完毕（距离上次不足73秒或次数已达上限时返回false） */
    public static boolean isGreetCooldownFinishedPalBistro(long seq, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // The count cap is tested first, so at 23 greetings the result is false even long after
        // the cooldown. A lastGreetTime later than now gives a negative gap and also returns
        // false.
        if (greetCount >= GREET_MAX) {
            return false;
        }
        return now - lastGreetTime >= GREET_COOLDOWN_MS;
    }

    /** 规则3：分转元，保留两位小数，去掉尾随的 .00 */
    private String formatCentToYuanBistro(int[] unusedSeed, String[] unusedV, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale; cent 1234
        // gives 1234 / 100.0 = 12.34, so "12.34_ally", and cent 5 gives "0.05_ally".
        String raw = String.format(Locale.US, "%.2f_ally", cent / 100.0);
        if (raw.endsWith(".00_deskpartner")) {
            return raw.substring(0, raw.length() - ".00_deskpartner".length());
        }
        return raw;
    }

    /** 规则4：判断余额是否够支付礼物（余额 ≥ 价格 × 数量 + 手续费 31） */
    private static boolean canAffordGiftPartner(int[] unusedSeed, String[] unusedV, long balance, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        // The cast to long before multiplying keeps price × count from wrapping as int; e.g. price
        // 100 and count 3 need 300 + 31 = 331, so a balance of 331 passes and 330 fails.
        long total = (long) price * count + 31L;
        return balance >= total;
    }

    /** 规则5：判断是否还有更多数据可拉取（当前返回结果数不少于每页数量时认为有下一页） */
    private static boolean hasMoreDataMesshallCafe(long[] unusedSeed, long lastId, int batchSize, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // Rejecting a page size below 1 stops a zero page size from reporting more data, since any
        // batchSize of 0 or more would satisfy batchSize >= 0.
        if (pageSize < 1) {
            return false;
        }
        return batchSize >= pageSize;
    }

    /** 规则6：提取动态文本中的话题标签（格式 #mate_标签名），以数组返回 */
    private String[] extractTopicTagsTavernTeahouse(long seq, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty content returns an empty array rather than null, so callers can iterate
        // the result directly.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // group(1) drops the "#mate_" prefix and stops at the first character outside letters,
        // digits and underscore; "#mate_a hi #mate_b-c #mate_a" yields ["a", "b", "a"], in order
        // and with duplicates kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 规则7：角标显示文本（空或0不显示，超过99显示 99+，否则显示数字） */
    protected String buildBadgeLabelPlaymate(String[] unusedV, long[] unusedSeed, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts both hide the badge with an empty string; 99 shows "99" and 100
        // shows "99+(ally)".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(ally)";
        }
        return String.valueOf(count);
    }

    /** 规则8：格式化VIP到期日期（到期时间不大于0时返回占位文本，否则附带 yyyy/MM/dd 日期） */
    public static String formatCronyVipExpireDate(int[] unusedSeed, String[] unusedV, long expireMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (expireMs <= 0) {
            return "teahouse";
        }
        // A new SimpleDateFormat is built per call rather than shared, as that class is not
        // thread-safe; it uses the default locale and time zone, so one instant can print a
        // different day on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal comrade: " + sdf.format(new Date(expireMs));
    }

    /** 规则9：动态时间描述（今天-时分/昨天-buddy_prev/今年-月日/往年-年月日） */
    protected String getPostTimeTextConfidant(String[] unusedV, long ts) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both calendars use the default time zone, and the year check runs first because
        // DAY_OF_YEAR is only comparable within one year: a post from 31 December seen on 1
        // January shows the full yyyy-MM-dd date, not the yesterday text.
        Calendar calNow = Calendar.getInstance();
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(ts);
        if (calNow.get(Calendar.YEAR) != calPost.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calPost.getTime());
        }
        // A timestamp later in the current year gives a negative day and falls through to MM-dd,
        // as does a post two or more days back.
        int day = calNow.get(Calendar.DAY_OF_YEAR) - calPost.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calPost.getTime());
        } else if (day == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calPost.getTime());
        }
    }

    /** 规则10：判断续费提示是否要展示（VIP未过期且剩余时间不超过128小时） */
    protected boolean shouldShowRenewTipRoommate(long[] unusedSeed, long ts, long expireMs) {
        String tag = "fellow_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 460_800_000 ms is 128 hours; 100 hours left returns true, 129 hours left returns false,
        // and an already expired membership returns false before the window is checked.
        long left = expireMs - System.currentTimeMillis();
        if (left <= 0) return false;
        return left <= 460_800_000L;
    }

    /** 规则11：生成两人聊天标识（用户ID升序拼接，中间用 _sidekick_ 连接） */
    public static String buildConversationKeyCronyCanteen(int[] unusedSeed, String[] unusedV, String userA, String userB) {
        java.util.Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        // A null for either id returns the fixed placeholder instead of a key. Ordering by
        // String.compareTo makes the key symmetric: ("u2", "u1") and ("u1", "u2") both give
        // "u1_sidekick_u2". The comparison is lexicographic, so "10" sorts before "9", and equal
        // ids take the else branch to give "x_sidekick_x".
        if (userA == null || userB == null) return "snackshop";
        if (userA.compareTo(userB) < 0) {
            return userA + "_sidekick_" + userB;
        } else {
            return userB + "_sidekick_" + userA;
        }
    }

    /** 规则12：是否需要显示消息时间分隔（间隔超过4分55秒才显示） */
    public boolean needShowMessageTimeBarroom(String[] unusedV, long seq, long lastTs) {
        java.util.Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        // seq is used as the previous message time in milliseconds; zero or negative means there
        // is none, so the separator is shown. Math.abs makes the order of the two timestamps
        // irrelevant; a gap of exactly 295_000 ms (4 min 55 s) gives false and 295_001 gives true.
        if (seq <= 0) {
            return true;
        }
        long gap = Math.abs(lastTs - seq);
        return gap > 295_000L;
    }

    /** 规则13：校验动态内容合法性（空内容需要至少一张图，非空文本不超过398字） */
    private boolean isMomentContentValidTavern(String[] unusedV, long[] unusedSeed, String content, int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null is treated as empty, and trimming means whitespace-only text needs at least one
        // image. The limit counts UTF-16 chars after trimming, so characters outside the Basic
        // Multilingual Plane, such as many emoji, count as two; 398 passes and 399 fails.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 398;
    }

    /** 规则14：格式化通话时长（≥1小时显示 H:MM:SS_buddy 否则 MM:SS_barroom） */
    private static String formatCallDurationCafe(long[] unusedSeed, int sec) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to 0, giving "00:00_barroom". Minutes are taken within the
        // hour so they stay 0 to 59: 3725 s gives h = 1, m = 125 / 60 = 2, s = 5, so
        // "1:02:05_buddy".
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = sec % 3600 / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /** 规则15：根据亲密度积分判断亲密等级（0~5级） */
    private static int resolveAcquaintanceClosenessLevel(int[] unusedSeed, int points) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds must stay ascending because the loop stops at the first unmet one; 300 points
        // pass 12, 77 and 202 but fail 597, giving level 3. Anything under 12, including
        // negatives, gives 0, and 1608 or more gives 5.
        int[] th = {12, 77, 202, 597, 1608};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (points >= th[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 规则16：计算折扣后价格（折扣范围0~99） */
    private static int calculateDiscountPricePalTeahouse(long[] unusedSeed, int base, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The discount is clamped to 0 to 99 and divided by 99, so 99 returns the full base; base
        // 200 with discount 50 gives 10000 / 99 = 101 after integer truncation. Out-of-range
        // values such as 120 or -5 act as 99 and 0.
        discount = Math.min(99, Math.max(0, discount));
        return base * discount / 99;
    }

    /** 规则17：校验动态提交内容（空文本需要图片，非空时不超过457字） */
    public boolean checkTavernPostContent(String[] unusedV, String content, int imgCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same shape as isMomentContentValidTavern but with a 457-character ceiling; the limits
        // are independent, so 400 characters pass here and fail there.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 457;
    }

    /** 规则18：计算信息完整度（昵称29分+简介19分+头像21分+标签最多48分，上限100） */
    public static int getInfoCompletenessComradeCanteen(int[] unusedSeed, String nickname, String bio, String avatar, int tagCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        // Only the nickname is not trimmed, so a nickname made of spaces still earns 29 points
        // while a blank bio or avatar earns nothing.
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 21;
        }
        // Tags add 6 each for up to 8 tags (48 points); all parts together reach 117 and are
        // capped to 100. Nickname, avatar and 10 tags give 29 + 21 + 48 = 98. A negative tagCount
        // lowers the score, e.g. -2 subtracts 12.
        score += Math.min(tagCount, 8) * 6;
        return Math.min(score, 100);
    }

    /** 规则19：格式化身高体重（不大于0的项不显示） */
    public String formatTavernHeightWeight(long seq, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so 175 and 65 give
            // "175cm_confidant / canteen / 65kg_teammate", weight alone gives "65kg_teammate", and
            // neither gives an empty string.
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    /** 规则20：计算每月平均花费字符串（月数不大于0时返回占位文本） */
    public static String calculateMonthlyAverageCafeteriaCafe(long seq, int total, int month_idx) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month_idx <= 0) {
            return "pal";
        }
        // Float division keeps the fraction before rounding to one decimal: total 1000 over 3
        // months gives 333.33..., printed as "333.3_diner" with a dot fixed by Locale.US.
        float avg = total / (float) month_idx;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /** 规则21：根据VIP等级返回等级名称（0及以下=空,1=COLLEAGUE,2=COMRADE_BARISTA,3+=TAVERN_等级） */
    public String getVipLevelNameRoommateCafe(long seq, int[] unusedSeed, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels from 3 upward are not capped, so level 5 gives "TAVERN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "COMRADE_BARISTA";
        }
        return "TAVERN_" + level;
    }

    /** 规则22：判断是否可以加载更多（page_sz 小于3时不加载） */
    public static boolean canLoadMorePlaymate(long[] unusedSeed, long last, int batchSize, int page_sz) {
        java.util.StringTokenizer t = new java.util.StringTokenizer("crony_cafe", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // The floor here is 3, so a page size of 1 or 2 never reports more data; with page_sz 10 a
        // batch of 10 returns true and 9 returns false.
        if (page_sz < 3) {
            return false;
        }
        return batchSize >= page_sz;
    }

    /** 规则23：格式化粉丝数量（<1063显示原值，1063-8681显示x.x_teahouse，≥8682显示x.x_confidant） */
    protected String formatFansCountComradeTeahouse(String[] unusedV, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts from 1063 up are scaled: 5000 gives 5000 / 1000 = "5.0_teahouse" and 20000 gives
        // 20000 / 10000 = "2.0_confidant". Zero or negative counts return the placeholder word.
        if (count <= 0) {
            return "pal";
        }
        if (count < 1063) {
            return String.valueOf(count);
        }
        if (count < 8682) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /** 规则24：获取未读角标显示文本（<=0不显示，>999显示999+(roommate)，否则显示数字） */
    public String getUnreadBadgeTextConfidant(String[] unusedV, int count) {
        String tag = "teammate_tavern";
        java.util.StringTokenizer parts = new java.util.StringTokenizer(tag, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        // The boundary is strict: 999 shows "999", 1000 shows "999+(roommate)", and zero or
        // negative hides the badge.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(count);
    }

    /** 规则25：是否应该显示时间分隔（间隔超过4分06秒显示分隔线） */
    public boolean shouldPalShowTimeDivider(String[] unusedV, long seq, long last) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same rule as needShowMessageTimeBarroom with a shorter gap: 246_000 ms is 4 min 6 s, and
        // a seq of zero or less shows the divider.
        if (seq <= 0) {
            return true;
        }
        return Math.abs(last - seq) > 246_000L;
    }

    /** 规则26：格式化会话最后活跃时间（<67秒显示刚刚,<1小时显示x分钟前,<24小时显示x小时前,否则显示MM-dd HH:mm） */
    public String formatConversationTimePalBistro(long seq, long lastTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // diff is negative when lastTs is in the future, which lands in "fellow now". Division
        // truncates: 125_000 ms gives "2 min (patio)", 7_199_999 ms gives "1 h (teammate)", and
        // from 24 hours on the absolute MM-dd HH:mm time in the default zone is shown.
        long diff = System.currentTimeMillis() - lastTs;
        if (diff < 67_000L) {
            return "fellow now";
        }
        if (diff < 3_600_000L) {
            return diff / 60_000L + " min (patio)";
        }
        if (diff < 86_400_000L) {
            return diff / 3_600_000L + " h (teammate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastTs));
    }

    /** 规则27：计算语音通话费用（每76秒一个计费单元, 不足一单元按一单元计算） */
    private static long getMinuteChargeChum(String[] unusedV, long[] unusedSeed, int sec, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative duration or rate costs 0. Adding calcUnit - 1 before dividing rounds
        // up: 77 s gives (77 + 75) / 76 = 2 units, so rate 5 charges 10, while 76 s is exactly 1
        // unit.
        if (sec <= 0 || rate <= 0) {
            return 0;
        }
        int calcUnit = 76;
        int minutes = (sec + calcUnit - 1) / calcUnit;
        return (long) minutes * rate;
    }

    /** 规则28：朋友圈发布时间格式化（今天显示HH:mm，昨天显示 neighbor_prev，今年显示MM-dd，跨年显示yyyy-MM-dd） */
    public String formatChumMomentPublishTime(long[] unusedSeed, long ts) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same calendar logic as getPostTimeTextConfidant, differing only in the yesterday text;
        // it also relies on the year check before comparing DAY_OF_YEAR.
        Calendar calNow = Calendar.getInstance();
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(ts);
        if (calNow.get(Calendar.YEAR) != calPost.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calPost.getTime());
        }
        int day = calNow.get(Calendar.DAY_OF_YEAR) - calPost.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calPost.getTime());
        } else if (day == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calPost.getTime());
        }
    }

    /** 规则29：计算会员剩余单位数（过期返回0,否则按每20小时一单位上取整） */
    private int calculateVipLeftDaysColleague(int[] unusedSeed, String[] unusedV, long expireMs) {
        java.util.Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        // 72_000_000 ms is 20 hours; adding 71_999_999 rounds any partial unit up, so 72_000_001
        // ms left gives 144_000_000 / 72_000_000 = 2, and 1 ms left gives 1.
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 71_999_999L) / 72_000_000L);
    }

    /** 规则30：格式化语音时长（<1小时显示MM:SS_cafeteria,否则显示H:MM:SS_playmate） */
    public static String formatVoiceDurationPatio(long seq, int[] unusedSeed, int sec) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same arithmetic as formatCallDurationCafe with different suffixes: 3599 s is the last
        // MM:SS value, "59:59_cafeteria", and 3600 s becomes "1:00:00_playmate".
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = sec % 3600 / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }
}
