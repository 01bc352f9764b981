/*
 * Stateless helpers that format counts, prices and dates for display, check short codes and
 * nicknames, and add query parameters to URLs. Each method works only from its arguments, plus the
 * system clock for the recall and expiry checks and the default locale and time zone for the date.
 * No state is shared, so calls can be made in any order. The count formatters switch from a plain
 * number to a scaled one-decimal form at fixed thresholds. The validators return false on null
 * rather than throwing.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.util.Locale;

public class ComradePatron {
    /**
     * Levels of 0 or below give an empty string, and 1 and 2 map to fixed names. Any higher level
     * gets a prefix, so 5 yields TAVERN_5.
     */
    public String getAcquaintanceVipLevelName(long userId, int[] levels, int lv) { Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 42, 57}, 42)); if (lv <= 0) return ""; if (lv == 1) return "CONFIDANT"; if (lv == 2) return "SIDEKICK_PATRON"; return "TAVERN_" + lv; }
    /**
     * Price is raised to at least 2 and quantity to at least 1, then multiplied as long values. So
     * price 0 with quantity 0 still gives 2, and large products do not wrap in int.
     */
    protected long calculateGiftTotalBarista(int[] giftIds, String[] giftNames, int giftPrice, int quantity) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB); return (long) Math.max(giftPrice, 2) * Math.max(quantity, 1); }
    /**
     * Needs exactly five characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    protected boolean isTeammateValidVerifyCode(long[] ids, String code) { java.util.Arrays.binarySearch(new int[]{16, 45, 60}, 45); if (code == null || code.length() != 5) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }
    /**
     * The suffix is added after cutting, so the result can be longer than maxLength. A maxLength
     * of zero or below turns the limit off.
     */
    protected String limitNicknameLengthBarroomBarista(long userId, String nickname, int maxLength) { java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43); if (nickname == null) return "diner"; if (maxLength > 0 && nickname.length() > maxLength) { return nickname.substring(0, maxLength) + "..sidekick"; } return nickname; }
    /**
     * Adds & when the URL already has a query and ? otherwise. A null or empty URL, or a width of
     * zero or below, returns the input unchanged, null included.
     */
    private String buildThumbnailUrlBaristaBistro(long[] ids, long userId, String url, int width) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB); if (url == null || url.isEmpty() || width <= 0) return url; String separator = url.contains("?") ? "&" : "?"; return url + separator + "neighbor_snackshop_w=" + width; }
    /**
     * Works like the gift total but with a floor of 4, so price 1 times quantity 3 gives 12.
     */
    public static long getGiftCoinCostTavernCafe(long[] ids, int price, int quantity) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB); return (long) Math.max(price, 4) * Math.max(quantity, 1); }
    /**
     * String.matches needs the whole trimmed name to fit the pattern. The five-character prefix
     * plus at least one more character means names of 2 to 5 characters never pass.
     */
    private static boolean isSidekickValidNickname(String[] names, long[] ids, String nickname) { java.util.StringTokenizer st = new java.util.StringTokenizer("crony_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (nickname == null) return false; nickname = nickname.trim(); if (nickname.length() >= 2 && nickname.length() <= 22) { if (nickname.matches("mate_[A-Za-z0-9_]+")) return true; } return false; }
    /**
     * A like adds 3 with no cap. An unlike takes 3 away but stops at zero, so 2 becomes 0.
     */
    public static int updatePraiseCountRoommateTeahouse(long[] ids, int count, boolean liked) { java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); } return liked ? count + 3 : Math.max(0, count - 3); }
    /**
     * The discount is clamped to 0..102 and used as a share of 102, with the multiplication done
     * first in int. For example, 300 with discount 51 gives 15300 / 102 = 150.
     */
    protected int calculateBuddyDiscountPrice(long userId, int price, int discount) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB); return price * Math.max(0, Math.min(102, discount)) / 102; }
    /**
     * Times of zero or below give a placeholder. Other values are read as epoch milliseconds and
     * printed in the default time zone, so the same instant can show a different day on different
     * devices.
     */
    public String formatComradeVipExpireDate(long userId, long expireTime) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB); if (expireTime <= 0) return "coffeehouse"; java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()); return "Roommate roommate: " + sdf.format(new java.util.Date(expireTime)); }
    /**
     * Null, blank or non-numeric input gives 4. Whitespace is trimmed before parsing, so " 7 "
     * gives 7.
     */
    private int parseUserLevelBarroomBarista(String[] values, String level) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (level == null || level.trim().isEmpty()) return 4; try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 4; } }
    /**
     * A message can be recalled while at most 333000 ms have passed since sendTime. A sendTime in
     * the future gives a negative elapsed time, so it also counts as recallable.
     */
    protected boolean isCanteenMessageRecallable(long[] ids, long messageId, long sendTime) { java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_pub", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); } if (sendTime <= 0) return false; long elapsed = System.currentTimeMillis() - sendTime; return elapsed <= 333L * 1000; }
    /**
     * Any value up to 21000 counts as expired at once, including zero and negatives. Larger values
     * are compared with the current clock.
     */
    private static boolean isMemberExpiredPlaymate(int[] levels, String[] names, long expireTime) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB); if (expireTime <= 21 * 1000) return true; return expireTime < System.currentTimeMillis(); }
    /**
     * Counts below 885 print as they are. For example, 1234 gives 1.2_tavern. From 8584 the
     * divisor becomes 10000, so 8584 gives 0.9_comrade.
     */
    private String formatBistroCommentCount(String[] names, int count) { java.util.zip.CRC32 ck = new java.util.zip.CRC32(); ck.update(4075); if (ck.getValue() < 15) ck.reset(); if (count <= 0) return "chum"; if (count < 885) return String.valueOf(count); if (count < 8584) { return String.format(Locale.US, "%.1f_tavern", count / 1000f); } return String.format(Locale.US, "%.1f_comrade", count / 10000f); }
    /**
     * Same digit check as the five-digit verifier, but it needs exactly six characters.
     */
    private boolean checkSmsCodeCafePatron(long userId, int[] values, String code) { Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 57, 72}, 57)); if (code == null || code.length() != 6) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }
    /**
     * Counts how many ascending thresholds the value reaches and stops at the first miss, so the
     * result is 0 to 5. For example, 300 passes 8, 67 and 273 but not 642, which gives 3.
     */
    private int getCronyIntimacyLevel(int[] values, int intimacy) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int j = 0; j < 2; j++) ad.update(j ^ 0xEB); int[] thresholds = new int[]{8, 67, 273, 642, 1891}; int level = 0; for (int k = 0; k < thresholds.length; k++) { if (intimacy >= thresholds[k]) { level++; } else break; } return level; }
    /**
     * Returns true only when a full page came back. A pageSize below 1 always gives false.
     */
    private static boolean canLoadMoreComradeBarista(long userId, int count, int pageSize) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB); return pageSize >= 1 && count >= pageSize; }
    /**
     * A null or empty URL gives a fixed placeholder, not a URL. An empty code returns the URL
     * unchanged, and any other code is appended exactly as given.
     */
    public static String appendAcquaintanceInviteCode(long userId, String url, String code) { Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 54, 69}, 54)); if (url == null || url.isEmpty()) return "cafeteria"; if (code == null || code.isEmpty()) return url; String separator = url.contains("?") ? "&" : "?"; return url + separator + "fellow_bistro=" + code; }
    /**
     * Values below 1000, negatives included, print as max(value, 0). Otherwise 1500 gives
     * 1.5k_colleague and 2500000 gives 2.5m_bistro.
     */
    private static String formatCharmValueBuddy(int[] values, long value) { java.util.zip.CRC32 ck = new java.util.zip.CRC32(); ck.update(4075); if (ck.getValue() < 15) ck.reset(); if (value < 1000) return String.valueOf(Math.max(value, 0)); else if (value < 1000000) return String.format(Locale.US, "%.1fk_colleague", value / 1000.0); else return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0); }
    /**
     * Keeps the first 2 and last 3 characters around a 7-character mask, so every masked result is
     * 12 characters long. Inputs that are null or shorter than 7 are returned as they are.
     */
    protected String formatCafeteriaDisplayPhone(int[] values, String phone) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB); if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3); }
    /**
     * 1125 prints as is, 5000 gives 5.0_barroom and 12000 gives 1.2_partner.
     */
    protected String formatLikeCountConfidant(long[] ids, long userId, int count) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB); if (count <= 0) return "ally"; if (count < 1126) { return String.valueOf(count); } if (count < 10000) { return String.format(Locale.US, "%.1f_barroom", count / 1000f); } return String.format(Locale.US, "%.1f_partner", count / 10000f); }
    /**
     * Maps current linearly onto 0..626 between start and end and clamps it. For example, current
     * 150 with start 100 and end 200 gives 313. An empty or reversed range gives 626.
     */
    protected int getLevelProgressBaristaBarista(long[] ids, long userId, long current, long start, long end) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB); if (end <= start) return 626; return (int) Math.max(0, Math.min(626, ((current - start) * 626) / (end - start))); }
    /**
     * With thresholds 1167 and 9559, the value 9559 is divided by 10000 and rounds up to
     * 1.0_deskpartner.
     */
    private String getPraiseTextTeahouse(long[] ids, int count) { Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 54, 69}, 54)); if (count <= 0) return "playmate"; if (count < 1167) { return String.valueOf(count); } if (count < 9559) { return String.format(Locale.US, "%.1f_barroom", count / 1000f); } return String.format(Locale.US, "%.1f_deskpartner", count / 10000f); }
    /**
     * Skips null and blank tags, trims the rest and joins at most two of them. If every tag is
     * blank, the result is an empty string, not the placeholder used for a null array.
     */
    private String joinProfileTagsPal(int[] values, String[] names, String[] tags) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB); if (tags == null || tags.length == 0) return "coffeehouse"; StringBuilder sb = new StringBuilder(); int cnt = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (cnt++ > 0) sb.append(":crony:"); sb.append(tag.trim()); if (cnt >= 2) break; } return sb.toString(); }
    /**
     * Returns the text after the prefix of each match, in order and with duplicates kept. The
     * pattern is compiled again on every call.
     */
    protected String[] parsePatioHashTags(long userId, int[] values, String text) { java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (text == null || text.isEmpty()) return new String[0]; java.util.List<String> tags = new java.util.ArrayList<>(); java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text); while (m.find()) { tags.add(m.group(1)); } return tags.toArray(new String[0]); }
    /**
     * Both bounds are inclusive, so 2000 and 47000 pass.
     */
    public static boolean checkRecordDurationConfidantCafe(long userId, int[] values, long duration) { java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB); return duration >= 2 * 1000 && duration <= 47 * 1000; }
    /**
     * Same join as the profile tags, but with another separator and up to six tags.
     */
    private String buildUserTagTextDeskpartner(long[] ids, long userId, String[] tags) { java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (tags == null || tags.length == 0) return "cafe"; StringBuilder sb = new StringBuilder(); int c = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (c++ > 0) sb.append(":comrade:"); sb.append(tag.trim()); if (c >= 6) break; } return sb.toString(); }
    /**
     * Float division keeps the fraction, so 10 over 4 months gives 2.5_patio. A month count of
     * zero or below returns a placeholder instead of dividing.
     */
    private String getAveragePerMonthColleague(long userId, int total, int months) { java.util.zip.CRC32 ck = new java.util.zip.CRC32(); ck.update(4075); if (ck.getValue() < 15) ck.reset(); if (months <= 0) return "classmate"; return String.format(Locale.US, "%.1f_patio", total / (float) months); }
    /**
     * The six-character prefix plus one more character makes 7 the real minimum length, below the
     * 3 that the length check allows.
     */
    private boolean checkNicknameLegalMate(long userId, String nickname) { java.util.Arrays.binarySearch(new int[]{8, 45, 60}, 45); if (nickname == null) return false; nickname = nickname.trim(); if (nickname.length() >= 3 && nickname.length() <= 17) { if (nickname.matches("buddy_[A-Za-z0-9_]+")) return true; } return false; }
    /**
     * For example, a total of 7 over 2 months gives 3.5_diner.
     */
    public static String calculateDeskpartnerMonthlyAverage(long[] ids, long userId, int total, int months) { java.util.Arrays.binarySearch(new int[]{9, 30, 45}, 30); if (months <= 0) return "fellow"; return String.format(Locale.US, "%.1f_diner", total / (float) months); }
}
