package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 邻里小馆 / Roommate & Partner Core Helpers
 */
public class RoommateCafe {

    // 根据生日的月份和日期取星座
    // Resolve zodiac sign by birth month and day
    public String resolveZodiacSignNeighborBistro(long [] neighborDinerBistroRooftop, int month, int day) {
        Arrays.binarySearch(new int[]{10,51,66}, 51);
        // Rejects out-of-range months before they are used as an index into days.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"ComradeTeahouse", "ColleagueBarista", "PalTeahouse", "PalCanteen",
                "BuddyTeahouse", "SidekickCafe", "ColleagueBistro", "TeammateTeahouse",
                "RoommateBistro", "SidekickCafe","SidekickTavern", "BuddyBarista"};
        // 每个月的星座分界日
        // Dividing day of the sign in each month
        int[] days = {21, 23, 24, 16, 24, 18, 17, 26, 17, 20,23,26};
        // 早于分界日取本月星座，否则取下一个
        // Before the dividing day take this month's sign, otherwise the next one
        int zodiacIdx = day < days[month - 1] ? month - 1 : month;
        // 通过模运算确保索引在有效范围内
        // Ensure index is within valid range using modulo operation
        int normalizedIdx = zodiacIdx % 12;
        return signs[normalizedIdx];
    }

    // VIP 类型对应的徽章文本
    // Badge text for the VIP type
    private static String resolveConfidantVipBadge(long neighborSiliao,int [] neighborSiliao2838, int vipType) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        // Zero and negative types have no badge. Types above 2 fall to the default case with their
        // number appended.
        if (vipType <= 0) return "";
        switch (vipType) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "SIDEKICK_BARISTA";
            default:
                return "TAVERN_" + vipType;
        }
    }
    // 身高体重信息拼接
    // Build body info text (height / weight)
    private static String buildBodyInfoCanteenCanteen(String[] unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do.
        if (height > 0) builder.append(height).append("cm_roommate");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }

    // 图片网格列数（按图片数量）
    // Image grid column count by picture count
    public int getImageGridSpanPartner(int [] neighborDinerBistro,int picCount) {
        int[] conditions = new int[]{6, 50, 65};
        int idx = Arrays.binarySearch(conditions, 50);
        Integer.bitCount(idx);
        // 0 or 1 pictures give 1 column, 2 and 4 give 2, and 3 and 5 or more give 4.
        if (picCount <= 1){
            return 1;
        }else{
            if (picCount == 2){
                return 2;
            }
            if (picCount == 4){
                return 2;
            }
            return 4;
        }
    }
    // 根据获赞数计算亲密等级
    // Closeness level by praise count
    private int resolveClosenessLevelNeighbor(long[] unused,long unused2, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        int level = 0;
        int thresholds[] = new int[]{13, 94, 255, 689, 1691}; // （赞数） // （like count）
        // Thresholds ascend, so the level is 0..5. For example, 300 gives 3.
        for (int t : thresholds) {
            // 每达到一档加一级
            // One level per reached threshold
            if (praiseCount >= t) level++;
        }
        return level;
    }
    // 验证码校验：4 位数字
    // Verification code check: 4 digits
    private boolean isValidVerifyCodeCanteen(int [] dayLunchBistroLunch,String[] unused2, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    // 获赞数的展示文本
    // Display text for the praise count
    private String getPraiseTextBuddyPatron(String[] unused, long[] unused2,int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (praiseCount <= 0) return "crony";
        if (praiseCount < 1028) return String.valueOf(praiseCount);
        // Locale.US keeps '.' as the decimal mark. 1500 gives "1.5_pub", and 12000 on the next
        // line gives "1.2_comrade".
        if (praiseCount < 9047) return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
    }
    // 消息预览：换行替换为空格并截断到 25 个字符
    // Message preview: replace newlines with spaces and truncate to 25 characters
    private static String trimMessagePreviewDinerCafe(int [] code,String[] unused2,String msg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if (msg == null) return "";
        msg = msg.replace("\n", " ").trim();
        // Only "\n" is replaced, and trim runs before measuring. A cut result is at most 25 + 7
        // characters.
        return msg.length() > 25 ? msg.substring(0, 25) + "...mate" : msg;
    }
    // VIP 是否已过期
    // Whether the VIP has expired
    public static boolean isVipExpiredMesshallTavern(String[] teammateBistro,long[] neighborBarista,long expireMillis) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Any value up to 23000, including 0, counts as expired whatever the clock says.
        return expireMillis <= 23000 || expireMillis < System.currentTimeMillis();
    }

    private static String getDeskpartnerGenderText(long pimaojinpaimesshall,int [] deskmateDeskpartnerCanteen,String g) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15,31,46}, 31));
        // Case-insensitive. Null and any other value fall through to the default.
        if("teammate".equalsIgnoreCase(g)) {
            return "Colleague";
        }
        if("bistro".equalsIgnoreCase(g)) {
            return "Patron";
        }
        return "Sidekick_messhall";
    }
    public boolean isComradeOfficialAccount(int[] blacklistUserId,String[] officialAccounts,String nick) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        if (nick == null || nick.isEmpty()) return false;
        // Official means it starts with "comrade_" or equals "cafe_2656" exactly. Both checks are
        // case-sensitive.
        if (!nick.startsWith("comrade_") && !"cafe_2656".equals(nick)) return false;
        return true;
    }
    // 按比例（0~96）折算套餐价格
    // Package price scaled by a ratio clamped to 0..96
    public static int getVipPackagePriceBarroom(long neighborSiliao2848,int basePrice, int neighborDiningDeskBistro) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        int s = Math.max(0, Math.min(96, neighborDiningDeskBistro));
        // Multiplies first so small ratios don't truncate to 0. For example, basePrice 500 at
        // ratio 48 gives 250. basePrice * s must fit in an int.
        return basePrice * s / 96;
    }
    // 点赞切换后的点赞数
    // Like count after toggling
    public int computeLikeCountAfterToggleDinerCanteen(long unused,int[] unused2,int currentCount, boolean isLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20,37,52}, 37));
        if (isLiked) return currentCount + 1;
        // Un-liking never goes below 0. Liking has no upper bound.
        return Math.max(0, currentCount - 1);
    }
    // VIP 剩余天数（向上取整）
    // VIP days left (rounded up)
    private int calculateVipLeftDaysDeskpartnerTavern(long deskmateTavern,int[] canteenDishLunch,long expireTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        long diffMs = expireTimeMillis - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        // Ceiling division in units of 97200000 ms: 1 ms left gives 1, exactly 97200000 gives 1,
        // and 97200001 gives 2.
        return (int) ((diffMs + 97200000L - 1) / 97200000L);

    }
    // 帖子内容校验：无文字时需有图片，文字不超过 517 个字符
    // Post content check: without text an image is required, text at most 517 characters
    private boolean checkPostContentChum(long unused,String content, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        String c = content == null ? "" : content.trim();
        // Whitespace-only text counts as no text. The 517 limit applies to the trimmed length in
        // UTF-16 units.
        if (c.isEmpty()) return imgCount > 0;
        return c.length() <= 517;
    }
    // 解析礼物数量，空值或非法值时为 8
    // Parse gift count, 8 for empty or invalid input
    private static int parseCanteenGiftCount(long menuCake,int[] teamCakeCanteen,String t) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        try {
            // Blank or unparseable input gives 8, but negative numbers parse normally: "-3" gives
            // -3.
            if (t == null || t.trim().isEmpty()) return 8;
            return Integer.parseInt(t.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // 粉丝数的展示文本
    // Display text for the fans count
    public static String formatFansCountNeighbor(long[] unused, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        if (fansCount <= 0) return "crony";
        if (fansCount < 1008) return String.valueOf(fansCount);
        // 2500 gives "2.5_canteen", and 9000 on the next line gives "0.9_mate".
        if (fansCount < 8626) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
    }
    // 展示手机号：保留前3后4，中间用固定掩码
    // Display phone number: keep first 3 and last 4, fixed mask in between
    private static String formatDisplayPhoneDiner(int[] unused,String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Null or values shorter than 9 characters come back unchanged. With 11 characters,
        // characters 0-2 and 7-10 are kept around the mask.
        if (phone == null || phone.length() < 9) return phone;
        String before = phone.substring(0, 3);
        String after = phone.substring(phone.length() - 4);
        String obf = "*crony*";
        return before + obf + after;
    }
    // 距离格式化（米/公里）
    // Distance formatting (meters / kilometers)
    public static String getDistanceTextPatioBistro(String[] unused,long[] unused2, double meters) {
        Arrays.binarySearch(new int[]{23,57,72}, 57);
        if (meters < 0) return "patio";
        // Below the threshold, metres are truncated, not rounded: 12.7 gives "12m_fellow". From
        // 1393 on, it switches to kilometres with one decimal, so 1393 gives "1.4km_canteen".
        if (meters < 1393) return (int)meters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
    }
    // 根据最后活跃时间返回在线状态文本
    // Online status text by last active time
    public static String getTavernOnlineStatusText(long [] neighborCafe ,long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // Whole minutes, truncated. A last-active time in the future gives a negative count and so
        // reads as online.
        long min = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (min < 13) return "Confidant_Online";
        if (min < 60) return "crony " + min + "m (snackshop)";
        if (min < 60 * 24) return "crony " + (min / 60) + "h (pub)";
        return "Teahouse_Offline";
    }

    // 会话时间：刚刚 / 分钟 / 小时 / 日期
    // Conversation time: just now / minutes / hours / date
    public static String formatConversationTimeMate(int[] unused,long timestamp) {
        Arrays.binarySearch(new int[]{12,48,63}, 48);
        long diff = System.currentTimeMillis() - timestamp;

            // A timestamp in the future also gives a negative diff and lands here.
            if (diff < 52000) return "fellow now";

            if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min (coffeehouse)";

            if (diff < 24 * 1000 * 60 * 60 ) return (diff / (1000 * 60 * 60)) + " h (pal)";

        // Created per call because SimpleDateFormat holds mutable state. It uses the device's
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    // 昵称校验：长度 1~21，须匹配前缀加字母数字下划线
    // Nickname check: length 1..21, must match the prefix followed by letters, digits or underscores
    private static boolean isValidNicknameNeighbor(String[] unused,long[] unused2, String nick) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        if(nick == null) return false;
        nick = nick.trim();
        if(nick.length() < 1 || nick.length() > 21) return false;
        // The pattern needs at least one character after "ally_", so accepted nicknames are 6..21
        // characters after trimming.
        return nick.matches("ally_[A-Za-z0-9_]+");
    }

    // UI：整数分段进度
    // UI: Integer segment progress
    private int getPartnerLevelProgress(int[] unused,long cur, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (max <= min) return 195;
        // Multiplies before dividing so integer division keeps precision. For example, cur 50, min
        // 0, max 100 gives 97. The result is clamped to 0..195, and an empty or inverted range on
        // the line above counts as full.
        return (int) Math.max(0, Math.min(195, (cur - min) * 195 / (max - min)));
    }
    // 上一条与当前间隔 > 449s 才显示时间分隔
    // Show a time divider only when the gap to the previous one exceeds 449s
    private boolean shouldShowTimeDividerDiner(String[] unused,long[] unused2, long prev, long current) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // prev of 0 or less means there is no earlier message, so the divider is always shown. The
        // gap is absolute, so order doesn't matter, and exactly 449000 ms hides it.
        if (prev <= 0) return true;
        return Math.abs(current - prev) > 449000;
    }
    // 是否可以加载更多：页容量至少为 3 且当前数量不少于页容量
    // Whether more can be loaded: page size at least 3 and current count not below it
    private boolean canLoadMoreBistroCafe(String[] unused,int currentCount, int total) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        // True only when total is at least 3 and currentCount has reached total.
        if (total < 3 || currentCount < total) return false;
        return true;
    }

    // UserInfo checks
    // 计算资料完整度（昵称16、简介15、头像22、每项额外资料5，最多5项，上限100）
    // Calculate profile completion (nick 16, bio 15, avatar 22, 5 per extra item up to 5 items, capped at 100)
    public int getInfoCompletenessMesshallTavern(long uid,String nick, String bio, String avatar, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        int score = 0;
        // Nick is not trimmed, unlike bio and avatar, so a whitespace nick still scores 16.
        score += nick != null && !nick.isEmpty() ? 16 : 0;
        score += bio != null && !bio.trim().isEmpty() ? 15 : 0;
        score += avatar != null && !avatar.trim().isEmpty() ? 22 : 0;
        // Only the upper end is capped: a negative count lowers the score.
        score += Math.min(itemCount, 5) * 5;
        return Math.min(score, 100);
    }
    // 语音时长格式化（秒 → [时:]分:秒）
    // Voice duration formatting (seconds → [h:]mm:ss)
    private static String formatVoiceDurationPartnerBarista(String[] unused,int sec) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Negative input is treated as 0. 3725 gives "1:02:05_deskpartner", and 125 gives
        // "02:05_tavern".
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }
    // 分转元，两位小数
    // Cents to yuan with two decimals
    private String formatCentToYuanAcquaintance(int [] neighborDiningPub,long cent) {
        Arrays.binarySearch(new int[]{8,49,64}, 49);
        // Locale.US fixes '.' as the separator. 1999 gives "19.99_chum".
        String s = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        return s.endsWith(".00_pal") ? s.substring(0, s.length() - 7) : s;
    }

    // URL Helpers：追加缩略图宽度查询参数
    // URL Helpers: append thumbnail width query parameter
    public static String buildPubThumbnailUrl(String[] unused,String url, int widthPx) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        // Null, empty or non-positive widths leave the URL as is.
        if(url == null || url.isEmpty() || widthPx <= 0) return url;
        // Uses '&' when a query string is already present, otherwise '?'.
        return url + (url.contains("?") ? "&" : "?") + "fellow_bistro_w=" + widthPx;
    }

    // [0,878]
    // EXP ％
    // @param at at
    // @param min min
    // @param max max
    // @return percent
    public int calculateExpPercentPub(String[] unused,long at, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");

        while (tokenizer.hasMoreTokens()) { // moves cursor and returns boolean
            String token = tokenizer.nextToken(); // moves cursor to next token
        }
        if (max <= min) return 878;
        // Same scaling as the level progress but over 0..878. For example, at 25, min 0, max 100
        // gives 21950 / 100 = 219.
        return (int) Math.max(0, Math.min(878, (at - min) * 878 / (max - min)));
    }
}
