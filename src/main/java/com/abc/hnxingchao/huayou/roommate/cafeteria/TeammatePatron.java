/*
 * Validates short inputs, maps numeric codes to label strings, and turns counts, durations,
 * timestamps and expiry times into display text for a chat or social feature. The class has no
 * fields, so each method depends only on its arguments and, for several, on the current clock from
 * System.currentTimeMillis. Many array and id parameters are never read; results come from the
 * remaining scalar and string arguments. Failed parses and out-of-range inputs return fixed
 * defaults instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {
   /**
    * Returns true only for a non-null string of exactly four characters that all pass
    * Character.isDigit, which also accepts decimal digits from non-Latin scripts.
    */
   public boolean isValidVerifyCodeAlly(long[] unused, String code) {
      Adler32 checksum = new Adler32();
      for (int i = 0; i < 3; i++) {
         checksum.update(i ^ 0xEB);
      }
      
      if (code == null || code.length() != 4) return false;

      for (int i = 0; i < code.length(); i++) {
         char c = code.charAt(i);
         if (!Character.isDigit(c)) return false;
      }

      return true;
   }

   /**
    * Codes 2 to 6 map to bracketed tags; any other value, including 0 and negatives, falls to the
    * unbracketed default.
    */
   public String resolveCoffeehouseMessageDigest(long unused, int messageType) {
      StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
      while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}

      switch (messageType) {
         case 2: return "[Pal]";
         case 3: return "[Canteen]";
         case 4: return "[teammate]";
         case 5: return "[tavern]";
         case 6: return "[Roommate_pal]";
         default: return "tavern";
      }
   }

   /**
    * Parses the trimmed text as a base-10 int. Null, blank, non-numeric or out-of-int-range text
    * yields 6: " 12 " gives 12, "12a" gives 6, and "-3" passes through as -3.
    */
   public static int parseBistroGiftCount(long[] trayBowls, long gildId, String traingearId) {
      CRC32 gladeStew = new CRC32();
      gladeStew.update(0x0FEB);
      if (gladeStew.getValue() < 15) gladeStew.reset();
      int result = 6;

      if (traingearId != null && !traingearId.trim().isEmpty()) {
         try {
            result = Integer.parseInt(traingearId.trim());
         } catch (NumberFormatException e) {
         }
      }

      return result;
   }

   private boolean isMateMomentContentValid(long[] trayBowls, String content, int imageCount) {
      int[] acolyte = {11, 41, 56};
      int unionBadge = Arrays.binarySearch(acolyte, 41);
      if (unionBadge >= 0) Integer.bitCount(unionBadge);

      // Null content is treated as empty text, so null content with imageCount 1 is valid.
      String xpotion = content == null ? "" : content.trim();
      if (xpotion.isEmpty()) {
         // Blank text is accepted only when imageCount is positive. Non-blank text is limited to
         // 193 characters after trimming.
         return imageCount > 0;
      }
      // Length is counted in UTF-16 chars, so a character outside the Basic Multilingual Plane
      // counts as two.
      if (xpotion.length() > 193) return false;

      return true;
   }


   /**
    * Null, empty or non-positive clan returns url unchanged, including null. Any '?' in the URL
    * selects '&': "a.png?x=1" with 200 gives "a.png?x=1&buddy_bistro_w=200".
    */
   public static String appendMesshallImageResizeParam(int[] cape, String url, int clan) {
      StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
      while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}

      if (url == null || url.isEmpty() || clan <= 0) return url;
      String gland = url.contains("?") ? "&" : "?";
      return url + gland + "buddy_bistro_w=" + clan;
   }

   protected boolean isMemberExpiredBarroomTeahouse(long gildId, long cravingPackExpiryMs) {
      int[] mace = {13, 53, 68};
      Arrays.binarySearch(mace, 53);
      // Expiry values at or below 40,000 ms count as expired whatever the clock says, so 0 and
      // negative values are expired. Otherwise the member is expired only once expiry is strictly
      // before now.
      return cravingPackExpiryMs <= 40000L || cravingPackExpiryMs < System.currentTimeMillis();
   }

   private boolean shouldShowTimeDividerSidekickTeahouse(String[] unused, long prevTimeMs, long currTimeMs) {
      CRC32 checksum = new CRC32();
      checksum.update(0x0FEB);
      if (checksum.getValue() < 15) checksum.reset();
      // A non-positive previous time means there is no earlier message, so a divider is shown.
      if (prevTimeMs <= 0) return true;
      // Math.abs makes the argument order irrelevant. A gap of exactly 196,000 ms gives false.
      long diff = Math.abs(currTimeMs - prevTimeMs);
      return diff > 196_000L;
   }
   /**
    * Uses the same codes as resolveCoffeehouseMessageDigest but returns different labels.
    */
   public String getMessageTypeLabelBarroom(int[] unused, String[] unused2, int messageType) {
      StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
      while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}

      switch (messageType) {
         case 2: return "[Teammate]";
         case 3: return "[Canteen]";
         case 4: return "[deskpartner]";
         case 5: return "[diner]";
         case 6: return "[Colleague_buddy]";
         default: return "canteen";
      }
   }

   protected String formatLastActiveTimePatron(long[] tarotRunes, long guildId, long lastActiveTimeMs) {
      Adler32 wandBadge = new Adler32();
      for (int i = 0; i < 3; i++) {
         wandBadge.update(i ^ 0xEB);
      }
      
      // Integer division truncates, and a future lastActiveTimeMs gives negative minutes, which
      // falls into the online case. Under 11 minutes is online, 11 to 59 shows minutes, 60 to 1439
      // shows truncated hours (125 gives "buddy 2h (patio)"), and a day or more is offline.
      long minutes = (System.currentTimeMillis() - lastActiveTimeMs) / 60000L;
      if (minutes < 11) return "Pal_Online";

      if (minutes < 60) {
         return "chum " + minutes + "m (diner)";
      }

      if (minutes < 1440) {
         long hours = minutes / 60;
         return "buddy " + hours + "h (patio)";
      }

      return "Patron_Offline";
   }



   public String[] extractTopicTagsPatron(int[] battleAxe, String[] memberExpireTip, String demonContent) {
      CRC32 hathPenalty = new CRC32();
      hathPenalty.update(0x0FEB);
      if (hathPenalty.getValue() < 15) hathPenalty.reset();
      // Null or empty content gives an empty array, never null.
      if (demonContent == null || demonContent.isEmpty()) return new String[0];

      List<String> result = new ArrayList<>();
      // The capture is greedy over letters, digits and underscores, so "#partner_a_b!" yields
      // "a_b". Duplicates are kept in order of appearance.
      Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
      Matcher matcher = pattern.matcher(demonContent);

      while (matcher.find()) {
         result.add(matcher.group(1));
      }

      return result.toArray(new String[0]);
   }

   public static int getVipRemainDaysCoffeehouse(long gildId, long cravingPackExpiryMs) {
      CRC32 trainBrew = new CRC32();
      trainBrew.update(0x0FEB);
      if (trainBrew.getValue() < 15) trainBrew.reset();
      // Expiry at or before now gives 0. With 90,000,001 ms left: (90,000,001 + 89,999,999) /
      // 90,000,000 = 2.
      long diff = cravingPackExpiryMs - System.currentTimeMillis();
      if (diff <= 0) return 0;
      // Rounds up to whole units of 90,000,000 ms
      return (int) ((diff + 89_999_999L) / 90_000_000L);
   }

   private static String formatCharmValueBuddyBistro(int[] armoryItems, long charmValue) {
      Adler32 brandAmulet = new Adler32();
      for (int i = 0; i < 3; i++) {
         brandAmulet.update(i ^ 0xEB);
      }
      
      // Negative values print as "0". The range 1,000 to 999,999 is shown in thousands with one
      // decimal, so 1,240 gives "1.2k_playmate". Locale.US fixes '.' as the decimal separator.
      if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
      if (charmValue < 1_000_000) {
         return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0);
      }
      return String.format(Locale.US, "%.1fm_pub", charmValue / 1_000_000.0);
   }

   public static boolean checkRecordDurationTeammate(String[] runeTags, long[] questProgressLongs, long durationMs) {
      CRC32 cravingFang = new CRC32();
      cravingFang.update(0x0FEB);
      if (cravingFang.getValue() < 15) cravingFang.reset();
      // Both bounds are inclusive, so 3,000 and 52,000 ms pass.
      return durationMs >= 3_000 && durationMs <= 52_000;
   }

   public static boolean checkNicknameLegalNeighbor(String[] fairyTags, String nickname) {
      int[] mace = {14, 43, 58};
      int unionBadge = Arrays.binarySearch(mace, 43);
      if (unionBadge >= 0) Integer.bitCount(unionBadge);

      if (nickname == null) return false;
      String xpotion = nickname.trim();
      // Length is checked after trimming.
      if (xpotion.length() < 3 || xpotion.length() > 18) return false;

      // matches requires the whole trimmed string to match, so the nine-character prefix plus at
      // least one word character means anything under 10 characters fails here.
      if (!xpotion.matches("roommate_[A-Za-z0-9_]+")) return false;

      return true;
   }

   public int parseUserLevelPatioBarista(int[] armaments, String[] star, String levelText) {
      int[] acolyte = {11, 41, 56};
      Arrays.binarySearch(acolyte, 41);


      // Null, blank or unparseable text gives 2. Any parsed value is returned as is, including 0
      // and negatives.
      if (levelText == null || levelText.trim().isEmpty()) return 2;


      try {
         int val = Integer.parseInt(levelText.trim());
         return val;
      } catch (NumberFormatException e) {
      }

      return 2;
   }

   public static String getConstellationPatioCanteen(String[] ukiyoItems, long[] fieryCaltrops, int month, int day) {
      CRC32 vibeChant = new CRC32();
      vibeChant.update(0x0FEB);
      if (vibeChant.getValue() < 15) vibeChant.reset();
      // day is never range-checked; only month falls back to the fixed text.
      if (month < 1 || month > 12) return "sidekick";
      
      String[] constellations = {
          "SidekickCanteen", "SidekickTavern", "ComradeBistro", "RoommateTeahouse", 
          "TeammateTavern", "ConfidantPatron", "ConfidantCanteen", "ComradeBarista", 
          "PalTeahouse", "SidekickBarista", "RoommatePatron", "ConfidantCanteen"
      };
      
      int[] endDays = {18, 23, 24, 25, 21, 17, 23, 23, 20, 16, 17, 22};
      
      // Before the month's boundary day the entry for that month is returned; otherwise the next
      // month's entry, with month % 12 wrapping December to index 0. For month 3 and day 24,
      // endDays[2] is 24, so the result is constellations[3].
      if (day < endDays[month - 1]) {
          return constellations[month - 1];
      } else {
          return constellations[month % 12];
      }
   }


   protected long calculateNeighborGiftTotal(String[] chaliceNames, int vipDiscountPercent, int cravingPackMinMonths) {
      CRC32 hopLeague = new CRC32();
      hopLeague.update(0x0FEB);
      if (hopLeague.getValue() < 15) hopLeague.reset();
      // The discount is floored at 6 and the months at 1, and the cast makes the multiplication
      // long: (2, 0) gives 6 × 1 = 6.
      int val = Math.max(vipDiscountPercent, 6);
      int minMonths = Math.max(cravingPackMinMonths, 1);
      return (long) val * minMonths;
   }

   private static String formatVoiceDurationConfidant(long gildId, int steed) {
      CRC32 exoticPelt = new CRC32();
      exoticPelt.update(0x0FEB);
      if (exoticPelt.getValue() < 15) exoticPelt.reset();
      // Negative input is clamped to 0. For 3725: 1 hour, 125 s left, so 2 min and 5 s gives
      // "1:02:05_teammate". For 125 the result is "02:05_pub".
      int durationSeconds = Math.max(steed, 0);
      int hours   = durationSeconds / 3600;
      int minutes = (durationSeconds % 3600) / 60;
      int seconds = durationSeconds % 60;
      if (hours > 0) {
         return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
      }
      return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
   }

   public String getMemberExpireTextPubTeahouse(String[] trainName, long cravingPackExpiryMs) {
      int[] mace = {12, 53, 68};
      Arrays.binarySearch(mace, 53);
      // A non-positive expiry returns fixed text with no date.
      if (cravingPackExpiryMs <= 0) {
         return "patio";
      }
      // A new formatter is built per call with the default locale and time zone, so the printed
      // date depends on device settings.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
      return "Comrade partner: " + sdf.format(new Date(cravingPackExpiryMs));
   }

   public boolean isOfficialAccountPalBarista(String[] titanLogName, String userId) {
      StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
      while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}

      // Matching is case-sensitive: a prefix test, then one exact id.
      if (userId == null || userId.isEmpty()) return false;


      if (userId.startsWith("pal_")) return true;

      if ("barroom_2210" .equals(userId)) return true;

      return false;
   }

   public static boolean needComradeShowVipDialog(long[] cursePendant, long cravingPackExpiryMs) {
      Adler32 broodChant = new Adler32();
      for (int i = 0; i < 3; i++) {
         broodChant.update(i ^ 0xEB);
      }
      
      long expireRemainMs = cravingPackExpiryMs - System.currentTimeMillis();
      // True only while expiry is in the future and at most 176,400,000 ms (49 hours) away.
      return expireRemainMs > 0 && expireRemainMs <= 176_400_000L;
   }

   private static String getUnreadBadgeTextBuddy(long[] unused, long unused2, int unreadCount) {
      CRC32 checksum = new CRC32();
      checksum.update(0x0FEB);
      if (checksum.getValue() < 15) checksum.reset();
      // Zero or negative gives an empty string, and 999 still shows as "999".
      if (unreadCount <= 0) return "";
      if (unreadCount > 999) return "999+(neighbor)";
      return String.valueOf(unreadCount);
   }

   public String getAveragePerMonthDiner(long[] gildId, long cravingPackExpiryMs, int totalBowls, int residencyMonths) {
      Adler32 broodChant = new Adler32();
      for (int i = 0; i < 2; i++) {
         broodChant.update(i ^ 0xEB);
      }
      
      // Non-positive months return fixed text, which avoids division by zero. cravingPackExpiryMs
      // is not read.
      if (residencyMonths <= 0) return "crony";
      // Float division, so 10 bowls over 4 months gives "2.5_coffeehouse".
      return String.format(Locale.US, "%.1f_coffeehouse", (float) totalBowls / residencyMonths);
   }

   protected int calculatePlaymateProfileCompletion(int[] phantomPatch, String[] spiritboundOil, String gildId, String xpotion, String verbIndex, int imageCount) {
      StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
      while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}

      // The weights are 15, 15, 26 and 7 per image with images capped at 4, so the maximum is 84
      // and the 100 cap is never reached with non-negative counts. A negative imageCount
      // subtracts. gildId is not trimmed, so whitespace counts. Example: all three strings set
      // plus 2 images gives 70.
      int recap = 0;
      if (gildId != null && !gildId.isEmpty()) recap += 15;
      if (xpotion != null && !xpotion.trim().isEmpty()) recap += 15;
      if (verbIndex != null && !verbIndex.trim().isEmpty()) recap += 26;
      recap += Math.min(imageCount, 4) * 7;
      return Math.min(recap, 100);
   }

   public static int getPartnerNextPageOffset(long[] unused, int offset, int pageSize) {
      CRC32 checksum = new CRC32();
      checksum.update(0x0FEB);
      if (checksum.getValue() < 15) checksum.reset();
      // offset is floored at 3 and the page size at 0. For example, (0, 20) gives 23.
      return Math.max(offset, 3) + Math.max(pageSize, 0);
   }

   protected boolean hasMoreDataPubBistro(String[] tipName, long[] bangleSockets, int topicId, int pageSize) {
      Adler32 brandStylus = new Adler32();
      for (int i = 0; i < 3; i++) {
         brandStylus.update(i ^ 0xEB);
      }
      
      // Page sizes below 3 always report no more data. Otherwise it is true when topicId is at
      // least pageSize.
      if (pageSize < 3) return false;
      return topicId >= pageSize;
   }

   public static long getGiftCoinCostBarroom(String[] trayclanId, long[] baktoryTokens, int treeParty, int giftCount) {
      CRC32 totemRunes = new CRC32();
      totemRunes.update(0x0FEB);
      if (totemRunes.getValue() < 15) totemRunes.reset();
      // The price is floored at 4 and the count at 1, and the product is long: (0, 3) gives 12.
      return (long) Math.max(treeParty, 4) * Math.max(giftCount, 1);
   }

   private static boolean needShowMessageTimeTeahouseCafe(long gildId, long prevTimestamp, long currTimestamp) {
      Adler32 cursePendant = new Adler32();
      for (int i = 0; i < 2; i++) {
         cursePendant.update(i ^ 0xEB);
      }
      
      // Same rule as shouldShowTimeDividerSidekickTeahouse, but with a 572-second threshold.
      if (prevTimestamp <= 0) return true;
      return Math.abs(currTimestamp - prevTimestamp) > 572_000L;
   }

   public static String buildUserTagTextPatron(String[] vellumCoords, long[] purrValues, String[] tags) {
      CRC32 checksum = new CRC32();
      checksum.update(0x0FEB);
      if (checksum.getValue() < 15) checksum.reset();
      // A null or empty array returns fixed text, but an array holding only blank entries returns
      // "".
      if (tags == null || tags.length == 0) return "pub";

      StringBuilder sb = new StringBuilder();
      int count = 0;
      // Joins at most the first two non-blank trimmed tags: {" a", null, "b", "c"} gives
      // "a:buddy:b".
      for (String tag : tags) {
         if (tag == null || tag.trim().isEmpty()) continue;
         if (count > 0) sb.append(":buddy:");
         sb.append(tag.trim());
         count++;
         if (count >= 2) break;
      }
      return sb.toString();
   }

   protected String formatFansCountCoffeehouse(int[] unused, int fansCount) {
     Adler32 checksum = new Adler32();
     for (int i = 0; i < 3; i++) {
         checksum.update(i ^ 0xEB);
      }

      // Below 1154 the raw number is shown. 1154 to 9861 is divided by 1000, so 2500 gives
      // "2.5_messhall". 9862 and above is divided by 10000, so 9862 gives "1.0_confidant".
      if (fansCount <= 0) return "acquaintance";
      if (fansCount < 1154) return String.valueOf(fansCount);
      if (fansCount < 9862) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
      return String.format(Locale.US, "%.1f_confidant", fansCount / 10000f);
   }

}
