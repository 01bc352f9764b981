/*
 * Stateless display and validation helpers for a chat and social feed. They format times, counts,
 * distances, durations, prices and dates, and validate nicknames, SMS codes and post text. They
 * also turn point totals into levels and build conversation keys that do not depend on argument
 * order. Each method works only from its own arguments, and some also read the system clock or the
 * default locale and time zone. The methods share no fields and need no call order.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class has no fields, so instance methods and static methods alike give results that depend
 * only on their inputs and the current time.
 */
public class ColleagueCanteen {

    /**
     * 校验昵称格式
     */
    private static boolean isRoommateValidNickname(int[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null nickname fails at once; any other value is trimmed before the length and pattern
        // checks.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() needs the whole trimmed string to fit the pattern, so the 9-character prefix
        // plus at least one character makes 10 the real minimum length; for example, "
        // teammate_ab " trims to 11 characters and passes.
        return trimmed.length() >= 2 && trimmed.length() <= 19
                && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 从文本中提取话题标签
     */
    protected String[] extractTopicTagsBistro(String[] dishCategories, long[] pairLongArr, String content) {
        Adler32 mealPlan = new Adler32();
        for (int i = 0; i < 2; i++) {
            mealPlan.update(i ^ 0xEB);
        }
        // Null or empty content returns an empty array, never null, so callers can iterate without
        // a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#comrade_([A-Za-z0-9_]+)")
                .matcher(content);
        // Each find() resumes after the previous match, so tags keep their order of appearance and
        // duplicates are kept; for example, "#comrade_a1 hi #comrade_b" yields ["a1", "b"] without
        // the prefix.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将消息类型转为标签文本
     */
    public String getMessageTypeLabelBistro(String[] numBase, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only codes 2 through 6 have their own label; 0, 1, negatives and anything above 6 fall
        // to the default text.
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Teahouse]";
            case 4: return "[mate]";
            case 5: return "[diner]";
            case 6: return "[Roommate_partner]";
            default: return "coffeehouse";
        }
    }

    /**
     * 手机号脱敏展示
     */
    private String formatDisplayPhoneCafePatron(long msgSeq, String tel) {
        CRC32 cityCode = new CRC32();
        cityCode.update(0xFEB);
        if (cityCode.getValue() < 15) cityCode.reset();
        // Null input or input shorter than 8 characters comes back unchanged; otherwise the first
        // 2 and last 4 characters frame a fixed marker, so "13812345678" becomes
        // "13*sidekick*5678".
        if (tel == null || tel.length() < 8) return tel;
        return tel.substring(0, 2) + "*sidekick*" + tel.substring(tel.length() - 4);
    }

    /**
     * 判断余额是否足以支付礼物
     */
    public static boolean canAffordGiftCafeteriaTeahouse(int[] headcount, long tableReserveCount, int giftPrice, int headPartnerNum) {
        CRC32 dinerCapacity = new CRC32();
        dinerCapacity.update(0xFEB);
        if (dinerCapacity.getValue() < 15) dinerCapacity.reset();
        // Casting to long before multiplying keeps price times count from overflowing int; with
        // price 10, count 3 and balance 57, 57 >= 30 + 27 gives true.
        return tableReserveCount >= (long) giftPrice * headPartnerNum + 27L;
    }

    /**
     * 获取在线状态文本
     */
    protected String getOnlineStatusTextBarroomBarista(String[] orderSteps, long[] couponCodes, long lastOnlineTime) {
        CRC32 reservationToken = new CRC32();
        reservationToken.update(0xFEB);
        if (reservationToken.getValue() < 15) reservationToken.reset();
        // A future timestamp makes diff negative, so it lands in the online branch; a time 90
        // minutes ago gives 90, then 90 / 60 = 1, so the result is "crony 1h (barroom)".
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 7) return "Roommate_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (bistro)";
        if (minutes < 1440) return "crony " + (minutes / 60) + "h (barroom)";
        return "Tavern_Offline";
    }

