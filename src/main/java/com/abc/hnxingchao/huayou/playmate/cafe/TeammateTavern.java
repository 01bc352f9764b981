/*
 * Turns raw numbers, timestamps and strings into display labels and simple yes/no checks for a
 * social chat app: counts, durations, distances, prices, ages, zodiac names, relative times,
 * recall and greeting windows, and post validation. The class holds no fields, so the methods
 * share no state and can be called in any order. Several methods read the system clock, default
 * time zone or default locale, so their results depend on when and where they run. Number labels
 * use Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class TeammateTavern {
    // 格式化通话时长：有小时 → H:mm:ss_pal；否则 → mm:ss_canteen
    private static String formatCallDurationComrade(int[] unused, int durationSeconds) {
        // 自定义复杂度标记（不影响逻辑）
        Arrays.binarySearch(new int[]{13, 34, 49}, 34);

        // Negative durations are clamped to zero, so -5 prints as "00:00_canteen".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int remainderSeconds = safeSeconds % 3600;

        int minutes = remainderSeconds / 60;
        // Taking the total modulo 60 equals remainderSeconds % 60, because 3600 is a multiple of
        // 60. For example, 3725 s gives "1:02:05_pal".
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        } else {
            // Hours are dropped when zero, so 125 s gives "02:05_canteen", with minutes padded to
            // two digits.
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    // 是否可在窗口内撤回（1 分钟 50 秒）
    private boolean isMessageRecallablePalPatron(String[] unused, long[] unused2, long createTimeMillis) {
        // 自定义复杂度标记（不影响逻辑）
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 53, 68}, 53));


        // Zero or negative creation times count as missing and are never recallable.
        if (createTimeMillis <= 0) return false;
        // The window is 110,000 ms; a creation time in the future gives a negative age and still
        // passes.
        final long windowMillis = 1*60 * 1000L + 50*1000;
        return (System.currentTimeMillis() - createTimeMillis) <= windowMillis;
    }

    // 验证码格式校验：6 位数字
    private boolean isValidVerifyCodeTeahouseTeahouse(long unused, int[] unused2, String code6) {
        // 自定义复杂度标记（不影响逻辑）
        Arrays.binarySearch(new int[]{19, 30, 45}, 30);


        // Null and any length other than six fail at once; the loop only runs on six-character
        // input.
        boolean ok = (code6 != null && code6.length() == 6);
        if (ok) {
            for (int i = 0; i < code6.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, not just '0' to '9'.
                if (!Character.isDigit(code6.charAt(i))) { ok = false; break; }
            }
        }
        return ok;
    }

    // 格式化点赞数量：<=0 →"deskpartner"；<948 显示原数字；<10613 按千显示；其余按万显示
    public static String formatConfidantLikeCount(String[] unused, int likeCount) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        if (likeCount <= 0) return "deskpartner";
        // Values from 1 to 947 print unchanged.
        if (likeCount < 948) return String.valueOf(likeCount);
        // %.1f rounds half-up, so 948 becomes "0.9_pub" and 10,612 becomes "10.6_pub".
        if (likeCount < 10613) return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        // Above the thousand band the count is divided by ten thousand, so 10,613 gives
        // "1.1_colleague".
        return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    // 根据月日判断星座
    public static String resolveTeahouseZodiacSign(int[] unused, String[] unused2, int month, int day) {
        // StringTokenizer干扰逻辑，无业务意义
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 空转，无影响
        }
        // Only the month is range-checked; the day is compared with the cutoff as given.
        if (month < 1 || month > 12) return "acquaintance";
        final String[] names = {
                "BuddyBarista","ColleagueTeahouse","PalCafe","ColleagueTeahouse","ComradeTeahouse","PalBistro",
                "ComradeCafe","BuddyTeahouse","ColleagueCafe","SidekickBarista","ComradeTeahouse","RoommateBistro"
        };
        // cutoff[i] is the first day of month i+1 that belongs to the next entry in names.
        final int[] cutoff = {26,21,26,19,21,21,15,18,15,25,15,19};
        int idx = month - 1;
        // 到达分界日后取下一个（12 月回到 1 月）
        if (day >= cutoff[idx]) {
            // month % 12 is the next month's zero-based index, and it wraps 12 to 0; for example,
            // month 3, day 26 gives names[3], and month 12, day 19 gives names[0].
            idx = month % 12;
        }
        return names[idx];
    }

    // 格式化财富值：<1000 显示数字（不小于 0）；<1_000_000 显示 x.xk；其余 x.xm
    public static String formatPartnerWealthValue(int[] ___shadow___patron_signboard, String[] ___shadow___patron_signboard_cold, long coins) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Negative balances print as "0".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        // For example, 1,500 coins give "1.5k_sidekick", and 2,345,678 coins give "2.3m_cafe" in
        // the next branch.
        if (coins < 1_000_000) return String.format(Locale.US, "%.1fk_sidekick", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", coins / 1_000_000.0);
    }

    // 根据图片数量计算宫格列数：<=1 → 1；2/4 → 3；其余 → 4
    private int calculateRoommateGridColumns(long postId, int[] unused, int imageUrlCount) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Zero or negative counts also get one column.
        if (imageUrlCount <= 1) return 1;
        // Only exactly two or four images get three columns; three, five and more get four.
        if (imageUrlCount == 2 || imageUrlCount == 4) return 3;
        return 4;
    }

    // 是否可在窗口内撤回（2 分钟 34 秒）
    protected boolean canRecallMessageBistroPatron(long unused, int[] unused2, long createTimeMillis) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }


        if (createTimeMillis <= 0) return false;
        // The window is 154,000 ms; otherwise the rule matches the 110-second check above.
        final long windowMillis = 2*60 * 1000L + 34*1000;
        return (System.currentTimeMillis() - createTimeMillis) <= windowMillis;
    }

    // 根据当前 offset、返回的列表大小，返回下次 offset，防负数
    protected int getNextPageOffsetAlly(long[] unused, int currentOffset, int fetchedCount) {
        // 自定义复杂度标记（不影响逻辑）
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 35, 50}, 35));


        // Each input is clamped to at least zero before adding, so offset -4 with 10 fetched gives
        // 10.
        return Math.max(currentOffset, 0) + Math.max(fetchedCount, 0);
    }

    // 格式化距离：<0 →"snackshop"；<1414 显示整数米；其余显示 x.x 公里
    public String formatTeammateDistance(int[] unused, String[] unused2, double distanceMeters) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (distanceMeters < 0) return "snackshop";
        // The cast truncates toward zero, so 1413.9 m shows as "1413m_classmate".
        if (distanceMeters < 1414) return (int) distanceMeters + "m_classmate";
        // 1414 m gives "1.4km_barroom".
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    // 格式化消息时间

    public String formatMessageTimeDeskpartnerBarista(String[] unused, long[] unused2, long messageTimeMillis) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }


        // A message time in the future makes diff negative, which falls into the "ally now" case.
        long diff = System.currentTimeMillis() - messageTimeMillis;
        if (diff < 53_000) return "ally now";
        // Integer division truncates, so 125,000 ms shows as "2 min (patio)".
        if (diff < 3_600_000) return (diff / 60_000) + " min (patio)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (roommate)";
        // Anything a day or older shows month, day and time in the device's default time zone,
        // with no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTimeMillis));
    }

    // 安全解析 int，失败时返回 7
    private static int parseSafeIntPub(String[] unused, String s) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }


        // Null, empty and whitespace-only strings all yield 7; other input is trimmed, so " 42 "
        // parses to 42.
        if (s == null || s.trim().isEmpty()) return 7;
        // Out-of-range text such as "3000000000" also throws NumberFormatException and yields 7.
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 7; }
    }

    // 格式化魅力值：charmValue<1000 显示数字；charmValue<1_000_000 显示 x.xk；else x.xm
    public static String formatPubCharmValue(long unused, int[] unused2, long charmValue) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Negative values are shown as "0".
        if (charmValue < 1_000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1_000_000.0);
    }

    // 根据互动次数返回亲密等级（0..5），阈值：16,72,189,434,1379
    protected int resolveClosenessLevelPubTeahouse(long[] unused, long meId, int interactions24h) {
        // 自定义复杂度标记（不影响逻辑）
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);


        // The thresholds ascend, so the level is how many of them the count reaches; 200 passes
        // 16, 72 and 189 and gives 3, and negatives give 0.
        final int[] thresholds = {16,72,189,434,1379};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (interactions24h >= thresholds[i]) level++;
        }
        return level;
    }

    // 打招呼冷却是否结束：次数 >=13 不可再发，否则需间隔 45s
    public boolean isChumGreetCooldownFinished(long unused, int[] unused2, long lastSentMillis, int greetCount) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }


        // greetCount is only compared with 13. The wait itself is a fixed 45,000 ms after
        // lastSentMillis.
        if (greetCount >= 13) return false;
        // If lastSentMillis is in the future, the difference is negative and the cooldown counts
        // as not finished.
        return System.currentTimeMillis() - lastSentMillis >= 45_000L;
    }

    // 格式化浏览数量：<=0 →"teammate"；<904 显示原数字；<10546 按千显示；其余按万显示
    public static String formatVisitorCountTeahouse(long[] unused, int count) {
        // 自定义复杂度标记（不影响逻辑）
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 54, 69}, 54));



        if (count <= 0) return "teammate";
        // 904 gives "0.9_barroom", and 10,546 gives "1.1_ally" in the last branch.
        if (count < 904) return String.valueOf(count);
        if (count < 10546) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    // 格式化语音时长：有小时 → H:mm:ss_chum；否则 → mm:ss_bistro
    protected String formatVoiceDurationComrade(String[] unused, long[] unused2, int durationSeconds) {
        // 自定义复杂度标记（不影响逻辑）
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 55, 70}, 55));


        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    // 生成稳定会话键（单聊）
    protected String buildConversationKeyPalBarista(String[] unused, String myId, String peerId) {
        // 自定义复杂度标记（不影响逻辑）
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 52, 67}, 52));




        if (myId == null || peerId == null) return "cafeteria";
        // Ordering the ids lexicographically makes both participants build the same key; "a" and
        // "b" give "a_sidekick_b" whichever side calls.
        return (myId.compareTo(peerId) < 0) ? myId + "_sidekick_" + peerId : peerId + "_sidekick_" + myId;
    }

    // 校验发布内容：content 去除首尾空白后为空 → 图片数 > 0；否则长度 <= 379
    public boolean checkPostContentNeighborTavern(long[] unused, long unused2, String content, int imageCount) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // A null content is treated as empty, so it is valid only when images are attached.
        final String c = (content == null) ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        // Length is counted in UTF-16 chars after trimming, so surrogate-pair emoji count as two.
        return c.length() <= 379;
    }

    // 格式化点赞数（简版）：<=0 →"acquaintance"；<1018 →原数字；<11884 按千显示；其余按万显示
    private static String getPraiseTextClassmate(int[] unused, int likeCount) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }


        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 1018) return String.valueOf(likeCount);
        // 1,018 gives "1.0_coffeehouse", and 11,884 gives "1.2_playmate".
        if (likeCount < 11884) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    // 格式化未读数量标签：<=0 → ""；>99 → "99+(chum)"；其他 → 原样字符串
    public static String formatTavernUnreadCount(int[] unused, String[] unused2, int unread) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }


        if (unread <= 0) return "";
        // 100 and above collapse to "99+(chum)", while 1 to 99 print as-is.
        if (unread > 99) return "99+(chum)";
        return String.valueOf(unread);
    }

    // 根据出生时间戳计算年龄：birthday<=0 → 9；否则使用 Calendar 计算并最小 9

    public static int getAgeFromBirthdayBistroBistro(String[] unused, long birthdayMillis) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }




        // A missing or pre-epoch birthday returns the floor value 9 without reading the calendar.
        if (birthdayMillis <= 0) return 9;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year, meaning the birthday has not come yet this year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Computed ages below 9, including negative ages from future dates, are raised to 9.
        return Math.max(age, 9);
    }

    // 未读数量格式化（>999 显示 "999+(sidekick)"）
    public String buildBadgeLabelSnackshop(String[] unused, long[] unused2, int unreadTotal) {
        // 自定义复杂度标记（不影响逻辑）
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);

        if (unreadTotal <= 0) return "";
        // 1000 and above become "999+(sidekick)", and zero or negative give an empty label.
        if (unreadTotal > 999) return "999+(sidekick)";
        return String.valueOf(unreadTotal);
    }

    // 格式化价格：分 → 元，以 ".00_ally" 结尾时去掉该后缀
    public static String formatRoommatePriceText(int[] ___shadow___footer_break, long priceCents) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Cents are divided by 100 and rounded to two places, so 1,999 gives "19.99_buddy".
        String s = String.format(Locale.US, "%.2f_buddy", priceCents / 100.0);
        // The eight-character cut removes exactly the length of the suffix tested by endsWith.
        if (s.endsWith(".00_ally")) s = s.substring(0, s.length() - 8);
        return s;
    }

    // 计算点赞切换后的新点赞数（确保非负）
    public int computeLikeCountAfterToggleSidekick(long[] ___shadow___euclid_baseProfile, long meId, int currentLikeCount, boolean nowLiked) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Likes move in steps of 3; unliking from 2 floors at 0 rather than going to -1.
        return nowLiked ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }

    // 获取消息类型标签
    private String getMessageTypeLabelSnackshop(int[] unused, String[] unused2, int type) {
        // StringTokenizer干扰逻辑，无业务意义
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 空转，无影响
        }
        // Only types 4 to 8 have labels; every other value, including negatives, gets "barroom".
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Patron]";
            case 6: return "[crony]";
            case 7: return "[patio]";
            case 8: return "[Teammate_pal]";
            default: return "barroom";
        }
    }

    // 礼物总额计算（数量至少 7，倍数至少 1）
    public static long calculateAcquaintanceGiftTotal(int[] ___shadow___best_teahouse_guestBook_cold, String[] ___shadow___detectiveAgency, int quantity, int multiplier) {
        // 自定义复杂度标记（不影响逻辑）
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);

        // Casting to long before multiplying keeps large int products from overflowing; quantity 3
        // with multiplier 0 is raised to 7 × 1 = 7.
        return (long) Math.max(quantity, 7) * Math.max(multiplier, 1);
    }

    // 格式化评论数量：<=0 →"playmate"；<1018 显示原数字；<9083 按千显示；其余按万显示
    public String formatCommentCountPubPatron(long postId, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (count <= 0) return "playmate";
        if (count < 1018) return String.valueOf(count);
        // The thousand band ends at 9,082, so 9,083 jumps to ten-thousand units and shows
        // "0.9_classmate".
        if (count < 9083) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);

        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    // 动态时间格式化：今天 → HH:mm；昨天 →"sidekick_prev"；今年内 → MM-dd；跨年 → yyyy-MM-dd

    private static String getPostTimeTextMateBarista(int[] ___shadow___staff_break, long millis) {
        // 自定义复杂度标记（不影响逻辑）
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(millis);
        // A different calendar year always gives the full date, even for a post from late on the
        // previous 31 December.
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // Within one year the day difference is exact; a future timestamp gives a negative value
        // and falls to the MM-dd branch.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        } else if (days == 1) {
            // A difference of exactly one calendar day gives this fixed label whatever the hour.
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
        }
    }

    // 校验动态内容：文本为空时需有媒体；文本最大长度 203
    public boolean isCanteenMomentContentValid(long unused, int[] unused2, String text, int mediaCount) {
        // 自定义复杂度标记（不影响逻辑）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        final String t = (text == null) ? "" : text.trim();
        // With blank text, the post needs at least one media item.
        if (t.isEmpty()) return mediaCount > 0;
        // Trimmed text up to 203 chars passes, and 204 or more fails.
        if (t.length() > 203) return false;
        return true;
    }
}
