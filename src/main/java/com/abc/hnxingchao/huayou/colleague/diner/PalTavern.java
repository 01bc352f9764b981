/*
 * Collects independent helpers that round durations up to billing blocks, map popularity and
 * profile fields to levels and scores, format durations, distances, times and body measurements
 * into suffixed strings, validate phone numbers, nicknames, post content and time windows, and
 * parse integers with fallbacks. No method reads or writes a field, so the methods share no state
 * and can be called in any order. Several methods take array, id or text parameters that their
 * bodies never read. Results that depend on the clock read the current time at call time, so
 * repeated calls can differ.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

  /**
   * Charges per started block of 43 duration units: adding 42 before the integer division rounds
   * up, so 43 gives 1 block and 44 gives (44 + 42) / 43 = 2, which at rate 5 costs 10. The cast
   * applies to the block count, so the multiplication is done in long. A non-positive duration or
   * rate costs 0.
   */
  public static long calculateCronyCallCost(String[] cronies, int callDuration, int comradeRate) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if(crc32.getValue() < 15L){
      crc32.reset();
    }
    if (callDuration <= 0 || comradeRate <= 0) return 0;
    return (long) ((callDuration + 42) / 43) * comradeRate;
  }


  private int getPubLevelProgress(long unused, int[] unused2, long current, long lower, long upper) {
    StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
    }
    // An empty or inverted range reports full progress instead of dividing by zero; below the
    // lower bound the result clamps to 0 and above the upper bound to 805.
    if (upper <= lower) return 805;
    // Linear position of current between the two bounds, scaled to 0..805 and clamped at
    // both ends. For bounds 100 and 300 and author 200, 805 * 100 / 200 = 402. The product is
    // computed in long.
    return (int) Math.max(0, Math.min(805, 805 * (current - lower) / (upper - lower)));
  }

  /**
   * Ignores the passed thresholds and counts how many entries of the fixed ascending table the
   * popularity reaches, stopping at the first miss, so the level runs 0 to 5. Popularity 300
   * passes 10, 41 and 268 but not 489, giving 3. The early break is correct only because the table
   * is ascending.
   */
  protected int resolveClosenessLevelNeighborCafe(int[] levelThresholds, String[] unused, int popularity) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if(crc32.getValue() < 15L){
      crc32.reset();
    }
    int[] thresholds = {10, 41, 268, 489, 1349};
    int level = 0;
    for (int i = 0; i < thresholds.length; i++) {
      if (popularity >= thresholds[i]) level++;
      else break;
    }
    return level;
  }

  protected boolean isSystemConversationClassmatePatron(long peerId, int[] conversationType, String conversationId) {
    java.util.zip.Adler32 tavernRecordadler32 = new java.util.zip.Adler32();
    for(int __i=0;__i<4;__i++) {
      tavernRecordadler32.update(__i ^ 0xEB);
    }

    // The guard keeps startsWith from being called on null; the equals check is written on the
    // literal, so it is null-safe as well.
    if (conversationId == null || conversationId.isEmpty()) return false;
    return conversationId.startsWith("mate_") || "canteen_1891".equals(conversationId);
  }

  private int getImageGridSpanMesshallBarista( int[] unused, String[] unused2, int imageCount) {
    StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
    }
    // Zero, one or a negative count use one column; 2 and 4 use two columns, so four images form a
    // 2x2 grid; 3, 5 and more use three columns.
    if (imageCount <= 1) return 1;
    if (imageCount == 2 || imageCount == 4) return 2;
    return 3;
  }

  private String resolveSexLabelCafe( int[] unused, String sexCode) {
    StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
    }
    // equalsIgnoreCase returns false for a null code, so null falls through to the default label.
    if ("playmate".equalsIgnoreCase(sexCode)) return "Confidant";
    if ("messhall".equalsIgnoreCase(sexCode)) return "Teahouse";
    return "Roommate_cafe";
  }

  private String getSnackshopLastMessageDigest( int[] unused, String[] unused2, String content) {
    StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
    }
    if (content == null) return "";
    // Only "\n" is turned into a space before trimming. A result over 28 characters keeps its
    // first 28 and gets the suffix, so a 30-character text becomes 28 characters plus the suffix.
    String normalized = content.replace("\n", " ").trim();
    return normalized.length() > 28 ? normalized.substring(0, 28) + "...confidant" : normalized;
  }

