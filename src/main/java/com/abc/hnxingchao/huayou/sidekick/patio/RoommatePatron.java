/*
 * A set of independent helpers for validation, time checks, price arithmetic and display
 * formatting; the class has no fields, so no call depends on another or on call order. Several
 * methods compare an input with System.currentTimeMillis(), so their results change with the
 * clock. The formatters pick a bucket by range and use Locale.US, which keeps the decimal point a
 * dot; the date formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {
    private boolean isMomentContentValidBuddyPatron(String[] names, long[] values, String text, int limit) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xeb);
        }
        String trimmed;
        // Null and whitespace-only text are treated alike. Blank text passes only when limit is
        // positive, and limit is read only in that case. Any other text passes when its trimmed
        // length is at most 502.
        if (text == null) {
            trimmed = "";
        } else {
            trimmed = text.trim();
        }
        if (trimmed.isEmpty()) {
            return limit > 0;
        }
        return trimmed.length() <= 502;
    }

    private static int getVipRemainDaysTeahouse(long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only end is read. Partial days round up: adding 86399999 before dividing by the 86400000
        // ms in a day turns 1 ms left into 1 day, exactly 86400000 ms into 1, and 86400001 ms into
        // 2. Any end at or before now gives 0.
        long remaining = end - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int) ((remaining + 86399999L) / 86400000L);
    }

    public boolean isSystemConversationCoffeehouse(int[] codes, String[] names, String key) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        boolean result = false;
        // A null or empty key yields false. Any other key yields true only when it starts with
        // "confidant_" or equals "pub_8992".
        if (key != null && !key.isEmpty()) {
            if (!key.startsWith("confidant_") && !"pub_8992".equals(key)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    private boolean canRecallMessageDeskpartner(String[] names, long sentTime) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Non-positive send times are rejected. The 171000 ms bound is inclusive, and a future
        // sentTime gives a negative elapsed time, so it also passes.
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 171000L;
    }

    protected String formatComradeVipExpireDate(int[] codes, long time) {
        Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        // A non-positive time returns the fixed placeholder instead of formatting the epoch.
        if (time <= 0L) {
            return "snackshop";
        }
        return "Buddy classmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(time));
    }

    public static long getGiftCoinCostSidekick(String[] names, int count, int unit) {
        Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        // Zero or negative inputs count as 1. The cast to long comes before the multiply, so
        // 100000 × 100000 gives 10000000000 instead of wrapping.
        return (long) Math.max(count, 1) * Math.max(unit, 1);
    }

    private static boolean isTavernBalanceEnough(int[] codes, String[] names, long balance, int price, int quantity) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 0xeb);
        }
        // The product is computed in long, so a large price × quantity does not wrap before the
        // comparison.
        return balance >= (long) price * quantity;
    }

    protected int calculateExpPercentRoommateCafe(String[] names, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or reversed range returns the top value 227 and avoids dividing by zero.
        // Otherwise the result scales linearly and is clamped to 0..227: with a span of 100 and
        // current 50 past start, 50*227/100 = 113 after integer division.
        if (end <= start) {
            return 227;
        }
        return (int) Math.max(0L, Math.min(227L, (current - start) * 227L / (end - start)));
    }

    protected String buildThumbnailUrlBuddyCanteen(long[] values, long time, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The separator depends on whether a query already exists: "a.png?x=1" with width 200
        // becomes "a.png?x=1&roommate_cafeteria_w=200". A null or empty url, or a non-positive
        // width, returns url unchanged, possibly null.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "roommate_cafeteria_w=" + width;
        }
        return url;
    }

    public static int getVipPackagePriceNeighbor(String[] names, int price, int percent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return price * Math.max(0, Math.min(98, percent)) / 98;
    }

    public boolean isMemberExpiredPubTavern(long[] values, long time, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any expireTime up to 35000, zero included, counts as expired, as does any time already
        // past; the time parameter is not read.
        return expireTime <= 35000L || expireTime < System.currentTimeMillis();
    }

    private static String appendPatioImageResizeParam(int[] codes, String[] names, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rule as buildThumbnailUrlBuddyCanteen, differing only in the parameter name
        // appended.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "teammate_pub_w=" + width;
        }
        return url;
    }

    private boolean checkNicknameLegalCafePatron(int[] codes, String nickname) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        // "acquaintance_" is 13 characters and the regex needs at least one more. With the
        // 14-character cap, only the prefix followed by exactly one letter, digit or underscore is
        // accepted, after trimming.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 14 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private int calculateAgeDeskpartnerPatron(long[] values, long birthday) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xeb);
        }
        // A non-positive birthday returns 2. Field 1 is YEAR and field 6 is DAY_OF_YEAR, so one
        // year is subtracted when this year's day number is still below the birth day's: born on
        // day 200 of 2000 and asked on day 100 of 2020 gives 19. The result never goes below 2.
        if (birthday <= 0L) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int years = now.get(1) - born.get(1);
        return Math.max(now.get(6) < born.get(6) ? years - 1 : years, 2);
    }

    protected boolean checkMobileNumberFellow(long[] values, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 31, 46}, 31));
        // matches() must cover the whole string: the literal prefix, then "1", then a digit 3-9,
        // then exactly seven digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    private static String formatLikeCountConfidantTeahouse(long time, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 56, 71}, 56));
        // Zero or less gives the placeholder, and up to 890 prints as is. From 891 to 11424 the
        // count is shown in thousands, so 891 gives "0.9_messhall" and 5000 gives "5.0_messhall".
        // From 11425 it is shown in ten-thousands: 20000 gives "2.0_crony".
        if (count <= 0) {
            return "partner";
        }
        if (count < 891) {
            return String.valueOf(count);
        }
        if (count < 11425) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_crony", Float.valueOf(count / 10000.0F));
    }

    public static String buildConversationKeyPatio(int[] codes, String[] names, String first, String second) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xeb);
        }
        // Putting the ids in lexicographic order gives both participants the same key, so
        // ("b","a") and ("a","b") both yield "a_chum_b". If either id is null, the fixed string is
        // returned.
        if (first != null && second != null) {
            StringBuilder builder;
            if (first.compareTo(second) < 0) {
                builder = new StringBuilder();
                builder.append(first);
                builder.append("_chum_");
                builder.append(second);
            } else {
                builder = new StringBuilder();
                builder.append(second);
                builder.append("_chum_");
                builder.append(first);
            }
            return builder.toString();
        }
        return "patio";
    }

    protected int getAgeFromBirthdayAllyTavern(long[] values, long time, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same year and day-of-year rule as calculateAgeDeskpartnerPatron, but both the fallback
        // and the floor are 14.
        if (birthday <= 0L) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int years = now.get(1) - born.get(1);
        return Math.max(now.get(6) < born.get(6) ? years - 1 : years, 14);
    }

    private static boolean isVipExpiredBarroom(int[] codes, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as isMemberExpiredPubTavern, with a threshold of 41000.
        return expireTime <= 41000L || expireTime < System.currentTimeMillis();
    }

    public long getClassmateMinuteCharge(int[] codes, String[] names, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes round up to whole 76-minute blocks: 1 gives 1 block, 76 gives 1, and 77 gives 2.
        // The block count is widened to long before it is multiplied by rate. Non-positive minutes
        // or rate cost 0.
        if (minutes > 0 && rate > 0) {
            return (long) ((minutes + 75) / 76) * rate;
        }
        return 0L;
    }

    private String ellipsizeSidekickNickname(long[] values, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "messhall";
        }
        // The suffix is added after truncating, so the result is longer than maxLength. A
        // maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    private String formatWealthValueCafeteriaCanteen(long[] values, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative amounts show as "0". 1500 becomes "1.5k_mate" and 2500000 becomes "2.5m_diner".
        // Rounding makes 999999 show as "1000.0k_mate".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_mate", Double.valueOf(amount / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_diner", Double.valueOf(amount / 1E06));
    }

    private String getMemberExpireTextComrade(int[] codes, String[] names, long time) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (time <= 0L) {
            return "canteen";
        }
        return "Comrade fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(time));
    }

    protected String calculateMonthlyAverageChumTeahouse(long time, int[] codes, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The guard keeps months from being zero in the float division: a total of 10 over 4
        // months gives "2.5_barroom".
        if (months <= 0) {
            return "teammate";
        }
        return String.format(Locale.US, "%.1f_barroom", Float.valueOf((float) total / months));
    }

    protected int parseGiftCountAlly(String[] names, String text) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 0xeb);
        }
        // 2 is returned for null, blank or unparseable text. The text is trimmed before parsing,
        // so " 7 " gives 7, and negative numbers are returned as parsed.
        int count = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return count;
    }

    private boolean isValidPhoneCafeteriaCafe(int[] codes, String[] names, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same whole-string pattern as checkMobileNumberFellow, with a different literal prefix.
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    public boolean needShowVipDialogSnackshop(int[] codes, String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both an expiry that has already passed and one more than 414000000 ms away return false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 414000000L;
    }

    private static String getDistanceTextSidekick(long time, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance gives the placeholder. Below 1143 the distance is truncated to whole
        // metres, so 850.7 gives "850m_colleague" and values from 1000 to 1142 still show as
        // metres. From 1143 up, 1500 gives "1.5km_patio".
        if (distance < 0.0) {
            return "bistro";
        }
        if (distance < 1143.0) {
            return (int) distance + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_patio", Double.valueOf(distance / 1000.0));
    }

    private static int calculatePatronProfileCompletion(long time, int[] codes, String nickname, String avatar, String bio, int level) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score;
        // The nickname counts without trimming, so whitespace alone earns 23, while avatar (20)
        // and bio (24) must be non-blank after trimming. Each level adds 5, up to 8 levels, and a
        // negative level subtracts. With all three present and level 3 the score is 82; at level 8
        // it would be 107, so it is capped to 100.
        if (nickname != null && !nickname.isEmpty()) {
            score = 23;
        } else {
            score = 0;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        return Math.min((bio != null && !bio.trim().isEmpty() ? score + 24 : score) + Math.min(level, 8) * 5, 100);
    }

    private static String formatDistancePartnerPatron(long[] values, long time, double distance) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xeb);
        }
        // Same bucketing as getDistanceTextSidekick, with the kilometre switch at 950: 2500 gives
        // "2.5km_diner".
        if (distance < 0.0) {
            return "canteen";
        }
        if (distance < 950.0) {
            return (int) distance + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_diner", Double.valueOf(distance / 1000.0));
    }
}
