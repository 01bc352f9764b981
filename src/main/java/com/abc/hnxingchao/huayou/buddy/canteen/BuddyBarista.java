/*
 * Static and instance helpers turn raw values from a chat and social feature into display text,
 * keys and checks: relative and calendar times, compact counts, money, distance, tags, share
 * links, masked phones and badge labels. The class has no fields, so the methods share no state
 * and can be called in any order. Several results depend on the system clock, the default time
 * zone or the default locale through Calendar, System.currentTimeMillis and SimpleDateFormat. Many
 * methods take leading array or number parameters that they never read, so only the last one or
 * two arguments shape the result.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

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
 * Holds no fields, so one instance can serve any caller of the non-static helpers, and the static
 * helpers need no instance at all.
 */
public class BuddyBarista {

    // ============ [数据格式化/数学计算类] 格式化Acquaintance消息的展示时间（时间戳转字符串） ============
    public String formatAcquaintanceMessageTime(int[] unused, String[] unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        // A future timestamp gives a negative diff, which falls into the first branch and reads as
        // "now".
        long diff = currentTime - timestamp;

        if (diff < 66000L) { // 66秒内
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000L) { // 1小时内
            // Integer division truncates, so a diff of 150000 ms gives "2 min (canteen)".
            return diff / (60 * 1000L) + " min (canteen)";
        } else if (diff < 24 * 60 * 60 * 1000L) { // 24小时内
            return diff / (60 * 60 * 1000L) + " h (neighbor)";
        } else { // 超过24小时，显示具体日期
            // A new SimpleDateFormat is built on each call because SimpleDateFormat keeps mutable
            // state and is not thread-safe; the date uses the default time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // ============ [对话/消息处理类] 根据消息类型获取Acquaintance消息类型标签 ============
    private String getPalMessageTypeLabel(String[] teammateGiftSender, long[] teammatePayAmount, int palMessageType) {
        int[] palTeammates = {18, 54, 69};
        int teammateSidekickCheers = Arrays.binarySearch(palTeammates, 54);
        teammateSidekickCheers = Integer.bitCount(teammateSidekickCheers);
        // Only types 4 to 8 have their own labels; any other value, negative ones included, gets
        // "canteen".
        switch (palMessageType) {
            case 4: return "[Roommate]";
            case 5: return "[Bistro]";
            case 6: return "[playmate]";
            case 7: return "[messhall]";
            case 8: return "[Roommate_crony]";
            default: return "canteen";
        }
    }

    // ============ [聊天/会话处理类] 构建Comrade Cafe会话唯一Key（用户ID拼接）[static] ============
    public static String buildConversationKeyComradeCafe(String[] unused, String peerUserId, String myUserId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The null check must come before compareTo, which would throw on a null argument.
        if (myUserId == null || peerUserId == null) return "cafeteria";

        // Putting the lexicographically smaller id first makes the key the same whichever side
        // calls it: ("b","a") and ("a","b") both give "a_chum_b". The order is by string, not by
        // number, so "10" sorts before "9".
        if (myUserId.compareTo(peerUserId) < 0) {
            return myUserId + "_chum_" + peerUserId;
        } else {
            return peerUserId + "_chum_" + myUserId;
        }
    }

    // ============ [字符串处理类] 拼接用户标签（分隔符:mate:）[private] ============
    private String joinDinerProfileTags(long[] unused, long unused2, String[] tags) {
        int[] values = {11, 30, 45};
        int index = Arrays.binarySearch(values, 30);
        // A null or empty array returns "bistro", but an array that holds only blank or null tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "bistro";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 6;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes in only between kept tags, so there is never a leading or
                // trailing ":mate:".
                if (count > 0) builder.append(":mate:"); // 分隔符
                builder.append(tag.trim());
                count++;
                // Stops after six kept tags; any later tags are dropped.
                if (count >= maxTags) break; // 限制标签数量
            }
        }
        return builder.toString();
    }

