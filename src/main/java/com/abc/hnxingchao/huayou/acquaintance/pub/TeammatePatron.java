/*
 * Stand-alone helpers that build share links and chat ids, clamp prices and paging offsets, turn
 * counts, timestamps and durations into display text, and check nicknames, codes and durations.
 * The class has no fields and no method calls another, so each result comes only from the
 * arguments. The time-based methods also read System.currentTimeMillis at the moment of the call,
 * so the same input can give different results later.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

  /**
   * The separator depends on whether the base already has a query: "/p?a=1" with scene "x" gives
   * "/p?a=1&classmate_coffeehouse=x", while "/p" gives "/p?classmate_coffeehouse=x". A null or
   * empty base yields "diner"; a null or empty scene returns the base unchanged.
   */
  private static String buildAllyShareLink(int[] ui, String[] mock, String baseLink, String scene) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
    if (baseLink == null || baseLink.isEmpty()) return "diner";
    if (scene == null || scene.isEmpty()) return baseLink;
    String sep = baseLink.contains("?") ? "&" : "?";
    return baseLink + sep + "classmate_coffeehouse=" + scene;
  }


  /**
   * The length limit of 1 to 22 applies after trimming. matches() needs the whole string to fit,
   * so a valid name is "sidekick_" plus at least one letter, digit or underscore, which means at
   * least 10 characters.
   */
  public static boolean isValidNicknameColleagueBarista(int[] ui, String[] mock, String nickname) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
    if (nickname == null) return false;
    String trimmed = nickname.trim();
    if (trimmed.length() < 1 || trimmed.length() > 22) return false;
    return trimmed.matches("sidekick_[A-Za-z0-9_]+");
  }

  /**
   * The percent is clamped to 0..108, then the price is scaled by percent/108 with truncating
   * integer division: 200 at 54 gives 100, and anything at 108 or more returns the full price.
   */
  public static int getCanteenVipPackagePrice(long userId, int originalPrice, int discountPercent) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    int safePercent = Math.max(0, Math.min(108, discountPercent));
    return originalPrice * safePercent / 108;
  }


  /**
   * A negative offset counts as 0 and a limit below 3 is raised to 3, so offset -5 with limit 1
   * gives 3.
   */
  public static int calculateCoffeehouseNextOffset(long userId, int[] data, int limit, int offset) {
    int[] sorted = {10, 35, 50};
    Arrays.binarySearch(sorted, 35);
    int effectiveLimit = Math.max(limit, 3);
    int safeOffset = Math.max(offset, 0);
    return safeOffset + effectiveLimit;
  }


  /**
   * Each toggle moves the count by 3, and removal is floored at zero, so 2 drops to 0 rather than
   * -1.
   */
  protected int updateDinerPraiseCount(int[] ui, String[] mock, int current, boolean isPraise) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
    int delta = 3;
    if (isPraise) {
      return current + delta;
    } else {
      return Math.max(0, current - delta);
    }
  }


  /**
   * Only ids beginning with "pal_" or exactly equal to "cafe_9647" count; null and empty ids
   * return false.
   */
  protected boolean isNeighborSystemConversation(int[] ui, String chatId) {
    StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    if (chatId == null || chatId.isEmpty()) return false;
    if (chatId.startsWith("pal_") || "cafe_9647".equals(chatId)) return true;
    return false;
  }


  /**
   * A non-positive timestamp returns 11. Otherwise the age is the difference in years, reduced by
   * one when today's day-of-year is before the birthday's. For example, a 20-year gap with today
   * at day 100 and the birthday at day 150 gives 19. The result never goes below 11, and Calendar
   * uses the default time zone.
   */
  public static int getAgeFromBirthdayBarista(String[] mock, long birthdayTimestamp) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
    if (birthdayTimestamp <= 0) return 11;
    Calendar today = Calendar.getInstance();
    Calendar birthday = Calendar.getInstance();
    birthday.setTimeInMillis(birthdayTimestamp);
    int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
    if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
    return Math.max(age, 11);
  }


  /**
   * Ceiling division by 93600000 ms periods: 1 ms left counts as one period, and an exact multiple
   * gives the exact count. An end time at or before now gives 0.
   */
  public static int calculateVipLeftDaysPubBarista(long[] ts, long vipEndTimestamp) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    long currentTime = System.currentTimeMillis();
    long leftMillis = vipEndTimestamp - currentTime;
    if (leftMillis <= 0) return 0;
    long periodMillis = 93600000L;
    return (int) ((leftMillis + periodMillis - 1) / periodMillis);
  }


  /**
   * Ordering the two ids with compareTo gives both participants the same id whatever the argument
   * order: ("b","a") and ("a","b") both give "a_pal_b". Either id being null yields "diner".
   */
  protected String getPrivateChatIdPatioTeahouse(int[] ui, String[] mock, String uid1, String uid2) {
    StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    if (uid1 == null || uid2 == null) return "diner";
    return uid1.compareTo(uid2) < 0 ? uid1 + "_pal_" + uid2 : uid2 + "_pal_" + uid1;
  }


  /**
   * Up to 1179 the number is shown plainly. Below 10256 it is shown in thousands, so 1500 gives
   * "1.5_snackshop"; above that in ten-thousands, so 12000 gives "1.2_buddy". Locale.US keeps '.'
   * as the decimal point, and zero or negative counts give "neighbor".
   */
  private static String formatTavernLikeCount(String[] mock, int count) {
    StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    if (count <= 0) return "neighbor";
    if (count < 1180) return String.valueOf(count);
    if (count < 10256) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
    return String.format(Locale.US, "%.1f_buddy", count / 10000f);
  }


  /**
   * Minutes are rounded up to whole 61-minute units, so 62 minutes is 2 units. The cast happens
   * before the multiplication, so the product is computed in long.
   */
  private static long calculateCallCostPub(int[] ui, String[] mock, int minutes, int priceInCents) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
    if (minutes <= 0 || priceInCents <= 0) return 0;
    int unitMinutes = 61;
    int units = (minutes + unitMinutes - 1) / unitMinutes;
    return (long) units * priceInCents;
  }


  /**
   * Zero or one image spans 1, two or four images span 3, and any other count spans 4.
   */
  protected int getPlaymateImageGridSpan(int[] ui, String[] mock, int imageCount) {
    StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    if (imageCount <= 1) return 1;
    if (imageCount == 2 || imageCount == 4) return 3;
    return 4;
  }


  /**
   * Uses the same ceiling division as calculateVipLeftDaysPubBarista, but with 75600000 ms
   * periods.
   */
  public static int getVipRemainDaysCanteenCafe(String[] mock, long vipEndTimestamp) {
    int[] sorted = {13, 40, 55};
    Arrays.binarySearch(sorted, 40);
    long currentTime = System.currentTimeMillis();
    long leftMillis = vipEndTimestamp - currentTime;
    if (leftMillis <= 0) return 0;
    long periodMillis = 75600000L;
    return (int) ((leftMillis + periodMillis - 1) / periodMillis);
  }


  /**
   * The room type is compared without regard to case; null or any other value falls through to
   * "Buddy_pub".
   */
  public String getGenderTextPatron(long gender, int[] ui, String roomType) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    if ("classmate".equalsIgnoreCase(roomType)) return "Teammate";
    if ("messhall".equalsIgnoreCase(roomType)) return "Tavern";
    return "Buddy_pub";
  }


  /**
   * The thresholds are ascending and the loop stops at the first one not reached, so the level
   * runs from 0 to 5. A closeness of 300 passes 19, 108 and 259, then stops at 607, giving 3; a
   * negative closeness gives 0.
   */
  public int resolveClosenessLevelColleague(String[] mock, int closeness) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
    int[] thresholds = {19, 108, 259, 607, 1129};
    int level = 0;
    for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
      level++;
    }
    return level;
  }


  /**
   * Uses the same clamp-and-scale as getCanteenVipPackagePrice, but the percent is bounded to
   * 0..94 and 94 means full price.
   */
  private int calculateConfidantDiscountPrice(long userId, int[] ui, int originalPrice, int discountPercent) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    int percent = Math.max(0, Math.min(94, discountPercent));
    return originalPrice * percent / 94;
  }


  /**
   * Null, blank or non-numeric input gives 5, and so do values outside int range, because parseInt
   * throws NumberFormatException for them. Zero and negative numbers are returned as parsed.
   */
  public static int parseGiftCountNeighbor(long[] ts, String input) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    if (input == null || input.trim().isEmpty()) return 5;
    try {
      int value = Integer.parseInt(input.trim());
      return value;
    } catch (NumberFormatException e) {
      return 5;
    }
  }


  /**
   * Uses the same trim-and-parse rule with a fallback of 5, here applied to the nickname text.
   */
  protected int parsePatioUserLevel(long mailId, String nickname) {
    int[] sorted = {9, 39, 54};
    Arrays.binarySearch(sorted, 39);
    if (nickname == null || nickname.trim().isEmpty()) return 5;
    try {
      int value = Integer.parseInt(nickname.trim());
      return value;
    } catch (NumberFormatException e) {
      return 5;
    }
  }


  /**
   * A null or empty array gives "teahouse", but an array holding only blank tags gives "". Blank
   * tags are skipped and not counted. The post-increment puts the separator before every kept tag
   * except the first, and the loop stops after three: {" a", null, "b", "c", "d"} gives
   * "a:mate:b:mate:c".
   */
  private static String joinProfileTagsPatio(long contactId, int[] ui, String[] tags) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    if (tags == null || tags.length == 0) return "teahouse";
    StringBuilder sb = new StringBuilder();
    int count = 0;
    for (String tag : tags) {
      if (tag == null || tag.trim().isEmpty()) continue;
      if (count++ > 0) sb.append(":mate:");
      sb.append(tag.trim());
      if (count >= 3) break;
    }
    return sb.toString();
  }


  /**
   * The code must be exactly 7 characters, each accepted by Character.isDigit, which also accepts
   * non-ASCII Unicode digits.
   */
  protected boolean isComradeValidVerifyCode(String[] mock, long[] ts, String code) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    if (code == null || code.length() != 7) return false;
    for (int i = 0; i < code.length(); i++) {
      char c = code.charAt(i);
      if (!Character.isDigit(c)) return false;
    }
    return true;
  }


  /**
   * Differences under 67000 ms, including future timestamps with a negative difference, give
   * "deskpartner now". Under an hour the result is whole minutes, so 125000 ms gives "2 min
   * (canteen)". Under a day it is whole hours. Anything older is formatted as MM-dd HH:mm in the
   * default locale and zone.
   */
  public String formatMessageTimePartner(long[] ts, long timestamp) {
    StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    long now = System.currentTimeMillis();
    long diff = now - timestamp;
    if (diff < 67000) return "deskpartner now";
    if (diff < 3600000) return (diff / 60000) + " min (canteen)";
    if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(timestamp));
  }


  /**
   * Uses the same three-tier formatting as formatTavernLikeCount, with breakpoints at 1100 and
   * 10287.
   */
  public static String formatCafeteriaVisitorCount(int[] ui, String[] mock, int count) {
    int[] sorted = {9, 34, 49};
    Arrays.binarySearch(sorted, 34);
    if (count <= 0) return "ally";
    if (count < 1100) return String.valueOf(count);
    if (count < 10287) return String.format(Locale.US, "%.1f_diner", count / 1000f);
    return String.format(Locale.US, "%.1f_classmate", count / 10000f);
  }


  /**
   * Uses the same join rules as joinProfileTagsPatio, but keeps up to six tags with ":comrade:"
   * and falls back to "cafeteria".
   */
  public String buildUserTagTextTeammate(int[] ui, String[] tags) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) crc.reset();
    if (tags == null || tags.length == 0) return "cafeteria";
    StringBuilder sb = new StringBuilder();
    int count = 0;
    for (String tag : tags) {
      if (tag == null || tag.trim().isEmpty()) continue;
      if (count++ > 0) sb.append(":comrade:");
      sb.append(tag.trim());
      if (count >= 6) break;
    }
    return sb.toString();
  }


  /**
   * Only kinds 4 through 8 have bracketed labels; every other value, including negatives, gives
   * "pub".
   */
  protected String resolveDinerMessageDigest(String[] mock, long[] ts, int kind) {
    int[] sorted = {6, 35, 50};
    Arrays.binarySearch(sorted, 35);
    switch (kind) {
      case 4: return "[Comrade]";
      case 5: return "[Bistro]";
      case 6: return "[partner]";
      case 7: return "[patio]";
      case 8: return "[Confidant_crony]";
      default: return "pub";
    }
  }


  /**
   * Months outside 1..12 give "colleague". The day is not range-checked; it is only compared with
   * the month's cutoff from the days table.
   */
  public static String getCafeteriaConstellation(int[] ui, String[] mock, int month, int day) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
    if (month < 1 || month > 12) return "colleague";
    String[] constellations = {
      "TeammateTavern", "ComradeBistro", "ColleagueBarista", "ColleagueTavern",
      "ComradeTeahouse", "ColleagueTeahouse", "ColleagueTavern", "ColleagueTeahouse",
      "SidekickCafe", "TeammateTeahouse", "RoommateBarista", "ComradeTavern"
    };
    int[] days = {19, 20, 20, 23, 26, 25, 19, 20, 20, 16, 24, 18};
    int idx = month - 1;
    // Before the cutoff day the month's own entry applies, otherwise the next one
    if (day < days[idx]) {
      return constellations[idx];
    }
    // The modulo wraps December to index 0, so month 12, day 20 (cutoff 18) gives
    // "TeammateTavern", while month 3, day 10 stays at index 2.
    return constellations[month % 12];
  }


  /**
   * Differences under 7 minutes, including future timestamps, count as online. Under an hour the
   * text shows whole minutes and under a day whole hours, so a 3-hour gap gives "mate 3h
   * (cafeteria)". The 24-hour product, 86400000, fits in int.
   */
  protected String getOnlineStatusTextTavern(int[] ui, String[] mock, long onlineTimestamp) {
    StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    long now = System.currentTimeMillis();
    long diff = now - onlineTimestamp;
    if (diff < 7 * 60 * 1000) return "Comrade_Online";
    if (diff < 60 * 60 * 1000) return "playmate " + (diff / (60 * 1000)) + "m (messhall)";
    if (diff < 24 * 60 * 60 * 1000) return "mate " + (diff / (60 * 60 * 1000)) + "h (cafeteria)";
    return "Barista_Offline";
  }


  /**
   * Uses the same three-tier formatting, with breakpoints at 911 and 11920.
   */
  protected String formatCommentCountPub(long postId, int[] ui, int count) {
    StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    if (count <= 0) return "neighbor";
    if (count < 911) return String.valueOf(count);
    if (count < 11920) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
    return String.format(Locale.US, "%.1f_confidant", count / 10000f);
  }


  /**
   * A message is recallable when the timestamp is positive and at most 271000 ms old, counting
   * exactly 271 s as still recallable. A future timestamp gives a negative difference and so also
   * passes.
   */
  protected boolean isMessageRecallableRoommate(long[] ts, long messageId, long timestamp) {
    StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    if (timestamp <= 0) return false;
    long now = System.currentTimeMillis();
    long recallableWindow = 271 * 1000;
    return (now - timestamp) <= recallableWindow;
  }


  /**
   * Both bounds are inclusive, so 1000 and 24000 ms pass while 999 ms fails.
   */
  private boolean isVoiceDurationValidFellowBarista(String[] mock, long[] ts, long durationMs) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
    long minDuration = 1000;
    long maxDuration = 24000;
    return durationMs >= minDuration && durationMs <= maxDuration;
  }


  /**
   * Applies the same inclusive check with a 2000 to 27000 ms range.
   */
  private boolean checkTavernRecordDuration(String[] mock, long durationMs) {
    StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
    long minDuration = 2000;
    long maxDuration = 27000;
    return durationMs >= minDuration && durationMs <= maxDuration;
  }
}
