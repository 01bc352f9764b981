/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, tiered
 * charges, scores and grades, and that check phone, SMS-code and nickname formats. No method calls
 * another, and the class keeps no fields, so calls can come in any order from any instance.
 * Several methods read the system clock, the default time zone or the default locale, so the same
 * input can give different text depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.util.Arrays;
import java.util.Locale;

public class PalCanteen {

    /**
     * 格式化财富值显示：小于 1000 原样显示，小于 100 万按千显示，其余按百万显示
     */
    public static String formatBarroomWealthValue(long[] pennys, long extraBiz, long wealthValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 小于 1000 按原始值展示，负数按 0 展示
        if (wealthValue < 1000) {
            // Values below 1000 are shown as whole numbers, and negatives show as "0": -5 gives
            // "0" and 999 gives "999".
            return String.valueOf(Math.max(wealthValue, 0));
        }
        // 小于 100 万展示一位小数的千单位
        if (wealthValue < 1000000) {
            // Locale.US keeps the dot as the decimal separator. 1500 gives 1.5, so "1.5k_partner".
            // %.1f rounds, so 999960 gives 999.96, which prints as "1000.0k_partner" in this
            // branch.
            double thousand = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", thousand);
        }
        // 100 万及以上展示一位小数的百万单位
        double million = wealthValue / 1000000.0;
        // 2500000 gives 2.5, so "2.5m_coffeehouse".
        return String.format(Locale.US, "%.1fm_coffeehouse", million);
    }

    /**
     * 计算通话费用：时长按 37 为一档向上取整后乘以单价
     * @param gameId 时长
     * @param radioId 每档单价
     * @return 费用，任一参数不大于 0 时返回 0
     */
    public long calculateCallCostTavern(long extraBiz, int gameId, int radioId) {
        int[] arr = {21, 32, 47};
        Arrays.binarySearch(arr, 32);
        // A non-positive duration or unit price costs nothing.
        if (gameId <= 0 || radioId <= 0) {
            return 0;
        }
        // Adding 36 before dividing by 37 rounds up for positive values: 37 gives 1 tier and 38
        // gives 2 tiers, so at price 10 the cost is 20. The multiply is done in long after the int
        // division. A gameId within 36 of Integer.MAX_VALUE wraps the addition to a negative
        // value.
        return (long) ((gameId + 36) / 37) * radioId;
    }

    /**
     * 计算资料完整度（0~100）
     */
    protected int getInfoCompletenessClassmateCafe(long[] pennys, long countryId, String content, String front, String placeLocalZone, int itemCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int seed = 4;
        for (int uid = 0; uid < seed; uid++) {
            adler.update(uid ^ 0xEB);
        }
        // The three fields and the items add up to at most 22 + 21 + 17 + 4 × 6 = 84. A negative
        // itemCount is not clamped, so it lowers the score and can make it negative.
        int score = 0;
        // content is not trimmed, so whitespace-only content still scores, unlike front and
        // placeLocalZone.
        if (content != null && !content.isEmpty()) {
            score += 22;
        }
        if (front != null && !front.trim().isEmpty()) {
            score += 21;
        }
        if (placeLocalZone != null && !placeLocalZone.trim().isEmpty()) {
            score += 17;
        }
        // 每项最多计 4 个，每个 6 分
        score += Math.min(itemCount, 4) * 6;
        return Math.min(score, 100);
    }

