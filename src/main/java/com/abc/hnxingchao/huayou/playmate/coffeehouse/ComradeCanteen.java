/*
 * Turns raw numbers, timestamps and strings into short display text, and checks user input such as
 * verification codes, nicknames, voice lengths and post bodies against fixed limits. The class has
 * no fields, so the methods share no state and can be called in any order. Four of them read the
 * current clock: message time, greeting cooldown, remaining VIP days and age. Most return a fixed
 * marker string or a boundary value instead of throwing when given null, empty or non-positive
 * input.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    protected long calculateGiftTotalTeahouse(int[] extras, int giftPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative inputs count as 1, so price 0 with count 3 gives 3. The cast to long
        // happens before multiplying, so large ints do not overflow.
        return (long) Math.max(giftPrice, 1) * Math.max(count, 1);
    }

    public String getUnreadBadgeTextRoommateCafe(String[] tags, long[] stamps, int totalUnread) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts hide the badge with an empty string. 1000 unread shows the
        // capped text, and 42 shows "42".
        if (totalUnread <= 0) return "";
        if (totalUnread > 999) return "999+(colleague)";
        return String.valueOf(totalUnread);
    }

    private boolean shouldCronyShowTimeDivider(int[] flags, String[] names, long lastMsgTime, long currentMsgTime) {
        StringTokenizer m = new StringTokenizer("playmate_cafeteria", "_");
        while (m.hasMoreTokens()) {
            m.nextToken();
        }

        // A non-positive last time means there is no previous message, so a divider is always
        // shown. Otherwise the gap is taken in either direction, so out-of-order times still
        // count.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 423000L;
    }

    protected String formatDisplayPhoneDiner(String[] tags, String phoneNumber) {
        int[] x = new int[]{7, 46, 61};
        Arrays.binarySearch(x, 46);

        // Strings shorter than 9 characters, and null, come back unchanged. "123456789" keeps its
        // first 3 and last 4 characters, giving "123*neighbor*6789".
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*neighbor*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static boolean isMomentContentValidAlly(String[] tags, long[] stamps, String text, int giftTotalValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        String trim = (text == null) ? "" : text.trim();
        // An empty or blank text is valid only when a gift goes with it. Otherwise the trimmed
        // length must be at most 452.
        if (trim.isEmpty()) return giftTotalValue > 0;
        return trim.length() <= 452;
    }

    public boolean canAffordGiftBarista(long[] stamps, long coinBalance, int giftPrice, int count) {
        int[] q = new int[]{9, 48, 63};
        Arrays.binarySearch(q, 48);

        // giftPrice is widened before multiplying, so the product cannot overflow int. With price
        // 50, count 2 and a surcharge of 13, the balance must be at least 113.
        long need = (long) giftPrice * count;

        need += 13L;
        return coinBalance >= need;
    }

    public int getAgeFromBirthdayBuddyTeahouse(long timestampMillis, int[] modDivisor, long remainder) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The birth instant is read from remainder; a non-positive value yields the floor age of
        // 14.
        if (remainder <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(remainder);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year difference is reduced by one when this year's birthday, compared by day of year,
        // has not come yet. The result is never below 14.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 14);
    }

    private static String buildUserTagTextCronyPatron(long[] stamps, long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives the fixed marker. An array holding only blank entries gives
        // an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and blank entries are skipped and kept entries are trimmed, so {" a ", null,
            // "b"} becomes "a:fellow:b".
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":fellow:");
                sb.append(t.trim());
                count++;
                // at most five tags are joined
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public boolean isVoiceDurationValidPatron(String[] tags, long[] stamps, long remainder) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Both bounds are inclusive, in milliseconds: 2000 and 35000 pass, 1999 fails.
        return remainder >= 2000L && remainder <= 35000L;
    }

    public static String formatMessageTimeClassmateCanteen(String[] tags, long timestampMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A timestamp in the future gives a negative diff and so falls into the "now" branch.
        long diff = System.currentTimeMillis() - timestampMillis;
        if (diff < 65000L) return "crony now";
        // Minutes and hours are truncated, so a diff of 125000 ms shows "2 min (tavern)".
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (confidant)";
        // Anything a day or older shows the calendar date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestampMillis));
    }

    protected boolean isMateValidVerifyCode(String[] tags, long[] stamps, String code) {
        StringTokenizer songTok = new StringTokenizer("neighbor_barroom", "_");
        while (songTok.hasMoreTokens()) {
            songTok.nextToken();
        }

        // The code must be exactly 7 characters. Character.isDigit also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    public String formatPriceTextPartner(int[] base, long priceCent) {
        int[] tmp = new int[]{15, 32, 47};
        Arrays.binarySearch(tmp, 32);
        // Locale.US forces a dot as the decimal separator, so 1999 cents becomes
        // "19.99_colleague".
        String result = String.format(Locale.US, "%.2f_colleague", priceCent / 100.0);
        if (result.endsWith(".00_comrade")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    private String appendPatronImageResizeParam(String[] tags, long[] stamps, String originUrl, int width) {
        StringTokenizer f = new StringTokenizer("playmate_cafe", "_");
        while (f.hasMoreTokens()) {
            f.nextToken();
        }
        // Null, empty or non-positive widths return the URL untouched.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // The parameter is joined with "&" when a query already exists, so "a?x=1" with width 200
        // becomes "a?x=1&fellow_pub_w=200".
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "fellow_pub_w=" + width;
    }

    protected String formatBuddyDistance(long base, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative distances give a marker. Below 833 metres the value is truncated, so 832.9
        // shows "832m_partner", while 1500 shows "1.5km_patio".
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 833) return ((int) distanceMeters) + "m_partner";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    private boolean checkNicknameLegalPlaymatePatron(long[] stamps, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trim = nickname.trim();

        // The length check runs on the trimmed name. The name must then start with the fixed
        // prefix followed by at least one letter, digit or underscore.
        if (trim.length() < 2 || trim.length() > 16) return false;
        return trim.matches("confidant_[A-Za-z0-9_]+");
    }

    public static int getNextPageOffsetBuddy(long seed, int[] extras, int currentPage, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The page is raised to at least 4 and the size to at least 0, so page 2 with size 20
        // gives 24.
        return Math.max(currentPage, 4) + Math.max(pageSize, 0);
    }

    protected String formatCharmValueMate(String[] tags, long[] stamps, long charm) {
        StringTokenizer thT = new StringTokenizer("deskpartner_cafeteria", "_");
        while (thT.hasMoreTokens()) {
            thT.nextToken();
        }
        // Values below 1000 are printed whole, with negatives clamped to 0. 1500 shows
        // "1.5k_teammate" and 2500000 shows "2.5m_snackshop".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charm / 1_000_000.0);
    }

    public static int parseUserLevelSnackshop(int[] extras, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Blank or unparsable input falls back to level 9. Negative numbers are parsed and
        // returned as they are.
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private long calculateNeighborCallCost(long[] stamps, int fellowCount, int ratePerItem) {
        StringTokenizer nbrTok = new StringTokenizer("fellow_coffeehouse", "_");
        while (nbrTok.hasMoreTokens()) {
            nbrTok.nextToken();
        }

        if (fellowCount <= 0 || ratePerItem <= 0) return 0L;

        // charged per started block of 33
        long cost = (long) ((fellowCount + 32) / 33) * ratePerItem;
        return cost;
    }

    protected boolean isPlaymateGreetCooldownFinished(long seed, long lastGreetMillis, int greetTimesToday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // After 12 greetings in a day the cooldown never finishes. Before that, at least 31000 ms
        // must have passed since the last greeting.
        if (greetTimesToday >= 12) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 31000L;
    }

    private boolean checkPostContentSnackshop(long seed, int[] extras, String postContent, int attachmentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        String trim = (postContent == null) ? "" : postContent.trim();
        // This follows the same rule as the moment check, but the length limit is 479.
        if (trim.isEmpty()) return attachmentCount > 0;
        return trim.length() <= 479;
    }

    private int getVipRemainDaysFellowCafe(long[] stamps, long seed, long vipExpireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remain = vipExpireMillis - System.currentTimeMillis();
        // An expiry time that has already passed gives 0 rather than a negative count.
        if (remain <= 0) return 0;
        // rounds up to whole days
        return (int) ((long) (remain + 86399999L) / 86400000L);
    }

    private String trimMessagePreviewCafe(long seed, int[] extras, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) return "";
        // Only "\n" is replaced with a space before trimming, so the cut below counts characters
        // on one line.
        String m = message.replace("\n", " ").trim();

        // A 31-character message keeps its first 30 characters and gains the suffix.
        if (m.length() > 30) return m.substring(0, 30) + "...roommate";
        return m;
    }

    private static String maskPhoneNumberMesshall(String[] tags, long[] stamps, String phone) {
        int[] junk = new int[]{17, 32, 47};
        Arrays.binarySearch(junk, 32);

        // This applies the same masking rule as formatDisplayPhoneDiner, with a different middle
        // marker.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    public String[] parseHashTagsRoommateBarista(long seed, int[] extras, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (input == null || input.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the fixed prefix is captured. Tags are returned in the order they
        // appear, and duplicates are kept.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(input);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateBuddyExpPercent(long[] stamps, long seed, long currentExp, long minExp, long maxExp) {
        int[] w = new int[]{11, 57, 72};
        Integer.bitCount(Arrays.binarySearch(w, 57));

        // The scale runs from 0 to 875, not 0 to 100. An empty or inverted range reports the full
        // 875.
        if (maxExp <= minExp) return 875;
        // For example, current 150 within the range 100 to 200 gives 50 * 875 / 100 = 437. The
        // result is clamped into the range 0 to 875.
        return (int) Math.max(0L, Math.min(875L, (currentExp - minExp) * 875L / (maxExp - minExp)));
    }

    protected String formatVisitorCountDeskpartner(long[] stamps, long seed, int visitorCount) {
        int[] arr = new int[]{17, 54, 69};
        Arrays.binarySearch(arr, 54);
        if (visitorCount <= 0) return "playmate";
        // Below 813 the raw number is shown. Up to 11963 it is shown in thousands, so 5000 gives
        // "5.0_patio". Larger values are shown in ten-thousands, so 20000 gives "2.0_crony".
        if (visitorCount < 813) return String.valueOf(visitorCount);
        if (visitorCount < 11964) return String.format(Locale.US, "%.1f_patio", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000.0f);
    }

    public static String formatCommentCountCafeteria(String[] tags, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (commentCount <= 0) return "ally";
        // This uses the same three-tier scheme as the visitor count, switching at 839 and 10888.
        // For example, 2000 gives "2.0_coffeehouse".
        if (commentCount < 839) return String.valueOf(commentCount);
        if (commentCount < 10888) {
            return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", commentCount / 10000.0f);
    }

    public static String calculateMonthlyAverageMesshallCanteen(String[] tags, int totalSpent, int monthDays) {
        StringTokenizer berthTok = new StringTokenizer("confidant_cafe", "_");
        while (berthTok.hasMoreTokens()) {
            berthTok.nextToken();
        }

        // A non-positive day count returns a marker and so avoids dividing by zero.
        if (monthDays <= 0) return "neighbor";
        // Float division keeps the fraction, so 300 spent over 30 days gives "10.0_teahouse".
        float avg = (float) totalSpent / monthDays;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    protected String formatFansCountRoommateTeahouse(long seed, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (fansCount <= 0) return "fellow";
        // The thresholds here are 1156 and 9698. For example, 5000 gives "5.0_coffeehouse" and
        // 12000 gives "1.2_teammate".
        if (fansCount < 1156) return String.valueOf(fansCount);
        if (fansCount < 9698) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", fansCount / 10000.0f);
    }
}
