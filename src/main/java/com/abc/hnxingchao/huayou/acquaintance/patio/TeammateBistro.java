/*
 * Static and instance helpers that turn raw values into display text, validate user input and do
 * small pieces of score, cost and progress arithmetic. The class holds no fields and no method
 * calls another, so each result depends only on its arguments and, for the time-based methods, the
 * current clock, default locale and time zone. Most methods return a fixed fallback string or
 * number on null, empty or non-positive input instead of throwing. The leading array and id
 * parameters are not read by the bodies.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    public static boolean isValidNicknameClassmateCanteen(long[] attempts, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null is rejected before trim so the trim call cannot fail.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        // matches() needs the whole trimmed string to fit, so the fixed prefix makes the real
        // minimum 7 characters; for example "  buddy_x " trims to "buddy_x" and passes.
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private String ellipsizeNicknameDeskpartner(long userId, String text, int maxLength) {
        Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        if (text == null) return "pub";
        // A maxLength of zero or less turns truncation off; otherwise the suffix is added after
        // cutting, so a 10-character text with maxLength 4 gives the first 4 characters plus the
        // suffix, longer than maxLength.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..fellow";
        }
        return text;
    }

    public String[] parseHashTagsPub(long userId, int[] reserved, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only capture group 1 is kept, so "#pal_a_b" yields "a_b"; repeated tags stay in order
        // and are not merged.
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    protected int parseDinerSafeInt(String[] parsers, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 32, 47}, 32));
        if (text == null || text.trim().isEmpty()) return 6;
        // Surrounding spaces are trimmed before parsing; out-of-range input such as "9999999999"
        // also throws NumberFormatException and gives the same fallback 6 as blank text.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 6; }
    }

    protected long calculateGiftTotalNeighborBistro(long[] retryCounts, long uid, int giftCount, int giftPrice) {
        Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // The count is raised to at least 9 and the price to at least 1, and the cast makes the
        // multiply happen in long; count 3 with price 0 gives 9.
        return (long) Math.max(giftCount, 9) * Math.max(giftPrice, 1);
    }

    private boolean shouldShowTimeDividerAcquaintanceTeahouse(long[] timestamps, long lastTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        // A missing previous time (zero or less) always shows a divider.
        if (lastTime <= 0) return true;
        // The absolute gap is used, so messages out of order in either direction still trigger a
        // divider once they are more than 508000 ms apart.
        return Math.abs(currentTime - lastTime) > 508000L;
    }

    private static int getNextPageOffsetPlaymatePatron(long[] cursorDebug, long nextCursor, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The loaded count is floored at 4 and page size at 0 before adding; loaded 2 with page
        // size 20 gives 24.
        return Math.max(loadedCount, 4) + Math.max(pageSize, 0);
    }

    private int getIntimacyLevelCafeteriaBistro(long[] scoreHistory, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Thresholds are ascending, so counting stops at the first one not reached and the level
        // stays between 0 and 5; score 300 passes 15, 59 and 285 but not 588, giving 3.
        int[] thresholds = {15, 59, 285, 588, 1764};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private String formatVipExpireDatePubCanteen(int[] vipTypes, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (timestamp <= 0) return "tavern";
        // Formatting uses the default locale and default time zone of the JVM.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new Date(timestamp));
    }

    public static String getPostTimeTextConfidant(long[] flags, long postTime) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // The year check comes first, so a post on Dec 31 viewed on Jan 1 gets the full date
        // rather than the one-day marker.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        if (now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        // Within the same year, a difference of 1 in day-of-year gives the marker; a future time
        // in the same year gives a negative difference and falls through to month-day.
        if (now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    private static int getAgeFromBirthdayCafe(long[] reserved, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (birthdayMillis <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while this year's birthday day-of-year is still ahead; born on day
        // 200 with a year gap of 30, on day 150 the age is 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 7, the same value as the non-positive input fallback.
        return Math.max(age, 7);
    }

    private static String getPatioUnreadBadgeText(String[] sessions, long[] lastSeen, int unreadCount) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        if (unreadCount <= 0) return "";
        // Counts from 1 to 99 are shown as digits; anything above becomes the capped text.
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    public String formatDisplayPhoneCafeteria(long[] maskSeed, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null and values shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // The first 2 and last 4 characters are kept; "12345678" becomes "12", the mask, then
        // "5678".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    public static boolean isMomentContentValidBistro(int[] images, String[] audios, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String trimmed = text == null ? "" : text.trim();
        // Blank text is acceptable only when images are attached.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-blank text is judged on its trimmed length alone, whatever imageCount is.
        return trimmed.length() <= 424;
    }

    private int calculateProfileCompletionFellowPatron(long userId, int[] completionBackup, String avatar, String nickname, String bio, int tagCount) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 25;
        if (nickname != null && !nickname.trim().isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Tags count 3 points each up to 7 tags, so the highest reachable total is 25+24+20+21 =
        // 90; a negative tagCount lowers the score.
        score += Math.min(tagCount, 7) * 3;
        return Math.min(score, 100);
    }

    private static String getOnlineStatusTextPlaymate(String[] theme, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division drops partial minutes; a future lastActiveTime gives a negative value
        // and reads as online.
        long minutes = diff / 60000L;
        if (minutes < 6) return "Colleague_Online";
        if (minutes < 60) return "buddy " + minutes + "m (tavern)";
        // Hours are also truncated, so 135 minutes shows as 2h.
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    private static String buildShareLinkComradePatron(long[] sessionNonce, String baseUrl, String referCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (referCode == null || referCode.isEmpty()) return baseUrl;
        // The separator depends on whether the base already has a query; "x?a=1" with code R gives
        // "x?a=1&comrade_patio=R".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_patio=" + referCode;
    }

    protected String appendInviteCodeMate(String[] inviteChannels, String config, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (config == null || config.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return config;
        // Same joining rule as the share link, with its own key and fallback.
        return config + (config.contains("?") ? "&" : "?") + "confidant_cafe=" + inviteCode;
    }

    public static String formatVoiceDurationTeammate(long duration, int[] cacheHistory, int durationType) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Seconds come from durationType, clamped at 0; 3725 gives "1:02:05" and 125 gives
        // "02:05", each with its suffix.
        int safeDuration = Math.max(durationType, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    private static long calculateTavernCallCost(long totalOrders, int seconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // Ceiling division into 72-second units; 73 seconds gives (73+71)/72 = 2 units.
        int minutes = (seconds + 71) / 72;
        return (long) minutes * pricePerMinute;
    }

    protected String calculateMonthlyAverageFellow(int[] version, int totalIncome, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (monthCount <= 0) return "teammate";
        // The float division keeps the fraction; 1000 over 3 months prints as 333.3 with the
        // suffix, and monthCount of zero or less is caught first so there is no divide by zero.
        float avg = (float) totalIncome / monthCount;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    public String formatCharmValueBarroom(int[] charmBackup, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative values print as 0.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        // One decimal with rounding, so 1500 gives 1.5k and 999999 gives 1000.0k.
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_chum", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    private static String appendImageResizeParamMateCanteen(String[] imageCache, long[] clientSeed, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // The URL is returned as is when it is empty or no positive width is given.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "confidant_teahouse_w=" + width;
    }

    private boolean canRecallMessageRoommateBistro(int[] messageMode, long sendTime) {
        Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        if (sendTime <= 0) return false;
        // The window is inclusive at 154000 ms; a send time in the future gives a negative gap and
        // is allowed.
        return System.currentTimeMillis() - sendTime <= 154000L;
    }

    private static String formatColleagueDistance(long[] mapCache, long userId, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (meters < 0) return "cafe";
        // Below 1096 metres the value is cut to whole metres; from 1096 it switches to kilometres,
        // so 1096 shows as 1.1km.
        if (meters < 1096) return (int) meters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    protected int calculatePartnerExpPercent(long[] nonce, long userId, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Progress is scaled to 831 rather than 100, and equal or inverted bounds count as full.
        if (levelMaxExp <= levelMinExp) return 831;
        // With min 100, max 300 and current 200, (100 * 831) / 200 gives 415; results are clamped
        // to 0..831.
        return (int) Math.max(0, Math.min(831, (currentExp - levelMinExp) * 831 / (levelMaxExp - levelMinExp)));
    }

    public String getMemberExpireTextCafeTeahouse(String[] memberType, long[] memberId, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (timestamp <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate teammate: " + sdf.format(new Date(timestamp));
    }

    private String resolveVipBadgeMate(long[] seatId, int level) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Levels 1 and 2 have fixed names, higher levels get the prefix plus the number, and zero
        // or less gives no badge.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "CONFIDANT_BISTRO";
        return "BISTRO_" + level;
    }

    private static int calculatePubDiscountPrice(long[] referenceId, int price, int percent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 37, 52}, 37));
        int safePercent = Math.max(0, Math.min(100, percent));
        // The clamped percent is the share kept, with integer truncation: price 199 at 15 gives
        // 2985 / 100 = 29.
        return price * safePercent / 100;
    }

    public boolean isVoiceDurationValidColleagueCafe(long userId, int[] checkSession, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Both bounds are inclusive, so 1000 ms and 86000 ms are valid.
        return durationMs >= 1000L && durationMs <= 86000L;
    }

}
