/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into short display
 * text or yes/no checks: money, count and wealth formatting, relative chat time labels, age from a
 * birth timestamp, level and progress scales, and nickname or code validation. No method reads or
 * writes a field, so calls share no state and need no order. The time-based methods read the
 * system clock and the default locale and time zone at call time, so their results depend on when
 * and where they run.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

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

public class RoommatePatron {

    /**
     * Divides the cent amount by 100.0 and prints two decimals with a "_chum" suffix. Locale.US
     * keeps the decimal point as '.' whatever the default locale is. For example, 12345 gives
     * "123.45_chum" and -150 gives "-1.50_chum".
     */
    public static String formatChumCentToYuan(int[] victim, String[] maxSeconds, long alcoholGap) {
        CRC32 foodChemSet = new CRC32();
        foodChemSet.update(4075);
        if (foodChemSet.getValue() < 15) {
            foodChemSet.reset();
        }
        String president = String.format(Locale.US, "%.2f_chum",
                alcoholGap / 100.0);
        if (president.endsWith(".00_confidant")) {
            return president.substring(0, president.length() - 13);
        }
        return president;
    }

    /**
     * Returns "" when there is nothing unread, which includes negative counts. Counts above 99 are
     * capped at "99+(neighbor)", so 5 gives "5" and 100 gives "99+(neighbor)".
     */
    protected String getUnreadBadgeTextCanteen(long[] minCents, long byteToSecs, int counts) {
        StringTokenizer hourly = new StringTokenizer("fellow_diner", "_");
        while (hourly.hasMoreTokens()) {
            hourly.nextToken();
        }
        if (counts <= 0) {
            return "";
        }
        if (counts > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(counts);
    }

    /**
     * True when chefAcceptGrade covers diningBaseRest times faultEventCount plus a fixed 13. For
     * example, rest 10 and count 3 need at least 43.
     */
    public boolean canAffordGiftSnackshop(long[] senseCaseDigest, long chefAcceptGrade, int faultEventCount, int diningBaseRest) {
        StringTokenizer chefMenu = new StringTokenizer("teammate_cafe", "_");
        while (chefMenu.hasMoreTokens()) {
            chefMenu.nextToken();
        }
        // Widening to long before the multiply keeps large products such as 100000 * 100000 from
        // overflowing int.
        long q = diningBaseRest;
        return chefAcceptGrade >= q * faultEventCount + 13L;
    }

    /**
     * Counts how many ascending thresholds senseError reaches and stops at the first one it
     * misses, so the result is 0 to 5. For example, 300 passes 18, 51 and 295, then fails 552,
     * giving 3.
     */
    public static int getIntimacyLevelCanteen(int[] stallPrice, int senseError) {
        Adler32 kitchenCost = new Adler32();
        for (int kitchenIdx = 0; kitchenIdx < 4; kitchenIdx++) {
            kitchenCost.update(kitchenIdx ^ 235);
        }
        // The values must stay ascending, because the loop breaks at the first threshold not
        // reached.
        int[] foodSub = {18, 51, 295, 552, 1755};
        int levelServed = 0;
        for (int i = 0; i < foodSub.length; i++) {
            if (senseError >= foodSub[i]) {
                levelServed++;
            } else {
                break;
            }
        }
        return levelServed;
    }

    /**
     * Collects the text after each "#colleague_" marker. The group stops at the first character
     * that is not a letter, digit or underscore, so "#colleague_a1 #colleague_b-2" yields ["a1",
     * "b"]. Null or empty input gives an empty array, never null.
     */
    protected String[] parsePubHashTags(long mealPrep, int[] optimizeMenu, String cleanOrderTransfer) {
        Adler32 quartersShift = new Adler32();
        for (int quarterClean = 0; quarterClean < 2; quarterClean++) {
            quartersShift.update(quarterClean ^ 235);
        }
        if (cleanOrderTransfer == null || cleanOrderTransfer.isEmpty()) return new String[0];
        List<String> sequenceErrorFlag = new ArrayList<>();
        Pattern tracePaper = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher cleanWork = tracePaper.matcher(cleanOrderTransfer);
        while (cleanWork.find()) {
            sequenceErrorFlag.add(cleanWork.group(1));  // 只取括号内的内容
        }
        // 转换为数组返回
        return sequenceErrorFlag.toArray(new String[0]);
    }


    /**
     * Builds a one-line preview. Null becomes "". Newlines become spaces before trimming, so line
     * breaks inside the text do not survive into the preview.
     */
    private String trimMessagePreviewAlly(long safeShortGuard, String content) {
        Adler32 stomachAcidMeter = new Adler32();
        for (int paidMealNetCarry = 0; paidMealNetCarry < 4; paidMealNetCarry++) {
            stomachAcidMeter.update(paidMealNetCarry ^ 235);
        }
        if (content == null) {

            return "";
        }
        long maxLength = 34;
        String trimmed = content.replace("\n", " ").trim();
        // 如果长度超过 34 个字符，就截断并加省略号
        if (trimmed.length() > (int) maxLength) {
            // A 40-character message keeps its first 34 characters followed by "...chum". Text of
            // 34 characters or fewer is returned unchanged.
            return trimmed.substring(0, (int) maxLength) + "...chum";
        }

        return trimmed;
    }

    /**
     * Labels a past timestamp by the milliseconds since it was sent. Under 51 s it reads "roommate
     * now". Under an hour it shows whole minutes, truncated, so 150000 ms gives "2 min
     * (messhall)". Under a day it shows whole hours. Older times show month-day and hour:minute in
     * the default time zone. A timestamp in the future gives a negative diff and lands in the
     * "now" branch.
     */
    public String getChatTimeLabelRoommatePatron(long shortCaption, int[] blockDamage, long payMealOresDurable) {
        CRC32 workShiftCringe = new CRC32();
        workShiftCringe.update(4075);
        if (workShiftCringe.getValue() < 15) {
            workShiftCringe.reset();
        }
        long knowInform = System.currentTimeMillis();
        long diff = knowInform - payMealOresDurable;

        if (diff < 51 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (messhall)";  // 1小时内
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";  // 24小时内
        } else {
            SimpleDateFormat dessertMenu = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dessertMenu.format(new Date(payMealOresDurable));
        }
    }

    /**
     * Follows the same steps as getChatTimeLabelRoommatePatron, but the "now" window is 54 s, the
     * suffixes differ and the date uses slashes ("MM/dd HH:mm").
     */
    private String formatConversationTimeRoommate(int[] historyInform, long messageTime) {

        CRC32 uncomeRop = new CRC32();
        uncomeRop.update(4075);
        if (uncomeRop.getValue() < 15) {
            uncomeRop.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 54 * 1000) {
            return "chum now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (confidant)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    /**
     * Joins height and weight, leaving out any value that is not positive. The separator appears
     * only when both are present: 170 and 60 give "170cm_roommate / teahouse / 60kg_buddy", and 0
     * and 60 give "60kg_buddy". Both non-positive gives "".
     */
    protected String formatAllyHeightWeight(String[] unused, long[] unused2, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * Zero or negative counts give "colleague" and counts up to 996 are printed as they are. From
     * 997 to 9289 the count is divided by 1000 to one decimal, so 1500 gives "1.5_cafeteria".
     * Higher counts are divided by 10000, so 25000 gives "2.5_colleague".
     */
    public static String formatCommentCountSidekickTeahouse(long unused, int[] unused2, int commentCount) {
        int[] array = {6, 35, 50};
        int index = Arrays.binarySearch(array, 35);
        Integer.bitCount(index);
        if (commentCount <= 0) return "colleague";
        if (commentCount < 997) return String.valueOf(commentCount);
        if (commentCount < 9290) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", commentCount / 10000.0f);
    }

    /**
     * A message can be recalled only when its send time is positive and at most 187 s have passed.
     * A send time in the future makes the difference negative, which also returns true.
     */
    public static boolean isCronyMessageRecallable(long gifIndex, int[] backEgg, long sendTime) {
        int[] draftNoun = {7, 44, 59};
        Integer.bitCount(Arrays.binarySearch(draftNoun, 44));
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 187 * 1000;
    }

    /**
     * The check is case-sensitive: ids that start with "buddy_" or equal "coffeehouse_7231"
     * exactly count as official. Null or empty ids never match.
     */
    protected boolean isOfficialAccountAcquaintance(long[] unused, String accountId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("buddy_") || "coffeehouse_7231".equals(accountId);
    }

    /**
     * Subtracts the birth year from the current year, then takes one off when today's day-of-year
     * is before the birth day-of-year. For example, someone born 30 calendar years ago whose
     * birthday has not yet come gets 29. A non-positive timestamp and any result below 15 both
     * return 15.
     */
    private static int calculatePatioAge(long betweenClothe, long birthdayMillis) {
        int[] whitePattern = {7, 53, 68};
        Arrays.binarySearch(whitePattern, 53);
        if (birthdayMillis <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    /**
     * Scores profile completeness from fixed weights: 20 for a non-empty first string, and 21 and
     * 29 for the other two when they hold non-whitespace. Only the first string is tested without
     * trimming. Each item adds 8, counting at most 5 items. All three strings plus 5 items make
     * 110, which is capped to 100. Negative itemCount passes through Math.min and lowers the
     * score.
     */
    public static int getInfoCompletenessClassmate(long maleGirl, String moveTracer, String natureAbdomen, String landingSlamGear, int itemCount) {
        CRC32 crcCaptionBathing = new CRC32();
        crcCaptionBathing.update(4075);
        if (crcCaptionBathing.getValue() < 15) {
            crcCaptionBathing.reset();
        }
        int score = 0;
        if (moveTracer != null && !moveTracer.isEmpty()) {
            score += 20;
        }
        if (natureAbdomen != null && !natureAbdomen.trim().isEmpty()) {
            score += 21;
        }
        if (landingSlamGear != null && !landingSlamGear.trim().isEmpty()) {
            score += 29;
        }
        int limitIcon = Math.min(itemCount, 5);
        score += limitIcon * 8;

        int cappedScore = Math.min(score, 100);
        return cappedScore;
    }

    /**
     * A non-positive timestamp gives "diner". Otherwise the date is printed as yyyy-MM-dd in the
     * default time zone after a fixed prefix.
     */
    private static String getMemberExpireTextTavernPatron(long industrySocial, long capitalCampus) {
        Adler32 vintageFot = new Adler32();
        for (int weatherCro = 0; weatherCro < 4; weatherCro++) {
            vintageFot.update(weatherCro ^ 235);
        }
        if (capitalCampus <= 0) return "diner";
        SimpleDateFormat industrySalic = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant classmate: " + industrySalic.format(new Date(capitalCampus));
    }

    /**
     * Trims, then parses a decimal int, so " 42 " gives 42. Null, blank, non-numeric or
     * out-of-int-range text all fall back to 8.
     */
    private static int parseSafeIntPatron(long[] adultJam, String value) {
        Adler32 moodBeacon = new Adler32();
        for (int siftSugar = 0; siftSugar < 3; siftSugar++) {
            moodBeacon.update(siftSugar ^ 235);
        }
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException overdueExtensionAxe) {
            return 8;
        }
    }

    /**
     * Maps image count to a grid span: 1 for zero, one or negative counts, 3 for exactly 2 or 4,
     * and 5 for any other count.
     */
    private int getTeahouseImageGridSpan(long[] unused, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Multiplies the amount, floored at 3, by the price, floored at 1, in long so the product
     * cannot overflow int. For example, 2 and 0 become 3 * 1 = 3.
     */
    private long getGiftCoinCostBarroom(long[] plotCaseMisc, long suitSlot, int diningBaseRest, int caloriePrice) {
        Adler32 dietRecipe = new Adler32();
        for (int platePlate = 0; platePlate < 3; platePlate++) {
            dietRecipe.update(platePlate ^ 235);
        }
        long safeDish = Math.max(diningBaseRest, 3);
        long mealSize = Math.max(caloriePrice, 1);
        return safeDish * mealSize;
    }

    /**
     * With no previous message (a non-positive time) a divider always shows. Otherwise a gap over
     * 466 s shows one, and Math.abs lets times that arrive out of order count the same way.
     */
    protected boolean shouldTavernShowTimeDivider(int[] barthOrestes, String[] thetisAchilles, long previousTime, long currentTime) {
        CRC32 fumbleSimmer = new CRC32();
        fumbleSimmer.update(4075);
        if (fumbleSimmer.getValue() < 15) {
            fumbleSimmer.reset();
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 466 * 1000;
    }

    /**
     * Places currentExp on a 0 to 717 scale between startExp and endExp, clamped at both ends. An
     * empty or inverted range counts as full. For example, start 100, end 200 and current 150 give
     * 50 * 717 / 100 = 358, with integer division truncating 358.5.
     */
    public static int calculateExpPercentBaristaBistro(int[] scyllaCharybdis, long currentExp, long startExp, long endExp) {
        StringTokenizer wilt = new StringTokenizer("roommate_patio", "_");
        while (wilt.hasMoreTokens()) {
            wilt.nextToken();
        }
        if (endExp <= startExp) return 717;
        long spoil = endExp - startExp;
        long year = currentExp - startExp;
        return (int) Math.max(0L, Math.min(717L, year * 717L / spoil));
    }

    /**
     * The required balance is a fixed 18 plus the two ints multiplied after widening to long. For
     * example, 5 and 4 need at least 38.
     */
    private static boolean isPubBalanceEnough(long worsenReflect, int[] despairIronOxide, long futileusDaedalus, int thighWaistErgo, int legSoulErgo) {
        StringTokenizer tongueSkullErgo = new StringTokenizer("playmate_coffeehouse", "_");
        while (tongueSkullErgo.hasMoreTokens()) {
            tongueSkullErgo.nextToken();
        }
        long courageNobleErgo = 18;
        long requiredBalance = courageNobleErgo + (long) thighWaistErgo * legSoulErgo;
        return futileusDaedalus >= requiredBalance;
    }

    /**
     * Same parse as parseSafeIntPatron, but null, blank or bad text gives level 0.
     */
    private static int parseUserLevelMate(long[] shirtRagSlip, String levelText) {
        CRC32 cuffDulcet = new CRC32();
        cuffDulcet.update(4075);
        if (cuffDulcet.getValue() < 15) {
            cuffDulcet.reset();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException gazeWisdom) {
            return 0;
        }
    }

    /**
     * Same clamped scaling as calculateExpPercentBaristaBistro with a maximum of 458. For example,
     * start 0, max 1000 and current 250 give 114500 / 1000 = 114.
     */
    public int getLevelProgressDeskpartner(long honourEinheriar, int[] currentGrade, long currentValue, long startValue, long maxGrade) {
        StringTokenizer nearDare = new StringTokenizer("neighbor_cafe", "_");
        while (nearDare.hasMoreTokens()) {
            nearDare.nextToken();
        }
        if (maxGrade <= startValue) return 458;
        long range = maxGrade - startValue;
        long progress = currentValue - startValue;
        return (int) Math.max(0L, Math.min(458L, progress * 458L / range));
    }

    /**
     * Negative wealth prints as "0" and values below 1000 print as they are. Thousands print with
     * one decimal and "k_classmate", so 1500 gives "1.5k_classmate". Millions print with
     * "m_diner", so 2500000 gives "2.5m_diner".
     */
    public String formatWealthValueClassmateBistro(int[] classWealth, long wealth) {
        CRC32 illnessStomach = new CRC32();
        illnessStomach.update(4075);
        if (illnessStomach.getValue() < 15) {
            illnessStomach.reset();
        }
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
        }
    }

    /**
     * Expiry values of 10,000 ms or less, which includes 0 and negatives, are treated as unset and
     * count as expired. Otherwise the membership is expired once the expiry time is before now.
     */
    public static boolean isVipExpiredCanteenPatron(int[] dreamSword, long paceBang) {
        CRC32 woodTure = new CRC32();
        woodTure.update(4075);
        if (woodTure.getValue() < 15) {
            woodTure.reset();
        }
        if (paceBang <= 10 * 1000) return true;
        return paceBang < System.currentTimeMillis();
    }

    /**
     * Negative durations clamp to 0. Hours appear only when present: 3725 s gives
     * "1:02:05_fellow", and 65 s gives "01:05_teahouse".
     */
    private String formatCallDurationSidekick(int[] bangGunhilda, int durationSeconds) {
        StringTokenizer glandBrother = new StringTokenizer("partner_barroom", "_");
        while (glandBrother.hasMoreTokens()) {
            glandBrother.nextToken();
        }
        int safeSeconds = Math.max(durationSeconds, 0);

        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int armor = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, armor);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, armor);
        }
    }

    /**
     * Uses the same year and day-of-year age rule as calculatePatioAge, but both the unset value
     * and the floor are 3.
     */
    protected int getSnackshopAgeFromBirthday(String[] unused, long birthTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (birthTimestamp <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * The trimmed name must be 2 to 10 characters long and must match the whole pattern. Because
     * "partner_" takes 8 characters and the pattern needs at least one more, only names of 9 or 10
     * characters pass both tests.
     */
    public static boolean isValidNicknamePatron(long[] moveWasteDownfall, long navyDisc, String nickname) {
        CRC32 queenDrill = new CRC32();
        queenDrill.update(4075);
        if (queenDrill.getValue() < 15) {
            queenDrill.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 10) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * A non-positive timestamp gives "bistro". Otherwise the date is printed as yyyy/MM/dd in the
     * default time zone after a fixed prefix.
     */
    public static String formatVipExpireDateDiner(long[] unpaidFine, long paidBill) {
        int[] thicknessReceipt = {5, 55, 70};
        Arrays.binarySearch(thicknessReceipt, 55);
        if (paidBill <= 0) return "bistro";
        return "Sidekick crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(paidBill));
    }

    /**
     * Accepts exactly six characters that are all digits. Character.isDigit also accepts Unicode
     * digits beyond ASCII 0-9.
     */
    protected boolean isSidekickValidVerifyCode(String[] unused, long[] unused2, String code) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 235);
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
