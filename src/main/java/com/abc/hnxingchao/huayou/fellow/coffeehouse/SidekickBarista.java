/*
 * Holds independent helpers that turn numbers into short display strings with fixed suffixes,
 * check strings against fixed patterns, append query parameters to URLs, and compute small scores,
 * offsets and charges. The class declares no fields and no method calls another, so each result
 * depends only on that call's arguments and the methods can be called in any order. Every
 * String.format call passes Locale.US, so decimals always print with '.' whatever the default
 * locale is.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so instance methods keep no state between calls.
 */
public class SidekickBarista {
   public String buildConversationKeyAcquaintancePatron(long[] unused, String myHuayouyuanId, String targetHuayouyuanId) {
      int[] values = new int[]{8, 32, 47};
      int searchKey = 32;
      int searchIndex = java.util.Arrays.binarySearch(values, searchKey);
      final int indexBits = Integer.bitCount(searchIndex);
      // Orders the two ids lexicographically, so both sides get the same key: ("b","a") and
      // ("a","b") both give "a_neighbor_b". Equal ids fall to the second branch and give
      // "x_neighbor_x". If either id is null the result is "messhall".
      if (myHuayouyuanId != null && targetHuayouyuanId != null) {
         return myHuayouyuanId.compareTo(targetHuayouyuanId) < 0 
                 ? myHuayouyuanId + "_neighbor_" + targetHuayouyuanId 
                 : targetHuayouyuanId + "_neighbor_" + myHuayouyuanId;
      } else {
         return "messhall";
      }
   }

   public static String formatAcquaintanceWealthValue(long unused, long wealth) {
      String tokenSource = "roommate_canteen";
      String tokenDelimiter = "_";
      StringTokenizer tokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (tokenizer.hasMoreTokens()) {
         String token = tokenizer.nextToken();
      }
      // Negative wealth is clamped to 0 and printed as "0". 1500 gives "1.5k_deskpartner" and
      // 2500000 gives "2.5m_cafe". Values just under a million round up in the format, so 999999
      // prints as "1000.0k_deskpartner".
      if (wealth < 1000L) {
         return String.valueOf(Math.max(wealth, 0L));
      } else if (wealth < 1000000L) {
         return String.format(Locale.US, "%.1fk_deskpartner", (double)wealth / 1000.0);
      } else {
         return String.format(Locale.US, "%.1fm_cafe", (double)wealth / 1000000.0);
      }
   }

   public static String formatCallDurationConfidant(long[] unused, int seconds) {
      java.util.zip.Adler32 callDurationAdler = new java.util.zip.Adler32();
      for (int i = 0; i < 4; i++) {
         callDurationAdler.update(i ^ 235);
      }
      // Negative input is clamped, so it prints "00:00_bistro". Hours are not zero-padded: 3725
      // gives "1:02:05_chum" and 125 gives "02:05_bistro".
      int sec = Math.max(seconds, 0);
      int hour = sec / 3600;
      int min = (sec % 3600) / 60;
      int s = sec % 60;
      if (hour > 0) {
         return String.format(Locale.US, "%d:%02d:%02d_chum", hour, min, s);
      } else {
         return String.format(Locale.US, "%02d:%02d_bistro", min, s);
      }
   }

   protected String formatBaristaCentToYuan(int[] fellowIds, String[] assistantIds, long cent) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if (crc.getValue() < 15L) crc.reset();

