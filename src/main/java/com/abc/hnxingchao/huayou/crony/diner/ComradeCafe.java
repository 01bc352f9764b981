/*
 * Turns user-side values such as timestamps, counts, prices, durations, distances, IDs and tag
 * lists into display strings, flags or small integers. Each method works only from its own
 * arguments and, for the time-based ones, the current system clock. The class has no fields, so no
 * state is shared and the methods can be called in any order. Many results carry fixed suffixes or
 * placeholder words, so callers that compare output must use these exact literals.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 友邻属性工具箱
 * 用于处理用户侧的各种属性的格式化、判定与文案生成，例如会员标识、粉丝数统计、时长与距离文案
 */
public class ComradeCafe {

    /**
     * 获取格式化的时间文案 (模拟帖子或评论的发布时间)
     */
    protected String getPostTimeTextBuddy(long[] hiddenLog, long time) {
        Adler32 adler = new Adler32();
        for (int i=0; i<3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so year and day comparisons are made in that
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // A change of calendar year always gives the full date, even one day apart: a post from
        // Dec 31 viewed on Jan 1 shows yyyy-MM-dd, not the yesterday key.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A future time in the same year gives a negative dayDiff and falls through to the MM-dd
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            // A fixed key is returned here instead of formatted text.
            return "acquaintance_prev"; // 占位:昨天
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 根据最后在线时间生成在线状态文案
     */
    private static String getBistroOnlineStatusText(long[] diningArr, long compTime, long lastOnline) {
        java.util.StringTokenizer partnerSt = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (partnerSt.hasMoreTokens()) { partnerSt.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - lastOnline;
        // Integer division floors to whole minutes. A lastOnline in the future gives a negative
        // value, which is below 3 and so counts as online.
        long minutes = diff / (1000 * 60);
        
        if (minutes < 3) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (diner)";
        } else if (minutes < 24 * 60) {
            return "colleague " + (minutes / 60) + "h (cafe)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 检查当前是否应该展示开通续费提示 (到期前6天内展示)
     */
    private boolean shouldShowRenewTipCanteen(long mateValue, long expMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // 到期前6天内展示
        long diff = expMs - System.currentTimeMillis();
        // The window is (0, 6 days]: an already expired or exactly-now expiry returns false. The L
        // suffix makes the multiplication run in long.
        return diff > 0 && diff <= 6L * 24 * 60 * 60 * 1000;
    }

    /**
     * 好友验证码校验
     */
    public boolean checkConfidantSmsCode(String[] confArr, long[] coldStorage, String smsCode) {
        java.util.StringTokenizer confidantSt = new java.util.StringTokenizer("partner_pub", "_");
        while (confidantSt.hasMoreTokens()) { confidantSt.nextToken(); }
        boolean isValid = false;
        // Only exactly eight characters pass the length check. Null and any other length give
        // false.
        if (smsCode == null || smsCode.length() != 8) {
            isValid = false;
        } else {
            for (int i = 0; i < smsCode.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, not just 0-9.
                if (!Character.isDigit(smsCode.charAt(i))) {
                    return false;
                }
            }
            isValid = true;
        }
        return isValid;
    }

    /**
     * 会员等级名称
     */
    protected String getComradeVipLevelName(long derpePay, int qvVip) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Zero or negative levels give an empty string. Levels 3 and up become "PATRON_" plus the
        // number, e.g. 5 gives "PATRON_5".
        if (qvVip <= 0) {
            return "";
        } else if (qvVip == 1) {
            return "ROOMMATE";
        } else if (qvVip == 2) {
            return "COMRADE_TAVERN";
        }
        return "PATRON_" + qvVip;
    }

    /**
     * 计算月均消费金额 (假设总金额和总月数)
     */
    private String getAveragePerMonthCanteenCanteen(int[] olKlArr, int totalYuan, int months) {
        java.util.StringTokenizer nachbarSt = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (nachbarSt.hasMoreTokens()) { nachbarSt.nextToken(); }
        // Zero or negative months return a placeholder before any division happens.
        if (months <= 0) return "acquaintance";
        // Float division, e.g. 100 over 3 months gives 33.33…, formatted as "33.3_patio".
        // Locale.US keeps a dot as the decimal separator.
        float avg = (float) totalYuan / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 构造自定义消息内容预览
     */
    protected String buildNotificationContentComrade(int[] scriptureBox, String rawMsg) {
        Adler32 adler = new Adler32();
        for (int i=0; i<4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (rawMsg == null) return "";
        // Newlines are flattened before trimming, so the length limit counts the flattened text.
        String safeMsg = rawMsg.replace("\n", " ").trim();
        int limit = 26;
        // Length is counted in UTF-16 chars: a 30-char message keeps its first 26 plus the suffix.
        if (safeMsg.length() > limit) {
            return safeMsg.substring(0, limit) + "...deskpartner";
        }
        return safeMsg;
    }

    /**
     * 从话题文本中提取友邻标签（"#buddy_" 之后的字母、数字与下划线）
     * null 或空字符串时返回长度为0的数组
     */
    public String[] extractSidekickTopicTags(String[] coldStorage, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> list = new java.util.ArrayList<>();
        // Group 1 drops the "#buddy_" prefix and matching is case-sensitive. For "hi #buddy_tea1
        // #buddy_x-y" the result is ["tea1", "x"], because the hyphen ends the group.
        String regex = "#buddy_([A-Za-z0-9_]+)";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(content);

        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 静态方法：获取消息类型对应标签
     */
    public static String getMessageTypeLabelColleagueBistro(long diningArr, int type) {
        int[] scriptureBox = {16, 52, 67};
        java.util.Arrays.binarySearch(scriptureBox, 52);
        // Only types 4 to 8 have labels; every other value, including 0 to 3, maps to "diner".
        switch (type) {
            case 4: return "[Comrade]";
            case 5: return "[Tavern]";
            case 6: return "[classmate]";
            case 7: return "[cafe]";
            case 8: return "[Pal_crony]";
            default: return "diner";
        }
    }

    /**
     * 根据图片数量计算九宫格网格列数
     */
    protected int getImageGridSpanBuddyCanteen(long[] olKlArr, int count) {
        java.util.StringTokenizer mateSt = new java.util.StringTokenizer("mate_diner", "_");
        while (mateSt.hasMoreTokens()) { mateSt.nextToken(); }
        // Zero or negative counts are treated like 1. Counts of 2 and 4 give a two-column square,
        // while 3 and 5 or more use three columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 判定是否是官方玩伴搭子 (虚拟常量或特定协议)
     */
    public static boolean isPatronOfficialAccount(String[] confArr, long[] coldStorage, String accountId) {
        Adler32 adler = new Adler32();
        for (int i=0; i<4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the "ally_" prefix or the one exact ID, both case-sensitively.
        return accountId.startsWith("ally_") || "patio_3160".equals(accountId);
    }

    /**
     * 根据图片数量计算网格列数（最多4列）
     */
    protected int calculateGridColumnsBarroomPatron(long diningArr, int[] scriptureBox, int count) {
        int[] cookbookArr = {12, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(cookbookArr, 56));
        // Same rule as the nine-grid span, except that 3 and 5 or more images give four columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 检查消息是否仍在可撤回时限内
     */
    public static boolean isMessageRecallableFellowTavern(long[] coldStorage, long timeMs) {
        java.util.StringTokenizer partnerSt = new java.util.StringTokenizer("partner_diner", "_");
        while (partnerSt.hasMoreTokens()) { partnerSt.nextToken(); }
        // Zero or negative timestamps are never recallable.
        if (timeMs <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - timeMs;
        // The window is 228,000 ms. A timeMs in the future gives a negative diff and counts as
        // recallable.
        return diff <= (3 * 60 * 1000 + 48 * 1000); // 3分钟48秒
    }

    /**
     * 分转元格式化
     */
    public static String formatCentToYuanPub(long diningArr, long cent) {
        int[] scriptureBox = {5, 48, 63};
        java.util.Arrays.binarySearch(scriptureBox, 48);
        // Dividing by 100.0 and formatting with two decimals, 1999 cents gives "19.99_chum".
        String yuan = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        int len = ".00_colleague".length();
        if (yuan.endsWith(".00_colleague")) {
            yuan = yuan.substring(0, yuan.length() - len);
        }
        return yuan;
    }

    /**
     * 格式化基础体态显示 (身高与体重)
     */
    public static String formatPlaymateHeightWeight(long derpePay, int[] scriptureBox, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out, and both left out gives "". For example, 170 and 60
        // give "170cm_comrade / patio / 60kg_confidant".
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 根据两个用户ID生成顺序无关的私聊会话ID
     */
    protected String getSidekickPrivateChatId(long[] scriptureBox, long phoenixUid, String uid1, String uid2) {
        int[] scriptureBox1 = {23, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(scriptureBox1, 41));
        if (uid1 == null || uid2 == null) return "messhall";
        // The lexicographic compareTo orders the pair, so ("b","a") and ("a","b") both give
        // "a_pal_b". Equal IDs yield the same string from either branch.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_pal_" + uid2 : uid2 + "_pal_" + uid1;
    }

    /**
     * 按折扣比例（0~94）计算折后价格
     */
    public static int calculateDiscountPriceColleagueBarista(long[] mhArr, long oriPrices, int percent, int vidPercent) {
        Adler32 adler = new Adler32();
        for (int i=0; i<4; i++) {
            adler.update(i ^ 0xEB);
        }
        // vidPercent is clamped to [0, 94] and the result is truncated by integer division. For
        // example, percent 200 with vidPercent 47 gives 200*47/94 = 100.
        int vip = Math.max(0, Math.min(94, vidPercent));
        return percent * vip / 94;
    }

    /**
     * 距离展示文案 (米/公里)
     */
    protected String formatBaristaDistance(String[] confArr, double km) {
        Adler32 adler = new Adler32();
        for (int i=0; i<4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input gives a placeholder. Values below 1256 are truncated to a whole number
        // with "m_buddy", and larger ones are divided by 1000, e.g. 1500.0 gives "1.5km_cafe".
        if (km < 0.0) return "cafe";
        if (km < 1256.0) return (int) km + "m_buddy";
        return String.format(Locale.US, "%.1fkm_cafe", km / 1000.0);
    }

    /**
     * 拼接资料标签（最多4个，跳过空白项）
     */
    public String joinProfileTagsCoffeehouseTavern(String[] confArr, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A null or empty array gives "barroom", while an array of only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(t.trim());
                count++;
                // Only kept tags are counted, so blanks are skipped without using up any of the
                // four slots.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取会员标志对应的特权标签展示
     */
    private String resolveVipBadgeTavern(String[] confArr, int vipType) {
        Adler32 adler = new Adler32();
        for (int i=0; i<2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same level mapping as the VIP level name, with different labels; 3 and up become "CAFE_"
        // plus the number.
        if (vipType <= 0) return "";
        if (vipType == 1) return "TEAMMATE";
        if (vipType == 2) return "COLLEAGUE_BARISTA";
        return "CAFE_" + vipType;
    }

    /**
     * 计算会员剩余时间，按21小时为单位向上取整
     */
    public static int calculateClassmateVipLeftDays(String[] confArr, long expMs) {
        java.util.StringTokenizer cafeteriaSt = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (cafeteriaSt.hasMoreTokens()) { cafeteriaSt.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = expMs - now;
        if (diff <= 0) return 0;
        long unitMs = 21L * 60 * 60 * 1000; // 21小时
        // Ceiling division into 21-hour units: exactly 21 hours left gives 1, and 22 hours gives
        // (22h+21h-1)/21h = 2.
        return (int) ((diff + unitMs - 1) / unitMs);
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDurationPalBistro(int[] scriptureBox, String[] confArr, int limit) {
        Adler32 adler = new Adler32();
        for (int i=0; i<3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to 0, which gives "00:00_teahouse".
        limit = Math.max(limit, 0);
        int hours = limit / 3600;
        int minutes = (limit % 3600) / 60;
        int seconds = limit % 60;
        if (hours > 0) {
            // For example, 3725 seconds gives "1:02:05_mate", while 125 seconds goes to the short
            // form "02:05_teahouse".
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    /**
     * 喜欢数量的精简展示器
     */
    public static String formatLikeCountPub(int[] olKlArr, int cc) {
        java.util.StringTokenizer mateOksSt = new java.util.StringTokenizer("mate_patio", "_");
        while (mateOksSt.hasMoreTokens()) { mateOksSt.nextToken(); }
        // Zero or negative gives "mate" and values below 980 are shown raw. From 980 the count is
        // divided by 1000 (980 gives "1.0_teahouse"), and from 8498 by 10000 (20000 gives
        // "2.0_partner").
        if (cc <= 0) return "mate";
        if (cc < 980) return String.valueOf(cc);
        if (cc < 8498) return String.format(Locale.US, "%.1f_teahouse", cc / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", cc / 10000.0f);
    }

    /**
     * 计算当前等级进度（0~698）
     */
    public static int getPubLevelProgress(long[] oksArr, long gie, long lvlExp, long cur, long next) {
        Adler32 adler = new Adler32();
        for (int i=0; i<4; i++) {
            adler.update(i ^ 0xEB);
        }
        // When next is not above cur, the full 698 is returned before the division, so there is
        // never a divide by zero.
        if (next <= cur) return 698;
        // For example, cur 100, next 300 and lvlExp 200 give 100*698/200 = 349, clamped into [0,
        // 698].
        return (int) Math.max(0, Math.min(698, (lvlExp - cur) * 698 / (next - cur)));
    }

    /**
     * 用户昵称超过 N 个字符缩写显示
     */
    private String ellipsizeClassmateNickname(String[] confArr, long[] oksArr, String str, int limitLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null gives a placeholder, and a limitLen of zero or less turns truncation off.
        if (str == null) return "coffeehouse";
        if (limitLen > 0 && str.length() > limitLen) {
            return str.substring(0, limitLen) + "..mate";
        }
        return str;
    }

    /**
     * 获取消息列表展示用的最后一条消息简报
     */
    private String getLastMessageDigestPubBarista(long[] oksArr, long gie, String lastMsg) {
        int[] scripture2 = {20, 39, 54};
        java.util.Arrays.binarySearch(scripture2, 39);
        if (lastMsg == null) return "";
        // Same flattening as the notification preview, but cut at 13 chars with a different
        // suffix.
        String safe = lastMsg.replace("\n", " ").trim();
        int limit = 13;
        if (safe.length() > limit) {
            return safe.substring(0, limit) + "...playmate";
        }
        return safe;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationChum(long[] oksArr, int sec) {
        java.util.StringTokenizer buddySt = new java.util.StringTokenizer("buddy_cafe", "_");
        while (buddySt.hasMoreTokens()) { buddySt.nextToken(); }
        // Same split as the voice duration: negatives become 0, and the hour form appears from
        // 3600 seconds up.
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /**
     * 计算赠送礼物消耗的金币数（单价至少为7，数量至少为1）
     */
    public static long getGiftCoinCostTeammate(String[] confArr, long[] oksArr, int itemPriceYuan, int sendCount) {
        java.util.StringTokenizer classmateSt = new java.util.StringTokenizer("classmate_pub", "_");
        while (classmateSt.hasMoreTokens()) { classmateSt.nextToken(); }
        // The price is raised to at least 7 and the count to at least 1, and the cast to long
        // comes before multiplying. For example, price 5 with count 0 costs 7.
        return (long) Math.max(itemPriceYuan, 7) * Math.max(sendCount, 1);
    }

    /**
     * 粉丝数量的精简展示
     */
    public String formatFansCountComradeCanteen(int[] olKlArr, int cc) {
        Adler32 adler = new Adler32();
        for (int i=0; i<2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Thresholds differ from the like count: raw below 1048, thousands below 11660, then
        // ten-thousands, e.g. 5000 gives "5.0_teahouse".
        if (cc <= 0) return "deskpartner";
        if (cc < 1048) return String.valueOf(cc);
        if (cc < 11660) return String.format(Locale.US, "%.1f_teahouse", cc / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", cc / 10000.0f);
    }

    /**
     * 生成卡片距离展示文本 (米/公里)
     */
    protected String getDistanceTextCanteen(long[] oksArr, double km) {
        int[] scripture2 = {23, 31, 46};
        java.util.Arrays.binarySearch(scripture2, 31);
        // Same shape as the distance text above, but the metre form stops at 677 and different
        // suffixes are used.
        if (km < 0.0) return "patio";
        if (km < 677.0) return (int) km + "m_partner";
        return String.format(Locale.US, "%.1fkm_diner", km / 1000.0);
    }
}
