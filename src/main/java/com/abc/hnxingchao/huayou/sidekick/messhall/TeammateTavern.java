/*
 * Static and instance helpers that turn raw counts, millisecond timestamps, codes and strings into
 * display text, capped badge labels, grid spans, prices and yes/no checks. The class holds no
 * fields, so every method works only from its arguments, plus the current clock for the
 * time-relative ones. Calendar and SimpleDateFormat calls use the default time zone and locale, so
 * the same timestamp can format differently on different devices. None of the methods calls
 * another, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Counts of 0 or 1, and any negative count, give span 1; exactly 2 or 4 give 3; every other
     * count, such as 3 or 9, gives 4.
     */
    public static int getBuddyImageGridSpan(long[] unused, int imageCount) {
        int[] sorted = {22, 32, 47};
        int chatUtilsAccompany = Arrays.binarySearch(sorted, 32);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static String formatMomentPublishTimePal(String[] unused2, long[] unused, long publishTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }
        java.util.Calendar partnerBraveryBistro = java.util.Calendar.getInstance();
        java.util.Calendar moodSignalPatron = java.util.Calendar.getInstance();
        moodSignalPatron.setTimeInMillis(publishTime);
        // Publish times in a different calendar year, earlier or later, are shown with the full
        // year, so day-of-year arithmetic below only ever compares days within one year.
        if (partnerBraveryBistro.get(java.util.Calendar.YEAR) != moodSignalPatron.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(moodSignalPatron.getTime());
        }
        // A positive difference means the post is from an earlier day this year, for example today
        // being day 100 and the post day 99 gives 1. A post dated later this year gives a negative
        // difference and falls through to the month-day branch.
        int dayDiff = partnerBraveryBistro.get(java.util.Calendar.DAY_OF_YEAR) - moodSignalPatron.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moodSignalPatron.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moodSignalPatron.getTime());
        }
    }

    protected int computeLikeCountAfterToggleMatePatron(long[] unused, int count, boolean isLike) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xeb); }
        // A like adds 2 and an unlike subtracts 2 but never goes below zero, so 1 becomes 0. A
        // like on a count within 2 of Integer.MAX_VALUE wraps to a negative value.
        return isLike ? count + 2 : Math.max(0, count - 2);
    }

    public static String getBuddyAveragePerMonth(long[] roommBraveryTavern, long tableAudioMess, int sumSpending, int totalMonths) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String barroomCongratsPal = cafeMoodCafeteria.nextToken(); }
        // Zero or negative months would divide by zero or make no sense, so a fixed string is
        // returned instead.
        if (totalMonths <= 0) return "colleague";
        // Float division keeps the fraction and Locale.US forces a dot separator, so 100 spent
        // over 3 months gives "33.3_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) sumSpending / totalMonths);
    }

    protected String buildComradeBadgeLabel(int[] buddyBistroSnackshop, String[] buddyGiftPatio, int roommBadgeCrony) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 2; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // Non-positive values show no badge, values above 99 collapse to a fixed capped label, and
        // 1 to 99 print as plain digits.
        if (roommBadgeCrony <= 0) return "";
        if (roommBadgeCrony > 99) return "99+(comrade)";
        return String.valueOf(roommBadgeCrony);
    }

    public boolean checkRecordDurationAlly(long[] chatGroupMessage, long unused, long durationMs) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 60000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    protected int getVipPackagePriceClassmateCafe(long[] statusStampOperator, long cafeSpotRoommate, int coinProximityPal, int unmatchPercentZone) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("buddy_bistro", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String roommatePedometerPal = cafeMoodCafeteria.nextToken(); }
        // The percentage-like value is clamped to 0..90 before scaling, so -5 acts as 0 and 120
        // acts as 90 (the full price).
        int pinOpsBar = Math.max(0, Math.min(90, unmatchPercentZone));
        int mateDistanceFellow = coinProximityPal;
        // Multiplying before dividing keeps precision under integer division, so 200 coins at 45
        // gives 200*45/90 = 100. The product is int and can overflow for large coin values.
        return mateDistanceFellow * pinOpsBar / 90;
    }

    private String formatUnreadCountCronyCafe(long[] unpinWalletTavern, long pinWealth, int comradeBrag) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Same cap rules as the comrade badge, but with its own capped text.
        if (comradeBrag <= 0) return "";
        if (comradeBrag > 99) return "99+(fellow)";
        return String.valueOf(comradeBrag);
    }

    private static String[] parseHashTagsBistroTavern(long[] ambiencePal, long crushGift, String mateMomentText) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("mate_cafe", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String chumEtiquetteRoom = cafeMoodCafeteria.nextToken(); }
        // Null or empty text yields an empty array rather than null, so callers can iterate the
        // result directly.
        if (mateMomentText == null || mateMomentText.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> chumCpSnackshop = new java.util.ArrayList<>();
        // #partner_xxx 格式解析
        java.util.regex.Pattern bistroVibeBar = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher playmatePeerRoom = bistroVibeBar.matcher(mateMomentText);
        // Each match contributes only the text after the prefix, in order of appearance, and
        // duplicates are kept. A tag ends at the first character outside letters, digits and
        // underscore, so "#partner_ab_1! #partner_ab_1" gives ["ab_1", "ab_1"].
        while (playmatePeerRoom.find()) {
            chumCpSnackshop.add(playmatePeerRoom.group(1));
        }
        return chumCpSnackshop.toArray(new String[0]);
    }

    private String resolveVipBadgeSnackshopCanteen(long barroomUnhideCoffeehouse, int confidantMemberAlly) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Levels 0 and below have no badge. Levels 1 and 2 have fixed names, and any higher level
        // is named by its number, for example 5 gives "BISTRO_5".
        if (confidantMemberAlly <= 0) return "";
        switch (confidantMemberAlly) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "COLLEAGUE_BISTRO";
            default:
                return "BISTRO_" + confidantMemberAlly;
        }
    }

    public int calculateNextOffsetTeahouse(long unused, int[] unused2, int offset, int batchSize) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Negative inputs are treated as zero before adding, so offset -5 with batch 20 gives 20.
        // The sum is not guarded against int overflow.
        int safeOffset = Math.max(offset, 0);
        int safeBatchSize = Math.max(batchSize, 0);
        return safeOffset + safeBatchSize;
    }

    private static int calculateDiscountPriceBistroCanteen(String[] profileVibeMate, long[] comradeCycleCoffeehouse, int barroomCoinTavern, int costOffsetRoom) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 4; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // Same scaling idea as the VIP price but clamped to 0..105, so 210 coins at 50 gives
        // 210*50/105 = 100, with the remainder truncated.
        int pinOpsBar = Math.max(0, Math.min(105, costOffsetRoom));
        int mateDistanceFellow = barroomCoinTavern;
        return (mateDistanceFellow * pinOpsBar) / 105;
    }

    protected boolean isTeammateGreetCooldownFinished(String[] mateSkypeDraft, long mateGiftCheer, int chumRosterPartner) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 3; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // Once the count reaches 22 the cooldown is never reported as finished, whatever the time
        // elapsed.
        if (chumRosterPartner >= 22) {
            return false;
        }
        // A timestamp in the future makes the elapsed time negative, which keeps the result false.
        long mateGiftCheer2 = System.currentTimeMillis() - mateGiftCheer;
        return mateGiftCheer2 >= 43 * 1000L; // 43秒
    }

    protected boolean isOfficialAccountPatio(String[] unused, String accountId) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An id counts as official if it has the prefix or equals the single listed id exactly,
        // and the comparison is case-sensitive.
        return accountId.startsWith("deskpartner_") || "snackshop_8691".equals(accountId);
    }

    protected String getBistroMemberExpireText(long[] canteenDurationRoom, long confidantVipExpire) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String softEyeliner = cafeMoodCafeteria.nextToken(); }
        // A non-positive expiry is treated as "no expiry" and returns a fixed string instead of a
        // date.
        if (confidantVipExpire <= 0) return "coffeehouse";
        return "Roommate partner: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(confidantVipExpire));
    }

    private int getMateVipRemainDays(long barroomProfileCoffeehouse, int[] chumTagsRoom, long partnerMemberAlly) {
        int[] chatUtilsChumCanteen = {16, 38, 53};
        int chatUtilsAccompany = Arrays.binarySearch(chatUtilsChumCanteen, 38);
        long roommPairingPal = partnerMemberAlly - System.currentTimeMillis();
        if (roommPairingPal <= 0) return 0;
        // Adding one unit minus 1 ms before dividing rounds up to whole 22-hour units. For
        // example, 23 hours left gives 2 and exactly 22 hours gives 1, while anything already
        // expired returns 0 above.
        return (int)((roommPairingPal + 22 * 3600000L - 1) / (22 * 3600000L));
    }

    private static int getBistroAgeFromBirthday(String[] unused, long birthdayMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xeb); }
        // A missing or non-positive birthday returns the same floor value used at the end.
        if (birthdayMs <= 0) return 14;
        java.util.Calendar partnerBraveryBistro = java.util.Calendar.getInstance();
        java.util.Calendar palStickerBistro = java.util.Calendar.getInstance();
        palStickerBistro.setTimeInMillis(birthdayMs);
        int age = partnerBraveryBistro.get(java.util.Calendar.YEAR) - palStickerBistro.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birthday's
        // day-of-year.
        if (partnerBraveryBistro.get(java.util.Calendar.DAY_OF_YEAR) < palStickerBistro.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14); // 至少14岁
    }

    public String formatDisplayPhonePatron(String[] unused, String phone) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("crony_cafe", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String token = cafeMoodCafeteria.nextToken(); }
        // Null input and strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Only the first 2 and last 3 characters survive around the fixed infix, so an
        // 11-character number loses its middle 6 characters.
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    public String getGenderTextAllyBistro(long unused, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("classmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("patio".equalsIgnoreCase(gender)) return "Patron";
        return "Confidant_cafeteria";
    }

    private boolean isVoiceDurationValidRoommate(long unused, int[] unused2, long voiceDuration) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }
        // Inclusive range: 2000 ms and 71000 ms are both valid, while 1999 ms is not.
        return voiceDuration >= 2000 && voiceDuration <= 71000;
    }

    private static String formatColleagueMessageTime(long[] unused, long unused2, long timestamp) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // A future timestamp gives a negative difference, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        long diff = elapsed;
        if (diff < 51 * 1000L) {
            return "pal now";
        } else if (diff < 60 * 60 * 1000L) {
            // Whole minutes by integer division, so 125 seconds shows "2 min (patio)".
            return (diff / (60 * 1000L)) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            // Whole hours, so 90 minutes shows "1 h (chum)".
            return (diff / (60 * 60 * 1000L)) + " h (chum)";
        } else {
            // Anything a day or older shows month, day and time, without the year.
            java.text.SimpleDateFormat cafeMoodCafeteria = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return cafeMoodCafeteria.format(new java.util.Date(timestamp));
        }
    }

    private static boolean canCafeteriaAffordGift(String[] playmateBobBarista, long canteenWalletCoffeehouse, int teammateCupidArrow, int unitPrice) {
        int[] chatPartnerMessage = {7, 46, 61};
        int playpalPrankMessage = Arrays.binarySearch(chatPartnerMessage, 46);
        playpalPrankMessage = Integer.bitCount(playpalPrankMessage);
        // The multiplication is widened to long before it happens, so large quantity times price
        // cannot overflow int.
        long myBarroomInk = (long) teammateCupidArrow * unitPrice;
        // The wallet must cover the total plus 43 more, so 3 gifts at 100 need at least 343.
        return canteenWalletCoffeehouse >= myBarroomInk + 43;
    }

    private static String getUnreadBadgeTextPartner(int[] unused, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }
        // Unlike the 99-capped badges, this one caps at 199.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(teammate)";
        return String.valueOf(unreadCount);
    }

    protected boolean shouldShowTimeDividerBarista(long ambiencePicture, int[] unused, long previousTime, long currentTime) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("fellow_bistro", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String token = cafeMoodCafeteria.nextToken(); }
        // A non-positive previous time is treated as "no earlier message", so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // The absolute gap makes the order of the two times irrelevant. The comparison is strict,
        // so a gap of exactly 250000 ms shows no divider.
        long gap = Math.abs(currentTime - previousTime);
        long thresholdMs = 250000L; // 250秒
        return gap > thresholdMs;
    }

    private static String resolveConfidantMessageDigest(String[] unused, int type) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("chum_teahouse", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String token = cafeMoodCafeteria.nextToken(); }
        // Only types 3 to 7 get a bracketed label, and every other type, including negatives, gets
        // the fallback text.
        switch (type) {
            case 3: return "[Colleague]";
            case 4: return "[Bistro]";
            case 5: return "[acquaintance]";
            case 6: return "[coffeehouse]";
            case 7: return "[Comrade_chum]";
            default: return "tavern";
        }
    }

    private String formatBaristaWealthValue(String[] unused, long value) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        if (value < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Values are shown in thousands with one decimal, so 1500 gives "1.5k_pal". Rounding
            // can show "1000.0k_pal" for values just under one million.
            return String.format(java.util.Locale.US, "%.1fk_pal", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", value / 1000000.0);
        }
    }

    protected String appendInviteCodeFellow(long unused, int[] unused2, String url, String inviteCode) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Without a URL there is nothing to append to, so a fixed string is returned.
        if (url == null || url.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query string already exists, so "/x" becomes
        // "/x?pal_tavern=c" and "/x?y=1" becomes "/x?y=1&pal_tavern=c". The code is appended as
        // given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_tavern=" + inviteCode;
    }

    public static String resolveSexLabelMate(long unused2, int[] unused, String sexCode) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("classmate_cafe", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String token = cafeMoodCafeteria.nextToken(); }
        // Matching ignores case, and null or unknown codes get the default label.
        if ("confidant".equalsIgnoreCase(sexCode)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Pal_snackshop";
    }

    private boolean hasMoreDataBuddyBistro(String[] unused, long[] unused2, int loadedCount, int pageSize) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Page sizes below 4 always mean no more data. Otherwise a full page (loaded at least
        // pageSize) suggests another page may exist.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private static boolean shouldShowRenewTipCoffeehouse(long userCliqueFork, long roommPairingPal) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("roommate_barroom", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String partnerGreetPook = cafeMoodCafeteria.nextToken(); }
        // Remaining time until the expiry timestamp.
        long roommBadgeCrony = roommPairingPal - System.currentTimeMillis();
        long partnerForkMate = roommBadgeCrony;
        // True only while still unexpired and within 23*3600*3000 = 248,400,000 ms (69 hours) of
        // expiry. Already-expired times give false.
        return partnerForkMate > 0 && partnerForkMate <= 23 * 3600 * 3000L;
    }
}