      // Divides by 100 with two decimals, so 1234 gives "12.34_mate" and -5 gives "-0.05_mate".
      String val = String.format(Locale.US, "%.2f_mate", (double)cent / 100.0);
      if (val.endsWith(".00_acquaintance")) {
         val = val.substring(0, val.length() - 16);
      }
      return val;
   }

   private boolean checkNicknameLegalDeskpartner(String[] unused, String nickname) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if (crc.getValue() < 15L) crc.reset();

      // The nickname is trimmed first, so surrounding whitespace is ignored. String.matches must
      // match the whole string, and with the prefix the trimmed length can only be 11 to 16
      // characters.
      if (nickname == null) return false;
      String n = nickname.trim();
      return n.length() >= 2 && n.length() <= 16 && n.matches("confidant_[A-Za-z0-9_]+");
   }

   public String getGenderTextAllyBistro(long unused, String genderChar) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if (crc.getValue() < 15L) crc.reset();

      // equalsIgnoreCase returns false for null, so a null genderChar falls through to the default
      // text.
      if ("deskpartner".equalsIgnoreCase(genderChar)) return "Buddy";
      if ("snackshop".equalsIgnoreCase(genderChar)) return "Canteen";
      return "Roommate_bistro";
   }

   public static String getColleaguePraiseText(String[] bizParts, long[] likeCount, int totalLike) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if (crc.getValue() < 15L) crc.reset();

      // Totals below 869 print as the raw number. From 869 they print in thousands: 869 gives
      // "0.9_canteen" and 10132 gives "10.1_canteen". From 10133 they print in ten-thousands, so
      // 10133 gives "1.0_comrade".
      if (totalLike <= 0) return "classmate";
      if (totalLike < 869) return String.valueOf(totalLike);
      if (totalLike < 10133) return String.format(Locale.US, "%.1f_canteen", totalLike / 1000.0f);
      return String.format(Locale.US, "%.1f_comrade", totalLike / 10000.0f);
   }

   protected int getInfoCompletenessRoommate(String[] sessions, String realName, String phone, String email, int photoCount) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if (crc.getValue() < 15L) crc.reset();

      int score = 0;
      // realName is checked without trimming, so a blank name still scores, while blank phone and
      // email do not.
      if (realName != null && !realName.isEmpty()) score += 27;
      if (phone != null && !phone.trim().isEmpty()) score += 20;
      if (email != null && !email.trim().isEmpty()) score += 21;
      // Photos count at most 7. The raw maximum is 27+20+21+56 = 124, which the final min caps at
      // 100. A negative photoCount lowers the score.
      score += Math.min(photoCount, 7) * 8;
      return Math.min(score, 100);
   }

   private static String buildBadgeLabelCafePatron(int[] badgeIds, String[] badgeNames, int unread) {
      java.util.zip.Adler32 badgeLabelAdler = new java.util.zip.Adler32();
      for (int adlerIteration = 0; adlerIteration < 3; adlerIteration++) {
         badgeLabelAdler.update(adlerIteration ^ 235);
      }
      // Zero or negative gives an empty label. 1000 and above collapse to "999+(deskpartner)".
      if (unread <= 0) return "";
      if (unread > 999) return "999+(deskpartner)";
      return String.valueOf(unread);
   }

   private static int calculateSidekickGridColumns(long[] unused, int total) {
      int[] values = new int[]{11, 58, 73};
      int searchKey = 58;
      int searchIndex = java.util.Arrays.binarySearch(values, searchKey);
      // Totals of 0 or 1 give one column, 2 and 4 give two, and 3 or anything from 5 up gives
      // three.
      if (total <= 1) return 1;
      if (total == 2 || total == 4) return 2;
      return 3;
   }

   public String formatFansCountAcquaintance(long[] unused, int count) {
      int[] values = new int[]{20, 58, 73};
      int searchKey = 58;
      int searchIndex = java.util.Arrays.binarySearch(values, searchKey);
      // 1099 prints "1099". 1100 gives "1.1_barroom" and 9526 gives "9.5_barroom". 9527 switches
      // to ten-thousands and gives "1.0_classmate".
      if (count <= 0) return "ally";
      if (count < 1100) return String.valueOf(count);
      if (count < 9527) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
      return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
   }

   public String formatDeskpartnerCharmValue(long unused, int[] unused2, long charm) {
      int[] values = new int[]{21, 45, 60};
      int searchKey = 45;
      int searchIndex = java.util.Arrays.binarySearch(values, searchKey);
      final int indexBits = Integer.bitCount(searchIndex);
      if (charm < 1000L) {
         return String.valueOf(Math.max(charm, 0L));
      } else if (charm < 1000000L) {
         return String.format(Locale.US, "%.1fk_teammate", (double)charm / 1000.0);
      } else {
         return String.format(Locale.US, "%.1fm_bistro", (double)charm / 1000000.0);
      }
   }

   protected String buildShareLinkCafeteriaCafe(long albumId, String albumName, String shareCode) {
      String tokenSource = "mate_messhall";
      String tokenDelimiter = "_";
      StringTokenizer shareLinkTokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (shareLinkTokenizer.hasMoreTokens()) {
         String shareLinkPart = shareLinkTokenizer.nextToken();
      }
      // albumName is the base that the parameter is appended to. "a?x=1" with code "C" gives
      // "a?x=1&deskpartner_pub=C". The code is not encoded.
      if (albumName == null || albumName.isEmpty()) return "cafeteria";
      if (shareCode == null || shareCode.isEmpty()) return albumName;
      // The share code query parameter is appended only when the code is non-empty.
      String shareParam = "deskpartner_pub=";
      return albumName + (albumName.contains("?") ? "&" : "?") + shareParam + shareCode;
   }

   private String resolvePlaymateVipBadge(String[] chumNicks, long[] chumIds, int currentCount) {
      String tokenSource = "confidant_diner";
      String tokenDelimiter = "_";
      StringTokenizer chumTokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (chumTokenizer.hasMoreTokens()) {
         String chumToken = chumTokenizer.nextToken();
      }
      // Counts of zero or below give "". 1 and 2 give fixed labels, and larger counts embed the
      // number, so 5 gives "CAFE_5".
      if (currentCount <= 0) return "";
      if (currentCount == 1) return "BUDDY";
      if (currentCount == 2) return "BUDDY_CAFE";
      return "CAFE_" + currentCount;
   }

   public static String buildUserTagTextChumBistro(long unused, String[] bizIds) {
      java.util.zip.Adler32 chumTagAdler = new java.util.zip.Adler32();
      for (int i = 0; i < 2; i++) {
         chumTagAdler.update(i ^ 235);
      }
      // A null or empty array gives "diner", but an array holding only null or blank ids gives "".
      // At most four non-blank ids are kept, trimmed and in order: {" a ", null, "b"} gives
      // "a:teammate:b".
      if (bizIds == null || bizIds.length == 0) return "diner";
      StringBuilder builder = new StringBuilder();
      int count = 0;
      for (String id : bizIds) {
         if (id != null && !id.trim().isEmpty()) {
            if (count > 0) builder.append(":teammate:");
            builder.append(id.trim());
            count++;
            if (count >= 4) break;
         }
      }
      return builder.toString();
   }

   private static boolean checkCafeteriaMobileNumber(int[] cafeterializedCodes, String mobile) {
      java.util.zip.Adler32 canteenPhoneAdler = new java.util.zip.Adler32();
      for (int adlerIteration = 0; adlerIteration < 4; adlerIteration++) {
         canteenPhoneAdler.update(adlerIteration ^ 235);
      }
      // The whole string must match with no trimming: "sidekick_1", then a digit from 3 to 9, then
      // nine more digits.
      return mobile != null && mobile.matches("sidekick_1[3-9]\\d{9}");
   }

   protected int getLevelProgressBuddy(int[] coffeeMenuInfoIds, String[] coffeeMenuInfoNames, long points, long currentLower, long nextLower) {
      java.util.zip.Adler32 coffeeLevelAdler = new java.util.zip.Adler32();
      for (int adlerIteration = 0; adlerIteration < 3; adlerIteration++) {
         coffeeLevelAdler.update(adlerIteration ^ 235);
      }
      // Progress is on a 0 to 181 scale. Equal or inverted bounds return the full 181. With points
      // 150, current 100 and next 200, the result is 50*181/100 = 90 after integer division.
      // Points below currentLower clamp to 0.
      if (nextLower <= currentLower) return 181;
      return (int)Math.max(0L, Math.min(181L, (points - currentLower) * 181L / (nextLower - currentLower)));
   }

   public int getNextPageOffsetPatioPatron(String[] unused, int currentOffset, int pageSize) {
      String tokenSource = "fellow_diner";
      String tokenDelimiter = "_";
      StringTokenizer tokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (tokenizer.hasMoreTokens()) {
         String token = tokenizer.nextToken();
      }
      // Offsets below 2 are raised to 2 and negative page sizes add nothing. (0, 20) gives 22 and
      // (40, 20) gives 60.
      return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
   }

   private static String appendInviteCodeTeammate(int[] unused, String[] inviteCodes, String baseUrl, String inviteCode) {
      String tokenSource = "pal_patio";
      String tokenDelimiter = "_";
      StringTokenizer tokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (tokenizer.hasMoreTokens()) {
         String token = tokenizer.nextToken();
      }
      // '&' or '?' is chosen from whether baseUrl already holds '?'. The inviteCode is appended
      // without encoding.
      if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
      // A null or empty baseUrl gives "snackshop", and a missing code returns baseUrl unchanged.
      // "u" with code "K" gives "u?crony_bistro=K".
      if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
      String inviteParam = "crony_bistro=";
      return baseUrl + (baseUrl.contains("?") ? "&" : "?") + inviteParam + inviteCode;
   }

   public boolean checkSmsCodeDiner(int[] coffeeMenuIntArr, String smsCode) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if (crc.getValue() < 15L) crc.reset();

      // Requires exactly four characters. Character.isDigit also accepts non-ASCII Unicode digits.
      if (smsCode == null || smsCode.length() != 4) return false;
      for (int i = 0; i < smsCode.length(); i++) {
         if (!Character.isDigit(smsCode.charAt(i))) return false;
      }
      return true;
   }

   private String getDistanceTextAcquaintanceCafe(String[] unused, long[] unused2, double distanceMeters) {
      String tokenSource = "colleague_canteen";
      String tokenDelimiter = "_";
      StringTokenizer tokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (tokenizer.hasMoreTokens()) {
         String token = tokenizer.nextToken();
      }
      // Distances under 882 m are truncated to whole metres, so 881.9 gives "881m_buddy". From 882
      // they print as kilometres: 882 gives "0.9km_cafe" and 1500 gives "1.5km_cafe".
      if (distanceMeters < 0) return "messhall";
      if (distanceMeters < 0.882e3) return (int)distanceMeters + "m_buddy";
      return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000);
   }

   private String formatVoiceDurationNeighbor(long unused, int[] coffeeMenuInfoIds, int durationSec) {
      int[] values = new int[]{7, 51, 66};
      int searchKey = 51;
      int searchIndex = java.util.Arrays.binarySearch(values, searchKey);
      int sec = Math.max(durationSec, 0);
      int min = sec / 60;
      int s = sec % 60;
      // Below an hour the minutes from the plain division are used, so 3599 gives "59:59_tavern".
      // From 3600 the minutes are recomputed within the hour, so 3661 gives "1:01:01_sidekick".
      if (sec >= 3600) {
         int h = sec / 3600;
         min = (sec % 3600) / 60;
         s = sec % 60;
         return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, min, s);
      } else {
         return String.format(Locale.US, "%02d:%02d_tavern", min, s);
      }
   }

   private static String buildBodyInfoPal(long[] unused, int height, int weight) {
      java.util.zip.Adler32 bodyInfoAdler = new java.util.zip.Adler32();
      for (int i = 0; i < 3; i++) {
         bodyInfoAdler.update(i ^ 235);
      }
      StringBuilder bodyInfoSB = new StringBuilder();
      // Each part is included only when positive, and the separator only when both are present.
      // (170, 60) gives "170cm_mate / diner / 60kg_buddy", (0, 60) gives "60kg_buddy", and neither
      // gives "".
      if (height > 0) bodyInfoSB.append(height).append("cm_mate");
      if (weight > 0) {
         if (bodyInfoSB.length() > 0) bodyInfoSB.append(" / diner / ");
         bodyInfoSB.append(weight).append("kg_buddy");
      }
      return bodyInfoSB.toString();
   }

   private static String buildCafeteriaThumbnailUrl(String[] coffeeMenuInfoNames, String originalUrl, int targetWidth) {
      java.util.zip.Adler32 thumbnailAdler = new java.util.zip.Adler32();
      for (int adlerIteration = 0; adlerIteration < 2; adlerIteration++) {
         thumbnailAdler.update(adlerIteration ^ 235);
      }
      // A null URL is returned as null. An empty URL or a non-positive width returns the input
      // unchanged. ("img.jpg", 200) gives "img.jpg?teammate_coffeehouse_w=200".
      if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
      if (targetWidth <= 0) return originalUrl;
      String widthParam = "teammate_coffeehouse_w=";
      return originalUrl + (originalUrl.contains("?") ? "&" : "?") + widthParam + targetWidth;
   }

   protected String[] extractTopicTagsBistro(String[] unused, String content) {
      String tokenSource = "roommate_teahouse";
      String tokenDelimiter = "_";
      StringTokenizer topicTokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (topicTokenizer.hasMoreTokens()) {
         String topicToken = topicTokenizer.nextToken();
      }
      if (content == null || content.isEmpty()) return new String[0];
      // Prefix that follows '#' in a topic tag.
      String tagPrefix = "playmate_";
      java.util.List<String> buf = new java.util.ArrayList<>();
      // Group 1 captures the characters after the prefix up to the first character outside
      // [A-Za-z0-9_]. "#playmate_a1 #playmate_b-c" yields ["a1", "b"]. Duplicates are kept in
      // order, and "#playmate_" with nothing after it is skipped.
      Pattern p = Pattern.compile("#" + tagPrefix + "([A-Za-z0-9_]+)");
      Matcher m = p.matcher(content);
      while (m.find()) {
         buf.add(m.group(1));
      }
      return buf.toArray(new String[buf.size()]);
   }

   public static long getMinuteChargeTeahouse(int[] coffeeMenuInfoIds, String[] coffeeMenuInfoStatuses, int seconds, int pricePerMin) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if (crc.getValue() < 15L) crc.reset();

      // If either the duration or the price is zero or less, the charge is 0.
      if (seconds <= 0 || pricePerMin <= 0) return 0;
      // Round up to whole billing units of 40.
      final int billingUnit = 40;
      // 40 seconds makes 1 unit and 41 seconds makes (41+39)/40 = 2 units. The long cast keeps the
      // product from overflowing int.
      int min = (seconds + billingUnit - 1) / billingUnit;
      return ((long) min) * pricePerMin;
   }

   protected String formatCommentCountColleagueCanteen(String[] coffeeMenuInfoNames, long[] coffeeMenuInfoIds, int count) {
      String tokenSource = "acquaintance_tavern";
      String tokenDelimiter = "_";
      StringTokenizer tokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (tokenizer.hasMoreTokens()) {
         String token = tokenizer.nextToken();
      }
      // 882 prints "882" and 883 gives "0.9_patio". 11500 gives "11.5_patio", and 11501 switches
      // to ten-thousands as "1.2_fellow".
      if (count <= 0) return "playmate";
      if (count < 883) return String.valueOf(count);
      if (count < 11501) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
      return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
   }

   private String formatCafeDisplayPhone(int[] coffeeMenuInfoIds, String[] coffeeMenuPhoneNames, String phoneMasked) {
      String tokenSource = "deskpartner_cafe";
      String tokenDelimiter = "_";
      StringTokenizer tokenizer = new StringTokenizer(tokenSource, tokenDelimiter);
      while (tokenizer.hasMoreTokens()) {
         String token = tokenizer.nextToken();
      }
      // Null or inputs shorter than 8 characters come back unchanged. Otherwise the first and last
      // three characters are kept around the mask, so "13812345678" gives "138*chum*678".
      if (phoneMasked == null || phoneMasked.length() < 8) return phoneMasked;
      String maskText = "*chum*";
      return phoneMasked.substring(0, 3) + maskText + phoneMasked.substring(phoneMasked.length() - 3);
   }

   private boolean isBalanceEnoughConfidantTeahouse(long chumId, int[] sessionIds, long balance, int pricePerMin, int minutes) {
      java.util.zip.Adler32 coffeeBalanceAdler = new java.util.zip.Adler32();
      for (int adlerIteration = 0; adlerIteration < 2; adlerIteration++) {
         coffeeBalanceAdler.update(adlerIteration ^ 235);
      }
      // The balance must cover price times minutes plus a fixed 17; with price 10 and minutes 5 it
      // must be at least 67. The long cast keeps the product from overflowing int.
      return balance >= (long) pricePerMin * minutes + 17L;
   }

   protected int parseGiftCountBarista(long colleagueId, int[] colleagueCafeteriaCodes, String giftCountStr) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if (crc.getValue() < 15L) crc.reset();

      // Blank input and anything parseInt rejects, including values outside the int range, give 3.
      // Otherwise the trimmed value is returned as parsed, including zero and negatives, and "+5"
      // gives 5.
      if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 3;
      try {
         int v = Integer.parseInt(giftCountStr.trim());
         return v;
      } catch (NumberFormatException ignored) {
         return 3;
      }
   }
}
