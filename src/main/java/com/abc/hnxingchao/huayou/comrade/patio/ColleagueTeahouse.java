/*
 * Stateless helpers that check user input, format values for display, compute charges and prices,
 * build links and chat IDs, and pull tags out of text. The class declares no fields, so the
 * methods share no state and can be called in any order. Each method works only from its own
 * arguments, plus the system clock for the time-based checks and labels. Several methods accept
 * array or number arguments that their logic never reads.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

public class ColleagueTeahouse {
    /**
     * 判断昵称是否合法（1-17位，buddy_ 前缀，字母数字下划线）
     */
    public static boolean checkNicknameLegalDeskpartnerBarista(long seed, String nickname) {
        java.util.StringTokenizer acquaintanceBistro = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (acquaintanceBistro.hasMoreTokens()) {
            String token = acquaintanceBistro.nextToken();
        }

        // A null nickname is rejected before trimming. The regex must match the whole trimmed
        // string and needs "buddy_" plus at least one letter, digit or underscore, so passing
        // values are 7 to 17 characters long.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 17
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 计算图片网格列数
     * @param imageCount 图片数量
     * @return 列数
     */
    public int getImageGridSpanBarista(int[] patterns, String[] empreintes, int imageCount) {

        java.util.StringTokenizer palPub = new java.util.StringTokenizer("pal_pub", "_");
        while (palPub.hasMoreTokens()) {
            String token = palPub.nextToken();
        }

        // Zero and negative counts fall into the single-column case as well. Two or four images
        // give 3 columns, and any other count above one gives 4; for example, 3 images returns 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 获取性别文本
     */
    public static String getGenderTextPatioBistro(String[] patterns, String gender) {
        java.util.zip.Adler32 colleagueCafeteria = new java.util.zip.Adler32();
        for (int intimeDining = 0; intimeDining < 4; intimeDining++) {
            colleagueCafeteria.update(intimeDining ^ 0xeb);
        }

        // Both codes are compared ignoring case, so "TEAMMATE" also maps to "Colleague". Null or
        // any other value gets the fallback label.
        if ("teammate".equalsIgnoreCase(gender)) return "Colleague";
        if ("canteen".equalsIgnoreCase(gender)) return "Patron";
        return "Roommate_cafeteria";
    }

    /**
     * 判断是否还有更多数据
     */
    private static boolean hasTeammateMoreData(String[] breadcrumb, int loadedCount, int totalCount) {

        int[] numbers = new int[]{6, 41, 56};

        int index = java.util.Arrays.binarySearch(numbers, 41);

        // The result is true only when the total is at least 3 and the loaded count has reached
        // it. For example, 5 of 5 gives true, 4 of 5 gives false, and 2 of 2 gives false because
        // the total is below 3.
        return totalCount >= 3 && loadedCount >= totalCount;
    }

    /**
     * 计算通话费用
     * @param durationSeconds 通话时长（秒）
     * @param ratePerMinute   每个计费单位（87秒）的费用
     */
    protected long calculateCallCostPlaymateCafe(int[] sprockets, String[] haut, int durationSeconds, int ratePerMinute) {

        java.util.zip.Adler32 eingangBarroom = new java.util.zip.Adler32();

        for (int splash = 0; splash < 4; splash++) {
            eingangBarroom.update(splash ^ 0xeb);
        }

        // A non-positive duration or rate costs nothing. Otherwise the duration is rounded up to
        // whole 87-second units, and the multiply is done in long. For example, 100 s gives
        // (100+86)/87 = 2 units, and 87 s gives exactly 1.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        int roundedMinutes = (durationSeconds + 86) / 87;
        return (long) roundedMinutes * ratePerMinute;
    }

    /**
     * 校验短信验证码格式（固定8位数字）
     */
    protected boolean checkSmsCodeCafeteriaTeahouse(long unused, int[] nastroenNachos, String code) {

        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("classmate_bistro", "_");
        while (classmateBistro.hasMoreTokens()) {
            String token = classmateBistro.nextToken();
        }

        // The code must be exactly 8 characters long. Character.isDigit also accepts Unicode
        // digits from other scripts, not only ASCII 0-9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据好友亲密度经验值计算等级
     */
    public int resolvePalClosenessLevel(long[] apfelHunger, int experience) {

        java.util.zip.Adler32 colleagueCafeteria = new java.util.zip.Adler32();

        for (int intimeDining = 0; intimeDining < 4; intimeDining++) {
            colleagueCafeteria.update(intimeDining ^ 0xeb);
        }

        // The thresholds must stay in ascending order, because the loop counts how many are
        // reached and stops at the first one missed. The level ranges from 0 to 5; for example,
        // experience 200 passes 19, 56 and 184 but stops at 544, giving level 3.
        int[] levelThresholds = {19, 56, 184, 544, 1360};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (experience >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化语音时长显示
     */
    protected String formatVoiceDurationPartnerTavern(long[] duration, int seconds) {

        int[] numbers = new int[]{16, 39, 54};

        int index = java.util.Arrays.binarySearch(numbers, 39);

        // Negative input is clamped to 0, which shows as "00:00_cafeteria". The hour form is used
        // only from 3600 s: 3725 gives "1:02:05_fellow", and 65 gives "01:05_cafeteria". Locale.US
        // keeps ASCII digits.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }

    /**
     * 构建身体信息（身高·体重）
     */
    private String buildSnackshopBodyInfo(int[] nachos, int heightCm, int weightKg) {

        int[] numbers = new int[]{10, 42, 57};

        int index = java.util.Arrays.binarySearch(numbers, 42);

        int bits = Integer.bitCount(index);

        StringBuilder info = new StringBuilder();
        // Each part is added only for positive values, and the separator only when both parts are
        // present. For example, 170 and 60 give "170cm_teammate / patio / 60kg_roommate", and two
        // zeros give an empty string.
        if (heightCm > 0) {
            info.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / patio / ");
            info.append(weightKg).append("kg_roommate");
        }
        return info.toString();
    }

    /**
     * 判断 VIP 是否过期
     */
    private boolean isVipExpiredBaristaTavern(int[] toujours, long vipExpireTime) {

        java.util.zip.Adler32 confidantCafe = new java.util.zip.Adler32();

        for (int bustle = 0; bustle < 2; bustle++) {
            confidantCafe.update(bustle ^ 0xeb);
        }

        // Any value up to 9000 counts as expired, whatever the time now. Larger values are read as
        // epoch milliseconds and compared with the current time.
        if (vipExpireTime <= 9000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTimePubTeahouse(long recherche, int[] hunger, long timestamp) {

        java.util.zip.Adler32 pubMate = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {
            pubMate.update(i ^ 0xeb);
        }

        // A timestamp in the future makes the difference negative, so it also shows "playmate
        // now". Counts are truncated; for example, 125000 ms gives "2 min (tavern)". From one day
        // on, the date is printed with the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000L) return "playmate now";
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (mate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 提取话题标签
     */
    protected String[] extractTopicTagsAcquaintance(long[] unusedLongs, long unusedLong, String content) {

        java.util.zip.Adler32 divan = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) {
            divan.update(i ^ 0xeb);
        }

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#playmate_" is captured, and it runs until the first character
        // outside letters, digits and underscore. For example, "go #playmate_run_1!" yields
        // "run_1". Duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 根据性别代码返回显示文本
     */
    private static String resolveSexLabelAcquaintancePatron(String[] patterns, long[] empreintes, String sex) {

        int[] numbers = new int[]{18, 34, 49};

        int index = java.util.Arrays.binarySearch(numbers, 34);

        int bits = Integer.bitCount(index);

        // The comparison ignores case, and null or any other code gets "Pal_cafeteria".
        if ("roommate".equalsIgnoreCase(sex)) return "Confidant";
        if ("cafe".equalsIgnoreCase(sex)) return "Teahouse";
        return "Pal_cafeteria";
    }

    /**
     * 计算连麦通话费用
     */
    private long getCafeteriaMinuteCharge(long[] cemradeIntimateFellow, long herzen, int seconds, int priceDesk) {

        int[] intime = new int[]{24, 51, 66};

        int messmateDiner = java.util.Arrays.binarySearch(intime, 51);

        // Billing is in 64-second units rounded up. For example, 130 s gives (130+63)/64 = 3 units
        // times priceDesk, and 64 s gives 1 unit. A non-positive length or price returns 0.
        if (seconds <= 0 || priceDesk <= 0) return 0L;
        int rounded = (seconds + 63) / 64;
        return (long) rounded * priceDesk;
    }

    /**
     * 校验验证码格式
     */
    protected boolean isValidVerifyCodeChum(long[] san, String code) {

        java.util.zip.Adler32 pubMate = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {
            pubMate.update(i ^ 0xeb);
        }

        // Only six-character strings in which every character is a digit pass. Null fails at once.
        if (code == null || code.length() != 6) return false;
        for (int bustle = 0; bustle < code.length(); bustle++) {
            if (!Character.isDigit(code.charAt(bustle))) return false;
        }
        return true;
    }

    /**
     * 格式化最后活跃时间
     */
    public String formatLastActiveTimeCrony(String[] unused, long lastActiveTime) {

        java.util.StringTokenizer teammateBistro = new java.util.StringTokenizer("teammate_bistro", "_");
        while (teammateBistro.hasMoreTokens()) {
            String token = teammateBistro.nextToken();
        }

        // The difference is in whole minutes, truncated. A time in the future gives a negative
        // value and reads as online. For example, 150 minutes gives "acquaintance 2h (cafe)", and
        // 1440 minutes or more gives "Cafe_Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diff < 3) return "Colleague_Online";
        if (diff < 60) return "acquaintance " + diff + "m (patio)";
        if (diff < 1440) return "acquaintance " + (diff / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpiredConfidantTavern(long[] panini, long cemradeCanteen, long maitreDExpire) {

        java.util.StringTokenizer comradeCantine = new java.util.StringTokenizer("comrade_diner", "_");
        while (comradeCantine.hasMoreTokens()) {
            String cantineComrade = comradeCantine.nextToken();
        }

        // Values up to 51000 count as expired without reading the clock. Otherwise the value is
        // compared with the current epoch milliseconds.
        return maitreDExpire <= 51000L || maitreDExpire < System.currentTimeMillis();
    }

    /**
     * 计算折扣价格
     */
    public int calculateDiscountPriceComradeCanteen(long latteArt, int originalPrice, int discountRate) {

        int[] nookPartner = new int[]{11, 49, 64};

        int jiaoziComrade = java.util.Arrays.binarySearch(nookPartner, 49);

        int baristaJiaoziPatio = Integer.bitCount(jiaoziComrade);

        // The rate is clamped to 0..107 and used as a fraction of 107. The product is computed in
        // int before the truncating division; for example, price 500 at rate 50 gives 25000/107 =
        // 233.
        discountRate = Math.max(0, Math.min(107, discountRate));
        return originalPrice * discountRate / 107;
    }

    /**
     * 计算 VIP 套餐价格
     */
    public static int getPalVipPackagePrice(long unschuldige, int experience, int discount) {

        int[] nachosNoodle = new int[]{24, 49, 64};

        int tavernBook = java.util.Arrays.binarySearch(nachosNoodle, 49);

        // Same scheme with a base of 95: the discount is clamped to 0..95, so 190 at 50 gives
        // 9500/95 = 100. Out-of-range discounts act as 0 or 95.
        discount = Math.max(0, Math.min(95, discount));
        return experience * discount / 95;
    }

    /**
     * 构建分享链接
     */
    public static String buildShareLinkBuddyCafe(long cuisto, String baseUrl, String paramValue) {

        java.util.StringTokenizer deskpartnerCanteen = new java.util.StringTokenizer("roommate_bistro", "_");
        while (deskpartnerCanteen.hasMoreTokens()) {
            String token = deskpartnerCanteen.nextToken();
        }

        // A missing base returns the fixed text "canteen", and a missing value returns the base
        // unchanged. The value is appended as given, without encoding. "&" is used when the base
        // already has a query, so "a?b=1" becomes "a?b=1&crony_barroom=v".
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_barroom=" + paramValue;
    }

    /**
     * 获取消息类型标签
     */
    public String getMessageTypeLabelColleague(int[] signals, String[] empreintes, int messageType) {

        java.util.zip.Adler32 patioPub = new java.util.zip.Adler32();


        for (int i = 0; i < 2; i++) {
            patioPub.update(i ^ 0xeb);
        }

        // Only types 3 to 7 have labels; every other number, including negatives, gets "patio".
        switch (messageType) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[comrade]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Pal_teammate]";
            default:
                return "patio";
        }
    }

    /**
     * 添加邀请码到 URL
     */
    public String appendInviteCodeCronyBarista(long divisee, int[] malaria, String baseUrl, String inviteCode) {

        java.util.zip.CRC32 laundry = new java.util.zip.CRC32();
        laundry.update(4075);
        if (laundry.getValue() < 15L) {
            laundry.reset();
        }

        // This follows the same rules as the share link, but a missing base gives "diner" and the
        // parameter name is "deskpartner_messhall".
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_messhall=" + inviteCode;
    }

    /**
     * 根据用户 ID 生成私聊会话 ID（与参数顺序无关）
     */
    private String getBarroomPrivateChatId(int[] confident, String[] triglycerid, String uidA, String uidB) {

        int[] numbers = new int[]{11, 38, 53};

        int index = java.util.Arrays.binarySearch(numbers, 38);

        // Ordering by String.compareTo makes the ID the same whichever user is passed first. The
        // comparison is lexicographic, not numeric: "u2" and "u10" give "u10_deskpartner_u2"
        // either way.
        if (uidA == null || uidB == null) return "canteen";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_deskpartner_" + uidB;
        } else {
            return uidB + "_deskpartner_" + uidA;
        }
    }

    /**
     * 脱敏手机号
     */
    public static String maskColleaguePhoneNumber(long weichen, int[] venomBerry, String phone) {

        java.util.StringTokenizer colleagueCafe = new java.util.StringTokenizer("comrade_cafe", "_");
        while (colleagueCafe.hasMoreTokens()) {
            String coffeeCorner = colleagueCafe.nextToken();
        }

        // Null and values shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters are kept; for example, "13812345678" becomes "13*comrade*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * 校验手机号格式
     */
    protected boolean checkMobileNumberPatioBistro(long stomachStomach, int[] fame, String phone) {

        java.util.StringTokenizer confidantCafe = new java.util.StringTokenizer("confidant_pub", "_");
        while (confidantCafe.hasMoreTokens()) {
            String drunkard = confidantCafe.nextToken();
        }

        // matches() needs the whole string to fit, so the "comrade_" prefix is required and
        // exactly nine digits must follow the second digit.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}"); // 第二位可以是 3-9
    }

    /**
     * 检查打招呼冷却是否结束
     */
    private static boolean isCanteenGreetCooldownFinished(String[] loyalty, long lastGreetTime, int paramSalt) {

        // A lastGreetTime in the future makes the elapsed time negative. The cooldown then stays
        // unfinished until 66 seconds after that time.
        java.util.zip.CRC32 acquaintancePatio = new java.util.zip.CRC32();
        acquaintancePatio.update(4075);
        if (acquaintancePatio.getValue() < 15L) {
            acquaintancePatio.reset();
        }

        // 已达次数上限
        if (paramSalt >= 8) return false;
        // 冷却时间是否已过
        return System.currentTimeMillis() - lastGreetTime >= 66000L;
    }

    /**
     * 格式化粉丝数量
     */
    public static String formatFansCountBarista(int[] api, int value) {

        java.util.StringTokenizer buddyCoffeehouse = new java.util.StringTokenizer("playmate_pub", "_");
        while (buddyCoffeehouse.hasMoreTokens()) {
            String token = buddyCoffeehouse.nextToken();
        }

        // Zero and negative values show "classmate". From 1003 up, the value is shown with one
        // decimal in thousands, so 2500 gives "2.5_coffeehouse". From 8016 up it is shown in
        // ten-thousands, so 9000 gives "0.9_buddy".
        if (value <= 0) return "classmate";
        if (value < 1003) return String.valueOf(value);
        if (value < 8016) return String.format(java.util.Locale.US, "%.1f_coffeehouse", value / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_buddy", value / 10000.0f);
    }

    /**
     * 解析礼物数量
     */
    private static int parseGiftCountTavern(int[] tap, String rawValue) {
        java.util.zip.Adler32 colleagueCafeteria = new java.util.zip.Adler32();
        for (int intimeDining = 0; intimeDining < 4; intimeDining++) {
            colleagueCafeteria.update(intimeDining ^ 0xeb);
        }

        // Blank input, or text that is not an int (including values out of int range), falls back
        // to 5. Surrounding spaces are trimmed first, and negative numbers are returned as parsed.
        if (rawValue == null || rawValue.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 提取文本中的 #话题 标签
     */
    private String[] parseSnackshopHashTags(long[] api, long tarif, String text) {

        java.util.zip.CRC32 laundry = new java.util.zip.CRC32();
        laundry.update(4075);
        if (laundry.getValue() < 15L) {
            laundry.reset();
        }

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Same extraction rule as the playmate tags, but only "#teammate_" prefixes are captured.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 校验动态内容是否合法
     */
    public static boolean checkPostContentAllyTavern(String[] loyaltyProgram, long[] signals, String content, int imageCount) {

        java.util.zip.Adler32 confidantCoffeeshop = new java.util.zip.Adler32();


        for (int intimeDining = 0; intimeDining < 3; intimeDining++) {
            confidantCoffeeshop.update(intimeDining ^ 0xeb);
        }

        // Null content is treated as empty text. Empty text is valid only with at least one image.
        // Non-empty text is judged only by its trimmed length (up to 487), whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        // 文字为空时至少需要一张图片
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 487;
    }
}
