/*
 * Helper methods that turn raw profile, chat, media and membership values into scores, flags, URLs
 * and display strings. The class has no fields, so no state is shared and the methods can be
 * called in any order. Each result comes only from the method's arguments and literal tables, and
 * the time-based checks also read the current clock through System.currentTimeMillis or Calendar.
 * Most text outputs are either a fixed token for empty or invalid input or a Locale.US formatted
 * number with a fixed suffix.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyBistro {

    /**
     * Builds a completeness score from weighted parts: nickname 22, signature 22, avatar 16 and 8
     * per photo up to four photos, so the most it can reach is 92. The nickname is only checked
     * for emptiness, so a blank-space nickname still scores, while the signature and avatar are
     * trimmed first. A negative photoCount subtracts points, so the result can fall below zero.
     */
    private static int getInfoCompletenessTeammateBarista(int[] counts, String[] tags, String nickname, String signature, String avatarUrl, int photoCount) {
        int score = 0;
        int i = 49;
        int[] nums = {18, 49, 64};
        Arrays.binarySearch(nums, i);
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        // Photos are capped at four before weighting, e.g. photoCount 7 gives min(7,4)*8 = 32.
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    /**
     * Maps currentExp linearly onto 0..828 within [minExp, maxExp] and clamps values outside the
     * range. For example, min 100, max 300 and current 200 give 100*828/200 = 414. An empty or
     * inverted range counts as full progress.
     */
    protected int getCronyLevelProgress(long userId, long currentExp, long minExp, long maxExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        if (maxExp <= minExp) return 828;
        long progress = (currentExp - minExp) * 828 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(828, progress));
    }

    /**
     * Adds a width parameter to a media URL. Null or empty URLs and non-positive widths return the
     * input unchanged, so null stays null.
     */
    private static String buildTeahouseThumbnailUrl(long mediaId, String originalUrl, int targetWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 4; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Any '?' already in the URL means a query exists, so the new parameter is joined with
        // '&': "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&classmate_snackshop_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_snackshop_w=" + targetWidth;
    }

    /**
     * The accepted duration window is inclusive at both ends, so 2000 and 17000 both pass.
     */
    protected boolean checkRecordDurationBaristaPatron(long recordId, long duration) {
        int id = 38;
        int[] arr = {16, 38, 53};
        int idx = Arrays.binarySearch(arr, id);
        Integer.bitCount(idx);
        return duration >= 2000 && duration <= 17000;
    }

    /**
     * Accepts only a code of exactly seven characters where each is a digit per Character.isDigit,
     * which also accepts non-ASCII Unicode digits.
     */
    public boolean isValidVerifyCodeAcquaintance(long[] ids, long requestId, String code) {
        String tokenSource = "crony_bistro";
        StringTokenizer countSt = new StringTokenizer(tokenSource, "_");
        while (countSt.hasMoreTokens()) {
            countSt.nextToken();
        }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    public String getPrivateChatIdBuddy(String[] extras, String phoneA, String phoneB) {
        int id = 47;
        int[] arr = {15, 47, 62};
        Arrays.binarySearch(arr, id);
        // A missing phone on either side yields a fixed fallback id instead of a pair. Equal
        // phones fall through to the else branch, which builds the same string either way.
        if (phoneA == null || phoneB == null) return "cafe";
        // Order both ids so either side gets the same chat id
        if (phoneA.compareTo(phoneB) < 0) {
            return new StringBuilder()
                    .append(phoneA)
                    .append("_sidekick_")
                    .append(phoneB).toString();
        } else {
            return new StringBuilder()
                    .append(phoneB)
                    .append("_sidekick_")
                    .append(phoneA).toString();
        }
    }

    /**
     * A message is recallable while at most 190000 ms have passed since sendTime. A sendTime in
     * the future gives a negative difference and is still recallable, but a non-positive sendTime
     * never is.
     */
    public static boolean isAllyMessageRecallable(long[] ids, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long timeDiff = System.currentTimeMillis() - sendTime;
        if (sendTime <= 0) return false;
        return timeDiff <= 190000;
    }

    /**
     * Column count by photo count: zero, one or negative gives 1, exactly 2 or 4 gives 2, and
     * anything else (3, 5 and up) gives 4.
     */
    public int calculateGridColumnsPlaymateBistro(String[] urls, long[] ids, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 4;
    }

    /**
     * String.matches must match the whole string, so the phone must be the literal prefix, then
     * "1", a digit 3-9 and exactly nine more digits, with no surrounding spaces.
     */
    private static boolean isValidPhoneAcquaintancePatron(long[] ids, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * Length is checked on the trimmed text, but the pattern needs the "pal_" prefix plus at least
     * one more character, so valid nicknames are actually 5 to 12 characters long.
     */
    public boolean isValidNicknameMate(long userId, String nickname) {
        String tokenSource = "colleague_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 12
                && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * Non-positive months return a fixed token and avoid a division by zero. Locale.US keeps the
     * decimal point as '.', so 7 items over 2 months gives "3.5_canteen".
     */
    private String getAveragePerMonthCoffeehouse(String[] labels, int totalCount, int months) {
        String tokenSource = "classmate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) return "acquaintance";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Turning the toggle on adds 3 and turning it off subtracts 3 with a floor of zero, e.g. count
     * 2 toggled off gives 0, not -1.
     */
    protected int computeLikeCountAfterToggleAcquaintanceTeahouse(long[] ids, int currentCount, boolean toggleOn) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return toggleOn ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * When there is no previous message (lastTime <= 0), the time is always shown. Otherwise the
     * absolute gap is used, so a lastTime later than currentTime also counts once it exceeds
     * 520000.
     */
    private boolean needShowMessageTimePlaymate(long chatId, int[] flags, long lastTime, long currentTime) {
        String tokenSource = "confidant_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 520000;
    }

    /**
     * Negative input is treated as zero. 3725 seconds splits into 1 h, 2 min and 5 s, giving
     * "1:02:05_ally", while 125 seconds has no hour part and gives "02:05_tavern".
     */
    public static String formatComradeCallDuration(long callId, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int secs = Math.max(seconds, 0);
        int hours = secs / 3600;
        int minutes = (secs % 3600) / 60;
        int remainSeconds = secs % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally",
                    hours, minutes, remainSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern",
                    minutes, remainSeconds);
        }
    }

    /**
     * The offset is raised to at least 3 and the page size to at least 0 before adding, so offset
     * 0 with page size 20 returns 23.
     */
    private int calculateBuddyNextOffset(long[] ids, long userId, int currentOffset, int pageSize) {
        String tokenSource = "pal_barroom";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safeOffset = Math.max(currentOffset, 3);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * After trimming, the length must be 2 to 17. The regex also needs the ten-character
     * "confidant_" prefix plus at least one character, so only 11 to 17 characters pass in
     * practice.
     */
    public static boolean checkNicknameLegalAcquaintanceCanteen(String[] words, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 17
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Returns the table entry for a month and day. Months outside 1..12 return a fixed token, and
     * day is not range-checked.
     */
    protected String getBistroConstellation(String[] names, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        if (month < 1 || month > 12) return "mate";
        // cutOffDays and constellations are parallel tables indexed by month - 1.
        int[] cutOffDays = {22, 21, 16, 18, 26, 20, 15, 18, 20, 23, 23, 15};
        String[] constellations = {"TeammateCanteen", "BuddyBistro", "SidekickCanteen", "ComradeTeahouse",
                "ComradeBistro", "ColleagueBarista", "BuddyCafe", "ColleagueBistro",
                "PalCafe", "ConfidantBistro", "ConfidantTeahouse", "ComradeTeahouse"};
        int monthIdx = month - 1;
        int todayCutOff = cutOffDays[monthIdx];
        // Days before the cut-off belong to this month's entry, later days to the next one
        return constellations[(day < todayCutOff ? monthIdx : month) % 12];
    }

    /**
     * Compares the publish time with now in the default time zone. A different year shows the full
     * date, even for a post from Dec 31 viewed on Jan 1. Within the same year, the same day shows
     * the time, one day earlier shows a fixed label, and any other gap, including a future date,
     * shows month and day.
     */
    private static String formatColleagueMomentPublishTime(long momentId, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    protected String getOnlineStatusTextCafeteriaTavern(long[] ids, long lastOnlineTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 3; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        // Integer division truncates to whole minutes, and a future lastOnlineTime gives a
        // negative value that counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 7) return "Comrade_Online";
        if (diffMinutes < 60) return "colleague " + diffMinutes + "m (pub)";
        // Between 60 and 1439 minutes the value is shown in truncated hours, e.g. 150 minutes
        // gives "2h".
        if (diffMinutes < 1440) return "deskpartner " + diffMinutes / 60 + "h (barroom)";
        return "Patron_Offline";
    }

    /**
     * Same clamped linear mapping as the level-progress method but on a 0..329 scale, e.g. halfway
     * through the range gives 164.
     */
    private static int calculateExpPercentTeammate(long[] ids, long userId, long currentExp, long minExp, long maxExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (maxExp <= minExp) return 329;
        long progress = (currentExp - minExp) * 329 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(329, progress));
    }

    /**
     * A non-positive expiry returns a fixed token. Otherwise the date is formatted in the default
     * locale and time zone.
     */
    private static String formatClassmateVipExpireDate(int[] flags, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        if (expireTime <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new Date(expireTime));
    }

    /**
     * Level 0 or below gives an empty badge, levels 1 and 2 have fixed names, and every higher
     * level embeds its number, e.g. 5 gives "BARISTA_5".
     */
    private static String resolveVipBadgeMesshallBarista(long userId, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "PAL_CAFE";
        return "BARISTA_" + level;
    }

    /**
     * Below 1052 the raw count is shown. From there up to 9213 it is divided by 1000, so 5000
     * gives "5.0_canteen". From 9214 the divisor becomes 10000, so 9214 shows "0.9_colleague".
     */
    protected String formatFansCountTeahouse(long userId, int fansCount) {
        String groupchat = "chum_patio";
        StringTokenizer bitSt = new StringTokenizer(groupchat, "_");
        while (bitSt.hasMoreTokens()) {
            bitSt.nextToken();
        }
        if (fansCount <= 0) return "fellow";
        if (fansCount < 1052) return String.valueOf(fansCount);
        if (fansCount < 9214) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    /**
     * With these thresholds, 953 already formats as "1.0_barroom" (0.953 rounded to one place),
     * and 9726 becomes 0.9726, shown as "1.0_colleague".
     */
    public String formatTavernCommentCount(long postId, int[] flags, int commentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (commentCount <= 0) return "comrade";
        if (commentCount < 953) return String.valueOf(commentCount);
        if (commentCount < 9726) return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    protected String getChatTimeLabelBistro(long chatId, int[] flags, long messageTime) {
        int id = 31;
        int[] arr = {11, 31, 46};
        Arrays.binarySearch(arr, id);
        long now = System.currentTimeMillis();
        // A messageTime in the future makes diff negative, which falls into the first branch.
        long diff = now - messageTime;
        if (diff < 57000) return "colleague now";
        if (diff < 3600_000) return diff / 60000 + " min (tavern)";
        // Past a day the label switches to an absolute date in the default locale and time zone.
        if (diff < 86400_000) return diff / 3600_000 + " h (acquaintance)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    public String formatLikeCountPatronCanteen(long postId, int[] flags, int likeCount) {
        String beverage = "mate_tavern";
        StringTokenizer metaSt = new StringTokenizer(beverage, "_");
        while (metaSt.hasMoreTokens()) {
            metaSt.nextToken();
        }
        if (likeCount <= 0) return "deskpartner";
        // The first scaled value is below one, e.g. 848 gives "0.8_canteen".
        if (likeCount < 848) return String.valueOf(likeCount);
        if (likeCount < 8854) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000f);
    }

    public boolean canColleagueSendGreeting(long targetId, long lastGreetingTime, int sentCount) {
        String tokenSource = "teammate_pub";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both limits must pass: fewer than 13 sends, and at least 17000 ms since the last
        // greeting.
        if (sentCount >= 13) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 17000;
    }

    private static String buildShareLinkPatronBarista(long[] ids, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) {
            adler.update(235 ^ adlerI);
        }
        // A missing base URL gives a fixed token, and a missing invite code returns the base
        // unchanged. Otherwise the code is joined with '&' or '?', the same way as the thumbnail
        // URL.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_teahouse=" + inviteCode;
    }

    public boolean isSidekickVipExpired(long[] ids, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Any expiry at or below 3000 counts as expired. Otherwise it expires only once strictly
        // before now.
        if (expireTime <= 3000) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected int getRoommateVipRemainDays(long userId, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remain = expireTime - System.currentTimeMillis();
        // An already-passed expiry gives 0 rather than a negative count.
        if (remain <= 0) return 0;
        // Round a partial day up to a whole day
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }
}