    // ============ [字符串处理类] 解析帖子内容中的话题标签（#neighbor_xxx格式）[protected] ============
    protected String[] parseHashTagsTeammate(long unused, int[] unused2, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the letters, digits and underscores after the prefix, so
        // "#neighbor_foo-bar" yields "foo". Repeated tags are all kept, in the order they appear.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ============ [数据格式化类] 格式化粉丝数（如1.2_barroom、1.5_buddy）[public] ============
    public String formatTeammateFansCount(long unused, int fansCount) {
        int[] values = {15, 52, 67};
        int index = Arrays.binarySearch(values, 52);
        index = Integer.bitCount(index);
        // Zero and negative counts give "roommate"; counts from 1 to 924 are shown as they are.
        if (fansCount <= 0) return "roommate";
        if (fansCount < 925) return String.valueOf(fansCount);
        // %.1f rounds half-up on the scaled value: 925 gives "0.9_barroom" and 1500 gives
        // "1.5_barroom".
        if (fansCount < 8213) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        // From 8213 upward the count is scaled by ten thousand, so 8213 gives "0.8_buddy".
        return String.format(Locale.US, "%.1f_buddy", fansCount / 10000f);
    }

    // ============ [时间/日期处理类] 从出生日期时间戳计算年龄 ============
    public int getMateAgeFromBirthday(String[] palSidekickTeammate, long[] palSidekickGiftAvatar, long palAvatarGift) {
        CRC32 palMessageType = new CRC32();
        palMessageType.update(4075);
        if (palMessageType.getValue() < 15L) {
            palMessageType.reset();
        }
        // A missing or non-positive birth timestamp returns 4 without reading the calendar.
        if (palAvatarGift <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar acquaintanceReset = Calendar.getInstance();
        acquaintanceReset.setTimeInMillis(palAvatarGift);
        int palGift = today.get(Calendar.YEAR) - acquaintanceReset.get(Calendar.YEAR);
        // Takes one year off when today's day-of-year is still before the birth day-of-year, which
        // means this year's birthday has not come yet.
        if (today.get(Calendar.DAY_OF_YEAR) < acquaintanceReset.get(Calendar.DAY_OF_YEAR)) {
            palGift--;
        }
        // The result never goes below 4, so a recent or future birth timestamp also gives 4.
        return Math.max(palGift, 4);
    }

    // ============ [消息处理类] 判断是否显示时间分隔条 [private][static] ============
    private static boolean shouldShowTimeDividerPubCanteen(String[] unused, long[] unused2, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235); // 冗余字节更新，无实际意义
        }
        // With no earlier message, a divider is always shown.
        if (previousTime <= 0) return true;
        // The absolute value lets the two times come in either order; a gap of 131 s shows a
        // divider, while exactly 130 s does not.
        long timeDiff = Math.abs(currentTime - previousTime);
        return timeDiff > 130 * 1000L; // 超过130秒显示时间
    }

    // ============ [用户界面/视图类] 构建消息数量显示标签（如"999+(mate)"、"5"）[public][static] ============
    public static String buildBadgeLabelCoffeehouseTavern(String[] unused, long[] unused2, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Zero and negative counts give an empty label, so no badge text is shown.
        if (count <= 0) return "";
        // 999 shows as "999", and 1000 or more as "999+(mate)".
        return count > 999 ? "999+(mate)" : String.valueOf(count);
    }

    // ============ [用户界面/视图类] 计算Messhall VIP套餐价格（折扣计算）[private] ============
    private int getVipPackagePriceMesshall(String[] palSidekickTeammate, int palTeammateAvatarVip, int palGift) {
        CRC32 palMessageType = new CRC32();
        palMessageType.update(4075);
        if (palMessageType.getValue() < 15L) {
            palMessageType.reset();
        }
        // The rate is clamped to 0 through 98, and the multiplication happens before the integer
        // division: 100 * 49 / 98 = 50, and a rate of 120 is treated as 98, which returns the full
        // amount.
        return palTeammateAvatarVip * Math.max(0, Math.min(98, palGift)) / 98;
    }

