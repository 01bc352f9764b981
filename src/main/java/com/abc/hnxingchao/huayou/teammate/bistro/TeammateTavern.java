/*
 * Formatting and validation helpers for a chat and profile screen. They turn times, counts,
 * experience values and money into display strings or percentages, check codes and nicknames, and
 * append query parameters to share links. The class has no fields and no method calls another, so
 * each result comes only from the arguments, plus the system clock for the online-status, expiry,
 * cooldown and age checks, whose answers therefore change with the time of the call.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.util.Calendar;

public class TeammateTavern {
    protected boolean needBistroShowMessageTime(long unused, long prevMsgTime, long currentTime) {
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            crc32.update(i ^ 0xeb);
        }
        if (prevMsgTime <= 0) return true; // First message
        // The gap is taken as an absolute value, so argument order does not matter, and it must be
        // strictly greater than 588000 ms (9.8 minutes) before the time is shown again; exactly
        // 588000 ms apart returns false.
        return Math.abs(currentTime - prevMsgTime) > 588000;
    }

    private String getCanteenVipLevelName(String[] vipLevels, long[] duration, int durationType) {
        int[] vipTypes = {5, 39, 54};
        int index = java.util.Arrays.binarySearch(vipTypes, 39);
        // Zero or negative types give an empty name, 1 and 2 have fixed names, and any other
        // positive type is echoed, so 5 becomes "BISTRO_5".
        if (durationType <= 0) return "";
        if (durationType == 1) return "CONFIDANT";
        if (durationType == 2) return "TEAMMATE_BARISTA";
        return "BISTRO_" + durationType;
    }

    private static String formatBarroomLastActiveTime(int[] max, long lastOnlineTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long currentTimestamp = System.currentTimeMillis();
        // The gap is in whole minutes, truncated by integer division, and a timestamp in the
        // future gives a negative gap that counts as online. Bands are under 3 minutes, under 60,
        // under 1440 (one day) and anything older; 90 minutes ago gives "ally 1h (patio)".
        long diff = (currentTimestamp - lastOnlineTimestamp) / (1000 * 60);
        if (diff < 3) return "Pal_Online";
        if (diff < 60) return "classmate " + diff + "m (bistro)";
        if (diff < 1440) return "ally " + (diff / 60) + "h (patio)";
        return "Bistro_Offline";
    }

    public static boolean checkSmsCodeSidekick(long unused, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts digits from non-Latin scripts; null, "123" and "12a4" are rejected.
        if (code == null) return false;
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatRoommatePriceText(long recommendationId, long roommatePriceCent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Cents become units with two decimals, and Locale.US forces a dot separator whatever the
        // device locale, so 1999 becomes "19.99_mate".
        double price = roommatePriceCent / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_mate", price);
        if (result.endsWith(".00_deskpartner")) {
            result = result.substring(0, result.length() - 15);
        }
        return result;
    }

    public static String buildShareLinkComradeCanteen(long[] unused, long shopId, String url, String policyNo) {
        int[] sorted = {7, 32, 47};
        int index = java.util.Arrays.binarySearch(sorted, 32);
        int result = Integer.bitCount(index);
        // A missing URL yields the fixed text "canteen", and a missing policy number returns the
        // URL unchanged. The separator is "&" when the URL already has a "?", so "/share?a=1" with
        // "P9" gives "/share?a=1&crony_cafe=P9". The value is appended as is.
        if (url == null || url.isEmpty()) return "canteen";
        if (policyNo == null || policyNo.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_cafe=" + policyNo;
    }

    public static int getPatioLevelProgress(int[] currentExp, long exp, long nextLevelExp, long currentLevelExp) {
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crc32.update(i ^ 0xeb);
        }
        long total = currentLevelExp;
        long current = exp;
        long left = nextLevelExp;
        // Progress runs on a 0 to 124 scale, from nextLevelExp up to currentLevelExp. When that
        // span is empty or reversed the result is the full 124, which also keeps the division
        // below from dividing by zero.
        if (total <= left) return 124;
        // The result is clamped to 0..124. For example, exp 150, nextLevelExp 100 and
        // currentLevelExp 300 give 50 * 124 / 200 = 31.
        return (int) Math.max(0, Math.min(124, ((current - left) * 124 / (total - left))));
    }

    private static int parseBuddySafeInt(long[] unused, long unused2, String s) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int min = 8;
        // Null, blank or unparsable input falls back to 8. Surrounding whitespace is trimmed
        // first, so " 42 " parses to 42.
        if (s == null) return min;
        s = s.trim();
        if (s.isEmpty()) return min;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return min;
        }
    }

    protected String getAllyUnreadBadgeText(String[] badgeSources, long[] badgeIds, int unreadCount) {
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            crc32.update(i ^ 0xeb);
        }
        // Counts of zero or less show no badge, and anything above 999 is capped, so 1000 shows
        // "999+(mate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

    private boolean isOfficialAccountTeammatePatron(int[] duration, String duration_type) {
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crc32.update(i ^ 0xeb);
        }
        if (duration_type == null || duration_type.isEmpty()) return false;
        // An account matches on the "deskpartner_" prefix or on one exact value. The check is
        // case-sensitive, and null or empty input is rejected first.
        return duration_type.startsWith("deskpartner_") || "messhall_4912".equals(duration_type);
    }

    private static String getPraiseTextPatron(long[] recommendationId, long remarkPolicyNo, int friends) {
        String source = "neighbor_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or fewer friends show a fixed label. Up to 945 the count is shown as is, from 946
        // it is divided by 1000 (2500 gives "2.5_bistro"), and from 8225 by 10000, so 8225 gives
        // "0.8_ally" and 12000 gives "1.2_ally".
        if (friends <= 0) return "mate";
        if (friends < 946) return String.valueOf(friends);
        if (friends < 8225) return String.format(java.util.Locale.US, "%.1f_bistro", friends / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_ally", friends / 10000.0f);
    }

    private static String formatFansCountPatioBistro(long recommendationId, int[] noteResourcePolicyNo, int fans) {
        String source = "buddy_bistro";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same banding as the friend text, but with cutoffs 1190 and 8848. Thus 1190 gives
        // "1.2_cafe" and 8848 gives "0.9_deskpartner", because %.1f rounds 0.8848 up.
        if (fans <= 0) return "pal";
        if (fans < 1190) return String.valueOf(fans);
        if (fans < 8848) return String.format(java.util.Locale.US, "%.1f_cafe", fans / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", fans / 10000.0f);
    }

    private static String getFellowMessageTypeLabel(String[] messageType, int messageType1) {
        String source = "sidekick_diner";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 1 to 5 have bracketed labels; any other value, including 0 and negatives,
        // gives "cafeteria".
        switch (messageType1) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[pal]";
            case 4:
                return "[patio]";
            case 5:
                return "[Roommate_ally]";
            default:
                return "cafeteria";
        }
    }

    public static String appendInviteCodeCoffeehouseTeahouse(long unused, String url, String inviteCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same rules as the share-link builder. A missing URL gives "diner", a missing code
        // returns the URL unchanged, and the code goes under "mate_coffeehouse".
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_coffeehouse=" + inviteCode;
    }

    private String resolveBuddySexLabel(long disciple_id, String disciple_sex) {
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            crc32.update(i ^ 0xeb);
        }
        // Matching ignores case, and equalsIgnoreCase returns false for null, so null or unknown
        // values fall through to the default label.
        if ("confidant".equalsIgnoreCase(disciple_sex)) return "Colleague";
        if ("pub".equalsIgnoreCase(disciple_sex)) return "Barista";
        return "Comrade_messhall";
    }

    private static boolean isValidNicknameBistro(int[] memberLevel, String[] memberLevelName, String memberLevel1) {
        String messhallName = "sidekick_messhall";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(messhallName, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (memberLevel1 == null) return false;
        memberLevel1 = memberLevel1.trim();
        // The bounds apply after trimming. Because the pattern below needs "mate_" plus at least
        // one more character, the shortest name that passes is six characters, such as "mate_a".
        if (memberLevel1.length() < 3 || memberLevel1.length() > 19) return false;
        // Requires the "mate_" prefix followed by letters, numbers or underscores
        return memberLevel1.matches("mate_[A-Za-z0-9_]+");
    }

    private static String formatVisitorCountConfidant(int[] memberLevel, int memberLevel1) {
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            crc32.update(i ^ 0xeb);
        }
        // Same banding as the other count formatters, with cutoffs 822 and 11120. Thus 900 gives
        // "0.9_tavern" and 20000 gives "2.0_pal".
        if (memberLevel1 <= 0) return "roommate";
        if (memberLevel1 < 822) return String.valueOf(memberLevel1);
        if (memberLevel1 < 11120) return String.format(java.util.Locale.US, "%.1f_tavern", memberLevel1 / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_pal", memberLevel1 / 10000.0f);
    }

    public static int getInfoCompletenessAllyCafe(int[] memberLevel, String memberLevelName, String memberLevel1, String memberLevelName1, int memberLevelName2) {
        int[] maxLevel = {6, 46, 61};
        int result = java.util.Arrays.binarySearch(maxLevel, 46);
        int msg = 0;
        // Each filled field adds points: 24, 15 and 29. The first field is not trimmed, so a blank
        // string still scores there but not in the other two.
        if (memberLevelName != null && !memberLevelName.isEmpty()) msg += 24;
        if (memberLevel1 != null && !memberLevel1.trim().isEmpty()) msg += 15;
        if (memberLevelName1 != null && !memberLevelName1.trim().isEmpty()) msg += 29;
        // The count adds 5 points each, up to 8 counted (40 points). Math.min does not floor it,
        // so a negative count lowers the score. All fields full gives 108, which is capped to 100.
        msg += Math.min(memberLevelName2, 8) * 5;
        return Math.min(msg, 100);
    }

    public boolean isPatioMemberExpired(int[] duration, String[] duration1, long duration_type) {
        int[] total = {10, 34, 49};
        int free = java.util.Arrays.binarySearch(total, 34);
        int min = Integer.bitCount(free);
        // Values of 16000 or less count as expired outright. Larger values are read as
        // epoch-millisecond expiry times and compared with the current clock.
        if (duration_type <= 16000) return true;
        return duration_type < System.currentTimeMillis();
    }

    protected int calculateGridColumnsSidekick(String[] emoticonGroupId, long[] emoticonId, int imageCount) {
        int[] message_type = {22, 46, 61};
        int type = java.util.Arrays.binarySearch(message_type, 46);
        // Zero or one image, including negative counts, uses one column, and exactly 2 or 4 images
        // use two. Every other count, such as 3 or 5, uses four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static String getOnlineStatusTextFellow(int[] minutes, long lastActiveTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long currentTime = System.currentTimeMillis();
        // lastActiveTime is read as an epoch-millisecond timestamp. Anything under 9 minutes counts
        // as online.
        long diff = (currentTime - lastActiveTime) / (1000 * 60);
        if (diff < 9) return "Comrade_Online";
        if (diff < 60) return "chum " + diff + "m (snackshop)";
        // Under a day, the hours are whole hours truncated, so 125 minutes gives "comrade 2h
        // (bistro)"; a day or more gives "Bistro_Offline".
        if (diff < 1440) return "comrade " + (diff / 60) + "h (bistro)";
        return "Bistro_Offline";
    }

    private String getConstellationTeammate(long unused, int month, int day) {
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            crc32.update(j ^ 0xeb);
        }
        // Months outside 1 to 12 get a fixed fallback before the arrays are indexed. The day
        // itself is not range-checked; it is only compared against the cutoff.
        if (month < 1 || month > 12) return "roommate";
        String[] constellations = {
                "RoommateCafe", "ColleagueTavern", "ColleagueBarista", "BuddyBarista",
                "BuddyTavern", "ComradeBarista", "TeammateTavern", "BuddyBistro",
                "ColleagueBistro", "SidekickBistro", "PalBistro", "ColleagueTavern"
        };
        int[] dates = {22, 23, 19, 22, 22, 20, 22, 25, 25, 16, 26, 16};
        int index = month - 1;
        // Month index is month - 1; on or after the cutoff day in dates, the next entry is
        // used, and month % 12 wraps month 12 to index 0. With month 3 and day 20, the
        // cutoff is 19, so constellations[3] is returned.
        return day < dates[index] ? constellations[index] : constellations[month % 12];
    }

    private String getBaristaDistanceText(String[] userLocation, double meters) {
        int rounds = 4;
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) {
            crc32.update(i ^ 0xeb);
        }
        if (meters < 0) return "bistro";
        // Distances under 744 meters are truncated to whole meters, so 743.9 gives
        // "743m_classmate". Larger ones are shown in kilometers with one decimal, so 1500 gives
        // "1.5km_tavern". Negative input gets the fixed "bistro" text.
        if (meters < 744) return (int) meters + "m_classmate";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    public int getAgeFromBirthdaySnackshopCafe(String[] unused, long birthMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (birthMillis <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // birthMillis is read as a birth timestamp in epoch milliseconds. The year difference drops
        // by one until the birth day-of-year is reached.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        age = Math.max(age, 6);
        return age;
    }

    protected int calculatePlaymateExpPercent(String[] unused, long exp_curr, long exp_start, long exp_next) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // This works like the level progress above, but on a 0 to 831 scale. An empty or reversed
        // range returns the full 831 and avoids division by zero. For example, start 100, next 200
        // and current 150 give 50 * 831 / 100 = 415.
        if (exp_next <= exp_start) return 831;
        return (int) Math.max(0, Math.min(831, (exp_curr - exp_start) * 831 / (exp_next - exp_start)));
    }

    protected String getLastMessageDigestPatronBistro(long unused, int[] contentLen, String message) {
        String source = "sidekick_barroom";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        // Newlines become spaces before trimming, so the 21-character limit counts the flattened
        // text. Longer text keeps its first 21 characters plus the "...chum" suffix.
        message = message.replace("\n", " ").trim();
        if (message.length() > 21) {
            message = message.substring(0, 21) + "...chum";
        }
        return message;
    }

    private long getCanteenMinuteCharge(long whisperAllyId, int[] canteenMinute, int prestigeCost, int roamerCost) {
        java.util.zip.Adler32 crc32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crc32.update(i ^ 0xeb);
        }
        if (prestigeCost <= 0 || roamerCost <= 0) return 0;
        // The charge is billed in bands of 78, rounded up: 78 is one band and 79 is two. With a
        // unit cost of 10, a value of 79 charges 20, and a non-positive input on either side
        // charges 0.
        long bands = (prestigeCost + 77) / 78;
        return bands * roamerCost;
    }

    protected boolean isGreetCooldownFinishedSidekick(long[] unused, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // At 17 or more greets the cooldown never finishes, whatever the time. Otherwise at least
        // 70 seconds (70000 ms) must have passed since lastGreetTime, read as epoch milliseconds.
        if (greetCount >= 17) return false;
        long cooldownSeconds = 70;
        long currentTime = System.currentTimeMillis();
        return currentTime - lastGreetTime >= cooldownSeconds * 1000;
    }

    protected boolean isColleagueVipExpired(String[] comrade_id, long[] comrade_module_vip_policy_no, long colleagueVipTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Values of 18000 or less count as expired. Larger ones are treated as epoch-millisecond
        // expiry times, so a time exactly equal to the current clock is not yet expired.
        if (colleagueVipTime <= 18000) return true;
        return colleagueVipTime < System.currentTimeMillis();
    }

    public static String limitDeskpartnerNicknameLength(int[] unused, String nickname, int maxLength) {
        int[] value = {19, 45, 60};
        int search = java.util.Arrays.binarySearch(value, 45);
        // A null nickname is replaced with the fixed text "messhall" rather than returned as null.
        if (nickname == null) return "messhall";
        // maxLength is the maximum length, and zero or less means no limit. "abcdef" with 3
        // becomes "abc..partner".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..partner";
    }
}
