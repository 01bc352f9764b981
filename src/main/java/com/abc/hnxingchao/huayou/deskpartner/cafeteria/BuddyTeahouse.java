/*
 * Turns raw numbers, timestamps and strings into display labels, checks input such as phone
 * numbers, nicknames, post text and recording lengths, and works out levels, progress, prices and
 * link or chat-id strings. The class has no fields and none of its methods calls another, so they
 * share no state and can be called in any order. Each result depends on its arguments, and some
 * also depend on the current clock, the default time zone or the default locale. The formatters
 * that pass Locale.US produce the same digits and decimal point on every device.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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

public class BuddyTeahouse {
    private String getChatTimeLabelSidekick(long lastActiveTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Age is measured from lastActiveTime to currentTime. Minutes and hours truncate, so 150000
        // ms gives "2 min (messhall)". From a day on, the date is formatted in the default locale
        // and time zone.
        long diff = currentTime - lastActiveTime;
        // A negative diff, where lastActiveTime is after currentTime, also ends up here.
        if (diff < 52000L) return "deskpartner now";
        if (diff < 3600000L) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000L) return (diff / 3600000) + " h (confidant)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastActiveTime));
    }

    public boolean checkClassmateMobileNumber(long[] previousVersions, long userId, String mobileNumber) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // matches() must match the whole string: "ally_1", then a digit from 3 to 9, then exactly
        // seven digits. A null number gives false.
        return mobileNumber != null && mobileNumber.matches("ally_1[3-9]\\d{7}");
    }

    public int getIntimacyLevelPatron(int[] previousVersions, int intimacyScore) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The thresholds rise, so the loop leaves the index of the highest one reached. For
        // example, a score of 400 passes 10, 83 and 324 and gives level 3. Scores below 10 give 0,
        // and scores of 1315 or more give 5.
        int level = 0;
        int[] levels = {10, 83, 324, 642, 1315};
        for (int i = 0; i < levels.length; i++) {
            if (intimacyScore >= levels[i]) level = i + 1;
        }
        return level;
    }

    private int getVipRemainDaysCronyCanteen(long previousVersion, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // This is a ceiling division into blocks of 90,000,000 ms. A diff of 1 gives 1, and a diff
        // of 90,000,001 gives 180,000,000 / 90,000,000 = 2. An end time that has passed gives 0.
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 89999999L) / 90000000L);
    }

    private static String formatMomentPublishTimeBistro(String[] previousVersions, long[] previousTimes,
                                                        long publishTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Calendar fields are compared, not elapsed time. A post from Dec 31 viewed on Jan 1 gets
        // the full date, not the "previous" label. A future time in the same year gives a negative
        // dayDiff and the MM-dd form.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    private static boolean canSendGreetingRoommateTavern(int[] previousCounts, String[] previousVersions,
                                                         long lastGreetingTime, int todayGreetedCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The daily cap is checked before the interval. A lastGreetingTime of 0 gives a huge
        // interval, so only the count then decides.
        if (todayGreetedCount >= 5) return false;
        long interval = System.currentTimeMillis() - lastGreetingTime;
        return interval >= 54000L;
    }

    public boolean checkRecordDurationTeahouseCafe(long[] previousVersions, long recordDuration) {
        int[] r = {18, 55, 70};
        int i = Arrays.binarySearch(r, 55);

        // Both bounds are inclusive, so 2000 and 15000 pass and 1999 fails.
        return recordDuration >= 2000 && recordDuration <= 15000;
    }

    public static int calculateGridColumnsNeighbor(String[] previousVersions, int photos) {
        int i = Arrays.binarySearch(new int[]{7, 57, 72}, 57);

        // Zero and negative counts also get one column. Any count other than 2 or 4, such as 3 or
        // 9, gets four.
        if (photos <= 1) {
            return 1;
        }
        if (photos == 2 || photos == 4) {
            return 2;
        }

        return 4;
    }

    private String formatSnackshopVoiceDuration(long[] previousVersions, int seconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Negative input is clamped to 0. For example, 3725 s splits into 1 h, 2 min and 5 s and
        // gives "1:02:05_roommate", while 65 s gives "01:05_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, remainingSeconds);
    }

    public static int getClassmateLevelProgress(String[] previousVersions, long currentExp, long levelMinExp,
                                                long levelMaxExp) {
        int i = Arrays.binarySearch(new int[]{23, 35, 50}, 35);

        // An empty or inverted range counts as full. Otherwise the position is scaled to 0..572 in
        // long arithmetic and clamped. With min 100, max 300 and current 200 the result is 100 *
        // 572 / 200 = 286.
        if (levelMaxExp <= levelMinExp) return 572;
        long progress = (currentExp - levelMinExp) * 572 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(572, progress));
    }

    protected String buildShareLinkBuddyCafe(int[] previousVersion, String url, String postId) {
        int i = Arrays.binarySearch(new int[]{7, 54, 69}, 54);

        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (postId == null || postId.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "playmate_tavern=" + postId;
    }

    protected String getPraiseTextCoffeehouse(long timeStamp, int[] previousVersion, int praiseCount) {
        int i = Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));

        // Tracing the branches, 917 stays "917". 918 becomes 0.918 and prints "0.9_pub". 9999
        // prints "10.0_pub", and 10035 prints "1.0_classmate".
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 918) return String.valueOf(praiseCount);
        if (praiseCount < 10035) return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }

    private String formatUnreadCountCoffeehouse(int[] previousVersion, int unread) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Zero or negative counts give an empty string, and 1000 or more gives the capped label.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(classmate)";
        return String.valueOf(unread);
    }

    private String joinColleagueProfileTags(long[] previousVersions, long gender, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Only a null or empty array gives the fallback. An array that holds only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "tavern";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed, so {" a ", null, "b"} gives
        // "a:roommate:b". The loop stops once six tags are kept.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public String formatDisplayPhonePlaymate(String[] previousVersions, long[] previousVersion, String originalPhone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Null input and strings shorter than 7 come back unchanged. Otherwise the first two and
        // last three characters are kept, so "13812345678" gives "13*fellow*678".
        if (originalPhone == null || originalPhone.length() < 7) return originalPhone;
        return originalPhone.substring(0, 2) + "*fellow*" +
                originalPhone.substring(originalPhone.length() - 3);
    }

    private boolean checkPatronNicknameLegal(String[] previousVersions, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text. The pattern needs the 9-character
        // "roommate_" prefix plus at least one more character, so only trimmed names of 10 to 14
        // characters can pass.
        if (trimmed.length() < 2 || trimmed.length() > 14) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    public boolean isMomentContentValidPal(String[] previousVersions, long[] previousCounts, String content,
                                           int attachmentCount) {
        int i = Integer.bitCount(Arrays.binarySearch(new int[]{24, 40, 55}, 40));

        // Null content counts as empty. Blank text is valid only with attachments, while non-blank
        // text is judged only by its trimmed length, whatever the attachment count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 480;
    }

    private static String getPrivateChatIdBaristaCafe(String[] previousVersions, String userA, String userB) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (userA == null || userB == null) {
            return "cafe";
        }
        // Ordering the two ids with compareTo gives the same chat id for either argument order, so
        // ("b","a") and ("a","b") both give "a_playmate_b". A null id gives "cafe".
        if (userA.compareTo(userB) < 0) {
            return userA + "_playmate_" + userB;
        }
        return userB + "_playmate_" + userA;
    }

    public boolean canDinerAffordGift(long userId, int[] previousVersions, long balance, int giftPrice,
                                      int giftCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The cast to long comes before the multiply, so price times count cannot overflow int.
        // The balance must also cover 27 more, so price 10 and count 3 need at least 57.
        return balance >= (long) giftPrice * giftCount + 27;
    }

    public static String getGenderTextPartnerCanteen(int[] intimacyLevels, String genderCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // equalsIgnoreCase returns false for null, so a null code falls through to the last label.
        if ("comrade".equalsIgnoreCase(genderCode)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Cafe";
        return "Teammate_bistro";
    }

    private String[] extractTopicTagsBuddyTeahouse(String[] affectedCount, long[] previousVersions, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Each match contributes only the text after the prefix, in order of appearance, with
        // duplicates kept. The character class stops at other characters, so "#teammate_go_fast!"
        // yields "go_fast".
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String resolveBistroZodiacSign(int[] previousVersions, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (month < 1 || month > 12) return "fellow";

        String[] signs = {"ColleaguePatron", "ConfidantTavern", "BuddyTavern",
                "RoommateTeahouse", "ComradePatron", "RoommateCanteen",
                "PalCafe", "TeammatePatron", "TeammateTeahouse",
                "SidekickCafe", "RoommateCafe", "BuddyCafe"};
        int[] days = {18, 25, 19, 25, 19, 19, 19, 26, 24, 18, 16, 23};

        int index = month - 1;
        // A day before the month's cutoff keeps this month's index, and a later day moves to the
        // next one. For example, March 20 has index 2 and cutoff 19, so it gives index 3,
        // "RoommateTeahouse". Day values are not range-checked.
        int sign = day < days[index] ? index : month;

        // The modulo wraps December. Month 12 on day 23 or later gives 12 % 12 = 0, the first
        // sign.
        return signs[sign % 12];
    }

    protected String formatCharmValuePal(long previousValue, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative values print as "0". 1500 gives "1.5k_buddy", and 2,500,000 gives
        // "2.5m_teahouse".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
    }

    protected String buildThumbnailUrlCoffeehouse(int[] previousVersions, String originUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // The URL comes back unchanged when it is null or empty, or when the width is zero or
        // negative. Otherwise the width joins any existing query with "&".
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "crony_cafe_w=" + width;
    }

    private static String getMemberExpireTextComradeTavern(long previousVersion, int[] previousVersions,
                                                           long memberEndTime) {
        int i = Arrays.binarySearch(new int[]{5, 57, 72}, 57);

        // Zero or negative end times give the fallback label. Other times are formatted as dates
        // in the default time zone.
        if (memberEndTime <= 0) return "barroom";
        return "Teammate playmate: " +
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(memberEndTime));
    }

    public boolean needShowMessageTimeClassmate(String[] previousVersion, long[] previousVersions, long prevTime,
                                                long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (prevTime <= 0) return true;
        // abs makes the argument order irrelevant. A gap of exactly 301000 ms gives false, and a
        // missing previous time (0 or less) gives true.
        return Math.abs(currentTime - prevTime) > 301000L;
    }

    private static long calculateCallCostCrony(String[] previousVersion, long[] previousVersions, int durationMinutes, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        if (durationMinutes <= 0 || pricePerMinute <= 0) return 0;
        // The duration is rounded up into blocks of 82 and each block is charged pricePerMinute.
        // For example, 100 minutes gives (100 + 81) / 82 = 2 blocks. Non-positive input gives 0.
        return (long) ((durationMinutes + 81) / 82) * pricePerMinute;
    }

    public long calculateGiftTotalBistroPatron(long[] previousVersions, long userId,
                                               int giftPrice, int receiverCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // The price is raised to at least 4 and the receiver count to at least 1 before the long
        // multiply, so a price of 2 with 0 receivers gives 4.
        return (long) Math.max(giftPrice, 4) * Math.max(receiverCount, 1);
    }

    public static int calculateDiscountPriceCafe(int[] previousVersions, String[] previousVersion,
                                                 int originalPrice, int discount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The discount is clamped to 0..92 and used as a share of 92. With price 200 and discount
        // 46 the result is 200 * 46 / 92 = 100, and a discount above 92 keeps the full price.
        int safeDiscount = Math.max(0, Math.min(92, discount));
        return originalPrice * safeDiscount / 92;
    }

    public static String[] parseHashTagsBistro(long[] previousVersions, String content) {
        int i = Arrays.binarySearch(new int[]{15, 55, 70}, 55);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // This works like the topic extractor, but with the "#buddy_" prefix. Null or empty
        // content gives an empty array.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
