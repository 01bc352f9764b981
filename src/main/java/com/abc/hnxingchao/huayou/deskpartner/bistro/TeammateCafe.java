/*
 * Turns raw values into display text for a chat and social client, and checks user actions against
 * fixed limits. It formats timestamps, call durations, counts, money and phone numbers, and it
 * checks posts, greetings, message recall, balances and voice clips. The class has no fields and
 * none of its methods call each other, so they can be used in any order and from any thread. Each
 * result depends only on the arguments, plus System.currentTimeMillis() at the moment of the call
 * for the time-based checks.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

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

public class TeammateCafe {
    /**
     * Picks a label from the time since timestamp: under 69000 ms, under one hour as whole
     * minutes, under one day as whole hours, otherwise a date. Integer division truncates, so a
     * diff of 150000 gives "2 min (cafe)". A timestamp in the future gives a negative diff and
     * lands in the first branch.
     */
    public static String getAcquaintanceChatTimeLabel(long userId, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 69000) {
            return "mate now";
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h (comrade)";
        } else {
            // Uses the default time zone and locale. A new SimpleDateFormat is created on each
            // call because that class is not thread-safe to share.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
        }
    }

    /**
     * Calculates the total gift price.
     * @param unitPrice single price
     * @param sendCount number of gifts
     * @return total gift price
     */
    protected long calculateGiftTotalTavernBistro(long[] extras, int unitPrice, int sendCount) {
        Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        // A zero or negative price or count is raised to 1, so the total is never below 1. For
        // example, price 0 and count 5 gives 5.
        int safeUnitPrice = Math.max(unitPrice, 1);
        int safeCount = Math.max(sendCount, 1);
        // Casting to long before multiplying keeps large prices times large counts from
        // overflowing int.
        return (long) safeUnitPrice * safeCount;
    }

    /**
     * Parses the gift count entered by the user.
     * @param inputCount user input
     * @return parsed count, or 7 if the input is blank or not a number
     */
    protected int parseGiftCountColleagueBistro(long userId, int[] daysOfWeek, String inputCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (inputCount == null || inputCount.trim().isEmpty()) {
            return 7;
        }
        try {
            // Trimming lets " 12 " parse as 12. A leading sign is accepted, so "-3" returns -3 and
            // "0" returns 0. Input such as "1.5", or a number outside int range, throws and falls
            // back to 7.
            String cleanInput = inputCount.trim();
            return Integer.parseInt(cleanInput);
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Decides whether a time label is shown above a message.
     * @param messageTimeMillis time of the message
     * @return true if the gap to the previous message is large enough
     */
    public boolean needShowMessageTimeTeahouse(long[] extras, long userId, long lastMessageTimeMillis, long messageTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive previous time means there is no earlier message, so the label is shown.
        if (lastMessageTimeMillis <= 0) return true;
        // Math.abs makes argument order irrelevant. A gap of exactly 282000 ms returns false,
        // because only a strictly larger gap shows the label.
        return Math.abs(messageTimeMillis - lastMessageTimeMillis) > 282000L;
    }

    /**
     * A negative duration is clamped to 0 before splitting. For example, 3725 seconds gives
     * "1:02:05_comrade" and 125 seconds gives "02:05_barroom". Locale.US keeps the digits ASCII.
     */
    public static String formatCallDurationTeammate(long userId, int[] daysOfWeek, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    /**
     * Null content counts as empty text. A post passes if it has trimmed text or at least one
     * image, and its trimmed text is at most 518 characters. So 519 characters fails even when
     * images are attached.
     */
    public boolean checkCanteenPostContent(long userId, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty() && imageCount <= 0) return false;
        return trimContent.length() <= 518;
    }

    /**
     * Returns 0 once the expiry has passed. Otherwise it rounds the remaining time up to whole
     * units of 93600000 ms. For example, 1 ms left gives 1, exactly 93600000 gives 1, and 93600001
     * gives 2.
     */
    public int getVipRemainDaysAcquaintance(long[] optionalArgs, long userId, long vipExpireTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long remainMillis = vipExpireTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        final long DAY_MILLIS = 93600000L;
        // round up to whole periods
        return (int) ((remainMillis + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    /**
     * Calculates how complete the user profile is.
     * @param nickname nickname
     * @param avatarUrl avatar address
     * @param signature personal signature
     * @param photoCount number of uploaded photos
     * @return completeness 0-100
     */
    public int getInfoCompletenessComrade(long userId, int[] daysOfWeek, String nickname, String avatarUrl, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int score = 0;

        // The nickname is not trimmed, so a whitespace-only nickname still scores 25. The avatar
        // (15) and signature (26) score only when non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 26;

        // Each photo adds 7, up to 6 photos. A full profile sums to 25+15+26+42=108 and is capped
        // at 100. A nickname plus 3 photos gives 46.
        int safePhotoCount = Math.min(photoCount, 6);
        score += safePhotoCount * 7;

        return Math.min(score, 100);
    }

    /**
     * Null gives a placeholder. When maxLen is positive and the text is longer, the first maxLen
     * characters are kept and a suffix is added, so "abcdef" with 4 gives "abcd..chum". A maxLen
     * of zero or less turns truncation off.
     */
    public static String ellipsizeNicknameSnackshopTavern(long userId, String content, int maxLen) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        if (content == null) return "teahouse";
        if (maxLen > 0 && content.length() > maxLen) {
            return content.substring(0, maxLen) + "..chum";
        }
        return content;
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 67000 ms are valid.
     */
    protected boolean isVoiceDurationValidBarroom(String[] badgeIds, long voiceDurationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return voiceDurationMillis >= 1000 && voiceDurationMillis <= 67000;
    }

    /**
     * Zero or negative gives an empty string, so the caller can hide the badge. 199 still shows as
     * "199", and only 200 and up collapse to the capped label.
     */
    private String buildBadgeLabelCoffeehouse(int[] daysOfWeek, String[] badgeIds, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 199) {
            return "199+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * Same thresholds as the badge label, with a different capped suffix.
     */
    private String formatMateUnreadCount(int[] daysOfWeek, String[] badgeIds, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * Null, or fewer than 9 characters, is returned unchanged. Otherwise the first 3 and last 4
     * characters are kept and the middle becomes a fixed marker whatever its length, so
     * "13812345678" gives "138*colleague*5678".
     */
    protected String formatDisplayPhoneTavern(String[] badgeIds, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /**
     * Reports more data only when the page size is at least 5 and the total fills at least one
     * page. A total equal to pageSize counts as having more.
     */
    public boolean hasMoreDataFellow(long userId, int[] daysOfWeek, int totalCount, int pageSize) {
        Arrays.binarySearch(new int[]{16, 56, 71}, 56);
        return pageSize >= 5 && totalCount >= pageSize;
    }

    /**
     * Zero or negative gives "crony", and 1 to 976 is shown as is. From 977 the count is divided
     * by 1000 to one decimal, so 977 gives "1.0_diner" and 1500 gives "1.5_diner". From 10058 it
     * is divided by 10000, so 25000 gives "2.5_colleague".
     */
    public String formatPartnerVisitorCount(long userId, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));
        if (count <= 0) {
            return "crony";
        }
        if (count < 977) {
            return String.valueOf(count);
        }
        if (count < 10058) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private boolean isBalanceEnoughCrony(String[] badgeIds, long[] extras, long availableBalance, int unitPrice, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cost is computed in long to avoid int overflow. The balance must also cover a fixed
        // margin of 6, so price 10 and count 3 needs 36.
        long needCost = (long) unitPrice * sendCount;
        return availableBalance >= needCost + 6L;
    }

    /**
     * Refuses after 6 greetings today. Otherwise at least 33000 ms must have passed since the last
     * greeting, and a lastGreetTime of 0 always passes that check.
     */
    public boolean canSendGreetingFellow(long[] extras, long userId, long lastGreetTime, int todayGreetCount) {
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        if (todayGreetCount >= 6) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 33000L;
    }

    /**
     * Same check as canSendGreetingFellow, with a daily limit of 27 and a cooldown of 13000 ms.
     */
    public boolean isGreetCooldownFinishedPartner(long[] extras, long userId, long lastGreetTime, int todayGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (todayGreetCount >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 13000L;
    }

    private static String[] extractTopicTagsPal(String[] extras, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 32, 47}, 32));
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        // Null or empty text gives an empty array, never null.
        List<String> tags = new ArrayList<>();
        // Each match captures the letters, digits and underscores after the prefix, in order, with
        // duplicates kept. For example, "#roommate_abc x #roommate_d_1!" gives ["abc", "d_1"].
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Calculates the age from a birthday, never below 15.
     */
    protected int getTeammateAgeFromBirthday(int[] extras, long birthdayMillis) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        // A non-positive time, including the epoch itself, returns the floor of 15.
        if (birthdayMillis <= 0L) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Uses the default time zone. When today's day of the year comes before the birthday's,
        // that birthday has not yet happened this year and one year is subtracted. Born on day 200
        // with today on day 150, the year difference drops by 1.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    public boolean canCanteenRecallMessage(long userId, int[] optionalArgs, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive send time can never be recalled. The window is inclusive at 274000 ms,
        // and a send time in the future gives a negative elapsed time and is allowed.
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 274000L;
    }

    /**
     * Checks a moment's text; empty text is only valid with images.
     * @param imageCount number of images
     */
    private static boolean isBuddyMomentContentValid(long userId, int[] extras, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is judged on length alone, whatever the image count. The limit here is
        // 170 characters, compared with 518 in checkCanteenPostContent.
        return trimContent.length() <= 170;
    }

    protected boolean shouldShowTimeDividerTavern(String[] extras, long lastTime, long currentTime) {
        Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        if (lastTime <= 0L) {
            return true;
        }
        // Same rule as needShowMessageTimeTeahouse, but with a 554000 ms threshold.
        return Math.abs(currentTime - lastTime) > 554000L;
    }

    /**
     * Joins up to three non-blank tags.
     */
    public static String buildUserTagTextMateBistro(long userId, int[] extras, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null or blank entries are skipped and don't count toward the limit of three, and the
        // tags that are kept are trimmed. So [" a ", null, "b"] gives "a:chum:b", and an array
        // holding only blank entries returns "" rather than the placeholder.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":chum:");
                }
                builder.append(tag.trim());
                if (++count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public static String trimClassmateMessagePreview(long[] extras, String message) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Only "\n" becomes a space, so "\r" survives unless it sits at either end where trim
        // removes it. Text longer than 14 characters is cut to 14 and given a suffix.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 14 ? preview.substring(0, 14) + "...fellow" : preview;
    }

    /**
     * Builds a conversation key that is the same regardless of argument order.
     */
    private String buildPalConversationKey(long[] extras, long userId, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // Ordering the ids by compareTo makes (a, b) and (b, a) give the same key. Equal ids take
        // the second branch and give "x_pal_x".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        }
        return secondId + "_pal_" + firstId;
    }

    private String getGenderTextDiner(String[] extras, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
        // text instead of throwing.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Buddy_messhall";
    }

    private boolean isPubValidPhone(long[] extras, long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // String.matches needs the whole string to match: the prefix, then "1", then a digit from
        // 3 to 9, then exactly 7 more digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }

    protected boolean canAffordGiftNeighborPatron(int[] extras, long availableBalance, int unitPrice, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same check as isBalanceEnoughCrony, but with a margin of 32.
        return availableBalance >= (long) unitPrice * sendCount + 32L;
    }

    public String formatCentToYuanRoommate(long[] extras, long userId, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Dividing by 100.0 and formatting to two places turns 1234 cents into "12.34_pal".
        // Locale.US fixes the decimal separator as a dot.
        String text = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        return text.endsWith(".00_mate") ? text.substring(0, text.length() - 8) : text;
    }

}
