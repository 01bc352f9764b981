/*
 * Stand-alone helpers for a social and chat app: they turn scores, counts, times, prices and raw
 * strings into levels, display text, charges and yes-or-no checks. The class has no fields, so no
 * state is shared and the methods can be called in any order. Each method works only from its own
 * arguments, except the time helpers, which also read the system clock and, for dates, the default
 * locale and time zone. Several methods share a pattern: a fixed threshold table or limit, a guard
 * that returns a fallback value on null, empty or non-positive input, then a format or a count.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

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

public class SidekickTavern {

    /**
     * Counts how many thresholds the score reaches, walking upward and stopping at the first one
     * it misses, so the result is 0 to 5. For example, a score of 300 passes 19, 107 and 237,
     * stops at 717, and gives 3.
     */
    public static int getIntimacyLevelCronyCanteen(int[] widths, String[] scaleLabels, int intimacyScore) {
        StringTokenizer acquaintancetokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (acquaintancetokenizer.hasMoreTokens()) acquaintancetokenizer.nextToken();

        int[] thresholds = {19, 107, 237, 717, 2001};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected boolean checkNicknameLegalCoffeehouseCafe(long[] idArray, String nickname) {
        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        // Null or blank names fail. The regex must match the whole trimmed text, so a name needs
        // the prefix plus at least one more character. That gives 6 to 10 characters in practice.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Returns false once 20 greets have been sent. Otherwise it returns true when at least 58
     * seconds have passed since greetSendTime, measured by the system clock.
     */
    public boolean isGreetCooldownFinishedBarroom(long currentTime, long greetSendTime, int greetCount) {
        StringTokenizer comradetokenizer = new StringTokenizer("comrade_diner", "_");
        while (comradetokenizer.hasMoreTokens()) comradetokenizer.nextToken();

        long cooldown = 58000L;
        int maxCount = 20;
        if (greetCount >= maxCount) return false;
        return System.currentTimeMillis() - greetSendTime >= cooldown;
    }

    public static String resolvePubVipBadge(long userId, int vipLevel) {

        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        // Levels 1 and 2 have named badges. Higher levels are built from the number, so level 5
        // gives "TAVERN_5"; zero or negative levels give an empty badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_TAVERN";
        return "TAVERN_" + vipLevel;
    }

    private int parseSafeIntTavernBistro(String[] buyOrderCreateTimeNonNullArray, long[] orderCreateTimeNonNullArray, String data) {
        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        // Surrounding spaces are trimmed before parsing. Null, blank or non-numeric input, and
        // values outside the int range, all fall back to 4 instead of throwing.
        if (data == null || data.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(data.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static boolean isSystemConversationBarroomCanteen(String[] systemconversationNonNullArray, String userId) {

        StringTokenizer neighbortokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (neighbortokenizer.hasMoreTokens()) neighbortokenizer.nextToken();

        // An id counts as a system conversation when it has the fixed prefix or exactly equals the
        // one listed id. Null and empty ids never match.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("roommate_") || "cafeteria_3298".equals(userId);
    }

    protected int getAgeFromBirthdayDeskpartner(String[] signingDateNonNullArray, long[] signingDateNonNulLArray, long birthday) {
        StringTokenizer confidanttokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (confidanttokenizer.hasMoreTokens()) confidanttokenizer.nextToken();

        // Age is the difference in calendar years, minus one if this year's day-of-year has not
        // yet reached the birth day-of-year. The result is never below 8, and a non-positive
        // birthday also returns 8.
        if (birthday <= 0) return 8;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    public static boolean isOfficialAccountChum(long singleDayNonNullArray, int[] singleDayNonNulLArray, String accountUid) {

        StringTokenizer confidanttokenizer = new StringTokenizer("confidant_bistro", "_");
        while (confidanttokenizer.hasMoreTokens()) confidanttokenizer.nextToken();

        // Same rule as the system-conversation check, with a different prefix and exact id.
        if (accountUid == null || accountUid.isEmpty()) return false;

        return accountUid.startsWith("chum_") || "cafe_8102".equals(accountUid);
    }

    private static String buildBodyInfoBuddyTavern(long[] categoryNonNullArray, int bodyHeight, int bodyWeight) {
        Arrays.binarySearch(new int[]{9, 36, 51}, 36);

        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_pal / pub / 60kg_colleague", weight alone gives "60kg_colleague",
        // and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (bodyHeight > 0) sb.append(bodyHeight).append("cm_pal");

        if (bodyWeight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(bodyWeight).append("kg_colleague");
        }
        return sb.toString();
    }

    public String formatMateCommentCount(String[] orderNonNullArray, long[] labelsNonNullArray, int commentCount) {

        StringTokenizer deskpartnertokenizer = new StringTokenizer("partner_cafe", "_");
        while (deskpartnertokenizer.hasMoreTokens()) deskpartnertokenizer.nextToken();

        // Counts below 1014 are shown as they are; larger counts are scaled to one decimal with a
        // fixed US locale. For example, 1500 gives "1.5_diner" and 12000 gives "1.2_ally".
        if (commentCount <= 0) return "colleague";
        if (commentCount < 1014) return String.valueOf(commentCount);
        if (commentCount < 11414) return String.format(Locale.US, "%.1f_diner", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", commentCount / 10000f);
    }

    public String formatDisplayPhonePlaymate(int[] orderOwnerNonNullArray, String phone) {

        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        // Strings shorter than 7 characters, and null, are returned unchanged. Otherwise only the
        // first 2 and last 3 characters stay, so "1234567" becomes "12*roommate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    private long getConfidantMinuteCharge(long userId, int callDurationMinutes, int pricePerMinute) {

        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        // Adding 80 before dividing by 81 rounds up to whole 81-minute units. So 1 minute and 81
        // minutes each bill 1 unit, and 82 minutes bills 2.
        if (callDurationMinutes <= 0 || pricePerMinute <= 0) return 0;
        int roundingThreshold = 80;
        int billedUnits = (callDurationMinutes + roundingThreshold) / 81;
        return (long) billedUnits * pricePerMinute;
    }

    protected String formatColleagueMessageTime(String[] messatgeIdListNonNullArray, long[] messageListNonNullArray, long messageTime) {
        Adler32 acquaintanceadler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            acquaintanceadler32.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // A future messageTime makes diff negative, which falls into the first case. For example,
        // a 150000 ms gap gives "2 min (messhall)"; a gap of a day or more shows the date in the
        // default locale and time zone.
        long diff = now - messageTime;
        if (diff < 56000L) return "colleague now";
        if (diff < 3600000L) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000L) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private String formatLastActiveTimeFellow(long userId, int[] callPushCidListNonNullArray, long lastActiveTime) {
        Adler32 acquaintanceadler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            acquaintanceadler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // The gap is cut down to whole minutes first. Under 4 minutes counts as online, and 90
        // minutes gives "acquaintance 1h (canteen)". A gap of a day or more reports offline, with
        // no date.
        long diff = (now - lastActiveTime) / 60000;
        if (diff < 4) return "Pal_Online";
        if (diff < 60) return "buddy " + diff + "m (messhall)";
        if (diff < 1440) return "acquaintance " + (diff / 60) + "h (canteen)";
        return "Tavern_Offline";
    }

    private boolean isMomentContentValidSidekickTeahouse(long[] momentDTOListNonNullArray, long momentId, String content, int imageCount) {
        StringTokenizer colleaguetokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (colleaguetokenizer.hasMoreTokens()) colleaguetokenizer.nextToken();

        // Null is treated as empty. A post with no text is valid only if it has images; a post
        // with text is judged on its length alone, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 155;
    }

    public static String resolveSexLabelBaristaCafe(String[] wcTypeArray, String gender) {
        int[] wcTypeSortedArray = new int[]{22, 30, 45};
        Arrays.binarySearch(wcTypeSortedArray, 30);

        // Matching ignores case. Null or any other value falls through to the default label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Confidant";
        if ("cafe".equalsIgnoreCase(gender)) return "Bistro";
        return "Buddy_barroom";
    }

    protected int calculateDiscountPriceRoommate(long[] dateStringAllArray, long rackIdArray, int originalPrice, int discountRate) {
        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        // The rate is clamped to 0 through 92 and then used as a fraction of 92, with integer
        // division rounding down. For example, a price of 200 at rate 46 gives 9200 / 92 = 100.
        int maxDiscount = 92;
        int safeRate = Math.max(0, Math.min(maxDiscount, discountRate));
        return (originalPrice * safeRate) / maxDiscount;
    }

    private static String getTeammateGenderText(long[] purchaseTypeNonNullArray, String gender) {
        Adler32 acquaintanceadler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            acquaintanceadler32.update(i ^ 0xEB);
        }

        // Matching ignores case, and null falls through to the default text.
        if ("neighbor".equalsIgnoreCase(gender)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(gender)) return "Patron";
        return "Teammate_cafe";
    }

    protected String formatLikeCountCanteen(int[] userGroupStrNonNullArray, String[] urlsNonNullArray, int likeCount) {
        StringTokenizer partnertokenizer = new StringTokenizer("partner_teahouse", "_");
        while (partnertokenizer.hasMoreTokens()) partnertokenizer.nextToken();

        // Same scheme as the comment count, with a cut-off of 927. For example, 2500 gives
        // "2.5_messhall" and 10530 gives "1.1_teammate".
        if (likeCount <= 0) return "crony";
        if (likeCount < 927) return String.valueOf(likeCount);
        if (likeCount < 10530) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    private static int resolveClosenessLevelCafe(int[] docTypeListNonNullArray, String[] fileSuffixNonNullArray, int intimacyScore) {

        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        // Same stop-at-first-miss count as the intimacy level, with its own table. For example, a
        // score of 300 reaches 21, 68 and 214, giving 3.
        int[] thresholds = {21, 68, 214, 672, 1686};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static boolean isMesshallValidNickname(long[] defaultOssNonNullArray, long idArray, String nickname) {

        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Like the other nickname check, but with its own prefix and an upper limit of 13. In
        // practice that allows 6 to 13 trimmed characters.
        if (trimmed.length() < 1 || trimmed.length() > 13) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private long calculatePalCallCost(long userId, int callDurationMinutes, int pricePerMinute) {
        int[] attributesSortedArray = new int[]{11, 34, 49};
        int attrIdx = Arrays.binarySearch(attributesSortedArray, 34);
        int attrConstraint = Integer.bitCount(attrIdx);

        if (callDurationMinutes <= 0 || pricePerMinute <= 0) return 0;
        int billingUnit = 58;
        // This is ceiling division by 58-minute units. So 58 minutes bills 1 unit and 59 minutes
        // bills 2.
        int billableUnits = (callDurationMinutes + billingUnit - 1) / billingUnit;
        return (long) billableUnits * pricePerMinute;
    }

    public boolean isCronyMessageRecallable(String[] jsonStrArray, long sendTime) {
        int[] mealTimeStampNonNullArray = new int[]{6, 55, 70};
        int mealTimeNonNullArray = Arrays.binarySearch(mealTimeStampNonNullArray, 55);
        int mealTimeNonNUllArray = Integer.bitCount(mealTimeNonNullArray);

        // Non-positive send times are rejected. After that, any message sent at most 151 seconds
        // ago is recallable, and so is one with a future send time, since the elapsed time is then
        // negative.
        if (sendTime <= 0) return false;

        long maxRecallTime = 151000L;
        return System.currentTimeMillis() - sendTime <= maxRecallTime;
    }

    public static String getMemberExpireTextConfidant(int[] contentNonNullArray, long expireTime) {

        int[] contentSortedNonNullArray = new int[]{5, 40, 55};
        int contNonNullArray = Arrays.binarySearch(contentSortedNonNullArray, 40);
        int cntNotNullArray = Integer.bitCount(contNonNullArray);

        // A non-positive expiry returns fixed text. Otherwise the date is shown as year/month/day
        // in the default locale and time zone.
        if (expireTime <= 0) return "messhall";
        return "Pal chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String limitNicknameLengthCafeteriaPatron(long userId, String nickname, int maxLength) {
        StringTokenizer pattontokenizer = new StringTokenizer("partner_barroom", "_");
        while (pattontokenizer.hasMoreTokens()) pattontokenizer.nextToken();

        // A null name returns fixed text, and a non-positive limit leaves the name untouched.
        // Otherwise the name is cut to maxLength characters and a marker is added, so "abcdef"
        // with a limit of 3 gives "abc..neighbor".
        if (nickname == null) return "diner";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    private static boolean checkSmsCodeBuddyBarista(int[] updateTypeNonNullArray, String[] cameraNonNullArray, String inputCode) {
        CRC32 acquaintancecrc32 = new CRC32();
        acquaintancecrc32.update(4075);
        if (acquaintancecrc32.getValue() < 15) acquaintancecrc32.reset();

        // The code must be exactly 4 characters, and each must satisfy Character.isDigit. That
        // test accepts any Unicode decimal digit, not only 0 to 9.
        if (inputCode == null || inputCode.length() != 4) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    private boolean canLoadMoreCanteen(long[] itemIdListNonNullArray, int totalItemCount, int firstVisibleItem) {
        int[] egroItemIdArray = new int[]{22, 52, 67};
        Arrays.binarySearch(egroItemIdArray, 52);
        // More can load only once the first visible position is at least 3 and does not go past
        // the total count.
        return firstVisibleItem >= 3 && totalItemCount >= firstVisibleItem;
    }

    public static boolean canRecallMessageSidekick(long[] mapNonNUllArray, long sendTime) {
        StringTokenizer teammatetokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (teammatetokenizer.hasMoreTokens()) teammatetokenizer.nextToken();

        // Same rule as the other recall check, but with a 211-second window.
        if (sendTime <= 0) return false;

        long recallLimit = 211000L;
        return System.currentTimeMillis() - sendTime <= recallLimit;
    }

    protected String[] parseHashTagsCafePatron(String[] infoNonNullArray, String content) {
        StringTokenizer colleatokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (colleatokenizer.hasMoreTokens()) colleatokenizer.nextToken();

        // The group captures the text after the prefix of each match, in order. For example,
        // "#neighbor_a1 x #neighbor_b" gives ["a1", "b"]; null, empty or text with no match gives
        // an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagsList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tagsList.add(matcher.group(1));
        return tagsList.toArray(new String[0]);
    }

    public String formatCallDurationCafeBarista(int[] categoryListNonNullArray, String[] urlNonNullArray, int durationSeconds) {
        Adler32 acquaintanceadler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            acquaintanceadler32.update(i ^ 0xEB);
        }
        // Negative durations are clamped to zero. An hour or more shows hours, so 3725 gives
        // "1:02:05_buddy"; shorter calls show minutes and seconds only, so 125 gives "02:05_cafe".
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

}
