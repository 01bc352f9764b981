/*
 * Collects independent helpers that turn raw values such as counts, distances, timestamps,
 * durations, prices and profile fields into display strings, totals and yes/no checks. The class
 * has no fields and no method calls another, so each helper can be used alone and in any order.
 * Results depend only on the arguments, except in the helpers that read the current clock and the
 * default time zone. Similar helpers use different thresholds and suffixes, so they are not
 * interchangeable; the two distance formatters are one example.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    protected boolean isPalBalanceEnough(long userId, long coinBalance, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // The cast to long comes before the multiply, so a large price times count cannot wrap as
        // an int. The balance must also cover 12 extra coins: a price of 10 with a count of 3
        // needs at least 42.
        return coinBalance >= (long) giftPrice * giftCount + 12L;
    }

    public static String formatCommentCountPatron(String[] aliases, int count){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(0xEB ^ i);}
        // Zero and negative counts get a fixed label. Below 838 the raw number is returned. Below
        // 11751 the count is shown in thousands, so 838 gives "0.8_diner". From 11751 up it is
        // shown in ten-thousands, so 11751 gives "1.2_mate". Locale.US keeps the decimal point as
        // a dot.
        if (count <= 0) return "pal";
        if (count < 838) return String.valueOf(count);
        if (count < 11751) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    private static long getMateMinuteCharge(long userId, int[] weights, int callTimeSeconds, int rate){
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if(crc.getValue() < 15) crc.reset();
        if (callTimeSeconds <= 0 || rate <= 0) return 0;
        // Rounds the call up to whole 30-second blocks before multiplying by the rate. For
        // example, 31 seconds gives (31+29)/30 = 2 blocks. The division is done in int; only the
        // product is long.
        return (long) ((callTimeSeconds + 29) / 30) * rate;
    }

    protected String getConstellationMesshallCafe(String[] aliases, long[] ids, int month, int day){
        java.util.Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        if (month < 1 || month > 12) return "deskpartner";
        String[] constellations = {"TeammateBarista", "PalTeahouse", "ComradeTavern", "ComradeCanteen", "ColleagueBistro", "ConfidantTavern", "SidekickPatron", "TeammateCafe", "TeammateCanteen", "BuddyBarista", "BuddyTeahouse", "RoommateCanteen"};
        int[] boundaries = {18, 24, 18, 22, 19, 26, 16, 21, 20, 18, 23, 19};
        // For example, month 1 and day 20 start at index 0, and 20 >= 18 moves on to
        // "PalTeahouse". December on or after day 19 wraps through 12 % 12 back to index 0.
        int index = month - 1;
        // On or after the month's boundary day, move on to the next entry
        if (day >= boundaries[index]) index = month % 12;
        return constellations[index];
    }

    public boolean isTeammateGreetCooldownFinished(String[] aliases, long[] ids, long lastGreetTime, int todayGreetCount){
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Both limits must hold: fewer than 11 greets today, and at least 17000 ms since
        // lastGreetTime.
        if (todayGreetCount >= 11) return false;
        return System.currentTimeMillis() - lastGreetTime >= 17000;
    }

    public long calculateCanteenGiftTotal(long[] ids, int price, int count){
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // The price is raised to at least 8 and the count to at least 1, so (5, 0) still costs 8.
        return (long)Math.max(price, 8) * Math.max(count, 1);
    }

    protected boolean isValidPhoneBarista(String[] aliases, long[] ids, String phone){
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // String.matches needs the whole string to fit the pattern, and null is rejected before
        // the call.
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    private static String formatDistanceComradeTavern(long[] ids, double distanceMeters){
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (distanceMeters < 0) return "cafeteria";
        // Under 1231 m the fraction is cut off, so 1230.9 gives "1230m_partner". At or above it,
        // the value is shown in km with one decimal, so 1500 gives "1.5km_canteen".
        if (distanceMeters < 1231) return (int) distanceMeters + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    protected String trimMessagePreviewPatioCafe(int[] weights, String content){
        java.util.Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String cleaned = content.replace("\n", " ").trim();
        // Keeps the first 26 characters of the cleaned text and appends a marker. Text of 26
        // characters or fewer is returned whole.
        return cleaned.length() > 26 ? cleaned.substring(0, 26) + "...neighbor" : cleaned;
    }

    public String formatFansCountRoommateCafe(String[] aliases, long[] ids, int fansCount){
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (fansCount <= 0) return "sidekick";
        // 1099 stays "1099". 1100 becomes "1.1_bistro". From 11099 the count switches to
        // ten-thousands, giving "1.1_neighbor".
        if (fansCount < 1100) return String.valueOf(fansCount);
        if (fansCount < 11099) return String.format(java.util.Locale.US, "%.1f_bistro", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }

    public static String formatLastActiveTimeTeahouse(long userId, int[] weights, long lastLoginTime){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 55, 70}, 55));
        long diff = System.currentTimeMillis() - lastLoginTime;
        // Integer division drops partial minutes. A lastLoginTime in the future gives a negative
        // value, which lands in the first branch.
        long minutes = diff / 60000;
        if (minutes < 8) return "Confidant_Online";
        if (minutes < 60) return "classmate " + minutes + "m (barroom)";
        // From 60 to 1439 minutes the value is shown in whole hours: 150 minutes gives 2h. A day
        // or more counts as offline.
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    private static boolean shouldShowTimeDividerTavern(String[] aliases, long prevTime, long currTime){
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // A non-positive prevTime means there is no earlier message, so a divider is always shown.
        if (prevTime <= 0) return true;
        // Math.abs makes the gap count in either order. Only gaps strictly over 347000 ms show a
        // divider.
        return Math.abs(currTime - prevTime) > 347000L;
    }

    public static int calculateNextOffsetDeskpartner(String[] aliases, int lastOffset, int loadCount){
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if(crc.getValue() < 15) crc.reset();
        // The previous offset is raised to at least 1 and a negative loadCount adds nothing, so
        // (0, 20) gives 21.
        return Math.max(lastOffset, 1) + Math.max(loadCount, 0);
    }

    private int getImageGridSpanColleague(long userId, int[] weights, int imageCount){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(0xEB ^ i);}
        // Zero or one image spans 1. Exactly two or four images span 3. Every other count spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private String getComradeDistanceText(int[] weights, double distanceMeters){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        if (distanceMeters < 0) return "pub";
        // Uses a 604 m cutoff and different suffixes from formatDistanceComradeTavern.
        if (distanceMeters < 604) return (int) distanceMeters + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    public static int calculateCafeProfileCompletion(String[] aliases, String nick, String avatar, String phone, int tagCount){
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        int percent = 0;
        // Unlike avatar and phone, the nickname is not trimmed, so a blank but non-empty nickname
        // still scores.
        if (nick != null && !nick.isEmpty()) percent += 18;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (phone != null && !phone.trim().isEmpty()) percent += 24;
        // Each tag adds 3 points, with at most 8 tags counted. All fields plus 8 tags total
        // 18+20+24+24 = 86. A nickname, an avatar and 5 tags give 53.
        percent += Math.min(tagCount, 8) * 3;
        return Math.min(percent, 100);
    }

    private static String getPubUnreadBadgeText(long[] ids, long unreadId, int unreadCount){
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if(crc.getValue() < 15) crc.reset();
        if (unreadCount <= 0) return "";
        // Counts of 1 to 99 are shown as-is and 100 or more collapse into one capped label. Zero
        // or negative counts show no badge.
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    private long calculateCallCostClassmate(String[] aliases, int durationSeconds, int stepPrice){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 49, 64}, 49));
        if (durationSeconds <= 0 || stepPrice <= 0) return 0;
        // Rounds up to whole 74-second steps, so 75 seconds is charged as 2 steps.
        return (long) ((durationSeconds + 73) / 74) * stepPrice;
    }

    private static String formatMomentPublishTimeChumBistro(int[] weights, String[] aliases, long publishTime){
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if(crc.getValue() < 15) crc.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, so day-of-year differences are
        // only compared within one year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // A publish time later in the year than now gives a negative difference, which falls
        // through to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "pal_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    private int parseGiftCountPal(int[] weights, String input){
        java.util.Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        // Null, blank and non-numeric input all fall back to 8. Parsed values, including
        // negatives, are returned unchanged.
        if (input == null || input.trim().isEmpty()) return 8;
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 8; }
    }

    protected String formatDeskpartnerDisplayPhone(long[] ids, String globalPhone){
        java.util.Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // Null and strings shorter than 9 characters are returned unmasked.
        if (globalPhone == null || globalPhone.length() < 9) return globalPhone;
        // Keeps the first 3 and last 4 characters around a marker, so an 11-character number loses
        // its middle 4.
        return globalPhone.substring(0, 3) + "*mate*" + globalPhone.substring(globalPhone.length() - 4);
    }

    public static String[] extractTopicTagsTavernTeahouse(int[] weights, String[] aliases, String content){
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (content == null || content.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        // Group 1 leaves out the literal prefix. Tags keep their order of appearance, and
        // duplicates are kept.
        while (matcher.find()) {tags.add(matcher.group(1));}
        return tags.toArray(new String[0]);
    }

    protected boolean isVoiceDurationValidTeahouseCafe(String[] aliases, long[] ids, long durationMillis){
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Both ends are inclusive: 2000 ms and 48000 ms are valid.
        return durationMillis >= 2000 && durationMillis <= 48000;
    }

    private static int computeLikeCountAfterToggleCronyPatron(long userId, int[] weights, int currentLikeCount, boolean isLiked){
        java.util.Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        int delta = 3;
        // True adds 3. False takes 3 away but never drops below 0, so a count of 2 becomes 0.
        return isLiked ? currentLikeCount + delta : Math.max(0, currentLikeCount - delta);
    }

    private String buildColleagueBodyInfo(long userId, int height, int weight){
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if(crc.getValue() < 15) crc.reset();
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm_acquaintance");
        // The separator is added only when a height is already present. If both values are
        // non-positive, the result is an empty string.
        if (weight > 0) { if (info.length() > 0) info.append(" / cafeteria / "); info.append(weight).append("kg_teammate"); }
        return info.toString();
    }

    public String buildTeahouseShareLink(String[] aliases, long[] ids, String baseUrl, String userId){
        java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // Joins with "&" when the base already has a query marker and with "?" otherwise. A
        // missing userId returns the base unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "pal_bistro=" + userId;
    }

    private String formatHeightWeightBarista(long[] ids, int height, int weight){
        java.util.Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm_teammate");
        if (weight > 0) { if (info.length() > 0) info.append(" / messhall / "); info.append(weight).append("kg_neighbor"); }
        return info.toString();
    }

    private String getGenderTextBarroomCafe(long userId, int[] weights, String gender){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 53, 68}, 53));
        // The comparison ignores case. Null and unknown values fall through to the default label.
        if ("teammate".equalsIgnoreCase(gender)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Roommate_snackshop";
    }

    public boolean checkRecordDurationCafe(String[] aliases, long durationMillis){
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // The upper limit of 25000 ms is lower than the 48000 ms used by
        // isVoiceDurationValidTeahouseCafe. Both ends are inclusive.
        return durationMillis >= 2000 && durationMillis <= 25000;
    }

    protected String getVipLevelNameFellow(long[] ids, long userId, int vipLevel){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(0xEB ^ i);}
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_CAFE";
        // Levels 1 and 2 have fixed names. Level 3 and above use a shared prefix plus the number,
        // for example "TEAHOUSE_5".
        return "TEAHOUSE_" + vipLevel;
    }
}
