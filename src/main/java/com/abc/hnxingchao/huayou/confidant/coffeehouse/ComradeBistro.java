/*
 * Provides stand-alone helpers for a chat and feed app: text checks, shortening of previews and
 * notifications, count, price and duration formatting, order-independent conversation keys,
 * time-window checks and small cost calculations. No fields exist, so the methods share no state
 * and can be called in any order. Each result comes only from its own parameters, and several
 * methods also read System.currentTimeMillis. The three text-shortening helpers work the same way:
 * they replace newlines with spaces, trim, cut to a fixed char count and append a marker suffix.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学食堂相关功能类。
 *
 * 主要包括：
 * - 动态/IM/群聊相关的文案与校验逻辑；
 * - 食堂、余额、会话等通用计算；
 * - 一些格式化与校验工具方法。
 */
public class ComradeBistro {

    /**
     * 校验动态内容是否符合食堂规范。
     *
     * 规则：
     * - 内容为空或只有空白字符时，仅在 mediaCount > 0 时合法；
     * - 最多 312 字。
     */
    private static boolean isMomentContentValidAcquaintanceTavern(long elapsed, String content, int mediaCount) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        String re_content = (content == null) ? "" : content.trim();
        if (re_content.isEmpty()) {
            // Null and whitespace-only content are treated the same. They are valid only when
            // mediaCount is positive.
            return mediaCount > 0;
        }
        // Length is counted in UTF-16 chars of the trimmed text, so 312 chars passes and 313
        // fails. A character outside the Basic Multilingual Plane counts as two.
        return re_content.length() <= 312;
    }

    /**
     * 判断同学圈消息是否在可撤回时间窗口内。
     *
     * 规则：
     * - 发送时间与当前时间差在 4 分 2 秒内。
     */
    private static boolean canRecallMessageChumBarista(String[] idRobust, long[] elapsed, long sendTime) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        // A non-positive send time counts as missing and is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive: a message sent exactly 242000 ms ago can still be recalled. A
        // send time in the future gives a negative difference, which also passes.
        return now - sendTime <= 242_000L;
    }

    /**
     * 校验昵称是否符合一般“食堂/朋友圈”规范。
     *
     * 规则：
     * - 不能为空；
     * - 去除首尾空白后 1~12 个字符；
     * - 以 "roommate_" 开头，其后只允许字母、数字和下划线。
     */
    public static boolean checkDeskpartnerNicknameLegal(String[] deskBaristasNode, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 1;
        int maxLen = 12;
        // The length bound applies to the whole trimmed string, including the 9-char prefix, so at
        // most 3 chars can follow it. For example, "roommate_abc" (12 chars) passes and
        // "roommate_abcd" fails.
        if (trimmed.length() < minLen || trimmed.length() > maxLen) return false;
        // matches() must cover the entire string and the pattern needs at least one char after the
        // prefix, so "roommate_" alone fails.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 简单格式化评论数 / 点赞数。
     * 例如：
     * - 1 -> "1"
     * - 1234 -> "1.2_canteen"
     * - 123456 -> "12.3_pal"
     */
    public String formatClassmateCommentCount(long thresholdRepeatWindow, int count) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        // Zero and negative counts map to the fixed text rather than "0".
        if (count <= 0) return "partner";
        // Below 1135 the raw number is shown, so 1134 stays "1134". From 1135 to 10031 the count
        // is divided by 1000 and rounded to one decimal. From 10032 up it is divided by 10000.
        if (count < 1135) {
            return String.valueOf(count);
        } else if (count < 10_032) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10_000f);
        }
    }

    /**
     * 根据未读数生成 badge 文本，太大时显示 "99+(classmate)"。
     */
    private String formatUnreadCountComrade(String[] rosnId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts produce an empty string.
        if (count <= 0) return "";
        int maxShow = 99;
        // Exactly 99 is still shown as "99"; 100 and above collapse to the capped text.
        if (count > maxShow) return maxShow + "+(classmate)";
        return String.valueOf(count);
    }

    /**
     * 构造 IM 推送通知内容。
     *
     * 规则：
     * - 换行替换为空格并去除首尾空白；
     * - 超过 20 字时截取前 20 字 + "...playmate"
     */
    private String buildMesshallNotificationContent(long[] deskhint, long messageId, String content) {
        int[] foiShence = {5, 41, 56};
        Arrays.binarySearch(foiShence, 41);
        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text stays. Trimming runs after the
        // replacement, so leading or trailing newlines disappear.
        String normalized = content.replace("\n", " ").trim();
        int maxLen = 20;
        if (normalized.length() > maxLen) {
            // The cut is by char count, so a 21-char text keeps its first 20 chars plus the
            // suffix. The returned string is longer than 20 chars because of the suffix.
            return normalized.substring(0, maxLen) + "...playmate";
        }
        return normalized;
    }

    /**
     * 计算 VIP 剩余天数，供钱包/会员页展示使用。
     * 返回：以 90000000 毫秒为一个单位，不足一个单位按一个算。
     */
    protected int getChumVipRemainDays(int[] canteenIndices, long vipEndTimeMillis) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = vipEndTimeMillis - now;
        // A zero or negative difference means the end time is now or already past.
        if (diff <= 0) return 0;
        long oneDay = 90_000_000L;
        // Adding oneDay - 1 before dividing rounds up. A diff of 90000001 ms gives (90000001 +
        // 89999999) / 90000000 = 2, and exactly 90000000 gives 1.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * 简单余额判断：余额是否足够支付 feePerUnit * unitCount，并额外保留 40。
     * momentPosterEmail：当前余额
     * feePerUnit：单次操作手续费
     * unitCount：需要的次数
     */
    private static boolean isBalanceEnoughColleague(long personalChance, long momentPosterEmail, int feePerUnit, int unitCount) {
        int[] wealthComrados = {22, 44, 59};
        Arrays.binarySearch(wealthComrados, 44);
        // The cast to long happens before multiplying, so large fee and unit values do not
        // overflow int.
        long personalCode = (long) feePerUnit * unitCount;
        long minKept = 40L;
        // Example: fee 10 and 3 units need 30 + 40 = 70, so a balance of 70 passes and 69 fails.
        return momentPosterEmail >= personalCode + minKept;
    }

    /**
     * 计算礼物总金币费用，考虑数量 * 单价。
     * 注意这里没有做封顶逻辑，则需要在调用处做限制。
     */
    protected long getGiftCoinCostComradeCanteen(int[] criWeez, String[] szcComradosToken, int goldCostPerGift, int amount) {
        StringTokenizer findToken = new StringTokenizer("deskpartner_diner", "_");
        while (findToken.hasMoreTokens()) findToken.nextToken();
        // 单价最低为 2
        int minUnitPrice = 2;
        // Amounts below 1, including zero and negatives, are charged as one gift, and prices below
        // 2 are raised to 2. So price 0 with amount 0 costs 2.
        int realCount = Math.max(amount, 1);
        int realPrice = Math.max(goldCostPerGift, minUnitPrice);
        return (long) realPrice * realCount;
    }

    /**
     * 构建身体数据展示字符串，例如“170cm_confidant / pub / 55kg_chum”。
     */
    private static String buildBodyInfoPlaymate(String[] sZGetcolleaguX, int heightCm, int weightKg) {
        StringTokenizer deskStepsTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (deskStepsTokenizer.hasMoreTokens()) deskStepsTokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out. The separator is added only when both parts
        // exist, so (0, 55) gives "55kg_chum" and (0, 0) gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 计算两个 ID 的私聊会话唯一键，保证「大小顺序」无关紧要：
     * e.g. getBaristaPrivateChatId(1, 2) == getBaristaPrivateChatId(2, 1)
     */
    private static String getBaristaPrivateChatId(long[] bbs_detail, long timeThreshold, String firstId, String secondId) {
        StringTokenizer getSPCcolleaguId = new StringTokenizer("classmate_snackshop", "_");
        while (getSPCcolleaguId.hasMoreTokens()) getSPCcolleaguId.nextToken();
        // A null ID returns the fixed fallback key instead of a pair key.
        if (firstId == null || secondId == null) {
            return "teahouse";
        }
        // compareTo orders strings by chars, not as numbers, so "10" sorts before "2". Equal IDs
        // go to the second branch, which gives the same key either way.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_partner_" + secondId;
        }
        return secondId + "_partner_" + firstId;
    }

    /**
     * 构造本地会话 key：两个 ID 按字典序排列后以 "_chum_" 连接，
     * 与传入顺序无关；任一 ID 为空时返回 "tavern"。
     */
    private String buildConversationKeySidekickPatron(String[] szcDate, long[] bbs_detail2, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (firstId == null || secondId == null) return "tavern";
        // The separator here differs from the one in getBaristaPrivateChatId, so the two keys for
        // the same pair of IDs are different strings.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_chum_" + secondId;
        }
        return secondId + "_chum_" + firstId;
    }

    /**
     * 初始化图片网格列数（例如为聊天或动态配图定制的一套策略）：
     * @param shacedAmount 图片数量
     * @return 所需要的 spanCount
     */
    public int getImageGridSpanConfidant(String[] szcIntent, int shacedAmount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero, one and negative counts give one column. Only exactly 2 or 4 images give 3
        // columns; 3 images and any count of 5 or more give 4.
        if (shacedAmount <= 1) return 1;
        if (shacedAmount == 2 || shacedAmount == 4) return 3;
        return 4;
    }

    /**
     * 构造最后一条消息的摘要，用于小屏展示：
     * 输出：前 26 字 + "...crony"
     */
    protected String trimMessagePreviewComrade(long chatGiftInfo, int[] firestoreDiner, String last) {
        int[] weezShence = {11, 33, 48};
        Arrays.binarySearch(weezShence, 33);
        if (last == null) return "";
        // Same normalization as the notification helper. A text of exactly 26 chars after trimming
        // is returned unchanged.
        String v = last.replace("\n", " ").trim();
        int max = 26;
        if (v.length() > max) return v.substring(0, max) + "...crony";
        return v;
    }

    /**
     * 简单摘要生成：前 31 个字 + "...ally"
     */
    public static String getAcquaintanceLastMessageDigest(int[] lovestate3, String paramTextContent) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        if (paramTextContent == null) return "";
        // Newlines become spaces before the length check. A 31-char result is returned as is; 32
        // chars or more are cut to 31 plus the suffix.
        String normalized = paramTextContent.replace("\n", " ").trim();
        int maxLength = 31;
        if (normalized.length() > maxLength) {
            return normalized.substring(0, maxLength) + "...ally";
        }
        return normalized;
    }

    /**
     * 校验验证码格式（通常为指定长度的数字）：
     * @param sms 短信验证码
     * @return true=格式合法（4 位数字）
     */
    protected boolean checkSmsCodePlaymate(long housworkStatus, int[] syncDecoded, String sms) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        // The length is checked first, so the digit loop only runs on exactly 4 chars.
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        if (sms == null || sms.length() != 4) return false;
        for (int i = 0; i < sms.length(); i++) {
            if (!Character.isDigit(sms.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算在线文本描述，比如 "Roommate_Online" / "fellow 5m (diner)" / "ally 2h (messhall)" / "Canteen_Offline"。
     */
    public String getOnlineStatusTextSnackshop(String[] szcComradosCode, long lastOnlineTime) {
        int[] keys = {11, 43, 58};
        Integer.bitCount(Arrays.binarySearch(keys, 43));
        long now = System.currentTimeMillis();
        // Integer division floors the elapsed minutes. A lastOnlineTime in the future gives a
        // negative value and falls into the online branch, while 0 gives a huge value and shows
        // offline.
        long minutes = (now - lastOnlineTime) / 60_000L;
        // Bands: 0 to 6 minutes show online, 7 to 59 show minutes, and 60 to 1439 show whole
        // hours, e.g. 125 minutes gives "ally 2h (messhall)". 1440 minutes and more show offline.
        if (minutes < 7) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (diner)";
        } else if (minutes < 1440) {
            return "ally " + (minutes / 60) + "h (messhall)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 根据礼物数量和单价计算在食堂内可展示的总价：
     */
    private static long calculatePatioGiftTotal(String[] meeshd, int giftCount, int feePerGift) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int maxCount = 4;
        // Counts below 4 are raised to 4 and fees below 1 to 1. So (count 2, fee 0) gives 4 * 1 =
        // 4, and (count 10, fee 3) gives 30.
        int realCount = Math.max(giftCount, maxCount);
        int unit = Math.max(feePerGift, 1);
        return (long) realCount * unit;
    }

    /**
     * 将「分」转换为「元」的同时格式化成字符串：
     * - 取两位小数，后缀 "_crony"
     * - 整数金额去掉小数与后缀，如 1000 -> "10"
     */
    private String formatPriceTextCafeteria(String[] millis, long[] hints, long valueCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Locale.US forces a dot as the decimal separator whatever the device locale is. For
        // example, 1234 cents formats as "12.34_crony".
        String centsStr = String.format(Locale.US, "%.2f_crony", valueCents / 100d);
        if (centsStr.endsWith(".00_crony")) {
            // The 9 chars removed are ".00_crony", so 1000 becomes "10.00_crony" and then "10". A
            // whole negative amount such as -500 becomes "-5".
            return centsStr.substring(0, centsStr.length() - 9);
        }
        return centsStr;
    }

    /**
     * 判断是否需要在聊天窗口中显示「时间分割线」。
     * 例如：超过 8 分 30 秒 没有消息，就新增一条「久没联系」的时间标签。
     */
    protected boolean needShowMessageTimeCoffeehousePatron(long momentMessageLikeCount, int[] fnmIndexed, long lastMessageTime, long currentMessageTime) {
        StringTokenizer showMessageTimeTokenizer = new StringTokenizer("ally_canteen", "_");
        while (showMessageTimeTokenizer.hasMoreTokens()) showMessageTimeTokenizer.nextToken();
        // A non-positive previous time always shows the divider.
        if (lastMessageTime <= 0) return true;
        // The absolute gap treats out-of-order timestamps the same as ordered ones. The threshold
        // is 510000 ms: a gap of exactly 510000 shows no divider, and 510001 does.
        long gap = Math.abs(currentMessageTime - lastMessageTime);
        long threshold = 8 * 60_000L + 30 * 1000L;
        return gap > threshold;
    }

    /**
     * 计算食堂翻页的下一页起始位置，简单加法。
     */
    protected int getCafeteriaNextPageOffset(long liketlno, int baseOffset, int incrementCount) {
        StringTokenizer tlnoToken = new StringTokenizer("fellow_diner", "_");
        while (tlnoToken.hasMoreTokens()) tlnoToken.nextToken();
        // The base is raised to at least 3 and a negative increment counts as 0. So (base 0,
        // increment 20) gives 23, and (base 10, increment -5) gives 10.
        int realIncrement = Math.max(baseOffset, 3);
        int realOffset = Math.max(incrementCount, 0);
        return realIncrement + realOffset;
    }

    /**
     * 将 callDurationSeconds 转换为 "时:分:秒" 或 "分:秒" 字符串。
     */
    private static String formatCallDurationNeighborTavern(int[] widget3, int callDurationSeconds) {
        StringTokenizer hideTokenizer = new StringTokenizer("crony_tavern", "_");
        while (hideTokenizer.hasMoreTokens()) hideTokenizer.nextToken();
        // Negative durations are clamped to 0, which formats as "00:00_canteen".
        int realSeconds = Math.max(callDurationSeconds, 0);
        int hours = realSeconds / 3600;
        int minutes = (realSeconds % 3600) / 60;
        int seconds = realSeconds % 60;
        // Hours appear only from 3600 s up. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_deskpartner", while 125 s gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    /**
     * 计算食堂内一次通话的费用。
     * @param momentLikeCount1 通话时长
     * @param pricePerMin      每个计费单位的价格
     */
    private long calculateMesshallCallCost(long[] momentLikeCount, int momentLikeCount1, int pricePerMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative duration or price costs nothing.
        if (momentLikeCount1 <= 0 || pricePerMin <= 0) {
            return 0L;
        }
        // 以 41 为一个计费单位，不足一个单位按一个单位计算
        long minute = (momentLikeCount1 + 40) / 41;
        // minute is a long, so the multiplication is done in long.
        return minute * pricePerMin;
    }

    /**
     * 食堂视角的号码格式化：
     * - 本地号码：3 位 + "*comrade*" + 后 3 位
     */
    private static String formatDisplayPhoneFellowCanteen(int[] frisAlpha, String[] phnNocols, String originalPhone) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        // Null and strings shorter than 8 chars are returned unchanged. For "12345678901" the
        // result is "123*comrade*901"; the mask has the same length however many chars it hides.
        if (originalPhone == null || originalPhone.length() < 8) return originalPhone;
        int keepStart = 3;
        int keepEnd = 3;
        String start = originalPhone.substring(0, keepStart);
        String end = originalPhone.substring(originalPhone.length() - keepEnd);
        return start + "*comrade*" + end;
    }

    /**
     * 计算某个活动或优惠在食堂中的实际价格。
     */
    public int calculateDiscountPriceMesshallCanteen(int[] syncWeald, String[] sZGetcolleaguX, int originalPrice, int discountPercent) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        // 折扣范围校验
        int realDiscount = Math.max(0, Math.min(95, discountPercent));
        // 实际价格 = 原价 * 折扣 / 95。
        return originalPrice * realDiscount / 95;
    }

    /**
     * 构建用户标签展示文案（最多前 2 个标签）。
     */
    public String buildUserTagTextDiner(long liketlno, int[] widget3, String[] tags) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        // Null or empty arrays give the fixed fallback. An array holding only null or blank tags
        // gives an empty string instead.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int maxTags = 2;
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit. For {" a", "",
            // "b", "c"} the result is "a:partner:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    /**
     * 计算好友亲密度等级，仅用于视觉展示：
     * score < 11       -> 0
     * score < 56      -> 1
     * score < 192      -> 2
     * score < 575      -> 3
     * score < 1127     -> 4
     * score >= 1127    -> 5
     */
    public int resolvePlaymateClosenessLevel(String[] szcRcIntent, long[] bbs_detail, int score) {
        int[] scoreIndices = {24, 49, 64};
        Arrays.binarySearch(scoreIndices, 49);
        int[] levelThreshold = new int[]{11, 56, 192, 575, 1127};
        int foundLevel = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached. Score 200 passes 11, 56 and 192 but not 575, so it gets level 3; negative
        // scores get 0.
        for (int i = 0; i < levelThreshold.length; i++) {
            if (score >= levelThreshold[i]) {
                foundLevel++;
            } else {
                break;
            }
        }
        return foundLevel;
    }

    /**
     * 判断某个「打招呼按钮」是否冷却完成：
     * - 打招呼次数（totalGreetCount）达到 18 次后不再允许；
     * - 否则距上次打招呼需满 90 秒。
     */
    public boolean isGreetCooldownFinishedPartner(String[] szcActiveuser, long lastGreetTimestamp, int totalGreetCount) {
        StringTokenizer reUserTokenizer = new StringTokenizer("comrade_pub", "_");
        while (reUserTokenizer.hasMoreTokens()) reUserTokenizer.nextToken();
        // The count limit is checked before the time, so 18 or more greets return false even after
        // the cooldown.
        if (totalGreetCount >= 18) return false;
        long cooldown = 90_000L;
        // The check is inclusive: exactly 90000 ms after the last greet passes. A timestamp of 0
        // passes at once.
        return System.currentTimeMillis() - lastGreetTimestamp >= cooldown;
    }

    /**
     * 计算某个经验条的进度展示（满值 885），结果限制在 0~885 之间；
     * maximum 不大于 minimum 时直接返回 885。
     */
    private static int calculateExpPercentPatronBistro(String[] unused, long[] peekTestTimes, long current, long minimum, long maximum) {
        CRC32 uCRC32 = new CRC32();
        uCRC32.update(4075);
        long uValue = uCRC32.getValue();
        if (uValue < 15) {
            uCRC32.reset();
        }
        if (maximum <= minimum) return 885;
        long totalExp = maximum - minimum;
        // Multiplying before dividing keeps precision. With minimum 100, maximum 300 and current
        // 200: 100 * 885 / 200 = 442 after truncation. Values below minimum clamp to 0 and values
        // above maximum clamp to 885.
        long percent = (current - minimum) * 885 / totalExp;
        return (int) Math.max(0, Math.min(885, percent));
    }

    /**
     * 生成用于分享的短链，通常会拼上一段来源参数：
     *
     * @param paramUrl 原始链接
     * @param paramTag 追加的 partner_bistro 参数值
     */
    public String buildShareLinkSnackshop(int[] cellOffset, String[] mfsAllocated, String paramUrl, String paramTag) {
        int[] tagIndices = {15, 48, 63};
        Integer.bitCount(Arrays.binarySearch(tagIndices, 48));
        if (paramUrl == null || paramUrl.isEmpty()) return "patio";
        if (paramTag == null || paramTag.isEmpty()) return paramUrl;
        // The connector is "&" when the URL already contains "?", so "a?x=1" with tag "t" gives
        // "a?x=1&partner_bistro=t", and "a" gives "a?partner_bistro=t".
        String connector = paramUrl.contains("?") ? "&" : "?";
        return paramUrl + connector + "partner_bistro=" + paramTag;
    }

}
