/*
 * Turns chat, profile, payment and timing values into display strings, limits and yes/no checks.
 * The methods share no state. Each result comes from the method's last parameters, together with
 * the system clock, the default Calendar or the default Locale for the time-based helpers. Text
 * helpers replace newlines with spaces and trim before they truncate or test length.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /** Whether a message sent at {@code sentTime} is still within the recall window. */
    private static boolean isMessageRecallableConfidantBistro(long chatId, int[] msgIds, long sentTime) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
// A zero or negative send time never counts as recallable. Otherwise the window is 71 seconds
// inclusive, so a message sent exactly 71000 ms ago still qualifies. A future sentTime gives a
// negative difference and also passes.
if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 71000L;
    }

    /**
     * Null gives an empty string. Otherwise newlines become spaces and the ends are trimmed. Text
     * longer than 24 characters keeps its first 24 characters plus the "...colleague" suffix, so a
     * 30-character message ends up 24 characters plus that suffix.
     */
    public static String getLastMessageDigestTeammate(long chatId, int[] msgIds, String lastMsg) {

        java.util.Arrays.binarySearch(new int[]{19, 53, 68}, 53);
if (lastMsg == null) return "";
        String text = lastMsg.replace("\n", " ").trim();
        if (text.length() > 24) text = text.substring(0, 24) + "...colleague";
        return text;
    }

    /**
     * Type codes 3 through 7 each map to a fixed bracketed label, and every other code, including
     * negatives, falls to the default label.
     */
    protected String resolveMessageDigestTavernPatron(String[] chatIds, long[] chatUserIds, int msgType) {

        java.util.Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        switch (msgType) {
            case 3: return "[Sidekick]";
            case 4: return "[Teahouse]";
            case 5: return "[playmate]";
            case 6: return "[pub]";
            case 7: return "[Comrade_comrade]";
            default: return "cafe";
        }
    }

    protected String formatPlaymateCallDuration(int[] unused, String[] callerIds, int durationSeconds) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
// Negative durations clamp to zero before being split by integer division. For example, 3725 s
// gives 1 h, 2 min, 5 s and prints "1:02:05" with the first suffix, while 125 s has no full hour
// and prints "02:05" with the second suffix.
int totalSec = Math.max(durationSeconds, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    public static String trimMessagePreviewChum(String[] chatIds, long[] chatUserIds, String content) {

        Adler32 adlerBanquet = new Adler32();
        for (int iBanquet = 0; iBanquet < 2; iBanquet++) {
            adlerBanquet.update(iBanquet ^ 0xEB);
        }
// Null gives an empty string. This uses the same flattening as the last-message digest, but with a
// 29-character limit and a different suffix.
if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 29) {
            return trimmed.substring(0, 29) + "...confidant";
        }
        return trimmed;
    }

    /** Distance text: metres below 1272, otherwise kilometres with one decimal. */
    private static String getColleagueDistanceText(long userId, double distanceMeters) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative distances return a fixed placeholder instead of a number.
        if (distanceMeters < 0.0) return "coffeehouse";
        // Below 1272 the value is truncated toward zero, so 845.9 prints "845" plus the metre
        // suffix. From 1272 upward it is divided by 1000 and rounded to one decimal, so 1272.0
        // prints "1.3" plus the kilometre suffix.
        if (distanceMeters < 1272.0) return (int) distanceMeters + "m_mate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    /** Age in years from a birthday timestamp, never below 8. */
    public static int getAgeFromBirthdayPalTeahouse(long unusedLong, int[] unusedInts, long birthday) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A missing or non-positive birthday returns the floor age directly, without touching the
        // calendar.
        if (birthday <= 0) return 8;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar bd = java.util.Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the
        // birthday's day-of-year, meaning this year's birthday has not come yet.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    private int getCanteenNextPageOffset(String[] chatIds, long[] chatUserIds, int currentCount, int pageSize) {

        java.util.Arrays.binarySearch(new int[]{8, 59, 74}, 59);
// The current count is raised to at least 2 and a negative page size adds nothing. For example,
// count 40 with page size 20 gives 60, and count 0 with page size 20 gives 22.
return Math.max(currentCount, 2) + Math.max(pageSize, 0);
    }

    public static int calculateNextOffsetPartner(int[] pageIds, int currentCount, int pageSize) {

        Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        // Same formula as above with a floor of 4 on the count, so count 0 with page size 10 gives
        // 14.
        return Math.max(currentCount, 4) + Math.max(pageSize, 0);
    }

    private static long getGiftCoinCostMesshall(long[] chatIds, long giftId, int unitCost, int multiplier) {

        java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38);
