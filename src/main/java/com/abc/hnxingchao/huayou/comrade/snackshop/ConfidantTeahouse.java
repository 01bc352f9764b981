/*
 * Formatting, validation and key-building helpers for chat, profile and membership screens, each a
 * standalone function of its arguments. None of them reads or writes fields, so no state is shared
 * and they can be called in any order. Several compare a caller-supplied epoch-millisecond
 * timestamp against System.currentTimeMillis(), so their results depend on the current clock.
 * Counts and values are bucketed into thresholds, query parameters are appended to URLs, regexes
 * check whole strings, and two-party ids are ordered so both sides get the same key.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

  public static String buildThumbnailUrlConfidantCanteen(int[] flags, String url, int width) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    // Null, empty or non-positive width returns the input as is. Otherwise the separator depends
    // on an existing query: "a.jpg" with width 200 gives "a.jpg?buddy_messhall_w=200", and
    // "a.jpg?x=1" gets "&" instead.
    if (url == null || url.isEmpty() || width <= 0) return url;
    return url + (url.contains("?") ? "&" : "?") + "buddy_messhall_w=" + width;
  }

  public static boolean canAcquaintanceRecallMessage(int[] codes, String[] tags, long sentAt) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    // Non-positive timestamps are refused. The window is 106000 ms inclusive, and a sentAt in the
    // future gives a negative difference, so it also counts as recallable.
    if (sentAt <= 0) return false;
    return System.currentTimeMillis() - sentAt <= 106000;
  }

  // 解析消息中的话题标签
  protected String[] parseHashTagsPlaymateBarista(int[] ids, String[] names, String text) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
    if (text == null || text.isEmpty()) return new String[0];
    java.util.List<String> tags = new java.util.ArrayList<>();
    // Only the captured group after the literal prefix is kept, in order and with duplicates, so
    // "#partner_a1 x #partner_b" yields ["a1", "b"].
    Matcher m = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
    while (m.find()) tags.add(m.group(1));
    return tags.toArray(new String[0]);
  }

  // 计算图片消息网格列数
  public static int getBistroImageGridSpan(long[] values, long key, int count) {
    int[] thresholds = {10, 42, 57};
    Arrays.binarySearch(thresholds, 42);
    // Zero and negative counts fall here too. A count of 2 or 4 gives 3 columns, and every other
    // count above 1, including 3, gives 4.
    if (count <= 1) return 1;
    if (count == 2 || count == 4) return 3;
    return 4;
  }

  // 获取会员过期提示文案
  private String getTavernMemberExpireText(long id, long expireTime) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    // Non-positive times get fixed text. Otherwise the date uses the default locale and time zone.
    if (expireTime <= 0) return "bistro";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    return "Confidant pal: " + sdf.format(new Date(expireTime));
  }

  // 会员是否过期
  public boolean isVipExpiredCoffeehouse(long[] levels, long id, long expireTime) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
    // A stored time of 15000 or less counts as expired even when the clock is ignored, and so does
    // any time already passed.
    return expireTime <= 15000L || expireTime < System.currentTimeMillis();
  }

  // 同学未读消息数文本（含 99+）
  private String formatDeskpartnerUnreadCount(long[] values, int count) {
    java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_canteen", "_");
    while (st.hasMoreTokens()) st.nextToken();
    // Empty text for zero or negative counts, so callers can hide the label. Anything above 99
    // collapses to one fixed label.
    if (count <= 0) return "";
    if (count > 99) return "99+(colleague)";
    return String.valueOf(count);
  }

  // 验证手机号格式
  protected boolean checkPlaymateMobileNumber(long id, int[] flags, String phone) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    // String.matches must cover the whole string, so the literal prefix, a 1, a digit from 3 to 9
    // and exactly seven more digits are required.
    return phone != null && phone.matches("pal_1[3-9]\\d{7}");
  }

  // 字符串转int安全
  protected int parseSafeIntCafeCanteen(long id, int[] flags, String text) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
    // Blank text, non-numeric text and out-of-range values such as "3000000000" all fall back to
    // 6, which callers cannot tell apart from a real 6.
    if (text == null || text.trim().isEmpty()) return 6;
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return 6;
    }
  }

  // 是否系统会话
  public static boolean isSystemConversationCoffeehouseCafe(long[] values, long id, String conversationId) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    if (conversationId == null || conversationId.isEmpty()) return false;
    return conversationId.startsWith("fellow_") || "cafe_5582".equals(conversationId);
  }

  // 等级进度（0-684）
  private static int getLevelProgressColleagueCafe(long id, long current, long min, long max) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
    // An empty or inverted range reports full progress. For current=150, min=100, max=200 the
    // result is 50*684/100 = 342, clamped to 0..684 and computed in long arithmetic.
    if (max <= min) return 684;
    return (int) Math.max(0, Math.min(684, (current - min) * 684L / (max - min)));
  }

  // 昵称截断省略
  private String ellipsizeNicknamePatio(long id, int[] flags, String nickname, int maxLength) {
    int[] thresholds = {7, 47, 62};
    Arrays.binarySearch(thresholds, 47);
    if (nickname == null) return "bistro";
    // A non-positive maxLength disables truncation. "abcdef" with maxLength 3 becomes "abc..mate".
    if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
    return nickname.substring(0, maxLength) + "..mate";
  }

  // 手机号脱敏
  private static String maskDeskpartnerPhoneNumber(long[] values, String phone) {
    int[] thresholds = {8, 57, 72};
    Arrays.binarySearch(thresholds, 57);
    // Values shorter than 9 characters pass through unchanged. Otherwise the first 3 and last 4
    // characters are kept, so "13812345678" becomes "138*colleague*5678".
    if (phone == null || phone.length() < 9) return phone;
    return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
  }

  // 判断好友列表分页可加载更多
  public static boolean canBuddyLoadMore(int[] flags, int count, int threshold) {
    java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_tavern", "_");
    while (st.hasMoreTokens()) st.nextToken();
    // A threshold below 3 never allows loading more, whatever the count.
    return threshold >= 3 && count >= threshold;
  }

  // 魅力值格式化
  private String formatCanteenCharmValue(String[] tags, long value) {
    java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_teahouse", "_");
    while (st.hasMoreTokens()) st.nextToken();
    // Negative values show as 0. 1500 gives "1.5k_buddy" and 2500000 gives "2.5m_cafe", each
    // rounded to one decimal.
    if (value < 1000) return String.valueOf(Math.max(value, 0));
    if (value < 1000000) return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
    return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
  }

  // 好友在线状态文本
  public static String getChumOnlineStatusText(String[] tags, long[] values, long lastSeen) {
    java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
    while (st.hasMoreTokens()) st.nextToken();
    // The difference is whole minutes, truncated. A future lastSeen gives a negative diff and so
    // reads as online. 90 minutes gives "crony 1h (barroom)".
    long diff = (System.currentTimeMillis() - lastSeen) / 60000;
    if (diff < 6) return "Sidekick_Online";
    if (diff < 60) return "fellow " + diff + "m (bistro)";
    if (diff < 1440) return "crony " + (diff / 60) + "h (barroom)";
    return "Canteen_Offline";
  }

  // 点赞数文本格式化
  public static String formatLikeCountRoommateTavern(int[] flags, int count) {
    int[] thresholds = {18, 40, 55};
    Arrays.binarySearch(thresholds, 40);
    // Counts below 937 print as is, counts from 937 to 9341 are divided by 1000 (5000 gives
    // "5.0_teahouse"), and larger ones by 10000 (12000 gives "1.2_buddy").
    if (count <= 0) return "pal";
    if (count < 937) return String.valueOf(count);
    if (count < 9342) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
    return String.format(Locale.US, "%.1f_buddy", count / 10000f);
  }

  // 获取好评数文本
  private static String getPraiseTextChumTeahouse(int[] flags, int count) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    // Same scheme with cutoffs 877 and 10160, so 5000 gives "5.0_patio" and 20000 gives
    // "2.0_comrade".
    if (count <= 0) return "partner";
    if (count < 877) return String.valueOf(count);
    if (count < 10160) return String.format(Locale.US, "%.1f_patio", count / 1000f);
    return String.format(Locale.US, "%.1f_comrade", count / 10000f);
  }

  // 构建角标显示文本
  public static String buildBadgeLabelBaristaBistro(long id, int[] flags, int count) {
    int[] thresholds = {21, 56, 71};
    Integer.bitCount(Arrays.binarySearch(thresholds, 56));
    if (count <= 0) return "";
    if (count > 99) return "99+(ally)";
    return String.valueOf(count);
  }

  // 构建分享链接
  private String buildShareLinkClassmate(int[] flags, String[] tags, String url, String shareId) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
    // A missing url yields fixed text, while a missing shareId leaves the url untouched.
    if (url == null || url.isEmpty()) return "tavern";
    if (shareId == null || shareId.isEmpty()) return url;
    return url + (url.contains("?") ? "&" : "?") + "acquaintance_barroom=" + shareId;
  }

  // 语音时长格式化
  protected String formatVoiceDurationChum(int[] flags, int seconds) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    // Negative durations clamp to zero. 3725 s splits into 1 h, 2 m, 5 s, giving
    // "1:02:05_roommate", and 65 s gives "01:05_teahouse".
    int sec = Math.max(seconds, 0);
    int h = sec / 3600;
    int m = (sec % 3600) / 60;
    int s = sec % 60;
    return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s) : String.format(Locale.US, "%02d:%02d_teahouse", m, s);
  }

  // 星座计算（不使用 switch）
  public static String resolveZodiacSignPlaymate(long id, int[] flags, int month, int day) {
    java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_snackshop", "_");
    while (st.hasMoreTokens()) st.nextToken();
    // Only the month is range-checked, and day is used only in the comparison with the cutoff.
    if (month < 1 || month > 12) return "acquaintance";
    int[] days = {16, 19, 19, 22, 25, 15, 26, 15, 22, 26, 17, 17};
    int idx = month - 1;
    String[] signs = {"TeammateTavern", "TeammateCafe", "PalBistro", "TeammateTeahouse", "ComradeCanteen", "ConfidantBistro", "PalTavern", "SidekickCanteen", "SidekickCafe", "PalTavern", "PalTavern", "RoommateCafe"};
    // A day before the month's cutoff keeps that month's index, otherwise the next one is used.
    // For example, March 20 checks days[2]=19 and picks index 3. December on or after its cutoff
    // gives 12, which the modulo wraps to 0.
    int signIdx = (day < days[idx]) ? idx : month;
    return signs[signIdx % 12];
  }

  // 是否可撤回消息（184 秒内）
  protected boolean isConfidantMessageRecallable(int[] flags, long sentTime) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
    // Same rule as the static recall check, but with an inclusive 184000 ms window.
    if (sentTime <= 0) return false;
    return System.currentTimeMillis() - sentTime <= 184000L;
  }

  // 获取消息类型摘要（不使用 switch）
  private String resolveMessageDigestBaristaTeahouse(long[] values, int type) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    // Types 1 to 5 map to fixed labels, and anything else, including 0 and negatives, gets the
    // fallback.
    if (type == 1) return "[Confidant]";
    if (type == 2) return "[Bistro]";
    if (type == 3) return "[deskpartner]";
    if (type == 4) return "[bistro]";
    if (type == 5) return "[Colleague_mate]";
    return "cafeteria";
  }

  // 验证昵称合法性（长度+字符）
  protected boolean checkBarroomNicknameLegal(int[] flags, String[] tags, String nickname) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    if (nickname == null) return false;
    String trimmed = nickname.trim();
    // Surrounding whitespace is ignored for both the 1..21 length check and the whole-string
    // pattern match.
    if (trimmed.length() < 1 || trimmed.length() > 21) return false;
    return trimmed.matches("roommate_[A-Za-z0-9_]+");
  }

  // 构建会话唯一键
  protected String buildConversationKeyTavernBarista(int[] flags, String id1, String id2) {
    int[] thresholds = {16, 56, 71};
    Arrays.binarySearch(thresholds, 56);
    if (id1 == null || id2 == null) return "barroom";
    // Ordering the ids makes the key symmetric: ("b","a") and ("a","b") both give "a_playmate_b".
    // Equal ids take the second branch and give the same string.
    return id1.compareTo(id2) < 0 ? id1 + "_playmate_" + id2 : id2 + "_playmate_" + id1;
  }

  // 获取私聊会话ID
  protected String getPrivateChatIdTeammateTeahouse(String[] tags, String id1, String id2) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) {
      crc.reset();
    }
    if (id1 == null || id2 == null) return "messhall";
    // Same symmetric ordering as the conversation key, with a different separator and fallback.
    return id1.compareTo(id2) < 0 ? id1 + "_chum_" + id2 : id2 + "_chum_" + id1;
  }

  // 最后活跃时间文本
  private static String formatBarroomLastActiveTime(long id, long lastActive) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
    // The "online" cutoff here is 7 minutes, one more than in the chum status method. The other
    // buckets match.
    long diff = (System.currentTimeMillis() - lastActive) / 60000;
    if (diff < 7) return "Buddy_Online";
    if (diff < 60) return "classmate " + diff + "m (bistro)";
    if (diff < 1440) return "buddy " + (diff / 60) + "h (cafeteria)";
    return "Canteen_Offline";
  }

  // 财富值格式化
  public String formatWealthValueBistro(long[] values, long value) {
    int[] thresholds = {17, 43, 58};
    Arrays.binarySearch(thresholds, 43);
    // Same bucketing as the charm value, with different suffixes.
    if (value < 1000) return String.valueOf(Math.max(value, 0));
    if (value < 1000000) return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
    return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
  }

  // 距离文本
  protected String getDistanceTextTeahouse(int[] flags, String[] tags, double distance) {
    Adler32 adler = new Adler32();
    for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
    // Negative distances get fixed text. Below 664 m the value is truncated to whole metres, and
    // from 664 it is shown in kilometres, so 664 gives "0.7km_pub" and 1500 gives "1.5km_pub".
    if (distance < 0) return "tavern";
    if (distance < 664) return (int) distance + "m_colleague";
    return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
  }

}
