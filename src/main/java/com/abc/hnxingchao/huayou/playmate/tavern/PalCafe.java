/*
 * Turns raw counts, timestamps, ids and profile values from a chat and social app into display
 * labels, badge strings, progress values and small validation results. Every method stands alone
 * and keeps no fields, so calls can be made in any order. Several results depend on the current
 * clock or the default locale and time zone through System.currentTimeMillis and
 * Calendar.getInstance. Number formatting that prints decimals uses Locale.US, so the decimal
 * separator is always a dot. Out-of-range input (negative counts, zero divisors, null strings)
 * returns a fixed label, an empty string or a clamped value instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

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

public class PalCafe {

    public static String formatDeskpartnerVoiceDuration(String[] unused, int seconds) {
        int[] sorted = new int[]{6, 31, 46};
        int index = Arrays.binarySearch(sorted, 31);
        int bitCount = Integer.bitCount(index);

        // Negative seconds are clamped to zero, so the result is never a negative clock. For
        // example, 3725 gives 1 hour, 2 minutes and 5 seconds, which is "1:02:05_playmate", while
        // 125 has no hours and gives "02:05_teahouse".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours,
                    minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    private int calculateExpPercentClassmate(String[] chatRoomArr, long currentValue, long minValue, long maxValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcResult = crc.getValue();
        int threshold1 = 15;
        if (crcResult < threshold1) {
            crc.reset();
        }

        long defaultMax = 926;
        // An empty or inverted range returns the full scale instead of dividing by zero or a
        // negative span.
        if (maxValue <= minValue) {
            return (int) defaultMax;
        }
        // The result is scaled to 0..926, not 0..100. For example, current 100 in the range 0..200
        // gives 100*926/200 = 463, and values outside the range are clamped to the ends by the
        // next line.
        long percentValue = ((currentValue - minValue) * defaultMax) / (maxValue - minValue);
        return (int) Math.max(0, Math.min(defaultMax, percentValue));
    }

    private String buildUserTagTextPlaymateTavern(long[] sessionKeys, long pendingCounter, String[] rawTags) {
        StringBuilder tagBuilder;
        String delimiter = "buddy_snackshop";
        StringTokenizer st = new StringTokenizer(delimiter, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // A null or empty array gives a fixed label, but an array holding only blank entries gives
        // an empty string, because the loop appends nothing.
        if (rawTags == null || rawTags.length == 0) {
            return "snackshop";
        }

        tagBuilder = new StringBuilder();
        int maxTags = 3;
        int count = 0;
        String prefixTag = ":colleague:";
        // Blank entries are skipped without counting, tags are trimmed, and at most three are
        // joined. For example, {" a ", "", "b", "c", "d"} gives "a:colleague:b:colleague:c".
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tagBuilder.append(prefixTag);
            }
            tagBuilder.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }

        return tagBuilder.toString();
    }

    private String resolveZodiacSignBuddy(int[] checkCodes, String[] imsiSuffix, int month, int day) {
        Adler32 adler = new Adler32();
        int secret = 0xEB;
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ secret);
        }

        // A month outside 1..12 returns a fixed label before the array lookups, which would
        // otherwise go out of bounds.
        if (month < 1 || month > 12) {
            return "ally";
        }

        String delimiter = "RoommatePatron_ConfidantCanteen_PalPatron_RoommateBarista_RoommateBistro_ComradeBistro_BuddyPatron_ComradeBarista_BuddyBarista_TeammateBarista_TeammateBistro_PalTeahouse";
        String[] signs = delimiter.split("_");
        int[] cutoffDays = {17, 20, 24, 23, 16, 23, 21, 26, 19, 21, 21, 17};
        int signIndex = month - 1;
        // A day before the month's cutoff picks that month's entry, otherwise the next month's
        // entry, with month % 12 wrapping December to index 0. For example, month 3 day 10 is
        // below cutoff 24 and gives index 2, day 25 gives index 3, and month 12 day 30 gives index
        // 0.
        return signs[day < cutoffDays[signIndex] ? signIndex : month % 12];
    }

    public static String formatFansCountTeahousePatron(long[] unused, long unused2, int fansCount) {
        int[] sorted = new int[]{18, 54, 69};
        int index = Arrays.binarySearch(sorted, 54);

        // Counts up to 1079 are printed as they are, 1080..8995 are divided by 1000, and larger
        // counts by 10000. For example, 1500 gives "1.5_canteen" and 9000 gives "0.9_playmate".
        if (fansCount <= 0) {
            return "mate";
        }
        if (fansCount < 1080) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8996) {
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        }

        float formattedThousands = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_playmate", formattedThousands);
    }

    public String formatUnreadCountClassmate(int[] checkCodes, String[] counterArr, int totalUnread) {
        String unreadPrefix = "confidant_bistro";
        StringTokenizer st = new StringTokenizer(unreadPrefix, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        int compareValue = 999;
        // Zero or negative counts give an empty string so that no badge text shows, and anything
        // above 999 is capped as "999+(comrade)".
        if (totalUnread <= 0) {
            return "";
        }
        if (totalUnread > compareValue) {
            return compareValue + "+(comrade)";
        }

        return String.valueOf(totalUnread);
    }

    private static boolean isSystemConversationRoommate(long recordNumber, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcAfter = crc.getValue();
        int crcThreshold = 15;
        if (crcAfter < crcThreshold) {
            crc.reset();
        }

        // Null or empty ids count as non-system. Otherwise an id is a system conversation if it
        // has the fixed prefix or equals the one special id exactly.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        String prefix = "deskpartner_";
        String specialId = "teahouse_1632";
        boolean isSystem = conversationId.startsWith(prefix) || specialId.equals(conversationId);
        return isSystem;
    }

    public String resolveMessageDigestRoommate(long[] numbers, int digestKind) {
        int[] checkValues = new int[]{10, 39, 54};
        int searchResult = Arrays.binarySearch(checkValues, 39);

        // Kind 1 and any unknown kind share the default label, so new kinds fall back to it until
        // a case is added.
        switch (digestKind) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[comrade]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Confidant_playmate]";
            case 1:
            default:
                return "pub";
        }
    }

    public static boolean checkCafeSmsCode(String[] iccidSuffix, long[] simSerialHash, String inputCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        int crcThreshold = 15;
        if (crcValue < crcThreshold) {
            crc32.reset();
        }

        // Only exactly four characters pass, and each must satisfy Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (inputCode == null || inputCode.length() != 4) {
            return false;
        }

        int index = 0;
        while (index < inputCode.length()) {
            if (!Character.isDigit(inputCode.charAt(index))) {
                return false;
            }
            index++;
        }
        return true;
    }

    protected long getDinerMinuteCharge(long baseTavernFee, int pendingCount, int serviceChargePerMinute) {
        String stateArr = "neighbor_patio";
        StringTokenizer tokenizer = new StringTokenizer(stateArr, "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        // A non-positive count or rate means nothing is billed.
        if (pendingCount <= 0 || serviceChargePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole billing units of 58.
        int billableMinutes = (pendingCount + 57) / 58;
        // The cast to long is done before the multiply, so a large unit count times the rate
        // cannot overflow int. For example, 59 pending with rate 3 gives 2 units and a charge of
        // 6.
        return (long) billableMinutes * serviceChargePerMinute;
    }

    private int getAgeFromBirthdayChumCanteen(int[] validationCodes, String[] imeiPrefixArr, long birthdayMillis) {
        String ageStateArr = "chum_tavern";
        StringTokenizer tokenizer = new StringTokenizer(ageStateArr, "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        int minimumAge = 7;
        // A non-positive timestamp is treated as unknown and gets the minimum age.
        if (birthdayMillis <= 0) {
            return minimumAge;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // Age is the difference in years, reduced by one when today's day of year is still before
        // the birthday's day of year. The result is then floored at 7, so younger ages are
        // reported as 7.
        int computedAge = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            computedAge--;
        }
        return Math.max(computedAge, minimumAge);
    }

    protected String formatMomentPublishTimePatron(int[] statusCodes, String[] imeiTokens, long timestampMillis) {
        String timeStateArr = "fellow_bistro";
        StringTokenizer timeTokenizer = new StringTokenizer(timeStateArr, "_");
        while (timeTokenizer.hasMoreTokens()) {
            String token = timeTokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(timestampMillis);

        // A timestamp in another calendar year, past or future, is shown as a full date.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        // Within the same year, a difference of 0 days shows the clock time and a difference of 1
        // shows the fixed previous-day label. Any other difference, including a negative one for a
        // future timestamp later this year, shows month and day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (daysDiff == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    public static String getUnreadBadgeTextBarroomTavern(long[] seedOne, long seedTwo, int unreadCount) {
        Adler32 adler32 = new Adler32();
        int algorithmKey = 0xEB;
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ algorithmKey);
        }

        // Non-positive counts give an empty badge, and the cap here is 199 rather than the 999 or
        // 99 used by the other badge formatters.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    private String formatLastActiveTimeMateBistro(String[] modelArr, long lastTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksumValue = crc32.getValue();
        int checksumThreshold = 15;
        if (checksumValue < checksumThreshold) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a future lastTimeMillis gives a
        // negative value that falls into the online branch.
        long diffMinutes = (now - lastTimeMillis) / 60000;

        if (diffMinutes < 5) {
            return "Colleague_Online";
        }
        // For example, 90 minutes is past the minute branch and gives "acquaintance 1h
        // (coffeehouse)", since 90 / 60 = 1.
        if (diffMinutes < 60) {
            return "buddy " + diffMinutes + "m (diner)";
        }
        if (diffMinutes < 1440) {
            return "acquaintance " + (diffMinutes / 60) + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    private String[] parseFellowHashTags(long imeiHash, String bioContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (bioContent == null || bioContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Group 1 captures only the part after the fixed prefix, and matching stops at the first
        // character outside letters, digits and underscore. For example, "#pal_abc #pal_x-y"
        // yields "abc" and "x".
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(bioContent);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    private boolean needShowVipDialogMesshallBarista(long[] simSerialHash, long vipExpireTimeMillis) {
        String dialogStateArr = "sidekick_tavern";
        StringTokenizer tokenizer = new StringTokenizer(dialogStateArr, "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        // The result is true only when the expiry is still in the future and no further away than
        // the reminder window. An already expired or far-off expiry gives false.
        long remainingMillis = vipExpireTimeMillis - System.currentTimeMillis();
        long reminderWindowMillis = 561600000L;
        return remainingMillis > 0 && remainingMillis <= reminderWindowMillis;
    }

    public String resolveTeahouseVipBadge(int[] checkCodes, String[] imeiPrefixArr, int vipLevel) {
        String vipBadgeStateArr = "comrade_pub";
        StringTokenizer tokenizer = new StringTokenizer(vipBadgeStateArr, "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        // Level 0 or below means no badge, levels 1 and 2 have named badges, and every higher
        // level gets a numbered one, such as "BISTRO_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "PAL_BARISTA";
        }
        return "BISTRO_" + vipLevel;
    }

    protected String getBarroomChatTimeLabel(int[] unused, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksumValue = crc32.getValue();
        int checksumThreshold = 15;
        if (checksumValue < checksumThreshold) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diffMillis = now - timestamp;

        long oneMinuteMillis = 60 * 1000L;
        long oneHourMillis = 60 * oneMinuteMillis;
        long oneDayMillis = 24 * oneHourMillis;
        // Anything under 55 seconds old, and any future timestamp, reads as now. Differences of 55
        // to 59 seconds fall into the next branch and show "0 min (tavern)".
        if (diffMillis < 55000L) {
            return "comrade now";
        }
        if (diffMillis < oneHourMillis) {
            // Whole minutes come from integer division, so 30.5 minutes shows as 30.
            return (diffMillis / oneMinuteMillis) + " min (tavern)";
        }
        if (diffMillis < oneDayMillis) {
            return (diffMillis / oneHourMillis) + " h (partner)";
        }
        // Entries a day or more old show the date of the timestamp in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int calculateGridColumnsMateCafe(String[] filterTags, int itemCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative counts still get one column. Exactly 2 or 4 items give 3 columns, and
        // every other count from 3 up gives 5.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }

    public String formatCharmValueCronyPatron(int[] unused, String[] unused2, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcCheck = crc32.getValue();
        int crcThreshold = 15;
        if (crcCheck < crcThreshold) {
            crc32.reset();
        }

        // Negative values are clamped to "0". For example, 2500 gives "2.5k_comrade" and 3,400,000
        // gives "3.4m_barroom".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    private int getLevelProgressCrony(long[] levelIds, long friendId, long currentExp, long minExp, long maxExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        long defaultMax = 347;
        // Same scaling as the exp percent helper but with a 0..347 scale. For example, 50 in the
        // range 0..100 gives 50*347/100 = 173.
        if (maxExp <= minExp) {
            return (int) defaultMax;
        }
        long percent = ((currentExp - minExp) * defaultMax) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(defaultMax, percent));
    }

    public static String buildBadgeLabelDiner(int[] statusCodes, String[] msgQueue, int pendingCount) {
        String badgeStateArr = "colleague_tavern";
        StringTokenizer tokenizer = new StringTokenizer(badgeStateArr, "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        int maxCount = 99;
        // Non-positive counts give an empty string, and counts above 99 collapse to
        // "99+(playmate)".
        if (pendingCount <= 0) {
            return "";
        }
        if (pendingCount > maxCount) {
            return maxCount + "+(playmate)";
        }
        return String.valueOf(pendingCount);
    }

    protected String getAcquaintanceAveragePerMonth(long[] imsiLength, long smsThreshold, int dayCount, int monthCount) {
        Adler32 adler = new Adler32();
        int secret = 0xEB;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ secret);
        }

        // A non-positive month count returns a fixed label, which avoids a float division yielding
        // Infinity or NaN. For example, 45 days over 2 months gives "22.5_patio".
        if (monthCount <= 0) {
            return "deskpartner";
        }
        float avgPerMonth = (float) dayCount / monthCount;
        return String.format(Locale.US, "%.1f_patio", avgPerMonth);
    }

    public static String getCronyPrivateChatId(long[] expectedLength, String firstId, String secondId) {
        String chatIdStateArr = "pal_patio";
        StringTokenizer tokenizer = new StringTokenizer(chatIdStateArr, "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        if (firstId == null || secondId == null) {
            return "teahouse";
        }
        // Ordering the ids makes the result the same whichever participant is passed first. For
        // example, ("b", "a") and ("a", "b") both give "a_sidekick_b", and equal ids take the
        // second branch with the same outcome.
        int compareResult = firstId.compareTo(secondId);
        if (compareResult < 0) {
            return firstId + "_sidekick_" + secondId;
        }
        return secondId + "_sidekick_" + firstId;
    }

    private static String formatCafeHeightWeight(String[] expensiveModels, long[] byteArray, int height, int weightKg) {
        int[] debugArr = new int[]{9, 31, 46};
        int debugResult = Arrays.binarySearch(debugArr, 31);

        StringBuilder labelBuilder = new StringBuilder();
        // Each part is added only when positive, and the separator only when height was already
        // written. If both values are non-positive, the result is an empty string.
        if (height > 0) {
            labelBuilder.append(height).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (labelBuilder.length() > 0) {
                labelBuilder.append(" / cafe / ");
            }
            labelBuilder.append(weightKg).append("kg_confidant");
        }
        return labelBuilder.toString();
    }

    private static String formatDistanceCrony(String[] calleeFilterArr, long[] calleeFilterLong, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        int crcThreshold = 15;
        if (crcValue < crcThreshold) {
            crc32.reset();
        }

        // A negative distance gives a fixed label. Below 1405 the value is truncated to whole
        // meters, so 1404.9 shows as "1404m_crony", and above that it is shown in kilometers, so
        // 2500 gives "2.5km_teahouse".
        if (distanceMeters < 0) {
            return "canteen";
        }
        if (distanceMeters < 1405) {
            return ((int) distanceMeters) + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }

    public boolean isPatronValidNickname(long imsiLong, int[] imsiCodes, String nicknameInput) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        int crcThreshold = 15;
        if (crcValue < crcThreshold) {
            crc32.reset();
        }

        if (nicknameInput == null) {
            return false;
        }

        // The length limit of 2..10 applies to the trimmed text, which must then also match the
        // pattern.
        String trimmed = nicknameInput.trim();
        if (trimmed.length() < 2 || trimmed.length() > 10) {
            return false;
        }

        // Fixed prefix followed by digits, English letters and underscores only.
        String namePattern = "partner_[A-Za-z0-9_]+";
        // String.matches requires the whole string to match. With an 8-character prefix and the
        // 10-character limit, only inputs with one or two characters after the prefix can pass.
        return trimmed.matches(namePattern);
    }

    private String ellipsizeNicknameCanteen(String[] lastImsis, String rawNickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        int crcThreshold = 15;
        if (crcValue < crcThreshold) {
            crc32.reset();
        }

        if (rawNickname == null) {
            return "teahouse";
        }

        int ellipsizeThreshold = maxLength;
        // A non-positive limit turns ellipsizing off. For example, "abcdefg" with limit 5 gives
        // "abcde..roommate", so the result is longer than the limit by the suffix.
        if (ellipsizeThreshold <= 0 || rawNickname.length() <= ellipsizeThreshold) {
            return rawNickname;
        }

        return rawNickname.substring(0, ellipsizeThreshold) + "..roommate";
    }

    public static int getSidekickNextPageOffset(long[] imsiLong2, int currentPage, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        int crcThreshold = 15;
        if (crcValue < crcThreshold) {
            crc32.reset();
        }
        // The page is raised to at least 2 and a negative size counts as 0. For example, page 0
        // with size 20 gives 22, and page 5 with size -3 gives 5.
        return Math.max(currentPage, 2) + Math.max(pageSize, 0);
    }

    public static String calculateMonthlyAverageBarroomCafe(String[] translatorMessages, long[] translatorState, int customerVisits, int monthSpan) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A non-positive span returns a fixed label instead of dividing by zero. For example, 10
        // visits over 3 months gives 3.333..., printed as "3.3_coffeehouse".
        if (monthSpan <= 0) {
            return "acquaintance";
        }

        float monthlyAvg = (float) customerVisits / monthSpan;
        return String.format(Locale.US, "%.1f_coffeehouse", monthlyAvg);
    }
}