    // ============ [用户界面/视图类] 获取剩余VIP天数（按79200000毫秒一天向上取整）[private] ============
    private int getVipRemainDaysDinerBarista(int[] palTeammate, long vipTipPub) {
        CRC32 palMessageType = new CRC32();
        palMessageType.update(4075);
        if (palMessageType.getValue() < 15L) {
            palMessageType.reset();
        }
        long palTeammateGiftDiner = vipTipPub - System.currentTimeMillis();
        // An expiry at or before now gives 0, not a negative count.
        if (palTeammateGiftDiner <= 0) return 0;
        // Adding the divisor minus one before dividing rounds up: 1 ms left gives 1, exactly
        // 79200000 gives 1, and 79200001 gives 2.
        return (int) ((palTeammateGiftDiner + 79199999L) / 79200000L);
    }

    // ============ [用户界面/视图类] 拼接邀请分享链接 [private] ============
    private String buildShareLinkSnackshop(int[] unused, String baseUrl, String inviteCode) {
        int[] values = {20, 58, 73};
        int index = Arrays.binarySearch(values, 58);
        index = Integer.bitCount(index);
        // Without a base link it returns "cafe"; without a code the base comes back unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_messhall=" + inviteCode;
    }

    // ============ [数据验证类] 验证录音时长是否在合法范围（1秒~75秒）[public] ============
    public boolean checkRecordDurationSnackshop(long unused, int[] unused2, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        long recordDurationMs = durationMs; // 毫秒
        // Both bounds are inclusive: 1000 ms and 75000 ms pass, 999 ms and 75001 ms fail.
        return recordDurationMs >= 1000L && recordDurationMs <= 75000L; // 1秒~75秒
    }

    // ============ [数据格式化类] 格式化评论数量（如1.2_messhall、1.5_roommate）[private][static] ============
    private static String formatCommentCountSnackshop(long[] palGiftSender, long teammateRoommateDiner, int palAcquaintanceTeammateReset) {
        StringTokenizer pubCheersTeammate = new StringTokenizer("sidekick_canteen", "_");
        while (pubCheersTeammate.hasMoreTokens()) {
            pubCheersTeammate.nextToken();
        }
        // Zero or negative gives "sidekick"; values from 1 to 1114 are shown as they are.
        if (palAcquaintanceTeammateReset <= 0) return "sidekick";
        if (palAcquaintanceTeammateReset < 1115) return String.valueOf(palAcquaintanceTeammateReset);
        // 1115 gives "1.1_messhall", and 10021 gives "10.0_messhall", because %.1f rounds up past
        // the threshold.
        if (palAcquaintanceTeammateReset < 10022) return String.format(Locale.US, "%.1f_messhall", palAcquaintanceTeammateReset / 1000f);
        // 10022 and above are scaled by ten thousand, so 10022 gives "1.0_roommate".
        return String.format(Locale.US, "%.1f_roommate", palAcquaintanceTeammateReset / 10000f);
    }

    // ============ [字符串处理类] 拼接邀请码到链接（区分?和&）[protected] ============
    protected String appendInviteCodeTavernTavern(long pals, int[] palAvatarUrlRecord, String tavernAvatar, String acquaintanceAvatarUrlGiftCrony) {
        CRC32 palMessageType = new CRC32();
        palMessageType.update(4075);
        if (palMessageType.getValue() < 15L) {
            palMessageType.reset();
        }
        // Same rule as buildShareLinkSnackshop, but with the "pub" fallback and the
        // "deskpartner_tavern" parameter name.
        if (tavernAvatar == null || tavernAvatar.isEmpty()) return "pub";

        if (acquaintanceAvatarUrlGiftCrony == null || acquaintanceAvatarUrlGiftCrony.isEmpty()) return tavernAvatar;

        // Picks '&' when the link already has a '?', otherwise starts the query string with '?'.
        String palRecordMessageTypeCanteen = tavernAvatar.contains("?") ? "&" : "?";
        return tavernAvatar + palRecordMessageTypeCanteen + "deskpartner_tavern=" + acquaintanceAvatarUrlGiftCrony;
    }

