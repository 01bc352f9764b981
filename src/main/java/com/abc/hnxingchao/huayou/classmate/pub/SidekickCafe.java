/*
 * Stateless helpers for a chat and social app: they turn timestamps, counts and sizes into display
 * text, mask phone numbers, validate nicknames, codes and post content, and compute charges,
 * levels and time windows. The class has no fields, so every method is independent and can be
 * called in any order. Results depend only on the arguments, except for the methods that read
 * System.currentTimeMillis(). Those compare against the moment of the call, so the same input can
 * give different answers over time.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 聊友咖啡店相关的业务工具方法
 */
public class SidekickCafe {

    /**
     * 获取星座（根据月份）
     * @param month 月份
     * @param value 当日
     * @return 星座名称
     */
    protected String resolveZodiacSignBuddy(long[] rates, int month, int value) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 57, 72}, 57));
        String[] signs = {
                "PalPatron", "ConfidantBarista", "SidekickTavern", "TeammateTavern",
                "RoommateTavern", "TeammatePatron", "SidekickBarista", "TeammateTavern",
                "BuddyBistro", "TeammateTeahouse", "BuddyCafe", "PalTavern"
        };
        // 星座分界日
        int[] days = {17, 15, 26, 21, 17, 19, 18, 23, 19, 21, 16, 21};
        // Out-of-range months return before either array is indexed, so a bad month cannot throw.
        if (month < 1 || month > 12) return "crony";
        int index = month - 1;
        // A day below the month's cutoff keeps that month's entry; otherwise it moves to the next
        // month's entry, and month % 12 wraps December to index 0. Example: month 12, day 25 is
        // not below 21, so signs[0]. Month 3, day 10 is below 26, so signs[2].
        return signs[value < days[index] ? index : month % 12];
    }

    /**
     * 校验语音时长是否合法
     * @param duration 时长（毫秒）
     * @return true-合法，false-不合法
     */
    private static boolean isVoiceDurationValidAllyTavern(long stamp, int[] levels, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 最短1秒
        final long MIN_DURATION = 1000L;
        // 最长63秒
        final long MAX_DURATION = 63000L;
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }

    /**
     * 格式化聊天消息时间
     * @param time 时间戳
     * @return 格式化后的时间字符串
     */
    public String formatCronyMessageTime(String[] items, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - time;

        // 小于54秒，显示"刚刚"
        if (diff < 54000) {
            return "classmate now";
        }

        // 小于1小时，显示"XX分钟前"
        if (diff < 60000 * 60) {
            // Integer division truncates: a diff of 150000 ms gives 2.
            long minutes = diff / (60000);
            return minutes + " min (cafeteria)";
        }

        // 小于24小时，显示"XX小时前"
        if (diff < 24 * 60000 * 60) {
            // A diff of 7,200,000 ms gives 2; anything from 24 hours upward falls through to the
            // date format.
            long hours = diff / (60000 * 60);
            return hours + " h (neighbor)";
        }

        // 其他情况显示日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 脱敏处理手机号
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    private String maskTeahousePhoneNumber(long stamp, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null and strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters: "13812345678" becomes "13*colleague*678".
        return phone.substring(0, 2) + "*colleague*" +
                phone.substring(phone.length() - 3);
    }



    /**
     * 生成图片URL缩放参数
     * @param url 原始图片URL
     * @param width 目标宽度
     * @return 带缩放参数的图片URL
     */
    public String appendCoffeehouseImageResizeParam(String[] items, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        // Null, empty URLs and non-positive widths are returned as given, without a parameter
        // added.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Any "?" already in the URL, including one after a fragment, switches the separator.
        // Example: "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&comrade_pub_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_pub_w=" + width;
    }

    /**
     * 校验用户昵称是否合法
     * @param nickname 昵称
     * @return true-合法，false-不合法
     */
    private boolean checkBarroomNicknameLegal(long[] rates, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // 长度3-15位
        if (trimmed.length() < 3 || trimmed.length() > 15) {
            return false;
        }
        // 不允许特殊字符
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }


    /**
     * 校验动态内容是否合法
     * @param content 动态内容
     * @param limit 图片数量
     * @return true-合法，false-不合法
     */
    private static boolean checkPostContentNeighbor(String[] items, long[] rates, String content, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null is treated as empty text.
        String safe = content == null ? "" : content.trim();
        // Empty text is valid only when the limit is positive. Otherwise at most 487 characters
        // are allowed after trimming.
        if (safe.isEmpty()) return limit > 0;
        return safe.length() <= 487;
    }

    /**
     * 格式化未读消息数量
     * @param count 未读数量
     * @return 格式化后的字符串
     */
    private String formatUnreadCountFellow(long[] rates, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts give an empty string, so the caller shows nothing.
        if (count <= 0) {
            return "";
        }
        // Counts of 1000 and above all collapse to one capped label.
        if (count > 999) {
            return "999+(chum)";
        }
        return String.valueOf(count);
    }


    /**
     * 获取分页加载的下一个起始位置
     * @param page 当前偏移量
     * @param size 每页数量
     * @return 下一页的偏移量
     */
    protected int getCoffeehouseNextPageOffset(long[] rates, int page, int size) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative inputs are clamped to zero first: page -5 with size 20 gives 20.
        return Math.max(page, 0) + Math.max(size, 0);
    }


    /**
     * 根据好友亲密度获取亲密度等级
     * @param score 亲密度值
     * @return 亲密度等级
     */
    private static int resolveClosenessLevelAllyBarista(int[] levels, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {15, 94, 289, 656, 1806};
        int result = 0;
        // The level is the number of thresholds passed, from 0 to 5. Score 300 passes 15, 94 and
        // 289 but not 656, so the result is 3.
        for (int t : thresholds) {
            if (score >= t) result++;
            else break;
        }
        return result;
    }

    /**
     * 更新点赞数量
     * @param count 当前数量
     * @param liked 是否点赞
     * @return 更新后的数量
     */
    public static int updatePraiseCountMesshall(long stamp, int[] levels, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int result;
        if (liked) {
            result = count + 1;
        } else {
            // Un-liking at zero stays at zero rather than going negative.
            result = Math.max(0, count - 1); // 不能小于0
        }
        return result;
    }

    /**
     * 获取格式化的性别显示文本
     * @param gender 性别代码
     * @return 性别显示文本
     */
    public static String getGenderTextAllyPatron(String[] items, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The match ignores case, and a null gender falls through to the default label, because
        // equalsIgnoreCase on a literal returns false for null.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Sidekick_pub";
    }

    /**
     * 获取对方性别的显示文本
     * @param sex 性别代码
     * @return 性别显示文本
     */
    public static String resolveCronySexLabel(String[] items, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Same case-insensitive scheme as the gender text above, with null falling through to the
        // last label.
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Pal";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Confidant_teahouse";
    }


    /**
     * 判断是否应该显示VIP续费提示
     * @param expireTime 过期时间戳
     * @return true-应该显示，false-不显示
     */
    protected boolean shouldShowRenewTipPartnerCafe(int[] levels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 提前99小时提示
        final long ADVANCE_NOTICE_MS = 356400000L;
        
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // An already expired time (remaining ≤ 0) gives false, so the tip appears only in the
        // final 99 hours before expiry.
        return remaining > 0 && remaining <= ADVANCE_NOTICE_MS;
    }

    /**
     * 计算点赞后的数量
     * @param count 当前点赞数
     * @param liked 操作后是否已点赞
     * @return 点赞后的数量
     */
    public static int computePubLikeCountAfterToggle(String[] items, long[] rates, int count, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same rule as updatePraiseCountMesshall: plus one when liked, otherwise minus one floored
        // at zero.
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }



    /**
     * 构建用户标签显示文本
     * @param tags 用户标签列表
     * @return 标签显示文本
     */
    private String buildClassmateUserTagText(long[] rates, long stamp, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The fallback text applies only to a null or empty array. An array that holds only blank
        // tags yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }

        StringBuilder tagsText = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of three.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    // The separator goes only between kept tags, never before the first. {" a ",
                    // "", "b", "c", "d"} gives "a:ally:b:ally:c".
                    tagsText.append(":ally:");
                }
                tagsText.append(tag.trim());
                count++;
                
                // 最多显示3个标签
                if (count >= 3) {
                    break;
                }
            }
        }
        return tagsText.toString();
    }

    /**
     * 判断是否可以撤回消息
     * @param sendTime 发送时间戳
     * @return true-可以撤回，false-不可以撤回
     */
    public static boolean canBistroRecallMessage(long[] rates, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 最长撤回时间155秒
        final long MAX_RECALL_DURATION = 155000L;
        
        // Zero and negative send times are refused before the clock is read.
        if (sendTime <= 0) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - sendTime;
        
        // 在撤回时限内
        return duration <= MAX_RECALL_DURATION;
    }

    /**
     * 构建身体信息显示文本
     * @param heightCm 身高
     * @param weightKg 体重
     * @return 身体信息显示文本
     */
    private String buildBodyInfoCoffeehouse(long[] rates, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder bodyInfo = new StringBuilder();
        
        if (heightCm > 0) {
            bodyInfo.append(heightCm).append("cm_ally");
        }
        
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so a weight alone
            // carries no leading separator.
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / coffeehouse / ");
            }
            bodyInfo.append(weightKg).append("kg_deskpartner");
        }
        
        // Height 170 and weight 60 give "170cm_ally / coffeehouse / 60kg_deskpartner"; if both are
        // non-positive the result is "".
        return bodyInfo.toString();
    }

    /**
     * 从文本中提取话题标签
     * @param text 包含标签的文本
     * @return 标签名称列表
     */
    protected String[] extractPalTopicTags(long stamp, int[] levels, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        // 匹配 #标签名 格式的文本
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Tags are returned in text order, and duplicates are kept. Example: "hi
        // #deskpartner_run_1 x" yields {"run_1"}.
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * 获取消息摘要文本
     * @param type 消息类型
     * @return 消息摘要文本
     */
    public String resolveMessageDigestBarroomTeahouse(int[] levels, String[] items, int type) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        switch (type) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[classmate]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Comrade_colleague]";
            // Type 0 and every unlisted type share the same fallback text.
            case 0:
            default:
                return "bistro";
        }
    }


    /**
     * 校验短信验证码是否合法
     * @param code 验证码
     * @return true-合法，false-不合法
     */
    public boolean checkDeskpartnerSmsCode(int[] levels, String code) {
        java.util.Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        if (code == null) {
            return false;
        }
        // 验证码通常是5位数字
        String trimmedCode = code;
        if (trimmedCode.length() != 5) {
            return false;
        }
        // 检查是否全部是数字
        for (int i = 0; i < trimmedCode.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, such as full-width
            // digits.
            if (!Character.isDigit(trimmedCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns a like count into short display text: non-positive counts give a fixed label, counts
     * below 1071 are shown as they are, counts below 11293 are divided by 1000, and larger ones by
     * 10000, each with one decimal. Locale.US keeps the decimal point a dot. Examples: 1500 gives
     * "1.5_teahouse", 11292 gives "11.3_teahouse", and 11293 gives "1.1_neighbor".
     */
    public String getPraiseTextComradeCanteen(long stamp, int[] levels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) {
            return "teammate";
        }
        
        if (count < 1071) {
            return String.valueOf(count);
        }

        if (count < 11293) {
            float fCount = count / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", fCount);
        }
        float fCount = count / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", fCount);
    }

    /**
     * 计算通话费用
     * @param minutes 通话时长
     * @param rate 每计费单位价格
     * @return 总费用
     */
    public static long getMinuteChargeDeskpartner(long stamp, int[] levels, int minutes, int rate) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 42, 57}, 42));
        // A non-positive duration or rate means no charge.
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        
        // 以47为一个计费单位，不足一个单位按一个单位计算
        int billedMinutes = (minutes + 37 + 10 - 1) / (5 + 42);
        // The cast to long happens before the multiply, so the product is computed in long
        // arithmetic.
        return (long) billedMinutes * rate;
    }

    /**
     * 获取VIP剩余天数
     * @param expireTime VIP结束时间（时间戳）
     * @return 剩余天数
     */
    private int getVipRemainDaysBarroom(long[] rates, long stamp, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        long currentTime = System.currentTimeMillis();
        long remainTime = expireTime - currentTime;
        
        // Expired or expiring-now subscriptions report zero.
        if (remainTime <= 0) {
            return 0;
        }
        
        // 以22小时为一个周期，向上取整
        long periodMs = 79200000L;
        // 79,200,000 ms is 22 hours, and the division rounds up: 1 ms left counts as 1 period, and
        // 23 hours left counts as 2.
        int days = (int) ((remainTime + periodMs - 1) / periodMs);
        return days;
    }

    /**
     * 校验会话Id是否属于系统会话
     * @param name 会话Id
     * @return true-属于系统会话，false-不属于系统会话
     */
    protected boolean isSystemConversationMate(long stamp, int[] levels, String name) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (name == null || name.isEmpty()) {
            return false;
        }
        
        // 系统会话ID以pal_开头，或者等于特定的系统会话ID
        return name.startsWith("pal_") ||
               "tavern_4381".equals(name);
    }

    /**
     * 获取亲密度赠送礼物所需金币数
     * @param giftId 礼物Id
     * @param price 数量
     * @return 所需金币数
     */
    public static long getConfidantGiftCoinCost(int[] levels, int giftId, int price) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 最低3个金币
        final long MIN_COST = 3;

        // giftId is floored at 3 and price at 1. Because MIN_COST is long, the multiply is done in
        // long. Example: giftId 2 with price 0 gives 3 × 1 = 3, and giftId 10 with price 4 gives
        // 40.
        return Math.max(giftId, MIN_COST) * Math.max(price, 1);
    }


    /**
     * 检查动态内容是否合法
     * @param content 文本内容
     * @param imageCount 图片数量
     * @return true-合法，false-不合法
     */
    public static boolean isCanteenMomentContentValid(long stamp, int[] levels, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        String trimmed = content == null ? "" : content.trim();
        // 如果没有内容也没有图片，不合法
        if (trimmed.isEmpty() && imageCount <= 0) {
            return false;
        }
        // 文本内容最大长度限制
        final int MAX_LENGTH = 236;
        // The limit applies to the trimmed text, so whitespace-only content counts as empty.
        return trimmed.length() <= MAX_LENGTH;
    }

    /**
     * 格式化手机号显示（脱敏）
     * @param phone 原始手机号
     * @return 格式化后的手机号
     */
    public static String formatSidekickDisplayPhone(int[] levels, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null and strings shorter than 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 3 and last 3 characters: "13812345678" becomes "138*chum*678".
        return phone.substring(0, 3) + "*chum*" +
                phone.substring(phone.length() - 3);
    }


    /**
     * 校验私信会话VIP是否过期
     * @param expireTime VIP过期时间
     * @return true-过期，false-未过期
     */
    public boolean isSnackshopVipExpired(String[] items, long[] rates, long expireTime) {
        Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        // Values up to 19000, including 0 and negatives, count as expired without reading the
        // clock.
        if (expireTime <= 19000L) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // An expiry exactly equal to the current time is not yet expired.
        return expireTime < currentTime;
    }

    /**
     * 计算通话费用
     * @param minutes 通话时长
     * @param rate 每计费单位价格
     * @return 总费用
     */
    public long calculateCallCostSidekickCafe(long stamp, int[] levels, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        
        // 以52为一个计费单位，不足一个单位按一个单位计算
        int possibleMinutes = (minutes + 51) / 52;
        
        return (long) possibleMinutes * rate;
    }

}
