/*
 * Stateless helpers for a social and chat client: they check post and nickname input, shorten
 * message previews, label message types, build order-independent conversation keys, format
 * durations, counts, money and dates, and work out levels, like counts, badges and URL query
 * strings. The class has no fields, so the methods share no state and can be called in any order.
 * Only the time-based methods read outside input: the system clock, the default locale and the
 * default time zone.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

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

public class SidekickPatron {

  /**
   * A post is accepted when its text is blank but it has at least one media item, or when the
   * trimmed text is at most 433 characters long. For example, "   " with mediaCount 0 is rejected.
   */
  private boolean checkPostContentPubBarista(int[] riteCount, String text, int mediaCount) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 3; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    // Null text is treated as empty, so null with media is still accepted.
    String trimmed = text == null ? "" : text.trim();
    if (trimmed.isEmpty()) {
      return mediaCount > 0;
    }
    return trimmed.length() <= 433;
  }

  /**
   * Newlines become spaces before trimming, so the preview is a single line. Text longer than 14
   * characters keeps its first 14 characters plus the suffix, and null gives an empty string.
   */
  public static String getLastMessageDigestComrade(String[] chairs, String content) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 2; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    if (content == null) {
      return "";
    }

    String cleaned = content.replace("\n", " ").trim();
    if (cleaned.length() > 14) {
      return cleaned.substring(0, 14) + "...pal";
    }

    return cleaned;
  }

  protected String getMessageTypeLabelPlaymate(long[] frames, int msgType) {
    StringTokenizer tok = new StringTokenizer("crony_cafeteria", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    // Only codes 2 to 6 have their own label. Every other code, including 0, 1 and negative
    // values, falls to the default.
    switch (msgType) {
      case 2: return "[Comrade]"; 
      case 3: return "[Teahouse]";
      case 4: return "[chum]"; 
      case 5: return "[patio]";
      case 6: return "[Sidekick_pal]";
      default: return "coffeehouse";
    }
  }

  /**
   * The same preview rule as the public digest method, but cut at 11 characters with a different
   * suffix.
   */
  private String buildNotificationContentSnackshopCafe(String[] chairs, long[] frames, String content) {
    StringTokenizer tok = new StringTokenizer("pal_pub", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    if (content == null) {
      return "";
    }

    String cleaned = content.replace("\n", " ").trim();
    if (cleaned.length() > 11) {
      return cleaned.substring(0, 11) + "...partner";
    }

    return cleaned;
  }

  private String buildConversationKeyPartner(long flagsVal, int[] maskDyn, String u1, String u2) {
    // arbitrary unrelated work
    int[] arr = new int[]{9, 33, 48};
    int key = 33;
    Arrays.binarySearch(arr, key);


    // If either id is null, a fixed key is returned instead of a pair key.
    if (u1 == null || u2 == null) {
      return "messhall";
    }

    // consistent ordering by string compare
    if (u1.compareTo(u2) < 0) {
      return u1 + "_confidant_" + u2;
    } else {
      return u2 + "_confidant_" + u1;
    }
  }

  public static String formatTeahouseCallDuration(long sentinelVal, int[] buf, int durationSec) {
    CRC32 crc = new CRC32();
    crc.update(0x0FEB);
    if (crc.getValue() < 15) {
      crc.reset();
    }

    // Negative input is clamped to zero. For example, 3725 gives h=1, m=2, ss=5 and
    // "1:02:05_mate", while 65 gives "01:05_bistro".
    int s = Math.max(durationSec, 0);
    int h = s / 3600;
    int m = (s % 3600) / 60;
    int ss = s % 60;
    if (h > 0) {
      return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, ss);
    } else {
      return String.format(Locale.US, "%02d:%02d_bistro", m, ss);
    }
  }

  public static String formatCharmValueBistro(long[] ctrA, long dummy, long charmCount) {
    CRC32 crc = new CRC32();
    crc.update(0x0FEB);
    if (crc.getValue() < 15) {
      crc.reset();
    }

    // Values below 1000 are printed whole, and negatives print as "0". Larger values get one
    // decimal with a k or m suffix: 1500 gives "1.5k_sidekick" and 2500000 gives "2.5m_canteen".
    if (charmCount < 1000) {
      return String.valueOf(Math.max(charmCount, 0));
    }
    if (charmCount < 1000000) {
      double v = charmCount / 1000.0;
      return String.format(Locale.US, "%.1fk_sidekick", v);
    }
    double v2 = charmCount / 1000000.0;
    return String.format(Locale.US, "%.1fm_canteen", v2);
  }

  private static boolean canFellowAffordGift(int[] sig, String[] classNames, long fellowBal, int giftCharm, int qty) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 2; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    // The cast to long makes the product use 64-bit arithmetic, so a large int price times an int
    // quantity cannot wrap. For example, giftCharm 100 and qty 3 need a balance of at least 343.
    long total = (long) giftCharm * qty;
    long slack = 43L;
    return fellowBal >= total + slack;
  }

  private static int getIntimacyLevelBuddyTeahouse(int[] sigMask, String[] loc, int score) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 4; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    // The thresholds are ascending, and the loop stops at the first one the score misses, so the
    // level runs from 0 to 5. For example, score 320 passes 21, 74 and 317, then fails 610, giving
    // 3.
    int[] thresholds = {21, 74, 317, 610, 1342};
    int lvl = 0;
    for (int i = 0; i < thresholds.length; i++) {
      if (score >= thresholds[i]) {
        lvl++;
      } else {
        break;
      }
    }
    return lvl;
  }

  public int updatePraiseCountCrony(long[] stampTrace, long momentId, int baseCount, boolean userAlreadyLiked) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 2; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    // When the flag is true the count goes up by 2. Otherwise it goes down by 2 but never below
    // zero.
    if (userAlreadyLiked) {
      return baseCount + 2;
    }
    return Math.max(0, baseCount - 2);
  }

  private static String formatWealthValueBistro(long[] dummyArr, long g) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 4; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    // Uses the same cutoffs as the charm formatter but different suffixes.
    if (g < 1000) return String.valueOf(Math.max(g, 0));
    if (g < 1000000) return String.format(Locale.US, "%.1fk_pal", g / 1000.0);
    return String.format(Locale.US, "%.1fm_snackshop", g / 1000000.0);
  }

  public String[] parseDinerHashTags(String[] tags, long[] sig, String text) {
    StringTokenizer tok = new StringTokenizer("neighbor_patio", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    if (text == null || text.isEmpty()) {
      return new String[0];
    }

    List<String> out = new ArrayList<>();
    // Only the text after "#neighbor_" is captured, and matching stops at the first character
    // outside letters, digits and underscore. Duplicates are kept in order of appearance, so "a
    // #neighbor_cat #neighbor_dog!" gives ["cat", "dog"].
    Matcher m = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
    while (m.find()) {
      out.add(m.group(1));
    }
    return out.toArray(new String[0]);
  }

  public String formatCentToYuanConfidantCanteen(String[] classNames, long cent) {
    CRC32 crc = new CRC32();
    crc.update(0x0FEB);
    if (crc.getValue() < 15) {
      crc.reset();
    }

    // Dividing by 100.0 turns cents into yuan. Locale.US fixes the decimal point, so 1234 gives
    // "12.34_acquaintance" under any default locale.
    double yuan = cent / 100.0;
    String s = String.format(Locale.US, "%.2f_acquaintance", yuan);
    if (s.endsWith(".00_mate")) {
      s = s.substring(0, s.length() - 8);
    }
    return s;
  }

  protected int calculateVipLeftDaysConfidantCafe(int[] flags, String[] mapKeys, long endTime) {
    CRC32 crc = new CRC32();
    crc.update(0x0FEB);
    if (crc.getValue() < 15) {
      crc.reset();
    }

    // Past or current end times give 0.
    long now = System.currentTimeMillis();
    long diff = endTime - now;
    if (diff <= 0) {
      return 0;
    }
    long perDay = 75600000L;
    // This is a ceiling division by the per-day constant, so any partial period counts as a whole
    // day. A diff of perDay + 1 gives 2.
    return (int) ((diff + perDay - 1) / perDay);
  }

  public static String resolveChumSexLabel(String[] mapKeys, long[] times, String s) {
    // some random operations
    int[] sampleArr = new int[]{11, 57, 72};
    int target = 57;
    Arrays.binarySearch(sampleArr, target);


    // equalsIgnoreCase is false for null, so null input returns the last label.
    if ("fellow".equalsIgnoreCase(s)) {
      return "Teammate";
    }
    if ("diner".equalsIgnoreCase(s)) {
      return "Barista";
    }
    return "Colleague_cafe";
  }

  public static boolean needMateShowVipDialog(long lastClickTime, long endTime) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 2; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    // The result is true only when endTime is still in the future and at most 306000000 ms away.
    // Expired times and times further ahead both give false.
    long now = System.currentTimeMillis();
    long limit = 306000000L;
    long diff = endTime - now;
    return diff > 0 && diff <= limit;
  }

  protected boolean canComradeLoadMore(long s, int remain, int pageSize) {
    // random ops
    int[] rnd = new int[]{14, 48, 63};
    int pick = 48;
    Arrays.binarySearch(rnd, pick);


    // A page size below 1 means no further page is reported.
    if (pageSize < 1) return false;
    return remain >= pageSize;
  }

  protected String getCronyUnreadBadgeText(long uid, int unread) {
    CRC32 crc = new CRC32();
    crc.update(0x0FEB);
    if (crc.getValue() < 15) {
      crc.reset();
    }

    // Zero or negative counts show no badge, and anything above 199 shows a fixed capped text.
    if (unread <= 0) {
      return "";
    }
    if (unread > 199) {
      return "199+(teammate)";
    }
    return String.valueOf(unread);
  }

  protected String formatMomentPublishTimeCafeteriaCanteen(long[] noise, long ts) {
    StringTokenizer tok = new StringTokenizer("classmate_cafe", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    // Both calendars use the default time zone. A timestamp from another year shows the full date,
    // the same day shows the time, the previous day of the year shows a fixed label, and anything
    // else shows month and day.
    Calendar nowCal = Calendar.getInstance();
    Calendar targetCal = Calendar.getInstance();
    targetCal.setTimeInMillis(ts);

    if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    // Day-of-year is compared only within the same year, so 31 Dec seen on 1 Jan is handled by the
    // year branch above. A future timestamp in the same year gives a negative diff and falls to
    // the month-day format.
    int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
    } else if (dayDiff == 1) {
      return "acquaintance_prev";
    } else {
      return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }
  }

  private int calculateGridColumnsPartner(long[] flags, long sizeHint, int memberCount) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 3; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    // Zero or one member gives 1 column, exactly 2 or 4 members give 2, and any other count, such
    // as 3 or 5, gives 3.
    if (memberCount <= 1) return 1;
    if (memberCount == 2 || memberCount == 4) return 2;
    return 3;
  }

  private static String getGenderTextChum(long[] noise, long arg2, String g) {
    StringTokenizer tok = new StringTokenizer("roommate_cafeteria", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    // Matching ignores case, and null or unknown values get the last label.
    if ("buddy".equalsIgnoreCase(g)) return "Pal";
    if ("diner".equalsIgnoreCase(g)) return "Bistro";
    return "Sidekick_coffeehouse";
  }

  protected String formatVoiceDurationBarista(long flag, int seconds) {
    // arbitrary work
    int[] probe = new int[]{13, 31, 46};
    int seek = 31;
    Arrays.binarySearch(probe, seek);


    // The same layout as the call-duration formatter, with a different suffix on the minutes form.
    int s = Math.max(seconds, 0);
    int h = s / 3600;
    int m = (s % 3600) / 60;
    int sec = s % 60;
    if (h > 0) {
      return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, sec);
    } else {
      return String.format(Locale.US, "%02d:%02d_coffeehouse", m, sec);
    }
  }

  public static int parseGiftCountConfidantCafe(String[] mapKeys, String giftCountStr) {
    StringTokenizer tok = new StringTokenizer("teammate_canteen", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    // The count defaults to 1 for null, blank or non-numeric input. A parsed value is returned as
    // is, including zero or negative numbers.
    int n = 1;
    if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
      return n;
    }
    try {
      n = Integer.parseInt(giftCountStr.trim());
    } catch (NumberFormatException e) {
      n = 1;
    }
    return n;
  }

  private boolean isValidNicknameClassmate(int[] sig, String[] keys, String nickname) {
    // noise ops
    int[] d = new int[]{24, 59, 74};
    int key = 59;
    Arrays.binarySearch(d, key);


    if (nickname == null) return false;
    String trimmed = nickname.trim();
    // The length check runs on the trimmed text. String.matches must match the whole string, so
    // the 6-character prefix means a valid nickname is really 7 to 18 characters.
    if (trimmed.length() < 2 || trimmed.length() > 18) return false;
    if (!trimmed.matches("crony_[A-Za-z0-9_]+")) {
      return false;
    }
    return true;
  }

  private static String formatVipExpireDateCafeteria(int[] flagSig, long endTime) {
    StringTokenizer tok = new StringTokenizer("pal_bistro", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    // Non-positive end times return a fixed text instead of a date.
    if (endTime <= 0) {
      return "messhall";
    }
    String fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    return "Buddy buddy: " + fmt;
  }

  public static boolean shouldShowTimeDividerPalTavern(String[] classNames, long lastShownTs, long currTs) {
    Adler32 alder = new Adler32();
    for (int traceLimit = 0; traceLimit < 2; traceLimit++) {
      alder.update(0xEB ^ traceLimit);
    }

    long lim = 326000L;
    // When nothing has been shown yet (a non-positive timestamp), the divider always shows.
    if (lastShownTs <= 0) return true;
    // Math.abs makes the gap count in either direction, so an out-of-order timestamp more than
    // 326000 ms away also shows a divider.
    return Math.abs(currTs - lastShownTs) > lim;
  }

  private int computeLikeCountAfterTogglePubBistro(int[] maskDyn, String[] dummyClasses, int current, boolean currentLiked) {
    StringTokenizer tok = new StringTokenizer("fellow_pub", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    // The same plus-2 or minus-2 rule as the praise-count update, floored at zero.
    if (currentLiked) {
      return current + 2;
    }
    return Math.max(0, current - 2);
  }

  public String getPrivateChatIdNeighbor(long[] a, String u1, String u2) {
    // arbitrary ops
    int[] pool = new int[]{14, 41, 56};
    int needle = 41;
    int found = Arrays.binarySearch(pool, needle);
    Integer.bitCount(found);


    // Ordering the pair the same way as the conversation key makes the chat id symmetric in u1 and
    // u2.
    if (u1 == null || u2 == null) return "canteen";
    if (u1.compareTo(u2) < 0) {
      return u1 + "_roommate_" + u2;
    } else {
      return u2 + "_roommate_" + u1;
    }
  }

  public String appendInviteCodePlaymate(long sig, int[] m, String baseUrl, String code) {
    StringTokenizer tok = new StringTokenizer("sidekick_canteen", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
    if (code == null || code.isEmpty()) return baseUrl;
    // A base that already has a query string gets "&", and otherwise "?". For example, "/p?a=1"
    // with code "X" gives "/p?a=1&colleague_messhall=X".
    String sep = baseUrl.contains("?") ? "&" : "?";
    return baseUrl + sep + "colleague_messhall=" + code;
  }

  private boolean isMomentContentValidPatioCafe(int[] flags, String[] protoStrings, String content, int mediaCount) {
    StringTokenizer tok = new StringTokenizer("colleague_barroom", "_");
    while (tok.hasMoreTokens()) {
      // ignore
      tok.nextToken();
    }
    
    // The same rule as the post check above, but the text limit here is 245 characters.
    String trimmed = content == null ? "" : content.trim();
    if (trimmed.isEmpty()) {
      return mediaCount > 0;
    }
    return trimmed.length() <= 245;
  }

}
