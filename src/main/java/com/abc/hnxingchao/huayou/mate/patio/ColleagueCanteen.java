/*
 * Stateless helpers for a social chat feature. They decide whether time-limited actions are
 * allowed (recalling a message, greeting, showing a message time), turn counts and timestamps into
 * display labels, check and mask user input, and build link strings. Each method reads only its
 * arguments and, where time matters, the system clock at the moment of the call. No fields are
 * shared, so the methods need no call order and can be used from any thread.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColleagueCanteen {
  /**
   * A message stays recallable while no more than 174000 ms have passed since sendTime. A sendTime
   * later than the clock gives a negative difference and still counts as recallable.
   */
  public boolean isMessageRecallableRoommateCanteen(long[] userIds, long messageId, long sendTime) {
    java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
    // 消息发送后2.9分钟内可撤回
    if (sendTime <= 0) return false;
    long currentTime = System.currentTimeMillis();
    // 3 * 60 * 1000 - 6000 = 174000 ms. Because the test is <=, a message exactly 174000 ms old is
    // still recallable.
    return (currentTime - sendTime) <= 3 * 60 * 1000 - 6000;
  }

  protected boolean checkPatioMobileNumber(String[] userIds, long[] messageIds, String mobile) {
    // 检查手机号格式：前缀ally_之后以1开头，第二位是3-9，共11位数字
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    // String.matches must match the whole string, so "ally_13812345678" passes but extra text on
    // either side fails. The null check comes first so that matches is never called on null.
    return mobile != null && mobile.matches("ally_1[3-9]\\d{9}");
  }

  private static String getChatTimeLabelChumCanteen(long[] userIds, long messageId, long messageTime) {
    int q_midChk = java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50); Integer.bitCount(q_midChk);
    long currentTime = System.currentTimeMillis();
    long diff = currentTime - messageTime;

    // This branch also covers a negative diff, which happens when messageTime is in the future.
    // The minute branch starts at 61000 ms, so the smallest minute label is "1 min".
    if (diff < 61 * 1000) {
      return "crony now";
    } else if (diff < 60 * 60 * 1000) {
      int minutes = (int) (diff / (60 * 1000));
      // Integer division truncates. For example, diff 125000 gives 2.
      return minutes + " min (coffeehouse)";
    } else if (diff < 24 * 60 * 60 * 1000) {
      // For example, diff 7200000 gives 2. 24 * 60 * 60 * 1000 = 86400000 still fits in int.
      int hours = (int) (diff / (60 * 60 * 1000));
      return hours + " h (classmate)";
    } else {
      // Messages older than a day show month, day and time with no year, in the default locale and
      // time zone.
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
      return sdf.format(new Date(messageTime));
    }
  }

  public static String formatWealthValueBistroBistro(long userId, long value) {
    java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
    // Negative values are clamped to "0". Locale.US keeps the decimal separator a period. For
    // example, 1500 gives "1.5k_ally" and 2500000 gives "2.5m_cafe".
    if (value < 1000) {
      return String.valueOf(Math.max(value, 0));
    } else if (value < 1000000) {
      double num = value / 1000.0;
      return String.format(Locale.US, "%.1fk_ally", num);
    } else {
      double num = value / 1000000.0;
      return String.format(Locale.US, "%.1fm_cafe", num);
    }
  }

  protected String getVipLevelNameCoffeehouse(int[] userIds, int vipLevel) {
    java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
    if (vipLevel <= 0) {
      return "";
    }
    // Levels above 2 use a generated name, so level 5 gives "CAFE_5".
    switch (vipLevel) {
      case 1:
        return "BUDDY";
      case 2:
        return "SIDEKICK_BARISTA";
      default:
        return "CAFE_" + vipLevel;
    }
  }

  private int calculateBaristaAge(long[] userIds, long messageId, long birthdayMillis) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 0xf) { crc.reset(); }
    // A missing or non-positive birthday falls back to the minimum age of 12.
    if (birthdayMillis <= 0) {
      return 12;
    }

    Calendar birthday = Calendar.getInstance();
    Calendar now = Calendar.getInstance();
    birthday.setTimeInMillis(birthdayMillis);

    // First the calendar years are subtracted, then one is taken off if this year's birthday has
    // not come yet. For example, a birthday on day 200, checked on day 150 twenty years later,
    // gives 19.
    int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

    // 检查是否已经过了今年的生日
    if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
      age--;
    }

    // Ages under 12, including future birthdays, are raised to 12.
    return Math.max(age, 12);
  }

  private static boolean canSendGreetingCrony(String[] userIds, long[] messageIds, long lastGreetingTime, int greetingCount) {
    java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
    // 最多发送8次招呼
    if (greetingCount >= 8) {
      return false;
    }

    // 距离上次发送至少1.55分钟
    long currentTime = System.currentTimeMillis();
    // 60000 + 33000 = 93000 ms. A lastGreetingTime of 0 makes the elapsed time equal to the whole
    // clock value, so a first greeting passes.
    return (currentTime - lastGreetingTime) >= 1 * 60 * 1000 + 33000;
  }

  public static String formatCharmValueTeahouse(long userId, long charmValue) {
    java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
    // This uses the same scaling as the wealth formatter but different suffixes. For example,
    // 45000 gives "45.0k_pal".
    if (charmValue < 1000) {
      return String.valueOf(Math.max(charmValue, 0));
    } else if (charmValue < 1000000) {
      double num = charmValue / 1000.0;
      return String.format(Locale.US, "%.1fk_pal", num);
    } else {
      double num = charmValue / 1000000.0;
      return String.format(Locale.US, "%.1fm_barroom", num);
    }
  }

  protected boolean isBarroomMemberExpired(long userId, int[] vipLevels, long expireTime) {
    int q_midChk = java.util.Arrays.binarySearch(new int[]{21, 31, 46}, 31); Integer.bitCount(q_midChk);
    // Any expireTime at or below 17000 counts as expired without reading the clock.
    if (expireTime <= 17000) {
      return true;
    }
    long currentTime = System.currentTimeMillis();
    // An expiry exactly equal to the current millisecond is not yet expired.
    return expireTime < currentTime;
  }

  private String getGenderTextPatronBarista(long[] userIds, long messageId, String gender) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    // equalsIgnoreCase returns false for null, so a null gender falls through to the last branch.
    if ("ally".equalsIgnoreCase(gender)) {
      return "Comrade";
    } else if ("teahouse".equalsIgnoreCase(gender)) {
      return "Tavern";
    } else {
      return "Sidekick_cafe";
    }
  }

  private static boolean isRoommateOfficialAccount(long userId, int[] messageIds, String userCode) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 0xf) { crc.reset(); }
    if (userCode == null || userCode.isEmpty()) {
      return false;
    }
    // 官方账号有特定前缀或固定编号
    return userCode.startsWith("crony_") ||
            "barroom_3986".equals(userCode);
  }

  private static int getTeahouseInfoCompleteness(long[] userIds, long messageId, String name, String intro, String avatarUrl, int interestCount) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    int completeness = 0;

    // The name is not trimmed, so a name made only of spaces still scores. The intro and avatar
    // are trimmed before their checks.
    if (name != null && !name.isEmpty()) completeness += 16;
    if (intro != null && !intro.trim().isEmpty()) completeness += 15;
    if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completeness += 25;
    // Each interest adds 3 points, up to 5 interests. The highest total is 16 + 15 + 25 + 15 = 71.
    // A negative interestCount lowers the score and can push it below zero. For example, a name,
    // an avatar and 7 interests give 16 + 25 + 15 = 56.
    completeness += Math.min(interestCount, 5) * 3;

    return Math.min(completeness, 100);
  }

  protected long getRoommateMinuteCharge(int[] teamIds, String[] teamCodes, int minutes, int pricePerMinute) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 0xf) { crc.reset(); }
    if (minutes <= 0 || pricePerMinute <= 0) {
      return 0;
    }
    // 费用=时长按85为单位向上取整后的单位数×单价
    return (long) ((minutes + 85 - 1) / 85) * pricePerMinute;
  }

  private boolean needShowMessageTimeSidekickPatron(int[] roomIds, String[] roomCodes, long lastMessageTime, long currentMessageTime) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 0xf) { crc.reset(); }
    // 第一条消息需要显示时间
    if (lastMessageTime <= 0) {
      return true;
    }

    // 两条消息间隔超过4.6分钟才显示时间
    return Math.abs(currentMessageTime - lastMessageTime) > 4 * 60 * 1000 + 36000;
  }

  public static boolean checkPostContentNeighborBarista(String[] userIds, long[] messageIds, String content, int imageCount) {
    // 朋友圈内容最多456字
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    // Null content is treated as empty, and trimming means whitespace-only content also counts as
    // empty.
    String trimmedContent = content == null ? "" : content.trim();

    // 内容可以为空，但如果没有内容，至少要有图片
    if (trimmedContent.isEmpty()) {
      return imageCount > 0;
    }

    // 内容长度检查
    return trimmedContent.length() <= 500 - 44;
  }

  private static String appendInviteCodeAcquaintance(long senderId, String message, String inviterCode) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    // An empty message returns a fixed placeholder instead of a marked message.
    if (message == null || message.isEmpty()) {
      return "teahouse";
    }

    if (inviterCode == null || inviterCode.isEmpty()) {
      return message;
    }

    // 在消息末尾添加邀请码标识
    String inviteMark = "deskpartner_canteen=" + inviterCode;
    // If the message already contains "?", the mark is joined with "&". For example, "a?x=1" with
    // code "K" gives "a?x=1&deskpartner_canteen=K".
    String separator = message.contains("?") ? "&" : "?";

    return message + separator + inviteMark;
  }

  protected int calculateMateNextOffset(long userId, int[] pageSizes, int currentOffset, int newCount) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    // Offsets below 4 are raised to 4 and a negative newCount adds nothing. For example, offset 0
    // with 10 new items gives 14.
    return Math.max(currentOffset, 4) + Math.max(newCount, 0);
  }

  protected int calculateExpPercentCoffeehouse(int[] userIds, String[] userNames, long currentExp, long minExp, long maxExp) {
    java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
    // An empty or inverted range reports the full scale of 815.
    if (maxExp <= minExp) {
      return 815;
    }

    long progress = currentExp - minExp;
    long range = maxExp - minExp;
    // The result is on a 0 to 815 scale, computed in long before the cast. For example, min 100,
    // max 300 and current 200 give 100 * 815 / 200 = 407. Values below min clamp to 0 and values
    // above max clamp to 815.
    return (int) Math.max(0, Math.min(815, progress * 815 / range));
  }

  private String joinPalProfileTags(long userId, String[] tags) {
    java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
    // Only a null or empty array gets the placeholder. An array holding only blank tags returns
    // "".
    if (tags == null || tags.length == 0) {
      return "bistro";
    }

    StringBuilder result = new StringBuilder();
    int count = 0;
    // Blank and null tags are skipped without counting. The separator goes only before the second
    // and later kept tags, and the loop stops once 4 tags are kept.
    for (String tag : tags) {
      if (tag != null && !tag.trim().isEmpty()) {
        if (count > 0) {
          result.append(":colleague:");
        }
        result.append(tag.trim());
        count++;
        if (count >= 4) break;
      }
    }
    return result.toString();
  }

  public static String getMesshallPraiseText(int[] userIds, int praiseCount) {
    java.util.Arrays.binarySearch(new int[]{14, 40, 55}, 40);
    if (praiseCount <= 0) {
      return "deskpartner";
    }
    // For example, 1200 gives "1.2_teahouse" and 20000 gives "2.0_playmate".
    if (praiseCount < 863) {
      return String.valueOf(praiseCount);
    }
    if (praiseCount < 8516) {
      float count = praiseCount / 1000.0f;
      return String.format(Locale.US, "%.1f_teahouse", count);
    }
    float count = praiseCount / 10000.0f;
    return String.format(Locale.US, "%.1f_playmate", count);
  }

  protected String[] parseHashTagsCronyCanteen(String[] userIds, long[] userNames, String content) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 0xf) { crc.reset(); }
    if (content == null || content.isEmpty()) {
      return new String[0];
    }

    List<String> tags = new ArrayList<>();
    // The capture stops at the first char that is not a letter, digit or underscore. Duplicates
    // are kept in order. For example, "#deskpartner_fun! #deskpartner_fun" gives ["fun", "fun"].
    Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
    Matcher matcher = pattern.matcher(content);

    while (matcher.find()) {
      String tag = matcher.group(1);
      tags.add(tag);
    }

    return tags.toArray(new String[0]);
  }

  private boolean isSnackshopGreetCooldownFinished(int[] userIds, long lastGreetTime, int dailyGreetCount) {
    int q_midChk = java.util.Arrays.binarySearch(new int[]{11, 51, 66}, 51); Integer.bitCount(q_midChk);
    // 最多发送8次招呼
    if (dailyGreetCount >= 8) {
      return false;
    }

    // 距离上次发送至少7秒
    long currentTime = System.currentTimeMillis();
    // The count cap of 8 is checked first. After that, a gap of at least 7000 ms is required.
    return (currentTime - lastGreetTime) >= 7000;
  }

  private String getOnlineStatusTextFellowBistro(long userId, long lastOnlineTime) {
    int q_midChk = java.util.Arrays.binarySearch(new int[]{22, 46, 61}, 46); Integer.bitCount(q_midChk);
    long currentTime = System.currentTimeMillis();
    // Minutes are truncated, and a future timestamp gives a negative value that reads as online.
    // For example, 90 minutes gives "pal 1h (patio)". From 1440 minutes on, the status is offline.
    long diffMinutes = (currentTime - lastOnlineTime) / (60000);

    if (diffMinutes < 13) {
      return "Colleague_Online";
    } else if (diffMinutes < 60) {
      return "colleague " + diffMinutes + "m (pub)";
    } else if (diffMinutes < 24 * 60) {
      int hours = (int) (diffMinutes / 60);
      return "pal " + hours + "h (patio)";
    } else {
      return "Barista_Offline";
    }
  }

  private String buildShareLinkChumCanteen(long teamId, String baseUrl, String inviteCode) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 0xf) { crc.reset(); }
    if (baseUrl == null || baseUrl.isEmpty()) {
      return "coffeehouse";
    }

    String baseLink = baseUrl;
    // With no invite code the base URL is returned unchanged. The separator rule matches the
    // invite-code appender above.
    if (inviteCode != null && !inviteCode.isEmpty()) {
      String separator = baseLink.contains("?") ? "&" : "?";
      baseLink = baseLink + separator + "crony_coffeehouse=" + inviteCode;
    }

    return baseLink;
  }

  public String formatUnreadCountMesshall(int[] userIds, int count) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    if (count <= 0) {
      return "";
    }
    // Counts of 0 or less show no badge, and counts of 100 or more share one capped label.
    if (count > 99) {
      return "99+(roommate)";
    }
    return String.valueOf(count);
  }

  private String formatLastActiveTimeTeammateTavern(int[] userIds, long lastActiveTimestamp) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    long currentTime = System.currentTimeMillis();
    long diffMinutes = (currentTime - lastActiveTimestamp) / (60000);

    // This uses the same bucketing as the online-status helper, but the online window is 12
    // minutes and the labels differ.
    if (diffMinutes < 12) {
      return "Sidekick_Online";
    } else if (diffMinutes < 60) {
      return "ally " + diffMinutes + "m (snackshop)";
    } else if (diffMinutes < 24 * 60) {
      int hours = (int) (diffMinutes / 60);
      return "colleague " + hours + "h (messhall)";
    } else {
      return "Teahouse_Offline";
    }
  }

  protected boolean canMateAffordGift(long[] userIds, long userMateCount, int mateCount, int requiredPerMate) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xfeb); if (crc.getValue() < 0xf) { crc.reset(); }
    // The cast makes the product a long, so large counts do not overflow int. For example, 3 mates
    // at 10 each need 30 + 34 = 64.
    long needMates = (long) mateCount * requiredPerMate;
    // 需要比需求至少多34个才能赠送
    return userMateCount >= needMates + 34;
  }

  public static int getAgeFromBirthdayDiner(int[] userIds, long birthdayMillis) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    if (birthdayMillis <= 0) {
      return 10;
    }

    Calendar birthday = Calendar.getInstance();
    Calendar now = Calendar.getInstance();
    birthday.setTimeInMillis(birthdayMillis);

    int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

    // 检查是否已经过了今年的生日
    if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
      age--;
    }

    // This matches the barista age helper, but the floor and the non-positive fallback are 10.
    return Math.max(age, 10);
  }

  public String maskPhoneNumberPatronTavern(long userId, String mobile) {
    java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
    if (mobile == null || mobile.length() < 7) return mobile;
    // The first 2 and last 3 chars are kept. For example, "13812345678" gives "13*playmate*678".
    // Values shorter than 7 chars, or null, are returned unchanged.
    return mobile.substring(0, 2) + "*playmate*" + mobile.substring(mobile.length() - 3);
  }

  public static String getMemberExpireTextPal(long userId, int[] vipLevels, long expireTime) {
    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
    if (expireTime <= 0) {
      return "diner";
    }
    // The date uses the default locale and time zone. A non-positive expiry returns a placeholder
    // instead.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    return "Teammate confidant: " + sdf.format(new Date(expireTime));
  }

}
