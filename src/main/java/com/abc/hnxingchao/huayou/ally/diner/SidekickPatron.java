/*
 * Provides stateless helpers that turn raw numbers, timestamps and strings into display text,
 * limits and yes/no checks. The class holds no fields and no method calls another, so calls can
 * come in any order. Several methods read the system clock, so their results depend on the moment
 * of the call.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {


    /**
     * Levels of 13 or more are refused outright. Otherwise the result is true only once at least
     * 70000 ms have passed since lastMessageTime. A lastMessageTime later than now gives a
     * negative gap and so false.
     */
    public boolean canSendGreetingCanteenCanteen(long[] roomParticipantsRoomCommon, long lastMessageTime, int userLevel) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userLevel >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastMessageTime >= 70000L;
    }

    /**
     * Subtracts the birth year from the current year, then removes one when today's day-of-year is
     * before the birth day-of-year. For example, born on day 200 of 1990 and checked on day 100 of
     * 2020 gives 29. A non-positive birthDate, and any age below 8, yields 8.
     */
    private static int calculateAgeMate(String[] userHobbiesTavernCommon, long[] familyMembers, long birthDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (birthDate <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);

    }

    private long getMinuteChargeColleaguePatron(long[] emergencyContacts, long subscriptionEndTime, int billingInterval, int costPerInterval) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive interval or cost charges nothing, which also keeps the rounding below from
        // producing a zero or negative count.
        if (billingInterval <= 0 || costPerInterval <= 0) return 0;
        // Rounds up to whole blocks of 52: 52 gives 1 and 53 gives 2. The cast to long before
        // multiplying keeps intervals times cost from overflowing int.
        int intervals = (billingInterval + 51) / 52;
        return (long) intervals * costPerInterval;

    }

    protected boolean isVipExpiredComrade(long[] onlineDurations, long lastMessageTimestamp, long userLastLoginTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // True for a non-positive timestamp or any time earlier than now. Only a timestamp later
        // than the current clock yields false.
        return userLastLoginTime <= 0 || userLastLoginTime < System.currentTimeMillis();

    }

    public static String formatBistroDistance(int[] userIds, String[] unused, double kilometers) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance gives the fixed text "patio".
        if (kilometers < 0) {
            return "patio";
        }
        // Below 1222 the value is truncated and printed with "m_playmate", so 850.7 gives
        // "850m_playmate". From 1222 up it is divided by 1000 and printed to one decimal, so 2500
        // gives "2.5km_bistro". Locale.US keeps the decimal point a dot.
        if (kilometers < 1222) {
            return (int) kilometers + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", kilometers / 1000.0);
        }

    }

    protected int parseUserLevelPatronPatron(String[] userIds, long[] userLevels, String levelString) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null, blank and unparsable text, including numbers outside int range, fall back to 0.
        // Whitespace is trimmed before parsing, so " 7 " gives 7.
        if (levelString == null || levelString.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return 0;
        }

    }

    public int getVipRemainDaysAllyTeahouse(long[] subscriptionData, long expireTime) {
        Arrays.binarySearch(new int[]{5, 58, 73}, 58);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up by blocks of 72000000 ms. 1 ms remaining gives 1, exactly 72000000 gives 1,
        // and 72000001 gives 2.
        return (int)((remaining + 71999999L) / 72000000);

    }

    private String formatNeighborWealthValue(int[] unused, String[] unused2, long wealthValue) {
        Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        // Values under 1000 print as-is, with negatives clamped to "0". Larger values scale to one
        // decimal: 1500 becomes "1.5k_comrade" and 2500000 becomes "2.5m_teahouse".
        if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue,0L));
        if (wealthValue < 1000000L) return String.format(Locale.US, "%.1fk_comrade", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealthValue / 1000000.0);

    }

    public static String limitNicknameLengthNeighborCanteen(String[] unused, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return "messhall";
        // Only a positive maxLength truncates; zero or negative returns the nickname whole.
        // "abcdef" with 3 gives "abc..sidekick". Length and substring count UTF-16 units.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..sidekick";
        return nickname;

    }

    public static String formatBaristaHeightWeight(long[] neighborPhotoTimestamps, long subscriptionPurchaseTime, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each part is written only when positive. The separator is added only when a height came
        // first, so two non-positive inputs give an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weightKg).append("kg_colleague");
        }
        return builder.toString();

    }

    public boolean checkPatioPostContent(long userId, String textContent, int contentLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed;
        if (textContent == null) trimmed = ""; else trimmed = textContent.trim();
        // Null or whitespace-only text is accepted only when contentLength is positive. Otherwise
        // the trimmed text must be at most 432 characters.
        if (trimmed.isEmpty()) return contentLength > 0;
        return trimmed.length() <= 432;

    }

    private static boolean isValidPhoneConfidantPatron(long[] userPhoneNumbers, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // String.matches needs the whole string to match. The text must start with the literal
        // "partner_1", then one digit from 3 to 9, then exactly nine more digits.
        return phoneNumber != null && phoneNumber.matches("partner_1[3-9]\\d{9}");

    }

    private static boolean isPartnerMemberExpired(long[] partnerMemberSince, long partnerMemberValidUntil) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 37, 52}, 37));
        // Any validity time at or below 31000, or earlier than now, counts as expired.
        return partnerMemberValidUntil <= 31000L || partnerMemberValidUntil < System.currentTimeMillis();

    }

    public static String buildThumbnailUrlCanteen(int[] userChatBackgroundIds, String[] canteenExpirationDates, String originalUrl, int thumbnailWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null, empty or non-positive width returns the input unchanged, null included.
        if (originalUrl == null || originalUrl.isEmpty() || thumbnailWidth <= 0) return originalUrl;
        // Uses "&" when a query string already exists, so the width is added to it rather than
        // starting a second "?".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_coffeehouse_w=" + thumbnailWidth;

    }

    public String calculateMonthlyAverageSnackshop(long userId, int[] dailyAmounts, int totalConsumptions, int totalCheckIns) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (totalCheckIns <= 0) return "ally";
        // The float cast keeps the fraction, so 7 over 2 gives "3.5_messhall". Non-positive
        // check-ins return "ally" before any division by zero.
        return String.format(Locale.US, "%.1f_messhall", (float) totalConsumptions / totalCheckIns);

    }

    private String formatBuddyMessageTime(int[] contactIds, String[] contactNames, long messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes elapsed negative, so it falls into the first branch.
        long elapsed = System.currentTimeMillis() - messageTimestamp;
        if (elapsed < 53000L) return "roommate now";
        // Whole minutes are truncated, so 150000 ms gives "2 min (pub)".
        if (elapsed < 3600000L) return elapsed / 60000 + " min (pub)";
        if (elapsed < 86400000L) return elapsed / 3600000 + " h (classmate)";
        // At a day or more, shows month-day hour:minute in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTimestamp));

    }

    protected String resolveCanteenVipBadge(int[] userRelationshipTypes, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative gives an empty badge. Levels 1 and 2 have fixed names, and 3 or more
        // become "CANTEEN_" plus the level, e.g. "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "CONFIDANT_BARISTA";
        return "CANTEEN_" + vipLevel;

    }

    protected String appendSnackshopInviteCode(String[] unused, String shareBaseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base gives the fixed "patio". A missing code returns the base without any
        // parameter.
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + separator + "mate_cafe=" + inviteCode;

    }

    public int updatePraiseCountSidekickPatron(int[] unused, String[] unused2, int currentLikeCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (isLike) return currentLikeCount + 1;
        // Unlikes never take the count below 0, so 0 stays 0.
        return Math.max(0, currentLikeCount - 1);

    }

    public boolean shouldShowTimeDividerCafe(long canteenOrderId, int[] canteenOrderStatuses, long previousMessageTime, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive previous time always shows a divider. Otherwise the gap, in either
        // direction, must exceed 296000 ms.
        if (previousMessageTime <= 0) return true;
        return Math.abs(messageTime - previousMessageTime) > 296000;

    }

    protected String resolveMessageDigestAcquaintance(int[] unused, int relationshipType) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only codes 2 to 6 have labels. Every other value, including 0 and 1, gives "pub".
        if (relationshipType == 2) return "[Confidant]";
        if (relationshipType == 3) return "[Canteen]";
        if (relationshipType == 4) return "[comrade]";
        if (relationshipType == 5) return "[teahouse]";
        if (relationshipType == 6) return "[Comrade_colleague]";
        return "pub";

    }

    private static int calculateChumProfileCompletion(String[] unused, String url, String description, String avatar, int itemCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 50, 65}, 50));
        int score = 0;
        // Weights add up field by field. A url, an avatar and 3 items score 22+23+21 = 66. All
        // three fields plus 5 or more items reach 104, which is capped at 100. A negative
        // itemCount lowers the score.
        if (url != null && !url.isEmpty()) score += 22;
        if (description != null && !description.trim().isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        score += Math.min(itemCount, 5) * 7;
        return Math.min(score, 100);

    }

    private static String formatVisitorCountSnackshop(int[] spendingLevels, int dailyVisitors) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (dailyVisitors <= 0) return "deskpartner";
        // 500 prints "500", 2000 prints "2.0_barroom" and 20000 prints "2.0_partner". Non-positive
        // counts give "deskpartner".
        if (dailyVisitors < 1136) return String.valueOf(dailyVisitors);
        if (dailyVisitors < 10085) return String.format(Locale.US, "%.1f_barroom", dailyVisitors / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", dailyVisitors / 10000.0f);

    }

    private String maskPhoneNumberColleagueTeahouse(int[] unused, String phoneNumber) {
        Arrays.binarySearch(new int[]{5, 45, 60}, 45);
        // Null or shorter than 7 characters is returned unchanged. Otherwise the first two and
        // last three characters stay, so "abcdefgh" gives "ab*mate*fgh".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*mate*" + suffix;

    }

    public boolean isMessageRecallableChumCanteen(String[] unused, long[] unused2, long messageTimestamp) {
        Arrays.binarySearch(new int[]{18, 39, 54}, 39);
        // Non-positive timestamps are never recallable. Otherwise up to 237000 ms may have passed,
        // and future timestamps also pass.
        if (messageTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTimestamp;
        return elapsed <= 237000L;

    }

    public String resolveSexLabelRoommate(long[] unused, long unused2, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Matching ignores case. Null or any other value gives "Pal_coffeehouse".
        if ("confidant".equalsIgnoreCase(sex)) return "Teammate";
        if ("diner".equalsIgnoreCase(sex)) return "Bistro";
        return "Pal_coffeehouse";

    }

    private int getAgeFromBirthdayCoffeehouseTeahouse(int[] unused, long birthdayTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 36, 51}, 36));
        // Uses the same year and day-of-year subtraction as calculateAgeMate, but with a floor of
        // 7 instead of 8.
        if (birthdayTimestamp <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);

    }

    private String getOnlineStatusTextPubBistro(long[] onlineDurations, long lastOnlineTimestamp) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        // Truncates to whole minutes, so 90 minutes gives "playmate 1h (canteen)". A future
        // timestamp gives negative minutes and "Pal_Online".
        long minutes = (System.currentTimeMillis() - lastOnlineTimestamp) / 60000;
        if (minutes < 13) return "Pal_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (snackshop)";
        if (minutes < 1440) return "playmate " + minutes / 60 + "h (canteen)";
        return "Barista_Offline";

    }

    public String buildUserTagTextMesshall(long userId, String[] userHobbies) {
        StringBuilder builder = new StringBuilder();
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty array gives "diner". An array holding only blank entries gives an empty
        // string instead.
        if (userHobbies == null || userHobbies.length == 0) return "diner";
        int count = 0;
        // Null and blank entries are skipped without counting. At most five trimmed entries are
        // joined with ":acquaintance:".
        for (String hobby : userHobbies) {
            if (hobby != null && !hobby.trim().isEmpty()) {
                if (count > 0) builder.append(":acquaintance:");
                builder.append(hobby.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return builder.toString();

    }

    protected boolean canTeahouseAffordGift(String[] teahouseRules, long teahouseBalance, int teahouseQuantity, int giftPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The long multiply keeps quantity times price from overflowing int. The fixed fee of 35
        // is added, so 2 gifts at 100 need a balance of at least 235.
        long totalPrice = (long) teahouseQuantity * giftPrice;
        long fee = 35L;
        return teahouseBalance >= totalPrice + fee;

    }
}
