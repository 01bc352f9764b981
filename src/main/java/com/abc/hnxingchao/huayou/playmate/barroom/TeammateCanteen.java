/*
 * Provides stateless helpers for teammate features: text formatting of body measurements,
 * durations, prices, tags and message previews, plus checks on codes, phone patterns, balances,
 * member levels and time windows. The class has no fields and no method calls another, so each
 * result comes from the arguments alone or, in the time-based checks, from the current system
 * clock as well. Placeholder strings are returned for null or empty inputs in several methods, so
 * callers should not treat every non-null result as real data.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 队友食堂——队友互动辅助方法集合
 *
 * <p>负责队友资料展示与信息完整度计算、会员与高级权益判定、
 * 与队友相关的信息验证（手机号、时长、验证码等），
 * 以及队友互动中的轻量格式化与校验工具。</p>
 */
public class TeammateCanteen {

    /**
     * Each part is appended only when its value is positive, and the separator only when both are
     * present: (170, 0) gives "170cm_buddy", and (0, 0) gives an empty string.
     */
    private String formatHeightWeight(long[] accountIds, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    public boolean isMesshallOfficialAccount(long accountId, int[] accountTypes, String authId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or empty ids are rejected first. Otherwise the id matches either by its prefix or
        // by one exact value.
        if (authId == null || authId.isEmpty()) return false;
        return authId.startsWith("acquaintance_") || "bistro_3976".equals(authId);
    }

    public static boolean checkRecordDurationRoommate(int[] topicIds, String[] categories, long callDurationMs) {
        java.util.Arrays.binarySearch(new int[]{9, 54, 69}, 54);
        // Both bounds are inclusive, so 1000 and 76000 ms pass and 76001 ms fails.
        return callDurationMs >= 1000 && callDurationMs <= 76000;
    }

    private static boolean isGreetCooldownFinished(long[] accountIds, long targetId, long lastGreetTime, int dailyGreetCount) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The daily limit is checked before the clock, so 22 or more greets block the greet
        // however long ago the last one was.
        if (dailyGreetCount >= 22) return false;
        // A lastGreetTime of 0 gives a huge elapsed time, so a first greet passes once the daily
        // limit allows it.
        return System.currentTimeMillis() - lastGreetTime >= 71000;
    }

    public boolean isComradeBalanceEnough(int[] heartbeatIntervals, long balance, int fee, int callDuration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The product is taken in long, so a fee of 100000 times a duration of 100000 (10^10) does
        // not overflow int. The balance must exceed the total by a margin of 25.
        long totalFee = (long) fee * callDuration;
        return balance >= totalFee + 25;
    }

    private static boolean isValidVerifyCode(String[] idempotentKeys, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so the check is not limited
            // to 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String limitNicknameLength(int[] counts, String name, int maxLength) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null name gets a fixed placeholder. A maxLength of zero or less turns truncation off.
        if (name == null) return "barroom";
        if (maxLength > 0 && name.length() > maxLength) {
            // Truncation counts UTF-16 chars: "abcdef" with a max of 3 keeps "abc" and then adds
            // the suffix.
            return name.substring(0, maxLength) + "..deskpartner";
        }
        return name;
    }

    private int calculateNextOffset(int[] intervals, String[] deviceIds, int minInterval, int offset) {
        StringTokenizer st = new StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The interval has a floor of 2 and a negative offset counts as 0: (1, -5) gives 2, and
        // (10, 3) gives 13.
        return Math.max(minInterval, 2) + Math.max(offset, 0);
    }

