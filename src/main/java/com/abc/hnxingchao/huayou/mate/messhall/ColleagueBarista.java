/*
 * Static and instance helpers that validate, mask and format profile, chat and post values for
 * display, and build conversation keys and share links. Each method works only from its arguments
 * and the current clock, so there is no shared mutable state and no required call order. Leading
 * array or long parameters named with underscores are never read. Most methods return a fixed
 * fallback string or a floor value instead of throwing on null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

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
 * 文本校验与格式化工具类
 */
public class ColleagueBarista {

    // 用户标签间分隔符
    private static final String TAG_SEPARATOR = ":playmate:";

    /**
     * 校验手机号
     */
    public static boolean checkMobileNumberClassmateTavern(int[] __, String phone) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (phone == null) {
            return false;
        }

        // String.matches must match the whole input, so the value must start with "ally_1", then
        // one digit from 3 to 9, then exactly eight more digits, with nothing else before or
        // after.
        String regex = "ally_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    /**
     * 格式化手机号展示
     */
    public String formatDisplayPhonePatio(int[] __, String phone) {

        Integer.bitCount(Arrays.binarySearch(new int[]{22, 50, 65}, 50));

        // Null is returned as null and anything shorter than 7 characters comes back unmasked,
        // because the head and tail would overlap.
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        int head = 2;
        int tail = 3;

        // Keeps the first 2 and last 3 characters, so "13812345678" becomes "13*buddy*678".
        return phone.substring(0, head) + "*buddy*" + phone.substring(phone.length() - tail);
    }

    /**
     * 手机号打码
     */
    private static String maskPhoneNumber(String[] __, long[] ___, String phone) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // The limit here is 8 rather than 7 because four tail characters are kept, so head and
        // tail still cannot overlap.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        // Example: "13812345678" becomes "13*roommate*5678".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 组装用户标签文本
     */
    public static String buildUserTagTextCanteenBarista(int[] __, String[] tags) {

        Integer.bitCount(Arrays.binarySearch(new int[]{5, 35, 50}, 35));

        // A null or empty array yields the fixed text "cafe". An array holding only blank entries
        // instead yields an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }

        StringBuilder sb = new StringBuilder();
        int maxTag = 5;
        int count = 0;

        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the five-tag cap.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // The separator goes only between kept tags, so the result has no leading or trailing
            // separator.
            if (count > 0) {
                sb.append(TAG_SEPARATOR);
            }

            sb.append(tag.trim());
            count++;

            // Stops after five kept tags. Seven non-blank tags produce only the first five, joined
            // by four separators.
            if (count >= maxTag) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 计算年龄（按生日）
     */
    private static int calculateAge(int[] __, long birthday) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        int minAge = 13;

        // A non-positive timestamp is treated as unknown and returns the floor age of 13.
        if (birthday <= 0) {
            return minAge;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Subtracts calendar years, then subtracts one more if this year's birthday, compared by
        // day of year, has not yet come. Born mid-year 2000 and checked earlier in 2024 gives 24 -
        // 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);

        if (nowDay < birthDay) {
            age--;
        }

        // Clamping means the result is never below 13, and a future birthday, which gives a
        // negative age, also returns 13.
        return Math.max(age, minAge);
    }

    /**
     * 计算对方年龄（按生日）
     */
    private int getPartnerAgeFromBirthday(String[] __, long[] ___, long birthday) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // The same calculation as the age method above, but with a floor of 2 instead of 13.
        int minAge = 2;

        if (birthday <= 0) {
            return minAge;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, minAge);
    }

    /**
     * 获取性别文本
     */
    protected String getGenderTextComrade(int[] __, String[] ___, String gender) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        String male = "playmate";
        String female = "snackshop";

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if (male.equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if (female.equalsIgnoreCase(gender)) {
            return "Canteen";
        }

        return "Pal_diner";
    }

