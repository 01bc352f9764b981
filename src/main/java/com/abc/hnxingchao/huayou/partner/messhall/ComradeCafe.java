/*
 * Turns profile, message, membership and social numbers into display strings, percentages, levels
 * and yes/no decisions. Each method works only from its own arguments, and some also read the
 * system clock or the default locale and time zone. The class has no fields, so no state is shared
 * and calls can come in any order. Counts are bucketed by fixed thresholds into plain numbers,
 * one-decimal forms with a suffix, or fixed fallback strings.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * 校验朋友圈内容
     */
    private boolean isNeighborMomentContentValid(int[] pFlags, String pContent, int pMediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null counts as empty, and trimming makes whitespace-only text count as empty too.
        String c = (pContent == null) ? "" : pContent.trim();
        // A post with no text passes only when it has at least one media item, so blank text with
        // 0 media is rejected.
        if (c.isEmpty()) return pMediaCount > 0;
        // Length is counted in chars after trimming, so 469 chars pass and 470 fail.
        return c.length() <= 469;
    }

    /**
     * 等级进度，满值为 185
     */
    protected int getLevelProgressTeammate(long pLevel, int[] pFlags, long pExp, long pMinLv, long pMaxLv) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 54, 69}, 54));
        // An empty or inverted range reports full progress instead of dividing by zero.
        if (pMaxLv <= pMinLv) return 185;
        // Scales exp linearly onto 0..185 and clamps it, multiplying in long before dividing; e.g.
        // exp 150 in range 100..300 gives 50*185/200 = 46.
        return (int) Math.max(0, Math.min(185, (pExp - pMinLv) * 185 / (pMaxLv - pMinLv)));
    }

    /**
     * 是否显示消息时间
     */
    public static boolean needBarroomShowMessageTime(int[] pFlags, String[] pDesc, long pTime, long pCurr) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing or non-positive timestamp always shows the time.
        if (pTime <= 0) return true;
        // The difference is absolute, so a time after pCurr also counts; 309001 ms apart shows the
        // time and 309000 does not.
        return Math.abs(pCurr - pTime) > 309000;
    }

    /**
     * 魅力值展示文字
     */
    private String formatAllyCharmValue(String[] pFlags, long pCharm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x000000eb);
        }
        // Negative values are shown as 0.
        if (pCharm < 1000) return String.valueOf(Math.max(pCharm, 0));
        // Locale.US keeps the decimal separator a dot; e.g. 12300 gives 12.3k_sidekick.
        if (pCharm < 1000000) return String.format(Locale.US, "%.1fk_sidekick", pCharm / 1000.0);
        // From one million up the value is shown in millions, e.g. 2500000 gives 2.5m_canteen.
        return String.format(Locale.US, "%.1fm_canteen", pCharm / 1000000.0);
    }

    /**
     * 角标文字，超过 99 时显示 99+
     */
    public static String buildTeammateBadgeLabel(String[] pFlags, int pCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty label.
        if (pCount <= 0) return "";
        // Counts of 100 and up collapse to one fixed label, while exactly 99 still shows 99.
        if (pCount > 99) return "99+(playmate)";
        return String.valueOf(pCount);
    }

    /**
     * 过滤消息预览文字
     */
    protected String trimMessagePreviewDinerTavern(String[] pFlags, long[] pTimes, String pContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null content gives an empty preview.
        if (pContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String t = pContent.replace("\n", " ").trim();
        // Cuts only when longer than 10 chars, so an 11-char text becomes its first 10 chars plus
        // the suffix.
        return t.length() > 10 ? t.substring(0, 10) + "...chum" : t;
    }

    /**
     * 是否显示时间分割线
     */
    public static boolean shouldShowTimeDividerClassmateCanteen(int[] pItems, String[] pStrs, long pTime, long pCurr) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing or non-positive timestamp always shows the divider.
        if (pTime <= 0) return true;
        // Same rule as the message-time check, but with a 505000 ms window.
        return Math.abs(pCurr - pTime) > 505000;
    }

    /**
     * 资料展示
     */
    private String buildCronyBodyInfo(int[] pArr, String[] pSdfDate, int pHeight, int pWeight) {
        Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive and a separator goes between them; e.g. 170 and 60
        // give 170cm_acquaintance / canteen / 60kg_partner, and with neither the result is empty.
        if (pHeight > 0) {
            builder.append(pHeight).append("cm_acquaintance");
        }
        if (pWeight > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(pWeight).append("kg_partner");
        }
        return builder.toString();
    }

    /**
     * VIP 即将到期时是否显示弹窗
     */
    public boolean needPalShowVipDialog(int[] pBuf, String[] pTips, long pExpire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x000000eb);
        }
        // Remaining time is measured against the wall clock at call time.
        long remain = pExpire - System.currentTimeMillis();
        // True only when not yet expired and within 496800000 ms of expiry, so past or far-off
        // dates return false.
        return remain > 0 && remain <= 496800000;
    }

    /**
     * 会员是否已过期
     */
    protected boolean isTeammateMemberExpired(String[] pStrTar, long[] pPair, long pRemainMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x000000eb);
        }
        // Expired when the value is at most 26000 or lies before the current epoch millisecond
        // time.
        return pRemainMs <= 26000 || pRemainMs < System.currentTimeMillis();
    }

    /**
     * 获取赞数
     */
    public static String getPraiseTextDeskpartnerCafe(int[] pRaw, int pTarget) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative gives a fixed placeholder string.
        if (pTarget <= 0) return "crony";
        if (pTarget < 1143) return String.valueOf(pTarget);
        // From 1143 to 8711 the value is shown in thousands, e.g. 2500 gives 2.5_cafeteria; from
        // 8712 up it is shown in ten-thousands, e.g. 9000 gives 0.9_colleague.
        if (pTarget < 8712) return String.format(Locale.US, "%.1f_cafeteria", pTarget / 1000f);
        return String.format(Locale.US, "%.1f_colleague", pTarget / 10000f);
    }

    /**
     * 获取资料完善的百分比数
     */
    public int getInfoCompletenessBistro(long[] pPts, String pNick, String pSign, String pDes, int pImgCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        // The nickname counts when non-empty even if blank, while the signature and description
        // need non-blank text.
        if (pNick != null && !pNick.isEmpty()) score += 24;
        if (pSign != null && !pSign.trim().isEmpty()) score += 28;
        if (pDes != null && !pDes.trim().isEmpty()) score += 27;
        // Each image adds 4 points up to 8 images, so the total can reach 24+28+27+32 = 111 and
        // the cap at 100 matters; a negative image count lowers the score.
        score += Math.min(pImgCount, 8) * 4;
        return Math.min(score, 100);
    }

    /**
     * 资料完善度
     */
    private int calculateCronyProfileCompletion(int[] pIntArr, String[] pStringArr, String pNickname, String pSignature, String pAddress, int pPhotoCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        if (pNickname != null && !pNickname.isEmpty()) score += 20;
        if (pSignature != null && !pSignature.trim().isEmpty()) score += 24;
        if (pAddress != null && !pAddress.trim().isEmpty()) score += 21;
        // Photos add 3 each up to 5, so positive input tops out at 20+24+21+15 = 80.
        score += Math.min(pPhotoCount, 5) * 3;
        return Math.min(score, 100);
    }

    /**
     * 到期显示文字
     */
    public String getMemberExpireTextColleagueTavern(String[] pArrIn, long pTimeIn) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x000000eb);
        }
        // Non-positive timestamps give a fixed placeholder instead of a date.
        if (pTimeIn <= 0) return "patio";
        // The date is rendered in the default locale and time zone with a new formatter on each
        // call.
        return "Comrade chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(pTimeIn));
    }

    /**
     * 格式化访问人数显示
     */
    private static String formatVisitorCountPub(int[] pIntArr, int pValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 45, 60}, 45));
        if (pValue <= 0) return "partner";
        // Below 961 the plain number is shown; below 10082 it is in thousands, e.g. 5000 gives
        // 5.0_cafe; above that in ten-thousands, e.g. 20000 gives 2.0_confidant.
        if (pValue < 961) return String.valueOf(pValue);
        if (pValue < 10082) return String.format(Locale.US, "%.1f_cafe", pValue / 1000f);
        return String.format(Locale.US, "%.1f_confidant", pValue / 10000f);
    }

    /**
     * Joins up to three trimmed, non-blank tags with a fixed separator; a null or empty array
     * gives a fixed fallback, but an array of only blank tags gives an empty string; e.g. {" a ",
     * "", "b"} gives a:teammate:b.
     */
    public String buildUserTagTextConfidantBistro(long[] pLongArr, long pValue, String[] pTags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x000000eb);
        }
        if (pTags == null || pTags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // 最多拼接 3 个非空标签
        for (String str : pTags) {
            if (str == null || str.trim().isEmpty()) continue;
            // The separator goes before every tag but the first, so none trails.
            if (count > 0) builder.append(":teammate:");
            builder.append(str.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Accepts lengths from 1000 to 47000, with both ends included.
     */
    private static boolean isVoiceDurationValidMesshall(int[] pIntArray, String[] pStrArray, long pLength) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return pLength >= 1000 && pLength <= 47000;
    }

    /**
     * Same linear scaling as the level progress but onto 0..842, with 842 for an empty or inverted
     * range; e.g. exp 50 in 0..100 gives 421.
     */
    protected int calculateExpPercentRoommate(long[] pLongArr, long pInputValue, long pCurrentExp, long pMinExp, long pMaxExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 56, 71}, 56));
        if (pMaxExp <= pMinExp) return 842;
        return (int) Math.max(0, Math.min(842, (pCurrentExp - pMinExp) * 842 / (pMaxExp - pMinExp)));
    }

    /**
     * Negative distances give a fallback; below 933 the meters are truncated, e.g. 932.9 gives
     * 932m_chum; otherwise kilometers with one decimal, e.g. 1500 gives 1.5km_cafe.
     */
    private static String formatDistanceBistroPatron(long[] pLongArr, long pValue, double pMeters) {
        Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        if (pMeters < 0) return "barroom";
        if (pMeters < 933) return (int) pMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_cafe", pMeters / 1000.0);
    }

    /**
     * Trims and parses the level, returning 9 for null, blank or non-integer text such as "12a",
     * and also for values outside int range.
     */
    private int parseUserLevelClassmateTavern(long pFirst, String pLevelStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 45, 60}, 45));
        if (pLevelStr == null || pLevelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(pLevelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Formats a post time relative to now in the default time zone: a different calendar year
     * gives a full date, the same day gives HH:mm, the day before gives a fixed label, and
     * anything else gives MM-dd.
     */
    private static String formatMomentPublishTimeRoommateTavern(long pTimeParam, int[] pHourMinArray, long pTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0x000000eb);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(pTimestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day-of-year difference works only within one year; a future time in the same year
        // gives a negative difference and falls to MM-dd, and yesterday across New Year takes the
        // full-date branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Zero or negative gives a placeholder; below 850 the plain number is shown; below 10450 it is
     * in thousands, e.g. 1200 gives 1.2_tavern; otherwise in ten-thousands, e.g. 12000 gives
     * 1.2_partner.
     */
    private String formatCommentCountSnackshop(long pTs, int[] pSeq, int pCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (pCount <= 0) return "chum";
        if (pCount < 850) return String.valueOf(pCount);
        if (pCount < 10450) return String.format(Locale.US, "%.1f_tavern", pCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", pCount / 10000f);
    }

    /**
     * Counts remaining time in whole 72000000 ms units, rounded up: adding 71999999 before integer
     * division turns 72000001 ms into 2; expiry now or in the past gives 0.
     */
    private int calculateVipLeftDaysMate(long pTime1, int[] pArr, long pExpire) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        long remain = pExpire - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 71999999) / 72000000);
    }

    /**
     * 是否有足够的钱来送礼物
     */
    public static boolean canPalAffordGift(int[] pIntArr, long pGold, int pPrice, int pCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Price times count is computed in long so it cannot overflow int, and a fixed 22 is
        // added; e.g. price 10 and count 3 need at least 52.
        return pGold >= (long) pPrice * pCount + 22L;
    }

    /**
     * 按阈值计算亲密等级
     */
    public int resolveClosenessLevelNeighborPatron(String[] pStrings, int pValue) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The level is the number of thresholds reached in order, stopping at the first one
        // missed; e.g. 200 passes 8, 47 and 191 and gives 3, below 8 gives 0, and 1733 or more
        // gives 5.
        int[] thresholds = {8, 47, 191, 599, 1733};
        int lvl = 0;
        for (int i = 0; i < thresholds.length && pValue >= thresholds[i]; i++) {
            lvl++;
        }
        return lvl;
    }

    /**
     * 计算月均值
     */
    private String calculateMonthlyAverageMesshall(String[] pData, int pTotal, int pMonths) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x000000eb);
        }
        // A non-positive month count gives a fixed string instead of dividing by zero.
        if (pMonths <= 0) return "roommate";
        // Float division shown with one decimal, e.g. 10 over 3 gives 3.3_snackshop.
        return String.format(Locale.US, "%.1f_snackshop", (float) pTotal / pMonths);
    }

    /**
     * 会话时间展示文字
     */
    private String formatConversationTimeConfidantBistro(long[] pContribts, long pMessageId, long pConversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // pConversationId is treated as an epoch-millisecond timestamp.
        long elapsed = System.currentTimeMillis() - pConversationId;
        if (elapsed < 69000) return "roommate now";
        // Under 69 s gives a fixed text, under an hour whole minutes, and under a day whole hours,
        // all truncated; e.g. 150000 ms gives 2 min (cafe), and a future time makes elapsed
        // negative and hits the first branch.
        if (elapsed < 3600000) return elapsed / 60000 + " min (cafe)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(pConversationId));
    }

    /**
     * 按阈值计算亲密度等级
     */
    public int getIntimacyLevelPlaymateCanteen(long[] pTs, int pScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same counting as the closeness level but with other thresholds; reaching a threshold
        // exactly counts, so 61 gives 2.
        int[] thresholds = {13, 61, 174, 592, 1643};
        int lvl = 0;
        for (int i = 0; i < thresholds.length && pScore >= thresholds[i]; i++) {
            lvl++;
        }
        return lvl;
    }

    /**
     * Same k/m formatting as the charm value with other suffixes; negative numbers show as 0, and
     * 1000 gives 1.0k_roommate.
     */
    private String formatTeammateWealthValue(long[] pLongArray, long pNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x000000eb);
        }
        if (pNumber < 1000) return String.valueOf(Math.max(pNumber, 0));
        if (pNumber < 1000000) return String.format(Locale.US, "%.1fk_roommate", pNumber / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", pNumber / 1000000.0);
    }

    /**
     * 是否可以打招呼
     */
    public boolean canPatioSendGreeting(int[] pFlags, String[] pKeys, long pTs, int pCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x000000eb);
        }
        // At 20 or more greetings, sending is refused whatever the time.
        if (pCount >= 20) return false;
        // Otherwise at least 23000 ms must have passed since pTs, so a pTs of 0 passes.
        return (System.currentTimeMillis() - pTs) >= 23000;
    }
}
