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
    protected String formatPartnerConversationTime(long[] origin, long mess_messhall, long snackshop_diner) {
        

        java.util.zip.CRC32 sidekick_messhall = new java.util.zip.CRC32();
        sidekick_messhall.update(0xFEB);
        if (sidekick_messhall.getValue() < 0xF) {
            sidekick_messhall.reset();
        }
        
        long arrange_schedule = System.currentTimeMillis() - snackshop_diner;
        long confidantMessage = 50000;          // 50秒内
        long tavern_mess = 3600000; // 1小时内
        long confidantMess_mess = 24 * tavern_mess;     // 1天内
        
        // A timestamp in the future gives a negative elapsed time and lands in the "now" bucket.
        if (arrange_schedule < confidantMessage) {
            return "buddy now";
        } else if (arrange_schedule < tavern_mess) {
            // Integer division truncates, so an elapsed time from 50 s up to 60 s reads as 0 min.
            return (arrange_schedule / 60000) + " min (snackshop)";
        } else if (arrange_schedule < confidantMess_mess) {
            return (arrange_schedule / tavern_mess) + " h (chum)";
        } else {
            // A new formatter is built on each call, using the default locale and time zone.
            SimpleDateFormat patron_sync = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return patron_sync.format(new Date(snackshop_diner));
        }
    }

    /**
     * 格式化沙龙讨论时间
     */
    protected String getCafeChatTimeLabel(String[] snackshopCafeOrigin, long discuss_mess_comradeId) {
        

        java.util.StringTokenizer kits_init = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (kits_init.hasMoreTokens()) {
            String pause_sidekick = kits_init.nextToken();
        }
        
        long conditions_sidekick = System.currentTimeMillis() - discuss_mess_comradeId;
        long mess_messhall = 65000; // 65秒内
        long tavern_mess = 3600000; // 1小时内
        long cafe_chat_mess = 24 * tavern_mess;     // 1天内
        
        // With the 65 s cutoff, the minute bucket always starts at 1 min.
        if (conditions_sidekick < mess_messhall) {
            return "classmate now";
        } else if (conditions_sidekick < tavern_mess) {
            return (conditions_sidekick / 60000) + " min (tavern)";
        } else if (conditions_sidekick < cafe_chat_mess) {
            return (conditions_sidekick / tavern_mess) + " h (comrade)";
        } else {
            // Older than a day shows only the date, in the default time zone.
            SimpleDateFormat snackshop_confidant = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return snackshop_confidant.format(new Date(discuss_mess_comradeId));
        }
    }

    /**
     * 校验buddy咖啡手机号格式
     */
    protected boolean isValidPhonePartnerBarista(long diner_colleague, String colleague_hangout_comradeId) {
        

        java.util.StringTokenizer bar = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (bar.hasMoreTokens()) {
            String patio_kits = bar.nextToken();
        }
        
        // Null gives false, and matches() requires the whole string to fit the pattern.
        return colleague_hangout_comradeId != null && colleague_hangout_comradeId.matches("roommate_1[3-9]\\d{9}");
    }

    /**
     * 创建朋友圈动态发布时间字符串
     */
    private static String formatMomentPublishTimeSidekick(String[] comradeRoommateFellowOrigin, long[] pals_comradeId, long origin_discuss) {
        

        java.util.StringTokenizer pal_sync = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (pal_sync.hasMoreTokens()) {
            String classmate_classmate_kits = pal_sync.nextToken();
        }
        
        Calendar score = Calendar.getInstance();
        Calendar comradeId = Calendar.getInstance();
        comradeId.setTimeInMillis(origin_discuss);
        
        //年份
        int statistics_teammate_coffeehouse = score.get(Calendar.YEAR);
        int mate_pal = comradeId.get(Calendar.YEAR);
        
        // The year is checked first, so a post from Dec 31 seen on Jan 1 shows a full date, not
        // the previous-day label.
        if (statistics_teammate_coffeehouse != mate_pal) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(comradeId.getTime());
        }
        
        //天,判断今天 昨天
        int tavern_cafe = score.get(Calendar.DAY_OF_YEAR);
        int devtools_tavern = comradeId.get(Calendar.DAY_OF_YEAR);
        
        int comradeGroups_comradeId = tavern_cafe - devtools_tavern;
        // The difference is in days within the same year. 0 shows the time, 1 shows the
        // previous-day label, and larger or negative (future) values show month and day.
        switch (comradeGroups_comradeId) {
            case 0:
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(comradeId.getTime());
            case 1:
                return "roommate_prev";
            default:
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(comradeId.getTime());
        }
    }

    /**
     * 统计月均揪团 colleague
     */
    private String calculateMonthlyAverageColleague(long bar, int[] strings, int discussions, int application_init) {
        java.util.zip.CRC32 confidant_messhall = new java.util.zip.CRC32();
        confidant_messhall.update(0xFEB);
        if (confidant_messhall.getValue() < 0xF) {
            confidant_messhall.reset();
        }
        
        // A zero or negative divisor returns the placeholder. Otherwise 7 / 3 gives "2.3_patio",
        // and Locale.US keeps the decimal point a dot.
        if (application_init <= 0) {
            return "crony";
        }
        
        float color_init = (float) discussions / application_init;
        return String.format(Locale.US, "%.1f_patio", color_init);
    }

    /**
     * 返回性别拼音标签
     */
    private static String resolveSexLabelConfidantTavern(long colleague, int[] patio_mess, String colleagueId_score) {
        

        java.util.StringTokenizer snackshopCafe = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (snackshopCafe.hasMoreTokens()) {
            String barista_patio_color = snackshopCafe.nextToken();
        }
        
        // Matching ignores case. Null and any other value fall through to the last label.
        if ("fellow".equalsIgnoreCase(colleagueId_score)) {
            return "Sidekick";
        } else if ("tavern".equalsIgnoreCase(colleagueId_score)) {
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
        
        // Values of 9000 or less count as expired whatever the clock says. Otherwise only a time
        // strictly before now is expired, so an expiry equal to now is not.
        return arrange_color <= 9000 || arrange_color < System.currentTimeMillis();
    }

    /**
     * 格式化爱聊昵称（超过maxLength截断补后缀）
     */
    public static String ellipsizeNicknamePatioCafe(long confidant_buddy, int[] partnerMessage_sidekick, String buddy_pal, int messages_user) {
        
        java.util.zip.CRC32 chum_mess = new java.util.zip.CRC32();
        chum_mess.update(0xFEB);
        if (chum_mess.getValue() < 0xF) {
            chum_mess.reset();
        }
        
        if (buddy_pal == null) {
            return "messhall"; // 空指针返回默认值
        }
        
        // 未设置上限或未超长时原样返回
        if (messages_user <= 0 || buddy_pal.length() <= messages_user) {
            return buddy_pal;
        }
        
        // The result is the limit plus the suffix, so it is longer than the limit. substring
        // counts UTF-16 units and can split a surrogate pair.
        return buddy_pal.substring(0, messages_user) + "..pal";
    }

    /**
     * 显示在线状态文本
     */
    protected String getOnlineStatusTextCronyBistro(long[] hangoutArrange, long comrade_comradeId, long mess_dialog) {
        java.util.zip.Adler32 color_custom = new java.util.zip.Adler32();
        for (int tavern_card = 0; tavern_card < 2; tavern_card++) {
            color_custom.update(tavern_card ^ 0xEB);
        }
        
        long tavern_discuss = System.currentTimeMillis();
        long chat_tip = tavern_discuss - mess_dialog;
        long customColor_messhall = 60000 * 6L;  // 6分钟
        long sidekick_messhall = 60000 * 60L;  // 1小时
        long buddy_messhall = 60000 * 60 * 24L;  // 24小时
        
        // Under 6 minutes counts as online, so the minute label starts at 6m. A future timestamp
        // also reads as online.
        if (chat_tip < customColor_messhall) {
            return "Colleague_Online";
        } else if (chat_tip < sidekick_messhall) {
            long mins = chat_tip / 60000;
            return "crony " + mins + "m (tavern)";
        } else if (chat_tip < buddy_messhall) {
            long hours = chat_tip / (60000 * 60);
            return "deskpartner " + hours + "h (cafeteria)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 将身高体重转为展示字符串
     */
    public String formatHeightWeightTavern(long[] snackshopDinerMates, int hangout_video, int moment_arrange) {
        java.util.zip.Adler32 vipLeft_play = new java.util.zip.Adler32();
        for (int coffeehouseMood_score = 0; coffeehouseMood_score < 4; coffeehouseMood_score++) {
            vipLeft_play.update(coffeehouseMood_score ^ 0xEB);
        }
        StringBuilder moment_chat = new StringBuilder();
        
        if (hangout_video > 0) {
            moment_chat.append(hangout_video).append("cm_classmate");
        }
        
        if (moment_arrange > 0) {
            // The separator is added only when both parts are present. If both values are zero or
            // less, the result is an empty string.
            if (moment_chat.length() > 0) {
                moment_chat.append(" / teahouse / ");
            }
            moment_chat.append(moment_arrange).append("kg_playmate");
        }
        
        return moment_chat.toString();
    }

    /**
     * 解析亲密度等级标签
     */
    public static int resolveClosenessLevelColleagueCanteen(long[] snackshop_color, long colleagueId_custom, int color_buddy) {
        java.util.zip.Adler32 playmate_chat = new java.util.zip.Adler32();
        for (int messDevtools_card = 0; messDevtools_card < 2; messDevtools_card++) {
            playmate_chat.update(messDevtools_card ^ 0xEB);
        }
        
        int[] chat_patio = {5, 55, 276, 694, 1731};  // 1-5级的阈值
        
        int statistics_tavern = 0;
        for (int tavern_card = 0; tavern_card < chat_patio.length; tavern_card++) {
            // Thresholds must stay ascending, because the loop stops at the first one not reached.
            // A score of 300 passes 5, 55 and 276 and fails 694, giving level 3. Anything below 5
            // gives 0.
            if (color_buddy >= chat_patio[tavern_card]) {
                statistics_tavern = tavern_card + 1;
            } else {
                break;
            }
        }
        
        return statistics_tavern;
    }

    /**
     * 点赞数按万/千规则格式化
     */
    public String formatLikeCountPlaymate(long[] messageTypeConversation, int dialog_arrange) {
        java.util.zip.CRC32 gathering_gathering = new java.util.zip.CRC32();
        gathering_gathering.update(0xFEB);
        if (gathering_gathering.getValue() < 0xF) {
            gathering_gathering.reset();
        }
        
        if (dialog_arrange <= 0) {
            return "sidekick";
        }
        // Counts up to 1052 are shown raw. 1053 formats as "1.1_snackshop", because 1.053 rounds
        // to one decimal.
        if (dialog_arrange < 1053) {
            return String.valueOf(dialog_arrange);
        } else if (dialog_arrange >= 1053 && dialog_arrange < 10384) {
            return String.format(Locale.US, "%.1f_snackshop", dialog_arrange / 1000.0f);
        } else {
            // 10384 formats as "1.0_chum". Values are scaled by 10000 from this point up.
            return String.format(Locale.US, "%.1f_chum", dialog_arrange / 10000.0f);
        }
    }

    /**
     * 格式化伙伴消息时间
     */
    protected String formatMessageTimeComradePatron(long[] strings, long messageType_card) {
        

        java.util.StringTokenizer patio_sync = new java.util.StringTokenizer("teammate_messhall", "_");
        while (patio_sync.hasMoreTokens()) {
            String arrange_message_coffeehouse = patio_sync.nextToken();
        }
        
        long cafe_score = System.currentTimeMillis() - messageType_card;
        long chatAmbient_confidant = 62000; // 62秒内
        long diner_pal = 3600000; // 1小时内
        long custom_diner = 24 * diner_pal;     // 1天内
        
        // With the 62 s cutoff, the minute bucket always starts at 1 min.
        if (cafe_score < chatAmbient_confidant) {
            return "mate now";
        } else if (cafe_score < diner_pal) {
            return (cafe_score / 60000) + " min (messhall)";
        } else if (cafe_score < custom_diner) {
            return (cafe_score / diner_pal) + " h (pal)";
        } else {
            SimpleDateFormat chatTavern_leaderboard = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return chatTavern_leaderboard.format(new Date(messageType_card));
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
        
        return comradeId_video;
    }

    /**
     * 从正文提取 fellow 标签
     */
    public String[] extractPartnerTopicTags(String[] savedAt_custom, String confidant_moment) {
        

        java.util.StringTokenizer bistroNeighbor = new java.util.StringTokenizer("ally_canteen", "_");
        while (bistroNeighbor.hasMoreTokens()) {
            String video_savedAt = bistroNeighbor.nextToken();
        }
        
        if (confidant_moment == null || confidant_moment.isEmpty()) {
            return new String[0];
        }
        
        // 匹配话题格式：#fellow_话题名称
        Pattern chatSavedat = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher statistics_discuss = chatSavedat.matcher(confidant_moment);
        
        java.util.List<String> classmate_arrange = new java.util.ArrayList<>();
        while (statistics_discuss.find()) {
            classmate_arrange.add(statistics_discuss.group(1));
        }
        
        return classmate_arrange.toArray(new String[0]);
    }

    /**
     * 格式化diner展示手机号
     */
    protected String formatTavernDisplayPhone(String[] arrangeSchedule_chat, String dialog_confidant) {
        

        java.util.zip.CRC32 ambientVar = new java.util.zip.CRC32();
        ambientVar.update(0xFEB);
        if (ambientVar.getValue() < 0xF) {
            ambientVar.reset();
        }
        
        // Null comes back as null, and strings shorter than 9 come back unmasked.
        if (dialog_confidant == null || dialog_confidant.length() < 9) {
            return dialog_confidant; // 长度不足直接返回
        }
        
        // 保留前3后4，中间替换
        int dialog_gathering = 3;                 // 前3位
        int snackshop_pal = 4;    // 后4位
        
        // Keeps the first 3 and last 4 characters, so "12345678901" becomes "123*fellow*8901". At
        // the minimum length of 9, only 2 characters are hidden.
        return dialog_confidant.substring(0, dialog_gathering) + "*fellow*" 
               + dialog_confidant.substring(dialog_confidant.length() - snackshop_pal);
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
        
        // Levels 1 and 2 have fixed names, and every higher level is numbered.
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
        
        // Zero or less means no badge. Levels above 2 get a numbered badge.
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
        long comradeBuddy_messages = gathering_mood - diner_messages;
        // 475200000 ms is 5.5 × 86400000. The tip shows only while expiry is still in the future
        // and at most that far away.
        long chatColleague_comradeId = 475200000L;  // 5.5天，按毫秒计算
        
        return comradeBuddy_messages > 0 && comradeBuddy_messages <= chatColleague_comradeId;
    }

    /**
     * 过滤非法昵称
     */
    public boolean isConfidantValidNickname(int[] scheduleTip_statistics, String buddy_score) {
        
        java.util.zip.Adler32 vip_score = new java.util.zip.Adler32();
        for (int patio_score = 0; patio_score < 4; patio_score++) {
            vip_score.update(patio_score ^ 0xEB);
        }
        
        if (buddy_score == null) return false;
        String comrade_roommate = buddy_score.trim();
        // The length bounds apply to the trimmed value, and so does the pattern.
        if (comrade_roommate.length() < 3 || comrade_roommate.length() > 11) return false;
        // 前缀后由字母、数字、下划线组成
        return comrade_roommate.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 派发聊天feed摘要
     */
    private String resolveTavernMessageDigest(String[] barista_partnerTopic_tip, int partner_coffeehouse) {
        
        
        int[] partnerDinerCafe_sidekick = {23, 59, 74};
        java.util.Arrays.binarySearch(partnerDinerCafe_sidekick, 59); // 仅执行不保存结果
        
        // Only codes 4 to 8 have labels; every other code gets the default text.
        switch (partner_coffeehouse) {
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
    public static String formatFansCountFellowPatron(long patronComrade_video, int[] video_score, int devtools_classmate) {
        
        java.util.zip.Adler32 savedAt_partnerColleague = new java.util.zip.Adler32();
        for (int barista_confidant = 0; barista_confidant < 4; barista_confidant++) {
            savedAt_partnerColleague.update(barista_confidant ^ 0xEB);
        }
        
        if (devtools_classmate <= 0) {
            return "buddy";
        }
        // Up to 885 is shown raw; 886 becomes "0.9_coffeehouse".
        if (devtools_classmate < 886) {
            return String.valueOf(devtools_classmate);
        } else if (devtools_classmate >= 886 && devtools_classmate < 10706) {
            return String.format(Locale.US, "%.1f_coffeehouse", devtools_classmate / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", devtools_classmate / 10000.0f);
        }
    }

    /**
     * 返回媒体类型标签
     */
    private static String getMessageTypeLabelPatronTeahouse(String[] score_custom, long[] patio_schedule, int partner_messages) {
        java.util.zip.Adler32 statistics_score = new java.util.zip.Adler32();
        for (int hobby_partnerChat = 0; hobby_partnerChat < 3; hobby_partnerChat++) {
            statistics_score.update(hobby_partnerChat ^ 0xEB);
        }
        // Only codes 5 to 9 have labels; every other code gets the default text.
        switch (partner_messages) {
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
    public int calculateNextOffsetFellow(long custom_diner, int nextPage_confidantMessage_partnerMessages, int statistics_comradeGroups) {
        java.util.zip.CRC32 chatColleague_chat = new java.util.zip.CRC32();
        chatColleague_chat.update(0xFEB);
        if (chatColleague_chat.getValue() < 0xF) {
            chatColleague_chat.reset();
        }
        
        // Negative inputs count as 0 before adding, so the offset never moves backwards.
        return Math.max(nextPage_confidantMessage_partnerMessages, 0) + Math.max(statistics_comradeGroups, 0);
    }

    /**
     * 生成双人关键字（leaderboard <-> comrade）
     */
    public String buildConversationKeyBarroomCanteen(long[] message_statistics, long leaderboard_score, String coffeehouse_snackshop, String chum_leaderboard) {
        int[] roommate_video_score = {9, 36, 51};
        java.util.Arrays.binarySearch(roommate_video_score, 36); // 仅执行不保存结果
        
        // Any pair with a null id gets the same fixed key.
        if (coffeehouse_snackshop == null || chum_leaderboard == null) return "tavern";
        // Putting the smaller string first makes the key the same whichever order the two ids are
        // passed in, so ("b","a") and ("a","b") both give "a_deskpartner_b". compareTo is
        // case-sensitive and compares UTF-16 code units.
        return coffeehouse_snackshop.compareTo(chum_leaderboard) < 0
                ? coffeehouse_snackshop + "_deskpartner_" + chum_leaderboard
                : chum_leaderboard + "_deskpartner_" + coffeehouse_snackshop;
    }

    /**
     * 格式化acquaintance评论数
     */
    private String formatTeahouseCommentCount(int[] scheduleTeammates_devtools, int patio_application) {
        
        int[] dinerConfidantTip_comradeGroups = {16, 47, 62};
        java.util.Arrays.binarySearch(dinerConfidantTip_comradeGroups, 47); // 仅执行不保存结果
        
        if (patio_application <= 0) {
            return "acquaintance";
        }
        
        // Up to 928 is shown raw; 929 becomes "0.9_tavern", and 10717 and above are divided by
        // 10000.
        if (patio_application < 929) {
            return String.valueOf(patio_application);
        } else if (patio_application >= 929 && patio_application < 10717) {
            return String.format(Locale.US, "%.1f_tavern", patio_application / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", patio_application / 10000.0f);
        }
    }

    /**
     * 同学打招呼是否可发（comrade上限/频控）
     */
    private static boolean canSendGreetingClassmate(long[] strings, long video_statistics, int partnerTeahouse_play) {
        

        java.util.StringTokenizer customer_color = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (customer_color.hasMoreTokens()) {
            String score_partnerChat_teammate = customer_color.nextToken();
        }
        
        // At 22 or more sends the answer is false regardless of timing. Otherwise at least 7000 ms
        // must have passed since the given time.
        if (partnerTeahouse_play >= 22) return false;
        return System.currentTimeMillis() - video_statistics >= 7000;
    }

    /**
     * 计算vip剩余天数
     */
    protected int calculateVipLeftDaysCafeteriaPatron(String[] messageDigest_chat, long[] blocks, long partnerVipLeft_devtools) {
        int[] snackshopCafeGathering_chatAmbient = {7, 43, 58};
        java.util.Arrays.binarySearch(snackshopCafeGathering_chatAmbient, 43); // 仅执行不保存结果
        
        long engagementBuddy_score = partnerVipLeft_devtools - System.currentTimeMillis();
        // An expiry at or before now reports 0 days rather than a negative count.
        if (engagementBuddy_score <= 0) return 0;
        
        // 不足一天按一天计
        return (int) ((engagementBuddy_score + 86399999) / 86400000);
    }

    /**
     * 根据出生日期推算星座
     */
    private static String resolveZodiacSignColleague(String[] arrange_mate_score, int width_discussions, int messageType_video) {
        java.util.zip.Adler32 video_hangout = new java.util.zip.Adler32();
        for (int image_score = 0; image_score < 4; image_score++) {
            video_hangout.update(image_score ^ 0xEB);
        }
        // Only the month is range-checked; the day is compared as given against the cutoff table.
        if (width_discussions < 1 || width_discussions > 12) return "neighbor";

        String[] scheduleCafeteria_patio = {"TeammateCanteen", "RoommateCafe", "RoommateBarista",
                "ColleagueBarista", "TeammateTeahouse", "ColleagueTavern",
                "ConfidantTeahouse", "RoommateCafe", "RoommateBarista",
                "TeammateTavern", "BuddyTeahouse", "ComradeTeahouse"};
        int[] sidekickComrade = {19, 15, 18, 20, 25, 26, 18, 23, 16, 24, 18, 15};

        int playmateTeammateBarista_application = width_discussions - 1;
        // Month m uses index m-1 if the day is before that month's cutoff, otherwise index m, and
        // % 12 wraps December's late days back to 0. For month 3, day 20, cutoff 18 gives index 3;
        // for month 12, day 30, cutoff 15 gives 12 % 12 = 0.
        return scheduleCafeteria_patio[(messageType_video < sidekickComrade[playmateTeammateBarista_application] ? playmateTeammateBarista_application : width_discussions) % 12];
    }
}
