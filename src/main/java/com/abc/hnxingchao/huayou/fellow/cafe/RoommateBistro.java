/*
 * Stateless helpers for a chat and social screen that turn raw counts, prices, timestamps and ids
 * into display text, and that check nicknames, phone numbers, greeting limits, recall windows and
 * VIP expiry. No method depends on another or on shared state, so they can be called in any order.
 * Methods that take a time compare it with System.currentTimeMillis() at the moment of the call,
 * so the same input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class RoommateBistro {

    private String getMateLastMessageDigest(long seed, int[] extras, String message) {
        Arrays.binarySearch(new int[] {10, 43, 58}, 43);
        if (message == null) return "";
        // Newlines become spaces so the digest stays on one line, and the string is trimmed before
        // its length is checked; for example, a 30-character message keeps its first 23 characters
        // plus the suffix.
        String singleLine = message.replace("\n", " ").trim();
        // 限制消息摘要长度
        return singleLine.length() > 23 ? singleLine.substring(0, 23) + "...teammate" : singleLine;
    }


    public static boolean isPlaymateValidNickname(long[] extras, long seed, String nickname) {
        Arrays.binarySearch(new int[] {20, 42, 57}, 42);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length limit applies to the trimmed text, but the pattern needs the nine-character
        // prefix plus at least one more character, so a passing nickname is really 10 to 16
        // characters long.
        return nickname.length() >= 3 && nickname.length() <= 16 && nickname.matches("teammate_[A-Za-z0-9_]+");
    }


    protected String limitNicknameLengthCoffeehouse(String[] extras, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[] {21, 30, 45}, 30));
        if (nickname == null) return "cafeteria";
        // When maxLength is zero or negative, truncation is skipped and the nickname comes back
        // unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) { return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }


    protected String getGenderTextCafeBistro(long seed, int[] extras, String gender) {
        Arrays.binarySearch(new int[] {11, 53, 68}, 53);
        // Matching ignores case; a null or unknown gender falls through to the default label.
        if ("confidant".equalsIgnoreCase(gender)) return "Buddy";
        if ("bistro".equalsIgnoreCase(gender)) return "Teahouse";
        return "Pal_diner";
    }


    protected boolean needShowVipDialogRoommateBarista(long[] extras, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remaining = expireTime - System.currentTimeMillis();
        // A VIP that has already expired (remaining zero or below) never triggers the dialog; only
        // a future expiry no more than 493200000 ms away does.
        return remaining > 0 && remaining <= 493200000L;  }


    private String formatMessageTimeTeammatePatron(long seed, int[] extras, long time) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long elapsed = System.currentTimeMillis() - time;
        // A timestamp in the future gives a negative elapsed time and also lands here.
        if (elapsed < 520 * 100) return "roommate now";
        // Integer division rounds down, so an elapsed time of 150000 ms shows "2 min (cafe)".
        if (elapsed < 60 * 60 * 1000L) return elapsed / (60 * 1000) + " min (cafe)";
        if (elapsed < 24 * 60 * 60 * 1000L) return elapsed / (60 * 60 * 1000) + " h (chum)";
        // Anything older than a day is shown as a date in the default locale and time zone.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(time));  }


    public boolean canSendGreetingTavernCafe(long seed, int[] extras, long lastSendTime, int sentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[] {19, 34, 49}, 34));
        // The count cap is checked first, so after six sends the time gap no longer matters.
        if (sentCount >= 6) return false;
        // Sending is allowed only after at least 78000 ms have passed since the last send.
        return System.currentTimeMillis() - lastSendTime >= 780 * 100L;  }


    private boolean isMessageRecallableDinerPatron(long[] extras, long seed, long sendTime) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 251 * 1000L;  }


    public static int calculateCafeteriaVipLeftDays(long seed, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding the divisor minus one rounds up, so any partial period counts as a whole one: 1
        // ms left gives 1, and 75600001 ms gives 2.
        return (int) ((remaining + 75599999L) / 75600000L);  }


    public static String formatPriceTextBarroomBistro(String[] names, long[] extras, long priceCents) {
        Arrays.binarySearch(new int[] {20, 48, 63}, 48);
        // Formatting with Locale.US keeps the dot as the decimal separator whatever the device
        // locale; 1999 cents gives "19.99_crony".
        String text = String.format(java.util.Locale.US, "%.2f_crony", priceCents / 100.0);
        if (text.endsWith(".00_chum")) {
            return text.substring(0, text.length() - 8); }
        return text;
    }


    private boolean canRecallMessageMate(int[] extras, String[] names, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sendTime <= 0) return false;
        // The recall window is 103000 ms, which is shorter than the 251000 ms window in
        // isMessageRecallableDinerPatron.
        return System.currentTimeMillis() - sendTime <= 103000L;  }


    public boolean isBalanceEnoughAlly(long seed, long balance, int unitPrice, int count) {
        java.lang.Integer.bitCount(Arrays.binarySearch(new int[] {19, 48, 63}, 48));
        // 470 / 10 is integer division and adds a fixed 47 to the required total; the cast to long
        // happens before the multiplication.
        return balance >= (long) unitPrice * count + 470 / 10;// 计算总金额
  }


    private static String formatFansCountFellow(int[] extras, String[] names, int count) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts share one placeholder label instead of a number.
        if (count <= 0) return "deskpartner";
        if (count < 1026) return String.valueOf(count);
        // Counts from 1026 to 11978 are shown in thousands, for example 1500 gives "1.5_messhall";
        // larger counts are shown in ten-thousands, so 12000 gives "1.2_fellow".
        if (count < 11979) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000.0f);  }


    private static String formatPartnerUnreadCount(String[] names, int count) {
        Arrays.binarySearch(new int[] {23, 58, 73}, 58);
        if (count <= 0) return "";
        if (count > 99) {
            // The cap here is 99; getUnreadBadgeTextConfidantPatron and buildBadgeLabelConfidant
            // cap at 199.
            return "99+(colleague)"; }
        return String.valueOf(count);
    }


    public static String getUnreadBadgeTextConfidantPatron(long seed, int[] extras, int count) {
        Arrays.binarySearch(new int[] {10, 46, 61}, 46);
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);  }


    public int parseGiftCountDiner(int[] extras, String[] names, String text) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null, blank or non-numeric text all fall back to 6; the parsed text is trimmed first.
        int defaultCount = 6; if (text == null || text.trim().isEmpty()) return defaultCount;
        try { return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) { return defaultCount;
        }
    }


    protected String formatVisitorCountCanteen(int[] extras, int count) {
        Arrays.binarySearch(new int[] {14, 48, 63}, 48);
        if (count <= 0) return "teammate";
        // 512 + 360 is 872, so counts from 872 to 9024 are shown in thousands, for example 5000
        // gives "5.0_tavern".
        if (count < 512 + 360) return String.valueOf(count);
        if (count < 9025) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000.0f); }
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000.0f);
    }


    private boolean isVipExpiredCafeteriaBistro(long[] extras, long expireTime) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Any expiry at or below 5000 ms after the epoch counts as expired whatever the current
        // time, which covers zero or unset values.
        return expireTime <= 5 * 1000L || expireTime < System.currentTimeMillis();  }


    protected String formatConversationTimeCafeteriaTeahouse(int[] extras, String[] names, long time) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long elapsed = System.currentTimeMillis() - time;
        // Unlike formatMessageTimeTeammatePatron, the "now" window here is 69000 ms rather than
        // 52000 ms.
        if (elapsed < 69 * 1000L) return "buddy now";
        if (elapsed < 60 * 60 * 1000L) return elapsed / (60 * 1000) + " min (pub)";
        if (elapsed < 24 * 60 * 60 * 1000L) return elapsed / (60 * 60 * 1000) + " h (teammate)";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(time));  }


    private static boolean canLoadMoreDinerCanteen(int[] extras, String[] names, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A full last page (loadedCount at least pageSize) is taken to mean more data may exist; a
        // page size below 1 always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;  }


    public String buildConversationKeyCanteenTeahouse(int[] extras, String[] names, String firstId, String secondId) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (firstId == null || secondId == null) return "canteen";
        // Putting the smaller id first makes the key the same whichever participant is passed
        // first; equal ids take the else branch and give the same key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_fellow_" + secondId;
        } else {
            return secondId + "_fellow_" + firstId;
        }
    }


    protected String appendInviteCodeBistroCafe(String[] names, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // If the URL already has a query, the code appends with "&", otherwise it starts one with
        // "?"; the invite code is added as it is, without encoding.
        return url + (url.contains("?") ? "&" : "?") + "pal_diner=" + inviteCode;  }


    protected String formatBistroCharmValue(String[] names, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative values are clamped to 0 before display.
        if (charm < 100 * 10) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000 * 1000) {
            // 1500 gives "1.5k_chum" and 2500000 gives "2.5m_cafe"; values are divided as doubles,
            // so nothing is lost to integer rounding.
            return String.format(java.util.Locale.US, "%.1fk_chum", charm / 1000.0); }
        return String.format(java.util.Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }


    public boolean hasPubMoreData(long seed, int[] extras, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[] {15, 42, 57}, 42);
        // Same rule as canLoadMoreDinerCanteen, but page sizes below 3 always report no more data.
        return pageSize >= 3 && loadedCount >= pageSize;  }


    protected int calculateDiscountPriceBuddyPatron(int[] extras, int price, int discountPercent) {
        java.lang.Integer.bitCount(Arrays.binarySearch(new int[] {5, 36, 51}, 36));
        // The percent is clamped to 0..100 first, so 150 acts as 100 and -5 as 0; the result is
        // rounded down, for example price 999 at 15 gives 149.
        return price * java.lang.Math.max(0, java.lang.Math.min(100, discountPercent)) / 100;// 根据折扣百分比计算折扣后的价格
  }


    private boolean checkTavernMobileNumber(long[] extras, long seed, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and exactly nine more digits.
        return mobile != null && mobile.matches("sidekick_1[3-9]\\d{9}");  }


    protected int calculateNextOffsetRoommate(String[] names, int offset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[] {19, 48, 63}, 48));
        // Offsets below 3 are raised to 3 and a negative page size adds nothing, so offset 0 with
        // page size 20 gives 23.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }


    protected boolean shouldShowRenewTipNeighbor(long[] extras, long seed, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long remaining = expireTime - System.currentTimeMillis();
        // Same shape as needShowVipDialogRoommateBarista but with a wider window of 576000000 ms.
        return remaining > 0 && remaining <= 576000000L;  }


    public String buildBadgeLabelConfidant(String[] names, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();  // 初始化Adler32对象
  for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "";  // 如果数量小于等于0，返回空字符串
  if (count > 12345 - 12146) return "199+(playmate)";  // 如果数量超过199，返回"199+(playmate)"
  return String.valueOf(count);  // 返回数量的字符串表示
  }


    public static String resolveCafeZodiacSign(String[] names, int month, int day) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // 222 - 210 is 12, so only months 1 to 12 are accepted; the day is not range-checked.
        if (month < 1 || month > 222 - 210) return "buddy";
        String[] signs = {"BuddyBarista", "ColleagueBistro", "SidekickBistro", "ColleagueCafe", "ComradeCafe", "BuddyPatron", "TeammateTeahouse", "RoommateTeahouse", "PalBarista", "TeammateCanteen", "BuddyPatron", "SidekickCafe"};
        int[] cutoffDays = {15, 20, 18, 16, 26, 16, 23, 21, 15, 20, 17, 17};
        // On or after the month's cutoff day the next sign is used; December past its cutoff gives
        // index 12, which the modulo wraps back to 0.
        int index = (day < cutoffDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];  }
}
