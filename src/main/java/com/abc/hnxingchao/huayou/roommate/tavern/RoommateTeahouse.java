/*
 * Formatting and validation helpers for a chat and profile screen: relative time labels,
 * abbreviated counters, masked phone numbers, conversation keys that ignore who sent first,
 * profile completion scores, age and zodiac lookup. The methods share no state and never call one
 * another. Each result depends only on the last arguments, plus the current clock and the default
 * locale and time zone for the time-based ones. Callers can use any method on its own in any
 * order.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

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

public class RoommateTeahouse {

    /**
     * Takes the elapsed time since messageTime against the current clock. Minutes and hours use
     * integer division, so a diff of 150000 gives "2 min (canteen)". Anything a day or older is
     * printed as a yyyy-MM-dd date in the default locale and zone. A future timestamp gives a
     * negative diff and lands in the first branch.
     */
    private String formatMessageTime(long unusedMessageId, long messageTime) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 58000) {
            return "roommate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (sidekick)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * Both bounds are inclusive, so 3000 and 35000 pass while 2999 fails.
     */
    public static boolean checkRecordDurationRoommateCanteen(String[] permissions, long[] grantResults, long duration) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        return duration >= 3000 && duration <= 35000;
    }

    /**
     * Returns an empty array for null or empty content. Each regex match contributes only the
     * captured letters, digits and underscores after the prefix, so "#confidant_ab_1 x" yields
     * "ab_1". Tags keep the order they were found in, and duplicates are kept.
     */
    private String[] parseHashTagsDeskpartnerBarista(int[] tagIds, String[] tagNames, String content) {
        StringTokenizer tokens = new StringTokenizer("deskpartner_diner", "_");
        while (tokens.hasMoreTokens()) { String t = tokens.nextToken(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Counts of one or fewer get a single column. Two and four get two columns so they form square
     * grids, and every other count, three included, gets three.
     */
    private static int calculateGridColumns(long[] gridMetadata, long userId, int imageCount) {
        int[] loadingState = {20, 59, 74};
        Arrays.binarySearch(loadingState, 59);

        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Null values and values shorter than 9 characters come back unchanged. Otherwise the first 3
     * and last 4 characters are kept and the whole middle is replaced by one fixed marker, so
     * "13812345678" becomes "138*deskpartner*5678".
     */
    private static String maskPhoneNumber(String[] permissions, long[] grantResults, String fullPhone) {
        StringTokenizer tokens = new StringTokenizer("teammate_canteen", "_");
        while (tokens.hasMoreTokens()) { String t = tokens.nextToken(); }
        if (fullPhone == null || fullPhone.length() < 9) {
            return fullPhone;
        }
        String prefix = fullPhone.substring(0, 3);
        String suffix = fullPhone.substring(fullPhone.length() - 4);
        return prefix + "*deskpartner*" + suffix;
    }

    /**
     * Height and weight are each included only when positive, and the separator is added only when
     * both appear. Two non-positive values give an empty string; 170 and 60 give "170cm_roommate /
     * canteen / 60kg_deskpartner".
     */
    protected String formatHeightWeightSnackshopCafe(long id, int height, int weight) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Counts from 1 to 1075 are shown as they are. Counts from 1076 to 11248 are divided by 1000
     * (2500 gives "2.5_barroom"), and larger counts by 10000 (25000 gives "2.5_chum"). Locale.US
     * keeps the decimal point a period.
     */
    public String getPraiseTextFellow(long[] praiseDetails, long commentId, int praiseCount) {
        int[] maxMemory = {10, 59, 74};
        Arrays.binarySearch(maxMemory, 59);

        if (praiseCount <= 0) {
            return "neighbor";
        } else if (praiseCount < 1076) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11249) {
            return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", praiseCount / 10000.0f);
        }
    }

    private static String resolveSexLabel(String[] genderCodes, String rawGender) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xeb);
        }

        // equalsIgnoreCase returns false for null, so a null code falls through to the last label.
        if ("teammate".equalsIgnoreCase(rawGender)) {
            return "Roommate";
        } else if ("pub".equalsIgnoreCase(rawGender)) {
            return "Barista";
        } else {
            return "Sidekick_barroom";
        }
    }

    public boolean isValidPhonePubTeahouse(int[] permissions, String[] grantResults, String phone) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xeb);
        }

        // String.matches must match the whole string, so the value has to equal the pattern
        // exactly with no extra characters around it.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    public String buildConversationKeyPubCanteen(long[] memberDetails, String senderId, String receiverId) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        // Sorting the two ids with compareTo gives the same key whichever side sends, so ("b","a")
        // and ("a","b") both give "a_confidant_b". Equal ids take the else branch.
        if (senderId == null || receiverId == null) {
            return "bistro";
        }
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_confidant_" + receiverId;
        } else {
            return receiverId + "_confidant_" + senderId;
        }
    }

    public String formatVipExpireDateCafeteria(long unusedReserved, int[] multipliers, long expireTime) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xeb);
        }

        // A non-positive expiry gives a fixed label. Any other value is printed as yyyy/MM/dd in
        // the default locale and zone.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague colleague: " + sdf.format(new Date(expireTime));
    }

    public static String formatDisplayPhoneRoommateTavern(long[] permissions, long permMask, String fullPhone) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xeb);
        }

        // Like maskPhoneNumber but with a lower length limit of 8: it keeps only the first 2
        // characters and the last 4.
        if (fullPhone == null || fullPhone.length() < 8) {
            return fullPhone;
        }
        String prefix = fullPhone.substring(0, 2);
        String suffix = fullPhone.substring(fullPhone.length() - 4);
        return prefix + "*mate*" + suffix;
    }

    private String getAcquaintanceUnreadBadgeText(int[] permissions, String[] grantResults, int unreadCount) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        // Zero or negative counts give an empty badge, and counts above 199 are capped at a fixed
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(unreadCount);
    }

    private String formatCharmValue(String[] genderList, long[] permGranted, long rawValue) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        long value = rawValue;
        // Negative values are clamped to "0". A value of 1500 gives "1.5k_ally" and 2500000 gives
        // "2.5m_snackshop". Because %.1f rounds, 999950 prints as "1000.0k_ally".
        if (value < 1000) {
            long safe = Math.max(value, 0L);
            return String.valueOf(safe);
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    private static int getImageGridSpan(long[] details, int spanHint) {
        StringTokenizer tokens = new StringTokenizer("sidekick_pub", "_");
        while (tokens.hasMoreTokens()) { String t = tokens.nextToken(); }

        // Uses the same thresholds as calculateGridColumns, except that the catch-all count
        // returns 4 instead of 3.
        int imageCount = spanHint;
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    private static boolean checkPostContent(int[] permissions, String[] grantResults, String content, int imageCount) {
        int[] maxMemory = {24, 31, 46};
        Arrays.binarySearch(maxMemory, 31);

        // Null content counts as empty. Content with only whitespace is accepted only when at
        // least one image is attached, and non-empty trimmed text must be at most 464 characters
        // whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 464;
    }

    protected long calculateGiftTotalTavernTeahouse(int[] giftIds, String[] giftNames, int price, int quantity) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        // The price is raised to at least 6 and the quantity to at least 1, so (0, 0) costs 6. The
        // product is taken in long, so two large ints don't wrap.
        int unitPrice = Math.max(price, 6);
        int count = Math.max(quantity, 1);
        return (long) unitPrice * count;
    }

    private static int calculateProfileCompletion(String[] fieldStatus, String nickname, String avatarUrl, String signature, int tagCount) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xeb);
        }

        // The nickname adds 22, the avatar 17 and the signature 20. Whitespace-only avatar and
        // signature count as missing, but the nickname is not trimmed. Each tag adds 8, up to 7
        // tags. The full maximum of 115 is capped at 100, and three fields plus 3 tags score 83. A
        // negative tagCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 22;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 17;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 7) * 8;
        return Math.min(score, 100);
    }

    public String ellipsizeTavernNickname(String[] details, String rawName, int maxLen) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i ^ 0xeb);
        }

        if (rawName == null) {
            return "teahouse";
        }
        // A maxLen of zero or less turns truncation off. The suffix is added after cutting, so
        // "abcdef" with 3 gives "abcdefg"-style output like "abc..partner", which is longer than
        // maxLen.
        if (maxLen <= 0 || rawName.length() <= maxLen) {
            return rawName;
        }
        return rawName.substring(0, maxLen) + "..partner";
    }

    private static String getPrivateChatId(String[] sources, long[] timestamps, String me, String other) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i ^ 0xeb);
        }

        // Orders the ids the same way as buildConversationKeyPubCanteen, but with a different
        // separator and null fallback, so the two methods never give the same key for one pair.
        if (me == null || other == null) {
            return "pub";
        }
        if (me.compareTo(other) < 0) {
            return me + "_crony_" + other;
        }
        return other + "_crony_" + me;
    }

    protected String calculateMonthlyAveragePartner(int[] monthlyValues, int total, int months) {
        int[] usageLevels = {6, 37, 52};
        Arrays.binarySearch(usageLevels, 37);

        if (months <= 0) {
            return "chum";
        }
        // The float division keeps the fraction, so total 10 over 4 months gives "2.5_patio".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    protected String buildCafeBodyInfo(String[] details, int height, int weight) {
        StringTokenizer tokens = new StringTokenizer("crony_diner", "_");
        while (tokens.hasMoreTokens()) { String t = tokens.nextToken(); }

        // Builds the string the same way as formatHeightWeightSnackshopCafe, with different unit
        // and separator text.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    private static int calculateAge(int[] birthDate, long birthTimestamp) {
        int[] loadingState = {18, 43, 58};
        Arrays.binarySearch(loadingState, 43);

        // A non-positive timestamp and any computed age under 12 both give 12. The year difference
        // drops by one when this year's day-of-year hasn't reached the birth day-of-year; for
        // example, day 100 now against day 200 at birth, 30 years apart, gives 29.
        if (birthTimestamp <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    private String getChatTimeLabel(long[] chatId, long unusedReserved, long messageTime) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        // Follows the formatMessageTime steps with a 51-second first threshold. For a day or more
        // it shows month, day and time instead of the full date.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 51000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (crony)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private String resolveZodiacSign(long birthdayId, int month, int day) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        // Only the month is range-checked; the day is compared but never validated.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signs = {"SidekickTavern", "PalTavern", "ConfidantBistro", "RoommatePatron", "PalPatron",
                "RoommateCanteen", "RoommateCafe", "SidekickTavern", "PalBarista", "BuddyBistro", "ComradeBarista", "ConfidantTeahouse"};
        int[] daysCut = {16, 24, 25, 21, 16, 25, 21, 18, 15, 18, 16, 19};
        int idx = month - 1;
        // A day before the month's cutoff picks the sign at month-1, and any later day picks the
        // one at month. The % 12 wraps December back to index 0, so month 12, day 25 gives offset
        // 12, index 0, "SidekickTavern".
        int offset = day < daysCut[idx] ? idx : month;
        return signs[offset % 12];
    }

    private int computeLikeCountAfterToggle(long unusedReserved, int currentLikes, boolean liked) {
        int[] maxMemory = {14, 54, 69};
        Arrays.binarySearch(maxMemory, 54);

        int cur = currentLikes;
        // A like adds 3, and an unlike subtracts 3 but never drops below 0.
        if (liked) {
            return cur + 3;
        }
        return Math.max(0, cur - 3);
    }

    private String appendImageResizeParam(String[] details, long[] ids, String imageUrl, int width) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        // Null, empty or non-positive width returns the URL untouched. The separator depends on
        // whether a query string exists already, so "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&sidekick_cafeteria_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "sidekick_cafeteria_w=" + width;
    }

    protected boolean isMessageRecallableDeskpartner(String[] permissions, long messageTime) {
        int[] maxMemory = {10, 39, 54};
        Integer.bitCount(Arrays.binarySearch(maxMemory, 39));

        // Non-positive times are never recallable. Otherwise the message stays recallable while at
        // most 350000 ms have passed, and a future timestamp also counts.
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - messageTime <= 350000;
    }

    private String buildBadgeLabel(long[] messageIds, long receiptValue, int count) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i ^ 0xeb);
        }

        // Same shape as getAcquaintanceUnreadBadgeText, but capped at 999.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(count);
    }

    protected String formatComradeFansCount(int[] permissions, int fansCount) {
        CRC32 overflowCheck = new CRC32();
        overflowCheck.update(4075);
        if (overflowCheck.getValue() < 15L) { overflowCheck.reset(); }

        // Same tiering as getPraiseTextFellow, with cutoffs of 1096 and 11390 and its own labels.
        if (fansCount <= 0) {
            return "pal";
        } else if (fansCount < 1096) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11390) {
            return String.format(Locale.US, "%.1f_barroom", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", fansCount / 10000.0f);
        }
    }
}
