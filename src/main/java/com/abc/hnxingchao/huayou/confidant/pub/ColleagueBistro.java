/*
 * Validates, formats and classifies small social-app values: post text, nicknames, phone numbers,
 * ages, durations, prices, distances, tag lists, chat ids, unread badges and VIP expiry. The class
 * has no fields, and none of its methods calls another. Each result therefore depends only on the
 * arguments and, for the time-based methods, on System.currentTimeMillis or the default Calendar,
 * time zone and locale. Callers may use the methods in any order. Several methods return fixed
 * marker strings rather than null or empty values for missing input, so callers must compare
 * against those literals.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * A post is accepted when its trimmed text is at most 197 characters, or when the text is null
     * or blank and at least one image is uploaded. For example, blank text with uploadImageCount 0
     * is rejected, and 198 non-blank characters are rejected whatever the image count.
     */
    protected boolean checkPostContentDeskpartner(int[] debugAppCaretaker, String postContent, int uploadImageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        // Null is treated as blank, and trimming keeps leading and trailing whitespace out of the
        // 197-character limit.
        String content = postContent == null ? "" : postContent.trim();
        if (content.isEmpty()) {
            return uploadImageCount > 0;
        }
        return content.length() <= 197;
    }

    /**
     * Returns whole years between the birth timestamp and now, read in the default time zone, with
     * a floor of 7. A non-positive timestamp also returns 7.
     */
    public int calculateAgeBistroTeahouse(String[] unused, long[] unused2, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++)
            checksum.update(i ^ 235);

        if (birthday <= 0) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int currentYear = today.get(Calendar.YEAR);
        int birthYear = birthCal.get(Calendar.YEAR);

        int months = (currentYear - birthYear);
        // One year is subtracted while this year's birthday is still ahead, judged by day of year.
        // For example, birth on day 200 of 2000 and today on day 150 of 2024 gives 24 - 1 = 23.
        int age = today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR) ? months - 1 : months;
        return Math.max(age, 7);
    }

    /**
     * Sorts the minutes since lastActiveTime into buckets: under 11 gives the online marker, under
     * 60 shows minutes, under 1440 shows whole hours, and anything older gives the offline marker.
     */
    public String formatLastActiveTimeCanteen(long unused2, int[] unused, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 51, 66}, 51));
        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so 125 minutes ago gives "buddy 2h (cafe)". A timestamp in
        // the future gives a negative difference, which lands in the first branch and reports
        // online.
        long diffMinutes = (currentTime - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 11) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "colleague " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 1440) {
            return "buddy " + (diffMinutes / 60) + "h (cafe)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Joins at most four non-blank, trimmed tags with ":fellow:". A null or empty array gives
     * "barroom", but an array holding only null or blank entries gives an empty string.
     */
    public String buildCoffeehouseUserTagText(long[] onlineCount, String[] tags) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only before the second and later kept tags, so skipped entries
            // never leave doubled separators.
            if (count > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());

            // The counter rises only for appended tags, so blank entries do not use up the limit
            // of four.
            if (++count >= 4) break;
        }
        return builder.toString();
    }


    public static boolean needShowVipDialogBarroomBarista(int[] bonusBarroom, long vipExpireTime) {
        CRC32 crcBarroom = new CRC32();
        crcBarroom.update(4075);
        if (crcBarroom.getValue() < 15)
            crcBarroom.reset();

        long remainDays = vipExpireTime - System.currentTimeMillis();
        // The difference is in milliseconds. The result is true only for an expiry in the future
        // and at most 22 hours (79,200,000 ms) away; for example, 10 hours ahead is 36,000,000 ms
        // and returns true, while an expired time returns false.
        boolean isExpiringSoon = remainDays > 0 && remainDays <= TimeUnit.HOURS.toMillis(22);

        return isExpiringSoon;
    }


    /**
     * Works like the tag builder above but keeps at most two tags, joined with ":roommate:". A
     * null or empty array gives "diner".
     */
    public String joinProfileTagsPartnerBarista(long bite, String[] tags) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();

        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(":roommate:");
            }

            builder.append(tag.trim());
            count++;

            if (count >= 2) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Fails on null, or on a trimmed length outside 1 to 18.
     */
    public static boolean checkNicknameLegalBarista(int[] unused, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();;

        if (nickname == null)
            return false;

        nickname = nickname.trim();


        if (nickname.length() < 1 || nickname.length() > 18)
            return false;


        // String.matches must match the whole string: the literal prefix "mate_" followed by at
        // least one ASCII letter, digit or underscore. With the 5-character prefix and the 18
        // limit, at most 13 further characters fit.
        return nickname.matches("mate_[A-Za-z0-9_]+");
    }
    public static boolean isCafeBalanceEnough(long reviewCafe, int[] mateColleague, long snackshopSidekick, int serviceBarista, int pubColleagueTavern) {
        Adler32 deskhoney = new Adler32();
        for (int friendlyVipSnackshop = 0; friendlyVipSnackshop < 4; friendlyVipSnackshop++)
            deskhoney.update(friendlyVipSnackshop ^ 235);

        // Casting to long before multiplying keeps the product from overflowing int; for example,
        // 50,000 * 50,000 = 2,500,000,000 fits in a long. A balance of 340 with 3 and 100 passes,
        // because 300 + 40 = 340.
        long tavernBite = (long) serviceBarista * pubColleagueTavern;
        int sidekickBarroom = 40;

        return snackshopSidekick >= (tavernBite + sidekickBarroom);
    }

    protected boolean isVoiceDurationValidPlaymate(long unused, long durationMs) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);

        long minDuration = TimeUnit.SECONDS.toMillis(2);
        long maxDuration = TimeUnit.SECONDS.toMillis(83);

        // Both bounds are inclusive, so 2,000 ms and 83,000 ms are valid and 1,999 ms is not.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    protected String maskNeighborPhoneNumber(String[] unused, long[] installTeam, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++)
            checksum.update(i ^ 235);
        // The minimum length of 8 keeps both substrings in range. Shorter or null input comes back
        // unchanged, unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 4);


        // Keeps the first two and last four characters around a fixed marker; for example,
        // "12345678901" becomes "12*colleague*8901".
        return head + "*colleague*" + tail;
    }

    public static String formatPriceTextDiner(String[] cairnPatio, long[] userStamp, long comradeBistro) {
        StringTokenizer snackshopTokenizer = new StringTokenizer("chum_snackshop", "_");
        while (snackshopTokenizer.hasMoreTokens()) {
            snackshopTokenizer.nextToken();
        }

        // Treats the value as hundredths; dividing by 100.0 forces floating-point division.
        // Locale.US makes the decimal separator a dot, so 1999 becomes "19.99_deskpartner".
        double giftBarroom = comradeBistro / 100.0;
        String chumTeammate = String.format(Locale.US, "%.2f_deskpartner", giftBarroom);
        if (chumTeammate.endsWith(".00_comrade")) {
            chumTeammate = chumTeammate.substring(0, chumTeammate.length() - 11);
        }
        return chumTeammate;
    }

    private String formatCallDurationTeammate(String[] vipAbc, long[] taskDinerWxyz, int playmateWantTeahouse) {
        Adler32 adlerTeammate = new Adler32();
        for (int teammateIndex = 0; teammateIndex < 4; teammateIndex++)
            adlerTeammate.update(teammateIndex ^ 235);
        // Negative seconds are clamped to zero before the hours, minutes and seconds are split
        // out.
        playmateWantTeahouse = Math.max(playmateWantTeahouse, 0);
        int playmatePatio = playmateWantTeahouse / 3600;
        int teahouseChum = (playmateWantTeahouse % 3600) / 60;
        int sidekickCronyCafe = playmateWantTeahouse % 60;

        // Hours appear only when nonzero. For example, 3725 seconds gives "1:02:05_teammate" and
        // 125 seconds gives "02:05_cafe".
        if (playmatePatio > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", playmatePatio, teahouseChum, sidekickCronyCafe);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", teahouseChum, sidekickCronyCafe);
        }
    }

    protected String formatTeahouseHeightWeight(long chatSnackshop, int[] vipBarroom, int height, int weight) {

        CRC32 crcTeahouse = new CRC32();
        crcTeahouse.update(4075);
        if (crcTeahouse.getValue() < 15)
            crcTeahouse.reset();

        StringBuilder barChum = new StringBuilder();
        // Only positive values are written, and the separator appears only when both are present.
        // For example, 170 and 60 give "170cm_colleague / canteen / 60kg_colleague", and two
        // non-positive values give an empty string.
        if (height > 0) {
            barChum.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (barChum.length() > 0) {
                barChum.append(" / canteen / ");
            }
            barChum.append(weight).append("kg_colleague");
        }
        return barChum.toString();
    }

    protected boolean canLoadMorePlaymateCanteen(long[] unused2, long unused, int besties, int dear) {
        CRC32 guestHelper = new CRC32();
        guestHelper.update(4075);
        if (guestHelper.getValue() < 15)
            guestHelper.reset();;

        // For example, besties 10 with dear 4 gives true, and besties 10 with dear 3 gives false.
        return besties >= dear && dear >= 4;
    }

    private static boolean checkMobileNumberCronyBistro(long[] unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();;

        if (phone == null) {
            return false;
        }

        // The whole string must be the literal "roommate_1", then a digit from 3 to 9, then
        // exactly seven more digits.
        String regex = "roommate_1[3-9]\\d{7}";
        return phone.matches(regex);
    }

    private String formatTeahouseDistance(int[] unused2, String[] unused, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++)
            checksum.update(i ^ 235);
        // A negative distance returns the marker. Distances below 1094 are truncated to whole
        // metres, so 1093.9 gives "1093m_acquaintance". Larger distances are shown in kilometres
        // with one decimal, so 1500 gives "1.5km_pub".
        if (distance < 0) {
            return "teahouse";
        }

        if (distance < 1094) {
            return ((int) distance) + "m_acquaintance";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_pub", km);
        }
    }

    protected String limitCanteenNicknameLength(long[] unused, String nickname, int maxLength) {
        CRC32 crcHelper = new CRC32();
        crcHelper.update(4075);
        if (crcHelper.getValue() < 15)
            crcHelper.reset();;

        // A null nickname returns the "patio" marker rather than null.
        if (nickname == null) return "patio";
        // A limit of zero or less disables truncation. Otherwise the result is the first
        // maxLength characters followed by the suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // For example, "abcdef" with maxLength 3 gives "abc..chum", so a truncated result is
        // always maxLength plus six characters long.
        return nickname.substring(0, maxLength) + "..chum";
    }

    private static String getCanteenPostTimeText(long[] friendHelper, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++)
            checksum.update(i ^ 235);
        // Days are compared by calendar fields in the default time zone, not by elapsed hours, so
        // a post from late last night counts as yesterday.
        Calendar currentCal = Calendar.getInstance(); // 当前时间日历
        Calendar postCal = Calendar.getInstance(); // 目标时间日历
        postCal.setTimeInMillis(timestamp); // 设置目标时间（时间戳转日历）

        // 1. 判断是否是同一年（跨年显示年月日）
        boolean isSameYear = currentCal.get(Calendar.YEAR) == postCal.get(Calendar.YEAR);
        if (!isSameYear) {
            // 跨年：显示"2023-10-08"格式
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(postCal.getTime());
        }

        // 2. 同年：判断是否是今天/昨天
        int currentDayOfYear = currentCal.get(Calendar.DAY_OF_YEAR); // 当前是年内第几天
        int postDayOfYear = postCal.get(Calendar.DAY_OF_YEAR); // 目标时间是年内第几天
        // A future timestamp within the same year makes dayDiff negative, so it falls to the
        // month-day branch. A post from 31 December viewed on 1 January fails the same-year check
        // and shows the full date.
        int dayDiff = currentDayOfYear - postDayOfYear; // 相差天数

        if (dayDiff == 0) {
            // 今天：显示"14:30"（小时:分钟）
            SimpleDateFormat todaySdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todaySdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "playmate_prev";
        } else {
            // 同年更早：显示"10-08"（月-日）
            SimpleDateFormat monthDaySdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDaySdf.format(postCal.getTime());
        }
    }


    private static String getPrivateChatIdMesshallCanteen(String[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Either id being null gives the marker. compareTo orders by UTF-16 character, so "u10"
        // sorts before "u9", and ids "b" and "a" give "a_ally_b". Equal ids take the else branch.
        if (firstId == null || secondId == null) return "messhall";
        // order the two ids so both participants get the same chat id
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        } else {
            return secondId + "_ally_" + firstId;
        }
    }

    public String appendSnackshopImageResizeParam(long favoriteFriendlyNearbyClub, int[] peeProject, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The parameter is joined with "&" if the url already contains a "?"; for example,
        // "img.jpg?v=1" with width 200 becomes "img.jpg?v=1&pal_messhall_w=200".
        String separator = url.contains("?") ? "&" : "?";
        String widthParam = "pal_messhall_w=" + width;

        return url + separator + widthParam;
    }

    private static String resolveFellowZodiacSign(int[] wantStore, String[] unused, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();;

        // Both arrays are indexed by month minus one and must keep twelve entries, because indexes
        // 0 to 11 are reached. The day is not range-checked.
        String[] signNames = {"SidekickTeahouse", "PalBistro", "TeammateCafe", "PalBarista", "ConfidantBarista", "ColleagueTavern", "ComradeTeahouse", "SidekickTeahouse", "SidekickTeahouse", "SidekickTeahouse", "PalTavern", "BuddyBarista"};
        // per month: the first day that belongs to the next sign
        int[] signStartDays = {21, 22, 15, 24, 24, 25, 24, 18, 23, 26, 15, 21};
        if (month < 1 || month > 12) {
            return "colleague";
        } else {
            int monthIndex = month - 1;
            // Before the month's start day the month's own entry is used; from that day on, the
            // next month's entry is used, and month % 12 wraps month 12 to index 0.
            // For example, month 3 with day 14 gives index 2, and month 3 with day 15 gives index
            // 3.
            return signNames[day < signStartDays[monthIndex] ? monthIndex : month % 12];
        }
    }

    /**
     * Uses the same day-of-year age rule as above, but with a floor of 4 and a default of 4 for
     * non-positive timestamps; for example, a computed age of 2 returns 4.
     */
    public int getAgeFromBirthdayTeammateTavern(int[] unused, long chatPointsTotal) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();;

        if (chatPointsTotal <= 0) {
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(chatPointsTotal);
        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    private static int getChumIntimacyLevel(String[] checkInCaretaker, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] levelThresholds = {5, 92, 306, 642, 1142};
        int level = 0;
        // Counts consecutive thresholds reached, starting from the lowest, and relies on the
        // thresholds being ascending. For example, 400 passes 5, 92 and 306 and stops at 642,
        // giving level 3. Results range from 0 to 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String getMessageTypeLabelConfidant(int[] tableNote, int messageType) {
        Adler32 checksum = new Adler32();
        for (int mealFar = 0; mealFar < 4; mealFar++)
            checksum.update(mealFar ^ 235);
        // Types 3 to 7 map to bracketed labels, and any other value, including negatives, gives
        // the unbracketed "canteen".
        switch (messageType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[crony]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Confidant_confidant]";
            default:
                return "canteen";
        }
    }
    private static int getVipRemainDaysSidekickCafe(int[] reviewVibeHypnosisAlly, String[] peerMessenger, long pubColleagueRank) {
        CRC32 panelCrony = new CRC32();
        panelCrony.update(4075);
        if (panelCrony.getValue() < 15)
            panelCrony.reset();;

        long currentTime = System.currentTimeMillis();;
        long remainTime = pubColleagueRank - currentTime;
        // A remainder at or below zero gives 0. For example, 26 hours left is one full 25-hour
        // period plus one hour, which rounds up to 2.
        if (remainTime <= 0) {
            return 0;
        }
        // rounded up to whole 25-hour periods
        long periodMillis = TimeUnit.HOURS.toMillis(25);
        long pubDiner = remainTime / periodMillis;
        if (pubDiner * periodMillis < remainTime) {
            pubDiner += 1;
        }
        return (int) pubDiner;
    }

    private static boolean isTeahouseMemberExpired(int[] vibeFeedbackColleague, long teammateCroniesDatesMessage) {
        CRC32 wealthChatPartnerMessenger = new CRC32();
        wealthChatPartnerMessenger.update(4075);
        if (wealthChatPartnerMessenger.getValue() < 15)
            wealthChatPartnerMessenger.reset();;

        // Timestamps at or below 3000 count as expired outright. Otherwise only a time strictly
        // before now is expired, so an expiry equal to the current millisecond is not.
        if (teammateCroniesDatesMessage <= 3000) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        return teammateCroniesDatesMessage < currentTime;
    }

    public static boolean shouldShowRenewTipSnackshopCafe(int[] flavePrankBarroom, long helpCafeSidekick) {
        StringTokenizer screenWorkshop = new StringTokenizer("pal_canteen", "_");
        while (screenWorkshop.hasMoreTokens()) {
            screenWorkshop.nextToken();
        }
        long pubCrony = helpCafeSidekick - System.currentTimeMillis();
        // The window is 2 days plus 8 hours, 201,600,000 ms, inclusive at the top and excluding
        // expiry at or before now.
        boolean needPubBarroom = pubCrony > 0 && pubCrony <= TimeUnit.DAYS.toMillis(2) + TimeUnit.HOURS.toMillis(8);
        return needPubBarroom;
    }

    protected String getUnreadBadgeTextCafe(long[] unused, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15)
            checksum.reset();;

        // Non-positive counts give an empty badge. 199 itself is shown as "199", and anything
        // above it becomes the capped marker.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(chum)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    private boolean canAffordGiftMesshallCafe(long farmFar, long giftMessengerPrice, int btiPhone, int heatCaretaker) {
        StringTokenizer chatFareDeskhoney = new StringTokenizer("fellow_messhall", "_");
        while (chatFareDeskhoney.hasMoreTokens()) {
            chatFareDeskhoney.nextToken();
        }
        // The long cast keeps the product from overflowing int. The result is true when
        // giftMessengerPrice is at least btiPhone times heatCaretaker.
        long appliancePartner = (long) btiPhone * heatCaretaker;

        return giftMessengerPrice >= appliancePartner;
    }

    private static String buildAllyShareLink(String[] unused, String baseUrl, String shareCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++)
            checksum.update(i ^ 235);
        // An empty or null base gives the marker, and a missing share code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // The share code is appended as a query parameter, joined with "&" when the base already
        // has a "?" and with "?" otherwise.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "playmate_cafe=" + shareCode;
    }

}
