/*
 * Stateless formatting, validation and arithmetic helpers for profile, chat, gift and VIP display
 * values. The methods share no fields and never call one another, so each result depends only on
 * its arguments. The relative-time methods also read the system clock, so their output changes
 * with the moment of the call. Date text comes from SimpleDateFormat with the default locale and
 * time zone. Number text uses Locale.US, which keeps the decimal point fixed.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提供时间格式化、校验、礼物计算等纯数据/计算类工具方法
 */
public class ConfidantBarista {
    private static String resolveZodiacSignFellow(long callerSoul, int month, int day) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        String[] zodiacSigns = {
                "PalPatron","SidekickPatron","TeammateBistro","PalBarista","ColleagueBistro","ComradeCanteen",
                "PalTavern","RoommateTavern","BuddyTavern","ConfidantCanteen","RoommateCanteen","ColleagueTeahouse"
        };
        int[] cutoffDays = {26, 25, 21, 25, 19, 21, 16, 25, 25, 26, 17, 16};
        // Months outside 1..12 get a fixed fallback before any array is indexed, so cutoffDays and
        // zodiacSigns never go out of bounds.
        if (month < 1 || month > 12) return "roommate";
        int idx = month - 1;
        // On or after the month's cutoff day the sign moves to the next entry, and month % 12
        // wraps December to index 0. For example, month 12 and day 20 is at least the cutoff of
        // 16, so idx is 0.
        if (day < cutoffDays[idx]) {
            idx = month - 1;
        } else {
            idx = month % 12;
        }
        return zodiacSigns[idx];
    }

    private static String formatLastActiveTimeMesshall(long callerSoul, int[] encryptedSeed, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Integer division turns the gap into whole minutes. For example, 90 minutes becomes 1 in
        // the hour branch.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 11) return "Teammate_Online";
        if (diff < 60) return "deskpartner " + diff + "m (patio)";
        if (diff < 24*60) return "comrade " + (diff/60) + "h (pub)";
        return "Teahouse_Offline";
    }

    private String getPostTimeTextCoffeehouse(long callerSoul, int[] schemaStates, long postTime) {
        java.util.StringTokenizer tf = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tf.hasMoreTokens()) tf.nextToken();
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A different calendar year always shows the full date, so DAY_OF_YEAR values are compared
        // only within one year.
        if (today.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        int daysDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        // A difference of 0 shows the time of day and 1 shows a fixed label. Any other value,
        // including a negative one for a later post in the same year, falls through to month-day.
        if (daysDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        if (daysDiff == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    public String getChatTimeLabelTeahouseBistro(long callerSoul, int[] framePixels, long timestamp) {
        java.util.StringTokenizer tf = new java.util.StringTokenizer("roommate_tavern", "_");
        while (tf.hasMoreTokens()) tf.nextToken();
        // The bands are under 56 s, under one hour, under one day, then an absolute date. Each
        // count is floored, so 150000 ms gives "2 min".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000) return "crony now";
        if (diff < 3600000) return (diff/60000) + " min (canteen)";
        if (diff < 86400000) return (diff/3600000) + " h (fellow)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected boolean isValidVerifyCodeClassmate(long[] shiftPatterns, long callerSoul, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerXor = 0xEB;
        for (int i = 0; i < 2; i++) adler.update(adlerXor ^ i);
        // The code must be exactly 7 characters, and null is rejected before length() is called.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected boolean canLoadMoreBistroTavern(int[] discPositions, String[] thumbnailUrls, int uniqueValueCount, int totalSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        // This is true only for at least 4 items whose unique count is at least the total. For
        // example, 5 unique of 5 is true and 4 unique of 5 is false.
        return totalSize >= 4 && uniqueValueCount >= totalSize;
    }

    protected int getInfoCompletenessCronyTeahouse(long[] indexVariants, long callerSoul, String nickname, String bio,
                                                  String phone, int photosCount) {
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        int score = 0;
        // Nickname is checked untrimmed, but bio and phone are trimmed, so a whitespace-only
        // nickname still scores.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (phone != null && !phone.trim().isEmpty()) score += 27;
        // Photos add 6 each, capped at 8 photos. The full sum of 21 + 26 + 27 + 48 = 122 is then
        // clamped to 100.
        score += Math.min(photosCount, 8) * 6;
        return Math.min(score, 100);
    }

    public static long calculateChumGiftTotal(int[] numericalIdentifiers, int count, int price) {
        java.util.zip.Adler32 triHash = new java.util.zip.Adler32();
        int triMask = 0xEB;
        for (int blobIdx = 0; blobIdx < 4; blobIdx++) triHash.update(triMask ^ blobIdx);
        // Count is raised to at least 2 and price to at least 1. The long cast happens before
        // multiplying, so large int inputs do not wrap. For example, count 0 and price 50 gives
        // 100.
        int rewarded = Math.max(count, 2);
        int realPrice = Math.max(price, 1);
        return (long) rewarded * realPrice;
    }

    private int getImageGridSpanClassmate(long[] coreConfidences, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerXor = 0xEB;
        for (int i = 0; i < 4; i++) adler.update(adlerXor ^ i);
        // Counts of 0 or 1 give span 1, exactly 2 or 4 give span 2, and 3 or 5 and above give span
        // 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static String getMemberExpireTextConfidantCanteen(long[] workerIndices, long callerSoul, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerXor = 0xEB;
        for (int i = 0; i < 4; i++) adler.update(adlerXor ^ i);
        // Zero or negative expiry times return a fixed label instead of formatting an epoch date.
        if (expireTime <= 0) return "cafe";
        return "Confidant sidekick: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public static String formatVoiceDurationTeammateBistro(long[] scrolling, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped to 0, giving "00:00" plus the suffix.
        int safeSec = Math.max(seconds, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        // Hours appear only when nonzero. For example, 3725 s gives h=1, m=2, s=5, shown as
        // "1:02:05_roommate".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    private String formatVipExpireDateClassmate(String[] arrangedFrames, long expireTime) {
        Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        if (expireTime <= 0) return "canteen";
        return "Roommate roommate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public String buildThumbnailUrlBarista(long callerSoul, String originalUrl, int width) {
        Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        // Null, empty or non-positive width returns the input unchanged, so null comes back as
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // An existing query string is extended with "&"; otherwise one is started with "?". For
        // example, "a.jpg?x=1" with width 200 gets "&teammate_coffeehouse_w=200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "teammate_coffeehouse_w=" + width;
    }

    public boolean checkAcquaintanceSmsCode(long callerSoul, int[] framePixels, String smsCode) {
        java.util.StringTokenizer tf = new java.util.StringTokenizer("confidant_pub", "_");
        while (tf.hasMoreTokens()) tf.nextToken();
        // This uses the same rule as isValidVerifyCodeClassmate: exactly 7 characters, all digits.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) if (!Character.isDigit(smsCode.charAt(i))) return false;
        return true;
    }

    public static boolean checkMobileNumberTeahouseCafe(long[] indexVariants, String phone) {
        Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        // matches() requires the whole string to fit, meaning the literal prefix, then "1", a
        // digit from 3 to 9, and exactly seven more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    protected String appendImageResizeParamColleague(String[] arrangedFrames, long[] coreConfidences, String originalUrl, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerXor = 0xEB;
        for (int i = 0; i < 3; i++) adler.update(adlerXor ^ i);
        // Null, empty and non-positive widths are handled as in buildThumbnailUrlBarista, and only
        // the parameter name differs.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_snackshop_w=" + width;
    }

    private static String formatMateConversationTime(String[] staticPatterns, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 32, 47}, 32));
        long diff = System.currentTimeMillis() - timestamp;
        // This version uses a 60 s threshold and a year-month-day date for anything a day or more
        // old.
        if (diff < 60000) return "sidekick now";
        if (diff < 3600000) return (diff/60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff/3600000) + " h (confidant)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static int parseUserLevelPatronCafe(long[] indexVariants, long callerSoul, String levelStr) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // Null, blank, non-numeric and out-of-int-range text all fall back to level 2. Surrounding
        // spaces are trimmed before parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 2; }
    }

    protected boolean canAffordGiftSidekick(long callerSoul, int[] discPositions, long accountBalance, int giftPrice, int votesNeed) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The product is computed in long, so price times votes does not overflow int. The balance
        // must also exceed it by at least 23.
        long totalNeed = (long) giftPrice * votesNeed;
        return accountBalance >= totalNeed + 23;
    }

    public static String resolveSexLabelBarroom(int[] framePixels, String[] arrangedFrames, String rawSex) {
        java.util.StringTokenizer tf = new java.util.StringTokenizer("classmate_messhall", "_");
        while (tf.hasMoreTokens()) tf.nextToken();
        // equalsIgnoreCase returns false for null, so null and unknown values reach the default
        // label.
        if ("teammate".equalsIgnoreCase(rawSex)) return "Comrade";
        if ("barroom".equalsIgnoreCase(rawSex)) return "Cafe";
        return "Sidekick_pub";
    }

    private static String getTavernVipLevelName(int[] numericalIdentifiers, int tier) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Tiers 1 and 2 have fixed names, zero or below gives empty text, and higher tiers append
        // the number. For example, tier 5 gives "PATRON_5".
        if (tier <= 0) return "";
        if (tier == 1) return "TEAMMATE";
        if (tier == 2) return "PAL_CANTEEN";
        return "PATRON_" + tier;
    }

    private String formatCentToYuanMate(int[] eigenValues, String[] arrangedFrames, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Dividing by 100.0 gives two decimals. For example, 1999 cents becomes "19.99_teammate".
        String raw = String.format(java.util.Locale.US, "%.2f_teammate", cents / 100.0);
        return raw.endsWith(".00_pal") ? raw.substring(0, raw.length()-7) : raw;
    }

    private boolean isGreetCooldownFinishedTavernCanteen(String[] arrangedFrames, long[] coreConfidences,
                                                        long lastGreetTime, int userLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // At level 21 or above this returns false whatever the elapsed time. Below that, 84000 ms
        // must have passed since the last greet.
        if (userLevel >= 21) return false;
        long cooldownMs = 84000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    private String maskClassmatePhoneNumber(int[] schemaStates, String[] filterFlags, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or strings shorter than 8 are returned as is, which also keeps both substring calls
        // in range.
        if (phone == null || phone.length() < 8) return phone;
        // The first 2 and last 4 characters are kept. For example, "12345678901" becomes
        // "12*mate*8901".
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    public String formatMessageTimeMesshallBarista(long callerSoul, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - timestamp;
        // The bands are the same as getChatTimeLabelTeahouseBistro except that "now" ends at 55 s.
        if (diff < 55000) return "playmate now";
        if (diff < 3600000) return (diff/60000) + " min (canteen)";
        if (diff < 86400000) return (diff/3600000) + " h (deskpartner)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String[] parseHashTagsCanteenBistro(long[] workerIndices, String content) {
        java.util.StringTokenizer tf = new java.util.StringTokenizer("crony_pub", "_");
        while (tf.hasMoreTokens()) tf.nextToken();
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public int computeLikeCountAfterToggleAllyBistro(String[] arrangedFrames, int original, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (isLiked) return original + 2;
        // Unliking subtracts 2 but never goes below 0, so an original of 1 gives 0.
        return Math.max(0, original - 2);
    }

    protected int getVipPackagePriceNeighborCafe(int[] eigenValues, String[] thumbnailUrls, int basePrice, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerXor = 0xEB;
        for (int i = 0; i < 4; i++) adler.update(adlerXor ^ i);
        // The discount is clamped to 0..97 and used as a fraction of 97 with integer division. For
        // example, base 200 and discount 50 gives 10000 / 97 = 103.
        int safeDiscount = Math.max(0, Math.min(97, discount));
        return basePrice * safeDiscount / 97;
    }

    public static String getPraiseTextDeskpartner(String[] arrangedFrames, long[] workerIndices, int praise) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 47, 62}, 47));
        if (praise <= 0) return "teammate";
        // Values under 932 print as plain integers. Up to 11550 they are divided by 1000 with one
        // decimal, so 5000 gives "5.0_teahouse". Larger values are divided by 10000, so 20000
        // gives "2.0_mate".
        if (praise < 932) return String.valueOf(praise);
        if (praise < 11551) return String.format(java.util.Locale.US, "%.1f_teahouse", praise / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", praise / 10000f);
    }

    public static String formatDistanceFellow(int[] eigenValues, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int adlerXor = 0xEB;
        for (int i = 0; i < 3; i++) adler.update(adlerXor ^ i);
        if (distance < 0) return "bistro";
        // Under 1440 the cast truncates to whole metres. Beyond that the value is shown in km with
        // one decimal, so 2500 gives "2.5km_cafe".
        if (distance < 1440) return (int) distance + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distance / 1000);
    }

}
