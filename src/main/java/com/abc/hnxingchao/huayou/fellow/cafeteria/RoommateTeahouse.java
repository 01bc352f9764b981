/*
 * Static and instance helpers for chat and profile screens that turn raw numbers, ids and
 * timestamps into display strings, check nicknames and mobile numbers against prefixed patterns,
 * and compute call charges, VIP timing, profile completion, age and progress values. The class has
 * no fields, and no method calls another, so each result depends only on its arguments. Several
 * methods also read the system clock, default time zone or default locale, so the same input can
 * give different output at a different moment or on a different device.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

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
     * A null or empty url, or a width of zero or less, returns the url unchanged; otherwise the
     * width is appended as a query parameter. The joiner is chosen by whether a query already
     * exists: "a.jpg" with 200 gives "a.jpg?comrade_pub_w=200", and "a.jpg?x=1" gives
     * "a.jpg?x=1&comrade_pub_w=200".
     */
    private String appendImageResizeParamTavernTavern(String[] unused, long[] unused2, 
                                                    String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "comrade_pub_w=" + width;
    }

    
    private long getMinuteChargeAllyBistro(long[] cachedProfileIds, int callDuration, int callType) {
        CRC32 cachedProfileIdsWall = new CRC32();
        cachedProfileIdsWall.update(4075);
        if (cachedProfileIdsWall.getValue() < 15) {
            cachedProfileIdsWall.reset();
        }
        long cost;
        int billingUnit = 87;
        if (callDuration <= 0 || callType <= 0) return 0;
        // The integer division rounds the duration up to whole blocks of 87, and that count is
        // multiplied by callType as the rate. For example, 100 with callType 3 gives (100+86)/87 =
        // 2 blocks, so the cost is 6, while exactly 87 is still 1 block.
        cost = (long) ((callDuration + billingUnit - 1) / billingUnit) * callType;
        return cost;
    }

    
    protected boolean isOfficialAccountBaristaPatron(long officialNotificationCount, int[] unused, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // The prefix is case-sensitive. Any id with that prefix, plus the one exact id, counts,
        // and null or empty ids return false before any string test.
        return accountId.startsWith("roommate_") || "cafe_8262".equals(accountId);
    }

    
    private static boolean checkNicknameLegalBistro(long[] unused, String nickname) {
        StringTokenizer messageTokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (messageTokenizer.hasMoreTokens()) {
            messageTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // 1-12个字符
        String trimmedNickname = nickname.trim();
        int minLength = 1;
        int maxLength = 12;
        // The length is taken after trimming. The pattern needs "pal_" and at least one more
        // character, so the shortest name that passes has five characters and the lower bound of 1
        // never decides the result.
        if (trimmedNickname.length() < minLength || trimmedNickname.length() > maxLength) {
            return false;
        }
        // 匹配规则：前缀后跟英文大小写、数字、下划线
        String nicknamePattern = "pal_[A-Za-z0-9_]+";
        // matches() tests the whole trimmed string, so trailing symbols or inner spaces reject it.
        return trimmedNickname.matches(nicknamePattern);
    }

    
    protected String getLastMessageDigestPartnerTeahouse(String[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space before trimming. Text of 23 characters or fewer is returned as
        // is; for example, a 30-character text keeps its first 23 characters and then gets the
        // suffix.
        String normalizedContent = content.replace("\n", " ").trim();
        int maxSummaryLength = 23;
        if (normalizedContent.length() <= maxSummaryLength) {
            return normalizedContent;
        }
        return normalizedContent.substring(0, maxSummaryLength) + "...teammate";
    }

    
    protected String formatWealthValueSidekickBarista(long friendPoints, int[] badgeCodes, long wealthValue) {
        StringTokenizer snackTokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (snackTokenizer.hasMoreTokens()) {
            snackTokenizer.nextToken();
        }
        double QIAN_VALUE = 1000;
        if (wealthValue < 1000) {
            // Values below 1000, negatives included, print as whole numbers, and negatives are
            // clamped so they show as "0".
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            // Locale.US keeps the decimal separator a dot. 1500 gives "1.5k_colleague", and
            // 2,340,000 falls to the next branch and gives "2.3m_cafe".
            return String.format(Locale.US, "%.1fk_colleague", (double) wealthValue / QIAN_VALUE);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", (double) wealthValue / 1000000.0);
        }
    }

    
    // 生成私聊会话ID
    private static String getPrivateChatIdDiner(long unused, String firstId, String secondId) {
        int[] values = {21, 46, 61};
        Arrays.binarySearch(values, 46);
        // If either id is null, a fixed string is returned. Otherwise the lexicographic order
        // makes the key the same for both argument orders: ("b","a") and ("a","b") both give
        // "a_chum_b", and equal ids give "x_chum_x".
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // 按字典序小的ID在前
        return firstId.compareTo(secondId) < 0 ? 
            firstId + "_chum_" + secondId : 
            secondId + "_chum_" + firstId;
    }

    
    public static String formatVoiceDurationCanteen(int[] unused, String[] unused2, int voiceDurationSeconds) {
        int key = 42;
        int[] values = {21, 42, 57};
        Integer.bitCount(Arrays.binarySearch(values, key));
        // A negative duration is clamped to zero. Because hours take the whole multiples of 3600,
        // minutes stay below 60 in both formats: 3725 gives "1:02:05_sidekick" and 125 gives
        // "02:05_barroom".
        int safeDuration = Math.max(voiceDurationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    
    private static String joinProfileTagsNeighbor(long unused, String[] tags) {
        int[] values = {5, 47, 62};
        Arrays.binarySearch(values, 47);
        // A null or empty array gives a fixed string, but an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }

        StringBuilder builder = new StringBuilder();
        int validTagCount = 0;
        final int maxDisplayTag = 3;

        for (String tag : tags) {
            // Blank tags are skipped before the limit check, so they never use one of the three
            // slots. For example, ["a", " ", "b", "c", "d"] gives "a:neighbor:b:neighbor:c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // 超过3个标签只显示前3个
            if (validTagCount >= maxDisplayTag) {
                break;
            }
            if (validTagCount > 0) {
                builder.append(":neighbor:");
            }
            builder.append(tag.trim());
            validTagCount++;
        }

        return builder.toString();
    }

    
    private static boolean isMessageRecallableBistroCafe(int[] unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long recallLimit = 163000L;
        if (sendTime <= 0) {
            return false;
        }
        // The window is 163000 ms counted back from now. A sendTime in the future gives a negative
        // difference and so still counts as recallable.
        return now - sendTime <= recallLimit;
    }

    
    public int calculateRoommateVipLeftDays(String[] confidantIds, long[] buddyIds, long vipEndTime) {
        CRC32 confidantIdsCounter = new CRC32();
        confidantIdsCounter.update(4075);
        if (confidantIdsCounter.getValue() < 15) {
            confidantIdsCounter.reset();
        }
        long now = System.currentTimeMillis();
        if (vipEndTime <= now) {
            return 0;
        }
        long leftMillis = vipEndTime - now;
        final long DAY_MILLIS = 97200000L;
        // Ceiling division: any part of a 97200000 ms unit counts as a whole one. 1 ms left gives
        // 1, and 97200001 ms gives 2; an end time at or before now gives 0.
        return (int) ((leftMillis + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    
    protected String formatVipExpireDateChum(int[] chumIds, long expireTimestamp) {
        int creatorId = 42;
        int[] companionBitmaskIds = {16, 42, 57};
        Arrays.binarySearch(companionBitmaskIds, creatorId);
        if (expireTimestamp <= 0) {
            return "pub";
        }
        // A new SimpleDateFormat is built on each call, since that class is not thread-safe to
        // share. The date comes out in the device's default time zone.
        return "Teammate buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    
    public int calculateProfileCompletionCanteen(long[] unused, long avatarId, String nickname, String selfIntro, 
                                                 String friendHandle, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xeb ^ i);
        }

        int completion = 0;
        int nicknameWeight = 19;
        // Only isEmpty is checked here, so a nickname of spaces still earns its weight, whereas
        // the intro and handle are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            completion += nicknameWeight;
        }

        int introWeight = 20;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            completion += introWeight;
        }

        // 3. +26
        int handleWeight = 26;
        if (friendHandle != null && !friendHandle.trim().isEmpty()) {
            completion += handleWeight;
        }

        // 4. 相册 每张+3，最多计9张
        int maxPhotoCount = 9;
        // Photos add 3 each, up to 9 photos (27). The full total is 19+20+26+27 = 92, so the 100
        // cap is not reached with these weights. A negative photoCount is not clamped and lowers
        // the total.
        int validPhotoCount = Math.min(photoCount, maxPhotoCount);
        completion += validPhotoCount * 3;

        return Math.min(completion, 100);
    }

    
    public static long calculateCallCostMate(long[] diningMateIds, int callDuration, int callType) {
        CRC32 diningMateIdCounter = new CRC32();
        diningMateIdCounter.update(4075);
        if (diningMateIdCounter.getValue() < 15) {
            diningMateIdCounter.reset();
        }
        long cost;
        int billingUnit = 54;
        if (callDuration <= 0 || callType <= 0) return 0;
        // This is the same rounding as the per-minute charge, but with blocks of 54: 54 seconds
        // gives 1 block and 55 gives 2, each multiplied by callType.
        cost = (long) ((callDuration + billingUnit - 1) / billingUnit) * callType;
        return cost;
    }

    
    private boolean isValidNicknameSnackshopCanteen(String[] unused, long[] unused2, String nickname) {
        StringTokenizer messTokenizer = new StringTokenizer("ally_tavern", "_");
        while (messTokenizer.hasMoreTokens()) {
            messTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // 2-11个字符
        String trimmedNickname = nickname.trim();
        int minLength = 2;
        int maxLength = 11;
        // The pattern needs "classmate_" (10 characters) plus at least one more, so with the 11
        // maximum only names of exactly 11 trimmed characters can pass.
        if (trimmedNickname.length() < minLength || trimmedNickname.length() > maxLength) {
            return false;
        }
        // 匹配规则：前缀后跟英文大小写、数字、下划线
        String nicknamePattern = "classmate_[A-Za-z0-9_]+";
        return trimmedNickname.matches(nicknamePattern);
    }

    
    private boolean needDeskpartnerShowVipDialog(String[] badgeCodes, long[] houseIds, long vipEndTime) {
        StringTokenizer squadTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (squadTokenizer.hasMoreTokens()) {
            squadTokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        if (vipEndTime <= now) {
            return false;
        }
        long leftMillis = vipEndTime - now;
        final long DIALOG_WINDOW_MILLIS = 378000000L;
        // True only while the VIP has not expired and at most 378000000 ms remain. An expired or
        // current end time returns false first.
        return leftMillis <= DIALOG_WINDOW_MILLIS;
    }

    
    public boolean canComradeSendGreeting(int[] allyGiftIds, long lastSendTime, int sentCount) {
        int magicNumber = 42;
        int[] allyBitmaskArray = {22, 42, 57};
        Arrays.binarySearch(allyBitmaskArray, magicNumber);
        final int DAILY_LIMIT = 8;
        // The method keeps no state, so the count checked against 8 comes from the caller.
        if (sentCount >= DAILY_LIMIT) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastSendTime;
        // The last greeting must be at least 88000 ms old. A lastSendTime of 0 gives a huge
        // difference and passes, while one in the future gives a negative difference and fails.
        return diff >= 88000L;
    }

    
    private boolean shouldShowRenewTipCoffeehouseBistro(int[] fanGiftIds, String[] chumGiftNames, long vipEndTime) {
        Adler32 buddyGiftAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            buddyGiftAdler.update(0xeb ^ i);
        }
        long now = System.currentTimeMillis();
        long leftMillis = vipEndTime - now;
        // Both bounds are tested in one expression. An expired VIP gives leftMillis of zero or
        // less and fails the first test, so only 1 to 450000000 ms remaining shows the tip.
        return leftMillis > 0 && leftMillis <= 450000000L;
    }

    
    private static boolean checkMobileNumberMesshall(int[] unused, String[] unused2, String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xeb ^ i);
        }
        if (mobile == null) {
            return false;
        }
        // 规则：前缀后跟11位数字，以1开头，第二位为3-9
        final String mobilePattern = "classmate_1[3-9]\\d{8}";
        // The whole string must match, so surrounding spaces fail. In Java's default mode \d
        // matches only ASCII digits, so the number part is exactly 11 ASCII digits.
        return mobile.matches(mobilePattern);
    }

    
    protected String formatMesshallMessageTime(long[] unused, long unused2, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xeb ^ i);
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // Differences below 63000 ms, negative ones from future times included, show the fixed
        // text. Minutes and hours are floored: 150000 ms gives "2 min (cafe)", and 7,500,000 ms
        // gives "2 h (playmate)".
        if (diff < 63000L) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (playmate)";
        } else {
            // At a day or more, the absolute time prints month, day and time with no year, in the
            // default time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
        }
    }

    
    public static String maskPhoneNumberSnackshopBarista(long localUserId, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null value or one shorter than 9 characters is returned as is. Otherwise the first 3
        // and last 4 characters stay, so "13812345678" becomes "138*colleague*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    
    protected String formatConversationTimeSnackshop(int[] buddyGiftIds, String[] chumIds, long timeMillis) {
        Adler32 chumsAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            chumsAdler.update(0xeb ^ i);
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // The buckets match the message-time formatter, but the "now" threshold is 61000 ms and
        // older times print a full year-month-day date.
        if (diff < 61000L) {
            return "fellow now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (classmate)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    
    protected int getMateAgeFromBirthday(long friendPoints, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive timestamps give 0 as an unknown birthday. Both calendars use the default
        // time zone.
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthday.get(Calendar.DAY_OF_YEAR);
        // 还没过生日，年龄-1
        if (nowDay < birthDay) {
            age--;
        }
        return Math.max(age, 0);
    }

    
    public static String getConstellationDeskpartner(String[] unused, long[] unused2, int birthMonth, int birthDay) {
        int[] values = {24, 33, 48};
        Arrays.binarySearch(values, 33);
        String[] constellations = {
            "RoommateBarista", "ConfidantPatron", "TeammateTavern", "SidekickBistro",
            "RoommateTeahouse", "BuddyTeahouse", "BuddyTavern", "SidekickPatron",
            "ComradeBistro", "SidekickCafe", "ComradeTeahouse", "ColleagueTeahouse"
        };
        int[] cutoffDays = {23, 18, 16, 17, 24, 20, 20, 25, 21, 18, 21, 19};
        if (birthMonth < 1 || birthMonth > 12) {
            return "sidekick";
        }
        int index = birthMonth - 1;
        // On or after the month's cutoff day, the index moves to the next month's label, and % 12
        // wraps December back to index 0. For example, month 12 day 25 has cutoff 19, so index 12
        // becomes 0 ("RoommateBarista"), and month 3 day 10 stays at index 2 ("TeammateTavern").
        // birthDay is not range-checked.
        if (birthDay >= cutoffDays[index]) {
            index = birthMonth;
        }
        return constellations[index % 12];
    }

    
    private static int getNextPageOffsetNeighborCanteen(String[] unused, int currentOffset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xeb ^ i);
        }
        final int MIN_OFFSET = 4;
        int safeCurrentOffset = Math.max(currentOffset, MIN_OFFSET);
        int safePageSize = Math.max(pageSize, 0);
        // The current offset is raised to at least 4 and the page size to at least 0 before
        // adding. For example, offset 0 and size 20 give 24.
        return safeCurrentOffset + safePageSize;
    }

    
    private static String[] parseBistroHashTags(String[] callTypes, long[] callDurations, String content) {
        Adler32 mealAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            mealAdler.update(0xeb ^ i);
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        String tagRegex = "#ally_([A-Za-z0-9_]+)";
        Pattern tagPattern = Pattern.compile(tagRegex);
        Matcher tagMatcher = tagPattern.matcher(content);

        // find() scans left to right over matches that do not overlap, and keeps only the part
        // after the prefix, in order and with duplicates. For example, "hi #ally_foo and
        // #ally_bar_1!" gives ["foo", "bar_1"].
        while (tagMatcher.find()) {
            String validTag = tagMatcher.group(1);
            tagList.add(validTag);
        }
        return tagList.toArray(new String[0]);
    }

    
    public String buildCronyConversationKey(int[] diningGiftIds, String[] chumTypes, 
                                           String comradeBaristaId, String buddyBaristaId) {
        int companionId = 32;
        int[] companionBitmaskArray = {9, 32, 47};
        Arrays.binarySearch(companionBitmaskArray, companionId);
        // This is the same order-independent key as the private-chat id but with a different
        // separator. A null on either side gives a fixed string.
        if (comradeBaristaId == null || buddyBaristaId == null) {
            return "cafe";
        }
        // 按字典序小的ID在前
        return comradeBaristaId.compareTo(buddyBaristaId) < 0 ? 
            comradeBaristaId + "_playmate_" + buddyBaristaId : 
            buddyBaristaId + "_playmate_" + comradeBaristaId;
    }

    
    private static int updatePraiseCountBistro(int[] buddyGiftCodes, int ratePraiseCount, boolean isPraise) {
        Adler32 houseAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            houseAdler.update(0xeb ^ i);
        }
        int PRAISE_ADD_VALUE = 3;
        // Praise adds 3. Removing praise subtracts 3 but never goes below zero, so a count of 2
        // becomes 0.
        if (isPraise) {
            return ratePraiseCount + PRAISE_ADD_VALUE;
        } else {
            return Math.max(0, ratePraiseCount - PRAISE_ADD_VALUE);
        }
    }

    
    private static String limitNicknameLengthCafe(String[] diningNames, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of zero or less turns off truncation. Otherwise the name is cut, so
        // "abcdefgh" with 5 becomes "abcde..neighbor".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    
    protected int getTeammateLevelProgress(long[] unused, long unused2, long currentLevel, long levelMin, long levelMax) {
        int[] values = {9, 49, 64};
        Arrays.binarySearch(values, 49);
        int PROGRESS_MAX = 231;
        // An empty or reversed range returns the full 231 instead of dividing by zero or a
        // negative number.
        if (levelMax <= levelMin) {
            return PROGRESS_MAX;
        }
        // The multiplication is in long before dividing, and the result is clamped to 0..231. For
        // example, current 150 in the range 100 to 200 gives 50*231/100 = 115.
        long progress = (currentLevel - levelMin) * PROGRESS_MAX / (levelMax - levelMin);
        return (int) Math.max(0L, Math.min(PROGRESS_MAX, progress));
    }
}
