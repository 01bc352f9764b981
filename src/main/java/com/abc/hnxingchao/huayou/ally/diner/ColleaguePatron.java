/*
 * Turns raw timestamps, counts, amounts, IDs and strings into display text or yes/no checks for a
 * social and chat feature. The class has no fields, so its methods share no state and need no call
 * order; each reads only its own arguments, and the time-based ones also read the current clock
 * through System.currentTimeMillis or Calendar.getInstance in the default time zone. On null,
 * empty or out-of-range input, most methods return a fixed fallback string or number rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /** Formats a post time as a date, a clock time, or the "previous day" label depending on its age. */
    public String getAllyPostTimeText(long[] timestamps, long currentTime, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // "Today" comes from the system clock in the default time zone, so the same postTime can
        // give different text on different devices or days.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postDay = java.util.Calendar.getInstance();
        postDay.setTimeInMillis(postTime);
        // The year is checked before the day-of-year difference because that difference only means
        // something within one year; a post on Dec 31 viewed on Jan 1 gets the full yyyy-MM-dd
        // form, not the previous-day label.
        if (today.get(java.util.Calendar.YEAR) != postDay.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postDay.getTime());
        }
        // A post later in the same year gives a negative diff, which skips both labels and falls
        // through to the MM-dd form.
        int diff = today.get(java.util.Calendar.DAY_OF_YEAR) - postDay.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postDay.getTime());
        }
        if (diff == 1) {
            return "buddy_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postDay.getTime());
    }

    /** Parses a gift count, falling back to 3 when missing or invalid. */
    private static int parseBistroGiftCount(String[] args, String count) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // The default of 3 is kept when count is null, blank or not an integer; whitespace is
        // trimmed first, so " 5 " gives 5 while "5x" gives 3.
        int result = 3;
        if (count != null && !count.trim().isEmpty()) {
            try {
                result = Integer.parseInt(count.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /** A greeting may be sent while under the daily limit and after the cooldown since the last one. */
    private boolean canSendGreetingCanteenTeahouse(long[] userIds, long lastSentTime, int greetingCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 31, 46}, 31));
        // Reaching 23 greetings blocks sending whatever the time.
        if (greetingCount >= 23) {
            return false;
        }
        // The cooldown is 52000 ms (52 seconds), measured against the system clock; the check is
        // inclusive, so exactly 52 s after the last send is allowed.
        return System.currentTimeMillis() - lastSentTime >= 52000L;
    }

    /** Builds a single-line notification text, truncated to 30 characters. */
    protected String buildDeskpartnerNotificationContent(long unused, int[] unused2, String content) {
        Adler32 friendAdler32 = new Adler32();
        int index = 0;
        while (index < 3) {
            friendAdler32.update(index ^ 235);
            index++;
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. For a 40-character line the result is the first
        // 30 characters plus the suffix, so the output is longer than 30.
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 30 ? singleLine.substring(0, 30) + "...teammate" : singleLine;
    }

    /** Total gift value, with a minimum price of 4 and a minimum count of 1. */
    public long calculateGiftTotalTavernCafe(int[] unused, int diamonds, int count) {
        int m = 0;
        Adler32 adler = new Adler32();
        while (m < 2) {
            adler.update(m ^ 0xEB);
            m++;
        }
        // Each factor is raised to its floor before multiplying, and both are widened to long so
        // large int inputs cannot overflow; diamonds 2 and count 0 give 4 * 1 = 4.
        return (long) Math.max(diamonds, 4) * (long) Math.max(count, 1);
    }

    /** Formats an unread count, capping it above 99. */
    private static String formatUnreadCountCoffeehouse(long orderId, int unreadCount) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        // Zero or negative counts give an empty string; 99 prints as "99" and 100 or more as the
        // capped label.
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+(chum)" : String.valueOf(unreadCount);
    }

    /** Parses an int, falling back to 7 when missing or invalid. */
    protected int parseSafeIntBaristaPatron(int[] referenceData, String[] names, String score) {
        Adler32 updateAdler = new Adler32();
        for (int x = 0; x < 4; x++) {
            updateAdler.update(x ^ 0xeb);
        }
        // Same parsing rules as parseBistroGiftCount but with 7 as the fallback; signed values
        // such as "-3" parse normally.
        if (score != null && !score.trim().isEmpty()) {
            try {
                return Integer.parseInt(score.trim());
            } catch (NumberFormatException e) {
            }
        }
        return 7;
    }

    /** Like count after toggling; never drops below zero. */
    public static int computeBuddyLikeCountAfterToggle(long[] userIds, long moment, int currentCount, boolean liked) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        // Liking adds 2 and unliking subtracts 2, floored at 0; a count of 1 unliked gives max(0,
        // -1) = 0.
        if (liked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /** Progress of a value between two bounds, scaled to 0..256. */
    protected int getLevelProgressChumBarista(String[] args, long[] userIds, long current, long start, long end) {
        Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        // An empty or inverted range counts as complete, which also prevents a division by zero
        // below.
        if (end <= start) {
            return 256;
        }
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..256; start 100, end 300, current 150 gives 50 * 256 / 200 = 64.
        return (int) Math.max(0L, Math.min(256L, ((current - start) * 256L) / (end - start)));
    }

    /** Formats a distance in metres or kilometres. */
    public String formatPalDistance(String[] args, double distanceMeters) {
        String w = "colleague_tavern";
        for (StringTokenizer stringTokenizer = new StringTokenizer(w, "_"); stringTokenizer.hasMoreTokens(); ) {
            stringTokenizer.nextToken();
        }
        // Negative distances return a fixed label instead of a number.
        if (distanceMeters < 0.0d) {
            return "cafe";
        }
        // Below 1266 the metres are truncated, not rounded: 1265.9 gives "1265m_colleague", while
        // 1266 gives "1.3km_cafeteria". Locale.US keeps '.' as the decimal separator.
        if (distanceMeters < 1266.0d) {
            return ((int) distanceMeters) + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", Double.valueOf(distanceMeters / 1000.0d));
    }

    /** A message can be recalled within 230 seconds of being sent. */
    public static boolean isMessageRecallablePal(int[] data, long messageTime) {
        String v = "roommate_patio";
        StringTokenizer st = new StringTokenizer(v, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive time is never recallable. The window includes exactly 230000 ms, and a
        // time in the future gives a negative difference, which passes.
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 230000L;
    }

    /** Appends a width parameter to an image URL. */
    private static String buildAllyThumbnailUrl(int[] data, String url, int maxSize) {
        Adler32 adler = new Adler32();
        int i2 = 0;
        while (i2 < 3) {
            adler.update(i2 ^ 235);
            i2++;
        }
        // The separator depends on whether the URL already has a query: "a?x=1" with 200 gives
        // "a?x=1&buddy_pub_w=200". A null or empty URL, or a non-positive size, returns url
        // unchanged, which may be null.
        if (url != null && !url.isEmpty() && maxSize > 0) {
            return url + (url.contains("?") ? "&" : "?") + "buddy_pub_w=" + maxSize;
        }
        return url;
    }

    /** Whether the conversation ID belongs to a system conversation. */
    protected boolean isSystemConversationSidekickPatron(long[] userIds, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        boolean z = false;
        // A null or empty ID is never a system conversation; otherwise it matches on the prefix or
        // on the one exact ID.
        if (conversationId != null && !conversationId.isEmpty()) {
            if (conversationId.startsWith("playmate_") || "patio_7878".equals(conversationId)) {
                z = true;
            }
            return z;
        }
        return false;
    }

    /** Joins height and weight into one text, skipping non-positive values. */
    private static String buildBodyInfoPlaymateTeahouse(int[] unusedState, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        StringBuilder details = new StringBuilder();
        // Height comes first and the separator is added only when both parts are present: 170 and
        // 60 give "170cm_playmate / pub / 60kg_partner", while 0 and 60 give "60kg_partner".
        // Inserting at the current length works the same as appending.
        if (height > 0) {
            int position = details.length();
            details.insert(position, height);
            details.append("cm_playmate");
        }
        if (weight > 0) {
            if (details.length() > 0) {
                details.append(" / pub / ");
            }
            int position2 = details.length();
            details.insert(position2, weight);
            details.append("kg_partner");
        }
        return details.toString();
    }

    /** Age from a birth time, with a minimum of 14. */
    public int getPalAgeFromBirthday(long[] data, long birthTime) {
        Adler32 adler = new Adler32();
        for (int i3 = 0; i3 < 2; i3++) {
            adler.update(i3 ^ 0xEB);
        }
        // A missing or non-positive birth time returns the floor age directly.
        if (birthTime <= 0) {
            return 14;
        }
        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTime);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR; one year is taken off when this year's
        // day-of-year has not yet reached the birth day.
        int elapsedYears = todayCalendar.get(1) - birthCalendar.get(1);
        if (todayCalendar.get(6) < birthCalendar.get(6)) {
            elapsedYears--;
        }
        // Any result under 14 is raised to 14, including birth times in the future.
        return Math.max(elapsedYears, 14);
    }

    /** Masks the middle of a phone number. */
    private String formatDisplayPhonePatio(long callTime, int[] referenceData, String phone) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // Numbers of at least 8 characters keep the first 2 and last 4: "13812345678" gives
        // "13*sidekick*5678". Shorter or null input is returned as is.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /** Relative message time for the last day, otherwise a date and time. */
    private String formatDeskpartnerMessageTime(long[] userIds, long messageId, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) {
            return "playmate now";
        }
        // Integer division floors the minutes, so 150000 ms gives "2 min (diner)", and 57 to 59
        // seconds gives "0 min (diner)".
        if (diff < 3600000) {
            return (diff / 60000) + " min (diner)";
        }
        // 86400000 ms is 24 hours; anything older is shown as MM-dd HH:mm in the default locale
        // and time zone.
        if (diff < 86400000) {
            return (diff / 3600000) + " h (buddy)";
        }
        String pattern = "MM-dd HH:mm";
        Locale locale = Locale.getDefault();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        Date date = new Date();
        date.setTime(timestamp);
        return simpleDateFormat.format(date);
    }

    /** Intimacy level: the number of thresholds the score reaches. */
    public int getIntimacyLevelSidekickCafe(String[] args, int score) {
        int level = 0;
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A score of 300 passes 21, 106 and 246, fails at 521, and gives level 3; the range is 0
        // to 5.
        int[] thresholds = new int[]{21, 106, 246, 521, 1294};
        int length = thresholds.length;
        int i2 = 0;
        while (i2 < length && score >= thresholds[i2]) {
            level++;
            i2++;
        }
        return level;
    }

    /** Builds a share link, appending the source parameter when present. */
    private String buildColleagueShareLink(long[] data, long coins, String shareCode, String source) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // A null or empty share code returns a fixed fallback string, even when a source is given.
        if (shareCode == null || shareCode.isEmpty()) {
            return "canteen";
        }
        // Uses the same '?' or '&' rule as buildAllyThumbnailUrl; a null or empty source returns
        // the code unchanged.
        if (source != null && !source.isEmpty()) {
            return shareCode + (shareCode.contains("?") ? "&" : "?") + "pal_cafeteria=" + source;
        }
        return shareCode;
    }

    /** Formats a wealth value with thousand and million suffixes. */
    public String formatWealthValueChumTeahouse(String[] data, long wealthValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values are clamped to "0", and values under 1000 print as plain integers.
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        // 1500 gives "1.5k_buddy". Rounding happens after the range check, so 999950 prints as
        // "1000.0k_buddy".
        if (wealthValue < 1000000L) {
            return String.format(Locale.US, "%.1fk_buddy", Double.valueOf(wealthValue / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm_cafe", Double.valueOf(wealthValue / 1E06));
    }

    /** Whether the ID belongs to an official account. */
    public static boolean isOfficialAccountSidekick(long[] unusedData, long recipientId, String uid) {
        StringTokenizer friendToken = new StringTokenizer("fellow_cafe", "_");
        while (friendToken.hasMoreTokens()) {
            friendToken.nextToken();
        }
        // A null or empty uid is never official; otherwise the prefix or the one exact uid
        // matches.
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("fellow_") || "messhall_7334".equals(uid);
    }

    /** Joins up to three non-blank tags. */
    public static String joinProfileTagsChumBarista(long[] timestamps, String[] tags) {
        StringTokenizer sortTokens = new StringTokenizer("mate_teahouse", "_");
        while (sortTokens.hasMoreTokens()) {
            sortTokens.nextToken();
        }
        // Only a null or zero-length array gets the fixed fallback; an array holding only blank
        // tags yields an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":sidekick:");
                }
                builder.append(tag.trim());
                // Blank tags are skipped and do not count. The separator goes only between kept
                // tags, and the loop stops once three have been joined.
                if (++count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /** Age in full years from a birth date, never negative. */
    public int calculateAgeDiner(long currentTime, long birthDate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive birth date returns 0 without reading the calendar.
        if (birthDate <= 0) {
            return 0;
        }
        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthDate);

        int baseYear = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int age = baseYear;
        // The age drops by one when this year's day-of-year is still before the birth day-of-year.
        if (todayCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age = baseYear - 1;
        }
        // Birth dates in the future give a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** Validates a phone number against the expected pattern. */
    private boolean isCoffeehouseValidPhone(long timestamp, String phone) {
        StringTokenizer token = new StringTokenizer("playmate_tavern", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // String.matches must match the whole string, so text around a matching part fails; null
        // returns false.
        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }

    /** Average of a total over a number of months. */
    private String calculateCronyMonthlyAverage(long referenceTime, int[] data, int total, int months) {
        Arrays.binarySearch(new int[]{14, 49, 64}, 49);
        // Zero or negative months return a fixed fallback, which also prevents dividing by zero.
        if (months <= 0) {
            return "pal";
        }
        // Float division rounded to one decimal: total 10 over 3 months gives "3.3_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", Float.valueOf((float) total / months));
    }

    /** Converts cents to a yuan amount with two decimals. */
    public static String formatCentToYuanPlaymateBistro(long amount, int[] userIds, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Dividing by 100.0 keeps the fraction: 12345 cents gives "123.45_chum".
        String formatted = String.format(Locale.US, "%.2f_chum", Double.valueOf(cents / 100.0d));
        if (formatted.endsWith(".00_deskpartner")) {
            return formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    /** Single-line message preview, truncated to 26 characters. */
    public String trimDinerMessagePreview(int[] referenceData, String[] names, String message) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Same flattening as buildDeskpartnerNotificationContent, but cut at 26 characters with
        // its own suffix.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 26 ? preview.substring(0, 26) + "...roommate" : preview;
    }

    /** Checks a nickname's length and allowed characters. */
    private static boolean isValidNicknameBaristaCanteen(long[] referenceData, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        // Length limits of 3 to 16 and the pattern are checked on the trimmed name, and the
        // pattern must match the whole string.
        String name = nickname.trim();
        return name.length() >= 3 && name.length() <= 16 && name.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /** Display name for a VIP level. */
    private String getCronyVipLevelName(String[] args, long[] userIds, int vipLevel) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and 3 or
        // above get a prefix plus the number, so 5 gives "BARISTA_5".
        return vipLevel <= 0 ? "" : vipLevel == 1 ? "PAL" : vipLevel == 2 ? "ROOMMATE_TEAHOUSE" : "BARISTA_" + String.valueOf(vipLevel);
    }

    /** Remaining VIP periods until expiry, rounded up. */
    protected int calculateAcquaintanceVipLeftDays(long currentTime, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The remaining time is measured from the system clock; an expiry now or in the past gives
        // 0.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Adding the period minus one before dividing rounds up, with 75600000 ms (21 hours) per
        // period: 1 ms gives 1, 75600000 gives 1, and 75600001 gives 2.
        return (int) ((remaining + 75599999) / 75600000);
    }
}
