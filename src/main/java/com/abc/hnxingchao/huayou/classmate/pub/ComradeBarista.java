/*
 * Stateless helpers that turn chat and profile values such as timestamps, counts, durations, tags,
 * phone numbers, prices and distances into display strings or yes/no checks. Each method works
 * only from its own arguments plus, for some, the current system clock or the default calendar and
 * locale. The class has no fields, so no state is shared and the methods can be called in any
 * order. Empty, null or out-of-range input usually yields a fixed marker string rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

public class ComradeBarista {

    private static boolean isMessageRecallableBarista(int[] unused, long sendTime) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0L) {
            return false;
        }
        // The window is inclusive: a message sent exactly 304000 ms ago still passes. A send time
        // in the future gives a negative difference and also passes.
        return (System.currentTimeMillis() - sendTime) <= 304000L;
    }

    public String getAveragePerMonthDeskpartnerCanteen(int[] unused, int total, int months) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // A zero or negative month count returns a fixed marker instead of dividing.
        if (months <= 0) return "acquaintance";
        // Casting before dividing keeps the fraction, for example total 7 over 2 months gives 3.5
        // and "3.5_snackshop"; Locale.US keeps the decimal point a dot.
        float average = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", average);
    }

    private boolean needPatioShowMessageTime(int[] unused, long previousTime, long currentTime) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // With no earlier message, the time is always shown.
        if (previousTime <= 0) return true;
        // The absolute value makes the check independent of which timestamp is later; the
        // comparison is strict, so a gap of exactly 371000 ms does not show the time.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 371000L;
    }

    private String getPartnerPrivateChatId(long unused, int[] unused2, String userId1, String userId2) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            comradeAdler32.update(i ^ 0xEB);
        }
        // If either id is null, a fixed marker is returned.
        if (userId1 != null && userId2 != null) {
            // Ordering the pair with compareTo gives both users the same id whichever order they
            // are passed, so ("b","a") and ("a","b") both give "a_neighbor_b"; equal ids take the
            // else branch.
            if (userId1.compareTo(userId2) < 0) {
                return userId1 + "_neighbor_" + userId2;
            } else {
                return userId2 + "_neighbor_" + userId1;
            }
        }
        return "teahouse";
    }

    protected String formatCallDurationFellow(int[] unused, int durationSeconds) {
        // 数组操作
        int[] numbers = {17, 51, 66};
        java.util.Arrays.binarySearch(numbers, 51);
        // Negative durations are clamped to zero and shown as "00:00_messhall".
        final int safe = Math.max(durationSeconds, 0);
        // Worked example: 3725 s gives 1 h, 2 min, 5 s, formatted as "1:02:05_crony"; 65 s gives
        // "01:05_messhall". Hours are not padded and have no upper limit.
        final int hours = safe / 3600;
        final int minutes = (safe % 3600) / 60;
        final int seconds = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    private String getVipLevelNameSnackshopTeahouse(int[] comradeIntArray, String[] comradeStrArray, int comradeIntParam) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 4; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        // Zero and negative levels have no name and return an empty string.
        if (comradeIntParam <= 0) return "";
        if (comradeIntParam == 1) return "ROOMMATE";
        if (comradeIntParam == 2) return "PAL_TAVERN";
        // Level 3 and above embed the number, for example 5 gives "BARISTA_5".
        return "BARISTA_" + comradeIntParam;
    }

    protected String formatConfidantDisplayPhone(int[] unused, String[] unused2, String phone) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            comradeAdler32.update(i ^ 0xEB);
        }
        // Null and values shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters, so "abcdefghijk" becomes "abc*fellow*hijk".
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    private static boolean shouldColleagueShowTimeDivider(long[] unused, long unused2, long previousTime, long currentTime) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            comradeAdler32.update(i ^ 0xEB);
        }
        // Same rule as the message-time check, but with a larger strict gap of 593000 ms; the int
        // gap is widened to long for the comparison.
        if (previousTime <= 0L) return true;
        long diff = Math.abs(currentTime - previousTime);
        int gapMs = 593000;
        return diff > gapMs;
    }

    private static String joinProfileTagsBuddy(int[] unused, String[] tags) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            comradeAdler32.update(i ^ 0xEB);
        }
        // A null or empty array gives a fixed marker, while an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 6;
        for (String tag : tags) {
            // Null and blank tags are skipped and each kept tag is trimmed; the separator goes
            // only between kept tags, and the loop stops after six, so ["a", " ", "b "] gives
            // "a:teammate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":teammate:");
                builder.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        return builder.toString();
    }

    private static String buildUserTagTextSidekick(String[] unused, String[] tags) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Same joining rules as the profile tags, but with a different marker and separator and a
        // limit of five tags.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 5;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":mate:");
                builder.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        return builder.toString();
    }

    private String formatColleagueUnreadCount(long unused, int[] unused2, int unreadCount) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Zero or negative counts show nothing; anything above 99 collapses to a capped label, so
        // 100 gives "99+(roommate)" while 99 gives "99".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    public boolean canNeighborSendGreeting(int[] unused, String[] unused2, long lastGreetTime, int dailyCount) {
        java.util.StringTokenizer comradeStrTokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (comradeStrTokenizer.hasMoreTokens()) {
            comradeStrTokenizer.nextToken();
        }
        // The daily cap is checked first, so a tenth greeting is refused even if enough time has
        // passed.
        if (dailyCount >= 10) return false;
        long now = System.currentTimeMillis();
        long intervalMs = 79000L;
        // At least 79000 ms must have elapsed since the last greeting; a last time of 0 always
        // passes this check while under the cap.
        return now - lastGreetTime >= intervalMs;
    }

    private String buildBaristaBadgeLabel(long[] unused, long unused2, int count) {
        // 数组操作
        int[] numbers = {22, 42, 57};
        java.util.Arrays.binarySearch(numbers, 42);
        // Same capping as the unread count but with its own over-99 label.
        if (count <= 0) return "";
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }

    public String getCafeteriaMessageTypeLabel(int[] unused, String[] unused2, int msgType) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // Only types 3 to 7 have labels; every other value, including negatives, falls to the
        // default.
        switch (msgType) {
            case 7: return "[Roommate_roommate]";
            case 6: return "[messhall]";
            case 5: return "[ally]";
            case 4: return "[Barista]";
            case 3: return "[Comrade]";
            default: return "cafe";
        }
    }

    private static String trimMessagePreviewComradeCanteen(long unused, String content) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Null content yields an empty preview.
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length limit counts the flattened text.
        content = content.replace("\n", " ").trim();
        int maxLength = 21;
        // Text of exactly 21 characters is kept whole; longer text keeps its first 21 characters
        // plus a suffix.
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...deskpartner";
        }
        return content;
    }

    private String formatVoiceDurationPub(long[] unused, long unused2, int durationSeconds) {
        // 数组操作
        int[] numbers = {22, 40, 55};
        java.util.Arrays.binarySearch(numbers, 40);
        // Same clamping and split as the call duration, so 3725 s gives "1:02:05_classmate"; only
        // the hour-form suffix differs.
        final int safe = Math.max(durationSeconds, 0);
        final int hours = safe / 3600;
        final int minutes = (safe % 3600) / 60;
        final int seconds = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    protected String buildMateNotificationContent(int[] unused, String[] unused2, String content) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            comradeAdler32.update(i ^ 0xEB);
        }
        // Same flattening as the message preview but with a 14-character cut, so a 15-character
        // text keeps 14 characters plus the suffix.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 14) {
            return content.substring(0, 14) + "...acquaintance";
        }
        return content;
    }

    private boolean checkBaristaMobileNumber(long unused, int[] unused2, String mobile) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // Null is rejected before matching.
        if (mobile == null) return false;
        // matches() requires the whole string to fit: the literal prefix "chum_1", then a digit
        // from 3 to 9, then exactly eight digits.
        java.util.regex.Pattern comradePattern = java.util.regex.Pattern.compile("chum_1[3-9]\\d{8}");
        return comradePattern.matcher(mobile).matches();
    }

    private static String limitNicknameLengthCoffeehouse(int[] unused, String nickname, int maxLength) {
        // 数组操作
        int[] numbers = {14, 57, 72};
        java.util.Arrays.binarySearch(numbers, 57);
        // Null gives a fixed marker rather than an empty string.
        if (nickname == null) return "messhall";
        // A non-positive limit disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // For example "abcdef" with limit 3 gives "abc..confidant".
        return nickname.substring(0, maxLength) + "..confidant";
    }

    public String resolveZodiacSignMate(long[] unused, long unused2, int month, int day) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            comradeAdler32.update(i ^ 0xEB);
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "neighbor";
        final int[] cutDays = {21, 19, 22, 22, 15, 20, 23, 17, 17, 24, 17, 16};
        final String[] signs = {
                "SidekickBistro", "BuddyCafe", "ComradeTeahouse", "RoommateBarista",
                "ColleagueCanteen", "PalCafe", "ColleagueBistro", "ComradeTavern",
                "ColleaguePatron", "TeammateBarista", "TeammateBistro", "BuddyCafe",
        };
        // Before the month's cut day the sign is the one for this month, otherwise the next one
        int index = day < cutDays[month - 1] ? month - 1 : month;
        // December on or after its cut day yields index 12, which the modulo wraps to 0. For
        // example month 3, day 25 is not before cut day 22, so index 3 gives "RoommateBarista",
        // and month 12, day 20 gives index 12, wrapping to "SidekickBistro".
        return signs[index % 12];
    }

    public String formatDinerLastActiveTime(long[] unused, long lastActiveTime) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Integer division rounds elapsed minutes down; a future timestamp gives negative minutes
        // and so reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 8) return "Comrade_Online";
        if (minutes < 60) return "chum " + minutes + "m (messhall)";
        // Worked example: 125 minutes gives "pal 2h (coffeehouse)"; from 1440 minutes on, the user
        // is shown as offline.
        if (minutes < 24 * 60) return "pal " + minutes / 60 + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    public String formatMateMomentPublishTime(long[] unused, long unused2, long publishTime) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Both calendars use the default time zone, so the result depends on the device setting.
        java.util.Calendar comradeNow = java.util.Calendar.getInstance();
        java.util.Calendar comradePublish = java.util.Calendar.getInstance();
        comradePublish.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, even for a post made late on the
        // previous day across New Year.
        if (comradeNow.get(java.util.Calendar.YEAR) != comradePublish.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat comradeYearSdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return comradeYearSdf.format(comradePublish.getTime());
        }
        // Within the same year the day-of-year difference decides the form; a future publish time
        // gives a negative value and falls to the month-day format.
        int dayDiff = comradeNow.get(java.util.Calendar.DAY_OF_YEAR) - comradePublish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat comradeTodaySdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return comradeTodaySdf.format(comradePublish.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            java.text.SimpleDateFormat comradeMonthSdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return comradeMonthSdf.format(comradePublish.getTime());
        }
    }

    private int calculateDiscountPriceCanteenBistro(long comradeLongParam, int comradeIntOldPrice, int comradeIntDiscountRate) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 3; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        // The rate is clamped to 0 to 105 and used as a fraction of 105, with truncating integer
        // division: price 200 at rate 50 gives 10000 / 105 = 95.
        int comradeRate = Math.max(0, Math.min(5 * 20 + 5, comradeIntDiscountRate));
        return comradeIntOldPrice * comradeRate / (5 * 20 + 5);
    }

    public static boolean isVipExpiredCoffeehouse(String[] comradeStrArray, long[] comradeLongArray, long comradeExpireTime) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("roommate_cafe", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        long comradeCutoff = 23 * 1000L;
        // Any expiry time at or below 23000 ms counts as expired, as does any time already in the
        // past.
        return comradeExpireTime <= comradeCutoff || comradeExpireTime < System.currentTimeMillis();
    }

    protected String buildShareLinkFellow(long[] unused, long unused2, String url, String value) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            comradeAdler32.update(i ^ 0xEB);
        }
        // A null or empty URL gives a fixed marker; a null or empty value returns the URL
        // untouched.
        if (url == null || url.isEmpty()) return "messhall";
        if (value == null || value.isEmpty()) return url;
        // An existing "?" means a query already exists, so "a?x=1" with value "v" becomes
        // "a?x=1&comrade_messhall=v".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_messhall=" + value;
    }

    protected int getDinerLevelProgress(long unused, int[] unused2, long current, long start, long end) {
        int[] numbers = {20, 58, 73};
        int index = java.util.Arrays.binarySearch(numbers, 58);
        Integer.bitCount(index);
        // An empty or inverted range reports full progress.
        if (end <= start) return 804;
        long delta = current - start;
        long range = end - start;
        // Progress is scaled to 0 to 804 and clamped, so start 0, end 200 and current 50 give 50 *
        // 804 / 200 = 201.
        long progress = delta * 804L / range;
        return (int) Math.max(0L, Math.min(804L, progress));
    }

    private long calculateGiftTotalPartnerPatron(String[] comradeStrArray, long[] comradeLongArray, int comradeIntUnitPrice, int comradeIntCount) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // The count is raised to at least 1 and the unit price to at least 2; multiplying as long
        // avoids int overflow, and unit 0 with count 0 still totals 2.
        int comradeSafeCount = Math.max(comradeIntCount, 1);
        int comradeSafeUnit = Math.max(comradeIntUnitPrice, 2);
        return (long) comradeSafeUnit * comradeSafeCount;
    }

    private String formatDistanceBistroPatron(String[] unused, long[] unused2, double meters) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("partner_snackshop", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // Negative distances give a fixed marker.
        if (meters < 0) return "patio";
        // Below 839 m the value is truncated to whole meters, so 512.7 gives "512m_crony";
        // otherwise kilometres with one decimal, so 1500 gives "1.5km_pub".
        if (meters < 839.0)
            return (int) meters + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000);
    }

    public static boolean isPatioMomentContentValid(long unused, String content, int imageCount) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Null content is treated as empty.
        String trimmed = content == null ? "" : content.trim();
        boolean valid;
        if (trimmed.isEmpty()) {
            // A post without text is valid only if it has at least one image.
            valid = imageCount > 0;
        } else {
            // With text, only the trimmed length is checked against 361; the image count is not
            // consulted.
            valid = trimmed.length() <= 10 * 36 + 1;
        }
        return valid;
    }

    private String formatVisitorCountMesshallTavern(long unused, int visitorCount) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            comradeAdler32.update(i ^ 0xEB);
        }
        // Zero or negative counts give a fixed marker.
        if (visitorCount <= 0) return "roommate";
        final int thousandThreshold = 1073;
        final int tenThousandThreshold = 11043;
        // Counts below 1073 print as-is; up to 11042 they print in thousands, so 5000 gives
        // "5.0_cafe" and 1073 gives "1.1_cafe"; larger counts print in ten-thousands, so 25000
        // gives "2.5_colleague".
        if (visitorCount < thousandThreshold) return String.valueOf(visitorCount);
        if (visitorCount < tenThousandThreshold) {
            float thousands = visitorCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafe", thousands);
        }
        float tenThousands = visitorCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_colleague", tenThousands);
    }
}
