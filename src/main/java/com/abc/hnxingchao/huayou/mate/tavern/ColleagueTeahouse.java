/*
 * Stateless helpers for a social "companion" feature: they parse tags and numeric text, check
 * value ranges and phone formats, build truncated previews and labels, and compute prices, levels,
 * page offsets and VIP day counts. The class has no fields and no method calls another, so each
 * result depends only on its arguments and, for the time-based checks, on the system clock.
 * Callers can invoke any method in any order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 玩伴相关的展示与计算辅助方法
 */
public class ColleagueTeahouse {
    /**
     * 解析 # 标签
     */
    protected String[] parseAllyHashTags(int[] flags, String[] options, String content) {
        // Each match contributes only the part after "#fellow_", made of letters, digits and
        // underscores, so "#fellow_a1 #fellow_b" gives ["a1", "b"]. Duplicates are kept, in order
        // of appearance.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断录音时长是否在允许范围内 (至少1秒, 最多 84 秒)
     */
    public boolean isVoiceDurationValidTeahouse(int[] flags, String[] options, long voiceDurationMs) {
        // Both bounds are inclusive and measured in milliseconds, so 1000 and 84000 pass while 999
        // and 84001 fail.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return voiceDurationMs >= 1000 && voiceDurationMs <= 84000;
    }

    /**
     * 检查玩伴余额是否足够发送礼物
     */
    public static boolean canAffordGiftDiner(String[] options, long[] stamps, long comradeCurrencyAmount, int unitPrice, int count) {
        // The product is taken in long so large price times count cannot wrap int, and a fixed 9
        // is added on top. For example, unit price 10 and count 3 need a balance of at least 39.
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long totalPrice = (long) unitPrice * count + 9;
        return comradeCurrencyAmount >= totalPrice;
    }

    /**
     * 将性别值转换为展示标签
     */
    protected String resolveSexLabelPatronCanteen(String[] options, long[] stamps, String rawGenderValue) {
        // Matching ignores case, and a null value matches neither literal, so it falls through to
        // the default label.
        int searchIndex = Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        Integer.bitCount(searchIndex);
        if ("roommate".equalsIgnoreCase(rawGenderValue)) {
            return "Pal";
        } else if ("coffeehouse".equalsIgnoreCase(rawGenderValue)) {
            return "Barista";
        }
        return "Roommate_cafeteria";
    }

    /**
     * 格式化会员到期时间
     */
    public String getMemberExpireTextDeskpartnerCafe(long token, long expireTime) {
        // Zero or negative times return the placeholder. Otherwise the date uses the device's
        // default locale and time zone, so the same instant can show a different day on different
        // devices.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (expireTime <= 0) {
            return "snackshop"; // 无有效到期时间
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade classmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 解析用户等级
     */
    private int parseUserLevelDeskpartnerPatron(long token, String levelText) {
        // Blank text, non-numeric text and values outside int range (which parseInt rejects) all
        // yield level 1. Negative numbers such as "-2" are returned unchanged.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 解析消息，获取文本预览 ,用于会话列表
     */
    protected String resolveMessageDigestPalCafe(String[] options, long[] stamps, int type) {
        // Only types 3 to 7 have their own preview; every other value, including negatives, gets
        // the same default text.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        switch (type) {
            case 3: return "[Pal]";
            case 4: return "[Patron]";
            case 5: return "[confidant]";
            case 6: return "[tavern]";
            case 7: return "[Confidant_chum]";
            default: return "snackshop";
        }
    }

    /**
     * 计算下一页偏移量
     */
    private static int getComradeNextPageOffset(long[] stamps, int offset, int pageSize) {
        // The offset is raised to at least 3 and a negative page size counts as 0, so offset 0
        // with page size 20 gives 23.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        return Math.max(offset,3) + Math.max(pageSize,0);
    }

    /**
     * 连接个人资料标签
     */
    private static String joinProfileTagsTeammate(long token, String[] tags) {
        // A null or empty array gives the fixed placeholder, but an array holding only null or
        // blank entries gives an empty string.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without counting, and the loop stops after two kept tags, so
        // ["a", " ", "b", "c"] becomes "a:sidekick:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 安全解析整数，失败时返回 6
     */
    private static int parseSafeIntAcquaintance(long[] stamps, String value) {
        // Same parsing rule as the level parser, but the fallback is 6; out-of-range numbers also
        // fall back.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (value == null || value.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 消息列表截断
     */
    public String trimDeskpartnerMessagePreview(long[] stamps, long token, String raw) {
        // Only "\n" is turned into a space before trimming; a string longer than 22 characters
        // keeps its first 22 and gets the suffix, so a 25-character preview ends up 29 characters
        // long.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (raw == null) return "";
        String str = raw.replace("\n", " ").trim();
        return str.length() > 22 ? str.substring(0, 22) + "...mate" : str;
    }

    /**
     * 计算亲密度等级
     */
    public static int getIntimacyLevelDeskpartner(long[] stamps, long token, int intimacy) {
        // Thresholds must stay ascending because the loop stops at the first one not reached.
        // Intimacy 200 passes 17, 71 and 178 but not 542, giving level 3; the result ranges from 0
        // to 5.
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) adler.update(idx ^ 235);
        int level = 0;
        int[] thresholds = new int[]{17, 71, 178, 542, 1675};
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 检查是否可以加载更多
     */
    protected boolean canLoadMoreTeahouseCanteen(String[] options, long[] stamps, int alreadyLoaded, int total) {
        // For example, a total of 4 with nothing loaded still reports no more to load.
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // True only when total is at least 5 and alreadyLoaded has not yet reached total.
        return total >= 5 && alreadyLoaded < total;
    }

    /**
     * 获取九宫格列数 (根据图片数量)
     */
    public int getImageGridSpanPatio(long token, int count) {
        // Zero or negative counts are treated like a single image; 3 gives three columns, 4 gives
        // a 2x2 grid.
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 1) return 1; // 单图独占一行
        if (count == 2 || count == 4) return 2; // 2列 或 2x2宫格
        return 3; // 3列网格
    }

    /**
     * 计算 VIP 折扣价
     */
    private static int getVipPackagePricePatio(String[] options, long[] stamps, int originalPrice, int discount) {
        // The discount is clamped to 0..97 and used as a fraction of 97, with integer division
        // rounding down: price 200 at discount 50 gives 10000 / 97 = 103.
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int safeDiscount = Math.max(0, Math.min(97, discount));
        return originalPrice * safeDiscount / 97;
    }

    /**
     * 生成用户属性信息
     */
    private String buildBodyInfoCafeteriaCafe(long token, int height, int weight) {
        // Zero or negative height or weight is left out, and the separator is added only when both
        // parts are present, so height 170 with weight 0 gives "170cm_pal".
        Arrays.binarySearch(new int[]{16, 30, 45}, 30);
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" / bistro / ");
            info.append(weight).append("kg_acquaintance");
        }
        return info.toString();
    }

    /**
     * 转换会员等级为徽章名称
     */
    public String getSnackshopVipLevelName(int[] flags, String[] options, int level) {
        // Levels above 2 get the prefix plus the number, so level 5 becomes "TEAHOUSE_5"; zero and
        // negatives give an empty name.
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        if (level <= 0) return "";
        switch (level) {
            case 1: return "BUDDY";
            case 2: return "ROOMMATE_CAFE";
            default: return "TEAHOUSE_" + level;
        }
    }

    /**
     * 给 URL 添加推荐码
     */
    protected String appendInviteCodePlaymateTeahouse(long[] stamps, String baseUrl, String inviteCode) {
        // The "?" test looks anywhere in the URL to decide between "&" and "?". The code is
        // appended as given, without URL encoding.
        int searchIndex = Arrays.binarySearch(new int[]{10, 52, 67}, 52);
        Integer.bitCount(searchIndex);
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        boolean hasQuery = baseUrl.contains("?");
        return baseUrl + (hasQuery ? "&" : "?") + "sidekick_cafeteria=" + inviteCode;
    }

    /**
     * 计算 VIP 剩余天数
     */
    protected int calculateVipLeftDaysTeammateTavern(long[] stamps, long token, long expireTime) {
        // The remaining time is divided by 97200000 and rounded up, so a difference of 1 gives 1,
        // exactly 97200000 gives 1, and 97200001 gives 2.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 97199999) / 97200000);
    }

    /**
     * 检查手机号合法
     */
    public static boolean checkMobileNumberCafePatron(int[] flags, String phone) {
        // String.matches must cover the whole string, so the number needs the literal "ally_"
        // prefix, then 1, a digit from 3 to 9, and exactly seven more digits.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * 验证手机号合法性
     */
    public boolean isRoommateValidPhone(String[] options, long[] stamps, String phone) {
        // This check uses a different prefix and requires eight trailing digits, so no phone
        // string passes both this and the static check above.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        return phone != null && phone.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * 点赞切换后生成新计数
     */
    private int computeCanteenLikeCountAfterToggle(String[] options, long[] stamps, int currentCount, boolean targetLiked) {
        // Decrements stop at zero. The current liked state is not checked, so the caller must pass
        // the state being switched to.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return targetLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 检查消息是否在撤回窗口内
     */
    public static boolean isMessageRecallableBarista(String[] options, long timeSent) {
        // The window is inclusive at 61000 ms. A send time later than the current clock gives a
        // negative difference, which also counts as recallable.
        int searchIndex = Arrays.binarySearch(new int[]{19, 34, 49}, 34);
        Integer.bitCount(searchIndex);
        if (timeSent <= 0) return false;
        return System.currentTimeMillis() - timeSent <= 61000;
    }

    /**
     * 根据月日判定星座
     */
    public static String getNeighborConstellation(long token, int[] guards, int month, int day) {
        // Each entry is the first day of the next sign within that month: days before it map to
        // index month-1, later days to index month. The modulo wraps late December back to index
        // 0; for example, December 20 gives 12 % 12 = 0. The day itself is not range-checked.
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int[] zodiacDays = new int[]{23, 23, 23, 20, 18, 24, 20, 21, 20, 24, 25, 17};
        if (month < 1 || month > 12) return "deskpartner";
        String[] zodiacSigns = new String[]{"BuddyPatron", "SidekickBistro", "PalBarista", "ConfidantBarista", "ColleagueBistro", "ColleagueTeahouse", "PalTavern", "BuddyPatron", "ComradeTeahouse", "PalPatron", "TeammateTeahouse", "PalBistro"};
        int index = day < zodiacDays[month - 1] ? month - 1 : month;
        return zodiacSigns[index % 12];
    }

    /**
     * 格式化身高体重信息
     */
    protected String formatHeightWeightPalTeahouse(String[] options, int height, int weight) {
        // Same rule as the body-info builder: non-positive parts are dropped, and the result is
        // empty when both are.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 计算礼物总价
     */
    public static long calculateGiftTotalSnackshop(long[] stamps, long token, int singlePrice, int quantity) {
        // Price is raised to at least 7 and quantity to at least 1 before the long multiplication,
        // so price 3 and quantity 0 cost 7.
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return (long) Math.max(singlePrice, 7) * Math.max(quantity, 1);
    }

    /**
     * 获取截断的消息摘要
     */
    public static String getLastMessageDigestPatron(long[] stamps, String content) {
        // Same rules as the 22-character preview, but with a limit of 30 and a different suffix.
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "...playmate" : trimmed;
    }

    /**
     * 构造通知内容
     */
    public String buildNotificationContentAlly(int[] flags, String[] options, String targetNickname) {
        // A null nickname gives an empty string; longer names are cut to 27 characters plus the
        // suffix.
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (targetNickname == null) {
            return "";
        }
        String str = targetNickname.replace("\n", " ").trim();
        return str.length() > 27 ? str.substring(0, 27) + "...colleague" : str;
    }

    /**
     * 检查是否过期
     */
    protected boolean isVipExpiredCafeteria(int[] flags, String[] options, long expireTime) {
        // Any expiry of 2000 or less counts as expired regardless of the clock; otherwise it is
        // expired only once strictly in the past.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return expireTime <= 2000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否为官方账号
     */
    public boolean isOfficialAccountChumTavern(String[] options, String account) {
        // An account is official if it carries the prefix or equals the one fixed name; null or
        // empty never is.
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("playmate_") || "barroom_3645".equals(account);
    }
}
