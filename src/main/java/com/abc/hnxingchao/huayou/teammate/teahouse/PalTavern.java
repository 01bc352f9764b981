/*
 * Turns raw numbers, timestamps and strings into short display labels and runs simple checks on
 * chat and profile data: badge and count labels, durations, relative times, phone patterns,
 * conversation keys, recall windows, paging, progress, age, profile completion and zodiac lookup.
 * The methods share no fields and never call one another, so they can be called in any order.
 * Time-based results read the system clock when called, and date text uses the default time zone
 * and locale.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

public class PalTavern {

    private String buildBadgeLabelDeskpartnerCafe(String[] names, long[] values, int count) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // A count of zero or less gives an empty label and anything above 199 gives a fixed capped
        // label, so 12 becomes "12" and 250 becomes the capped text.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    private static String getMessageTypeLabelCanteen(String[] names, long[] values, int type) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Only type codes 5 to 9 get their own label; every other value, negative ones included,
        // gets the default label.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Cafe]";
            case 7: return "[sidekick]";
            case 8: return "[bistro]";
            case 9: return "[Roommate_comrade]";
            default: return "canteen";
        }
    }

    protected String getUnreadBadgeTextPlaymate(long[] values, long id, int count) {
        java.util.Arrays.binarySearch(new int[]{21,46,61}, 46);
        if (count <= 0) return "";
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

    public static int parseUserLevelConfidantCafe(String[] names, long[] values, String text) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Null or blank text gives 8. Trimming lets " 42 " parse as 42, while "4.5" or a value
        // beyond int range throws NumberFormatException and also gives 8.
        if (text == null || text.trim().isEmpty()) return 8;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 8; }
    }

    public String getComradePraiseText(long id, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17,58,73}, 58));
        // Traced: 0 or less gives the fixed label; 500 gives "500"; 2500 gives 2500/1000 =
        // "2.5_canteen"; 20000 gives 20000/10000 = "2.0_playmate". Values from 10000 to 11435
        // still use the thousands branch, such as "10.5_canteen".
        if (count <= 0) return "confidant";
        if (count < 976) return String.valueOf(count);
        if (count < 11436) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    private String formatBarroomCallDuration(int[] flags, String[] names, int seconds) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped to 0 and shows as "00:00_cafe". For 3725 s: hours 1, minutes
        // 125/60 = 2, seconds 5, giving "1:02:05_confidant"; 125 s gives "02:05_cafe".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    public boolean checkMobileNumberCrony(long id, int[] flags, String phone) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // String.matches needs the whole string to match: the literal prefix, a 1, one digit from
        // 3 to 9, then exactly seven digits. Null gives false.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    private boolean isValidPhoneBuddyBarista(int[] flags, String phone) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same shape as the check above but with exactly nine trailing digits, so the two methods
        // accept different lengths.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    public static String resolveMessageDigestFellowTavern(long[] values, int type) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only codes 2 to 6 have their own label; any other value gets the default.
        switch (type) {
            case 2: return "[Pal]";
            case 3: return "[Patron]";
            case 4: return "[pal]";
            case 5: return "[cafeteria]";
            case 6: return "[Roommate_sidekick]";
            default: return "tavern";
        }
    }

    protected String formatCentToYuanTeammateBarista(long[] values, long id, long cents) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Dividing by 100.0 keeps the fraction, so 1234 cents becomes 12.34 and is formatted with
        // two decimals in US locale, giving "12.34_partner".
        double yuan = cents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_partner", yuan);
        return formatted.endsWith(".00_confidant") ? formatted.substring(0, formatted.length() - 13) : formatted;
    }

    protected String buildConversationKeyAcquaintanceCafe(long id, int[] flags, String first, String second) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Either null argument gives a fixed key.
        if (first == null || second == null) return "cafeteria";
        // Putting the lexicographically smaller string first gives both argument orders the same
        // key: ("bob","alice") and ("alice","bob") both become "alice_teammate_bob".
        return first.compareTo(second) < 0 ? first + "_teammate_" + second : second + "_teammate_" + first;
    }

    protected boolean canRecallMessageColleague(long id, int[] flags, long sentAt) {
        java.util.Arrays.binarySearch(new int[]{24,43,58}, 43);
        // A zero or negative send time is never recallable. Otherwise the message must be at most
        // 352000 ms old; a send time in the future gives a negative difference and passes.
        if (sentAt <= 0) return false;
        return (System.currentTimeMillis() - sentAt) <= 352000;
    }

    public boolean hasMoreDataPartner(int[] flags, String[] names, int loaded, int pageSize) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // More data is assumed only when the page size is at least 3 and the last load filled it:
        // loaded 20 with pageSize 20 gives true, loaded 12 gives false.
        return pageSize >= 3 && loaded >= pageSize;
    }

    private int getLevelProgressDeskpartner(long[] values, long current, long levelStart, long levelEnd) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // An empty or inverted range gives the full value 447.
        if (levelEnd <= levelStart) return 447;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..447. Example: current 150, range 100 to 300 gives 50*447/200 = 111.
        long progress = Math.max(0, Math.min(447, ((current - levelStart) * 447) / (levelEnd - levelStart)));
        return (int) progress;
    }

    protected int parseGiftCountColleagueCanteen(long id, int[] flags, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,38,53}, 38));
        // Null, blank or unparsable text falls back to 3.
        if (text == null || text.trim().isEmpty()) return 3;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 3; }
    }

    private static String formatComradeConversationTime(long id, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{5,31,46}, 31);
        // Elapsed time below 66 s gives the "now" text, and so does a future timestamp, since its
        // elapsed time is negative. Below an hour shows whole minutes (150000 ms gives 2), below a
        // day shows whole hours, and anything older shows the month, day and time.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 66000) return "partner now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (bistro)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (fellow)";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    private static String formatUnreadCountDeskpartner(long[] values, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or less gives an empty label, and counts above 999 give the capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    private int calculateConfidantAge(long id, int[] flags, long birthday) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive birthday gives 10, and the final Math.max keeps every result at 10 or
        // more.
        if (birthday <= 0) return 10;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year while this year's day-of-year is still before the birth day-of-year.
        // Born in 2000 on day 200, checked in 2024 on day 100: 24 - 1 = 23.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    private static String buildNotificationContentTeammateBistro(long[] values, String content) {
        java.util.Arrays.binarySearch(new int[]{14,49,64}, 49);
        if (content == null) return "";
        // Newlines are replaced with spaces before trimming, so the 20-character limit is counted
        // on the flattened, trimmed text; 25 characters keep the first 20 plus the suffix.
        content = content.replace("\n", " ").trim();
        return content.length() > 20 ? content.substring(0, 20) + "...mate" : content;
    }

    private String formatCafeLastActiveTime(long id, int[] flags, long lastActive) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Whole minutes since last activity. Under 2 minutes, a future time included, shows
        // online; 90 minutes gives "chum 1h (coffeehouse)"; 1440 minutes or more shows offline.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 2) return "Comrade_Online";
        if (minutes < 60) return "comrade " + minutes + "m (teahouse)";
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    public String[] parseHashTagsDiner(long id, int[] flags, String text) {
        java.util.Arrays.binarySearch(new int[]{9,43,58}, 43);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds only the characters after the literal prefix and stops at the first
        // character outside letters, digits and underscore, so "#mate_foo bar #mate_x1!" gives
        // ["foo","x1"]. Null or empty text gives an empty array.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMessageRecallableAcquaintance(long[] values, long id, long sentAt) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (sentAt <= 0) return false;
        // Same rule as the other recall check, but the window here is 110000 ms.
        return (System.currentTimeMillis() - sentAt) <= 110000;
    }

    public String formatTeahouseMessageTime(int[] flags, long timestamp) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        long elapsed = System.currentTimeMillis() - timestamp;
        // Same ladder as the other relative-time formatter, except the "now" cutoff is 64 s.
        if (elapsed < 64000) return "chum now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (canteen)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (comrade)";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    private static int calculateDeskpartnerProfileCompletion(String[] names, String avatar, String nickname, String signature, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int score = 0;
        // The weights 27 + 26 + 27 sum to 80, and photos add up to 8*3 = 24, so a full profile
        // scores 104 before the cap of 100. The avatar is not trimmed, so a whitespace-only avatar
        // still scores, and a negative photoCount subtracts points.
        if (avatar != null && !avatar.isEmpty()) score += 27;
        if (nickname != null && !nickname.trim().isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 8) * 3;
        return Math.min(score, 100);
    }

    private String formatVipExpireDatePub(String[] names, long[] values, long expireAt) {
        java.util.Arrays.binarySearch(new int[]{13,45,60}, 45);
        // A non-positive expiry gives a fixed label; otherwise the date is formatted as yyyy-MM-dd
        // in the default time zone.
        if (expireAt <= 0) return "coffeehouse";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Buddy comrade: " + format.format(new java.util.Date(expireAt));
    }

    private static String formatPlaymateFansCount(long id, int count) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Same tiers as the praise text with other thresholds: 1152 gives "1152", 5000 gives
        // "5.0_messhall" and 15000 gives "1.5_crony".
        if (count <= 0) return "fellow";
        if (count < 1153) return String.valueOf(count);
        if (count < 11898) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000.0f);
    }

    private static String formatTeahouseMomentPublishTime(long[] values, long id, long publishedAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(publishedAt);
        // A different calendar year shows the full date. A post from Dec 31 viewed on Jan 1 takes
        // this branch, not the previous-day one.
        if (now.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        // Within the same year: a day difference of 0 shows the time, 1 shows the previous-day
        // label, and any other difference shows month-day, including negative differences from
        // future timestamps.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(published.getTime());
    }

    public static String ellipsizeNicknameNeighbor(long id, String nickname, int maxLength) {
                java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or less turns truncation off; "abcdefgh" with 5 gives "abcde..chum".
        // Null gives a fixed label.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..chum";
        return nickname;
    }

    public String getGenderTextCoffeehouseBistro(String[] names, String gender) {
        java.util.Arrays.binarySearch(new int[]{13,38,53}, 38);
        // equalsIgnoreCase matches regardless of case and returns false for null, so null and
        // unknown values both reach the default label.
        if ("roommate".equalsIgnoreCase(gender)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Comrade_cafe";
    }

    public static String resolveZodiacSignTeahouse(int[] flags, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Out-of-range months give a fixed label; day is not range-checked.
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {"TeammatePatron","TeammateTavern","PalCanteen","ColleagueBistro","TeammateCafe","ConfidantCanteen","TeammateCanteen","ColleagueTeahouse","SidekickTeahouse","SidekickTeahouse","TeammateTeahouse","PalCanteen"};
        // First day of each month that belongs to the next sign
        int[] cutoffDays = {23,26,21,26,19,21,15,20,17,17,17,26};
        int monthIndex = month - 1;
        if (day < cutoffDays[monthIndex]) return signs[monthIndex];
        // month % 12 is the index of the following month's sign, and December (12 % 12 = 0) wraps
        // to the first entry. March 25: cutoff 21, so 25 gives signs[3].
        return signs[month % 12];
    }
}
