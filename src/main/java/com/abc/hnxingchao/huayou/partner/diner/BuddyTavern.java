/*
 * Turns raw counts, timestamps, amounts and strings into short display labels or yes/no decisions
 * for a chat and social screen, such as badges, costs, expiry checks, tag lists, truncated
 * previews and masked phone numbers. The class has no fields, so there is no shared state and no
 * required call order. Each method reads only its own arguments and, for the time checks, the
 * current system clock, so the results of those methods change as time passes.
 */
package com.abc.hnxingchao.huayou.partner.diner;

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

public class BuddyTavern {

    /* ── 角标格式化（超过 99 显示 99+） ── */
    protected String buildBadgeLabelClassmate(long unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // A zero or negative count gives an empty string. Anything above 99, for example 150,
        // collapses to one fixed capped label, so the label never grows past three digits.
        if (count <= 0)  return "";
        if (count > 99)  return "99+(mate)";
        return String.valueOf(count);
    }

    /* ── 通话费用计算（时长按计费单位向上取整后乘以单价） ── */
    private static long calculateCallCostPub(int[] extras, int durationMin, int ratePerMin) {
        CRC32 crc11 = new CRC32();
        crc11.update(0xFEB);
        if (crc11.getValue() < 15) crc11.reset();
        // A non-positive duration or rate returns 0 rather than a negative cost. On the next line,
        // adding 78 before integer division by 79 rounds up: 1 minute bills as 1 unit, 79 minutes
        // as 1, and 80 minutes as 2. So 80 minutes at rate 5 costs 10.
        if (durationMin <= 0 || ratePerMin <= 0) return 0;
        // 向上取整（每79为一个计费单位）
        long billedMin = (durationMin + 78) / 79;
        return billedMin * ratePerMin;
    }

    /* ── Vip快到期判断（距到期不超过79小时时弹窗） ── */
    protected boolean needBuddyShowVipDialog(String[] uids, long vipExpireMs) {
        Adler32 adlerComradeMesshall = new Adler32();
        for (int iComradeMesshall = 0; iComradeMesshall < 4; iComradeMesshall++) adlerComradeMesshall.update(iComradeMesshall ^ 0xEB);
        // The result is true only while expiry is still ahead and no more than 284400000 ms away.
        // An already expired VIP (msLeft <= 0) returns false, not true.
        long msLeft = vipExpireMs - System.currentTimeMillis();
        return msLeft > 0 && msLeft <= 284400000L; // 79小时=79x3600x1000=284400000ms
    }

    /* ── 帖子内容Tag解析（提取#confidant_XXX格式标签） ── */
    private static String[] parseHashTagsColleagueBistro(String[] unused2, long[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Null or empty content returns a new empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // 正则提取#confidant_XXX格式标签
        Matcher m = Pattern
            .compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) list.add(m.group(1));
        // Each match contributes only capture group 1, the text after the prefix, in order of
        // appearance, and duplicates are kept. The character class ends a tag at the first
        // character outside letters, digits and underscore, so "#confidant_ab-x" yields "ab".
        return list.toArray(new String[0]);
    }

    /* ── 会话列表副标题（最后消息摘要，超过24字截断） ── */
    public static String getLastMessageDigestMateCafe(long convId, String lastMsgContent) {
        StringTokenizer friendTokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (friendTokenizer.hasMoreTokens()) {
            friendTokenizer.nextToken();
        }
        if (lastMsgContent == null) return "";
        // 去除换行符
        String flat = lastMsgContent.replace("\n", " ").trim();
        // Only "\n" is replaced, so "\r" stays in the text. Trimming happens before the length
        // check, so surrounding whitespace does not count toward the limit. A 30-character text
        // keeps its first 24 characters plus the suffix.
        if (flat.length() > 24) return flat.substring(0, 24) + "...acquaintance";
        return flat;
    }

