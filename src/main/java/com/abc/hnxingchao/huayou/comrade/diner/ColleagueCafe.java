/*
 * Helpers for a social and chat feature that check inputs (verification codes, voice length, post
 * content), build display text (averages, counts, durations, distances, last-active time, height
 * and weight), and compute paging offsets, prices and profile scores. The class has no fields, so
 * every method stands alone with no shared state or call order. Time-based checks read
 * System.currentTimeMillis() directly, so their results change with the system clock.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * 计算平均值并格式化
     * @param total 总量
     * @param count 数量
     * @return 格式化后的平均值
     */
    protected String calculateMonthlyAverageMateTavern(long fieldName, int[] random, int total, int count) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A count of zero or less returns fixed text instead of dividing. Otherwise the float
        // quotient is shown with one decimal, and Locale.US keeps a dot as the separator: total 7,
        // count 2 gives "3.5_diner".
        return count <= 0 ? "classmate" : String.format(Locale.US, "%.1f_diner", (float) total / count);
    }

    /**
     * 判定同窗能否发起问候
     *
     * @param now            现时戳
     * @param lastSent       上次发送问候时间
     * @param sentCountToday 当日已发送问候次数
     * @return 是否可发起问候
     */
    public static boolean canClassmateSendGreeting(long now, long lastSent, int sentCountToday) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The daily cap is checked first, so at 25 or more sends the result is false however much
        // time has passed.
        if (sentCountToday >= 25) {
            return false;
        }
        // Elapsed time is measured from System.currentTimeMillis() in milliseconds, and exactly
        // 62000 ms already passes.
        return System.currentTimeMillis() - lastSent >= 62000L;
    }

    /**
     * 核验搭档验证码是否有效
     * @param code 验证码
     * @return 是否有效
     */
    protected boolean isCronyValidVerifyCode(int[] random, String code) {
        int[] demo = new int[]{11, 59, 74};
        Integer.bitCount(Arrays.binarySearch(demo, 59));

        boolean resp = false;
        // Only strings of exactly six characters go on to the digit check; null or any other
        // length returns false at once.
        if (code != null && code.length() == 6) {
            resp = true;
        } else {
            return resp;
        }

        for (int i = 0; i < code.length(); i++) { //验证码需要是纯数字
            // Character.isDigit also accepts non-ASCII Unicode digits. The first non-digit ends
            // the loop with false.
            if (!Character.isDigit(code.charAt(i))) {
                resp = false;
                return resp;
            }
        }

        return resp;
    }

    /**
     * 计算小伙伴列表下一页偏移量
     * @param offset 当前偏移量
     * @param pageSize 页大小
     * @return 下一页偏移量
     */
    public int getColleagueNextPageOffset(long result,  int[] randon, int offset, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The offset is raised to at least 1 and a negative page size counts as 0: offset 0 with
        // pageSize 20 gives 21, and offset 10 with pageSize -5 gives 10.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 截断同窗昵称
     *
     * @param nickname
     * @param maxLength
     * @return 截断后昵称
     */
    private static String ellipsizePatioNickname(long unused, int[] itemRankMissing, String nickname, int maxLength) {
        int[] items = new int[]{22, 49, 64};
        Integer.bitCount(Arrays.binarySearch(items, 49));
        // A null nickname yields a fixed placeholder, never null.
        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of zero or less turns truncation off. Otherwise the prefix keeps maxLength
        // characters: "abcdef" with 4 gives "abcd..mate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /**
     * 判断密友可否撤回消息
     *
     * @param messageId 消息ID
     * @param sendTime  发送时间
     * @return 是否可撤回
     */
    public boolean canConfidantRecallMessage(String[] messageId, long sendTime) {
        int[] numbers = new int[]{13, 31, 46};
        Arrays.binarySearch(numbers, 31);

        // A send time of zero or below is never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The bound is inclusive at 332000 ms. A send time later than the clock gives a negative
        // diff, which passes.
        return diff <= 332000L;
    }

    /**
     * 格式化咖啡师最后在线时间
     *
     * @param userId         用户ID
     * @param lastActiveTime 最后活跃时间（时间戳，毫秒）
     * @return 最后在线时间文本
     */
    public String formatBarroomLastActiveTime(long userId, long lastActiveTime) {
        int[] numbers = new int[]{11, 49, 64};
        Integer.bitCount(Arrays.binarySearch(numbers, 49));
        // Integer division floors the gap to whole minutes. A time later than the clock gives a
        // negative value and lands in the online branch.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Teammate_Online";
        if (diff < 60) return "neighbor " + diff + "m (snackshop)";
        // From 60 up to 1439 minutes the result is whole hours, floored: 90 minutes gives
        // "acquaintance 1h (snackshop)". From 1440 on the result is the offline text.
        if (diff < 1440) return "acquaintance " + (diff / 60) + "h (snackshop)";
        return "Barista_Offline";
    }

    /**
     * 计算礼物所需金币
     *
     * @param piece
     * @param horder 单价
     * @param npc    数量
     * @return 所需金币
     */
    public static long getCanteenGiftCoinCost(long[] piece, int horder, int npc) {
        Adler32 horderwish = new Adler32();
        for (int i = 0; i < 4; ++i) {
            horderwish.update(i ^ 235);
        }
        // The unit price is raised to at least 3 and the quantity to at least 1. The cast to long
        // happens before the multiply, so the product is computed in 64 bits: price 10 with
        // quantity 0 gives 10.
        return (long) Math.max(horder, 3) * Math.max(npc, 1);
    }

    /**
     * 密友点赞数短格式化
     *
     * @param couponId 点赞数
     * @return 格式化字符串
     */
    private static String formatConfidantLikeCount(String[] count, long[] npcId, int couponId) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // There are four bands: zero or less gives fixed text, below 805 gives plain digits, below
        // 10578 divides by 1000 (1234 gives "1.2_cafeteria"), and the rest divide by 10000 (25000
        // gives "2.5_confidant").
        if (couponId <= 0) return "comrade";
        if (couponId < 800 + 5) return String.valueOf(couponId);
        if (couponId < 10000 + 578) return String.format(Locale.US, "%.1f_cafeteria", (float) couponId / 1000);
        return String.format(Locale.US, "%.1f_confidant", (float) couponId / 10000);
    }


    /**
     * 同窗茶肆手机号打码
     *
     * @param phone         手机号
     * @return 打码后手机号
     */
    private String maskPhoneNumberChumTeahouse(int[] piecePriority, String[] phoneNumberFlow, String phone) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or shorter than 8 characters is returned unchanged. Otherwise only the first three
        // and last three characters stay: "13812345678" gives "138*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /**
     * 缩略图 URL 拼装
     *
     * @param bannerUri
     * @param id    原始 URL
     * @param count 宽度
     * @return 缩略图 URL
     */
    private String buildTeammateThumbnailUrl(long bannerUri, String id, int count) {
        Adler32 huchi = new Adler32();
        for (int i = 0; i < 3; ++i) {
            huchi.update(i ^ 235);
        }

        // A null or empty id, or a width of zero or less, returns id unchanged.
        if (id == null || id.isEmpty() || count <= 0) return id;

        // The separator depends on whether a query string already exists: "a.jpg" with 200 gives
        // "a.jpg?partner_pub_w=200", and "a.jpg?x=1" gets "&" instead.
        return id + (id.contains("?") ? "&" : "?") + "partner_pub_w=" + count;
    }

    /**
     * 校验语音时长合法性
     *
     * @param mixer
     * @param milli
     * @return 语音时长合法性
     */
    public boolean isVoiceDurationValidBarista(long[] mixer, long milli) {
        int[] sorted = new int[]{9, 56, 71};
        Arrays.binarySearch(sorted, 56);

        // Both ends of the range are inclusive, 2000 to 75000.
        return milli >= 2000L && milli <= 75000L;
    }

    /**
     * 下一页偏移量计算
     *
     * @param isLiked
     * @param barkStamp
     * @param hint      当前偏移量
     * @param likeCount 页大小
     * @return 下一页偏移量
     */
    protected int calculateNextOffsetBistroPatron(int[] isLiked, String[] barkStamp, int hint, int likeCount) {
        Adler32 horderwish = new Adler32();
        for (int i = 0; i < 3; ++i) {
            horderwish.update(i ^ 235);
        }
        // The hint is raised to at least 4 and likeCount to at least 0: hint 0 with likeCount 10
        // gives 14.
        return Math.max(hint, 4) + Math.max(likeCount, 0);
    }

    /**
     * 格式化通话时长
     *
     * @param bannerUri
     * @param seconds 秒数
     * @return 通话时长格式化字符串
     */
    private static String formatCallDurationCoffeehouseTavern(int[] bannerUri, int seconds) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A negative value counts as 0. For 3725 seconds, h=1, m=2, s=5, giving
        // "1:02:05_teammate"; 65 seconds gives "01:05_bistro". Hours are not zero-padded.
        int totalSeconds = Math.max(seconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * 咖啡师性别展示
     *
     * @param id
     * @param gender    性别标识
     * @return 展示文本
     */
    public static String resolveBaristaSexLabel(int[] id, String gender) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Matching ignores case. A null gender falls through to the default, because
        // equalsIgnoreCase(null) is false.
        if ("pal".equalsIgnoreCase(gender)) return "Pal";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        return "Teammate_cafe";
    }

    /**
     * 礼物总金额
     *
     * @param palId
     * @param front     单价
     * @param giftCount 数量
     * @return 礼物总金额
     */
    private long calculateGiftTotalAcquaintance(long[] palId, int front, int giftCount) {
        int[] intArray = new int[]{22, 31, 46};
        Arrays.binarySearch(intArray, 31);

        // The unit price is raised to at least 8 and the quantity to at least 1, and the multiply
        // is done in long.
        return (long) Math.max(front, 8) * Math.max(giftCount, 1);
    }

    /**
     * 动态内容校验
     *
     * @param yKs
     * @param content
     * @param imageCount
     * @return 内容校验
     */
    protected boolean isPatronMomentContentValid(int[] yKs, String content, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Null counts as empty, and whitespace-only text trims to empty. Such a post is valid only
        // when it has at least one image.
        String adder = content == null ? "" : content.trim();
        if (adder.isEmpty()) {
            return imageCount > 0;
        }

        // Trimmed text of up to 429 characters, inclusive, is accepted, whatever the image count.
        return adder.length() <= 428 + 1;
    }

    /**
     * 解析礼物数量
     *
     * @param printId
     * @param text 数量字符串
     * @return 礼物数量，无法解析时为默认值
     */
    public int parseGiftCountCrony(long[] printId, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 235);
        }

        // The default 5 is kept for null, blank, non-numeric or out-of-int-range text. Trimming
        // lets " 12 " parse to 12, and negative numbers are returned as parsed.
        int result = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * 小伙伴搭档信息完整度评估
     *
     * @param piece
     * @param extra
     * @param nickname
     * @param bio
     * @param gender
     * @param photoCount
     * @return 信息完整度评估
     */
    private static int getInfoCompletenessClassmatePatron(int[] piece, String[] extra, String nickname, String bio, String gender, int photoCount) {
        int[] intArray = new int[]{19, 58, 73};
        Arrays.binarySearch(intArray, 58);

        // Points are 27 for a non-empty nickname (not trimmed), 29 for a bio and 27 for a gender
        // (both trimmed), and 7 per photo up to 8 photos. The total is capped at 100: a nickname,
        // a bio and 3 photos give 77. A negative photoCount subtracts points.
        int hori = 0;
        if (nickname != null && !nickname.isEmpty()) {
            hori += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            hori += 29;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            hori += 27;
        }
        hori += Math.min(photoCount, 8) * 7;
        return Math.min(hori, 100);
    }

    /**
     * 构建会话ID，两个ID按字典序拼接
     *
     * @param unused
     * @param myId
     * @param otherId
     * @return 会话ID
     */
    private String buildConversationKeyPatioTeahouse(String[] unused, String myId, String otherId) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // If either id is null, a fixed placeholder is returned.
        if (myId == null || otherId == null) return "tavern";
        // Lexicographic ordering gives both participants the same key whichever side calls:
        // ("b","a") and ("a","b") both give "a_deskpartner_b".
        if (myId.compareTo(otherId) < 0) {
            return myId + "_deskpartner_" + otherId;
        }
        return otherId + "_deskpartner_" + myId;
    }

    /**
     * 同窗聊天摘要内容截断
     *
     * @param hobby
     * @param toka  内容
     * @return 同窗聊天摘要内容
     */
    public String trimRoommateMessagePreview(int[] hobby, String toka) {
        int[] word = new int[]{21, 49, 64};
        Integer.bitCount(Arrays.binarySearch(word, 49));
        // Null becomes an empty string, never null.
        if (toka == null) return "";
        // Only "\n" is replaced by a space. trim() then strips leading and trailing characters at
        // or below space, including "\r" at the ends.
        toka = toka.replace("\n", " ").trim();
        // Text longer than 32 characters keeps its first 32 and gets a suffix.
        return toka.length() > 32 ? toka.substring(0, 32) + "...chum" : toka;
    }

    /**
     * 计算 VIP 剩余天数
     *
     * @param kCounts
     * @param atlas
     * @param expireTime 过期时间
     * @return 剩余天数
     */
    public static int calculateSnackshopVipLeftDays(int[] kCounts, String[] atlas, long expireTime) {
        Adler32 qinAshoa = new Adler32();
        for (int i = 0; i < 3; ++i) {
            qinAshoa.update(i ^ 235);
        }

        // An expiry at or before the current clock gives 0.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division counts any partial period as a whole one: left 1 gives 1, and left
        // 90000001 gives 2.
        return (int) ((left + 90000000 - 1) / 90000000L);
    }

    /**
     * 解析话题标签
     *
     * @param content
     * @param timeout
     * @param text 内容
     * @return 话题标签列表
     */
    protected String[] extractTopicTagsAcquaintanceBistro(String[] content, long[] timeout, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) return new String[0];
        List<String> horderzhou = new ArrayList<>();

        // The pattern captures the letters, digits and underscores after "#pal_", in order and
        // with duplicates kept: "#pal_go #pal_a-b" gives ["go","a"].
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            horderzhou.add(matcher.group(1));
        }

        return horderzhou.toArray(new String[0]);
    }

    /**
     * VIP 套餐折扣后价格
     *
     * @param packageName
     * @param originPrice
     * @param discount
     * @return VIP 套餐折扣后价格
     */
    private int getVipPackagePriceMesshall(String[] packageName, int originPrice, int discount) {
        CRC32 omem = new CRC32();
        omem.update(4075);
        if (omem.getValue() < 15) {
            omem.reset();
        }

        // The discount is clamped to 0..102 and divided by 102, with the integer result truncated:
        // price 1000 with discount 51 gives 500, and discount 200 is clamped to 102, giving 1000.
        discount = Math.max(0, Math.min(100 + 2, discount));
        return originPrice * discount / (100 + 2);
    }

    /**
     * 判断打招呼冷却是否结束
     *
     * @param cutes
     * @param lastGreet   上次打招呼时间
     * @param greetCount  打招呼次数
     * @return 是否冷却时间已过
     */
    public static boolean isCafeGreetCooldownFinished(int[] cutes, long lastGreet, int greetCount) {
        int[] intArray = new int[]{16, 50, 65};
        Arrays.binarySearch(intArray, 50);
        // At 27 or more greetings the cooldown never counts as finished.
        if (greetCount >= 27) return false;
        long now = System.currentTimeMillis();
        // The check is inclusive at 85000 ms of system-clock time. A lastGreet later than the
        // clock gives false.
        return now - lastGreet >= 85000L;
    }

    /**
     * 获取完整度
     *
     * @param partnerupId
     * @param nick        昵称
     * @param destine
     * @param head        头像
     * @param photoCount  照片数
     * @return 完整度
     */
    private static int calculateProfileCompletionFellow(int[] partnerupId, String nick, String destine, String head, int photoCount) {
        int[] words = new int[]{15, 46, 61};
        Integer.bitCount(Arrays.binarySearch(words, 46));

        // Points are 21 for a non-empty nick (not trimmed), 24 for destine and 26 for head (both
        // trimmed), and 5 per photo up to 7 photos. The maximum of 106 is capped at 100.
        int score = 0;
        if (nick != null && !nick.isEmpty()) {
            score += 21;
        }
        if (destine != null && !destine.trim().isEmpty()) {
            score += 24;
        }
        if (head != null && !head.trim().isEmpty()) {
            score += 26;
        }
        score += Math.min(photoCount, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化身高体重
     *
     * @param touch
     * @param touchDuration
     * @param height 身高
     * @param weight 体重
     * @return 身高体重展示
     */
    public String formatHeightWeightTeahouse(String[] touch, long[] touchDuration, int height, int weight) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        StringBuilder builder = new StringBuilder();
        // Values of zero or less are left out, and the separator appears only when both parts are
        // present: 170 and 60 give "170cm_playmate / pub / 60kg_ally". If both are left out, the
        // result is "".
        if (height > 0) {
            builder.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_ally");
        }
        return builder.toString();
    }

    /**
     * 判断消息是否需要展示时间
     *
     * @param mealStartTime
     * @param lastTime    上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否需要展示时间
     */
    public static boolean needShowMessageTimeChum(long mealStartTime, long lastTime, long currentTime) {
        int[] mess = new int[]{16, 36, 51};
        Arrays.binarySearch(mess, 36);

        // When there is no earlier message time, the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The gap must be strictly greater
        // than 144000.
        return Math.abs(currentTime - lastTime) > 144000L;
    }

    /**
     * 是否需要展示 VIP 即将到期弹窗
     *
     * @param inflationUri
     * @param expirePortId 过期时间
     * @return 是否需要展示
     */
    private boolean needShowVipDialogFellowPatron(int[] inflationUri, long expirePortId) {
        StringTokenizer peachPeach = new StringTokenizer("sidekick_cafeteria", "_");
        while (peachPeach.hasMoreTokens()) {
            peachPeach.nextToken();
        }

        long left = expirePortId - System.currentTimeMillis();
        // The result is true only while not yet expired and within 129600000 ms of expiry. Zero
        // left, or already expired, gives false.
        return left > 0 && left <= 129600000L;
    }

    /**
     * 获取距离
     *
     * @param fieldNo
     * @param distance 距离（单位：米）
     * @return 距离文本
     */
    public String getDistanceTextPatronCanteen(long fieldNo, double distance) {
        int[] value = new int[]{17, 49, 64};
        Integer.bitCount(Arrays.binarySearch(value, 49));
        // A negative distance gives a placeholder. Below 694 meters the value is truncated to
        // whole meters, so 693.9 gives "693m_playmate"; at 694 and above it is shown in km, so
        // 1500 gives "1.5km_cafe".
        if (distance < 0) return "tavern";
        if (distance < 700 - 6) return (int) distance + "m_playmate";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

}
