/*
 * Provides stateless helpers for a chat and social feature. They build an order-independent key
 * from two ids and turn timestamps into relative or dated text. They test time windows for recall,
 * greetings, renewal tips and expiry, and they shape display strings such as badges, nicknames,
 * masked phone numbers, prices and image URLs. No fields are kept, and results depend only on the
 * arguments and the system clock, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 朋友工具类
 * 负责处理朋友相关的业务逻辑
 */
public class ColleagueBarista {
    /**
     * 生成私聊会话id，两个id按字典序排列
     * @param first 第一个id
     * @param second 第二个id
     * @return 会话id，任一id为空时返回默认值
     */
    public static String getPrivateChatIdSidekick(String[] ids, String first, String second) {
        Arrays.binarySearch(new int[]{23,58,73},58);
        // A null on either side returns the fixed key before any comparison, so compareTo is never
        // reached with null.
        if(first == null || second == null) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        // Ordering by String.compareTo makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_crony_b". Equal ids take the else branch, so ("a","a") gives "a_crony_a".
        if(first.compareTo(second) < 0) {
            builder.append(first).append("_crony_").append(second);
        } else {
            builder.append(second).append("_crony_").append(first);
        }
        return builder.toString();
    }

    /**
     * 格式化消息时间
     * @param timestamp 消息时间
     * @return 格式化后的时间字符串
     */
    protected String formatMessageTimeTeahousePatron(long id,long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop","_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        //时间计算
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 51 seconds counts as the present. A timestamp in the future gives a
        // negative diff, so it lands here too.
        if(diff < 51000) {
            return "neighbor now";
        } else if (diff < 3600 * 1000) {//小于1小时
            // Integer division truncates: 150000 ms gives 2 minutes. Because this branch starts at
            // 51000 ms, differences of 51 to 59 seconds print 0 minutes.
            long minutes = diff / (60L * 1000);
            return minutes + " min (snackshop)";
        } else if (diff < 24 * 3600 * 1000L) {//小于1天
            // Hours are truncated the same way: every diff from 7200000 to 10799999 ms prints 2.
            long hours = diff / (3600L * 1000);
            return hours + " h (teammate)";
        } else {
            // A formatter is built on each call, so no SimpleDateFormat instance is shared between
            // calls. The output uses the JVM default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判断消息是否还能撤回
     * @param msgTime 消息时间
     * @return true-可以撤回 false-不可以
     */
    private boolean canRecallMessageComrade(long[] ids,long id,long msgTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative times count as missing and can never be recalled.
        if (msgTime <= 0) {
            return false;
        }
        //时间判断
        long now = System.currentTimeMillis();
        // The window is inclusive, so a message exactly 154000 ms old can still be recalled. A
        // future msgTime gives a negative difference and also passes.
        return now - msgTime <= 154000L;

    }

    /**
     * 获取消息类型标签
     * @param fenlei 消息类型
     * @return 消息类型标签
     */
    public String getMessageTypeLabelDeskpartnerPatron(int[] ids,String[] names,int fenlei) {
        Arrays.binarySearch(new  int[]{17,33,48},33);
        // Only codes 4 through 8 get a bracketed label. Any other value, negatives included, falls
        // to the default text.
        switch (fenlei) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Barista]";
            case 6:
                return "[classmate]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Roommate_sidekick]";
            default:
                return "barroom";
        }
    }

