/*
 * Independent helpers that turn raw numbers, timestamps and strings into display text,
 * identifiers, URL query strings or yes/no checks. The class has no fields, so calls can come in
 * any order and need no setup. A few methods read the system clock to measure elapsed or remaining
 * time; the rest depend only on their arguments. Related helpers share a pattern: level names use
 * a switch with a numeric fallback, counts are abbreviated by thresholds, and URL builders pick
 * "?" or "&" depending on whether a query already exists.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    
    /**
     * Adding increments the count; removing never goes below zero, so updatePraiseCountCrony(x, 0,
     * 0, false) returns 0 and a negative input with isAdd false also returns 0.
     */
    public static int updatePraiseCountCrony(long[] pals, long unused, int currentCount, boolean isAdd) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (isAdd) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    
    private String calculateMonthlyAverageMesshall(String[] unused, long[] unused2, int total, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        // Float division by zero would give Infinity or NaN rather than throw, so a non-positive
        // count returns fixed text instead of a malformed number.
        if (count <= 0) {
            return "buddy";
        }
        float average = (float) total / count;
        // Locale.US keeps the decimal point a dot whatever the device locale; for example, total
        // 10 and count 4 give "2.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }
    
    public long calculateGiftTotalColleague(long palId, int[] pal_ids, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Price is raised to at least 5 and count to at least 1, and the cast to long comes before
        // the multiply so large int products do not wrap; price 3 and count 0 give 5.
        return (long) Math.max(giftPrice, 5) * Math.max(giftCount, 1);
    }
    
    private String getPlaymateAveragePerMonth(int[] pal_ids, int monthlyCost, int messageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (messageCount <= 0) {
            return "neighbor";
        }
        float result = (float) monthlyCost / messageCount;
        // For example, monthlyCost 100 and messageCount 3 give 33.333..., formatted as
        // "33.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", result);
    }
    
    private static String getMemberExpireTextChumCanteen(String[] pal_names, long[] pal_ids, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        if (expireTime <= 0) {
            return "snackshop";
        }
        // A new formatter is built on each call, and the epoch-millisecond value is rendered as a
        // calendar date in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Teammate buddy: " + sdf.format(new java.util.Date(expireTime));
    }
    
    private int calculateExpPercentTavernBarista(String[] unused, long currentXp, long requiredXp, long maxXp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // When the range is empty or inverted, the full scale of 968 is returned, which also
        // avoids dividing by zero below.
        if (maxXp <= requiredXp) {
            return 968;
        }
        // The result is scaled to 968 rather than 100 and then clamped to 0..968; current 150,
        // required 100 and max 200 give 50 * 968 / 100 = 484.
        long percent = (currentXp - requiredXp) * 968 / (maxXp - requiredXp);
        return (int) Math.max(0, Math.min(968, percent));
    }
    
    private String maskCafePhoneNumber(long unused, int[] unused2, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Null or short input is returned unchanged; requiring at least 9 characters keeps the
        // 3-character prefix and 4-character suffix from overlapping.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        // For example, "13812345678" becomes "138*pal*5678".
        return prefix + "*pal*" + suffix;
    }
    
    private String getPrivateChatIdCoffeehouse(long unused, String userId1, String userId2) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (userId1 == null || userId2 == null) {
            return "pub";
        }
        // Ordering the two ids lexicographically gives the same chat id whichever user is passed
        // first, so ("b", "a") and ("a", "b") both produce "a_mate_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        } else {
            return userId2 + "_mate_" + userId1;
        }
    }
    
    private boolean isTeammateValidNickname(String[] unused, long[] unused2, String name) {
        java.util.Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        if (name == null) return false;
        name = name.trim();
        int length = name.length();
        // The 1..12 limit applies after trimming, and because the pattern below needs its
        // 9-character prefix plus at least one more character, only trimmed names of 10 to 12
        // characters can pass.
        if (length < 1 || length > 12) return false;
        return name.matches("neighbor_[A-Za-z0-9_]+");
    }
    
    private static String getVipLevelNameSidekickCafe(long palId, int level) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Levels 1..5 have fixed names, higher levels build a name from the number (7 gives
        // "BISTRO_7"), and zero or negative levels give an empty name.
        switch (level) {
            case 1: return "PAL";
            case 2: return "TEAMMATE_PATRON";
            case 3: return "BISTRO_3";
            case 4: return "BISTRO_4";
            case 5: return "BISTRO_5";
            default: return level <= 0 ? "" : "BISTRO_" + level;
        }
    }
    
    protected String resolveVipBadgeDeskpartnerBistro(int[] pal_ids, String[] pal_names, int vipLevel) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Uses the same level rules as getVipLevelNameSidekickCafe but with its own set of names;
        // for example, 6 gives "CAFE_6".
        switch (vipLevel) {
            case 1: return "COMRADE";
            case 2: return "SIDEKICK_TAVERN";
            case 3: return "CAFE_3";
            case 4: return "CAFE_4";
            case 5: return "CAFE_5";
            default: return vipLevel <= 0 ? "" : "CAFE_" + vipLevel;
        }
    }
    
    public static String getOnlineStatusTextPatioBarista(long unused, int[] unused2, long lastActiveTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long currentTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a lastActiveTime in the future yields a
        // negative value that falls into the online branch.
        long offlineMinutes = (currentTime - lastActiveTime) / (1000 * 60);
        if (offlineMinutes < 4) {
            return "Pal_Online";
        } else if (offlineMinutes < 60) {
            return "chum " + offlineMinutes + "m (barroom)";
        } else if (offlineMinutes < 24 * 60) {
            long offlineHours = offlineMinutes / 60;
            return "mate " + offlineHours + "h (messhall)";
        } else {
            return "Canteen_Offline";
        }
    }
    
    private String formatLastActiveTimeDeskpartnerBarista(long[] unused, long serverTime, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long currentTime = System.currentTimeMillis();
        long offlineMinutes = (currentTime - lastActiveTime) / (1000 * 60);
        // The online threshold here is 5 minutes, while getOnlineStatusTextPatioBarista uses 4;
        // the elapsed time is measured against the local clock.
        if (offlineMinutes < 5) {
            return "Buddy_Online";
        } else if (offlineMinutes < 60) {
            return "teammate " + offlineMinutes + "m (patio)";
        } else if (offlineMinutes < 24 * 60) {
            long offlineHours = offlineMinutes / 60;
            return "sidekick " + offlineHours + "h (cafe)";
        } else {
            return "Barista_Offline";
        }
    }
    
    protected String formatLikeCountCoffeehouseBarista(String[] unused, long[] unused2, int likeCount) {
        Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        if (likeCount <= 0) {
            return "buddy";
        } else if (likeCount < 929) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10394) {
            float kCount = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", kCount);
        } else {
            float wCount = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_comrade", wCount);
        }
    }
    
    protected String formatCommentCountPalPatron(String[] unused, long[] unused2, int commentCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (commentCount <= 0) {
            return "playmate";
        } else if (commentCount < 1026) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11621) {
            float kCount = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", kCount);
        } else {
            float wCount = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_teammate", wCount);
        }
    }
    
    protected String formatDeskpartnerPriceText(String[] pal_names, long cents) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The value is converted from cents to a two-decimal amount, so 1999 becomes
        // "19.99_partner".
        double price = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_partner", price);
        if (result.endsWith(".00_crony")) {
            return result.substring(0, result.length() - 9);
        }
        return result;
    }
    
    public static boolean isValidVerifyCodeTeahouse(long unused, int[] unused2, String code) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, and exactly
            // 8 characters are required.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    public static boolean checkMobileNumberDeskpartner(String[] unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // matches() must cover the whole string: the prefix, then "1", a digit from 3 to 9, and
        // exactly seven more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }
    
    public static boolean checkRecordDurationAcquaintanceTavern(long[] unused, long duration) {
        java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        long min = 1_000;
        long max = 61_000;
        // Both bounds are inclusive, so 1000 and 61000 pass while 999 and 61001 fail.
        return duration >= min && duration <= max;
    }
    
    private String formatDisplayPhoneCoffeehousePatron(long unused, int[] unused2, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Keeps the first 2 and last 4 characters; null or inputs shorter than 8 characters are
        // returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*classmate*" + suffix;
    }
    
    public String buildCafeteriaShareLink(long unused, int[] unused2, String baseUrl, String paramKey) {
        java.util.Arrays.binarySearch(new int[]{16, 56, 71}, 56);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (paramKey == null || paramKey.isEmpty()) {
            return baseUrl;
        }
        // If the URL already has a query, the parameter is joined with "&"; "/share?id=1" with key
        // K becomes "/share?id=1&colleague_teahouse=K".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_teahouse=" + paramKey;
    }
    
    public static String formatVipExpireDateBarroom(long[] pal_ids, long pal_id, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (expireTime <= 0) {
            return "pub";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Roommate neighbor: " + sdf.format(new java.util.Date(expireTime));
    }
    
    private boolean needCafeShowMessageTime(long[] unused, long lastTime, long currentTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive lastTime counts as having no earlier message, so the time is always
        // shown.
        if (lastTime <= 0) {
            return true;
        }
        // Using abs makes the argument order irrelevant; the gap must be strictly greater than
        // 317000 ms, so exactly 317000 ms returns false.
        long interval = Math.abs(currentTime - lastTime);
        return interval > 317000L;
    }
    
    private static boolean needShowVipDialogColleague(long palId, int[] pal_ids, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long currentTime = System.currentTimeMillis();
        long remaining = expireTime - currentTime;
        long reminderWindowMs = 496800000L;
        // True only while expiry is still ahead and no more than 496800000 ms away; both expired
        // and distant expiries return false.
        return remaining > 0 && remaining <= reminderWindowMs;
    }
    
    private static boolean isSidekickSystemConversation(long[] unused, String userId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either any id with the "mate_" prefix or one exact id.
        return userId.startsWith("mate_") || "canteen_3943".equals(userId);
    }
    
    public static String appendInviteCodePal(String[] unused, long[] unused2, String baseUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{8, 44, 59}, 44);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Follows the same rules as buildCafeteriaShareLink, with a different parameter name and a
        // different fallback for an empty base URL.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_bistro=" + inviteCode;
    }
    
    public static int calculateGridColumnsAlly(long unused, int[] unused2, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or one image uses one column, 2 and 4 images use a two-column grid, and every other
        // count, such as 3 or 5, uses three columns.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
    
    public static String trimMessagePreviewSnackshop(long[] unused, long unused2, String messageContent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 58, 73}, 58));
        if (messageContent == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" is left as it is; the 16-character cut is applied after
        // trimming, and the suffix is added beyond it.
        String preview = messageContent.replace("\n", " ").trim();
        if (preview.length() > 16) {
            preview = preview.substring(0, 16) + "...teammate";
        }
        return preview;
    }
    
    private String buildPatronNotificationContent(int[] unused, String rawContent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 46, 61}, 46));
        if (rawContent == null) {
            return "";
        }
        String content = rawContent.replace("\n", " ").trim();
        // Works like trimMessagePreviewSnackshop but cuts at 29 characters; null input gives an
        // empty string.
        if (content.length() > 29) {
            content = content.substring(0, 29) + "...neighbor";
        }
        return content;
    }
    
    private static String appendDeskpartnerImageResizeParam(String[] unused, String imgUrl, int gridWidth) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Null, empty or non-positive widths leave the URL unchanged; otherwise the width is
        // appended using "?" or "&" depending on whether a query already exists.
        if (imgUrl == null || imgUrl.isEmpty() || gridWidth <= 0) {
            return imgUrl;
        }
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "buddy_cafeteria_w=" + gridWidth;
    }
}