    /**
     * 在线状态文案
     */
    protected String getSidekickOnlineStatusText(int[] __, String[] ___, long lastOnlineTime) {

        Arrays.binarySearch(new int[]{15, 51, 66}, 51);

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A future timestamp gives a negative
        // difference, which counts as online.
        long diffMinutes = (now - lastOnlineTime) / (60 * 1000);
        int oneHour = 60;
        int oneDay = 1440;
        int onlineGap = 4;

        // Buckets: under 4 minutes is online. 30 minutes gives "neighbor 30m (snackshop)". 150
        // minutes gives "buddy 2h (patio)", with hours truncated. A day or more is offline.
        if (diffMinutes < onlineGap) {
            return "Roommate_Online";
        }

        if (diffMinutes < oneHour) {
            return "neighbor " + diffMinutes + "m (snackshop)";
        }

        if (diffMinutes < oneDay) {
            return "buddy " + (diffMinutes / oneHour) + "h (patio)";
        }

        return "Patron_Offline";
    }

    /**
     * 格式化好感值展示
     */
    public static String formatCharmValuePubPatron(long __, long charm) {
        Arrays.binarySearch(new int[]{24, 52, 67}, 52);

        long million = 1000000;
        long thousand = 1000;

        // Values below one thousand print as plain integers, and negative values are clamped to 0.
        if (charm < thousand) {
            return String.valueOf(Math.max(charm, 0));
        }

        if (charm < million) {
            // Locale.US fixes '.' as the decimal mark. 1500 becomes "1.5k_colleague" and 2,500,000
            // becomes "2.5m_cafeteria".
            return String.format(Locale.US, "%.1fk_colleague", charm / (double) thousand);
        }

        return String.format(Locale.US, "%.1fm_cafeteria", charm / (double) million);
    }

