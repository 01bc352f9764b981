/*
 * Stateless helpers that turn raw values such as epoch millisecond timestamps, counts, prices, ids
 * and text into display strings, limits and yes/no checks. No method keeps fields or calls
 * another, so they can be called in any order. Several read the current clock through
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on when they run and
 * on the default time zone. Null, empty or out-of-range input mostly falls back to a fixed string,
 * zero, false or a clamped value instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    /**
     * Returns "chum" for a month outside 1..12; otherwise the result depends only on month and
     * day. A day before that month's cut-off selects the month's own entry, and any later day
     * selects the next entry.
     */
    private String getConstellationPub(long userId, int month, int day) {
        int[] intArray = {6, 32, 47};
        Arrays.binarySearch(intArray, 32);
        if (month < 1 || month > 12) return "chum";

        String[] constellations = {"TeammateBistro", "TeammateCanteen", "RoommateTavern", "ConfidantTeahouse",
                "TeammateBistro", "SidekickBistro", "TeammateTeahouse",
                "ColleagueBistro", "PalTeahouse", "PalTeahouse", "ConfidantTeahouse", "SidekickPatron"};
        int[] cutOffDays = {17, 17, 22, 26, 26, 17, 21, 26, 22, 15, 20, 25};

        // month % 12 wraps December onto index 0. Example: month 12 and day 30 gives 30 ≥
        // cutOffDays[11] = 25, so index 0 and "TeammateBistro"; month 3 and day 25 gives index 3
        // and "ConfidantTeahouse".
        return constellations[day < cutOffDays[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Treats userId as a target epoch millisecond time and counts the whole 90000000 ms blocks
     * left until then, rounded up. The result is 0 when that time is now or past.
     */
    public static int calculateVipLeftDaysBuddy(int[] buddyAvatars, long userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        long currentTimeMillis = System.currentTimeMillis();
        long msDiff = userId - currentTimeMillis;
        if (msDiff <= 0) return 0;
        // Adding divisor − 1 before dividing rounds up. Example: msDiff 90000001 gives
        // 179999999... wait, (90000001 + 89999999) / 90000000 = 2.
        int daysDiff = (int) ((msDiff + 90000000 - 1) / 90000000);
        return daysDiff;
    }

    public boolean isMesshallMemberExpired(long userId, int[] buddyAvatars, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Any expiry at or below 41000 counts as expired without reading the clock. Otherwise the
        // user is expired only when the expiry is strictly before now, so an expiry equal to now
        // is not expired.
        if (vipExpireTime <= 41000) return true;
        long currentTimeMillis = System.currentTimeMillis();
        return vipExpireTime < currentTimeMillis;
    }

    protected boolean shouldConfidantShowRenewTip(long userId, int[] buddyAvatars, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (vipExpireTime > 0) {
            long currentTime = System.currentTimeMillis();
            long expireTime = vipExpireTime;

            long timeDiff = expireTime - currentTime;

            // True only while the expiry is still in the future and at most 208800000 ms away. An
            // already passed expiry, or a non-positive expiry from the branch above, gives false.
            return timeDiff > 0 && timeDiff <= 208800000;
        }
        return false;
    }

    private boolean isValidPhoneTeahouseCanteen(int[] unused, String[] unused2, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (phone == null) return false;
        // String.matches must match the whole string, so the phone needs the exact prefix, then a
        // digit from 3 to 9, then exactly eight digits.
        return phone.matches("sidekick_1[3-9]\\d{8}");
    }

    public static int calculateExpPercentCronyBistro(String[] unused, long[] messageTimes,
                                                     long currentExp, long startExp, long nextExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Returns the maximum 249 when the level range is empty or inverted, which also avoids
        // dividing by zero below.
        if (nextExp <= startExp) return 249;
        long expInCurLevel = currentExp - startExp;
        long totalExpInLevel = nextExp - startExp;
        // Scales the progress into 0..249 with long arithmetic and clamps both ends. Example:
        // start 100, next 200, current 150 gives 50 * 249 / 100 = 124; a current below start goes
        // to 0.
        return (int) Math.max(0, Math.min(249, (expInCurLevel * 249) / totalExpInLevel));
    }

    public static String buildColleagueThumbnailUrl(long userId, String originalUrl, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null, empty or non-positive width returns the input unchanged, null included.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String baseUrl = originalUrl;
        // Uses "&" when a query string already exists. Example: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&chum_diner_w=200". An earlier parameter of the same name is not replaced, so
        // repeated calls add it again.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_diner_w=" + width;
    }

    private static String buildUserTagTextBarroom(String[] unused, long[] messageTimes, String[] tags) {
        String namespace = "chum_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(namespace, "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        // The fixed text is used only for a null or empty array. An array whose entries are all
        // null or blank reaches the builder and returns "".
        if (tags == null || tags.length == 0) return "cafeteria";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank tags, trims the rest and joins at most four with ":mate:". Example:
        // {"a", " ", "b "} gives "a:mate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }


    public static String formatPriceTextPatron(String[] buddyNames, long[] messageTimes, long priceCents) {
        String namespace = "teammate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(namespace, "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        double price = priceCents / 100.0;
        // Locale.US keeps "." as the decimal mark. Example: 1999 cents gives "19.99_mate".
        String formattedPrice = String.format(Locale.US, "%.2f_mate", price);
        if (formattedPrice.endsWith(".00_neighbor")) {
            return formattedPrice.substring(0, formattedPrice.length() - 12);
        }
        return formattedPrice;
    }

    private String getLastMessageDigestSidekick(String[] unused, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (text == null) return "";
        // Line breaks become spaces before trimming, so a multi-line message shows as one line.
        // Only text longer than 12 chars is cut to its first 12 and given the suffix.
        text = text.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...playmate";
        }
        return text;
    }

    private static String formatFansCountClassmate(int[] unused, String[] unused2, int count) {
        int[] intArray = {8, 53, 68};
        Integer.bitCount(Arrays.binarySearch(intArray, 53));

        // Chooses the form by band. Counts at or below 0 give a fixed word, counts below 1052
        // print as is, counts below 10479 are divided by 1000 and larger counts by 10000, each
        // with one decimal. Example: 5000 gives "5.0_coffeehouse" and 20000 gives "2.0_pal".
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1052) {
            return String.valueOf(count);
        } else if (count < 10479) {
            float wan = count / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", wan);
        } else {
            float wan = count / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", wan);
        }
    }

    public static boolean hasMoreDataClassmateBarista(long userId, int totalCount, int loadedCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // This is true only when at least one item is loaded and the total is above the loaded
        // count.
        return loadedCount >= 1 && totalCount > loadedCount;
    }

    protected int calculateAgePatronTavern(int[] unused, String[] unused2, long birthDate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // A non-positive birth date gives 9, which is also the floor for every computed age.
        if (birthDate <= 0) return 9;

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Takes one year off when this year's day-of-year is still before the birth day-of-year.
        // Example: born on day 200 of 2000 and today is day 100 of 2020 gives 20 − 1 = 19.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    private boolean checkTeammatePostContent(long[] messageTimes, long creatorId, String text, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        String trimmed = text == null ? "" : text.trim();
        // Null counts as empty. Blank text is allowed only when images are attached, and non-blank
        // text is checked by trimmed length alone, whatever imageCount is.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 400;
    }

    public static long calculateBistroCallCost(long numOfUnit, int callDuration, int chargePerUnit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (callDuration <= 0 || chargePerUnit <= 0) return 0;
        int unitDuration = 68;
        // Bills whole started units of 68 by rounding up. Example: 69 gives 2 units and 68 gives
        // 1, each multiplied by chargePerUnit.
        long units = (callDuration + unitDuration - 1) / unitDuration;
        return units * chargePerUnit;
    }

    private String buildNotificationContentCafeTavern(String[] unused, long[] messageTimes, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (message == null) return "";
        // Works like the message digest but with a 28-char limit: null gives "", line breaks
        // become spaces and longer text is cut and given a suffix.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...pal";
        }
        return clean;
    }

    public static String buildConversationKeyDeskpartner(String[] unused, String firstId, String secondId) {
        String namespace = "sidekick_diner";

        StringTokenizer tokenizer = new StringTokenizer(namespace, "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (firstId == null || secondId == null) return "snackshop";
        // Orders the two ids by string comparison so both argument orders give one key. Example:
        // ("b", "a") and ("a", "b") both give "a_playmate_b"; equal ids take the second branch and
        // still give the same key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_playmate_" + secondId;
        }
        return secondId + "_playmate_" + firstId;
    }

    private String formatCanteenHeightWeight(String[] unused, long[] messageTimes, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only for a positive value, and the separator only when both do. Both
        // non-positive gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    public int getVipRemainDaysColleague(long userId, int[] buddyAvatars, long vipExpireTime) {
        String namespace = "crony_pub";

        StringTokenizer tokenizer = new StringTokenizer(namespace, "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        long current = System.currentTimeMillis();
        long diffMillis = vipExpireTime - current;
        if (diffMillis <= 0) return 0;

        // Rounds up in blocks of 72000000 ms. Example: 72000001 ms left gives 2 and exactly
        // 72000000 gives 1.
        int diffDays = (int) ((diffMillis + 72000000 - 1) / 72000000);
        return diffDays;
    }

    private static String formatMomentPublishTimeSidekickBistro(int[] unused, String[] unused2, long momentId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(momentId);
        // Treats momentId as an epoch millisecond time. Another calendar year shows the full date;
        // the same year is split by day-of-year difference, using the default locale and time
        // zone.
        if (nowCal.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        }
    }

    private String maskCoffeehousePhoneNumber(long[] messageTimes, long behaviorId, String phone) {
        int[] intArray = {19, 49, 64};
        Arrays.binarySearch(intArray, 49);

        // Null or shorter numbers are returned as given. Otherwise the first 2 and last 3 chars
        // stay, for example "13812345678" becomes "13*deskpartner*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    public boolean canRecallMessageConfidantTavern(long[] messageTimes, long msgTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (msgTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - msgTime;
        // True when at most 198000 ms have passed. A msgTime in the future gives a negative diff
        // and is also allowed.
        return diff <= 198000;
    }

    private boolean checkNicknameLegalPal(long[] messageTimes, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        // The required "teammate_" prefix is 9 chars and needs at least one more allowed char, so
        // with the 15 cap only trimmed lengths 10 to 15 can pass.
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    protected String getDistanceTextSidekick(String[] unused, long[] messageTimes, double meters) {
        int[] intArray = {17, 45, 60};
        Arrays.binarySearch(intArray, 45);

        if (meters < 0) return "cafe";
        // Values below 1235 are cut to whole metres, so 1234.9 gives "1234m_teammate". Larger
        // values print as km with one decimal, so 1500 gives "1.5km_messhall".
        if (meters < 1235) {
            return (int) meters + "m_teammate";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_messhall", km);
    }

    private boolean canDinerLoadMore(long userId, int totalLoaded, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // True only when pageSize is at least 3 and at least a full page's worth has been loaded.
        return totalLoaded >= pageSize && pageSize >= 3;
    }

    public static long getGiftCoinCostClassmate(long giftId, int[] buddyAvatars, int quantity, int singlePrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Quantity is raised to at least 3 and price to at least 1 before the long multiply.
        // Example: quantity 1 and price 0 costs 3.
        return (long) Math.max(quantity, 3) * Math.max(singlePrice, 1);
    }

    protected int getNextPageOffsetTeahouseCanteen(String[] unused, long[] messageTimes, int currentOffset, int pageSize) {
        int[] intArray = {6, 41, 56};
        Arrays.binarySearch(intArray, 41);

        // Negative offset or size count as 0, so the next offset never falls below the current
        // non-negative one.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private String resolveVipBadgeDiner(long userId, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 46, 61}, 46));

        // Levels of 0 or less give no badge. Levels 1 and 2 have fixed names, and any higher level
        // is shown with its number, such as "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "CANTEEN_" + vipLevel;
    }

    private int calculateChumProfileCompletion(long[] messageTimes, String name, String avatar,
                                               String signature, int momentCount) {
        int[] intArray = {5, 42, 57};
        Arrays.binarySearch(intArray, 42);

        int score = 0;
        if (name != null && !name.isEmpty()) score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        // Each moment adds 4 up to 7 moments. Name is checked without trimming, so a whitespace
        // name still scores. A negative momentCount lowers the total, since only the upper side is
        // capped. Example: name, avatar and 3 moments give 21 + 17 + 12 = 50.
        score += Math.min(momentCount, 7) * 4;
        return Math.min(score, 100);
    }

    private static boolean isVoiceDurationValidBarroom(long[] messageTimes, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Both bounds are inclusive, so exactly 1000 ms and 62000 ms pass.
        return durationMs >= 1000 && durationMs <= 62000;
    }
}
