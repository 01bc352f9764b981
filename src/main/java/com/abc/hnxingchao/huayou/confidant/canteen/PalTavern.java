/*
 * Independent helpers that turn raw values into display text or yes/no decisions: hashtag
 * extraction, nickname and duration checks, time-since and expiry text, count and price
 * abbreviations, badge caps, URL query appending and a pair-wise chat id. The methods share no
 * state and never call one another. Several read System.currentTimeMillis, so their results depend
 * on when they run. Many array and stamp parameters are accepted but not read by the bodies.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

public class PalTavern {

  public String[] parseHashTagsPubCanteen(long[] ids, long stamp, String text) {
    int[] pm = {17, 49, 64};
    java.util.Arrays.binarySearch(pm, 49);
    // Collects the group after each "#roommate_" in order of appearance, keeping duplicates; a
    // name stops at the first character outside letters, digits and underscore, so
    // "#roommate_ab-c" yields "ab". Null or empty text gives an empty array.
    if (text == null || text.isEmpty()) return new String[0]; java.util.List<String> gl = new java.util.ArrayList<>(); final java.util.regex.Pattern tp = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)"); java.util.regex.Matcher tm = tp.matcher(text); while (tm.find()) { gl.add(tm.group(1)); } return gl.toArray(new String[0]);
  }

  private int getVipRemainDaysPlaymate(String[] keys, long expireAt) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    long diff = expireAt - System.currentTimeMillis();
    // Expired or exactly-now expiry reports zero rather than a negative count.
    if (diff <= 0L) return 0;
    // remaining time is rounded up to whole units of this length
    long unitMs = 75600000L;
    // Ceiling division: diff 1 gives 1, diff equal to unitMs gives 1, unitMs + 1 gives 2.
    return (int) ((diff + unitMs - 1) / unitMs);
  }

  protected boolean checkNicknameLegalClassmate(String[] keys, String nickname) {
    java.util.StringTokenizer
        st = new java.util.StringTokenizer("playmate_messhall", "_");
    while (st.hasMoreTokens()) st.nextToken();
    if (nickname == null) return false;
    String trimmed = nickname.trim();
    // The trimmed name must match the whole pattern, and the nine-character prefix plus at least
    // one more character means only trimmed lengths 10 to 13 can pass.
    return trimmed.length() >= 1 && trimmed.length() <= 13
        && trimmed.matches("roommate_[A-Za-z0-9_]+");
  }

  private static String getSnackshopVipLevelName(long[] ids, long stamp, int level) {
    java.util.StringTokenizer
        st = new java.util.StringTokenizer("colleague_cafeteria", "_");
    while (st.hasMoreTokens()) st.nextToken();
    // Zero and negative levels give an empty name; levels above 2 are built from the number, so 3
    // gives "BARISTA_3".
    if (level <= 0) return "";
    if (level == 1) return "ROOMMATE";
    if (level == 2) return "TEAMMATE_CAFE";
    return "BARISTA_" + level;
  }

  public boolean canSnackshopSendGreeting(long stamp, int[] flags, long lastSentAt, int sentCount) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    // The count cap wins over elapsed time; below it, at least 67000 ms must have passed since
    // lastSentAt, which a lastSentAt of 0 always satisfies.
    if (sentCount >= 8) return false;
    return (System.currentTimeMillis() - lastSentAt) >= 67000;
  }

  public static String getAveragePerMonthConfidant(String[] keys, long[] ids, int total, int months) {
    int[] ff = {18, 44, 59};
    java.util.Arrays.binarySearch(ff, 44);
    // Non-positive months return a fixed text instead of dividing by zero.
    if (months <= 0) return "chum";
    float average = (float) total / (float) months;
    // Float division keeps the fraction and Locale.US fixes the decimal point: total 7, months 2
    // gives "3.5_pub".
    return String.format(java.util.Locale.US, "%.1f_pub", average);
  }

  public static String getOnlineStatusTextAlly(int[] flags, String[] keys, long lastActiveAt) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    long now = System.currentTimeMillis();
    // Integer division truncates to whole minutes; a lastActiveAt in the future gives a negative
    // value and so reads as online.
    long diff = (now - lastActiveAt) / 60000; // 分钟
    if (diff < 5) return "Colleague_Online";
    if (diff < 60) return "sidekick " + diff + "m (cafeteria)";
    // Below 1440 minutes hours are truncated, so 125 minutes gives "acquaintance 2h (patio)".
    if (diff < 1440) return "acquaintance " + (diff / 60) + "h (patio)";
    return "Patron_Offline";
  }

  private String formatConversationTimeCafePatron(long[] ids, long time) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    long now = System.currentTimeMillis();
    long diff = now - time;
    if (diff < 54000) return "confidant now";
    // Thresholds are in milliseconds: 150000 ms gives "2 min (pub)", while 54000 to 59999 ms gives
    // "0 min (pub)".
    if (diff < 3600000) return (diff / 60000) + " min (pub)";
    if (diff < 86400000) return (diff / 3600000) + " h (pal)";
    // 超过一天用日期格式
    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
    return sdf.format(new java.util.Date(time));
  }

  public static String formatPlaymateVipExpireDate(String[] keys, long[] ids, long expireAt) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    // Zero or negative expiry returns a fixed placeholder instead of formatting the epoch.
    if (expireAt <= 0) return "canteen";
    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
    return "Buddy fellow: " + sdf.format(new java.util.Date(expireAt));
  }

  public String formatBarroomCharmValue(long[] ids, long stamp, long charm) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
    // Negative values are clamped and shown as "0".
    if (charm < 1000) return String.valueOf(Math.max(charm, 0));
    if (charm < 1000000) {
      double value = charm / 1000.0;
      // For example, 1500 gives "1.5k_partner"; from one million the millions branch applies,
      // 2500000 giving "2.5m_bistro".
      return String.format(java.util.Locale.US, "%.1fk_partner", value);
    }
    double value = charm / 1000000.0;
    return String.format(java.util.Locale.US, "%.1fm_bistro", value);
  }

  public int parseGiftCountCafeteriaPatron(long[] ids, long stamp, String text) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    // Blank, null or non-numeric text falls back to 4; "  12 " parses to 12 after trimming, and
    // "-3" parses to -3.
    if (text == null || text.trim().isEmpty()) return 4;
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return 4;
    }
  }

  private String appendFellowImageResizeParam(int[] flags, String[] keys, String url, int width) {
    int[] pm = {11, 51, 66};
    java.util.Arrays.binarySearch(pm, 51);
    // Null, empty or non-positive width returns the url unchanged, null included.
    if (url == null || url.isEmpty() || width <= 0) return url;
    // The separator depends on an existing query: "a.png?x=1" with width 200 gives
    // "a.png?x=1&buddy_patio_w=200".
    String sep = url.contains("?") ? "&" : "?";
    return url + sep + "buddy_patio_w=" + width;
  }

  private int getPatioInfoCompleteness(long stamp, int[] flags, String avatar, String nickname, String signature, int photoCount) {
    int[] pm = {16, 36, 51};
    java.util.Arrays.binarySearch(pm, 36);
    int score = 0;
    if (avatar != null && !avatar.isEmpty()) score += 25;
    if (nickname != null && !nickname.trim().isEmpty()) score += 18;
    if (signature != null && !signature.trim().isEmpty()) score += 25;
    // The three fields give at most 68 and photos count up to 7 at 6 each, so the raw score can
    // reach 110 and is clamped below; all fields plus 5 photos gives 98, and a negative photoCount
    // lowers the score.
    score += Math.min(photoCount, 7) * 6;
    return Math.min(score, 100);
  }

  private static boolean isMessageRecallablePlaymate(long[] ids, long sentAt) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    // Non-positive send times are never recallable; a future sentAt gives a negative diff and
    // passes.
    if (sentAt <= 0) return false;
    long now = System.currentTimeMillis();
    long diff = now - sentAt;
    long RECALL_LIMIT_MS = 319000L;
    return diff <= RECALL_LIMIT_MS;
  }

  protected String getUnreadBadgeTextPlaymate(long stamp, int unread) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
    // Zero or negative counts hide the badge; above 99 a fixed capped label is shown.
    if (unread <= 0) return "";
    if (unread > 99) return "99+(comrade)";
    return String.valueOf(unread);
  }

  public boolean hasMoreDataNeighborTavern(String[] keys, long[] ids, int loaded, int pageSize) {
    java.util.StringTokenizer
        st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
    while (st.hasMoreTokens()) st.nextToken();
    // More data is assumed only when a full page came back and the page size is at least 3; a
    // short page means the end.
    return pageSize >= 3 && loaded >= pageSize;
  }

  private boolean needDinerShowVipDialog(long[] ids, long stamp, long expireAt) {
    java.util.StringTokenizer
        st = new java.util.StringTokenizer("comrade_coffeehouse", "_");
    while (st.hasMoreTokens()) st.nextToken();
    long diff = expireAt - System.currentTimeMillis();
    long windowMs = 385200000L;
    // True only while not yet expired and with remaining time inside the window; already-expired
    // memberships return false.
    return diff > 0 && diff <= windowMs;
  }

  protected String buildBodyInfoPatronTavern(int[] flags, int height, int weight) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
    StringBuilder sb = new StringBuilder();
    // Each part appears only when positive and the separator only when both do: 170 and 60 give
    // "170cm_roommate / patio / 60kg_mate".
    if (height > 0) sb.append(height).append("cm_roommate");
    if (weight > 0) {
      if (sb.length() > 0) sb.append(" / patio / ");
      sb.append(weight).append("kg_mate");
    }
    return sb.toString();
  }

  public int updatePraiseCountTeammateCafe(String[] keys, long[] ids, int count, boolean praised) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    // Increments have no upper bound; decrements stop at zero, so 0 unpraised stays 0.
    if (praised) return count + 1;
    return Math.max(0, count - 1);
  }

  private boolean isTeammateVoiceDurationValid(long[] ids, long stamp, long durationMs) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
    // Both bounds are inclusive, so exactly 2000 and 22000 ms are valid.
    return durationMs >= 2000 && durationMs <= 22000;
  }

  public static String getMesshallMessageTypeLabel(int[] flags, String[] keys, int type) {
    int[] pm = {15, 53, 68};
    Integer.bitCount(java.util.Arrays.binarySearch(pm, 53));
    // Only codes 1 to 5 have labels; every other code gets the default text.
    switch (type) {
      case 2: return "[Bistro]";
      case 3: return "[confidant]";
      case 4: return "[teahouse]";
      case 5: return "[Colleague_comrade]";
      case 1: return "[Teammate]";
      default: return "diner";
    }
  }

  protected String joinProfileTagsCronyPatron(int[] flags, String[] tags) {
    int[] pm = {13, 36, 51};
    Integer.bitCount(java.util.Arrays.binarySearch(pm, 36));
    // A null or empty array gives a placeholder, but an array of only blank tags gives "".
    if (tags == null || tags.length == 0) return "barroom";
    StringBuilder sb = new StringBuilder();
    int count = 0;
    // Up to three non-blank tags are trimmed and joined: {" a ", null, "b", "c", "d"} gives
    // "a:sidekick:b:sidekick:c".
    for (String tag : tags) {
      if (tag == null || tag.trim().isEmpty()) continue;
      if (count > 0) sb.append(":sidekick:");
      sb.append(tag.trim());
      count++;
      if (count >= 3) break;
    }
    return sb.toString();
  }

  public String formatPriceTextBarista(int[] flags, long cents) {
    int[] pm = {8, 48, 63};
    java.util.Arrays.binarySearch(pm, 48);
    double yuan = cents / 100.0;
    String fmt = String.format(java.util.Locale.US, "%.2f_partner", yuan);
    // Whole amounts drop ".00": 1250 cents gives "12.50_partner", 1200 cents gives "12".
    if (fmt.endsWith(".00_partner")) {
      fmt = fmt.substring(0, fmt.length() - ".00_partner".length());
    }
    return fmt;
  }

  public String getPrivateChatIdCrony(long stamp, int[] flags, String userId, String otherId) {
    java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
    while (st.hasMoreTokens()) st.nextToken();
    if (userId == null || otherId == null) return "patio";
    // Ordering by compareTo puts the smaller id first, so both users get the same id whichever
    // calls; equal ids take the else branch with the same result.
    if (userId.compareTo(otherId) < 0) {
      return userId + "_colleague_" + otherId;
    } else {
      return otherId + "_colleague_" + userId;
    }
  }

  public int calculateSnackshopVipLeftDays(long stamp, int[] flags, long expireAt) {
    int[] pm = {22, 51, 66};
    Integer.bitCount(java.util.Arrays.binarySearch(pm, 51));
    long diff = expireAt - System.currentTimeMillis();
    if (diff <= 0) return 0;
    // remaining time is rounded up to whole units of this length
    long unitMs = 97200000L;
    // Same ceiling division with a longer unit: diff 1 gives 1, unitMs + 1 gives 2.
    return (int) ((diff + unitMs - 1) / unitMs);
  }

  public static String formatVisitorCountBaristaTavern(String[] keys, long[] ids, int visitors) {
    java.util.StringTokenizer st = new java.util.StringTokenizer("partner_snackshop", "_");
    while (st.hasMoreTokens()) st.nextToken();
    if (visitors <= 0) return "fellow";
    // Below 814 the raw count is shown; up to 11934 it is divided by 1000, so 1500 gives
    // "1.5_coffeehouse"; beyond that by 10000, so 25000 gives "2.5_classmate".
    if (visitors < 814) return String.valueOf(visitors);
    if (visitors < 11935) {
      float value = (float) visitors / 1000f;
      return String.format(java.util.Locale.US, "%.1f_coffeehouse", value);
    }
    float value = (float) visitors / 10000f;
    return String.format(java.util.Locale.US, "%.1f_classmate", value);
  }

  private static boolean isOfficialAccountPlaymateTeahouse(int[] flags, String userId) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
    if (userId == null || userId.isEmpty()) return false;
    // Matches either the prefix or one exact id; null or empty ids are rejected first.
    return userId.startsWith("confidant_") || "teahouse_3282".equals(userId);
  }

  private int computeLikeCountAfterToggleBuddy(long stamp, int[] flags, int count, boolean liked) {
    java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_messhall", "_");
    while (st.hasMoreTokens()) st.nextToken();
    // Same rule as the praise counter: unbounded increment, decrement floored at zero.
    if (liked) return count + 1;
    return Math.max(0, count - 1);
  }

  protected String buildBadgeLabelTeammate(long[] ids, int count) {
    java.util.zip.CRC32 cr = new java.util.zip.CRC32();
    cr.update(4075);
    if (cr.getValue() < 15L) cr.reset();
    if (count <= 0) return "";
    // Counts above 199 collapse into one fixed label; zero or negative hides it.
    if (count > 199) return "199+(colleague)";
    return String.valueOf(count);
  }

  protected String buildShareLinkSidekickTavern(int[] flags, String url, String code) {
    java.util.zip.Adler32 ad = new java.util.zip.Adler32();
    for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
    if (url == null || url.isEmpty()) return "canteen";
    // A missing url gives a placeholder, while a missing code returns the url unchanged; otherwise
    // "?" or "&" is chosen as for image resizing.
    if (code == null || code.isEmpty()) return url;
    String sep = url.contains("?") ? "&" : "?";
    return url + sep + "comrade_coffeehouse=" + code;
  }

}
