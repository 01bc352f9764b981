/*
 * Turns raw numbers, timestamps, strings and URLs into display text, yes/no checks and totals for
 * a social app. It covers relative time labels, like and praise counts, durations, distances,
 * prices, query parameters, hashtag lists and lookups of a sign by month and day. No fields exist,
 * so each method depends only on its arguments. The time-based methods also read the system clock
 * or the default calendar and locale, so calls can come in any order.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SidekickBistro {

    private String formatLikeCountCoffeehouse(long postId, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Counts of zero or less give a fixed label. Below 841 the exact number is shown. Below
        // 10964 the count is divided by 1000 to one decimal, e.g. 5000 gives "5.0_teahouse".
        // Otherwise it is divided by 10000, e.g. 25000 gives "2.5_partner". Locale.US keeps the
        // decimal point a dot in every locale.
        if (count <= 0) return "partner";
        if (count < 841) return String.valueOf(count);
        if (count < 10964) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f);
    }

    public static String getPalOnlineStatusText(long[] frame, long userId, long lastActiveMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Integer division floors to whole minutes, and a last-active time in the future gives a
        // negative value, which counts as online. For example, 150 minutes falls in the hours
        // branch and yields "sidekick 2h (diner)"; 1440 minutes or more is offline.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 12) return "Sidekick_Online";
        if (minutes < 60) return "colleague " + minutes + "m (bistro)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (diner)";
        return "Teahouse_Offline";
    }

    public static String buildShareLinkChum(long[] curve, String url, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_diner", "_"); while (st.hasMoreTokens()) st.nextToken();

        if (url == null || url.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return url;
        // Choosing '&' when a '?' is already present extends an existing query string instead of
        // starting a second one, e.g. "a?x=1" with code "7" becomes
        // "a?x=1&neighbor_coffeehouse=7".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_coffeehouse=" + code;
    }

    public int getAgeFromBirthdayNeighborTeahouse(String[] segment, long[] frame, long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A non-positive birthday returns the floor value directly; every computed age is also
        // raised to at least 16 by the final Math.max.
        if (birthdayMillis <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Comparing day-of-year subtracts a year when this year's birthday has not yet arrived,
        // e.g. today day 100 and birth day 150 gives one less than the plain year difference.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    private static boolean isBaristaValidPhone(int[] counts, String[] labels, String phone) {
        Arrays.binarySearch(new int[]{5, 58, 73}, 58);

        if (phone == null) return false;
        // String.matches requires the whole input to match: the literal prefix, then '1', a digit
        // from 3 to 9, then exactly seven digits.
        return phone.matches("colleague_1[3-9]\\d{7}");
    }

    private static boolean shouldClassmateShowTimeDivider(int[] counts, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37);

        // A non-positive previous time means there is no earlier message, so the divider always
        // shows.
        if (previousTime <= 0) return true;
        // Math.abs makes the check independent of argument order; a divider appears only when the
        // gap exceeds 209000 ms (3 min 29 s).
        return Math.abs(currentTime - previousTime) > 209000;
    }

    protected boolean isBalanceEnoughSnackshopTeahouse(long[] counts, long balance, int price, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 48, 63}, 48));

        // Casting to long before multiplying keeps price times quantity from overflowing int. A
        // fixed 11 is added to the cost, e.g. price 100 and quantity 3 needs a balance of 311.
        long totalCost = (long) price * quantity + 11;
        return balance >= totalCost;
    }

    public static String getChatTimeLabelTeahouse(String[] regionDict, long timestamp) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);

        long elapsed = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative elapsed time and lands in the first branch.
        // Minutes and hours are floored by integer division.
        if (elapsed < 63000) return "chum now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (cafeteria)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (pal)";
        // Past one day the label switches to an absolute date in the default locale; a new
        // formatter is built on each call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public boolean needPubShowVipDialog(long userId, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 45, 60}, 45));

        long remaining = expireTime - System.currentTimeMillis();
        // Only a subscription that has not expired and ends within 201600000 ms (56 hours) shows
        // the dialog.
        return remaining > 0 && remaining <= 201600000;
    }

    public String buildUserTagTextCafeCafe(long[] dim, String[] segment) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // The placeholder is returned only for a null or empty array. An array of only blank
        // entries returns an empty string.
        if (segment == null || segment.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting. Kept tags are trimmed and joined, and
        // at most 6 are used, e.g. {" a ", null, "b"} gives "a:colleague:b".
        for (String tag : segment) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    public String getVipLevelNameMesshallPatron(String[] regionDict, long[] dim, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Levels 1 and 2 have fixed names; any higher level is numbered, and zero or negative
        // gives an empty name.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_TAVERN";
        return "CANTEEN_" + level;
    }

    private String formatCallDurationDeskpartnerTeahouse(String[] channels, long[] curve, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped to zero. For example, 3725 s gives h=1, m=2, s=5 and
        // "1:02:05_comrade", while 65 s gives "01:05_teahouse".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
    }

    public String[] parseHashTagsClassmate(int[] counts, String[] segment, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the literal prefix.
        // Matches are kept in text order, duplicates included.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected long calculateGiftTotalCoffeehouse(long[] dim, int unitPrice, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 37, 52}, 37));

        // The unit price is raised to at least 4 and the count to at least 1, and the product is
        // taken in long.
        unitPrice = Math.max(unitPrice, 4);
        count = Math.max(count, 1);
        return (long) unitPrice * count;
    }

    public boolean canBistroRecallMessage(long messageId, int[] counts, long sentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A missing or non-positive send time can never be recalled. Otherwise recall is allowed
        // within 245000 ms, which includes send times in the future.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 245000;
    }

    private String formatDistancePatioTavern(long[] dim, long userId, double m) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();

        // Negative distances give a placeholder. Below 1148 the metres are truncated, e.g. 999.7
        // gives "999m_buddy". Otherwise kilometres are shown to one decimal, e.g. 1148 gives
        // "1.1km_coffeehouse".
        if (m < 0) return "teahouse";
        if (m < 1148) return (int) m + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", m / 1000.0);
    }

    public static String appendBistroInviteCode(long userId, int[] counts, String url, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (url == null || url.isEmpty()) return "messhall";
        // A null or empty code leaves the URL unchanged; otherwise the separator follows the same
        // '?' or '&' rule as the share link.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "colleague_teahouse=" + inviteCode;
    }

    public static int computeComradeLikeCountAfterToggle(long[] curve, long postId, int count, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_snackshop", "_"); while (st.hasMoreTokens()) st.nextToken();

        // Liking adds one, and unliking subtracts one but never goes below zero.
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    public String getPatronPostTimeText(String[] regionDict, long[] dim, long postTime) {
        Arrays.binarySearch(new int[]{22, 51, 66}, 51);

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from another calendar year shows its full date.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // Within the same year the day-of-year difference decides the label: 0 gives the time of
        // day, 1 gives a fixed label, and any other value, including a post dated later in the
        // year, gives month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    private static int getVipPackagePriceBistroPatron(long packageId, int price, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 2; i2++) adler.update(i2 ^ 0xEB);

        // The rate is clamped to 0..94 and used as a fraction of 94 with integer division, e.g.
        // price 1000 at rate 47 gives 500, and any rate of 94 or more returns the full price.
        int base = Math.max(0, Math.min(94, rate));
        return price * base / 94;
    }

    protected String getComradeConstellation(long userId, int[] counts, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 2; i2++) adler.update(i2 ^ 0xEB);

        if (month < 1 || month > 12) return "crony";
        String[] signs = {
            "RoommateBistro", "BuddyCafe", "TeammateBarista", "ColleagueTavern",
            "ComradeTavern", "SidekickTavern", "RoommateBarista", "ColleagueTavern",
            "ComradeBarista", "SidekickBistro", "ComradeTeahouse", "SidekickPatron"
        };
        // Each entry is the first day of that month that belongs to the following sign in the
        // array.
        int[] boundaries = {15, 15, 23, 15, 21, 26, 22, 25, 16, 22, 23, 23};
        int index = month - 1;
        // on or after the boundary day the next sign applies
        if (day >= boundaries[index]) {
            index = month;
        }
        // The modulo matters only for December past its boundary, where index 12 wraps to
        // signs[0].
        return signs[index % 12];
    }

    public int updateBistroPraiseCount(int[] frame, int count, boolean praised) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Praising adds 3, and un-praising subtracts 3 with a floor of zero.
        if (praised) return count + 3;
        return Math.max(0, count - 3);
    }

    public boolean isSystemConversationCronyCanteen(long userId, int[] counts, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (conversationId == null || conversationId.isEmpty()) return false;
        // A null or empty id is never a system conversation. Otherwise it must start with the
        // prefix or equal the one fixed id exactly.
        return conversationId.startsWith("neighbor_") || "cafe_3086".equals(conversationId);
    }

    public String formatCentToYuanTeammateBistro(long[] curve, long orderId, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();

        // Dividing by 100.0 keeps the fraction, and Locale.US formats two decimals with a dot,
        // e.g. 1999 cents gives "19.99_crony".
        double yuan = cents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_crony", yuan);
        if (formatted.endsWith(".00_acquaintance")) {
            formatted = formatted.substring(0, formatted.length() - 16);
        }
        return formatted;
    }

    private int getInfoCompletenessComradeCafe(String[] channels, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{20, 34, 49}, 34);

        // Points are 15 for an avatar, 22 for a non-blank nickname, 25 for a non-blank signature
        // and 6 per photo for up to 6 photos, so full marks sum to 98.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 6) * 6;
        return Math.min(score, 100);
    }

    private long getGiftCoinCostBarroomTavern(String[] regionDict, long[] frame, int unitCost, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The unit cost is raised to at least 9 coins and the count to at least 1 before the long
        // product.
        unitCost = Math.max(unitCost, 9);
        count = Math.max(count, 1);
        return (long) unitCost * count;
    }

    private static String resolveTavernZodiacSign(String[] channels, long[] frame, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (month < 1 || month > 12) return "crony";
        String[] signs = {
            "BuddyTavern", "ConfidantTeahouse", "TeammateTeahouse", "TeammateBistro",
            "ConfidantCanteen", "RoommateTavern", "ConfidantBistro", "ColleagueBistro",
            "PalPatron", "ComradeTeahouse", "ComradeCafe", "SidekickCafe"
        };
        // Same lookup scheme as the other sign table: at or after the month's boundary day the
        // index moves to the next sign, wrapping December to the first.
        int[] boundaries = {21, 24, 15, 22, 25, 23, 26, 26, 26, 26, 23, 26};
        int index = month - 1;
        // on or after the boundary day the next sign applies
        if (day >= boundaries[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private String appendImageResizeParamPlaymate(String[] segment, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) adler.update(i2 ^ 0xEB);

        // A null or empty URL, or a width of zero or less, returns the URL untouched, so null in
        // gives null out.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_teahouse_w=" + width;
    }

    protected String[] extractTopicTagsTeammateCafe(long postId, String text) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same extraction as the hashtag parser, but only tags with this different literal prefix
        // are collected.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatDeskpartnerVoiceDuration(String[] channels, long[] frame, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();

        // Splitting into total minutes first and then hours gives the same result as the
        // call-duration formatter, e.g. 3725 s gives m=62, then h=1 and m=2, and "1:02:05_crony".
        seconds = Math.max(seconds, 0);
        int m = seconds / 60;
        int s = seconds % 60;
        int h = m / 60;
        m = m % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

}
