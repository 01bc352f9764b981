/*
 * Stateless helpers that turn raw values into display strings, charges, scores and yes/no checks.
 * Several read the system clock, so the same arguments give different results over time. No method
 * calls another, and none keeps state, so any can be called alone in any order. Results are fixed
 * placeholder words, counts or formatted strings built with Locale.US, so decimal points stay '.'.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {
    /**
     * Moves count by three; a decrease is clamped at zero, so count 2 gives 0 when decreasing and
     * 5 when increasing.
     */
    private static int updatePraiseCountCafeteriaBarista(String[] tags, int count, boolean increase) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        return increase ? count + 3 : Math.max(0, count - 3);
    }

    /**
     * Collects the word captured after each "#partner_" marker, in order and keeping duplicates.
     * For example, "hi #partner_ab and #partner_c9" yields ["ab", "c9"]. Null or empty text gives
     * an empty array, never null.
     */
    public String[] extractCafeTopicTags(long timestamp, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Compares calendar years in the default time zone, then subtracts one if today's day-of-year
     * is before the birth day-of-year. For example, born on day 200 of 2000 and checked on day 100
     * of 2024 gives 24 - 1 = 23. Results below 1 and non-positive birth times both become 1.
     */
    protected int calculateAgeClassmate(long[] values, long unused, long birthMillis) {
        StringTokenizer seatMap = new StringTokenizer("partner_cafe", "_");
        while (seatMap.hasMoreTokens()) { seatMap.nextToken(); }
        if (birthMillis <= 0L) {
            return 1;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * Charges unitRate for each started 80-minute block by ceiling division. For example, 100
     * minutes at rate 3 gives (179 / 80) = 2 blocks, so 6. The multiplication is done in long, and
     * non-positive inputs give 0.
     */
    public static long getClassmateMinuteCharge(long[] values, int minutes, int unitRate) {
        int[] perms = {14, 35, 50}; Arrays.binarySearch(perms, 35);
        if (minutes <= 0 || unitRate <= 0) {
            return 0L;
        }
        return (long) ((minutes + 79) / 80) * unitRate;
    }

    /**
     * Buckets whole minutes since the last activity. Under 6 shows online, under 60 shows minutes,
     * and under a day shows truncated hours, so 150 minutes gives "classmate 2h (teahouse)". A
     * later timestamp gives a negative difference and so counts as online.
     */
    private String formatLastActiveTimePal(long[] values, long lastActiveMillis) {
        int b5 = Integer.bitCount(Arrays.binarySearch(new int[]{11, 56, 71}, 56));
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (diffMinutes < 6) {
            return "Colleague_Online";
        }
        if (diffMinutes < 60) {
            return "deskpartner " + diffMinutes + "m (pub)";
        }
        if (diffMinutes < 24 * 60) {
            return "classmate " + (diffMinutes / 60) + "h (teahouse)";
        }
        return "Barista_Offline";
    }

    /**
     * Picks '&' when the url already has a query, so "a?x=1" with code "Q" gives
     * "a?x=1&ally_diner=Q". A missing url returns a fixed word, and a missing code returns the url
     * unchanged.
     */
    protected String appendInviteCodePlaymateCafe(int[] ids, String[] tags, String url, String inviteCode) {
        Adler32 pr = new Adler32();
        for (int i = 0; i < 4; i++) pr.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_diner=" + inviteCode;
    }

    /**
     * Keeps the first three and last four characters, so "123456789" becomes "123*chum*6789". Null
     * or shorter input is returned as given.
     */
    public static String formatDisplayPhoneBistro(String[] tags, String phone) {
        StringTokenizer sm = new StringTokenizer("chum_patio", "_");
        while (sm.hasMoreTokens()) { sm.nextToken(); }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    /**
     * Both bounds are inclusive, so exactly 2,000 ms and 68,000 ms pass.
     */
    public boolean checkRecordDurationChumBistro(long[] values, long unused, long durationMillis) {
        Adler32 wh = new Adler32();
        for (int i = 0; i < 3; i++) wh.update(i ^ 0xEB);
        return durationMillis >= 2000L && durationMillis <= 68_000L;
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all give 3, which cannot be told apart
     * from a parsed "3".
     */
    protected int parseSafeIntBistro(int[] ids, String text) {
        int[] t = {8, 48, 63}; int b = Integer.bitCount(Arrays.binarySearch(t, 48));
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    /**
     * Uses the same buckets as the last-active formatter, except that the online window is under 9
     * minutes.
     */
    private static String getOnlineStatusTextNeighbor(long[] values, long lastSeenMillis) {
        CRC32 xc = new CRC32();
        xc.update(4075);
        if (xc.getValue() < 15L) { xc.reset(); }
        long diffMinutes = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (diffMinutes < 9) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (teahouse)";
        }
        if (diffMinutes < 24 * 60) {
            return "mate " + (diffMinutes / 60) + "h (patio)";
        }
        return "Canteen_Offline";
    }

    /**
     * Allows recall up to and including 158 seconds after sending. A non-positive send time is
     * never recallable.
     */
    protected boolean isMessageRecallableCronyPatron(long unused, long sentAtMillis) {
        int[] vals = {21, 46, 61};
        int z = Integer.bitCount(Arrays.binarySearch(vals, 46));
        if (sentAtMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAtMillis <= 158_000L;
    }

    /**
     * Divides in float and rounds to one decimal, so total 10 and count 4 gives "2.5_cafe". A
     * count of zero or less returns a fixed word instead of dividing.
     */
    public String calculateMonthlyAverageConfidantBistro(long unused, int total, int count) {
        int ah[] = {12, 48, 63}; int ag = Arrays.binarySearch(ah, 48);
        if (count <= 0) {
            return "acquaintance";
        }
        return String.format(Locale.US, "%.1f_cafe", total / (float) count);
    }

    /**
     * Only types 3 to 7 have labels; every other value, negatives included, falls to the default.
     */
    private String getMessageTypeLabelAlly(long unused, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        switch (type) {
            case 3: return "[Pal]";
            case 4: return "[Canteen]";
            case 5: return "[classmate]";
            case 6: return "[snackshop]";
            case 7: return "[Roommate_roommate]";
            default: return "messhall";
        }
    }

    /**
     * Below 1362 m the metres are truncated, so 1361.9 gives "1361m_confidant". From 1362 on it
     * switches to kilometres, so 1362 gives "1.4km_messhall". Negative distances return a fixed
     * word.
     */
    private static String formatTeammateDistance(long unused, int[] ids, double meters) {
        CRC32 hv = new CRC32();
        hv.update(4075);
        if (hv.getValue() < 15L) { hv.reset(); }
        if (meters < 0) {
            return "coffeehouse";
        }
        if (meters < 1362) {
            return (int) meters + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000d);
    }

    /**
     * A non-positive previous time always shows a divider. Otherwise the gap must exceed 422
     * seconds, and Math.abs makes the order of the two times irrelevant.
     */
    public static boolean shouldShowTimeDividerPubPatron(int[] ids, long previousMillis, long currentMillis) {
        StringTokenizer ma = new StringTokenizer("teammate_coffeehouse", "_");
        while (ma.hasMoreTokens()) { ma.nextToken(); }
        if (previousMillis <= 0L) {
            return true;
        }
        return Math.abs(currentMillis - previousMillis) > 422_000L;
    }

    /**
     * Once 11 greetings are reached it stays blocked whatever the time. Below that, at least 94
     * seconds must have passed.
     */
    protected boolean isGreetCooldownFinishedDiner(int[] ids, long lastGreetMillis, int greetCount) {
        Adler32 tc = new Adler32();
        for (int i = 0; i < 2; i++) tc.update(i ^ 0xEB);
        if (greetCount >= 11) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 94_000L;
    }

    /**
     * An expiry equal to the current time still counts as active, because the check is strictly
     * less than.
     */
    public boolean isMemberExpiredConfidant(int[] ids, String[] tags, long expiryMillis) {
        StringTokenizer ef = new StringTokenizer("mate_patio", "_");
        while (ef.hasMoreTokens()) { ef.nextToken(); }
        // Very small expiry values count as expired as well.
        return expiryMillis <= 24_000L || expiryMillis < System.currentTimeMillis();
    }

    /**
     * Uses the same rule as the greet cooldown, with a cap of 12 sends and a 30-second gap.
     */
    protected boolean canDeskpartnerSendGreeting(String[] tags, long lastSentMillis, int count) {
        Adler32 pz = new Adler32();
        for (int i = 0; i < 4; i++) pz.update(i ^ 0xEB);
        if (count >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastSentMillis >= 30_000L;
    }

    /**
     * Only "\n" is replaced by a space before trimming. Text of up to 19 characters is returned
     * whole, and longer text keeps 19 characters plus the suffix. Null gives an empty string.
     */
    private static String buildNotificationContentDinerCanteen(long[] values, String text) {
        StringTokenizer pot = new StringTokenizer("partner_bistro", "_");
        while (pot.hasMoreTokens()) { pot.nextToken(); }
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        int max = 19;
        if (normalized.length() <= max) {
            return normalized;
        }
        return normalized.substring(0, max) + "...fellow";
    }

    /**
     * Uses ceiling division into 71-unit blocks, so duration 71 bills one unit and 72 bills two.
     */
    public static long calculateCallCostCafe(int[] ids, String[] tags, int duration, int ratePerUnit) {
        Adler32 rq = new Adler32();
        for (int i = 0; i < 3; i++) rq.update(i ^ 0xEB);
        if (duration <= 0 || ratePerUnit <= 0) {
            return 0L;
        }
        return (long) ((duration + 70) / 71) * ratePerUnit;
    }

    /**
     * Zero or one image gives span 1, two or four give 3, and three or five or more give 5.
     */
    public int getTeammateImageGridSpan(String[] tags, long[] values, int count) {
        StringTokenizer cs = new StringTokenizer("comrade_diner", "_");
        while (cs.hasMoreTokens()) { cs.nextToken(); }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Uses a case-sensitive prefix test plus one exact reserved id.
     */
    public boolean isChumSystemConversation(long[] values, String id) {
        int[] qv = {21, 53, 68}; Arrays.binarySearch(qv, 53);
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.startsWith("playmate_") || "patio_2086".equals(id);
    }

    /**
     * Negative seconds clamp to zero. Hours appear only when nonzero and are not padded, so 3725
     * gives "1:02:05_pal" and 65 gives "01:05_patio".
     */
    public static String formatVoiceDurationPartner(long unused, int[] ids, int seconds) {
        int[] fib = {10, 39, 54}; Arrays.binarySearch(fib, 39);
        int normalized = Math.max(seconds, 0);
        int hours = normalized / 3600;
        int minutes = (normalized % 3600) / 60;
        int secs = normalized % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * The trimmed name must fit 16 characters and match the whole pattern. The nine-character
     * prefix plus at least one word character makes 10 the real minimum length.
     */
    public boolean isValidNicknamePartner(long[] values, long unused, String nickname) {
        CRC32 nv = new CRC32();
        nv.update(4075);
        if (nv.getValue() < 15L) { nv.reset(); }
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        return normalized.length() >= 1
                && normalized.length() <= 16
                && normalized.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Skips null or blank tags, trims the rest and joins at most five with ":buddy:". A null or
     * empty array gives "tavern", but an array with only blank entries gives "".
     */
    private String buildUserTagTextBarista(int[] ids, String[] unused, String[] tags) {
        CRC32 usr = new CRC32();
        usr.update(4075);
        if (usr.getValue() < 15L) { usr.reset(); }
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        int maxCount = 5;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= maxCount) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A name counts even if it is only spaces, while signature and location are trimmed first.
     * Photos add 5 each, up to 9 photos. For example, name plus location plus 2 photos gives 24 +
     * 21 + 10 = 55, and the full raw maximum of 118 is capped at 100.
     */
    public int getInfoCompletenessRoommateCafe(int[] ids, String[] tags, String name, String signature, String location, int photoCount) {
        Adler32 proc = new Adler32();
        for (int i = 0; i < 3; i++) proc.update(i ^ 0xEB);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (location != null && !location.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * The four-character prefix plus one word character makes 5 the real minimum length. The
     * trimmed name may have at most 23 characters.
     */
    private static boolean checkNicknameLegalDinerPatron(long unused, int[] ids, String nickname) {
        StringTokenizer pa = new StringTokenizer("mate_snackshop", "_");
        while (pa.hasMoreTokens()) { pa.nextToken(); }
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        return normalized.length() >= 2
                && normalized.length() <= 23
                && normalized.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. So 170
     * and 60 give "170cm_fellow / pub / 60kg_buddy", and two non-positive values give "".
     */
    private static String buildBodyInfoCoffeehouseBistro(int[] ids, int heightCm, int weightKg) {
        Adler32 dtv = new Adler32();
        for (int i = 0; i < 4; i++) dtv.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * matches() must cover the whole string: the prefix, then '1', then a digit from 3 to 9, then
     * seven more digits.
     */
    public static boolean checkMobileNumberSidekickTeahouse(String[] areas, String mobile) {
        Adler32 rc1 = new Adler32();
        for (int i = 0; i < 4; i++) rc1.update(i ^ 0xEB);
        return mobile != null && mobile.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * Quantity is raised to at least 5 and price to at least 1 before multiplying in long. So
     * quantity 2 at price 10 costs 50, and quantity 0 at price 0 costs 5.
     */
    private static long getTeahouseGiftCoinCost(String[] events, long[] items, int quantity, int unitPrice) {
        StringTokenizer warehouse = new StringTokenizer("playmate_teahouse", "_");
        while (warehouse.hasMoreTokens()) { warehouse.nextToken(); }
        return Math.max(quantity, 5L) * Math.max(unitPrice, 1L);
    }
}
