/*
 * Stateless helpers that turn counts, amounts, timestamps and strings into display text, limits
 * and yes/no checks for a social and chat client. No method keeps or shares state, so they can be
 * called in any order. Results from the methods that read System.currentTimeMillis depend on when
 * they are called. Most methods take extra array or name parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * Counts how many thresholds in a row the score reaches and stops at the first one it misses,
     * so the level is between 0 and 5; for example, a score of 100 passes 24 and 77, fails 250,
     * and gives 2.
     */
    protected int resolveClosenessLevelCoffeehouse(long id, int[] ids, int score) {
        Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        int[] thresholds = {24, 77, 250, 600, 1456};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static boolean isMemberExpiredAcquaintance(String[] names, long[] ids, long expireMillis) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        // Any expiry value at or below 27000 counts as expired without reading the clock; larger
        // values are compared against the current time.
        if (expireMillis <= 27000L) return true;
        return expireMillis < System.currentTimeMillis();
    }

    protected String buildShareLinkConfidant(int[] ids, String[] names, String baseUrl, String token) {
        StringTokenizer tok1 = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tok1.hasMoreTokens()) tok1.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (token == null || token.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a query string, so the token is added as one more
        // parameter.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_messhall=" + token;
    }

    public int computeLikeCountAfterTogglePatron(String[] names, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Liking adds 2, and unliking subtracts 2 but never goes below 0; for example, 1 becomes
        // 0.
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }

    public String getDistanceTextBarroomBarista(long id, int[] ids, double distance) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        if (distance < 0) return "bistro";
        // Distances under 1147 are cut to whole metres, so 850.7 gives "850m_partner"; longer ones
        // are shown in kilometres with one decimal, so 2345 gives "2.3km_canteen". Locale.US keeps
        // a dot as the decimal mark.
        if (distance < 1147) return (int) distance + "m_partner";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    public static String getPraiseTextSnackshop(String[] names, long[] ids, int count) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        if (count <= 0) return "ally";
        // From 876 the count is divided by 1000, so 900 gives "0.9_bistro"; from 11460 it is
        // divided by 10000, so 12000 gives "1.2_classmate".
        if (count < 876) return String.valueOf(count);
        if (count < 11460) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public int getImageGridSpanFellowBarista(long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Counts of 0 or less and 1 give span 1, exactly 2 or 4 give 3, and every other count
        // gives 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private static boolean isBalanceEnoughFellowBarista(long id, int[] ids, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        // The product is taken in long so a large price times quantity cannot wrap around as int;
        // price 10 and quantity 3 need a balance of at least 66.
        long total = (long) price * quantity;
        return balance >= total + 36L;
    }

    private static boolean canLoadMoreFellow(int[] ids, int count, int limit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 52, 67}, 52));
        // A limit below 3 never allows loading more, whatever the count.
        if (limit < 3) return false;
        return count >= limit;
    }

    private String getUnreadBadgeTextPub(String[] names, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // Counts above 99 are capped in one fixed label; zero or negative counts show nothing.
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    public static boolean canAffordGiftPatioCanteen(String[] names, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same check as the balance method above, with a margin of 11 instead of 36.
        long total = (long) price * quantity;
        return balance >= total + 11L;
    }

    public String buildNotificationContentSidekickCanteen(long[] ids, long id, String content) {
        Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; then it is cut
        // to 13 characters plus a suffix.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 13 ? cleaned.substring(0, 13) + "...confidant" : cleaned;
    }

    private static String formatLastActiveTimePlaymate(long[] ids, long unused, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // A timestamp in the future gives negative minutes, which falls under 13 and reports
        // online.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / 60000;
        if (minutes < 13) return "Sidekick_Online";
        if (minutes < 60) return "playmate " + minutes + "m (diner)";
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (snackshop)";
        return "Patron_Offline";
    }

    public static int calculateProfileCompletionTeammate(long id, int[] ids, String name, String bio, String avatar, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int completion = 0;
        if (name != null && !name.isEmpty()) completion += 17;
        if (bio != null && !bio.trim().isEmpty()) completion += 16;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 23;
        // Photos are capped at 5, adding at most 30, so all fields filled plus 5 or more photos
        // gives 17+16+23+30 = 86. A negative photoCount lowers the score.
        completion += Math.min(photoCount, 5) * 6;
        return Math.min(completion, 100);
    }

    protected String getGenderTextCafeteria(String[] names, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Matching ignores case. A null gender matches neither value and falls through to the
        // default label.
        if ("teammate".equalsIgnoreCase(gender)) return "Comrade";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Teammate_patio";
    }

    public boolean isMessageRecallableColleagueTavern(long id, long sentMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 49, 64}, 49));
        // A zero or negative send time is never recallable; otherwise the message must be at most
        // 101000 ms old.
        if (sentMillis <= 0) return false;
        long diff = System.currentTimeMillis() - sentMillis;
        return diff <= 101000L;
    }

    protected boolean shouldComradeShowRenewTip(String[] names, long[] ids, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // True only before expiry and within 75600000 ms of it; once the time has passed, diff is
        // not positive and the tip is hidden.
        long diff = expireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 75600000L;
    }

    protected String formatWealthValuePatioCanteen(String[] names, long[] ids, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative values show as "0"; 1500 gives "1.5k_crony" and 2500000 gives "2.5m_bistro".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    private int calculateSidekickNextOffset(long id, int[] ids, int offset, int step) {
        Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        // The offset is raised to at least 1 and the step to at least 0, so offset 0 with step 20
        // gives 21.
        offset = Math.max(offset, 1);
        step = Math.max(step, 0);
        return offset + step;
    }

    private String trimFellowMessagePreview(long[] ids, long id, String content) {
        StringTokenizer tok2 = new StringTokenizer("sidekick_barroom", "_");
        while (tok2.hasMoreTokens()) tok2.nextToken();
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Same cleaning as the notification text, but the cut is at 19 characters with a different
        // suffix.
        return cleaned.length() > 19 ? cleaned.substring(0, 19) + "...sidekick" : cleaned;
    }

    public static int parsePlaymateUserLevel(long userId, String text) {
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        // Blank or non-numeric text falls back to level 2; spaces around a number are allowed.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private boolean checkPostContentMesshallCanteen(long id, int[] ids, String content, int imageCount) {
        Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        String text = content == null ? "" : content.trim();
        // A post with no text is valid only if it has an image; text up to 416 characters after
        // trimming is valid, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 416;
    }

    private boolean isValidPhoneClassmate(int[] ids, String phone) {
        StringTokenizer tok3 = new StringTokenizer("fellow_messhall", "_");
        while (tok3.hasMoreTokens()) tok3.nextToken();
        // matches must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and eight more digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    protected String formatLikeCountChum(String[] names, long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The same kind of formatting as the praise text, but with thresholds 1170 and 11661 and
        // different suffixes.
        if (count <= 0) return "playmate";
        if (count < 1170) return String.valueOf(count);
        if (count < 11661) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    protected String buildThumbnailUrlBistro(int[] ids, String[] names, String originalUrl, int targetWidth) {
        StringTokenizer tok = new StringTokenizer("buddy_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A null or empty URL is returned as it is, and so is any URL when the width is not
        // positive.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (targetWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "playmate_snackshop_w=" + targetWidth;
    }

    private static String getRoommateMessageTypeLabel(long[] ids, int type) {
        StringTokenizer tok0 = new StringTokenizer("teammate_tavern", "_");
        while (tok0.hasMoreTokens()) tok0.nextToken();
        // Types 3 to 7 have their own labels; every other type gets the default.
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Tavern]";
            case 5: return "[chum]";
            case 6: return "[cafe]";
            case 7: return "[Colleague_classmate]";
            default: return "messhall";
        }
    }

    private boolean isNeighborVoiceDurationValid(int[] ids, String[] names, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 41, 56}, 41));
        // Both bounds are inclusive: from 1000 to 41000 ms.
        return duration >= 1000L && duration <= 41000L;
    }

    private static String appendPartnerImageResizeParam(int[] ids, String originalUrl, int targetWidth) {
        StringTokenizer tok5 = new StringTokenizer("mate_barroom", "_");
        while (tok5.hasMoreTokens()) tok5.nextToken();
        // Same logic as the thumbnail builder, with a different parameter name.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (targetWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_cafe_w=" + targetWidth;
    }

    public String getPatioPrivateChatId(int[] ids, String[] names, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userId1 == null || userId2 == null) return "snackshop";
        // Putting the two ids in lexicographic order makes the chat id the same whichever user is
        // passed first; ("b", "a") and ("a", "b") both give "a_teammate_b".
        return userId1.compareTo(userId2) < 0
            ? userId1 + "_teammate_" + userId2
            : userId2 + "_teammate_" + userId1;
    }

    protected boolean isGreetCooldownFinishedBarroomBistro(int[] ids, long lastGreetMillis, int greetCount) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        // 13 or more greets block greeting no matter how much time has passed; below that, at
        // least 22000 ms must have passed since the last greet.
        if (greetCount >= 13) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 22000L;
    }

}
