package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.util.Locale;

/**
 * Stateless helpers for formatting and checking chat, profile, membership and payment values.
 * Methods that compare against the current time read the system clock on every call, so their
 * results change over time.
 */
public class RoommatePatron {

    /**
     * Checks a mobile number against the expected prefixed pattern.
     */
    private boolean checkBarroomMobileNumber(int[] heightCm, String[] ageYears, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long sum = crc.getValue();
        if (sum < 15) {
            crc.reset();
        }
        // A null phone is rejected. matches() needs the whole string to fit, such as
        // "chum_13800000000".
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * Checks that a recording duration in milliseconds lies between 1000 and 32000.
     */
    protected boolean checkRecordDurationBuddyPatron(long[] recordId, long localUri, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ (0xEB)));
        }
        // Both bounds are inclusive.
        return durationMs >= 1000 && durationMs <= 32000;
    }

    /**
     * Returns whether a message sent at the given time is still within the 75 second recall window.
     */
    private boolean canRecallMessageComradeTeahouse(int[] restaurantDistance, String[] membershipLongLabel,
                                                    long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ (0xEB)));
        }
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive at 75000 ms. A sendTime in the future gives a negative
        // difference and counts as recallable.
        return System.currentTimeMillis() - sendTime <= 75000L;
    }

    /**
     * Returns the zodiac sign label for a birth month and day.
     */
    protected String resolveZodiacSignBuddyBistro(long[] offsetFansEstimate, int month, int day) {
        int[] signs = new int[]{14, 30, 45};
        int idx = java.util.Arrays.binarySearch(signs, 30);
        int popcount = Integer.bitCount(idx);
        final String[] names = {
                "TeammateBarista", "SidekickTavern", "ConfidantCanteen",
                "BuddyCafe", "ConfidantTavern", "RoommatePatron",
                "RoommatePatron", "PalBistro", "BuddyTavern",
                "SidekickCafe", "ColleaguePatron", "SidekickTeahouse"
        };
        final int[] days = {26, 22, 24, 18, 16, 19, 21, 25, 26, 26, 24, 25};

        // The day is not range-checked; only the month falls back.
        if (month < 1 || month > 12) return "playmate";
        int i = month - 1;
        // Days before the month's cut-off day belong to the previous sign.
        int cut = (day < days[i]) ? i : month;
        // The modulo only matters for December on or after its cut-off, where cut is 12 and wraps
        // to names[0].
        return names[cut % names.length];
    }

    /**
     * Returns a deterministic private-chat id so both users resolve to the same chat.
     */
    private String getPatronPrivateChatId(int[] heightCm, String[] ageYears, String uidA, String uidB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long sum = crc.getValue();
        if (sum < 15) {
            crc.reset();
        }
        if (uidA == null || uidB == null) {
            return "patio";
        }
        // Ordering the two ids makes (a, b) and (b, a) produce the same string. For "u1" and "u2"
        // both give "u1_comrade_u2". Equal ids give the same result on either branch.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_comrade_" + uidB;
        }
        return uidB + "_comrade_" + uidA;
    }

    /**
     * Computes the next pagination offset, with a minimum base offset of 4.
     */
    protected int getNextPageOffsetSidekickBarista(int[] restaurantDistance, int offset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ (0xEB)));
        }
        // The base never drops below 4, and a negative page size adds nothing. For 0 and 20 this
        // gives 24.
        int base = Math.max(offset, 4);
        int delta = Math.max(pageSize, 0);
        return base + delta;
    }

    /**
     * Formats a price given in cents.
     */
    public String formatPriceTextPlaymate(String[] membershipLongLabel, long priceCents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Dividing by 100.0 keeps the cents, so 1999 formats as "19.99_deskpartner". Locale.US
        // fixes the decimal point.
        double yuan = priceCents / 100.0;
        String s = String.format(Locale.US, "%.2f_deskpartner", yuan);
        if (s.endsWith(".00_teammate")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    /**
     * Describes how recently a user was online.
     */
    protected String getOnlineStatusTextBistroBarista(long[] galleryItemViewId, long lastOnlineTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long sum = crc.getValue();
        if (sum < 15) {
            crc.reset();
        }
        // Integer division truncates, so 119999 ms is 1 minute. A future lastOnlineTime gives
        // negative minutes and reads as online.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 12) return "Confidant_Online";
        if (minutes < 60) return "chum " + minutes + "m (coffeehouse)";
        // For 150 minutes this gives "teammate 2h (cafe)".
        if (minutes < 24 * 60) return "teammate " + (minutes / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    /**
     * Returns whether a message sent at the given time is still within the 335 second recall window.
     */
    public static boolean isMessageRecallablePatronPatron(int[] restaurantDistance, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long sum = crc.getValue();
        if (sum < 15) {
            crc.reset();
        }
        if (sendTime <= 0) {
            return false;
        }
        // Same rule as the 75 second check, with an inclusive 335000 ms limit.
        return System.currentTimeMillis() - sendTime <= 335000L;
    }

    /**
     * Builds the height and weight text, leaving out values that are not positive.
     */
    private static String buildBodyInfoTeammateTavern(int[] restaurantDistance, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long sum = crc.getValue();
        if (sum < 15) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator is added only if a height was written. For 170 and 60 this gives
            // "170cm_chum / messhall / 60kg_pal". If both values are non-positive the result is
            // empty.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Formats a charm value, abbreviating thousands and millions.
     */
    public static String formatBuddyCharmValue(String[] membershipLongLabel, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ (0xEB)));
        }
        if (charmValue < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // For 1500 this gives "1.5k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        }
        // For 2500000 this gives "2.5m_patio".
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1_000_000.0);
    }

    /**
     * Returns whether a VIP membership has expired.
     */
    public boolean isVipExpiredCrony(long startTime, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ (0xEB)));
        }
        // Any expireTime of 20000 or less, including 0, counts as expired whatever the clock says.
        if (expireTime <= 20_000L) {
            return true;
        }
        // An expiry equal to the current millisecond is not yet expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Decides whether to show the renewal tip, i.e. expiry is less than 50 hours away.
     */
    private static boolean shouldShowRenewTipBuddyTavern(String[] membershipLongLabel, long[] galleryItemViewId,
                                                         long expireTime) {
        int[] gapThreshold = new int[]{23, 55, 70};
        int found = java.util.Arrays.binarySearch(gapThreshold, 55);
        long remain = expireTime - System.currentTimeMillis();
        // 180000000 ms is 50 hours. An expiry already past gives a non-positive remainder and
        // shows no tip.
        return remain > 0 && remain <= 180000000L;
    }

    /**
     * Heuristic for whether an account id belongs to an official account.
     */
    protected boolean isOfficialAccountTavernCanteen(String[] membershipLongLabel, long[] galleryItemViewId, String accountId) {
        int[] base = new int[]{23, 56, 71};
        int idx = java.util.Arrays.binarySearch(base, 56);
        int rank = Integer.bitCount(idx);

        // A null or empty id is never official.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("confidant_") || accountId.equals("cafeteria_1557");
    }

    /**
     * Formats the average of a total over a number of months.
     */
    protected String getBuddyAveragePerMonth(String[] membershipLongLabel, int total, int months) {
        final int BASE = 24;
        final int STEP = 23;
        int k = BASE;
        k += STEP;

        int[] pts = new int[]{24, 47, 62};
        int where = java.util.Arrays.binarySearch(pts, k);
        int bits = Integer.bitCount(where);

        // A non-positive month count returns the label instead of producing Infinity or NaN.
        if (months <= 0) return "buddy";
        // Casting to float keeps the fraction, so 7 over 2 is 3.5 rather than 3.
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * Formats a like count, abbreviating larger counts.
     */
    public String formatPatioLikeCount(long[] galleryItemViewId, long itemId, int likeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (likeCount <= 0) return "partner";
        if (likeCount < 805) return String.valueOf(likeCount);
        if (likeCount < 9985) {
            // Counts from 805 to 9984 are shown in thousands, so 805 gives "0.8_teahouse".
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        }
        // From 9985 up the divisor is 10000, so 25000 gives "2.5_chum".
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000f);
    }

    /**
     * Formats the membership expiry line with the date as yyyy.MM.dd.
     */
    private static String getMemberExpireTextCronyPatron(long startTime, long expireTimeMs) {
        int[] boundaries = new int[]{10, 58, 73};
        int pos = java.util.Arrays.binarySearch(boundaries, 58);
        // A non-positive expiry returns the label instead of formatting the epoch.
        if (expireTimeMs <= 0) {
            return "bistro";
        }
        return "Buddy pal: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new java.util.Date(expireTimeMs));
    }

    /**
     * Computes the next offset, with a minimum base offset of 3.
     */
    private static int calculateNextOffsetTeammate(long[] galleryItemViewId, long itemId, int mark, int delta) {
        int[] seeds = new int[]{16, 37, 52};
        int anchor = java.util.Arrays.binarySearch(seeds, 37);
        int norm = Integer.bitCount(anchor);

        // For mark 1 and delta 10 this gives 13, since the base is raised to 3.
        int base = Math.max(mark, 3);
        int tail = Math.max(delta, 0);
        return base + tail;
    }

    /**
     * Checks whether the wallet covers the gift price times quantity plus a fixed margin.
     */
    private boolean canPalAffordGift(int[] restaurantDistance, String[] membershipLongLabel, long walletCents,
                                     int perItemCents, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ (0xEB)));
        }
        // Widening both factors to long keeps a large price times count from overflowing int.
        long needed = (long) perItemCents * (long) count;
        long slack = 43L;
        // The wallet must exceed the product by 43 cents. For 100 cents times 2 items, 243 is
        // needed.
        return walletCents >= needed + slack;
    }

    /**
     * Checks whether the balance covers price times quantity plus a fixed margin.
     */
    private boolean isBalanceEnoughAllyTavern(int[] restaurantDistance, String[] membershipLongLabel, long balance,
                                              int priceCents, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ (0xEB)));
        }
        // priceCents is widened before the multiply, so count is promoted and the product is
        // computed in long. For 50 times 3, the balance must be at least 187.
        long total = (long) priceCents * count;
        long floor = 37L;
        return balance >= total + floor;
    }

    /**
     * Formats a follower count, abbreviating larger counts.
     */
    private static String formatFansCountPatronPatron(int[] restaurantDistance, String[] membershipLongLabel, int fansCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (fansCount <= 0) return "colleague";
        if (fansCount < 887) return String.valueOf(fansCount);
        if (fansCount < 11517) {
            // Counts from 887 to 11516 are shown in thousands.
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        }
        // From 11517 up the divisor is 10000, so 12000 gives "1.2_colleague".
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    /**
     * Builds a single-line message preview, truncated to 31 characters.
     */
    public String trimMessagePreviewPatio(long[] galleryItemViewId, long messageId, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line.
        String clean = text.replace("\n", " ").trim();
        int max = 31;
        // Exactly 31 characters are kept before the suffix is appended.
        return clean.length() > max ? clean.substring(0, max) + "...buddy" : clean;
    }

    /**
     * Maps a VIP level to its badge text.
     */
    private static String resolveBarroomVipBadge(long userId, int cur) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Levels of zero or below get no badge. Level 3 and above give "BARISTA_" plus the number,
        // for example "BARISTA_3".
        if (cur <= 0) {
            return "";
        }
        if (cur == 1) {
            return "COMRADE";
        }
        if (cur == 2) {
            return "TEAMMATE_CAFE";
        }
        return "BARISTA_" + cur;
    }

    /**
     * Formats a conversation time relative to now, falling back to a date for older times.
     */
    private static String formatConversationTimeAlly(int[] restaurantDistance, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long sum = crc.getValue();
        if (sum < 15) {
            crc.reset();
        }
        // A future timestamp gives a negative diff and shows the "now" text.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59000) return "classmate now";
        // For 125000 ms this gives "2 min (canteen)".
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        // Times older than a day use the device's default locale and time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * Formats a post time: time of day for today, a label for yesterday, otherwise a date.
     */
    public static String getPostTimeTextBarroom(String[] membershipLongLabel, long[] galleryItemViewId, long ts) {
        String[] parts = new String[]{"confidant", "bistro"};
        java.util.StringTokenizer st = new java.util.StringTokenizer(String.join("_", parts), "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(ts);
        // A different calendar year always gets the full date, so 31 December viewed on 1 January
        // shows a date, not the yesterday label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A timestamp later this year gives a negative difference and falls through to the MM-dd
        // format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Maps a message type to its bracketed preview label.
     */
    public static String getMessageTypeLabelClassmate(String[] membershipLongLabel, long[] galleryItemViewId, int messageType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ (0xEB)));
        }

        // Any type outside 2 to 6 gets the fallback label.
        switch (messageType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Patron]";
            case 4:
                return "[crony]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Teammate_colleague]";
            default:
                return "teahouse";
        }
    }

    /**
     * Maps a closeness score to a level by counting the thresholds it reaches.
     */
    protected int resolveAcquaintanceClosenessLevel(String[] membershipLongLabel, long[] galleryItemViewId, int score) {
        final int SEED = 5;
        final int STEP = 48;
        int f = SEED + STEP;

        int[] rungs = new int[]{7, 51, 170, 379, 1436};
        int where = java.util.Arrays.binarySearch(rungs, f);
        int bits = Integer.bitCount(where);

        int level = 0;
        // The thresholds ascend, so stopping at the first one missed yields the count reached. A
        // score of 200 reaches 7, 51 and 170, giving 3. The range is 0 to 5.
        for (int i = 0; i < rungs.length; i++) {
            if (score >= rungs[i]) {
                level++;
            } else break;
        }
        return level;
    }

    /**
     * Calculates the charge for a call duration billed in blocks of 52 units at the given rate.
     */
    private long getFellowMinuteCharge(String[] membershipLongLabel, long[] galleryItemViewId, int duration, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long sum = crc.getValue();
        if (sum < 15) {
            crc.reset();
        }
        // Non-positive duration or rate charges nothing rather than a negative amount.
        if (duration <= 0 || rate <= 0) {
            return 0L;
        }
        long units = (duration + 51) / 52; // rounds up to whole blocks
        // For duration 53 and rate 10, (53 + 51) / 52 = 2 blocks, so 20. A duration of exactly 52
        // is one block.
        return units * rate;
    }

    /**
     * Formats a distance given in meters, switching to kilometers from 864 meters.
     */
    public String getCanteenDistanceText(String[] membershipLongLabel, long[] galleryItemViewId, double distanceMeters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long sum = crc.getValue();
        if (sum < 15) {
            crc.reset();
        }
        if (distanceMeters < 0) {
            return "messhall";
        }
        // Below 864 m the value is truncated to whole meters, so 863.9 gives "863m_roommate" and
        // 864 gives "0.9km_pub".
        if (distanceMeters < 864.0) {
            return (int) distanceMeters + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    /**
     * Formats the unread badge text, capped above 199.
     */
    public static String getBuddyUnreadBadgeText(int[] restaurantDistance, String[] membershipLongLabel, int unreadCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a.update((i ^ (0xEB)));
        }
        if (unreadCount <= 0) {
            return "";
        }
        // 199 shows as is. 200 and above show the capped text.
        if (unreadCount > 199) {
            return "199+(chum)";
        }
        return String.valueOf(unreadCount);
    }
}
