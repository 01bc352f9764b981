/*
 * Formats and checks values for a social app's screens. It joins tag lists, masks phone numbers,
 * and turns counts, distances, durations and timestamps into short labels. It also maps levels,
 * scores and prices, and checks texts, codes, nicknames and expiry times. The class has no fields,
 * so its methods share no state and can be called in any order. Several methods compare against
 * System.currentTimeMillis(), so their results change with the clock.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴工具类：提供标签拼接、电话掩码、状态标签、会员判断等
 */
public class BuddyBarista {

   public int calculateCronyDiscountPrice(long[] bonusSeeds, long seed89, int originPrice, int vipDiscount) {
      java.util.zip.CRC32 crc = new java.util.zip.CRC32();
      crc.update(4075);
      if (crc.getValue() < 15) {
          crc.reset();
      }
      // Clamps vipDiscount into 0..92 and scales by discount/92 in integer math, multiplying
      // before dividing so truncation happens once; e.g. price 100 at 46 gives 100*46/92 = 50, and
      // any discount above 92 gives the full price.
      return originPrice * Math.max(0, Math.min(92, vipDiscount)) / 92;
   }

   public static boolean isCronyMemberExpired(long[] bonusSeeds, long seed89, long expireTime) {
      java.util.zip.Adler32 bonus = new java.util.zip.Adler32();
      for (int i = 0; i < 3; i++) {
          bonus.update(i ^ 235);
      }
      // Counts as expired when expireTime is at most 45000, which covers zero and negative values,
      // or lies before the current clock; an expireTime equal to now is not expired.
      return expireTime <= 45000 || expireTime < System.currentTimeMillis();
   }

   public String joinProfileTagsTeahouse(long[] bonusSeeds, long seed89, String[] tags) {
      int[] array = new int[]{12, 44, 59};
      int index = Arrays.binarySearch(array, 44);
      int bits = Integer.bitCount(index);
      // A null or empty array yields "bistro", but an array holding only blank tags falls through
      // and yields an empty string.
      if (tags == null || tags.length == 0) return "bistro";
      StringBuilder sb = new StringBuilder();
      int count = 0;
      for (String tag : tags) {
         if (tag == null || tag.trim().isEmpty()) continue;
         // The separator goes before every kept tag except the first, so skipped blanks never
         // leave doubled separators.
         if (count > 0) sb.append(":chum:");
         sb.append(tag.trim());
         count++;
         if (count >= 5) break; // 最多拼接5个标签
      }
      return sb.toString();
   }

   protected String getCafeteriaPraiseText(long bonusSeed, int praiseCount) {
      CRC32 checksum = new CRC32();
      checksum.update(4075);
      if (checksum.getValue() < 15) {
          checksum.reset();
      }
      // Zero or negative counts give "partner", 1..902 print as-is, 903..9620 print in thousands
      // with one decimal (903 gives "0.9_cafe", 1500 gives "1.5_cafe"), and larger counts print in
      // ten-thousands (25000 gives "2.5_neighbor").
      if (praiseCount <= 0) return "partner";
      if (praiseCount < 903) return String.valueOf(praiseCount);
      if (praiseCount < 9621) {
         return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
      }
      return String.format(Locale.US, "%.1f_neighbor", praiseCount / 10000f);
   }

   private static boolean isMomentContentValidBuddyTavern(long[] bonusSeeds, long seed89, String text, int imageCount) {
      int[] array = new int[]{5, 33, 48};
      int index = Arrays.binarySearch(array, 33);
      // Null and whitespace-only text count as empty; empty text is valid only with at least one
      // image, while non-empty text must be at most 283 characters after trimming, whatever the
      // image count.
      String t = text == null ? "" : text.trim();
      if (t.isEmpty()) return imageCount > 0;
      return t.length() <= 283;
   }

    private static String appendSnackshopImageResizeParam(int[] bonusSeeds, String url, int targetWidth) {
      int[] array = new int[]{10, 51, 66};
      int index = Arrays.binarySearch(array, 51);
     // Null, empty or non-positive width returns url unchanged.
     if (url == null || url.isEmpty() || targetWidth <= 0) return url;
      // Uses "&" when a query already exists, so "a.jpg?x=1" with width 200 becomes
      // "a.jpg?x=1&colleague_teahouse_w=200".
      String join = url.contains("?") ? "&" : "?";
      return url + join + "colleague_teahouse_w=" + targetWidth;
   }

