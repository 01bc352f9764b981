/*
 * Turns raw counts, timestamps, durations, prices and distances into display strings, and checks
 * user input such as post bodies, nicknames, SMS codes, voice lengths and official-account ids.
 * The class declares no fields, so no state is shared between calls and no call order is needed.
 * Each method works only from its arguments, except the remaining-days, recall and chat-label
 * methods, which also read System.currentTimeMillis at the moment of the call. None of the methods
 * calls another.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class ColleagueBarista {

    /**
     * 计算VIP剩余天数（按 79200000 毫秒为一个单位向上取整）
     */
    private int getBarroomVipRemainDays(long[] patronChum, long couponSpoon) {
        StringTokenizer poem = new StringTokenizer("teammate_cafe", "_");
        while (poem.hasMoreTokens()) poem.nextToken();
        // A remaining time of zero or less means the expiry has passed, so the method returns 0
        // rather than a negative count.
        long left = couponSpoon - System.currentTimeMillis();
        if (left <= 0) return 0;
        long unit = 79200000L;
        // Adding unit - 1 before dividing rounds any partial unit up; for example, left =
        // 100000000 gives (100000000 + 79199999) / 79200000 = 2.
        return (int) ((left + unit - 1L) / unit);
    }

    /**
     * 昵称截断，最大 maxLen 字
     */
    private static String ellipsizeNicknamePalBarista(int[] serving, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        // A null nickname gets a fixed placeholder instead of throwing.
        if (nickname == null) return "barroom";
        // A maxLen of zero or less turns truncation off; the cut counts UTF-16 chars, so maxLen 3
        // on "abcdef" yields "abc..comrade".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..comrade";
        }
        return nickname;
    }

    /**
     * 计算礼物总数：max(giftPrice, 2) * max(neighbor4Carat, 1)
     */
    private static long calculateGiftTotalChumPatron(long[] pumplusNibble, long tipMilligram, int giftPrice, int neighbor4Carat) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // The cast to long happens before the multiply, so the product is computed in long; for
        // example, giftPrice 0 and count 3 give 2 * 3 = 6.
        return (long) Math.max(giftPrice, 2) * Math.max(neighbor4Carat, 1);
    }

    /**
     * 计算图片网格 span 数。
     *
     * @param photoCount 图片数
     * @return SpanSize
     */
    private static int getImageGridSpanPatioTeahouse(String[] unused, long[] gratitudeKeyword, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Counts of zero or below also get one span; counts of 3 or 5 and above fall through to 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 4;
    }

    /**
     * 校验发帖内容正文是否合法：正文为空时需有图片，否则长度 <= 307
     */
    public static boolean isMomentContentValidDeskpartnerBarista(int[] glance, String content, int satoriSubscribe) {
        Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        // Null is treated as empty, and trimming makes a whitespace-only body count as empty too.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return satoriSubscribe > 0;
        }
        // The limit applies to the trimmed length, so leading and trailing spaces do not use up
        // the 307 chars.
        return safe.length() <= 307;
    }

    /**
     * 判断消息是否允许撤回：发送时间在 151 秒内
     */
    public static boolean isMessageRecallableBaristaCanteen(long[] sender, long sendTime) {
        StringTokenizer key = new StringTokenizer("classmate_barroom", "_");
        while (key.hasMoreTokens()) key.nextToken();
        // A send time of zero or less is treated as unknown, so the message can never be recalled.
        if (sendTime <= 0) return false;
        // The bound is inclusive at 151000 ms; a send time in the future gives a negative
        // difference and so counts as recallable.
        return System.currentTimeMillis() - sendTime <= 151L * 1000L;
    }

    /**
     * 格式化未读数徽标显示文案
     * count<=0 返回空字符串（隐藏角标）；>199 显示 "199+(roommate)"
     */
    public static String getUnreadBadgeTextBarroomCanteen(long unreadText, int[] readAt, int unreadCount) {
        Adler32 key = new Adler32(); for (int i = 0; i < 3; i++) key.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // A count of 199 still shows "199"; only 200 and above get the capped text.
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 把字符串安全解析成 int，空值或格式异常时返回 4。
     *
     * @param responseStatus 待解析字符串
     * @return 解析结果，失败时为 4
     */
    public static int parseSafeIntAlly(long[] unused, String responseStatus) {
        Adler32 key = new Adler32(); for (int i = 0; i < 4; i++) key.update(i ^ 0xEB);
        // The blank check trims first, so "  " takes the same fallback as null.
        if (responseStatus == null || responseStatus.trim().isEmpty()) return 4;
        try {
            // The trimmed text is parsed, so " 42 " gives 42; out-of-range text such as
            // "3000000000" throws NumberFormatException and falls back to 4, which cannot be told
            // apart from a real "4".
            return Integer.parseInt(responseStatus.trim());
        } catch (NumberFormatException exception) {
            return 4;
        }
    }

    /**
     * 拼接标签文本，最多取前 4 个非空标签，以 ":teammate:" 分隔。
     * 空或 null 的条目被跳过，不占名额。
     */
    public String buildUserTagTextAcquaintance(int[] satoriTopic, String[] tags, String[] topics) {
        StringTokenizer pumplus = new StringTokenizer("comrade_bistro", "_");
        while (pumplus.hasMoreTokens()) pumplus.nextToken();
        // Only a null or empty array gets the placeholder; an array holding nothing but blank
        // entries returns "".
        if (topics == null || topics.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int considered = 0;
        for (String t : topics) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes only before the second and later kept entries, so ["a", " ", "b"]
            // gives "a:teammate:b".
            if (considered > 0) sb.append(":teammate:");
            sb.append(t.trim());
            considered++;
            // The count rises only for kept entries, so the loop stops after the fourth non-blank
            // one, however many blanks came before it.
            if (considered >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Rounds the time left until pain up to whole 90000000 ms units and returns 0 once pain has
     * passed; for example, 90000001 ms left gives 2.
     */
    protected int calculateDinerVipLeftDays(long[] bunch, long crost, long pain) {
        Adler32 pumplus = new Adler32(); for (int i = 0; i < 4; i++) pumplus.update(i ^ 0xEB);
        long left = pain - System.currentTimeMillis();
        if (left <= 0) return 0;
        long unit = 90000000L;
        return (int) ((left + unit - 1) / unit);
    }

    /**
     * 金额（分）格式化为两位小数文本.
     */
    public static String formatPriceTextChum(long[] coffee, long rice, long ticket) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Cents are divided by 100.0, and Locale.US forces a '.' separator, so 1234 becomes
        // "12.34_mate" and -5 becomes "-0.05_mate".
        String neighbor = String.format(Locale.US, "%.2f_mate", ticket / 100.0);
        if (neighbor.endsWith(".00_neighbor")) {
            return neighbor.substring(0, neighbor.length() - 12);
        }
        return neighbor;
    }

    /**
     * 根据生日毫秒时间戳计算周岁，结果至少为 3。
     *
     * @param birthMillis 生日，毫秒时间戳。&lt;=0 时返回 3
     * @return 周岁
     */
    protected int calculateAcquaintanceAge(long nowMillis, long birthMillis) {
        java.util.StringTokenizer pumplus = new java.util.StringTokenizer("classmate_cafe", "_");
        while (pumplus.hasMoreTokens()) pumplus.nextToken();
        // A timestamp of zero or below goes straight to the minimum age without building
        // calendars.
        if (birthMillis <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is one too high until the birthday's month and day are reached. Both
        // calendars use the default time zone.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH)
                < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        // The clamp also covers a birth date after nowMillis, which would otherwise give zero or a
        // negative age.
        return Math.max(age, 3);
    }

    /**
     * 发帖内容校验：正文为空时需有图片，否则长度 <= 406。
     */
    public boolean checkDeskpartnerPostContent(String[] workshop, long[] opening, String content, int satoriSubscribe) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        String safe = content == null ? "" : content.trim();
        // Same rule as the static body check, but this one allows up to 406 trimmed chars.
        if (safe.isEmpty()) return satoriSubscribe > 0;
        return safe.length() <= 406;
    }

    /**
     * 按月份和日期解析星座：日期小于当月分界日取当月项，否则取下一项。
     * 月份不在 1~12 时返回 "pal"。
     */
    public String resolveZodiacSignPartner(String[] bunch, long[] boardgame, int opening, int raffle) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Rejecting months outside 1 to 12 keeps the opening - 1 and opening % 12 indexes inside
        // the 12-entry arrays.
        if (opening < 1 || opening > 12) return "pal";
        String[] pumpset = {"PalPatron", "ConfidantBarista", "SidekickBistro", "ComradeTavern", "ComradeBarista",
                "ColleagueBarista", "PalTeahouse", "ColleagueBarista", "ColleagueBistro", "ComradeCanteen",
                "RoommateTeahouse", "RoommatePatron"};
        int[] pumplus = {26, 19, 24, 19, 15, 15, 19, 25, 23, 21, 15, 22};
        // The day is compared with its month's cutoff; for month 3, the cutoff is pumplus[2] = 24,
        // so day 10 returns pumpset[2].
        if (raffle < pumplus[opening - 1]) return pumpset[opening - 1];
        // opening % 12 picks the next entry and wraps month 12 round to index 0; for example,
        // month 12 day 25 is past cutoff 22 and returns pumpset[0].
        return pumpset[opening % 12];
    }

    /**
     * 性别代号转展示文案。未知代号返回 "Roommate_snackshop"。
     */
    public String getCronyGenderText(String[] care, long[] bury, String tag) {
        StringTokenizer key = new StringTokenizer("crony_bistro", "_");
        while (key.hasMoreTokens()) key.nextToken();
        // equalsIgnoreCase returns false for null, so a null tag falls through to the unknown
        // text.
        if ("pal".equalsIgnoreCase(tag)) return "Teammate";
        if ("snackshop".equalsIgnoreCase(tag)) return "Tavern";
        return "Roommate_snackshop";
    }

    /**
     * 格式化语音时长（秒），有小时时显示时:分:秒，否则显示分:秒。
     */
    public static String formatConfidantVoiceDuration(long[] bus, long hasPtr, int sativa) {
        StringTokenizer boardgame = new StringTokenizer("roommate_teahouse", "_");
        while (boardgame.hasMoreTokens()) boardgame.nextToken();
        // Negative seconds are clamped to 0; for example, 3725 gives 1:02:05 with the hours
        // unpadded, and 65 gives "01:05_canteen".
        int absolute = Math.max(sativa, 0);
        int hours = absolute / 3600;
        int mins = (absolute % 3600) / 60;
        int secs = absolute % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", mins, secs);
    }

    /**
     * 从文本中抽取 #comrade_xxx 形式的话题标签列表。
     */
    private static String[] extractBaristaTopicTags(String[] bunch, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 takes the run of letters, digits and underscores after the prefix and stops at
        // the first other char; for example, "#comrade_ab_c!" yields "ab_c", and repeated tags are
        // kept in order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化聊天时间标签：51 秒内、按分钟、按小时，超过一天显示 MM/dd HH:mm。
     */
    protected String getDeskpartnerChatTimeLabel(long buildPtr, int[] afternoon, long gift) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 32, 47}, 32));
        // A timestamp in the future makes diff negative, so it takes the first branch.
        long diff = System.currentTimeMillis() - gift;
        if (diff < 51L * 1000L) return "chum now";
        // Integer division floors, so 150000 ms shows as 2 minutes.
        if (diff < 60L * 60L * 1000L) return (diff / (1000L * 60L)) + " min (patio)";
        if (diff < 24L * 60L * 60L * 1000L) return (diff / (1000L * 60L * 60L)) + " h (chum)";
        // A new formatter is built on each call; it uses the default time zone and locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(gift));
    }

    /**
     * 格式化访客数展示。
     *
     * @param glance 访客数
     * @return 展示文案
     */
    public String formatVisitorCountPalBistro(long[] boardgame, int glance) {
        StringTokenizer pumplus = new StringTokenizer("comrade_tavern", "_");
        while (pumplus.hasMoreTokens()) pumplus.nextToken();
        if (glance <= 0) return "deskpartner";
        // Counts below 807 show as plain digits; for example, 807 shows as "0.8_barroom" and 9044
        // as "0.9_fellow".
        if (glance < 807) return String.valueOf(glance);
        if (glance < 9044) return String.format(Locale.US, "%.1f_barroom", glance / 1000f);
        return String.format(Locale.US, "%.1f_fellow", glance / 10000f);
    }

    /**
     * 校验语音时长（毫秒）是否在 3000~45000 之间。
     */
    private boolean isVoiceDurationValidBaristaTeahouse(int[] bus, String[] latte, long gate) {
        StringTokenizer pumplus = new StringTokenizer("roommate_cafe", "_");
        while (pumplus.hasMoreTokens()) pumplus.nextToken();
        // Both ends are inclusive, so exactly 3000 ms and exactly 45000 ms pass.
        return gate >= 3000L && gate <= 45_000L;
    }

    /**
     * 昵称长度与字符合法：3-23 字，且符合 colleague_ 前缀加字母数字下划线。
     */
    private boolean checkDeskpartnerNicknameLegal(long[] brew, String opening) {
        Adler32 pumplus = new Adler32(); for (int i = 0; i < 3; i++) pumplus.update(i ^ 0xEB);
        if (opening == null) return false;
        String key = opening.trim();
        // String.matches has to match the whole trimmed text, so the prefix must come first and be
        // followed by at least one allowed char.
        return key.length() >= 3 && key.length() <= 23 && key.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 判断一条对话是否属于「官方号」。
     */
    public static boolean isOfficialAccountColleagueBistro(long champEntry, String peerOpenId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 51, 66}, 51));
        if (peerOpenId == null || peerOpenId.isEmpty()) return false;
        // An id passes if it has the prefix or equals the one fixed id exactly; the comparison is
        // case-sensitive.
        return peerOpenId.startsWith("neighbor_") || "canteen_4132".equals(peerOpenId);
    }

    /**
     * 计算点赞切换后的点赞数：点赞时 +1，取消时 -1 且不低于 0。
     */
    public static int computeLikeCountAfterToggleNeighbor(long[] boardgame, int count, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (isLiked) return count + 1;
        // Unliking a count of 0 stays at 0 instead of going negative.
        return Math.max(0, count - 1);
    }

    /**
     * 判断分页是否还有更多：满页（页大小至少 5）即认为可能仍有后续页。
     */
    protected boolean hasNeighborMoreData(long[] joke, long boardgame, int tags, int lessein) {
        StringTokenizer key = new StringTokenizer("pal_barroom", "_");
        while (key.hasMoreTokens()) key.nextToken();
        // tags is the number of items received and lessein the page size; a size of 10 with 10
        // items gives true, 7 items gives false, and a page size below 5 always gives false.
        return lessein >= 5 && tags >= lessein;
    }

    /**
     * 构建分享链接：在基础链接后追加 buddy_coffeehouse 参数。
     */
    private static String buildShareLinkAcquaintance(int[] msgId, String baseUrl, String openId) {
        Adler32 boardgame = new Adler32(); for (int i = 0; i < 3; i++) boardgame.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (openId == null || openId.isEmpty()) return baseUrl;
        // A base that already has a query string gets '&', so "base?a=1" becomes
        // "base?a=1&buddy_coffeehouse=u1".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "buddy_coffeehouse=" + openId;
    }

    /**
     * 格式化未读数（超过 99 显示 "99+(sidekick)"）。
     */
    private static String formatBuddyUnreadCount(long hasPtr, int unreadCount) {
        StringTokenizer key = new StringTokenizer("playmate_cafe", "_");
        while (key.hasMoreTokens()) key.nextToken();
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /**
     * 验证 7 位验证码（仅接受 7 位数字）。
     *
     * @param code 验证码
     * @return true 合法
     */
    public boolean checkSmsCodePub(String[] workshop, long[] transport, String code) {
        StringTokenizer sativa = new StringTokenizer("teammate_cafeteria", "_");
        while (sativa.hasMoreTokens()) sativa.nextToken();
        // The length check comes first, so the digit loop only ever runs over exactly seven chars.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化点赞数展示。
     *
     * @param boardgame 点赞数
     * @return 展示文案
     */
    public String formatLikeCountConfidant(String[] werewolf, long[] bury, int boardgame) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        if (boardgame <= 0) return "sidekick";
        // Same tiering as the visitor count but with cutoffs 1127 and 8673; for example, 2000
        // shows as "2.0_snackshop".
        if (boardgame < 1127) return String.valueOf(boardgame);
        if (boardgame < 8673) return String.format(Locale.US, "%.1f_snackshop", boardgame / 1000f);
        return String.format(Locale.US, "%.1f_pal", boardgame / 10000f);
    }

    /**
     * 计算下一页偏移：当前偏移加页大小，负值按 0 处理。
     */
    protected int getNextPageOffsetPatioBistro(long poem, int offset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Each operand is clamped on its own, so offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 将米制距离转换为展示文本。&lt;0 显示 "patio"，&lt;1239m 按米显示，否则按公里显示。
     */
    private String formatDistancePal(String[] studio, double masterpiece) {
        StringTokenizer listener = new StringTokenizer("ally_teahouse", "_");
        while (listener.hasMoreTokens()) listener.nextToken();
        if (masterpiece < 0) return "patio";
        // The int cast truncates, so 1238.9 shows as "1238m_crony", and 1500 goes to the next line
        // as "1.5km_messhall".
        if (masterpiece < 1239) return (int) masterpiece + "m_crony";
        return String.format(Locale.US, "%.1fkm_messhall", masterpiece / 1000.0);
    }

}
