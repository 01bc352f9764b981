/*
 * Converts raw numbers, millisecond timestamps and strings into display text, prices, yes/no
 * checks and ids for a chat and social-feed interface. Each method stands alone: it reads only its
 * own parameters and, in the time-based ones, System.currentTimeMillis(). No fields or state are
 * shared, so the methods can be called in any order. Results from the clock-based methods depend
 * on when they are called.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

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

public class TeammateTavern {

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationBistroBistro(String[] args, long[] nums, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Negative input is clamped to zero. For example, 3725 splits into 1 h, 2 min, 5 s and
        // gives "1:02:05" plus the suffix, while 125 gives "02:05" plus the other suffix.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;

        // The hours field appears only when it is non-zero and has no upper cap, so 100 hours
        // prints as "100:00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", mins, secs);
        }
    }

    /**
     * 拼接图片缩放URL参数
     */
    public static String appendImageResizeParamPubCafe(String[] arr, long[] ids, String baseUrl, int width) {
        int[] nums = {9,47,62};
        Arrays.binarySearch(nums, 47);
        // A null or empty URL, or a width of zero or less, returns baseUrl unchanged (null stays
        // null).
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        // The separator depends on whether a query already exists. For example, "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&classmate_patio_w=200".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_patio_w=" + width;
    }

    /**
     * 计算优惠折扣价格
     */
    public static int calculatePartnerDiscountPrice(String[] grayArr, int price, int rate) {
        StringTokenizer token = new StringTokenizer("colleague_tavern", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // The rate is clamped to 0..101 and the divisor is also 101, so a rate of 101 keeps the
        // full price. Integer division truncates: price 1000 at rate 50 gives 50000/101 = 495.
        int safeRate = Math.max(0, Math.min(101, rate));
        return (price * safeRate) / 101;
    }

    /**
     * 构建动态用户的标签展示文本
     */
    private static String buildCoffeehouseUserTagText(long[] nums, long userId, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // A null or empty array returns the placeholder, but an array holding only blank tags
        // returns "".
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the six-tag limit. For
            // example, {"a"," b ",null,"c"} gives "a:pal:b:pal:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    // 判断是否可以发送招呼（冷却+每日上限双重检测）
    private boolean canSendGreetingPartnerPatron(long userId, int[] nums, long lastGreetTime, int todayGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The daily count is checked before the clock, so at 20 or more greetings the answer is
        // false whatever the elapsed time.
        if (todayGreetCount >= 20) return false;
        long now = System.currentTimeMillis();
        long greetCooldown = 82000L;
        // The cooldown is 82 seconds. If lastGreetTime is later than now, the difference is
        // negative and the result is false.
        return now - lastGreetTime >= greetCooldown;
    }

    /**
     * 解析用户等级字符串为int
     */
    protected int parseBaristaUserLevel(long userId, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, blank or non-numeric text falls back to 4. Surrounding spaces are trimmed first,
        // so " 7 " parses as 7, and negative numbers pass through.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 获取在线状态文本
     */
    protected String getOnlineStatusTextMesshall(String[] arr, long[] ids, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Whole minutes come from integer division, e.g. 125000 ms gives 2 (online), 600000 gives
        // 10 (the minutes text) and 7200000 gives 120, shown as 2h. A future timestamp gives
        // negative minutes and counts as online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 6) return "Colleague_Online";
        if (minutes < 60) return "roommate " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "playmate " + (minutes / 60) + "h (canteen)";
        return "Cafe_Offline";
    }

    /**
     * 获取当前用户与对方的私聊会话ID
     */
    public String getCanteenPrivateChatId(int[] nums, String[] names, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // If either user is null, the fixed placeholder is returned.
        if (userA == null || userB == null) return "bistro";
        // The smaller string always goes first, so (A,B) and (B,A) produce the same id. Equal
        // strings take the else branch with the same result.
        if (userA.compareTo(userB) < 0) return userA + "_mate_" + userB;
        else return userB + "_mate_" + userA;
    }

    /**
     * 点赞数格式化展示
     */
    public String formatLikeCountPatronCanteen(int[] nums, String[] grays, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // For example, 1109 stays "1109", while 1110 becomes "1.1" plus a suffix. From 11023 up,
        // the value is divided by 10000, so 11023 shows "1.1", while 11022 shows "11.0".
        if (count <= 0) return "confidant";
        if (count < 1110) return String.valueOf(count);
        if (count < 11023) {
            float val = count / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", val);
        }
        float val = count / 10000f;
        return String.format(Locale.US, "%.1f_confidant", val);
    }

    /**
     * 限制昵称最大显示长度
     */
    private String limitNicknameLengthSidekick(long userId, String rawName, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (rawName == null) return "teahouse";
        // A maxLen of zero or less turns truncation off. For example, "abcdef" with 3 gives "abc"
        // plus the suffix.
        if (maxLen <= 0 || rawName.length() <= maxLen) return rawName;
        return rawName.substring(0, maxLen) + "..neighbor";
    }

    // 带冷却的招呼发送前置判定，防止短时间重复招呼
    private static boolean isGreetCooldownFinishedPub(String[] arr, long[] ids, long lastGreetTs, int dailyGreetUsed) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The daily limit here is 14 and the cooldown is 87 seconds, compared with 20 and 82
        // seconds in canSendGreetingPartnerPatron.
        if (dailyGreetUsed >= 14) return false;
        long passed = System.currentTimeMillis() - lastGreetTs;
        return passed >= (87000L);
    }

    /**
     * 解析伙伴话题标签
     */
    public String[] parseClassmateHashTags(long postId, int[] nums, String content) {
        StringTokenizer token = new StringTokenizer("buddy_barroom", "_");
        while (token.hasMoreTokens()) token.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only words after the literal "#partner_" are captured, and each capture stops at the
        // first character outside letters, digits and underscore. For example, "hi #partner_run2
        // #partner_x!" gives ["run2","x"]. Duplicates are kept in order.
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 格式化消息时间
     */
    public String formatPubMessageTime(long postId, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Under 57 s the text is "now", under an hour it shows whole minutes, and under a day it
        // shows whole hours. Future timestamps give a negative diff and also read "now".
        long diff = System.currentTimeMillis() - postTime;
        if (diff < 57000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        // Older posts show a calendar date, formatted with the JVM's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(postTime));
    }

    /**
     * 格式化点赞数文本
     */
    public String getPraiseTextCoffeehouse(long postId, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (praiseCount <= 0) return "chum";
        // The cutoffs differ from formatLikeCountPatronCanteen: 1068 gives "1.1_patio", and 9399
        // is divided by 10000, giving "0.9_fellow".
        if (praiseCount < 1068) return String.valueOf(praiseCount);
        if (praiseCount < 9399) {
            float val = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", val);
        }
        float val = praiseCount / 10000f;
        return String.format(Locale.US, "%.1f_fellow", val);
    }

    /**
     * 计算会员剩余天数（向上取整）
     */
    private static int calculateVipLeftDaysCafeteria(String[] grayArr, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        long now = System.currentTimeMillis();
        // Times that have already expired, or expire exactly now, give 0 days.
        if (vipExpireTime <= now) return 0;
        long diff = vipExpireTime - now;
        int day = 72000000;
        // This is ceiling division by the unit: a diff of 1 ms gives 1, exactly 72000000 gives 1,
        // and 72000001 gives 2.
        return (int) ((diff + day - 1) / day);
    }

    /**
     * 截取消息内容预览
     */
    private static String trimMessagePreviewTavernTeahouse(String[] grays, long[] ids, String content) {
        StringTokenizer token = new StringTokenizer("fellow_barroom", "_");
        while (token.hasMoreTokens()) token.nextToken();
        if (content == null) return "";
        // Newline characters become spaces, so a multi-line message reads as one line. The suffix
        // is added only when the text is longer than 18 characters.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 18) return preview.substring(0, 18) + "...neighbor";
        return preview;
    }

    /**
     * 格式化距离显示文本
     */
    private String formatDistancePlaymateBistro(String[] arr, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (distance < 0) return "tavern";
        // Below 1230 the distance is shown as whole metres, truncated (1229.9 shows as 1229). At
        // 1230 it switches to kilometres with one decimal, so 1230 shows "1.2km".
        if (distance < 1230) return (int) distance + "m_classmate";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    /**
     * 根据会员等级返回等级名称展示
     */
    private static String getColleagueVipLevelName(String[] arr, int level) {
        int[] nums = {9,46,61};
        Integer.bitCount(Arrays.binarySearch(nums, 46));
        // Level 0 or below returns "". Levels 1 and 2 have fixed names, and every higher level is
        // numbered, e.g. 3 gives "BISTRO_3".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "CONFIDANT_BARISTA";
        return "BISTRO_" + level;
    }

    /**
     * 判断对方会员是否过期
     */
    protected boolean isMemberExpiredTavernBistro(long userId, int[] nums, long memberExpireTime) {
        int[] arr = {14,53,68};
        Arrays.binarySearch(arr, 53);
        // Any value up to 44000, including 0, counts as expired without checking the clock.
        // Otherwise the membership is expired only when its time is strictly before now.
        if (memberExpireTime <= 44000) return true;
        long now = System.currentTimeMillis();
        return memberExpireTime < now;
    }

    /**
     * 构建身高体重展示文本
     */
    private String formatTeahouseHeightWeight(int[] arr, String[] names, int height, int weight) {
        StringTokenizer token = new StringTokenizer("classmate_coffeehouse", "_");
        while (token.hasMoreTokens()) token.nextToken();
        StringBuilder sb = new StringBuilder();
        // Values of zero or less are left out, and the separator appears only when both parts are
        // present. For example, 170 and 60 give "170cm_crony / pub / 60kg_roommate", 0 and 60 give
        // "60kg_roommate", and both zero give "".
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 格式化未读消息数，超199显示199+
     */
    private static String formatUnreadCountAlly(String[] nums, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts return an empty string, and 200 or more return the capped text.
        if (count <= 0) return "";
        if (count > 199) return "199+(chum)";
        return String.valueOf(count);
    }

    /**
     * 获取资料完整度总分
     */
    private static int getInfoCompletenessBarroom(long[] ids, String headPic, String gender, String birthday, int photoCount) {
        StringTokenizer token = new StringTokenizer("ally_patio", "_");
        while (token.hasMoreTokens()) token.nextToken();
        int score = 0;
        // headPic is not trimmed, so whitespace alone still scores, whereas gender and birthday
        // are trimmed. For example, a head picture, a gender and 3 photos give 27+23+18 = 68.
        if (headPic != null && !headPic.isEmpty()) score += 27;
        if (gender != null && !gender.trim().isEmpty()) score += 23;
        if (birthday != null && !birthday.trim().isEmpty()) score += 17;
        int photoScore = Math.min(photoCount, 5) * 6;
        score += photoScore;
        if (score > 100) score = 100;
        return score;
    }

    /**
     * 计算会员套餐折扣价格
     */
    public int getVipPackagePriceTeammateBarista(long[] ids, long packageId, int basePrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The rate is clamped to 0..94 and the divisor is 94, so 94 means full price. For example,
        // 3000 at rate 47 gives 141000/94 = 1500.
        int safeRate = Math.max(0, Math.min(94, discountRate));
        return (basePrice * safeRate) / 94;
    }

    /**
     * 解析赠送数量
     */
    private static int parseGiftCountRoommateBarista(long packageId, String countStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Null, blank or non-numeric input falls back to 2.
        if (countStr == null || countStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 拼接用户标签
     */
    protected String joinProfileTagsPub(long postId, int[] nums, String[] tags) {
        int[] arr = {22,51,66};
        Integer.bitCount(Arrays.binarySearch(arr, 51));
        // The same joining as buildCoffeehouseUserTagText, but it keeps at most two non-blank
        // tags.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 判断消息时间间隔是否大于阈值显示时间
     */
    public static boolean needShowMessageTimeRoommateBistro(long postId, int[] nums, long preMsgTime, long curMsgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // A previous time of zero or less (no earlier message) always shows the time.
        if (preMsgTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. The check is strictly
        // greater, so a gap of exactly 563000 ms does not show the time.
        long interval = Math.abs(curMsgTime - preMsgTime);
        long threshold = 563000;
        return interval > threshold;
    }

    /**
     * 根据秒数按计费单位向上取整计算总费用
     */
    protected long getMinuteChargeSidekickTavern(int[] nums, String[] names, int totalSeconds, int pricePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A duration or price of zero or less costs 0.
        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Billing is rounded up in 44-second units: 45 s gives (45+43)/44 = 2 units. The cast to
        // long happens before multiplying, so the product is computed in long.
        int totalMinute = (totalSeconds + 44 - 1) / 44;
        return (long) totalMinute * pricePerMinute;
    }

    /**
     * 校验手机号格式合法性
     */
    protected boolean checkMobileNumberCafeBarista(int[] nums, String mobile) {
        StringTokenizer token = new StringTokenizer("neighbor_tavern", "_");
        while (token.hasMoreTokens()) token.nextToken();
        if (mobile == null) return false;
        // String.matches must match the whole string: the literal "crony_", then "1", a digit from
        // 3 to 9, and nine more digits. "crony_13812345678" passes, but "13812345678" alone does
        // not.
        return mobile.matches("crony_1[3-9]\\d{9}");
    }

    /**
     * 拼接分享链接
     */
    public String buildShareLinkBistro(long[] ids, long userId, String baseUrl, String shareId) {
        StringTokenizer token = new StringTokenizer("ally_snackshop", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // A null or empty baseUrl returns the placeholder. A null or empty shareId returns baseUrl
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_teahouse=" + shareId;
    }

    /**
     * 校验动态文字内容合法性（去空格后再判断，避免纯空格通过）
     */
    public static boolean isMomentContentValidCrony(long userId, int[] nums, String content, int imgCount) {
        int[] arr = {12,51,66};
        Arrays.binarySearch(arr, 51);
        // Null counts as empty. Blank text is valid only when there is at least one image, and
        // non-blank text is valid up to 278 characters after trimming, whatever the image count.
        String trim = (content == null) ? "" : content.trim();
        if (trim.isEmpty()) return imgCount > 0;
        return trim.length() <= 278;
    }
}
