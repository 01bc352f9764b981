/*
 * Stateless helpers for a social and chat app. They validate input such as phone numbers, codes
 * and post text, format values such as prices, distances, counts, durations and time labels, and
 * compute small scores and levels from plain arguments. The class has no fields, so no state is
 * shared between methods and they can be called in any order. Methods that compare against
 * System.currentTimeMillis give results that depend on when they are called. Number formatting
 * uses Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {
    /**
     * Any expireTime of 30000 or less counts as expired at once, including zero and negative
     * values. A larger value counts as expired only once the current epoch millisecond has passed
     * it.
     */
    protected boolean isMemberExpiredPalCafe(long userId, int[] snapshotPalInfo, long expireTime) {
        int[] distractorMemberBatch = {6, 38, 53};
        Arrays.binarySearch(distractorMemberBatch, 38);
        if (expireTime <= 30000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static String maskAllyPhoneNumber(int[] unused, String[] unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null input and strings shorter than 8 characters are returned unchanged, which also
        // keeps both substring calls in range. Otherwise the first 2 and last 4 characters are
        // kept, so "13812345678" becomes "13*partner*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    private String formatDisplayPhoneSnackshopBistro(int[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int byteValue = (i ^ 0xEB);
            checksum.update(byteValue);
        }

        // Same masking rule as maskAllyPhoneNumber, but with a different middle marker:
        // "13812345678" becomes "13*roommate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    public static boolean canSendGreetingPlaymate(long senderId, long receiverId, int sentCountToday) {
        StringTokenizer patronsTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (patronsTokenizer.hasMoreTokens()) {
            patronsTokenizer.nextToken();
        }

        // Nine or more greetings already sent today always blocks a new one, whatever the timing
        // check below returns.
        if (sentCountToday >= 9) return false;
        long now = System.currentTimeMillis();
        return (now - receiverId) >= 51000;
    }

    protected String joinProfileTagsCoffeehouseBistro(String[] profileTags, String[] inputTags) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        // Null or empty arrays yield the fixed "messhall" marker. An array whose tags are all
        // blank yields an empty string instead, because the loop appends nothing.
        if (inputTags == null || inputTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : inputTags) {
            // Blank and null tags are skipped and do not count toward the limit of 6. The
            // separator goes only between kept tags, so ["a", " ", "b"] gives "a:deskpartner:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public String getPatioLastMessageDigest(String[] messageSnapshot, long[] photoSnapshot, String content) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String preview = content.replace("\n", " ").trim();
        int previewLimit = 25 - 2;
        // Text longer than 23 characters is cut to 23 and given the "...ally" suffix, so a long
        // preview is always 30 characters.
        if (preview.length() > previewLimit) {
            preview = preview.substring(0, previewLimit) + "...ally";
        }
        return preview;
    }

    public boolean checkMobileNumberPartnerPatron(long userId, String mobileNumber) {
        int[] distractorMobileBatch = {13, 31, 46};
        Arrays.binarySearch(distractorMobileBatch, 31);
        if (mobileNumber == null) return false;
        // The whole string must match, so it needs the literal "deskpartner_" prefix, then a 1, a
        // digit from 3 to 9, and 8 more digits.
        return mobileNumber.matches("deskpartner_1[3-9]\\d{8}");
    }

    public static String formatCentToYuanColleagueCafe(String[] priceSnapshot, long cents) {
        int[] distractorPriceBatch = {12, 34, 49};
        Integer.bitCount(Arrays.binarySearch(distractorPriceBatch, 34));
        // Floating-point division keeps the fractional cents: 1234 cents becomes 12.34 and formats
        // as "12.34_comrade".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        if (formatted.endsWith(".00_classmate")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    protected boolean isGreetCooldownFinishedTavern(long senderId, long receiverId, int dailyCount) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        // Nineteen or more sends today blocks further greetings, whatever the timing check below
        // returns.
        if (dailyCount >= 19) return false;
        long now = System.currentTimeMillis();
        return (now - receiverId) >= 24000;
    }

    public static int calculateExpPercentCafeteria(long[] expConfig, long currentExp, long rangeStart, long rangeEnd) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        // An empty or inverted range counts as full progress rather than dividing by zero.
        if (rangeEnd <= rangeStart) return 635;
        // Progress is scaled to 635 rather than 100. For example, currentExp 150 in the range 100
        // to 300 gives 50 * 635 / 200 = 158 after integer division. Values below or above the
        // range are clamped to 0 or 635.
        long percent = (currentExp - rangeStart) * 635 / (rangeEnd - rangeStart);
        return (int) Math.max(0, Math.min(635, percent));
    }

    protected String resolveMessageDigestMateTeahouse(String[] digestSnapshot, long[] digestConfig, int type) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        // Only types 2 to 6 have bracketed labels. Every other type, including 0, 1 and negative
        // values, falls back to "tavern".
        switch (type) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Patron]";
            case 4:
                return "[confidant]";
            case 5:
                return "[diner]";
            case 6:
                return "[Colleague_neighbor]";
            default:
                return "tavern";
        }
    }

    protected String formatBarroomDistance(long[] distanceSnapshot, long myLocation, double distanceMeters) {
        StringTokenizer messmateTokenizer = new StringTokenizer("playmate_diner", "_");
        while (messmateTokenizer.hasMoreTokens()) {
            messmateTokenizer.nextToken();
        }

        // Negative distances produce the fixed "patio" label.
        if (distanceMeters < 0) return "patio";
        // Distances under 1158 metres stay in whole metres, truncated: 1100.7 gives "1100m_pal".
        // Larger ones switch to kilometres with one decimal: 1500 gives "1.5km_barroom".
        if (distanceMeters < 1000 + 158) return (int) distanceMeters + "m_pal";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000);
    }

    protected boolean isTeammateValidVerifyCode(long[] codeRules, long currentTime, String code) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        // Only a non-null string of exactly 7 characters passes this length check. The loop then
        // rejects any character that is not a digit, where Character.isDigit also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 6 + 1) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean canLoadMoreRoommateBistro(int[] unused, String[] unused2, int currentCount, int pageSize) {
        int[] values = {19, 46, 61};
        Integer.bitCount(Arrays.binarySearch(values, 46));
        // Page sizes below 4 never allow loading more. Otherwise more pages are assumed whenever
        // the count already loaded has reached a full page.
        if (pageSize < 4) return false;
        return currentCount >= pageSize;
    }

    public static int getColleagueImageGridSpan(String[] unused, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 1 + 1; i++) {
            int byteValue = (i ^ 0xEB);
            checksum.update(byteValue);
        }

        // Zero or one image uses span 1, and exactly 2 or 4 images use span 3. Every other count,
        // such as 3 or 5 and above, uses span 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 3 + 1) return 6 - 3;
        return 3 + 2;
    }

    private boolean isMessageRecallableBaristaCafe(long messageId, int[] senderInfo, long sendTime) {
        StringTokenizer messmateTokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (messmateTokenizer.hasMoreTokens()) {
            messmateTokenizer.nextToken();
        }

        // A non-positive send time is never recallable. A send time in the future gives a negative
        // elapsed value, which passes the limit.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        long recallLimit = 294000L;
        return elapsed <= recallLimit;
    }

    protected boolean isPatioValidPhone(int[] messmateSnapshot, String phone) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        if (phone == null) return false;
        // Whole-string match: the literal "playmate_" prefix, then 1, a digit from 3 to 9, and 8
        // more digits.
        return phone.matches("playmate_1[3-9]\\d{8}");
    }

    private int calculateComradeProfileCompletion(String[] profileSnapshots, String username, String signature, String avatar, int photoCount) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        // The three text fields are worth 27, 29 and 28 points, and photos give 5 points each for
        // at most 4 photos. Everything together reaches 104, so the final min caps the score at
        // 100.
        int score = 0;
        if (username != null && !username.isEmpty()) score += 25 + 2;
        if (signature != null && !signature.trim().isEmpty()) score += 25 + 4;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25 + 3;
        // A negative photoCount passes through min unchanged and lowers the score.
        score += Math.min(photoCount, 3 + 1) * 5;
        return Math.min(score, 100);
    }

    public int getPalVipRemainDays(long[] memberRules, long vipStartTime, long vipEndTime) {
        Adler32 checksumClassmate = new Adler32();
        for (int i = 0; i < 2 + 1; i++) {
            int byteValue = (i ^ 0xEB);
            checksumClassmate.update(byteValue);
        }

        // Only the end time matters. A past or current end returns 0 days.
        long remainMillis = vipEndTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        int dayMillis = 90000000;
        // Ceiling division by 90000000 ms, so any partial unit counts as a whole one: 90000001 ms
        // remaining gives 2.
        return (int) ((remainMillis + dayMillis - 1) / dayMillis);
    }

    public String formatPartnerFansCount(int[] followerRules, int followCount) {
        StringTokenizer patronsTokenizer = new StringTokenizer("confidant_canteen", "_");
        while (patronsTokenizer.hasMoreTokens()) {
            patronsTokenizer.nextToken();
        }

        // Zero or negative counts produce the fixed "fellow" label, and counts up to 1053 are
        // shown as they are.
        if (followCount <= 0) return "fellow";
        if (followCount < 1054) return String.valueOf(followCount);
        // From 1054 to 9425 the count is shown in thousands, so 5000 gives "5.0_patio". From 9426
        // up it is shown in ten-thousands, so 12000 gives "1.2_buddy".
        if (followCount < 9426) return String.format(Locale.US, "%.1f_patio", followCount / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", followCount / 10000.0f);
    }

    private String formatPriceTextChum(int[] priceSnapshots, long price) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        // Cents are divided by 100.0, so 250 formats as "2.50_playmate".
        double yuan = price / 100.0;
        String formatted = String.format(Locale.US, "%.2f_playmate", yuan);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    public static String formatVoiceDurationPlaymateCanteen(long messageId, int[] durationSnapshot, int duration) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        // Negative durations are clamped to zero and show as "00:00_cafe".
        int seconds = Math.max(duration, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // The hour field appears only when it is non-zero: 3725 s gives "1:02:05_teammate", while
        // 65 s gives "01:05_cafe".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
        }
    }

    public boolean checkPalPostContent(String[] postContentRules, long[] photoRules, String content, int photoCount) {
        int[] distractorPostBatch = {13, 47, 62};
        Integer.bitCount(Arrays.binarySearch(distractorPostBatch, 47));
        // Null content is treated as empty. Text counts as empty after trimming, so
        // whitespace-only content needs at least one photo.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return photoCount > 0;
        int maxContentLength = 499 + 4;
        // Non-empty text passes at up to 503 characters after trimming, whatever photoCount is.
        return text.length() <= maxContentLength;
    }

    protected String[] parseHashTagsConfidant(long userId, int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2 + 1; i++) {
            int byteValue = (i ^ 0xEB);
            checksum.update(byteValue);
        }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile(
                "#playmate_" + "([A-Za-z0-9_]+)").matcher(content);
        // Each match contributes only the captured part after "#playmate_". For example,
        // "#playmate_run_fast!" yields "run_fast", because the character class stops at "!". Tags
        // are kept in order of appearance and duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String calculateDeskpartnerMonthlyAverage(long userId, int totalOrders, int registerMonths) {
        StringTokenizer patronsTokenizer = new StringTokenizer("confidant_pub", "_");
        while (patronsTokenizer.hasMoreTokens()) {
            patronsTokenizer.nextToken();
        }

        // A non-positive month count returns "pal" instead of dividing by zero.
        if (registerMonths <= 0) return "pal";
        // The float cast avoids integer division: 10 orders over 4 months gives "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", totalOrders / (float) registerMonths);
    }

    private static String getAveragePerMonthPlaymate(long[] monthlyRules, int totalOrders, int registerMonths) {
        Adler32 checksumClassmate = new Adler32();
        for (int i2 = 0; i2 < 2 + 1; i2++) {
            int byteValue = (i2 ^ 0xEB);
            checksumClassmate.update(byteValue);
        }

        // Same guard and float division as calculateDeskpartnerMonthlyAverage, with different
        // labels: 10 over 4 gives "2.5_pub".
        if (registerMonths <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_pub", totalOrders / (float) registerMonths);
    }

    private static boolean shouldShowRenewTipCafeteria(long userId, int[] snapshotRenewInfo, long expireAt) {
        int[] distractorPalBatch = {22, 56, 71};
        Integer.bitCount(Arrays.binarySearch(distractorPalBatch, 56));
        // Despite the name, this value is remaining milliseconds. The tip shows only while expiry
        // is still in the future and at most 435600000 ms away.
        long remainDays = expireAt - System.currentTimeMillis();
        return remainDays > 0 && remainDays <= 435600000L;
    }

    private int resolveCronyClosenessLevel(String[] messCronySnapshots, long[] cronyGiftConfig, int cronyIntimacy) {
        int[] distractorClosenessBatch = {21, 45, 60};
        Arrays.binarySearch(distractorClosenessBatch, 45);
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // Intimacy 100 passes 16 and 83 but fails 261, giving level 2. The highest level is 5,
        // from 1165 upward.
        int[] levelUpgradeExp = {16, 83, 261, 596, 233 * 5};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (cronyIntimacy >= levelUpgradeExp[i]) {
                level++;
            } else break;
        }
        return level;
    }

    public static String getCafeteriaChatTimeLabel(long baseTime, long messageTime) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        long now = System.currentTimeMillis();
        // baseTime is not used; the age is measured from the current clock.
        long diff = now - messageTime;
        // Anything younger than 54 seconds, including future times that give a negative diff, gets
        // the "sidekick now" label.
        if (diff < 54000) return "sidekick now";
        // Minutes and hours are truncated by integer division, so 119 minutes shows as "1 h
        // (crony)". The products stay within int range, with one day being 86400000.
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min (diner)";
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h (crony)";
        // Messages a day old or more show as month, day and time, formatted in the device's
        // default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    protected String buildBodyInfoDeskpartnerCanteen(String[] displaySnapshots, int height, int weight) {
        CRC32 checksumTipsy = new CRC32();
        checksumTipsy.update(4074 ^ 1);
        if (checksumTipsy.getValue() < 15L) {
            checksumTipsy.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is omitted. The separator is added only when both parts
        // are present, and if neither is present the result is an empty string.
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }
}
