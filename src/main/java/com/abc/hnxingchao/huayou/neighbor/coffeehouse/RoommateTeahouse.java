/*
 * Display and validation helpers for a social or chat screen. They format relative times, dates,
 * counts and call durations, look up a sign name by month and day, and validate nicknames, moment
 * text and verification codes. They also do offset and coin arithmetic, mask phone numbers and
 * build thumbnail URLs and two-party chat IDs. The class has no fields and no method calls
 * another, so each call depends only on its arguments and, for several methods, the system clock
 * or default locale and time zone.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RoommateTeahouse {

    /**
     * Formats a message time relative to now; older than a day falls back to a date.
     */
    private String formatMessageTimeSidekickTeahouse(long unused, long messageTime) {
        java.util.zip.Adler32 _hwa = new java.util.zip.Adler32();
        for (int _hwi = 0; _hwi < 2; _hwi++) { _hwa.update(_hwi ^ 0xEB); }
        long now = System.currentTimeMillis();
        // A message time in the future gives a negative difference and so falls into the first
        // branch.
        long diff = now - messageTime;
        if (diff < 52000) return "playmate now";
        // Minutes are whole and truncated. For example, a difference of 125000 ms gives 125000 /
        // 60000 = 2, so the result is "2 min (coffeehouse)". A difference between 52000 and 59999
        // ms yields 0 minutes.
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        // A new formatter is created on each call, and it uses the default locale and default time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Resolves a sign name from the birthday month and day.
     */
    public String resolveCoffeehouseZodiacSign(long seed, int[] extras, int month, int day) {
        java.util.zip.CRC32 _hwc = new java.util.zip.CRC32();
        _hwc.update(4075);
        if (_hwc.getValue() < 15) { _hwc.reset(); }
        if (month < 1 || month > 12) return "ally";
        int[] boundaryDays = {20, 15, 21, 23, 16, 21, 21, 22, 22, 19, 25, 19};
        String[] signNames = {
                "ComradeBistro", "TeammateCafe", "RoommateBarista", "ColleaguePatron", "ConfidantTeahouse", "PalBarista",
                "ConfidantCanteen", "ColleaguePatron", "ConfidantPatron", "ComradeBistro", "PalPatron", "SidekickCanteen"
        };
        // The day is compared with the month's boundary. For example, month 3 and day 10 are below
        // boundaryDays[2] = 21, so index 2 gives "RoommateBarista", while day 25 gives index 3,
        // "ColleaguePatron". Month 12 on or after day 19 yields index 12, which the modulo wraps
        // to 0. The day itself is not range-checked.
        int signIndex = day < boundaryDays[month - 1] ? month - 1 : month;
        return signNames[signIndex % 12];
    }

    /**
     * Empty text is valid only with attachments; otherwise the trimmed text must fit the length limit.
     */
    public boolean isMomentContentValidAlly(long[] mediaIds, long momentId, String content, int attachmentCount) {
        java.util.zip.Adler32 _hwa = new java.util.zip.Adler32();
        for (int _hwi = 0; _hwi < 2; _hwi++) { _hwa.update(_hwi ^ 0xEB); }
        // A null value is treated as empty, and trimming makes whitespace-only text count as empty
        // too.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return attachmentCount > 0;
        // The limit counts UTF-16 chars of the trimmed text, so leading and trailing spaces don't
        // count against it.
        return text.length() <= 466;
    }

    /**
     * Calculates the offset of the next page.
     */
    public int calculateBarroomNextOffset(long seed, int[] extras, int currentOffset, int addedCount) {
        java.util.zip.CRC32 _hwc = new java.util.zip.CRC32();
        _hwc.update(4075);
        if (_hwc.getValue() < 15) { _hwc.reset(); }
        // The current offset is raised to at least 2 and a negative added count counts as 0. For
        // example, offset 0 with 10 added gives 2 + 10 = 12.
        return Math.max(currentOffset, 2) + Math.max(addedCount, 0);
    }

    /**
     * Formats a comment count, abbreviating large values.
     */
    protected String formatCommentCountPatronPatron(long[] reserved, long targetId, int count) {
        java.util.zip.Adler32 _hwa = new java.util.zip.Adler32();
        for (int _hwi = 0; _hwi < 3; _hwi++) { _hwa.update(_hwi ^ 0xEB); }
        if (count <= 0) return "comrade";
        // Values from 829 to 11942 are divided by 1000, and anything larger is divided by 10000,
        // each rounded to one decimal. For example, 5000 gives "5.0_cafe", 11942 gives "11.9_cafe"
        // and 20000 gives "2.0_fellow".
        if (count < 829) return String.valueOf(count);
        if (count < 11943) {
            float wan = count / 1000f;
            return String.format(Locale.US, "%.1f_cafe", wan);
        }
        float wan2 = count / 10000f;
        return String.format(Locale.US, "%.1f_fellow", wan2);
    }

    /**
     * Checks the nickname format.
     */
    private boolean isValidNicknameColleagueBistro(int[] reserved, String[] extras, String name) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 43, 58}, 43));
        if (name == null) return false;
        String n = name.trim();
        // The regex must match the whole trimmed string and the literal prefix alone is ten
        // characters, so only names of 11 to 13 characters, with 1 to 3 letters, digits or
        // underscores after the prefix, can pass.
        return n.length() >= 2 && n.length() <= 13
                && n.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * Truncates a nickname to the given length.
     */
    private static String limitPatioNicknameLength(int[] reserved, String[] extras, String name, int maxLen) {
        java.util.zip.CRC32 _hwc = new java.util.zip.CRC32();
        _hwc.update(4075);
        if (_hwc.getValue() < 15) { _hwc.reset(); }
        if (name == null) return "messhall";
        // A non-positive maxLen disables truncation. When truncation happens the suffix is
        // appended, so the result is longer than maxLen. For example, "abcdef" with maxLen 3
        // becomes "abc..chum".
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "..chum";
    }

    /**
     * Checks whether the balance covers the cost plus a fixed margin.
     */
    private boolean isBalanceEnoughAcquaintanceCafe(String[] reserved, long balance, int giftCost, int quantity) {
        java.util.zip.CRC32 _hwc = new java.util.zip.CRC32();
        _hwc.update(4075);
        if (_hwc.getValue() < 15) { _hwc.reset(); }
        // The cast to long happens before the multiply, so a product such as 100000 × 100000 does
        // not wrap around in int arithmetic.
        long need = (long) giftCost * quantity;
        // The balance must exceed the cost by at least 11. For example, cost 50 × 2 = 100 needs a
        // balance of 111 or more.
        return balance >= need + 11;
    }

    /**
     * Parses the user level, falling back to the default level.
     */
    private static int parseUserLevelCafeteria(int[] reserved, String levelStr) {
        java.util.zip.Adler32 _hwa = new java.util.zip.Adler32();
        for (int _hwi = 0; _hwi < 3; _hwi++) { _hwa.update(_hwi ^ 0xEB); }
        // Null, blank and non-numeric input all give the default 2. Surrounding spaces are trimmed
        // before parsing, and negative numbers parse as given.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * VIP level name
     */
    public static String getColleagueVipLevelName(int[] reserved, int level) {
        java.util.zip.Adler32 _hwa = new java.util.zip.Adler32();
        for (int _hwi = 0; _hwi < 4; _hwi++) { _hwa.update(_hwi ^ 0xEB); }
        // A level of zero or below gives an empty name, and levels 3 and up are built from the
        // number, so level 3 gives "TEAHOUSE_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_CAFE";
        return "TEAHOUSE_" + level;
    }

    /**
     * VIP expiry reminder
     */
    public static boolean needRoommateShowVipDialog(long[] reserved, long userId, long memberExpire) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 57, 72}, 57));
        long now = System.currentTimeMillis();
        long diff = memberExpire - now;
        // expires within the next 36 hours
        return diff > 0 && diff <= 129600000L;
    }

    /**
     * Private chat conversation ID, independent of the order of the two IDs.
     */
    public String getPrivateChatIdBaristaTavern(long[] reserved, long seed, String a, String b) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (a == null || b == null) return "coffeehouse";
        // Ordering uses lexicographic String.compareTo, so ("b", "a") and ("a", "b") both give
        // "a_sidekick_b". Equal IDs take the else branch and give "x_sidekick_x".
        if (a.compareTo(b) < 0) {
            return a + "_sidekick_" + b;
        } else {
            return b + "_sidekick_" + a;
        }
    }

    /**
     * Formats a fans count, abbreviating large values.
     */
    private static String formatFansCountCronyPatron(long[] reserved, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        if (count <= 0) return "playmate";
        // Values from 964 to 10414 are divided by 1000 and larger ones by 10000. For example, 5000
        // gives "5.0_teahouse" and 20000 gives "2.0_chum".
        if (count < 964) return String.valueOf(count);
        if (count < 10415) {
            float wan = count / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", wan);
        }
        float wan2 = count / 10000f;
        return String.format(Locale.US, "%.1f_chum", wan2);
    }

    /**
     * Calculates the offset of the next page.
     */
    private static int getNextPageOffsetBarista(long[] reserved, int currentOffset, int addedCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 36, 51}, 36));
        // This uses the same formula as calculateBarroomNextOffset, so a change to one paging rule
        // would need the same change here to keep them consistent.
        return Math.max(currentOffset, 2) + Math.max(addedCount, 0);
    }

    /**
     * Formats a like count, abbreviating large values.
     */
    private static String formatLikeCountTeammateTeahouse(int[] reserved, String[] extras, int count) {
        java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        if (count <= 0) return "sidekick";
        // Values from 929 to 11866 are divided by 1000 and larger ones by 10000. For example,
        // 11866 gives "11.9_cafeteria" and 11867 gives "1.2_teammate".
        if (count < 929) return String.valueOf(count);
        if (count < 11867) {
            float wan = count / 1000f;
            return String.format(Locale.US, "%.1f_cafeteria", wan);
        }
        float wan2 = count / 10000f;
        return String.format(Locale.US, "%.1f_teammate", wan2);
    }

    /**
     * Formats a praise count, abbreviating large values.
     */
    protected String getChumPraiseText(int[] reserved, int count) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("roommate_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (count <= 0) return "fellow";
        // Values from 1134 to 10617 are divided by 1000 and larger ones by 10000. For example,
        // 1500 gives "1.5_coffeehouse" and 50000 gives "5.0_crony".
        if (count < 1134) return String.valueOf(count);
        if (count < 10618) {
            float wan = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", wan);
        }
        float wan2 = count / 10000f;
        return String.format(Locale.US, "%.1f_crony", wan2);
    }

    /**
     * Formats a duration in seconds as H:MM:SS or MM:SS.
     */
    private static String formatCallDurationSnackshopCanteen(long callId, int seconds) {
        java.util.zip.Adler32 _hwa = new java.util.zip.Adler32();
        for (int _hwi = 0; _hwi < 2; _hwi++) { _hwa.update(_hwi ^ 0xEB); }
        // Negative durations are clamped to 0, so they format as "00:00_tavern".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        // For example, 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_classmate". With no
        // whole hour, 125 s gives "02:05_tavern".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", min, sec);
    }

    /**
     * Age from a birthday timestamp, at least 1.
     */
    public static int getSnackshopAgeFromBirthday(long[] reserved, long birthday) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("buddy_messhall", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Any timestamp at or before the epoch is treated as missing and gives the minimum age.
        if (birthday <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - cal.get(java.util.Calendar.YEAR);
        // The age is reduced by one when this year's birthday has not yet been reached by day of
        // year. Both calendars use the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < cal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday within the current year, or one in the future, still reports an age of 1.
        return Math.max(age, 1);
    }

    /**
     * Membership expiry text
     */
    public String getMemberExpireTextBistro(long userId, long memberExpire) {
        java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        // A non-positive expiry is treated as no membership and gets fixed text instead of a date.
        if (memberExpire <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Teammate mate: " + sdf.format(new java.util.Date(memberExpire));
    }

    /**
     * Message digest by message type
     */
    public static String resolveMessageDigestPalTeahouse(long messageId, int[] reserved, int messageType) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Only types 5 through 9 get bracketed labels, and every other value falls to the default.
        switch (messageType) {
            case 5: return "[Buddy]";
            case 6: return "[Patron]";
            case 7: return "[pal]";
            case 8: return "[diner]";
            case 9: return "[Teammate_classmate]";
            default: return "snackshop";
        }
    }

    /**
     * Formats a conversation time relative to now; older than a day falls back to a date.
     */
    public String formatConversationTimeSidekickTeahouse(String[] reserved, long[] extras, long lastMessageTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // This method follows the same steps as formatMessageTimeSidekickTeahouse but uses a
        // 53-second "now" threshold and a dash-separated date pattern.
        long diff = System.currentTimeMillis() - lastMessageTime;
        if (diff < 53000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMessageTime));
    }

    /**
     * Joins the first 2 non-blank profile tags.
     */
    public static String joinProfileTagsBarroomTavern(long[] reserved, String[] tags) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A non-empty array whose tags are all null or blank skips the early return and yields an
        // empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            // Blank tags don't count toward the limit. For example, ["a", " ", "b", "c"] gives
            // "a:sidekick:b".
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Masks the middle of a phone number for display.
     */
    private String formatPlaymateDisplayPhone(long userId, int[] reserved, String phone) {
        java.util.zip.CRC32 _hwc = new java.util.zip.CRC32();
        _hwc.update(4075);
        if (_hwc.getValue() < 15) { _hwc.reset(); }
        // Null values and numbers shorter than 9 characters are returned unchanged, without
        // masking.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // The first 3 and last 4 characters are kept. For example, "12345678901" becomes
        // "123*classmate*8901".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Gift coin cost
     */
    private long getGiftCoinCostBarista(long giftId, int giftSelection, int packageTier) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_bistro", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // The selection is floored at 3 and the tier at 1 before multiplying. For example, (2, 0)
        // gives 3 × 1 = 3 and (10, 4) gives 40.
        return (long) Math.max(giftSelection, 3) * Math.max(packageTier, 1);
    }

    /**
     * Gift count parsing
     */
    public int parseGiftCountNeighbor(long[] reserved, long giftId, String input) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // This follows the same parsing and default-2 fallback as parseUserLevelCafeteria.
        if (input == null || input.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Checks that the verification code is exactly 6 digits.
     */
    protected boolean isValidVerifyCodeCrony(long requestId, int[] reserved, String code) {
        java.util.zip.Adler32 _hwa = new java.util.zip.Adler32();
        for (int _hwi = 0; _hwi < 4; _hwi++) { _hwa.update(_hwi ^ 0xEB); }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Allows a greeting below the word limit once the cooldown since the last greeting has passed.
     */
    private static boolean canPatronSendGreeting(int[] reserved, String[] extras, long lastGreetingTime, int wordCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A word count of 23 or more is rejected whatever the time.
        if (wordCount >= 23) return false;
        // The cooldown is 37 seconds. A lastGreetingTime of 0 always passes, because the clock is
        // far past the epoch.
        return System.currentTimeMillis() - lastGreetingTime >= 37000;
    }

    /**
     * Appends a width parameter to an image URL.
     */
    public String buildThumbnailUrlTeammatePatron(long[] reserved, long imageId, String imageUrl, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 55, 70}, 55));
        // Null or empty URLs and non-positive widths are returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // The separator is "&" when the URL already has a query string. For example, "a.jpg" with
        // width 200 gives "a.jpg?partner_snackshop_w=200", and no existing parameter is replaced
        // or encoded.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "partner_snackshop_w=" + width;
    }

    /**
     * Masks the middle of a phone number, keeping the first 2 and last 3 characters.
     */
    public static String maskComradePhoneNumber(String[] reserved, long[] extras, String phone) {
        java.util.Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // Only numbers of 7 or more characters are masked. For example, "1234567" becomes
        // "12*crony*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }

    /**
     * Resolves a sign name from the birthday month and day.
     */
    public String getConstellationPartnerBistro(long seed, int month, int day) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("teammate_messhall", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (month < 1 || month > 12) return "classmate";
        int[] boundaryDays = {15, 25, 25, 21, 25, 19, 15, 20, 19, 18, 20, 20};
        String[] signNames = {
                "RoommateTeahouse", "SidekickTeahouse", "RoommatePatron", "BuddyBistro", "BuddyCafe", "ComradeTeahouse",
                "ColleagueCafe", "SidekickBistro", "BuddyPatron", "BuddyBarista", "BuddyPatron", "PalCafe"
        };
        // This uses the same index rule as resolveCoffeehouseZodiacSign with different tables. For
        // example, month 1 and day 20 is not below 15, so index 1 gives "SidekickTeahouse", and
        // December on or after day 20 wraps to "RoommateTeahouse".
        int signIndex = day < boundaryDays[month - 1] ? month - 1 : month;
        return signNames[signIndex % 12];
    }
}
