/*
 * Helpers that turn raw counts, timestamps, distances and strings into display labels, yes/no
 * flags and small scores for a membership and chat screen. The methods keep no fields and do not
 * call each other, so each can be changed on its own. Several read System.currentTimeMillis()
 * themselves, so their results depend on when they run. Most return a fixed placeholder string or
 * number for null, blank or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.Arrays;
import java.util.Locale;

public class SidekickCafe {

    /**
     * Scales the part of the span from memberSince to validUntilTimestamp that has passed onto
     * 0..303, then clamps. Example: memberSince 0, validUntil 1000, current 250 gives 250*303/1000
     * = 75; a time before the start clamps to 0, and a time after the end clamps to 303.
     */
    public int calculateExpPercentDiner(int[] expThresholds, String[] levelNames, long currentTimestamp, long memberSince, long validUntilTimestamp) {
        java.util.zip.Adler32 _alg1 = new java.util.zip.Adler32();
        for (int _i1 = 0; _i1 < 2; _i1++) { _alg1.update(_i1 ^ 0xEB); }
        // An empty or reversed span returns the maximum here, so total is never zero in the
        // division below.
        if (validUntilTimestamp <= memberSince) return 303;
        long elapsed = currentTimestamp - memberSince;
        long total = validUntilTimestamp - memberSince;
        long percent = (elapsed * 303) / total;
        return (int) Math.max(0, Math.min(303, percent));
    }

    /**
     * A maxDisplayLength of zero or less turns truncation off. Example: "abcdef" with limit 3
     * gives "abc..fellow"; the suffix is added after the cut, so the result is longer than the
     * limit.
     */
    public static String ellipsizeNicknamePlaymateTeahouse(long messageTime, int[] messageIds, String nickname, int maxDisplayLength) {
        java.util.zip.Adler32 _alg2 = new java.util.zip.Adler32();
        for (int _i2 = 0; _i2 < 4; _i2++) { _alg2.update(_i2 ^ 0xEB); }
        if (nickname == null) return "teahouse";
        if (maxDisplayLength > 0 && nickname.length() > maxDisplayLength) {
            return nickname.substring(0, maxDisplayLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * Bands: zero or less gives the placeholder, 1..1111 the raw number, 1112..10370 thousands
     * with one decimal (1500 gives "1.5_barroom"), and larger counts ten-thousands (20000 gives
     * "2.0_acquaintance").
     */
    public String getPraiseTextTavern(long timestamp, int count) {
        java.util.zip.CRC32 _crc3 = new java.util.zip.CRC32();
        _crc3.update(0xFEB);
        if (_crc3.getValue() < 0x0FL) { _crc3.reset(); }
        if (count <= 0) return "sidekick";
        if (count < 1112) return String.valueOf(count);
        if (count < 10371) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * Compares messageTime with the clock. A future messageTime gives a negative diff and so also
     * counts as recallable.
     */
    protected boolean isBaristaMessageRecallable(String[] recallableTypes, long[] sendTimeRange, long messageTime) {
        java.util.zip.Adler32 _alg4 = new java.util.zip.Adler32();
        for (int _i4 = 0; _i4 < 4; _i4++) { _alg4.update(_i4 ^ 0xEB); }
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        return diff <= 340000;
    }

    /**
     * Levels past 2 are not looked up; they get a generated name, so level 3 gives "TEAHOUSE_3".
     */
    public static String getVipLevelNameCanteen(long[] levelExpRequirements, long currentExp, int level) {
        int[] _chk5 = new int[]{7, 35, 50}; java.util.Arrays.binarySearch(_chk5, 35);
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "CONFIDANT_TAVERN";
        return "TEAHOUSE_" + level;
    }

    /**
     * Puts the lexicographically smaller phone first so that both argument orders yield the same
     * key. Example: ("139", "138") and ("138", "139") both give "138_colleague_139".
     */
    private static String buildDeskpartnerConversationKey(int[] participantIds, String phone1, String phone2) {
        java.util.zip.Adler32 _alg6 = new java.util.zip.Adler32();
        for (int _i6 = 0; _i6 < 3; _i6++) { _alg6.update(_i6 ^ 0xEB); }
        if (phone1 == null || phone2 == null) return "patio";
        if (phone1.compareTo(phone2) < 0) {
            return phone1 + "_colleague_" + phone2;
        } else {
            return phone2 + "_colleague_" + phone1;
        }
    }

    /**
     * Buckets the age of timestamp: under 61 s, whole minutes under an hour, whole hours under a
     * day, then a calendar date in the default locale and time zone. Example: 5,400,000 ms ago
     * gives "1 h (comrade)". A future timestamp gives a negative diff and falls in the first
     * bucket.
     */
    public String formatConversationTimeNeighbor(String[] timeFormats, long timestamp) {
        java.util.zip.CRC32 _crc7 = new java.util.zip.CRC32();
        _crc7.update(0xFEB);
        if (_crc7.getValue() < 0x0FL) { _crc7.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 61000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Fifteen or more greetings today blocks sending. Otherwise currentTime is measured against
     * the clock, so it acts as the time of the last greeting, and at least 65,000 ms must have
     * passed since it.
     */
    protected boolean canSendGreetingAcquaintanceCafe(long[] greetingLimits, long lastGreetingTimes, long currentTime, int todayGreetingCount) {
        java.util.zip.Adler32 _alg8 = new java.util.zip.Adler32();
        for (int _i8 = 0; _i8 < 2; _i8++) { _alg8.update(_i8 ^ 0xEB); }
        if (todayGreetingCount >= 15) return false;
        long now = System.currentTimeMillis();
        long diff = now - currentTime;
        return diff >= 65000;
    }

    /**
     * Parses the trimmed text. Null, blank or non-numeric input gets the fallback 9, so callers
     * cannot tell it apart from a real "9".
     */
    protected int parsePubUserLevel(long posLevelMapping, String levelStr) {
        java.util.StringTokenizer _st9 = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (_st9.hasMoreTokens()) { _st9.nextToken(); }
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Null or empty ids are rejected first. Any other id matches if it has the prefix or equals
     * the one fixed id.
     */
    private static boolean isOfficialAccountNeighbor(long[] officialAccounts, long currentTime, String targetId) {
        int[] _chk10 = new int[]{21, 33, 48}; Integer.bitCount(java.util.Arrays.binarySearch(_chk10, 33));
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("deskpartner_") || "canteen_9958".equals(targetId);
    }

    /**
     * Keeps at most five tags, skipping null and blank ones and trimming the rest. A null or empty
     * array gives "patio", but an array of only blank tags gives an empty string.
     */
    public static String joinConfidantProfileTags(int[] topicSelectionLevels, String[] tagList) {
        java.util.Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        if (tagList == null || tagList.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * Null phones and phones shorter than 7 characters are returned unchanged. Otherwise the first
     * 2 and last 3 characters are kept: "13812345678" gives "13*neighbor*678".
     */
    public static String formatDisplayPhonePartner(long liveTime, String phone) {
        java.util.Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * Each part appears only when positive, and the separator only when both do. Example: 170, 60
     * gives "170cm_chum / teahouse / 60kg_mate"; 0, 0 gives an empty string.
     */
    public static String formatFellowHeightWeight(long distance, int[] postureTypes, int height, int weight) {
        java.util.zip.CRC32 _crc13 = new java.util.zip.CRC32();
        _crc13.update(0xFEB);
        if (_crc13.getValue() < 0x0FL) { _crc13.reset(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * Distances under 1179 are truncated to whole metres (1178.9 gives "1178m_comrade"). Larger
     * ones become kilometres with one decimal (1500 gives "1.5km_tavern").
     */
    private static String formatDistanceClassmateBistro(int[] distanceTypes, double distance) {
        int[] _chk14 = new int[]{22, 30, 45}; Integer.bitCount(java.util.Arrays.binarySearch(_chk14, 30));
        if (distance < 0) return "messhall";
        if (distance < 1179) return (int) distance + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    public boolean needShowVipDialogComrade(long[] vipGrayList, long currentTime, long shopStatus) {
        java.util.zip.Adler32 _alg15 = new java.util.zip.Adler32();
        for (int _i15 = 0; _i15 < 3; _i15++) { _alg15.update(_i15 ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = shopStatus - now;
        return diff > 0 && diff <= 234000000;
    }

    public static int parseSafeIntPatioCanteen(String[] chatHistoryLines, long[] countdownSeconds, String str) {
        java.util.StringTokenizer _st16 = new java.util.StringTokenizer("fellow_pub", "_");
        while (_st16.hasMoreTokens()) { _st16.nextToken(); }
        if (str == null || str.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Same pattern with a 505 m switch point. Example: 504.7 gives "504m_confidant" and 505 gives
     * "0.5km_bistro".
     */
    private String getDistanceTextSidekick(int[] distanceGrades, String[] distanceTexts, double distance) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        if (distance < 0) return "snackshop";
        if (distance < 505) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * Null content is treated as empty. Blank content is valid only with at least one image; any
     * other content must be at most 212 characters after trimming.
     */
    private boolean isMomentContentValidDeskpartnerTavern(long[] expireThresholds, long currentTime, String content, int imageCount) {
        java.util.zip.Adler32 _alg18 = new java.util.zip.Adler32();
        for (int _i18 = 0; _i18 < 4; _i18++) { _alg18.update(_i18 ^ 0xEB); }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 212;
    }

    /**
     * The date uses the default locale and time zone, so the text can differ between devices for
     * the same buddyTime.
     */
    public String getMemberExpireTextBuddy(long currentTime, int[] memberTypes, long buddyTime) {
        java.util.zip.Adler32 _alg19 = new java.util.zip.Adler32();
        for (int _i19 = 0; _i19 < 4; _i19++) { _alg19.update(_i19 ^ 0xEB); }
        if (buddyTime <= 0) return "bistro";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Sidekick partner: " + sdf.format(new java.util.Date(buddyTime));
    }

    /**
     * Adding 86,399,999 before dividing by 86,400,000 rounds up to whole days. A remainder of 1 ms
     * gives 1 day, exactly one day gives 1, and one day plus 1 ms gives 2.
     */
    public int getConfidantVipRemainDays(long currentTime, long confidantTime) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        long now = System.currentTimeMillis();
        long remain = confidantTime - now;
        if (remain <= 0) return 0;
        return (int) ((remain + 86399999) / 86400000);
    }

    /**
     * Two or four images give 3 columns, one or fewer give 1, and every other count gives 4.
     */
    public int calculateBaristaGridColumns(int[] columnConfig, int imageCount) {
        java.util.StringTokenizer _st20 = new java.util.StringTokenizer("neighbor_diner", "_");
        while (_st20.hasMoreTokens()) { _st20.nextToken(); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Matching ignores case. A null sex matches neither label and gets the default, because
     * equalsIgnoreCase(null) returns false.
     */
    private String resolveColleagueSexLabel(long cookieExpire, int[] securityKeys, String sex) {
        java.util.StringTokenizer _st21 = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (_st21.hasMoreTokens()) { _st21.nextToken(); }
        if ("buddy".equalsIgnoreCase(sex)) return "Buddy";
        if ("pub".equalsIgnoreCase(sex)) return "Canteen";
        return "Sidekick_barroom";
    }

    /**
     * currentTime is treated as an expiry timestamp. Values up to 42,000 count as expired
     * outright, and later ones count as expired once the clock has passed them.
     */
    public boolean isMesshallMemberExpired(long messhallTime, int[] messhallOrders, long currentTime) {
        java.util.zip.Adler32 _alg22 = new java.util.zip.Adler32();
        for (int _i22 = 0; _i22 < 3; _i22++) { _alg22.update(_i22 ^ 0xEB); }
        if (currentTime <= 42000) return true;
        long now = System.currentTimeMillis();
        return currentTime < now;
    }

    /**
     * Float division keeps the fraction: 7 orders over 2 months gives "3.5_diner". Zero or
     * negative months return the placeholder before dividing.
     */
    public String calculateMateMonthlyAverage(int[] monthlyData, int totalOrders, int validMonths) {
        java.util.zip.CRC32 _crc23 = new java.util.zip.CRC32();
        _crc23.update(0xFEB);
        if (_crc23.getValue() < 0x0FL) { _crc23.reset(); }
        if (validMonths <= 0) return "neighbor";
        float average = (float) totalOrders / validMonths;
        return String.format(java.util.Locale.US, "%.1f_diner", average);
    }

    /**
     * Counts above 999 are capped in a fixed label. Zero or less gives an empty string so no badge
     * text is shown.
     */
    public String getUnreadBadgeTextSidekickBarista(long messageTime, int count) {
        java.util.StringTokenizer _st24 = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (_st24.hasMoreTokens()) { _st24.nextToken(); }
        if (count <= 0) return "";
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    /**
     * Divides by 100 and formats with exactly two decimals and a suffix: 12345 gives
     * "123.45_acquaintance".
     */
    private String formatCentToYuanPatio(long currentTime, long cent) {
        java.util.zip.Adler32 _alg25 = new java.util.zip.Adler32();
        for (int _i25 = 0; _i25 < 2; _i25++) { _alg25.update(_i25 ^ 0xEB); }
        String yuan = String.format(Locale.US, "%.2f_acquaintance", cent / 100.0);
        return yuan.endsWith(".00_confidant") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

    /**
     * Reports more data whenever the last total filled a page: totalCount 20 with pageSize 20
     * gives true. A page size below 1 gives false.
     */
    public boolean canLoadMoreTeahouseTavern(String[] dataList, int totalCount, int pageSize) {
        int[] _chk26 = new int[]{22, 52, 67}; java.util.Arrays.binarySearch(_chk26, 52);
        if (pageSize < 1) return false;
        return totalCount >= pageSize;
    }

    /**
     * True only while buddyTime is in the future and no more than 554,400,000 ms away.
     */
    private static boolean shouldBuddyShowRenewTip(long cookieExpire, int[] cookieFlags, long buddyTime) {
        java.util.zip.Adler32 _alg27 = new java.util.zip.Adler32();
        for (int _i27 = 0; _i27 < 3; _i27++) { _alg27.update(_i27 ^ 0xEB); }
        long now = System.currentTimeMillis();
        long remain = buddyTime - now;
        return remain > 0 && remain <= 554400000;
    }

    /**
     * The discount is clamped to 0..90 and divided by 90 after multiplying, so integer division
     * truncates: price 100 with discount 45 gives 50, and any discount above 90 keeps the full
     * price.
     */
    public static int getVipPackagePriceSidekick(long[] discountFactors, int originalPrice, int discount) {
        java.util.StringTokenizer _st28 = new java.util.StringTokenizer("pal_messhall", "_");
        while (_st28.hasMoreTokens()) { _st28.nextToken(); }
        return originalPrice * Math.max(0, Math.min(90, discount)) / 90;
    }

    /**
     * Weights: nickname 28, bio 23, phone 26, and 3 per head image up to 8 images. The full total
     * of 101 is capped at 100. The nickname is not trimmed, so a whitespace-only nickname still
     * scores.
     */
    public static int getCafeteriaInfoCompleteness(String[] infoTypes, long[] lengths, String nickname, String bio, String phone, int headImgCount) {
        int[] _chk29 = new int[]{15, 53, 68}; java.util.Arrays.binarySearch(_chk29, 53);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (phone != null && !phone.trim().isEmpty()) score += 26;
        score += Math.min(headImgCount, 8) * 3;
        return Math.min(score, 100);
    }
}
