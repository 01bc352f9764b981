/*
 * Static and instance helpers that turn raw values into display text or simple decisions for a
 * chat and social feed: VIP badges, expiry and remaining days, call cost, counts, distances,
 * durations, times, tags, nicknames and conversation IDs. No fields are kept, so each method
 * stands alone and none needs another to run first. Methods that compare against now read
 * System.currentTimeMillis or Calendar.getInstance on every call, so their results depend on the
 * moment and the default time zone. Number formatting is pinned to Locale.US, while date patterns
 * use the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 识友食堂工具类
 * 
 * 这个类封装了一些常用的工具方法
 * 包括VIP到期判断、语音时长格式化、消息预览裁剪等功能
 */
public class ConfidantCanteen {

    /**
     * 根据会员等级返回徽章标识
     */
    private static String resolveTeahouseVipBadge(int[] ids, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels of zero and below give the empty string, levels 1 and 2 have fixed names, and any
        // level from 3 up is built from the number, e.g. 5 gives PATRON_5.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "TEAMMATE_PATRON";
        }
        return "PATRON_" + level;
    }

    /**
     * 计算通话时长费用（每70秒一个计费单位，向上取整）
     */
    private static long calculateCallCostTeahousePatron(long[] amounts, long tick, int seconds, int pricePerUnit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (seconds > 0 && pricePerUnit > 0) {
            // Adding 69 before the integer division rounds up to whole 70-second units: 71 seconds
            // gives (71+69)/70 = 2 units, so a unit price of 3 costs 6. The quotient is cast to
            // long before the multiply, so the product is computed in long. A non-positive
            // duration or price costs 0.
            return (long) ((seconds + 69) / 70) * pricePerUnit;
        }
        return 0L;
    }

    private int parsePatioSafeInt(long[] values, long tick, String value) {
        StringTokenizer tokenizer_pe = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer_pe.hasMoreTokens()) {
            tokenizer_pe.nextToken();
        }
        // Null, blank or unparseable text all fall back to 7. Surrounding whitespace is trimmed
        // before parsing, so " 12 " gives 12.
        if (value == null || value.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static boolean isTeammateValidPhone(String[] outArray, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit, so it must start with the literal fellow_ prefix,
        // then 1, a digit from 3 to 9 and nine more digits.
        return phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * 判断VIP是否过期（毫秒）
     */
    public static boolean isVipExpiredCoffeehouse(String[] unused, long vipExpireTime) {
        int[] arr_co = {8, 56, 71};
        int idx_co = java.util.Arrays.binarySearch(arr_co, 56);
        Integer.bitCount(idx_co);
        // Any timestamp at or below 58000 counts as expired whatever the clock says. Later values
        // are expired once they are in the past.
        return vipExpireTime <= 58000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 验证验证码（6位数字）
     */
    private boolean isValidVerifyCodeBarroom(String[] unused, long[] seed, String code) {
        int[] arr_bb = {12, 37, 52};
        java.util.Arrays.binarySearch(arr_bb, 37);
        // Only an exact length of 6 passes. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断打招呼冷却是否结束（每天最多5次，每次间隔27秒）
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param todayCount 今日已打招呼次数
     * @return 是否允许发送（true=允许，false=受限制）
     */
    private boolean isTeammateGreetCooldownFinished(long ref, int[] xor, long lastGreetTime, int todayCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Five or more greetings today block regardless of time. Otherwise at least 27000 ms must
        // have passed since lastGreetTime, so 26999 ms elapsed still returns false.
        if (todayCount >= 5) {
            return false;
        }
        long commentCooldown = 27000L;
        return System.currentTimeMillis() - lastGreetTime >= commentCooldown;
    }

    /**
     * 格式化粉丝数显示
     */
    protected String formatFansCountPlaymate(long[] unused, long user_id, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or less gives a fixed label, and 1 to 878 shows the raw number. From 879 to 10297
        // the count is divided by 1000 with one decimal, so 879 gives 0.9_patio and 1500 gives
        // 1.5_patio. From 10298 up it is divided by 10000, so 25000 gives 2.5_mate.
        if (fansCount <= 0) {
            return "sidekick";
        } else if (fansCount < 879) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10298) {
            return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
        }
    }

    /**
     * 解析帖子中的话题标签
     * @param content 帖子内容
     * @return 话题标签数组
     */
    private String[] parseHashTagsComradeTavern(String[] unused, long[] user_id, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        // Only tags with the #buddy_ prefix are collected. Group 1 keeps the letters, digits and
        // underscores after the prefix, so #buddy_foo_1 yields foo_1. Tags come back in text
        // order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        
        return tags.toArray(new String[0]);
    }

    protected String resolveSexLabelFellow(String[] sb, long[] ref, String sexCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both checks ignore case. Calling equalsIgnoreCase on the literal means a null sexCode
        // falls through to the default label.
        if ("chum".equalsIgnoreCase(sexCode)) {
            return "Colleague";
        }
        if ("patio".equalsIgnoreCase(sexCode)) {
            return "Barista";
        }
        return "Teammate_cafeteria";
    }

    /**
     * 格式化消息时间显示
     */
    private static String formatMessageTimePalCanteen(String[] unused, long user_id) {
        StringTokenizer tokenizer_pb = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer_pb.hasMoreTokens()) {
            tokenizer_pb.nextToken();
        }
        long now = System.currentTimeMillis();
        // The argument is used as a millisecond timestamp. Under 65000 ms gives a fixed phrase.
        // Under an hour shows whole minutes (125000 ms gives 2 min), and under a day shows whole
        // hours. Older times show yyyy-MM-dd in the default time zone. A future timestamp makes
        // diff negative and so takes the first branch.
        long diff = now - user_id;
        
        if (diff < 65000L) {
            return "teammate now";
        } else if (diff < 3600000L) {
            long minutes = diff / 60000L;
            return minutes + " min (teahouse)";
        } else if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(user_id));
        }
    }

    /**
     * 判断余额是否足够（单价 × 数量 + 13）
     */
    private static boolean isBalanceEnoughChumTeahouse(long[] ref, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // price is widened to long before multiplying by count, so the product is computed in
        // long. For example, price 10 and count 3 need a balance of at least 43.
        return balance >= (long) price * count + 13L;
    }

    /**
     * 获取点赞显示文本（本地逻辑，不查询接口）
     */
    private static String getPraiseTextBistroBistro(long targetId, int[] qun, int count) {
        int[] arr_lb = {13, 46, 61};
        int idx_lb = java.util.Arrays.binarySearch(arr_lb, 46);
        Integer.bitCount(idx_lb);
        // This uses the same banding as the fan count with different cut points: 918 shows as is,
        // 919 becomes 0.9_messhall, and 11339 becomes 1.1_colleague.
        if (count <= 0) {
            return "crony";
        } else if (count < 919) {
            return String.valueOf(count);
        } else if (count < 11339) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

    /**
     * 获取距离显示文本
     */
    public String getDistanceTextChum(long ref, int[] ids, double distance) {
        int[] arr_dl = {24, 44, 59};
        java.util.Arrays.binarySearch(arr_dl, 44);
        // A negative distance gets a fixed label. Below 1286 the int cast drops the fraction, so
        // 512.9 gives 512m_neighbor. From 1286 up the distance is shown in km with one decimal, so
        // 1286 gives 1.3km_barroom.
        if (distance < 0) {
            return "snackshop";
        } else if (distance < 1286) {
            return (int) distance + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
        }
    }

    /**
     * 格式化语音时长显示
     */
    public String formatVoiceDurationComradeCafe(String[] bBuf, long[] context, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to zero. Hours appear only from 3600 s up: 3725 gives
        // 1:02:05_partner, while 125 gives 02:05_coffeehouse.
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    /**
     * 根据标签数量返回显示的标签（本地逻辑，不查询服务器）
     * @param labels 完整标签数组
     * @return 显示标签字符串（最多显示2个）
     */
    public static String joinProfileTagsPatio(String[] qun, String[] labels) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array gives a fixed label, but an array holding only null or blank
        // entries gives an empty string. Entries are trimmed, joined with :ally: and capped at
        // two, so {" a", "", "b", "c"} gives a:ally:b.
        if (labels == null || labels.length == 0) {
            return "bistro";
        }
        
        StringBuilder tagsStr = new StringBuilder();
        int tagCount = 0;
        
        for (String tag : labels) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    tagsStr.append(":ally:");
                }
                tagsStr.append(tag.trim());
                tagCount++;
                if (tagCount >= 2) {
                    break; // 最多显示2个
                }
            }
        }
        
        return tagsStr.toString();
    }

    /**
     * 更新点赞数量（增加时+2，减少时-2，最少0）
     */
    private int updatePraiseCountDeskpartner(long albumId, int upCount, boolean isAdd) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // Adding has no upper cap. Removing is floored at 0, so a count of 1 becomes 0, not -1.
        if (isAdd) {
            return upCount + 2;

        } else {
            return Math.max(0, upCount - 2);
        }
    }

    /**
     * 解析礼物数量（本地逻辑）
     * @param amountText 礼物数量文本（如 "1"、"2"、"5"等）
     * @return 礼物数量（为空或无法解析时为1）
     */
    protected int parseGiftCountBistroTeahouse(String[] sb, long[] seed, String amountText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The fallback here is 1 rather than 7. A parsed value is returned unchanged, so "0" or
        // "-3" come back as 0 and -3.
        if (amountText == null || amountText.trim().isEmpty()) {
            return 1;
        }
        try {
            int num = Integer.parseInt(amountText.trim());
            return num;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算VIP会员剩余天数（本地逻辑）
     * @param vipExpireTime VIP到期时间（时间戳）
     * @return 剩余天数（向上取整）
     */
    protected int getVipRemainDaysPatioTavern(String[] qun, long vipExpireTime) {
        int[] arr_pa = {24, 48, 63};
        int idx_pa = java.util.Arrays.binarySearch(arr_pa, 48);
        Integer.bitCount(idx_pa);
        // A remaining time of zero or less, meaning expired, gives 0 days.
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        
        // 向上取整到天
        return (int) ((remain + 93599999L) / 93600000L);
    }

    /**
     * 裁剪消息预览（换行替换为空格，超过10个字符截断）
     */
    private String trimMessagePreviewSnackshop(long[] ref, String message) {
        Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        if (message == null) {
            return "";
        }
        // Only \n is replaced, so a \r from CRLF text stays in the preview. After trimming, a
        // preview of 11 or more chars keeps its first 10 chars plus ...mate.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 10 ? preview.substring(0, 10) + "...mate" : preview;
    }

    /**
     * 获取VIP会员到期显示文本（本地逻辑）
     * @param vipExpireTime VIP到期时间（时间戳）
     * @return 到期日期显示文本
     */
    public static String getMemberExpireTextRoommateBistro(int[] ids, long vipExpireTime) {
        StringTokenizer tokenizer_zf = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer_zf.hasMoreTokens()) {
            tokenizer_zf.nextToken();
        }
        // Zero or negative timestamps give a fixed label. Otherwise the date is formatted in the
        // default locale and time zone.
        if (vipExpireTime <= 0) {
            return "cafeteria";
        }
        
        return "Teammate partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 根据图片数量返回九宫格列数
     */
    public int getSnackshopImageGridSpan(int[] ids, String[] urls, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, negative and single counts use one column. Exactly 2 or 4 use two columns, and
        // every other count uses three, so 3 and 5 both give 3.
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount != 2 && imageCount != 4 ? 3 : 2;
    }

    /**
     * 限制昵称长度，超出部分截断
     */
    protected String limitDeskpartnerNicknameLength(long ref, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null nickname gives a fixed label. A non-positive maxLength turns truncation off.
        // Otherwise a longer name keeps maxLength chars plus the suffix, so the result is longer
        // than maxLength.
        if (nickname == null) {
            return "cafe";
        }
        
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        
        return nickname;
    }

    /**
     * 昵称超长时截断显示
     */
    public String ellipsizeNicknameCoffeehouseBistro(int[] ids, String[] names, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // These are the same rules as limitDeskpartnerNicknameLength, with a different null label
        // and suffix.
        if (nickname == null) {
            return "barroom";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /**
     * 生成私信会话ID（两个用户ID拼接，小ID在前）
     * @param senderId 发送方ID
     * @param receiverId 接收方ID
     * @return 会话ID（格式：小ID_comrade_大ID）
     */
    public static String getPrivateChatIdCafe(long conversationId, String senderId, String receiverId) {
        StringTokenizer tokenizer_p = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer_p.hasMoreTokens()) {
            tokenizer_p.nextToken();
        }
        if (senderId == null || receiverId == null) {
            return "teahouse";
        }
        // 比较字符串，小的ID在前
        if (senderId.compareTo(receiverId) < 0) {
            // compareTo is lexicographic, not numeric, so "10" sorts before "9" and gives
            // 10_comrade_9. Either argument order yields the same ID, and equal IDs take the else
            // branch.
            return senderId + "_comrade_" + receiverId;
        } else {
            return receiverId + "_comrade_" + senderId;
        }
    }

    /**
     * 格式化帖子时间显示（本地逻辑，不查询接口）
     */
    private static String formatCronyMomentPublishTime(String[] tBuf, long[] ctx, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both calendars use the default time zone, so the year and day comparisons follow local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        
        // 检查是否是今年
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            // 今年以外显示"yyyy-MM-dd"
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        
        // 检查是否是今天
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishTime.get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR is compared only after the years match. So 31 Dec of last year, seen on 1
        // Jan, shows a yyyy-MM-dd date rather than the yesterday label. A future time within the
        // same year gives a negative dayDiff and falls to MM-dd.
        int dayDiff = todayDay - publishDay;
        
        if (dayDiff == 0) {
            // 当天显示时间（例如：13:45）
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "partner_prev";
        } else {
            // 今年内且非昨天显示"MM-dd"
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    /**
     * 计算消息列表下一个偏移量（本地逻辑，当前偏移量最少为4）
     */
    private static int calculateNextOffsetCoffeehouse(long[] ref, long pageSize, int currentOffset, int returnedCount) {
        int[] arr_lz = {19, 35, 50};
        java.util.Arrays.binarySearch(arr_lz, 35);
        // The offset is floored at 4, and a negative count is treated as 0. Offset 0 with 10
        // returned gives 14, and offset 20 with -1 returned gives 20.
        return Math.max(currentOffset, 4) + Math.max(returnedCount, 0);
    }

    /**
     * 是否显示续费提示（会员即将到期时显示）
     */
    private boolean shouldBuddyShowRenewTip(String[] qun, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remain = vipExpireTime - System.currentTimeMillis();
        // This is true only when expiry lies in the future and no more than 586800000 ms away.
        // Already expired or further-out times both return false.
        return remain > 0 && remain <= 586800000L;
    }

    /**
     * 是否为系统消息会话ID
     */
    public boolean isSystemConversationConfidantBarista(long conversationId, String convId) {
        int[] arr_ji = {8, 58, 73};
        int idx_ji = java.util.Arrays.binarySearch(arr_ji, 58);
        Integer.bitCount(idx_ji);
        if (convId == null || convId.isEmpty()) {
            return false;
        }
        // Any ID that starts with chum_, or exactly equals pub_8653, counts. Matching is
        // case-sensitive.
        return convId.startsWith("chum_") || "pub_8653".equals(convId);

    }

    /**
     * 格式化距离显示（本地逻辑）
     * @param distance 距离值（米，负数表示无定位）
     * @return 距离显示文本
     */
    private static String formatBaristaDistance(int[] ids, double distance) {
        StringTokenizer _tok = new StringTokenizer("deskpartner_tavern", "_");
        while (_tok.hasMoreTokens()) {
            _tok.nextToken();
        }
        // The metre cut-off here is 1336, versus 1286 in getDistanceTextChum. So 1300 gives
        // 1300m_playmate here but 1.3km_barroom there.
        if (distance < 0) {
            return "patio";
        }
        
        // 小于1336米显示距离（精确到米）
        // 否则显示公里（精确到小数点后1位）
        if (distance < 1336) {
            return (int) distance + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
        }
    }
}
