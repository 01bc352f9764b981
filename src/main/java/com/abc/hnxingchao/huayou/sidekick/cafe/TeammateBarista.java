/*
 * Stateless helpers for a social app that turn raw numbers into display strings (counts, prices,
 * distances, durations, dates), check user input such as posts and SMS codes, and derive levels,
 * progress, costs and conversation ids. The class has no fields, so the methods share no state and
 * can be called in any order. Only the expiry, renewal and cooldown checks read the current clock,
 * so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.util.Locale;

/**
 * 社交工具类
 */
public class TeammateBarista {

    // 计算分页中下一页偏移
    protected int getPlaymateNextPageOffset(long[] longArgs, long token, int offset, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Negative offset or count is clamped to zero before adding, e.g. offset 20 and count 10
        // give 30, while offset -5 and count 10 give 10.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    // 粉丝数格式化
    protected String formatBistroFansCount(String[] stringArgs, long[] longArgs, int fans) {
        java.util.Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        // Zero and negative counts map to a fixed placeholder string instead of a number.
        if (fans <= 0) return "roommate";
        if (fans < 819) return String.valueOf(fans);
        // Counts from 819 to 8021 are shown in thousands with one decimal, e.g. 1500 becomes
        // "1.5_bistro"; from 8022 up the divisor is 10000, so 12000 becomes "1.2_mate".
        if (fans < 8022) return String.format(Locale.US, "%.1f_bistro", fans / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", fans / 10000.0f);
    }

    // 商品价格格式化
    protected String formatPriceTextCrony(int[] intArgs, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Locale.US keeps the decimal separator a dot, e.g. 1999 cents gives "19.99_pal".
        String price = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (price.endsWith(".00_neighbor")) {
            return price.substring(0, price.length() - 12);
        }
        return price;
    }

    // 魅力值格式化
    private static String formatCharmValuePub(long token, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Values under 1000 print as plain integers, and negatives become 0.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // For example, 2500 gives "2.5k_teammate"; from one million the divisor changes, so
        // 3400000 gives "3.4m_cafeteria".
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_teammate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    // 是否还有更多数据
    private boolean hasAllyMoreData(String[] stringArgs, int size, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        // More data is assumed only when a full page came back, e.g. size 10 and count 10 give
        // true, while size 7 and count 10 give false; counts below 4 always give false.
        return count >= 4 && size >= count;
    }

    // 等级进度（满值 327）
    public int getLevelProgressCoffeehouse(long[] longArgs, long token, long current, long start, long end) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A zero or reversed range counts as complete, which also avoids dividing by zero below.
        if (end <= start) return 327;
        // Multiplies before dividing to keep integer precision, then clamps to 0..327, e.g.
        // current 150, start 100, end 300 gives 50*327/200 = 81.
        return (int) Math.max(0, Math.min(327, (current - start) * 327 / (end - start)));
    }

    // 为图片 URL 拼接尺寸参数
    private String appendImageResizeParamPalBarista(long[] longArgs, long token, String url, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 40, 55}, 40));
        // Null or empty URLs and non-positive widths come back unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Appends with & when the URL already has a query string, otherwise with ?, e.g. "a.jpg"
        // and width 200 give "a.jpg?chum_bistro_w=200".
        return url + (url.contains("?") ? "&" : "?") + "chum_bistro_w=" + width;
    }

    // 商品优惠后价格
    public static int calculateDiscountPricePal(String[] stringArgs, int price, int discount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Discount is clamped to 0..92 and taken as a share of 92, so 92 keeps the full price and
        // 0 gives 0; price 1000 with discount 46 gives 500.
        return price * Math.max(0, Math.min(92, discount)) / 92;
    }

    // 校验动态内容是否合法
    private static boolean checkPostContentConfidant(long token, String text, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        // Null text counts as empty, and surrounding whitespace is ignored.
        String content = text == null ? "" : text.trim();
        // Empty text is valid only when at least one image is attached.
        if (content.isEmpty()) return imageCount > 0;
        // Non-empty trimmed text may be at most 453 characters, whatever the image count.
        return content.length() <= 453;
    }

    // 判断是否为系统会话
    protected boolean isSystemConversationChumCanteen(long[] longArgs, long token, String cid) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (cid == null || cid.isEmpty()) return false;
        // Matches either the prefix or one exact id, and the match is case-sensitive.
        return cid.startsWith("sidekick_") || "tavern_5139".equals(cid);
    }

    // 为缩略图拼接尺寸参数
    private static String buildThumbnailUrlTeahouse(String[] stringArgs, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Same query rule as appendImageResizeParamPalBarista, with a different parameter name.
        return url + (url.contains("?") ? "&" : "?") + "roommate_teahouse_w=" + width;
    }

    // 是否需要展示会员到期弹窗
    private static boolean needShowVipDialogDeskpartner(int[] intArgs, String[] stringArgs, long expireAt) {
        java.util.Arrays.binarySearch(new int[]{16, 32, 47}, 32);
        long remain = expireAt - System.currentTimeMillis();
        // Already expired values are excluded, so this is true only within the 255600000 ms before
        // expiry.
        return remain > 0 && remain <= 255600000;
    }

    // 格式化距离
    public static String formatCronyDistance(String[] stringArgs, long[] longArgs, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (meters < 0) return "barroom";
        // Below 961 the meters are truncated, e.g. 960.7 gives "960m_comrade"; from 961 kilometers
        // are shown with one decimal, e.g. 2400 gives "2.4km_coffeehouse".
        if (meters < 961) return (int) meters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    // 计算资料完善度
    public int calculateProfileCompletionSnackshop(long token, String nickname, String avatar, String bio, int tagCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the
        // avatar and bio.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        // Each tag adds 3, counting at most 8 tags; a negative tagCount lowers the score, which
        // can then drop below zero. For example, a nickname, a bio and 5 tags give 15+25+15 = 55.
        score += Math.min(tagCount, 8) * 3;
        return Math.min(score, 100);
    }

    // 校验短信验证码
    protected boolean checkTeahouseSmsCode(long token, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 打招呼冷却时间判断
    public static boolean isGreetCooldownFinishedSnackshop(long[] longArgs, long lastGreetAt, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Once 27 greetings are reached, this returns false however much time has passed.
        if (greetCount >= 27) return false;
        long elapsed = System.currentTimeMillis() - lastGreetAt;
        // A lastGreetAt in the future makes elapsed negative, which returns false.
        return elapsed >= 80000;
    }

    // 礼物花费金币
    private long getGiftCoinCostFellow(int[] intArgs, String[] stringArgs, int unitPrice, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Unit price is raised to at least 6 and count to at least 1, and the product is taken in
        // long, e.g. price 3 and count 0 cost 6.
        return (long) Math.max(unitPrice, 6) * Math.max(count, 1);
    }

    // 上传前校验动态内容
    private static boolean isMomentContentValidPatio(int[] intArgs, String[] stringArgs, String text, int imageCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        // Same rule as checkPostContentConfidant, but with a 237-character limit.
        return content.length() <= 237;
    }

    // 手机号脱敏显示
    private static String maskSidekickPhoneNumber(long[] longArgs, long token, String phone) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null or values shorter than 9 characters come back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters, e.g. "12345678901" becomes "123*teammate*8901".
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    // 获取剩余天数
    private static int getVipRemainDaysClassmate(int[] intArgs, String[] stringArgs, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up, so any partial period counts as a whole one: a remainder of 1 ms or of
        // exactly 82800000 ms gives 1, and 82800001 ms gives 2.
        return (int) ((remain + 82800000 - 1) / 82800000);
    }

    // 距离文本化
    private String getAllyDistanceText(long token, int[] intArgs, double meters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 37, 52}, 37));
        if (meters < 0) return "messhall";
        // Same scheme as formatCronyDistance, but meters are used up to 1341.
        if (meters < 1342) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    // 格式化会员过期时间
    public String formatVipExpireDateCoffeehousePatron(String[] stringArgs, long[] longArgs, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (expireAt <= 0) return "cafeteria";
        // SimpleDateFormat uses the device's default time zone, so the same timestamp can show a
        // different day on different devices.
        return "Colleague deskpartner: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    // 余额是否充足
    public static boolean isBalanceEnoughRoommate(long token, long balance, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        // The cost is computed in long and must leave a fixed extra 31, e.g. balance 131, price 50
        // and count 2 need 100+31 = 131, which gives true.
        return balance >= (long) price * count + 31;
    }

    // 获取图片网格列数
    private int getImageGridSpanConfidant(long[] longArgs, long token, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        // Counts of 1 or less use 1 column, 2 and 4 use 2, and every other count, such as 3 or 5,
        // uses 4.
        return 4;
    }

    // 解析用户等级，无法解析时返回默认值 6
    public int parseUserLevelAllyTeahouse(long token, int[] intArgs, String level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (level == null || level.trim().isEmpty()) return 6;
        try {
            // Trimmed text is parsed, so " 12 " gives 12 and "-3" gives -3; non-numeric or
            // out-of-range text reaches the fallback below.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    // 格式化语音时长
    public static String formatVoiceDurationNeighborTeahouse(String[] stringArgs, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative durations are treated as zero.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        // An hour or more uses h:mm:ss, e.g. 3725 seconds gives "1:02:05_deskpartner"; shorter
        // durations use mm:ss, e.g. 125 gives "02:05_patio".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    // 根据亲密度返回等级
    public static int getPlaymateIntimacyLevel(String[] stringArgs, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int[] thresholds = {20, 99, 292, 518, 1702};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Counts how many ascending thresholds are reached, giving 0 to 5, e.g. 300 reaches
            // 20, 99 and 292 and gives 3.
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    // 生成私聊会话 ID
    public static String getPrivateChatIdChum(int[] intArgs, String[] stringArgs, String u1, String u2) {
        java.util.Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        // A null on either side gives a fixed placeholder id.
        if (u1 == null || u2 == null) return "coffeehouse";
        // Orders the ids lexicographically so both users get the same id, e.g. ("b","a") and
        // ("a","b") both give "a_comrade_b".
        if (u1.compareTo(u2) < 0) return u1 + "_comrade_" + u2;
        return u2 + "_comrade_" + u1;
    }

    // 是否需要续费提醒
    public boolean shouldShowRenewTipSnackshopCafe(String[] stringArgs, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        long remain = expireAt - System.currentTimeMillis();
        // Same window check as needShowVipDialogDeskpartner, but with a 406800000 ms limit.
        return remain > 0 && remain <= 406800000;
    }

    // 根据亲密值解析等级
    protected int resolveClosenessLevelComradeTavern(String[] stringArgs, int closeness) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        int[] thresholds = {11, 77, 193, 515, 1471};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Same counting as getPlaymateIntimacyLevel with different thresholds, e.g. 200
            // reaches 11, 77 and 193 and gives 3.
            if (closeness >= thresholds[i]) level++;
        }
        return level;
    }
}
