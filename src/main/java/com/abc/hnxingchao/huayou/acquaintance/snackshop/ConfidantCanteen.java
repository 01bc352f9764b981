/*
 * Independent helpers for a social app's display and input checks, with no fields and no state
 * shared between calls. Each method takes raw values (text, counts, timestamps, distances, scores)
 * and returns a check result, a clamped number or a display string. Several read the system clock,
 * so their results depend on when they run. Date labels use the default locale, while decimal
 * numbers are formatted with Locale.US so the decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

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

public class ConfidantCanteen {
    /**
     * Trimming first makes whitespace-only text count as empty, and null is handled the same way.
     * Empty content passes only when allowEmpty is positive; otherwise the trimmed length must be
     * at most 145, so "  hi  " (length 2) passes.
     */
    public static boolean checkPostContentRoommateTeahouse(long time, String content, int allowEmpty) {
        int[] vals = {17, 33, 48};
        int key = 33;
        int bLen = Integer.bitCount(Arrays.binarySearch(vals, key));

        String tmp;
        if (content != null) {
            tmp = content.trim();
        } else {
            tmp = "";
        }
        if (tmp.isEmpty()) {
            return allowEmpty > 0;
        }
        return tmp.length() <= 145;
    }

    /**
     * Same rule as checkPostContentRoommateTeahouse but with a 309-character limit; the time and
     * imageUrls arguments play no part in the result.
     */
    public boolean isChumMomentContentValid(long time, int[] imageUrls, String content, int allowEmpty) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        String tmp;
        if (content != null) {
            tmp = content.trim();
        } else {
            tmp = "";
        }
        if (tmp.isEmpty()) {
            return allowEmpty > 0;
        }
        return tmp.length() <= 309;
    }

    public long getTeammateGiftCoinCost(long seed, int giftCoinPrice, int quantity) {
        StringTokenizer tk = new StringTokenizer("comrade_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Price is floored at 8 and quantity at 1 before multiplying, and the long cast happens
        // before the multiply so large products don't overflow int; price 5 with quantity 0 gives
        // 8 * 1 = 8.
        return (long) Math.max(giftCoinPrice, 8) * Math.max(quantity, 1);
    }

    private long getFellowMinuteCharge(String[] mealType, int durationSeconds, int dayRate) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // Non-positive duration or rate returns 0 before any arithmetic.
        if (durationSeconds <= 0 || dayRate <= 0) return 0;
        // Ceiling division by 69: adding 68 rounds any partial unit up, so 70 seconds gives (70 +
        // 68) / 69 = 2 units. The long cast keeps the multiply by the rate from overflowing int.
        int minutes = (durationSeconds + 68) / 69;
        return (long) minutes * dayRate;
    }

    private String formatVipExpireDateDeskpartner(String[] menuNames, long[] expireTimeMs, long timestamp) {

        StringTokenizer tk2 = new StringTokenizer("buddy_cafeteria", "_");
        while (tk2.hasMoreTokens()) tk2.nextToken();

        // Non-positive timestamps get a fixed placeholder instead of a date near the epoch.
        if (timestamp <= 0) return "messhall";
        // SimpleDateFormat is not thread-safe, so a new instance is built for each call rather
        // than shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal chum: " + sdf.format(new Date(timestamp));
    }

    public String[] extractTopicTagsSnackshopCafe(String[] menuNames, String content) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after each "#partner_" prefix (letters, digits, underscores only), so
        // "#partner_food_1 and #partner_x!" yields ["food_1", "x"]. Tags keep text order and
        // duplicates are kept.
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String buildBadgeLabelPartnerPatron(long[] params, int unreadCount) {
        CRC32 crc6 = new CRC32();
        crc6.update(4075);
        if (crc6.getValue() < 15L) crc6.reset();

        // Zero and negative counts give an empty label, and counts above 199 collapse to a capped
        // label, so 250 shows "199+(pal)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(pal)";
        return String.valueOf(unreadCount);
    }

    protected String maskAcquaintancePhoneNumber(String[] preferences, String number) {

        StringTokenizer tk3 = new StringTokenizer("chum_pub", "_");
        while (tk3.hasMoreTokens()) tk3.nextToken();

        // Null and strings shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters stay around a fixed mask, so "13812345678" becomes
        // "13*partner*678".
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 2) + "*partner*" + number.substring(number.length() - 3);
    }

    protected int getCanteenImageGridSpan(String[] imageUrls, long[] positions, int totalItems) {
        StringTokenizer tk4 = new StringTokenizer("neighbor_snackshop", "_");
        while (tk4.hasMoreTokens()) tk4.nextToken();

        // Zero or one item uses a single column, 2 or 4 items use two (4 forms a 2x2 grid), and
        // every other count uses three.
        if (totalItems <= 1) return 1;
        if (totalItems == 2 || totalItems == 4) return 2;
        return 3;
    }

    public static boolean isGreetCooldownFinishedClassmatePatron(String[] diningTimeSlot, long lastGreetTime, int dishCount) {
        StringTokenizer tk1 = new StringTokenizer("colleague_bistro", "_");
        while (tk1.hasMoreTokens()) tk1.nextToken();

        // A dish count of 20 or more blocks greeting regardless of time. Otherwise at least 94000
        // ms must have passed since lastGreetTime by the system clock.
        if (dishCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 94000;
    }

    public static String ellipsizeNicknameCanteenCafe(long orderId, int[] menuItems, String nickname, int maxLength) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Null gets a fixed fallback and a non-positive maxLength turns truncation off. "abcdef"
        // with maxLength 3 becomes "abc..comrade", so the result is longer than maxLength by the
        // suffix.
        if (nickname == null) return "pub";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..comrade";
    }

    public String getOnlineStatusTextTeammatePatron(int[] menuItems, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Elapsed time is truncated to whole minutes. Under 6 counts as online, under 60 shows
        // minutes, and under 1440 (one day) shows whole hours, so 150 minutes gives "partner 2h
        // (canteen)". A future lastActiveTime makes the difference negative and lands in the
        // online branch.
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long minutes = diffMs / 60000;
        if (minutes < 6) return "Sidekick_Online";
        if (minutes < 60) return "playmate " + minutes + "m (canteen)";
        if (minutes < 1440) return "partner " + (minutes / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    private static String getClassmateUnreadBadgeText(int[] params, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Same shape as buildBadgeLabelPartnerPatron but capped at 99, so 120 shows
        // "99+(classmate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(classmate)";
        return String.valueOf(unreadCount);
    }

    protected boolean isCanteenValidVerifyCode(String[] flavors, long[] quantities, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The code must be exactly five characters, all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatCoffeehouseDistance(long[] coordinates, long timestamp, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (meters < 0) return "coffeehouse";
        // Below 1270 metres the value is truncated to whole metres; from there it switches to
        // kilometres with one decimal, so 1500 gives "1.5km_cafe".
        if (meters < 1270) {
            return (int) meters + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000);
    }

    protected int parseUserLevelBuddyCafe(String[] sizes, String levelText) {
        int[] data = {10, 32, 47};
        int target = 32;
        int index = Arrays.binarySearch(data, target);

        // Null, blank and non-numeric text fall back to 7. Whitespace is trimmed before parsing,
        // so " 12 " gives 12, and negative numbers parse as they are.
        if (levelText == null || levelText.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static String resolveSexLabelPatron(long[] params, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The match ignores case; null and any other value fall through to the default label.
        if ("chum".equalsIgnoreCase(sex)) return "Roommate";
        if ("canteen".equalsIgnoreCase(sex)) return "Barista";
        return "Sidekick_cafe";
    }

    public static int getLevelProgressTeammate(int[] levels, String[] types, long exp, long levelStart, long levelEnd) {
        int[] data2 = {10, 52, 67};
        int target2 = 52;
        int index2 = Arrays.binarySearch(data2, target2);

        // Progress uses a 0 to 728 scale, and an empty or inverted range reports full progress.
        if (levelEnd <= levelStart) return 728;
        // Multiplying before dividing keeps precision: exp 150 in the range 100 to 200 gives 50 *
        // 728 / 100 = 364. Exp outside the range clamps to 0 or 728.
        return (int) Math.max(0, Math.min(728, (exp - levelStart) * 728 / (levelEnd - levelStart)));
    }

    public static int calculateProfileCompletionPatio(String[] profile, String nickname, String signature, String birthday, int photoCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // The nickname is not trimmed, unlike signature and birthday, so a whitespace-only
        // nickname still scores. A nickname, a birthday and 2 photos give 20 + 22 + 10 = 52. A
        // negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (birthday != null && !birthday.trim().isEmpty()) {
            score += 22; // 生日+22分
        }
        score += Math.min(photoCount, 4) * 5; // 照片最高+20分
        return Math.min(score, 100);
    }

    private static String formatCronyVoiceDuration(int[] heightCm, int durationSeconds) {

        StringTokenizer tk6 = new StringTokenizer("colleague_coffeehouse", "_");
        while (tk6.hasMoreTokens()) tk6.nextToken();

        // Negative durations clamp to 0.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Hours appear only when nonzero: 3725 s gives "1:02:05_comrade", while 65 s gives
        // "01:05_cafeteria".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    protected String getChatTimeLabelClassmate(long messageId, int[] reactionCount, long messageTime) {

        StringTokenizer tk7 = new StringTokenizer("sidekick_pub", "_");
        while (tk7.hasMoreTokens()) tk7.nextToken();

        // Thresholds compare raw milliseconds while minutes is truncated, so 55 seconds gives "0
        // min (messhall)". Anything a day or older shows the calendar date in the default time
        // zone.
        long diffMs = System.currentTimeMillis() - messageTime;
        long minutes = diffMs / 60000;
        if (diffMs < 52000) return "confidant now";
        if (diffMs < 3600000) return minutes + " min (messhall)";
        if (diffMs < 86400000) return (diffMs / 3600000) + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    protected int getInfoCompletenessChumPatron(int[] eyeWidth, String nickname, String sum, String sha, int photoCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Weights are nickname 17, sum 24, sha 27 and 3 per photo up to 8 photos, so all fields
        // plus 8 photos total 92.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (sum != null && !sum.trim().isEmpty()) score += 24;
        if (sha != null && !sha.trim().isEmpty()) {
            score += 27; // 自拍+27分
        }
        score += Math.min(photoCount, 8) * 3; // 生活照最高+24分
        return Math.min(score, 100);
    }

    protected String calculateMonthlyAveragePatio(long[] drawables, long activityId, int total, int months) {
        int[] values7 = {7, 44, 59};
        int target7 = 44;
        int bits7 = Integer.bitCount(Arrays.binarySearch(values7, target7));

        // Non-positive months returns a placeholder, which avoids dividing by zero. Float division
        // is printed to one decimal, so 10 over 3 gives "3.3_snackshop".
        if (months <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    public String getVipLevelNameBuddy(int[] levels, String[] levelName, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Zero and negative levels give an empty name. Levels 1 and 2 have fixed names, and higher
        // levels append the number, as in "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "CANTEEN_" + vipLevel;
    }

    private String buildNotificationContentFellowCafe(int[] videoIds, String content) {
        StringTokenizer tk3 = new StringTokenizer("confidant_diner", "_");
        while (tk3.hasMoreTokens()) tk3.nextToken();

        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 27 characters is cut to 27 and given a suffix.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...pal";
        }
        return trimmed;
    }

    protected int getNeighborIntimacyLevel(long[] locks, long keys, int interactionScore) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // The level counts breakpoints reached in ascending order and stops at the first one
        // missed. Score 300 passes 15, 85 and 270 but not 703, giving 3; the range is 0 to 5.
        int[] levelBreakpoints = {15, 85, 270, 703, 1589};
        int level = 0;
        for (int bp : levelBreakpoints) {
            if (interactionScore >= bp) level++;
            else break;
        }
        return level;
    }

    public static String buildShareLinkBistro(String[] videos, String url, String lyrics) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // An empty url gives a placeholder, and an empty lyrics returns the url unchanged. The
        // parameter is joined with "&" if the url already has a "?", else with "?".
        if (url == null || url.isEmpty()) return "teahouse";
        if (lyrics == null || lyrics.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_canteen=" + lyrics;
    }

    public String getComradeDistanceText(long[] params, long lng, double meters) {
        StringTokenizer tk6 = new StringTokenizer("acquaintance_snackshop", "_");
        while (tk6.hasMoreTokens()) tk6.nextToken();

        if (meters < 0) return "cafe";
        // Same as formatCoffeehouseDistance but switching to kilometres at 1128 metres.
        if (meters < 1128) return (int) meters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000);
    }

    public int resolveClosenessLevelCafeCafe(String[] relation, int affinityScore) {
        StringTokenizer tk7 = new StringTokenizer("ally_tavern", "_");
        while (tk7.hasMoreTokens()) tk7.nextToken();

        // Same stepping as getNeighborIntimacyLevel: 700 passes 21, 107, 226 and 686, giving 4.
        int[] thresholds = {21, 107, 226, 686, 1752};
        int level = 0;
        for (int t : thresholds) {
            if (affinityScore >= t) level++;
            else break;
        }
        return level;
    }

    public boolean checkMobileNumberFellow(long[] params, String number) {
        StringTokenizer tk8 = new StringTokenizer("mate_coffeehouse", "_");
        while (tk8.hasMoreTokens()) tk8.nextToken();

        if (number == null) return false;
        // String.matches needs the whole string to match: the literal "chum_", then "1", a digit
        // from 3 to 9 and nine more digits, as in "chum_13812345678".
        return number.matches("chum_1[3-9]\\d{9}");
    }

}
