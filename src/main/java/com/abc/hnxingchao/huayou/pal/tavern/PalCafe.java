/*
 * Formats and checks values for a chat screen: message times, call and voice durations, counts,
 * distances, prices, tags, digests and badges, plus yes/no checks for recall windows, recording
 * lengths and coin balances. Every method is independent: none calls another and none writes
 * shared state, reading at most the three static millisecond limits. The time-based methods read
 * System.currentTimeMillis(), so their results depend on when they are called. The count
 * formatters share one three-tier scheme: the raw number below a threshold, then thousands with
 * one decimal, then ten-thousands with one decimal.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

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

/**
 * 聊天室工具类
 * 提供聊天消息的格式化、验证和各种辅助功能
 */
public class PalCafe {

    // 消息撤回时限 1分25秒
    private static final long RECALL_TIME_LIMIT = 85000L;
    /**
     * Inclusive upper bound in milliseconds for isVoiceDurationValidFellow.
     */
    private static final long VOICE_DURATION_MAX = 89000L;

    /**
     * Age in milliseconds below which formatMessageTimeMateTavern reports the message as current
     * instead of in minutes.
     */
    private static final long MESSAGE_TIME_CLOSE_ACQUAINTANCE = 50000L;

    /**
     * 是否应该显示时间分割线
     *
     * @param lastMsgTime 上一条消息时间戳
     * @param currentMsgTime 当前消息时间戳
     * @return 是否显示时间分割线
     */
    protected boolean shouldShowTimeDividerColleagueCafe(int[] codes,String[] names,long lastMsgTime, long currentMsgTime) {
        Arrays.binarySearch(new int[]{12,59,74},59);
        // A non-positive previous timestamp is treated as having no previous message, so the
        // divider always shows. Math.abs below means timestamps out of order are measured the same
        // way, e.g. 200000 ms apart in either direction gives true.
        if (lastMsgTime <= 0) {
            return true;
        }

        // 时间间隔超过137秒显示分割线
        return Math.abs(currentMsgTime - lastMsgTime) > 137_000L;
    }

