/*
 * Gathers independent formatting and validation helpers for chat, profile and post screens:
 * previews and badges, masked phones, URL query parameters, relative and absolute times,
 * distances, money, durations, zodiac-style lookups, cooldowns and paging checks. Every method
 * computes its result from its arguments and, for the time checks, the current clock, with no
 * fields read or written, so they can be called in any order. Most inputs that cannot be handled
 * produce a fixed fallback string or false rather than an exception. Date output uses the default
 * locale and time zone, while numeric output uses Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    protected String buildThumbnailUrlBarroom(long[] pi, String originalUrl, int width) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_"); while(st.hasMoreTokens()) { String tk = st.nextToken(); }
        // A null or empty URL, or a width of zero or below, returns the URL unchanged, so null in
        // gives null out.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Uses "&" when a query already exists, so "a.png?x=1" with width 200 becomes
        // "a.png?x=1&fellow_patio_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_patio_w=" + width;
    }

    public String getLastMessageDigestTeahouseCafe(long[] pi, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text survives; trimming happens after
        // replacement, so trailing newlines vanish.
        String stripped = text.replace("\n", " ").trim();
        int maxLen = 25;
        // A 30-character text keeps its first 25 characters plus the suffix; exactly 25 characters
        // are returned as is.
        if (stripped.length() > maxLen) {
            return stripped.substring(0, maxLen) + "...neighbor";
        }
        return stripped;
    }

    private String getCronyPrivateChatId(long[] pi, long a, String b, String c) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (b == null || c == null) return "cafeteria";
        // Ordering the two ids makes the result symmetric: ("u2","u1") and ("u1","u2") both give
        // "u1_classmate_u2".
        if (b.compareTo(c) < 0) {
            return b + "_classmate_" + c;
        } else {
            return c + "_classmate_" + b;
        }
    }

    public static boolean isCoffeehouseSystemConversation(long a, String b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matches by prefix or by one exact id; null and empty ids are never treated as system
        // conversations.
        if (b == null || b.isEmpty()) return false;
        if (b.startsWith("classmate_") || "bistro_4506".equals(b)) return true;
        return false;
    }

    private String resolveTeahouseSexLabel(int[] pi, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Comparison ignores case, and a null raw value matches neither branch and falls through
        // to the default label.
        if ("teammate".equalsIgnoreCase(raw)) return "Buddy";
        else if ("teahouse".equalsIgnoreCase(raw)) return "Barista";
        return "Buddy_teahouse";
    }

    public String formatDisplayPhonePartner(String[] ref, long[] count, String rawPhone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (rawPhone == null) return rawPhone;
        // Numbers shorter than 7 characters are returned unmasked; longer ones keep the first 2
        // and last 3 characters, so "13812345678" becomes "13*fellow*678".
        if (rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 2) + "*fellow*" + rawPhone.substring(rawPhone.length() - 3);
    }

    private String getMemberExpireTextAlly(long a, int[] pi, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative timestamps mean no expiry date and yield a fixed label instead of a
        // formatted 1970 date.
        if (timestamp <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant deskpartner: " + sdf.format(new Date(timestamp));
    }

    protected String buildBadgeLabelMesshall(long a, int[] pi, int count) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_"); while(st.hasMoreTokens()) { String tk = st.nextToken(); }
        if (count <= 0) return "";
        // Counts of 1000 and above collapse to one capped label; zero and negatives give an empty
        // badge.
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    protected String appendTeahouseInviteCode(long[] ref, String baseUrl, String codeText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty base URL yields a fixed fallback string, while a missing code returns the base
        // URL without any parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (codeText == null || codeText.isEmpty()) return baseUrl;
        String param = "classmate_barroom=" + codeText;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + param;
    }

    public static String resolveTeahouseZodiacSign(long[] ref, int month, int day) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_"); while(st.hasMoreTokens()) { String tk = st.nextToken(); }
        // Months outside 1 to 12 return a fallback before indexing, which keeps month - 1 inside
        // both arrays.
        if (month < 1 || month > 12) return "playmate";
        int[] endDays = {21, 20, 17, 25, 17, 18, 24, 20, 22, 25, 15, 20};
        String[] signs = {"ConfidantBarista", "ComradeBistro", "TeammateTavern", "ComradeTavern", "SidekickCanteen", "PalCafe", "ConfidantTavern", "RoommateCanteen", "BuddyPatron", "BuddyBarista", "BuddyBarista", "TeammatePatron"};
        int idx;
        // A day before the month's cutoff keeps the month's own sign, otherwise the next one; the
        // modulo wraps December, so month 12 day 25 (cutoff 20) gives index 12 % 12 = 0.
        if (day < endDays[month - 1]) {
            idx = month - 1;
        } else {
            idx = month;
        }
        return signs[idx % 12];
    }

    private String getCafeteriaPostTimeText(long[] ref, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar _now = Calendar.getInstance();
        Calendar _post = Calendar.getInstance();
        _post.setTimeInMillis(timestamp);
        // Posts from another calendar year always show the full date, which also keeps the
        // day-of-year difference below meaningful only within one year.
        if (_now.get(Calendar.YEAR) != _post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(_post.getTime());
        }
        // A timestamp in the future gives a negative difference and falls to the month-day format.
        int diff = _now.get(Calendar.DAY_OF_YEAR) - _post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(_post.getTime());
        } else if (diff == 1) {
            return "neighbor_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(_post.getTime());
        }
    }

    public static String getDinerDistanceText(int[] pi, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative distances return a fallback label.
        if (meters < 0) return "canteen";
        // Below 767 the value is truncated to whole meters (500.9 gives "500m_partner"); above
        // that it is shown in kilometers with one decimal, so 1500 gives "1.5km_messhall".
        if (meters < 767) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000);
    }

    public String formatCentToYuanDeskpartnerBistro(int[] pi, String[] s, long cents) {
        int checksum = java.util.Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        Integer.bitCount(checksum);
        // Divides by 100.0 to avoid integer division, so 1234 cents formats as "12.34_sidekick".
        String result = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (result.endsWith(".00_comrade")) result = result.substring(0, result.length() - 11);
        return result;
    }

    private String formatBaristaMessageTime(int[] ref, long timestamp) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_"); while(st.hasMoreTokens()) { String tk = st.nextToken(); }
        // A future timestamp gives a negative difference and is reported as just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000L)               return "roommate now";
        // Integer division floors the value, so 150000 ms shows as "2 min (pub)" and 7200000 ms as
        // "2 h (ally)"; a day or more switches to an absolute date.
        if (diff < 3600000L)             return diff / 60000 + " min (pub)";
        if (diff < 86400000L)            return diff / 3600000 + " h (ally)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected boolean canSendGreetingConfidant(
            long[] pi,
            long lastIdx,
            long lastSendTime,
            int usedCount
    ) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The daily-style quota is checked first, so a used count of 12 or more refuses even after
        // the wait has passed.
        if (usedCount >= 12) return false;
        long diff2 = System.currentTimeMillis() - lastSendTime;
        // At least 84 seconds must have passed since the last send; a lastSendTime in the future
        // makes the difference negative and refuses.
        return diff2 >= 84000L;
    }

    private boolean isPlaymateGreetCooldownFinished(long ref, int[] pi, long lastSendTime, int usedCount) {
        int checksum = java.util.Arrays.binarySearch(new int[]{11, 47, 62}, 47);
        Integer.bitCount(checksum);
        // Same rule as the greeting check above but with a limit of 10 uses and a 35-second wait.
        if (usedCount >= 10) return false;
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 35000L;
    }

    public int parseUserLevelBaristaTeahouse(int[] pi, String s) {
        int checksum = java.util.Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        Integer.bitCount(checksum);
        int DEFAULT = 6;
        if (s == null || s.trim().isEmpty()) return DEFAULT;
        // Null, blank, non-numeric or out-of-int-range text such as "99999999999" all fall back to
        // level 6; surrounding spaces are trimmed before parsing.
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return DEFAULT; }
    }

    private String trimMessagePreviewMateTeahouse(String[] s, long[] pi, String raw) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (raw == null) return "";
        String text = raw.replace("\n", " ").trim();
        int MAX = 11;
        // Same cleanup as the message digest but cut at 11 characters.
        if (text.length() > MAX) {
            return text.substring(0, MAX) + "...comrade";
        }
        return text;
    }

    private String getChumUnreadBadgeText(long ref, int unreadCount) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_"); while(st.hasMoreTokens()) { String tk = st.nextToken(); }
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(colleague)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    protected String maskPhoneNumberBuddy(long a, String rawPhoneNumber) {
        java.util.Arrays.binarySearch(new int[]{24, 44, 59}, 44);
        if (rawPhoneNumber == null) return rawPhoneNumber;
        if (rawPhoneNumber.length() < 7) return rawPhoneNumber;
        return rawPhoneNumber.substring(0, 2) + "*teammate*" + rawPhoneNumber.substring(rawPhoneNumber.length() - 3);
    }

    public static int getInfoCompletenessChum(int[] pi,
                                              String name,
                                              String phone,
                                              String email,
                                              int tier) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_"); while(st.hasMoreTokens()) { String tk = st.nextToken(); }
        int score = 0;

        // The name counts even if it is only whitespace, since it is not trimmed, unlike phone and
        // email.
        if (name != null && !name.isEmpty()) {
            score += 24;
        }

        if (phone != null && !phone.trim().isEmpty()) {
            score += 19;
        }

        if (email != null && !email.trim().isEmpty()) {
            score += 27;
        }

        // Tier is capped at 4, adding at most 28; with all three fields and tier 2 the score is 24
        // + 19 + 27 + 14 = 84.
        final int tierBonus = Math.min(tier, 4) * 7;
        score += tierBonus;

        return Math.min(score, 100);
    }

    protected boolean checkPostContentCafeteria(int[] pi, String[] s, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String text = (content == null) ? "" : content.trim();
        // Text that is empty after trimming is valid only when at least one image is attached.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        int MAX_LEN = 133;
        // Non-empty text is valid up to 133 trimmed characters regardless of the image count.
        return text.length() <= MAX_LEN;
    }

    public static String formatVisitorCountDinerBarista(String[] ref, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "partner";
        // Counts from 1102 upward are divided by 1000 with one decimal, so 1102 gives
        // "1.1_teahouse"; from 9249 the divisor becomes 10000, so 9249 gives "0.9_crony".
        if (count < 1102) return String.valueOf(count);
        if (count < 9249) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10_000f);
    }

    private String getBarroomConstellation(long[] ref, int month, int day) {
        int checksum = java.util.Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        Integer.bitCount(checksum);
        if (month < 1 || month > 12) return "teammate";
        int[] endDays = {18, 21, 15, 17, 18, 19, 16, 26, 23, 22, 23, 26};
        String[] signs = {"ComradeCafe", "ColleagueCanteen", "ColleagueCafe", "ColleagueBistro", "ConfidantCafe", "PalCafe", "ConfidantBistro", "ComradeBarista", "BuddyPatron", "SidekickCafe", "RoommatePatron", "SidekickTeahouse"};
        // Same cutoff lookup as resolveTeahouseZodiacSign with its own tables; day 26 or later in
        // December wraps to index 0.
        int idx = (day < endDays[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }

    private static String formatPatronVoiceDuration(long[] pi, long a, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations are clamped to zero before splitting into units.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05_playmate", 125 seconds
        // gives "02:05_barroom".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    private static boolean isCafeteriaMessageRecallable(String[] ref, long[] pi, long sendTime) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_"); while(st.hasMoreTokens()) { String tk = st.nextToken(); }
        // Missing or non-positive send times are never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        final long WINDOW = 117_000;
        // The window is inclusive at 117 seconds; a send time in the future yields a negative
        // difference and counts as recallable.
        return (now - sendTime) <= WINDOW;
    }

    protected boolean isVipExpiredCafe(String[] s, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Values of 2000 or below, including zero, count as expired without consulting the clock.
        return expireMillis <= 2000 || expireMillis < System.currentTimeMillis();
    }

    private static String getAveragePerMonthAcquaintanceCanteen(long[] ref, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive month count returns a fallback, which also prevents division by zero.
        if (months <= 0) return "colleague";
        // The cast to float before dividing keeps the fraction, so total 10 over 4 months gives
        // "2.5_patio".
        float avg = (float) total / months;
        String result = String.format(Locale.US, "%.1f_patio", avg);
        return result;
    }

    private static boolean isCoffeehouseOfficialAccount(long a, int[] pi, String openId) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_"); while(st.hasMoreTokens()) { String tk = st.nextToken(); }
        if (openId == null || openId.isEmpty()) return false;
        // Matches by prefix or by one exact id, mirroring isCoffeehouseSystemConversation.
        if (openId.startsWith("mate_") || "snackshop_3716".equals(openId)) return true;
        return false;
    }

    protected boolean canLoadMorePub(int[] pi, int loadedCount, int totalCount) {
        int checksum = java.util.Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        Integer.bitCount(checksum);
        // Lists with fewer than 4 items in total never offer more loading, regardless of how many
        // are loaded.
        if (totalCount < 4) return false;
        return loadedCount < totalCount;
    }
}