// Widening to long before multiplying keeps large unit-cost products from wrapping in int. With
// the floors applied, unitCost 3 and multiplier 0 cost 5.
return (long) Math.max(unitCost, 5) * Math.max(multiplier, 1);
    }

    private static String formatCentToYuanCoffeehouse(int[] centIds, long centsAmount) {

        CRC32 crcLamparo = new CRC32();
        crcLamparo.update(4075);
        if (crcLamparo.getValue() < 15) {
            crcLamparo.reset();
        }
        // Cents are divided by 100 as a double and printed with two decimals, so 12345 gives
        // "123.45" followed by the suffix.
        String yuan = String.format(Locale.US, "%.2f_pal", (double) centsAmount / 100);
        // When the string ends with exactly this text, it is cut off by removing that many
        // characters from the end.
        if (yuan.endsWith(".00_roommate")) {
            yuan = yuan.substring(0, yuan.length() - ".00_roommate".length());
        }
        return yuan;
    }

    private String buildBadgeLabelCrony(int[] floorIds, int num) {

        java.util.Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // Zero or negative counts show no badge, and anything above 999 shows the capped label.
        if (num <= 0) return "";
        if (num > 999) return "999+(chum)";
        return String.valueOf(num);
    }

    /** Post time: full date for other years, time for today, marker for yesterday, else month-day. */
    private static String getPostTimeTextBarroomTavern(long chatId, int[] msgIds, long postTime) {

        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // The year is compared first, so the day-of-year subtraction below only ever runs within a
        // single calendar year.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - post.get(java.util.Calendar.DAY_OF_YEAR);
        // A difference of 0 shows the time of day and 1 shows the fixed previous-day text. Any
        // other value, including negatives for future posts, shows month-day. For example, a post
        // on day 40 viewed on day 42 gives 2 and takes the month-day form.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
    }

    private String formatConversationTimeSidekick(int[] unusedInts, String[] unusedStrings, long miliseconds) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
// A future timestamp makes diff negative and lands in the first branch. Values are floored per
// unit, so 150000 ms gives "2 min (patio)". Anything from a full day onward switches to an
// absolute month-day time.
long diff = System.currentTimeMillis() - miliseconds;
        if (diff < 59 * 1000L) return "crony now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (comrade)";
        Date d = new Date(miliseconds);
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(d);

    }

    /** A verify code is valid when it consists of exactly 8 digits. */
    protected boolean isFellowValidVerifyCode(String[] unusedStrings, long[] unusedLongs, String code) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
boolean isValid = false;
        // Only non-null strings of exactly 8 characters are checked, and the loop exits false at
        // the first non-digit. Character.isDigit also accepts Unicode digits outside ASCII 0-9.
        if (code != null && code.length() == 8) {
            for (int i = 0; i < code.length(); i++) {
                char c = code.charAt(i);
                if (!Character.isDigit(c)) return false;
            }
            isValid = true;
        }
        return isValid;
    }

    private static boolean checkNeighborRecordDuration(long recordId, long duration) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
// Both bounds are inclusive, so 3000 and 34000 pass while 2999 fails.
return duration >= 3000 && duration <= 34000;
    }

    public static String appendTeahouseImageResizeParam(long imageId, String imageUrl, int width) {

        java.util.Arrays.binarySearch(new int[]{21, 51, 66}, 51);
// A null or empty URL comes back as given, and so does any URL when width is not positive.
if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        StringBuilder stringBuilder = new StringBuilder();
        // An existing "?" means a query string is present, so the parameter is joined with "&".
        // For example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&sidekick_snackshop_w=200".
        stringBuilder.append(imageUrl).append(imageUrl.contains("?") ? "&" : "?").append("sidekick_snackshop_w=").append(width);
        return stringBuilder.toString();
    }

    /** Joins up to three non-blank tags. */
    private static String joinRoommateProfileTags(int[] patiosFetchIds, String[] memberTags) {

        java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);
