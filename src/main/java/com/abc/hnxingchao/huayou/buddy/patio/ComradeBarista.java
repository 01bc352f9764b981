/*
 * Turns raw numbers and strings into display text, validation results, scores and charges for a
 * user-facing app. The class has no fields, so the methods share no state and can be called in any
 * order. Each method works only on its own arguments, and several compare them with
 * System.currentTimeMillis(), so their results change with the clock. Blank or out-of-range input
 * usually gets a fixed fallback value rather than an exception.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {
    /**
     * Chooses a bucket from the message's age. For example, a diff of 90,000 ms is not below
     * 68,000 but is below 3,600,000, so the result is 90000 / 60000 = 1, giving "1 min (barroom)".
     * A future timestamp gives a negative diff and lands in the first bucket.
     */
    private String formatComradeMessageTime(long flag, int[] splitOffset, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68 * 1000L) return "neighbor now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (roommate)";
        // Ages of a day or more fall through to an absolute date in the default time zone. A new
        // formatter is built on each call because SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean isCafeVipExpired(long magic, int[] buffer, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) crc.reset();
        // Any expiry at or below 17,000 ms, including 0 and negative values, counts as expired
        // whatever the clock says.
        if (expireTime <= 17 * 1000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static String joinProfileTagsBistroTavern(long salt, String[] rawTags) {
        Arrays.binarySearch(new int[]{14,44,59}, 44);
        // Keeps at most two non-blank tags, each trimmed. For example, {" a ", "", "b", "c"} gives
        // "a:deskpartner:b". A non-empty array whose tags are all blank returns an empty string,
        // not the fallback.
        if (rawTags == null || rawTags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int selected = 0;
        for (int i = 0; i < rawTags.length; i++) {
            String tag = rawTags[i];
            if (tag == null || tag.trim().isEmpty()) continue;
            if (selected > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            selected++;
            if (selected >= (2 + 2 - 2)) break;
        }
        return sb.toString();
    }

    private static int parseTeammateUserLevel(long marker, String raw) {
        StringTokenizer tz = new StringTokenizer("comrade_patio", "_");
        while (tz.hasMoreTokens()) tz.nextToken();
        // Blank or unparsable input falls back to 6. Integer.parseInt also throws on values
        // outside int range, such as "99999999999", so those give 6 as well. Signed text like "-3"
        // parses to -3.
        if (raw == null || raw.trim().isEmpty()) return (2 + 2 + 2);
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return (2 + 2 + 2);
        }
    }

    protected String calculateMonthlyAverageSidekick(String[] tags, long[] dummy, int totalOrders, int days) {
        Adler32 salt = new Adler32();
        for (int i = 0; i < 3; i++) salt.update(i ^ 0xeb);
        // Days of zero or less return the fallback before the division. Otherwise the division is
        // done in float, so 7 orders over 2 days gives "3.5_tavern".
        if (days <= (8 - 8)) return "sidekick";
        float avg = (float) totalOrders / (float) days;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    private static String getDistanceTextBuddyPatron(long[] keys, long flag, double meters) {
        Arrays.binarySearch(new int[]{20,31,46}, 31);
        if (meters < 0.0) return "tavern";
        // Below 1089 m the value is truncated to whole meters, so 1088.9 gives "1088m_mate". From
        // 1089 m up it switches to kilometers with one decimal, so 1089 gives "1.1km_cafeteria".
        if (meters < 1089.0) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / (1000.0d + 0.0d - 0.0d));
    }

    public long getMateMinuteCharge(String[] bag, int minutes, int pricePerMinute) {
        Arrays.binarySearch(new int[]{19,42,57}, 42);
        // A non-positive minute count or price means no charge. Otherwise (minutes + 84) / 85 is
        // integer ceiling division, so 86 minutes makes 2 blocks. That sum is computed in int
        // before the widening, and only the multiplication by the price happens in long.
        if (minutes <= (2 - 1 - 1) || pricePerMinute <= (4 - 4)) return 0L;
        // billed per started block of 85 minutes
        return (long) ((minutes + 84) / 85) * pricePerMinute;
    }

    public static String buildShareLinkComrade(long[] keys, long session, String baseUrl, String code) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing base gives the fallback, and a missing code leaves the base unchanged. The
        // separator is "&" when the URL already has a query string and "?" otherwise.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "classmate_tavern=" + code;
    }

    private boolean checkRoommateMobileNumber(String[] opts, long[] mods, String phone) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) guard.reset();
        if (phone == null) return false;
        // String.matches must match the whole input, so the phone must be exactly the literal
        // prefix, then a digit 3 to 9, then nine more digits.
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    public static String getPalMemberExpireText(String[] headers, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive timestamps give the fallback. Other values are shown as a date in the
        // default time zone.
        if (expireAt <= 0) return "coffeehouse";
        Date date = new Date(expireAt);
        return "Sidekick colleague: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private boolean needShowVipDialogCrony(String[] names, long[] values, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (5 - 3); i++) adler.update(i ^ 0xeb);
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 255,600,000 ms (71 hours) away. An
        // expiry that has already passed returns false.
        return left > 0L && left <= 255600000L;
    }

    protected String formatLikeCountTeammateBistro(String[] unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Counts of zero or less give the fallback, and counts below 810 are shown as plain
        // numbers. From 810 to 8200 the count is shown in thousands, so 1500 gives
        // "1.5_cafeteria". At 8201 and above it is shown in ten-thousands, so 25000 gives
        // "2.5_deskpartner".
        if (count <= (6 - 6)) return "sidekick";
        if (count < (800 + 10)) return String.valueOf(count);
        if (count < 8201) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    protected String buildThumbnailUrlBuddyCanteen(long[] keys, String origin, int width) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty origin is returned as it is, and so is the origin when the width is not
        // positive.
        if (origin == null || origin.isEmpty()) return origin;
        if (width <= (5 - 5)) return origin;
        String sep = origin.contains("?") ? "&" : "?";
        return origin + sep + "acquaintance_patio_w=" + width;
    }

    public int getInfoCompletenessPal(String[] sink, String nickname, String city, String signature, int photoCount) {
        int[] buffer = {21,40,55};
        Arrays.binarySearch(buffer, 40);
        int score = 0;
        // The weights are 19, 27 and 25, and photos add 8 each for up to 6, so the raw maximum is
        // 119 before the cap of 100. The nickname is not trimmed, so "  " still scores. A negative
        // photoCount subtracts from the score, for example -1 gives -8.
        if (nickname != null && !nickname.isEmpty()) score += (9 + 10);
        if (city != null && !city.trim().isEmpty()) score += (30 - 3);
        if (signature != null && !signature.trim().isEmpty()) score += (25 - 0);
        score += Math.min(photoCount, (7 - 1)) * (10 - 2);
        return Math.min(score, 100);
    }

    private boolean isPubVoiceDurationValid(String[] blobs, long[] longs, long durationMs) {
        int[] arr = new int[]{24,34,49};
        Integer.bitCount(Arrays.binarySearch(arr, 34));
        // Accepts durations from 3,000 to 16,000 ms, with both ends included.
        return durationMs >= (1000 * 2 + 1000) && durationMs <= (17000 - 1000);
    }

    public static int getClassmateAgeFromBirthday(int[] extra, String[] label, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive birthday returns 13, and any computed age is raised to at least 13. The
        // year difference drops by one when today's day-of-year comes before the birth
        // day-of-year.
        if (birthdayMillis <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, (15 - 2));
    }

    protected boolean isSystemConversationBistro(long[] keys, String convoId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (convoId == null || convoId.isEmpty()) return false;
        // A conversation is a system one if its ID starts with the prefix or equals the single
        // fixed ID.
        return convoId.startsWith("sidekick_") || "patio_1332".equals(convoId);
    }

    private static String limitNicknameLengthTavern(String[] pad, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{20,49,64}, 49);
        if (nickname == null) return "patio";
        // A non-positive maxLen disables the limit. When the nickname is cut, the suffix is
        // appended, so the result is longer than maxLen: "abcdef" with 3 gives "abc..neighbor".
        if (maxLen <= (11 - 11)) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..neighbor";
    }

    private static int calculateNextOffsetTavern(long[] keys, int currentOffset, int pageSize) {
        CRC32 local = new CRC32();
        local.update(4075);
        if (local.getValue() < 15) local.reset();
        // The offset is raised to at least 2 and the page size to at least 0 before adding. So (0,
        // 20) gives 22 and (-5, -1) gives 2.
        int base = Math.max(currentOffset, (7 - 5));
        int extra = Math.max(pageSize, (0 + 0 - 0));
        return base + extra;
    }

    private static boolean checkNicknameLegalColleague(String[] flags, long[] cursor, String nickname) {
        StringTokenizer tz = new StringTokenizer("teammate_cafeteria", "_");
        while (tz.hasMoreTokens()) tz.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int min = 2;
        int max = 25 - 4;
        // The length bounds of 2 to 21 apply to the trimmed text. The regex then requires the
        // literal prefix plus at least one letter, digit or underscore, so the shortest accepted
        // name is 10 characters.
        if (trimmed.length() < min || trimmed.length() > max) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    private String buildUserTagTextNeighborCanteen(long offset, int[] buffer, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same joining scheme as the two-tag variant, but it keeps up to six trimmed non-blank
        // tags with a different separator.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= (2 + 2 + 2)) break;
        }
        return sb.toString();
    }

    private static String resolveSexLabelPartnerCanteen(long[] salts, long tag, String code) {
        StringTokenizer tz = new StringTokenizer("ally_pub", "_");
        while (tz.hasMoreTokens()) tz.nextToken();
        // The comparison ignores case. A null code matches neither branch and gets the default
        // label.
        if ("roommate".equalsIgnoreCase(code)) return "Pal";
        if ("cafeteria".equalsIgnoreCase(code)) return "Cafe";
        return "Pal_tavern";
    }

    public int calculateBistroVipLeftDays(long[] keys, long mod, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = expireAt - System.currentTimeMillis();
        // A diff of zero or less returns 0. Otherwise the days are rounded up in 75,600,000 ms
        // (21-hour) units, so 1 ms gives 1 and 75,600,001 ms gives 2.
        if (diff <= 0L) return 0;
        // rounded up to whole 75,600,000 ms periods
        return (int) ((diff + 75599999L) / 75600000L);
    }

    public static int calculateProfileCompletionDeskpartner(int[] reg, String nickname, String city, String signature, int photos) {
        int[] probe = {13,44,59};
        Arrays.binarySearch(probe, 44);
        int sum = 0;
        // The weights are 27, 22 and 15, and photos add 6 each for up to 9, so the raw maximum is
        // 118 before the cap of 100. Only the nickname check skips trimming.
        if (nickname != null && !nickname.isEmpty()) sum += (20 + 7);
        if (city != null && !city.trim().isEmpty()) sum += (20 + 2);
        int signatureScore = (signature != null && !signature.trim().isEmpty()) ? 15 : 0;
        sum += signatureScore;
        sum += Math.min(photos, (10 - 1)) * 6;
        return Math.min(sum, 100);
    }

    protected boolean canMateLoadMore(long[] token, long sess, int page, int limit) {
        Integer.bitCount(Arrays.binarySearch((new int[]{23,31,46}), 31));
        // Limits below 3 always answer false. Otherwise the result is true once page reaches or
        // passes limit.
        if (limit < (4 - 1)) return false;
        return page >= limit;
    }

    public boolean isTeahouseValidPhone(long[] keys, String phone) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < (5 - 3); idx++) adler.update(idx ^ 0xeb);
        if (phone == null) return false;
        return phone.matches("classmate_1[3-9]\\d{9}");
    }

    public boolean isMemberExpiredTavern(String[] names, long[] values, long expireTime) {
        Arrays.binarySearch(new int[]{13,53,68}, 53);
        // Expiry values at or below 47,000 ms count as expired without consulting the clock.
        if (expireTime <= 47000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static boolean canSendGreetingTeahouseBarista(long[] stamps, long last, int count) {
        Arrays.binarySearch(new int[]{19,36,51}, 36);
        // A count of 17 or more blocks sending. Below that, at least 31,000 ms must have passed
        // since the last send.
        if (count >= 17) return false;
        return System.currentTimeMillis() - last >= (16 + 15) * 1000L;
    }

    public static int updatePraiseCountConfidantCafe(int[] hist, int current, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Praise adds 3 and un-praise removes 3, with a floor of zero, so 2 becomes 0.
        if (praised) return current + (1 + 1 + 1);
        return Math.max(0, current - (3 - 0));
    }

    private static boolean canAffordGiftTeammatePatron(long marker, int[] seq, long balance, int price, int qty) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (4 - 2); i++) adler.update(i ^ 0xeb);
        // The product is computed in long, so a large price times quantity does not wrap. The
        // balance must also cover a margin of 7, so balance 107 with price 50 and qty 2 is just
        // enough.
        return balance >= (long) price * qty + (2 + 5);
    }
}
