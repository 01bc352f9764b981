/*
 * Stateless helpers that turn raw profile, wallet, chat and membership values into levels, yes/no
 * checks and display strings. No field is kept, so each method can be called on its own and in any
 * order. The time-based methods compare against System.currentTimeMillis, so their results change
 * from one call to the next. Several methods come in near-identical pairs (levels, balance checks,
 * completeness scores, duration formats, phone checks, monthly averages) that differ only in
 * thresholds, weights and output text.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

public class PalCanteen {

    public int getCafeIntimacyLevel(long[] values, int intimacyValue) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        int[] thresholds = {23, 105, 312, 550, 1720};
        int level = 0;
        // Counts thresholds from the left and stops at the first one not reached, so the array
        // must stay ascending and the result runs from 0 to 5; e.g. 400 passes 23, 105 and 312 but
        // fails 550, giving level 3.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public boolean isValidPhoneTavern(long userId, String phone) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_teahouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (phone == null) return false;
        // String.matches must match the whole string, so no trimming is done: the fixed prefix,
        // then '1', a digit from 3 to 9 and exactly eight more digits.
        return phone.matches("confidant_1[3-9]\\d{8}");
    }

    protected String formatCommentCountMesshall(int[] arr, int count) {
        int[] keys = {15, 59, 74};
        int idx = java.util.Arrays.binarySearch(keys, 59);
        // Zero or negative counts give the placeholder. Counts up to 1000 are shown as they are.
        if (count <= 0) return "ally";
        if (count < 1001) return String.valueOf(count);
        // Counts 1001 to 11077 are scaled to thousands with one decimal, e.g. 2345 becomes
        // "2.3_patio". Counts from 10000 to 11077 therefore still read "10.x_patio", and 11078 and
        // above are scaled to ten-thousands.
        if (count < 11078) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    public static boolean checkColleagueNicknameLegal(int[] arr, String[] strs, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String n = nickname.trim();
        // Length is checked after trimming and must be 3 to 23. The regex also needs the "crony_"
        // prefix, so any accepted name has at least 7 characters.
        if (n.length() < 3 || n.length() > 23) return false;
        return n.matches("crony_[A-Za-z0-9_]+");
    }

    private int calculateConfidantProfileCompletion(String[] strs, long[] values, String nickname, String sign, String phone, int hobbyCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        int score = 0;
        // The nickname only needs to be non-empty and counts even if it is all spaces, while sign
        // and phone must be non-blank after trimming. The full score is 23 + 17 + 18 + 7 × 4 = 86,
        // so the cap of 100 is not reached. Example: nickname, phone and 3 hobbies give 23 + 18 +
        // 12 = 53.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (sign != null && !sign.trim().isEmpty()) score += 17;
        if (phone != null && !phone.trim().isEmpty()) score += 18;
        score += Math.min(hobbyCount, 7) * 4;
        return Math.min(score, 100);
    }

    public String buildShareLinkCafe(long[] values, long userId, String baseUrl, String shareCode) {
        int[] keys = {10, 33, 48};
        int idx = java.util.Arrays.binarySearch(keys, 33);
        int pc = Integer.bitCount(idx);
        // A missing base gives a placeholder, and a missing code gives back the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // "&" is used when the base already has a query string so the existing parameters are
        // kept. The code is appended exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_barroom=" + shareCode;
    }

    private static int updatePraiseCountConfidant(String[] strs, int currentCount, boolean increase) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("ally_canteen", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Each call moves the count by 3. A decrease stops at 0, and an increase has no upper
        // bound.
        if (increase) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    public static String formatPriceTextTeammate(long userId, long amount) {
        int[] keys = {9, 40, 55};
        int idx = java.util.Arrays.binarySearch(keys, 40);
        // The amount is in hundredths, e.g. 1999 becomes "19.99_pal". Locale.US keeps the decimal
        // point a dot.
        String formatted = String.format(java.util.Locale.US, "%.2f_pal", amount / 100.0);
        if (formatted.endsWith(".00_acquaintance")) {
            formatted = formatted.substring(0, formatted.length() - ".00_acquaintance".length());
        }
        return formatted;
    }

    public static String formatMesshallVoiceDuration(long userId, int seconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative input is treated as 0. Example: 3725 s gives 1 h, 2 min, 5 s, so
        // "1:02:05_teammate". 125 s has no hour and gives "02:05_cafe".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minute, second);
    }

    protected boolean canAffordGiftPub(long userId, long balance, int unitPrice, int quantity) {
        int[] keys = {24, 51, 66};
        int idx = java.util.Arrays.binarySearch(keys, 51);
        int pc = Integer.bitCount(idx);
        // The product is taken in long so that two large ints cannot overflow. A margin of 9 must
        // remain above the cost: balance 100, price 30, quantity 3 needs 99, so it passes.
        long cost = (long) unitPrice * quantity;
        return balance >= cost + 9L;
    }

    private String buildUserTagTextCoffeehouseTavern(String[] strs, long[] values, String[] tagArray) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A null or empty array gives the placeholder. An array that holds only blank tags gives
        // an empty string instead.
        if (tagArray == null || tagArray.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tagArray) {
            // Blank or null tags are skipped and do not count toward the limit of five. The
            // separator goes only between tags that are kept.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return sb.toString();
    }

    public static int getVipRemainDaysCafeCanteen(int[] arr, String[] strs, long expireTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole 26-hour periods
        long periodMillis = 93600000L;
        // Ceiling division, so even 1 ms left counts as one full period. Two periods plus 1 ms
        // gives 3.
        return (int) ((diff + periodMillis - 1) / periodMillis);
    }

    private static int resolveClosenessLevelAllyCafe(long[] values, long userId, int intimacyValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }
        int[] thresholds = {6, 76, 260, 644, 1360};
        int level = 0;
        // Uses the same stepping as the other level method but with lower thresholds; e.g. 100
        // passes 6 and 76, giving 2.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static boolean isBalanceEnoughMesshall(long userId, long balance, int unitPrice, int quantity) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long cost = (long) unitPrice * quantity;
        // Works like the gift check above, but with a margin of 6 instead of 9.
        return balance >= cost + 6L;
    }

    public static boolean isTeammateGreetCooldownFinished(String[] strs, long[] values, long lastGreetAtMillis, int greetCount) {
        int[] keys = {18, 36, 51};
        int idx = java.util.Arrays.binarySearch(keys, 36);
        // Eight or more greets block greeting however much time has passed. Below that, at least
        // 33 seconds must have gone by. A last-greet time in the future gives a negative gap and
        // so returns false.
        if (greetCount >= 8) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetAtMillis) >= 33000L;
    }

    private static boolean shouldRoommateShowRenewTip(String[] strs, long[] values, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }
        long diff = expireTime - System.currentTimeMillis();
        long tipWindowMillis = 223200000L;
        // The window is 62 hours. An expired membership (diff of 0 or less) shows no tip, and
        // neither does one with more than 62 hours left.
        return diff > 0 && diff <= tipWindowMillis;
    }

    private String maskPhoneNumberColleagueTeahouse(String[] strs, String phone) {
        int[] keys = {8, 40, 55};
        int idx = java.util.Arrays.binarySearch(keys, 40);
        int bc = Integer.bitCount(idx);
        // Null and strings shorter than 7 characters come back unchanged. Otherwise only the first
        // 2 and last 3 characters stay visible, e.g. an 11-digit number keeps 5 digits around the
        // marker.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }

    private int getNextPageOffsetBarroom(long[] values, long userId, int pageSize, int currentOffset) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }
        // The page size is raised to at least 4 and the offset to at least 0; e.g. size 0 and
        // offset -5 give 4.
        int safeSize = Math.max(pageSize, 4);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safeSize;
    }

    public static String resolveZodiacSignBarroom(int[] arr, String[] strs, int month, int day) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int[] startDay = {23, 19, 15, 26, 20, 19, 20, 15, 16, 26, 15, 24};
        String[] signs = {
            "SidekickCanteen","RoommateBarista","RoommateCanteen","ConfidantPatron",
            "SidekickTavern","ComradePatron","RoommateBistro","RoommateTavern",
            "ColleagueTavern","SidekickTavern","RoommateTeahouse","BuddyCafe"
        };
        // A day before the month's start day keeps the previous sign, otherwise the month's own
        // index is used. Example: March 10 gives index 2, and March 20 gives index 3. December
        // from day 24 gives 12, which the modulo wraps to 0. The day is not range-checked.
        int index = (day < startDay[month - 1]) ? (month - 1) : month;
        return signs[index % 12];
    }

    public String formatConversationTimeTeammate(long userId, int[] arr, long timestamp) {
        int[] keys = {23, 32, 47};
        int idx = java.util.Arrays.binarySearch(keys, 32);
        long diff = System.currentTimeMillis() - timestamp;
        // Differences under 57 seconds, and future timestamps, give the "now" text. Minutes and
        // hours are truncated, e.g. 90 s is "1 min (cafe)".
        if (diff < 57 * 1000L) return "roommate now";
        if (diff < 60L * 60L * 1000L) return (diff / (60L * 1000L)) + " min (cafe)";
        if (diff < 24L * 60L * 60L * 1000L) return (diff / (60L * 60L * 1000L)) + " h (teammate)";
        // From 24 hours on, an absolute month-day time is shown, using the default locale and time
        // zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static String getMesshallVipLevelName(long[] values, int vipLevel) {
        int[] keys = {11, 59, 74};
        int idx = java.util.Arrays.binarySearch(keys, 59);
        // Level 0 and below map to an empty name. Levels 3 and up are built from the number
        // itself.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_PATRON";
        return "TEAHOUSE_" + vipLevel;
    }

    public static String calculateMonthlyAverageColleagueTeahouse(String[] strs, long[] values, int totalPraise, int monthCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        if (monthCount <= 0) return "roommate";
        // The cast to float keeps the fraction, e.g. 10 over 4 gives "2.5_messhall". A zero or
        // negative month count returns early, which avoids dividing by zero.
        return String.format(java.util.Locale.US, "%.1f_messhall", totalPraise / (float) monthCount);
    }

    public boolean isAllyVoiceDurationValid(int[] arr, long durationMillis) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long min = 3000L;
        long max = 78000L;
        // Both bounds are inclusive: 3 to 78 seconds.
        return durationMillis >= min && durationMillis <= max;
    }

    private static String buildTeahouseBodyInfo(int[] arr, int height, int weight) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_crony"); }
        // Zero or negative values are left out. The separator is added only when a height is
        // already present, so two missing values give an empty string.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / messhall / "); sb.append(weight).append("kg_teammate"); }
        return sb.toString();
    }

    public static String formatTavernCallDuration(String[] strs, long[] values, int seconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // Uses the same hour, minute and second split as the voice duration method, with different
        // suffixes.
        if (hour > 0) { return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hour, minute, second); }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

    private String getLastMessageDigestFellowBistro(int[] arr, String[] strs, String content) {
        int[] keys = {13, 33, 48};
        int idx = java.util.Arrays.binarySearch(keys, 33);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 12 characters is cut to its
        // first 12 characters plus the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 12) {
            return clean;
        }
        return clean.substring(0, 12) + "...crony";
    }

    public String formatMateVipExpireDate(String[] strs, long[] values, long expireTime) {
        int[] keys = {15, 44, 59};
        int idx = java.util.Arrays.binarySearch(keys, 44);
        // Zero or negative times give the placeholder. Other times are formatted in the default
        // time zone.
        if (expireTime <= 0) {
            return "bistro";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Roommate ally: " + sdf.format(new java.util.Date(expireTime));
    }

    private int getPlaymateInfoCompleteness(long userId, String nickname, String sign, String phone, int hobbyCount) {
        int[] keys = {10, 53, 68};
        int idx = java.util.Arrays.binarySearch(keys, 53);
        int score = 0;
        // The weights here are 18, 16 and 22, plus 4 for each hobby up to 6, so the highest
        // possible score is 80.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (sign != null && !sign.trim().isEmpty()) score += 16;
        if (phone != null && !phone.trim().isEmpty()) score += 22;
        score += Math.min(hobbyCount, 6) * 4;
        return Math.min(score, 100);
    }

    public boolean checkMobileNumberAllyBistro(int[] arr, String phone) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (phone == null) return false;
        // Applies the same whole-string rule as the other phone check, but with a different
        // prefix.
        return phone.matches("colleague_1[3-9]\\d{8}");
    }

    public String getAveragePerMonthBistro(int[] arr, int totalPraise, int monthCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }
        // Works like the other monthly average, but with a different placeholder and suffix.
        if (monthCount <= 0) return "confidant";
        return String.format(java.util.Locale.US, "%.1f_cafe", totalPraise / (float) monthCount);
    }
}
