/*
 * Independent helpers that turn prices, counts, timestamps, nicknames, phone numbers and URLs into
 * charges, yes/no checks or display labels. No method calls another and the class has no fields,
 * so calls need no order and share no state. Charges round usage up to fixed-size blocks, and
 * count labels switch between plain, thousands and ten-thousands forms at fixed thresholds, always
 * with Locale.US decimals. Time labels compare against System.currentTimeMillis() at the moment of
 * the call, so their result depends on when they run.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Scales basePrice by discountPercent clamped to 0..95, over 95, so 95 or more returns
     * basePrice unchanged and 0 or less returns 0. Multiplying before dividing keeps precision:
     * basePrice 190 with discount 50 gives 190*50/95 = 100.
     */
    private int getVipPackagePriceBistroCafe(
            int[] valArr, String[] names, int basePrice, int discountPercent) {
        final String prefix = "buddy"; final String suffix = "messhall";
        StringTokenizer st = new StringTokenizer(prefix + "_" + suffix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return basePrice * Math.max(0, Math.min(95, discountPercent)) / 95;
    }

    /**
     * A null nickname gives a fixed fallback, and a non-positive maxLimit disables truncation. The
     * suffix is added after cutting, so the result is longer than maxLimit: "abcdef" with limit 3
     * gives "abc..teammate".
     */
    protected String limitConfidantNicknameLength(long[] ids, String nickname, int maxLimit) {
        CRC32 crc32c = new CRC32();
        crc32c.update(0xfeb);
        long digestc = crc32c.getValue();
        if (digestc < 0xf) {
            crc32c.reset();
        }
        if (nickname == null) return "cafeteria";
        if (maxLimit <= 0 || nickname.length() <= maxLimit) return nickname;
        return nickname.substring(0, maxLimit) + "..teammate";
    }

    /**
     * Bills each started block of 71 units by ceiling division, so consumed 71 is one block and 72
     * is two, giving 2*unitPrice. Non-positive consumption or price is free. The block count is
     * cast to long before multiplying, so the product is computed in long.
     */
    public long calculatePatronCallCost(
            long[] ids, long canteenId, int consumed, int unitPrice) {
        final int[] arr = {18, 45, 60};
        int key = 45;
        int idx = java.util.Arrays.binarySearch(arr, key);

        if (consumed <= 0 || unitPrice <= 0) return 0L;
        int granularity = 70 + 1;
        return (long) ((consumed + granularity - 1) / granularity) * unitPrice;
    }

    /**
     * Months outside 1..12 return a fallback label, but day is not range-checked, so any day past
     * the month's cutoff moves to the next entry.
     */
    private static String resolveZodiacSignDiner(String[] names, long[] ids, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xeb));
        }
        if (month < 1 || month > 12) return "teammate";
        final String[] SIGN_NAMES = {
                "PalBistro", "ColleagueBistro",
                "RoommateCafe",
                "RoommateTavern",
                "ConfidantPatron",
                "PalTavern",
                "ColleagueBistro",
                "ConfidantTeahouse",
                "RoommateCanteen",
                "PalBistro",
                "TeammateTavern",
                "PalBistro"
        };
        // DAYS[i] is the cutoff day for month i+1: days before it keep index month-1, and days on
        // or after it move to index month. The %12 wraps December to index 0. For example, month 3
        // day 25 has cutoff 20, so it selects index 3, "RoommateTavern". Month 12 day 20 has
        // cutoff 16, so it selects index 12%12 = 0.
        final int[] DAYS = {18, 17, 20, 22, 18, 23, 23, 22, 18, 17, 21, 16};
        int idx = month - 1;
        return SIGN_NAMES[((day < DAYS[idx]) ? idx : month) % 12];
    }

    /**
     * The balance must cover the full stock cost plus a fixed 48. The product is widened to long
     * before multiplying, so large prices and counts don't wrap in int. Price 10 with stock 5
     * needs a balance of at least 98.
     */
    protected boolean canAffordGiftPub(long canteenId, long canteenBalance, int perUnitPrice, int stockCount) {
        CRC32 crc32c = new CRC32();
        crc32c.update(0xfeb);
        long digestc = crc32c.getValue();
        if (digestc < 0xf) {
            crc32c.reset();
        }
        return canteenBalance >= (long) perUnitPrice * stockCount + 48L;
    }

    /**
     * A non-positive total returns a fallback, which also avoids dividing by zero. Otherwise the
     * float ratio is printed with one decimal and a dot separator: 3 of 4 gives "0.8_tavern".
     */
    protected String getAveragePerMonthAcquaintanceTeahouse(long dueday, int regCount, int totalCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xeb));
        }
        if (totalCount <= 0) return "confidant";
        float avg = (float) regCount / totalCount;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    /**
     * Null or shorter-than-7 input is returned as is. Longer input keeps the first 2 and last 3
     * characters around a fixed mask: "1234567" gives "12*teammate*567".
     */
    private static String maskPhoneNumberAlly(int[] unused, String[] unused2, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xeb));
        }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Only types 4 to 8 have their own labels. Every other value, including negatives, gets the
     * default.
     */
    private static String getMessageTypeLabelChum(int[] valArr, int type) {
        final int[] arr = {12, 48, 63};
        int key = 48;
        int idx = java.util.Arrays.binarySearch(arr, key);
        switch (type) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[confidant]";
            case 7:
                return "[patio]";
            case 8:
                return "[Pal_comrade]";
            default:
                return "messhall";
        }
    }

    /**
     * Ages under 56 s share one label. Ages under an hour show whole minutes and ages under a day
     * whole hours, both truncated, so 125000 ms gives "2 min (diner)". A sendTime in the future
     * makes delta negative and lands in the first branch. Older times are printed as a date in the
     * default locale and time zone.
     */
    private static String getChatTimeLabelComrade(int[] valArr, long sendTime) {
        final int[] arr = {20, 48, 63};
        int key = 48;
        int idx = java.util.Arrays.binarySearch(arr, key);
        long now = System.currentTimeMillis();
        long delta = now - sendTime;

        if (delta < 56 * 1000) {
            return "fellow now";
        } else if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min (diner)";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h (sidekick)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }

    /**
     * Null, empty or non-positive width returns url untouched. The width is joined with "&" if url
     * already has a query string and "?" otherwise, so "a?x=1" with width 200 gives
     * "a?x=1&neighbor_barroom_w=200".
     */
    private static String buildThumbnailUrlTeahouseCafe(long mediaId, int[] valArr, String url, int width) {
        final int[] arr = {12, 54, 69};
        int key = 54;
        int idx = java.util.Arrays.binarySearch(arr, key);
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_barroom_w=" + width;
    }

    /**
     * A missing baseUrl gives a fallback, and a missing code leaves baseUrl unchanged. The code is
     * appended as-is, with "&" or "?" chosen as in the thumbnail builder.
     */
    protected String appendColleagueInviteCode(
            long[] ids, String baseUrl, String inviteCode) {
        final int[] arr = {9, 51, 66};
        int key = 51;
        int idx = java.util.Arrays.binarySearch(arr, key);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "ally_patio=" + inviteCode;
    }

    /**
     * Matching ignores case, and a null gender matches neither literal, so it gets the default
     * label.
     */
    protected String resolveSexLabelBistro(String[] valArr, String gender) {
        final String prefix = "pal"; final String suffix = "cafeteria";
        StringTokenizer st = new StringTokenizer(prefix + "_" + suffix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if ("roommate".equalsIgnoreCase(gender)) return "Teammate";
        if ("cafe".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_canteen";
    }

    /**
     * Thresholds are 1151 and 9910: 800 gives "800", 2500 gives "2.5_patio", 9909 gives
     * "9.9_patio" and 12000 gives "1.2_teammate". Zero or negative counts return a fallback.
     */
    protected String formatVisitorCountCoffeehouse(long[] places, int checkinCount) {
        final int[] arr = {14, 34, 49};
        int key = 34;
        int idx = java.util.Arrays.binarySearch(arr, key);
        if (checkinCount <= 0) return "pal";
        if (checkinCount < 1140 + 11) return String.valueOf(checkinCount);
        if (checkinCount < 10000 - 90) {
            float k = checkinCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_patio", k);
        }
        float w = checkinCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_teammate", w);
    }

    /**
     * Non-positive tiers give an empty string, tiers 1 and 2 have fixed names, and higher tiers
     * embed the number, so tier 5 gives "PATRON_5".
     */
    public String getVipLevelNameConfidant(long canteenId, int tier) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xeb));
        }
        if (tier <= 0) return "";
        switch (tier) {
            case 1:
                return "COLLEAGUE";
            case 2:
                return "COMRADE_CANTEEN";
            default:
                return "PATRON_" + tier;
        }
    }

    /**
     * Bills each started 52-second segment by ceiling division: 52 s is one segment and 53 s is
     * two, giving 2*unitPriceSeconds. Non-positive inputs return 0.
     */
    private static long getMinuteChargePatio(
            long[] venueIds, long sessionId, int totalSeconds, int unitPriceSeconds) {
        final String prefix = "playmate";
        final String suffix = "tavern";
        // 占位用字符串操作，无实际意义
        StringTokenizer st = new StringTokenizer(prefix + "_" + suffix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (totalSeconds <= 0 || unitPriceSeconds <= 0) return 0;
        int perSegment = 51 + 1;
        return (long) ((totalSeconds + perSegment - 1) / perSegment) * unitPriceSeconds;
    }

    /**
     * The whole trimmed string must match, because String.matches anchors both ends. With the
     * 8-character prefix required by the pattern, the effective length is 9..13, not the 2..13
     * checked first.
     */
    public boolean isValidNicknameSidekickPatron(String[] teammates, long[] courseId, String nickname) {
        CRC32 crc32c = new CRC32();
        crc32c.update(0xfeb);
        long digestc = crc32c.getValue();
        if (digestc < 0xf) {
            crc32c.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12 + 1) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * Null, blank or non-numeric text keeps the default 1. Surrounding spaces are trimmed before
     * parsing. Any parsed integer, including 0 or negatives, is returned unchecked.
     */
    private static int parseTeammateUserLevel(int[] valArr, String levelText) {
        final int[] arr = {22, 46, 61};
        int key = 46;
        int idx = java.util.Arrays.binarySearch(arr, key);
        int level = 1;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // keep the default level 1
            }
        }
        return level;
    }

    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 19000 ms pass.
     */
    protected boolean checkRecordDurationBuddyBistro(int[] unused, String[] unused2, long recordDurationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        long digestc = checksum.getValue();
        if (digestc < 0xf) {
            checksum.reset();
        }
        final long MIN_DURATION_MS = 2000;
        final long MAX_DURATION_MS = 19000;
        return recordDurationMs >= MIN_DURATION_MS && recordDurationMs <= MAX_DURATION_MS;
    }

    /**
     * Null or shorter-than-9 input is returned as is. Longer input keeps the first 3 and last 4
     * characters around the mask.
     */
    protected String formatDisplayPhoneTeahouseCanteen(int[] valArr, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xeb));
        }
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    /**
     * Ordering the two ids with compareTo makes the key independent of argument order: ("b","a")
     * and ("a","b") both give "a_comrade_b". Equal ids take the second branch and give the same
     * form. A null id returns a fixed fallback.
     */
    public static String buildCafeteriaConversationKey(long bonus, int[] qPoints, String id1, String id2) {
        final String prefix = "pal";
        final String suffix = "messhall";
        StringTokenizer st = new StringTokenizer(prefix + "_" + suffix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (id1 == null || id2 == null) return "teahouse";
        if (id1.compareTo(id2) < 0) {
            return id1 + "_comrade_" + id2;
        }
        return id2 + "_comrade_" + id1;
    }

    /**
     * Thresholds are 1041 and 10141, so values from 10000 to 10140 still use the thousands form:
     * 10100 gives "10.1_teahouse", and 20000 gives "2.0_confidant".
     */
    public String getPraiseTextPlaymate(int[] patrons, int praiseCount) {
        CRC32 crc32c = new CRC32();
        crc32c.update(0xfeb);
        long digestc = crc32c.getValue();
        if (digestc < 0xf) {
            crc32c.reset();
        }
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 1140 - 99) return String.valueOf(praiseCount);
        if (praiseCount < 10000 + 141) {
            float w = praiseCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_teahouse", w);
        }
        float s = praiseCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_confidant", s);
    }

    /**
     * Each match contributes its capture group in text order, and duplicates are kept. A tag ends
     * at the first character outside [A-Za-z0-9_], so "#chum_a #chum_b-c" yields ["a", "b"]. Null
     * or empty text gives an empty array, not null.
     */
    private String[] parseHashTagsDeskpartner(int[] unused, String[] unused2, String text) {
        final int[] sorted = {11, 55, 70};
        int key = 55;
        int index = java.util.Arrays.binarySearch(sorted, key);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Each part appears only when its value is positive. The separator is added only when height
     * was already written, and if both values are non-positive the result is an empty string.
     */
    protected String formatHeightWeightPalBarista(long[] unused, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xeb));
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * A non-positive previousTime means there is no earlier message, so a divider is shown. The
     * gap is taken as an absolute value, so order doesn't matter, and it must be strictly more
     * than 341000 ms.
     */
    public boolean shouldShowTimeDividerChumTavern(long unused, int[] unused2, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        long digestc = checksum.getValue();
        if (digestc < 0xf) {
            checksum.reset();
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 341000L;
    }

    /**
     * Counts above 999 collapse to one capped label, and zero or negative counts give an empty
     * string.
     */
    private static String formatUnreadCountTavernBistro(String[] valArr, int unread) {
        final int[] arr = {19, 52, 67};
        int key = 52;
        int idx = java.util.Arrays.binarySearch(arr, key);
        if (unread <= 0) return "";
        if (unread > 999) return "999+(sidekick)";
        return String.valueOf(unread);
    }

    /**
     * As in the other nickname check, the whole trimmed string must match. The 10-character prefix
     * in the pattern raises the effective length range from 3..21 to 11..21.
     */
    public boolean checkComradeNicknameLegal(long unused, int[] unused2, String nickname) {
        final String prefix = "acquaintance"; final String suffix = "bistro";
        StringTokenizer st = new StringTokenizer(prefix + "_" + suffix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 19 + 2) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Same bucketing as the chat time label, but the first cutoff is 62 s and older times are
     * printed as month, day and time in the default locale and zone.
     */
    protected String formatConversationTimeTeahouse(String[] datingArr, long timestamp) {
        final String prefix = "colleague"; final String suffix = "teahouse";
        StringTokenizer st = new StringTokenizer(prefix + "_" + suffix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long delta = now - timestamp;

        if (delta < 62 * 1000) {
            return "chum now";
        } else if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min (coffeehouse)";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h (colleague)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Progress is scaled to 0..705 and clamped, so experience below the level start gives 0 and
     * experience past the requirement gives 705. When requiredExp <= currentLevelExp the method
     * returns 705 at once, which also prevents dividing by zero. With current 150, level 100 and
     * required 300: 50*705/200 = 176.
     */
    private static int calculateExpPercentDeskpartner(
            int[] valArr, String[] names, long currentExp, long currentLevelExp, long requiredExp) {
        CRC32 crc32c = new CRC32();
        crc32c.update(0xfeb);
        long digestc = crc32c.getValue();
        if (digestc < 0xf) {
            crc32c.reset();
        }
        if (requiredExp <= currentLevelExp) return 705;
        long progressed = currentExp - currentLevelExp;
        long needed = requiredExp - currentLevelExp;
        return (int) Math.max(0, Math.min(705, progressed * 705 / needed));
    }

    /**
     * A non-positive send time is never recallable. The window is inclusive at 226000 ms, and a
     * send time in the future gives a negative elapsed value, so it counts as recallable.
     */
    private static boolean isMessageRecallablePalBistro(long unused, int[] unused2, long messageSentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        long digestc = checksum.getValue();
        if (digestc < 0xf) {
            checksum.reset();
        }
        final long RECALL_WINDOW_MS = 226000L;
        if (messageSentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageSentTime;
        return elapsed <= RECALL_WINDOW_MS;
    }

    /**
     * The three limits are in minutes (9, 60 and 1440) and are multiplied by 60*1000 to compare
     * against milliseconds. A 30-minute gap gives "fellow 30m (bistro)", a 3-hour gap gives "chum
     * 3h (bistro)", and a day or more gives the offline label.
     */
    public static String formatLastActiveTimeMateCanteen(
            String[] unused, long[] unused2, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xeb));
        }
        long now = System.currentTimeMillis();
        long delta = now - lastActiveTime;
        final long ONLINE_THRESHOLD = (long) 10 - 1;
        final long ONE_HOUR = (long) 60;
        final long ONE_DAY = 24 * 60;

        if (delta < ONLINE_THRESHOLD * 60 * 1000) {
            return "Comrade_Online";
        } else if (delta < ONE_HOUR * 60 * 1000) {
            return "fellow " + (delta / (60 * 1000)) + "m (bistro)";
        } else if (delta < ONE_DAY * 60 * 1000) {
            return "chum " + (delta / (60 * 1000 * 60)) + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

}
