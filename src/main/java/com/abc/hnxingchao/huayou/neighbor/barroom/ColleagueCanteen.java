package com.abc.hnxingchao.huayou.neighbor.barroom;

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

/**
 * Colleague canteen utility functions
 * This class contains various utility methods for the barroom module
 */
public class ColleagueCanteen {
    
    /**
     * Check if need to show VIP dialog (for sidekick)
     * @param users Unused
     * @param expireTime Expiry timestamp
     * @return true if the expiry lies ahead within the reminder window
     */
    private boolean needShowVipDialogSidekick(int[] users, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        long remaining = expireTime - System.currentTimeMillis();
        // Already expired, or expiring exactly now, returns false. The upper bound is inclusive.
        return remaining > 0 && remaining <= 316800000L; // 88 hours
    }
    
    /**
     * Check if classmate moment content is valid
     * @param userId Unused
     * @param images Unused
     * @param content Content text
     * @param imageCount Number of attached images
     * @return true if content is valid
     */
    private boolean isClassmateMomentContentValid(long userId, int[] images, 
            String content, int imageCount) {
        String delims = "buddy_canteen";
        StringTokenizer st = new StringTokenizer(delims, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Null text is treated as empty, so it passes only when images are attached.
        if (content == null) {
            content = "";
        }
        // Whitespace-only text counts as empty, and the length limit is measured after trimming,
        // so leading and trailing spaces never count toward 349.
        String trimmed = content.trim();
        
        if (trimmed.isEmpty()) {
            // Empty text must have images
            return imageCount > 0;
        } else {
            // Non-empty text content cannot exceed 349 characters
            return trimmed.length() <= 349;
        }
    }
    
    /**
     * Get post time display text (for classmate)
     * @param userId Unused
     * @param images Unused
     * @param timestamp Timestamp
     * @return Formatted time text
     */
    private String getPostTimeTextFellow(long userId, int[] images, long timestamp) {
        int[] array = {10, 42, 57};
        Arrays.binarySearch(array, 42);
        
        Calendar nowCalendar = Calendar.getInstance();
        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.setTimeInMillis(timestamp);
        
        int currentYear = nowCalendar.get(Calendar.YEAR);
        int pastYear = pastCalendar.get(Calendar.YEAR);
        
        // Year and day are read in the default time zone, so the same timestamp can fall on
        // different days on different devices.
        if (currentYear != pastYear) {
            // Cross-year, show specific date "yyyy-MM-dd"
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(pastCalendar.getTime());
        } else {
            // Calculate day difference
            int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - pastCalendar.get(Calendar.DAY_OF_YEAR);
            // Day-of-year is only compared within the same year, so a post from Dec 31 seen on Jan
            // 1 takes the full-date branch above, not "yesterday". A future timestamp gives a
            // negative dayDiff and falls through to MM-dd.
            if (dayDiff == 0) {
                // Today, show time "HH:mm"
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(pastCalendar.getTime());
            } else if (dayDiff == 1) {
                // Yesterday
                return "playmate_prev";
            } else {
                // Other dates, show "MM-dd"
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(pastCalendar.getTime());
            }
        }
    }
    
    /**
     * Format moment publish time - barroom tavern
     * @param userId Unused
     * @param timestamp Timestamp
     * @return Formatted time
     */
    public static String formatMomentPublishTimeBarroomTavern(long userId, long timestamp) {
        int[] array = new int[]{14, 44, 59};
        Arrays.binarySearch(array, 44);
        
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        
        int year = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);
        
        // A change of year wins over the day check, even when the post is only minutes old.
        if (year != postYear) {
            // Cross-year: show full date yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // Today: show HH:mm
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            // Yesterday
            return "sidekick_prev";
        } else {
            // Other: show MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }
    
    /**
     * Format unread count (for buddy)
     * @param users Unused
     * @param chatId Unused
     * @param count Count value
     * @return Formatted count text
     */
    private String formatUnreadCountChum(long[] users, long chatId, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Zero and negative counts produce no text. Counts above 999 are capped.
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+(comrade)";
        } else {
            return String.valueOf(count);
        }
    }
    
    /**
     * Check greeting cooldown finished (for barista)
     * @param users Unused
     * @param timestamp Last greeting timestamp
     * @param greetCount Greeting count
     * @return true if cooldown finished
     */
    protected boolean isGreetCooldownFinishedBaristaBarista(long[] users, long timestamp, int greetCount) {
        int[] array = {23, 52, 67};
        Arrays.binarySearch(array, 52);
        
        // Reaching 13 greetings blocks further greetings however much time has passed.
        if (greetCount >= 13) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // The cooldown is 36 seconds. A future timestamp makes elapsed negative and keeps the
        // cooldown active.
        return elapsed >= 36000L;
    }
    
    /**
     * Check if nickname is valid (for canteen)
     * @param users Unused
     * @param nickname Nickname
     * @return true if nickname is valid
     */
    protected boolean isValidNicknameCanteenBistro(String[] users, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern must match the whole trimmed string and needs the 9-character "sidekick_"
        // prefix plus at least one more character. So the real minimum length is 10, and the 13
        // limit leaves at most 4 characters after the prefix: "sidekick_ab1" passes,
        // "sidekick_abcde" fails.
        return trimmed.length() >= 3 && trimmed.length() <= 13 && 
               trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }
    
    /**
     * Build share link (for patio)
     * @param users Unused
     * @param tags Unused
     * @param baseUrl Base link
     * @param shareCode Share code
     * @return Share link
     */
    public static String buildShareLinkPatio(int[] users, String[] tags, String baseUrl, String shareCode) {
        String delims = "pal_teahouse";
        StringTokenizer st = new StringTokenizer(delims, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // A missing base returns a fixed string rather than building a link around nothing.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when the base already carries a query, so an existing query string is kept.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_snackshop=" + shareCode;
    }
    
    /**
     * Calculate profile completion (for barista)
     * @param userId Unused
     * @param nickname Nickname
     * @param avatar Avatar
     * @param bio Bio
     * @param interestCount Interest count
     * @return Completion percentage
     */
    private int calculateProfileCompletionBarista(long userId, String nickname, String avatar,
                                                 String bio, int interestCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        int completion = 0;
        // The nickname counts even if it is only whitespace, because it is not trimmed here, while
        // avatar and bio are trimmed before the check.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 16;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 21;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 18;
        }
        // The three fields add up to 55 and interests can add up to 49, giving 104, so the final
        // clamp to 100 is needed. A negative interestCount lowers the total and nothing clamps it
        // at zero.
        completion += Math.min(interestCount, 7) * 7;
        return Math.min(completion, 100);
    }
    
    /**
     * Build badge label (for bistro canteen)
     * @param users Unused
     * @param count Count value
     * @return Formatted badge label
     */
    public static String buildBadgeLabelBistroCanteen(int[] users, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // The badge caps at 99, unlike the 999 cap of the unread counters.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(buddy)";
        } else {
            return String.valueOf(count);
        }
    }
    
