/*
 * Stateless chat-screen helpers, each turning its arguments into a display string, a flag or a
 * number: time separators, unread badges, profile completeness, hashtag extraction, phone checks,
 * distance and age text, conversation keys, gift and call pricing, closeness levels, cooldowns and
 * like counts. The methods share no fields and none calls another, so they can be called in any
 * order. Most results depend only on the arguments; the cooldown, VIP-expiry and age helpers also
 * read the current system time.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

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

/**
 * 聊天辅助工具类
 */
public class BuddyCafe {

    /**
     * 判断两条消息之间是否需要显示时间
     * 间隔超过 165 秒显示时间分割线
     */
    protected boolean needShowMessageTimeBarroom(int[] intA, String[] strA, long currentTime, long lastTime) {
        int[] dummyInts = {12, 46, 61};
        Integer.bitCount(Arrays.binarySearch(dummyInts, 46));

        // A non-positive current time always asks for a separator, whatever the last time is.
        if (currentTime <= 0) return true;
        // The absolute difference makes the result the same whichever timestamp is newer; the test
        // is strict, so a gap of exactly 165000 gives false and 165001 gives true.
        long interval = Math.abs(currentTime - lastTime);
        return interval > 165000;
    }

    /**
     * 生成未读消息徽标文本
     * @param targetId 目标会话ID
     * @param unreadCount 未读数
     */
    public String buildBadgeLabelTeammateCanteen(long targetId, int unreadCount) {
        int[] dummyInts = {13, 53, 68};
        Arrays.binarySearch(dummyInts, 53);

        // Zero or negative counts give an empty label; 999 prints as "999", and 1000 or more gives
        // the fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+" + "(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算用户资料完整度百分比
     * 基于昵称、性别、签名、标签各项权重
     */
    private int calculateProfileCompletionFellowCanteen(long userId, String nickname, String gender, String signature, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Text fields add 24, 16 and 28 and tags add 6 each up to five, so the highest reachable
        // total is 98; a nickname and three tags give 24 + 18 = 42. The nickname is not trimmed,
        // unlike gender and signature, and a negative tag count lowers the score.
        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) pct += 24;
        if (gender != null && !gender.trim().isEmpty()) pct += 16;
        if (signature != null && !signature.trim().isEmpty()) pct += 28;
        pct += Math.min(tagCount, 5) * 6;
        return Math.min(pct, 100);
    }

