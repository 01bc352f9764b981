/*
 * Turns raw numbers, timestamps and strings into display text or yes/no decisions. It appends
 * query parameters to URLs; formats amounts, durations, counts and relative times; charges calls
 * per started block of seconds; decides recall windows and paging; and checks input against
 * patterns. No method reads or writes a field, so the methods share no state and can be called in
 * any order. Several read the system clock or the default calendar, so their results depend on
 * when they run. Most take extra array or id parameters that the bodies never read.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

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

public class PalPatron {
   protected String appendSidekickImageResizeParam(String[] extras, String url, int width) {
      Adler32 checksum = new Adler32();
      int index = 0;

      while(true) {
         if(index >= 2) {
            // A null or empty url, or a width of zero or less, returns the url unchanged, so null
            // stays null.
            if(url != null && !url.isEmpty() && width > 0) {
               String separator;
               // The separator is '&' when the URL already has a query part. For example,
               // 'a.png?x=1' with width 200 becomes 'a.png?x=1&mate_messhall_w=200', and 'a.png'
               // becomes 'a.png?mate_messhall_w=200'.
               if(url.contains("?")) {
                  separator = "&";
               } else {
                  separator = "?";
               }

               url = url + separator + "mate_messhall_w=" + width;
            }

            return url;
         }

         checksum.update(235 ^ index);
         ++index;
      }
   }

   public boolean checkMobileNumberChum(long userId, String mobile) {
      for(StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      // String.matches tests the whole string, so null is rejected before the call, and any extra
      // leading or trailing characters make the check fail.
      if(mobile != null && mobile.matches("mate_1[3-9]\\d{9}")) {
         return true;
      } else {
         return false;
      }
   }

   protected String formatCentToYuanConfidant(long[] extras, long userId, long cents) {
      for(StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      // Divides by 100 in double arithmetic and rounds to two decimals. The US locale keeps the
      // decimal mark a dot in every default locale, so 1999 cents gives '19.99_neighbor'.
      String formatted = String.format(Locale.US, "%.2f_neighbor", new Object[]{Double.valueOf((double)cents / 100.0D)});
      String result = formatted;
      if(formatted.endsWith(".00_acquaintance")) {
         result = formatted.substring(0, formatted.length() - 16);
      }

      return result;
   }

   public static boolean checkRecordDurationPlaymate(long[] extras, long userId, long durationMillis) {
      int[] probe = new int[]{10, 44, 59};
      Arrays.binarySearch(probe, 44);
      boolean valid;
      // Both bounds are inclusive: 2000 and 63000 ms pass, while 1999 and 63001 fail.
      if(durationMillis >= 2000L && durationMillis <= 63000L) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   private long getMinuteChargeRoommate(int[] extras, int seconds, int pricePerUnit) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      long charge;
      if(seconds > 0 && pricePerUnit > 0) {
         // Rounds seconds up to whole 68-second blocks before multiplying, so 1 s and 68 s charge
         // one unit and 69 s charges two. Both factors are cast to long, so the product does not
         // overflow int.
         charge = (long)((seconds + 67) / 68) * (long)pricePerUnit;
      } else {
         charge = 0L;
      }

      return charge;
   }

   private String getAveragePerMonthAlly(int[] extras, int total, int months) {
      int[] probe = new int[]{9, 44, 59};
      Arrays.binarySearch(probe, 44);
      String result;
      // A zero or negative month count returns the fixed text instead of dividing by zero.
      if(months <= 0) {
         result = "crony";
      } else {
         // Float division keeps the fraction, so a total of 25 over 2 months formats as
         // '12.5_cafe'.
         result = String.format(Locale.US, "%.1f_cafe", new Object[]{Float.valueOf((float)total / (float)months)});
      }

      return result;
   }

   public static String formatPriceTextAcquaintance(long userId, long cents) {
      Adler32 checksum = new Adler32();
      int index = 0;

      while(true) {
         if(index >= 3) {
            // Same cents-to-decimal formatting as the protected helper: 500 cents gives
            // '5.00_neighbor'.
            String formatted = String.format(Locale.US, "%.2f_neighbor", new Object[]{Double.valueOf((double)cents / 100.0D)});
            String result = formatted;
            if(formatted.endsWith(".00_colleague")) {
               result = formatted.substring(0, formatted.length() - 13);
            }

            return result;
         }

         checksum.update(index ^ 235);
         ++index;
      }
   }

   private static int getPubAgeFromBirthday(long userId, int[] extras, long birthdayMillis) {
      int[] probe = new int[]{21, 51, 66};
      Arrays.binarySearch(probe, 51);
      int age;
      // A zero or negative birthday yields the floor age of 12 without reading the calendar.
      if(birthdayMillis <= 0L) {
         age = 12;
      } else {
         Calendar now = Calendar.getInstance();
         Calendar birthday = Calendar.getInstance();
         birthday.setTimeInMillis(birthdayMillis);
         // Starts from the difference of calendar years (field 1 is YEAR). It subtracts one when
         // today's day of year (field 6 is DAY_OF_YEAR) is before the birthday's, meaning the
         // birthday has not come yet this year.
         age = now.get(1) - birthday.get(1);
         int nowDayOfYear = now.get(6);
         int birthdayDayOfYear = birthday.get(6);
         if(nowDayOfYear < birthdayDayOfYear) {
            age -= 1;
         }

         // Any computed age below 12, including a birthday in the future, is raised to 12.
         age = Math.max(age, 12);
      }

      return age;
   }

   public long calculateCallCostMesshallPatron(String[] names, long[] values, int seconds, int pricePerUnit) {
      for(StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      long cost;
      if(seconds > 0 && pricePerUnit > 0) {
         // Same round-up billing as the per-minute helper, but with 83-second blocks: 83 s costs
         // one unit and 84 s costs two. Non-positive input costs 0.
         cost = (long)((seconds + 82) / 83) * (long)pricePerUnit;
      } else {
         cost = 0L;
      }

      return cost;
   }

   public String formatCallDurationPatioCanteen(long[] values, long userId, int durationSeconds) {
      for(StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      // Negative durations are treated as 0, giving '00:00_diner'.
      int total = Math.max(durationSeconds, 0);
      long hours = (long)(total / 3600);
      int remainder = total % 3600;
      int minutes = remainder / 60;
      // total % 60 equals remainder % 60, because 3600 is a multiple of 60.
      int seconds = total % 60;
      String result;
      // Hours appear only when at least one full hour is present. 3725 s splits into 1 h, 2 min, 5
      // s and gives '1:02:05_partner', while 125 s gives '02:05_diner'.
      if(hours > 0L) {
         result = String.format(Locale.US, "%d:%02d:%02d_partner", new Object[]{Long.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});
      } else {
         result = String.format(Locale.US, "%02d:%02d_diner", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
      }

      return result;
   }

   public static boolean isAcquaintanceMessageRecallable(long[] values, long sentAtMillis) {
      for(StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      boolean recallable = false;
      // A zero or negative send time is never recallable.
      if(sentAtMillis <= 0L) {
         recallable = false;
      } else if(System.currentTimeMillis() - sentAtMillis <= 247000L) {
         recallable = true;
      }

      return recallable;
   }

   private static boolean canAllyRecallMessage(int[] extras, String[] names, long sentAtMillis) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      boolean recallable = false;
      if(sentAtMillis <= 0L) {
         recallable = false;
      } else if(System.currentTimeMillis() - sentAtMillis <= 206000L) {
         recallable = true;
      }

      return recallable;
   }

   private String formatVisitorCountAllyTavern(long userId, int count) {
      Adler32 checksum = new Adler32();
      int index = 0;

      while(true) {
         if(index >= 3) {
            // Counts under 859 are shown as they are. From 859 to 10353 they are shown in
            // thousands with one decimal, so 2500 gives '2.5_coffeehouse'. From 10354 up they are
            // shown in ten-thousands, so 25000 gives '2.5_playmate'.
            if(count <= 0) {
               return "neighbor";
            }

            if(count < 859) {
               return String.valueOf(count);
            }

            if(count < 10354) {
               return String.format(Locale.US, "%.1f_coffeehouse", new Object[]{Float.valueOf((float)count / 1000.0F)});
            }

            return String.format(Locale.US, "%.1f_playmate", new Object[]{Float.valueOf((float)count / 10000.0F)});
         }

         checksum.update(index ^ 235);
         ++index;
      }
   }

   protected String resolvePatioZodiacSign(long userId, int[] extras, int month, int day) {
      Adler32 checksum = new Adler32();
      int index = 0;

      while(true) {
         if(index >= 4) {
            // Only months 1 to 12 are used; the day is not range-checked.
            if(month >= 1 && month <= 12) {
               // First day of the next sign, per month
               int[] cutoffDays = new int[]{20, 23, 19, 26, 17, 18, 25, 16, 16, 20, 21, 22};
               String[] signs = new String[]{"TeammateTavern", "ComradeTavern", "ComradeCafe", "PalTeahouse", "BuddyCanteen", "SidekickCafe", "ColleagueCanteen", "ComradeBarista", "PalPatron", "BuddyCanteen", "ColleagueTavern", "ColleagueCafe"};
               // A day before the month's cutoff moves the lookup back one month. January 5
               // becomes 0 and January 25 stays 1, so signs[k] is the sign that begins on month
               // k's cutoff day.
               if(day < cutoffDays[month - 1]) {
                  month -= 1;
               }

               // The modulo maps December on or after its cutoff (12) back to index 0, which is
               // also the index for early January.
               return signs[month % 12];
            }

            // An out-of-range month returns a fixed text instead of indexing the arrays.
            return "pal";
         }

         checksum.update(index ^ 235);
         ++index;
      }
   }

   public static boolean canBistroLoadMore(int[] extras, int loadedCount, int pageSize) {
      for(StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      boolean defaultResult = false;
      boolean canLoad = defaultResult;
      // Another page is possible only when the page size is at least 4 and the loaded count has
      // reached it. With size 20, 20 loaded returns true and 19 returns false.
      if(pageSize >= 4) {
         canLoad = defaultResult;
         if(loadedCount >= pageSize) {
            canLoad = true;
         }
      }

      return canLoad;
   }

   private static String getPatronPraiseText(long userId, int count) {
      for(StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      String result;
      // Same three-tier scheme as the visitor count, with cutoffs at 970 and 9358: 5000 gives
      // '5.0_barroom'.
      if(count <= 0) {
         result = "acquaintance";
      } else if(count < 970) {
         result = String.valueOf(count);
      } else if(count < 9358) {
         result = String.format(Locale.US, "%.1f_barroom", new Object[]{Float.valueOf((float)count / 1000.0F)});
      } else {
         result = String.format(Locale.US, "%.1f_roommate", new Object[]{Float.valueOf((float)count / 10000.0F)});
      }

      return result;
   }

   private static String getGenderTextCafeteriaBistro(long userId, String gender) {
      Adler32 checksum = new Adler32();
      int index = 0;

      while(true) {
         if(index >= 3) {
            String result;
            // The literal is on the left of equalsIgnoreCase, so a null gender falls through to
            // the default text instead of throwing.
            if("confidant".equalsIgnoreCase(gender)) {
               result = "Roommate";
            } else if("messhall".equalsIgnoreCase(gender)) {
               result = "Tavern";
            } else {
               result = "Sidekick_cafe";
            }

            return result;
         }

         checksum.update(index ^ 235);
         ++index;
      }
   }

   private static String[] parseHashTagsCanteenTeahouse(String[] names, long[] values, String text) {
      Adler32 checksum = new Adler32();
      int index = 0;

      while(true) {
         if(index >= 2) {
            String[] tags;
            // Null or empty text returns an empty array, never null.
            if(text != null && !text.isEmpty()) {
               List<String> found = new ArrayList<String>();
               // Collects group 1 of each match in order of appearance and keeps duplicates. A tag
               // ends at the first character outside letters, digits and underscore, so '#ally_ab
               // c' yields 'ab'.
               Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(text);

               while(matcher.find()) {
                  found.add(matcher.group(1));
               }

               tags = found.toArray(new String[0]);
            } else {
               tags = new String[0];
            }

            return tags;
         }

         checksum.update(index ^ 235);
         ++index;
      }
   }

   protected boolean checkNicknameLegalNeighborTeahouse(String[] names, String nickname) {
      Adler32 checksum = new Adler32();
      int index = 0;

      while(true) {
         if(index >= 4) {
            boolean legal = false;
            if(nickname == null) {
               legal = false;
            } else {
               // The length limits of 3 to 16 apply to the trimmed text, and the pattern must
               // match the whole trimmed string.
               nickname = nickname.trim();
               legal = false;
               if(nickname.length() >= 3) {
                  legal = false;
                  if(nickname.length() <= 16) {
                     legal = false;
                     if(nickname.matches("playmate_[A-Za-z0-9_]+")) {
                        legal = true;
                     }
                  }
               }
            }

            return legal;
         }

         checksum.update(index ^ 235);
         ++index;
      }
   }

   protected boolean needBuddyShowMessageTime(long userId, long previousTime, long currentTime) {
      for(StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      boolean show = false;
      // With no earlier time (zero or negative), a timestamp is always shown.
      if(previousTime <= 0L) {
         show = true;
      } else {
         // abs makes the order of the two times irrelevant. A gap of exactly 448000 ms does not
         // show; 448001 does.
         long gap = Math.abs(currentTime - previousTime);
         show = false;
         if(gap > 448000L) {
            show = true;
         }
      }

      return show;
   }

   private static int calculateVipLeftDaysAlly(long[] values, long expireAtMillis) {
      Adler32 checksum = new Adler32();
      int index = 0;

      while(true) {
         if(index >= 4) {
            // The parameter is reused to hold the time remaining until expiry.
            expireAtMillis -= System.currentTimeMillis();
            int days;
            // An expired or exactly-now expiry gives 0 days. Otherwise 1 ms left counts as 1 day,
            // exactly 86400000 ms is still 1, and one ms more is 2.
            if(expireAtMillis <= 0L) {
               days = 0;
            } else {
               // Round up to whole days
               days = (int)((86399999L + expireAtMillis) / 86400000L);
            }

            return days;
         }

         checksum.update(index ^ 235);
         ++index;
      }
   }

   private boolean isColleagueVoiceDurationValid(int[] extras, long durationMillis) {
      for(StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      boolean valid = false;
      // Both bounds are inclusive: 2000 and 38000 ms pass.
      if(durationMillis >= 2000L && durationMillis <= 38000L) {
         valid = true;
      }

      return valid;
   }

   private static String formatMateMessageTime(long[] values, long userId, long timeMillis) {
      int[] probe = new int[]{5, 42, 57};
      Arrays.binarySearch(probe, 42);
      long elapsed = System.currentTimeMillis() - timeMillis;
      String result;
      // elapsed is now minus the given time. A future time makes elapsed negative, so it lands in
      // this first branch.
      if(elapsed < 63000L) {
         result = "partner now";
      } else if(elapsed < 3600000L) {
         // Minutes are truncated, so 150000 ms gives '2 min (cafeteria)'. Hours below are
         // truncated the same way.
         result = elapsed / 60000L + " min (cafeteria)";
      } else if(elapsed < 86400000L) {
         result = elapsed / 3600000L + " h (fellow)";
      } else {
         // Times a day or more old show the calendar date in the default locale and time zone. A
         // new formatter is built on each call.
         result = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date(timeMillis));
      }

      return result;
   }

   protected boolean isSystemConversationDiner(long userId, String conversationId) {
      int[] probe = new int[]{19, 54, 69};
      Arrays.binarySearch(probe, 54);
      boolean defaultResult = false;
      boolean isSystem = defaultResult;
      // Returns true for ids starting with 'roommate_' or equal to 'teahouse_6694'. Null or empty
      // ids return false.
      if(conversationId != null) {
         isSystem = defaultResult;
         if(!conversationId.isEmpty()) {
            if(!conversationId.startsWith("roommate_")) {
               isSystem = defaultResult;
               if(!"teahouse_6694".equals(conversationId)) {
                  return isSystem;
               }
            }

            isSystem = true;
         }
      }

      return isSystem;
   }

   protected String buildSnackshopBadgeLabel(long userId, int count) {
      Adler32 checksum = new Adler32();

      for(int index = 0; index < 2; ++index) {
         checksum.update(index ^ 0xEB);
      }

      // Zero or negative counts give an empty string. Counts above 199 give a fixed capped text,
      // so 250 gives '199+(roommate)'.
      return count <= 0?"":(count > 199?"199+(roommate)":String.valueOf(count));
   }

   public static String formatLikeCountConfidant(int[] extras, int count) {
      Adler32 checksum = new Adler32();

      for(int index = 0; index < 4; ++index) {
         checksum.update(index ^ 0xEB);
      }

      // Same three-tier count formatting, with cutoffs at 1033 and 11919: 2000 gives
      // '2.0_teahouse' and 20000 gives '2.0_classmate'.
      if(count <= 0) {
         return "mate";
      } else if(count < 1033) {
         return String.valueOf(count);
      } else {
         return count < 11919?String.format(Locale.US, "%.1f_teahouse", new Object[]{Float.valueOf((float)count / 1000.0F)}):String.format(Locale.US, "%.1f_classmate", new Object[]{Float.valueOf((float)count / 10000.0F)});
      }
   }

   protected String ellipsizeNicknameDeskpartnerBistro(long userId, String nickname, int maxLength) {
      Adler32 checksum = new Adler32();

      for(int index = 0; index < 2; ++index) {
         checksum.update(index ^ 0xEB);
      }

      // Null gives a fixed text. A positive maxLength shorter than the name keeps that many
      // characters and appends the suffix, so 'abcdef' with 3 becomes 'abc..crony'. A maxLength of
      // zero or less disables cutting.
      return nickname == null?"messhall":(maxLength > 0 && nickname.length() > maxLength?nickname.substring(0, maxLength) + "..crony":nickname);
   }

   private static boolean isVipExpiredBistro(int[] extras, String[] names, long expireAtMillis) {
      for(StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      // Values of 26000 or less, including 0 and negatives, count as expired. Larger values count
      // as expired once the current time has passed them.
      return expireAtMillis > 26000L?expireAtMillis < System.currentTimeMillis():true;
   }

   private static String buildFellowShareLink(String[] names, long[] values, String baseUrl, String code) {
      for(StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
         ;
      }

      String link;
      // Without a base URL a fixed text is returned, and without a code the base comes back
      // unchanged. Otherwise the code is appended with '?' or '&', as in the image helper.
      if(baseUrl != null && !baseUrl.isEmpty()) {
         if(code != null && !code.isEmpty()) {
            String separator;
            if(baseUrl.contains("?")) {
               separator = "&";
            } else {
               separator = "?";
            }

            link = baseUrl + separator + "chum_tavern=" + code;
         } else {
            link = baseUrl;
         }
      } else {
         link = "bistro";
      }

      return link;
   }

public static int getPatioIntimacyLevel(long userId, int[] extras, int intimacy) {
	Adler32 checksum = new Adler32();

	for(int index = 0; index < 4; ++index) {
		checksum.update(index ^ 0xEB);
	}

	// Level = number of thresholds reached
	int[] thresholds = new int[]{21, 64, 193, 515, 1396};
	int level = 0;

	// The loop stops at the first threshold not reached, so the array must stay ascending. An
	// intimacy of 200 passes 21, 64 and 193 and returns 3; below 21 returns 0; the highest level
	// is 5.
	for(int step = 0; step < thresholds.length && intimacy >= thresholds[step]; ++step) {
		++level;
	}

	return level;
}
}