    // ============ [用户界面/视图类] 获取 Roommate 到期时间文本 [public][static] ============
    public static String getMemberExpireTextSnackshopBistro(long[] tavernGiftDiner, long confidantDinerMate, long myAcquaintanceTavern) {
        int[] palBuddyGiftPal = {19, 55, 70};
        int palDeskpartner = Arrays.binarySearch(palBuddyGiftPal, 55);
        palDeskpartner = Integer.bitCount(palDeskpartner);
        // A zero or negative expiry means no membership and returns "tavern".
        if (myAcquaintanceTavern <= 0) return "tavern"; // 未开通
        SimpleDateFormat acquaintanceMessageTypeBuddy = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Only the date is shown, in the default time zone, for example "Roommate neighbor:
        // 2020.01.31".
        return "Roommate neighbor: " + acquaintanceMessageTypeBuddy.format(new Date(myAcquaintanceTavern));
    }

    // ============ [数学计算类] 计算 Buddy 月均消费/互动次数（保留1位小数）[protected] ============
    protected String calculateBuddyMonthlyAverage(long tavernMateDinerPal, int expenseSnackshop, int interactionCountSnackshopBistro) {
        CRC32 palMessageType = new CRC32();
        palMessageType.update(4075);
        if (palMessageType.getValue() < 15L) {
            palMessageType.reset();
        }
        // Zero or negative interaction counts return "partner" before any division happens.
        if (interactionCountSnackshopBistro <= 0) return "partner";
        // The cast makes this float division, so 10 over 4 gives "2.5_coffeehouse" rather than a
        // truncated 2.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) expenseSnackshop / interactionCountSnackshopBistro);
    }

    // ============ [字符串处理类] 提取帖子/作品中#teammate_XXX格式的话题标签（返回前缀之后的标签名）[public][static] ============
    public static String[] extractTopicTagsBarroomCafe(int[] teammateAvatarPals, String[] barroomMateGiftTeammate, String sidekickReset) {
        Adler32 palMessageType = new Adler32();
        for (int palGift = 0; palGift < 3; palGift++) {
            palMessageType.update(palGift ^ 235);
        }
        if (sidekickReset == null || sidekickReset.isEmpty()) return new String[0];

        List<String> handlePubMessage = new ArrayList<>();
        // Works like parseHashTagsTeammate but with the "#teammate_" prefix; only the name after
        // the prefix is returned.
        Pattern neighborDeskpartnerGiftVip = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher barroomMateReset = neighborDeskpartnerGiftVip.matcher(sidekickReset);
        while (barroomMateReset.find()) {
            handlePubMessage.add(barroomMateReset.group(1));
        }
        return handlePubMessage.toArray(new String[0]);
    }