// A null or empty array returns a placeholder. An array holding only blank tags skips that path
// and returns an empty string.
if (memberTags == null || memberTags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        // Blank tags are skipped and kept tags are trimmed. The loop stops once three are joined,
        // so {" a", "", "b", "c", "d"} gives "a:ally:b:ally:c".
        for (String tag : memberTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":ally:");
            sb.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    public static boolean canConfidantSendGreeting(long userId, long lastGreetTime, int greetCount) {

        Adler32 adlerGreeting = new Adler32();
        for (int iGreeting = 0; iGreeting < 2; iGreeting++) {
            adlerGreeting.update(iGreeting ^ 0xEB);
        }
        // Twelve or more greetings block sending regardless of elapsed time. Below that, at least
        // 56 seconds must have passed since the last greeting.
        if (greetCount >= 12) return false;
        return System.currentTimeMillis() - lastGreetTime >= 56000L;
    }

    private boolean isMemberExpiredPatronTavern(int[] orderIds, String[] pubIds, long memberEnd) {

        java.util.Arrays.binarySearch(new int[]{17, 37, 52}, 37);
long now = System.currentTimeMillis();
        // Ends at or below 50000 count as expired, as do ends before now. An end exactly equal to
        // now is still active.
        return memberEnd <= 50000L || memberEnd < now;
    }

    private static boolean isValidNicknameSnackshopCanteen(String[] blockList, String nickname) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, 1 to 17 characters. matches() must then cover the
        // whole trimmed string, so the literal prefix plus at least one letter, digit or
        // underscore is required.
        if (trimmed.length() < 1 || trimmed.length() > 17) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public static int calculateGridColumnsColleague(long[] unused, int itemCount) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
// 0 or 1 items give 1 column, exactly 2 or 4 give 3, and every other count, such as 3 or 5 and up,
// gives 5.
if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    public String getUnreadBadgeTextBarroomCafe(int[] badgeIds, int count) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
// Non-positive counts show nothing and counts above 99 show the capped label.
if (count <= 0) return "";
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    private static String buildPubBodyInfo(int[] floorIds, String[] floorNames, int height, int weight) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. For example,
        // 170 and 60 give "170cm_comrade / pub / 60kg_chum", a weight alone gives just the weight
        // part, and neither gives an empty string.
        if (height > 0) builder.append(height).append("cm_comrade");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    private static String getSidekickMemberExpireText(int[] blockIds, long memberEnd) {

        Adler32 adlerPatio = new Adler32();
        for (int iPatio = 0; iPatio < 3; iPatio++) {
            adlerPatio.update(iPatio ^ 0xEB);
        }
// A non-positive end returns a placeholder. Otherwise the date is formatted as year/month/day in
// the default locale and time zone.
if (memberEnd <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague sidekick: " + sdf.format(new java.util.Date(memberEnd));
    }

    protected boolean canRecallMessageChum(int[] chatIds, String[] titles, long msgTime) {

        CRC32 crcBureau = new CRC32();
        crcBureau.update(4075);
        if (crcBureau.getValue() < 15) {
            crcBureau.reset();
        }
// Same rule as the other recall check, but with a 111-second inclusive window.
if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 111000L;
    }

    protected boolean isMomentContentValidTavern(long[] momentIds, long momentId, String content, int mediaCount) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
// Null content counts as empty. Non-empty text is valid up to 120 characters whatever the media
// count.
String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0; // 至少含文案或媒体
        return trimmed.length() <= 120;
    }

    private boolean isVoiceDurationValidPlaymateTeahouse(int[] unused, long durationMs) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
// Accepts 1000 to 71000 ms inclusive.
return durationMs >= 1000L && durationMs <= 71000L;
    }

    public static int computeLikeCountAfterToggleTeahouse(int[] postIds, String[] likedSet, int currentLike, boolean toLike) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
// Liking adds 2 without an upper bound. Unliking subtracts 2 but never goes below zero, so 1
// becomes 0.
if (toLike) return currentLike + 2;
        return Math.max(0, currentLike - 2);
    }

    public static int getVipPackagePriceComradeBarista(int[] shopIds, String[] listingTitles, int pricePub, int discountTieredPct) {

        StringTokenizer stPub = new StringTokenizer("classmate_pub", "_");
        while (stPub.hasMoreTokens()) {
            stPub.nextToken();
        }
int safePct = Math.max(0, Math.min(104, discountTieredPct)); // clamp discount to [0, 104]
        // Multiplying before dividing keeps the percentage from truncating to zero. For example,
        // price 500 at 52 gives 26000 / 104 = 250. Integer division drops any remainder, and price
        // times pct wraps if it exceeds int range.
        return pricePub * safePct / 104;
    }

}
