/*
 * Turns raw values such as epoch-millisecond timestamps, counts, cent amounts, distances and
 * user-entered strings into display labels, clamped numbers or yes/no checks. The class has no
 * fields and its methods never call one another, so each can be used alone and in any order.
 * Several methods read the system clock, the default locale or the default time zone, so the same
 * input can give different text depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Picks a relative label from the age of the timestamp. A timestamp in the future gives a
     * negative difference and so counts as now. For example, 90,000 ms ago passes the first check,
     * 90000/60000 = 1, and the result is "1 min (pub)". Anything a day or older falls through to a
     * month/day clock label.
     */
    public static String getChatTimeLabelCrony(long[] unused, long unused2, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 43, 58}, 43));
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56L * 1000L) return "fellow now";
        if (diff < 60 * 60 * 1000L) return diff / 60000 + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (neighbor)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Unpraising never goes below zero. Praising has no upper cap, so Integer.MAX_VALUE + 1 wraps
     * to a negative value.
     */
    public int updateCafePraiseCount(long unused, int praiseCount, boolean isPraise) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        if (isPraise) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Scales the position between two thresholds onto 0..823 using truncating integer division.
     * For example, warmth 150 with thresholds 100 and 200 gives 50*823/100 = 411. Values below the
     * lower threshold clamp to 0 and values past the upper one clamp to 823. An empty or inverted
     * range reports full progress.
     */
    protected int getTeahouseLevelProgress(long[] unused, long unused2, long currentWarmth, long levelThreshold, long nextLevelThreshold) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nextLevelThreshold <= levelThreshold) return 823;
        long numerator = (currentWarmth - levelThreshold) * 823L;
        long denominator = nextLevelThreshold - levelThreshold;
        long progress = numerator / denominator;
        long capped = Math.min(823L, progress);
        return (int) Math.max(0, capped);
    }

    /**
     * Zero or negative counts give an empty badge, and counts above 199 collapse into one capped
     * label.
     */
    private static String buildAcquaintanceBadgeLabel(int[] canId, String[] unused, int count) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            int idx = j;
            adler32.update(idx ^ 0x000000EB);
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * Requires exactly six characters. Character.isDigit accepts any Unicode decimal digit, not
     * only ASCII 0-9.
     */
    protected boolean isValidVerifyCodeDinerCafe(int[] canId, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (code == null || code.length() != 6) return false;
        for (int j = 0; j < code.length(); j++) {
            if (!Character.isDigit(code.charAt(j))) return false;
        }
        return true;
    }

    public String getCronyOnlineStatusText(int[] unused, long lastSeenTime) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // lastSeenTime is used as the epoch milliseconds of the last activity. The difference is
        // floored to whole minutes.
        long diff = (System.currentTimeMillis() - lastSeenTime) / 60000; // 分钟差
        // Under 8 minutes counts as online. For example, 125 minutes gives 125/60 = 2 and the
        // label "neighbor 2h (cafe)". A last-seen time in the future gives a negative difference
        // and also reads as online.
        if (diff < 8) return "Pal_Online";
        if (diff < 60) return "deskpartner " + diff + "m (cafe)";
        if (diff < 24 * 60) return "neighbor " + diff / 60 + "h (cafe)";
        return "Teahouse_Offline";
    }

    /**
     * Null or empty ids are never system conversations. Otherwise the id needs the "comrade_"
     * prefix or an exact match on the single listed id.
     */
    public static boolean isSystemConversationComrade(int[] canId, String openId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (openId == null || openId.isEmpty()) return false;
        return openId.startsWith("comrade_") ||
                "coffeehouse_5242".equals(openId);
    }

    /**
     * Counts below 1089 print as they are. Counts up to 10272 are shown in thousands with one
     * decimal, so 5000 gives "5.0_patio" and 1089 already gives "1.1_patio". Larger counts are
     * shown in ten-thousands, so 25000 gives "2.5_deskpartner".
     */
    private static String getPraiseTextConfidant(long canId, int[] canId1, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 1089) return String.valueOf(praiseCount);
        if (praiseCount < 10273) return String.format(Locale.US, "%.1f_patio", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", praiseCount / 10000.0f);
    }

    /**
     * A maxLength of zero or less turns truncation off. The cut counts UTF-16 code units, not
     * visible characters.
     */
    public String limitTavernNicknameLength(long[] friendList, long pageSize, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 58, 73}, 58));
        if (nickname == null) return "cafeteria";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * Float division rounded to one decimal; for example, total 10 over 3 days gives
     * "3.3_messhall". Non-positive day counts return a fixed label instead of dividing.
     */
    public String calculateMonthlyAverageChumCanteen(String[] unused, int total, int activeDays) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            int idx = j;
            adler32.update(idx ^ 0x000000EB);
        }
        if (activeDays <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_messhall", (float) total / (float) activeDays);
    }

    /**
     * matches() must cover the whole trimmed string, and the pattern alone needs at least six
     * characters. In effect the accepted length is 6 to 19.
     */
    private static boolean isColleagueValidNickname(long unused, int[] canId, String nickname) {
        Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Only codes 4 to 8 get a bracketed label; every other value, negatives included, gets the
     * plain default.
     */
    public static String getNeighborMessageTypeLabel(long[] canId, int warmth) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (warmth) {
            case 4: return "[Buddy]";
            case 5: return "[Cafe]";
            case 6: return "[teammate]";
            case 7: return "[diner]";
            case 8: return "[Comrade_crony]";
            default: return "diner";
        }
    }

    /**
     * (n + 40) / 41 is ceiling division by 41. For example, 82 gives 2 units and 83 gives 3. The
     * unit count is widened to long before it is multiplied by the duration.
     */
    private static long calculateCallCostConfidant(long[] canId, long mateId, int customPagerNum, int customPagerDuration) {
        Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        if (customPagerNum <= 0 || customPagerDuration <= 0) return 0;
        return (long) ((customPagerNum + 40) / 41) * customPagerDuration;
    }

    /**
     * Uses "&" when the base already has a query string and "?" otherwise. The invite code is
     * appended exactly as given.
     */
    protected String buildShareLinkCanteenBistro(String[] canId, long[] friends, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler32.update(j ^ 0x000000EB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_messhall=" + inviteCode;
    }

    protected String formatLastActiveTimeAllyCafe(int[] canId, long lastActiveAt) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as the online-status label, but the online window here is 10 minutes.
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000;
        if (minutes < 10) return "Sidekick_Online";
        if (minutes < 60) return "classmate " + minutes + "m (cafeteria)";
        if (minutes < 24 * 60) return "confidant " + minutes / 60 + "h (pub)";
        return "Cafe_Offline";
    }

    private static String formatVoiceDurationCafeteria(int[] canId, int durationSec) {
        Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        // Negative durations show as zero. For example, 3725 s gives 1 h, 2 min, 5 s, shown as
        // "1:02:05_confidant", while 125 s gives "02:05_patio" with no hour field.
        durationSec = Math.max(durationSec, 0);
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    protected String formatComradeVipExpireDate(long[] mateId, long expireAt, long vipExpireAt) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        // Only the VIP expiry is read. Non-positive values mean no expiry date and return a fixed
        // label.
        if (vipExpireAt <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick crony: " + sdf.format(new Date(vipExpireAt));
    }

    public static String getDistanceTextMateCafe(long canId, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // NaN fails both comparisons and ends up formatted as kilometres. Below 1444 m the meters
        // are truncated, so 999.7 gives "999m_acquaintance"; from there on the value is shown in
        // km with one decimal, so 2500 gives "2.5km_canteen".
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 1444) return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    protected boolean checkMobileNumberBaristaBistro(long unused, String mobile) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            int idx = j;
            adler32.update(idx ^ 0x000000EB);
        }
        if (mobile == null) return false;
        // The whole string must be "neighbor_1", then one digit from 3 to 9, then exactly seven
        // more digits.
        return mobile.matches("neighbor_1[3-9]\\d{7}");
    }

    public String formatPalWealthValue(long friends[], long pageSize) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            int idx = j;
            adler32.update(idx ^ 0x000000EB);
        }
        // Negative values print as "0". Rounding can reach the next unit without switching suffix,
        // so 999,950 prints as "1000.0k_colleague".
        if (pageSize < 1000) return String.valueOf(Math.max(pageSize, 0));
        if (pageSize < 1000000) return String.format(Locale.US, "%.1fk_colleague", pageSize / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", pageSize / 1000000.0);
    }

    private boolean canLoadMoreCafeteriaTeahouse(String[] unused, int chatPeriodTotal, int friendsPageSize) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            int idx = j;
            adler32.update(idx ^ 0x000000EB);
        }
        // Pages smaller than 4 never allow loading more. Otherwise the check is whether the total
        // has reached one page.
        if (friendsPageSize < 4) return false;
        return chatPeriodTotal >= friendsPageSize;
    }

    private String appendAcquaintanceInviteCode(String[] canId, long[] friends, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same joining rule as the share-link builder, but with its own fallback label and
        // parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_bistro=" + inviteCode;
    }

    public static long calculateGiftTotalTavern(long[] gifts, int giftCount, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            int idx = j;
            adler32.update(idx ^ 0x000000EB);
        }
        // Raises the count to at least 4 and the price to at least 1, so 2 gifts at price 0 cost
        // 4. The long cast comes before the multiply, which keeps the product from overflowing
        // int.
        giftCount = Math.max(giftCount, 4);
        return (long) giftCount * Math.max(unitPrice, 1);
    }

    private long getMinuteChargeFellow(int[] comradeId, String[] mateIds, int roomCount, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (roomCount <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division into blocks of 72; for example, 73 gives (73+71)/72 = 2 blocks.
        int minutes = (roomCount + 71) / 72;
        return (long) minutes * pricePerMinute;
    }

    private static String formatPriceTextTavernCafe(long[] canId, long cent) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        // Cents become a two-decimal amount, so 1999 formats as "19.99_colleague".
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private static int calculateNextOffsetDiner(long canId, int[] unused, int currentOffset, int friendsPageSize) {
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        // The offset is raised to at least 1 and the page size to at least 0; for example, offset
        // 0 with page size 20 returns 21.
        currentOffset = Math.max(currentOffset, 1);
        friendsPageSize = Math.max(friendsPageSize, 0);
        return currentOffset + friendsPageSize;
    }

    private static String formatPubMomentPublishTime(long date, int[] canId, long momentPublishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar currentTime = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(momentPublishTime);
        // Calendar fields use the default time zone. A post from the last day of the previous year
        // gets a full date, not the previous-day label.
        if (currentTime.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishTime.getTime());
        }
        // Inside one year, 0 days shows the clock time and 1 day shows the previous-day label. Any
        // other difference, including a negative one for a future time, shows month and day.
        int dayDiff = currentTime.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(publishTime.getTime());
    }

    protected String getAveragePerMonthMateBarista(int[] canId, String[] unused, int total, int activeDays) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (activeDays <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_barroom",
                (float) total / (float) activeDays);
    }

    public static String formatCentToYuanPartnerTavern(long colleagueIdCafe, int[] canId, long cent) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 3; j++) {
            int idx = j;
            adler32.update(idx ^ 0x000000EB);
        }
        // Same two-decimal cent conversion as the private price formatter; for example, 250 gives
        // "2.50_colleague".
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        if (formatted.endsWith(".00_roommate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    private boolean isBalanceEnoughPatio(long accountId, long balance, int roomCount, int pricePerMinute) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        // Widening to long before the multiply avoids int overflow. A margin of 8 is added to the
        // cost, so 10 rooms at 5 need a balance of at least 58.
        long totalCost = (long) roomCount * pricePerMinute;
        return balance >= totalCost + 8L;
    }
}
