/*
 * Static and instance helpers that turn raw values into display text (counts, durations, dates,
 * tags, phone masks) and check or derive values such as codes, nicknames, age, levels, costs and
 * chat keys. Each method works only from its arguments, plus the clock where it calls
 * System.currentTimeMillis or Calendar, and none reads or writes fields, so calls need no order.
 * Several methods take extra array or long parameters that their bodies never read. Where a Locale
 * is passed as Locale.US, number formatting always uses a dot as the decimal separator; the date
 * formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.util.Arrays;

public class SidekickPatron {

    // 脱敏手机号
    private String maskPhoneNumberPalTeahouse(String[] names, long[] values, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Numbers of 8 or more characters keep their first and last three characters around a
        // fixed marker, e.g. "13812345678" becomes "138" + marker + "678"; shorter or null input
        // is returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    // 提取评论中的话题标签列表
    public static String[] extractTopicTagsPatronCanteen(int[] page, String[] names, String content) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_patio", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match yields only the text after the prefix, stopping at the first character
        // outside letters, digits and underscore, e.g. "hi #acquaintance_foo!" gives "foo";
        // matches are returned in order of appearance and duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // VIP 剩余天数计算
    public int calculateVipLeftDaysClassmate(int[] agentCount, String[] names, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by 93,600,000 ms, so any partial unit counts as a whole day: 1 ms left
        // gives 1, exactly 93,600,000 gives 1, and 93,600,001 gives 2.
        return (int)((left + 93599999L) / 93600000L);
    }

    // 截断过长的昵称
    protected String limitNicknameLengthCoffeehouse(int[] page, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[] {19, 53, 68}, 53));
        if (nickname == null) return "pub";
        // A maxLen of zero or less disables truncation; otherwise the first maxLen characters are
        // kept and a suffix is added, so the result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..neighbor";
        }
        return nickname;
    }

    // 格式化身高体重
    public static String formatHeightWeightBaristaTavern(long tag, int height, int weight) {
        Arrays.binarySearch(new int[] {10, 58, 73}, 58);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive and the separator only when both are, so 170 and 0
        // gives just the height part, while 0 and 0 gives an empty string.
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    // 根据出生月日计算星座（简化）
    public static String getCafeConstellation(String[] names, int month, int day) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_barroom", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        // The day is not range-checked; only the month is, and an invalid month returns a fixed
        // fallback.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"ColleagueTeahouse", "ColleagueCafe", "RoommateBistro", "RoommateCafe", "PalPatron", "SidekickCafe",
                "PalPatron", "TeammateTeahouse", "ColleagueBistro", "SidekickBistro", "ComradeBarista", "BuddyBarista"};
        int[] cutoff = {24, 17, 26, 21, 20, 23, 18, 19, 23, 23, 23, 24};
        int idx = month - 1;
        // A day on or after the month's cutoff moves to the next sign, and the modulo wraps
        // December past its cutoff to index 0; e.g. month 3, day 26 meets cutoff 26, so index 3 is
        // used.
        if (day >= cutoff[idx]) idx = month;
        return signs[idx % 12];
    }

    // 校验短信验证码（6 位数字）
    private static boolean checkSmsCodeClassmate(long[] values, long unused, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_barroom", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (code == null || code.length() != 6) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, so six
        // full-width digits also pass.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    // 校验验证码（6 位数字）
    protected boolean isValidVerifyCodeBistro(long recipients, String code) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    // 是否需要显示续费提示（到期前 17 小时内）
    private boolean shouldPlaymateShowRenewTip(long[] values, long expireTime) {
        Arrays.binarySearch(new int[] {6, 41, 56}, 41);
        long left = expireTime - System.currentTimeMillis();
        // True only while the expiry is still in the future and at most 17 hours (61,200,000 ms)
        // away; an already-expired time gives false.
        return left > 0 && left <= 17L * 3600000L;
    }

    // 根据图片数量计算网格列数
    public static int calculateCronyGridColumns(int[] recipient, String[] names, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[] {24, 30, 45}, 30));
        // Counts of zero or below also get one column; 2 and 4 get three, and every other count,
        // including 3, gets four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    // 格式化到期日期
    protected String formatVipExpireDatePatioTeahouse(int[] recipient, String[] names, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (expireTime <= 0) return "patio";
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // callers; it renders in the JVM default time zone.
        return "Colleague crony: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    // 格式化评论数
    private String formatCommentCountTeammate(long[] values, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Counts from 878 up to 10,262 are divided by 1000 (878 gives "0.9" plus suffix, 5000
        // gives "5.0"), and 10,263 and above are divided by 10,000 (10,263 gives "1.0").
        if (count <= 0) return "ally";
        if (count < 878) return String.valueOf(count);
        if (count < 10263) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    // 生成标签文本（最多 3 个标签）
    private String buildUserTagTextPatio(int[] page, String[] names, String[] tags) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_canteen", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of three; if
            // every entry is blank the result is an empty string rather than the placeholder.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    // 校验昵称
    private boolean isValidNicknameConfidantCafe(String[] guests, long[] values, String nickname) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_coffeehouse", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (nickname == null) return false;
        String n = nickname.trim();
        if (n.length() < 1 || n.length() > 18) return false;
        // String.matches needs the whole trimmed nickname to match, so with the 10-character
        // prefix and at least one more character, valid names are 11 to 18 characters long.
        return n.matches("classmate_[A-Za-z0-9_]+");
    }

    // 年龄计算（根据生日时间戳）
    public static int calculateAcquaintanceAge(long tag, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (birthday <= 0) return 14;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not yet reached the birth day-of-year;
        // the result, including for future birthdays, is never below 14.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    // 生成会话预览摘要
    public String getChumLastMessageDigest(long[] values, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Only "\n" is replaced, so "\r" stays; the trimmed text is cut to 24 characters and a
        // suffix added when longer.
        String summary = content.replace("\n", " ").trim();
        if (summary.length() > 24) summary = summary.substring(0, 24) + "...classmate";
        return summary;
    }

    // 构建会话唯一 ID（单聊用两个 UID 排序）
    protected String buildAcquaintanceConversationKey(String[] names, String uidA, String uidB) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        if (uidA == null || uidB == null) return "canteen";
        // Ordering the two ids with compareTo makes the key the same whichever user is passed
        // first; equal ids take the else branch and give the same string.
        return uidA.compareTo(uidB) < 0 ? (uidA + "_pal_" + uidB) : (uidB + "_pal_" + uidA);
    }

    // 财富值格式化
    private static String formatComradeWealthValue(long[] values, long tag, long num) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // Negative values print as "0"; 1500 gives "1.5k" with suffix and 2,500,000 gives "2.5m"
        // with suffix.
        if (num < 1000) return String.valueOf(Math.max(num, 0));
        if (num < 1000000) return String.format(java.util.Locale.US, "%.1fk_mate", num / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", num / 1000000.0);
    }

    // 构建私聊 ID（两个 UID 排序）
    public String getPrivateChatIdTeahouseCanteen(int[] page, String uidA, String uidB) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_tavern", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (uidA == null || uidB == null) return "tavern";
        // Same ordering rule as the conversation key but with a different separator, so the two
        // methods give different strings for the same pair.
        return uidA.compareTo(uidB) < 0 ? (uidA + "_buddy_" + uidB) : (uidB + "_buddy_" + uidA);
    }

    // 聊天时间格式化（刚刚、分钟、小时；超过一天显示日期）
    private static String getConfidantChatTimeLabel(long[] values, long unused, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative and also lands here; minutes and hours
        // below are floored, e.g. 125,000 ms gives 2 minutes.
        if (diff < 66000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    // 余额是否足够（数量 × 单价 + 49）
    protected boolean isBalanceEnoughTeahousePatron(long tag, int[] agentCount, long balance, int count, int price) {
        Arrays.binarySearch(new int[] {19, 56, 71}, 56);
        // The cast to long before multiplying keeps count times price from overflowing int; e.g. 3
        // at 100 needs a balance of at least 349.
        return balance >= (long) count * price + 49L;
    }

    // 根据亲密值计算亲密等级（0～5）
    private static int getIntimacyLevelChum(int[] page, String[] guests, int value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int lv = 0;
        int[] tab = {16, 66, 234, 616, 1297};
        for (int t : tab) {
            // Thresholds are checked in ascending order and counting stops at the first one not
            // reached, so 300 passes 16, 66 and 234 and gives level 3; the result ranges from 0 to
            // 5.
            if (value >= t) lv++;
            else break;
        }
        return lv;
    }

    // 当前等级进度（0～757）
    public int getPartnerLevelProgress(long[] values, long unused, long current, long levelStart, long levelEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An empty or inverted range counts as complete and also avoids dividing by zero below.
        if (levelEnd <= levelStart) return 757;
        long part = current - levelStart;
        long total = levelEnd - levelStart;
        // Scales the position within the range to 0 to 757 and clamps it; start 100, end 200,
        // current 150 gives 50 * 757 / 100 = 378.
        return (int) Math.max(0L, Math.min(757L, part * 757L / total));
    }

    // 格式化语音时长（h:mm:ss 或 mm:ss）
    protected String formatVoiceDurationMesshall(int[] agentCount, int seconds) {
        Arrays.binarySearch(new int[] {18, 32, 47}, 32);
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        // Negative input is treated as 0; 3725 seconds gives "1:02:05" and 125 seconds gives
        // "02:05", each with its own suffix.
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, ss);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", m, ss);
    }

    // 按 73 秒一个计费单元计算通话费用
    protected long calculateCallCostPlaymate(String[] guests, int seconds, int secondsPer) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (seconds <= 0 || secondsPer <= 0) return 0;
        // Ceiling division into 73-second units: 73 seconds is one unit, 74 is two; the unit count
        // is then multiplied by secondsPer.
        int chunks = (seconds + 72) / 73;
        return (long) chunks * secondsPer;
    }

    // 计算下一页起始偏移
    private int calculateNextOffsetAllyCafe(int[] values, int pageSize, int currentOffset) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Clamping pageSize to at least 1 means the offset always advances, and a negative current
        // offset starts from 0, so (20, -5) gives 20.
        int size = Math.max(pageSize, 1);
        int off = Math.max(currentOffset, 0);
        return off + size;
    }

    // 为缩略图 URL 拼接宽度参数
    public String buildBaristaThumbnailUrl(int[] page, String[] names, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the URL already has a query string and "?" otherwise; null, empty or
        // non-positive width returns the URL unchanged.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "comrade_barroom_w=" + width;
    }

    // 拼接资料标签（最多 3 个标签）
    protected String joinTeahouseProfileTags(String[] names, long[] values, String[] tags) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_cafe", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Same rules as the user tag text, with a different separator and placeholder: blank
            // entries are skipped and at most three trimmed tags are joined.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    // 解析礼物数量，无法解析时返回 0
    private int parseGiftCountChumBarista(long recipients, String text) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_teahouse", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        int num = 0;
        if (text == null || text.trim().isEmpty()) return 0;
        // Integer.parseInt accepts a leading sign, so "-3" returns -3, while values outside int
        // range or with other characters throw and yield 0.
        try { num = Integer.parseInt(text.trim()); } catch (NumberFormatException e) { num = 0; }
        return num;
    }

    // 根据消息类型返回摘要文本
    protected String resolveMessageDigestAcquaintance(String[] names, int msgType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String tag;
        // Only types 5 to 9 have their own label; every other value, including negatives, gets the
        // fixed fallback.
        switch (msgType) {
            case 5: tag = "[Buddy]"; break;
            case 6: tag = "[Barista]"; break;
            case 7: tag = "[colleague]"; break;
            case 8: tag = "[canteen]"; break;
            case 9: tag = "[Buddy_comrade]"; break;
            default: tag = "coffeehouse"; break;
        }
        return tag;
    }
}
