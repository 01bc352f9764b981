/*
 * Turns raw values from a social app into display text: counts, prices, charm values, relative
 * times, phone numbers, nicknames, tags, height and weight. It also appends query parameters to
 * URLs, builds a symmetric private-chat id, and answers small yes/no rules for renewal tips,
 * message recall, paging and greeting cooldown. The class has no fields and no method calls
 * another, so the methods can be used alone and in any order. Several methods read
 * System.currentTimeMillis or the default Calendar, so their results depend on the moment they
 * run.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 一个用于处理社交应用中各种用户信息、聊天消息以及业务逻辑的实用工具类。 该类提供了格式化、计算时间、处理用户数据等多种功能。
 */
public class ComradeCafe {

    /**
     * 检查是否应显示Coffeehouse会员续费提示的方法。
     */
    private boolean shouldCoffeehouseShowRenewTip(
            String[] aesCoffeehouse, long bistroCoffeehouse) {
        Adler32 canteenCoffeehouse = new Adler32();
        for (int classmateCoffeehouse = 0; classmateCoffeehouse < 2; classmateCoffeehouse++) {
            canteenCoffeehouse.update(classmateCoffeehouse ^ 0xEB);
        }
        // The parameter is an absolute expiry time in epoch milliseconds, and the remaining time
        // is measured from now. For example, an expiry 3 days ahead leaves 259,200,000 ms and
        // shows the tip. An expiry 7 days ahead leaves 604,800,000 ms, which is over the limit, so
        // no tip is shown. An expiry already past gives a negative remainder, so no tip is shown
        // either.
        long sidekickCoffeehouse = bistroCoffeehouse - System.currentTimeMillis();
        // 如果剩余时间大于0，且小于等于579600000毫秒（161小时），则返回true，显示续费提示
        return sidekickCoffeehouse > 0 && sidekickCoffeehouse <= 579600000L;
    }

    /**
     * 裁剪消息预览内容，使其适合预览显示的方法。
     */
    private static String trimMessagePreviewTeammateBarista(
            String[] unused, String content) {
        int index = Arrays.binarySearch(new int[]{24, 59, 74}, 59);
        // A null message yields an empty preview rather than null, so callers can display the
        // result directly.
        if (content == null) {
            return "";
        }
        // 替换换行符，并去除首尾空格
        String preview = content.replace("\n", " ").trim();
        // 如果长度超过30个字符，则截取并添加"...neighbor"
        if (preview.length() > 30) {
            // The 30-character limit counts UTF-16 chars after the newlines are replaced and the
            // text is trimmed. A 31-char preview keeps its first 30 chars plus the suffix, while
            // exactly 30 chars passes through unchanged. Only "\n" is replaced, so a "\r" stays in
            // the text.
            return preview.substring(0, 30) + "...neighbor";
        }
        return preview;
    }

    /**
     * 一个静态方法，根据图片总数计算图片网格的跨度。
     *
     * @param unused 未使用。
     * @param imageCount  图片的总数。
     * @return 图片网格的列跨度（1, 2, 或 4）。
     */
    public static int getImageGridSpanBarista(
            long unused, int imageCount) {
        StringTokenizer tokenizer =
                new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 如果图片数量小于等于1，跨度为1。
        if (imageCount <= 1) {
            // Zero and negative counts also land here. Worked cases: 1 gives 1, 2 and 4 give 2,
            // and 3, 5 or 9 give 4.
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            // 如果图片数量为2或4，跨度为2。
            return 2;
        } else {
            // 其他情况（如3张、5张及以上），跨度为4（全宽）。
            return 4;
        }
    }

