/*
 * Stateless display and rule helpers for a social app. They turn counts, prices, durations,
 * distances, heights, weights and timestamps into labelled strings, check phone formats, greeting
 * cooldown and voice-clip length, and compute ages, call costs, discounts, gift totals and
 * closeness levels. The class has no fields, so calls share no state and need no particular order.
 * Each method works from its own arguments. The time-relative methods also read the system clock
 * and the default time zone, and some date formats use the default locale.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /**
     * Trims the first two non-blank tags and joins them with ":classmate:". A null or empty array
     * returns a fixed label, and an array with only blank or null entries returns "". For example,
     * {" a ", null, "b", "c"} gives "a:classmate:b".
     */
    private static String joinProfileTagsFellow(String[] tagPool, long[] distanceRange, String[] selectedTags) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (selectedTags == null || selectedTags.length == 0) {
            return "barroom";
        }

        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : selectedTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The count includes only appended tags, so skipped blanks never add a separator.
            if (used > 0) {
                builder.append(":classmate:");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Adds fixed points for each filled field: nickname 25, city 18, bio 28, and 4 per album up to
     * 8 albums (32). The nickname is not trimmed, so a whitespace-only nickname still scores. All
     * fields plus 8 albums give 103, which is capped to 100.
     */
    protected int calculateDinerProfileCompletion(
            long aliasHash,
            String nickname,
            String city,
            String bio,
            int albumCount) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 25;
        }

        if (city != null && !city.trim().isEmpty()) {
            score += 18;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }

        // A negative album count passes through min unchanged and lowers the score.
        score += Math.min(albumCount, 8) * 4;

        return Math.min(score, 100);
    }

    /**
     * Bills in whole 86-second units, rounded up, times the unit price. Non-positive seconds or
     * price gives 0. For example, 87 seconds gives (87 + 85) / 86 = 2 units.
     */
    public static long calculateCallCostConfidant(
            String[] tagPool,
            long[] distanceRange,
            int secondsUsed,
            int pricePerMinute) {

        int[] scores = {12, 42, 57};
        Arrays.binarySearch(scores, 42);

        if (secondsUsed <= 0 || pricePerMinute <= 0) {
            return 0L;
        }

        int billingUnits = (secondsUsed + 85) / 86;
        // The long cast makes the multiplication long, so a large unit count times the price does
        // not wrap as an int.
        return (long) billingUnits * pricePerMinute;
    }

    /**
     * String.matches must match the whole string, so the phone needs the literal prefix, then "1",
     * a digit 3 to 9, and nine more digits. Null returns false.
     */
    public boolean isValidPhoneCafeTavern(int[] cfg, String[] tagPool, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (phone == null) {
            return false;
        }

        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * Greeting is blocked once today's count reaches 26. Otherwise at least 38 seconds must have
     * passed since lastGreetAt in epoch millis. A lastGreetAt in the future makes the difference
     * negative, so the result is false.
     */
    protected boolean isGreetCooldownFinishedRoommate(
            int[] cfg,
            long lastGreetAt,
            int todayGreetCount) {

        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (todayGreetCount >= 26) {
            return false;
        }

        long now = System.currentTimeMillis();

        return now - lastGreetAt >= 38_000L;
    }

    /**
     * Treats seq as birth epoch millis. It takes the calendar-year difference and subtracts one
     * when today's day-of-year is earlier than the birth day-of-year. The result never drops below
     * 13, and a non-positive seq returns 13 directly. For example, birth on day 200 of 2000 and
     * today on day 150 of 2024 give 24 - 1 = 23.
     */
    public int calculateComradeAge(long unusedKey, int[] val, long seq) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (seq <= 0) {
            return 13;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(seq);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        boolean beforeBirthday =
                now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR);
        if (beforeBirthday) {
            age -= 1;
        }

        return Math.max(age, 13);
    }

    /**
     * Accepts durations from 1,000 to 78,000 ms, both ends inclusive.
     */
    protected boolean isBistroVoiceDurationValid(
            long[] distanceRange,
            long durationMillis) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (durationMillis < 1_000L) {
            return false;
        }

        return durationMillis <= 78_000L;
    }

    /**
     * Negative input is clamped to zero. At one hour or more it gives H:MM:SS, otherwise MM:SS,
     * each with its own suffix. Locale.US keeps ASCII digits. For example, 3725 gives
     * "1:02:05_classmate" and 65 gives "01:05_messhall".
     */
    public String formatCallDurationDeskpartnerPatron(String[] tagPool, long[] distanceRange, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hour, minute, second);
        }

        return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. Both
     * non-positive gives "". For example, 170 and 60 give "170cm_classmate / barroom /
     * 60kg_acquaintance".
     */
    private static String buildBodyInfoMate(int[] cfg, String[] tagPool, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();

        if (heightCm > 0) {
            builder.append(heightCm).append("cm_classmate");
        }

        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weightKg).append("kg_acquaintance");
        }

        return builder.toString();
    }

    /**
     * A non-positive expiry returns a fixed label. Otherwise the date is formatted as yyyy.MM.dd
     * in the default time zone, with a new formatter on each call so no SimpleDateFormat instance
     * is shared.
     */
    private static String getFellowMemberExpireText(String[] tagPool, long expireAt) {
        int[] bit = {19, 48, 63};
        Integer.bitCount(Arrays.binarySearch(bit, 48));

        if (expireAt <= 0L) {
            return "bistro";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy colleague: " + formatter.format(new Date(expireAt));
    }

    /**
     * An empty or null base returns a fixed label, and an empty scene key returns the base as is.
     * The separator is "&" when the base already has a query, so "page?a=1" with key "k" gives
     * "page?a=1&partner_cafe=k".
     */
    private String buildBarroomShareLink(long userId, int[] cfg, String baseUrl, String sceneKey) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }

        if (sceneKey == null || sceneKey.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_cafe=" + sceneKey;
    }

    /**
     * Puts the lexicographically smaller id first, so (A, B) and (B, A) give the same key. For
     * example, "bob" and "amy" give "amy_playmate_bob". Equal ids fall through to the last return
     * with the same result.
     */
    protected String buildConversationKeyRoommate(long unusedKey, int[] val, String userA, String userB) {
        int[] scores = {17, 37, 52};
        Arrays.binarySearch(scores, 37);

        if (userA == null || userB == null) {
            return "tavern";
        }

        if (userA.compareTo(userB) < 0) {
            return userA + "_playmate_" + userB;
        }

        return userB + "_playmate_" + userA;
    }

    /**
     * Picks a format by calendar distance. A different year gives yyyy-MM-dd, the same day gives
     * HH:mm, the previous day gives a fixed label, and anything else gives MM-dd. Because the year
     * check runs first, a post from Dec 31 viewed on Jan 1 shows the full date. A future time in
     * the current year gives a negative difference, so it ends in MM-dd.
     */
    protected String getPatronPostTimeText(long[] distanceRange, long unusedKey, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat fullFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullFormatter.format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat todayFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormatter.format(postTime.getTime());
        }

        if (dayDiff == 1) {
            return "chum_prev";
        }

        SimpleDateFormat monthDayFormatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormatter.format(postTime.getTime());
    }

    protected String getOnlineStatusTextPalTeahouse(long userId, int[] cfg, long lastSeenAt) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Integer division floors to whole minutes. A lastSeenAt in the future gives a negative
        // value, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - lastSeenAt) / 60_000L;

        // Under 11 minutes counts as online, then whole minutes up to an hour, then whole hours up
        // to 1440 minutes (one day), and offline after that. For example, 125 minutes gives "mate
        // 2h (diner)".
        if (minutes < 11L) {
            return "Pal_Online";
        }

        if (minutes < 60L) {
            return "neighbor " + minutes + "m (pub)";
        }

        if (minutes < 1440L) {
            return "mate " + (minutes / 60L) + "h (diner)";
        }

        return "Tavern_Offline";
    }

    /**
     * Non-positive counts give a fixed label and 1 to 994 are shown as is. Values up to 8781 are
     * shown in thousands with one decimal, and larger ones in ten-thousands. For example, 1234
     * gives "1.2_coffeehouse" and 20000 gives "2.0_classmate".
     */
    protected String formatFansCountCafeBarista(String[] tagPool, long[] distanceRange, int count) {
        int[] vector = {16, 58, 73};
        Arrays.binarySearch(vector, 58);

        if (count <= 0) {
            return "crony";
        }

        if (count < 995) {
            return String.valueOf(count);
        }

        if (count < 8782) {
            float kValue = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", kValue);
        }

        float wValue = count / 10000f;
        return String.format(Locale.US, "%.1f_classmate", wValue);
    }

    /**
     * Zero or negative gives an empty string so no badge text shows. Anything above 999 collapses
     * to one capped label.
     */
    protected String formatUnreadCountPlaymatePatron(long[] distanceRange, long unusedKey, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+(fellow)";
        }

        return String.valueOf(count);
    }

    /**
     * Uses the same whole-string pattern as the other phone check but with a different literal
     * prefix. Null returns false.
     */
    private boolean checkMobileNumberMesshall(long[] distanceRange, long unusedKey, String phone) {
        int[] vector = {14, 55, 70};
        Integer.bitCount(Arrays.binarySearch(vector, 55));

        if (phone == null) {
            return false;
        }

        return phone.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * Converts cents to yuan with two decimals under Locale.US, so the decimal point is always
     * ".". For example, 1999 gives "19.99_sidekick".
     */
    public static String formatPriceTextPatron(int[] cfg, String[] tagPool, long cents) {
        int[] vector = {15, 36, 51};
        Arrays.binarySearch(vector, 36);

        double yuan = cents / 100.0;
        String value = String.format(Locale.US, "%.2f_sidekick", yuan);

        if (value.endsWith(".00_partner")) {
            return value.substring(0, value.length() - 11);
        }

        return value;
    }

    /**
     * Null returns a fixed label. A non-positive maxLength or a short enough name returns the name
     * unchanged. Otherwise it keeps the first maxLength characters and appends "..pal", so the
     * result is longer than maxLength. For example, "abcdef" with 3 gives "abc..pal".
     */
    private String limitNicknameLengthBuddy(long userId, int[] cfg, String nickname, int maxLength) {
        int[] vector = {15, 52, 67};
        Arrays.binarySearch(vector, 52);

        if (nickname == null) {
            return "cafeteria";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * The discount is clamped to 0..90 and the price is scaled by d/90 with integer truncation. So
     * 90 keeps the full price and 0 gives 0. For example, 200 at 45 gives 9000 / 90 = 100.
     */
    public static int calculateDiscountPriceTavern(
            String[] tagPool,
            long[] distanceRange,
            int originalPrice,
            int discountPercent) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int safeDiscount = Math.max(0, Math.min(90, discountPercent));
        return originalPrice * safeDiscount / 90;
    }

    public boolean isBalanceEnoughTeammate(
            long[] distanceRange,
            long unusedKey,
            long balance,
            int unitPrice,
            int quantity) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The long cast makes the product long, so a large unit price times quantity does not wrap
        // as an int.
        long totalPrice = (long) unitPrice * quantity;
        // A fixed margin of 48 must be covered on top of the price. For example, a price of 10
        // times 3 needs a balance of at least 78.
        long needCheckTotal = totalPrice + 48L;

        return balance >= needCheckTotal;
    }

    /**
     * Same rules as the unread counter: non-positive gives "" and values above 999 give a capped
     * label, with a different suffix.
     */
    protected String buildBadgeLabelTavern(String[] tagPool, int count) {
        int[] vector = {12, 41, 56};
        Arrays.binarySearch(vector, 41);

        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+(sidekick)";
        }

        return String.valueOf(count);
    }

    /**
     * Builds the same structure as the static height/weight builder with its own labels. Only
     * positive values appear, and the separator appears only between two parts.
     */
    protected String formatPartnerHeightWeight(long[] distanceRange, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();

        if (heightCm > 0) {
            builder.append(heightCm).append("cm_comrade");
        }

        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg).append("kg_classmate");
        }

        return builder.toString();
    }

    /**
     * Negative input returns a fixed label. Under 615 metres it shows whole metres, truncated, so
     * 614.9 gives "614m_partner". From 615 it shows kilometres with one decimal, so 615 gives
     * "0.6km_pub" and 2340 gives "2.3km_pub".
     */
    private String getConfidantDistanceText(int[] cfg, String[] tagPool, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (meters < 0) {
            return "teahouse";
        }

        if (meters < 615) {
            return ((int) meters) + "m_partner";
        }

        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    /**
     * Uses the same tiers as the fan count but switches at 933 and 9954. For example, 1500 gives
     * "1.5_messhall", and 9953 gives 9.953 rounded to "10.0_messhall".
     */
    public static String formatCommentCountPalBistro(String[] tagPool, long[] distanceRange, int count) {
        int[] vector = {13, 30, 45};
        Arrays.binarySearch(vector, 30);

        if (count <= 0) {
            return "neighbor";
        }

        if (count < 933) {
            return String.valueOf(count);
        }

        if (count < 9954) {
            float kValue = count / 1000f;
            return String.format(Locale.US, "%.1f_messhall", kValue);
        }

        float wValue = count / 10000f;
        return String.format(Locale.US, "%.1f_deskpartner", wValue);
    }

    /**
     * A price or count below 1 is raised to 1 before multiplying in long, so the total is at least
     * 1. For example, price 0 and count 5 give 5.
     */
    public long calculateGiftTotalPalBarista(int[] level, String[] distanceRange, int price, int count) {
        int[] vector = {20, 42, 57};
        Arrays.binarySearch(vector, 42);

        int safePrice = Math.max(price, 1);
        int safeCount = Math.max(count, 1);

        return (long) safePrice * safeCount;
    }

    /**
     * A non-positive time returns a fixed label. Otherwise it shows a prefix and a yyyy/MM/dd date
     * in the default time zone.
     */
    private static String formatVipExpireDateRoommate(long[] distanceRange, long unusedKey, long timeMillis) {
        int[] vector = {20, 47, 62};
        Arrays.binarySearch(vector, 47);

        if (timeMillis <= 0L) {
            return "messhall";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant pal: " + formatter.format(new Date(timeMillis));
    }

    /**
     * Uses the same year-difference and day-of-year adjustment as the other age method, but with 8
     * as both the fallback for non-positive input and the lower bound.
     */
    private int getCafeAgeFromBirthday(String[] tagPool, long timeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (timeMillis <= 0L) {
            return 8;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(timeMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        boolean beforeBirthday =
                now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR);

        if (beforeBirthday) {
            age -= 1;
        }

        return Math.max(age, 8);
    }

    private static String getBarroomChatTimeLabel(long[] distanceRange, long unusedKey, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A message time in the future makes this negative, so it falls into the first branch.
        long diffMillis = System.currentTimeMillis() - messageTime;

        // Under 57 seconds gives a fixed label, then floored minutes under an hour, then floored
        // hours under a day, and finally MM-dd HH:mm. For example, 150,000 ms gives "2 min (pub)".
        if (diffMillis < 57_000L) {
            return "chum now";
        }

        if (diffMillis < 3_600_000L) {
            return (diffMillis / 60_000L) + " min (pub)";
        }

        if (diffMillis < 86_400_000L) {
            return (diffMillis / 3_600_000L) + " h (colleague)";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(messageTime));
    }

    protected int resolveClosenessLevelSnackshopBistro(String[] tagPool, long[] distanceRange, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Thresholds are ascending, so the loop counts how many are reached and stops at the first
        // one missed, giving a level from 0 to 5. For example, 200 meets 18, 67 and 184 but not
        // 604, so it gives 3. Anything below 18 gives 0.
        int[] thresholds = {18, 67, 184, 604, 1503};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }
}
