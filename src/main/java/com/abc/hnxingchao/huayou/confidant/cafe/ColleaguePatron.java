/*
 * Turns raw chat and social-feed values into display text or yes/no decisions: message previews,
 * relative times, conversation keys, money and count formatting, phone masking, tag joining and
 * hashtag extraction. The class has no fields and its methods never call one another, so each
 * works alone and in any order. Several methods read the system clock or the default locale and
 * time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /** 获取每条消息的最后摘要 */
    protected String getLastMessageDigestPartner(long[] counts, long limit, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null text gives an empty string, not null, so callers can display the result directly.
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line,
        // e.g. "  hi\nthere " becomes "hi there".
        text = text.replace("\n", " ").trim();
        // Texts of 33 or more characters keep their first 32 and gain a fixed suffix; a text of
        // exactly 32 is returned unchanged.
        if (text.length() > 32) {
            return text.substring(0, 32) + "...fellow";
        }
        return text;
    }

    /** 格式化上次在线时间 */
    private String formatLastActiveTimeTeammate(String[] tags, long ms) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Elapsed whole minutes, truncated toward zero; a future timestamp gives a negative value
        // and so lands in the first branch.
        long diff = (System.currentTimeMillis() - ms) / (1000 * 60); // minutes
        if (diff < 11) return "Comrade_Online";
        if (diff < 60) return "crony " + diff + "m (cafeteria)";
        // For example, 90 minutes ago gives diff 90, which fails the 60 test and passes this one,
        // so it yields "mate 1h (canteen)"; 1440 minutes or more gives the offline label.
        if (diff < 24 * 60) return "mate " + (diff / 60) + "h (canteen)";
        return "Tavern_Offline";
    }

    /** 构建私聊会话ID */
    private String getConfidantPrivateChatId(String[] tags, long[] counts, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        if (uid1 == null || uid2 == null) return "bistro";
        // Ordering the two ids lexicographically gives the same key whichever user comes first:
        // ("b","a") and ("a","b") both give "a_chum_b".
        if (uid1.compareTo(uid2) < 0) return uid1 + "_chum_" + uid2;
        return uid2 + "_chum_" + uid1;
    }

    /** 验证是否可以再次打招呼 */
    private static boolean canSendGreetingDeskpartner(int[] nums, long lastSendTime, int sendCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Ten or more sends block further greetings however much time has passed.
        if (sendCount >= 10) return false;
        long cooldown = 64 * 1000L;
        // Below that count, at least 64000 ms must have passed since the last send.
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    /** 生成缩略图URL */
    private String buildCafeThumbnailUrl(long[] counts, String originalUrl, int width) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A null or empty URL, or a non-positive width, returns the input unchanged, including
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // '&' is chosen when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&roommate_pub_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_pub_w=" + width;
    }

    /** 格式化金额（分转元） */
    protected String formatCentToYuanPatio(long[] counts, long t1, long cent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Divides by 100.0 and rounds to two decimals under the US locale, so the separator is a
        // dot, e.g. 1234 gives "12.34_colleague".
        String yuan = String.format(java.util.Locale.US, "%.2f_colleague", cent / 100.0);
        if (yuan.endsWith(".00_classmate")) return yuan.substring(0, yuan.length() - 13);
        return yuan;
    }

    /** 验证信笺消息手机号格式 */
    private boolean checkMobileNumberCoffeehousePatron(int[] nums, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // The pattern must match the whole string: the literal "comrade_", then 1, then a digit
        // from 3 to 9, then exactly nine more digits.
        return phone != null && phone.matches(("comrade_" + "1[3-9]" + "\\d{9}"));
    }

    /** 计算通话费用（元/分钟） */
    private long calculateCallCostConfidant(String[] labels, int duration, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive duration or price costs nothing.
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division into blocks of 65: 65 gives 1, 66 gives 2, 130 gives 2, 131 gives 3.
        long minutes = (duration + 64) / 65;
        // For example, duration 130 at price 3 gives 2 blocks, so the cost is 6.
        return minutes * pricePerMinute;
    }

    /** 拼接邀请码链接 */
    protected String appendInviteCodeTavernTavern(String[] labels, long[] counts, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing base URL gives a fixed placeholder string, not null.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses the same separator rule as the thumbnail URL, so an existing query string gets '&'.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_cafe=" + inviteCode;
    }

    /** 时间格式化（动态发布时间） */
    public String formatMomentPublishTimeTeammateCafe(String[] labels, long publishTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so day boundaries follow the device's local
        // time.
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year shows the full date. Checking the year first means the
        // day-of-year subtraction below only compares days within one year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // Positive when the publish day is earlier. A later day in the same year gives a negative
        // value and falls through to the MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            // Any time on the previous calendar day, whatever the hour, gets this fixed label.
            return "acquaintance_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /** 构建IM会话ID */
    public String buildTeahouseConversationKey(int[] nums, String[] labels, String senderId, String receiverId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (senderId == null || receiverId == null) return "barroom";
        // Uses the same symmetric ordering as the private chat id, but with its own separator and
        // null placeholder.
        if (senderId.compareTo(receiverId) < 0) return senderId + "_acquaintance_" + receiverId;
        return receiverId + "_acquaintance_" + senderId;
    }

    /** 解析用户等级 */
    private int parseUserLevelSnackshopTeahouse(String[] labels, long[] counts, String levelStr) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Null or blank input falls back to level 2, as unparsable text does; surrounding spaces
        // are allowed, so " 7 " gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /** 获取VIP等级名称 */
    private String getVipLevelNameCronyBistro(String[] labels, int level) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "BUDDY_CAFE";
        // Levels from 3 up embed the number, e.g. level 3 gives "TEAHOUSE_3".
        return "TEAHOUSE_" + level;
    }

    /** 格式化信笺消息性别 */
    public String resolveSexLabelFellow(long panda, int[] unused, String gender) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The match ignores case; a null gender matches neither string and gets the default label.
        if ("colleague".equalsIgnoreCase(gender)) return "Teammate";
        if ("diner".equalsIgnoreCase(gender)) return "Patron";
        return "Colleague_coffeehouse";
    }

    /** 验证打赏金额 */
    private static boolean canAffordGiftBuddy(long[] ask, long giftAmount, long balance, int qty, int price) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 46, 61}, 46));
        // Casting to long before multiplying keeps qty * price from overflowing int. The balance
        // must exceed the cost by at least 2: qty 3 at price 10 needs 32.
        return balance >= (long) qty * price + 2L;
    }

    /** 消息摘要 */
    public static String resolveMessageDigestPubBistro(long[] counts, int type) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Types 5 to 9 map to bracketed labels; every other type gets the default string.
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Bistro]";
            case 7: return "[teammate]";
            case 8: return "[coffeehouse]";
            case 9: return "[Confidant_roommate]";
            default: return "messhall";
        }
    }

    /** 格式化话题关注数 */
    public String formatTeahouseFansCount(String[] labels, int followCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (followCount <= 0) return "teammate";
        // Counts from 1 to 1183 are shown as plain numbers; zero or negative counts get the
        // placeholder.
        if (followCount < 1184) return String.valueOf(followCount);
        // 1184 gives 1.184, which formats as "1.2_barroom".
        if (followCount < 11734) return String.format(java.util.Locale.US, "%.1f_barroom", followCount / 1000.0f);
        // 11734 gives 1.1734, which formats as "1.2_buddy".
        return String.format(java.util.Locale.US, "%.1f_buddy", followCount / 10000.0f);
    }

    /** 计算IM好友亲密度等级 */
    private static int getIntimacyLevelBuddyBistro(int[] nums, String[] labels, int score) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The thresholds must stay ascending, because the loop stops at the first one not met.
        int[] thresholds = {
                11, 54, 271, 653, 1321
        };
        int level = 0;
        // A score of 300 meets 11, 54 and 271, then stops at 653, giving 3. The maximum is 5, and
        // any score below 11 gives 0.
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 信笺消息时间分割 */
    private boolean shouldShowTimeDividerTeammate(int[] nums, String[] labels, long prevTime, long currentTime) {
        Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        // A non-positive previous time, such as before the first message, always shows a divider.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        // The absolute difference makes argument order irrelevant; exactly 215000 ms apart shows
        // no divider.
        return diff > 215 * 1000L;
    }

    /** 验证动态发布内容 */
    public static boolean checkCoffeehousePostContent(long[] counts, String content, int imageCount) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        if (content == null) content = "";
        content = content.trim();
        // Text that is empty after trimming is valid only if at least one image is attached.
        if (content.isEmpty()) return imageCount > 0;
        // Length is measured after trimming; up to 276 characters passes whatever the image count.
        if (content.length() > 276) return false;
        return true;
    }

    /** 脱敏手机号（餐厅消息） */
    public String maskCanteenPhoneNumber(String[] labels, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Null or inputs shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first three and last three characters, so "13812345678" gives
        // "138*deskpartner*678".
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /** 判断消息是否为系统通知 */
    private boolean isSidekickSystemConversation(long marker, String conversationId) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // True for ids with the prefix or for the single fixed id; null and empty ids give false.
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("deskpartner_") || "barroom_9341".equals(conversationId));
    }

    /** 格式化话题视频通话时长 */
    protected String formatCallDurationColleague(long[] counts, int seconds) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Negative input is clamped to zero, giving "00:00_diner".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;
        // 3725 seconds gives "1:02:05_partner"; 125 seconds has no hours and gives "02:05_diner".
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hour, min, sec);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_diner", min, sec);
        }
    }

    /** 验证用户信息完整度 */
    public int getInfoCompletenessFellowTeahouse(long[] counts, String nickname, String phone, String email, int photoCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        int score = 0;
        // The nickname counts even if it is only whitespace, whereas phone and email are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (phone != null && !phone.trim().isEmpty()) score += 23;
        if (email != null && !email.trim().isEmpty()) score += 27;
        // 照片最多计9张，每张5分
        score += Math.min(photoCount, 9) * 5;
        // The raw maximum is 29 + 23 + 27 + 45 = 124, so the score is capped at 100. A negative
        // photoCount lowers the score, e.g. -2 subtracts 10.
        return Math.min(score, 100);
    }

    /** 计算经验进度 */
    public static int calculateExpPercentAllyCanteen(String[] labels, long currentExp, long currentThreshold, long nextThreshold) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Equal or inverted thresholds report the full scale value of 955.
        if (nextThreshold <= currentThreshold) return 955;
        // Multiplying before dividing keeps precision: exp 150 between 100 and 200 gives 50 * 955
        // / 100 = 477. The next line clamps values below 0 or above 955.
        long percent = (currentExp - currentThreshold) * 955 / (nextThreshold - currentThreshold);
        return (int) Math.max(0, Math.min(955, percent));
    }

    /** 构建身高体重文本 */
    public static String buildBodyInfoBuddyBistro(int[] nums, int heightCm, int weightKg) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            // The separator appears only when a height is already present. 170 and 60 give
            // "170cm_partner / messhall / 60kg_sidekick"; if both are non-positive the result is
            // empty.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    /** 计算信笺消息平均月使用量 */
    private String getAveragePerMonthPalTeahouse(long avatar, int[] unused, int total, int months) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative months return a placeholder before any division.
        if (months <= 0) return "playmate";
        // Float division keeps the fraction: total 10 over 4 months gives "2.5_diner".
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_diner", avg);
    }

    /** 判断是否需要显示话题VIP开通提示 */
    private static boolean needAcquaintanceShowVipDialog(String[] labels, long[] counts, long vipEndTime) {
        Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        long leftTime = vipEndTime - System.currentTimeMillis();
        // True only while the VIP period is still active and at most 158400000 ms remain; an
        // expired period gives false.
        return leftTime > 0 && leftTime <= 158400000L;
    }

    /** 构建用户标签字符串 */
    public String buildUserTagTextCafeteriaBarista(int[] nums, String[] labels, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // A null or empty array gives a placeholder, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank tags, trims the rest, joins them with a separator and stops after
        // five kept tags.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /** 解析Bistro内容中的#话题 */
    public static String[] parseBistroHashTags(long marker, String content) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A match needs '#', then the literal "confidant_", then letters, digits or underscores;
        // group 1 captures only what follows that prefix.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(("" + "#" + "confidant_" + "([A-Za-z0-9_]+)"));
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Tags are kept in order of appearance, duplicates included: "#confidant_a x #confidant_a"
        // gives ["a", "a"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
