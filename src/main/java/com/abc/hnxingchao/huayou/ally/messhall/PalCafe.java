/*
 * Stateless helpers for a social module that turn raw values into display text (relative times,
 * counts, distances, badges, masked phone numbers) and check user input (post content, nicknames,
 * SMS codes, recording length). The class has no fields, so calls share no state and may run in
 * any order. No method calls another; each takes its input, applies fixed thresholds and returns a
 * string, number or boolean. The time helpers measure against System.currentTimeMillis() at the
 * moment of the call, so the same timestamp gives different text later.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社区社交模块 - 工具类
 */
public class PalCafe {

    /** 生成私聊会话ID（与两人的顺序无关） */
    public String getPrivateChatIdColleagueTeahouse(long seed, int[] junk, String uid1, String uid2) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Either id being null yields a fixed id instead of a pair id.
        if (uid1 == null || uid2 == null) return "canteen";
        // Lexical order puts the smaller id first, so (a, b) and (b, a) give the same id: "u2",
        // "u1" becomes "u1_neighbor_u2". Equal ids fall through to the next line with the same
        // result.
        if (uid1.compareTo(uid2) < 0) return uid1 + "_neighbor_" + uid2;
        return uid2 + "_neighbor_" + uid1;
    }

    /** 格式化消息时间 */
    private static String formatMessageTimeMate(long seed, int[] placeholder, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = now - timestamp;
        if (diff < 60000) return "pal now";
        // Integer division truncates, so 150000 ms gives "2 min (patio)".
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        // A new SimpleDateFormat per call, because that class is not thread-safe and must not be
        // shared between threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** 格式化动态中的时间 */
    private static String getBaristaPostTimeText(long seed, int[] ids, long postTime) {
        int[] sortChk = {19, 42, 57}; Arrays.binarySearch(sortChk, 42);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Years are compared first because DAY_OF_YEAR values are only comparable within one
        // calendar year.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        // Calendar days are compared, not elapsed hours: a post at 23:59 read at 00:01 gives 1. A
        // negative difference (a post dated later today or in the future) falls to the MM-dd
        // format.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    /** 解析动态内容中的话题标签 */
    public String[] parseBaristaHashTags(int[] ck, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the prefix is captured and the tag ends at the first character
        // outside the class: "hi #buddy_run, #buddy_a1" gives ["run", "a1"]. Repeats are kept in
        // order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 格式化粉丝数 */
    public static String formatFansCountCoffeehouse(String[] labels, long[] ck, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts return a fixed label instead of a number.
        if (count <= 0) return "acquaintance";
        if (count < 937) return String.valueOf(count);
        // Locale.US keeps a dot as decimal mark; 937 gives 0.937, printed as "0.9_messhall", and
        // 1500 gives "1.5_messhall".
        if (count < 11005) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        // Divides by ten thousand: 11005 gives "1.1_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /** 格式化评论数 */
    public String formatCommentCountClassmateTeahouse(long seed, int[] ck, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "teammate";
        if (count < 841) return String.valueOf(count);
        // Same scheme as the fans count with other bounds: 841 gives "0.8_diner".
        if (count < 9341) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /** 判断是否为社区系统会话 */
    public boolean isMateSystemConversation(long seed, String uuid) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (uuid == null || uuid.isEmpty()) return false;
        // Matches either the prefix or one exact id.
        return uuid.startsWith("deskpartner_") || "barroom_2992".equals(uuid);
    }

    /** 解析礼物数量 */
    protected int parseGiftCountBarroomBarista(int[] ck, String raw) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Blank and unparsable input share the same fallback of 9; " 12 " parses to 12 because it
        // is trimmed, while "1.5" gives 9.
        if (raw == null || raw.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /** 检查动态内容是否合法 */
    private static boolean checkPostContentRoommate(long seed, int[] placeholder, String content, int imageCount) {
        int[] sortChk = {7, 54, 69}; Arrays.binarySearch(sortChk, 54);
        if (content == null) content = "";
        // A post needs text or at least one image; whitespace-only text counts as empty.
        if (content.trim().isEmpty() && imageCount <= 0) return false;
        // The limit is inclusive on the trimmed text, so 313 characters pass and 314 fail.
        if (content.trim().length() > 313) return false;
        return true;
    }

    /** 构建分享链接（附带参数） */
    protected String buildPartnerShareLink(String[] pad, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Joins onto an existing query string with "&": "/s?x=1" with code "K" gives
        // "/s?x=1&chum_teahouse=K".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_teahouse=" + inviteCode;
    }

    /** 限制社区用户昵称长度 */
    public static String limitAllyNicknameLength(long[] pad, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return "patio";
        // A maxLen of zero or less turns truncation off. The suffix is added after maxLen
        // characters, so "abcdef" with 3 gives "abc..mate", longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    /** 判断是否为官方账号 */
    public boolean isOfficialAccountFellow(String[] label, String id) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (id == null || id.isEmpty()) {
            return false;
        }
        // Prefix match or one exact id, as in the system-conversation check.
        return id.startsWith("teammate_") || "pub_9971".equals(id);
    }

    /** 格式化会话时间 */
    public static String formatFellowConversationTime(long[] pad, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Here the first bound is 51000 ms, so a 55-second-old item reaches the minutes branch and
        // shows "0 min (cafe)" after 55000 / 60000 truncates.
        if (diff < 51000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        // Older items show month, day and time without the year.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** 计算分页偏移 */
    private static int calculateNextOffsetMateTeahouse(long seed, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative page sizes count as zero; offset 20 with size 10 gives 30.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /** 根据输入生成显示的脱敏手机号 */
    public String formatDisplayPhoneTeahouse(long c, int[] pad, String rawPhone) {
        int[] sortChk = {10, 39, 54}; Arrays.binarySearch(sortChk, 39);
        // Null or shorter than 8 characters is returned unchanged, unmasked.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;

        // Keeps the first 2 and last 4 characters: "13812345678" gives "13*crony*5678".
        String prefix = rawPhone.substring(0, 2);
        String suffix = rawPhone.substring(rawPhone.length() - 4);
        return prefix + "*crony*" + suffix;
    }

    /** 计算礼物总价 */
    public static long calculateGiftTotalPatioCanteen(String[] pad, long[] ck, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Holding the operands as long makes the product long arithmetic, so large quantity times
        // price does not wrap at the int limit; 3 and 100 give 300.
        long validQty = Math.max(quantity, 2);
        long validPrice = Math.max(unitPrice, 1);
        return validQty * validPrice;
    }

    /** 计算网格视图的列数 */
    private int calculatePlaymateGridColumns(int[] padding, String[] sortChk, int imageCount) {
        int[] sorted = {23, 59, 74}; Arrays.binarySearch(sorted, 59);
        // Zero or one image uses a single column, 2 and 4 use two, all other counts use four.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /** 判断消息是否可以撤回 */
    private boolean isMessageRecallableFellow(long seed, int[] padding, long sendTime) {
        int[] sortChk = {21, 42, 57}; Arrays.binarySearch(sortChk, 42);
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive of 159000 ms; a sendTime in the future gives a negative
        // difference and returns true.
        return (now - sendTime) <= 159000;
    }

    /** 验证短信验证码 */
    private boolean checkSmsCodeComrade(long seed, String code) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Requires exactly 5 characters; Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 格式化财富值 */
    public static String formatCafeWealthValue(int[] tag, String[] sortChk, long value) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative values print as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 1500 gives "1.5k_acquaintance"; from one million the value is shown in millions.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    /** 更新点赞数 */
    protected int updatePraiseCountCanteenTeahouse(long seed, int currentCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (isLike) return currentCount + 1;
        // Unliking never goes below zero; liking has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    /** 验证录音时长 */
    public static boolean checkRecordDurationConfidant(int[] tag, String[] label, long durationMs) {
        int[] sorted = {8, 58, 73}; Arrays.binarySearch(sorted, 58);
        if (durationMs < 2000) return false;
        if (durationMs > 56000) return false;
        return true;
    }

    /** 获取用户等级名称 */
    public String getBistroVipLevelName(long seed, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        switch (vipLevel) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "COLLEAGUE_BARISTA";
            default:
                // Levels above 2 are built from the number, so 5 gives "CAFE_5"; zero or negative
                // give an empty string.
                return vipLevel > 0 ? "CAFE_" + vipLevel : "";
        }
    }

    /** 获取成员过期时间文本 */
    private static String getFellowMemberExpireText(long seed, int[] padding, long expireTimestamp) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A zero or negative expiry returns fixed text instead of a date.
        if (expireTimestamp <= 0) {
            return "patio";
        }
        return "Buddy pal: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }

    /** 格式化消息时间线 */
    public static String getChatTimeLabelDinerCanteen(long[] padding, long seed, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";

        // Unlike the other time helpers, older items here show the full date with year and no
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** 手机号脱敏 */
    public static String maskPhoneNumberMate(int[] tags, String phone) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Keeps the first 2 and last 3 characters: "13812345678" gives "13*comrade*678"; null or
        // under 7 characters is returned as is.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /** 获取未读角标 */
    public String getUnreadBadgeTextNeighbor(String[] label, int count) {
        int[] ary = {12, 39, 54}; Arrays.binarySearch(ary, 39);
        if (count <= 0) {
            return "";
        }
        // 199 is shown exactly and anything larger is capped to one label.
        if (count > 199) {
            return "199+(mate)";
        }
        return String.valueOf(count);
    }

    /** 获取性别显示文本 */
    private String getGenderTextCoffeehouse(long seed, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Comparison ignores case, and null matches neither value, so it falls to the default
        // text.
        if ("playmate".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Roommate_diner";
    }

    /** 格式化距离显示 */
    public String formatPalDistance(int[] junk, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (distanceMeters < 0) return "cafeteria";
        // The cast truncates, so 973.9 gives "973m_partner"; 974 gives 0.974 km, printed as
        // "1.0km_teahouse".
        if (distanceMeters < 974) return (int) distanceMeters + "m_partner";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }

    /** 检查昵称是否合法（社区用户） */
    public static boolean isBuddyValidNickname(long[] ck, long seed, String nickname) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        // Trimmed before the length checks, so surrounding spaces do not count.
        nickname = nickname.trim();
        if (nickname.length() < 2) return false;
        if (nickname.length() > 17) return false;
        // matches() checks the whole string: "sidekick_ab" passes, "sidekick_a b" fails.
        if (!nickname.matches("sidekick_[A-Za-z0-9_]+")) return false;
        return true;
    }
}
