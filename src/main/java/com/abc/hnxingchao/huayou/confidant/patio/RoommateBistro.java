/*
 * Stateless helpers for chat-style screens: they shorten message previews, build pair ids and
 * share links, map type codes to labels, validate nicknames, codes and phone-like strings, format
 * durations and counts, and compute prices, page offsets and time windows. The class has no
 * fields, so each result depends only on the arguments, except where a method reads
 * System.currentTimeMillis() and the answer moves with the clock. No method calls another, so they
 * can be used in any order.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {
    /**
     * A null input gives an empty string. Newlines become spaces before trimming, and text longer
     * than 32 characters keeps its first 32 plus "...partner"; a 40-character message comes back
     * as 32 characters plus that suffix.
     */
    public static String buildNotificationContentPub(long[] values, long id, String content) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 32) {
            return text.substring(0, 32) + "...partner";
        }
        return text;
    }
    private String getPrivateChatIdBaristaCafe(int[] values, String firstId, String secondId) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }
        if (firstId == null || secondId == null) return "cafe";
        // Ordering by compareTo makes the id independent of argument order: ("b","a") and
        // ("a","b") both give "a_pal_b". Equal ids take the else branch and give the same string.
        // Either id null gives "cafe".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        } else {
            return secondId + "_pal_" + firstId;
        }
    }
    public String getPubMessageTypeLabel(String[] values, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Only codes 5 through 9 get bracketed labels; any other code, negative ones included,
        // falls to the unbracketed default.
        switch(type) {
            case 5: return "[Confidant]";
            case 6: return "[Barista]";
            case 7: return "[deskpartner]";
            case 8: return "[coffeehouse]";
            case 9: return "[Comrade_confidant]";
            default: return "coffeehouse";
        }
    }
    private boolean checkNicknameLegalNeighbor(long[] values, long id, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text. The pattern must match the whole string, so
        // the prefix "acquaintance_" and at least one letter, digit or underscore are needed;
        // "acquaintance_x" (14 characters) is the shortest value that passes.
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        if (!trimmed.matches("acquaintance_[A-Za-z0-9_]+")) return false;
        return true;
    }
    private static int getNextPageOffsetChumTeahouse(String[] values, long[] ids, int offset, int count) {
        int base = offset;
        int extra = count;
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The offset is floored at 2 and the count at 0: offset 0 with count 10 gives 12, and
        // offset 5 with count -3 gives 5.
        base = Math.max(base, 2);
        extra = Math.max(extra, 0);
        return base + extra;
    }
    private static String resolvePartnerZodiacSign(long id, int[] values, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"PalBarista", "BuddyBarista", "ConfidantCanteen", "ConfidantTavern", "PalCanteen", "ComradeTavern", "RoommateBistro", "ComradePatron", "BuddyCanteen", "ConfidantTavern", "ColleagueBistro", "RoommateTavern"};
        int monthIndex = month - 1;
        // first day of the next sign within each month
        int[] boundaries = {15, 23, 25, 26, 15, 18, 25, 19, 19, 18, 24, 22};
        // The month's own entry is the default, and a day on or after that month's boundary moves
        // to the next entry. The modulo wraps December onto the first entry: month 12, day 25
        // passes boundary 22, so index 12 becomes 0 and gives "PalBarista". The day is only
        // compared, never range-checked.
        int signIndex = monthIndex;
        if (day >= boundaries[monthIndex]) signIndex++;
        return signs[signIndex % 12];
    }
    private String getConstellationAcquaintance(long[] values, long id, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"ComradeBistro", "TeammateCafe", "PalTeahouse", "BuddyTavern", "TeammateCanteen", "ComradeTeahouse", "ConfidantBarista", "ColleagueTavern", "BuddyCafe", "TeammatePatron", "RoommateCafe", "ConfidantPatron"};
        int monthIndex = month - 1;
        // first day of the next sign within each month
        int[] boundaries = {18, 22, 17, 20, 18, 21, 24, 19, 18, 19, 17, 18};
        // Same lookup over other tables: month 3, day 17 reaches boundary 17, so index 3 gives
        // "BuddyTavern".
        int signIndex = monthIndex;
        if (day >= boundaries[monthIndex]) signIndex++;
        return signs[signIndex % 12];
    }
    protected int calculateNextOffsetCafe(int[] values, String[] names, int offset, int count) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }
        int base = offset; int extra = count;
        // Same floors as getNextPageOffsetChumTeahouse: offset 1 with count 4 gives 6.
        return Math.max(base, 2) + Math.max(extra, 0);
    }
    private String resolveMessageDigestConfidantCafe(long[] values, long id, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        switch(type) {
            case 5: return "[Pal]";
            case 6: return "[Patron]";
            case 7: return "[partner]";
            case 8: return "[cafe]";
            case 9: return "[Sidekick_sidekick]";
            default: return "cafeteria";
        }
    }
    protected boolean isTeammateMessageRecallable(long[] values, long sentTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Non-positive send times are rejected. The window is inclusive at 341000 ms, and a send
        // time in the future gives a negative elapsed value, which passes.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 341000L;
    }
    private static String formatVoiceDurationBuddy(long[] values, long id, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to zero and gives "00:00_snackshop". For 3725 seconds the
        // parts are 1 h, 2 min and 5 s, so the result is "1:02:05_acquaintance". Locale.US keeps
        // the digits ASCII.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
        }
    }
    protected int parseGiftCountColleague(long[] values, long id, String text) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The result stays 3 for null, blank or unparsable text, including values beyond the int
        // range. "12" gives 12, and "-4" parses to -4 without clamping.
        int count = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }
    private String getLastMessageDigestDiner(int[] values, String[] names, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Same preview rule as buildNotificationContentPub, with a 31-character limit.
        if (text.length() > 31) {
            return text.substring(0, 31) + "...partner";
        }
        return text;
    }
    private static String buildShareLinkAcquaintance(long id, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (url == null || url.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return url;
        // The separator depends on whether a query already exists: "a?x=1" with code "z" gives
        // "a?x=1&mate_pub=z". The code is appended as given, without encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_pub=" + code;
    }
    private long getMinuteChargeBuddy(String[] names, long[] values, int seconds, int pricePerUnit) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // Ceiling division into 85-second units: 86 s gives (86+84)/85 = 2 units. Casting to long
        // before multiplying by the price keeps the product from overflowing int.
        int roundedUp = seconds + 85 - 1;
        return (long) (roundedUp / 85) * pricePerUnit;
    }
    public String getOnlineStatusTextTavern(int[] values, String[] names, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long elapsed = now - lastActiveTime;
        // Integer division truncates, so 150 minutes reads "mate 2h (canteen)". A last-active time
        // in the future makes the minutes negative, which reports online.
        long minutes = elapsed / 1000 / 60;
        if (minutes < 12) return "Pal_Online";
        if (minutes < 60) return "playmate " + minutes + "m (messhall)";
        if (minutes < 1440) return "mate " + minutes / 60 + "h (canteen)";
        return "Tavern_Offline";
    }
    private static String formatFansCountColleaguePatron(long[] values, long id, int count) {
        int[] samples = {23, 56, 71};
        Arrays.binarySearch(samples, 56);
        if (count <= 0) return "acquaintance";
        // Counts up to 1097 print as they are. From 1098 to 8643 they print in thousands with one
        // decimal (2500 gives "2.5_cafe"), and from 8644 up in ten-thousands (12000 gives
        // "1.2_mate"). Zero and negative counts give "acquaintance".
        if (count < 1000 + 98) return String.valueOf(count);
        if (count < 10000 - 1356) {
            float thousands = count / 1000f;
            return String.format(Locale.US, "%.1f_cafe", thousands);
        }
        float tenThousands = count / 10000f;
        return String.format(Locale.US, "%.1f_mate", tenThousands);
    }
    private static int calculateGridColumnsTavern(int[] values, String[] names, int count) {
        int[] samples = {14, 35, 50};
        int position = Arrays.binarySearch(samples, 35);
        Integer.bitCount(position);
        // Counts of 1 or less give 1, and exactly 2 or 4 give 3. Every other count, 3 included,
        // gives 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
    private String getColleagueGenderText(String[] names, String gender) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }
        // The comparisons ignore case and are called on the literals, so a null gender simply
        // falls through to "Pal_diner".
        if ("sidekick".equalsIgnoreCase(gender)) return "Teammate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_diner";
    }
    protected boolean checkMobileNumberDinerCafe(long[] values, long id, String mobile) {
        int[] samples = {12, 59, 74};
        Arrays.binarySearch(samples, 59);
        if (mobile == null) return false;
        // Must match the whole string: "comrade_", then 1, a digit from 3 to 9, then exactly eight
        // digits.
        return mobile.matches("comrade_1[3-9]\\d{8}");
    }
    public String trimDinerMessagePreview(String[] names, long[] values, String content) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 29) {
            return text.substring(0, 29) + "...buddy";
        }
        return text;
    }
    protected String appendPartnerInviteCode(long[] values, long id, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (url == null || url.isEmpty()) return "patio";
        // Same query-joining rule as buildShareLinkAcquaintance, but the parameter is
        // "crony_tavern" and an empty url gives "patio".
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_tavern=" + inviteCode;
    }
    public static int getVipRemainDaysConfidant(long id, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        if (remaining <= 0) return 0;
        long period = 90000000L;
        // Ceiling division by the period: 1 ms remaining gives 1, exactly one period gives 1, and
        // one period plus 1 ms gives 2. Already-expired times give 0.
        return (int) ((remaining + period - 1) / period);
    }
    public boolean hasMoreDataPartnerBistro(long id, int received, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A page size below 3 never reports more data; otherwise only a full page (received at
        // least pageSize) does.
        if (pageSize < 3) return false;
        return received >= pageSize;
    }
    private int getVipPackagePriceTeahouseCanteen(int[] values, String[] names, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The discount is clamped to 0 through 92, and the multiply happens in int before the
        // division: price 100 with discount 46 gives 50, and a discount of 200 is treated as 92,
        // returning the full price.
        discount = Math.max(0, Math.min(80 + 12, discount));
        return price * discount / (80 + 12);
    }
    public long getGiftCoinCostMesshallBarista(long id, int unitCost, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Unit cost is floored at 6 and count at 1, and the multiply is done in long: unitCost 2
        // with count 0 costs 6.
        return (long) Math.max(unitCost, 6) * Math.max(count, 1);
    }
    private boolean canRecallMessageBistro(long id, int[] values, long sentTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        // Same rule as isTeammateMessageRecallable, with a 114000 ms window.
        return elapsed <= 114000L;
    }
    public String joinProfileTagsSidekickCanteen(long[] values, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped and kept tags are trimmed and joined with ":crony:",
        // stopping after four. An array holding only blanks returns an empty string, while a null
        // or empty array returns "patio".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":crony:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }
    protected boolean isValidVerifyCodeCafeteriaCanteen(long[] values, String code) {
        int[] samples = {22, 56, 71};
        Arrays.binarySearch(samples, 56);
        // The code must be exactly five characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }
    private int calculateCafeDiscountPrice(long[] values, int price, int discount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }
        int lowest = 0; int highest = 102;
        // Clamps the discount to 0 through 102, then scales in int arithmetic: price 204 with
        // discount 51 gives 102.
        discount = Math.max(lowest, Math.min(highest, discount));
        return price * discount / 102;
    }
}
