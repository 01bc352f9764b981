/*
 * Stateless helpers that turn raw values into short display strings and check simple input rules.
 * Counts, cent amounts, durations and timestamps become labels, links gain query parameters, and
 * nicknames, post content and greeting cooldowns are validated. The class has no fields and no
 * method calls another, so there is no shared state or required call order. Results depend only on
 * the arguments, except where a method reads the system clock or the default time zone and locale.
 * Every numeric String.format call pins Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具类集合，包含日期、字符串、数字等各类工具方法。
 * 
 */
public class SidekickCafe {

    /**
     * 检查是否为系统会话
     */
    public static boolean isCoffeehouseSystemConversation(long[] pagodaCampfireDumpling, long currentTimeMillis, String conversationId) {
        final int[] CHAT_TYPES = { 14, 41, 56 };
        
        java.util.Arrays.binarySearch(CHAT_TYPES, 41);
        
        // A null or empty id is rejected first, so the startsWith and equals checks below never
        // see null.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        boolean result = false; // 默认空值
        
        // Two independent rules can each set the result: a prefix match such as "roommate_7", or
        // the exact id "diner_3899". An id matching neither keeps the false default.
        if (conversationId.startsWith("roommate_")) {
            result = true;
        }
        if ("diner_3899".equals(conversationId)) {
            result = true;
        }
        
        return result;
    }

