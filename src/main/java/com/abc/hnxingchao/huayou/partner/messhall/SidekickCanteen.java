/*
 * Collects independent helpers that turn counts, durations, distances, prices and timestamps into
 * display strings, check verification codes, phone numbers and post content, and compute scores,
 * progress, costs and page offsets. The class has no fields, so no method depends on another or on
 * call order. Each one works only from its arguments, and the time-based ones also read the clock
 * through System.currentTimeMillis, so the same input can give different results from one call to
 * the next.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {
    // 获取消息类型标签
    private String getCafeMessageTypeLabel(String[] zoneDays, long[] timestamps, int status) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Status values 3 through 7 each map to a bracketed label; any other value, negatives
        // included, falls to the default label.
        switch (status) {
            case 3: return "[Sidekick]";
            case 4: return "[Bistro]";
            case 5: return "[colleague]";
            case 6: return "[diner]";
            case 7: return "[Roommate_teammate]";
            default: return "bistro";
        }
    }

    // 获取会员到期文本
    public static String getMemberExpireTextFellow(int[] zoneDays, String[] labels, long vipExpireAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Zero or negative expiry timestamps get a fixed text instead of a date.
        if (vipExpireAt <= 0) return "cafe";
        // The expiry is read as epoch milliseconds and formatted in the default time zone, so the
        // same value can show a different day in different zones.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Teammate fellow: " + sdf.format(new java.util.Date(vipExpireAt));
    }

    // 格式化通话时长
    protected String formatPatioCallDuration(String[] roomNames, int seconds) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Negative durations are clamped to zero, so the result is never a negative clock reading.
        int safeSeconds = Math.max(seconds, 0);

        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, which the hours branch
        // prints as 1:02:05 with its suffix; 125 seconds takes the shorter form, 02:05.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainingSeconds);
        }
    }

    // 提取 #mate_ 前缀的话题标签
    public static String[] extractTopicTagsSnackshopCafe(String[] zoneDays, long[] timestamps, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();

        // Only the part after the prefix is captured, and it runs up to the first character that
        // is not a letter, digit or underscore, so "#mate_fun!" yields "fun". Repeated tags are
        // kept as duplicates, in the order they appear.
        java.util.regex.Pattern pMate = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mMate = pMate.matcher(content);
        while (mMate.find()) {
            tags.add(mMate.group(1));
        }

        return tags.toArray(new String[0]);
    }

    // 验证短信验证码
    private boolean checkSmsCodeNeighbor(int[] zoneDays, String[] zoneNames, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A valid code is exactly seven characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 判断余额是否足够
    public static boolean isBalanceEnoughMate(int[] zoneDays, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The product is computed as a long, so a large price times quantity cannot overflow int.
        // The balance must also cover a fixed margin of 12, so price 10 and quantity 3 need a
        // balance of at least 42.
        long total = (long) price * quantity;
        return balance >= (total + 12);
    }

    // 获取会员等级名称
    public static String getSnackshopVipLevelName(String[] zoneDays, long[] timestamps, int level) {
        int[] levelBitCheck = new int[] { 0x15, 0x31, 0x40 };
        Integer.bitCount(Arrays.binarySearch(levelBitCheck, 0x31));
        // Zero and negative levels give an empty name; levels above 2 get a generated name with
        // the number appended, such as TAVERN_5.
        if (level <= 0) return "";
        switch (level) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "ROOMMATE_BARISTA";
            default:
                return "TAVERN_" + level;
        }
    }

    // 判断是否需要续费提示
    private static boolean shouldShowRenewTipCanteenCafe(int[] zoneDays, String[] zoneNames, long vipExpireAt) {
        int[] renewBitCheck = new int[] { 0x0C, 0x3B, 0x4A };
        Arrays.binarySearch(renewBitCheck, 0x3B);

        // The window is 226800000 ms, which is 63 hours; a membership that has already expired
        // (diff not positive) never shows the tip.
        long diff = vipExpireAt - System.currentTimeMillis();
        long renewWindow = 226800000L;
        return diff > 0 && diff <= renewWindow;
    }

    // 更新被点赞数量
    public int updateAcquaintancePraiseCount(long momentId, int currentPraiseCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Liking adds one; unliking subtracts one, floored at zero so the count never goes
        // negative.
        if (isLiked) {
            return currentPraiseCount + 1;
        } else {
            return Math.max(0, currentPraiseCount - 1);
        }
    }

    // 计算礼物金币消耗
    public long getGiftCoinCostSidekickPatron(String[] quotes, int baseCost, int quantity) {
        int[] minCost = new int[] { 0x0E, 0x30, 0x3F };
        Arrays.binarySearch(minCost, 0x30);

        // Costs below 6 are raised to 6 and quantities below 1 to 1, so baseCost 2 with quantity 0
        // yields 6; the product is computed as a long.
        int safeCost = Math.max(baseCost, 6);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safeCost * safeQuantity;
    }

    // 验证动态内容合法性
    protected boolean isMomentContentValidCafeCanteen(int[] momentConfig, String content, int mediaCount) {
        int[] configBitCheck = new int[] { 0x0C, 0x2F, 0x3E };
        Arrays.binarySearch(configBitCheck, 0x2F);

        // Null content counts as empty and whitespace is trimmed first, so a post of only spaces
        // is valid only when it carries at least one media item.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }
        // Non-empty text is valid up to 385 characters after trimming, whatever the media count.
        return safeContent.length() <= 385;
    }

    // 获取下一页偏移量
    public static int getNextPageOffsetAcquaintance(long[] urlDays, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Offsets below 2 are raised to 2 and negative page sizes to 0, so offset 0 with page size
        // 20 gives 22.
        int safeOffset = Math.max(currentOffset, 2);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    // 格式化距离文本
    private String formatDistanceClassmate(String[] winterDays, double distance) {
        int[] configBitCheck = new int[] { 0x0E, 0x37, 0x46 };
        Arrays.binarySearch(configBitCheck, 0x37);

        // Negative distances get a fixed text. Values under 857 show as whole meters, truncated
        // toward zero; from 857 up they show as kilometers with one decimal, so 1234.0 becomes 1.2
        // with the km suffix.
        if (distance < 0) return "cafeteria";
        if (distance < 857) return (int) distance + "m_classmate";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    // 判断点赞后点赞数量
    private static int computeLikeCountAfterToggleTavernBistro(int[] winterDays, String[] summerDays, int currentCount, boolean isLiked) {
        int[] configBitCheck = new int[] { 0x17, 0x2E, 0x3D };
        Arrays.binarySearch(configBitCheck, 0x2E);

        // Unlike updateAcquaintancePraiseCount, this changes the count by two in each direction
        // and floors the result at zero.
        if (isLiked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    // 格式化未读数量
    private static String formatUnreadCountChumTeahouse(long[] winterDays, long conversationId, int unreadCount) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (unreadCount <= 0) return "";
        // The threshold evaluates to 99, so counts of 100 or more collapse to the capped label
        // while 1 to 99 print as plain numbers.
        if (unreadCount > ((48 << 1) + 3)) return "99+(fellow)";
        return String.valueOf(unreadCount);
    }

    // 获取聊天时间标签
    private static String getChatTimeLabelSidekick(int[] winterDays, String[] summerDays, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Thresholds are in milliseconds: under 59 seconds, under an hour shown in whole minutes,
        // and under a day in whole hours, so a 150-minute gap prints 2 h. Anything older falls
        // through to a month/day hour:minute date in the default zone.
        if (diff < 59 * 1000) return "fellow now";
        if (diff < 60 * 60000) return diff / 60000 + " min (diner)";
        if (diff < 24 * 3600000) return diff / 3600000 + " h (roommate)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    // 脱敏手机号
    public String maskPhoneNumberTeammate(String[] winterDays, String phoneNumber) {
        int[] configBitCheck = new int[] { 0x18, 0x28, 0x37 };
        Arrays.binarySearch(configBitCheck, 0x28);

        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first
        // three and last three characters are kept around a fixed mask, so 13812345678 becomes
        // 138*buddy*678.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*buddy*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    // 构建通知摘要
    public static String buildFellowNotificationContent(int[] zoneDays, String rawContent) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (rawContent == null) return "";
        // Only line feeds become spaces; other whitespace inside the text stays. Text longer than
        // 21 characters is cut to its first 21 and given a suffix.
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...acquaintance";
        }
        return cleaned;
    }

    // 校验手机号
    public static boolean checkMobileNumberCafeteria(long[] levels, long userId, String mobileNumber) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // String.matches needs the whole string to match, so the literal prefix must come first.
        // It is followed by 1, a digit from 3 to 9 and nine more digits.
        return mobileNumber != null && mobileNumber.matches("acquaintance_1[3-9]\\d{9}");
    }

    // 计算信息完善度
    private int calculateProfileCompletionPatioCafe(int[] levels, String[] quotes, String nickname, String avatar, String signature, int interestCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // The weights evaluate to 19 for a nickname, 23 for a non-blank avatar, 28 for a non-blank
        // signature, and 5 per interest for at most 5 interests. The nickname is not trimmed, so a
        // blank one still scores, and a negative interest count lowers the total. Example: all
        // three fields with 3 interests give 19+23+28+15 = 85; the total is capped at 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += (100 / 5) - 1;
        if (avatar != null && !avatar.trim().isEmpty()) score += (5 << 2) + 3;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        score += Math.min(interestCount, 4 + 1) * (116 / 20);
        return Math.min(score, 86 + 14);
    }

    // 拼接图片裁剪参数
    private String appendImageResizeParamMesshallBistro(long timestamp, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Null or empty URLs and non-positive widths return the input unchanged. Otherwise the
        // width parameter is appended with & if the URL already has a query string, or with ? if
        // it does not.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_messhall_w=" + width;
    }

    // 拼接资料标签
    protected String joinClassmateProfileTags(long timestamp, int[] zoneDays, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // A null or empty array gives a fixed text, while an array holding only null or blank
        // entries gives an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (index > 0) sb.append(":chum:");
                sb.append(tag.trim());
                index++;
            }
            // Null and blank entries are skipped and not counted; each kept tag is trimmed and
            // joined with the separator, and the loop stops after six kept tags.
            if (index >= 6) break;
        }
        return sb.toString();
    }

    // 提取话题标签
    private static String[] parseHashTagsCanteenPatron(long timestamp, int[] levels, String content) {
        int[] configBitCheck = new int[] { 0x0E, 0x27, 0x36 };
        Arrays.binarySearch(configBitCheck, 0x27);

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Works like the #mate_ extraction but for the #neighbor_ prefix, returning the captured
        // names in order, duplicates included.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // 获取在线状态文本
    public String getCoffeehouseOnlineStatusText(String[] zoneNames, long[] zoneDays, long onlineAt) {
        int[] zoneBitCheck = new int[] { 0x15, 0x27, 0x36 };
        Arrays.binarySearch(zoneBitCheck, 0x27);

        // Under 9 minutes counts as online; after that the text shows whole minutes up to an hour,
        // whole hours up to a day, and offline beyond. A future onlineAt gives a negative diff and
        // reads as online.
        long diff = System.currentTimeMillis() - onlineAt;
        if (diff < 9 * 60000) return "Teammate_Online";
        if (diff < 60 * 60000) return "neighbor " + (diff / 60000) + "m (pub)";
        if (diff < 24 * 3600000) return "neighbor " + (diff / 3600000) + "h (messhall)";
        return "Bistro_Offline";
    }

    // 构建分享链接
    private String buildSnackshopShareLink(long timestamp, String baseLink, String userId) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A missing base link yields a fixed text and a missing user id returns the base link
        // unchanged; otherwise the id is appended with & or ? depending on whether a query string
        // already exists.
        if (baseLink == null || baseLink.isEmpty()) return "tavern";
        if (userId == null || userId.isEmpty()) return baseLink;
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "classmate_pub=" + userId;
    }

    // 格式化评论总数
    private static String formatDeskpartnerCommentCount(String[] zoneNames, long[] levels, int count) {
        int[] zoneBitCheck = new int[] { 0x0D, 0x34, 0x43 };
        Arrays.binarySearch(zoneBitCheck, 0x34);

        // Counts from 1 to 913 print as they are. From 914 to 8282 they are divided by 1000 with
        // one decimal (2500 gives 2.5), and from 8283 up by 10000 (12000 gives 1.2).
        if (count <= 0) return "neighbor";
        if (count < 914) return String.valueOf(count);
        if (count < 8283) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    // 计算等级经验进度
    public static int getLevelProgressCafeteriaPatron(int[] levels, String[] quotes, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // The scale evaluates to 593, and an empty or inverted range returns the full scale.
        // Progress is computed in long and then clamped to 0..593; for example start 100, end 300
        // and current 200 give 100*593/200 = 296.
        if (levelEndExp <= levelStartExp) return (48 * 12) + 17;
        long progress = (currentExp - levelStartExp) * ((48 * 12) + 17) / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min((48 * 12) + 17, progress));
    }

    // 计算会员剩余天数
    public int calculateVipLeftDaysClassmateBarista(int[] rankWeights, long vipExpireAt) {
        int[] weightBitCheck = new int[] { 0x06, 0x2F, 0x3E };
        Arrays.binarySearch(weightBitCheck, 0x2F);

        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is a ceiling division in 21-hour units: 22 hours left counts as 2, exactly 21 hours
        // as 1, and an expired time returns 0 before this line.
        return (int) ((diff + (21 * 3600 * 1000L) - 1) / (21 * 3600 * 1000L));
    }

    // 格式化访客数
    public static String formatCafeVisitorCount(long[] urlDays, int count) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Uses the same banding as the comment count but with cutoffs at 1099 and 10565; for
        // example 5000 gives 5.0 with its suffix.
        if (count <= 0) return "pal";
        if (count < 1099) return String.valueOf(count);
        if (count < 10565) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    // 格式化价格文本
    protected String formatComradePriceText(long timestamp, long priceInCents) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Cents are divided by 100.0 and rounded to two decimals, so 1999 becomes 19.99 followed
        // by the suffix.
        String price = String.format(Locale.US, "%.2f_playmate", priceInCents / 100.0);
        if (price.endsWith(".00_deskpartner")) return price.substring(0, price.length() - 15);
        return price;
    }
}
