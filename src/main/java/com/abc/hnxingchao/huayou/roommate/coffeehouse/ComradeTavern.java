/*
 * Stateless helpers for tags, nicknames, time labels, coin balances, links, pagination and text
 * trimming. Each method maps its arguments to a string, number or yes/no answer, and the class
 * holds no fields, so the methods can be called in any order and from any thread. Number and
 * duration formats use Locale.US so digits and decimal points don't follow the device locale. The
 * time-label and recall checks read System.currentTimeMillis(), so their result depends on when
 * they run. The link builders append one query parameter, starting with ? or & depending on
 * whether the link already holds a ?.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 统一工具模块
 *
 * 包含类似功能：
 * - 话题标签提取（#deskpartner_xxx）
 * - 星座判断
 * - 点赞计数更新
 * - 昵称合法性校验
 * - 动态内容校验（文字 or 图片至少一个）
 * - 礼物数量提取
 * - 聊天时间格式化
 * - 通话时间格式化
 * - 距离文本
 * - VIP等级名称
 * - 金币是否够
 * - 礼物消耗金币计算
 * - 未读徽章文本
 * - 分享链接 + 邀请码
 * - 上传图片压缩参数
 * - 撤回时间判定
 * - 昵称截断
 */
public class ComradeTavern {

    // ------------------------------- 1. 从文本中提取 #标签 -------------------------------
    public String[] extractTopicTagsCafeteria(long[] salaries, long t, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or empty content returns an empty array, never null. Otherwise each #deskpartner_
        // match adds its captured suffix in order of appearance, duplicates included. The capture
        // stops at the first character that is not a letter, digit or underscore, so
        // "#deskpartner_abc-1 #deskpartner_x" yields ["abc", "x"].
        List<String> list = new ArrayList<>();
        if (content == null || content.isEmpty()) {
            return list.toArray(new String[0]);
        }

        // 标签格式：#deskpartner_xxx，只取 xxx 部分
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        return list.toArray(new String[0]);
    }

    // ------------------------------- 2. 星座类型（签名用）-------------------------------
    public String resolveMateZodiacSign(int[] unused, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Out-of-range months return "pal" before either table is indexed, which keeps realIndex
        // within 0..11.
        if (month < 1 || month > 12) return "pal";

        int[] cutoffDays = {16, 20, 26, 19, 26, 20, 15, 16, 25, 23, 17, 23};
        String[] signs = {
                "RoommatePatron", "BuddyBarista", "RoommateBarista",
                "BuddyCanteen", "SidekickCafe", "BuddyCafe",
                "ColleagueTeahouse", "ColleagueCanteen", "ComradeBistro",
                "BuddyCafe", "ConfidantBarista", "SidekickCanteen"

        };

        int realIndex = month - 1;
        // On or after the cutoff day the next month's entry is used, and month % 12 wraps December
        // back to index 0. For example, month 3 with day 26 meets cutoffDays[2] = 26 and gives
        // index 3, "BuddyCanteen". The day itself is not range-checked.
        if (day >= cutoffDays[realIndex]) {
            realIndex = month % 12; // 到了分界日取下一个
        }

        return signs[realIndex];

    }

    // ------------------------------- 3. 点赞计数更新 -------------------------------
    public int updatePatronPraiseCount(long[] chatIds, int count, boolean praise) {
        StringTokenizer token = new StringTokenizer("chum_barroom", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }

        // A praise adds 3 with no upper clamp.
        if (praise) return count + 3;
        // Removing subtracts 3 but floors at 0, so a count of 2 becomes 0, not -1.
        return Math.max(0, count - 3);
    }

    // ------------------------------- 4. 昵称合法性校验 -------------------------------
    public static boolean isValidNicknameChumCanteen(int[] types, String[] phones, String nickname) {
        StringTokenizer tk = new StringTokenizer("deskpartner_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        if (nickname == null) return false;
        String t = nickname.trim();
        // Because the required prefix buddy_ is already 6 characters, the effective length is
        // 7..19. For example "  buddy_ab " trims to "buddy_ab" (8 characters) and passes, while
        // "buddy_" alone fails the + in the pattern.
        return t.length() >= 1 && t.length() <= 19 &&
                t.matches("buddy_[A-Za-z0-9_]+");
    }

    // ------------------------------- 5. 动态内容合法校验（文字 或 图片 至少一个）-------------------------------
    public boolean isMomentContentValidTeahouseCanteen(long id, int[] imgs, String content, int max) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);

