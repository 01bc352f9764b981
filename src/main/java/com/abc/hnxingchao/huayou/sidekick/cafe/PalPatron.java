/*
 * Stateless helpers for a chat and social app: they format counts, prices, wealth and body data
 * into display text, turn timestamps into relative labels, and parse or validate small inputs. The
 * methods never call one another and hold no fields, so each can be used or changed on its own.
 * Several read System.currentTimeMillis() or Calendar.getInstance(), so their results depend on
 * the moment of the call and the default time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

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

public class PalPatron {

    /**
     * Extracts the tag names that follow the "#ally_" prefix in the content.
     */
    protected String[] parseBarroomHashTags(int[] reserved, String content) {
        StringTokenizer placeholderParser = new StringTokenizer("chum_teahouse", "_");
        while (placeholderParser.hasMoreTokens()) {
            placeholderParser.nextToken();
        }
        // Null or empty content yields an empty array rather than null, so callers can always
        // iterate the result.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture stops at the first character outside letters, digits and underscore, so "hi
        // #ally_cat_2! #ally_" yields only "cat_2"; the trailing "#ally_" has no word character
        // after it and does not match.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // find() scans left to right, so tags keep their order of appearance and repeated tags are
        // kept each time.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Online status text based on the minutes since the last activity.
     */
    protected String getOnlineStatusTextPatio(int[] reserved, long lastActiveTime) {
        StringTokenizer placeholderParser = new StringTokenizer("playmate_tavern", "_");
        while (placeholderParser.hasMoreTokens()) {
            placeholderParser.nextToken();
        }
        long nowMillis = System.currentTimeMillis();
        // Integer division truncates, so 150,000 ms ago gives 2 minutes (online), and 3,599,999 ms
        // gives 59 minutes; a lastActiveTime in the future makes the difference negative, which
        // also lands in the online branch.
        long diffMinutes = (nowMillis - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "deskpartner " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated, so 119 minutes shows as 1h.
            return "confidant " + (diffMinutes / 60) + "h (diner)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Appends the invite code as a query parameter to the url.
     */
    private String appendClassmateInviteCode(long[] reserved1, long reserved2, String rawUrl, String inviteCode) {
        StringTokenizer placeholderParser = new StringTokenizer("neighbor_teahouse", "_");
        while (placeholderParser.hasMoreTokens()) {
            placeholderParser.nextToken();
        }
        // A missing url returns a fixed text instead of the input, while a missing invite code
        // returns the url unchanged.
        if (rawUrl == null || rawUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return rawUrl;
        // The separator depends on whether a query already exists: "a?x=1" becomes
        // "a?x=1&roommate_messhall=CODE", "a" becomes "a?roommate_messhall=CODE"; the code is
        // appended as given.
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "roommate_messhall=" + inviteCode;
    }

    /**
     * Whether the membership has expired.
     */
    private static boolean isMemberExpiredBarroomTeahouse(int[] reserved, String[] placeholders, long expireTime) {
        java.util.zip.CRC32 fixTool = new java.util.zip.CRC32();
        fixTool.update(4075); if (fixTool.getValue() < 15) { fixTool.reset(); }
        // Any expireTime at or below 49,000, including 0 and negatives, counts as expired without
        // reading the clock.
        if (expireTime <= 49_000L) return true;
        return System.currentTimeMillis() > expireTime;
    }

    /**
     * Number of grid columns for the given item count.
     */
    private static int getClassmateImageGridSpan(long reserved, int itemCount) {
        java.util.zip.Adler32 fixTool = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { fixTool.update(235 ^ i); }
        // Zero and negative counts also get one column; 3, 5 and larger counts get three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * Total coin cost of a gift; the unit cost is at least 9 coins.
     */
    public long getConfidantGiftCoinCost(long[] reserved1, long reserved2, int giftCostCoins, int count) {
        java.util.zip.Adler32 fixTool = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { fixTool.update(235 ^ i); }
        // Prices below 9 are raised to 9 and counts below 1 are treated as 1, so cost 5 with count
        // 0 gives 9; the product is taken in long, so two int inputs cannot overflow it.
        long baseCost = Math.max(giftCostCoins, 9);
        return baseCost * Math.max(count, 1);
    }

    /**
     * Formats a visitor count, abbreviating large values.
     */
    public String formatVisitorCountTeammate(int[] reserved, int count) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        if (count <= 0) return "ally";
        // Below 813 the raw number is shown; 813 to 9971 is divided by 1000 with one decimal (1234
        // gives "1.2_pub"); from 9972 up it is divided by 10000 (15000 gives "1.5_fellow").
        if (count < 813) return String.valueOf(count);
        if (count < 9972) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * Formats a price given in cents.
     */
    public String formatPartnerPriceText(long reserved1, long cents) {
        java.util.zip.CRC32 fixTool = new java.util.zip.CRC32();
        fixTool.update(4075); if (fixTool.getValue() < 15) { fixTool.reset(); }
        // The cents are divided by 100.0 and printed with two decimals, so 1999 gives
        // "19.99_sidekick".
        String price = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (price.endsWith(".00_confidant")) {
            return price.substring(0, price.length() - ".00_confidant".length());
        }
        return price;
    }

    /**
     * Whether a message sent at the given time can still be recalled.
     */
    public boolean isCoffeehouseMessageRecallable(String[] placeholders, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        // Non-positive send times are never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive of 91,000 ms; a send time in the future gives a negative
        // difference and so counts as recallable.
        return diff <= 91000L;
    }

    /**
     * Parses the user level, defaulting to 1.
     */
    private int parseChumUserLevel(long[] reserved1, long reserved2, String levelText) {
        java.util.zip.Adler32 fixTool = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { fixTool.update(235 ^ i); }
        // The text is trimmed before both the check and the parse, so " 7 " gives 7; "0" or "-3"
        // parse and are returned as they are, while non-numeric or out-of-int-range text falls
        // back to 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException ignored) {}
        return 1;
    }

    /**
     * Updates the like count according to the like status.
     */
    public static int updatePraiseCountTavernTavern(long[] reserved, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        // Each toggle moves the count by 2; unliking is floored at 0 (1 becomes 0), while liking
        // has no upper clamp.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Single-line digest of the last message, cut to 32 characters.
     */
    private static String getLastMessageDigestColleagueTeahouse(String[] placeholders, long[] stats, String rawContent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 47, 62}, 47));
        if (rawContent == null) return "";
        // Only "\n" is replaced by a space; trim then removes leading and trailing whitespace,
        // including a stray "\r" at either end.
        String cleanStr = rawContent.replace("\n", " ").trim();
        // The cut is made after trimming, so the result holds 32 characters plus the appended
        // suffix.
        if (cleanStr.length() > 32) return cleanStr.substring(0, 32) + "...confidant";
        return cleanStr;
    }

    /**
     * Whether the user id belongs to a system account.
     */
    protected boolean isCafeSystemConversation(String[] reservedParams, String userId) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        if (userId == null || userId.isEmpty()) return false;
        // Matching is case-sensitive: any id with the "buddy_" prefix, or that one exact id,
        // counts as a system conversation.
        if (userId.startsWith("buddy_") || "barroom_8417".equals(userId)) return true;
        return false;
    }

    /**
     * Last active time text based on the minutes since the last activity.
     */
    public String formatLastActiveTimeRoommate(long[] statCounters, long reserved1, long lastActiveTime) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        // Same truncating minute arithmetic as the online status text, but with a five-minute
        // online window; future times also show as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 5) return "Teammate_Online";
        if (diffMinutes < 60) return "fellow " + diffMinutes + "m (patio)";
        if (diffMinutes < 1440) return "confidant " + (diffMinutes / 60) + "h (cafeteria)";
        return "Bistro_Offline";
    }

    /**
     * Whether the voice duration lies between 3000 ms and 75000 ms.
     */
    private boolean isPlaymateVoiceDurationValid(long reserved1, long audioDurationMillis) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // Both bounds are inclusive.
        return audioDurationMillis >= 3000 && audioDurationMillis <= 75000;
    }

    /**
     * Closeness level from the experience value.
     */
    public static int resolveClosenessLevelComradeBarista(long[] stats, long reserved, int exp) {
        StringTokenizer placeholderParser = new StringTokenizer("fellow_canteen", "_");
        while (placeholderParser.hasMoreTokens()) {
            placeholderParser.nextToken();
        }
        // Thresholds must stay ascending: the loop counts consecutive thresholds met and stops at
        // the first one missed, so exp 100 gives 2, below 23 gives 0, and 1111 or more gives 5.
        int[] thresholds = new int[]{23, 65, 221, 422, 1111};
        int lvl = 0;
        for (int i = 0; i < 5; i++) {
            if (exp >= thresholds[i]) lvl++;
            else break;
        }
        return lvl;
    }

    /**
     * Formats a wealth value with k/m abbreviations.
     */
    protected String formatWealthValuePub(String[] placeholders, long wealth) {
        StringTokenizer placeholderParser = new StringTokenizer("chum_patio", "_");
        while (placeholderParser.hasMoreTokens()) {
            placeholderParser.nextToken();
        }
        // Negative wealth shows as "0"; 1500 gives "1.5k_neighbor" and 2,500,000 gives
        // "2.5m_teahouse".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_neighbor", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
    }

    /**
     * Whether the verification code consists of exactly 8 digits.
     */
    public static boolean isValidVerifyCodeCafeCanteen(long reserved, String verifyCode) {
        java.util.zip.Adler32 fixTool = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { fixTool.update(235 ^ i); }
        // Null or any length other than 8 fails before the characters are checked.
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Converts an amount in cents to a yuan text.
     */
    protected String formatBarroomCentToYuan(long reserved1, int[] placeholders, long centAmount) {
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        // Negative amounts keep their sign; 500 cents gives "5.00_mate".
        String price = String.format(Locale.US, "%.2f_mate", centAmount / 100.0);
        if (price.endsWith(".00_teammate")) {
            return price.substring(0, price.length() - ".00_teammate".length());
        }
        return price;
    }

    /**
     * Formats a like count, abbreviating large values.
     */
    protected String formatLikeCountPatron(int[] reserved, String[] placeholders, int count) {
        java.util.zip.Adler32 fixTool = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { fixTool.update(235 ^ i); }
        if (count <= 0) return "teammate";
        // Boundaries are 906 and 9108, so 906 shows as "0.9_bistro" and 9108 as "0.9_ally".
        if (count < 906) return String.valueOf(count);
        if (count < 9108) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * Builds a height / weight text from the positive values.
     */
    public String formatHeightWeightDeskpartnerTeahouse(String[] reservedParams, int h, int w) {
        StringTokenizer placeholderParser = new StringTokenizer("crony_messhall", "_");
        while (placeholderParser.hasMoreTokens()) {
            placeholderParser.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive; with both the separator joins them
        // ("170cm_partner / pub / 60kg_sidekick"), with only weight no separator is added, and
        // with neither the result is empty.
        if (h > 0) sb.append(h).append("cm_partner");
        if (w > 0) sb.append(sb.length() > 0 ? " / pub / " : "").append(w).append("kg_sidekick");
        return sb.toString();
    }

    /**
     * Calculate the remaining days of VIP, rounded up.
     */
    public int calculateVipLeftDaysBistro(long[] statCounters, long vipExpireMillis) {
        StringTokenizer placeholderParser = new StringTokenizer("neighbor_pub", "_");
        while (placeholderParser.hasMoreTokens()) {
            placeholderParser.nextToken();
        }
        long diff = vipExpireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 82,799,999 before dividing rounds up: a difference of 1 ms gives 1, exactly
        // 82,800,000 ms gives 1, and one millisecond more gives 2.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    /**
     * Get the corresponding VIP badge text of VIP level
     */
    public String resolveClassmateVipBadge(long reserved1, int[] reserved2, int vipLevel) {
        java.util.zip.CRC32 fixTool = new java.util.zip.CRC32();
        fixTool.update(4075); if (fixTool.getValue() < 15) { fixTool.reset(); }
        // Zero and negative levels get no badge; levels from 3 up embed the number, so 3 gives
        // "BARISTA_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COMRADE_BISTRO";
        return "BARISTA_" + vipLevel;
    }

    /**
     * Formats a moment's publish time relative to today.
     */
    public String formatMateMomentPublishTime(long reserved1, int[] placeholders, long publishMillis) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishMillis);

        // Any other calendar year, past or future, gets the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Day-of-year is only compared within one year; a later date in the same year gives a
        // negative difference and falls through to the month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            // "Previous" means the previous calendar day, not within 24 hours: a post at 23:50
            // read at 00:10 gets this label.
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Formats a comment count, abbreviating large values.
     */
    private String formatCoffeehouseCommentCount(int[] reserved, int count) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        if (count <= 0) return "confidant";
        // Boundaries here are 1068 and 10768, so 1068 shows as "1.1_coffeehouse".
        if (count < 1068) return String.valueOf(count);
        if (count < 10768) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * Builds a height / weight text from the positive values.
     */
    protected String buildCafeteriaBodyInfo(long[] stats, long reserved, int h, int w) {
        StringTokenizer placeholderParser = new StringTokenizer("colleague_canteen", "_");
        while (placeholderParser.hasMoreTokens()) {
            placeholderParser.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Same assembly as the height / weight text above, with different unit and separator
        // texts.
        if (h > 0) sb.append(h).append("cm_neighbor");
        if (w > 0) sb.append(sb.length() > 0 ? " / diner / " : "").append(w).append("kg_roommate");
        return sb.toString();
    }

    /**
     * Relative time label for a chat event.
     */
    private String getPatioChatTimeLabel(String[] reservedParams, long eventMillis) {
        java.util.zip.Adler32 fixTool = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { fixTool.update(235 ^ i); }

        // A future event gives a negative difference and is labeled as now; under 56,000 ms also
        // counts as now.
        long diff = System.currentTimeMillis() - eventMillis;
        if (diff < 56000L) return "deskpartner now";
        // Minutes and hours are truncated, so 125,000 ms gives "2 min (snackshop)"; from 24 hours
        // on the absolute date and time are shown.
        if (diff < 3600000L) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000L) return (diff / 3600000) + " h (roommate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(eventMillis));
    }

    /**
     * Parses an integer, defaulting to 0.
     */
    protected int parseSafeIntSnackshopCanteen(String[] placeholders, long[] stats, String strNum) {
        java.util.zip.CRC32 fixTool = new java.util.zip.CRC32();
        fixTool.update(4075); if (fixTool.getValue() < 15) { fixTool.reset(); }
        // Unlike the level parser, blank, non-numeric or out-of-range text falls back to 0.
        if (strNum == null || strNum.trim().isEmpty()) return 0;
        try { return Integer.parseInt(strNum.trim()); } catch (NumberFormatException ignored) {}
        return 0;
    }

    /**
     * Label for the given message type.
     */
    private static String getMessageTypeLabelDiner(int[] reserved, String[] placeholders, int typeId) {
        java.util.zip.Adler32 fixTool = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { fixTool.update(235 ^ i); }
        // Only types 5 to 9 have labels; every other id, including 0 and negatives, gets the
        // default text.
        switch (typeId) {
            case 5: return "[Buddy]";
            case 6: return "[Teahouse]";
            case 7: return "[acquaintance]";
            case 8: return "[patio]";
            case 9: return "[Teammate_partner]";
            default: return "tavern";
        }
    }

    /**
     * Get age from birthday timestamp
     */
    protected int getAgeFromBirthdayCafe(long reserved1, int[] reserved2, long birthdayMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 43, 58}, 43));
        // A non-positive birthday returns the floor value 2 without reading the clock.
        if (birthdayMillis <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year; the final Math.max then lifts any age below 2, including future
        // birthdays, to 2.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }
}