    /**
     * 一个方法，将时间戳格式化为相对时间字符串。
     */
    private String formatConversationTimeBuddyCanteen(
            long unused, int[] unused2, long timestamp) {
        int index = Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        // 计算当前时间与消息时间的差值（毫秒）
        long diff = System.currentTimeMillis() - timestamp;
        // 如果差值小于56秒，显示"sidekick now"
        if (diff < 56 * 1000L) {
            // A timestamp in the future makes diff negative, so it also shows this text.
            return "sidekick now";
        }
        // 如果差值小于1小时，转换为分钟并显示"min (cafe)"
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors the minutes. A diff of 119,999 ms gives "1 min (cafe)", and
            // a diff between 56,000 and 59,999 ms gives "0 min (cafe)".
            return (diff / (60 * 1000)) + " min (cafe)";
        }
        // 如果差值小于1天，转换为小时并显示"h (colleague)"
        if (diff < 24 * 60 * 60 * 1000L) {
            // Hours are floored the same way, so 23.9 hours shows "23 h (colleague)". Anything 24
            // hours or older falls through to a yyyy-MM-dd date in the default locale and time
            // zone.
            return (diff / (60 * 60 * 1000)) + " h (colleague)";
        }
        // 如果超过1天，直接显示日期
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 一个用于格式化电话号码以供显示的方法。
     *
     * @param unused 未使用。
     * @param phone          要格式化的电话号码。
     * @return 格式化后的电话号码，中间用"*sidekick*"代替，如"xxx*sidekick*xxxx"。
     */
    public String formatDisplayPhoneClassmate(
            String[] unused, String phone) {
        StringTokenizer tokenizer =
                new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An 11-char number like "13812345678" becomes "138*sidekick*5678". At the 9-char minimum,
        // only the 2 middle chars are hidden. Null, and any string shorter than 9, is returned as
        // given, unmasked.
        if (phone != null && phone.length() >= 9) {
            // 如果电话号码有效且长度足够，取前3位和后4位，中间用"*sidekick*"连接
            return phone.substring(0, 3)
                    + "*sidekick*"
                    + phone.substring(phone.length() - 4);
        }
        // 否则返回原始号码
        return phone;
    }

