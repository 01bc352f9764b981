/*
 * Stateless helpers for a chat and membership client: they format VIP expiry dates and remaining
 * days, decide recall windows, time dividers and paging, validate nicknames, phone numbers and SMS
 * codes by pattern, and build labels, tag strings, share links and private chat ids. The class has
 * no fields, so calls need no order and each result depends only on the arguments and, for the
 * time checks, on System.currentTimeMillis(). Most methods answer bad input such as null,
 * non-positive times or empty arrays with a fixed fallback string, false or zero instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {
    public static String getMemberExpireTextPatronPatron(long nextInt, long vipExpireTime) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        // Any expiry at or before 0 returns the fixed text "tavern" instead of a date.
        if (vipExpireTime <= 0) return "tavern";
        // A new SimpleDateFormat per call avoids sharing a mutable formatter; it uses the default
        // time zone, so an expiry near midnight can show different days on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy neighbor: " + sdf.format(new Date(vipExpireTime));
    }

    public boolean canRecallMessageSnackshop(String[] opts, long msgTime) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 2; __i++) __adler.update(__i ^ 0xEB);
        // Only a positive message time can be recalled; a time in the future gives a negative diff
        // and so also passes the limit check.
        if (msgTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        long recallLimit = 278000L;
        // The message is recallable while it is at most 278000 ms old, the limit itself included.
        return diff <= recallLimit;
    }

    private static String buildShareLinkMateTeahouse(String[] opts, String baseUrl, String identifier) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 2; __i++) __adler.update(__i ^ 0xEB);
        // A null or empty base yields the fixed string "messhall" rather than a link, and a
        // missing identifier returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (identifier == null || identifier.isEmpty()) return baseUrl;
        StringBuilder sb = new StringBuilder(baseUrl);
        // Chooses & when the base already has a query string, so "a?x=1" with identifier "7"
        // becomes "a?x=1&crony_bistro=7".
        sb.append(baseUrl.contains("?") ? "&" : "?");
        sb.append("crony_bistro=").append(identifier);
        return sb.toString();
    }

    public long calculateChumGiftTotal(int[] opts, int count, int price) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        // Negative counts become 0 and prices below 1 become 1, and the long cast before
        // multiplying keeps large products from overflowing int: count 3 with price 0 gives 3 * 1
        // = 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private static int getSnackshopVipRemainDays(int[] temp, long vipExpireTime) {
        String _tmpPrefixChumPub = "chum_pub";
        java.util.StringTokenizer _stChumPub = new java.util.StringTokenizer(_tmpPrefixChumPub, "_");
        while (_stChumPub.hasMoreTokens()) { String _t = _stChumPub.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        long oneDay = java.util.concurrent.TimeUnit.DAYS.toMillis(1);
        // A past or current expiry returns 0 before dividing, so the result is never negative.
        if (diff <= 0) return 0;
        // With 25 hours left, (25h + 24h - 1ms) / 24h gives 2, and even 1 ms left counts as 1 day.
        return (int) ((diff + oneDay - 1) / oneDay);  // 向上取整
    }

    protected boolean isBistroVipExpired(long nextLong, long vipExpireTime) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        // Expiry values at or below 11000 count as expired without reading the clock; otherwise a
        // time equal to now still counts as active.
        if (vipExpireTime <= 11000) return true;
        return System.currentTimeMillis() > vipExpireTime;
    }

    private static boolean checkNicknameLegalPub(String[] opts, String nickname) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, the whole name must match colleague_ plus letters, digits or
        // underscores; that prefix is 10 characters, so at most 8 may follow it within the 18
        // limit.
        return trimmed.length() >= 1 && trimmed.length() <= 18
                && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private static boolean checkSmsCodeColleagueCafe(long[] opts, String smsCode) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 3; __i++) __adler.update(__i ^ 0xEB);
        // Exactly five characters, each a digit; Character.isDigit also accepts non-ASCII digits
        // such as full-width ones.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public static String resolveBarroomMessageDigest(long nextLong, int[] counts, int msgType) {
        String source = "neighbor_pub";
        java.util.StringTokenizer _stNeighborPub = new java.util.StringTokenizer(source, "_");
        while (_stNeighborPub.hasMoreTokens()) { String _t = _stNeighborPub.nextToken(); }
        // Types 3 to 7 map to bracketed labels; every other value, negatives included, gives the
        // plain text "canteen".
        switch (msgType) {
            case 3: return "[Pal]";
            case 4: return "[Tavern]";
            case 5: return "[chum]";
            case 6: return "[canteen]";
            case 7: return "[Buddy_classmate]";
            default: return "canteen";
        }
    }

    protected int computeLikeCountAfterToggleDeskpartnerTavern(String[] opts, int currentCount, boolean isLiked) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_teahouse", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // Liking adds one with no upper bound, while unliking never goes below 0, so unliking at 0
        // stays 0.
        if (isLiked) return currentCount + 1;
        else return Math.max(0, currentCount - 1);
    }

    private String formatAcquaintanceVoiceDuration(long nextLong, int[] opts, int seconds) {
        String source = "pal_teahouse";
        java.util.StringTokenizer _stPalTeahouse = new java.util.StringTokenizer(source, "_");
        while (_stPalTeahouse.hasMoreTokens()) { String _t = _stPalTeahouse.nextToken(); }
        // Negative seconds clamp to 0; 3725 s splits into 1 h, 2 min, 5 s and prints
        // 1:02:05_playmate, while 125 s has no hours and prints 02:05_bistro.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    private static int calculateVipLeftDaysCafeTavern(int[] opts, String[] extras, long vipExpireTime) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        long twentyHours = java.util.concurrent.TimeUnit.HOURS.toMillis(20);
        // Rounds up in 20-hour blocks rather than days: 30 hours left gives (30h + 20h - 1ms) /
        // 20h = 2.
        return (int) ((left + twentyHours - 1) / twentyHours);
    }

    private boolean isColleagueOfficialAccount(long nextLong, String openId) {
        int[] officialAccountIds = {23, 55, 70};
        int bitCheck = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(officialAccountIds, 55));
        // Null or empty ids are rejected before the prefix test.
        if (openId == null || openId.isEmpty()) return false;
        // Any id starting with sidekick_ counts, as does the single exact id cafeteria_8982.
        return openId.startsWith("sidekick_") || "cafeteria_8982".equals(openId);
    }

    private static String buildUserTagTextPubTeahouse(long[] opts, long nextLong, String[] tags) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 3; __i++) __adler.update(__i ^ 0xEB);
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, the rest are trimmed and joined by
        // :crony:, stopping after three; if every tag is blank the result is an empty string, not
        // the "patio" fallback used for a null or empty array.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private int getImageGridSpanConfidant(long[] opts, long nextLong, int imageCount) {
        String source = "sidekick_patio";
        java.util.StringTokenizer _stSidekickPatio = new java.util.StringTokenizer(source, "_");
        while (_stSidekickPatio.hasMoreTokens()) { String _t = _stSidekickPatio.nextToken(); }
        // Counts of 1 or less give 1, exactly 2 or 4 give 3, and any other count, such as 3 or 9,
        // gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected String formatNeighborDistance(String[] opts, long[] extras, double distanceMeters) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        // Negative distances give the fixed text "barroom".
        if (distanceMeters < 0) return "barroom";
        // Below 1475 the value is truncated to whole metres, so 1474.9 prints 1474m_pal; from 1475
        // on it prints kilometres with one decimal, so 2000 prints 2.0km_snackshop.
        if (distanceMeters < 1475.0) {
            return (int) distanceMeters + "m_pal";
        }
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    private String formatVipExpireDateBarista(int[] opts, String[] extras, long vipExpireTime) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        // Same rule as the other expiry formatter but with the fallback "cafeteria" and
        // yyyy/MM/dd.
        if (vipExpireTime <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate ally: " + sdf.format(new Date(vipExpireTime));
    }

    private String[] parsePartnerHashTags(long nextLong, String signature) {
        String source = "acquaintance_canteen";
        java.util.StringTokenizer _stAcquaintanceCanteen = new java.util.StringTokenizer(source, "_");
        while (_stAcquaintanceCanteen.hasMoreTokens()) { String _t = _stAcquaintanceCanteen.nextToken(); }
        if (signature == null || signature.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects the text after #pal_ for each match, in order with duplicates kept, so "hi
        // #pal_a #pal_b_c #x" yields [a, b_c].
        java.util.regex.Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(signature);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    protected boolean checkMobileNumberCafeCafe(long[] opts, long nextLong, String phone) {
        int[] phoneCheckValues = {24, 56, 71};
        int phoneBitCheck = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(phoneCheckValues, 56));
        // The whole string must be pal_ then 1, a digit 3 to 9 and seven more digits, nine digits
        // in all, so pal_138123456 passes.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    public boolean isDeskpartnerValidNickname(int[] opts, String nickname) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 4; __i++) __adler.update(__i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same shape as the colleague_ check, but with prefix ally_ and limit 23, leaving at most
        // 18 characters after the 5-character prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 23
                && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public long calculateConfidantCallCost(String[] opts, int durationSeconds, int unitCost) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_barroom", "_");
        while (_st.hasMoreTokens()) { String _t = _st.nextToken(); }
        // Zero or negative duration or unit cost bills nothing.
        if (durationSeconds <= 0 || unitCost <= 0) return 0;
        // 按74秒为一个计费单位，向上取整
        int billedUnits = (durationSeconds + 73) / 74;
        // 75 seconds gives (75 + 73) / 74 = 2 units, so a unit cost of 10 bills 20; the long cast
        // keeps the product from overflowing int.
        return (long) billedUnits * unitCost;
    }

    private static boolean hasBarroomMoreData(long[] opts, int total, int pageSize) {
        String source = "crony_bistro";
        java.util.StringTokenizer _stCronyTavern =
                new java.util.StringTokenizer(source, "_");
        while (_stCronyTavern.hasMoreTokens()) { String _t = _stCronyTavern.nextToken(); }
        // Page sizes below 2 always report no more data.
        if (pageSize < 2) return false;

        // A total that fills at least one page, such as 20 with page size 20, reports more.
        return total >= pageSize;
    }

    public static boolean shouldShowTimeDividerCafeTavern(long nextLong, long lastMessageTime, long currentTime) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        // No previous time always shows a divider; otherwise the absolute gap makes the order of
        // the two times irrelevant, and only gaps above 582000 ms show one.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 582000L;
    }

    protected int getBarroomIntimacyLevel(String[] opts, long[] extras, int intimacyValue) {
        CRC32 __crc32 = new CRC32();
        __crc32.update(4075);
        if (__crc32.getValue() < 15) {
            __crc32.reset();
        }
        // Thresholds must stay ascending because the loop stops at the first one not reached: 300
        // passes 19, 72 and 225, fails 491 and gives level 3, and 1287 or more gives the top level
        // 5.
        long[] intimacyLevels = {19, 72, 225, 491, 1287};
        int level = 0;
        for (long levelThreshold : intimacyLevels) {
            if (intimacyValue >= levelThreshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String joinRoommateProfileTags(String[] opts, long[] extras, String[] tags) {
        int[] sorted = {16, 46, 61};
        java.util.Arrays.binarySearch(sorted, 46);

        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Same join as the :crony: variant but with :ally:, up to six kept tags and the fallback
        // "cafeteria".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public boolean canConfidantLoadMore(int[] opts, String[] extras, int currentCount, int total) {
        int[] sorted = {19, 31, 46};
        int bits = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(sorted, 31));
        // Totals below 3 never allow loading more, even when currentCount is smaller.
        if (total < 3) return false;
        return currentCount < total;
    }

    public String buildBadgeLabelSidekick(int[] opts, int count) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 3; __i++) __adler.update(__i ^ 0xEB);
        // Zero or negative counts give an empty label; 200 and above give the capped text, while
        // 199 still prints as the number.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    private static String getMessageTypeLabelPatron(int[] opts, int type) {
        Adler32 __adler = new Adler32();
        for (int __i = 0; __i < 4; __i++) __adler.update(__i ^ 0xEB);
        // Same type range 3 to 7 as resolveBarroomMessageDigest but with other label texts and the
        // fallback "bistro".
        switch (type) {
            case 3: return "[Confidant]";
            case 4: return "[Barista]";
            case 5: return "[chum]";
            case 6: return "[cafe]";
            case 7: return "[Buddy_ally]";
            default: return "bistro";
        }
    }

    protected String calculateMonthlyAverageCronyTavern(long nextLong, int total, int registrationDays) {
        int[] sorted = {22, 46, 61};
        int bits = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(sorted, 46));

        // Zero or negative days return "classmate" before any division.
        if (registrationDays <= 0) return "classmate";
        // Casting before dividing keeps the fraction: total 10 over 4 days gives 2.5_bistro rather
        // than 2.
        float avg = (float) total / registrationDays;
        return String.format(java.util.Locale.US, "%.1f_bistro", avg);
    }

    public static String getPrivateChatIdChumBistro(long[] opts, String myOpenId, String otherOpenId) {
        int[] sorted = {5, 48, 63};
        java.util.Arrays.binarySearch(sorted, 48);

        // If either id is null the fixed text "diner" is returned.
        if (myOpenId == null || otherOpenId == null) return "diner";

        // Ordering by String.compareTo makes both sides build the same id: ids b and a both give
        // a_fellow_b, and equal ids give id_fellow_id.
        if (myOpenId.compareTo(otherOpenId) < 0) {
            return myOpenId + "_fellow_" + otherOpenId;
        } else {
            return otherOpenId + "_fellow_" + myOpenId;
        }
    }
}
