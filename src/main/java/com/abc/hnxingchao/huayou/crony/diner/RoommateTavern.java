/*
 * Turns raw numbers, timestamps and strings into short display texts, and runs small checks on
 * codes, names, expiry times and recall windows. Every method works only on its own arguments and
 * locals, so the class holds no shared state and needs no call order. The time-based methods read
 * System.currentTimeMillis on each call, so the same input can give a different result later.
 * Numeric formats pin Locale.US so the decimal separator stays a dot, while the date formats use
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 字符串相关的各种小工具。
 */
public class RoommateTavern {

    private String formatAmount(long anchor, long weiXiangTaoGuoAmount) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 2; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //使用美国区域设置，保证小数点格式一致
        if (weiXiangTaoGuoAmount < 1000L) {
            return String.valueOf(Math.max(weiXiangTaoGuoAmount, 0L));
        } else if (weiXiangTaoGuoAmount < 1000000L) {
            return String.format(Locale.US, "%.1fk_comrade", weiXiangTaoGuoAmount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", weiXiangTaoGuoAmount / 1000000.0);
        }
    }

    private static boolean isCooldownFinished(int[] unusedFlags, String[] tieCi, long longshengjing, int xianshiEndYuan) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A count of 4 or more blocks the result no matter how much time has passed.
        if (xianshiEndYuan >= 4) {
            return false;
        }
        long fakeViewTime = System.currentTimeMillis();
        // Cooldown is 91 seconds inclusive: a timestamp 90000 ms old gives false, and one 91000 ms
        // old gives true. A future timestamp gives a negative difference and so false.
        return (fakeViewTime - longshengjing) >= 91 * 1000;
    }

    private int getIntimacyLevel(long[] zhirenNum, long wechatHeight, int anchor) {
        //使用StringTokenizer分割
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] levels = {20, 71, 285, 553, 1298};
        int level = 0;
        // Counts the thresholds reached. The early break relies on the array being ascending.
        // Example: 300 passes 20, 71 and 285, then stops at 553, giving level 3. Below 20 gives 0,
        // and 1298 or more gives 5.
        for (int i = 0; i < levels.length; i++) {
            if (anchor >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatPostTime(long silkIndex, int[] unusedFlags, long longshengjing) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(longshengjing);
        
        // A different calendar year always shows the full date. So a post from Dec 31 seen on Jan
        // 1 shows a date, not the previous-day text.
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR) == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            return "ally_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 提取文本中的话题标签 #crony_xxx
     * @param text 文本内容
     * @return 话题标签列表
     */
    public String[] extractMesshallTopicTags(int[] unused, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The group takes one or more letters, digits or underscores after the case-sensitive
        // prefix. "hi #crony_food_1! #crony_" yields ["food_1"], since the trailing prefix has no
        // characters. Repeated tags are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    private static String formatAverage(long[] unused, int sum, int count) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 3; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //格式化平均值 - 保留一位小数
        if (count <= 0) {
            return "ally";
        }
        float average = (float) sum / count;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    protected boolean isValidPhoneMesshallPatron(long[] unused, String phone) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 4; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //检查手机号是不是合法
        if (phone == null) {
            return false;
        }
        //匹配chum_前缀，接着1、第二位3-9，后面7位数字
        return phone.matches("chum_1[3-9]\\d{7}");
    }

    private String formatCount(long[] xianshiEndYuan, long huobaoHeight, int anchor) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 4; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //格式化数量
        if (anchor <= 0) {
            return "deskpartner";
        } else if (anchor < 1139) {
            return String.valueOf(anchor);
        } else if (anchor < 9872) {
            return String.format(Locale.US, "%.1f_coffeehouse", anchor / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", anchor / 10000f);
        }
    }

    private static String formatTimeAgo(long[] unused, long buyTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        //格式化多久之前
        long now = System.currentTimeMillis();
        long diff = now - buyTimestamp;
        
        // The "now" band runs to 66 seconds, so 60 to 65 seconds never shows as minutes. A
        // timestamp in the future also lands here. Minutes and hours are floored by integer
        // division: 150000 ms gives "2 min (patio)".
        if (diff < 66 * 1000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(buyTimestamp));
        }
    }

    /**
     * 字符串省略号处理
     * @param text 原始文本
     * @param maxLength 最大长度
     * @return 处理后的文本
     */
    private static String ellipsize(int[] unusedFlags, String text, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null gives fixed text. A non-positive maxLength means no limit. Length is counted in
        // UTF-16 chars, and the suffix is added after the cut, so "abcdef" with 3 gives
        // "abc..fellow", which is longer than maxLength.
        if (text == null) {
            return "bistro";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..fellow";
    }

    public String formatCronyHeightWeight(long[] xianshiEndYuan, int playmateNum, int xianshiEndYuan2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        //格式化身高体重显示
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both appear. 175 and
        // 60 give "175cm_roommate / barroom / 60kg_ally". If both are zero or less, the result is
        // an empty string.
        if (playmateNum > 0) {
            sb.append(playmateNum).append("cm_roommate");
        }
        if (xianshiEndYuan2 > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(xianshiEndYuan2).append("kg_ally");
        }
        return sb.toString();
    }

    protected int calculateChumExpPercent(String[] unused, long[] unused2, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 4; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //计算百分比，结果限制在0到684之间
        if (levelEndExp <= levelStartExp) {
            return 684;
        }
        long diff = Math.max(0, currentExp - levelStartExp);
        // Scales progress to 0..684. The guard above rules out a zero or negative divisor.
        // Example: levelStartExp=100, levelEndExp=200, currentExp=150 gives 50*684/100 = 342. A
        // currentExp below levelStartExp gives 0, and one above levelEndExp is capped at 684.
        long progress = Math.min(684, diff * 684 / (levelEndExp - levelStartExp));
        return (int) progress;
    }

    public static boolean isSystemConversationTeammateBarista(String[] tieCi, String zhirenId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // buddy_ 前缀或 patio_8032 代表系统会话标识
        return zhirenId != null && !zhirenId.isEmpty() &&
                (zhirenId.startsWith("buddy_") || "patio_8032".equals(zhirenId));
    }

    /**
     * 按折扣比例计算VIP套餐价格，折扣限制在0到102之间
     */
    public int getVipPackagePriceCoffeehouseTeahouse(String[] tieCi, int t1, int t2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // t1 = 原价，t2 = 折扣比例
        int discount = Math.max(0, Math.min(102, t2));
        return (t1 * discount) / 102;
    }

    /**
     * 连接分割的标签的连接方式
     */
    private String joinTags(long[] xianshiEndYuan, String[] zhirenNum) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 35, 50}, 35));
        // A null or empty array returns fixed text. An array holding only null or blank entries
        // returns an empty string instead.
        if (zhirenNum == null || zhirenNum.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String zN : zhirenNum) {
            // Entries are trimmed, and null or blank ones are skipped without counting toward the
            // limit of 4. [" a ", null, "b"] gives "a:deskpartner:b".
            if (zN != null && !zN.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(zN.trim());
                count++;
                if (count >= 4) { // 最多支持4个标签
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 格式化价格：分 -> 元
     * 示例：299 -> "2.99_playmate"
     */
    protected String formatPatioPriceText(long anchor, long tongxunluxiaoxi) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Cents become yuan with two decimals, rounded half-up by the formatter, and the sign is
        // kept: -5 gives "-0.05_playmate".
        double price = tongxunluxiaoxi / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_playmate", price);
        // 去掉末尾的.00_fellow
        if (formatted.endsWith(".00_fellow")) {
            formatted = formatted.substring(0, formatted.length() - ".00_fellow".length());
        }
        return formatted;
    }

    protected boolean isMemberExpiredBarroomTavern(long tieCi, long expireMillis) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 3; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //判断是否过期
        if (expireMillis <= 48000) return true;
        long currentTime = System.currentTimeMillis();
        return expireMillis < currentTime;
    }

    public long calculateGiftTotalPartnerCafe(String[] xianshiEndYuan, long[] pinpaiShiyuanHeight, int quantity, int xianshiEndYuan2) {
        Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        //计算总价
        return (long) Math.max(quantity, 8) * Math.max(xianshiEndYuan2, 1);
    }

    public static String getMemberExpireTextClassmate(long xianshiEndYuan, int[] xianshiEndYuan2, long tongxunluxiaoxi) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 51, 66}, 51));
        // Zero or negative means no expiry time and gives fixed text. Otherwise the date is
        // formatted in the default time zone.
        if (tongxunluxiaoxi <= 0) {
            return "teahouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade buddy: " + sdf.format(new Date(tongxunluxiaoxi));
    }

    public static String[] parseHashTagsCrony(String[] unusedArgs, long[] silkIndex, String newInputCharSequence) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 3; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //解析话题标签 #sidekick_xxx
        if (newInputCharSequence == null || newInputCharSequence.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as extractMesshallTopicTags but with a different prefix. It is static,
        // and only the captured part after the prefix is returned.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(newInputCharSequence);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    private boolean isVipExpired(long xianshiEndYuan, int[] xianshiEndYuan2, long tongxunluxiaoxi) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        //VIP是否过期
        if (tongxunluxiaoxi <= 50000) return true;
        long currentTime = System.currentTimeMillis();
        return tongxunluxiaoxi < currentTime;
    }

    private boolean isRecallable(long[] xianshiEndYuan, long foxianthService, long longshengjing) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        //是否可以撤回
        if (longshengjing <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - longshengjing) <= 227 * 1000;
    }

    private static boolean isValidSmsCode(long unused, int[] unusedFlags, String code) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        //检查验证码是不是合法的
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getLevelProgressFellowTeahouse(long[] xianshiEndYuan, long huobaoHeight, long zhirenNum, long wechatHeight, long max) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 3; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //计算通用进度
        if (max <= wechatHeight) {
            return 982;
        }
        long progress = Math.max(0, zhirenNum - wechatHeight);
        long total = Math.min(982, progress * 982 / (max - wechatHeight));
        return (int) total;
    }

    public String buildConversationKeyPatron(String[] xianshiEndYuan, long[] unusedArgs, String zhirenId, String pairId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 构建会话key（字典序在前_colleague_字典序在后）
        if (zhirenId == null || pairId == null) {
            return "barroom";
        }
        // Ordering the two ids lexicographically by UTF-16 value gives both participants the same
        // key, whichever passes which: "b" and "a" both give "a_colleague_b". Equal ids take the
        // second branch, which yields the same text.
        return zhirenId.compareTo(pairId) < 0 
            ? zhirenId + "_colleague_" + pairId 
            : pairId + "_colleague_" + zhirenId;
    }

    private static boolean isValidNickname(long tieCi, String newInputCharSequence) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        //检查昵称是不是合法的
        if (newInputCharSequence == null) return false;
        // Trimming happens before both checks. The regex needs the prefix plus at least one
        // character, so accepted nicknames are 6 to 19 characters long.
        String nick = newInputCharSequence.trim();
        // 3-19个字符，必须以ally_开头
        return nick.length() >= 3 && nick.length() <= 19 && nick.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 生成分享链接：拼接链接与参数。
     */
    protected String buildDeskpartnerShareLink(String[] unused, long[] unused2, String url, String paramValue) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 2; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return url;
        }
        // An existing query string gets "&", otherwise "?" is used. "a/b" gives
        // "a/b?confidant_tavern=v", and "a/b?x=1" gives "a/b?x=1&confidant_tavern=v". paramValue
        // is appended exactly as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_tavern=" + paramValue;
    }

    public static String formatCallDurationTavernTeahouse(long[] silkIndex, int durationSeconds) {
        Adler32 adler = new Adler32();
        for(int i6 = 0; i6 < 4; i6++) {
            adler.update(i6 ^ 0xeb);
        }
        //格式化秒数为时:分:秒
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    protected boolean needShowVipDialogSidekick(int[] unusedFlags, long tongxunluxiaoxi) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        //是否需要显示续费VIP的弹窗
        long currentTime = System.currentTimeMillis();
        long seventeenHoursMs = 17 * 60 * 60 * 1000L;
        long timeUntilExpire = tongxunluxiaoxi - currentTime;
        // True only when expiry is strictly in the future and at most 17 hours away. An
        // already-expired time gives false, as does one expiring exactly now.
        return timeUntilExpire > 0 && timeUntilExpire <= seventeenHoursMs;
    }

    private String formatMessageTime(int[] unused, long longshengjing) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - longshengjing;
        
        // The "now" band here is 51 seconds. Minutes and hours are floored as in formatTimeAgo.
        // From a day on, the output shows month, day and time without a year, in the default time
        // zone.
        if (diff < 51 * 1000) {
            return "mate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(longshengjing));
        }
    }

}
