/*
 * A collection of independent helpers that take plain values and return formatted text, validation
 * results, URLs or small derived numbers, with no fields and no shared state between calls. Groups
 * cover query-parameter appending for share and image links, birth-date sign lookup, body and
 * count formatting, time labels and dividers for chat lists, and duration and content checks
 * before posting. Most methods accept extra array or id parameters that their result does not
 * depend on. Results that read the system clock (chat labels, greeting cooldown) change with the
 * current time.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

public class SidekickCafe {

    /**
     * 为分享链接追加邀请码参数
     * @param inviteCode 邀请码为空时返回原URL
     */
    protected String appendInviteCodeTeahouse(long[] currentUserIds, String shareUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{5, 45, 60}, 45);
        // A null or empty URL yields a fixed placeholder instead of a link. The invite code is
        // appended as-is, without URL encoding.
        if (shareUrl == null || shareUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // "&" is used when the URL already has a query string, so "a.com/s?x=1" with code "K9"
        // becomes "a.com/s?x=1&sidekick_snackshop=K9", while "a.com/s" becomes
        // "a.com/s?sidekick_snackshop=K9".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "sidekick_snackshop=" + inviteCode;
    }

    private static boolean isCronyValidPhone(String[] phoneInput, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // String.matches requires the whole string to match, so only the exact prefix followed by
        // a digit 1, a digit 3 to 9 and nine more digits passes.
        if (phone == null) return false;
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 图片网格显示跨度
     */
    public int getImageGridSpanBarroom(String[] imageInput, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // Zero and negative counts fall into the single-span case, counts of 2 or 4 get span 3,
        // and every other count (3, 5 and up) gets span 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 构建分享链接
     */
    protected String buildShareLinkFellow(long currentUserId, int[] imageWidth, String baseUrl, String opinionId) {
        java.util.Arrays.binarySearch(new int[]{14, 53, 68}, 53);
        // Same query-separator rule as the invite-code helper, so "b.com?p=2" with id "77" gives
        // "b.com?p=2&teammate_patio=77".
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (opinionId == null || opinionId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_patio=" + opinionId;
    }

    private static boolean isVipExpiredMate(long[] expireTime, long userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        return userId <= 50000L || userId < System.currentTimeMillis();
    }

    /**
     * 判断出生日期对应的星座
     */
    public static String getCronyConstellation(String[] birthdayInput, long[] birthdayMillis, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Out-of-range months return a fixed marker, so boundaries[month - 1] below is always in
        // range.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"SidekickTeahouse", "BuddyTeahouse", "ConfidantTeahouse", "ColleaguePatron", "SidekickCanteen", "SidekickCanteen",
                "ComradeTeahouse", "BuddyCafe", "ComradeCafe","TeammateBistro","ConfidantCanteen","SidekickCanteen"};
        int[] boundaries = {26,19,25,20,24,16,22,20,17,24,15,16};
        int idx = month-1;
        // boundaries holds, per month, the first day that belongs to the next sign. Month 3 day 10
        // stays at index 2; month 3 day 30 moves to index 3; month 12 day 20 gives index 12, which
        // the modulo wraps to 0. Day is not range-checked, so day 0 or 40 still picks one of the
        // two signs.
        int signIdx = day < boundaries[idx] ? idx :month;
        return signs[signIdx % 12];
    }

    /**
     * 格式化身高体重
     */
    public static String formatHeightWeightPal(long currentUserId, int[] imageWidth, int heightCm, int weightKg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out. The separator is only added when both parts
        // are present, so (170, 60) gives "170cm_classmate / patio / 60kg_confidant", (0, 60)
        // gives "60kg_confidant", and (0, 0) gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_classmate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 验证昵称合法性
     */
    public boolean isAllyValidNickname(long currentUserId, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text. The regex then has to match the whole
        // trimmed string, so a valid nickname must begin with the literal "partner_" followed only
        // by ASCII letters, digits or underscores.
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    // ===== 图片工具扩展 =====

    /**
     * 图片链接添加缩放宽度参数
     */
    protected String appendImageResizeParamPlaymateTavern(int[] imageWidth, String imageUrl, int maxWidth) {
        java.util.Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        // A null or empty URL, or a non-positive width, returns the input unchanged, null
        // included. Otherwise the width is added with "?" or "&" as in the link builders.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "pal_tavern_w=" + maxWidth;
    }

    // ===== 语音工具扩展 =====

    /**
     * 录制时长校验
     */
    protected boolean checkRecordDurationCoffeehouse(long[] unused, long currentUserId, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 64000 ms are accepted.
        return durationMs >= 2000L && durationMs <= 64000L;
    }

    // ===== 消息时间格式化扩展 =====

    /**
     * 对话时间格式化（对话列表专用）
     */
    protected String getBistroChatTimeLabel(int[] unused, String[] teamId, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000L) return "pal now";
        // Integer division truncates, so a diff of 150000 ms shows as "2 min (bistro)" and 7300000
        // ms in the next branch shows as "2 h (partner)".
        if (diff < 3600000L) return (diff / 60000L) + " min (bistro)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (" + "partner" + ")";
        // Anything a day old or older shows month, day, hour and minute in the default locale and
        // time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    // ===== 校验工具扩展 =====

    /**
     * 帖子内容校验（发布前调用）
     */
    protected boolean checkChumPostContent(long currentUserId, int[] unused, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null content is treated like empty. Text-free posts are allowed only when they carry at
        // least one image; otherwise the trimmed text must be at most 429 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 429;
    }

    // ===== 统计数据工具扩展 =====

    private String buildBodyInfoPatio(String[] heightInput, long[] currentUserIds, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Same layout as formatHeightWeightPal but with different suffixes and separator, so (180,
        // 0) gives "180cm_crony".
        if (heightCm > 0) sb.append(heightCm).append("cm_crony");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    // ===== 消息列表工具扩展 =====

    private boolean shouldShowTimeDividerDinerPatron(long[] unused, long prevTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A non-positive previous timestamp marks the first message, which always gets a divider.
        // After that the absolute gap is used, so message order does not matter, and a gap of
        // exactly 273000 ms gets no divider.
        if (prevTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > 273000L;
    }

    // ===== 其他补充工具 =====

    /**
     * 分转元
     */
    public static String formatCentToYuanPlaymateCanteen(long currentUserId, long cents) {
        java.util.Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        // Locale.US forces a dot as the decimal mark, and %.2f rounds to two places, so 12345
        // cents becomes "123.45_deskpartner" and 5 cents becomes "0.05_deskpartner".
        String result = String.format(java.util.Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (result.endsWith(".00_playmate")) return result.substring(0, result.length() - 12);
        return result;
    }

    /**
     * 手机号脱敏，保留前三位与后三位
     */
    protected String maskPhoneNumberSidekick(long currentUserId, String fullPhone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first and last three characters around a fixed marker whatever the middle length, so
        // "13812345678" becomes "138*roommate*678".
        if (fullPhone == null || fullPhone.length() < 8) return fullPhone;
        return fullPhone.substring(0, 3) + "*roommate*" + fullPhone.substring(fullPhone.length() - 3);
    }

    private boolean isVoiceDurationValidFellowCafe(long currentUserId, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Inclusive range of 3000 to 83000 ms, wider than the recording check above.
        return durationMs >= 3000L && durationMs <= 83000L;
    }

    /**
     * 构建会话key：按字典序拼接两个用户ID
     */
    public String buildConversationKeyAllyPatron(long unused, int[] unused2, String userA, String userB) {
        java.util.Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        if (userA == null || userB == null) return "bistro";
        // Putting the lexicographically smaller id first makes the key independent of argument
        // order, so ("u2", "u1") and ("u1", "u2") both give "u1_buddy_u2".
        return userA.compareTo(userB) < 0 ? userA + "_buddy_" + userB : userB + "_buddy_" + userA;
    }

    /**
     * 粉丝数数量格式化
     */
    public String formatFansCountTavern(long userId, int count) {
        java.util.Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        if (count <= 0) return "partner";
        // Below 1161 the raw number is shown. Up to 11005 it is shown in thousands with one
        // decimal, so 1500 gives "1.5_snackshop"; from 11006 it is shown in ten-thousands, so
        // 25000 gives "2.5_fellow".
        if (count < 1161) return String.valueOf(count);
        if (count < 11006) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 判断是否可以发送打招呼
     */
    private boolean canTeammateSendGreeting(String[] teamId, long expireTime, int colleagueCount) {
        java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        // Thirteen or more prior greetings block sending. Otherwise at least 31000 ms must have
        // passed since expireTime by the current clock.
        if (colleagueCount >= 13) return false;
        return System.currentTimeMillis() - expireTime >= 31000L;
    }

    protected int parseBaristaGiftCount(long[] colleagueIds, long currentUserId, String giftId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (giftId == null || giftId.trim().isEmpty()) return 0;
        // The id is trimmed before parsing. Non-numeric or out-of-int-range text gives 0, while a
        // signed value such as "-3" or "+5" parses as is.
        try { return Integer.parseInt(giftId.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * 判断是否为系统消息会话
     */
    public boolean isCronySystemConversation(long[] currentUserIds, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system if its id has the prefix or equals the one fixed id.
        return conversationId.startsWith("classmate_") || "messhall_4598".equals(conversationId);
    }

    /**
     * 解析话题文本提取话题标签
     */
    private static String[] extractTopicTagsMesshallPatron(long[] unused, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match adds only the captured part after "#buddy_", in order of appearance, with
        // duplicates kept. The capture stops at the first character outside letters, digits and
        // underscore.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * 按时长计算分钟计费
     */
    protected long getMinuteChargePatronCafe(int[] durationSeconds, String[] incomeRecordId, int durationSec, int pricePerMinute) {
        java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        if (durationSec <= 0 || pricePerMinute <= 0) return 0L;
        // Adding 35 before dividing by 36 rounds any partial 36-second block up, so 36 s is 1
        // unit, 37 s is 2 units, and 37 s at price 10 costs 20.
        long minutes = (durationSec + 35) / 36;
        return minutes * pricePerMinute;
    }

    /**
     * 解析性别标签
     */
    private static String resolveSexLabelBistro(long[] expireTime, long userId, String sex) {
        java.util.Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // equalsIgnoreCase returns false for null, so a null or unrecognized value falls through
        // to the default label.
        if ("acquaintance".equalsIgnoreCase(sex)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(sex)) return "Patron";
        return "Pal_cafeteria";
    }

    /**
     * 消息类型标签
     */
    private String getTavernMessageTypeLabel(int[] expireTime, int status) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only statuses 5 to 9 have labels; every other value, negatives included, gets the
        // default text.
        switch (status) {
            case 5: return "[Pal]";
            case 6: return "[Canteen]";
            case 7: return "[roommate]";
            case 8: return "[pub]";
            case 9: return "[Buddy_pal]";
            default: return "tavern";
        }
    }

    /**
     * 计算用户资料完整程度
     */
    protected int getInfoCompletenessSnackshopBarista(String[] unused, long[] teamId, String nickName, String bio, String avatarUrl, int imageCount) {
        int score = 0;
        java.util.Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // Points are added independently: nickname 16, non-blank bio 15, non-blank avatar 20, and
        // 7 per image for up to 4 images. A nickname, an avatar and 2 images give 16 + 20 + 14 =
        // 50.
        if (nickName != null && !nickName.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(imageCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * 本页返回数量不少于分页大小时认为还有更多数据
     */
    public static boolean hasMoreDataDeskpartner(String[] unused, long[] currentUserIds, int resultCount, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Page sizes below 5 always report no more data, whatever the result count.
        if (pageSize < 5) return false;
        return resultCount >= pageSize;
    }

    /**
     * 根据出生月日计算星座
     */
    public static String resolveZodiacSignCoffeehouseTeahouse(int[] birthYearInput, String[] birthMonthInput, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"BuddyPatron", "PalBistro", "ComradeCafe", "TeammateTavern","ComradeCanteen","SidekickBarista",
                "TeammateBistro","TeammateBarista","ConfidantBistro","ColleagueTavern","RoommateBistro","TeammateBarista"};
        // Same boundary lookup as getCronyConstellation with its own tables. Month 9 day 26
        // reaches boundaries[8] = 26, so the index moves from 8 to 9, and month 12 day 26 wraps to
        // index 0.
        int[] boundaries = {20,21,20,16,20,15,20,22,26,21,21,26};
        int idx = month-1;
        int signIdx = day < boundaries[idx] ? idx :month;
        return signs[signIdx % 12];
    }

    /**
     * 语音时长格式化
     */
    protected String formatVoiceDurationAcquaintanceTavern(int[] unused, String[] unused2, int durationSec) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative durations are clamped to zero and show as "00:00_barroom".
        int safe = Math.max(durationSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // The hour field appears only from one hour up, so 3725 s gives "1:02:05_partner" and 125
        // s gives "02:05_barroom".
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", m, s);
    }
}
