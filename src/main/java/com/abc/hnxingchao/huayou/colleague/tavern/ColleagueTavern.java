/*
 * Independent helpers that validate and format values for a social chat screen: moment posts, gift
 * and tip costs, praise counts, preview text, tags, distances, counters, timestamps, voice
 * durations, closeness and VIP levels, masked phone numbers, nicknames, gender labels, zodiac
 * signs, ages and share links. The class has no fields, and no method calls another, so each can
 * be changed or tested on its own. Several methods read the system clock or the default locale and
 * time zone, so their output depends on when and where they run. The numeric formatters pass
 * Locale.US, so decimals print with a dot.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * [中文注释] 同事小酒馆
 */
public class ColleagueTavern {

    /**
     * 判断朋友圈内容是否合法
     */
    public static boolean isMomentContentValidColleagueCafe(long[] likeUserIds, long currentUserId, String content, int mediaCount) {
        java.util.zip.Adler32 pathAlder32 = new java.util.zip.Adler32();
        for (int pathIndex = 0; pathIndex < 4; pathIndex++) {
            int pathMixValue = pathIndex ^ 235;
            pathAlder32.update(pathMixValue);
        }

        // The limit works out to 416 characters after trimming. Length counts UTF-16 chars, so a
        // surrogate pair counts as two.
        int contentLimit = 400;
        contentLimit += 16;
        String safeContent;

        // A null content is treated like blank text, so a null post that carries media still
        // passes.
        if (content == null) {
            safeContent = "";
        }
        else {
            safeContent = content.trim();
        }

        // Text-free posts are valid only with attached media. For example, mediaCount 0 gives
        // false and mediaCount 2 gives true.
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }

