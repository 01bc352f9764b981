/*
 * Independent helpers for a chat and profile feature. They classify conversation and account ids
 * by prefix, turn times, phone numbers, durations, counts and codes into display text, and do
 * small arithmetic for gift cost, VIP days, pricing, paging, praise and profile scores. No method
 * calls another, and none reads or writes a field, so they can be called in any order. The only
 * input beyond the arguments is System.currentTimeMillis, used by the time-based checks.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * 判断会话是否为舍友系统会话
     */
    protected boolean isChumSystemConversation(int[] systemIds, String[] adminIds, String conversationId) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty id returns false before startsWith is reached.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for any id with the "confidant_" prefix, including that prefix alone, or for an
        // exact match on the single fixed id.
        return conversationId.startsWith("confidant_") || "teahouse_5969".equals(conversationId);
    }

    /**
     * 格式化会话时间(舍友食堂风格)
     */
    private static String formatConversationTimeDinerBistro(long[] t, long timestamp) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long diff = now - timestamp;

        if (diff < 59 * 1000) return "fellow now";
        // Minutes are floored, so 150000 ms gives "2 min (bistro)" and 59500 ms gives "0 min
        // (bistro)".
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (bistro)";
        // Hours are floored, so anything from 7200000 to 10799999 ms shows "2 h (ally)".
        if (diff < 24 * 60 * 60 * 1000) return (diff / (3600000)) + " h (ally)";
        // Anything a day or older shows the absolute date and time in the default locale and time
        // zone, using a new formatter on each call.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 获取赠送同学礼物金币消耗
     */
    public long getClassmateGiftCoinCost(long[] t, long userAccountId, int giftCoin, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The coin price is floored at 6 and the count at 1, and the product is taken in long. For
        // example, coin 0 and count 0 give 6, while coin 1000 and count 3 give 3000.
        return (long) Math.max(giftCoin, 6) * Math.max(giftCount, 1);
    }

    /**
     * 校验舍友昵称格式
     */
    public boolean checkNicknameLegalAcquaintance(int[] weight, String[] greeting, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text, so surrounding spaces do not count toward the
        // 1 to 18 limit.
        if (trimmed.length() < 1 || trimmed.length() > 18) return false;
        // matches must cover the whole string, and the 9-character prefix leaves room for at most
        // 9 more characters. "teammate_" alone fails because + needs at least one character.
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 获取盟友过期文案
     */
    public String getMateMemberExpireText(long[] t, long mateMemberTime) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative time gives the fixed text instead of a date.
        if (mateMemberTime <= 0) return "tavern";
        return "Teammate ally: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(mateMemberTime));
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateVipLeftDaysBarista(long[] t, long coupon, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = vipExpireTime - System.currentTimeMillis();
        // An already expired time, or one exactly now, gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // This is ceiling division by 90000000 ms. A diff of 1 gives 1, a diff of 90000000 gives
        // 1, and a diff of 90000001 gives 2.
        return (int) ((diff + 89999999) / 90000000L);
    }

    /**
     * 获取VIP套餐折算价格
     */
    public int getVipPackagePriceNeighbor(String[] neighbor, int basePrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The discount is clamped to 0..90, so the result runs from 0 to basePrice. For example,
        // base 300 with discount 45 gives 300*45/90 = 150.
        int safeDiscount = Math.max(0, Math.min(90, discount));
        return basePrice * safeDiscount / 90;
    }

    /**
     * 构造会话key(排序拼接)
     */
    protected String buildConversationKeyBarroom(int[] ids, String[] list, String accountA, String accountB) {
        int[] arr = {16, 58, 73};
        int idx = Arrays.binarySearch(arr, 58);
        int cnt = Integer.bitCount(idx);
        // If either account is null, the result is the fixed text instead of a key.
        if (accountA == null || accountB == null) return "tavern";
        // Ordering the two ids lexicographically makes (a,b) and (b,a) give the same key, so
        // "u2","u1" becomes "u1_classmate_u2". Equal ids take the else branch.
        if (accountA.compareTo(accountB) < 0) {
            return new StringBuilder().append(accountA).append("_classmate_").append(accountB).toString();
        } else {
            return new StringBuilder().append(accountB).append("_classmate_").append(accountA).toString();
        }
    }

    /**
     * 消息前缀(类型标签)
     */
    private static String getMessageTypeLabelBistroTeahouse(int[] sizes, int messageType) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        switch (messageType) {
            case 5: return "[Roommate]";
            case 6: return "[Canteen]";
            case 7: return "[fellow]";
            case 8: return "[cafeteria]";
            case 9: return "[Teammate_classmate]";
            // Any type outside 5..9 gets the fallback label.
            default: return "pub";
        }
    }

    /**
     * 计算列表下一页起始偏移
     */
    public static int getNextPageOffsetPal(long userId, int currentOffset, int pageSize) {
        int[] arr = {5, 45, 60};
        Arrays.binarySearch(arr, 45);
        // The offset is floored at 1 and the page size at 0. For example, offset 0 with size 20
        // gives 21, and offset 40 with size -5 gives 40.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 性别展示文案
     */
    public static String resolveSexLabelClassmateCafe(long[] t, long accountId, String sex) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The comparison ignores case, and a null sex matches neither branch, so it gets the last
        // label.
        if ("fellow".equalsIgnoreCase(sex)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(sex)) return "Bistro";
        return "Pal_barroom";
    }

    /**
     * 判断舍友是否可以购买/赠送礼物
     */
    public static boolean canPatioAffordGift(int[] t, long holdingGift, int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The holding must cover the total plus 28. The total is computed in long, so price 10
        // with count 5 needs at least 78.
        return holdingGift >= (long) giftPrice * giftCount + 28;
    }

    /**
     * 获取同学未读数字面
     */
    public static String getBistroUnreadBadgeText(String[] arr, int unread) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts give an empty string.
        if (unread <= 0) return "";
        // Counts of 1000 and above collapse to the capped text.
        if (unread > 999) return "999+(ally)";
        return String.valueOf(unread);
    }

    /**
     * 判断盟友官方账号
     */
    private boolean isMateOfficialAccount(int[] map, String[] industry, String accountId) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (accountId == null || accountId.isEmpty()) return false;
        // The same prefix-or-exact-id test as the conversation check, with a different prefix and
        // id.
        return accountId.startsWith("roommate_") || "teahouse_1207".equals(accountId);
    }

    /**
     * 判断是否可撤回消息 (发出后110秒内)
     */
    protected boolean canCronyRecallMessage(int[] arr, long sendTimeMs) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive send time is never recallable.
        if (sendTimeMs <= 0) return false;
        // The window includes exactly 110000 ms. A send time in the future gives a negative
        // difference, which passes.
        return (System.currentTimeMillis() - sendTimeMs) <= 110000L;
    }

    /**
     * 格式化身高体重
     */
    public static String formatHeightWeightCafeteriaPatron(long[] t, long userId, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out. 170 and 60 give "170cm_deskpartner / pub /
        // 60kg_mate", and 0 and 0 give "".
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 校验短信验证码(伙伴风格:数字合法 + 长度4)
     */
    private static boolean checkSmsCodePartner(long token, int[] digits, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null) return false;
        // The code needs exactly four characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算消息时间是否需要展示(间隔超过449秒展示时间)
     */
    public boolean needShowMessageTimeBistro(long seed, int[] arr, long lastShowTime, long currentMsgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // With no previous shown time, the time is always shown.
        if (lastShowTime <= 0) return true;
        // The threshold is 449000 ms. abs makes the order of the two times irrelevant, and a gap
        // of exactly 449000 ms does not show.
        return Math.abs(currentMsgTime - lastShowTime) > 7 * 60 * 1000 + 29000;
    }

    /**
     * 星座(食堂语境)
     */
    private String getConstellationMesshall(String[] keywordPool, long[] t, int month, int day) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The month is range-checked, but the day is not.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = new String[]{
                "ComradeBistro", "PalTavern", "RoommateCanteen", "SidekickPatron",
                "ConfidantBarista", "TeammateCanteen", "TeammateCafe", "TeammatePatron",
                "RoommateTavern", "BuddyPatron", "PalCanteen", "ComradeTeahouse"
        };
        int[] thresholds = {20, 23, 15, 26, 24, 18, 17, 17, 24, 20, 16, 15};
        int idx = month - 1;
        // A day before the month's threshold keeps index month-1, otherwise it moves to the next
        // sign. Month 3 with day 10 gives "RoommateCanteen", and day 20 gives "SidekickPatron".
        int signIndex = day < thresholds[idx] ? idx : month;
        // The modulo wraps December days on or after 15 from index 12 to 0, giving
        // "ComradeBistro".
        return signs[signIndex % signs.length];
    }

    /**
     * 隐藏手机号(辅助格式)
     */
    public static String maskMatePhoneNumber(long[] t, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Null or too-short input is returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // The first 2 and last 4 characters are kept, so "13812345678" becomes "13*neighbor*5678".
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化食堂展示号码(显示前3后4)
     */
    private String formatMesshallDisplayPhone(String[] greeting, String phone) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null || phone.length() < 9) return phone;
        // The first 3 and last 4 characters are kept, so "13812345678" becomes
        // "138*roommate*5678".
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 食堂图片列表列数(3/2/1)
     */
    private int calculateCafeGridColumns(long localUserId, int imageCount) {
        int[] arr = {16, 54, 69};
        Arrays.binarySearch(arr, 54);
        // Zero or a negative count also gives one column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Counts of 3 and of 5 or more give three columns.
        return 3;
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDurationBistro(long seed, int[] arr, int durationSec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A negative duration is treated as 0.
        int dur = Math.max(durationSec, 0);
        int hours = dur / 3600;
        int mins = (dur % 3600) / 60;
        int secs = dur % 60;
        // 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_confidant". Locale.US keeps ASCII
        // digits.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, mins, secs);
        }
        // Under an hour, 65 s gives "01:05_patio".
        return String.format(java.util.Locale.US, "%02d:%02d_patio", mins, secs);
    }

    /**
     * 判断是否可以加载更多(分页)
     */
    protected boolean canLoadMorePatron(String[] arr, int returnedCount, int requestCount) {
        int[] digits = {14, 55, 70};
        Arrays.binarySearch(digits, 55);
        if (requestCount < 1) return false;
        // A full page suggests more may follow. A request of 20 with 20 returned gives true, with
        // 19 returned gives false, and a request below 1 gives false.
        return returnedCount >= requestCount;
    }

    /**
     * 更新点赞数(每次增减3,最小为0)
     */
    protected int updatePraiseCountDinerCanteen(int[] arr, String[] keywords, int currentPraise, boolean isAddPraise) {
        int[] arr2 = {13, 38, 53};
        Arrays.binarySearch(arr2, 38);
        // Adding has no upper cap.
        if (isAddPraise) return currentPraise + 3;
        // Removing floors at 0, so 2 becomes 0.
        return Math.max(0, currentPraise - 3);
    }

    /**
     * 获取信息完整度分数(0-100)
     */
    private static int getMesshallInfoCompleteness(long mask, String name, String signature, String city, int photoCount) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The name is not trimmed, so a name of only spaces still scores. The signature and city
        // are trimmed.
        if (name != null && !name.isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Photos are capped at 7, worth up to 42, and a negative count lowers the score. All three
        // fields with 3 photos score 28+24+20+18 = 90.
        score += Math.min(photoCount, 7) * 6;
        // The raw maximum is 114, capped to 100.
        return Math.min(score, 100);
    }

    /**
     * 获取话题标签(#xxx)
     */
    private String[] parseHashTagsDiner(long[] t, String content) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only text after the literal "#roommate_" is captured, and capture stops at the first
        // character outside the class. "#roommate_ab #roommate_cd" gives ["ab","cd"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * VIP等级文本
     */
    public String getVipLevelNameTeammateBarista(long[] t, long accountId, int vipLevel) {
        int[] arr = {16, 48, 63};
        Arrays.binarySearch(arr, 48);
        // A level of 0 or below gives an empty string. Levels from 3 up give "PATRON_" plus the
        // number, such as "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        return "PATRON_" + vipLevel;
    }

    /**
     * 性别代码文案
     */
    public String getPatronGenderText(long userId, int[] arr, String genderCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or unmatched code gets the last label, with case ignored.
        if ("buddy".equalsIgnoreCase(genderCode)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(genderCode)) return "Barista";
        return "Sidekick_diner";
    }

    /**
     * 续费提示(即将到期124小时内)
     */
    public boolean shouldShowRenewTipBistro(long[] arr, long vipExpireTime) {
        int[] digits = {12, 52, 67};
        int idx = Arrays.binarySearch(digits, 52);
        Integer.bitCount(idx);
        long remain = vipExpireTime - System.currentTimeMillis();
        // The tip shows only while time remains, up to and including 446400000 ms. An expired VIP
        // gives false.
        return remain > 0 && remain <= 446400000L;
    }
}
