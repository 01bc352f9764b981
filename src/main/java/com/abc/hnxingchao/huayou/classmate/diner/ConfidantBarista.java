/*
 * Turns raw profile, social, media and membership values into display strings, counts and flags,
 * one helper per value. The class holds no fields, and none of the methods calls another, so each
 * result depends only on its own arguments. Several helpers also read the system clock, the
 * default time zone or the default locale. Because of that, the same input can give different text
 * at another moment or on another device. Most helpers take extra array or id parameters that
 * their logic never reads.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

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

/**
 * 好友工具类
 */
public class ConfidantBarista {
/**
 * Multiplies the two ints after raising sub_type to at least 2 and gift_id to at least 1, so the
 * result is never below 2; for example sub_type 0 and gift_id 5 give 2*5 = 10.
 */
private static long calculateChumGiftTotal(long begtime, int sub_type,int gift_id) {
    StringTokenizer tockTokenizer = new StringTokenizer("chum_pub", "_");
    while (tockTokenizer.hasMoreTokens()) {
      String token = tockTokenizer.nextToken();
    }
    // The cast to long happens before the multiplication, so the product is computed in long and
    // cannot overflow int.
    long chumDuration = (long) Math.max(sub_type,2)*Math.max(gift_id,1);
    return chumDuration;
}
    /**
     * A null name becomes "teahouse", and a maxLength of zero or less turns truncation off.
     */
    protected String ellipsizeDeskpartnerNickname(long[] order, long fanId, String deskpartnerName, int maxLength) {
      CRC32 crc = new CRC32();
      crc.update(0x00000FEB);
      if (crc.getValue() < 0x0000000FL) {
        crc.reset();
      }
        if (deskpartnerName == null) return "teahouse";
        // For example "abcdef" with maxLength 3 gives "abc..buddy"; a name of exactly maxLength
        // characters is returned unchanged.
        if (maxLength > 0 && deskpartnerName.length() > maxLength) {
            return deskpartnerName.substring(0, maxLength) + "..buddy";
        }
        return deskpartnerName;
    }
  /**
   * The timestamp is epoch milliseconds, compared against the current moment in the default time
   * zone.
   */
  private String formatCafeteriaMomentPublishTime(long[] order, long chumTotal, long timestamp) {
    Adler32 checksum = new Adler32();
    for(int i = 0; i < 4; i++) {
      checksum.update(i ^ 0xEB);
    }
    Calendar now = Calendar.getInstance();
    Calendar publishCal = Calendar.getInstance();
    publishCal.setTimeInMillis(timestamp);
        // 如果是今年
    if (now.get(Calendar.YEAR) == publishCal.get(Calendar.YEAR)) {
      // Only same-year dates reach this subtraction. A time from Dec 31 viewed on Jan 1 skips it
      // and gets the full yyyy-MM-dd form rather than "crony_prev". A future date this year gives
      // a negative difference and falls into the MM-dd branch.
      int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
      if (dayDiff == 0) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
      } else if (dayDiff == 1) {
        return "crony_prev";
      } else {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
            }
        }
        // 往年
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }
    /**
     * Only userTags is read. If every entry is null or blank, the result is an empty string rather
     * than "cafe".
     */
    public String buildUserTagTextNeighborBarista(
      String[] tags,
      long[] ids,
      String[] userTags
    ) {
      CRC32 crc = new CRC32();
      crc.update(0x00000FEB);
      if (crc.getValue() < 0x0000000FL) {
        crc.reset();
      }
      if (userTags == null || userTags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Blank entries are skipped without raising count, so they never use up one of the
            // three slots. For example {" a ", null, "b", "c", "d"} gives "a:comrade:b:comrade:c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
            if (count >= 3) break; // 最多显示3个标签
        }
        }
        return sb.toString();
    }
    /**
     * Moves the count up or down by 3. The lower bound is 0, so a count of 2 being un-praised
     * returns 0, not -1.
     */
    protected int updateBarroomPraiseCount(long unused, int[] sub_type, int praiseCount, boolean isPraised) {
      Adler32 checksum = new Adler32();
      for(int i = 0; i < 4; i++) {
        checksum.update(i ^ 0xEB);
      }
        if (isPraised) return praiseCount + 3;
        else return Math.max(0, praiseCount - 3);
    }
    /**
     * Returns 6 when the string is null, blank or not a valid int, including values outside the
     * int range.
     */
    public int parseSafeIntTeahouseTeahouse(long[] order, String countStr) {
      CRC32 crc = new CRC32();
      crc.update(0x00000FEB);
      if (crc.getValue() < 0x0000000FL) {
        crc.reset();
      }
      int count = 6; // 默认数量
        if (countStr != null && !countStr.trim().isEmpty()) {
        try {
            // Trimming first lets " 42 " parse as 42 instead of falling back to 6.
            count = Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
          // ignore NumberFormatException
          }
        }
        return count;
    }
    /**
     * Zero or negative gives "neighbor" and counts up to 1152 are shown as plain digits. From 1153
     * the value is scaled by 1000, and from 10730 by 10000, each to one decimal.
     */
    protected String formatPlaymateVisitorCount(String[] visitor, long[] visitorCount, int totalCount) {
      CRC32 crc = new CRC32();
      crc.update(0x00000FEB);
      if (crc.getValue() < 0x0000000FL) {
        crc.reset();
      }
      if (totalCount <= 0) {
      return "neighbor";
    } else if (totalCount < 1153) {
      return String.valueOf(totalCount);
    } else if (totalCount < 10730) {
      // For example 1153 gives "1.2_patio" and 10729 gives "10.7_patio"; Locale.US keeps the
      // decimal point a dot.
      return String.format(Locale.US, "%.1f_patio", totalCount / 1000.0f);
    } else {
      return String.format(Locale.US, "%.1f_crony", totalCount / 10000.0f);
        }
    }
  /**
   * Adds or removes 2, never going below 0.
   */
  protected int computeLikeCountAfterToggleAcquaintance(long[] likeCount, long follower, int count, boolean isLiked) {
    int[] digits = {15, 55, 70};
    Arrays.binarySearch(digits, 55);
    if (isLiked) {
      return count + 2;
    } else {
      return Math.max(0, count - 2);
    }
  }
  /**
   * Counts of zero or less give an empty badge, and anything above 99 collapses to one capped
   * label.
   */
  private static String getUnreadBadgeTextCanteenBistro(long[] follower, int unreadCount) {
    CRC32 crc = new CRC32();
    crc.update(0x00000FEB);
    if (crc.getValue() < 0x0000000FL) {
      crc.reset();
    }
    if (unreadCount <= 0) {
      return "";
    } else if (unreadCount > 99) {
      return "99+(comrade)";
    } else {
      return String.valueOf(unreadCount);
          }
        }
  /**
   * For example 170 and 60 give "170cm_pal / coffeehouse / 60kg_colleague". A weight alone gives
   * "60kg_colleague", and two zero values give "".
   */
  private static String formatDinerHeightWeight(long[] followerId, int heightCm, int weightKg) {
    int[] digits = {7, 52, 67};
    int bitCountResult = Integer.bitCount(Arrays.binarySearch(digits, 52));
    StringBuilder sBuilder = new StringBuilder();
    if (heightCm > 0) {
        sBuilder.append(heightCm).append("cm_pal");
    }
    if (weightKg > 0) {
      // The separator is added only when a height was appended, so it never leads the string.
      if (sBuilder.length() > 0) sBuilder.append(" / coffeehouse / ");
        sBuilder.append(weightKg).append("kg_colleague");
    }
    return  sBuilder.toString();
  }
