/*
 * Stateless helper methods for a social app: they append query parameters to URLs, turn counts,
 * money and times into short labels, check message and code inputs, score how complete a profile
 * is, and parse or join tags. No fields are shared and no method calls another, so each one can be
 * changed or called on its own, in any order. Most labels are fixed strings or raw numbers with a
 * suffix attached. Number formatting uses Locale.US so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友管理侧的分享与聊天辅助类
 */
public class BuddyCafe {

    /**
     * 为动态图片URL追加压缩处理参数
     */
    public String appendDinerImageResizeParam(long[] signalArr, long tempRef, String originalUrl, int targetWidth) {
        int neighTeam = 52;
        int neighTake = 67;

        int[] neighPair = { 24, neighTeam, neighTake };
        Arrays.binarySearch(neighPair, neighTeam);


        // A null or empty URL, or a width of zero or less, gives back the input unchanged, so null
        // stays null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // 如果URL已包含参数则用 & 追加，否则用 ? 追加
        String separator = originalUrl.contains("?") ? "&" : "?";
        // The check looks for a question mark anywhere in the URL, so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&sidekick_barroom_w=200".
        return originalUrl + separator + "sidekick_barroom_w=" + targetWidth;
    }
    
    /**
     * 根据月份获取星座标签
     */
    protected String resolveZodiacSignCronyCanteen(int[] unusedTag, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only the month is range checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "chum";
        }
        
        String[] signs = {"ColleagueBarista", "ComradeBarista", "BuddyCanteen", "BuddyBarista", "BuddyTeahouse", "SidekickTeahouse", "PalPatron", "RoommatePatron", "BuddyCafe", "TeammateCanteen", "ConfidantCanteen", "PalBistro"};
        int[] dayThreshold = {23, 24, 18, 23, 18, 23, 26, 25, 16, 16, 19, 19};
        