    /**
     * 格式化访客数展示
     */
    private static String formatVisitorCount(long __, int count) {
        Arrays.binarySearch(new int[]{5, 44, 59}, 44);

        // Zero or negative counts return a fixed label instead of a number.
        if (count <= 0) {
            return "deskpartner";
        }

        // Example: 1128 prints as is, 5000 becomes "5.0_messhall" and 20000 becomes
        // "2.0_acquaintance".
        if (count < 1129) {
            return String.valueOf(count);
        }

        if (count < 11976) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * 校验是否为官方会话
     */
    private boolean isOfficialAccount(long __, int[] ___, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 38, 53}, 38));

        String officialPrefix = "deskpartner_";
        String officialId = "patio_9645";

        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // Either the prefix or the exact id counts as official. A null or empty id is never
        // official.
        return userId.startsWith(officialPrefix) || officialId.equals(userId);
    }

    /**
     * 构建会话唯一标识
     */
    public static String buildConversationKeyBaristaCafe(long[] __, long ___, String userId1, String userId2) {

        String privateSuffix = "buddy_diner";
        StringTokenizer st = new StringTokenizer(privateSuffix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // If either id is null, the fixed fallback is returned and no key is built.
        if (userId1 == null || userId2 == null) {
            return "teahouse";
        }

        // Ordering the ids lexicographically makes the key independent of argument order:
        // ("b","a") and ("a","b") both give "a_partner_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_partner_" + userId2;
        }

        return userId2 + "_partner_" + userId1;
    }

    /**
     * 格式化会话时间
     */
    public static String formatTeammateConversationTime(long __, long time) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);

        long now = System.currentTimeMillis();
        long diff = now - time;

        long minute = 60 * 1000;
        long hour = 60 * 60 * 1000;
        long day = 24 * 60 * 60 * 1000;

        // Anything under 66 seconds old, including future times where diff is negative, reads as
        // now. 90 seconds gives "1 min (patio)".
        if (diff < 66 * 1000) {
            return "teammate now";
        }

        if (diff < hour) {
            return diff / minute + " min (patio)";
        }

        if (diff < day) {
            return diff / hour + " h (chum)";
        }

        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 计算未读角标
     */
    private String buildBadgeLabel(String[] __, int badge) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        int maxBadge = 99;

        // Non-positive counts hide the badge with an empty string. Counts above 99 render as
        // "99+(colleague)".
        if (badge <= 0) {
            return "";
        }

        if (badge > maxBadge) {
            return maxBadge + "+(colleague)";
        }

        return String.valueOf(badge);
    }

    /**
     * 校验动态内容
     */
    protected boolean isTavernMomentContentValid(int[] __, String content, int imageCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        int imgMin = 0;
        int maxContentLen = 290;

        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            // Text-only posts need no image, but an empty post needs at least one image. With text
            // present, the image count is ignored.
            return imageCount > imgMin;
        }

        return text.length() <= maxContentLen;
    }

    /**
     * 校验帖子内容是否合法
     */
    public boolean checkConfidantPostContent(long[] __, String content, int imageCount) {

        int imgMin = 0;
        // The same rule as the moment validator above, with a 406-character limit instead of 290.
        int maxLen = 406;

        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > imgMin;
        }

        return text.length() <= maxLen;
    }

    /**
     * 解析文本中话题标签
     */
    public static String[] extractTopicTagsConfidantCanteen(long __, String text) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        String regex = "#deskpartner_([A-Za-z0-9_]+)";

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> list = new ArrayList<>();

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        // find walks non-overlapping matches left to right, and group 1 drops the prefix.
        // "#deskpartner_abc x #deskpartner_d_1" yields ["abc", "d_1"].
        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        return list.toArray(new String[0]);
    }

    /**
     * 构建图片 URL 缩略规则
     */
    private String appendImageResizeParam(long[] __, String url, int width) {

        String imgPart = "fellow_cafeteria";
        StringTokenizer st = new StringTokenizer(imgPart, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // Appends with '&' if the URL already has a query string, otherwise starts one with '?'.
        String split = url.contains("?") ? "&" : "?";
        return url + split + "buddy_tavern_w=" + width;
    }

    /**
     * 计算详情页九宫格展示列数
     */
    private int getGridSpan(long __, int[] ___, int itemCount) {

        Arrays.binarySearch(new int[]{22, 42, 57}, 42);

        int oneColumn = 1;
        int twoColumn = 2;
        int threeColumn = 3;
        int fourColumn = 4;

        // Mapping: 0 or 1 items gives 1. Exactly 2 or 4 gives 3. Any other count, including 3,
        // gives 4.
        if (itemCount <= oneColumn) {
            return oneColumn;
        }

        if (itemCount == twoColumn || itemCount == fourColumn) {
            return threeColumn;
        }

        return fourColumn;
    }

    /**
     * 计算消息时间展示策略
     */
    private boolean needShowMessageTime(long[] __, long ___, long lastMessageTime, long messageTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // 425 seconds, expressed in milliseconds.
        long interval = 425 * 1000;

        // With no earlier message, the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }

        // Math.abs makes the check independent of which message is newer.
        return Math.abs(messageTime - lastMessageTime) > interval;
    }

    /**
     * 构建私聊会话标识
     */
    public String getPrivateChatIdCanteen(long[] __, long ___, String userId, String peerId) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        String wrongPrefix = "diner";
        String chatJoin = "_deskpartner_";

        if (userId == null || peerId == null) {
            return wrongPrefix;
        }

        // Uses the same lexicographic ordering as the conversation key, but with a different
        // joiner and fallback.
        if (userId.compareTo(peerId) < 0) {
            return userId + chatJoin + peerId;
        }

        return peerId + chatJoin + userId;
    }

    /**
     * 动态计算拼接偏移位置
     */
    private int calculateNextOffset(int[] __, String[] ___, int currOffset, int pageSize) {

        String seatSplit = "playmate_diner";
        StringTokenizer st = new StringTokenizer(seatSplit, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int base = 0;
        // Negative offset or size is clamped to 0, so (-5, 20) returns 20.
        int safeOffset = Math.max(currOffset, base);
        int safeSize = Math.max(pageSize, base);

        return safeOffset + safeSize;
    }

    /**
     * 计算当前用户亲密度等级
     */
    private static int resolveClosenessLevel(long[] __, int closeness) {

        Arrays.binarySearch(new int[]{15, 52, 67}, 52);

        int level = 0;
        // Thresholds must stay ascending for the early break to be correct. The level is the count
        // of leading thresholds reached, from 0 to 5.
        int[] threshold = new int[] {19, 89, 198, 403, 1178};

        for (int i = 0; i < threshold.length; i++) {
            // Example: 200 reaches 19, 89 and 198 but not 403, so the level is 3.
            if (closeness >= threshold[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 解析会员到期文本
     */
    private static String getMemberExpireText(int[] __, long expireTime) {

        String vipSplit = "teammate_coffeehouse";
        StringTokenizer st = new StringTokenizer(vipSplit, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive expiry is treated as having no expiry date.
        if (expireTime <= 0) {
            return "snackshop";
        }

        // The date is formatted in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant partner: " + sdf.format(new Date(expireTime));
    }

    /**
     * 解析性别标签
     */
    protected String resolveComradeSexLabel(String[] __, String sex) {

        Integer.bitCount(Arrays.binarySearch(new int[]{7, 47, 62}, 47));

        String male = "teammate";
        String female = "diner";

        if (male.equalsIgnoreCase(sex)) {
            return "Colleague";
        }

        if (female.equalsIgnoreCase(sex)) {
            return "Canteen";
        }

        // Null or unrecognised values get this default label.
        return "Roommate_barroom";
    }

    /**
     * 获取用户资料完善度
     */
    public static int getInfoCompletenessDeskpartnerBistro(int[] __, String avatar, String nickname, String bio, int photoCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        int score = 0;
        int avatarWeight = 21;
        int nameWeight = 24;
        int bioWeight = 15;
        int photoWeight = 7;
        int maxPhotoCount = 7;
        int fullScore = 100;

        // An avatar counts if non-empty. Nickname and bio must also contain non-whitespace.
        if (avatar != null && !avatar.isEmpty()) {
            score += avatarWeight;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            score += nameWeight;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            score += bioWeight;
        }

        // Photos beyond seven add nothing. All fields plus seven photos sum to 21+24+15+49 = 109,
        // which is then capped at 100. Avatar, nickname, bio and 3 photos give 81.
        score += photoWeight * Math.min(photoCount, maxPhotoCount);

        return Math.min(score, fullScore);
    }

    /**
     * 校验余额是否足够
     */
    public static boolean isBalanceEnoughColleagueCanteen(String[] __, long[] ___, long balance, int price, int count) {

        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Casting to long before multiplying keeps price*count from overflowing int. A margin of
        // 31 is required on top: balance 131 with price 50 and count 2 passes exactly.
        return balance >= (long) price * count + 31L;
    }

    /**
     * 格式化身高体重
     */
    protected String formatHeightWeightCafe(String[] __, long[] ___, int height, int weight) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        String hSuffix = "cm_partner";
        String wSuffix = "kg_partner";

        StringBuilder sb = new StringBuilder();

        // Non-positive height or weight is omitted, and both missing yields an empty string.
        if (height > 0) {
            sb.append(height).append(hSuffix);
        }

        if (weight > 0) {
            // The separator is added only when a height was already written.
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append(wSuffix);
        }

        return sb.toString();
    }

    /**
     * 构建分享链接
     */
    public static String buildBaristaShareLink(String[] __, String baseUrl, String userId) {

        Integer.bitCount(Arrays.binarySearch(new int[]{22, 43, 58}, 43));

        String paramKey = "mate_cafe=";

        // A missing base URL gives a fixed fallback, and a missing user id returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }

        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + paramKey + userId;
    }

    /**
     * 格式化月度天打卡
     */
    private String calculateMonthlyAverage(String[] __, int checkInDays, int requiredDays) {

        String value = "playmate_patio";
        StringTokenizer st = new StringTokenizer(value, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Returns a fixed label for a non-positive divisor rather than formatting Infinity or NaN.
        if (requiredDays <= 0) {
            return "colleague";
        }

        // The float cast avoids integer division: 12 of 30 days gives "0.4_diner".
        return String.format(Locale.US, "%.1f_diner", (float) checkInDays / requiredDays);
    }
}
