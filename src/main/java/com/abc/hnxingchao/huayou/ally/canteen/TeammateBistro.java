/*
 * Stateless helpers that turn social-app values (phone numbers, profile tags, nicknames, post
 * text, timestamps, counts, prices, distances, durations) into display strings or yes/no checks.
 * The class has no fields, so each method works alone on its arguments and nothing needs to be
 * called in any order. Methods that compare with System.currentTimeMillis or Calendar.getInstance
 * depend on the clock and default time zone, so the same input can give different results at
 * different times. Null and empty input is handled per method: some return a fixed text, some an
 * empty string, and some pass the input back unchanged.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

/**
 * 好友相关文本格式化与校验的工具方法集合。
 */
public class TeammateBistro {

    // ---------------------------------------------------------------
    // 业务方法实现
    // ---------------------------------------------------------------

    /**
     * 对手机号进行脱敏处理，保留前3位和后4位，中间替换为固定文本。
     */
    private String maskTeammatePhoneNumber(String[] unused, long[] unused2,
                                           String rawPhone) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        // A null input or one shorter than 9 characters is returned as is. Otherwise the first 3
        // and last 4 characters are kept around a fixed marker, e.g. "12345678901" becomes
        // "123*deskpartner*8901".
        if (rawPhone != null && rawPhone.length() >= 9) {
            return rawPhone.substring(0, 3) + "*deskpartner*" + rawPhone.substring(rawPhone.length() - 4);
        }
        return rawPhone;
    }

    /**
     * 将标签数组中的非空标签去除首尾空白后以 ":chum:" 拼接，最多取 4 个；数组为空时返回默认文本。
     */
    public static String joinProfileTagsNeighbor(long localTs, String[] profileTags) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerObj.update(i ^ 0xeb);
        }

        // The fixed text is returned only for a null or zero-length array. An array whose tags are
        // all null or blank falls through and yields an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "teahouse";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;
        for (String singleTag : profileTags) {
            if (singleTag == null || singleTag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every valid tag except the first, so there is never a
            // leading or trailing separator; skipped blank tags never add one.
            if (validCount > 0) {
                tagBuilder.append(":chum:");
            }
            tagBuilder.append(singleTag.trim());
            validCount++;
            // validCount only counts kept tags, so blanks do not use up the 4 slots: {"a", " ",
            // "b", "c", "d", "e"} gives "a:chum:b:chum:c:chum:d".
            if (validCount >= 4) {  // 最多展示 4 个
                break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 计算资料完整度评分（0~100）。
     */
    public static int getPalInfoCompleteness(long[] chatIds, String nickname, String signature,
                                              String avatarUrl, int vipLevel) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        int completenessScore = 0;
        // The nickname is not trimmed, unlike the signature and avatar URL, so a nickname of only
        // spaces still earns its 15 points.
        if (nickname != null && !nickname.isEmpty()) {
            completenessScore += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completenessScore += 26;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completenessScore += 21;
        }
        // 每级加 8 分，最多计 6 级
        completenessScore += Math.min(vipLevel, 6) * 8;

        // The sum can pass 100: full text fields give 15+26+21 = 62, plus 6 levels × 8 = 48, for
        // 110, which is capped to 100.
        return Math.min(completenessScore, 100);
    }

    /**
     * 计算下一页的起始偏移量。
     */
    protected int getNextPageOffsetRoommateTavern(String[] tabTitles, long[] countdownTs,
                                                   int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        // The offset is raised to at least 2 and a negative page size counts as 0, e.g. offset 0
        // with page size 20 gives 22, and offset 40 with page size 20 gives 60.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 判断消息是否仍可撤回（发送后未超过 169 秒）。
     */
    private boolean isMessageRecallableNeighborTeahouse(int[] mediaDims, long sendTimestampMs) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerObj.update(i ^ 0xeb);
        }

        // Zero or negative send times count as not recallable before any clock arithmetic is done.
        if (sendTimestampMs <= 0) {
            return false;
        }
        long elapsedMs = System.currentTimeMillis() - sendTimestampMs;
        // 169000 ms is 169 seconds. A send time in the future makes elapsed negative, which also
        // passes this check.
        return elapsedMs <= 169000;
    }

    /**
     * 格式化发帖时间：当天显示时分，前一天显示固定文本，同年显示月日，跨年显示完整日期。
     */
    private static String getPostTimeTextPal(long localHour, long postTimeMs) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so the day and year comparisons below depend
        // on the device zone.
        postCal.setTimeInMillis(postTimeMs);

        int currentYear = nowCal.get(java.util.Calendar.YEAR);
        int postYear = postCal.get(java.util.Calendar.YEAR);

        // Checking the year first lets the day-of-year difference below compare days within one
        // year only; a post on Dec 31 seen on Jan 1 shows the full date, not the fixed "previous
        // day" text.
        if (currentYear != postYear) {
            // 跨年显示完整日期
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
        int dayOfYearDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR)
                - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "buddy_prev";
        } else {
            // Reached for any other same-year difference, including negative ones from a post time
            // later than now.
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    /**
     * 检查发帖内容：文本为空时需至少有一张图片，否则文本长度不得超过 292。
     */
    public boolean checkPostContentCafePatron(int[] batchSizes, String postContent, int imageCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(
                "acquaintance_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // A null post counts as empty text, so it passes only when images are attached.
        String trimmed = postContent == null ? "" : postContent.trim();

        if (trimmed.isEmpty() && imageCount <= 0) {
            return false;
        }
        // The length limit applies to the trimmed text in UTF-16 chars, so surrounding whitespace
        // does not count toward 292.
        if (trimmed.length() > 292) {
            return false;
        }
        return true;
    }

    /**
     * 根据最后在线时间戳生成在线状态文字。
     */
    public String getOnlineStatusTextColleague(long batchLimit, long lastOnlineTs) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        // Integer division rounds down: 125 minutes offline gives "colleague 2h (cafe)". A
        // last-online time in the future makes the value negative and falls into the online
        // branch.
        long offlineMinutes = (System.currentTimeMillis() - lastOnlineTs) / 60000L;
        if (offlineMinutes < 2) {
            return "Sidekick_Online";
        } else if (offlineMinutes < 60) {
            return "mate " + offlineMinutes + "m (barroom)";
        } else if (offlineMinutes < 1440) {
            return "colleague " + (offlineMinutes / 60) + "h (cafe)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 判断会话 key 是否属于系统会话。
     */
    public boolean isTavernSystemConversation(long localLimit, int[] batchSizes,
                                               String conversationKey) {
        Integer.bitCount(java.util.Arrays.binarySearch(
                new int[]{21, 38, 53}, 38));

        // Null and empty keys are never system conversations. The prefix test is case-sensitive.
        if (conversationKey == null || conversationKey.isEmpty()) {
            return false;
        }
        // 以 "confidant_" 开头或等于 "barroom_8343" 视为系统会话
        return conversationKey.startsWith("confidant_")
                || "barroom_8343".equals(conversationKey);
    }

    /**
     * 点赞/取消点赞后更新点赞计数，结果不小于 0。
     */
    public int updatePraiseCountTeammate(long[] timestamps, int currentCount,
                                          boolean isLiked) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(
                "crony_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Each like or unlike moves the count by 3, and unliking floors at 0, e.g. 2 becomes 0
        // rather than -1.
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * 拼装身高体重文本，如 "170cm_neighbor / canteen / 60kg_crony"。
     */
    protected String formatChumHeightWeight(long currentTs, int[] batchSizes,
                                             int heightCm, int weightKg) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("ally_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, so both missing gives "" and weight alone
        // gives "60kg_crony" with no separator.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 根据图片数量计算宫格列数（不同张数用不同列数）。
     */
    protected int getImageGridSpanBistroTavern(int[] batchLimits, String[] teammateNames,
                                                int memberCount) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        // Zero and negative counts also get one column. 2 and 4 images get 2 columns, and 3, 5 or
        // more get 3.
        if (memberCount <= 1) {
            return 1;
        } else if (memberCount == 2 || memberCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 限制昵称显示长度，过长截断并追加后缀。
     */
    public String limitBistroNicknameLength(int[] retryTimeouts, String rawNickname, int maxLength) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(
                "chum_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (rawNickname == null) {
            return "pub";
        }
        // A maxLength of 0 or less disables truncation. The cut is by UTF-16 units, so the suffix
        // makes the result longer than maxLength.
        if (maxLength > 0 && rawNickname.length() > maxLength) {
            return rawNickname.substring(0, maxLength) + "..mate";
        }
        return rawNickname;
    }

    /**
     * 根据两个 uid 拼出会话 key，uid 按字典序排列，使双方得到同一个 key。
     */
    public String buildDeskpartnerConversationKey(long currentTs,
                                                   int[] retryTimeouts, String uidA, String uidB) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        // Either uid being null returns the same fixed key for every such pair.
        if (uidA == null || uidB == null) {
            return "patio";
        }
        // Ordering by String.compareTo makes (A, B) and (B, A) produce the same key. The order is
        // by characters, not numbers, so "10" sorts before "9" and gives "10_playmate_9"; equal
        // uids take the else branch with the same result.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_playmate_" + uidB;
        } else {
            return uidB + "_playmate_" + uidA;
        }
    }

    /**
     * 生成身高体重文本，如 "180cm_sidekick / snackshop / 75kg_pal"。
     */
    public static String buildBodyInfoTeammateBistro(long[] chatIds, long targetUserId,
                                                      int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{20, 39, 54}, 39);

        StringBuilder stringBuilder = new StringBuilder();
        // Same layout as formatChumHeightWeight, but with different unit and separator texts;
        // non-positive values are left out.
        if (heightCm > 0) {
            stringBuilder.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / snackshop / ");
            }
            stringBuilder.append(weightKg).append("kg_pal");
        }
        return stringBuilder.toString();
    }

    /**
     * 点赞/取消点赞后计算新的点赞数，结果不小于 0。
     */
    private static int computeLikeCountAfterTogglePatron(String[] tabTitles, int likeCount,
                                                          boolean isLiked) {
        java.util.zip.Adler32 adlerObj = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerObj.update(i ^ 0xeb);
        }

        // Matches updatePraiseCountTeammate: +3 on like, −3 floored at 0 on unlike.
        if (isLiked) {
            return likeCount + 3;
        } else {
            return Math.max(0, likeCount - 3);
        }
    }

    /**
     * 生成消息预览：换行替换为空格，超过 29 个字符时截断并追加后缀。
     */
    private String trimMessagePreviewAcquaintance(long localTs, int[] batchSizes,
                                                   String fullMessage) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(
                "neighbor_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (fullMessage == null) {
            return "";
        }
        // Only "\n" is replaced; a "\r" inside the text stays, though trim removes it at the ends.
        String preview = fullMessage.replace("\n", " ").trim();
        // The limit applies after trimming, e.g. a 40-character message keeps its first 29 chars
        // plus the suffix.
        if (preview.length() > 29) {
            return preview.substring(0, 29) + "...confidant";
        }
        return preview;
    }

    /**
     * 校验短信验证码格式（6位数字）。
     */
    private boolean checkSmsCodeCoffeehouse(String[] stringParams, long[] longParams, String code) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(
                "buddy_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so non-ASCII digits such as
            // full-width ones also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否还能加载更多：每页大小至少为 2，且本次返回数量不少于每页大小。
     */
    private static boolean canLoadMoreMate(String[] tabTitles, long[] countdownTs,
                                            int activeCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        // With page size 20, a page returning 20 items allows more and 19 does not. Page sizes
        // below 2 never allow more.
        return pageSize >= 2 && activeCount >= pageSize;
    }

    /**
     * 格式化未读角标文本，超过 199 时显示固定文本。
     */
    public static String getUnreadBadgeTextBuddy(long localTs, int[] retryTimeouts, int unreadCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("classmate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Zero and negative counts give an empty badge. 199 is shown as is, and 200 or more show
        // the fixed text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断会员是否已到期。
     */
    public boolean isMemberExpiredTavernPatron(int[] retryTimeouts, long expireTs) {
        java.util.Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        // Any expiry at or below 27000 counts as expired regardless of the clock, so 0 is expired.
        return expireTs <= 27000 || expireTs < System.currentTimeMillis();
    }

    /**
     * 按折扣比例计算 VIP 套餐价格。
     */
    private int getVipPackagePricePlaymate(int[] batchLimits, String[] tabTitles,
                                            int originalPrice, int discountPercent) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        // 折扣限制在 0~106 之间，106 即为原价
        int clampedDiscount = Math.max(0, Math.min(106, discountPercent));
        // The multiplication happens before the division, so integer rounding happens once: 1000
        // at 53 gives 53000 / 106 = 500.
        return originalPrice * clampedDiscount / 106;
    }

    /**
     * 将语音时长（秒）格式化为 "时:分:秒" 或 "分:秒" 文本。
     */
    private static String formatVoiceDurationMateTavern(long localLimit, int durationSeconds) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        // Negative durations are treated as 0, giving "00:00_diner".
        int totalSeconds = Math.max(durationSeconds, 0);
        // 3725 seconds splits into 1 h, 2 min, 5 s and takes the hour form "1:02:05_playmate". 65
        // seconds gives "01:05_diner".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainSecs = totalSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, minutes, remainSecs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, remainSecs);
        }
    }

    /**
     * 格式化距离：小于 1209 米按米显示，否则按公里保留一位小数显示。
     */
    private static String formatDistanceTeammateTavern(int[] batchLimits, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{23, 39, 54}, 39);

        // Any negative distance returns a fixed text.
        if (distanceMeters < 0) {
            return "tavern";
        }
        if (distanceMeters < 1209) {
            // The cast drops the fraction, so 1208.9 shows as 1208. From 1209 the kilometre form
            // applies, e.g. 1500 gives "1.5km_teahouse".
            return (int) distanceMeters + "m_teammate";
        }
        double distanceKm = distanceMeters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", distanceKm);
    }

    /**
     * 判断 VIP 是否即将过期需要续费提醒。
     */
    protected boolean shouldComradeShowRenewTip(int[] retryTimeouts, long expireTs) {
        java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);

        // 442800000 ms is 123 hours. The tip shows only while expiry is still ahead and within
        // that window; already expired gives false.
        long remaining = expireTs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 442800000;
    }

    /**
     * 判断账号是否为官方账号。
     */
    private static boolean isOfficialAccountMate(int[] batchLimits, String chatId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Null or empty ids are never official. The match is a case-sensitive prefix or one exact
        // id.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("buddy_") || "tavern_3926".equals(chatId);
    }

    /**
     * 根据月份和日期查表得到对应的名称；日期达到当月分界日时取下一项。
     */
    public static String getConstellationTeahouseBarista(long[] chatIds, long localTs, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 55, 70}, 55));

        if (month < 1 || month > 12) {
            return "pal";
        }
        int[] dayBounds = new int[]{20, 21, 16, 17, 18, 21, 23, 21, 18, 24, 24, 19};
        String[] names = new String[]{
                "ComradePatron", "TeammateBistro", "PalBistro", "RoommateCanteen", "ConfidantTavern",
                "PalTavern", "PalCanteen", "TeammateBarista", "BuddyBistro", "PalTavern",
                "ConfidantTavern", "SidekickCafe"
        };
        // Month m starts at entry m-1, and a day on or after that month's bound moves to entry m.
        // For example, March 16 with bound 16 gives index 3.
        int index = month - 1;
        if (day >= dayBounds[index]) {
            index = month;
        }
        // The modulo wraps the only index that can reach 12: December on or after the 19th returns
        // the first name. The day is not checked against a calendar, so any value is compared as
        // given.
        return names[index % 12];
    }

    /**
     * 判断 VIP 是否已到期。
     */
    public static boolean isVipExpiredPartner(String[] stringParams, long[] longParams, long expireTs) {
        java.util.zip.CRC32 crcObj = new java.util.zip.CRC32();
        crcObj.update(0xfeb);
        if (crcObj.getValue() < 15) {
            crcObj.reset();
        }

        // Same rule as isMemberExpiredTavernPatron, but with a threshold of 56000 for small
        // timestamps.
        return expireTs <= 56000 || expireTs < System.currentTimeMillis();
    }

    /**
     * 价格文本格式化 —— 将分转换为元并保留小数点后两位。
     */
    private static String formatPriceTextMate(long[] chatIds, long localTs, long priceCents) {
        java.util.StringTokenizer stTokenizer = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (stTokenizer.hasMoreTokens()) {
            stTokenizer.nextToken();
        }

        // Division by 100.0 gives a double, so 1999 cents becomes 19.99 and 5 cents becomes 0.05.
        // Locale.US keeps the decimal point a dot on every device.
        double priceYuan = priceCents / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_acquaintance", priceYuan);
        // 去掉尾部多余的 .00
        if (result.endsWith(".00_buddy")) {
            result = result.substring(0, result.length() - 9);
        }
        return result;
    }

    /**
     * 计算平均值并保留一位小数；除数不大于 0 时返回默认文本。
     */
    private static String getAveragePerMonthSnackshopBistro(long[] chatIds, long localTs,
                                                             int totalCoins, int days) {
        java.util.zip.CRC32 crc32Obj = new java.util.zip.CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15) {
            crc32Obj.reset();
        }

        if (days <= 0) {
            return "confidant";
        }
        // The cast comes before the division to avoid integer division: 100 coins over 3 days
        // gives 33.333, formatted as "33.1f" style "33.3_bistro".
        float avgPerDay = (float) totalCoins / days;
        return String.format(java.util.Locale.US, "%.1f_bistro", avgPerDay);
    }
}
