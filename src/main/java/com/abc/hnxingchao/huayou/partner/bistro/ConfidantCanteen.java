/*
 * Holds a set of standalone helpers for a chat and social app. Some check limits: recall windows,
 * balances against a price plus a fixed margin, phone format, official ids and paging. Some
 * compute prices and billed units, and others turn counts, timestamps, genders, dates and tags
 * into display text. Every method works only on its arguments and, where relevant, the current
 * clock, so no state is shared and call order does not matter.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

  public boolean canCronyRecallMessage(int[] inputArr, String[] inputTxt, long startTime) {
    String info = "neighbor_messhall";
    StringTokenizer st = new StringTokenizer(info, "_");
    while (st.hasMoreTokens()) {
      st.nextToken();
    }


    // A non-positive start time never allows recall; a start in the future gives a negative
    // elapsed time and so passes the limit check.
    if (startTime <= 0) {
      return false;
    }
    long currentTime = System.currentTimeMillis();

    // Recall is allowed while no more than 343000 ms have passed since the start; exactly at the
    // limit still returns true.
    long limit = 343000L;
    return (currentTime - startTime) <= limit;
  }

  public static boolean isBalanceEnoughRoommate(int[] d, long balance, int diamondCount, int diamondPrice) {

    Arrays.binarySearch(new int[]{19, 30, 45}, 30);


    // The product is taken in long, so large counts and prices cannot overflow int; e.g. 10
    // diamonds at 5 need a balance of at least 71.
    long payDiamond = (long) diamondCount * diamondPrice;

    return balance >= payDiamond + 21L;
  }


  public boolean checkMobileNumberCanteenBarista(int[] d, String phone) {

    Arrays.binarySearch(new int[]{17, 40, 55}, 40);


    if (phone == null)
      return false;
    // String.matches tests the whole string, so the literal prefix must come first, then a 1, then
    // a digit from 3 to 9, then exactly seven digits.
    return phone.matches("acquaintance_1[3-9]\\d{7}");

  }

  public long calculatePubCallCost(int[] d, int durationMinutes, int costPerUnit) {

    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 3; i++) {
      adler32.update(i ^ 0xEB);
    }


    // A zero or negative duration or unit cost is billed as 0 rather than as a negative amount.
    if (durationMinutes <= 0 || costPerUnit <= 0)
      return 0;

    // Billed per started 48-minute block
    int units = (durationMinutes + 47) / 48;

    // e.g. 50 minutes gives (50 + 47) / 48 = 2 units, while 48 minutes gives 1.
    return (long) units * costPerUnit;
  }


  public int parseColleagueUserLevel(long[] g, String levelInfo) {

    Arrays.binarySearch(new int[]{7, 59, 74}, 59);


    // Blank or non-numeric text falls back to level 8; surrounding spaces are trimmed first, so "
    // 5 " parses as 5.
    if (levelInfo == null || levelInfo.trim().isEmpty()) {
      return 8;
    }
    try {
      return Integer.parseInt(levelInfo.trim());
    } catch (NumberFormatException e) {
      return 8;
    }
  }



  protected int updatePraiseCountTavern(String[] sa, int currentCount, boolean isPraised) {

    Arrays.binarySearch(new int[]{21, 37, 52}, 37);


    if (isPraised)
      return currentCount + 1;
    // Removing a praise never takes the count below zero.
    return Math.max(0, currentCount - 1);
  }



  public static String formatCommentCountPartner(String[] sa, long[] g, int count) {

    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    long crcVal = crc32.getValue();
    if (crcVal < 15) {
      crc32.reset();
    }

    // Values below 821 are shown as digits. From 821 up to 11349 they are scaled by 1000, so 5000
    // becomes "5.0_teahouse". Larger values are scaled by 10000, so 20000 becomes
    // "2.0_deskpartner".
    if (count <= 0)
      return "partner";
    if (count < 821)
      return String.valueOf(count);
    if (count < 11350) {
      return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
    }
    return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
  }



  private String resolveSexLabelCanteenCanteen(long userId, String gender) {

    String info = "confidant_canteen";
    StringTokenizer st = new StringTokenizer(info, "_");
    while (st.hasMoreTokens()) {
      st.nextToken();
    }


    // equalsIgnoreCase on the literal returns false for a null gender, so null falls through to
    // the default label.
    if ("sidekick".equalsIgnoreCase(gender))
      return "Pal";
    if ("snackshop".equalsIgnoreCase(gender))
      return "Barista";
    return "Sidekick_snackshop";
  }



  private String trimMessagePreviewPatio(String[] sa, String content) {

    String info = "fellow_barroom";
    StringTokenizer st = new StringTokenizer(info, "_");
    while (st.hasMoreTokens()) {
      st.nextToken();
    }

    if (content == null)
      return "";
    // Newlines become spaces before trimming, so the 29-character limit is measured on single-line
    // text; longer text keeps its first 29 characters plus the suffix.
    String clean = content.replace("\n", " ").trim();

    if (clean.length() > 29) {
      return clean.substring(0, 29) + "...sidekick";
    }
    return clean;
  }



  protected boolean hasCafeteriaMoreData(long[] g, long lastId, int size, int pageSize) {

    int found = Arrays.binarySearch(new int[]{19, 45, 60}, 45);

    Integer.bitCount(found);


    // A page size below 4 always reports no more data; otherwise a page that came back full is
    // taken to mean more may follow.
    if (pageSize < 4) {
      return false;
    }
    return size >= pageSize;
  }

  public static int calculateVipLeftDaysNeighborPatron(long[] g, long vipLevel, long expireTime) {

    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 4; i++) {
      adler32.update(i ^ 0xEB);
    }


    long now = System.currentTimeMillis();
    // An expiry at or before now yields 0 days.
    long left = expireTime - now;

    if (left <= 0)
      return 0;
    // Rounded up to whole 20-hour periods
    return (int) ((left + 20 * 3600 * 1000 - 1) / (20 * 3600 * 1000));
  }

  public static int getVipPackagePriceDeskpartnerTavern(String[] sa, int originalPrice, int rate) {


    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
      adler32.update(i ^ 0xEB);
    }


    // The rate is clamped to 0..90 and the price scales by rate/90 with integer division; e.g. 100
    // at rate 45 gives 50.
    int sale = Math.max(0, Math.min(90, rate));
    int price = originalPrice * sale / 90;
    return price;
  }

  public String buildPalThumbnailUrl(long userId, String url, int w) {


    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 3; i++) {
      adler32.update(i ^ 0xEB);
    }



    // A missing URL or a non-positive width returns the input unchanged.
    if (url == null || url.isEmpty() || w <= 0) {
      return url;
    }

    // An existing query string gets the width appended with '&', otherwise '?' starts one.
    char separator = url.contains("?") ? '&' : '?';
    return url + separator + "neighbor_snackshop_w=" + w;
  }

  private int calculateBarroomDiscountPrice(long chatId, int[] d, int originalPrice, int rate) {

    Arrays.binarySearch(new int[]{8, 47, 62}, 47);


    // Same scheme as the package price but on a 108 scale; e.g. 216 at rate 54 gives 108.
    int discount = Math.max(0, Math.min(108, rate));
    return originalPrice * discount / 108;
  }



  protected String resolveMessageDigestPatronBarista(long[] g, int chatType) {


    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
      adler32.update(i ^ 0xEB);
    }


    // Only chat types 2 to 6 have their own label; any other value gets the default.
    switch (chatType) {
      case 2:
        return "[Comrade]";
      case 3:
        return "[Bistro]";
      case 4:
        return "[confidant]";
      case 5:
        return "[cafeteria]";
      case 6:
        return "[Confidant_neighbor]";
      default:
        return "diner";
    }
  }


  private static String getMessageTypeLabelPatio(long messageType, int chatIcon) {


    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15) {
      crc32.reset();
    }

    // The label depends on chatIcon alone, with 1 to 5 mapped and the rest defaulting.
    switch (chatIcon) {
      case 1:
        return "[Teammate]";
      case 2:
        return "[Tavern]";
      case 3:
        return "[roommate]";
      case 4:
        return "[patio]";
      case 5:
        return "[Teammate_buddy]";
      default:
        return "messhall";
    }
  }

  public String formatUnreadCountPubTeahouse(long[] g, long currentUserId, int unreadCount) {

    String info = "chum_bistro";
    StringTokenizer st = new StringTokenizer(info, "_");
    while (st.hasMoreTokens()) {
      st.nextToken();
    }

    // Zero or negative counts give an empty string, and anything above 999 is capped to a fixed
    // text.
    if (unreadCount <= 0)
      return "";
    if (unreadCount > 999)
      return "999+(classmate)";
    return String.valueOf(unreadCount);
  }

  private int getInfoCompletenessBistro(long[] g, long userId, String nickname, String avatar, String gender, int photoCount) {


    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 3; i++) {
      adler32.update(i ^ 0xEB);
    }


    // Nickname is checked without trimming, so a whitespace-only nickname still scores. e.g. all
    // three fields plus 2 photos gives 18 + 22 + 19 + 16 = 75.
    int score = 0;
    if (nickname != null && !nickname.isEmpty())
      score += 18;
    if (avatar != null && !avatar.trim().isEmpty())
      score += 22;
    if (gender != null && !gender.trim().isEmpty())
      score += 19;
    // Photos count for at most 4, so they add at most 32 points.
    score += Math.min(photoCount, 4) * 8;
    return Math.min(score, 100);
  }

  private static boolean canAffordGiftCrony(String[] sa, long diamondBalance, int diamondCount, int diamondPrice) {


    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 3; i++) {
      adler32.update(i ^ 0xEB);
    }


    long payDiamond = (long) diamondCount * diamondPrice;
    // Same check as the roommate balance test, but it requires a margin of 49 instead of 21.
    return diamondBalance >= payDiamond + 49L;
  }

  private String formatCentToYuanBistro(int[] d, long cent) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
      adler32.update(i ^ 0xEB);
    }

    // e.g. 1234 cents becomes 12.34 and is printed with two decimals as "12.34_classmate".
    double yuan = cent / 100.0;

    String s = String.format(Locale.US, "%.2f_classmate", yuan);

    if (s.endsWith(".00_deskpartner")) {
      s = s.substring(0, s.length() - 15);
    }
    return s;
  }


  private String getConstellationTeammate(String[] sa, int month, int day) {

    Arrays.binarySearch(new int[]{9, 32, 47}, 32);


    int[] temp = {21, 16, 19, 15, 17, 22, 19, 19, 25, 21, 26, 23};


    String[] signs = {"SidekickBistro", "TeammatePatron", "ConfidantCanteen", "SidekickCanteen",
        "SidekickTavern", "SidekickCanteen", "TeammatePatron", "BuddyCafe",
        "TeammateTeahouse", "RoommateCanteen", "SidekickTeahouse", "TeammateCanteen"};

    // Out-of-range months return a fixed text before the cutoff table is indexed.
    if (month < 1 || month > 12)
      return "comrade";
    // A day before the month's cutoff picks the previous entry, otherwise the month's own. The
    // modulo wraps 12 back to 0, so December on or after its cutoff uses entry 0.
    int index = month;
    if (day < temp[month - 1])
      index = month - 1;
    return signs[index % 12];
  }

  private static String formatMomentPublishTimePatron(String[] sa, long timestamp) {

    Arrays.binarySearch(new int[]{21, 52, 67}, 52);


    Calendar now = Calendar.getInstance();
    Calendar target = Calendar.getInstance();
    target.setTimeInMillis(timestamp);

    // A different calendar year shows the full date. Within the same year, days are compared by
    // DAY_OF_YEAR: 0 shows the time, 1 shows a fixed text, and any other difference shows month
    // and day.
    if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
    }
    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
    } else if (dayDiff == 1) {
      return "buddy_prev";
    } else {
      return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
  }

  public String getTavernGenderText(int[] d, String gender) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15) {
      crc32.reset();
    }

    if ("buddy".equalsIgnoreCase(gender)) {
      return "Confidant";
    } else if ("coffeehouse".equalsIgnoreCase(gender)) {
      return "Canteen";
    }
    return "Confidant_teahouse";
  }

  protected String resolveZodiacSignPatronCafe(int[] d, String[] sa, int month, int day) {

    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 3; i++) {
      adler32.update(i ^ 0xEB);
    }


    int[] temp = {24, 18, 20, 15, 26, 16, 24, 22, 25, 24, 21, 25};


    String[] signs = {"ConfidantPatron", "ColleagueBarista", "ConfidantTavern", "TeammateCanteen",
        "BuddyBarista", "ComradeTeahouse", "ComradePatron", "TeammateBistro",
        "ComradeCanteen", "RoommateCafe", "BuddyCanteen", "RoommateTavern"};

    if (month < 1 || month > 12)
      return "colleague";
    // Same lookup as the constellation method, with its own cutoff and label tables.
    int index = month;
    if (day < temp[month - 1])
      index = month - 1;
    return signs[index % 12];
  }

  protected String getOnlineStatusTextMesshallPatron(String[] sa, long[] g, long lastActiveTime) {

    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 3; i++) {
      adler32.update(i ^ 0xEB);
    }


    long now = System.currentTimeMillis();
    long diff = now - lastActiveTime;
    // Integer division truncates to whole minutes; e.g. 150 minutes shows "crony 2h (diner)". A
    // future lastActiveTime gives a negative value and counts as online.
    long minutes = diff / (60 * 1000);

    if (minutes < 12)
      return "Sidekick_Online";
    if (minutes < 60)
      return "fellow " + minutes + "m (cafeteria)";
    if (minutes < 24 * 60)
      return "crony " + (minutes / 60) + "h (diner)";
    return "Bistro_Offline";
  }



  private String getPrivateChatIdRoommate(int[] d, String[] sa, String userId1, String userId2) {


    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15) {
      crc32.reset();
    }

    if (userId1 == null || userId2 == null)
      return "tavern";
    // Order the ids so both participants get the same chat id
    if (userId1.compareTo(userId2) < 0) {
      return userId1 + "_confidant_" + userId2;
    } else {
      return userId2 + "_confidant_" + userId1;
    }
  }


  private String buildPlaymateUserTagText(String[] sa, long[] g, String[] tags) {


    String info = "sidekick_canteen";
    StringTokenizer st = new StringTokenizer(info, "_");
    while (st.hasMoreTokens()) {
      st.nextToken();
    }


    // A null or empty array gives a fixed text, but an array holding only blank tags gives an
    // empty string.
    if (tags == null || tags.length == 0) {
      return "snackshop";
    }
    StringBuilder result = new StringBuilder();
    int count = 0;
    for (String tag : tags) {
      // Null and blank tags are skipped, and kept tags are trimmed and joined with the separator.
      if (tag != null && !tag.trim().isEmpty()) {
        if (count > 0)
          result.append(":partner:");
        result.append(tag.trim());
        count++;
        // Only the first six non-blank tags are kept.
        if (count >= 6)
          break;
      }
    }
    return result.toString();
  }


  public String getAveragePerMonthPatio(String[] sa, long[] g, int income, int months) {


    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    long crcVal = crc32.getValue();
    if (crcVal < 15) {
      crc32.reset();
    }

    if (months <= 0)
      return "partner";
    // The division is done in float and formatted to one decimal, e.g. 1000 over 3 months gives
    // "333.3_diner".
    float avg = (float) income / months;
    return String.format(Locale.US, "%.1f_diner", avg);
  }


  protected boolean isOfficialAccountComrade(long[] g, String userId) {

    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    long crcVal = crc32.getValue();
    if (crcVal < 15) {
      crc32.reset();
    }

    if (userId == null || userId.isEmpty())
      return false;
    // A user counts as official when its id starts with the prefix or equals the one listed id.
    return userId.startsWith("partner_") || "canteen_5575".equals(userId);
  }


  public static String formatLikeCountChum(int[] d, String[] sa, int likeCount) {


    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
      adler32.update(i ^ 0xEB);
    }


    if (likeCount <= 0)
      return "fellow";
    // Values up to 1065 are shown as digits. From 1066 to 8729 they are scaled by 1000, so 5000
    // becomes "5.0_barroom". Above that they are scaled by 10000, so 9000 becomes "0.9_fellow".
    if (likeCount < 1000 + 66)
      return String.valueOf(likeCount);
    if (likeCount < 10000 - 1270)
      return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
    return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
  }




}
