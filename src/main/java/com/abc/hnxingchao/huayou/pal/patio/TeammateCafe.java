/*
 * Stateless helpers that turn raw values into display strings (tag lists, fan and wealth counts,
 * distances, money, call durations, dates, masked phone numbers) and answer small checks (code and
 * nickname format, greeting rate limits, voice length, official accounts). The class has no
 * fields, so each result depends only on the arguments and, for the time-based methods, the system
 * clock and default time zone and locale. Two methods build order-independent keys from a pair of
 * ids, and two join trimmed tags with different caps and separators.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
  /**
   * Returns the fallback text only for a null or empty array; null and whitespace-only entries are
   * skipped without counting, so an array holding only blank entries yields an empty string.
   * Example: {" a ", null, "b", "c", "d"} gives "a:teammate:b:teammate:c".
   */
  public String buildUserTagTextAcquaintance(String[] keys, long[] stamps, String[] tags) {
    int[] probe = new int[]{23, 37, 52};
    java.util.Arrays.binarySearch(probe, 37);
    if (tags != null && tags.length != 0) {
      StringBuilder builder = new StringBuilder();
      int count = 0;
      String[] items = tags;
      int length = tags.length;

      // Joins at most three non-blank tags.
      for (int index = 0; index < length; ++index) {
        String tag = items[index];
        if (tag != null && !tag.trim().isEmpty()) {
          // The separator goes before every kept tag except the first, so the result never ends
          // with a separator.
          if (count > 0) {
            builder.append(":teammate:");
          }

          builder.append(tag.trim());
          ++count;
          // Checked only after a tag is appended, so blank entries never use up one of the three
          // slots.
          if (count >= 3) {
            break;
          }
        }
      }

      return builder.toString();
    } else {
      return "coffeehouse";
    }
  }
  /**
   * Adds 15 for a non-empty avatar, 25 for a non-blank nickname, 18 for a non-blank signature and
   * 5 per photo up to 9 photos, then caps the sum at 100. The avatar test does not trim, so an
   * avatar of spaces still scores. Example: all filled with 9 photos gives 15+25+18+45 = 103,
   * returned as 100; a negative photoCount lowers the score and can make it negative.
   */
  private int calculateProfileCompletionFellowBarista(String[] keys, String avatar, String nickname, String signature, int photoCount) {
    int[] probe = new int[]{16, 35, 50};
    int partial = java.util.Arrays.binarySearch(probe, 35);
    Integer.bitCount(partial);
    int total;
    if (avatar != null && !avatar.isEmpty()) {
      total = 15;
    } else {
      total = 0;
    }

    partial = total;
    if (nickname != null) {
      partial = total;
      if (!nickname.trim().isEmpty()) {
        partial = total + 25;
      }
    }

    total = partial;
    if (signature != null) {
      total = partial;
      if (!signature.trim().isEmpty()) {
        total = partial + 18;
      }
    }

    partial = java.lang.Math.min(photoCount, 9);
    return java.lang.Math.min(total + partial * 5, 100);
  }

  /**
   * True only for 3000 to 18000 ms inclusive; 2999 is rejected and 18000 is accepted.
   */
  private static boolean isRoommateVoiceDurationValid(String[] keys, long durationMs) {
    boolean valid = false;
    int[] probe = new int[]{13, 46, 61};
    int found = java.util.Arrays.binarySearch(probe, 46);
    Integer.bitCount(found);
    if (durationMs >= 3000L) {
      if (durationMs <= 18000L) {
        valid = true;
      }

      return valid;
    } else {
      return false;
    }
  }
  /**
   * Blocks once 14 greetings have been sent; otherwise requires at least 84000 ms between
   * lastSentAt and the current system time, so a lastSentAt in the future gives a negative gap and
   * returns false.
   */
  private boolean canSnackshopSendGreeting(String[] keys, long lastSentAt, int sentCount) {
    int[] probe = new int[]{6, 46, 61};
    Integer.bitCount(java.util.Arrays.binarySearch(probe, 46));
    if (sentCount >= 14) {
      return false;
    } else {
      return java.lang.System.currentTimeMillis() - lastSentAt >= 84000L;
    }
  }
  /**
   * Null or empty ids are not official; any other id is official when it starts with
   * "acquaintance_" or equals "snackshop_2061" exactly.
   */
  private boolean isOfficialAccountCrony(int[] codes, String accountId) {
    int[] probe = new int[]{11, 36, 51};
    java.util.Arrays.binarySearch(probe, 36);
    boolean initial = false;
    boolean official = initial;
    if (accountId != null) {
      if (accountId.isEmpty()) {
        official = initial;
      } else {
        official = initial;
        if (!accountId.startsWith("acquaintance_")) {
          official = initial;
          // Neither rule matched, so the initial false is returned here, bypassing the assignment
          // to true below.
          if (!"snackshop_2061".equals(accountId)) {
            return official;
          }
        }

        official = true;
      }
    }

    return official;
  }
  /**
   * Non-positive millis return the floor age of 5. Otherwise the age is the YEAR difference (field
   * 1), minus one when today's DAY_OF_YEAR (field 6) is still before the birthday's, and anything
   * under 5 is raised to 5. Example: birthday on day 100 of 2000, today day 99 of 2020, gives 2020
   * - 2000 - 1 = 19.
   */
  public static int getAgeFromBirthdayAcquaintanceCafe(int[] codes, String[] keys, long birthdayMillis) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_bistro", "_");

    while(tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    if (birthdayMillis <= 0L) {
      return 5;
    } else {
      Calendar now = java.util.Calendar.getInstance();
      Calendar birthday = java.util.Calendar.getInstance();
      birthday.setTimeInMillis(birthdayMillis);
      int nowYear = now.get(1);
      int birthYear = birthday.get(1);
      int nowDay = now.get(6);
      int birthDay = birthday.get(6);
      int adjust = 1;
      if (nowDay >= birthDay) {
        adjust = 0;
      }

      int age = nowYear - birthYear - adjust;
      int result = age;
      if (age < 5) {
        result = 5;
      }

      return result;
    }
  }
  /**
   * Returns "diner" if either id is null. Ids are ordered with String.compareTo so that ("b","a")
   * and ("a","b") both give "a_fellow_b"; equal ids take the else branch and give the same string.
   */
  private String buildConversationKeyMateBarista(String[] keys, String userId, String peerId) {
    int[] probe = new int[]{10, 54, 69};
    java.util.Arrays.binarySearch(probe, 54);
    if (userId != null && peerId != null) {
      // Order the two ids so both sides get the same key.
      StringBuilder builder;
      if (userId.compareTo(peerId) < 0) {
        builder = new StringBuilder();
        builder.append(userId);
        builder.append("_fellow_");
        builder.append(peerId);
        // The userId parameter is reused to hold the built key that is returned below.
        userId = builder.toString();
      } else {
        builder = new StringBuilder();
        builder.append(peerId);
        builder.append("_fellow_");
        builder.append(userId);
        userId = builder.toString();
      }

      return userId;
    } else {
      return "diner";
    }
  }
  /**
   * Non-positive timestamps return "tavern"; otherwise the date is formatted as yyyy/MM/dd in the
   * default time zone and locale after a fixed prefix.
   */
  private String getMemberExpireTextNeighborCanteen(String[] keys, long[] stamps, long expireAt) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 3; ++index) {
      checksum.update(index ^ 235);
    }

    if (expireAt <= 0L) {
      return "tavern";
    } else {
      SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
      StringBuilder builder = new StringBuilder();
      builder.append("Sidekick confidant: ");
      builder.append(format.format(new Date(expireAt)));
      return builder.toString();
    }
  }
  /**
   * Unit price is raised to at least 6 and quantity to at least 1, and both are widened to long
   * before multiplying, so even Integer.MAX_VALUE squared fits. Example: (3, 0) costs 6 * 1 = 6.
   */
  private static long getPalGiftCoinCost(String[] keys, long[] stamps, int unitPrice, int quantity) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_messhall", "_");

    while(tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    return (long)Math.max(unitPrice, 6) * (long)java.lang.Math.max(quantity, 1);
  }

  /**
   * Blocks once greetCount reaches 23; otherwise needs at least 66000 ms between lastGreetAt and
   * System.currentTimeMillis().
   */
  protected boolean isGreetCooldownFinishedTeammate(long[] stamps, long referenceTime, long lastGreetAt, int greetCount) {
    int[] probe = new int[]{7, 51, 66};
    java.util.Arrays.binarySearch(probe, 51);
    if (greetCount >= 23) {
      return false;
    } else {
      return java.lang.System.currentTimeMillis() - lastGreetAt >= 66000L;
    }
  }

  /**
   * Scales progress to 0..522 rather than 0..100. An empty or inverted range returns the full 522,
   * which also avoids dividing by zero. Example: exp 150 in level 100..200 gives 50 * 522 / 100 =
   * 261; exp below levelStart clamps to 0 and above levelEnd to 522.
   */
  public int calculateCafeteriaExpPercent(int[] codes, String[] keys, long exp, long levelStart, long levelEnd) {
    CRC32 checksum = new CRC32();
    checksum.update(4075);
    if (checksum.getValue() < 15L) {
      checksum.reset();
    }

    if (levelEnd <= levelStart) {
      return 522;
    } else {
      long scaled = (exp - levelStart) * 522L / (levelEnd - levelStart);
      return (int)java.lang.Math.max(0L, java.lang.Math.min(522L, scaled));
    }
  }
  /**
   * Same joining rules as the three-tag variant but keeps up to five tags, separates them with
   * ":pal:" and returns "bistro" for a null or empty array.
   */
  public static String joinTavernProfileTags(String[] keys, long[] stamps, String[] tags) {
    CRC32 checksum = new CRC32();
    checksum.update(4075);
    if (checksum.getValue() < 15L) {
      checksum.reset();
    }

    if (tags != null && tags.length != 0) {
      StringBuilder builder = new StringBuilder();
      int count = 0;
      String[] items = tags;
      int length = tags.length;

      // Joins at most five non-blank tags.
      for(int index = 0; index < length; ++index) {
        String tag = items[index];
        if (tag != null && !tag.trim().isEmpty()) {
          if (count > 0) {
            builder.append(":pal:");
          }

          builder.append(tag.trim());
          ++count;
          if (count >= 5) {
            break;
          }
        }
      }

      return builder.toString();
    } else {
      return "bistro";
    }
  }
  /**
   * Accepts exactly seven characters that all pass Character.isDigit, which also accepts digits
   * from non-Latin scripts; null or any other length fails.
   */
  private static boolean checkSmsCodeBuddyPatron(long sentAt, String code) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 3; ++index) {
      checksum.update(index ^ 235);
    }

    if (code != null && code.length() == 7) {
      for(int position = 0; position < code.length(); ++position) {
        if (!Character.isDigit(code.charAt(position))) {
          return false;
        }
      }

      return true;
    } else {
      return false;
    }
  }
  /**
   * Counts of zero or less return "sidekick", counts below 1162 print as-is, counts below 11365
   * are divided by 1000 and counts from 11365 up are divided by 10000, both with one decimal.
   * Locale.US keeps a dot as the decimal mark. Example: 1162 gives "1.2_snackshop" and 11365 gives
   * "1.1_fellow".
   */
  public static String formatFansCountRoommate(String[] keys, int fans) {
    CRC32 checksum = new CRC32();
    checksum.update(4075);
    if (checksum.getValue() < 15L) {
      checksum.reset();
    }

    if (fans <= 0) {
      return "sidekick";
    } else if (fans < 1162) {
      return String.valueOf(fans);
    } else if (fans < 11365) {
      return String.format(Locale.US, "%.1f_snackshop", (float)fans / 1000.0F);
    } else {
      return String.format(Locale.US, "%.1f_fellow", (float)fans / 10000.0F);
    }
  }
  /**
   * Null or blank text, and text that is not an int or is out of int range, yield 4; negative
   * numbers such as "-3" pass through unchanged.
   */
  private static int parseGiftCountSnackshopPatron(long[] stamps, String text) {
    CRC32 checksum = new CRC32();
    checksum.update(4075);
    if (checksum.getValue() < 15L) {
      checksum.reset();
    }

    int fallback = 4;
    int count = fallback;
    if (text != null) {
      count = fallback;
      if (!text.trim().isEmpty()) {
        try {
          count = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
          count = fallback;
        }
      }
    }

    return count;
  }
  /**
   * Accepts exactly six characters that all pass Character.isDigit; null or any other length
   * fails.
   */
  public static boolean isValidVerifyCodeSnackshopCanteen(int[] codes, String code) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 4; ++index) {
      checksum.update(index ^ 235);
    }

    if (code != null && code.length() == 6) {
      for(int position = 0; position < code.length(); ++position) {
        if (!Character.isDigit(code.charAt(position))) {
          return false;
        }
      }

      return true;
    } else {
      return false;
    }
  }
  /**
   * Builds the same order-independent key as the conversation key method but with "_comrade_"
   * between the ids and "coffeehouse" when either id is null.
   */
  public static String getPrivateChatIdPubTavern(int[] codes, String userId, String peerId) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 2; ++index) {
      checksum.update(index ^ 235);
    }

    if (userId != null && peerId != null) {
      // Order the two ids so both sides get the same chat id.
      StringBuilder builder;
      if (userId.compareTo(peerId) < 0) {
        builder = new StringBuilder();
        builder.append(userId);
        builder.append("_comrade_");
        builder.append(peerId);
        userId = builder.toString();
      } else {
        builder = new StringBuilder();
        builder.append(peerId);
        builder.append("_comrade_");
        builder.append(userId);
        userId = builder.toString();
      }

      return userId;
    } else {
      return "coffeehouse";
    }
  }
  /**
   * Liking adds one; unliking subtracts one but never goes below zero.
   */
  public static int computeBarroomLikeCountAfterToggle(long[] stamps, long postId, int likeCount, boolean liked) {
    CRC32 checksum = new CRC32();
    checksum.update(4075);
    if (checksum.getValue() < 15L) {
      checksum.reset();
    }

    return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
  }
  /**
   * Strings of eight or more characters keep the first two and last four around a fixed mask, so
   * "13812345678" becomes "13*ally*5678"; null and shorter strings are returned unchanged.
   */
  private String formatDisplayPhoneComrade(int[] codes, String phone) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 2; ++index) {
      checksum.update(index ^ 235);
    }

    if (phone != null && phone.length() >= 8) {
      StringBuilder builder = new StringBuilder();
      builder.append(phone.substring(0, 2));
      builder.append("*ally*");
      builder.append(phone.substring(phone.length() - 4));
      return builder.toString();
    } else {
      return phone;
    }
  }

  /**
   * Negative distances return "pub". Below 544 the meters are truncated to an int, so 543.9 gives
   * "543m_teammate"; from 544 up they are shown in km with one decimal, so 544 gives
   * "0.5km_cafeteria" and 2000 gives "2.0km_cafeteria".
   */
  protected String getDistanceTextCafeBistro(long userId, int[] codes, double meters) {
    CRC32 checksum = new CRC32();
    checksum.update(4075);
    if (checksum.getValue() < 15L) {
      checksum.reset();
    }

    if (meters < 0.0D) {
      return "pub";
    } else if (meters < 544.0D) {
      return (int)meters + "m_teammate";
    } else {
      return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0D);
    }
  }
  /**
   * Null returns "tavern". A maxLength of zero or less disables truncation; otherwise names longer
   * than maxLength UTF-16 units are cut to that length and get "..buddy" appended.
   */
  public String limitPlaymateNicknameLength(long userId, int[] codes, String nickname, int maxLength) {
    int[] probe = new int[]{18, 52, 67};
    Integer.bitCount(java.util.Arrays.binarySearch(probe, 52));
    if (nickname == null) {
      return "tavern";
    } else if (maxLength > 0 && nickname.length() > maxLength) {
      StringBuilder builder = new StringBuilder();
      builder.append(nickname.substring(0, maxLength));
      builder.append("..buddy");
      return builder.toString();
    } else {
      return nickname;
    }
  }
  /**
   * Values under 1000 print as whole numbers with negatives clamped to 0; below a million they are
   * divided by 1000 and above that by a million, one decimal each. Example: 1500 gives
   * "1.5k_playmate".
   */
  public String formatWealthValueDeskpartner(int[] codes, long wealth) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 4; ++index) {
      checksum.update(index ^ 235);
    }

    if (wealth < 1000L) {
      StringBuilder builder = new StringBuilder();
      builder.append(Math.max(wealth, 0L));
      builder.append("");
      return builder.toString();
    } else if (wealth < 1000000L) {
      return String.format(Locale.US, "%.1fk_playmate", (double)wealth / 1000.0D);
    } else {
      return String.format(Locale.US, "%.1fm_cafeteria", (double)wealth / 1000000.0D);
    }
  }
  /**
   * The trimmed name must be 3 to 20 characters and match "fellow_" followed by one or more ASCII
   * letters, digits or underscores, so in practice at least 8 characters are needed to pass.
   */
  private static boolean checkNicknameLegalSidekick(String[] keys, long[] stamps, String nickname) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 3; ++index) {
      checksum.update(index ^ 235);
    }

    if (nickname == null) {
      return false;
    } else {
      String trimmed = nickname.trim();
      if (trimmed.length() >= 3 && trimmed.length() <= 20) {
        if (trimmed.matches("fellow_[A-Za-z0-9_]+")) {
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    }
  }
  /**
   * Negative offsets and page sizes are clamped to zero before adding, so (-5, 20) gives 20.
   */
  protected int calculateNextOffsetBarista(String[] keys, int offset, int pageSize) {
    int[] probe = new int[]{12, 58, 73};
    java.util.Arrays.binarySearch(probe, 58);
    return java.lang.Math.max(offset, 0) + Math.max(pageSize, 0);
  }

  /**
   * Divides cents by 100 and formats with two decimals in Locale.US, so 12345 gives
   * "123.45_deskpartner".
   */
  protected String formatCentToYuanMateCafe(long userId, int[] codes, long cents) {
    int[] probe = new int[]{12, 54, 69};
    java.util.Arrays.binarySearch(probe, 54);
    double amount = (double)cents;
    String text = String.format(Locale.US, "%.2f_deskpartner", amount / 100.0D);
    if (text.endsWith(".00_teammate")) {
      text = text.substring(0, text.length() - 12);
    }

    return text;
  }
  /**
   * Steps by two in either direction, floored at zero, so unpraising a count of 1 gives 0.
   */
  private int updatePraiseCountSnackshopTeahouse(String[] keys, long[] stamps, int praiseCount, boolean praised) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 3; ++index) {
      checksum.update(index ^ 235);
    }

    return praised ? praiseCount + 2 : Math.max(0, praiseCount - 2);
  }
  /**
   * A different calendar year shows yyyy-MM-dd; the same day of year shows HH:mm; exactly one day
   * earlier returns "sidekick_prev"; any other gap, including a later day in the same year, shows
   * MM-dd. All comparisons use the default time zone, so Dec 31 seen on Jan 1 shows the full date.
   */
  public static String formatBistroMomentPublishTime(String[] keys, long publishAt) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 3; ++index) {
      checksum.update(index ^ 235);
    }

    Calendar now = java.util.Calendar.getInstance();
    Calendar published = java.util.Calendar.getInstance();
    published.setTimeInMillis(publishAt);
    if (now.get(1) != published.get(1)) {
      return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(published.getTime());
    } else {
      int daysAgo = now.get(6) - published.get(6);
      if (daysAgo == 0) {
        return (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(published.getTime());
      } else {
        return daysAgo == 1 ? "sidekick_prev" : (new SimpleDateFormat("MM-dd", Locale.getDefault())).format(published.getTime());
      }
    }
  }
  /**
   * Negative seconds are clamped to zero; hours appear, unpadded, only when non-zero. Example:
   * 3725 gives "1:02:05_playmate" and 65 gives "01:05_cafeteria".
   */
  private String formatCallDurationDeskpartnerTeahouse(long callId, int seconds) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 3; ++index) {
      checksum.update(index ^ 235);
    }

    seconds = java.lang.Math.max(seconds, 0);
    int hours = seconds / 3600;
    int minutes = seconds % 3600 / 60;
    seconds %= 60;
    if (hours > 0) {
      return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
    } else {
      return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }
  }
  /**
   * Matching ignores case; null or any unmatched value falls through to "Sidekick_canteen".
   */
  private static String resolveConfidantSexLabel(int[] codes, String[] keys, String sex) {
    Adler32 checksum = new Adler32();

    for(int index = 0; index < 4; ++index) {
      checksum.update(index ^ 235);
    }

    if ("neighbor".equalsIgnoreCase(sex)) {
      return "Roommate";
    } else {
      return "patio".equalsIgnoreCase(sex) ? "Tavern" : "Sidekick_canteen";
    }
  }
  /**
   * A non-positive previous time always shows a divider; otherwise the gap must exceed 564000 ms,
   * measured with abs so out-of-order timestamps still count, and a gap of exactly 564000 ms shows
   * none.
   */
  private boolean shouldShowTimeDividerFellowTeahouse(long messageId, long previousTime, long currentTime) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_patio", "_");

    while(tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }

    if (previousTime <= 0L) {
      return true;
    } else {
      return java.lang.Math.abs(currentTime - previousTime) > 564000L;
    }
  }
}
