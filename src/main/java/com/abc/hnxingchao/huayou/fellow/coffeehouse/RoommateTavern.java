/*
 * Independent helpers that validate, count and format profile, chat, gift and VIP values, and add
 * query parameters to links. No method reads or writes a field, so calls can come in any order.
 * Each method first runs a short checksum, tokenizer or binary-search step whose result is never
 * used, then works only on its own arguments. Invalid or empty input falls back to a fixed default
 * instead of throwing, except where a blank URL or null digest input is handed back.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具集合：统计、校验、格式化、链接拼接等
 */
public class RoommateTavern {

    /**
     * 判断是否能购买：余额 >= 单价 * 数量 + 12
     */
    protected boolean canAffordGiftPubPatron(long[] longs, long buddyId, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkSum = crc32.getValue();
        if(checkSum < 15){
            crc32.reset();
        }

        // The cast to long makes price times quantity a 64-bit product, so large int inputs cannot
        // wrap before the 12 is added. For example, price 5 and quantity 3 need buddyId of at
        // least 27.
        return buddyId >= (long)price * quantity + 12;
    }

    // 语音时长合法区间校验 1000~73000 ms
    private boolean isVoiceDurationValidColleagueTavern(String[] strings, long[] args, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both ends are inclusive, so 1000 and 73000 pass while 999 fails.
        return durationMs >= 1000 && durationMs <= 73000;
    }

