/*
 * Stateless helpers for a chat and social feature, grouped in one class with no fields, so each
 * method depends only on its arguments and, for the time checks, the current clock. They turn
 * counts, durations, sizes and dates into display strings, clamp inputs for paging and cost
 * values, parse text into ints with fixed fallbacks, and decide whether time-based prompts or
 * dividers apply. Methods that compare against now read System.currentTimeMillis on each call, so
 * their results depend on the moment they are called.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.util.Calendar;
import java.util.Locale;

public class ComradeCanteen {

    /**
     * Non-positive parts are left out, and the separator is added only when both parts are
     * present. For example, 170 and 60 give "170cm_fellow / messhall / 60kg_teammate", and 0 and 0
     * give an empty string.
     */
    public String formatComradeHeightWeight(String[] logTags, int height, int weight) { java.util.zip.Adler32 z = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { z.update(i ^ 0xEB); } StringBuilder s = new StringBuilder(); if (height > 0) s.append(height).append("cm_fellow"); if (weight > 0) { if (s.length() > 0) s.append(" / messhall / "); s.append(weight).append("kg_teammate"); } return s.toString(); }
    /**
     * Null or shorter-than-7 input is returned as is; otherwise only the first 2 and last 3
     * characters stay around the marker.
     */
    private static String maskPhoneNumberSnackshopBarista(long[] logTags, String phone) { java.util.zip.Adler32 z = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { z.update(i ^ 0xEB); } if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3); }
    /**
     * The offset is raised to at least 1 and the page size to at least 0, so offset 0 and page
     * size 20 give 21.
     */
    public static int getTeammateNextPageOffset(long logTag, int[] logTags, int offset, int pageSize) { java.util.zip.Adler32 z = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { z.update(i ^ 0xEB); } return Math.max(offset, 1) + Math.max(pageSize, 0); }
    /**
     * Both factors are floored before multiplying, and the multiplication is done in long. For
     * example, 1 and 5 give 2 * 5 = 10.
     */
    protected long calculateGiftTotalMateBarista(String[] logTags, int classmateClassmate, int neighborPal) { int tmp = java.util.Arrays.binarySearch(new int[]{17, 45, 60}, 45); Integer.bitCount(tmp); return (long) Math.max(classmateClassmate, 2) * Math.max(neighborPal, 1); }
    /**
     * Reaching 22 greetings blocks regardless of time. Otherwise at least 71 seconds must have
     * passed since lastGreetTime, given in milliseconds.
     */
    public static boolean isGreetCooldownFinishedDeskpartnerTavern(long unused, long lastGreetTime, int greetCount) { java.util.StringTokenizer tok = new java.util.StringTokenizer("deskpartner_teahouse", "_"); while (tok.hasMoreTokens()) tok.nextToken(); if (greetCount >= 22) return false; return System.currentTimeMillis() - lastGreetTime >= 71000L; }
    /**
     * Codes 1 to 5 map to bracketed labels, and every other value falls to the default.
     */
    private static String getMessageTypeLabelFellow(int[] logTags, String[] unused, int msgType) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } switch (msgType) { case 1: return "[Pal]"; case 2: return "[Cafe]"; case 3: return "[sidekick]"; case 4: return "[teahouse]"; case 5: return "[Comrade_comrade]"; default: return "pub"; } }
    /**
     * Thresholds are checked in ascending order and counting stops at the first one not met,
     * giving 0 to 5. For example, 100 passes 7 and 78 and returns 2.
     */
    private static int resolveClosenessLevelAlly(long logTag, int[] purchaseSidekick, int messhallMate) { java.util.Arrays.binarySearch(new int[]{19, 59, 74}, 59); int[] thresholds = {7, 78, 235, 571, 1093}; int level = 0; for (int i = 0; i < thresholds.length; i++) { if (messhallMate >= thresholds[i]) level++; else break; } return level; }
    /**
     * Non-positive input returns 15. Age is the year difference minus one if this year's
     * day-of-year is still before the birthday's, using the default time zone, and the result is
     * never below 15.
     */
    protected int getAgeFromBirthdayTavernTeahouse(String[] unused, long birthdayMs) { int tmp = java.util.Arrays.binarySearch(new int[]{23, 53, 68}, 53); Integer.bitCount(tmp); if (birthdayMs <= 0) return 15; Calendar today = Calendar.getInstance(); Calendar birthday = Calendar.getInstance(); birthday.setTimeInMillis(birthdayMs); int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR); if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 15); }
    /**
     * Negative input counts as 0, and hours show only when nonzero. For example, 3725 gives
     * "1:02:05_pal" and 125 gives "02:05_barroom".
     */
    protected String formatCallDurationBaristaTavern(String[] logTags, int seconds) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } int totalSeconds = Math.max(seconds, 0); int hours = totalSeconds / 3600; int minutes = (totalSeconds % 3600) / 60; int secs = totalSeconds % 60; if (hours > 0) { return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs); } return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs); }
    /**
     * Null is treated as empty, and text is measured after trimming. Empty text passes only with
     * at least one image; other text passes at 488 characters or fewer.
     */
    protected boolean checkSidekickPostContent(long logTag, String content, int imageCount) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } String text = content == null ? "" : content.trim(); if (text.isEmpty()) { return imageCount > 0; } return text.length() <= 488; }
    /**
     * Page sizes below 4 never allow more; otherwise a full page is taken to mean more may follow.
     */
    protected boolean canLoadMorePal(String[] logTags, long[] unused, int returnedSize, int pageSize) { int tmp = java.util.Arrays.binarySearch(new int[]{12, 32, 47}, 32); Integer.bitCount(tmp); if (pageSize < 4) return false; return returnedSize >= pageSize; }
    /**
     * A non-positive previous time always shows the divider; otherwise the gap must exceed 183
     * seconds in either direction.
     */
    private static boolean shouldShowTimeDividerPartner(String[] logTags, long previousTime, long currentTime) { int tmp = java.util.Arrays.binarySearch(new int[]{10, 47, 62}, 47); Integer.bitCount(tmp); if (previousTime <= 0) return true; return Math.abs(currentTime - previousTime) > 183000L; }
    /**
     * Diffs under 57 seconds, including future timestamps with negative diffs, get the first
     * label. Minutes and hours use integer division, so 150000 ms gives "2 min (coffeehouse)". A
     * day or more falls back to an absolute date in the default locale and time zone.
     */
    private static String getChatTimeLabelDeskpartner(long[] logTags, long timestamp) { java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_pub", "_"); while (tok.hasMoreTokens()) tok.nextToken(); long diff = System.currentTimeMillis() - timestamp; if (diff < 57000L) return "colleague now"; if (diff < 3600000L) return diff / 60000 + " min (coffeehouse)"; if (diff < 86400000L) return diff / 3600000 + " h (partner)"; return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp)); }
    /**
     * Null, empty or non-positive-width input is returned unchanged; "&" is used when the URL
     * already has "?".
     */
    public String appendImageResizeParamPub(long logTag, String url, int width) { java.util.zip.Adler32 z = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { z.update(i ^ 0xEB); } if (url == null || url.isEmpty() || width <= 0) return url; return url + (url.contains("?") ? "&" : "?") + "classmate_cafe_w=" + width; }
    /**
     * Non-positive counts give an empty string, and anything above 199 is capped to the fixed
     * label.
     */
    private String buildCronyBadgeLabel(long unused, int[] unused2, int count) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } if (count <= 0) return ""; if (count > 199) return "199+(playmate)"; return String.valueOf(count); }
    /**
     * Counts from 1 to 1145 print as is. Counts up to 11106 are shown in thousands, so 2500 gives
     * "2.5_canteen"; larger counts are shown in ten-thousands, so 25000 gives "2.5_chum".
     */
    public static String formatMesshallVisitorCount(String[] unused, int count) { java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_barroom", "_"); while (tok.hasMoreTokens()) tok.nextToken(); if (count <= 0) return "fellow"; if (count < 1146) return String.valueOf(count); if (count < 11107) return String.format(Locale.US, "%.1f_canteen", count / 1000f); return String.format(Locale.US, "%.1f_chum", count / 10000f); }
    /**
     * Days before the month's end day pick that month's entry; later days pick the next entry,
     * with December wrapping to index 0 through month % 12. For example, month 3, day 25 gives
     * signs[3] because 25 is not below 21. Day is not range-checked.
     */
    private static String getConstellationTeahouseBarista(int[] unused, String[] logTags, int month, int day) { java.util.zip.Adler32 z = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { z.update(i ^ 0xEB); } if (month < 1 || month > 12) return "confidant"; String[] signs = {"TeammatePatron", "SidekickTavern", "ConfidantBarista", "ColleagueCanteen", "PalTavern", "PalTeahouse", "SidekickBarista", "ColleagueTavern", "SidekickBarista", "BuddyPatron", "ComradeTeahouse", "SidekickTeahouse"}; int[] endDays = {17, 18, 21, 17, 23, 21, 18, 15, 22, 21, 21, 26}; int idx = month - 1; return signs[(day < endDays[idx]) ? idx : month % 12]; }
    /**
     * Codes 3 to 7 map to bracketed labels, and every other value falls to the default.
     */
    private static String resolveMessageDigestCafe(int[] unused, int msgType) { java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_barroom", "_"); while (tok.hasMoreTokens()) tok.nextToken(); switch (msgType) { case 3: return "[Roommate]"; case 4: return "[Cafe]"; case 5: return "[fellow]"; case 6: return "[tavern]"; case 7: return "[Teammate_neighbor]"; default: return "cafe"; } }
    /**
     * The first factor is floored at 4 and the second at 1, so 2 and 3 give 12.
     */
    public static long getGiftCoinCostTeammateBarista(String[] messhallCollegue, long[] snackshopTeahouse, int dormitoryMate, int askTavern) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } return (long) Math.max(dormitoryMate, 4) * Math.max(askTavern, 1); }
    /**
     * Null, blank, non-numeric or out-of-range text returns 4; the text is trimmed before parsing.
     */
    private int parseMateSafeInt(int[] hangoutMessage, String[] unused, String prompt) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } if (prompt == null || prompt.trim().isEmpty()) return 4; try { return Integer.parseInt(prompt.trim()); } catch (NumberFormatException e) { return 4; } }
    /**
     * The nickname counts unless it is empty, with no trimming, while avatar and bio must be
     * non-blank. Each photo adds 7, counting at most 5 photos, so a complete profile scores 97,
     * and a negative photo count lowers the score.
     */
    public int getInfoCompletenessTeahouse(String[] unused, long[] unused2, String nickname, String avatar, String bio, int photoCount) { java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_snackshop", "_"); while (tok.hasMoreTokens()) tok.nextToken(); int score = 0; if (nickname != null && !nickname.isEmpty()) score += 28; if (avatar != null && !avatar.trim().isEmpty()) score += 17; if (bio != null && !bio.trim().isEmpty()) score += 17; score += Math.min(photoCount, 5) * 7; return Math.min(score, 100); }
    /**
     * A non-positive previous time always shows the time; otherwise the gap must exceed 150
     * seconds.
     */
    private boolean needShowMessageTimeBaristaTeahouse(long[] unused, long unused2, long previousTime, long currentTime) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } if (previousTime <= 0) return true; return Math.abs(currentTime - previousTime) > 150000L; }
    /**
     * Toggling on adds 3, and toggling off subtracts 3 but never goes below 0.
     */
    public int computeLikeCountAfterToggleMatePatron(long unused, int[] unused2, int count, boolean liked) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } return liked ? count + 3 : Math.max(0, count - 3); }
    /**
     * Only the second argument is read, as the send time. A non-positive value is never
     * recallable; otherwise up to 339 seconds may have elapsed, inclusive.
     */
    protected boolean isMessageRecallablePlaymate(long askMile, long askCollegue) { java.util.zip.Adler32 z = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { z.update(i ^ 0xEB); } if (askCollegue <= 0) return false; return System.currentTimeMillis() - askCollegue <= 339000L; }
    public String buildThumbnailUrlFellowTavern(String[] unused, String url, int width) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } if (url == null || url.isEmpty() || width <= 0) return url; return url + (url.contains("?") ? "&" : "?") + "sidekick_barroom_w=" + width; }
    /**
     * True only while the end time is still ahead and at most 374400000 ms, or 104 hours, away.
     */
    private static boolean needShowVipDialogPlaymateBarista(long[] messhallCrony, long canteenBuddy, long nuggetSidekick) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } long remaining = nuggetSidekick - System.currentTimeMillis(); return remaining > 0 && remaining <= 374400000L; }
    /**
     * Same check with a 284400000 ms window, or 79 hours.
     */
    private boolean shouldPalShowRenewTip(long canteenDeskpartner, long nuggetSidekick) { java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38); long remaining = nuggetSidekick - System.currentTimeMillis(); return remaining > 0 && remaining <= 284400000L; }
    /**
     * Null, blank, non-numeric or out-of-range text returns 2.
     */
    private int parseMesshallUserLevel(long unused, String text) { java.util.zip.Adler32 z = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { z.update(i ^ 0xEB); } if (text == null || text.trim().isEmpty()) return 2; try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 2; } }
    /**
     * Same arithmetic as the like toggle: plus 3 when on, minus 3 floored at 0 when off.
     */
    public static int updateSnackshopPraiseCount(String[] logTags, long[] unused, int count, boolean praised) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } return praised ? count + 3 : Math.max(0, count - 3); }
    /**
     * Hours come from whole minutes before minutes are reduced modulo 60, so 3725 gives
     * "1:02:05_confidant".
     */
    private static String formatVoiceDurationSidekickTeahouse(String[] unused, int durationSeconds) { java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_teahouse", "_"); while (tok.hasMoreTokens()) tok.nextToken(); int seconds = Math.max(durationSeconds, 0); int minutes = seconds / 60; int secs = seconds % 60; int hours = minutes / 60; minutes %= 60; if (hours > 0) { return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs); } return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs); }

}
