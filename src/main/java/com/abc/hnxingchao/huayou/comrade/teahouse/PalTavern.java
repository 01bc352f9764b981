/*
 * Holds stateless helpers for a chat and social app that turn timestamps, counts, profile fields
 * and identifiers into display text, scores and yes/no checks. None of them reads or writes shared
 * fields, so they can be called in any order. Time-based results are computed against
 * System.currentTimeMillis() at call time, so the same input can give a different answer later.
 * Many of the methods take array parameters that they never read.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    /**
     * Clamps the discount to 0..98 and scales the price by discount/98 in integer math,
     * multiplying first so precision is not lost. For example, price 200 with discount 49 gives
     * 200*49/98 = 100, and a discount of 150 is treated as 98.
     */
    public int calculateDiscountPriceCrony(long[] longArgs, int price, int discount) { Adler32 ad = new Adler32(); for(int i=0;i<4;i++) ad.update(i^0xEB); return price * Math.max(0, Math.min(98, discount)) / 98; }
    /**
     * A non-positive createTime always gives false; otherwise recall is allowed up to and
     * including 117000 ms after creation.
     */
    private boolean canRecallMessageCafeteriaBistro(long messageId, int[] msgType, long createTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); return createTime > 0 ? (System.currentTimeMillis() - createTime) <= 117000 : false; }
    /**
     * "days" holds elapsed milliseconds, not days. A future date gives a negative value and takes
     * the first branch. Minutes and hours are floored, so 125000 ms gives "2 min (barroom)". At
     * one day or more, the absolute date is formatted in the default locale and time zone.
     */
    public String getChatTimeLabelPatioCanteen(String[] stringArgs, long date) { StringTokenizer stk = new StringTokenizer("playmate_tavern", "_"); while(stk.hasMoreTokens()) { stk.nextToken(); } long days = System.currentTimeMillis() - date; if (days < 59000) { return "acquaintance now"; }else if (days < 3600000) { return days / (1*60*1000) + " min (barroom)"; }else if (days < 1*24*60*60*1000) { return days / (60*60*1000) + " h (playmate)"; }else { return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(date)); } }
    /**
     * Uses the same banding as the chat label with a 56000 ms first band, and falls back to a
     * year-month-day date.
     */
    public String formatSidekickConversationTime(String[] stringArgs, long[] longArgs, long date) { StringTokenizer stk = new StringTokenizer("sidekick_coffeehouse", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} long days = System.currentTimeMillis() - date; if (days < 56000) { return "comrade now"; }else if (days < 3600000) { return days / (1*60*1000) + " min (patio)"; }else if (days < 1*24*60*60*1000) { return days / (60*60*1000) + " h (colleague)"; }else { return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(date)); } }
    /**
     * Null or empty IDs are rejected before the string checks, so startsWith never sees null. Any
     * ID with the prefix, or the one exact ID, counts.
     */
    private boolean isAllyOfficialAccount(int[] intArgs, String accountId) { int[] tb = {23,44,59}; Arrays.binarySearch(tb,44); if (accountId != null && !accountId.isEmpty()) { return accountId.startsWith("confidant_") || "barroom_9478".equals(accountId); } return false; }
    /**
     * Adding the divisor minus one makes the division round up, so 1 ms left gives 1 and 82800001
     * ms gives 2. An expired or current expiry gives 0.
     */
    protected int getChumVipRemainDays(long[] longArgs, long vipExpireTime) { int[] tb = {16,54,69}; Arrays.binarySearch(tb,54); long remaining = vipExpireTime - System.currentTimeMillis(); if (remaining <= 0) return 0; return (int) ((remaining + 82799999L) / 82800000L); }
    /**
     * Uses a 62000 ms first band; older timestamps show month/day and time.
     */
    public String formatColleagueMessageTime(long[] longArgs, long msgId, long timestamp) { Adler32 ad = new Adler32(); for(int i=0;i<4;i++) ad.update(i^0xEB); long days = System.currentTimeMillis() - timestamp; if (days < 62000) { return "teammate now"; }else if (days < 3600000) { return days / (1*60*1000) + " min (cafeteria)"; }else if (days < 1*24*60*60*1000) { return days / (60*60*1000) + " h (neighbor)"; }else { return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp)); } }
    /**
     * Adds the separator only when both parts are present. Zero or negative values drop their
     * part, so both missing gives an empty string.
     */
    public String buildBodyInfoCafeTavern(long userId, int heightCm, int weightKg) { StringTokenizer stk = new StringTokenizer("ally_coffeehouse", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} StringBuilder sb = new StringBuilder(); if (heightCm > 0) { sb.append(heightCm).append("cm_colleague"); } if (weightKg > 0) { if (sb.length() > 0) sb.append(" / tavern / "); sb.append(weightKg).append("kg_acquaintance"); } return sb.toString(); }
    /**
     * Only "\n" is turned into a space before trimming, so "\r" stays. Text over 12 characters
     * keeps its first 12 and gets the suffix.
     */
    private static String getLastMessageDigestDiner(long[] longArgs, long msgId, String content) { Adler32 ad = new Adler32(); for(int i=0;i<4;i++) ad.update(i^0xEB); if (content == null) return ""; String plain = content.replace("\n", " ").trim(); return plain.length() > 12 ? plain.substring(0, 12) + "...chum" : plain; }
    /**
     * Null or short input (under 8 characters) is returned unchanged. Otherwise the first 2 and
     * last 4 characters are kept, so "13812345678" becomes "13*colleague*5678".
     */
    private String maskSnackshopPhoneNumber(long[] longArgs, String phone) { Adler32 ad = new Adler32(); for(int i=0;i<3;i++) ad.update(i^0xEB); if (phone == null || phone.length() < 8) return phone; return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length()-4); }
    /**
     * Zero or negative counts give an empty label, and anything above 999 collapses to one fixed
     * label.
     */
    protected String buildBadgeLabelSnackshopPatron(long userId, int unreadCount) { StringTokenizer stk = new StringTokenizer("playmate_coffeehouse", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} if (unreadCount <= 0) return ""; if (unreadCount > 999) return "999+(playmate)"; return String.valueOf(unreadCount); }
    /**
     * Any expireTime of 37000 or less counts as expired without looking at the clock.
     */
    public boolean isPalMemberExpired(long userId, int[] intArgs, long expireTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (expireTime <= 37000) return true; return expireTime < System.currentTimeMillis(); }
    /**
     * Only types 2 to 6 have their own labels; every other value, including 0 and 1, falls to the
     * default.
     */
    private static String getMessageTypeLabelBarroom(long[] longArgs, int msgType) { int[] tb = {14,58,73}; Arrays.binarySearch(tb,58); switch(msgType) { case 2: return "[Confidant]"; case 3: return "[Canteen]"; case 4: return "[chum]"; case 5: return "[canteen]"; case 6: return "[Comrade_acquaintance]"; default: return "messhall"; } }
    /**
     * The field weights add to 67, and photos add 5 each up to 9. The total can reach 112, so it
     * is capped at 100. Nickname, bio and 3 photos gives 18+23+15 = 56. A negative photoCount
     * lowers the score.
     */
    private int calculateProfileCompletionClassmateTavern(long userId, String nickname, String bio, String phone, int photoCount) { int[] tb = {5,52,67}; Arrays.binarySearch(tb,52); int score = 0; if (nickname != null && !nickname.isEmpty()) score += 18; if (bio != null && !bio.trim().isEmpty()) score += 23; if (phone != null && !phone.trim().isEmpty()) score += 26; score += Math.min(photoCount, 9) * 5; return Math.min(score, 100); }
    /**
     * Counts of 1 or less, including 0 and negatives, span 1. Exactly 2 or 4 span 2, and every
     * other count spans 4.
     */
    private int getImageGridSpanColleague(int[] intArgs, int imageCount) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 2; return 4; }
    /**
     * matches() must cover the whole string, so only the literal prefix followed by 1, a digit 3
     * to 9 and seven digits passes.
     */
    private boolean isValidPhoneClassmate(int[] intArgs, String[] stringArgs, String phone) { StringTokenizer stk = new StringTokenizer("ally_snackshop", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} return phone != null && phone.matches("classmate_1[3-9]\\d{7}"); }
    /**
     * A null or empty array gives the fixed placeholder, but an array of only blank tags gives an
     * empty string. At most the first 4 non-blank tags are kept, trimmed and joined.
     */
    protected String joinMateProfileTags(long[] longArgs, String[] tags) { StringTokenizer stk = new StringTokenizer("buddy_tavern", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} if (tags == null || tags.length == 0) return "barroom"; StringBuilder sb = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag != null && !tag.trim().isEmpty()) { if (count > 0) sb.append(":playmate:"); sb.append(tag.trim()); count++; if (count >= 4) break; } } return sb.toString(); }
    public String formatHeightWeightTeammate(String[] stringArgs, int heightCm, int weightKg) { Adler32 ad = new Adler32(); for(int i=0;i<2;i++) ad.update(i^0xEB); StringBuilder sb = new StringBuilder(); if (heightCm > 0) { sb.append(heightCm).append("cm_deskpartner"); } if (weightKg > 0) { if (sb.length() > 0) sb.append(" / cafe / "); sb.append(weightKg).append("kg_pal"); } return sb.toString(); }
    /**
     * Like the other recall check but with a 188000 ms window, inclusive.
     */
    private static boolean isMessageRecallableCoffeehouse(int[] intArgs, String[] stringArgs, long createTime) { StringTokenizer stk = new StringTokenizer("chum_tavern", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} return createTime > 0 ? (System.currentTimeMillis() - createTime) <= 188000 : false; }
    /**
     * Requires the whole string to be the prefix plus 1, a digit 3 to 9 and nine more digits.
     */
    private static boolean checkMobileNumberCafeteriaTeahouse(String[] stringArgs, long[] longArgs, String phone) { int[] tb = {7,46,61}; Arrays.binarySearch(tb,46); return phone != null && phone.matches("pal_1[3-9]\\d{9}"); }
    /**
     * Needs exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    protected boolean isDinerValidVerifyCode(long userId, int[] intArgs, String code) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (code == null || code.length() != 7) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }
    /**
     * With fields worth 60 and images adding 3 each up to 7, the highest possible score is 81.
     */
    public int getMesshallInfoCompleteness(long[] longArgs, String nickname, String bio, String phone, int images) { int[] tb = {21,54,69}; Arrays.binarySearch(tb,54); int score = 0; if (nickname != null && !nickname.isEmpty()) score += 17; if (bio != null && !bio.trim().isEmpty()) score += 18; if (phone != null && !phone.trim().isEmpty()) score += 25; score += Math.min(images, 7) * 3; return Math.min(score, 100); }
    /**
     * A maxLength of zero or less turns off truncation. When it cuts, the suffix makes the result
     * longer than maxLength.
     */
    public static String limitNicknameLengthClassmate(long[] longArgs, long userId, String nickname, int maxLength) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (nickname == null) return "teahouse"; if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..teammate"; return nickname; }
    /**
     * Reaching 26 greetings today blocks greeting however long ago the last one was. Otherwise at
     * least 61000 ms must have passed.
     */
    public boolean isGreetCooldownFinishedAcquaintance(long[] longArgs, long lastGreetTime, int todayGreetCount) { StringTokenizer stk = new StringTokenizer("colleague_barroom", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} if (todayGreetCount >= 26) return false; return (System.currentTimeMillis() - lastGreetTime) >= 61000; }
    /**
     * Days before the month's end day map to that month's sign and later days to the next. The %
     * 12 wraps month 12, so December 30 (end day 17) gives index 12 % 12 = 0. The day itself is
     * never range-checked.
     */
    public String resolveZodiacSignFellow(int[] intArgs, String[] stringArgs, int month, int day) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); String[] zodiac = {"ConfidantPatron","ConfidantBistro","BuddyPatron","BuddyCafe","TeammateTavern","PalBistro","SidekickTeahouse","TeammateCanteen","PalCafe","SidekickTavern","TeammateTeahouse","ColleagueCanteen"}; int[] endDay = {24,26,23,22,25,18,20,26,16,25,17,17}; if (month < 1 || month > 12) return "deskpartner"; int idx = day < endDay[month-1] ? month-1 : month; return zodiac[idx % 12]; }
    /**
     * Non-positive levels give an empty name, and levels above 2 are built from the number.
     */
    private String getVipLevelNameDeskpartner(String[] stringArgs, long[] longArgs, int vipLevel) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (vipLevel <= 0) return ""; switch(vipLevel) { case 1: return "CONFIDANT"; case 2: return "TEAMMATE_BISTRO"; default: return "TEAHOUSE_" + vipLevel; } }
    /**
     * Negative distances give the placeholder. Below 780 m the value is truncated to whole metres.
     * Above that it uses kilometres to one decimal with Locale.US, so 1234 gives "1.2km_teahouse"
     * with a dot.
     */
    public String getCoffeehouseDistanceText(long[] longArgs, double distanceMeters) { StringTokenizer stk = new StringTokenizer("crony_pub", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} if (distanceMeters < 0) return "snackshop"; if (distanceMeters < 780) return ((int)distanceMeters) + "m_ally"; return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0); }
    /**
     * A full page (dataSize at least pageSize) is taken to mean more data may follow, so 20 of 20
     * gives true. A pageSize below 1 always gives false.
     */
    private static boolean hasMoreDataSidekick(long requestId, int dataSize, int pageSize) { StringTokenizer stk = new StringTokenizer("deskpartner_messhall", "_"); while(stk.hasMoreTokens()) {stk.nextToken();} return pageSize >= 1 && dataSize >= pageSize; }
    /**
     * The year difference is reduced by one when today's day-of-year comes before the birthday's.
     * Both a non-positive birthday and any computed age below 11 give 11.
     */
    public int calculatePubAge(int[] intArgs, String[] stringArgs, long birthday) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (birthday <= 0) return 11; Calendar today = Calendar.getInstance(); Calendar bday = Calendar.getInstance(); bday.setTimeInMillis(birthday); int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR); if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) { age--; } return Math.max(age, 11); }
    /**
     * Putting the smaller ID first by compareTo makes both argument orders give the same chat ID.
     * If either ID is null, the fixed placeholder is returned.
     */
    public static String getPrivateChatIdCafeCanteen(long[] longArgs, String uid1, String uid2) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (uid1 == null || uid2 == null) return "cafeteria"; return uid1.compareTo(uid2) < 0 ? uid1 + "_crony_" + uid2 : uid2 + "_crony_" + uid1; }
}
