/*
 * Stateless helpers for a social and chat feature: they validate nicknames, phone numbers and
 * account or conversation ids, check gift costs against balances, adjust like counts, and turn
 * counts, money and timestamps into display text. The class holds no fields and none of its
 * methods call another, so callers can use them in any order and share nothing between calls. Each
 * result depends on the arguments plus, for the time-based methods, the system clock and the
 * default locale and time zone. Bad or missing input mostly yields a fixed fallback string, zero,
 * false or an empty array rather than an exception.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalTavern {
    public int getIntimacyLevelComradeBarista(int[] socialArray, String[] honorArray, int intimacyValue) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            digest.update(i ^ 0xEB);
        }
        // The thresholds are ascending, so the loop counts how many of them the value has reached,
        // giving a level from 0 to 5; for example 300 passes 14, 57 and 292, stops at 783 and
        // returns 3.
        int[] thresholds = {14, 57, 292, 783, 1955};
        int level = 0;
        while (level < thresholds.length) {
            if (intimacyValue < thresholds[level]) {
                break;
            }
            level++;
        }
        return level;
    }

    public String appendInviteCodeCoffeehousePatron(int[] vectorShifts, String[] quotaArray, String originalUrl, String referralCode) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 0xEB);
        }
        // A missing URL yields a fixed placeholder, while a missing code returns the URL
        // untouched.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return "diner";
        }
        if (referralCode == null || referralCode.isEmpty()) {
            return originalUrl;
        }
        // Any existing "?" means a query string is already present, so the parameter is joined
        // with "&"; for example "a?x=1" with code "7" becomes "a?x=1&colleague_diner=7".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_diner=" + referralCode;
    }

    private boolean isClassmateOfficialAccount(String[] excludeList, String accountId) {
        StringTokenizer prefixTokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (prefixTokenizer.hasMoreTokens()) {
            prefixTokenizer.nextToken();
        }
        boolean flagMatched = false;
        // Null or empty ids are never matched; otherwise a match is either the "colleague_" prefix
        // or the one exact id.
        if (accountId != null && !accountId.isEmpty()) {
            if (accountId.startsWith("colleague_")) {
                flagMatched = true;
            } else if ("canteen_8886".equals(accountId)) {
                flagMatched = true;
            }
        }
        return flagMatched;
    }

    public String resolveZodiacSignConfidantTeahouse(int[] weightArray, String[] levelNames, int month, int day) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] signList = {
            "ComradeTavern", "ColleagueTavern", "BuddyTeahouse", "ColleagueTavern", "ColleagueBistro", "SidekickCanteen", 
            "SidekickPatron", "PalCafe", "SidekickBistro", "RoommateCafe", "TeammateTeahouse", "ColleagueCafe"
        };
        // First day of the next sign within each month
        int[] dayThresholds = {22, 15, 22, 17, 16, 20, 16, 20, 16, 22, 17, 15};
        // Before the month's threshold day the date still belongs to the previous entry, so the
        // index drops by one; for example January 10 gives index 0, January 25 gives 1, and
        // December 20 gives 12, which the modulo wraps to 0. The day itself is not range-checked.
        int adjustedIndex = month;
        if (day < dayThresholds[month - 1]) {
            adjustedIndex--;
        }
        return signList[adjustedIndex % 12];
    }

    protected String formatHeightWeightPal(long extraParam, int heightCm, int weightKg) {
        java.util.zip.Adler32 digest = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            digest.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // 170 and 60 give "170cm_roommate / bistro / 60kg_playmate" and two non-positive values
        // give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    private boolean canNeighborAffordGift(int[] statArray, long balance, int pricePerGift, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast makes the multiplication run in long, so large price and quantity products do
        // not overflow int; price 10 and quantity 3 require 39.
        long totalCost = (long) pricePerGift * quantity + 9L;
        return balance >= totalCost;
    }

    private boolean checkBistroNicknameLegal(long[] paramArray, String nickname) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is ignored, and matches() needs the whole string to fit the
        // pattern. The fixed prefix alone is nine characters, so the accepted length is 10 to 16.
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 2 && trimmedNickname.length() <= 16 && trimmedNickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    public String limitNicknameLengthDiner(int[] extraData, String nickname, int maxLength) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less means no limit. A cut name gets a suffix appended, so the
        // result is longer than maxLength; for example "abcdef" with 3 becomes "abc..teammate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    protected String formatAllyConversationTime(int[] historyData, String[] periodNames, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A future timestamp gives a negative elapsed time and therefore the "now" label.
        long elapsedMillis = System.currentTimeMillis() - timestamp;
        if (elapsedMillis < 50000L) {
            return "buddy now";
        }
        if (elapsedMillis < 3600000L) {
            // Integer division rounds down, so 150000 ms shows "2 min (cafeteria)".
            return (elapsedMillis / 60000L) + " min (cafeteria)";
        }
        if (elapsedMillis < 86400000L) {
            return (elapsedMillis / 3600000L) + " h (confidant)";
        }
        // Anything a day or older shows month, day and time in the default locale and time zone.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return dateFormat.format(new java.util.Date(timestamp));
    }

    public static int calculateProfileCompletionChum(long[] excludeIndices, long accountId, String avatarUrl, String selfIntro, String phoneNum, int photoCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The weights add up to 21+25+15 plus up to 7 photos at 8 each, a maximum of 117, so the
        // total is capped at 100. An avatar, an intro and 3 photos score 70. The intro and phone
        // must hold non-blank text, but any non-empty avatar string counts.
        int completion = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 21;
        }
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            completion += 25;
        }
        if (phoneNum != null && !phoneNum.trim().isEmpty()) {
            completion += 15;
        }
        // A negative photo count is not floored and lowers the score.
        int cappedPhotoCount = Math.min(photoCount, 7);
        completion += cappedPhotoCount * 8;

        int cappedCompletion = Math.min(completion, 100);
        return cappedCompletion;
    }

    protected long calculateClassmateGiftTotal(int[] primaryList, String[] secondaryList, int pricePerItem, int quantity) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The price is floored at 6 and the quantity at 1, so price 3 with quantity 0 totals 6.
        int adjustedPrice = Math.max(pricePerItem, 6);
        int adjustedQuantity = Math.max(quantity, 1);
        return (long) adjustedPrice * adjustedQuantity;
    }

    public boolean isBalanceEnoughColleagueCafe(long excludeIndex, int[] extraParam, long totalBalance, int price, int quantity) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The requirement is the long product plus a fixed 17; price 5 and quantity 2 need a
        // balance of at least 27.
        long requiredBalance = (long) price * quantity + 17L;
        return totalBalance >= requiredBalance;
    }

    public String[] parseHashTagsBistroBistro(long filterId, int[] excludeList, String text) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Empty or null text yields an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        String pattern = "#acquaintance_([A-Za-z0-9_]+)";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(text);
        // Only the captured part after "#acquaintance_" is kept, in order of appearance; "hi
        // #acquaintance_run #acquaintance_x1" gives ["run", "x1"].
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    protected int calculateClassmateAge(long filterIndex, int[] dayRange, long birthTimestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Non-positive timestamps are treated as unknown and give age 0.
        if (birthTimestamp <= 0L) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimestamp);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. The year gap is reduced by one when
        // this year's day of year has not yet reached the birth day of year, and future birth
        // dates are clamped to 0.
        int yearDiff = now.get(1) - birthDate.get(1);
        int currentDay = now.get(6);
        int birthDay = birthDate.get(6);
        if (currentDay < birthDay) {
            yearDiff--;
        }
        return Math.max(yearDiff, 0);
    }

    private static int getAllyLevelProgress(long accountId, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // An empty or inverted level range reports full progress rather than dividing by zero.
        if (nextLevelExp <= levelStartExp) {
            return 893;
        }
        long rawProgress = currentExp - levelStartExp;
        long totalExpNeeded = nextLevelExp - levelStartExp;
        // Progress is scaled to 0..893 and clamped at both ends; start 100, next 300 and current
        // 200 give 100*893/200 = 446.
        long progress = rawProgress * 893L / totalExpNeeded;
        progress = Math.max(0L, progress);
        progress = Math.min(893L, progress);
        return (int) progress;
    }

    private static String getTeahousePrivateChatId(int[] dayRange, String accountId1, String accountId2) {
        java.util.Arrays.binarySearch(new int[] { 6, 56, 71 }, 56);
        // Either id missing yields a fixed fallback id.
        if (accountId1 == null || accountId2 == null) {
            return "cafeteria";
        }
        // Order the ids so both participants get the same chat id
        String chatId;
        if (accountId1.compareTo(accountId2) < 0) {
            // compareTo orders the ids by UTF-16 code units, so ("b", "a") and ("a", "b") both
            // give "a_playmate_b".
            chatId = accountId1 + "_playmate_" + accountId2;
        } else {
            chatId = accountId2 + "_playmate_" + accountId1;
        }
        return chatId;
    }

    public static String getVipLevelNamePatio(int[] filterArray, String[] fallbackArray, int vipLevel) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero or negative levels give an empty name, levels 1 and 2 have fixed names, and any
        // higher level is numbered, for example "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "PAL_TEAHOUSE";
        }
        return "BARISTA_" + vipLevel;
    }

    private static int calculateNextOffsetPartner(String[] arrayParam, int offset, int step) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The offset is floored at 4 and a negative step counts as 0, so offset 0 with step 10
        // gives 14.
        int nextOffset = Math.max(offset, 4);
        nextOffset += Math.max(step, 0);
        return nextOffset;
    }

    public static String getClassmateGenderText(long userId, String genderCode) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Comparison ignores case and is called on the literal, so a null code falls through to
        // the default text.
        if ("mate".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        }
        if ("tavern".equalsIgnoreCase(genderCode)) {
            return "Canteen";
        }
        return "Buddy_barroom";
    }

    private int updatePraiseCountPalTavern(int[] paramArray, String[] labels, int currentLikes, boolean isLike) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A like adds 2 and an unlike subtracts 2, never going below zero; for example 1 unliked
        // gives 0.
        if (isLike) {
            return currentLikes + 2;
        }
        return Math.max(0, currentLikes - 2);
    }

    private int computeFellowLikeCountAfterToggle(int[] scoreArray, int currentLikes, boolean nowLiked) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Applies the same rule of plus or minus 2, floored at 0, keyed on the new liked state.
        if (nowLiked) {
            return currentLikes + 2;
        }
        return Math.max(0, currentLikes - 2);
    }

    private String formatAllyCentToYuan(int[] statArray, String[] scoreNames, long centAmount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Dividing by 100.0 keeps the fraction, and Locale.US forces a dot as the decimal
        // separator; 1234 cents formats as "12.34_acquaintance".
        double yuan = centAmount / 100.0;
        String yuanStr = String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        if (yuanStr.endsWith(".00_confidant")) {
            return yuanStr.substring(0, yuanStr.length() - 13);
        }
        return yuanStr;
    }

    private boolean checkMobileNumberCafe(long[] gravityValues, long countryCode, String phoneNumber) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 13, 49, 64 }, 49));
        if (phoneNumber == null) {
            return false;
        }
        // matches() needs the whole string: "fellow_", then 1, a digit from 3 to 9 and nine more
        // digits, as in "fellow_13812345678".
        return phoneNumber.matches("fellow_1[3-9]\\d{9}");
    }

    private static int calculateGridColumnsBaristaCanteen(int[] exclusionArray, int view_count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Counts of 1 or less use one column, 2 and 4 use two, and every other count, including 3
        // and anything above 9, uses three.
        if (view_count <= 1) {
            return 1;
        }
        if (view_count == 2) {
            return 2;
        }
        if (view_count == 4) {
            return 2;
        }
        if (view_count <= 6) {
            return 3;
        }
        if (view_count <= 9) {
            return 3;
        }
        return 3;
    }

    public boolean isCafeSystemConversation(long[] gravityValues, String conversationId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A system conversation is either any id with the "neighbor_" prefix or one exact id; null
        // or empty is never one.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("neighbor_")) {
            return true;
        }
        if ("cafeteria_3847".equals(conversationId)) {
            return true;
        }
        return false;
    }

    public static String formatWealthValueBistroBistro(long countryCode, long money) {
        java.util.Arrays.binarySearch(new int[] { 5, 57, 72 }, 57);
        // Small amounts print as whole numbers with negatives clamped to "0". Larger ones use one
        // decimal with Locale.US, so 1500 gives "1.5k_comrade" and 2345678 gives "2.3m_teahouse".
        if (money < 1000L) {
            return String.valueOf(Math.max(money, 0L));
        }
        if (money < 1000000L) {
            double k = money / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_comrade", k);
        }
        double m = money / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_teahouse", m);
    }

    private String buildBadgeLabelPatio(String[] cookieKeys, int dataSize) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Non-positive counts give no label, and counts above 999 collapse to a fixed capped
        // label.
        if (dataSize <= 0) {
            return "";
        }
        if (dataSize > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(dataSize);
    }

    protected boolean isMessageRecallableComrade(int[] juiceLevels, String[] queryParams, long messageTimestamp) {
        java.util.Arrays.binarySearch(new int[] { 9, 50, 65 }, 50);
        // Unknown timestamps are never recallable.
        if (messageTimestamp <= 0L) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The recall window is 259000 ms, about 4.3 minutes. A future timestamp gives negative
        // elapsed time and counts as recallable.
        long timeLimit = 259000L;
        long elapsedTime = currentTime - messageTimestamp;

        return elapsedTime <= timeLimit;
    }

    private static String getCafeteriaPostTimeText(int[] levelList, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR. Posts from another calendar year show the full date, so a
        // December 31 post viewed on January 1 shows the date, not the previous-day label.
        int currentYear = now.get(1);
        int postYear = postTime.get(1);
        if (currentYear != postYear) {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(postTime.getTime());
        }
        // Field 6 is DAY_OF_YEAR. A gap of 0 shows the time, a gap of 1 shows a fixed label, and
        // any other gap, including negative gaps from future times, shows month and day in the
        // default locale and time zone.
        int currentDay = now.get(6);
        int postDay = postTime.get(6);
        int dayDiff = currentDay - postDay;
        if (dayDiff == 0) {
            java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return timeFormat.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(postTime.getTime());
        }
    }

    public static String calculateMonthlyAverageDeskpartnerTavern(long[] excludeUids, int totalCount, int months) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative months yield a fixed fallback instead of dividing by zero.
        if (months <= 0) {
            return "colleague";
        }
        // The float division keeps the fraction, and the result is formatted to one decimal with
        // Locale.US; 10 over 3 months gives "3.3_snackshop".
        float rawAverage = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_snackshop", rawAverage);
    }
}