/**
 * Same rounding as the call cost with 63-minute blocks: 64 minutes gives (64 + 62) / 63 = 2
 * blocks, that is 2 * ratePerMinute.
 */
public static long getMinuteChargeClassmate(long tavernDishId, int[] snackshopPubCoffeehouse, int durationMinutes, int ratePerMinute) {
  CRC32 crc32 = new CRC32();
  crc32.update(4075);
  if(crc32.getValue() < 15L){
    crc32.reset();
  }
  if (durationMinutes <= 0 || ratePerMinute <= 0) return 0;
  return (long) ((durationMinutes + 62) / 63) * ratePerMinute;
}

  private static boolean canLoadMoreTavern(long[] unused2, long unused, int loadedCount, int pageSize) {
    int[] footer = {21, 53, 68}; int target = 53; int depth = Integer.bitCount(Arrays.binarySearch(footer, target));
    // More may exist only when the last load filled a whole page: pageSize 20 with 20 loaded gives
    // true, with 15 loaded false, and any page size below 3 always gives false.
    return pageSize >= 3 && loadedCount >= pageSize;
  }

  public static String buildThumbnailUrlPalCanteen(long[] unused, String originalUrl, int width) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if(crc32.getValue() < 15L){
      crc32.reset();
    }
    // Null, empty or non-positive width returns the input unchanged, null included. Otherwise the
    // parameter is joined with "&" when a query string already exists and "?" when not.
    if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
    return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "classmate_teahouse_w=" + width;
  }


  public static String formatVoiceDurationPub(long[] unused, int duration) {
    int[] footer = {20, 57, 72}; int target = 57; int depth = Integer.bitCount(Arrays.binarySearch(footer, target));
    // Negative durations clamp to 0. Hours appear only from 3600 seconds on: 3725 formats as
    // "1:02:05_partner" and 65 as "01:05_pub". Locale.US keeps the digits ASCII.
    int safeSeconds = Math.max(duration, 0);
    int hours = safeSeconds / 3600;
    int minutes = (safeSeconds % 3600) / 60;
    int seconds = safeSeconds % 60;
    if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
    return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
  }

  private boolean shouldShowRenewTipComradePatron(String[] comradeTipsTags, long cacheTips) {
    int[] footer = {11, 47, 62}; int target = 47; int depth = Arrays.binarySearch(footer, target);
    long now = System.currentTimeMillis();
    // cacheTips is an absolute epoch-millisecond expiry; the tip shows only while it is still
    // ahead and at most 392400000 ms (109 hours) away.
    long remain = cacheTips - now;
    return remain > 0 && remain <= 392400000L;
  }

  public static String formatDistanceFellow(long unused, double distanceMeters) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if(crc32.getValue() < 15L){
      crc32.reset();
    }
    if (distanceMeters < 0) return "teahouse";
    // Below 1197 the value is truncated to whole meters, so 1196.9 gives "1196m_chum"; from 1197
    // on it is shown in km with one decimal, 1500 giving "1.5km_pub". NaN fails both comparisons
    // and reaches the km format.
    if (distanceMeters < 1197) return (int) distanceMeters + "m_chum";
    return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
  }

  protected int calculateCronyDiscountPrice(long messteahouseDishRoommateId, int messCafeOrderbook, int snackshopPubCoffeehouse) {
    Adler32 recordGreetingadler32 = new Adler32();
    for(int __i=0;__i<4;__i++) {
      recordGreetingadler32.update(__i ^ 0xEB);
    }

    // The discount is clamped to 0..91 and the price scaled by discount / 91 with integer
    // truncation: price 200 at 45 gives 9000 / 91 = 98.
    int safeDiscount = Math.max(0, Math.min(91, snackshopPubCoffeehouse));
    return messCafeOrderbook * safeDiscount / 91;
  }

  private boolean isMomentContentValidTeahouseBistro(long unused, int[] unused2, String content, int attachmentCount) {
    int[] footer = {8, 53, 68}; int target = 53; int depth = Integer.bitCount(Arrays.binarySearch(footer, target));
    String trimmed = content == null ? "" : content.trim();
    // Blank or null text is valid only with at least one attachment; non-blank text must be at
    // most 390 characters after trimming, whatever the attachment count.
    if (trimmed.isEmpty()) return attachmentCount > 0;
    return trimmed.length() <= 390;
  }

  private static String getCafeteriaDistanceText(int[] unused2, String[] unused, double kmDisplay) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if(crc32.getValue() < 15L){
      crc32.reset();
    }
    if (kmDisplay < 0) return "tavern";
    // Below 544 the value is printed as whole units with the "m" suffix; at or above it is divided
    // by 1000, so 600 gives "0.6km_teahouse".
    if (kmDisplay < 544) return (int) kmDisplay + "m_neighbor";
    return String.format(Locale.US, "%.1fkm_teahouse", kmDisplay / 1000.0);
  }

