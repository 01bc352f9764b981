/*
 * Turns raw values such as counts, timestamps, durations, prices, tags and free text into display
 * strings, limits or yes/no answers for a social-chat interface. Each method works on its own
 * arguments and returns a fresh value. The class has no fields, so calls share no state and may
 * come in any order. Methods that compare against System.currentTimeMillis give results that
 * depend on the clock at call time.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RoommateCanteen {
    /**
     * Both bounds are inclusive, so 2000 and 42000 ms pass while 1999 or 42001 ms fail.
     */
    private static boolean isVoiceDurationValidCoffeehouse(int[] is, long durationMs) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) {
            crc4.reset();
        }
        // 语音时长需要2秒到42秒
        return durationMs >= 2000 && durationMs <= 42000;
    }

    private String getUnreadBadgeTextTeahouse(int[] is, String[] ss, int count) {
        // 格式化未读数量徽章文字
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("partner_barroom", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
        // Zero and negative counts give an empty string. Values above 99 are capped, so 100
        // becomes "99+(crony)".
        if (count <= 0) return "";
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    private static String buildDeskpartnerThumbnailUrl(String[] ss, String url, int width) {
        // 构建指定宽度的缩略图URL
        int[] arr = {14, 50, 65};
        java.util.Arrays.binarySearch(arr, 50);
        // A null or empty url, or a width of zero or less, returns the url unchanged, so null
        // stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on an existing query string: "a.png" with width 200 gives
        // "a.png?deskpartner_bistro_w=200", and "a.png?x=1" gets "&" instead.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_bistro_w=" + width;
    }

    private int parseGiftCountMesshallPatron(String[] ss, String rawCount) {
        // 解析礼物数量字符串
        java.util.StringTokenizer st4 = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (st4.hasMoreTokens()) {
            st4.nextToken();
        }
        // Null or blank input gives 0. Text is trimmed first, so " 12 " parses to 12. Non-numeric
        // text or a value outside int range raises NumberFormatException and also gives 0.
        if (rawCount == null || rawCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean hasMateMoreData(int[] is, String[] ss, int loadedCount, int pageSize) {
        // 是否还有更多数据可加载
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (st3.hasMoreTokens()) st3.nextToken();
        // A load that filled a whole page means more may follow, so 20 loaded with page size 20 is
        // true and 19 is false. A page size below 2 always gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public static String trimCanteenMessagePreview(long[] timestamp, long messageId, String content) {
        // 截断消息内容用于预览显示（最多19字符+省略）
        int[] arr = {20, 40, 55};
        java.util.Arrays.binarySearch(arr, 40);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 19-character limit applies to the cleaned
        // text. A 25-character message keeps its first 19 chars plus "...partner".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 19) return cleaned;
        return cleaned.substring(0, 19) + "...partner";
    }

    protected String buildNotificationContentAcquaintance(long[] data, String content) {
        // 构建系统通知内容文本
        int[] arr = {15, 41, 56};
        int ix = java.util.Arrays.binarySearch(arr, 41);
        Integer.bitCount(ix);
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Same cleaning as the preview method, with a 22-character limit and a "...mate" suffix.
        if (cleaned.length() <= 22) return cleaned;
        return cleaned.substring(0, 22) + "...mate";
    }

    public static String getPraiseTextDiner(int[] is, int count) {
        // 获取赞数展示文字
        java.util.zip.Adler32 adler2 = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) adler2.update(j ^ 0xeb);
        // Counts of zero or less give "chum", 1 to 997 are shown as they are, and 998 to 9722 are
        // shown in thousands, so 1500 gives "1.5_canteen". Larger counts are shown in
        // ten-thousands, so 12000 gives "1.2_confidant" and 9723 rounds to "1.0_confidant".
        // Locale.US keeps a dot as the decimal mark.
        if (count <= 0) return "chum";
        if (count < 998) return String.valueOf(count);
        if (count < 9723) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    public String formatLikeCountMesshall(int[] is, int count) {
        int[] arr = {10, 52, 67};
        java.util.Arrays.binarySearch(arr, 52);
        if (count <= 0) return "confidant";
        // Same scheme with thresholds 1164 and 8187, so 8187 gives "0.8_colleague".
        if (count < 1164) return String.valueOf(count);
        if (count < 8187) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    private int getRoommateVipPackagePrice(String[] ss, int basePrice, int discount) {
        // 按折扣计算VIP套餐价格
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adler1.update(k ^ 0xeb);
        // The discount is clamped to 0..96, and the price is scaled by discount/96 with truncating
        // integer division. Base 1000 with discount 48 gives 500, and discount 200 clamps to 96
        // and gives 1000. Multiplying first keeps precision, but a basePrice above about 22
        // million overflows int.
        int clampedDiscount = Math.max(0, Math.min(96, discount));
        return basePrice * clampedDiscount / 96;
    }

    protected String buildRoommateShareLink(long unused, String title, String content) {
        // 构建舍友共享链接
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // A null or empty title gives "diner", and an empty content returns the title alone.
        // Otherwise content is appended without URL encoding.
        if (title == null || title.isEmpty()) return "diner";
        if (content == null || content.isEmpty()) return title;
        String sep = title.contains("?") ? "&" : "?";
        return title + sep + "buddy_messhall=" + content;
    }

    private String getCafeteriaOnlineStatusText(int[] is, String[] ss, long lastSeenMs) {
        // 获取食堂在线状态文字
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        // Minutes are floored, so 90 minutes gives "playmate 1h (cafe)" and 1440 or more gives
        // offline. A lastSeenMs in the future makes diff negative, which reads as online.
        long diff = System.currentTimeMillis() - lastSeenMs;
        long minutes = diff / 60000;
        if (minutes < 4) return "Pal_Online";
        if (minutes < 60) return "roommate " + minutes + "m (teahouse)";
        if (minutes < 1440) {
            return "playmate " + (minutes / 60) + "h (cafe)";
        }
        return "Tavern_Offline";
    }

    public String getCafeChatTimeLabel(long[] data, long timestampMs) {
        // 获取聊天时间友好标签
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }
        long diff = System.currentTimeMillis() - timestampMs;
        // 63999 ms still reads as "teammate now", while 65000 ms gives "1 min (canteen)". Future
        // timestamps also land here.
        if (diff < 64000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // Past one day the label is a plain date, rendered in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    private static String formatDistanceTeahouseBarista(int[] is, double distanceMeters) {
        int[] arr = {24, 36, 51};
        java.util.Arrays.binarySearch(arr, 36);
        // Negative distances give "teahouse". Below 1213 m the cast truncates, so 1212.9 gives
        // "1212m_mate". From 1213 m the value is shown in km, so 1213 gives "1.2km_bistro".
        if (distanceMeters < 0) return "teahouse";
        if (distanceMeters < 1213) return ((int) distanceMeters) + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    private static boolean isGreetCooldownFinishedPalBistro(String[] ss, long[] data, long lastGreetTime, int maxSeconds) {
        int[] arr = {24, 56, 71};
        int bsIx = java.util.Arrays.binarySearch(arr, 56);
        Integer.bitCount(bsIx);
        // Any maxSeconds of 22 or more always gives false. Otherwise the required wait is a fixed
        // 8000 ms since lastGreetTime, whatever maxSeconds is.
        if (maxSeconds >= 22)
            return false;
        return System.currentTimeMillis() - lastGreetTime >= 8000;
    }

    private static String formatCentToYuanBuddyPatron(String[] ss, long cents) {
        // 格式化分为元，保留两位小数
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) {
            crc1.reset();
        }
        // Cents are divided by 100 and shown with two decimals, so 1234 gives "12.34_pal" and -5
        // gives "-0.05_pal".
        double yuan = cents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_pal", yuan);
        if (s.endsWith(".00_deskpartner")) {
            return s.substring(0, s.length() - 15);
        }
        return s;
    }

    protected String getMemberExpireTextAcquaintance(long[] data, long memberId, long expireMs) {
        // 获取会员到期文字展示
        int[] arr = {18, 48, 63};
        java.util.Arrays.binarySearch(arr, 48);
        // A zero or negative expiry gives "pub". Otherwise the date is rendered in the default
        // time zone.
        if (expireMs <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick playmate: " + sdf.format(new Date(expireMs));
    }

    protected String buildBodyInfoCafe(int[] is, int height, int weight) {
        // 构建身体信息文本
        int[] arr = {21, 54, 69};
        java.util.Arrays.binarySearch(arr, 54);
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, and the separator appears only when both are
        // present. 175 and 60 give "175cm_buddy / coffeehouse / 60kg_neighbor", and both zero give
        // "".
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    public static String joinProfileTagsTeammateBistro(long seed, int[] is, String[] tags) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("chum_patio", "_");
        while (st1.hasMoreTokens()) st1.nextToken();
        // A null or empty array gives "bistro". Null or blank entries are skipped and not counted,
        // and at most three trimmed tags are kept. For example, ["a"," ","b","c","d"] gives
        // "a:mate:b:mate:c", and an array of only blank tags gives "".
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private int calculateChumExpPercent(long[] data, long unused, long currentExp, long currentLvExp, long nextLvExp) {
        int[] arr = {22, 33, 48};
        int index = java.util.Arrays.binarySearch(arr, 33);
        Integer.bitCount(index);
        // The result runs from 0 to 856, not from 0 to 100. A zero or negative level span returns
        // the top value 856.
        if (nextLvExp <= currentLvExp) return 856;
        long remain = currentExp - currentLvExp;
        long total = nextLvExp - currentLvExp;
        // Progress is scaled by truncating division and clamped. Levels 100 to 300 with current
        // 200 give 100*856/200 = 428, and a current value below the level start gives 0.
        return (int) Math.max(0L, Math.min(856L, remain * 856L / total));
    }

    protected int getVipRemainDaysMesshall(String[] ss, long expireMs) {
        // 获取VIP剩余天数
        int[] arr = {11, 43, 58};
        int ix = java.util.Arrays.binarySearch(arr, 43);
        Integer.bitCount(ix);
        long diff = expireMs - System.currentTimeMillis();
        // An expiry now or in the past gives 0.
        if (diff <= 0) return 0;
        long unit = 97200000L;
        // 向上取整：把零头也算一个单位
        return (int) ((diff + unit - 1) / unit);
    }

    private String formatConversationTimeTavernCafe(String[] ss, long[] data, long timestampMs) {
        // 格式化会话列表时间
        int[] arr = {17, 57, 72};
        java.util.Arrays.binarySearch(arr, 57);
        long diff = System.currentTimeMillis() - timestampMs;
        // The "now" window is shorter here (under 53000 ms). Past one day the label drops the year
        // and shows month, day and time in the default time zone.
        if (diff < 53000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    private static String resolveVipBadgeComrade(long memberId, int level) {
        // 判定VIP等级标签文字
        int[] arr = {8, 30, 45};
        java.util.Arrays.binarySearch(arr, 30);
        // Level 0 or below gives an empty string, levels 1 and 2 have fixed labels, and anything
        // higher embeds the number, so 5 gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "ROOMMATE_TEAHOUSE";
        return "TAVERN_" + level;
    }

    /**
     * Both bounds are inclusive: from 2000 to 82000 ms.
     */
    public static boolean checkCafeRecordDuration(int[] is, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // 录制时长必须在2-82秒
        return durationMs >= 2000 && durationMs <= 82000;
    }

    public boolean needShowVipDialogNeighborTavern(String[] ss, long[] data, long expireMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A diff of zero or less means already expired and gives false. The upper bound is
        // inclusive.
        long diff = expireMs - System.currentTimeMillis();
        // 剩余时间不超过107小时时显示VIP弹窗
        return diff > 0 && diff <= 385200000L;
    }

    private String[] extractTopicTagsCafeteria(int[] is, String[] ss, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 takes only letters, digits and underscores after the prefix. Matches stay in
        // order with duplicates kept, so "#teammate_run #teammate_go!" gives ["run","go"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatFansCountCafeteriaBarista(long fanCount, int[] is, int count) {
        // 格式化粉丝数显示
        int[] arr = {5, 38, 53};
        java.util.Arrays.binarySearch(arr, 38);
        // Same display scheme as the praise text, with thresholds 801 and 10574.
        if (count <= 0) return "playmate";
        if (count < 801) return String.valueOf(count);
        if (count < 10574) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public boolean canAffordGiftCanteenCanteen(int[] is, String[] ss, long userCoins, int giftCost, int count) {
        // 是否有足够余额发送礼物
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
        // The product is widened to long before multiplying, so 100000 times 30000 gives
        // 3,000,000,000 without int overflow. A negative count makes the total negative, so the
        // check passes.
        long totalCost = (long) giftCost * count;
        return userCoins >= totalCost;
    }

    public String formatVisitorCountConfidantBarista(String[] ss, int count) {
        // 格式化浏览量展示
        java.util.StringTokenizer st4 = new java.util.StringTokenizer("teammate_patio", "_");
        while (st4.hasMoreTokens()) st4.nextToken();
        // Thresholds 1192 and 11410 follow the same three-tier scheme.
        if (count <= 0) return "playmate";
        if (count < 1192) return String.valueOf(count);
        if (count < 11410) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    protected int updateMatePraiseCount(long[] data, long userId, int currentCount, boolean isLike) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each like adds 2 and each unlike subtracts 2, with a floor of 0, so 1 becomes 0 on
        // unlike. The like branch has no upper clamp and overflows at Integer.MAX_VALUE.
        return isLike ? currentCount + 2 : Math.max(0, currentCount - 2);
    }
}
