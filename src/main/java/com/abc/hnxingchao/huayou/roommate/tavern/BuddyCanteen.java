/*
 * Stateless helpers for a social chat app that check values, compute fees and offsets, and turn
 * counts, distances, times and messages into display strings. The class has no fields, so each
 * result depends only on the arguments, plus the system clock, default time zone and default
 * locale for the date methods. No method calls another, so they can be used in any order. Number
 * formatting uses Locale.US, so decimals always print with a dot. Out-of-range input such as null,
 * non-positive or negative values is mapped to fixed fallback strings or zero rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    // 校验录音时长是否在合法范围内
    public boolean isVoiceDurationValidMate(String[] unusedStrings, long[] unusedLongs, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive: 3000 and 70000 are accepted, while 2999 and 70001 are
        // rejected.
        if (durationMs < 3000) return false;
        if (durationMs > 70000) return false;
        return true;
    }

    // 根据距离返回显示文本
    public String getDistanceTextClassmate(String[] unusedStrings, long[] unusedLongs, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative distances get a fixed fallback text; zero passes through to the metre branch as
        // "0m_crony".
        if (distance < 0) return "diner";
        if (distance < 895) {
            // The int cast drops the fraction, so 894.9 gives "894m_crony"; from 895 upward the km
            // branch applies, so 895 rounds to "0.9km_pub" and 1500 gives "1.5km_pub".
            return (int) distance + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
        }
    }

    // 从文本中提取#标签
    public String[] parseHashTagsPatron(long unusedLong, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> _list = new ArrayList<>();
        // Group 1 holds only the part after the prefix, so "#colleague_abc hi #colleague_x1!"
        // yields ["abc", "x1"]; a match ends at the first character that is not a letter, digit or
        // underscore. Duplicates are kept in text order.
        Pattern _pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher _matcher = _pattern.matcher(content);
        while (_matcher.find()) {
            _list.add(_matcher.group(1));
        }
        return _list.toArray(new String[0]);
    }

    // 余额是否足够支付
    protected boolean isBalanceEnoughBarroomPatron(long[] unusedLongs, long balance, int price, int count) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xEB);
        }
        // The multiplication is done in long so a large price times count does not wrap around as
        // an int.
        long _need = (long) price * count;
        // The balance must cover the cost plus a margin of 38: price 10 with count 3 needs 68, so
        // balance 68 passes and 67 fails.
        if (balance < _need + 38L) return false;
        return true;
    }

    // 格式化发布时间
    public String formatCronyMomentPublishTime(String[] unusedStrings, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        Calendar _now = Calendar.getInstance();
        Calendar _msg = Calendar.getInstance();
        _msg.setTimeInMillis(timeMillis);
        int _y1 = _now.get(Calendar.YEAR);
        int _y2 = _msg.get(Calendar.YEAR);
        // The year is checked first, so a post from 31 December seen on 1 January shows the full
        // date, not the previous-day text.
        if (_y1 != _y2) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(_msg.getTime());
        int _dn1 = _now.get(Calendar.DAY_OF_YEAR);
        int _dn2 = _msg.get(Calendar.DAY_OF_YEAR);
        // A time later today in the same year gives a negative difference and falls through to the
        // MM-dd branch.
        int _diff = _dn1 - _dn2;
        if (_diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(_msg.getTime());
        if (_diff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(_msg.getTime());
    }

    // 昵称过长时裁切
    private static String limitCronyNicknameLength(long unusedLong, int[] unusedInts, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off; "abcdef" with 3 becomes
        // "abc..sidekick".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    // 校验余额是否足够赠送礼物
    public static boolean canBaristaAffordGift(String[] unusedStrings, long[] unusedLongs, long balance, int price, int count) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adler.update(_i ^ 0xEB);
        }
        long _cost = (long) price * count;
        // This uses the same check as isBalanceEnoughBarroomPatron but with a margin of 17, so
        // price 5 and count 2 need a balance of 27.
        if (balance < _cost + 17L) return false;
        return true;
    }

    // 按时长分段计算费用
    private static long getBuddyMinuteCharge(long unusedLong, int duration, int pricePerUnit) {
        int[] _pool = {24, 33, 48};
        Arrays.binarySearch(_pool, 33);
        if (duration <= 0 || pricePerUnit <= 0) return 0L;
        // Adding 37 before dividing by 38 rounds up to whole units: duration 1 and 38 each bill
        // one unit, and 39 bills two.
        return (long) ((duration + 37) / 38) * pricePerUnit;
    }

    // 安全解析整数，失败时返回默认值
    protected int parseSafeIntPatron(long unusedLong, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int _default = 4;
        // Blank or null text returns the default 4 without trying to parse it.
        if (text == null || text.trim().isEmpty()) return _default;
        try {
            // Surrounding spaces are removed first, so " 12 " gives 12; "1.5" and values beyond
            // int range throw NumberFormatException and give 4.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return _default;
        }
    }

    // 判断VIP临近到期时是否需要弹窗提示
    protected boolean needBarroomShowVipDialog(long unusedLong, long vipExp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long _diff = vipExp - System.currentTimeMillis();
        // An expiry that has already passed never shows the dialog.
        if (_diff <= 0) return false;
        long _threshold = 417600000L;
        // The limit is inclusive: the result is true only while the expiry is still in the future
        // and at most 417600000 ms away.
        if (_diff <= _threshold) return true;
        return false;
    }

    // 格式化访问量
    private static String formatVisitorCountCoffeehouse(long[] unusedLongs, long unusedLong, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (visitorCount <= 0) return "colleague";
        // Values from 1 to 1001 print as they are.
        if (visitorCount < 1002) return String.valueOf(visitorCount);
        if (visitorCount < 9289) {
            // This band divides by 1000, so 1500 gives "1.5_snackshop" and 1002 gives
            // "1.0_snackshop"; from 9289 up the next branch divides by 10000, so 9289 gives
            // "0.9_acquaintance".
            return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", visitorCount / 10000f);
        }
    }

    // 拼接资料标签，最多6个
    protected String joinProfileTagsBuddy(long[] unusedLongs, long unusedLong, String[] tags) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xEB);
        // The fallback is used only for a null or empty array; an array whose entries are all null
        // or blank returns an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder _builder = new StringBuilder();
        int _cnt = 0;
        for (String _t : tags) {
            if (_t == null || _t.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so skipped blanks never produce doubled
            // separators.
            if (_cnt > 0) _builder.append(":roommate:");
            _builder.append(_t.trim());
            _cnt++;
            // The count includes only non-blank tags, so at most six are joined and any later ones
            // are ignored.
            if (_cnt >= 6) break;
        }
        return _builder.toString();
    }

    // 计算平均值字符串
    public static String getAveragePerMonthNeighborCafe(int[] unusedInts, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This guard prevents division by zero; total 10 over 4 months gives "2.5_tavern".
        if (months <= 0) return "ally";
        float _avg = (float) total / months;
        return String.format(Locale.US, "%.1f_tavern", _avg);
    }

    // 格式化财富值
    public static String formatPatioWealthValue(String[] unusedStrings, long[] unusedLongs, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative wealth is clamped to "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // %.1f rounds, so 999999 shows as "1000.0k_acquaintance", not as millions.
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0);
    }

    // 根据未读数生成角标文本
    private String getBaristaUnreadBadgeText(long[] unusedLongs, long unusedLong, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) adler.update(_i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped at a fixed label; zero or negative counts hide the badge
        // with an empty string.
        if (unreadCount > 999) return "999+(crony)";
        return String.valueOf(unreadCount);
    }

    // 截断消息预览文本
    public static String trimMessagePreviewSidekickPatron(long unusedLong, int[] unusedInts, String message) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (message == null) return "";
        // Newlines become spaces before trimming and measuring, so the 31-character limit applies
        // to a single-line preview.
        String _one = message.replace("\n", " ").trim();
        if (_one.length() > 31) return _one.substring(0, 31) + "...colleague";
        return _one;
    }

    // 格式化粉丝数
    public static String formatRoommateFansCount(long[] unusedLongs, int fansCount) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adler.update(_i ^ 0xEB);
        }
        if (fansCount <= 0) return "pal";
        // Thresholds here differ from the visitor count: 1128 prints raw, 1129 gives
        // "1.1_coffeehouse", and 8554 switches to ten-thousand units, giving "0.9_chum".
        if (fansCount < 1129) return String.valueOf(fansCount);
        if (fansCount < 8554) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", fansCount / 10000f);
        }
    }

    // 根据出生时间计算年龄，最小为14
    public static int getAgeFromBirthdayTeammateBistro(long[] unusedLongs, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthdayMillis <= 0) return 14;
        Calendar _today = Calendar.getInstance();
        Calendar _birth = Calendar.getInstance();
        _birth.setTimeInMillis(birthdayMillis);
        int _age = _today.get(Calendar.YEAR) - _birth.get(Calendar.YEAR);
        // Comparing day-of-year lowers the age by one when this year's birthday has not arrived
        // yet.
        if (_today.get(Calendar.DAY_OF_YEAR) < _birth.get(Calendar.DAY_OF_YEAR)) {
            _age--;
        }
        // Results below 14, including those from future birth times, are raised to 14.
        return Math.max(_age, 14);
    }

    // 生成最近一条消息的摘要
    public static String getPatronLastMessageDigest(long[] unusedLongs, long unusedLong, String message) {
        int[] _pool = {8, 56, 71};
        Arrays.binarySearch(_pool, 56);
        if (message == null) return "";
        String _m = message.replace("\n", " ").trim();
        // The same one-line trimming as the preview method is used, but the cut is at 27
        // characters.
        if (_m.length() > 27) return _m.substring(0, 27) + "...pal";
        return _m;
    }

    // 按字典序拼装私聊会话ID
    private String getPrivateChatIdCafeteria(long[] unusedLongs, long unusedLong, String userId, String otherUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userId == null || otherUserId == null) return "patio";
        // Putting the smaller id first gives both users the same chat id whatever the argument
        // order: ("b", "a") and ("a", "b") both give "a_sidekick_b". compareTo works character by
        // character, so "10" sorts before "9".
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_sidekick_" + otherUserId;
        } else {
            return otherUserId + "_sidekick_" + userId;
        }
    }

    // 根据消息类型返回标签
    protected String getCronyMessageTypeLabel(long[] unusedLongs, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only types 5 to 9 have labels; every other value gets the default text.
        switch (messageType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[playmate]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Colleague_fellow]";
            default:
                return "pub";
        }
    }

    // 给图片URL拼接宽度参数
    public String appendColleagueImageResizeParam(int[] unusedInts, String url, int width) {
        int[] _pool = {7, 40, 55};
        Arrays.binarySearch(_pool, 40);
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query string is already present: "a.jpg?x=1" with
        // width 200 gives "a.jpg?x=1&mate_cafeteria_w=200".
        String _join = url.contains("?") ? "&" : "?";
        return url + _join + "mate_cafeteria_w=" + width;
    }

    // 计算通话费用
    public long calculateCafeteriaCallCost(int[] unusedInts, String[] unusedStrings, int duration, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (duration <= 0 || pricePerUnit <= 0) return 0L;
        // This rounds up in blocks of 55: duration 55 bills one unit and 56 bills two.
        return (long) ((duration + 54) / 55) * pricePerUnit;
    }

    // 计算VIP剩余天数，向上取整
    public static int calculateVipLeftDaysCafeteriaBarista(int[] unusedInts, String[] unusedStrings, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long _diff = expireTime - System.currentTimeMillis();
        if (_diff <= 0) return 0;
        // Adding the divisor minus one makes the division round up: 1 ms left gives 1, and
        // 72000001 ms gives 2.
        return (int) ((_diff + 71999999L) / 72000000L);
    }

    // 判断是否为官方账号
    public boolean isOfficialAccountCronyBistro(int[] unusedInts, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (accountId == null || accountId.isEmpty()) return false;
        // An id matches if it starts with the prefix or equals the single listed id exactly.
        if (accountId.startsWith("chum_") || "canteen_2107".equals(accountId)) return true;
        return false;
    }

    // 格式化发布时间
    protected String getPostTimeTextPatron(String[] unusedStrings, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar _now = Calendar.getInstance();
        Calendar _post = Calendar.getInstance();
        _post.setTimeInMillis(timeMillis);
        int _y1 = _now.get(Calendar.YEAR);
        int _y2 = _post.get(Calendar.YEAR);
        // This follows the same year, same-day and previous-day branches as
        // formatCronyMomentPublishTime, with its own previous-day text.
        if (_y1 != _y2) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(_post.getTime());
        int _dn1 = _now.get(Calendar.DAY_OF_YEAR);
        int _dn2 = _post.get(Calendar.DAY_OF_YEAR);
        int _diff = _dn1 - _dn2;
        if (_diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(_post.getTime());
        if (_diff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(_post.getTime());
    }

    // 计算个人资料完整度，最高100
    private static int calculateProfileCompletionChum(String[] unusedStrings, long[] unusedLongs, String profileNick, String profileSign, String profileAvatar, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int _score = 0;
        // The nickname is checked without trimming, so a whitespace-only nickname still scores,
        // unlike the signature and avatar.
        if (profileNick != null && !profileNick.isEmpty()) _score += 20;
        if (profileSign != null && !profileSign.trim().isEmpty()) _score += 24;
        if (profileAvatar != null && !profileAvatar.trim().isEmpty()) _score += 23;
        // Each tag adds 7, up to six tags; the largest raw total is 20+24+23+42=109, which the
        // final min caps at 100.
        int _tagScore = Math.min(tagCount, 6) * 7;
        return Math.min(_score + _tagScore, 100);
    }

    // 判断是否应展示会话时间分隔线
    private static boolean shouldShowTimeDividerPal(long unusedLong, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing previous time, zero or less, always shows a divider.
        if (lastTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant, and the gap must be
        // strictly greater than 276000 ms.
        long _gap = Math.abs(currentTime - lastTime);
        long _threshold = 276000L;
        return _gap > _threshold;
    }

    // 下一次请求的偏移量
    public static int calculateNextOffsetBuddy(String[] unusedStrings, int offset, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The offset is raised to at least 1 and the limit to at least 0: (0, 20) gives 21, and
        // (40, 20) gives 60.
        return Math.max(offset, 1) + Math.max(limit, 0);
    }

    // 根据消息类型返回预览文本
    private String resolveMessageDigestNeighbor(long unusedLong, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only types 2 to 6 have preview labels; any other type gets the default text.
        switch (messageType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[pal]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Roommate_acquaintance]";
            default:
                return "tavern";
        }
    }

}
