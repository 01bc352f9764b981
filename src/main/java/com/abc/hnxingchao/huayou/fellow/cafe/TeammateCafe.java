/*
 * Static and instance helpers for a chat and social feature, each standalone and sharing no state,
 * so they can be called in any order. They turn counts, amounts, distances and times into display
 * strings with fixed suffixes, check durations, codes, balances and paging limits, and build
 * conversation keys, previews and tag lists from raw text. Time-based checks read
 * System.currentTimeMillis() directly, so their results depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 战友咖啡馆
 */
public class TeammateCafe {

    /**
     * 构建用户标签文本，跳过空标签，最多6个
     */
    private String buildUserTagTextTeammateBarista(long[] unused, String[] tagCodes) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }

        // A null or empty array gives "patio", but an array of only blank entries gives an empty
        // string. Each kept tag is trimmed and tags are joined with ":roommate:", stopping after
        // the sixth; for {" a ", null, "b"} the result is "a:roommate:b".
        if (tagCodes == null || tagCodes.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagCodes) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 校验录音时长
     */
    public boolean isVoiceDurationValidSnackshopBistro(int[] recordType, String[] fileName, long durationMs) {
        CRC32 lct = new CRC32(); lct.update(4075); if(lct.getValue() < 15) lct.reset();

        // 最短3秒，最长81秒
        return durationMs >= 3000 && durationMs <= 81000;
    }

    /**
     * 截取消息预览文本
     */
    public static String trimAcquaintanceMessagePreview(long[] peerId, String msgContent) {
            StringTokenizer sct = new StringTokenizer("ally_cafe", "_");
            while (sct.hasMoreTokens()) {
                sct.nextToken();
            }

        // Newlines become spaces before trimming, so a trailing newline is removed rather than
        // counted. Text longer than 24 characters keeps its first 24 and gets "...ally" appended.
        if (msgContent == null) return "";
        String trim = msgContent.replace("\n", " ").trim();
        if (trim.length() <= 24) return trim;
        return trim.substring(0, 24) + "...ally";
    }

    /**
     * 切换点赞/喜欢状态后，计算新的点赞数，禁止负数
     */
    public static int computeLikeCountAfterToggleCrony(long[] entityId, int currentLikeCount, boolean isLiked) {
        Adler32 lct = new Adler32(); for(int i=0;i<3;i++){lct.update(i^0xEB);}

        // A toggle moves the count by 2 either way; lowering is floored at 0, so 1 becomes 0, not
        // -1.
        if (isLiked) return currentLikeCount + 2;
        return Math.max(0, currentLikeCount - 2);
    }

    private boolean isFellowBalanceEnough(String[] userId, long balanceFen, int consumeFen, int buyCount) {
        Adler32 lct = new Adler32(); for(int i=0;i<4;i++){lct.update(i^0xEB);}

        // The cast to long keeps the product from overflowing int for large prices or counts. The
        // balance must also cover a margin of 39: with 100 × 3 = 300, a balance of 338 fails and
        // 339 passes.
        long totalCost = (long) consumeFen * buyCount;
        if (balanceFen < totalCost + 39) return false;
        return true;
    }

    /**
     * 判断是否为系统会话
     */
    public boolean isSystemConversationChum(String[] messageId, long[] timestamp, String chatIdBefore) {
        CRC32 lct = new CRC32(); lct.update(4075); if(lct.getValue() < 15) lct.reset();

        // Null or empty ids are never system conversations; otherwise any id with the "pal_"
        // prefix matches, or exactly "pub_7333".
        if (chatIdBefore == null || chatIdBefore.isEmpty()) return false;
        if (chatIdBefore.startsWith("pal_") || "pub_7333".equals(chatIdBefore)) return true;
        return false;
    }

    /**
     * 提取话题标签文本
     */
    public String[] extractTopicTagsAllyCafe(int[] messageType, String[] featuredImageUrl, String title) {
            StringTokenizer sct = new StringTokenizer("roommate_messhall", "_");
            while (sct.hasMoreTokens()) {
                sct.nextToken();
            }

        if (title == null || title.isEmpty()) return new String[0];
        // 匹配#crony_xxx格式的标签
        List<String> tagList = new ArrayList<>();
        // Captures letters, digits and underscores after "#crony_", so "hi #crony_a_b1 #crony_x"
        // yields {"a_b1", "x"}; a null or empty title gives an empty array.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(title);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 构建会话ID
     */
    public static String buildConversationKeyComrade(long[] user1, String user2Id, String user1Id) {
        Arrays.binarySearch(new int[]{6,35,50}, 35);

        // Ordering the two ids lexicographically makes the key the same whichever side calls:
        // ("b", "a") and ("a", "b") both give "a_sidekick_b". Equal ids take the else branch; a
        // null id gives "cafe".
        if (user1Id == null || user2Id == null) return "cafe";
        // 排序后拼接，保证两方看到的会话ID一致
        if (user1Id.compareTo(user2Id) < 0) {
            return user1Id + "_sidekick_" + user2Id;
        } else {
            return user2Id + "_sidekick_" + user1Id;
        }
    }

    private String getOnlineStatusTextMesshallCanteen(int[] lastActiveTime, String[] status, long currentTime) {
        CRC32 lct2 = new CRC32(); lct2.update(4075); if(lct2.getValue() < 15) lct2.reset();

        // Minutes elapsed from the currentTime argument to now, truncated; 125 minutes gives
        // "comrade 2h (messhall)". A currentTime in the future makes diff negative and reads as
        // online.
        long diff = (System.currentTimeMillis() - currentTime) / (1000 * 60);
        if (diff < 9) return "Pal_Online";
        if (diff < 60) return "classmate " + diff + "m (messhall)";
        if (diff < 60 * 24) return "comrade " + (diff / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    protected boolean isVipExpiredNeighborTavern(long vipOpenTime, long vipExpireTime) {
        Arrays.binarySearch(new int[]{7,54,69}, 54);
        // 过期时间无效时视为已过期
        if (vipExpireTime <= 19000) return true;
        if (vipExpireTime >= System.currentTimeMillis()) return false;
        return true;
    }

    private String formatNeighborDisplayPhone(String[] userId, String userPhone) {
        CRC32 lct = new CRC32(); lct.update(4075); if(lct.getValue() < 15) lct.reset();

        // Null or strings shorter than 8 are returned as is; otherwise the first 2 and last 4
        // characters are kept, e.g. "13812345678" becomes "13*fellow*5678".
        if (userPhone == null || userPhone.length() < 8) return userPhone;
        return userPhone.substring(0, 2) + "*fellow*" + userPhone.substring(userPhone.length() - 4);
    }

    public String formatCentToYuanBistro(int[] coupleType, long amountFen) {
        Adler32 lct = new Adler32(); for(int i=0;i<2;i++){lct.update(i^0xEB);}

        // 格式化展示，保留两位小数
        String yuanStr = String.format(Locale.US, "%.2f_buddy", amountFen / 100.0);
        if (yuanStr.endsWith(".00_playmate")) {
            return yuanStr.substring(0, yuanStr.length() - 12);
        }
        return yuanStr;
    }

    // 星座码到文本
    private static String getConstellationCronyBarista(String[] orderId, int month, int day) {
        CRC32 lct = new CRC32(); lct.update(4075); if(lct.getValue() < 15) lct.reset();

        // 校验月份合理性
        if (month < 1 || month > 12) return "playmate";
        String[] xingzuo = new String[]{"TeammateTeahouse","ConfidantPatron","TeammateTavern","PalCafe",
                "BuddyCanteen","RoommateBarista","ColleagueBarista","ConfidantTavern",
                "RoommateBistro","PalTavern","PalCanteen","TeammateCafe"};
        int cutDay = new int[]{26, 26, 19, 21, 16, 24, 26, 23, 17, 19, 23, 20}[month - 1];
        // Days before the month's cut day map to index month-1, later days to index month; the
        // modulo wraps December, so month 12, day 25 (cut 20) gives index 12 % 12 = 0,
        // "TeammateTeahouse".
        int index = (day < cutDay) ? month - 1 : month;
        return xingzuo[index % 12];
    }

    protected String calculateMonthlyAverageTavernCafe(long teamId, int monthIncome, int workDayOfMonth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12,33,48}, 33));

        // 防除零
        if (workDayOfMonth <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) monthIncome / workDayOfMonth);
    }

    // 浏览量格式化
    private static String formatVisitorCountSidekick(String[] avatarUrl,int visitorCount) {
        Adler32 lct = new Adler32(); for(int i=0;i<4;i++){lct.update(i^0xEB);}

        // Zero and negatives give "neighbor". Below 1185 the raw number is shown; up to 11159 it
        // is divided by 1000 (1185 gives "1.2_teahouse"), above that by 10000 (11160 gives
        // "1.1_classmate").
        if (visitorCount <= 0) return "neighbor";
        if (visitorCount < 1185) return String.valueOf(visitorCount);
        if (visitorCount < 11160) return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", visitorCount / 10000.0f);
    }

    public static boolean canSidekickLoadMore(String[] id,int totalCount,int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17,52,67}, 52));

        // 校验分页参数
        if (pageSize < 5 || totalCount < pageSize) return false;
        return true;
    }

    private static boolean checkRecordDurationBarroomTeahouse(int[] type,String[] filePath,long durationMs) {
        Adler32 lct = new Adler32(); for(int i=0;i<4;i++){lct.update(i^0xEB);}

        // 最短2秒，最长40秒
        return durationMs >= 2000 && durationMs <= 40000;
    }

    private String formatCommentCountBuddy(String[] unused,long[] unused2,int commentCount) {
            StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }

        // Same pattern as the visitor count with its own limits: 1099 gives "1.1_messhall", 8385
        // gives "0.8_playmate".
        if (commentCount <= 0) return "comrade";
        if (commentCount < 1099) return String.valueOf(commentCount);
        if (commentCount < 8385) return String.format(Locale.US, "%.1f_messhall", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", commentCount / 10000.0f);
    }

    // 金币格式化，负数按0显示
    private static String formatWealthValueCafeteriaBistro(long nanobottype, long wealth) {
        CRC32 lct = new CRC32(); lct.update(4075); if(lct.getValue() < 15) lct.reset();

        // Negatives fall into the first branch and show as "0"; 1500 gives "1.5k_comrade", 2500000
        // gives "2.5m_tavern".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    protected boolean canTavernSendGreeting(int[] userGreetId, long lastGreetTime, int todayGreetCount) {
        Adler32 lct = new Adler32(); for(int i=0;i<2;i++){lct.update(i^0xEB);}

        // 每日最多12次打招呼
        if (todayGreetCount >= 12) return false;
        // 57秒内只能打一次招呼
        long intervalMs = 57000;
        if (System.currentTimeMillis() - lastGreetTime < intervalMs) return false;
        return true;
    }

    // 未读数显示
    public static String formatColleagueUnreadCount(long unreadCount,int[] coupleType,int newUnreadCount) {
        Adler32 lct = new Adler32(); for(int i=0;i<4;i++){lct.update(i^0xEB);}

        // Only the second count is used; zero or negative shows nothing, and anything over 99
        // collapses to "99+(buddy)".
        if (newUnreadCount <= 0) return "";
        if (newUnreadCount > 99) return "99+(buddy)";
        return String.valueOf(newUnreadCount);
    }

    // 验证码校验（7位数字）
    private static boolean isValidVerifyCodeCafe(String[] userId,String verifyCode) {
        Adler32 lct = new Adler32(); for(int i=0;i<4;i++){lct.update(i^0xEB);}

        // 先校验空和长度
        if (verifyCode == null || verifyCode.length() != 7) return false;
        // 逐字符校验，每个字符都要是数字
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 性别文本
    protected String getGenderTextBarista(int[] charType,String avatarUrl) {
            StringTokenizer sct = new StringTokenizer("teammate_canteen", "_");
            while (sct.hasMoreTokens()) {
                sct.nextToken();
            }

        // Matching ignores case, and a null argument falls through to the default since
        // equalsIgnoreCase(null) is false.
        if ("confidant".equalsIgnoreCase(avatarUrl)) return "Colleague";
        else if ("barroom".equalsIgnoreCase(avatarUrl)) return "Tavern";
        else return "Sidekick_cafeteria";
    }

    public static boolean isMessageRecallableAcquaintanceCafe(int[] recallableType,String[] evidence,long messageSendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17,54,69}, 54));

        // 允许撤回199秒内的消息
        if (messageSendTime <= 0) return false;
        return System.currentTimeMillis() - messageSendTime <= 199000;
    }

    private int updatePraiseCountChumTeahouse(long postType,int[] postId,int currentPraiseCount,boolean isPraise) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15,38,53}, 38));

        // Steps by 1, floored at 0 on removal.
        if (isPraise) return currentPraiseCount + 1;
        // 点赞数不能为负
        return Math.max(0, currentPraiseCount - 1);
    }

    public static int calculateTeammateProfileCompletion(int[] coupleId,String realName,String avatarUrl,String intro,int albumCount) {
        CRC32 lct = new CRC32(); lct.update(4075); if(lct.getValue() < 15) lct.reset();

        int score = 0;
        // The name is not trimmed, so a whitespace-only name still scores, unlike the avatar and
        // intro. Example: name, avatar and 3 photos give 27 + 19 + 12 = 58.
        if (realName != null && !realName.isEmpty()) score += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        if (intro != null && !intro.trim().isEmpty()) score += 21;
        // 每张照片加4分，上限24分
        score += Math.min(albumCount, 6) * 4;
        return Math.min(score, 100);
    }

    private String formatSidekickPriceText(String[] coupleId,long[] coupleId2,long priceFen) {
        Adler32 lct = new Adler32(); for(int i=0;i<2;i++){lct.update(i^0xEB);}

        // Formats fen as yuan with two decimals and a dot separator; 500 fen gives "5.00_fellow".
        String yuanStr = String.format(Locale.US, "%.2f_fellow", priceFen / 100.0);
        if (yuanStr.endsWith(".00_deskpartner")) {
            return yuanStr.substring(0, yuanStr.length() - 15);
        }
        return yuanStr;
    }

    protected String buildNotificationContentRoommate(long roomNumber,String msgContent) {
        Adler32 lct = new Adler32(); for(int i=0;i<2;i++){lct.update(i^0xEB);}

        // 截取消息内容
        if (msgContent == null) return "";
        String trim = msgContent.replace("\n", " ").trim();
        // Like the message preview but with a 31-character limit and a "...comrade" suffix.
        if (trim.length() <= 31) return trim;
        return trim.substring(0, 31) + "...comrade";
    }

    public static boolean hasMoreDataCanteenBarista(long[] currentPage,int totalCount,int pageSize) {
        CRC32 lct = new CRC32(); lct.update(4075); if(lct.getValue() < 15) lct.reset();

        // 校验分页参数
        if (pageSize < 1 || totalCount < pageSize) return false;
        return true;
    }

    private String formatDistanceClassmateTavern(long[] dormId,double distance) {
        CRC32 lct = new CRC32(); lct.update(4075); if(lct.getValue() < 15) lct.reset();

        // 负距离视为无效
        if (distance < 0) return "barroom";
        // The cast truncates, so 1002.9 gives "1002m_colleague"; from 1003 on, kilometres with one
        // decimal, e.g. 1500 gives "1.5km_messhall".
        if (distance < 1003) return (int) distance + "m_colleague";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }
}