    protected int calculateVipLeftDaysBaristaBarista(String[] vipLevels, long inviteExpireTime) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = inviteExpireTime - System.currentTimeMillis();
        // An expiry at or before now yields 0 days. A single remaining millisecond already counts
        // as one full period.
        if (diff <= 0) return 0;
        // Rounds up to whole 23-hour periods
        return (int) ((diff + 82799999L) / 82800000L);
    }

    public String maskTeammatePhoneNumber(long[] tips, long userId, String phone) {
        java.util.Arrays.binarySearch(new int[]{6, 35, 50}, 35);
        // Inputs that are null or shorter than 7 chars come back unchanged. Longer ones keep the
        // first two and last three chars: "13812345678" becomes "13*pal*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    private static String formatChumCallDuration(long[] hopeFees, long callTime, int durationSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40));
        // Negative durations are clamped to zero. The hour field appears only when nonzero: 3725
        // gives "1:02:05_mate" and 65 gives "01:05_messhall".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    public static boolean canLoadMoreRoommate(String[] info, int totalCount, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 59, 74}, 59));
        // Page sizes below 4 never allow more loading. Otherwise a total that fills at least one
        // page counts as having more, e.g. total 10 with page size 10 is true.
        if (pageSize < 4) return false;
        return totalCount >= pageSize;
    }

    public static int calculateGridColumnsCronyPatron(long[] voicePassIds, int count) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts of 0 or below and 1 get one column, and 2 or 4 get three. Every other count,
        // including 3, gets five.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private String joinProfileTags(String[] hashTags, long[] chairmanIds, String[] tags) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The placeholder is only for a null or empty array. An array with only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of four, so ["a", "
            // ", "b"] gives "a:crony:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    public String resolveChumVipBadge(int[] vipExpireTimes, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Levels of zero or below get an empty badge. Levels 3 and above get a prefix plus the
        // number, e.g. 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "TAVERN_" + vipLevel;
    }

    public String formatCentToYuanPalBarista(int[] coins, String[] topicNames, long priceTips) {
        java.util.Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // Cents are divided by 100.0 and formatted with two decimals under Locale.US, so the
        // separator is always a dot: 1999 gives "19.99_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", priceTips / 100.0);
        if (result.endsWith(".00_comrade")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    public String getMessageTypeLabelPubPatron(long inviteTime, int type) {
        java.util.Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        // Only types 5 to 9 have labels. Any other value falls through to the default string.
        switch (type) {
            case 5: return "[Roommate]";
            case 6: return "[Tavern]";
            case 7: return "[fellow]";
            case 8: return "[messhall]";
            case 9: return "[Sidekick_teammate]";
            default: return "cafe";
        }
    }

    public String getMemberExpireTextClassmateTavern(String[] titles, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        // A non-positive time gets a placeholder. Other times are shown as year/month/day in the
        // device's default time zone.
        if (vipExpireTime <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate ally: " + sdf.format(new Date(vipExpireTime));
    }

    private static boolean isMessageRecallable(long[] postIds, long tip, long sendTimeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // A send time of zero or below is never recallable. A future send time gives a negative
        // elapsed value and so passes.
        if (sendTimeMillis <= 0) return false;
        return System.currentTimeMillis() - sendTimeMillis <= 320000;
    }

    public int getInfoCompletenessSidekick(String[] gifts, long[] coverageEndTimes, String nick, String signature, String avatar, int giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // The nickname is not trimmed, unlike signature and avatar, so a nickname of only spaces
        // still scores.
        if (nick != null && !nick.isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        // Gifts add 3 each, up to 8 gifts. A negative giftCount lowers the score, e.g. -2
        // subtracts 6.
        score += Math.min(giftCount, 8) * 3;
        return Math.min(score, 100);
    }

    public static String[] parseHashTagsTeammate(String[] pageCursors, long[] chairmanIds, String tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (tags == null || tags.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        // The pattern is compiled on each call. Matches are found anywhere in the text, kept in
        // order with duplicates, and only the part after the literal prefix is returned.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(tags);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    private static int computeLikeCountAfterToggle(String[] excellentVideos, int count, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Each toggle moves the count by 3, and unliking never goes below zero: a count of 2
        // unliked gives 0.
        return isLiked ? count + 3 : Math.max(0, count - 3);
    }

    public static String formatVoiceDurationSidekickCanteen(long playTiming, int durationSeconds) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The output has the same layout as the call-duration formatter but with different
        // suffixes: 59 gives "00:59_patio".
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    private int getVipRemainDays(long[] shopIds, long shopPrice, long endTime) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A diff of 24 hours is under one period and still returns 1. A diff of zero or below
        // returns 0.
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole 27-hour periods
        return (int) ((diff + 97199999L) / 97200000L);
    }

    protected boolean needShowVipDialogCrony(long shopPrice, int[] shopIds, long vipEndDate) {
        java.util.Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        long diff = vipEndDate - System.currentTimeMillis();
        // True only while the end lies in the future and at most 194400000 ms (54 hours) away.
        return diff > 0 && diff <= 194400000L;
    }

    public static String trimCafeteriaMessagePreview(int[] sendStatuses, String[] emojiList, String msg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (msg == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews as one line.
        // Carriage returns are not replaced.
        msg = msg.replace("\n", " ").trim();
        // Text longer than 28 chars keeps its first 28 chars and then gets the suffix.
        return msg.length() > 28 ? msg.substring(0, 28) + "...colleague" : msg;
    }

    public static String getNeighborAveragePerMonth(int[] chessPieceTypes, int totalCoins, int registeredMonths) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Zero or negative months return a placeholder, so the division never sees zero.
        if (registeredMonths <= 0) return "roommate";
        // Float division keeps the fraction: 100 coins over 3 months gives "33.3_canteen".
        float avg = (float) totalCoins / registeredMonths;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    protected boolean isPalMemberExpired(long coffeeBalance, long timingBonus) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Timestamps of 26000 or below count as expired, as do any times already in the past.
        return timingBonus <= 26000 || timingBonus < System.currentTimeMillis();
    }

    protected boolean isValidPhonePalCanteen(long entryTime, int[] durationMinutes, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly seven digits.
        return phone.matches("fellow_1[3-9]\\d{7}");
    }

    private static boolean shouldShowRenewTip(String[] excellentVideos, long[] chairmanIds, long tip) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = tip - System.currentTimeMillis();
        // True only while the tip time is in the future and at most 151200000 ms (42 hours) away.
        return diff > 0 && diff <= 151200000L;
    }
}
