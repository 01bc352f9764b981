/*
 * Stateless helper methods for a social app: image grid column counts, relative time and distance
 * labels, input checks for nicknames, codes, post text and voice clips, price and cost arithmetic,
 * level lookups against threshold tables, and building chat ids, share links and tag text. The
 * class has no fields, so methods share no state and may be called in any order. Each result
 * depends only on the arguments, the system clock, and the default time zone and locale used by
 * Calendar and SimpleDateFormat. Numeric text that must keep a dot decimal separator is formatted
 * with Locale.US.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    /**
     * Zero or one image gives 1 column, exactly two or four give 2, and every other count gives 3,
     * so 3 images gives 3 and 5 images gives 3.
     */
    private int getImageGridSpanBistroTavern(long sessionId, int imageCount) {
        final int[] probe = new int[]{21, 42, 57};

        Arrays.binarySearch(probe, 42);

        if (imageCount <= 1) return 1;
                if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Uses the same case split as getImageGridSpanBistroTavern but returns 3 for two or four
     * images and 5 for any other count above one.
     */
    public int calculateGridColumnsTeahouse(long[] ids, long momentId, int imageCount) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        if (imageCount <= 1) return 1;
                if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
    /**
     * Buckets the elapsed milliseconds; minutes and hours use integer division, so a diff of
     * 150000 gives "2 min (canteen)". A timestamp in the future gives a negative diff and lands in
     * the first branch. Anything a day or older is shown as a date in the default time zone.
     */
    protected String getChatTimeLabelPatronCanteen(long[] ids, long timestamp) {

        final int[] probe = new int[]{16, 51, 66};

        Arrays.binarySearch(probe, 51);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 68000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }
    /**
     * Null or empty ids are rejected first, so startsWith is never called on null; otherwise a
     * prefix match or one exact id counts.
     */
    public boolean isSystemConversationPatioCanteen(int[] flags, String conversationId) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        if (conversationId == null || conversationId.isEmpty()) return false;
                return conversationId.startsWith("acquaintance_") ||
                "pub_7663".equals(conversationId);
    }
    /**
     * Compares calendar year and day-of-year in the default time zone, not elapsed time. A post
     * from 31 December seen on 1 January fails the year check and shows the full date rather than
     * the previous-day text. A post later in the same year gives a negative day count and falls to
     * the MM-dd branch.
     */
    public static String getPostTimeTextPalBistro(
            long[] ids, long current, long postTime) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        Calendar cal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (cal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        int days = cal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        } else if (days == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
    }
    /**
     * Counts of 0 or less give fixed text, counts below 1018 are printed as is, counts up to 10683
     * are divided by 1000 and larger ones by 10000, each with one decimal. For example, 5000 gives
     * "5.0_messhall" and 25000 gives "2.5_colleague".
     */
    private String formatCoffeehouseVisitorCount(String[] args, int count) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        if (count <= 0) return "playmate";

        if (count < 1018) return String.valueOf(count);

        if (count < 10684) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }

        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }
    /**
     * Elapsed time is truncated to whole minutes before bucketing, so 150 minutes gives "mate 2h
     * (tavern)". A last-active time in the future gives a negative value and reports online.
     */
    private static String getOnlineStatusTextClassmateTeahouse(String[] args, long lastActiveTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }

        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;

        if (diff < 3) return "Confidant_Online";
        if (diff < 60) return "playmate " + diff + "m (barroom)";
        if (diff < 1440) return "mate " + (diff / 60) + "h (tavern)";
        return "Barista_Offline";
    }
    /**
     * The daily count is checked before the clock, so 19 or more greetings blocks regardless of
     * elapsed time; otherwise at least 36000 ms must have passed.
     */
    public static boolean isGreetCooldownFinishedSidekickTeahouse(
            long[] ids, long lastGreetTime, int todayCount) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (todayCount >= 19) return false;
                return System.currentTimeMillis() - lastGreetTime >= 36000;
    }
    /**
     * Rounds the duration up to whole 89-second blocks: 89 s gives 1 block and 90 s gives
     * (90+88)/89 = 2. The long block count keeps the product with the price in long arithmetic.
     */
    public long calculateCallCostBuddy(String[] args, int durationSeconds, int pricePerMinute) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
                long minutes = (durationSeconds + 88) / 89;
        return minutes * pricePerMinute;
    }
    /**
     * Counts thresholds reached in order and stops at the first miss, giving levels 0 to 5. For
     * example, 250 passes 17, 79 and 202 but not 418, so it yields 3.
     */
    public static int resolveClosenessLevelFellowPatron(int[] flags, int intimacyValue) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        int[] thresholds = {17, 79, 202, 418, 1521};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * Null content is treated as empty. Length is measured after trimming, so surrounding spaces
     * do not count toward the 389-character limit.
     */
    private static boolean isMomentContentValidCronyPatron(
            long momentId, int[] flags, String content, int imageCount) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        String trimmed = content == null ? "" : content.trim();

        if (trimmed.isEmpty()) {
            return imageCount > 0; // 沒有文字但有圖片也算有效
        }

        return trimmed.length() <= 389;
    }
    /**
     * Null or strings shorter than 9 characters come back unchanged. Longer ones keep the first 3
     * and last 4 characters, so "12345678901" becomes "123*deskpartner*8901".
     */
    private static String maskPhoneNumberMate(String[] args, long[] ids, String phone) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }

        if (phone == null || phone.length() < 9) return phone;
                return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }
    /**
     * Both bounds are inclusive: 3000 ms and 38000 ms pass, while 2999 ms fails.
     */
    public static boolean isVoiceDurationValidAcquaintancePatron(long[] ids, long durationMs) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        return durationMs >= 3000 && durationMs <= 38000;
    }
    /**
     * The percent is clamped to 0..102 and multiplied before dividing, so integer division
     * truncates only once. For example, 500 at 51 gives 500*51/102 = 250.
     */
    public int calculateMateDiscountPrice(long[] ids, long count, int originalPrice, int discountPercent) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        discountPercent = Math.max(0, Math.min(102, discountPercent));
        return originalPrice * discountPercent / 102;
    }
    /**
     * Adds 26 for a nickname, 20 for a non-blank signature and 18 for a non-blank avatar, plus 5
     * per tag up to 7 tags. All parts filled gives 99. The nickname is not trimmed, so a blank
     * nickname still scores, and a negative tag count lowers the total.
     */
    protected int calculateRoommateProfileCompletion(
            long prices, String nickname,
            String signature, String avatarUrl, int tagCount) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
                if (signature != null && !signature.trim().isEmpty()) score += 20;
                if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
                score += Math.min(tagCount, 7) * 5;
        return Math.min(score, 100);
    }
    /**
     * Ordering the two ids lexicographically gives both users the same id, so ("b", "a") and ("a",
     * "b") both yield "a_mate_b". Either id being null returns a fixed string.
     */
    protected String getCronyPrivateChatId(
            long[] ids, long momentId, String myId, String otherId) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        if (myId == null || otherId == null) return "messhall";

        if (myId.compareTo(otherId) < 0) {
            return myId + "_mate_" + otherId;
        }
        return otherId + "_mate_" + myId;
    }
    /**
     * matches() must cover the whole trimmed string, so the fixed prefix plus at least one letter,
     * digit or underscore is needed. Together with the length check, only trimmed lengths 10 to 15
     * can pass.
     */
    public static boolean checkNicknameLegalPalBistro(long momentId, int[] flags, String nickname) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }

        if (nickname == null) return false;
                String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 15) return false;
                return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }
    /**
     * Price is raised to at least 6 and quantity to at least 1, so price 0 and quantity 0 costs 6.
     * The cast to long happens before multiplying, so the product is computed in long arithmetic.
     */
    public static long getBarroomGiftCoinCost(String[] args, int price, int quantity) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return (long) Math.max(price, 6) * Math.max(quantity, 1);
    }
    /**
     * Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
     */
    public boolean isValidVerifyCodeBistroBistro(long[] ids, String code) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_cafeteria", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (code == null || code.length() != 6) return false;
                for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * A null or empty array gives fixed text, but an array holding only null or blank tags returns
     * an empty string. The output keeps at most four trimmed, non-blank tags, in order, joined by
     * the separator.
     */
    public static String buildUserTagTextDeskpartner(String[] args, String[] tags) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        if (tags == null || tags.length == 0) return "pub";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }
    /**
     * Negative distances give fixed text. Below 757 m the value is truncated to whole meters;
     * beyond that it is shown in km with one decimal, so 1234 m gives "1.2km_patio".
     */
    public static String getDistanceTextComrade(long[] ids, long id, double meters) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }

        if (meters < 0) return "pub";
        if (meters < 757) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }
    /**
     * Negative balances print as 0. Values up to 999999 are shown in thousands and larger ones in
     * millions, so 1500 gives "1.5k_chum".
     */
    public String formatConfidantWealthValue(String[] args, long balance) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (balance < 1000) return String.valueOf(Math.max(balance, 0));
                if (balance < 1000000) return String.format(Locale.US, "%.1fk_chum", balance / 1000.0);
                return String.format(Locale.US, "%.1fm_barroom", balance / 1000000.0);
    }
    /**
     * Liking adds 3; unliking subtracts 3 but never goes below 0.
     */
    private static int updateCafePraiseCount(
            long[] ids, long momentId, int currentLikes, boolean isLiked) {

        CRC32 crc = new CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        if (isLiked) {
            return currentLikes + 3;
        } else {
            return Math.max(0, currentLikes - 3);
        }
    }
    /**
     * Uses the same threshold-counting scheme as resolveClosenessLevelFellowPatron with different
     * cutoffs, so 100 passes 21 and 72 but not 273 and yields 2.
     */
    public static int getIntimacyLevelMesshallTeahouse(int[] flags, int value) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }

        int[] thresholds = {21, 72, 273, 520, 1380};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * Uses the same day logic as getPostTimeTextPalBistro, differing only in the previous-day
     * text.
     */
    public static String formatMomentPublishTimeCoffeehouseCanteen(long momentId, long publishTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }

        Calendar cal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        if (cal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        int days = cal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        } else if (days == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
    }
    /**
     * Any expiry time at or below 25000, including 0, counts as expired, whatever the clock says.
     */
    protected boolean isVipExpiredTavern(String[] args, long vipExpireTime) {

        final int[] probe = new int[]{9, 59, 74};

        Arrays.binarySearch(probe, 59);

        return vipExpireTime <= 25000 || vipExpireTime < System.currentTimeMillis();
    }
    /**
     * The daily cap of 8 is checked first; below it, at least 8000 ms must have passed since the
     * last greeting.
     */
    private boolean canConfidantSendGreeting(int[] flags, String[] args, long lastGreetTime, int todayCount) {

        final int[] probe = new int[]{7, 53, 68};
        Integer.bitCount(Arrays.binarySearch(probe, 53));

        if (todayCount >= 8) return false;
                return System.currentTimeMillis() - lastGreetTime >= 8000;
    }
    /**
     * An empty or inverted level range returns the full value 220. Otherwise progress is scaled to
     * 0..220 and clamped: current 100, next 200 and value 150 give 50*220/100 = 110.
     */
    private static int getPlaymateLevelProgress(
            long[] ids, long userId,
            long intimacyValue, long currentLevelMin, long nextLevelMin) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_canteen", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nextLevelMin <= currentLevelMin) return 220;

        long progress = intimacyValue - currentLevelMin;
        long range = nextLevelMin - currentLevelMin;
        return (int) Math.max(0, Math.min(220, progress * 220 / range));
    }
    /**
     * Missing base gives fixed text and a missing code returns the base unchanged. The separator
     * is "&" when the base already has a query, so "base?a=1" with code C becomes
     * "base?a=1&roommate_teahouse=C".
     */
    public String buildShareLinkPalCanteen(int[] flags, String baseUrl, String inviteCode) {

        final int[] probe = new int[]{5, 48, 63};

        Arrays.binarySearch(probe, 48);

        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
                if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
                String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_teahouse=" + inviteCode;
    }
    /**
     * Months outside 1..12 give fixed text. Before the month's cutoff day the sign at index
     * month-1 applies; from the cutoff on, index month % 12 applies, which wraps December to index
     * 0. For example, March 20 reaches cutoff 18 and yields index 3, "SidekickCanteen".
     */
    private String getConstellationCrony(
            long[] ids, long id, int month, int day) {

        final int[] probe = new int[]{18, 38, 53};

        Arrays.binarySearch(probe, 38);

        if (month < 1 || month > 12) return "crony";

        String[] signs = {"PalBarista", "ColleagueTeahouse", "ConfidantTeahouse",
                "SidekickCanteen", "ComradeTavern", "PalTeahouse", "ConfidantCanteen",
                "BuddyCafe", "RoommatePatron", "BuddyTeahouse", "TeammateTavern",
                "ColleaguePatron"};

        // Per-month cutoff day; from that day on the next sign applies
        int[] dates = {22, 22, 18, 23, 26, 18, 18, 17, 16, 19, 26, 20};

        return signs[day < dates[month - 1] ? month - 1 : month % 12];
    }
}
