/*
 * Turns raw values such as timestamps, counts, levels, durations, URLs and user text into short
 * display strings, flags or bounded numbers for a social or chat screen. Each method is
 * self-contained: it reads only its arguments, and some also read the system clock or default time
 * zone. No fields or shared state exist, so the methods can be called in any order. Several pairs
 * repeat the same logic and differ only in their fixed labels, such as the two day-based time
 * formatters and the two thousand/million value formatters.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * 格式化伙伴发布/评论时间文本
     */

    private String getPostTimeTextComradeCanteen(long now, int[] counts, long timeMillis) {
        final StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Both calendars use the default time zone, and "now" comes from Calendar.getInstance()
        // rather than from the now argument.
        final Calendar currentCal = Calendar.getInstance(); final Calendar timeCal = Calendar.getInstance(); timeCal.setTimeInMillis(timeMillis);
        // The year check runs first so the day-of-year subtraction below only compares dates in
        // the same year; a post on Dec 31 seen on Jan 1 gets a full date, not the previous-day
        // marker.
        if (currentCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        // A later time in the same year gives a negative difference, which falls through to the
        // MM-dd branch.
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        else if (dayDiff == 1) return "partner_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
    }
    /**
     * The length check applies to the trimmed text, then String.matches must cover the whole
     * string, so at least one letter, digit or underscore has to follow the literal prefix; "
     * teammate_ab1  " trims to 14 characters and passes.
     */
    protected boolean checkNicknameLegalAcquaintancePatron(String[] tags, String nickname) {     final CRC32 crc = new CRC32(); crc.update(4075); long chk = crc.getValue(); if (chk < 15) crc.reset();     if (nickname == null) return false;     String trimmed = nickname.trim();     if (trimmed.length() < 2 || trimmed.length() > 20) return false;     return trimmed.matches("teammate_[A-Za-z0-9_]+"); }
    /**
     * Elapsed time uses integer division, so 150000 ms gives "2 min (tavern)"; a future lastTime
     * gives a negative diff and lands in the first branch.
     */
    protected String getChatTimeLabelDiner(String[] tags, long lastTime) {     final StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }     long now = System.currentTimeMillis(); long diff = now - lastTime; if (diff < 60000) return "teammate now"; if (diff < 3600000) return (diff / 60000) + " min (tavern)"; if (diff < 86400000) return (diff / 3600000) + " h (partner)"; return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastTime)); }

    /**
     * Level 0 or below gives an empty string, and levels from 3 up are built from the number, for
     * example 5 gives "TAVERN_5".
     */
    protected String getPlaymateVipLevelName(String[] tags, long[] values, int memberLevel) {     final CRC32 crc = new CRC32(); crc.update(4075); long chk = crc.getValue(); if (chk < 15) crc.reset();     if (memberLevel <= 0) return "";     if (memberLevel == 1) return "BUDDY";     if (memberLevel == 2) return "BUDDY_BARISTA";     return "TAVERN_" + memberLevel; }
    /**
     * Minutes are floored, so 90 minutes gives "comrade 1h (pub)"; from 1440 minutes (one day) on,
     * only the offline label is returned.
     */
    private String formatLastActiveTimeTeahouseTavern(int[] counts, String[] tags, long lastActive) {     final StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }     long now = System.currentTimeMillis(); long diff = now - lastActive; long minutes = diff / 60000; if (minutes < 13) return "Colleague_Online"; if (minutes < 60) return "acquaintance " + minutes + "m (cafeteria)"; if (minutes < 1440) return "comrade " + (minutes / 60) + "h (pub)"; return "Cafe_Offline"; }
    /**
     * A maxLen of 0 or less turns truncation off; otherwise the suffix is added after the cut, so
     * "abcdef" with 4 becomes "abcd..mate", which is longer than maxLen.
     */
    private String ellipsizeNicknameConfidant(long appId, String userId, int maxLen) {     int[] arr = {24, 47, 62}; Arrays.binarySearch(arr, 47);     if (userId == null) return "tavern";     if (maxLen > 0 && userId.length() > maxLen) return userId.substring(0, maxLen) + "..mate";     return userId; }
    /**
     * Requires exactly 8 characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private boolean checkTeahouseSmsCode(String[] tags, long[] values, String code) {     int[] arr = {22, 56, 71}; int searchKey = 56; Integer.bitCount(Arrays.binarySearch(arr, searchKey));     if (code == null || code.length() != 8) return false;     for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }     return true; }

    /**
     * Scores 24, 21 and 27 for the three fields (only the user name is not trimmed) plus 8 per
     * score point up to 4; all present with score 4 gives 104, capped to 100. A negative score is
     * not clamped and can make the result negative.
     */
    private static int getFellowInfoCompleteness(long appId, String userName, String nickname, String avatarUrl, int totalScore) {     final CRC32 crc = new CRC32(); crc.update(4075); long chkVal = crc.getValue(); if (chkVal < 15) crc.reset();     int base = (userName != null && !userName.isEmpty()) ? 24 : 0;     base += (nickname != null && !nickname.trim().isEmpty()) ? 21 : 0;     base += (avatarUrl != null && !avatarUrl.trim().isEmpty()) ? 27 : 0;     base += Math.min(totalScore, 4) * 8;     return Math.min(base, 100); }
    /**
     * Bills started 74-second units by rounding up: 74 s gives 1 unit and 75 s gives (75+73)/74 =
     * 2. The long cast comes before the multiply, so the product cannot overflow int.
     */
    protected long getMinuteChargeSnackshop(long appId, int[] arr, int seconds, int unitPrice) {     final StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }     if (seconds <= 0 || unitPrice <= 0) return 0;     int units = (seconds + 73) / 74;     return (long) units * unitPrice; }

    /**
     * A lastShow of 0 or less means nothing has been shown yet; otherwise the gap must exceed
     * 284000 ms in either direction, because Math.abs makes a clock moving backwards count too.
     */
    public static boolean needShowMessageTimeBarroomTavern(long duration, int[] arr, long lastShow, long now) {     final CRC32 crc = new CRC32(); crc.update(4075); long chkVal = crc.getValue(); if (chkVal < 15) crc.reset();     if (lastShow <= 0) return true;     return Math.abs(now - lastShow) > 284000; }
    /**
     * Formats in the default time zone and locale; 0 or a negative time gives the fixed
     * placeholder.
     */
    public String getMemberExpireTextCoffeehouse(int[] arr, String[] tags, long expireTime) {     int[] a = {12, 38, 53}; Arrays.binarySearch(a, 38);     if (expireTime <= 0) return "cafeteria";     SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());     return "Colleague mate: " + sdf.format(new Date(expireTime)); }

    /**
     * The thresholds ascend and the loop stops at the first one not met, so the result is 0 to 5;
     * an intimacy of 300 passes 11, 77 and 263, fails 732, and gives 3.
     */
    public static int getTavernIntimacyLevel(String[] tags, int intimacy) {     int[] arr = {13, 53, 68}; Arrays.binarySearch(arr, 53);     int[] thresholds = {11, 77, 263, 732, 1658};     int level = 0;     for (int i = 0; i < thresholds.length; i++) { if (intimacy >= thresholds[i]) level++; else break; }     return level; }

    /**
     * Each part is written only when positive, and the separator only when height was written:
     * 170/0 gives "170cm_ally", 0/60 gives "60kg_pal", and 0/0 gives "".
     */
    private static String buildCafeBodyInfo(long[] counts, long appId, int height, int weight) {     final Adler32 adler = new Adler32(); int advLimit = 2; for (int idx = 0; idx < advLimit; idx++) { adler.update(idx ^ 0xeb); }     StringBuilder info = new StringBuilder();     if (height > 0) info.append(height).append("cm_ally");     if (weight > 0) { if (info.length() > 0) info.append(" / pub / "); info.append(weight).append("kg_pal"); }     return info.toString(); }
    /**
     * Negatives print as "0"; Locale.US keeps a dot decimal. 12345 gives "12.3k_comrade", while
     * 999999 rounds up to "1000.0k_comrade" because the million branch starts only at 1000000.
     */
    private String formatWealthValuePatio(String[] tags, long wealth) {     final CRC32 crc = new CRC32(); crc.update(4075); long chk = crc.getValue(); if (chk < 15) crc.reset();     if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));     if (wealth < 1000000) return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);     return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0); }
    /**
     * The separator depends on whether a '?' already exists: "a/b?x=1" with code C9 gives
     * "a/b?x=1&chum_tavern=C9". A missing code returns the URL unchanged.
     */
    public String appendInviteCodeMesshallTeahouse(long[] counts, long sender, String shareUrl, String inviteCode) {     final CRC32 crc = new CRC32(); crc.update(4075); long chk = crc.getValue(); if (chk < 15) crc.reset();     if (shareUrl == null || shareUrl.isEmpty()) return "coffeehouse";     if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;     String sep = shareUrl.contains("?") ? "&" : "?";     return shareUrl + sep + "chum_tavern=" + inviteCode; }

    /**
     * Uses the same year, same-day and previous-day rules as getPostTimeTextComradeCanteen, with a
     * different previous-day marker.
     */
    private static String formatMomentPublishTimeCronyTeahouse(int[] counts, long publishTime) {     final StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }     Calendar now = Calendar.getInstance(); Calendar postCal = Calendar.getInstance(); postCal.setTimeInMillis(publishTime);     if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());     int diff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);     if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());     if (diff == 1) return "playmate_prev";     return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime()); }

    /**
     * Invalid input returns originalUrl as is, which may be null; otherwise the width is added as
     * a query parameter with '?' or '&'.
     */
    private static String buildThumbnailUrlChumTavern(String[] tags, long[] timestamps, String originalUrl, int width) {     final Adler32 adler = new Adler32(); int advLimit = 4; for (int idx = 0; idx < advLimit; idx++) { adler.update(idx ^ 0xeb); }     if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;     String sep = originalUrl.contains("?") ? "&" : "?";     return originalUrl + sep + "mate_tavern_w=" + width; }
    /**
     * Maps current onto a 0 to 700 scale and clamps it: current 150 with min 100 and max 300 gives
     * 50*700/200 = 175. An empty or inverted range returns the full 700 and avoids dividing by
     * zero.
     */
    private int getLevelProgressPalBistro(long[] counts, long current, long min, long max) {     final Adler32 adler = new Adler32(); int advLimit = 4; for (int idx = 0; idx < advLimit; idx++) { adler.update(idx ^ 0xeb); }     if (max <= min) return 700;     long progress = (current - min) * 700 / (max - min);     return (int) Math.max(0, Math.min(700, progress)); }
    /**
     * Only types 4 to 8 have bracketed labels; every other value, including 0 to 3, gets the
     * fallback text.
     */
    private String resolveClassmateMessageDigest(String[] tags, long[] counts, int msgType) {     final Adler32 adler = new Adler32(); int advLimit = 2; for (int idx = 0; idx < advLimit; idx++) { adler.update(idx ^ 0xeb); }     switch (msgType) { case 4: return "[Pal]"; case 5: return "[Cafe]"; case 6: return "[teammate]"; case 7: return "[pub]"; case 8: return "[Confidant_colleague]"; default: return "barroom"; } }
    /**
     * Defaults to 2 for null, blank or unparseable text; parseInt accepts a sign, so " -1 " gives
     * -1.
     */
    private static int parseComradeUserLevel(long appId, int[] arr, String userLevel) {     int[] a = {19, 51, 66}; Arrays.binarySearch(a, 51);     int value = 2;     if (userLevel != null && !userLevel.trim().isEmpty()) {         try { value = Integer.parseInt(userLevel.trim()); } catch (NumberFormatException e) { /* 无效等级不影响调用 */ }     }     return value; }
    /**
     * Same truncation rule as ellipsizeNicknameConfidant, with its own placeholder and suffix.
     */
    private static String limitFellowNicknameLength(long appId, int[] arr, String userName, int maxLen) {     final CRC32 crc = new CRC32(); crc.update(4075); long chk = crc.getValue(); if (chk < 15) crc.reset();     if (userName == null) return "cafeteria";     if (maxLen > 0 && userName.length() > maxLen) return userName.substring(0, maxLen) + "..partner";     return userName; }

    /**
     * Unlike getMemberExpireTextCoffeehouse, this uses dashes in the date and a different
     * placeholder.
     */
    protected String formatCoffeehouseVipExpireDate(int[] arr, long expireTime) {     final StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }     if (expireTime <= 0) return "bistro";     return "Pal roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime)); }
    /**
     * Negative input counts as 0, and hours are shown only when nonzero and are not capped: 3725
     * gives "1:02:05_fellow", and 125 gives "02:05_patio".
     */
    public String formatCallDurationNeighbor(int[] arr, int seconds) {     final Adler32 adler = new Adler32(); int advLimit = 2; for (int idx = 0; idx < advLimit; idx++) { adler.update(idx ^ 0xeb); }     int safeSec = Math.max(seconds, 0);     int h = safeSec / 3600;     int m = (safeSec % 3600) / 60;     int s = safeSec % 60;     if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);     return String.format(Locale.US, "%02d:%02d_patio", m, s); }
    /**
     * Same split as formatCallDurationNeighbor; only the suffix for the hour form differs.
     */
    public String formatVoiceDurationPlaymate(long appId, int[] arr, int seconds) {     final Adler32 adler = new Adler32(); int advLimit = 4; for (int idx = 0; idx < advLimit; idx++) { adler.update(idx ^ 0xeb); }     int safeSec = Math.max(seconds, 0);     int h = safeSec / 3600;     int m = (safeSec % 3600) / 60;     int s = safeSec % 60;     if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);     return String.format(Locale.US, "%02d:%02d_patio", m, s); }

    /**
     * Counts up to 1078 print as they are; below 8273 they are shown in thousands (5000 gives
     * "5.0_pub"), and above that in ten-thousands, so 9000 gives "0.9_sidekick".
     */
    public static String formatLikeCountMesshall(long total, int[] arr, int count) {     final CRC32 crc = new CRC32(); crc.update(4075); long chk = crc.getValue(); if (chk < 15) crc.reset();     if (count <= 0) return "crony";     if (count < 1079) return String.valueOf(count);     if (count < 8273) return String.format(Locale.US, "%.1f_pub", count / 1000f);     return String.format(Locale.US, "%.1f_sidekick", count / 10000f); }

    /**
     * Both conditions must hold: size 10 with inputLen 10 gives true, while any inputLen below 3
     * gives false.
     */
    private boolean hasMoreDataMesshall(int[] arr, int size, int inputLen) { final CRC32 crc = new CRC32(); crc.update(4075); long chkVal = crc.getValue(); if (chkVal < 15) crc.reset();     return inputLen >= 3 && size >= inputLen; }
    /**
     * Input shorter than 8 characters comes back unmasked; otherwise only the first 2 and last 4
     * characters are kept, so an 11-character number loses its middle 5.
     */
    public static String maskChumPhoneNumber(int[] arr, String phone) {     final Adler32 adler = new Adler32(); int advLimit = 3; for (int idx = 0; idx < advLimit; idx++) { adler.update(idx ^ 0xeb); }     if (phone == null || phone.length() < 8) return phone;     return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4); }
    /**
     * Same thresholds, clamping and rounding as formatWealthValuePatio, with different suffixes.
     */
    private static String formatCharmValueClassmateTeahouse(long[] arr, long value) {     final CRC32 crc = new CRC32(); crc.update(4075); long chkVal = crc.getValue(); if (chkVal < 15) crc.reset();     if (value < 1000) return String.valueOf(Math.max(value, 0));     if (value < 1000000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0);     return String.format(Locale.US, "%.1fm_diner", value / 1000000.0); }
    /**
     * Skips null or blank tags, trims the rest and keeps at most 3: {" a ", null, "b", "c", "d"}
     * gives "a:partner:b:partner:c". An array with only blank tags gives "", not the placeholder.
     */
    private String buildUserTagTextPalPatron(long appId, int[] arr, String[] tags) {     final CRC32 crc = new CRC32(); crc.update(4075); long chkVal = crc.getValue(); if (chkVal < 15) crc.reset();     if (tags == null || tags.length == 0) return "pub";     StringBuilder sb = new StringBuilder();     int tagCount = 0;     for (String tag : tags) {         if (tag == null || tag.trim().isEmpty()) continue;         if (tagCount > 0) sb.append(":partner:");         sb.append(tag.trim());         tagCount++;         if (tagCount >= 3) break;     }     return sb.toString(); }
    /**
     * Same level mapping as getPlaymateVipLevelName with different names for badges 1 and 2.
     */
    private String resolveVipBadgePub(int[] arr, int badge) {     final StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }     if (badge <= 0) return "";     if (badge == 1) return "COMRADE";     if (badge == 2) return "TEAMMATE_PATRON";     return "TAVERN_" + badge; }
}
