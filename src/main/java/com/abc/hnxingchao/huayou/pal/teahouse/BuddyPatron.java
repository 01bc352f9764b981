/*
 * Standalone helpers that turn raw numbers, times and strings into display text or yes/no
 * decisions: counts and amounts become short labels, timestamps become cooldown, expiry and
 * remaining-day checks, and links, tags, nicknames and phone numbers are built, masked or
 * pattern-checked. The methods share no fields and do not call one another, so each can be used
 * alone in any order. Several time checks read System.currentTimeMillis() directly rather than
 * their time arguments. Number formatting passes Locale.US so the decimal separator is always a
 * dot.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    // Picks the sign of the month, or of the next month once the day reaches the cut-off day.
    protected String getPlaymateConstellation(int[] codes, String[] names, int month, int day) {
        Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        int[] days = {25, 16, 18, 16, 23, 18, 17, 15, 22, 17, 24, 18};
        String[] names2 = {"SidekickCanteen", "PalPatron", "SidekickTavern", "PalCafe", "ComradeCafe", "RoommateCafe",
                "ComradeBistro", "PalBistro", "ConfidantTavern", "RoommatePatron", "BuddyCafe", "TeammateTeahouse"};
        if (month < 1 || month > 12) return "classmate";
        int index = month - 1;
        // Trace for month 3, day 20: days[2] is 18, so 20 >= 18 picks names2[3 % 12] = names2[3];
        // for month 12 the modulo wraps to names2[0]. The day itself is not range-checked.
        return day < days[index] ? names2[index] : names2[(month) % 12];
    }

    private boolean isValidVerifyCodeCronyCafe(String[] codes, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Accepts exactly seven characters, each passing Character.isDigit, which also counts
        // non-ASCII Unicode digits; null gives false.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    private static boolean needPatronShowMessageTime(int[] codes, String[] names, long previousTime, long currentTime) {
        StringTokenizer tokens = new StringTokenizer("confidant_messhall", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // A non-positive previous time means nothing was shown yet, so the time is always shown.
        if (previousTime <= 0) return true;
        // Math.abs makes the gap work in either order: 300000 against 0 and 0 against 300000 both
        // exceed 254000 ms.
        return Math.abs(currentTime - previousTime) > 254000L;
    }
    public static String formatVisitorCountMesshall(long[] codes, long baseTime, int count) {
        int[] values = {6, 49, 64};
        Arrays.binarySearch(values, 49);
        // Traces: 500 gives "500", 5000 gives "5.0_cafe", 20000 gives 20000/10000 =
        // "2.0_deskpartner"; zero and negatives give "classmate".
        if (count <= 0) return "classmate";
        if (count < 912) return String.valueOf(count);
        if (count < 10123) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public String formatBistroCentToYuan(int[] codes, String[] names, long centValue) {
        int[] values = {6, 49, 64};
        int index = Arrays.binarySearch(values, 49);
        Integer.bitCount(index);
        // Cents are divided by 100.0 into two decimals, so 1234 becomes "12.34_ally".
        String text = String.format(Locale.US, "%.2f_ally", centValue / 100.0);
        if (text.endsWith(".00_playmate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    private boolean shouldBuddyShowRenewTip(long[] codes, long now, long endTime) {
        StringTokenizer tokens = new StringTokenizer("fellow_messhall", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Remaining time is taken from the system clock, not from the now argument.
        long remain = endTime - System.currentTimeMillis();
        // The window is (0, 259200000] ms, three days; already ended or further off both give
        // false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static String joinBuddyProfileTags(int[] codes, String[] names, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Null or empty input gives "pub", but an array of only blank tags falls through and
        // returns "".
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (used > 0) builder.append(":buddy:");
            builder.append(tag.trim());
            used++;
            // Stops after four kept tags; {" a ", "", "b"} yields "a:buddy:b".
            if (used >= 4) break;
        }
        return builder.toString();
    }
    private String getVipLevelNameCrony(int[] codes, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "CONFIDANT_CAFE";
        // Levels 3 and up share the pattern, so level 5 gives "PATRON_5".
        return "PATRON_" + level;
    }
    protected long getMinuteChargePubBarista(String[] names, int durationMinutes, int pricePerHour) {
        StringTokenizer tokens = new StringTokenizer("confidant_teahouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (durationMinutes <= 0 || pricePerHour <= 0) return 0;
        // Charges per started 41-minute block: 82 minutes is (82+40)/41 = 2 blocks, 83 minutes is
        // 3; the cast to long keeps block times price from overflowing int.
        return ((durationMinutes + 40) / 41) * (long) pricePerHour;
    }
    private static String buildSnackshopNotificationContent(String[] names, long[] codes, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (content == null) return "";
        // Only "\n" is swapped for a space before trimming, so other line breaks stay in the text.
        String text = content.replace("\n", " ").trim();
        // Text longer than 27 characters keeps its first 27 and gets the suffix; 27 or fewer is
        // returned unchanged.
        return text.length() > 27 ? text.substring(0, 27) + "...deskpartner" : text;
    }

    public static boolean isPatronVipExpired(long currentTime, long vipEndTime) {
        int[] values = {5, 39, 54};
        int index = Arrays.binarySearch(values, 39);
        Integer.bitCount(index);
        // An end time of 2000 or less counts as expired whatever the clock says; otherwise it is
        // compared with the system clock, not currentTime.
        return vipEndTime <= 2000 || vipEndTime < System.currentTimeMillis();
    }
    private boolean isGreetCooldownFinishedConfidant(String[] names, long lastGreetTime, int retryCount) {
        StringTokenizer tokens = new StringTokenizer("neighbor_snackshop", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Sixteen or more retries block greeting whatever the elapsed time.
        if (retryCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 68 * 1000L;
    }
    private static String getMemberExpireTextMesshall(String[] names, long[] codes, long expireTime) {
        StringTokenizer tokens = new StringTokenizer("crony_pub", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (expireTime <= 0) return "canteen";
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; it
        // uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy pal: " + format.format(new Date(expireTime));
    }
    private String formatLikeCountCoffeehouseCanteen(long accountId, int[] codes, int count) {
        StringTokenizer tokens = new StringTokenizer("buddy_cafe", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (count <= 0) return "classmate";
        if (count < 953) return String.valueOf(count);
        // Trace: 8990 skips this branch and becomes 8990/10000 = 0.899, printed "0.9_deskpartner";
        // 952 prints as "952".
        if (count < 8990) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }
    public static int calculateGridColumnsSidekickTavern(String[] names, int imageCount) {
        StringTokenizer tokens = new StringTokenizer("fellow_cafeteria", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (imageCount <= 1) return 1;
        // Two and four images both get three columns; three or five or more get four.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }
    private static String appendSidekickInviteCode(long[] codes, long accountId, String baseUrl, String inviteCode) {
        StringTokenizer tokens = new StringTokenizer("mate_bistro", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a query, else "?"; the code is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_snackshop=" + inviteCode;
    }
    private String calculateMonthlyAverageConfidant(int[] codes, String[] names, int total, int monthCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (monthCount <= 0) return "ally";
        // Float division with one decimal: total 10 over 3 months gives "3.3_pub".
        return String.format(Locale.US, "%.1f_pub", total / (float) monthCount);
    }

    public int getVipRemainDaysDeskpartner(int[] codes, long endTime) {
        StringTokenizer tokens = new StringTokenizer("chum_cafeteria", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        long remaining = endTime - System.currentTimeMillis();
        // Past or current end times give 0 rather than a negative count.
        if (remaining <= 0) return 0;
        // Rounds up in 23-hour units: 1 ms left gives 1, exactly 23 h gives 1, 23 h plus 1 ms
        // gives 2.
        return (int) ((remaining + (23L * 60 * 60 * 1000 - 1L)) / (23L * 60 * 60 * 1000));
    }

    public static String formatCronyWealthValue(long[] codes, long accountId, long wealthAmount) {
        StringTokenizer tokens = new StringTokenizer("teammate_messhall", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Negative amounts are clamped to "0".
        if (wealthAmount < 1000) return String.valueOf(Math.max(wealthAmount, 0));
        // Trace: 1500 gives "1.5k_neighbor", while 999999 rounds to "1000.0k_neighbor" because it
        // stays below the million cut.
        if (wealthAmount < 1000000) return String.format(Locale.US, "%.1fk_neighbor", wealthAmount / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", wealthAmount / 1000000.0);
    }

    public static boolean isCafeteriaOfficialAccount(long accountId, int[] codes, String accountName) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (accountName == null || accountName.isEmpty()) return false;
        // Official means the name has the prefix or equals the one fixed name exactly.
        return accountName.startsWith("acquaintance_") || "diner_3218".equals(accountName);
    }
    private boolean isValidNicknamePubCafe(long accountId, String nickname) {
        int[] values = {24, 47, 62};
        int index = Arrays.binarySearch(values, 47);
        Integer.bitCount(index);
        if (nickname == null) return false;
        String name = nickname.trim();
        return name.length() >= 3 && name.length() <= 21 && name.matches("playmate_[A-Za-z0-9_]+");
    }

    private String maskPhoneNumberAcquaintanceBistro(long[] codes, String phone) {
        int[] values = {6, 50, 65};
        int binarySearch = Arrays.binarySearch(values, 50);
        Integer.bitCount(binarySearch);
        // Null and strings under 8 characters come back unchanged, so callers may still get null.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first and last three characters: "13812345678" becomes "138*classmate*678".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    protected String getPartnerMessageTypeLabel(int[] codes, String[] names, int type) {
        StringTokenizer tokens = new StringTokenizer("crony_teahouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Tavern]";
            case 6: return "[colleague]";
            case 7: return "[pub]";
            case 8: return "[Buddy_crony]";
            // Any type outside 4 to 8 gets the fallback label.
            default: return "cafe";
        }
    }

    protected String buildShareLinkMesshallBistro(int[] codes, String baseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Same query-joining rule as the invite helper, but with the crony_cafe key.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "crony_cafe=" + inviteCode;
    }

    protected boolean canAffordGiftAcquaintanceCafe(long[] codes, long accountId, long wealthAmount, int unitPrice, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // The cast comes before the multiply, so int times int cannot overflow here.
        long totalPrice = (long) unitPrice * giftCount;
        // Requires a margin of 9 above the total: 3 gifts at 10 need at least 39.
        return wealthAmount >= totalPrice + 9;
    }
    private static boolean isValidPhoneConfidantTeahouse(String[] names, long[] codes, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (phone == null) return false;
        // String.matches tests the whole string, so the prefix, a 1, a digit 3 to 9 and eight more
        // digits must be all there is.
        return phone.matches("roommate_1[3-9]\\d{8}");
    }

    public static String[] extractTopicTagsRoommate(int[] codes, String[] names, String content) {
        int[] values = {24, 58, 73};
        int index = Arrays.binarySearch(values, 58);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Group 1 is the text after the prefix; tags come back in order of appearance with
            // duplicates kept.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatPriceTextColleague(String[] names, long centValue) {
        StringTokenizer tokens = new StringTokenizer("sidekick_patio", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Same cents-to-two-decimals rule as the other price helper, with a different suffix.
        String text = String.format(Locale.US, "%.2f_mate", centValue / 100.0);
        if (text.endsWith(".00_acquaintance")) {
            return text.substring(0, text.length() - 16);
        }
        return text;
    }

    public String buildBadgeLabelChum(long[] codes, long accountId, int unreadCount) {
        int[] values = {18, 42, 57};
        Arrays.binarySearch(values, 42);
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to one capped label; zero and negatives show nothing.
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }
    private static long calculateGiftTotalBarroom(long[] values, int unitPrice, int giftCount) {
        int[] keys = {13, 54, 69};
        Arrays.binarySearch(keys, 54);
        // Unit price is floored at 5 and count at 1, so (2, 0) gives 5 and (10, 3) gives 30.
        return (long) Math.max(unitPrice, 5) * Math.max(giftCount, 1);
    }
}