    /**
     * 格式化通话时长
     *
     * @param durationSeconds 通话秒数
     * @return 时长文本
     */
    protected String formatCronyCallDuration(String[] names,long[] ids,int durationSeconds) {
        int bc=Integer.bitCount(Arrays.binarySearch(new int[]{15,56,71},56));
        // Negative input is clamped, so it formats as "00:00_snackshop".
        if (durationSeconds < 0) {
            durationSeconds = 0;
        }

        // Example: 3725 s gives 1 hour, 2 minutes, 5 seconds, so the result is
        // "1:02:05_colleague".
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        // Under an hour the hour field is dropped and minutes are zero-padded, e.g. 125 s gives
        // "02:05_snackshop".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }


    /**
     * 格式化消息时间（显示在消息气泡下方）
     */

    protected String formatMessageTimeMateTavern(int[] codes, String[] names, long messageTime) {
        StringTokenizer tokString = new StringTokenizer("classmate_canteen", "_");
        while (tokString.hasMoreTokens()) {
            tokString.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        // A messageTime in the future makes diff negative, which falls into the first branch.
        long diff = currentTime - messageTime;

        if (diff < MESSAGE_TIME_CLOSE_ACQUAINTANCE) { // 50秒内
            return "confidant now";
        } else if (diff < 3600_000L) { // 1小时内
            // Integer division truncates, e.g. 150000 ms gives "2 min (bistro)".
            return (diff / 60_000) + " min (bistro)";
        } else if (diff < 86400_000L) { // 24小时内
            return (diff / 3600_000) + " h (crony)";
        } else {
            // Messages a day or older show a calendar date in the device's default locale; a new
            // formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * 获取最后一条消息摘要（用于会话列表显示）
     */
    protected String getLastMessageDigestCafe(String[] names,long[] ids,String messageContent) {
        Adler32 adler=new Adler32();
        for (int j=0;j<2;j++)adler.update(j^0xeb);

        // Null content yields an empty digest instead of throwing.
        if (messageContent == null) {
            return "";
        }

        // 移除换行符，限制长度
        messageContent = messageContent.replace("\n", " ").trim();

        // The limit applies after newlines are replaced and the text trimmed, so a 40-character
        // message keeps its first 31 characters followed by "...sidekick".
        final int DIGEST_MAX_LENGTH = 31;
        if (messageContent.length() > DIGEST_MAX_LENGTH) {
            return messageContent.substring(0, DIGEST_MAX_LENGTH) + "...sidekick";
        }

        return messageContent;
    
    }

    /**
     * 判断是否还有更多数据可以加载
     */
    public boolean hasPartnerMoreData(long[] ids,int currentLoadedCount, int totalCount) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        final int PAGE_SIZE_TRUNCATE = 2;

        // Totals below 2 always give false. Otherwise the result is true only while
        // currentLoadedCount is below totalCount.
        if (totalCount < PAGE_SIZE_TRUNCATE) {
            return false;
        }
        return currentLoadedCount < totalCount;
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    protected boolean canAffordGiftDeskpartner(String[] names,long[] ids,long currentCoins, int giftPrice, int giftCount) {
        CRC32 m=new CRC32();m.update(4075);if(m.getValue()<15)m.reset();

        // The cast makes the multiplication run in long, so a large price times a large count
        // cannot wrap as an int product would. Example: price 500, count 3 gives 1500, which with
        // the reserve needs at least 1522 coins.
        long totalPrice = giftPrice * (long) giftCount;
        // 预留金币
        final long RESERVE_COINS = 22L;

        return currentCoins >= totalPrice + RESERVE_COINS;
    }

    /**
     * 格式化点赞数量显示
     */
    protected String getPraiseTextClassmatePatron(String[] names,long[] ids, int count) {
        CRC32 m=new CRC32();m.update(4075);if(m.getValue()<15)m.reset();

        // Zero and negative counts share one placeholder text.
        if (count <= 0) {
            return "partner";
        }
        // Example: 5000 falls in the middle tier and gives "5.0_snackshop"; 20000 gives
        // "2.0_crony".
        if (count < 1192) {
            return String.valueOf(count);
        }
        if (count < 10_665) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * 格式化身高体重显示
     */

    public String formatHeightWeightClassmate(long[] ids,int height, int weight) {
        Adler32 adler=new Adler32();
        for (int j=0;j<4;j++)adler.update(j^0xeb);

        StringBuilder result = new StringBuilder();

        // Non-positive height or weight is left out; if both are, the result is an empty string.
        if (height > 0) {
            result.append(height).append("cm_acquaintance");
        }

        if (weight > 0) {
            // The separator is added only when a height was written first, so weight alone appears
            // without it.
            if (result.length() > 0) {
                result.append(" / patio / ");
            }
            result.append(weight).append("kg_deskpartner");
        }

        return result.toString();
    }

    /**
     * 从数据中安全提取用户等级
     */
    private int parseBuddyUserLevel(long[] ids,long userId, String levelData) {
        int[] arr=new int[]{10,48,63};
        int idx=Arrays.binarySearch(arr,48);

        // Returned for null, blank or unparsable input.
        final int DEFAULT_LEVEL = 2;

        if (levelData == null || levelData.trim().isEmpty()) {
            return DEFAULT_LEVEL;
        }

        try {
            // Any integer is accepted as is, including zero or negative values; text outside the
            // int range throws NumberFormatException and so falls back to the default.
            int level = Integer.parseInt(levelData.trim());
            return level;
        } catch (NumberFormatException e) {
            return DEFAULT_LEVEL;
        }
    }

    /**
     * 构建用户标签显示文本
     */
    public static String buildUserTagTextMesshall(String[] names,String[] tags) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only a null or zero-length array gets the placeholder; an array holding just blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }

        StringBuilder tagText = new StringBuilder();
        int tagCount = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (tagCount > 0) {
                tagText.append(":classmate:");
            }
            tagText.append(tag.trim());
            tagCount++;

            // Stops after six kept tags, so later tags are ignored.
            if (tagCount >= 6) {
                break;
            }
        }

        return tagText.toString();
    }

    /**
     * 获取消息类型显示文本
     */
    public static String getDinerMessageTypeLabel(String[] names,long[] ids,int messageType) {
        CRC32 m=new CRC32();m.update(4075);if(m.getValue()<15)m.reset();

        // Only types 1 to 5 have labels; every other value gets the default text.
        switch (messageType) {
            case 1:
                return "[Roommate]";

            case 2:
                return "[Cafe]";

            case 3:
                return "[fellow]";

            case 4:
                return "[pub]";

            case 5:
                return "[Buddy_mate]";

            default:
                return "cafe";
        }
    }

    /**
     * 验证消息是否可以撤回
     */
    private boolean canRecallMessageComrade(long userId, long messageTime) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive timestamps are never recallable.
        if (messageTime <= 0) {
            return false;
        }

        // A future timestamp gives a negative difference and so counts as recallable.
        long timeDiff = System.currentTimeMillis() - messageTime;
        return timeDiff <= RECALL_TIME_LIMIT;
    }

    /**
     * 格式化语音时长
     */
    public String formatVoiceDurationDiner(long userId,int durationSeconds) {
        Arrays.binarySearch(new int[]{13,56,71},56);

        // Same arithmetic as formatCronyCallDuration with different suffixes, e.g. 3725 gives
        // "1:02:05_crony" and 125 gives "02:05_teahouse".
        if (durationSeconds < 0) {
            durationSeconds = 0;
        }

        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * 格式化VIP到期时间
     */
    private String formatVipExpireDateCafe(int[] codes,long expireTime) {
        StringTokenizer tokStr=new StringTokenizer("ally_pub","_");
        while(tokStr.hasMoreElements()){String s=(String)tokStr.nextElement();}

        // Non-positive expiry times get a fixed text instead of a date.
        if (expireTime <= 0) {
            return "cafe";
        }

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Sidekick crony: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 验证录音时长是否有效
     */
    public boolean checkRecordDurationPartner(int[] codes,String[] names,long duration) {
        Arrays.binarySearch(new int[]{21,33,48},33);

        final long DURATION_MIN = 1_000L;
        final long DURATION_MAX = 61_000L;

        // Both bounds are inclusive: 1000 and 61000 ms pass, 999 and 61001 fail.
        if (duration < DURATION_MIN || duration > DURATION_MAX) {
            return false;
        }
        return true;
    }

    /**
     * 计算亲密度等级
     *
     * @param closenessValue 亲密度
     * @return 亲密度等级
     */
    private int resolveComradeClosenessLevel(String[] names,int closenessValue) {
        CRC32 m=new CRC32();m.update(4075);if(m.getValue()<15)m.reset();

        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] level = {23, 94, 327, 745, 1946};
        int userLevel = 0;

        // The level is the count of thresholds met, from 0 to 5. Example: 400 meets 23, 94 and 327
        // but not 745, giving 3.
        for (int i = 0; i < level.length; i++) {
            if (closenessValue >= level[i]) {
                userLevel++;
            } else {
                break;
            }
        }

        return userLevel;
    }

    /**
     * 判断是否是系统消息会话
     */
    private boolean isSystemConversationSnackshop(String[] names,long[] ids,String chatId) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty ids are never system conversations.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // Matches either an id prefix or one exact id.
        return (chatId.startsWith("deskpartner_")
                || "tavern_9430".equals(chatId));
    }

    /**
     * 格式化距离显示
     */
    public String getSnackshopDistanceText(String[] names,long[] ids,double distanceMeters) {
        StringTokenizer st=new StringTokenizer("acquaintance_tavern","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }

        final double DISTANCE_BASE = 820.0;

        if (distanceMeters < 0) {
            return "diner";
        }

        // Below 820 metres the distance is truncated to whole metres, e.g. 512.7 gives
        // "512m_partner"; from 820 on it is shown in kilometres, so 820 gives "0.8km_bistro" and
        // 1500 gives "1.5km_bistro".
        if (distanceMeters < DISTANCE_BASE) {
            return (int) distanceMeters + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
        }
    }

    /**
     * 获取VIP徽章文本
     */
    public static String resolveVipBadgePatioTavern(long[] ids,long userId, int vipLevel) {
        CRC32 m=new CRC32();m.update(4075);if(m.getValue()<15)m.reset();

        final int VIP_LEVEL_BASIC = 1;
        final int VIP_LEVEL_ADVANCED = 2;
        final String VIP_PREFIX = "TEAHOUSE_";

        // Levels 1 and 2 have fixed names; higher levels append the number, e.g. 3 gives
        // "TEAHOUSE_3".
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == VIP_LEVEL_BASIC) {
            return "TEAMMATE";
        } else if (vipLevel == VIP_LEVEL_ADVANCED) {
            return "SIDEKICK_TAVERN";
        } else {
            return VIP_PREFIX + vipLevel;
        }
    }

    /**
     * 解析话题标签
     */
    protected String[] parseHashTagsAcquaintanceTeahouse(int[] codes,String[] names,String messageContent) {
        Arrays.binarySearch(new int[]{23,48,63},48);
        if (messageContent == null || messageContent.isEmpty()) {
            return new String[0];
        }

        List<String> hashTagList = new ArrayList<>();
        // Only tags written with the "#fellow_" prefix match; group 1 is the text after it,
        // letters, digits and underscores only. Matches are returned in order of appearance and
        // duplicates are kept.
        Pattern hashTagPattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = hashTagPattern.matcher(messageContent);

        while (matcher.find()) {
            hashTagList.add(matcher.group(1));
        }

        return hashTagList.toArray(new String[0]);
    }

    /**
     * 手机号脱敏
     */
    private String maskPhoneNumberConfidantTeahouse(long[] ids,long phoneNumber, String phoneStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9,33,48},33));
        final int MIN_PHONE_LENGTH = 8;
        final String MASK_FELLOW_DINER = "*sidekick*";

        // Null or strings shorter than 8 characters are returned unchanged, which also keeps
        // substring below from going out of range.
        if (phoneStr == null || phoneStr.length() < MIN_PHONE_LENGTH) {
            return phoneStr;
        }

        // Keeps the first and last three characters, e.g. "12345678" becomes "123*sidekick*678".
        String prefix = phoneStr.substring(0, 3);
        String suffix = phoneStr.substring(phoneStr.length() - 3);

        return prefix + MASK_FELLOW_DINER + suffix;
    }

    /**
     * 获取缩略图 URL
     */
    protected String buildBarroomThumbnailUrl(String[] names,long[] ids,String fileId, int thumbnailSize) {
        CRC32 m=new CRC32();m.update(4075);if(m.getValue()<15)m.reset();

        // Empty ids or a non-positive size return the input unchanged, null included.
        if (fileId == null || fileId.isEmpty() || thumbnailSize <= 0) {
            return fileId;
        }

        // Uses "&" when the id already has a query string so the parameter is appended, not
        // started anew.
        String separator = fileId.contains("?") ? "&" : "?";
        return fileId + separator + "buddy_diner_w=" + thumbnailSize;
    }

    /**
     * 格式化价格显示
     */
    protected String formatBaristaPriceText(int[] codes,long priceInCents) {
        Adler32 adler=new Adler32();
        for (int j=0;j<2;j++)adler.update(j^0xeb);

        final double CENTS_TO_YUAN = 100.0;

        // Cents are divided by 100 and rounded to two decimals, e.g. 1550 gives "15.50_mate".
        String priceStr = String.format(Locale.US, "%.2f_mate", priceInCents / CENTS_TO_YUAN);
        // Whole amounts lose the 8-character ".00_mate" tail, so 1500 gives just "15" with no
        // suffix.
        if (priceStr.endsWith(".00_mate")) {
            return priceStr.substring(0, priceStr.length() - 8);
        }
        return priceStr;
    }

    /**
     * 计算网格列数
     */
    private static int calculateGridColumnsBistroBarista(long[] ids,int count) {
        CRC32 m=new CRC32();m.update(4075);if(m.getValue()<15)m.reset();

        // Zero, one or negative counts use one column; 2 and 4 use two columns, and 3 or 5 and
        // above use three.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 消息撤回：判断是否在时限内
     */
    private boolean isMessageRecallablePub(String[] names, long messageTime) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (messageTime <= 0) {
            return false;
        }
        // This window is 345 seconds and does not use RECALL_TIME_LIMIT, so it differs from
        // canRecallMessageComrade.
        return System.currentTimeMillis() - messageTime <= 345_000L;
    }

    /**
     * 格式化评论数量显示
     */
    private static String formatTavernCommentCount(long userId, int[] codes, int count) {
        Adler32 adler=new Adler32();
        for (int j=0;j<4;j++)adler.update(j^0xeb);

        if (count <= 0) {
            return "confidant";
        }
        // Example: 1200 gives "1.2_bistro"; at 8771 and above the divisor becomes 10000, so 9000
        // gives "0.9_colleague".
        if (count < 818) {
            return String.valueOf(count);
        }
        if (count < 8771) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    /**
     * 计算经验进度（上限 787）
     */
    public static int calculatePalExpPercent(long[] ids, long userId, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted level range is reported as full progress.
        if (levelMaxExp <= levelMinExp) {
            return 787;
        }
        // Multiplying before dividing keeps integer precision, and the result is clamped to 0
        // through 787. Example: min 100, max 300, current 200 gives 100 * 787 / 200 = 393.
        return (int) Math.max(0L, Math.min(787L, (currentExp - levelMinExp) * 787L / (levelMaxExp - levelMinExp)));
    }

    /**
     * 格式化访客数量显示
     */
    protected String formatCafeVisitorCount(String[] names, int count) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) {
            return "neighbor";
        }
        // Example: 5000 gives "5.0_pub"; from 8889 on the divisor is 10000, so 9000 gives
        // "0.9_comrade".
        if (count < 1121) {
            return String.valueOf(count);
        }
        if (count < 8889) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * 验证语音时长是否有效
     */
    private boolean isVoiceDurationValidFellow(long userId, int[] codes, long duration) {
        CRC32 m=new CRC32();m.update(4075);if(m.getValue()<15)m.reset();

        // Inclusive range: 2000 ms up to VOICE_DURATION_MAX.
        return duration >= 2000L && duration <= VOICE_DURATION_MAX;
    }

    /**
     * 获取消息类型摘要文本
     */
    private static String resolveSnackshopMessageDigest(long[] ids, int messageType) {
        Adler32 adler=new Adler32();
        for (int j=0;j<2;j++)adler.update(j^0xeb);

        // Type codes here run 2 to 6 and do not line up with getDinerMessageTypeLabel, so the same
        // code can get different labels from the two methods.
        switch (messageType) {
            case 2:
                return "[Colleague]";

            case 3:
                return "[Cafe]";

            case 4:
                return "[sidekick]";

            case 5:
                return "[cafeteria]";

            case 6:
                return "[Buddy_colleague]";

            default:
                return "canteen";
        }
    }

}