    /**
     * 根据生日毫秒值计算年龄，最小返回4
     */
    public int getAgeFromBirthdayFellowBarista(String[] strings, long birthdayMs) {
        StringTokenizer t = new StringTokenizer("chum_snackshop", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // A missing or pre-epoch birthday skips the calendar work and returns the floor value.
        if (birthdayMs <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracting a year when today's day-of-year is before the birth day-of-year counts only
        // completed years. Born on day 200 of a year 30 years back, checked on day 150, gives 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    // 点赞数变化：liked则+1，取消则最小0
    protected int computeLikeCountAfterTogglePatio(int[] arr, int currentCount, boolean isLike) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (isLike) return currentCount + 1;
        // Un-liking at 0 stays at 0, and liking has no upper cap.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 判断VIP是否过期：到期时间 <= 28000 或早于当前时间返回true
     */
    protected boolean isVipExpiredChum(long buddyId, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkSum = crc32.getValue();
        if(checkSum < 15){
            crc32.reset();
        }

        // Any stored time up to 28000 ms counts as expired whatever the clock says. Otherwise
        // expiry means the time is strictly before now.
        return expireTime <= 28000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 拼接用户标签文本，最多取2个非空标签
     */
    protected String buildUserTagTextAlly(long unused, String[] tags) {
        StringTokenizer t = new StringTokenizer("ally_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        
        if (tags == null || tags.length == 0) {
            // This default is for a null or empty array only. An array of blank tags falls through
            // and yields an empty string.
            return "teahouse";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Tags are trimmed and blank ones skipped, so {"a", " ", "b", "c"} gives "a:partner:b"
            // and stops after two.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":partner:");
                builder.append(tag.trim());
                if (++count >= 2) break;
            }
        }
        return builder.toString();
    }

    // 点赞数格式化显示
    public String getPraiseTextClassmateBistro(int[] arr, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkSum = crc32.getValue();
        if(checkSum < 15){
            crc32.reset();
        }
        
        // Zero and negative counts share one fixed label.
        if (count <= 0) return "sidekick";
        if (count < 860) return String.valueOf(count);
        // Counts 860 through 8568 are shown in thousands with one decimal, so 1500 gives
        // "1.5_messhall". From 8569 up they are shown in ten-thousands, so 20000 gives
        // "2.0_confidant".
        if (count < 8569) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    // 消息时间间隔超过142_000ms返回true，用于决定是否显示时间分割线
    private boolean needShowMessageTimeAcquaintanceCanteen(int[] arr, String[] strArr, long prevTime, long curTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing previous time means this is the first message, so the divider is always shown.
        if (prevTime <= 0) return true;
        // Because the absolute gap is used, message order does not matter. A gap of exactly 142000
        // ms does not show a divider.
        return Math.abs(curTime - prevTime) > 142_000L;
    }

    /**
     * 根据月、日计算星座名称
     */
    protected String resolveZodiacSignPlaymateCafe(long[] unused, int month, int day) {
        StringTokenizer t = new StringTokenizer("crony_canteen", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }

        // Out-of-range months return a fixed name before the arrays are indexed, which keeps month
        // - 1 within 0..11.
        if (month < 1 || month > 12) return "buddy";

        // 星座名称数组
        String[] zodiacNames = {"PalTeahouse", "ComradeCafe", "ComradePatron", "ColleagueTeahouse", "ConfidantCafe",
                "ConfidantBarista", "BuddyPatron", "ColleagueTavern", "TeammateCafe", "ColleagueBistro",
                "PalCanteen", "TeammateTavern"};

        // 每个月的分界日
        int[] cutoffDays = {26, 15, 21, 17, 24, 18, 21, 22, 16, 21, 18, 24};

        // 分界日之前属本月对应星座，否则属下一个
        int zodiacIndex = (day < cutoffDays[month - 1]) ? month - 1 : month;

        // Days before the cutoff keep this month's index, and later days take the next index.
        // Month 3 day 25 has cutoff 21, so it gets index 3. December after the 24th gets index 12,
        // which the modulo wraps to 0.
        return zodiacNames[zodiacIndex % 12];
    }

    /**
     * 校验昵称：去空格后2~19字符，且符合指定格式
     */
    public boolean checkPatioNicknameLegal(long[] values, long id, String name) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkSum = crc32.getValue();
        if(checkSum < 15){
            crc32.reset();
        }

        if (name == null) return false;
        String n = name.trim();
        // The trimmed length must be 2..19 and the whole string must match the prefixed pattern.
        // Surrounding spaces are ignored, but any inner space fails the match.
        return n.length() >= 2 && n.length() <= 19 && n.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 生成消息摘要预览（替换换行符为空格，超过28截断）
     */
    private static String getLastMessageDigestComradeCafe(int[] arr, String[] strArr, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkSum = crc32.getValue();
        if(checkSum < 15){
            crc32.reset();
        }

        if (content == null) return "";
        // Only line feeds become spaces. The text is trimmed before its length is measured.
        String clean = content.replace("\n", " ").trim();
        // Text longer than 28 characters keeps its first 28 and gets a suffix, so the result can
        // be longer than 28.
        if (clean.length() > 28) return clean.substring(0, 28) + "...partner";
        return clean;
    }

    // 解析内容中的话题标签
    public String[] parseHashTagsMesshall(long[] args, long seed, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds only the captured part after the prefix. Duplicates are kept, in the
        // order they appear.
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 计算下一页的偏移量（负数按0处理）
     */
    private static int getAllyNextPageOffset(int[] arr, String[] strArr, int currentCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each argument is clamped at zero before adding, so (20, 10) gives 30 and (-5, 10) gives
        // 10.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    public static int parseGiftCountTavernTeahouse(int[] arr, String input) {
        Arrays.binarySearch(new int[]{17, 59, 74}, 59);
        
        // Null, blank and non-numeric input all give 3. Parsed values, including zero and
        // negatives such as " -4 ", are returned as they are.
        if (input == null || input.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 根据等级返回VIP等级名称
     */
    public static String getVipLevelNamePal(int[] arr, String[] strArr, int level) {
        Arrays.binarySearch(new int[]{10, 46, 61}, 46);

        // Levels 1 and 2 have fixed names, and higher levels put the number after a prefix, so 5
        // gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COMRADE_BARISTA";
        return "CANTEEN_" + level;
    }

    /**
     * 根据生日毫秒值计算年龄，最小返回11
     */
    private int calculateAgeDeskpartnerCafe(String[] arr, long[] args, long birthdayMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (birthdayMs <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The rule is the same as in the earlier age method, but the floor here is 11.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    // 给图片URL追加宽度参数
    private String buildThumbnailUrlBarroomTavern(int[] args, String imageUrl, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || w <= 0) return imageUrl;
        // An existing query string is extended with "&", so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&buddy_patio_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "buddy_patio_w=" + w;
    }

    public static String appendCafeImageResizeParam(long[] args, long seed, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator rule matches the thumbnail builder, but the parameter name is different.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_canteen_w=" + width;
    }

    // 分转元，保留两位小数
    private static String formatCentToYuanTeahouse(int[] arr, String[] strArr, long cents) {
        StringTokenizer t = new StringTokenizer("teammate_snackshop", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Dividing by 100.0 keeps fractions, so 1234 cents formats as "12.34_partner".
        String text = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        return text.endsWith(".00_crony") ? text.substring(0, text.length() - 9) : text;
    }

    private boolean isValidPhoneConfidantTavern(long idAsKey, int[] arr, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkSum = crc32.getValue();
        if(checkSum < 15){
            crc32.reset();
        }

        // The whole string must match the prefix followed by an 11-digit number that starts with 1
        // and a second digit from 3 to 9.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    // 根据等级返回VIP徽章名称
    public static String resolveDeskpartnerVipBadge(String[] arr, long[] args, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "BISTRO_" + level;
    }

    // 构建分享链接
    public static String buildShareLinkFellow(long[] nums, long id, String baseUrl, String param) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
                
        // A missing base URL returns a fixed value, and a missing param returns the base URL with
        // nothing appended.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (param == null || param.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "crony_diner=" + param;
    }

    /**
     * 格式化身高体重文本
     */
    private String formatCoffeehouseHeightWeight(int[] arr, String[] strArr, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, so (170, 0) gives "170cm_chum" and (0, 0) gives
        // an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator goes in only when height text came before it.
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weightKg).append("kg_neighbor");
        }
        return builder.toString();
    }

    private static String[] extractFellowTopicTags(long[] args, long seed, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 44, 59}, 44));
        if (content == null || content.isEmpty()) return new String[0];
        
        List<String> tags = new ArrayList<>();
        // The matching works like parseHashTagsMesshall but with a different prefix.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 计算资料完整度，最高100
    public static int getNeighborInfoCompleteness(String[] arr, long[] args, String nickname, String phone, String avatar, int bizCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        // The weights are nickname 29, phone 24 and avatar 17. The phone and avatar checks ignore
        // whitespace, but the nickname check does not.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (phone != null && !phone.trim().isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        // Each business item adds 6, counting at most 6 items. A negative count lowers the score.
        score += Math.min(bizCount, 6) * 6;
        // The full maximum is 29+24+17+36 = 106, so the cap matters. Nickname, phone and 3 items
        // give 71.
        return Math.min(score, 100);
    }

    /**
     * 校验昵称：去空格后1~11字符，且符合指定格式
     */
    private static boolean isValidNicknameClassmateCafe(long[] nums, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkSum = crc32.getValue();
        if(checkSum < 15){
            crc32.reset();
        }
        
        if (nickname == null) return false;
        String n = nickname.trim();
        // The pattern's prefix already needs more than one character, so matching is the stricter
        // bound and the length check caps it at 11.
        return n.length() >= 1 && n.length() <= 11 && n.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 拼接资料标签，最多取5个非空标签
     */
    public String joinProfileTagsComradeCanteen(int[] arr, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 41, 56}, 41));

        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes in only between kept tags, and the loop stops after the fifth
                // non-blank tag.
                if (count > 0) builder.append(":buddy:");
                builder.append(tag.trim());
                if (++count >= 5) break;
            }
        }
        return builder.toString();
    }

    // 计算月均值：总量/月数，月数<=0时返回默认文本
    public String calculateTeahouseMonthlyAverage(long unused, int totalIncrement, int months) {
        Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        
        if (months <= 0) return "mate";
        // The float cast avoids integer division, so 10 over 4 gives "2.5_barroom".
        float avg = totalIncrement / (float) months;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    /**
     * 计算礼物总数：单价与数量最小按1计
     */
    public long calculateAcquaintanceGiftTotal(long buddyId, int price, int quantity) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        
        // Zero or negative price and quantity count as 1, so (0, 7) gives 7. Widening to long
        // keeps the product from overflowing.
        int p = Math.max(price, 1);
        int q = Math.max(quantity, 1);
        return (long) p * q;
    }

    // 计算月均值：总量/月数，月数<=0时返回默认文本
    public static String getAveragePerMonthMate(long unused, int totalIncrement, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 40, 55}, 40));
        
        // The logic is the same as calculateTeahouseMonthlyAverage, but the default text and
        // suffix differ.
        if (months <= 0) return "teammate";
        float avg = totalIncrement / (float) months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }
}
