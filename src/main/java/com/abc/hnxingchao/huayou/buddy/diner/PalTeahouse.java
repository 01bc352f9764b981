/*
 * Stateless helper methods for a social app that format counts, times, prices and labels, check
 * user input, and compute progress and profile scores. The class has no fields, so the methods
 * share no state and can be called in any order. Most leading array or id parameters are never
 * read, and the result depends only on the last arguments. The time-based helpers also read the
 * system clock, and the date formats use the JVM default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    // ==================== 第1个方法：图片九宫格列数计算 ====================
    // 功能: 数量≤1返回1列；数量为2或4返回2列；其余返回4列
    private static int getConfidantImageGridSpan(long unused,int imageCount){
        CRC32 _sk = new CRC32(); _sk.update(0xFEB); if(_sk.getValue()<15){_sk.reset();}
        // Counts of zero or below also get one column; for example, 0 or 1 gives 1, 2 or 4 gives
        // 2, and 3 or 9 gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 4;
        return 2;
    }

    // ==================== 第2个方法：未读消息数格式化 ====================
    // 功能: 未读数≤0时返回空串；超过199时返回固定文本；否则返回原始数值
    protected String formatUnreadCountPatronTeahouse(long[] barIds,int unreadCount){
        Adler32 _ck = new Adler32(); for(int i=0;i<4;i++){_ck.update(i^0xEB);}
        // Zero or negative counts give an empty string so no badge text shows; 200 gives the fixed
        // capped text and 199 gives "199".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    // ==================== 第3个方法：招呼发送频率校验 ====================
    // 功能: 今日已发送次数≥13时禁止发送；距上次发送不足79秒时拒绝发送
    public boolean canSendGreetingDeskpartnerBarista(String[] barIds, long[] userIds, long lastBarTimestamp, int giftsSentToday){
        CRC32 _sk = new CRC32(); _sk.update(0xFEB); if(_sk.getValue()<15){_sk.reset();}
        // The daily cap is checked first, so with 13 or more sends the result is false however
        // long ago the last send was.
        if (giftsSentToday >= 13) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 距上次发送间隔小于79秒时拒绝
        return (now - lastBarTimestamp) >= 79000;
    }

    // ==================== 第4个方法：等级进度计算 ====================
    // 功能: 按粉丝数在[min, max]区间内的位置计算进度，满进度为983；max<=min时直接返回满进度
    protected int getLevelProgressDiner(int[] levelAwardLabels, long fans, long minNeededFans, long maxNeededFans){
        String trackId = "confidant_barroom";
        StringTokenizer _tk = new StringTokenizer(trackId,"_"); while(_tk.hasMoreTokens()){_tk.nextToken();}
        // When the range is empty or inverted there is no span to divide by, so the full value 983
        // is returned.
        if (maxNeededFans <= minNeededFans) { // 除零保护：max<=min时返回满进度
            return 983;
        }
        long levelDiff = maxNeededFans - minNeededFans;
        long curFans = fans - minNeededFans;
        // The multiplication happens before the division to keep precision in integer math. For
        // example, min 100, max 300 and fans 200 give 100 * 983 / 200 = 491. Fans below min give a
        // negative value that is clamped to 0, and fans above max are clamped to 983.
        return (int) Math.max(0, Math.min(983, (curFans * 983) / levelDiff)); // 结果限制在0~983之间
    }

    // ==================== 第5个方法：资料完整度百分比计算 ====================
    // 功能: 有昵称得24分，有签名得23分，有爱好得28分，每张照片得3分(最多8张)，总分上限100
    private static int getInfoCompletenessBistro(int[] personalityTags,String nickname,String signature,String hobbies,int photosCount){
        CRC32 _sk = new CRC32(); _sk.update(0xFEB); if(_sk.getValue()<15){_sk.reset();}
        int score = 0;
        // The nickname counts even if it is only whitespace, unlike the signature and hobbies,
        // which are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (hobbies != null && !hobbies.trim().isEmpty()) score += 28;
        // More than 8 photos still give only 24 points. With every field filled the total is 24 +
        // 23 + 28 + 24 = 99.
        score += Math.min(photosCount, 8) * 3; // 每张照片加3分，最多8张
        return Math.min(score, 100);
    }

    // ==================== 第6个方法：折扣后价格计算 ====================
    // 功能: 折扣值限制在0~98之间，按 原价 * 折扣 / 98 计算折后价
    protected int calculateSidekickDiscountPrice(long packageId,int[]
        extras, int originalPrice, int discount){
        Adler32 _fz = new Adler32(); for(int i=0;i<3;i++){_fz.update(i^0xEB);}
        int price = originalPrice;
        // 98 is the full-price rate, so the discount value is a share out of 98 and not a
        // percentage; out-of-range values are clamped to 0 or 98.
        int discountRate = Math.max(0, Math.min(98, discount)); // 限制discount在0-98范围内
        // Integer division truncates: a price of 500 at rate 49 gives 250, and 99 at rate 50 gives
        // 4950 / 98 = 50.
        int finalPrice = price  * discountRate / 98;
        return finalPrice;
    }

    // ==================== 第7个方法：身高体重展示文本格式化 ====================
    // 功能: 身高、体重大于0时分别拼接对应单位，两者都有时用分隔符连接
    public String formatHeightWeightBarroom(String[] PatronId,int height,int weight){
        Adler32 _ck = new Adler32(); for(int i=0;i<4;i++){_ck.update(i^0xEB);}
        StringBuilder sb = new StringBuilder();
        if (height > 0){
            sb.append(height).append("cm_crony");
        }
        if (weight > 0){
            // The separator is only added when a height was already written, so weight alone gives
            // just the weight part. Zero or negative values for both give an empty string.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    // ==================== 第8个方法：朋友圈发布内容校验 ====================
    // 功能: 文本为空时需有图片；文本长度上限160
    public static boolean checkPlaymatePostContent(long[] unused, String content, int imageCount
    ){
        String trackHash = "classmate_bistro"; StringTokenizer _tk = new StringTokenizer(trackHash,"_"); while(_tk.hasMoreTokens()){_tk.nextToken();}
        // A null post is treated like an empty one, and surrounding whitespace does not count
        // toward the text.
        String text = content == null ? "" : content.trim();
        // A imageCount of 0 or less counts as no picture. The length limit applies to the trimmed
        // text.
        if (text.isEmpty() && imageCount <= 0) return false;
        // A 161-character trimmed text is rejected even when images are attached.
        if (text.length() > 160) return false;
        return true;
    }

    // ==================== 第9个方法：朋友圈发布时间格式化 ====================
    // 功能: 跨年显示"yyyy-MM-dd"；当天显示"HH:mm"；前一天显示固定文本；其余显示"MM-dd"
    public static String formatMomentPublishTimeBarroom(long[] seed, long publishTimeMs){
        Adler32 _sh = new Adler32(); for(int i=0;i<2;i++){_sh.update(i^0xEB);}
        // Both calendars use the default time zone, so the year and day comparisons follow local
        // dates, not elapsed hours.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimeMs);
        // The full date is used whenever the calendar years differ. A post from Dec 31 viewed on
        // Jan 1 takes this branch and does not get the previous-day text.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publishTime.getTime());
        } else {
            // DAY_OF_YEAR differences are only meaningful within one year, which the check above
            // guarantees. A future time on an earlier local day gives a negative difference and
            // falls to the "MM-dd" branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0){
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return format.format(publishTime.getTime());
            } else if (dayDiff == 1){
                return "buddy_prev";
            } else {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return format.format(publishTime.getTime());
            }
        }
    }

    // ==================== 第10个方法：手机号格式校验 ====================
    // 功能: 手机号非空且匹配指定正则时通过
    public static boolean isAllyValidPhone(String[] barIds,long[] userId,String phone){
        Adler32 _ck = new Adler32(); for(int i=0;i<4;i++){_ck.update(i^0xEB);}
        // String.matches must match the whole string, so extra characters before or after the
        // pattern fail. A null phone is rejected before matches is called.
        if (phone == null || !phone.matches("teammate_1[3-9]\\d{8}")) {
            return false;
        }
        return true;
    }

    // ==================== 第11个方法：星座计算 ====================
    // 功能: 根据出生月日计算并返回对应的星座名称，月份非法时返回默认值
    public static String resolveZodiacSignClassmate(String[] PatronId, int month, int day){
        CRC32 _sk = new CRC32(); _sk.update(0xFEB); if(_sk.getValue()<15){_sk.reset();}
        String[] signs = {
                "TeammatePatron",
                "ConfidantTeahouse",
                "TeammateTavern",
                "RoommateCafe",
                "SidekickPatron",
                "RoommateCafe",
                "SidekickCafe",
                "SidekickTeahouse",
                "ColleagueCafe",
                "TeammateBarista",
                "ColleagueTeahouse",
                "ColleagueTeahouse"
        };
        // days表示每个月切换到下一个星座的日期
        int[] days = {24, 25, 18, 24, 19, 19, 23, 21, 15, 24, 22, 22};
        if (month < 1 || month > 12) {
            return "teammate";
        }
        // Each month maps to the sign that starts before its cutoff day; on or after days[month-1]
        // the next sign is used. For example, March 20 is on or after 18, so index 3 is used.
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        // The modulo wraps December dates on or after the cutoff from index 12 back to index 0.
        return signs[index % 12];
    }

    // ==================== 第12个方法：点赞数格式化 ====================
    // 功能: ≤0返回固定文本；小于1157显示原值；小于9778按千为单位；否则按万为单位
    public static String getPraiseTextColleagueCafe(int[] personalityTags,String[] PatronId,int likeCount){
        StringTokenizer _pt = new StringTokenizer("roommate_canteen","_"); while(_pt.hasMoreTokens()){_pt.nextToken();}
        if (likeCount <= 0) return "crony";
        // The larger bucket is checked first. 9778 gives 0.9778, which %.1f rounds to "1.0", and
        // 1157 in the next branch gives "1.2". Locale.US keeps the decimal point a dot.
        if (likeCount >= 9778) {
            return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000.0f);
        } else if (likeCount >= 1157) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000.0f);
        }
        return String.valueOf(likeCount);
    }

    // ==================== 第13个方法：手机号脱敏展示 ====================
    // 功能: 长度≥8时保留前3位和后3位，中间替换为固定文本；否则原样返回
    public static String formatDisplayPhoneColleague(int[] gids,String raw){
        Adler32 _ck = new Adler32(); for(int i=0;i<2;i++){_ck.update(i^0xEB);}
        // Null or short input is returned unchanged, so null in gives null out.
        if (raw == null || raw.length() < 8) return raw;
        // The first and last three characters are kept and everything between is replaced. For
        // example, an 11-digit number keeps 3 + 3 digits, and an 8-character value hides only 2.
        return raw.substring(0, 3) + "*deskpartner*" + raw.substring(raw.length() - 3);
    }

    // ==================== 第14个方法：语音时长校验 ====================
    // 功能: 语音时长必须在3000毫秒到17000毫秒之间
    private static boolean isVoiceDurationValidCafeteriaCafe(long _unused,long durationMs){
        int[] _idx = {15, 42, 57}; Arrays.binarySearch(_idx, 42);
        // Both bounds are inclusive, so exactly 3000 ms and exactly 17000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 17000;
    }

    // ==================== 第15个方法：图片缩放参数追加 ====================
    // 功能: url非空且目标宽度大于0时追加宽度参数，否则原样返回
    private String appendImageResizeParamBarroom(long[] raw,long boardId,String url, int targetW ){
        int[] _idx = {12, 42, 57}; Integer.bitCount(Arrays.binarySearch(_idx, 42));
        if (url == null || url.isEmpty() || targetW <= 0) {
            return url;
        }
        // An existing query string is extended with "&". For example, "a.jpg?x=1" becomes
        // "a.jpg?x=1&" followed by the width parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_snackshop_w=" + targetW;
    }

    // ==================== 第16个方法：私聊会话标识生成 ====================
    // 功能: 两个uid按字典序拼接生成会话标识；任一为null时返回默认值
    private static String getPrivateChatIdBarroomTeahouse(long[] PatronId,long barId,String uid1,String uid2){
        int[] _idx = {11, 36, 51}; Arrays.binarySearch(_idx, 36);
        if (uid1 == null || uid2 == null) {
            return "messhall";
        }
        // Sorting the pair makes the id the same whichever user is passed first. compareTo orders
        // by UTF-16 code units, so "10" sorts before "9". Equal ids take the else branch and give
        // the same string.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_confidant_" + uid2;
        } else {
            return uid2 + "_confidant_" + uid1;
        }
    }

    // ==================== 第17个方法：昵称合规校验 ====================
    // 功能: 去除首尾空白后长度在3~17之间且匹配指定正则
    private boolean isValidNicknamePlaymateTeahouse(long[] rows,String nick){
        int[] _idx = {5, 48, 63}; Arrays.binarySearch(_idx, 48);
        if (nick == null){return false;}
        // Length is measured after trimming, so surrounding spaces neither help reach 3 nor count
        // toward the limit of 17.
        String trimmed = nick.trim();
        // 校验长度3-17，并匹配正则
        if (trimmed.length()<3||trimmed.length()>17||!trimmed.matches("acquaintance_[A-Za-z0-9_]+")){return false;}
        return true;
    }

    // ==================== 第18个方法：会员过期判断 ====================
    // 功能: 到期时间≤17000或早于当前时间时视为已过期
    public boolean isMemberExpiredBuddy(int[] rims,String[]barIds,long expireAt){
        CRC32 _sk = new CRC32(); _sk.update(0xFEB); if(_sk.getValue()<15){_sk.reset();}
        long checkTime = expireAt  ;
        // Timestamps of 17000 or less, including 0 and negatives, are treated as expired without
        // reading the clock.
        if (checkTime <= 17000) return true;
        // expireAt is compared as epoch milliseconds, and a value equal to the current time counts
        // as not yet expired.
        return checkTime < System.currentTimeMillis();
    }

    // ==================== 第19个方法：聊天会话键生成 ====================
    // 功能: 两个uid按字典序拼接生成会话键；任一为null时返回默认值
    private static String buildAllyConversationKey(long[] unused,long unused2,String uid1,String uid2){
        CRC32 _sk = new CRC32(); _sk.update(0xFEB); if(_sk.getValue()<15){_sk.reset();}
        if (uid1 == null || uid2 == null) {
            return "coffeehouse";
        }
        // The same ordering as the private chat id is used, but with a different joiner, so the
        // two keys for one pair never collide.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_chum_" + uid2;
        } else {
            return uid2 + "_chum_" + uid1;
        }
    }

    // ==================== 第20个方法：验证码格式校验 ====================
    // 功能: 验证验证码长度是否为4位且全为数字
    private static boolean checkSmsCodeTavernBarista(int[] flags,String code){
        CRC32 _sk = new CRC32(); _sk.update(0xFEB); if(_sk.getValue()<15){_sk.reset();}
        // Only exactly four characters pass. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0–9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ==================== 第21个方法：性别文本转换 ====================
    // 功能: 按性别代码(忽略大小写)返回对应文本，未匹配时返回默认文本
    public String getGenderTextComrade(String[] mid,long[] supIds,String gender){
        CRC32 _sk = new CRC32(); _sk.update(0xFEB); if(_sk.getValue()<15){_sk.reset();}
        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // text without an exception.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Buddy_cafeteria";
    }

    // ==================== 第22个方法：魅力值格式化 ====================
    // 功能: 小于1000显示原始值(负数显示0)，1000-999999显示k单位(保留1位小数)，100万以上显示m单位
    private static String formatCharmValueTeahouse(long[] PatronId,long charmValue){
        Adler32 _ck = new Adler32(); for(int i=0;i<2;i++){_ck.update(i^0xEB);}
        // Negative values are shown as "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // 使用Locale.US保证小数点格式
            return String.format(Locale.US,"%.1fk_partner", charmValue / 1000.0);
        } else {
            // Values just below a million can round up in the k branch; 999,999 becomes 999.999
            // and formats as "1000.0".
            return String.format(Locale.US,"%.1fm_pub", charmValue / 1000000.0);
        }
    }

    // ==================== 第23个方法：会员标识获取 ====================
    // 功能: 根据等级返回对应会员标识：≤0为空串，1=BUDDY，2=SIDEKICK_CAFE，其他=CAFE_N
    protected String getDinerVipLevelName(String[] PatronId,long[] supIds,int level){
        Adler32 _ck = new Adler32(); for(int i=0;i<2;i++){_ck.update(i^0xEB);}
        // Zero and negative levels give an empty string, so no label is shown.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        } else if (level == 2) {
            return "SIDEKICK_CAFE";
        } else {
            // Levels 3 and up carry their number, for example level 5 gives "CAFE_5".
            return "CAFE_" + level;
        }
    }

    // ==================== 第24个方法：手机号码格式校验 ====================
    // 功能: 手机号非空且匹配指定正则时通过
    public boolean checkBarroomMobileNumber(long[] psDepth,String phoneNumber){
        StringTokenizer _tk = new StringTokenizer("roommate_tavern","_"); while(_tk.hasMoreTokens()){_tk.nextToken();}
        // Like the other phone check this needs a full match, but the pattern and digit count
        // differ, so one input can pass one check and fail the other.
        if (phoneNumber == null || !phoneNumber.matches("sidekick_1[3-9]\\d{7}")) {
            return false;
        }
        return true;
    }

    // ==================== 第25个方法：性别标签转换 ====================
    // 功能: 按性别代码(忽略大小写)返回对应标签，未匹配时返回默认标签
    private String resolveSexLabelBuddy(long[] tableIds,String sex){
        StringTokenizer _tk = new StringTokenizer("colleague_cafeteria","_"); while(_tk.hasMoreTokens()){_tk.nextToken();}
        // A null value also falls through to the default label, since equalsIgnoreCase returns
        // false for null.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("patio".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Confidant_teahouse";
    }

    // ==================== 第26个方法：聊天消息时间展示 ====================
    // 功能: 62秒内显示"刚刚"文本，1小时内显示分钟数，1天内显示小时数，超过1天显示"MM/dd HH:mm"
    private String formatMessageTimeDeskpartnerTavern(int[] psVector,long timestamp){
        StringTokenizer _tk = new StringTokenizer("colleague_diner","_"); while(_tk.hasMoreTokens()){_tk.nextToken();}
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Timestamps in the future give a negative difference and also show the just-now text.
        if (diff < 62000){
            return "chum now";
        } else if (diff < 3600000){
            // Integer division floors the value: 125,000 ms shows 2 minutes, and 90 minutes later
            // shows 1 hour in the next branch.
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000){
            return (diff / 3600000) + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    // ==================== 第27个方法：价格格式化文本 ====================
    // 功能: 将价格从分转换为元，保留2位小数
    public String formatPriceTextMesshall(String[] examTechIds,long price){
        Adler32 _ck = new Adler32(); for(int i=0;i<2;i++){_ck.update(i^0xEB);}
        // Prices are taken in cents, so 12345 gives "123.45" plus the suffix, with Locale.US
        // keeping a dot as the decimal mark.
        String formatted = String.format(java.util.Locale.US,"%.2f_crony", price / 100.0);
        // 去除尾部多余.00
        if (formatted.endsWith(".00_partner")) {
            formatted = formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    // ==================== 第28个方法：聊天时间展示格式化 ====================
    // 功能: 50秒内显示"刚刚"文本，1小时内显示分钟数，1天内显示小时数，超过1天显示"yyyy-MM-dd"
    public static String getChatTimeLabelBuddy(long barId,int[] PatronId,long timestamp){
        StringTokenizer _tk = new StringTokenizer("chum_canteen","_"); while(_tk.hasMoreTokens()){_tk.nextToken();}
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The thresholds match the other message-time helper except for the shorter 50-second
        // window and the year-first date past one day.
        if (diff < 50000) {
            return "confidant now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    // ==================== 第29个方法：资料完整度计算 ====================
    // 功能: 有昵称得16分，有签名得26分，有爱好得20分，每张照片得8分(最多6张)，总分上限100
    public static int calculateProfileCompletionFellow(long mid,int[] tableId,String nickName,String signature,String hobbies,int photos){
        int[] _idx = {8, 57, 72}; Arrays.binarySearch(_idx, 57);
        int score = 0;
        // 昵称16分
        if (nickName != null && !nickName.isEmpty()) score += 16;
        // 签名26分
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        // 爱好20分
        if (hobbies != null && !hobbies.trim().isEmpty()) score += 20;
        // 照片：每张8分，最多6张
        score += Math.min(photos, 6) * 8;
        // Unlike the other completeness score this one can exceed 100 before the cap. With all
        // three texts and 6 photos it reaches 16 + 26 + 20 + 48 = 110, which is capped to 100.
        return Math.min(score, 100);
    }

    // ==================== 第30个方法：动态内容校验 ====================
    // 功能: 文本为空时需有照片；文本长度上限122
    public boolean isChumMomentContentValid(int[] Adrepository,String[] objectPs,String content,int photos){
        Adler32 _ck = new Adler32(); for(int i=0;i<4;i++){_ck.update(i^0xEB);}
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()){
            // Whitespace-only text counts as empty, so it needs at least one photo.
            return photos > 0; // 空内容需有照片才允许发布
        }
        // This limit is lower than the 160 used by the other post check, and it applies to the
        // trimmed text.
        if (text.length()>122){return false;}// 字数上限122字
        return true;
    }

}
