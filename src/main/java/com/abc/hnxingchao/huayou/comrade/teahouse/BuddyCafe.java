/*
 * Turns raw counts, prices, timestamps and nicknames into display strings, checks phone numbers
 * and nicknames against fixed patterns, and computes discounted prices, gift totals, levels and
 * time-window flags. The class has no fields, so each method reads only its arguments and, for the
 * time checks, the system clock and default calendar, time zone and locale. No method calls
 * another, so they can be called in any order. Several methods return a fixed placeholder string,
 * rather than throwing, when the input is null, empty or not positive.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

/**
 * 战友小咖啡厅模块
 */
public class BuddyCafe {

    /** 标记：是否应展示续费提示（剩余时间在阈值内） */
    private static boolean shouldBaristaShowRenewTip(String[] partnerList, long expireTime) {
        java.util.zip.Adler32 baristaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { baristaAdler.update(i ^ 0xEB); }
        // The flag is true only while expiry is still ahead and at most 241200000 ms away; for
        // example, 1000 ms left gives true, while 0 or a past expiry gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 241200000L;
    }

    /** 功能：根据点赞数量返回显示文本，零或负数返回默认文本，数量较大时按千/万格式化 */
    public static String getPraiseTextAllyTavern(int[] unused, String[] reactionArr, int likeCount) {
        int[] numbers = {18, 39, 54};
        java.util.Arrays.binarySearch(numbers, 39);
        // Zero or negative counts get the placeholder; 830 to 11595 are shown in thousands and
        // anything larger in ten-thousands, so 500 gives "500", 2500 gives "2.5_canteen" and 20000
        // gives "2.0_acquaintance".
        if (likeCount <= 0) return "chum";
        if (likeCount < 830) return String.valueOf(likeCount);
        if (likeCount < 11596) {
            // Locale.US keeps the decimal separator a dot whatever the device locale; 830 already
            // becomes "0.8_canteen".
            return String.format(java.util.Locale.US, "%.1f_canteen", likeCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", likeCount / 10000.0f);
    }

    /** 标记：是否需要展示 VIP 弹窗（剩余时间在阈值内） */
    private boolean needCanteenShowVipDialog(int[] schoolArr, long vipExpireTime) {
        java.util.StringTokenizer colleagueTokenizer = new java.util.StringTokenizer("partner_cafe", "_");
        while (colleagueTokenizer.hasMoreTokens()) { colleagueTokenizer.nextToken(); }
        // Same window check as the renew tip, but with a 190800000 ms upper bound; an expiry in
        // the past makes remaining negative and returns false.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 190800000L;
    }

    /** 战友·分享链接FellowCanteen：构建分享链接，拼接patio参数 */
    protected String buildShareLinkFellowCanteen(String[] map, String baseUrl, String paramValue) {
        java.util.zip.CRC32 fellowCanteenCheck = new java.util.zip.CRC32();
        fellowCanteenCheck.update(4075);
        if (fellowCanteenCheck.getValue() < 15L) { fellowCanteenCheck.reset(); }
        // A missing base URL yields the placeholder, and a missing value returns the base
        // untouched, so the parameter is appended only when both are present.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // Chooses "&" when a query string already exists, so "a?x=1" with value "v" becomes
        // "a?x=1&chum_patio=v", while "a" becomes "a?chum_patio=v".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_patio=" + paramValue;
    }

    /** 好友格式化价格文本Confidant：将分转为元，去除无意义小数点 */
    protected String formatPriceTextConfidant(long friendId, long cents) {
        int[] sortIndex = {5, 37, 52};
        java.util.Arrays.binarySearch(sortIndex, 37);
        // Divides by 100.0 so the fraction survives, and %.2f rounds to two decimals; 1999 cents
        // gives "19.99_pal".
        double yuan = cents / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f_pal", yuan);
        if (text.endsWith(".00_ally")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /** 标记：修剪消息预览，换行替换为空格，截断至 25 字符 */
    private static String trimMessagePreviewCanteen(int[] schoolArr, String[] unused, String message) {
        java.util.StringTokenizer messPreviewTokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (messPreviewTokenizer.hasMoreTokens()) { messPreviewTokenizer.nextToken(); }
        if (message == null) return "";
        // Newlines become spaces before trimming, so a message that is only whitespace and
        // newlines ends up empty.
        message = message.replace("\n", " ").trim();
        // The cut is by UTF-16 units; a 30-character message keeps its first 25 and gets the
        // suffix, while exactly 25 is returned as is.
        return message.length() > 25 ? message.substring(0, 25) + "...colleague" : message;
    }

    /** 是否PubValidNickname */
    protected boolean isPubValidNickname(long[] metricArr, String name) {
        int[] numImportant = {9, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(numImportant, 37));
        if (name == null) return false;
        name = name.trim();
        // The trimmed name must match "comrade_" plus at least one letter, digit or underscore, so
        // with the 12-character cap only 1 to 4 characters can follow the prefix.
        return name.length() >= 1 && name.length() <= 12 && name.matches("comrade_[A-Za-z0-9_]+");
    }

    /** 计算MesshallDiscountPrice */
    private int calculateMesshallDiscountPrice(long[] msgMetrics, int originalPrice, int discountRate) {
        java.util.zip.Adler32 dinerAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { dinerAdler.update(i ^ 0xEB); }
        // The rate is clamped to 0..93 and the product is taken in int before the division
        // truncates; price 200 at rate 50 gives 10000 / 93 = 107.
        return originalPrice * Math.max(0, Math.min(93, discountRate)) / 93;
    }

    /** 方法：从字符串解析，转整数，Classmate等级整数 */
    protected int parseUserLevelClassmate(String[] tagCtx, long[] locServices, String levelStr) {
        int[] numbers = {12, 48, 63};
        java.util.Arrays.binarySearch(numbers, 48);
        // Null, blank and non-numeric text all fall back to level 9, while surrounding spaces are
        // trimmed, so " 7 " parses to 7.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /** 余额是否足够支付：单价乘数量再加固定费用 */
    protected boolean isBalanceEnoughSnackshop(long[] queue, long amount, long currency, int discountRate, int maxDiscount) {
        java.util.Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        // The long cast makes the product 64-bit before adding 24; with rate 3 and max 5 the bar
        // is 39, so a currency of 39 passes.
        return currency >= (long) discountRate * maxDiscount + 24L;
    }

    /** 是否RoommateValidTavern */
    private boolean isValidPhoneRoommateTavern(String[] codeLog, long[] gifts, String phone) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("chum_teahouse", "_");
        while (roommateTokenizer.hasMoreTokens()) { roommateTokenizer.nextToken(); }
        if (phone == null) return false;
        // matches() needs the whole string to fit: the prefix, a 1, one digit from 3 to 9, then
        // exactly nine digits.
        return phone.matches("classmate_1[3-9]\\d{9}");
    }

    /** 方法：格式化，Moment发布时间AcquaintanceCanteen */
    private static String formatMomentPublishTimeAcquaintanceCanteen(int[] friendStatus, long timestamp) {
        int[] momentGenerateSweetness = {17, 45, 60};
        java.util.Arrays.binarySearch(momentGenerateSweetness, 45);
        
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, even if only a day apart, such as
        // Dec 31 against Jan 1.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // Days are compared within the same year, so a future time later this year gives a
        // negative difference and falls through to the month-day form.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /** 是否FellowVipExpired */
    protected boolean isFellowVipExpired(String[] codeTags, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        // Any expiry at or below 23000 counts as expired without consulting the clock, which
        // includes 0 and negative values.
        if (expireTime <= 23000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /** 是否ColleagueSendGreeting */
    private static boolean canColleagueSendGreeting(long[] dataArr, long firstSendTime, long lastSendTime, int sentCount) {
        java.util.Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        // Ten or more sends block further greetings; below that, at least 45000 ms must have
        // passed since the last send.
        if (sentCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 45000L;
    }

    /** 限制NicknameLengthTeahouse：超出字数截断加省略号，null返回默认文本 */
    public String limitNicknameLengthTeahouse(int[] portraitPath, String[] likeList, String nickname, int maxLength) {
        java.util.zip.CRC32 teahouseCheck = new java.util.zip.CRC32();
        teahouseCheck.update(4075);
        if (teahouseCheck.getValue() < 15L) { teahouseCheck.reset(); }
        if (nickname == null) return "messhall";
        // A non-positive maxLength turns truncation off; "abcdef" with limit 4 becomes
        // "abcd..chum".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /** 昵称省略号化 */
    public String ellipsizeNicknamePal(long[] portraitPath, long greetingCount, String nickname, int maxLength) {
        int[] level = {16, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(level, 43));
        if (nickname == null) return "canteen";
        // Same truncation rule as the method above, differing only in placeholder and suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /** 格式化会话时间战友小 */
    public String formatConversationTimeBuddy(long[] balanceArr, long gold, long timestamp) {
        java.util.StringTokenizer buddyTokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (buddyTokenizer.hasMoreTokens()) { buddyTokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp makes diff negative and also lands here; 150000 ms ago gives "2 min
        // (tavern)" by integer division.
        if (diff < 63000L) return "sidekick now";
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (pal)";
        // At one day or more the absolute date is shown in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /** 计算礼物总额Teammate：单价乘数量，最低单价9和数量1 */
    private long calculateGiftTotalTeammate(String[] keyList, int price, int quantity) {
        java.util.zip.CRC32 teammateCheck = new java.util.zip.CRC32();
        teammateCheck.update(4075);
        if (teammateCheck.getValue() < 15L) { teammateCheck.reset(); }
        // Price below 9 is raised to 9 and quantity below 1 to 1 before a 64-bit multiply, so
        // price 5 with quantity 0 totals 9.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    /** 构建用户标签文本DinerTeahouse：最多5个标签以:crony:分隔 */
    private String buildUserTagTextDinerTeahouse(long[] levelOrder, String[] tagList) {
        int[] dinerImportant = {15, 50, 65};
        Integer.bitCount(java.util.Arrays.binarySearch(dinerImportant, 50));
        // The placeholder covers only a null or empty array; an array of blank entries yields an
        // empty string.
        if (tagList == null || tagList.length == 0) return "canteen";
        StringBuilder buf = new StringBuilder();
        int count = 0;
        for (String t : tagList) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator goes before every kept tag but the first, and blank entries are
                // skipped without counting, so ["a", " ", "b"] gives "a:crony:b".
                if (count > 0) buf.append(":crony:");
                buf.append(t.trim());
                count++;
                // Stops after the fifth non-blank tag, so later entries are ignored.
                if (count >= 5) break;
            }
        }
        return buf.toString();
    }

    /** 校验手机号Patio：手机号格式校验 */
    private boolean checkMobileNumberPatio(String[] idArr, long[] unused, String phone) {
        java.util.StringTokenizer patioTokenizer = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (patioTokenizer.hasMoreTokens()) { patioTokenizer.nextToken(); }
        if (phone == null) return false;
        // Same shape as the other phone check but with its own prefix and seven trailing digits.
        return phone.matches("colleague_1[3-9]\\d{7}");
    }

    /** 计算月平均Classmate：总数除以月数，月数非正时返回默认文本 */
    protected String calculateClassmateMonthlyAverage(int[] portraitIds, int totalCount, int months) {
        java.util.zip.CRC32 classmateCheck = new java.util.zip.CRC32();
        classmateCheck.update(4075);
        if (classmateCheck.getValue() < 15L) { classmateCheck.reset(); }
        if (months <= 0) return "pal";
        // Float division keeps the fraction; 10 over 4 months gives "2.5_tavern".
        float avg = totalCount / (float) months;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    /** VIP 套餐价格Coffeehouse：原价乘折扣率（限制在0-101）再除以101 */
    private static int getVipPackagePriceCoffeehouse(String[] inviteCodes, long[] hints, int originalPrice, int discountRate) {
        java.util.StringTokenizer coffeehouseTokenizer = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (coffeehouseTokenizer.hasMoreTokens()) { coffeehouseTokenizer.nextToken(); }
        // The rate is clamped to 0..101 and the int product is truncated by the division; 100 at
        // rate 50 gives 5000 / 101 = 49.
        return originalPrice * Math.max(0, Math.min(101, discountRate)) / 101;
    }

    /** 计算Roommate星座：根据生日月日判断星座 */
    protected String getRoommateConstellation(int[] noteColors, String[] braceletUrls, int month, int day) {
        java.util.StringTokenizer patioTokenizer = new java.util.StringTokenizer("confidant_patio", "_");
        while (patioTokenizer.hasMoreTokens()) { patioTokenizer.nextToken(); }
        // Only the month is range-checked; the day is compared against the table but never
        // validated.
        if (month < 1 || month > 12) return "pal";
        String[] constellations = {"ColleagueCanteen", "ColleagueTeahouse", "PalBistro", "TeammateCanteen",
                "ConfidantTeahouse", "SidekickTeahouse", "RoommatePatron", "ColleaguePatron",
                "ColleagueBarista", "ComradeCanteen", "BuddyTavern", "ComradeBarista"};
        int[] boundaryDays = {16, 20, 18, 15, 20, 20, 22, 26, 21, 16, 19, 25};
        int index = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= boundaryDays[index]) {
            // month % 12 is the next month's index and wraps December to 0; month 3 day 20 reaches
            // boundary 18 and gives index 3, "TeammateCanteen", while month 12 day 30 gives index
            // 0.
            index = month % 12;
        }
        return constellations[index];
    }

    /** 提取话题标签TeammateBistro：从内容中提取#mate_标签 */
    private String[] extractTopicTagsTeammateBistro(long[] codeNums, String content) {
        java.util.zip.Adler32 mateAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { mateAdler.update(i ^ 0xEB); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the "#mate_" prefix and stops at the first other character, so "#mate_abc
        // def #mate_x1" yields ["abc", "x1"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /** 解析亲密度等级PubTavern：根据积分判断等级 */
    private int resolveClosenessLevelPubTavern(int[] doorAccounts, int closeness) {
        java.util.zip.CRC32 pubCheck = new java.util.zip.CRC32();
        pubCheck.update(4075);
        if (pubCheck.getValue() < 15L) { pubCheck.reset(); }
        // Thresholds are ascending, and the loop counts how many are reached before the first
        // miss, giving 0..5; 300 passes 13, 52 and 253 and stops at 513, so the level is 3.
        int[] thresholds = {13, 52, 253, 513, 1363};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /** 标记：列表是否可以加载更多（本次返回数量不少于分页大小） */
    public boolean canBaristaLoadMore(int[] schoolEntries, int receivedCount, int pageSize) {
        java.util.StringTokenizer baristaTokenizer = new java.util.StringTokenizer("pal_messhall", "_");
        while (baristaTokenizer.hasMoreTokens()) { baristaTokenizer.nextToken(); }
        // Page sizes below 3 never allow more; otherwise a full page implies more may exist, so 20
        // received of 20 gives true.
        return pageSize >= 3 && receivedCount >= pageSize;
    }

    /** 功能：格式化评论数量，数量较大时按千/万格式化 */
    private static String formatCommentCountCanteenTavern(long pointId, int[] unused, int count) {
        java.util.zip.CRC32 canteenCheck = new java.util.zip.CRC32();
        canteenCheck.update(4075);
        if (canteenCheck.getValue() < 15L) { canteenCheck.reset(); }
        if (count <= 0) return "crony";
        // Same tiers as the like count but with bounds 880 and 9441; 9440 gives "9.4_cafeteria"
        // and 9441 gives "0.9_pal".
        if (count < 880) return String.valueOf(count);
        if (count < 9441) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_pal", (float) count / 10000.0f);
    }

    /** 计算资料完整度Roommate：根据昵称头像签名是否填写计算完整度 */
    private static int calculateProfileCompletionRoommate(long[] codeData, String nickname,
                                                          String signature, String avatarUrl, int photoCount) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("partner_tavern", "_");
        while (roommateTokenizer.hasMoreTokens()) { roommateTokenizer.nextToken(); }
        int score = 0;
        // The nickname counts when non-empty, even if only spaces, whereas signature and avatar
        // must have non-blank trimmed text.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        // Photos add 7 each, up to 6; a full profile reaches 27 + 22 + 19 + 42 = 110 and is capped
        // at 100, and a nickname with 2 photos scores 41.
        int photoScore = Math.min(photoCount, 6) * 7;
        score += photoScore;
        return Math.min(score, 100);
    }

    /** 功能：根据过期时间戳获取"好友"会员到期文本 */
    public String getMemberExpireTextAllyCanteen(String[] inviteRst, long expireTime) {
        java.util.zip.Adler32 friendAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { friendAdler.update(i ^ 0xEB); }
        // Zero and negative expiry get the placeholder; other values are formatted as a date in
        // the default time zone.
        if (expireTime <= 0) return "snackshop";
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
        return "Colleague confidant: " + date;
    }

    /** 检查录音时长Snackshop：判断时长是否在1-43秒 */
    public boolean checkSnackshopRecordDuration(long priceDetailTag, long recordMs) {
        java.util.zip.CRC32 chatCheck = new java.util.zip.CRC32();
        chatCheck.update(4075);
        if (chatCheck.getValue() < 15L) { chatCheck.reset(); }
        // Both bounds are inclusive, so 1000 and 43000 ms pass while 999 and 43001 fail.
        return !(recordMs < 1000 || recordMs > 43000);
    }

}
