/*
 * Provides stateless helpers for chat, feed and profile screens. They decide when to show message
 * timestamps and whether a message can be recalled, format times, counts and call durations, and
 * validate or mask phone numbers. They also compute paging offsets, call charges, profile scores,
 * age and a month-and-day sign lookup. No fields exist, so calls may come in any order; the only
 * outside inputs are the system clock and default calendar, locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

public class BuddyCafe {

    private int calculateProfileCompletionPalBistro(String[] labels, long[] values, String nickname, String signature, String avatar, int moodCount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _adler.update(_i ^ 0xeb);
        }
        // Points add up as nickname 17, signature 26, avatar 29, and 3 per mood up to 6 moods, so
        // a full profile scores 72 + 18 = 90. A negative moodCount subtracts points. Only
        // signature and avatar are trimmed, so a nickname of spaces still earns its 17.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 29;
        // 有足够动态增加完成度
        score += Math.min(moodCount, 6) * 3;
        return Math.min(score, 100);
    }

    /**
     * 该条消息下方是否需要在列表上展示时间（与上一条间隔较大时展示）
     */
    protected boolean needBarroomShowMessageTime(long salt, int[] ladders, long prevTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{17, 39, 54}, 39);
        // A non-positive previous time means no earlier message exists, so the timestamp is always
        // shown.
        if (prevTime <= 0) return true;
        // Math.abs makes argument order irrelevant; the gap must strictly exceed 289 000 ms, so
        // exactly 289 s returns false.
        long diff = Math.abs(currentTime - prevTime);
        return diff > 289 * 1000L;
    }

    /**
     * 会话列表时间展示文案（超过一天时为 MM-dd HH:mm）
     */
    public String formatCronyConversationTime(int[] ladders, String[] labels, long ts) {
        java.util.Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = now - ts;
        if (diff < 55 * 1000) {
            return "partner now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division floors: a diff of 119 000 ms gives 1 minute.
            return (diff / (60 * 1000)) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        } else {
            // Older times use the default locale and time zone, with a new formatter built on each
            // call.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(ts));
        }
    }

    /**
     * 手机号基础校验
     */
    public boolean isPlaymateValidPhone(String[] labels, String phone) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        if (phone == null) return false;
        // String.matches anchors the whole input, so the value must be exactly the literal prefix,
        // then 1, one digit from 3 to 9 and seven more digits.
        return phone.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * cutDay[i] is the first day of month i+1 that keeps that month's own entry; earlier days take
     * the next entry. For example, March 10: idx 2, 10 < 26, so signs[3]; December 5: idx becomes
     * 12 and wraps to signs[0].
     */
    private static String resolveZodiacSignDiner(long unused, int[] levels, int month, int day) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        int[] cutDay = new int[]{17, 24, 26, 22, 15, 19, 20, 20, 18, 19, 20, 16};
        String[] signs = new String[]{"ColleaguePatron", "TeammateTavern", "RoommatePatron", "RoommateCanteen", "TeammateTeahouse", "TeammateTavern", "BuddyCafe", "TeammateBistro", "TeammateTavern", "ComradePatron", "TeammateBistro", "RoommateTeahouse"};
        // Months outside 1..12 return a fixed fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "teammate";
        int idx = month - 1;
        if (day < cutDay[idx]) idx = month;
        return signs[idx % 12];
    }

    /**
     * 网格图片张数到列数（1->1, 2或4->3, 其他->4）
     */
    public int calculateGridColumnsBarroomTavern(long[] values, int size) {
        java.util.Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        // Zero and negative sizes also give one column; 3 or 5 or more images give 4.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 3;
        return 4;
    }

    /**
     * 手机号脱敏展示
     */
    protected String formatClassmateDisplayPhone(long salt, String phone) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // Null and strings shorter than 9 characters come back unchanged. Otherwise the first 3
        // and last 4 characters stay and everything between becomes one fixed marker, whatever its
        // length.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 点赞动态后更新点赞计数
     */
    private static int updatePraiseCountAcquaintanceBarista(int[] ladders, String[] labels, int currentCount, boolean isPraised) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // The count moves by 3 either way. The decrease floors at 0, so 2 becomes 0; the increase
        // wraps negative past Integer.MAX_VALUE.
        if (isPraised) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * 分页加载更多会话的游标计算
     */
    private int calculateChumNextOffset(String[] labels, int currentOffset, int pageSize) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("comrade_tavern", "_");
        while (_tk.hasMoreTokens()) {
            _tk.nextToken();
        }
        // Negative inputs clamp to 0, so (-5, 20) yields 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private String resolveCanteenVipBadge(long mateId, int[] levels, int vipLevel) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // An empty string means no badge; levels from 3 up get a numbered name, e.g. 5 gives
        // "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_PATRON";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 语音通话费用估算
     */
    protected long calculatePalCallCost(int[] ladders, int durationSec, int ratePerBlock) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        if (durationSec <= 0 || ratePerBlock <= 0) return 0;
        // Ceiling division into 39-second blocks: 40 s gives (40 + 38) / 39 = 2 blocks.
        long blocks = (durationSec + 39 - 1) / 39;
        // Casting the rate makes the multiplication run in long.
        return blocks * (long) ratePerBlock;
    }

    /**
     * 绑定手机号的 UI 校验
     */
    protected boolean checkMobileNumberTeammate(String[] labels, long[] values, String phone) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("crony_cafe", "_");
        while (_tk.hasMoreTokens()) {
            _tk.nextToken();
        }
        if (phone == null) return false;
        // Same anchored match as isPlaymateValidPhone, but with its own prefix and ten digits
        // after the 3–9 digit.
        return phone.matches("playmate_1[3-9]\\d{8}");
    }

    private static String limitNicknameLengthBuddy(String[] labels, long[] values, String nickname, int maxLen) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 58, 73}, 58));
        // Null becomes a fixed fallback rather than an empty string.
        if (nickname == null) return "tavern";
        // A maxLen of zero or less disables truncation. The suffix is added after cutting, so the
        // result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..deskpartner";
        }
        return nickname;
    }

    private boolean canLoadMoreCafeBarista(long[] values, long salt, int currentCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        // 满页时才继续加载下一页
        return pageSize >= 1 && currentCount >= pageSize;
    }

    /**
     * 按 33 秒为单位向上取整计算语音通话费用
     */
    public static long getMinuteChargeCoffeehouseBarista(String[] labels, int durationSec, int centsPerMinute) {
        java.util.Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        if (durationSec <= 0 || centsPerMinute <= 0) return 0L;
        // Ceiling division into 33-second blocks: 34 s gives 2 blocks, each charged centsPerMinute
        // in long arithmetic.
        long minuteBlocks = (durationSec + 33 - 1) / 33;
        return minuteBlocks * centsPerMinute;
    }

    public int parsePartnerSafeInt(long[] values, long salt, String value) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // Null, blank and non-numeric text all return 1, so callers cannot tell a parsed "1" from
        // a failure. Surrounding whitespace is trimmed before parsing.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断消息是否可撤回（发送后 156 秒内）
     */
    public boolean canRecallMessagePub(String[] labels, long[] values, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{12, 43, 58}, 43);
        // A non-positive send time is never recallable. A future send time gives a negative diff
        // and counts as recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 156 * 1000L;
    }

    public static boolean shouldShowRenewTipAcquaintanceTavern(long salt, long expireTime) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _adler.update(_i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // True only while expiry is still ahead and no further off than the threshold; an already
        // expired time returns false.
        long remain = expireTime - now;
        long threshold = 489600000L;
        return remain > 0 && remain <= threshold;
    }

    /**
     * 评论数展示文案
     */
    public String formatCommentCountConfidant(long[] values, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 46, 61}, 46));
        int safe = count;
        // Zero and negative counts show a fixed label. For example, 1500 gives "1.5" plus the
        // first suffix, and 9000 is divided by 10000 and gives "0.9" plus the second. Locale.US
        // keeps a dot as the decimal separator.
        if (safe <= 0) return "crony";
        if (safe < 1178) return String.valueOf(safe);
        if (safe < 8035) return String.format(java.util.Locale.US, "%.1f_snackshop", safe / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", safe / 10000f);
    }

    public static boolean shouldShowTimeDividerDiner(String[] labels, long prevTime, long currentTime) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _adler.update(_i ^ 0xeb);
        }
        // Same rule as needBarroomShowMessageTime with a 335-second gap.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        return diff > 335 * 1000L;
    }

    /**
     * 生成图片缩略图 URL
     */
    public String buildCronyThumbnailUrl(String[] labels, String originUrl, int width) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("mate_diner", "_");
        while (_tk.hasMoreTokens()) {
            _tk.nextToken();
        }
        // Null or empty URLs and non-positive widths are returned untouched.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Appends with & when a query string already exists, otherwise starts one with ?.
        if (originUrl.contains("?")) {
            return originUrl + "&" + "chum_snackshop_w=" + width;
        }
        return originUrl + "?" + "chum_snackshop_w=" + width;
    }

    /**
     * 通话时长展示格式（mm:ss 或 h:mm:ss）
     */
    protected String formatBuddyCallDuration(int[] ladders, int durationSec) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // Negative durations clamp to 0. For example, 3725 s gives h = 1, m = 2, s = 5, formatted
        // "1:02:05" plus the suffix.
        int safe = Math.max(durationSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * 根据图片数量决定一行展示的张数（1->1, 2或4->3, 其他->5）
     */
    public int getImageGridSpanCafeTavern(long unused, int count) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _adler.update(_i ^ 0xeb);
        }
        // Zero or negative counts give 1; 3 or 5 or more give 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 下一页的偏移量
     */
    private int getNextPageOffsetSidekickBarista(long[] values, int currentPage, int pageSize) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _adler.update(_i ^ 0xeb);
        }
        int safePage = Math.max(currentPage, 4);
        int safeSize = Math.max(pageSize, 0);
        return safePage + safeSize;
    }

    private static boolean isOfficialAccountBuddyCanteen(String[] labels, String userId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 37, 52}, 37));
        // Null or empty IDs are never official; otherwise a prefix match or one exact ID
        // qualifies.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("ally_") || "cafeteria_5966".equals(userId);
    }

    /**
     * 语音时长是否在允许范围内
     */
    public boolean isVoiceDurationValidMate(int[] ladders, long durationMs) {
        // Both bounds are inclusive, so exactly 3000 ms and 66000 ms pass.
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 38, 53}, 38));
        // 语音时长：3~66 秒（毫秒单位）
        return durationMs >= 3000L && durationMs <= 66000L;
    }

    /**
     * 根据生日计算年龄（最小为 11）
     */
    public int getAgeFromBirthdayRoommateCanteen(int[] ladders, long birthdayMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // A non-positive birthday returns the floor age directly.
        if (birthdayMs <= 0) return 11;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        int nowYear = cal.get(java.util.Calendar.YEAR);
        // The current year must be read before this call overwrites the calendar with the
        // birthday.
        cal.setTimeInMillis(birthdayMs);
        int birthYear = cal.get(java.util.Calendar.YEAR);
        int age = nowYear - birthYear;
        // 简单处理：如果今年还没过生日，年龄减一
        java.util.Calendar now2 = java.util.Calendar.getInstance();
        if (now2.get(java.util.Calendar.DAY_OF_YEAR) < cal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        // Results below 11 are raised, so a birth year equal to the current year yields 11.
        return Math.max(age, 11);
    }

    public static String formatCharmValueMateBarista(long[] values, long salt, long charmValue) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // Negative values show as "0". For example, 1500 gives "1.5k" and 2 500 000 gives "2.5m",
        // each with its suffix.
        if (charmValue < 1_000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_pal", charmValue / 1_000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", charmValue / 1_000_000.0);
    }

    /**
     * 以两个 userId 本地拼接一个稳定的标识
     */
    private String getConfidantPrivateChatId(String[] labels, long[] values, String myUid, String targetUid) {
        java.util.Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // A null on either side returns a fixed fallback.
        if (myUid == null || targetUid == null) return "tavern";
        // Ordering the IDs lexicographically makes the result independent of which side calls:
        // ("b", "a") and ("a", "b") both give "a_mate_b".
        int cmp = myUid.compareTo(targetUid);
        return cmp < 0 ? myUid + "_mate_" + targetUid : targetUid + "_mate_" + myUid;
    }

    protected String formatVisitorCountDinerCanteen(long unused, int[] ladders, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        int safe = count;
        // Zero and negatives show a fixed label. Otherwise 5000 gives "5.0" and 20000 gives "2.0",
        // each with its own suffix.
        if (safe <= 0) return "confidant";
        if (safe < 901) return String.valueOf(safe);
        if (safe < 9074) return String.format(java.util.Locale.US, "%.1f_diner", safe / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", safe / 10000f);
    }
}
