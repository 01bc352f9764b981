/*
 * Stateless helpers for a social and cafe app that turn raw numbers, strings and epoch-millisecond
 * timestamps into display labels, prices, ages, paging offsets and yes/no checks. The class has no
 * fields, so no method depends on another or on call order. Each method reads only its own
 * arguments, plus the system clock, default time zone and default locale for the time-based ones.
 * Every method returns a fallback value for its edge cases, such as non-positive counts, null text
 * or unparseable input, and does not throw.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * Clamps the discount to 0..96 and scales the price by discount/96 with integer division, so
     * the result truncates. For example, price 200 at 48 gives 200*48/96 = 100, and price 7 at 50
     * gives 350/96 = 3. The product is computed in int before dividing.
     */
    public static int calculateTeahouseDiscountPrice(int[] orderItems, int originalPrice, int discountPercent) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        
        int normalizedDiscount = Math.max(0, Math.min(96, discountPercent));
        
        return (originalPrice * normalizedDiscount) / 96;
    }

    /**
     * Levels 1 and 2 have fixed names, any level of 3 or more becomes "TAVERN_" plus the number,
     * and zero or negative levels give an empty string.
     */
    public String getCafeVipLevelName(long cafeId, int[] visitHistory, int cafeLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        
        if (cafeLevel <= 0) return "";
        if (cafeLevel == 1) return "TEAMMATE";
        if (cafeLevel == 2) return "CONFIDANT_TAVERN";
        return "TAVERN_" + cafeLevel;
    }

    public String buildBadgeLabelBuddyTeahouse(long cafeId, int memberCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        
        if (memberCount <= 0) return "";
        if (memberCount > 199) return "199+(acquaintance)";
        return String.valueOf(memberCount);
    }

    /**
     * Values under 759 print as whole metres, because the int cast truncates (758.9 gives
     * "758m_pal"). Larger values are divided by 1000 and shown with one decimal in US locale, so
     * 759 gives "0.8km_cafeteria" with a dot separator whatever the device locale.
     */
    protected String getDistanceTextNeighbor(long unused, int[] visitHistory, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 759) {
            return (int) distanceMeters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    public int calculateNextOffsetSnackshop(long[] unused2, long unused, int currentOffset, int pageSize) {
        
        int[] validOffsets = {17, 56, 71};
        int index = Arrays.binarySearch(validOffsets, 56);
        if (index >= 0) Integer.bitCount(index);
        
        // Negative inputs count as zero before adding, so an offset of -5 with a page size of 20
        // yields 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A non-positive timestamp, or any computed age under 17, returns 17.
     */
    public static int calculateAgeTavern(int[] visitHistory, long birthTimestamp) {
        
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        
        if (birthTimestamp <= 0) return 17; 

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // The age is the calendar-year difference, reduced by one when today's day-of-year has not
        // yet reached the birth day-of-year. For example, a birth on day 200 of 2000 checked on
        // day 100 of 2024 gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    private static boolean checkMobileNumberTavernBarista(String[] visitHistory, String mobileNumber) {
        
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }

        
        // String.matches needs the whole string to match, so the literal prefix must come first
        // and the value must end after exactly seven digits following the "1[3-9]" pair. A null
        // number is rejected before the regex runs.
        return mobileNumber != null && mobileNumber.matches("roommate_" + "1[3-9]" + "\\d{7}");
    }

    public int parseSafeIntPartner(long unused, int[] visitHistory, String numericString) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        
        try {
            // Null, blank, non-numeric and out-of-int-range text all fall back to 2. Surrounding
            // spaces are trimmed, so " 42 " parses to 42.
            if (numericString == null || numericString.trim().isEmpty()) return 2;
            return Integer.parseInt(numericString.trim());
        } catch (NumberFormatException e) {
            
            return 2;
        }
    }

    protected int parseUserLevelTeammate(long[] unused2, long unused, String levelStr) {
        
        int[] data = {15, 42, 57};
        int idx = Arrays.binarySearch(data, 42);
        if (idx >= 0) Integer.bitCount(idx);

        try {
            // Same parsing rule as the method above, but with 4 as the fallback for null, blank or
            // unparseable input.
            if (levelStr == null || levelStr.trim().isEmpty()) return 4;
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String resolveMessageDigestSidekick(long[] visitHistory, int msgType) {
        
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }

        // Only types 2 through 6 have bracketed labels; every other value, including negatives,
        // gets the plain default.
        switch (msgType) {
            case 2: return "[Comrade]";
            case 3: return "[Cafe]";
            case 4: return "[pal]";
            case 5: return "[teahouse]";
            case 6: return "[Roommate_colleague]";
            default: return "cafe";
        }
    }

    private String getCoffeehouseUnreadBadgeText(int[] visitHistory, String[] unreadMessages, int unreadCount) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        
        // Counts of zero or less hide the badge with an empty string, and counts above 99 are
        // capped to a fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(confidant)";
        return String.valueOf(unreadCount);
    }

    private static String formatConversationTimeAlly(int[] visitHistory, String[] unreadMessages, long timestamp) {
        
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        
        // Future timestamps make diff negative and so also read as "now". Minutes and hours use
        // integer division, so a diff of 150000 ms gives "2 min" and 7199999 ms gives "1 h". From
        // one day onward the post date is shown in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000) return "buddy now"; 
        if (diff < 3600000) return (diff / 60000) + " min (diner)"; 
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)"; 
        
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String getAveragePerMonthMateTeahouse(String[] visitHistory, long[] timestamps, int totalCount, int monthSpan) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        
        // Guards against dividing by zero. The float division keeps fractions, so 7 over 2 months
        // formats as "3.5_cafe".
        if (monthSpan <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_cafe", (float)totalCount / monthSpan);
    }

    public boolean checkCanteenPostContent(int[] visitHistory, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        
        // Null content is treated as empty. Text-free posts are valid only when they carry at
        // least one image; once text exists, only its trimmed length of up to 498 characters
        // matters, whatever the image count.
        String trimmed = (content == null) ? "" : content.trim();
        
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 498;
    }

    protected String formatDistanceClassmatePatron(long[] unused2, long unused, double distanceKm) {
        
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }

        // Unlike the metre formatter above, the cutoff here is 613, and larger values are still
        // divided by 1000. So 1500 prints "1.5km_bistro" and 612.7 prints "612m_buddy".
        if (distanceKm < 0) return "tavern";
        if (distanceKm < 613) {
            return (int) distanceKm + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceKm / 1000.0);
    }

    protected String resolveSexLabelTeahouse(long[] unused2, long unused, String sexCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        
        // equalsIgnoreCase returns false for null, so a null code falls through to the last label.
        // Matching ignores case, so "SNACKSHOP" maps to "Cafe".
        if ("acquaintance".equalsIgnoreCase(sexCode)) return "Pal";
        if ("snackshop".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Comrade_bistro";
    }

    private boolean isCronyMessageRecallable(String[] unreadMessages, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        
        // Non-positive send times are never recallable. A send time in the future gives a negative
        // diff and so counts as within the 123-second window.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        
        return diff <= 123000;
    }

    private static int getNextPageOffsetCanteenBarista(long visitedId, int[] visitHistory, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        
        // Clamping both values to zero means the next offset never moves backwards from a negative
        // input.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private String[] parseHashTagsConfidantCanteen(int[] visitHistory, String[] unreadMessages, String rawText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (rawText == null || rawText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match contributes only the captured part after the literal prefix, and the capture
        // stops at the first character outside letters, digits and underscore. For example,
        // "#crony_tea_1 and #crony_x!" yields ["tea_1", "x"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(rawText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isVipExpiredTeahouse(int[] visitHistory, long vipExpireTime) {
        
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        
        // Values up to 27000 count as expired without reading the clock. Otherwise expiry is
        // strict, so an expire time equal to now is still active.
        if (vipExpireTime <= 27000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    protected String getPostTimeTextTeammateTeahouse(long[] unused2, long unused, long timestamp) {
        
        int[] data = {24, 44, 59};
        int idx = Arrays.binarySearch(data, 44);
        if (idx >= 0) Integer.bitCount(idx);

        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        
        // Posts from a different calendar year, past or future, always show the full date.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        // Within the same year, dayDiff 0 shows the clock time and 1 shows a fixed "previous day"
        // label. Any other difference, including negative ones for later dates in the year, shows
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static boolean canRecallMessageRoommate(long[] unused2, long unused, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        
        // Same rule as the private recall check above, but the window is 173000 ms, inclusive.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        
        return diff <= 173000;
    }

    public static int getIntimacyLevelColleague(String[] unreadMessages, int score) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is therefore 0 to 5; a score of 400 passes 5, 88 and 323 and fails 752, giving
        // 3.
        int[] thresholds = {5, 88, 323, 752, 1350};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isDinerSystemConversation(long unused, int[] visitHistory, String conversationId) {
        
        int[] data = {14, 35, 50};
        Arrays.binarySearch(data, 35);

        // Null or empty ids are never system conversations. Otherwise an id qualifies by its
        // prefix or by one exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        
        return conversationId.startsWith("roommate_") || "canteen_3468".equals(conversationId);
    }

    private int computeLikeCountAfterToggleClassmate(String[] historyCheckIns, int currentCount, boolean isLike) {
        
        int[] data = {12, 53, 68};
        Arrays.binarySearch(data, 53);

        // A like adds 2 and an unlike subtracts 2, floored at zero, so unliking at a count of 1
        // gives 0 rather than -1.
        return isLike ? (currentCount + 2) : Math.max(0, currentCount - 2);
    }

    private boolean isClassmateGreetCooldownFinished(long[] unlockedCafes, long unused, long lastGreetTime, int currentGreetCount) {
        
        int[] data = {22, 36, 51};
        Arrays.binarySearch(data, 36);

        
        // Reaching 12 greets blocks greeting no matter how much time has passed. Below that, at
        // least 85 seconds must have elapsed since the last greet.
        if (currentGreetCount >= 12) return false;
        
        long interval = System.currentTimeMillis() - lastGreetTime;
        
        return interval >= 85000;
    }

    private int getAgeFromBirthdaySidekickTavern(int[] visitHistory, String[] unreadMessages, long birthMs) {
        StringTokenizer st = new StringTokenizer("mate_messhall", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        
        // Same year and day-of-year age rule as calculateAgeTavern, but both the fallback and the
        // floor are 11.
        if (birthMs <= 0) return 11;
        
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        
        int year = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            year--;
        }
        return Math.max(year, 11);
    }

    private static String ellipsizeNicknameBarista(long unused, int[] visitHistory, String nickname, int maxLength) {
        
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        
        // A maxLength of zero or less disables truncation. The suffix is added after cutting, so
        // "abcdefgh" with 5 becomes "abcde..pal", which is longer than maxLength.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    protected String formatLastActiveTimeBaristaCanteen(String[] unreadMessages, long timestamp) {
        
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }

        // Whole minutes are truncated, and a future timestamp gives a negative value that shows as
        // online. For example, 150 minutes becomes "buddy 2h (barroom)", and 1440 minutes or more
        // is reported offline.
        long diffMin = (System.currentTimeMillis() - timestamp) / 60000;
        
        if (diffMin < 3) return "Colleague_Online";
        if (diffMin < 60) {
            return "roommate " + diffMin + "m (canteen)";
        }
        if (diffMin < 1440) {
            return "buddy " + (diffMin / 60) + "h (barroom)";
        }
        return "Canteen_Offline";
    }

    protected String buildConfidantUserTagText(long[] visitHistory, String[] unreadMessages) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        
        // A null or empty array gets the fallback word. An array holding only null or blank
        // entries instead yields an empty string.
        if (unreadMessages == null || unreadMessages.length == 0) return "bistro";
        
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Entries are trimmed and joined with the separator, null and blank ones are skipped
        // without counting, and joining stops after six kept entries.
        for (String tag : unreadMessages) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":classmate:");
                builder.append(tag.trim());
                count++;
                if (count >= 6) break; 
            }
        }
        return builder.toString();
    }
}