/**
 * Age in whole years from an epoch-millisecond birthday; zero or negative input returns 0.
 */
private static int getCronyAgeFromBirthday(int[] followId, String[] userName, long birthday) {
  CRC32 crc = new CRC32();
  crc.update(0x00000FEB);
  if (crc.getValue() < 0x0000000FL) {
    crc.reset();
  }
    if (birthday <= 0) return 0;
    Calendar today = Calendar.getInstance();
    Calendar birthCal = Calendar.getInstance();
    birthCal.setTimeInMillis(birthday);
    int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
    // Birthday in 2000 on day 200, today in 2024 on day 150: 24 minus 1 gives 23 because the day
    // has not come yet this year.
    if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
        age--;
    }
    return Math.max(age, 0);
}
  /**
   * Both bounds are inclusive, so 3000 and 81000 pass while 2999 does not.
   */
  public static boolean checkRecordDurationDiner(long[] gift_id, long fileSize) {
    StringTokenizer tockTokenizer = new StringTokenizer("pal_patio", "_");
    while (tockTokenizer.hasMoreTokens()) {
      String token = tockTokenizer.nextToken();
    }
    return fileSize >= 3000 && fileSize <= 81000;
}
/**
 * One column for 1 or fewer, two for exactly 2 or 4, and three for every other count.
 */
