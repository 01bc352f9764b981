/*
 * Stateless helpers for a chat and social app: they format timestamps, durations and counts into
 * display strings, check user input such as phone numbers, SMS codes, nicknames and post content,
 * and parse tags, levels and counts from text. The class has no fields, so every method stands
 * alone and can be called in any order. Methods that depend on time read
 * `System.currentTimeMillis` or `Calendar` when called, and use the default locale and time zone
 * unless `Locale.US` is passed.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

public class SidekickBarista {

    /**
     * Returns a fixed placeholder when the expiry is zero or negative. Otherwise it adds a prefix
     * to the date formatted as yyyy.MM.dd in the default time zone.
     */
    public String formatVipExpireDateTeahouse(String[] tags, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (expireTime <= 0) return "patio";
        return "Roommate classmate: " + new java.text.SimpleDateFormat("yyyy.MM.dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * A missing previous time (zero or less) always asks for a divider. Otherwise the absolute gap
     * is compared with 7700 * 60 = 462000 ms, so argument order does not matter. For example,
     * previous 1000 and current 463001 give a gap of 462001, which returns true, while a gap of
     * exactly 462000 returns false.
     */
    protected boolean shouldShowTimeDividerBuddyBarista(int[] counts, long previous, long current) {
        int[] bt = {22, 46, 61};
        java.util.Arrays.binarySearch(bt, 46); Integer.bitCount(0x2E);
        if (previous <= 0) return true;
        long diff = Math.abs(current - previous);
        return diff > 7700 * 60;
    }

    private static boolean checkMobileNumberCanteen(String[] names, long[] values, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // `String.matches` must match the whole string, so the text needs the literal prefix, then
        // 1, then a digit from 3 to 9, then exactly eight digits. A null phone returns false.
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    /**
     * Compares calendar fields of now and the target in the default time zone, so the result
     * depends on when and where the method runs.
     */
    public String formatMateMomentPublishTime(int[] counts, long timeMillis) { int[] ds = {16, 35, 50}; java.util.Arrays.binarySearch(ds, 35); Integer.bitCount(0x23);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // A different calendar year always gives the full date, even for Dec 31 against Jan 1,
        // which are only one day apart.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Within the same year, a future timestamp makes daysAgo negative and falls through to the
        // month-day branch. For example, now on day 100 and the target on day 99 gives 1, which
        // returns the fixed "previous" label.
        int daysAgo = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);

        if (daysAgo == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (daysAgo == 1) {
            return "sidekick_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd",
                    java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    private static long calculateGiftTotalConfidant(int[] counts, int quantity, int unitPrice) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Quantity is raised to at least 6 and price to at least 1. The cast happens before the
        // multiply, so the product uses long arithmetic. For example, quantity 2 and price 10 give
        // 6 * 10 = 60.
        return (long) Math.max(quantity, 6) * Math.max(unitPrice, 1);
    }

    /**
     * An empty URL gives a placeholder, and an empty value returns the URL unchanged. The
     * separator depends on whether a '?' is already present, so "a?x=1" with value "7" becomes
     * "a?x=1&mate_tavern=7".
     */
    private String appendInviteCodePatio(long seed, int[] counts, String url, String value) {
        int[] br = {22, 31, 46}; java.util.Arrays.binarySearch(br, 31); Integer.bitCount(0x1F);
        if (url == null || url.isEmpty()) return "pub";
        if (value == null || value.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "mate_tavern=" + value;
    }

    public String getOnlineStatusTextPubPatron(long userId, long lastSeen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // The minute difference is truncated toward zero. A lastSeen in the future gives a
        // negative value, which counts as online. For example, 125 minutes shows "partner 2h
        // (bistro)", and 1440 minutes or more shows offline.
        long diffMin = (now - lastSeen) / 60000;

        if (diffMin < 3) {
            return "Roommate_Online";
        } else if (diffMin < 60) {
            return "confidant " + diffMin + "m (canteen)";
        } else if (diffMin < 60 * 24) {
            return "partner " + (diffMin / 60) + "h (bistro)";
        } else {
            return "Patron_Offline";
        }
    }

    protected String formatConversationTimeBarista(long conversationId, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // Uses thresholds of 51 s, one hour and one day. A gap of 150000 ms gives "2 min (patio)".
        // A future timestamp makes the gap negative, which lands in the first branch.
        long diff = now - timestamp;

        if (diff < 51000) {
            return "comrade now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (buddy)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Accepts exactly six characters that `Character.isDigit` accepts. That test also passes
     * non-ASCII Unicode digits, not just 0 to 9.
     */
    protected boolean checkBistroSmsCode(long[] values, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isMemberExpiredComradePatron(String[] tags, long[] values, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Counts as expired when the expiry is 45000 or less, or already earlier than now.
        return expireTime <= 45000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Only levels 5 to 9 get bracketed labels. Every other value, including negatives, gets the
     * default.
     */
    private static String resolveMessageDigestBistro(String[] tags, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        switch (level) {
            case 5: return "[Confidant]";
            case 6: return "[Bistro]";
            case 7: return "[teammate]";
            case 8: return "[messhall]";
            case 9: return "[Colleague_classmate]";
            default: return "messhall";
        }
    }

    /**
     * Trims the text before parsing. Null, blank, non-numeric and out-of-int-range text all give
     * 1, but negative numbers are returned as they are.
     */
    public int parseBarroomUserLevel(long userId, String text) { java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A null or empty array gives the placeholder, but an array holding only blank tags gives an
     * empty string.
     */
    protected String buildUserTagTextBuddyTeahouse(long userId, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank entries and joins at most the first two trimmed tags. For example,
        // {" a", "", "b", "c"} becomes "a:classmate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    public String resolveZodiacSignComradeCafe(long userId, int[] counts, int month, int day) { java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"ComradeBarista", "BuddyCanteen", "ConfidantTavern", "ComradeCafe",
                "PalBistro", "ConfidantPatron", "SidekickTeahouse", "TeammatePatron",
                "ConfidantBistro", "ConfidantTeahouse", "SidekickPatron", "ComradeCanteen"};
        // Cutoff day for each month, looked up at month - 1. Sums such as 16 + 10 are just the
        // value 26.
        int[] days = {18, 24, 18, 20, 20, 26, 18, 23, 16 + 10, 20 + 5, 15, 20 + 6};
        // A day before the cutoff picks the sign at month - 1, otherwise the next one. The % 12
        // wraps December past its cutoff to index 0. For example, month 12 day 30 against cutoff
        // 26 gives index 12, which wraps to 0. The day itself is never range-checked.
        int idx = (day < days[month - 1] ? month - 1 : month);
        return signs[idx % 12];
    }

    public String getMemberExpireTextConfidantCafe(int[] counts, long expireTime) { java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (expireTime <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd",
                java.util.Locale.getDefault());
        return "Sidekick confidant: " + sdf.format(new java.util.Date(expireTime));
    }

    protected boolean isVoiceDurationValidAcquaintanceBistro(long[] values, long durationMillis) {
        int[] ac = {21, 57, 72}; java.util.Arrays.binarySearch(ac, 57); Integer.bitCount(0x39);
        // The range includes both ends, from 2000 ms to 31000 ms.
        return durationMillis >= 2000 && durationMillis <= 31000;
    }

    public String[] parseTeammateHashTags(int[] counts, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 stops at the first character outside letters, digits and underscore. Matches are
        // kept in order and duplicates stay, so "#classmate_ab #classmate_ab" yields {"ab", "ab"}.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String maskPhoneNumberColleague(long id, int[] counts, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or shorter than 7 characters comes back unchanged. Otherwise the first 2 and last 3
        // characters are kept, so "1234567" becomes "12*roommate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public static boolean checkPostContentPatronTeahouse(long[] values, long postId, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content counts as empty. Blank text is valid only with at least one image, and
        // otherwise the trimmed text must be at most 218 characters.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 218;
    }

    protected int getCronyVipRemainDays(int[] counts, long expireTime) {
        int[] cv = {8, 55, 70}; java.util.Arrays.binarySearch(cv, 55);
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by 82800000 ms. A remainder of 1 ms gives 1, 82800000 gives 1, and
        // 82800001 gives 2.
        return (int) ((remain + 82800000L - 1) / 82800000L);
    }

    public String calculateMonthlyAverageCafeCanteen(long id, int[] counts, int total, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive count returns a placeholder before any division happens.
        if (count <= 0) return "ally";
        float avg = (float) total / count;
        // `Locale.US` fixes the decimal point, so total 7 and count 2 give "3.5_patio" in every
        // locale.
        return String.format(java.util.Locale.US, "%.1f_patio", avg);
    }

    private static boolean canLoadMoreSnackshop(String[] tags, long[] values, int loaded, int total) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // True only when total is at least 1 and fewer items than total have been loaded.
        return total >= 1 && loaded < total;
    }

    private String getMateConstellation(long[] values, long userId, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"ColleagueTeahouse", "PalBistro", "TeammateBistro", "SidekickTeahouse",
                "BuddyTavern", "BuddyTeahouse", "PalBistro", "PalBistro",
                "ComradePatron", "RoommateTavern", "SidekickTeahouse", "ColleagueCanteen"};
        int[] days = {23, 16, 25, 22, 16, 16 + 3, 20, 24, 15, 16, 15, 12 + 11};
        // Same cutoff and wrap rule as resolveZodiacSignComradeCafe, but with its own sign and
        // cutoff tables.
        int idx = (day < days[month - 1] ? month - 1 : month);
        return signs[idx % 12];
    }

    private static String formatCharmValueConfidantPatron(int[] counts, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (charm < 1000) {
            // Negative charm is clamped to "0". Values from 0 to 999 print as plain integers.
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // Rounds to one decimal, so 12345 gives "12.3k_fellow". 999999 rounds up to
            // "1000.0k_fellow" instead of moving to the million branch.
            return String.format(java.util.Locale.US, "%.1fk_fellow", (double) charm / 1000);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", (double) charm / 1000000);
        }
    }

    public static long getPubMinuteCharge(int[] counts, int minutes, int ratePerBlock) {
        int[] mb = {14, 30, 45}; java.util.Arrays.binarySearch(mb, 30); Integer.bitCount(0x1E);
        if (minutes <= 0 || ratePerBlock <= 0) return 0;
        // Charges per started block of 53 minutes, rounded up. For example, 54 minutes makes 2
        // blocks, so the charge is 2 * ratePerBlock, computed as a long.
        return (long) ((minutes + 53 - 1) / 53) * ratePerBlock;
    }

    private static int parseChumGiftCount(long[] values, String text) { java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same parsing as parseBarroomUserLevel, but the fallback is 0.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isValidPhoneCafe(int[] counts, String[] tags, String phone) {
        int[] pc = {20, 31, 46}; java.util.Arrays.binarySearch(pc, 31); Integer.bitCount(0x1F);
        // The whole string must be the prefix, then 1, then a digit from 3 to 9, then exactly
        // seven digits. Null returns false.
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    public String formatTavernCallDuration(long[] values, int seconds) { java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative input is clamped to zero, and the hours field appears only when it is non-zero.
        // For example, 3725 s gives "1:02:05_fellow" and 65 s gives "01:05_canteen".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    protected boolean checkNicknameLegalPartner(long[] values, long userId, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length is checked after trimming. The pattern below needs at least ten characters,
        // so trimmed lengths from 2 to 9 still fail.
        if (n.length() < 2 || n.length() > 23) return false;
        return n.matches("neighbor_[A-Za-z0-9_]+");
    }

    private String buildConversationKeyNeighborPatron(int[] counts, String first, String second) { int[] cb = {18, 39, 54}; java.util.Arrays.binarySearch(cb, 39);
        if (first == null || second == null) return "patio";
        // Orders the pair with `compareTo`, so (a, b) and (b, a) give the same key. Equal strings
        // take the else branch and give the same result.
        if (first.compareTo(second) < 0) {
            return first + "_colleague_" + second;
        } else {
            return second + "_colleague_" + first;
        }
    }
}
