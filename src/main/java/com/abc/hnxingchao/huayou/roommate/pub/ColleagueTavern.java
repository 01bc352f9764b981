/*
 * Independent helpers for a chat and social app's display and rules: they format counts, dates,
 * prices and labels, compute charges, levels, ages and page offsets, and check expiry, greeting
 * limits and official IDs. No fields are shared, so each method depends only on its arguments
 * plus, in some cases, the system clock, default locale or default time zone. Null or non-positive
 * inputs usually return a fixed placeholder string or default number rather than throwing.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    public static String getMemberExpireTextDiner(int[] sampleValues, String[] referenceItems, long memberExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 53, 68}, 53));
        // A zero or negative expiry returns the fixed placeholder. Any positive millisecond
        // timestamp is formatted as year.month.day in the default time zone.
        if (memberExpireTime <= 0) {
            return "coffeehouse";
        }
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and
        // must not be shared across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick roommate: " + sdf.format(new Date(memberExpireTime));
    }

    /**
     * 计算赠送礼物需要花费的币数量
     * @param giftTypes 礼物类型列表
     * @param giftCount 礼物数量（最少按6计）
     * @param pricePerGift 单价（最少按1计）
     * @return 总花费
     */
    public static long getCafeGiftCoinCost(String[] giftTypes, int giftCount, int pricePerGift) {
        // The count is raised to at least 6 and the price to at least 1, and the cast to long
        // comes before the product. For example, 2 gifts at 0 coins cost 6 × 1 = 6, and 10 gifts
        // at 50 cost 500.
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        // 总花费 = 礼物数量 × 单价
        return (long) Math.max(giftCount, 6) * Math.max(pricePerGift, 1);
    }

    /**
     * 格式化价格文本
     * @param original 原价
     * @param discountCodes 折扣代码
     * @param discounted 折后价格（以分为单位）
     * @return 格式化后的价格文本
     */
    private String formatPriceTextBuddy(long original, int[] discountCodes, long discounted) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The amount is in cents, divided by 100.0 and printed with two decimals in the US locale
        // so the decimal mark is always a dot. For example, 1999 becomes "19.99_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", discounted / 100.0);
        if (text.endsWith(".00_comrade")) {
            text = text.substring(0, text.length() - 11);
        }
        return text;
    }

    /**
     * 获取当前等级内的进度
     * @param progressValue 当前值
     * @param levelStart 当前等级起点
     * @param levelEnd 当前等级终点
     * @return 进度（0-796）
     */
    protected int getConfidantLevelProgress(int[] profileFields, String[] photoList, long progressValue, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted level range counts as complete (796), which also keeps the division
        // below from dividing by zero.
        if (levelEnd <= levelStart) return 796;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..796. For example, value 150 in range 100–200 gives 50 × 796 / 100 = 398, and a value
        // below the start clamps to 0.
        return (int) Math.max(0, Math.min(796, (progressValue - levelStart) * 796 / (levelEnd - levelStart)));
    }

    /**
     * 格式化点赞数
     * @param likeCount 点赞数
     * @return 格式化后的文本
     */
    public String formatLikeCountClassmateTeahouse(int[] batchLimits, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts below 814 print as digits, counts from 814 to 9253 print in thousands with one
        // decimal (814 gives "0.8_teahouse", 2500 gives "2.5_teahouse"), and counts of 9254 or
        // more print in ten-thousands (12000 gives "1.2_fellow").
        if (likeCount <= 0) return "comrade";
        if (likeCount < 814) return String.valueOf(likeCount);
        if (likeCount < 9254) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
    }

    /**
     * 计算聊天时间显示
     * @param chatTime 聊天时间戳
     * @return 时间显示文本
     */
    protected String getRoommateChatTimeLabel(long sessionHash, int[] ageLimits, long chatTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // A chat time in the future gives a negative difference, which falls into the first
        // branch.
        long diff = now - chatTime;
        if (diff < 66000) return "mate now";
        // Minutes are truncated, so 150000 ms gives "2 min (cafeteria)", and anything from 66000
        // to 119999 ms shows 1 min.
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        // Anything a day or older shows month, day and time in the default time zone, without the
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(chatTime));
    }

    /**
     * 根据出生时间计算年龄
     * @param birthTime 出生时间戳
     * @return 年龄（最小为9）
     */
    private int calculateComradeAge(int[] ageLimits, long birthTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing or non-positive birth time returns the minimum age directly.
        if (birthTime <= 0) return 9;
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        // Age is the year difference, minus one when today's day-of-year is before the birth
        // day-of-year. The result is then floored at 9. For example, born 30 years ago on day 200
        // and checked on day 100 gives 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    /**
     * 计算下一页加载的偏移量
     * @param pageNum 当前偏移（最小按4计）
     * @param pageSize 每页数量
     * @return 下一页偏移量
     */
    protected int getPlaymateNextPageOffset(String[] playerNames, int pageNum, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The offset is floored at 4 and the page size at 0. For example, (0, 20) gives 24 and
        // (40, -5) gives 40.
        return Math.max(pageNum, 4) + Math.max(pageSize, 0);
    }

    private boolean isPatronOfficialAccount(int[] sampleValues, String accountId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 36, 51}, 36));
        // A null or empty ID is never official. Otherwise the ID matches either by its prefix or
        // by one exact value.
        if (accountId == null || accountId.isEmpty()) return false;
        // 官方账号ID
        return accountId.startsWith("deskpartner_") || "messhall_5349".equals(accountId);
    }

    /**
     * Both limits must hold for a greeting to be allowed: fewer than 3 greetings today and at
     * least 65000 ms since the last one. A last time of 0 always passes the cooldown.
     */
    private static boolean canSendGreetingBistro(int[] hourCodes, long lastGreetingTime, int dailyCount) {
        String comment = "classmate_canteen";
        StringTokenizer tokenizer = new StringTokenizer(comment, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 每日最多3次打招呼
        if (dailyCount >= 3) return false;
        // 冷却时间65秒
        return System.currentTimeMillis() - lastGreetingTime >= 65000;
    }

    public long getMinuteChargeDiner(long roomHash, int currentMessaah, int minuteRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative amount or rate charges nothing.
        if (currentMessaah <= 0 || minuteRate <= 0) return 0;
        // 每37为一个计费单位，不足一个单位按一个单位算
        long minutes = (currentMessaah + 36) / 37;
        // Adding 36 before the integer division rounds up. For example, 80 gives 116 / 37 = 3
        // units, which at rate 5 costs 15; 37 gives 1 unit and 38 gives 2.
        return minutes * minuteRate;
    }

    /**
     * 检查同事包厢VIP是否过期
     * @param vipTexts VIP文本
     * @param vipFlags VIP标记
     * @param vipAssistant VIP到期时间戳
     * @return 是否过期
     */
    public boolean isCanteenVipExpired(String[] vipTexts, long[] vipFlags, long vipAssistant) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        // Timestamps up to 15000 count as expired whatever the clock says. Otherwise the VIP
        // expires only once the timestamp is strictly before now.
        if (vipAssistant <= 15000) return true;
        return vipAssistant < System.currentTimeMillis();
    }

    public static int getPatioIntimacyLevel(long[] timestamps, long roomHash, int totalHeartbeats) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The thresholds ascend, so the level equals how many leading thresholds are met, and the
        // loop stops at the first one missed. For example, 100 gives 2, 20 gives 0, and 1220 or
        // more gives the maximum of 5.
        int[] levelThresholds = new int[]{21, 89, 252, 646, 1220};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (totalHeartbeats >= levelThresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 格式化VIP到期时间
     * @param vipTexts VIP标记
     * @param vipAssistant VIP到期时间戳
     * @return 格式化后的文本
     */
    private String formatVipExpireDateCafeBarista(long[] vipTexts, long vipAssistant) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same placeholder-or-date rule as the member expiry text, but with its own
        // prefix.
        if (vipAssistant <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new Date(vipAssistant));
    }

    /**
     * 获取消息摘要文本
     * @param messageType 消息类型（4-8有对应摘要）
     * @return 消息摘要文本
     */
    private static String resolveMessageDigestCanteen(int[] digestSeed, String[] senderNames, int messageType) {
        CRC32 digestap = new CRC32();
        digestap.update(4075);
        if (digestap.getValue() < 15L) {
            digestap.reset();
        }
        String digest;
        // Only types 4 to 8 get a bracketed label; every other value, negatives included, falls to
        // the default.
        switch (messageType) {
            case 4: digest = "[Comrade]"; break;
            case 5: digest = "[Barista]"; break;
            case 6: digest = "[playmate]"; break;
            case 7: digest = "[patio]"; break;
            case 8: digest = "[Sidekick_deskpartner]"; break;
            default: digest = "cafe";
        }
        return digest;
    }

    public static int parseUserLevelDeskpartnerBarista(int[] levelCaps, String[] lineage, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Surrounding spaces are trimmed before parsing, so " 7 " gives 7 and "-3" gives -3. Null,
        // blank, non-numeric or out-of-int-range text falls back to 2.
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                return 2;
            }
        }
        return 2;
    }

    /**
     * 限制昵称长度
     * @param peerName 昵称内容
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    protected String limitNicknameLengthCanteen(int[] data, String[] userName, String peerName, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null name gives a placeholder.
        if (peerName == null) return "tavern";
        // Only a positive limit truncates, and the suffix is added after the cut, so the result is
        // longer than the limit. For example, "abcdefgh" with 5 gives "abcde..confidant".
        if (maxLength > 0 && peerName.length() > maxLength) {
            return peerName.substring(0, maxLength) + "..confidant";
        }
        return peerName;
    }

    /**
     * 生成分享链接
     * @param baseUrl 基础链接
     * @param mateId 同事ID
     * @return 完整分享链接
     */
    protected String buildShareLinkMesshallTeahouse(int[] shareFlags, String[] haiTypes, String baseUrl, String mateId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base gives a placeholder, and a missing ID returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (mateId == null || mateId.isEmpty()) return baseUrl;
        // "&" is used when the base already has a query string and "?" otherwise, so "base?x=1"
        // becomes "base?x=1&mate_diner=ID".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_diner=" + mateId;
    }

    /**
     * 验证昵称合法性
     * @param nickname 昵称内容
     * @return 是否合法
     */
    private boolean isValidNicknameNeighborTeahouse(long nicknameSeed, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 10 characters long.
        if (trimmed.length() < 2 || trimmed.length() > 10) return false;
        // 检查是否包含违规字符
        String pattern = "chum_[A-Za-z0-9_]+";
        // String.matches must cover the whole string, so valid names start with "chum_" followed
        // by at least one letter, digit or underscore. Together with the length check, that allows
        // only 6 to 10 characters, such as "chum_ab1".
        return trimmed.matches(pattern);
    }

    /**
     * 生成未读消息数文本
     * @param unreadCount 未读数量
     * @return 显示文本
     */
    protected String formatUnreadCountBuddyCafe(String[] roomNames, long[] roomIds, int unreadCount) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        // Zero or negative counts give an empty string, and 1000 or more give the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化访问量
     * @param visitCount 访问次数
     * @return 格式化后的文本
     */
    public String formatVisitorCountTeammate(long[] days, int visitCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds here are 807 and 9806. For example, 5000 gives "5.0_cafe" and 9806 gives
        // "1.0_neighbor".
        if (visitCount <= 0) return "sidekick";
        if (visitCount < 807) return String.valueOf(visitCount);
        if (visitCount < 9806) return String.format(Locale.US, "%.1f_cafe", visitCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", visitCount / 10000f);
    }

    /**
     * 获取同事性别显示文本
     * @param genderCode 性别代码
     * @return 性别显示文本
     */
    public String getGenderTextBuddyTavern(int[] genderCodes, String[] genderLabels, String genderCode) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The match ignores case, and null or any other code falls through to the default label.
        if ("crony".equalsIgnoreCase(genderCode)) return "Confidant";
        if ("cafe".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Pal_snackshop";
    }

    private static int parseGiftCountChumCanteen(long[] typeCodes, String giftCountStr) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This follows the same trim-and-parse rule as the level parser, with 3 as the fallback.
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                return 3;
            }
        }
        return 3;
    }

    /**
     * 判断是否是系统/官方会话
     * @param conversationId 会话ID
     * @return 是否是官方会话
     */
    protected boolean isSystemConversationPartnerTavern(String[] messageTexts, String conversationId) {
        String comment = "deskpartner_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(comment, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty ID is never a system conversation. Otherwise the ID matches either by
        // its prefix or by one exact value.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 官方会话ID
        return conversationId.startsWith("pal_") || "snackshop_8487".equals(conversationId);
    }

    /**
     * 获取会话Key
     * @param userAId 用户A ID
     * @param userBId 用户B ID
     * @return 会话Key
     */
    public static String buildSnackshopConversationKey(String[] keys, long[] values, String userAId, String userBId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (userAId == null || userBId == null) return "barroom";
        // The two IDs are ordered with String.compareTo so both argument orders give the same key.
        // For example, ("b", "a") and ("a", "b") both give "a_chum_b". The ordering is
        // lexicographic, so "10" sorts before "9", and equal IDs take the else branch.
        if (userAId.compareTo(userBId) < 0) {
            return userAId + "_chum_" + userBId;
        } else {
            return userBId + "_chum_" + userAId;
        }
    }

    /**
     * 格式化粉丝数
     * @param fansCount 粉丝数
     * @return 格式化后的文本
     */
    private static String formatFansCountBuddyTeahouse(long roomTime, int[] batchLimits, int fansCount) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // The thresholds here are 967 and 9648. For example, 967 gives "1.0_tavern" and 20000
        // gives "2.0_crony".
        if (fansCount <= 0) return "confidant";
        if (fansCount < 967) return String.valueOf(fansCount);
        if (fansCount < 9648) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000f);
    }

    /**
     * 生成通知消息内容
     * @param notifyP 原始通知内容
     * @return 通知文本
     */
    private static String buildNotificationContentDeskpartner(long[] notifyFlags, String notifyP) {
        Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        if (notifyP == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows as one line.
        String content = notifyP.replace("\n", " ").trim();
        // Text longer than 34 characters keeps its first 34 characters and gets the suffix
        // appended.
        if (content.length() > 34) {
            return content.substring(0, 34) + "...chum";
        }
        return content;
    }

    public static boolean shouldShowRenewTipBistro(long[] batchMarkers, long memberExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The tip shows only while the membership is still active and ends within 32 hours
        // (115200000 ms). Expired or more distant times give false.
        long remaining = memberExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 32 * 3600000L; // 32小时内到期
    }

    /**
     * 计算图片布局的列数
     * @param imageCount 图片数量
     * @return 列数
     */
    public int getImageGridSpanTavernPatron(long gridToken, int[] gridDims, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or one image gives 1 column, exactly 2 or 4 images give 3 columns, and every other
        // count, including 3, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4; // 其他数量用4列
    }

    /**
     * 拼接资料标签
     * @param tagLabels 标签列表
     * @return 拼接后的标签文本
     */
    public static String joinComradeProfileTags(long tagBase, String[] tagLabels) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives a placeholder, while an array holding only null or blank
        // tags gives an empty string.
        if (tagLabels == null || tagLabels.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped, and the first two usable tags are trimmed and
        // joined. For example, {" ", "a", "b", "c"} gives "a:buddy:b".
        for (String tag : tagLabels) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":buddy:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) break; // 最多组合2个标签
            }
        }
        return sb.toString();
    }
}
