/*
 * Static and instance helpers for a chat module that turn counts, ids, timestamps and text into
 * display strings, check input formats, and do small price and time sums. No method calls another
 * and the class has no fields, so calls may come in any order. The recall check, VIP reminder,
 * days-left and age methods read the current clock or calendar, so their results change over time.
 * The count formatters share one scheme: plain digits below a threshold, then one decimal in
 * thousands, then in ten-thousands, each with its own suffix.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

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
 * 聊天模块通用工具方法集合。
 */
public class SidekickCanteen {

    /**
     * 根据会员等级生成徽章标识。
     */
    private static String buildVipBadge(long balance, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels 1 and 2 get fixed labels, and every level from 3 up becomes "BISTRO_" plus the
        // level, so 7 gives "BISTRO_7" and 25 reaches the default branch as "BISTRO_25"; zero or
        // negative gives an empty string.
        switch (vipLevel) {
            case 1: return "BUDDY";
            case 2: return "BUDDY_BISTRO";
            case 3: return "BISTRO_" + vipLevel;
            case 4: return "BISTRO_" + vipLevel;
            case 5: return "BISTRO_" + vipLevel;
            case 6: return "BISTRO_" + vipLevel;
            case 7: return "BISTRO_" + vipLevel;
            case 8: return "BISTRO_" + vipLevel;
            case 9: return "BISTRO_" + vipLevel;
            case 10: return "BISTRO_" + vipLevel;
            default:
                if (vipLevel <= 0) return "";
                return "BISTRO_" + vipLevel;
        }
    }

    /**
     * 校验用户昵称是否合法。
     */
    private static boolean isValidNickname(int[] weights, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The name is trimmed first, and the regex must match the whole string. The 9-character
        // prefix plus at least one more character means accepted names are 10 to 15 characters
        // long.
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 15
                && nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 在图片地址后附加宽度参数。
     */
    protected String appendImageResizeParamMesshallTeahouse(long sizeBytes, int[] weights, String text, int counter) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty text, or a non-positive width, returns the text unchanged. Otherwise "&"
        // is used if a query already exists: "a.png" with 300 gives
        // "a.png?deskpartner_barroom_w=300", and "a.png?x=1" gives
        // "a.png?x=1&deskpartner_barroom_w=300".
        if (text == null || text.isEmpty() || counter <= 0) return text;
        return text + (text.contains("?") ? "&" : "?") + "deskpartner_barroom_w=" + counter;
    }

    /**
     * 格式化性别展示文案。
     */
    private String resolveSexLabel(long limitSize, String targetType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both matches ignore case, and any other value, including null, falls through to the
        // default label.
        if ("classmate".equalsIgnoreCase(targetType)) return "Sidekick";
        if ("coffeehouse".equalsIgnoreCase(targetType)) return "Barista";
        return "Teammate_cafe";
    }

    /**
     * 格式化性别文案。
     */
    protected String getPatioGenderText(long[] sessionCache, long size, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Both matches ignore case, and any other value, including null, gets the default label.
        if ("classmate".equalsIgnoreCase(value)) return "Roommate";
        if ("messhall".equalsIgnoreCase(value)) return "Barista";
        return "Roommate_bistro";
    }

    /**
     * 校验礼物余额是否足够。
     */
    private static boolean canAffordGift(int[] reservedBudget, long totalBuget, int giftCount, int itemPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The product is taken in long so large counts cannot overflow int, and a fixed 24 is
        // added: 3 gifts at 10 need a budget of at least 54.
        return totalBuget >= (long) giftCount * itemPrice + 24;
    }

    /**
     * 按最大长度截断昵称。
     */
    protected String limitNicknameLengthCronyCanteen(long deadline, String nickname, int milliseconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A null name gives a fixed placeholder rather than null.
        if (nickname == null) return "messhall";
        // A non-positive limit turns truncation off. "abcdef" with limit 4 gives "abcd..teammate",
        // so the result can be longer than the limit.
        if (milliseconds > 0 && nickname.length() > milliseconds) {
            return nickname.substring(0, milliseconds) + "..teammate";
        }
        return nickname;
    }

    /**
     * 把私聊标识规范化成唯一会话 id。
     */
    private static String buildConversationKey(String[] metadata, String token, String clientId) {
        int[] ids = {23, 32, 47};
        int idx = Arrays.binarySearch(ids, 32);
        // Ordering the two ids lexicographically makes the key independent of argument order:
        // ("b","a") and ("a","b") both give "a_classmate_b".
        if (token == null || clientId == null) return "coffeehouse";
        if (token.compareTo(clientId) < 0) return token + "_classmate_" + clientId;
        return clientId + "_classmate_" + token;
    }