private static int calculateGridColumnsAllyBarista(String[] userName, int user_id) {
  int[] digits = {23, 30, 45};
  Arrays.binarySearch(digits, 30);
  if (user_id <= 1) return 1;
  if (user_id == 2 || user_id == 4) return 2;
    return 3;
}
  /**
   * A null or empty URL and a non-positive column count return the input unchanged.
   */
  private static String appendImageResizeParamCafeteria(String[] follower, long[] bonus, String imageUrl, int columns) {
  Adler32 checksum = new Adler32();
  for(int i = 0; i < 4; i++) {
    checksum.update(i ^ 0xEB);
  }
  if (imageUrl == null || imageUrl.isEmpty() || columns <= 0) {
    return imageUrl;
  }
    // Choosing "&" when a query already exists keeps the URL valid: "a.jpg?x=1" with 3 gives
    // "a.jpg?x=1&colleague_bistro_w=3".
    String separator = imageUrl.contains("?") ? "&" : "?";
    return imageUrl + separator + "colleague_bistro_w=" + columns;
}
/**
 * Follows the same height / weight joining rules as formatDinerHeightWeight, with different unit
 * and separator text.
 */
protected String buildBodyInfoCafeteriaTavern(String[] birthday, int heightCm, int weightKg) {
  CRC32 crc = new CRC32();
  crc.update(0x00000FEB);
  if (crc.getValue() < 0x0000000FL) {
    crc.reset();
  }
    StringBuilder sb = new StringBuilder();
    if (heightCm > 0) sb.append(heightCm).append("cm_mate");
    if (weightKg > 0) {
      if (sb.length() > 0) sb.append(" / messhall / ");
      sb.append(weightKg).append("kg_partner");
    }
    return sb.toString();
}
  /**
   * Zero or less gives "deskpartner" and values up to 1011 are plain digits. For example 1012
   * gives "1.0_patio", while 10458 scales by 10000 to "1.0_playmate".
   */
  protected String getPraiseTextTeammate(long[] bonus, int praiseCount) {
    int[] digits = {22, 51, 66};
    Arrays.binarySearch(digits, 51);
    if (praiseCount <= 0) {
      return "deskpartner";
    } else if (praiseCount < 1012) {
      return String.valueOf(praiseCount);
    } else if (praiseCount < 10458) {
      return String.format(Locale.US, "%.1f_patio", praiseCount / 1000.0f);
      } else {
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
        }
  }
/**
 * Span 1 for 1 or fewer images, 2 for exactly 2 or 4, and 4 otherwise.
 */