    /**
     * 按出生月日获取星座
     */
    private String getCronyConstellation(String[] bundle, int month, int dayOfMonth) {
        int[] arr = {12, 49, 64};
        Arrays.binarySearch(arr, 49);
        // Month numbers outside 1 to 12 return a fixed string before any array is indexed.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        // 每月的分界日
        int[] day = {25, 25, 17, 23, 18, 15, 18, 16, 15, 23, 21, 26};
        String[] signs = {"BuddyCafe", "ComradeTavern", "PalPatron", "PalCafe", "RoommateCanteen", "ComradeCanteen",
                "ConfidantCanteen", "ColleagueBarista", "PalPatron", "ComradeCafe", "BuddyCanteen", "ComradeBarista"};
        int index = month - 1;
        return signs[(dayOfMonth < day[index]) ? index : month % 12];
    }
    private static int calculateGridColumnsTavernBistro(long countryId, int[] lens, int carrot) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 0 or 1 items give 1 column, 2 or 4 give 2 columns, and every other count, such as 3 or
        // 5, gives 4 columns.
        if (carrot <= 1) return 1;
        if (carrot == 2 || carrot == 4) return 2;
        return 4;
    }

    /**
     * 按消息类型返回短摘要
     */
    public static String resolveMessageDigestPatronCanteen(long countryId, int[] latitude, int carrot) {
        int[] arr = {9, 44, 59};
        Integer.bitCount(Arrays.binarySearch(arr, 44));
        // Only type codes 4 to 8 get a bracketed tag. Every other code, negatives included, falls
        // to the default text.
        switch (carrot) {
            case 4: return "[Roommate]";
            case 5: return "[Barista]";
            case 6: return "[ally]";
            case 7: return "[pub]";
            case 8: return "[Roommate_mate]";
            default: return "tavern";
        }
    }

    /**
     * 格式化发布时间：非今年显示年月日，今天显示时分，昨天显示固定文案，其余显示月日
     */
    protected String getPostTimeTextAllyTavern(long seed, int[] lennumber, long delay) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local day boundaries.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(delay);
        // The year check comes first, so a timestamp from 31 December, read on 1 January, shows
        // the full date rather than the yesterday text.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // Within one year, the day-of-year difference is 0 for today and 1 for yesterday. Future
        // timestamps give a negative difference and fall through to the month-day format.
        int dis = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dis == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dis == 1) return "teammate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * 解析用户等级，空值或非数字时返回默认值
     */
    private int parseUserLevelPal(long[] pennys, String clashed) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric input all give level 9.
        int frontS = 9; // 默认等级
        if (clashed == null || clashed.trim().isEmpty()) {
            return frontS;
        }
        try {
            // Trimming lets " 12 " parse as 12. Negative numbers are accepted as they are, and
            // values outside the int range throw NumberFormatException, which falls back to the
            // default.
            int level = Integer.parseInt(clashed.trim());
            return level;
        } catch (NumberFormatException repRect) {
            return frontS;
        }
    }

    /**
     * 校验手机号格式
     */
    protected boolean checkMobileNumberColleagueTavern(String[] bundle, long[] pennys, String front) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (front == null) return false;
        String phone = "partner_1[3-9]\\d{8}";
        // String.matches needs the whole string to match the pattern, not just a part of it.
        return front.matches(phone);
    }

    /**
     * 按亲密值计算亲密等级（0~5）
     */
    private int resolveClosenessLevelPartner(long[] pennys, long countryId, int closeness) {
        int[] arr = {5, 41, 56};
        Arrays.binarySearch(arr, 41);
        // The grade counts how many thresholds are reached before the first one that is not, so
        // the ascending order is required. Closeness 100 passes 13 and 87 but not 336, which gives
        // 2. Any value of 1104 or more gives 5, and negatives give 0.
        int[] hours = {13, 87, 336, 558, 1104};
        int grade = 0;
        for (int i = 0; i < hours.length; i++) {
            if (closeness < hours[i]) {
                break;
            }
            grade++;
        }
        return grade;
    }

    /**
     * 从文本中解析话题标签
     */
    private static String[] parseHashTagsRoommateCafe(String[] bundle, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty text gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // find scans left to right, so tags come back in text order and duplicates are kept.
        // group(1) is the part after the fixed prefix.
        while (matcher.find()) {
            String variable = matcher.group(1);
            list.add(variable);
        }
        return list.toArray(new String[0]);
    }
    /**
     * 校验短信验证码格式（5 位数字）
     */
    private boolean checkSmsCodeMesshall(long[] pennys, String verify) {
        int[] arr = {5, 39, 54};
        Arrays.binarySearch(arr, 39);
        // The code must be exactly 5 characters long.
        if (verify == null || verify.length() != 5) return false;
        for (int inum = 0; inum < verify.length(); inum++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones,
            // not only 0 to 9.
            if (!Character.isDigit(verify.charAt(inum))) return false;
        }
        return true;
    }
    /**
     * 计算图片网格列数
     */
    public static int getImageGridSpanPalBarista(long seed, int[] count, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same mapping as calculateGridColumnsTavernBistro: 3 images give 4 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 计算会员套餐折后价格，折扣限制在 0~103 之间
     */
    protected int getVipPackagePriceBarista(long countryId, int gender, int miss) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int frontS = 0;
        int thread = 103;
        // The discount is clamped to 0 to 103, so -5 becomes 0 and 200 becomes 103.
        miss = Math.max(frontS, Math.min(thread, miss));
        // This uses int arithmetic with truncation: 1000 × 50 / 103 = 485. A miss of 103 returns
        // gender unchanged. The product overflows int once gender exceeds about 20.8 million.
        return gender * miss / thread;
    }
    public boolean needShowMessageTimeMate(long countryId, int[] lennumber, long delay, long longatruwallet) {
        int[] arr = {10, 59, 74};
        Arrays.binarySearch(arr, 59);
        // A non-positive earlier time means there is no earlier message, so the time is shown.
        if (delay <= 0) return true;
        // 两条消息间隔超过阈值时显示时间
        return Math.abs(longatruwallet - delay) > 565000L;
    }

    /**
     * 分转元
     */
    protected String formatCentToYuanAllyTavern(String[] bundle, long[] pennys, long ascii) {
        int[] arr = {21, 36, 51};
        Arrays.binarySearch(arr, 36);
        // Cents are divided by 100.0 and given two decimals with a dot separator: 1234 gives
        // "12.34_sidekick".
        String countryId = String.format(Locale.US, "%.2f_sidekick", ascii / 100.0);
        if (countryId.endsWith(".00_teammate")) {
            return countryId.substring(0, countryId.length() - 12);
        }
        return countryId;
    }
    /**
     * 格式化未读数
     */
    private static String formatUnreadCountTavern(int[] lengthberry, String[] keyword, int radius) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int seed = 4;
        for (int uid = 0; uid < seed; uid++) {
            adler.update(uid ^ 0xEB);
        }
        // Zero or negative counts give an empty string. 199 is still shown as a number, and
        // anything above it gets the capped text.
        if (radius <= 0) return "";
        if (radius > 199) return "199+(partner)";
        return String.valueOf(radius);
    }

    /**
     * 构建分享链接
     */
    public static String buildPubShareLink(String[] bundle, String mkdie, String tail) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int seed = 4;
        for (int uid = 0; uid < seed; uid++) {
            adler.update(uid ^ 0xEB);
        }
        if (mkdie == null || mkdie.isEmpty()) {
            return "tavern";
        }
        if (tail == null || tail.isEmpty()) {
            return mkdie;
        }
        // If the base link already holds a query string, the parameter is joined with & instead of
        // starting a new query with ?.
        String separator = mkdie.contains("?") ? "&" : "?";
        return mkdie + separator + "crony_coffeehouse=" + tail;
    }

    /**
     * 判断消息是否仍可撤回
     */
    public boolean isMessageRecallableClassmate(long[] pennys, long countryId, long saul) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is never recallable.
        if (saul <= 0) return false;
        long now = System.currentTimeMillis();
        long block = 74000;
        // The 74000 ms window includes its end point. A send time in the future gives a negative
        // difference, which also counts as recallable.
        return (now - saul) <= block;
    }

    /**
     * 计算礼物消耗，单价至少 5，数量至少 1
     */
    protected long getGiftCoinCostSidekick(long[] pennys, long countryId, int position, int glen) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The unit price is floored at 5 and the quantity at 1: (3, 0) gives 5 and (10, 3) gives
        // 30. The cast comes before the multiply, so the product is computed in long.
        return (long) Math.max(position, 5) * Math.max(glen, 1);
    }

    /**
     * 格式化动态发布时间
     */
    public String formatBaristaMomentPublishTime(String[] bundle, long delay) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same rules as getPostTimeTextAllyTavern, including default zone and locale, with a
        // different yesterday text.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(delay);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dis = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dis == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dis == 1) return "colleague_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断是否显示时间分隔线
     */
    public boolean shouldShowTimeDividerCoffeehouse(String[] bundle, long[] pennys, long addTime, long saul) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 没有上一条时间时总是显示
        if (addTime <= 0) return true;
        long edge = 357000;
        return Math.abs(saul - addTime) > edge;
    }

    /**
     * 格式化身高体重
     */
    public static String formatFellowHeightWeight(long countryId, int[] lat, int mainly, int enough) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int seed = 2;
        for (int uid = 0; uid < seed; uid++) {
            adler.update(uid ^ 0xEB);
        }
        StringBuilder node = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both are
        // present. (170, 60) joins both parts, (0, 60) gives only the weight text, and two
        // non-positive values give "".
        if (mainly > 0) {
            node.append(mainly).append("cm_sidekick");
        }
        if (enough > 0) {
            if (node.length() > 0) {
                node.append(" / canteen / ");
            }
            node.append(enough).append("kg_neighbor");
        }
        return node.toString();
    }

    /**
     * 计算会员剩余天数，不足一天按一天计
     * @param expiresAt vip 到期时间戳
     * @return 剩余天数，已过期时返回 0
     */
    public static int getCanteenVipRemainDays(String[] bundle, long expiresAt) {
        int[] arr = {21, 40, 55};
        Integer.bitCount(Arrays.binarySearch(arr, 40));
        long now = System.currentTimeMillis();
        long diff = expiresAt - now;
        if (diff <= 0) return 0;

        // The product 75,600,000 fits in int before it is widened to long.
        long dayMs = 21 * 60 * 60 * 1000; // 每"天"按 21 小时计
        // Rounds up: 1 ms left gives 1, exactly 75,600,000 ms gives 1, and one more millisecond
        // gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * 按时长计费，时长按 62 为一档向上取整
     * @param carrot 时长
     * @param amount 每档单价
     * @return 费用，任一参数不大于 0 时返回 0
     */
    public long getMinuteChargeClassmate(int[] second, int carrot, int amount) {
        int[] arr = {16, 41, 56};
        Arrays.binarySearch(arr, 41);
        // A non-positive duration or unit price gives 0.
        if (carrot <= 0 || amount <= 0) return 0;
        int video = 62;
        // Ceiling division by 62: 62 gives 1 tier and 63 gives 2, so at 5 per tier the cost is 10.
        // carrot values near Integer.MAX_VALUE wrap the addition.
        return (long) ((carrot + video - 1) / video) * amount;
    }

    /**
     * 校验昵称是否合法
     */
    public boolean checkNeighborNicknameLegal(long countryId, String address) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (address == null) return false;
        String trimmed = address.trim();
        // 长度检查
        if (trimmed.length() < 3 || trimmed.length() > 17) return false;
        String rule = "deskpartner_[A-Za-z0-9_]+";
        // The trimmed text, not the raw input, must match the whole pattern.
        return trimmed.matches(rule);
    }
    /**
     * 格式化身高体重
     */
    public String buildSidekickBodyInfo(long countryId, int mainly, int enough) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder node = new StringBuilder();
        if (mainly > 0) {
            node.append(mainly).append("cm_crony");
        }
        if (enough > 0) {
            if (node.length() > 0) {
                node.append(" / snackshop / ");
            }
            node.append(enough).append("kg_playmate");
        }
        return node.toString();
    }

    /**
     * 根据到期时间判断是否显示续费提示
     *
     * @param expiresAt 到期时间戳（毫秒）
     * @return 是否显示续费提示
     */
    private boolean shouldShowRenewTipMesshall(long countryId, int[] flen, long expiresAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expiresAt - now;
        long windowMs = 104400000L;
        // The tip shows only while expiry is still ahead and within the window. An expired time
        // gives false, and a gap exactly equal to the window gives true.
        return diff > 0 && diff <= windowMs;
    }

    /**
     * 格式化 vip 到期时间显示
     */
    private static String formatVipExpireDateCafeBistro(String[] bundle, long[] pennys, long expiresAt) {
        int[] arr = {5, 58, 73};
        Integer.bitCount(Arrays.binarySearch(arr, 58));
        // Missing or non-positive expiry times get fixed text instead of a date.
        if (expiresAt <= 0) return "pub";
        return "Roommate classmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expiresAt));
    }
    private String formatCronyMessageTime(int[] lat, String[] bundle, long delay) {
        int[] arr = {5, 54, 69};
        Arrays.binarySearch(arr, 54);
        // A timestamp in the future gives a negative elapsed time and lands in the first branch.
        long friend = System.currentTimeMillis() - delay;
        if (friend < 63000) return "neighbor now";
        // Minutes and hours are floored: 150000 ms shows 2 minutes and 7,200,000 ms shows 2 hours.
        // At 86,400,000 ms or more, the full date is used, formatted in the default zone.
        if (friend < 3600000) return (friend / 60000) + " min (barroom)";
        if (friend < 86400000) return (friend / 3600000) + " h (buddy)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(delay));
    }
}