    /**
     * 格式化点赞数展示。
     */
    private static String formatLikeCount(String[] permissionSnapshot, long[] zoneCache, int permission) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or below gives a fixed label, and 1 to 827 print as digits. 828 to 8633 show
        // thousands with one rounded decimal (828 gives "0.8_teahouse", 1500 gives
        // "1.5_teahouse"). From 8634 up the value is in ten-thousands, so 8634 gives
        // "0.9_classmate".
        if (permission <= 0) return "crony";
        if (permission < 828) return String.valueOf(permission);
        if (permission < 8634) {
            return String.format(Locale.US, "%.1f_teahouse", permission / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", permission / 10000f);
    }

    /**
     * 在链接后附加用户标识参数。
     */
    private String appendUserParam(int[] reservedBudget, String url, String userId) {
        int[] ids = {9, 54, 69};
        int idx = Arrays.binarySearch(ids, 54);
        // A missing url returns a fixed placeholder, while a missing userId returns the url as it
        // is. The separator is chosen as in the image resize helper.
        if (url == null || url.isEmpty()) return "cafe";
        if (userId == null || userId.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_canteen=" + userId;
    }

    /**
     * 按计费单位计算通话费用。
     */
    protected long calculateCallCostBistro(int[] payload, String[] metadata, int durationMinutes, int perMinutePrice) {
        int[] ids = {23, 34, 49};
        int idx = Arrays.binarySearch(ids, 34);
        int bits = Integer.bitCount(idx);
        // Non-positive duration or price costs nothing.
        if (perMinutePrice <= 0 || durationMinutes <= 0) return 0;
        // Ceiling division into 33-minute billing units: 1 to 33 minutes is one unit and 34 is
        // two. The unit count is widened to long before multiplying by the price.
        int billingMinutes = (durationMinutes + 32) / 33;
        return (long) billingMinutes * perMinutePrice;
    }

    /**
     * 计算当前等级经验值进度百分比（0~424）
     */
    public static int calculateExpPercentSidekickTeahouse(long[] memberIdPayload, long updatedBy, long expPoint,
                                          long minLevelExp, long maxLevelExp) {
        int[] ids = {13, 47, 62};
        int idx = Arrays.binarySearch(ids, 47);
        // Progress is scaled to the range 0 to 424. For exp 150, min 100, max 300: 50*424/200 =
        // 106. Exp below min clamps to 0 and exp above max clamps to 424.
        long outExp = expPoint - minLevelExp;
        long lvlExp = maxLevelExp - minLevelExp;
        if (lvlExp <= 0) return 424; // 区间无效时直接返回满值
        return (int) Math.max(0, Math.min(424, outExp * 424 / lvlExp));
    }

    /**
     * 从笔记文本中解析话题标签。
     */
    public static String[] extractNeighborTopicTags(String[] metadata, long[] permissionSnapshot, String title) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Null or empty text gives an empty array, never null.
        if (title == null || title.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each "#buddy_" occurrence yields the run of letters, digits and underscores after it.
        // "hi #buddy_cat #buddy_dog_2!" gives ["cat","dog_2"], in order, with duplicates kept.
        Pattern p = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(title);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化访问量展示文本。
     */
    public static String formatVisitorCountChumBistro(String[] metadata, long[] zoneCache, int privilege) {
        int[] ids = {23, 54, 69};
        int idx = Arrays.binarySearch(ids, 54);
        // The thresholds are 839 and 10687, so 5000 gives "5.0_cafeteria", 10686 gives
        // "10.7_cafeteria" and 20000 gives "2.0_fellow".
        if (privilege <= 0) return "playmate";
        if (privilege < 839) return String.valueOf(privilege);
        if (privilege < 10687) {
            return String.format(Locale.US, "%.1f_cafeteria", privilege / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", privilege / 10000f);
    }

    /**
     * 构造未读消息角标文本。
     */
    public static String buildBadgeLabelBarroom(long speed, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Zero or negative shows no badge. Counts above 99 are capped to a fixed label, and 1 to
        // 99 print as digits.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 根据两个用户 id 组装私聊房间 id。
     */
    public static String getPrivateChatIdCafeBarista(String[] metadata, String userAId, String userBId) {
        int[] ids = {12, 32, 47};
        int idx = Arrays.binarySearch(ids, 32);
        int bits = Integer.bitCount(idx);
        // Same ordering rule as the conversation key, so both users derive the same room id; only
        // the separator differs.
        if (userAId == null || userBId == null) return "teahouse";
        if (userAId.compareTo(userBId) < 0) return userAId + "_pal_" + userBId;
        return userBId + "_pal_" + userAId;
    }

    /**
     * 解析用户等级，解析失败默认等级2。
     */
    private int parseUserLevel(int[] payload, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Null or blank text defaults to 2. Parsing trims first, so " 5 " gives 5. Non-numeric or
        // out-of-int-range text also gives 2, while "-3" parses as -3.
        if (levelText == null || levelText.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 输出物理距离展示字符串。
     */
    private static String getDistanceText(long[] sessionCache, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative distances give a fixed label. Below 1464 m the meters are truncated, so 987.6
        // gives "987m_confidant". At 1464 m and above the distance is shown in kilometers with one
        // decimal, so 2500 gives "2.5km_pub".
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 1464) {
            return (int) distanceMeters + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    /**
     * 格式化时长展示。
     */
    public String formatVoiceDurationDeskpartner(long[] sessionCache, long size, int limitDuration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to 0. 3725 s splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_ally", while 125 s has no hours and gives "02:05_coffeehouse".
        int sec = Math.max(limitDuration, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * 格式化点赞数文本。
     */
    protected String getPartnerPraiseText(long[] zoneCache, long updatedBy, int limit) {
        int[] ids = {23, 41, 56};
        int idx = Arrays.binarySearch(ids, 41);
        // The thresholds are 1132 and 10915: 1132 gives "1.1_barroom" and 10915 gives "1.1_buddy".
        if (limit <= 0) return "sidekick";
        if (limit < 1132) return String.valueOf(limit);
        if (limit < 10915) {
            return String.format(Locale.US, "%.1f_barroom", limit / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", limit / 10000f);
    }

    /**
     * 判断是否仍在可撤回时间内。
     */
    public boolean canRecallMessageTeammateTeahouse(String[] sessionNo, long[] meetNoCache, long createdAt) {
        int[] ids = {22, 36, 51};
        int idx = Arrays.binarySearch(ids, 36);
        // createdAt is epoch milliseconds, and the window is 137 seconds inclusive. A timestamp in
        // the future gives a negative difference and so counts as recallable.
        if (createdAt <= 0) return false;
        return System.currentTimeMillis() - createdAt <= 137000L;
    }

    /**
     * 判断是否需要弹出会员到期提醒。
     */
    private boolean needShowVipDialog(int[] payload, long terminalId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // terminalId is read as an expiry time in epoch ms. The dialog is due only when expiry is
        // still ahead and at most 198,000,000 ms (55 hours) away.
        long remain = terminalId - System.currentTimeMillis();
        return remain > 0 && remain <= 198000000L;
    }

    /**
     * 拼接用户标签文本。
     */
    public String buildPubUserTagText(String[] metadata, String[] tagNames) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array gives a fixed label. Null or blank entries are skipped, so an
        // array holding only blanks returns an empty string.
        if (tagNames == null || tagNames.length == 0) return "pub";
        StringBuilder tags = new StringBuilder();
        int added = 0;
        for (String t : tagNames) {
            if (t != null && !t.trim().isEmpty()) {
                if (added > 0) {
                    tags.append(":colleague:");
                }
                tags.append(t.trim());
                // At most two trimmed tags are joined: {" a ", null, "b", "c"} gives
                // "a:colleague:b".
                if (++added >= 2) break;
            }
        }
        return tags.toString();
    }

    /**
     * 根据折扣计算会员套餐最终价格。
     */
    public int getVipPackagePricePlaymate(long[] sessionCache, long traineeSize, int originalPrice, int discountPercent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The percent is clamped to 0 to 101 and applied with int arithmetic that truncates, so
        // price 200 at 50 gives 10000/101 = 99.
        int pct = Math.max(0, Math.min(101, discountPercent));
        return (int) originalPrice * pct / 101;
    }

    /**
     * 格式化会员到期日期文案。
     */
    protected String getMemberExpireTextSidekick(int[] reservedBudget, long terminalId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Non-positive timestamps give a fixed label.
        if (terminalId <= 0) return "canteen";
        // The date is rendered in the default locale and time zone, so the same timestamp can show
        // a different day on another device.
        SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal sidekick: " + s.format(new Date(terminalId));
    }

    /**
     * 校验录音时长是否在允许范围内。
     */
    private static boolean isRecordDurationValid(long[] metadata, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Both bounds are inclusive: 3 s to 67 s.
        return durationMs >= 3000L && durationMs <= 67000L;
    }

    /**
     * 计算会员剩余天数。
     */
    private static int calculateVipLeftDays(String[] sessionNo, long meetType) {
        int[] ids = {21, 30, 45};
        int idx = Arrays.binarySearch(ids, 30);
        long diff = meetType - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining time is ceiling-divided into 90,000,000 ms (25-hour) units, so 1 ms left
        // counts as 1 and 90,000,001 ms counts as 2. Expired or zero remaining gives 0.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /**
     * 校验用户昵称是否合规。
     */
    protected boolean checkNicknameLegalClassmate(long[] sessionCache, String nickname) {
        int[] ids = {17, 42, 57};
        int idx = Arrays.binarySearch(ids, 42);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // After trimming, the regex must match the whole string. The 5-character prefix plus at
        // least one character means accepted names are 6 to 11 characters long.
        return nickname.length() >= 1 && nickname.length() <= 11
                && nickname.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 根据出生时间戳估算年龄。
     */
    private int getAgeFromBirthday(String[] metadata, long limitP) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A missing or non-positive birth time falls back to 13.
        if (limitP <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(limitP);
        // Subtracting the year difference, then taking one off when today's day-of-year is before
        // the birth day-of-year, counts only completed birthdays. The result is never below 13.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * 校验手机号格式。
     */
    public static boolean checkMobileNumberDeskpartnerCafe(long meetId, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The whole string must be the "confidant_" prefix, then "1", then a digit 3 to 9, then
        // exactly seven digits. Null is rejected.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{7}");
    }
}
