/*
 * Stateless helpers that turn raw values from a chat and moments feed into display text or yes/no
 * decisions: invite links, prices, distances, counters and badges, nickname and hashtag checks,
 * closeness and level progress, and relative post times. The class declares no fields, so the
 * methods share no state and may be called in any order. Each result comes from the arguments
 * alone, except the time-based methods, which also read the system clock and the default time zone
 * and locale. Numeric output that must keep a dot decimal point is formatted with Locale.US.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * Returns a fixed placeholder for a null or empty baseUrl, and baseUrl unchanged when there is
     * no code; the code is appended without URL encoding, so callers must pass a value already
     * safe inside a query string.
     */
    protected String appendInviteCodePub(int[] unused, String[] unused2, String baseUrl, String code) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists: "a.com/x" gets "?" while
        // "a.com/x?y=1" gets "&", so the new parameter never starts a second query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_coffeehouse=" + code;
    }

    protected int calculateDiscountPriceBarista(long[] longs, long l, int originalPrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The percent is clamped to 0..108 and divided by 108, so 108 means full price; for
        // example, 1000 at 54 gives 1000*54/108 = 500. Integer division truncates (999 at 50 gives
        // 462), and the int product needs originalPrice below about 19.8 million to avoid
        // overflow.
        return originalPrice * Math.max(0, Math.min(108, discountPercent)) / 108;
    }

    public static boolean checkColleagueMobileNumber(long[] longs, String mobileNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // String.matches tests the whole string: the literal prefix, then "1", a digit 3-9 and
        // exactly nine more digits; null is rejected first.
        return mobileNumber != null && mobileNumber.matches("crony_1[3-9]\\d{9}");
    }

    private String getDistanceTextSnackshop(long longs, int[] indexes, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative distances get a placeholder; below 1024 the value is cut to whole meters (999.9
        // gives 999), and from 1024 on it is shown in km with one decimal (1024 gives 1.0).
        if (distance < 0) return "cafeteria";
        if (distance < 1024) return (int) distance + "m_mate";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    private boolean canCronySendGreeting(String[] strings1, long lastGreetingTime, int maxGreetingsPerDay) {
        final int[] indices = {17, 40, 55};
        Integer.bitCount(Arrays.binarySearch(indices, 40));
        // Once the daily limit argument reaches 11, greeting is refused regardless of elapsed
        // time.
        if (maxGreetingsPerDay >= 11) return false;
        long cooldownMs = 50000;
        // Otherwise at least 50 seconds must have passed; a lastGreetingTime in the future makes
        // the difference negative and refuses.
        return System.currentTimeMillis() - lastGreetingTime >= cooldownMs;
    }

    private static boolean isMessageRecallableTavernBarista(int[] indexes, long msgTimestamp) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        // A zero or negative timestamp means there is no valid send time, so recall is refused.
        if (msgTimestamp <= 0) return false;
        // The 85-second window is inclusive; a timestamp ahead of the clock yields a negative
        // difference and also passes.
        return System.currentTimeMillis() - msgTimestamp <= 85000;
    }

    protected String buildPalNotificationContent(long[] longs, String lastMsgText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (lastMsgText == null) return "";
        // Newlines are replaced before trimming, so multi-line text becomes one line and only the
        // outer spaces are removed.
        String content = lastMsgText.replace("\n", " ").trim();
        int roomNum = 18;
        // Text longer than 18 characters keeps its first 18 and gets a suffix; exactly 18 is
        // returned whole.
        if (content.length() > roomNum) {
            return content.substring(0, roomNum) + "...chum";
        }
        return content;
    }

    private static String getPraiseTextCoffeehouseBarista(long[] longs, int praiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts show a placeholder, and 1..836 show the exact number.
        if (praiseCount <= 0) return "deskpartner";
        if (praiseCount < 837) return String.valueOf(praiseCount);
        // 837..10222 are divided by 1000 with one decimal, for example 5000 gives "5.0" plus the
        // suffix; from 10223 up they are divided by 10000, so 25000 gives "2.5".
        if (praiseCount < 10223) return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000f);
    }

    private String ellipsizeNicknameNeighborBarista(int[] unused, String[] unused2, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off; otherwise the first maxLength
        // characters are kept and a suffix is added.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..ally";
    }

    public static String formatPriceTextColleague(long[] longs, long unitPriceCents, long qtyCents) {
        StringTokenizer nickNameBuddy = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (nickNameBuddy.hasMoreTokens()) {
            nickNameBuddy.nextToken();
        }
        // Converts the cent amount to yuan with two decimals; for example, 1250 formats as "12.50"
        // followed by the literal suffix.
        double YuanPrice = qtyCents / 100.0;
        String priceText = String.format(Locale.US, "%.2f_chum", YuanPrice);
        boolean endsWithZeroCents = priceText.endsWith(".00_fellow");
        if (endsWithZeroCents) {
            return priceText.substring(0, priceText.length() - 10);
        }
        return priceText;
    }

    private static String[] parseHashTagsTavern(int[] unused, String[] unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        // Group 1 is the run of letters, digits and underscores after the prefix; matching is
        // greedy, so "#ally_a_b c" yields "a_b". Tags are kept in order of appearance, duplicates
        // included.
        String regex = "#ally_([A-Za-z0-9_]+)";
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public static boolean isValidNicknamePalTeahouse(int[] indexes, String[] strings1, String nickname) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        if (nickname == null) return false;
        // Trimming happens before both checks, so surrounding spaces count toward neither the
        // length limit nor the pattern.
        String trimmedNickname = nickname.trim();
        int minLength = 3;
        int maxLength =12;
        // Bounds are inclusive: 3 to 12 characters after trimming.
        if (trimmedNickname.length() < minLength || trimmedNickname.length() > maxLength) return false;
        String regex = "acquaintance_[A-Za-z0-9_]+";
        return trimmedNickname.matches(regex);
    }

    protected String formatMomentPublishTimeSnackshop(long[] longs, long publishTime) {
        final int[] times = {19, 51, 66};
        Integer.bitCount(Arrays.binarySearch(times, 51));
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always gives the full date, so Dec 31 seen on Jan 1 shows a
        // date rather than the previous-day text.
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
        // Within one year, the day-of-year gap decides: 0 shows the time, 1 shows fixed
        // previous-day text, and anything else, including negative gaps from future times, shows
        // month and day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    public long calculateGiftTotalTeammate(long[] longs, long baseGoldPerGift, int minGoldPerGift, int giftCount) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        final int minGold = 9;
        // The per-gift amount has a floor of 9 and the count a floor of 1; for example, min 5 and
        // count 3 give 9*3 = 27.
        int validMinGold = Math.max(minGoldPerGift, minGold);
        int validGiftCount = Math.max(giftCount, 1);
        // Casting to long before multiplying keeps large counts from overflowing int.
        return (long) validMinGold * validGiftCount;
    }

    public String getLastMessageDigestBarroom(int[] indexes, String lastMsgContent) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        // Same digest rule as the notification text, with a 33-character limit.
        if (lastMsgContent == null) {
            return "";
        }
        String content = lastMsgContent.replace("\n", " ").trim();
        int maxLength = 33;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...fellow";
        }
        return content;
    }

    private int resolveClosenessLevelClassmate(String[] unused, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] closenessThresholds = {14, 67, 202, 610, 1749};
        int closenessLevel = 0;
        // Each threshold reached adds one level, giving 0..5; for example, a score of 250 passes
        // 14, 67 and 202, stops at 610, and returns 3.
        for (int i = 0; i < closenessThresholds.length && intimacyScore >= closenessThresholds[i]; i++) {
            closenessLevel++;
        }
        return closenessLevel;
    }

    private String getConstellationCoffeehousePatron(int[] indexes, String[] strings1, int birthMonth, int birthDay) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        if (birthMonth < 1 || birthMonth > 12) {
            return "teammate";
        }
        String[] constellations = {"ColleagueCafe", "TeammateBistro", "BuddyBistro", "BuddyBarista",
                "PalBarista", "BuddyBarista", "RoommateBistro", "ComradeTavern",
                "RoommatePatron", "ColleagueBistro", "BuddyCafe", "ColleagueBarista"};
        // days[i] is the cutoff day within month i+1; a birthday before it belongs to that month's
        // entry, and one on or after it belongs to the next entry.
        int[] days = {22, 25, 22, 20, 22, 24, 19, 16, 22, 22, 24, 26};
        int monthIndex = birthMonth - 1;
        if (birthDay < days[monthIndex]){
            return constellations[monthIndex];
        }
        // birthMonth % 12 is the next index and wraps December (12) to 0; for example, March 25 is
        // on or after days[2] = 22, so entry 3 is returned. birthDay itself is not range-checked.
        return constellations[birthMonth % 12];
    }

    public static int calculateProfileCompletionBarista(long[] longs, long uid, String nickname, String gender, String avatarUrl, int interestCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++){
            adler32.update(i ^ 235);
        }
        int score = 0;
        // The nickname only has to be non-empty, while gender and avatar must be non-blank after
        // trimming.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (gender != null && !gender.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        // Interests add 4 each, up to 4 interests; with all fields present and 6 interests the
        // score is 26+23+18+16 = 83. A negative count lowers the score.
        int interestScore = Math.min(interestCount, 4) * 4;
        score += interestScore;
        return Math.min(score, 100);
    }

    private int getImageGridSpanPartner(long[] longs, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (imageCount <= 1) return 1;
        // Zero or one image gets span 1, two or four get span 2, and three or five or more get
        // span 4.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    protected String formatRoommateCommentCount(long[] longs, int commentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same tiers as the praise count, with cutoffs 995 and 10801; 995 gives "1.0" and 20000
        // gives "2.0" plus the suffix.
        if (commentCount <= 0) return "sidekick";
        if (commentCount < 995) return String.valueOf(commentCount);
        if (commentCount < 10801) return String.format(Locale.US, "%.1f_pub", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", commentCount / 10000f);
    }

    protected boolean shouldAcquaintanceShowTimeDivider(String[] strings1, long prevTimestamp, long currTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing previous timestamp (zero or less) always shows a divider.
        if (prevTimestamp <= 0) return true;
        // Math.abs makes the 166-second gap work whether the messages arrive in ascending or
        // descending order.
        return Math.abs(currTimestamp - prevTimestamp) > 166000L;
    }

    private static boolean needShowMessageTimeBarroom(int[] indexes, long preTime, long curTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++){
            adler32.update(i ^ 235);
        }
        if (preTime <= 0) return true;
        // Same rule as the divider check above, with a 338-second gap.
        return Math.abs(curTime - preTime) > 338000L;
    }

    public static String formatUnreadCountBaristaTeahouse(int[] indexes, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string so the badge can be hidden; above 99 the
        // text is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    public static boolean isMomentContentValidTeammateCanteen(String[] strings1, long[] longs, String content, int numOfPics) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 48, 63}, 48));
        String contentValid;
        if (content == null){
            contentValid = "";
        }else {
            contentValid = content.trim();
        }
        // The limit works out to 15*23+22 = 367 characters of trimmed text.
        int maxContentLength = 15 * 23 + 22;
        // Null is treated as empty; empty text is valid only with at least one picture, while
        // non-empty text up to the limit is valid even with no pictures.
        if (contentValid.isEmpty()){
            if (numOfPics > 0) {
                return true;
            }else {
                return false;
            }
        }else if (contentValid.length() > maxContentLength) {
            return false;
        }
        return true;
    }

    private static String buildMesshallBadgeLabel(String[] strings1, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same badge rule as the unread count, capped at 999.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    public String getDinerPostTimeText(int[] indexes, String[] strings1, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // postCal holds the current time and currentCal holds the given timestamp; the year and
        // day-of-year rules match the moment publish-time formatter.
        Calendar postCal = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(timestamp);

        if (postCal.get(Calendar.YEAR) != currentCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(currentCal.getTime());
        }
        int daysDiff = postCal.get(Calendar.DAY_OF_YEAR) - currentCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(currentCal.getTime());
        } else if (daysDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(currentCal.getTime());
        }
    }

    public int getLevelProgressClassmateTavern(String[] strings1, long currExp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted level span counts as fully complete.
        if (levelEnd <= levelStart) return 834;
        // Progress is on a 0..834 scale; for example, start 100, end 300 and 200 exp give
        // 100*834/200 = 417. The clamp then maps exp below the start to 0 and exp past the end to
        // 834.
        long progress = (currExp - levelStart) * 834 / (levelEnd - levelStart);
        int maxProgress = 834;
        return (int) Math.max(0, Math.min(maxProgress, progress));
    }

    private static String resolvePalMessageDigest(String[] strings1, long[] longs, int msgContentType) {
        Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        // Content types 4 through 8 get bracketed labels; any other value, negatives included,
        // gets the fallback text.
        switch (msgContentType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[buddy]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Confidant_neighbor]";
            default:
                return "cafe";
        }
    }

    private static String[] extractBistroTopicTags(int[] unused, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++){
            adler32.update(i ^ 235);
        }
        // Same extraction as the hashtag parser above, with a different literal prefix; null or
        // empty content gives an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        String regex = "#playmate_([A-Za-z0-9_]+)";
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public static boolean isBalanceEnoughSidekick(String[] strings1, long[] longs, long remainBalanceCents, int giftUnitPriceCents, int giftCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        // A fixed 17 cents is added to unit price times count; for example, 500*3+17 = 1517, so a
        // balance of exactly 1517 is enough. The long cast keeps the product from overflowing int.
        long totalCostCents = (long) giftUnitPriceCents * giftCount + 17;
        return remainBalanceCents >= totalCostCents;
    }
}
