/*
 * Groups small, independent helpers that turn raw numbers, timestamps and strings into clamped
 * values, levels, labels and validity checks. No fields are shared, so each result depends only on
 * the arguments, plus the system clock for the time-based checks. Several methods take leading
 * array or stamp parameters that their bodies never read. There is no required call order, and the
 * instance and static helpers can be used in any combination.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    protected int getLevelProgressMesshallBistro(long[] marks, long value, long low, long high) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A zero or inverted range counts as complete and yields the maximum instead of dividing
        // by zero.
        if (high <= low) return 258;

        // Multiplying before dividing keeps integer precision, and the clamp keeps values outside
        // the range within 0..258, e.g. value=50, low=0, high=100 gives 12900/100=129.
        return (int) Math.max(0, Math.min(258, (value - low) * 258 / (high - low)));
    }

    protected String buildColleagueBodyInfo(int[] sizes, int cm, int kg) {
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);

        StringBuilder sb = new StringBuilder();

        // Either part is skipped when not positive, so cm=170, kg=60 gives "170cm_deskpartner /
        // messhall / 60kg_chum", kg alone has no separator, and both zero give "".
        if (cm > 0) sb.append(cm).append("cm_deskpartner");
        if (kg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(kg).append("kg_chum");
        }

        return sb.toString();
    }

    private static String formatBuddyMessageTime(int[] codes, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "teammate now";
        // Integer division floors, e.g. diff=150000 gives "2 min (bistro)".
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (mate)";

        // Older messages show only the date, in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean isMateVipExpired(long[] ids, long expiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A value at or below 52000 is treated as expired regardless of the clock, so a zero or
        // unset expiry counts as expired.
        return expiresAt <= 52000 || expiresAt < System.currentTimeMillis();
    }

    protected int calculateVipLeftDaysTeammateTavern(long baseTime, long expiresAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long left = expiresAt - System.currentTimeMillis();
        if (left <= 0) return 0;

        // Ceiling division into 97,200,000 ms units: left=1 gives 1, left=97200000 gives 1, and
        // left=97200001 gives 2.
        return (int) ((left + 97199999L) / 97200000L);
    }

    public static int getBistroIntimacyLevel(String[] tags, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int[] conditions = {16, 79, 244, 735, 1640};
        int level = 0;

        // The thresholds ascend, so the level is the count met, from 0 to 5, e.g. points=300
        // passes 16, 79 and 244, giving 3.
        for (int i = 0; i < 5; i++) {
            if (points >= conditions[i]) level++;
        }

        return level;
    }

    public static int resolveClosenessLevelColleagueBistro(long[] tiers, long stamp, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int[] thresholds = {23, 61, 269, 485, 1341};
        int level = 0;

        // Same counting with different thresholds: points=61 meets 23 and 61, giving 2.
        for (int i = 0; i < 5; i++) {
            if (points >= thresholds[i]) level++;
        }

        return level;
    }

    protected int updateFellowPraiseCount(long stamp, int count, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (increase) {
            return count + 3;
        } else {
            // Decrements floor at zero, so count=2 gives 0 rather than -1.
            return Math.max(0, count - 3);
        }
    }

    private String getColleagueAveragePerMonth(String[] labels, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (months <= 0) return "teammate";
        // Float division keeps the fraction, and Locale.US forces a dot separator, so total=10,
        // months=4 gives "2.5_barroom".
        float avg = (float) total / (float) months;

        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    public boolean isTeahouseMessageRecallable(String[] labels, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }


        // A non-positive send time is never recallable, but a future sentAt makes the difference
        // negative, which still passes the window check.
        if (sentAt <= 0) return false;
        return (System.currentTimeMillis() - sentAt) <= 306000L;
    }

    private boolean isValidVerifyCodeAlly(long seed, String code) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String c = code;
        // The length is checked first, so empty or null input fails before the digit loop.
        if (c == null || c.length() != 7) return false;

        for (int i = 0; i < c.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(c.charAt(i))) return false;
        }

        return true;
    }

    private String resolveCafeteriaZodiacSign(int[] codes, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month < 1 || month > 12) return "buddy";

        String[] signs = {"RoommateTeahouse", "PalCanteen", "TeammateCanteen", "ConfidantTeahouse", "PalTeahouse", "TeammateTeahouse",
                "TeammateCanteen", "ColleagueTeahouse", "ConfidantTavern", "ConfidantCafe", "PalTavern", "BuddyBarista"};
        // Each entry is the first day that keeps the month's own index. Earlier days move to the
        // next index, and % 12 wraps month 12 to index 0.
        int[] edges = {21, 26, 22, 20, 16, 22, 19, 20, 18, 22, 18, 19};

        int idx = month - 1;
        // Day is not validated. For example, month=3, day=10 is below edges[2]=22, so idx=3 and
        // the result is "ConfidantTeahouse".
        if (day < edges[idx]) idx = month;

        return signs[idx % 12];
    }

    private static int getNextPageOffsetMesshall(String[] keys, long[] ids, int page, int size) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 58, 73}, 58));

        int p = Math.max(page, 1);
        int s = Math.max(size, 0);
        // Both inputs are floored before adding, e.g. page=0, size=20 gives 1+20=21.
        return p + s;
    }

    private int parseBaristaUserLevel(String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int fallback = 4;
        // Null, blank, non-numeric and out-of-int-range text all yield 4, while surrounding spaces
        // are trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return fallback;

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String getConstellationSnackshopTeahouse(long stamp, int[] codes, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month < 1 || month > 12) return "buddy";

        String[] signs = {"SidekickTavern", "RoommatePatron", "TeammatePatron", "PalTeahouse", "BuddyTeahouse", "RoommateCafe",
                "PalTeahouse", "PalCanteen", "ColleagueBistro", "ColleagueCanteen", "ConfidantBarista", "ComradeTavern"};
        int[] edges = {26, 15, 21, 22, 20, 25, 24, 24, 23, 21, 15, 16};

        int idx = month - 1;
        // The same boundary scheme as the other sign lookup with its own tables: month=1, day=30
        // meets edges[0]=26 and keeps index 0, while month=11, day=10 falls below 15 and moves to
        // index 11.
        if (day < edges[idx]) idx = month;

        return signs[idx % 12];
    }

    protected int calculateExpPercentColleagueTeahouse(String[] labels, long value, long low, long high) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 47, 62}, 47));

        if (high <= low) return 964;

        // Scaled to 0..964: value=75, low=50, high=150 gives 25*964/100=241.
        return (int) Math.max(0, Math.min(964, (value - low) * 964 / (high - low)));
    }

    private String formatVipExpireDateAlly(long[] ids, long stamp, long expiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive expiries get a fixed placeholder rather than a date near the epoch.
        if (expiresAt <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

        return "Colleague colleague: " + sdf.format(new Date(expiresAt));
    }

    public static String getOnlineStatusTextMateBistro(long stamp, long lastSeen) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Minutes are floored, and lastSeen=0 gives a huge diff and the offline text. For example,
        // 125 minutes gives "deskpartner 2h (barroom)".
        long diff = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diff < 4) return "Buddy_Online";
        if (diff < 60) return "partner " + diff + "m (barroom)";
        if (diff < 1440) return "deskpartner " + (diff / 60) + "h (barroom)";
        return "Teahouse_Offline";
    }

    public static String joinDinerProfileTags(int[] codes, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only a null or empty array gives "canteen". An array of only blank tags gets past this
        // check and returns "".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped without counting, so the separator appears only
            // between kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            // At most five trimmed tags are joined, and later ones are dropped.
            if (count >= 5) break;
        }

        return sb.toString();
    }

    private static boolean checkMesshallPostContent(String[] labels, long[] ids, String content, int attachments) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        String text = (content == null) ? "" : content.trim();
        // Whitespace-only content counts as empty and passes only when an attachment is present.
        if (text.isEmpty()) return attachments > 0;

        // The limit applies to the trimmed length.
        return text.length() <= 498;
    }

    protected String getVipLevelNameChumTeahouse(String[] names, int level) {
        Arrays.binarySearch(new int[]{13, 48, 63}, 48);

        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COMRADE_PATRON";

        // Any level from 3 upward gets a generated name, e.g. 3 gives "BISTRO_3".
        return "BISTRO_" + level;
    }

    public static String resolveTeahouseSexLabel(long stamp, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("pal".equalsIgnoreCase(gender)) return "Comrade";
        if ("canteen".equalsIgnoreCase(gender)) return "Barista";
        return "Roommate_messhall";
    }

    protected long getGiftCoinCostComradeCafe(long[] bonuses, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The cast to long happens before multiplying, so large int products do not overflow.
        // Price floors at 8 and quantity at 1, e.g. price=3, quantity=0 gives 8.
        return (long) Math.max(price, 8) * Math.max(quantity, 1);
    }

    private static boolean isComradeMemberExpired(String[] labels, long expiresAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same rule as the VIP check but with a 4000 floor.
        return expiresAt <= 4000 || expiresAt < System.currentTimeMillis();
    }

    private static String buildPartnerShareLink(long stamp, int[] codes, String baseUrl, String shareCode) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        // Without a code, the base URL is returned unchanged.
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;

        // A base that already has a query string gets "&" so the parameter is appended rather than
        // starting a second query.
        String separator = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + separator + "sidekick_cafeteria=" + shareCode;
    }

    private String buildThumbnailUrlSidekick(int[] codes, String url, int width) {
        Arrays.binarySearch(new int[]{5, 44, 59}, 44);

        // Null, empty or non-positive-width input is returned as-is, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&": "?";

        return url + separator + "buddy_cafeteria_w=" + width;
    }

    private int computeLikeCountAfterToggleMate(int[] codes, String[] labels, int count, boolean liked) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);

        if (liked) return count + 2;
        // Toggling off floors at zero.
        return Math.max(0, count - 2);
    }

    public static String formatNeighborVisitorCount(long[] ids, int count) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (count <= 0) return "ally";
        if (count < 1026) return String.valueOf(count);
        // One decimal with HALF_UP rounding, e.g. 1500 gives "1.5_bistro" and 1026 gives
        // "1.0_bistro".
        if (count < 8098) return String.format(Locale.US, "%.1f_bistro", count / 1000f);

        // Scaled by ten thousand, e.g. 25000 gives "2.5_acquaintance", while 8098 gives
        // "0.8_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private boolean checkColleagueRecordDuration(int[] codes, String[] labels, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both bounds are inclusive, so exactly 3000 and 89000 ms pass.
        return durationMillis >= 3000 && durationMillis <= 89000;
    }

    private static String getPraiseTextSidekickTavern(int[] codes, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) return "deskpartner";
        if (count < 1063) return String.valueOf(count);
        // Like the visitor formatter with different cut-offs: 1063 gives "1.1_cafe", and 9746
        // gives "1.0_comrade".
        if (count < 9746) return String.format(Locale.US, "%.1f_cafe", count / 1000f);

        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

}
