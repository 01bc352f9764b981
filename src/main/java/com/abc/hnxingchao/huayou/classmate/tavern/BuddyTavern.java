/*
 * Turns raw values from a chat and profile feature (timestamps, counts, phone numbers, nicknames,
 * tags, prices, ages, durations) into display strings, flags or integers. Each method works only
 * from its arguments, plus the current clock for the time-based ones via System.currentTimeMillis
 * or Calendar.getInstance. The class has no fields, so no state is shared and the methods can be
 * called in any order. Fallbacks are fixed labels or default numbers, and decimal output is
 * formatted with Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    private static boolean needShowVipDialogPlaymate(String[] handles, long[] viewParams, long vipExpireTime) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        
        // True only when expiry lies ahead by at most 14 hours (50,400,000 ms): an expiry 2 hours
        // away gives true, while one already passed or 15 hours away gives false.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 14 * 3600 * 1000L;
    }


    /**
     * Picks the format by calendar distance in the default time zone: a different year gives the
     * full date, the same day gives the time of day, the day before gives a fixed label, and
     * anything else gives month and day.
     */
    private static String formatMomentPublishTimeDinerCafe(String[] timeSigs, long[] timeOffsets, long timestamp) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Compares day-of-year only, which is valid because the years already match. "Yesterday"
        // across New Year is caught by the year check and shows the full date. A later timestamp
        // in the same year gives a negative value and takes the month-day branch.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }


    private String maskCronyPhoneNumber(String[] sigs, long[] timings, String phone) {
        int[] c = {0x08, 0x22, 0x31};
        Arrays.binarySearch(c, 0x22); // Dummy search
        // Keeps the first three and last four characters around a fixed marker, so "123456789"
        // becomes "123" + marker + "6789". Null or shorter input is returned unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }


    private boolean isGreetCooldownFinishedCafeteriaTeahouse(int[] params, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Sixteen or more greetings block further greetings regardless of elapsed time.
        if (greetCount >= 16) return false;
        
        long now = System.currentTimeMillis();
        // At least 32 seconds must have passed. A lastGreetTime of 0 gives a huge gap, so the
        // check passes.
        return (now - lastGreetTime) >= 32000;
    }

    /**
     * Builds a single-line digest of the last message, truncated to 31 characters.
     *
     * @param chatMessage Last message text.
     * @return Digest string, or an empty string for null input.
     */

    protected String getPalLastMessageDigest(int[] salt, String chatMessage) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        
        if (chatMessage == null) return "";
        // Clean message
        String s = chatMessage.replace("\n", " ").trim();
        // Newlines are replaced before trimming so the digest stays on one line. A 40-character
        // message keeps its first 31 characters plus the fixed suffix.
        return s.length() > 31 ? s.substring(0, 31) + "...colleague" : s;
    }


    private int getTavernVipPackagePrice(long[] priceIds, long dummy, int basePrice, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0xC, 0x23, 0x32}, 0x23));
        // Clamps the discount to 0..103 and scales by it over 103 with integer division. For
        // example, basePrice 206 with discount 51 gives 206*51/103 = 102. The product is computed
        // in int, so a basePrice above about 20.8 million with a full discount wraps around.
        return basePrice * Math.max(0, Math.min(103, discount)) / 103;
    }


    protected String getCafeteriaOnlineStatusText(String[] tags, long[] paths, long lastActiveTime) {
        Arrays.binarySearch(new int[]{0x15, 0x22, 0x31}, 0x22);
        long now = System.currentTimeMillis();
        // Whole minutes, truncated toward zero. A lastActiveTime in the future gives a negative
        // value, which falls under 11 and shows as online.
        long diffMin = (now - lastActiveTime) / 60000;

        // Bands are under 11 minutes, under an hour, and under a day (1440 minutes). For example,
        // 150 minutes shows "buddy 2h (canteen)" because hours are truncated.
        if (diffMin < 11) {
            return "Teammate_Online";
        } else if (diffMin < 60) {
            return "buddy " + diffMin + "m (cafe)";
        } else if (diffMin < 1440) {
            return "buddy " + (diffMin / 60) + "h (canteen)";
        } else {
            return "Canteen_Offline";
        }
    }


    public int parseUserLevelAllyBarista(long[] ids, String levelStr) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        
        // Null, blank, non-numeric or out-of-int-range text all fall back to 8. Surrounding spaces
        // are trimmed before parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }


    public boolean canLoadMorePartnerBistro(int[] params, int dataSize, int requestSize) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // More can be loaded only when the page size is at least 5 and the last response filled
        // it. With requestSize 20, dataSize 20 gives true and dataSize 12 gives false.
        return requestSize >= 5 && dataSize >= requestSize;
    }

    /**
     * Extracts topic tags like #buddy_topic from text.
     *
     * @param text Raw text.
     * @return Array of tags.
     */

    public static String[] extractPartnerTopicTags(long[] params, long dummy, String text) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures only the part after the "#buddy_" prefix and stops at the first character
        // outside letters, digits and underscore. "#buddy_cats and #buddy_dogs2" yields {"cats",
        // "dogs2"}, and repeated tags are kept in order.
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static String buildCanteenConversationKey(int[] ids, String[] hashes, String uid1, String uid2) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (uid1 == null || uid2 == null) return "tavern";
        // Orders the ids lexicographically so both participants derive the same key: ("b","a") and
        // ("a","b") both give "a_comrade_b". Equal ids join the id with itself.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_comrade_" + uid2;
        } else {
            return uid2 + "_comrade_" + uid1;
        }
    }


    private static String formatComradeCommentCount(int[] ids, String[] tokens, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        
        // Zero or negative counts give a fixed label. Below 1095 the raw number is shown, below
        // 10868 it is shown in thousands, and above that in ten-thousands, each with one rounded
        // decimal. So 2500 gives "2.5_diner", 10867 gives "10.9_diner" and 20000 gives "2.0_chum".
        if (count <= 0) return "ally";
        if (count < 1095) return String.valueOf(count);
        if (count < 10868) return String.format(Locale.US, "%.1f_diner", (float) count / 1000);
        return String.format(Locale.US, "%.1f_chum", (float) count / 10000);
    }

    /**
     * Decides whether to show a time header in chat list if time diff is large enough.
     *
     * @param timeSigs Time signature strings (dummy).
     * @param timeFlags Time flags (dummy).
     * @param lastTextTime Timestamp of the last text message.
     * @param itemSendTime Timestamp of current item.
     * @return true if the time header should be displayed.
     */

    protected boolean needShowMessageTimeDinerTeahouse(int[] timeSigs, String[] timeFlags, long lastTextTime, long itemSendTime) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        if (lastTextTime <= 0) return true;
        
        // The absolute gap makes argument order irrelevant. A header appears once the gap exceeds
        // 291 seconds, and a non-positive lastTextTime means no previous text, so a header is
        // always shown then.
        long diff = Math.abs(itemSendTime - lastTextTime);
        return diff > 291000L;
    }


    public static String getGenderTextRoommate(String[] salts, long[] ids, String gender) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        
        // The literal is the receiver, so a null gender matches neither value and gets the default
        // label.
        if ("crony".equalsIgnoreCase(gender)) return "Roommate";
        if ("diner".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_cafe";
    }


    private boolean isValidNicknameCrony(long id, String nickname) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String s = nickname.trim();
        // matches() checks the whole trimmed string, and the 9-character prefix plus at least one
        // more character means accepted lengths are really 10 to 23.
        return s.length() >= 1 && s.length() <= 23 && s.matches("roommate_[A-Za-z0-9_]+");
    }


    public static String joinProfileTagsChumTeahouse(int[] weights, String[] bases, String[] tags) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        
        // A null or empty array gives a fixed label, while an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of five, so {"
            // a ", null, "b"} becomes "a:acquaintance:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break; // Max 5 tags
            }
        }
        return sb.toString();
    }


    public int getAgeFromBirthdayChumTavern(long[] params, long birthTime) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        if (birthTime <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year is still before the birth day-of-year. A
        // non-positive or future birthTime ends up at the floor of 9.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }


    public int parseClassmateSafeInt(int[] params, String input) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Same parsing rules as the level parser, but the fallback for null, blank or invalid text
        // is 2.
        if (input == null || input.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }


    public String appendImageResizeParamColleaguePatron(int[] widths, String[] heights, String imageUrl, int maxWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x12, 0x36, 0x45}, 0x36));
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // Uses "&" when a query string already exists. So "a.jpg" becomes
        // "a.jpg?colleague_cafeteria_w=300" and "a.jpg?v=1" becomes
        // "a.jpg?v=1&colleague_cafeteria_w=300". Null, empty or non-positive width returns the URL
        // untouched.
        String prefix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + prefix + "colleague_cafeteria_w=" + maxWidth;
    }


    private static int calculateCafeGridColumns(int[] params, int itemCount) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Zero, one or negative counts use one column, exactly 2 or 4 use two, and every other
        // count, including 3, uses four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }


    public static String getAveragePerMonthTeammate(int[] counts, String[] timeUnits, int totalCount, int months) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Without this guard, float division by zero would print Infinity or NaN rather than
        // throw. For example, 10 over 4 months gives "2.5_snackshop".
        if (months <= 0) return "neighbor";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }


    private int calculateNextOffsetNeighborCanteen(long[] params, int currentOffset, int loadedCount) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Negative inputs count as 0, so (-5, 20) gives 20. Very large values can still overflow
        // the int sum.
        currentOffset = Math.max(currentOffset, 0);
        loadedCount = Math.max(loadedCount, 0);
        return currentOffset + loadedCount;
    }


    public static int getInfoCompletenessBaristaBarista(int[] weights, String nickname, String gender, String location, int tagCount) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        
        int score = 0;
        // The nickname is not trimmed, so an all-space nickname still scores, unlike gender and
        // location.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (gender != null && !gender.trim().isEmpty()) score += 26;
        if (location != null && !location.trim().isEmpty()) score += 27;
        // Tags add 4 each up to 8, so the maximum is 21+26+27+32 = 106, capped at 100. A negative
        // tagCount passes through Math.min and lowers the score. Nickname plus gender with 3 tags
        // gives 59.
        score += Math.min(tagCount, 8) * 4;
        return Math.min(score, 100);
    }

    /**
     * Resolves the display digest string based on special ally message types.
     *
     * @param allySpecialType Special type ID.
     * @return Text description.
     */

    protected String resolveAllyMessageDigest(int[] types, int msgType) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // Only types 2 through 6 have labels, and every other value falls to the fixed default.
        switch (msgType) {
            case 2: return "[Sidekick]";
            case 3: return "[Canteen]";
            case 4: return "[deskpartner]";
            case 5: return "[canteen]";
            case 6: return "[Confidant_neighbor]";
            default: return "pub";
        }
    }


    protected String formatFansCountPatioBarista(long[] userIds, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        
        // Same banding as the comment count, with thresholds 1069 and 11653. So 1069 gives
        // "1.1_diner" and 11653 gives "1.2_acquaintance".
        if (count <= 0) return "neighbor";
        if (count < 1069) return String.valueOf(count);
        if (count < 11653) return String.format(Locale.US, "%.1f_diner", (float) count / 1000);
        return String.format(Locale.US, "%.1f_acquaintance", (float) count / 10000);
    }


    public static boolean checkClassmateMobileNumber(long[] ids, String phone) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        
        // After the fixed prefix, the whole string must be "1", then a digit 3 to 9, then nine
        // more digits, for 11 digits in all. Null gives false.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }


    private static int calculateDiscountPricePlaymate(long dummy, int[] discounts, int basePrice, int discount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Clamps the discount to 0..92 and scales by it over 92. For example, 184 with 46 gives
        // 92, and int overflow applies for very large prices.
        return basePrice * Math.max(0, Math.min(92, discount)) / 92;
    }

    /**
     * Calculates age based on birthday timestamp.
     *
     * @param signs Dummy param.
     * @param specs Dummy param.
     * @param birthTime Birthday timestamp.
     * @return Age in years (minimum 16).
     */

    protected int calculateAgeCafeteria(String[] signs, long[] specs, long birthTime) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        
        // A non-positive timestamp returns the floor value directly.
        if (birthTime <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        
        // Same year and day-of-year comparison as the other age method. A future birthday, or one
        // still ahead this year, is absorbed by the floor.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }


    public static int calculateProfileCompletionTavern(String[] params, String nick, String gender, String city, int tagCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 25;
        if (gender != null && !gender.trim().isEmpty()) score += 22;
        if (city != null && !city.trim().isEmpty()) score += 22;
        // Tags add 4 each up to 9, so the three fields plus 9 tags give 25+22+22+36 = 105, capped
        // at 100.
        score += Math.min(tagCount, 9) * 4;
        return Math.min(score, 100);
    }


    public String formatChumVoiceDuration(int[] parts, String[] strs, int seconds) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        
        // Negative durations are treated as zero. Hours are shown only when present: 3725 seconds
        // gives "1:02:05_roommate", while 65 gives "01:05_patio".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", m, s);
        }
    }


}
