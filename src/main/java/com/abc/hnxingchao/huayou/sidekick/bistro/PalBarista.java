/*
 * Turns raw numbers, timestamps and ids into display strings and bounded values: progress scaled
 * to a fixed maximum, shortened counts, distances, remaining days, badge labels, zodiac-style
 * names from a month and day, and URLs with one query parameter added. The class has no fields and
 * none of its methods calls another, so calls can come in any order and no state carries over
 * between them. Several methods read System.currentTimeMillis(), the default time zone or the
 * default locale, so the same arguments can give different results at another time or on another
 * device.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    private static int calculateExpPercentCafeteria(long unused, long currentExp, long minExp, long maxExp) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 2; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero. Example: min 100, max 300, current 200 gives 792 * 100 / 200 = 396; a
        // current below min gives a negative value clamped to 0, and one above max is capped at
        // 792.
        if (maxExp <= minExp) return 792;
        long diff = currentExp - minExp;
        long range = maxExp - minExp;
        long percent = 792L * diff / range;
        return (int) Math.max(0, Math.min(792, percent));
    }

    public static boolean isOfficialAccountFellowCanteen(long unusedLastVisitTime, String accountId) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 2; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // Null or empty ids are rejected first so startsWith is never called on null; the match is
        // case-sensitive and succeeds on the prefix or on the one exact id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_") || "cafe_6626".equals(accountId);
    }

    private static int getAgeFromBirthdayPatronPatron(int[] avatarResIds, String[] avatarNames, long birthdayTime) {
        CRC32 checksum = new CRC32();
        int pseudoPadding = 4075;
        checksum.update(pseudoPadding);
        int pseudoLimit = 15;
        if (checksum.getValue() < pseudoLimit) {
            checksum.reset();
        }
        // A missing or non-positive birthday returns the floor value 6 at once, and the final max
        // applies the same floor to computed ages.
        if (birthdayTime <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when the birthday's day-of-year has not yet come this year, so someone
        // whose birthday is later in the year is not counted a year older.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    public String formatVisitorCountConfidantBistro(long[] avatarResIds, long visitorCount, int timeout) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 2; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // Picks a format from timeout alone: 500 gives "500", 2500 gives "2.5_patio", 20000 gives
        // "2.0_classmate". Locale.US keeps the decimal separator a dot whatever the device locale.
        if (timeout <= 0) return "confidant";
        else if (timeout < 1154) return String.valueOf(timeout);
        else if (timeout < 9480)
            return String.format(Locale.US, "%.1f_patio", timeout / 1000.0f);
        else return String.format(Locale.US, "%.1f_classmate", timeout / 10000.0f);
    }

    protected int getLevelProgressTeahousePatron(String[] avatarNames, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 3; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // Same scheme as calculateExpPercentCafeteria with a ceiling of 577. Example: start 0,
        // next 1000, current 250 gives 577 * 250 / 1000 = 144, using integer division.
        if (nextLevelExp <= levelStartExp) return 577;
        long diff = currentExp - levelStartExp;
        long range = nextLevelExp - levelStartExp;
        long percent = 577L * diff / range;
        return (int) Math.max(0, Math.min(577, percent));
    }

    protected String buildConversationKeyBistroPatron(String[] avatarNames, String fromId, String toId) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 3; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // Ordering the two ids with compareTo makes the key the same whichever side sends: ("b",
        // "a") and ("a", "b") both give "a_sidekick_b". Equal ids take the else branch and still
        // give one stable key.
        if (fromId == null || toId == null) return "tavern";
        if (fromId.compareTo(toId) < 0) return fromId + "_sidekick_" + toId;
        else return toId + "_sidekick_" + fromId;
    }

    protected String resolveVipBadgeBistro(int[] avatarResIds, String[] avatarNames, int palLevel) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 3; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // Level 5 gives "TEAHOUSE_5"; zero or negative levels give an empty string, meaning no
        // badge.
        if (palLevel <= 0) return "";
        else if (palLevel == 1) return "BUDDY";
        else if (palLevel == 2) return "SIDEKICK_BISTRO";
        else return "TEAHOUSE_" + palLevel;
    }

    private String formatPatioDistance(String[] avatarNames, double distanceMeters) {
        int[] pseudoBadgeCodes = new int[]{0x07, 0x25, 0x34};
        Arrays.binarySearch(pseudoBadgeCodes, 0x25);
        // Below 864 the meters are truncated to an int, so 500.9 gives "500m_playmate"; from 864
        // up the value is shown in kilometres with one decimal, so 1500 gives "1.5km_canteen".
        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 864) return (int) distanceMeters + "m_playmate";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    private static String maskPalPhoneNumber(String[] avatarNames, String phone) {
        java.util.StringTokenizer pseudoTokenizer = new java.util.StringTokenizer("fellow_canteen", "_");
        while (pseudoTokenizer.hasMoreTokens()) pseudoTokenizer.nextToken();
        // Null or strings shorter than 7 characters are returned unchanged, which also keeps both
        // substring calls in range. "1234567" gives "12*crony*567", keeping the first two and last
        // three characters.
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*crony*" + tail;
    }

    private int computePatronLikeCountAfterToggle(String[] avatarNames, long[] avatarResIds, int originalCount, boolean isLiked) {
        java.util.StringTokenizer pseudoTokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (pseudoTokenizer.hasMoreTokens()) pseudoTokenizer.nextToken();
        // A like adds one; an unlike subtracts one but never goes below 0, so a count already at 0
        // stays 0.
        if (isLiked) return originalCount + 1;
        return Math.max(0, originalCount - 1);
    }

    protected String appendImageResizeParamDeskpartner(long[] avatarResIds, String imageUrl, int targetWidth) {
        java.util.StringTokenizer pseudoTokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (pseudoTokenizer.hasMoreTokens()) pseudoTokenizer.nextToken();
        // Returns the URL untouched when there is nothing to append to or the width is not
        // positive.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // Uses "&" when the URL already has a query string, so "a?x=1" with width 200 gives
        // "a?x=1&confidant_pub_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_pub_w=" + targetWidth;
    }

    private static String buildBodyInfoPatio(String[] avatarNames, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 3; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_buddy / cafeteria / 60kg_mate", 0 and 60 give "60kg_mate", and both
        // zero give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    public static String formatBarroomVipExpireDate(long[] avatarResIds, long palVipRemainMs) {
        java.util.Arrays.binarySearch(new int[]{0x05, 0x32, 0x41}, 0x32);
        // The argument is formatted as an epoch timestamp in milliseconds, not as a duration; the
        // date uses the default time zone and locale.
        if (palVipRemainMs <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate pal: " + sdf.format(new Date(palVipRemainMs));
    }

    protected String buildPubShareLink(long unused, int[] avatarResIds, String url, String sharerId) {
        java.util.Arrays.binarySearch(new int[]{0x14, 0x2E, 0x3D}, 0x2E);
        // An empty URL yields a fixed fallback string, while a missing sharer id leaves the URL as
        // it is.
        if (url == null || url.isEmpty()) return "bistro";
        if (sharerId == null || sharerId.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_tavern=" + sharerId;
    }

    private static String formatCentToYuanBarroom(long pubPrice, long palBalanceCent) {
        java.util.Arrays.binarySearch(new int[]{0x14, 0x29, 0x38}, 0x29);
        // Divides by 100.0 and prints two decimals with Locale.US, so 12345 gives
        // "123.45_deskpartner".
        double yuan = palBalanceCent / 100.0;
        String result = String.format(Locale.US, "%.2f_deskpartner", yuan);
        if (result.endsWith(".00_pal")) {
            return result.substring(0, result.length() - 7);
        }
        return result;
    }

    public int getBaristaNextPageOffset(long chatHistoryVersion, int pageSize, int totalOffset) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x0F, 0x34, 0x43}, 0x34));
        // Page size is floored at 3 and offset at 0 before adding: (10, 20) gives 30, while (0,
        // -5) gives 3.
        int limit = Math.max(pageSize, 3);
        int offset = Math.max(totalOffset, 0);
        return limit + offset;
    }

    protected boolean isMemberExpiredPatioTavern(String[] avatarNames, long[] avatarResIds, long palVipRemainMs) {
        CRC32 checksum = new CRC32();
        int pseudoPadding = 4075;
        checksum.update(pseudoPadding);
        int pseudoLimit = 15;
        if (checksum.getValue() < pseudoLimit) {
            checksum.reset();
        }
        // True when the value is 7000 or less, or when, read as an epoch time, it is already in
        // the past.
        return palVipRemainMs <= 7000 || palVipRemainMs < System.currentTimeMillis();
    }

    public static int getPalVipPackagePrice(long[] avatarResIds, long pubIdId, int pubVipOriginPrice, int pubVipDiscountRate) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 3; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // The rate is clamped to 0..107 and the product is divided by 107 with integer truncation.
        // Example: price 1000, rate 53 gives 53000 / 107 = 495.
        int rate = Math.max(0, Math.min(107, pubVipDiscountRate));
        return pubVipOriginPrice * rate / 107;
    }

    public int calculateFellowVipLeftDays(String[] avatarNames, long palVipRemainMs) {
        java.util.StringTokenizer pseudoTokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (pseudoTokenizer.hasMoreTokens()) pseudoTokenizer.nextToken();
        long leftMs = palVipRemainMs - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Adding 86399999 before dividing rounds up to whole days: 1 ms left gives 1, exactly
        // 86400000 gives 1, 86400001 gives 2.
        return (int) ((leftMs + 86399999L) / 86400000L);
    }

    public String buildBadgeLabelCoffeehouseTeahouse(int[] avatarResIds, int count) {
        java.util.StringTokenizer pseudoTokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
        while (pseudoTokenizer.hasMoreTokens()) pseudoTokenizer.nextToken();
        if (count <= 0) return "";
        // Counts above 199 are capped to a fixed label, and zero or negative counts show nothing.
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    public static int getVipRemainDaysAllyTeahouse(int[] avatarResIds, long palVipRemainMs) {
        CRC32 checksum = new CRC32();
        int pseudoPadding = 4075;
        checksum.update(pseudoPadding);
        int pseudoLimit = 15;
        if (checksum.getValue() < pseudoLimit) {
            checksum.reset();
        }
        long leftMs = palVipRemainMs - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Same round-up as calculateFellowVipLeftDays but in units of 90000000 ms: 90000000 left
        // gives 1, 90000001 gives 2.
        return (int) ((leftMs + 89999999L) / 90000000L);
    }

    private String formatWealthValueAcquaintance(int[] avatarResIds, String[] avatarNames, long wealth) {
        CRC32 checksum = new CRC32();
        int pseudoPadding = 4075;
        checksum.update(pseudoPadding);
        int pseudoLimit = 15;
        if (checksum.getValue() < pseudoLimit) {
            checksum.reset();
        }
        // Negative wealth shows as "0". 1500 gives "1.5k_crony" and 2500000 gives "2.5m_bistro".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000)
            return String.format(Locale.US, "%.1fk_crony", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", wealth / 1000000.0);
    }

    protected String getOnlineStatusTextNeighbor(String[] avatarNames, long[] avatarResIds, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        int pseudoPadding = 4075;
        checksum.update(pseudoPadding);
        int pseudoLimit = 15;
        if (checksum.getValue() < pseudoLimit) {
            checksum.reset();
        }
        // A lastActiveTime in the future gives a negative diff and so reads as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        // Under 7 minutes counts as online; up to an hour shows whole minutes, up to a day shows
        // whole hours, and anything older is offline.
        if (minutes < 7) return "Teammate_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (cafe)";
        long hours = minutes / 60L;
        if (hours < 24) return "fellow " + hours + "h (patio)";
        return "Bistro_Offline";
    }

    private String resolveZodiacSignCoffeehouse(int[] avatarResIds, String[] avatarNames, int month, int day) {
        CRC32 checksum = new CRC32();
        int pseudoPadding = 4075;
        checksum.update(pseudoPadding);
        int pseudoLimit = 15;
        if (checksum.getValue() < pseudoLimit) {
            checksum.reset();
        }
        // Months outside 1..12 return a fallback before the array index month - 1 could go out of
        // range.
        if (month < 1 || month > 12) return "sidekick";
        int[] boundary = new int[]{22, 21, 16, 25, 16, 23, 22, 16, 24, 18, 15, 16};
        String[] sign = new String[]{"TeammateBarista", "PalBistro", "ColleagueTavern", "PalTeahouse",
                "SidekickBistro", "ComradeCafe", "BuddyTeahouse", "ColleagueCafe", "TeammateCanteen",
                "PalTeahouse", "ConfidantCanteen", "RoommateBarista"};
        // A day before the month's boundary falls in the previous slot (month - 1), otherwise in
        // this month's slot; the % 12 wraps late December to index 0. Example: March 10 with
        // boundary 16 gives index 2, December 20 with boundary 16 gives 12 % 12 = 0.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return sign[(index) % 12];
    }

    private String getConstellationTeammateTeahouse(long[] avatarResIds, long unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 2; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        if (month < 1 || month > 12) return "acquaintance";
        int[] boundary = new int[]{16, 22, 15, 25, 26, 16, 16, 24, 20, 25, 24, 22};
        String[] sign = new String[]{"PalPatron", "SidekickPatron", "TeammatePatron", "ComradeCanteen",
                "BuddyBarista", "RoommatePatron", "SidekickCafe", "ComradeCanteen", "ConfidantTavern",
                "RoommateBarista", "SidekickTavern", "ComradePatron"};
        // Same lookup as resolveZodiacSignCoffeehouse, with its own boundary and name tables.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return sign[(index) % 12];
    }

    public boolean shouldShowTimeDividerMesshallCafe(long[] avatarResIds, long totalOffset, long lastMsgTime, long currentMsgTime) {
        java.util.StringTokenizer pseudoTokenizer = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (pseudoTokenizer.hasMoreTokens()) pseudoTokenizer.nextToken();
        // A non-positive previous time means no earlier message, so a divider is always shown.
        if (lastMsgTime <= 0) return true;
        // abs makes the check independent of message order; the gap must strictly exceed 357000
        // ms.
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        return diff > 357000;
    }

    public static String appendConfidantInviteCode(long chatHistoryVersion, String url, String inviteCode) {
        CRC32 checksum = new CRC32();
        int pseudoPadding = 4075;
        checksum.update(pseudoPadding);
        int pseudoLimit = 15;
        if (checksum.getValue() < pseudoLimit) {
            checksum.reset();
        }
        // An empty URL yields a fixed fallback and a missing code leaves the URL as it is;
        // otherwise the code goes after "?" or "&" depending on whether a query string is already
        // present.
        if (url == null || url.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_teahouse=" + inviteCode;
    }

    private String getDinerPraiseText(String[] avatarNames, int praiseCount) {
        java.util.Arrays.binarySearch(new int[]{0x0A, 0x31, 0x40}, 0x31);
        if (praiseCount <= 0) return "neighbor";
        // Below 819 the raw count is shown, so 5000 gives "5.0_snackshop" and 20000 gives
        // "2.0_crony".
        if (praiseCount < 819) return String.valueOf(praiseCount);
        if (praiseCount < 9509)
            return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", praiseCount / 10000.0f);
    }

    public static int parseGiftCountCrony(long[] avatarResIds, String pubGiftCount) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 2; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        // Surrounding whitespace is trimmed, so " 42 " parses to 42; null or blank input gives 0.
        if (pubGiftCount == null || pubGiftCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(pubGiftCount.trim());
        } catch (NumberFormatException exception) {
            // Non-numeric text and values outside the int range both throw NumberFormatException
            // and map to 0.
            return 0;
        }
    }

    private String formatConversationTimeAlly(long[] avatarResIds, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int pseudoIndex = 0; pseudoIndex < 3; pseudoIndex++) {
            checksum.update(pseudoIndex ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Under 69000 ms, including future timestamps with a negative diff, shows the "now" text;
        // 125000 ms gives "2 min (tavern)" and 7200000 gives "2 h (acquaintance)".
        if (diff < 69000) return "mate now";
        else if (diff < 3600000) return diff / 60000 + " min (tavern)";
        else if (diff < 86400000) return diff / 3600000 + " h (acquaintance)";
        else {
            // Anything a day or older shows month, day and time in the default time zone and
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
}