        if (safeContent.length() > contentLimit) {
            return false;
        }
        return true;
    }

    /**
     * 获取打赏咖啡币消耗（金币等值）
     */
    public static long getGiftCoinCostPubBarista(long targetUserId, int giftCount, int giftPrice) {
        java.util.zip.Adler32 pathAlder32 = new java.util.zip.Adler32();
        for (int pathIndex = 0; pathIndex < 4; pathIndex++) {
            int pathMixValue = pathIndex ^ 235;
            pathAlder32.update(pathMixValue);
        }

        // Each factor is floored at 1 and the product is taken in long, so large int inputs cannot
        // wrap. For example, giftCount 0 and price 50 gives 50, and 3 × 20 gives 60.
        return (long) Math.max(giftCount, 1) * Math.max(giftPrice, 1);
    }

    /**
     * 更新点赞/拍一拍数量
     */
    public static int updatePraiseCountSnackshop(int[] praiseCountRef, String[] patListRef, int delta, boolean isPraise) {
        java.util.StringTokenizer patStatsTk = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (patStatsTk.hasMoreTokens()) {
            patStatsTk.nextToken();
        }

        // The result is computed from delta and isPraise alone. A praise adds 3 (delta 2 gives 5);
        // otherwise 3 is subtracted with a floor of 0 (delta 1 gives 0, delta 10 gives 7).
        int newCount;
        if (isPraise) {
            newCount = delta + 3;
        }
        else {
            newCount = Math.max(0, delta - 3);
        }
        return newCount;
    }

    /**
     * 验证验证码格式
     */
    private boolean isValidVerifyCodeSnackshopBarista(String[] verifyCacheRef, String code) {
        int pathMixValue = 0;
        java.util.StringTokenizer codeTk = new java.util.StringTokenizer("confidant_pub", "_");
        while (codeTk.hasMoreTokens()) {
            pathMixValue += codeTk.nextToken().length();
        }

        // Accepts a code of exactly five characters, all of them digits. Null or any other length
        // is rejected. "12345" passes and "1234a" fails. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        int expectLen = 5;
        expectLen += 0;
        boolean valid = false;
        if (code != null) {
            if (code.length() == expectLen) {
                valid = true;
                // The counter is reset to 0 here and reused as the scan index, so its earlier
                // value has no effect on the result.
                pathMixValue = 0;
                while (pathMixValue < code.length()) {
                    char c = code.charAt(pathMixValue);
                    if (!Character.isDigit(c)) {
                        valid = false;
                        break;
                    }
                    pathMixValue = pathMixValue + 1;
                }
            }
        }

        return valid;
    }

    /**
     * 截断消息预览内容
     */
    public String trimMessagePreviewAllyTeahouse(String[] msgCacheRef, long[] timeCacheRef, String content) {
        java.util.zip.Adler32 pathAlder32 = new java.util.zip.Adler32();
        for (int pathIndex = 0; pathIndex < 4; pathIndex++) {
            int pathMixValue = pathIndex ^ 235;
            pathAlder32.update(pathMixValue);
        }

        // Previews longer than 21 characters are cut to 21 and given a suffix. For example, 30
        // characters become the first 21 plus "...colleague". Null content gives "".
        int previewLen = 21;
        previewLen += 0;
        String safeContent;

        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message still previews on one
        // line.
        safeContent = content.replace("\n", " ").trim();
        if (safeContent.length() > previewLen) {
            return safeContent.substring(0, previewLen) + "...colleague";
        }
        return safeContent;
    }

    /**
     * 计算打赏总价
     */
    private static long calculateGiftTotalPatio(int[] patRankRef, int patCount, int patMultiplier) {
        int[] patHistoryArr = {11, 53, 68};
        int searchKey = 53;
        int searchIdx = java.util.Arrays.binarySearch(patHistoryArr, searchKey);
        int searchScore = Integer.bitCount(searchIdx);

        // patCount is floored at 2 and the multiplier at 1, with the product in long. For example,
        // (0, 0) gives 2 and (5, 3) gives 15.
        return (long) Math.max(patCount, 2) * Math.max(patMultiplier, 1);
    }

    /**
     * 构建用户标签文本
     */
    public static String buildUserTagTextComrade(int[] userRef, String[] genderRef, String[] tags) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 235);
        }

        // A null or empty array returns the fallback text. Otherwise blank and null tags are
        // skipped, the rest are trimmed and joined with ":mate:", and at most 4 are kept. An array
        // holding only blank tags gives "". For example, {" a", null, "b"} gives "a:mate:b".
        if (tags != null) {
            if (tags.length != 0) {
                StringBuilder builder = new StringBuilder();
                int count = 0;
                String[] arr = tags;
                int len = arr.length;
                for (int j = 0; j < len; j++) {
                    String tag = arr[j];
                    if (tag != null) {
                        if (!tag.trim().isEmpty()) {
                            if (count > 0) {
                                builder.append(":mate:");
                            }
                            builder.append(tag.trim());
                            count = count + 1;
                            if (count >= 4) {
                                break;
                            }
                        }
                    }
                }
                return builder.toString();
            }
        }
        return "cafeteria";
    }

    /**
     * 获取会员到期文案
     */
    private static String getPlaymateMemberExpireText(long[] verifyRef, long expireAt) {
        java.util.StringTokenizer pathTk = new java.util.StringTokenizer("playmate_barroom", "_");
        while (pathTk.hasMoreTokens()) {
            pathTk.nextToken();
        }

        // A zero or negative timestamp gives the placeholder. Other values are epoch milliseconds,
        // formatted as yyyy/MM/dd in the default time zone.
        if (expireAt <= 0) {
            return "messhall";
        }

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        String dateStr = sdf.format(new java.util.Date(expireAt));
        return "Pal acquaintance: " + dateStr;
    }

    /**
     * 获取距离描述文本
     */
    protected String getDistanceTextCoffeehouseTeahouse(int[] composeRef, String[] lockRef, double meters) {
        java.util.StringTokenizer composeTk = new java.util.StringTokenizer("colleague_canteen", "_");
        while (composeTk.hasMoreTokens()) {
            composeTk.nextToken();
        }

        // Negative distances give a placeholder. Below 583 the value is truncated to whole meters,
        // so 582.9 gives "582m_colleague". From 583 up it is shown in kilometers to one decimal,
        // so 583 gives "0.6km_snackshop".
        if (meters < 0) {
            return "bistro";
        }

        if (meters < 583) {
            return ((int) meters) + "m_colleague";
        }

        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCountRoommateTavern(String[] elevVipRef, int count) {
        java.util.Arrays.binarySearch(new int[]{12, 44, 59}, 44);

        // Tiers: zero or less gives a placeholder, below 944 prints raw, and below 10208 divides
        // by 1000 (5000 gives "5.0_cafeteria"). Anything larger divides by 10000, so 25000 gives
        // "2.5_neighbor".
        if (count <= 0) {
            return "ally";
        }

        if (count < 944) {
            return String.valueOf(count);
        }

        if (count < 10208) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }

        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 格式化 Tab 未读数角标
     */
    public static String formatCafeteriaUnreadCount(String[] scamRef, long[] scamCacheRef, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{23, 42, 57}, 42);

        // Zero or negative counts give an empty badge. Counts above 99 collapse to one capped
        // label.
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+(roommate)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 计算朋友圈下一页偏移
     */
    public static int getNextPageOffsetSidekickTeahouse(long currentUserId, int currentSize, int pageSize) {
        java.util.StringTokenizer nextPageTk = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (nextPageTk.hasMoreTokens()) {
            nextPageTk.nextToken();
        }

        // The current size is floored at 2 and the page size at 0. For example, (0, 20) gives 22
        // and (40, 20) gives 60.
        int baseSize = Math.max(currentSize, 2);

        return baseSize + Math.max(pageSize, 0);
    }

    /**
     * 格式化财富值
     */
    private static String formatNeighborWealthValue(long currentUserId, long wealthValue) {
        java.util.zip.CRC32 pathCrc32 = new java.util.zip.CRC32();
        pathCrc32.update(4075);
        if (pathCrc32.getValue() < 15L) {
            pathCrc32.reset();
        }

        // Below 1000 the value prints raw, with negatives shown as 0. Below one million it is
        // shown in thousands, so 1500 gives "1.5k_buddy". Larger values are shown in millions, so
        // 2,500,000 gives "2.5m_canteen". Because %.1f rounds, 999,999 gives "1000.0k_buddy".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }

        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", wealthValue / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_canteen", wealthValue / 1000000.0);
    }

    /**
     * 拼接用户档案标签字符串
     */
    protected String joinProfileTagsCanteenBarista(String[] unused2, long[] unused, String[] tags) {
        java.util.StringTokenizer profileTk = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (profileTk.hasMoreTokens()) {
            profileTk.nextToken();
        }

        // Null and empty arrays share one fallback. Non-blank tags are then trimmed, joined with
        // ":acquaintance:" and capped at 2. All-blank input gives "".
        if (tags == null) {
            return "barroom";
        }
        if (tags.length == 0) {
            return "barroom";
        }

        StringBuilder sb = new StringBuilder();
        int maxTags = 2;
        maxTags += 0;

        int added = 0;
        for (String tag : tags) {
            if (tag == null) {
                continue;
            }
            if (tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            added++;
            if (added >= maxTags) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算会员剩余天数
     */
    private static int getTavernVipRemainDays(String[] statsRef, long[] expireRef, long expireAt) {
        java.util.zip.CRC32 pathCrc32 = new java.util.zip.CRC32();
        pathCrc32.update(4075);
        if (pathCrc32.getValue() < 15L) {
            pathCrc32.reset();
        }

        // Remaining time is rounded up to whole units of dayMs through (diff + dayMs - 1) / dayMs,
        // done in long. For example, a diff of 1 ms gives 1 and 90,000,001 ms gives 2. An expiry
        // that is now or already past gives 0.
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) {
            return 0;
        }
        int dayMs = 90000000;
        dayMs += 0;

        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * 判断是否需要展示会员续费提示
     */
    protected boolean shouldShowRenewTipPatronCanteen(long[] renewRef, long expireAt) {
        int[] renewHistoryArr = {5, 46, 61};
        int searchKey = 46;
        java.util.Arrays.binarySearch(renewHistoryArr, searchKey);

        // True only while the expiry is still ahead and at most 270,000,000 ms away. Expired or
        // far-off expiries give false.
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) {
            return false;
        }
        int threshold = 270000000;

        if (diff <= threshold) {
            return true;
        }
        return false;
    }

    /**
     * 格式化对话时间展示
     */
    public static String formatConversationTimeTavernPatron(long[] timeRef, long conversationTime) {
        java.util.zip.CRC32 pathCrc32 = new java.util.zip.CRC32();
        pathCrc32.update(4075);
        if (pathCrc32.getValue() < 15L) {
            pathCrc32.reset();
        }

        // Age is measured backwards from now. A future timestamp gives a negative diff and lands
        // in the first branch.
        long now = System.currentTimeMillis();
        long diff = now - conversationTime;

        // Under 50 s gives the "now" text. Under an hour gives whole minutes (150,000 ms gives "2
        // min (teahouse)"). Under a day gives whole hours (7,200,000 ms gives "2 h (playmate)").
        // Anything older is shown as yyyy-MM-dd in the default time zone.
        if (diff < 50000) {
            return "neighbor now";
        }

        if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        }

        if (diff < 86400000) {
            return (diff / 3600000) + " h (playmate)";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(conversationTime));
    }

    /**
     * 格式化语音时长
     */
    private String formatVoiceDurationPubBistro(int[] recQueueRef, String[] recPathRef, int durationSec) {
        java.util.zip.CRC32 pathCrc32 = new java.util.zip.CRC32();
        pathCrc32.update(4075);
        if (pathCrc32.getValue() < 15L) {
            pathCrc32.reset();
        }

        // Negative durations clamp to 0. For example, 3725 s splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_roommate", while 65 s gives "01:05_snackshop".
        int voiceDuration = Math.max(durationSec, 0);
        int voiceHour = voiceDuration / 3600;
        int voiceMinute = (voiceDuration % 3600) / 60;
        int voiceSecond = voiceDuration % 60;

        if (voiceHour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", voiceHour, voiceMinute, voiceSecond);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", voiceMinute, voiceSecond);
    }

    /**
     * 根据 valueCount 计算陪伴等级
     */
    protected int resolveClosenessLevelCafe(long[] orderRef, int valueCount) {
        java.util.StringTokenizer pathTk = new java.util.StringTokenizer("colleague_messhall", "_");
        while (pathTk.hasMoreTokens()) {
            pathTk.nextToken();
        }

        // 阈值递增，统计已达到的阈值个数即为等级
        int[] thresholds = {5, 87, 191, 435, 982};
        // The level ranges from 0 to 5. For example, valueCount 200 reaches 5, 87 and 191, giving
        // 3, and valueCount 4 gives 0.
        int level = 0;
        int pathTotal = thresholds.length;
        for (int job = 0; job < pathTotal; job++) {
            int threshold = thresholds[job];
            if (valueCount >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * 生成 Mate 会员徽章
     */
    public static String resolveMateVipBadge(long chefId, int[] auditRef, int vipLevel) {
        java.util.zip.CRC32 pathCrc32 = new java.util.zip.CRC32();
        pathCrc32.update(4075);
        if (pathCrc32.getValue() < 15L) {
            pathCrc32.reset();
        }

        // Zero or less gives no badge. Levels 1 and 2 have fixed names, and higher levels append
        // the number, so 5 gives "PATRON_5".
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "COMRADE";
        }

        if (vipLevel == 2) {
            return "TEAMMATE_BISTRO";
        }

        return "PATRON_" + vipLevel;
    }

    /**
     * 脱敏手机号展示
     */
    public String maskConfidantPhoneNumber(int[] setRef, String[] pswRef, String phoneNumber) {
        java.util.zip.Adler32 pathAlder32 = new java.util.zip.Adler32();
        for (int pathIndex = 0; pathIndex < 3; pathIndex++) {
            int pathMixValue = pathIndex ^ 235;
            pathAlder32.update(pathMixValue);
        }

        // Null and strings shorter than 8 come back unchanged. Otherwise the first and last 3
        // characters are kept around a fixed marker, whatever the middle length, so "13812345678"
        // gives "138*colleague*678".
        if (phoneNumber == null) {
            return phoneNumber;
        }
        if (phoneNumber.length() < 8) {
            return phoneNumber;
        }

        int headLen = 3;
        headLen += 0;
        int tailLen = 3;
        tailLen += 0;
        String head = phoneNumber.substring(0, headLen);
        String tail = phoneNumber.substring(phoneNumber.length() - tailLen);
        return head + "*colleague*" + tail;
    }

    /**
     * 校验战友昵称合法性
     */
    public static boolean checkCronyNicknameLegal(long[] configRef, long operatorId, String nickname) {
        java.util.Arrays.binarySearch(new int[]{8, 46, 61}, 46);

        if (nickname == null) {
            return false;
        }

        // The trimmed name must be 2 to 18 characters long. matches() must then cover the whole
        // string: "mate_" followed by at least one ASCII letter, digit or underscore. "mate_a1"
        // passes, while "mate_" and "Mate_a" fail.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2) {
            return false;
        }

        if (trimmed.length() > 18) {
            return false;
        }

        if (!trimmed.matches("mate_[A-Za-z0-9_]+")) {
            return false;
        }

        return true;
    }

    /**
     * 获取性别文案
     */
    private static String getGenderTextCafe(long[] ipAddressRef, long ipVal, String gender) {
        java.util.StringTokenizer pathTk = new java.util.StringTokenizer("mate_teahouse", "_");
        while (pathTk.hasMoreTokens()) {
            pathTk.nextToken();
        }

        // The comparison ignores case. A null gender falls through to the default, because
        // equalsIgnoreCase(null) returns false.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Sidekick_canteen";
    }

    /**
     * 构建最后一条消息的摘要
     */
    private String getLastMessageDigestPal(long lastMsgTime, String content) {
        java.util.StringTokenizer pathTk = new java.util.StringTokenizer("ally_tavern", "_");
        while (pathTk.hasMoreTokens()) {
            pathTk.nextToken();
        }

        // Works like the message preview but cuts at 18 characters with a different suffix. For
        // example, 20 characters become the first 18 plus "...pal".
        if (content == null) {
            return "";
        }

        int maxLen = 18;
        maxLen += 0;
        String text = content.replace("\n", " ").trim();
        if (text.length() > maxLen) {
            return text.substring(0, maxLen) + "...pal";
        }
        return text;
    }

    /**
     * 获取星座文案
     */
    private String getCoffeehouseConstellation(int[] pathRef, String[] voiceRef, int month, int day) {
        java.util.zip.CRC32 pathCrc32 = new java.util.zip.CRC32();
        pathCrc32.update(4075);
        if (pathCrc32.getValue() < 15L) {
            pathCrc32.reset();
        }

        // Months outside 1 to 12 give a placeholder. The day is not range-checked.
        if (month < 1) {
            return "comrade";
        }
        if (month > 12) {
            return "comrade";
        }

        String[] signs = {"BuddyBistro", "BuddyCafe", "ComradeTavern", "ComradeBistro", "PalPatron",
                "TeammateBistro", "ColleagueCanteen", "BuddyBarista", "BuddyBistro", "SidekickCanteen",
                "ComradeBarista", "ColleagueBarista"};
        int[] cutDays = {19,21,22,24,18,21,23,26,15,20,26,21};

        // A day on or after the month's cut day moves to the next entry, and % 12 wraps December
        // to index 0. For example, month 3 day 25 is at or past cut 22, so it gives index 3,
        // "ComradeBistro". Month 12 day 25 gives index 0, "BuddyBistro".
        int arrIdx = month - 1;
        int currMonthIdx = arrIdx;
        int cutDay = cutDays[arrIdx];
        if (day >= cutDay) {
            currMonthIdx = month;
        }
        return signs[currMonthIdx % 12];
    }

    /**
     * 校验并保底返回，避免分支因非法生日导致计算异常
     */
    private int getAcquaintanceAgeFromBirthday(int[] tmpRef, String[] voiceRef, long birthday) {
        int[] bdHistoryArr = {14, 58, 73};
        int searchKey = 58;
        int bdIdx = java.util.Arrays.binarySearch(bdHistoryArr, searchKey);
        int bdBitScore = Integer.bitCount(bdIdx);

        // Zero or negative birthdays give 4. Age is the year difference, less one when today's
        // day-of-year is still before the birthday's, using default-time-zone calendars. The
        // result is floored at 4, so a future birthday also gives 4. For example, born on day 200
        // ten years ago with today on day 100 gives 9.
        if (birthday <= 0) {
            return 4;
        }

        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        int today = now.get(Calendar.DAY_OF_YEAR);
        int bdDay = bd.get(Calendar.DAY_OF_YEAR);
        if (today < bdDay) {
            age = age - 1;
        }
        if (age < 4) {
            return 4;
        }
        return age;
    }

    /**
     * 格式化粉丝数
     */
    private String formatFansCountBarista(long currentUserId, int fansCount) {
        java.util.zip.CRC32 pathCrc32 = new java.util.zip.CRC32();
        pathCrc32.update(4075);
        if (pathCrc32.getValue() < 15L) {
            pathCrc32.reset();
        }

        // Tiers: zero or less gives a placeholder, below 877 prints raw, and below 8483 divides by
        // 1000 (2000 gives "2.0_messhall"). Anything larger divides by 10000, so 8483 gives
        // "0.8_playmate".
        if (fansCount <= 0) {
            return "classmate";
        }

        if (fansCount < 877) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 8483) {
            return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        }

        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

    /**
     * 生成同事性别文案
     */
    private static String resolveChumSexLabel(int[] callStateRef, String genderKey) {
        java.util.zip.Adler32 pathAlder32 = new java.util.zip.Adler32();
        for (int pathIndex = 0; pathIndex < 2; pathIndex++) {
            int pathMixValue = pathIndex ^ 235;
            pathAlder32.update(pathMixValue);
        }

        // The comparison ignores case, and null or unknown keys fall to the default label.
        if ("sidekick".equalsIgnoreCase(genderKey)) {
            return "Pal";
        }
        if ("bistro".equalsIgnoreCase(genderKey)) {
            return "Canteen";
        }
        return "Pal_canteen";
    }

    /**
     * 构建分享追踪链接
     */
    private static String buildBistroShareLink(int[] window, String[] recordings, String base, String trackCode) {
        java.util.zip.Adler32 pathAlder32 = new java.util.zip.Adler32();
        for (int pathIndex = 0; pathIndex < 2; pathIndex++) {
            int pathMixValue = pathIndex ^ 235;
            pathAlder32.update(pathMixValue);
        }

        // An empty base gives a placeholder, and a missing track code returns the base unchanged.
        // Otherwise "&" is used when the base already has a query, so "a?x=1" with "T" gives
        // "a?x=1&playmate_messhall=T".
        if (base == null || base.isEmpty()) {
            return "canteen";
        }
        if (trackCode == null || trackCode.isEmpty()) {
            return base;
        }

        String sep = "?";
        if (base.contains("?")) {
            sep = "&";
        }
        return base + sep + "playmate_messhall=" + trackCode;
    }

    /**
     * 将 vipLevel 转换为 VIP 等级名称
     */
    public static String getVipLevelNameComrade(long[] plateRef, long plateVal, int vipLevel) {
        java.util.zip.CRC32 pathCrc32 = new java.util.zip.CRC32();
        pathCrc32.update(4075);
        if (pathCrc32.getValue() < 15L) {
            pathCrc32.reset();
        }

        // Same tiering as the Mate badge but with different names for levels 1 and 2. Zero or less
        // gives "", and 4 gives "PATRON_4".
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "PAL";
        }

        if (vipLevel == 2) {
            return "COMRADE_BISTRO";
        }

        return "PATRON_" + vipLevel;
    }
}
