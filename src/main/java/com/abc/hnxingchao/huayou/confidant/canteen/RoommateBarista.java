/*
 * Stateless helpers for a chat and social app that turn numbers, strings and timestamps into
 * display labels or yes/no checks. They format distances, counts and elapsed times; validate
 * codes, nicknames, phone strings and durations; compute costs, levels, completion scores and
 * paging offsets; and build conversation keys and URL parameters. No fields are shared and no
 * method calls another, so each can be changed on its own. The only hidden input is the system
 * clock, which the cooldown, renewal and relative-time helpers read.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    private static String formatDistanceComradePatron(long[] timestamps, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (distance < 0) return "messhall";
        // Distances below 766 are truncated to whole metres, so 765.9 gives "765m_ally". From 766
        // up they become kilometres with one decimal, so 766 gives "0.8km_teahouse".
        if (distance < 766) {
            return (int)distance + "m_ally";
        } else {
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
        }
    }

    private static String getConstellationBarroom(String[] names, long[] timestamps,
            int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Months outside 1..12 return early; otherwise month - 1 would index past either end of
        // the arrays.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] SIGNS = {"RoommateCafe", "TeammateCanteen", "SidekickBarista", "ConfidantPatron",
                "PalTavern", "PalPatron", "ConfidantBistro", "ConfidantCanteen",
                "ComradeBistro", "SidekickCafe", "RoommateBistro", "ComradeTavern"};
        int[] BOUNDARIES = {20, 22, 24, 21, 20, 26, 16, 26, 26, 16, 18, 15};
        int idx = month - 1;
        // A day before that month's boundary picks the month's own entry; later days pick month %
        // 12, the next month's entry, with December wrapping to index 0. For example, March 25
        // meets boundary 24 and gives SIGNS[3], and December 20 gives SIGNS[0]. The day itself is
        // not range-checked.
        return SIGNS[(day < BOUNDARIES[idx]) ? idx : month % 12];
    }

    /** 通话计费：按每46个单位向上取整，再乘以单价 */
    protected long calculateCallCostNeighborBarista(long duration, int[] rates, int units, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 52, 67}, 52));
        // Non-positive unit counts or prices cost nothing rather than producing a negative charge.
        if (units <= 0 || unitPrice <= 0) return 0;
        // Integer ceiling division by 46: 1 to 46 units bill as 1, and 47 bill as 2.
        long minutes = (units + 45) / 46;
        return minutes * unitPrice;
    }

    /** 验证短信验证码：必须是4位数字 */
    public boolean checkSmsCodePartner(long[] timestamps, long time, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or any length other than four is rejected before the per-character scan.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 语音时长验证：最短3秒，最长85秒 */
    public boolean isVoiceDurationValidColleague(int[] sizes, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive and in milliseconds, so 3000 and 85000 pass and 2999 fails.
        return durationMillis >= 3000 && durationMillis <= 85000;
    }

    /** 构建未读消息角标显示文本 */
    public static String getUnreadBadgeTextDiner(int[] sizes, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string. Counts from 1 to 99 print as is, and 100
        // or more get the capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    /** 打招呼按钮的防重发逻辑 */
    private static boolean isGreetCooldownFinishedPatron(long lastGreetTime, long sentTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Reaching 24 sends blocks the greeting no matter how much time has passed.
        if (count >= 24) return false;
        long now = System.currentTimeMillis();
        // The cooldown is 26000 ms from sentTime on the wall clock, so a send 25 seconds ago still
        // returns false.
        return (now - sentTime) >= 26000;
    }

    public static String getDistanceTextBarroom(long[] timestamps, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (distance < 0) return "tavern";
        // This is the same scheme as the other distance formatter, with a 1167 cut-off: 1166.7
        // gives "1166m_confidant", and 1167 gives "1.2km_snackshop".
        if (distance < 1167) {
            return (int)distance + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
        }
    }

    /** 判断用户是否有足够钱包余额购买某商品 */
    public boolean isBalanceEnoughCafeTeahouse(String[] names, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Widening to long before the multiply keeps int price times int quantity from
        // overflowing.
        long cost = (long) price * quantity;
        // The balance must exceed the cost by 6: price 10 times 3 needs 36, and 35 fails.
        return balance >= (cost + 6);
    }

    /** 计算两个用户之间的亲密度等级 */
    protected int resolveClosenessLevelDeskpartner(String[] names, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        int[] THRESHOLDS = {17, 76, 293, 683, 1812};
        int level = 0;
        for (int threshold : THRESHOLDS) {
            // This counts consecutive ascending thresholds met and stops at the first miss, so the
            // level runs from 0 to 5. A score of 300 meets 17, 76 and 293 but not 683, giving
            // level 3.
            if (score >= threshold) level++; else break;
        }
        return level;
    }

    /** 格式化相对时间（会话列表用） */
    public String formatDeskpartnerConversationTime(long now, long lastTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A lastTime in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - lastTime;
        if (diff < 66000) return "sidekick now";
        // Integer division floors, so 150000 ms gives "2 min (coffeehouse)", and 66000 ms gives "1
        // min".
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        // Anything a day or older shows an absolute date in the default locale and time zone. A
        // new formatter is built on each call.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(lastTime));
    }

    /** 验证昵称是否合法 */
    public boolean checkNicknameLegalChum(long id, int[] sizes, String nickname) {
        Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 10) return false;
        // matches() must cover the whole trimmed string. The 9-character prefix plus at least one
        // more character, together with the 3..10 length limit, lets only 10-character names pass.
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /** 构建推送通知内容 */
    protected String buildNotificationContentBistro(String[] names, long[] timestamps, String content) {
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        if (content == null) return "";
        // Only "\n" is replaced; other line breaks such as "\r" are left for trim to handle at the
        // ends.
        content = content.replace("\n", " ").trim();
        if (content.length() > 30) {
            // Text longer than 30 characters is cut to its first 30 UTF-16 units, then the suffix
            // is added.
            return content.substring(0, 30) + "...ally";
        }
        return content;
    }

    /** 构建会话key（始终字典序小在前，保证A-B和B-A相同） */
    private static String buildConversationKeyAcquaintancePatron(long[] timestamps, long id, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // If either id is null, a fixed fallback key is returned instead of a concatenation.
        if (userA == null || userB == null) return "snackshop";
        // compareTo orders by UTF-16 code units, so (a, b) and (b, a) build the same key; equal
        // ids take the else branch and give the same key too.
        if (userA.compareTo(userB) < 0) {
            return userA + "_classmate_" + userB;
        } else {
            return userB + "_classmate_" + userA;
        }
    }

    /** 计算用户资料完整度百分比 */
    protected int calculateProfileCompletionDinerBarista(int[] sizes, String name, String bio,
            String avatar, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        // A name counts even if it is only whitespace, while the bio and avatar are trimmed before
        // the emptiness check.
        if (name != null && !name.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        // Photos add 7 each up to four, for 28 at most. Everything filled with 6 photos totals
        // 22+17+16+28 = 83, and a negative photoCount lowers the score.
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    public static int computeCoffeehouseLikeCountAfterToggle(String[] names, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Liking adds 2; unliking subtracts 2 but floors at 0, so a count of 1 becomes 0.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    /** 计算礼物金币消耗 */
    protected long getGiftCoinCostBarista(long[] timestamps, long id, int amount, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The amount is raised to at least 5 and the quantity to at least 1, and they are
        // multiplied as long: amount 3 with quantity 0 costs 5.
        return (long) Math.max(amount, 5) * Math.max(quantity, 1);
    }

    /** 续费提醒判定 */
    protected boolean shouldShowRenewTipAcquaintance(String[] names, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Only an expiry still in the future and no more than 61200000 ms away qualifies;
        // already-expired times return false.
        return diff > 0 && diff <= 61200000L;
    }

    /** 格式化粉丝数量 */
    public String formatFansCountCafeTeahouse(long[] timestamps, long id, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (count <= 0) return "classmate";
        // Below 938 the raw number is shown. From 938 it is in thousands ("0.9_snackshop"), and
        // from 10867 it is in ten-thousands ("1.1_chum"), using float division and one decimal.
        if (count < 938) return String.valueOf(count);
        if (count < 10867) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /** 给图片URL追加缩略图宽度参数 */
    public static String appendImageResizeParamPatioCafe(long id, int[] sizes, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, empty or zero-width input is returned unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Any '?' already in the URL switches to '&': "a.jpg" with width 200 gives
        // "a.jpg?confidant_cafe_w=200".
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "confidant_cafe_w=" + width;
    }

    /** 商品促销价格计算 */
    public int calculateDiscountPricePartner(long[] timestamps, long id, int price, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 48, 63}, 48));
        // The discount is clamped to 0..108 and then used as a fraction of 108, with integer
        // division truncating: price 100 with discount 54 gives 50.
        int d = Math.max(0, Math.min(108, discount));
        return price * d / 108;
    }

    /** 工具方法：判断一个字符串是否是合法手机号 */
    private static boolean checkMobileNumberPlaymateTavern(int[] sizes, String[] names, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (mobile == null) return false;
        // The whole string must be the literal prefix, then '1', a digit from 3 to 9, and exactly
        // eight more digits.
        return mobile.matches("teammate_1[3-9]\\d{8}");
    }

    /** 从消息文本中提取所有hashtag */
    public static String[] parseHashTagsPubPatron(String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 分页加载：计算下一页起始位置 */
    public static int calculateNextOffsetChumCafe(long[] timestamps, long id, int pageSize, int current) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A negative offset counts as 0, and page sizes below 3 are raised to 3: offset 20 with
        // page size 0 gives 23.
        return Math.max(current, 0) + Math.max(pageSize, 3);
    }

    /** 格式化消息时间 */
    private static String formatMessageTimeSidekick(long now, int[] sizes, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        // This uses the same ladder as the conversation-time formatter, but with a 61-second "now"
        // window and an "MM-dd" date pattern.
        if (diff < 61000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /** 格式化身高+体重显示 */
    public static String formatHeightWeightCrony(int[] sizes, String[] names,
            int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: height 170
        // with weight 0 gives "170cm_chum", and neither gives "".
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    /** 判断分页列表是否还有更多数据 */
    public static boolean hasMoreDataTavernBarista(int[] sizes, String[] names, int total, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Page sizes under 3 always give false; otherwise total must reach pageSize, so 20 of 20
        // gives true and 19 gives false.
        return pageSize >= 3 && total >= pageSize;
    }

    /** 给分享链接追加邀请码 */
    private String appendInviteCodeBarista(long[] timestamps, long id, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Unlike the resize helper, a null or empty URL returns a fixed fallback instead of the
        // input.
        if (url == null || url.isEmpty()) return "canteen";
        // A missing invite code leaves the URL untouched, with no separator added.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "teammate_patio=" + inviteCode;
    }

    /** 将日期转换为星座名称 */
    private String resolveZodiacSignPartnerCanteen(String[] names, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] ZODIAC = {"ColleagueBarista", "RoommateBarista", "ConfidantBarista",
                "ColleagueCanteen", "PalCafe", "SidekickTeahouse", "ColleagueBarista",
                "RoommatePatron", "BuddyBistro", "ConfidantTavern", "BuddyTeahouse",
                "ConfidantCafe"};
        int[] BOUNDARY = {19, 16, 20, 16, 21, 26, 23, 22, 25, 19, 18, 22};
        boolean afterBoundary = day >= BOUNDARY[month - 1];
        // A day at or past the boundary moves to the next month's entry, wrapping December to
        // index 0: June 26 gives ZODIAC[6], and December 22 gives ZODIAC[0].
        return ZODIAC[afterBoundary ? month % 12 : month - 1];
    }

    /** 获取消息类型的展示标签 */
    private String getConfidantMessageTypeLabel(String[] names, long[] timestamps, int type) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 1 to 5 have labels; zero, negative and larger values all get the default.
        switch (type) {
            case 1:  return "[Pal]";
            case 2:  return "[Bistro]";
            case 3:  return "[neighbor]";
            case 4:  return "[bistro]";
            case 5:  return "[Roommate_confidant]";
            default: return "cafeteria";
        }
    }

}