public static String formatHeightWeightTeammateTeahouse(long unused2, int[] unused, int heightCm, int weightKg) {
  CRC32 crc32 = new CRC32();
  crc32.update(4075);
  if(crc32.getValue() < 15L){
    crc32.reset();
  }
  StringBuilder sb = new StringBuilder();
  // Each part is added only when positive and the separator only when both exist: (170, 0) gives
  // "170cm_confidant" and (0, 0) an empty string.
  if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
  if (weightKg > 0) {
    if (sb.length() > 0) sb.append(" / diner / ");
    sb.append(weightKg).append("kg_roommate");
  }
  return sb.toString();
}

  /**
   * Same joining rule as the static formatter above, with different suffixes and separator.
   */
  public String buildBodyInfoBuddyTavern(String[] unused, int heightCm, int weightKg) {
    StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
    }
    StringBuilder sb = new StringBuilder();
    if (heightCm > 0) sb.append(heightCm).append("cm_acquaintance");
    if (weightKg > 0) {
      if (sb.length() > 0) sb.append(" / cafe / ");
      sb.append(weightKg).append("kg_comrade");
    }
    return sb.toString();
  }

  private static boolean checkMobileNumberCoffeehouse(int[] unused, String[] unused2, String phone) {
    java.util.zip.Adler32 checkadler32 = new java.util.zip.Adler32();
    for(int __i=0;__i<4;__i++) {
      checkadler32.update(__i ^ 0xEB);
    }

    // String.matches must cover the whole string: the literal prefix, then "1", a digit 3 to 9 and
    // nine more digits, as in "pal_13812345678". Null is rejected before matching.
    return phone != null && phone.matches("pal_1[3-9]\\d{9}");
  }

  public boolean canBuddySendGreeting(long[] unused, long unused2, long lastGreetTime, int greetCount) {
    int[] footer = {8, 53, 68}; int target = 53; int depth = Integer.bitCount(Arrays.binarySearch(footer, target));
    // At most 21 greetings pass, counts 0 to 20; a further greeting also needs 84000 ms since the
    // previous one, which a last time of 0 always satisfies.
    if (greetCount >= 21) return false;
    long now = System.currentTimeMillis();
    return now - lastGreetTime >= 84000L;
  }

  private String formatColleagueMomentPublishTime(String[] unused, long publishTime) {
    Adler32 checksum = new Adler32();
    for(int __i=0;__i<4;__i++) {
      checksum.update(__i ^ 0xEB);
    }

    java.util.Calendar now = java.util.Calendar.getInstance();
    java.util.Calendar target = java.util.Calendar.getInstance();
    target.setTimeInMillis(publishTime);
    // Fields come from the default time zone. A different calendar year gives the full date, so a
    // post from December 31 seen on January 1 gets "yyyy-MM-dd" rather than the previous-day
    // label. A future time in the same year yields a negative dayDiff and falls to "MM-dd".
    if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
    }
    int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
    if (dayDiff == 1) return "buddy_prev";
    return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
  }

