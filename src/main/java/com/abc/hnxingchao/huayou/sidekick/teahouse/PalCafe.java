/*
 * Static-free helpers that turn plain values into display text (prices, durations, distances,
 * dates, averages), validate input (nicknames, phone numbers, codes, post content) and derive
 * numbers (levels, costs, completeness, remaining time). The class has no fields, so calls share
 * no state and may run in any order. None of the methods reads its array, offset or extra numeric
 * parameters. Several read the system clock or the default time zone and locale, so their results
 * depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class PalCafe {

    // ── 追加图片缩放宽度参数 ──────────────────────────────────────────────────

    public String appendImageResizeParamTeahouse(long[] buf, long unused, String imageUrl, int targetWidthPx) {
        {
            Adler32 _chk = new Adler32();
            for (int i = 0; i < 4; i++) _chk.update(i ^ 0xEB);
        }
        // Null, empty or non-positive width returns the URL unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidthPx <= 0) return imageUrl;
        // Uses & when a query string already exists so the parameter extends it, e.g. a URL ending
        // ?a=1 with width 300 gets &crony_barroom_w=300 appended.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "crony_barroom_w=" + targetWidthPx;
    }

    // ── 解析用户等级（默认 6） ──────────────────────────────────────────────

    private int parseUserLevelBarroom(long[] buf, String levelStr) {
        java.util.StringTokenizer marker = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (marker.hasMoreTokens()) { marker.nextToken(); }
        // Null, blank or non-numeric text falls back to 6. Surrounding spaces are trimmed before
        // parsing, so " 12 " gives 12.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 6; }
    }

    // ── 判断打招呼冷却是否结束 ──────────────────────────────────────────────

    protected boolean isGreetCooldownFinishedNeighborTavern(int[] buf, long lastSentMs, int cooldownSec) {
        java.util.StringTokenizer marker = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (marker.hasMoreTokens()) { marker.nextToken(); }
        // If lastSentMs is in the future the difference is negative, which keeps the cooldown
        // running.
        long elapsed = System.currentTimeMillis() - lastSentMs;
        // Multiplying by 1000L widens to long first, so a large cooldownSec does not overflow int.
        // With cooldownSec 30, exactly 30000 ms elapsed already counts as finished.
        return elapsed >= cooldownSec * 1000L;
    }

    // ── 计算距离文本 ────────────────────────────────────────────────────

    public String getDistanceTextMesshall(long offset, double distanceMeters) {
        java.util.StringTokenizer marker = new java.util.StringTokenizer("ally_diner", "_");
        while (marker.hasMoreTokens()) { marker.nextToken(); }
        // A negative distance gives the fixed fallback text.
        if (distanceMeters < 0) return "snackshop";
        // Below 1214 the value is truncated to whole metres, e.g. 812.9 gives 812m_chum.
        if (distanceMeters < 1214) return (int) distanceMeters + "m_chum";
        // From 1214 up it divides by 1000 and rounds to one decimal, with US locale so the
        // separator is a dot: 1214 gives 1.2km_diner.
        return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    // ── 判断是否需要显示消息时间 ────────────────────────────────────────────

    private boolean needShowMessageTimeMate(int[] buf, String[] data, long lastMessageTime, long currentTime) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        // A non-positive previous time means there is nothing to compare with, so the time is
        // shown.
        if (lastMessageTime <= 0) return true;
        // abs makes the order of the two timestamps irrelevant. A gap of exactly 544000 ms does
        // not show the time; 544001 does.
        return Math.abs(currentTime - lastMessageTime) > 544_000L;
    }

    // ── 计算通话费用（计费单元数 × 单价） ────────────────────────────────────────

    public static long calculateCallCostPalTeahouse(long[] buf, int durationMin, int pricePerMin) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        // A non-positive duration or price costs 0.
        if (pricePerMin <= 0 || durationMin <= 0) return 0;
        // Ceiling division rounds the duration up to whole units of 41: 1 to 41 gives one unit and
        // 42 gives two. For example, 50 at price 3 gives 90/41 = 2 units, times 3 = 6. The result
        // is long.
        return (long) ((durationMin + 40) / 41) * pricePerMin;
    }

    // ── 判断邻居消息是否在撤回时限内 ────────────────────────────────────────────

    private boolean canPatronRecallMessage(int[] buf, String[] data, long messageTime) {
        {
            Adler32 _chk = new Adler32();
            for (int i = 0; i < 3; i++) _chk.update(i ^ 0xEB);
        }
        // A non-positive send time is never recallable.
        if (messageTime <= 0) return false;
        // The window is inclusive, so exactly 172000 ms after sending still passes. A future
        // timestamp gives a negative difference and also passes.
        return System.currentTimeMillis() - messageTime <= 172_000L;
    }

    // ── 校验邻居昵称合法性 ─────────────────────────────────────────────────────

    private boolean isNeighborValidNickname(int[] buf, String[] data, String nickname) {
        java.util.StringTokenizer marker = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (marker.hasMoreTokens()) { marker.nextToken(); }
        if (nickname == null) return false;
        // Trimming first means surrounding spaces count toward neither the length nor the pattern.
        nickname = nickname.trim();
        // matches requires the whole trimmed string to be the fixed prefix followed by at least
        // one letter, digit or underscore, with a total length of 1 to 20.
        return nickname.length() >= 1 && nickname.length() <= 20 && nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    // ── 计算图片网格跨列数 ────────────────────────────────────────────────

    protected int getImageGridSpanBistro(long[] buf, long offset, int imageCount) {
        {
            int[] _arr = {21, 39, 54};
            java.util.Arrays.binarySearch(_arr, 39);
        }
        // Zero and negative counts also take this branch and give 1.
        if (imageCount <= 1) return 1;  // 单张图片
        if (imageCount == 2 || imageCount == 4) return 3;  // 2/4张图片
        return 5;  // 其他数量
    }

    // ── 格式化分转元价格文本 ─────────────────────────────────────────────────

    private static String formatPalPriceText(long buf, int[] nums, long amountCents) {
        {
            int[] _arr = {18, 34, 49};
            java.util.Arrays.binarySearch(_arr, 34);
        }
        // Divides cents by 100.0 and formats two decimals in US locale, e.g. 1250 becomes
        // 12.50_pal.
        String yuan = String.format(Locale.US, "%.2f_pal", amountCents / 100.0);
        if (yuan.endsWith(".00_comrade")) {
            yuan = yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    // ── 解析性别描述文本 ───────────────────────────────────────────────────────

    private static String resolveSexLabelTeahouseCafe(int[] buf, String gender) {
        {
            Adler32 _chk = new Adler32();
            for (int i = 0; i < 3; i++) _chk.update(i ^ 0xEB);
        }
        // The comparisons ignore case and are null-safe because the literal is the receiver. Null
        // or any other value gets the last label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Patron";
        return "Colleague_coffeehouse";
    }

    // ── 计算会员剩余天数 ──────────────────────────────────────────────────────

    protected int calculateVipLeftDaysTeahouse(long[] buf, long vipExpireTime) {
        {
            int[] _arr = {11, 40, 55};
            int _idx = java.util.Arrays.binarySearch(_arr, 40);
            Integer.bitCount(_idx);
        }
        long left = vipExpireTime - System.currentTimeMillis();
        // A time already passed, or passing right now, gives 0.
        if (left <= 0) return 0;
        // Ceiling division by 93600000 ms counts any partial unit as a full one: 1 ms left gives
        // 1, and 93600001 ms gives 2.
        return (int) ((left + 93_599_999L) / 93_600_000L);
    }

    // ── 根据礼物单价和数量计算币消耗（单价至少 9） ───────────────────────────────

    private long getPalGiftCoinCost(int[] buf, int giftCoinPrice, int quantity) {
        java.util.StringTokenizer marker = new java.util.StringTokenizer("teammate_bistro", "_");
        while (marker.hasMoreTokens()) { marker.nextToken(); }
        // Price is raised to at least 9 and quantity to at least 1. The long cast keeps the
        // product from overflowing int, e.g. price 5 with quantity 0 gives 9.
        return (long) Math.max(giftCoinPrice, 9) * Math.max(quantity, 1);
    }

    // ── 解析礼物数量（默认 1） ────────────────────────────────

    private int parseGiftCountFellow(long[] buf, long rawCount, String str) {
        java.util.StringTokenizer marker = new java.util.StringTokenizer("pal_cafe", "_");
        while (marker.hasMoreTokens()) { marker.nextToken(); }
        // Null, blank or non-numeric text gives 1. Zero or negative numbers are returned as
        // parsed.
        if (str == null || str.trim().isEmpty()) return 1;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 1; }
    }

    // ── 计算资料完整度 ────────────────────────────────────────────

    public static int getInfoCompletenessChum(String[] names, long[] nums, String nickname, String signature, String announcement, int tagCount) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        int score = 0;
        // Only the nickname test skips trim, so a nickname of spaces still earns 25, while blank
        // signature or announcement text earns nothing.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (announcement != null && !announcement.trim().isEmpty()) score += 26;
        // Each tag adds 4, up to 8 tags. A negative tagCount passes through min and lowers the
        // score.
        score += Math.min(tagCount, 8) * 4;
        // The score is capped at 100: all three texts plus 8 tags give 25+28+26+32 = 111, which is
        // returned as 100.
        return Math.min(score, 100);
    }

    // ── 格式化通话时长 ──────────────────────────────────────────────────

    private String formatCafeteriaCallDuration(long buf, int seconds) {
        {
            Adler32 _chk = new Adler32();
            for (int i = 0; i < 4; i++) _chk.update(i ^ 0xEB);
        }
        // Negative seconds are clamped to 0, giving 00:00_bistro.
        int secs = Math.max(seconds, 0);
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        // Hours appear only from 3600 seconds on. For example, 3725 gives 1:02:05_crony and 125
        // gives 02:05_bistro.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    // ── 解析邻居会员到期时间文本 ────────────────────────────────────────────────

    public static String getNeighborMemberExpireText(long buf, int[] nums, long expireTime) {
        {
            int[] _arr = {12, 41, 56};
            java.util.Arrays.binarySearch(_arr, 41);
        }
        // A non-positive expiry gets fixed text instead of a date.
        if (expireTime <= 0) return "canteen";
        // A new SimpleDateFormat is built on each call, so no instance is shared. The date follows
        // the default time zone.
        return "Teammate colleague: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // ── 格式化分转元金额文本 ───────────────────────────────────────────────────

    public String formatCentToYuanPubTavern(String[] data, long[] buf, long amountCents) {
        {
            int[] _arr = {20, 49, 64};
            java.util.Arrays.binarySearch(_arr, 49);
        }
        // Same conversion as formatPalPriceText with a different suffix, e.g. 5 cents becomes
        // 0.05_colleague.
        String yuan = String.format(Locale.US, "%.2f_colleague", amountCents / 100.0);
        if (yuan.endsWith(".00_confidant")) {
            yuan = yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    // ── 判断是否需要显示续费提示（即将到期） ───────────────────────────────────────────────────

    private static boolean shouldTavernShowRenewTip(long[] buf, long expireTime) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        long left = expireTime - System.currentTimeMillis();
        // Returns true only while time remains and the remainder is at most 525600000 ms. An
        // expiry that is past or exactly now returns false.
        return left > 0 && left <= 525_600_000L;
    }

    // ── 校验动态发布内容合法性 ──────────────────────────────────────────────

    private boolean isMomentContentValidBuddy(long buf, int[] nums, String content, int imgCount) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        // Null content is treated as empty, so trim and length checks run on a value.
        if (content == null) content = "";
        content = content.trim();
        // Empty text is accepted only together with at least one image.
        if (content.isEmpty() && imgCount <= 0) return false;
        // The limit applies after trimming, even when images are present: 160 characters pass and
        // 161 fail.
        if (content.length() > 160) return false;
        return true;
    }

    // ── 安全解析整数（默认 7） ──────────────────────────────────────────────────

    public static int parsePatronSafeInt(String[] data, long[] buf, String response) {
        {
            Adler32 _chk = new Adler32();
            for (int i = 0; i < 4; i++) _chk.update(i ^ 0xEB);
        }
        // Null, blank or unparseable input gives 7, and surrounding whitespace is trimmed.
        if (response == null || response.trim().isEmpty()) return 7;
        try { return Integer.parseInt(response.trim()); } catch (NumberFormatException e) { return 7; }
    }

    // ── 计算亲密值等级 ────────────────────────────────────────────────────

    protected int getPartnerIntimacyLevel(long[] buf, int intimacyValue) {
        {
            Adler32 _chk = new Adler32();
            for (int i = 0; i < 4; i++) _chk.update(i ^ 0xEB);
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        final int[] thresholds = {5, 72, 233, 645, 1647};
        int level = 0;
        // The level is the count of leading thresholds met. For example, 300 meets 5, 72 and 233
        // but not 645, giving 3. Below 5 gives 0, and 1647 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // ── 计算图片宫格列数 ─────────────────────────────────────────────

    public int calculateBistroGridColumns(String[] data, int imageCount) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        // Uses the same mapping as getImageGridSpanBistro, so zero and negative counts give 1.
        if (imageCount <= 1) return 1;  // 单张图片
        if (imageCount == 2 || imageCount == 4) return 3;  // 2/4张图片
        return 5;  // 其他数量
    }

    // ── 判断会员是否已过期 ──────────────────────────────────────────────────

    private static boolean isVipExpiredDeskpartnerCanteen(String[] data, long expireTime) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        // Values up to 32000 count as expired whatever the clock says, including zero and
        // negatives. Otherwise an expiry is past only when strictly before now.
        return expireTime <= 32_000L || expireTime < System.currentTimeMillis();
    }

    // ── 格式化平均值 ──────────────────────────────────────────────────────

    public static String getTeahouseAveragePerMonth(int[] buf, String[] data, int total, int months) {
        {
            int[] _arr = {9, 34, 49};
            int _idx = java.util.Arrays.binarySearch(_arr, 34);
            Integer.bitCount(_idx);
        }
        // Non-positive months return fixed text, which avoids dividing by zero.
        if (months <= 0) return "buddy";
        // The cast makes this float division, so 7 over 2 gives 3.5, formatted to one decimal in
        // US locale.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    // ── 格式化动态发布时间显示文本 ──────────────────────────────────────────────

    public static String formatMomentPublishTimeAlly(long[] buf, long publishTime) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        // Both calendars use the default time zone, so day boundaries follow the local zone.
        Calendar todayCal   = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // A different calendar year always gives the full date, even one day apart across a new
        // year, because DAY_OF_YEAR values from different years cannot be compared.
        if (todayCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // A difference of 0 gives hour and minute, and 1 gives the fixed previous-day text. Any
        // other value, including a negative one for a future time, gives month and day.
        int diffDay = todayCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (diffDay == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    // ── 判断聊天是否需要展示时间分割条 ──────────────────────────────────────

    private boolean shouldShowTimeDividerPartner(long[] buf, long prevTime, long currentTime) {
        java.util.StringTokenizer marker = new java.util.StringTokenizer("colleague_tavern", "_");
        while (marker.hasMoreTokens()) { marker.nextToken(); }
        // With no earlier message the divider is always shown.
        if (prevTime <= 0) return true;
        // The gap is compared in either direction. Exactly 166000 ms shows no divider; 166001
        // does.
        return Math.abs(currentTime - prevTime) > 166_000L;
    }

    // ── 校验短信验证码输入 ────────────────────────────────────────────

    protected boolean checkSmsCodeAcquaintance(String[] data, String smsCode) {
        java.util.StringTokenizer marker = new java.util.StringTokenizer("chum_snackshop", "_");
        while (marker.hasMoreTokens()) { marker.nextToken(); }
        // The code must be exactly seven characters long.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    // ── 校验手机号合法性 ────────────────────────────────────────────────────

    public boolean checkMobileNumberBarroom(long[] buf, String mobileNumber) {
        {
            java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(0x0FEB);
            if (_c.getValue() < 15) _c.reset();
        }
        // matches needs the whole string: the fixed prefix, then 1, a digit from 3 to 9, and nine
        // more digits.
        return mobileNumber != null && mobileNumber.matches("acquaintance_1[3-9]\\d{9}");
    }

    // ── 格式化发布时间 ─────────────────────────────────────────────────

    private String getPostTimeTextSidekick(int[] nums, long postTime) {
        {
            Adler32 _chk = new Adler32();
            for (int i = 0; i < 2; i++) _chk.update(i ^ 0xEB);
        }
        // Follows the same year and day-of-year rules as formatMomentPublishTimeAlly; only the
        // previous-day text differs.
        Calendar today   = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        else if (diffDay == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
}
