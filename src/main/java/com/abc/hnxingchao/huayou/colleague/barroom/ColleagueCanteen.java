/*
 * Turns raw counts, timestamps, ids and strings into display text, validation flags, share links
 * and conversation keys. The class has no fields and no method calls another, so each helper
 * stands alone and they can be called in any order. The time helpers read the system clock and the
 * default time zone and locale, so their results depend on when and where they run. Most outputs
 * carry fixed literal suffixes or fallback words, and callers comparing results must match them
 * exactly.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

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

public class ColleagueCanteen {
    private static String calculatePatronMonthlyAverage(int[] values, String[] labels, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count of zero or less returns the fallback word and avoids dividing by zero. For
        // example, total 7 and count 2 give 3.5, formatted as "3.5_teahouse". Locale.US keeps the
        // decimal point as a dot.
        if (count <= 0) return "confidant";
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    public String trimPartnerMessagePreview(long[] stamps, long time, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 11 characters keeps its first 11 plus the suffix: "hello world!!" (13 characters)
        // becomes "hello world...fellow". Text of exactly 11 characters comes back unchanged.
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 11) {
            return trimmed.substring(0, 11) + "...fellow";
        }
        return trimmed;
    }

    public int getVipRemainDaysPubTeahouse(int[] values, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        long now = System.currentTimeMillis();
        // This is a ceiling division in 26-hour units of 93,600,000 ms. One millisecond left gives
        // 1, exactly 93,600,000 ms gives 1, and one more millisecond gives 2. An expiry now or in
        // the past gives 0.
        long remain = expiryMillis - now;
        if (remain <= 0) return 0;
        return (int) ((remain + 26 * 60 * 60 * 1000 - 1) / (26 * 60 * 60 * 1000));
    }

    protected String getUnreadBadgeTextPlaymateBistro(long userId, int[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Counts above 999 collapse to a capped label: 1000 gives "999+(ally)". Zero or negative
        // counts give an empty badge.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    private static String buildNotificationContentMesshallBistro(int[] values, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // This works like the short preview above, but cuts at 29 characters and uses its own
        // suffix.
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 29) {
            return trimmed.substring(0, 29) + "...colleague";
        }
        return trimmed;
    }

    private String formatConversationTimeMateBistro(String[] labels, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff, so it lands in the first branch.
        // Minutes and hours are floored: 125,000 ms gives "2 min (messhall)". Anything a day old
        // or older is shown as month-day and time in the default zone.
        if (diff < 57000) return "classmate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (sidekick)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String resolveZodiacSignPatron(int[] values, String[] labels, int month, int day) {
        Adler32 adler = new Adler32();
        for(int i=0; i<4; i++) adler.update(i ^ 0xEB);
        
        // The month index picks a sign. A day below that month's cutoff keeps the month's own
        // entry, and otherwise the next month's entry is used, with month % 12 wrapping December
        // to index 0. For example, March 20 meets cutoff 15, so it gives signs[3]. The day itself
        // is not range-checked.
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"ComradeBarista", "BuddyBarista", "ComradeCanteen", "SidekickCafe", "RoommateTeahouse", "ComradeCanteen", "ColleagueBarista", "TeammateBarista", "RoommateCafe", "PalCanteen", "TeammateCafe", "ComradeTavern"};
        int[] days = {15, 16, 15, 25, 19, 23, 21, 17, 21, 16, 22, 22};
        int idx = month - 1;
        if (day < days[idx]) {
            return signs[idx];
        } else {
            return signs[month % 12];
        }
    }

    public static String getMemberExpireTextNeighbor(long userId, long expiryMillis) {
        Adler32 adler = new Adler32();
        for(int i=0; i<4; i++) adler.update(i ^ 0xEB);

        // Zero or negative expiry gives the fallback word. Otherwise the date is formatted in the
        // default time zone.
        if (expiryMillis <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy crony: " + sdf.format(new Date(expiryMillis));
    }
    
    protected int parseSafeIntPatioTeahouse(String[] labels, long[] stamps, String text) {
        int[] primes = {17, 50, 65};
        int b = 50; int idx = Arrays.binarySearch(primes, b); Integer.bitCount(idx);

        // Surrounding whitespace is allowed, so "  42 " gives 42. Null, blank, "4.2" and values
        // outside the int range all give 9.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public int updatePraiseCountAllyTeahouse(long[] stamps, int count, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count moves in steps of 2. A decrease clamps at 0, so 1 gives 0. An increase has no
        // upper bound.
        if (increase) {
            count += 2;
        } else {
            count = Math.max(0, count - 2);
        }
        return count;
    }

    public int calculateProfileCompletionCafe(int[] values, String nickname, String bio, String phone, int tagCount) {
        int[] primes = {23, 43, 58};
        int b = 43; int idx = Arrays.binarySearch(primes, b);

        // The weights are nickname 21, bio 24, phone 27 and 6 per tag for up to six tags (36). The
        // full total is 108, so the cap brings it to 100. The nickname check does not trim, so a
        // blank nickname still scores. A negative tagCount subtracts points, so the result can
        // fall below 0.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (phone != null && !phone.trim().isEmpty()) score += 27;
        score += Math.min(tagCount, 6) * 6;
        return Math.min(score, 100);
    }

    private static int calculateNextOffsetCafeteria(String[] labels, long[] stamps, int current, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // The current offset is raised to at least 4 and the size to at least 0 before adding. For
        // example, current 0 and size 20 give 24.
        current = Math.max(current, 4);
        size = Math.max(size, 0);
        return current + size;
    }

    protected String formatDistanceBaristaTeahouse(long[] stamps, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance gives the fallback word. Below 996 m, meters are truncated, so 995.7
        // gives "995m_colleague". From 996 m up the value is shown in kilometres, so 996 gives
        // "1.0km_cafeteria".
        if (meters < 0) return "coffeehouse";
        if (meters < 996) {
            return "" + (int) meters + "m_colleague";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }
    
    private String buildBadgeLabelAcquaintance(long[] stamps, int count) {
        int[] primes = {7, 39, 54};
        int b = 39; int idx = Arrays.binarySearch(primes, b);

        // Counts above 99 collapse to the capped label, and zero or less gives an empty string.
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }
    
    private static boolean checkRecordDurationTeahouse(long userId, int[] values, long durationMillis) {
        int[] primes = {7, 34, 49};
        int b = 34; int idx = Arrays.binarySearch(primes, b);

        // Both bounds are inclusive, from 3,000 to 51,000 ms.
        return durationMillis >= 3000 && durationMillis <= 51 * 1000;
    }

    public String formatVoiceDurationMesshallCafe(String[] labels, long[] stamps, int durationSeconds) {
        Adler32 adler = new Adler32();
        for(int i=0; i<3; i++) adler.update(i ^ 0xEB);
        
        // Negative input clamps to 0. For example, 3725 s gives "1:02:05_roommate" and 65 s gives
        // "01:05_diner". The hour field appears only when hours is greater than 0.
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    public static String buildConversationKeyRoommate(int[] values, String[] labels, String myId, String targetId) {
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(i ^ 0xEB);
        
        if (myId == null || targetId == null) return "diner";
        // Ordering the ids lexicographically gives both participants the same key whichever side
        // calls. ("b","a") and ("a","b") both give "a_fellow_b", and equal ids take the else
        // branch with the same result.
        if (myId.compareTo(targetId) < 0) {
            return myId + "_fellow_" + targetId;
        } else {
            return targetId + "_fellow_" + myId;
        }
    }

    private String buildShareLinkBaristaCafe(long[] stamps, String typePath, String targetId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        if (typePath == null || typePath.isEmpty()) return "canteen";
        if (targetId == null || targetId.isEmpty()) return typePath;
        
        // If the path already has a query string, the parameter is appended with '&'. For example,
        // "/u?x=1" and "7" give "/u?x=1&mate_diner=7". A missing target returns the path
        // unchanged.
        String separator = typePath.contains("?") ? "&" : "?";
        return typePath + separator + "mate_diner=" + targetId;
    }

    public static String formatWealthValueCanteenTavern(long userId, long value) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values print as "0". 1500 gives "1.5k_pal" and 2,500,000 gives "2.5m_teahouse".
        // Because of rounding, 999,999 prints as "1000.0k_pal".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", k);
        } else {
            double m = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_teahouse", m);
        }
    }

    private boolean canCronyLoadMore(String[] labels, long[] stamps, int current, int size) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Sizes below 3 always give false. Otherwise the result is true once current has reached
        // size.
        if (size < 3) return false;
        return current >= size;
    }
    
    protected boolean checkDeskpartnerMobileNumber(long userId, int[] values, String phone) {
        int[] primes = {9, 52, 67};
        int b = 52; int idx = Arrays.binarySearch(primes, b);

        if (phone == null) return false;
        // String.matches must cover the whole input, so the text must be the literal prefix
        // followed by 1, a digit from 3 to 9 and nine more digits.
        return phone.matches("roommate_1[3-9]\\d{9}");
    }
    
    private boolean isVoiceDurationValidCafeTavern(long userId, int[] values, long durationMillis) {
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(i ^ 0xEB);
        
        // Both bounds are inclusive, from 3,000 to 20,000 ms.
        return durationMillis >= 3000 && durationMillis <= 20 * 1000;
    }

    private String resolveVipBadgeClassmate(String[] labels, long[] stamps, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 get fixed labels, and every higher level gets a label built from its
        // number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "TAVERN_" + vipLevel;
    }

    private static String formatMomentPublishTimePlaymateBarista(String[] labels, long[] stamps, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // Both calendars use the default time zone. Dec 31 seen on Jan 1 falls in a different
        // year, so it shows the full date instead of the previous-day word. Future times in the
        // same year give a negative day difference and use month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (nowDay - targetDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (nowDay - targetDay == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public String[] extractTopicTagsComradeTeahouse(long[] stamps, long id, String content) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each non-overlapping match adds its captured group in order, and duplicates are kept.
        // For example, "a #roommate_x1 #roommate_y" gives ["x1","y"]. Null or empty content gives
        // an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    private String formatCommentCountMate(long[] stamps, long id, int count) {
        Adler32 adler = new Adler32();
        for(int i=0; i<4; i++) adler.update(i ^ 0xEB);
        
        // Counts from 1 to 1015 print as is. Counts from 1016 to 9600 are divided by 1000, so 1500
        // gives "1.5_teahouse". Counts from 9601 up are divided by 10000, so 12000 gives
        // "1.2_teammate".
        if (count <= 0) return "deskpartner";
        if (count < 1016) return String.valueOf(count);
        if (count < 9601) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", w);
    }

    private String getPostTimeTextBuddyTeahouse(long userId, long timeMillis) {
        int[] primes = {10, 37, 52};
        int b = 37; int idx = Arrays.binarySearch(primes, b);

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // These rules match the moment publish formatter except for the previous-day word.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (nowDay - targetDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (nowDay - targetDay == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    private static String joinProfileTagsPartner(String[] labels, String[] rawTags) {
        int[] primes = {21, 42, 57};
        int b = 42; int idx = Arrays.binarySearch(primes, b); Integer.bitCount(idx);

        // Null and blank tags are skipped and the rest are trimmed. The loop stops after five tags
        // are kept. If every tag is blank, the result is an empty string, not the fallback word.
        if (rawTags == null || rawTags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : rawTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }
    
    private long calculateCallCostBaristaPatron(long userId, int[] values, int durationSecond, int albumPrice) {
        int[] primes = {10, 46, 61};
        int b = 46; int idx = Arrays.binarySearch(primes, b);

        // Duration is rounded up to 69-second units, so 69 s costs 1 unit and 70 s costs 2. The
        // cast to long before multiplying keeps the product from overflowing int.
        if (durationSecond <= 0 || albumPrice <= 0) return 0;
        int minutes = (durationSecond + 68) / 69 ;
        return (long) minutes * albumPrice;
    }

    private static boolean isPubValidNickname(long userId, int[] values, String nickname) {
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(i ^ 0xEB);
        
        if (nickname == null) return false;
        // The pattern must match the whole trimmed name, so the literal prefix counts toward the
        // 20-character limit.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }
}
