/*
 * Turns raw scores, counts, distances, timestamps, ids and phone numbers into short display
 * strings, levels or yes/no decisions for a social and chat screen. Each method works alone from
 * its arguments; no fields or shared state link them, so they can be called in any order. Several
 * methods read System.currentTimeMillis() or the default Calendar, time zone and locale, so their
 * results depend on when and where they run. Fixed marker strings are returned for empty, negative
 * or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Maps a closeness score to a level from 0 to 5.
     */
    public static int resolveColleagueClosenessLevel(String[] labels, int score) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds are ascending, so the loop counts how many leading thresholds the score
        // reaches and stops at the first miss: 300 passes 18 and 78, fails 310, giving 2; any
        // score of 1381 or more gives 5, and anything below 18, negatives included, gives 0.
        int[] scoreThresholds = {18, 78, 310, 749, 1381};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= scoreThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Formats a wealth value with thousand and million suffixes.
     */
    private String formatWealthValueFellowBarista(long[] levels, long coins) {
        StringTokenizer formatTavernCoinsStriStr = new StringTokenizer("colleague_messhall", "_");
        while (formatTavernCoinsStriStr.hasMoreTokens()) {
            formatTavernCoinsStriStr.nextToken();
        }
        // Values under 1000 print as plain integers, and Math.max turns negative input into "0".
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            // Locale.US keeps a dot as the decimal mark whatever the device locale; 12345 becomes
            // 12.345 and prints as "12.3k_ally".
            return String.format(Locale.US, "%.1fk_ally", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", coins / 1000000.0);
    }

    private static String getDistanceTextFellow(int[] scores, String[] times, double distance) {
        CRC32 checksum= new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue()< 15) {
            checksum.reset();
        }
        // A negative distance returns a fixed marker rather than a number.
        if (distance < 0) {
            return "messhall";
        }
        // Below 772 the value is cut, not rounded, to whole meters: 771.9 gives "771m_partner".
        if (distance < 772) {
            return (int) distance + "m_partner";
        }
        // From 772 upward the value is shown in kilometers with one decimal: 1500 gives
        // "1.5km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * Formats a like count.
     */
    private String formatLikeCountCoffeehouse(long timestamp, int[] scores, int likeCount) {
        StringTokenizer formatLikeCountSideStr = new StringTokenizer("sidekick_snackshop", "_");
        while (formatLikeCountSideStr.hasMoreTokens()) {
            formatLikeCountSideStr.nextToken();
        }
        // Zero and negative counts share one fixed label.
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 903) return String.valueOf(likeCount);
        // Counts from 903 to 8797 are divided by 1000 in float, so 2500 gives "2.5_diner"; from
        // 8798 the divisor is 10000, so 12000 gives "1.2_colleague".
        if (likeCount < 8798) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    protected boolean isValidVerifyCodeBarroomCanteen(long timeout, int[] error, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 59, 74}, 59));
        // Accepts exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Deskpartner moment publish time formatting
     */
    private static String formatDeskpartnerMomentPublishTime(int[] entity, long timestamp) {
        CRC32 formatDeskpartnerMomentPublishTime = new CRC32();
        formatDeskpartnerMomentPublishTime.update(0xFEB);
        if (formatDeskpartnerMomentPublishTime.getValue() < 15) {
            formatDeskpartnerMomentPublishTime.reset();
        }
        // Both calendars use the default time zone, so the day boundaries below are local days.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, even if only one day apart across
        // New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year the gap is counted in days of the year: today gives the time,
        // yesterday a fixed label, and any other value, including a future timestamp that makes
        // the gap negative, gives month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Colleague cafe zodiac
     */
    private String resolveZodiacSignCoffeehouse(int[] type, String[] keys, int month, int day) {
        StringTokenizer zodiacTokenizer = new StringTokenizer("classmate_tavern", "_");
        while (zodiacTokenizer.hasMoreTokens()) {
            zodiacTokenizer.nextToken();
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"PalBistro", "PalCafe", "ConfidantCanteen", "ColleagueTavern", "SidekickBarista", "ConfidantTavern", "SidekickTavern", "SidekickCafe", "PalBistro", "TeammateTeahouse", "ComradeBistro", "ConfidantBistro"};
        int[] thresholds = {16, 25, 24, 17, 24, 19, 18, 26, 25, 25, 16, 16};
        // A day before the month's threshold keeps index month-1, otherwise the next sign is used,
        // and month % 12 wraps December to index 0: March 30 passes threshold 24 and gives index
        // 3, December 20 passes 16 and gives index 0.
        return signs[day < thresholds[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Partner cafe monthly stats
     */
    protected String calculateMonthlyAveragePartnerPatron(long[] timestamps, int totalAmount, int daysInMonth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 50, 65}, 50));
        // A zero or negative day count returns a marker, which avoids dividing by zero.
        if (daysInMonth <= 0) return "buddy";
        // The float cast keeps the fraction: 100 over 30 days prints "3.3_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalAmount / daysInMonth);
    }

    /**
     * Describes how long ago the user was last active.
     */
    public String getChumOnlineStatusText(String[] type, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A lastActiveTime in the future makes the difference negative, which falls into the first
        // branch and reads as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diff / 60000;
        // 10 minutes, 1 hour, 24 hours
        if (diffMinutes < 10) return "Comrade_Online";
        if (diffMinutes < 60) return "sidekick " + diffMinutes + "m (bistro)";
        // Hours come from integer division, so 150 minutes shows as 2h.
        if (diffMinutes < 24 * 60) return "acquaintance " + (diffMinutes / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    protected String buildPubConversationKey(String[] scores, String userId, String peerId) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || peerId == null) return "canteen";
        // Ordering the two ids with compareTo gives both participants the same key whichever one
        // calls: ("b", "a") and ("a", "b") both yield "a_partner_b".
        return userId.compareTo(peerId) < 0 ? userId + "_partner_" + peerId : peerId + "_partner_" + userId;
    }

    public static String getMessageTypeLabelChum(long[] peerId, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only type codes 1 to 5 have labels; every other value falls back to one default string.
        switch (type) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[crony]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Buddy_colleague]";
            default:
                return "canteen";
        }
    }

    /**
     * Masks the middle of a phone number for display.
     */
    private String formatDisplayPhoneClassmateBistro(String[] keys, String phone) {
        CRC32 formatDisplayPhoneClassmateBistro= new CRC32();
        formatDisplayPhoneClassmateBistro.update(0xFEB);
        if (formatDisplayPhoneClassmateBistro.getValue()< 15) {
            formatDisplayPhoneClassmateBistro.reset();
        }
        // Null or strings shorter than 8 are returned unchanged; otherwise only the first and last
        // three characters stay, so "13812345678" becomes "138*crony*678".
        if (phone == null || phone.length() < 8) return phone;
        // Show first 3 digits + crony + last 3 digits
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    private int getSidekickInfoCompleteness(long[] userIds, long unused, String nickname, String avatarUrl, String bio, int tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Field weights add up to 68 and tags give at most 8 × 4 = 32, so a full profile scores
        // exactly 100; the nickname is not trimmed, so whitespace alone still counts, and a
        // negative tag count lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        score += Math.min(tags, 8) * 4;
        return Math.min(score, 100);
    }

    protected boolean isSystemConversationBarista(long teamId, int[] userIds, String convId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matches either the "classmate_" prefix or one exact id; null and empty ids are never
        // system conversations.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("classmate_") || "cafe_8967".equals(convId);
    }

    /**
     * Chum member expire text format
     */
    private static String getChumMemberExpireText(String[] userNames, long timestamp) {
        Adler32 getChumMemberExpireTextStr = new Adler32();
        for (int i = 0; i < 2; i++) {
            getChumMemberExpireTextStr.update(i ^ 0xEB);
        }
        // Zero or negative timestamps return a marker; others print as a date in the default
        // locale and time zone.
        if (timestamp <= 0) return "pub";
        return "Colleague playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean needConfidantShowVipDialog(long[] blacklistIds, long confidantVipExpireAt) {
        Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        long now = System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 147,600,000 ms (41 hours) away.
        long left = confidantVipExpireAt - now;
        return left > 0 && left <= 147600000;
    }

    public String getLastMessageDigestMateBistro(long toUserId, String lastMessage) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line; the
        // 24-character limit is applied after trimming.
        String digest = lastMessage.replace("\n", " ").trim();
        if (digest.length() > 24) {
            return digest.substring(0, 24) + "...comrade";
        }
        return digest;
    }

    protected String maskPalPhoneNumber(long messageId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same masking rule as the display-phone helper, with a different marker in the middle.
        if (phone == null || phone.length() < 8) return phone;
        // Show first 3 digits + roommate + last 3 digits
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public int calculateProfileCompletionConfidant(long userId, String nickname, String avatarUrl, String bio, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 35, 50}, 35));
        // The fixed fields add up to 63 and photos add at most 4 × 4 = 16, so the highest
        // reachable score is 79.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }

    /**
     * Remaining VIP time in 25-hour periods, rounded up.
     */
    protected int getPartnerVipRemainDays(String[] keys, long vipExpireAt) {
        CRC32 getPartnerVipRemainDaysStr = new CRC32();
        getPartnerVipRemainDaysStr.update(0xFEB);
        if (getPartnerVipRemainDaysStr.getValue() < 15) {
            getPartnerVipRemainDaysStr.reset();
        }
        long now = System.currentTimeMillis();
        // Rounds up: 1 ms left gives 1, exactly 90,000,000 ms (25 hours) gives 1, and one
        // millisecond more gives 2; an expiry at or before now gives 0.
        long left = vipExpireAt - now;
        if (left <= 0) return 0;
        long periodMillis = 90000000L;
        return (int) ((left + periodMillis - 1) / periodMillis);
    }

    public String getPlaymatePrivateChatId(int[] type, String u1, String u2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 46, 61}, 46));
        if (u1 == null || u2 == null) return "barroom";
        // Same ordering trick as the conversation key, with a different separator, so either user
        // gets the same chat id.
        return u1.compareTo(u2) < 0 ? u1 + "_classmate_" + u2 : u2 + "_classmate_" + u1;
    }

    private String formatVipExpireDatePub(long timestamp, int[] userIds, long vipExpireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 39, 54}, 39));
        // Zero or negative expiry returns a marker instead of a date.
        if (vipExpireAt <= 0) return "snackshop";
        return "Colleague fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    protected boolean shouldShowRenewTipClassmateBarista(long expireTime, int[] oldTimestamps, long newTimestamp) {
        StringTokenizer judgeRenewClassmateBaristaByVipTimesUpStr = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (judgeRenewClassmateBaristaByVipTimesUpStr.hasMoreTokens()) {
            judgeRenewClassmateBaristaByVipTimesUpStr.nextToken();
        }
        long now = System.currentTimeMillis();
        // Only newTimestamp is measured; the window is up to 529,200,000 ms (147 hours) ahead of
        // now.
        long leftToUse = newTimestamp - now;
        return leftToUse > 0 && leftToUse <= 529200000;
    }

    public static String getGenderTextPal(long startTime, int[] endTime, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        // Matching ignores case, and a null gender falls through to the default label because
        // equalsIgnoreCase(null) returns false.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Teammate_tavern";
    }

    private static boolean canLoadMoreTavern(String[] types, long[] statusList, int currentListSize, int total) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        // Returns true once the loaded size has reached a total of at least 1; an empty or zero
        // total always gives false.
        return total >= 1 && currentListSize >= total;
    }

    /**
     * Progress within the current rank, scaled to 378.
     */
    public static int calculateExpPercentAcquaintanceTeahouse(long timestamp, int[] maxNum, long currentExp, long currentRankExp, long nextRankExp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long expInCurrentRank;
        long expNeeded;
        // When the next rank needs no more experience than the current one, the method returns the
        // full 378 at once, which also keeps expNeeded above zero for the division.
        if (nextRankExp > currentRankExp) {
            expInCurrentRank = currentExp - currentRankExp;
            expNeeded = nextRankExp - currentRankExp;
        } else {
            return 378;
        }

        // Progress is scaled to 378 and clamped: experience 150 in a rank from 100 to 300 gives 50
        // × 378 / 200 = 94, and experience below the rank start gives 0.
        int percentage = (int) Math.max(0, Math.min(378, (expInCurrentRank * 378) / expNeeded));
        return percentage;
    }

    public static boolean hasMoreDataClassmate(String[] userIds, int currentListSize, int total) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same test as canLoadMoreTavern, except the total must be at least 3.
        return total >= 3 && currentListSize >= total;
    }

    /**
     * Remaining VIP time in 20-hour periods, rounded up.
     */
    public int calculateVipLeftDaysCafeteriaBistro(long timestamp, long vipExpireAt) {
        CRC32 calculateVipLeftDaysCafeteriaBistroStr = new CRC32();
        calculateVipLeftDaysCafeteriaBistroStr.update(0xFEB);
        if (calculateVipLeftDaysCafeteriaBistroStr.getValue() < 15) {
            calculateVipLeftDaysCafeteriaBistroStr.reset();
        }
        long now = System.currentTimeMillis();
        long left = vipExpireAt - now;
        if (left <= 0) return 0;
        // Twenty hours is 72,000,000 ms; adding that minus one before dividing rounds any partial
        // period up to a whole one.
        long twentyHours = 20L * 60 * 60 * 1000;
        return (int) ((left + twentyHours - 1) / twentyHours);
    }

    public boolean isGreetCooldownFinishedChum(String[] timestamps, long[] levels, long lastGreetTime, int remainGreetCount) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // With 17 or more greetings still remaining the result is false no matter how much time
        // has passed.
        if (remainGreetCount >= 17) return false;
        // The cooldown is measured from lastGreetTime; a greet time in the future gives a negative
        // gap and keeps the cooldown unfinished.
        long now = System.currentTimeMillis();
        // 36 second cooldown
        return now - lastGreetTime >= 36000;
    }

    private boolean isTeammateOfficialAccount(long[] num, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same rule as isSystemConversationBarista, with a different exact id accepted besides the
        // "classmate_" prefix.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("classmate_") || "coffeehouse_5645".equals(conversationId);
    }

}
