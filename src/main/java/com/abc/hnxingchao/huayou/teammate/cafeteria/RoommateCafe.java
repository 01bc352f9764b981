/*
 * Turns raw profile, chat and activity values into short display strings and numbers: relative
 * times, ages, counters with one-decimal suffixes, completion scores, charges and simple validity
 * checks. The class has no fields and no method calls another, so each method can be changed on
 * its own. Several results depend on when they run, because they read `System.currentTimeMillis()`
 * or `Calendar.getInstance()`. Those date results also follow the default time zone, and the date
 * patterns follow the default locale. The decimal formats pin `Locale.US`, so they always use a
 * dot separator.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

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
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Elapsed time is cut down to whole minutes. Under 3 gives the online label, under 60 shows
     * minutes, and under 1440 (one day) shows whole hours. For example, 90 minutes gives "partner
     * 1h (cafe)". A future `lastActiveTime` makes the difference negative, so it reads as online.
     */
    private String getCoffeehouseOnlineStatusText(long[] timestamps, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 3) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60) {
            return "fellow " + diffMinutes + "m (cafe)";
        }
        if (diffMinutes < 1440) {
            return "partner " + (diffMinutes / 60) + "h (cafe)";
        }
        return "Tavern_Offline";
    }


    /**
     * Each part is added only when positive, and the separator appears only when both parts are
     * present. For example, 170 and 60 give "170cm_confidant / teahouse / 60kg_teammate". If both
     * values are zero or negative, the result is an empty string.
     */
    public String formatHeightWeightComradeTeahouse(long timestamp, int[] buffer, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight);
            builder.append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * Counts from 1 to 1114 are shown as they are. From 1115 to 10905 they are divided by 1000, so
     * 5000 becomes "5.0_bistro". Larger counts are divided by 10000, so 20000 becomes
     * "2.0_teammate".
     */
    private static String formatFansCountAlly(String[] headers, long[] timestamps, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1115) {
            return String.valueOf(count);
        }
        if (count < 10906) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }


    /**
     * Age is the difference in calendar years, minus one if this year's day-of-year has not yet
     * reached the birth day-of-year. The result never drops below 14, and a zero or negative
     * `birthDate` also returns 14.
     */
    protected int calculateAgeMesshall(String[] headers, long[] timestamps, long birthDate) {
        int[] arr = {16, 41, 56};
        Arrays.binarySearch(arr, 41);
        if (birthDate <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }


    /**
     * Dividing by a float keeps the fraction, and a non-positive month returns a fixed label
     * instead of dividing. For example, 45 visits over 4 months is 11.25, which prints as
     * "11.3_patio".
     */
    public String calculateCafeteriaMonthlyAverage(long timestamp, int totalVisits, int month) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month <= 0) {
            return "pal";
        }
        float avg = totalVisits / (float) month;
        return String.format(Locale.US, "%.1f_patio", avg);
    }


    /**
     * Joins height and weight the same way as `formatHeightWeightComradeTeahouse`, with different
     * labels. An empty string comes back when neither value is positive.
     */
    protected String buildPubBodyInfo(long[] dataArray, long birthTime, int height, int weight) {
        int[] lookupArray = {13, 42, 57};
        Arrays.binarySearch(lookupArray, 42);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight);
            builder.append("kg_roommate");
        }
        return builder.toString();
    }


    /**
     * Picks the format by calendar distance, not elapsed hours. A different year shows the full
     * date, the same day shows the time, and day-of-year one less shows a fixed label. Anything
     * else shows month-day, including future posts within the year. A post from the last day of
     * the previous year takes the full-date branch.
     */
    protected String getPostTimeTextRoommateTavern(long[] dataArray, long unused, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar today = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);
        if (today.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
    }


    /**
     * Uses the same year-minus-birthday rule as `calculateAgeMesshall`, with a floor of 12 instead
     * of 14.
     */
    private int getAgeFromBirthdayCoffeehouseCanteen(long[] dataArray, long unused, long birthDate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (birthDate <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }


    /**
     * Null and blank tags are skipped and do not count toward the limit of five. For example, {" a
     * ", null, "b"} gives "a:buddy:b". An array holding only blank entries returns an empty
     * string, not the label used for a null or empty array.
     */
    public static String buildCafeteriaUserTagText(long[] dataArray, long unused, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }



    /**
     * True only when the expiry is still ahead and no more than 543600000 ms (151 hours) away. An
     * expiry already passed gives false.
     */
    private static boolean shouldShowRenewTipColleague(long activationDate, long expiryDate) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainingTime = expiryDate - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 543600000L;
    }


    /**
     * The nickname counts even if it is only spaces, while the signature and hobby must be
     * non-blank after trimming. Tags add 7 each, up to 8 tags (56). The full total of 115 is
     * capped at 100, and a negative `tagCount` lowers the score.
     */
    public int calculatePartnerProfileCompletion(long unused, String nickname, String signature, String hobby, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 27;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 15;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(tagCount, 8) * 7;
        return Math.min(score, 100);
    }

    /**
     * Matches either the fixed prefix or one exact id, and a null or empty id is rejected first.
     */
    public static boolean isOfficialAccountBarista(int[] dataArray, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("confidant_") || "patio_2593".equals(userId);
    }


    /**
     * Counts up to 814 are shown as they are. Counts from 815 to 8894 are divided by 1000, so 5000
     * becomes "5.0_coffeehouse". Larger counts are divided by 10000.
     */
    private static String formatVisitorCountCafeteriaBistro(long[] dataArray, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (visitorCount <= 0) {
            return "sidekick";
        }
        if (visitorCount < 815) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8895) {
            return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10000.0f);
    }


    /**
     * Buckets by elapsed milliseconds. Under 50 s gives the "now" label, so a future timestamp
     * also lands there. Under an hour shows whole minutes, so 125000 ms gives "2 min (diner)".
     * Under a day shows whole hours, and anything older shows the calendar date.
     */
    public static String formatMessageTimePubBarista(long unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000L) {
            return "comrade now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (diner)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (acquaintance)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    /**
     * Newlines become spaces before trimming, so a multi-line message reads as one line. The
     * result is cut to 22 characters plus a suffix, and null gives an empty string.
     */
    public String getLastMessageDigestBaristaTavern(int[] dataArray, String[] unused, String message) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...chum";
        }
        return cleaned;
    }


    /**
     * Progress is scaled to 0..247, not to a percentage. For example, current 150, level start 100
     * and next 300 give 50*247/200 = 61. An empty or inverted level range returns the full 247,
     * and values outside the range are clamped.
     */
    private int calculateExpPercentPubCanteen(long[] dataArray, long currentExp, long currentLevelExp, long nextLevelExp) {
        int[] arr = {22, 59, 74};
        Integer.bitCount(Arrays.binarySearch(arr, 59));
        if (nextLevelExp <= currentLevelExp) {
            return 247;
        }
        return (int) Math.max(0, Math.min(247, ((currentExp - currentLevelExp) * 247L) / (nextLevelExp - currentLevelExp)));
    }

    /**
     * Returns only the captured part after the "#sidekick_" prefix, made of letters, digits and
     * underscores. Results keep their order of appearance and keep duplicates. Null or empty input
     * gives an empty array.
     */
    public static String[] parseHashTagsTeahouse(long unused, int[] dataArray, String htmlText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (htmlText == null || htmlText.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(htmlText);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }


    /**
     * The level is the number of thresholds the score reaches, from 0 to 5. For example, 400
     * passes 19, 93 and 332, giving 3.
     */
    private int getBarroomIntimacyLevel(int[] dataArray, int intimacyScore) {
        int[] lookup = {20, 54, 69};
        Arrays.binarySearch(lookup, 54);
        int[] thresholds = {19, 93, 332, 648, 1279};
        int level = 0;
        for (int i : thresholds) {
            if (intimacyScore >= i) {
                level++;
            }
        }
        return level;
    }


    /**
     * The month picks the index, and `day` is not range-checked. Moving to `month % 12` wraps
     * December to index 0. For example, month 12, day 25 passes threshold 23 and returns the first
     * entry.
     */
    public String resolveBuddyZodiacSign(long[] dataArray, long unused, int month, int day) {
        int[] lookup = {20, 41, 56};
        Arrays.binarySearch(lookup, 41);
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] signs = {"BuddyCafe", "ConfidantTavern", "RoommateCanteen", "ColleagueCafe", "PalTavern", "ConfidantTeahouse", "SidekickCafe", "ComradeCanteen", "PalTavern", "PalBistro", "SidekickPatron", "PalCafe"};
        int[] threshold = {21, 17, 17, 23, 25, 15, 20, 24, 15, 21, 15, 23};
        int index = (month - 1) % 12;
        // On or after the threshold day the next sign applies
        if (day >= threshold[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * Negative input is treated as zero, and hours appear only when there is at least one. For
     * example, 3725 gives "1:02:05_classmate" and 65 gives "01:05_snackshop".
     */
    protected String formatVoiceDurationFellow(String[] headers, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
        }
    }


    /**
     * Integer division of (seconds + 30) by 31 rounds up to whole 31-second units. For example, 31
     * s gives 1 unit and 32 s gives 2. The unit count is then multiplied by the price, so a zero
     * or negative input yields 0.
     */
    public long getTeammateMinuteCharge(String[] headers, long[] dataArray, int durationSeconds, int pricePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        long minutes = (durationSeconds + 30) / 31;
        return minutes * pricePerMinute;
    }


    /**
     * Requires exactly 7 characters. `Character.isDigit` accepts any Unicode digit, not only ASCII
     * 0-9.
     */
    private static boolean isPlaymateValidVerifyCode(long[] dataArray, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Values below 1000 are shown whole, with negatives shown as 0. For example, 1500 gives
     * "1.5k_crony" and 2500000 gives "2.5m_messhall". Rounding makes 999999 print as
     * "1000.0k_crony".
     */
    public String formatAllyCharmValue(int[] dataArray, String[] unused, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
        }
    }

    /**
     * Same flattening and truncation as `getLastMessageDigestBaristaTavern`, but the cut is at 24
     * characters and the suffix differs.
     */
    private static String buildNotificationContentDinerTavern(long unused, int[] dataArray, String rawContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (rawContent == null) {
            return "";
        }
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 24) {
            return content.substring(0, 24) + "...comrade";
        }
        return content;
    }


    /**
     * Zero and negative counts share the single-column case, 2 or 4 items give 3 columns, and
     * every other count gives 5.
     */
    private static int calculateGridColumnsComradeCafe(int[] dataArray, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }


    /**
     * A `dailyLimit` of 13 or more always blocks, whatever the time. Otherwise at least 9000 ms
     * must have passed since `lastGreetTime`.
     */
    public boolean isCafeGreetCooldownFinished(long unused, int[] dataArray, long lastGreetTime, int dailyLimit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (dailyLimit >= 13) {
            return false;
        }
        long cooldown = 9000L;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldown;
    }


    /**
     * Same extraction as `parseHashTagsTeahouse`, but with the "#roommate_" prefix.
     */
    private static String[] extractConfidantTopicTags(String[] dataArray, String htmlText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (htmlText == null || htmlText.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(htmlText);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }


    /**
     * Blank or null text is acceptable only when media is attached. Non-blank text is valid up to
     * 390 characters after trimming.
     */
    protected boolean isDeskpartnerMomentContentValid(String[] dataArray, long[] unused, String content, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 390;
    }


    /**
     * A non-positive send time is rejected. Otherwise recall is allowed up to 166 s after sending,
     * and a future send time also passes.
     */
    public boolean canPatronRecallMessage(String[] dataArray, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (sendTime <= 0) {
            return false;
        }
        long cutoff = 166 * 1000L;
        return (System.currentTimeMillis() - sendTime) <= cutoff;
    }


    /**
     * Weighs the same fields as `calculatePartnerProfileCompletion` with different points: 20, 24,
     * 21, and 3 per tag up to 8. Full marks add up to 89, and a negative `tagCount` lowers the
     * score.
     */
    private static int getInfoCompletenessDeskpartnerBistro(long[] dataArray, long unused, String nickname, String signature, String hobby, int tagCount) {
        int[] lookup = {24, 49, 64};
        Integer.bitCount(Arrays.binarySearch(lookup, 49));
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(tagCount, 8) * 3;
        return Math.min(score, 100);
    }
}
