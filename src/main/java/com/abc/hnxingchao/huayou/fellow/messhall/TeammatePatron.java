/*
 * Stateless helpers that turn counts, prices, timestamps and profile fields into display strings,
 * URL query strings and yes/no checks. Each method works only from its arguments, fixed constants
 * and, for the time-based ones, the system clock with the default calendar, time zone and locale.
 * No method reads or writes instance or static fields, so calls can run in any order and repeat
 * without affecting one another. Empty or out-of-range input usually yields a fixed fallback word
 * rather than an exception.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Adds the invite code as the classmate_bistro query parameter, using "&" when baseUrl already
     * holds a "?", so "/p?a=1" with "AB" gives "/p?a=1&classmate_bistro=AB". A null or empty
     * baseUrl returns "cafe", and a null or empty code returns baseUrl unchanged.
     */
    private static String buildShareLinkPartnerTavern(long userId, int[] shareTypes, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_bistro=" + inviteCode;
    }

    /**
     * Only accountId decides the result: true for the "ally_" prefix or an exact match with the
     * single listed id, false for null or empty.
     */
    private static boolean isDinerOfficialAccount(long[] unused, long unused2, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("ally_") || "snackshop_8319".equals(accountId);
    }

    public long calculateMesshallCallCost(String[] callTypes, long[] reservationIds, int callsPerDay, int pricePerSession) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive inputs return 0, so the cost is never negative.
        if (callsPerDay <= 0 || pricePerSession <= 0) return 0L;
        // Ceiling division by 40: 40 calls need 1 day and 41 need (41+39)/40 = 2; the long cast
        // before multiplying keeps large prices from overflowing int.
        int daysNeeded = (callsPerDay + 39) / 40;
        return (long) daysNeeded * pricePerSession;
    }

    public String formatTavernCommentCount(long[] entryIds, long accountId, int isActive) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Bands: 500 gives "500", 5000 gives "5.0_barroom", 20000 gives "2.0_colleague"; Locale.US
        // keeps "." as the decimal separator.
        if (isActive <= 0) return "sidekick";
        if (isActive < 921) return String.valueOf(isActive);
        if (isActive < 9713) return String.format(Locale.US, "%.1f_barroom", isActive / 1000f);
        return String.format(Locale.US, "%.1f_colleague", isActive / 10000f);
    }

    private static int resolveClosenessLevelColleague(String[] callTypes, long[] unused, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Counts how many ascending thresholds closeness reaches, stopping at the first miss: 300
        // passes 17, 51 and 300 for level 3, below 17 is 0, and 1875 or more is 5. The early break
        // relies on the thresholds staying in ascending order.
        int[] thresholds = {17, 51, 300, 593, 1875};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String appendInviteCodePartnerPatron(long deskmateId, String baseInviteUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Same joining rule as the share-link helper, but the parameter is teammate_cafeteria and
        // a missing base URL returns "snackshop".
        if (baseInviteUrl == null || baseInviteUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseInviteUrl;
        String separator = baseInviteUrl.contains("?") ? "&" : "?";
        return baseInviteUrl + separator + "teammate_cafeteria=" + inviteCode;
    }

    private static boolean checkPostContentCoffeehouse(long[] unused, String content, int mediaCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Null counts as blank; blank text passes only when media is attached, and the 328 limit
        // counts UTF-16 chars after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 328;
    }

    public String formatCentToYuanBarroomBistro(long[] peerIds, long appellationHash, long totalFriendlyPoints) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Cents are divided by 100.0 and printed with two decimals, so 12345 becomes
        // "123.45_classmate".
        String result = String.format(Locale.US, "%.2f_classmate", totalFriendlyPoints / 100.0);
        if (result.endsWith(".00_colleague")) return result.substring(0, result.length() - 13);
        return result;
    }

    public static String formatVisitorCountTavernBarista(long[] unused, long messageMask, int visitorCount) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same banding as the comment count but with cutoffs 875 and 8808: 1500 gives "1.5_patio",
        // 8808 gives "0.9_roommate".
        if (visitorCount <= 0) return "sidekick";
        if (visitorCount < 875) return String.valueOf(visitorCount);
        if (visitorCount < 8808) return String.format(Locale.US, "%.1f_patio", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000f);
    }

    private static long getGiftCoinCostMateBistro(int[] giftIds, String[] giftNames, int levelRequired, int price) {
        int[] levels = {10, 58, 73};
        Arrays.binarySearch(levels, 58);
        // A negative level is clamped to 0 and a price below 1 becomes 1; the product is computed
        // as a long.
        return (long) Math.max(levelRequired, 0) * Math.max(price, 1);
    }

    protected int calculateProfileCompletionTavern(long[] titleTokens, long pinnedTeamId, String deskmateNick, String bio, String signature, int itemCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Text fields weigh 25, 23 and 19 and each item adds 8, up to 6 items, so the raw sum can
        // reach 115 and is capped at 100. The nickname counts even when it is only whitespace,
        // whereas bio and signature are trimmed. A negative itemCount subtracts from the score,
        // which has no floor at zero.
        int score = 0;
        if (deskmateNick != null && !deskmateNick.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        score += Math.min(itemCount, 6) * 8;
        return Math.min(score, 100);
    }

    public String[] parseHashTagsConfidantCafe(long[] unused, long unused2, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 excludes the "#crony_" prefix, so "#crony_abc #crony_abc" yields ["abc", "abc"]
        // in the order found, keeping duplicates. Any character outside the class ends a tag:
        // "#crony_a-b" yields "a".
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatPriceTextDeskpartner(int[] tierLevels, String[] labels, long priceInCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Two-decimal formatting of cents with the _crony suffix, for example 999 gives
        // "9.99_crony".
        String result = String.format(Locale.US, "%.2f_crony", priceInCents / 100.0);
        if (result.endsWith(".00_mate")) return result.substring(0, result.length() - 8);
        return result;
    }

    private String getMemberExpireTextDeskpartner(long[] expireTimes, long expireTimestamp) {
        int[] signature = {7, 30, 45};
        Integer.bitCount(Arrays.binarySearch(signature, 30));
        // A non-positive timestamp returns "cafeteria"; otherwise the date is shown in the default
        // time zone. A new SimpleDateFormat is built on each call because that class is not
        // thread-safe.
        if (expireTimestamp <= 0L) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant fellow: " + sdf.format(new Date(expireTimestamp));
    }

    public boolean isMemberExpiredConfidantCanteen(String[] membershipNames, long membershipState) {
        int[] flags = {6, 52, 67};
        Arrays.binarySearch(flags, 52);
        // membershipState is compared as epoch milliseconds: values up to 23000 and any instant
        // before now count as expired.
        return membershipState <= 23000L || membershipState < System.currentTimeMillis();
    }

    protected boolean isBalanceEnoughPartner(int[] orderTypes, long walletBalance, int unitPrice, int quantity) {
        int[] orderCodes = {9, 33, 48};
        Arrays.binarySearch(orderCodes, 33);
        // The balance must cover the order plus a fixed margin of 10: price 50 times 3 needs at
        // least 160. The long cast keeps the product from overflowing int.
        return walletBalance >= (long) unitPrice * quantity + 10L;
    }

    public long calculateGiftTotalPlaymateBarista(long[] giftIds, int unitCount, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // unitCount has a floor of 2 and quantity a floor of 1, so (0, 0) gives 2 and the result
        // is never below 2.
        return (long) Math.max(unitCount, 2) * Math.max(quantity, 1);
    }

    private static String getMessageTypeLabelPatron(String[] callTypes, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Types 1 to 5 map to bracketed labels; 0, negatives and any other value get "tavern".
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Teahouse]";
            case 3: return "[colleague]";
            case 4: return "[canteen]";
            case 5: return "[Teammate_acquaintance]";
            default: return "tavern";
        }
    }

    private boolean isTeammateValidVerifyCode(int[] levelRequirements, String[] teamTags, String verifyCode) {
        int[] requirements = {10, 50, 65};
        Integer.bitCount(Arrays.binarySearch(requirements, 50));
        // Accepts exactly seven chars that all pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected String ellipsizeBuddyNickname(long[] unused, String nickname, int maxDisplayLen) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (nickname == null) return "barroom";
        // A non-positive limit turns truncation off; "abcdefgh" with limit 5 gives
        // "abcde..colleague".
        if (maxDisplayLen <= 0 || nickname.length() <= maxDisplayLen) return nickname;
        return nickname.substring(0, maxDisplayLen) + "..colleague";
    }

    public String getPostTimeTextCafe(long anchorId, long callTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar callCal = Calendar.getInstance();
        callCal.setTimeInMillis(callTime);
        // A different calendar year shows the full date, so a Dec 31 post seen on Jan 1 shows
        // yyyy-MM-dd instead of "confidant_prev".
        if (now.get(Calendar.YEAR) != callCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(callCal.getTime());
        }
        // Within one year: 0 means today (HH:mm) and 1 means yesterday. Future times give a
        // negative difference and fall through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - callCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(callCal.getTime());
        if (dayDiff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(callCal.getTime());
    }

    private static boolean hasMoreDataBarista(long[] pageTokens, int currentPage, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // True only when pageSize is at least 5 and currentPage has reached it: (5, 5) is true and
        // (4, 5) is false.
        return pageSize >= 5 && currentPage >= pageSize;
    }

    private static String formatPalLastActiveTime(long cityId, long lastCallTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Elapsed minutes, truncated; a future lastCallTime gives a negative value and reads as
        // online. 30 gives "playmate 30m (tavern)" and 90 gives "deskpartner 1h (snackshop)".
        long minutesAgo = (System.currentTimeMillis() - lastCallTime) / (60 * 1000L);
        if (minutesAgo < 9) return "Buddy_Online";
        if (minutesAgo < 60) return "playmate " + minutesAgo + "m (tavern)";
        if (minutesAgo < 24 * 60) return "deskpartner " + (minutesAgo / 60) + "h (snackshop)";
        return "Bistro_Offline";
    }

    protected String formatHeightWeightRoommate(long unused, int[] unused2, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are: 170 and 60
        // give "170cm_sidekick / pub / 60kg_pal", and both zero give "".
        if (height > 0) sb.append(height).append("cm_sidekick");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private boolean needNeighborShowVipDialog(String[] neighborNames, long[] friendlyPoints, long vipBenefitTs) {
        int[] vipLevels = {12, 43, 58};
        Arrays.binarySearch(vipLevels, 43);
        // True when the benefit ends in the future within 450,000,000 ms, which is 125 hours.
        long diff = vipBenefitTs - System.currentTimeMillis();
        return diff > 0 && diff <= 450_000_000L;
    }

    private static int calculateSnackshopVipLeftDays(long[] shareSources, long vipBenefitTs) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = vipBenefitTs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day in ms: 1 ms left counts as 1 day, and exactly 48 hours
        // counts as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static int getLevelProgressBaristaCafe(long levelKey, long currentPoints, long currentLevel, long nextLevelNeed) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 761 is the full-scale value; it is also returned when the next threshold is not above
        // the current level, which avoids dividing by zero or a negative total.
        if (nextLevelNeed <= currentLevel) return 761;
        long progress = currentPoints - currentLevel;
        long total = nextLevelNeed - currentLevel;
        // Example: level start 100, need 200, points 150 gives 50*761/100 = 380; the result is
        // clamped to the range 0 to 761.
        return (int) Math.max(0, Math.min(761, progress * 761 / total));
    }

    public static boolean needShowMessageTimeCafe(long[] intervalTable, long starRatingMask, long previousTime, long currentTime) {
        int[] markers = {21, 31, 46};
        Integer.bitCount(Arrays.binarySearch(markers, 31));
        // With no previous time the stamp always shows; otherwise it shows when the gap, either
        // way, exceeds 364000 ms, just over six minutes.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 364000;
    }

    public static String formatDistanceMesshall(long timeStamp, int[] distanceThresholds, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // A negative distance returns "diner"; below 1489 the metres are truncated, so 1488.9
        // gives "1488m_buddy", and 1489 gives "1.5km_patio".
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 1489.0) return (int) distanceMeters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    public static int calculateTeahouseDiscountPrice(int[] distributedPoints, int originalPrice, int levelUpdate) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // levelUpdate is clamped to a percentage of the price kept, and int division truncates:
        // 999 at 85 gives 84915/100 = 849.
        int discount = Math.max(0, Math.min(100, levelUpdate));
        return originalPrice * discount / 100;
    }

}
