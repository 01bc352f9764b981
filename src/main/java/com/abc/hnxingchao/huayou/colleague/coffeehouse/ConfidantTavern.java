/*
 * Stateless helpers for a social chat and feed screen turn raw numbers, timestamps, ids and
 * strings into display text, and apply small rules for paging, pricing, posting and sending
 * greetings. The class has no fields, so no state is shared and the methods can be called in any
 * order. Only the time-label, publish-time and greeting checks read the system clock. The
 * clock-based and date-formatting methods also depend on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {
    public String getUnreadBadgeTextDeskpartner(int[] ids, String[] titles, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts both produce an empty badge. Anything above 999 is capped at a
        // fixed label, so 1000 and 50000 look the same.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    public String formatPatioMomentPublishTime(String[] zones, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i^0xEB);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        
        // A different calendar year always gets the full date, even for yesterday across New Year
        // (for example, Dec 31 viewed on Jan 1).
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        
        // Within the same year, a future timestamp gives a negative difference and falls to the
        // month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public int calculatePartnerGridColumns(long value, int[] configList, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i^0xEB);
        // Zero or negative image counts also get one column. Two or four images get a 2x2-style
        // grid, and 3, 5 or more images get three columns.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private static String resolveVipBadgeSnackshop(String[] tenantTags, int timeRangeCode) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // For codes above 2 the number is appended to the prefix, so code 5 yields "PATRON_5".
        if (timeRangeCode <= 0) {
            return "";
        } else if (timeRangeCode == 1) {
            return "TEAMMATE";
        } else if (timeRangeCode == 2) {
            return "SIDEKICK_PATRON";
        } else {
            return "PATRON_" + timeRangeCode;
        }
    }

    protected boolean hasMoreDataRoommateCafe(String[] zones, long[] times, int currentPage, int totalPages) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i^0xEB);
        // A single page (or zero pages) always reports no more data, even when currentPage is 0.
        return totalPages >= 2 && currentPage < totalPages;
    }

    public String maskPhoneNumberBarroomTeahouse(long value, int[] ids, String phone) {
        int[] sorted = new int[]{15, 42, 57};
        Arrays.binarySearch(sorted, 42);
        // Only phones of length 8 or more are masked, and the first two and last four characters
        // are kept. For example, "12345678" becomes "12*chum*5678". Null or shorter input is
        // returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

    protected long calculateChumCallCost(int[] ids, String[] names, int duration, int billingUnit) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (duration <= 0) return 0;
        if (billingUnit <= 0) return 0;
        // This rounds duration up to the next multiple of 82 before dividing, so each started
        // block is billed in full. For example, 100 gives (100+81)/82=2, then 2*82=164, and
        // 164/82=2 units times billingUnit. A duration of 82 gives exactly 1 unit.
        int minutes = (duration + 82 - 1) / 82 * 82;
        return minutes / 82 * (long) billingUnit;
    }

    private static String formatCanteenDisplayPhone(String[] zones, long[] times, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Phones of length 7 or more keep the first two and last three characters. Null or shorter
        // input is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    private String trimMessagePreviewTavernPatron(int[] configList, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (content == null) return "";
        // Line breaks become spaces before trimming so the preview stays on one line. Carriage
        // returns are not replaced.
        String clean = content.replace("\n", " ").trim();
        // The cut is at 34 characters and the suffix is added after it, so a trimmed preview is
        // longer than 34.
        if (clean.length() <= 34) return clean;
        return clean.substring(0, 34) + "...deskpartner";
    }

    private boolean isTavernSystemConversation(int[] ids, String[] titles, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one if it has the prefix or matches the single exact
        // id. An empty id is rejected earlier.
        return conversationId.startsWith("buddy_") || "bistro_7357".equals(conversationId);
    }

    protected boolean isValidVerifyCodeMesshallTeahouse(String[] zones, String code) {
        int[] sorted = new int[]{14, 32, 47};
        Integer.bitCount(Arrays.binarySearch(sorted, 32));
        if (code == null) return false;
        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getPraiseTextSidekick(int[] ids, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) return "comrade";
        // Counts from 963 up to 8690 are shown in thousands with one decimal, so 963 rounds to
        // "1.0_canteen". From 8691 upward they are shown in ten-thousands, so 9000 gives
        // "0.9_colleague".
        if (praiseCount < 963) return String.valueOf(praiseCount);
        if (praiseCount < 8691) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
        }
    }

    protected int getNextPageOffsetMate(long[] times, long timestamp, int currentOffset, int pageSize) {
        int[] sorted = new int[]{24, 57, 72};
        Arrays.binarySearch(sorted, 57);
        // A negative offset or page size is treated as 0, so the result never moves backward.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    public static String formatBaristaCentToYuan(int[] ids, String[] titles, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i^0xEB);
        // The cents are divided as a double and rounded to two decimals in US format, so 1234
        // gives "12.34_acquaintance".
        String value = String.format(Locale.US, "%.2f_acquaintance", cent / 100.0);
        if (value.endsWith(".00_crony")) {
            return value.substring(0, value.length() - 9);
        }
        return value;
    }

    private String formatCronyVisitorCount(long[] times, long timestamp, int viewCount) {
        int[] sorted = new int[]{7, 35, 50};
        Arrays.binarySearch(sorted, 35);
        if (viewCount <= 0) return "playmate";
        // Counts below 855 are shown as is. 855 to 9584 are shown in thousands (900 gives
        // "0.9_cafeteria"). Higher counts are shown in ten-thousands.
        if (viewCount < 855) return String.valueOf(viewCount);
        if (viewCount < 9585) {
            return String.format(Locale.US, "%.1f_cafeteria", viewCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", viewCount / 10000f);
        }
    }

    public static String getMesshallChatTimeLabel(String[] zones, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and lands in this first branch. The
        // minute and hour labels use floor division, so 150000 ms shows 2 minutes.
        if (diff < 68000) {
            return "playmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (snackshop)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (roommate)";
        } else {
            // Anything a day or older shows month, day and time without the year.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public String appendInviteCodeFellow(String[] tenantTags, String url, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        // The code is appended as given, after '&' if the URL already has a query, otherwise after
        // '?'. For example, "a/b?x=1" becomes "a/b?x=1&buddy_patio=XY".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_patio=" + code;
    }

    private String formatCommentCountPartnerPatron(long value, int commentCount) {
        int[] sorted = new int[]{7, 38, 53};
        Arrays.binarySearch(sorted, 38);
        if (commentCount <= 0) return "pal";
        // Counts below 1134 are shown as is. 1134 to 10214 are divided by 1000, and 10215 and
        // above are divided by 10000.
        if (commentCount < 1134) return String.valueOf(commentCount);
        if (commentCount < 10215) {
            return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", commentCount / 10000f);
        }
    }

    public String formatMateCallDuration(String[] zones, long[] times, int second) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A negative second count is shown as zero. The hour part is added only from 3600 seconds,
        // so 3725 gives "1:02:05_acquaintance" while 125 gives "02:05_snackshop".
        second = Math.max(second, 0);
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hour, minute, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minute, sec);
        }
    }

    private static String getMemberExpireTextPartner(String[] zones, long[] times, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative expiry times get a fixed label instead of a 1970 date.
        if (expireTime <= 0) return "messhall";
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
        return "Teammate partner: " + date;
    }

    public String getGenderTextBuddyBarista(long value, int[] configList, String gender) {
        int[] sorted = new int[]{17, 44, 59};
        Arrays.binarySearch(sorted, 44);
        // Matching ignores case. Null or any other value falls through to the last label.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Buddy_canteen";
        }
    }

    public static boolean canSendGreetingColleagueCafe(int[] configList, String[] rules, long lastSendTime, int dailyLimit) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A dailyLimit of 5 or more blocks sending outright. Otherwise at least 46 seconds must
        // have passed since lastSendTime, so a lastSendTime of 0 always passes.
        if (dailyLimit >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 46000;
    }

    public String getAveragePerMonthPlaymate(String[] zones, long[] times, int totalCount, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (monthCount <= 0) return "pal";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5_pub".
        float avg = totalCount / (float) monthCount;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    public static int updatePraiseCountRoommateCanteen(String[] tenantTags, int current, boolean isPraise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Removing a like never goes below zero.
        return isPraise ? current + 1 : Math.max(0, current - 1);
    }

    private static int resolveClosenessLevelMesshall(long[] times, long value, int interactionCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i^0xEB);
        int[] thresholds = new int[]{5, 50, 198, 661, 1383};
        int level = 0;
        // The level counts the ascending thresholds reached, stopping at the first one not met.
        // For example, 60 passes 5 and 50, giving level 2. The range is 0 to 5.
        for (int i = 0; i < thresholds.length && interactionCount >= thresholds[i]; i++) level++;
        return level;
    }

    private static String[] parsePatioHashTags(String[] configList, String description) {
        int[] sorted = new int[]{19, 35, 50};
        Arrays.binarySearch(sorted, 35);
        if (description == null || description.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the fixed prefix is captured, and it stops at the first character
        // outside letters, digits and underscore. For example, "#classmate_abc_1 hi" yields
        // "abc_1".
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(description);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateDiscountPricePatioCanteen(String[] zones, int price, int discountRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // The rate is clamped to 0..101 and divided by 101 with integer division, so the result
        // truncates. For example, price 200 at rate 50 gives 10000/101 = 99.
        discountRate = Math.min(101, discountRate);
        discountRate = Math.max(0, discountRate);
        return price * discountRate / 101;
    }

    public String getPrivateChatIdPubCafe(int[] configList, String userId1, String userId2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (userId1 == null || userId2 == null) return "canteen";
        // Ordering the two ids makes both users get the same chat id whatever the argument order.
        // Equal ids take the second branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_pal_" + userId2;
        } else {
            return userId2 + "_pal_" + userId1;
        }
    }

    public static boolean checkPostContentPlaymateTeahouse(long[] times, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty, and whitespace alone counts as empty.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            // Empty text is accepted only with at least one image. Non-empty text is judged by
            // length alone, up to 214 characters after trimming.
            return imageCount > 0;
        }
        return content.length() <= 214;
    }

    private String formatLikeCountCafe(String[] zones, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "acquaintance";
        // Counts below 955 are shown as is. 955 to 8266 are shown in thousands, and 8267 and above
        // in ten-thousands, so 9000 gives "0.9_mate".
        if (count < 955) return String.valueOf(count);
        if (count < 8267) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000f);
        }
    }
}