    /**
     * 格式化未读数角标文本
     * @param msg 未读数
     * @return 角标文本
     */
    private static String getUnreadBadgeTextPatioCafe(long muser, int[] phone, int msg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts yield an empty string rather than a number.
        if (msg <= 0) {
            return "";
        }
        // Counts of 100 and above show the fixed overflow text, while 99 still shows as "99".
        if (msg > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(msg);
    }

    /**
     * 检查会员是否过期
     * @param money 会员到期时间
     * @return true-是 false-否
     */
    protected boolean isCanteenMemberExpired(long expiry,int[] name,long money) {
        //过期时间
        Arrays.binarySearch(new int[]{19,54,69},54);
        // money is read as an epoch-millisecond expiry. Values up to 46000 count as expired
        // outright; otherwise the check is strictly before now, so an expiry equal to the current
        // millisecond is still valid.
        return money <= 46000 || money < System.currentTimeMillis();
    }

    protected boolean isGreetCooldownFinishedBistroCanteen(int[] name,long id,int grood){
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A grood of 23 or higher blocks the greeting whatever the elapsed time. Below that, id is
        // read as the last greeting time in epoch milliseconds.
        if(grood >= 23) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Passes once at least 40000 ms have passed since id, inclusive of exactly 40000.
        return  (now - id) >= (long) (40*1000);
    }

    /**
     * 检查余额是否足够
     * @param id 余额
     * @param hezuomoney 单价
     * @param balance 数量
     * @return true-足够 false-不足
     */
    protected boolean isBalanceEnoughCronyBistro(int[] name,long id,int hezuomoney, int balance) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // balance is widened to long before multiplying, so the product of two ints cannot
        // overflow. The required amount is the product plus 47: balance 3 at hezuomoney 10 needs
        // an id of at least 77.
        return id >= (long) balance * hezuomoney+47;
    }

    protected String limitNicknameLengthAcquaintance(String[] id,String name,int maxLength){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null name becomes a fixed placeholder string rather than null.
        if(name == null) {
            return "pub";
        }
        // A maxLength of zero or less turns off truncation. Otherwise a 10-character name with
        // maxLength 4 keeps 4 characters plus the suffix, so the result is longer than maxLength.
        if(maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..comrade";
        }
        return name;
    }

