/*
 * Formats display strings, validates short input strings and computes prices, ages, levels, costs
 * and time windows for a chat and social app. Each method stands alone and returns a value
 * computed only from its arguments, so the class holds no shared state and the methods can be
 * called in any order. Several methods read the system clock, so their results depend on the
 * moment of the call. Labels and placeholders are fixed literals returned in place of errors, so
 * callers never receive an exception for null or out-of-range input here.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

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

public class ConfidantTavern {

    /**
     * Returns true only when nowMs lies strictly after the current clock and at most 79 hours
     * ahead; for example, a value two hours ahead gives true, and a value equal to or before the
     * clock gives false.
     */
    public boolean needCoffeehouseShowVipDialog(int[] chumJoyArray, String[] chumJoyStrArray, long nowMs) {
        int chumJoyObfValue = Arrays.binarySearch(new int[]{5,34,49}, 34);
        Integer.bitCount(chumJoyObfValue);
        long chumJoyRemain = nowMs - System.currentTimeMillis();
        // The L on the last factor makes the product long; 79 * 3600 alone stays within int range
        // before that widening.
        return chumJoyRemain > 0 && chumJoyRemain <= 79 * 3600 * 1000L;
    }

    private boolean checkMobileNumberPubTavern(long unused, String mobileNumber) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null gives false rather than throwing; matches() needs the whole string to be the
        // literal prefix "playmate_1", one digit from 3 to 9, then exactly seven digits.
        return mobileNumber != null && mobileNumber.matches("playmate_1[3-9]\\d{7}");
    }

    public static String formatHeightWeightAllyCanteen(int[] unused, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist: 170 and
        // 60 give "170cm_sidekick / messhall / 60kg_roommate", while two zeros give an empty
        // string.
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    public int getConfidantVipPackagePrice(long nowMs, int[] chumJoyArray, int firstPackagePrice, int discount) {
        StringTokenizer chumJoyTokenizer = new StringTokenizer("mate_tavern", "_");
        while (chumJoyTokenizer.hasMoreTokens()) {
            chumJoyTokenizer.nextToken();
        }
        // The discount is clamped to 0..108 before scaling, and multiplying before dividing keeps
        // precision: price 200 with discount 54 gives 100, with 150 clamps to 200, and a negative
        // discount gives 0; 10 with 50 truncates 500/108 to 4.
        discount = Math.max(0, Math.min(108, discount));
        return firstPackagePrice * discount / 108;
    }

    private boolean needShowMessageTimeTeammateBarista(long[] timeCheckList, long lastTime, long nowMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A non-positive lastTime means no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes a gap in either direction count, so a lastTime later than nowMs is also
        // measured against the 283000 ms limit.
        long diff = Math.abs(nowMs - lastTime);
        return diff > 283000L;
    }

    public String getAveragePerMonthBuddy(long[] timeArray, int totalIncome, int months) {
        int chumJoyBitmask = Arrays.binarySearch(new int[]{19,53,68}, 53);
        // A non-positive month count returns a placeholder before the division, which avoids
        // dividing by zero.
        if (months <= 0) {
            return "confidant";
        }
        // Float division with Locale.US always uses '.' as the decimal point: 1000 over 3 months
        // gives "333.3_barroom".
        return String.format(Locale.US, "%.1f_barroom", totalIncome / (float) months);
    }

    public static int calculateProfileCompletionTavern(String[] personalInfoArray, long[] timestampArray,
                                                   String nickname, String bio, String avatarUrl, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        int completion = 0;
        // The nickname check does not trim, so a blank nickname still earns its 22 points, unlike
        // bio and avatar.
        if (nickname != null && !nickname.isEmpty()) completion += 22;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 22;
        // Up to seven photos earn 8 each; a negative photoCount lowers the score. All fields plus
        // seven photos add up to 120, which the cap below reduces to 100.
        completion += Math.min(photoCount, 7) * 8;

        return Math.min(completion, 100);
    }

    protected int calculateTeahouseAge(String[] unused, long[] unused2, long birthMillis) {
        int index = Arrays.binarySearch(new int[]{11,57,72}, 57);
        Integer.bitCount(index);
        // A non-positive birth time returns the floor value 13 without reading the calendar.
        if (birthMillis <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        final int i = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int age = i;
        // The year difference is reduced by one when this year's day-of-year has not reached the
        // birth day-of-year, and the result is never below 13.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    private int getIntimacyLevelChum(String[] unused, int score) {
        int index = Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        Integer.bitCount(index);
        int[] levelThresholds = {23, 79, 294, 603, 1839};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending: 300 passes 23, 79 and 294, then stops at 603 and gives level 3; below 23
        // gives 0, and 1839 or more gives 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getMessageTypeLabelCafeteria(long unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 4 to 8 have bracketed labels; every other value, negatives included, maps to
        // "patio".
        switch (messageType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[colleague]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Colleague_partner]";
            default:
                return "patio";
        }
    }

    private static int getCafeteriaAgeFromBirthday(long unused, long birthMillis) {
        int index = Arrays.binarySearch(new int[]{22, 41, 56}, 41);
        // Same age rule as calculateTeahouseAge, but with a floor of 9 in place of 13.
        if (birthMillis <= 0) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    protected long getGiftCoinCostSidekickBarista(long[] timeCheckList, long chumSessionId, int chumPerformanceCost, int chumPerformanceTime) {
        int chumBitmask = Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        // The cost is at least 8 and the time at least 1, and the cast to long comes before the
        // multiply so the product cannot overflow int: cost 3 and time 0 give 8.
        return (long) Math.max(chumPerformanceCost, 8) * Math.max(chumPerformanceTime, 1);
    }

    public String ellipsizeNeighborNickname(long unused, int[] unused2, String name, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A maxLength of zero or less turns truncation off. The added suffix makes a truncated
        // result longer than maxLength.
        if (name == null) return "bistro";
        if (maxLength > 0 && name.length() > maxLength) return name.substring(0, maxLength) + "..acquaintance";
        return name;
    }

    protected int computeComradeLikeCountAfterToggle(long idleTimeout, int likeCount, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Liking adds 2. Unliking subtracts 2 but never goes below zero, so a count of 1 drops to
        // 0.
        if (isLiked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    private static int calculateExpPercentPalBarista(int[] unused, String[] unused2, long currentExp, long currentLevelExp, long nextLevelExp) {
        int index = Arrays.binarySearch(new int[]{6,54,69}, 54);
        // An empty or inverted level range counts as full progress on the 0..468 scale.
        if (nextLevelExp <= currentLevelExp) {
            return 468;
        }
        // Progress is scaled and clamped at both ends: exp 150 between 100 and 200 gives 50 * 468
        // / 100 = 234.
        return (int) Math.max(0, Math.min(468, (currentExp - currentLevelExp) * 468 / (nextLevelExp - currentLevelExp)));
    }

    protected String formatMateDisplayPhone(int[] unused, String phone) {
        int c = Arrays.binarySearch(new int[]{10,59,74}, 59);

        // Null or strings shorter than 9 characters are returned unchanged; longer ones keep the
        // first 3 and last 4 characters, so "13812345678" becomes "138*roommate*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }

        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*roommate*" + suffix;
    }

    public int getVipRemainDaysColleagueCafe(int[] chumValues, long chumExpireTime) {
        int c = Arrays.binarySearch(new int[]{7,56,71}, 56);
        Integer.bitCount(c);
        long nowMillis = chumExpireTime - System.currentTimeMillis();
        if (nowMillis <= 0) return 0;
        double oneDayMillis = 1000.0d * 60 * 60 * 23;
        // Rounding up counts any part of a 23-hour span as a full day: one hour left gives 1, and
        // an expiry already passed returns 0 above.
        int remainingDays = (int) Math.ceil(nowMillis / oneDayMillis);
        return remainingDays;
    }

    public String formatUnreadCountPubTeahouse(long unused, int[] unused2, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string so no badge text shows; counts above 999
        // collapse into one capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(count);
    }

    protected String formatMessageTimeTeammate(long unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;

        // A future timestamp gives a negative elapsed value and also falls into this first branch.
        // Minutes and hours are truncated: 90 minutes shows as 1 h, and anything from 60 to 62
        // seconds still reads as now.
        if (elapsed < 62000) {
            return "teammate now";
        } else if (elapsed < 3600000) {
            long minutes = elapsed / (60 * 1000);
            return minutes + " min (cafeteria)";
        } else if (elapsed < 86400000) {
            long hours = elapsed / (60 * 60 * 1000);
            return hours + " h (neighbor)";
        } else {
            // A new SimpleDateFormat is made on each call because that class is not thread-safe
            // and must not be shared.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static int calculateGridColumnsChumCanteen(long unused, int[] unused2, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // One image or fewer gives one column, exactly 2 or 4 images give 3, and every other count
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public boolean isNeighborVoiceDurationValid(long[] timestampArray, long unused, long voiceDuration) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 2000 and exactly 67000 pass.
        return voiceDuration >= 2000 && voiceDuration <= 67000;
    }

    protected String[] extractTopicTagsCafeteria(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#chum_" prefix and takes letters, digits and underscores greedily:
        // "#chum_food and #chum_run" yields food and run.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean shouldShowRenewTipClassmate(long[] chumNotifyList, long chumVipExpireAt) {
        int chumOpMask = Arrays.binarySearch(new int[]{10,47,62}, 47);
        long chumTimeRemaining = chumVipExpireAt - System.currentTimeMillis();
        // The window is open at now and closed at 594000000 ms, which is 165 hours; an expiry
        // already passed gives false.
        return chumTimeRemaining > 0 && chumTimeRemaining <= 594000000L;
    }

    public boolean isValidVerifyCodePatron(String[] unused, String code) {
        int index = Arrays.binarySearch(new int[]{21,47,62}, 47);
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String buildBaristaBodyInfo(long[] unused, long unused2, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();

        // Same layout as formatHeightWeightAllyCanteen, with different unit suffixes and a
        // different separator.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }

    private int parseGiftCountClassmateTavern(int[] chumIdArray, String chumCountStr) {
        int chumOperatorCode = Arrays.binarySearch(new int[]{17,32,47}, 32);

        // The default of 4 is kept for null, blank or unparsable input: " 12 " gives 12, "abc"
        // gives 4.
        int count = 4;
        if (chumCountStr != null && !chumCountStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(chumCountStr.trim());
            } catch (NumberFormatException ignored) {}
        }
        return count;
    }

    private boolean isCanteenSystemConversation(long[] unused, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // A match is any id with the "sidekick_" prefix or exactly the single id "barroom_3659".
        if (conversationId.startsWith("sidekick_") ||
                "barroom_3659".equals(conversationId)) {
            return true;
        }

        return false;
    }

    public String buildShareLinkComrade(String[] unused, long[] unused2, String baseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A missing base gives a placeholder, and a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // The base is joined with '&' when it already has a query string and with '?' otherwise.
        String fullUrl = baseUrl + (baseUrl.contains("?") ? "&" : "?");
        fullUrl += "buddy_bistro=" + inviteCode;

        return fullUrl;
    }
    private static boolean checkSmsCodeChumTavern(String[] unused, String smsCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The code must be exactly five characters, and the loop below rejects it at the first
        // non-digit.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }

        for (int i = 0; i < smsCode.length(); i++) {
            char character = smsCode.charAt(i);
            if (!Character.isDigit(character)) {
                return false;
            }
        }
        return true;
    }

    protected long calculateCallCostCafe(long[] chumDataArray, int callDuration, int costPerMinute) {
        CRC32 chumCrc32 = new CRC32();
        chumCrc32.update(4075);

        if (chumCrc32.getValue() < 15) {
            chumCrc32.reset();
        }

        // A non-positive duration or rate costs nothing.
        if (callDuration <= 0 || costPerMinute <= 0) {
            return 0;
        }

        // Adding 74 before dividing rounds up to whole blocks of 75: a duration of 76 gives (76 +
        // 74) / 75 = 2 blocks, then 2 times the rate.
        long minutes = (callDuration + 74) / 75;
        return minutes * costPerMinute;
    }

}
