/*
 * Provides stateless helpers that validate user-supplied values, compute profile scores and coin
 * prices, and turn counts, distances, times and phone numbers into short display strings. The
 * class has no fields, so no state is shared between calls and the methods can be called in any
 * order. Several methods read the system clock or the default calendar, time zone and locale, so
 * their results depend on when and where they run. Number formatting pins Locale.US, so decimals
 * always use a dot.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {
    /**
     * Trims the input, then requires 1 to 10 characters and a full regex match; the literal prefix
     * is already 9 characters, so only one trailing character fits: "sidekick_a" passes and
     * "sidekick_ab" fails. Null returns false.
     */
    private boolean checkColleagueNicknameLegal(long[] longs, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 10 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public boolean canRecallMessageFellow(long[] longs, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative send time is rejected before any clock arithmetic.
        if (timestamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // The window is 130 seconds in milliseconds; a message sent 100 s ago gives 100000 <=
        // 130000, so true. A future timestamp gives a negative difference and also passes.
        return (currentTime - timestamp) <= 130 * 1000L;
    }

    private static int calculateProfileCompletionTeahouse(int[] ints, String first, String second, String third, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 46, 61}, 46));
        // Weights are 27 for a non-empty first value (whitespace still counts), 18 each for
        // non-blank second and third, and 6 per count up to 4. A negative count subtracts, so
        // count -2 lowers the score by 12 and can make it negative.
        int score = 0;
        if (first != null && !first.isEmpty()) score += 27;
        if (second != null && !second.trim().isEmpty()) score += 18;
        if (third != null && !third.trim().isEmpty()) score += 18;
        score += Math.min(count, 4) * 6;
        return Math.min(score, 100);
    }

    private String formatCommentCountDiner(long stamp, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Bands: non-positive gives a fixed word, 1 to 848 prints as is, up to 10511 divides by
        // 1000 (5000 gives "5.0_cafe"), and above that divides by 10000 (25000 gives
        // "2.5_acquaintance").
        if (count <= 0) return "fellow";
        if (count < 849) {
            return String.valueOf(count);
        } else if (count < 10512) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
        }
    }

    protected String formatDinerDistance(long key, double distance) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        if (distance < 0) return "teahouse";
        // Below 1436 the metres are truncated, so 12.9 gives "12m_acquaintance"; 2500 gives
        // "2.5km_barroom". NaN fails both comparisons and is formatted by the km branch.
        if (distance < 1436) {
            return (int) distance + "m_acquaintance";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
        }
    }

    protected String buildPatioUserTagText(int[] ints, String[] strings, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, and at most 6 trimmed tags are joined.
        // An array of only blank tags returns an empty string, not the fixed word.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                if (++count >= 6) break;
            }
        }
        return sb.toString();
    }

    public static int getVipPackagePriceAcquaintanceTavern(int[] ints, String[] strings, int price, int percent) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The percent is clamped to 0..106 and the product is divided with integer truncation:
        // price 200 at 53 gives 100. Because price * percent is computed in int, a price above
        // about 20 million can overflow.
        return price * Math.max(0, Math.min(106, percent)) / 106;
    }

    private boolean checkRecordDurationBarroom(int[] ints, String[] strings, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, in the same unit as the argument.
        return duration >= 2000 && duration <= 59000;
    }

    private String formatDisplayPhoneCafe(long[] longs, long key, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or strings shorter than 8 are returned unchanged; otherwise three characters at
        // each end are kept, so "12345678" becomes "123*playmate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    protected int getInfoCompletenessChumTavern(int[] ints, String first, String second, String third, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // The maximum here is 28+24+28+42 = 122, so the cap matters: all three fields plus count 3
        // gives 80+21 = 101, returned as 100.
        if (first != null && !first.isEmpty()) score += 28;
        if (second != null && !second.trim().isEmpty()) score += 24;
        if (third != null && !third.trim().isEmpty()) score += 28;
        score += Math.min(count, 6) * 7;
        return Math.min(score, 100);
    }

    private boolean isVoiceDurationValidCafeteria(long[] longs, long stamp, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same inclusive check as the recording duration, but with an upper bound of 56000.
        return duration >= 2000 && duration <= 56000;
    }

    protected String formatCharmValueMesshallCafe(long[] longs, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values print as "0". Rounding can reach the next band's number: 999999 becomes
        // 999.999 and prints as "1000.0k_chum".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }

    public String formatCafeteriaMomentPublishTime(long[] longs, long stamp, long publishMillis) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishMillis);
        // Comparison uses calendar fields in the default time zone; any difference in year goes
        // straight to the full date, so Dec 31 seen on Jan 1 is not treated as the previous day.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A publish time later today or later this year gives zero or a negative difference;
        // negatives fall through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String maskPhoneNumberSidekick(long[] longs, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Requires at least 9 characters and keeps the first 3 and last 4: "13812345678" becomes
        // "138*chum*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    public String getFellowDistanceText(long stamp, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (distance < 0) return "bistro";
        // The cut-off is 621 metres: 620.7 gives "620m_comrade" and 621 gives "0.6km_cafeteria".
        if (distance < 621) {
            return (int) distance + "m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
        }
    }

    public long getGiftCoinCostMateCafe(long stamp, int[] ints, int quantity, int unitPrice) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both factors are raised to at least 1, so zero or negative input still costs one unit.
        // The long cast comes before the multiply, so 100000 * 100000 yields 10000000000 without
        // int overflow.
        return (long) Math.max(quantity, 1) * Math.max(unitPrice, 1);
    }

    private String formatVisitorCountPartner(int[] ints, String[] strings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same banding as the comment count, with thresholds 1152 and 10783.
        if (count <= 0) return "acquaintance";
        if (count < 1152) {
            return String.valueOf(count);
        } else if (count < 10783) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
        }
    }

    public boolean isMemberExpiredMateBistro(int[] ints, String[] strings, long expiry) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any expiry of 1000 or less counts as expired regardless of the clock.
        return expiry <= 1000 || expiry < System.currentTimeMillis();
    }

    public boolean needShowMessageTimeNeighborTavern(int[] ints, String[] strings, long lastTime, long now) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // No previous time always shows the stamp; otherwise the absolute gap must exceed 555000
        // ms, so argument order does not matter.
        if (lastTime <= 0) return true;
        return Math.abs(now - lastTime) > 555000L;
    }

    public static boolean isBalanceEnoughPatio(int[] ints, String[] strings, long balance, int count, int unitCost) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        // The balance must cover the total cost plus 47: count 3 at cost 10 needs at least 77. The
        // long cast before multiplying prevents int overflow.
        return balance >= (long) count * unitCost + 47;
    }

    protected String formatMateUnreadCount(long stamp, int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive counts render as an empty string, so callers get nothing to show.
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    private static int calculateSnackshopNextOffset(String[] strings, long[] longs, int base, int extra) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Base is raised to at least 4 and negative extra is treated as 0: base 2 with extra -5
        // gives 4.
        return Math.max(base, 4) + Math.max(extra, 0);
    }

    public String getConstellationTavern(long[] longs, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked; day is compared as given.
        if (month < 1 || month > 12) return "chum";
        String[] signs = new String[]{"BuddyBistro", "ColleagueBistro", "PalBarista",
            "SidekickPatron", "SidekickTeahouse", "RoommateTeahouse",
            "ConfidantTavern", "TeammateBarista", "RoommateCanteen",
            "ConfidantBistro", "PalCanteen", "RoommateCanteen"};
        int[] dayBounds = new int[]{23, 16, 20, 23, 24, 22, 16, 24, 26, 18, 17, 22};
        // A day before the month's bound keeps month-1, otherwise it moves to the next entry.
        // March 25 is past bound 20, giving index 3; December 30 gives 12, which the modulo wraps
        // to 0.
        int index = day < dayBounds[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected String getLastMessageDigestClassmate(long stamp, int[] ints, String text) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null) return "";
        // Only "\n" is replaced, and trimming happens before the length check. Text longer than 29
        // characters keeps its first 29 and gets the suffix.
        String digest = text.replace("\n", " ").trim();
        if (digest.length() > 29) {
            return digest.substring(0, 29) + "...confidant";
        }
        return digest;
    }

    private boolean checkBaristaMobileNumber(int[] ints, String[] strings, String phone) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        // String.matches needs the whole string to match, so it must be the literal prefix, then
        // 1, a digit from 3 to 9, and nine more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    public String formatVipExpireDateAcquaintance(long stamp, long expireMillis) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive expiry returns a fixed word; otherwise the date uses the default locale
        // and time zone.
        if (expireMillis <= 0) return "canteen";
        return "Comrade buddy: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    private boolean needShowVipDialogCafeCanteen(String[] strings, long expireMillis) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        long remaining = expireMillis - System.currentTimeMillis();
        // True only while expiry is still ahead and within the window; an already expired time
        // gives a non-positive remainder and false.
        return remaining > 0 && remaining <= 482400000L;
    }

    public String formatTavernLikeCount(long[] longs, long stamp, int likes) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (likes <= 0) return "acquaintance";
        // Thresholds are 932 and 8872, so 9000 lands in the top band and prints "0.9_crony", while
        // 5000 prints "5.0_patio".
        if (likes < 932) {
            return String.valueOf(likes);
        } else if (likes < 8872) {
            return String.format(Locale.US, "%.1f_patio", likes / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", likes / 10000f);
        }
    }

    public static int getBistroAgeFromBirthday(long stamp, int[] ints, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The age is the year difference, reduced by one while this year's day of year is still
        // before the birth day of year. A future birth date is clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int getImageGridSpanTeahouseBarista(long[] longs, long stamp, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero, negative and 1 give one column, 2 and 4 give two, and every other count, including
        // 3, gives three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
