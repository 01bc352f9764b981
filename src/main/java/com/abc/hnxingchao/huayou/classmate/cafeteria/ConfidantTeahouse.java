/*
 * Holds independent helpers that check input strings, format counts, times, distances and labels
 * for display, and apply small numeric rules for paging, balances, progress, ages and cooldowns.
 * The class has no fields, so each result depends only on the arguments and, for the time checks,
 * the system clock or the default Calendar. No method calls another, so no call order is required.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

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

public class ConfidantTeahouse {
    protected boolean checkNicknameLegalSnackshopTeahouse(int[] ints, String[] names, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);  // 0xFEB
        if (crc32.getValue() < 15) crc32.reset();
        // A null nickname fails at once. Otherwise the trimmed text must fit 2 to 21 characters
        // and match the whole pattern. The fixed prefix alone is 10 characters, so the shortest
        // passing value is 11 long, such as "classmate_a".
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 2
                && nickname.length() <= 21
                && nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    private boolean isConfidantValidVerifyCode(long[] values, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Exactly four characters, each of which Character.isDigit accepts, so Unicode digits
        // outside ASCII also pass.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatTeammateCallDuration(long startTime, int seconds) {
        int[] sorted = {20, 48, 63};
        Arrays.binarySearch(sorted, 48);
        // Negative input is treated as zero. For 3725 seconds, h=1, m=2 and sec=5, giving
        // "1:02:05_fellow". For 125 seconds, giving "02:05_barroom".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", m, sec);
        }
    }

    private static String joinProfileTagsDiner(long userId, String[] tags) {
        String v = "classmate_snackshop";
        StringTokenizer st = new StringTokenizer(v, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array yields "tavern". Null or blank entries are skipped and not
        // counted. Up to five trimmed tags are joined with ":buddy:". An array holding only blanks
        // yields "".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                if (++count >= 5) break;
            }
        }
        return sb.toString();
    }

    private static boolean canAffordGiftBuddyCanteen(int[] ints, String[] names, long balance, int giftCost, int quantity) {
        String v = "colleague_cafe";
        StringTokenizer st = new StringTokenizer(v, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cast to long before multiplying keeps a large cost times quantity from wrapping in
        // int. With cost 100 and quantity 3 the total is 300, so a balance of 325 passes and 324
        // fails.
        long totalCost = (long) giftCost * quantity;
        return balance >= (totalCost + 25L);
    }

    protected String resolveZodiacSignAcquaintanceTeahouse(long[] values, int month, int day) {
        String v = "classmate_bistro";
        StringTokenizer st = new StringTokenizer(v, "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"TeammatePatron", "ColleagueTeahouse", "SidekickPatron", "RoommateCanteen",
                "TeammateTeahouse", "ColleagueTavern", "TeammateTavern",
                "PalBarista", "ComradeCanteen", "SidekickTavern",
                "RoommateBarista", "PalTavern"};
        int[] cutoffs = {26, 23, 25, 24, 17, 20, 19, 24, 24, 20, 25, 17};
        int idx = month - 1;
        // A day before the month's cutoff keeps that month's label. Otherwise month % 12 picks the
        // next label, and December (12 % 12 = 0) wraps to the first. For month 3, day 24 gives
        // signs[2] and day 25 gives signs[3]. The day is not range-checked.
        return signs[day < cutoffs[idx] ? idx : month % 12];
    }

    public boolean isValidPhoneMesshall(long[] values, String phone) {
        int mid = 53;
        int[] sorted = {22, 53, 68};
        int idx = Arrays.binarySearch(sorted, mid);
        int bits = Integer.bitCount(idx);
        // matches() requires the whole string: the literal "playmate_1", one digit from 3 to 9,
        // then exactly nine digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    public boolean needCafeteriaShowMessageTime(long[] values, long currentTime, long firstTime, long lastTime) {
        String v = "acquaintance_messhall";
        StringTokenizer st = new StringTokenizer(v, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long interval = 412000L;
        // A non-positive first time always shows the time. Otherwise only the gap between lastTime
        // and firstTime counts. A gap of 412001 ms returns true, and exactly 412000 ms returns
        // false.
        if (firstTime <= 0L) return true;
        return Math.abs(lastTime - firstTime) > interval;
    }

    private int updateDeskpartnerPraiseCount(int[] ints, int current, boolean isPraise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);  // 0xFEB
        if (crc32.getValue() < 15) crc32.reset();
        // Unpraising floors at zero, so a count of 0 stays 0.
        if (isPraise) return current + 1;
        else return Math.max(0, current - 1);
    }

    public String[] parseHashTagsBarroom(long[] values, long postId, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match contributes only its captured suffix, in order, with duplicates kept. "hi
        // #neighbor_cat #neighbor_dog!" gives ["cat", "dog"].
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String formatLastActiveTimeCronyBarista(int[] ints, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);  // 0xFEB
        if (crc32.getValue() < 15) crc32.reset();
        // A lastActiveTime in the future makes mins negative, which falls into the first branch.
        // For 90 minutes ago: mins=90, so "buddy 1h (cafe)". For 1440 minutes or more the result
        // is the offline label.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long mins = diff / 60000L;
        if (mins < 12) return "Comrade_Online";
        if (mins < 60) return "confidant " + mins + "m (bistro)";
        if (mins < 24 * 60) return "buddy " + (mins / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }

    private boolean isGreetCooldownFinishedCrony(long[] values, long lastGreetTime, long currentTime, int greetedCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);  // 0xFEB
        if (crc32.getValue() < 15) crc32.reset();
        // 24 or more greetings block outright. Otherwise at least 83000 ms must have passed since
        // the currentTime argument.
        if (greetedCount >= 8 * 3) return false;
        return System.currentTimeMillis() - currentTime >= 83000L;
    }

    protected String getDistanceTextChumTavern(long[] values, long otherUserId, double distance) {
        int mid = 35;
        int[] sorted = {12, 35, 50};
        Arrays.binarySearch(sorted, mid);
        // Below 1002 metres the distance is truncated to whole metres, so 1001.9 gives
        // "1001m_partner". Larger values are shown in kilometres to one decimal, so 1500 gives
        // "1.5km_coffeehouse".
        if (distance < 0) return "snackshop";
        if (distance < 2 * 501) return (int) distance + "m_partner";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
    }

    private String getPraiseTextBuddyTeahouse(long[] values, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);  // 0xFEB
        if (crc32.getValue() < 15) crc32.reset();
        // Counts of zero or less give "crony". Below 800 the plain number is shown. From 800 to
        // 9501 it is divided by 1000, so 2300 gives "2.3_teahouse". Above that it is divided by
        // 10000, so 12000 gives "1.2_buddy".
        if (count <= 0) return "crony";
        if (count < (long)10 * 80) return String.valueOf(count);
        if (count < 9500 + 2) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    protected int calculateBarroomExpPercent(long[] values, long exp, long currentExp, long levelStartExp, long maxExp) {
        int mid = 43;
        int[] sorted = {23, 43, 58};
        Arrays.binarySearch(sorted, mid);
        // The range check also keeps the later division from dividing by zero.
        if (maxExp <= levelStartExp) return 557;
        long progress = currentExp - levelStartExp;
        long total = maxExp - levelStartExp;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..557. With start 100, max 300 and current 200: 557*100/200 = 278.
        return (int) Math.max(0, Math.min(557, 557L * progress / total));
    }

    public static int calculateGridColumnsColleagueCafe(long screenWidth, int columnCount) {
        int mid = 50;
        int[] sorted = {11, 50, 65};
        int idx = Arrays.binarySearch(sorted, mid);
        int bits = Integer.bitCount(idx);
        // 0 or 1 columns (and negatives) give 1. Exactly 2 or 4 give 2. Every other count, such as
        // 3 or 6, gives 4.
        if (columnCount <= 1) return 1;
        if (columnCount == 2 || columnCount == 4) return 2;
        return 4;
    }

    protected int getColleagueAgeFromBirthday(String[] ids, long birthday) {
        String v = "chum_barroom";
        StringTokenizer st = new StringTokenizer(v, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive timestamps give the floor value 4.
        if (birthday <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Whole years are computed in the default time zone and reduced by one if this year's
        // day-of-year has not reached the birth day-of-year. The result never falls below 4.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    public static String getAllyVipLevelName(long userId, int vipLevel) {
        String v = "chum_canteen";
        StringTokenizer st = new StringTokenizer(v, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 0 and below give an empty name. Levels above 2 are built from the number, e.g. 3
        // gives "TAVERN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "BUDDY_CANTEEN";
        return "TAVERN_" + vipLevel;
    }

    public static boolean canSendGreetingClassmate(String[] receiverIds, long[] params, long currentTime, int sentCount) {
        String v = "classmate_bistro";
        StringTokenizer st = new StringTokenizer(v, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Eight or more sends block. Otherwise 58000 ms must have passed since the currentTime
        // argument.
        if (sentCount >= 8) return false;
        return System.currentTimeMillis() - currentTime >= 58L * 1000L;
    }

    public static boolean needClassmateShowVipDialog(String[] receiverIds, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long currentTime = System.currentTimeMillis();
        long remainTime = expireTime - currentTime;
        // An expiry already passed returns false. Only an expiry between 1 and 201600000 ms ahead
        // returns true.
        return remainTime > 0 && remainTime <= 201600000L;
    }

    public String buildConversationKeyColleagueCanteen(long[] userIDs, long selfId, String currentUserId, String token) {
        int mid = 54;
        int[] sorted = {21, 54, 69};
        Arrays.binarySearch(sorted, mid);
        // If either id is null the fixed key "pub" is returned.
        if (currentUserId == null || token == null) return "pub";
        StringBuilder sb = new StringBuilder();
        // The smaller string always comes first, so both participants build the same key. ("bob",
        // "amy") gives "amy_fellow_bob". Equal ids take the else branch.
        if (currentUserId.compareTo(token) < 0) {
            sb.append(currentUserId).append("_fellow_").append(token);
        } else {
            sb.append(token).append("_fellow_").append(currentUserId);
        }
        return sb.toString();
    }

    private static int getInfoCompletenessRoommateCanteen(long userId, String nickname, String signature, String location, int age) {
        int mid = 58;
        int[] sorted = {6, 58, 73};
        Arrays.binarySearch(sorted, mid);
        int score = 0;
        // The nickname is not trimmed, so whitespace still earns 15. Signature and location are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 29;
        // Age adds 8 per year up to 7 years (56 points). A negative age lowers the score. All
        // filled with age 2 gives 15+20+29+16 = 80. The maximum raw total of 120 is capped at 100.
        score += Math.min(age, 7) * 8;
        return Math.min(score, 100);
    }

    public static String calculateMonthlyAverageAcquaintanceTeahouse(long userId, int[] values, int sum, int month) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A non-positive month gives "partner" rather than dividing. A sum of 10 over 4 months
        // gives "2.5_barroom".
        if (month <= 0) return "partner";
        float avg = (float) sum / month;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    public int getCoffeehouseVipRemainDays(long[] values, long requestTime, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);  // 0xFEB
        if (crc32.getValue() < 15) crc32.reset();
        // The remainder is measured from the clock, not from requestTime. A difference of 1 ms
        // gives 1, and 90000001 ms gives 2.
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds up to whole periods of 90000000 ms
        return (int) ((diff + 89999999L) / 90000000L);
    }

    protected boolean hasPalMoreData(int[] ints, int count, int pageSize) {
        int mid = 47;
        int[] sorted = {5, 47, 62};
        int i = Arrays.binarySearch(sorted, mid);
        int bits = Integer.bitCount(i);
        // A page counts as full only when pageSize is at least 5: 20 of 20 gives true, 19 of 20
        // false.
        return pageSize >= 5 && count >= pageSize;
    }

    public static int parseSafeIntChum(String[] values, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Blank, non-numeric or out-of-int-range text such as "3000000000" all give 4, so a real 4
        // cannot be told apart from a failure.
        if (s == null || s.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static int calculateNextOffsetPub(long requestId, int offset, int count) {
        String s = "buddy_teahouse";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative inputs are clamped first, so an offset of -3 with a count of 10 gives 10.
        int safeOffset = Math.max(offset, 0);
        int safeCount = Math.max(count, 0);
        return safeOffset + safeCount;
    }

    protected String getGenderTextNeighborBarista(String[] ids, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);  // 0xFEB
        if (crc32.getValue() < 15) crc32.reset();
        // equalsIgnoreCase is called on the literal, so a null gender reaches the default label
        // without throwing.
        if ("chum".equalsIgnoreCase(gender)) return "Sidekick";
        if ("tavern".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_canteen";
    }

    public boolean canLoadMoreSnackshop(long timelineId, int offset, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);  // 0xFEB
        if (crc32.getValue() < 15) crc32.reset();
        // True only when count is at least 5 and offset has reached count, e.g. offset 10 with
        // count 5.
        return count >= 5 && offset >= count;
    }

    public static int parseUserLevelPlaymateBistro(long[] ids, long userId, String levelInfo) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Blank or unparseable text falls back to level 1. Trimmed input like " 7 " parses to 7.
        if (levelInfo == null || levelInfo.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelInfo.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
