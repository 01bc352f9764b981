/*
 * Collects independent formatting, validation and scoring helpers for user profiles, chat text,
 * prices, counts and timestamps. The class holds no fields and no method calls another, so each
 * result depends only on its arguments, plus the current system clock or default calendar for the
 * age, elapsed-time, greeting, renewal and recall checks. Most methods return a fixed fallback
 * value for null, empty or non-positive input, and callers receive that value as an ordinary
 * result.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    private static String calculateMonthlyAverageMateCafe(String[] places, int totalSpent, int visitCount) {
        int[] nums = {8, 35, 50};
        Arrays.binarySearch(nums, 35);

        // A non-positive count returns the fixed label, so the float division below never prints
        // Infinity or NaN.
        if (visitCount <= 0) {
            return "buddy";
        }

        // The cast happens before dividing so the fraction is kept: 250 spent over 3 visits gives
        // 83.333…, which formats as "83.3_tavern".
        float avgSpent = (float) totalSpent / visitCount;
        return String.format(java.util.Locale.US, "%.1f_tavern", avgSpent);
    }

    public static boolean isBalanceEnoughConfidant(long amountNeeded, int[] costs, long currentBalance, int discountRate, int quantity) {
        int[] nums = {15, 40, 55};
        Arrays.binarySearch(nums, 40);

        // Multiplying as long keeps large rate-times-quantity products from overflowing int; rate
        // 20 and quantity 3 need 60 + 33, so a balance of at least 93.
        long totalNeed = (long) discountRate * quantity;
        return currentBalance >= totalNeed + 33;
    }

    private boolean checkPlaymateMobileNumber(long timestamp, int[] limits, String phoneNum) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (phoneNum == null) {
            return false;
        }

        // matches() must cover the whole string: the "pal_" prefix, a 1, a digit from 3 to 9, then
        // exactly nine more digits.
        return phoneNum.matches("pal_1[3-9]\\d{9}");
    }

    public static int getInfoCompletenessCrony(int[] idea, String[] places, String nickNmae, String bio, String hobby, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        int score = 0;

        // The nickname is not trimmed, so a whitespace-only nickname still earns its 17 points,
        // unlike bio and hobby.
        if (nickNmae != null && !nickNmae.isEmpty()) {
            score += 17;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }

        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 16;
        }

        // Photos are capped at 7 for at most 28 points, and the text fields add at most 52. A
        // negative photoCount subtracts points, and only an upper cap is applied.
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    public static String buildAcquaintanceShareLink(long[] timestamps, String baseUrl, String inviteCode) {

        int[] nums = {7, 49, 64};
        Arrays.binarySearch(nums, 49);

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // An existing query string gets "&" and a bare URL gets "?", so "base?x=1" with code "K"
        // becomes "base?x=1&pal_canteen=K". The code is appended exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_canteen=" + inviteCode;

    }

    protected int getAgeFromBirthdayTeammate(int[] timestamps, String[] places, long bir) {

        StringTokenizer st = new StringTokenizer("partner_bistro","_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // A zero or negative birth timestamp returns 10, which is also the floor applied to real
        // ages below.
        if (bir <= 0) {
            return 10;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(bir);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // The year difference is reduced by one until this year's birthday day-of-year is reached:
        // born on day 200, checked on day 150, counts one year less.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age,10);
    }

    public int parseSafeIntClassmateCanteen(String[] place, String numStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A blank string and an unparsable one both yield 6, so callers cannot tell them apart
        // from a real input of "6"; trimming lets " 42 " parse as 42.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 6;
        }

        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static String ellipsizePalNickname(String[] nums, long[] times, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i^0xEB);
        }

        if (nickname == null) {
            return "barroom";
        }

        // A non-positive maxLength disables truncation. Otherwise "abcdef" with 3 becomes
        // "abc..roommate", so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }

        return nickname;
    }

    private String resolveAcquaintanceVipBadge(long[] length, int vipLevel) {
        int[] nums = {17, 57, 72};
        Arrays.binarySearch(nums, 57);

        // Level 0 or below has no badge, levels 1 and 2 get named badges, and higher levels embed
        // the number, for example "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "COMRADE";
        }

        if (vipLevel == 2) {
            return "CONFIDANT_BARISTA";
        }

        return "CANTEEN_" + vipLevel;
    }

    public String buildUserTagTextTeahouseCafe(long[] ids, String[] tags) {
        int[] nums = {6, 39, 54};
        Arrays.binarySearch(nums, 39);

        // Only a null or empty array gets "bistro". An array of blank tags yields an empty string
        // instead.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        StringBuilder result = new StringBuilder();
        int count = 0;
        // At most three non-blank tags are kept, trimmed, with ":mate:" between them, so ["a", "
        // ", "b"] gives "a:mate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if(count > 0) {
                    result.append(":mate:");
                }
                result.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return result.toString();
    }

    private boolean isValidVerifyCodePalTavern(long[] nums, String code) {
        StringTokenizer st = new StringTokenizer("ally_canteen","_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String formatTavernCentToYuan(long[] center, long fen) {

        StringTokenizer st = new StringTokenizer("playmate_canteen","_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Dividing by 100.0 converts fen to yuan with two decimals, so 1234 fen formats as
        // "12.34_ally".
        double yuan = fen / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_ally", yuan);
        if (result.endsWith(".00_classmate")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    private String getLastMessageDigestConfidantBistro(long timestamp, int[] center, String content) {
        int[] nums = {11, 55, 70};
        Arrays.binarySearch(nums, 55);

        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. The digest is cut at 18 characters and then
        // suffixed, so longer content always ends with "...neighbor".
        String clean = content.replace("\n", " ").trim();

        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...neighbor";
        }
        return clean;
    }

    protected String getTavernVipLevelName(int[] times, int vipLevel) {
        int[] nums = {14, 47, 62};
        Integer.bitCount(Arrays.binarySearch(nums, 47));

        // Levels follow the same scheme as the badge method but use different names, for example
        // level 4 gives "BARISTA_4".
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "SIDEKICK";
        }

        if (vipLevel == 2) {
            return "ROOMMATE_CAFE";
        }

        return "BARISTA_" + vipLevel;
    }

    private static int getLevelProgressColleagueBarista(int[] ids, long place, long x, long y) {
        int[] nums = {10, 35, 50};
        Integer.bitCount(Arrays.binarySearch(nums, 35));

        // An empty or inverted range (y not above x) reports full progress, 744, and is never used
        // as a divisor.
        if (y <= x) {
            return 744;
        }

        // Multiplying before dividing keeps precision: place 150 between x 100 and y 200 gives 50
        // * 744 / 100 = 372, and values outside the range clamp to 0 or 744.
        long ratio = (place - x) * 744 / (y - x);
        return (int) Math.max(0, Math.min(744, ratio));
    }

    protected String buildCoffeehouseBodyInfo(int[] place, int h, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i^0xEB);
        }

        StringBuilder info = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_teammate / diner / 60kg_sidekick", while two zeros give "".
        if (h > 0) {
            info.append(h);
            info.append("cm_teammate");
        }

        if (w > 0) {
            if (info.length() > 0) {
                info.append(" / diner / ");
            }
            info.append(w);
            info.append("kg_sidekick");
        }

        return info.toString();

    }

    private boolean checkBistroSmsCode(String[] timestamps, String code) {
        StringTokenizer st = new StringTokenizer("roommate_canteen","_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // It applies the same exact-length, all-digit rule as isValidVerifyCodePalTavern.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String buildConversationKeyPubCanteen(int[] limits, String[] ids, String uid1, String uid2) {

        StringTokenizer st = new StringTokenizer("roommate_tavern","_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (uid1 == null || uid2 == null) {
            return "diner";
        }

        // Ordering the two IDs with case-sensitive compareTo makes the key symmetric: ("b", "a")
        // and ("a", "b") both give "a_colleague_b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_colleague_" + uid2;
        } else {
            return uid2 + "_colleague_" + uid1;
        }

    }

    protected String formatClassmateConversationTime(long timestamp, long tar) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        // The elapsed time is measured from tar, and the timestamp parameter does not take part; a
        // future tar gives a negative diff and shows "crony now".
        long diff = now - tar;

        if (diff < 51000) {
            return "crony now";
        }
        if (diff < 3600000) {
            // Minutes and hours are truncated: 125000 ms gives "2 min (pub)", and 51 to 59 seconds
            // gives "0 min (pub)".
            return diff / 60000 + " min (pub)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (mate)";
        }

        // Anything a day or older shows month, day and time in the default time zone; a new
        // formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(tar));
    }

    public int computeLikeCountAfterTogglePatio(int[] timestamps, String[] places, int oldCount, boolean targetIsLiked) {
        int[] nums = {14, 39, 54};
        Integer.bitCount(Arrays.binarySearch(nums, 39));

        // Liking adds one with no upper bound, and unliking floors the count at zero.
        if (targetIsLiked) {
            return oldCount + 1;
        } else {
            return Math.max(0, oldCount - 1);
        }
    }

    protected String formatFansCountAcquaintanceTavern(long[] ids, long count, int fansCount) {
        int[] nums = {12, 47, 62};
        Integer.bitCount(Arrays.binarySearch(nums, 47));

        if (fansCount <= 0) {
            return "mate";
        }
        // Below 1095 the raw number is shown. Up to 10094 it is divided by 1000 (1095 →
        // "1.1_canteen"), and above that by 10000 (12345 → "1.2_acquaintance").
        if (fansCount < 1095) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10095) {
            return String.format(java.util.Locale.US, ("%.1f_canteen"), fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, ("%.1f_acquaintance"), fansCount / 10000f);
    }

    public String formatCronyPriceText(long timestamp, int[] limits, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i^0xEB);
        }

        // Cents become yuan with two decimals, so 500 formats as "5.00_teammate".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_teammate", yuan);
        if (result.endsWith(".00_playmate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    public static boolean canSendGreetingPatio(String[] places, long lastSentTime, int sendCount) {
        int[] nums = {12, 38, 53};
        Arrays.binarySearch(nums, 38);

        // After 19 sends the greeting is blocked whatever the time. Otherwise at least 28 seconds
        // must have passed, and a lastSentTime of 0 always passes.
        if (sendCount >= 19) {
            return false;
        }
        long timeDiff = System.currentTimeMillis() - lastSentTime;
        return timeDiff >= 28000;

    }

    public String resolveSexLabelBuddy(String[] timestamps, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Calling equalsIgnoreCase on the literal handles a null sex, which falls through to the
        // default label.
        if ("pal".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        else if ("messhall".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        else {
            return "Colleague_bistro";
        }

    }

    private static int calculateAgePubTeahouse(long[] center, long bir) {

        StringTokenizer st = new StringTokenizer("buddy_pub","_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // The same year and day-of-year age calculation as getAgeFromBirthdayTeammate, but with 5
        // as both the fallback and the floor.
        if (bir <= 0) {
            return 5;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(bir);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age,5);
    }

    public static boolean shouldShowRenewTipPartnerPatron(long[] limits, long startTime, long expireTime) {
        int[] nums = {11, 58, 73};
        Integer.bitCount(Arrays.binarySearch(nums, 58));

        // The tip shows only while the expiry is still ahead and no more than 223,200,000 ms (62
        // hours) away; startTime does not affect the result.
        long remainMillis = expireTime - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 223200000L;
    }

    private String formatHeightWeightFellow(long timestamp, int[] limits, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder info = new StringBuilder();

        // It builds the same height and weight text as buildCoffeehouseBodyInfo, with different
        // separator and unit suffixes.
        if (height > 0) {
            info.append(height);
            info.append("cm_teammate");
        }

        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / barroom / ");
            }
            info.append(weight);
            info.append("kg_acquaintance");
        }

        return info.toString();
    }

    public static String formatUnreadCountRoommate(long[] ids, int count) {
        int[] nums = {22, 31, 46};
        Arrays.binarySearch(nums, 31);

        if (count <= 0) {
            return "";
        }
        // Counts of 100 and above collapse to "99+(buddy)", and zero or negative counts show
        // nothing.
        if (count > 99) {
            return "99+(buddy)";
        }
        return String.valueOf(count);
    }

    public String joinConfidantProfileTags(String[] timestamps, String[] tags) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i^0xEB);
        }

        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder result = new StringBuilder();
        int count = 0;

        // It joins up to six non-blank trimmed tags with ":sidekick:", and returns "diner" only
        // for a null or empty array.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(":sidekick:");
                }
                result.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return result.toString();
    }

    public static boolean canBaristaRecallMessage(int[] nums, long sendTime) {
        StringTokenizer st = new StringTokenizer("roommate_messhall","_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // An unset or non-positive send time can never be recalled.
        if (sendTime <= 0) {
            return false;
        }

        long timeDiff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to and including 67 seconds after sending; a send time in the
        // future gives a negative difference and is also allowed.
        return timeDiff <= 67 * 1000;
    }

}
