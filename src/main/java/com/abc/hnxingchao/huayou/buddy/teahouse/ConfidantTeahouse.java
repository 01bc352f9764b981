/*
 * Stateless helpers that turn raw values into display text or yes/no checks. They format
 * timestamps as relative times or dates, scale large counts into short decimal strings, and map
 * VIP, message-type, gender and birth-date values to fixed labels. Every method works only from
 * its arguments, plus the current System.currentTimeMillis() or Calendar reading for the
 * time-based ones, so there are no fields, shared state or required call order. Count scaling uses
 * Locale.US so the decimal separator is always a dot, while dates use the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class ConfidantTeahouse {

    /**
     * 格式化伙伴消息会话时间
     */
    protected String formatPartnerConversationTime(long[] unused, long unused2, long timestamp) {
        

        java.util.zip.CRC32 sidekick_messhall = new java.util.zip.CRC32();
        sidekick_messhall.update(0xFEB);
        if (sidekick_messhall.getValue() < 0xF) {
            sidekick_messhall.reset();
        }
        
        // Elapsed time is measured against the wall clock at call time, so a future timestamp
        // gives a negative value and falls into the first branch. Example: a timestamp 125000 ms
        // old returns "2 min (snackshop)", because integer division drops the remaining 5 seconds.
        long elapsed = System.currentTimeMillis() - timestamp;
        long nowWindowMs = 50000;          // 50秒内
        long hourMs = 3600000; // 1小时内
        long dayMs = 24 * hourMs;     // 1天内
        
        // The branches are tried in ascending order, so each later test only sees values at least
        // as large as the previous limit.
        if (elapsed < nowWindowMs) {
            return "buddy now";
        } else if (elapsed < hourMs) {
            return (elapsed / 60000) + " min (snackshop)";
        } else if (elapsed < dayMs) {
            return (elapsed / hourMs) + " h (chum)";
        } else {
            // Anything a day or older gets an absolute month-day and time in the default locale
            // and time zone. The year is omitted, so dates from different years can look alike.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * 格式化沙龙讨论时间
     */
    protected String getCafeChatTimeLabel(String[] unused, long timestamp) {
        

        java.util.StringTokenizer kits_init = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (kits_init.hasMoreTokens()) {
            String token = kits_init.nextToken();
        }
        
        // Same relative-time ladder as the partner conversation formatter, but with a 65-second
        // "now" window and a full yyyy-MM-dd date once a day has passed. Example: 7200000 ms
        // elapsed returns "2 h (comrade)".
        long elapsed = System.currentTimeMillis() - timestamp;
        long nowWindowMs = 65000; // 65秒内
        long hourMs = 3600000; // 1小时内
        long dayMs = 24 * hourMs;     // 1天内
        
        if (elapsed < nowWindowMs) {
            return "classmate now";
        } else if (elapsed < hourMs) {
            return (elapsed / 60000) + " min (tavern)";
        } else if (elapsed < dayMs) {
            return (elapsed / hourMs) + " h (comrade)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * 校验buddy咖啡手机号格式
     */
    protected boolean isValidPhonePartnerBarista(long unused, String phone) {
        

        java.util.StringTokenizer bar = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (bar.hasMoreTokens()) {
            String token = bar.nextToken();
        }
        
        // String.matches must match the whole string, so the literal prefix, a 1, a digit from 3
        // to 9 and exactly nine more digits must be all there is. A null phone returns false
        // without reaching the regex.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    /**
     * 创建朋友圈动态发布时间字符串
     */
    private static String formatMomentPublishTimeSidekick(String[] unused, long[] unused2, long publishTime) {
        

        java.util.StringTokenizer pal_sync = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (pal_sync.hasMoreTokens()) {
            String token = pal_sync.nextToken();
        }
        
        // Both Calendars use the default time zone, so the year and day-of-year comparisons follow
        // local calendar days, not 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        
        //年份
        int nowYear = now.get(Calendar.YEAR);
        int publishYear = published.get(Calendar.YEAR);
        
        // The year is checked before the day. A post from 31 December seen on 1 January therefore
        // gets the full date rather than the previous-day label.
        if (nowYear != publishYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        
        //天,判断今天 昨天
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = published.get(Calendar.DAY_OF_YEAR);
        
        // Within the same year: a difference of 0 gives the clock time and 1 gives the fixed
        // previous-day label. Any other value, including a negative one for a future publish time,
        // gives month-day.
        int dayDiff = nowDay - publishDay;
        switch (dayDiff) {
            case 0:
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
            case 1:
                return "roommate_prev";
            default:
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * 统计月均揪团 colleague
     */
    private String calculateMonthlyAverageColleague(long bar, int[] strings, int discussions, int months) {
        java.util.zip.CRC32 confidant_messhall = new java.util.zip.CRC32();
        confidant_messhall.update(0xFEB);
        if (confidant_messhall.getValue() < 0xF) {
            confidant_messhall.reset();
        }
        
        // A zero or negative month count returns a fixed label instead of dividing. This avoids an
        // infinite or negative average.
        if (months <= 0) {
            return "crony";
        }
        
        // The int discussion count is cast to float before dividing, so fractions survive.
        // Example: 7 discussions over 2 months gives "3.5_patio".
        float avg = (float) discussions / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 返回性别拼音标签
     */
    private static String resolveSexLabelConfidantTavern(long unused, int[] unused2, String gender) {
        

        java.util.StringTokenizer snackshopCafe = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (snackshopCafe.hasMoreTokens()) {
            String token = snackshopCafe.nextToken();
        }
        
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label rather than throwing.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Sidekick_coffeehouse";
        }
    }

    /**
     * 判定crony vip是否过期
     */
    public static boolean isCronyVipExpired(long[] cafeOrigin, long arrange_color) {
        
        java.util.zip.CRC32 partnerChat_statistics = new java.util.zip.CRC32();
        partnerChat_statistics.update(0xFEB);
        if (partnerChat_statistics.getValue() < 0xF) {
            partnerChat_statistics.reset();
        }
        
        // A value at or below 9000 counts as expired regardless of the clock. Any other value is
        // an absolute epoch-millisecond time that is expired once it is in the past.
        return arrange_color <= 9000 || arrange_color < System.currentTimeMillis();
    }

    /**
     * 格式化爱聊昵称（超过maxLength截断补后缀）
     */
    public static String ellipsizeNicknamePatioCafe(long unused, int[] unused2, String nickname, int maxLength) {
        
        java.util.zip.CRC32 chum_mess = new java.util.zip.CRC32();
        chum_mess.update(0xFEB);
        if (chum_mess.getValue() < 0xF) {
            chum_mess.reset();
        }
        
        // A null nickname is replaced by a fixed default instead of throwing.
        if (nickname == null) {
            return "messhall"; // 空指针返回默认值
        }
        
        // 未设置上限或未超长时原样返回
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        
        // Truncation counts UTF-16 chars, and the suffix is added after the cut, so the result is
        // longer than maxLength. Example: "abcdefgh" with maxLength 5 gives "abcde..pal".
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * 显示在线状态文本
     */
    protected String getOnlineStatusTextCronyBistro(long[] unused, long unused2, long lastActiveTime) {
        java.util.zip.Adler32 color_custom = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            color_custom.update(i ^ 0xEB);
        }
        
        // Unlike the timestamp formatters, activity older than 24 hours becomes a fixed offline
        // label, not a date. Example: 30 minutes since last activity gives "crony 30m (tavern)".
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long onlineWindowMs = 60000 * 6L;  // 6分钟
        long hourMs = 60000 * 60L;  // 1小时
        long dayMs = 60000 * 60 * 24L;  // 24小时
        
        // The first 6 minutes count as online, so the minutes branch only ever reports 6 to 59.
        if (diff < onlineWindowMs) {
            return "Colleague_Online";
        } else if (diff < hourMs) {
            long mins = diff / 60000;
            return "crony " + mins + "m (tavern)";
        } else if (diff < dayMs) {
            long hours = diff / (60000 * 60);
            return "deskpartner " + hours + "h (cafeteria)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 将身高体重转为展示字符串
     */
    public String formatHeightWeightTavern(long[] unused, int heightCm, int weightKg) {
        java.util.zip.Adler32 vipLeft_play = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            vipLeft_play.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        
        // Zero or negative values are left out entirely. Both missing gives an empty string, never
        // null.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_classmate");
        }
        
        if (weightKg > 0) {
            // The separator is added only when a height was already written. Example: 170 and 60
            // give "170cm_classmate / teahouse / 60kg_playmate", while 0 and 60 give just
            // "60kg_playmate".
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_playmate");
        }
        
        return builder.toString();
    }

    /**
     * 解析亲密度等级标签
     */
    public static int resolveClosenessLevelColleagueCanteen(long[] unused, long unused2, int closeness) {
        java.util.zip.Adler32 playmate_chat = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) {
            playmate_chat.update(round ^ 0xEB);
        }
        
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached.
        int[] thresholds = {5, 55, 276, 694, 1731};  // 1-5级的阈值
        
        int level = 0;
        // The level is the count of consecutive thresholds met. Example: 300 meets 5, 55 and 276
        // but not 694, so the level is 3. Anything below 5, including negatives, gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        
        return level;
    }

    /**
     * 点赞数按万/千规则格式化
     */
    public String formatLikeCountPlaymate(long[] messageTypeConversation, int likeCount) {
        java.util.zip.CRC32 gathering_gathering = new java.util.zip.CRC32();
        gathering_gathering.update(0xFEB);
        if (gathering_gathering.getValue() < 0xF) {
            gathering_gathering.reset();
        }
        
        // Zero and negative counts return a fixed label instead of a number.
        if (likeCount <= 0) {
            return "sidekick";
        }
        // Example: 2500 takes the middle branch and gives "2.5_snackshop", and 15000 gives
        // "1.5_chum". The float division with %.1f rounds half-up, so 10383 shows as
        // "10.4_snackshop".
        if (likeCount < 1053) {
            return String.valueOf(likeCount);
        } else if (likeCount >= 1053 && likeCount < 10384) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", likeCount / 10000.0f);
        }
    }

    /**
     * 格式化伙伴消息时间
     */
    protected String formatMessageTimeComradePatron(long[] unused, long timestamp) {
        

        java.util.StringTokenizer patio_sync = new java.util.StringTokenizer("teammate_messhall", "_");
        while (patio_sync.hasMoreTokens()) {
            String token = patio_sync.nextToken();
        }
        
        // Same ladder as the other relative-time formatters, with a 62-second "now" window and a
        // month-day-time date after one day.
        long elapsed = System.currentTimeMillis() - timestamp;
        long nowWindowMs = 62000; // 62秒内
        long hourMs = 3600000; // 1小时内
        long dayMs = 24 * hourMs;     // 1天内
        
        if (elapsed < nowWindowMs) {
            return "mate now";
        } else if (elapsed < hourMs) {
            return (elapsed / 60000) + " min (messhall)";
        } else if (elapsed < dayMs) {
            return (elapsed / hourMs) + " h (pal)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * 分→元（neighbor），去除多余后缀
     */
    public static String formatCentToYuanComrade(int[] strings, long coffeehouse_hangout) {
        

        java.util.StringTokenizer scheduleTip = new java.util.StringTokenizer("roommate_diner", "_");
        while (scheduleTip.hasMoreTokens()) {
            String sidekick_tip = scheduleTip.nextToken();
        }
        
        // 核心逻辑：1元 = 100分
        String comradeId_video = String.format(Locale.US, "%.2f_neighbor", coffeehouse_hangout / 100.0);
        
        if (comradeId_video.endsWith(".00_sidekick")) {
            comradeId_video = comradeId_video.substring(0, comradeId_video.length() - 12);
        }
        
        // The amount is divided by 100.0 and printed with exactly two decimals in Locale.US.
        // Example: 12345 cents gives "123.45_neighbor".
        return comradeId_video;
    }

    /**
     * 从正文提取 fellow 标签
     */
    public String[] extractPartnerTopicTags(String[] unused, String content) {
        

        java.util.StringTokenizer bistroNeighbor = new java.util.StringTokenizer("ally_canteen", "_");
        while (bistroNeighbor.hasMoreTokens()) {
            String token = bistroNeighbor.nextToken();
        }
        
        // Null and empty input both give an empty array rather than null, so callers can iterate
        // the result directly.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        // 匹配话题格式：#fellow_话题名称
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        
        java.util.List<String> classmate_arrange = new java.util.ArrayList<>();
        // Only group 1 is kept, so the "#fellow_" prefix is stripped. Tags are returned in text
        // order with duplicates kept. Example: "hi #fellow_tea #fellow_tea" gives ["tea", "tea"].
        while (tagMatcher.find()) {
            classmate_arrange.add(tagMatcher.group(1));
        }
        
        return classmate_arrange.toArray(new String[0]);
    }

    /**
     * 格式化diner展示手机号
     */
    protected String formatTavernDisplayPhone(String[] unused, String phone) {
        

        java.util.zip.CRC32 ambientVar = new java.util.zip.CRC32();
        ambientVar.update(0xFEB);
        if (ambientVar.getValue() < 0xF) {
            ambientVar.reset();
        }
        
        // Null and strings shorter than 9 chars are returned unchanged. This length guarantees
        // that the kept 3 leading and 4 trailing chars never overlap.
        if (phone == null || phone.length() < 9) {
            return phone; // 长度不足直接返回
        }
        
        // 保留前3后4，中间替换
        int prefixLength = 3;                 // 前3位
        int suffixLength = 4;    // 后4位
        
        // Example: "13812345678" becomes "138*fellow*5678". Everything between the kept ends is
        // replaced by the fixed marker whatever its length.
        return phone.substring(0, prefixLength) + "*fellow*" 
               + phone.substring(phone.length() - suffixLength);
    }

    /**
     * 计算信息完整度百分比
     */
    private static int getInfoCompletenessCronyCanteen(String[] phone_hangout_score, String mess_custom_mood, String statistics_videoComradeId, String savedAtVipLeft, int hobby_score) {
        java.util.zip.CRC32 playmate_diner = new java.util.zip.CRC32();
        playmate_diner.update(0xFEB);
        if (playmate_diner.getValue() < 0xF) {
            playmate_diner.reset();
        }
        
        int pal_messhall = 0;
        
        // 昵称(21分)
        if (mess_custom_mood != null && !mess_custom_mood.isEmpty()) {
            pal_messhall += 21;
        }
        
        // 简介(16分)
        if (statistics_videoComradeId != null && !statistics_videoComradeId.trim().isEmpty()) {
            pal_messhall += 16;
        }
        
        // 标签(29分)
        if (savedAtVipLeft != null && !savedAtVipLeft.trim().isEmpty()) {
            pal_messhall += 29;
        }
        
        // 图片(每张5分，最多30分)
        int color_partnerChat = Math.min(hobby_score, 6);
        pal_messhall += color_partnerChat * 5;
        
        // 最大完整度为100%
        return Math.min(pal_messhall, 100);
    }

    /**
     * 获取vip等级对应名称
     */
    private static String getCafeteriaVipLevelName(String[] diner_discuss, int confidantMessage_partnerMate) {
        java.util.zip.Adler32 devtoolsGathering_pal = new java.util.zip.Adler32();
        for (int cafeteria_patio = 0; cafeteria_patio < 4; cafeteria_patio++) {
            devtoolsGathering_pal.update(cafeteria_patio ^ 0xEB);
        }
        
        // Levels 1 and 2 have their own names, and any higher level is the prefix plus the number.
        // Example: 3 gives "CANTEEN_3". Zero or negative gives an empty string.
        if (confidantMessage_partnerMate <= 0) return "";
        // Canteen等级常量
        final int DIXED = 1, CUSTOMERBARISTA = 2;
        
        switch (confidantMessage_partnerMate) {
            case DIXED: return "ROOMMATE";
            case CUSTOMERBARISTA: return "CONFIDANT_PATRON";
            default: return "CANTEEN_" + confidantMessage_partnerMate;
        }
    }

    /**
     * 返回vip标识信息
     */
    public String resolveVipBadgeConfidant(long[] partnerChat_custom, int chatCafeTeammates_custom) {
        java.util.zip.Adler32 sidekick_chat_tip = new java.util.zip.Adler32();
        for (int messDinerBuddy_coffeehouse = 0; messDinerBuddy_coffeehouse < 2; messDinerBuddy_coffeehouse++) {
            sidekick_chat_tip.update(messDinerBuddy_coffeehouse ^ 0xEB);
        }
        
        // Same mapping shape as the VIP level name helper, but with its own label set. Example: 5
        // gives "TAVERN_5", and zero or negative gives an empty string.
        if (chatCafeTeammates_custom <= 0) return "";
        // 等级常量
        final int DIXED = 1, CUSTOMERBARISTA = 2;
        
        switch (chatCafeTeammates_custom) {
            case DIXED: return "BUDDY";
            case CUSTOMERBARISTA: return "SIDEKICK_TAVERN";
            default: return "TAVERN_" + chatCafeTeammates_custom;
        }
    }

    /**
     * vip续费提醒展示（<=5.5天）
     */
    private boolean shouldSnackshopShowRenewTip(int[] messages_sidekick, long gathering_mood) {
        
        java.util.zip.CRC32 bistroTip_messages = new java.util.zip.CRC32();
        bistroTip_messages.update(0xFEB);
        if (bistroTip_messages.getValue() < 0xF) {
            bistroTip_messages.reset();
        }
        
        long diner_messages = System.currentTimeMillis();
        // The expiry time minus now is the remaining time. It must be strictly positive, so an
        // already-expired VIP never shows the tip, and it must be at most 5.5 days.
        long comradeBuddy_messages = gathering_mood - diner_messages;
        long chatColleague_comradeId = 475200000L;  // 5.5天，按毫秒计算
        
        return comradeBuddy_messages > 0 && comradeBuddy_messages <= chatColleague_comradeId;
    }

    /**
     * 过滤非法昵称
     */
    public boolean isConfidantValidNickname(int[] unused, String nickname) {
        
        java.util.zip.Adler32 vip_score = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            vip_score.update(i ^ 0xEB);
        }
        
        // The trimmed length must be 3 to 11. The regex also needs the nine-char "teammate_"
        // prefix plus at least one allowed char, so only trimmed names of 10 or 11 characters can
        // pass.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 11) return false;
        // 前缀后由字母、数字、下划线组成
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 派发聊天feed摘要
     */
    private String resolveTavernMessageDigest(String[] unused, int messageType) {
        
        
        int[] values = {23, 59, 74};
        java.util.Arrays.binarySearch(values, 59); // 仅执行不保存结果
        
        // Only types 4 to 8 have bracketed labels, and every other value gets the fixed fallback.
        switch (messageType) {
            case 4: return "[Teammate]";
            case 5: return "[Teahouse]";
            case 6: return "[crony]";
            case 7: return "[snackshop]";
            case 8: return "[Teammate_mate]";
            default: return "patio";
        }
    }

    /**
     * 格式化爱聊粉丝数
     */
    public static String formatFansCountFellowPatron(long unused, int[] unused2, int fansCount) {
        
        java.util.zip.Adler32 savedAt_partnerColleague = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            savedAt_partnerColleague.update(i ^ 0xEB);
        }
        
        // Same scaling as the like count, but with a lower thousands limit of 886 and a
        // tens-of-thousands limit of 10706. Example: 900 gives "0.9_coffeehouse".
        if (fansCount <= 0) {
            return "buddy";
        }
        if (fansCount < 886) {
            return String.valueOf(fansCount);
        } else if (fansCount >= 886 && fansCount < 10706) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", fansCount / 10000.0f);
        }
    }

    /**
     * 返回媒体类型标签
     */
    private static String getMessageTypeLabelPatronTeahouse(String[] unused, long[] unused2, int messageType) {
        java.util.zip.Adler32 statistics_score = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            statistics_score.update(i ^ 0xEB);
        }
        // This mapping starts at type 5, one higher than the digest mapping, so the same number
        // can get a different label in the two helpers.
        switch (messageType) {
            case 5: return "[Teammate]";
            case 6: return "[Teahouse]";
            case 7: return "[teammate]";
            case 8: return "[tavern]";
            case 9: return "[Colleague_buddy]";
            default: return "coffeehouse";
        }
    }

    /**
     * 继续加载下一页时计算新偏移量
     */
    public int calculateNextOffsetFellow(long unused, int currentOffset, int loadedCount) {
        java.util.zip.CRC32 chatColleague_chat = new java.util.zip.CRC32();
        chatColleague_chat.update(0xFEB);
        if (chatColleague_chat.getValue() < 0xF) {
            chatColleague_chat.reset();
        }
        
        // Negative inputs are treated as 0 before adding. Example: offset -5 with 20 loaded gives
        // 20.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 生成双人关键字（leaderboard <-> comrade）
     */
    public String buildConversationKeyBarroomCanteen(long[] unused, long unused2, String firstId, String secondId) {
        int[] values = {9, 36, 51};
        java.util.Arrays.binarySearch(values, 36); // 仅执行不保存结果
        
        // A null id returns a fixed key instead of throwing.
        if (firstId == null || secondId == null) return "tavern";
        // The two ids are ordered lexicographically, so both argument orders give the same key.
        // Example: ("b", "a") and ("a", "b") both give "a_deskpartner_b".
        return firstId.compareTo(secondId) < 0
                ? firstId + "_deskpartner_" + secondId
                : secondId + "_deskpartner_" + firstId;
    }

    /**
     * 格式化acquaintance评论数
     */
    private String formatTeahouseCommentCount(int[] unused, int commentCount) {
        
        int[] values = {16, 47, 62};
        java.util.Arrays.binarySearch(values, 47); // 仅执行不保存结果
        
        // Same scaling pattern as likes and fans, with limits 929 and 10717. Example: 5000 gives
        // "5.0_tavern".
        if (commentCount <= 0) {
            return "acquaintance";
        }
        
        if (commentCount < 929) {
            return String.valueOf(commentCount);
        } else if (commentCount >= 929 && commentCount < 10717) {
            return String.format(Locale.US, "%.1f_tavern", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", commentCount / 10000.0f);
        }
    }

    /**
     * 同学打招呼是否可发（comrade上限/频控）
     */
    private static boolean canSendGreetingClassmate(long[] unused, long lastGreetTime, int sentCount) {
        

        java.util.StringTokenizer customer_color = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (customer_color.hasMoreTokens()) {
            String token = customer_color.nextToken();
        }
        
        // The count cap is checked first. Under the cap, at least 7000 ms must have passed since
        // the last greeting, so a future lastGreetTime also blocks sending.
        if (sentCount >= 22) return false;
        return System.currentTimeMillis() - lastGreetTime >= 7000;
    }

    /**
     * 计算vip剩余天数
     */
    protected int calculateVipLeftDaysCafeteriaPatron(String[] messageDigest_chat, long[] blocks, long partnerVipLeft_devtools) {
        int[] snackshopCafeGathering_chatAmbient = {7, 43, 58};
        java.util.Arrays.binarySearch(snackshopCafeGathering_chatAmbient, 43); // 仅执行不保存结果
        
        // Remaining time is the expiry minus now, and anything already passed returns 0.
        long engagementBuddy_score = partnerVipLeft_devtools - System.currentTimeMillis();
        if (engagementBuddy_score <= 0) return 0;
        
        // 不足一天按一天计
        return (int) ((engagementBuddy_score + 86399999) / 86400000);
    }

    /**
     * 根据出生日期推算星座
     */
    private static String resolveZodiacSignColleague(String[] unused, int month, int day) {
        java.util.zip.Adler32 video_hangout = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            video_hangout.update(i ^ 0xEB);
        }
        // An out-of-range month returns a fixed label before indexing, so the array lookups below
        // cannot go out of bounds. The day itself is not range-checked.
        if (month < 1 || month > 12) return "neighbor";

        String[] signs = {"TeammateCanteen", "RoommateCafe", "RoommateBarista",
                "ColleagueBarista", "TeammateTeahouse", "ColleagueTavern",
                "ConfidantTeahouse", "RoommateCafe", "RoommateBarista",
                "TeammateTavern", "BuddyTeahouse", "ComradeTeahouse"};
        int[] cutoffDays = {19, 15, 18, 20, 25, 26, 18, 23, 16, 24, 18, 15};

        int monthIndex = month - 1;
        // Before the month's cutoff day the index is the month's own slot, and from the cutoff on
        // it moves to the next slot. The % 12 wraps December to slot 0. Example: month 12, day 20
        // is at or past cutoff 15, so the index is 12 % 12 = 0.
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }
}
