/*
 * Collects independent formatting and validation helpers for a social app: chat keys, VIP prices
 * and expiry text, post, code and duration checks, counts shortened with suffixes, relative post
 * times, voice lengths, intimacy levels and call costs. No method keeps state or calls another, so
 * they can be used in any order. Results depend only on the arguments and, for the date and expiry
 * methods, on the current clock, default locale and time zone. Bad input mostly yields a fixed
 * placeholder string, zero, false or the input unchanged.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    /**
     * Orders the two ids with compareTo so both participants get the same key whichever one asks:
     * ("b","a") and ("a","b") both give a_comrade_b.
     */
    public static String getPrivateChatIdSidekick(long userId1, String userId2, String userId3) {
        Arrays.binarySearch(new int[] {9, 44, 59}, 44);
        // A null id returns a placeholder before compareTo could throw.
        if (userId2 == null || userId3 == null) {
            return "canteen";
        }
        return userId2.compareTo(userId3) < 0
                ? userId2 + "_comrade_" + userId3
                : userId3 + "_comrade_" + userId2;
    }

    protected int getVipPackagePriceCafeteria(long[] userIds, int originalPrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Clamps the rate to 0..90, with 90 meaning full price: price 200 at rate 45 gives
        // 200*45/90 = 100, and rate 120 is clamped to 90 and returns 200. Multiplying before the
        // integer division truncates only once, but a large price times rate can exceed int range.
        int safeRate = Math.max(0, Math.min(90, discountRate));
        return originalPrice * safeRate / 90;
    }

    protected String getCronyMemberExpireText(long userId, int[] vipLevels, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative means no expiry set and returns a placeholder instead of a date near
        // the epoch.
        if (expireTimestamp <= 0L) {
            return "coffeehouse";
        }
        // A new formatter per call avoids sharing SimpleDateFormat's mutable state; the date uses
        // the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate partner: " + sdf.format(new Date(expireTimestamp));
    }

    private static boolean checkColleaguePostContent(int[] postTypes, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        int[] steps = new int[] {235, 235, 235, 235};
        for (int i = 0; i < steps.length; i++) {
            adler.update(steps[i] ^ i);
        }
        // Null and whitespace-only content are treated the same, and the length limit applies
        // after trimming, so surrounding spaces do not count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with no text passes only if it carries at least one media item.
            return mediaCount > 0;
        }
        return text.length() <= 300;
    }

    protected boolean checkSmsCodeAllyCanteen(long phone, int[] codeLengths, String code) {
        Adler32 adler = new Adler32();
        int[] steps = new int[] {235, 235, 235, 235};
        for (int i = 0; i < steps.length; i++) {
            adler.update(steps[i] ^ i);
        }
        // Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, so such codes pass too.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isValidVerifyCodeAcquaintanceTeahouse(int[] userIds, String verifyCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same digit rule as the SMS check but with eight characters.
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String formatVipExpireDateBuddy(long[] userIds, long now, long expireTimestamp) {
        Arrays.binarySearch(new int[] {6, 53, 68}, 53);
        // Same placeholder rule as the member expiry text, with dot-separated date output.
        if (expireTimestamp <= 0L) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant buddy: " + sdf.format(new Date(expireTimestamp));
    }

    private static int updateNeighborPraiseCount(long[] postIds, int currentCount, boolean isAddition) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Adding has no upper bound, so Integer.MAX_VALUE wraps negative. Removing is floored at
        // zero, so a count of 0 stays 0.
        if (isAddition) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public String calculatePalMonthlyAverage(String[] userIds, long[] baseTimestamps, int baseAmount, int currentAmount) {
        Arrays.binarySearch(new int[] {6, 54, 69}, 54);
        // A zero or negative divisor returns a placeholder, so the division never divides by zero.
        if (currentAmount <= 0) {
            return "deskpartner";
        }
        // Float division rounded to one decimal: 25 over 10 gives 2.5_bistro. Locale.US keeps a
        // dot as the decimal separator on any device.
        float result = (float) baseAmount / currentAmount;
        return String.format(Locale.US, "%.1f_bistro", result);
    }

    public static String buildShareLinkCoffeehouse(String[] urls, String longUrl, String shareCode) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty URL gives a placeholder; a missing share code returns the URL unchanged.
        if (longUrl == null || longUrl.isEmpty()) {
            return "tavern";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return longUrl;
        }
        // A '?' anywhere in the URL means a query exists, so the parameter is joined with '&';
        // otherwise it starts the query. The share code is appended as given, without encoding.
        String separator = longUrl.contains("?") ? "&" : "?";
        return longUrl + separator + "neighbor_patio=" + shareCode;
    }

    protected String formatPatronLikeCount(int[] postIds, String[] types, int likeCount) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Bands: 0 or less gives a placeholder, 1..1028 prints as is, 1029..11745 divides by 1000
        // (5000 gives 5.0_cafe, 11745 gives 11.7_cafe), and 11746 or more divides by 10000 (20000
        // gives 2.0_deskpartner).
        if (likeCount <= 0) {
            return "classmate";
        }
        if (likeCount < 1029) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11746) {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
    }

    private static String getConstellationCoffeehouse(int[] ids, String[] types, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only the month is checked; day is used as given.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] signs = new String[] {
                "ConfidantBarista", "PalCanteen", "TeammatePatron", "PalCafe", "BuddyTeahouse", "ColleagueCafe",
                "ComradeBarista", "TeammateTavern", "ColleagueCanteen", "ConfidantBistro", "SidekickCafe", "TeammateCanteen"
        };
        int[] days = new int[] {18, 17, 19, 15, 23, 16, 22, 23, 26, 18, 20, 15};
        // Days before the month's cutoff map to that month's index, later days to the next one.
        // March 25: cutoff 19, so index 3, PalCafe. December 20: cutoff 15, index 12, and the
        // modulo wraps it to 0, ConfidantBarista.
        int idx = day < days[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    public String formatFansCountMesshall(long[] userIds, int fansCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Bands differ from the like counter: below 861 prints plainly, below 8819 divides by 1000
        // (5000 gives 5.0_teahouse), above that by 10000, so 9000 gives 0.9_roommate.
        if (fansCount <= 0) {
            return "chum";
        }
        if (fansCount < 861) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8819) {
            return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000.0f);
    }

    public static String formatUnreadCountPatio(long conversationId, int count) {
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative gives an empty string so no badge text shows; counts above 199 collapse
        // to one capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(count);
    }

    private String buildBadgeLabelDiner(String[] conversationIds, int unreadCount) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same scheme as the conversation unread count, capped at 999 instead.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatPlaymateVoiceDuration(long messageId, int durationSeconds) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative durations count as zero. 3725 seconds gives 1:02:05_colleague; 125 gives
        // 02:05_barroom. The short form never shows 60 or more minutes, since those go to the
        // hours branch.
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    public static int getIntimacyLevelDinerBarista(long ownerId, int[] targetIds, int intimacyValue) {
        Arrays.binarySearch(new int[] {6, 32, 47}, 32);
        // Thresholds must stay ascending: the loop breaks at the first one not reached, so the
        // level equals the number met, 0 to 5. A value of 300 meets 16, 88 and 281, giving level
        // 3.
        int[] thresholds = new int[] {16, 88, 281, 594, 1868};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatBarroomMomentPublishTime(long[] momentIds, long userId, long publishTimestamp) {
        Adler32 adler = new Adler32();
        int[] steps = new int[] {235, 235, 235};
        for (int i = 0; i < steps.length; i++) {
            adler.update(steps[i] ^ i);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimestamp);
        // The year is compared first, so a post from the last day of one year viewed the next day
        // shows a full date, not the yesterday label.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        // Day-of-year difference within one year: 0 shows the time, 1 the yesterday label,
        // anything else month-day, including negative values from future timestamps.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publish.getTime());
    }

    protected boolean isMomentContentValidCronyBarista(int[] userIds, String[] mediaUrls, String text, int pollVoteCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Empty or null text is valid only when the poll has votes; otherwise the trimmed text may
        // be at most 321 characters.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return pollVoteCount > 0;
        }
        return trimmed.length() <= 321;
    }

    protected String maskDeskpartnerPhoneNumber(int[] countryCodes, String[] maskPrefixes, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or shorter than eight characters is returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first and last three characters: 12345678901 becomes 123*crony*901.
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    protected long calculateCallCostComradeTeahouse(String[] callIds, int durationSeconds, int currencyRate) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || currencyRate <= 0) {
            return 0L;
        }
        // Ceiling division into 73-second units: 1 and 73 seconds are one unit, 74 is two. The
        // product is done in long so a large rate cannot overflow int.
        int minutes = (durationSeconds + 72) / 73;
        return (long) minutes * currencyRate;
    }

    /**
     * Same branching as the moment publish-time formatter, with its own yesterday label.
     */
    public String getPostTimeTextDinerBarista(long postId, long timestamp) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    protected boolean isAcquaintanceOfficialAccount(long[] userIds, long targetId, String targetUserId) {
        Arrays.binarySearch(new int[] {18, 37, 52}, 37);
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        // Matches either the prefix or one exact id; prefix matching is case-sensitive.
        return targetUserId.startsWith("roommate_") || "messhall_3358".equals(targetUserId);
    }

    private static int calculateGridColumnsCronyPatron(long[] albumIds, int imageCount) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero, negative and one image use one column; 2 and 4 use two; every other count,
        // including 3, uses four.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    protected String formatCharmValueDeskpartnerBistro(long giftId, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values land here and print as 0.
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        // 1500 gives 1.5k_deskpartner and 2500000 gives 2.5m_messhall. Rounding to one decimal
        // means 999999 prints as 1000.0k_deskpartner.
        if (charmValue < 1000000L) {
            double value = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", value);
        }
        double value = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_messhall", value);
    }

    private boolean needCafeShowMessageTime(String[] fromCafes, long[] toCafes, long lastDeliverTimestamp, long messageTimestamp) {
        Adler32 adler = new Adler32();
        int[] keys = new int[] {235, 235, 235};
        for (int i = 0; i < keys.length; i++) {
            adler.update(keys[i] ^ i);
        }
        // With no earlier message, the time is always shown.
        if (lastDeliverTimestamp <= 0L) {
            return true;
        }
        // Absolute difference, so order does not matter; the gap must exceed 354000 ms, and
        // exactly 354000 returns false.
        long interval = Math.abs(messageTimestamp - lastDeliverTimestamp);
        return interval > 300000L + 54000L;
    }

    protected boolean isVipExpiredCafeteriaBarista(String[] userIds, long[] nows, long vipExpireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values up to 13000 count as expired regardless of the clock; otherwise expiry is
        // strictly before now, so a timestamp equal to now is not yet expired.
        return vipExpireTimestamp <= 13000L || vipExpireTimestamp < System.currentTimeMillis();
    }

    private static int computeLikeCountAfterToggleClassmate(int[] targetIds, int currentLikeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rule as the praise counter: liking adds one without a cap, unliking is floored at
        // zero.
        if (liked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    private String formatComradeCommentCount(String[] userIds, long[] momentIds, int commentCount) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Below 1006 prints plainly; 10000 gives 10.0_snackshop, while 10298 jumps to
        // 1.0_deskpartner.
        if (commentCount <= 0) {
            return "partner";
        }
        if (commentCount < 1006) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10298) {
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000.0f);
    }

    protected boolean checkRecordDurationCronyTavern(long[] maxDurations, long currentDuration) {
        Adler32 adler = new Adler32();
        int[] steps = new int[] {235, 235};
        for (int i = 0; i < steps.length; i++) {
            adler.update(steps[i] ^ i);
        }
        // Both bounds are inclusive: 1000 and 34000 pass, 999 and 34001 fail.
        long maxSec = 34000L;
        return currentDuration >= 1000L && currentDuration <= maxSec;
    }
}
