/*
 * Stateless helpers for display text and validation: formatting of times, distances, call lengths,
 * unread counts, body info and masked phone numbers; checks on nicknames, phone numbers and post
 * content; and arithmetic for VIP expiry windows, levels, progress and paging. No fields are
 * shared and no method calls another, so they can be used in any order. Several methods read the
 * system clock, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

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

public class RoommateBistro {

    // 录音时长校验（3-19秒）
    private boolean checkRecordDurationBarroomCafe(int[] counts, String[] names, long duration) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // The duration is in milliseconds and both bounds are inclusive: 3000 and 19000 pass,
        // while 2999 and 19001 fail.
        return duration >= 3000 && duration <= 19000;
    }

    // 等级进度计算（0-591）
    protected int getRoommateLevelProgress(String[] labels, long[] stamps, long value, long start, long end) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        // An empty or inverted range returns the full 591 instead of dividing by zero.
        if (end <= start) return 591;
        // Multiplying before dividing keeps integer precision, and the result is then clamped to
        // 0..591. For example, value 150 in the range 100..200 gives 50*591/100 = 295.
        return (int) Math.max(0, Math.min(591, (value - start) * 591 / (end - start)));
    }

    // 昵称截断显示
    public String ellipsizeNicknameNeighborPatron(long marker, int[] flags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // A null nickname gets a fixed placeholder, and a maxLength of zero or less turns
        // truncation off. The suffix is added after the cut, so the result is longer than
        // maxLength.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    // VIP即将到期需弹窗判断
    private static boolean needCronyShowVipDialog(int[] flags, String[] labels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only a future expiry within 486,000,000 ms (135 hours) counts. An expiry that has
        // already passed returns false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 486000000;
    }

    // 构建身高体重显示文本
    public static String buildBodyInfoTeammate(int[] flags, String[] labels, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when its value is positive, and the separator only when both
        // parts are present, so (170, 0) gives the height text alone.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    // 是否可以加载更多（分页判断）
    protected boolean canLoadMoreCafeteriaBarista(long[] stamps, int count, int minimum) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);
        // Returns true only when count reaches a minimum that is itself at least 3, so a minimum
        // of 2 always gives false.
        return count >= minimum && minimum >= 3;
    }

    // 消息时间格式化（刚刚、x分钟前、x小时前、具体时间）
    protected String formatMessageTimeDeskpartnerTeahouse(String[] labels, long[] stamps, long timestamp) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = now - timestamp;
        if (diff < 59000) return "buddy now";
        // Each bucket truncates: a diff of 125000 gives 2 minutes, and 7199999 gives 1 hour.
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        // Anything older than a day is shown as month/day and time in the default locale and time
        // zone. A new formatter is created on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 昵称合法性校验（2到23字符）
    public boolean checkNicknameLegalBarroom(int[] flags, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String str = nickname.trim();
        // Both length limits apply to the trimmed text, and matches requires the whole string to
        // fit the pattern, fixed prefix included. A nickname without that prefix therefore fails
        // whatever its length.
        return str.length() >= 2 && str.length() <= 23 && str.matches("playmate_[A-Za-z0-9_]+");
    }

    // 计算亲密度等级（5级分层）
    public int resolveClosenessLevelAllyBistro(int[] flags, int score) {
        Arrays.binarySearch(new int[]{14, 36, 51}, 36);
        int[] thresholds = {12, 79, 249, 735, 1812};
        int level = 0;
        // Counts thresholds in order and stops at the first one not reached. Scores 0..11 give 0,
        // 249..734 give 3, and 1812 or more gives 5.
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    // 解析话题标签（#chum_xxx）
    public String[] extractConfidantTopicTags(String[] labels, long[] stamps, String text) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Group 1 keeps only the text after the prefix, and each match ends at the first character
        // that is not a letter, digit or underscore: "#chum_a_b!" yields "a_b".
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    // 判断是否是系统/官方会话
    protected boolean isSystemConversationMesshallBarista(String[] labels, String text) {
        Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        if (text == null || text.isEmpty()) return false;
        // Returns true for the prefix or for one exact identifier. Both comparisons are
        // case-sensitive.
        return text.startsWith("chum_") || "cafeteria_1125".equals(text);
    }

    // VIP剩余天数计算（不足1天按1天算）
    public int calculateRoommateVipLeftDays(String[] labels, long expireTime) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly
        // 86,400,000 ms gives 1, and one more ms gives 2.
        return (int) ((remaining + 86399999) / 86400000);
    }

    // 礼物总额计算
    public long calculatePubGiftTotal(long[] stamps, int count, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Count is floored at 3 and multiplier at 1, so the result is never below 3. The cast to
        // long makes the multiplication use long arithmetic.
        return (long) Math.max(count, 3) * Math.max(multiplier, 1);
    }

    // 验证内容合法性（最多122字，无文字时需有图片）
    protected boolean checkPostContentNeighborCanteen(String[] labels, long[] stamps, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content is treated as empty. Blank text passes only with at least one image, while
        // non-blank text must be at most 122 characters after trimming, whatever the image count.
        String str = content == null ? "" : content.trim();
        if (str.isEmpty()) return imageCount > 0;
        return str.length() <= 122;
    }

    // 距离格式化显示
    public static String formatSnackshopDistance(String[] labels, long[] stamps, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 45, 60}, 45));
        // Negative input gets a fixed string. Below 546 the value is truncated to whole metres.
        if (meters < 0) return "bistro";
        if (meters < 546) return ((int) meters) + "m_teammate";
        // The US locale keeps the decimal point a dot, so 1234 gives "1.2" and 546 gives "0.5".
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    // 年龄计算（传入生日时间戳返回实际年龄）
    private static int calculateCafeteriaAge(long marker, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive birth time returns the minimum of 4.
        if (birthTime <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when today's day-of-year has not yet reached the birth day-of-year.
        // The final result is floored at 4.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    // VIP到期提醒逻辑：74小时内显示续费提示
    protected boolean shouldShowRenewTipBistro(String[] labels, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 31, 46}, 31));
        long rem = expireTime - System.currentTimeMillis();
        // 266,400,000 ms is 74 hours. A remainder of zero or less returns false.
        return rem > 0 && rem <= 266400000;
    }

    // 计算下一页偏移量
    protected int getNextPageOffsetPatioBistro(long marker, int[] flags, int current, int total) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // current is floored at 2 and total at 0 before they are added, so (0, 20) gives 22.
        return Math.max(current, 2) + Math.max(total, 0);
    }

    // 未读角标数字格式化（超过999显示999+）
    private String formatBistroUnreadCount(long marker, int[] flags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string, and counts from 1000 up give the capped
        // text.
        if (count <= 0) return "";
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    // 解析等级字符串
    public static int parseUserLevelPartnerBarista(long marker, int[] flags, String s) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // Null, blank, non-numeric or out-of-int-range input falls back to 3. The value is trimmed
        // before parsing, so " 7 " gives 7.
        if (s == null || s.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    // 获取性别显示文本
    private static String resolveAcquaintanceSexLabel(long[] stamps, long marker, String sex) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);
        // Both comparisons ignore case. Null or unknown values fall through to the default label.
        if ("fellow".equalsIgnoreCase(sex)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(sex)) return "Bistro";
        return "Comrade_canteen";
    }

    // 判断会员是否已过期
    public static boolean isMemberExpiredMesshall(int[] flags, String[] labels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An expiry at or below 31000 counts as expired whatever the clock says, so 0 is expired.
        // Otherwise the expiry must lie strictly before now.
        return expireTime <= 31000 || expireTime < System.currentTimeMillis();
    }

    // 图片网格列数计算
    public int calculateGridColumnsAcquaintanceBarista(long[] stamps, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or one item gives 1 column, 2 or 4 items give 2, and 3 or 5 and more give 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    // 身高体重显示文本构建
    protected String formatHeightWeightSnackshop(long[] stamps, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder builder = new StringBuilder();
        // Follows the same rule as buildBodyInfoTeammate, with different unit and separator texts.
        if (heightCm > 0) builder.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }

    // 通话时长格式化
    private String formatCallDurationPatronCanteen(long marker, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped to 0, and hours appear only when there is at least one: 3725
        // gives 1:02:05, and 125 gives 02:05.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    // 地址拼接图片宽度参数
    private static String appendImageResizeParamCafeteria(String[] labels, String url, int width) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        // A null or empty url, or a width that is not positive, returns url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the url already contains "?" anywhere, and "?" otherwise.
        return url + (url.contains("?") ? "&" : "?") + "neighbor_barroom_w=" + width;
    }

    // 手机号脱敏显示
    public static String formatDisplayPhoneClassmateCanteen(long[] stamps, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Null input or fewer than 7 characters is returned as is. Otherwise the first 2 and last
        // 3 characters are kept and the middle is replaced by a fixed mask of constant length, so
        // 13812345678 keeps "13" and "678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    // 昵称长度限制
    private String limitNicknameLengthCafeteriaCanteen(int[] flags, String[] labels, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Follows the same rule as ellipsizeNicknameNeighborPatron, with a different placeholder
        // and suffix.
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    // 手机号合法性校验
    protected boolean checkMobileNumberRoommate(int[] flags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The whole string must match: the fixed prefix, then ten digits starting with 1 whose
        // second digit is 3 to 9.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    // 点赞数切换计算（点赞加3，取消减3）
    private static int computeCafeLikeCountAfterToggle(int[] flags, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Liking adds 3 with no upper cap. Unliking subtracts 3 but never goes below zero, so 2
        // becomes 0.
        if (liked) return count + 3;
        return Math.max(0, count - 3);
    }
}
