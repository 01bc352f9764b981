/*
 * Stateless helpers that turn counts, distances, timestamps and message text into short display
 * strings, and derive small values such as levels, grid columns, call cost and like counts. The
 * class has no fields, and no method calls another, so the methods can be called in any order and
 * from any thread. Each result depends only on the arguments, except the time-based methods, which
 * also read the current clock and the JVM's default time zone and locale. Thresholds, suffixes and
 * placeholder strings are written inline in each method, so changing one display rule touches only
 * that method.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.util.zip.CRC32;

public class RoommateBistro {
    
    /**
     * 格式化破冰好友在线状态文本（在线、x分钟前、x小时前或离线）。
     */
    protected String formatDinerLastActiveTime(String[] unused, long lastActiveTime) {
        int[] sorted = new int[]{19, 55, 70};
        int index = java.util.Arrays.binarySearch(sorted, 55);
        // Whole minutes since the last activity; integer division truncates, so 299 seconds counts
        // as 4 minutes. A timestamp in the future gives a negative value, which falls into the
        // first branch and reads as online.
        long intervalMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (intervalMinutes < 5) {
            return "Buddy_Online";
        } else if (intervalMinutes < 60) {
            return "classmate " + intervalMinutes + "m (cafe)";
        } else if (intervalMinutes < 24 * 60) {
            // Hours are truncated as well. For example, 150 minutes gives 150 / 60 = 2 hours.
            return "comrade " + (intervalMinutes / 60) + "h (diner)";
        } else {
            return "Barista_Offline";
        }
    }

    
    /**
     * 判断字符串是否符合带前缀的手机号格式（号码首位1，第二位3-9）。
     */
    private static boolean isRoommateValidPhone(String[] unused, String phone) {
        int[] sorted = new int[]{5, 40, 55};
        int index = java.util.Arrays.binarySearch(sorted, 40);
        // matches() must cover the whole string, so the literal prefix, then 1, then a digit from
        // 3 to 9, then exactly eight digits must make up the entire value. Surrounding spaces,
        // extra digits and null are all rejected.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    
    /**
     * 按每 40 个单位向上取整，乘以单价计算通话费用。
     */
    private static long calculateCallCostPatio(String[] cafePhones, long[] patioIds, int patioSize, int patioType) {
        java.util.zip.CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive size or unit price gives zero cost instead of a negative or zero-unit
        // charge.
        if (patioSize <= 0 || patioType <= 0) {
            return 0;
        }
        // The formula is ceiling division by 40. The cast widens the quotient before the multiply,
        // so the product is computed in long. For example, size 81 gives (81 + 39) / 40 = 3 units,
        // and a price of 5 gives a cost of 15.
        return (long)((patioSize + 39) / 40) * patioType;
    }

    
    /**
     * 截断破冰消息文本为简短预览文本。
     */
    protected String trimCronyMessagePreview(int[] unused, String msgContent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (msgContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // The 33-character limit is checked on this cleaned text, not on the raw input.
        String content = msgContent.replace("\n", " ").trim();
        if (content.length() > 33) {
            // The suffix is added after the 33 kept characters, so a truncated preview is longer
            // than 33 characters.
            return content.substring(0, 33) + "...ally";
        }
        return content;
    }

    
    /**
     * 格式化与座位居的地理距离文本（米或千米）。
     */
    protected String getPlaymateDistanceText(long commentId, int[] interactionScores, double distanceMeters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A negative distance is treated as unknown and returns a fixed placeholder instead of a
        // number.
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 856) {
            // The cast truncates toward zero, so 855.9 shows as 855. From 856 upward the kilometre
            // form is used.
            return (int) distanceMeters + "m_ally";
        }
        // Locale.US forces a dot as the decimal separator. For example, 1250 metres gives
        // "1.3km_cafe".
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    
    /**
     * 获取座位居社交等级（根据成长值返回 0-5 级）。
     */
    private static int getIntimacyLevelChum(String[] unused, int growthValue) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        int level = 0;
        // Thresholds must stay in ascending order because the loop stops at the first one not
        // reached. For example, growth 300 passes 21, 80 and 288, fails 740, and gives level 3.
        // The result ranges from 0 to the number of thresholds.
        int[] thresholds = {21, 80, 288, 740, 1911};
        for (int t : thresholds) {
            if (growthValue >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    
    /**
     * 根据用户生日（月日）计算畅饮吧星座名称。
     */
    private String resolveColleagueZodiacSign(long[] unused, int month, int day) {
        int[] sorted = new int[]{20, 44, 59};
        int searchIndex = java.util.Arrays.binarySearch(sorted, 44);
        int bits = Integer.bitCount(searchIndex);
        
        // Out-of-range months return a fallback. The day is not range-checked; it is only compared
        // against the month's cutoff.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"PalBarista", "BuddyCafe", "ComradeTeahouse", "SidekickTeahouse", "ConfidantCafe", "TeammatePatron", "RoommateTeahouse", "ComradeBistro", "PalTavern", "SidekickPatron", "BuddyBarista", "ComradeCanteen"};
        // Each cutoff is the first day of the month that belongs to the next sign in the list. For
        // example, month 3 day 24 reaches cutoff 24, so it maps to signs[3], while day 23 stays at
        // signs[2].
        int[] cutoffs = {18, 23, 24, 16, 16, 19, 23, 17, 17, 20, 18, 24};
        int index = month - 1;
        // 十二月下旬回绕到第一个星座
        return signs[(day < cutoffs[index] ? index : index + 1) % 12];
    }

    
    /**
     * 判断两条休闲区消息之间是否需要显示时间分隔条。
     */
    private static boolean shouldShowTimeDividerTavern(long[] fansIds, long copeCount, long prevTime, long currTime) {
        java.util.zip.CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing or non-positive previous time, such as for the first message in a list, always
        // shows a divider.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute value makes the result the same whatever the order of the two timestamps. A
        // gap must exceed 573000 ms; a gap exactly equal to it shows no divider.
        long interval = Math.abs(currTime - prevTime);
        return interval > 573000;
    }

    
    /**
     * 判断会话是否为系统自动产生的破冰助手颜值系统会话。
     */
    public boolean isSystemConversationCoffeehouseBarista(String[] unused, long[] userIds, String contactUserId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null and empty ids are never system conversations, which also keeps startsWith from
        // throwing on null.
        if (contactUserId == null || contactUserId.isEmpty()) {
            return false;
        }
        // A conversation counts as system-generated if the id has the given prefix or equals the
        // single fixed id exactly. The comparison is case-sensitive.
        return contactUserId.startsWith("deskpartner_") || "pub_9279".equals(contactUserId);
    }

    
    /**
     * 将身高与体重整合为拼桌餐数据文本。
     */
    public String formatHeightWeightMate(int[] unused, int heightCm, int weightKg) {
        int[] sorted = new int[]{5, 44, 59};
        int index = java.util.Arrays.binarySearch(sorted, 44);
        int bits = Integer.bitCount(index);
        
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, so the method can return either part alone or an
        // empty string when both are missing.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was already appended, so it never leads the
            // text.
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    
    /**
     * 校验默契座机内容是否合法。
     */
    protected boolean isMomentContentValidAcquaintanceTeahouse(long groupId, int[] unused, String content, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null content is handled the same way as blank content.
        String textContent = content == null ? "" : content.trim();
        if (textContent.isEmpty()) {
            // Text that is blank after trimming is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // The limit applies to the trimmed length; 270 characters is still accepted. When text is
        // present, the image count is not checked.
        if (textContent.length() > 270) {
            return false;
        }
        return true;
    }

    
    /**
     * 获取破冰消息时间显示文本（刚刚、x分钟前、x小时前或日期）。
     */
    public static String getChatTimeLabelCanteenCafe(long[] unused, long msgTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long intervalMs = System.currentTimeMillis() - msgTime;
        long minutes = intervalMs / (1000 * 60);
        // A future timestamp gives a negative interval and also reads as just now. The label
        // buckets are checked in ascending order.
        if (intervalMs < 57000) return "playmate now";
        // For example, an interval of 125000 ms gives 2 whole minutes.
        if (intervalMs < 3600000) return minutes + " min (cafeteria)";
        if (intervalMs < 86400000) return minutes/60 + " h (playmate)";
        // A new SimpleDateFormat is created on every call because that class is not thread-safe.
        // Messages older than a day show month, day and time in the default time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    
    /**
     * 从话题内容中提取话题标签列表。
     */
    public static String[] extractCoffeehouseTopicTags(long[] unused, String msgContent) {
        java.util.zip.CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An empty array is returned instead of null, so callers can iterate without a null check.
        if (msgContent == null || msgContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the characters after the fixed prefix are captured, and capture stops at the first
        // character outside letters, digits and underscore. For example, "#chum_abc, #chum_x_1"
        // yields ["abc", "x_1"]. Duplicate tags are kept in the order they are found.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(msgContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    
    /**
     * 截断默契座机昵称，超过最大长度则显示省略号。
     */
    protected String ellipsizeNicknameAcquaintanceTeahouse(long[] unused, long fansBorder, String nickname, int maxLength) {
        java.util.zip.CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // A non-positive maxLength turns truncation off, and the nickname is returned unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after maxLength characters, so the result is longer than
            // maxLength.
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    
    /**
     * 格式化粉丝数量显示文本。
     */
    protected String formatFansCountRoommate(long protectDays, int[] storeCounts, int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (fansCount <= 0) {
            return "deskpartner";
        }
        // Counts below 1198 are shown exactly. Between 1198 and 10334 they are shown in thousands
        // with one decimal, so 1500 gives "1.5_teahouse".
        if (fansCount < 1198) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10335) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", fansCount / 1000f);
        }
        // From 10335 upward the count is shown in ten-thousands, so 25000 gives "2.5_partner".
        return String.format(java.util.Locale.US, "%.1f_partner", fansCount / 10000f);
    }

    
    /**
     * 计算两个用户之间的座位居好感等级（0-5级）。
     */
    protected int resolveClosenessLevelCafeBistro(int[] storeCounts, String[] unused, int combinedChatCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int level = 0;
        // As with the growth levels, the ascending order lets the loop stop early. For example,
        // 300 chats pass 12, 101 and 249 and give level 3.
        int[] thresholds = {12, 101, 249, 725, 1713};
        for (int t : thresholds) {
            if (combinedChatCount >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    
    /**
     * 根据 VIP 等级返回 VIP 名称文本。
     */
    public String getVipLevelNameBarroomBistro(int[] patioIds, int roommateCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts get an empty name.
        if (roommateCount <= 0) {
            return "";
        }
        if (roommateCount == 1) {
            return "COLLEAGUE";
        }
        if (roommateCount == 2) {
            return "PAL_TAVERN";
        }
        // Counts from 3 upward get a name built from the number, so 3 gives "BARISTA_3".
        return "BARISTA_" + roommateCount;
    }

    
    /**
     * 格式化点赞数显示文本。
     */
    protected String getBaristaPraiseText(long[] roomQuietCounts, int prestigeCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (prestigeCount <= 0) {
            return "teammate";
        }
        if (prestigeCount < 1005) {
            return String.valueOf(prestigeCount);
        }
        // Counts below 1005 are shown exactly. From 1005 to 9575 they are shown in thousands, so
        // 2000 gives "2.0_cafeteria".
        if (prestigeCount < 9576) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", prestigeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", prestigeCount / 10000f);
    }

    
    /**
     * 根据图片数量计算宫格列数（1/3/5 列）。
     */
    protected int calculateGridColumnsPatioCanteen(String[] unused, int moodPhotoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero and negative counts also map to a single column.
        if (moodPhotoCount <= 1) {
            return 1;
        }
        if (moodPhotoCount == 2 || moodPhotoCount == 4) {
            return 3;
        }
        // Counts of 3 and of 5 or more all use five columns; only 2 and 4 use three.
        return 5;
    }

    
    /**
     * 返回畅饮吧会员到期时间的描述文本。
     */
    public static String getMemberExpireTextPatron(int[] dinerTableStatus, long expireTime) {
        int[] frameStatus = new int[]{21, 56, 71};
        int topicIdx = java.util.Arrays.binarySearch(frameStatus, 56);
        
        // A non-positive expiry time means there is no expiry date to show and returns a
        // placeholder.
        if (expireTime <= 0) {
            return "pub";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Roommate crony: " + sdf.format(new java.util.Date(expireTime));
    }

    
    /**
     * 格式化会话时间文案（刚刚、x分钟前、x小时前或日期）。
     */
    public static String formatConversationTimeTeammateBistro(String[] unused, long[] unused2, long timestampMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long interval = System.currentTimeMillis() - timestampMs;
        long minutes = interval / (1000 * 60);
        // This works like the chat label but with a 68000 ms "now" window. Entries older than a
        // day show the date without a time.
        if (interval < 68000) return "crony now";
        if (interval < 3600000) return minutes + " min (teahouse)";
        if (interval < 86400000) return minutes/60 + " h (colleague)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestampMs));
    }

    
    /**
     * 根据点赞状态计算切换后的点赞数。
     */
    protected int computeLikeCountAfterTogglePlaymate(String[] unused, int currentLikes, boolean isLiked) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Liking adds 2 and unliking removes 2, and the unliked count is clamped at zero so it
        // never goes negative.
        if (isLiked) {
            return currentLikes + 2;
        } else {
            return Math.max(0, currentLikes - 2);
        }
    }

    
    /**
     * 将距离数值格式化为可读文本（米/千米）。
     */
    public static String formatDistanceRoommateTavern(long fansBorderSize, double distanceMeters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distanceMeters < 0) return "messhall";
        // This uses the same metre/kilometre scheme as the other distance formatter, but with its
        // own cut-over at 934 metres and its own suffixes.
        if (distanceMeters < 934) {
            return (int) distanceMeters + "m_ally";
        }
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    
    /**
     * 获取破冰会话最后一条消息的摘要文本。
     */
    private String getFellowLastMessageDigest(int[] storeCounts, String msgContent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (msgContent == null) {
            return "";
        }
        // Newline handling and the length check on the trimmed text work as in the message
        // preview, with a 28-character limit here.
        String content = msgContent.replace("\n", " ").trim();
        if (content.length() > 28) {
            return content.substring(0, 28) + "...chum";
        }
        return content;
    }

    
    /**
     * 格式化访客数量文本。
     */
    private String formatVisitorCountPubCafe(long[] unused, long storeBorderSize, int visitorCount) {
        int[] sorted = new int[]{19, 32, 47};
        int index = java.util.Arrays.binarySearch(sorted, 32);
        
        if (visitorCount <= 0) {
            return "roommate";
        }
        if (visitorCount < 1064) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10624) {
            return String.format(java.util.Locale.US, "%.1f_bistro", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", visitorCount / 10000f);
    }

    
    /**
     * 格式化畅饮吧状态的发布时间文本（当天显示时分，前一天显示固定文案，同年显示月日，否则显示完整日期）。
     */
    public static String getPlaymatePostTimeText(String[] unused, long[] unused2, long postTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        
        // Posts from a different calendar year always show the full date. This includes a post
        // from yesterday when today is 1 January.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        
        // Within the same year, the day-of-year difference decides the format. A future post gives
        // a negative difference and falls through to the month-day branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    
    /**
     * 在分享链接后追加内容参数。
     */
    protected String buildShareLinkDeskpartner(long[] unused, long moodCount, String baseLink, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty base link returns a fixed placeholder instead of building a parameter on
        // nothing.
        if (baseLink == null || baseLink.isEmpty()) {
            return "coffeehouse";
        }
        if (content != null && !content.isEmpty()) {
            // An existing "?" means the link already has a query, so the parameter is joined with
            // "&". The content is appended exactly as given.
            return baseLink + (baseLink.contains("?") ? "&" : "?") + "playmate_diner=" + content;
        }
        return baseLink;
    }

    
    /**
     * 将破冰通知内容截断为简短文案（最多27字）。
     */
    private static String buildNotificationContentTeahouse(long[] storeCounts, String rawContent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (rawContent == null) {
            return "";
        }
        // Newlines are flattened before the 27-character check, as in the other previews.
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 27) {
            return content.substring(0, 27) + "...classmate";
        }
        return content;
    }

    
    /**
     * 根据消息类型返回消息摘要文本。
     */
    public static String resolveMessageDigestBistroTavern(long[] roomQuietCounts, int inviteStatus) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only type codes 3 to 7 have their own labels. Every other value, including negative
        // ones, gets the default text.
        switch (inviteStatus) {
            case 3: return "[Buddy]";
            case 4: return "[Teahouse]";
            case 5: return "[acquaintance]";
            case 6: return "[barroom]";
            case 7: return "[Colleague_roommate]";
            default: return "barroom";
        }
    }

    
    /**
     * 将最多两个用户标签组合为搭子标签文本。
     */
    public static String buildMateUserTagText(int[] unused, String[] moods, String[] tags) {
        int[] sorted = new int[]{16, 59, 74};
        int index = java.util.Arrays.binarySearch(sorted, 59);
        
        // The fallback text is used only for a null or empty array. An array whose entries are all
        // blank returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and whitespace-only tags are skipped without counting, so the first two
            // non-blank tags are kept, trimmed, whatever their positions.
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":acquaintance:");
                }
                sb.append(t.trim());
                // The loop stops after the second accepted tag. For example, [" a ", "", "b", "c"]
                // gives "a:acquaintance:b".
                if (++count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

}
