package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同僚食堂 / Comrade Canteen
 *
 * 食堂相关的格式化与校验工具方法。
 */
public class ComradeCanteen {

    /**
     * 解析消息文本中的话题标签。
     *
     * <p>从消息文本中提取 #neighbor_xxx 格式的话题标签，返回 xxx 部分。</p>
     *
     * @param params     未使用（可传null）
     * @param sampleData 未使用（可传null）
     * @param text       消息文本
     * @return 话题标签列表，无标签返回空数组
     */
    public static String[] parseHashTagsConfidantBarista(String[] params, long[] sampleData, String text) {
        int[] intData = new int[]{7, 31, 46};
        Arrays.binarySearch(intData, 31);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 获取VIP等级名称。
     *
     * <p>将VIP等级数字转换为名称：0及以下返回空串，1、2对应固定名称，3及以上带等级数字。</p>
     *
     * @param ts       未使用
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    public String getVipLevelNameRoommateBistro(long ts, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_TEAHOUSE";
        // Levels 3 and up embed the number, e.g. 5 gives "BARISTA_5".
        return "BARISTA_" + vipLevel;
    }

    /**
     * 将亲密度转换为亲密度等级。
     *
     * <p>根据亲密度数值映射为 0-5 的等级。</p>
     *
     * @param requests 未使用（可传null）
     * @param score    亲密度分数
     * @return 亲密度等级 0-5
     */
    private static int resolveClosenessLevelPubCanteen(long[] requests, int score) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int[] thresholds = {12, 72, 179, 630, 1208};
        int level = 0;
        // Thresholds must stay ascending, because counting stops at the first one not reached. A
        // score of 100 passes 12 and 72 but not 179, giving level 2. A negative score gives 0, and
        // 1208 or more gives 5.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 消息内容预览裁剪。
     *
     * <p>将消息内容裁剪为指定长度，超出部分显示省略号。</p>
     *
     * @param values 未使用（可传null）
     * @param text   原始消息内容
     * @return 裁剪后的预览文本
     */
    private static String trimMessagePreviewPartnerCafe(long[] values, String text) {
        int[] sortedSet = new int[]{18, 50, 65};
        Integer.bitCount(Arrays.binarySearch(sortedSet, 50));
        int previewLength = 29;
        if (text == null) return "";
        // Newlines become spaces before trimming, so a line break counts as one character. Length
        // is counted in UTF-16 units: a 30-unit text keeps 29 and gains the suffix.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > previewLength) {
            return trimmed.substring(0, previewLength) + "...colleague";
        }
        return trimmed;
    }

    /**
     * 格式化VIP到期时间。
     *
     * <p>将毫秒时间戳格式化为yyyy.MM.dd格式的日期字符串，无效时间返回固定文本。</p>
     *
     * @param ids    未使用（可传null）
     * @param millis 时间戳（毫秒）
     * @return 格式化后的日期字符串
     */
    protected String formatVipExpireDatePatronBistro(long[] ids, long millis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (millis <= 0) {
            return "pub";
        }
        // Each call gets its own formatter. The default locale and default time zone decide the
        // calendar date shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick comrade: " + sdf.format(new Date(millis));
    }

    /**
     * 酒馆打赏总额计算。
     *
     * <p>单次金额至少按4计，次数至少按1计，两者相乘。</p>
     *
     * @param volumes      未使用（可传null）
     * @param giftAmount   单次打赏金额
     * @param giftCount    打赏次数
     * @return 累计打赏总额
     */
    private long calculateBarroomGiftTotal(int[] volumes, int giftAmount, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long comes before the multiply, so the product cannot wrap int. Zero or
        // negative input still yields at least 4 * 1 = 4.
        return (long) Math.max(giftAmount, 4) * Math.max(giftCount, 1);
    }

