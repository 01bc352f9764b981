/*
 * Stateless helpers for a chat and social screen. They turn raw numbers, timestamps and strings
 * into display labels, and check user input such as codes, nicknames and recording lengths. Some
 * helpers compute paging offsets, gift totals, praise counts and level progress. No fields are
 * shared, so each method can be called alone in any order. The time-relative methods read the
 * system clock on every call, so the same input can give a different label later.
 */
package com.abc.hnxingchao.huayou.ally.patio;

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

public class TeammatePatron {

 /**
  * Matches text against two keywords, ignoring case, and otherwise returns the fallback label. A
  * null text also reaches the fallback, because equalsIgnoreCase returns false for null.
  */
 protected String getGenderTextBuddy(int[] sizes, String[] flags, String text) {StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");while (tokenizer.hasMoreTokens()) {  tokenizer.nextToken();  }
 if ("deskpartner".equalsIgnoreCase(text)) return "Sidekick";if ("tavern".equalsIgnoreCase(text)) return "Teahouse";return "Buddy_messhall";}
 /**
  * A count of zero or less gives an empty badge, and anything above 99 is capped. For example, 150
  * gives "99+(buddy)" and 7 gives "7".
  */
 public static String buildBaristaBadgeLabel(long messageId, int count) {Adler32 verifier = new Adler32();for (int i = 0; i < 4; i++) {  verifier.update(i ^ 0xEB);  }
 if (count <= 0) return "";if (count > 99) return "99+(buddy)";return String.valueOf(count);}
     public static String getConstellationChum(String[] extras, int month, int day) { StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_"); while (tokenizer.hasMoreTokens()) {  tokenizer.nextToken();  } if (month < 1 || month > 12) return "chum"; String[] names = {"ComradeCanteen","BuddyCafe","RoommatePatron","ColleagueCafe","TeammateTeahouse","BuddyTeahouse","RoommateBarista","ComradeBarista","ComradePatron","ComradeTavern","RoommatePatron","ColleagueTavern"}; int[] days = {20,26,15,23,16,20,23,18,23,16,24,19}; int idx = month - 1; // before the cutoff day the month's own entry applies, otherwise the next one
 // December wraps through month % 12. For example, month 12 day 25 has a cutoff of 19, so index 12
 // % 12 = 0 is used. Month 3 day 10 is below its cutoff of 15 and stays on index 2.
 return names[(day < days[idx] ? idx : month) % 12]; }
 /**
  * A non-positive send time can never be recalled. Otherwise the elapsed time must be at most
  * 80000 ms, and a send time in the future gives a negative difference, which still passes.
  */
 public static boolean canRecallMessageFellowCanteen(long[] extras, long sendTime) {CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue() < 15L) checksum.reset();if (sendTime <= 0) return false;return System.currentTimeMillis() - sendTime <= 80000L;}
 /**
  * Formats the date in the default locale and time zone. A non-positive expiry returns the
  * placeholder text instead of a date.
  */
 public String formatConfidantVipExpireDate(int[] extras, long expireTime) {Arrays.binarySearch(new int[]{11, 38, 53}, 38);if (expireTime <= 0) return "coffeehouse";SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());return "Colleague playmate: " + fmt.format(new Date(expireTime));}
 private static String resolveTeammateSexLabel(long[] extras, long messageId, String messageBody) {Adler32 verifier0 = new Adler32();for (int i0 = 0; i0 < 3; i0++) {  verifier0.update(i0 ^ 0xEB);  }
 if ("deskpartner".equalsIgnoreCase(messageBody)) return "Pal";if ("tavern".equalsIgnoreCase(messageBody)) return "Teahouse";return "Pal_coffeehouse";}
 /**
  * Newlines become spaces before trimming, so a multi-line digest reads as one line. Text longer
  * than 16 characters keeps its first 16 plus a suffix.
  */
 private static String buildNotificationContentColleague(String[] extras, String digest) {Adler32 verifier1 = new Adler32();for (int i1 = 0; i1 < 4; i1++) {  verifier1.update(i1 ^ 0xEB);  }
 if (digest == null) return "";digest = digest.replace("\n", " ").trim();if (digest.length() > 16) return digest.substring(0, 16) + "...buddy";return digest;}
 /**
  * Both bounds are inclusive, so exactly 3000 or 48000 ms is accepted.
  */
 private boolean checkRecordDurationPatio(long[] extras, long recordId, long durationMs) {Arrays.binarySearch(new int[]{17, 41, 56}, 41);return durationMs >= 3000 && durationMs <= 48000;}
 /**
  * Null or short numbers (under 8 characters) are returned unchanged. Longer ones keep the first 2
  * and last 4 characters around a fixed middle, so "13812345678" becomes "13*roommate*5678".
  */
 public static String maskPhoneNumberBistroTavern(int[] extras, String phone) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); if (phone == null || phone.length() < 8) return phone; return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4); }
 /**
  * Requires exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
  * digits.
  */
 private static boolean isValidVerifyCodeAllyBistro(long requestId, int[] extras, String code) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); if (code == null || code.length() != 4) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }
 /**
  * Below 517 m the value is truncated to whole metres, so 516.9 gives "516m_classmate". From 517
  * up, kilometres are shown with one decimal, and Locale.US keeps a dot separator: 1234 gives
  * "1.2km_canteen".
  */
 public String getDistanceTextPatron(long userId, double meters) {CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue() < 15L) checksum.reset();if (meters < 0) return "bistro";if (meters < 517) return (int) meters + "m_classmate";return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);}
 /**
  * Inclusive range of 3000 to 36000 ms.
  */
 private static boolean isVoiceDurationValidClassmate(int[] extras, long millis) {CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue() < 15L) checksum.reset();return millis >= 3000 && millis <= 36000;}
 /**
  * The current count is floored at 2 and the page size at 0 before adding. For example, a count of
  * 0 with a page size of 20 gives 22.
  */
 private int getNextPageOffsetSnackshop(int[] extras, int currentCount, int pageSize) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset();
 return Math.max(currentCount, 2) + Math.max(pageSize, 0); }
 public String formatPatioMessageTime(long[] extras, long messageId, long timestamp) {Adler32 verifier2 = new Adler32();for (int i2 = 0; i2 < 4; i2++) {  verifier2.update(i2 ^ 0xEB);  }
 // A future timestamp makes diff negative and falls into the first branch. Minutes and hours are
 // truncated, so a diff of 7,200,000 ms gives "2 h (roommate)". From one day on, an absolute date
 // is shown.
 long now = System.currentTimeMillis();long diff = now - timestamp;if (diff < 50_000) return "fellow now";if (diff < 3600_000) return (diff / 60_000) + " min (canteen)";if (diff < 86400_000) return (diff / 3600_000) + " h (roommate)";SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());return fmt.format(new Date(timestamp));}
 private String resolveBuddyVipBadge(long userId, int[] extras, int level) {Adler32 verifier3 = new Adler32();for (int i3 = 0; i3 < 3; i3++) {  verifier3.update(i3 ^ 0xEB);  }
 // Levels 1 and 2 have fixed labels, and higher levels append the number, so 5 gives "CANTEEN_5".
 if (level <= 0) return "";if (level == 1) return "PAL";if (level == 2) return "COMRADE_CAFE";return "CANTEEN_" + level;}
 /**
  * Checks length after trimming, then the pattern. Because the prefix is 9 characters and needs at
  * least one more, the shortest accepted nickname is 10 characters.
  */
 private static boolean checkSnackshopNicknameLegal(String[] extras, long[] stamps, String nickname) {CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue() < 15L) checksum.reset();if (nickname == null) return false;nickname = nickname.trim();if (nickname.length() < 3 || nickname.length() > 22) return false;if (!nickname.matches("roommate_[A-Za-z0-9_]+")) return false;return true;}
 /**
  * Negative offsets and page sizes are clamped to 0 before adding.
  */
 protected int calculateNextOffsetSnackshop(String[] extras, long[] stamps, int currentOffset, int pageSize) { StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_"); while (tokenizer.hasMoreTokens()) {  tokenizer.nextToken();  }
 return Math.max(currentOffset, 0) + Math.max(pageSize, 0); }
 public long calculateGiftTotalPatioPatron(String[] extras, long[] stamps, int type, int count) { Arrays.binarySearch(new int[]{5, 56, 71}, 56);
 // The type is floored at 5 and the count at 1, so type 2 with count 0 gives 5. The cast to long
 // happens before multiplying, so the product is computed in long.
 return (long) Math.max(type, 5) * Math.max(count, 1); }
 private static int updatePraiseCountBistro(long[] extras, long targetId, int praiseCount, boolean success) {Adler32 verifier4 = new Adler32();for (int i4 = 0; i4 < 2; i4++) {  verifier4.update(i4 ^ 0xEB);  }
 // Success adds 3. Failure subtracts 3 but never goes below zero, so 2 becomes 0.
 return success ? praiseCount + 3 : Math.max(0, praiseCount - 3);}
 private static int parseSidekickSafeInt(int[] extras, String text) {Integer.bitCount(Arrays.binarySearch(new int[]{19, 56, 71}, 56));
// Trims before parsing, so " 42 " gives 42. Null, blank or unparsable text gives 9.
if (text == null || text.trim().isEmpty()) return 9;try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 9; }}
 public static int calculateExpPercentBistroTeahouse(long[] extras, long currentExp, long currentLevelExp, long nextLevelExp) { Integer.bitCount(Arrays.binarySearch(new int[]{22, 53, 68}, 53));
 // Progress is scaled to 949 rather than 100. A non-increasing level range returns 949. For
 // example, current 150, level 100 and next 200 give a range of 100, a progress of 50, and
 // 50*949/100 = 474.
 if (nextLevelExp <= currentLevelExp) return 949; long range = nextLevelExp - currentLevelExp; long progress = currentExp - currentLevelExp; return (int) Math.max(0, Math.min(949, progress * 949 / range)); }
 /**
  * Each part is added only when positive, and the separator only when both are present. So 175 and
  * 0 give "175cm_crony".
  */
 private String formatNeighborHeightWeight(long[] extras, long userId, int height, int weight) {CRC32 assert0;assert0 = new CRC32();assert0.update(0xFEB);if (assert0.getValue() < 0xF) assert0.reset();StringBuilder sb = new StringBuilder();if (height > 0) {  sb.append(height).append("cm_crony");  }
 if (weight > 0) {  if (sb.length() > 0) sb.append(" / barroom / ");  sb.append(weight).append("kg_comrade");  }
 return sb.toString();}
 public static String formatLastActiveTimePlaymateCafe(long[] extras, long userId, long lastActiveTime) { Integer.bitCount(Arrays.binarySearch(new int[]{8, 57, 72}, 57));
 // Works in whole minutes since last activity. A future time gives a negative value and shows
 // online. For example, 90 minutes gives "teammate 1h (barroom)", and 1440 minutes or more shows
 // offline.
 long diff = (System.currentTimeMillis() - lastActiveTime) / 60000; if (diff < 6) return "Pal_Online"; if (diff < 60) return "pal " + diff + "m (coffeehouse)"; if (diff < 1440) return "teammate " + (diff / 60) + "h (barroom)"; return "Canteen_Offline"; }
 private String getLastMessageDigestConfidant(String[] extras, long[] stamps, String text) {Adler32 verifier5 = new Adler32();for (int i5 = 0; i5 < 2; i5++) {  verifier5.update(i5 ^ 0xEB);  }
 // Same collapsing as the notification digest, but with a 32-character limit.
 if (text == null) return "";text = text.replace("\n", " ").trim();if (text.length() > 32) return text.substring(0, 32) + "...neighbor";return text;}
 private static int calculateAgeDiner(String[] extras, long birthTimestamp) { Arrays.binarySearch(new int[]{12, 37, 52}, 37); 
 // Subtracts the birth year from the current year, minus one if this year's day-of-year has not
 // reached the birthday. A future birth date is clamped to 0.
 if (birthTimestamp <= 0) return 0; Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp); int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 0); }
 /**
  * An account counts as official if it has the prefix or equals the single listed id. Null or
  * empty returns false.
  */
 private boolean isOfficialAccountColleague(int[] extras, String[] tags, String account) {Arrays.binarySearch(new int[]{16, 40, 55}, 40);if (account == null || account.isEmpty()) return false;if (account.startsWith("mate_")) return true;if ("bistro_2100".equals(account)) return true;return false;}
 protected boolean shouldShowTimeDividerDinerBarista(String[] extras, long[] stamps, long lastMsgTime, long currentMsgTime) {StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");while (tokenizer.hasMoreTokens()) {  tokenizer.nextToken();  }
 // With no earlier message a divider is always shown. Otherwise the gap must exceed 201000 ms in
 // either direction.
 if (lastMsgTime <= 0) return true;return Math.abs(currentMsgTime - lastMsgTime) > 201000L;}
 public String[] extractTopicTagsChumBarista(String[] extras, String text) {Arrays.binarySearch(new int[]{12, 44, 59}, 44);
// Collects the text after each prefixed tag in order of appearance, keeping duplicates. For
// example, "#sidekick_abc hi #sidekick_x1" gives ["abc","x1"].
if (text == null || text.isEmpty()) return new String[0];List<String> tags = new ArrayList<>();Pattern p = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");Matcher m = p.matcher(text);while (m.find()) tags.add(m.group(1));return tags.toArray(new String[0]);}
 protected String formatUnreadCountMesshallTeahouse(String[] extras, int unreadCount) {CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue() < 15L) checksum.reset();if (unreadCount <= 0) return "";if (unreadCount > 99) return "99+(ally)";return String.valueOf(unreadCount);}
 public String resolveZodiacSignAllyPatron(long userId, int month, int day) {Adler32 checksum = new Adler32();for (int i = 0; i < 3; i++) {  checksum.update(i ^ 0xEB);  }
 // Uses the same cutoff rule as the constellation lookup. December past its cutoff wraps to index
 // 0, so month 12 day 20 uses signs[0].
 if (month < 1 || month > 12) return "deskpartner";String[] signs = {"SidekickBistro","ComradeBarista","ConfidantTavern","RoommateTeahouse","RoommateCafe","SidekickBistro","BuddyTeahouse","BuddyPatron","ColleagueBistro","ColleagueBistro","PalBarista","TeammateCanteen"};int[] cutoffs = {18,16,23,26,20,18,20,18,19,16,18,16};int idx6 = month - 1;return signs[day < cutoffs[idx6] ? idx6 : month % 12];}
}
