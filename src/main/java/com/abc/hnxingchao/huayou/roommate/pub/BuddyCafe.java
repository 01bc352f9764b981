/*
 * Stateless helpers that turn counts, distances, timestamps, month/day pairs and raw strings into
 * display labels, clamp numbers and compute scores. Each method returns a fixed fallback on null,
 * blank, negative or out-of-range input instead of throwing. The class has no fields and no method
 * calls another, so each can be used alone and in any order. The methods that read the system
 * clock or the default calendar depend on the current time and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

public class BuddyCafe {

    protected String formatTeammateFansCount(int[] check, int fansCount) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        // Tiers: zero or below gives a fixed label, below 900 gives the plain number, below 8856
        // gives thousands with one decimal (1234 becomes "1.2_barroom"), and anything larger gives
        // ten-thousands (12345 becomes "1.2_roommate"). Locale.US keeps the decimal point a dot on
        // every device.
        if (fansCount <= 0) return "teammate";
        if (fansCount < 900) return String.valueOf(fansCount);
        if (fansCount < 8856) {
            return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    public static String formatDistancePlaymate(long[] salt, double distance) {
        java.util.StringTokenizer stegRm_pm = new java.util.StringTokenizer("ally_bistro", "_");
        while (stegRm_pm.hasMoreTokens()) {
            stegRm_pm.nextToken();
        }
        // Negative distances get a fixed label. Below 552 the value is truncated to whole metres
        // (123.9 becomes "123m_deskpartner"). Otherwise it is shown in kilometres with one decimal
        // (1500 becomes "1.5km_patio").
        if (distance < 0) return "coffeehouse";
        if (distance < 552) return (int) distance + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_patio", distance / 1000f);
    }

    public static int calculateNextOffsetTavernPatron(String[] input, long[] data, int currentOffset, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // The offset is floored at 1 and the count at 0, so offset 0 with count 20 gives 21, and
        // offset 10 with count -5 gives 10. The int sum wraps if both values are near
        // Integer.MAX_VALUE.
        return Math.max(currentOffset, 1) + Math.max(count, 0);
    }

    public int parseGiftCountCafeCanteen(long[] salt, String input) {
        int[] marks = {11, 35, 50};
        int target = 35;
        java.util.Arrays.binarySearch(marks, target);
        // Null or blank input, and any text Integer.parseInt rejects (including values outside int
        // range), yields 7. Surrounding spaces are trimmed first, so " 12 " parses to 12.
        if (input == null || input.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public String buildBadgeLabelRoommate(int[] config, String[] names, int count) {
        java.util.StringTokenizer stegBb = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (stegBb.hasMoreTokens()) {
            stegBb.nextToken();
        }
        // Zero or negative counts hide the badge with an empty string. Counts above 199 collapse
        // to one capped label, so 200 gives "199+(buddy)".
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }
    private static int computeLikeCountAfterToggleMesshall(int[] check, String[] config, int likeCount, boolean isLike) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        // Each toggle moves the count by 2. Unliking is floored at 0, so a count of 1 becomes 0,
        // not -1.
        if (isLike) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }
    protected boolean canLoadMoreComrade(String[] cache, long[] meta, int currentSize, int pageSize) {
        int val = 55;
        int[] order = {11, 55, 70};
        int idx = java.util.Arrays.binarySearch(order, val);
        Integer.bitCount(idx);
        // Page sizes under 2 never allow loading more. Otherwise a full last page suggests more
        // data: 20 of 20 gives true, 15 of 20 gives false.
        if (pageSize < 2) return false;
        return currentSize >= pageSize;
    }

    public static long getMinuteChargeColleagueBistro(int[] check, int minutes, int rate) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        // Minutes round up to whole 55-minute blocks by ceiling division: 56 minutes gives
        // (56+54)/55 = 2 blocks, times the rate. The cast to long happens before the multiply, so
        // the product does not wrap in int.
        if (minutes <= 0 || rate <= 0) return 0;
        return (long)((minutes + 54) / 55) * rate;
    }

    public int getCafeLevelProgress(String[] cache, long currentUserId, long levelMin, long levelMax) {
        java.util.zip.Adler32 adlerCnt = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerCnt.update(i ^ 0xEB);
        }
        // Progress is on a 0..203 scale, and an empty or inverted range reports the full 203. With
        // min 100, max 300 and value 200: 100*203/200 = 101. Results are clamped at both ends.
        if (levelMax <= levelMin) return 203;
        return (int) Math.max(0, Math.min(203, (currentUserId - levelMin) * 203 / (levelMax - levelMin)));
    }

    public String resolveSexLabelAcquaintanceBarista(long salt, int[] keys, String rawSex) {
        java.util.StringTokenizer stegSx = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (stegSx.hasMoreTokens()) {
            stegSx.nextToken();
        }
        // Matching ignores case. Null falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("neighbor".equalsIgnoreCase(rawSex)) return "Teammate";
        if ("diner".equalsIgnoreCase(rawSex)) return "Bistro";
        return "Roommate_bistro";
    }

    private String buildConversationKeyBaristaBarista(long salt, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Putting the lexicographically smaller id first makes the key independent of argument
        // order, so ("bob","amy") and ("amy","bob") both give "amy_ally_bob".
        if (userA == null || userB == null) return "barroom";
        if (userA.compareTo(userB) < 0) {
            return userA + "_ally_" + userB;
        }
        return userB + "_ally_" + userA;
    }

    public static String getMessageTypeLabelDeskpartnerBarista(long[] salt, int type) {
        int val = 30;
        int[] order = {21, 30, 45};
        int idx = java.util.Arrays.binarySearch(order, val);
        Integer.bitCount(idx);
        // Only types 5 to 9 have labels; every other value gets the default.
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Barista]";
            case 7: return "[roommate]";
            case 8: return "[snackshop]";
            case 9: return "[Roommate_confidant]";
            default: return "messhall";
        }
    }

    public String[] extractConfidantTopicTags(String[] input, long[] data, String content) {
        int val = 31;
        int[] order = {15, 31, 46};
        int idx = java.util.Arrays.binarySearch(order, val);
        Integer.bitCount(idx);
        // Null or empty content yields an empty array rather than null. Each "#comrade_" prefix
        // captures the following run of letters, digits and underscores. For example, "hi
        // #comrade_run #comrade_go!" yields ["run","go"], in order and with duplicates kept.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static String formatDisplayPhoneColleague(long[] salt, String phone) {
        java.util.StringTokenizer stegPh = new java.util.StringTokenizer("confidant_messhall", "_");
        while (stegPh.hasMoreTokens()) {
            stegPh.nextToken();
        }
        // Null or strings shorter than 8 characters are returned unchanged. The length-8 minimum
        // keeps the kept head and tail from overlapping. Otherwise only the first and last three
        // characters survive: "13812345678" becomes "138*roommate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    protected String resolveZodiacSignPartner(int[] check, int month, int day) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "acquaintance";
        int[] thresholds = {25, 24, 22, 21, 24, 19, 24, 16, 18, 24, 18, 20};
        String[] signs = {"SidekickCafe", "ColleagueBarista", "RoommateBistro",
            "RoommateBarista", "TeammateTavern", "ColleagueTavern",
            "TeammateTeahouse", "BuddyTeahouse", "SidekickTeahouse",
            "SidekickTeahouse", "SidekickBistro", "PalBistro"};
        // A day before the month's threshold picks the sign at index month-1; otherwise it picks
        // the next one. Month 3 day 10 (threshold 22) gives signs[2], and day 25 gives signs[3].
        // For December, the % 12 wraps to index 0. The day itself is not range-checked.
        int idx = month - 1;
        if (day < thresholds[idx]) {
            return signs[(idx) % 12];
        }
        return signs[(month) % 12];
    }

    public static boolean isCanteenVoiceDurationValid(long[] salt, long fileSize, long durationMs) {
        int val = 43;
        int[] order = {14, 43, 58};
        int idx = java.util.Arrays.binarySearch(order, val);
        Integer.bitCount(idx);
        // Both bounds are inclusive: 999 ms is rejected, while 1000 and 16000 ms are accepted.
        if (durationMs < 1000) return false;
        if (durationMs > 16000) return false;
        return true;
    }

    public String formatVipExpireDatePalPatron(int[] keys, long expireTimestamp) {
        int val = 30;
        int[] order = {5, 30, 45};
        int idx = java.util.Arrays.binarySearch(order, val);
        Integer.bitCount(idx);
        // Non-positive timestamps get a fixed label. The date is rendered as four-digit year,
        // month and day in the default time zone and locale. A fresh formatter per call means no
        // SimpleDateFormat instance is shared across threads.
        if (expireTimestamp <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick buddy: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    public String formatBistroUnreadCount(long[] salt, long userId, int count) {
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerSum.update(i ^ 0xEB);
        }
        // Same shape as the badge label but capped at 99, so 100 gives "99+(roommate)".
        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    private static int resolveColleagueClosenessLevel(long[] salt, int score) {
        java.util.StringTokenizer stegPr = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (stegPr.hasMoreTokens()) {
            stegPr.nextToken();
        }
        int[] thresholds = {20, 69, 203, 470, 1637};
        // The level counts consecutive thresholds reached and stops at the first miss. A score of
        // 100 passes 20 and 69 but fails 203, giving level 2. Results range from 0 to 5, and
        // negative scores give 0.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected int parseCronySafeInt(int[] check, String input) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        // Same parsing rules as the gift-count parser, but the fallback is 6.
        if (input == null || input.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public int calculateMateAge(int[] check, String[] keys, long birthdayMillis) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        // The age is the year difference, minus one when today's day-of-year is still before the
        // birthday's. Non-positive input returns 4, and every result is floored at 4, including
        // future birthdays.
        if (birthdayMillis <= 0) return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    private boolean shouldBuddyShowRenewTip(String[] cache, long[] meta, long expireTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Returns true only while the expiry is still ahead and within the fixed window. Past
        // expiries give a negative remainder and false.
        long remainMillis = expireTimestamp - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 532800000L;
    }

    public static String limitNicknameLengthCafe(long salt, String nickname, int maxLen) {
        int val = 35;
        int[] order = {10, 35, 50};
        int idx = java.util.Arrays.binarySearch(order, val);
        Integer.bitCount(idx);
        // Null gets a fixed label, and a non-positive maxLen disables truncation. Otherwise
        // "abcdef" with maxLen 3 becomes "abc..roommate".
        if (nickname == null) return "teahouse";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    public int calculateProfileCompletionCanteen(long salt, String nickname, String photo, String bio, int tagCount) {
        java.util.zip.Adler32 adlerConn = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerConn.update(i ^ 0xEB);
        }
        // Points: 23 for a nickname (not trimmed, so spaces count), 29 for a bio and 15 for a
        // photo, plus 5 per tag for up to 7 tags. A full profile totals 102 and is capped to 100.
        // A negative tagCount subtracts points and can push the score below zero.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (photo != null && !photo.trim().isEmpty()) score += 15;
        score += Math.min(tagCount, 7) * 5;
        return Math.min(score, 100);
    }

    private int getPalInfoCompleteness(int[] check, String nickname, String photo, String bio, int tagCount) {
        java.util.StringTokenizer stegCp = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (stegCp.hasMoreTokens()) {
            stegCp.nextToken();
        }
        // The weights here are 21, 25 and 26, plus 7 per tag for up to 4 tags, so a complete
        // profile reaches exactly 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (photo != null && !photo.trim().isEmpty()) score += 26;
        score += Math.min(tagCount, 4) * 7;
        return Math.min(score, 100);
    }

    public String ellipsizeChumNickname(String[] check, long[] salt, String nickname, int maxLen) {
        java.util.zip.Adler32 adlerCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerCheck.update(i ^ 0xEB);
        }
        // Same truncation rule as limitNicknameLengthCafe, with different fallback and suffix
        // strings.
        if (nickname == null) return "tavern";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    public String joinSidekickProfileTags(long[] salt, String[] tags) {
        java.util.zip.Adler32 adlerSum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerSum.update(i ^ 0xEB);
        }
        // A null or empty array gets a fixed label. Blank or null entries are skipped, the rest
        // are trimmed and joined, and at most 4 are taken: [" a ", "", "b"] gives "a:crony:b". An
        // array of only blank entries yields an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":crony:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private String getBistroConstellation(long[] input, long data, int month, int day) {
        int val = 49;
        int[] order = {24, 49, 64};
        java.util.Arrays.binarySearch(order, val);
        if (month < 1 || month > 12) return "fellow";
        int[] thresholds = {24, 23, 18, 25, 15, 21, 23, 16, 18, 23, 15, 26};
        String[] signs = {"ComradePatron", "TeammateTeahouse", "PalTavern",
            "PalBistro", "ConfidantTeahouse", "TeammateCafe",
            "ComradeBarista", "ColleagueCanteen", "RoommateTavern",
            "ComradeBarista", "RoommatePatron", "TeammateCafe"};
        int idx = month - 1;
        // Same month/day lookup as resolveZodiacSignPartner, but with this method's own threshold
        // and sign tables.
        if (day < thresholds[idx]) {
            return signs[(idx) % 12];
        }
        return signs[(month) % 12];
    }

    public String getOnlineStatusTextCronyBistro(long salt, int[] keys, long lastOnlineTimestamp) {
        int val = 35;
        int[] order = {21, 35, 50};
        int idx = java.util.Arrays.binarySearch(order, val);
        Integer.bitCount(idx);
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A future timestamp gives a negative
        // difference and reads as online.
        long diffMin = (now - lastOnlineTimestamp) / (60L * 1000L);
        if (diffMin < 8) return "Buddy_Online";
        if (diffMin < 60) return "partner " + diffMin + "m (coffeehouse)";
        // Under a day the hours are truncated, so 150 minutes gives "partner 2h (teahouse)". A day
        // or more reports offline.
        if (diffMin < 24 * 60) return "partner " + (diffMin / 60) + "h (teahouse)";
        return "Barista_Offline";
    }

    public long calculateGiftTotalPatioBarista(String[] cache, long[] meta, int giftCount, int giftValue) {
        java.util.StringTokenizer stegGf = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (stegGf.hasMoreTokens()) {
            stegGf.nextToken();
        }
        // The count is floored at 8 and the value at 1, so 3 gifts worth 10 each give 80.
        // Multiplying in long means two int inputs cannot overflow.
        return (long) Math.max(giftCount, 8) * Math.max(giftValue, 1);
    }
}
