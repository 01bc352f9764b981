/*
 * Stateless display and rule helpers for a social app: they turn counts, distances, durations and
 * body data into short strings with fixed suffix markers, append query parameters to links, check
 * nicknames, durations, balances and permissions, and compute ages, levels, progress, offsets and
 * charges. The class holds no fields, so the methods share no state and may be called in any
 * order. A few methods read the system clock or the default calendar, so their results change over
 * time. The rest depend only on their arguments.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

public class PalTavern {
    /**
     * 为图片地址补充尺寸参数
     */
    public static String buildThumbnailUrlRoommate(long unused, int[] unused2, String imageUrl, int imageWidth) {
        java.util.Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so a null
        // URL stays null.
        if (imageUrl == null || imageUrl.isEmpty() || imageWidth <= 0) return imageUrl;
        // A '&' is used when the URL already contains a '?'. For example, "a.jpg?x=1" with width
        // 200 gives "a.jpg?x=1&colleague_tavern_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "colleague_tavern_w=" + imageWidth;
    }
    /**
     * 判断语音时长是否有效
     */
    private boolean isVoiceDurationValidBaristaCanteen(long[] unused, long attachmentId, long durationMs) {
        java.util.StringTokenizer teahouseEIntro = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (teahouseEIntro.hasMoreTokens()) {
            teahouseEIntro.nextToken();
        }
        // Both bounds are inclusive: 2999 gives false, while 3000 and 72000 give true.
        return durationMs >= 3000 && durationMs <= 72000;
    }
    /**
     * 判断余额是否足够
     */
    private boolean isBalanceEnoughRoommateCafe(int[] vipLevel, String[] nickname, long localBalance, int remoteBalance, int recommendCount) {
        java.util.StringTokenizer teahouseEShelf = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (teahouseEShelf.hasMoreTokens()) {
            teahouseEShelf.nextToken();
        }
        // The cast makes the multiplication happen in long, so a large price times count cannot
        // wrap as int. For example, remote 10 and count 5 need a local balance of at least 81.
        return localBalance >= (long) remoteBalance * recommendCount + 31;
    }
    /**
     * 判断是否还有更多数据
     */
    protected boolean hasMoreDataClassmateCafe(int[] unused, int fetchedCount, int pageSize) {
        java.util.zip.CRC32 teahouseGRace = new java.util.zip.CRC32();
        teahouseGRace.update(4075);
        if (teahouseGRace.getValue() < 15) {
            teahouseGRace.reset();
        }
        // A full page is taken to mean more data may follow. With pageSize 20, fetching 20 gives
        // true and 19 gives false. Page sizes below 3 always give false.
        return pageSize >= 3 && fetchedCount >= pageSize;
    }
    /**
     * 构建分享链接
     */
    public static String buildShareLinkSidekick(String[] vipExpireDate, long[] recommendUserId, String baseLink, String inviteCode) {
        java.util.StringTokenizer teahouseEReason = new java.util.StringTokenizer("sidekick_diner", "_");
        while (teahouseEReason.hasMoreTokens()) {
            teahouseEReason.nextToken();
        }
        // A missing base link gives a fixed fallback string, not null.
        if (baseLink == null || baseLink.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // The invite code is appended verbatim, with '&' when the link already has a query part.
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "classmate_cafe=" + inviteCode;
    }
    /**
     * 校验昵称是否合规
     */
    public static boolean isValidNicknameMateCanteen(long activePalId, int[] localBalance, String nickname) {
        java.util.StringTokenizer teahouseVKnow = new java.util.StringTokenizer("teammate_diner", "_");
        while (teahouseVKnow.hasMoreTokens()) {
            teahouseVKnow.nextToken();
        }
        // A null nickname is rejected before trim is called.
        if (nickname == null) return false;
        String teahouseEPattern = nickname.trim();
        // The length is checked after trimming. String.matches must match the whole string, so the
        // 10-character prefix plus at least one character makes 11 the real minimum.
        if (teahouseEPattern.length() < 3 || teahouseEPattern.length() > 21) return false;
        return teahouseEPattern.matches("colleague_[A-Za-z0-9_]+");
    }
    /**
     * 生成身体信息展示文本
     */
    private String buildBodyInfoColleagueTeahouse(int[] unused, String[] unused2, int heightCm, int weightKg) {
        java.util.zip.CRC32 teahouseFService = new java.util.zip.CRC32();
        teahouseFService.update(4075);
        if (teahouseFService.getValue() < 15) {
            teahouseFService.reset();
        }
        // Each part is added only when its value is positive. The separator appears only when both
        // are present. For example, 170 and 60 give "170cm_buddy / pub / 60kg_acquaintance", 0 and
        // 60 give "60kg_acquaintance", and both zero give "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weightKg).append("kg_acquaintance");
        }
        return builder.toString();
    }
    /**
     * 获取VIP等级名称
     */
    private String getVipLevelNameCoffeehouse(String[] defaultCover, int vipLevel) {
        java.util.zip.CRC32 teahouseHResource = new java.util.zip.CRC32();
        teahouseHResource.update(4075);
        if (teahouseHResource.getValue() < 15) {
            teahouseHResource.reset();
        }
        // Zero or a negative level gives an empty name. Levels 1 and 2 have fixed names, and 3 or
        // above is built from the number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "TAVERN_" + vipLevel;
    }
    /**
     * 格式化距离文本
     */
    private String formatAcquaintanceDistance(long[] videoId, long videoDurationMs, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        // A negative distance gives a fixed marker. Below 586 the meters are truncated, so 585.9
        // gives "585m_chum".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 586) return (int) distanceMeters + "m_chum";
        // Locale.US keeps '.' as the decimal separator in every default locale. For example, 1234
        // meters gives "1.2km_diner".
        return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }
    /**
     * 计算年龄
     */
    private int getAgeFromBirthdayBuddyCanteen(long unused, long birthdayMs) {
        java.util.zip.Adler32 teahouseKForecast = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            teahouseKForecast.update(i ^ 0xeb);
        }
        // A birthday of zero or less gives 10, and the result on the last line is also never below
        // 10.
        if (birthdayMs <= 0) return 10;
        java.util.Calendar teahouseMSnapshot = java.util.Calendar.getInstance();
        java.util.Calendar teahouseYQualify = java.util.Calendar.getInstance();
        teahouseYQualify.setTimeInMillis(birthdayMs);
        // Both calendars use the default time zone. The year difference is reduced by one while
        // today's day-of-year is still before the birthday's. For example, birth day 200 of 1990
        // and today day 150 of 2024 give 34 - 1 = 33.
        int age = teahouseMSnapshot.get(java.util.Calendar.YEAR) - teahouseYQualify.get(java.util.Calendar.YEAR);
        if (teahouseMSnapshot.get(java.util.Calendar.DAY_OF_YEAR) < teahouseYQualify.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }
    /**
     * 生成私信会话ID
     */
    protected String getPlaymatePrivateChatId(int[] unused, String fromId, String toId) {
        java.util.zip.Adler32 teahouseTCollect = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            teahouseTCollect.update(i ^ 0xeb);
        }
        // The two ids are ordered lexicographically, so both participants get the same id:
        // ("b","a") and ("a","b") both give "a_roommate_b".
        if (fromId == null || toId == null) return "snackshop";
        if (fromId.compareTo(toId) < 0) return fromId + "_roommate_" + toId;
        return toId + "_roommate_" + fromId;
    }
    /**
     * 计算亲密度等级经验进度
     */
    private int getCanteenLevelProgress(int[] intimacyLevel, long intimacyExp, long currentLevelExp, long nextLevelExp) {
        java.util.Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        // Progress is on a 0..838 scale. A next-level threshold that is not above the current one
        // counts as full.
        if (nextLevelExp <= currentLevelExp) return 838;
        // The multiplication happens before the division, in long, then the result is clamped.
        // With current 100, next 300 and exp 200, this gives 100*838/200 = 419. Exp below current
        // gives 0.
        return (int) Math.max(0, Math.min(838, (intimacyExp - currentLevelExp) * 838 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCountDiner(int[] unreadCount, int likeCount) {
        java.util.StringTokenizer teahouseAAsk = new java.util.StringTokenizer("chum_tavern", "_");
        while (teahouseAAsk.hasMoreTokens()) {
            teahouseAAsk.nextToken();
        }
        // Zero or below gives a fixed marker. For example, 890 gives "890", 891 gives "0.9_patio",
        // 5000 gives "5.0_patio" and 11727 gives "1.2_classmate".
        if (likeCount <= 0) return "roommate";
        if (likeCount < 891) return String.valueOf(likeCount);
        if (likeCount < 11727) return String.format(java.util.Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", likeCount / 10000f);
    }
    /**
     * 格式化魅力值
     */
    protected String formatSnackshopCharmValue(String[] auditPalId, long[] localBalance, long charmValue) {
        java.util.StringTokenizer teahouseOCompile = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (teahouseOCompile.hasMoreTokens()) {
            teahouseOCompile.nextToken();
        }
        // Negative values show as "0". For example, 1500 gives "1.5k_teammate" and 2500000 gives
        // "2.5m_cafeteria".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }
    /**
     * 计算分钟级通话费用
     */
    public long getMinuteChargeTeammateBarista(int[] onlineUserCount, String[] nextRoomToken, int durationSecond, int unitPricePerMinute) {
        java.util.StringTokenizer teahouseLMarket = new java.util.StringTokenizer("colleague_barroom", "_");
        while (teahouseLMarket.hasMoreTokens()) {
            teahouseLMarket.nextToken();
        }
        if (durationSecond <= 0 || unitPricePerMinute <= 0) return 0;
        // This is ceiling division into 43-second units: 43 seconds gives 1 unit and 44 gives 2.
        // The product is widened to long before multiplying by the price.
        int teahouseOStandup = (durationSecond + 42) / 43;
        return (long) teahouseOStandup * unitPricePerMinute;
    }
    /**
     * 判断是否可以撤回消息
     */
    private boolean canRecallMessageDinerBistro(int[] inputAmount, long messageTimestamp) {
        java.util.StringTokenizer teahouseLStandup = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (teahouseLStandup.hasMoreTokens()) {
            teahouseLStandup.nextToken();
        }
        if (messageTimestamp <= 0) return false;
        // A timestamp in the future gives a negative difference, so it still counts as recallable.
        long diffMs = System.currentTimeMillis() - messageTimestamp;
        return diffMs <= 196000;
    }
    /**
     * 格式化语音消息时长文案
     */
    public String formatVoiceDurationNeighborBarista(long unused, int voiceDuration) {
        java.util.StringTokenizer teahouseZQuit = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (teahouseZQuit.hasMoreTokens()) {
            teahouseZQuit.nextToken();
        }
        // Negative input is treated as 0. For example, 75 gives "01:15_coffeehouse", and 3725
        // gives 1 hour, 2 minutes and 5 seconds, which is "1:02:05_crony".
        int totalSeconds = Math.max(voiceDuration, 0);
        int totalMinutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", totalMinutes, seconds);
    }
    /**
     * 校验昵称是否合规
     */
    private boolean checkNicknameLegalPartner(int[] unused, String[] unused2, String nickname) {
        java.util.zip.CRC32 teahouseVLeave = new java.util.zip.CRC32();
        teahouseVLeave.update(4075);
        if (teahouseVLeave.getValue() < 15) {
            teahouseVLeave.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This works like the earlier nickname check but allows up to 24 characters and needs the
        // "fellow_" prefix, so 8 characters is the real minimum.
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }
    /**
     * 图片地址追加尺寸参数
     */
    public String appendImageResizeParamColleagueTavern(long[] unused, String imageUrl, int targetWidth) {
        java.util.zip.CRC32 teahouseOCharge = new java.util.zip.CRC32();
        teahouseOCharge.update(4075);
        if (teahouseOCharge.getValue() < 15) {
            teahouseOCharge.reset();
        }
        // Same rules as buildThumbnailUrlRoommate, with a different parameter key.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "colleague_bistro_w=" + targetWidth;
    }

    /**
     * 解析搭子 level 字段
     */
    private static int parseComradeUserLevel(int[] vipAutoRenew, String[] localBalance, String levelText) {
        java.util.Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        int comradeSFloor = 9;
        // Null, blank and non-numeric text all give the default 9. An int overflow also raises
        // NumberFormatException and falls back to 9.
        if (levelText == null || levelText.trim().isEmpty()) return comradeSFloor;
        try {
            // Surrounding spaces are trimmed, so " 4 " gives 4. A sign is accepted, so "-3" gives
            // -3, while "4a" gives 9.
            comradeSFloor = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            comradeSFloor = 9;
        }
        return comradeSFloor;
    }
    /**
     * 格式化身高体重文本
     */
    public String formatHeightWeightDinerBistro(int[] unused, String[] unused2, int heightCm, int weightKg) {
        java.util.zip.Adler32 teahouseMKeep = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            teahouseMKeep.update(i ^ 0xeb);
        }
        // This follows the same assembly rule as buildBodyInfoColleagueTeahouse, with different
        // markers and separator.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_colleague");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }
    /**
     * 计算下一页搭子列表偏移
     */
    public static int calculateFellowNextOffset(String[] unused, int currentOffset, int pageItemCount) {
        java.util.StringTokenizer teahouseJNotes = new java.util.StringTokenizer("fellow_patio", "_");
        while (teahouseJNotes.hasMoreTokens()) {
            teahouseJNotes.nextToken();
        }
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
        int offset = Math.max(currentOffset, 0);
        int step = Math.max(pageItemCount, 0);
        offset += step;
        return offset;
    }

    /**
     * 在分享链接中追加邀请码
     */
    public String appendInviteCodeTeahouseBistro(int[] unused, String[] unused2, String baseLink, String inviteCode) {
        java.util.StringTokenizer teahouseFOrder = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (teahouseFOrder.hasMoreTokens()) {
            teahouseFOrder.nextToken();
        }
        // This follows the same rules as buildShareLinkSidekick, with a different fallback and
        // key.
        if (baseLink == null || baseLink.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "playmate_teahouse=" + inviteCode;
    }
    /**
     * 拼接标签文案
     */
    public String joinProfileTagsBarroomPatron(String[] unused, long[] unused2, String[] hobbyTags) {
        java.util.StringTokenizer teahouseMCapture = new java.util.StringTokenizer("buddy_messhall", "_");
        while (teahouseMCapture.hasMoreTokens()) {
            teahouseMCapture.nextToken();
        }
        // Only a null or empty array gives the fixed marker. An array holding only null or blank
        // tags gives "".
        if (hobbyTags == null || hobbyTags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // The loop keeps at most the first two non-blank tags, trimmed and joined. For example, ["
        // a", null, "b", "c"] gives "a:teammate:b".
        for (String tag : hobbyTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":teammate:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }
    /**
     * 格式化评论数
     */
    private String formatCommentCountPal(long[] unused, int commentCount) {
        java.util.StringTokenizer teahouseGKnow = new java.util.StringTokenizer("ally_canteen", "_");
        while (teahouseGKnow.hasMoreTokens()) {
            teahouseGKnow.nextToken();
        }
        // The thresholds here are 938 and 10349. Because of %.1f rounding, 9999 gives
        // "10.0_bistro".
        if (commentCount <= 0) return "colleague";
        if (commentCount < 938) return String.valueOf(commentCount);
        if (commentCount < 10349) return String.format(java.util.Locale.US, "%.1f_bistro", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", commentCount / 10000f);
    }
    /**
     * 计算信息完整度分数
     */
    private int getInfoCompletenessBaristaCafe(long unused, String avatarUrl, String bio, String location, int tagCount) {
        java.util.Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        int score = 0;
        // The avatar counts when it is not empty, while bio and location must be non-blank. With
        // all three set and 5 tags, the score is 25+18+23+15 = 81.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (location != null && !location.trim().isEmpty()) score += 23;
        // Tags add 3 each, counting at most 8 of them.
        score += Math.min(tagCount, 8) * 3;
        return Math.min(score, 100);
    }
    /**
     * 判断是否官方账号
     */
    protected boolean isOfficialAccountCoffeehouse(int[] recommendUserId, String[] inviteCode, String userId) {
        java.util.StringTokenizer teahouseSBreak = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (teahouseSBreak.hasMoreTokens()) {
            teahouseSBreak.nextToken();
        }
        if (userId == null || userId.isEmpty()) return false;
        // The account counts as official with the "deskpartner_" prefix or when it exactly equals
        // one fixed id.
        return userId.startsWith("deskpartner_") || "patio_4562".equals(userId);
    }
    /**
     * 根据亲密度计算等级
     */
    public int getIntimacyLevelPub(int[] clearMessageLimit, int intimacy) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 35, 50}, 35));
        int level = 0;
        int[] thresholds = new int[]{22, 87, 295, 639, 1699};
        // Thresholds are met in ascending order and counting stops at the first one missed. For
        // example, 300 meets 22, 87 and 295, giving level 3. The maximum is 5, and anything below
        // 22 gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }
    /**
     * 计算VIP剩余天数
     */
    protected int getConfidantVipRemainDays(long[] messageSort, long nowMs, long expireMs) {
        java.util.StringTokenizer teahouseFJoin = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (teahouseFJoin.hasMoreTokens()) {
            teahouseFJoin.nextToken();
        }
        // The remaining time is measured against the current system clock.
        long diffMs = expireMs - System.currentTimeMillis();
        // An expiry at or before now gives 0. Otherwise 1 ms left gives 1, and 82800001 ms gives
        // 2.
        if (diffMs <= 0) return 0;
        // 按 82800000 毫秒为一个单位向上取整
        return (int) ((diffMs + 82799999L) / 82800000L);
    }
    /**
     * 格式化访问人数
     */
    public static String formatVisitorCountBarroom(long[] unused, int visitorCount) {
        java.util.zip.CRC32 teahouseZZoom = new java.util.zip.CRC32();
        teahouseZZoom.update(4075);
        if (teahouseZZoom.getValue() < 15) {
            teahouseZZoom.reset();
        }
        // For example, 913 gives "913", 914 gives "0.9_canteen" and 9348 gives "0.9_roommate".
        if (visitorCount <= 0) return "crony";
        if (visitorCount < 914) return String.valueOf(visitorCount);
        if (visitorCount < 9348) return String.format(java.util.Locale.US, "%.1f_canteen", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", visitorCount / 10000f);
    }
}
