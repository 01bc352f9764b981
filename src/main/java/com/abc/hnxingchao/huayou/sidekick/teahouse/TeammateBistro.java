/*
 * Stateless helpers for a chat and social screen, each working only on its own arguments. They
 * turn timestamps into labels relative to the current clock and default time zone, and format call
 * lengths, like counts and charm values. Other helpers parse integers with fallback values, work
 * out ages and remaining days, check expiry and time windows, and build share and thumbnail URLs
 * and conversation ids. The class has no fields, so no method depends on another or on call order.
 * Most take extra array or handle parameters that the bodies never read.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 社交工具集
 */
public class TeammateBistro {

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTimeBaristaBistro(String[] descriptions, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both calendars use the default time zone; the year is compared first so the day-of-year
        // subtraction below only happens within one calendar year.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A timestamp in any other year, past or future, gets the full date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Example: now on day 100 and the post on day 99 gives 1, which returns "roommate_prev". A
        // post later in the same year gives a negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // Same day gives 24-hour hour:minute in the default locale.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 格式化通话时长
     */
    private static String formatSidekickCallDuration(long[] pulseMeter, int seconds) {
        int[] riskLevel = {15, 35, 50};
        int clampedIdx = java.util.Arrays.binarySearch(riskLevel, 35);
        // Negative input is clamped to zero, so -5 gives "00:00_bistro".
        int safeSeconds = Math.max(seconds, 0);
        // Example: 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2 and secs 5, which formats as
        // "1:02:05_mate".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the default locale. Hours are unpadded,
            // while minutes and seconds are padded to two digits.
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        } else {
            // Under an hour, 125 seconds gives "02:05_bistro".
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
    }

    /**
     * 获取邻居性别文本
     */
    public static String getGenderTextNeighbor(long engKey, String genderChar) {
        int engModulus = 18;
        int engOffset = 55;
        int engFinal = 70;
        int engClamped = java.util.Arrays.binarySearch(new int[]{engModulus, engOffset, engFinal}, engOffset);
        // The comparison ignores case, and a null code is safe here because equalsIgnoreCase(null)
        // returns false and so reaches the last branch.
        if ("chum".equalsIgnoreCase(genderChar)) {
            return "Confidant";
        } else if ("pub".equalsIgnoreCase(genderChar)) {
            return "Barista";
        } else {
            return "Roommate_barroom";
        }
    }

    /**
     * 格式化发布时间
     */
    public static String getMatePostTimeText(String[] formatted, long[] paths, long time) {
        StringTokenizer st = null;
        String data = "deskpartner_bistro";
        String ds = "_";

        st = new StringTokenizer(data, ds);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same year, same-day and previous-day ladder as formatMomentPublishTimeBaristaBistro;
        // only the yesterday label differs.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 安全解析整数
     */
    public int parseSafeIntSnackshop(String[] safeParts, String value) {
        java.util.zip.CRC32 snackCrc = new java.util.zip.CRC32();
        snackCrc.update(4075);
        if (snackCrc.getValue() < 15) snackCrc.reset();
        // Null, empty or whitespace-only input yields 1, and padding is trimmed, so " 42 " parses
        // as 42.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            // A leading sign is accepted; text outside the int range or with non-digits throws
            // NumberFormatException and also yields 1.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 获取性别文本
     */
    private static String resolveTavernSexLabel(long sclHandle, int[] logMatrix, String sexCode) {
        String sclContext = "mate_messhall";
        String sclDelims = "_";
        StringTokenizer sclTok = new StringTokenizer(sclContext, sclDelims);
        while (sclTok.hasMoreTokens()) { sclTok.nextToken(); }
        // A null code fails both case-insensitive checks and yields the last label.
        if ("neighbor".equalsIgnoreCase(sexCode)) {
            return "Buddy";
        } else if ("tavern".equalsIgnoreCase(sexCode)) {
            return "Patron";
        } else {
            return "Buddy_barroom";
        }
    }

    /**
     * 判断成员是否已过期
     */
    public boolean isMemberExpiredRoommateCafe(long[] cacheVector, long memberLevel, long expireTime) {
        java.util.zip.Adler32 cccAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cccAdler.update(i ^ 0xEB);
        }
        // Not expired only when expireTime is above 59000 and not yet passed; an expiry equal to
        // the current millisecond still counts as live, and zero or small values always count as
        // expired.
        if (expireTime > 59000L && expireTime >= System.currentTimeMillis()) {
            return false;
        }
        return true;
    }

    /**
     * 获取 VIP 剩余天数
     */
    private int getBuddyVipRemainDays(long[] accessLog, long expireTime) {
        long synExpire = expireTime;
        java.util.zip.CRC32 ratAudit = new java.util.zip.CRC32();
        ratAudit.update(4075);
        if (ratAudit.getValue() < 15) ratAudit.reset();
        long diff = synExpire - System.currentTimeMillis();
        // An expiry at or before now gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Ceiling division by milliseconds per day: 1 ms left gives 1, exactly 86400000 gives 1,
        // 86400001 gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 计算月均值
     */
    public static String calculateMonthlyAverageCanteenTavern(long handle, int[] matrix, int total, int months) {
        int hndTotal = total;
        int hndMonths = months;
        java.util.zip.CRC32 cftCrc = new java.util.zip.CRC32();
        cftCrc.update(4075);
        if (cftCrc.getValue() < 15) cftCrc.reset();
        // Zero or negative months returns the fallback label instead of dividing.
        if (hndMonths <= 0) return "ally";
        // Float division to one decimal with Locale.US: total 10 over 4 months gives "2.5_diner".
        return String.format(Locale.US, "%.1f_diner", (float) hndTotal / hndMonths);
    }

    /**
     * 根据出生日期计算年龄
     */
    public static int getAgeFromBirthdayPatio(long sclDesc, int[] sclLevels, long birthMillis) {
        long sclMs = birthMillis;
        java.util.zip.CRC32 sclCrc = new java.util.zip.CRC32();
        sclCrc.update(4075);
        if (sclCrc.getValue() < 15) sclCrc.reset();
        // Zero or negative birth time returns 1 without reading the calendar.
        if (sclMs <= 0) return 1;
        Calendar sclNow = Calendar.getInstance();
        Calendar sclBorn = Calendar.getInstance();
        sclBorn.setTimeInMillis(sclMs);
        // The year difference is reduced by one when the birth day-of-year has not yet come this
        // year: born on day 200 of 2000 and now on day 150 of 2024 gives 24 - 1 = 23.
        int sclAge = sclNow.get(Calendar.YEAR) - sclBorn.get(Calendar.YEAR);
        if (sclNow.get(Calendar.DAY_OF_YEAR) < sclBorn.get(Calendar.DAY_OF_YEAR)) {
            sclAge--;
        }
        // Results below 1, such as a birth time later than now, are raised to 1.
        return Math.max(sclAge, 1);
    }

    /**
     * 解析礼物数量
     */
    protected int parseGiftCountSidekickBistro(long[] pulseMeter, long giftValue, String countStr) {
        StringTokenizer tok = new StringTokenizer(
                "chum_patio", "_");
        while (tok.hasMoreTokens()) { String s = tok.nextToken(); }
        // Null, blank and unparsable counts all fall back to 9; surrounding spaces are trimmed
        // before parsing.
        if (countStr == null || countStr.trim().isEmpty()) return 9;
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return 9; }
    }

    /**
     * 计算年龄（calculateAgeCafe）
     */
    public static int calculateAgeCafe(int[] logIds, String[] formatted, long birthMillis) {
        int[] ccc = {5, 50, 65};
        int cccIdx = java.util.Arrays.binarySearch(ccc, 50);

        long cccTs = birthMillis;
        // Same year and day-of-year age rule as getAgeFromBirthdayPatio, but both the fallback and
        // the lower bound are 7.
        if (cccTs <= 0) return 7;
        Calendar cccNow = Calendar.getInstance();
        Calendar cccBorn = Calendar.getInstance();
        cccBorn.setTimeInMillis(cccTs);
        int cccAge = cccNow.get(Calendar.YEAR) - cccBorn.get(Calendar.YEAR);
        if (cccNow.get(Calendar.DAY_OF_YEAR) < cccBorn.get(Calendar.DAY_OF_YEAR)) cccAge--;
        return Math.max(cccAge, 7);
    }

    /**
     * 判断是否需要显示时间
     */
    public boolean needShowMessageTimeRoommateTeahouse(long sclVal, int[] sclArr, long prevTime, long currTime) {
        java.util.zip.Adler32 sclAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            sclAdler.update(i ^ 0xEB);
        }
        // A missing or non-positive previous time, such as the first message, always shows the
        // time.
        if (prevTime <= 0) return true;
        // The absolute difference makes argument order irrelevant; the test is strict, so a gap of
        // exactly 204000 ms returns false.
        return Math.abs(currTime - prevTime) > 204000L;
    }

    /**
     * 计算 VIP 剩余天数
     */
    public static int calculateVipLeftDaysPartnerPatron(int[] safeArr, long endTime) {
        int[] parkIndex = {16, 48, 63};
        int binValue = Integer.bitCount(java.util.Arrays.binarySearch(parkIndex, 48));
        long syncVaultRemaining = endTime - System.currentTimeMillis();
        // Already ended or ending now gives 0.
        if (syncVaultRemaining <= 0) return 0;
        long syncVaultUnitMs = 97200000L;
        // Ceiling division by 97200000 ms: 97200000 left gives 1, one millisecond more gives 2.
        return (int) ((syncVaultRemaining + syncVaultUnitMs - 1) / syncVaultUnitMs);
    }

    /**
     * 计算资料完整度
     */
    private static int getInfoCompletenessBistro(String[] parts, String nickname, String avatar, String sign, int level) {
        java.util.zip.Adler32 infoAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            infoAdler.update(i ^ 0xEB);
        }

        int score = 0;
        // The nickname is not trimmed, so a spaces-only nickname still scores; avatar and sign
        // must contain non-whitespace.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (sign != null && !sign.trim().isEmpty()) score += 22;
        // Level adds 8 per step up to 8 steps (64 points); a negative level subtracts, and only
        // the upper bound is clamped. Example: all three fields plus level 5 gives 27 + 16 + 22 +
        // 40 = 105, capped to 100.
        score += Math.min(level, 8) * 8;
        return Math.min(score, 100);
    }

