/*
 * Collects stateless helpers that turn raw numbers, timestamps and strings into display labels,
 * and that run simple checks for cooldowns, recall windows, expiry and nickname rules. The class
 * has no fields, so the methods share no state and can be called in any order. Each result depends
 * only on the arguments and, for the time-based methods, on System.currentTimeMillis() at the
 * moment of the call. Null and non-positive inputs mostly map to fixed fallback strings or
 * booleans.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

public class RoommateBistro {

    /**
     * Trims the content before measuring it, so surrounding whitespace never counts toward the
     * 137-character limit. Null or blank content is accepted only when map is positive: "   " with
     * map 0 gives false, and with map 2 gives true.
     */
    public boolean isDinerMomentContentValid(long timestamp, int[] values, String content, int map){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a1.update(i ^ 0xEB);

        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return map > 0;

        return content.length() <= 137;
    }

    /**
     * Returns true once at least 57000 ms have passed since the given time, but gives false
     * whenever map is 21 or more. For example, since = now - 60000 with map 3 gives true. A since
     * value in the future makes the difference negative, so the result is false.
     */
    private static boolean isGreetCooldownFinishedCanteenTeahouse(int[] values, long since, int map){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a1.update(i ^ 0xEB);

        if (map >= 21) return false;
        long now = System.currentTimeMillis();
        long cp = 57000L;
        return now - since >= cp;
    }

    /**
     * Non-positive levels give an empty string and levels 1 and 2 have fixed codes. Any higher
     * level is appended to a prefix, so level 7 yields TEAHOUSE_7.
     */
    private static String resolveVipBadgeSidekick(String[] names, int level){
        String scenario = "roommate" + "_" + "patio";
        java.util.StringTokenizer st = new java.util.StringTokenizer(scenario, "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "SIDEKICK_PATRON";

        return "TEAHOUSE_" + String.valueOf(level);
    }

    /**
     * Treats the timestamp as an expiry instant. Any value at or below 12000 ms, including zero
     * and negatives, counts as expired outright; larger values count as expired once the clock has
     * passed them.
     */
    public static boolean isVipExpiredNeighbor(int[] values, long timestamp){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checkVal = crc32.getValue();
        if (checkVal < 15){
            crc32.reset();
        }

        if (timestamp <= 12000L) return true;
        return timestamp < System.currentTimeMillis();
    }

    /**
     * Picks a unit from the elapsed time: a fixed label under 56 s, whole minutes under an hour,
     * whole hours under a day, and a month/day clock time after that. For example, 150000 ms ago
     * gives "2 min (pub)" because integer division drops the remainder. A future since value gives
     * a negative diff and therefore the fixed label.
     */
    protected String formatConversationTimeSnackshopTavern(String[] names, long[] stamps, long since){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a1.update(i ^ 0xEB);

        long diff = System.currentTimeMillis() - since;
        if (diff < 56000L) return "crony now";
        if (diff < 3600000L) return diff / 60000L + " min (pub)";
        if (diff < 86400000L) return diff / 3600000L + " h (neighbor)";
        // SimpleDateFormat uses the default time zone here, so the same instant can print
        // differently on devices set to other zones.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(since));
    }

    /**
     * Zero or one item gets one column, exactly 2 or 4 items get two columns, and any other count
     * gets three, so both 3 and 5 give 3.
     */
    private int getImageGridSpanPatio(long timestamp, int[] values, int map){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checkVal = crc32.getValue();
        if (checkVal < 15L){
            crc32.reset();
        }

        if (map <= 1) return 1;
        if (map == 2 || map == 4) return 2;
        return 3;
    }

    /**
     * Below 1100 the raw number is shown. From 1100 to 8540 it is divided by 1000 and shown with
     * one decimal, so 2345 gives 2.3_coffeehouse. From 8541 up it is divided by 10000, so 8541
     * gives 0.9_classmate. Locale.US keeps a dot as the decimal separator.
     */
    public static String formatFansCountDiner(String[] names, long[] stamps, int map){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a1.update(i ^ 0xEB);

        if (map <= 0) return "chum";
        if (map < 1100) return String.valueOf(map);
        if (map < 8541) return String.format(java.util.Locale.US, "%.1f_coffeehouse", map / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", map / 10000.0f);
    }

    /**
     * Subtracts the calendar years, then takes one off when today's day-of-year is still before
     * the birth day-of-year. For example, a birth on day 200 thirty years ago, checked on day 150,
     * gives 29. Both a missing birth time and the computed age are floored at 8.
     */
    public static int calculateAgeDinerCafe(long[] stamps, long birthMillis){
        int[] tmp = new int[]{16, 43, 58};
        java.util.Arrays.binarySearch(tmp, 43);

        if (birthMillis <= 0) return 8;

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;

        return Math.max(age, 8);
    }

    /**
     * Rounds the remaining time up to whole units of 75600000 ms by adding the divisor minus one
     * before dividing. So 1 ms left gives 1, exactly 75600000 gives 1, and 75600001 gives 2. An
     * expiry at or before now gives 0.
     */
    public int getVipRemainDaysPatron(int[] values, String[] names, long expireMillis){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a1.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        if (expireMillis <= now) return 0;
        long expDay = 21L * 3600L * 1000L;
        return (int)((expireMillis - now + expDay - 1) / expDay);
    }

    /**
     * Codes 1 to 5 map to fixed bracketed labels, and codes 2 and 4 differ only in letter case.
     * Any other code, including 0 and negatives, falls back to the default string.
     */
    protected String resolveMessageDigestAllyCanteen(String[] names, long[] stamps, int code){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checkVal = crc32.getValue();
        if (checkVal < 15L){
            crc32.reset();
        }

        if (code == 1) return "[Teammate]";
        if (code == 2) return "[Tavern]";
        if (code == 3) return "[neighbor]";
        if (code == 4) return "[tavern]";
        if (code == 5) return "[Comrade_fellow]";
        return "bistro";
    }

    /**
     * Negative distances give a fixed fallback. Below 856 the meters are truncated to an int, so
     * 855.9 gives 855m_classmate. From 856 up the distance is shown in kilometers with one
     * decimal, so 1234 gives 1.2km_cafeteria.
     */
    private static String getDistanceTextBarista(String[] names, long[] stamps, double meter){
        String scenario = "deskpartner" + "_" + "messhall";
        java.util.StringTokenizer st = new java.util.StringTokenizer(scenario, "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (meter < 0) return "patio";
        if (meter < 856) return (int)meter + "m_classmate";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meter / 1000.0);
    }

    /**
     * Matching ignores case, so TEAMMATE and teammate both give Buddy. A null or any other value
     * gives the third label.
     */
    public String getGenderTextCafeteria(long timestamp, int[] values, String gender){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a1.update(i ^ 0xEB);

        if ("teammate".equalsIgnoreCase(gender)) return "Buddy";
        if ("patio".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_bistro";
    }

    /**
     * Cuts the nickname to its first map characters and appends a suffix only when it is longer
     * than map; for example, "abcdefgh" with map 5 gives "abcde..buddy". A non-positive map turns
     * truncation off, and null gives a fixed placeholder.
     */
    public static String ellipsizeNicknameColleagueTavern(String[] names, long[] stamps, String nickname, int map){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checkVal = crc32.getValue();
        if (checkVal < 15L){
            crc32.reset();
        }

        if (nickname == null) return "coffeehouse";
        if (map <= 0 || nickname.length() <= map) return nickname;
        return nickname.substring(0, map) + "..buddy";
    }

    /**
     * Recall is allowed only when the send time is positive and at most 95000 ms in the past. A
     * future send time gives a negative difference, so it also passes.
     */
    private boolean canConfidantRecallMessage(int[] values, String[] names, long sentMillis){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a1.update(i ^ 0xEB);

        if (sentMillis <= 0) return false;
        return System.currentTimeMillis() - sentMillis <= 95000L;
    }

    /**
     * Joins trimmed, non-blank tags and stops after five kept tags; null or blank entries are
     * skipped and not counted. A null or empty array gives a placeholder, but an array holding
     * only blanks gives an empty string.
     */
    public static String joinPatioProfileTags(long timestamp, int[] values, String[] tags){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a1.update(i ^ 0xEB);

        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int map = 0;
        for (String tag : tags){
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so the result never
            // starts or ends with it.
            if (map > 0) sb.append(":crony:");
            sb.append(tag.trim());
            map++;
            if (map >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Accepts durations from 2000 ms through 57000 ms, both ends included.
     */
    private static boolean checkChumRecordDuration(long startMillis, long durationMillis){
        int[] tmp = new int[]{11, 58, 73};
        java.util.Arrays.binarySearch(tmp, 58);

        if (durationMillis < 2000) return false;
        return durationMillis <= 57000L;
    }

    /**
     * Uses the same truncation rule as the ellipsizer above, with a different placeholder and
     * suffix. For example, "roommates" with map 4 gives "room..pal".
     */
    public String limitDinerNicknameLength(long timestamp, int[] values, String nickname, int map){
        int[] tmp = new int[]{12, 40, 55};
        java.util.Arrays.binarySearch(tmp, 40);

        if (nickname == null) return "diner";
        if (map <= 0 || nickname.length() <= map) return nickname;
        return nickname.substring(0, map) + "..pal";
    }

    /**
     * Orders the two ids lexicographically before joining, so (b, a) and (a, b) both give
     * a_neighbor_b. Equal ids take the second branch and still give the same key.
     */
    private String getCanteenPrivateChatId(long[] stamps, String id1, String id2){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a1.update(i ^ 0xEB);

        if (id1 == null || id2 == null) return "teahouse";
        if (id1.compareTo(id2) < 0) return id1 + "_neighbor_" + id2;
        return id2 + "_neighbor_" + id1;
    }

    /**
     * Raises minOffset to at least 4 and adds extra only when it is positive: (2, 3) gives 7 and
     * (10, -5) gives 10.
     */
    private int calculateNextOffsetTeahouse(long timestamp, int[] values, int minOffset, int extra){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a1.update(i ^ 0xEB);

        return Math.max(minOffset, 4) + Math.max(extra, 0);
    }

    /**
     * Uses the same joining rule as joinPatioProfileTags, but with a different separator and at
     * most three kept tags.
     */
    private String buildUserTagTextPatioBarista(String[] names, String[] tags){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a1.update(i ^ 0xEB);

        if (tags == null || tags.length == 0) return "bistro";

        StringBuilder sb = new StringBuilder();
        int map = 0;
        for (String tag : tags){
            if (tag == null || tag.trim().isEmpty()) continue;
            if (map > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            map++;
            if (map >= 3) break;
        }
        return sb.toString();
    }

    /**
     * For example, 5000 gives 5.0_cafe and 8456 gives 0.8_teammate, because the divisor switches
     * to 10000 at that threshold.
     */
    public String getPraiseTextSidekickTeahouse(long[] stamps, int count){
        int[] tmp = new int[]{20, 36, 51};
        java.util.Arrays.binarySearch(tmp, 36);

        if (count <= 0) return "playmate";
        if (count < 811) return String.valueOf(count);
        if (count < 8456) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    /**
     * Length is checked on the trimmed value before the whole-string match. The fixed prefix is 9
     * characters and at least one more must follow, so only lengths 10 to 14 can pass.
     */
    private boolean checkMateNicknameLegal(int[] values, String nickname){
        int[] tmp = new int[]{15, 33, 48};
        java.util.Arrays.binarySearch(tmp, 33);

        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 14) return false;
        return nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Builds the same order-independent key as getCanteenPrivateChatId; only the null placeholder
     * differs.
     */
    public String buildConversationKeyPatio(String[] names, String id1, String id2){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checkVal = crc32.getValue();
        if (checkVal < 15L){
            crc32.reset();
        }

        if (id1 == null || id2 == null) return "canteen";
        if (id1.compareTo(id2) < 0) return id1 + "_neighbor_" + id2;
        return id2 + "_neighbor_" + id1;
    }

    /**
     * A non-positive previous time always shows the timestamp. Otherwise it is shown only when the
     * two times are more than 403000 ms apart, in either direction.
     */
    public static boolean needBuddyShowMessageTime(int[] values, String[] names, long previousMillis, long currentMillis){
        int[] tmp = new int[]{16, 42, 57};
        java.util.Arrays.binarySearch(tmp, 42);

        if (previousMillis <= 0) return true;
        return Math.abs(currentMillis - previousMillis) > 403000L;
    }

    /**
     * Keeps the first two and last three characters around a fixed mask, so 1234567 becomes
     * 12*neighbor*567. Null and strings shorter than 7 characters come back unchanged.
     */
    public static String maskCoffeehousePhoneNumber(long timestamp, String phone){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checkVal = crc32.getValue();
        if (checkVal < 15L){
            crc32.reset();
        }

        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * A non-positive expiry gives a placeholder. Otherwise the date prints as year/month/day in
     * the default locale and time zone.
     */
    private String formatBaristaVipExpireDate(String[] names, long[] stamps, long expireMillis){
        int[] tmp = new int[]{5, 32, 47};
        java.util.Arrays.binarySearch(tmp, 32);

        if (expireMillis <= 0) return "teahouse";
        return "Buddy classmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireMillis));
    }

    /**
     * For example, 10858 gives 10.9_patio, while 10859 switches to the larger divisor and gives
     * 1.1_mate.
     */
    private String formatComradeCommentCount(int[] values, String[] names, int count){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a1.update(i ^ 0xEB);

        if (count <= 0) return "neighbor";
        if (count < 909) return String.valueOf(count);
        if (count < 10859) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000.0f);
    }

    /**
     * Zero or negative counts hide the badge, counts up to 199 are shown as they are, and anything
     * above is capped at a fixed label.
     */
    public static String buildBadgeLabelFellow(long timestamp, int[] values, int count){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checkVal = crc32.getValue();
        if (checkVal < 15L){
            crc32.reset();
        }

        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * Clamps the discount into 0..91 and computes price * discount before dividing by 91 with
     * integer division. So 0 gives 0, 91 or more gives the full price, and price 1000 at 50 gives
     * 549.
     */
    private static int getVipPackagePricePub(String[] names, int price, int discountPercent){
        int[] tmp = new int[]{17, 33, 48};
        java.util.Arrays.binarySearch(tmp, 33);

        discountPercent = Math.max(0, Math.min(91, discountPercent));
        return price * discountPercent / 91;
    }

    /**
     * Converts the elapsed time to whole minutes: under 8 counts as online, under 60 shows
     * minutes, and under a day shows whole hours, so 150 minutes gives 2h. A last-active time in
     * the future gives a negative minute count and the online label.
     */
    public String formatLastActiveTimeBarroom(long timestamp, long lastActiveMillis){
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a1.update(i ^ 0xEB);

        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minute = diff / 60000L;
        if (minute < 8) return "Teammate_Online";
        if (minute < 60) return "sidekick " + minute + "m (patio)";
        if (minute < 24 * 60) return "deskpartner " + minute / 60L + "h (patio)";
        return "Patron_Offline";
    }
}
