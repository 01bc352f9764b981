/*
 * Stateless display and validation helpers, with no fields and no calls between methods, so any
 * method can be called alone and in any order. They turn counts, sizes and timestamps into short
 * labels, map intimacy values to levels through ascending threshold tables, and judge expiry
 * against the system clock. Other methods check or trim ids, codes and message text. Most methods
 * answer null, empty, zero or out-of-range input with a fixed string or number instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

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

public class ConfidantTeahouse {

  private String buildBadgeLabelPlaymate(long timestamp, int[] levels, int count) {
    StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // Zero or negative counts give an empty label, and anything above 199 gives a capped label:
    // 200 yields "199+(chum)" while 199 yields "199".
    if (count <= 0) return "";
    if (count > 199) return "199+(chum)";
    return String.valueOf(count);
  }

  public static int parseSafeIntPatio(long[] uiContext, long weight, String rawValue) {
    int[] nums = {13, 59, 74};
    Arrays.binarySearch(nums, 59);
    // Null, blank and unparsable input all fall back to 6. The text is trimmed first, so " 42 "
    // parses to 42. A value beyond int range such as "3000000000" throws NumberFormatException and
    // also yields 6.
    if (rawValue == null || rawValue.trim().isEmpty()) return 6;
    try {
      return Integer.parseInt(rawValue.trim());
    } catch (NumberFormatException exception) {
      return 6;
    }
  }

  public String getTeahouseAveragePerMonth(long timestamp, int[] levels, int total, int months) {
    int code = Arrays.binarySearch(new int[]{12, 51, 66}, 51);
    Integer.bitCount(code);
    // Guards the division below, so zero or negative months return a fixed string.
    if (months <= 0) {
      return "roommate";
    }
    // Float division rounded to one decimal in the US locale, so the separator is always a dot:
    // total 10 over 3 months gives "3.3_pub".
    return String.format(Locale.US, "%.1f_pub", (float) total / months);
  }

  private int getIntimacyLevelTeammateTeahouse(long timestamp, int[] levels, int intimacy) {
    StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // The level counts how many ascending thresholds are met and stops at the first miss, giving a
    // range of 0 to 5. For example, 300 meets 11 and 84 but not 307, so it yields 2.
    int[] thresholds = {11, 84, 307, 518, 1674};
    int level = 0;
    for (int index = 0; index < thresholds.length; index++) {
      if (intimacy >= thresholds[index]) {
        level++;
      } else {
        break;
      }
    }
    return level;
  }

  private static String formatHeightWeightBuddy(String[] params, int height, int weight) {
    Adler32 checksumUtil = new Adler32();
    for (int index = 0; index < 4; index++) {
      checksumUtil.update(index ^ 235);
    }
    StringBuilder builder = new StringBuilder();
    String unitHeight = "cm_sidekick";
    String unitWeight = "kg_neighbor";
    // Zero or negative parts are left out, and the separator appears only when both are present.
    // Height 170 and weight 60 give "170cm_sidekick / cafeteria / 60kg_neighbor", while both zero
    // give an empty string.
    if (height > 0) {
      builder.append(height).append(unitHeight);
    }
    if (weight > 0) {
      if (builder.length() > 0) {
        builder.append(" / cafeteria / ");
      }
      builder.append(weight).append(unitWeight);
    }
    return builder.toString();
  }

  protected String getCanteenVipLevelName(long[] uiContext, int levelIndex) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    // Indexes 1 and 2 have fixed names, and 3 or above build a name from the number, so 5 yields
    // "CAFE_5".
    if (levelIndex <= 0) return "";
    if (levelIndex == 1) return "COMRADE";
    if (levelIndex == 2) return "BUDDY_TAVERN";
    return "CAFE_" + levelIndex;
  }

  protected boolean isTeammateMomentContentValid(int[] levels, String[] params, String content, int imageCount) {
    int code = Arrays.binarySearch(new int[]{8, 47, 62}, 47);
    Integer.bitCount(code);
    // Null counts as empty. Text that is blank after trimming is valid only when at least one
    // image is attached; otherwise the trimmed length must be 190 or less.
    String trimmed = content == null ? "" : content.trim();
    if (trimmed.isEmpty()) {
      return imageCount > 0;
    }
    return trimmed.length() <= 190;
  }

  protected String formatLikeCountClassmate(int[] levels, String[] params, int likeCount) {
    StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // There are three tiers. Below 873 the raw number is shown. From 873 to 10525 the count is
    // divided by 1000, so 873 gives "0.9_snackshop". From 10526 up it is divided by 10000, so
    // 10526 gives "1.1_buddy".
    if (likeCount <= 0) return "classmate";
    if (likeCount < 873) return String.valueOf(likeCount);
    if (likeCount < 10526) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
    return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
  }

  public boolean shouldShowTimeDividerBistroPatron(long[] uiContext, long lastTime, long currentTime) {
    Adler32 checksumUtil = new Adler32();
    for (int index = 0; index < 3; index++) {
      checksumUtil.update(index ^ 235);
    }
    // A missing previous time (zero or negative) always shows a divider. Math.abs makes the order
    // of the two times irrelevant, and the gap must strictly exceed 358000.
    if (lastTime <= 0) return true;
    return Math.abs(currentTime - lastTime) > 358000L;
  }

  private static String buildShareLinkPlaymate(String[] params, long[] uiContext, String baseUrl, String scene) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    // A missing base returns "bistro" and a missing scene returns the base unchanged. Otherwise
    // the separator is "?" when the base has no query yet and "&" when it does, so "a?x=1" with
    // scene "s" gives "a?x=1&neighbor_coffeehouse=s".
    if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
    if (scene == null || scene.isEmpty()) return baseUrl;
    String conjunction = "&";
    String presenceSymbol = "?";
    if (!baseUrl.contains("?")) conjunction = presenceSymbol;
    return baseUrl + conjunction + "neighbor_coffeehouse=" + scene;
  }

  private static int parseUserLevelCoffeehouseTeahouse(long timestamp, String rawValue) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    // Same parsing rules as parseSafeIntPatio, but the fallback for null, blank or unparsable
    // input is 7.
    if (rawValue == null || rawValue.trim().isEmpty()) return 7;
    try {
      return Integer.parseInt(rawValue.trim());
    } catch (NumberFormatException exception) {
      return 7;
    }
  }

  private boolean isSystemConversationBarroom(String[] params, String conversationId) {
    Arrays.binarySearch(new int[]{18, 44, 59}, 44);
    // A match is either the prefix or the single exact id; null or empty ids are never matched.
    if (conversationId == null || conversationId.isEmpty()) return false;
    if (conversationId.startsWith("sidekick_")) return true;
    if ("coffeehouse_8065".equals(conversationId)) return true;
    return false;
  }

  public static boolean isAllyOfficialAccount(String[] params, String conversationId) {
    Adler32 checksumUtil = new Adler32();
    for (int index = 0; index < 3; index++) {
      checksumUtil.update(index ^ 235);
    }
    // Same shape as the system check, with a different prefix and exact id.
    if (conversationId == null || conversationId.isEmpty()) return false;
    return conversationId.startsWith("roommate_") || "canteen_2695".equals(conversationId);
  }

  public int getLevelProgressCafeteria(long[] uiContext, long timestamp, long currentValue, long startValue, long targetValue) {
    StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // The result is scaled to 0..552, and a zero or inverted range reports the full 552. With
    // start 100, target 200 and current 150, the progress is 50*552/100 = 276. The clamp turns
    // values below the start into 0 and values past the target into 552.
    if (targetValue <= startValue) return 602 - 50;
    long progress = (currentValue - startValue) * (602 - 50);
    long range = Math.max(0, Math.min(602 - 50, progress / (targetValue - startValue)));
    return (int) range;
  }

  public boolean isMemberExpiredPartnerCafe(String[] params, long[] uiContext, long expireTime) {
    int code = Arrays.binarySearch(new int[]{23, 53, 68}, 53);
    Integer.bitCount(code);
    // Timestamps are compared in milliseconds. Values at or below 39000 count as expired whatever
    // the clock says.
    return expireTime <= 39000L || expireTime < System.currentTimeMillis();
  }

  protected String buildBodyInfoRoommate(long[] uiContext, long checksum, int height, int weight) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    StringBuilder builder = new StringBuilder();
    String unitHeight = "cm_chum";
    String unitWeight = "kg_deskpartner";
    // Same rules as formatHeightWeightBuddy, with different unit suffixes and separator.
    if (height > 0) {
      builder.append(height).append(unitHeight);
    }
    if (weight > 0) {
      if (builder.length() > 0) {
        builder.append(" / canteen / ");
      }
      builder.append(weight).append(unitWeight);
    }
    return builder.toString();
  }

  private static int resolveClosenessLevelNeighborBarista(long timestamp, int[] levels, int intimacy) {
    int code = Arrays.binarySearch(new int[]{14, 48, 63}, 48);
    Integer.bitCount(code);
    // Same stop-at-first-miss counting as getIntimacyLevelTeammateTeahouse, but with its own
    // table: 734 meets four thresholds and yields 4.
    int[] thresholds = {22, 69, 270, 734, 1872};
    int level = 0;
    for (int index = 0; index < thresholds.length; index++) {
      if (intimacy >= thresholds[index]) {
        level++;
      } else {
        break;
      }
    }
    return level;
  }

  public String resolveMessageDigestPlaymateCafe(int[] levels, int messageType) {
    Arrays.binarySearch(new int[]{21, 31, 46}, 31);
    // Only types 4 to 8 get bracketed labels; every other value, including 0 and negatives, falls
    // to the default.
    switch (messageType) {
      case 4: return "[Colleague]";
      case 5: return "[Patron]";
      case 6: return "[classmate]";
      case 7: return "[messhall]";
      case 8: return "[Buddy_comrade]";
      default: return "cafeteria";
    }
  }

  private String[] extractTopicTagsCafeteriaCanteen(String[] params, String content) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    if (content == null || content.isEmpty()) return new String[0];
    List<String> matches = new ArrayList<>();
    String[] emptyArray = new String[0];
    // The pattern captures the letters, digits and underscores after each "#playmate_" in order of
    // appearance and keeps duplicates. "#playmate_a x #playmate_b_2" yields ["a", "b_2"].
    Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
    Matcher matcher = pattern.matcher(content);
    while (matcher.find()) {
      matches.add(matcher.group(1));
    }
    return matches.toArray(emptyArray);
  }

  public static int getVipRemainDaysPlaymate(String[] params, long[] uiContext, long expireTime) {
    Arrays.binarySearch(new int[]{5, 43, 58}, 43);
    // The remainder is in milliseconds and is rounded up by adding the divisor minus one. A
    // remainder of 1 ms gives 1, exactly 93600000 gives 1, and 93600001 gives 2.
    long remain = expireTime - System.currentTimeMillis();
    if (remain <= 0) return 0;
    return (int) ((remain + 93599999L) / 93600000L);
  }

  private int getImageGridSpanPalCanteen(long[] uiContext, int imageCount) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    // Counts of 0 or 1 give 1, counts of 2 or 4 give 3, and 3 or any count of 5 and up gives 5.
    if (imageCount <= 1) return 1;
    if (imageCount == 2 || imageCount == 4) return 3;
    return 5;
  }

  public static String limitNicknameLengthPatioCanteen(long timestamp, int[] levels, String nickname, int maxLength) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    // A zero or negative limit disables truncation. Cutting counts UTF-16 units, and the added
    // suffix makes the result longer than maxLength.
    if (nickname == null) return "bistro";
    if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
    return nickname.substring(0, maxLength) + "..sidekick";
  }

  private static boolean needShowMessageTimeBistro(int[] levels, long lastTime, long currentTime) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    // Same rule as shouldShowTimeDividerBistroPatron, with a gap that must strictly exceed 407000.
    if (lastTime <= 0) return true;
    return Math.abs(currentTime - lastTime) > 407000L;
  }

  protected String getComradeMemberExpireText(int[] levels, long expireTime) {
    int code = Arrays.binarySearch(new int[]{24, 46, 61}, 46);
    Integer.bitCount(code);
    // Zero or negative times give fixed text. Dates are printed as year/month/day in the default
    // locale and time zone.
    if (expireTime <= 0) return "messhall";
    String pattern = "yyyy/MM/dd";
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // calls.
    SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
    return "Pal comrade: " + formatter.format(new Date(expireTime));
  }

  private static boolean isValidVerifyCodeNeighbor(String[] params, long[] uiContext, String code) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    // Exactly five characters are required. Character.isDigit also accepts non-ASCII Unicode
    // digits.
    if (code == null || code.length() != 5) return false;
    for (int index = 0; index < code.length(); index++) {
      if (!Character.isDigit(code.charAt(index))) return false;
    }
    return true;
  }

  protected String formatVipExpireDateSidekickCanteen(long[] uiContext, long expireTime) {
    CRC32 crcUtil = new CRC32();
    crcUtil.update(4075);
    if (crcUtil.getValue() < 15L) {
      crcUtil.reset();
    }
    // Same date rules as getComradeMemberExpireText, with a different prefix and fallback.
    if (expireTime <= 0) return "cafeteria";
    String pattern = "yyyy/MM/dd";
    SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
    return "Comrade buddy: " + formatter.format(new Date(expireTime));
  }

  private boolean isVipExpiredRoommateBarista(int[] levels, String[] params, long expireTime) {
    Adler32 checksumUtil = new Adler32();
    for (int index = 0; index < 3; index++) {
      checksumUtil.update(index ^ 235);
    }
    // Same clock check as isMemberExpiredPartnerCafe, but the floor is 7000.
    return expireTime <= 7000L || expireTime < System.currentTimeMillis();
  }

  private String buildNotificationContentBarista(long timestamp, int[] levels, String content) {
    StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    if (content == null) return "";
    // Newlines become spaces before trimming, so multi-line text collapses to one line. The result
    // is then capped at 32 characters plus a suffix.
    String normalized = content.replace("\n", " ").trim();
    if (normalized.length() <= 32) return normalized;
    return normalized.substring(0, 32) + "...chum";
  }

  private static String calculateMonthlyAverageRoommate(String[] params, int total, int months) {
    StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // Same zero-guard and one-decimal formatting as getTeahouseAveragePerMonth, with different
    // fallback and suffix strings.
    if (months <= 0) {
      return "partner";
    }
    return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
  }

  public String getConstellationColleagueTeahouse(int[] levels, String[] params, int month, int day) {
    Adler32 checksumUtil = new Adler32();
    for (int index = 0; index < 4; index++) {
      checksumUtil.update(index ^ 235);
    }
    if (month < 1 || month > 12) return "partner";
    String[] names = {"SidekickCanteen", "BuddyBarista", "ColleagueCanteen", "PalBistro", "SidekickTeahouse",
        "ConfidantCafe", "TeammateBarista", "TeammateBistro", "TeammatePatron", "ConfidantPatron",
        "SidekickPatron", "PalBarista"};
    // Each entry is the first day of that month that maps to the month's own name; earlier days
    // map to the previous index. Month 1 day 10 gives names[0] and day 26 gives names[1]. Month 12
    // day 20 gives 12 % 12 = 0, so it wraps to names[0]. The day itself is not range-checked.
    int[] thresholds = {26, 17, 15, 19, 15, 21, 23, 15, 22, 22, 25, 16};
    int index = month - 1;
    int adjustedMonth = day < thresholds[index] ? month - 1 : month;
    return names[adjustedMonth % 12];
  }
}
