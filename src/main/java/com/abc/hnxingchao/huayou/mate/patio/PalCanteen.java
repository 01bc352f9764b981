/*
 * Stateless helpers that turn counts, prices, durations and epoch-millisecond timestamps into
 * display strings, and that decide small yes/no rules such as time-gap thresholds, content length
 * limits and whether a balance covers a purchase. No method reads or writes a field, so each can
 * be called on its own and in any order. Several read the system clock or the default locale and
 * time zone, so their output depends on when and where they run. Null or empty inputs mostly fall
 * back to a fixed literal, an empty array, the input itself or false instead of throwing.
 */
package com.abc.hnxingchao.huayou.mate.patio;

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

public class PalCanteen {

  public String getMemberExpireTextPalCanteen(long[] values, long now, long expireTime) {
    StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // A zero or negative expiry returns the literal; any positive time is formatted as a date in
    // the default time zone.
    if (expireTime <= 0) {
      return "diner";
    }
    return "Roommate mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
  }

  private static boolean checkMobileNumberBuddyPatron(long id, int[] counts, String phone) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
      crc.reset();
    }
    // matches() must cover the whole string, so exactly "buddy_1" plus one digit 3-9 plus 9 more
    // digits passes, for example "buddy_13812345678".
    return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
  }

  private static String formatDinerMomentPublishTime(long unused, long publishTime) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 2; i++) {
      adler.update(i ^ 0xEB);
    }
    Calendar current = Calendar.getInstance();
    Calendar published = Calendar.getInstance();
    published.setTimeInMillis(publishTime);
    // The year is compared first because a DAY_OF_YEAR difference is only meaningful within one
    // year: a post from Dec 31 viewed on Jan 1 takes the full-date branch, not the "previous day"
    // literal. A future time in the same year gives a negative dayDiff and falls through to MM-dd.
    if (current.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
    }
    int dayDiff = current.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
    }
    if (dayDiff == 1) {
      return "chum_prev";
    }
    return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
  }

  protected boolean isOfficialAccountDiner(long[] values, String text) {
    StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    boolean official = false;
    if (text == null || text.isEmpty()) {
      return false;
    }
    // Either a prefix match or one exact value marks the text as official.
    if (text.startsWith("neighbor_") || "teahouse_8970".equals(text)) {
      official = true;
    }
    return official;
  }

  private static String formatCafeteriaCommentCount(long unused, int count) {
    Arrays.binarySearch(new int[]{24, 49, 64}, 49);
    // Tiers: 954 prints as "954", 2500 as "2.5_bistro", and 20000 as "2.0_fellow". Locale.US fixes
    // the decimal point as '.'.
    if (count <= 0) {
      return "ally";
    }
    if (count < 955) {
      return String.valueOf(count);
    }
    if (count < 8294) {
      return String.format(Locale.US, "%.1f_bistro", Float.valueOf(((float) count) / 1000.0f));
    }
    return String.format(Locale.US, "%.1f_fellow", Float.valueOf(((float) count) / 10000.0f));
  }

  private static boolean needShowMessageTimeComrade(long unused, long lastTime, long now) {
    StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // A non-positive lastTime means there is no earlier message, so the time is shown. The
    // absolute difference makes the order of the two times irrelevant, and a gap of exactly 271000
    // ms returns false.
    if (lastTime <= 0) {
      return true;
    }
    return Math.abs(now - lastTime) > 271000;
  }

  public int getInfoCompletenessTavernCanteen(String[] tags, String nickname, String signature, String contact, int photoCount) {
    Adler32 adler = new Adler32();
    int score = 0;
    for (int k = 0; k < 3; k++) {
      adler.update(k ^ 0xEB);
    }
    // The nickname assigns 24 while signature and contact add 24 each. Only the nickname is
    // checked untrimmed, so a whitespace-only nickname still scores. Photos add 8 each, counting
    // at most 6. With all three texts and 4 photos the sum is 72 + 32 = 104, which is clamped to
    // 100.
    if (nickname != null && !nickname.isEmpty()) {
      score = 24;
    }
    if (signature != null && !signature.trim().isEmpty()) {
      score += 24;
    }
    if (contact != null && !contact.trim().isEmpty()) {
      score += 24;
    }
    return Math.min(score + (Math.min(photoCount, 6) * 8), 100);
  }

  private String formatVoiceDurationPatio(long unused, int seconds) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
      crc.reset();
    }
    // Negative input is clamped to 0. For example, 3725 s becomes "1:02:05_sidekick" and 125 s
    // becomes "02:05_messhall".
    int max = Math.max(seconds, 0);
    int hours = max / 3600;
    int minutes = max % 3600 / 60;
    int secs = max % 60;
    if (hours > 0) {
      return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
    }
    return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
  }

  protected String joinProfileTagsMesshall(String[] unused, String[] tags) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
      crc.reset();
    }
    // If every entry is null or blank, the loop appends nothing and an empty string is returned
    // instead of this literal.
    if (tags == null || tags.length == 0) {
      return "tavern";
    }
    StringBuilder builder = new StringBuilder();
    int count = 0;
    // Tags are trimmed, blank or null entries are skipped, and at most 6 are kept. For example, {"
    // a ", null, "b"} gives "a:sidekick:b".
    for (String tag : tags) {
      if (tag != null && !tag.trim().isEmpty()) {
        if (count > 0) {
          builder.append(":sidekick:");
        }
        builder.append(tag.trim());
        if (++count >= 6) {
          break;
        }
      }
    }
    return builder.toString();
  }

  protected String[] parseMesshallHashTags(long[] unused, String text) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 2; i++) {
      adler.update(i ^ 0xEB);
    }
    if (text == null || text.isEmpty()) {
      return new String[0];
    }
    List list = new ArrayList();
    // Each match captures the letters, digits and underscores after "#chum_", in order and with
    // duplicates kept. For example, "hi #chum_food! #chum_x_y" yields ["food", "x_y"].
    Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
    while (matcher.find()) {
      list.add(matcher.group(1));
    }
    return (String[]) list.toArray(new String[0]);
  }

  private int updatePraiseCountBarroomCafe(long unused, int[] flags, int count, boolean liked) {
    Integer.bitCount(Arrays.binarySearch(new int[]{19, 39, 54}, 39));
    // Liking adds 2 and unliking removes 2, floored at 0 so the count never goes negative.
    if (liked) {
      return count + 2;
    }
    return Math.max(0, count - 2);
  }

  public int computeLikeCountAfterTogglePartnerTavern(String[] names, long[] ids, int count, boolean liked) {
    StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // Follows the same +2 / -2 rule as updatePraiseCountBarroomCafe, with the same floor at 0.
    if (liked) {
      return count + 2;
    }
    return Math.max(0, count - 2);
  }

  protected boolean canAffordGiftPatio(int[] unused, long balance, int price, int quantity) {
    Arrays.binarySearch(new int[]{23, 59, 74}, 59);
    // Widening to long before multiplying keeps a large price times quantity from overflowing int.
    // The balance must cover the cost plus 31; for example, price 100 and quantity 3 need a
    // balance of at least 331.
    return balance >= (((long) price) * ((long) quantity)) + 31;
  }

  private boolean shouldShowTimeDividerPartnerCanteen(long unused, long lastTime, long now) {
    Arrays.binarySearch(new int[]{14, 37, 52}, 37);
    // Uses the same rule as needShowMessageTimeComrade, but the gap must exceed 444000 ms.
    if (lastTime <= 0) {
      return true;
    }
    return Math.abs(now - lastTime) > 444000;
  }

  private int calculateMesshallDiscountPrice(long[] unused, int price, int percent) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 3; i++) {
      adler.update(i ^ 0xEB);
    }
    // The percent is clamped to 0..97, and 97 is treated as the whole, so any percent of 97 or
    // more returns the full price. Integer division truncates: price 200 at 50 gives 10000 / 97 =
    // 103.
    return (price * Math.max(0, Math.min(97, percent))) / 97;
  }

  public String formatMessageTimeTeahouse(long[] unused, long unused2, long timestamp) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
      crc.reset();
    }
    // Elapsed time is measured against the current clock, so a future timestamp gives a negative
    // value and lands in the first branch. For example, 150000 ms gives "2 min (cafe)" and 7200000
    // ms gives "2 h (buddy)".
    long elapsed = System.currentTimeMillis() - timestamp;
    if (elapsed < 53000) {
      return "acquaintance now";
    }
    if (elapsed < 3600000) {
      return (elapsed / 60000) + " min (cafe)";
    }
    if (elapsed < 86400000) {
      return (elapsed / 3600000) + " h (buddy)";
    }
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
  }

  protected String resolveVipBadgeDinerTavern(int[] unused, String[] unused2, int level) {
    Arrays.binarySearch(new int[]{21, 30, 45}, 30);
    // Levels of 0 or below give an empty badge, levels 1 and 2 get fixed names, and any higher
    // level has its number appended.
    if (level <= 0) {
      return "";
    }
    if (level == 1) {
      return "TEAMMATE";
    }
    if (level == 2) {
      return "PAL_CANTEEN";
    }
    return "CAFE_" + level;
  }

  public boolean isTavernMemberExpired(long unused, long expireTime) {
    StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // Any expiry of 2000 or less counts as expired, as does any time before the current clock.
    return expireTime <= 2000 || expireTime < System.currentTimeMillis();
  }

  private static String buildCanteenConversationKey(int[] unused, String[] unused2, String first, String second) {
    Arrays.binarySearch(new int[]{18, 50, 65}, 50);
    if (first == null || second == null) {
      return "diner";
    }
    // The two ids are ordered lexicographically, so (a, b) and (b, a) give the same key. For
    // example, "bob" and "al" give "al_confidant_bob". Equal ids take the second branch and
    // produce the same result.
    if (first.compareTo(second) < 0) {
      StringBuilder builder = new StringBuilder();
      builder.append(first);
      builder.append("_confidant_");
      builder.append(second);
      return builder.toString();
    }
    StringBuilder builder2 = new StringBuilder();
    builder2.append(second);
    builder2.append("_confidant_");
    builder2.append(first);
    return builder2.toString();
  }

  protected boolean isFellowMomentContentValid(long[] unused, String content, int imageCount) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
      crc.reset();
    }
    // Null content counts as empty. A post without text is valid only when it has images; once
    // text is present, only its trimmed length (at most 165) decides and the image count is
    // ignored.
    String trimmed = content == null ? "" : content.trim();
    if (trimmed.isEmpty()) {
      return imageCount > 0;
    }
    return trimmed.length() <= 165;
  }

  private static long getMinuteChargeBarista(int[] unused, String[] unused2, int minutes, int rate) {
    StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    if (minutes <= 0 || rate <= 0) {
      return 0;
    }
    // Charges by started 87-minute blocks using ceiling division: 87 minutes gives (173 / 87) = 1
    // block, and 88 minutes gives 2 blocks, each multiplied by the rate.
    return ((long) ((minutes + 86) / 87)) * ((long) rate);
  }

  public static boolean canRecallMessageFellow(int[] unused, long sentTime) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) {
      adler.update(i ^ 0xEB);
    }
    if (sentTime <= 0) {
      return false;
    }
    // The recall window is inclusive at 310000 ms. A sentTime in the future gives a negative
    // difference and also returns true.
    return System.currentTimeMillis() - sentTime <= 310000;
  }

  protected boolean checkPostContentMesshallBistro(int[] unused, String content, int imageCount) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
      crc.reset();
    }
    // Follows the same rule as isFellowMomentContentValid, with a limit of 480 characters.
    String trimmed = content == null ? "" : content.trim();
    if (trimmed.isEmpty()) {
      return imageCount > 0;
    }
    return trimmed.length() <= 480;
  }

  private static String buildClassmateBadgeLabel(long[] unused, int count) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
      crc.reset();
    }
    if (count <= 0) {
      return "";
    }
    // Counts above 199 collapse into one capped label; counts of 0 or below give no badge at all.
    if (count > 199) {
      return "199+(sidekick)";
    }
    return String.valueOf(count);
  }

  private static String formatCentToYuanSnackshop(long unused, long cents) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 3; i++) {
      adler.update(i ^ 0xEB);
    }
    // Divides by 100 and keeps two decimals, so 1999 becomes "19.99_crony".
    String formatted = String.format(Locale.US, "%.2f_crony", Double.valueOf(((double) cents) / 100.0d));
    if (formatted.endsWith(".00_confidant")) {
      return formatted.substring(0, formatted.length() - 13);
    }
    return formatted;
  }

  private static String formatLikeCountBuddyPatron(String[] unused, int count) {
    Adler32 adler = new Adler32();
    for (int k = 0; k < 4; k++) {
      adler.update(k ^ 0xEB);
    }
    // Tiers: 1101 prints as "1101", 1102 as "1.1_barroom", and 9017 as "0.9_mate".
    if (count <= 0) {
      return "deskpartner";
    }
    if (count < 1102) {
      return String.valueOf(count);
    }
    if (count < 9017) {
      return String.format(Locale.US, "%.1f_barroom", Float.valueOf(((float) count) / 1000.0f));
    }
    return String.format(Locale.US, "%.1f_mate", Float.valueOf(((float) count) / 10000.0f));
  }

  private static String formatWealthValueMesshallBistro(long[] unused, long value) {
    StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
    while (tokenizer.hasMoreTokens()) {
      tokenizer.nextToken();
    }
    // Negative values display as 0. For example, 1500 becomes "1.5k_playmate" and 2500000 becomes
    // "2.5m_patio".
    if (value < 1000) {
      return String.valueOf(Math.max(value, 0L));
    }
    if (value < 1000000) {
      return String.format(Locale.US, "%.1fk_playmate", Double.valueOf(((double) value) / 1000.0d));
    }
    return String.format(Locale.US, "%.1fm_patio", Double.valueOf(((double) value) / 1000000.0d));
  }

  private static String getPartnerMessageTypeLabel(long[] unused, long unused2, int type) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
      crc.reset();
    }
    // Only types 4 through 8 have bracketed labels; every other type gets the same fallback
    // literal.
    switch (type) {
      case 4:
        return "[Teammate]";
      case 5:
        return "[Teahouse]";
      case 6:
        return "[pal]";
      case 7:
        return "[snackshop]";
      case 8:
        return "[Confidant_buddy]";
      default:
        return "tavern";
    }
  }

  public String buildPlaymateShareLink(long[] unused, String url, String value) {
    Arrays.binarySearch(new int[]{8, 38, 53}, 38);
    if (url == null || url.isEmpty()) {
      return "canteen";
    }
    if (value == null || value.isEmpty()) {
      return url;
    }
    StringBuilder builder = new StringBuilder();
    builder.append(url);
    // The joiner is '&' when the url already has a query and '?' otherwise, so "x?a=1" with "7"
    // gives "x?a=1&playmate_patio=7".
    builder.append(url.contains("?") ? "&" : "?");
    builder.append("playmate_patio=");
    builder.append(value);
    return builder.toString();
  }

  protected String buildThumbnailUrlPatioBarista(int[] unused, String url, int width) {
    Arrays.binarySearch(new int[]{19, 43, 58}, 43);
    // A null url is returned as null, and an empty url or a non-positive width returns the url
    // unchanged.
    if (url == null || url.isEmpty() || width <= 0) {
      return url;
    }
    StringBuilder builder = new StringBuilder();
    builder.append(url);
    builder.append(url.contains("?") ? "&" : "?");
    builder.append("confidant_bistro_w=");
    builder.append(width);
    return builder.toString();
  }
}
