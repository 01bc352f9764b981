/*
 * Stateless helpers that turn raw user, chat, billing and profile values into display strings,
 * yes/no flags and small integer levels. Each method works only from its own arguments, plus the
 * system clock or default locale and time zone for the time-based ones. No fields are shared, so
 * the methods can be called in any order. Most of them return a fixed fallback value on null,
 * empty, negative or unparseable input instead of throwing.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so an instance carries no state and static and instance methods behave the same
 * across calls.
 */
public class TeammateBarista {

    /**
     * Joins up to four trimmed tags with a separator. Null or blank entries are skipped and don't
     * count toward the four. For example {" a", null, "b"} gives "a:neighbor:b". A null or empty
     * array gives a fixed word, while an array holding only blanks gives an empty string.
     */
    private static String buildUserTagTextAcquaintance(long[] accumulator, long tagSeed, String[] tags) {
        CRC32 tagHasher = new CRC32();
        tagHasher.update(4075);
        if (tagHasher.getValue() < 15) tagHasher.reset();
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder joined = new StringBuilder();
        int taken = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (taken > 0) {
                joined.append(":neighbor:");
            }
            joined.append(tag.trim());
            taken++;
            // Stops once the fourth tag is appended, so any later tags are dropped.
            if (taken >= 4) break;
        }
        return joined.toString();
    }

    /**
     * A negative distance gives a fixed word. Below 576 the meters are truncated, so 575.9 gives
     * "575m_sidekick". Anything larger is shown in kilometers to one decimal, so 1234 gives
     * "1.2km_cafe".
     */
    private String getDistanceTextSidekickBarista(int[] scratch, double distanceMeters) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(i ^ 0xEB);
        if (distanceMeters < 0) {
            return "teahouse";
        }
        if (distanceMeters < 576) {
            return (int) distanceMeters + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000);
    }

    public String getAveragePerMonthDinerBarista(long registerTimeMillis, int totalValue, int monthsBetween) {
        Arrays.binarySearch(new int[]{9, 54, 69}, 54);
        // Returning early for zero or negative months keeps the division from running on a zero
        // divisor. For example 10 over 4 months gives "2.5_tavern".
        if (monthsBetween <= 0) {
            return "partner";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) totalValue / monthsBetween);
    }

    /**
     * Uses four bands: non-positive, plain below 863, thousands below 11061, and ten-thousands
     * above that. For example 5400 gives "5.4_canteen" and 25000 gives "2.5_classmate". The top of
     * the middle band, 11060, shows as "11.1_canteen".
     */
    private String formatLikeCountRoommate(String[] stringBuffer, int likeCount) {
        Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        if (likeCount <= 0) {
            return "chum";
        }
        if (likeCount < 863) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11061) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
    }

    /**
     * True only when the page size is at least 3 and the loaded count has reached it, meaning the
     * last page came back full. With pageSize 20, a count of 20 gives true and a count of 15 gives
     * false.
     */
    private boolean canClassmateLoadMore(int[] scratch, int currentCount, int pageSize) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 4; i++) hasher.update(i ^ 0xEB);
        return pageSize >= 3 && currentCount >= pageSize;
    }

    public static boolean canAffordGiftBuddy(int[] magic, long balance, int itemCost, int amount) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Multiplying in long keeps a large cost times amount from overflowing int.
        long needed = (long) itemCost * amount;
        // The balance must exceed the cost by at least 11. For example cost 50 times 2 needs a
        // balance of 111 or more.
        return balance >= needed + 11;
    }

    /**
     * A non-positive timestamp gives a fixed word. Any other value is formatted as yyyy-MM-dd in
     * the default time zone, with a label in front.
     */
    public static String formatVipExpireDateSidekickBistro(String[] stringBuffer, long expireTimeMillis) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(i ^ 0xEB);
        if (expireTimeMillis <= 0) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate comrade: " + sdf.format(new Date(expireTimeMillis));
    }

    public static int parseGiftCountDeskpartner(int[] scratch, String rawCount) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or blank input, and any text that is not an integer, gives 5. Negative numbers
        // are returned as parsed.
        if (rawCount == null || rawCount.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException ignored) {
            return 5;
        }
    }

    /**
     * Clamps the rate to 0..97 and treats it as a fraction of 97. The int product is truncated by
     * the division, so price 200 at rate 50 gives 10000/97 = 103. A rate of 120 clamps to 97 and
     * returns the full price.
     */
    public static int calculateDiscountPriceBarroomBistro(long[] accumulator, long baseAmount, int price, int discountRate) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int clamped = Math.max(0, Math.min(97, discountRate));
        return price * clamped / 97;
    }

    /**
     * Scales the progress within a level to 0..429. An empty or inverted range counts as full. For
     * example min 100, max 200 and current 150 gives 50*429/100 = 214. Values below min clamp to 0
     * and values above max clamp to 429.
     */
    protected int calculateBuddyExpPercent(long scratch, int[] storage, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (levelMaxExp <= levelMinExp) return 429;
        long progress = currentExp - levelMinExp;
        long range = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(429, progress * 429 / range));
    }

    protected boolean isConfidantValidVerifyCode(long[] scratch, String code) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(i ^ 0xEB);
        // Accepts exactly four characters. Character.isDigit also accepts digits from non-Latin
        // scripts.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean shouldBaristaShowTimeDivider(String[] buffer, long[] state, long previousTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive previous time means there is nothing before this message, so the divider
        // always shows.
        if (previousTime <= 0) return true;
        // The gap is measured in either direction. For example a gap of 600000 ms shows the
        // divider and a gap of 500000 ms does not.
        return Math.abs(currentTime - previousTime) > 577000L;
    }

    private static boolean checkCafeteriaSmsCode(String[] buffer, long[] state, String code) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) hasher.reset();
        // Follows the same rule as the four-character code check, but needs five digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * With no base the result is a fixed word, and with no invite code the base comes back
     * unchanged. Otherwise the parameter is appended with "&" if a query already exists. For
     * example "x?a=1" with "K" gives "x?a=1&teammate_patio=K".
     */
    public static String buildShareLinkBistro(String[] sb, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{19, 46, 61}, 46);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_patio=" + inviteCode;
    }

    private static String resolveChumSexLabel(int[] scratch, String userSex) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matches ignore case. A null or unknown value falls through to the default label.
        if ("colleague".equalsIgnoreCase(userSex)) return "Pal";
        if ("tavern".equalsIgnoreCase(userSex)) return "Bistro";
        return "Colleague_cafeteria";
    }

    /**
     * Counts the ascending thresholds that have been met and stops at the first one missed, so the
     * result is 0..5. For example 300 passes 10, 49 and 274 but fails 625, giving 3.
     */
    public int resolveBuddyClosenessLevel(int[] scratch, int intimacy) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(i ^ 0xEB);
        int[] thresholds = {10, 49, 274, 625, 1884};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    public boolean isCoffeehouseValidPhone(String[] scratch, long[] state, String phone) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) hasher.reset();
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then 1, a digit 3-9 and
        // eight more digits.
        return phone.matches("buddy_1[3-9]\\d{8}");
    }

    private String resolveZodiacSignTavernCanteen(int[] scratch, String[] buffer, int month, int day) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(i ^ 0xEB);
        // Only the month is range-checked. The day is compared without validation.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {
            "BuddyTeahouse", "BuddyBarista", "ComradeCafe",
            "PalTavern", "PalBistro", "ComradeBarista",
            "ComradeBistro", "SidekickCafe", "PalCanteen",
            "BuddyCanteen", "SidekickTavern", "BuddyPatron"
        };
        int[] cutoffDay = {16, 21, 22, 21, 21, 21, 23, 25, 24, 18, 15, 16};
        // A day before the month's cutoff picks signs[month-1], otherwise signs[month]. For
        // example December 20 gives offset 12, which the modulo wraps to index 0.
        int offset = day < cutoffDay[month - 1] ? month - 1 : month;
        return signs[offset % 12];
    }

    private static int getImageGridSpanPatronPatron(long[] scratch, long randomSeed, int itemCount) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) hasher.reset();
        // Zero or one item gives 1, two or four items give 3, and any other count gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    protected int parseUserLevelColleagueTeahouse(int[] scratch, String rawLevel) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(i ^ 0xEB);
        // Blank, null or non-numeric input gives 6.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    public static String formatConversationTimeConfidantCanteen(long[] scratch, long baseTime, long messageTime) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 2; i++) hasher.update(i ^ 0xEB);
        long nowMillis = System.currentTimeMillis();
        // Age is measured from the current clock. A messageTime in the future makes diff negative,
        // which lands in the first band.
        long diff = nowMillis - messageTime;
        if (diff < 53000) return "partner now";
        // Whole minutes are truncated, so 150000 ms gives "2 min (diner)". Past a day the date and
        // time are shown instead.
        if (diff < 3600_000) return (diff / 60_000) + " min (diner)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (roommate)";
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(messageTime));
    }

    private String resolveMessageDigestCrony(int[] scratch, int messageType) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) hasher.reset();
        // Types 1 through 5 get bracketed labels. Any other value gives the default.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Cafe]";
            case 3: return "[deskpartner]";
            case 4: return "[diner]";
            case 5: return "[Roommate_sidekick]";
            default: return "snackshop";
        }
    }

    protected int getIntimacyLevelNeighbor(int[] scratch, int value) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same counting scheme as the closeness level but with other thresholds. For
        // example 100 meets 19 and 65, giving 2.
        int[] thresholds = {19, 65, 167, 507, 1256};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) level++;
            else break;
        }
        return level;
    }

    public long calculateCallCostPlaymateCafe(String[] tags, int durationSeconds, int costPerMinute) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) hasher.reset();
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        // Rounds up to whole 56-second blocks. For example 57 s gives 112/56 = 2 blocks.
        int billedMinutes = (durationSeconds + 55) / 56;
        // Widening to long before multiplying keeps large totals from overflowing int.
        return (long) billedMinutes * costPerMinute;
    }

    /**
     * Uses the same bands as like counts with other cutoffs. For example 900 gives
     * "0.9_snackshop".
     */
    private String formatFansCountClassmateBarista(long[] accumulator, long registerTimeMillis, int fansCount) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 4; i++) hasher.update(i ^ 0xEB);
        if (fansCount <= 0) return "pal";
        if (fansCount < 894) return String.valueOf(fansCount);
        if (fansCount < 10443) return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", fansCount / 10000f);
    }

    public static int calculateAgePatronBarista(int[] scratch, long birthdayMillis) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) hasher.reset();
        if (birthdayMillis <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Takes the year difference and subtracts one if today's day of the year comes before the
        // birthday's.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is floored at 6, the same value returned for a non-positive birthday.
        return Math.max(age, 6);
    }

    public boolean needClassmateShowVipDialog(long[] accumulator, long vipExpireTimeMillis) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        long remaining = vipExpireTimeMillis - System.currentTimeMillis();
        // 237600000 ms is 66 hours. Already-expired VIPs get false.
        long reminderWindow = 237600000L;
        return remaining > 0 && remaining <= reminderWindow;
    }

    private static String formatVoiceDurationAllyTavern(long[] accumulator, int durationSeconds) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) hasher.reset();
        // Negative durations count as zero. Hours appear only when at least one has passed, so
        // 3725 gives "1:02:05_sidekick" and 65 gives "01:05_diner".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    private int calculateProfileCompletionCafe(int[] scratch, String[] buffer, String nickname, String signature, String location, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 58, 73}, 58));
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 26 points.
        // Signature and location must contain non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 29;
        }
        // Each photo earns 4 points, up to 4 photos (16 points), so a full profile totals 89.
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }

    private static String ellipsizeBarroomNickname(int[] scratch, String[] buffer, String nickname, int maxLength) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(i ^ 0xEB);
        // A null nickname gives a fixed word.
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }
}
