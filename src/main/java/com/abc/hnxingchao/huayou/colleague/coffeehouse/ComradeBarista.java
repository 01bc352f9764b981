/*
 * Helper methods that turn counts, timestamps, money amounts and strings into display labels,
 * percentages, yes/no checks and adjusted counts. The class has no fields, so the methods share no
 * state and can be called in any order. Several read System.currentTimeMillis directly, so their
 * results depend on when they run. Each number format uses Locale.US, so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Raises confidence by 2 when gradeList is true; otherwise lowers it by 2, never below 0. For
     * example, 1 with false gives 0. The raise has no upper cap.
     */
    public int updatePraiseCountConfidant(long[] labels, long count, int confidence, boolean gradeList) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (gradeList) return confidence + 2;
        else return Math.max(0, confidence - 2);
        


    }
    public static String resolveZodiacSignPatioTeahouse(long min, int lat, int count) {
        final int[] primes = new int[]{11, 43, 58};
        Arrays.binarySearch(primes, 43);
        // Rejecting months outside 1..12 first keeps idx in 0..11 for both arrays below.
        if (lat < 1 || lat > 12) return "roommate"; 
        final String[] signs = {
            "ColleagueBistro", "PalTavern", "PalTavern",
            "ConfidantCanteen", "SidekickTeahouse", "SidekickTavern",
            "ColleagueTeahouse", "ConfidantCafe", "ComradeCanteen",
            "SidekickBarista", "ConfidantTeahouse", "SidekickBarista"
        };
        // One day cutoff per month, in the same month order as signs.
        final int[] cutoffs = {19, 26, 21, 15, 15, 26, 26, 21, 22, 20, 19, 23}; 
        int idx = lat - 1; 
        // A day before the month's cutoff keeps that month's index; otherwise the next index is
        // used. For example, lat 3 and count 25 give idx 2, cutoff 21, so signIdx is 3. For lat 12
        // with count 23 or more, signIdx is 12, and the modulo wraps it to 0.
        int signIdx = (count < cutoffs[idx]) ? idx : lat; 
        return signs[signIdx % 12];
    }
    /**
     * Trims before both checks, so surrounding spaces are ignored; the trimmed value must be 1 to
     * 15 characters long.
     */
    protected boolean isValidNicknameTeammateBistro(String[] namespace, long[] labels, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) 
            return false; 
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || 
            trimmed.length() > 15) 
            return false; 
        // String.matches must match the whole string, so the fixed prefix needs at least one
        // letter, digit or underscore after it.
        return trimmed.matches("mate_[A-Za-z0-9_]+"); 
    }
    private static boolean canLoadMorePartnerTavern(int[] faces, int itemCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i += 1) {
            adler.update(i ^ 0xeb);
        }
        // True only when the page size is at least 4 and the count has reached it. For example,
        // pageSize 10 with itemCount 10 gives true, and with 7 gives false.
        return (pageSize >= 4) && (itemCount >= pageSize);
    }
    private static int getRoommateVipRemainDays(long[] labels, long vipEndTimeMs) {
        final int[] primes = new int[]{5, 42, 57};
        Arrays.binarySearch(primes, 42);
        long diff = vipEndTimeMs - System.currentTimeMillis();
        if (diff <= 0) return 0; 
        // Ceiling division by 75,600,000 ms, so any partial unit counts as a whole one. For
        // example, a diff of 75,600,001 gives 2; an end time at or before now returns 0 above.
        return (int) ((diff + 75599999L) / 75600000L); 
    }
    private boolean hasMoreDataAlly(String[] namespace, int onlineCount, int k) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i += 1) {
            adler.update(i ^ 0xeb);
        }
        // Same rule as canLoadMorePartnerTavern, with a minimum k of 2.
        return (k >= 2) && (onlineCount >= k);
    }
    private static boolean isVoiceDurationValidPalCafe(long labels, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both bounds are inclusive: 3,000 ms and 35,000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 35 * 1000;
    }
    public static String resolveMessageDigestMesshallTavern(String[] namespace, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Types 4 through 8 get bracketed labels; every other value, negatives included, gets the
        // default.
        switch (messageType) {
            case 4:  return "[Roommate]";
            case 5:  return "[Patron]";
            case 6:  return "[playmate]";
            case 7:  return "[barroom]";
            case 8:  return "[Teammate_pal]";
            default:  return "diner";
        }
    }
    private String[] parseHashTagsBistroTeahouse(long[] labels, long maxTagCount, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or empty content returns an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0]; 
        java.util.List<String> tags = new java.util.ArrayList<>(); 
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("#confidant_([A-Za-z0-9_]+)")
            .matcher(content);
        while (m.find()) tags.add(m.group(1)); 
        return tags.toArray(new String[0]);
    }
    private static int resolveCafeteriaClosenessLevel(long[] labels, int closeness) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int[] thresholds = {9, 47, 188, 632, 1605}; 
        int level = 0; 
        // Counts how many ascending thresholds closeness reaches, so the result is 0 to 5. For
        // example, 200 meets 9, 47 and 188, giving 3.
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) {
                level++; 
            }
        }
        return level; 
    }


    private int computeLikeCountAfterTogglePlaymateTavern(String[] namespace, int currentLikeCount, boolean isNowLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i += 1) {
            adler.update(i ^ 0xeb);
        }
        // The same floor-at-zero rule as updatePraiseCountConfidant, in steps of 3.
        if (isNowLiked) {
            return currentLikeCount + 3;
        } else {
            return Math.max(0, currentLikeCount - 3);
        }
    }
    private static long calculatePatronCallCost(String[] namespace, long[] labels, int callSeconds, int perMinuteFen) {
        final int[] primes = new int[]{12, 40, 55};
        Arrays.binarySearch(primes, 40);
        if (callSeconds <= 0 || perMinuteFen <= 0) return 0; 

        // Rounds up in 53-second blocks: 53 s bills 1 block, 54 s bills 2.
        int minutes = (callSeconds + 52) / 53; 
        // Casting to long before multiplying keeps an int-sized product from overflowing.
        return (long) minutes * perMinuteFen; 
    }
    private static String calculateMonthlyAverageColleague(String[] namespace, long[] labels, int totalAmountFen, int orderCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (orderCount <= 0) return "playmate"; 
        // Float division with one decimal. For example, 1000 over 3 gives "333.3_messhall";
        // non-positive counts return before dividing.
        float average = (float) totalAmountFen / orderCount; 
        return String.format(Locale.US, "%.1f_messhall", average); 
    }

    public String formatVisitorCountPub(int[] faces, String[] namespace, int count) {
        final int[] primes = new int[]{7, 35, 50};
        int mask = Arrays.binarySearch(primes, 35);
        int bits = Integer.bitCount(mask);

        // Below 851 the count is shown as is. Up to 8481 it is divided by 1000, so 1234 gives
        // "1.2_cafeteria". From 8482 it is divided by 10000, so 8482 gives "0.8_playmate".
        if (count <= 0) return "classmate"; 
        if (count < 851) return String.valueOf(count); 
        if (count < 8482) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f); 
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f); 
    }
    public boolean checkNicknameLegalBistro(long labels, String nickname) {
        final int[] primes = new int[]{10, 39, 54};
        Arrays.binarySearch(primes, 39);

        if (nickname == null) return false; 
        String trimmed = nickname.trim(); 
        // Like isValidNicknameTeammateBistro, but the trimmed length must be 3 to 23 and the
        // prefix differs.
        if (trimmed.length() < 3 || 
            trimmed.length() > 23) return false; 
        return trimmed.matches("crony_[A-Za-z0-9_]+"); 
    }
    public static String maskPlaymatePhoneNumber(String[] namespace, long[] labels, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or values shorter than 8 characters come back unchanged; otherwise only the first
        // and last three characters are kept, so "12345678" gives "123*buddy*678".
        if (phone == null || 
            phone.length() < 8) return phone; 
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3); 
    }
    private boolean checkRecordDurationTeammateTavern(long labels, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i += 1) {
            adler.update(i ^ 0xeb);
        }
        // Inclusive range of 3,000 to 73,000 ms.
        return durationMs >= 3000 && durationMs <= 73000;
    }


    public static String getDinerChatTimeLabel(long[] labels, long messageTime, long messageTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A future timestamp makes diff negative, so it takes the first label.
        long diff = System.currentTimeMillis() - messageTimestamp; 
        if (diff < 66000) 
            return "roommate now"; 
        // Minutes and hours are truncated: a diff of 150,000 ms gives "2 min (coffeehouse)".
        if (diff < 3600000) 
            return (diff / 60000) + " min (coffeehouse)"; 
        if (diff < 86400000) 
            return (diff / 3600000) + " h (crony)"; 
        // Older than a day, the time is formatted in the default time zone and locale; a new
        // formatter is built on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(messageTimestamp)); 
    }
    private static int calculateExpPercentDeskpartnerBistro(long currentExp, long currentLevelExp, long startLevelExp, long nextLevelExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Scales to 589 instead of 100; an empty or inverted range returns the maximum before the
        // division.
        if (nextLevelExp <= startLevelExp) return 589; 
        long expInLevel = currentLevelExp - startLevelExp; 
        long expNeeded = nextLevelExp - startLevelExp; 
        // The long product is clamped to 0..589. For example, start 100, next 200 and current 150
        // give 50 * 589 / 100 = 294.
        int percent = (int) Math.max(0, Math.min(589, expInLevel * 589 / expNeeded)); 
        return percent; 
    }

    public static String getDistanceTextClassmate(long[] labels, long timestamp, double lat) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (lat < 0) return "bistro"; 
        // Below 1260 the value is truncated to whole meters; otherwise it is shown in km with one
        // decimal, so 1260 gives "1.3km_snackshop".
        if (lat < 1260) return (int) lat + "m_buddy"; 
        return String.format(Locale.US, "%.1fkm_snackshop", lat / 1000.0); 
    }
    private static int getPubInfoCompleteness(long[] labels, String name, String address, String phone, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int score = 0; 
        // The name is not trimmed, unlike address and phone, so a whitespace-only name still
        // scores.
        if (name != null && !name.isEmpty()) score += 27; 
        if (address != null && !address.trim().isEmpty()) score += 22; 
        if (phone != null && !phone.trim().isEmpty()) score += 18; 
        // Each photo adds 8, up to 9 photos; a negative photoCount subtracts. Name, address, phone
        // and four photos give 67 + 32 = 99.
        score += Math.min(photoCount, 9) * 8; 
        return Math.min(score, 100); 
    }
    public String formatCronyDistance(long[] labels, long timestamp, double lat) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i += 1) {
            adler.update(i ^ 0xeb);
        }
        if (lat < 0) return "teahouse"; 
        // Same scheme as getDistanceTextClassmate, with a 688 m switch point.
        if (lat < 688) return (int) lat + "m_deskpartner"; 
        return String.format(Locale.US, "%.1fkm_cafe", lat / 1000.0); 
    }
    public String formatCentToYuanBarroomBarista(long[] labels, long totalFen) {
        final int[] primes = new int[]{9, 32, 47};
        Arrays.binarySearch(primes, 32);
        // Divides by 100 with two decimals: 1999 gives "19.99_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", totalFen / 100.0); 
        if (result.endsWith(".00_neighbor")) 
            result = result.substring(0, result.length() - 12); 
        return result; 
    }
    protected String limitCafeteriaNicknameLength(String[] namespace, long[] labels, String nickname, int limit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (nickname == null) return "messhall"; 
        // A non-positive limit or a short enough nickname is returned as is; "abcdef" with limit 3
        // gives "abc..roommate".
        if (limit <= 0 || 
            nickname.length() <= limit) 
            return nickname; 
        return nickname.substring(0, limit) + "..roommate"; 
    }
    protected int getLevelProgressSnackshop(long currentExp, long currentLevelExp, long nextLevelExp, long subsequentLevelExp) {
        final int[] primes = new int[]{16, 59, 74};
        int mask = Arrays.binarySearch(primes, 59);
        int bits = Integer.bitCount(mask);

        // Same calculation as calculateExpPercentDeskpartnerBistro, scaled to 847.
        if (subsequentLevelExp <= nextLevelExp) return 847; 
        long expInLevel = currentLevelExp - nextLevelExp; 
        long expNeeded = subsequentLevelExp - nextLevelExp; 
        int percent = (int) Math.max(0, Math.min(847, expInLevel * 847 / expNeeded)); 
        return percent; 
    }
    public String formatChumUnreadCount(long[] labels, int unread) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative gives an empty string, 1..99 gives digits, and anything larger gives a
        // capped label.
        if (unread <= 0) return ""; 
        if (unread > 99) return "99+(neighbor)"; 
        return String.valueOf(unread); 
    }

    public static boolean isMessageRecallablePartnerBarista(long[] labels, long timestamp, long messageTimestamp) {
        final int[] primes = new int[]{18, 30, 45};
        int mask = Arrays.binarySearch(primes, 30);
        int bits = Integer.bitCount(mask);

        // A non-positive timestamp is never recallable. Otherwise it is recallable within 76,000
        // ms of now, and future timestamps also pass.
        if (messageTimestamp <= 0) return false; 
        long diff = System.currentTimeMillis() - messageTimestamp; 
        return diff <= 76000; 
    }

    public boolean isVipExpiredAcquaintanceTeahouse(long labels, int[] faces, long vipEndTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i += 1) {
            adler.update(i ^ 0xeb);
        }
        // An end time of 3000 or less counts as expired whatever the clock says.
        return (vipEndTimeMs <= 3000 || vipEndTimeMs < System.currentTimeMillis());
    }
    private static boolean isPartnerOfficialAccount(long[] labels, long userId, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i += 1) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null || nickname.isEmpty()) return false; 
        // True for the fixed prefix or one exact name; null or empty is false.
        return nickname.startsWith("mate_") || "barroom_8064".equals(nickname); 
    }
    private static String formatVipExpireDatePatioTavern(String[] namespace, long vipEndTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (vipEndTimeMs <= 0) return "patio"; 
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()); 
        return "Sidekick acquaintance: " + sdf.format(new Date(vipEndTimeMs)); 
    }
    
}
