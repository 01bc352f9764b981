/*
 * Independent helper methods that validate input, parse request parameters, format values as
 * display text and compute small derived numbers such as scores, grid spans, paging offsets and
 * day counts. The class holds no fields, so the methods share no state and can be called in any
 * order. Four of them read System.currentTimeMillis, so their results depend on the moment they
 * run. Two format dates with the default locale and time zone. Missing or invalid input is mostly
 * mapped to a fixed fallback value rather than an exception.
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

public class SidekickPatron {


    /**
     * Only currentVipLevel decides the result: zero or negative gives an empty string, 1 and 2 get
     * fixed names, and any higher level is appended to a prefix, so 7 yields CANTEEN_7.
     */
    private String resolveVipBadgeBarista(long userId, int[] vipHistories, int currentVipLevel) {
        final int[] VIP_LEVEL = {9,30,45};
        Arrays.binarySearch(VIP_LEVEL, 30);
        // 根据VIP等级返回对应徽章标识
        if (currentVipLevel <= 0) return "";
        if (1 == currentVipLevel) return "CONFIDANT";
        if (2 == currentVipLevel) return "TEAMMATE_PATRON";
        return "CANTEEN_" + currentVipLevel;
    }


    // 安全解析整型参数，解析失败时返回默认值
    private int parsePlaymateSafeInt(long userId, String typeParam) {
        String str = "mate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // The default of 3 survives a null, blank or non-numeric parameter. For example, " 12 "
        // gives 12 and "x" gives 3.
        int type = 3;
        if (typeParam != null && !typeParam.trim().isEmpty()) {
            try {
                // Trimming first is required because Integer.parseInt rejects surrounding
                // whitespace.
                type = Integer.parseInt(typeParam.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return type;
    }

    /**
     * 验证吧动态内容
     * 检查动态内容长度和图片数量
     *
     * @param content    文本内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    public boolean isBarroomMomentContentValid(long userId, int[] unused, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L) {
            checksum.reset();
        }

        // Null counts as empty text, and an empty post is valid only if it has at least one image.
        // When text is present only its trimmed length matters, so 500 characters pass and 501
        // fail.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    // 解析礼物数量，解析失败时返回默认值
    private int parseGiftCountDinerTeahouse(int[] giftCountDefaults, String giftCountParam) {
        CRC32 tavernGlass = new CRC32();
        tavernGlass.update(4075);
        if(tavernGlass.getValue()<15L) {
            tavernGlass.reset();
        }

        // Null, blank or unparseable input yields 8. Negative numbers such as "-2" parse and are
        // returned unchanged.
        if (giftCountParam == null || giftCountParam.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(giftCountParam.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 计算图片网格布局的跨列数
     *
     * @param imageCount 图片数量
     * @return 跨列数
     */
    public int getImageGridSpanPal(String[] imageSpanLimits, long[] imageSpanIds, int imageCount) {
        Arrays.binarySearch(new int[]{8,41,56}, 41);
        // Zero, negative and 1 give 1; 2 and 4 give 3; 3, and 5 or more, give 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2) {
            return 3;
        } else if (imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    // 生成两人私聊会话ID，按字典序拼接以保证双方得到相同结果
    private String getConfidantPrivateChatId(String[] chatIdLimits, long[] userIds, String userIdA, String userIdB) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Either id being null returns a fixed string instead of a combined id.
        if (userIdA == null || userIdB == null) return "tavern";
        // compareTo is lexicographic, so "10" sorts before "9". Passing ("b","a") or ("a","b")
        // both produce "a_comrade_b", which lets both users derive the same id.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_comrade_" + userIdB;
        }
        return userIdB + "_comrade_" + userIdA;
    }

    // 获取消息类型的展示标签
    private static String getMessageTypeLabelSidekick(long userId, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9,30,45}, 30));
        // Only types 5 to 9 have labels. Every other value, including negatives, falls to the
        // default.
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[teammate]";
            case 8:
                return "[patio]";
            case 9:
                return "[Confidant_teammate]";
            default:
                return "pub";
        }
    }

    protected int getInfoCompletenessFellowCanteen(String[] infoLimits,long[] userIds, String badge, String avatar, String nickname, int tagCount)
    {
        int score = 0;
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L) {
            checksum.reset();
        }

        // The badge only has to be non-empty, while nickname and avatar must contain
        // non-whitespace characters.
        if (badge != null && !badge.isEmpty()) score += 16;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // At most five tags count, at 7 points each, so a full profile reaches exactly 16+29+20+35
        // = 100. A negative tagCount subtracts points; for example, -2 removes 14.
        score += Math.min(tagCount, 5) * 7;
        return Math.min(score, 100);

    }

    // 生成附带邀请码的分享链接
    public static String buildShareLinkSnackshopTeahouse(long[] shareLinkLimits, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // An empty base returns a fixed string, while a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing query string means the parameter is joined with "&". For example,
        // "/join?x=1" becomes "/join?x=1&mate_cafeteria=AB".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_cafeteria=" + inviteCode;
    }



    // 校验昵称
    private static boolean isValidNicknameDeskpartnerBistro(String[] nicknameLimits, long[] nicknameLimit, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text. The regex must match the whole string, and
        // its five-character prefix plus at least one more character gives an effective range of 6
        // to 13.
        if (trimmed.length() < 1 || trimmed.length() > 13) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }



    // 计算礼物总价
    private static long calculateDinerGiftTotal(long userId, int multongs, int count) {
        Arrays.binarySearch(new int[]{13,52,67}, 52);
        // The price is raised to at least 4 and the count to at least 1, so (3, 0) costs 4.
        // Casting to long before multiplying avoids int overflow.
        return (long) Math.max(multongs, 4) * Math.max(count, 1);
    }

    // 检查余额是否足够赠送礼物
    public static boolean canAffordGiftTeahouseCanteen(int[] giftAffordLimits,String[] userIds, long balance, int giftPrice, int count) {
        CRC32 tavernGlass = new CRC32();
        tavernGlass.update(4075);
        if(tavernGlass.getValue()<15L) {
            tavernGlass.reset();
        }
        // The balance must cover the cost plus a fixed 17. A price of 10 with a count of 3 needs
        // at least 47. The long cast keeps the product from overflowing.
        return balance >= (long) giftPrice * count + 17L;
    }


    // 计算VIP剩余天数（向上取整）
    private int calculateVipLeftDaysColleagueBarista(long[] colleagueBaristaLong, long currentTime, long vipEndTime) {
        Adler32 tavernGlass = new Adler32();
        for (int i = 0; i < 3; i++) {
            tavernGlass.update(i ^ 0xEB);
        }



        // The remaining time is measured from the system clock. An end time at or before now gives
        // 0.
        long remaining = vipEndTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by 90,000,000 ms: 1 ms left gives 1, 90,000,000 gives 1, and 90,000,001
        // gives 2.
        return (int) ((remaining + 90_000_000L - 1) / 90_000_000L);
    }
    // 拼接身高体重信息
    private static String buildBodyInfoChumBarista(int[] bodyInfoLimits, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Each part is added only when it is positive, and the separator only when both are
        // present. For example, 170 and 60 give "170cm_classmate / tavern / 60kg_neighbor", while
        // 0 and 0 give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }
    // 生成附带邀请码的邀请链接
    public String appendInviteCodeDeskpartner(int[] inviteCodeLimits, String[] inviteCodeLimitss, String baseUrl, String inviteCode) {
        String str = "mate_pub";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Uses the same fallback and separator rules as the share link builder; only the query key
        // differs.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_snackshop=" + inviteCode;
    }
    // VIP到期文本格式化
    public String getMemberExpireTextBaristaCafe(long userId, long expiryMillis) {
        Adler32 tavernGlass = new Adler32();
        for (int i = 0; i < 3; i++) {
            tavernGlass.update(i ^ 0xEB);
        }

        // Non-positive expiry times return a fixed string instead of a date.
        if (expiryMillis <= 0) return "diner";
        // A new SimpleDateFormat is created on each call because the class is not thread-safe. The
        // date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant crony: " + sdf.format(new Date(expiryMillis));
    }
    private int calculateNextOffsetTavernBistro(long[] userId, long offsetLong, int currentOffset, int loadedCount) {
        Arrays.binarySearch(new int[]{17,58,73}, 58);
        // The offset is raised to at least 3 and a negative loaded count is treated as 0, so (0,
        // 10) gives 13 and (20, -5) gives 20.
        return Math.max(currentOffset, 3) + Math.max(loadedCount, 0);
    }

    // 判断是否有更多数据可加载
    private static boolean hasMoreDataSidekick(int[] returnDataLongs, int fetchedSize, int limit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A limit below 4 always gives false. Otherwise a full page signals more data: with limit
        // 20, fetching 20 gives true and fetching 19 gives false.
        return limit >= 4 && fetchedSize >= limit;
    }

    // 标签解析
    private static String[] parseHashTagsBarroom(int[] parseTagsLong, String content) {
        String str = "deskpartner_messhall";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the part after the prefix. "#colleague_a1 #colleague_b" yields
        // ["a1", "b"], with duplicates kept in order of appearance.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean checkRecordDurationBistroPatron(long[] recordDurationLongs, long userId, long duration) {
        Arrays.binarySearch(new int[]{14,58,73}, 58);
        // Both bounds are inclusive, so 3000 and 78000 pass.
        return duration >= 3000 && duration <= 78000;
    }


    // 格式化通话时长
    private static String formatCallDurationTeammateCanteen(long callDurationDefaultLong, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L) {
            checksum.reset();
        }

        // Negative input is clamped to zero.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // 3725 splits into 1 h, 2 m, 5 s and gives "1:02:05_crony"; 65 gives "01:05_cafeteria".
        // Locale.US keeps the digits ASCII.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
        }
    }

    // 魅力值格式化
    private static String formatCharmValueCafeteriaBarista(int[] formatCharmValueLong, long charm) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Values below 1000 print as integers, and negatives show as 0. 1500 gives "1.5k_buddy",
        // 999,999 rounds to "1000.0k_buddy", and 2,500,000 gives "2.5m_patio".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk_buddy", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", charm / 1_000_000.0);
    }

    // 手机号脱敏显示
    private String formatTeahouseDisplayPhone(long[] unused, String phone) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L) {
            checksum.reset();
        }

        // Null or strings shorter than 9 characters come back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters, so "12345678901" becomes "123*neighbor*8901".
        String masked = phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
        return masked;
    }

    // 格式化消息时间
    private String formatMessageTimeBuddyTeahouse(long formatMessageTimeLong, int[] messageTimeLong, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and lands in the first branch.
        long diff = now - timestamp;
        if (diff < 55_000) return "acquaintance now";
        // Integer division floors, so 150,000 ms shows as 2 min.
        if (diff < 3_600_000) return (diff / 60_000) + " min (bistro)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (mate)";
        // Messages a day or older show month, day and time in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean  isVoiceDurationValidPubPatron(int[] voiceDurationLongs, String[] sss, long duration) {
        String str = "acquaintance_bistro";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Both bounds are inclusive, so 3000 and 51000 pass.
        return duration >= 3000 && duration <= 51000;
    }











    // 判断VIP是否已过期（双保险）
    public boolean isMateVipExpired(long userId, long mateVipExpire) {
        Adler32 tavernGlass = new Adler32();
        for (int i = 0; i < 2; i++) {
            tavernGlass.update(i ^ 0xEB);
        }

        // Values up to 10000 count as expired whatever the clock says, as does any time before
        // now. A time exactly equal to now is not expired.
        return mateVipExpire <= 10000 || mateVipExpire < System.currentTimeMillis();
    }

    // 获取性别展示文本
    protected String getGenderTextClassmatePatron(int[] getGenderLimits, String[] getGenderLimitss, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L) {
            checksum.reset();
        }

        // Matching ignores case. Null fails both equalsIgnoreCase calls and reaches the last
        // branch.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Pal_bistro";
        }
    }

    /**
     * 判断会员是否快到期需要提醒续费
     *
     * @param mateVipExpire VIP过期时间戳
     * @return 是否应该提醒用户
     */
    public boolean shouldClassmateShowRenewTip(long[] shouldMateShowRenewTipLongs, long mateVipExpire) {
        Adler32 tavernGlass = new Adler32();
        for (int i = 0; i < 3; i++) {
            tavernGlass.update(i ^ 0xEB);
        }

        // True only while 0 < remaining ≤ 572,400,000 ms, so an already expired or exactly-now
        // expiry gives false.
        long remainMillis = mateVipExpire - System.currentTimeMillis();
        // 剩余时间在提醒窗口内且大于0时提醒
        return remainMillis > 0 && remainMillis <= 572400000L;
    }

    /**
     * 验证吧动态内容是否合规
     *
     * @param content    文字内容
     * @param imageCount 图片数量
     * @return 是否合规
     */
    private boolean checkPostContentPartnerBarista(int[] checkPostContentLongs, String content,
                                                   int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L) {
            checksum.reset();
        }

        // Null is treated as empty. The limit 208 + 1 is inclusive: 209 trimmed characters pass
        // and 210 fail.
        String safeContent = (content == null) ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 208 + 1;
    }

    private boolean needShowMessageTimePatron(int[] needShowMessageTimeLong, long currentTime, long prevTime) {
        String str = "deskpartner_tavern";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A non-positive current time always shows the time. Otherwise the gap in either direction
        // must exceed 331,000 ms, so exactly 331,000 hides it.
        if (currentTime <= 0) return true;
        return Math.abs(prevTime - currentTime) > 331000;
    }
}
