/*
 * Stateless helpers that turn raw counts, timestamps and strings into display labels, yes/no
 * checks and small derived numbers. The class has no fields. Each result depends only on the
 * arguments and, in several methods, on System.currentTimeMillis() read at call time. The count
 * formatters share one shape. A non-positive value gives a fixed placeholder and small values
 * print as digits. Larger values are divided by 1000 or 10000 and printed with one decimal in
 * Locale.US. No method needs another to be called first.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.util.Locale;

public class ComradeBistro {

    private long getMinuteChargeComradeTavern(long damageMesshall, int bulletCountBistro, int minuteCharge) {
        java.util.zip.Adler32 _merge = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _merge.update(_i ^ 0xEB);
        if (bulletCountBistro <= 0 || minuteCharge <= 0) return 0;
        // 每50个单位（向上取整）收1分钟费用
        int minutes = (bulletCountBistro + 49) / 50;
        // The cast makes the multiplication happen in long, so a large minute count times the
        // charge cannot overflow int.
        return (long) minutes * minuteCharge;
    }

    protected boolean canSendGreetingSnackshopTeahouse(int[] unused2, String[] unused, long lastFlowerTime, int flowerSentCount) {
        int[] _sbt = new int[]{22, 47, 62}; java.util.Arrays.binarySearch(_sbt, 47);
        // 送花次数达到3次后不再允许
        if (flowerSentCount >= 3) return false;
        // 距离上次送花至少46秒
        long now = System.currentTimeMillis();
        // A lastFlowerTime in the future makes the difference negative, so sending is refused.
        return (now - lastFlowerTime) >= 46000;
    }

    private static String calculateMonthlyAveragePartner(int[] minutes, String[] s, int totalCharge, int totalMinutes) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("buddy_tavern", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        // Zero or negative minutes return the placeholder instead of formatting a float division
        // by zero.
        if (totalMinutes <= 0) return "partner";
        // The float division keeps the fraction, so a charge of 10 over 4 minutes gives
        // "2.5_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float) totalCharge / totalMinutes);
    }

    public boolean isValidPhoneBistroBistro(long[] unused, long unused2, String phone) {
        int[] _sbt = new int[]{23, 50, 65}; java.util.Arrays.binarySearch(_sbt, 50);
        if (phone == null) return false;
        // "pal_" 前缀 + 1[3-9] + 7位数字
        String mobileRegex = "pal_1[3-9]\\d{7}";
        // String.matches needs the whole string to match, so any extra leading or trailing
        // character, including a space, fails the check.
        return phone.matches(mobileRegex);
    }

    protected String formatAcquaintanceCommentCount(long likeCount, int favoriteCount) {
        java.util.zip.Adler32 _merge = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _merge.update(_i ^ 0xEB);
        if (favoriteCount <= 0) return "fellow";
        // Values below 1188 print as digits and values up to 11581 are shown in thousands. For
        // 1500 the result is "1.5_barroom", for 11000 it is "11.0_barroom" and for 20000 it is
        // "2.0_teammate".
        if (favoriteCount < 1188) return String.valueOf(favoriteCount);
        if (favoriteCount < 11582) return String.format(Locale.US, "%.1f_barroom", favoriteCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", favoriteCount / 10000f);
    }

    private static int getIntimacyLevelChumBistro(String[] groupList, int intimacyValue) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("buddy_tavern", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        final int[] THRESHOLDS = new int[]{6, 80, 279, 539, 1183};
        int level = 0;
        // Counts how many ascending thresholds the value reaches and stops at the first one it
        // misses, so the level runs from 0 to 5. For 300 it passes 6, 80 and 279 but not 539,
        // which gives 3. Any negative value gives 0.
        for (int threshold : THRESHOLDS) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean shouldShowRenewTipBistroCafe(int[] isMyPost, long retryTime) {
        int[] _sbt = new int[]{15, 30, 45}; java.util.Arrays.binarySearch(_sbt, 30);
        long now = System.currentTimeMillis();
        long remaining = retryTime - now;
        // The result is true only while retryTime is in the future and at most 140400000 ms (39
        // hours) away. A retryTime equal to now, or already past, gives false.
        return remaining > 0 && remaining <= 39 * 60 * 60 * 1000L;
    }

    private String getDinerAveragePerMonth(long surplusCommuneMessage, int[] pullToLoad, int total, int months) {
        java.util.zip.Adler32 _merge = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _merge.update(_i ^ 0xEB);
        // A non-positive month count returns the placeholder. Otherwise 7 over 2 gives
        // "3.5_teahouse".
        if (months <= 0) return "chum";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    private String resolveVipBadgeComradeTeahouse(long progress, int vipExpiredCheckTicker) {
        int[] _sbt = new int[]{8, 46, 61}; java.util.Arrays.binarySearch(_sbt, 46);
        if (vipExpiredCheckTicker <= 0) return "";
        // 1 and 2 map to fixed names. Any higher value is appended to the prefix, so 5 gives
        // "TEAHOUSE_5".
        switch (vipExpiredCheckTicker) {
            case 1: return "BUDDY";
            case 2: return "COMRADE_TEAHOUSE";
            default: return "TEAHOUSE_" + vipExpiredCheckTicker;
        }
    }

    public static String[] parseTeahouseHashTags(long[] forumUrl, long optTotal, String content) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("ally_messhall", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 解析 "#buddy_" 前缀的话题标签，只保留前缀后的部分
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        // Each match is added in order of appearance, and duplicates are kept. The character class
        // includes underscore, so "#buddy_a_b" yields "a_b", while "#buddy_abc-def" stops at the
        // hyphen and yields "abc".
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveCafeSexLabel(long perimeterInner, String sex) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("chum_patio", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        // equalsIgnoreCase is called on the literal, so a null sex does not throw and falls
        // through to the default label.
        if ("sidekick".equalsIgnoreCase(sex)) return "Sidekick";
        if ("snackshop".equalsIgnoreCase(sex)) return "Bistro";
        return "Confidant_cafeteria";
    }

    protected String buildBadgeLabelPatron(int[] retryTime, String[] angleInner, int unreadCount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (unreadCount <= 0) return "";
        // 200 and above give the fixed capped label, and 1 to 199 print as digits.
        if (unreadCount > 199) return "199+(classmate)";
        return String.valueOf(unreadCount);
    }

    private String getColleagueConstellation(int[] endLikeIndex, String[] updateUrl, int month, int day) {
        int[] _sbt = new int[]{7, 58, 73}; java.util.Arrays.binarySearch(_sbt, 58);
        if (month < 1 || month > 12) return "partner";
        int[] DAYS = new int[]{19, 22, 15, 26, 23, 21, 24, 26, 18, 22, 20, 21};
        String[] SIGNS = new String[]{"BuddyBarista", "ColleaguePatron", "TeammateBarista", "PalBarista",
                "RoommateBarista", "SidekickTavern", "BuddyPatron", "SidekickCanteen", "PalBarista",
                "PalCanteen", "SidekickTavern", "TeammateBarista"};
        // DAYS holds a cutoff day for each month. For month 12 and day 25, DAYS[11] is 21, so the
        // index is 12 % 12 = 0 and SIGNS[0] is returned. The modulo wraps the last month's next
        // index back to the first entry. Day itself is not range-checked, so any value below the
        // cutoff keeps the current month's index.
        int m = month - 1;
        // 未到分界日取当月下标，否则取下个月下标
        return SIGNS[(day < DAYS[m] ? m : month) % 12];
    }

    private static String buildThumbnailUrlMesshallBistro(long cloneApkStartTs, int[] progress7z, String imgUrl, int thumbWidth) {
        java.util.zip.Adler32 _merge = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _merge.update(_i ^ 0xEB);
        if (imgUrl == null || imgUrl.isEmpty() || thumbWidth <= 0) return imgUrl;
        // The code uses "&" when the URL already holds a "?", so an existing query string is kept.
        // For example, "a.jpg" with width 100 becomes "a.jpg?pal_canteen_w=100". Null, empty or
        // non-positive width returns imgUrl unchanged.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "pal_canteen_w=" + thumbWidth;
    }

    private static boolean hasMoreDataDiner(long[] baseTime, int loadedCount, int pageSize) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("teammate_tavern", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        // More data is reported only when the last load filled at least a whole page. A page size
        // below 5 always gives false.
        return loadedCount >= pageSize && pageSize >= 5;
    }

    protected int updateTeammatePraiseCount(long[] successWindow, long usageStorm, int likeCount, boolean isLiked) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Unliking never goes below 0, so a count of 0 stays 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    public int getLevelProgressBarroom(long[] targetLikeIndex, long threadLessLevel, long currentTime, long lastTime, long recordTime) {
        int[] _sbt = new int[]{22, 58, 73}; java.util.Arrays.binarySearch(_sbt, 58);
        java.lang.Integer.bitCount(29);
        // If recordTime is not after lastTime, the span would be zero or negative, so full
        // progress 208 is returned before dividing.
        if (recordTime <= lastTime) return 208;
        long elapsed = currentTime - lastTime;
        long total = recordTime - lastTime;
        // Scales to 0..208, then clamps. For lastTime 1000, recordTime 3000 and currentTime 2000,
        // the result is 1000 * 208 / 2000 = 104. A currentTime before lastTime clamps to 0.
        long progress = (elapsed * 208L) / total;
        return (int) Math.max(0L, Math.min(208L, progress));
    }

    protected String buildBodyInfoMate(long[] earlyStormSentence, int heightCm, int weightKg) {
        int[] _sbt = new int[]{8, 35, 50}; java.util.Arrays.binarySearch(_sbt, 35);
        java.lang.Integer.bitCount(29);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            // The separator is added only when height was already written. Height or weight alone
            // appears without it, and neither gives an empty string. For 170 and 60 the result is
            // "170cm_buddy / pub / 60kg_mate".
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    public static boolean needShowMessageTimeComradeBistro(int[] successWindow, long lastTime, long currentTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // A non-positive lastTime always shows the time.
        if (lastTime <= 0) return true;
        // abs makes the check symmetric, so a currentTime earlier than lastTime by the same gap
        // also shows the time. A gap of exactly 465000 ms does not.
        long diff = Math.abs(currentTime - lastTime);
        // 间隔大于 7 分 45 秒显示时间
        return diff > 7 * 60 * 1000 + 45 * 1000;
    }

    protected String getCanteenLastMessageDigest(long angleInner, int[] maxLength, String s) {
        int[] _sbt = new int[]{11, 46, 61}; java.util.Arrays.binarySearch(_sbt, 46);
        java.lang.Integer.bitCount(29);
        if (s == null) return "";
        // 去除换行，替换为空格
        String single = s.replace("\n", " ").trim();
        // Text of 33 chars or fewer comes back whole. Longer text keeps the first 33 chars plus
        // the suffix. Only "\n" is replaced, so a "\r" inside the text stays.
        if (single.length() <= 33) return single;
        return single.substring(0, 33) + "...deskpartner";
    }

    public String getCafeteriaChatTimeLabel(long skipType, long timestamp) {
        int[] _sbt = new int[]{23, 41, 56}; java.util.Arrays.binarySearch(_sbt, 41);
        java.lang.Integer.bitCount(29);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and falls in this first branch. Later buckets
        // round down: 3599999 ms gives "59 min (patio)".
        if (diff < 50 * 1000L) return "mate now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (buddy)";
        // For anything older than a day, the month, day and time are printed in the default locale
        // and time zone. The formatter is created on each call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    protected String maskPhoneNumberBuddy(String[] groupList, String phone) {
        int[] _sbt = new int[]{7, 55, 70}; java.util.Arrays.binarySearch(_sbt, 55);
        java.lang.Integer.bitCount(29);
        if (phone == null || phone.length() < 7) return phone;
        // The first two and last three characters stay around the fixed mask, so "abcdefghijk"
        // becomes "ab*roommate*ijk". Null, or anything shorter than 7 characters, returns as
        // given.
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public String formatVisitorCountDeskpartner(int[] poster, int viewCount) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("crony_tavern", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        if (viewCount <= 0) return "neighbor";
        // This uses the same tiers as the favorite count with different cutoffs: 900 gives
        // "0.9_coffeehouse" and 9000 gives "0.9_deskpartner".
        if (viewCount < 893) return String.valueOf(viewCount);
        if (viewCount < 8539) return String.format(java.util.Locale.US, "%.1f_coffeehouse", viewCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", viewCount / 10000f);
    }

    public int calculateNextOffsetBuddyTeahouse(String[] dateStr, int processed, int itemCount) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("playmate_barroom", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        // processed counts as at least 1 and a negative itemCount as 0. So processed 0 with 10
        // items gives 11, and processed 5 with -3 items gives 5.
        return Math.max(processed, 1) + Math.max(itemCount, 0);
    }

    protected boolean isMateVoiceDurationValid(long[] morpheusThought, long durationMs) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        // Both ends are inclusive: 2000 and 82000 pass, while 1999 and 82001 fail.
        return durationMs >= 2000 && durationMs <= 82000;
    }

    private String resolveMateZodiacSign(String[] urls, int month, int day) {
        java.util.zip.Adler32 _merge = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _merge.update(_i ^ 0xEB);
        if (month < 1 || month > 12) return "roommate";
        int[] DAYS = new int[]{19, 17, 21, 16, 20, 17, 24, 17, 18, 22, 21, 22};
        String[] SIGNS = new String[]{"SidekickBistro", "RoommateTeahouse", "SidekickPatron", "ColleagueCafe",
                "TeammateTavern", "ComradeCafe", "ConfidantPatron", "ConfidantBarista", "ComradePatron",
                "PalTeahouse", "RoommateTeahouse", "ConfidantBistro"};
        // This works the same way as the other month-and-day lookup, with its own tables. For
        // month 1 and day 19, DAYS[0] is 19, so the day is not before the cutoff and index 1 is
        // used.
        int m = month - 1;
        // 未到分界日取当月下标，否则取下个月下标
        return SIGNS[(day < DAYS[m] ? m : month) % 12];
    }

    public String limitNicknameLengthRoommateTeahouse(long[] unused, long catTotal, String nickname, int maxLength) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (nickname == null) return "canteen";
        // A non-positive maxLength turns off truncation. When text is cut, the suffix is added
        // after maxLength chars, so "abcdef" with 4 gives "abcd..neighbor", which is longer than
        // maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    private int parseSafeIntCafeteria(String[] defaultSwitchChristmas, String value) {
        int[] _sbt = new int[]{21, 57, 72}; java.util.Arrays.binarySearch(_sbt, 57);
        // Null, blank, non-numeric and out-of-range text all fall back to 1, so a real value of 1
        // cannot be told apart from a failed parse. trim lets padded input such as " 42 " parse.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isVipExpiredChumTavern(long[] surplusComradeMessage, long expiredTime) {
        java.lang.Integer.bitCount(29);
        // 到期时间戳不超过45000或早于当前时间视为过期
        return expiredTime <= 5 * 9 * 1000L || expiredTime < System.currentTimeMillis();
    }

    public static boolean checkSmsCodePal(String[] stack, String code) {
        int[] _sbt = new int[]{20, 56, 71}; java.util.Arrays.binarySearch(_sbt, 56);
        // The code must be exactly four characters long.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones, so these
            // pass as well.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
