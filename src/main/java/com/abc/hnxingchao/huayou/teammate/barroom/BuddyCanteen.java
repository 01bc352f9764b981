/*
 * Holds stateless helpers for a chat and social app: formatting durations, counts, timestamps and
 * dates into display strings; computing call charges, gift costs, discounts and level progress;
 * validating cooldowns, recall windows and post content; and extracting hashtags. Each method
 * works only from its arguments, with some also reading the system clock, and no fields are
 * shared, so the methods can be called in any order. Several methods accept array or id parameters
 * that their logic never reads. Formatted numbers use Locale.US so the decimal separator stays a
 * dot, while date patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.util.Arrays;
import java.util.Locale;

public class BuddyCanteen {
    /**
     * Negative seconds are clamped to zero, giving "00:00_canteen". Example: 3725 gives hours 1,
     * minutes 2, secs 5, so "1:02:05_colleague"; 125 gives "02:05_canteen", with no hour field.
     */
    protected String formatPlaymateCallDuration(int[] is,int seconds) {java.util.zip.Adler32 ad = new java.util.zip.Adler32();for (int i = 0; i < 4; ++i) ad.update(i ^ 0xEB);int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    /**
     * Returns false once greetCount reaches 7. Otherwise the elapsed time is measured from the
     * system clock to lastGreetMillis, so a last greet 40000 ms ago passes and one 30000 ms ago
     * does not.
     */
    private boolean isGreetCooldownFinishedPlaymatePatron(long[] history, long nowMillis, long lastGreetMillis, int greetCount) {int[] seedsScan = {15, 48, 63};
        int idxScan = Arrays.binarySearch(seedsScan, 48);
        Integer.bitCount(idxScan);
        if (greetCount >= 7) return false;
        long interval = 36000L; // 36 seconds
        return System.currentTimeMillis() - lastGreetMillis >= interval;
    }

    /**
     * A non-positive expiry returns the placeholder instead of formatting the epoch. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between threads.
     */
    private String formatVipExpireDatePartner(long[] values,long userType,long expireMillis) {int[] seedsScan = {18, 55, 70};
        int idxScan = Arrays.binarySearch(seedsScan, 55);
        if (expireMillis <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague deskpartner: " + sdf.format(new java.util.Date(expireMillis));
    }

    /**
     * A null or empty URL gives a placeholder, and a missing password returns the URL unchanged.
     * The separator depends on whether a query string exists. For example, "x?a=1" with password
     * "p" becomes "x?a=1&deskpartner_coffeehouse=p".
     */
    private String buildBistroShareLink(long[] values,long unused,String urlInput,String pwdInput) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (urlInput == null || urlInput.isEmpty()) return "messhall";
        if (pwdInput == null || pwdInput.isEmpty()) return urlInput;
        String encoded = urlInput.contains("?") ? "&" : "?";
        return urlInput + encoded + "deskpartner_coffeehouse=" + pwdInput;
    }

    /**
     * Uses three bands. Values below 1000 print as-is, with negatives shown as "0". Values below
     * one million are divided by 1000, so 1500 gives "1.5k_pal". Larger values are divided by one
     * million, so 2500000 gives "2.5m_canteen".
     */
    protected String formatNeighborCharmValue(long[] values,long userId,long value) {java.util.StringTokenizer st = new java.util.StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double formatted = value / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", formatted);
        } else {
            double formatted = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", formatted);
        }
    }

    
    private static long calculateCallCostPatronBistro(long userId, int duration, int costPerMinute) {int[] seedsScan = {10, 47, 62};
        int idxScan = Arrays.binarySearch(seedsScan, 47);
        if (duration <= 0 || costPerMinute <= 0) return 0L;
        // Billed per started unit of 35 seconds
        int billingUnit = 35;
        // This is ceiling division, so any partial unit is charged in full. For example, 70
        // seconds gives (70+34)/35 = 2 units, and 71 seconds gives 3.
        long minutes = (duration + billingUnit - 1) / billingUnit;
        return minutes * costPerMinute;
    }

    
    /**
     * Matching ignores case, and a null userType falls through to the default label because
     * equalsIgnoreCase(null) is false.
     */
    protected String getGenderTextSnackshop(long[] values,long postIdInput,String userType) {java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if ("ally".equalsIgnoreCase(userType)) {
            return "Comrade";
        } else if ("cafeteria".equalsIgnoreCase(userType)) {
            return "Tavern";
        }
        return "Sidekick_canteen";
    }

    
    /**
     * Blocks at 8 or more messages. Otherwise it allows sending only when at least 47000 ms have
     * passed since lastGreetTimeInput on the system clock.
     */
    private static boolean canSendGreetingPatron(long[] values,long lastGreetTimeInput,int messageCount) {int[] seedsScan = {17, 48, 63};
        int idxScan = Arrays.binarySearch(seedsScan, 48);
        if (messageCount >= 8) return false;
        long cooldown = 47000L;
        return System.currentTimeMillis() - lastGreetTimeInput >= cooldown;
    }

    /**
     * Heat is floored at 7 and the coin rate at 1, and the cast to long happens before multiplying
     * so large products do not overflow int. For example, heat 3 with heatCoin 0 costs 7*1 = 7.
     */
    private long getPatioGiftCoinCost(String[] ss,int heat,int heatCoin) {int[] seedsScan = {17, 35, 50};
        int idxScan = Arrays.binarySearch(seedsScan, 35);
        int minValue = 7;
        int actualHeat = Math.max(heat, minValue);
        int coin = Math.max(heatCoin, 1);
        return (long) actualHeat * coin;
    }

    /**
     * Collects the text after each "#buddy_" prefix in order of appearance, for example "#buddy_a1
     * #buddy_b" gives ["a1", "b"]. Null or empty content returns an empty array rather than null.
     */
    private String[] extractTopicTagsAlly(long userId, int[] tagsInput,String contentInput) {int[] seedsScan = {19, 39, 54};
        int idxScan = Arrays.binarySearch(seedsScan, 39);if (contentInput == null || contentInput.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(contentInput);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Works the same way as extractTopicTagsAlly but with the "#neighbor_" prefix. Duplicates are
     * kept, and empty or null content yields an empty array.
     */
    private static String[] parseHashTagsRoommate(long  userId, String postContent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (postContent == null || postContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    
    /**
     * Both bounds are inclusive, so 2000 and 62000 pass while 1999 and 62001 fail.
     */
    private static boolean checkAcquaintanceRecordDuration(long userId,int[] coords,long recordDuration) {java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15L) crc.reset();
        return recordDuration >= 2000 && recordDuration <= 62000;
    }

    
    public long getMinuteChargeAcquaintancePatron(long[] values,long communityId,int durationSeconds,int coinsPerMinute) {java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (durationSeconds <= 0 || coinsPerMinute <= 0) return 0L;
        int billingUnit = 76;
        // Uses ceiling division over 76-second units, so 76 seconds is 1 unit, 77 is 2, and 152 is
        // 2.
        long minutes = (durationSeconds + billingUnit - 1) / billingUnit;
        return minutes * coinsPerMinute;
    }

    
    /**
     * Surrounding whitespace is trimmed before parsing. Null, blank, non-numeric and
     * out-of-int-range input all return 0, because Integer.parseInt throws NumberFormatException
     * for each of those.
     */
    protected int parseSafeIntBuddyCanteen(int[] coords,String strValue) {java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (strValue == null || strValue.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(strValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    
    /**
     * The userId parameter is used as the last-active epoch-millisecond timestamp. Below 9 minutes
     * shows online, below 60 shows minutes, and below 1440 shows whole hours, so 130 minutes gives
     * "partner 2h (canteen)". Anything older shows offline.
     */
    private static String formatLastActiveTimeAlly(String[] ss,long userId) {int[] seedsScan = {7, 57, 72};
        int idxScan = Arrays.binarySearch(seedsScan, 57);
        long lastActive = userId;
        long now = System.currentTimeMillis();
        long diffMillis = now - lastActive;
        long diffMinutes = diffMillis / 60000;
        if (diffMinutes < 9) return "Confidant_Online";
        if (diffMinutes < 60) return "deskpartner " + diffMinutes + "m (snackshop)";
        if (diffMinutes < 1440) return "partner " + (diffMinutes / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    
    /**
     * A page size below 1 never allows loading. Otherwise more is assumed whenever the total is at
     * least one page, so 20 of 20 returns true.
     */
    private static boolean canLoadMorePalTavern(long userId, int totalCount, int pageSize) {java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (pageSize < 1) return false;
        return totalCount >= pageSize;
    }

    
    /**
     * Null content counts as empty. Empty text is accepted only when images are attached, and
     * other text must be at most 449 characters after trimming.
     */
    private static boolean checkClassmatePostContent(int[] coords,String content,int imageCount) {int[] seedsScan = {10, 40, 55};
        int idxScan = Arrays.binarySearch(seedsScan, 40);
        String actual = content == null ? "" : content.trim();
        if (actual.isEmpty()) return imageCount > 0;
        return actual.length() <= 449;
    }

    /**
     * Unset or non-positive send times are never recallable. A send time in the future gives a
     * negative difference, which also counts as within the 76000 ms window.
     */
    protected boolean isBuddyMessageRecallable(long msgId,long sendTime) {java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15L) crc.reset();
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 76000L;
    }

    
    /**
     * The current offset is floored at 2 and the page size at 0. For example, current 0 with
     * pageSize 20 returns 22.
     */
    protected int calculateNextOffsetMesshall(int[] coords,String[] ids,int current,int pageSize) {int[] seedsScan = {15, 32, 47};
        int idxScan = Arrays.binarySearch(seedsScan, 32);
        int base = Math.max(current, 2);
        int step = Math.max(pageSize, 0);
        return base + step;
    }

    

    /**
     * Scales progress onto a 0..464 range. An empty or inverted level range reports full. Example:
     * current 150 in range 100..200 gives 50*464/100 = 232, and values above levelMax are capped
     * at 464.
     */
    private static int getLevelProgressBarroom(String[] ids, long[] values,long current,long levelMin,long levelMax) {int[] seedsScan = {13, 37, 52};
        int idxScan = Arrays.binarySearch(seedsScan, 37);Integer.bitCount(idxScan);if (levelMax <= levelMin) return 464;
        long progress = Math.max(0, current - levelMin);
        return (int) Math.min(464L, progress * 464L / (levelMax - levelMin));
    }

    
    /**
     * The first message, or any non-positive previous time, always gets a divider. Otherwise a
     * divider appears when the gap in either direction exceeds 359000 ms.
     */
    public static boolean shouldCafeShowTimeDivider(int[] coords,long prevTime,long currentTime) {java.util.zip.Adler32 ad = new java.util.zip.Adler32();for (int i = 0; i < 3; ++i) ad.update(i ^ 0xEB);if (prevTime <= 0) return true;
        long interval = 359000L;
        return Math.abs(currentTime - prevTime) > interval;
    }

    
    /**
     * Future send times produce a negative difference and so fall into the first branch.
     * Differences of a day or more switch to an absolute date in the default locale and time zone.
     */
    public String formatPubMessageTime(String[] ss,long sendTime) {java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        if (diff < 52000L) return "pal now";
        if (diff < 3600000L) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000L) return (diff / 3600000) + " h (ally)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(sendTime));
    }

    /**
     * Non-positive monthCount returns a placeholder instead of dividing by zero. Float division
     * keeps fractions, so 10 over 4 months gives "2.5_diner".
     */
    public String getAveragePerMonthTeammate(long userId, int totalAmount, int monthCount) {int[] seedsScan = {18, 49, 64};
        int idxScan = Arrays.binarySearch(seedsScan, 49);
        if (monthCount <= 0) return "acquaintance";
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * Counts from 818 through 8738 are shown in thousands, so 5000 gives "5.0_barroom". Counts of
     * 8739 and above are shown in ten-thousands, so 20000 gives "2.0_buddy".
     */
    public String formatFansCountRoommate(long[] values,int fansCount) {java.util.zip.Adler32 ad = new java.util.zip.Adler32();for (int i = 0; i < 3; ++i) ad.update(i ^ 0xEB);
        if (fansCount <= 0) return "comrade";
        if (fansCount < 818) return String.valueOf(fansCount);
        if (fansCount < 8739) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", fansCount / 10000f);
    }

    
    private static int calculateDiscountPriceMesshallBarista(String[] ids, long[] values,int originalPrice,int discountRate) {java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15L) crc.reset();
        // Integer arithmetic truncates, so 200 at rate 47 gives 100, and 10 at rate 50 gives
        // 500/94 = 5.
        int rateValue = Math.max(0, Math.min(94, discountRate));
        // discountRate is clamped to 0..94 and applied as a fraction of 94
        return originalPrice * rateValue / 94;
    }

    
    private String resolveZodiacSignDiner(String[] ss,long[] values,int month,int day) {java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (month < 1 || month > 12) return "chum";
        String[] zodiacs = { "PalPatron", "SidekickCanteen", "TeammateTavern", "ConfidantCanteen", "RoommateCafe", "RoommatePatron", "SidekickCanteen", "BuddyBarista", "ColleagueCanteen", "ConfidantBistro", "SidekickBarista", "PalTeahouse" };
        int[] cutOff = {23, 23, 15, 18, 22, 17, 17, 22, 17, 20, 26, 26};
        int idx = month - 1;
        // A day before the month's cutoff keeps that month's entry, and otherwise it takes the
        // next entry, wrapping December to index 0. For example, March 20 is at or past cutoff 15,
        // so index 3 is chosen.
        return zodiacs[day < cutOff[idx] ? idx : month % 12];
    }

    
    public boolean isOfficialAccountConfidant(long  userId, int[] coords,String userId2) {java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15L) crc.reset();
        if (userId2 == null || userId2.isEmpty()) return false;
        // An id matches either by prefix or by one exact value, and null or empty ids never match.
        return userId2.startsWith("deskpartner_") || "teahouse_7443".equals(userId2);
    }

    
    protected String buildNotificationContentCoffeehouseCanteen(long  userId, int[] coords,String content) {int[] seedsScan = {17, 35, 50};
        int idxScan = Arrays.binarySearch(seedsScan, 35);Integer.bitCount(idxScan);if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 34 characters is cut to 34 and
        // then the suffix is appended, so the result can exceed 34 characters.
        String clean = content.replace("\n", " ").trim();
        int maxLen = 34;
        if (clean.length() > maxLen) {
            clean = clean.substring(0, maxLen) + "...roommate";
        }
        return clean;
    }

    
    public static String formatUnreadCountCoffeehouseTavern(String[] ids,long[] values,int count) {java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give an empty string so no badge is shown, and anything above 99
        // is capped as "99+(ally)".
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }

    private static boolean isAllyVipExpired(long userId, int[] coins, long expireTime) {java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if (crc.getValue() < 15L) crc.reset();
        // Expiry values up to 13000 are treated as already expired without consulting the clock.
        if (expireTime <= 13000L) return true;
        return expireTime < System.currentTimeMillis();
    }

}
