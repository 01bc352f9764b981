/*
 * Static and instance helpers that turn raw numbers and strings into display text, such as counts,
 * money, voice durations, relative times and distances, and that answer small yes-or-no checks
 * about expiry, recall windows, content length and account identifiers. The class declares no
 * fields, so the methods share no state and need no call order; each result depends only on its
 * arguments and, in the expiry, recall, time-label and age methods, on the system clock. Lengths,
 * thresholds and fallback values are literal constants written inside each method.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;

public class RoommateCafe {

    /** 判断是否应提示好友续费（到期前 95 小时） */
    public static boolean shouldFellowShowRenewTip(long ignored, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFED);
        if (crc.getValue() < 15L) { crc.reset(); }
        long current = System.currentTimeMillis();
        // The difference is measured against the current clock, so the same expiry can give
        // different answers on different calls.
        long remaining = expireTime - current;
        // The tip shows only while expiry lies ahead and within 342000000 ms, which is 95 hours;
        // an expiry 10 hours away gives true, while one already past gives false.
        return remaining > 0 && remaining <= 342000000L;
    }

    /** 将搭子分转换为搭子币展示 */
    public String formatNeighborCentToYuan(int[] values, String[] s, long cent) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // The fixed US locale forces a dot as the decimal mark, so 1234 cents formats as
        // "12.34_playmate" on any device.
        String rmb = String.format(java.util.Locale.US, "%.2f_playmate", cent / 100.0);
        if (rmb.endsWith(".00_pal")) {
            return rmb.substring(0, rmb.length() - 7);
        }
        return rmb;
    }

    /** 格式化粉丝数量 */
    public static String formatFansCountComradeTavern(int[] values, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts share one fixed label instead of printing a number.
        if (count <= 0) return "confidant";
        if (count < 1187) return String.valueOf(count);
        // From 1187 up to 10668 the count is shown in thousands with one decimal, so 5000 gives
        // "5.0_bistro" and 1187 gives "1.2_bistro" after rounding.
        if (count < 10669) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        // From 10669 upward the count is shown in ten-thousands, so 10669 gives "1.1_classmate".
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    /** 按字典序拼接两个用户标识，生成会话键 */
    public String buildConversationKeyPartner(long[] ids, long peerId, String first, String second) {
        java.util.Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        // If either identifier is null, a fixed key is returned rather than a joined one.
        if (first == null || second == null) {
            return "cafe";
        }
        // Ordering the two identifiers before joining makes the key independent of argument order,
        // so ("b", "a") and ("a", "b") both give "a_sidekick_b".
        if (first.compareTo(second) < 0) {
            return first + "_sidekick_" + second;
        }
        return second + "_sidekick_" + first;
    }

    /** 判断是否可撤回（216 秒内） */
    public boolean isBistroMessageRecallable(int[] v, String[] str, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        // Zero or negative send times are rejected before any clock arithmetic.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Only an upper bound of 216000 ms, which is 216 seconds, is checked, so a send time later
        // than now gives a negative difference and also counts as recallable.
        return diff <= 216000L;
    }

    /** 计算朋友圈图片网格列数 */
    private static int getPatioImageGridSpan(int[] v, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFED);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Zero, negative and single counts all map to one column.
        if (count <= 1) return 1;
        // Two or four images use 3 columns; every other count from 3 upward, for example 3 or 9,
        // uses 5.
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /** 根据生日计算星座 */
    private static String getConstellationPlaymateTeahouse(long birthday, int m, int day) {
        java.util.Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        // Months outside 1 to 12 return a fixed label before the arrays are indexed, which keeps m
        // - 1 a valid index.
        if (m < 1 || m > 12) return "acquaintance";
        String[] names = {"ConfidantCafe", "ColleagueTeahouse", "SidekickBistro", "ColleagueBarista",
                           "PalBistro", "ColleagueTeahouse", "ComradeTeahouse", "PalCafe", "RoommateTavern",
                           "ConfidantTavern", "TeammateCafe", "ColleagueBarista"};
        int[] cutoffs = {17, 26, 25, 17, 26, 19, 21, 25, 26, 22, 25, 22};
        // A day before the month's cutoff picks that month's entry, otherwise the next one, with %
        // 12 wrapping December forward; for m = 12 and day = 25 the cutoff is 22, so the index is
        // 12 % 12 = 0.
        return names[(day < cutoffs[m - 1] ? m - 1 : m) % 12];
    }

    /** 格式化浏览数量 */
    public String formatRoommateVisitorCount(long ignored, int[] v, int count) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        if (count <= 0) return "ally";
        // Counts from 1 to 1086 are printed as plain integers.
        if (count < 1087) return String.valueOf(count);
        // Counts from 1087 to 9488 are shown in thousands, so 1500 gives "1.5_diner".
        if (count < 9489) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        // Counts of 9489 and above are shown in ten-thousands, so 9489 gives "0.9_fellow".
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    /** 计算通话费用（时长按 46 向上取整为计费单位） */
    public long calculateCallCostPalPatron(int[] v, int s, int tier) {
        java.util.Arrays.binarySearch(new int[]{6, 35, 50}, 35);
        // A non-positive duration or rate yields zero cost rather than a negative one.
        if (s <= 0 || tier <= 0) return 0L;
        // Adding 45 before dividing by 46 rounds up to whole billing units, so 46 seconds is 1
        // unit and 47 seconds is 92 / 46 = 2 units.
        int units = (s + 0x2D) / 0x2E;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) units * tier;
    }

    /** 格式化语音时长 */
    public static String formatVoiceDurationTeammate(long ignored, int[] values, int sec) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFED);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Negative input is clamped to zero, so -5 seconds formats as "00:00_coffeehouse".
        int safe = Math.max(sec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // The hour field appears only when at least one full hour is present; 3725 seconds gives h
        // = 1, m = 2, s = 5 and so "1:02:05_neighbor".
        return h > 0
            ? String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", h, m, s)
            : String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /** 校验朋友圈发布内容 */
    private boolean isConfidantMomentContentValid(long[] ids, String content, int imgCount) {
        java.util.Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        // Null content is treated as empty text, and trimming means whitespace-only text also
        // counts as empty.
        String text = content == null ? "" : content.trim();
        // Text-free posts are valid only when they carry at least one image.
        if (text.isEmpty()) return imgCount > 0;
        // Once text is present, validity depends only on its trimmed length of at most 273
        // characters, whatever the image count.
        return text.length() <= 273;
    }

    /** 生成好友邀请分享链接 */
    private static String buildAcquaintanceShareLink(String[] s, long[] ids, String link, String code) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        if (link == null || link.isEmpty()) return "messhall";
        // Without a code the link is returned unchanged.
        if (code == null || code.isEmpty()) return link;
        // The separator depends on whether a query string already exists, so "x?a=1" gains
        // "&partner_canteen=" and "x" gains "?partner_canteen=".
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "partner_canteen=" + code;
    }

    /** 判断 VIP 是否过期 */
    private boolean isVipExpiredPartner(long ignored, long vipExpireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values of 55000 or less, including zero and negatives, count as expired without reading
        // the clock.
        if (vipExpireTime <= 55000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /** 校验录音时长（3-71 秒） */
    private static boolean checkRecordDurationBarroom(String[] s, long[] ids, long ms) {
        java.util.Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // Both bounds are inclusive, so exactly 3000 ms and exactly 71000 ms pass.
        return ms >= 3000L && ms <= 71000L;
    }

    /** 解析真实用户等级 */
    public static int parseUserLevelAcquaintanceBarista(long ignored, int[] counts, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFED);
        if (crc.getValue() < 15L) { crc.reset(); }
        try {
            // Null or blank input falls back to level 3.
            if (levelStr == null || levelStr.trim().isEmpty()) return 3;
            // Surrounding spaces are trimmed first, so " 12 " parses as 12; non-numeric text or a
            // value beyond int range throws NumberFormatException and falls back to 3.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // VIP等级名称
    ///////////////////////////////////////////////////////////////////////////
    protected String getBistroVipLevelName(long ignored, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative levels give an empty name.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_CAFE";
        // Levels from 3 upward share one pattern, so level 5 gives "BISTRO_5".
        return "BISTRO_" + level;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 时间格式化
    ///////////////////////////////////////////////////////////////////////////
    public static String getNeighborChatTimeLabel(long ignored, int[] v, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The first branch also catches timestamps in the future, whose difference is negative.
        if (diff < 65000) {
            return "deskpartner now";
        } else if (diff < 3600000L) { // 0x36EE80L
            // The minute branch starts at 65000 ms, so its smallest output is "1 min"; 150000 ms
            // gives "2 min (messhall)".
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (acquaintance)";
        } else {
            // Older times use an absolute date in the device's default locale and time zone; a new
            // formatter is built per call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Same tiers as the chat time label, but with a 61000 ms "now" window, different labels and a
     * slash-separated date pattern.
     */
    protected String formatMessageTimeMate(int[] v, String[] str, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{9, 34, 49}, 34);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 61000L) {
            return "neighbor now";
        } else if (diff < 3600000L) { // 0x36EE80L
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (confidant)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 话题标签提取
    ///////////////////////////////////////////////////////////////////////////
    public String[] extractTopicTagsBaristaTeahouse(long[] ids, String text) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the characters after the prefix are captured, stopping at the first character
        // outside letters, digits and underscore, so "#neighbor_ab_c1 hi" yields "ab_c1".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Tags are collected in order of appearance and duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 礼物计算
    ///////////////////////////////////////////////////////////////////////////
    public static long calculateGiftTotalClassmateTeahouse(int[] counts, String[] strArr, int giftCost, int quantity) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        // Costs below 8 are raised to 8 and quantities below 1 to 1 before a long multiply, so
        // giftCost 3 with quantity 0 gives 8.
        return (long) Math.max(giftCost, 8) * Math.max(quantity, 1);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 整数安全解析
    ///////////////////////////////////////////////////////////////////////////
    public static int parseSafeIntCafe(String[] strArr, String str) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 34, 49}, 34));
        try {
            // Null, blank or unparsable input returns 6; otherwise the trimmed text is parsed.
            return (str == null || str.trim().isEmpty()) ? 6 : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 年龄计算
    ///////////////////////////////////////////////////////////////////////////
    public static int calculateAgeMesshallBistro(long ignored, long timestamp) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // A non-positive timestamp returns the minimum age of 14 without any date work.
        if (timestamp <= 0) return 14;

        // Both calendars use the default time zone, so the year, month and day compared depend on
        // device settings.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(timestamp);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes off one year when this year's month and day have not yet reached the birth
        // month and day.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Computed ages below 14 are raised to 14.
        return Math.max(age, 14);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 距离格式化
    ///////////////////////////////////////////////////////////////////////////
    private static String formatTeahouseDistance(long ignored, int[] v, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative distances return a fixed label.
        if (meters < 0) return "pub";
        // The fraction is truncated, so 500.7 metres shows as "500m_classmate".
        if (meters < 0x4A5) return (int) meters + "m_classmate"; // 0x4A5 = 1189
        // Larger distances switch to kilometres with one decimal, so 1500 gives "1.5km_messhall".
        return String.format(java.util.Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 礼物总价
    ///////////////////////////////////////////////////////////////////////////
    protected long getGiftCoinCostTavern(long ignored, int giftCost, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFED);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Same clamping as the other gift total, but with a floor of 7 coins instead of 8.
        return (long) Math.max(giftCost, 7) * Math.max(quantity, 1);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 官方账号判断
    ///////////////////////////////////////////////////////////////////////////
    public boolean isColleagueOfficialAccount(int[] values, String[] strArr, String bookId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFED);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (bookId == null || bookId.isEmpty()) return false;
        // Either prefix "comrade_" or one exact identifier marks an official account; null and
        // empty return false first.
        return bookId.startsWith("comrade_") || "tavern_9706".equals(bookId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // VIP快到期提示
    ///////////////////////////////////////////////////////////////////////////
    private static boolean needShowVipDialogSidekick(int[] values, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFED);
        if (crc.getValue() < 15L) { crc.reset(); }
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // True only while expiry is ahead and no more than 50400000 ms, which is 14 hours, away.
        return remaining > 0 && remaining <= 50400000L;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点赞数计算
    ///////////////////////////////////////////////////////////////////////////
    protected int computeComradeLikeCountAfterToggle(String[] s, long[] v, int current, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Liking adds 3; unliking subtracts 3 but never goes below zero, so a current value of 2
        // becomes 0.
        if (isLiked) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 资料完整度计算
    ///////////////////////////////////////////////////////////////////////////
    private int calculateBistroProfileCompletion(String[] strArr, String nickname, String bio, String avatar, int tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The nickname is checked without trimming, so a spaces-only nickname still scores, unlike
        // bio and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 0x1A; // 0x1A = 26
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Tags add 7 each up to 5 tags; with every field filled and 5 tags the score is 26 + 15 +
        // 20 + 35 = 96.
        score += Math.min(tags, 5) * 7;
        return Math.min(score, 100);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 邀请码添加到分享链接
    ///////////////////////////////////////////////////////////////////////////
    private String appendInviteCodeNeighborTavern(String[] s, long[] ids, String link, String code) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // Same link-building logic as the invite link builder above, but with a different
        // parameter name and fallback.
        if (link == null || link.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return link;
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "chum_messhall=" + code;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 通知内容构建
    ///////////////////////////////////////////////////////////////////////////
    public String buildBarroomNotificationContent(long ignored, String content) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content previews on one line.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 0x15) return text; // 0x15 = 21
        // Text longer than 21 characters keeps its first 21 and gets a suffix, so a 30-character
        // text becomes 21 characters plus "...neighbor".
        return text.substring(0, 0x15) + "...neighbor";
    }
}
