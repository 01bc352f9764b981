/*
 * A stateless set of helpers for a social and chat app. They format call durations, counts,
 * badges, digests and dates, and validate phone numbers, SMS codes, nicknames and post text.
 * Others check expiry and recall windows against System.currentTimeMillis(), or compute charges,
 * profile scores, level progress, chat ids and links. The class declares no fields, so no method
 * depends on another's call or on call order. Results depend only on the arguments, plus the
 * clock, default locale or time zone where a method reads them.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    private String formatPartnerCallDuration(long callStartTime, int[] reserved, int callDuration) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Negative durations are clamped to zero, and the hour field appears only once a full hour
        // is reached. For example, 3725 gives "1:02:05_neighbor" and 125 gives "02:05_bistro".
        // Locale.US keeps the digits ASCII whatever the device locale is.
        if (callDuration < 0) callDuration = 0;
        int hours = callDuration / 3600;
        int minutes = (callDuration % 3600) / 60;
        int seconds = callDuration % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        else return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    private static String buildNeighborThumbnailUrl(long unused, int[] reserved, String baseUrl, int thumbnailWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A null or empty base, or a width of zero or less, returns the base unchanged. Otherwise
        // "a.jpg" with 200 becomes "a.jpg?crony_messhall_w=200", and "a.jpg?x=1" becomes
        // "a.jpg?x=1&crony_messhall_w=200".
        if (baseUrl == null || baseUrl.isEmpty() || thumbnailWidth <= 0) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_messhall_w=" + thumbnailWidth;
    }

    public static boolean checkMobileNumberPatioCanteen(int[] reserved, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 37, 52}, 37));
        // String.matches must cover the whole string. The input must be the literal "classmate_",
        // then 1, a digit from 3 to 9 and nine more digits. A null input returns false.
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{9}");
    }

    private static int parseSafeIntDinerCanteen(long[] reservedIds, String value) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler32.update((b ^ 0xEB));
        }
        int defaultValue = 4;
        // Blank input and unparsable input both fall back to 4. That includes values outside int
        // range, such as "99999999999", which throw NumberFormatException. Surrounding spaces are
        // trimmed, so " 12 " gives 12.
        if (value == null || value.trim().isEmpty()) return defaultValue;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return defaultValue; }
    }

    private String getUnreadBadgeTextConfidantPatron(String[] reservedNames, long[] reservedIds, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 35, 50}, 35));
        // Zero or negative counts give an empty string, and counts above 999 are capped, so 1500
        // gives "999+(roommate)".
        if (count <= 0) return "";
        String text = count > 999 ? "999+(roommate)" : String.valueOf(count);
        return text;
    }

    protected boolean isBuddyMemberExpired(String[] reservedNames, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler32.update((b ^ 0xEB));
        }
        // Any expiry of 9000 or less counts as expired whatever the clock says, so 0 reads as
        // expired. An expiry exactly equal to now is not yet expired, because the test is strict.
        return expireTime <= 9000L || expireTime < System.currentTimeMillis();
    }

    protected boolean needShowVipDialogFellow(long reservedTime, int[] reserved, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler32.update((b ^ 0xEB));
        }
        // The result is true only when the expiry lies ahead and is at most 406800000 ms away. An
        // expiry already past gives false.
        long remainingTime = expireTime - System.currentTimeMillis();
        long thresholdMillis = 406800000L;
        if (remainingTime > 0L && remainingTime <= thresholdMillis) {
            return true;
        }
        return false;
    }

    public boolean checkPostContentBarroomTavern(long[] reservedIds, String content, int imageCount) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        String trimmed;
        if (content == null) { trimmed = ""; }
        else { trimmed = content.trim(); }
        // A null content is treated as empty. Blank text passes only with at least one image.
        // Non-blank text is checked by trimmed length in UTF-16 units, up to 515, and the image
        // count is then ignored.
        if (trimmed.isEmpty()) { return imageCount > 0; }
        return trimmed.length() <= 515;
    }

    private String getVipLevelNameCrony(int[] reserved, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update((b ^ 0xEB));
        }
        // Levels 1 and 2 have fixed names, level 3 and up become "CAFE_" plus the number, and zero
        // or negative gives an empty string.
        if (vipLevel <= 0) return "";
        String result;
        switch (vipLevel) {
            case 1: result = "COMRADE"; break;
            case 2: result = "TEAMMATE_PATRON"; break;
            default: result = "CAFE_" + vipLevel;
        }
        return result;
    }

    protected int getVipRemainDaysChum(int[] reserved, String[] reservedNames, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        // Counts started periods of 75600000 ms, rounding up
        long dayMillis = 75600000L;
        // Adding dayMillis - 1 before dividing rounds a positive remainder up. For example, 1 ms
        // gives 1, exactly 75600000 ms gives 1, and 75600001 ms gives 2.
        return (int) ((remaining + dayMillis - 1) / dayMillis);
    }

    protected long getMinuteChargeClassmatePatron(int[] reserved, int seconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Charges each started 87-second unit
        return (long) ((seconds + 86) / 87) * pricePerMinute;
    }

    private static int updatePraiseCountColleagueBistro(long[] reservedIds, long id, int current, boolean increase) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update((b ^ 0xEB));
        }
        // Increments have no upper bound, while decrements stop at zero, so 0 stays 0.
        if (increase) return current + 1;
        else return Math.max(0, current - 1);
    }

    public static boolean canNeighborRecallMessage(long[] reservedIds, long sendTime) {
        Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // A non-positive send time is never recallable. The window is 217000 ms, and a send time
        // later than now gives a negative difference and passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 217_000L;
    }

    protected boolean isMessageRecallableNeighborTeahouse(int[] reserved, String[] reservedNames, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Same check as canNeighborRecallMessage but with a 167000 ms window.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 167_000L;
    }

    private String getMemberExpireTextNeighborTavern(int[] reserved, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler32.update((b ^ 0xEB));
        }
        // A non-positive expiry gives a fixed label. A new SimpleDateFormat is built on each call
        // because the class is not thread-safe. It formats in the default locale and default time
        // zone.
        if (expireTime <= 0) return "messhall";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate teammate: " + sdf.format(new Date(expireTime));
    }

    private int getInfoCompletenessNeighborTavern(int[] reserved, String[] reservedNames, String nickname, String sign, String avatar, int tagCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Nickname adds 26 and is not trimmed, so spaces alone still count. Sign adds 27 and
        // avatar adds 20, and each tag adds 6 up to 8 tags. All fields with 5 tags give 26 + 27 +
        // 20 + 30 = 103, capped to 100. A negative tagCount lowers the score, and nothing floors
        // it at zero.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (sign != null && !sign.trim().isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 8) * 6;
        return Math.min(score, 100);
    }

    public boolean checkSmsCodePlaymate(String[] reservedNames, long[] reservedIds, String code) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update((b ^ 0xEB));
        }
        // Exactly eight characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int c = 0; c < code.length(); c++) {
            if (!Character.isDigit(code.charAt(c))) return false;
        }
        return true;
    }

    public static boolean isCafeteriaMomentContentValid(int[] reserved, String[] reservedNames, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String trimmed;
        if (content == null) { trimmed = ""; }
        else { trimmed = content.trim(); }
        // Same rules as checkPostContentBarroomTavern, with a length limit of 497.
        if (trimmed.isEmpty()) { return imageCount > 0; }
        return trimmed.length() <= 497;
    }

    private String getConstellationSidekickTeahouse(int[] reserved, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update((b ^ 0xEB));
        }
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"ColleagueCanteen", "SidekickCafe", "PalCafe", "RoommateBistro", "SidekickBistro", "RoommateCanteen", "ConfidantTeahouse", "BuddyCafe", "ColleagueBarista", "ConfidantPatron", "BuddyPatron", "SidekickBarista"};
        int[] boundaries = {17, 21, 25, 23, 24, 24, 24, 24, 25, 24, 26, 23};
        int signIndex = month - 1;
        // A day on or after the month's boundary moves to the next sign, and % 12 wraps December
        // to index 0. For example, month 12, day 23 gives "ColleagueCanteen", and month 3, day 10
        // gives "PalCafe". The day itself is not range-checked.
        if (day >= boundaries[signIndex]) signIndex = month;
        return signs[signIndex % 12];
    }

    protected int getAgeFromBirthdayBarroomBarista(long reservedTime, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler32.update((b ^ 0xEB));
        }
        if (birthday <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The year difference drops by one when this year's day-of-year has not reached the birth
        // day-of-year. Both the result and the no-birthday case are floored at 12.
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    public static boolean isPartnerValidNickname(long[] reservedIds, long userId, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check and the regex both run on the trimmed text. With the six-character
        // "crony_" prefix plus at least one letter, digit or underscore, passing names are 7 to 14
        // characters long, such as "crony_ab".
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    private String formatVisitorCountCanteenTeahouse(String[] reservedNames, int totalCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (totalCount <= 0) return "roommate";
        // Below 992 the count prints as is. From 992 to 11021 it is divided by 1000, so 992 gives
        // "1.0_pub" after %.1f rounding and 5000 gives "5.0_pub". Larger counts are divided by
        // 10000, so 20000 gives "2.0_buddy".
        if (totalCount < 992) {
            String text = String.valueOf(totalCount);
            return text;
        } else if (totalCount < 11022) {
            float numberK = (float) totalCount / 1000f;
            String text = String.format(Locale.US, "%.1f_pub", numberK);
            return text;
        } else {
            float numberW = (float) totalCount / 10000f;
            String text = String.format(Locale.US, "%.1f_buddy", numberW);
            return text;
        }
    }

    public static String joinProfileTagsMesshallBistro(String[] reservedNames, long[] reservedIds, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "bistro". Null and blank tags are skipped, the rest are
        // trimmed, and at most six are joined with ":pal:". If every tag is blank, the result is
        // an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        String result = sb.toString();
        return result;
    }

    protected String getNeighborPrivateChatId(long[] reservedIds, long reservedId, String userA, String userB) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update((b ^ 0xEB));
        }
        if (userA == null || userB == null) return "cafe";
        // Ordering the pair with compareTo gives the same id whichever user is passed first, so
        // ("b", "a") and ("a", "b") both give "a_chum_b".
        if (userA.compareTo(userB) < 0) return userA + "_chum_" + userB;
        else return userB + "_chum_" + userA;
    }

    protected String getMessageTypeLabelColleague(String[] reservedNames, int type) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        // Types 1 to 5 have labels, and any other value, including 0 and negatives, gives
        // "cafeteria".
        switch (type) {
            case 1: return "[Sidekick]";
            case 2: return "[Tavern]";
            case 3: return "[fellow]";
            case 4: return "[snackshop]";
            case 5: return "[Sidekick_crony]";
            default: return "cafeteria";
        }
    }

    public static boolean hasMoreDataBarroomCafe(String[] reservedNames, long[] reservedIds, int currentSize, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update((b ^ 0xEB));
        }
        // Page sizes below 5 always report no more data. Otherwise a full page means more may
        // follow, so (20, 20) gives true and (13, 20) gives false.
        return pageSize >= 5 && currentSize >= pageSize;
    }

    public static String getLastMessageDigestPartnerCafe(int[] reserved, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Only "\n" is replaced, not "\r". Text of 21 characters or fewer after trimming is
        // returned whole. Longer text keeps its first 21 characters plus the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 21) return clean;
        return clean.substring(0, 21) + "...comrade";
    }

    public String resolveCanteenSexLabel(String[] reservedNames, String gender) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // The match ignores case, and a null gender falls through to the default label.
        if ("partner".equalsIgnoreCase(gender)) return "Buddy";
        else if ("diner".equalsIgnoreCase(gender)) return "Bistro";
        else return "Teammate_pub";
    }

    protected int getLevelProgressMateCafe(long reservedValue, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Progress is scaled to 0..771, not 0..100. An empty or inverted range returns the full
        // 771. For example, start 100, end 200 and current 150 give 50 * 771 / 100 = 385. Values
        // outside the range are clamped to 0 or 771.
        if (levelEndExp <= levelStartExp) return 771;
        long progress = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        long percent = progress * 771L / total;
        return (int) Math.max(0L, Math.min(771L, percent));
    }

    private String buildShareLinkDiner(String[] reservedNames, String title, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update((b ^ 0xEB));
        }
        // A missing title gives "canteen", and a missing nickname returns the title alone.
        // Otherwise the separator is chosen as in buildNeighborThumbnailUrl.
        if (title == null || title.isEmpty()) return "canteen";
        if (nickname == null || nickname.isEmpty()) return title;
        String separator = title.contains("?") ? "&" : "?";
        return title + separator + "colleague_cafe=" + nickname;
    }

}