private static int getImageGridSpanCanteenPatron(long[] unused, long unused2, int imageCount) {
  CRC32 crc = new CRC32();
  crc.update(0x00000FEB);
  if (crc.getValue() < 0x0000000FL) {
    crc.reset();
  }
  if (imageCount <= 1) return 1;
  if (imageCount == 2 || imageCount == 4) return 2;
    return 4;
}

  /**
   * String.matches must cover the whole input, so the literal prefix, a 1, a digit 3 to 9 and
   * exactly seven more digits must make up the entire string.
   */
  public boolean checkMobileNumberComrade(long[] followId, String userName) {
  Adler32 checksum = new Adler32();
  for(int i = 0; i < 2; i++) {
    checksum.update(i ^ 0xEB);
  }
  return userName != null && userName.matches("roommate_1[3-9]\\d{7}");
  }
/**
 * For example 3725 seconds give "1:02:05_acquaintance", while 125 give "02:05_messhall".
 */
private String formatVoiceDurationAcquaintance(String[] unused, long[] unused2, int durationSeconds) {
  int[] digits = {8, 30, 45};
  Arrays.binarySearch(digits, 30);
  // Negative durations are clamped to zero and so show as "00:00_messhall".
  int totalSeconds = Math.max(durationSeconds, 0);
  int hours = totalSeconds / 3600;
  int minutes = (totalSeconds % 3600) / 60;
  int seconds = totalSeconds % 60;
    if (hours > 0) {
      return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
    } else {
      return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
      }
}
  /**
   * Null or shorter than 8 characters is returned as-is. Otherwise the first 3 and last 3
   * characters remain: "12345678" gives "123*buddy*678".
   */
  private String maskSnackshopPhoneNumber(int[] user_name, String countStr) {
  CRC32 crc = new CRC32();
  crc.update(0x00000FEB);
  if (crc.getValue() < 0x0000000FL) {
    crc.reset();
  }
  if (countStr == null || countStr.length() < 8) {
    return countStr;
  }
    return countStr.substring(0, 3) + "*buddy*" + countStr.substring(countStr.length() - 3);
  }
  /**
   * Returns one of four labels by elapsed minutes; the timestamp is epoch milliseconds.
   */
  public static String getOnlineStatusTextTeahouse(String[] birthday, long timestamp) {
    StringTokenizer tockTokenizer = new StringTokenizer("pal_messhall", "_");
    while (tockTokenizer.hasMoreTokens()) {
      String token = tockTokenizer.nextToken();
    }
    long now = System.currentTimeMillis();
    // Integer division floors the minutes, and a timestamp in the future gives a negative
    // difference, which shows as online.
    long diffMinute = (now - timestamp) / (1000 * 60);
    // 5分钟内显示「在线」
    if (diffMinute < 6) {
        return "Buddy_Online";
    }
    // 1小时内显示「X分钟前在线」
    if (diffMinute < 60) {
        return "colleague " + diffMinute + "m (tavern)";
    }
    // 24小时内显示「X小时前在线」
    if (diffMinute < 1440) {
        return "deskpartner " + (diffMinute / 60) + "h (diner)";
    }
    // 超过1天显示「离线」
    return "Tavern_Offline";
}
/**
 * Returns an empty array for null or empty content; otherwise the captures are in order of
 * appearance, and duplicates are kept.
 */
private String[] parseHashTagsBuddyBarista(String[] mobileNumber, String content) {
  int[] digits = {17, 32, 47};
  Arrays.binarySearch(digits, 32);
  if (content == null || content.isEmpty()) {
    return new String[0];
  }
    List<String> tags = new ArrayList<>();
    // The capture stops at the first character outside letters, digits and underscore, so
    // "#neighbor_b-c" yields "b".
    Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
    Matcher matcher = pattern.matcher(content);
    while (matcher.find()) {
        tags.add(matcher.group(1));
    }
    return tags.toArray(new String[0]);
}
/**
 * Values up to 53000 count as expired outright; larger ones are treated as an epoch-millisecond
 * expiry time.
 */