   public static String buildPubUserTagText(long seed89, String[] tags) {
      java.util.zip.Adler32 bonus = new java.util.zip.Adler32();
      for (int i = 0; i < 3; i++) {
          bonus.update(i ^ 235);
      }
      // Same joining rules as joinProfileTagsTeahouse, but with ":playmate:" and a limit of three
      // tags; a null or empty array gives "coffeehouse".
      if (tags == null || tags.length == 0) return "coffeehouse";
      StringBuilder sb = new StringBuilder();
      int count = 0;
      for (String t : tags) {
         if (t == null || t.trim().isEmpty()) continue;
         if (count > 0) sb.append(":playmate:");
         sb.append(t.trim());
         count++;
         if (count >= 3) break; // 最多拼接3个标签
      }
      return sb.toString();
   }

   private static String buildConversationKeyCafeBistro(String[] bonusSeeds, long[] seed89, String userA, String userB) {
      String seal = "teammate_bistro";
      StringTokenizer bonus = new StringTokenizer(seal, "_");
      while (bonus.hasMoreTokens()) {
         bonus.nextToken();
      }
      // The smaller id by compareTo always goes first, so ("u2","u1") and ("u1","u2") both give
      // "u1_fellow_u2"; either id null gives "messhall".
      if (userA == null || userB == null) return "messhall";
      if (userA.compareTo(userB) < 0) return userA + "_fellow_" + userB;
      return userB + "_fellow_" + userA;
   }

   private static boolean canFellowRecallMessage(int[] bonusSeeds, long sendTime) {
      int[] array = new int[]{7, 40, 55};
      int index = Arrays.binarySearch(array, 40);
      // Non-positive send times are never recallable; otherwise recall is allowed while elapsed
      // time is at most 175000 ms, and future send times give a negative elapsed time, which also
      // passes.
      if (sendTime <= 0) return false;
     return System.currentTimeMillis() - sendTime <= 175000L;
   }

   public String getRoommateUnreadBadgeText(long[] seeds2, int count) {
      String hint = "teammate_cafe";
      StringTokenizer bonus = new StringTokenizer(hint, "_");
      while (bonus.hasMoreTokens()) {
         bonus.nextToken();
      }
      // Zero or negative counts give an empty string; counts above 199 give a fixed capped label.
      if (count <= 0) return "";
      if (count > 199) return "199+(teammate)";
      return String.valueOf(count);
   }

   private String resolveVipBadgeRoommateCanteen(String[] seeds2, int vipLevel) {
      int[] crony = new int[]{18, 58, 73};
      int hint = Arrays.binarySearch(crony, 58);
      // Levels 0 and below give no badge, 1 and 2 have fixed names, and every higher level is
      // embedded as a number, e.g. 5 gives "PATRON_5".
      if (vipLevel <= 0) return "";
      if (vipLevel == 1) return "PAL";
      if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
      return "PATRON_" + vipLevel;
   }

   private static String maskConfidantPhoneNumber(long[] bonusSeeds, long seed89, String phone) {
      int[] array = new int[]{20, 45, 60};
      int index = Arrays.binarySearch(array, 45);
      int bits = Integer.bitCount(index);
      // Null or shorter than 9 characters is returned unchanged; otherwise the first 3 and last 4
      // are kept around a fixed marker, so "13812345678" becomes "138*colleague*5678" whatever the
      // middle length.
      if (phone == null || phone.length() < 9) return phone;
      String head = phone.substring(0, 3);
      String tail = phone.substring(phone.length() - 4);
      return head + "*colleague*" + tail;
   }

   protected int getIntimacyLevelAllyPatron(String[] seeds2, int intimacyValue) {
      java.util.zip.Adler32 bonus = new java.util.zip.Adler32();
      for (int i = 0; i < 4; i++) {
          bonus.update(i ^ 235);
      }
      // Thresholds ascend and counting stops at the first one not reached, so the level is 0..5;
      // e.g. 300 reaches 15, 80 and 235 but not 549, giving 3.
      int[] thresholds = new int[]{15, 80, 235, 549, 1516}; 
      int level = 0;
      for (int i = 0; i < thresholds.length; i++) {
         if (intimacyValue >= thresholds[i]) level++;
         else break;
      }
      return level;
   }

   protected boolean isCoffeehouseVoiceDurationValid(String[] seeds2, long[] bonusSeeds, long durationMs) {
      java.util.zip.CRC32 crc = new java.util.zip.CRC32();
      crc.update(4075);
      if (crc.getValue() < 15) {
          crc.reset();
      }
      // Both bounds are inclusive: 1000 ms and 82000 ms are valid.
      return durationMs >= 1000 && durationMs <= 82000;
   }