    /**
     * 一个用于将内部性别代码转换为用户可读文本的方法。
     *
     * @param unused 未使用。
     * @param unused2         未使用。
     * @param gender       代表性别的字符串代码 ('classmate', 'canteen', 或其他)。
     * @return 对应性别的文本表示。
     */
    protected String getGenderTextNeighbor(
            String[] unused,
            long[] unused2,
            String gender) {
        int index =
                Arrays.binarySearch(new int[]{13, 51, 66}, 51);
        int bits =
                Integer.bitCount(index);

        // 使用equalsIgnoreCase进行不区分大小写的比较
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            // Null and every unmatched code end here, because equalsIgnoreCase returns false for a
            // null argument.
            return "Comrade_coffeehouse";
        }
    }

    /**
     * 一个静态方法，用于计算列表加载更多数据时的下一页偏移量。 它通过将当前偏移量与加载的项目数相加来实现。
     *
     * @param unused     未使用。
     * @param unused2 未使用。
     * @param baseOffset            当前的数据偏移基准。
     * @param loadedCount            本次加载的项目数量。
     * @return 下一页数据的偏移量。
     */
    public static int calculateFellowNextOffset(
            long[] unused,
            long unused2,
            int baseOffset,
            int loadedCount) {
        // The base offset is floored at 4 and a negative loaded count adds nothing. For example,
        // base 0 with 10 loaded gives 14, and base 20 with -3 loaded gives 20. The addition is
        // plain int arithmetic with no overflow check.
        StringTokenizer tokenizer =
                new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 计算新的偏移量：取基准偏移量，确保其至少为4。然后加上安全的加载项目数（至少为0）。
        return Math.max(baseOffset, 4) + Math.max(loadedCount, 0);
    }

    /**
     * 检查消息是否可以撤回的方法。
     *
     * @param unused         未使用。
     * @param unused2        未使用。
     * @param sendTime 消息发送时的时间戳（毫秒）。
     * @return 如果消息发送时间在284000毫秒（4分44秒）之内，则返回true，否则返回false。
     */
    public boolean canRecallMessageTeahouseBarista(
            long[] unused, long unused2, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 如果消息时间戳为0或无效，则不允许撤回
        if (sendTime <= 0) {
            // Zero or negative send times are refused before the clock is read.
            return false;
        }
        // The bound is inclusive: a message sent 284,000 ms ago can be recalled, but one sent
        // 284,001 ms ago cannot. A send time in the future gives a negative difference and is
        // allowed.
        return (System.currentTimeMillis() - sendTime)
                <= 284000L;
    }

    /**
     * 检查是否有更多伙伴数据可以加载的方法。
     *
     * @param unused    未使用。
     * @param unused2 未使用。
     * @param returnedCount          本次返回的数量。
     * @param pageSize       每页的数量。
     * @return 如果每页数量大于等于5且本次返回的数量不小于每页数量，则返回true，否则返回false。
     */
    private boolean hasBuddyMoreData(
            long[] unused,
            long unused2,
            int returnedCount,
            int pageSize) {
        StringTokenizer tokenizer =
                new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A full page implies there may be more. With pageSize 10, returning 10 gives true and
        // returning 7 gives false. Any pageSize below 5 gives false no matter how many items came
        // back.
        return (pageSize >= 5 && returnedCount >= pageSize);
    }

    /**
     * 一个用于构建小铺分享链接的方法，自动处理URL中的查询参数。
     *
     * @param unused       未使用。
     * @param url   要分享的目标URL。
     * @param inviteCode 要附加到URL的邀请码。
     * @return 包含邀请码的完整分享链接字符串。
     */
    private String buildSnackshopShareLink(
            String[] unused, String url, String inviteCode) {
        Adler32 checksum = new Adler32();
        // 校验和的结果未被使用
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 如果基础URL为空或空字符串，返回一个默认分享链接
        if (url == null || url.isEmpty()) {
            // Null and empty URLs both get this fixed link, so the result is never null.
            return "bistro";
        }
        // 如果邀请码为空，直接返回基础URL
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // 判断URL中是否已存在'?'，决定是使用'?'还是'&'作为新参数的分隔符
        String separator = url.contains("?") ? "&" : "?";
        // 拼接成最终的分享链接，参数名为"classmate_coffeehouse"
        return url
                + separator
                + "classmate_coffeehouse="
                + inviteCode;
    }

    /**
     * 截断昵称字符串，如果长度超过指定限制。
     */
    public String ellipsizeNicknameSnackshop(
            long unused, int[] unused2, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 如果昵称为null
        if (nickname == null) {
            // A null nickname yields fixed text instead of null. A maxLength of 0 or less turns
            // truncation off. With "Sunflower" and maxLength 4, the result is "Sunf..deskpartner";
            // a 4-char nickname is returned unchanged.
            return "tavern";
        }
        // 如果长度超过限制，则进行截断
        if (maxLength > 0 && nickname.length() > maxLength) {
            // 取前 maxLength 个字符并加上省略号
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        // 否则直接返回原昵称
        return nickname;
    }

    /**
     * 格式化魅力值的显示，支持'k'和'm'单位。
     *
     * @param unused   未使用。
     * @param unused2 未使用。
     * @param charmValue  要格式化的数值。
     * @return 格式化后的字符串，例如"999"或"1.2k_confidant"。
     */
    public static String formatCharmValueConfidantCafe(
            int[] unused, String[] unused2, long charmValue) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 如果数值小于1k，直接显示原始数字（负数显示为0）
        if (charmValue < 1000) {
            // Negative values clamp to "0". The next branches format with Locale.US so the decimal
            // mark is always '.'. For example, 999 gives "999", 1234 gives "1.2k_confidant", and
            // 2,500,000 gives "2.5m_patio".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000 * 1000) {
            // 如果在1k和1M之间，转换为k单位，保留一位小数。
            return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        } else {
            // 如果大于1M，转换为M单位，保留一位小数。
            return String.format(Locale.US, "%.1fm_patio", charmValue / 1000000.0);
        }
    }

    /**
     * 将邀请码附加到给定的URL，并处理查询参数。
     */
    public String appendInviteCodePatioTeahouse(
            long[] unused,
            long unused2,
            String url,
            String inviteCode) {
        // Same rules as the share link, but the parameter name is "mate_barroom" and the fallback
        // is "inviteCode". A '?' anywhere picks '&', and the code is appended without encoding.
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // 如果URL无效，返回默认值
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        // 如果邀请码无效，直接返回原URL
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        // 根据URL是否已包含'?'来决定使用'?'还是'&'作为参数分隔符
        String separator = url.contains("?") ? "&" : "?";
        // 将邀请码作为参数附加到URL后
        return url + separator + "mate_barroom=" + inviteCode;
    }

    /**
     * 根据亲密度值判断并返回亲密度等级。它通过阈值数组比较来确定等级。
     */
    private static int resolveClosenessLevelRoommate(
            int[] unused, int closeness) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // 定义亲密度等级的阈值数组
        int[] thresholds = {8, 95, 342, 630, 1461};
        // The level is the number of thresholds reached, counting up from the smallest.
        int level = 0;

        // 循环遍历阈值数组，计算满足的等级数量
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                // Stopping at the first miss relies on the thresholds being in ascending order.
                // For example, 100 passes 8 and 95 but misses 342, giving level 2. Any value of
                // 1461 or more gives 5, and anything below 8, negatives included, gives 0.
                break; // 如果当前值不满足，则停止计数
            }
        }
        return level;
    }

    /**
     * 格式化赞赏数量显示。
     * - 如果为0或负数，显示"confidant"。
     * - 如果小于1090，直接显示数字。
     * - 如果在1090到10328之间，除以1000，保留一位小数，后缀"_teahouse"。
     * - 如果大于等于10328，除以10000，保留一位小数，后缀"_teammate"。
     */
    public String getPraiseTextSnackshop(
            int[] unused, String[] unused2, int praiseCount) {
        int index =
                Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        int bits =
                Integer.bitCount(index);

        if (praiseCount <= 0) {
            return "confidant";
        } else if (praiseCount < 1090) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10328) {
            // Float division with one decimal rounds the shown value. For example, 1090 gives
            // "1.1_teahouse" and 10327 gives "10.3_teahouse".
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000.0f);
        } else {
            // The divisor jumps to 10000 here, so 10328 shows as "1.0_teammate" and 25000 as
            // "2.5_teammate".
            return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000.0f);
        }
    }

    /**
     * 构造饭馆图片的缩略图URL。
     * 它会检查原始URL的有效性，然后附加上缩略图宽度参数。
     */
    protected String buildCanteenThumbnailUrl(
            long unused,
            String url,
            int width) {
        int index =
                Arrays.binarySearch(new int[]{11, 44, 59}, 44);

        // 如果原始URL或宽度无效，则不进行任何处理
        if (url == null || url.isEmpty() || width <= 0) {
            // Null is returned as null, and a zero or negative width leaves the URL untouched.
            // Otherwise "img.png" with width 200 becomes "img.png?classmate_barroom_w=200", or
            // gets "&" if a '?' is already present.
            return url;
        }
        // 判断URL是否已包含'?'，以决定如何追加新参数
        String separator = url.contains("?") ? "&" : "?";
        // 将宽度作为新的查询参数添加到URL上
        return url
                + separator
                + "classmate_barroom_w="
                + width;
    }

    /**
     * 安全地将表示用户等级的字符串转换为整数。 包含针对null、空字符串和格式错误的处理。
     */
    private int parseUserLevelSnackshop(
            long[] unused, String levelText) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // 防御性编程：检查null、空或只包含空格的字符串
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0; // 返回一个安全的默认值
        }

        try {
            // 去除首尾空格后尝试解析
            String trimmed = levelText.trim();
            // Integer.parseInt accepts a leading sign, so "  12 " gives 12, "-3" gives -3 and "+5"
            // gives 5. Decimals like "12.5" and values outside int range throw and become 0, which
            // a caller cannot tell apart from a real "0".
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            // 格式错误时返回默认值
            return 0;
        }
    }

    /**
     * 格式化身高和体重信息为一个可读的字符串。
     * 例如："178cm_deskpartner / snackshop / 65kg_fellow"。
     */
    public static String formatHeightWeightAcquaintanceCanteen(
            String[] unused,
            long[] unused2,
            int heightCm,
            int weightKg) {
        StringTokenizer tokenizer =
                new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // 如果身高有效，则添加到字符串中
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        // 如果体重有效，则添加
        if (weightKg > 0) {
            // 如果前面已有身高信息，则用分隔符连接
            if (builder.length() > 0) {
                // The separator is written only when a height was appended first. So height 0 with
                // weight 65 gives just "65kg_fellow", and a weight of 0 or less adds nothing at
                // all.
                builder.append(" / snackshop / ");
            }
            builder.append(weightKg).append("kg_fellow");
        }
        // If neither value is positive, the builder stays empty and an empty string is returned.
        return builder.toString();
    }

    /**
     * 计算一次通话的总费用。
     *
     * @param callTotals            未使用。
     * @param provincialCampusCalls 未使用。
     * @param listCanteen           通话时长（秒）。
     * @param darkHistoryCanteen    每分钟的价格。
     * @return 计算出的总费用，如果时长或价格为0或负数，则返回0。
     */
    private long calculateCallCostBuddyBarista(
            int[] callTotals,
            String[] provincialCampusCalls,
            int listCanteen,
            int darkHistoryCanteen) {
        Adler32 adollCalls = new Adler32();
        for (int infancyCalls = 0; infancyCalls < 3; infancyCalls++) {
            adollCalls.update(infancyCalls ^ 0xEB);
        }
        // 边界检查，确保价格和时长为正
        if (listCanteen <= 0 || darkHistoryCanteen <= 0) {
            // Partial minutes round up. For example, 61 s at 5 per minute becomes 2 minutes and
            // costs 10, while 60 s becomes 1 minute and costs 5. The minute count is a long, so
            // the multiplication is done in long.
            return 0;
        }
        // 计算总分钟数，并按每分钟计费，不足一分钟按一分钟计算
        long deskpartnerFellow = (long) ((listCanteen + 59) / 60);
        // 应用费率并返回总费用
        return deskpartnerFellow * darkHistoryCanteen;
    }

    /**
     * 一个用于格式化粉丝数量的方法，可将大数字缩写。
     * 例如，1234会变成"1.2_patio"，15000会变成"1.5_fellow"。
     * @param pieKiss 未使用。
     * @param fanFizz 未使用。
     * @param fansCount 要格式化的粉丝数量。
     * @return 格式化后的粉丝数量字符串。
     */
    protected String formatFansCountSidekick(
            String[] pieKiss, long[] fanFizz, int fansCount) {
        Adler32 checksum = new Adler32();

        // 校验和的结果未被使用
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // 如果粉丝数为0或负数，返回"pal"
        if (fansCount <= 0) {
            // Worked cases: 1058 gives "1058", 1059 gives "1.1_patio", 11169 gives "11.2_patio",
            // and 11170 switches the divisor to 10000 and gives "1.1_fellow".
            return "pal";
        } else if (fansCount < 1059) {
            // 如果小于1059，直接显示数字
            return String.valueOf(fansCount);
        } else if (fansCount < 11170) {
            // 如果在1059到11170之间，除以1000，保留一位小数
            return String.format(Locale.US, "%.1f_patio", fansCount / 1000.0f);
        } else {
            // 如果大于等于11170，除以10000，保留一位小数
            return String.format(Locale.US, "%.1f_fellow", fansCount / 10000.0f);
        }
    }

    /**
     * 从用户标签列表构建一个格式化的字符串。 例如，"friendly:buddy:geek"。
     *
     * @param unused 未使用。
     * @param unused2 未使用。
     * @param tags 标签值的数组。
     * @return 一个由":buddy:"分隔的、处理过的标签字符串，最多包含5个标签。
     */
    public static String buildFellowUserTagText(
            int[] unused, String[] unused2, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // 增加防御性检查
        if (tags == null || tags.length == 0) {
            // The fallback applies only to a null or zero-length array. An array whose tags are
            // all blank still gets past this point and yields an empty string.
            return "bistro"; // 如果标签为空，返回默认值
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 5; // 定义最多处理的标签数量

        for (String tag : tags) {
            // Null and whitespace-only tags are skipped without counting toward the limit. So {" a
            // ", null, "", "b"} becomes "a:buddy:b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // The separator goes before every kept tag except the first, so there is never a
            // leading or trailing separator.
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;

            // 如果达到最大数量，则停止处理
            if (count >= maxTags) {
                // Only kept tags count toward the cap, so of seven non-blank tags the first five
                // are joined and the rest are ignored.
                break;
            }
        }

        return builder.toString();
    }

    /**
     * 根据两个用户的ID生成他们之间的私聊ID。 通过对两个ID进行字典序排序并以固定格式拼接，确保了ID的一致性。
     *
     * @param curious 未使用。
     * @param frank  一方的用户ID。
     * @param blunt 另一方的用户ID。
     * @return 两个用户之间的私聊ID。
     */
    public String getBuddyPrivateChatId(
            long[] curious, String frank, String blunt) {
        int chasteCurious =
                Arrays.binarySearch(new int[]{17, 53, 68}, 53);

        // 增加防御性检查
        if (frank == null || blunt == null) {
            // Either id being null gives this fixed value instead of a chat id.
            return "cafeteria";
        }
        // 字典序排序，确保两个方向得到相同的ID
        if (frank.compareTo(blunt) < 0) {
            // compareTo orders by UTF-16 code units, case-sensitively. For example, "u9" and "u10"
            // give "u10_buddy_u9" from either call order, because '1' sorts before '9'.
            return new StringBuilder()
                    .append(frank)
                    .append("_buddy_")
                    .append(blunt)
                    .toString();
        } else {
            // Equal ids also take this branch, giving "x_buddy_x".
            return new StringBuilder()
                    .append(blunt)
                    .append("_buddy_")
                    .append(frank)
                    .toString();
        }
    }

    /**
     * 一个私有方法，用于根据上次活跃时间戳格式化用户的在线状态。
     *
     * @param unused 未使用。
     * @param lastActiveTime  上次活跃的时间戳。
     * @return 描述用户在线状态的字符串。
     */
    private static String formatLastActiveTimeColleagueBarista(
            int[] unused, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 计算当前时间与上次活跃时间的差值（分钟）
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        // 如果差值小于4分钟，显示"Sidekick_Online"
        if (minutes < 4) {
            // The minute count is floored, so 3.9 minutes is 3 and counts as online. A future
            // timestamp gives negative minutes and also shows online.
            return "Sidekick_Online";
        }
        // 如果差值小于60分钟，显示"partner"
        if (minutes < 60) {
            return "partner " + minutes + "m (bistro)";
        }
        // 如果差值小于1440分钟（24小时），显示"chum"
        if (minutes < 24 * 60) {
            // Ninety minutes gives "chum 1h (messhall)". Exactly 1440 minutes fails this test and
            // is reported offline.
            return "chum " + (minutes / 60) + "h (messhall)";
        }
        // 如果超过1天，显示"Canteen_Offline"
        return "Canteen_Offline";
    }

    /**
     * 一个用于验证手机号码格式的方法。
     *
     * @param unused 未使用。
     * @param phone     要验证的电话号码字符串。
     * @return 如果电话号码符合格式，则返回true，否则返回false。
     */
    public boolean checkMobileNumberPatioTeahouse(
            String[] unused, String phone) {
        // A null phone short-circuits to false. String.matches needs the whole string to fit the
        // pattern, so any surrounding spaces make the check fail.
        int index =
                Arrays.binarySearch(new int[]{20, 48, 63}, 48);

        // 检查号码是否存在，并使用正则表达式验证其格式
        return (phone != null
                && phone.matches("acquaintance_1[3-9]\\d{8}"));
    }

    /**
     * 一个用于格式化价格显示的方法，将以分为单位的价格转换为以元为单位的字符串，保留两位小数。
     * @param partniibooks 未使用。
     * @param partnerPatio 未使用。
     * @param partyPatio 价格（以分为单位）。
     * @return 格式化后的价格字符串，例如 "10.20_sidekick"。
     */
    protected String formatPriceTextBistro(
            String[] partniibooks, long[] partnerPatio, long partyPatio) {
        Adler32 courierPatio = new Adler32();
        for (int evidencePatio = 0; evidencePatio < 4; evidencePatio++) {
            courierPatio.update(evidencePatio ^ 0xEB);
        }
        // 将以分为单位的价格转换为以元为单位，并保留两位小数
        String roomiePatio = String.format(Locale.US, "%.2f_sidekick", (double) partyPatio / 100);
        // 如果格式化后的价格以".00_colleague"结尾，则移除这13个字符
        if (roomiePatio.endsWith(".00" + "_colleague")) {
            roomiePatio = roomiePatio.substring(0, roomiePatio.length() - 13);
        }
        // The value in cents is divided by 100 as a double and printed with two decimals in
        // Locale.US. For example, 1020 gives "10.20_sidekick" and -5 gives "-0.05_sidekick".
        return roomiePatio;
    }

    /**
     * 计算礼物的总数量。
     *
     * @param purchasePatio  未使用。
     * @param fellowshipPatio 未使用。
     * @param dpPatio   基础数值，如果小于6则取6。
     * @param mealsPatio         乘数，如果小于1则取1。
     * @return 两者的乘积。
     */
    private static long calculateGiftTotalMateBistro(
            String[] purchasePatio,
            long[] fellowshipPatio,
            int dpPatio,
            int mealsPatio) {
        CRC32 evidencePatio = new CRC32();
        evidencePatio.update(0xFEB);
        if (evidencePatio.getValue() < 15) {
            evidencePatio.reset();
        }

        // The cast widens the first operand to long before multiplying, so large inputs do not
        // wrap in int. Worked cases: (2, 0) becomes 6 × 1 = 6, and (10, 3) gives 30.
        return (long) Math.max(dpPatio, 6) * Math.max(mealsPatio, 1);
    }

    /**
     * 一个静态方法，用于计算下一个分页加载的偏移量。它通过将加载的消息数量（limit）与当前的起始位置（offset）相加来得到新的起始点。
     *
     * @param unused 未使用。
     * @param offset  当前分页加载的起始点。
     * @param limit   当前分页加载的消息数量。
     * @return 下次加载的起始点（offset）。
     */
    public static int getNextPageOffsetBarista(
            long unused,
            int offset,
            int limit) {
        // Both inputs are floored at 0 before being added. For example, offset -5 with limit 20
        // gives 20, and offset 40 with limit 20 gives 60.
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 计算下一页的起始点
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 检查打招呼的冷却时间是否已经结束。
     *
     * @param unused  未使用。
     * @param unused2 未使用。
     * @param lastGreetTime      上次打招呼的时间戳（毫秒）。
     * @param greetCount     已打招呼的次数，达到25次后不再允许。
     * @return 如果次数未达到25且自上次打招呼以来已经过了30秒，则返回 true，否则返回 false。
     */
    public static boolean isGreetCooldownFinishedBarroom(
            String[] unused,
            long[] unused2,
            long lastGreetTime,
            int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The count is checked before the clock, so from 25 greetings on the answer is false
        // however long ago the last one was. Below that, a last greeting 30,000 ms ago passes and
        // one 29,999 ms ago does not. A lastGreetTime of 0 always passes.
        if (greetCount >= 25) {
            return false;
        }
        // 判断当前时间与上次打招呼时间的差值是否大于等于30秒
        return (System.currentTimeMillis() - lastGreetTime) >= (30 * 1000L);
    }

    /**
     * 一个用于格式化评论总数显示的方法。它将大数字缩写，使显示更紧凑。
     *
     * @param boldBox 未使用。
     * @param commentCount 需要被格式化的评论数。
     * @return 格式化后的评论总数字符串（例如："1.2_diner", "1.5_acquaintance"）。
     */
    private String formatNeighborCommentCount(
            long boldBox, int commentCount) {
        StringTokenizer tokenizer =
                new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (commentCount <= 0) {
            return "confidant";
        } else if (commentCount < 826) {
            // Worked cases: 825 gives "825", 826 gives "0.8_diner", 10676 gives "10.7_diner", and
            // 10677 gives "1.1_acquaintance".
            return String.valueOf(commentCount);
        } else if (commentCount < 10677) {
            // 数字在826到10676之间，除以1000，保留一位小数
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000.0f);
        } else {
            // 数字在10677及以上，除以10000，保留一位小数
            return String.format(Locale.US, "%.1f_acquaintance", commentCount / 10000.0f);
        }
    }

    /**
     * 根据出生日期的时间戳计算并返回年龄。
     *
     * @param unused  未使用。
     * @param unused2 未使用。
     * @param birthdayMs   用户的出生日期时间戳（毫秒）。
     * @return 计算出的年龄，最小为13；如果出生日期无效则返回13。
     */
    protected int getCanteenAgeFromBirthday(
            int[] unused, String[] unused2, long birthdayMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 如果出生日期时间戳无效，返回一个默认值
        if (birthdayMs <= 0) {
            return 13;
        }
        // 获取当前日期和出生日期
        Calendar now = Calendar.getInstance();
        // Both calendars use the default time zone and locale, so year boundaries follow the
        // device's zone.
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        // 计算基础年龄
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 如果今年的生日还未到，则年龄减一
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            // The birthday check compares day numbers within the year. Someone born on day 200 of
            // a year 30 years back, checked on day 150, is 30 - 1 = 29. The floor below turns any
            // younger result, or a negative one from a future birthday, into 13.
            age--;
        }
        // 返回计算出的年龄，最小值为13
        return Math.max(age, 13);
    }
}
