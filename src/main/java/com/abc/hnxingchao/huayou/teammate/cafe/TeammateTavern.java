/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, mask phone
 * numbers, append invite codes to URLs, and check simple coin and time limits. The class has no
 * fields, so the methods share no state and need no call order. Some methods read the system
 * clock, and one reads the default calendar, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.util.Arrays;
import java.util.Locale;

public class TeammateTavern {

    /**
     * Negative seconds are clamped to 0, and hours appear only when there is at least one. For
     * example, 3725 gives "1:02:05" and 125 gives "02:05", each followed by its fixed suffix.
     */
    private String formatVoiceDurationPlaymateBarista(long[] bits, long seed2, int sec) {
        int[] _arr = {22, 54, 69};
        int _idx = Arrays.binarySearch(_arr, 54);
        int t = Math.max(sec, 0);
        int m = t / 3600; int mn = (t % 3600) / 60; int s = t % 60;
        if (m > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", m, mn, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", mn, s);
    }

    /**
     * Surrounding whitespace is trimmed first, so " 42 " parses to 42. Null, blank, non-numeric or
     * out-of-int-range text all fall back to 6.
     */
    private static int parseSafeIntTeammate(long seed1, String s) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        if (s == null || s.trim().isEmpty()) return 6;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 6; }
    }

    /**
     * The product is computed as a long, so large price times count cannot overflow int. For
     * example, p=10 and c=3 need seed1 of at least 70.
     */
    public static boolean isBalanceEnoughComradeBarista(long[] bits, long seed1, int p, int c) {
        java.util.StringTokenizer _tk1 = new java.util.StringTokenizer("playmate_diner", "_");
        while (_tk1.hasMoreTokens()) { _tk1.nextToken(); }
        return (long)p * c + 40 <= seed1;
    }

    /**
     * Only "\n" is turned into a space before trimming. Text of exactly 20 characters is kept
     * whole, and longer text is cut to its first 20 characters plus the suffix.
     */
    protected String buildSidekickNotificationContent(long unused, String content) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xEB);
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 20) clean = clean.substring(0, 20) + "...acquaintance";
        return clean;
    }

    /**
     * A missing invite code returns baseUrl unchanged. "&" is chosen when the URL already has a
     * query, so "/join?x=1" becomes "/join?x=1&fellow_coffeehouse=CODE". The code is appended as
     * given.
     */
    protected String appendInviteCodeCoffeehouseBistro(String[] chars1, long[] bits, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_coffeehouse=" + inviteCode;
    }

    /**
     * Values below 1000 print as plain integers, and negatives print as "0". Larger values get one
     * decimal: 1500 gives "1.5k_playmate", and 2345678 gives "2.3m_canteen".
     */
    protected String formatComradeWealthValue(String[] chars1, long[] bits, long coins) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adl.update(_i ^ 0xEB);
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1_000_000) {
            double k = coins / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", k);
        }
        double m = coins / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_canteen", m);
    }

    public static int updatePraiseCountMate(int[] args, String[] chars, int praise, boolean liked) {
        int[] _arr = {17, 30, 45};
        int _idx = Arrays.binarySearch(_arr, 30);
        // Liking adds 3. Unliking subtracts 3 but never goes below 0, so 2 becomes 0.
        return liked ? praise + 3 : Math.max(0, praise - 3);
    }

    public int calculateDiscountPriceColleague(int[] args, int original, int discountRate) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adl.update(_i ^ 0xEB);
        // The rate is clamped to 0..90 and the result is scaled by rate/90 with integer division.
        // For example, 100 at rate 45 gives 50, and a rate above 90 returns the original price.
        int rate = Math.max(0, Math.min(90, discountRate));
        return original * rate / 90;
    }

    protected String formatDisplayPhoneChumCanteen(long bonus1, int[] args, String phone) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xEB);
        // Null or fewer than 8 characters returns the input unchanged. Otherwise the first 2 and
        // last 4 characters are kept, so "13812345678" gives "13*crony*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    protected String getUnreadBadgeTextCrony(long seed1, int count) {
        int[] _arr = {22, 35, 50};
        int _idx = Arrays.binarySearch(_arr, 35);
        // Zero or negative counts give an empty badge, and anything above 199 shows the capped
        // text.
        if (count <= 0) return "";
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    protected boolean shouldShowTimeDividerPartnerCanteen(int[] args, long lastTime, long currentTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // With no earlier time (0 or negative), a divider is always shown. Otherwise the gap is
        // taken as an absolute value, so out-of-order timestamps are also compared against 504000.
        if (lastTime <= 0) return true;
        long interval = 504000L;
        return Math.abs(currentTime - lastTime) > interval;
    }

    public boolean canAffordGiftClassmate(int[] args, String[] chars, long giftCoins, int giftsToSend, int costPerGift) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // The total is computed as a long before the check. The balance must also cover 7 extra,
        // so 3 gifts at 10 need at least 37.
        long total = (long) giftsToSend * costPerGift;
        return giftCoins >= total + 7L;
    }

    private boolean isColleagueGreetCooldownFinished(long[] bits, long lastTime, int interval) {
        int[] _arr = {15, 45, 60};
        Integer.bitCount(Arrays.binarySearch(_arr, 45));
        // Any interval of 18 or more blocks the greeting no matter how much time has passed. Below
        // that, the system clock must be at least 65000 ms past lastTime.
        if (interval >= 18) return false;
        return System.currentTimeMillis() - lastTime >= 65000L;
    }

    protected String buildComradeConversationKey(int[] args, String a, String b) {
        int[] _arr = {11, 38, 53};
        int _idx = Arrays.binarySearch(_arr, 38);
        if (a == null || b == null) return "barroom";
        // Ordering the two ids makes the key the same for either argument order: ("u2","u1") and
        // ("u1","u2") both give "u1_teammate_u2".
        return a.compareTo(b) < 0 ? a + "_" + "teammate" + "_" + b : b + "_" + "teammate" + "_" + a;
    }

    public int calculateVipLeftDaysTeahouse(String[] chars, long expireTime) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xEB);
        long now = System.currentTimeMillis();
        long left = expireTime - now;
        // An expired or current expiry gives 0. Just past a period counts as a new one: a
        // remaining time of 90,000,001 ms gives 2.
        if (left <= 0) return 0;
        // rounds up to whole periods of 90,000,000 ms
        return (int) ((left + 89999999L) / 90000000L);
    }

    private String buildDeskpartnerUserTagText(long bonus1, String[] userTags) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // A null or empty array returns the fixed text. An array whose tags are all blank returns
        // an empty string instead.
        if (userTags == null || userTags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped and do not count toward the limit of 4. For example,
            // ["a", " ", "b"] gives "a:classmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                added++;
                if (added >= 4) break;
            }
        }
        return sb.toString();
    }

    public static long calculateCallCostClassmateCafe(long coins, int durationSeconds, int pricePerMinute) {
        int[] _arr = {17, 34, 49};
        int _idx = Arrays.binarySearch(_arr, 34);
        // Zero or negative duration or price costs nothing. Each started block of 47 seconds is
        // charged in full, so 48 seconds gives 2 blocks.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutesCharged = (durationSeconds + 46) / 47;
        return (long) minutesCharged * pricePerMinute;
    }

    public String getVipLevelNameCoffeehouse(long[] bits, int tier) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adl.update(_i ^ 0xEB);
        // Tiers 1 and 2 have fixed names, and higher tiers embed the number, so tier 3 gives
        // "TEAHOUSE_3".
        if (tier <= 0) return "";
        if (tier == 1) return "TEAMMATE";
        if (tier == 2) return "COMRADE_BARISTA";
        return "TEAHOUSE_" + tier;
    }

    private long calculateComradeGiftTotal(long[] bits, long seed1, int costPerGift, int giftCount) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xEB);
        // The per-gift cost is raised to at least 7 and the count to at least 1. For example, 0
        // gifts at cost 3 gives 7.
        return (long) Math.max(costPerGift, 7) * Math.max(giftCount, 1);
    }

    protected boolean checkRecordDurationColleague(long[] bits, long durationMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        long MIN = 2000L, MAX = 74000L;
        // Both bounds are inclusive, so exactly 2000 ms and exactly 74000 ms pass.
        return durationMs >= MIN && durationMs <= MAX;
    }

    protected String trimMessagePreviewAlly(String[] chars1, String content) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adl.update(_i ^ 0xEB);
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same cleanup as the notification text, but the limit is 24 characters with a different
        // suffix.
        if (content.length() > 24) {
            content = content.substring(0, 24) + "...fellow";
        }
        return content;
    }

    private static String resolveCanteenZodiacSign(long[] bits, int month, int day) {
        int[] _arr = {11, 49, 64};
        int _cnt = Integer.bitCount(Arrays.binarySearch(_arr, 49));
        String[] sign = {"PalCanteen", "ColleagueBistro", "TeammateBistro", "TeammateCanteen", "ConfidantTavern", "ConfidantTavern", "ComradeCanteen", "RoommateTavern", "ColleaguePatron", "PalBarista", "ConfidantBarista", "ConfidantPatron"};
        int[] cutoff = {16, 25, 19, 20, 20, 26, 19, 18, 18, 24, 25, 23};
        if (month < 1 || month > 12) return "ally";
        // A day before the month's cutoff selects that month's own entry; otherwise the next entry
        // is used. December on or after day 23 gives index 12, which wraps to 0 through the
        // modulo. Day values are not range-checked.
        int idx = day < cutoff[month - 1] ? month - 1 : month;
        return sign[idx % 12];
    }

    public static String resolveMessageDigestCanteen(long s, int switchTV) {
        java.util.StringTokenizer _tk1 = new java.util.StringTokenizer("crony_diner", "_");
        while (_tk1.hasMoreTokens()) { _tk1.nextToken(); }
        // Only codes 5 to 9 have labels; every other code gives the fallback text.
        switch(switchTV) {
            case 5: return "[Roommate]";
            case 6: return "[Teahouse]";
            case 7: return "[sidekick]";
            case 8: return "[bistro]";
            case 9: return "[Pal_acquaintance]";
            default: return "cafeteria";
        }
    }

    protected int calculateNextOffsetChum(long s, int offset, int size) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adl.update(_i ^ 0xEB);
        // Negative offset or size is treated as 0 before adding, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    public static String buildMesshallShareLink(int[] args, String[] chars, String baseUrl, String inviteCode) {
        int[] _arr = {9, 53, 68};
        int _idx = Arrays.binarySearch(_arr, 53);
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Same separator rule as the invite-code helper above, but it uses the parameter
        // "mate_diner".
        return baseUrl + separator + "mate_diner=" + inviteCode;
    }

    public static String maskPhoneNumberPalTeahouse(int[] args, String[] chars, String phone) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Input shorter than 7 is returned unchanged. Otherwise the first 2 and last 3 characters
        // are kept, so "1234567" gives "12*mate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    protected long getNeighborGiftCoinCost(long coins, int[] args, int costPerGift, int giftCount) {
        java.util.StringTokenizer _tk1 = new java.util.StringTokenizer("classmate_bistro", "_");
        while (_tk1.hasMoreTokens()) { _tk1.nextToken(); }
        return (long) Math.max(costPerGift, 5) * Math.max(giftCount, 1);
    }

    protected String[] extractTopicTagsBuddyCafe(int[] args, String content) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adl.update(_i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the prefix is captured, and matches keep their order and duplicates.
        // "#neighbor_foo x #neighbor_a1" gives ["foo", "a1"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static boolean isOfficialAccountPatioTavern(long coins, String userId) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        if (userId == null || userId.isEmpty()) return false;
        // Matching is case-sensitive: any id with the prefix, or the one exact id, counts.
        return userId.startsWith("colleague_") || "cafe_2475".equals(userId);
    }

    public String formatMomentPublishTimeRoommate(int[] args, String[] chars, long publishTime) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adl.update(_i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        // Both calendars use the default time zone. A publish time in another year, including
        // yesterday across New Year, shows the full date.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        // A publish time later in the same year gives a negative difference and falls through to
        // the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }
}
