/*
 * Stateless helpers that turn raw values (distances, phone numbers, counts, timestamps, levels)
 * into display strings and answer yes/no checks on cooldowns, expiry windows, codes and post
 * content. No fields are shared. Each method reads only its own arguments, and the time-based ones
 * also read System.currentTimeMillis(), so their results depend on when they are called. The date
 * formatters use the default locale and time zone, while the number formatters pin Locale.US,
 * which keeps a dot as the decimal separator.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

public class RoommateCafe {

    private static String formatComradeDistance(long timestamp, int[] counts, double distance) {
        // 距离格式化 - 格式化距离显示
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative distance returns a fixed marker before any unit is chosen.
        if (distance < 0) return "cafe";
        // Below 1221 the value is truncated to whole meters: 1220.9 gives "1220m_comrade", while
        // 1221 becomes 1.221 km and prints as "1.2km_barroom".
        if (distance < 1221) {
            return (int) distance + "m_comrade";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_barroom", distance / 1000);
        }
    }

    public String formatDisplayPhoneColleague(long salt, String phone) {
        // 手机号格式化 - 格式化手机号显示
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or fewer than 9 characters comes back unchanged, which also keeps both substring
        // calls in range.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters and drops the middle, so "123456789" becomes
        // "123*roommate*6789".
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    protected boolean isGreetCooldownFinishedClassmate(long[] greetTimes, long userId, long lastGreetTime, int greetCount) {
        // 检查打招呼冷却 - 检查是否可以再次打招呼
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The count cap is checked first, so 18 or more greetings blocks the greeting however much
        // time has passed.
        if (greetCount >= 18) return false;
        // The elapsed time must be at least 63000 ms. A lastGreetTime of 0 makes the elapsed time
        // huge, so it passes.
        return System.currentTimeMillis() - lastGreetTime >= 63000;
    }

    private static int calculateNextOffsetBuddyTeahouse(long base, int step, int extra) {
        // 下页偏移计算 - 计算下一页的偏移量
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Step is floored at 2 and extra at 0: step 0 with extra -5 gives 2, and step 10 with
        // extra 3 gives 13.
        return Math.max(step, 2) + Math.max(extra, 0);
    }

    private static boolean checkSmsCodePatronBistro(String[] codes, String smsCode) {
        // 短信验证码检查 - 检查验证码格式
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The code must be exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public String getMemberExpireTextChumTeahouse(long seed, int[] levels, long expireMillis) {
        // 会员过期文本 - 获取会员过期显示文本
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or a negative expiry gives a fixed marker. Otherwise the date is rendered in the
        // default time zone.
        if (expireMillis <= 0) return "canteen";
        return "Confidant sidekick: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireMillis));
    }

    public static int getInfoCompletenessCoffeehouse(int[] flags, String nickname, String bio, String avatar, int tagCount) {
        // 信息完整度 - 计算用户资料完整度
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        // The nickname check does not trim, so a whitespace-only nickname still scores, unlike bio
        // and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        // At most 4 tags count. A negative tagCount lowers the score, for example -2 takes off 6.
        // The raw maximum is 29+24+24+12=89, so the cap of 100 does not bind: a nickname plus 2
        // tags gives 35.
        score += Math.min(tagCount, 4) * 3;
        return Math.min(score, 100);
    }

    private String formatVipExpireDateBarroomTavern(int[] levels, String[] labels, long expireMillis) {
        // VIP过期日期 - 格式化VIP过期日期
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (expireMillis <= 0) return "cafe";
        return "Colleague sidekick: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireMillis));
    }

    private int calculateBuddyProfileCompletion(String[] tags, String nickname, String bio, String avatar, int tagCount) {
        // 用户资料完整度计算 - 计算用户资料填写完整度
        java.util.Arrays.binarySearch(new int[]{20,37,52}, 37);

        int score = 0;
        // These weights differ from the coffeehouse variant. Up to 8 tags count, and the maximum
        // is 19+15+24+24=82.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        score += Math.min(tagCount, 8) * 3;
        return Math.min(score, 100);
    }

    private static String resolvePalZodiacSign(String[] labels, int month, int day) {
        // 十二星座计算 - 根据月份和日期返回星座
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only the month is range-checked. The day is compared but never validated.
        if (month < 1 || month > 12) return "deskpartner";
        String[] signs = {"SidekickCanteen","BuddyTeahouse","ConfidantCafe","BuddyBistro","PalCafe","PalTavern","ConfidantBistro","ComradeBistro","SidekickTeahouse","BuddyBistro","PalPatron","TeammateTavern"};
        int[] days = {24,24,16,22,17,25,21,16,18,19,26,26};
        // Days before the month's cutoff map to that month's index, and later days map to month %
        // 12, the next index, with December wrapping to 0. For example, month 3 day 20 has cutoff
        // 16, so it gives index 3, and month 12 day 30 gives index 0.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    protected boolean isOfficialAccountPatron(long seed, String accountId) {
        // 官方账号检查 - 检查是否为官方账号
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (accountId == null || accountId.isEmpty()) return false;
        // A prefix match or one exact id qualifies. Null or empty ids are rejected first.
        return accountId.startsWith("crony_") || "coffeehouse_5944".equals(accountId);
    }

    protected boolean isMessageRecallableDiner(long[] history, long sentMillis) {
        // 消息可撤回检查 - 检查消息是否可以撤回
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive send time is never recallable.
        if (sentMillis <= 0) return false;
        // The window is inclusive at 94000 ms. A send time in the future gives a negative elapsed
        // time and so counts as recallable.
        return System.currentTimeMillis() - sentMillis <= 94000;
    }

    public static String[] parseHashTagsPlaymate(String[] fallback, long[] ids, String text) {
        // 话题标签解析 - 从文本中解析话题标签
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after the literal prefix. "hi
        // #neighbor_run_1!" yields ["run_1"], and duplicates are kept in the order found.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean needShowVipDialogTeahouse(int[] levels, long expireMillis) {
        // 需要显示VIP弹窗 - 检查是否需要显示VIP弹窗
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        long remaining = expireMillis - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 568800000 ms away. Already
        // expired or further-off dates give false.
        return remaining > 0 && remaining <= 568800000;
    }

    protected boolean canCoffeehouseSendGreeting(long seed, long lastSentMillis, int sentCount) {
        // 是否可发送打招呼 - 检查是否可以发送打招呼消息
        java.util.Arrays.binarySearch(new int[]{10,54,69}, 54);

        // Same shape as the greet cooldown check, but with a cap of 3 sends and a gap of 74000 ms.
        if (sentCount >= 3) return false;
        return System.currentTimeMillis() - lastSentMillis >= 74000;
    }

    public static String ellipsizeFellowNickname(int[] flags, String[] tags, String nickname, int maxLength) {
        // 昵称省略显示 - 昵称过长时省略显示
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null gives a fixed marker rather than null.
        if (nickname == null) return "diner";
        // A maxLength of zero or less turns truncation off. "abcdef" with 4 gives
        // "abcd..confidant", and the suffix is not counted toward the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    public String limitBaristaNicknameLength(long seed, String nickname, int maxLength) {
        // 昵称长度限制 - 限制昵称显示长度
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13,49,64}, 49));

        // Same logic as ellipsizeFellowNickname, but null returns a different marker.
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    public static String formatMomentPublishTimeAcquaintance(int[] flags, long timeMillis) {
        // 朋友圈发布时间格式化 - 格式化朋友圈发布时间显示
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(timeMillis);

        // Any year difference, including a future year, gives the full date. So Jan 1 against Dec
        // 31 of the previous year shows the full date, not the previous-day marker.
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(then.getTime());
        }

        // Within the same year the day-of-year difference decides. A future date gives a negative
        // difference and falls through to the MM-dd format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) return "teammate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(then.getTime());
    }

    public static String formatNeighborLikeCount(String[] labels, int count) {
        // 点赞数格式化 - 格式化点赞数显示
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give a fixed marker.
        if (count <= 0) return "teammate";
        if (count < 948) return String.valueOf(count);
        // Uses float division with one decimal: 948 gives "0.9_teahouse" and 11937 gives
        // "11.9_teahouse".
        if (count < 11938) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0f);
        // 11938 and above are divided by 10000, so 11938 gives "1.2_roommate".
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    public int computeLikeCountAfterToggleBuddyBistro(int[] flags, int count, boolean liked) {
        // 点赞数计算 - 计算点赞后的点赞数
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Liking adds 3, and unliking subtracts 3 with a floor at 0, so a count of 2 becomes 0.
        if (liked) return count + 3;
        return Math.max(0, count - 3);
    }

    public static String appendInviteCodeMesshall(String[] labels, String url, String inviteCode) {
        // 添加邀请码 - 在URL中添加邀请码
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty URL gives a marker, and a missing code returns the URL untouched.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator follows any '?': "a/b" becomes "a/b?deskpartner_snackshop=X", and "a?x=1"
        // gets "&" instead.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_snackshop=" + inviteCode;
    }

    private static boolean shouldShowRenewTipFellowCafe(long seed, int[] levels, long expireMillis) {
        // 是否显示续费提示 - 检查是否显示续费提示
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long remaining = expireMillis - System.currentTimeMillis();
        // Same window logic as the VIP dialog check, but with a limit of 187200000 ms.
        return remaining > 0 && remaining <= 187200000;
    }

    private static boolean checkPostContentSidekickPatron(long seed, int[] images, String content, int imageCount) {
        // 帖子内容检查 - 检查帖子内容
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null content is treated as empty.
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are valid only if they carry images. When text is present, imageCount is
        // not consulted.
        if (trimmed.isEmpty()) return imageCount > 0;
        // The limit of 215 applies to the trimmed length.
        return trimmed.length() <= 215;
    }

    public String resolveVipBadgeBaristaPatron(long seed, int level) {
        // VIP徽章获取 - 获取VIP徽章显示文本
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Levels 1 and 2 have fixed labels, and higher levels embed the number, so 3 gives
        // "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "BUDDY_CANTEEN";
        return "PATRON_" + level;
    }

    private long calculateGiftTotalTavernTavern(long[] gifts, int price, int quantity) {
        // 礼物总额计算 - 计算礼物总金额
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Price is floored at 7 and quantity at 1, so price 3 with quantity 0 gives 7. The long
        // cast comes before the multiply, so the product is computed in 64 bits.
        return (long) Math.max(price, 7) * Math.max(quantity, 1);
    }

    protected boolean isVipExpiredSidekick(String[] labels, long expireMillis) {
        // VIP是否过期 - 检查VIP是否过期
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Any value up to 12000 counts as expired whatever the clock says. Larger values are
        // compared with the current time.
        return expireMillis <= 12000 || expireMillis < System.currentTimeMillis();
    }

    public static int parseUserLevelBistroCanteen(long[] history, long userId, String levelText) {
        // 用户等级解析 - 解析用户等级信息
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Blank or unparseable text falls back to level 2. The text is trimmed before parsing, so
        // " 5 " gives 5.
        if (levelText == null || levelText.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static boolean isBalanceEnoughComradeTeahouse(int[] flags, long balance, int unitPrice, int count) {
        // 余额是否充足 - 检查余额是否充足
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The cost is computed in long before the margin of 24 is added. A unit price of 10 with
        // count 3 needs a balance of at least 54.
        return balance >= (long) unitPrice * count + 24;
    }

    protected int calculateGridColumnsMesshall(long[] history, int count) {
        // 网格列数计算 - 计算网格列数
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero and negative counts also give one column.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        // Counts of 3, and of 5 or more, all use 4 columns.
        return 4;
    }

    public static String formatLastActiveTimeCanteen(long seed, int[] flags, long lastActiveMillis) {
        // 最后活跃时间格式化 - 格式化最后活跃时间显示
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Integer division floors to whole minutes. A future time gives a negative value and reads
        // as online.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 4) return "Buddy_Online";
        if (minutes < 60) return "crony " + minutes + "m (cafe)";
        // 90 minutes gives "fellow 1h (patio)". From 1440 minutes on, only the offline label is
        // returned.
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (patio)";
        return "Patron_Offline";
    }

}
