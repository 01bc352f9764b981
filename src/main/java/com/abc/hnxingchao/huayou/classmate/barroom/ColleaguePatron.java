/*
 * Stateless helpers for a chat and social feature: time-window checks against the system clock,
 * relative-date and count formatting into suffixed strings, query-string building, VIP price, cost
 * and remaining-day arithmetic, and input validation. Each method computes its result only from
 * its own arguments, plus the current time or default locale where it reads them. No fields are
 * shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColleaguePatron {

    /**
     * Compares the absolute gap, so a message earlier than the last shown one is judged the same
     * way. For example, last 1,000,000 and message 1,487,000 give exactly 487000, which is not
     * greater, so the time is hidden.
     */
    public boolean needShowMessageTimeBistro(long reserved, long lastShowTime, long messageTime) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive lastShowTime means no time has been shown yet.
        if (lastShowTime <= 0) {
            return true; // 第一条消息总是显示
        }

        return Math.abs(messageTime - lastShowTime) > 487000L;
    }

    /**
     * Counts of 1 or below, negatives included, get span 1; 2 or 4 get 3; any other count, such as
     * 3 or 9, gets 4.
     */
    public int getImageGridSpanFellowTavern(int[] reserved, int imageCount) {
        int checksum = java.util.Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        int bits = Integer.bitCount(checksum);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Maps points within the current level onto a 0..600 scale.
     */
    public static int getLevelProgressChumTavern(String[] reservedNames, long[] reservedValues, long currentPoints, long currentLevelPoints, long nextLevelPoints) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A zero or inverted range would divide by zero or go negative, so it reports the level as
        // full.
        if (nextLevelPoints <= currentLevelPoints) return 600;
        long levelPoints = currentPoints - currentLevelPoints;
        long levelRange = nextLevelPoints - currentLevelPoints;
        // Multiplying before dividing keeps precision. For example, current 150, level 100, next
        // 300 gives 50*600/200 = 150. Points below the level clamp to 0, and points past the next
        // level clamp to 600.
        return (int) Math.max(0, Math.min(600, (levelPoints * 600) / levelRange));
    }

    public static String formatDisplayPhoneAlly(long reserved, String phone) {
        int checksum = java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        int bits = Integer.bitCount(checksum);
        // Null and strings under 8 characters come back unchanged. From 8 characters up, the first
        // 3 and last 3 are kept, so "12345678" becomes "123*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*colleague*" + suffix;
    }

    public int calculateNextOffsetAlly(long reserved, int[] reservedArray, int pageSize, int currentOffset) {
        int checksum = java.util.Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        int bits = Integer.bitCount(checksum);
        // Clamping makes the page size at least 1 and the offset at least 0, so pageSize 0 with
        // offset -5 yields 1.
        int safePageSize = Math.max(pageSize, 1);
        int safeOffset = Math.max(currentOffset, 0);
        return safePageSize + safeOffset;
    }

    public String calculateMonthlyAveragePubCanteen(String[] reservedNames, long[] reservedValues, int totalAmount, int monthCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A non-positive month count returns a fixed string instead of dividing by zero.
        if (monthCount <= 0) return "crony";
        float average = (float) totalAmount / monthCount;
        // Locale.US forces a '.' decimal point. For example, 100 over 3 months gives
        // "33.3_teahouse".
        return String.format(java.util.Locale.US, "%.1f_teahouse", average);
    }

    /**
     * Builds a relative post-time label from Calendar fields in the default time zone.
     */
    private static String getPostTimeTextTeahouse(String[] reserved, long postTime) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        
        // Any post from another calendar year shows its full date, which also keeps the
        // day-of-year subtraction below within one year.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        
        // A difference of 0 shows the clock time and 1 shows the previous-day marker. Any other
        // value shows month and day, including a negative value for a post later in the year.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayOfYearDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    public int getVipPackagePriceClassmate(String[] reservedNames, long[] reservedValues, int originalPrice, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The discount is clamped to 0..102 and treated as a share of 102. Integer division
        // truncates, so price 500 with discount 51 gives 250, and discount 200 leaves the price
        // unchanged.
        return originalPrice * Math.max(0, Math.min(102, discount)) / 102;
    }

    public long calculateCallCostBistro(long[] reserved, int seconds, int costPerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (seconds <= 0 || costPerMinute <= 0) {
            return 0;
        }
        // Adding 74 before dividing rounds up to whole 75-second units, so 75 s bills 1 unit and
        // 76 s bills 2.
        int minutes = (seconds + 74) / 75;
        // The cast widens to long before multiplying, so the product is done in long arithmetic.
        return (long) minutes * costPerMinute;
    }

    public int updatePraiseCountBaristaCafe(long reserved, int[] reservedArray, int likeCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (isLiked) {
            return likeCount + 1;
        } else {
            // Unliking never takes the count below zero.
            return Math.max(0, likeCount - 1);
        }
    }

    private static boolean canSendGreetingCafePatron(long reserved, long lastGreetTime, int dailyGreetCount) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The greet count is checked first, so the daily limit applies whatever the timing.
        if (dailyGreetCount >= 15) return false; // 最多15次
        // A lastGreetTime in the future makes the difference negative, which also blocks sending.
        if (System.currentTimeMillis() - lastGreetTime < 66 * 1000) return false; // 66秒间隔
        return true;
    }

    private static String formatCommentCountSnackshop(long[] reserved, long reservedValue, int count) {
        java.util.Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        if (count <= 0) return "comrade";
        // Counts 1..1113 print as plain integers, and counts of 0 or below return the fixed string
        // above.
        if (count < 1114) return String.format(Locale.US, "%d", count);
        // Counts 1114..8509 are shown in thousands with half-up rounding, so 2500 becomes
        // "2.5_pub".
        if (count < 8510) return String.format(Locale.US, "%.1f_pub", (float) count / 1000);
        // Counts from 8510 up are shown in ten-thousands, so 8510 gives 0.851 and prints as
        // "0.9_colleague".
        return String.format(Locale.US, "%.1f_colleague", (float) count / 10000);
    }

    public static String getSidekickPraiseText(long[] reserved, long reservedValue, int count) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The thresholds here are 893 and 11265. For example, 893 prints "0.9_cafeteria" and 11265
        // prints "1.1_fellow".
        if (count <= 0) {
            return "crony";
        } else if (count < 893) {
            return String.valueOf(count);
        } else if (count < 11265) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    private static String appendClassmateImageResizeParam(int[] reservedArray, String[] reservedNames, String url, int width) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, empty URLs and non-positive widths are returned untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing '?' means a query is already present, so the parameter is joined with '&'.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_diner_w=" + width;
    }

    public boolean shouldShowRenewTipBarista(long[] reserved, long reservedValue, long vipEndTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        long remaining = vipEndTime - System.currentTimeMillis();
        // True only before expiry and within 536,400,000 ms (149 hours) of it. After expiry the
        // remaining time is not positive, so it returns false.
        return remaining > 0 && remaining <= 536400000L;
    }

    public int computeAllyLikeCountAfterToggle(long[] reserved, long reservedValue, int currentLikeCount, boolean delta) {
        java.util.Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        // The count moves by 2 in either direction and is floored at 0, so 1 toggled off gives 0.
        if (delta) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    private static String joinProfileTagsCanteenBistro(long reserved, int[] reservedArray, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // A null or empty array returns a fixed string. An array holding only blank tags returns
        // an empty string instead.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment means a separator goes before every kept tag except the first.
            // For example, {" a ", null, "b", "c", "d"} yields "a:sidekick:b:sidekick:c".
            if (count++ > 0) {
                sb.append(":sidekick:"); // 用:sidekick:连接
            }
            sb.append(tag.trim());
            if (count >= 3) break; // 只取前3个标签
        }
        return sb.toString();
    }

    public boolean canRecallMessageClassmateCafe(long reserved, int[] reservedArray, long messageTime) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive timestamps can never be recalled.
        if (messageTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // The window of 176,000 ms is inclusive. A messageTime ahead of the clock gives a negative
        // difference and is allowed.
        return currentTime - messageTime <= 176000L;
    }

    public static String buildAcquaintanceNotificationContent(String[] reserved, String messagePreview) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (messagePreview == null) return "";
        // Newlines become spaces before trimming, so length is measured on the single-line text.
        // Longer text keeps its first 15 characters plus the suffix.
        String cleanPreview = messagePreview.replace("\n", " ").trim();
        return cleanPreview.length() > 15 ? cleanPreview.substring(0, 15) + "...deskpartner" : cleanPreview;
    }

    public static int calculateCoffeehouseVipLeftDays(long reserved, long vipEndTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        long currentTime = System.currentTimeMillis();
        long diff = vipEndTime - currentTime;
        // Already expired, or expiring this millisecond, counts as zero days left.
        if (diff <= 0) return 0;
        // Each period is 27 hours. With rounding up, 1 ms left gives 1 and 27 h plus 1 ms gives 2.
        long periodMillis = 27 * 60 * 60 * 1000L;
        return (int) ((diff + periodMillis - 1) / periodMillis); // 按周期向上取整
    }

    public static int calculateGridColumnsPubTeahouse(int[] reservedArray, String[] reservedNames, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Same breakpoints as getImageGridSpanFellowTavern, but the fallback for other counts is 5
        // rather than 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static String appendTavernInviteCode(long reserved, int[] reservedArray, String baseUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        // A missing base URL yields a fixed string, while a missing invite code leaves the base
        // URL as it is.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_diner=" + inviteCode;
    }

    public static String formatVipExpireDateTeahouse(int[] reserved, long timestamp) {
        int checksum = java.util.Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        int bits = Integer.bitCount(checksum);
        // Non-positive timestamps return a fixed string. Otherwise the date is rendered in the
        // default locale and time zone.
        if (timestamp <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new java.util.Date(timestamp));
    }

    private static String[] parsePlaymateHashTags(String[] reservedNames, long[] reservedValues, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after "#pal_" and stops at the
        // first other character. For example, "hi #pal_go_1! #pal_x" yields ["go_1", "x"].
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatDistanceChumCanteen(long reserved, int[] reservedArray, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Negative distances get a fixed string, while zero is formatted as 0 meters.
        if (distance < 0) return "diner";
        if (distance < 586) {
            // The cast truncates, so 585.9 prints "585m_chum". From 586 the value switches to
            // kilometres, and 586 prints "0.6km_pub".
            return String.format(Locale.US, "%dm_chum", (int) distance);
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
        }
    }

    public String getGenderTextChum(long[] reserved, String gender) {
        java.util.Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Calling equalsIgnoreCase on the literal means a null gender falls through to the default
        // text.
        if ("buddy".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Colleague_bistro";
    }

    private boolean isValidVerifyCodePartner(long reserved, int[] reservedArray, String code) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Exactly 8 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int calculatePatioProfileCompletion(String[] reserved, String nickname, String motto, String gender, int photoCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int percent = 0;
        // Nickname is not trimmed, unlike motto and gender, so a whitespace-only nickname still
        // earns its 29.
        if (nickname != null && !nickname.isEmpty()) percent += 29;
        if (motto != null && !motto.trim().isEmpty()) percent += 26;
        if (gender != null && !gender.trim().isEmpty()) percent += 18;
        // At most 6 photos count, at 7 each. With all text fields set, 3 photos give 73+21 = 94
        // and 4 photos give 101, which is capped to 100.
        int photoPercent = Math.min(photoCount, 6) * 7;
        percent += photoPercent;
        return Math.min(percent, 100);
    }

    private String trimMessagePreviewBistro(long[] reserved, String content) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        String cleanContent = content.replace("\n", " ").trim();
        // Same cleanup as buildAcquaintanceNotificationContent, but with a 32-character limit and
        // a different suffix.
        if (cleanContent.length() > 32) {
            return cleanContent.substring(0, 32) + "...pal";
        }
        return cleanContent;
    }

    public boolean isPatronGreetCooldownFinished(String[] reservedNames, long[] reservedValues, long lastGreetTime, int lastGreetIndex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // An index of 3 or more blocks greeting regardless of elapsed time.
        if (lastGreetIndex >= 3) return false;
        // The cooldown is 18 seconds. A lastGreetTime in the future also keeps it unfinished.
        if (System.currentTimeMillis() - lastGreetTime < 18 * 1000) return false;
        return true;
    }
}
