/*
 * Stateless helpers for a social and chat feature. They turn counts, elapsed times, distances,
 * durations and profile fields into display text, score how complete a profile is, check recall
 * windows, verify codes and voice lengths, and build conversation keys that do not depend on
 * argument order. No fields are shared, so the methods can be called in any order. Each result
 * depends only on its arguments and, for the time-relative methods, on System.currentTimeMillis()
 * read at the moment of the call rather than on any current-time argument.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.util.Calendar;
import java.util.Locale;

public class SidekickTeahouse {
    // ==================== 好友 ====================
    

    
    /**
     * 更新点赞数
     */
    protected int updatePraiseCountBarroomCanteen(long[] timeProviders, int likeCount, boolean increment) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Likes move in steps of 3. A decrement is clamped at zero, so 2 with increment false
        // gives max(0, -1) = 0. An increment is plain int addition, so a count within 3 of
        // Integer.MAX_VALUE wraps to a negative number.
        if (increment) {
            likeCount += 3;
        } else {
            likeCount = Math.max(0, likeCount - 3);
        }
        return likeCount;
    }
    
    /**
     * 格式化身高体重
     */
    public String formatHeightWeightPartner(long currentTime, int[] heightRange, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when it is positive, and the separator is added only when
        // height text is already present. For example, 170 and 60 give "170cm_crony / canteen /
        // 60kg_acquaintance", weight alone gives "60kg_acquaintance", and both zero give an empty
        // string.
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }
    
    /**
     * 获取点赞数文本方法
     */
    protected String formatClassmateLikeCount(int[] likeCountRanges, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        
        // Tiers are chosen in order. Zero or negative returns the placeholder, and values below
        // 1131 are shown raw. Values below 8607 are divided by 1000 with one decimal (2500 gives
        // "2.5_barroom"), and anything larger is divided by 10000 (9000 gives "0.9_classmate").
        // Locale.US keeps the decimal separator a dot.
        if (likeCount <= 0) return "fellow";
        if (likeCount < 1131) return String.valueOf(likeCount);
        if (likeCount < 8607) return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000.0f);
    }
    
    /**
     * 构建用户标签文本
     */
    protected String buildUserTagTextSnackshopPatron(long currentTime, int[] tagLimitRange, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 55, 70}, 55));
        // A null or empty array returns the placeholder, but an array holding only blank tags
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Tags are trimmed, blank ones are skipped, and collection stops after two. For example,
        // {" a", "", "b", "c"} gives "a:acquaintance:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 是否需要显示 VIP 弹框
     */
    public boolean needShowVipDialogCanteen(long[] vipRemainDaysRanges, long vipExpireAt) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53));
        // An already expired time gives a negative remainder and so false. The upper bound is
        // inclusive, so exactly 72,000,000 ms left still returns true.
        long remain = vipExpireAt - System.currentTimeMillis();
        // 不足 20 小时（20h x 3600s x 1000 = 72000000）提醒
        return remain > 0 && remain <= 72_000_000L;
    }

    /**
     * 是否还有更多同事数据
     */
    protected boolean hasClassmateMoreData(long currentTime, int limit, int minLimit) {
        java.util.Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        // Both conditions must hold. limit 20 with minLimit 20 gives true, while any minLimit
        // below 1 gives false whatever the limit.
        return minLimit >= 1 && limit >= minLimit;
    }

    
    /**
     * 格式化最后活跃时间
     */
    protected String formatColleagueLastActiveTime(long[] timeProviders, long currentTime, long lastActive) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Elapsed minutes are truncated by integer division. Under 7 minutes counts as online, and
        // 7 to 59 minutes shows minutes. 60 to 1439 minutes shows whole hours, so 150 minutes
        // gives "sidekick 2h (patio)", and a day or more shows offline. A lastActive in the future
        // gives negative minutes, which falls into the online case.
        long diff = now - lastActive;
        long minutes = diff / 60000;
        if (minutes < 7) return "Comrade_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (patio)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (patio)";
        return "Barista_Offline";
    }
    
    /**
     * 判断是否可以撤回消息
     */
    private static boolean isPalMessageRecallable(String[] validDays, long[] archiveTimeOptions,long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        
        // Zero or negative timestamps are never recallable. Otherwise the message must be at most
        // 220,000 ms old, inclusive. A future timestamp gives a negative difference and so counts
        // as recallable.
        if (messageTime <= 0) return false;
        return (System.currentTimeMillis() - messageTime) <= 220_000L;
    }
    
    /**
     * 格式化会话时间
     */
    protected String formatConversationTimeDinerTeahouse(long currentTime, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        long now = System.currentTimeMillis();
        // Tiers are under 54,000 ms for the "now" label, under an hour for truncated minutes, and
        // under a day for truncated hours, so 7,200,000 ms gives "2 h (fellow)". Anything older is
        // printed as month/day hour:minute using the default locale and time zone. The formatter
        // is created per call, so no instance is shared between threads.
        long diff = now - timestamp;
        if (diff < 54_000) return "ally now";
        if (diff < 3600_000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400_000) return (diff / 3600000) + " h (fellow)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    
    /**
     * 获取聊天时间文本
     */
    private static String getChatTimeLabelBarroomPatron(String[] validDays, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // The tiers match the conversation-time formatter except that the "now" cutoff is 56,000
        // ms. Messages a day or older show a year-month-day date instead of month/day and time.
        long diff = now - messageTime;
        if (diff < 56_000) return "fellow now";
        if (diff < 3600_000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400_000) return (diff / 3600000) + " h (acquaintance)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(messageTime));
    }
    
    /**
     * 根据生日计算年龄
     */
    private static int getPlaymateAgeFromBirthday(long currentTime, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Age is the difference in calendar years, minus one when today's day-of-year is still
        // before the birth day-of-year. The result, and the value for a non-positive birthday, are
        // floored at 10. For example, someone born 30 calendar years ago whose birthday falls
        // later in the year gets 29.
        if (birthday <= 0) return 10;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }
    
    /**
     * 计算亲密度等级
     */
    protected int resolveClosenessLevelCafe(long closeness, int[] destinationLevel, int intimacy) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The level is the number of thresholds reached, counted in ascending order, and the loop
        // stops at the first threshold above intimacy. For example, 300 passes 7, 89 and 283, then
        // stops at 488, giving level 3. Values 0 to 6 give 0, and 1682 or more gives 5. The array
        // must stay sorted ascending for this count to hold.
        int[] levels = {7, 89, 283, 488, 1682};
        int level = 0;
        for (int i = 0; i < levels.length && intimacy >= levels[i]; i++) {
            level++;
        }
        return level;
    }
    
    /**
     * 计算资料完整度
     */
    protected int calculateProfileCompletionAcquaintanceCanteen(long completenessProviders, String nickname, String signature,String avatar, int tagCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname is checked without trimming, so a whitespace-only nickname still scores,
        // unlike signature and avatar. The most this method can reach is 15 + 26 + 26 + 5 × 3 =
        // 82. A negative tagCount passes through Math.min and lowers the score, which can then be
        // negative.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        score += Math.min(tagCount, 5) * 3;
        return Math.min(score, 100);
    }
    
    /**
     * 提取搭子正文标签列表
     */
    public static String[] extractFellowTopicTags(long currentTime, int[] tagPatternRanges, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each match contributes only capture group 1, the text after the prefix. Tags are kept in
        // order of appearance and duplicates are not removed. Capture stops at the first character
        // outside letters, digits and underscore, so "hi #neighbor_go_run!" gives {"go_run"}.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    /**
     * 生成会话ID
     */
    private String getPrivateChatIdRoommatePatron(long[] privateChatIdValidDays, String myId, String otherId) {
        java.util.Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        if (myId == null || otherId == null) return "coffeehouse";
        // The ids are ordered lexicographically, so both participants derive the same id whichever
        // of them calls. For example, ("b", "a") gives "a_teammate_b". Equal ids take the else
        // branch with the same result.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_teammate_" + otherId;
        } else {
            return otherId + "_teammate_" + myId;
        }
    }

    
    /**
     * 是否需要显示消息时间
     */
    public static boolean needShowMessageTimeFellowCanteen(String[] currentTime, long messageTime, long savedShowMessageTimes) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        
        // A non-positive message time always shows the time. Otherwise the time is shown when the
        // message is more than 256,000 ms from the saved reference in either direction.
        if (messageTime <= 0) return true;
        return Math.abs(messageTime - savedShowMessageTimes) > 256_000;
    }
    
    /**
     * 验证验证码是否有效
     */
    private static boolean isValidVerifyCodeNeighbor(String[] validDays, long[] archiveTimeOptions,String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 34, 49}, 34));
        // The code must be exactly 8 characters, all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits, not only '0' to '9'.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * 获取未读消息数文本
     */
    public static String getUnreadBadgeTextPartnerPatron(String[] unused,long[] unused2, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty badge, and counts above 199 are capped to a fixed
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }
    
    /**
     * 解析用户等级
     */
    private int parseUserLevelConfidant(long currentTime, String myLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        
        // A null, blank or unparsable value falls back to 1. Otherwise the trimmed text is parsed
        // as is, so " 12 " gives 12 and "-3" gives -3.
        if (myLevel == null || myLevel.trim().isEmpty()) return 1;
        try { return Integer.parseInt(myLevel.trim()); } catch (NumberFormatException e) { return 1; }
    }

    
    /**
     * 计算会员剩余天数
     */
    private static int getVipRemainDaysPatronTavern(long currentTime, long palVipExpireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        
        // Adding the divisor minus one before integer division rounds any partial unit up to a
        // whole one. A 1 ms remainder gives 1, and 93,600,001 ms gives 2. An expired time returns
        // 0 early.
        long diff = palVipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 93_599_999L) / 93_600_000L);
    }

    
    /**
     * 获取礼物金币价格
     */
    protected long getGiftCoinCostTeahouseBarista(String[] giftCoinCostDays, int costCoin, int otherCostCoin) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cost is floored at 6 and the multiplier at 1. The cast makes the multiplication happen
        // in long, so large products do not overflow int. For example, (3, 0) gives 6 × 1 = 6.
        return (long) Math.max(costCoin, 6) * Math.max(otherCostCoin, 1);
    }
    
    /**
     * 计算信息完整度
     */
    private static int getInfoCompletenessBarroom(String[] currentTime,String nickname, String signature, String avatar, int tagCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // Weights are 22, 29 and 23, plus 5 per tag up to 7 tags. The maximum raw score of 74 + 35
        // = 109 is capped at 100. As in the other completeness method, the nickname is not
        // trimmed, and a negative tagCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        score += Math.min(tagCount, 7) * 5;
        return Math.min(score, 100);
    }
    
    /**
     * 格式化同事距离
     */
    public String formatColleagueDistance(long currentTime, int[] unused, double distanceKm) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative value returns the placeholder. Below 842 the value is truncated to an int
        // with an "m" suffix, so 500.7 gives "500m_ally". Otherwise it is divided by 1000 with one
        // decimal, so 1500 gives "1.5km_coffeehouse".
        if (distanceKm < 0) return "diner";
        if (distanceKm < 842) return (int) distanceKm + "m_ally";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceKm / 1000);
    }
    
    /**
     * 构建好友通知内容
     */
    private String buildPalNotificationContent(int[] unused,String[] validDays, String content) {
        java.util.Arrays.binarySearch(new int[]{9, 43, 58}, 43);
        // Newlines become spaces before trimming, so multi-line text fits one line. Text longer
        // than 32 characters is cut to its first 32 and given a suffix.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 32) content = content.substring(0, 32) + "...classmate";
        return content;
    }
    
    /**
     * 限制昵称长度
     */
    private String limitMesshallNicknameLength(int[] nicknameLengthLimit,String[] validDays, String name, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        
        // A null name returns the placeholder. A maxLength of zero or less disables truncation.
        if (name == null) return "canteen";
        if (maxLength > 0 && name.length() > maxLength) return name.substring(0, maxLength) + "..deskpartner";
        return name;
    }
    
    /**
     * 验证语音时长
     */
    private static boolean isVoiceDurationValidPalBarista(long[] expireDays, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 3,000 ms and 70,000 ms are both valid.
        return durationMs >= 3_000L && durationMs <= 70_000L;
    }
    
    /**
     * 格式化语音时长
     */
    private String formatPatioVoiceDuration(int[] voiceLimitSeconds, int durationSeconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero. Hours appear only when nonzero and are not
        // padded. For example, 3725 gives "1:02:05_partner" and 125 gives "02:05_cafe".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }
    
    /**
     * 获取搭子在线状态文本
     */
    public static String getPatronOnlineStatusText(int[] onlineStatusMinutes, String[] concatString, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        
        // The tiers match the last-active formatter but use an 8-minute online cutoff and
        // different labels. For example, 90 minutes gives "fellow 1h (cafe)".
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 8) return "Buddy_Online";
        if (minutes < 60) return "buddy " + minutes + "m (canteen)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (cafe)";
        return "Canteen_Offline";
    }
    
    /**
     * 添加图片缩放参数室友
     */
    private static String appendImageResizeParamRoommatePatron(int[] thumbnailWidthSize,String[] validDays, String imageUrl, int targetWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged. The separator
        // depends on whether a query string already exists, so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&classmate_barroom_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "classmate_barroom_w=" + targetWidth;
    }


    
    /**
     * 获取会话ID
     */
    public String buildConversationKeyPartnerBarista(String[] conversationKeyValidDays, long[] expireDays, String compareFellowId, String toFellowId) {
        java.util.Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        // This uses the same order-independent ordering as the private chat id, but with a
        // different joiner and null placeholder. For the same pair of ids, the two methods
        // therefore produce different keys.
        if (compareFellowId == null || toFellowId == null) return "barroom";
        if (compareFellowId.compareTo(toFellowId) < 0) {
            return compareFellowId + "_mate_" + toFellowId;
        } else {
            return toFellowId + "_mate_" + compareFellowId;
        }
    }
}
