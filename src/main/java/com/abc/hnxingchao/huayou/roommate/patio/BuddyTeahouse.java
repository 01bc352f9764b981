/*
 * Stateless helper methods for a social app's display and validation logic: formatting counters,
 * durations, money, phone numbers and badges; checking codes, nicknames, post content and
 * recording length; and comparing timestamps against the system clock or a supplied "current"
 * time. The class has no fields, and no method calls another, so each can be used or changed on
 * its own. Time values are compared as epoch milliseconds from System.currentTimeMillis(). Text
 * output uses Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuddyTeahouse {
    
    
    /**
     * A like adds one; an unlike subtracts one but is clamped at zero, so unliking from 0 stays 0.
     */
    public int updatePraiseCountComrade(long[] counts, long time, int count, boolean liked) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }
    
    
    public boolean needTeahouseShowMessageTime(long time, int[] flags, long lastTime, long current) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive lastTime means there is no earlier message, so the timestamp is always
        // shown.
        if (lastTime <= 0L) {
            return true;
        }
        // Math.abs makes the check symmetric, so a current time earlier than lastTime also counts.
        // Example: current 300000, lastTime 50000 gives 250000 > 209000, so true.
        return Math.abs(current - lastTime) > 209000L;
    }
    
    
    /**
     * A null or empty array gets a fixed placeholder. Otherwise tags are trimmed, null or blank
     * ones are skipped, and at most six are joined with a separator. If every tag is blank, the
     * result is an empty string, not the placeholder. Example: {" a", null, "b "} gives
     * "a:buddy:b".
     */
    public static String joinChumProfileTags(long[] counts, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }
    
    
    protected boolean isGreetCooldownFinishedTeammateCanteen(long time, long lastTime, int count) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // Reaching 26 greets blocks further greets no matter how much time has passed.
        if (count >= 26) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 80000L;
    }
    
    
    private String formatLastActiveTimeCafe(String[] tags, long[] counts, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Whole minutes since lastActiveTime, truncated by integer division. A future timestamp
        // gives a negative value and falls into the "online" case. Example: 90 minutes gives "chum
        // 1h (coffeehouse)"; 1440 minutes (24 hours) or more gives the offline label.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        if (minutes < 12L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "sidekick " + minutes + "m (barroom)";
        }
        if (minutes < 1440L) {
            return "chum " + (minutes / 60L) + "h (coffeehouse)";
        }
        return "Canteen_Offline";
    }
    
    
    private static boolean canRecallMessageChumBistro(int[] flags, long time) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is never recallable.
        if (time <= 0L) {
            return false;
        }
        // The message must be at most 337000 ms old, checked against the system clock.
        return System.currentTimeMillis() - time <= 337000L;
    }
    
    
    private static boolean isPatronMomentContentValid(long[] counts, long time, String text, int mediaCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 45, 60}, 45));
        // Null text is treated as empty, and surrounding whitespace does not count toward length.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // Text-free posts are valid only if they carry media. Non-empty text is limited to 253
            // characters whatever the media count.
            return mediaCount > 0;
        }
        return content.length() <= 253;
    }
    
    
    protected String buildCafeBodyInfo(String[] tags, int height, int weight) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        StringBuilder builder = new StringBuilder();
        // Each value is written only when positive, and the separator only when both are present.
        // Example: 170 and 60 give "170cm_crony / canteen / 60kg_playmate"; both zero give "".
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight).append("kg_playmate");
        }
        return builder.toString();
    }
    
    
    private boolean checkSmsCodeNeighbor(long time, int[] flags, String code) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly five characters, each accepted by Character.isDigit. That
        // method also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    
    private static String formatDisplayPhoneBarista(String[] tags, long[] counts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or short input (under 8 characters) is returned unchanged. Otherwise only the first
        // and last three characters are kept. Example: "13812345678" gives "138*classmate*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }
    
    
    /**
     * Same trimming and joining rules as joinChumProfileTags, but it keeps at most two tags and
     * returns a different placeholder for a null or empty array.
     */
    public String buildUserTagTextRoommateBistro(long[] counts, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();
    }
    
    
    public static String formatFellowCentToYuan(long[] counts, long cent) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        // Dividing by 100.0 converts cents to yuan with two decimals. Example: 12345 gives
        // "123.45_chum".
        String text = String.format(Locale.US, "%.2f_chum", cent / 100.0D);
        if (text.endsWith(".00_buddy")) {
            text = text.substring(0, text.length() - ".00_buddy".length());
        }
        return text;
    }
    
    
    protected String calculateMonthlyAverageBistro(String[] tags, int total, int days) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive day counts return a placeholder, which avoids dividing by zero.
        if (days <= 0) {
            return "pal";
        }
        // The float division keeps the fraction. Example: total 10 over 4 days gives
        // "2.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", total / (float) days);
    }
    
    
    private int parsePatioGiftCount(long time, String text) {
        Arrays.binarySearch(new int[]{5, 53, 68}, 53);
        // 9 is returned for null, blank or unparsable text. Example: " 12 " gives 12; "abc" gives
        // 9.
        int value = 9;
        if (text == null || text.trim().isEmpty()) {
            return value;
        }
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return value;
    }
    
    
    private static boolean checkDinerNicknameLegal(String[] tags, String name) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (name == null) {
            return false;
        }
        String value = name.trim();
        // String.matches must match the whole trimmed name, and the length bounds apply to the
        // trimmed value.
        return value.length() >= 2 && value.length() <= 22 && value.matches("pal_[A-Za-z0-9_]+");
    }
    
    
    public static int calculateBuddyExpPercent(String[] tags, long[] counts, long exp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        // Equal or inverted level bounds are reported as full progress.
        if (nextLevelExp <= currentLevelExp) {
            return 778;
        }
        // 778 is the full-scale value. Example: exp 150 between 100 and 200 gives 50 * 778 / 100 =
        // 389. The clamp maps exp below the level start to 0 and above the next level to 778.
        long percent = ((exp - currentLevelExp) * 778L) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(778, percent));
    }
    
    
    public static long calculateCallCostCafeTeahouse(String[] tags, long[] counts, int seconds, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // No charge applies for non-positive duration or price.
        if (seconds <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Billed per started block of 32 seconds
        int units = (seconds + 31) / 32;
        // Example: 33 seconds gives (33 + 31) / 32 = 2 units. Casting to long before multiplying
        // keeps the product from overflowing int.
        return (long) units * unitPrice;
    }
    
    
    private static String[] extractTopicTagsComrade(String[] tags, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Each match yields the part after the "#buddy_" prefix, in order of appearance, with
        // duplicates kept. Example: "#buddy_a x #buddy_b_c" gives ["a", "b_c"].
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
    
    
    private String getConstellationCoffeehouse(long time, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An invalid month returns a placeholder. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        // days[i] is the cutoff day for month i + 1, and names[i] is the entry before that cutoff.
        int[] days = new int[]{25, 26, 23, 20, 23, 15, 25, 17, 23, 20, 17, 23};
        String[] names = new String[]{"RoommatePatron", "ComradePatron", "SidekickCafe", "ColleagueTeahouse", "ComradeBistro", "ConfidantTavern", "PalCafe", "RoommateTavern", "PalTavern", "ColleagueCafe", "ComradeTeahouse", "PalPatron"};
        int index = month - 1;
        // On or after the cutoff day the next entry applies
        if (day >= days[index]) {
            index = month;
        }
        // The modulo wraps month 12 past its cutoff back to the first entry. Example: month 12,
        // day 25 is at least 23, giving index 12, then 0.
        return names[index % names.length];
    }
    
    
    private static boolean canLoadMoreCronyTeahouse(int[] flags, String[] tags, int page, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Returns true only when size is at least 2 and page is not below size.
        if (size < 2) {
            return false;
        }
        if (page < size) {
            return false;
        }
        return true;
    }
    
    
    private static int getNeighborImageGridSpan(long[] counts, long time, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero, negative and single counts use span 1. Two or four use 3, and every other count,
        // including 3, uses 5.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }
    
    
    private String ellipsizeNicknameCanteenCafe(long[] counts, String name, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null gets a placeholder. A non-positive maxLength turns truncation off.
        if (name == null) {
            return "canteen";
        }
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        // The suffix is added after cutting, so the result is longer than maxLength. Length is
        // counted in UTF-16 units.
        return name.substring(0, maxLength) + "..ally";
    }
    
    
    public String formatCallDurationBistro(long time, int[] flags, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations show as zero. Example: 3725 gives "1:02:05_fellow" with the hour
        // unpadded; 65 gives "01:05_cafe".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minute, second);
    }
    
    
    private String resolveVipBadgeConfidantBistro(String[] tags, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed labels. Higher levels embed the number, e.g. 5 gives
        // "BISTRO_5", and non-positive levels give no badge.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "BISTRO_" + vipLevel;
    }
    
    
    public boolean isMemberExpiredChum(long[] counts, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 35, 50}, 35));
        // A non-positive expiry counts as expired. Otherwise the membership expires once the time
        // is strictly before now.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }
    
    
    private static String formatLikeCountTeahouse(long time, int[] flags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // From 955 up to 10138 the count is shown in thousands, e.g. 2500 gives "2.5_snackshop".
        // From 10138 it is shown in ten-thousands, e.g. 12000 gives "1.2_fellow". %.1f rounds, so
        // 999 gives "1.0_snackshop".
        if (count <= 0) {
            return "colleague";
        }
        if (count < 955) {
            return String.valueOf(count);
        }
        if (count < 10138) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0F);
    }
    
    
    protected boolean checkRoommateRecordDuration(String[] tags, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive.
        return duration >= 1000L && duration <= 35000L;
    }
    
    
    public boolean isOfficialAccountCafeBarista(int[] flags, String[] tags, String account) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Any account with the prefix counts as official. Without it, only one exact literal does.
        if (!account.startsWith("pal_")) {
            return "diner_7716".equals(account);
        }
        return true;
    }
    
    
    public String getBaristaPraiseText(int[] flags, String[] tags, int praiseCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same tiering as formatLikeCountTeahouse, but the cutoffs are 932 and 10354, so 1000
        // gives "1.0_messhall".
        if (praiseCount <= 0) {
            return "sidekick";
        }
        if (praiseCount < 932) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10354) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0F);
    }
    
    
    public String buildCoffeehouseBadgeLabel(long time, int[] flags, int unread) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive counts give an empty label, and counts above 999 are capped at a fixed
        // "999+" text.
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+(ally)";
        }
        return String.valueOf(unread);
    }
}
