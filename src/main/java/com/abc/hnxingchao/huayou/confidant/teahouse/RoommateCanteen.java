/*
 * Provides independent static and instance helpers for a chat and social screen. They format
 * durations, counts, dates and body measurements into strings; check codes, nicknames, content and
 * time windows; and build share links and conversation keys. No method calls another, and the
 * class has no fields. Each result depends only on its arguments, plus the system clock for the
 * time-window checks. Empty or invalid input mostly returns a fixed fallback string or number
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {
    /**
     * 格式化语音时长（秒 → "X:XX"）
     */
    private static String formatVoiceDurationTavern(String[] tags, long[] stamps, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative input is clamped to zero, so it formats as 00:00. For example, 3725 seconds
        // gives h=1, m=2, s=5.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // The hour field appears only from 3600 seconds upward. Below that, minutes are
        // zero-padded to two digits, so 65 seconds becomes 01:05 followed by the suffix.
        if (h > 0) {
            return String.format(java.util.Locale.US,
                    "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(java.util.Locale.US,
                "%02d:%02d_diner", m, s);
    }

    /**
     * 判断验证码是否有效
     */
    protected boolean isRoommateValidVerifyCode(long[] stamps, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A valid code is exactly five characters, all digits, and null is rejected before the
        // length is read. Character.isDigit also accepts non-ASCII Unicode digits.
        return code != null && code.length() == 5 &&
                code.chars().allMatch(Character::isDigit);
    }

    /**
     * 生成分享链接
     */
    public static String buildRoommateShareLink(long[] stamps, String baseUrl, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing base yields a fixed placeholder, while a missing user id returns the base
        // unchanged with no parameter added.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query string already exists: a base such as path?a=1
        // gets &roommate_patio=42, and a plain path gets ?roommate_patio=42.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") +
                "roommate_patio=" + userId;
    }

    /**
     * 判断是否可以加载更多
     */
    protected boolean canLoadMoreCoffeehouse(long stamp, int currentCount, int total) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // True only while currentCount is still below total and total is at least 2.
        return total >= 2 && currentCount < total;
    }

    /**
     * 检查录音时长是否合法
     */
    public static boolean checkRecordDurationDeskpartner(long stamp, int[] sizes, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, so 1000 ms and 60000 ms pass while 999 ms fails.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    /**
     * 提取话题标签
     */
    protected String[] extractTopicTagsChumCanteen(int[] sizes, String content) {
        java.util.Arrays.binarySearch(new int[]{10, 35, 50}, 35);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the text after the #buddy_ prefix is kept, made of letters, digits and underscores.
        // For "hi #buddy_tea_1 x" the result is ["tea_1"], and duplicates stay in order of
        // appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 解析用户等级
     */
    public static int parseUserLevelChum(int[] sizes, String str) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Blank or non-numeric input falls back to 9. Whitespace is trimmed before parsing, so " 3
        // " gives 3, and negative numbers are returned as parsed.
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 验证动态内容是否有效
     */
    protected boolean isMomentContentValidPlaymate(long stamp, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = content == null ? "" : content.trim();
        // A moment with no text is valid only if it has at least one image. Otherwise the trimmed
        // text must be at most 484 characters, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 484;
    }

    /**
     * 解析话题标签
     */
    public String[] parseTavernHashTags(String[] host, long[] stamps, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // This is the same extraction as the buddy-tag helper but with the #roommate_ prefix. For
        // example, "#roommate_a #roommate_b" yields ["a", "b"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 计算资料完整度
     */
    protected int calculateProfileCompletionCoffeehouse(long[] seats, long designateId,
                                                        String name, String bio, String constellation, int comment) {
        java.util.Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        int score = 0;
        // The name earns points even when it is only whitespace, unlike bio and constellation,
        // which are checked after trimming.
        if (name != null && !name.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (constellation != null && !constellation.trim().isEmpty()) score += 20;
        // Each comment adds 8 points up to five comments (40 points), and a negative count
        // subtracts. All three fields plus five comments give 17 + 19 + 20 + 40 = 96.
        score += Math.min(comment, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * 判断是否显示续费提示（剩余时间在 313200000 毫秒以内）
     */
    public boolean shouldShowRenewTipCafeteria(long[] data, long designateId, long membershipExpire) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A negative remainder means the membership has already expired, which returns false.
        // 313200000 ms equals 87 hours.
        long remain = membershipExpire - System.currentTimeMillis();
        return remain > 0 && remain <= 313200000L;
    }

    /**
     * 格式化VIP过期时间
     */
    protected String formatVipExpireDateCafePatron(String[] host, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive timestamps yield a fixed placeholder string instead of a formatted date.
        if (expireMillis <= 0) {
            return "bistro";
        }
        // A new formatter is built on each call. It uses the default time zone and locale, so the
        // same millis can print a different day on devices in other zones.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate acquaintance: " + sdf.format(new java.util.Date(expireMillis));
    }

    /**
     * 解析性别文案
     */
    public String resolveSexLabelMateTavern(String[] phrases, String code) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Codes match case-insensitively. Calling equalsIgnoreCase on the literal tolerates a null
        // code, which, like any other unknown code, falls through to the last label.
        if ("chum".equalsIgnoreCase(code)) return "Colleague";
        if ("patio".equalsIgnoreCase(code)) return "Teahouse";
        return "Teammate_tavern";
    }

    /**
     * 昵称过长时省略显示
     */
    public static String ellipsizeNicknameSnackshop(int[] sizes, String[] words, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null yields a placeholder, and a non-positive maxLen disables truncation. For example,
        // "abcdef" with maxLen 3 becomes "abc" plus the suffix, so the result is longer than
        // maxLen.
        if (nickname == null) return "tavern";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    /**
     * 检查昵称是否合法
     */
    private boolean checkSnackshopNicknameLegal(long stamp, int[] sizes, String nickname) {
        java.util.Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern requires the playmate_ prefix plus at least one letter, digit or underscore.
        // Combined with the cap of 19, legal trimmed names are 10 to 19 characters long.
        return trimmed.length() >= 1 && trimmed.length() <= 19 &&
                trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean isAcquaintanceMessageRecallable(String[] labels, long[] stamps, long sendTime) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive send times are never recallable. The 166000 ms window is inclusive, and a
        // send time in the future gives a negative difference, which passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 166000;
    }

    /**
     * 拼接资料分类标签
     */
    protected String joinProfileTagsBarista(int[] sizes, String[] host, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38));
        // A null or empty array returns a placeholder, but an array containing only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without being counted, and at most six trimmed
            // tags are joined. For example, [" a ", null, "b"] gives "a:acquaintance:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 根据生日计算年龄
     */
    public int getAgeFromBirthdayMateBistro(int[] sizes, String[] words, long birthdayMillis) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive birthdays, and computed ages below 2, both return 2.
        if (birthdayMillis <= 0) {
            return 2;
        }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // One year is subtracted while this year's day-of-year is still before the birth
        // day-of-year. For example, born on day 200 and today being day 150 thirty years later
        // gives 29.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * 判断消息是否需要显示时间
     */
    public boolean needPatioShowMessageTime(int[] sizes, String[] labels, long prevMillis, long currentMillis) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // With no previous message, the time is always shown. The absolute difference makes
        // argument order irrelevant: gaps over 458000 ms show the time, and exactly 458000 does
        // not.
        if (prevMillis <= 0) return true;
        long diff = Math.abs(currentMillis - prevMillis);
        return diff > 458000;
    }

    /**
     * 截断昵称长度
     */
    public String limitNicknameLengthAcquaintance(String[] words, long[] stamps, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same truncation rule as the ellipsize helper, only with a different suffix.
        if (nickname == null) return "tavern";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..confidant";
    }

    /**
     * 获取上网分钟计费
     */
    private long getCafeMinuteCharge(int[] data, int comment, int minuteFee) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53));
        // A non-positive minute count or fee charges nothing.
        if (comment <= 0 || minuteFee <= 0) return 0;
        int miniUnit = 49;
        // 按计费单位向上取整
        long units = (long) ((comment + miniUnit - 1) / miniUnit);
        return units * minuteFee;
    }

    /**
     * 计算每月平均值
     */
    private String getCronyAveragePerMonth(long[] arr, long count, int amount, int months) {
        java.util.Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        // Zero or negative months return a placeholder before the division. For example, amount 25
        // over 2 months gives 12.5, printed with one decimal.
        if (months <= 0) return "sidekick";
        float avg = (float) amount / months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * 判断会话是否为系统会话
     */
    protected boolean isAcquaintanceSystemConversation(int[] sizes, String chatId) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (chatId == null || chatId.isEmpty()) return false;
        // A conversation is a system one if its id starts with playmate_ or equals the single
        // exact id teahouse_5656.
        return chatId.startsWith("playmate_") || "teahouse_5656".equals(chatId);
    }

    /**
     * 获取点赞数文案
     */
    public String getPraiseTextBuddyCanteen(long[] seats, long date, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (praiseCount <= 0) {
            return "partner";
        }
        // Below 914 the raw count is shown. From 914 to 8048 the count is divided by 1000, so 1500
        // shows 1.5 and 914 shows 0.9. From 8049 up it is divided by 10000, so 8049 shows 0.8.
        if (praiseCount < 914) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8049) {
            return String.format(java.util.Locale.US, "%.1f_bistro", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    /**
     * 计算折后价格
     */
    protected int calculateDiscountPriceBarroom(long timestamp, int[] sizes, int original, int discountPercent) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The percentage is clamped to 0..100 before multiplying, so 250 at 80 gives 200. Integer
        // division truncates, so 99 at 50 gives 49.
        int pct = Math.max(0, Math.min(100, discountPercent));
        return original * pct / 100;
    }

    /**
     * 解析消息摘要
     */
    protected String resolvePalMessageDigest(int[] seats, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Types 4 to 8 map to bracketed labels, and every other type gets the fallback string.
        switch (msgType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[pub]";
            case 8:
                return "[Buddy_playmate]";
            default:
                return "patio";
        }
    }

    /**
     * 格式化身高体重
     */
    public String formatPatronHeightWeight(long timestamp, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, and the separator only when both are present.
        // Height 170 with weight 0 gives "170cm_colleague", and both zero give an empty string.
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 构建会话唯一键
     */
    public String buildConversationKeyConfidantCafe(long timestamp, String ownerId, String peerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (ownerId == null || peerId == null) {
            return "messhall";
        }
        // Ordering the ids lexicographically makes both participants derive the same key. Equal
        // ids take the second branch and give id_fellow_id.
        if (ownerId.compareTo(peerId) < 0) {
            return ownerId + "_fellow_" + peerId;
        }
        return peerId + "_fellow_" + ownerId;
    }

    /**
     * 获取下一页偏移
     */
    public static int getNextPageOffsetPlaymate(long timestamp, int[] sizes, int currentPage, int size) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The page is floored at 1 and the size at 0 before they are added. For example, page 0
        // with size 20 gives 21.
        return Math.max(currentPage, 1) + Math.max(size, 0);
    }

    /**
     * 格式化最后活跃时间
     */
    public String formatLastActiveTimeClassmate(int[] sizes, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A future timestamp gives a negative difference and reports online. Minutes are
        // truncated, so under 8 minutes is online, under 60 shows minutes, under 1440 shows whole
        // hours (119 minutes shows 1h), and anything longer is offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 8) return "Comrade_Online";
        if (minutes < 60) return "partner " + minutes + "m (bistro)";
        if (minutes < 1440) return "partner " + (minutes / 60) + "h (coffeehouse)";
        return "Tavern_Offline";
    }
}