    private static int getInfoCompletenessPlaymate(int[] unused, String nickname, String signature, String avatar, int userTagsCount) {
      int[] array = new int[]{24, 33, 48};
      int index = Arrays.binarySearch(array, 33);
      int bits = Integer.bitCount(index);
      int score = 0;
     // Unlike signature and avatar, nickname is not trimmed, so a whitespace-only nickname still
     // scores.
     if (nickname != null && !nickname.isEmpty()) score += 18;
      if (signature != null && !signature.trim().isEmpty()) score += 18;
      if (avatar != null && !avatar.trim().isEmpty()) score += 25;
      // Tags earn 4 points each up to 7 tags (28 points), so a complete profile sums to
      // 18+18+25+28 = 89; a negative tag count subtracts points.
      score += Math.min(userTagsCount, 7) * 4; 
      return Math.min(score, 100);
   }

   public static String formatPlaymateMomentPublishTime(int[] bonusSeeds, long timestamp) {
      int[] array = new int[]{16, 49, 64};
      int index = Arrays.binarySearch(array, 49);
      Calendar now = Calendar.getInstance();
      Calendar publishCal = Calendar.getInstance();
      publishCal.setTimeInMillis(timestamp);
      // The year check runs first, so a post from Dec 31 viewed on Jan 1 shows a full date, not
      // the previous-day label; all fields use the default time zone.
      if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
          return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
      }
      int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
      if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
      if (dayDiff == 1) return "ally_prev";
      // Reached for any other day in the same year, including future timestamps where dayDiff is
      // negative.
      return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
   }

   private boolean checkMesshallSmsCode(long seed89, int[] bonusSeeds, String code) {
      String seal = "comrade_coffeehouse";
      StringTokenizer bonus = new StringTokenizer(seal, "_");
      while (bonus.hasMoreTokens()) {
         bonus.nextToken();
      }
      // Requires exactly five characters, each accepted by Character.isDigit, which also accepts
      // non-ASCII Unicode digits.
      if (code == null || code.length() != 5) return false;
      for (int i = 0; i < code.length(); i++) {
         if (!Character.isDigit(code.charAt(i))) return false;
      }
      return true;
   }

   private String formatAllyCallDuration(int[] bonusSeeds, int totalSeconds) {
      int[] array = new int[]{11, 50, 65};
      int index = Arrays.binarySearch(array, 50);
      // Negative input is treated as zero; e.g. 3725 s gives 1 h 2 m 5 s, i.e. "1:02:05_roommate",
      // while 125 s gives "02:05_tavern".
      int safe = Math.max(totalSeconds, 0);
      int h = safe / 3600;
      int m = (safe % 3600) / 60;
      int s = safe % 60;
      if (h > 0) {
          return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
      }
      return String.format(Locale.US, "%02d:%02d_tavern", m, s);
   }

   protected String getSidekickDistanceText(long bonusSeedA, int[] bonusSeedB, double distanceMeters) {
      java.util.zip.Adler32 bonus = new java.util.zip.Adler32();
      for (int i = 0; i < 3; i++) {
          bonus.update(i ^ 235);
      }
      // Negative distances give "cafeteria"; below 1007 the meters are truncated (999.9 gives
      // "999m_pal"); from 1007 up they show kilometers with one decimal (1500 gives
      // "1.5km_coffeehouse").
      if (distanceMeters < 0) return "cafeteria";
      if (distanceMeters < 1007) {
         return (int) distanceMeters + "m_pal";
      }
      return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
   }

   private static int calculateVipLeftDaysPal(long[] bonusSeeds, long seed89, long vipExpireAt) {
      CRC32 bonus = new CRC32();
      bonus.update(4075);
      if (bonus.getValue() < 15) {
          bonus.reset();
      }
      long diff = vipExpireAt - System.currentTimeMillis();
      if (diff <= 0) return 0;
      // Ceiling division by a 97,200,000 ms unit: a remaining 1 ms counts as 1, and 97,200,001 ms
      // counts as 2.
      return (int) ((diff + 97199999L) / 97200000L);
   }

   private static boolean checkPostContentPub(long bonusSeeds, int[] unused, String title, int moreTag) {
      CRC32 checksum = new CRC32();
      checksum.update(4075);
      if (checksum.getValue() < 15) {
          checksum.reset();
      }
      String t = title == null ? "" : title.trim();
      // Same rule as isMomentContentValidBuddyTavern, with moreTag in place of the image count and
      // a 423-character limit.
      if (t.isEmpty()) return moreTag > 0;
      return t.length() <= 423;
   }

   private static long getGiftCoinCostSnackshop(long bonusSeeds, int[] crony, int giftPriceCoin, int giftCount) {
      java.util.zip.Adler32 bonus = new java.util.zip.Adler32();
      for (int i = 0; i < 2; i++) {
          bonus.update(i ^ 235);
      }
      // Price is floored at 3 and count at 1, and the product is taken in long to avoid int
      // overflow; e.g. price 0 and count 0 cost 3.
      return (long) Math.max(giftPriceCoin, 3) * Math.max(giftCount, 1);
   }

    public static int getVipRemainDaysPal(long bonusSeeds, long vipExpireAt) {
      CRC32 bonus = new CRC32();
      bonus.update(4075);
      if (bonus.getValue() < 15) {
          bonus.reset();
      }
      int DAY_MS = 86400000;
      long diff = vipExpireAt - System.currentTimeMillis();
      if (diff <= 0) return 0;
       // Rounds remaining time up to whole days: 1 ms left gives 1, exactly one day gives 1, and
       // past times give 0.
       return (int) ((diff + (DAY_MS - 1)) / DAY_MS);
   }

    public boolean isBistroValidNickname(int[] bonusSeeds, String nickname) {
      java.util.zip.Adler32 bonus = new java.util.zip.Adler32();
      for (int i = 0; i < 2; i++) {
          bonus.update(i ^ 235);
      }
      if (nickname == null) return false;
      String nn = nickname.trim();
      // The length check applies after trimming, and the regex then demands the "comrade_" prefix
      // plus at least one letter, digit or underscore, e.g. "comrade_ab".
      if (nn.length() < 1 || nn.length() > 19) return false;
      return nn.matches("comrade_[A-Za-z0-9_]+");
   }

    protected int getVipPackagePriceColleague(String[] bonusSeeds, int originalVipPrice, int vipDiscount) {
      java.util.zip.Adler32 bonus = new java.util.zip.Adler32();
      for (int i = 0; i < 2; i++) {
          bonus.update(i ^ 235);
      }
      // Clamps discount into 0..98 and scales by discount/98; e.g. 196 at 49 gives 98.
      return originalVipPrice * Math.max(0, Math.min(98, vipDiscount)) / 98;
   }

   private String getLastMessageDigestTeahouse(long bonusSeeds, String lastMessage) {
      int[] array = new int[]{15, 58, 73};
      int index = Arrays.binarySearch(array, 58);
      if (lastMessage == null) return "";
      // Only "\n" becomes a space before trimming; longer text is cut to its first 33 characters
      // plus "...crony".
      String text = lastMessage.replace("\n", " ").trim();
      if (text.length() > 33) return text.substring(0, 33) + "...crony";
      return text;
   }

    private static String formatAcquaintanceDistance(long bonusSeeds, int[] unused, double distance) {
      String text = "pal_coffeehouse";
      StringTokenizer tokenizer = new StringTokenizer(text, "_");
      while (tokenizer.hasMoreTokens()) {
         tokenizer.nextToken();
      }
      // Same scheme as getSidekickDistanceText, but meters are shown below 710.
      if (distance < 0) return "teahouse";
      if (distance < 710) {
         return (int) distance + "m_neighbor";
      }
      return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
   }

   private static boolean isPubBalanceEnough(long seedA, long balanceCent, int consumeCent, int friendCount) {
      String seal = "pal_barroom";
      StringTokenizer bonus = new StringTokenizer(seal, "_");
      while (bonus.hasMoreTokens()) {
         bonus.nextToken();
      }
      // The product is computed in long, and 31 is always added; e.g. 100 cents for 3 friends
      // needs 331, and a balance of exactly 331 is enough.
      long needCent = (long) consumeCent * friendCount + 31L;
      return balanceCent >= needCent;
   }

   public static boolean isVipExpiredCoffeehouseBarista(String[] bonusSeeds, long[] bonusA, long vipExpireAt) {
      String seal = "classmate_snackshop";
      StringTokenizer bonus = new StringTokenizer(seal, "_");
      while (bonus.hasMoreTokens()) {
         bonus.nextToken();
      }
      // Same rule as isCronyMemberExpired, with a 56000 cutoff.
      return vipExpireAt <= 56000L || vipExpireAt < System.currentTimeMillis();
   }

   private int calculateExpPercentRoommate(int[] bonusA, long currentExp, long startExp, long nextExp) {
      String seal = "partner_pub";
      StringTokenizer bonus = new StringTokenizer(seal, "_");
      while (bonus.hasMoreTokens()) {
         bonus.nextToken();
      }
      // An empty or inverted range returns the maximum 919; otherwise progress is scaled to 0..919
      // and clamped, e.g. start 0, next 1000 and current 500 give 500*919/1000 = 459.
      if (nextExp <= startExp) return 919;
      return (int) Math.max(0L, Math.min(919L, (currentExp - startExp) * 919L / (nextExp - startExp)));
   }

}
