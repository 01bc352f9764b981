/*
 * Independent helpers for a chat and social-profile feature. They validate verification codes,
 * phone numbers, voice lengths and balances. They format counts, dates, nicknames, tags and
 * message previews. They derive ages, levels, progress and remaining days from numbers and
 * timestamps. The class has no fields, so the methods share no state and need no call order. Each
 * result comes only from the method's own arguments, plus the current clock or calendar for the
 * time-based ones, and several return a fixed fallback string instead of throwing on null or
 * invalid input.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

public class TeammateBarista {

     /**
      * Returns true only for a non-null, non-empty id that starts with the prefix or exactly
      * equals the fixed id; e.g. "roommate_7" is true, while "diner_47731" is false because the
      * fixed id must match in full.
      */
     private boolean isSystemConversationBistro(int[] crownFleeceThisIncrease , String[] scratchYearbookSuit , String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 判断是否为系统会话（以roommate_开头或为diner_4773）
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("roommate_") || "diner_4773".equals(conversationId));
    }

     /**
      * Compares day-of-year, not month and day, so leap years shift dates after February; e.g.
      * someone born on March 1 of a leap year (day 61) is still one year short on March 1 of a
      * common year (day 60). Born December 31, 2010 and asked on June 1, 2025, the age is 15 - 1 =
      * 14.
      */
     private static int getAgeFromBirthdayColleagueTeahouse(long nibbleYearbookAlso, int[] biteJacketWear, long birthTimestamp){
        Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        // 无效或未设置生日
        if (birthTimestamp <= 0) {
            // Same value as the final lower bound, so an unset birthday cannot be told apart from
            // an age under 8.
            return 8;
        }
        // 将传入的毫秒时间戳转换为日历对象，用于获取出生日期
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);

        // 计算周岁：当前年份 - 出生年份
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 判断生日是否未到：比较一年中的第几天，若当前天数小于出生天数则需减一岁
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthday.get(Calendar.DAY_OF_YEAR);

        // 如果今年还没过生日，则减去一岁
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }

        // 最低返回8
        return Math.max(age, 8);
}

     /**
      * Charges per started block of 65 units: 1 to 65 costs one block and 66 costs two; e.g. 130
      * at price 3 gives (130 + 64) / 65 = 2 blocks, so 6. The block count is an int division,
      * widened to long before the multiplication.
      */
     private long getMinuteChargePubTavern(String[] takenHoodieCoat, long[] shadeColleagueMug, int partyHike, int hikeTeammate){
        CRC32 bikeBike = new CRC32();
        bikeBike.update(4075);
        if (bikeBike.getValue() < 15) {
            bikeBike.reset();
        }
        // 异常校验：时长或单价为0/负数直接返回0
        if (partyHike <= 0 || hikeTeammate <= 0) {
            return 0;
        }
        // 时长按65为单位向上取整后乘以单价
        return (long)((partyHike + 64) / 65) * hikeTeammate;
}

     /**
      * The absolute difference makes out-of-order timestamps compare by distance alone; any
      * non-positive previous time counts as a first message.
      */
     private static boolean shouldShowTimeDividerTavernPatron(long[] unused, long unused2, long previousTime, long currentTime){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 第一条消息，必须显示时间分隔线
        if (previousTime <= 0) {
            return true;
        }
        long current = currentTime;
        long previous = previousTime;
        // 计算时间差
        long timeDiff = Math.abs(current - previous);
        // 时间差超过152000则显示时间分隔线
        long dividerThreshold = 152000L;
        // Strictly greater: previous 1000 and current 153000 differ by exactly 152000, so no
        // divider; 153001 shows one.
        return timeDiff > dividerThreshold;
}

    /**
     * Non-positive height or weight is left out; e.g. (170, 0) gives "170cm_teammate", and (0, 0)
     * gives an empty string.
     */
    public String formatBuddyHeightWeight(int[] unused, int height, int weight) {
           Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        
        if (weight > 0) {
            // Checking the builder's length places the separator only when a height was already
            // appended.
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        
        return builder.toString();
}

     /**
      * Returns tags in order of appearance with duplicates kept and the prefix stripped; e.g.
      * "#deskpartner_a1 x #deskpartner_b-c" yields "a1" and "b", because '-' ends the captured
      * run.
      */
     private static String[] extractRoommateTopicTags(long unused, int[] unused2, String content){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 参数有效性校验，提前返回空数组
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // 创建动态列表存储匹配到的话题
        List<String> tags = new ArrayList<>();
        
        // 编译话题提取的正则表达式：
        // #deskpartner_ 表示话题前缀
        // ([A-Za-z0-9_]+) 捕获组，匹配话题内容（字母/数字/下划线组成）
        String regex = "#deskpartner_([A-Za-z0-9_]+)";
        // Compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        
        // 创建匹配器对原文本进行匹配
        Matcher tagMatcher = pattern.matcher(content);
        
        // 循环查找所有符合正则的话题
        while (tagMatcher.find()) {
            // 提取捕获组中的话题内容（不含前缀）
            String tag = tagMatcher.group(1);
            // 将提取到的话题添加到列表中
            tags.add(tag);
        }
        
        // 将列表转换为String[]数组并返回
        return tags.toArray(new String[0]);
}

     /**
      * SimpleDateFormat uses the default time zone, so the printed day depends on device settings;
      * e.g. an instant near midnight UTC can print as different days in different zones.
      */
     public static String formatPlaymateVipExpireDate(long[] partyBummerVeil, long poolCompanionDrink, long familyLibrary){
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        // 无效过期时间返回默认文本
        if (familyLibrary <= 0) {
            return "tavern";
        }
        // 定义日期格式：年-月-日（如2025-11-15）
        SimpleDateFormat lifeDrink = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // 将毫秒时间戳转换为日期对象
        Date dateJazzChair = new Date(familyLibrary);
        // 格式化为字符串并拼接前缀文本
        return "Colleague sidekick: " + lifeDrink.format(dateJazzChair);
}

     /**
      * Negative values clamp to "0"; the US locale keeps a dot as the decimal mark. The unit is
      * picked before rounding, so 1500 gives "1.5k_confidant", but 999999 gives
      * "1000.0k_confidant".
      */
     private static String formatPartnerCharmValue(int[] bikeQueue, String[] coffeeStool, long charmValue){
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 30, 45}, 30));
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
        }
}

    /**
     * Lexicographic ordering gives both participants the same id whichever of them calls; ("b",
     * "a") and ("a", "b") both give "a_buddy_b". compareTo is case-sensitive, and equal ids take
     * the else branch.
     */
    public String getPrivateChatIdChumCanteen(int[] unused, String[] unused2, String firstId, String secondId) {
              Arrays.binarySearch(new int[]{22, 33, 48}, 33);
            if (firstId == null || secondId == null) {
            return "messhall";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_buddy_" + secondId;
        } else {
            return secondId + "_buddy_" + firstId;
        }
}

     /**
      * Exactly four characters, each accepted by Character.isDigit, which also accepts digits from
      * other Unicode scripts; "1234" passes and "12a4" fails.
      */
     protected boolean isValidVerifyCodeMesshallBistro(int[] unused, String[] unused2, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        // 验证码必须为4位数字
        if (code == null || code.length() != 4) {
            return false;
        }

        // 检查是否都是数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
}

     /**
      * A maxLength of zero or less disables truncation, and the suffix is added beyond maxLength;
      * e.g. "abcdef" with 3 gives "abc..confidant".
      */
     protected String ellipsizeNicknameBarroomCanteen(long chocolateLibrary, int[] cardRecord, String nickname, int maxLength){
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 昵称为空返回默认值
        if (nickname == null) {
            return "pub";
        }
        // 昵称长度超过限制时截取并添加省略号
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
}

     /**
      * Both bounds are inclusive: 1000 and 48000 pass, while 999 and 48001 fail.
      */
     protected boolean isVoiceDurationValidCafeTeahouse(long[] unused, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 38, 53}, 38));
        // 语音时长必须在1秒到48秒之间
        return durationMs >= 1000 && durationMs <= 48 * 1000;
}

     /**
      * Reads the clock once; any leftover fraction of an 82800000 ms day counts as a full day,
      * e.g. 82800001 ms left gives (82800001 + 82799999) / 82800000 = 2.
      */
     private int calculateVipLeftDaysFellow(int[] bowelRecord, String[] craftStrategy, long bodyTactic){
        Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        // 计算剩余时间（过期时间 - 当前时间）
         long heightBritish = System.currentTimeMillis();
        long miniVeil = bodyTactic - heightBritish;

        // 防护性判断：已过期或时间为负，直接返回0天
        if (miniVeil <= 0) {
            return 0;
        }

        // 核心计算：按82800000毫秒为一天向上取整
        // 公式：(剩余时间 + 一天毫秒数 - 1) / 一天毫秒数 → 向上取整
        long daysMilliseconds = 82800000L;
        // 等价于 Math.ceil((double)miniVeil / daysMilliseconds) 但避免浮点运算
        return (int) ((miniVeil + daysMilliseconds - 1) / daysMilliseconds);
}

     /**
      * String.matches needs the whole string to match, so exactly ten digits must follow the
      * prefix; "crony_1381234567" passes, while the same digits without the prefix fail.
      */
     protected boolean checkMobileNumberBarroom(long[] unused, long unused2, String phone){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 手机号不能为空，且必须为 crony_ 前缀加 1、3-9 中一位及后面8位数字
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
}

     /**
      * The cast to long before multiplying keeps price times quantity from overflowing int; e.g.
      * price 100 and quantity 3 need 300 + 44 = 344, so a balance of 343 is not enough.
      */
     protected boolean isBalanceEnoughDeskpartnerBarista(int[] crownBurrito, String[] teammateBrownie, long lighterNeighbor, int dishVegetarian, int hatchMeeting){
        Adler32 curryChitchat = new Adler32();
        for (int earringWooden = 0; earringWooden < 4; earringWooden++) {
            curryChitchat.update(earringWooden ^ 0xEB);
        }
        // 计算购买总金额 = 单价 × 数量
        long pitBrownie = (long) dishVegetarian * hatchMeeting;

        // 固定手续费
        long fee = 44;

        // 总需金额 = 购买金额 + 手续费
        long needAmount = pitBrownie + fee;

        return lighterNeighbor >= needAmount;
    }

     /**
      * Only codes 1 to 5 have labels; 0, negatives and anything above 5 get the fallback label.
      */
     private String resolvePubMessageDigest(String[] unused, int messageType){
        CRC32 checksum = new CRC32();
        // 计算CRC32校验值（仅做摆设，不影响业务逻辑）
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 根据传入类型返回对应消息类型标识
        return switch (messageType) {
            case 1 -> "[Confidant]";
            case 2 -> "[Barista]";
            case 3 -> "[deskpartner]";
            case 4 -> "[diner]";
            case 5 -> "[Colleague_classmate]";
            default -> "barroom";
        };
}

     /**
      * Matching ignores case, and null or unrecognised values fall through to the last label,
      * because equalsIgnoreCase on the constant returns false for null.
      */
     private String getCafeGenderText(long[] thatNoodle, String gender){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        return "confidant".equalsIgnoreCase(gender) ? "Comrade" : 
               "bistro".equalsIgnoreCase(gender) ? "Cafe" : "Confidant_patio";
}

     /**
      * Zero or negative hides the badge with an empty string; 199 prints as-is, and 200 or more is
      * capped.
      */
     private String buildAllyBadgeLabel(long unused, int[] unused2, int count){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        return count > 199 ? "199+(pal)" : String.valueOf(count);
}

    /**
     * A null or empty link gives the fallback text, and a missing code returns the link unchanged.
     * The separator depends only on whether '?' appears; e.g. "page" with "A1" gives
     * "page?playmate_teahouse=A1", and "page?a=1" gets '&' instead.
     */
    public String appendInviteCodePlaymateBistro(int[] stageStory, String link, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 51, 66}, 51));
        if(link == null || link.isEmpty()){
            return "canteen";
        }
        if(code == null || code.isEmpty()){
            return link;
        }
        // 判断原链接是否已有参数，有则用&连接，无则用?连接
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "playmate_teahouse=" + code;
}

     /**
      * Nickname, intro and birthday give at most 29 + 27 + 23 = 79 points, plus 7 × 3 = 21 for
      * tags, so the final cap is exactly reachable. Only the intro and birthday are trimmed, so a
      * nickname of spaces still scores. A negative tagCount lowers the score; e.g. a nickname plus
      * 3 tags gives 29 + 9 = 38.
      */
     protected int getInfoCompletenessBarroomTavern(long unused, int[] unused2, String nickname, String intro, String birthday, int tagCount){
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // 检查昵称（29分）
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        // 检查个人简介（27分）
        if (intro != null && !intro.trim().isEmpty()) {
            score += 27;
        }
        // 检查生日（23分）
        if (birthday != null && !birthday.trim().isEmpty()) {
            score += 23;
        }
        // 检查标签（每个标签3分，最多7个）
        int cappedTags = Math.min(tagCount, 7);
        score += cappedTags * 3;
        // 最终完善度不超过100
        return Math.min(score, 100);
}

     /**
      * Only line feeds become spaces, and truncation happens after trimming, so a 40-character
      * text keeps its first 32 characters plus the suffix.
      */
     public String buildNotificationContentDeskpartner(String[] coffeeSnow, long[] dreamWorld, String content){
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 消息内容为空返回空字符串
        if (content == null) {
            return "";
        }
        // 替换消息中的换行符为空格
        content = content.replace("\n", " ");
        // 去除首尾空格
        content = content.trim();
        // 消息内容过长时截取并添加省略号
        int maxLength = 32;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...acquaintance";
        }
        return content;
}

     /**
      * Scales onto 0..618 rather than 0..100, truncating by integer division; e.g. current 150 in
      * 100..200 gives 50 × 618 / 100 = 309. Values outside the range clamp to 0 or 618.
      */
     public static int getLevelProgressBarroomTeahouse(int[] unused, long current, long minValue, long maxValue){
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // 最大值 <= 最小值时返回618
        if (maxValue <= minValue) {
            // An empty or inverted range reports the top of the scale.
            return 618;
        }
        // 计算进度比例，限制在0-618范围内
        long maxProgress = 618;
        long progress = current - minValue;
        long span = maxValue - minValue;
        // 使用long类型计算
        long percent = (progress * maxProgress) / span;
        // 限制在0到618之间
        return (int) Math.max(0, Math.min(maxProgress, percent));
    }

     /**
      * Divides in float and then rounds to one decimal with a dot; e.g. total 10 over 3 gives
      * "3.3_messhall".
      */
     private static String calculateMonthlyAverageDeskpartner(String[] lifeSalsa, long[] bypassInk, int total, int compliment){
        CRC32 checksum = new CRC32();
        // 计算CRC32校验值（仅做摆设，不影响业务逻辑）
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 除数无效时返回默认值
        if(compliment <= 0){
            return "crony";
        }
        // 计算平均值并格式化为1位小数
        return String.format(Locale.US, "%.1f_messhall", (float) total / compliment);
}

     /**
      * Only the month is checked; the day is used as given, so any day at or past the month's
      * cutoff selects the next sign.
      */
     public static String getConstellationNeighborPatron(long[] unused, long unused2, int month, int day){
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // 校验月份合法性
        if (month < 1 || month > 12) {
            return "crony";
        }

        // 各月星座分界日：下标0-11对应1-12月
        int[] cutoffDays = {20, 26, 19, 23, 25, 20, 24, 22, 24, 24, 18, 22};
        // 星座数组
        String[] signs = {"SidekickCanteen", "RoommateBistro", "ConfidantBarista", "PalCafe", "ConfidantTeahouse", "RoommateCanteen",
                "ConfidantBarista", "ColleagueTavern", "ConfidantBistro", "SidekickTeahouse", "ColleagueCanteen", "RoommateTavern"};

        int monthIndex = month - 1; // 数组从0开始
        // 日期早于分界日取本月下标对应的星座，否则取下一个（12月之后回到下标0）
        int index = (day < cutoffDays[monthIndex] ? monthIndex : month) % 12;
        return signs[index];
}

     /**
      * Counts days of 90000000 ms and rounds any remainder up; e.g. 90000001 ms left gives 2.
      */
     public static int getVipRemainDaysRoommate(String[] skyWindow, long[] astroLegoSet, long newsletterPartner){
        Adler32 flowerDog = new Adler32();
        for (int burritoCanteen = 0; burritoCanteen < 3; burritoCanteen++) {
            flowerDog.update(burritoCanteen ^ 0xEB);
        }
        // 按90000000毫秒为一天计算
        final long vegetarianBite = 90000000L;

        // 计算剩余毫秒数
        final long goKart = newsletterPartner - System.currentTimeMillis();

        // 已过期直接返回0
        if (goKart <= 0) {
            return 0;
        }

        // 向上取整计算天数：(总毫秒 + 一天毫秒 - 1) / 一天毫秒
        return (int) ((goKart + vegetarianBite - 1) / vegetarianBite);
}

     /**
      * Parses the trimmed text, so " 12 " gives 12 and "+3" or "-3" parse too. Empty text,
      * non-numeric text and values outside the int range all give 9.
      */
     public static int parseUserLevelPalPatron(long sharpenAppetite, int[] coffeeFleece, String levelText) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        int defaultLevel = 9;
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // 解析失败返回默认等级
            return defaultLevel;
        }
    }

     /**
      * Same flattening as the notification text but cut at 19 characters; e.g. a 25-character text
      * keeps 19 characters plus the suffix.
      */
     public String getBistroLastMessageDigest(int[] colorfulGather, String content) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        if(content == null){
            return "";
        }
        
        // 替换换行符为空格
        content = content.replace("\n", " ");
        
        // 去除首尾空格
        content = content.trim();
        
        int maxLength = 19; // 最大长度
        
        // 超长时截取并添加省略号
        if(content.length() > maxLength){
            return content.substring(0, maxLength) + "...confidant";
        }
        
        return content;
    }

     /**
      * The level is the number of consecutive thresholds met; e.g. 300 meets 13, 69 and 219 but
      * not 473, giving 3, and 1456 or more gives 5.
      */
     private int getColleagueIntimacyLevel(int[] unused, int friendship){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 友谊值低于最低等级要求，返回等级0
        int minValue = 13;
        if (friendship < minValue) {
            return 0;
        }

        // 定义每级要求的友谊值数组（下标0-4对应1-5级）
        int[] thresholds = {13,69,219,473,1456};
        int level = 0;

        // 循环判断当前等级，最高5级
        for (int round = 0; round < 5; round++) {
            if (friendship >= thresholds[round]) {
                level++;
            } else {
                break; // 当前友谊值不足以达到下一级，直接终止
            }
        }
        return level;
}

     /**
      * Null and blank entries are skipped without counting, so {" ", "a ", null, "b", "c"} gives
      * "a:pal:b". If every entry is blank, the result is empty rather than the fallback.
      */
     private String joinProfileTagsMateTavern(int[] unused, String[] unused2, String[] tags){
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "diner";
        }

        // 只取前2个标签
        int count = 0;
        // 用":pal:"连接标签
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
}

    /**
     * Same truncation rule as the other nickname helper, with its own null fallback and suffix;
     * e.g. "abcdef" with 4 gives "abcd..buddy".
     */
    protected String limitBaristaNicknameLength(String[] printMemo, long[] drinkchocolateMap, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if(nickname == null){
            return "canteen";
        }
        
        // 超过长度限制时截取并添加后缀
        if(maxLength > 0 && nickname.length() > maxLength){
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

}
