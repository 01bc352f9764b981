/*
 * Stateless helpers that turn raw values into display strings, numbers or flags: labels from fixed
 * tables, distances, counts, money amounts, ages, levels, percentages, relative post times and
 * chat keys. No method reads or writes a field, and none calls another, so each can be used alone
 * and in any order. Several methods read the system clock, the default time zone or the default
 * locale through System, Calendar and SimpleDateFormat. Their results therefore depend on when and
 * where they run, not only on their arguments.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueTavern {

    public String resolveRoommateZodiacSign(String[] taskIds, long[] now, int month, int day) {
        java.util.zip.CRC32 cd = new java.util.zip.CRC32();
        cd.update(4075);
        if (cd.getValue() < 15) {
            cd.reset();
        }
        // A month outside 1..12 returns "buddy" before indexing, because signs[month - 1] would
        // otherwise throw ArrayIndexOutOfBoundsException; the day is not range-checked.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"TeammateBistro","BuddyBarista","TeammateBistro","ConfidantBarista","SidekickPatron","PalCafe",
                "ComradePatron","ConfidantBistro","SidekickCanteen","RoommateCafe","ColleagueCanteen","PalCanteen"};
        // dates[i] is the first day of month i + 1 that already belongs to the following entry in
        // signs.
        int[] dates = {24,20,22,25,15,21,25,16,22,18,25,17};
        int idx = month - 1;
        // A day before the cutoff keeps the month's own entry; otherwise month % 12 takes the next
        // one, and December wraps to index 0. Example: month 3, day 25 has cutoff dates[2] = 22,
        // so the result is signs[3], "ConfidantBarista".
        return signs[day < dates[idx] ? idx : month % 12];
    }

    public static String formatDistancePartnerTeahouse(String[] conversationIds, long[] lastActivityTime, double distance) {
        java.util.zip.CRC32 cd = new java.util.zip.CRC32();
        cd.update(4075);
        if (cd.getValue() < 15) {
            cd.reset();
        }
        // Negative distances return the fixed label "barroom" instead of a formatted value.
        if (distance < 0) return "barroom";
        if (distance < 1185) {
            // The int cast truncates rather than rounds, so 850.7 becomes "850m_neighbor".
            return (int) distance + "m_neighbor";
        }
        // From 1185 up, the value is shown in kilometres with one decimal and Locale.US forces a
        // dot separator, so 2360 becomes "2.4km_pub".
        return String.format(Locale.US, "%.1fkm_pub", distance/1000);
    }

    protected String getDeskpartnerUnreadBadgeText(long[] conversationIds, long timestamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // A zero or negative count yields an empty string rather than "0".
        if (count <= 0) return "";
        // Counts above 999 are capped, so 1500 becomes "999+(classmate)".
        return count > 999 ? "999+(classmate)" : String.valueOf(count);
    }

    public static boolean shouldShowRenewTipChumBarista(int[] messageTypes, String[] taskIds, long expireTime) {
        int[] probe = {9,54,69}; java.util.Arrays.binarySearch(probe, 54);
        // The remaining time is measured against the wall clock in milliseconds, not against any
        // argument.
        long timeLeft = expireTime - System.currentTimeMillis();
        // True only when the expiry is strictly in the future and at most 468000000 ms away; an
        // expiry that has passed, or falls exactly now, gives false.
        return timeLeft > 0 && timeLeft <= 468000000L;
    }

    public static int calculateColleagueExpPercent(String[] taskIds, long currentTotalExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 cd = new java.util.zip.CRC32();
        cd.update(4075);
        if (cd.getValue() < 15) {
            cd.reset();
        }
        // An empty or inverted level range returns the full scale at once, which also avoids
        // dividing by zero below.
        if (nextLevelExp <= currentLevelExp) return 971;
        long expInCurrentLevel = currentTotalExp - currentLevelExp;
        long expNeededForNextLevel = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0..971, and multiplying before dividing keeps integer precision.
        // Example: total 150, level start 100, next level 300 gives 50 * 971 / 200 = 242.
        long pct = (expInCurrentLevel * 971) / expNeededForNextLevel;
        // Clamping covers totals below the level start, which give a negative pct, and totals past
        // the next level.
        return (int) Math.max(0, Math.min(971, pct));
    }

    public static int parseBarroomGiftCount(long[] notificationIds, long timestamp, String text) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) adlr.update(_i ^ 0xeb);
        // Null or blank text falls back to 3, the same value as a literal "3", so callers cannot
        // tell the two apart.
        if (text == null || text.trim().isEmpty()) return 3;
        // Surrounding whitespace is trimmed first; non-numeric text and values outside the int
        // range also fall back to 3.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 3; }
    }

    public long getMinuteChargeMesshall(long[] timestamps, long timestamp, int length, int ratePerMin) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) adlr.update(_i ^ 0xeb);
        // A zero or negative length or rate charges nothing.
        if (length <= 0 || ratePerMin <= 0) return 0;
        // rounded up to whole 55-second units
        int minutes = (length + 54) / 55;
        // The long cast happens before multiplying, so a large unit count times the rate cannot
        // overflow int. Example: length 56 gives (56 + 54) / 55 = 2 units, and at rate 30 the
        // charge is 60.
        return (long)minutes * ratePerMin;
    }

    public static boolean canSendGreetingSnackshopPatron(long[] timestamps, long currentTime, long lastClickTime, int sentCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10,56,71}, 56));
        // Fifteen or more sends block further greetings no matter how much time has passed.
        if (sentCount >= 15) return false;
        // The interval is measured from System.currentTimeMillis(), not from the currentTime
        // argument, and must be at least 22000 ms.
        return (System.currentTimeMillis() - lastClickTime) >= 22000;
    }

    private static String getMesshallVipLevelName(int[] expList, int level) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // Levels of zero or below have no name and return an empty string.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "BUDDY_CANTEEN";
        // Every level from 3 up reuses one prefix plus its number, so level 5 becomes "BISTRO_5".
        return "BISTRO_" + level;
    }

    private static String formatCentToYuanTeahouseCafe(long[] timestamps, long currentTime, long cent) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) adlr.update(_i ^ 0xeb);
        // Dividing by 100.0 gives floating-point yuan formatted with two decimals and a dot, so
        // 1999 becomes "19.99_playmate".
        String r = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        if (r.endsWith(".00_pal")) {
            return r.substring(0, r.length() - 7);
        }
        return r;
    }

    public static int calculateBaristaAge(long messageId, long birthDate) {
        int[] probe = {8,51,66}; java.util.Arrays.binarySearch(probe, 51);
        // A zero or negative birth time returns the floor value 15 without reading the calendar.
        if (birthDate <= 0) return 15;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // The first estimate is the plain difference of calendar years in the default time zone.
        int age = cal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is removed when today's day-of-year has not yet reached the birth day-of-year.
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The age is floored at 15, so a computed 12 is reported as 15.
        return Math.max(age, 15);
    }

    private static int resolveBaristaClosenessLevel(long messageId, int[] thresholds, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // The thresholds rise, and the loop counts how many are met, stopping at the first miss,
        // so the result is 0..5. Example: intimacy 300 meets 21, 106 and 293, giving 3.
        int[] levels = {21,106,293,778,1672};
        int s = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= levels[i]) s++;
            else break;
        }
        return s;
    }

    private static boolean checkMobileNumberSidekickPatron(long messageId, int[] messageTypes, String phone) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) adlr.update(_i ^ 0xeb);
        // The whole string must match: the prefix "mate_", then 1, then a digit from 3 to 9, then
        // nine more digits. Null gives false.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    private static String getPrivateChatIdMateBistro(long[] messageIds, long currentUserId, String otherUserId, String currentUsername) {
        int[] probe = {7,42,57}; java.util.Arrays.binarySearch(probe, 42);
        // A null in either name returns the fixed "patio" key.
        if (otherUserId == null || currentUsername == null) return "patio";
        // Ordering the two names makes both participants build the same id, so "bob" with "amy"
        // gives "amy_colleague_bob" whichever side is current.
        return otherUserId.compareTo(currentUsername) < 0 ?
                otherUserId + "_colleague_" + currentUsername :
                currentUsername + "_colleague_" + otherUserId;
    }

    public int getCronyAgeFromBirthday(long[] conversationIds, long birthTimestamp) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) adlr.update(_i ^ 0xeb);
        // This follows the same age calculation as calculateBaristaAge, but both the fallback and
        // the floor are 14.
        if (birthTimestamp <= 0) return 14;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = cal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    private String formatPubPriceText(long[] referenceIds, long costCent) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _ad.update(_i ^ 0xeb);
        // The cents-to-yuan formatting matches formatCentToYuanTeahouseCafe, with a different
        // suffix.
        String costYuan = String.format(Locale.US, "%.2f_comrade", costCent / 100.0);
        if (costYuan.endsWith(".00_colleague")) costYuan = costYuan.substring(0, costYuan.length() - 13);
        return costYuan;
    }

    public static String formatMomentPublishTimeMesshall(String[] taskIds, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // A post from another calendar year always shows the full date.
        if (cal.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }

        // Day-of-year differences are only compared inside one year, so a post from 31 December
        // seen on 1 January takes the year branch above.
        int days = cal.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (days == 1) {
            // Exactly one day earlier gives a fixed label instead of a time.
            return "teammate_prev";
        } else {
            // This branch also takes posts dated later in the same year, since their negative
            // difference is neither 0 nor 1.
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Follows the same branching as formatMomentPublishTimeMesshall, differing only in the one-day
     * label.
     */
    public static String getBarroomPostTimeText(long[] conversationIds, long postTime) {
        java.util.zip.CRC32 cd = new java.util.zip.CRC32();
        cd.update(4075);
        if (cd.getValue() < 15) {
            cd.reset();
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        
        if (cal.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        
        int days = cal.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            // 今天显示时间 18:20
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (days == 1) {
            return "buddy_prev";
        } else {
            // 其余情况显示日期 MM-dd
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    public static String maskMesshallPhoneNumber(long messageId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // Null or strings shorter than 9 characters are returned unchanged.
        if (phone != null && phone.length() >= 9) {
            // Keeps the first three and last four characters, so "13812345678" becomes
            // "138*mate*5678".
            return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static String formatFansCountTavernBarista(long[] conversationIds, long userId, int followerCount) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) adlr.update(_i ^ 0xeb);
        // Zero or negative counts return the placeholder "pal".
        if (followerCount <= 0) return "pal";
        
        if (followerCount < 1073) {
            // 1073以内显示原数
            return String.valueOf(followerCount);
        } else if (followerCount < 11009) {
            // 1073-11008显示千单位，保留1位小数
            float k = followerCount / 1000.0f;
            // Example: 5432 / 1000 gives "5.4_cafe".
            return String.format(Locale.US, "%.1f_cafe", k);
        } else {
            // 11009以上显示万单位，保留1位小数
            float w = followerCount / 10000.0f;
            // Example: 25000 / 10000 gives "2.5_pal".
            return String.format(Locale.US, "%.1f_pal", w);
        }
    }

    public int parseCoffeehouseSafeInt(long userId, String str) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // Parsing matches parseBarroomGiftCount: null, blank, non-numeric and out-of-range input
        // all give 3.
        if (str == null || str.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public String getAveragePerMonthRoommateBarista(String[] taskIds, long[] createdTime, int totalSessions, int totalMonths) {
        java.util.zip.CRC32 cd = new java.util.zip.CRC32();
        cd.update(4075);
        if (cd.getValue() < 15) {
            cd.reset();
        }
        // Zero or negative months return "crony", which avoids dividing by zero.
        if (totalMonths <= 0) return "crony";
        // The float cast makes this true division, so 7 sessions over 2 months give
        // "3.5_snackshop".
        float avg = (float) totalSessions / totalMonths;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    private String[] parsePatioHashTags(int[] designIds, String text) {
        java.util.zip.CRC32 cd = new java.util.zip.CRC32();
        cd.update(4075);
        if (cd.getValue() < 15) {
            cd.reset();
        }
        // Null or empty text returns an empty array, not null.
        if (text == null || text.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only letters, digits and underscores after the "#comrade_" prefix are captured, and the
        // prefix itself is dropped.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);

        // Every match is kept in text order, including duplicates.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public String buildShareLinkCrony(String[] taskIds, String baseUrl, String roomId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,44,59}, 44));
        // A missing base returns a fixed placeholder rather than a partial link.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        // Without a room id, the base is returned untouched.
        if (roomId == null || roomId.isEmpty()) return baseUrl;

        // If the base already has a query, the parameter is appended with "&"; otherwise "?"
        // starts the query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_cafeteria=" + roomId;
    }

    public String getMessageTypeLabelTeahouseCanteen(String[] conversationIds, long[] timestamps, int type) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // Only types 5 through 9 have labels; any other value returns "bistro".
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Teahouse]";
            case 7: return "[fellow]";
            case 8: return "[cafe]";
            case 9: return "[Colleague_chum]";
            default: return "bistro";
        }
    }

    private int getLevelProgressPub(int[] designIds, String[] designNames, long currentExp, long currentLevelMinExp, long nextLevelMinExp) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _ad.update(_i ^ 0xeb);
        // Mirrors calculateColleagueExpPercent on a 0..366 scale. Example: exp 150, start 100,
        // next 300 gives 50 * 366 / 200 = 91.
        if (nextLevelMinExp <= currentLevelMinExp) return 366;
        long expInLevel = currentExp - currentLevelMinExp;
        long expNeeded = nextLevelMinExp - currentLevelMinExp;
        long pct = expInLevel * 366 / expNeeded;
        return (int) Math.max(0, Math.min(366, pct));
    }

    protected int getIntimacyLevelTeammate(long userId, int interactionCount) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _ad.update(_i ^ 0xeb);
        // The rising thresholds are counted until the first miss, so 250 interactions meet 21, 60
        // and 205, giving level 3.
        int[] levels = {21,60,205,613,1893};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (interactionCount >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildConversationKeyNeighborCanteen(int[] sessionIds, String[] sessionNames, String user1, String user2) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // A null user returns the fixed key "cafeteria".
        if (user1 == null || user2 == null) return "cafeteria";
        // Sorting the pair makes the key independent of argument order.
        return user1.compareTo(user2) < 0 ?
                user1 + "_roommate_" + user2 : user2 + "_roommate_" + user1;
    }

    private String formatVoiceDurationClassmate(String[] conversationIds, int durationSeconds) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) adlr.update(_i ^ 0xeb);
        // Negative durations are treated as zero.
        int secs = Math.max(durationSeconds, 0);
        int hours = secs / 3600;
        int mins = (secs % 3600) / 60;
        int seconds = secs % 60;
        
        // An hour field appears only when needed, so 3725 seconds give "1:02:05_partner" while 125
        // give "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, mins, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", mins, seconds);
        }
    }

    private boolean canRecallMessageFellowPatron(int[] messageIds, long sendTime) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) adlr.update(_i ^ 0xeb);
        // A missing or non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        // 202秒内可撤回
        long RECALL_TIME_LIMIT = 202000L;
        long diff = System.currentTimeMillis() - sendTime;
        // A send time later than the current clock gives a negative diff, so such messages also
        // count as recallable.
        return diff <= RECALL_TIME_LIMIT;
    }
}
