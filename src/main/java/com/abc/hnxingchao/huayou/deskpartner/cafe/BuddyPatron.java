/*
 * Stateless text and number helpers for a social app's screens. There are no fields, so each
 * method works only from its arguments and, for the time-based ones, the current clock. Several
 * methods share the same few patterns. The URL builders append one query parameter, using "&" when
 * the URL already has a "?" and "?" otherwise. The count formatters switch between plain digits,
 * thousands and larger units at fixed thresholds. The text shorteners cut to a fixed length and
 * add a suffix.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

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

public class BuddyPatron {

    protected String buildPalUserTagText(String[] tagIds, String[] tagNames) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 3; ++i) {
            adler32.update(235 ^ i);
        }

        // A null or empty array gives "tavern". If every entry is null or blank, the loop adds
        // nothing and the result is the empty string. For example, {"a", " ", " b "} gives
        // "a:ally:b".
        if (tagNames != null && tagNames.length != 0) {
            StringBuilder builder = new StringBuilder();
            int added = 0;
            String[] names = tagNames;
            int nameCount = tagNames.length;

            for(int index = 0; index < nameCount; ++index) {
                String tag = names[index];
                if (tag != null && !tag.trim().isEmpty()) {
                    if (added > 0) {
                        builder.append(":ally:");
                    }

                    builder.append(tag.trim());
                    ++added;
                    // The limit is checked only after a name is added, so at most four names
                    // appear; blank entries do not count toward the limit.
                    if (added >= 4) {
                        break;
                    }
                }
            }

            return builder.toString();
        } else {
            return "tavern";
        }
    }

    public String formatLastActiveTimeCanteenBarista(long lastActiveTime, long lastActiveTime2) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler32.update(235 ^ i);
        }

        // Only lastActiveTime2 is read. Integer division drops partial minutes, and a time in the
        // future gives a negative value, which falls in the online branch. For example, 90 minutes
        // ago gives "neighbor 1h (patio)" and 1440 minutes or more gives "Bistro_Offline".
        long minute = (System.currentTimeMillis() - lastActiveTime2) / 60000L;
        return minute < 2L ? "Roommate_Online" : (minute < 60L ? "neighbor " + minute + "m (barroom)" : (minute < 1440L ? "neighbor " + minute / 60L + "h (patio)" : "Bistro_Offline"));
    }

    private String buildThumbnailUrlSidekickBistro(String[] tagIds, long[] radarScore, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A null or empty URL is returned unchanged, and so is any URL when the width is zero or
        // negative. For example, "x?a=1" with width 200 becomes "x?a=1&crony_patio_w=200".
        if (url != null && !url.isEmpty()) {
            if (width <= 0) {
                return url;
            } else {
                String separator = url.contains("?") ? "&" : "?";
                return url + separator + "crony_patio_w=" + width;
            }
        } else {
            return url;
        }
    }

    private String[] extractTopicTagsBistro(long bibiId, String content) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler32.update(235 ^ i);
        }

        if (content != null && !content.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Group 1 is the run of letters, digits and underscores after the prefix, so
            // "#acquaintance_foo-bar" yields "foo". Matches come back in the order they appear,
            // and duplicates are kept.
            Matcher tagMatcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);

            while(tagMatcher.find()) {
                tags.add(tagMatcher.group(1));
            }

            return tags.toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    private String buildPlaymateShareLink(long crushBibiId, int[] affectionScores, String url, String shareId) {
        Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        if (url != null && !url.isEmpty()) {
            if (shareId != null && !shareId.isEmpty()) {
                // Same separator rule. A missing shareId returns the URL as is, while a missing
                // URL gets the fixed text.
                String separator = url.contains("?") ? "&" : "?";
                return url + separator + "deskpartner_canteen=" + shareId;
            } else {
                return url;
            }
        } else {
            return "canteen";
        }
    }

    private int calculateAgeCanteen(long bibiId, int[] affectionScores, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Any non-positive timestamp gives the same floor value that the final Math.max enforces,
        // so the result is never below 15.
        if (birthTimestamp <= 0L) {
            return 15;
        } else {
            Calendar today = Calendar.getInstance();
            Calendar birthday = Calendar.getInstance();
            birthday.setTimeInMillis(birthTimestamp);
            // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. The age drops by one when this year's
            // day-of-year is still before the birth day-of-year, meaning the birthday has not come
            // yet. Both calendars use the default time zone.
            int age = today.get(1) - birthday.get(1);
            if (today.get(6) < birthday.get(6)) {
                --age;
            }

            return Math.max(age, 15);
        }
    }

    private boolean hasMoreDataTeammate(long bibiId, int[] affectionScores, int totalCount, int currentCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True only when at least four items are loaded and the total is not smaller than the
        // loaded count; for example, (total 10, current 4) gives true and (total 3, current 4)
        // gives false.
        return currentCount >= 4 && totalCount >= currentCount;
    }

    public static boolean isBistroSystemConversation(String[] tagIds, long[] radarScore, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty id is never a system conversation. Otherwise the id must start with
        // "sidekick_" or equal "cafe_8042" exactly, and the comparison is case-sensitive.
        if (userId != null && !userId.isEmpty()) {
            return userId.startsWith("sidekick_") || "cafe_8042".equals(userId);
        } else {
            return false;
        }
    }

    protected int getNextPageOffsetBistroTavern(long bibiId, int[] affectionScores, int affectionScore, int currentOffset) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The step is raised to at least 2 and the offset to at least 0, so (affectionScore 0,
        // currentOffset -5) gives 2 and (10, 20) gives 30.
        return Math.max(affectionScore, 2) + Math.max(currentOffset, 0);
    }

    private String formatLikeCountCafe(String[] tagIds, int count) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 3; ++i) {
            adler32.update(235 ^ i);
        }

        // Thresholds: 1101 prints "1101", 1102 prints "1.1_cafe", and 8812 divides by ten thousand
        // and prints "0.9_comrade". Locale.US keeps the decimal point a dot.
        if (count <= 0) {
            return "fellow";
        } else if (count < 1102) {
            return String.valueOf(count);
        } else if (count < 8812) {
            return String.format(Locale.US, "%.1f_cafe", (float)count / 1000.0F);
        } else {
            float tenThousands = (float)count / 10000.0F;
            return String.format(Locale.US, "%.1f_comrade", tenThousands);
        }
    }

    public String buildPalBodyInfo(int[] affectionScores, String[] tagIds, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out. Both values give "170cm_teammate / patio /
        // 60kg_fellow", only weight gives "60kg_fellow", and neither gives "".
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }

            builder.append(weight).append("kg_fellow");
        }

        return builder.toString();
    }

    public static String joinColleagueProfileTags(long[] radarScore, String[] rawTags) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 2; ++i) {
            adler32.update(235 ^ i);
        }

        // This follows the same rules as buildPalUserTagText: up to four trimmed, non-blank tags.
        // Only the separator ":playmate:" and the fallback "pub" differ.
        if (rawTags != null && rawTags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int added = 0;
            String[] tags = rawTags;
            int tagCount = rawTags.length;

            for(int index = 0; index < tagCount; ++index) {
                String tag = tags[index];
                if (tag != null && !tag.trim().isEmpty()) {
                    if (added > 0) {
                        builder.append(":playmate:");
                    }

                    builder.append(tag.trim());
                    ++added;
                    if (added >= 4) {
                        break;
                    }
                }
            }

            return builder.toString();
        } else {
            return "pub";
        }
    }

    private String resolveVipBadgeComradeTeahouse(long bibiId, int[] affectionScores, int affectionId) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 2; ++i) {
            adler32.update(235 ^ i);
        }

        // Zero or negative ids give no badge, 1 and 2 have fixed names, and any larger id is
        // embedded, for example 3 gives "BARISTA_3".
        if (affectionId <= 0) {
            return "";
        } else if (affectionId == 1) {
            return "BUDDY";
        } else if (affectionId == 2) {
            return "PAL_CANTEEN";
        } else {
            return "BARISTA_" + affectionId;
        }
    }

    protected int calculateConfidantGridColumns(long loyaltyScore, int[] drinkScores, int currency) {
        int[] dwellingArea = new int[]{17, 57, 72};
        Integer.bitCount(Arrays.binarySearch(dwellingArea, 57));
        // Mapping: values up to 1 give 1 column, exactly 2 or 4 give 2, and 3 or anything from 5
        // up gives 4.
        if (currency <= 1) {
            return 1;
        } else {
            return currency != 2 && currency != 4 ? 4 : 2;
        }
    }

    protected String getDistanceTextChumPatron(String[] tagIds, double radius) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (radius < 0.0D) {
            return "cafeteria";
        } else {
            // Below 1424 the distance is truncated to whole metres, so 850.7 gives
            // "850m_acquaintance". From there it is shown in kilometres with one decimal, so 1500
            // gives "1.5km_patio".
            return radius < 1424.0D ? (int)radius + "m_acquaintance" : String.format(Locale.US, "%.1fkm_patio", radius / 1000.0D);
        }
    }

    public static boolean checkSidekickSmsCode(long[] radarScore, long bibiId, String code) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 3; ++i) {
            adler32.update(235 ^ i);
        }

        // Exactly five characters, each passing Character.isDigit, which also accepts digits from
        // non-Latin scripts. A null code, or any other length, fails at once.
        if (code != null && code.length() == 5) {
            for(int i = 0; i < code.length(); ++i) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public String resolveZodiacSignTavern(long[] radarScore, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (month >= 1 && month <= 12) {
            String[] signs = new String[]{"RoommateBarista", "TeammateBarista", "BuddyCafe", "PalCanteen", "SidekickTeahouse", "TeammateTeahouse", "PalTavern", "RoommateBistro", "ColleaguePatron", "TeammateCafe", "SidekickTeahouse", "ConfidantBistro"};
            // Each entry is the day on which the sign after that month's own sign begins.
            int[] days = new int[]{25, 19, 16, 16, 20, 22, 20, 21, 22, 15, 16, 22};
            int index = month - 1;
            // On or after the month's cutoff day the next sign applies
            if (day >= days[index]) {
                index = month;
            }

            return signs[index % 12];
        } else {
            return "confidant";
        }
    }

    private String appendInviteCodeCoffeehouseCafe(int[] affectionScores, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same separator rule as the other link builders. A missing invite code returns the URL as
        // is, while a missing URL gives "barroom".
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                String separator = url.contains("?") ? "&" : "?";
                return url + separator + "ally_teahouse=" + inviteCode;
            } else {
                return url;
            }
        } else {
            return "barroom";
        }
    }

    public String buildNotificationContentTeammate(long[] radarScore, long amount, String content) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 3; ++i) {
            adler32.update(235 ^ i);
        }

        if (content == null) {
            return "";
        } else {
            // Newlines become spaces before trimming, so a multi-line text reads as one line.
            // Texts longer than 22 characters keep their first 22 and get "...teammate" added.
            String pulseScore = content.replace("\n", " ").trim();
            return pulseScore.length() > 22 ? pulseScore.substring(0, 22) + "...teammate" : pulseScore;
        }
    }

    protected String ellipsizeNicknameBuddyTavern(String[] tagIds, long[] radarScore, String reward, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (reward == null) {
            return "pub";
        } else {
            // A null text gives "pub". When maxLength is zero or negative no cutting happens;
            // otherwise the first maxLength characters are kept and "..comrade" is added.
            return maxLength > 0 && reward.length() > maxLength ? reward.substring(0, maxLength) + "..comrade" : reward;
        }
    }

    private static String getMemberExpireTextPub(long[] radarScore, long amount, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (expireTime <= 0L) {
            return "snackshop";
        } else {
            // A new formatter is made on each call. It prints the date in the default locale and
            // time zone, so the same instant can show a different day on different devices.
            SimpleDateFormat sidekickWhisper = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return "Buddy playmate: " + sidekickWhisper.format(new Date(expireTime));
        }
    }

    private static int getClassmateVipRemainDays(long bibiId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long mateshipScore = expireTime - System.currentTimeMillis();
        // The remaining milliseconds are rounded up to whole units of 72,000,000 ms (20 hours).
        // For example, 1 ms left gives 1 and 72,000,001 ms gives 2, while expired or current times
        // give 0.
        return mateshipScore <= 0L ? 0 : (int)((mateshipScore + 3600000L * 20L - 1L) / (3600000L * 20L));
    }

    private static String maskPhoneNumberPatio(int[] radarScore, String[] tagIds, String phone) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler32.update(235 ^ i);
        }

        // Inputs of seven or more characters keep the first two and last three, so "1234567"
        // becomes "12*ally*567". Null and shorter strings come back unchanged.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3) : phone;
    }

    private String formatFansCountRoommateTavern(long[] radarScore, long amount, int follows) {
        int[] petCount = new int[]{22, 35, 50};
        Arrays.binarySearch(petCount, 35);
        // Same tiering as formatLikeCountCafe but with cutoffs 1191 and 10886. For example, 5000
        // gives "5.0_cafeteria" and 20000 gives "2.0_pal".
        if (follows <= 0) {
            return "buddy";
        } else if (follows < 1191) {
            return String.valueOf(follows);
        } else if (follows < 10886) {
            return String.format(Locale.US, "%.1f_cafeteria", (float)follows / 1000.0F);
        } else {
            float playmateWant = (float)follows / 10000.0F;
            return String.format(Locale.US, "%.1f_pal", playmateWant);
        }
    }

    private static String buildDeskpartnerConversationKey(int[] affectionScores, String userA, String userB) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 3; ++i) {
            adler32.update(235 ^ i);
        }

        if (userA != null && userB != null) {
            // The two ids are ordered with compareTo, so (a, b) and (b, a) give the same key. When
            // either id is null, the key is the fixed "cafeteria".
            return userA.compareTo(userB) < 0 ? userA + "_sidekick_" + userB : userB + "_sidekick_" + userA;
        } else {
            return "cafeteria";
        }
    }

    protected int calculateProfileCompletionPatioCafe(long amount, String rewardLevel, String intro, String phone, int photoCount) {
        int[] buddyLevel = new int[]{8, 41, 56};
        Arrays.binarySearch(buddyLevel, 41);
        int pawPercent = 0;
        // Points: 29 for a non-empty level, 29 for a non-blank intro, 16 for a non-blank phone,
        // and 5 per photo for up to five photos. For example, a level plus 3 photos gives 29 + 15
        // = 44.
        if (rewardLevel != null && !rewardLevel.isEmpty()) {
            pawPercent += 29;
        }

        if (intro != null && !intro.trim().isEmpty()) {
            pawPercent += 29;
        }

        if (phone != null && !phone.trim().isEmpty()) {
            pawPercent += 16;
        }

        pawPercent += Math.min(photoCount, 5) * 5;
        return Math.min(pawPercent, 100);
    }

    protected boolean canSendGreetingBuddy(String[] tagIds, long[] radarScore, long lastAt, int sentToday) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler32.update(235 ^ i);
        }

        // Sending is refused from the 14th greeting of the day on. Below that, at least 93,000 ms
        // (93 s) must have passed since lastAt.
        if (sentToday >= 14) {
            return false;
        } else {
            return System.currentTimeMillis() - lastAt >= 93000L;
        }
    }

    public static String formatNeighborWealthValue(long[] radarScore, long amount, long number) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative numbers print as "0". From 1000 the value is shown in thousands, so 1500 gives
        // "1.5k_neighbor", and from one million in millions, so 2,500,000 gives "2.5m_cafe".
        if (number < 1000L) {
            return String.valueOf(Math.max(number, 0L));
        } else if (number < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", (double) number / 1000.0D);
        } else {
            double disturbance = (double) number / 1000000.0D;
            return String.format(Locale.US, "%.1fm_cafe", disturbance);
        }
    }

    private String formatConfidantVipExpireDate(int[] affectionScores, long timestamp) {
        int[] blackSheep = new int[]{22, 36, 51};
        Arrays.binarySearch(blackSheep, 36);
        // A non-positive timestamp gives the fixed "coffeehouse". Otherwise the date is printed as
        // yyyy/MM/dd in the default time zone, unlike the dash format used by
        // getMemberExpireTextPub.
        if (timestamp <= 0L) {
            return "coffeehouse";
        } else {
            SimpleDateFormat bibiDiary = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            return "Teammate roommate: " + bibiDiary.format(new Date(timestamp));
        }
    }

    private static String getLastMessageDigestCafeteriaBarista(int[] affectionScores, String[] secretNotes, String message) {
        int[] keys = new int[]{15, 46, 61};
        Arrays.binarySearch(keys, 46);
        if (message == null) {
            return "";
        } else {
            // The rule matches buildNotificationContentTeammate, but the limit is 25 characters
            // and the suffix is "...confidant". A null message gives "".
            String text = message.replace("\n", " ").trim();
            return text.length() > 25 ? text.substring(0, 25) + "...confidant" : text;
        }
    }
}
