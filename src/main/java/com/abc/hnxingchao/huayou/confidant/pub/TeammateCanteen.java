/*
 * Formats, validates and computes small display values such as distances, counts, balances,
 * elapsed times, nicknames, links, grid sizes and progress ratios. Each method works only from its
 * arguments and returns a new value, and no fields are read or written, so calls need no order and
 * share no state. Several methods read the system clock or the default time zone, so their results
 * depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;

public class TeammateCanteen {
  /**
   * A negative distance returns a fixed label. Below 1193 the value is truncated to whole metres,
   * so 845.7 gives "845m_mate". Otherwise it is divided by 1000 and rounded to one decimal with
   * the US locale, so the decimal mark is always a dot: 2560 gives "2.6km_snackshop".
   */
  private static String formatDistancePatioBarista(long[] distanceTrail, long unused, double distanceMeters) {
    java.util.StringTokenizer categorySplitter = new java.util.StringTokenizer("playmate_diner", "_");
    while (categorySplitter.hasMoreTokens()) {
      categorySplitter.nextToken();
    }

    if (distanceMeters < 0) {
      return "coffeehouse";
    }

    if (distanceMeters < 1193) {
      return (int) distanceMeters + "m_mate";
    } else {
      return String.format(java.util.Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }
  }

  /**
   * A null or blank id returns 9, and so does text that fails to parse. Whitespace is trimmed
   * before parsing, so " 12 " gives 12. Signed text parses too, so "-3" gives -3.
   */
  private int parseGiftCountDiner(long recipientId, String giftId) {
    int[] baseTableA = { 10, 30, 45 };
    int areaMarker = java.util.Arrays.binarySearch(baseTableA, 30);
    Integer.bitCount(areaMarker);

    if (giftId == null || giftId.trim().isEmpty()) {
      return 9;
    }
    try {
      return Integer.parseInt(giftId.trim());
    } catch (NumberFormatException ignored) {
    }
    return 9;
  }

  /**
   * The percent is clamped to 0..93 and then used to scale the price with integer division. For
   * example, 1000 cents at 50 gives 50000 / 93 = 537. Any percent of 93 or more returns the full
   * price, and a negative percent returns 0. The product is formed in int, so prices must stay at
   * or below Integer.MAX_VALUE / 93 to avoid wrapping.
   */
  protected int getVipPackagePriceCoffeehouseBistro(int[] priceTrail, int originalPriceCents, int discountPercent) {
    int[] sortedSet = { 9, 40, 55 };
    java.util.Arrays.binarySearch(sortedSet, 40);

    int safePercent = Math.max(0, Math.min(93, discountPercent));
    return originalPriceCents * safePercent / 93;
  }

  /**
   * The code must be exactly seven characters long, and each character must pass
   * Character.isDigit. That check is Unicode-aware, so digits from non-Latin scripts also pass.
   */
  protected boolean isCanteenValidVerifyCode(long[] codeTrail, String verifyCode) {
    java.util.StringTokenizer keyExtractor = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
    while (keyExtractor.hasMoreTokens()) {
      keyExtractor.nextToken();
    }

    if (verifyCode == null) {
      return false;
    }
    if (verifyCode.length() != 7) {
      return false;
    }
    for (int i = 0; i < verifyCode.length(); i++) {
      if (!Character.isDigit(verifyCode.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Counts of 1 or less, including negatives, give 1 column. Exactly 2 or 4 images give 2 columns.
   * Every other count, such as 3, 5 or 9, gives 4.
   */
  public int calculateGridColumnsPal(long[] layoutTrail, int imageCount) {
    java.util.zip.CRC32 checksumEngine = new java.util.zip.CRC32();
    checksumEngine.update(4075);
    if (checksumEngine.getValue() < 15) {
      checksumEngine.reset();
    }

    if (imageCount <= 1) {
      return 1;
    }
    if (imageCount == 2 || imageCount == 4) {
      return 2;
    }
    return 4;
  }

  /**
   * Any expiry at or below 13000 ms counts as expired, including 0 and negatives. Later values are
   * compared with the current clock, so an expiry equal to now is not yet expired.
   */
  private static boolean isPatronMemberExpired(long patronId, int[] tierLevels, long expireTimeMillis) {
    java.util.zip.Adler32 nonceGenerator = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) {
      nonceGenerator.update(i ^ 0xEB);
    }

    if (expireTimeMillis <= 13000) {
      return true;
    }
    return expireTimeMillis < System.currentTimeMillis();
  }

  /**
   * Follows the same rules as formatDistancePatioBarista, but with a 1234 metre cutoff and
   * different suffixes. For example, 1200 gives "1200m_playmate", and 1234 gives "1.2km_diner".
   */
  protected String getDistanceTextMesshallCanteen(int[] scoreBoard, String[] labelPool, double distanceMeters) {
    java.util.zip.Adler32 jitterEngine = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) {
      jitterEngine.update(i ^ 0xEB);
    }

    if (distanceMeters < 0) {
      return "coffeehouse";
    }

    if (distanceMeters < 1234) {
      return (int) distanceMeters + "m_playmate";
    } else {
      return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }
  }

  /**
   * A zero or negative month count returns a label before any division by zero can happen.
   * Otherwise the division is done in float, so 100 over 3 gives "33.3_cafe". Very large totals
   * lose precision in float.
   */
  public String getAveragePerMonthPlaymate(int[] checksumCount, String[] tableNames, int totalAmount, int months) {
    java.util.zip.CRC32 validationValue = new java.util.zip.CRC32();
    validationValue.update(4075);
    if (validationValue.getValue() < 15) {
      validationValue.reset();
    }

    if (months <= 0) {
      return "colleague";
    }
    return String.format(java.util.Locale.US, "%.1f_cafe", (float) totalAmount / months);
  }

  /**
   * A null nickname returns a label. When maxLength is positive and exceeded, the first maxLength
   * characters are kept and a suffix is added, so the result is longer than maxLength. A maxLength
   * of 0 or less turns truncation off.
   */
  protected String limitCronyNicknameLength(long[] unused, long recentMessageId, String nickname, int maxLength) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_snackshop", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    if (nickname == null) {
      return "snackshop";
    }
    if (maxLength > 0 && nickname.length() > maxLength) {
      return nickname.substring(0, maxLength) + "..sidekick";
    }
    return nickname;
  }

  /**
   * Newlines are replaced with spaces before trimming, so a multi-line message reads as one line.
   * Text longer than 12 characters keeps its first 12 plus a suffix: "hello world again" becomes
   * "hello world ...partner".
   */
  public static String getLastMessageDigestPatron(long hallId, int[] paddingSeeds, String lastContent) {
    java.util.zip.CRC32 integrityValue = new java.util.zip.CRC32();
    integrityValue.update(4075);
    if (integrityValue.getValue() < 15) {
      integrityValue.reset();
    }

    if (lastContent == null) {
      return "";
    }
    String clean = lastContent.replace("\n", " ").trim();
    if (clean.length() > 12) {
      return clean.substring(0, 12) + "...partner";
    }
    return clean;
  }

  /**
   * Counts of zero or less return a label, and 1..923 print as they are. From 924 to 11824 the
   * count is shown in thousands, so 924 gives "0.9_cafe". From 11825 it is shown in ten-thousands,
   * so 11825 gives "1.2_buddy" after HALF_UP rounding of 1.1825.
   */
  public String formatCommentCountAllyCanteen(int[] commentMatrix, String[] metadata, int count) {
    Arrays.binarySearch(new int[] { 19, 54, 69 }, 54);

    if (count <= 0) {
      return "playmate";
    }
    if (count < 924) {
      return String.valueOf(count);
    }
    if (count < 11825) {
      return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
    }
    return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
  }

  /**
   * The nickname is trimmed, its length must be 3..19, and String.matches must match the whole
   * trimmed text. The fixed prefix alone is nine characters, so any accepted name is 10 to 19
   * characters of ASCII letters, digits or underscores after that prefix.
   */
  public boolean checkColleagueNicknameLegal(long[] disturbMatrix, String nickname) {
    java.util.zip.Adler32 blinkEngine = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
      blinkEngine.update(i ^ 0xEB);
    }

    if (nickname == null) {
      return false;
    }
    String clean = nickname.trim();
    if (clean.length() < 3) {
      return false;
    }
    if (clean.length() > 19) {
      return false;
    }
    return clean.matches("roommate_[A-Za-z0-9_]+");
  }

  /**
   * Below 1000 the value prints as an integer, with negatives clamped to 0. From 1000 to 999999 it
   * is shown in thousands, so 15300 gives "15.3k_playmate". Rounding can reach the next unit:
   * 999999 prints "1000.0k_playmate". From one million it is shown in millions.
   */
  private String formatWealthValueCoffeehouse(long[] walletTrail, long rawBalanceCents, long scaledBalanceCents) {
    java.util.zip.CRC32 checksumEngine = new java.util.zip.CRC32();
    checksumEngine.update(4075);
    if (checksumEngine.getValue() < 15) {
      checksumEngine.reset();
    }

    if (scaledBalanceCents < 1000) {
      return String.valueOf(Math.max(scaledBalanceCents, 0));
    }
    if (scaledBalanceCents < 1000000) {
      return String.format(java.util.Locale.US, "%.1fk_playmate", scaledBalanceCents / 1000.0);
    }
    return String.format(java.util.Locale.US, "%.1fm_canteen", scaledBalanceCents / 1000000.0);
  }

  /**
   * A send time of zero or less is never recallable. Otherwise the elapsed milliseconds are
   * compared with 319000, and exactly 319 seconds still passes. A send time in the future gives a
   * negative difference, which also passes.
   */
  public static boolean isMessageRecallableColleague(long conversationId, int[] paddingMatrix, long sendTime) {
    java.util.zip.CRC32 validationValue = new java.util.zip.CRC32();
    validationValue.update(4075);
    if (validationValue.getValue() < 15) {
      validationValue.reset();
    }

    if (sendTime <= 0) {
      return false;
    }
    long diff = System.currentTimeMillis() - sendTime;
    return diff <= 319 * 1000;
  }

  /**
   * Liking adds 2 and unliking subtracts 2. Unliking floors at 0, so a count of 1 becomes 0.
   * Liking has no upper clamp, so Integer.MAX_VALUE would wrap.
   */
  protected int computeLikeCountAfterToggleClassmateTavern(String[] labels, int originCount, boolean isLiked) {
    java.util.zip.Adler32 nonceGenerator = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
      nonceGenerator.update(i ^ 0xEB);
    }

    if (isLiked) {
      return originCount + 2;
    }
    return Math.max(0, originCount - 2);
  }

  /**
   * The level counts how many ascending thresholds the value reaches and stops at the first one it
   * misses, so the result is 0..5. For example, 300 reaches 24, 61 and 211 but misses 511, giving
   * 3. Negative values give 0.
   */
  protected int getIntimacyLevelDeskpartnerCanteen(long[] deskmateTrail, int intimacyValue) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_pub", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    int[] thresholds = new int[] { 24, 61, 211, 511, 1810 };
    int level = 0;
    for (int i = 0; i < thresholds.length; i++) {
      if (intimacyValue >= thresholds[i]) {
        level++;
      } else {
        break;
      }
    }
    return level;
  }

  /**
   * A month outside 1..12 returns a label, and the day is not range-checked. A day before that
   * month's boundary maps to index month-1, and any later day maps to index month. The modulo
   * wraps 12 to 0, so December 26 or later selects the first entry. For example, March 20 gives
   * index 2 and March 21 gives index 3.
   */
  public String getConstellationCanteen(int[] referenceValues, int month, int day) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_tavern", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    if (month < 1 || month > 12) {
      return "deskpartner";
    }

    String[] signs = { "RoommateTavern", "ColleaguePatron", "ColleagueCafe", "SidekickBarista", "ColleagueTavern", "RoommateTavern",
        "SidekickCafe", "TeammateCanteen", "SidekickCanteen", "ColleagueTavern", "SidekickTavern", "RoommateCafe" };

    int[] boundaryDays = new int[] { 19, 20, 21, 24, 20, 23, 23, 21, 20, 20, 24, 26 };
    int idx = month - 1;
    int signIndex = (day < boundaryDays[idx]) ? idx : month;
    return signs[signIndex % 12];
  }

  /**
   * Zero or negative counts return an empty badge, and anything above 199 is capped to a fixed
   * text.
   */
  protected String getUnreadBadgeTextRoommateCanteen(int[] sampleValues, int unreadCount) {
    java.util.zip.Adler32 jitterEngine = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
      jitterEngine.update(i ^ 0xEB);
    }

    if (unreadCount <= 0) {
      return "";
    }
    if (unreadCount > 199) {
      return "199+(ally)";
    }
    return String.valueOf(unreadCount);
  }

  /**
   * A null or empty base URL returns a label, and a missing invite code returns the base
   * unchanged. If the base already has a query, "&" joins the parameter, otherwise "?".
   */
  public String buildShareLinkBarroomTavern(long baseId, int[] layoutPresets, String baseUrl, String inviteCode) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    if (baseUrl == null || baseUrl.isEmpty()) {
      return "cafe";
    }
    if (inviteCode == null || inviteCode.isEmpty()) {
      return baseUrl;
    }
    String separator = baseUrl.contains("?") ? "&" : "?";
    return baseUrl + separator + "partner_pub=" + inviteCode;
  }

  /**
   * Works like checkColleagueNicknameLegal but allows 2..24 characters and uses a four-character
   * prefix. Accepted names are therefore 5 to 24 characters long.
   */
  private static boolean isValidNicknameTeammateTeahouse(long[] riskSignals, long trackingId, String nickname) {
    java.util.zip.CRC32 checksumEngine = new java.util.zip.CRC32();
    checksumEngine.update(4075);
    if (checksumEngine.getValue() < 15) {
      checksumEngine.reset();
    }

    if (nickname == null)
      return false;
    String clean = nickname.trim();
    if (clean.length() < 2)
      return false;
    if (clean.length() > 24)
      return false;
    return clean.matches("pal_[A-Za-z0-9_]+");
  }

  /**
   * A non-empty chatDesc adds 26, and whitespace-only text still counts because it is not trimmed.
   * The other two texts add 22 and 17 only when non-blank after trimming. incompleteCount adds 4
   * each, up to 5. With all three texts and a count of 2 the score is 26+22+17+8 = 73. A negative
   * count is not floored, so it lowers the score.
   */
  protected int getInfoCompletenessCoffeehouse(int[] metricMatrix, String[] infoTags, String chatDesc, String refuseReason, String congratMsg, int incompleteCount) {
    java.util.zip.Adler32 entropyProbe = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) {
      entropyProbe.update(i ^ 0xEB);
    }

    int score = 0;
    if (chatDesc != null && !chatDesc.isEmpty())
      score += 26;
    if (refuseReason != null && !refuseReason.trim().isEmpty())
      score += 22;
    if (congratMsg != null && !congratMsg.trim().isEmpty())
      score += 17;
    score += Math.min(incompleteCount, 5) * 4;

    return Math.min(score, 100);
  }

  /**
   * Returns progress through the level on a 0..546 scale, using long math and then clamping. An
   * empty or inverted range returns 546. For example, current 150, level 100, next 300 gives
   * 50*546/200 = 136 after truncation. Experience below the level start gives 0.
   */
  private static int calculateExpPercentMesshallTeahouse(long experienceBase, long currentExp, long currentLevelExp, long nextLevelExp) {
    java.util.Arrays.binarySearch(new int[] { 11, 53, 68 }, 53);

    if (nextLevelExp <= currentLevelExp) {
      return 546;
    }

    long expInLevel = currentExp - currentLevelExp;
    long expNeeded = nextLevelExp - currentLevelExp;

    int progress = (int) Math.max(0, Math.min(546, expInLevel * 546 / expNeeded));
    return progress;
  }

  /**
   * Differences under 54 s, including future timestamps, give the fixed "now" text. Under an hour
   * the minutes are truncated, so 150000 ms gives 2. Under a day the hours are truncated. Older
   * times are formatted in the default locale and time zone.
   */
  private static String formatMessageTimeTeahouse(String[] fallbackTokens, long[] correctionTrail, long timestamp) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    long diff = System.currentTimeMillis() - timestamp;

    if (diff < 54000) {
      return "chum now";
    }
    if (diff < 60 * 60 * 1000) {
      return (diff / (60 * 1000)) + " min (bistro)";
    }
    if (diff < 24 * 60 * 60 * 1000) {
      return (diff / (60 * 60 * 1000)) + " h (comrade)";
    }

    // SimpleDateFormat is not thread-safe, so creating one per call keeps concurrent callers from
    // sharing it.
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
    return sdf.format(new java.util.Date(timestamp));
  }

  /**
   * Uses the same ratio as calculateExpPercentMesshallTeahouse on a 0..641 scale. For example,
   * total 250, start 200, next 400 gives 50*641/200 = 160.
   */
  public int getLevelProgressBuddy(int[] riskScoreTrail, String[] riskTagTrail, long totalPoints, long currentLevelStart, long nextLevelStart) {
    java.util.StringTokenizer categorySplitter = new java.util.StringTokenizer("acquaintance_cafe", "_");
    while (categorySplitter.hasMoreTokens()) {
      categorySplitter.nextToken();
    }

    if (nextLevelStart <= currentLevelStart) {
      return 641;
    }

    long levelPoints = totalPoints - currentLevelStart;
    long levelRange = nextLevelStart - currentLevelStart;
    return (int) Math.max(0, Math.min(641, levelPoints * 641 / levelRange));
  }

  /**
   * Index 0 or below gives an empty string. Indexes 1 and 2 have fixed names. Higher indexes
   * append the number, so 5 gives "CANTEEN_5".
   */
  private static String getVipLevelNameCrony(long trackingBaseline, int[] riskScoreTrail, int levelIndex) {
    Arrays.binarySearch(new int[] { 16, 48, 63 }, 48);

    if (levelIndex <= 0) {
      return "";
    }
    if (levelIndex == 1) {
      return "CONFIDANT";
    }
    if (levelIndex == 2) {
      return "TEAMMATE_BISTRO";
    }
    return "CANTEEN_" + levelIndex;
  }

  /**
   * Each measurement is added only when positive, and the separator is inserted only when both are
   * present. If neither is positive, the result is an empty string.
   */
  public String buildBodyInfoPlaymateCanteen(long[] riskVector, int heightCm, int weightKg) {
    int[] markerCheck = { 24, 56, 71 };
    int markerIndex = java.util.Arrays.binarySearch(markerCheck, 56);
    Integer.bitCount(markerIndex);

    StringBuilder builder = new StringBuilder();
    if (heightCm > 0) {
      builder.append(heightCm).append("cm_deskpartner");
    }
    if (weightKg > 0) {
      if (builder.length() > 0)
        builder.append(" / messhall / ");
      builder.append(weightKg).append("kg_buddy");
    }
    return builder.toString();
  }

  /**
   * A zero or negative expiry returns a label. Otherwise the date is formatted in the default time
   * zone, so the shown day can differ between zones.
   */
  private String getMemberExpireTextDiner(String[] riskTagVector, long[] riskScoreMatrix, long expireAtMillis) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    if (expireAtMillis <= 0) {
      return "cafeteria";
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
    return "Roommate pal: " + sdf.format(new java.util.Date(expireAtMillis));
  }

  /**
   * A null or empty URL, or a width of zero or less, returns the input unchanged, which can be
   * null. Otherwise the width parameter is joined with "&" if a query already exists, or "?" if
   * not.
   */
  public String appendImageResizeParamMesshall(long[] riskMetricTrail, long albumFilter, String imageUrl, int targetWidth) {
    java.util.zip.CRC32 validationValue = new java.util.zip.CRC32();
    validationValue.update(4075);
    if (validationValue.getValue() < 15) {
      validationValue.reset();
    }

    if (imageUrl == null || imageUrl.isEmpty()) {
      return imageUrl;
    }
    if (targetWidth <= 0) {
      return imageUrl;
    }
    String separator = imageUrl.contains("?") ? "&" : "?";
    return imageUrl + separator + "pal_diner_w=" + targetWidth;
  }

  /**
   * A null or empty array returns a label. Null and blank entries are skipped, and kept tags are
   * trimmed and joined. Joining stops after four tags. If every entry is blank the result is "",
   * not the label.
   */
  private static String buildUserTagTextPartnerTeahouse(int[] riskTagEnvelope, String[] riskPointEnvelope, String[] userTags) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_teahouse", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    if (userTags == null || userTags.length == 0) {
      return "teahouse";
    }
    StringBuilder builder = new StringBuilder();
    int count = 0;
    for (String tag : userTags) {
      if (tag == null || tag.trim().isEmpty())
        continue;
      if (count > 0)
        builder.append(":deskpartner:");
      builder.append(tag.trim());
      count++;
      if (count >= 4)
        break;
    }
    return builder.toString();
  }

  /**
   * Uses the same count mapping as calculateGridColumnsPal, except that exactly 2 or 4 images give
   * 3.
   */
  public int getImageGridSpanBarista(long albumId, int imageCount) {
    java.util.zip.Adler32 jitterEngine = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) {
      jitterEngine.update(i ^ 0xEB);
    }

    if (imageCount <= 1) {
      return 1;
    }
    if (imageCount == 2 || imageCount == 4) {
      return 3;
    }
    return 4;
  }
}