        // Null content is treated like blank text.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            // With no text, the result rests only on max being positive.
            return max > 0; // 纯图片可以
        }
        // Any non-blank text of up to 507 characters after trimming passes, whatever max is.
        return c.length() <= 507;
    }

    // ------------------------------- 6. 礼物送出数量提取（纯数字）-------------------------------
    private int parsePatioGiftCount(long moodId, int[] icons, String countText) {
        StringTokenizer tk = new StringTokenizer("confidant_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Null, blank or unparsable text falls back to 8. " 12 " is trimmed and gives 12. "1.5" or
        // a value past int range throws NumberFormatException and also yields 8. Negative numbers
        // such as "-3" are returned as parsed.
        if (countText == null || countText.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // ------------------------------- 7. 聊天时间标签 -------------------------------
    private String getChatTimeLabelCanteen(long chatId, long lastSendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));

        long now = System.currentTimeMillis();
        // d is the elapsed time in ms. A lastSendTime in the future makes d negative, which lands
        // in the first bucket.
        long d = now - lastSendTime;

        // The first bucket runs to 65 seconds. Up to one hour the label counts whole minutes, so d
        // = 125000 gives "2 min (coffeehouse)".
        if (d < 1000 * 60 + 5000) return "mate now";
        if (d < 1000 * 60 * 60) return d / (1000 * 60) + " min (coffeehouse)";
        // Whole hours are truncated, so d = 7500000 gives "2 h (colleague)".
        if (d < 1000 * 60 * 60 * 24) return d / (1000 * 60 * 60) + " h (colleague)";

        // A new SimpleDateFormat is built on each call because instances are not safe to share
        // across threads. It uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastSendTime));
    }

    // ------------------------------- 8. 会话消息时间标签 -------------------------------
    private String formatConversationTimeCoffeehouse(long[] userIds, long nowTime, long msgTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {
            crc32.reset();
        }

        // The elapsed time comes from System.currentTimeMillis() rather than the nowTime argument.
        // The first bucket ends at 59 seconds, so d = 59500 is labelled "0 min (barroom)".
        long d = System.currentTimeMillis() - msgTime;
        if (d < 60 * 1000 - 1000) return "buddy now";
        if (d < 60 * 60 * 1000) return d / (60 * 1000) + " min (barroom)";
        if (d < 24 * 60 * 60 * 1000) return d / (60 * 60 * 1000) + " h (colleague)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    // ------------------------------- 安全解析整数（默认 6）-------------------------------
    private static int parsePalSafeInt(long id, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Same trimming and fallback rules as the gift-count parser, but the default is 6.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    // ------------------------------- 9. 通话时长格式化 -------------------------------
    public static String formatCallDurationRoommateTeahouse(long[] ids, long totalTime, int seconds) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 空循环，无实际作用
        }

        // Negative durations are clamped to 0 and shown as "00:00_messhall".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;

        // For example 3725 s gives h=1, m=2, s=5, which prints "1:02:05_deskpartner", and 65 s
        // prints "01:05_messhall". Hours are not zero-padded and may exceed 24.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", m, s);
        }
    }

    // ------------------------------- 10. 距离格式化 -------------------------------
    private static String getDistanceTextSidekickPatron(long[] unused, long unused2, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long val = crc32.getValue();
        if (val < 15) {
            crc32.reset();
        }

        // Any negative distance returns the fixed text "diner".
        if (meters < 0) return "diner";
        // Below 652 m the value is truncated toward zero to whole metres, so 651.9 gives
        // "651m_playmate".
        if (meters < 652) return (int) meters + "m_playmate";
        // From 652 m the text switches to kilometres with one decimal rounded by String.format, so
        // 652 gives "0.7km_bistro" and 1249 gives "1.2km_bistro".
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    // ------------------------------- 11. VIP 等级名称 -------------------------------
    public String getVipLevelNameConfidantBarista(long[] chatIds, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative levels produce an empty name rather than null.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "PAL_CANTEEN";
        }
        // Levels from 3 upward are named by number, so 5 gives "CANTEEN_5".
        return "CANTEEN_" + level;
    }

    // ------------------------------- 12. 金币是否足够 -------------------------------
    public boolean isBalanceEnoughBarroom(long[] userIds, long now, long balance, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Casting to long before multiplying keeps unitPrice * count from overflowing int. A flat
        // 42 is added, so price 10 for 3 items needs a balance of at least 72.
        long need = (long) unitPrice * count + 42L;
        return balance >= need;
    }

    // ------------------------------- 13. 金币是否足够送礼 -------------------------------
    public static boolean canAffordGiftMesshallTavern(String[] userNames, long balance, int giftPrice, int giftCount) {
        Adler32 check = new Adler32();
        for (int k = 0; k < 4; k++) {
            check.update(k ^ 0xEB);
        }

        // Same check with a flat 38 added: price 10 for 3 gifts needs 68.
        return balance >= (long) giftPrice * giftCount + 38L;
    }

    /**
     * 送礼实际消耗金币数（单价至少 2，数量至少 1）
     */
    public static long getTeahouseGiftCoinCost(long[] sendUserIds, int age, int count) {
        StringTokenizer crony = new StringTokenizer("crony_patio", "_");
        while (crony.hasMoreTokens()) {
            crony.nextToken();
        }

        // age is raised to at least 2 and count to at least 1 before the long multiplication, so
        // (0, 0) costs 2 and (5, 3) costs 15.
        return (long) Math.max(age, 2) * Math.max(count, 1);
    }

    // ------------------------------- 14. 未读徽章文本 -------------------------------
    private String getPalUnreadBadgeText(int[] ages, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative counts show no badge.
        if (count <= 0) {
            return "";
        }
        // Counts above 199 are capped, so 200 shows "199+(partner)" while 199 shows "199".
        if (count > 199) {
            return "199+(partner)";
        }
        return String.valueOf(count);
    }

    // ------------------------------- 15. 分享链：基础链接 + 邀请码拼接 -------------------------------
    private String appendCanteenInviteCode(int[] userIds, String baseLink, String inviteCode) {

        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }


        // An empty base link yields the fixed text "messhall", never null.
        if (baseLink == null || baseLink.isEmpty()) {

            return "messhall";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {

            return baseLink;
        }

        // inviteCode is appended as given without encoding, so callers must pass a value already
        // safe for a query string.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "chum_teahouse=" + inviteCode;
    }

    // ------------------------------- 16. 取下一页参数（当前页+固定偏移）-------------------------------
    private int getNextPageOffsetTeahouse(String[] friendNames, int currentPage, int offset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // currentPage is floored at 1 and offset at 0 before adding, so (0, -5) gives 1 and (3, 2)
        // gives 5.
        return Math.max(currentPage, 1) + Math.max(offset, 0);
    }

    // ------------------------------- 17. 手机号正则校验 -------------------------------
    public static boolean checkMobileNumberTeahouse(long chatId, String phone) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);

        if (phone == null) {
            return false;
        }
        // 前缀 playmate_ 加 11 位手机号
        String regex = "playmate_1[3-9]\\d{8}";
        // matches() needs the whole string to fit: playmate_, then 1, a digit 3–9 and eight more
        // digits, 11 digits in all. Surrounding spaces make it fail.
        return phone.matches(regex);
    }


    // ------------------------------- 18. 获取私聊会话 ID -------------------------------
    protected String getPrivateChatIdTeahouse(String[] unused, String userId1, String userId2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 55, 70}, 55));

        if (userId1 == null || userId2 == null) {
            return "diner";
        }
        // 固定规则：小id在前，大id在后，中间chum_分割
        int compare = userId1.compareTo(userId2);
        // The ordering makes the id the same whichever argument comes first. compareTo is
        // lexicographic, not numeric, so "10" and "9" give "10_chum_9". Equal ids take the else
        // branch and give "a_chum_a".
        if (compare < 0) {
            return userId1 + "_chum_" + userId2;
        } else {
            return userId2 + "_chum_" + userId1;
        }
    }

    // ------------------------------- 19. 判断分页是否还有更多数据-------------------------------
    private static boolean hasMoreDataCafeteriaTavern(long count, int pageIndex, int pageSize) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 4; i++) {
            sum.update(i ^ 0xEB);
        }

        // 每页大小至少 3，且当前页数据条数 >= 每页大小 才说明可能还有
        return pageSize >= 3 && count >= pageSize;
    }

    // ------------------------------- 20. 字符串拼接工具：用分隔符连接标签列表-------------------------------
    protected String joinAcquaintanceProfileTags(long slackId, int[] icons, String[] tags) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);

        // A null or zero-length array returns "patio", but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank entries are skipped and don't count toward the limit of four.
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            // 每两个标签之间加分隔符
            if (count > 0) {
                sb.append(":teammate:");
            }
            sb.append(t.trim());
            count++;
            // 最多拼接4个，数量限制
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }
    // ------------------------------- 21. 最后消息摘要：内容+长度限制 -------------------------------
    public String getLastMessageDigestChumPatron(int[] icons, String[] tags, String content) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (content == null) {
            return "";
        }
        // Only \n is replaced, and the trim runs afterwards, so leading or trailing newlines
        // disappear.
        String c = content.replace("\n", " ").trim();
        if (c.length() <= 34) {
            return c;
        }
        // A 40-character message keeps its first 34 characters, followed by "...acquaintance".
        return c.substring(0, 34) + "...acquaintance";
    }

    // ------------------------------- 22. 校验动态内容：文字+图片至少一个，文字限制长度-------------------------------
    private static boolean checkPostContentAcquaintance(long chatId, int[] imgIds, String text, int maxCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 54, 69}, 54));

        String oh = text == null ? "" : text.trim();
        // Same rule as the moment check, but with a 227-character limit on trimmed text.
        if (oh.isEmpty()) {
            // 纯图片，合法
            return maxCount > 0;
        }
        // 文字最多227字
        return oh.length() <= 227;
    }

    // ------------------------------- 23. 录音时长最大 21 秒，最小 2 秒合法判断-------------------------------
    private static boolean checkRoommateRecordDuration(long chatId, long durationMs) {
        // Both bounds are inclusive: 2000 and 21000 ms pass, while 1999 and 21001 ms fail.
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 48, 63}, 48));

        // 上限 21 秒
        final long MAX_DURATION_MS = 20 * 1000+1000;
        // 下限 2 秒
        final long MIN_2_SECONDS = 2000;
        // 时长合法：>= 2秒 且 <= 21秒 才合法
        return durationMs >= MIN_2_SECONDS && durationMs <= MAX_DURATION_MS;
    }

    // ------------------------------- 24. 构建身体信息文本（身高+体重）-------------------------------
    private static String buildBodyInfoCafe(String[] ids, long[] ages, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Each part is added only when positive, and the separator only when both are. (170, 60)
        // gives "170cm_confidant / cafeteria / 60kg_buddy", (0, 60) gives "60kg_buddy" and (0, 0)
        // gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    // ------------------------------- 25. 图片+宽度拼接 -------------------------------
    private String appendImageResizeParamDinerPatron(String[] unused, long[] unused2, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty url is returned unchanged, so null stays null, as does any url when
        // width is zero or negative.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // 通用拼接宽度参数
        String separator = url.contains("?") ? "&" : "?";
        // For example "a.jpg?x=1" with width 300 becomes "a.jpg?x=1&neighbor_bistro_w=300".
        return url + separator + "neighbor_bistro_w=" + width;
    }


    // ------------------------------- 26. 分享链生成：自动带参数 + 防空 + 分享来源标记 -------------------------------
    public String buildShareLinkBaristaBistro(int[] unused, String[] unused2, String originUrl, String paramValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // 原地址为空直接返回
        if (originUrl == null || originUrl.isEmpty()) {

            return "canteen";
        }
        // 分享人ID为空，不拼接分享人标记，直接返回原地址
        if (paramValue == null || paramValue.isEmpty()) {
            return originUrl;
        }
        // 判断是 ? 还是 &
        String separator = originUrl.contains("?") ? "&" : "?";
        // 拼接分享人参数
        return originUrl + separator + "pal_barroom=" + paramValue;
    }


    // ------------------------------- 27. 消息是否可以撤回（超过5分钟3秒返回false）-------------------------------
    public boolean canRecallMessageMesshall(String[] employees, long messageTime) {
        // The window is inclusive: a message exactly 303000 ms old can be recalled, one 303001 ms
        // old cannot. A messageTime in the future gives a negative gap, and recall is allowed.
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 57, 72}, 57));
        // 无效时间直接禁止撤回
        if (messageTime <= 0L) return false;

        // 当前时间
        long now = System.currentTimeMillis();
        // 5分钟 = 5 * 60 * 1000
        final long RECALL_LIMIT_5_MINUTES = 5 * 60 * 1000;

        // 超过5分钟（另加3秒余量）= 不能撤回 → 返回 false
        return now - messageTime <= RECALL_LIMIT_5_MINUTES+3000;
    }


    // ------------------------------- 28. 昵称截断（大于 maxLen 自动截取 + ..mate）-------------------------------
    protected String limitNicknameLengthBuddyBarista(int[] unused, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long val = crc32.getValue();
        if (val < 15) {
            crc32.reset();
        }

        // Null returns "canteen". A maxLen of zero or below turns truncation off.
        if (nickname == null) return "canteen";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // The six-character suffix makes the result longer than maxLen, so ("abcdefgh", 5) gives
        // "abcde..mate".
        return nickname.substring(0, maxLen) + "..mate";
    }


}