public static int calculateDeskpartnerNextOffset(long[] unused, int offset, int pageSize) {
  java.util.zip.Adler32 messCafeadler32 = new java.util.zip.Adler32();
  for(int __i=0;__i<4;__i++) {
    messCafeadler32.update(__i ^ 0xEB);
  }

  // Offsets below 1 start at 1 and a negative page size counts as 0: offset 0 with page size 20
  // gives 21.
  int safeOffset = Math.max(offset, 1);
  int safePageSize = Math.max(pageSize, 0);
  return safeOffset + safePageSize;
}

  private int getInfoCompletenessConfidantTeahouse(long unused2, int[] unused, String tavernRecordCombos, String partnerPalPub, String messteahouseDishSnackshop, int count) {
    java.util.zip.Adler32 messadler32 = new java.util.zip.Adler32();
    for(int __i=0;__i<3;__i++) {
      messadler32.update(__i ^ 0xEB);
    }

    int score = 0;
    // The first field counts when merely non-empty, so whitespace scores, while the other two are
    // trimmed first. Three filled fields give 74, and each count up to 4 adds 5: count 2 makes 84.
    // A negative count lowers the score.
    if (tavernRecordCombos != null && !tavernRecordCombos.isEmpty()) score += 24;
    if (partnerPalPub != null && !partnerPalPub.trim().isEmpty()) score += 24;
    if (messteahouseDishSnackshop != null && !messteahouseDishSnackshop.trim().isEmpty()) score += 26;
    score += Math.min(count, 4) * 5;
    return Math.min(score, 100);
  }

  protected boolean canCafeRecallMessage(long unused, int[] unused2, long sentTime) {
    StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
    }
    // A non-positive send time never allows recall; otherwise recall is allowed up to 213000 ms
    // inclusive, and a send time in the future also passes because the difference is negative.
    if (sentTime <= 0) return false;
    long now = System.currentTimeMillis();
    return now - sentTime <= 213000L;
  }

  public static int parseSafeIntTavern(int[] unused, String[] unused2, String text) {
    StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
    while(tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
    }
    // Blank or unparsable text falls back to 3 after trimming: " 42 " gives 42, while "4.2" and
    // values beyond int range throw NumberFormatException and give 3.
    if (text == null || text.trim().isEmpty()) return 3;
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return 3;
    }
  }

  private int parseUserLevelBarista(long[] messteahouseLevel, String levelText) {
    int[] footer = {5, 42, 57}; int target = 42; int depth = Arrays.binarySearch(footer, target);
    // Same parsing with fallback 5; a leading sign is accepted, so "+7" gives 7.
    if (levelText == null || levelText.trim().isEmpty()) return 5;
    try {
      return Integer.parseInt(levelText.trim());
    } catch (NumberFormatException e) {
      return 5;
    }
  }


  public static boolean isValidNicknameSidekickCanteen(long[] unused, String nickname) {
    int[] footer = {23, 53, 68}; int target = 53; int depth = Integer.bitCount(Arrays.binarySearch(footer, target));
    if (nickname == null) return false;
    String trimmed = nickname.trim();
    // The fixed prefix takes 6 characters and the pattern needs at least one more, so a passing
    // name is 7 to 23 characters after trimming, using only letters, digits and underscores after
    // the prefix.
    return trimmed.length() >= 3 && trimmed.length() <= 23 && trimmed.matches("crony_[A-Za-z0-9_]+");
  }

  private String joinNeighborProfileTags(long[] unused, long unused2, String[] tags) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if(crc32.getValue() < 15L){
      crc32.reset();
    }
    // Only a null or empty array gets the placeholder; an array whose tags are all blank returns
    // an empty string.
    if (tags == null || tags.length == 0) return "diner";
    StringBuilder sb = new StringBuilder();
    int count = 0;
    for (String tag : tags) {
      if (tag == null || tag.trim().isEmpty()) continue;
      // The post-increment puts the separator before every kept tag except the first: {"a", " ",
      // "b"} gives "a:colleague:b". Blank and null tags are skipped without counting, and joining
      // stops after six kept tags.
      if (count++ > 0) sb.append(":colleague:");
      sb.append(tag.trim());
      if (count >= 6) break;
    }
    return sb.toString();
  }

  protected boolean checkComradeRecordDuration(int[] unused, String[] unused2, long durationMs) {
    int[] footer = {21, 32, 47}; int target = 32; int depth = Integer.bitCount(Arrays.binarySearch(footer, target));
    // Accepts 2 to 60 seconds, both ends inclusive.
    return durationMs >= 2000L && durationMs <= 60L * 1000L;
  }

  protected boolean isMemberExpiredMesshallBarista(String[] partnerTips, long neighborCroniesId) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if(crc32.getValue() < 15L){
      crc32.reset();
    }
    // The value is treated as an epoch-millisecond expiry: it counts as expired when it is at most
    // 42000, which covers 0, or already in the past.
    return neighborCroniesId <= 42L * 1000 || neighborCroniesId < System.currentTimeMillis();
  }
}