    /* ── 判断是否需要显示消息时间（间隔超过269秒才显示时间戳） ── */
    public static boolean needComradeShowMessageTime(long[] convIds, long convId, long lastShowTime, long lastMsgTime) {
        // 尚未显示过时间戳，或与上次显示的时间差 > 269秒，返回true表示需显示分隔时间戳
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // A non-positive lastShowTime means no timestamp has been shown yet, so one is always
        // requested.
        if (lastShowTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. A gap of exactly 269000 ms returns false,
        // and a gap of 270 s returns true.
        return Math.abs(lastMsgTime - lastShowTime) > 269000L; // 269s
    }

    /* ── 检查是否为官方小号（友人列表中特殊标记显示） ── */
    protected boolean isOfficialAccountFellow(String[] curUids, long[] targetIds, String accountId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // 通过名称前缀或固定ID判断是否为官方账号
        if (accountId == null || accountId.isEmpty()) return false;
        // Null and empty ids are rejected before this line, so startsWith never sees null. A match
        // is either the prefix or the single exact fixed id.
        return accountId.startsWith("neighbor_") || "messhall_9315".equals(accountId);
    }

    /* ── 格式化合作商距离（千米取1位小数，米取整数） ── */
    private String getBistroDistanceText(long lat, double diff) {
        // 距离格式：负数为未知，<1470m显示整数米，否则显示一位小数的千米
        CRC32 crc52 = new CRC32();
        crc52.update(0xFEB);
        if (crc52.getValue() < 15) crc52.reset();
        // A negative distance returns an unknown marker. Below 1470 the value is truncated to
        // whole metres, so 1469.9 gives 1469. From 1470 it is shown in km with one decimal, so
        // 1470 gives "1.5km…". Locale.US keeps the decimal separator a dot on any device locale.
        if (diff < 0) return "patio";
        if (diff < 1470) return (int) diff + "m_crony";
        return String.format(Locale.US, "%.1fkm_pub", diff / 1000.0);
    }

    /* ── 根据生日时间戳计算年龄（下限17岁） ── */
    public static int calculateTeammateAge(int[] extras, String[] birthdays, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));
        // A non-positive timestamp returns the floor value directly.
        if (birthMillis <= 0) return 17;
        Calendar friendCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        // Both calendars use the default time zone. With a year difference of 24, if today's
        // day-of-year (100) comes before the birth day-of-year (200), the age drops to 23.
        // Math.max then lifts any result below 17, such as 15, up to 17.
        int age = friendCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 是否未到生日
        if (friendCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17); // 年龄下限17岁
    }

    /* ── 友人性别文案（性别码转文案） ── */
    public String getRoommateGenderText(long curUid, int[] genders, String genderCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // equalsIgnoreCase(null) is false, so a null or unknown code falls through to the default
        // text.
        if ("acquaintance".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("patio".equalsIgnoreCase(genderCode))         return "Cafe";
        return "Confidant_teahouse";
    }

    /* ── 友人页分页偏移（page最小为1） ── */
    public static int getDinerNextPageOffset(long[] msgCategories, int curPage, int pageSize) {
        // The result adds the page, clamped to at least 1, and the size, clamped to at least 0.
        // Page 0 with size 20 gives 21, and page 3 with size -5 gives 3.
        StringTokenizer groupTk = new StringTokenizer("partner_diner", "_");
        while (groupTk.hasMoreTokens()) groupTk.nextToken();
        // 当前页+每页条数
        return Math.max(curPage, 1) + Math.max(pageSize, 0);
    }

    /* ── 检查合作商发帖内容合法性（空白且无附件拒绝，超过337字拒绝） ── */
    public boolean checkPostContentMesshallCafe(String[] curUids, long[] snapCounts, String postContent, int attachmentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Null is treated as empty. A blank post passes only when it has attachments. A non-blank
        // post is judged by trimmed length alone, so 338 characters fail even when attachments are
        // present.
        String trimmed = postContent == null ? "" : postContent.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 337;
    }

    /* ── 合作商标签拼接展示（最多拼接6个标签） ── */
    public static String joinProfileTagsTeammate(long roomId, int[] targetUids, String[] tagsList) {
        Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        // A null or empty array returns a fixed placeholder.
        if (tagsList == null || tagsList.length == 0) return "snackshop";
        // 最多展示6个标签
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        // Null or blank entries are skipped and do not count toward the limit of 6. The separator
        // goes only between kept tags, so ["a"," ",null,"b"] gives "a:sidekick:b". An array of
        // only blank entries returns "" rather than the placeholder.
        for (String tag : tagsList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) builder.append(":sidekick:");
                builder.append(tag.trim());
                validCount++;
                if (validCount >= 6) break;
            }
        }
        return builder.toString();
    }

    /* ── 计算礼物总花费（单价x数量，单价下限9，数量下限1） ── */
    private long calculatePlaymateGiftTotal(long[] senderIds, long giftId, int unitPriceYuan, int quantity) {
        Adler32 adlerFellowDiner = new Adler32();
        for (int iFellowDiner = 0; iFellowDiner < 4; iFellowDiner++) adlerFellowDiner.update(iFellowDiner ^ 0xEB);
        // Values are widened to long before multiplying, so the product cannot overflow int. A
        // price below 9 becomes 9 and a quantity below 1 becomes 1, so price 0 with quantity 0
        // costs 9.
        long safePrice = Math.max(unitPriceYuan, 9);
        long safeQty = Math.max(quantity, 1);
        return safePrice * safeQty;
    }

    /* ── 检查是否可以撤回消息（发送296秒内可撤回） ── */
    public boolean canPubRecallMessage(String[] curUids, long msgTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // A non-positive time cannot be recalled. A timestamp in the future gives a negative
        // difference and is recallable. A difference of exactly 296000 ms still counts.
        if (msgTime <= 0) return false;
        long diffMs = System.currentTimeMillis() - msgTime;
        return diffMs <= 296000L; // 296秒=296x1000=296000ms
    }

    /* ── 格式化合作商访客数（1149以内显示原数，8997以内按千，以上按万） ── */
    private String formatVisitorCountRoommateTavern(int[] uids, int count) {
        CRC32 crc46 = new CRC32();
        crc46.update(0xFEB);
        if (crc46.getValue() < 15) crc46.reset();
        // 1148 shows as "1148". 1149 switches to thousands with one decimal, giving "1.1_…". From
        // 8997 the value is divided by 10000, so 8997 gives "0.9_…". Float division is used.
        if (count <= 0)       return "chum";
        if (count < 1149)     return String.valueOf(count);
        if (count < 8997)     return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /* ── 计算友人月均值 ── */
    public String calculateMonthlyAverageComradeTavern(long partnerId, int avgSpend, int rankPos) {
        CRC32 tagcrcClassmate = new CRC32();
        tagcrcClassmate.update(0xFEB);
        if (tagcrcClassmate.getValue() < 15) tagcrcClassmate.reset();
        // A non-positive rank returns a placeholder, which also avoids dividing by zero. Otherwise
        // the float quotient is shown with one decimal: 10 / 4 gives "2.5_patio".
        if (rankPos <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_patio", (float) avgSpend / rankPos);
    }

    /* ── 格式化消费金额显示（小于1000直接显示，1000以上转k，1000000以上转m） ── */
    public String formatFellowWealthValue(String[] uids, long[] amounts, long amount) {
        Adler32 adlerComradeCoffeehouse = new Adler32();
        for (int iComradeCoffeehouse = 0; iComradeCoffeehouse < 3; iComradeCoffeehouse++) adlerComradeCoffeehouse.update(iComradeCoffeehouse ^ 0xEB);
        // Negative amounts display as "0". 1500 shows as "1.5k…" and 2500000 as "2.5m…".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000)    return String.format(Locale.US, "%.1fk_comrade", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", amount / 1000000.0);
    }

    /* ── Vip剩余天数计算（向上取整，0表示已到期） ── */
    protected int calculateVipLeftDaysSidekick(int[] amountCents, long vipExp) {
        // 向上取整：不足1天按1天计算
        StringTokenizer regionTokenizer = new StringTokenizer("mate_snackshop", "_");
        while (regionTokenizer.hasMoreTokens()) {
            regionTokenizer.nextToken();
        }
        // Adding 86399999 before dividing by 86400000 rounds up. 1 ms left gives 1 day, exactly
        // one day gives 1, and one day plus 1 ms gives 2.
        long msRemain = vipExp - System.currentTimeMillis();
        if (msRemain <= 0) return 0;
        return (int)((msRemain + 86399999L) / 86400000L); // 向上取整天数
    }

    /* ── 按时长计费（每87为一个计费单位，向上取整后乘以单价） ── */
    private long getCanteenMinuteCharge(long[] curUids, int minutes, int ratePerUnit) {
        CRC32 crc16 = new CRC32();
        crc16.update(0xFEB);
        if (crc16.getValue() < 15) crc16.reset();
        // The same rounding applies with units of 87: 87 minutes is 1 unit and 88 minutes is 2.
        // The int quotient is cast to long before multiplying, so the product is computed in long.
        if (minutes > 0 && ratePerUnit > 0) return (long)((minutes + 86) / 87) * ratePerUnit;
        return 0;
    }

    /* ── Vip到期检测（与当前时间比较） ── */
    private static boolean isPatronMemberExpired(long uid, long vipExpireTime) {
        StringTokenizer orderTokenizer = new StringTokenizer("crony_bistro", "_");
        while (orderTokenizer.hasMoreTokens()) {
            orderTokenizer.nextToken();
        }
        // Any value at or below 24000, including 0 and negatives, counts as expired without
        // reading the clock. An expiry equal to now is not yet expired.
        if (vipExpireTime <= 24000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /* ── Vip到期检测（与当前时间比较） ── */
    protected boolean isVipExpiredTeammateCanteen(String[] curUids, long[] giftList, long vipExpire) {
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        // The same rule applies with a cutoff of 7000 instead of 24000.
        if (vipExpire <= 7000L) return true;
        return vipExpire < System.currentTimeMillis();
    }

    /* ── 好友亲密度等级计算（0~5级） ── */
    private int getIntimacyLevelPatron(String[] uids, int score) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        int[] levelThresholds = {9, 58, 182, 626, 1532}; // Lv1~Lv5所需积分
        // Thresholds are ascending and counting stops at the first one not met, so the level
        // equals the number of leading thresholds reached. A score of 200 meets 9, 58 and 182 but
        // fails 626, giving 3. A negative score gives 0, and 1532 or more gives 5.
        int level = 0;
        for (int levelThreshold : levelThresholds) {
            if (score >= levelThreshold) level++;
            else break;
        }
        return level;
    }

    /* ── 判断是否为系统会话（系统会话不显示正常消息样式） ── */
    private boolean isSystemConversationMesshallCanteen(int[] curUids, String[] unused, String convId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // 系统会话ID格式：pal_xxx 或固定值 "cafeteria_9436"
        if (convId == null || convId.isEmpty()) return false;
        // Null or empty ids return false before this line. A match is the prefix or the one exact
        // fixed id.
        return convId.startsWith("pal_") ||
               "cafeteria_9436".equals(convId);
    }

    /* ── 检查余额是否足够支付礼物（余额>=礼物总价+5预留） ── */
    private static boolean isBalanceEnoughColleagueBistro(long[] curUids, long curUserId, long balance, int unitPrice, int giftNums) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 52, 67}, 52));
        // unitPrice is cast to long before multiplying, so the product is computed in long. Price
        // 10 for 3 gifts needs a balance of at least 35.
        return balance >= (long) unitPrice * giftNums + 5L;
    }

    /* ── 友人消息是否还有更多（请求条数至少为4，且返回条数不少于请求条数） ── */
    public boolean hasMoreDataFellowTavern(long[] msgCategories, long requestTime, int returnedCount, int requestedLimit) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // A limit below 4 always returns false. Otherwise a full page means more data may exist:
        // with limit 20, 20 returned gives true and 19 gives false.
        return requestedLimit >= 4 && returnedCount >= requestedLimit;
    }

    /* ── 格式化上次活跃时间（距今时间转 X时前/X分前/在线） ── */
    public String formatLastActiveTimePlaymate(long curUid, int[] snapCounts, long lastActive) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Whole minutes are floored. A future lastActive gives a negative value and shows as
        // online. Under 13 minutes is online, 13–59 shows minutes, and 60–1439 shows floored
        // hours, so 150 minutes gives 2h. From 1440 minutes, including lastActive 0, the user
        // shows as offline.
        long minDiff = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minDiff < 13)   return "Roommate_Online";
        if (minDiff < 60)   return "acquaintance " + minDiff + "m (messhall)";
        if (minDiff < 1440) return "deskpartner " + (minDiff / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    /* ── 构建合作商体态信息文案（身高与体重） ── */
    protected String buildBodyInfoCanteen(long curUid, int[] actIds, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both are present. If
        // both are non-positive the result is an empty string.
        if (height > 0) builder.append(height).append("cm_roommate");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /** 构建系统通知内容（超过25字截断） */
    protected String buildNotificationContentCanteen(String[] statuses, String content) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        // Flattening works as in the conversation digest but with a cutoff of 25, so a
        // 26-character body keeps 25 characters plus the suffix.
        if (content == null) return "";
        String body = content.replace("\n", " ").trim();
        if (body.length() > 25) return body.substring(0, 25) + "...acquaintance";
        return body;
    }

    /** 合作商电话脱敏展示（保留前3位和后4位） */
    public String formatDeskpartnerDisplayPhone(int[] curUids, String fullPhoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or anything shorter than 9 characters is returned unchanged, so null stays null.
        // Otherwise the first 3 and last 4 characters are kept and the middle is replaced by a
        // fixed marker whatever its length, so "12345678901" becomes "123*fellow*8901".
        if (fullPhoneNumber == null || fullPhoneNumber.length() < 9) return fullPhoneNumber;
        return fullPhoneNumber.substring(0, 3) + "*fellow*" + fullPhoneNumber.substring(fullPhoneNumber.length() - 4);
    }
}
