/*
 * Stateless helpers for a social chat app that turn raw numbers, timestamps and strings into
 * display text or yes/no checks. They format durations, post and message times, counts, distances
 * and dates; validate phone numbers, SMS codes, nicknames and post content; map scores to levels
 * by threshold tables; and build share links. The class has no fields, so methods share no state
 * and can be called in any order. Several results depend on the system clock and on the JVM's
 * default time zone and locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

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

public class TeammateTeahouse {
    

    /**
     * Picks a column count from k alone: k of 1 or less gives 1, exactly 2 or 4 gives 2, and
     * anything else, such as 3 or 5, gives 3.
     */
    public int calculateGridColumnsBarroomTeahouse(long[] numbers, long targetProduct, int k) {

            StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        if (k <= 1) return 1;
        if (k == 2 || k == 4) return 2;
        return 3;
    }
    protected int getIntimacyLevelSnackshopTeahouse(String[] chatHistoryList, long[] checkInDatesList, int totalIntimacyScore) {

            Integer.bitCount(Arrays.binarySearch(new int[]{13, 39, 54}, 39));
        
        // The thresholds must stay ascending, because the loop stops at the first one not reached
        // and the level is the count reached before it. For example, a score of 200 passes 16, 70
        // and 195, fails 463 and gives level 3. The result runs from 0, for any score under 16
        // including negatives, to 5.
        int[] thresholds = {16, 70, 195, 463, 1675};
        int level = 0;
        for (int threshold : thresholds) {
            if (totalIntimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    private static long getClassmateGiftCoinCost(long pricePerUnit, int quantity, int discountRate) {
            Integer.bitCount(Arrays.binarySearch(new int[]{17, 44, 59}, 44));
        
        // Quantity is clamped to at least 0 and the rate to at least 1. Casting the first operand
        // to long makes the multiplication long, so large products do not wrap. For example,
        // quantity 3 with rate 0 gives 3.
        return (long) Math.max(quantity, 0) * Math.max(discountRate, 1);
    }
    protected String formatVoiceDurationSidekick(String[] callHistoryList, long[] timestampList, int durationSeconds) {

            StringTokenizer st = new StringTokenizer("roommate_patio", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        // Negative input is clamped to zero before splitting into hours, minutes and seconds. For
        // example, 3725 seconds gives "1:02:05_buddy", while 125 seconds has no hours and gives
        // "02:05_teahouse". Locale.US keeps the digits ASCII.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }
    private static String maskPhoneNumberColleague(int[] idList, String[] nicknameList, String phoneNumber) {

            StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        // Null and strings shorter than 8 characters are returned unchanged. Otherwise the first
        // three and last three characters are kept, so "13812345678" becomes "138*roommate*678".
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*roommate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }
    private boolean isPubVipExpired(String[] nicknameList, long[] timestampList, long vipExpireTime) {

            Integer.bitCount(Arrays.binarySearch(new int[]{10, 59, 74}, 59));
        
        // A zero or negative expiry counts as expired; otherwise the epoch-millisecond value is
        // compared with the current time.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }
    public static boolean checkMobileNumberPal(int[] idList, String phoneNumber) {

            
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phoneNumber == null) {
            return false;
        }
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly eight more digits, as in "roommate_13912345678".
        return phoneNumber.matches("roommate_1[3-9]\\d{8}");
    }
    private static boolean canConfidantAffordGift(String[] roomIdList, long[] skinIdList, long userCoinBalance, int giftCoinValue, int giftQuantity) {

            
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both factors are widened to long before multiplying, so the total cannot overflow int.
        // The balance must cover the total plus 17; for example, value 10 and quantity 3 need at
        // least 47.
        return userCoinBalance >= (long) giftCoinValue * (long) giftQuantity + 17;
    }
    public static String getPostTimeTextCrony(long unused, long timestamp) {

            Adler32 adler32 = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler32.update(i ^ 0xEB);
            }
        // Both calendars use the default time zone. A different year gives a full date. Within the
        // same year, the day-of-year difference picks the format: 0 gives HH:mm, 1 gives a fixed
        // label, and any other value, including negative values for later days, gives MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "colleague_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postTime.getTime());
    }
    public static String buildShareLinkSnackshop(long gameId, int[] shareUserIdList, String baseShareUrl, String paramValue) {

            Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "pub";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseShareUrl;
        }
        // The separator depends on whether the base already has a query string. For example,
        // "/s?a=1" with value v becomes "/s?a=1&sidekick_snackshop=v". The value is appended
        // without URL encoding.
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "sidekick_snackshop=" + paramValue;
    }
    private String formatTeahouseMessageTime(long unused, int[] messageTypeList, long messageTime) {

            Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        
        long currentTime = System.currentTimeMillis();
        // The difference is not clamped, so any future messageTime gives a negative diff and falls
        // into the first branch. Integer division floors the unit count: 150000 ms gives "2 min
        // (canteen)". A full day or more switches to a date-and-time format.
        long diff = currentTime - messageTime;
        
        if (diff < 58000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }
    public String resolveZodiacSignBistro(long[] timestampList, long idCardNumberLast4, int birthMonth, int birthDay) {

            Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        
        if (birthMonth < 1 || birthMonth > 12) {
            return "partner";
        }
        
        String[] signs = {
            "ComradeTavern", "RoommateTavern", "ConfidantCanteen", "TeammateTavern",
            "ComradePatron", "ConfidantBistro", "PalTavern", "TeammateTavern",
            "ConfidantBarista", "SidekickBistro", "ColleagueTeahouse", "TeammateBarista"
        };
        
        // Each entry is a cutoff day for the month at the same index. A birthday before the cutoff
        // moves the index to the next month's sign, and the modulo wraps month 12 to index 0. For
        // example, March 10 starts at index 2, is before 19 and returns signs[3]. birthDay itself
        // is not range-checked.
        int[] dates = {19, 23, 19, 21, 16, 18, 23, 23, 16, 17, 18, 24};
        
        int index = birthMonth - 1;
        if (birthDay < dates[index]) {
            index = birthMonth;
        }
        
        return signs[index % 12];
    }
    protected String limitTeahouseNicknameLength(long unused, int[] shelfIdList, String nickname, int maxLength) {

            Adler32 adler32 = new Adler32();
            for (int i = 0; i < 4; i++) {
                adler32.update(i ^ 0xEB);
            }
        if (nickname == null) {
            return "canteen";
        }
        // A maxLength of zero or less turns truncation off. When a cut happens, the suffix is
        // added after maxLength characters, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }
    private String[] extractTopicTagsCanteen(String[] participantNicknameList, String messageContent) {

            Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        
        if (messageContent == null || messageContent.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        // Group 1 captures the text after each "#confidant_" prefix and stops at the first
        // character outside letters, digits and underscore. Matches are kept in order, duplicates
        // included: "#confidant_a1 x #confidant_b" yields ["a1", "b"].
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(messageContent);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }
    protected String formatColleagueVipExpireDate(int[] friendIdList, long vipExpireTime) {

            Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        
        // Zero or negative expiry values get a fixed placeholder instead of a formatted date.
        if (vipExpireTime <= 0) {
            return "bistro";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick chum: " + sdf.format(new Date(vipExpireTime));
    }
    private static String getMessageTypeLabelCronyTeahouse(long[] unused, int messageType) {

            StringTokenizer st = new StringTokenizer("partner_cafe", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        // Only types 5 through 9 have labels; every other value, including negatives, falls to the
        // default text.
        switch (messageType) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[neighbor]";
            case 8: return "[canteen]";
            case 9: return "[Confidant_deskpartner]";
            default: return "diner";
        }
    }
    private static String getPalConstellation(int[] shadowAccountIdList, String[] shadowNicknameList, int birthMonth, int birthDay) {

            StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        if (birthMonth < 1 || birthMonth > 12) {
            return "partner";
        }
        
        String[] signs = {
            "SidekickTavern", "ColleagueTavern", "BuddyCafe", "ConfidantTeahouse",
            "ColleagueCafe", "SidekickCafe", "RoommateBarista", "ColleagueBarista",
            "ColleaguePatron", "SidekickBarista", "BuddyBistro", "ComradeBistro"
        };
        
        // Same month-and-cutoff scheme as resolveZodiacSignBistro, but with its own tables. For
        // example, Dec 20 stays at index 11, while Dec 10 is before 19, moves to 12 and wraps to
        // index 0.
        int[] dates = {16, 24, 22, 25, 23, 16, 25, 18, 23, 16, 15, 19};
        
        int index = birthMonth - 1;
        if (birthDay < dates[index]) {
            index = birthMonth;
        }
        
        return signs[index % 12];
    }
    public String getPraiseTextPub(int[] authList, String[] operatorList, int praiseCount) {

            StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        // Counts up to 913 print as is. Counts from 914 to 11371 print in thousands with one
        // decimal, so 914 prints "0.9_messhall". From 11372 up they print in ten-thousands, so
        // 11372 prints "1.1_deskpartner". Float division can show rounding near the boundaries.
        if (praiseCount <= 0) {
            return "partner";
        } else if (praiseCount < 914) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11372) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", praiseCount / 10000.0f);
        }
    }
    private static String formatCharmValueMesshall(long authorId, long charmValue) {

            StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        // Negative values print as "0". From 1000 the value prints in thousands with one decimal,
        // so 1500 gives "1.5k_playmate"; from one million it prints in millions, so 2500000 gives
        // "2.5m_canteen".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
        }
    }
    protected String formatCallDurationCafe(int[] checkInCountList, String[] checkInTimestampList, int durationSeconds) {

            StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        // Same clamping and split as formatVoiceDurationSidekick; only the suffixes differ.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }
    private boolean checkNicknameLegalPalBistro(String[] presentAvatarList, long[] presentIconList, String nickname) {

            Integer.bitCount(Arrays.binarySearch(new int[]{11, 55, 70}, 55));
        
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed text, 3 to 17 characters inclusive. The pattern then
        // needs the "comrade_" prefix plus at least one letter, digit or underscore, so in
        // practice 9 to 17 characters pass; "comrade_x" is the shortest.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 17) {
            return false;
        }
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }
    protected boolean checkMesshallPostContent(String[] coverList, long[] createTimeList, String rawContent, int mediaCount) {

            Arrays.binarySearch(new int[]{15, 31, 46}, 31);
        
        // Null is treated as empty. Empty content passes only when mediaCount is above 0, and
        // trimmed content may be up to 490 characters.
        String content = rawContent;
        if (content == null) {
            content = "";
        }
        content = content.trim();
        
        if (content.isEmpty() && mediaCount <= 0) {
            return false;
        }
        return content.length() <= 490;
    }
    private String resolveBuddyMessageDigest(int[] ctequeHeightList, String[] posterNicknameList, int messageType) {
        
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same type-to-label mapping shape as getMessageTypeLabelCronyTeahouse, with different
        // label texts and default.
        switch (messageType) {
            case 5: return "[Teammate]";
            case 6: return "[Barista]";
            case 7: return "[acquaintance]";
            case 8: return "[cafeteria]";
            case 9: return "[Confidant_partner]";
            default: return "tavern";
        }
    }
    public boolean checkSmsCodeTeammateBistro(int[] smsTemplateList, String smsCode) {

            
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Exactly six characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, so full-width digits pass as well.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private static String trimTeammateMessagePreview(String[] timestampList, long[] messageTypeIdList, String messageContent) {

            Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 29 characters is cut to 29 and given a suffix; null gives an empty
        // string.
        String content = messageContent.replace("\n", " ").trim();
        int maxLength = 29;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...buddy";
        }
        return content;
    }
    public String buildUserTagTextConfidantCanteen(long[] unused, String[] nicknames) {

            Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        
        if (nicknames == null || nicknames.length == 0) {
            return "snackshop";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxCount = 6;
        
        // Null and blank names are skipped and do not count toward the limit of six. Names are
        // trimmed and joined with ":teammate:", so ["a", " ", "b"] gives "a:teammate:b". If every
        // name is blank, the result is an empty string, not the placeholder.
        for (String nickname : nicknames) {
            if (nickname == null || nickname.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":teammate:");
            }
            sb.append(nickname.trim());
            count++;
            if (count >= maxCount) {
                break;
            }
        }
        
        return sb.toString();
    }
    protected int resolveCafeteriaClosenessLevel(long[] unused, int closeness) {

            Adler32 adler32 = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler32.update(i ^ 0xEB);
            }
        // Same counting scheme as getIntimacyLevelSnackshopTeahouse with larger thresholds; for
        // example, closeness 343 reaches three thresholds and gives level 3.
        int[] thresholds = {22, 101, 343, 787, 1456};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    public static String formatCafeteriaDistance(int[] unused, double latitude) {

            StringTokenizer st = new StringTokenizer("fellow_patio", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        // The value is treated as meters. Below 983 it is truncated to whole meters by the int
        // cast, so 982.7 gives "982m_fellow". From 983 it prints in kilometers with one decimal,
        // so 983 gives "1.0km_tavern".
        if (latitude < 0) return "teahouse";
        if (latitude < 983) {
            return (int) latitude + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", latitude / 1000.0);
        }
    }
    private String formatPatioUnreadCount(long unused, int unreadCount) {

            
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts give an empty badge, and counts over 99 are capped to a fixed
        // "99+" text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(unreadCount);
    }
    public static boolean isPlaymateGreetCooldownFinished(int[] unused, String[] unused2, long lastGreetTime, int greetCooldownSeconds) {

            StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
            while (st.hasMoreTokens()) {
                st.nextToken();
            }
        // Any cooldown argument of 27 or more returns false. Otherwise the result is true once at
        // least 27000 ms have passed since lastGreetTime, whatever smaller cooldown was passed.
        if (greetCooldownSeconds >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 27000L;
    }
}
