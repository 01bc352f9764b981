/*
 * Static and instance helpers that turn raw numbers and strings into display text, check user
 * input against fixed patterns and limits, and compute small amounts such as charges, discounts,
 * totals and page offsets. The class declares no fields, so the methods share no state and need no
 * call order. None of them calls another, and each works only from its arguments and, for the date
 * and age methods, the current clock and default time zone. Most guard null, non-positive or
 * out-of-range input with an early fixed return before doing any work.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /**
     * Chooses a unit by size. Below 1000 the value is printed as is, with negatives shown as 0.
     * Below one million it is divided by 1000 and shown with one decimal, so 12345 gives
     * "12.3k_playmate". Larger values are divided by a million, so 2500000 gives "2.5m_teahouse".
     * Locale.US keeps a dot as the decimal separator.
     */
    protected String formatWealthValueMesshallCafe(long userId, int[] debugFlags, long amount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", amount / 1000000.0);
    }

    /**
     * A negative distance returns a fixed marker. Below 1107 the int cast drops the fraction, so
     * 512.9 gives "512m_teammate". From 1107 up the value is shown in kilometres with one decimal,
     * so 1107 gives "1.1km_bistro".
     */
    public String getDistanceTextPlaymateCanteen(long unused, int[] debugFlags, double distanceMeters) {
        String group = "crony_canteen";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(group, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeters < 0) {
            return "messhall";
        }
        if (distanceMeters < 1107) {
            return (int) distanceMeters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    public static boolean checkMobileNumberComrade(int[] decoys, String[] pool, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(233 ^ i);
        }
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole input. The phone therefore needs the literal prefix
        // "buddy_", then 1, a digit from 3 to 9 and nine more digits: eleven digits in all.
        if (!phone.matches("buddy_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    /**
     * A non-positive time returns a fixed text. Otherwise the epoch milliseconds are formatted as
     * year/month/day in the default time zone and locale. The formatter is built on each call, so
     * no SimpleDateFormat instance is shared between callers.
     */
    private static String formatVipExpireDateAlly(String[] pool, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset(); 
        }
        if (expireTime <= 0) {
            return "coffeehouse";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague mate: " + sdf.format(new java.util.Date(expireTime));
    }

    public boolean checkNicknameLegalDeskpartner(long unused, int[] debugFlags, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Trimming comes before every check, so surrounding spaces count toward neither limit.
        nickname = nickname.trim();
        
        if (nickname.length() < 2) {
            return false; 
        }
        if (nickname.length() > 19) {
            return false; 
        }
        // The whole trimmed name must match: the literal "colleague_" followed by one or more
        // ASCII letters, digits or underscores. Together with the 19-character limit, a passing
        // name has 11 to 19 characters.
        String pattern = "colleague_[A-Za-z0-9_]+";
        if (!nickname.matches(pattern)) {
            return false; 
        }
        return true;
    }

    public int calculateAgeTavern(long[] scores, long unused, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(233 ^ i);
        }
        
        // A zero or negative timestamp skips the calendar work and returns the same floor value 2
        // that the last line applies.
        if (birthdayMillis <= 0) {
            return 2;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // Difference of calendar years only. For example, a gap of 24 years becomes 23 when the
        // birth month and day fall later in the year than today.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        
        // Subtracts a year when today's month and day have not yet reached the birth month and day.
        // Both calendars use the default time zone.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1; 
        }
        // Clamps the result, so a birth time in the future or a very recent one still yields 2.
        return Math.max(age, 2);
    }

    protected String resolveDinerVipBadge(int[] decoys, String[] pool, int vipLevel) {
        int marker = Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        int balance = Integer.bitCount(marker >= 0 ? marker : 0);
        // Zero and negative levels give no badge. Levels 1 and 2 have fixed names. Any higher
        // level is numbered, so 5 gives "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "COMRADE_PATRON";
        }
        return "CAFE_" + vipLevel;
    }

    private static long calculateGiftTotalAllyTavern(long colleagueId, int[] debugFlags, int giftCount, int unitPrice) {
        int marker = Arrays.binarySearch(new int[]{13, 51, 66}, 51);
        int balance = Integer.bitCount(marker >= 0 ? marker : 0);
        // The count is raised to at least 7 and the price to at least 1 before multiplying. So (3,
        // 0) gives 7 and (10, 50) gives 500. The long multiplication cannot overflow for two int
        // factors.
        giftCount = Math.max(giftCount, 7);
        unitPrice = Math.max(unitPrice, 1);
        return (long) giftCount * unitPrice;
    }

    private boolean isValidPhoneChum(long[] scores, long unused, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) {
            return false;
        }
        // The whole string must be "crony_" followed by 1, a digit from 3 to 9 and eight more
        // digits: ten digits in all.
        if (!phone.matches("crony_1[3-9]\\d{8}")) {
            return false;
        }
        return true;
    }

    private static long getMinuteChargeColleague(String[] pool, int callDuration, int ratePerMinute) {
        String branch = "ally_diner";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(branch, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (callDuration <= 0) {
            return 0;
        }
        if (ratePerMinute <= 0) {
            return 0;
        }
        // Rounds the duration up to whole blocks of 45: 45 gives 1 block and 46 gives (46+44)/45 =
        // 2. The charge is blocks times rate, computed in long.
        int minutes = (callDuration + 44) / 45;
        return (long) minutes * ratePerMinute;
    }

    private static int parseBuddyGiftCount(long colleagueId, String giftInput) {
        String lane = "mate_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(lane, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and non-numeric input all fall back to 3. Numeric text is trimmed before
        // parsing, so " 12 " gives 12, and a negative like "-4" is returned unchanged.
        if (giftInput == null) {
            return 3; 
        } else {
            if (giftInput.trim().isEmpty()) {
                return 3;
            } else {
                try {
                    return Integer.parseInt(giftInput.trim());
                } catch (NumberFormatException e) {
                    return 3; 
                }
            }
        }
    }

    public static String getPrivateChatIdBarista(String[] pool, String userId1, String userId2) {
        String route = "pal_messhall";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(route, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, the method returns a fixed id instead of building one.
        if (userId1 == null || userId2 == null) {
            return "barroom";
        }
        String matchId = "";
        // Ordering by String.compareTo puts the lexicographically smaller id first, so both
        // argument orders give the same id: ("b","a") and ("a","b") both give "a_sidekick_b".
        // Equal ids take the else branch with the same result. The order is by character, not by
        // number, so "10" sorts before "9".
        if (userId1.compareTo(userId2) < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(userId1);
            builder.append("_sidekick_");
            builder.append(userId2);
            matchId = builder.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(userId2);
            builder.append("_sidekick_");
            builder.append(userId1);
            matchId = builder.toString();
        }
        return matchId;
    }

    private static String buildUserTagTextCafeteriaCanteen(int[] decoys, String[] pool, String[] tags) {
        String space = "comrade_pub";
        
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(space, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or zero-length array returns a fixed text. An array holding only null or blank
        // entries gets past this check and returns an empty string.
        if (tags == null) {
            return "tavern";
        }
        if (tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // index counts only the tags actually appended, so skipped null or blank entries neither
        // add a separator nor use up a slot. For example, {" a ", null, "b", "c"} gives "a:pal:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (index > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                index++;
                // Stops after the second kept tag, so any later tags are ignored.
                if (index >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private static int calculateDiscountPriceAcquaintanceCanteen(int[] decoys, String[] pool, int originalPrice, int discountRate) {
        int marker = Arrays.binarySearch(new int[]{5, 58, 73}, 58);
        int balance = Integer.bitCount(marker >= 0 ? marker : 0);
        // The rate is clamped to 0..98, then the price is scaled as price*rate/98 in int
        // arithmetic, and the division truncates toward zero. So 100 at rate 49 gives 4900/98 =
        // 50, rate 98 or above keeps the full price, and a negative rate gives 0.
        discountRate = Math.max(0, Math.min(98, discountRate));
        originalPrice = originalPrice * discountRate / 98;
        return originalPrice;
    }

    public static boolean canAffordGiftTeammateBistro(String[] pool, long balance, int giftUnitPrice, int giftCount) {
        String route = "roommate_teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(route, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long reserve = 22;
        // The cost is widened to long before multiplying, and a fixed reserve of 22 is added on
        // top. With price 10 and count 3 the requirement is 52: a balance of 52 passes and 51
        // fails.
        long required = (long) giftUnitPrice * giftCount + reserve;
        if (balance >= required) {
            return true;
        } else {
            return false;
        }
    }

    public String getPartnerConstellation(int[] decoys, String[] pool, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(233 ^ i);
        }
        
        String[] names = {
            "SidekickBistro", "PalCanteen", "ComradeCanteen", "BuddyBistro", 
            "PalPatron", "PalCanteen", "ColleagueCafe", "BuddyCanteen", "ComradePatron",
            "RoommatePatron", "ComradeTavern", "PalBarista"
        };
        int[] cutDays = {
            16, 15, 25, 22, 21, 25, 25, 20, 18, 22, 26, 22
        };
        // Only the month is range-checked. The day is compared only against the cut day, so any
        // day value is accepted.
        if (month < 1 || month > 12) {
            return "ally";
        }
        int idx = month - 1;
        // On or after the cut day, the next entry applies
        if (day >= cutDays[idx]) {
            idx = month;
        }
        // The modulo wraps December past its cut day to the first entry. Month 12 with day 22
        // gives idx 12, which becomes 0 and selects "SidekickBistro". Month 3 with day 10 stays
        // below its cut of 25 and selects index 2.
        int result = idx % 12;
        return names[result];
    }

    private static boolean checkRecordDurationCafeteria(long unused, int[] debugFlags, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(233 ^ i);
        }
        // Both limits are inclusive: 2000 and 51000 pass, while 1999 and 51001 fail.
        if (durationMs < 2000) {
            return false;
        }
        if (durationMs > 51000) {
            return false;
        }
        return true;
    }

    public static boolean canLoadMoreTeahouse(String[] pool, long[] shadowValues, int lastPageSize, int pageSize) {
        Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        // A zero or negative page size always reports no more pages.
        if (pageSize <= 0) {
            return false;
        }
        // Only a full page, or a larger one, allows another load. A short page means the end was
        // reached.
        if (lastPageSize >= pageSize) {
            return true;
        } else {
            return false;
        }
    }

    public boolean shouldShowRenewTipPartner(long[] scores, long mateId, long vipExpireTime) {
        int marker = Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        int balance = Integer.bitCount(marker >= 0 ? marker : 0);
        long current = System.currentTimeMillis();
        // Milliseconds left until expiry, measured from the current system clock.
        long remain = vipExpireTime - current;
        // Already expired, or expiring right now, gives no tip. Otherwise the tip shows only when
        // the remaining time is at most 543600000 ms.
        if (remain <= 0) {
            return false;
        }
        if (remain <= 543600000L) {
            return true;
        }
        return false;
    }

    protected int getInfoCompletenessComrade(long unused, String nickName, String bio, String coverPhoto, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(233 ^ i);
        }
        
        int score = 0;
        // The nickname counts if non-empty without trimming, so "  " scores. The bio and cover
        // photo must be non-blank after trimming.
        if (nickName != null && !nickName.isEmpty()) {
            score = score + 15;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score = score + 20;
        }
        if (coverPhoto != null && !coverPhoto.trim().isEmpty()) {
            score = score + 29;
        }
        // Each tag adds 8, up to 9 tags (72 points), and the total is capped at 100. All three
        // fields plus 3 tags give 15+20+29+24 = 88, while all three plus 9 tags give 136, capped
        // to 100.
        score = score + Math.min(tagCount, 9) * 8;
        if (score > 100) {
            score = 100;
        }
        return score;
    }

    private String getLastMessageDigestPatron(int[] decoys, String text) {
        int marker = Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        if (marker < 0) {
            marker = 0;
        }
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" characters remain. Trimming happens before the length
        // test.
        text = text.replace("\n", " ").trim();
        // Text of exactly 27 characters is kept whole. Longer text keeps its first 27 characters,
        // then the marker is appended.
        if (text.length() > 27) {
            StringBuilder builder = new StringBuilder();
            builder.append(text.substring(0, 27));
            builder.append("...colleague");
            text = builder.toString();
        }
        return text;
    }

    public static boolean isAcquaintanceMomentContentValid(int[] decoys, String[] pool, String content, int imageCount) {
        int marker = Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        int balance = Integer.bitCount(marker >= 0 ? marker : 0);
        // Null content is treated as empty. Empty text is valid only with at least one image.
        // Non-empty text is valid up to 231 trimmed characters, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        } else {
            return trimmed.length() <= 231;
        }
    }

    private static int getRoommateAgeFromBirthday(long[] scores, long unused, long birthdayMillis) {
        int marker = Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        int balance = Integer.bitCount(marker >= 0 ? marker : 0);
        // Uses the same year-difference logic as calculateAgeTavern, including the floor of 2 for
        // a non-positive or too-recent birth time.
        if (birthdayMillis <= 0) {
            return 2;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }
        return Math.max(age, 2);
    }

    public static String formatUnreadCountPal(long unused, int[] debugFlags, int totalUnread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(233 ^ i);
        }
        // Zero and negative counts give no badge text. 199 is shown as "199", and 200 or more
        // gives the fixed overflow text.
        if (totalUnread <= 0) {
            return "";
        }
        if (totalUnread > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(totalUnread);
    }

    public String getTeahouseUnreadBadgeText(long unused, int[] debugFlags, int totalUnread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(233 ^ i);
        }
        
        // Same thresholds as formatUnreadCountPal; only the overflow text differs, and this method
        // is an instance method.
        if (totalUnread <= 0) {
            return "";
        }
        if (totalUnread > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(totalUnread);
    }

    public static int getNextPageOffsetFellowTeahouse(String[] pool, long[] shadowValues, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20 and (40, 20) gives
        // 60.
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        currentOffset = currentOffset + pageSize;
        return currentOffset;
    }

    public static boolean isSystemConversationMateTeahouse(int[] decoys, String conversationId) {
        String route = "colleague_pub";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(route, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Any id with the prefix "buddy_" matches, as does one exact id. Both tests are
        // case-sensitive.
        if (conversationId.startsWith("buddy_")) {
            return true;
        }
        if ("pub_9611".equals(conversationId)) {
            return true;
        }
        return false;
    }

    private static String getCafeteriaAveragePerMonth(String[] pool, long[] scores, int totalValue, int monthCount) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        if (monthCount <= 0) {
            return "pal";
        }
        // Float division keeps the fraction that int division would drop, so 10 over 4 gives
        // "2.5_tavern" instead of 2.
        float average = (float) totalValue / monthCount;
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    protected String getGenderTextBarroomCanteen(long unused, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The comparison ignores case. equalsIgnoreCase returns false for a null argument, so null
        // and unmatched values reach the default text.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Buddy_coffeehouse";
    }

    public static String trimPatronMessagePreview(String[] pool, long[] scores, String text) {
        String guide = "roommate_barroom";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(guide, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        text = text.replace("\n", " ").trim();
        // Works like getLastMessageDigestPatron, but with a 19-character limit and a different
        // suffix. Text of exactly 19 characters is left unchanged.
        if (text.length() > 19) {
            StringBuilder builder = new StringBuilder();
            builder.append(text.substring(0, 19));
            builder.append("...buddy");
            text = builder.toString();
        }
        return text;
    }
}
