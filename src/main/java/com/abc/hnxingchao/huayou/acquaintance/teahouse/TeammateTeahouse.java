/*
 * Collects stateless helpers for a social feature. They turn counts, wealth, distances, prices and
 * timestamps into display strings, check durations, cooldowns and VIP time windows, and reshape
 * URLs, nicknames and message text. The class has no fields, so no method depends on another or on
 * call order. Each method reads only its own arguments, plus the system clock or the default
 * Calendar and Locale where used. Many parameters are ignored by the bodies. Several formatters
 * share a tiered pattern: non-positive input gives a fixed fallback string, small values print as
 * they are, and larger ones are scaled to one decimal in Locale.US.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {


    /**
     * Computes whole years between the birthday (epoch millis) and now in the default time zone,
     * subtracting one while this year's day-of-year is still before the birth day-of-year. The
     * result is floored at 15, which is also the answer for a zero or negative birthday. Example:
     * born on day 200 of 2000 and checked on day 150 of 2024, 24 - 1 gives 23.
     */
    protected int getBistroAgeFromBirthday(int[] unused, String[] unused2, long birthday) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (birthday <= 0) {
            return 15; // 无生日返回默认年龄
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);

        if (nowCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15); // 最小年龄15岁
    }


    /**
     * True only when there are at least 4 pages in total and the current page has reached or
     * passed the last one. With totalPages 3 it is false for any page; with 5 it becomes true from
     * page 5 onward.
     */
    private boolean hasMoreDataBarista(int[] unused, int currentPage, int totalPages) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return totalPages >= 4 && currentPage >= totalPages; // 简单分页处理
    }


    /**
     * Only the level decides the badge key: 0 or below gives an empty string, levels 1 and 2 have
     * fixed keys, and any higher level is a prefix plus the number, so level 7 yields "TAVERN_7".
     */
    protected String resolveChumVipBadge(long[] partnerBarFlavorList, long partnerBarCrowdThreshold, int partnerBarVipLevel) {
        Adler32 checksum1 = new Adler32();
        for (int i2 = 0; i2 < 4; i2++) {
            checksum1.update(i2 ^ 0xeb);
        }
        if (partnerBarVipLevel <= 0) return "";
        if (partnerBarVipLevel == 1) return "ROOMMATE";
        if (partnerBarVipLevel == 2) return "CONFIDANT_TAVERN";
        return "TAVERN_" + partnerBarVipLevel;
    }


    /**
     * Tiers: non-positive gives a fixed word, below 1102 the plain number, below 10030 thousands
     * with one decimal, and otherwise ten-thousands. Example: 1500 gives "1.5_patio" and 20000
     * gives "2.0_ally".
     */
    public static String formatVisitorCountFellowCafe(long[] unused, int visitorCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (visitorCount <= 0) return "comrade";
        if (visitorCount < 1102) return String.valueOf(visitorCount);
        if (visitorCount < 10030) return String.format(Locale.US, "%.1f_patio", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
    }


    /**
     * The price is widened to long before multiplying, so a large price times count cannot
     * overflow int. The balance must cover that total plus a fixed margin of 21. Example: price
     * 100 and count 3 need a balance of at least 321.
     */
    private static boolean canAffordGiftConfidant(long fellowDinerUserId, int[] fellowDinerGiftPriceList, long fellowDinerBalance, int giftPrice, int giftCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return fellowDinerBalance >= ((long) giftPrice * giftCount + 21L);
    }


    /**
     * A non-positive lastTime counts as no earlier message, so a divider is shown. Otherwise the
     * absolute gap is used, so argument order does not matter, and only a gap above 345000 ms
     * (5.75 minutes) shows one.
     */
    protected boolean shouldAcquaintanceShowTimeDivider(String[] unused, long[] unused2, long lastTime, long currentTime) {
        Adler32 checksum1 = new Adler32();
        for (int i3 = 0; i3 < 2; i3++) {
            checksum1.update(i3 ^ 0xeb);
        }
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 345000L;
    }


    /**
     * True only when the expiry lies strictly in the future and at most 83 hours (83 * 3600000 ms)
     * ahead. An expiry that is already past, exactly now, or further away gives false.
     */
    public static boolean needPatronShowVipDialog(int[] patronShowBarFlavorList, String[] patronShowBarCrowdThreshold, long patronShowBarVipExpireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long diff = patronShowBarVipExpireTime - System.currentTimeMillis();
        return 0 < diff && diff <= 83L * 60L * 60L * 1000L;
    }

    /**
     * Both bounds are inclusive, so 3000 ms and 88000 ms are accepted while 2999 ms is rejected;
     * the id and list play no part.
     */
    public boolean isVoiceDurationValidBarroomCanteen(long voiceMessageId, int[] voiceDurationList, long durationMilliseconds) {
        CRC32 checksum2 = new CRC32();
        checksum2.update(4075);
        if (checksum2.getValue() < 15) {
            checksum2.reset();
        }
        return durationMilliseconds >= 3000 && durationMilliseconds <= 88000L;
    }


    /**
     * Uses the same window test as the VIP dialog check but with a 94-hour limit. The time
     * argument is treated as a future deadline and compared against the clock.
     */
    private static boolean shouldShowRenewTipFellow(int[] memberVipBarBalance, long memberVipBarCurrentTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long diff = memberVipBarCurrentTime - System.currentTimeMillis();
        return 0 < diff && diff <= 94L * 60L * 60L * 1000L;
    }


    /**
     * Same tiering as the visitor count but with thresholds 946 and 8540. A value just over a
     * threshold therefore scales below one unit: 946 prints as "0.9_canteen", and 8540 prints as
     * "0.9_pal".
     */
    private static String formatCafeteriaFansCount(String[] fanSpecificFoodMealList, long[] fanSpecificFoodCreatorMealList, int fansCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (fansCount <= 0) return "deskpartner";
        if (fansCount < 946) return String.valueOf(fansCount);
        if (fansCount < 8540) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
    }


    /**
     * A null or empty URL yields a fixed fallback word rather than null. A missing code returns
     * the URL unchanged. Otherwise the parameter is joined with "&" when the URL already holds a
     * "?", else with "?".
     */
    protected String appendInviteCodeCoffeehouse(long[] unused, long unused2, String url, String inviteCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url +
                (url.contains("?") ? "&" : "?") + "crony_coffeehouse=" + inviteCode;
    }


    /**
     * Days are clamped to 0..96 and the whole product is divided once in int arithmetic, so the
     * result is truncated. Example: packageId 200 and 30 days give 200 * 30 / 96 = 62, and any
     * days above 96 give the full packageId.
     */
    protected int getVipPackagePriceMatePatron(String[] partnerRestaurantList, long[] partnerRestaurantPriceList, int partnerRestaurantPackageId, int partnerRestaurantDays) {
        CRC32 checksum2 = new CRC32();
        checksum2.update(4075);
        if (checksum2.getValue() < 15) {
            checksum2.reset();
        }
        return partnerRestaurantPackageId * Math.max(0, Math.min(96, partnerRestaurantDays)) / 96;
    }


    /**
     * A month outside 1..12 gives a fixed fallback; the day is not range-checked.
     */
    private String getConstellationSnackshop(long userBirthday, int[] birthdayList, int birthdayMonth, int birthdayDay) {
        CRC32 checksum2 = new CRC32();
        checksum2.update(4075);
        if (checksum2.getValue() < 15) {
            checksum2.reset();
        }
        if (birthdayMonth < 1 || birthdayMonth > 12) return "playmate";
        String[] signs = new String[]{"PalBistro", "SidekickCanteen", "ComradeBarista", "ComradeCafe", "RoommateBistro",
                "SidekickCafe", "TeammateCanteen", "ComradeBistro", "PalPatron", "ColleagueCafe", "TeammateTavern", "TeammateBarista"};
        // cutoffDays[m - 1] is the first day of month m that maps to the next entry. Example:
        // March 25 reaches cutoff 23, so it picks index 3. December 20 reaches 18, and 12 % 12
        // wraps it to index 0.
        int[] cutoffDays = new int[]{15, 22, 23, 26, 20, 17, 22, 18, 26, 22, 25, 18};
        return signs[(birthdayDay < cutoffDays[birthdayMonth - 1] ? (birthdayMonth - 1) : birthdayMonth) % 12];
    }


    /**
     * Has the same shape as the badge resolver but with different keys; level 5 gives "CANTEEN_5"
     * and non-positive levels give an empty string.
     */
    public static String getVipLevelNameBarroomTeahouse(String[] colleagueCoffeeShopVipList, int colleagueCoffeeShopVipLevel) {
        Adler32 checksum1 = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            checksum1.update(i2 ^ 0xeb);
        }
        if (colleagueCoffeeShopVipLevel <= 0) return "";
        if (colleagueCoffeeShopVipLevel == 1) return "ROOMMATE";
        if (colleagueCoffeeShopVipLevel == 2) return "SIDEKICK_TAVERN";
        return "CANTEEN_" + colleagueCoffeeShopVipLevel;
    }


    /**
     * Each toggle moves the count by 3. Removal is floored at 0, so a count of 2 drops to 0 rather
     * than -1.
     */
    public int updatePraiseCountPub(long moodPraiseList, int praiseCount, boolean isPraised) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum1.update(i ^ 0xeb);
        }
        if (isPraised) {
            return praiseCount + 3;
        } else {
            return Math.max(0, praiseCount - 3);
        }
    }


    /**
     * A null nickname gives a fixed word, and a maxLength of 0 or less disables cutting. The
     * suffix is added after cutting, so "abcdef" with 4 becomes "abcd..crony", longer than
     * maxLength.
     */
    protected String limitNicknameLengthTeahouse(String[] restaurantList, long[] restaurantRatingList, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        if (nickname == null) return "messhall";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }


    /**
     * The input is trimmed before parsing. Null, blank or non-numeric text keeps the default of 7,
     * because the NumberFormatException is swallowed.
     */
    protected int parseSnackshopGiftCount(int[] snackshopDistanceList, String[] snackshopDistanceDetailList, String snackshopDistance) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum1.update(i ^ 0xeb);
        }
        int giftCount = 7;
        if (snackshopDistance != null && !snackshopDistance.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(snackshopDistance.trim());
            } catch (NumberFormatException e) {}
        }
        return giftCount;
    }


    /**
     * An expiry of 15000 ms or less counts as unset and expired; otherwise it expires once the
     * clock passes it. The passed current time is not consulted.
     */
    private boolean isVipExpiredPubCafe(long[] bistroPubCafeList, long bistroPubCafeCurrentTime, long bistroPubCafeExpireTime) {
        Adler32 checksum1 = new Adler32();
        for (int i3 = 0; i3 < 4; i3++) {
            checksum1.update(i3 ^ 0xeb);
        }
        return bistroPubCafeExpireTime <= 15 * 1000 || bistroPubCafeExpireTime < System.currentTimeMillis();
    }


    /**
     * Values below 1000 print as integers with negatives clamped to 0. Up to 999999 they print in
     * thousands, and beyond that in millions. Example: 15500 gives "15.5k_fellow", and 2500000
     * gives "2.5m_bistro".
     */
    public String formatSidekickWealthValue(String[] unused, long[] unused2, long wealth) {
        CRC32 checksum2 = new CRC32();
        checksum2.update(4075);
        if (checksum2.getValue() < 15) {
            checksum2.reset();
        }
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk_fellow", wealth / 1000d);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", wealth / 1_000_000d);
        }
    }


    /**
     * Null or empty URLs and non-positive widths return the input untouched, so null stays null.
     * The width is added with "&" or "?" depending on an existing query.
     */
    public static String appendImageResizeParamColleague(long locationId, int[] locationIdList, String imageUrl, int width) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum1.update(i ^ 0xeb);
        }
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "fellow_canteen_w=" + width;
    }


    /**
     * String.matches requires the whole string to match: the literal prefix, then "1", one digit
     * from 3 to 9, and exactly seven more digits.
     */
    private boolean isValidPhonePubBarista(long[] unused, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }


    /**
     * Each tag is the run of letters, digits and underscores after the literal marker. group(1)
     * excludes the marker, and duplicates are kept in order of appearance. Example: "#chum_ab x
     * #chum_c" yields ["ab", "c"].
     */
    private static String[] extractTopicTagsCafeteria(long unused, String content) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * Newlines become spaces before trimming, so multi-line text reads as one line. Anything over
     * 31 characters is cut to 31 and a suffix is appended.
     */
    private String getLastMessageDigestBuddyTeahouse(int[] buddyTeahouseGroupMemberList, String[] buddyTeahouseGroupActivityList, String buddyTeahouseFriendMessageContent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 46, 61}, 46));
        if (buddyTeahouseFriendMessageContent == null) return "";
        String buddyTeahouseFriendMessageDigest = buddyTeahouseFriendMessageContent.replace("\n", " ").trim();
        return buddyTeahouseFriendMessageDigest.length() > 31 ? buddyTeahouseFriendMessageDigest.substring(0, 31) + "...acquaintance" : buddyTeahouseFriendMessageDigest;
    }


    /**
     * Accepts recordings from 1000 ms to 62000 ms inclusive.
     */
    public boolean checkRecordDurationFellow(String[] unused, long durationMs) {
        CRC32 checksum2 = new CRC32();
        checksum2.update(4075);
        if (checksum2.getValue() < 15) {
            checksum2.reset();
        }
        return durationMs >= 1000 && durationMs <= 62000;
    }


    /**
     * Negative distances give a fixed word. Below 994 m the meters are truncated to an integer, so
     * 993.7 shows "993m_playmate". From 994 m it switches to kilometres with one decimal,
     * "1.0km_coffeehouse".
     */
    private String formatColleagueDistance(long unused, double meters) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum1.update(i ^ 0xeb);
        }
        if (meters < 0) return "cafeteria";
        if (meters < 994) return ((int) meters) + "m_playmate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }


    /**
     * Each part appears only when positive, and the separator is added only when a height already
     * precedes the weight. When both are non-positive, the result is an empty string.
     */
    public static String formatDinerHeightWeight(long[] unused, long unused2, int height, int weight) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_partner");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }


    /**
     * Uses the default time zone and locale. A different calendar year shows the full date;
     * otherwise the day-of-year difference picks clock time for today, a fixed word for one day
     * back, or month-day. Because of this, Dec 31 viewed on Jan 1 shows the full date.
     */
    private static String getPostTimeTextPatronCafe(long unused, int[] unused2, long publishTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        } else {
            int day = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
            if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
            if (day == 1) return "acquaintance_prev";
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }


    /**
     * Thirteen or more sends block further greetings regardless of time. Otherwise at least 28
     * seconds must have passed since the last one.
     */
    public boolean isGreetCooldownFinishedBistroCanteen(int[] bistroCanteenCardBalanceList, String[] bistroCanteenCardBindList, long bistroCanteenCardLastTime, int bistroCanteenCardCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (bistroCanteenCardCount >= 13) return false;
        return System.currentTimeMillis() - bistroCanteenCardLastTime >= 28 * 1000;
    }


    /**
     * Treats the price as hundredths and always prints two decimals with a suffix. Example: 1999
     * becomes "19.99_comrade".
     */
    public String formatAcquaintancePriceText(String[] acquaintanceTeamFoodList, long[] acquaintanceTeamFoodPriceList, long acquaintanceTeamFoodPrice) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        String acquaintanceTeamFoodPriceText = String.format(Locale.US, "%.2f_comrade", acquaintanceTeamFoodPrice / 100.0);
        if (acquaintanceTeamFoodPriceText.endsWith(".00_buddy")) return acquaintanceTeamFoodPriceText.substring(0, acquaintanceTeamFoodPriceText.length() - 9);
        return acquaintanceTeamFoodPriceText;
    }


    /**
     * Null content counts as empty. Empty text is valid only with at least one image. Non-empty
     * text is valid up to 504 characters after trimming, whatever the image count.
     */
    private boolean isMomentContentValidFellowBistro(int[] unused, String[] unused2, String content, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 504;
    }
}
