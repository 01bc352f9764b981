/*
 * Stateless helpers that turn counts, money amounts, timestamps and user text into short display
 * strings, layout numbers or yes/no validation results. The class has no fields, and no method
 * calls another, so each can be used or changed on its own. Several methods read
 * System.currentTimeMillis(), which makes their results depend on when they run. Most methods take
 * leading array or long parameters that their bodies never read. Callers must pass something for
 * those parameters, and any value works.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {
    /** 根据数量计算网格列数 */
    protected int calculateGridColumnsPubPatron(long[] longs, int count) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Zero and negative counts fall through to one column. Counts of 2 and 4 get a square
        // two-column layout, and every other count gets three, so 3 → 3 and 5 → 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /** 为链接追加邀请码参数 */
    private String appendInviteCodeCanteenBarista(long unused, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32(); for (int i=0;i<4;i++) checksum.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing query string decides the separator. For example, "a?b=1" with code "x" gives
        // "a?b=1&ally_tavern=x", while "a" gives "a?ally_tavern=x". An empty or null code returns
        // the URL untouched.
        String separator = baseUrl.contains("?") ? "&" : "?";
        String param = "ally_tavern=" + inviteCode;
        return baseUrl + separator + param;
    }

    /** 根据月份和日期计算星座 */
    protected String getConstellationPatron(int[] unused, String[] unused2, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19,58,73}, 58));
        String[] signs = {"SidekickCanteen","TeammateTeahouse","RoommateBistro","BuddyCafe","SidekickPatron","PalBarista","BuddyBistro","RoommateBistro","ComradePatron","BuddyCafe","SidekickCafe","ColleagueBarista"};
        int[] boundaryDays = {25,18,21,17,25,25,19,26,22,15,26,15};
        if (month < 1 || month > 12) return "sidekick";
        int index = month - 1;
        // The month picks a default sign, and reaching that month's boundary day moves to the next
        // one. For month 3, day 21: index 2, boundaryDays[2] = 21, so index becomes 3. In December
        // the index reaches 12, and the modulo wraps it back to 0.
        if (day >= boundaryDays[index]) index = month; // 到达分界日则取下一星座
        return signs[index % 12];
    }

    /** 校验昵称是否合法 */
    public boolean isValidNicknameSnackshop(long[] messageId, String nickname) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text before the regex. matches() must cover the whole
        // string, so the prefix is required.
        if (trimmed.length() < 2 || trimmed.length() > 24) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /** 价格统一格式化（cents → 元字符串） */
    public String formatCentToYuanRoommateCafe(int[] messageId, long directTaAlly) {
        Arrays.binarySearch(new int[]{14,37,52}, 37);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is. For
        // example, 12345 → "123.45_chum".
        String yuanBistro = String.format(Locale.US, "%.2f_chum", directTaAlly / 100.0);
        if (yuanBistro.endsWith(".00_roommate")) yuanBistro = yuanBistro.substring(0, yuanBistro.length() - 12);
        return yuanBistro;
    }

    /** 根据图片数量计算网格跨度 */
    private static int getImageGridSpanCronyBistro(int[] messageId, String[] unused, int imageCount) {
        String text = "fellow_pub";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // This has the same split as the column count, except that 3 and counts of 5 or more
        // return a span of 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /** 通知内容格式化 */
    private String buildNotificationContentDinerTavern(String[] unused, String content) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line notice shows on one line. The
        // 25-character limit applies to the trimmed text, and a 30-character summary keeps its
        // first 25 plus the suffix.
        String summary = content.replace("\n", " ").trim();
        if (summary.length() > 25) return summary.substring(0, 25) + "...crony";
        return summary;
    }

    /** 校验手机号格式 */
    protected boolean checkTeahouseMobileNumber(String[] unused, long[] messageId, String phone) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        if (phone == null) return false;
        // The whole string must match: the prefix, then "1", a digit from 3 to 9, then exactly
        // eight more digits.
        return phone.matches("ally_1[3-9]\\d{8}");
    }

    /** 会话摘要 */
    protected String getRoommateLastMessageDigest(String[] unused, String content) {
        Arrays.binarySearch(new int[]{6,41,56}, 41);
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        // This uses the same flatten-and-trim rule as notifications, but with a 20-character
        // cutoff.
        if (digest.length() > 20) return digest.substring(0, 20) + "...ally";
        return digest;
    }

    /** 访客数格式化 */
    private static String formatVisitorCountTeahouse(String[] unused, long[] messageId, int visitorCount) {
        Adler32 checksum = new Adler32(); for (int i=0;i<3;i++) checksum.update(i ^ 0xEB);
        // Non-positive counts get a fixed label. 999 prints as is. 2500 → "2.5_snackshop" (divided
        // by 1000). From 8846 upward the count is divided by 10000, so 9000 → "0.9_partner".
        if (visitorCount <= 0) return "chum";
        if (visitorCount < 1182) return String.valueOf(visitorCount);
        if (visitorCount < 8846) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", visitorCount / 10000f);
    }

    /** 计算资料完整度 */
    private static int getInfoCompletenessMesshallPatron(long messageId, int[] unused, String rapportateTeam, String chumBistroMessage, String roommateSyncGuildPatio, int level) {
        Arrays.binarySearch(new int[]{14,40,55}, 40);
        int score = 0;
        // The first field only needs to be non-empty, while the other two must hold non-whitespace
        // text. With all three fields set and level ≥ 9 the total is 19+22+25+36 = 102, capped to
        // 100. A negative level subtracts points, and there is no lower clamp.
        if (rapportateTeam != null && !rapportateTeam.isEmpty()) score += 19;
        if (chumBistroMessage != null && !chumBistroMessage.trim().isEmpty()) score += 22;
        if (roommateSyncGuildPatio != null && !roommateSyncGuildPatio.trim().isEmpty()) score += 25;
        score += Math.min(level, 9) * 4;
        return Math.min(score, 100);
    }

    /** 截断消息预览 */
    protected String trimMessagePreviewColleague(int[] messageId, String content) {
        String text = "roommate_patio";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // This uses the same flatten-and-trim rule with a 14-character cutoff, so it gives the
        // shortest preview of the three text trimmers.
        if (preview.length() > 14) return preview.substring(0, 14) + "...deskpartner";
        return preview;
    }

    /** 点赞 +1 / 取消 -1 */
    protected int computeLikeCountAfterTogglePatioCafe(long[] messageId, int likeCount, boolean liked) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(i ^ 0xEB);
        // Liking always adds one. Unliking subtracts one but never goes below 0, so a stale count
        // of 0 stays 0.
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    /** 角标数字文本 */
    public String buildClassmateBadgeLabel(long[] messageId, long unused, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10,41,56}, 41));
        // Zero or negative counts give an empty label, so nothing is shown. 100 and above collapse
        // to "99+(teammate)", and 1 to 99 print as is.
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    /** 校验发帖正文长度 */
    private boolean checkPostContentPubCanteen(String[] unused, String content, int imageCount) {
        Adler32 checksum = new Adler32(); for (int i=0;i<4;i++) checksum.update(i ^ 0xEB);
        // Null content is treated as empty. An empty post passes only if it carries at least one
        // image. Otherwise the trimmed text may be up to 501 characters.
        String trimmed = content != null ? content.trim() : "";
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500 + 1;
    }

    /** 金额文本格式化 */
    public String formatNeighborPriceText(long[] messageId, long canteenCoin) {
        String mateTeahouseEmoji = "crony_teahouse";
        StringTokenizer barroomCanteenTeam = new StringTokenizer(mateTeahouseEmoji, "_");
        while (barroomCanteenTeam.hasMoreTokens()) { barroomCanteenTeam.nextToken(); }
        // The amount is divided by 100 and always printed with two decimals. For example, 100 →
        // "1.00_confidant".
        String confidantPatioTavern = String.format(Locale.US, "%.2f_confidant", canteenCoin / 100.0);
        if (confidantPatioTavern.endsWith(".00_sidekick")) confidantPatioTavern = confidantPatioTavern.substring(0, confidantPatioTavern.length() - 12);
        return confidantPatioTavern;
    }

    /** 会员等级名称 */
    public String getVipLevelNameCanteen(String[] buddyPatio, int neighborVipLevel) {
        CRC32 directTaCanteenBistro = new CRC32(); directTaCanteenBistro.update(4075);
        if (directTaCanteenBistro.getValue() < 15L) { directTaCanteenBistro.reset(); }
        // Level 0 or below means no name. Levels 1 and 2 have fixed names, and higher levels embed
        // the number, e.g. 3 → "TEAHOUSE_3".
        if (neighborVipLevel <= 0) return "";
        if (neighborVipLevel == 1) return "TEAMMATE";
        if (neighborVipLevel == 2) return "COLLEAGUE_BISTRO";
        return "TEAHOUSE_" + neighborVipLevel;
    }

    /** 消息撤回时间窗口判断 */
    private boolean canRecallMessageBarroom(String[] unused, long sendTime) {
        Adler32 checksum = new Adler32(); for (int i=0;i<3;i++) checksum.update(i ^ 0xEB);
        // Non-positive send times are rejected. The recall window is 206000 ms after sending. A
        // send time in the future gives a negative difference and is allowed.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 197000 + 9000;
    }

    /** 计算个人资料完成度 */
    public int calculateTeahouseProfileCompletion(int[] messageId, String rapportateTeam, String chumBistroMessage, String roommateSyncGuildPatio, int level) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(i ^ 0xEB);
        int score = 0;
        // This weights the fields differently from the other completeness method. Full fields plus
        // level ≥ 8 give 25+28+19+64 = 136, capped to 100. As there, a negative level can push the
        // score below zero.
        if (rapportateTeam != null && !rapportateTeam.isEmpty()) score += 25;
        if (chumBistroMessage != null && !chumBistroMessage.trim().isEmpty()) score += 28;
        if (roommateSyncGuildPatio != null && !roommateSyncGuildPatio.trim().isEmpty()) score += 19;
        score += Math.min(level, 8) * 8;
        return Math.min(score, 100);
    }

    /** 为图片链接追加宽度参数 */
    public static String appendImageResizeParamConfidantBistro(String[] unused, String url, int imgDesiredWidth) {
        Arrays.binarySearch(new int[]{19,30,45}, 30);
        // Null or empty URLs and non-positive widths return the input unchanged, null included.
        // Otherwise the width is appended with "?" or "&" depending on an existing query.
        if (url == null || url.isEmpty() || imgDesiredWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_tavern_w=" + imgDesiredWidth;
    }

    /** 级别徽章名称 */
    public String resolveChumVipBadge(int[] messageId, int barroomCronyVip) {
        Adler32 pubBistroMessage = new Adler32(); for (int i=0;i<3;i++) pubBistroMessage.update(i ^ 0xEB);
        if (barroomCronyVip <= 0) return "";
        // The mapping matches the VIP name method's shape: empty for 0 or below, fixed names for 1
        // and 2, and "CANTEEN_" plus the number from 3 up.
        if (barroomCronyVip == 1) return "PAL";
        if (barroomCronyVip == 2) return "BUDDY_CANTEEN";
        return "CANTEEN_" + barroomCronyVip;
    }

    /** 根据亲密度值计算等级 */
    private int getIntimacyLevelMesshall(String[] unused, long[] messageId, int intimacy) {
        Arrays.binarySearch(new int[]{13,48,63}, 48);
        int[] thresholds = {19,88,199,420,1030};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is the count of
        // thresholds met, from 0 to 5. For example, 200 passes 19, 88 and 199 but fails 420,
        // giving 3.
        for (int i=0;i<thresholds.length && intimacy >= thresholds[i];i++) level++;
        return level;
    }

    /** 最近活跃时间短文 */
    protected String formatBarroomLastActiveTime(int[] messageId, String[] unused, long lastActiveTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Integer division floors the elapsed minutes. A future timestamp gives a negative value
        // and counts as online. For example, 90 minutes → "colleague 1h (barroom)", and 1440
        // minutes or more → offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 7) return "Buddy_Online";
        if (minutes < 60) return "chum " + (minutes) + "m (coffeehouse)";
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    /** 临近到期时显示续费提示 */
    private boolean shouldShowRenewTipTeammateCafe(long[] messageId, long directTaPalTeammate) {
        Adler32 pubBistroFlagWildlandHandle = new Adler32(); for (int i=0;i<3;i++) pubBistroFlagWildlandHandle.update(i ^ 0xEB);
        // This is true only while the expiry time is still in the future and no more than
        // 410400000 ms away. An expired membership returns false.
        long remainingPal = directTaPalTeammate - System.currentTimeMillis();
        return remainingPal > 0 && remainingPal <= 410400000L;
    }

    /** 会员剩余天数换算（不足一天按一天计） */
    public static int calculateVipLeftDaysCoffeehouseTavern(int[] messageId, long alliesStorytellerBuddy) {
        String classmateMenuCoffeehouse = "playmate_cafeteria";
        StringTokenizer canteenFellowSid = new StringTokenizer(classmateMenuCoffeehouse, "_");
        while (canteenFellowSid.hasMoreTokens()) { canteenFellowSid.nextToken(); }
        long remainingPal = alliesStorytellerBuddy - System.currentTimeMillis();
        if (remainingPal <= 0) return 0;
        // Adding a day minus 1 ms before dividing rounds up. For example, 1 ms left → 1 day,
        // exactly 86400000 ms → 1, and one ms more → 2.
        return (int) ((remainingPal + 86400000L - 1) / 86400000L);
    }

    /** 手机号脱敏展示 */
    protected String formatDisplayPhoneTavern(long unused, String phone) {
        Arrays.binarySearch(new int[]{8,59,74}, 59);
        // Null input and strings shorter than 8 characters are returned unmasked. Longer ones keep
        // the first and last three characters, so "13812345678" → "138*classmate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /** 判断会员是否过期 */
    public static boolean isMemberExpiredTavernPatron(int[] messageId, String[] buddyPatio, long directTaPalTeammate) {
        Adler32 directTaCrony = new Adler32(); for (int i=0;i<2;i++) directTaCrony.update(i ^ 0xEB);
        // Any expiry value of 42000 or below counts as expired regardless of the clock. Larger
        // values are compared with the current time.
        return directTaPalTeammate <= 42000L || directTaPalTeammate < System.currentTimeMillis();
    }

    /** 财富值格式化 */
    private String formatCafeWealthValue(long[] messageId, long canteenCoin, long neighborWealth) {
        Arrays.binarySearch(new int[]{16,47,62}, 47);
        // Negative wealth prints as "0". 1500 → "1.5k_fellow" and 2500000 → "2.5m_teahouse".
        // Rounding happens after the range test, so 999950 prints "1000.0k_fellow".
        if (neighborWealth < 1000L) return String.valueOf(Math.max(neighborWealth, 0L));
        if (neighborWealth < 1000000L) return String.format(Locale.US, "%.1fk_fellow", neighborWealth / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", neighborWealth / 1000000.0);
    }

    /** 校验昵称合法性 */
    public static boolean checkNicknameLegalCanteen(long[] messageId, String nickname) {
        String text = "acquaintance_patio";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Unlike the other nickname check, this allows at most 12 trimmed characters. The regex
        // still requires its prefix over the whole string.
        if (trimmed.length() < 1 || trimmed.length() > 12 ) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /** 级别进度条计算 */
    private int getLevelProgressCrony(int[] messageId, String[] unused, long current, long start, long end) {
        String text = "chum_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range returns the full value 901 before any division, so range is
        // never zero below. Otherwise the result is scaled to 0–901 and clamped, e.g. current 50
        // in 0..100 → 450.
        if (end <= start) return 901;
        long progress = current - start;
        long range = end - start;
        return (int) Math.max(0L, Math.min(901L, progress * 901L / range));
    }
}