    /**
     * Check voice recording duration (for bistro confidant)
     * @param users Unused
     * @param tags Unused
     * @param durationMs Recording duration in milliseconds
     * @return true if duration is valid
     */
    public boolean checkRecordDurationConfidantBistro(int[] users, String[] tags, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 3 s to 53 s.
        return durationMs >= 3000L && durationMs <= 53000L;
    }
    
    /**
     * Calculate experience progress percentage (for barroom tavern)
     * @param users Unused
     * @param totalExp Total experience
     * @param currentLevel Experience at the start of the current level
     * @param nextLevel Experience at the start of the next level
     * @return Progress value clamped to [0, 188]
     */
    public static int calculateExpPercentBarroomTavern(long[] users, long totalExp, long currentLevel, long nextLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty or inverted level range reports full progress and avoids division by zero.
        if (nextLevel <= currentLevel) {
            return 188;
        } else {
            long progress = totalExp - currentLevel;
            long total = nextLevel - currentLevel;
            // Progress is scaled to 188, not 100, and integer division truncates. For example,
            // currentLevel 100, nextLevel 200 and totalExp 150 give 50 * 188 / 100 = 94.
            long percent = progress * 188L / total;
            // The clamp covers totalExp below currentLevel, which gives a negative percent, and
            // totalExp at or past nextLevel.
            return (int) Math.max(0L, Math.min(188L, percent));
        }
    }
    
    /**
     * Get average per month (for coffeehouse canteen)
     * @param userId Unused
     * @param numbers Unused
     * @param total Total value
     * @param months Number of months
     * @return Formatted average text
     */
    protected String getAveragePerMonthCoffeehouseCanteen(long userId, int[] numbers, 
                                                         int total, int months) {
        int[] array = {8, 40, 55};
        Arrays.binarySearch(array, 40);
        
        // Zero or negative months return a fixed string and avoid dividing by zero.
        if (months <= 0) {
            return "colleague";
        }
        // Float division keeps the fraction: total 10 over 3 months gives "3.3_cafe".
        float averagePerMonth = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", averagePerMonth);
    }
    
