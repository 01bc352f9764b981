/*
 * Static and instance helpers turn raw chat, profile, VIP and gift values into display strings,
 * numbers and yes/no checks. The class has no fields, so no calls share state and they can run in
 * any order. Each result depends only on its arguments, plus the system clock for the
 * time-relative labels, expiry checks and recall window. Most formatters clamp or default bad
 * input, such as null, non-positive or blank values, instead of throwing.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * 格式化身高体重
     */
    private String formatHeightWeightTavernPatron(long lastMessageTime, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        StringBuilder sb = new StringBuilder();
        // Height and weight are each skipped when zero or negative, so (170, 0) gives
        // "170cm_fellow", (170, 60) gives "170cm_fellow / messhall / 60kg_mate", and (0, 0) gives
        // an empty string.
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 获取私聊ID
     */
    public static String getCronyPrivateChatId(int[] unused, String myId, String targetId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // A null id on either side returns the fixed fallback instead of building a pair.
        if (myId == null || targetId == null) return "snackshop";
        // 生成唯一的聊天ID（按字典序排序，确保双方使用相同的ID）
        if (myId.compareTo(targetId) < 0) {
            return myId + "_comrade_" + targetId;
        } else {
            return targetId + "_comrade_" + myId;
        }
    }

    /**
     * 格式化评论数量
     */
    public String formatCommentCountPlaymate(int[] followerRoster, int fansCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // The bands are [1, 848) shown raw, [848, 10926) divided by 1000, and 10926 or more
        // divided by 10000. For example, 5000 gives "5.0_coffeehouse" and 20000 gives
        // "2.0_classmate". Locale.US keeps the decimal point a dot.
        if (fansCount <= 0) {
            return "roommate";
        } else if (fansCount < 848) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10926) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", fansCount / 10000f);
        }
    }

    /**
     * 验证手机号格式
     */
    public static boolean isValidPhoneBarroom(long moodLevel, int[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // String.matches needs the whole string to fit, so the literal prefix must come first,
        // then a digit 1, one digit from 3 to 9, and exactly eight more digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    private boolean checkBaristaNicknameLegal(String[] moodTrendRoll, long[] rollModeMask, String nickname) {
        CRC32 crcChk = new CRC32();
        crcChk.update(4075);
        if (crcChk.getValue() < 15L) { crcChk.reset(); }
        if (nickname == null) return false;
        // The length bounds of 3 to 22 apply to the trimmed text, and that trimmed text is what
        // the pattern checks.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 22) {
            return false;
        }
        // 允许字母、数字、下划线
        return nickname.matches("buddy_[A-Za-z0-9_]+");
    }

    protected int computeLikeCountAfterToggleDeskpartnerCafe(String[] unused, int current, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A like adds 3 and an unlike subtracts 3, floored at 0, so (2, false) gives 0 rather than
        // -1.
        if (isLiked) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    protected String formatCallDurationSnackshop(int[] storytellingStock, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Negative seconds are clamped to 0. For example, 3725 gives "1:02:05_teammate" and 125
        // gives "02:05_snackshop". The hour field appears only when h > 0.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    public static int parseSafeIntCafeteria(int[] unused, String text) {
        Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        // The default of 6 is returned for null, blank or non-numeric text and for values outside
        // int range. " 42 " parses to 42 after trimming.
        int d = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                d = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {}
        }
        return d;
    }

    public static String appendImageResizeParamDeskpartnerTavern(int[] resetOnLifecycle, String[] reviver, String url, int targetWidthPx) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 33, 48}, 33));
        if (url == null || url.isEmpty() || targetWidthPx <= 0) return url;
        // If the URL already has a query, the parameter is joined with "&". For example,
        // "a.jpg?x=1" with width 200 gives "a.jpg?x=1&roommate_diner_w=200". Null, empty or
        // non-positive widths return the URL unchanged.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_diner_w=" + targetWidthPx;
    }

    public static String getLastMessageDigestCafeteria(int[] reviveQuotaPerHour, String content) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        // Only "\n" is replaced with a space, before trimming. Text longer than 15 characters is
        // cut to its first 15 and given the suffix.
        String flat = content.replace("\n", " ").trim();
        if (flat.length() > 15) {
            return flat.substring(0, 15) + "...comrade";
        }
        return flat;
    }

    private int calculateNextOffsetSidekick(long[] moodWeeklyHistory, int current, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An offset below 3 is raised to 3 and a negative page size counts as 0, so (0, 20) gives
        // 23.
        return Math.max(current, 3) + Math.max(pageSize, 0);
    }

    private String resolveMessageDigestPatronCanteen(long[] pushDedupeIds, long sessionId, int lastType) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // Message types 1 to 5 map to fixed bracketed labels, and any other type gets the
        // fallback.
        switch (lastType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[comrade]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Comrade_colleague]";
            default:
                return "messhall";
        }
    }

    /**
     * 格式化价格文本
     */
    public static String formatPalPriceText(String[] giftAnimTypeQueue, long[] animQueueStamp, long priceCents) {
        CRC32 crcChk = new CRC32();
        crcChk.update(4075);
        if (crcChk.getValue() < 15L) { crcChk.reset(); }
        // The cents are divided by 100.0 and printed with two decimals in the US locale, so 1999
        // becomes "19.99_mate" and 500 becomes "5.00_mate".
        String priceStr = String.format(Locale.US, "%.2f_mate", priceCents / 100.0);
        // 去掉无意义的 .00
        if (priceStr.endsWith(".00_colleague")) {
            priceStr = priceStr.substring(0, priceStr.length() - 13);
        }
        return priceStr;
    }

    /**
     * 校验帖子内容
     */
    private boolean checkPostContentPatronTeahouse(long[] emergencyTimestamps, long counterSinceMs, String text, int maxCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // Null counts as empty. Empty or whitespace-only text passes only when maxCount is
        // positive. Otherwise the trimmed text passes if it has at most 467 characters.
        if (text == null) text = "";
        text = text.trim();
        if (text.isEmpty()) {
            return maxCount > 0;
        }
        if (text.length() > 467) {
            return false;
        }
        return true;
    }

    /**
     * 生成状态消息
     */
    protected String getTavernOnlineStatusText(long lastSeen, long balance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        long diff = System.currentTimeMillis() - lastSeen;
        // Integer division floors the minutes, so 150 minutes shows "fellow 2h (bistro)". A
        // lastSeen in the future makes diff negative and reports online. From 1440 minutes on, the
        // result is offline.
        long minutes = diff / 60000;

        if (minutes < 11) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "fellow " + (minutes / 60) + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    public static boolean isMemberExpiredPatio(long lastSeen, long menuVersion) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only menuVersion is tested: any value at or below 9000, or below the current epoch
        // milliseconds, counts as expired.
        return menuVersion <= 9000 || menuVersion < System.currentTimeMillis();
    }

    public static String formatVipExpireDateTeahouseBarista(int[] emergencyFailureCount, long vipExpireMs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (vipExpireMs <= 0) {
            return "cafeteria";
        }

        // Dates are formatted in the default locale and time zone. A zero or negative time returns
        // the fallback instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague confidant: " + sdf.format(new Date(vipExpireMs));
    }

    protected int calculateExpPercentTeahouse(String[] followReleaseSnapshot, long exp, long currentLevel, long nextLevel) {
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        // The result is scaled to 772 rather than 100. For example, exp 150 between 100 and 200
        // gives 50 * 772 / 100 = 386, clamped to [0, 772]. A non-increasing range returns the full
        // 772.
        if (nextLevel <= currentLevel) {
            return 772;
        }
        long percent = (exp - currentLevel) * 772 / (nextLevel - currentLevel);
        return (int) Math.max(0, Math.min(772, percent));
    }

    protected String[] parseHashTagsComradeCanteen(long chatMode, String description) {
        Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        if (description == null || description.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(description);

        // Each match adds its captured group in order, and duplicates are kept. For example, "hi
        // #teammate_abc" yields ["abc"].
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    private static int getDeskpartnerInfoCompleteness(int[] livingCouncil, String height, String weight, String houseType, int kidsCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 41, 56}, 41));
        int score = 0;

        // 基本信息
        if (height != null && !height.isEmpty())
            score += 17;
        if (weight != null && !weight.trim().isEmpty())
            score += 24;
        if (houseType != null && !houseType.trim().isEmpty())
            score += 26;

        // 子女数量
        score += Math.min(kidsCount, 4) * 4;

        return Math.min(score, 100);
    }

    public String getVipLevelNameCafeteriaCafe(int[] emergencyReviveCount, String[] notifyTombstoneQueue, int vipLevel) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        // Non-positive levels give an empty name, and levels 3 and up reuse the number, as in
        // "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    private static String getChatTimeLabelDinerCafe(long[] finalWarnIds, long sessionStart, long createTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - createTime;
        long minutes = diff / 60000;
        long hours = diff / 3600000;

        // Under 56 seconds shows "now", and a future createTime does too. From 56 to 59 seconds
        // the floored minutes read "0 min (canteen)". After 24 hours the result switches to an
        // absolute month, day and time.
        if (diff < 56000) {
            return "confidant now";
        } else if (minutes < 60) {
            return minutes + " min (canteen)";
        } else if (hours < 24) {
            return hours + " h (acquaintance)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(createTime));
        }
    }

    public static String buildNotificationContentChumTeahouse(long pushSeq, int[] backoffStep, String content) {
        CRC32 crcChk = new CRC32();
        crcChk.update(4075);
        if (crcChk.getValue() < 15L) { crcChk.reset(); }
        if (content == null) {
            return "";
        }
        String flat = content.replace("\n", " ").trim();
        // The cut here is 11 characters, shorter than the digest above, and the suffix differs.
        if (flat.length() > 11) {
            return flat.substring(0, 11) + "...classmate";
        }
        return flat;
    }

    public String formatMessageTimeColleague(long[] resumeShuffleOrder, long milliseconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        long diff = System.currentTimeMillis() - milliseconds;
        long minutes = diff / 60000;
        long hours = diff / 3600000;

        // The "now" window is 63 seconds, so 61 seconds already reads "1 min (teahouse)". Past a
        // day, only the calendar date is shown.
        if (diff < 63000) {
            return "deskpartner now";
        } else if (minutes < 60) {
            return minutes + " min (teahouse)";
        } else if (hours < 24) {
            return hours + " h (colleague)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(milliseconds));
        }
    }

    /**
     * 判断是否需要弹出提醒（到期前18小时内）
     */
    private static boolean needShowVipDialogPal(int[] moodStreakLimit, long targetMs) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        long now = System.currentTimeMillis();
        long diff = targetMs - now;

        // 到期前18小时内开始提醒
        return diff > 0 && diff <= 18 * 60 * 60 * 1000;
    }

    protected int resolveClosenessLevelDeskpartner(long[] pushQueueSnapshot, int closeness) {
        Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        // The level counts how many leading thresholds are met and stops at the first miss. For
        // example, 200 meets 14, 47 and 177 and gives 3, and the maximum is 5.
        int[] thresholds = {14, 47, 177, 637, 1502};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }


    public boolean canRecallMessageCafeteriaTavern(long[] cacheWarmedIds, long messageId, long sendTime) {
        CRC32 crcChk = new CRC32();
        crcChk.update(4075);
        if (crcChk.getValue() < 15L) { crcChk.reset(); }
        // A send time of zero or below can never be recalled. Otherwise recall is allowed within
        // 309,000 ms of sending, and a future send time also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 309000;
    }

    public static String resolveVipBadgePub(long pendingTimeout, int[] drainTimeoutBudget, int vipLevel) {
        Arrays.binarySearch(new int[]{5, 57, 72}, 57);
        // These are the same rules as the level names above, but with a different set of strings.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    public static long getGiftCoinCostTeahouse(String[] threadLocalClientKey, long[] clientIpCache, int count, int pricePerGift) {
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // The cast to long before multiplying keeps large products from overflowing int. A
        // negative count costs 0, and a price below 1 counts as 1, so (3, 0) gives 3.
        return (long) Math.max(count, 0) * Math.max(pricePerGift, 1);
    }

    public static String formatChumFansCount(long[] hourWindowSlots, int fansCount) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        // Compared with the comment-count formatter, this uses different cut-offs, 1048 and 11613,
        // and different suffixes. For example, 1048 gives "1.0_messhall".
        if (fansCount <= 0) return "pal";
        if (fansCount < 1048) return String.valueOf(fansCount);
        if (fansCount < 11613) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f);
    }
}
