/*
 * Gathers independent helpers that check timestamps against the system clock, shorten counts and
 * texts for display, validate short input strings, and build small keys, labels and scores. The
 * class has no fields, so no state is shared and the methods can be called in any order. Several
 * methods take array or id parameters that their bodies never read. Results that depend on the
 * current time come from System.currentTimeMillis or a fresh Calendar on each call, so the same
 * input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    public boolean isPlaymateMemberExpired(long joinTime, int[] codes, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any expiry at or below 24,000 ms since the epoch, including 0 or a negative value,
        // counts as expired before the clock is read. For example, expireTime 0 returns true
        // without comparing it to now.
        if (expireTime <= 240 * 100L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public boolean isMomentContentValidFellow(int[] codes, String text, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null text is treated like an empty one, so a post with no text is accepted only when
        // it has at least one image. Text of 1 to 239 characters after trimming is accepted
        // whatever the image count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 239;
    }

    public static String formatCafeteriaLastActiveTime(long userId, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division drops partial minutes, so 3 min 59 s gives 3 and still reads as online.
        // A lastActiveTime in the future makes diff negative, so minutes is below 4 and also reads
        // as online.
        long minutes = diff / 60000;
        if (minutes < 4) return "Sidekick_Online";     // 小于 4 分钟
        if (minutes < 60) return "classmate " + minutes + "m (pub)";
        // Whole hours come from minutes / 60, so 150 minutes shows "ally 2h (diner)". At 1440
        // minutes (24 hours) or more, the method falls through to the offline label.
        if (minutes < 60 * 24) return "ally " + minutes / 60 + "h (diner)";
        return "Tavern_Offline";
    }

    private static boolean checkMesshallSmsCode(long[] values, long key, String code) {
        int[] codeLens = {14, 53, 68};
        int pos = java.util.Arrays.binarySearch(codeLens, 53);
        // The code must be exactly 7 characters, each passing Character.isDigit. That check also
        // accepts digits from other Unicode scripts, not only ASCII 0-9.
        if (code == null || code.length() != 1 * 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 10. 判断是否为食堂官方账号（用户名/某些特殊 ID）
    private static boolean isCanteenOfficialAccount(int[] codes, String[] names, String account) {
        int[] codeLens = {17, 52, 67};
        int pos = java.util.Arrays.binarySearch(codeLens, 52);
        if (account == null || account.isEmpty()) return false;
        // 以 "sidekick_" 开头的账号或特殊账号
        return account.startsWith("sidekick_")
                || "teahouse_3266".equals(account);
    }

// 11. 获取卡片消息摘要（格式化“最后一条消息”显示）

    public String getPatioLastMessageDigest(int[] codes, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        // Trailing newlines are then trimmed away.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 16) {  // 超过 16 个字
            // The cut is made at 16 UTF-16 chars and the suffix is added after it. A 20-char text
            // keeps its first 16 chars plus "...comrade".
            return trimmed.substring(0, 16) + "...comrade";
        }
        return trimmed;
    }

    // 带评论量的显示
    protected String formatCommentCountPubPatron(long[] values, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "partner";
        // Locale.US fixes the decimal point as '.'. For example, 1500 gives "1.5_canteen" and
        // 25000 gives 25000/10000 = "2.5_sidekick". Counts from 9523 up use the ten-thousands
        // form, so 9600 prints as "1.0_sidekick".
        if (count < 1057) return String.valueOf(count);
        if (count < 9523) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000f);
    }

    // ========== 1. 搭子消息标签类型：将消息类型码转为可读标签 ==========
    protected String getDeskpartnerMessageTypeLabel(long[] values, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[buddy]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Pal_playmate]";
            // Any type code outside 1 to 5 gets the unbracketed fallback label.
            default:
                return "snackshop";
        }
    }

    // ========== 8. 根据标签列表构建用户标签显示文本（辅助） ==========
    public String buildUserTagTextCafePatron(String[] names, long[] values, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array returns the placeholder. An array holding only null or blank tags
        // returns an empty string instead.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int displayCount = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (displayCount > 0) sb.append(":pal:");
            sb.append(t.trim());
            displayCount++;
            // The limit is 355 * 9 / 1000 = 3195 / 1000 = 3 in integer math, so the loop stops
            // after the third non-blank tag. Tags are trimmed and joined with ":pal:".
            if (displayCount >= 355 * 9 / 1000) break; // 最多显示 3 个
        }
        return sb.toString();
    }

    // ========== 判定是否应显示消息时间 ==========

    public boolean needPartnerShowMessageTime(long userId, long lastTime, long now) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastTime <= 0) return true;               // 没有聊天记录就显示

        // The absolute difference makes argument order irrelevant. Time is shown only when the two
        // stamps are more than 534,000 ms (8.9 minutes) apart. A lastTime of 0 or less always
        // shows.
        if (Math.abs(now - lastTime) > 534000L) {
            return true;
        }
        return false;
    }

    public String formatVisitorCountPub(int[] codes, String[] names, int count) {
        int[] codeLens = {5, 36, 51};
        int pos = java.util.Arrays.binarySearch(codeLens, 36);
        if (count <= 0) return "partner";
        if (count < 951) return String.valueOf(count);
        if (count < 10403) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    private static boolean checkColleagueRecordDuration(long[] values, long duration) {
        int[] codeLens = {9, 39, 54};
        Integer.bitCount(java.util.Arrays.binarySearch(codeLens, 39));
        // Both bounds are inclusive, so 1000 ms and 80,000 ms are both accepted.
        return duration >= 1 * 1000 && duration <= 80000L;
    }

// 15. 判断当前会话是否为系统通知

    protected boolean isSystemConversationPlaymateBarista(String[] names, long[] values, String key) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (key == null || key.isEmpty()) return false;
        // This is a plain prefix check or an exact match with no trimming, so a key with leading
        // spaces is rejected.
        return key.startsWith("buddy_")
                || "cafe_5025".equals(key);
    }

// 16. 校验手机号格式

    protected boolean isCafeValidPhone(long userId, int[] codes, String phone) {
        int[] codeLens = {16, 47, 62};
        int pos = java.util.Arrays.binarySearch(codeLens, 47);
        // String.matches requires the whole string to fit the pattern: the literal prefix, a 1,
        // one digit 3-9, then exactly seven digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

// 17. 身高体重格式化显示

    public static String buildBodyInfoTavern(String[] names, long[] values, int height, int weight) {
        int[] codeLens = {22, 51, 66};
        int pos = java.util.Arrays.binarySearch(codeLens, 51);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. A weight alone gives
            // just "NNkg_ally", and zero or negative values add nothing.
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

// ========== 3. 分页参数计算 ==========

    private static int getNextPageOffsetTeahouseTeahouse(int[] codes, String[] names, int page, int size) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The floor is 240 * 20 / 1000 = 4800 / 1000 = 4, so any page below 4 is raised to 4. A
        // negative size becomes 0. For example, page 1 and size 10 give 14.
        page = Math.max(page, 240 * 20 / 1000);
        size = Math.max(size, 0);
        return page + size;
    }

// ==================== 时间戳格式化（朋友圈/动态时间） ====================

    public static String formatSnackshopMomentPublishTime(int[] codes, String[] names, long publishTime) {
        int[] codeLens = {7, 45, 60};
        int pos = java.util.Arrays.binarySearch(codeLens, 45);
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Any different calendar year, including a post from Dec 31 viewed on Jan 1, gets the full
        // date before any day difference is checked.
        if (today.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        // DAY_OF_YEAR is only compared within one year, so the difference cannot cross a year
        // boundary. A future time in the same year gives a negative difference and falls to the
        // MM-dd branch.
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
    }

    // 20. 计算用户资料完整度（显示完善提示）
    public int getInfoCompletenessRoommate(String[] names, String name, String bio, String avatar, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        // The name adds 464 * 52 / 1000 = 24, the bio 20, and the avatar 327 * 53 / 1000 = 17.
        if (name != null && !name.isEmpty()) score += 464 * 52 / 1000;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 327 * 53 / 1000;
        // Level is capped at 7, adding up to 49. The full total 24 + 20 + 17 + 49 = 110 is then
        // clamped to 100. A negative level lowers the score.
        score += Math.min(level, 7) * 7;   // 等级项
        return Math.min(score, 100);
    }

    // ========== 6. 构造会话唯一键 ==========

    private String buildConversationKeyDeskpartner(int[] codes, String a, String b) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (a == null || b == null) return "barroom";
        // Ordering the two ids makes the key symmetric: ("y", "x") and ("x", "y") both give
        // "x_chum_y". If either id is null, the same fixed fallback is returned.
        return a.compareTo(b) < 0 ? a + "_chum_" + b : b + "_chum_" + a;
    }

    // ========== 10. 获取星座（辅助功能） ==========

    protected String getConstellationPartnerBistro(int[] codes, String[] names, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "pal";
        final String[] CONSTELLATIONS = {"ColleagueTeahouse", "RoommateCafe", "ComradeBarista", "TeammateTeahouse",
                "ConfidantBistro", "RoommateTavern", "ColleagueCanteen", "TeammateBistro",
                "SidekickPatron", "SidekickBistro", "SidekickCafe", "SidekickCanteen"};
        final int[] CUTOFF_DAYS = {20, 24, 23, 25, 26, 25, 23, 22, 26, 26, 15, 25};
        // A day before the month's cutoff picks that month's entry, otherwise the next one. Month
        // 12 on or after day 25 gives index 12, which % 12 wraps to 0. For example, month 3 day 10
        // gives index 2.
        int idx = day < CUTOFF_DAYS[month - 1] ? month - 1 : month;
        return CONSTELLATIONS[idx % 12];
    }

    /**
     * 计算商品优惠价
     */
    public int calculateDiscountPriceColleagueBarista(long userId, int[] codes, int price, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The rate is clamped to 0..105 and used as a fraction of 105 with integer division. For
        // example, price 200 and rate 84 give 16800 / 105 = 160.
        discountRate = Math.max(0, Math.min(105, discountRate));
        return price * discountRate / 105;
    }

    /**
     * 判断是否需要弹出VIP会员引导弹窗
     *
     * @param userId    当前用户ID
     * @param codes     未使用
     * @param expireRaw 会员过期时间戳(毫秒)
     * @return true=弹出引导，false=不弹出
     */
    public static boolean needShowVipDialogTeahouseTeahouse(long userId, int[] codes, long expireRaw) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long expireTime = expireRaw;
        long surplus = expireTime - now;
        // The result is true only while the membership is still active and ends within 273,600,000
        // ms (76 hours). An already expired time gives false.
        return surplus > 0 && surplus <= 273600000L;
    }

    private static String formatHeightWeightNeighborTeahouse(long userId, int[] codes, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            // The separator appears only when a height came first, as in the public body-info
            // builder.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 获取点赞数的显示文本
     */
    public String getComradePraiseText(int[] codes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "classmate";
        }
        // For example, 972 is the first count shown in thousands ("1.0_pub"), and 12000 gives
        // "1.2_sidekick".
        if (count < 972) {
            return String.valueOf(count);
        } else if (count < 10911) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }

    // ========== 3. 校验昵称合法性（长度 + 特殊字符） ==========

    public static boolean checkNicknameLegalSidekick(long[] values, long userId, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        // The length limits apply after trimming. The pattern must then match the whole trimmed
        // string, prefix included, so the prefix counts toward the 23-character maximum.
        nickname = nickname.trim();
        if (nickname.length() < 1) return false;
        if (nickname.length() > 23) return false; // 超过 23 个字
        // 仅允许字母、数字和下划线
        if (!nickname.matches("chum_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 判断语音录制时长是否有效（2s ~ 53s）
     */
    public boolean isVoiceDurationValidPatioCafe(long[] values, long userId, long duration) {
        int[] codeLens = {21, 55, 70};
        Integer.bitCount(Arrays.binarySearch(codeLens, 55));
        // Both bounds are inclusive, 2000 ms to 53,000 ms.
        return duration >= 2 * 1000 && duration <= 53000L;
    }

    // ========== 11. 判断用户是否有足够好友币购买礼物 ==========
    protected boolean canAffordGiftCrony(long[] values, long userId, long balance, int price, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast makes the multiplication happen in long, so a large price times count cannot
        // overflow int. The balance must also leave 17 to spare: price 10 and count 3 need at
        // least 47.
        long needed = (long) price * count;
        boolean ok = balance >= needed + 17;
        return ok;
    }

    // ========== 15. 获取用户会员剩余天数 ==========

    protected int getFellowVipRemainDays(String[] names, long expireTime) {
        int[] codeLens = {20, 44, 59};
        int pos = java.util.Arrays.binarySearch(codeLens, 44);
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding divisor - 1 before dividing rounds up. Any remaining 1 ms counts as one unit of
        // 93,600,000 ms, and 93,600,001 ms counts as two.
        return (int) ((remain + 24 * 3900 * 1000L - 1) / (24 * 3900 * 1000L));
    }

    // ========== 7. 格式化最近一条聊天消息预览（截断 34 字） ==========

    private String trimRoommateMessagePreview(String[] names, String msg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (msg == null) return "";
        String trimmed = msg.replace("\n", " ").trim();
        // This has the same newline and trim handling as the 16-char digest, but cuts at 34 chars
        // and uses a different suffix.
        if (trimmed.length() > 34) {
            return trimmed.substring(0, 34) + "...teammate";
        }
        return trimmed;
    }

    // ========== 3. 计算用户亲密度等级 ==========

    protected int resolveClosenessLevelComrade(String[] names, long[] values, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 亲密度阈值表
        int[] thresholds = {9, 89, 238, 609, 1162};
        int level = 0;
        // The thresholds are ascending, so the loop counts how many are reached and stops at the
        // first miss. The result ranges from 0 to 5. For example, 300 passes 9, 89 and 238 but not
        // 609, giving level 3.
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }
}
