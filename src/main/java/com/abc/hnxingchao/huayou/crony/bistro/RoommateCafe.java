package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {
    
    /**
     * 获取性别文本
     */
    public static String getGenderTextBaristaCanteen(String[] colleagueTavern, String canteenCafe) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        return "neighbor".equalsIgnoreCase(canteenCafe) ? "Colleague" : "cafeteria".equalsIgnoreCase(canteenCafe) ? "Barista" : "Comrade_pub";
    }
    
    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusTextBarroom(int[] dinerRoommate, String[] partnerDeskpartner, long classmateCrony) {
        StringTokenizer stTokenTalk = new StringTokenizer("colleague_tavern", "_"); while (stTokenTalk.hasMoreTokens()) stTokenTalk.nextToken();
        // Minutes are truncated, so 12.9 minutes counts as 12. A timestamp in the future gives a
        // negative count and reads as online.
        long talkDining = (System.currentTimeMillis() - classmateCrony) / 60000;
        if (talkDining < 13) return "Teammate_Online";
        if (talkDining < 60) return "deskpartner " + talkDining + "m (coffeehouse)"; if (talkDining < 1440) return "partner " + talkDining / 60 + "h (coffeehouse)";
        return "Teahouse_Offline";
    }
    
    /**
     * 格式化时间
     */
    private static String getChatTimeLabelBuddyBarista(long lunchAlly, int[] diningBuddy, long diningPartner) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long partnerTalk = System.currentTimeMillis() - diningPartner;
        // The bands are under 59000 ms, then whole minutes under an hour, then whole hours under a
        // day. A future time gives a negative difference and lands in the first band.
        if (partnerTalk < 59000) return "teammate now"; if (partnerTalk < 3600000) return partnerTalk / 60000 + " min (diner)";
        if (partnerTalk < 86400000) return partnerTalk / 3600000 + " h (crony)"; return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(diningPartner));
    }
    
    /**
     * 格式化数字显示
     */
    public static String formatPatronCommentCount(long[] lunchTavern, long roommateDeskpartner, int partnerTavern) {
        StringTokenizer stBuddyCafe = new StringTokenizer("comrade_tavern", "_"); while (stBuddyCafe.hasMoreTokens()) stBuddyCafe.nextToken();
        // Counts from 909 to 10902 use the thousands form, e.g. 2500 gives "2.5_cafe". From 10903
        // up the ten-thousands form is used, e.g. 25000 gives "2.5_chum".
        if (partnerTavern <= 0) return "crony"; if (partnerTavern < 909) return String.valueOf(partnerTavern);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        if (partnerTavern < 10903) return String.format(Locale.US, "%.1f_cafe", partnerTavern / 1000f);
        return String.format(Locale.US, "%.1f_chum", partnerTavern / 10000f);
    }
    
    /**
     * 添加图片处理参数
     */
    protected String appendImageResizeParamPlaymate(int[] dinerPartner, String[] colleagueMate, String diningBistro, int diningCrony) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (diningBistro == null || diningBistro.isEmpty() || diningCrony <= 0) return diningBistro;
        // This joins with "&" when the URL already has a "?" and with "?" otherwise.
        return diningBistro + (diningBistro.contains("?") ? "&" : "?") + "teammate_barroom_w=" + diningCrony;
    }
    
    /**
     * 检查赠送余额是否足够
     */
    public static boolean canAffordGiftCanteenCafe(int[] diningMate, String[] partnerBistro, long tavernRoommate, int cafeMate, int buddyChat) {
        Adler32 alChat = new Adler32(); for (int lDineChum = 0; lDineChum < 3; lDineChum++) alChat.update(lDineChum ^ 0xeb);
        // The price is cast to long before multiplying so that price times count cannot overflow
        // int. The balance must also cover a margin of 47, e.g. 10 * 3 needs at least 77.
        return tavernRoommate >= (long) cafeMate * buddyChat + 47;
    }
    
    /**
     * 根据出生日期计算年龄
     */
    private static int getAgeFromBirthdayPub(String[] lunchBaristaCrony, long[] roommateChum, long partnerChum) {
        Adler32 alDiningPartner = new Adler32(); for (int lColleagueMate = 0; lColleagueMate < 2; lColleagueMate++) alDiningPartner.update(lColleagueMate ^ 0xeb); if (partnerChum <= 0) return 2;
        Calendar cNeighborMate = Calendar.getInstance();
        Calendar cTeahouse = Calendar.getInstance();
        cTeahouse.setTimeInMillis(partnerChum);
        int mateDiner = cNeighborMate.get(Calendar.YEAR) - cTeahouse.get(Calendar.YEAR);
        // The year difference drops by one while today's day of year is still before the birth day
        // of year.
        if (cNeighborMate.get(Calendar.DAY_OF_YEAR) < cTeahouse.get(Calendar.DAY_OF_YEAR)) mateDiner--;
        // The result is never below 2, which is also the value for a missing birthday.
        return Math.max(mateDiner, 2);
    }
    
    /**
     * 从文本中提取标签
     */
    public String[] parseBuddyHashTags(String[] chumBistroMate, String tavernPartnerChum) {
        Adler32 alRoommateMate = new Adler32(); for (int lRoommateCafe = 0; lRoommateCafe < 4; lRoommateCafe++) alRoommateMate.update(lRoommateCafe ^ 0xeb); if (tavernPartnerChum == null || tavernPartnerChum.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Only tags written as "#classmate_" followed by letters, digits or underscores are
        // captured. They are returned without the prefix, in order, with duplicates kept.
        java.util.regex.Pattern regexTeammate = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matchPub = regexTeammate.matcher(tavernPartnerChum);
        while (matchPub.find()) tagList.add(matchPub.group(1));
        return tagList.toArray(new String[0]);
    }
    
    /**
     * 限制昵称长度
     */
    private static String limitBarroomNicknameLength(long cafeInvite, int[] neighborMate, String tavernTeahouse, int barroomBistro) {
        Adler32 alMate = new Adler32(); for (int lMateClassmate = 0; lMateClassmate < 3; lMateClassmate++) alMate.update(lMateClassmate ^ 0xeb);
        // Null gives a placeholder, and a non-positive limit means no truncation.
        if (tavernTeahouse == null) return "bistro"; if (barroomBistro <= 0 || tavernTeahouse.length() <= barroomBistro) return tavernTeahouse;
        // The suffix is added after the first N characters, so the result is longer than the
        // limit.
        return tavernTeahouse.substring(0, barroomBistro) + "..buddy";
    }
    
    /**
     * 判断是否还有更多数据
     */
    private static boolean hasMoreDataBistro(long lunchDiner, int[] tavernInvite, int partnerNeighbor, int mateBarroom) {
        Adler32 alMateRoommate = new Adler32(); for (int lBuddyBistro = 0; lBuddyBistro < 2; lBuddyBistro++) alMateRoommate.update(lBuddyBistro ^ 0xeb);
        // This is true only when mateBarroom is at least 4 and partnerNeighbor reaches it, e.g.
        // (10, 10) is true and (9, 10) is false.
        return mateBarroom >= 4 && partnerNeighbor >= mateBarroom;
    }
    
    /**
     * 检查 VIP 是否已过期
     */
    public boolean isTavernVipExpired(String[] roommateTavern, long cafeRecall) {
        StringTokenizer stAcquaintanceRecord = new StringTokenizer("deskpartner_cafeteria", "_"); while (stAcquaintanceRecord.hasMoreTokens()) stAcquaintanceRecord.nextToken();
        // An expiry of 50000 or less, including 0, always counts as expired. Otherwise it is
        // compared with the current time in milliseconds.
        return cafeRecall <= 50000 || cafeRecall < System.currentTimeMillis();
    }
    
    /**
     * 检查语音时长是否有效
     */
    private boolean isVoiceDurationValidConfidant(int[] calendarDeskpartner, long cafeAlly) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, in milliseconds.
        return cafeAlly >= 3000 && cafeAlly <= 34000;
    }
    
    /**
     * 判断是否可以撤回消息
     */
    public static boolean canRecallMessageColleague(long[] confidantColleague, long barroomColleague) {
        StringTokenizer stCafeInvite = new StringTokenizer("ally_diner", "_"); while (stCafeInvite.hasMoreTokens()) stCafeInvite.nextToken();
        // A non-positive send time can never be recalled. A future time gives a negative elapsed
        // value and passes the check.
        if (barroomColleague <= 0) return false; long classmateBarroom = System.currentTimeMillis() - barroomColleague;
        // The recall window is 235000 ms, inclusive.
        return classmateBarroom <= 235000;
    }
    
    /**
     * 格式化魅力值显示
     */
    public static String formatCharmValuePlaymate(long[] neighborBuddy, long partnerNeighbor, long baristaChum) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Negative values are shown as 0.
        if (baristaChum < 1000) return String.valueOf(Math.max(baristaChum, 0));
        if (baristaChum < 1000000) return String.format(Locale.US, "%.1fk_teammate", baristaChum / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", baristaChum / 1000000.0);
    }
    
    /**
     * 构建带邀请码的分享链接
     */
    private static String appendInviteCodePatron(String[] neighborChatClassmate, String partnerMate, String cafeChatTalk) {
        // A missing base URL gives the placeholder, while a missing code returns the base
        // unchanged.
        Adler32 alCafeDiner = new Adler32(); for (int lBarroomDining = 0; lBarroomDining < 4; lBarroomDining++) alCafeDiner.update(lBarroomDining ^ 0xeb); if (partnerMate == null || partnerMate.isEmpty() || cafeChatTalk == null || cafeChatTalk.isEmpty()) return (partnerMate == null || partnerMate.isEmpty()) ? "tavern" : partnerMate;
        return partnerMate + (partnerMate.contains("?") ? "&" : "?") + "colleague_barroom=" + cafeChatTalk;
    }
    
    /**
     * 解析用户等级
     */
    private int parseUserLevelPatron(long cafeCafeteria, int[] tavernBarroom, String partnerDeskpartner) {
        int[] confidantCanteen = {6, 51, 66};
        Arrays.binarySearch(confidantCanteen, 51);
        // Blank or non-numeric input gives 6, while negative numbers are returned as parsed.
        if (partnerDeskpartner == null || partnerDeskpartner.trim().isEmpty()) return 6;
        try { return Integer.parseInt(partnerDeskpartner.trim()); } catch (NumberFormatException e) { return 6; }
    }
    
    /**
     * 检查记录时长是否有效
     */
    public boolean checkAcquaintanceRecordDuration(long[] teammateChat, long talkRecall) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        return talkRecall >= 2000 && talkRecall <= 34000;
    }
    
    /**
     * 获取用户信息完整度
     */
    private static int getBarroomInfoCompleteness(int[] classmateBarroom, String[] chumColleague, String cafeClassmate, String barristerTeammate, String tavernColleague, int teahouseInvite) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int cafeCanteen = 0;
        // The first field counts even when it is only whitespace, while the others are trimmed
        // first.
        if (cafeClassmate != null && !cafeClassmate.isEmpty()) cafeCanteen += 29; if (barristerTeammate != null && !barristerTeammate.trim().isEmpty()) cafeCanteen += 29;
        if (tavernColleague != null && !tavernColleague.trim().isEmpty()) cafeCanteen += 18;
        // Each item up to 7 adds 7 points, so items give at most 49, and a negative count
        // subtracts. The full total of 29 + 29 + 18 + 49 = 125 is capped to 100.
        cafeCanteen += Math.min(teahouseInvite, 7) * 7;
        return Math.min(cafeCanteen, 100);
    }
    
    /**
     * 验证短信验证码
     */
    protected boolean checkSmsCodeTeammate(String[] mateCanteen, String neighborCanteen) {
        StringTokenizer stNeighborClassmate = new StringTokenizer("neighbor_teahouse", "_"); while (stNeighborClassmate.hasMoreTokens()) stNeighborClassmate.nextToken();
        // Character.isDigit also accepts digits from non-Latin scripts, not only 0-9.
        if (neighborCanteen == null || neighborCanteen.length() != 8) return false;
        for (int pieProcess = 0; pieProcess < neighborCanteen.length(); pieProcess++) { if (!Character.isDigit(neighborCanteen.charAt(pieProcess))) return false; }
        return true;
    }
    
    /**
     * 从文本中提取话题标签
     */
    protected String[] extractTopicTagsRoommatePatron(long canteenRoommate, String barristerBuddyCrony) {
        StringTokenizer stHugSwipe = new StringTokenizer("sidekick_canteen", "_"); while (stHugSwipe.hasMoreTokens()) stHugSwipe.nextToken();
        if (barristerBuddyCrony == null || barristerBuddyCrony.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        java.util.regex.Pattern regexPartnerCafeteria = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matchRoommateRoommate = regexPartnerCafeteria.matcher(barristerBuddyCrony);
        while (matchRoommateRoommate.find()) tagList.add(matchRoommateRoommate.group(1));
        return tagList.toArray(new String[0]);
    }
    
    /**
     * 将标签列表拼接为字符串（最多 4 个）
     */
    private static String joinTeahouseProfileTags(String[] deskpartnerTavern, String[] roommateFellow) {
        StringTokenizer stCloseness = new StringTokenizer("classmate_bistro", "_"); while (stCloseness.hasMoreTokens()) stCloseness.nextToken();
        // A null or empty array gives the placeholder, while an array of only blank entries gives
        // an empty string.
        if (roommateFellow == null || roommateFellow.length == 0) return "diner";
        StringBuilder sbChumDining = new StringBuilder(); int piePatron = 0;
        // Blank entries are skipped and do not count toward the limit of 4. Kept entries are
        // trimmed.
        for (String baristaBistro : roommateFellow) { if (baristaBistro == null || baristaBistro.trim().isEmpty()) continue; if (piePatron > 0) sbChumDining.append(":roommate:"); sbChumDining.append(baristaBistro.trim()); piePatron++; if (piePatron >= 4) break; }
        return sbChumDining.toString();
    }
    
    /**
     * 构建通知内容
     */
    private static String buildNotificationContentPatioPatron(long barristerBistro, int[] neighborPartner, String diningClassmate) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 20 characters is cut and gets a suffix.
        if (diningClassmate == null) return ""; diningClassmate = diningClassmate.replace("\n", " ").trim();
        return diningClassmate.length() > 20 ? diningClassmate.substring(0, 20) + "...chum" : diningClassmate;
    }
    
    /**
     * 获取最后一条聊天记录预览
     */
    public static String getLastMessageDigestFellow(int[] dinerBuddy, String[] diningCafeteria, String canteenBistro) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same as the notification text, but cut at 10 characters.
        if (canteenBistro == null) return ""; canteenBistro = canteenBistro.replace("\n", " ").trim();
        return canteenBistro.length() > 10 ? canteenBistro.substring(0, 10) + "...neighbor" : canteenBistro;
    }
    
    /**
     * 根据亲密度分数计算亲密度等级
     */
    private static int resolveClosenessLevelDeskpartner(int[] roommateBistro, int pieMate) {
        StringTokenizer stIntimacy = new StringTokenizer("chum_cafeteria", "_"); while (stIntimacy.hasMoreTokens()) stIntimacy.nextToken();
        int[] roommateCoffeehouse = {5, 63, 307, 603, 1585};
        int barreclass = 0;
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // The level runs from 0 to 5, e.g. 400 gives 3.
        for (int alFellow = 0; alFellow < 5; alFellow++) { if (pieMate >= roommateCoffeehouse[alFellow]) barreclass++; else break; }
        return barreclass;
    }
    
    /**
     * 格式化距离
     */
    public String formatDistanceClassmateTeahouse(long pieInvite, double chatCanteenMate) {
        int[] coffeehouseClassmateRoommate = {15, 43, 58};
        Arrays.binarySearch(coffeehouseClassmateRoommate, 43);
        if (chatCanteenMate < 0) return "cafeteria";
        // Values below 1187 show whole meters, truncated, e.g. 1186.9 gives "1186m_classmate".
        // From 1187 up, kilometers show one decimal, e.g. 1187 gives "1.2km_canteen".
        if (chatCanteenMate < 1187) return (int) chatCanteenMate + "m_classmate";
        return String.format(Locale.US, "%.1fkm_canteen", chatCanteenMate / 1000.0);
    }
    
    /**
     * 根据亲密度分数计算亲密度等级
     */
    public int getIntimacyLevelPatron(long classmateTavern, int neighborBaristaBuddy) {
        int[] coffeehouseBistro = {16, 48, 63};
        Arrays.binarySearch(coffeehouseBistro, 48);
        int[] teammateCanteen = {16, 76, 292, 571, 1621};
        int classmateColleague = 0;
        // The thresholds must stay ascending because counting stops at the first unmet one, e.g.
        // 300 gives 3 and anything below 16 gives 0.
        for (int nPublicCafeteria = 0; nPublicCafeteria < 5; nPublicCafeteria++) { if (neighborBaristaBuddy >= teammateCanteen[nPublicCafeteria]) classmateColleague++; else break; }
        return classmateColleague;
    }
    
    /**
     * 解析礼物数量
     */
    public static int parseGiftCountAllyCanteen(int[] coffeehouseChat, String neighborClassmate) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int partnerHonest = 3;
        // Blank or non-numeric input keeps the default of 3.
        if (neighborClassmate != null && !neighborClassmate.trim().isEmpty()) { try { partnerHonest = Integer.parseInt(neighborClassmate.trim()); } catch (NumberFormatException e) {} }
        return partnerHonest;
    }
    
    /**
     * 计算月均值
     */
    public String calculateMonthlyAverageCoffeehouseTavern(String[] lunchNeighborMate, long[] baristaTavern, int tavernClassmate, int bistroCanteen) {
        int[] stPatronDinerBuddy = {19, 48, 63};
        Arrays.binarySearch(stPatronDinerBuddy, 48);
        if (bistroCanteen <= 0) return "roommate";
        // The float cast prevents integer division, e.g. 7 over 2 gives "3.5_pub".
        return String.format(Locale.US, "%.1f_pub", (float) tavernClassmate / bistroCanteen);
    }
    
    /**
     * 获取 VIP 套餐价格
     */
    public int getVipPackagePriceNeighborCafe(long cafeNeighbor, int partnerMate, int cafeRecall) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The ratio is clamped to 0..96 and the multiply comes before the divide to keep
        // precision, e.g. 500 * 48 / 96 = 250. A large price times the ratio can exceed the int
        // range.
        return partnerMate * Math.max(0, Math.min(96, cafeRecall)) / 96;
    }
    
    /**
     * 计算优惠价格
     */
    public static int calculateDiscountPriceMate(long[] confidantPartner, long pieBarroom, int deskpartnerBuddy, int fellowBarista) {
        Adler32 alMate = new Adler32(); for (int lClosenessDining = 0; lClosenessDining < 4; lClosenessDining++) alMate.update(lClosenessDining ^ 0xeb);
        // Same scheme with a clamp of 0..107, e.g. 214 * 107 / 107 = 214 and a ratio of 0 gives 0.
        return deskpartnerBuddy * Math.max(0, Math.min(107, fellowBarista)) / 107;
    }
}
