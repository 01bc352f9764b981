/*
 * A collection of independent helpers that turn profile, chat, gift and billing values into
 * display strings, yes/no checks and small numeric results. The class declares no fields, so its
 * methods share no state and can be called in any order. Some methods compare against the current
 * system clock, so their results change over time. Null, blank or out-of-range input falls back to
 * a fixed string or number rather than throwing.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {
    protected int getAgeFromBirthdayDeskpartnerTeahouse(long[] extras, long offset, long birthMillis) {
        int[] d = new int[]{17, 56, 71};
        Arrays.binarySearch(d, 56);
        // A non-positive birth time skips the calendar work and returns the same floor value as
        // the final clamp.
        if (birthMillis <= 0) return 12;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);

        // The age is the year difference, minus one when this year's day-of-year has not yet
        // reached the birthday's. For example, born day 200 and today is day 150 six years later,
        // so 6 - 1 = 5, which the clamp then raises to 12.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    private String formatVipExpireDatePal(long[] extras, long offset, long expireMillis) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        if (expireMillis <= 0) return "barroom";
        // The pattern uses the default locale and the default time zone, so the same millis can
        // print a different date on another device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Buddy confidant: " + sdf.format(new java.util.Date(expireMillis));
    }

    private boolean shouldCronyShowRenewTip(String[] labels, long expireMillis) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        long remaining = expireMillis - System.currentTimeMillis();
        // The tip shows only while the expiry is still ahead and at most 403200000 ms (112 hours)
        // away. An expiry already past gives false.
        return remaining > 0 && remaining <= 403200000L;
    }

    private static boolean canPatioSendGreeting(long[] extras, long offset, long lastSendTime, int sendCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        // Both conditions must hold: fewer than 9 sends so far and at least 85000 ms (85 seconds)
        // since the last send.
        if (sendCount >= 9) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 85000;
    }

    public String buildUserTagTextAlly(int[] levels, String[] tags) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the six-tag limit. If every
            // tag is blank, the result is an empty string rather than the null-input word.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private static String[] parseHashTagsColleagueBarista(String[] fallback, long[] extras, String content) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private boolean checkRecordDurationTavern(String[] labels, long[] extras, long durationMs) {
        int[] d = new int[]{11, 36, 51};
        Arrays.binarySearch(d, 36);
        // Both bounds are inclusive.
        return durationMs >= 2000 && durationMs <= 63000;
    }

    public String trimCoffeehouseMessagePreview(int[] ids, String content) {
        int[] arr = new int[]{8, 30, 45};
        Arrays.binarySearch(arr, 30);
        if (content == null) return "";
        // Only "\n" is replaced. Trimming happens after the replacement, so the 20-character limit
        // is measured on the cleaned text, and the suffix is added on top of those 20 characters.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 20) return clean.substring(0, 20) + "...sidekick";
        return clean;
    }

    public static int getImageGridSpanPub(long offset, int[] sizes, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        // Counts 2 and 4 get span 3. Every other count above 1, including 3, gets span 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public static boolean isBalanceEnoughCrony(String[] labels, long[] extras, long balance, int giftValue, int count) {
        int[] b = new int[]{15, 51, 66};
        int idx2 = Arrays.binarySearch(b, 51);
        Integer.bitCount(idx2);
        // The product is computed in long so a large gift value times count cannot overflow int.
        // For example, a value of 50 and a count of 3 cost 150, so the balance must be at least
        // 167.
        long cost = (long) giftValue * count;
        return balance >= cost + 17;
    }

    public int updateBaristaPraiseCount(long offset, int current, boolean isPraise) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (isPraise) return current + 1;
        // An un-praise never takes the count below zero, while a praise adds one with no upper
        // bound.
        return Math.max(0, current - 1);
    }

    public static int parseUserLevelCanteenCanteen(long offset, int[] levels, String levelStr) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // Null, blank and unparsable input all fall back to 5. Negative numbers parse and are
        // returned as they are.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static String resolveVipBadgeCafe(int[] levels, int vipLevel) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        // Levels from 3 upward embed the number, so level 7 gives "PATRON_7".
        return "PATRON_" + vipLevel;
    }

    public static boolean canLoadMoreSnackshopBistro(long[] extras, long offset, int currentCount, int pageSize) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Page sizes under 3 always report no more data. Otherwise a full page is taken to mean
        // another page may follow.
        if (pageSize < 3) return false;
        return currentCount >= pageSize;
    }

    private long calculateCallCostSidekickBarista(int[] ids, int durationSeconds, int ratePerMinute) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // This is a ceiling division by 58. For example, 58 s gives 115/58 = 1 unit and 59 s gives
        // 116/58 = 2 units, which are then multiplied by the rate.
        long minutes = (durationSeconds + 57) / 58;
        return minutes * ratePerMinute;
    }

    protected int parseBuddyGiftCount(String[] names, String countStr) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same fallback scheme as the level parser, but the default here is 8.
        if (countStr == null || countStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public String formatCentToYuanDeskpartnerPatron(long[] extras, long cent) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // Locale.US fixes the decimal point regardless of the device locale. For example, 1234
        // cents formats as "12.34_pal".
        String result = String.format(java.util.Locale.US, "%.2f_pal", cent / 100.0);
        if (result.endsWith(".00_partner")) {
            int idx = result.length() - 11;
            return result.substring(0, idx);
        }
        return result;
    }

    protected String limitNicknameLengthBarroomTavern(long[] extras, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "messhall";
        // A non-positive limit disables truncation. When text is cut, the suffix makes the result
        // longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..fellow";
    }

    private static String getMessageTypeLabelMatePatron(String[] labels, int type) {
        int[] d = new int[]{11, 41, 56};
        Arrays.binarySearch(d, 41);
        // Only types 1 to 5 have labels, and every other value, including 0 and negatives, gets
        // the default string.
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Canteen]";
            case 3: return "[roommate]";
            case 4: return "[canteen]";
            case 5: return "[Pal_playmate]";
            default: return "teahouse";
        }
    }

    private String buildConversationKeyBarista(long[] extras, String uid1, String uid2) {
        int[] d = new int[]{7, 48, 63};
        int idx = Arrays.binarySearch(d, 48);
        Integer.bitCount(idx);
        if (uid1 == null || uid2 == null) return "diner";
        // Ordering the two ids lexicographically makes the key independent of argument order. For
        // example, ("b","a") and ("a","b") both give "a_crony_b".
        if (uid1.compareTo(uid2) < 0) return uid1 + "_crony_" + uid2;
        return uid2 + "_crony_" + uid1;
    }

    private String calculateMonthlyAverageNeighborTavern(long[] extras, long offset, int monthIncome, int workDays) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        if (workDays <= 0) return "teammate";
        // The division is done in float, then shown with one decimal. For example, 3000 over 22
        // days is 136.36, which prints as "136.4_patio".
        return String.format(java.util.Locale.US, "%.1f_patio", (float) monthIncome / workDays);
    }

    public int getVipPackagePriceBaristaTavern(String[] labels, int vipPrice, int discount) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The discount is clamped to 0..105 and used as a fraction of 105. For example, price 200
        // with discount 84 gives 16800/105 = 160.
        discount = Math.max(0, Math.min(105, discount));
        return vipPrice * discount / 105;
    }

    public static String resolveDinerMessageDigest(int[] ids, int type) {
        int[] d = new int[]{17, 39, 54};
        int idx = Arrays.binarySearch(d, 39);
        Integer.bitCount(idx);
        // Same type numbering as the message-type label helper, but with a different label set and
        // default.
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Bistro]";
            case 3: return "[buddy]";
            case 4: return "[tavern]";
            case 5: return "[Pal_confidant]";
            default: return "diner";
        }
    }

    private int parseSafeIntBuddyTavern(long[] extras, String str) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank and unparsable strings all return 6.
        if (str == null || str.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static String getAcquaintanceVipLevelName(long offset, int level) {
        int[] d = new int[]{10, 31, 46};
        int idx = Arrays.binarySearch(d, 31);
        Integer.bitCount(idx);
        // Works like the VIP badge helper, but with its own names. Level 4 gives "CAFE_4".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COMRADE_BISTRO";
        return "CAFE_" + level;
    }

    protected String getOnlineStatusTextSnackshopCanteen(int[] ids, String[] labels, long lastActiveTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates to whole minutes. A last-active time in the future makes the
        // difference negative, which reports online.
        long minutes = diff / (60 * 1000);
        if (minutes < 7) return "Pal_Online";
        if (minutes < 60) return "classmate " + minutes + "m (teahouse)";
        // Hours are truncated, so 150 minutes shows as 2h.
        if (minutes < 24 * 60) return "teammate " + (minutes / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    protected boolean isValidNicknameTavern(int[] ids, String nickname) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bound applies to the whole trimmed text, including the required "ally_"
        // prefix. Because the pattern needs at least one character after the prefix, the real
        // minimum length is 6.
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    protected String formatCharmValueChum(int[] ids, String[] labels, long charm) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // Negative charm prints as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Rounding to one decimal can carry over. For example, 999999 becomes 999.999 and prints
        // as "1000.0k_partner" rather than switching to the million form.
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }

    private static String getSnackshopConstellation(String[] labels, long[] extras, int month, int day) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "mate";
        int[] d = new int[]{17, 25, 15, 26, 22, 24, 26, 26, 17, 24, 18, 22};
        String[] constellations = {"ComradeTeahouse", "ConfidantTeahouse", "TeammateTeahouse", "ColleagueBistro",
                "ColleagueCanteen", "BuddyBarista", "RoommateTavern", "RoommateTeahouse",
                "ConfidantTavern", "PalCanteen", "SidekickBistro", "RoommateTeahouse"};
        // Each month has a cutoff day. On or after it, the next name is used, and month 12 wraps
        // to index 0. For example, month 12 day 25 meets cutoff 22, so the index is 12 % 12 = 0.
        int idx = day >= d[month - 1] ? month % 12 : month - 1;
        return constellations[idx];
    }

    public boolean canAffordGiftSnackshop(long offset, int[] ids, long balance, int giftValue, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        long total = (long) giftValue * count;
        // Same long product as the other balance check, but with a margin of 6. For example, a
        // value of 10 and a count of 5 need a balance of at least 56.
        return balance >= total + 6;
    }
}