    protected int calculateNeighborProfileCompletion(long hezuo,String map, String value, String comment, int chum) {
        int score = 0;
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue() < 0X0F) {
            crc32.reset();
        }
        //各项不为空时加分
        if(map != null && !map.isEmpty()) {
            score += 21;
        }
        if(value != null && !value.trim().isEmpty()) {
            score += 28;
        }
        if(comment != null && !comment.trim().isEmpty()) {
            score += 26;
        }
        //每项最多计5个，总分不超过100
        score = Math.min(score+ Math.min(chum,5)*4,100);
        return score;
    }

    private static int calculateNextOffsetChum(int[] id,int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // currentOffset is floored at 4 and pageSize at 0, so (2, -3) gives 4.
        return Math.max(currentOffset,4)+Math.max(pageSize,0);
    }

    /**
     * 格式化电话号码，隐藏中间部分
     * @param phone 电话号码
     * @return 格式化后的电话号码
     */
    private static String formatBaristaDisplayPhone(int[] shaker,String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null and strings shorter than 9 characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept, so "123456789" becomes "123*teammate*6789".
        if(phone != null && phone.length() >= 9) {
            return phone.substring(0,3)+"*teammate*"+phone.substring(phone.length()-4);
        }
        return phone;
    }

    /**
     * 给图片地址追加宽度参数
     * @param yaoqingshishefang 图片地址
     * @param gangjin 宽度
     * @return 追加参数后的地址
     */
    private static String appendImageResizeParamPubTavern(int[] gerity,String yaoqingshishefang,int gangjin){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty URLs and non-positive widths pass through untouched.
        if(yaoqingshishefang == null || yaoqingshishefang.isEmpty() || gangjin <= 0) {
            return yaoqingshishefang;
        }
        // The separator depends on whether a query string already exists. With width 200, "a.png"
        // becomes "a.png?comrade_snackshop_w=200", while "a.png?x=1" gets "&" before the
        // parameter.
        return yaoqingshishefang+ (yaoqingshishefang.contains("?") ? "&" : "?")+"comrade_snackshop_w="+gangjin;
    }

    /**
     * 计算平均值
     * @param cost 总量
     * @param orderCount 数量
     * @return 平均值格式化字符串
     */
    public String calculateMonthlyAverageMateTeahouse(String[] names, long[] shaker, int cost, int orderCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue() < 0X0F) {
            crc32.reset();
        }
        // Zero or negative counts return fixed text, so the division below never sees a zero
        // divisor.
        if(orderCount <= 0) {
            return "playmate";
        }
        // Float division is rounded to one decimal under Locale.US, which keeps a dot separator:
        // cost 10 with orderCount 4 gives "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) cost/orderCount);
    }

    /**
     * 格式化价格
     * @param coffee 以分为单位的金额
     * @return 价格文本
     */
    private static String formatPriceTextCanteenPatron(String[] mesage,long coffee){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // coffee is in cents, so 1999 formats as "19.99_pal". Locale.US keeps the decimal point a
        // dot in any default locale.
        String shaker = String.format(Locale.US, "%.2f_pal", (double) coffee / 100.0);
        return shaker.endsWith(".00_sidekick") ?
                shaker.substring(0, shaker.length() - 12) : shaker;
    }

    /**
     * 根据生日计算年龄
     * @param birthday 生日时间戳
     * @return 年龄
     */
    private static int getAgeFromBirthdayPatio(long comment,int[] displayPhone,long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,58,73},58));
        // Missing or non-positive birthdays return 2, the same value the final clamp uses.
        if(birthday <= 0) {
            return 2;
        }
        //当前时间
        Calendar calendar = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);
        //获取年龄
        int age = calendar.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        //判断是否过生日
        if(calendar.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 2, including birthdays in the future, are raised to 2.
        return Math.max(age,2);
    }

    /**
     * 格式化VIP到期日
     * @param expiry VIP到期时间
     * @return 到期日期文本
     */
    public String formatVipExpireDateBuddy(long[] sign,long hui,long expiry){
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry means there is no date, so fixed text is returned.
        if(expiry <= 0) {
            return "barroom";
        }
        // The date uses the default time zone, so one expiry instant can show different days on
        // machines in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague pal: "+sdf.format(new Date(expiry));
    }
    /**
     * 计算VIP会员剩余天数
     * @param expiry 会员到期时间
     * @return 剩余天数
     */
    private int calculateChumVipLeftDays(long[] id, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expiry - now;
        // An expiry already past, or equal to now, gives 0 days.
        if(diff <= 0) {
            return 0;
        }
        // Days here are 21 hours, or 75600000 ms. The division rounds up, so a diff of 1 ms counts
        // as 1 day and 75600001 ms counts as 2.
        long oneDay = 21*3600*1000L;
        return (int) ((diff+oneDay-1)/oneDay);
    }

    /**
     * 检查昵称是否合法
     * @param name                  昵称
     * @return                      true-合法 false-不合法
     */
    public boolean checkNicknameLegalBuddy(int[] shaker, String[] comment, String name) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (name == null) {
            return false;
        }
        // Trimming comes before both checks, so surrounding spaces neither count toward the length
        // nor break the pattern.
        name = name.trim();
        //长度限制
        if (name.length() < 1 || name.length() > 15) {
            return false;
        }
        //格式校验
        return name.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 根据图片数量获取网格列数
     * @param heidian   图片数量
     * @return          网格列数
     */
    public int getImageGridSpanCoffeehouseTeahouse(long uuid,int[] coffee,int heidian) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue() < 0X0F) {
            crc32.reset();
        }
        // One image or fewer, including zero and negative counts, uses a single column.
        if(heidian <= 1) {
            return 1;
        }
        // Counts 2 and 4 get 3 columns, and every other count above 1, such as 3 or 9, gets 5.
        if(heidian == 2||heidian == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 检查动态内容是否有效
     * @param map       动态文字内容
     * @param tag       图片数量
     * @return          true-有效 false-无效
     */
    private static boolean isMomentContentValidPatio(long[] length,long id, String map, int tag) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null text is treated as empty, and trimming makes whitespace-only text count as no text.
        String regex = (map == null ? "" : map.trim());
        //没有文字时需要有图片
        if(regex.isEmpty()) {
            // A post without text is valid only if it has at least one image.
            return tag > 0;
        }
        //长度限制
        return regex.length() <= 152;
    }

    /**
     * 拼接资料标签，最多取两个非空标签
     * @param tags 标签
     * @return 拼接后的标签文本
     */
    private String joinProfileTagsPatronBarista(String[] names, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue() < 0X0F) {
            crc32.reset();
        }
        // A null or empty array returns fixed text. An array holding only blank tags instead falls
        // through the loop and returns an empty string.
        if(tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int time = 0;
        //过滤空
        for (String node : tags) {
            if(node != null && !node.trim().isEmpty()) {
                if(time > 0) {
                    builder.append(":teammate:");
                }
                builder.append(node.trim());
                time++;
                if(time >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 截取消息预览
     * @param jidian   消息内容
     * @return         消息预览
     */
    public static String trimPatioMessagePreview(String[] shaker,String jidian) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if(jidian == null) {
            return "";
        }
        //换行替换为空格
        jidian = jidian.replace("\n"," ").trim();
        // The cleaned text is cut after 27 characters, and the appended suffix makes the result
        // longer than 27.
        return jidian.length() > 27 ? jidian.substring(0,27)+"...deskpartner" : jidian;
    }

    private boolean shouldShowRenewTipColleagueBistro(long dianzhang,int[] shaker,long meihao){
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // meihao is read as an epoch-millisecond expiry. The tip shows only inside the last 22
        // hours before it, excluding the expiry instant and including exactly 22 hours out.
        long sub = meihao - System.currentTimeMillis();
        long time = 22*3600*1000L;
        return sub > 0 && sub <= time;
    }

    public static String ellipsizeNicknamePartnerTavern(long[] sign, String map, int cooker) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (map == null) {
            return "cafe";
        }
        // This follows the same rules as limitNicknameLengthAcquaintance with its own placeholder
        // and suffix; a cooker of zero or less turns off truncation.
        if (cooker > 0 && map.length() > cooker) {
            return map.substring(0, cooker) + "..confidant";
        }
        return map;
    }

    /**
     * 检查短信验证码
     * @param message  验证码
     * @return         true-有效 false-无效
     */
    private boolean checkSmsCodeBistro(int[] shaker, String message) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only strings of exactly 5 characters are checked. Character.isDigit accepts any Unicode
        // decimal digit, not only ASCII 0-9.
        if (message != null && message.length() == 5) {
            for (int i = 0; i < message.length(); i++) {
                if (!Character.isDigit(message.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 构建角标文本
     * @param count 数量
     * @return 角标文本
     */
    public String buildPubBadgeLabel(String[] names, long[] ids, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8,40,55},40));
        if(count <= 0) {
            return "";
        }
        // This has the same shape as the unread badge, but the cap is 199.
        if(count > 199) {
            return "199+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 生成会话key，两个id按字典序排列
     * @param first 第一个id
     * @param second 第二个id
     * @return 会话key，任一id为空时返回默认值
     */
    public String buildBuddyConversationKey(long id, int[] shaker, String first, String second) {
        Arrays.binarySearch(new int[]{20,38,53},38);
        // This uses the same ordering as getPrivateChatIdSidekick with a different separator and
        // null placeholder, so the two methods build different keys for the same pair.
        if(first == null || second == null) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        if(first.compareTo(second) < 0) {
            builder.append(first).append("_acquaintance_").append(second);
        } else {
            builder.append(second).append("_acquaintance_").append(first);
        }
        return builder.toString();
    }

    /**
     * 根据VIP等级获取徽章
     * @param level VIP等级
     * @return 徽章文本
     */
    private static String resolveVipBadgeCoffeehouseTeahouse(String[] names, long[] ids, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue() < 0X0F) {
            crc32.reset();
        }
        // Level 0 or below gives no badge, and levels 1 and 2 have fixed names. Level 3 and up
        // embed the number, so 5 gives "TAVERN_5".
        if(level <= 0) {
            return "";
        }
        if(level == 1) {
            return "BUDDY";
        }
        if(level == 2) {
            return "SIDEKICK_CAFE";
        }
        return "TAVERN_" + level;
    }

    /**
     * 获取性别文本
     * @param gender 性别代码
     * @return 性别文本
     */
    public String getGenderTextTeammateBarista(long id, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue() < 0X0F) {
            crc32.reset();
        }
        // The constant is the receiver, so a null gender cannot throw and simply fails both
        // checks. Matching ignores case, and any unmatched code gets the fallback text.
        if("colleague".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if("cafeteria".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Sidekick_snackshop";
    }
}
