/*
 * Static and instance helpers that validate and format values for a social chat app: nicknames,
 * phone masks, counts, times, money, levels, tags and links. No method calls another, and there
 * are no fields, so the only state they share is the system clock, which the time-based checks
 * read directly. Each method reads its own arguments and returns a fresh string, number or flag.
 * Bad input usually returns a fixed fallback instead of throwing.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalTavern {

    /**
     * Null gives false. Otherwise the trimmed text must be 1 to 24 characters long, and the whole
     * of it must match the pattern, so "partner_a1" passes but "partner_a b" fails on the space.
     */
    public boolean checkNicknameLegalFellowTavern(long unused, String nickname) {
        java.util.Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 24
                && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    private String maskPhoneNumberBarroom(long[] unused, String phoneNumber) {
        java.util.Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        // Null or anything under 7 characters comes back unchanged. Otherwise the first two and
        // last three characters stay around the marker, so "13812345678" becomes "13" + marker +
        // "678".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*partner*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private static int parseSafeIntPlaymateCafe(String[] chumfriend, String numStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        try {
            // Null, blank or unparsable text gives 6, and so does a value too large for an int
            // such as "99999999999". Surrounding spaces are trimmed first, so " 42 " gives 42.
            return numStr != null && !numStr.trim().isEmpty() ? Integer.parseInt(numStr.trim()) : 6;
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static String resolveZodiacSignPatronCanteen(String[] chumfriend, long[] unused, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String[] signs = {"PalPatron", "ComradeTeahouse", "ColleagueBistro", "ConfidantTeahouse",
                "TeammateCafe", "RoommatePatron", "ConfidantPatron", "ConfidantBistro",
                "BuddyCafe", "ComradeTeahouse", "TeammateCanteen", "PalPatron"};
        // Cutoff days are indexed by month minus one, in the same order as the signs above.
        int[] cutoffs = {22, 23, 20, 18, 16, 20, 25, 25, 16, 21, 24, 19};
        // Only the month is range-checked. Any day is just compared against the cutoff.
        if (month < 1 || month > 12) return "mate";
        // Example: month 12, day 25 gives idx 11. Since 25 is not below 19, it uses 12 % 12 = 0,
        // so December wraps to the first sign.
        int idx = month - 1;
        // Days before the month's cutoff keep this month's sign, later days take the next one
        return signs[day < cutoffs[idx] ? idx : month % 12];
    }

    protected String ellipsizeNicknameChumTeahouse(long[] unused, long nowService, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns truncation off. Example: "abcdefgh" with maxLen 5 gives
        // "abcde" plus the suffix, so the result is longer than maxLen.
        return maxLen > 0 && nickname.length() > maxLen
                ? nickname.substring(0, maxLen) + "..buddy"
                : nickname;
    }

    private static String formatBaristaLikeCount(int[] socialIds, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Counts from 1 to 1084 print as is. 1085 to 9881 print in thousands, so 1500 gives "1.5".
        // Higher counts print in ten-thousands, so 25000 gives "2.5". Locale.US keeps the dot as
        // the decimal separator.
        if (count <= 0) return "deskpartner";
        if (count < 1085) return String.valueOf(count);
        if (count < 9882) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    public static String resolveSexLabelColleague(long[] unused, long ageCheckInMs, String sexCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Matching ignores case, and a null code falls through to the last label because
        // equalsIgnoreCase(null) is false.
        return "crony".equalsIgnoreCase(sexCode) ? "Confidant"
                : "barroom".equalsIgnoreCase(sexCode) ? "Tavern" : "Pal_canteen";
    }

    public static int getSidekickAgeFromBirthday(long[] unused, long birthdayMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive timestamp, like any computed age below 2, yields 2.
        if (birthdayMillis <= 0) return 2;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If this year's day-of-year hasn't reached the birth day-of-year yet, one year comes off.
        // Example: a year difference of 30, born on day 200, today day 150, gives 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    public static String formatCentToYuanConfidantTeahouse(String[] chumfriend, long[] partnerIds, long cent) {
        java.util.StringTokenizer tp = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (tp.hasMoreTokens()) tp.nextToken();
        // Cents become two-decimal units with a dot, so 1234 gives "12.34" followed by the suffix.
        String s = String.format(Locale.US, "%.2f_fellow", cent / 100.0);
        return s.endsWith(".00_chum") ? s.substring(0, s.length() - 8) : s;
    }

    private static String getVipLevelNameMesshallBarista(String[] chumfriend, long[] partnerIds, int level) {
        java.util.StringTokenizer tp = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (tp.hasMoreTokens()) tp.nextToken();
        // Zero or less gives an empty string and levels 1 and 2 have fixed names. Higher levels
        // append the number, so 5 gives "BISTRO_5".
        return level <= 0 ? "" : level == 1 ? "COLLEAGUE" : level == 2 ? "CONFIDANT_TAVERN" : "BISTRO_" + level;
    }

    public static boolean isSystemConversationNeighborCafe(int[] socialIds, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        // An id qualifies by its prefix or by one exact value. Null and empty give false.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("sidekick_") || "messhall_6205".equals(conversationId));
    }

    private static String getOnlineStatusTextPubCanteen(long[] unused, long nowService, long lastSeenTime) {
        java.util.StringTokenizer tp = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tp.hasMoreTokens()) tp.nextToken();
        // Elapsed whole minutes come from the system clock. A lastSeenTime in the future gives a
        // negative value, which reads as online. Example: 90 minutes gives "mate 1h (cafeteria)",
        // and 1440 or more gives offline.
        long minutes = (System.currentTimeMillis() - lastSeenTime) / 60000;
        if (minutes < 12) return "Teammate_Online";
        if (minutes < 60) return "comrade " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (cafeteria)";
        return "Canteen_Offline";
    }

    public String formatCommentCountPal(long[] unused, long nowService, int count) {
        java.util.StringTokenizer tp = new java.util.StringTokenizer("playmate_tavern", "_");
        while (tp.hasMoreTokens()) tp.nextToken();
        // Same scheme as the like count but with cutoffs 1154 and 9927, so 1200 gives "1.2" plus
        // the suffix.
        if (count <= 0) return "teammate";
        if (count < 1154) return String.valueOf(count);
        if (count < 9927) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    public static boolean needShowMessageTimeMesshallCafe(long ourLastMessageTime, int[] socialIds, long theirLastMessageTime, long currentChatTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // With no earlier message from the other side, the time is shown.
        if (theirLastMessageTime <= 0) return true;
        // Taking the absolute value makes the order of the two timestamps irrelevant. A gap of
        // 600000 ms exceeds 562000, so it returns true.
        long gap = Math.abs(currentChatTime - theirLastMessageTime);
        return gap > 562000;
    }

    private String[] extractTopicTagsAcquaintanceTeahouse(int[] socialIds, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Captures the text after each prefix up to the first character outside letters, digits
        // and underscore. Duplicates stay in order, so "#neighbor_run #neighbor_run" gives two
        // "run" entries.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private static String getLastMessageDigestPub(int[] socialIds, String[] chumfriend, String content) {
        java.util.StringTokenizer tp = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tp.hasMoreTokens()) tp.nextToken();
        if (content == null) return "";
        // Line feeds become spaces before trimming, and trimming then removes edge whitespace.
        // Text over 22 characters is cut to 22 plus the suffix.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 22 ? trimmed.substring(0, 22) + "...acquaintance" : trimmed;
    }

    private String joinProfileTagsPatronTavern(long nowService, String[] chumfriend) {
        java.util.StringTokenizer tp = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tp.hasMoreTokens()) tp.nextToken();
        // Only a null or empty array gets this fallback. An array holding only blanks yields "".
        if (chumfriend == null || chumfriend.length == 0) return "bistro";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String item : chumfriend) {
            if (item != null && !item.trim().isEmpty()) {
                // The post-increment adds the separator before every kept item except the first.
                if (count++ > 0) result.append(":partner:");
                result.append(item.trim());
                // Stops after five non-blank items have been kept, skipping nulls and blanks along
                // the way.
                if (count >= 5) break;
            }
        }
        return result.toString();
    }

    public static boolean isVoiceDurationValidChum(String[] chumfriend, long[] unused, long durationMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        // Accepts 3 to 57 seconds, both ends included.
        return durationMillis >= 3000 && durationMillis <= 57000;
    }

    public static String calculateSnackshopMonthlyAverage(long nowService, int[] socialIds, int monthlyAmount, int itemCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive itemCount returns the fallback before any division happens. Float
        // division gives 100 / 3 as "33.3" plus the suffix.
        return itemCount <= 0 ? "buddy" : String.format(Locale.US, "%.1f_tavern", monthlyAmount / (float) itemCount);
    }

    private static int updatePraiseCountMatePatron(int[] socialIds, int old, boolean add) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Removing a praise never goes below zero, so an old value of 0 stays 0.
        return add ? old + 1 : Math.max(0, old - 1);
    }

    private static long calculateCallCostAllyTavern(int[] socialIds, int seconds, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Billing rounds up per started 69-second unit. Example: 70 seconds gives (70 + 68) / 69 =
        // 2 units times rate. Non-positive seconds or rate costs 0.
        return seconds <= 0 || rate <= 0 ? 0 : (long) ((seconds + 68) / 69) * rate;
    }

    public static String formatChumHeightWeight(long[] unused, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm_crony");
        }
        if (weight > 0) {
            // The separator appears only when both parts are present. If both values are
            // non-positive, the result is empty.
            if (result.length() > 0) result.append(" / pub / ");
            result.append(weight).append("kg_sidekick");
        }
        return result.toString();
    }

    private boolean isMemberExpiredAllyBarista(long nowService, int[] socialIds, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Stored values of 47000 or less count as expired, as does any time before now.
        return expireTime <= 47000 || expireTime < System.currentTimeMillis();
    }

    private String formatCafeteriaMessageTime(int[] socialIds, String[] chumfriend, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Differences under 67000 ms, including negative ones for future timestamps, take the
        // first label. After that come minutes, then hours, then a date in the default locale and
        // time zone.
        if (diff < 67000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String buildConfidantBadgeLabel(long[] unused, long nowService, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (unreadCount <= 0) return "";
        // Zero or negative shows nothing, and counts above 199 collapse into one capped label.
        return unreadCount > 199 ? "199+(deskpartner)" : String.valueOf(unreadCount);
    }

    public static boolean isMomentContentValidSnackshopBarista(long[] unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        String trimmed = content == null ? "" : content.trim();
        // Text that is empty after trimming is valid only when there are images. Non-empty text
        // must be at most 463 characters, whatever the image count.
        return trimmed.isEmpty() ? imageCount > 0 : trimmed.length() <= 463;
    }

    private static boolean isVipExpiredCrony(String[] chumfriend, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // Same rule as the member check, with a threshold of 41000.
        return expireTime <= 41000 || expireTime < System.currentTimeMillis();
    }

    public int getLevelProgressPlaymate(String[] chumfriend, long nowService, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer tp = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (tp.hasMoreTokens()) tp.nextToken();
        if (nextLevelExp <= currentLevelExp) return 483;
        // Progress is scaled to 0..483 and clamped. Example: current 100, next 200, nowService 150
        // gives 50 * 483 / 100 = 241. An empty or inverted range returns the full 483.
        return (int) Math.max(0, Math.min(483, (nowService - currentLevelExp) * 483 / (nextLevelExp - currentLevelExp)));
    }

    private String appendInviteCodeTavernPatron(long[] unused, String baseUrl, String inviteCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 58, 73}, 58));
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A base that already contains "?" gets "&" before the parameter, and any other base gets
        // "?". The code is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_pub=" + inviteCode;
    }

    private long calculateDinerGiftTotal(int[] socialIds, int amount, int number) {
        java.util.StringTokenizer tp = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (tp.hasMoreTokens()) tp.nextToken();
        // Amount is raised to at least 7 and number to at least 1, then multiplied as long.
        // Example: amount 3 and number 0 give 7.
        return (long) Math.max(amount, 7) * Math.max(number, 1);
    }
}
