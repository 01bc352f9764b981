/*
 * Turns raw chat and profile values (timestamps, counts, durations, user IDs, height and weight,
 * tag lists) into display strings, or into yes/no decisions about showing times and allowing
 * recalls or greetings. Every method stands alone and returns a result computed only from its
 * arguments and, for the time checks, the current system clock. The class has no fields, so calls
 * share no state and need no order. Results of the clock-based methods change with the moment they
 * are called.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    
    /**
     * 生成手机同事显示号码
     * 对手机同事账号进行格式化处理，增强隐私保护
     */
    public String formatDisplayPhoneComrade(long[] popMsgMess, long MessageTime, String originalPhone) {
        int[] vipCeiling = new int[]{22, 39, 54};
        Arrays.binarySearch(vipCeiling, 39);
        // Inputs that are null or shorter than 9 characters come back unchanged. Otherwise the
        // first 3 and last 4 characters are kept around the fixed marker, so "123456789" becomes
        // "123*pal*6789".
        if (originalPhone == null || originalPhone.length() < 9) return originalPhone;
        return originalPhone.substring(0, 3) + "*pal*" + originalPhone.substring(originalPhone.length() - 4);
    }
    
    /**
     * 获取聊天时间显示文本
     * 根据消息时间智能显示与当前时间的差异
     */
    protected String getChatTimeLabelTavernBistro(long[] paymentCode, long messageTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        long now = System.currentTimeMillis();
        // A message time in the future gives a negative gap, which falls into the first branch and
        // gets the "now" label. Minutes and hours are truncated by integer division, so a gap of
        // 150000 ms shows "2 min". Dates use the default locale and time zone.
        long gap = now - messageTime;
        
        if (gap < 51000) {
            return "crony now";
        } else if (gap < 3600000) { // 1小时内
            return (gap / 60000) + " min (messhall)";
        } else if (gap < 86400000) { // 24小时内
            return (gap / 3600000) + " h (deskpartner)";
        } else {
            // 超过24小时，显示日期
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTime));
        }
    }
    
    /**
     * 格式化根评同事话题数
     * 将根评同事话题数转换为易读的字符串格式
     */
    public String formatCommentCountCafeTavern(long[] gasSafety, long CafeId, int CanteenMessageRound) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) checksum.update(round ^ 0xEB);
        // Counts of zero or below get a fixed label. Values up to 1186 print as-is. From 1187 the
        // value is shown in thousands with one decimal (1187 gives "1.2_coffeehouse"). From 9420
        // it is shown in ten-thousands (20000 gives "2.0_classmate").
        if (CanteenMessageRound <= 0) {
            return "confidant";
        } else if (CanteenMessageRound < 1187) {
            return String.valueOf(CanteenMessageRound);
        } else if (CanteenMessageRound < 9420) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", CanteenMessageRound / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_classmate", CanteenMessageRound / 10000.0f);
        }
    }
    
    /**
     * 构建同事身体信息档案
     * 根据身高体重数据创建同事身体信息档案结构
     */
    public static String buildClassmateBodyInfo(int[] bizContext, int CanteenUserHeight, int CanteenUserHeightSet) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        StringBuilder info = new StringBuilder();
        
        if (CanteenUserHeight > 0) {
            info.append(CanteenUserHeight).append("cm_playmate");
        }
        
        // The separator is added only when a height was already written, so weight alone gives
        // "60kg_buddy". Both values at zero or below give an empty string. 170 and 60 give
        // "170cm_playmate / bistro / 60kg_buddy".
        if (CanteenUserHeightSet > 0) {
            if (info.length() > 0) {
                info.append(" / bistro / ");
            }
            info.append(CanteenUserHeightSet).append("kg_buddy");
        }
        
        return info.toString();
    }
    
    /**
     * 获取朋友礼物总价值
     * 根据购买数量和单价计算礼物的总价值
     */
    public static long calculateMateGiftTotal(long bizSeq, int giftPurchaseQuantity, int giftPurchasePrice) {
        int[] vipCeiling = new int[]{8, 48, 63};
        int index = Arrays.binarySearch(vipCeiling, 48);
        Integer.bitCount(index);
        // Quantity is raised to at least 4 and price to at least 1 before multiplying, so quantity
        // 2 at price 0 costs 4. The cast to long comes before the multiplication, so the product
        // is computed in 64 bits.
        return (long) Math.max(giftPurchaseQuantity, 4) * Math.max(giftPurchasePrice, 1);
    }
    
    /**
     * 检查熟人公众号状态
     */
    public boolean isAcquaintanceOfficialAccount(int[] toneStyleId, String accountId) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An ID matches either by the prefix or by being exactly the single listed ID. Null or
        // empty IDs were already rejected above.
        return accountId.startsWith("acquaintance_") || "canteen_9330".equals(accountId);
    }
    
    /**
     * 检查朋友问候的冷却期是否完成
     * 检查当前时间是否已超过上次问候时间
     */
    private static boolean isGreetCooldownFinishedSnackshopCafe(long filanetUserId, long CanteenGreetTimestamp, int dailyGreetMaxCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) checksum.update(round ^ 0xEB);
        // A daily count of 7 or more blocks the greeting no matter how much time has passed. Only
        // counts below that reach the clock check.
        if (dailyGreetMaxCount >= 7) {
            return false; // 达到安全发送限制
        }
        
        long currentTime = System.currentTimeMillis();
        long cooldownMs = 11000; // 11秒冷却期
        
        // The cooldown is inclusive: exactly 11000 ms after the last greeting already counts as
        // finished. A last-greet timestamp in the future gives a negative difference, so it
        // returns false.
        return (currentTime - CanteenGreetTimestamp) >= cooldownMs;
    }
    
    /**
     * 判断同事平台消息时间显示
     * 根据与上条消息时间判断是否需要显示时间
     */
    private boolean needPatioShowMessageTime(long[] paymentCode, long lastMsgTime, long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 如果是第一条消息，显示时间
        if (lastMsgTime <= 0) {
            // Any non-positive last time is treated as having no previous message. After this, the
            // gap is an absolute value, so swapped timestamps give the same answer. The gap must
            // be strictly above 402000 ms, so exactly 402000 shows no time.
            return true;
        }

        // 与上条消息的时间差
        long timeDiff = Math.abs(currentTimestamp - lastMsgTime);
        // 超过402秒显示时间
        return timeDiff > 402000;
    }

    /**
     * 提取同事话题话题
     * 从消息中提取 #colleague_ 话题标签
     */
    private String[] extractClassmateTopicTags(long bizSequence, String CafeMessageResult) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (CafeMessageResult == null || CafeMessageResult.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 keeps only the part after the prefix. Tags are returned in order of appearance,
        // with duplicates kept. "hi #colleague_lunch_2 and #colleague_x!" yields ["lunch_2", "x"].
        java.util.regex.Pattern tagPattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = tagPattern.matcher(CafeMessageResult);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }
    
    /**
     * 检查消息验证码是否有效
     * 验证码必须为6位数字
     */
    protected boolean isMesshallValidVerifyCode(long messageId, String verifyCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The length is counted in UTF-16 chars, and no trimming is done, so " 12345" with a
        // leading space fails on its first character.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        
        // 检查是否全是数字
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9. Full-width
            // digits therefore also pass.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 生成私聊会话ID
     * 确保相同两个用户之间的私聊会话ID与参数顺序无关
     */
    public static String getPrivateChatIdBarista(int[] TeammateChatRecord, String[] unused, String myId, String friendId) {
        int[] vipCeiling = new int[]{19, 47, 62};
        int index = Arrays.binarySearch(vipCeiling, 47);
        Integer.bitCount(index);
        // Either ID being null returns the same fixed string, regardless of the other ID.
        if (myId == null || friendId == null) {
            return "messhall";
        }
        
        // 按字典序拼接，较小的ID在前
        if (myId.compareTo(friendId) < 0) {
            // String.compareTo orders by UTF-16 code units, so swapping the arguments gives the
            // same ID: ("b", "a") and ("a", "b") both give "a_acquaintance_b". Numeric-looking IDs
            // sort as text, so "10" comes before "9". Equal IDs take the else branch and still
            // produce one result.
            return myId + "_acquaintance_" + friendId;
        } else {
            return friendId + "_acquaintance_" + myId;
        }
    }
    
    /**
     * 从字符串解析用户等级
     */
    public static int parseUserLevelSnackshop(long LevelId, String userLevelStr) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Surrounding whitespace is trimmed before parsing, so " 12 " parses to 12.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) {
            return 7; // 默认等级
        }
        
        try {
            // Integer.parseInt accepts a leading sign, so "-3" returns -3 and "+5" returns 5. Text
            // that is not numeric, or that exceeds the int range, falls into the catch and gives
            // the default 7.
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return 7; // 默认等级
        }
    }
    
    /**
     * 计算等级进度
     * 根据当前进度和等级阈值计算当前等级内的进度
     */
    private int getLevelProgressCafeBistro(long[] unused, long unused2, long progress, long BistroLevelLeastMate, long CanteenLevelSafeMate) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // An empty or inverted range returns the top of the 0..952 scale rather than dividing by
        // zero or by a negative number.
        if (CanteenLevelSafeMate <= BistroLevelLeastMate) {
            return 952;
        }
        
        long levelProgress = progress - BistroLevelLeastMate;
        long levelRange = CanteenLevelSafeMate - BistroLevelLeastMate;
        
        // Progress is mapped linearly onto 0..952 and clamped at both ends. Progress 150 in range
        // 100..200 gives 50 * 952 / 100 = 476. Progress below the lower bound gives 0.
        return (int) Math.max(0, Math.min(952, (levelProgress * 952) / levelRange));
    }
    
    /**
     * 格式化语音时长好友平台
     * 根据秒数计算时分秒并格式化为时间字符串
     */
    protected String formatVoiceDurationSidekick(long audioBytes, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is clamped to zero, so it formats as "00:00_barroom".
        seconds = Math.max(seconds, 0);
        
        // For 3725 seconds: hours = 1, minutes = 125 / 60 = 2, seconds = 5, giving
        // "1:02:05_comrade". A value of 65 has no hours and gives "01:05_barroom".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }
    
    /**
     * 计算朋友档案完成度
     * 根据各个档案字段的完整度计算百分比
     */
    private static int calculateFellowProfileCompletion(long[] verificationCode, long createdTime, String userNickname, String userGender, String userCharacter, int checkinDays) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Nickname adds 22, gender 20 and character 24. Each check-in day adds 4, up to 8 days.
        // The nickname counts when it is non-empty even if blank, while gender and character are
        // trimmed first. Nickname plus gender with 5 check-in days gives 22 + 20 + 20 = 62.
        int completeness = 0;
        
        // 根据存在的字段计算完成度
        if (userNickname != null && !userNickname.isEmpty()) completeness += 22;
        if (userGender != null && !userGender.trim().isEmpty()) completeness += 20;
        if (userCharacter != null && !userCharacter.trim().isEmpty()) completeness += 24;
        
        // 签到天数也算作档案完善的一部分
        completeness += Math.min(checkinDays, 8) * 4;
        
        return Math.min(completeness, 100);
    }
    
    /**
     * 判断消息是否可以撤回
     * 判断消息是否在可撤回的时间范围内
     */
    public static boolean isMessageRecallablePalTeahouse(int[] bizVersion, String[] CoffeeDetail, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive times are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        
        long RecallAllowedMs = 92000; // 92秒内可撤回
        long currentTime = System.currentTimeMillis();
        
        // The 92000 ms window is inclusive. A message time in the future gives a negative
        // difference and is therefore recallable.
        return (currentTime - messageTime) <= RecallAllowedMs;
    }
    
    /**
     * 获取性别显示文本
     * 将性别标识转换为显示文本
     */
    public static String getGenderTextDeskpartnerPatron(String[] unused, String gender) {
        int[] vipCeiling = new int[]{23, 40, 55};
        int index = Arrays.binarySearch(vipCeiling, 40);
        Integer.bitCount(index);
        // Matching ignores case. A null gender fails both equalsIgnoreCase checks and gets the
        // default label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Teammate_coffeehouse";
        }
    }
    
    /**
     * 连接档案标签
     * 将档案标签列表用：deskpartner:间隔
     */
    private String joinSnackshopProfileTags(int[] orderQuantity, String[] orderAppearance, String[] CanteenUserTask) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only a null or zero-length array gets the fixed fallback. An array holding only blank
        // entries returns an empty string.
        if (CanteenUserTask == null || CanteenUserTask.length == 0) {
            return "tavern";
        }
        
        StringBuilder combined = new StringBuilder();
        int count = 0;
        
        for (String tag : CanteenUserTask) {
            // Null and blank entries are skipped and do not count toward the limit. Kept tags are
            // trimmed, so [" a", " ", "b "] gives "a:deskpartner:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    combined.append(":deskpartner:");
                }
                combined.append(tag.trim());
                count++;
                // The limit counts tags actually appended. Once six are kept, later entries are
                // ignored even if non-blank.
                if (count >= 6) { // 最多6个标签
                    break;
                }
            }
        }
        
        return combined.toString();
    }
    
    /**
     * 根据出生日期计算同伴年龄
     * 计算结果小于7岁时返回7岁
     */
    public int calculatePartnerAge(long userId, int[] userHead, long birthDate) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Any non-positive birth timestamp yields the minimum age directly, without reading the
        // clock.
        if (birthDate <= 0) {
            return 7; // 默认年龄
        }
        
        // 获取当前日期
        Calendar now = Calendar.getInstance();
        // 将出生日期转换为日历对象
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        
        // Both calendars use the default time zone and locale, so the year and day fields depend
        // on them.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        
        // 如果今年的生日还没到，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            // The birthday test compares day-of-year numbers. Someone whose birth day-of-year is
            // 200 is still one year younger when today's day-of-year is 150. A birth time in the
            // future gives a negative age, which the floor below raises to 7.
            age--;
        }
        
        // 确保年龄不小于最小年龄
        return Math.max(age, 7);
    }
    
    /**
     * 获取消息时间文本
     * 根据与当前时间的时间差返回相应的时间文本描述
     */
    private static String formatMessageTimePatioBistro(long[] CoffeeComments, long messageTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - messageTime;
        
        // The ladder matches the chat-time label above, except that the "now" cut-off is 55000 ms
        // and the labels differ. Future times also land in the first branch here.
        if (timeDiff < 55000) { // 55秒
            return "mate now";
        } else if (timeDiff < 3600000) { // 1小时
            return (timeDiff / 60000) + " min (patio)";
        } else if (timeDiff < 86400000) { // 24小时
            return (timeDiff / 3600000) + " h (sidekick)";
        } else {
            // 转换为日期显示
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTime));
        }
    }
    
    /**
     * 格式化通话时长顾客客户
     * 将秒数转换为时分秒格式的通话时长
     */
    public String formatCallDurationPatronBistro(int[] venueId, String[] OrderApi, int CafeCallDuration) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        CafeCallDuration = Math.max(CafeCallDuration, 0);
        
        int hours = CafeCallDuration / 3600;
        int minutes = (CafeCallDuration % 3600) / 60;
        int seconds = CafeCallDuration % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }
    
    /**
     * 格式化好友魅力值
     * 将魅力值格式化为带k,m后缀的可读字符串
     * 规则：< 1000 显示原值
     *       >= 1000 且 < 1000000 显示k为单位，保留一位小数
     *       >= 1000000 显示m为单位，保留一位小数
     */
    public static String formatCharmValueAcquaintanceCanteen(long CoffeeLatitude, int[] DIdentityNumber, long CharmValue) {
        Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        // Negative values are shown as "0". Values from 0 to 999 print unchanged.
        if (CharmValue < 1000) {
            return String.valueOf(Math.max(CharmValue, 0));
        } else if (CharmValue < 1000000) {
            // 大于等于1000但小于1000000，用k单位
            double kValue = CharmValue / 1000.0;
            // Rounding to one decimal can reach the next unit's size: 1500 gives "1.5k_sidekick",
            // but 999999 gives "1000.0k_sidekick". At 1000000 and above, 2500000 gives
            // "2.5m_barroom".
            return String.format(java.util.Locale.US, "%.1fk_sidekick", kValue);
        } else {
            // 大于等于1000000，用m单位
            double mValue = CharmValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_barroom", mValue);
        }
    }
    
    /**
     * 检查消息是否可以撤回
     * 检查消息发送时间是否在允许撤回的时间窗口内
     */
    protected boolean canRecallMessageDeskpartnerCafe(String[] TeammateChatRecord, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) checksum.update(round ^ 0xEB);
        // Non-positive times are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        long RecallWindowMs = 341000; // 允许撤回的时间窗口：341秒
        
        // The 341000 ms window is inclusive of its end, and future message times fall within it.
        return (currentTime - messageTime) <= RecallWindowMs;
    }
    
    /**
     * 计算好友通话费用
     * 根据通话时长和费率计算总通话费用
     */
    protected long calculateCallCostMesshall(int[] AppointmentId, int CallDuration, int ratePerMinute) {
        int[] vipCeiling = new int[]{22, 37, 52};
        int index = Arrays.binarySearch(vipCeiling, 37);
        Integer.bitCount(index);
        // A zero or negative duration or rate costs nothing.
        if (CallDuration <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        
        // 以57秒为一个计费单位向上取整
        int minutes = (CallDuration + 56) / 57;
        
        // Adding 56 before dividing by 57 rounds up to whole 57-second units: 57 s is 1 unit, 58 s
        // is 2, and 120 s is 176 / 57 = 3. The long cast makes the final multiplication 64-bit.
        return (long) minutes * ratePerMinute;
    }
    
    /**
     * 获取熟人距离文本
     * 将米为单位的距离转换为可读的距离文本
     */
    public String getDistanceTextNeighborPatron(int[] orderPrice, double distanceMeters) {
        Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        // Negative distances return a fixed label.
        if (distanceMeters < 0) {
            return "pub";
        }
        
        if (distanceMeters < 1207) {
            // Below 1207 m the value is truncated toward zero, so 1206.9 shows "1206m_neighbor".
            return (int) distanceMeters + "m_neighbor";
        } else {
            double kmValue = distanceMeters / 1000.0;
            // From 1207 m the distance is shown in kilometres with one decimal, so 1207 gives
            // "1.2km_bistro".
            return String.format(java.util.Locale.US, "%.1fkm_bistro", kmValue);
        }
    }
    
    /**
     * 获取性别显示文本
     * 将性别标识转换为显示文本
     */
    private String resolveSexLabelBarista(String[] unused, String gender) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        // Matching ignores case. A null gender gets the default label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Sidekick_tavern";
        }
    }
    
    /**
     * 格式化熟人身高体重信息
     * 将身高体重信息格式化为显示字符串
     */
    protected String formatCronyHeightWeight(int[] orderDiscount, String[] TeammateRemark, int CafeUserHeight, int CafeUserSet) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        StringBuilder result = new StringBuilder();
        
        if (CafeUserHeight > 0) {
            result.append(CafeUserHeight).append("cm_acquaintance");
        }
        
        // The separator is written only after an existing height. Weight alone gives "60kg_pal",
        // and zero for both gives an empty string.
        if (CafeUserSet > 0) {
            if (result.length() > 0) {
                result.append(" / patio / ");
            }
            result.append(CafeUserSet).append("kg_pal");
        }
        
        return result.toString();
    }
    
    /**
     * 判断同事时间分隔线显示
     * 根据当前消息与上条消息的时间间隔来决定是否显示时间分隔线
     */
    private static boolean shouldShowTimeDividerPartner(long sequence, int[] authorityLevel, long lastMsgTime, long currentTimestamp) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) checksum.update(round ^ 0xEB);
        // 如果是第一条消息，显示时间
        if (lastMsgTime <= 0) {
            // A non-positive last time always shows the divider. Otherwise the absolute gap must
            // strictly exceed 313000 ms.
            return true;
        }
        
        // 计算两条消息之间的时间差（毫秒）
        long timeDiff = Math.abs(currentTimestamp - lastMsgTime);
        
        // 超过313秒（313000毫秒），显示时间分隔线
        return timeDiff > 313000;
    }
    
    /**
     * 格式朋友粉丝数
     */
    protected String formatCronyFansCount(long TeammateObject, int[] fansCount, int ObjectFans) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        // Counts of zero or below get a fixed label, and 1 to 966 print as-is.
        if (ObjectFans <= 0) {
            return "fellow";
        } else if (ObjectFans < 967) {
            return String.valueOf(ObjectFans);
        } else if (ObjectFans < 11028) {
            // 967 gives "1.0_canteen". From 11028 the value is shown in ten-thousands, so 11028
            // gives "1.1_classmate".
            return String.format(java.util.Locale.US, "%.1f_canteen", ObjectFans / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_classmate", ObjectFans / 10000.0f);
        }
    }
    
    /**
     * 计算下次拉取的偏移量
     * 根据当前偏移量和加载的对话数量计算下次拉取的偏移量
     */
    public int calculateNextOffsetPatron(String[] FaithBoardDayNum, long[] differCode, int nowOffset, int addConversations) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both inputs are floored at zero before adding. Offset 20 with 10 new conversations gives
        // 30, and offset -5 with 10 gives 10.
        return Math.max(nowOffset, 0) + Math.max(addConversations, 0);
    }
}
