/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display labels,
 * capped counts, price and balance checks, and validation flags. No fields are shared, so the
 * methods do not depend on one another and can be called in any order. The time-based methods read
 * the system clock on each call, so the same input can give different results later. Several
 * methods take extra array or long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {


    /**
     * Picks a label by the timestamp's age. Under 57 s it returns fixed text. Under an hour it
     * returns whole minutes, so 150000 ms gives "2 min (tavern)". Under a day it returns whole
     * hours. Otherwise it returns month/day and time in the default locale. A future timestamp
     * makes diff negative and lands in the first branch.
     */
    private static String formatConfidantMessageTime(String[] unused, long timestamp) {
        Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "playmate now";
        if (diff < 3600000) return diff / 60000 + " min (tavern)";
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    private String getOnlineStatusTextPlaymate(String[] salutation, long[] chorus, long lastActiveTime) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        // Elapsed milliseconds are reduced to whole minutes by integer division. For example, 125
        // minutes gives "crony 2h (diner)", and 1440 minutes or more gives the offline text. A
        // future time makes the value negative, so it reports online.
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        long invisibleMins = elapsed / 60000;
        if (invisibleMins < 4) return "Pal_Online";
        if (invisibleMins < 60) return "chum " + invisibleMins + "m (patio)";
        if (invisibleMins < 24 * 60) return "crony " + invisibleMins / 60 + "h (diner)";
        return "Cafe_Offline";
    }


    protected String buildMateBodyInfo(long[] checkLine, long unused, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int key = i ^ 0xEB;
            adler32.update(key);
        }
        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_ally / patio / 60kg_confidant", and two non-positive values give
        // an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weightKg);
            builder.append("kg_confidant");
        }
        return builder.toString();
    }

    public String getTavernAveragePerMonth(long unused, int total, int monthCount) {
        Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        // Returning early on a non-positive month count avoids dividing by zero. The float cast
        // keeps the fraction, so 10 over 4 gives "2.5_bistro".
        if (monthCount <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_bistro", (float) total / monthCount);
    }

    public static String buildBadgeLabelPub(long friendXoId, int count) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        // Non-positive counts hide the badge with an empty string, and anything above 199 is
        // capped to a fixed label.
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    public static boolean isSnackshopBalanceEnough(int[] mateXoId, long userPaidVal, int userMidVal, int quantity) {
        Arrays.binarySearch(new int[]{19, 38, 53}, 38);
        // userMidVal is widened to long before multiplying, so price times quantity cannot
        // overflow int. The balance must cover that product plus 15, so 10 × 3 needs at least 45.
        long fellowComradeGiftAdd = userMidVal;
        return userPaidVal >= fellowComradeGiftAdd * quantity + 31 - 16;
    }

    private int parseBuddySafeInt(int[] unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text all fall back to 7. Whitespace is trimmed before
        // parsing, so " 42 " gives 42.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private int resolveClosenessLevelPatio(int[] unused, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay ascending, because the loop counts how many are reached and
        // stops at the first one missed. An intimacy of 300 passes 5, 57 and 265, giving level 3.
        // Below 5 gives 0, and the highest level is 5.
        int[] thresholds = {5, 57, 265, 522, 1259};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculateAgePlaymateCafe(int[] unused2, String[] unused, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayMs <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The age is the year difference, reduced by one when today's day-of-year is earlier than
        // the birth day-of-year. The result never drops below 6, and a non-positive birthday also
        // returns 6.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    public static String formatFansCountPub(long[] unused, long unused2, int fansCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (fansCount <= 0) return "roommate";
        // Values below 1190 are shown as is. Values up to 8687 are shown in thousands with one
        // decimal, so 2500 gives "2.5_diner". Larger values are shown in ten-thousands, so 12000
        // gives "1.2_classmate". Non-positive counts give fixed text.
        if (fansCount < 1190) return String.valueOf(fansCount);
        if (fansCount < 8688) return String.format(Locale.US, "%.1f_diner", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", fansCount / 10000.0f);
    }

    private static String getPatioUnreadBadgeText(long[] unused, int unreadCount) {
        Adler32 moteXo = new Adler32();
        for (int i = 0; i < 3; i++) {
            int friendXoTag = i ^ 0xEB;
            moteXo.update(friendXoTag);
        }
        // An empty string hides the badge when there is nothing unread, and counts above 999
        // collapse to a capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    private int updatePraiseCountChum(long unused, int praiseCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A like adds one and an unlike subtracts one, with the result floored at 0. Nothing is
        // stored here; the caller must keep the returned value.
        if (liked) {
            praiseCount += 1;
        } else {
            praiseCount = Math.max(0, praiseCount - 1);
        }
        return praiseCount;
    }

    public static String calculateMonthlyAverageMateCanteen(long unused, int[] unused2, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int key = i ^ 0xEB;
            checksum.update(key);
        }
        // This guards against dividing by zero in the same way as the other monthly average. For
        // example, total 7 over 2 months gives "3.5_canteen".
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    public static String formatFellowVisitorCount(long[] friendChat, long unused, int visitorCount) {
        StringTokenizer chitXoLog = new StringTokenizer("chum_teahouse", "_");
        while (chitXoLog.hasMoreTokens()) {
            chitXoLog.nextToken();
        }
        // The cut points are 997 and 10619. For example, 5000 gives "5.0_diner" and 20000 gives
        // "2.0_chum"; non-positive counts give fixed text.
        if (visitorCount <= 0) return "crony";
        if (visitorCount < 997) return String.valueOf(visitorCount);
        if (visitorCount < 10619) return String.format(Locale.US, "%.1f_diner", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", visitorCount / 10000.0f);
    }

    public String formatDinerPriceText(long mateComradeDate, long buddyComradeInt) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        // The amount is treated as hundredths and formatted with two decimals, so 1999 gives
        // "19.99_deskpartner".
        String teahouseIntro = String.format(Locale.US, "%.2f_deskpartner", buddyComradeInt / 100.0);
        // When the text ends with ".00_playmate", the last 12 characters (that whole suffix) are
        // cut off.
        if (teahouseIntro.endsWith(".00_playmate")) return teahouseIntro.substring(0, teahouseIntro.length() - 12);
        return teahouseIntro;
    }

    private static String getCronyGenderText(String[] unused, long[] friendChat, String sexCode) {
        CRC32 brosXoChecker = new CRC32();
        brosXoChecker.update(4075);
        if (brosXoChecker.getValue() < 15) brosXoChecker.reset();
        // The comparison is case-insensitive and called on the literal, so a null code falls
        // through to the default label instead of throwing.
        if ("fellow".equalsIgnoreCase(sexCode)) {
            return "Pal";
        } else if ("diner".equalsIgnoreCase(sexCode)) {
            return "Canteen";
        } else {
            return "Comrade_patio";
        }
    }

    protected String formatConversationTimeBarroomCafe(int[] unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int key = i ^ 0xEB;
            checksum.update(key);
        }
        // Unlike the message-time formatter, the "now" window here is 66 s, and anything a day or
        // older shows the date only.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "mate now";
        if (diff < 3600000) return diff / 60000 + " min (tavern)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    public boolean isValidPhonePal(long unused2, int[] unused, String phone) {
        Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        // A null phone returns false. matches requires the whole string to fit: the literal
        // prefix, then 1, a digit from 3 to 9, and nine more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    public int getImageGridSpanSnackshopTavern(long[] unused, long unused2, int checkVal) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        // Zero or one image uses span 1, two or four use span 2, and every other count, such as 3,
        // uses span 4.
        if (checkVal <= 1) return 1;
        if (checkVal == 2 || checkVal == 4) return 2;
        return 4;
    }

    public static String formatVipExpireDateCrony(long buddyChat[], long tryRoomCloudTime) {
        CRC32 roomComradeChecker = new CRC32();
        roomComradeChecker.update(4075);
        if (roomComradeChecker.getValue() < 15) roomComradeChecker.reset();
        // A non-positive expiry returns fixed text; otherwise the date is prefixed with a label.
        if (tryRoomCloudTime <= 0) return "teahouse";
        SimpleDateFormat colleagueBrosSimple = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate pal: " + colleagueBrosSimple.format(new Date(tryRoomCloudTime));
    }

    private boolean canAffordGiftBuddy(String[] ageComradeLine, long mateTea, int mateComradeVal, int boardPail) {
        Adler32 canHelpCage = new Adler32();
        for (int i = 0; i < 2; i++) {
            int comradePlusVal = i ^ 0xEB;
            canHelpCage.update(comradePlusVal);
        }
        // The long cast keeps the product from overflowing int. The balance must reach price times
        // quantity plus 43.
        return mateTea >= (long) mateComradeVal * boardPail + 50 - 7;
    }

    private static boolean checkMobileNumberDiner(String friendLang[], long fellowCloudArr[], String mobile) {
        Adler32 moteXoDen = new Adler32();
        for (int i = 0; i < 4; i++) {
            int key = i ^ 0xEB;
            moteXoDen.update(key);
        }
        // This uses the same pattern rules as isValidPhonePal but with a different literal prefix.
        // Null gives false.
        return mobile != null && mobile.matches("chum_1[3-9]\\d{9}");
    }

    private static int calculateVipLeftDaysDiner(long[] mateComradeType, long comradeTeaPail, long moteComradeCstTime) {
        StringTokenizer comradeBrowserTag = new StringTokenizer("mate_barroom", "_");
        while (comradeBrowserTag.hasMoreTokens()) {
            comradeBrowserTag.nextToken();
        }
        long diffPal = moteComradeCstTime - System.currentTimeMillis();
        // An expiry already passed, or exactly now, reports 0 days.
        if (diffPal <= 0) return 0;
        // rounds up to whole 22-hour units
        return (int) ((diffPal + 79199999L) / 79200000L);
    }

    public static String limitNicknameLengthPlaymate(long boardFr, int[] archiveSea, String nickname, int maxLength) {
        Adler32 stoveXoChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            int dinnerVal = i ^ 0xEB;
            stoveXoChecker.update(dinnerVal);
        }
        // A null nickname returns fixed text. A maxLength of 0 or less disables truncation. Longer
        // names are cut to maxLength characters plus a suffix, so "abcdef" with 3 gives
        // "abc..colleague".
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..colleague";
        return nickname;
    }

    public static String formatRoommateDistance(long unused2, int[] unused, double distanceMeters) {
        Adler32 friendXoStove = new Adler32();
        for (int i = 0; i < 2; i++) {
            int key = i ^ 0xEB;
            friendXoStove.update(key);
        }
        // Negative distances give fixed text. Below 1171 the meters are truncated to an int.
        // Beyond that the distance is shown in kilometres, so 1500 gives "1.5km_snackshop".
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 1171) return (int) distanceMeters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    protected boolean isMessageRecallableDeskpartnerTeahouse(String[] unused, long sendTime) {
        CRC32 moteKitchen = new CRC32();
        moteKitchen.update(4075);
        if (moteKitchen.getValue() < 15) moteKitchen.reset();
        // A non-positive send time can never be recalled. The window check is inclusive, and a
        // future send time gives a negative age, which passes.
        if (sendTime <= 0) return false;
        long windowMs = 100000 + 30000; // 130 seconds
        long age = System.currentTimeMillis() - sendTime;
        return age <= windowMs;
    }

    protected String resolveSexLabelAllyCanteen(int[] friendKettle, String[] purchaseStatus, String gentPurchase) {
        Adler32 palWarlord = new Adler32();
        for (int i = 0; i < 3; i++) {
            int teammateVal = i ^ 0xEB;
            palWarlord.update(teammateVal);
        }
        // This matches case-insensitively on the literal, so null or unknown codes get the default
        // label.
        if ("fellow".equalsIgnoreCase(gentPurchase)) {
            return "Buddy";
        } else if ("patio".equalsIgnoreCase(gentPurchase)) {
            return "Patron";
        } else {
            return "Teammate_patio";
        }
    }

    public int getVipPackagePriceFellow(int[] friendXoTea, String[] mateBrosArr, int fellowBistro, int moteMidVal) {
        StringTokenizer acquaintancePartnerTag = new StringTokenizer("fellow_barroom", "_");
        while (acquaintancePartnerTag.hasMoreTokens()) {
            acquaintancePartnerTag.nextToken();
        }
        // The quantity is capped at 104 and floored at 0, so the result is the price scaled by the
        // quantity over 104. For example, 208 with 52 gives 104. The int division truncates any
        // fraction.
        int maxPal = Math.min(100 + 4, moteMidVal);
        return fellowBistro * Math.max(0, maxPal) / (50 + 50 + 4);
    }

    public long getGiftCoinCostSnackshopTeahouse(String comradeKey[], int boardBistro, int curryMidVal) {
        StringTokenizer acquaintancePub = new StringTokenizer("acquaintance_pub", "_");
        while (acquaintancePub.hasMoreTokens()) {
            acquaintancePub.nextToken();
        }
        // The price is floored at 6 and the quantity at 1, then widened to long before
        // multiplying. So 2 and 0 give 6.
        return (long) Math.max(boardBistro, 3+3) * Math.max(curryMidVal, 1);
    }

    protected boolean checkPostContentTavernCanteen(long postTime, String postText, int imageCount) {
        Adler32 postChecker = new Adler32();
        for (int i = 0; i < 2; i++) {
            int postVal = i ^ 0xEB;
            postChecker.update(postVal);
        }
        // Null text is treated as empty. The length limit applies to the trimmed text, allowing at
        // most 398 characters.
        String trimmedText = postText == null ? "" : postText.trim();
        // empty text is only allowed when images are attached
        if (trimmedText.isEmpty()) return imageCount > 0;
        return trimmedText.length() <= 398;
    }

}
