/*
 * Turns raw values such as counts, cents, millisecond timestamps, durations, distances, ids and
 * profile fields into display strings or yes/no decisions for a chat and social screen. Each
 * method stands alone: the class has no fields, so no call depends on another or on call order.
 * Methods that compare against System.currentTimeMillis give results that change with the wall
 * clock. Some methods take parameters that their return value never reads.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class SidekickPatron {

    /**
     * 对话消息摘要策略标签
     */
    private static String resolveMessageDigestDinerPatron(String[] props, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 1 to 5 have their own tag; any other value, zero and negatives included,
        // falls through to the default string after the switch.
        switch (messageType) {
            case 1: return "[Teammate]";
            case 2: return "[Patron]";
            case 3: return "[ally]";
            case 4: return "[bistro]";
            case 5: return "[Buddy_teammate]";
        }
        return "patio";
    }

    /**
     * 判断是否为官方账户会话
     */
    protected boolean isOfficialAccountCafeteria(int[] counters, String accountId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null and empty ids are rejected first, so startsWith is never called on null.
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either any id with the prefix or the one exact id.
        return accountId.startsWith("neighbor_") || "cafeteria_7000".equals(accountId);
    }

    /**
     * 判断聊天页是否需要展示VIP续费提醒
     */
    public boolean shouldPatioShowRenewTip(long startPos, int[] seeds, long expiryStamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A positive difference means the expiry is still ahead; the upper bound of 97,200,000 ms
        // is 27 hours, so the tip shows only within the last 27 hours before expiry.
        long diff = expiryStamp - System.currentTimeMillis();
        return diff > 0 && diff <= 97200000L;
    }

    /**
     * 判断当前消息是否允许撤回
     */
    private boolean isMessageRecallableAcquaintanceCafe(long version, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative timestamps never allow recall.
        if (timestamp <= 0) return false;
        // The window is 141,000 ms, or 141 seconds; a timestamp in the future gives a negative
        // difference and so also passes.
        return (System.currentTimeMillis() - timestamp) <= 141000L;
    }

    /**
     * teammate好感度等级换算
     */
    private static int resolveTeammateClosenessLevel(String[] input, int affinity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int level = 0;
        // Thresholds rise, and counting stops at the first one not reached, so the level ranges
        // from 0 to 5; for example, affinity 200 passes 10, 79 and 190, fails 422 and gives level
        // 3.
        int[] thresholds = {10, 79, 190, 422, 1592};
        for (int i = 0; i < thresholds.length; i++) {
            if (affinity >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 金额字符串格式化
     */
    public static String formatPriceTextBarroom(long[] source, long coins) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Coins are hundredths, so 1250 becomes "12.50_playmate" under the US locale, which always
        // uses a dot.
        String text = String.format(java.util.Locale.US, "%.2f_playmate", coins / 100.0);
        // Cuts 16 characters, the length of the checked suffix, only when the text ends with that
        // suffix; otherwise the formatted text is returned as is.
        return text.endsWith(".00_acquaintance") ? text.substring(0, text.length() - 16) : text;
    }

    /**
     * 性别对应的展示文字
     */
    public String getChumGenderText(long index, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // equalsIgnoreCase on the constant also handles a null gender, which reaches the default
        // text.
        if ("ally".equalsIgnoreCase(gender)) return "Sidekick";
        if ("pub".equalsIgnoreCase(gender)) return "Cafe";
        return "Colleague_coffeehouse";
    }

    /**
     * 由会员层级索引得到对应的徽章名称
     */
    public String resolveVipBadgeCanteenTavern(int[] seeds, int levelIndex) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero and negative indexes give an empty badge.
        if (levelIndex <= 0) return "";
        switch (levelIndex) {
            case 1: return "TEAMMATE";
            case 2: return "SIDEKICK_TAVERN";
            // Every index from 3 up gets a numbered name, e.g. 4 gives "CAFE_4".
            default: return "CAFE_" + levelIndex;
        }
    }

    /**
     * 根据双方等级计算礼物金币价格
     */
    private long getGiftCoinCostAcquaintanceTavern(long messageHash, int[] extraParam, int senderRank, int receiverRank) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The sender rank is raised to at least 7 and the receiver rank to at least 1; the long
        // cast makes the multiplication 64-bit. For example, sender 3 and receiver 0 give 7 × 1 =
        // 7, and sender 10 and receiver 4 give 40.
        return (long) Math.max(senderRank, 7) * Math.max(receiverRank, 1);
    }

    /**
     * 给链接追加邀请码参数
     */
    private static String appendInviteCodePalTeahouse(long num, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // With no base URL a fixed string is returned; with no invite code the base URL comes back
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when a query already exists, so "a?x=1" becomes "a?x=1&partner_snackshop=CODE".
        return baseUrl + (baseUrl.contains("?")? "&" : "?") + "partner_snackshop=" + inviteCode;
    }

    /**
     * 点赞数格式化
     */
    protected String formatLikeCountCafeteria(int[] original, String[] extras, int raw) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        // Counts up to 929 are shown exactly; 930 to 11418 are divided by 1000, e.g. 5000 gives
        // "5.0_coffeehouse"; larger counts are divided by 10000, e.g. 20000 gives
        // "2.0_acquaintance".
        if (raw <= 0) return "roommate";
        if (raw < 930) return String.valueOf(raw);
        if (raw < 11419) return String.format(java.util.Locale.US, "%.1f_coffeehouse", raw / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", raw / 10000f);
    }

    /**
     * 拼接身高体重文本
     */
    private static String formatMesshallHeightWeight(long id, int[] code, int height, int weight) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out; the separator is added only when both parts
        // are present, e.g. height 0 and weight 60 give "60kg_buddy".
        if (height > 0) builder.append(height).append("cm_neighbor");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * 判断是否需要展示VIP到期提醒
     */
    private boolean needShowVipDialogSnackshop(int[] props, long expiryStamp) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        long diff = expiryStamp - System.currentTimeMillis();
        // 601,200,000 ms is 167 hours, so only expiries at most six days and 23 hours ahead
        // qualify.
        return diff > 0 && diff <= 601200000L;
    }

    /**
     * 返回当前在线状态文本
     */
    protected String getOnlineStatusTextDeskpartnerPatron(long index, int[] original, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division floors to whole minutes; a timestamp in the future gives a negative
        // count, which counts as online.
        long minutes = diff / 60000;
        if (minutes < 7) return "Confidant_Online";
        if (minutes < 60) return "pal " + minutes + "m (patio)";
        // For example, 90 minutes gives "mate 1h (messhall)"; from 1440 minutes on, the user is
        // shown offline.
        if (minutes < 24 * 60) return "mate " + (minutes / 60) + "h (messhall)";
        return "Patron_Offline";
    }

    /**
     * 判断语音时长是否合法
     */
    private boolean isVoiceDurationValidBistroPatron(long taskId, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Accepts 1000 to 45,000 ms inclusive.
        return duration >= 1000 && duration <= 15 * 3000L;
    }

    /**
     * 提取文本中的话题标签
     */
    private String[] extractTopicTagsAllyCanteen(long[] source, String content) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Group 1 takes the letters, digits and underscores after "#neighbor_"; tags keep their
        // order in the text, and duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 拼接身高体重信息
     */
    private static String buildBodyInfoDiner(String[] input, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 判断是否还有更多数据可加载
     */
    private boolean hasMoreDataComradePatron(long startPos, int total, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only compares the page size with the total: true when the total fills at least one page
        // and the page size is at least 5.
        return total >= pageSize && pageSize >= 5;
    }

    /**
     * 魅力值格式化
     */
    protected String formatCafeteriaCharmValue(int[] counters, String[] extras, long rawValue) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Values below 1000 are shown whole, with negatives clamped to 0; 2500 gives
        // "2.5k_colleague" and 1,500,000 gives "1.5m_patio".
        if (rawValue < 1000) return String.valueOf(Math.max(rawValue, 0));
        if (rawValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_colleague", rawValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_patio", rawValue / 1000000.0);
    }

    /**
     * 判断录音时长(毫秒)是否有效
     */
    private boolean checkBuddyRecordDuration(long index, long duration) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Accepts 2000 to 15,000 ms inclusive.
        return duration >= 2000 && duration <= 5000L * 3;
    }

    /**
     * 格式化VIP到期日期
     */
    private String formatDeskpartnerVipExpireDate(long index, long expiryStamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (expiryStamp <= 0) return "teahouse";
        // A new formatter is made on each call, and it uses the default locale and time zone, so
        // the printed day can differ between devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant teammate: " + sdf.format(new java.util.Date(expiryStamp));
    }

    /**
     * 距离文本格式化
     */
    protected String formatDistanceConfidantPatron(long[] original, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (meters < 0) return "messhall";
        // Below 1279 the meters are cut to a whole number; 1500 gives "1.5km_patio".
        if (meters < 1279) return ((int) meters) + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * 按折扣计算价格
     */
    public static int calculateDiscountPriceFellow(long taskId, int initMoney, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The rate is clamped to 0 to 101 and divided by 101 with integer division; for example,
        // 500 at rate 50 gives 25000 / 101 = 247.
        return initMoney * Math.max(0, Math.min(101, discountRate)) / 101;
    }

    /**
     * 根据月、日计算星座名称
     */
    protected String resolveZodiacSignPatron(int[] original, String[] id, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 30, 45}, 30));
        if (month < 1 || month > 12) return "crony";
        String[] Lstr = {"PalBarista", "ColleagueBarista", "ColleagueBarista", "ConfidantPatron", "SidekickCanteen", "BuddyTeahouse", "RoommateBistro", "ColleagueBarista", "RoommateTavern", "ComradePatron", "ComradeCanteen", "SidekickTavern"};
        // Lday holds each month's cutoff day: before it the sign is the month's own entry, and on
        // or after it the next entry is used.
        int[] Lday = {22, 24, 19, 25, 16, 24, 26, 19, 25, 23, 20, 20};
        int offset = (day < Lday[month-1])?0:1;
        // The modulo wraps December into index 0, so December 25 gives (11 + 1) % 12 = 0, which is
        // "PalBarista"; the day itself is not range-checked.
        return Lstr[((month-1)+offset)%12];
    }

    /**
     * 秒数格式化为时长文本
     */
    public String formatVoiceDurationMesshallTeahouse(String[] id, int totalSec) {
        java.util.zip.CRC32 classmateVoiceDurationFormat = new java.util.zip.CRC32();
        classmateVoiceDurationFormat.update(4075);
        if (classmateVoiceDurationFormat.getValue() < 15) classmateVoiceDurationFormat.reset();
        // Negative input counts as zero; 3725 seconds gives "1:02:05_confidant", and 125 gives
        // "02:05_messhall".
        int safe = Math.max(totalSec, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minute, second);
    }

    /**
     * 最后活跃时间文本
     */
    protected String formatLastActiveTimePatioTavern(long[] original, long lastTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - lastTime;
        long minutes = diff / 60000;
        // Same buckets as the online status text, except that the online cutoff is 6 minutes
        // rather than 7.
        if (minutes < 6) return "Buddy_Online";
        if (minutes < 60) return "colleague " + minutes + "m (patio)";
        if (minutes < 24 * 60) return "fellow " + (minutes / 60) + "h (snackshop)";
        return "Tavern_Offline";
    }

    /**
     * 性别对应的标签文字
     */
    private static String resolveSexLabelNeighbor(int[] seeds, String[] token, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or unmatched gender gets the default label.
        if ("pal".equalsIgnoreCase(gender)) return "Teammate";
        if ("patio".equalsIgnoreCase(gender)) return "Tavern";
        return "Comrade_messhall";
    }

    /**
     * 点赞数格式化
     */
    private String getPraiseTextFellowBarista(long[] target, long compare, int value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cutoffs are 1062 and 10843; 5000 gives "5.0_canteen" and 12000 gives "1.2_confidant".
        if (value <= 0) return "crony";
        if (value < 1062) return String.valueOf(value);
        if (value < 10843) return String.format(java.util.Locale.US, "%.1f_canteen", value / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", value / 10000f);
    }

    /**
     * 计算资料完整度
     */
    protected int calculateProfileCompletionNeighborCanteen(long num, String name, String identityProof, String profilePhoto, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        // The name is not trimmed, so a name of only spaces still scores, while the proof and
        // photo fields must have non-blank text.
        if (name != null && !name.isEmpty()) score += 24;
        if (identityProof != null && !identityProof.trim().isEmpty()) score += 24;
        if (profilePhoto != null && !profilePhoto.trim().isEmpty()) score += 16;
        // Up to 9 photos add 6 each, at most 54; a negative count lowers the score. A full profile
        // can reach 118, so the cap matters; all three fields plus 3 photos give 64 + 18 = 82.
        score += Math.min(photoCount, 9) * 6;
        return Math.min(score, 100);
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversationSidekick(String[] extras, String conversationId) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A prefix match or the one exact id marks a system conversation; null and empty ids were
        // already rejected above.
        if (conversationId.startsWith("deskpartner_") || "bistro_1380".equals(conversationId)) return true;
        return false;
    }
}