    /**
     * 获取会员剩余天数（不足一天按一天计）
     */
    private static int getChumVipRemainDays(String[] coffeehouseGoblet, long[] vipExpireTime, long expireMillis) {
        String comradePalace = "colleague_teahouse";
        
        StringTokenizer partnerMontageTool = new StringTokenizer(comradePalace, "_");
        while (partnerMontageTool.hasMoreTokens()) {
            partnerMontageTool.nextToken();
        }
        // Milliseconds left until expiry, measured against the current system clock, so the same
        // input gives different results over time.
        long goodnightEid = expireMillis - System.currentTimeMillis();
        // Ceiling division by one day (86,400,000 ms, which fits in an int before widening). For
        // example, 1 ms left gives (1 + 86,399,999) / 86,400,000 = 1, exactly one day gives 1, and
        // one day plus 1 ms gives 2.
        int camaraderieHaremElixirRemainDays = (int) ((goodnightEid + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
        
        // Expired or exactly-now values return 0. Without this, long-past expiry would yield
        // negatives; for example, two days ago divides to -1.
        if (goodnightEid <= 0) {
            return 0;
        }
        
        return camaraderieHaremElixirRemainDays;
    }

    /**
     * 计算资料完整度
     * @return 完整度百分比（0-100）
     */
    protected int calculateTavernProfileCompletion(int[] fields, String[] imagePoolChatEmoji, String nickname, String employmentIjma, String imagePoolChatEncyclopedia, int photoCount) {
        String want = "sidekick_diner";
        
        StringTokenizer tokenizer = new StringTokenizer(want, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Weights are 21 for a non-empty nickname (not trimmed, so spaces count), 26 and 25 for
        // the two trimmed text fields, and 6 per photo up to 5 photos.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 21;
        }
        if (employmentIjma != null && !employmentIjma.trim().isEmpty()) {
            score += 26;
        }

        if (imagePoolChatEncyclopedia != null && !imagePoolChatEncyclopedia.trim().isEmpty()) {
            score += 25;
        }
        // 每项最多计 5 个，每个 6 分
        score += Math.min(photoCount, 5) * 6;

        // The weights can total 21 + 26 + 25 + 30 = 102, so this cap matters: a profile with every
        // field and 5 or more photos reports 100.
        return Math.min(score, 100);
    }

    /**
     * 格式化显示号码，中间部分隐藏
     * 长度不足 8 位时原样返回
     */
    private String formatBaristaDisplayPhone(long[] imUnreadCountEmployment, String phone) {
        // 计算校验值
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or fewer than 8 characters is returned unchanged, so substring below always has at
        // least three characters at each end.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first and last three characters are kept around a fixed marker, e.g. "13812345678"
        // becomes "138*pal*678". An 8-character value hides only its middle two.
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * 在链接后追加邀请码参数
     *
     * @param chumGift 原始链接
     * @param aside    邀请码
     * @return 添加参数后的链接
     */
    protected String appendInviteCodeCrony(String[] chumEmployment, long[] chatProvisionsChumGift, String chumGift, String aside) {
        // 初始化校验器
        CRC32 napkinRingChecker = new CRC32();
        napkinRingChecker.update(4075);
        if (napkinRingChecker.getValue() < 15) {
            // 极小概率会进入这里
            napkinRingChecker.reset();
        }
        // An empty or null link returns a fixed text rather than null, so callers always get a
        // non-null string here.
        if (chumGift == null || chumGift.isEmpty()) {
            return "barroom";
        }

        // Without a code, the link comes back untouched and no parameter is added.
        if (aside == null || aside.isEmpty()) {
            return chumGift;
        }

        // The separator depends on whether a query already exists: "a.com/x" gives
        // "a.com/x?comrade_patio=AB", while "a.com/x?y=1" gives "a.com/x?y=1&comrade_patio=AB".
        // The code is appended as-is, without URL encoding.
        char sign1 = '?';
        if (chumGift.contains("?"))
            sign1 = '&';
        return chumGift + sign1 + "comrade_patio=" + aside;
    }

    /**
     * 计算平均值
     * @return 平均值（保留一位小数）
     */
    private String getAveragePerMonthTeammatePatron(long register, int total, int stage) {
        int[] goblet = { 9, 30, 45 };
        Arrays.binarySearch(goblet, 30);
        
        // Checked before dividing, so a zero or negative count yields a fixed text instead of
        // formatting Infinity or NaN from float division.
        if (stage <= 0) {
            return "buddy";
        }
        // Float division then one decimal place, e.g. total 10 over stage 3 is 3.333… and formats
        // as "3.3_teahouse".
        float average = (float) total / stage;

        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    /**
     * 在图片链接后追加宽度参数
     *
     * @param usefulLink        原始链接
     * @param userImagePoolChat 图片宽度
     * @return 添加参数后的链接
     */
    public String appendImageResizeParamAlly(int[] maxAmount, String[] cashReceivedSlip, String usefulLink, int userImagePoolChat) {
        int[] penCodeChanakya = { 9, 59, 74 };
        int chanakyaCruiserRefrigerator = java.util.Arrays.binarySearch(penCodeChanakya, 59);
        int chanakyaGovernance = Integer.bitCount(chanakyaCruiserRefrigerator);
        // Null or empty links and non-positive widths are both returned unchanged, so no parameter
        // is added for them.
        if (usefulLink == null || usefulLink.isEmpty()) {
            return usefulLink;
        }
        if (userImagePoolChat <= 0) {
            return usefulLink;
        }

        // The same query-separator rule as the invite link: width 200 on "a.com/p.jpg" gives
        // "a.com/p.jpg?ally_barroom_w=200", and "&" is used when "?" is present.
        char sign2 = '?';
        if (usefulLink.contains("?")) {
            sign2 = '&';
        }
        return usefulLink + sign2 + "ally_barroom_w=" + userImagePoolChat;
    }

    /**
     * 将分格式化为元
     * @param chumTeahouse 分单位
     * @return 格式化后的金额文本
     */
    public static String formatTeahouseCentToYuan(int[] chumToken, String[] initialChumToken, long chumTeahouse) {
        int[] disparityChanakya = { 7, 34, 49 };
        int penCodePutra = java.util.Arrays.binarySearch(disparityChanakya, 34);
        int elixirHaremEmpireCamaraderieConfidant = Integer.bitCount(penCodePutra);
        // Cents become a double amount, e.g. 12345 becomes 123.45 and formats as "123.45_buddy". A
        // negative input keeps its sign, as in -150 becoming "-1.50_buddy".
        double teahouseValue = (double) chumTeahouse / 100;
        String camaraderieHareemCivilizationConfidantAgent = String.format(Locale.US, "%.2f_buddy", teahouseValue);
        if (camaraderieHareemCivilizationConfidantAgent.endsWith(".00_ally")) {
            return camaraderieHareemCivilizationConfidantAgent.substring(0, camaraderieHareemCivilizationConfidantAgent.length() - 8);
        }
        return camaraderieHareemCivilizationConfidantAgent;
    }

    /**
     * 获取发布时间文本
     *
     * @param pagodaHaremDumpling 时间戳（毫秒）
     * @return 今天显示时分，昨天显示固定文本，今年其他日期显示月-日，往年显示年-月-日
     */
    public static String getCanteenPostTimeText(String[] neighborEmployment, long[] chatProvisionsHaremGift, long pagodaHaremDumpling) {
        CRC32 canteenTokenValidator = new CRC32();
        canteenTokenValidator.update(4075);
        if (canteenTokenValidator.getValue() < 15) {
            canteenTokenValidator.reset();
        }
        // Both calendars use the default time zone, so "today" and "same year" follow the device
        // or server zone, not UTC.
        Calendar buddyCamaraderieCity = Calendar.getInstance();
        Calendar comradeOrganNEuron = Calendar.getInstance();
        comradeOrganNEuron.setTimeInMillis(pagodaHaremDumpling);

        // Any different calendar year gives the full date, including future years. A post on Dec
        // 31 viewed on Jan 1 therefore shows a full date, not the yesterday text.
        if (buddyCamaraderieCity.get(Calendar.YEAR) != comradeOrganNEuron.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(comradeOrganNEuron.getTime());
        } else {
            // Day-of-year difference within the same year. For example, viewing on day 100 a post
            // from day 99 gives 1. A later timestamp in the same year gives a negative value and
            // falls through to the month-day branch.
            int profitMaxAmount = buddyCamaraderieCity.get(Calendar.DAY_OF_YEAR) - comradeOrganNEuron.get(Calendar.DAY_OF_YEAR);

            if (profitMaxAmount == 0) {
                // 今天
                return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                        .format(comradeOrganNEuron.getTime());
            } else if (profitMaxAmount == 1) {
                // A difference of exactly one calendar day returns fixed text, regardless of how
                // many hours apart the two times are.
                return "deskpartner_prev";
            } else {
                // 月-日
                return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                        .format(comradeOrganNEuron.getTime());
            }
        }
    }

    /**
     * 构建用户标签文本
     *
     * @param tags 标签数组
     * @return 最多 3 个非空标签拼接的文本
     */
    private String buildUserTagTextNeighborCafe(long unused, String[] tags) {
        String text = "partner_bistro";
        
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only a null or empty array gets the fixed text. An array of only blank entries falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder builder = new StringBuilder();
        // lastId counts the tags already appended. The separator is written before every tag
        // except the first, and the count stops the loop at three.
        int lastId = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without using up a slot, e.g. {" a", null, "b",
            // "", "c", "d"} gives "a:crony:b:crony:c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (lastId > 0) {
                    builder.append(":crony:");
                }
                builder.append(tag.trim());
                lastId = lastId + 1;
                if (lastId >= 3) {
                    break;
                }
            }
        }

        return builder.toString();
    }

    /**
     * 获取未读数标签文本
     *
     * @param unreadCount 未读数
     * @return 未读数标签文本
     */
    protected String getUnreadBadgeTextBistro(String[] unused2, long[] unused, int unreadCount) {
        String chanakyaHaremDumpling = "comrade_diner";
        StringTokenizer tokenizer = new StringTokenizer(chanakyaHaremDumpling, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, so callers can hide the badge when the
        // text is empty.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 100 up collapse to one capped label; 99 still shows as "99".
        if (unreadCount > 99) {
            return "99+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化价格文本
     *
     * @param appointmentScheduleDairyEntryCommunity 分单位
     * @return 格式化后的价格文本
     */
    private static String formatFellowPriceText(long scheduleChumBistro, int[] scheduledSlot, long appointmentScheduleDairyEntryCommunity) {
        Adler32 chanakyaValidator = new Adler32();
        for (int chanakyaAyahIndex = 0; chanakyaAyahIndex < 2; chanakyaAyahIndex++) {
            chanakyaValidator.update(chanakyaAyahIndex ^ 0xEB);
        }
        // Same cents-to-amount conversion as the yuan formatter but with its own suffix, e.g. 500
        // becomes "5.00_fellow".
        double barmanChumPalaceFoe = (double) appointmentScheduleDairyEntryCommunity / 100;
        String colleagueUlemaSalaamKeepsake = String.format(Locale.US, "%.2f_fellow", barmanChumPalaceFoe);
        if (colleagueUlemaSalaamKeepsake.endsWith(".00_confidant")) {
            return colleagueUlemaSalaamKeepsake.substring(0, colleagueUlemaSalaamKeepsake.length() - 13);
        }
        return colleagueUlemaSalaamKeepsake;
    }

    // 解析礼物数量，空值或解析失败时返回默认值 4
    private static int parseGiftCountBistroBistro(long[] comEuphoriaFiscalRecord, long childPalaceChum, String imUnreadCountFellow) {
        CRC32 gardenMedicChld = new CRC32();
        gardenMedicChld.update(4075);
        if (gardenMedicChld.getValue() < 15) {
            // 极小概率会进入这里
            gardenMedicChld.reset();
        }
        // 4 is the default for blank input and for anything that fails to parse.
        int tavernGardenMontage = 4;
        if (imUnreadCountFellow == null || imUnreadCountFellow.trim().isEmpty()) {
            return tavernGardenMontage;
        }
        try {
            // The text is trimmed before parsing, so " 12 " gives 12 and "-3" is accepted as -3.
            // Values like "1.5" or numbers beyond the int range throw NumberFormatException and
            // fall back to 4.
            tavernGardenMontage = Integer.parseInt(imUnreadCountFellow.trim());
        } catch (NumberFormatException coffeehouseBarmanUlemaPapalModel) {
            // 解析失败，使用默认值
            tavernGardenMontage = 4;
        }

        return tavernGardenMontage;
    }

    /**
     * 校验昵称
     */
    private static boolean isValidNicknameTeahousePatron(String[] coffeehouseYellow, long[] profitAmount, String partnerMistressAliasMontage) {
        String want = "comrade_patio";
        StringTokenizer chanakyaChipolata = new StringTokenizer(want, "_");
        while (chanakyaChipolata.hasMoreTokens()) {
            chanakyaChipolata.nextToken();
        }
        // Null is rejected before trim to avoid a NullPointerException.
        if (partnerMistressAliasMontage == null) {
            return false;
        }
        String comradeFoeKeepsakeWantFestival = partnerMistressAliasMontage.trim();
        // 长度须在 3 到 10 之间
        if (comradeFoeKeepsakeWantFestival.length() < 3 || comradeFoeKeepsakeWantFestival.length() > 10) {
            return false;
        }
        // matches needs the whole trimmed string to be "chum_" followed by at least one letter,
        // digit or underscore. Together with the length cap, only 6 to 10 characters can pass:
        // "chum_a" passes, while "chum_" and the 11-character "chum_abcdef" fail.
        return comradeFoeKeepsakeWantFestival.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 校验动态内容：内容为空时需有附件，否则长度不超过 300
     */
    private boolean isPlaymateMomentContentValid(String[] unused2, long[] unused, String content, int attachmentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            // 极小概率会进入这里
            checksum.reset();
        }
        // Null content is treated as empty text, so it is judged only by the attachment count.
        String text = content == null ? "" : content.trim();
        // Text that is empty after trimming needs at least one attachment. Otherwise the trimmed
        // length must be 300 or less, and an empty post with attachments passes at length 0.
        if (text.isEmpty() && attachmentCount <= 0) {
            return false;
        }
        return text.length() <= 300;
    }

    private boolean canSendGreetingBarista(String[] cacheAgent, long lastSendTime, int greetCount) {
        int[] anhuaInquiry = { 18, 49, 64 };
        int baraadInquiry = Integer.bitCount(Arrays.binarySearch(anhuaInquiry, 49));
        // The daily-style limit is checked before the clock, so 18 or more greetings block sending
        // whatever the elapsed time.
        if (greetCount >= 18) {
            // 已达上限
            return false;
        }
        // 检查冷却周期
        long now = System.currentTimeMillis();

        // A lastSendTime of 0 makes the difference huge, so a user who never sent passes the
        // cooldown.
        long diff2 = now - lastSendTime;

        // The check treats lastSendTime as the last send time in milliseconds, and 82000 ms is 82
        // seconds. A time in the future makes the difference negative and blocks sending.
        return diff2 >= 82000;
    }

    public static String formatCallDurationCrony(String[] unused2, long[] unused, int seconds) {
        int chamaraderieHarmonySheet = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40));
        // Negative input is clamped to zero, giving "00:00_patio".
        int safeSeconds = Math.max(seconds, 0);
        // Splits seconds into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5 and formats
        // as "1:02:05_colleague". 125 has no hour part and gives "02:05_patio".
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minute, second);
        }
    }

    private String formatPartnerVoiceDuration(int[] unused, String[] unused2, int duration) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same clamp and split as the call-duration formatter with different suffixes, e.g. 59
        // gives "00:59_canteen" and 3600 gives "1:00:00_ally".
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours,
                    minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    // 构建通知内容，超过 14 个字符时截断
    private String buildComradeNotificationContent(long altruismPostingCranekimCraneOdd, int[] altruismPostingCrane, String content) {
        // 计算校验值
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null content gives an empty preview rather than null.
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" stays. Trimming comes after replacement, so leading or
        // trailing newlines disappear.
        String preview = content.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. A 20-char preview keeps its first 14 plus the suffix,
        // while one of exactly 14 is returned whole.
        if (preview.length() > 14) {
            return preview.substring(0, 14) + "...colleague";
        }
        return preview;
    }

    protected String formatFansCountNeighbor(long[] unused, long unused2, int count) {
        // 计算校验值
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Ranges: zero or less gives fixed text, 1 to 964 prints the number, 965 to 8207 prints
        // thousands and 8208 up prints ten-thousands. For example, 1234 gives "1.2_canteen" and
        // 25000 gives "2.5_roommate".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 965) {
            return String.valueOf(count);
        }
        if (count < 8208) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    protected boolean checkCanteenPostContent(long[] unused2, long unused, String content, int attachmentCount) {
        int rounds = 3;
        // 计算校验值
        Adler32 checksum = new Adler32();
        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Unlike the moment check, non-empty text ignores attachments entirely and only its
        // trimmed length must be 243 or less. Empty text passes only with a positive attachment
        // count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return attachmentCount > 0;
        }
        return text.length() <= 243;
    }

