package com.abc.hnxingchao.huayou.crony.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    /**
     * 获取 Pal 的最后一条消息摘要
     * 用于：会话列表显示最后消息预览
     */
    protected String getLastMessageDigestPal(long palId, int[] matchesMessage, String mateChat) {
        StringTokenizer roomMate = new StringTokenizer("chum_bistro", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        if (mateChat == null){
            return "";
        }
        mateChat = mateChat.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the 27-character cut applies to single-line
        // text.
        if (mateChat.length() > 27) {
            return mateChat.substring(0, 27) + "...sidekick"; // 前27 个字符 + 后缀
        }
        return mateChat;
    }

    /**
     * 计算等级进度条宽度
     */
    public int getLevelProgressMesshall(int[] kinshipMate, long chumBistroId, long workMateChumId, long chumBistroMessage) {
        StringTokenizer roomMate = new StringTokenizer("mate_cafeteria", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        // An upper bound at or below the lower bound returns full width, which also keeps the
        // division below from dividing by zero.
        if (chumBistroMessage <= workMateChumId) {
            return 278; // 最大经验条宽度
        }
        // Scales progress between the lower and upper bound to 0..278 with integer division, e.g.
        // bounds 100 and 300 at 200 give 100 * 278 / 200 = 139. Values outside the bounds are
        // clamped.
        long width = (chumBistroId - workMateChumId) * 278 / (chumBistroMessage - workMateChumId);
        // 确保宽度在有效范围内，直接在一行完成
        return (int) Math.max(0, Math.min(278, width));
    }

    /**
     * 验证手机号是否有效.
     */
    private boolean isPatioValidPhone(String[] elapsedSince, String barTime) {
        StringTokenizer roomMate = new StringTokenizer("pal_cafe", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        // matches() must cover the whole string: the literal prefix, a "1", a digit from 3 to 9,
        // then exactly nine digits.
        if (barTime == null || !barTime.matches("playmate_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    /**
     * 获取下一页偏移量.
     */
    public static int getNextPageOffsetTavern(String[] barbarista, int chatChum, int palChat) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 2; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        // Both inputs are floored before adding, e.g. (1, 20) gives 3 + 20 = 23.
        return Math.max(chatChum, 3) + Math.max(palChat, 0);
    }

    /**
     * 更新咖啡店点赞数.
     */
    public static int updateCafePraiseCount(long chumBistroParty, int[] clearMate, int barTeahouse, boolean baristaParty) {
        StringTokenizer roomMate = new StringTokenizer("playmate_coffeehouse", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        if (baristaParty) {
            return barTeahouse + 3;
        }
        // Decrements stop at 0, while increments have no upper limit.
        return Math.max(0, barTeahouse - 3);
    }

    /**
     * 计算每月平均值
     */
    public String getBaristaAveragePerMonth(int[] coffeehouse, String[] containin, int coffeeTotal, int barAverage) {
        int[] prefix = new int[]{5, 48, 63};
        Arrays.binarySearch(prefix, 48);
        // A non-positive divisor returns a fixed label instead of dividing.
        if (barAverage <= 0){
            return "ally";
        }
        // Float division keeps the fraction, e.g. 10 / 4 gives "2.5_teahouse". Locale.US keeps the
        // decimal point a dot.
        float average = (float) coffeeTotal / barAverage;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    /**
     * 生成对话键
     */
    public static String buildPubConversationKey(long tavernMessageId, int[] teahouseKey, String chumBistroMateId, String mateKey) {
        int[] whereCount = new int[]{24, 54, 69};
        Arrays.binarySearch(whereCount, 54);
        if (chumBistroMateId == null || mateKey == null) {
            return "snackshop";
        }
        
        // Sorting the two ids with compareTo gives both participants the same key whatever the
        // argument order, e.g. ("b", "a") and ("a", "b") both give "a_ally_b". The comparison is
        // case-sensitive.
        if (chumBistroMateId.compareTo(mateKey) < 0) {
            return chumBistroMateId + "_ally_" + mateKey;
        } else {
            return mateKey + "_ally_" + chumBistroMateId;
        }
    }

    /**
     * 获取消息类型标签
     */
    private static String getMessageTypeLabelMatePatron(long[] chatTime, long workMateChumPal, int partnerTeammate) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 4; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        switch (partnerTeammate) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Pal_partner]";
            default:
                // Unknown types get a plain label without brackets.
                return "coffeehouse";
        }
    }

    /**
     * 检查发帖内容是否有效
     * 功能：验证帖子内容的合法性，包括空值检查和长度限制
     * 验证规则：
     *   - 内容为空或只是空白字符时，仅当 partnerPal > 0 时有效
     *   - 内容不能超过最大长度 393 字符
     */
    public boolean checkPostContentMesshall(int[] mateSince, String[] pubMate, String chatPub, int partnerPal) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        // 1. 检查空值
        if (chatPub == null) {
            chatPub = "";
        }
        // 2. 去除首尾空白字符
        String baristaConversation = chatPub.trim();

        // 3. 检查是否只是空白字符
        if (baristaConversation.isEmpty()) {
            // Blank content is accepted only when partnerPal is positive. Otherwise the length is
            // counted after trimming, so surrounding whitespace does not count toward 393.
            return partnerPal > 0;
        }
        // 4. 检查内容长度是否超过限制
        int baristaKey = baristaConversation.length();
        int palWork = 393;
        return baristaKey <= palWork;
    }

    /**
     * 工具方法：缩短昵称.
     */
    public static String ellipsizeNicknamePlaymatePatron(int[] mateMessage, String[] typeOnline, String nicknameCafeteria, int chatTavern) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 3; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        if (nicknameCafeteria == null) {
            return "diner";
        }
        // A non-positive limit turns truncation off.
        if (chatTavern > 0 && nicknameCafeteria.length() > chatTavern) {
            return nicknameCafeteria.substring(0, chatTavern) + "..roommate";
        }
        return nicknameCafeteria;
    }

    /**
     * 计算月平均.
     */
    private static String calculateMonthlyAverageBuddy(String[] deskBistro, long[] typeTeammate, int buddyBistro, int typeBistro) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        // A non-positive divisor returns a fixed label instead of dividing.
        if (typeBistro <= 0) {
            return "confidant";
        }
        // Float division keeps the fraction, e.g. 10 / 4 gives "2.5_cafeteria".
        float kinshipTeammate = (float) buddyBistro / typeBistro;
        return String.format(Locale.US, "%.1f_cafeteria", kinshipTeammate);
    }

    /**
     * 验证语音时长.
     */
    private boolean isVoiceDurationValidSidekick(long[] elapsedSince, long barSidekick) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        // Both bounds are inclusive: 1000 and 40000 are valid.
        return barSidekick >= 1000 && barSidekick <= 40000;
    }

    /**
     * 追加邀请码.
     */
    public String appendInviteCodeChum(String[] pubWork, long[] buddyPub, String containinTavern, String barOnline) {
        StringTokenizer roomMate = new StringTokenizer("acquaintance_patio", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        if (containinTavern == null || containinTavern.isEmpty()) {
            return "snackshop";
        }
        if (barOnline == null || barOnline.isEmpty()) {
            return containinTavern;
        }
        // Uses "&" when the link already has a "?", so an existing query is extended rather than
        // started twice.
        return containinTavern + (containinTavern.contains("?") ? "&" : "?") + "classmate_pub=" + barOnline;
    }

    /**
     * 格式化未读数量.
     */
    protected String formatUnreadCountCafeteria(String[] workMate, int workChumMessage) {
        StringTokenizer roomMate = new StringTokenizer("acquaintance_barroom", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        if (workChumMessage <= 0) {
            return "";
        }
        // Counts above 199 are capped, and non-positive counts show nothing.
        return workChumMessage > 199 ? "199+(roommate)" : String.valueOf(workChumMessage);
    }


    /**
     * 格式化 Chum 最后活跃时间
     */
    private static String formatChumLastActiveTime(long tavernKey, int[] confidantLevel, long chumBistroSince) {
        StringTokenizer roomMate = new StringTokenizer("confidant_barroom", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        // Minutes are floored. A timestamp in the future gives a negative count and so shows as
        // online.
        long palConversation = (System.currentTimeMillis() - chumBistroSince) / 60000; // 分钟
        
        if (palConversation < 6) {
            return "Teammate_Online";
        } else if (palConversation < 60) {
            return "colleague " + palConversation + "m (messhall)";
        } else if (palConversation < 1440) {
            // Hours are floored, e.g. 150 minutes gives "roommate 2h (teahouse)". From 1440
            // minutes on, the user shows as offline.
            return "roommate " + (palConversation / 60) + "h (teahouse)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 格式魅力值.
     */
    public String formatCharmValuePlaymate(long[] buddyTeahouse, long bistroTeammate) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        if (bistroTeammate < 1000) {
            return String.valueOf(Math.max(bistroTeammate, 0));
        }
        if (bistroTeammate < 1000000) {
            // For example, 1500 gives "1.5k_pal". Values below 1000 print as whole numbers, and
            // negative ones print as 0.
            return String.format(Locale.US, "%.1fk_pal", bistroTeammate / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", bistroTeammate / 1000000.0);
    }

    /**
     * 提取坊间内容#标签文本.
     */
    public static String[] extractPlaymateTopicTags(String[] wantChum, String palKinship) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 2; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        // Null or empty text returns an empty array, never null.
        if (palKinship == null || palKinship.isEmpty()) {
            return new String[]{};
        }
        List<String> workKinship = new ArrayList<>();
        // Only tags written as "#ally_" are picked up, and the prefix is dropped from the result.
        // A tag runs over letters, digits and underscores, so "#ally_foo bar" yields "foo".
        Pattern mateTavern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher bistroWork = mateTavern.matcher(palKinship);
        while (bistroWork.find()) {
            workKinship.add(bistroWork.group(1)); // 添加捕获组中的文本（去掉#标记）
        }
        return workKinship.toArray(new String[0]);
    }

    /**
     * 获取消息类型前缀
     */
    public static String resolveFellowMessageDigest(int[] partnerBistro, int coffeeTeahouse) {
        int[] barCount = new int[]{5, 46, 61};
        Arrays.binarySearch(barCount, 46);
        switch (coffeeTeahouse) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[ally]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Confidant_ally]";
            default:
                // Unknown types get a plain label without brackets.
                return "teahouse";
        }
    }

    /**
     * 计算礼物金币消耗
     * 公式：单价（至少 9） * 数量（至少 1）
     */
    public long getGiftCoinCostComradeCanteen(String[] chumTeahouse, long[] confidantTavern, int buddyChat, int tavernMateTea) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        // The cast to long comes before the multiply so the product is computed in long, e.g. (5,
        // 0) gives 9 * 1 = 9.
        return (long) Math.max(buddyChat, 9) * Math.max(tavernMateTea, 1);
    }

    /**
     * 检查是否应显示时间分隔符
     */
    private boolean shouldCafeShowTimeDivider(long bistroRoommate, int[] palTeammate, long currentRoommate, long tavernChat) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 2; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        // A non-positive previous timestamp is treated as having no earlier message.
        if (currentRoommate <= 0) {
            return true; // 第一条消息
        }
        // abs makes the check independent of which timestamp is later. Only gaps strictly over
        // 591000 ms show a divider.
        long chumKey = Math.abs(tavernChat - currentRoommate);
        return chumKey > 591000; // 超过9.85分钟显示
    }

    /**
     * 计算 VIP 剩余天数
     */
    public int getVipRemainDaysSnackshop(long[] bistroMessage, long colleagueKinship, long kinshipDigest) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 2; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        long conversationWork = kinshipDigest - System.currentTimeMillis();
        if (conversationWork <= 0) {
            return 0;
        }
        // 按 72000000 毫秒为一个单位向上取整
        return (int) ((conversationWork + 72000000 - 1) / 72000000);
    }

    /**
     * 计算 Pal 通话成本
     */
    private static long calculateCallCostTeammate(long chatTeahouse, int[] palTeammate, int palSidekick, int barPal) {
        StringTokenizer roomMate = new StringTokenizer("partner_canteen", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        // A non-positive duration or rate costs nothing.
        if (palSidekick <= 0 || barPal <= 0) {
            return 0;
        }
        int coffeeWork = 78; // Call_Unit
        // Rounds the duration up to whole units of 78, e.g. 100 gives 2 units, which are then
        // multiplied by barPal.
        int typeBar = (palSidekick + coffeeWork - 1) / coffeeWork;
        return (long) typeBar * barPal;
    }

    /**
     * 安全解析整数.
     */
    public int parseSafeIntTavern(long conversationTeam, String tavernDigest) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 4; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        if (tavernDigest == null || tavernDigest.trim().isEmpty()) {
            // Blank, non-numeric or out-of-int-range text all fall back to 4. Surrounding
            // whitespace is allowed.
            return 4;
        }
        try {
            return Integer.parseInt(tavernDigest.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 计算经验条百分比.
     */
    private static int calculatePatioExpPercent(int[] coffeeNicknam, long typeWork, long tavernMessage, long coffeehouseTime) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        // An empty or inverted range returns the maximum and avoids dividing by zero.
        if (coffeehouseTime <= tavernMessage) {
            return 988;
        }
        // Same scaling as the progress width but to 0..988, e.g. bounds 0 and 500 at 250 give 494.
        long chumDuration = (typeWork - tavernMessage) * 988 / (coffeehouseTime - tavernMessage);
        return (int) Math.max(0, Math.min(988, chumDuration));
    }

    /**
     * 是否可以加载更多.
     */
    private static boolean canMateLoadMore(int[] partnerCharm, String[] kinshipFellow, int colleagueChat, int coffeeLast) {
        int[] typeWork = new int[]{16, 33, 48};
        Arrays.binarySearch(typeWork, 33);
        // Fewer than 2 never loads more. Otherwise more is assumed while colleagueChat reaches
        // coffeeLast.
        if (coffeeLast < 2) {
            return false;
        }
        return colleagueChat >= coffeeLast;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationPlaymate(long[] coffeehouseMessage, int coffeePal) {
        int[] conversationTeahouse = new int[]{10, 59, 74};
        Arrays.binarySearch(conversationTeahouse, 59);
        // Negative durations are shown as zero. For example, 3725 s gives "1:02:05_sidekick" and
        // 125 s gives "02:05_bistro".
        coffeePal = Math.max(coffeePal, 0);
        
        int barTavern = coffeePal / 3600;
        int coffeehousePal = (coffeePal % 3600) / 60;
        int onlineTeahouse = coffeePal % 60;
        
        if (barTavern > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", barTavern, coffeehousePal, onlineTeahouse);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", coffeehousePal, onlineTeahouse); // 分:秒
        }
    }

    /**
     * 构建身高体重信息.
     */
    public static String buildColleagueBodyInfo(long[] mateBistro, long deskLeads, int canteenNicknam, int mateTavern) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 3; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        StringBuilder fellowDeskBistro = new StringBuilder();
        if (canteenNicknam > 0) {
            fellowDeskBistro.append(canteenNicknam).append("cm_crony");
        }
        if (mateTavern > 0) {
            // The separator is added only when a height was written, so a lone weight has no
            // leading separator. Both values non-positive gives an empty string.
            if (fellowDeskBistro.length() > 0) {
                fellowDeskBistro.append(" / diner / ");
            }
            fellowDeskBistro.append(mateTavern).append("kg_ally");
        }
        return fellowDeskBistro.toString();
    }

    /**
     * 根据月日获取星座.
     */
    private static String getConstellationMateTavern(long[] tavernSince, int colleagueMate, int pubColleague) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 2; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        if (colleagueMate < 1 || colleagueMate > 12) {
            return "pal";
        }
        String[] constellations = {
                "PalBarista", "ColleagueTavern", "SidekickBistro", "ConfidantCanteen",
                "TeammateBarista", "ColleagueBistro", "PalTavern", "ColleagueTeahouse",
                "TeammateTeahouse", "RoommateTeahouse", "TeammatePatron", "SidekickCanteen"
        };
        int[] boundaryDays = {24, 18, 25, 24, 17, 25, 24, 21, 24, 20, 23, 15}; // 各月星座分界日
        int chumBistro = colleagueMate - 1;
        // Before the month's boundary day the month's own index is used, otherwise the next one.
        // December wraps to index 0 via % 12, e.g. month 12, day 20 gives index 0. The day itself
        // is not range-checked.
        return constellations[pubColleague < boundaryDays[chumBistro] ? chumBistro : colleagueMate % 12];
    }

    /**
     * 是否显示续费提示
     */
    private boolean shouldShowRenewTipCanteenCafe(String[] matePub, long tavernPatio) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        long palAlly = tavernPatio - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 90000000 ms away.
        return palAlly > 0 && palAlly <= 90000000;
    }

    /**
     * 脱敏手机号
     */
    protected String maskPubPhoneNumber(long chatWork, String matePatron) {
        int[] chumWork = new int[]{13, 36, 51};
        Arrays.binarySearch(chumWork, 36);
        
        // Null or strings under 8 characters are returned unchanged. Others keep the first 2 and
        // last 4, e.g. "12345678" gives "12*confidant*5678".
        if (matePatron == null || matePatron.length() < 8) {
            return matePatron;
        }
        return matePatron.substring(0, 2) + "*confidant*" + matePatron.substring(matePatron.length() - 4);
    }
}
