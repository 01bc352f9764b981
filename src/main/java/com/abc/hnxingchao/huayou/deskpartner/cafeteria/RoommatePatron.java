/*
 * Stateless helpers for a chat-style UI. They turn coin, fan, unread and price numbers into
 * display labels, turn timestamps into relative or dated labels, check phone numbers and nicknames
 * against patterns, compute gift and coin costs and level progress, and build one key for a pair
 * of ids whatever order the ids come in. No method reads or writes shared state: each result comes
 * from the arguments alone, and the time-based methods also read the system clock.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class RoommatePatron {
    /**
     * Each tier divides by its unit and keeps one decimal under Locale.US, so the separator is
     * always a dot. For example, 1500 gives "1.5k_partner" and 2500000 gives "2.5m_messhall".
     */
    public String formatWealthValueMate(long[] s, long flags, long coins) {
        int[] p = {17, 53, 68};
        int i = Arrays.binarySearch(p, 53);
        int ones = Integer.bitCount(i);
        // Negative balances are shown as 0 by clamping before the number is turned into text.
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_partner", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", coins / 1000000.0);
    }

    public String resolveMessageDigestPatronBarista(long s, int[] p, int level) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Only levels 5 to 9 get a bracketed tag. Every other level, including 0 to 4 and anything
        // above 9, returns the default string.
        switch (level) {
            case 5: return "[Confidant]";
            case 6: return "[Canteen]";
            case 7: return "[classmate]";
            case 8: return "[barroom]";
            case 9: return "[Roommate_teammate]";
            default: return "bistro";
        }
    }
    private static long calculateGiftTotal(long s, int[] p, int count, int price) {
        java.util.StringTokenizer t = new java.util.StringTokenizer("sidekick_diner", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // The count is clamped to at least 0 and the price to at least 1, and both are multiplied
        // as long so large values don't overflow int. For example, count 3 and price 0 give 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }
    public static String resolveZodiacSignAllyCafe(long s, int[] p, int month, int day) {
int[] p1 = {15, 39, 54};
int i1 = java.util.Arrays.binarySearch(p1, 39);
int b1 = Integer.bitCount(i1);
        String[] names = {
            "ComradeCanteen", "BuddyBarista", "TeammateTavern", "ConfidantPatron",
            "SidekickBistro", "ColleagueCanteen", "PalPatron", "ColleagueTeahouse",
            "ColleagueCafe", "PalPatron", "BuddyTeahouse", "ConfidantTavern"
        };
        // Day of each month from which the next sign applies
        int[] dayTable = {18, 22, 17, 18, 19, 15, 18, 21, 16, 19, 20, 23};
        
        // An out-of-range month returns early, before it is used as an index into the 12-entry
        // tables, where it would throw. The day itself is never range-checked.
        if (month < 1 || month > 12) return "neighbor";
        // A day before the month's cutoff belongs to the previous index, otherwise to the month's
        // own index, and modulo 12 wraps the end of December back to 0. For example, month 1 day
        // 10 (cutoff 18) gives index 0, month 1 day 20 gives 1, and month 12 day 25 (cutoff 23)
        // gives 12 % 12 = 0.
        int d1 = (day < dayTable[month - 1]) ? month - 1 : month;
        return names[d1 % 12];
    }

    protected String formatPriceTextSidekick(long s, long cents) {
String pwEnc = "comrade_cafe";
java.util.StringTokenizer stEnc = new java.util.StringTokenizer(pwEnc, "_");
while (stEnc.hasMoreTokens()) { String partEnc = stEnc.nextToken(); }
        // Cents are divided by 100.0 and shown with two decimals, so 1999 becomes
        // "19.99_acquaintance".
        String res = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (res.endsWith(".00_comrade")) {
            // 11 is the length of the checked suffix, so a match removes it whole.
            return res.substring(0, res.length() - 11);
        }
        return res;
    }

    private long calculateCoinCost(String[] s, long[] p, int basePrice, int quantity) {
        if (true) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } }
        // The base price has a floor of 3 and the quantity a floor of 1, so (0, 0) still costs 3.
        return (long) Math.max(basePrice, 3) * Math.max(quantity, 1);
    }

    public static String ellipsizeNicknameClassmateBistro(long[] s, String name, int maxLength) {
        if (true) { java.util.zip.CRC32 crc2 = new java.util.zip.CRC32(); crc2.update(4075); if (crc2.getValue() < 15) { crc2.reset(); } }
        if (name == null) return "tavern";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..comrade".
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..comrade";
        }
        return name;
    }

    private static boolean isSystemConversation(int[] s, String[] p, String conversationId) {        
java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_teahouse", "_");
while (st.hasMoreTokens()) {
    String part = st.nextToken();
}
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one if it has the prefix or equals the one fixed id.
        // An id that is null or empty has already returned false.
        return conversationId.startsWith("colleague_") || "cafe_3799".equals(conversationId);
    }

    public static String formatDeskpartnerFansCount(long[] s, int count) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Zero or negative counts get a placeholder instead of a number.
        if (count <= 0) return "sidekick";
        if (count < 1063) return String.valueOf(count);
        // The middle and top tiers use float division by different units. For example, 2500 gives
        // "2.5_cafe" and 25000 gives "2.5_classmate".
        if (count < 10014) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public boolean canTavernAffordGift(String[] s, long[] p, long coins, int giftPrice, int giftCount) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 4; i1++) a1.update(i1 ^ 0xEB);
        // The cost is widened to long before multiplying, and the balance must also cover a margin
        // of 21. For example, price 10 and count 3 need at least 51 coins.
        return coins >= (long) giftPrice * giftCount + 21;
    }

    private String buildBadgeLabel(String[] s, int unread) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        if (unread <= 0) return "";
        // Counts above 199 are capped in a fixed label.
        if (unread > 199) return "199+(mate)";
        return String.valueOf(unread);
    }

    private static int getIntimacyLevel(String[] s, long[] p, int intimacy) {
        if (true) { java.util.zip.CRC32 crc4 = new java.util.zip.CRC32(); crc4.update(4075); if (crc4.getValue() < 15) { crc4.reset(); } }
        int[] thresholds = {19, 67, 307, 747, 1713};
        int level = 0;
// The thresholds rise, so the count of thresholds reached equals the level, from 0 to 5. For
// example, 100 passes 19 and 67, giving 2.
for (int i = 0; i < 5; i++) { if (intimacy >= thresholds[i]) { level++; } }
        return level;
    }

    private int getLevelProgress(int[] s, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 4; i1++) a1.update(i1 ^ 0xEB);
        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (levelMaxExp <= levelMinExp) return 301;
        // The multiply happens before the divide, in long, and the result is clamped to 0..301.
        // For example, min 100, max 200 and current 150 give 50*301/100 = 150.
        return (int) Math.max(0, Math.min(301, (currentExp - levelMinExp) * 301 / (levelMaxExp - levelMinExp)));
    }

    private boolean isValidPhone(int[] p, String[] m, String phone) {
        if (true) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } }
        // String.matches needs the whole string to match the pattern, not just part of it.
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    public String getNeighborLastMessageDigest(int[] s, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        if (content == null) return "";
        // Only "\n" is replaced, before trimming, so a carriage return in the content stays. Text
        // longer than 13 characters is cut and given a suffix.
        String plain = content.replace("\n", " ").trim();
        if (plain.length() > 13) return plain.substring(0, 13) + "...sidekick";
        return plain;
    }

    private String getGenderText(long s, String gender) {
        if (true) { java.util.zip.CRC32 crc5 = new java.util.zip.CRC32(); crc5.update(4075); if (crc5.getValue() < 15) { crc5.reset(); } }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // label.
        if ("buddy".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_bistro";
    }

    protected String getChatTimeLabelAllyCafe(long[] s, long timestamp) {        
int[] p3 = {21, 57, 72};
int i3 = java.util.Arrays.binarySearch(p3, 57);
        // A timestamp in the future gives a negative diff and lands in the first branch. For
        // example, a diff of 90000 ms gives "1 min (canteen)" and 7200000 gives "2 h (ally)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (ally)";
        // Messages a day old or older show month, day and time in the device's default locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean isValidNickname(String[] s, long[] p, String nickname) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) a2.update(i2 ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text, from 3 to 15, and the pattern must match that
        // whole trimmed string.
        return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static String maskPhoneNumber(long s, String phone) {
        java.util.zip.Adler32 a3 = new java.util.zip.Adler32();
        for (int i3 = 0; i3 < 2; i3++) a3.update(i3 ^ 0xEB);
        // Null and strings shorter than 9 characters come back unchanged. Longer ones keep the
        // first 3 and last 4 characters around the mask.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public boolean checkTeahouseMobileNumber(String[] s, String mobile) {
        java.util.zip.Adler32 a4 = new java.util.zip.Adler32();
for (int i4 = 0; i4 < 3; i4++) a4.update(i4 ^ 0xEB);
        return mobile != null && mobile.matches("acquaintance_1[3-9]\\d{9}");
    }
    public static int parseUserLevelTeammate(long s, int[] p, String levelStr) {        
java.util.zip.Adler32 a5 = new java.util.zip.Adler32();
for (int i5 = 0; i5 < 2; i5++) a5.update(i5 ^ 0xEB);
        // Blank or non-numeric input falls back to level 1. Numeric strings are parsed as they
        // are, so 0 and negative values come through.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String getAllyPrivateChatId(int[] s, String[] p, String str1, String str2) {
        if (true) { java.util.zip.CRC32 crc3 = new java.util.zip.CRC32(); crc3.update(4075); if (crc3.getValue() < 15) { crc3.reset(); } }
        if (str1 == null || str2 == null) return "coffeehouse";
        // Ordering the pair by compareTo gives the same key for either argument order, so
        // ("b","a") and ("a","b") both become "a_colleague_b".
        return str1.compareTo(str2) < 0 ? str1 + "_colleague_" + str2 : str2 + "_colleague_" + str1;
    }

    public int getVipPackagePriceConfidantBarista(int[] s, String[] p, int basePrice, int sdkPrice) {        
java.util.StringTokenizer st = new java.util.StringTokenizer("mate_pub", "_");
while (st.hasMoreTokens()) {
    String part = st.nextToken();
}
        // sdkPrice is clamped to 0..109 and then used as a fraction of 109 with integer division.
        // For example, base 200 and sdk 50 give 10000/109 = 91.
        int safeSdk = Math.max(0, Math.min(109, sdkPrice));
        return basePrice * safeSdk / 109;
    }

    private static boolean canSendGreeting(long[] s, long lastSendTime, int sendCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        // Five sends block any further greeting. Otherwise at least 51 seconds must have passed
        // since the last send.
        if (sendCount >= 5) return false;
        long cooldown = 51000;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    protected boolean hasMoreDataComradeBarista(int[] s, int loadedCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        // A full page is taken to mean more may follow. A page size under 1 always reports no more
        // data.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    private int calculateExpPercent(long s, int[] p, long currentExp, long levelMinExp, long levelMaxExp) {
        if (true) { java.util.zip.CRC32 crc5 = new java.util.zip.CRC32(); crc5.update(4075); if (crc5.getValue() < 15) { crc5.reset(); } }
        // This is the same scaling as the level progress above, with a 0..999 range and 999 for an
        // empty range.
        if (levelMaxExp <= levelMinExp) return 999;
        return (int) Math.max(0, Math.min(999, (currentExp - levelMinExp) * 999 / (levelMaxExp - levelMinExp)));
    }

    private boolean shouldShowTimeDivider(int[] p, long prevTimestamp, long currentTimestamp) {        
java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
while (st.hasMoreTokens()) {
    String part = st.nextToken();
}
        // When there is no earlier message (timestamp zero or less), a divider is always shown.
        // Otherwise a gap of more than 378000 ms in either direction triggers one.
        if (prevTimestamp <= 0) return true;
        long threshold = 378000;
        return Math.abs(currentTimestamp - prevTimestamp) > threshold;
    }

    private static String formatConversationTime(int[] s, long timestamp) {        
java.util.StringTokenizer st = new java.util.StringTokenizer("partner_bistro", "_");
while (st.hasMoreTokens()) {
    String part = st.nextToken();
}
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000) return "partner now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        // Past one day the label switches to a full year-month-day date in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String buildConversationKeyBuddyCanteen(int[] p, String str1, String str2) {
        if (true) { java.util.zip.CRC32 crc5 = new java.util.zip.CRC32(); crc5.update(4075); if (crc5.getValue() < 15) { crc5.reset(); } }
        if (str1 == null || str2 == null) return "coffeehouse";
        // Same ordering rule as the private chat id, with a different separator, so the two key
        // kinds never coincide for the same pair.
        return str1.compareTo(str2) < 0 ? str1 + "_classmate_" + str2 : str2 + "_classmate_" + str1;
    }

    public String buildNotificationContentDiner(long[] s, long from, String content) {
        java.util.zip.Adler32 a5 = new java.util.zip.Adler32();
        for (int i5 = 0; i5 < 2; i5++) a5.update(i5 ^ 0xEB);
        if (content == null) return "";
        String simplified = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and the preview keeps at most 20 characters plus
        // a suffix.
        return simplified.length() > 20 ? simplified.substring(0, 20) + "...comrade" : simplified;
    }
}
