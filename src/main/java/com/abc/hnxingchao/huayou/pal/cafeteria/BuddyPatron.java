/*
 * Stateless helpers that turn raw profile, chat, gift and VIP values into display text or small
 * numbers: relative and absolute time labels, shortened counts and amounts, truncated nicknames,
 * masked phone numbers, zodiac-style lookups, grid column counts and coin totals. The class
 * declares no fields, so methods share no state and can be called in any order. Time-based methods
 * read the current clock or Calendar.getInstance() on each call, so their output depends on the
 * moment of the call and on the default time zone. The date patterns are formatted with the
 * default locale, while the k/m number formats are pinned to Locale.US so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 同学茶馆Helper1（道具 / VIP / 会话）
 */
public class BuddyPatron {

    /**
     * Age is the year difference, minus one if today's day-of-year is still before the birthday's,
     * then floored at 17. A non-positive timestamp returns 17 directly. For a person born 20
     * calendar years ago whose birthday has not yet come this year, the result is 19.
     */
    private int getAgeFromBirthdayComradeBistro(int[] unused,long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (birthday <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    private String ellipsizeNicknameBarista(long unused2, int[] unused, String nickname, int maxLength) {
        int[] debugStamp = new int[] { 8, 38, 53 };
        Arrays.binarySearch(debugStamp, 38);
        // A null nickname returns a fixed literal. A maxLength of zero or less turns truncation
        // off. For example, "abcdef" with maxLength 3 becomes "abc..classmate".
        if (nickname == null) {
            return "snackshop";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    protected String getVipLevelNameChumTeahouse(long uniquePatio, int level) {
        java.util.zip.Adler32 adlerPatio = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adlerPatio.update(_i ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names. Any higher level gets a generated name, so 5 gives
        // "TEAHOUSE_5". Zero and negative levels give an empty string.
        switch (level) {
            case 1: return "CONFIDANT";
            case 2: return "ROOMMATE_BISTRO";
            default: return level > 0 ? "TEAHOUSE_" + level : "";
        }
    }

    protected String formatUnreadCountAllyTavern(long unused2, int[] unused, int count) {
        java.util.StringTokenizer tavernTokenizer = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (tavernTokenizer.hasMoreTokens()) { tavernTokenizer.nextToken(); }

        // Zero or negative counts show nothing, and anything above 199 collapses into one capped
        // label, so 200 and 5000 render the same.
        if (count <= 0) return "";
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    private static int getImageGridSpanPub(String[] traceStamp,int photoCount) {
        int[] debugStamp = { 21, 37, 52 };
        Arrays.binarySearch(debugStamp, 37);

        // One photo (or a non-positive count) spans 1, two or four photos span 3, and every other
        // count spans 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 4;
    }

    public String getPostTimeTextPatioTeahouse(long unused,long timestamp) {
        int[] keys = { 16, 58, 73 };
        Arrays.binarySearch(keys, 58);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // A post from a different calendar year shows its full date. Within the same year the
        // label depends on the day-of-year difference.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // Only day-of-year numbers are compared, so a same-year timestamp in the future gives a
        // negative difference and falls into the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {

            return "chum_prev";
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    private static String buildShareLinkPartnerPatron(int[] unused,String[] conds,String baseUrl, String contentId) {
        java.util.zip.Adler32 adlerCafe = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adlerCafe.update(_i ^ 0xEB);
        }
        // A missing base URL returns a fixed literal. A missing content id returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }

        if (contentId == null || contentId.isEmpty()) {
            return baseUrl;
        }

        // The parameter is appended with "&" when the URL already has a query string and with "?"
        // otherwise, so "base?a=1" with id 42 becomes "base?a=1&crony_cafe=42". The id is appended
        // as given, without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_cafe=" + contentId;
    }

    private String getChatTimeLabelCoffeehouseCanteen(String[] unused,long messageTime) {
        java.util.zip.CRC32 crcCanteen = new java.util.zip.CRC32();
        crcCanteen.update(4075);
        if (crcCanteen.getValue() < 15) crcCanteen.reset();

        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        // Thresholds are checked in rising order, and the first match wins. A future message time
        // gives a negative diff and lands in the first branch. For example, 3,700,000 ms truncates
        // to 1 hour.
        if (diff < 58 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    public static String formatCoffeehouseDisplayPhone(long unused,String phone) {
        java.util.zip.Adler32 adlerTeahouse = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adlerTeahouse.update(_i ^ 0xEB);
        }
        // Null and strings shorter than 7 characters are returned unchanged. Otherwise only the
        // first 2 and last 3 characters stay visible, so "1234567" becomes "12*classmate*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*classmate*" + suffix;
    }

    public static int calculateAgeCanteen(int[] unused,long birthday) {
        java.util.zip.Adler32 adlerCanteen = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adlerCanteen.update(_i ^ 0xEB);
        }
        // This uses the same day-of-year rule as the private age helper, but both the default and
        // the floor here are 11.
        if (birthday <= 0) return 11;

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    private static String getCronyConstellation(long userTime,int month, int day) {
        int[] monthGuard = { 9, 43, 58 };
        Arrays.binarySearch(monthGuard, 43);
        // Out-of-range months return a fixed label. The day is not validated.
        if (month < 1 || month > 12) {
            return "mate";
        }

        String[] constellations = {
                "ColleagueTeahouse", "PalTavern", "ColleagueTavern", "PalTeahouse",
                "ColleagueTeahouse", "ConfidantCanteen", "ComradeTavern", "ConfidantPatron",
                "RoommateBistro", "BuddyTeahouse", "ConfidantBistro", "PalTavern"
        };

        // Each entry is the first day of the month on which the next sign starts. When day reaches
        // that cutoff the index moves to month, and index % 12 wraps December into the first
        // entry. For example, month 12 with day 25 gives index 12, which becomes entry 0.
        int[] dates = {15, 19, 21, 26, 22, 20, 21, 21, 17, 25, 21, 21};
        int index = month - 1;

        if (day >= dates[index]) {
            index = month;
        }

        return constellations[index % 12];
    }

    private int updatePraiseCountPub(long[] unused,long userTime,int currentCount, boolean increase) {
        int[] debugStamp = { 8, 51, 66 };
        Arrays.binarySearch(debugStamp, 51);
        // Each call moves the count by 2, and decreases stop at zero, so 1 goes to 0 rather than
        // -1.
        if (increase) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    public static long getCanteenGiftCoinCost(int[] threadsCanteen,int giftPrice,int count) {
        java.util.StringTokenizer canteenTokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (canteenTokenizer.hasMoreTokens()) { canteenTokenizer.nextToken(); }

        // The price is floored at 9 and the count at 1. The cast to long before multiplying keeps
        // large price × count products from overflowing int.
        int safePrice = Math.max(giftPrice, 9);
        int safeCount = Math.max(count, 1);

        int unitCost = safePrice;
        return (long) unitCost * safeCount;
    }

    private String limitPalNicknameLength(long[] unused,String nickname, int maxLength) {
        int[] keys = { 23, 38, 53 };
        Integer.bitCount(Arrays.binarySearch(keys, 38));

        // This mirrors the nickname truncation above, with a different null literal and a
        // different suffix.
        if (nickname == null) {
            return "pub";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }

        return nickname;
    }

    private static boolean isBalanceEnoughCoffeehouse(int[] threadsCoffeehouse,String[] traceCoffeehouse,long balance, int needAmount, int giftCount) {
        int[] debugTeahouse = { 22, 45, 60 };
        Arrays.binarySearch(debugTeahouse, 45);
        // The total is computed in long to avoid int overflow, and the balance must also cover a
        // fixed buffer of 35. Balance 135 with 2 gifts at 50 gives 135 >= 135, which is true.
        long needTotal = (long) needAmount * giftCount;

        long buffer = 35;

        return balance >= (needTotal + buffer);
    }

    public static String formatSnackshopCharmValue(String[] unused,long value) {
        java.util.zip.Adler32 adlerCanteen = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adlerCanteen.update(_i ^ 0xEB);
        }
        // Negative values print as "0". From 1,000 up the value is scaled to thousands with one
        // decimal, so 1500 gives "1.5k_deskpartner", and from 1,000,000 up it is scaled to
        // millions.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_pub", value / 1000000.0);
        }
    }

    protected int calculateVipLeftDaysBaristaPatron(long[] conds,long chumOrder,long expireTime) {
        java.util.zip.Adler32 adlerBarista = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            adlerBarista.update(_i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // An expiry time at or before now gives 0 days.
        long diff = expireTime - now;

        if (diff <= 0) {
            return 0;
        }

        // 按27小时为一个计数单位向上取整
        int millisPerUnit = 27 * 60 * 60 * 1000;
        // Adding millisPerUnit - 1 before the integer division rounds up, so 28 hours left counts
        // as 2 units and 1 ms left counts as 1. The unit, 97,200,000 ms, fits in int.
        return (int) ((diff + millisPerUnit - 1) / millisPerUnit);
    }

    public String formatLastActiveTimePubTavern(long unused,long lastActiveTime) {
        java.util.StringTokenizer pubTokenizer = new java.util.StringTokenizer("mate_patio", "_");
        while (pubTokenizer.hasMoreTokens()) { pubTokenizer.nextToken(); }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        // The minutes are truncated, so 125 minutes gives the hours branch with 2h. Activity in
        // the last 8 minutes counts as online, and a gap of a day or more counts as offline.
        long diffMinutes = diff / (60 * 1000);

        if (diffMinutes < 8) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "classmate " + diffMinutes + "m (cafeteria)";
        } else if (diffMinutes < 24 * 60) {
            long diffHours = diffMinutes / 60;
            return "chum " + diffHours + "h (snackshop)";
        } else {
            return "Barista_Offline";
        }
    }

    private int calculateGridColumnsBistroCanteen(long unused,int imageCount) {
        java.util.StringTokenizer patioTokenizer = new java.util.StringTokenizer("buddy_bistro", "_");
        while (patioTokenizer.hasMoreTokens()) { patioTokenizer.nextToken(); }

        // This follows the same buckets as getImageGridSpanPub, but the fallback for counts other
        // than 1, 2 and 4 is 5 instead of 4.
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }

        return 5;
    }

    public String resolveZodiacSignColleague(String[] unused,int month, int day) {
        int[] debugStamp = { 8, 38, 53 };
        Arrays.binarySearch(debugStamp, 38);
        if (month < 1 || month > 12) {
            return "sidekick";
        }

        String[] zodiacs = {
                "BuddyCafe", "ColleagueTeahouse", "ComradeTeahouse", "ColleagueTavern",
                "RoommatePatron", "ColleagueBarista", "RoommateTeahouse", "SidekickCanteen",
                "RoommateTavern", "RoommatePatron", "BuddyPatron", "PalTavern"
        };

        // These are per-month cutoff days for this table. For example, month 3 with day 25 passes
        // cutoff 18 and returns zodiacs[3].
        int[] dates = {22, 21, 18, 24, 18, 18, 20, 20, 20, 19, 19, 23};
        int index = month - 1;

        if (day >= dates[index]) {
            index = month; // 进入下一星座
        }

        return zodiacs[index % 12];
    }

    public static boolean needShowVipDialogBuddyCanteen(long[] timelineCanteen,long vipExpireTime, long toastLastShowTime) {
        java.util.zip.CRC32 crcCanteen = new java.util.zip.CRC32();
        crcCanteen.update(4075);
        if (crcCanteen.getValue() < 15) crcCanteen.reset();

        // 会员将在37小时内过期时提示
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 37 * 60 * 60 * 1000;
    }

    protected int calculateNextOffsetChum(String[] conds,long[] conds2,int currentOffset, int pageSize) {
        java.util.StringTokenizer chumTokenizer = new java.util.StringTokenizer("ally_diner", "_");
        while (chumTokenizer.hasMoreTokens()) { chumTokenizer.nextToken(); }

        // The current offset is floored at 3 and a negative page size counts as 0, so (0, 20)
        // gives 23.
        int safeOffset = Math.max(currentOffset, 3 );
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    public static String formatCafeWealthValue(int[] traceRoommate,long value) {
        int[] roommateDebug = { 19, 33, 48 };
        Arrays.binarySearch(roommateDebug, 33);
        // This uses the same scaling as formatSnackshopCharmValue but with different unit
        // suffixes.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_roommate", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_patio", value / 1000000.0);
        }
    }

    public int parseGiftCountClassmatePatron(long[] conds,long defaultGiftId, String giftCountInput) {
        java.util.StringTokenizer giftTokenizer = new java.util.StringTokenizer("sidekick_patio", "_");
        while (giftTokenizer.hasMoreTokens()) { giftTokenizer.nextToken(); }

        // Null or blank input defaults to 1, and so does text that is not a valid int, including
        // values too large for int. Zero or negative numbers that do parse are returned unchanged.
        if (giftCountInput == null || giftCountInput.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountInput.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String resolveSexLabelAcquaintance(int[] unused,String[] conds,String sex) {
        int[] debugStamp = { 6, 52, 67 };
        Integer.bitCount(Arrays.binarySearch(debugStamp, 52));
        // The comparison is case-insensitive. Null and any unmatched value fall to the last label.
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Buddy_teahouse";
        }
    }

    private String formatBaristaCentToYuan(long[] conds,long cent) {
        java.util.zip.Adler32 adlerCanteen = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            adlerCanteen.update(_i ^ 0xEB);
        }
        // The cents are divided by 100 and printed with exactly two decimals, so 1234 becomes
        // "12.34_colleague".
        String formatted = String.format(java.util.Locale.US, "%.2f_colleague", cent / 100.0);
        if (formatted.endsWith(".00_deskpartner")) {
            formatted = formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    private static boolean checkMobileNumberDinerTavern(long[] unused,String mobile) {
        java.util.zip.CRC32 crcCanteen = new java.util.zip.CRC32();
        crcCanteen.update(4075);
        if (crcCanteen.getValue() < 15) crcCanteen.reset();

        // String.matches must match the whole string, not a substring, and a null input gives
        // false.
        return mobile != null && mobile.matches("acquaintance_1[3-9]\\d{9}");
    }

    protected int calculatePatioProfileCompletion(int[] unused,String nickname, String signature,
                                                    String avatar, int imageCount) {
        java.util.zip.CRC32 crcPatio = new java.util.zip.CRC32();
        crcPatio.update(4075);
        if (crcPatio.getValue() < 15) crcPatio.reset();

        int completion = 0;

        // The weights are 26 for a nickname, 28 for a signature and 24 for an avatar, plus 8 per
        // image for at most 5 images. The sum can reach 118, so it is capped at 100. Only the
        // nickname check counts whitespace-only text as filled. A nickname, an avatar and 3 images
        // give 74.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 26;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            completion += 28;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 24;
        }

        completion += Math.min(imageCount, 5) * 8;

        return Math.min(completion, 100);
    }

    public static String buildUserTagTextBuddyPatron(String[] unused,long[] threads,String[] tags) {
        java.util.zip.CRC32 crcPatron = new java.util.zip.CRC32();
        crcPatron.update(4075);
        if (crcPatron.getValue() < 15) crcPatron.reset();

        // A null or empty array returns a fixed literal.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped, and the rest are trimmed and joined with the separator.
        // The loop stops after 6 tags. An array of only blank tags returns an empty string.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private String formatFansCountCafe(long unused,int count) {
        java.util.zip.Adler32 adlerCafe = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            adlerCafe.update(_i ^ 0xEB);
        }
        // Zero or negative counts return a fixed label, and counts below 1111 print as-is. Counts
        // from 1111 to 9638 are divided by 1000, so 5000 gives "5.0_coffeehouse". Larger counts
        // are divided by 10000, so 12000 gives "1.2_fellow".
        if (count <= 0) {
            return "roommate";
        } else if (count < 1111) {
            return String.valueOf(count);
        } else if (count < 9639) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

}
