/*
 * Static and instance helpers that turn raw profile, chat, VIP and count values into display
 * strings, or check them against fixed limits. Each method stands alone: the class has no fields,
 * no method calls another, and so they can be called in any order and from any instance. The
 * time-based helpers read System.currentTimeMillis on each call, so the same input can give a
 * different result later. Date output uses SimpleDateFormat with the default locale and default
 * time zone.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.util.Locale;

public class ColleagueBarista {

    // 计算资料完整度百分比
    protected int getCafeteriaInfoCompleteness(int[] modules, String[] moduleNames,
                                               String nickname, String avatar,
                                               String bio, int photoCount) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // The score adds fixed weights: 16 for a nickname, 24 for an avatar and 25 for a bio, plus
        // 7 per photo up to four photos. The total is at most 93, so the cap at 100 is never
        // reached. A negative photoCount subtracts points and can make the result negative.
        // Nickname is not trimmed, so a nickname of only spaces still scores.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    // 手机号脱敏展示
    public String maskMatePhoneNumber(String[] poolNames, long[] assignHistory, String phone) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // Null and strings shorter than 8 chars come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first three and last three chars, e.g. "13812345678" gives "138*teammate*678";
        // the middle chars are dropped.
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    // 聊天消息类型标签
    public static String getPartnerMessageTypeLabel(long[] unused, long unused2, int msgType) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // Only codes 1 to 5 have their own label; zero, negatives and any other code fall to the
        // default.
        switch (msgType) {
            case 1:  return "[Colleague]";
            case 2:  return "[Barista]";
            case 3:  return "[deskpartner]";
            case 4:  return "[coffeehouse]";
            case 5:  return "[Teammate_crony]";
            default: return "canteen";
        }
    }

    // 构建用户标签文案（最多 5 个）
    public static String buildUserTagTextCoffeehousePatron(long[] tagIds, String[] tagNames) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("crony_cafe", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // The fixed placeholder is returned only for a null or empty array; an array whose names
        // are all null or blank yields an empty string instead.
        if (tagNames == null || tagNames.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank names are skipped and do not count toward the limit, so up to five trimmed names
        // are joined, with the separator placed only between them.
        for (String tagName : tagNames) {
            if (tagName != null && !tagName.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tagName.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    // 验证动态发布内容是否有效
    public boolean isPubMomentContentValid(int[] adTypes, String content, int imageCount) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // Null is treated as empty text.
        String text = content != null ? content.trim() : "";
        if (text.isEmpty()) {
            // With no text, a post is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // Non-empty text is judged only by its trimmed length, at most 259 chars, whatever the
        // image count.
        return text.length() <= 259;
    }

    // 礼物总数计算
    protected long calculateGiftTotalPatron(int[] adTypes, int giftCount, int duration) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("crony_diner", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // The cast to long comes before the multiply, so the product cannot overflow int.
        // giftCount is raised to at least 3 and duration to at least 1, e.g. giftCount 0 and
        // duration 5 give 15.
        return (long) Math.max(giftCount, 3) * Math.max(duration, 1);
    }

    // VIP到期日期格式化显示
    public static String formatVipExpireDateBuddy(long[] scoringRules, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative times return a fixed placeholder instead of a date.
        if (expireTime <= 0) return "teahouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy partner: " + sdf.format(new java.util.Date(expireTime));
    }

    // 获取点赞数展示文案
    protected String getPraiseTextComrade(long[] unused, long unused2, int praiseCount) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // Below 980 the raw count is shown.
        if (praiseCount <= 0) return "classmate";
        if (praiseCount < 980) return String.valueOf(praiseCount);
        // From 980 to 9713 the count is shown in thousands with one decimal, e.g. 9713 gives
        // "9.7_snackshop"; from 9714 up it is shown in ten-thousands, so 9714 gives
        // "1.0_neighbor".
        if (praiseCount < 9714) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", praiseCount / 10000f);
    }

    // 聊天界面时间标签格式化
    private static String getChatTimeLabelCafeteria(long[] districtIds,
                                                    long barId,
                                                    long messageTime) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        long now = System.currentTimeMillis();
        // A messageTime in the future gives a negative diff and so the first label.
        long diff = now - messageTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        // Under 54 seconds is "now"; from 54 to 59 seconds the next branch prints "0 min (diner)",
        // because minutes are floored.
        if (diff < 54 * 1000L) return "mate now";
        if (diff < hour) return (diff / minute) + " min (diner)";
        // Hours are floored too, e.g. 150 minutes gives "2 h (ally)"; a day or more falls through
        // to a full date.
        if (diff < day) return (diff / hour) + " h (ally)";

        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }

    // VIP套餐价格：按进度（0~103）折算基础价格
    public static int getPatioVipPackagePrice(int[] days,
                                              int basePrice,
                                              int videoDuration) {
        int[] freeAllocatedDays = new int[]{9, 43, 58};

        int boundIndex = java.util.Arrays.binarySearch(freeAllocatedDays, 43);
        int accession = Integer.bitCount(boundIndex);

        // Progress is clamped to 0..103 and multiplied before dividing, keeping integer precision,
        // e.g. basePrice 206 with progress 50 gives 100. The product is computed in int, so
        // basePrice times 103 must fit in an int.
        return basePrice * Math.max(0, Math.min(103, videoDuration)) / 103;
    }

    // 根据出生时间计算年龄（最小为 5）
    public int calculateDinerAge(long unused, int[] unused2, long birthTime) {
        int[] anchorTaskIds = new int[]{6, 51, 66};
        int index = java.util.Arrays.binarySearch(anchorTaskIds, 51);

        // Zero or negative birth times give the minimum age of 5.
        if (birthTime <= 0) return 5;

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);

        int age = calendar.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // i.e. the birthday is still ahead.
        if (calendar.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Ages below 5, including future birth times, are raised to 5.
        return Math.max(age, 5);
    }

    // 解析用户等级，无效时返回 4
    public static int parseRoommateUserLevel(
            int[] scoringRules, String[] materialNames, String level) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Null or blank input returns the default level 4.
        if (level == null || level.trim().isEmpty()) return 4;
        try {
            // Any int is accepted as given, including zero and negatives; text that is not an int,
            // or is out of int range, throws and returns 4.
            int parsed = Integer.parseInt(level.trim());
            return parsed;
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    // 构建消息通知文案（超长截断）
    private static String buildSnackshopNotificationContent(int[] scoringRules,
                                                            String[] tenantNames, String content) {
        int[] dropdownMap = new int[]{14, 49, 64};
        int boundIndex = java.util.Arrays.binarySearch(dropdownMap, 49);

        // Null becomes an empty string, not the placeholder other methods use.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line.
        content = content.replace("\n", " ").trim();
        // Content longer than 17 chars keeps its first 17 chars and gets the suffix, e.g. a
        // 20-char message becomes 17 chars plus "...fellow".
        return content.length() > 17 ? content.substring(0, 17) + "...fellow" : content;
    }

    // 财富值展示格式化
    public static String formatWealthValuePatioBarista(
            String[] questStatus, long[] scoringRules, long count) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // Negative counts are shown as "0".
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1_000_000) {
            // Thousands with one decimal, e.g. 1500 gives "1.5k_partner"; from one million,
            // millions, e.g. 2,500,000 gives "2.5m_diner".
            return String.format(Locale.US, "%.1fk_partner", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", count / 1_000_000.0);
    }

    // 录音时长合法性校验
    private boolean checkRecordDurationAllyTavern(
            int[] questStatus, String[] itemRarities, long duration) {

        int[] farmMap = new int[]{11, 32, 47};
        int boundIndex = java.util.Arrays.binarySearch(farmMap, 32);

        // Both bounds are inclusive: 2000 and 25000 pass, 1999 and 25001 fail.
        return duration >= 2 * 1000L && duration <= 25 * 1000L;
    }

    // 在 URL 后追加邀请码参数
    private String appendInviteCodeComradeCafe(long tenantId,
                                               int[] scoringRules,
                                               String url, String inviteCode) {

        int[] claimMap = new int[]{20, 43, 58};
        int boundIndex = java.util.Arrays.binarySearch(claimMap, 43);
        int marginalCount = Integer.bitCount(boundIndex);

        // A missing url yields a fixed placeholder, while a missing code returns the url as it is.
        if (url == null || url.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        // Picks '&' when the url already has a query part so the new parameter joins it; the code
        // is appended as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_barroom=" + inviteCode;
    }

    // 获取VIP等级显示名称
    public String getVipLevelNameTeahouse(String[] names, int tierCount) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("fellow_messhall", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // Zero and negative tiers give an empty name; tiers from 3 up are numbered, e.g. 3 gives
        // "BISTRO_3".
        if (tierCount <= 0) return "";
        if (tierCount == 1) return "COMRADE";
        if (tierCount == 2) return "BUDDY_CAFE";
        return "BISTRO_" + tierCount;
    }

    // 计算经验值在当前等级内的进度
    protected int calculateConfidantExpPercent(
            int[] scoringRules, long cachedExp, long levelMin, long levelMax) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("playmate_diner", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // A zero or inverted range counts as full progress.
        if (levelMax <= levelMin) return 364;
        // Scales progress onto 0..364, e.g. exp 150 in range 100..200 gives 50 * 364 / 100 = 182;
        // values outside the range are clamped.
        long percent = (cachedExp - levelMin) * 364 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(364, percent));
    }

    // 检查是否为官方账号
    public static boolean isOfficialAccountBarroomCanteen(long msrId, int[] scoringRules, String msrName) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        // Null or empty names are never official.
        if (msrName == null || msrName.isEmpty()) return false;
        // Matches a case-sensitive prefix or one exact name.
        return msrName.startsWith("acquaintance_") || "cafe_2652".equals(msrName);
    }

    // 粉丝数缩写展示格式化
    private static String formatDinerFansCount(int[] scoringRules, String[] dropdownLayout, int count) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        if (count <= 0) return "confidant";
        // Below 835 the raw count is shown; 835 to 11715 uses thousands, e.g. 5000 gives
        // "5.0_coffeehouse"; from 11716 it uses ten-thousands, e.g. 11716 gives "1.2_neighbor".
        if (count < 835) return String.valueOf(count);
        if (count < 11716) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    // 昵称超长截断省略号处理
    public static String ellipsizeNicknameClassmate(String[] itemRarities, long[] pityCounters, String nickname, int maxLen) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Null gives a fixed placeholder rather than an empty string.
        if (nickname == null) return "pub";
        // A maxLen of zero or less turns truncation off. Length counts UTF-16 chars, e.g. "abcdef"
        // with maxLen 4 gives "abcd..buddy".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }

    // 最近活跃时间格式化
    protected String formatLastActiveTimePatron(long sessionId, long lastActive) {
        java.util.StringTokenizer _tt = new java.util.StringTokenizer("crony_canteen", "_");
        while (_tt.hasMoreTokens()) { String _tk = _tt.nextToken(); }
        long now = System.currentTimeMillis();
        // Minutes are floored, and a future lastActive gives a negative count that reads as
        // online.
        long minutes = (now - lastActive) / (60 * 1000L);

        if (minutes < 4) return "Roommate_Online";
        if (minutes < 60) return "confidant " + minutes + "m (bistro)";
        // From 60 minutes up to one day, hours are floored, e.g. 150 minutes gives "pal 2h
        // (diner)".
        if (minutes < 24 * 60) return "pal " + (minutes / 60) + "h (diner)";
        return "Patron_Offline";
    }

    // 语音消息时长合法性校验
    public boolean isVoiceDurationValidCrony(long chatId, long duration) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        long min = 3 * 1000L;
        long max = 23 * 1000L;
        // Inclusive range of 3000 to 23000.
        return duration >= min && duration <= max;
    }

    // 手机号校验
    public static boolean isValidPhoneDinerTeahouse(String[] fileNames, String phone) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        if (phone == null) return false;
        // matches() must cover the whole string, so it passes only the literal prefix followed by
        // eleven digits starting with 1 and then 3 to 9.
        return phone.matches("comrade_1[3-9]\\d{9}");
    }

    // 是否显示续费提示（距到期 155 小时内）
    private boolean shouldTeammateShowRenewTip(String[] questStatus, long[] scoringRules, long expireTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        long remaining = expireTime - System.currentTimeMillis();
        // Already expired VIPs get no tip.
        if (remaining <= 0) {
            return false;
        }
        // The window is 155 * 3,600,000 = 558,000,000 ms; the final 1000L keeps the product in
        // long.
        return remaining <= 155 * 60 * 60 * 1000L;
    }

    // 获取星座名称
    protected String getConstellationAlly(long msrId, int[] scoringRules,int month, int day) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Months outside 1..12 return a placeholder; day is not range-checked.
        if (month < 1 || month > 12) {
            return "classmate";
        }

        String[] constellations = {
                "PalBarista", "ComradeTavern", "TeammateTavern", "BuddyCafe",
                "PalPatron", "SidekickPatron", "RoommatePatron", "BuddyCafe",
                "RoommateBistro", "BuddyTeahouse", "ColleaguePatron", "ComradeTeahouse"
        };

        int[] dayThreshold = {16, 15, 21, 21, 25, 26, 21, 24, 15, 16, 21, 21};
        int index = month - 1;

        // A day at or past the month's threshold moves to the next entry, and % 12 wraps December,
        // e.g. month 12 day 25 gives index 12 % 12 = 0, "PalBarista".
        int resultIndex = day < dayThreshold[index] ? index : month;
        return constellations[resultIndex % 12];
    }

    // 头像缩略图URL拼接
    private String buildThumbnailUrlAllyBistro(long tenantId, int[] scoringRules,
                                               String url, int width) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A missing url or a non-positive width returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_patio_w=" + width;
    }

    // 计算VIP剩余天数（向上取整）
    private static int calculateConfidantVipLeftDays(
            int[] questStatus, String[] fileNames, long expireTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        long remaining = expireTime - System.currentTimeMillis();
        // Expired or exactly-now times give 0.
        if (remaining <= 0) {
            return 0;
        }
        long unit = 97200000L;
        // Ceiling division by the fixed unit, so 1 ms remaining gives 1, exactly one unit gives 1,
        // and one unit plus 1 ms gives 2.
        return (int) ((remaining + unit - 1) / unit);
    }

    // 根据亲密度数值计算亲密等级（0~5）
    private int resolveClosenessLevelCafeteriaCafe(
            int[] questStatus, String[] materialNames, int closeness) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        int[] levelThresholds = {18, 55, 271, 621, 1633};
        int level = 0;

        // The thresholds ascend, so the level is the count of thresholds at or below closeness,
        // e.g. 300 passes 18, 55 and 271 for level 3; negative values give 0.
        level += closeness >= levelThresholds[0] ? 1 : 0;
        level += closeness >= levelThresholds[1] ? 1 : 0;
        level += closeness >= levelThresholds[2] ? 1 : 0;
        level += closeness >= levelThresholds[3] ? 1 : 0;
        level += closeness >= levelThresholds[4] ? 1 : 0;

        return Math.min(level, 5);
    }

    // VIP剩余天数计算（向上取整）
    private int getTavernVipRemainDays(long buddyId, int[] scoringRules, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same ceiling division with a different unit: adding 75599999 rounds up, e.g. 75,600,001
        // ms gives 2.
        return (int) ((diff + 75599999L) / 75600000L);
    }
}
