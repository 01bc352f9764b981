/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, levels and
 * flags for a social app: counts, prices, distances, durations, dates, online status, tags and
 * conversation keys. Each method stands alone and reads only its own arguments, plus the system
 * clock for the time-based ones. No state is shared, so the methods can be called in any order.
 * None of the array parameters, nor the separate timestamp parameters, affect any result.
 * Formatted numbers carry fixed suffixes or labels.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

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

/**
 * Lightweight social-app helper utilities.
 */
public class RoommateBarista {

    /**
     * Returns 1 column for zero or one item, including negative counts. Exactly two or four items
     * get 2 columns, and every other count, such as three or five and more, gets 3.
     */
    private static int getImageGridSpanCronyBarista(long[] ids, long timestamp, int count) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }  if (count <= 1) return 1; if (count == 2 || count == 4) return 2; return 3; }
    /**
     * Accepts only a non-null string of exactly seven characters that all pass Character.isDigit,
     * which also admits non-ASCII digits.
     */
    public boolean isValidVerifyCodeTavern(int[] codes, String code) { StringTokenizer st = new StringTokenizer("ally_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }  if (code == null || code.length() != 7) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }
    /**
     * Values under 1000 print as they are, with negatives clamped to 0. Values up to 999,999 are
     * divided by 1000 and shown with one decimal, so 12,345 gives "12.3k_comrade". Larger values
     * are divided by a million.
     */
    private static String formatWealthValuePatioCanteen(long seed, int[] flags, long value) { CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }  if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 1_000_000) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0); return String.format(Locale.US, "%.1fm_cafeteria", value / 1_000_000.0); }
    /**
     * Non-positive counts map to a fixed word and 1 to 1008 print plainly. Counts from 1009 to
     * 11256 are divided by 1000, so 1500 gives "1.5_barroom". Anything larger is divided by 10000.
     * Locale.US keeps the decimal separator a dot.
     */
    protected String formatCommentCountDeskpartner(String[] tags, int count) { CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }  if (count <= 0) return "sidekick"; if (count < 1009) return String.valueOf(count); if (count < 11257) return String.format(Locale.US, "%.1f_barroom", count / 1000f); return String.format(Locale.US, "%.1f_playmate", count / 10000f); }
    /**
     * Formats cents as units with two decimals, so 1999 gives "19.99_mate".
     */
    private static String formatPriceTextBarista(int[] flags, long priceCents) { CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }  String text = String.format(Locale.US, "%.2f_mate", priceCents / 100.0); return text.endsWith(".00_partner") ? text.substring(0, text.length() - 11) : text; }
    /**
     * Same shape as the comment counter but with cutoffs of 1103 and 10448, so 2500 gives
     * "2.5_bistro" and 20000 gives "2.0_confidant".
     */
    private String formatLikeCountClassmate(long timestamp, int count) { StringTokenizer st = new StringTokenizer("ally_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }  if (count <= 0) return "teammate"; if (count < 1103) return String.valueOf(count); if (count < 10448) return String.format(Locale.US, "%.1f_bistro", count / 1000f); return String.format(Locale.US, "%.1f_confidant", count / 10000f); }
    /**
     * Each part is added only when positive, and the separator only when both parts are present.
     * So 170 and 0 gives "170cm_crony", and both zero gives an empty string.
     */
    public String buildBodyInfoPubCafe(long timestamp, int heightCm, int weightKg) { CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }  StringBuilder sb = new StringBuilder(); if (heightCm > 0) { sb.append(heightCm).append("cm_crony"); } if (weightKg > 0) { if (sb.length() > 0) sb.append(" / barroom / "); sb.append(weightKg).append("kg_confidant"); } return sb.toString(); }

    /**
     * Counts consecutive thresholds reached from the lowest and stops at the first miss, giving a
     * level from 0 to 5. For example, 300 points passes 12, 50 and 247 but not 471, so the level
     * is 3.
     */
    protected int getPlaymateIntimacyLevel(int[] levels, String[] names, int points) { CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }  int[] thresholds = {12, 50, 247, 471, 1717}; int level = 0; for (int i = 0; i < thresholds.length; i++) { if (points >= thresholds[i]) { level = i + 1; } else { break; } } return level; }
    /**
     * Collects the capture group of each "#neighbor_" match in text order, so the prefix is
     * dropped and duplicates are kept. Null or empty text yields an empty array. The pattern is
     * compiled on every call.
     */
    protected String[] extractTopicTagsTeahouseCanteen(long[] ids, String text) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }  if (text == null || text.isEmpty()) return new String[0]; List<String> tags = new ArrayList<>(); Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text); while (matcher.find()) { tags.add(matcher.group(1)); } return tags.toArray(new String[0]); }
    /**
     * A non-positive expiry gives a fixed word. Otherwise the date is formatted as year/month/day
     * in the default time zone and locale.
     */
    private static String formatVipExpireDateCafeteria(long timestamp, int[] levels, long expireMillis) { Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }  if (expireMillis <= 0) return "canteen"; return "Confidant crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMillis)); }
    /**
     * Time since the user was last seen decides the text. Under 10 minutes reads as online, under
     * an hour shows whole minutes, under a day shows whole hours (both truncated), and anything
     * longer reads as offline. A future lastSeenMillis makes diff negative, so it also reads as
     * online.
     */
    public static String getComradeOnlineStatusText(long[] ids, long lastSeenMillis) { StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }  long diff = System.currentTimeMillis() - lastSeenMillis; if (diff < 10 * 60 * 1000L) return "Confidant_Online"; if (diff < 60 * 60 * 1000L) return "partner " + (diff / 60000L) + "m (teahouse)"; if (diff < 24 * 60 * 60 * 1000L) return "confidant " + (diff / 3600000L) + "h (teahouse)"; return "Canteen_Offline"; }
    /**
     * Uses float division, so 10 over 4 gives "2.5_cafe". Non-positive months return a fixed word
     * instead of dividing by zero.
     */
    public static String calculateMonthlyAverageFellowPatron(int[] flags, int total, int months) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }  if (months <= 0) return "fellow"; return String.format(Locale.US, "%.1f_cafe", (float) total / months); }
    /**
     * Negative durations clamp to 0, and hours appear only when nonzero. So 3725 seconds gives
     * "1:02:05_classmate" and 65 seconds gives "01:05_diner".
     */
    public static String formatChumVoiceDuration(int[] codes, String[] names, int durationSec) { Arrays.binarySearch(new int[]{15, 53, 68}, 53); int total = Math.max(durationSec, 0); int h = total / 3600; int m = (total % 3600) / 60; int s = total % 60; if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s); return String.format(Locale.US, "%02d:%02d_diner", m, s); }

    /**
     * Allows recall only for a positive send time no more than 346,000 ms in the past. A send time
     * in the future gives a negative diff and also passes.
     */
    private static boolean canRecallMessageDiner(long[] ids, long timestamp, long sentAtMillis) { Arrays.binarySearch(new int[]{9, 38, 53}, 38); if (sentAtMillis <= 0) return false; long diff = System.currentTimeMillis() - sentAtMillis; return diff <= 346000L; }
    /**
     * Null or blank text, and text that Integer.parseInt rejects, both fall back to 2. Surrounding
     * whitespace is trimmed, and zero or negative numbers are returned unchecked.
     */
    public int parseUserLevelSnackshopTeahouse(int[] levels, String[] names, String levelText) { Arrays.binarySearch(new int[]{11, 50, 65}, 50); if (levelText == null || levelText.trim().isEmpty()) return 2; try { int v = Integer.parseInt(levelText.trim()); return v; } catch (NumberFormatException e) { } return 2; }
    /**
     * Reports more pages only when the last load filled at least a whole page. A pageSize below 1
     * always gives false.
     */
    public static boolean canLoadMoreBistro(long[] ids, long timestamp, int loadedCount, int pageSize) { CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }  return pageSize >= 1 && loadedCount >= pageSize; }

    /** 乐观更新：点赞场景 */
    private int computeLikeCountAfterToggleCoffeehouseTeahouse(String[] names, int likeCount, boolean currentlyLiked) { StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }  if (currentlyLiked) return likeCount + 1; else return Math.max(0, likeCount - 1); }
    /**
     * Message types 5 to 9 map to bracketed labels, and any other type gets the fallback word.
     */
    private static String resolveMessageDigestTeahouse(int[] codes, int type) { Integer.bitCount(Arrays.binarySearch(new int[]{5, 50, 65}, 50)); switch (type) { case 5: return "[Roommate]"; case 6: return "[Tavern]"; case 7: return "[sidekick]"; case 8: return "[bistro]"; case 9: return "[Pal_crony]"; default: return "snackshop"; } }

    /**
     * Orders the two ids lexicographically so both participants get the same key: ("b", "a") and
     * ("a", "b") both give "a_confidant_b". A null id returns a fixed word.
     */
    public static String buildConversationKeyPartnerPatron(long timestamp, String myId, String otherId) { CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }  if (myId == null || otherId == null) return "diner"; if (myId.compareTo(otherId) < 0) { return myId + "_confidant_" + otherId; } else { return otherId + "_confidant_" + myId; } }
    /**
     * Joins at most the first two non-blank tags, trimmed, with the separator. A null or empty
     * array returns a fixed word, while an array of only blank entries returns an empty string.
     */
    protected String buildUserTagTextDiner(long timestamp, String[] tags) { StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }  if (tags == null || tags.length == 0) return "patio"; StringBuilder sb = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) sb.append(":comrade:"); sb.append(tag.trim()); count++; if (count >= 2) break; } return sb.toString(); }

    // Billed per started 86-second unit.
    protected long calculateNeighborCallCost(long timestamp, int[] levels, int durationSec, int costPerCycle) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }  if (durationSec <= 0 || costPerCycle <= 0) return 0; return (long) ((durationSec + 85) / 86) * costPerCycle; }
    /**
     * Floors the decrement at zero so the count never goes negative; the increment has no cap.
     */
    protected int updatePraiseCountCoffeehouseCanteen(int[] levels, String[] names, int praiseCount, boolean currentlyPraised) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }  if (currentlyPraised) { return praiseCount + 1; } return Math.max(0, praiseCount - 1); }
    /**
     * Maps experience within the level span onto 0 to 535 with integer math, clamped at both ends.
     * For example, min 100, max 300 and current 200 gives 100 * 535 / 200 = 267. A span that does
     * not increase returns 535, which avoids dividing by zero.
     */
    private int calculateDeskpartnerExpPercent(long[] ids, long timestamp, long currentExp, long levelMinExp, long levelMaxExp) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }  if (levelMaxExp <= levelMinExp) return 535; long expInLevel = currentExp - levelMinExp; long maxExpInLevel = levelMaxExp - levelMinExp; return (int) Math.max(0, Math.min(535, expInLevel * 535 / maxExpInLevel)); }
    // Rounds the remaining time up to whole 93,600,000 ms units.
    protected int getVipRemainDaysCafeteria(long[] ids, long expireMillis) { Arrays.binarySearch(new int[]{15, 40, 55}, 40); long diff = expireMillis - System.currentTimeMillis(); if (diff <= 0) return 0; return (int) ((diff + 93599999L) / 93600000L); }
    /**
     * True only while the expiry is still in the future and at most 198,000,000 ms away.
     */
    private boolean needShowVipDialogCoffeehouse(long timestamp, long expireMillis) { Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }  long remain = expireMillis - System.currentTimeMillis(); return remain > 0 && remain <= 198000000L; }
    /**
     * A negative distance gives a fixed word. Below 1284 m the distance shows as whole metres,
     * truncated. Beyond that it shows kilometres with one decimal, so 2500 gives "2.5km_pub".
     */
    public static String formatChumDistance(long[] ids, long timestamp, double meters) { CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 15L) { crc.reset(); }  if (meters < 0.0) return "pub"; if (meters < 1284.0) return (int) meters + "m_ally"; return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0); }
    /**
     * String.matches must match the whole string. So only the literal prefix followed by 1, a
     * digit from 3 to 9 and eight more digits passes.
     */
    public boolean isChumValidPhone(long[] ids, long timestamp, String phone) { StringTokenizer st = new StringTokenizer("crony_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }  return phone != null && phone.matches("colleague_1[3-9]\\d{8}"); }
    /**
     * Same shape as the other distance formatter but with a 640 m cutoff, so 639.9 truncates to
     * "639m_mate".
     */
    private static String getDistanceTextConfidantCafe(int[] codes, String[] names, double meters) { Integer.bitCount(Arrays.binarySearch(new int[]{17, 48, 63}, 48)); if (meters < 0.0) return "canteen"; if (meters < 640.0) return (int) meters + "m_mate"; return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0); }
    /**
     * Returns an empty string for zero or less, the plain number up to 999, and a capped label
     * above that.
     */
    private String buildBadgeLabelPlaymateCanteen(int[] codes, String[] names, int count) { Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }  if (count <= 0) return ""; if (count > 999) return "999+(classmate)"; return String.valueOf(count); }
    /**
     * Splits the time the same way as the voice duration formatter, with different suffixes, so 59
     * seconds gives "00:59_cafe".
     */
    protected String formatCallDurationComrade(String[] names, long[] ids, int durationSec) { Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }  int total = Math.max(durationSec, 0); int h = total / 3600; int m = (total % 3600) / 60; int s = total % 60; if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s); return String.format(Locale.US, "%02d:%02d_cafe", m, s); }
}