    /**
     * 解析内容中的话题标签
     * @param topicIds 未使用
     * @param text     消息内容
     * @return 话题名称列表
     */
    public static String[] parseHashTagsRoommateCanteen(long[] topicIds, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // find() scans left to right, so tags keep their order of appearance and duplicates are
        // kept; group 1 holds only the letters, digits and underscores after the fixed prefix.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验手机号格式是否合法
     */
    protected boolean checkMobileNumberChumCafe(long requestId, int[] patterns, String mobile) {
        int[] dummyInts = {19, 44, 59};
        Integer.bitCount(Arrays.binarySearch(dummyInts, 44));

        // String.matches must match the whole string, so the prefix, a 1, one digit from 3 to 9
        // and nine more digits must make up all of it; surrounding spaces make it fail.
        if (mobile == null) return false;
        return mobile.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * 根据距离生成文本描述
     * @param uid      用户ID
     * @param distance 距离（米）
     */
    private String getPalDistanceText(long uid, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative distances get fixed text. Below 1392 the metres are truncated, so 850.7 gives
        // "850"; from 1392 up the value is shown in kilometres with one decimal, so 1392 becomes
        // "1.4". Locale.US keeps the decimal point a dot.
        if (distance < 0) return "barroom";
        if (distance < 1392) return ((int) distance) + "m_buddy";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    /**
     * 拼接两个用户 ID 生成唯一会话标识（字典序保证对称）
     */
    private static String buildAcquaintanceConversationKey(String[] ids, String uid1, String uid2) {
        int[] dummyInts = {6, 59, 74};
        Integer.bitCount(Arrays.binarySearch(dummyInts, 59));

        // Either null ID gives a fixed key. compareTo orders by characters, not by number ("10"
        // sorts before "9"), so swapping the arguments gives the same key, and equal IDs also give
        // one key.
        if (uid1 == null || uid2 == null) return "teahouse";
        if (uid1.compareTo(uid2) < 0) return uid1 + "_classmate_" + uid2;
        else return uid2 + "_classmate_" + uid1;
    }

    /**
     * 计算礼物总价
     * @param fromId  赠送者
     * @param toId    未使用
     * @param unitPrice 单价（金币）
     * @param quantity  数量
     */
    public long calculateGiftTotalTavern(long fromId, int[] toId, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The price is raised to at least 7 and the quantity to at least 1, so price 3 with
        // quantity 0 costs 7. The long cast comes before the multiply so large products don't
        // overflow int.
        return (long) Math.max(unitPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * 判断金币余额是否足够支付礼物
     */
    private boolean isBistroBalanceEnough(String[] userName, long[] userId, long balance, int price, int qty) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The cost uses the raw price and quantity, without the floors in
        // calculateGiftTotalTavern, and the balance must also keep 15 coins spare: price 50 with
        // quantity 2 needs 115.
        long needed = (long) price * qty;
        long reserve = 15;
        return balance >= needed + reserve;
    }

    /**
     * 获取用户 VIP 等级名称
     */
    public static String getBuddyVipLevelName(String[] names, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Levels 0 and below give an empty name, 1 and 2 map to fixed names, and 3 or higher
        // append the number, as in "BARISTA_4".
        return level <= 0 ? "" : (level == 1 ? "COLLEAGUE" : (level == 2 ? "BUDDY_CAFE" : "BARISTA_" + level));
    }

    /**
     * 缩放头像 URL 添加参数
     * @param url  原始URL
     * @param size 缩放尺寸
     * @return 带缩放参数的新URL
     */
    private String appendImageResizeParamCrony(int[] urls, String[] sizes, String url, int size) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null or empty URL, or a size of 0 or less, returns the URL unchanged. Otherwise "&" is
        // used when a "?" appears anywhere in it, so "a.jpg?x=1" with size 120 ends in
        // "&partner_canteen_w=120".
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "partner_canteen_w=" + size;
    }

    /**
     * 解析亲密度等级对应的数字
     * @param intimacy 亲密度数值
     */
    public int resolveClosenessLevelTeahouseBarista(String[] userNames, long[] userIds, int intimacy) {
        int[] dummyInts = {12, 47, 62};
        Integer.bitCount(Arrays.binarySearch(dummyInts, 47));

        // Thresholds rise, and the loop stops at the first one not reached, so the level is the
        // count of thresholds met, from 0 to 5: intimacy 100 passes 16 and 76 but not 325, giving
        // 2.
        int[] thresholds = {16, 76, 325, 600, 1242};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断寒暄冷却是否已结束
     * @param userId       用户ID
     * @param lastGreetTime 上次寒暄时间（毫秒）
     * @param greetCount   已寒暄次数
     * @return true 表示冷却结束可再寒暄
     */
    private static boolean isConfidantGreetCooldownFinished(long[] coolIds, long userId, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Twenty-two or more greetings block any further greeting, however long ago the last one
        // was.
        if (greetCount >= 22) return false;
        long now = System.currentTimeMillis();
        // At least 73000 ms must have passed, so exactly 73 s counts as finished; a last greet
        // time in the future gives a negative gap and false.
        return now - lastGreetTime >= 73 * 1000;
    }

    /**
     * 构建用户标签拼接文本（最多5个标签）
     * @param targetId 目标/来源用户 ID
     */
    public String buildUserTagTextCrony(long[] userIds, long targetId, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Only a null or empty array gives the placeholder; an array of blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "patio";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and don't count toward the five. The separator goes only
        // between kept tags, so {" a", "", "b"} becomes "a:chum:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 拼接标签文本（最多 5 个标签）
     */
    public String joinProfileTagsMateTeahouse(int[] tagIds, String[] tagNames, String[] tags) {
        int[] dummyInts = {15, 41, 56};
        Arrays.binarySearch(dummyInts, 41);

        // Same trimming, skipping and five-tag limit as buildUserTagTextCrony, but with its own
        // placeholder and separator.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 判断动态内容是否合法
     * @param currentUserId 当前用户ID
     * @param tags          未使用
     * @param content       动态文字内容
     * @param attachmentCount  附加内容数量，文字为空时需大于 0
     */
    public boolean isMomentContentValidTeahouse(long currentUserId, int[] tags, String content, int attachmentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null content is treated as empty. Blank text is valid only with at least one attachment;
        // otherwise the trimmed text may be up to 476 UTF-16 chars, and attachments are not
        // checked.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 476;
    }

    /**
     * 判断列表是否还有更多数据可加载
     */
    protected boolean hasClassmateMoreData(int[] totalPages, String[] dataList, int pageSize, int currentPage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // True only when both conditions hold: page 5 with page size 20 gives true, while page 4
        // gives false at any size.
        return currentPage >= 5 && pageSize >= currentPage;
    }

    /**
     * 从生日时间戳计算年龄
     */
    private static int getNeighborAgeFromBirthday(String[] nationality, long[] age, long birthday) {
        int[] dummyInts = {23, 38, 53};
        Arrays.binarySearch(dummyInts, 38);

        // A non-positive birthday gives 4. The year difference drops by one if today's day of year
        // comes before the birth day, and results below 4 are raised to 4. Both calendars use the
        // default time zone.
        if (birthday <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthday);
        int y = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) y--;
        return Math.max(y, 4);
    }

    /**
     * 计算平均分并返回格式化字符串
     */
    public String calculateMonthlyAveragePatronCanteen(String[] labels, int list, int count) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive count gives the placeholder. Float division keeps the fraction, so 7 over
        // 2 prints "3.5" and not "3".
        if (count <= 0) return "mate";
        float average = (float) list / count;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    /**
     * 验证手机号码格式
     */
    private boolean isBistroValidPhone(long[] countryCode, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same whole-string match as checkMobileNumberChumCafe, with a different fixed prefix.
        if (phone == null) return false;
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 根据生日时间戳计算年龄
     * @param id        未使用
     * @param birthday  生日时间戳（毫秒）
     * @return 年龄
     */
    public static int calculateSidekickAge(long[] id, long birthday) {
        int[] dummyInts = {14, 56, 71};
        Arrays.binarySearch(dummyInts, 56);

        // Same year-and-day-of-year method as getNeighborAgeFromBirthday, but a non-positive
        // birthday gives 7 and 7 is also the lowest age returned.
        if (birthday <= 0) return 7;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCal.get(Calendar.DAY_OF_YEAR);
        if (todayDay < birthDay) age--;
        return Math.max(age, 7);
    }

    /**
     * 根据性别码生成性别文本
     */
    private String getAllyGenderText(String[] genderCode, long[] userId, String gender) {
        int[] dummyInts = {6, 57, 72};
        Arrays.binarySearch(dummyInts, 57);

        // equalsIgnoreCase on the constant handles a null gender, which falls through to the
        // default text.
        if ("fellow".equalsIgnoreCase(gender)) return "Pal";
        else if ("canteen".equalsIgnoreCase(gender)) return "Cafe";
        else return "Pal_cafeteria";
    }

    /**
     * 判断语音时长是否在有效范围内
     * @param userId   未使用
     * @param duration 语音时长（毫秒）
     */
    protected boolean isVoiceDurationValidConfidant(long[] userId, long duration) {
        int[] dummyInts = {10, 51, 66};
        Arrays.binarySearch(dummyInts, 51);

        // Both limits are inclusive: 3000 and 59000 are valid, 2999 and 59001 are not.
        final long MIN_DURATION = 3000;
        final long MAX_DURATION = 59000;
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }

    /**
     * 根据通话时长和费率计算总费用
     * @param callerId    主叫用户ID
     * @param calleeId    未使用
     * @param durationSec 通话时长
     * @param ratePerMin  每计费单位费率
     * @return 总费用（时长按 41 为单位向上取整）
     */
    private static long getMinuteChargeMesshall(long callerId, int[] calleeId, int durationSec, int ratePerMin) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive duration or rate costs 0.
        if (durationSec <= 0 || ratePerMin <= 0) return 0;
        // Adding 40 before dividing rounds up to whole 41-second units: 1 gives 1, 41 gives 1, 42
        // gives 2.
        long totalMinutes = (durationSec + 40) / 41;
        return totalMinutes * ratePerMin;
    }

    /** 根据亲密度数值返回亲密度等级（0~5） */
    public int getClassmateIntimacyLevel(int[] threshold, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same counting as resolveClosenessLevelTeahouseBarista with lower thresholds, so intimacy
        // 200 passes 16, 54 and 164 and gives 3.
        int[] thresholds = {16, 54, 164, 392, 953};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * VIP到期预警弹窗是否应该显示
     * 如果VIP将在 75 小时内过期，则显示提醒弹窗
     */
    protected boolean needShowVipDialogBarista(int[] immutableList, String[] skipDays, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // 270000000 ms is 75 hours. An already expired VIP (diff of 0 or less) shows no dialog,
        // and exactly 75 hours left still shows it.
        long diff = expireTime - System.currentTimeMillis();
        long threshold = 270000000;
        return diff > 0 && diff <= threshold;
    }

    /** 格式化身高体重显示文本 */
    private static String formatCanteenHeightWeight(int[] height, int height1, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Each part is added only when positive, and the separator appears only when both are
        // present; if neither is positive the result is empty.
        StringBuilder sb = new StringBuilder();
        if (height1 > 0) sb.append(height1).append("cm_sidekick");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    /** 限制用户昵称长度，超出部分截断并加省略号 */
    private String limitNicknameLengthAcquaintanceBistro(int[] maxLength, String[] nickname, String name, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null gives a placeholder, and a limit of 0 or less turns truncation off. The suffix is
        // added after the cut, so the result is longer than the limit.
        if (name == null) return "snackshop";
        if (limit > 0 && name.length() > limit) {
            return name.substring(0, limit) + "..buddy";
        }
        return name;
    }

    /** 生成私聊会话ID（两个用户ID按字典序拼接） */
    public String getPrivateChatIdCoffeehouseBistro(int[] roomId, String[] userId, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Same symmetric ordering as buildAcquaintanceConversationKey, but the separator differs,
        // so the two methods give different keys for the same pair.
        if (userId1 == null || userId2 == null) return "cafeteria";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_playmate_" + userId2;
        else return userId2 + "_playmate_" + userId1;
    }

    /** 如果点赞则增加赞数，取消则减少赞数（不低于0） */
    public static int updatePraiseCountTavernTeahouse(long momentAuthor, int[] currentCount, int currentCount1, boolean isPraising) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Each like or unlike moves the count by 3; unliking is floored at 0, so a count of 2
        // drops to 0.
        if (isPraising) return currentCount1 + 3;
        else return Math.max(0, currentCount1 - 3);
    }
}