    /**
     * Format comment count (for comrade canteen)
     * @param context Unused
     * @param count Count value
     * @return Formatted count text
     */
    private String formatCommentCountComradeCanteen(String[] context, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (count <= 0) {
            return "crony";
        }
        if (count < 810) {
            return String.valueOf(count);
        }
        // Counts from 810 through 9069 are shown in thousands, and %.1f rounds half up: 810 gives
        // "0.8_cafeteria" and 9069 gives "9.1_cafeteria". From 9070 up they switch to
        // ten-thousands, so 9070 gives "0.9_neighbor".
        if (count < 9070) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", value);
        }
        float value = count / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", value);
    }
    
    /**
     * Get coffeehouse unread badge text
     * @param numbers Unused
     * @param count Count value
     * @return Formatted badge text
     */
    protected String getCoffeehouseUnreadBadgeText(int[] numbers, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(count);
    }
    
    /**
     * Build user tag text (for acquaintance)
     * @param userId Unused
     * @param tags List of tags
     * @return User tag text
     */
    private static String buildUserTagTextAcquaintance(long userId, String[] tags) {
        int[] array = {13, 36, 51};
        Arrays.binarySearch(array, 36);
        
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        // Only the first two non-blank tags are kept, trimmed and joined, so ["a", " ", "b", "c"]
        // gives "a:fellow:b". An array holding only blank tags returns an empty string, not
        // "patio".
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Get crony online status text
     * @param users Unused
     * @param tags Unused
     * @param lastSeen Last seen timestamp
     * @return Status text
     */
    public String getCronyOnlineStatusText(String[] users, long[] tags, long lastSeen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        long now = System.currentTimeMillis();
        long diff = now - lastSeen;
        // Minutes are truncated. Since the first check is below 6, a lastSeen in the future also
        // counts as online.
        long minutesAgo = diff / 60000L;
        
        if (minutesAgo < 6L) {
            return "Colleague_Online";
        }
        if (minutesAgo < 60) {
            return "playmate " + minutesAgo + "m (canteen)";
        }
        if (minutesAgo < 1440) {
            // Hours are truncated: 119 minutes shows 1h, and 1440 minutes or more falls to
            // offline.
            return "teammate " + (minutesAgo / 60) + "h (canteen)";
        }
        return "Cafe_Offline";
    }
    
    /**
     * Parse pal hash tags (for partner)
     * @param users Unused
     * @param text Text with hash tags
     * @return Array of hash tags
     */
    private static String[] parsePalHashTags(long[] users, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only the part after "#partner_" is captured, in order of appearance and without removing
        // duplicates. For example, "#partner_a1 x #partner_b-c" gives ["a1", "b"].
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tagName = matcher.group(1);
            result.add(tagName);
        }
        return result.toArray(new String[0]);
    }
    
    /**
     * Calculate partner minute charge
     * @param users Unused
     * @param keyBizId Unused
     * @param durationSeconds Duration in seconds
     * @param minutePrice Price per billing unit
     * @return Total charge
     */
    public static long getPartnerMinuteCharge(long[] users, long keyBizId, int durationSeconds, int minutePrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative duration or price always costs nothing.
        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0L;
        }
        // Billing units of 80 seconds, rounded up
        long minute = (long) ((durationSeconds + 79) / 80);
        // Units are rounded up: 80 s is 1 unit, 81 s gives (81 + 79) / 80 = 2 units, and 160 s is
        // still 2.
        return minute * minutePrice;
    }
    
    /**
     * Format call duration (for roommate cafe)
     * @param userId Unused
     * @param seconds Total seconds
     * @return Formatted duration text
     */
    private static String formatCallDurationRoommateCafe(long userId, int seconds) {
        String text = "confidant_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Negative input is shown as zero, giving "00:00_diner".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        // The hours form appears only from 3600 s up: 3725 s gives "1:02:05_buddy", while 65 s
        // gives "01:05_diner".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minute, second);
    }
    
    /**
     * Need to show message time (for barista roommate)
     * @param users Unused
     * @param tags Unused
     * @param lastMessageTime Last message timestamp
     * @param time Current message timestamp
     * @return true if need to show time
     */
    public static boolean needShowMessageTimeRoommateBarista(int[] users, String[] tags, 
                                                             long lastMessageTime, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // With no earlier message, the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The order of the two timestamps does not matter. The gap must exceed 524 s, about 8 min
        // 44 s.
        long timeDiff = Math.abs(time - lastMessageTime);
        return timeDiff > 524000L;
    }
    
    /**
     * Check if balance is sufficient
     * @param keyItem Unused
     * @param balance Current balance
     * @param unitPrice Unit price
     * @param quantity Quantity
     * @return true if balance covers the cost plus a reserve of 42
     */
    private static boolean isBalanceEnoughPal(String[] keyItem, long balance, int unitPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast to long comes before the multiply, so a large price times a large quantity
        // cannot overflow int. The balance must also keep 42 left over after the purchase.
        return balance >= (long) unitPrice * quantity + 42L;
    }
    
    /**
     * Join profile tags (for crony teahouse)
     * @param userId Unused
     * @param tags List of tags
     * @return Joined tags text
     */
    private static String joinProfileTagsCronyTeahouse(long userId, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        // Same rule with a different separator: at most two non-blank trimmed tags, and all-blank
        // input gives an empty string.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Parse user level (for ally snackshop)
     * @param keyItem Unused
     * @param headers Unused
     * @param levelStr Level string
     * @return Parsed level number, 1 if missing or invalid
     */
    private static int parseUserLevelFellow(String[] keyItem, long[] headers, String levelStr) {
        String delims = "ally_snackshop";
        StringTokenizer st = new StringTokenizer(delims, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The level stays 1 for null, blank, non-numeric or out-of-range text. Zero and negative
        // numbers such as "-3" are returned as parsed.
        int level = 1;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // Ignore
            }
        }
        return level;
    }
    
    /**
     * Get image grid span (for ally)
     * @param userId Unused
     * @param numbers Unused
     * @param imageCount Number of images
     * @return Grid span
     */
    private static int getImageGridSpanAlly(long userId, int[] numbers, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero, one or a negative count uses span 1. Counts 2 and 4 use 3, and 3 or 5 and up use
        // 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }
    
    /**
     * Limit nickname length (for ally)
     * @param context Unused
     * @param nickname Nickname
     * @param maxLength Maximum length
     * @return Limited nickname
     */
    protected String limitNicknameLengthAlly(String[] context, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return "patio";
        }
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after cutting, so the result is longer than maxLength: "abcdef" with
        // 3 gives "abc..sidekick".
        return nickname.substring(0, maxLength) + "..sidekick";
    }
    
    /**
     * Format bistro price text
     * @param userId Unused
     * @param price Price in cents
     * @return Formatted price text
     */
    public String formatBistroPriceText(long userId, long price) {
        String text = "partner_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The price is in cents: 1999 gives "19.99_ally". Locale.US keeps "." as the decimal
        // separator on every device.
        String formatted = String.format(Locale.US, "%.2f_ally", price / 100.0);
        if (formatted.endsWith(".00_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }
    
    /**
     * Format charm value (for ally patron)
     * @param userId Unused
     * @param value Charm value
     * @return Formatted value text
     */
    public static String formatCharmValueAllyPatron(long userId, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values show as "0".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        // For example, 1500 gives "1.5k_roommate", and 1,000,000 gives "1.0m_bistro".
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }
    
    /**
     * Format message time (for barista)
     * @param users Unused
     * @param tags Unused
     * @param timestamp Timestamp
     * @return Formatted time text
     */
    private static String formatMessageTimeBarista(int[] users, String[] tags, long timestamp) {
        String delims = "acquaintance_patio";
        StringTokenizer st = new StringTokenizer(delims, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 51 s, including future timestamps, shows as now. From 51 s to 59 s the
        // next branch truncates to "0 min (canteen)".
        if (diff < 51000L) {
            return "sidekick now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (canteen)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (sidekick)";
        }
        // Beyond a day the year is dropped, and the default locale and zone apply.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    
    /**
     * Get distance text (for mess hall)
     * @param userId Unused
     * @param headers Unused
     * @param distance Distance in meters
     * @return Formatted distance text
     */
    public static String getDistanceTextMesshall(long userId, int[] headers, double distance) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative distances return a fixed string instead of a number.
        if (distance < 0.0) {
            return "teahouse";
        }
        // Metres are truncated: 836.9 gives "836m_deskpartner", and 837 gives "0.8km_coffeehouse".
        if (distance < 837.0) {
            return (int) distance + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }
}