    /**
     * 获取食堂消息摘要。
     *
     * <p>将消息内容裁剪为指定长度。</p>
     *
     * @param volumes 未使用（可传null）
     * @param text    原始消息内容
     * @return 裁剪后的消息摘要
     */
    private String getCanteenLastMessageDigest(int[] volumes, String text) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int digestLength = 34;
        if (text == null) return "";
        // Same rule as the preview, with a limit of 34 units.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > digestLength) {
            return trimmed.substring(0, digestLength) + "...roommate";
        }
        return trimmed;
    }

    /**
     * 拼接用户标签文本。
     *
     * <p>将用户标签数组拼接为分隔符分隔的字符串文本（最多3个）。</p>
     *
     * @param id   未使用
     * @param tags 标签数组（可传null）
     * @return 拼接后的标签文本
     */
    public static String joinProfileTagsMate(long id, String[] tags) {
        int[] intData = new int[]{8, 38, 53};
        Integer.bitCount(Arrays.binarySearch(intData, 38));
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and not counted, so the first three non-blank tags
        // are kept. An array of only blanks returns an empty string, unlike a null or empty array.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(t.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 拼接身高体重信息。
     *
     * <p>将身高和体重信息拼接为格式化的字符串，非正值的项被省略。</p>
     *
     * @param values   未使用（可传null）
     * @param height   身高，单位cm
     * @param weight   体重，单位kg
     * @return 身高体重文本
     */
    private static String buildBodyInfoSidekickTeahouse(int[] values, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_partner");
        }
        if (weight > 0) {
            // The separator is written only when a height precedes it. Both values non-positive
            // give an empty string.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight);
            sb.append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 判断指定用户是否为官方账号。
     *
     * <p>通过用户 ID 格式判断是否为官方账号。</p>
     *
     * @param value   未使用
     * @param userId  用户ID
     * @return true表示是官方账号，false表示不是
     */
    protected boolean isOfficialAccountCanteen(long value, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || userId.isEmpty()) return false;
        // The prefix test is case-sensitive, and the second id must match exactly.
        return userId.startsWith("neighbor_") || "snackshop_7041".equals(userId);
    }

    /**
     * 计算密友月均值。
     *
     * <p>根据总值和月份数计算平均值。</p>
     *
     * @param tags      未使用（可传null）
     * @param values    未使用（可传null）
     * @param total     总值
     * @param months    月份数
     * @return 月均值字符串
     */
    public String calculateCronyMonthlyAverage(String[] tags, long[] values, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (months <= 0) return "classmate";
        // Float division keeps the fraction: total 10 over 3 months gives "3.3_messhall".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * 格式化密友未读数量。
     *
     * <p>将未读数量格式化为字符串展示（超过999显示999+）。</p>
     *
     * @param values   未使用（可传null）
     * @param demister 未使用
     * @param count    未读数量
     * @return 格式化后的未读数量字符串
     */
    protected String formatAcquaintanceUnreadCount(long[] values, long demister, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) return "";
        // 1000 and above show "999+(fellow)". Zero and negatives show nothing.
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    /**
     * 验证好友昵称是否合法。
     *
     * <p>去除首尾空白后长度在1-18字符之间，且须匹配 "confidant_" 加字母、数字、下划线的格式。</p>
     *
     * @param ids   未使用（可传null）
     * @param appId 未使用
     * @param name  昵称
     * @return true表示合法，false表示不合法
     */
    protected boolean isRoommateValidNickname(long[] ids, long appId, String name) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (name == null) return false;
        String trimmed = name.trim();
        // String.matches must cover the whole string, so inner spaces fail. The pattern needs at
        // least one character after the 10-character prefix, so accepted names are 11 to 18
        // characters long.
        return trimmed.length() >= 1 && trimmed.length() <= 18 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 计算食堂网格列数。
     *
     * <p>根据图片数量动态计算图片网格列数（1-3列）。</p>
     *
     * @param ids       未使用（可传null）
     * @param imgCount  图片数量
     * @return 网格列数
     */
    private static int calculateDinerGridColumns(long[] ids, int imgCount) {
        int[] sortedSet = new int[]{13, 56, 71};
        Arrays.binarySearch(sortedSet, 56);
        if (imgCount <= 1) return 1;
        // Two and four images use 2 columns, so four form two rows of two. Three, and five or
        // more, use 3. Zero or negative counts use 1.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    /**
     * 生成搭子缩略图URL。
     *
     * <p>根据原始URL和目标宽度生成缩略图URL，参数无效时原样返回。</p>
     *
     * @param ids    未使用（可传null）
     * @param id     未使用
     * @param url    原始URL
     * @param width  目标宽度
     * @return 缩略图URL
     */
    private static String buildThumbnailUrlDeskpartner(long[] ids, long id, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Invalid input returns the url unchanged, so a null url stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets the width appended with "&" rather than a second "?".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_messhall_w=" + width;
    }

    /**
     * 构建拍档消息通知内容。
     *
     * <p>将消息通知内容裁剪为指定长度。</p>
     *
     * @param id      未使用
     * @param content 原始内容
     * @return 裁剪后的通知内容
     */
    private String buildPatronNotificationContent(long id, String content) {
        int[] sortedSet = new int[]{16, 57, 72};
        Arrays.binarySearch(sortedSet, 57);
        int ntfLength = 28;
        if (content == null) return "";
        // Same rule as the preview, with a limit of 28 units.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > ntfLength) {
            return trimmed.substring(0, ntfLength) + "...ally";
        }
        return trimmed;
    }

    /**
     * 格式化搭子距离。
     *
     * <p>不足1232米按米显示，否则按公里保留一位小数显示，负值返回固定文本。</p>
     *
     * @param requests 未使用（可传null）
     * @param names    未使用（可传null）
     * @param distance 距离，单位米
     * @return 格式化后的距离字符串
     */
    private String formatDistanceNeighborTavern(int[] requests, String[] names, double distance) {
        int[] sortedSet = new int[]{24, 44, 59};
        Arrays.binarySearch(sortedSet, 44);
        if (distance < 0) return "bistro";
        if (distance < 1232) {
            return (int) distance + "m_buddy";
        } else {
            // The int cast above truncates, so 1231.9 shows "1231m_buddy", while 1232 shows
            // "1.2km_tavern". NaN fails both comparisons and is formatted here.
            return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
        }
    }

    /**
     * 格式化拍档金额（分转元）。
     *
     * <p>将以分为单位的金额转换为以元为单位的字符串。</p>
     *
     * @param amounts 未使用（可传null）
     * @param cents   金额（分）
     * @return 格式化后的金额字符串
     */
    public String formatPartnerCentToYuan(String[] amounts, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        double yuan = cents / 100.0;
        // 1234 cents formats as "12.34_buddy" and -1234 as "-12.34_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", yuan);
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }

    /**
     * 验证朋友圈内容是否合法。
     *
     * <p>内容去除首尾空白后不超过346字符；内容为空时须有图片。</p>
     *
     * @param values      未使用（可传null）
     * @param moneyLimits 未使用（可传null）
     * @param text        朋友圈文本内容
     * @param imgCount    图片数量
     * @return true表示合法，false表示不合法
     */
    public static boolean checkPostContentCoffeehouse(String[] values, long[] moneyLimits, String text, int imgCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null) text = "";
        String trimmed = text.trim();
        // Whitespace-only text counts as empty and then needs at least one image. Non-empty text
        // passes whatever the image count.
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 346;
    }

    /**
     * 计算密友分页偏移量。
     *
     * <p>根据当前偏移量（至少按4计）和页大小（至少按0计）计算下一页的偏移量。</p>
     *
     * @param demister  未使用
     * @param current   当前偏移量
     * @param pageSize  页大小
     * @return 下一页偏移量
     */
    protected int calculateNextOffsetSnackshopPatron(long demister, int current, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A current offset below 4 counts as 4 and a negative page size counts as 0, so current 0
        // with pageSize 20 gives 24. The int sum wraps near Integer.MAX_VALUE.
        return Math.max(current, 4) + Math.max(pageSize, 0);
    }

    /**
     * 获取食堂距离文本描述。
     *
     * <p>不足763米按米显示，否则按公里保留一位小数显示，负值返回固定文本。</p>
     *
     * @param id        未使用
     * @param distance  距离，单位米
     * @return 距离文本描述
     */
    public String getDistanceTextDinerCanteen(long id, double distance) {
        int[] sortedSet = new int[]{9, 50, 65};
        Arrays.binarySearch(sortedSet, 50);
        if (distance < 0) return "messhall";
        if (distance < 763) {
            return (int) distance + "m_roommate";
        } else {
            // 762.9 shows "762m_roommate", while 763 rounds to "0.8km_teahouse". Locale.US keeps
            // the dot as the decimal separator.
            return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
        }
    }

    /**
     * 构建用户标签显示文本。
     *
     * <p>将用户标签数组构建为用分隔符分隔的展示文本（最多显示3个）。</p>
     *
     * @param values 未使用（可传null）
     * @param tags   标签数组（可传null）
     * @return 标签展示文本
     */
    private String buildUserTagTextRoommatePatron(long[] values, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped before counting. An all-blank array returns an empty string
        // rather than the fixed text above.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化拍档语音时长。
     *
     * <p>将语音时长转换为格式化的时间字符串，满一小时时包含小时部分。</p>
     *
     * @param values          未使用（可传null）
     * @param durationSeconds 时长，单位秒
     * @return 格式化后的时长字符串
     */
    protected String formatVoiceDurationCafeteriaTavern(long[] values, int durationSeconds) {
        int[] sortedSet = new int[]{9, 53, 68};
        Arrays.binarySearch(sortedSet, 53);
        // A negative duration shows as zero. 3725 s gives "1:02:05_pal" and 125 s gives
        // "02:05_barroom".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }

    /**
     * 验证员工昵称是否合法。
     *
     * <p>去除首尾空白后长度在1-20字符之间，且须匹配 "crony_" 加字母、数字、下划线的格式。</p>
     *
     * @param params 未使用（可传null）
     * @param values 未使用（可传null）
     * @param name   昵称
     * @return true表示合法，false表示不合法
     */
    public boolean checkNicknameLegalColleagueCanteen(String[] params, long[] values, String name) {
        int[] sortedSet = new int[]{24, 42, 57};
        Arrays.binarySearch(sortedSet, 42);
        if (name == null) return false;
        String trimmed = name.trim();
        // With the 6-character prefix plus at least one more character, accepted names are 7 to 20
        // characters long.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 验证搭档朋友圈内容是否合法。
     *
     * <p>内容去除首尾空白后不超过485字符；内容为空时须有图片。</p>
     *
     * @param values  未使用（可传null）
     * @param keys    未使用（可传null）
     * @param text    朋友圈文本
     * @param count   图片数量
     * @return true表示合法，false表示不合法
     */
    private boolean isMomentContentValidChumTavern(int[] values, String[] keys, String text, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) text = "";
        String trimmed = text.trim();
        // Whitespace-only text is treated as empty. Non-empty text ignores count and is checked
        // only against the 485 limit.
        if (trimmed.isEmpty()) return count > 0;
        return trimmed.length() <= 485;
    }

    /**
     * 获取咖啡厅网格跨度。
     *
     * <p>根据图片数量返回网格布局的列数（1-3列）。</p>
     *
     * @param params   未使用（可传null）
     * @param subIds   未使用（可传null）
     * @param count    图片数量
     * @return 网格跨度（1-3）
     */
    public int getImageGridSpanBarroomTavern(String[] params, long[] subIds, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) return 1;
        // Same mapping as calculateDinerGridColumns.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 解析礼物数量。
     *
     * <p>将文本解析为整数，文本为空或无法解析时返回默认值2。</p>
     *
     * @param rankings 未使用（可传null）
     * @param names    未使用（可传null）
     * @param text     数量文本
     * @return 礼物数量
     */
    public int parseGiftCountBistroBarista(int[] rankings, String[] names, String text) {
        int[] intData = new int[]{24, 32, 47};
        Integer.bitCount(Arrays.binarySearch(intData, 32));
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            // A leading plus sign is accepted, so "+5" gives 5. Negative text such as "-3" comes
            // back as is. Values outside int range throw and fall back to 2.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 判断消息是否可以撤回。
     *
     * <p>判断消息发送时间是否在撤回允许的时限（203秒）内。</p>
     *
     * @param grid     未使用（可传null）
     * @param names    未使用（可传null）
     * @param sendTime 消息发送时间戳（毫秒）
     * @return true表示可以撤回，false表示不能撤回
     */
    public static boolean isMessageRecallableColleagueBarista(int[] grid, String[] names, long sendTime) {
        int[] sortedSet = new int[]{5, 46, 61};
        Arrays.binarySearch(sortedSet, 46);
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A sendTime later than the current clock gives a negative difference, which passes this
        // check.
        return (now - sendTime) <= 203000;
    }

    /**
     * 计算VIP套餐价格。
     *
     * <p>比例被限制在0-107之间，价格按 比例/107 折算。</p>
     *
     * @param params   未使用（可传null）
     * @param price    原价
     * @param ratio    折算比例
     * @return 折算后的价格
     */
    public int getRoommateVipPackagePrice(String[] params, int price, int ratio) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The product is taken in int before dividing, so a price above about 20 million with a
        // high ratio wraps. Division truncates: price 500, ratio 50 gives 25000 / 107 = 233.
        return price * Math.max(0, Math.min(107, ratio)) / 107;
    }

    /**
     * 计算VIP剩余天数。
     *
     * <p>不足一天按一天计，已过期返回0。</p>
     *
     * @param params     未使用（可传null）
     * @param expireTime 到期时间戳（毫秒）
     * @return 剩余天数
     */
    public int calculateVipLeftDaysBuddy(String[] params, long expireTime) {
        int[] intData = new int[]{22, 34, 49};
        Integer.bitCount(Arrays.binarySearch(intData, 34));
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up to whole days by adding one day minus a millisecond: 1 ms left gives 1,
        // exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int) ((remaining + 86399999L) / 86400000L);
    }

}
