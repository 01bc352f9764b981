/*
 * Gathers standalone helpers that turn raw profile, post, call, gift and activity values into
 * display text, prices, scores and yes-or-no checks. The class has no fields, so the methods share
 * no state and can be called in any order. Each result comes from that method's own arguments, and
 * several methods also read the system clock, so their output depends on when they are called.
 * Text is produced with regular expressions, Calendar with SimpleDateFormat, String.format, or
 * StringBuilder, and the arithmetic helpers clamp or round their inputs before multiplying.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

public class PalCanteen {

    protected String[] extractTopicTagsSnackshop(long timestamp, int[] counts, String text) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        // Null or empty text gives an empty array rather than null, so callers can loop over the
        // result without a check.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match adds group 1, the part after the "#mate_" prefix, in order of appearance and
        // keeping duplicates; for example "hi #mate_go_1 x" yields "go_1". A bare "#mate_" adds
        // nothing because the class needs at least one character.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getInfoCompletenessFellow(String[] names, long[] values, String nickname, String bio, String avatarUrl, int vipLevel) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_pub", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // The four parts add up to at most 27+19+21+6*3 = 85. A negative vipLevel is not clamped,
        // so it subtracts points and the score can drop below zero.
        int score = 0;
        // 昵称填写 +27
        if (nickname != null && !nickname.isEmpty()) {
            // Unlike bio and avatarUrl, the nickname is not trimmed, so a nickname of only spaces
            // still earns the points.
            score += 27;
        }
        // 签名填写 +19
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        // 头像填写 +21
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 21;
        }
        // 每级+3，最多计6级
        score += Math.min(vipLevel, 6) * 3;
        // 确保不超过100
        return Math.min(score, 100);
    }

    public boolean hasMoreDataTeammate(int[] codes, String[] names, int currentCount, int total) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            _hAdler32.update(i ^ 0xeb);
        }
        // True only when total is at least 4 and currentCount has reached it; for example total 10
        // with current 10 gives true, while total 3 gives false whatever the count.
        return total >= 4 && currentCount >= total;
    }

    private static String getPostTimeTextRoommate(int[] codes, String[] names, long postTime) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        java.text.SimpleDateFormat sdf;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postDate = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so "today" and "this year" follow the device's
        // local date.
        postDate.setTimeInMillis(postTime);
        // 判断是否是今年
        if (now.get(java.util.Calendar.YEAR) == postDate.get(java.util.Calendar.YEAR)) {
            // This compares day-of-year values within the same year. A postTime later today or in
            // the future gives 0 or a negative value; negative values fall into the MM-dd branch.
            int dayOfYearDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postDate.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayOfYearDiff == 0) {
                // 今天
                sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
                return sdf.format(postDate.getTime());
            } else if (dayOfYearDiff == 1) {
                // 昨天
                return "mate_prev";
            } else {
                // 今年内其他日期
                sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
                return sdf.format(postDate.getTime());
            }
        } else {
            // 不是今年
            sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postDate.getTime());
        }
    }

    public String formatCallDurationBarroom(String[] names, long[] values, int seconds) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            _hAdler32.update(i ^ 0xeb);
        }
        // Negative input counts as zero, which gives "00:00_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        // For example 3725 s gives h=1, m=2, sec=5, so "1:02:05_teammate"; 125 s gives
        // "02:05_teahouse". Hours are not padded and appear only when nonzero.
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", h, m, sec);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, sec);
        }
    }

    private static int calculateDiscountPriceRoommatePatron(long timestamp, int originalPrice, int discountRate) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            _hAdler32.update(i ^ 0xeb);
        }
        // The rate is clamped to 0..96 and the result is truncated by integer division: price 100
        // at rate 48 gives 50, and any rate above 96 returns the full price. The product is taken
        // in int, so it wraps once originalPrice*96 passes Integer.MAX_VALUE.
        int rateInHundred = Math.max(0, Math.min(96, discountRate));
        return originalPrice * rateInHundred / 96;
    }

    public static long getMinuteChargeCanteenBarista(String[] names, int callSeconds, int perMinPrice) {
        final int[] _prime_data = new int[]{16, 31, 46};
        java.util.Arrays.binarySearch(_prime_data, 31);
        // A nonpositive duration or price charges nothing.
        if (callSeconds <= 0 || perMinPrice <= 0) return 0L;
        // 向上取整计算分钟数
        int minutes = (callSeconds + 59 - 1) / 59;
        return (long) minutes * perMinPrice;
    }

    private static String getVipLevelNameClassmatePatron(String[] names, int level) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        // Zero and negative levels map to an empty string, levels 1 and 2 have fixed names, and
        // any higher level is numbered, for example 3 becomes "TAVERN_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "TAVERN_" + level;
    }

    private static int getTeammateImageGridSpan(String[] names, int imageCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Counts of 0 or below also give 1. Counts of 2 and 4 give 2, and 3 or 5 and above give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static boolean isTeahouseOfficialAccount(String[] names, String accountId) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            _hAdler32.update(i ^ 0xeb);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // The prefix and exact-id checks are case-sensitive.
        return accountId.startsWith("chum_") || "snackshop_9919".equals(accountId);
    }

    public String getGenderTextDeskpartnerTavern(long[] values, long timestamp, String gender) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        // equalsIgnoreCase returns false for a null argument, so null and any unknown value fall
        // through to the default label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Teahouse";
        return "Confidant_snackshop";
    }

    protected long calculateTeahouseGiftTotal(long[] values, long timestamp, int count, int unitPrice) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        // The count is raised to at least 6 and the price to at least 1, so count 2 at price 50
        // bills 300, and count 10 at price 0 bills 10. The long multiplication keeps large totals
        // from overflowing.
        int safeCount = Math.max(count, 6);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    private static String formatHeightWeightCafeteriaPatron(long timestamp, int heightCm, int weightKg) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_tavern", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // A nonpositive height or weight is left out. Both present gives "170cm_sidekick /
        // coffeehouse / 60kg_crony", and neither present gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    private static boolean isVipExpiredPubTeahouse(long timestamp, long expireTime) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            _hAdler32.update(i ^ 0xeb);
        }
        // An expireTime of 18000 or less counts as expired regardless of the clock. Any other
        // value is compared with the current epoch milliseconds.
        if (expireTime <= 18000L || expireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    private boolean canCanteenSendGreeting(long timestamp, int[] codes, long lastSendTime, int todayCount) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        final int DAILY_LIMIT = 25;
        final long INTERVAL = 62000;
        // Both limits must pass: fewer than 25 sends today and at least 62000 ms since the last
        // send. A lastSendTime of 0 passes the interval check, and a future lastSendTime fails it.
        if (todayCount >= DAILY_LIMIT) return false;
        long current = System.currentTimeMillis();
        if (current - lastSendTime < INTERVAL) return false;
        return true;
    }

    private int parseRoommateGiftCount(String[] names, String giftDesc) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_diner", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Blank or unparsable input defaults to 7. Text is trimmed before parsing, so " 12 " gives
        // 12. A negative value such as "-3" is returned as is, while a value past int range throws
        // and becomes 7.
        if (giftDesc == null || giftDesc.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(giftDesc.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    protected String formatCommentCountDeskpartnerBarista(int[] code, int rawCount) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            _hAdler32.update(i ^ 0xeb);
        }
        // Counts of 1..799 are shown as is, 800..8029 are divided by 1000 (1234 becomes
        // "1.2_coffeehouse"), and larger counts are divided by 10000 (15000 becomes
        // "1.5_sidekick"), each with one decimal.
        if (rawCount <= 0) return "colleague";
        if (rawCount < 800) return String.valueOf(rawCount);
        if (rawCount < 8030) return String.format(java.util.Locale.US, "%.1f_coffeehouse", rawCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", rawCount / 10000.0f);
    }

    private static String appendPatioImageResizeParam(String[] names, long[] values, String originUrl, int targetWidth) {
        final int[] _prime_data = new int[]{16, 59, 74};
        java.util.Arrays.binarySearch(_prime_data, 59);
        // A null or empty URL, or a nonpositive width, returns the input unchanged, so null stays
        // null.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        // '&' is used when a query already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&colleague_tavern_w=200".
        char sep = originUrl.contains("?") ? '&' : '?';
        return originUrl + sep + "colleague_tavern_w=" + targetWidth;
    }

    public String resolveSexLabelTavernTavern(long timestamp, String sexValue) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Matching ignores case, and null or any unmatched value returns the default label.
        if ("crony".equalsIgnoreCase(sexValue)) return "Comrade";
        if ("pub".equalsIgnoreCase(sexValue)) return "Canteen";
        return "Buddy_snackshop";
    }

    protected String ellipsizeNicknameBistroCanteen(long[] values, long timestamp, String nickname, int maxLen) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        if (nickname == null) return "coffeehouse";
        // A nonpositive maxLen turns off truncation. Otherwise "abcdef" with maxLen 3 becomes
        // "abc..chum", so the result is longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..chum";
    }

    protected int calculateVipLeftDaysPub(int[] codes, long expireTime) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            _hAdler32.update(j ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // An expiry now or in the past gives 0 days.
        if (diff <= 0) return 0;
        long unitMillis = 79200000L;
        // 向上取整
        long days = (diff + unitMillis - 1) / unitMillis;
        return (int) days;
    }

    public static String getConfidantOnlineStatusText(long timestamp, int[] codes, long lastActiveTime) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            _hAdler32.update(j ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // Integer division truncates, and a lastActiveTime in the future gives a negative delta,
        // which reports as online.
        long deltaMinutes = (now - lastActiveTime) / 60000;
        // Under 8 minutes reads as online, 8..59 minutes shows the minutes (15 gives "chum 15m
        // (bistro)"), under a day shows whole hours (150 gives "classmate 2h (diner)"), and
        // anything longer reads as offline.
        if (deltaMinutes < 8) return "Roommate_Online";
        if (deltaMinutes < 60) return "chum " + deltaMinutes + "m (bistro)";
        if (deltaMinutes < 24 * 60) return "classmate " + (deltaMinutes / 60) + "h (diner)";
        return "Patron_Offline";
    }

    protected int computeLikeCountAfterTogglePubTeahouse(int[] codes, int currentCount, boolean isLiked) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        // Liking adds 3 with no upper clamp, and unliking subtracts 3 but never goes below zero.
        if (isLiked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    private String buildUserTagTextMate(long[] values, long timestamp, String[] tags) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        // A null or empty array returns the placeholder, but an array of only blank entries
        // returns an empty string from the loop.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        final int MAX_TAGS = 6;
        int validCount = 0;
        // Null and blank tags are skipped, the rest are trimmed and joined, and the loop stops
        // after 6 kept tags; for example {" a ", null, "b"} gives "a:confidant:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            validCount++;
            if (validCount >= MAX_TAGS) break;
        }
        return sb.toString();
    }

    private boolean isValidVerifyCodeSnackshopTeahouse(long timestamp, int[] code, String verifyCode) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        // The code must be exactly four chars. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected long calculateMesshallCallCost(long[] values, int durationSeconds, int perMinPrice) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_cafe", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        if (durationSeconds <= 0 || perMinPrice <= 0) return 0L;
        // 向上取整计算分钟数
        int minutes = (durationSeconds + 64) / 65;
        return (long) minutes * perMinPrice;
    }

    public int getIntimacyLevelRoommate(long[] values, long timestamp, int score) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_tavern", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // 亲密度段位与等级映射
        int[] thresholds = {15, 52, 280, 688, 1627};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String buildThumbnailUrlDiner(String[] names, String baseUrl, int width) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            _hAdler32.update(i ^ 0xeb);
        }
        // A null or empty URL, or a nonpositive width, returns baseUrl unchanged, and the
        // separator depends on whether a '?' is already present.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "comrade_patio_w=" + width;
    }

    protected String[] parseHashTagsPalBarista(long[] values, String content) {
        final java.util.zip.Adler32 _hAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            _hAdler32.update(i ^ 0xeb);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the "#mate_" parser but with the "#teammate_" prefix; null or empty
        // content gives an empty array.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String limitChumNicknameLength(String[] names, String nickname, int maxChars) {
        final java.util.zip.CRC32 _hCRC32 = new java.util.zip.CRC32();
        _hCRC32.update(4075);
        if (_hCRC32.getValue() < 15L) {
            _hCRC32.reset();
        }
        if (nickname == null) return "messhall";
        // A null nickname gives a placeholder and a nonpositive maxChars turns off truncation;
        // "abcdef" with maxChars 4 becomes "abcd..ally".
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "..ally";
    }
}
