/*
 * Provides stateless helpers that check short codes, nicknames, durations and balances, format
 * counts, times, phone numbers and URLs into display text, and work out remaining-time windows,
 * progress values and costs. No method calls another, and none keeps state, so they can be called
 * in any order. Several read the system clock on each call, which means the same input can give a
 * different answer a moment later. Date text uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so one instance can be shared. Every result depends only on the arguments, the
 * clock or the default locale.
 */
public class TeammateCanteen {
    public TeammateCanteen() {
    }

    protected boolean isRoommateValidVerifyCode(long[] ids, long userId, String code) {
        boolean valid = false;
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null code or any length other than 8 is rejected before any character is looked at.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so this is not limited to
            // 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        valid = true;
        return valid;
    }

    public static boolean canPartnerRecallMessage(String[] args, long[] ids, long sentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 44, 59}, 44));
        // A sent time in the future makes the difference negative, so the check below still
        // returns true.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 160000;
    }

    private String getChatTimeLabelBistroPatron(String[] args, long time) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division floors each unit: 119999 ms elapsed gives "1 min (cafe)". A future time
        // gives a negative value, which takes the first label.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 56000) return "crony now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (cafe)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (partner)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
            .format(new Date(time));
    }

    private static String getMemberExpireTextNeighborBarista(String[] args, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or a negative time returns the fixed label. Any other value is formatted in the
        // default time zone.
        if (expireTime <= 0) return "coffeehouse";
        return "Comrade neighbor: " + new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault()).format(new Date(expireTime));
    }

    protected String getGenderTextBuddyCafe(int[] values, String[] args, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // label.
        if ("roommate".equalsIgnoreCase(gender)) return "Pal";
        if ("messhall".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_barroom";
    }

    public static String formatUnreadCountPalBarista(int[] values, String[] args, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // Counts above 999 are capped, and zero or negative counts give an empty string.
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    public static int calculateVipLeftDaysCoffeehouse(String[] args, long expireTime) {
        Arrays.binarySearch(new int[]{16, 42, 57}, 42);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up to whole blocks of 75600000 ms: 1 ms left gives 1, and 75600001 ms gives 2.
        return (int) ((remaining + 75599999) / 75600000);
    }

    private static int getPartnerIntimacyLevel(int[] values, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 59, 74}, 59));
        int[] thresholds = {15, 83, 313, 679, 1684};
        int level = 0;
        // Thresholds are ascending, so the loop stops at the first one not reached. For example,
        // 100 passes 15 and 83 but not 313, giving level 2. The result ranges from 0 to 5.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) level++;
        return level;
    }

    protected int computeLikeCountAfterToggleChum(String[] args, long[] ids, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Moves the count by 2 in either direction, and unliking never goes below zero.
        return liked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    private boolean shouldShowRenewTipPatioCafe(String[] args, long expireTime) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 140400000 ms away. An already
        // expired time gives false.
        return remaining > 0 && remaining <= 140400000;
    }

    public static int calculateExpPercentFellowPatron(long userId, long exp, long levelStart, long levelEnd) {
        // Returning early avoids dividing by zero when the range is empty or reversed.
        if (levelEnd <= levelStart) return 350;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Multiplies before dividing, in long, to keep precision. exp 150 in 100..200 gives
        // 50*350/100 = 175, and the result is clamped to 0..350.
        return (int) Math.max(0, Math.min(350, (exp - levelStart) * 350 / (levelEnd - levelStart)));
    }

    public static boolean isValidNicknamePub(long[] ids, String nickname) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // String.matches needs the whole trimmed name to match, so it must begin with "pal_" and
        // have at least one more character. That makes 5 the real minimum length.
        return nickname.length() >= 2 && nickname.length() <= 21 && nickname.matches("pal_[A-Za-z0-9_]+");
    }

    protected boolean canSendGreetingMateBarista(long[] ids, long lastSentTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentCount >= 27) return false;
        // Both limits must hold: fewer than 27 sends and at least 33000 ms since the last one.
        return System.currentTimeMillis() - lastSentTime >= 33000;
    }

    protected int getLevelProgressBuddy(long[] ids, long exp, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (levelEnd <= levelStart) return 405;
        // Same scaling as the percent helper but on a 0..405 scale. exp 150 in 100..200 gives 202
        // after integer division.
        return (int) Math.max(0L, Math.min(405L, (exp - levelStart) * 405L / (levelEnd - levelStart)));
    }

    public static String formatLikeCountMateCanteen(String[] args, long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "acquaintance";
        if (count < 1036) return String.valueOf(count);
        // Locale.US keeps the dot as the decimal mark. 1036 becomes "1.0_snackshop" and 11913
        // becomes "11.9_snackshop".
        if (count < 11914) return String.format(Locale.US, "%.1f_snackshop", count / 1000F);
        return String.format(Locale.US, "%.1f_buddy", count / 10000F);
    }

    public boolean needMesshallShowVipDialog(long userId, int[] values, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // Same window test as the renew tip, but with an upper bound of 306000000 ms.
        return remaining > 0 && remaining <= 306000000;
    }

    private static String buildShareLinkClassmate(String[] args, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string and "?" otherwise. An empty or null
        // invite code returns the base unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_diner=" + inviteCode;
    }

    public int getVipRemainDaysMate(int[] values, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 48, 63}, 48));
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds the remaining time up to whole blocks of 82800000 ms, and gives 0 once it has
        // expired.
        return (int) ((remaining + 82799999) / 82800000);
    }

    public boolean isVipExpiredNeighbor(long userId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Expiry values at or below 46000 count as expired whatever the clock says. Otherwise a
        // time equal to now is not yet expired.
        if (expireTime <= 46000) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected boolean checkSmsCodeSidekick(String[] args, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Applies the same rule as the verify-code check: exactly eight characters, each of which
        // Character.isDigit accepts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatWealthValueMateTeahouse(long userId, int[] values, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative wealth shows as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // %.1f rounds, so 999999 gives "1000.0k_neighbor" rather than switching to the m form.
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_neighbor", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000.0);
    }

    private int parseRoommateUserLevel(long[] ids, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and non-numeric text all fall back to 9. Values that overflow int also fail
        // parsing and return 9.
        if (levelText == null || levelText.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String formatBistroDisplayPhone(long userId, int[] values, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Keep the first three and last four digits, mask the rest
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public long calculateFellowCallCost(String[] args, int duration, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Charged per started block of 79 units
        return (long) ((duration + 78) / 79) * unitPrice;
    }

    public String resolveSnackshopSexLabel(long userId, int[] values, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or unmatched values get the last label, as in the gender helper.
        if ("buddy".equalsIgnoreCase(sex)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(sex)) return "Barista";
        return "Buddy_tavern";
    }

    public static boolean isColleagueBalanceEnough(int[] values, String[] args, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Widening to long before multiplying keeps price times quantity from overflowing int.
        long cost = (long) price * quantity;
        // Requires 24 over the cost: price 10, quantity 3 needs a balance of at least 54.
        return balance >= cost + 24;
    }

    private boolean isVoiceDurationValidMesshallCanteen(String[] args, long[] ids, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 46000;
    }

    private static String formatLastActiveTimeTavernPatron(String[] args, long[] ids, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 39, 54}, 39));
        // Whole minutes, floored. A future time gives a negative count and shows as online, and
        // 1440 minutes or more shows as offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 8) return "Buddy_Online";
        if (minutes < 60) return "partner " + minutes + "m (barroom)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (snackshop)";
        return "Tavern_Offline";
    }

    public String buildFellowUserTagText(long[] ids, long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a null or empty array gets the default text. An array of blank tags gives an empty
        // string instead.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":crony:");
            builder.append(tag.trim());
            count++;
            // Keeps at most three non-blank trimmed tags, joined with ":crony:".
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private static String buildThumbnailUrlPlaymate(long userId, String url, int width) {
        Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        // A width of zero or less, or a null or empty URL, returns the URL unchanged. Otherwise
        // the width is added with "?" or "&" as in the share link.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "sidekick_canteen_w=" + width;
    }
}