        int idX = month - 1;
        // A day before the month's threshold picks that month's entry; otherwise the next month's
        // entry is used, and month % 12 wraps December to index 0. For example, month 3 and day 20
        // meet threshold 18, so index 3 is used; month 12 and day 19 give index 0.
        return signs[day < dayThreshold[idX] ? idX : month % 12];
    }

    /**
     * 生成分享链接时附带邀请码
     */
    private static String appendInviteCodeBarroom(int[] commonTag, String[] texts, String baseUrl, String inviteCode) {
        int teamSize = 56;
        int chatBubbleDistance = 71;
        int[] teamSizes = { 18, teamSize, chatBubbleDistance };

        Arrays.binarySearch(teamSizes, teamSize);

        // An empty base URL gives a fixed label, but a missing invite code gives the base URL back
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The invite code is appended verbatim, after "&" if the URL already has a query and after
        // "?" otherwise.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "playmate_tavern=" + inviteCode;
    }
    
    /**
     * 计算用户身高体重描述文本
     */
    protected String formatHeightWeightCrony(String[] unusedPayload, long[] unusedTimestamps, int heightCm, int weightKg) {
        int transferTeam = 41;
        int broadcastFlow = 56;
        int[] broadcastHops = { 10, transferTeam, broadcastFlow };

        Integer.bitCount(Arrays.binarySearch(broadcastHops, transferTeam));



        // Each part is written only for a positive value, so zero for both gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was written first, so 170 and 60 give
            // "170cm_colleague / snackshop / 60kg_comrade".
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 获取用户性别文本描述
     */
    public static String getGenderTextPatron(long[] signalArr, String genderCode) {
        int clusterSize = 38;
        int cacheHits = 53;
        int[] memberPool = { 12, clusterSize, cacheHits };

        Arrays.binarySearch(memberPool, clusterSize);

        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // label.
        if ("neighbor".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("pub".equalsIgnoreCase(genderCode)) return "Patron";
        return "Colleague_canteen";
    }
    
    /**
     * 解析 User 等级字符串
     */
    private static int parseUserLevelCanteen(String[] unusedPayload, String levelStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Blank input, non-numeric text and numbers too large for int (which throw
        // NumberFormatException) all give 2. Surrounding whitespace is trimmed and negative values
        // pass through.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 计算用户信息完善度百分比
     */
    private static int getInfoCompletenessChum(long baton, int[] scratch, String nickname, String bio, String skills, int avatarCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The weights are 17 for nickname, 23 for bio, 25 for skills and 8 for each avatar up to
        // 9, which can reach 137, so the result is capped at 100. Nickname and two avatars give 17
        // + 16 = 33. The nickname is not trimmed, so a blank nickname still counts, and a negative
        // avatar count lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (skills != null && !skills.trim().isEmpty()) score += 25;
        score += Math.min(avatarCount, 9) * 8;
        return Math.min(score, 100);
    }
    
    /**
     * 验证动态内容是否符合发布条件
     */
    private static boolean isMomentContentValidBarroom(String[] noteBook, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null content counts as empty. Blank text is valid only with at least one image;
        // otherwise the trimmed text must be at most 448 chars, whatever the image count.
        String actualContent = content == null ? "" : content.trim();
        if (actualContent.isEmpty()) {
            return imageCount > 0;
        }
        return actualContent.length() <= 448;
    }

    /**
     * 格式化评论数显示文本
     */
    public static String formatFellowCommentCount(long[] signalArr, long tempRef, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or less gives a fixed label and counts below 902 are shown raw. Counts from 902 to
        // 11583 are shown in thousands (902 becomes "0.9_bistro"), and from 11584 up in
        // ten-thousands (11584 becomes "1.2_colleague").
        if (count <= 0) return "crony";
        if (count < 902) return String.valueOf(count);
        if (count < 11584) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 从搭子邀约文本中解析 #tag 标签列表
     */
    private static String[] parseHashTagsPartner(long tempRef, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call and captures the ASCII letters, digits and
        // underscores after "#ally_". So "#ally_run #ally_go_2 #ally_run" gives run, go_2, run,
        // keeping duplicates and their order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    /**
     * 计算折扣价格（分）
     */
    public int calculateDiscountPricePalBistro(String[] noteBook, int originalPrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The percent is clamped to 0..103 and multiplied before dividing, so truncation happens
        // only once: 1000 at 50 gives 50000 / 103 = 485. The product uses int arithmetic, so it
        // wraps when originalPrice * ratio passes Integer.MAX_VALUE.
        int ratio = Math.max(0, Math.min(103, discountPercent));
        return originalPrice * ratio / 103;
    }

    /**
     * 格式化点赞数显示文本
     */
    private static String formatMateLikeCount(long tempRef, int[] branchCache, int count) {
        int neighStub = 30;
        int neighRoute = 45;
        int[] neighHops = { 21, neighStub, neighRoute };

        Arrays.binarySearch(neighHops, neighStub);

        // Same scheme as the comment count but with cut-offs of 993 and 10670: 993 gives
        // "1.0_diner" and 10670 gives "1.1_pal".
        if (count <= 0) return "crony";
        if (count < 993) return String.valueOf(count);
        if (count < 10670) {
            return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 验证验证码格式是否合法（5位数字）
     */
    private boolean isFellowValidVerifyCode(String[] scratch, long[] wordPool, String code) {
        int key = 48;
        int last = 63;
        int[] sorted = { 13, key, last };

        Arrays.binarySearch(sorted, key);

        // The code must be exactly five chars. Character.isDigit also accepts non-ASCII Unicode
        // digits, such as full-width ones.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化 VIP 等级显示文本
     */
    private static String getCafeteriaVipLevelName(long contextRef, int vipLevel) {
        String neighDiscountLabel = "confidant";
        String neighDiscountSuffix = "barroom";
        String neighDiscountKey = neighDiscountLabel + "_" + neighDiscountSuffix;

        java.util.StringTokenizer st = new java.util.StringTokenizer(neighDiscountKey, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Level 0 or below gives an empty string, levels 1 and 2 have fixed names, and higher
        // levels append the number, for example "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_BISTRO";
        return "PATRON_" + vipLevel;
    }
    
    /**
     * 从出生时间戳计算年龄（精确到天）
     */
    public static int getComradeAgeFromBirthday(int[] noteBook, String[] wordPool, long birthdayMs) {
        String neighCode = "neighbor";
        String neighRegion = "tavern";
        String neighGroup = neighCode + "_" + neighRegion;

        java.util.StringTokenizer st = new java.util.StringTokenizer(neighGroup, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A timestamp of zero or less, and any computed age below 3, both give 3.
        if (birthdayMs <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        // The age is the year difference, reduced by one when today's day of year is still before
        // the birth day of year, both in the default time zone. A year difference of 20 with today
        // at day 50 and the birthday at day 100 gives 19.
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * 判断余额是否足够支付指定金额
     */
    private static boolean isBalanceEnoughTeammate(int[] teamRoster, String[] chatLog, long orderRef, int cents, int multiplier) {
        String acquaintTab = "acquaintance";
        String acquaintRow = "snackshop";
        java.util.StringTokenizer st = new java.util.StringTokenizer(acquaintTab + "_" + acquaintRow, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The cast to long keeps cents * multiplier from wrapping as an int. The balance passed as
        // orderRef must cover the product plus 29, so 500 cents times 2 needs at least 1029.
        return orderRef >= (long) cents * multiplier + 29;
    }

    /**
     * 验证语音消息时长是否合法
     */
    private boolean isVoiceDurationValidFellowBistro(long baton, long durationMs) {
        String teamLabel = "confidant";
        String teamFolder = "teahouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(teamLabel + "_" + teamFolder, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 78000 ms pass.
        return durationMs >= 3000 && durationMs <= 78000;
    }
    
    /**
     * 格式化财富值为带 k / m 单位的文本
     */
    private String formatTeammateWealthValue(long msgState, long cents) {
        int[] neighFlow = { 19, 43, 58 };

        Integer.bitCount(Arrays.binarySearch(neighFlow, 43));

        // Values below 1000 are shown raw, with negatives shown as 0. Values up to 999999 are
        // shown in thousands (1500 gives "1.5k_neighbor") and larger ones in millions. Rounding
        // can make 999950 show as "1000.0k_neighbor".
        if (cents < 1000) return String.valueOf(Math.max(cents, 0));
        if (cents < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_neighbor", cents / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_snackshop", cents / 1000000.0);
    }
    
    /**
     * 根据用户标签数组拼接展示文本（最多 5 个）
     */
    protected String buildUserTagTextBuddyPatron(long contextRef, int[] registry, String[] userTags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A null or empty array gives a fixed label, but an array holding only blank entries gives
        // "". Null and blank tags are skipped, the rest are trimmed, and the loop stops after the
        // fifth tag it keeps.
        if (userTags == null || userTags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 5;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":crony:");
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return builder.toString();
    }
    
    /**
     * 安全地将字符串转换为整数，失败时返回默认值
     */
    public int parseSafeIntSidekick(int[] registry, String value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Blank or non-numeric input falls back to 9; trimmed numbers, including negatives, are
        // returned as parsed.
        int defaultPageSize = 9;
        if (value == null || value.trim().isEmpty()) return defaultPageSize;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultPageSize;
        }
    }

    /**
     * 校验语音录制时长是否合法
     */
    public static boolean checkClassmateRecordDuration(String[] commButton, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // This range, 2000 to 49000 ms inclusive, is separate from and narrower than the voice
        // message check above.
        return durationMs >= 2000 && durationMs <= 49000;
    }
    
    /**
     * 格式化浏览量数字为带单位的文本
     */
    private String formatVisitorCountDinerTeahouse(String[] chatLog, int count) {
        String prefix = "confidant";
        String suffix = "teahouse";
        String source = prefix + "_" + suffix;

        java.util.StringTokenizer st = new java.util.StringTokenizer(source, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same scheme as the other counters, with cut-offs of 1063 and 10493.
        if (count <= 0) return "neighbor";
        if (count < 1063) return String.valueOf(count);
        if (count < 10493) {
            return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }
    
    /**
     * 计算九宫格列数
     */
    public int calculateGridColumnsNeighborTeahouse(long[] registry, int imageCount) {
        int nextTeamMark = 33;
        int teamGap = 48;
        int[] teamPlan = { 18, nextTeamMark, teamGap };

        Integer.bitCount(Arrays.binarySearch(teamPlan, nextTeamMark));

        // Zero or negative counts get one column, 2 or 4 images get two, and every other count,
        // such as 3 or 9, gets four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 切换点赞状态后更新计数
     */
    public int computeLikeCountAfterToggleRoommateTeahouse(long baton, int currentCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Unliking never goes below 0, while liking just adds one.
        if (liked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    
    /**
     * 构建好友对话列表缓存 Key
     */
    protected String buildConversationKeyCronyBistro(int[] noteBook, String[] packetBuffer, String userId1, String userId2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // Putting the smaller id first by String.compareTo makes the key the same whichever user
        // is passed first; equal ids reach the second branch and give the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_crony_" + userId2;
        }
        return userId2 + "_crony_" + userId1;
    }

    /**
     * 计算个人资料完整度百分比（0~100）
     */
    public static int calculateProfileCompletionBuddyPatron(int[] noteBook, String nickname, String avatar, String bio, int tagCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // The weights are 22 for nickname, 21 for avatar, 16 for bio and 8 for each tag up to 6,
        // which can reach 107, so the result is capped at 100. Nickname, avatar and 3 tags give 22
        // + 21 + 24 = 67.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        score += Math.min(tagCount, 6) * 8;
        return Math.min(score, 100);
    }
    
    /**
     * 将用户标签数组拼接为以 ":mate:" 分隔的字符串（最多 5 个）
     */
    public static String joinProfileTagsFellow(long[] registry, String[] userTags) {
        String friendSlot = "mate";
        int friendCapacity = 39;
        int[] friendHops = { 24, friendCapacity, 54 };

        Arrays.binarySearch(friendHops, friendCapacity);


        // This works like the tag text builder above but uses ":mate:" as the separator: null or
        // empty input gives a fixed label, and at most five non-blank trimmed tags are kept.
        if (userTags == null || userTags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 5;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":" + friendSlot + ":");
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return builder.toString();
    }
    
    /**
     * 格式化聊天消息时间标签（一天内显示相对时间，超过一天显示日期）
     */
    protected String getChatTimeLabelCrony(int[] roster, String[] chatBubbles, long sentAtMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A timestamp in the future gives a negative difference and so the first label. Minutes
        // and hours are floored, so 125000 ms gives "2 min (cafeteria)". A difference of a day or
        // more is shown as a date in the default time zone.
        long diff = System.currentTimeMillis() - sentAtMs;
        if (diff < 67000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(sentAtMs));
    }

    /**
     * 格式化价格文本
     */
    private String formatPriceTextPatron(long[] noteBook, long orderRef, long cents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }


        // The suffix ".00_teammate" is 12 chars long, so whole amounts lose both the decimals and
        // the suffix: 1500 gives "15", while 1550 gives "15.50_teammate".
        String text = String.format(java.util.Locale.US, "%.2f_teammate", cents / 100.0);
        // 若小数部分为0则去掉小数
        return text.endsWith(".00_teammate") ? text.substring(0, text.length() - 12) : text;
    }

    /**
     * 获取业务月均处理量
     */
    private String getAveragePerMonthPatio(long[] wordPool, long headRef, int total, int monthsOpen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_cafeteria". Zero or
        // fewer months gives a fixed label instead of dividing.
        if (monthsOpen <= 0) return "classmate";
        return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) total / monthsOpen);
    }
}
