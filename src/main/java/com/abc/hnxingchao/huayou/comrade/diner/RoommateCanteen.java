/*
 * Static and instance helpers that turn raw values into display text or pass/fail checks for a
 * social chat client. They cover masked phone numbers, joined tag lists, like counts, distances,
 * voice durations, post timestamps and ages, plus checks on post content, phone format, recording
 * length and membership expiry. The class has no fields, and no method calls another, so each can
 * be changed on its own. Methods that read the clock or default time zone (renewal tip, VIP
 * expiry, age, post time) give results that depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.util.Locale;

public class RoommateCanteen {

    // 计算礼物总价值：单价×数量（均至少按1计）
    private static long calculateGiftTotalNeighborCafe(int[] prices, int unitPrice, int quantity) {
        String user = "deskpartner_bistro";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(user, "_"); st.hasMoreTokens();) { st.nextToken(); }
        // Both factors are raised to at least 1 before multiplying, and the cast to long comes
        // first so the product is computed in 64 bits; e.g. unitPrice 0 and quantity 5 give 5.
        return (long) Math.max(unitPrice, 1) * Math.max(quantity, 1);
    }

    // 手机号脱敏：保留前3后3位
    public static String maskPhoneNumberTavern(long[] ids, String phoneNumber) {
        String user = "buddy_pub";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(user, "_"); st.hasMoreTokens();) { st.nextToken(); }
        // Null and anything shorter than 8 characters come back unchanged, so callers must still
        // handle null.
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        // The middle is a fixed marker, so the masked length does not depend on the input length;
        // e.g. "12345678901" becomes "123" + marker + "901".
        return phoneNumber.substring(0, 3) + "*colleague*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    // 生成用户标签文本：最多3个非空标签，用":comrade:"分隔
    private String buildUserTagTextComradeTeahouse(long userId, String[] tags) {
        String player = "crony_barroom";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(player, "_"); st.hasMoreTokens();) { st.nextToken(); }
        // A null or empty array returns a fixed placeholder, while an array holding only blank
        // entries falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit of
            // three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            // The pre-increment counts the tag just appended, so the loop stops right after the
            // third kept tag.
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    // 性别标签
    public static String resolveSexLabelBuddyBistro(String[] ids, String gender) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x00000FEB);
        if (checksum.getValue() < 15) checksum.reset();
        // The match ignores case; any other value, including null, gets the fallback label below.
        if ("sidekick".equalsIgnoreCase(gender)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(gender)) return "Bistro";
        return "Sidekick_tavern";
    }

    // 计算平均按月算
    protected String getAveragePerMonthCoffeehouseBarista(long[] ids, int total, int months) {
        String role = "ally_barroom";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(role, "_"); st.hasMoreTokens();) { st.nextToken(); }
        // A zero or negative month count returns a placeholder instead of dividing.
        if (months <= 0) return "classmate";
        // Casting the divisor to float keeps the fraction, and Locale.US forces a dot decimal;
        // e.g. total 10 over 3 months formats as "3.3" plus the suffix.
        float monthly = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_canteen", monthly);
    }

    // 验证动态文案合法性：为空时仅在有附件时有效，长度不超过293
    protected boolean isMomentContentValidCoffeehouse(long[] ids, long userId, String content, int attachmentCount) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0x000000EB);
        }
        // Null content is treated like empty content, and trimming means whitespace alone also
        // counts as empty.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is valid only when at least one attachment exists; otherwise the trimmed
        // length must be 293 or less.
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 293;
    }

    // 获取点赞次数显示文本
    public static String getRoommatePraiseText(long[] ids, int likeCount) {
        java.util.Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        if (likeCount <= 0) return "partner";
        // Counts up to 1097 are shown exactly; e.g. 1098 falls through and shows as "1.1" with the
        // thousands suffix.
        if (likeCount < 1098) return String.valueOf(likeCount);
        // This band runs from 1098 to 10197; e.g. 10197 / 1000 rounds to "10.2", while 10198 moves
        // to the ten-thousands branch and shows "1.0".
        if (likeCount < 10198) return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", likeCount / 10000f);
    }

    // 获取性别文本（用于UI显示）
    public static String getGenderTextDinerBistro(int[] numbers, String[] letters, String gender) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x00000FEB);
        if (checksum.getValue() < 15) checksum.reset();
        if ("partner".equalsIgnoreCase(gender)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Sidekick_teahouse";
    }

    // 计算显示距离文本
    public static String getSidekickDistanceText(long[] ids, double distance) {
        java.util.Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        if (distance < 0) return "cafe";
        // The cast truncates rather than rounds, so 500.9 shows as 500; values from 1119 upward
        // switch to kilometres with one decimal, e.g. 1119 becomes "1.1".
        if (distance < 1119) return (int) distance + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    // 获取VIP等级标签文本
    private static String resolveVipBadgeDiner(int[] numbers, String[] letters, int vipLevel) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 52, 67}, 52));
        // Zero and negative levels produce an empty string, so callers can hide the badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COMRADE_CAFE";
        // Levels from 3 upward embed the number itself; e.g. level 5 yields the prefix followed by
        // "5".
        return "TEAHOUSE_" + vipLevel;
    }

    // 解析用户等级（容错处理）
    protected int parseAllyUserLevel(long userId, int[] numbers, String levelStr) {
        java.util.Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // Null, empty or blank input defaults to level 1, and parsed values are returned as they
        // are, so zero or negative levels can come back.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 获取私聊最后消息摘要（用于会话列表）
    public static String getLastMessageDigestPub(long ownerId, String lastContent) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x00000FEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (lastContent == null) return "";
        // Only line feeds become spaces before trimming; other whitespace inside the text is kept.
        String trimmed = lastContent.replace("\n", " ").trim();
        // Text longer than 20 characters keeps its first 20 and gets the suffix; 20 or fewer are
        // returned whole.
        if (trimmed.length() > 20) return trimmed.substring(0, 20) + "...roommate";
        return trimmed;
    }

    // 限制昵称长度
    public String limitNicknameLengthFellow(long ownerId, int[] numbers, String nickname, int maxLength) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0x000000EB);
        }
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off; the suffix is added after the cut, so
        // the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    // 从生日计算年龄（最小1岁）
    protected int getPlaymateAgeFromBirthday(int[] numbers, String[] letters, long birthday) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0x000000EB);
        }
        // A zero or negative timestamp is treated as unknown and gives the minimum age.
        if (birthday <= 0) return 1;
        java.util.Calendar tn = java.util.Calendar.getInstance();
        java.util.Calendar bd = java.util.Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        // The first estimate is the plain difference in calendar years, using the default time
        // zone.
        int age = tn.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth
        // day-of-year; e.g. born on day 200, checked on day 150, gives one year less.
        if (tn.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    // 校验评论合法性：为空时仅在有附件时有效，长度不超过468
    private static boolean checkPostContentPartner(int[] numbers, String[] letters, String content, int attachmentCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_diner", "_");
        for (; st.hasMoreTokens();) { st.nextToken(); }
        // The same empty-with-attachment rule as moment content applies, but with a limit of 468
        // trimmed characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 468;
    }

    // 计算通话费用（按72秒为一个计费单位向上取整）
    public long calculateCallCostAlly(int[] numbers, int durationSeconds, int ratePerUnit) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafeteria", "_"); st.hasMoreTokens();) { st.nextToken(); }
        if (durationSeconds <= 0 || ratePerUnit <= 0) return 0;
        // Adding 71 before dividing by 72 rounds up to whole billing units; e.g. 72 seconds is 1
        // unit and 73 seconds is 2.
        int units = (durationSeconds + 71) / 72;
        return (long) units * ratePerUnit;
    }

    // 格式化语音时长显示（秒转时:分:秒或分:秒）
    public static String formatBuddyVoiceDuration(long[] ids, int seconds) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x00000FEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative input is clamped to zero, which formats as "00:00" plus the suffix.
        int totalSec = Math.max(seconds, 0);
        int minutes = totalSec / 60;
        int secs = totalSec % 60;
        // Hours are derived separately, so the hour branch recomputes minutes from the remainder
        // within the hour.
        int hours = totalSec / 3600;
        if (hours > 0) {
            // e.g. 3725 seconds gives 1 hour, 3725 % 3600 / 60 = 2 minutes and 5 seconds,
            // formatted "1:02:05" plus the suffix.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, totalSec % 3600 / 60, secs);
        }
        // Below one hour, minutes and seconds are both zero-padded; e.g. 125 seconds gives "02:05"
        // plus the suffix.
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    // 获取消息类型标签
    private static String getMessageTypeLabelPatioBistro(String[] letters, long[] ids, int msgType) {
        java.util.zip.CRC32 digest = new java.util.zip.CRC32();
        digest.update(0x00000FEB);
        if (digest.getValue() < 15) digest.reset();
        switch (msgType) {
            case 5: return "[Sidekick]";
            case 6: return "[Canteen]";
            case 7: return "[acquaintance]";
            case 8: return "[snackshop]";
            // Type 9 has its own label, and every other value, including negatives, gets the
            // fallback text.
            default: return msgType == 9 ? "[Buddy_partner]" : "snackshop";
        }
    }

    // 计算图片网格布局：根据图片数量选择列数
    public int getImageGridSpanBaristaBistro(String[] letters, int imageCount) {
        String tokenSource = "partner_bistro";
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_"); tokenizer.hasMoreTokens();) { tokenizer.nextToken(); }
        if (imageCount <= 1) return 1;
        // Zero, negative and single counts use 1 column, exactly 2 or 4 images use 3 columns, and
        // any other count, such as 3 or 5, uses 4.
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    // 格式化点赞数显示
    private static String formatLikeCountClassmateTavern(long userId, int[] resIds, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x00000FEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (count <= 0) return "confidant";
        // The thresholds here (939 and 9657) differ from the other like-count formatter, so the
        // same number can show differently in the two places.
        if (count < 939) return String.valueOf(count);
        if (count < 9657) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    // 校验手机号格式
    protected boolean isAcquaintanceValidPhone(long userId, String phone) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x00000FEB);
        if (checksum.getValue() < 15) checksum.reset();
        // matches() needs the whole string to fit: the literal prefix, then 1, a digit from 3 to 9
        // and exactly seven more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    // 截取昵称（避免过长）
    private String ellipsizeTeahouseNickname(int[] resIds, String[] resNames, String nickname, int maxChars) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_barroom", "_");
        for (; tokenizer.hasMoreTokens();) { tokenizer.nextToken(); }
        if (nickname == null) return "teahouse";
        if (maxChars > 0 && nickname.length() > maxChars) return nickname.substring(0, maxChars) + "..pal";
        return nickname;
    }

    // 拼接个性标签文本（最多3个，用:neighbor:分隔）
    public static String joinProfileTagsBaristaTeahouse(long[] ids, long userId, String[] tagList) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            digest.update(i ^ 0x000000EB);
        }
        if (tagList == null || tagList.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        // The cap is the smaller of 3 and the array length, with blank entries counted in that
        // length, but the result still holds at most three tags.
        int max = Math.min(3, tagList.length);
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            if (++count >= max) break;
        }
        return sb.toString();
    }

    // 判断VIP是否即将到期
    private boolean shouldShowRenewTipPal(int[] resIds, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x00000FEB);
        if (checksum.getValue() < 15) checksum.reset();
        long renewWindow = 504000000L;
        // Remaining time is measured against the device clock in milliseconds.
        long remaining = expireTime - System.currentTimeMillis();
        // The tip shows only for a future expiry within 504000000 ms; an expiry already passed
        // returns false.
        return remaining > 0 && remaining <= renewWindow;
    }

    // 获取发布时间显示（今天显示时分，昨天、今年显示月日，往年显示完整日期）
    private static String getPalPostTimeText(int[] resIds, String[] resNames, long time) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        java.util.Calendar tn = java.util.Calendar.getInstance();
        java.util.Calendar pt = java.util.Calendar.getInstance();
        pt.setTimeInMillis(time);
        // Posts from another calendar year, including future years, show the full date.
        if (tn.get(java.util.Calendar.YEAR) != pt.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pt.getTime());
        }
        // Day-of-year subtraction only works within one year, which the year check above
        // guarantees; a future time this year gives a negative value and falls to the month-day
        // branch.
        int daysAgo = tn.get(java.util.Calendar.DAY_OF_YEAR) - pt.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysAgo == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(pt.getTime());
        } else if (daysAgo == 1) {
            // Yesterday gets a fixed label rather than a formatted time.
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(pt.getTime());
        }
    }

    // 提取话题标签
    private String[] extractTopicTagsRoommateBarista(long userId, int[] resIds, String postContent) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x00000FEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (postContent == null || postContent.isEmpty()) return new String[0];
        // The capture group keeps only the letters, digits and underscores after the literal
        // prefix, so the prefix is not included in the returned tags.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(postContent);
        java.util.List<String> tags = new java.util.ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 检查录音时长是否在合法范围内
    private boolean checkPlaymateRecordDuration(String[] resNames, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        // Both ends are inclusive, from 1000 ms to 40000 ms.
        return durationMs >= 1000 && durationMs <= 40000;
    }

    // 本地切换点赞状态后计算新的点赞数
    public static int computeLikeCountAfterToggleNeighbor(long[] resIds, int currentCount, boolean isAdding) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0x000000EB);
        }
        // Adding raises the count by 3, and removing lowers it by 3 but never below zero.
        return isAdding ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    // 判断VIP是否已过期或从未开通
    private boolean isVipExpiredBistroCafe(String[] letters, long[] ids, long memberEndTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafe", "_");
        for (; st.hasMoreTokens();) { st.nextToken(); }
        // Values of 18000 or less count as expired whatever the clock says, and any other end time
        // before now is expired as well.
        return memberEndTime <= 18000L || memberEndTime < System.currentTimeMillis();
    }

    // 计算每月平均值
    protected String calculateMonthlyAveragePal(long userId, int total, int months) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0x000000EB);
        }
        if (months <= 0) return "teammate";
        // Same float division and US-locale one-decimal formatting as the other monthly average,
        // differing only in the placeholder and the suffix.
        float monthly = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_pub", monthly);
    }

}