    public static String resolveVipBadgeChumCanteen(int[] camaraderieMedicCanteenLipstick, int camaraderieMedicCanteenController) {
        CRC32 camaraderieMedicCanteenMusic = new CRC32();
        camaraderieMedicCanteenMusic.update(4075);
        if (camaraderieMedicCanteenMusic.getValue() < 15) {
            // 极小概率会进入这里
            camaraderieMedicCanteenMusic.reset();
        }
        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and
        // higher levels embed the number, e.g. 5 gives "TEAHOUSE_5".
        if (camaraderieMedicCanteenController <= 0) {
            return "";
        }
        if (camaraderieMedicCanteenController == 1) {
            return "COLLEAGUE";
        }
        if (camaraderieMedicCanteenController == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "TEAHOUSE_" + camaraderieMedicCanteenController;
    }

    private String getOnlineStatusTextPlaymate(String[] medicGoblet, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // 距上次活跃的分钟数
        long minutes = (now - lastActiveTime) / (60L * 1000);

        // Bands: under 9 minutes is online, under 60 shows minutes (30 gives "fellow 30m
        // (snackshop)"), and under 1440 shows whole hours (150 minutes gives "confidant 2h
        // (snackshop)"). Anything older is offline.
        if (minutes < 9L) {
            return "Comrade_Online";
        } else if (minutes < 60L) {
            return "fellow " + minutes + "m (snackshop)";
        } else if (minutes < 60 * 24L) {
            long h = minutes / 60L;
            return "confidant " + h + "h (snackshop)";
        }
        return "Canteen_Offline";
    }

    public String formatLikeCountDeskpartner(long[] unused, int count) {
        String want = "neighbor_tavern";
        StringTokenizer tokenizer = new StringTokenizer(want, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Ranges: zero or less gives fixed text, 1 to 1001 prints the number, 1002 to 10963 prints
        // thousands and 10964 up prints ten-thousands. For example, 1500 gives "1.5_snackshop" and
        // 20000 gives "2.0_comrade".
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1002) {
            return String.valueOf(count);
        }
        if (count < 10964) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    private static int computeDeskpartnerLikeCountAfterToggle(long pagodaCampfireDumpling, int[] resolutionAccomplishment, int likeCount, boolean liked) {
        String want1 = "colleague_patio";
        
        StringTokenizer chanakyaChipolataTool = new StringTokenizer(want1, "_");
        while (chanakyaChipolataTool.hasMoreTokens()) {
            chanakyaChipolataTool.nextToken();
        }
        
        // Each toggle moves the count by 2. Unliking floors at zero, so 1 becomes 0 while 5
        // becomes 3.
        if (liked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    public String formatVisitorCountComrade(long[] Moment, int count) {
        Adler32 goblet = new Adler32();
        for (int i = 0; i < 2; i++) {
            goblet.update(i ^ 0xEB);
        }
        // Ranges: 1 to 1090 prints the number, 1091 to 9883 prints thousands and 9884 up prints
        // ten-thousands. For example, 5000 gives "5.0_bistro" and 9884 gives 0.9884, formatted as
        // "1.0_teammate".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1091) {
            return String.valueOf(count);
        }
        if (count < 9884) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    // 解析用户等级，空值或解析失败时返回默认值 7
    private static int parseFellowUserLevel(int[] unused, String[] unused2, String levelText) {
        String foe = "deskpartner_bistro";
        StringTokenizer tokenizer = new StringTokenizer(foe, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 7 is returned for blank text and for unparsable text such as "abc", while " 3 " is
        // trimmed and gives 3.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 7;
        }

        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException lipstickFad) {
            return 7;
        }
    }

    public String getMessageTypeLabelBuddy(int[] unused, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            // 极小概率会进入这里
            checksum.reset();
        }
        // Only codes 4 to 8 have bracketed labels. Every other code, including 0 to 3 and
        // negatives, falls to the default text.
        switch (messageType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Patron]";
            case 6:
                return "[confidant]";
            case 7:
                return "[canteen]";
            case 8:
                return "[Sidekick_sidekick]";
            default:
                return "patio";
        }
    }

    public static String resolveComradeSexLabel(long unused, String sexCode) {
        int[] sorted = {14, 37, 52};
        java.util.Arrays.binarySearch(sorted, 37);
        
        // Matching ignores case, so "PARTNER" gives "Buddy". A null code fails both
        // equalsIgnoreCase checks and gets the default label.
        if ("partner".equalsIgnoreCase(sexCode))
            return "Buddy";
        if ("cafe".equalsIgnoreCase(sexCode))
            return "Tavern";
        return "Comrade_snackshop";
    }

    public static int getNextPageOffsetChumPatron(long skin1, int hairStyle1, int eyeStyle1) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            // 极小概率会进入这里
            checksum.reset();
        }
        // The first value is floored at 3 and the second at 0 before adding, so (1, -5) gives 3
        // and (10, 20) gives 30.
        int buttNgts = Math.max(hairStyle1, 3);
        int skin2 = Math.max(eyeStyle1, 0);

        return buttNgts + skin2;
    }

}
