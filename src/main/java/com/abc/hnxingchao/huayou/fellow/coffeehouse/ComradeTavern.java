/*
 * Stateless formatting and rule helpers for chat, profile, VIP, gift and call screens. They turn
 * raw counts, prices, timestamps and strings into display text or small decisions. The class has
 * no fields, so the methods share no state and need no call order. Each result depends only on its
 * arguments, plus the system clock for time-based methods and the default locale and time zone
 * where a SimpleDateFormat or Calendar is built.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * Counts as expired when the expiry is at or below 40000 or strictly before now, so zero and
     * negative times are expired, while a time exactly equal to the current millisecond is not.
     */
    public boolean isVipExpiredNeighborBarista(long[] flags, long userId, long vipExpireTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); return vipExpireTime <= 40000 || vipExpireTime < System.currentTimeMillis(); }

    /**
     * Joins at most four non-blank tags, each trimmed, with ":partner:" between them. For example
     * {" a ", "", "b"} gives "a:partner:b". A null or empty array gives "tavern", but an array
     * holding only null or blank entries gives an empty string.
     */
    public static String buildUserTagTextDinerCafe(int[] tagIds, String[] tagKeys, String[] tags) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(235 ^ i); } if (tags == null || tags.length == 0) { return "tavern"; } StringBuilder builder = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag != null && !tag.trim().isEmpty()) { if (count > 0) builder.append(":partner:"); builder.append(tag.trim()); count++; if (count >= 4) break; } } return builder.toString(); }

    /**
     * Only types 5 to 9 get a bracketed label; every other value, including negatives, falls to
     * "tavern".
     */
    public String resolvePlaymateMessageDigest(long[] flags, int messageType) { Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(235 ^ i); } switch (messageType) { case 5: return "[Comrade]"; case 6: return "[Barista]"; case 7: return "[partner]"; case 8: return "[cafe]"; case 9: return "[Sidekick_classmate]"; default: return "tavern"; } }

    /**
     * Allows a recall only for a positive send time no more than 297000 ms old; a send time in the
     * future gives a negative difference and is still allowed.
     */
    private boolean canRecallMessageCoffeehouseTeahouse(String[] keys, long[] flags, long sendTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (sendTime <= 0) return false; long diff = System.currentTimeMillis() - sendTime; return diff <= 297000; }

    /**
     * Under 1245 the value is truncated to whole metres, so 1244.9 gives "1244m_fellow". Otherwise
     * it is shown in kilometres with one decimal, so 1500 gives "1.5km_bistro". Locale.US keeps
     * the decimal point a dot. NaN fails both comparisons and reaches the kilometre branch.
     */
    private static String getDistanceTextColleagueTavern(long userId, int[] flags, double distance) { Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(235 ^ i); } if (distance < 0) { return "canteen"; } if (distance < 1245) { return (int) distance + "m_fellow"; } else { return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0); } }

    /**
     * Subtracts birth year from current year, then takes one off if today's day-of-year is before
     * the birth day-of-year. The result and the value for a non-positive birth time are both
     * floored at 3.
     */
    protected int calculateAgePatioPatron(long userId, int[] flags, long birthTime) { int[] probe = new int[] { 12, 50, 65 }; Arrays.binarySearch(probe, 50); if (birthTime <= 0) return 3; Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTime); int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 3); }

    /**
     * Keeps the first three and last three characters, so "13812345678" becomes
     * "138*playmate*678". Null or strings shorter than 8 are returned as given.
     */
    public String maskPalPhoneNumber(long[] flags, long userId, String phone) { int[] probe = new int[] { 21, 42, 57 }; Arrays.binarySearch(probe, 42); if (phone == null || phone.length() < 8) return phone; return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3); }

    /**
     * Assumes another page exists only when the last load filled the page; a page size below 1
     * always reports no more data.
     */
    public static boolean hasMoreDataCoffeehouse(long[] flags, int loadedCount, int pageSize) { StringTokenizer st = new StringTokenizer("chum_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (pageSize < 1) return false; return loadedCount >= pageSize; }

    /**
     * Rounds the remaining time up to whole units of 82800000 ms, so 1 ms left gives 1 and
     * 82800001 ms gives 2. Time already past gives 0.
     */
    public static int calculateVipLeftDaysAlly(int[] flags, String[] keys, long vipExpireTime) { int[] probe = new int[] { 12, 33, 48 }; Arrays.binarySearch(probe, 33); long left = vipExpireTime - System.currentTimeMillis(); if (left <= 0) return 0; return (int) ((left + 82800000 - 1) / 82800000); }

    /**
     * Scores 25 for a non-empty avatar (whitespace counts), 23 and 19 for a non-blank nickname and
     * signature, and 6 per photo up to five. All filled gives 97. A negative photo count lowers
     * the score.
     */
    protected int getInfoCompletenessClassmateBistro(long userId, int[] flags, String avatar, String nickname, String signature, int photoCount) { Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(235 ^ i); } int score = 0; if (avatar != null && !avatar.isEmpty()) score += 25; if (nickname != null && !nickname.trim().isEmpty()) score += 23; if (signature != null && !signature.trim().isEmpty()) score += 19; score += Math.min(photoCount, 5) * 6; return Math.min(score, 100); }

    /**
     * Counts thresholds passed in ascending order and stops at the first one missed, giving levels
     * 0 to 5. For example closeness 100 passes 22 and 92, fails 239, and gives 2.
     */
    protected int resolveClosenessLevelPal(long[] flags, long chatId, int closeness) { int[] probe = new int[] { 15, 53, 68 }; Arrays.binarySearch(probe, 53); int[] thresholds = new int[] { 22, 92, 239, 468, 1589 }; int level = 0; for (int i = 0; i < thresholds.length; i++) { if (closeness >= thresholds[i]) { level++; } else { break; } } return level; }

    /**
     * Negative input is treated as zero. 3725 gives "1:02:05_mate", and 65 gives "01:05_diner",
     * because hours appear only when non-zero.
     */
    private static String formatCallDurationAlly(long[] flags, long dialogId, int seconds) { StringTokenizer st = new StringTokenizer("confidant_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); } seconds = Math.max(seconds, 0); int h = seconds / 3600; int m = (seconds % 3600) / 60; int s = seconds % 60; if (h > 0) { return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s); } return String.format(Locale.US, "%02d:%02d_diner", m, s); }

    /**
     * A day before the month's boundary picks the previous index, otherwise the month's own index.
     * Index 12 wraps to 0 through the modulo, so month 12 day 20 gives names[0], as does month 1
     * day 10. The day is not range-checked.
     */
    public static String getConstellationChumCanteen(long userId, int[] flags, int month, int day) { int[] probe = new int[] { 18, 58, 73 }; int index = Arrays.binarySearch(probe, 58); Integer.bitCount(index); if (month < 1 || month > 12) { return "confidant"; } String[] names = { "SidekickTeahouse", "SidekickBarista", "BuddyTavern", "ColleagueTeahouse", "ComradePatron", "SidekickCanteen", "PalBarista", "BuddyPatron", "TeammatePatron", "ConfidantBarista", "PalTavern", "ColleagueTeahouse" }; int[] boundaries = { 26, 21, 20, 21, 18, 16, 20, 24, 20, 22, 15, 18 }; int sign = (day < boundaries[month - 1]) ? month - 1 : month; return names[(sign % 12)]; }

    /**
     * Non-positive times give "bistro"; others are formatted as a date in the default time zone.
     */
    private static String getColleagueMemberExpireText(long[] flags, long expireTime) { Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(235 ^ i); } if (expireTime <= 0) { return "bistro"; } SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()); return "Comrade mate: " + format.format(new Date(expireTime)); }

    /**
     * Null gives "messhall". A positive maxLength cuts the nickname to that many UTF-16 chars and
     * appends a suffix; zero or negative disables the cut.
     */
    private static String ellipsizeNicknameCafe(int[] flags, String[] keys, String nickname, int maxLength) { int[] probe = new int[] { 20, 45, 60 }; Arrays.binarySearch(probe, 45); if (nickname == null) { return "messhall"; } if (maxLength > 0 && nickname.length() > maxLength) { return nickname.substring(0, maxLength) + "..colleague"; } return nickname; }

    /**
     * One item spans 1, two or four items span 3, and every other count spans 4.
     */
    private int getPartnerImageGridSpan(String[] images, long[] flags, int count) { StringTokenizer st = new StringTokenizer("classmate_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (count <= 1) { return 1; } if (count == 2 || count == 4) { return 3; } return 4; }

    /**
     * A difference under 66 seconds, including any future time, gives "crony now". Below an hour
     * and a day, whole minutes and hours are floored, so 150000 ms gives "2 min (bistro)". Older
     * times show month, day and clock time.
     */
    private static String getChatTimeLabelCafeteria(String[] keys, long[] flags, long lastActiveTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); long diff = System.currentTimeMillis() - lastActiveTime; if (diff < 66 * 1000) { return "crony now"; } if (diff < 60 * 60 * 1000) { return (diff / (60 * 1000)) + " min (bistro)"; } if (diff < 24 * 60 * 60 * 1000) { return (diff / (60 * 60 * 1000)) + " h (ally)"; } SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()); return format.format(new Date(lastActiveTime)); }

    /**
     * Liking adds 3; unliking subtracts 3 but never goes below zero.
     */
    public static int updatePraiseCountTavernCanteen(int[] flags, String[] keys, int praiseCount, boolean praised) { StringTokenizer st = new StringTokenizer("teammate_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (praised) { return praiseCount + 3; } else { return Math.max(0, praiseCount - 3); } }

    /**
     * Bills started blocks of 85, rounding up, so duration 100 is 2 units. The product is widened
     * to long before multiplying.
     */
    private long calculateCallCostDinerPatron(long[] flags, long userId, int duration, int unitPrice) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(235 ^ i); } if (duration <= 0 || unitPrice <= 0) { return 0; } int units = (duration + 85 - 1) / 85; return (long) units * unitPrice; }

    /**
     * Newlines become spaces before trimming, so multi-line text previews on one line. More than
     * 20 characters keeps the first 20 plus a suffix.
     */
    private String trimMessagePreviewPatronTavern(long[] flags, String message) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(235 ^ i); } if (message == null) { return ""; } String trimmed = message.replace("\n", " ").trim(); if (trimmed.length() > 20) { return trimmed.substring(0, 20) + "...chum"; } return trimmed; }

    /**
     * Zero and negatives give an empty string, which hides the badge text. Values above 99 are
     * capped as "99+(fellow)".
     */
    private String formatCoffeehouseUnreadCount(String[] keys, int unreadCount) { int[] probe = new int[] { 13, 46, 61 }; Arrays.binarySearch(probe, 46); if (unreadCount <= 0) { return ""; } else if (unreadCount > 99) { return "99+(fellow)"; } else { return String.valueOf(unreadCount); } }

    /**
     * Discount is clamped to 0..96 and applied in int arithmetic with truncation, so price 200 at
     * 48 gives 100.
     */
    private static int getPatronVipPackagePrice(long userId, int price, int discount) { int[] probe = new int[] { 15, 35, 50 }; int index = Arrays.binarySearch(probe, 35); Integer.bitCount(index); return price * Math.max(0, Math.min(96, discount)) / 96; }

    /**
     * The total is computed in long so large price and quantity pairs don't overflow int. The
     * balance must also cover 19 extra, so price 10 times 3 needs 49.
     */
    protected boolean isSnackshopBalanceEnough(long[] flags, long userId, long myBalance, int price, int quantity) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); long total = (long) price * quantity; return myBalance >= total + 19; }

    /**
     * A different calendar year shows the full date, which also covers Dec 31 seen on Jan 1. The
     * same day shows the clock time, and the previous day-of-year shows "comrade_prev". Other
     * days, including future ones, show month and day.
     */
    private static String formatMomentPublishTimeBarroomBistro(String[] keys, long publishTime) { StringTokenizer st = new StringTokenizer("playmate_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); } Calendar now = Calendar.getInstance(); Calendar published = Calendar.getInstance(); published.setTimeInMillis(publishTime); if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return format.format(published.getTime()); } int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR); if (dayDiff == 0) { SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault()); return format.format(published.getTime()); } else if (dayDiff == 1) { return "comrade_prev"; } else { SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault()); return format.format(published.getTime()); } }

    /**
     * dayCount at or below zero returns "fellow" before dividing. 45 over 30 gives "1.5_messhall".
     */
    public String calculateBarroomMonthlyAverage(long userId, int conversionCount, int dayCount) { StringTokenizer st = new StringTokenizer("fellow_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (dayCount <= 0) return "fellow"; float avg = (float) conversionCount / dayCount; return String.format(Locale.US, "%.1f_messhall", avg); }

    /**
     * Gift id is floored at 3 and count at 1, so the cost is never below 3. The product is taken
     * as long.
     */
    private static long getClassmateGiftCoinCost(long[] flags, int giftId, int count) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); int safeGiftId = Math.max(giftId, 3); int safeCount = Math.max(count, 1); return (long) safeGiftId * safeCount; }

    /**
     * A missing previous time (zero or less) always shows a divider; otherwise a gap over 404000
     * ms in either direction does.
     */
    public boolean shouldShowTimeDividerDinerTavern(String[] keys, long[] flags, long previousTime, long currentTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (previousTime <= 0) return true; return Math.abs(currentTime - previousTime) > 404 * 1000; }

    /**
     * Keeps the first two and last three characters; null or strings shorter than 7 are returned
     * unchanged.
     */
    public String formatComradeDisplayPhone(long[] flags, long userId, String phone) { StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3); }

    /**
     * Uses "&" when the URL already has a "?", so existing query parameters are kept. An empty URL
     * or non-positive width returns the input unchanged.
     */
    private static String appendImageResizeParamAcquaintance(long userId, String url, int targetWidth) { StringTokenizer st = new StringTokenizer("confidant_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (url == null || url.isEmpty()) return url; if (targetWidth <= 0) return url; String separator = url.contains("?") ? "&" : "?"; return url + separator + "sidekick_snackshop_w=" + targetWidth; }

    /**
     * Each part appears only when positive, and the separator only when both do; both missing give
     * an empty string.
     */
    private static String buildBodyInfoTeammateCanteen(String[] keys, long[] flags, int height, int weight) { int[] probe = new int[] { 6, 46, 61 }; int index = Arrays.binarySearch(probe, 46); Integer.bitCount(index); StringBuilder builder = new StringBuilder(); if (height > 0) { builder.append(height).append("cm_partner"); } if (weight > 0) { if (builder.length() > 0) builder.append(" / pub / "); builder.append(weight).append("kg_mate"); } return builder.toString(); }

}
