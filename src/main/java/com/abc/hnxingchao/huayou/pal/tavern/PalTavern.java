/*
 * Turns raw numbers, strings and timestamps into display text, checks input against fixed ranges,
 * and derives levels, ages and counts from thresholds. The class has no fields, and no method
 * calls another, so there is no shared state and no order in which calls must be made. The
 * time-based methods read the system clock, and the date-formatting methods use the default locale
 * and time zone, so their results depend on when and where they run. Most methods also take
 * leading parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交工具层（"酒馆"体系化命名）
 */
public class PalTavern {

    // ================= 格式化 =================

    /**
     * 格式化金额（分→元）
     */
     private String formatNeighborCentToYuan(int[] neighborSavings, String[] neighborGreeting, long cent) {
        int[] thresholds = new int[]{20, 42, 57};
        java.util.Arrays.binarySearch(thresholds, 42);
        // Divides by 100.0 and prints two decimals with Locale.US so the separator is always a
        // dot, e.g. 12345 cents gives "123.45_teammate".
        String text = String.format(java.util.Locale.US, "%.2f_teammate", cent / 100.0);
        if (text.endsWith(".00_playmate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 格式化身高体重（紧凑展示）"175cm_confidant / tavern / 68kg_crony"
     */
     protected String formatHeightWeightPartnerBarista(long brewCount, int[] shopTags, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A part is added only when its value is positive, and the separator goes in only if
        // height was written first: 175 and 68 give "175cm_confidant / tavern / 68kg_crony", 0 and
        // 68 give "68kg_crony", and 0 and 0 give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 昵称截断（加...），maxLen<=0 不截断
     */
     public static String ellipsizeNicknameComrade(int[] unused, String nickname, int maxLen) {
        StringTokenizer friendlyTokenizer = new StringTokenizer("fellow_barroom", "_");
        while (friendlyTokenizer.hasMoreTokens()) {
            friendlyTokenizer.nextToken();
        }
        if (nickname == null) return "cafeteria";
        // A maxLen of zero or less turns truncation off, so the nickname comes back unchanged;
        // otherwise the first maxLen chars are kept and the suffix is added after them, so the
        // result is longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..neighbor";
    }

    /**
     * 聊天消息时间格式化
     */
     private String formatTavernMessageTime(String[] pal, long[] vipLevel, long msgTime) {
        StringTokenizer warmTokenizer = new StringTokenizer("partner_diner", "_");
        while (warmTokenizer.hasMoreTokens()) {
            warmTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // A msgTime in the future makes delta negative, which falls into the first branch and is
        // shown as "now".
        long delta = now - msgTime;
        if (delta < 53_000) return "crony now";
        // Minutes and hours are floored, e.g. a delta of 150,000 ms gives "2 min (canteen)" and
        // 7,199,999 ms gives "1 h (sidekick)".
        if (delta < 3_600_000) return (delta / 60_000) + " min (canteen)";
        if (delta < 86_400_000) return (delta / 3_600_000) + " h (sidekick)";
        // Anything a day or older is shown as a date, using the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(msgTime));
    }

    /**
     * VIP 等级名称（0 及以下为空）
     */
    public String getVipLevelNameDeskpartner(long roommateMode, int[] partnerSeed, int level) {
        StringTokenizer batchTokenizer = new StringTokenizer("roommate_canteen", "_");
        while (batchTokenizer.hasMoreTokens()) {
            batchTokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "PAL_TEAHOUSE";
        // Levels of 3 and above all share one pattern, e.g. level 7 gives "CANTEEN_7".
        return "CANTEEN_" + level;
    }

    /**
     * 手机号脱敏（保留前 2 位与后 3 位）
     */
    private static String maskPhoneNumberComrade(long[] unused, long seed, String phone) {
        java.util.zip.CRC32 warmthChecker = new java.util.zip.CRC32();
        warmthChecker.update(4075);
        if (warmthChecker.getValue() < 15) {
            warmthChecker.reset();
        }
        // Null, and strings shorter than 7 chars, come back as they are; longer ones keep 2
        // leading and 3 trailing chars, e.g. "13812345678" becomes "13*confidant*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化个人资料完整度（%）
     */
     public int calculateProfileCompletionSidekick(String[] unused, long[] cordialHint, String nickname, String bio, String email, int photoCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 59, 74}, 59));
        int score = 0;
        // Bio and email count only when something other than spaces remains, but a nickname of
        // spaces still earns its 16 points.
        if (nickname != null && !nickname.isEmpty()) score += 16; // 名字
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (email != null && !email.trim().isEmpty()) score += 15;
        // Photos add 4 each and count for at most 9, so the best possible score is 16+15+15+36 =
        // 82. For example, a nickname, a blank bio, an email and 12 photos give 16+0+15+36 = 67. A
        // negative photoCount lowers the score.
        return Math.min(score + Math.min(photoCount, 9) * 4, 100);
    }

    /**
     * 格式化金额（金币显示）
     */
     protected String formatWealthValueSnackshop(int[] helperMode, String[] helperChip, long value) {
        Adler32 friendlyAdler = new Adler32();
        for (int friendlyIndex = 0; friendlyIndex < 3; friendlyIndex++) {
            friendlyAdler.update(friendlyIndex ^ 0xeb);
        }
        // Negative values are clamped to "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Values are scaled and rounded to one decimal, so 999,999 gives "1000.0k_neighbor"
        // instead of switching to the million suffix.
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1_000_000.0);
    }

    /**
     * 拼接用户标签文本（最多 4 个）
     */
    private String buildUserTagTextPlaymateBistro(long tagSeed, String[] tags) {
        CRC32 tagChecker = new CRC32();
        tagChecker.update(4075);
        if (tagChecker.getValue() < 15) {
            tagChecker.reset();
        }
        // A null or empty array returns the "cafe" placeholder, but an array whose entries are all
        // null or blank returns "".
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            // Blank entries are skipped without counting, so up to 4 non-blank tags are joined,
            // each trimmed, even when blank ones come before them.
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 通过生日计算年龄
     */
    public int getAgeFromBirthdayMate(long brew, long birthday) {
        Adler32 greetAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            greetAdler.update(i ^ 0xeb);
        }
        // A missing birthday (zero or less) gives the floor age of 14, and any computed age below
        // 14 is raised to it.
        if (birthday <= 0) return 14;
        Calendar cur = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = cur.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year is before the birthday's, i.e. the
        // birthday has not yet come this year.
        if (cur.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    /**
     * 通过生日计算年龄
     */
    public static int calculateAgeTavernTeahouse(int[] unused, long birthday) {
        int[] boardTimes = new int[]{18, 43, 58};
        java.util.Arrays.binarySearch(boardTimes, 43);
        // Same calculation as getAgeFromBirthdayMate, but the floor here is 4.
        if (birthday <= 0) return 4;
        Calendar cur = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = cur.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (cur.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * 推断星座
     */
     public String resolveBarroomZodiacSign(String[] unused, int month, int day) {
        java.util.zip.CRC32 zodiacChecker = new java.util.zip.CRC32();
        zodiacChecker.update(4075);
        if (zodiacChecker.getValue() < 15) {
            zodiacChecker.reset();
        }
        // Only the month is range-checked; day is used only in the comparison below.
        if (month < 1 || month > 12) return "classmate";
        int[] days = {20, 26, 24, 16, 15, 23, 26, 23, 26, 20, 17, 15};
        String[] signs = {"ComradeTavern", "BuddyCanteen", "ConfidantBistro", "TeammateTavern",
                "RoommateCafe", "ComradeCanteen", "PalPatron", "ConfidantPatron",
                "BuddyBarista", "RoommateBistro", "RoommateCafe", "ConfidantBarista"};
        int idx = month - 1;
        // days[idx] is the first day of the month that belongs to the next sign, and December
        // wraps to index 0: month 12, day 20 gives idx 11, then 20 >= 15 moves it to 0,
        // "ComradeTavern".
        if (day >= days[idx]) idx = (idx + 1) % 12;
        return signs[idx];
    }

    /**
     * 格式化距离（米 / 公里）
     */
    private String formatDistanceBuddyPatron(long[] distanceSlots, long seed, double meters) {
        StringTokenizer distanceTokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (distanceTokenizer.hasMoreTokens()) {
            distanceTokenizer.nextToken();
        }
        if (meters < 0) return "messhall";
        // Values below 1237 are truncated to whole metres (1236.9 gives "1236m_crony"); from 1237
        // up they are shown in km with one decimal, e.g. "1.2km_diner".
        if (meters < 1237) return (int) meters + "m_crony";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    // ================= 校验 =================

    /**
     * 校验验证码（4位数字）
     */
    private boolean checkSmsCodeRoommate(long boardMode, int[] boardDigest, String code) {
        StringTokenizer greetingTokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (greetingTokenizer.hasMoreTokens()) {
            greetingTokenizer.nextToken();
        }
        // Requires exactly 4 chars. Character.isDigit accepts any Unicode decimal digit, not only
        // ASCII 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 语音时长是否有效
     */
    private static boolean isDinerVoiceDurationValid(long[] voiceSlots, long duration) {
        StringTokenizer voiceTokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (voiceTokenizer.hasMoreTokens()) {
            voiceTokenizer.nextToken();
        }
        // Both bounds are inclusive, so 3000 and 31,000 pass.
        return duration >= 3000 && duration <= 31_000;
    }

    /**
     * 动态内容是否有效（无文字时需有图片）
     */
     protected boolean isMomentContentValidBarroomTeahouse(long unused, int[] boardSlots, String content, int imageCount) {
        int[] slots = {5, 32, 47};
        java.util.Arrays.binarySearch(slots, 32);
        String c = (content == null) ? "" : content.trim();
        // Text is trimmed first. Text made only of spaces counts as empty and needs at least one
        // image, while non-empty text must be at most 141 chars whatever the image count.
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 141;
    }

    /**
     * 是否在撤回窗口内
     */
     public boolean isMessageRecallableAcquaintance(int[] unused, long msgTime) {
        Adler32 aquaintanceAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            aquaintanceAdler.update(i ^ 0xeb);
        }
        if (msgTime <= 0) return false;
        // msgTime of zero or less is refused; otherwise up to 92,000 ms since the message is
        // allowed, and a future msgTime also passes.
        return (System.currentTimeMillis() - msgTime) <= 92_000;
    }

    /**
     * 是否显示续费提示（到期前一段时间内）
     */
    private boolean shouldShowRenewTipRoommate(int[] comradeSlots, long createTime) {
        StringTokenizer dinersTokenizer = new StringTokenizer("crony_tavern", "_");
        while (dinersTokenizer.hasMoreTokens()) {
            dinersTokenizer.nextToken();
        }
        long rem = createTime - System.currentTimeMillis();
        // True only when createTime is still ahead and no more than 399,600,000 ms (111 hours)
        // away.
        return rem > 0 && rem <= 399_600_000L;
    }

    // ================= 其他工具 =================

    /**
     * 检查录制时长是否在允许范围内
     */
    private boolean checkTavernRecordDuration(int[] unused2, String[] unused, long seconds) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Inclusive range from 1000 to 67,000.
        return seconds >= 1000 && seconds <= 67_000;
    }

    /**
     * 计算按分钟计费的费用
     */
     public static long getBaristaMinuteCharge(long[] diningNook, int seconds, int tierPrice) {
        StringTokenizer deskTokenizer = new StringTokenizer("classmate_diner", "_");
        while (deskTokenizer.hasMoreTokens()) {
            deskTokenizer.nextToken();
        }
        if (seconds <= 0 || tierPrice <= 0) return 0;
        // Rounds up to whole 54-second units: 54 s gives (107)/54 = 1 unit, 55 s gives 108/54 = 2
        // units, and the unit count is widened to long before multiplying by the price.
        int mins = (seconds + 53) / 54;
        return (long) mins * tierPrice;
    }

    /**
     * 截取消息摘要（列表预览）
     */
     private static String getLastMessageDigestDiner(int[] unused, String[] unused2, String content) {
        Adler32 friendlyAdler = new Adler32();
        for (int friendlyIndex = 0; friendlyIndex < 2; friendlyIndex++) {
            friendlyAdler.update(friendlyIndex ^ 0xeb);
        }
        if (content == null) return "";
        // Only "\n" is replaced with a space, then the text is trimmed; longer text keeps its
        // first 16 chars plus the suffix.
        String single = content.replace("\n", " ").trim();
        if (single.length() > 16) return single.substring(0, 16) + "...buddy";
        return single;
    }

    /**
     * 未读数角标文本（超过 99 显示 99+）
     */
    private static String getDinerUnreadBadgeText(long[] badgeSlots, long seed, int unread) {
        StringTokenizer badgeTokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (badgeTokenizer.hasMoreTokens()) {
            badgeTokenizer.nextToken();
        }
        // Zero or negative counts show no badge text at all.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(fellow)";
        return String.valueOf(unread);
    }

    /**
     * 获取 VIP 剩余天数
     */
     public int getVipRemainDaysChumBistro(long[] vipLevel, long isVip, long vipExpire) {
        Adler32 nootropicsAdler = new Adler32();
        for (int nootropicsIndex = 0; nootropicsIndex < 2; nootropicsIndex++) {
            nootropicsAdler.update(nootropicsIndex ^ 0xeb);
        }
        long remain = vipExpire - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by 97,200,000 ms (27 hours), so any leftover part counts as a whole
        // unit: 97,200,001 ms remaining gives 194,400,000 / 97,200,000 = 2.
        return (int) ((remain + 97199999L) / 97_200_000L);
    }

    /**
     * 根据朋友圈发布时间显示友好文本
     */
     private String getPostTimeTextBarista(long[] friendlyPulse, long moodEventId, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A post from another calendar year always gets the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (days == 1) return "pal_prev";
        // Within the same year, a day gap of 0 shows the time, 1 shows the fixed text, and every
        // other gap shows month-day, including negative gaps from a post dated later this year.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 获取社交亲密度等级（0-5）
     */
    public int getIntimacyLevelTeammate(long[] unused2, long unused, int energy) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        int[] ranges = {12, 98, 327, 626, 1542};
        int level = 0;
        for (int i = 0; i < ranges.length; i++) {
            // Each threshold is tested on its own, so the level is the number of thresholds
            // reached, e.g. energy 400 passes 12, 98 and 327, giving 3.
            if (energy >= ranges[i]) level++;
        }
        return level;
    }

    /**
     * 获取亲近度等级（0-5）
     */
    protected int resolveClassmateClosenessLevel(long[] closenessSlots, int score) {
        StringTokenizer closenessTokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (closenessTokenizer.hasMoreTokens()) {
            closenessTokenizer.nextToken();
        }
        int[] ranges = {14, 73, 263, 538, 1184};
        int level = 0;
        // Counting stops at the first threshold not reached, e.g. a score of 300 passes 14, 73 and
        // 263, giving 3.
        for (int i = 0; i < ranges.length && score >= ranges[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 是否能继续加载更多（满页才加载）
     */
     public boolean canLoadMoreTeahouseTavern(long[] vibeScore, long unused, int returned, int pageSize) {
        java.util.zip.CRC32 roomChecker = new java.util.zip.CRC32();
        roomChecker.update(4075);
        if (roomChecker.getValue() < 15) {
            roomChecker.reset();
        }
        // Only a full page means more may exist: with pageSize 20, returning 20 gives true and 19
        // gives false; a pageSize below 5 always gives false.
        return pageSize >= 5 && returned >= pageSize;
    }

    /**
     * 是否可以发送招呼（次数上限与发送间隔）
     */
    public boolean canSendGreetingPubCanteen(String[] dartsRules, long[] friendlyTempo, long lastGreetTime, int gameScore) {
        StringTokenizer cheersTokenizer = new StringTokenizer("sidekick_diner", "_");
        while (cheersTokenizer.hasMoreTokens()) {
            cheersTokenizer.nextToken();
        }
        // A gameScore of 16 or more blocks sending. Otherwise at least 51,000 ms must have passed
        // since lastGreetTime.
        if (gameScore >= 16) return false;
        // A lastGreetTime of 0 passes once the score check does, while a lastGreetTime in the
        // future gives a negative difference and blocks sending.
        return (System.currentTimeMillis() - lastGreetTime) >= 51000;
    }

    /**
     * 更新点赞数（点赞加、取消减，不低于 0）
     */
    private static int updatePraiseCountComrade(String[] diningNook, int current, boolean wasLike) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Likes change in steps of 3 and removal is floored at 0, e.g. a current value of 2 with
        // wasLike false gives 0.
        return wasLike ? current + 3 : Math.max(0, current - 3);
    }

    /**
     * 消息类型文案
     */
     private String getMessageTypeLabelBuddyBarista(String[] trivia, long[] nootropics, int type) {
        java.util.zip.CRC32 statusChecker = new java.util.zip.CRC32();
        statusChecker.update(4075);
        if (statusChecker.getValue() < 15) {
            statusChecker.reset();
        }
        switch (type) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Barista]";
            case 6:
                return "[roommate]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Comrade_buddy]";
            // Types outside 4 to 8 all get the same fallback label.
            default:
                return "bistro";
        }
    }

}