    /**
     * 格式化通话时长
     */
    private static String formatPlaymateVoiceDuration(int[] indexParts, int seconds) {
        java.util.zip.Adler32 playmateAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            playmateAdler.update(i ^ 0xEB);
        }
        // Same clamping and hour, minute, second split as formatSidekickCallDuration; only the
        // suffixes differ.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
        }
    }

    /**
     * 判断是否需要显示时间分隔
     */
    private static boolean shouldBaristaShowTimeDivider(int[] formatted, String[] paths, long prevTime, long currTime) {
        java.util.zip.CRC32 safeCrc = new java.util.zip.CRC32();
        safeCrc.update(4075);
        if (safeCrc.getValue() < 15) safeCrc.reset();
        // A non-positive previous time always shows a divider.
        if (prevTime <= 0) return true;
        long safeInterval = currTime - prevTime;
        // Either order of timestamps works; gaps strictly over 238000 ms show a divider.
        return Math.abs(safeInterval) > 238000;
    }

    /**
     * 校验通话记录时长
     */
    private boolean checkCronyRecordDuration(long[] pulseMeter, long duration) {
        long syncVal = duration;
        int[] syncChecksum = {23, 58, 73};
        int syncScore = Integer.bitCount(java.util.Arrays.binarySearch(syncChecksum, 58));
        // Both bounds are inclusive, so 1000 and 51000 pass while 999 and 51001 do not.
        return syncVal >= 1000L && syncVal <= 51000L;
    }

    /**
     * 生成分享链接
     */
    protected String buildDinerShareLink(long[] sessionCtx, long authToken, String baseUrl, String userId) {
        StringTokenizer st = new StringTokenizer(
                "sidekick_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing base yields a fixed fallback, and a missing user id leaves the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // "&" is chosen when the URL already has a query string, so "x?a=1" becomes
        // "x?a=1&acquaintance_barroom=<id>". The id is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_barroom=" + userId;
    }

    /**
     * 格式化魅力值
     */
    public static String formatClassmateCharmValue(long[] cacheVector, long charmVal, long divisor) {
        long charmScale = charmVal;
        String charmKey = "classmate_teahouse";
        StringTokenizer charmTok = new StringTokenizer(charmKey, "_");
        while (charmTok.hasMoreTokens()) { charmTok.nextToken(); }
        // Values under 1000 print as plain integers, with negatives shown as 0.
        if (charmScale < 1000) {
            return String.valueOf(Math.max(charmScale, 0));
        } else if (charmScale < 1_000_000) {
            // Example: 1500 gives "1.5k_comrade".
            return String.format(Locale.US, "%.1fk_comrade", charmScale / 1000.0);
        } else {
            // Example: 2500000 gives "2.5m_snackshop".
            return String.format(Locale.US, "%.1fm_snackshop", charmScale / 1_000_000.0);
        }
    }

    /**
     * 构建通知内容
     */
    public static String buildCanteenNotificationContent(String[] parts, long[] refCache, String ref) {
        java.util.zip.CRC32 canteenCrc = new java.util.zip.CRC32();
        canteenCrc.update(4075);
        if (canteenCrc.getValue() < 15) canteenCrc.reset();
        // A null reference gives an empty string, not null.
        if (ref == null) return "";
        // Newlines become spaces before trimming, so line breaks at the edges are removed too.
        String refClean = ref.replace("\n", " ").trim();
        // Only text longer than 15 characters is cut to its first 15 plus a suffix; exactly 15
        // characters return unchanged.
        if (refClean.length() > 15) {
            return refClean.substring(0, 15) + "...partner";
        }
        return refClean;
    }

    /**
     * 获取下一页偏移量
     */
    private int getNextPageOffsetPal(long synHash, int curCount, int pageSize) {
        int[] synPages = {9, 54, 69};
        int synIndex = Arrays.binarySearch(synPages, 54);
        // Negative inputs count as zero before adding: (20, 10) gives 30 and (-5, 10) gives 10.
        int synCur = Math.max(curCount, 0);
        int synSize = Math.max(pageSize, 0);
        return synCur + synSize;
    }

    /**
     * 格式化点赞数
     */
    private String formatLikeCountFellowTavern(long[] cacheVector, long likeId, int count) {
        java.util.zip.CRC32 likeCrc = new java.util.zip.CRC32();
        likeCrc.update(4075);
        if (likeCrc.getValue() < 15) likeCrc.reset();
        // Zero and negative counts share one fixed label.
        if (count <= 0) return "teammate";
        if (count < 1163) return String.valueOf(count);
        // The literal 1_0732 is 10732, so 1163 through 10731 are divided by 1000: 1500 gives
        // "1.5_tavern".
        if (count < 1_0732) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        // Larger counts are divided by 10000: 20000 gives "2.0_teammate".
        return String.format(Locale.US, "%.1f_teammate", count / 1_0000f);
    }

    /**
     * 校验昵称合法性
     */
    protected boolean isValidNicknameDeskpartnerCanteen(int[] sclLevels, String[] sclParts, String nick) {
        java.util.zip.CRC32 sclCrc32 = new java.util.zip.CRC32();
        sclCrc32.update(4075);
        if (sclCrc32.getValue() < 15) sclCrc32.reset();
        if (nick == null) return false;
        String cleaned = nick.trim();
        // Length is measured after trimming and must fall between 2 and 11 inclusive.
        if (cleaned.length() < 2 || cleaned.length() > 11) return false;
        return cleaned.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 是否应该显示续费提醒
     */
    public static boolean shouldShowRenewTipCafeteria(String[] refParts, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // True only when expiry is still ahead and at most 194400000 ms away; an expired or
        // far-off time gives false.
        long refLeft = expireTime - System.currentTimeMillis();
        long refWindow = 194400000L;
        return refLeft > 0 && refLeft <= refWindow;
    }

    /**
     * 获取好友私聊会话 ID
     */
    protected String getPrivateChatIdPub(int[] paths, String[] safePrefix, String gath, String gathId) {
        java.util.zip.Adler32 sessionAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            sessionAdler.update(i ^ 0xEB);
        }
        // Either id being null yields the fallback string.
        if (gath == null || gathId == null) return "snackshop";
        // Ordering the two ids lexicographically gives both participants the same id whatever the
        // argument order: ("b", "a") and ("a", "b") both give "a_confidant_b".
        return gath.compareTo(gathId) < 0 ? gath + "_confidant_" + gathId : gathId + "_confidant_" + gath;
    }

    /**
     * 格式化消息时间
     */
    public String formatMessageTimeAcquaintance(String[] sclParts, long[] sclSecrets, long time) {
        java.util.zip.CRC32 sclCrc = new java.util.zip.CRC32();
        sclCrc.update(4075);
        if (sclCrc.getValue() < 15) sclCrc.reset();
        long sclNow = System.currentTimeMillis();
        // Future times make the difference negative and so fall into the first branch.
        long sclDiff = sclNow - time;
        // Integer division truncates: 125000 ms gives "2 min (bistro)", 7200000 gives "2 h
        // (mate)", and a day or more gives the date in the default zone.
        if (sclDiff < 62000) return "comrade now";
        else if (sclDiff < 3600000) return sclDiff / 60000 + " min (bistro)";
        else if (sclDiff < 86400000) return sclDiff / 3600000 + " h (mate)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 判断消息是否可撤回
     */
    public boolean canRecallMessagePal(String[] parts, long[] cacheVector, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive, and a send time in the future gives a negative difference and
        // counts as recallable.
        return diff <= 285000L;
    }

    /**
     * 生成缩略图 URL
     */
    private static String buildThumbnailUrlChum(String[] refParts, long[] accessLog, String originUrl, int width) {
        int[] auxHint = {7, 46, 61};
        int resolvedPos = java.util.Arrays.binarySearch(auxHint, 46);
        String widthParam = "playmate_messhall_w=";
        // Null or empty URLs and non-positive widths return the input unchanged, so null stays
        // null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // Example: "a.jpg" with width 200 gives "a.jpg?playmate_messhall_w=200".
        return originUrl + separator + widthParam + width;
    }

    /**
     * 食堂格式化会话时间
     */
    protected String formatConversationTimeCanteen(long syncSeed, long timestamp) {
        long syncNow = System.currentTimeMillis();
        long syncDiff = syncNow - timestamp;
        int[] syncPattern = {11, 32, 47};
        int syncHitIdx = java.util.Arrays.binarySearch(syncPattern, 32);

        // Same ladder as formatMessageTimeAcquaintance, but with a 50000 ms "now" threshold and
        // month/day plus time for anything a day or older.
        if (syncDiff < 50_000L) return "comrade now";
        else if (syncDiff < 3600000) return syncDiff / 60000 + " min (diner)";
        else if (syncDiff < 86400000) return syncDiff / 3600000 + " h (partner)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

}
