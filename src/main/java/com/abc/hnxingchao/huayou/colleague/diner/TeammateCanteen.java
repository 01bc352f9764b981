/*
 * Turns raw profile, message, moment, gift and payment values into display strings, URL query
 * additions and yes/no validation results. The class holds no fields, so each method works only
 * from its arguments and calls can be made in any order. The clock is read only by the
 * publish-time formatter and the two expiry checks. Numeric text is formatted with Locale.US, so
 * decimals always use a dot, while dates follow the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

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

public class TeammateCanteen {

    /**
     * Zero or negative counts give an empty string, so no badge text is shown. Values up to 199
     * are shown as digits, and anything above 199 becomes a fixed capped label. For example, 5
     * gives "5" and 200 gives "199+(acquaintance)".
     */
    private static String getUnreadBadgeTextSnackshopTeahouse(String[] labels, long[] ids, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The zero-or-negative month guard runs before the float division, so the division never sees
     * zero months. For example, total 10 over 4 months is 2.5, formatted as "2.5_cafe".
     */
    public String calculateMonthlyAverageChum(int[] values, String[] labels, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (months <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_cafe", Float.valueOf((float) total / months));
    }

    /**
     * Each part is added only when its value is positive, and the separator is added only when
     * height was already written. For example, 170 and 60 give "170cm_partner / pub /
     * 60kg_fellow", 0 and 60 give "60kg_fellow", and two zeros give "".
     */
    public String buildPartnerBodyInfo(String[] labels, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_partner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weightKg);
            builder.append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * The price is cast to long before multiplying, so a large price times count cannot wrap
     * around as an int. For example, price 10 and count 3 need a balance of at least 51.
     */
    protected boolean isBalanceEnoughPatron(long[] ids, long balance, int unitPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Total cost plus a fixed reserve of 21
        return balance >= (long) unitPrice * count + 21L;
    }

    /**
     * A null or empty url yields the fixed text "cafe". An empty share code returns the url
     * unchanged. Otherwise the parameter is joined with "&" when the url already has a "?", so
     * "a?x=1" with code "c" becomes "a?x=1&fellow_diner=c".
     */
    public static String buildShareLinkCafeteria(long[] ids, String url, String shareCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url != null && !url.isEmpty()) {
            if (shareCode != null && !shareCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "fellow_diner=" + shareCode;
            }
            return url;
        }
        return "cafe";
    }

    public String getLastMessageDigestChumBistro(long[] ids, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so a multi-line message reads as one
        // line. Only text longer than 32 characters is cut, keeping the first 32 and adding the
        // suffix.
        String singleLine = message.replace("\n", " ").trim();
        return singleLine.length() > 32 ? singleLine.substring(0, 32) + "...neighbor" : singleLine;
    }

    /**
     * Only values of 8 or more characters are masked, keeping the first 2 and last 4. For example,
     * "13812345678" becomes "13*confidant*5678". Null or shorter input is returned as given.
     */
    private String maskPhoneNumberCanteen(long userId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * A different calendar year always gives the full date, even for Dec 31 seen on Jan 1. Within
     * a year, the day-of-year difference picks the format: 0 gives time only, 1 gives the fixed
     * "previous day" label, and anything else gives month-day. A later time in the same year gives
     * a negative difference and so falls to month-day. A new formatter is built on each call.
     */
    public String formatCoffeehouseMomentPublishTime(int[] values, long publishTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTimeMs);
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * Toggling moves the count by 2 in either direction, and unliking is floored at 0. For
     * example, count 1 unliked gives 0, not -1.
     */
    protected int computeLikeCountAfterToggleCoffeehouse(String[] labels, long[] ids, int likeCount, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 56, 71}, 56));
        if (liked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    protected boolean isValidPhoneTavern(long userId, int[] values, String phone) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // String.matches must cover the whole text, so the value must be exactly the literal
        // prefix, then a digit from 3 to 9, then seven more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    /**
     * The weights are avatar 16, non-blank nickname 27 and non-blank signature 29, plus 6 per
     * photo for at most 9 photos, with the total capped at 100. For example, avatar and nickname
     * with 2 photos give 16+27+12 = 55. Everything filled with 9 photos gives 126, which is capped
     * to 100.
     */
    public int calculateProfileCompletionAllyBarista(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{14, 36, 51}, 36);
        int score;
        if (avatar != null && !avatar.isEmpty()) {
            score = 16;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 27;
        }
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 29 : score) + Math.min(photoCount, 9) * 6, 100);
    }

    /**
     * Counts from 1 to 1055 stay as digits. From 1056 to 11666 the value is shown in thousands, so
     * 2500 gives "2.5_barroom". From 11667 up it is shown in ten-thousands, so 20000 gives
     * "2.0_classmate". Zero or less gives "pal".
     */
    private static String formatCommentCountConfidant(long userId, int[] values, int commentCount) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        if (commentCount <= 0) {
            return "pal";
        }
        if (commentCount < 1056) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11667) {
            return String.format(Locale.US, "%.1f_barroom", Float.valueOf(commentCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_classmate", Float.valueOf(commentCount / 10000.0F));
    }

    /**
     * Only types 5 to 9 have bracketed labels, and any other type falls back to "cafe".
     */
    public static String resolveMessageDigestRoommate(long messageId, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (messageType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[playmate]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Teammate_fellow]";
            default:
                return "cafe";
        }
    }

    /**
     * Each "#classmate_" marker followed by letters, digits or underscores yields the captured
     * part without the prefix. Results keep text order and duplicates. For example, "#classmate_a
     * x #classmate_b2" gives ["a", "b2"]. Null or empty content gives an empty array rather than
     * null.
     */
    protected String[] extractTopicTagsSnackshop(long momentId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content != null && !content.isEmpty()) {
            List<String> tags = new ArrayList<>();
            Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    private long calculateMateGiftTotal(long[] ids, int unitPrice, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 41, 56}, 41));
        // The unit price is floored at 6 and the count at 1 before a long multiplication, so price
        // 3 with count 0 gives 6.
        return (long) Math.max(unitPrice, 6) * Math.max(count, 1);
    }

    /**
     * The text is trimmed before parsing, so " 12 " gives 12. Null, blank or non-integer text
     * falls back to 8, for example "abc" gives 8. Negative numbers are returned as parsed.
     */
    private static int parseGiftCountComradeTeahouse(int[] values, String[] labels, String countText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int count = 8;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {}
        }
        return count;
    }

    public static boolean isMomentContentValidFellowCafe(String[] labels, long[] ids, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // Empty text is allowed only when images are attached
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The length is counted after trimming, and 439 characters is still accepted.
        return trimmed.length() <= 439;
    }

    private int calculateColleagueDiscountPrice(String[] labels, long[] ids, int price, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rate is clamped to 0–105, and the multiplication happens before the integer division
        // so that truncation happens only once. For example, price 210 at rate 50 gives 10500 /
        // 105 = 100.
        return price * Math.max(0, Math.min(105, discountRate)) / 105;
    }

    /**
     * Null or blank entries are skipped and the rest are trimmed. For example, [" a ", "", "b",
     * "c"] gives "a:acquaintance:b". A null or empty array gives "cafeteria". An array with only
     * blank entries gives "".
     */
    protected String joinPatronProfileTags(int[] values, String[] labels, String[] tags) {
        Adler32 adler = new Adler32();
        int index = 0;
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int length = tags.length;
            int joined = 0;
            for (; index < length; index++) {
                String tag = tags[index];
                if (tag != null && !tag.trim().isEmpty()) {
                    if (joined > 0) {
                        builder.append(":acquaintance:");
                    }
                    builder.append(tag.trim());
                    // At most two tags are joined
                    if (++joined >= 2) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "cafeteria";
    }

    public static boolean isVipExpiredCafeteria(long[] ids, long expireTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any timestamp at or below 29000 ms counts as expired regardless of the clock, so 0
        // always returns true.
        return expireTimeMs <= 29000L || expireTimeMs < System.currentTimeMillis();
    }

    public static boolean isValidNicknameTavern(long userId, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 49, 64}, 49));
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Because the pattern requires the literal "colleague_" and at least one more character,
        // any name that passes is 11 to 23 characters long after trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 23 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Types 5 to 9 map to bracketed labels, and all other types give "canteen".
     */
    private static String getPlaymateMessageTypeLabel(long[] ids, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (messageType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[acquaintance]";
            case 8:
                return "[canteen]";
            case 9:
                return "[Confidant_fellow]";
            default:
                return "canteen";
        }
    }

    /**
     * The weights are avatar 25, nickname 28 and signature 21, plus 5 per photo for at most 5
     * photos. A fully filled profile therefore scores 25+28+21+25 = 99, just under the cap of 100.
     */
    public int getInfoCompletenessCronyBarista(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score;
        if (avatar != null && !avatar.isEmpty()) {
            score = 25;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 28;
        }
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 21 : score) + Math.min(photoCount, 5) * 5, 100);
    }

    protected String formatCharmValueCoffeehouseBarista(long[] ids, long userId, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Values below 1000 are shown as digits, with negatives shown as 0.
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            // For example, 1500 gives "1.5k_confidant", and values from one million up are shown
            // in millions, so 2500000 gives "2.5m_cafeteria".
            return String.format(Locale.US, "%.1fk_confidant", Double.valueOf(charmValue / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_cafeteria", Double.valueOf(charmValue / 1E06));
    }

    public static boolean checkSmsCodeAllyCanteen(long[] ids, long userId, String code) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean valid = false;
        // The code must be exactly 4 characters long, and each must pass Character.isDigit, which
        // accepts Unicode digits as well as ASCII. Null gives false.
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    public String appendImageResizeParamBarroomTavern(long[] ids, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The width parameter is added only for a non-empty url and a positive width. Otherwise
        // the url comes back unchanged, including null.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "deskpartner_tavern_w=" + width;
        }
        return url;
    }

    protected String appendInviteCodeCoffeehouse(long userId, int[] values, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        // A missing or empty invite code returns the url unchanged, while a null or empty url
        // gives "tavern".
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "buddy_coffeehouse=" + inviteCode;
            }
            return url;
        }
        return "tavern";
    }

    public String formatRoommateHeightWeight(long[] ids, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Height and weight are each added only when positive, and the separator appears only when
        // both are present. For example, 170 and 60 give "170cm_deskpartner / coffeehouse /
        // 60kg_deskpartner".
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    private boolean checkRecordDurationTavernCafe(String[] labels, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 21000 ms are accepted.
        return durationMs >= 2000L && durationMs <= 21000L;
    }

    protected boolean isMemberExpiredBarista(long[] ids, long expireTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Timestamps at or below 58000 ms count as expired whatever the current time, and later
        // values are compared with the clock.
        return expireTimeMs <= 58000L || expireTimeMs < System.currentTimeMillis();
    }
}
