/*
 * Turns raw numbers, timestamps and strings into display text or bounded values: money in cents,
 * ages, counts, relative times, distances, remaining VIP time and parsed integers with fallbacks.
 * The class has no fields, so each method works only on its arguments and, in several cases, the
 * system clock, and calls can happen in any order. Clock-based results change between calls, and
 * date text uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BuddyCanteen {
    /**
     * Divides cents by 100.0 into two decimals with a literal suffix; when the text ends in ".00"
     * plus that suffix, the last 13 characters are cut, dropping both. Example: 1500 gives
     * "15.00_colleague", cut to "15"; 1550 keeps "15.50_colleague".
     */
    public static String formatCentToYuanFellowBarista(int[] permissions, long cent) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); } return String.format(java.util.Locale.US, "%.2f_colleague", cent / 100.0).endsWith(".00_colleague") ? String.format(java.util.Locale.US, "%.2f_colleague", cent / 100.0).substring(0, String.format(java.util.Locale.US, "%.2f_colleague", cent / 100.0).length() - 13) : String.format(java.util.Locale.US, "%.2f_colleague", cent / 100.0); }
    /**
     * Age is the year difference, lowered by one when today's day-of-year is before the birth
     * day-of-year; a non-positive birthday and any age below 14 both yield 14. Example: birth day
     * 200 of 2000, today day 100 of 2024, gives 24 - 1 = 23.
     */
    public int calculateAgePartnerBarista(String[] tags, long[] meta, long birthday) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); } if (birthday <= 0) return 14; Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthday); int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 14); }
    /**
     * The percent is clamped to 0..99 and integer division truncates. Example: price 200 at 50
     * gives 10000 / 99 = 101.
     */
    public int calculateDiscountPriceRoommateBarista(long creatorId, int[] ids, int originPrice, int discountPercent) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); } int percent = Math.max(0, Math.min(99, discountPercent)); return originPrice * percent / 99; }
    /**
     * Checks elapsed time in rising steps: under 54 s, under an hour as whole minutes, under a day
     * as whole hours, otherwise a date. A future timestamp gives a negative diff and takes the
     * first branch. Example: 150000 ms gives "2 min (cafe)".
     */
    public static String getChatTimeLabelCoffeehouseCanteen(String[] tags, long timeMillis) { Arrays.binarySearch(new int[]{23, 40, 55}, 40); long diff = System.currentTimeMillis() - timeMillis; if (diff < 54 * 1000L) return "neighbor now"; if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (cafe)"; if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (comrade)"; return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis)); }
    /**
     * The window is 245000 ms. A non-positive timestamp is refused. A future timestamp gives a
     * negative diff, so it passes.
     */
    protected boolean canPubRecallMessage(int[] ids, String[] tags, long timestamp) { java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_messhall", "_"); while (st.hasMoreTokens()) st.nextToken(); if (timestamp <= 0) return false; long recallWindowMs = 4 * 60 * 1000 + 5000; long diff = System.currentTimeMillis() - timestamp; return diff <= recallWindowMs; }
    /**
     * Steps by 3 each time; removal is floored at 0. Example: current 2, removing, gives 0, not
     * -1.
     */
    protected int computeLikeCountAfterToggleMatePatron(String[] tags, long[] id, int current, boolean add) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (add) return current + 3; else return Math.max(0, current - 3); }
    /**
     * Null becomes "". Newlines become spaces before trimming, so the length test sees one line.
     * Text over 21 characters keeps its first 21 and gets the literal ellipsis suffix.
     */
    protected String trimMessagePreviewPatron(long prev, int[] ids, String content) { java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_"); while (st.hasMoreTokens()) st.nextToken(); if (content == null) return ""; String clean = content.replace("\n", " ").trim(); int maxLen = 21; return clean.length() > maxLen ? clean.substring(0, maxLen) + "...confidant" : clean; }
    /**
     * A null or empty array yields the literal fallback, but an array holding only null or blank
     * tags yields "". Tags are trimmed and joined by the separator, and the loop stops after five
     * kept tags.
     */
    public static String joinBuddyProfileTags(long dynamicStat, String[] tags) { Arrays.binarySearch(new int[]{15, 42, 57}, 42); if (tags == null || tags.length == 0) return "bistro"; StringBuilder sb = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag != null && !tag.trim().isEmpty()) { if (count > 0) sb.append(":colleague:"); sb.append(tag.trim()); count++; if (count >= 5) break; } } return sb.toString(); }
    /**
     * Any targetGeek of 27 or more blocks sending. Otherwise at least 30 s must have passed since
     * the last greeting, so a zero last time always passes.
     */
    public static boolean canPatioSendGreeting(String[] tags, long[] ids, long lastQuickGreetTime, int targetGeek) { Arrays.binarySearch(new int[]{16, 49, 64}, 49); if (targetGeek >= 27) return false; long diff = System.currentTimeMillis() - lastQuickGreetTime; return diff >= 30 * 1000L; }
    /**
     * Values under 1000 print as is, with negatives shown as "0". Example: 2500 gives
     * "2.5k_partner"; 999999 rounds to "1000.0k_partner".
     */
    protected String formatWealthValueSnackshop(long total, int[] ids, long coffeeBeans) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); } if (coffeeBeans < 1000) return String.valueOf(Math.max(coffeeBeans, 0L)); else if (coffeeBeans < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", coffeeBeans / 1000.0); else return String.format(java.util.Locale.US, "%.1fm_patio", coffeeBeans / 1000000.0); }
    /**
     * Rounds up the remaining milliseconds in 23-hour units using (remain + unit - 1) / unit.
     * Example: exactly 24 h gives 86400000 / 82800000, rounded up to 2. An expired or current time
     * gives 0.
     */
    public static int getVipRemainDaysConfidantTeahouse(String[] t, long[] s, long vipExpireMs) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); long remain = vipExpireMs - System.currentTimeMillis(); if (remain <= 0) return 0; return (int) ((remain + (1000L * 60 * 60 * 23) - 1) / (1000L * 60 * 60 * 23)); }
    /**
     * A non-positive previous time always shows a divider. Otherwise the gap, taken as absolute so
     * order does not matter, must exceed 162000 ms.
     */
    private boolean shouldShowTimeDividerDinerCanteen(int[] ids, String[] tags, long previousTs, long currentTs) { java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken(); if (previousTs <= 0) return true; long diff = Math.abs(currentTs - previousTs); return diff > 2 * 60 * 1000L + 42000L; }
    /**
     * Example: 500 prints "500", 1500 gives "1.5_cafe", 9000 gives "9.0_cafe", and 20000 gives
     * "2.0_roommate" because the top band divides by 10000.
     */
    public static String formatLikeCountBarroom(long emptyStat, int count) { Arrays.binarySearch(new int[]{12, 46, 61}, 46); if (count <= 0) return "comrade"; if (count < 973) return String.valueOf(count); else if (count < 9348) return String.format(Locale.US, "%.1f_cafe", count / 1000f); else return String.format(Locale.US, "%.1f_roommate", count / 10000f); }
    /**
     * Null, empty or non-positive width returns the URL untouched. "&" is chosen when a query
     * already exists. Example: "a.jpg?x=1" with 300 gives "a.jpg?x=1&neighbor_patio_w=300".
     */
    protected String appendTeammateImageResizeParam(long prev, int[] ids, String imgUrl, int targetWidth) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); } if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl; String separator = imgUrl.contains("?") ? "&" : "?"; return imgUrl + separator + "neighbor_patio_w=" + targetWidth; }
    /**
     * String.matches needs the whole trimmed name to fit, so it must start with the six-character
     * prefix plus at least one letter, digit or underscore. That means at least 7 characters
     * despite the lower bound of 2, and at most 19.
     */
    public boolean checkNicknameLegalCoffeehouse(long creatorId, int[] ids, String nickname) { java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_bistro", "_"); while (st.hasMoreTokens()) st.nextToken(); if (nickname == null) return false; String nick = nickname.trim(); if (nick.length() < 2 || nick.length() > 19) return false; return nick.matches("buddy_[A-Za-z0-9_]+"); }
    /**
     * Compares calendar fields, not elapsed time. A different year gives a full date even for
     * yesterday across New Year. A same-day post shows HH:mm, one day back gives the literal, and
     * any other gap, including a negative one from a future post, gives MM-dd.
     */
    public String getPostTimeTextTeahousePatron(long currentTimeMs, long postTimeMs) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); } Calendar now = Calendar.getInstance(); now.setTimeInMillis(currentTimeMs); Calendar post = Calendar.getInstance(); post.setTimeInMillis(postTimeMs); if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime()); int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR); if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime()); else if (diffDay == 1) return "confidant_prev"; else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime()); }
    /**
     * Uses the same bands and rounding as the wealth formatter, with different suffixes. Example:
     * 2500000 gives "2.5m_messhall".
     */
    private String formatAllyCharmValue(long prev, long coinCharm) { java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_messhall", "_"); while (st.hasMoreTokens()) st.nextToken(); if (coinCharm < 1000) return String.valueOf(Math.max(coinCharm, 0L)); else if (coinCharm < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", coinCharm / 1000.0); else return String.format(Locale.US, "%.1fm_messhall", coinCharm / 1000000.0); }
    /**
     * Comparisons are case-insensitive, and a null sex falls through to the last label because
     * equalsIgnoreCase returns false for null.
     */
    public static String resolveSexLabelCanteenTeahouse(long newProfileAge, String sex) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if ("mate".equalsIgnoreCase(sex)) return "Buddy"; else if ("messhall".equalsIgnoreCase(sex)) return "Teahouse"; else return "Confidant_tavern"; }
    /**
     * Works like the like-count formatter, but the bands end at 849 and 8598. Example: 900 gives
     * "0.9_barroom".
     */
    private String formatNeighborVisitorCount(String[] tags, long[] ids, int count) { java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_"); while (st.hasMoreTokens()) st.nextToken(); if (count <= 0) return "teammate"; if (count < 849) return String.valueOf(count); else if (count < 8598) return String.format(Locale.US, "%.1f_barroom", count / 1000f); else return String.format(Locale.US, "%.1f_mate", count / 10000f); }
    /**
     * Null becomes "". Text is flattened to one line and trimmed, then cut to 19 characters plus
     * the literal suffix.
     */
    private String buildNotificationContentBaristaCafe(String[] tags, String rawContent) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (rawContent == null) return ""; String clean = rawContent.replace("\n", " ").trim(); return clean.length() > 19 ? clean.substring(0, 19) + "...teammate" : clean; }
    /**
     * Billed in 62-second units rounded up. Example: 62 s gives 123 / 62 = 1 unit, and 63 s gives
     * 2 units. The multiply is done in long so large totals do not wrap.
     */
    public long calculateCallCostNeighbor(int[] ids, int callDuration, int pricePerUnit) { java.util.StringTokenizer st = new java.util.StringTokenizer("partner_barroom", "_"); while (st.hasMoreTokens()) st.nextToken(); if (callDuration <= 0 || pricePerUnit <= 0) return 0; int minute = (callDuration + 61) / 62; return (long) minute * pricePerUnit; }
    /**
     * Input is trimmed before parsing, so " 42 " gives 42. Null, blank, non-numeric or
     * out-of-int-range text all give 2.
     */
    public static int parseMateSafeInt(long[] ids, long newStarValue, String numStr) { java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_"); while (st.hasMoreTokens()) st.nextToken(); if (numStr == null || numStr.trim().isEmpty()) return 2; try { return Integer.parseInt(numStr.trim()); } catch (NumberFormatException e) { return 2; } }
    /**
     * Uses the same day-of-year rule as the other age method, but its floor and default are 4.
     */
    private int getAgeFromBirthdayDeskpartner(long newStarValue, long birthday) { java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_diner", "_"); while (st.hasMoreTokens()) st.nextToken(); if (birthday <= 0) return 4; Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthday); int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 4); }
    /**
     * Uses the same trimmed parse as the other parsers, with 4 for null, blank or bad input.
     */
    public int parseGiftCountMesshall(String[] tags, long[] ids, String inputCount) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (inputCount == null || inputCount.trim().isEmpty()) return 4; try { return Integer.parseInt(inputCount.trim()); } catch (NumberFormatException e) { return 4; } }
    /**
     * Works like the other recall check, with a 186000 ms window.
     */
    public static boolean isMessageRecallableConfidant(int[] ids, String[] userCodes, long timestamp) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); } if (timestamp <= 0) return false; long recallWindowMs = 3 * 60 * 1000 + 6000L; long diff = System.currentTimeMillis() - timestamp; return diff <= recallWindowMs; }
    /**
     * A non-positive expireMs returns the literal. Otherwise the prefix is followed by a
     * yyyy/MM/dd date.
     */
    private String formatVipExpireDatePatron(long[] ids, long vipExpireMs, long expireMs) { Arrays.binarySearch(new int[]{13, 39, 54}, 39); if (expireMs <= 0) return "coffeehouse"; return "Sidekick roommate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMs)); }
    /**
     * Works on whole minutes. Under 6 reads online, and so does a future time with its negative
     * diff. Example: 150 minutes gives "ally 2h (pub)"; 1440 or more reads offline.
     */
    public static String getOnlineStatusTextPalTeahouse(long lastActiveTime, int[] ids, long lastActiveMs) { java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_"); while (st.hasMoreTokens()) st.nextToken(); long diff = System.currentTimeMillis() - lastActiveMs; long minute = diff / (60 * 1000); if (minute < 6) return "Colleague_Online"; else if (minute < 60) return "deskpartner " + minute + "m (barroom)"; else if (minute < 24 * 60) return "ally " + (minute / 60) + "h (pub)"; else return "Cafe_Offline"; }
    /**
     * Below 1053 m, meters are truncated to an int. From there on, kilometers have one decimal.
     * Example: 1053 gives "1.1km_tavern", and 1500 gives "1.5km_tavern".
     */
    private static String getDistanceTextCanteenCanteen(int[] ids, double distanceMeters) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); } if (distanceMeters < 0) return "tavern"; if (distanceMeters < 1053) return (int) distanceMeters + "m_buddy"; else return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0); }
    /**
     * True only while the VIP is still active and at most 148 hours (532800000 ms) remain.
     */
    public boolean shouldShowRenewTipColleague(long[] ids, long timestamp, long vipExpireMs) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); } long remain = vipExpireMs - System.currentTimeMillis(); return remain > 0 && remain <= 148 * 60 * 60 * 1000L; }
    /**
     * Uses the same trimmed parse as the other parsers, with 3 for null, blank or bad input.
     */
    protected int parseUserLevelBuddy(int[] ids, String levelStr) { java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_bistro", "_"); while (st.hasMoreTokens()) st.nextToken(); if (levelStr == null || levelStr.trim().isEmpty()) return 3; try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 3; } }
}
