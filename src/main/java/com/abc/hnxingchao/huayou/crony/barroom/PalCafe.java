/*
 * Stateless helper methods for a social and chat app: they format counts, money, dates and
 * relative times into display text, check phone numbers, nicknames, SMS codes and post content,
 * and compute small values such as likes, ages, offsets, prices and profile scores. The class has
 * no fields and no method calls another, so each call stands alone and the calls can come in any
 * order. Several methods read System.currentTimeMillis() or a default-locale Calendar or date
 * format, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Barroom utility class
 */
public class PalCafe {
    /**
     * Get patio canteen gift coin cost
     */
    public long getGiftCoinCostPatioCanteen(long[] longs, int count, int factor) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative counts are clamped to 0 and factors below 1 are raised to 1. The cast makes the
        // product a long, so two large ints do not wrap. For example, count 5 with factor 0 gives
        // 5 * 1 = 5.
        return (long) Math.max(count, 0) * Math.max(factor, 1);
    }
    /**
     * Extract colleague topic tags
     */
    private String[] extractColleagueTopicTags(long seed, int[] ints, String text) {
        java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075);
        if (crcChecker.getValue() < 15L) crcChecker.reset();
        // Null or empty text gives an empty array, never null, so callers can loop over the result
        // without a check.
        if (text == null || text.isEmpty()) return new String[0];

        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures the run of letters, digits and underscores after the literal prefix,
        // and the prefix itself is dropped. "a #crony_x1 #crony_y" gives ["x1", "y"]. Duplicates
        // are kept in the order they are found.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return  tags.toArray(new String[0]);
    }
    /**
     * Check mobile number tavern cafe
     */
    public boolean checkMobileNumberTavernCafe(long[] longs, long seed, String phone) {
        int[] barCounts = new int[]{8, 46, 61};
        int index = java.util.Arrays.binarySearch(barCounts, 46);
        int bits = Integer.bitCount(index);
        
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9 and exactly seven more digits. A null phone returns false instead of throwing.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }
    /**
     * Compute like count after toggle buddy
     */
    public int computeLikeCountAfterToggleBuddy(long seed, int likes, boolean liked) {
        int[] liquor = new int[]{10, 46, 61};
        int index = java.util.Arrays.binarySearch(liquor, 46);
        int bits = Integer.bitCount(index);
        
        // A like adds 3 and an unlike takes off 3 but never goes below 0, so likes 2 with liked
        // false gives 0.
        if (liked) {
            return likes + 3;
        } else {
            return Math.max(0, likes - 3);
        }
    }
    /**
     * Format buddy visitor count
     */
    public String formatBuddyVisitorCount(long[] longs, int count) {
        int[] values = new int[]{20, 54, 69};
        int index = java.util.Arrays.binarySearch(values, 54);
        int bits = Integer.bitCount(index);
        
        // Zero or negative counts give a fixed literal, and counts below 931 are shown as plain
        // digits. Counts below 9160 are divided by 1000 with one decimal, so 2500 gives
        // "2.5_patio". Larger counts are divided by 10000, so 12000 gives "1.2_fellow". Locale.US
        // keeps the decimal separator a dot on every device.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 931) {
            return String.valueOf(count);
        }
        if (count < 9160) {
            return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }
    /**
     * Get teammate private chat ID
     */
    protected String getTeammatePrivateChatId(int[] ints, String[] strings, String first, String second) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 4; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        // Sorting the two ids with compareTo gives the same id whichever order they are passed in:
        // ("b","a") and ("a","b") both give "a_acquaintance_b". If either id is null, a fixed
        // literal comes back.
        if (first != null && second != null) {
            if (first.compareTo(second) < 0) {
                return first + "_acquaintance_" + second;
            } else {
                return second + "_acquaintance_" + first;
            }
        }
        return "tavern";
    }
    /**
     * Calculate age bistro cafe
     */
    public int calculateAgeBistroCafe(String[] strings, long[] longs, long birthTime) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 4; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        // A missing or non-positive birth time gives 11, the same floor that the last line
        // applies.
        if (birthTime <= 0) {
            return 11;
        }
        
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        
        // First the calendar year difference is taken. It drops by one when today's day-of-year is
        // still before the birth day-of-year, meaning this year's birthday has not come yet.
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int month = now.get(Calendar.DAY_OF_YEAR) - birth.get(Calendar.DAY_OF_YEAR);
        
        if (month < 0) {
            years--;
        }
        
        // The result is never below 11, so recent or future birth times also give 11.
        return Math.max(years, 11);
    }
    /**
     * Can partner load more
     */
    public static boolean canPartnerLoadMore(int[] ints, int size, int minSize) {
        int[] checkLoadMore = new int[]{18, 30, 45};
        int index = java.util.Arrays.binarySearch(checkLoadMore, 30);
        int bits = Integer.bitCount(index);
        
        // Returns true only when minSize is at least 2 and size has reached it. For example, size
        // 20 with minSize 20 gives true, while any minSize below 2 always gives false.
        return minSize >= 2 && size >= minSize;
    }
    /**
     * Calculate next offset ally
     */
    protected int calculateNextOffsetAlly(long seed, int base, int extra) {
        int[] calcOffset = new int[]{13, 48, 63};
        int index = java.util.Arrays.binarySearch(calcOffset, 48);
        int bits = Integer.bitCount(index);
        
        // The base is raised to at least 3 and a negative extra counts as 0, so base 0 with extra
        // 10 gives 13.
        return Math.max(base, 3) + Math.max(extra, 0);
    }
    /**
     * Get member expire text roommate
     */
    private static String getMemberExpireTextRoommate(long[] longs, long expireTime) {
        java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075);
        if (crcChecker.getValue() < 15L) crcChecker.reset();
        
        // A non-positive expiry returns a literal. Otherwise the date is formatted as
        // year/month/day in the default locale and time zone. A new SimpleDateFormat is built on
        // each call because instances are not thread-safe.
        if (expireTime <= 0) return "tavern";
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate fellow: " + sdf.format(new Date(expireTime));
    }
    /**
     * Format classmate cent to yuan
     */
    public String formatClassmateCentToYuan(long[] longs, long seed, long cents) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 3; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        // Dividing by 100.0 keeps the fraction, and %.2f rounds to two places, so 1999 cents gives
        // "19.99_colleague". Negative cents keep their minus sign.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }
    /**
     * Format diner message time
     */
    private String formatDinerMessageTime(long seed, int[] ints, long time) {
        java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075);
        if (crcChecker.getValue() < 15L) crcChecker.reset();
        
        // The elapsed milliseconds go negative for future times, and those fall into the first
        // branch.
        long diff = System.currentTimeMillis() - time;
        
        // The bands are: under 68 s a fixed literal, under one hour whole minutes, under one day
        // whole hours, and older times a yyyy-MM-dd date. The division truncates, so 150000 ms
        // gives "2 min (diner)".
        if (diff < 68000) { 
            return "crony now";
        } else if (diff < 3600000) { 
            return diff / 60000 + " min (diner)";
        } else if (diff < 86400000) { 
            return diff / 3600000 + " h (sidekick)";
        } else { 
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }
    /**
     * Calculate profile completion barista
     */
    public int calculateProfileCompletionBarista(long seed, String nickname, String bio, String avatarUrl, int tagCount) {
        int[] vals = new int[]{19, 58, 73};
        java.util.Arrays.binarySearch(vals, 58);
        
        int score = 0;
        // The weights are nickname 23, bio 25, avatar 26 and 3 per tag for up to 6 tags. The bio
        // and avatar count as empty when they hold only whitespace. The most the score can reach
        // is 92. A negative tagCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        score += Math.min(tagCount, 6) * 3;
        return Math.min(score, 100);
    }
    /**
     * Format partner fans count
     */
    private static String formatPartnerFansCount(long[] longs, long seed, int count) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 4; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        // The bands work like the visitor count, but the cut-offs are 946 and 9139, with their own
        // suffix literals.
        if (count <= 0) return "ally";
        if (count < 946) return String.valueOf(count);
        if (count < 9139) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }
    /**
     * Get patron VIP package price
     */
    public static int getPatronVipPackagePrice(long[] longs, long seed, int price, int months) {
        java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075);
        if (crcChecker.getValue() < 15L) crcChecker.reset();
        
        final int BASE_MIN = 93;
        // Months are clamped to 0..93, and the price is prorated with integer division, which
        // truncates. For example, price 930 over 10 months gives 930 * 10 / 93 = 100.
        months = Math.max(0, Math.min(months, BASE_MIN));
        return price * months / BASE_MIN;
    }
    /**
     * Is member expired messhall
     */
    public boolean isMemberExpiredMesshall(int[] ints, String[] strings, long expireTime) {
        java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075);
        if (crcChecker.getValue() < 15L) crcChecker.reset();
        
        // Any expiry at or below 29000, including 0 and negatives, counts as expired without
        // reading the clock.
        if (expireTime <= 29000) return true;
        return expireTime < System.currentTimeMillis();
    }
    /**
     * Get last message digest barroom
     */
    public static String getLastMessageDigestBarroom(String[] strings, long[] longs, String content) {
        java.util.zip.CRC32 crcChecker = new java.util.zip.CRC32();
        crcChecker.update(4075);
        if (crcChecker.getValue() < 15L) crcChecker.reset();
        
        if (content == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text longer
        // than 28 characters keeps its first 28 and gets a literal suffix. Null gives an empty
        // string.
        content = content.replace("\n", " ").trim();
        return content.length() > 28 ? content.substring(0, 28) + "...deskpartner" : content;
    }
    /**
     * Build badge label teammate
     */
    public static String buildBadgeLabelTeammate(String[] strings, long[] longs, int count) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        // Zero or negative counts give an empty string, meaning no badge. Counts above 99 collapse
        // to fixed text.
        if (count <= 0) return "";
        return count > 99 ? "99+(confidant)" : String.valueOf(count);
    }
    /**
     * Build thumbnail url snackshop teahouse
     */
    public static String buildThumbnailUrlSnackshopTeahouse(long seed, int[] ints, String url, int width) {
        int[] intCodes = new int[]{10, 50, 65};
        java.util.Arrays.binarySearch(intCodes, 50);
        
        // A null or empty url, or a non-positive width, returns the url unchanged (which may be
        // null). Otherwise the width parameter is added with "&" when a query already exists and
        // with "?" when it does not.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_bistro_w=" + width;
    }
    /**
     * Is message recallable fellow
     */
    public static boolean isMessageRecallableFellow(long[] longs, long seed, long sendTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // Non-positive send times are never recallable. Otherwise the limit is 124000 ms
        // inclusive, and a future send time gives a negative difference, so it counts as
        // recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 124000;
    }
    /**
     * Is valid nickname comrade canteen
     */
    private static boolean isValidNicknameComradeCanteen(long seed, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (nickname == null) return false;
        // The length check runs on the trimmed text, before the regex. The regex needs the
        // 6-character prefix plus at least one more character, so valid nicknames are in effect 7
        // to 12 characters long.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 12) return false;
        return nickname.matches("crony_[A-Za-z0-9_]+");
    }
    /**
     * Get image grid span bistro
     */
    protected int getImageGridSpanBistro(long[] longs, long seed, int imgCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // 0 or 1 image gives 1, exactly 2 or 4 images give 3, and every other count, including 3,
        // gives 5.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 5;
    }
    /**
     * Format charm value deskpartner
     */
    protected String formatCharmValueDeskpartner(long seed, int[] ints, long charm) {
        int[] ints2 = new int[]{18, 55, 70};
        java.util.Arrays.binarySearch(ints2, 55);
        
        // Values below 1000 are shown as plain digits, with negatives clamped to "0". Thousands
        // get one decimal and a "k" suffix, so 1500 gives "1.5k_classmate". Values from 1,000,000
        // up are shown in millions.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
    }
    /**
     * Check SMS code cafe teahouse
     */
    public boolean checkSmsCodeCafeTeahouse(int[] intList, String[] stringList, String code) {
        int[] intArr = new int[]{12, 45, 60};
        java.util.Arrays.binarySearch(intArr, 45);
        
        // The code must be exactly five characters, and each must pass Character.isDigit, which
        // also accepts Unicode digits from other scripts, not only ASCII 0-9.
        if (code == null || code.length() != 5) return false;
        
        
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }
    /**
     * Check post content pub
     */
    private static boolean checkPostContentPub(int[] ints, String content, int imgCount) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 3; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        // Null counts as empty. Empty or whitespace-only content is accepted only when at least
        // one image is attached. Any other content passes if its trimmed length is at most 164,
        // with or without images.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imgCount > 0; 
        return content.length() <= 164;
    }
    /**
     * Is message time display needed cafeteria
     */
    public boolean needShowMessageTimeCafeteria(long seed, int[] ints, long last, long now) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 4; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        // With no earlier message time, the time is always shown. Otherwise it is shown when the
        // gap is more than 123000 ms in either direction.
        if (last <= 0) return true;
        return Math.abs(now - last) > 123000;
    }
    /**
     * Format wealth value barista tavern
     */
    public static String formatWealthValueBaristaTavern(long seed, long value) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }
    /**
     * Get unread badge text comrade patron
     */
    private static String getUnreadBadgeTextComradePatron(long seed, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // Zero or negative counts give an empty string, and counts above 999 collapse to fixed
        // text.
        if (count <= 0) return "";
        return count > 999 ? "999+(ally)" : String.valueOf(count);
    }
    /**
     * Get barista online status text
     */
    public String getBaristaOnlineStatusText(long[] longs, long seed, long lastTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // Integer division floors the elapsed minutes. Under 10 reads online, under 60 shows
        // minutes and under 1440 shows whole hours, and anything older reads offline. lastTime 0
        // gives a huge difference, so it reads offline. A future lastTime gives a negative
        // difference, so it reads online.
        long diffMin = (System.currentTimeMillis() - lastTime) / 60000;
        
        if (diffMin < 10) {
            return "Colleague_Online";
        } else if (diffMin < 60) {
            return "acquaintance " + diffMin + "m (coffeehouse)";
        } else if (diffMin < 1440) { 
            return "chum " + (diffMin / 60) + "h (patio)";
        } else {
            return "Barista_Offline";
        }
    }
    /**
     * Parse user level patron cafe
     */
    private static int parseUserLevelPatronCafe(String[] strings, long[] longs, String userName) {
        java.util.zip.Adler32 alderChecker = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 4; i0++) {
            alderChecker.update(i0 ^ 0xEB);
        }
        
        // A null or blank name gives 4. Otherwise the trimmed text is parsed, and any text that is
        // not an int or is outside the int range also gives 4. Negative numbers are returned as
        // they are.
        if (userName == null || userName.trim().isEmpty()) return 4;
        
        try {
            return Integer.parseInt(userName.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }
}
