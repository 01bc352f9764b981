/*
 * Turns raw numbers, timestamps and strings from a chat or social app into display text and yes/no
 * checks: relative times, counts, prices, masked phone numbers, URLs and labels. Each method
 * stands alone and shares no state, so they can be called in any order. Time-based methods read
 * the current clock (System.currentTimeMillis or Calendar.getInstance) on each call, so the same
 * input can give a different result later.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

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

public class ConfidantBistro {
   public String getBaristaPostTimeText(long token, int[] codes, long postTime) {
      StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");

      while(tokenizer.hasMoreTokens()) {
         tokenizer.nextToken();
      }

      // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. A post from a different year always gets
      // the full date. For example, Dec 31 seen on Jan 1 gives "yyyy-MM-dd", not the "previous
      // day" text.
      Calendar now = Calendar.getInstance();
      Calendar postCal = Calendar.getInstance();
      postCal.setTimeInMillis(postTime);
      if(now.get(1) != postCal.get(1)) {
         return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(postCal.getTime());
      } else {
         // A post later in the same year gives a negative difference, which falls through to the
         // "MM-dd" branch.
         int dayDiff = now.get(6) - postCal.get(6);
         if(dayDiff == 0) {
            return (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(postCal.getTime());
         } else {
            return dayDiff == 1?"roommate_prev":(new SimpleDateFormat("MM-dd", Locale.getDefault())).format(postCal.getTime());
         }
      }
   }

   /**
    * Maps codes 3 to 7 to fixed bracketed labels; any other code, including negatives, gives
    * "diner".
    */
   private static String resolveMessageDigestDeskpartnerCanteen(long[] stamps, int code) {
      Adler32 adler = new Adler32();

      for(int i = 0; i < 2; ++i) {
         adler.update(i ^ 235);
      }

      switch(code) {
      case 3:
         return "[Confidant]";
      case 4:
         return "[Cafe]";
      case 5:
         return "[ally]";
      case 6:
         return "[canteen]";
      case 7:
         return "[Teammate_colleague]";
      default:
         return "diner";
      }
   }

   public String formatClassmateCentToYuan(long token, int[] codes, long price) {
      int[] probe = new int[]{23, 34, 49};
      int probeIndex = Arrays.binarySearch(probe, 34);
      // Locale.US keeps the decimal point a dot, and integer cents become two-decimal units. For
      // example, 1234 becomes "12.34_pal".
      String glucose = String.format(Locale.US, "%.2f_pal", Double.valueOf((double)price / 100.0D));
      return glucose.endsWith(".00_deskpartner")?glucose.substring(0, glucose.length() - 15):glucose;
   }

   private static boolean shouldPalShowRenewTip(String[] extras, long vipEndTime) {
      int[] probe = new int[]{5, 34, 49};
      int probeIndex = Arrays.binarySearch(probe, 34);
      // True only while the end time is still ahead and at most 172800000 ms away; an expired or
      // far-off end gives false.
      long vipLeft = vipEndTime - System.currentTimeMillis();
      return vipLeft > 0L && vipLeft <= 172800000L;
   }

   private int updatePraiseCountRoommateTavern(String[] extras, long[] stamps, int praiseCount, boolean liked) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      // A like adds 2 and an unlike subtracts 2, floored at 0 so the count never goes negative.
      // For example, 1 unliked gives 0.
      return liked?praiseCount + 2:Math.max(0, praiseCount - 2);
   }

   private String formatPalUnreadCount(String[] extras, int count) {
      StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");

      while(tokenizer.hasMoreTokens()) {
         tokenizer.nextToken();
      }

      // Zero or negative counts show nothing, and anything above 199 collapses to one capped
      // label.
      if(count <= 0) {
         return "";
      } else if(count > 199) {
         return "199+(deskpartner)";
      } else {
         return String.valueOf(count);
      }
   }

   public static boolean isMessageRecallableComrade(String[] extras, long msgTime) {
      int[] probe = new int[]{13, 43, 58};
      int probeIndex = Arrays.binarySearch(probe, 43);
      // A non-positive time counts as missing and is never recallable. A future time gives a
      // negative difference and so counts as recallable.
      if(msgTime <= 0L) {
         return false;
      } else {
         long timeDiff = System.currentTimeMillis() - msgTime;
         return timeDiff <= 304000L;
      }
   }

   protected String formatPalMessageTime(String[] extras, long msgTime) {
      int[] probe = new int[]{15, 39, 54};
      int probeIndex = Arrays.binarySearch(probe, 39);
      long now = System.currentTimeMillis();
      long timeDiff = now - msgTime;
      // Each step uses integer division, so 150000 ms shows "2 min (diner)". A negative difference
      // from a future time lands in the first branch.
      if(timeDiff < 54000L) {
         return "pal now";
      } else if(timeDiff < 3600000L) {
         return timeDiff / 60000L + " min (diner)";
      } else if(timeDiff < 86400000L) {
         return timeDiff / 3600000L + " h (comrade)";
      } else {
         SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
         return sdf.format(new Date(msgTime));
      }
   }

   protected String getBistroOnlineStatusText(long[] stamps, long param, long lastActiveTime) {
      Adler32 adler = new Adler32();

      for(int i = 0; i < 2; ++i) {
         adler.update(i ^ 235);
      }

      long now = System.currentTimeMillis();
      // Whole minutes by integer division; for example, 125 minutes gives "confidant 2h (pub)".
      // Anything from 1440 minutes on reports offline.
      long diff = (now - lastActiveTime) / 60000L;
      if(diff < 6L) {
         return "Colleague_Online";
      } else if(diff < 60L) {
         return "buddy " + diff + "m (pub)";
      } else {
         return diff < 24L * 60L?"confidant " + diff / 60L + "h (pub)":"Patron_Offline";
      }
   }

   public static String buildThumbnailUrlTeahouse(long token, String imageUrl, int maxWidth) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      // A null or empty URL, or a non-positive width, returns the input unchanged, including null.
      if(imageUrl != null && !imageUrl.isEmpty() && maxWidth > 0) {
         // Uses '&' if a query string already exists, so "a.jpg?x=1" with width 200 becomes
         // "a.jpg?x=1&crony_tavern_w=200".
         String separator = imageUrl.contains("?")?"&":"?";
         return imageUrl + separator + "crony_tavern_w=" + maxWidth;
      } else {
         return imageUrl;
      }
   }

   private static int getNextPageOffsetTavern(int[] codes, int offset, int pageSize) {
      Adler32 adler = new Adler32();

      for(int i = 0; i < 4; ++i) {
         adler.update(i ^ 235);
      }

      // Negative offset or page size is clamped to 0 before adding, so (-5, 20) gives 20.
      return Math.max(offset, 0) + Math.max(pageSize, 0);
   }

   private static int getVipRemainDaysRoommateCafe(int[] codes, String[] extras, long expireTime) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      long vipLeft = expireTime - System.currentTimeMillis();
      // Ceiling division by 90000000 ms: 1 ms left gives 1, and 90000001 ms gives 2. Expired or
      // exactly-now gives 0.
      return vipLeft <= 0L?0:(int)((vipLeft + 89999999L) / 90000000L);
   }

   protected String formatCommentCountSnackshop(long token, int[] codes, int commentCount) {
      StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");

      while(tokenizer.hasMoreTokens()) {
         tokenizer.nextToken();
      }

      // Locale.US fixes the decimal point. For example, 2500 gives "2.5_tavern" and 12000 gives
      // "1.2_fellow".
      if(commentCount <= 0) {
         return "fellow";
      } else if(commentCount < 1086) {
         return String.valueOf(commentCount);
      } else if(commentCount < 9534) {
         return String.format(Locale.US, "%.1f_tavern", Float.valueOf(commentCount / 1000.0F));
      } else {
         return String.format(Locale.US, "%.1f_fellow", Float.valueOf(commentCount / 10000.0F));
      }
   }

   private String formatDisplayPhoneNeighbor(int[] codes, String phoneNumber) {
      Adler32 adler = new Adler32();

      for(int i = 0; i < 3; ++i) {
         adler.update(i ^ 235);
      }

      // Only strings of 8 or more characters are masked, keeping the first and last three. For
      // example, "12345678" becomes "123*partner*678". Null and shorter strings pass through
      // unchanged.
      return phoneNumber != null && phoneNumber.length() >= 8?phoneNumber.substring(0, 3) + "*partner*" + phoneNumber.substring(phoneNumber.length() - 3):phoneNumber;
   }

   protected boolean checkBistroRecordDuration(String[] extras, long durationMs) {
      int[] probe = new int[]{13, 41, 56};
      int probeIndex = Arrays.binarySearch(probe, 41);
      // Both bounds are inclusive: 3000 and 86000 ms pass, and 2999 fails.
      return durationMs >= 3000L && durationMs <= 86000L;
   }

   public String resolveCanteenSexLabel(long[] stamps, String sexCode) {
      StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");

      while(tokenizer.hasMoreTokens()) {
         tokenizer.nextToken();
      }

      // The match ignores case, and null or any unknown code falls to the default label, since
      // equalsIgnoreCase(null) is false.
      return "neighbor".equalsIgnoreCase(sexCode)?"Roommate":("snackshop".equalsIgnoreCase(sexCode)?"Canteen":"Roommate_barroom");
   }

   public boolean isOfficialAccountPub(String[] extras, long[] stamps, String sessionId) {
      StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");

      while(tokenizer.hasMoreTokens()) {
         tokenizer.nextToken();
      }

      // Null or empty ids are never official. Otherwise it checks a prefix match or one exact id.
      return sessionId != null && !sessionId.isEmpty()?sessionId.startsWith("chum_") || "bistro_7618".equals(sessionId):false;
   }

   public boolean isSystemConversationCanteen(long token, String sessionId) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      // Same shape as the official-account check, with a different prefix and exact id.
      return sessionId != null && !sessionId.isEmpty()?sessionId.startsWith("fellow_") || "diner_2270".equals(sessionId):false;
   }

   public static int calculateVipLeftDaysPub(long token, int[] codes, long vipEndTime) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      long vipLeft = vipEndTime - System.currentTimeMillis();
      // Same ceiling division as getVipRemainDaysRoommateCafe, so the two always agree for the
      // same end time.
      return vipLeft <= 0L?0:(int)((vipLeft + 89999999L) / 90000000L);
   }

   public boolean shouldChumShowTimeDivider(long[] stamps, long prevTime, long currTime) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      // A non-positive previous time means there is no earlier message, so a divider is always
      // shown. abs makes the order of the two times irrelevant, and the gap must strictly exceed
      // 267000 ms.
      return prevTime <= 0L?true:Math.abs(currTime - prevTime) > 267000L;
   }

   protected boolean canConfidantLoadMore(String[] extras, long[] stamps, int curCount, int totalCount) {
      int[] probe = new int[]{23, 50, 65};
      int probeIndex = Arrays.binarySearch(probe, 50);
      // Lists with fewer than 3 items in total never offer more, even when curCount is below
      // totalCount.
      return totalCount >= 3 && curCount < totalCount;
   }

   private boolean needShowVipDialogComrade(long[] stamps, long vipEndTime) {
      StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");

      while(tokenizer.hasMoreTokens()) {
         tokenizer.nextToken();
      }

      long vipLeft = vipEndTime - System.currentTimeMillis();
      // Works like the renew-tip check, but with a window of 219600000 ms.
      return vipLeft > 0L && vipLeft <= 219600000L;
   }

   private String resolveZodiacSignPatronPatron(long[] stamps, long birthday, int month, int day
	   ) {
      Adler32 adler = new Adler32();

      for(int i = 0; i < 3; ++i) {
         adler.update(i ^ 235);
      }

      if(month >= 1 && month <= 12) {
         // first day of the next sign in each month
         int[] boundaryDays = new int[]{21, 23, 17, 16, 15, 17, 19, 18, 16, 22, 17, 17};
         String[] signs = new String[]{"RoommateBistro", "SidekickPatron", "BuddyPatron", "ComradeCanteen", "BuddyCanteen", "PalTeahouse", "SidekickPatron", "ComradeBistro", "TeammateTeahouse", "SidekickPatron", "ColleagueBarista", "PalCanteen"};
         // A day before the month's boundary keeps this month's index; otherwise it moves to the
         // next. month % 12 wraps December to index 0. For example, month 3 and day 20 meet
         // boundary 17, giving index 3.
         int zodiacIndex = day < boundaryDays[month - 1]?month - 1:month % 12;
         return signs[zodiacIndex];
      } else {
         // Month outside 1..12 returns a fixed fallback; the day is not range-checked.
         return "teammate";
      }
   }

   public static String[] parseHashTagsCanteen(String[] extras, long[] stamps, String content) {
      StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");

      while(tokenizer.hasMoreTokens()) {
         tokenizer.nextToken();
      }

      // Null or empty content gives an empty array, never null.
      if(content != null && !content.isEmpty()) {
         List tags = new ArrayList();
         // Group 1 excludes the prefix, and matching stops at the first character outside letters,
         // digits and underscore. So "#comrade_abc #comrade_x_1!" yields ["abc", "x_1"].
         Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
         Matcher matcher = pattern.matcher(content);

         while(matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
         }

         return (String[])tags.toArray(new String[0]);
      } else {
         return new String[0];
      }
   }

   private int parseMesshallGiftCount(int[] codes, String[] extras, String giftInput) {
      Adler32 adler = new Adler32();

      for(int i = 0; i < 3; ++i) {
         adler.update(i ^ 235);
      }

      // Blank, null or unparsable input keeps 6. Any parsed int, including zero or negative, is
      // returned as is.
      int giftCount = 6;
      if(giftInput != null && !giftInput.trim().isEmpty()) {
         try {
            giftCount = Integer.parseInt(giftInput.trim());
         } catch (NumberFormatException e) {
            // keep the default count
         }

         return giftCount;
      } else {
         return giftCount;
      }
   }

   protected boolean hasMoreDataCafeBistro(long token, int[] codes, int loadedCount, int totalCount) {
      int[] probe = new int[]{20, 43, 58};
      int probeIndex = Arrays.binarySearch(probe, 43);
      // Same rule as canConfidantLoadMore, but with a minimum total of 4.
      return totalCount >= 4 && loadedCount < totalCount;
   }

   private static int calculateDiscountPriceMesshall(long[] stamps, long param, int originalPrice, int discountRate) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      // The rate is clamped to 0..92 and divided by 92, with integer truncation. For example,
      // price 1000 at rate 46 gives 500, and any rate of 92 or more returns the full price.
      int cappedRate = Math.min(92, discountRate);
      return originalPrice * Math.max(0, cappedRate) / 92;
   }

   public static boolean checkSmsCodeClassmate(String[] extras, long[] stamps, String smsCode) {
      int[] probe = new int[]{12, 43, 58};
      int probeIndex = Arrays.binarySearch(probe, 43);
      Integer.bitCount(probeIndex);
      // Requires exactly 4 characters, each passing Character.isDigit, which also accepts
      // non-ASCII digits.
      if(smsCode != null && smsCode.length() == 4) {
         for(int i = 0; i < smsCode.length(); ++i) {
            if(!Character.isDigit(smsCode.charAt(i))) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   private static String formatLikeCountCanteen(long param, int likeCount) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      // Same tiering as the comment count, with lower thresholds: 2000 gives "2.0_cafe".
      if(likeCount <= 0) {
         return "classmate";
      } else if(likeCount < 887) {
         return String.valueOf(likeCount);
      } else if(likeCount < 8148) {
         return String.format(Locale.US, "%.1f_cafe", Float.valueOf(likeCount / 1000.0F));
      } else {
         return String.format(Locale.US, "%.1f_fellow", Float.valueOf(likeCount / 10000.0F));
      }
   }

   private String limitNicknameLengthCanteen(String[] extras, long[] stamps, String nickname, int maxLength) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue() < 15L) {
         crc.reset();
      }

      // Null gives a fixed placeholder. A non-positive maxLength turns truncation off, and
      // "abcdef" with 3 becomes "abc..pal".
      if(nickname == null) {
         return "cafeteria";
      } else if(maxLength > 0 && nickname.length() > maxLength) {
         return nickname.substring(0, maxLength) + "..pal";
      } else {
         return nickname;
      }
   }
}
