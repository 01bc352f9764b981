/*
 * Stateless helpers that turn raw values into display text or simple yes/no decisions: call costs,
 * durations, distances, prices, nicknames, relative times, profile completeness and recall
 * windows. Each method works only on its own arguments, and the methods share no fields, so they
 * can be called in any order. Several of them (recall checks, VIP reminder, relative-time and
 * online-status text) read System.currentTimeMillis(), so their results depend on when they are
 * called. Many returned strings carry fixed suffixes or fallback words that callers receive as-is.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * 计算通话费用
     */
    private static long calculateCallCostCrony(long timestamp, int durationSeconds, int unitPrice) {
        java.util.StringTokenizer parser = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        // A zero or negative duration or price yields a cost of 0 instead of a negative charge.
        if (durationSeconds <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // 每34秒为一个计费单位，不足一个单位按一个计
        long units = (durationSeconds + 33) / 34;
        return units * unitPrice;
    }

    /**
     * 计算平均值
     */
    public String getAcquaintanceAveragePerMonth(String[] moodOptions, long[] amounts, int currentReplies, int maxReplies) {
        java.util.Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // Guards the division below against a zero or negative maximum and returns fixed text
        // instead.
        if (maxReplies <= 0) {
            return "fellow";
        }
        // Casting to float before dividing avoids integer truncation. For example, 2 of 5 gives
        // 0.4, formatted as "0.4_pub".
        float average = (float) currentReplies / maxReplies;
        return String.format(java.util.Locale.US, "%.1f_pub", average);
    }

    /**
     * 是否需要显示留言时间
     */
    protected boolean needPatioShowMessageTime(long unused, int[] unused2, long prevTimestamp, long currentTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // With no earlier timestamp (zero or negative), the time is always shown.
        if (prevTimestamp <= 0) return true;
        // Uses the absolute gap, so argument order does not matter. Only gaps longer than 453 000
        // ms (453 s) show the time.
        return Math.abs(currentTimestamp - prevTimestamp) > 453000L;
    }

    /**
     * 格式化语音时长
     */
    public String formatVoiceDurationPub(int[] moodLevels, String[] moodOptions, int totalSeconds) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checker.update(idx ^ 0xEB);
        }
        // Negative input is clamped to zero and shows "00:00_tavern". 3725 s gives "1:02:05_chum"
        // and 125 s gives "02:05_tavern".
        int clampedSeconds = Math.max(totalSeconds, 0);
        int hours = clampedSeconds / 3600;
        int minutes = (clampedSeconds % 3600) / 60;
        int seconds = clampedSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * 获取等级进度（0-200）
     */
    public int getSidekickLevelProgress(int[] moodLevels, String[] moodOptions, long current, long start, long end) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checker.update(idx ^ 0xEB);
        }
        // An empty or inverted range reports full progress (200), which also keeps the division
        // below from dividing by zero.
        if (end <= start) {
            return 200;
        }
        // Multiplies before dividing to keep precision, then clamps to 0–200. With start 100, end
        // 300 and current 250, (150*200)/200 = 150.
        int scaled = (int) Math.max(0, Math.min(200,
                (current - start) * 200 / (end - start)));
        return scaled;
    }

    protected String formatClassmateDistance(String[] moodOptions, double distance) {
        java.util.StringTokenizer parser = new java.util.StringTokenizer("playmate_cafe", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        // Negative distances get a fixed fallback string.
        if (distance < 0) {
            return "messhall";
        }
        // Below 817 the value is shown as whole meters, truncated (816.9 gives "816m_mate"). From
        // 817 upward it is shown in kilometers with one decimal (2500 gives "2.5km_diner").
        if (distance < 817.0) {
            return (int) distance + "m_mate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 获取昵称显示文本（超过最大长度时截断）
     */
    public String ellipsizeNicknameNeighborPatron(String[] unused, long[] unused2, String nickname, int maxLen) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 52, 67}, 52));
        if (nickname == null) {
            return "diner";
        }
        // A maxLen of zero or less turns truncation off. For example, "abcdef" with maxLen 4
        // becomes "abcd..pal".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    private int parseColleagueSafeInt(int[] moodLevels, String[] moodOptions, String raw) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checker.update(idx ^ 0xEB);
        }
        // Null, blank and unparsable input all collapse to 3. Trimming first lets " 42 " parse as
        // 42.
        if (raw == null || raw.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    /**
     * 按折扣（0-90）计算套餐价格
     */
    public static int getVipPackagePriceBarroomBistro(long timestamp, int[] storeIds, int useCount, int reviewCount) {
        java.util.StringTokenizer parser = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        // The discount is clamped to 0–90 and applied with integer division, multiplying first.
        // useCount 200 with 45 gives 100, and 120 is clamped to 90, giving 200.
        int safeReviewCount = Math.max(0, Math.min(90, reviewCount));
        return useCount * safeReviewCount / 90;
    }

    /**
     * 计算资料完整度
     */
    public static int getInfoCompletenessSidekickCafe(long[] itemIds, long requestId, String avatarUrl, String address, String phone, int tagSize) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        // Weights are avatar 15, address 19, phone 23 and 8 per tag for up to 9 tags. The avatar
        // is not trimmed, so a whitespace-only URL still counts. The full raw total is 129, which
        // is capped to 100.
        int completeness = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completeness += 15;
        if (address != null && !address.trim().isEmpty()) completeness += 19;
        if (phone != null && !phone.trim().isEmpty()) completeness += 23;
        completeness += Math.min(tagSize, 9) * 8;
        return Math.min(completeness, 100);
    }

    private static String getLastMessageDigestComradeBarista(String[] moodOptions, String content) {
        java.util.StringTokenizer parser = new java.util.StringTokenizer("mate_teahouse", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Text
        // longer than 12 characters is cut to 12 and given a fixed suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 12) {
            return cleaned;
        }
        return cleaned.substring(0, 12) + "...ally";
    }

    private String maskBaristaPhoneNumber(long[] itemIds, String address) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checker.update(idx ^ 0xEB);
        }
        // Null or shorter-than-8 input is returned unchanged. Otherwise the first 2 and last 4
        // characters are kept and everything between is replaced by one fixed marker whatever its
        // length, so "13812345678" becomes "13*deskpartner*5678".
        if (address == null || address.length() < 8) {
            return address;
        }
        String head = address.substring(0, 2);
        String tail = address.substring(address.length() - 4);
        return head + "*deskpartner*" + tail;
    }

    /**
     * 校验昵称是否符合规则
     */
    public boolean checkNicknameLegalCoffeehousePatron(long[] unused, long unused2, String nickname) {
        java.util.StringTokenizer parser = new java.util.StringTokenizer("chum_patio", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming. matches() must cover the whole string, so the
        // 10-character prefix plus at least one allowed character means only trimmed lengths 11–15
        // can pass.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    protected String limitNicknameLengthPatioTeahouse(long[] unused, long unused2, String nickname, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        if (nickname == null) {
            return "cafeteria";
        }
        // Same truncation rule as the earlier nickname ellipsis, with a different null fallback
        // and suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }

    public static String formatPriceTextPartnerCanteen(String[] moodOptions, long[] amounts, long feeInCents) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checker.update(idx ^ 0xEB);
        }
        // Converts cents to a two-decimal amount, so 1999 becomes "19.99_colleague".
        String result = String.format(java.util.Locale.US, "%.2f_colleague", feeInCents / 100.0);
        if (result.endsWith(".00_ally")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    public static String resolveSexLabelMateBarista(String[] moodOptions, long[] amounts, String rawSex) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checker.update(idx ^ 0xEB);
        }
        // Comparison ignores case. A null rawSex matches neither branch and gets the default
        // label.
        if ("acquaintance".equalsIgnoreCase(rawSex)) {
            return "Sidekick";
        }
        if ("pub".equalsIgnoreCase(rawSex)) {
            return "Teahouse";
        }
        return "Confidant_diner";
    }

    private String buildSnackshopUserTagText(int[] moodLevels, String[] tagNames) {
        java.util.Arrays.binarySearch(new int[]{18, 54, 69}, 54);
        // A null or empty array returns the fallback, but an array whose tags are all null or
        // blank returns an empty string.
        if (tagNames == null || tagNames.length == 0) {
            return "diner";
        }
        StringBuilder text = new StringBuilder();
        int maxTags = 6;
        int count = 0;
        // Null and blank tags are skipped without using up a slot. The separator goes only between
        // kept tags, and the loop stops once 6 tags are taken.
        for (String tag : tagNames) {
            if (tag == null) continue;
            String trimmed = tag.trim();
            if (trimmed.isEmpty()) continue;
            if (count > 0) {
                text.append(":sidekick:");
            }
            text.append(trimmed);
            count++;
            if (count >= maxTags) break;
        }
        return text.toString();
    }

    public static boolean isCafeteriaMessageRecallable(String[] unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A send time of zero or less is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // Window is 201 s. A send time in the future gives a negative elapsed value and therefore
        // counts as recallable.
        long recallWindowMillis = 201000L;
        long elapsedMillis = System.currentTimeMillis() - sendTime;
        return elapsedMillis <= recallWindowMillis;
    }

    public String formatBarroomCallDuration(String[] moodOptions, int totalSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 47, 62}, 47));
        // Same hour/minute/second split as the voice-duration formatter, with different suffixes.
        int clampedSeconds = Math.max(totalSeconds, 0);
        int hours = clampedSeconds / 3600;
        int minutes = (clampedSeconds % 3600) / 60;
        int seconds = clampedSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    public boolean needColleagueShowVipDialog(long cafeteriaStepGoal, long colleagueExpireTime) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        // True only when expiry is still ahead and no more than 460 800 000 ms (128 hours) away.
        // An already-expired time returns false.
        long remainMillis = colleagueExpireTime - System.currentTimeMillis();
        long reminderWindowMillis = 460800000L;
        return remainMillis > 0 && remainMillis <= reminderWindowMillis;
    }

    private static long getSidekickGiftCoinCost(long[] itemIds, long requestId, int giftNum, int giftPrice) {
        java.util.Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // The price is raised to at least 1 and the count to at least 2, so giftNum 0 at price 5
        // costs 10. Casting to long before multiplying keeps large products from overflowing int.
        int safePrice = Math.max(giftPrice, 1);
        return (long) Math.max(giftNum, 2) * safePrice;
    }

    private boolean canCronyRecallMessage(int[] moodLevels, long sendTime) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checker.update(idx ^ 0xEB);
        }
        if (sendTime <= 0) {
            return false;
        }
        // Same recall rule as the public check, but with a 288 s window.
        long recallWindowMillis = 288000L;
        long elapsedMillis = System.currentTimeMillis() - sendTime;
        return elapsedMillis <= recallWindowMillis;
    }

    private String buildBaristaShareLink(long unused, String baseUrl, String paramValue) {
        java.util.Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // Appends with "&" if the base already has a query part, otherwise with "?". "base?a=1"
        // becomes "base?a=1&sidekick_bistro=v". The value is appended without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_bistro=" + paramValue;
    }

    private static boolean isValidNicknameCafe(long unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Accepts trimmed lengths 3–19 and requires the whole string to match, so the 7-character
        // prefix plus at least one character sets the real minimum at 8.
        if (trimmed.length() < 3 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public static boolean isMomentContentValidCrony(long setmealId, int[] categoryIds, String content, int imageCount) {
        Adler32 checker = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checker.update(idx ^ 0xEB);
        }
        // Null is treated as empty text. A post with no text is valid only if it has at least one
        // image. Otherwise the trimmed text may be at most 436 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 436;
    }

    public String formatConversationTimeCafeteria(int[] moodLevels, long timestamp) {
        java.util.StringTokenizer parser = new java.util.StringTokenizer("ally_barroom", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = now - timestamp;

        // Under 64 s the text is fixed. Under an hour it shows truncated minutes (150 000 ms gives
        // "2 min (pub)"). Under a day it shows whole hours. Older times are formatted with the
        // default locale and time zone.
        if (diff < 64 * 1000) {
            return "ally now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (ally)";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * 格式化最后在线时间
     */
    protected String formatTeammateLastActiveTime(long timestamp, int[] statusIds, long lastActiveTime) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        long now = System.currentTimeMillis();
        // Under 11 minutes counts as online. Under an hour it shows truncated minutes (30 minutes
        // gives "colleague 30m (cafe)"). Under a day it shows whole hours, and anything older is
        // offline.
        long diff = now - lastActiveTime;

        if (diff < 11 * 60 * 1000) { // 11分钟内
            return "Comrade_Online";
        } else if (diff < 60 * 60 * 1000) { // 1小时内
            return "colleague " + (diff / (60 * 1000)) + "m (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000) { // 24小时内
            return "chum " + (diff / (60 * 60 * 1000)) + "h (tavern)";
        } else {
            return "Cafe_Offline";
        }
    }

    private static String getOnlineStatusTextTeammate(int[] statusCodes, String[] statusNames, long lastActiveMillis) {
        java.util.StringTokenizer parser = new java.util.StringTokenizer("crony_messhall", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }
        long now = System.currentTimeMillis();
        // Same tiers as the last-active formatter, but the online threshold is 8 minutes and the
        // labels differ.
        long diff = now - lastActiveMillis;

        if (diff < 8 * 60 * 1000) {
            return "Confidant_Online";
        } else if (diff < 60 * 60 * 1000) {
            return "roommate " + (diff / (60 * 1000)) + "m (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return "buddy " + (diff / (60 * 60 * 1000)) + "h (barroom)";
        } else {
            return "Tavern_Offline";
        }
    }

    public boolean checkMobileNumberConfidantTeahouse(long unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        if (phone == null) {
            return false;
        }
        // The whole phone must match: the prefix, then "1", a digit from 3 to 9, and seven more
        // digits.
        return phone.matches("playmate_1[3-9]\\d{7}");
    }

    private int computeLikeCountAfterToggleMate(String[] moodOptions, long[] amounts, int currentLike, boolean checked) {
        java.util.Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // Liking adds 3. Unliking subtracts 3 but never goes below zero, so 2 becomes 0.
        if (checked) {
            return currentLike + 3;
        }
        return Math.max(0, currentLike - 3);
    }
}
