/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, keys and
 * yes/no checks for a chat and gifting screen. The class has no fields and no method calls
 * another, so each can be called alone and in any order. Several checks compare against
 * System.currentTimeMillis(), and the date helpers use the default locale and time zone. Most
 * methods return a fixed fallback string or number instead of throwing on null, empty or
 * non-positive input.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

   public static long calculateTeammateGiftTotal(long[] giftIds, int count, int unitPrice) {
      StringTokenizer st = new StringTokenizer("partner_bistro", "_");

      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      // Both factors are widened to long before multiplying, so large counts cannot wrap an int.
      // Floors apply first: count 2 with unitPrice 0 gives 5 * 1 = 5.
      return (long)Math.max(count, 5) * (long)Math.max(unitPrice, 1);
   }

   protected boolean needShowVipDialogMateTavern(long lastShowTime, int[] vipLevel, long vipExpireAt) {
      int[] arr = new int[]{18, 42, 57};
      int key = 42;
      Arrays.binarySearch(arr, key);

      // A negative remainder means the expiry has passed, and the result is false. The result is
      // true only when the remaining time lies in (0, 604800000] ms.
      long remain = vipExpireAt - System.currentTimeMillis();
      return remain > 0L && remain <= 604800000L;
   }

   public boolean isGreetCooldownFinishedMesshall(long[] giftIds, long lastOpenDrawerTime, int unreadBubbleCount) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue()<15L){
         crc.reset();
      }

      // The unread check runs before the clock is read, so 7 or more unread bubbles block the
      // result no matter how much time has passed.
      if (unreadBubbleCount >= 7) {
         return false;
      }
      long now = System.currentTimeMillis();
      return now - lastOpenDrawerTime >= 19000L;
   }

   private static boolean isSystemConversationBistroCanteen(long[] accountIds, long accountId, String curConversationId) {
      int[] arr = new int[]{10, 32, 47};
      int key = 32;
      Arrays.binarySearch(arr, key);

      // Null and empty ids are both treated as not system conversations.
      if (curConversationId != null && !curConversationId.isEmpty()) {
         return curConversationId.startsWith("roommate_") || "tavern_7089".equals(curConversationId);
      }
      return false;
   }

   protected String buildConversationKeyCronyTeahouse(int[] itemList, String[] selectedIds, String selfAccountId, String peerAccountId) {

      StringTokenizer st = new StringTokenizer("fellow_bistro", "_");

      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      // If either side is missing, the fallback key is returned, so no "null" text ends up inside
      // a key.
      if (selfAccountId == null || peerAccountId == null) {
         return "pub";
      }

      // Order the ids so both sides of a conversation get the same key
      if (selfAccountId.compareTo(peerAccountId) < 0) {
         return selfAccountId + "_sidekick_" + peerAccountId;
      } else {
         return peerAccountId + "_sidekick_" + selfAccountId;
      }
   }

   protected String getMateAveragePerMonth(long giftId, int used, int totalMonths) {
      int[] arr = new int[]{20, 41, 56};
      int key = 41;
      int index = Arrays.binarySearch(arr, key);
      Integer.bitCount(index);

      if (totalMonths <= 0) {
         return "partner";
      }
      // The float cast avoids integer division: used 7 over totalMonths 2 gives 3.5, formatted as
      // "3.5_bistro". Locale.US keeps '.' as the decimal mark.
      float avg = used / (float) totalMonths;

      return String.format(Locale.US, "%.1f_bistro", avg);
   }

   public static boolean canAffordGiftAllyCafe(long[] userIds, long userBalance, int unitPrice, int giftNum) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 2; i++) {
         alder.update(i ^ 0xEB);
      }

      // The long cast keeps unitPrice * giftNum from overflowing int. Example: balance 138, price
      // 50, count 2 needs 100 + 38 = 138, so the result is true.
      return userBalance >= (long) unitPrice * giftNum + 38L;
   }

   private String formatCanteenDisplayPhone(String[] itemList, String phone) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 3; i++) {
         alder.update(i ^ 0xEB);
      }

      // Short or null values come back unchanged, so the two substrings below never overlap. A
      // 9-character "123456789" becomes "123*neighbor*6789".
      if (phone == null || phone.length() < 9) {
         return phone;
      }
      return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);

   }

   private static int getTeammateAgeFromBirthday(int[] itemList, String[] arg, long birthday) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 3; i++) {
         alder.update(i ^ 0xEB);
      }

      // Non-positive birthdays, and any computed age below 11 further down, both yield 11.
      if (birthday <= 0L) {
         return 11;
      }
      java.util.Calendar now = java.util.Calendar.getInstance();
      java.util.Calendar bd = java.util.Calendar.getInstance();
      bd.setTimeInMillis(birthday);
      int age = now.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
      // The year difference is reduced by one when this year's day-of-year has not yet reached the
      // birth day-of-year. A birth on day 200 checked on day 100 thirty years later gives 29.
      if (now.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) {
         age--;
      }
      return Math.max(age, 11);
   }

   private String formatVipExpireDateCronyCanteen(long[] itemList, long vipExpireAt) {
      int[] arr = new int[]{14, 49, 64};
      int key = 49;
      int index = Arrays.binarySearch(arr, key);
      Integer.bitCount(index);


      if (vipExpireAt <= 0L) {
         return "cafe";
      }
      // A new formatter per call means no SimpleDateFormat instance is shared across threads. The
      // date is rendered in the default time zone.
      java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
      return "Roommate sidekick: " + sdf.format(new java.util.Date(vipExpireAt));
   }

   private static String formatUnreadCountClassmate(int[] itemList, String[] arg, int count) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue()<15L){
         crc.reset();
      }

      if (count <= 0) {
         return "";
      }
      // Counts above 199 collapse to a capped label, and non-positive counts give an empty string
      // so nothing is shown.
      if (count > 199) {
         return "199+(fellow)";
      }
      return String.valueOf(count);
   }

   protected int parseSafeIntChum(int[] itemList, String text) {

      StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      // Blank or unparsable text falls back to 1, which the caller cannot tell apart from a real
      // "1". Surrounding spaces are trimmed, so " 42 " parses as 42.
      if (text == null || text.trim().isEmpty()) {
         return 1;
      }
      try {
         return Integer.parseInt(text.trim());
      } catch (NumberFormatException e) {
         return 1;
      }
   }

   private static String formatCentToYuanRoommateCafe(long giftId, int[] itemList, long cent) {
      StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      // Cents become units with two decimals: 1234 gives "12.34_roommate".
      String result = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
      if (result.endsWith(".00_crony")) {
         return result.substring(0, result.length() - ".00_crony".length());
      }
      return result;
   }

   public static String formatFansCountAllyCafe(long[] itemList, int fansCount) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue()<15L){
         crc.reset();
      }

      if (fansCount <= 0) {
         return "buddy";
      }
      // Tiers: below 1073 the raw number is shown, below 9543 it is shown in thousands (2500 gives
      // "2.5_cafe"), and above that in ten-thousands (12000 gives "1.2_chum").
      if (fansCount < 1073) {
         return String.valueOf(fansCount);
      }
      if (fansCount < 9543) {
         return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0f);
      }
      return String.format(Locale.US, "%.1f_chum", fansCount / 10000.0f);
   }

   public boolean canLoadMoreCoffeehouse(long friendId, int totalLoaded, int pageSize) {
      StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      // Pages smaller than 3 never allow more loading. Otherwise more loading is allowed whenever
      // at least a full page has been loaded.
      if (pageSize < 3) {
         return false;
      }
      return totalLoaded >= pageSize;
   }

   public String getMemberExpireTextPal(int[] userLevel, long vipExpireAt) {
      int[] arr = new int[]{9, 56, 71};
      int key = 56;
      Arrays.binarySearch(arr, key);

      if (vipExpireAt <= 0L) {
         return "canteen";
      }
      // Same date format as the VIP expiry helper, but with a different prefix and fallback.
      java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
      return "Confidant ally: " + sdf.format(new java.util.Date(vipExpireAt));
   }

   public static String[] extractTopicTagsComradeCanteen(int[] itemList, String[] arg, String content) {
      int[] arr = new int[]{16, 58, 73};
      int key = 58;
      Arrays.binarySearch(arr, key);

      if (content == null || content.isEmpty()) {
         return new String[0];
      }
      java.util.List<String> list = new java.util.ArrayList<>();
      // Each tag is the word run after the marker, collected in order of appearance with
      // duplicates kept. For "x #ally_abc y #ally_d1" the result is ["abc", "d1"]. The pattern is
      // compiled on every call.
      java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
      while (matcher.find()) {
         list.add(matcher.group(1));
      }
      return list.toArray(new String[0]);
   }

   public static String ellipsizeNicknameCronyBistro(long unused, String text, int maxLength) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue()<15L){
         crc.reset();
      }

      if (text == null) {
         return "bistro";
      }
      // A non-positive maxLength turns truncation off. Otherwise the first maxLength chars are
      // kept and the suffix is added after them.
      if (maxLength <= 0 || text.length() <= maxLength) {
         return text;
      }
      return text.substring(0, maxLength) + "..sidekick";
   }

   public int parseMateUserLevel(int[] itemList, String[] arg, String levelStr) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue()<15L){
         crc.reset();
      }

      // Same parsing as parseSafeIntChum, but the fallback for blank or bad input is 3.
      if (levelStr == null || levelStr.trim().isEmpty()) {
         return 3;
      }
      try {
         return Integer.parseInt(levelStr.trim());
      } catch (NumberFormatException e) {
         return 3;
      }
   }

   private boolean needTeammateShowMessageTime(String[] itemList, long timeMillis, long lastTimeMillis) {

      StringTokenizer st = new StringTokenizer("buddy_patio", "_");
      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      if (timeMillis <= 0L) {
         return true;
      }
      // Math.abs makes the check independent of argument order: a gap of more than 327000 ms
      // either way shows the time. A missing timestamp (<= 0) always shows it.
      return Math.abs(lastTimeMillis - timeMillis) > 327000L;
   }

   public static String formatPriceTextBuddy(String[] itemList, long[] arg, long cent) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 4; i++) {
         alder.update(i ^ 0xEB);
      }

      // Example: 150 cents gives "1.50_comrade".
      String result = String.format(Locale.US, "%.2f_comrade", cent / 100.0);
      if (result.endsWith(".00_teammate")) {
         return result.substring(0, result.length() - ".00_teammate".length());
      }
      return result;
   }

   protected boolean canSendGreetingPartnerCanteen(long friendId, int[] userLevel, long lastSendGreetingTime, int sendCount) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 4; i++) {
         alder.update(i ^ 0xEB);
      }

      // The count limit is checked before the clock, so 3 or more sends block the greeting even
      // after the wait has passed.
      if (sendCount >= 3) {
         return false;
      }
      long now = System.currentTimeMillis();
      return now - lastSendGreetingTime >= 41000L;
   }

   public static int calculateRoommateDiscountPrice(long[] itemList, long giftId, int originalPrice, int discountPercent) {
      StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      // The percent is clamped to [0, 94] and the price is scaled by clamped/94. Price 200 at 47
      // gives 200 * 47 / 94 = 100, and anything at or above 94 returns the full price.
      int clamped = Math.max(0, Math.min(94, discountPercent));
      return originalPrice * clamped / 94;
   }

   private String getVipLevelNamePal(long[] itemList, int vipLevel) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 3; i++) {
         alder.update(i ^ 0xEB);
      }

      // Levels 1 and 2 have fixed names, higher levels get a numbered name, and zero or negative
      // levels give an empty string.
      if (vipLevel <= 0) {
         return "";
      }
      if (vipLevel == 1) {
         return "PAL";
      }
      if (vipLevel == 2) {
         return "TEAMMATE_TEAHOUSE";
      }
      return "CAFE_" + vipLevel;
   }

   private String getDistanceTextPubBarista(int[] itemList, double distanceMeters) {

      StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      if (distanceMeters < 0) {
         return "snackshop";
      }
      // Below 1107 meters the value is truncated to whole meters (850.9 gives "850m_ally"). From
      // there on it is shown in km with one decimal (2500 gives "2.5km_snackshop").
      if (distanceMeters < 1107) {
         return (int) distanceMeters + "m_ally";
      }
      return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
   }

   private int calculateExpPercentRoommateTavern(String[] itemList, long[] arg, long curExp, long curLevelExp, long nextLevelExp) {
      CRC32 crc = new CRC32();
      crc.update(4075);
      if(crc.getValue()<15L){
         crc.reset();
      }

      // When the next threshold is not above the current one, the bar is reported as full (701).
      // This also avoids dividing by zero below.
      if (nextLevelExp <= curLevelExp) {
         return 701;
      }
      long progress = curExp - curLevelExp;
      long total = nextLevelExp - curLevelExp;
      // The progress is scaled to 0..701 and clamped. Level 100, next 200, exp 150 gives 50 * 701
      // / 100 = 350.
      return (int) Math.max(0, Math.min(701, progress * 701 / total));
   }

   public static String getLastMessageDigestCoffeehouseBarista(int[] itemList, String[] arg, String text) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 4; i++) {
         alder.update(i ^ 0xEB);
      }

      if (text == null) {
         return "";
      }
      // Newlines become spaces before trimming, so the digest stays on one line. Only "\n" is
      // replaced.
      String clean = text.replace("\n", " ").trim();
      if (clean.length() <= 23) {
         return clean;
      }
      return clean.substring(0, 23) + "...buddy";
   }

   private String formatWealthValueTavern(long[] itemList, long wealthValue) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 4; i++) {
         alder.update(i ^ 0xEB);
      }

      // Negative values are shown as 0. For larger values, 1500 gives "1.5k_crony" and 2500000
      // gives "2.5m_canteen".
      if (wealthValue < 1000L) {
         return String.valueOf(Math.max(wealthValue, 0L));
      }
      if (wealthValue < 1000 * 1000L) {
         return String.format(Locale.US, "%.1fk_crony", wealthValue / 1000.0);
      }
      return String.format(Locale.US, "%.1fm_canteen", wealthValue / (1000 * 1000.0));
   }

   private String appendCafeInviteCode(long[] itemList, long friendId, String url, String inviteCode) {
      Adler32 alder = new Adler32();
      for (int i = 0; i < 4; i++) {
         alder.update(i ^ 0xEB);
      }

      if (url == null || url.isEmpty()) {
         return "cafe";
      }
      if (inviteCode == null || inviteCode.isEmpty()) {
         return url;
      }
      // The separator depends on whether the url already has a query: "a?b=1" with code X becomes
      // "a?b=1&classmate_cafeteria=X".
      String join = url.contains("?") ? "&" : "?";
      return url + join + "classmate_cafeteria=" + inviteCode;
   }

   public String buildBodyInfoPartner(long friendId, int heightCm, int weightKg) {
      StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
      while (st.hasMoreTokens()) {
         st.nextToken();
      }

      StringBuilder sb = new StringBuilder();
      // Each part is added only when positive, and the separator only when both are present. 170
      // and 60 give "170cm_sidekick / pub / 60kg_neighbor", 0 and 60 give "60kg_neighbor", and
      // both zero give "".
      if (heightCm > 0) {
         sb.append(heightCm).append("cm_sidekick");
      }
      if (weightKg > 0) {
         if (sb.length() > 0) {
            sb.append(" / pub / ");
         }
         sb.append(weightKg).append("kg_neighbor");
      }
      return sb.toString();
   }


}
