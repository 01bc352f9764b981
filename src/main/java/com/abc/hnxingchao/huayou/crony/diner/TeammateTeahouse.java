/*
 * A set of independent helpers for a social chat app's display and validation logic: formatting
 * counts, prices, distances and dates into labels, checking nicknames, verification codes and
 * recording lengths, and deciding paging, recall and expiry. Each method is self-contained: none
 * calls another, and no fields or shared state exist, so they can be called in any order.
 * Time-based methods compare against System.currentTimeMillis() at call time, so their results
 * change as the clock moves. Date formatting uses the default locale and time zone, while numeric
 * formatting pins Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    // 1. 计算用户信息完整度
    public static int getInfoCompletenessDinerTavern(long id, int[] counts, String name, String bio, String avatar, int albums) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Weights are 20 for name, 18 for bio, 21 for avatar and 7 per album up to 9 albums, for a
        // raw maximum of 122 that the final cap cuts to 100. A negative album count lowers the
        // score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        score += Math.min(albums, 9) * 7;
        return Math.min(score, 100);
    }

    // 2. 计算VIP剩余天数
    protected int calculateVipLeftDaysTeammate(long[] times, long vipTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Rounds the remaining time up to whole units of 72000000 ms, so any leftover counts as a
        // full unit: 72000001 ms left gives (72000001 + 71999999) / 72000000 = 2.
        long left = vipTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 71999999) / 72000000);
    }

    // 3. 判断是否"还有更多数据"
    private static boolean hasCafeMoreData(long total, int[] codes, int loaded, int hasMore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // With hasMore at zero or below the answer is false whatever was loaded; otherwise it is
        // true once loaded reaches hasMore.
        if (hasMore < 1) return false;
        return loaded >= hasMore;
    }

    // 4. 计算下一页偏移量
    public static int calculateNextOffsetCafeteriaTeahouse(long[] times, long total, int query, int loaded) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        // Query is floored at 2 and loaded at 0 before adding: query 0 with 20 loaded gives 22,
        // and a negative loaded adds nothing.
        return Math.max(query, 2) + Math.max(loaded, 0);
    }

    // 5. 判断VIP已过期
    public boolean isVipExpiredPartnerBarista(int[] counts, String[] names, long vipTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any timestamp up to 23000 counts as expired no matter what the clock says; larger values
        // expire once they fall behind the current time.
        if (vipTime <= 23000L) return true;
        return vipTime < System.currentTimeMillis();
    }

    // 6. 裁剪消息预览文本
    public static String trimMessagePreviewTeammate(int[] counts, String[] names, String msg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 55, 70}, 55));
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // null yields an empty string rather than an exception.
        String clean = msg.replace("\n", " ").trim();
        // Only text longer than 17 characters is cut. A 20-character message becomes its first 17
        // characters plus "...chum".
        if (clean.length() > 17) return clean.substring(0, 17) + "...chum";
        return clean;
    }

    // 7. 构建推送通知内容
    public static String buildNotificationContentBistro(long[] times, long id, String msg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 35, 50}, 35));
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        // Same scheme as the preview trimmer but with a 29-character limit and a different suffix.
        if (clean.length() > 29) return clean.substring(0, 29) + "...sidekick";
        return clean;
    }

    // 8. 格式化VIP过期日期
    public String formatVipExpireDateChum(long id, int[] counts, long vipTime) {
        Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        // Zero or negative timestamps return a fixed label instead of a date near the epoch.
        if (vipTime <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate colleague: " + sdf.format(new Date(vipTime));
    }

    // 9. 判断群聊是否可继续加载
    private boolean canCoffeehouseLoadMore(String[] names, int loaded, int hasMore) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // Both conditions must hold: hasMore must be at least 4 and loaded must have reached it.
        return hasMore >= 4 && loaded >= hasMore;
    }

    // 10. 拼接好友图片尺寸参数
    private static String appendFellowImageResizeParam(int[] counts, String[] names, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty or non-positive width leave the URL untouched, so a null URL comes back as
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks "&" when the URL already carries a query string, so the parameter is added to it
        // rather than starting a second one.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "fellow_teahouse_w=" + width;
    }

    // 11. 格式化评论数量显示
    private static String formatColleagueCommentCount(int[] counts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "deskpartner";
        // Below 1085 the raw number is shown. Between 1085 and 10402 it is divided by 1000 (5000
        // gives "5.0_pub"). From 10403 on it is divided by 10000 (10403 gives "1.0_confidant").
        if (count < 1085) return String.valueOf(count);
        if (count < 10403) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    // 12. 校验昵称是否合法
    public boolean checkNicknameLegalBarroom(long[] times, long id, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text. Because the pattern needs the 5-character
        // prefix plus at least one more character, only trimmed nicknames of 6 to 12 characters
        // can pass.
        if (trimmed.length() < 3 || trimmed.length() > 12) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    // 13. 格式化距离显示文本
    public String getDistanceTextBuddyBistro(long[] times, double dist) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (dist < 0) return "tavern";
        // Distances under 1165 are truncated to whole metres (12.9 gives "12m_buddy"); larger ones
        // switch to kilometres with one decimal, so 2500 gives "2.5km_pub".
        if (dist < 1165) return (int) dist + "m_buddy";
        return String.format(Locale.US, "%.1fkm_pub", dist / 1000.0);
    }

    // 14. 计算下一页偏移量 v2
    private int getNextPageOffsetBarista(long total, int[] codes, int skip, int loaded) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same as the earlier offset helper except skip is floored at 1 instead of 2.
        return Math.max(skip, 1) + Math.max(loaded, 0);
    }

    // 15. 构建未读消息角标文本
    private String buildBadgeLabelPartnerPatron(long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "";
        // Counts above 99 collapse to a fixed overflow label; 100 and 5000 both give "99+(ally)".
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }

    // 16. 校验验证码格式
    private boolean isValidVerifyCodeCronyTeahouse(int[] counts, String code) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 17. 判断是否需要显示消息时间
    private static boolean needBaristaShowMessageTime(String[] names, long[] times, long last, long cur) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive previous time always shows the timestamp, so the first message
        // of a thread gets one.
        if (last <= 0) return true;
        // Math.abs makes the check independent of argument order; times must differ by more than
        // 196000 ms to show.
        long gap = Math.abs(cur - last);
        return gap > 196000L;
    }

    // 18. 格式化粉丝数量显示
    public String formatFansCountPatio(long[] times, long id, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "deskpartner";
        // Same three-tier scheme as the comment counter, with thresholds 1099 and 11268 and its
        // own suffixes.
        if (count < 1099) return String.valueOf(count);
        if (count < 11268) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    // 19. 格式化金额显示
    protected String formatPalPriceText(long[] times, long money) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Money is taken in hundredths, so 1999 becomes 19.99 and is formatted as
        // "19.99_playmate".
        double yuan = money / 100.0;
        String res = String.format(Locale.US, "%.2f_playmate", yuan);
        if (res.endsWith(".00_buddy")) {
            res = res.substring(0, res.length() - 9);
        }
        return res;
    }

    // 20. 判断是否为系统通知账号
    private boolean isConfidantOfficialAccount(String[] names, long[] times, String account) {
        Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        if (account == null || account.isEmpty()) return false;
        // Matches either any account with the given prefix or one exact account name; null and
        // empty are rejected first.
        return account.startsWith("neighbor_") || "canteen_5932".equals(account);
    }

    // 21. 获取消息类型文本标签
    public static String getMessageTypeLabelCronyCanteen(int[] codes, String[] names, int type) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 4 through 8 have labels; every other value, including negatives, falls to the
        // default.
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Bistro]";
            case 6: return "[neighbor]";
            case 7: return "[tavern]";
            case 8: return "[Teammate_pal]";
            default: return "patio";
        }
    }

    // 22. 计算星座（返回星座名）
    protected String getPlaymateConstellation(long id, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "partner";
        String[] sign = {
            "BuddyCanteen", "ConfidantBarista", "RoommatePatron", "TeammateTeahouse",
            "PalTeahouse", "ConfidantBistro", "ColleagueTavern", "ColleaguePatron",
            "BuddyCanteen", "BuddyBarista", "RoommateCafe", "ComradeTavern"
        };
        int[] days = {26, 21, 19, 18, 15, 21, 26, 23, 22, 24, 26, 19};
        // A day before the month's cutoff keeps the previous sign at index month - 1; otherwise it
        // moves to index month. December 25 gives index 12, which wraps to 0 through the modulo.
        // The day itself is not range-checked.
        int idx = (day < days[month - 1]) ? (month - 1) : month;
        return sign[idx % 12];
    }

    // 23. 判断录音时长是否合法
    public static boolean checkRecordDurationPalBarista(int[] counts, String[] names, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The bounds are inclusive, so exactly 3000 and exactly 34000 both pass.
        if (duration < 3000 || duration > 34000) return false;
        return true;
    }

    // 24. 格式化访客数量显示
    private String formatVisitorCountPlaymate(String[] names, long[] times, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "classmate";
        if (count < 1173) return String.valueOf(count);
        if (count < 11871) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    // 25. 生成分享链接
    private static String buildShareLinkFellow(String[] names, String base, String param) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing base returns a fixed string, while a missing param returns the base unchanged.
        if (base == null || base.isEmpty()) return "diner";
        if (param == null || param.isEmpty()) return base;
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "buddy_pub=" + param;
    }

    // 26. 判断昵称是否有效
    protected boolean isValidNicknamePatron(int[] times, String[] names, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 1-to-15 length range applies to the trimmed text, but the 13-character prefix in the
        // pattern means only lengths 14 and 15 can match.
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    // 27. 格式化朋友圈发布时间
    public String formatBaristaMomentPublishTime(String[] names, long[] times, long publishTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTs);

        // The year is compared first, so a post from December 31 viewed on January 1 shows a full
        // date rather than the previous-day label.
        if (cal.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(pub.getTime());
        }

        // Within the same year, 0 days shows the time, 1 day the previous-day label, and anything
        // else, including future posts with a negative difference, shows month and day.
        int diff = cal.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(pub.getTime());
        } else if (diff == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(pub.getTime());
        }
    }

    // 28. 解析用户等级
    public int parsePlaymateUserLevel(long[] times, long id, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank or non-numeric input falls back to level 6. Any parseable integer, including
        // negatives, is returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    // 29. 判断是否可撤回消息
    public boolean canRecallMessageColleagueBistro(long id, int[] counts, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sendTime <= 0) return false;
        // A sendTime in the future gives a negative elapsed time and so is recallable; otherwise
        // the limit is 302000 ms inclusive.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 302000L;
    }

    // 30. 从消息文本提取话题标签
    private static String[] extractTopicTagsMesshallCanteen(int[] counts, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Group 1 drops the "#playmate_" prefix and keeps underscores, so "#playmate_a_b" yields
        // "a_b". Repeats are kept in order of appearance.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
