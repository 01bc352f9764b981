/*
 * Turns raw numbers, timestamps and strings from a chat and social profile domain into display
 * labels, and checks input such as codes, phone numbers and post content. The class has no fields,
 * so each method works alone on its arguments and no call order is needed. Methods that compare
 * against the present read System.currentTimeMillis or a default Calendar, so their results depend
 * on the device clock, and the calendar-based ones also on the default time zone. Text output uses
 * Locale.US where decimals appear, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * 通话时长展示（_classmate）
     */
    public static String formatBarroomCallDuration(long[] propsArr, long objectProps, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to zero, giving "00:00_coffeehouse". For 3725 seconds: h=1,
        // m=(3725%3600)/60=2, s=5, so the result is "1:02:05_classmate". For 125 seconds, h is 0
        // and the short form "02:05_coffeehouse" is used.
        int sec = Math.max(0, seconds);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * 拼接分享链接参数（ally_diner）
     */
    public static String buildAcquaintanceShareLink(long it, int[] arr, String value, String okstring) {
        java.util.StringTokenizer classm = new java.util.StringTokenizer("pal_diner", "_");
        while (classm.hasMoreTokens()) {
            classm.nextToken();
        }
        // A missing base link yields the fixed text "diner", while a missing code returns the link
        // unchanged. Otherwise "&" is chosen when a query already exists, so "a?x=1" with "k"
        // becomes "a?x=1&ally_diner=k". The code is appended as given, without encoding.
        if (value == null || value.isEmpty()) {
            return "diner";
        }
        if (okstring == null || okstring.isEmpty()) {
            return value;
        }
        return value + (value.contains("?") ? "&" : "?") + "ally_diner=" + okstring;
    }

    /**
     * VIP 剩余天数，向上取整（每单位 90_000_000 毫秒）
     */
    protected int getColleagueVipRemainDays(long it, int[] numberArr, long vipExpireUnclassifiedClassmates) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Past or current expiry returns 0 before dividing, so the result is never negative.
        long diff = vipExpireUnclassifiedClassmates - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 90_000_000L;
        // This is ceiling division. A diff of 1 ms gives 1, exactly 90_000_000 gives 1, and
        // 90_000_001 gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * 在线状态（Online/barroom/messhall/Offline）
     */
    public static String getRoommateOnlineStatusText(long it, long lastSeen) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adl.update(i ^ 0xEB);
        }
        // A lastSeen in the future gives a negative diff and a negative minute count, which falls
        // into the first branch and reads as online.
        long diff = System.currentTimeMillis() - lastSeen;
        long min = diff / 60000;
        if (min < 10) {
            return "Comrade_Online";
        } else if (min < 60) {
            // Minutes are floored. For example, 125 minutes skips this branch and reaches the hour
            // branch as "mate 2h (messhall)".
            return "crony " + min + "m (barroom)";
        } else if (min < 24 * 60) {
            return "mate " + (min / 60) + "h (messhall)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 手机号脱敏展示
     */
    protected String formatDisplayPhoneFellow(String[] keyArr, String rawPhone) {
        int[] t = {14, 34, 49};
        java.util.Arrays.binarySearch(t, 34);
        // Strings that are null or shorter than 8 characters are returned as they are, so the two
        // substrings below always have room. For "13812345678" the result is "138*confidant*678":
        // the first three and last three characters are kept.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "*confidant*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /**
     * 金币是否足够送礼（需额外多 47）
     */
    protected boolean canAffordGiftCafe(long[] it, long objectClassmateBoys, long goldCoins, int giftPrice, int qty) {
        java.util.StringTokenizer classm2 = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (classm2.hasMoreTokens()) {
            classm2.nextToken();
        }
        // The product is taken in long so large prices and quantities do not overflow int. For
        // example, price 10 and qty 3 need 30 plus the 47 margin, so at least 77 coins.
        long need = (long) giftPrice * qty;
        return goldCoins >= need + 47L;
    }

    /**
     * 验证码校验（7 位数字）
     */
    private static boolean isValidVerifyCodePatronCanteen(int[] codeArr, String[] codeArr2, String code) {
        java.util.StringTokenizer classm4 = new java.util.StringTokenizer("confidant_canteen", "_");
        while (classm4.hasMoreTokens()) {
            classm4.nextToken();
        }
        // The length must be exactly 7. Character.isDigit also accepts non-ASCII Unicode digits,
        // not only '0' to '9'.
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

    /**
     * 粉丝数量（_diner/_classmate）
     */
    protected String formatFansCountAcquaintanceCafe(long[] it, long vipEmptyClassmateDateDiet, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts map to the fixed text "classmate".
        if (fansCount <= 0) {
            return "classmate";
        }
        // Below 819 the raw number is shown. From 819 on, %.1f rounds, so 900 becomes "0.9_diner",
        // 5000 becomes "5.0_diner" and 12000 (divided by 10000) becomes "1.2_classmate".
        if (fansCount < 819) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10709) {
            return String.format(Locale.US, "%.1f_diner", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", fansCount / 10000f);
        }
    }

    /**
     * 消息可撤回（190 秒内）
     */
    private static boolean canAcquaintanceRecallMessage(String[] keyArr, long[] countArr, long createTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive timestamps are rejected. A createTime in the future gives a negative age
        // and is therefore still inside the window.
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 190_000L;
    }

    /**
     * 拼接邀请码参数（chum_diner）
     */
    protected String appendColleagueInviteCode(long[] codes, long vir, String link, String inviteCode) {
        int[] t = {6, 48, 63};
        java.util.Arrays.binarySearch(t, 48);
        // This follows the same rules as the share link: an empty link gives "snackshop", an empty
        // code keeps the link, and "?" or "&" is chosen by whether a query is present.
        if (link == null || link.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        return link + (link.contains("?") ? "&" : "?") + "chum_diner=" + inviteCode;
    }

    /**
     * 校验短信验证码（4位数字）
     */
    protected boolean checkSmsCodeMate(long[] objClass, long objClass1, String code) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adl.update(i ^ 0xEB);
        }
        // Only a string of exactly four characters, each accepted by Character.isDigit, passes.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 金币展示（k/m 缩写）
     */
    private String formatWealthValueTeammate(long vip, long gold) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adl.update(i ^ 0xEB);
        }
        // Negative amounts fall into this branch and are shown as "0".
        if (gold < 1000) {
            return String.valueOf(Math.max(gold, 0));
        } else if (gold < 1000000) {
            // For example, 1500 becomes "1.5k_partner" and 2_500_000 becomes "2.5m_teahouse".
            // Rounding by %.1f can push 999_999 to "1000.0k_partner".
            return String.format(Locale.US, "%.1fk_partner", gold / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", gold / 1_000_000.0);
        }
    }

    /**
     * Divides fen by 100 and formats two decimals with a "_sidekick" suffix, so 1234 becomes
     * "12.34_sidekick".
     */
    protected String formatRoommateCentToYuan(int[] nums, String[] keyArr, long fen) {
        int[] t = {14, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(t, 44));
        String y = String.format(Locale.US, "%.2f_sidekick", fen / 100.0);
        return y.endsWith(".00_classmate") ? y.substring(0, y.length() - 13) : y;
    }

    /**
     * VIP 即将到期（剩余 44 小时内）
     */
    public static boolean needShowVipDialogAllyPatron(String[] keyArr, long[] xxx2, long vipExpireUnclassifiedClassmates) {
        java.util.StringTokenizer classm3 = new java.util.StringTokenizer("crony_snackshop", "_");
        while (classm3.hasMoreTokens()) {
            classm3.nextToken();
        }
        long diff = vipExpireUnclassifiedClassmates - System.currentTimeMillis();
        // An already expired time (diff ≤ 0) returns false. The upper bound 158_400_000 ms equals
        // 44 × 3_600_000.
        return diff > 0 && diff <= 158_400_000L;
    }

    /**
     * 价格展示（分转元，整数去掉小数部分）
     */
    public static String formatPriceTextClassmate(long[] anArray, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String y = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        // ".00_playmate" is 12 characters long, so 1500 cents gives "15.00_playmate", which is
        // trimmed to "15". 1550 cents keeps "15.50_playmate" because the suffix differs.
        return y.endsWith(".00_playmate") ? y.substring(0, y.length() - 12) : y;
    }

    /**
     * 礼物总价（单价至少 4，数量至少 1）
     */
    protected long calculateGiftTotalConfidant(long[] numsArr, int unitPrice, int qty) {
        java.util.StringTokenizer classm5 = new java.util.StringTokenizer("crony_pub", "_");
        while (classm5.hasMoreTokens()) {
            classm5.nextToken();
        }
        // Values below the floors are raised, so unit price 2 and qty 0 give 4 × 1 = 4. The cast
        // to long is applied before multiplying.
        return (long) Math.max(unitPrice, 4) * Math.max(qty, 1);
    }

    /**
     * 是否为系统消息会话（fellow_ 前缀或 cafeteria_2490）
     */
    protected boolean isTeammateSystemConversation(long[] nums, long telephoneUnclassifiedClassmates, String peerUserId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty ids are never system conversations. Otherwise the id qualifies by its
        // "fellow_" prefix or by exact equality with the one fixed id.
        if (peerUserId == null || peerUserId.isEmpty()) {
            return false;
        }
        return peerUserId.startsWith("fellow_") || "cafeteria_2490".equals(peerUserId);
    }

    /**
     * 性别文案：playmate=Colleague/tavern=Barista/其它 messhall
     */
    private String resolveSexLabelBarroomBistro(String[] names, String value) {
        java.util.StringTokenizer classm2 = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (classm2.hasMoreTokens()) {
            classm2.nextToken();
        }
        // The comparison ignores case. A null value matches neither literal and falls through to
        // "Sidekick_messhall".
        if ("playmate".equalsIgnoreCase(value)) return "Colleague";
        if ("tavern".equalsIgnoreCase(value)) return "Barista";
        return "Sidekick_messhall";
    }

    /**
     * 会员等级角标
     */
    private static String resolveVipBadgeMesshall(long in, int[] numberArr, int level) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adl.update(i ^ 0xEB);
        }
        // Levels of zero or below give an empty string, so callers can hide the badge. Level 3 and
        // above are built from the number, for example "PATRON_3".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "ROOMMATE";
        } else if (level == 2) {
            return "COMRADE_BISTRO";
        } else {
            return "PATRON_" + level;
        }
    }

    /**
     * 朋友圈角标文案：≤0 不展示；>99 显示 99+；其它直接展示具体数字
     */
    protected String buildColleagueBadgeLabel(long numbers, int unreadCount) {
        java.util.StringTokenizer classm6 = new java.util.StringTokenizer("playmate_cafe", "_");
        while (classm6.hasMoreTokens()) {
            classm6.nextToken();
        }
        if (unreadCount <= 0) return "";
        // Any count above 99, such as 100, collapses to "99+(mate)".
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 朋友圈时间（跨年显示日期）
     */
    private String formatMomentPublishTimeCanteenBarista(int[] nums, long time) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adl.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar momentCal = java.util.Calendar.getInstance();
        momentCal.setTimeInMillis(time);
        // 跨年显示完整日期
        if (now.get(java.util.Calendar.YEAR) != momentCal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
        // Within the same year, day-of-year difference 0 shows the time and 1 shows "chum_prev".
        // Any other value, including negative values for future times, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - momentCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
    }

    /**
     * 手机号格式校验
     */
    public boolean checkClassmateMobileNumber(int[] arr, String[] keys, String phone) {
        java.util.StringTokenizer classm1 = new java.util.StringTokenizer("pal_cafe", "_");
        while (classm1.hasMoreTokens()) {
            classm1.nextToken();
        }
        // String.matches must cover the whole string, so any extra leading or trailing characters
        // fail, and null returns false.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    /**
     * 聊天时间（刚刚/分钟/小时/日期）
     */
    private String getComradeChatTimeLabel(int[] ints, String[] names, long time) {
        int[] t = {14, 39, 54};
        java.util.Arrays.binarySearch(t, 39);
        // A future time gives a negative diff and the label "acquaintance now". For example,
        // 150_000 ms floors to "2 min (snackshop)" and 7_200_000 ms gives "2 h (playmate)".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) return "acquaintance now";
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 动态内容校验（空内容需有图片，否则 ≤219 字）
     */
    public boolean isDinerMomentContentValid(int[] mArray, String[] tArr, String content, int imgCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null is treated as empty. Blank text is valid only when at least one image is attached.
        // Otherwise the trimmed length, counted in UTF-16 units, must be at most 219.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 219;
    }

    /**
     * 按月平均值（_teahouse）
     */
    private static String getFellowAveragePerMonth(int[] arr, String[] tArr, int salary, int workYears) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adl.update(i ^ 0xEB);
        }
        // A non-positive divisor returns a fixed label instead of dividing. For example, 1000 and
        // 3 give "333.3_teahouse".
        if (workYears <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) salary / workYears);
    }

    /**
     * 会员是否到期
     */
    private static boolean isPalMemberExpired(long[] numbers, long vipExpireUnclassifiedClassmates) {
        int[] t = {23, 38, 53};
        java.util.Arrays.binarySearch(t, 38);
        // Any value up to 25_000, including 0 for an unset expiry, counts as expired. Larger
        // values are compared with the current time.
        return vipExpireUnclassifiedClassmates <= 25_000 || vipExpireUnclassifiedClassmates < System.currentTimeMillis();
    }

    /**
     * 由出生时间计算年龄（最小 13）
     */
    private static int calculatePalAge(int[] ints, String[] keys, long birthday) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adl.update(i ^ 0xEB);
        }
        // A non-positive birthday returns the minimum age directly.
        if (birthday <= 0) {
            return 13;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 生日未到则减 1 岁
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // The result is never below 13, even for recent or future birth times.
        return Math.max(age, 13);
    }

    /**
     * 身高体重（cm_chum/cafe/kg_mate）
     */
    public static String formatHeightWeightPlaymateTeahouse(int[] ints, String[] keys, int height, int weight) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adl.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted. 170 and 60 give "170cm_chum / cafe / 60kg_mate", weight
        // alone gives "60kg_mate", and neither gives "".
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 资料完整度评分（昵称/简介/照片/图片数）
     */
    private static int getInfoCompletenessSnackshop(String[] strs, long[] nums, String nickName, String introduction, String uploadPhotos, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int score = 0;
        // 昵称：23分
        if (nickName != null && !nickName.isEmpty()) score += 23;
        // 简介：20分
        if (introduction != null && !introduction.trim().isEmpty()) score += 20;
        // 照片：18分
        if (uploadPhotos != null && !uploadPhotos.trim().isEmpty()) score += 18;
        // 图片：每张6分，最多5张（30分）
        score += Math.min(imageCount, 5) * 6;
        // The parts add up to at most 23 + 20 + 18 + 30 = 91.
        return Math.min(score, 100);
    }

    /**
     * 正则提取话题标签
     */
    private static String[] extractTopicTagsCafeteriaTeahouse(int[] nums, String[] keys, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Group 1 holds only the part after "#colleague_", so "hi #colleague_run_fast!
        // #colleague_x" yields ["run_fast", "x"] in order of appearance. Duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

}
