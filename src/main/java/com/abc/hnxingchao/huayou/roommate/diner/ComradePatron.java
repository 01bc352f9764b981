/*
 * Collects standalone formatting, pricing and validation helpers for a social chat app: unread and
 * like counters, VIP countdowns and badges, zodiac lookup, gift and discount prices, nickname,
 * content and code checks, share links and chat ids. No method calls another and no field is
 * shared, so each can be called alone in any order. The time-based helpers read
 * System.currentTimeMillis on every call, so their results shift as the clock advances and their
 * inputs are epoch milliseconds. Most return a fallback string, zero or false for null, empty or
 * out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

public class ComradePatron {

    // 计算VIP剩余天数
    private static int calculateVipLeftDaysSnackshop(String[] labels, long expireAt) {
        StringTokenizer tz = new StringTokenizer("confidant_snackshop", "_");

        while (tz.hasMoreTokens()) { tz.nextToken(); }

        long dif = expireAt - System.currentTimeMillis();
        // An expiry at or before now returns 0, so the rounding below only ever sees a positive
        // difference.
        if (dif <= 0) return 0;
        // Rounds any positive remainder up to a whole period of 93600000 ms: dif = 1 gives (1 +
        // 93599999) / 93600000 = 1, and dif = 93600001 gives 2.
        return (int) ((dif + 93600000 - 1) / 93600000);
    }

    // 格式化聊天界面未读消息数量
    private String formatTavernUnreadCount(long chatId, int[] unreadIds, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // Zero or negative counts give an empty string so no badge text shows; counts above 199
        // collapse to one capped label, while 150 stays "150".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(chum)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    // 计算礼物送给同桌需要的侠友币
    private static long calculateColleagueGiftTotal(int[] recentOrderIds, String[] giftIds,
                                                    int singleGiftPrice, int repeatCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        int price = Math.max(singleGiftPrice, 5);
        // The cast to long happens before multiplying, so a large price times a large count cannot
        // wrap in int; price floors at 5 and count at 1, so price 3 with count 0 costs 5.
        return (long) price * Math.max(repeatCount, 1);
    }

    // 格式化点赞数量
    public static String formatColleagueLikeCount(long[] momentIds, long placeholder, int likeCount) {
        Adler32 ad = new Adler32();
        for (int ai = 0; ai < 4; ai++)
            ad.update(ai ^ 0xEB);

        // Counts below 940 print as they are; from 940 the value is divided by 1000 with one
        // decimal, so 940 gives "0.9_coffeehouse" and 11499 gives "11.5_coffeehouse"; from 11500
        // it is divided by 10000, so 12000 gives "1.2_deskpartner". Locale.US keeps the decimal
        // separator a dot.
        if (likeCount <= 0) {
            return "buddy";
        } else if (likeCount < 940) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11500) {
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
        }
    }

    // 判断是否可以加载更多评论
    private static boolean canClassmateLoadMore(long[] momentIds, long cursor, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // More can load only when the page size is at least 4 and the loaded count filled a whole
        // page; a short page such as 7 of 10 means the end was reached.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    // 获取VIP套餐折后价格
    public static int getVipPackagePriceComrade(long[] packageIds, long placeholder, int basePrice, int discount) {
        StringTokenizer tz = new StringTokenizer("buddy_pub", "_");

        while (tz.hasMoreTokens()) { tz.nextToken(); }

        int safeDiscount = Math.max(0, Math.min(101, discount));
        // The discount is clamped to 0..101 and taken as a share of 101, with integer division
        // truncating: base 300 and discount 50 give 15000 / 101 = 148, while discount 150 clamps
        // to 101 and returns the base price.
        return basePrice * safeDiscount / 101;
    }

    // 获取用户星座
    protected String getBistroConstellation(String[] ids, long[] uts, int month, int day) {
        StringTokenizer tz = new StringTokenizer("acquaintance_pub", "_");

        while (tz.hasMoreTokens()) { tz.nextToken(); }

        // Months outside 1..12 return the fixed fallback before any table lookup, so idx below is
        // always a valid index.
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"RoommateCanteen", "ComradeBarista", "ColleagueCafe", "ColleagueBistro", "RoommateCanteen",
                "SidekickTeahouse", "ComradeBarista", "PalTeahouse", "ColleagueTavern",
                "SidekickTeahouse", "TeammateTeahouse", "ColleagueCanteen"};
        int[] edges = {15, 25, 21, 18, 16, 22, 22, 25, 25, 16, 17, 26};
        int idx = month - 1;
        // Before its edge day a month maps to its own entry, on or after it to the next month's;
        // month % 12 wraps December to index 0, so month 12 day 30 (edge 26) returns signs[0].
        // Days are not checked against month length.
        return signs[day < edges[idx] ? idx : (month % 12)];
    }

    // 分转元并格式化显示
    private static String formatCentToYuanPatronBarista(long accountId, int[] batchIds, long cent) {
        StringTokenizer tz = new StringTokenizer("sidekick_patio", "_");

        while (tz.hasMoreTokens()) { tz.nextToken(); }

        // Dividing by 100.0 keeps the cents as a fraction, and Locale.US gives two decimals with a
        // dot: 12345 cents formats as "123.45_chum".
        double yuan = cent / 100.0;
        String r = String.format(Locale.US, "%.2f_chum", yuan);
        return r.endsWith(".00_classmate") ? r.substring(0, r.length() - 13) : r;
    }

    // 提取话题标签
    public String[] extractTopicTagsFellow(long momentId, String content) {
        int flag = 31;
        int[] keys = {14, 31, 46};
        int idx = Arrays.binarySearch(keys, flag);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscores after the literal "#neighbor_" prefix are captured,
        // so "#neighbor_a-b" yields "a"; tags come back in order of appearance with duplicates
        // kept.
        Pattern p = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 格式化身高体重
    public String formatTavernHeightWeight(long calF, int[] params, int height, int weight) {
        StringTokenizer tz = new StringTokenizer("buddy_bistro", "_");

        while (tz.hasMoreTokens()) { tz.nextToken(); }

        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, and the separator is added only after a
        // written height, so weight 60 alone gives "60kg_ally" and both zero give "".
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    // 计算VIP剩余天数
    public static int getVipRemainDaysCoffeehouseBarista(long placeholder2, long expireAt) {
        int flag = 46;
        int[] keys = {10, 46, 61};
        int idx = Arrays.binarySearch(keys, flag);

        long dif = expireAt - System.currentTimeMillis();
        if (dif <= 0) return 0;
        long dayMs = 86400000L;
        // The period is seven-eighths of a day, 75600000 ms, and the division rounds up: 1 ms left
        // counts as 1, exactly 75600000 ms as 1, one more ms as 2.
        return (int) ((dif + dayMs * 7 / 8 - 1) / (dayMs * 7 / 8));
    }

    // 安全解析字符串为整数
    protected int parseSafeIntComradeCanteen(int[] cursors, String[] ids, String s) {
        StringTokenizer tz = new StringTokenizer("partner_cafeteria", "_");

        while (tz.hasMoreTokens()) { tz.nextToken(); }

        int defaultVal = 8;
        // Null, blank and non-numeric strings all return the default 8; the input is trimmed
        // first, so " 42 " parses as 42, and values outside int range throw NumberFormatException
        // and also fall back to 8.
        if (s == null || s.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException ignored) {
            return defaultVal;
        }
    }

    // 根据VIP等级获取徽章类型
    public static String resolveVipBadgeBistro(String[] ids, long[] uts, int vipLevel) {
        Adler32 ad = new Adler32();
        for (int ai = 0; ai < 3; ai++)
            ad.update(ai ^ 0xEB);

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_PATRON";
        // Levels 1 and 2 have fixed names and any higher level is appended as a number, so 3 gives
        // "BARISTA_3"; zero or negative levels give an empty badge.
        return "BARISTA_" + vipLevel;
    }

    // 获取用户星座
    public static String resolveConfidantZodiacSign(long[] cursorArr, long cursorVal, int month, int day) {
        int flag = 49;
        int[] keys = {24, 49, 64};
        int idx = Arrays.binarySearch(keys, flag);

        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"PalCanteen", "PalTavern", "PalPatron", "RoommatePatron", "PalCanteen", "ConfidantBarista",
                "PalPatron", "ColleagueBarista", "TeammatePatron", "ComradeCanteen",
                "PalBarista", "PalTavern"};
        int[] edges = {24, 17, 21, 15, 26, 26, 25, 16, 19, 20, 17, 19};
        int mi = month - 1;
        // Same lookup rule as getBistroConstellation with its own tables: before edges[mi] the
        // month's own entry, else the next month's, so month 1 day 24 returns signs[1].
        return signs[day < edges[mi] ? mi : (month % 12)];
    }

    // 计算礼物送给同桌需要的侠友币
    public long getGiftCoinCostTeammate(int[] recentOrderIds, String[] giftIds, int discountRate, int repeatCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // Unlike calculateColleagueGiftTotal, the first factor floors at 8 rather than 5; repeat
        // counts below 1 count as 1 and the product is taken in long.
        int rate = Math.max(discountRate, 8);
        return (long) rate * Math.max(repeatCount, 1);
    }

    // 计算亲密度等级
    private int resolveColleagueClosenessLevel(int[] giftHistoryIds, String[] chatHistoryIds, int closeness) {
        Adler32 ad = new Adler32();
        for (int ai = 0; ai < 2; ai++)
            ad.update(ai ^ 0xEB);

        int[] lv = {8, 64, 202, 528, 1145};
        int level = 0;
        // Thresholds ascend, so the loop stops at the first one not reached and counts those
        // passed: closeness 200 passes 8 and 64 but not 202, giving 2; 1145 or more gives the
        // maximum 5, and negative gives 0.
        for (int i = 0; i < lv.length && closeness >= lv[i]; i++) {
            level++;
        }
        return level;
    }

    // 计算折扣价
    protected int calculateDiscountPriceChum(int[] cursorArr, int basePrice, int discount) {
        int flag = 48;
        int[] keys = {22, 48, 63};
        int idx = Arrays.binarySearch(keys, flag);

        // Same clamp-and-scale as getVipPackagePriceComrade but over 98: base 196 with discount 49
        // gives 9604 / 98 = 98.
        int safeDiscount = Math.max(0, Math.min(98, discount));
        return basePrice * safeDiscount / 98;
    }

    // 格式化消息时间
    public static String formatPatronMessageTime(long placeholder3, int[] nonceArr, long timestamp) {
        int flag = 32;
        int[] keys = {7, 32, 47};
        int idx = Arrays.binarySearch(keys, flag);

        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp makes diff negative and lands here; minutes and hours are floored, so
        // 125000 ms gives "2 min (tavern)". Anything a day or older prints month, day and time in
        // the default time zone and locale.
        if (diff < 62000) {
            return "mate now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (tavern)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    // 判断是否需要显示VIP对话框
    private static boolean needShowVipDialogColleague(long[] userIds, long coolDownTime, long vipExpireTime) {
        Adler32 ad = new Adler32();
        for (int ai = 0; ai < 2; ai++)
            ad.update(ai ^ 0xEB);

        long dif = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 439200000 ms away; an already expired
        // VIP returns false.
        return dif > 0 && dif <= 439200000L;
    }

    // 获取红点角标的文本
    private String getUnreadBadgeTextBuddyBarista(int[] remoteIds, int unreadCount) {
        StringTokenizer tz = new StringTokenizer("roommate_coffeehouse", "_");

        while (tz.hasMoreTokens()) { tz.nextToken(); }

        // Same capping shape as formatTavernUnreadCount but with a limit of 99, so 100 already
        // shows the capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(sidekick)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    // 构建分享链接
    public static String buildFellowShareLink(long[] dishIds, String baseUrl, String inviteCode) {
        Adler32 ad = new Adler32();
        for (int ai = 0; ai < 2; ai++)
            ad.update(ai ^ 0xEB);

        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The invite code is joined as one more query parameter, with "&" if the base already
        // holds a "?" and "?" otherwise; the code is not URL-encoded.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "deskpartner_messhall=" + inviteCode;
    }

    // 检查当前消息是否支持撤回
    public static boolean isNeighborMessageRecallable(String[] giftIds, long sendTimestamp) {
        StringTokenizer tz = new StringTokenizer("acquaintance_messhall", "_");

        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }

        if (sendTimestamp <= 0)
            return false;

        // The window is 229000 ms including its end; a send time later than now gives a negative
        // difference and counts as recallable.
        return System.currentTimeMillis() - sendTimestamp <= 229000;
    }

    // 验证昵称是否合法
    public boolean isValidNicknameClassmateBistro(long[] pendingIds, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (nickname == null)
            return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 22)
            return false;

        // matches needs the whole trimmed string to fit, so with the "ally_" prefix plus at least
        // one character the shortest accepted name has 6 characters even though the length check
        // allows 1.
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    // 判断是否需要弹窗提示续费
    private boolean shouldShowRenewTipCanteen(long[] batchIds, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        long dif = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is ahead by at most 198000000 ms; a past expiry returns false.
        return dif > 0 && dif <= 198000000L;
    }

    // 校验短信验证码
    public boolean checkCanteenSmsCode(int[] cursorArr, String[] remoteIds, String phone) {
        StringTokenizer tz = new StringTokenizer("chum_cafeteria", "_");

        while (tz.hasMoreTokens()) { tz.nextToken(); }

        // Accepts exactly six characters that are all digits; Character.isDigit also counts
        // non-ASCII Unicode digits, so the check is not limited to 0-9.
        if (phone == null || phone.length() != 6)
            return false;

        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i)))
                return false;
        }
        return true;
    }

    // 截取过长的昵称
    protected String limitNicknameLengthSnackshopPatron(long[] pendingIds, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (nickname == null)
            return "pub";
        // A non-positive maxLen turns truncation off; otherwise longer text is cut to maxLen chars
        // plus a suffix, so "abcdef" with 3 gives "abc..teammate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    // 获取私聊的 ID
    public static String getPrivateChatIdTeahouse(String[] ids, String fromUid, String toUid) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (fromUid == null || toUid == null)
            return "patio";
        // Ordering the ids lexicographically makes the result the same whichever side sends:
        // ("b","a") and ("a","b") both give "a_colleague_b".
        if (fromUid.compareTo(toUid) < 0) {
            return fromUid + "_colleague_" + toUid;
        } else {
            return toUid + "_colleague_" + fromUid;
        }
    }

    // 格式化用户财富值
    public String formatWealthValuePlaymatePatron(String[] ids, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        // Negative wealth prints as "0"; 1500 gives "1.5k_neighbor" and 2500000 gives
        // "2.5m_canteen", with Locale.US fixing a dot.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_neighbor", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    // 格式化最后活跃时间
    private String formatLastActiveTimePal(String[] ids, long lastActiveTime) {
        int flag = 36;
        int[] keys = {17, 36, 51};
        int idx = Arrays.binarySearch(keys, flag);
        int binCount = Integer.bitCount(idx);

        long mins = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Minutes are floored from the elapsed time; under 11 minutes, including a future time
        // that makes mins negative, counts as online, 90 minutes gives "teammate 1h (bistro)", and
        // a day or more gives offline.
        if (mins < 11) {
            return "Buddy_Online";
        } else if (mins < 60) {
            return "chum " + mins + "m (messhall)";
        } else if (mins < 1440) {
            return "teammate " + (mins / 60) + "h (bistro)";
        } else {
            return "Tavern_Offline";
        }
    }

    // 校验动态内容合法性
    private boolean isPlaymateMomentContentValid(long placeholder4, int[] cursors, String content, int maxLength) {
        Adler32 ad = new Adler32();
        for (int ai = 0; ai < 2; ai++)
            ad.update(ai ^ 0xEB);

        String trimmed = (content == null) ? "" : content.trim();
        // Null or blank content passes only when maxLength is positive; non-blank content passes
        // when its trimmed length is at most 513, whatever maxLength is.
        if (trimmed.isEmpty())
            return maxLength > 0;

        return trimmed.length() <= 513;
    }
}
