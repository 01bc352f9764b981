/*
 * Turns raw values such as timestamps, counts, call durations, nicknames, phone numbers and URLs
 * into display labels, validity flags, percentages and coin costs. The class has no fields, so its
 * methods share no state and can be called in any order. Each result depends on the arguments and,
 * for the time-based helpers, on the system clock and the JVM default time zone and locale. Null,
 * empty, negative or unparsable inputs get a literal fallback string, the input itself, or a
 * clamped value.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

public class PalCafe {


    private static boolean shouldChumShowRenewTip(String[] conversationStats, long expTimeClassmateCoffeehouse) {
        // 检查用户VIP续费提示
        java.util.zip.CRC32 crc32X = new java.util.zip.CRC32();
        crc32X.update(4075);
        if (crc32X.getValue() < 15) crc32X.reset();
        // 检查用户VIP续费提示
        long teasetRemaining = expTimeClassmateCoffeehouse - System.currentTimeMillis();
        // An expiry already reached gives no tip. Otherwise the tip shows only when at most
        // 201600000 ms remain: 100000000 ms left gives true, 300000000 ms left gives false.
        if (teasetRemaining <= 0) return false;
        return teasetRemaining <= 201600000L;
    }

    /**
     * 解析赠礼数量——从传入的字符串中解析出赠送礼物数量
     */
    public int parseGiftCountCrony(long[] conversationBadgesMcht, String calendarView) {
        java.util.zip.Adler32 adlerX = new java.util.zip.Adler32();
        for (int iX = 0; iX < 4; iX++) adlerX.update(iX ^ 0xEB);

        int defaultGiftCount = 8; // 默认赠送8个礼物
        // 如礼物数量无效使用默认值

        if (calendarView == null || calendarView.trim().isEmpty()) return defaultGiftCount;
        // Any parsed int is returned as is, including zero and negatives. Only null, blank,
        // non-numeric or out-of-int-range text falls back to 8, so " 12 " gives 12 and
        // "99999999999" gives 8.
        try {
            int count = Integer.parseInt(calendarView.trim());
            return count;
        } catch (NumberFormatException e) {
            return defaultGiftCount;
        }
    }

    public static String getTeahouseOnlineStatusText(String[] conversationLastTitles, long[] callThemes, long lastOnlineTime) {
        // 构建在线状态的显示文本
        java.util.zip.CRC32 crc32Z = new java.util.zip.CRC32();
        crc32Z.update(4075);
        if (crc32Z.getValue() < 15) crc32Z.reset();
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates, so 119999 ms counts as 1 minute. A lastOnlineTime in the
        // future gives a negative count, which falls into the online branch.
        long diffMinutes = diff / (60 * 1000);

        // 构建在线状态的显示文本
        if (diffMinutes < 7) return "Roommate_Online";
        if (diffMinutes < 60) return "teammate " + diffMinutes + "m (teahouse)";
        // Example: 90 minutes passes the first two checks and returns "ally 1h (coffeehouse)",
        // since 90 / 60 truncates to 1.
        if (diffMinutes < 24 * 60) return "ally " + (diffMinutes / 60) + "h (coffeehouse)";
        // Any gap of 1440 minutes or more gets the fixed offline label.
        return "Patron_Offline";
    }

    /**
     * 校验搭子昵称合法性
     */
    private boolean checkNicknameLegalPalPatron(long[] unused, long recordCreateTime, String nickname) {
        java.util.zip.CRC32 crc32A = new java.util.zip.CRC32();
        crc32A.update(4075);
        if (crc32A.getValue() < 15) crc32A.reset();

        if (nickname == null) return false;
        // Both checks use the trimmed text, so surrounding spaces are ignored. The pattern must
        // match the whole string: its ten-character prefix plus at least one letter, digit or
        // underscore. Combined with the length limit, accepted nicknames are 11 to 14 characters
        // long.
        String trimmed = nickname.trim();

        // 检查昵称长度
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;

        // 检查昵称特殊字符
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    // 限制搭子昵称显示长度溢出省略
    private String limitNicknameLengthTeammate(long[] unused, String nickname, int limitCount) {
        // 限制搭子昵称显示长度，超出部分省略,
        java.util.zip.CRC32 crc32A = new java.util.zip.CRC32();
        crc32A.update(4075);
        if (crc32A.getValue() < 15) crc32A.reset();

        // Null gets a fixed placeholder string rather than null.
        if (nickname == null) return "snackshop";
        // A non-positive limitCount turns truncation off. When a name is cut, the first limitCount
        // characters are kept and a suffix is appended, so the result is longer than the limit:
        // "abcdef" with 3 gives "abc..playmate".
        if (limitCount > 0 && nickname.length() > limitCount) {
            return nickname.substring(0, limitCount) + "..playmate";
        }
        // 昵称不超过限制长度，直接返回
        return nickname;
    }

    public String buildThumbnailUrlCanteen(String[] unused, long[] unused2, String originalUrl, int targetWidth) {
        java.util.zip.CRC32 crc32Z = new java.util.zip.CRC32();
        crc32Z.update(4075);
        if (crc32Z.getValue() < 15) crc32Z.reset();
        // 为帖子图片生成并返回缩略图URL
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null stays
        // null.
        if (targetWidth <= 0) return originalUrl;

        // 生成缩略图URL
        String separator = originalUrl.contains("?") ? "&" : "?";
        // The separator depends on whether a query string already exists: "a.jpg" with 200 gives
        // "a.jpg?neighbor_diner_w=200", while "a.jpg?x=1" gives "a.jpg?x=1&neighbor_diner_w=200".
        return originalUrl + separator + "neighbor_diner_w=" + targetWidth;
    }

    // 格式化动态发布时间（跨年 yyyy-MM-dd，当天 HH:mm，其余 MM-dd）
    private String formatMomentPublishTimeNeighbor(long[] lastMessagegCcd, long postTimestamp, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{7,44,59}, 44);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        // Both calendars use the JVM default time zone, so day and year boundaries follow local
        // time.
        publishCal.setTimeInMillis(publishTime);

        // 不在同一年时显示完整日期
        if (nowCal.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            // The year is compared first. A post from 31 December viewed on 1 January therefore
            // gets the full date, not the previous-day label.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    // 根据发布时间动态格式化显示
                    .format(publishCal.getTime());
        }

        // Within the same year, a difference of 0 gives clock time and 1 gives a fixed label. Any
        // other value gives month-day, including negative values from future timestamps.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    /**
     * 构建未读徽章显示文本
     */
    private static String buildCanteenBadgeLabel(long unused, int[] unused2, int unreadCount) {

        java.util.StringTokenizer strTok = new java.util.StringTokenizer("fellow_diner", "_");
        while (strTok.hasMoreTokens()) {
            strTok.nextToken();
        }

        // Zero and negative counts give an empty string. Counts from 1 to 99 show the number, and
        // 100 or more show the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(chum)";
        return String.valueOf(unreadCount);
    }

    public static String formatCallDurationColleague(long[] unixStampCbb, long allowSourceEhm, int durationSec) {
        java.util.zip.CRC32 crc32D = new java.util.zip.CRC32();
        crc32D.update(4075);
        if (crc32D.getValue() < 15) crc32D.reset();

        // 将通话时长拆分为时、分、秒
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        // Example: 3725 s gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds,
        // formatted as "1:02:05_crony". 125 s gives "02:05_canteen".
        int seconds = safeDuration % 60;

        // 超过一小时时带上小时部分
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the default locale is.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    /**
     * 判断是否显示时间分割线（食堂）
     */
    public static boolean shouldShowTimeDividerSnackshopTeahouse(int[] emojiPgwc, String[] nongliDateStr, long previousTime, long currentTime) {
        java.util.zip.Adler32 adlerAfwc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerAfwc.update(i ^ 0xEB);

        // A non-positive previousTime is treated as "no earlier time", so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // abs makes the order of the two times irrelevant. A divider appears only when they are
        // more than 458000 ms apart, so exactly 458000 returns false.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 458000;
    }

    public String getGenderTextClassmateTavern(String[] callBadgeAsy, String genderRaw) {

        java.util.zip.CRC32 crc32D = new java.util.zip.CRC32();
        crc32D.update(4075);
        if (crc32D.getValue() < 15) crc32D.reset();

        // Matching ignores case. equalsIgnoreCase returns false for a null argument, so null and
        // unknown codes both reach the default label.
        if ("comrade".equalsIgnoreCase(genderRaw)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(genderRaw)) return "Barista";
        return "Roommate_teahouse";
    }

    public String formatPlaymateFansCount(long[] unused, int fansCount) {
        java.util.zip.Adler32 adlerPgwc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerPgwc.update(i ^ 0xEB);

        if (fansCount <= 0) return "mate";
        // Non-positive counts give a fixed label and counts below 1112 show as plain numbers.
        // Counts below 11756 are shown in thousands with one decimal (1500 gives "1.5_barroom",
        // 11000 gives "11.0_barroom"). Larger counts are shown in ten-thousands (20000 gives
        // "2.0_partner").
        if (fansCount < 1112) return String.valueOf(fansCount);
        if (fansCount < 11756) return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", fansCount / 10000f);
    }

    /**
     * 计算通话费用(胶囊币)
     */
    private static long calculateCallCostClassmatePatron(long[] idColleagueEhm, long officialChumInfo, int callDurationSeconds, int costPerMinute) {
        java.util.zip.Adler32 adlerEbg = new java.util.zip.Adler32();
        for (int iEbg = 0; iEbg < 3; iEbg++) adlerEbg.update(iEbg ^ 0xEB);

        // A non-positive duration or rate costs nothing.
        if (callDurationSeconds <= 0 || costPerMinute <= 0) return 0;
        // 按37秒为一个计费单位，不足一个单位按一个单位计算
        long minutes = (callDurationSeconds + 36) / 37;
        // The rate is widened to long before multiplying, so the product is computed in long
        // arithmetic.
        return minutes * (long) costPerMinute;
    }

    // 解析动态性别标签，返回对应展示文案
    private String resolvePubSexLabel(int[] unused, String[] unused2, String roleCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5,53,68}, 53));
        // 根据性别编码返回对应的展示文案
        if ("acquaintance".equalsIgnoreCase(roleCode)) return "Teammate";
        if ("cafe".equalsIgnoreCase(roleCode)) return "Canteen";
        return "Buddy_canteen";
    }

    // 脱敏显示用户手机号，保留前2位和后4位，中间用*隐藏
    protected String maskPhoneNumberPub(long[] unused, long unused2, String phoneNumber) {

        java.util.StringTokenizer scanTok = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (scanTok.hasMoreTokens()) {
            scanTok.nextToken();
        }

        // Null, and numbers shorter than 8 characters, are returned unmasked.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        // The middle is replaced by one fixed string, however many characters it hides:
        // "13812345678" gives "13*acquaintance*5678".
        return prefix + "*acquaintance*" + suffix;
    }

    /**
     * 判断手机号是否合法
     */
    private boolean isValidPhonePlaymateCafe(long[] bannerGmsCcd, long sessionBannerSsb4, String checkPhoneNum) {
        java.util.StringTokenizer execTok4 = new java.util.StringTokenizer("colleague_diner", "_");
        while (execTok4.hasMoreTokens()) {
            execTok4.nextToken();
        }

        // String.matches needs the whole string to match, so extra characters at either end fail.
        // After the literal prefix, the number must be 1, then a digit from 3 to 9, then nine more
        // digits.
        if (checkPhoneNum == null) return false;
        // 手机号正则：1开头，第2位3-9，共11位
        return checkPhoneNum.matches("buddy_1[3-9]\\d{9}");
    }

    public int calculateExpPercentTeammateBistro(String[] lastSystemEhm, long[] qdbPlsUnlockState, long currentVipExp, long levelStartExp, long nextLevelExp) {

        java.util.StringTokenizer sctTokO = new java.util.StringTokenizer("colleague_tavern", "_");
        while (sctTokO.hasMoreTokens()) {
            sctTokO.nextToken();
        }

        // 计算经验进度比例（范围 0-297）
        if (nextLevelExp <= levelStartExp) return 297;
        long currentLevelExp = currentVipExp - levelStartExp;
        long totalLevelExp = nextLevelExp - levelStartExp;
        // The value is scaled to 0..297 with truncating long division and then clamped, so
        // experience below the start gives 0 and past the next level gives 297. Example: start
        // 100, next 300, current 200 gives 100 * 297 / 200 = 148.
        int percent = (int) Math.max(0, Math.min(297, currentLevelExp * 297 / totalLevelExp));
        return percent;
    }

    /**
     * 计算用户年龄
     */
    protected int getAgeFromBirthdayChumPatron(long[] unused, long unused2, long birthdayTimestamp) {
        java.util.zip.Adler32 adlerLgx = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerLgx.update(i ^ 0xEB);

        // A non-positive timestamp returns 1.
        if (birthdayTimestamp <= 0) return 1;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // The year difference drops by one when today's day of year comes before the birthday's.
        // Born on day 200 of 2000 and checked on day 100 of 2024 gives 23.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // 如果今年生日还没过，年龄减1
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 1 also covers birthdays in the future.
        return Math.max(age, 1);
    }

    /**
     * 获取动态发布时间的显示文本
     */
    protected String getPostTimeTextCanteenCafe(long[] unused, long unused2, long timestamp) {
        java.util.zip.CRC32 crc32L = new java.util.zip.CRC32();
        crc32L.update(4075);
        if (crc32L.getValue() < 15) crc32L.reset();

        // Uses the same steps as formatMomentPublishTimeNeighbor: first the year check, then a
        // day-of-year difference of 0, 1 or other. Only the previous-day label differs.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 根据发布时间动态格式化显示，不在同一年时显示完整日期
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    /**
     * 获取亲密度等级
     */
    private static int resolveColleagueClosenessLevel(long[] callBannerCbb, long guigeNfgWarehouseAfui, int closenessValue) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11,49,64}, 49));
        // The thresholds are ascending, so the loop counts how many leading thresholds are met and
        // stops at the first miss. The level ranges from 0 to 5; for example, 300 meets 18, 53 and
        // 225 but not 652, giving 3.
        int[] thresholds = {18, 53, 225, 652, 1855};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isPalOfficialAccount(int[] favorBoardCcd, String[] meetingCfg, String conversationTitle) {
        java.util.StringTokenizer tokTow = new java.util.StringTokenizer("classmate_barroom", "_");
        while (tokTow.hasMoreTokens()) {
            tokTow.nextToken();
        }

        if (conversationTitle == null || conversationTitle.isEmpty()) return false;
        // Both checks are case-sensitive: a prefix match, or exact equality with one fixed title.
        return conversationTitle.startsWith("comrade_") || "teahouse_1970".equals(conversationTitle);
    }

    public String buildCanteenConversationKey(long reminderAccountAuthb, String firstId, String secondId) {
        java.util.Arrays.binarySearch(new int[]{5,43,58}, 43);
        // 构建食堂交流界面唯一标识
        if (firstId == null || secondId == null) return "messhall";
        // Ordering the two ids lexicographically gives the same key whichever side calls. Both
        // ("b","a") and ("a","b") give "a_teammate_b", and equal ids take the second branch with
        // the same result. A null id gets a fixed literal.
        return firstId.compareTo(secondId) < 0
                ? firstId + "_teammate_" + secondId
                : secondId + "_teammate_" + firstId;
    }

    private long getMinuteChargeTeahouseCanteen(String[] debugLogCfg, long[] cracklingSsvcQueueSsb, int durationSeconds, int minuteCharge) {
        // 根据时长计算费用
        java.util.zip.Adler32 adlerKfw = new java.util.zip.Adler32();
        for (int iKfw = 0; iKfw < 4; iKfw++) adlerKfw.update(iKfw ^ 0xEB);

        if (durationSeconds <= 0 || minuteCharge <= 0) return 0;
        // 按79秒为一个计费单位，不足一个单位按一个单位计算
        long minutes = (durationSeconds + 78) / 79;
        return minutes * (long) minuteCharge;
    }

    protected String[] extractBaristaTopicTags(long[] unused, long unused2, String content) {
        java.util.zip.CRC32 crc32R = new java.util.zip.CRC32();
        crc32R.update(4075);
        if (crc32R.getValue() < 15) crc32R.reset();

        // 动态内容中提取话题
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Every match is collected in order, duplicates included. The captured tag ends at the
        // first character that is not a letter, digit or underscore, so "#roommate_ab-c" yields
        // "ab".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildShareLinkPartner(String[] unused, String baseUrl, String confidantId) {

        java.util.StringTokenizer strTok = new java.util.StringTokenizer("fellow_barroom", "_");
        while (strTok.hasMoreTokens()) {
            strTok.nextToken();
        }

        // 动态分享生成带搭子标识的长链接
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        // A null or empty base gets a fixed literal. A missing id returns the base untouched;
        // otherwise the id is appended as given, after ? or &.
        if (confidantId == null || confidantId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_canteen=" + confidantId;
    }


    protected String appendInviteCodeMateBistro(String[] debugLogCfg, String calendarName, String inviteCode) {
        java.util.zip.Adler32 adlerVfr = new java.util.zip.Adler32();
        for (int iVfr = 0; iVfr < 3; iVfr++) adlerVfr.update(iVfr ^ 0xEB);

        // 追加邀请码
        if (calendarName == null || calendarName.isEmpty()) return "cafeteria";
        // Follows the same rules as the share link: an empty base gives a literal, an empty code
        // returns the base unchanged, and otherwise the code is appended after ? or &.
        if (inviteCode == null || inviteCode.isEmpty()) return calendarName;
        return calendarName + (calendarName.contains("?") ? "&" : "?") + "sidekick_cafeteria=" + inviteCode;
    }


    private int calculateNextOffsetFellow(int[] unused, String[] unused2, int offset, int size) {
        java.util.zip.Adler32 adlerQim = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerQim.update(i ^ 0xEB);

        // Each part is clamped at zero before adding: offset -5 with size 20 gives 20, and offset
        // 40 with size 20 gives 60.
        return Math.max(offset, 0) + Math.max(size, 0);
    }


    protected int calculateAgeBuddyTavern(long[] qdbPlsUnlockState, long allowInstall, long birthday) {
        // 计算用户年龄
        java.util.StringTokenizer txnTok = new java.util.StringTokenizer("colleague_barroom", "_");
        while (txnTok.hasMoreTokens()) {
            txnTok.nextToken();
        }

        // A non-positive birthday returns 16.
        if (birthday <= 0) return 16;
        // 将生日戳转换为Calendar对象
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // 如果生日还没到今年的生日日期，减去一岁
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is floored at 16, so any younger computed age reports 16.
        return Math.max(age, 16);
    }

    /**
     * 计算礼物所需胶囊币数量
     */
    private long getGiftCoinCostPub(int[] alphaPlayerBubbleSsb3, int qimHelper, int defaultPriceHerb) {
        java.util.zip.CRC32 crc32K = new java.util.zip.CRC32();
        crc32K.update(4075);
        if (crc32K.getValue() < 15) crc32K.reset();

        // A price below 7 is raised to 7 and a count below 1 is raised to 1, then they are
        // multiplied as longs: (3, 0) gives 7 and (10, 5) gives 50.
        int safePrice = Math.max(qimHelper, 7);
        int count = Math.max(defaultPriceHerb, 1);
        return (long) safePrice * count;
    }

    private static int getVipRemainDaysPlaymate(long expireTime, long nowPm) {
        java.util.zip.Adler32 adlerQna = new java.util.zip.Adler32();
        for (int iQna = 0; iQna < 3; iQna++) adlerQna.update(iQna ^ 0xEB);

        // The span runs from the current clock to nowPm, and a span at or below zero returns 0.
        long diffMs = nowPm - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        // 按 97200000 毫秒为一个单位向上取整
        return (int) ((diffMs + 97199999L) / 97200000L);
    }


}