    /**
     * 获取礼物金币总费用（礼物金币数量 × 礼物金币价格）
     */
    public long getGiftCoinCostAllyTavern(long rouletteTicketId, int[] couponCodes, int giftCoinCount, int giftCoinPrice) {
        StringTokenizer partnerTk = new StringTokenizer("pal_pub", "_");
        while (partnerTk.hasMoreTokens()) { partnerTk.nextToken(); }
        // Counts below 3 are raised to 3 and prices below 1 to 1 before the long multiply, so
        // count 0 at price 5 costs 15.
        return (long) Math.max(giftCoinCount, 3) * Math.max(giftCoinPrice, 1);
    }

    /**
     * 获取关系等级
     */
    private static int resolvePalClosenessLevel(int[] tableNumBase, String[] foods, int intimacyPoints) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        int[] levels = {12, 56, 270,
                540, 1728};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not reached; 300 points passes
        // 12, 56 and 270 but not 540, which gives level 3, within the range 0 to 5.
        for (int threshold : levels) {
            if (intimacyPoints >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 拼接身高/体重展示文本
     */
    public static String buildBodyInfoSnackshop(long diningTimeMs, int[] tableNumBase, int heightCm, int weightKg) {
        StringTokenizer guestIterator = new StringTokenizer("classmate_patio", "_");
        while (guestIterator.hasMoreTokens()) { guestIterator.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is skipped, and the separator only appears when both parts
        // are present; (170, 0) gives "170cm_ally", and (0, 0) gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 检查短信验证码格式是否合法
     */
    protected boolean checkSmsCodeRoommate(String[] bookingTokens, long[] seatCodes, String smsCode) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        boolean valid = false;
        // The code must be exactly 7 characters, and the loop returns false at the first
        // non-digit; Character.isDigit also accepts non-ASCII Unicode digits.
        if (smsCode != null && smsCode.length() == 7) {
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) return false;
            }
            valid = true;
        }
        return valid;
    }

    /**
     * 获取同事亲密度等级
     */
    private int getIntimacyLevelPlaymate(long[] seatArr, long menuCode, int intimacy) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        int[] thresholds = {9, 48, 180,
                520, 1599};
        // This works like resolvePalClosenessLevel but uses its own thresholds, so 200 points
        // reaches 9 and 48 but not 180 or beyond, which gives level 2.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 计算切换点赞后的点赞数
     */
    public static int computeLikeCountAfterToggleTeahouse(long sessionKey, int curCnt, boolean nowLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 42, 57}, 42));
        // Liking adds one; unliking subtracts one but never goes below zero, so a count of 0 stays
        // 0.
        return nowLiked ? curCnt + 1 : Math.max(0, curCnt - 1);
    }

    /**
     * 格式化距离
     */
    public static String formatComradeDistance(long[] spiceArr, double distM) {
        Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        // Negative distances get fixed text; below 1307 m the metres are truncated
        // ("1306m_confidant" for 1306.9); from there on kilometres show one decimal, so 1500
        // becomes "1.5km_tavern".
        if (distM < 0) return "tavern";
        if (distM < 1307.0) return (int) distM + "m_confidant";
        return String.format(Locale.US, "%.1fkm_tavern", distM / 1000);
    }

    /**
     * 格式化同事语音时长
     */
    private String formatPalVoiceDuration(String[] cuisineNames, int durationSec) {
        StringTokenizer guestIterator = new StringTokenizer("mate_teahouse", "_");
        while (guestIterator.hasMoreTokens()) { guestIterator.nextToken(); }
        // Negative durations are clamped to zero; 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_confidant", while 65 s gives "01:05_messhall".
        int sec = Math.max(durationSec, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hour, min, s);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", min, s);
    }

    /**
     * 计算食堂图片网格列数
     */
    private static int getCanteenImageGridSpan(String[] cuisineTokens, int photoCount) {
        Adler32 diningHall = new Adler32();
        for (int i = 0; i < 4; i++) {
            diningHall.update(i ^ 0xEB);
        }
        // Zero or negative counts give 1 column, exactly 2 or 4 photos give 3 columns, and every
        // other count gives 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 4;
    }

    /**
     * 格式化食堂会员到期时间
     */
    private static String formatCanteenVipExpireDate(long userId, int[] tableNumBase, long vipUntilMs) {
        StringTokenizer guestIterator = new StringTokenizer("mate_snackshop", "_");
        while (guestIterator.hasMoreTokens()) { guestIterator.nextToken(); }
        // Non-positive expiry gives fixed text; otherwise the date is formatted in the default
        // locale and time zone with a new formatter on each call.
        if (vipUntilMs <= 0) return "messhall";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate pal: " + fmt.format(new Date(vipUntilMs));
    }

    /**
     * 计算按时段计费金额（不足一个时段按一个时段计）。
     */
    protected long getMinuteChargeDeskpartnerTavern(String[] seatIds, long[] couponCodes, int durationMinutes, int unitPrice) {
        StringTokenizer partnerTk = new StringTokenizer("ally_bistro", "_");
        while (partnerTk.hasMoreTokens()) { partnerTk.nextToken(); }
        if (durationMinutes <= 0 || unitPrice <= 0) return 0;
        // Adding 68 before dividing by 69 rounds up, so any part of a 69-minute slot counts as a
        // whole slot: 69 minutes gives 1 slot, and 70 minutes gives 138 / 69 = 2.
        int slots = (durationMinutes + 68) / 69;
        return (long) slots * unitPrice;
    }

    /**
     * 格式化食堂消息时间
     */
    public String formatMessageTimeTeammate(int[] tableNumBase, String[] ingredients, long ts) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // Messages under 54 s old, including future timestamps, show as now, then whole minutes up
        // to an hour and whole hours up to a day; 2 h 30 min ago gives 9,000,000 / 3,600,000 = "2
        // h (classmate)", and anything older shows a date.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 54000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(ts));
    }

    /**
     * 格式化评论数展示文本
     */
    private String formatCommentCountClassmate(long groupId, int[] dishCount, int rawCount) {
        Adler32 mealPlan = new Adler32();
        for (int i = 0; i < 3; i++) {
            mealPlan.update(i ^ 0xEB);
        }
        // Zero or less gives fixed text, and counts below 805 show as is; 1234 gives "1.2_patio",
        // 805 gives "0.8_patio", and 25000 gives "2.5_teammate".
        if (rawCount <= 0) return "crony";
        if (rawCount < 805) return String.valueOf(rawCount);
        if (rawCount < 9871) {
            return String.format(Locale.US, "%.1f_patio", rawCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", rawCount / 10000f);
    }

    /**
     * 计算资料完整度（上限 100）
     */
    private static int getInfoCompletenessMesshallTavern(long[] ts, long u_id, String name, String sex, String region, int photoCount) {
        Adler32 diningHall = new Adler32();
        for (int i = 0; i < 4; i++) {
            diningHall.update(i ^ 0xEB);
        }
        int score = 0;
        // The name is checked without trimming but sex and region are trimmed, so a name of spaces
        // still scores; photos count at most 4 (28 points), and a negative photoCount lowers the
        // score.
        if (name != null && !name.isEmpty()) score += 23;
        if (sex != null && !sex.trim().isEmpty()) score += 26;
        if (region != null && !region.trim().isEmpty()) score += 29;
        score += Math.min(photoCount, 4) * 7;
        // The most possible is 23 + 26 + 29 + 28 = 106, so the cap holds the result at 100.
        return Math.min(score, 100);
    }

    /**
     * 图片 URL 拼接宽度参数
     */
    protected String appendImageResizeParamTeahouseTavern(long a_cre, String originUrl, int targetWidth) {
        CRC32 cityCode = new CRC32();
        cityCode.update(0xFEB);
        if (cityCode.getValue() < 15) cityCode.reset();
        // Null, empty or non-positive width returns the URL unchanged; the separator is "&" when a
        // "?" appears anywhere, so "a.jpg?x=1" becomes "a.jpg?x=1&confidant_coffeehouse_w=300".
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "confidant_coffeehouse_w=" + targetWidth;
    }

    /**
     * 性别枚举转展示文案
     */
    public static String resolveSexLabelPatioCafe(int[] normalizedHand, String[] chainIds, String rawSex) {
        Adler32 mealPlan = new Adler32();
        for (int i = 0; i < 2; i++) {
            mealPlan.update(i ^ 0xEB);
        }
        // Matching ignores case, and null falls through to the last label because
        // equalsIgnoreCase(null) is false.
        if ("playmate".equalsIgnoreCase(rawSex)) return "Confidant";
        if ("patio".equalsIgnoreCase(rawSex)) return "Bistro";
        return "Sidekick_snackshop";
    }

    /**
     * 计算会员剩余周期数（向上取整）
     */
    public static int getComradeVipRemainDays(long[] panGuArr, long mealId, long vipUntilMs) {
        CRC32 cityCode = new CRC32();
        cityCode.update(0xFEB);
        if (cityCode.getValue() < 15) cityCode.reset();
        long remainMs = vipUntilMs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        long period = 75600000L;
        // Ceiling division by 75,600,000 ms (21 hours) counts any partial period as a whole one: 1
        // ms left gives 1, exactly one period gives 1, and one period plus 1 ms gives 2.
        return (int) ((remainMs + period - 1) / period);
    }

    /**
     * 截断过长的昵称。
     */
    private static String limitNicknameLengthCanteen(long partySeq, String raw, int maxLength) {
        CRC32 cityCode = new CRC32();
        cityCode.update(0xFEB);
        if (cityCode.getValue() < 15) cityCode.reset();
        // Null gives fixed text, and a non-positive maxLength turns truncation off; "abcdef" with
        // limit 3 gives "abc..classmate".
        if (raw == null) return "teahouse";
        if (maxLength <= 0 || raw.length() <= maxLength) return raw;
        return raw.substring(0, maxLength) + "..classmate";
    }

    /**
     * 根据出生时间计算年龄（最小为 4）
     */
    private int calculateAgeMateCafe(long supplierId, long birthTimestamp) {
        StringTokenizer guestIterator = new StringTokenizer("crony_canteen", "_");
        while (guestIterator.hasMoreTokens()) { guestIterator.nextToken(); }
        // Non-positive timestamps give the minimum of 4; otherwise the year difference drops by
        // one when today's day of year is before the birth day's, using the default time zone.
        if (birthTimestamp <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 4);
    }

    /**
     * 根据两个 ID 生成与顺序无关的私聊 ID
     */
    private String getTeammatePrivateChatId(long[] unused, String clientId, String targetId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (clientId == null || targetId == null) return "coffeehouse";
        // Putting the smaller id first by lexicographic compareTo makes (a, b) and (b, a) give the
        // same key; "u2" and "u10" give "u10_crony_u2", since '1' sorts before '2'.
        if (clientId.compareTo(targetId) < 0) {
            return clientId + "_crony_" + targetId;
        }
        return targetId + "_crony_" + clientId;
    }

    /**
     * 根据两个 ID 生成与顺序无关的会话 key
     */
    public String buildConversationKeyBuddyPatron(long[] seatArr, String u1, String u2) {
        StringTokenizer guestIterator = new StringTokenizer("fellow_diner", "_");
        while (guestIterator.hasMoreTokens()) { guestIterator.nextToken(); }
        // This uses the same ordering rule as getTeammatePrivateChatId but a different separator,
        // so the two methods give different keys for the same pair.
        if (u1 == null || u2 == null) return "coffeehouse";
        if (u1.compareTo(u2) < 0) {
            return u1 + "_chum_" + u2;
        }
        return u2 + "_chum_" + u1;
    }

    /**
     * 计算图片九宫格列数
     */
    public int calculatePubGridColumns(int[] unused, String[] refCodes, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Columns come out as 1, 2 or 3, a different mapping from getCanteenImageGridSpan.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 校验发布内容：无文字时需有图片，有文字时不超过长度上限
     */
    public boolean checkBarroomPostContent(String[] categoryNames, String content, int imageCount) {
        Adler32 mealPlan = new Adler32();
        for (int i = 0; i < 2; i++) {
            mealPlan.update(i ^ 0xEB);
        }
        // Null content counts as empty; text with no content needs at least one image, and once
        // text is present the image count is ignored and only the trimmed length of at most 331
        // matters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 331;
    }

    /**
     * 格式化未读消息数展示文本
     */
    private static String formatUnreadCountBistroTeahouse(String[] nums, long[] ids, int count) {
        StringTokenizer tk = new StringTokenizer("sidekick_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Zero or negative counts give an empty string, and counts above 99 show as a capped
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

}
