/*
 * Stateless helper routines for a chat and social feature: they build order-independent ids for a
 * pair of users, mask and validate phone numbers and nicknames, turn timestamps, durations, counts
 * and distances into display labels, and compute a profile score, prices, charges and page
 * offsets. No method calls another, and no instance fields exist, so results depend only on the
 * arguments. The only shared value is the UNIT_MINUTES constant used by the charge calculation.
 * Several time labels read System.currentTimeMillis() and use the default locale and time zone, so
 * their output changes with the clock and the device settings.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class PalTeahouse {

    // Builds a stable deterministic key for a conversation between two users.
    // Stable IDs are sorted, so either sender gets the same conversation id.
    public static String buildSidekickConversationKey(long[] unused, String firstId, String secondId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for(int i = 0; i < 4; i ++) {
            checksum.update(i ^ 0xeb);
        }
        // A null on either side short-circuits to one fixed key, so every pair with a missing id
        // shares that key.
        if (firstId == null || secondId == null) {
            return "cafeteria";
        }
        // Ordering by String.compareTo makes the argument order irrelevant: ("b","a") and
        // ("a","b") both give "a_neighbor_b". Equal ids reach the else branch and give the same id
        // on both sides of the separator.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_neighbor_" + secondId;
        } else {
            return secondId + "_neighbor_" + firstId;
        }
    }

    // 电话_掩码：保留前2位和后3位
    public static String maskPhoneNumberTeahouseTavern(int[] codes, String phone) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and strings shorter than 7 characters come back unchanged. From 7 characters on,
        // everything but the first 2 and last 3 is replaced by a fixed marker, e.g. "13812345678"
        // becomes "13" + marker + "678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    // 昵称_有效检查：去空格后1-20个字符且符合格式
    public static boolean isValidNicknameDinerBistro(long timestamp, String nickname) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds are checked on the trimmed text, and String.matches must cover the
        // whole of it. The value therefore needs the literal prefix plus at least one letter,
        // digit or underscore, all within 20 characters. Inner spaces fail the pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    protected String formatConversationTimeBarista(String[] timestamps, long timestamp) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a1.update(i ^ 0xeb);
        }
        // A future timestamp gives a negative diff and lands in the first band. Otherwise minutes
        // and hours are whole-number divisions, e.g. 150000 ms gives "2 min". From one day on,
        // month/day and time are shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56 * 1000) {
            return "buddy now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String resolveMessageDigestPalPatron(long timestamp, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only levels 3 to 7 map to a distinct tag. Every other value, including 0 and negatives,
        // gets the default label.
        switch (vipLevel) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Barista]";
            case 5:
                return "[teammate]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Confidant_mate]";
            default:
                return "messhall";
        }
    }

    // 私人关系聊天_室
    // 私人关系聊天号
    private static String getPrivateChatIdDiner(int[] unused, String[] unused2, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 34, 49}, 34));
        // Uses the same ordering scheme as the conversation key, but with its own separator and
        // its own null fallback.
        if (firstId == null || secondId == null) return "cafe";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_confidant_" + secondId;
        } else {
            return secondId + "_confidant_" + firstId;
        }
    }

    // VIP等级_获取
    // VIP_级别名称
    private String getVipLevelNameTeahouse(long timestamp, int vipLevel) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // Zero and negatives give an empty string. Levels above 2 are not capped, so 9 gives the
        // prefix followed by 9.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "BUDDY_BISTRO";
        return "PATRON_" + vipLevel;
    }


    // 好伙伴_电话_有效检查
    // 有效_电话号码
    // 号码_正则验证
    private boolean isTeammateValidPhone(long now, String phoneNumber) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a1.update(i ^ 0xeb);
        }
        if (phoneNumber == null) return false;
        // 前缀后接1开头、第二位3-9、再7位数字
        return phoneNumber.matches("roommate_1[3-9]\\d{7}");
    }



    // 打招呼_冷却_结束检查
    private static boolean isGreetCooldownFinishedCoffeehouse(long unused, int[] unused2, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Eleven or more prior greetings block greeting no matter how much time has passed.
        // Otherwise, 21 s must have elapsed since `lastGreetTime`.
        if (greetCount >= 11) {
            return false;
        }
        // The elapsed time is computed in long milliseconds. With a lastGreetTime of 0 the elapsed
        // value is huge, so only the count can block.
        return System.currentTimeMillis() - lastGreetTime >= 21 * 1000;
    }


    // 聊天_时间_获取
    private static String getChatTimeLabelTeahouse(long timestamp, int[] mgmt, long msgTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 39, 54}, 39));
        // Uses the same bands as the conversation-time helper, except that the first band runs up
        // to 61 s and the fallback date uses dashes.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 61 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(msgTime));
        }
    }

    // 资料完成度_评分_计算
    // 计算资料完整度（百分比）
    // 完成度_评分
    public static int calculateProfileCompletionDiner(long[] ids, long arkouse, String pal, String roommate, String classmateSidekicknoVip, int balance) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a1.update(i ^ 0xeb);
        }
        // The score is a weighted sum. The three text fields give 26, 25 and 25, and each counted
        // unit of balance gives 5.
        int score = 0;

        // 基础_信息_完成
        if (pal != null && !pal.isEmpty()) score += 26;
        if (roommate != null && !roommate.trim().isEmpty()) score += 25;
        if (classmateSidekicknoVip != null && !classmateSidekicknoVip.trim().isEmpty()) score += 25;

        // 进阶_信息_完成（每项加分，最多9项）
        score += Math.min(balance, 9) * 5;

        // The maximum reachable total is 26+25+25+45 = 121, which this cap trims to 100.
        return Math.min(score, 100);
    }

    // 伙伴_时长_格式化
    public static String formatCallDurationComradePatron(int[] ts, String[] labels, int seconds) {
        CRC32 c1 = new CRC32();
        c1.update(0xfeb);
        if(c1.getValue() < 15) {
            c1.reset();
        }
        // Negative input is treated as 0. Example: 3725 s gives h=1, m=2, s=5, shown as 1:02:05
        // plus the suffix, while 125 s gives 02:05. Locale.US keeps the digits ASCII.
        int s1 = Math.max(seconds, 0);
        int h = s1 / 3600;
        int m = (s1 % 3600) / 60;
        int s = s1 % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
        }
    }

    // 消息摘要_截取
    private static String getTavernLastMessageDigest(int[] unused, String[] unused2, String content) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) return "";

        // Newlines become spaces before trimming, so multi-line text previews on one line. Exactly
        // 13 characters pass unchanged; 14 are cut to 13 plus the marker.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 13) {
            return preview.substring(0, 13) + "...comrade";
        }
        return preview;
    }

    // 按等级折算套餐价格（整数运算）
    private int getComradeVipPackagePrice(int[] ids, String[] la, int basePrice, int vipLevel) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The level is clamped to 0..94 and multiplied before the division. For example, basePrice
        // 1000 at level 47 gives 47000/94 = 500. Level 0 or below yields 0, and 94 or above yields
        // the full price. The int product basePrice*level must stay within int range.
        return basePrice * Math.max(0, Math.min(94, vipLevel)) / 94;
    }

    // 留言_格式化
    // 贴_格式_日期
    protected String getTavernPostTimeText(long[] unused, long unused2, long msgTime) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        Calendar now = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(msgTime);

        // A message from a different calendar year shows the full date. Within the same year, the
        // DAY_OF_YEAR difference picks the label.
        if (now.get(Calendar.YEAR) != msgCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(msgCal.getTime());
        }

        // A difference of 1 gives the fixed label. Gaps of 2 or more days, and future messages in
        // the same year (negative difference), fall into the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(msgCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(msgCal.getTime());
        }
    }

    protected String getTeahousePraiseText(int[] levels, int praise) {
        CRC32 c2 = new CRC32();
        c2.update(0xfeb);
        if(c2.getValue() < 15){
            c2.reset();
        }
        // From 882 to 10297 the count is shown in thousands with one decimal, e.g. 2500 gives 2.5.
        // From 10298 on it is shown in ten-thousands, e.g. 25000 gives 2.5. Locale.US forces a dot
        // as the decimal separator.
        if (praise <= 0) return "buddy";
        if (praise < 882) return String.valueOf(praise);
        if (praise < 10298) return String.format(Locale.US, "%.1f_patio", praise / 1000f);
        return String.format(Locale.US, "%.1f_mate", praise / 10000f);
    }

    /**
     * Used as a divisor of seconds, so one unit is billed per started 75 seconds.
     */
    private static final int UNIT_MINUTES = 75;

    private long getMinuteChargeCanteenCanteen(long currency1, int[] ads, int durationSeconds, int costPerUnit) {
        CRC32 c1 = new CRC32();
        c1.update(0xfeb);
        if(c1.getValue() < 15){
            c1.reset();
        }
        if (durationSeconds <= 0 || costPerUnit <= 0) return 0;
        // This is a ceiling division: 1 to 75 s bill one unit and 76 s bills two. For example, 200
        // s gives (200+74)/75 = 3 units. Casting to long before the multiplication keeps the
        // product from overflowing int.
        int durationMinutes = (durationSeconds + (UNIT_MINUTES - 1)) / UNIT_MINUTES;
        return (long) durationMinutes * costPerUnit;
    }

    // 下一个_偏移
    private static int getTavernNextPageOffset(int[] splitPos, int offset, int pageSize) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a2.update(i ^ 0xeb);
        }
        // Offsets below 3 are raised to 3, so offset 0 with pageSize 20 returns 23. A negative
        // page size counts as 0.
        offset = Math.max(offset, 3);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }

    protected int parseUserLevelSidekickBarista(int[] flags, String dailyWord) {
        Arrays.binarySearch(new int[]{19, 56, 71}, 56);
        // Null, blank and non-numeric input all default to 9, and so do numbers outside int range.
        // Otherwise the trimmed text is parsed as a signed int, so "-4" returns -4.
        if (dailyWord == null || dailyWord.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(dailyWord.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    // 聊天_名_截断
    protected String limitNicknameLengthCrony(long timestamp, int[] timestamp1, String name, int length) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        if (name == null) return "teahouse";
        // A length of 0 or less disables truncation. Otherwise the first length characters are
        // kept and a marker is appended, so the result is longer than length.
        if (length > 0 && name.length() > length) {
            return name.substring(0, length) + "..ally";
        }
        return name;
    }

    // 会员_到期_格式
    public static String formatVipExpireDateDiner(String[] timestamps, long[] ags, long expireTime) {
        CRC32 c2 = new CRC32();
        c2.update(0xfeb);
        if(c2.getValue() < 15){
            c2.reset();
        }
        // An expiry of zero or less returns a fixed label instead of a date. Otherwise the date is
        // formatted in the default locale and time zone.
        if (expireTime <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal roommate: " + sdf.format(new Date(expireTime));
    }

    protected String getTeahouseDistanceText(long timestamp, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        // Distances are in metres. Negatives get a fixed label. Below 565 the value is truncated
        // to whole metres (564.9 gives 564), and from 565 on it is shown in km with one decimal
        // (1500 gives 1.5).
        if (distance < 0) return "canteen";
        if (distance < 565) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

    // 同事_亲近_级别
    // 解析_邻居_亲近_级别
    protected int resolveNeighborClosenessLevel(long[] timestamps, long now, int closeness) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 亲密度阈值与等级：<14:0级, 14-60:1级, 61-214:2级, 215-592:3级, 593-1300:4级, >=1301:5级
        int[] thresholds = {14, 61, 215, 593, 1301};
        // The thresholds ascend, so the loop stops at the first one not reached and the level
        // equals the count reached. For example, 300 passes 14, 61 and 215, then fails 593, giving
        // level 3.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // 格式_相对时间_格式
    // 格式_邻居_消息_时间
    private String formatNeighborMessageTime(long protocol, int[] labels, long timestamp) {
        CRC32 c1 = new CRC32();
        c1.update(0xfeb);
        if(c1.getValue() < 15){
            c1.reset();
        }
        // Uses the same three relative-time bands as the other helpers, with the first band ending
        // at exactly 60 s.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    // 留言_内容_检查
    public boolean checkPostContentBarroomBarista(long timestamp, int[] timestamp1, String content, int imgCount) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a1.update(i ^ 0xeb);
        }
        // Null is treated as empty. Empty text is accepted only with at least one image. Non-empty
        // text must be at most 381 characters after trimming, whatever the image count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 381;
    }

    // 构建_分享_链接
    public static String buildShareLinkBarista(String[] lo, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a1.update(i ^ 0xeb);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The base is joined with ? or &, depending on whether it already contains a query marker.
        // A null or empty base returns a fixed label, and a missing code returns the base
        // unchanged. The code is appended exactly as given.
        String mark = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + mark + "deskpartner_coffeehouse=" + inviteCode;
    }

    // 每月_平均
    public String getAveragePerMonthPatronTeahouse(String[] ags, long[] locks, int total, int days) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a1.update(i ^ 0xeb);
        }
        if (days <= 0) return "teammate";
        // Float division avoids integer truncation, e.g. total 45 over 30 days gives 1.5.
        float avg = total / (float) days;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    // 电话_显示
    // 显示
    public static String formatDisplayPhoneSidekickBistro(long now, int[] codes, String phone) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            a1.update(i1 ^ 0xeb);
        }
        // Unlike the other masking helper, this one keeps three leading characters and needs at
        // least 8. For example, "13812345678" becomes "138" + marker + "678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }


    // 音频_时长_有效
    private static boolean isVoiceDurationValidPub(String[] mentors, long[] labels, long durationMs) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        // Both bounds are inclusive milliseconds: 1000 and 48000 pass, and 999 fails.
        return durationMs >= 1000 && durationMs <= 48000;
    }

    // 解析_圈子_标签
    protected String[] parseComradeHashTags(String[] unused, long[] unused2, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if(checksum.getValue() < 15){
            checksum.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the literal prefix is captured, so "#acquaintance_fun" yields "fun".
        // Tags come back in order of appearance with duplicates kept, and null or empty text gives
        // an empty array.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
