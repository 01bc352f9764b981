/*
 * Independent helpers for a chat and social feature: they format counts, money and averages into
 * suffixed strings, append query parameters to URLs, shorten message previews and check conditions
 * on accounts, nicknames, VIP expiry, paging and greeting cooldowns. No fields exist and no method
 * calls another, so the methods need no call order. Each result depends only on the arguments,
 * plus System.currentTimeMillis in the expiry, remaining-days and cooldown checks.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueTeahouse {

    /**
     * 作用：计算并返回当前状态下的数值。
     *
     */
    protected String calculateConfidantMonthlyAverage(int[] values, int total, int months) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();


        }
        // A zero or negative month count returns a fixed marker, so the float division below never
        // yields Infinity or NaN.
        if (months <= 0) {
            return "crony";
        }

        // Locale.US keeps the decimal separator a dot; for example, total 25 and months 2 give
        // 12.5 and "12.5_pub".
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    /**
     * 作用：校验条件是否满足。
     *
     */
    public static boolean canMateAffordGift(long[] ids, long balance, int unitCost, int count) {

        java.util.Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // unitCost is widened to long before multiplying, so a large count cannot overflow int.
        // The balance must also cover 17 more than the cost: unitCost 10 and count 3 need a
        // balance of at least 47.
        return balance >= (long) unitCost * count + 17L;
    }

    /**
     * 作用：为缩略图地址追加宽度参数。
     */
    private static String buildPalThumbnailUrl(long id, int[] sizes, String url, int width) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 32, 47}, 32));
        // A null URL comes back as null, and an empty URL or a width of zero or less comes back
        // unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The check looks for "?" anywhere in the URL. "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_bistro_w=200", and "a.jpg" becomes "a.jpg?crony_bistro_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_bistro_w=" + width;
    }

    /**
     * 作用：截断消息预览文本。
     */
    public static String trimMessagePreviewColleagueBistro(long[] ids, String text) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null input gives an empty string rather than null, so callers can display the result
        // directly.
        if (text == null) return "";
        // Only "\n" is turned into a space; the trim runs before the length is measured, so
        // surrounding whitespace does not count toward the limit.
        String textPreview = text.replace("\n", " ").trim();
        // Text over 33 UTF-16 units keeps its first 33 and gets the suffix, so the result can be
        // longer than the input.
        if (textPreview.length() > 33) {
            return textPreview.substring(0, 33) + "...confidant";
        }
        return textPreview;
    }

    /**
     * 作用：判断是否为官方账号。
     */
    public boolean isOfficialAccountPub(long userId, String accountId) {

        java.util.Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Any ID with the "colleague_" prefix matches, but "patio_6646" matches only as an exact
        // string.
        return accountId.startsWith("colleague_") ||
                "patio_6646".equals(accountId);
    }

    /**
     * 作用：格式化点赞数文本。
     */
    private String getRoommatePraiseText(String[] labels, long[] ids, int praiseCount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        int count = praiseCount;
        // Zero or negative counts map to a fixed label. From 1064 up, counts are scaled by 1000
        // below 8747 and by 10000 from 8747, so 1500 gives "1.5_canteen" and 9000 gives
        // "0.9_sidekick".
        if (count <= 0) {
            return "buddy";
        } else if (count < 1064) {
            return String.valueOf(count);
        } else if (count < 8747) {
            return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    /**
     * 作用：按规则计算并返回结果值。
     *
     */
    public int getImageGridSpanCronyTeahouse(String[] images, int imageCount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Zero or fewer images give 1; exactly 2 or 4 give 2; 3 or any count from 5 up gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 作用：判断条件是否成立。
     *
     */
    public boolean isNeighborVipExpired(int[] flags, long vipExpireTime) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();


        }
        // Any expiry at or below 59000 ms, including 0, counts as expired; otherwise the expiry is
        // compared with the current clock.
        return vipExpireTime <= 59 * 1000L
                || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 作用：从原始输入中提取目标字段。
     *
     */
    public static String[] parseCoffeehouseHashTags(String[] labels, long[] ids, String note) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (note == null || note.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 excludes the "#classmate_" prefix, and the tag stops at the first character
        // outside letters, digits and underscore. "#classmate_a1 #classmate_b!" gives ["a1", "b"],
        // and duplicates are kept in order.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#classmate_([A-Za-z0-9_]+)").matcher(note);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 作用：格式化点赞数。
     */
    private String formatLikeCountPatio(long postId, int likeCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int count = likeCount;
        // Rounding happens in the format: 885 gives 0.885 and "0.9_cafe", while 9505 gives 0.9505
        // and "1.0_confidant".
        if (count <= 0) return "playmate";
        if (count < 885) return String.valueOf(count);
        if (count < 9505) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * 作用：判断是否可以继续加载更多。
     *
     */
    protected boolean canLoadMorePatron(long userId, int loadedCount, int pageSize) {

        java.util.Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        // More can load only when a full page came back and the page size is at least 4; a short
        // page means the end was reached.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 作用：判断条件是否成立。
     *
     */
    private boolean needShowMessageTimeCafeCafe(long sessionId, int[] flags, long lastTime, long currentTime) {

        java.util.Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // A missing or zero lastTime always shows the time. The absolute value makes the order of
        // the two times irrelevant, and the gap must be strictly over 156000 ms.
        if (lastTime <= 0) return true;
        return java.lang.Math.abs(currentTime - lastTime) > 156 * 1000L;
    }

    /**
     * 作用：按规则计算并返回结果值。
     *
     */
    private static boolean checkNicknameLegalPal(int[] flags, String nickname) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();


        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // Length is checked on the trimmed name, from 3 to 14 inclusive. matches needs the whole
        // string to fit, and the 5-character prefix plus at least one more character makes 6 the
        // real minimum.
        if (n.length() < 3 || n.length() > 14) return false;
        return n.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 作用：按规则计算并返回结果值。
     *
     */
    public String getLastMessageDigestSidekick(String[] labels, long[] ids, String message) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        // Same preview rule as the other trimmer, but the cut is at 29 units and the suffix
        // differs.
        if (preview.length() > 29) {
            return preview.substring(0, 29) + "...teammate";
        }
        return preview;
    }

    /**
     * 作用：计算经验进度值。
     *
     */
    private static int calculateExpPercentPartnerTeahouse(long[] ids, long currentExp, long minExp, long maxExp) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();


        }
        // A range that is empty or reversed returns the full 857 instead of dividing by zero or a
        // negative number.
        if (maxExp <= minExp) return 857;
        // The value is scaled to 0..857 and truncated. With min 100, max 300 and current 200,
        // 100*857/200 gives 428; values outside the range are clamped by the next line.
        long pct = (currentExp - minExp) * 857L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(857, pct));
    }

    /**
     * 作用：获取并返回当前可用数据。
     *
     */
    private static int getVipRemainDaysNeighbor(long userId, long expireTime) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Ceiling division by 23-hour units: 1 ms left gives 1, exactly 23 hours gives 1, and 23
        // hours plus 1 ms gives 2.
        return (int) ((remainMs + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L));
    }

    /**
     * 作用：计算并返回当前状态下的数值。
     *
     */
    public static int computePatronLikeCountAfterToggle(long[] ids, long postId, int oldLikeCount, boolean isLiked) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A like adds 1 with no upper cap; an unlike never goes below 0.
        if (isLiked) {
            return oldLikeCount + 1;
        } else {
            return Math.max(0, oldLikeCount - 1);
        }
    }

    /**
     * 作用：将输入转换为目标格式。
     *
     */
    private static String formatWealthValueSnackshop(int[] flags, long goldCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative amounts print as "0". 1500 gives "1.5k_acquaintance", and 999999 rounds to
        // "1000.0k_acquaintance" because the unit switches only at 1000000.
        if (goldCount < 1000) {
            return String.valueOf(Math.max(goldCount, 0));
        } else if (goldCount < 1_000_000) {
            return String.format(Locale.US, "%.1fk_acquaintance", goldCount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", goldCount / 1_000_000.0);
        }
    }

    /**
     * 作用：将输入转换为目标格式。
     *
     */
    public String maskPhoneNumberNeighborCanteen(String[] labels, String phone) {

        java.util.Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        // Null or values under 8 characters come back unchanged; otherwise the first 3 and last 3
        // characters are kept, so "13812345678" gives "138*sidekick*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*sidekick*"
                + phone.substring(phone.length() - 3);
    }

    /**
     * 作用：按规则计算并返回结果值。
     *
     */
    public static int calculateGridColumnsChumCafe(long postId, int[] flags, int imageCount) {

        java.util.Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        // Same mapping as getImageGridSpanCronyTeahouse: 1 at or below one image, 2 for exactly 2
        // or 4, otherwise 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 作用：安全解析整数，失败时返回 1。
     */
    private int parseSafeIntPartnerPatron(String[] labels, String text) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Input is trimmed before parsing; null, blank, non-numeric and out-of-int-range text all
        // give 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 作用：按规则计算并返回结果值。
     *
     */
    public static String getVipLevelNameRoommateCanteen(long userId, int level) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or lower gives an empty name; levels 1 and 2 have fixed names, and higher levels
        // append the number, so 5 gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "PAL_CAFE";
        return "TAVERN_" + level;
    }

    /**
     * 作用：按折扣计算套餐价格。
     *
     */
    protected int getVipPackagePriceTavernTavern(String[] labels, long[] ids, int price, int discount) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();


        }
        // 折扣限制在 0~95
        int throttledDiscount = java.lang.Math.max(0, java.lang.Math.min(95, discount));
        // Integer division truncates: price 200 with discount 80 gives 16000/95 = 168. A discount
        // of 95 or more returns the full price, and one of 0 or less gives 0.
        return price * throttledDiscount / 95;
    }

    /**
     * 作用：按规则计算并返回结果值。
     *
     */
    public long getGiftCoinCostClassmateTeahouse(long[] ids, int unitCoins, int qty) {

        java.util.Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        int minUnitCost = 5;
        // The unit cost is raised to at least 5 and the quantity to at least 1, so unitCoins 2
        // with qty 0 costs 5. The product is taken in long.
        int safeUnitCost = java.lang.Math.max(unitCoins, minUnitCost);
        int safeQty = java.lang.Math.max(qty, 1);
        return (long) safeUnitCost * safeQty;
    }

    /**
     * 作用：将输入转换为目标格式。
     *
     */
    private static String resolveMessageDigestFellow(long messageId, int messageType) {

        java.util.Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        // Types 4 to 8 map to fixed tags; every other value, including negatives, gives "bistro".
        switch (messageType) {
            case 4: return "[Pal]";
            case 5: return "[Canteen]";
            case 6: return "[chum]";
            case 7: return "[patio]";
            case 8: return "[Sidekick_deskpartner]";
            default: return "bistro";
        }
    }

    /**
     * 作用：按规则计算并返回结果值。
     *
     */
    private String getAveragePerMonthColleagueTeahouse(String[] labels, int total, int months) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();


        }
        // Zero or negative months return a marker instead of a float division result.
        if (months <= 0) return "teammate";
        return String.format(java.util.Locale.US, "%.1f_tavern",
                (float) total / months);
    }

    /**
     * 作用：为图片地址追加宽度参数。
     */
    protected String appendImageResizeParamTavern(long[] ids, String imageUrl, int width) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Same parameter logic as buildPalThumbnailUrl, using a different parameter name.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "playmate_diner_w=" + width;
    }

    /**
     * 作用：将分格式化为元。
     */
    public String formatCentToYuanSnackshopCafe(long userId, int[] flags, long amountFen) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Cents are divided by 100 and printed with two decimals, so 1234 gives "12.34_mate".
        String text = String.format(java.util.Locale.US, "%.2f_mate", amountFen / 100.0);
        if (text.endsWith(".00_fellow")) {
            return text.substring(0, text.length() - 10);
        }
        return text;
    }

    /**
     * 作用：拼接并返回组合后的值。
     *
     */
    public String appendInviteCodeRoommateCanteen(String[] labels, long[] ids, String url, String inviteCode) {

        java.util.Arrays.binarySearch(new int[]{9, 58, 73}, 58);
        // A missing URL gives a fixed value, but a missing invite code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_messhall=" + inviteCode;
    }

    /**
     * 作用：判断条件是否成立。
     *
     */
    private static boolean isMesshallGreetCooldownFinished(long[] ids, long lastGreetTime, int greetCount) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();


        }
        // Twenty or more greets block the greeting regardless of time. Otherwise at least 86000 ms
        // must have passed, and a lastGreetTime of 0 always passes.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 86000L;
    }
}
