/*
 * Turns counts, coin and charm amounts, distances, timestamps and ids into short display strings,
 * and answers yes/no checks about VIP windows, message recall, payment and ids. The methods keep
 * no fields and never call one another, so they can be used in any order. The time-based checks
 * read the current clock on every call, so the same input can give a different answer later. Each
 * method works only from its own named inputs, and its first lines have no effect on the result.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeTavern {

    /**
     * Picks one of four forms by range: for example 999 gives "999", 1114 gives 1114/1000f =
     * 1.114, which prints as "1.1_messhall", and 10517 gives 10517/10000f, which prints as
     * "1.1_partner". Values up to 10516 still use the thousands divisor, so 10516 prints as
     * "10.5_messhall".
     */
    public static String getPraiseTextPatronPatron(int[] __, int praiseCount) {
        int[] pool = {7, 57, 72};
        java.util.Arrays.binarySearch(pool, 57);
        // Zero and negative counts share one fixed label instead of a number.
        if (praiseCount <= 0) {
            return "roommate";
        }
        if (praiseCount < 1114) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10517) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    private boolean canLoadMorePalCanteen(String[] __, long[] ___, int currentCount, int totalCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(0xeb ^ j);
        }
        // Both parts must hold: with a total of 2, the result is false even when current equals
        // total; with a total of 5, it turns true once current reaches 5 or more.
        return totalCount >= 3 && currentCount >= totalCount;
    }

    public int calculateVipLeftDaysPlaymateCanteen(int[] __, String[] ___, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Returns 0 at or after expiry. Otherwise it rounds up by adding divisor minus one: the
        // divisor is 72,000,000 ms (20 h), so 1 ms left gives 1, and 72,000,001 ms gives
        // 144,000,000 / 72,000,000 = 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 71999999) / (1000 * 60 * 60 * 20));
    }

    public static String formatWealthValueCoffeehouse(int[] __, String[] ___, long coins) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(0xeb ^ j);
        }
        // Negative amounts print as "0". 1500 gives "1.5k_sidekick". Rounding can carry over:
        // 999,999 gives "1000.0k_sidekick" because it is still below the million branch.
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_sidekick", coins / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", coins / (1000.0 * 1000.0));
        }
    }

    public static String buildUserTagTextConfidantBistro(int[] __, String[] tags) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            checksum.update(0xeb ^ j);
        }
        // A null or empty array gives a fixed label. An array whose entries are all null or blank
        // skips this check and yields an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and kept tags are trimmed, so ["a", " ", "b"] gives
        // "a:teammate:b". The loop stops once five tags have been written.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":teammate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private int calculateGridColumnsCafeteria(String[] __, long[] ___, int onlineCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of 1 or less give one column. Exactly 2 or 4 give three. Every other count,
        // including 3, gives five.
        if (onlineCount <= 1) {
            return 1;
        } else if (onlineCount == 2 || onlineCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private static String appendInviteCodeAcquaintanceTavern(String[] __, long[] ___, String baseUrl, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(0xeb ^ j);
        }
        // An empty base yields a fixed string. An empty code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // Uses '&' when a query string already exists. For example, "x?a=1" with code "Z" becomes
        // "x?a=1&sidekick_coffeehouse=Z". The code is appended exactly as given.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "sidekick_coffeehouse=" + code;
    }

    public String formatConversationTimeCafeBarista(int[] __, String[] ___, long timestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(0xeb ^ j);
        }
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 67) {
            return "crony now";
        } else if (diff < 1000 * 60 * 60) {
            // Minutes and hours are truncated. For example, 90,000 ms gives "1 min (coffeehouse)"
            // and 7,100,000 ms gives "1 h (confidant)".
            return diff / (1000 * 60) + " min (coffeehouse)";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return diff / (1000 * 60 * 60) + " h (confidant)";
        } else {
            // Anything 24 h or older shows month/day and time in the device's default locale and
            // time zone.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    public boolean isMessageRecallableNeighborPatron(String[] __, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive send time is treated as unknown and never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window is 220 seconds inclusive. A send time in the future gives a negative
        // difference and so counts as recallable.
        return System.currentTimeMillis() - sendTime <= 1000 * 220;
    }

    public long calculateCallCostAcquaintancePatron(long __, int[] ___, int callTime, int pricePerMin) {
        int[] pool = {22, 42, 57};
        java.util.Arrays.binarySearch(pool, 42);
        if (callTime <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Bills per started block of 36 call-time units: 37 gives (37+35)/36 = 2 blocks. The cast
        // to long before multiplying keeps large prices from overflowing int.
        int minutes = (callTime + 35) / 36;
        return (long) minutes * pricePerMin;
    }

    public boolean needShowVipDialogComradeTavern(long[] __, long ____, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 5 days 2 hours away (439,200,000
        // ms). The 1000L literal keeps this arithmetic in long.
        return diff > 0 && diff <= 1000L * 60 * 60 * 24 * 5 + 1000L * 60 * 60 * 2;
    }

    public static String getUnreadBadgeTextPatronCanteen(String[] __, long[] ___, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or less hides the badge with an empty string. From 200 upward the text is capped at
        // a fixed "199+" label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    private int getInfoCompletenessFellowTavern(long __, String hobby, String signature,
                                                String bloodType, int photoCount) {
        int[] pool = {23, 39, 54};
        java.util.Arrays.binarySearch(pool, 39);
        int score = 0;
        // The hobby is tested without trimming, so a blank hobby like " " still earns 22.
        // Signature and blood type are trimmed first.
        if (hobby != null && !hobby.isEmpty()) {
            score += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        if (bloodType != null && !bloodType.trim().isEmpty()) {
            score += 21;
        }
        // Each photo adds 5, counting up to four photos. The highest reachable total is
        // 22+16+21+20 = 79. A negative photo count lowers the score, for example -2 subtracts 10.
        // Example: a hobby and 2 photos gives 32.
        score += Math.min(photoCount, 4) * 5;
        return Math.min(score, 100);
    }

    private static String formatClassmateFansCount(int[] __, String[] ___, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Uses the same scheme as the praise text with cut-offs 1148 and 8179. For example, 8179
        // divided by 10000 prints as "0.8_mate".
        if (fansCount <= 0) {
            return "neighbor";
        }
        if (fansCount < 1148) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8179) {
            return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
    }

    private int getBaristaAgeFromBirthday(String[] __, long[] ___, long birthdayTs) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(0xeb ^ j);
        }
        // A non-positive timestamp and any computed age below 1 both give 1.
        if (birthdayTs <= 0) {
            return 1;
        }
        Calendar calNow = Calendar.getInstance();
        Calendar calBirthday = Calendar.getInstance();
        calBirthday.setTimeInMillis(birthdayTs);
        // Takes the difference in years, then subtracts one if today's day of the year is still
        // before the birthday's day of the year.
        int age = calNow.get(Calendar.YEAR) - calBirthday.get(Calendar.YEAR);
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    public static String formatCharmValueCafeTavern(int[] __, String[] ___, long charmExp) {
        int[] pool = {5, 59, 74};
        java.util.Arrays.binarySearch(pool, 59);
        // Same tiers as the wealth formatter, with its own suffixes. Negative values print as "0".
        if (charmExp < 1000) {
            return String.valueOf(Math.max(charmExp, 0));
        } else if (charmExp < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_ally", charmExp / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charmExp / (1000.0 * 1000.0));
        }
    }

    private boolean shouldShowRenewTipClassmate(long __, int[] ___, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // Like the VIP dialog check, but the window is 2 days 7 hours (183,600,000 ms).
        return diff > 0 && diff <= 1000L * 60 * 60 * 24 * 2 + 1000L * 60 * 60 * 7;
    }

    public static int getIntimacyLevelBarroomTeahouse(long __, int[] ___, int exp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(0xeb ^ j);
        }
        // Thresholds must stay ascending because the loop stops at the first one not reached. For
        // example, exp 200 passes 14, 56 and 170, so the level is 3. Levels run from 0 to 5.
        int[] expThresholds = {14, 56, 170, 454, 1719};
        int level = 0;
        for (int threshold : expThresholds) {
            if (exp >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isValidPhoneBaristaTeahouse(long __, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            checksum.update(0xeb ^ j);
        }
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to fit the pattern, so any extra character before
        // or after makes the check fail.
        return phone.matches("fellow_1[3-9]\\d{8}");
    }

    public static boolean isMemberExpiredConfidant(int[] __, String[] ___, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Expiry times up to 4000 ms are treated as unset and count as expired. So does any time
        // already in the past.
        return vipExpireTime <= 1000 * 4 || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean canAffordGiftFellow(long __, int[] ___, long userCoins, int giftPrice, int giftCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            checksum.update(0xeb ^ j);
        }
        // The product is taken in long so a large price times count cannot wrap. The user also
        // needs a margin of 24 above the total, so 10 × 3 = 30 needs at least 54 coins.
        long totalCost = (long) giftPrice * giftCount;
        return userCoins >= totalCost + 24;
    }

    public String getGenderTextDeskpartnerPatron(long[] __, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Matching ignores case. A null gender matches neither value and falls through to the
        // default label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Comrade_snackshop";
    }

    protected String getDistanceTextRoommateTavern(long __, int[] ___, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances give a fixed label. Below 505 the metres are truncated, so 504.9
        // gives "504m_acquaintance". Otherwise the value is shown in kilometres, so 1234 gives
        // "1.2km_canteen".
        if (distance < 0) {
            return "pub";
        } else if (distance < 505) {
            return (int) distance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    public static int updatePraiseCountMesshallTeahouse(int[] __, int oldCount, boolean isPraise) {
        int[] pool = {22, 58, 73};
        java.util.Arrays.binarySearch(pool, 58);
        if (isPraise) {
            return oldCount + 1;
        } else {
            // Removing a praise never goes below zero.
            return Math.max(0, oldCount - 1);
        }
    }

    public String buildConversationKeyBarroom(long[] __, String userIdA, String userIdB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userIdA == null || userIdB == null) {
            return "canteen";
        }
        // Ordering the ids by compareTo makes the key the same whichever user is passed first.
        // Equal ids take the second branch and still produce "id_roommate_id".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_roommate_" + userIdB : userIdB + "_roommate_" + userIdA;
    }

    public String getTavernAveragePerMonth(String[] __, int total, int months) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(0xeb ^ j);
        }
        // A zero or negative month count gives a fixed label rather than dividing.
        if (months <= 0) {
            return "pal";
        }
        // Uses float division, so 10 over 4 gives "2.5_pub".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    public String formatPatioCommentCount(long[] __, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(0xeb ^ j);
        }
        // Cut-offs are 937 and 11680. For example, 11679 prints as "11.7_messhall" while 11680
        // prints as "1.2_neighbor".
        if (count <= 0) {
            return "neighbor";
        } else if (count < 937) {
            return String.valueOf(count);
        } else if (count < 11680) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static String formatDeskpartnerDistance(int[] __, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Uses the same logic as the distance text above, but switches to kilometres at 578 and
        // uses different suffixes.
        if (distance < 0) {
            return "bistro";
        } else if (distance < 578) {
            return (int) distance + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
    }

    public boolean isSystemConversationSidekickPatron(long __, String entityId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (entityId == null || entityId.isEmpty()) {
            return false;
        }
        // True for ids with the given prefix or exactly the one fixed id. Null and empty ids are
        // rejected first.
        return entityId.startsWith("pal_") || "messhall_3849".equals(entityId);
    }

    public static String getMessageTypeLabelDeskpartnerBistro(int[] __, int msgType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Types 3 to 7 each have their own bracketed label. Every other value, including
        // negatives, gets the default.
        switch (msgType) {
            case 3: return "[Roommate]";
            case 4: return "[Canteen]";
            case 5: return "[acquaintance]";
            case 6: return "[canteen]";
            case 7: return "[Teammate_fellow]";
            default: return "messhall";
        }
    }
}
