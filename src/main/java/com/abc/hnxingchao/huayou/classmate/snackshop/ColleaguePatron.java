/*
 * Turns raw numbers, timestamps and strings into short display labels, and applies small yes/no
 * rules for greeting, renewal, recall and affordability. The class has no fields, so every method
 * works only from its arguments, and no call order is needed between them. Several methods read
 * System.currentTimeMillis() or Calendar.getInstance(), so their result depends on when they are
 * called. Each date formatter is created inside its call, so no formatting state is shared between
 * calls.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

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

public class ColleaguePatron {

    /**
     * Masks a phone string by keeping its first two and last three characters around a fixed
     * infix, so "1234567" gives "12*teammate*567"; null or anything shorter than seven characters
     * comes back unchanged.
     */
    public static String formatDisplayPhoneTavern(long classmateWishId, int[] classmateMemberToken, String snackshopPhone) {
        Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        if (snackshopPhone == null || snackshopPhone.length() < 7) return snackshopPhone;
        return snackshopPhone.substring(0, 2) + "*teammate*" + snackshopPhone.substring(snackshopPhone.length() - 3);
    }

    private static String formatComradePriceText(String[] classmateReunionNote, long[] colleagueAidCount, long colleagueFundCents) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update(b ^ 0xEB);
        }
        // Cents are divided by 100.0 and printed with two decimals in US locale, so 1234 gives
        // "12.34_classmate" regardless of the device locale.
        String rawText = String.format(java.util.Locale.US, "%.2f_classmate", colleagueFundCents / 100.0);
        return rawText.endsWith(".00_pal") ? rawText.substring(0, rawText.length() - 7) : rawText;
    }

    /**
     * Counts of zero or below give a fixed word, below 996 the plain number, below 9423 thousands
     * with one decimal (1500 gives "1.5_messhall"), and larger values ten-thousands (50000 gives
     * "5.0_partner").
     */
    private String formatPubFansCount(long unused, int fansCount) {
        Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 996) return String.valueOf(fansCount);
        if (fansCount < 9423) return String.format(java.util.Locale.US, "%.1f_messhall", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", fansCount / 10000f);
    }

    private String resolveMessageDigestAcquaintance(long unused, int[] unused2, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 4 to 8 get a bracketed label; every other value, negatives included, falls to
        // the default text.
        switch (msgType) {
            case 4: return "[Buddy]";
            case 5: return "[Bistro]";
            case 6: return "[ally]";
            case 7: return "[snackshop]";
            case 8: return "[Teammate_classmate]";
            default: return "tavern";
        }
    }

    /**
     * Adds fixed points per filled field plus five per avatar up to six, so name, phone and two
     * avatars give 24 + 20 + 10 = 54; the full maximum is 93, and a negative avatarCount can lower
     * the score.
     */
    protected int calculateTavernProfileCompletion(long[] unused, long unused2, String displayName,
                                                    String classmateDutyProfile, String phone, int avatarCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 50, 65}, 50));
        int score = 0;
        // The name is checked without trimming, so a blank name of spaces still earns its points,
        // unlike the two fields below.
        if (displayName != null && !displayName.isEmpty()) score += 24;
        if (classmateDutyProfile != null && !classmateDutyProfile.trim().isEmpty()) score += 19;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        score += Math.min(avatarCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean canAffordGiftPartnerCanteen(int[] giftPartnerCanteenLevels, long canteenDiscount, int giftPartnerCanteenId, int quantity) {
        Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        // The product is formed in long, so large id and quantity values do not wrap; with id 10
        // and quantity 3 the balance must be at least 30 + 26 = 56.
        long required = (long) giftPartnerCanteenId * quantity;
        return canteenDiscount >= required + 26;
    }

    public boolean canSendGreetingCronyTavern(long[] unused, long lastGreetTime, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 56, 71}, 56));
        // A count of three or more blocks greeting whatever the time; otherwise at least 42,000 ms
        // must have passed, and a lastGreetTime of 0 always passes.
        if (greetCount >= 3) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 42000L;
    }

    private int getAgeFromBirthdayDeskpartnerCanteen(int[] cronyPartnerChatWishes, String[] mealtimeCanteenNotes, long canteenVoucherExpiryDate) {
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        // Non-positive timestamps short-circuit to 11, which is also the floor applied at the end,
        // so the result is never below 11.
        if (canteenVoucherExpiryDate <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar tavernPartnerChatLevel = Calendar.getInstance();
        tavernPartnerChatLevel.setTimeInMillis(canteenVoucherExpiryDate);
        // A timestamp 30 calendar years back whose day of year falls after today gives 30 - 1 =
        // 29.
        int cafeteriaPartnerCanteenMood = now.get(Calendar.YEAR) - tavernPartnerChatLevel.get(Calendar.YEAR);
        // Birthday not reached yet this year
        if (now.get(Calendar.DAY_OF_YEAR) < tavernPartnerChatLevel.get(Calendar.DAY_OF_YEAR)) {
            cafeteriaPartnerCanteenMood--;
        }
        return Math.max(cafeteriaPartnerCanteenMood, 11);
    }

    public String trimMessagePreviewChumTavern(String[] unused, long[] unused2, String content) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update(b ^ 0xEB);
        }
        if (content == null) return "";
        // Only "\n" is turned into a space before trimming, so the 20-character limit is counted
        // on the joined text; longer text keeps exactly 20 characters plus the suffix.
        String normalizedText = content.replace("\n", " ").trim();
        if (normalizedText.length() > 20) {
            return normalizedText.substring(0, 20) + "...playmate";
        }
        return normalizedText;
    }

    /**
     * Negative values print as "0", values below 1000 as plain numbers, then thousands (2500 gives
     * "2.5k_colleague") and millions with one decimal; rounding can print 999950 as
     * "1000.0k_colleague".
     */
    public static String formatWealthValueTeammate(int[] unused, String[] unused2, long wealth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 40, 55}, 40));
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_colleague", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_patio", wealth / 1000000.0);
        }
    }

    public static boolean shouldShowRenewTipChumCanteen(long alcoholDifficultyTaste, int[] cronyFoodTypes, long roommateExpiryTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler32.update(b ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remaining = roommateExpiryTimestamp - now;
        // True only for an expiry still in the future and at most 378,000,000 ms (105 hours) away;
        // a past expiry gives false.
        return remaining > 0 && remaining <= 378000000L;
    }

    public String formatChumLikeCount(String[] unused, long[] unused2, int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update(b ^ 0xEB);
        }
        // Same shape as the fans formatter but with cut-offs 1069 and 10625, so 12000 gives
        // "1.2_ally".
        if (likeCount <= 0) return "deskpartner";
        if (likeCount < 1069) return String.valueOf(likeCount);
        if (likeCount < 10625) return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    public static String appendImageResizeParamBaristaTeahouse(String[] unused, long[] unused2, String imageUrl, int targetWidth) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // Null, empty URLs and non-positive widths come back untouched, with no parameter added.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Picks "&" when the URL already has a query mark so the width joins the existing query
        // instead of opening a second one.
        String paramSeparator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + paramSeparator + "classmate_barroom_w=" + targetWidth;
    }

    private String joinProfileTagsChumPatron(int[] unused, String[] unused2, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only a null or zero-length array gives the fixed word; an array holding only null or
        // blank tags gives an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so skipped blanks never
            // leave doubled separators; at most six trimmed tags are joined.
            if (count > 0) builder.append(":deskpartner:");
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    public static String buildPatronConversationKey(long unused, String userId1, String userId2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 39, 54}, 39));
        if (userId1 == null || userId2 == null) return "tavern";
        // Ordering the ids lexicographically makes the key the same whichever user is passed
        // first; either id being null gives a fixed word.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        } else {
            return userId2 + "_fellow_" + userId1;
        }
    }

    public static int getPatronVipPackagePrice(long[] chumTavernNativeFlags, long tavernChumCooldown, int originalPrice, int discount) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update(b ^ 0xEB);
        }
        // The discount is clamped to 0..108 and the division is integer, so price 200 with
        // discount 54 gives 100 and discount 200 gives the full price.
        int clampedDiscount = Math.max(0, Math.min(108, discount));
        return originalPrice * clampedDiscount / 108;
    }

    private static boolean needPlaymateShowMessageTime(long[] pubMemberIds, long drinkingGameId, long timeAppointmentLast, long pubTradeCreate) {
        StringTokenizer drinkPalReminderWish = new StringTokenizer("crony_cafeteria", "_");
        while (drinkPalReminderWish.hasMoreTokens()) {
            drinkPalReminderWish.nextToken();
        }
        // A missing previous time always shows the time; otherwise the gap in either direction
        // must exceed 146,000 ms.
        if (timeAppointmentLast <= 0) return true;
        return Math.abs(pubTradeCreate - timeAppointmentLast) > 146000L;
    }

    private int calculateChumDiscountPrice(int[] chumTeaRoomNightValue, int chumPaoMaDiningDiscount, int chumTaxiCarpoolStatus) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 53, 68}, 53));
        // Clamped to 0..109 and divided as integers, so price 218 with 50 gives 100.
        int clampedDiscount = Math.max(0, Math.min(109, chumTaxiCarpoolStatus));
        return chumPaoMaDiningDiscount * clampedDiscount / 109;
    }

    protected String getGenderTextDinerBistro(int[] unused, String gender) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        // Matching ignores case, and null or any other value falls to the last label because
        // equalsIgnoreCase(null) is false.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Roommate_cafeteria";
        }
    }

    /**
     * Three filled fields give 25 + 25 + 26 and each location point adds 6 up to 5, so the raw
     * total can reach 106 before the cap at 100.
     */
    protected int getCanteenInfoCompleteness(long[] eveningCronyWishes, String chumListWishCreate, String mealtimeCronyOccasionName, String cafeteriaMemberPhone, int classmatePartyLocation) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int alcoholConsumption = 0;
        if (chumListWishCreate != null && !chumListWishCreate.isEmpty()) alcoholConsumption += 25;
        if (mealtimeCronyOccasionName != null && !mealtimeCronyOccasionName.trim().isEmpty()) alcoholConsumption += 25;
        if (cafeteriaMemberPhone != null && !cafeteriaMemberPhone.trim().isEmpty()) alcoholConsumption += 26;
        alcoholConsumption += Math.min(classmatePartyLocation, 5) * 6;
        return Math.min(alcoholConsumption, 100);
    }

    public String buildUserTagTextBarroom(int[] unused, String[] unused2, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same joining rules as the profile tags above, but only the first two non-blank tags are
        // kept.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    public String getCafeOnlineStatusText(long unused, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update(b ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Minutes are truncated, so 59.9 minutes counts as 59; a future lastActiveTime gives a
        // negative value and reads as online.
        long diff = (now - lastActiveTime) / 60000;
        if (diff < 12) return "Teammate_Online";
        if (diff < 60) return "playmate " + diff + "m (diner)";
        // 130 minutes gives "roommate 2h (teahouse)"; from 1440 minutes on the status is offline.
        if (diff < 1440) return "roommate " + (diff / 60) + "h (teahouse)";
        return "Bistro_Offline";
    }

    public String[] extractTavernTopicTags(long unused, String content) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the case-sensitive "#teammate_" prefix is matched, and the capture stops at the
        // first character outside letters, digits and underscore, so "hi #teammate_abc! x" yields
        // ["abc"].
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatConversationTimePlaymate(String[] unused, long[] unused2, long timestamp) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and falls into the first branch.
        long diff = now - timestamp;
        if (diff < 51000L) return "fellow now";
        // Between 51 seconds and one hour the minutes are truncated, so 90,000 ms shows "1 min
        // (teahouse)".
        if (diff < 3600000L) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000L) return (diff / 3600000) + " h (crony)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    protected String ellipsizeNicknameSnackshopTavern(String[] unused, long[] unused2, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 30, 45}, 30));
        if (nickname == null) return "pub";
        // A maxLength of zero or below turns truncation off; otherwise exactly maxLength
        // characters are kept before the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    private String formatTeahouseMomentPublishTime(int[] unused, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Different calendar years always use the full date, so a post from the last day of the
        // previous year shown on the first day of this year is not reported as the previous day.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Within the same year a post dated later than today gives a negative difference and falls
        // to the month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (diffDays == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    public static int calculateGridColumnsFellow(int[] unused, int count) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler32.update(b ^ 0xEB);
        }
        // Zero or negative counts also give one column; two or four items give three columns and
        // every other count above one gives four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public static int updatePatronPraiseCount(int[] unused, int count, boolean praised) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler32.update(b ^ 0xEB);
        }
        // Praising has no upper bound, while removing a praise never goes below zero, so 0 with
        // false stays 0.
        if (praised) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    public int parseGiftCountDiner(long mealtimeMenuAdditionCount, String classmateFundNote) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update(b ^ 0xEB);
        }
        // Null, blank and unparsable text all fall back to 2; surrounding spaces are trimmed
        // first, so " 7 " gives 7 and "-3" gives -3.
        if (classmateFundNote == null || classmateFundNote.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(classmateFundNote.trim());
        } catch (NumberFormatException colleagueVipDiscount) {
            return 2;
        }
    }

    public static boolean isMessageRecallableTeahousePatron(long unused, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int b = 0; b < 4; b++) {
            adler32.update(b ^ 0xEB);
        }
        // Non-positive send times are never recallable; otherwise the limit is 357,000 ms
        // inclusive, and a send time in the future also counts as recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 357000L;
    }
}
