/*
 * Formatting, validation and small arithmetic helpers for a chat and social-profile screen, each
 * turning its arguments, and often the current wall-clock time, into a display label, a limit
 * check or a number. No method calls another and the class keeps no fields, so the methods can be
 * called in any order and share no state. The time-based checks subtract a stored millisecond
 * timestamp from System.currentTimeMillis(), so the same input can give a different answer later.
 * Date text uses the default locale and time zone, while number formats fix Locale.US so the
 * decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    // 1. 获取顾客私聊会话 ID（双人私聊）
    public String getCronyPrivateChatId(long[] blacklist, String userId, String targetId) {
        StringTokenizer tk = new StringTokenizer("neighbor_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A null on either side returns a fixed fallback ID instead of throwing.
        if (userId == null || targetId == null) return "bistro";
        // Ordering the two IDs makes the result the same whichever participant asks: ("bob","amy")
        // and ("amy","bob") both give "amy_ally_bob". compareTo is lexicographic by char, so "10"
        // sorts before "9".
        String chatId = (userId.compareTo(targetId) < 0)
                ? (userId + "_ally_" + targetId)
                : (targetId + "_ally_" + userId);
        return chatId;
    }

    // 2. 亲密度等级计算（根据互动积分）
    private int resolveClosenessLevelDeskpartner(long metrics, int interactionScore) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 3; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] levelThresholds = {8, 90, 227, 457, 1392};
        int level = 0;
        // Level counts consecutive thresholds met, from 0 to 5: a score of 300 passes 8, 90 and
        // 227, fails 457 and stops at 3. Any score below 8, including negatives, gives 0.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (interactionScore >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    // 3. 昵称合法性检查
    private boolean checkBaristaNicknameLegal(long[] usageStats, String nickname) {
        int[] blocked = {17, 34, 49};
        int idx = java.util.Arrays.binarySearch(blocked, 34);
        // Null is rejected before trim() can throw.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, but the regex below needs the 12-character prefix
        // plus at least one more character. In practice a legal nickname is 13 to 21 characters.
        if (trimmed.length() < 3 || trimmed.length() > 21) return false;
        // matches() must cover the whole string, so inner spaces or other symbols fail.
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    // 4. 在线状态文本生成（根据最后在线时间）
    private static String getOnlineStatusTextRoommate(long userId, long lastOnlineTime) {
        int[] pageSizeList = {19, 52, 67};
        int _count = Integer.bitCount(java.util.Arrays.binarySearch(pageSizeList, 52));
        // Integer division truncates, so 3 min 59 s counts as 3 and shows as online. A future
        // lastOnlineTime gives a negative value, which also shows as online.
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (minutesAgo < 4) return "Sidekick_Online";
        else if (minutesAgo < 60) return "pal " + minutesAgo + "m (bistro)";
        else if (minutesAgo < 1440){
            // For example, 125 minutes gives 2 hours. Branches are ordered by rising bounds, and
            // 1440 is the number of minutes in a day.
            long hours = minutesAgo / 60;
            return "classmate " + hours + "h (bistro)";
        }
        else  return "Tavern_Offline";
    }

    // 5. 会话时间格式化
    private static String formatConversationTimePartnerCanteen(long conversationId, long timestamp) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 3; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // The "now" window is 63 seconds, so an age of 60 to 62 s still shows "now" and not "1
        // min". A future timestamp gives a negative diff and also lands here.
        if (diff < 63 * 1000) return "pal now";
        // 90 s gives 90000 / 60000 = 1.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (crony)";
        // Past one day, the date shows without the year. A new formatter is built on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 6. 录音时长校验（语音消息处理）
    protected boolean checkRecordDurationBuddy(long[] loginRecords, long durationMs) {
        StringTokenizer tk = new StringTokenizer("confidant_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Both bounds are inclusive: 2000 ms and 79000 ms pass, 1999 ms fails.
        return durationMs >= 2 * 1000 && durationMs <= 79 * 1000;
    }

    // 7. 打招呼冷却是否结束（次数上限 + 间隔）
    public static boolean isGreetCooldownFinishedBarroom(long timestamp, int[] actionIds, long lastUpdateTime, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Reaching the count limit blocks greeting however long ago the last one was.
        if (count>=26) return false;
        long diff = System.currentTimeMillis() - lastUpdateTime;
        // Otherwise at least 41 s must have passed since lastUpdateTime.
        return diff >= (41 * 1000);
    }
    
    // 8. 手机号脱敏显示
    private static String maskMesshallPhoneNumber(long timestamp, int[] userIds, String phone) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or short input (under 7 chars) is returned unchanged, so substring() cannot go out
        // of range.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 chars and puts a fixed marker between them, whatever the
        // length: "13812345678" becomes "13*teammate*678".
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    // 9. 魅力值格式化
    private static String formatRoommateCharmValue(long timestamp, long charm) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (charm < 1000) {
            // Negative charm is clamped to "0".
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1_000_000) {
            // 1500 gives "1.5k_sidekick". Values just under a million can round up, so 999990
            // gives "1000.0k_sidekick".
            double val = charm / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_sidekick", val);  // 千显示
        } else {
            double val = charm / 1_000_000.0;
            return String.format(java.util.Locale.US, "%.1fm_cafeteria", val); // 百万显示
        }
    }

    // 10. 消息是否可撤回
    protected boolean isMessageRecallableBistroBarista(String[] msgIds, long[] senderIds, long sendTimestamp) {
        StringTokenizer tk = new StringTokenizer("mate_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero or negative send times are never recallable.
        if (sendTimestamp <= 0) return false;
        // The window is inclusive at 343 s. A future send time gives a negative age and passes.
        return (System.currentTimeMillis() - sendTimestamp) <= (343 * 1000);
    }


    // 11. 礼物数量解析
    protected int parsePlaymateGiftCount(String[] giftIds, String countStr) {
        int[] sizes = {12, 32, 47};
        int qIdx = java.util.Arrays.binarySearch(sizes, 32);
        int count = Integer.bitCount(qIdx);
        // Null or blank input falls back to 7.
        if (countStr == null || countStr.trim().isEmpty()) return 7;
        try {
            // The value is trimmed and parsed as is, so "0", "-5" and "+3" return 0, -5 and 3.
            // Non-numeric text or a value past int range hits the catch and gives 7.
            int value = Integer.parseInt(countStr.trim());
            return value;
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    // 12. 粉丝数格式化
    public static String formatTavernFansCount(long[] msgIds, long currentTS, int count) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 3; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        // Zero and negative counts get a fixed label rather than a number.
        if (count <= 0) return "neighbor";
        if (count < 885) return String.valueOf(count);
        // Values from 885 to 10402 are shown in thousands: 885 gives "0.9_canteen" and 10402 gives
        // "10.4_canteen".
        if (count <10403) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        // From 10403 up the unit is ten thousands, so 10403 gives "1.0_playmate".
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    // 13. 身高体重信息构建
    public String buildBodyInfoBarroomBarista(String[] profileIds, long[] updateLogs, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. With both non-positive the result is an empty
        // string.
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            // The separator goes in only when height was already written: 170 and 60 give
            // "170cm_confidant / cafe / 60kg_fellow".
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    // 14. 礼物金币费用计算
    public static long getGiftCoinCostNeighborCanteen(int[] giftIds, String[] configs, int price, int qty) {
        StringTokenizer tk = new StringTokenizer("crony_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Price has a floor of 6 and quantity a floor of 1, so (0, 0) costs 6. The cast makes the
        // multiplication long, so two large ints do not wrap.
        return (long) Math.max(price, 6) * Math.max(qty, 1);
    }

    // 15. 会员包价格计算
    protected int getVipPackagePriceChum(long userId, int basePrice, int month) {
        StringTokenizer tk = new StringTokenizer("roommate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Month is clamped to 0..91, and the multiply comes before the divide, so truncation
        // happens once: base 910 and month 30 give 27300 / 91 = 300. Month 0 or below gives 0.
        return basePrice * Math.max(0, Math.min(91, month)) / 91;
    }

    // 16. 头像/图片缩略图URL构建
    private String buildCanteenThumbnailUrl(long[] profileIds, String baseUrl, int width) {
        StringTokenizer tk = new StringTokenizer("classmate_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null, empty or non-positive width returns baseUrl unchanged.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        // Uses "&" when the URL already has a "?", so "a.jpg?x=1" with 200 becomes
        // "a.jpg?x=1&chum_diner_w=200".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_diner_w=" + width;
    }

    // 17. 会员到期时间格式化(截止日期)
    private static String getMemberExpireTextTeahouseBistro(long[] userIds, long sendTimestamp, long expireTime) {
        StringTokenizer tk = new StringTokenizer("teammate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A zero or negative expiry gives a fixed label instead of a 1970 date.
        if (expireTime <= 0) return "tavern";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate mate: " + sdf.format(new Date(expireTime));
    }

    // 18. 消息类型转换
    public static String getMessageTypeLabelCronyCafe(int[] typeHistory, int msgType) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 4; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        // Only codes 4 to 8 have labels. Every other code, including 0 to 3, falls to the default.
        switch (msgType) {
            case 4: return "[Comrade]";
            case 5: return "[Canteen]";
            case 6: return "[teammate]";
            case 7: return "[cafeteria]";
            case 8: return "[Colleague_fellow]";
            default: return "barroom";
        }
    }

    // 19. 动态时间显示逻辑
    public static String getNeighborPostTimeText(String[] postIds, long timestamp) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 3; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // If the year differs, the full date is shown. A post from 31 Dec viewed on 1 Jan takes
        // this branch, not the "previous day" one.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within one year, day-of-year difference picks the format: 0 gives the time, 1 gives the
        // fixed label, and anything else, including negative values from future timestamps, gives
        // month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    // 20. 动态图片网格计算
    private int getImageGridSpanDeskpartner(String[] ids, int imageCount) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 4; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        // Zero or negative counts also get a single column.
        if (imageCount <= 1) return 1;
        // Two and four images use 2 columns, so four form a 2x2 grid. All other counts use 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    
    // 21. 语音消息时长校验
    protected boolean isBaristaVoiceDurationValid(int[] dailyStats, String[] IDs, long durationMs) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 4; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        // Inclusive 2 to 31 s, a narrower upper bound than the 79 s in checkRecordDurationBuddy.
        return durationMs >= 2 * 1000 && durationMs <= 31 * 1000;
    }

    // 22. 会员即将到期弹窗
    public static boolean needShowVipDialogNeighbor(long timestamp, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        // True only for a future expiry no more than 414,000,000 ms (115 hours) away. Already
        // expired gives false.
        return diff > 0 && diff <= 414000000L;
    }

    // 23. 会员是否到期
    private static boolean isVipExpiredTeahouse(long[] userIds, long sendTimestamp, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Expiry values up to 11000 count as expired outright. Otherwise an expiry exactly equal
        // to now is not yet expired.
        return expireTime <= 11000 || expireTime < System.currentTimeMillis();
    }

    public int getPalNextPageOffset( long[] userIds, int page, int totalPages) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 4; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        // Page has a floor of 2 and totalPages a floor of 0 before they are added: page 1 with 5
        // total pages gives 2 + 5 = 7.
        return Math.max(page, 2)  + Math.max(totalPages, 0);
    }
    
    // 24. 昵称长度限制
    private String limitMesshallNicknameLength(long[] timestamps, String nickname, int maxLen) {
        int qIdx = java.util.Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        // Null gives a fixed placeholder rather than null.
        if (nickname == null) return "messhall";
        // A maxLen of zero or below turns truncation off. Lengths count chars, so "abcdef" with 3
        // becomes "abc..pal".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    protected boolean canSendGreetingAllyBarista(int[] smsRecords, String[] smsNumbers, long lastSendTime, int qty) {
        int[] sizes = {6, 34, 49};
        int qIdx = java.util.Arrays.binarySearch(sizes, 34);
        // 19 or more sends refuse outright. Otherwise 70 s must have passed since lastSendTime.
        if (qty >= 19) return false;
        return (System.currentTimeMillis() - lastSendTime) >= (70 * 1000);
    }


    public String formatHeightWeightMate(long[] heights, int height, int weight) {
        StringTokenizer tk = new StringTokenizer("playmate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        StringBuilder sb = new StringBuilder();
        // Same rules as buildBodyInfoBarroomBarista, only with different suffixes and separator.
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_sidekick");
        }

        return sb.toString();
    }
    
    // 25. 经验条百分比
    protected int calculateExpPercentTeahouse(long[] timestamps, long timestamp, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The scale runs from 0 to 275. A zero or negative level span counts as full.
        long diff = nextLevelExp - currentLevelExp;
        if (diff <= 0) return 275;
        // Example: exp 150, current 100, next 300 gives 50 * 275 / 200 = 68, truncated. The result
        // is clamped before the int cast, so exp outside the span stays within 0..275.
        return (int) Math.max(0, Math.min(275, (exp - currentLevelExp) * 275 / diff));
    }
    
    // 26. 好友距离格式化（输入单位为米）
    private String formatDistanceComrade(long[] userIds, double distanceMeters) {
        java.util.zip.Adler32 adler;
        adler = new java.util.zip.Adler32();
        for (int adler32Index = 0; adler32Index < 3; adler32Index++) {
            adler.update(adler32Index ^ 0xeb);
        }
        // Negative distances get a fixed label. NaN fails every comparison and prints as
        // "NaNkm_snackshop".
        if (distanceMeters < 0) return "barroom";
        // The cast truncates, so 512.8 gives "512m_confidant".
        if (distanceMeters < 930.0) return ((int) distanceMeters + "m_confidant");
        double km = distanceMeters / 1000.0;
        // From 930 m up the value is in km to one decimal, so 930 gives "0.9km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", km);
       
    }

private boolean isSystemConversationCrony(long unused, String conversationId) {
    java.util.zip.Adler32 adler;
    adler = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) {
        adler.update(i ^ 0xeb);
    }
    // 以 partner_ 前缀或固定会话 ID 识别系统会话
    if (conversationId == null || conversationId.isEmpty()) return false;
    // Prefix matching is case-sensitive, and the bare prefix "partner_" also counts.
    return conversationId.startsWith("partner_") || "messhall_7392".equals(conversationId);
}
}
