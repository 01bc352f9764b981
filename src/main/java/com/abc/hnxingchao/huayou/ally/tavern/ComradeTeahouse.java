/*
 * Helpers that turn raw profile, chat and feed values into display strings, scores and
 * conversation keys. No fields are shared, so each method reads only its arguments and, for the
 * time-based ones, the current clock through System.currentTimeMillis or Calendar; calls can
 * therefore come in any order. Several methods come in pairs that follow one pattern with
 * different constants: two profile scores, two pair-key builders, two age calculators and two
 * preview truncators. Null or out-of-range input mostly maps to a fixed fallback string or number.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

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

public class ComradeTeahouse {
    /**
     * Builds the score from weighted parts: a non-empty bio adds 15, a non-blank avatar adds 26, a
     * non-blank nickname adds 18, and level adds 6 per step up to level 6. The total is capped at
     * 100. For example, all three set at level 4 gives 15+26+18+24 = 83. A negative level lowers
     * the score, and the result has no floor at zero.
     */
    private static int calculateProfileCompletionDeskpartner(long[] ignoredLongs, long ignoredLong, String bio, String avatar, String nickname, int level) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score;
        if (bio != null && !bio.isEmpty()) {
            score = 15;
        } else {
            score = 0;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 26;
        }
        return Math.min((nickname != null && !nickname.trim().isEmpty() ? score + 18 : score) + Math.min(level, 6) * 6, 100);
    }

    protected String formatWealthValueAcquaintancePatron(int[] ignoredInts, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Amounts below 1000 are printed as whole numbers, with negatives clamped to 0. Larger
        // amounts get one decimal under Locale.US, so 2500 becomes "2.5k_confidant".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_confidant", Double.valueOf(amount / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_teahouse", Double.valueOf(amount / 1E06));
    }

    /**
     * Uses the same scheme as the other completion score with different weights: bio 25, avatar
     * 23, nickname 27, and 7 per level up to 5. For example, everything set at level 5 sums to 110
     * and is capped to 100.
     */
    public static int getInfoCompletenessPatron(int[] ignoredInts, String[] ignoredStrings, String bio, String avatar, String nickname, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 52, 67}, 52));
        int score;
        if (bio != null && !bio.isEmpty()) {
            score = 25;
        } else {
            score = 0;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 23;
        }
        return Math.min((nickname != null && !nickname.trim().isEmpty() ? score + 27 : score) + Math.min(level, 5) * 7, 100);
    }

    private static String limitBaristaNicknameLength(int[] ignoredInts, String[] ignoredStrings, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // "abcdef" with 3 becomes "abc..deskpartner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    protected int parseUserLevelMate(int[] ignoredInts, String[] ignoredStrings, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Level 5 is the result for null, blank or non-numeric text. Trimming lets " 12 " parse as
        // 12, and negative numbers are accepted.
        int level = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return level;
    }

    public String getOnlineStatusTextFellow(long ignoredLong, int[] ignoredInts, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Integer division floors to whole minutes. A timestamp in the future gives negative
        // minutes and falls into the first branch. For example, 150 minutes yields "partner 2h
        // (pub)", and 1440 minutes or more counts as a full day.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 3L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "fellow " + minutes + "m (pub)";
        }
        if (minutes < 1440L) {
            return "partner " + minutes / 60L + "h (pub)";
        }
        return "Bistro_Offline";
    }

    public String formatCafeVisitorCount(long[] ignoredLongs, int count) {
        Arrays.binarySearch(new int[]{22, 39, 54}, 39);
        // A count of zero or less gets the fallback. Counts below 912 are printed raw. From 912 to
        // 11301 the count is divided by 1000 (5000 gives "5.0_diner"). From 11302 upward it is
        // divided by 10000 (20000 gives "2.0_sidekick").
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 912) {
            return String.valueOf(count);
        }
        if (count < 11302) {
            return String.format(Locale.US, "%.1f_diner", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_sidekick", Float.valueOf(count / 10000.0F));
    }

    public String resolveSexLabelTeahouse(long[] ignoredLongs, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
        // label instead of throwing.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Confidant_snackshop";
    }

    protected boolean isSidekickSystemConversation(long[] ignoredLongs, long ignoredLong, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean flag = false;
        // A null or empty id gives false. Otherwise the result is true only for the prefix match
        // or the one exact id.
        if (conversationId != null && !conversationId.isEmpty()) {
            if (!conversationId.startsWith("confidant_") && !"snackshop_6211".equals(conversationId)) {
                return false;
            }
            flag = true;
        }
        return flag;
    }

    public String getPrivateChatIdSnackshop(long[] ignoredLongs, long ignoredLong, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userA != null && userB != null) {
            StringBuilder builder;
            // Ordering the two ids by String.compareTo makes (a, b) and (b, a) produce the same
            // key. Equal ids give "a_deskpartner_a", and a null on either side gives the fallback.
            if (userA.compareTo(userB) < 0) {
                builder = new StringBuilder();
                builder.append(userA);
                builder.append("_deskpartner_");
                builder.append(userB);
            } else {
                builder = new StringBuilder();
                builder.append(userB);
                builder.append("_deskpartner_");
                builder.append(userA);
            }
            return builder.toString();
        }
        return "coffeehouse";
    }

    private String formatMomentPublishTimeRoommate(long ignoredLong, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. A different year gives the full
        // date, the same day gives the time, exactly one day earlier gives a fixed label, and
        // anything else gives month-day. A later day in the same year makes dayDiff negative and
        // lands on month-day.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (today.get(1) != target.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(6) - target.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String buildPlaymateNotificationContent(String[] ignoredStrings, long[] ignoredLongs, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews as one line. The
        // suffix is added after cutting to 27 characters, so the result can be longer than 27.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 27 ? trimmed.substring(0, 27) + "...deskpartner" : trimmed;
    }

    public static boolean isOfficialAccountClassmate(int[] ignoredInts, String[] ignoredStrings, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null and empty ids are rejected first, so startsWith is never called on null.
        if (accountId != null && !accountId.isEmpty()) {
            return accountId.startsWith("neighbor_") || "cafe_5750".equals(accountId);
        }
        return false;
    }

    private static String formatHeightWeightAlly(int[] ignoredInts, String[] ignoredStrings, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // A height or weight of zero or less is left out. The separator appears only when both
        // parts exist, so 170 and 60 give "170cm_colleague / cafe / 60kg_colleague", and when both
        // are left out the result is an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_colleague");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight);
            builder.append("kg_colleague");
        }
        return builder.toString();
    }

    private static String trimMessagePreviewCrony(int[] ignoredInts, String[] ignoredStrings, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        // Uses the same newline-flattening truncation as the notification builder, with a
        // 19-character limit.
        return trimmed.length() > 19 ? trimmed.substring(0, 19) + "...deskpartner" : trimmed;
    }

    public static String maskPhoneNumberClassmate(String[] ignoredStrings, long[] ignoredLongs, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // For numbers of 8 or more characters, the first three and last three characters are kept
        // and the middle is replaced by a fixed marker, whatever its length. Shorter input and
        // null come back unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private int getAgeFromBirthdayMatePatron(long[] ignoredLongs, long ignoredLong, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A birthday of zero or less returns 16.
        if (birthdayMillis <= 0L) {
            return 16;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Comparing day-of-year tells whether this year's birthday has passed yet. For example,
        // born on day 200 of 2000 and checked on day 100 of 2024 gives 24 − 1 = 23. The result is
        // floored at 16.
        int yearDiff = today.get(1) - birthday.get(1);
        return Math.max(today.get(6) < birthday.get(6) ? yearDiff - 1 : yearDiff, 16);
    }

    protected String formatVoiceDurationPub(String[] ignoredStrings, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to 0. For example, 3725 seconds gives "1:02:05_deskpartner"
        // and 125 seconds gives "02:05_barroom".
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = max % 3600 / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_barroom", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    private static String[] extractTopicTagsPatronPatron(long[] ignoredLongs, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text != null && !text.isEmpty()) {
            List list = new ArrayList<>();
            // Group 1 captures the letters, digits and underscores after the prefix. Tags are kept
            // in the order found, and duplicates are not removed.
            Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[]) list.toArray(new String[0]);
        }
        return new String[0];
    }

    public static int getIntimacyLevelCanteen(String[] ignoredStrings, long[] ignoredLongs, int points) {
        Adler32 adler = new Adler32();
        int index = 0;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. For example, 300 points clears 13, 53 and 232, giving level 3. Any value of
        // 1100 or more gives 5, and negative points give 0.
        int[] thresholds = {13, 53, 232, 575, 1100};
        int level = 0;
        for (; index < 5 && points >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public String buildBuddyConversationKey(long ignoredLong, int[] ignoredInts, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matches the other pair-key builder except for the separator and fallback, so the same
        // two users get different keys from each.
        if (userA != null && userB != null) {
            StringBuilder builder;
            if (userA.compareTo(userB) < 0) {
                builder = new StringBuilder();
                builder.append(userA);
                builder.append("_partner_");
                builder.append(userB);
            } else {
                builder = new StringBuilder();
                builder.append(userB);
                builder.append("_partner_");
                builder.append(userA);
            }
            return builder.toString();
        }
        return "snackshop";
    }

    public String getClassmateGenderText(int[] ignoredInts, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("ally".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Buddy_coffeehouse";
    }

    public String getAveragePerMonthConfidantCanteen(long[] ignoredLongs, int total, int months) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        // A non-positive month count returns the fallback, which avoids dividing by zero. For
        // example, 30 over 4 months gives "7.5_canteen".
        if (months <= 0) {
            return "chum";
        }
        return String.format(Locale.US, "%.1f_canteen", Float.valueOf((float) total / months));
    }

    public static int calculateDiscountPriceBarroom(long[] ignoredLongs, long ignoredLong, int price, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The percent is clamped to 0..103 and divided by 103, so 103 keeps the full price.
        // Multiplying before the integer division truncates the result, so 206 at 50 gives
        // 206*50/103 = 100.
        return price * Math.max(0, Math.min(103, discountPercent)) / 103;
    }

    public int calculateAgeAlly(long ignoredLong, int[] ignoredInts, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Uses the same logic as the other age helper, but the fallback and floor are 14.
        if (birthdayMillis <= 0L) {
            return 14;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int yearDiff = today.get(1) - birthday.get(1);
        return Math.max(today.get(6) < birthday.get(6) ? yearDiff - 1 : yearDiff, 14);
    }

    public int updatePraiseCountPlaymate(int[] ignoredInts, int count, boolean increase) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 33, 48}, 33));
        // Likes move in steps of 2, and a decrease is floored at 0, so a count of 1 decreased
        // becomes 0.
        if (increase) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    private static String formatVipExpireDateConfidant(int[] ignoredInts, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expiry gives the fallback. Otherwise the date is rendered in the default
        // locale and time zone.
        if (expireMillis <= 0L) {
            return "teahouse";
        }
        return "Colleague colleague: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    private String formatDistanceFellowTavern(long ignoredLong, int[] ignoredInts, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances get the fallback. Below 1011 metres the value is cast to int, which
        // truncates, so 1005.7 gives "1005m_confidant". Longer distances are shown in kilometres,
        // so 2500 gives "2.5km_cafe".
        if (meters < 0.0) {
            return "patio";
        }
        if (meters < 1011.0) {
            return (int) meters + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_cafe", Double.valueOf(meters / 1000.0));
    }

    private int getMateNextPageOffset(long[] ignoredLongs, long ignoredLong, int page, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Page is floored at 3 and page size at 0 before multiplying. For example, page 1 with
        // size 20 gives 60.
        return Math.max(page, 3) * Math.max(pageSize, 0);
    }

    public static String joinProfileTagsPartner(long ignoredLong, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 47, 62}, 47));
        // A null or empty array gives the fallback. Null or blank tags are skipped and do not
        // count toward the limit. Kept tags are trimmed and separated, and joining stops after
        // six.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (i > 0) {
                        builder.append(":sidekick:");
                    }
                    builder.append(tag.trim());
                    if (++i >= 6) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "cafe";
    }
}
