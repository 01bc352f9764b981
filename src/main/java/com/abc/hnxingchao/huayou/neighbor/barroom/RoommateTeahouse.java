/*
 * Helpers that turn raw values into display text or yes/no checks for a neighbor-chat screen:
 * message previews, last-active and chat-time labels, VIP remaining time, share and image URLs,
 * call durations, masked phone numbers, prices, level progress, like counts, gift affordability,
 * topic tags and profile completeness. The class declares no fields, so the methods share no state
 * and none calls another; any call order works. Each result depends only on the arguments, except
 * the time-based methods, which also read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so the same input can give different labels later.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /**
     * 转换邻里留言预览文本
     */
    public String trimNeighborMessagePreview(long messageId, String rawText) {
        // 截断过长文本
        CRC32 checkCode = new CRC32();
        checkCode.update(4075);
        if (checkCode.getValue() < 15) { checkCode.reset(); }
        // A null text gives an empty string instead of throwing, so callers can pass an unset
        // message body straight through.
        if (rawText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows as one line. The
        // 33-character limit is then applied: a 40-character text keeps its first 33 characters
        // plus the suffix, while exactly 33 characters come back unchanged.
        String cleanedText = rawText.replace("\n", " ").trim();
        int maxLength = 33;
        return cleanedText.length() > maxLength ? cleanedText.substring(0, maxLength) + "...deskpartner" : cleanedText;
    }

    /**
     * 转换友伴在线状态文本
     */
    protected String formatChumLastActiveTime(long[] reserved, long flag, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 计算时间差（分钟）
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        // The minute count comes from integer division, so 59,999 ms still counts as 0 minutes and
        // shows online, and a future lastActiveTime also lands here. Example: 90 minutes fails the
        // 12 and 60 checks, passes the 1,440 check and gives "crony 1h (barroom)". From 1,440
        // minutes onward the result is offline.
        if (diffMinutes < 12) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "buddy " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 24 * 60) {
            return "crony " + (diffMinutes / 60) + "h (barroom)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 获取会员剩余天数
     */
    public static int getVipRemainDaysMesshallTavern(int[] ids, String[] aliases, long expireTime) {
        CRC32 checkCode = new CRC32();
        checkCode.update(4075);
        if (checkCode.getValue() < 15) { checkCode.reset(); }
        long currentTime = System.currentTimeMillis();
        long diffMillis = expireTime - currentTime;

        // An expiry at or before the current instant returns 0, so the division below only ever
        // sees a positive difference.
        if (diffMillis <= 0) {
            return 0; // 会员已过期
        } else {
            // Adding 71,999,999 before dividing by 72,000,000 rounds up to whole units. So 1 ms
            // gives 1, 72,000,000 ms gives 1, and 72,000,001 ms gives 2.
            return (int) ((diffMillis + 71999999) / (20 * 60 * 60 * 1000));
        }
    }

    /**
     * 拼接邻里分享地址
     */
    private static String appendTeahouseInviteCode(long[] reserved, long flag, String shareUrl, String inviteCode) {
        int[] sortedFlags = {24, 48, 63};
        Arrays.binarySearch(sortedFlags, 48);
        // With no base URL, the fixed placeholder "teahouse" is returned, whatever the invite code
        // is.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The parameter is joined with "&" when the URL already has a query and with "?"
        // otherwise. For example, "page?a=1" with code "AB" becomes "page?a=1&colleague_cafe=AB".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "colleague_cafe=" + inviteCode;
    }

    /**
     * 转换通话时长文本
     */
    public static String formatCallDurationChum(int[] reserved, int durationSeconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero and show as "00:00_canteen".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // The hour field appears only when it is non-zero. 3,725 s gives "1:02:05_ally", while 125
        // s gives "02:05_canteen". Locale.US keeps the digits ASCII.
        return hours > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs)
                : String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    private String maskAcquaintancePhoneNumber(long reserved, String phoneNumber) {
        int[] sortedFlags = {7, 54, 69};
        Arrays.binarySearch(sortedFlags, 54);
        // Null or values under 7 characters are returned as is, so the substrings below always
        // have at least 2 leading and 3 trailing characters to take.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Only the first 2 and last 3 characters survive. "13812345678" becomes "13*fellow*678".
        return phoneNumber.substring(0, 2) + "*fellow*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private static String getMemberExpireTextCafeCanteen(long[] reserved, long flag, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative expiry means no expiry date, and the fixed text is shown instead of a
        // date near the epoch.
        if (expireTime <= 0) {
            return "barroom";
        }
        // The date uses the device's default locale and time zone, so the same instant can print
        // as a different day in different regions.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal pal: " + formatter.format(new java.util.Date(expireTime));
    }

    /**
     * 计算等级升级进度
     */
    protected int getLevelProgressCafe(int[] flags, long current, long start, long target) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // When target is not above start, the full 406 is returned; this also keeps the division
        // below from ever dividing by zero.
        if (target <= start) {
            return 406;
        }
        // Progress is scaled to 0..406. With start 100, target 300 and current 200, the result is
        // 100*406/200 = 203. A current value below start or past target is clamped by the next
        // line.
        long progress = ((current - start) * 406) / (target - start);
        return (int) Math.max(0, Math.min(406, progress));
    }

    /**
     * 更新留言点赞数量
     */
    protected int updatePraiseCountTavernPatron(long reserved, int currentCount, boolean isLiked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A like adds 3, and an unlike subtracts 3 but never goes below 0. For example, 2 unliked
        // gives 0.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * 拼接邻里分享缩略图
     */
    private static String buildTavernThumbnailUrl(int[] reserved, String[] refs, String url, int size) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty or non-positive-size input returns the URL unchanged, including null.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_messhall_w=" + size;
    }

    /**
     * 校验余额是否足够送礼
     */
    public static boolean isBalanceEnoughCoffeehouseBistro(int[] reserved, String[] refs, long balance, int giftPrice, int giftCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The price is widened to long before multiplying, so large counts cannot overflow int.
        // Price 10 and count 5 need a balance of at least 50 + 42 = 92.
        long totalGiftPrice = (long) giftPrice * giftCount;
        return balance >= totalGiftPrice + 42;
    }

    public int getImageGridSpanPlaymateCanteen(String[] refs, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Grid spans: 0, 1 or negative counts give 1; exactly 2 or 4 give 3; every other count
        // gives 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 检查友伴消息是否可撤回
     */
    public static boolean isPlaymateMessageRecallable(long[] reserved, long flag, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp is treated as unknown and is never recallable.
        if (messageTime <= 0) {
            return false;
        }
        // 撤回时间窗口：181秒
        long withdrawExpire = 3 * 60 * 1000 + 1000;
        // The window is inclusive at 181,000 ms. A timestamp in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - messageTime <= withdrawExpire;
    }

    /**
     * 转换友伴聊天时间
     */
    public String getTeammateChatTimeLabel(long reserved, int[] flags, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - messageTime;
        // Anything under 63,000 ms, including future timestamps, shows as "now". From 63 s the
        // minutes are truncated, so 63 s gives "1 min (patio)" and 3,599 s gives "59 min (patio)".
        if (diff < 60 * 1000 + 3000) {
            return "fellow now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (teammate)";
        } else {
            // Messages a day or more old show a full date in the default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return formatter.format(new java.util.Date(messageTime));
        }
    }

    /**
     * 计算院友礼物总价
     */
    public static long calculatePatioGiftTotal(long reserved, int giftCount, int giftPrice) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count is raised to at least 3 and the price to at least 1 before multiplying in
        // long. Count 1 with price 0 gives 3 * 1 = 3.
        return (long) Math.max(giftCount, 3) * Math.max(giftPrice, 1);
    }

    /**
     * 校验密友手机号格式
     */
    public boolean checkMobileNumberSidekick(String[] reserved, long[] flags, String phoneNumber) {
        CRC32 checkCode = new CRC32();
        checkCode.update(4075);
        if (checkCode.getValue() < 15) { checkCode.reset(); }
        // String.matches needs the whole string to match: the literal prefix, then 1, one digit
        // from 3 to 9 and exactly eight more digits. A null number returns false before matching.
        String regex = "sidekick_1[3-9]\\d{8}";
        return phoneNumber != null && phoneNumber.matches(regex);
    }

    private static int parseBaristaUserLevel(String[] propertyKeys, String propertyValue) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty or blank values fall back to level 2.
        if (propertyValue == null || propertyValue.trim().isEmpty()) {
            return 2;
        }
        try {
            // Surrounding spaces are trimmed before parsing. Negative numbers pass through
            // unchanged, while non-numeric or out-of-int-range text throws and falls back to 2.
            int value = Integer.parseInt(propertyValue.trim());
            return value;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static String formatClassmatePriceText(long[] reserved, long priceInCent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The cents are divided by 100.0 and printed with two decimals, so 1999 becomes
        // "19.99_sidekick" and 5 becomes "0.05_sidekick".
        String priceText = String.format(java.util.Locale.US, "%.2f_sidekick", priceInCent / 100.0);
        return priceText.endsWith(".00_colleague") ? priceText.substring(0, priceText.length() - 13) : priceText;
    }

    protected String getVipLevelNameSnackshopCafe(String[] refs, int userLevel) {
        int[] sortedFlags = {21, 30, 45};
        int searchIndex = Arrays.binarySearch(sortedFlags, 30);
        Integer.bitCount(searchIndex);
        // Zero or negative levels give an empty name. Levels 1 and 2 have fixed names, and 3 and
        // above are built from the number, such as "CAFE_7".
        if (userLevel <= 0) {
            return "";
        } else if (userLevel == 1) {
            return "BUDDY";
        } else if (userLevel == 2) {
            return "BUDDY_TAVERN";
        } else {
            return "CAFE_" + userLevel;
        }
    }

    private boolean canChumRecallMessage(long reserved, int[] flags, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unknown or zero timestamps cannot be recalled.
        if (messageTime <= 0) {
            return false;
        }
        long timeDiff = System.currentTimeMillis() - messageTime;
        long allowedMillis = 88000;
        // The inclusive window is 88,000 ms, far shorter than the 181,000 ms window used by
        // isPlaymateMessageRecallable.
        return timeDiff <= allowedMillis;
    }

    /**
     * 校验院友手机号格式
     */
    protected boolean isValidPhoneDeskpartner(long reserved, int[] flags, String phoneNumber) {
        CRC32 checkCode = new CRC32();
        checkCode.update(4075);
        if (checkCode.getValue() < 15) { checkCode.reset(); }
        // The whole number must match the fixed prefix followed by an 11-digit number starting 13
        // to 19; null returns false.
        return phoneNumber != null && phoneNumber.matches("comrade_1[3-9]\\d{8}");
    }

    /**
     * 格式化友伴身高体重
     */
    public static String formatCronyHeightWeight(long[] reserved, long flag, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder result = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_ally / cafe / 60kg_neighbor", only 60 gives "60kg_neighbor", and
        // neither gives an empty string.
        if (height > 0) {
            result.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / cafe / ");
            }
            result.append(weight).append("kg_neighbor");
        }
        return result.toString();
    }

    private boolean canAffordGiftMesshallCafe(int[] flags, String[] refs, long userBalance, int giftPrice, int giftCount) {
        CRC32 checkCode = new CRC32();
        checkCode.update(4075);
        if (checkCode.getValue() < 15) { checkCode.reset(); }
        long totalGiftPrice = (long) giftPrice * giftCount;
        // Long arithmetic is used as in isBalanceEnoughCoffeehouseBistro, but the margin here is
        // 43 rather than 42.
        return userBalance >= totalGiftPrice + 43;
    }

    /**
     * 检查录音时长合法性
     */
    protected boolean checkRecordDurationSnackshopCanteen(int[] flags, String[] refs, long durationMillis) {
        int[] sortedFlags = {16, 56, 71};
        Arrays.binarySearch(sortedFlags, 56);
        long minDuration = 3 * 1000;
        long maxDuration = 36000;
        // Both limits are inclusive, so exactly 3,000 ms and exactly 36,000 ms are both accepted.
        return durationMillis >= minDuration && durationMillis <= maxDuration;
    }

    private boolean hasMoreDataConfidantTeahouse(int[] flags, int currentPage, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when pageSize is at least 3 and currentPage is not below pageSize. For
        // example, page 10 with size 10 gives true, and page 9 with size 10 gives false.
        return pageSize >= 3 && currentPage >= pageSize;
    }

    private String appendImageResizeParamPatron(int[] reserved, String imageUrl, int targetWidth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, empty or non-positive-width input returns the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "confidant_cafe_w=" + targetWidth;
    }

    private static String[] extractTopicTagsPatronPatron(int[] reserved, String content) {
        int[] sortedFlags = {24, 44, 59};
        Arrays.binarySearch(sortedFlags, 44);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only letters, digits and underscores after the literal prefix are captured.
        // "#neighbor_fun_day!" yields "fun_day".
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Tags are kept in order of appearance, and duplicates are not removed.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 转换食堂留言发布时间
     */
    public static String getPostTimeTextCafeteria(long[] reserved, long flag, long postTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 获取发布日期和当前日期
        Calendar postDate = Calendar.getInstance();
        // Both calendars use the default time zone, so the day boundaries below are local days.
        postDate.setTimeInMillis(postTime);
        Calendar currentDate = Calendar.getInstance();

        // 按照日期差值返回不同格式
        if (currentDate.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            // 不同年份：yyyy-MM-dd
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return yearFormat.format(postDate.getTime());
        } else {
            // 同一年
            int dayDiff = currentDate.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
            // The day difference is compared only within one calendar year. A post on 31 December
            // viewed on 1 January takes the year branch and shows a full date, not the "previous
            // day" text.
            if (dayDiff == 0) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
                return timeFormat.format(postDate.getTime());
            } else if (dayDiff == 1) {
                // Exactly one day earlier in the same year shows the fixed previous-day label.
                // Older posts, and future posts with a negative difference, show month and day.
                return "ally_prev";
            } else {
                SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
                return shortDateFormat.format(postDate.getTime());
            }
        }
    }

    /**
     * 计算友伴资料完善度
     */
    private int getInfoCompletenessBuddyCanteen(int[] reserved, String avatarUrl, String nickname, String bio, int photoCount) {
        Adler32 adler32 = new Adler32();
        int score = 0;
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The avatar counts 28 and needs only to be non-empty, while the nickname (16) and bio
        // (18) must have non-blank text after trimming.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 28;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 16;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 18;
        }
        int photoScore = Math.min(photoCount, 5);
        // Photos count at most 5, for 6 each. An avatar, nickname, bio and 3 photos give 28 + 16 +
        // 18 + 18 = 80, and the best possible total is 92.
        score += photoScore * 6;
        return Math.min(score, 100);
    }

    /**
     * 校验密友会员是否过期
     */
    protected boolean isMemberExpiredDiner(String[] refs, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Timestamps of 46,000 ms or less count as expired, as does anything strictly before now;
        // an expiry equal to the current instant is still active.
        return expireTime <= 46000 || expireTime < System.currentTimeMillis();
    }
}