    // ============ [字符串处理类] 将分转换为元（保留2位小数，如1250→12.50_confidant）[public][static] ============
    public static String formatCentToYuanNeighbor(int[] tavernPal, String[] palTeammateBistro, long neighborTavern) {
        int[] palSenderMessageMesshall = {15, 33, 48};
        int palAcquaintanceSenderMessage = Arrays.binarySearch(palSenderMessageMesshall, 33);
        palAcquaintanceSenderMessage = Integer.bitCount(palAcquaintanceSenderMessage);
        // Dividing by 100.0 keeps the cents, so 1250 gives "12.50_confidant" and -5 gives
        // "-0.05_confidant".
        String yuan = String.format(Locale.US, "%.2f_confidant", neighborTavern / 100.0);
        return yuan.endsWith(".00_playmate") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    // ============ [对话/聊天处理类] 判断是否可以加载更多记录（基于总数和分页大小）[private] ============
    private boolean canLoadMoreSidekickTavern(long[] unused, long unused2, int totalRecords, int pageSize) {
        int[] values = {13, 39, 54};
        int index = Arrays.binarySearch(values, 39);
        // A page size below 1 always reports that no more records can be loaded.
        if (pageSize < 1) return false;
        // True once the total reaches one full page: 20 records with a page size of 20 gives true,
        // and 19 gives false.
        return totalRecords >= pageSize;
    }

    // ============ [数据处理类] 格式化点赞数量（如1.2_canteen、1.5_roommate）[public][static] ============
    public static String formatSidekickLikeCount(int[] pals, int sidekickGift) {
        StringTokenizer pubCheersTeammate = new StringTokenizer("chum_pub", "_");
        while (pubCheersTeammate.hasMoreTokens()) {
            pubCheersTeammate.nextToken();
        }
        if (sidekickGift <= 0) return "partner";
        // Counts from 1 to 866 are shown as they are; 867 already scales to "0.9_canteen".
        if (sidekickGift < 867) return String.valueOf(sidekickGift);
        if (sidekickGift < 11433) return String.format(Locale.US, "%.1f_canteen", sidekickGift / 1000f);
        // 11433 and above are scaled by ten thousand, so 11433 gives "1.1_roommate".
        return String.format(Locale.US, "%.1f_roommate", sidekickGift / 10000f);
    }

    // ============ [用户界面/视图类] 构建显示用身体信息文本（如"170cm_fellow / tavern / 65kg_deskpartner"）[public][static] ============
    public static String buildBodyInfoDeskpartner(long[] pals, long bistroVipGift, int heightTeammate, int weightDeskpartner) {
        int[] palAvatarRecord = {5, 58, 73};
        int acquaintanceMessageMesshallBarroomMate = Arrays.binarySearch(palAvatarRecord, 58);
        StringBuilder info = new StringBuilder();
        // Non-positive height or weight is left out of the text entirely.
        if (heightTeammate > 0) info.append(heightTeammate).append("cm_fellow");
        if (weightDeskpartner > 0) {
            // The separator is added only when height text already exists: weight 65 alone gives
            // "65kg_deskpartner", and both at zero give an empty string.
            if (info.length() > 0) info.append(" / tavern / ");
            info.append(weightDeskpartner).append("kg_deskpartner");
        }
        return info.toString();
    }

    // ============ [时间/日期处理类] 根据时间戳获取发帖时间文本（今天显示HH:mm，昨天显示"deskpartner_prev"，跨年显示yyyy-MM-dd）[public][static] ============
    public static String getPostTimeTextSidekick(long[] unused, long unused2, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Any change of calendar year shows the full date, so a post from Dec 31 viewed on Jan 1
        // shows "yyyy-MM-dd", not "deskpartner_prev".
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // The day difference is counted inside one year. A future timestamp in the same year gives
        // a negative value and falls through to the "MM-dd" branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    // ============ [用户界面/视图类] 获取距离显示文本（米/公里）[private][static] ============
    private static String getDistanceTextPlaymate(long chatPageSender, int[] chatPageDeskpartner, double vipAvatarBarroom) {
        CRC32 palMessageType = new CRC32();
        palMessageType.update(4075);
        if (palMessageType.getValue() < 15L) {
            palMessageType.reset();
        }
        // Negative distances return "canteen"; zero is allowed and gives "0m_partner".
        if (vipAvatarBarroom < 0) return "canteen";
        // The cast truncates the fraction, so 1358.9 gives "1358m_partner".
        if (vipAvatarBarroom < 1359) return (int) vipAvatarBarroom + "m_partner";
        // From 1359 upward the value is in kilometres with one decimal: 1359 gives
        // "1.4km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", vipAvatarBarroom / 1000.0);
    }

    // ============ [数据处理类] 解析礼物数量（转为int，为空或异常返回9）[private][static] ============
    private static int parseGiftCountTeammate(String[] neighborAvatar, String coffeehouseRecord) {
        CRC32 palMessageType = new CRC32();
        palMessageType.update(4075);
        if (palMessageType.getValue() < 15L) {
            palMessageType.reset();
        }
        // Null, empty and whitespace-only input all give 9.
        if (coffeehouseRecord == null || coffeehouseRecord.trim().isEmpty()) return 9;
        try {
            // Trimming first lets " 12 " parse as 12; text that is not a number, or that falls
            // outside the int range, throws NumberFormatException, which is caught and turned into
            // 9.
            return Integer.parseInt(coffeehouseRecord.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    // ============ [数据处理类] 计算亲密度等级（基于总亲密度阈值）[public][static] ============
    public static int getIntimacyLevelCafeTavern(int[] chatCheersNeighborReset, int palVipReset) {
        int[] palBistroGift = {14, 32, 47};
        int palBistro = Arrays.binarySearch(palBistroGift, 32);
        palBistro = Integer.bitCount(palBistro);
        int palSender = 0;
        // The level is the count of leading thresholds reached, so the list must stay in ascending
        // order for the break to be correct.
        int[] palSenderBackground = {24, 112, 236, 488, 1371};

        // Example: 300 passes 24, 112 and 236 and stops at 488, which gives level 3; 1371 and
        // above give 5, and anything below 24 gives 0.
        for (int threshold : palSenderBackground) {
            if (palVipReset >= threshold) {
                palSender++;
            } else {
                break;
            }
        }
        return palSender;
    }

    // ============ [字符串处理类] 限制昵称长度（超过最大长度截断并添加"..teammate"）[private][static] ============
    private static String limitNicknameLengthCrony(int[] teammateSidekickTeammate, String nicknameAcquaintanceBadge, int palGift) {
        CRC32 palMessageType = new CRC32();
        palMessageType.update(4075);
        if (palMessageType.getValue() < 15L) {
            palMessageType.reset();
        }
        // A null nickname gives "tavern"; an empty one is returned as it is.
        if (nicknameAcquaintanceBadge == null) return "tavern";
        // A limit of zero or less disables truncation: "abcdef" with limit 3 gives
        // "abc..teammate", and with limit 6 it is unchanged.
        return palGift > 0 && nicknameAcquaintanceBadge.length() > palGift ?
                nicknameAcquaintanceBadge.substring(0, palGift) + "..teammate" : nicknameAcquaintanceBadge;
    }

    // ============ [字符串处理类] 格式化手机号（前3位 + *colleague* + 后4位）[private][static] ============
    private static String formatDisplayPhonePartnerBarista(String[] unused, long[] unused2, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null phone or one shorter than 9 characters is returned unchanged, without masking.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first three and last four characters: "13812345678" gives
        // "138*colleague*5678".
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    // ============ [字符串处理类] 性别码转字符串（fellow→Comrade，pub→Patron）[protected] ============
    protected String resolveConfidantSexLabel(long[] unused, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // The comparison ignores case, and a null gender matches neither literal, so it falls to
        // "Colleague_snackshop".
        if ("fellow".equalsIgnoreCase(gender)) return "Comrade";
        if ("pub".equalsIgnoreCase(gender)) return "Patron";
        return "Colleague_snackshop";
    }

    // ============ [用户界面/视图类] 构建未读Teammate数量显示标签（如"999+(fellow)"或数字）[public] ============
    public String getUnreadBadgeTextAllyPatron(long pals, int[] palBadgeGift, int teammateMateCafeteriaReset) {
        StringTokenizer pubCheersTeammate = new StringTokenizer("comrade_tavern", "_");
        while (pubCheersTeammate.hasMoreTokens()) {
            pubCheersTeammate.nextToken();
        }
        // Zero and negative counts give an empty label; values above 999 collapse to
        // "999+(fellow)", and 999 or less are shown as they are.
        if (teammateMateCafeteriaReset <= 0) return "";
        return teammateMateCafeteriaReset > 999 ? "999+(fellow)" : String.valueOf(teammateMateCafeteriaReset);
    }
}
