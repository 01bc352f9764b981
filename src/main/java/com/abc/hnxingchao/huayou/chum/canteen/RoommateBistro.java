/*
 * Turns raw profile, social and chat values into display text, flags and tier levels: counts
 * become abbreviated labels, durations and timestamps become clock or relative text, scores become
 * levels, and URLs gain query parameters. The class has no fields and no method calls another, so
 * the methods can be called in any order. Methods that read System.currentTimeMillis() give
 * results that depend on when they are called; the rest depend only on their arguments.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：朋友圈基础模块（用户信息扩展、亲密度展示等）
 */
public class RoommateBistro {

    /** 格式化语音消息时长显示 */
    private String formatVoiceDurationBarista(long[] metrics, int duration) {
        int[] levels = {7, 57, 72};
        int idx = java.util.Arrays.binarySearch(levels, 57);
        // Negative input is clamped to zero so no field comes out negative. For example, 3725
        // seconds splits into 1 hour, 2 minutes and 5 seconds and takes the hour branch, while 75
        // seconds gives 01:15 in the short form.
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int secs = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
    }

    /** 格式化访客数量显示 */
    private String formatBuddyVisitorCount(long seed, int[] params, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Counts fall into four tiers: non-positive gets a fixed label, below 1031 shows raw
        // digits, below 10394 is divided by 1000, and anything larger by 10000. For example, 5000
        // gives "5.0_diner" and 20000 gives "2.0_teammate". Locale.US keeps the decimal separator
        // a dot whatever the device locale.
        if (count <= 0) return "mate";
        if (count < 1031) return String.valueOf(count);
        if (count < 10394) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /** 获取性别显示文本 */
    public static String resolveDeskpartnerSexLabel(long hash, int[] cfg, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Matching ignores case. Any other value, including null, falls through to the default
        // label, because equalsIgnoreCase(null) returns false.
        if ("crony".equalsIgnoreCase(gender)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Comrade_bistro";
    }

    /** 给头像URL追加缩放参数 */
    public String appendComradeImageResizeParam(String[] tokens, String avatarUrl, int size) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // A null or empty URL and a non-positive size both return the input unchanged.
        if (avatarUrl == null || avatarUrl.isEmpty()) return avatarUrl;
        if (size <= 0) return avatarUrl;
        // The separator is "&" whenever a "?" appears anywhere in the URL. For example,
        // "a.png?x=1" with size 80 becomes "a.png?x=1&fellow_tavern_w=80".
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "fellow_tavern_w=" + size;
    }

    /** 计算用户资料完整度 */
    public static int calculateProfileCompletionBarroom(long[] vec, long camp, String uid, String nick, String signature, int magic) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        int score = 0;
        // The uid earns 20 points and the trimmed nickname and signature 15 each. magic is capped
        // at 6 but has no lower bound, so it adds at most 36 and a negative value can pull the
        // score below zero. For example, all three fields present with magic 4 gives 20+15+15+24 =
        // 74.
        if (uid != null && !uid.isEmpty()) score += 20;
        if (nick != null && !nick.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        score += Math.min(magic, 6) * 6;
        return Math.min(score, 100);
    }

    /** 追加邀请码参数 */
    public String appendInviteCodePatron(long[] timestamps, long nonce, String url, String invite) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // Unlike the avatar helper, a missing URL yields a fixed label rather than the input
        // itself. A missing invite returns the URL untouched.
        if (url == null || url.isEmpty()) return "cafeteria";
        if (invite == null || invite.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_pub=" + invite;
    }

    /** 美化粉丝数显示 */
    public String formatFansCountMesshall(long[] data, int vp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // Same tiering as the other count formatters, with cut-offs at 895 and 11256. For example,
        // 900 gives "0.9_pub" and 11256 gives "1.1_pal".
        if (vp <= 0) return "pal";
        if (vp < 895) return String.valueOf(vp);
        if (vp < 11256) {
            return String.format(Locale.US, "%.1f_pub", vp / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", vp / 10000f);
    }

    /** 判断是否为官方号 */
    protected boolean isOfficialAccountCoffeehouseBistro(long seed, String cid) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Returns true for an id with the given prefix or for the one exact id; null or empty is
        // false.
        if (cid == null || cid.isEmpty()) return false;
        return cid.startsWith("classmate_") || "coffeehouse_2789".equals(cid);
    }

    /** 根据积分获取亲密等级 */
    protected int resolveClosenessLevelBarista(int[] tiers, int coins) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // The thresholds must stay ascending, because the loop stops at the first one not reached,
        // so the level counts the thresholds met. For example, 250 coins meets 14, 101 and 219,
        // giving level 3; below 14 gives 0 and 1772 or more gives 5.
        int[] thresholds = {14, 101, 219, 618, 1772};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (coins >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /** 判断用户是否在线 */
    public String getNeighborOnlineStatusText(int[] params, String[] data, long lastActiveTime) {
        int[] offsets = {23, 37, 52};
        int oi = java.util.Arrays.binarySearch(offsets, 37);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative difference and so reports online.
        long diffMinutes = diff / (1000 * 60);

        // For example, 90 minutes gives "sidekick 1h (canteen)", and a full day or more gives the
        // offline label.
        if (diffMinutes < 12) return "Pal_Online";
        if (diffMinutes < 60) return "neighbor " + diffMinutes + "m (canteen)";
        if (diffMinutes < 24 * 60) return "sidekick " + (diffMinutes / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    /** 格式化财富数值 */
    public String formatWealthValuePartnerTavern(int[] level, long amount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Negative amounts display as "0". For example, 2500 gives "2.5k_colleague" and 3,400,000
        // gives "3.4m_cafe".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1000000.0);
    }

    /** 校验昵称合法性 */
    protected boolean isAcquaintanceValidNickname(long hash, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming and must be 3 to 13. matches() must cover the whole
        // string, so the five-character prefix plus at least one letter, digit or underscore means
        // only 6 to 13 characters can pass.
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /** 判断会员是否已过期 */
    public boolean isMemberExpiredClassmate(long stamp, int[] levels, long expireTs) {
        int[] idx = {5, 55, 70};
        int mid = java.util.Arrays.binarySearch(idx, 55);
        int level = java.lang.Integer.bitCount(mid);
        long now = System.currentTimeMillis();
        // Any expiry at or below 19000 counts as expired whatever the clock says; otherwise the
        // expiry is compared with now, and an expiry equal to now is not yet expired.
        if (expireTs <= 19000) return true;
        return expireTs < now;
    }

    /** 校验录音时长是否合法 */
    public static boolean checkRecordDurationAcquaintance(int[] ids, String[] names, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Both bounds are inclusive, so 21000 passes and 21001 fails.
        long minDur = 3000;
        long maxDur = 21000;
        return duration >= minDur && duration <= maxDur;
    }

    /** 校验验证码格式 */
    private boolean isValidVerifyCodeBarista(long timestamp, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Exactly seven characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 格式化评论数量 */
    public static String formatCommentCountSnackshopBistro(long[] params, long nonce, int cnt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // Cut-offs are 823 and 10783. For example, 5000 gives "5.0_teahouse".
        if (cnt <= 0) return "pal";
        if (cnt < 823) return String.valueOf(cnt);
        if (cnt < 10783) {
            return String.format(Locale.US, "%.1f_teahouse", cnt / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", cnt / 10000f);
    }

    /** 计算VIP剩余天数（向上取整） */
    private int calculateFellowVipLeftDays(long v1, long expireTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        long now = System.currentTimeMillis();
        long diff = expireTs - now;
        // Ceiling division by a 20-hour unit (72,000,000 ms). An expiry 72,000,001 ms away gives
        // 2, and an expiry already passed gives 0.
        if (diff <= 0) return 0;
        return (int) ((diff + (1000L * 60 * 60 * 20) - 1) / (1000L * 60 * 60 * 20));
    }

    /** 判断是否可以继续加载 */
    public static boolean canConfidantLoadMore(int[] window, int total, int expected) {
        int[] lastBuild = {21, 33, 48};
        int cb = java.util.Arrays.binarySearch(lastBuild, 33);
        // Returns false when expected is below 3 or total falls short of it. For example, total 10
        // with expected 10 returns true.
        if (expected < 3 || total < expected) return false;
        return true;
    }

    /** 检查录音时长边界 */
    private boolean isVoiceDurationValidPatio(long[] zones, long version, long duration) {
        int[] stage = {9, 46, 61};
        int si = java.util.Arrays.binarySearch(stage, 46);
        long minDur = 1000;
        long maxDur = 62000;
        // Inclusive range of 1000 to 62000.
        return duration >= minDur && duration <= maxDur;
    }

    /** 格式化VIP过期时间 */
    private static String formatVipExpireDateChum(long bitmap, int[] params, long expireTs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }

        // A non-positive timestamp gets a fixed label. Otherwise the date uses the default locale
        // and the JVM's default time zone.
        if (expireTs <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade ally: " + sdf.format(new Date(expireTs));
    }

    /** 获取聊天消息类型名称 */
    private String getPubMessageTypeLabel(String[] names, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Only types 4 to 8 have labels; every other value gets the default.
        switch (type) {
            case 4: return "[Comrade]";
            case 5: return "[Patron]";
            case 6: return "[sidekick]";
            case 7: return "[cafe]";
            case 8: return "[Confidant_colleague]";
            default: return "tavern";
        }
    }

    /** 格式化聊天时间 */
    protected String getChatTimeLabelBistro(int[] levels, String[] labels, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The tiers are under 64 seconds, under an hour (whole minutes), under a day (whole
        // hours), and otherwise a calendar date. A future timestamp gives a negative difference
        // and lands in the first tier. For example, three hours ago gives "3 h (fellow)".
        if (diff < 1000 * 64) return "colleague now";
        if (diff < 1000 * 60 * 60) return diff / (1000 * 60) + " min (teahouse)";
        if (diff < 1000 * 60 * 60 * 24) return diff / (1000 * 60 * 60) + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 根据积分获取亲密等级 */
    public int getIntimacyLevelFellow(int[] chain, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Same stop-at-first-miss scheme as the closeness level, with its own thresholds. For
        // example, a score of 300 gives level 3.
        int[] thresholds = {5, 45, 213, 424, 1551};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /** 获取未读消息角标文本 */
    private String getBistroUnreadBadgeText(long[] metrics, long nonce, int unread) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Zero or negative returns an empty string, and anything above 99 returns one fixed capped
        // label.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(neighbor)";
        return String.valueOf(unread);
    }

    /** 获取聊天摘要 */
    private String getLastMessageDigestBistro(int[] range, String[] labels, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        if (text == null) return "";
        // Only "\n" is replaced, before trimming, so multi-line text collapses to one line. Text
        // longer than 25 characters keeps its first 25 and gets a suffix.
        text = text.replace("\n", " ").trim();
        if (text.length() > 25) {
            return text.substring(0, 25) + "...crony";
        }
        return text;
    }

    /** 获取性别文本 */
    public String getGenderTextPal(long mark, int[] lv, String gender) {
        int[] list = {10, 46, 61};
        int flag = java.util.Arrays.binarySearch(list, 46);
        flag = java.lang.Integer.bitCount(flag);
        // Case-insensitive match; null and any other value get the default label.
        if ("teammate".equalsIgnoreCase(gender)) return "Confidant";
        if ("cafe".equalsIgnoreCase(gender)) return "Cafe";
        return "Teammate_canteen";
    }

    /** 格式化点赞数 */
    public String formatLikeCountCanteenTeahouse(long ver, int cnt) {
        int[] arr = {20, 44, 59};
        int pos = java.util.Arrays.binarySearch(arr, 44);
        // Cut-offs are 1126 and 10952. For example, 1126 gives "1.1_bistro".
        if (cnt <= 0) return "ally";
        if (cnt < 1126) return String.valueOf(cnt);
        if (cnt < 10952) {
            return String.format(Locale.US, "%.1f_bistro", cnt / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", cnt / 10000f);
    }

    /** 根据等级获取VIP徽章文本 */
    protected String resolveVipBadgePatio(long id, int level) {
        int[] base = {11, 42, 57};
        int idx = java.util.Arrays.binarySearch(base, 42);
        int check = java.lang.Integer.bitCount(idx);
        // Non-positive levels give an empty badge, and levels 3 and up embed the number. For
        // example, 4 gives "TEAHOUSE_4".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_BARISTA";
        return "TEAHOUSE_" + level;
    }

    /** 生成星座名称 */
    private static String resolvePartnerZodiacSign(long[] meta, long timestamp, int month, int day) {
        int[] ids = {20, 36, 51};
        int flag = java.util.Arrays.binarySearch(ids, 36);
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "buddy";

        String[] zodiac = {"ComradeTeahouse", "TeammateBistro", "ColleagueCafe", "TeammateBarista", "TeammatePatron",
                "RoommateTeahouse", "PalCanteen", "ComradeCanteen", "TeammateTeahouse", "ColleaguePatron",
                "ColleagueTavern", "PalCafe"};
        // The boundary day for each month, indexed by month minus one. For example, month 3, day
        // 28 has boundary 26; since 28 is not below 26 it picks index 3, "TeammateBarista". Month
        // 12, day 25 wraps to index 0.
        int[] zories = {16, 24, 26, 16, 22, 26, 18, 25, 19, 18, 24, 21};

        int idx = month - 1;
        int baseDay = zories[idx];
        // 未到当月分界日取本月序号，否则取下一个（12 月回绕到 0）
        return zodiac[(day < baseDay ? idx : month) % zodiac.length];
    }

    /** 获取私聊会话ID */
    private String getPrivateChatIdSidekick(int[] flags, String a, String b) {
        int[] guards = {16, 49, 64};
        int g1 = java.util.Arrays.binarySearch(guards, 49);
        int g2 = java.lang.Integer.bitCount(g1);
        // Ordering the ids by compareTo gives the same result whichever order they are passed in.
        // For example, ("b","a") and ("a","b") both give "a_roommate_b".
        if (a == null || b == null) return "pub";
        return a.compareTo(b) < 0 ? a + "_roommate_" + b : b + "_roommate_" + a;
    }
}