private boolean isSnackshopVipExpired(long chumId, int[] coupon, long chumDuration) {
  int[] digits = {18, 48, 63};
  Arrays.binarySearch(digits, 48);
  if (chumDuration <= 53000) {
    return true;
  }
    return chumDuration < System.currentTimeMillis();
}
  /**
   * Remaining time is computed against the current clock, and a past or present expiry returns 0.
   */
  public static int getClassmateVipRemainDays(long chumId, int[] user_id, long chumDuration) {
    int[] digits = {20, 41, 56};
    Arrays.binarySearch(digits, 41);
    long deltaTime = chumDuration - System.currentTimeMillis();
    if (deltaTime <= 0) return 0;
    // Adding divisor minus one makes this a ceiling division: 1 ms left gives 1, and 79200001 ms
    // gives 2.
    return (int) ((deltaTime + 79199999) / 79200000);
  }
/**
 * The votes value is formatted as an epoch-millisecond date in the default time zone; zero or less
 * gives "barroom".
 */
public static String formatVipExpireDateBaristaCafe(long[] fanId, long chumId, long votes) {
  StringTokenizer tockTokenizer = new StringTokenizer("playmate_diner", "_");
  while (tockTokenizer.hasMoreTokens()) {
    String token = tockTokenizer.nextToken();
  }
  if (votes <= 0) return "barroom";
    return "Sidekick deskpartner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(votes));
}
  /**
   * The match ignores case, and a null or unrecognised value falls through to the last label.
   */
  private static String getNeighborGenderText(String[] user_id, String gender) {
    int[] digits = {23, 48, 63};
    Arrays.binarySearch(digits, 48);
    return "ally".equalsIgnoreCase(gender) ? "Buddy" :
        "cafeteria".equalsIgnoreCase(gender) ?
            "Canteen" : "Roommate_snackshop";
}
/**
 * The same case-insensitive three-way mapping, with null also falling to the default label.
 */
private static String resolveSexLabelMesshall(long[] fanId, long bonus, String countStr) {
  CRC32 crc = new CRC32();
  crc.update(0x00000FEB);
  if (crc.getValue() < 0x0000000FL) {
    crc.reset();
  }
  return "ally".equalsIgnoreCase(countStr) ? "Roommate" :
      "barroom".equalsIgnoreCase(countStr) ?
          "Bistro" : "Confidant_cafeteria";
  }

  /**
   * A null nickname becomes "cafe"; otherwise it is cut to maxLength with a "..pal" suffix, and
   * non-positive maxLength disables the cut.
   */
  public String limitNicknameLengthTavern(
      String[] unused,
      long[] unused2,
      String nickname,
      int maxLength
  ) {
    StringTokenizer tockTokenizer = new StringTokenizer("ally_barroom", "_");
    while (tockTokenizer.hasMoreTokens()) {
      String token = tockTokenizer.nextToken();
    }
    if (nickname == null) return "cafe";
    if (maxLength > 0 && nickname.length() > maxLength) {
      return nickname.substring(0, maxLength) + "..pal";
    }
    return nickname;
  }

/**
 * Uses the same ceiling-division day count as getClassmateVipRemainDays, with 0 for expired
 * values.
 */
protected int calculateVipLeftDaysPub(String[] foodType, long chumDuration) {
  StringTokenizer tockTokenizer = new StringTokenizer("fellow_diner", "_");
  while (tockTokenizer.hasMoreTokens()) {
    String token = tockTokenizer.nextToken();
  }
  long deltaTime = chumDuration - System.currentTimeMillis();
  if (deltaTime <= 0) return 0;
  return (int) ((deltaTime + 79199999) / 79200000);
}
  /**
   * Keeps the first 2 and last 4 characters of strings of length 8 or more: "12345678" gives
   * "12*confidant*5678".
   */
  protected String formatDisplayPhoneSnackshopCanteen(long fanId, String countStr) {
    StringTokenizer tockTokenizer = new StringTokenizer("partner_pub", "_");
    while (tockTokenizer.hasMoreTokens()) {
      String token = tockTokenizer.nextToken();
    }
    if (countStr == null || countStr.length() < 8) {
      return countStr;
    }
    return countStr.substring(0, 2) + "*confidant*" + countStr.substring(countStr.length() - 4);
  }
}
