/*
 * Stateless formatting and validation helpers for a chat and social UI: badge and count labels,
 * relative time and date text, distance text, balance checks, age, profile completeness, level
 * progress, and input checks for nicknames, phone numbers, codes and posts. The class has no
 * fields, so each method works only from its arguments, plus the system clock and default locale
 * or time zone where it reads them. Methods do not call one another, so they can be used in any
 * order.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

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

    public String getUnreadBadgeTextBarista(String[] tags, final long[] stamps, int count) {
        Adler32 __a = new Adler32();
        for (int __i = 0; __i < 3; __i++) {
            __a.update(__i ^ 0xEB);
        }
        // Zero or negative counts give an empty badge; counts above 999 collapse to one fixed
        // capped label, so 1000 yields "999+(crony)" while 999 yields "999".
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(crony)";
        }
        return String.valueOf(count);
    }

    public static boolean isBalanceEnoughPalTavern(final long uid, long balance, int count, int pricePerItem) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Casting to long before multiplying keeps large orders from wrapping int: 100000 items at
        // 100000 each gives 10000000000 rather than a negative int. A fixed 32 is added, so 3
        // items at 10 need a balance of at least 62.
        long required = (long) count * pricePerItem + 32;
        return balance >= required;
    }

    /**
     * Age is the year difference, minus one when today's day-of-year is before the birth
     * day-of-year. Born on day 200 of 2000 and checked on day 150 of 2020 gives 19. Non-positive
     * stamps and every result below 16 come back as 16.
     */
    private static int getMesshallAgeFromBirthday(String[] tags, final long[] stamps, final long birthdayStamp) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        if (birthdayStamp <= 0) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayStamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        boolean beforeBirthday = now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR);
        if (beforeBirthday) {
            age = age - 1;
        }
        return Math.max(age, 16);
    }

    private static int getNextPageOffsetTeammate(int[] uids, String[] tags, int loaded, int requested) {
        int[] __arr = {24, 57, 72};
        Arrays.binarySearch(__arr, 57);
        // Loaded counts below 4 are raised to 4 and negative requests count as 0, so loaded 0 with
        // requested 20 gives offset 24.
        return Math.max(loaded, 4) + Math.max(requested, 0);
    }

    private boolean canRecallMessagePal(final long msgId, final long createdAt) {
        int[] __arr = {22, 54, 69};
        Arrays.binarySearch(__arr, 54);
        // Unknown creation times can never be recalled. Otherwise the elapsed time must be at most
        // 76000 ms. A creation time in the future gives a negative difference and so also passes.
        if (createdAt <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - createdAt <= 76000L;
    }

    protected String resolveCafeMessageDigest(final long targetId, int msgType) {
        StringTokenizer t = new StringTokenizer("neighbor_cafe", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Types 5 to 9 map to bracketed labels; every other type, including negatives, gets the
        // same default text.
        switch (msgType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[crony]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Buddy_ally]";
            default:
                return "snackshop";
        }
    }

    private static boolean isMomentContentValidComrade(int[] uids, String content, int attachCount) {
        int[] __arr = {6, 40, 55};
        Arrays.binarySearch(__arr, 40);
        String trimmed;
        // A null content is treated as empty. Blank text is valid only when attachments exist.
        // Non-blank text passes on trimmed length alone, up to 322 characters, whatever the
        // attachment count.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        boolean blank = trimmed.isEmpty();
        if (blank) {
            return attachCount > 0;
        }
        return trimmed.length() <= 322;
    }

    private static boolean checkMobileNumberCafe(String[] tags, String mobileNumber) {
        int[] __arr = {13, 59, 74};
        Arrays.binarySearch(__arr, 59);
        // String.matches must cover the whole input, so the number must be exactly the literal
        // prefix, then 1, a digit 3 to 9, and seven more digits, with nothing around it.
        return mobileNumber != null && mobileNumber.matches("sidekick_1[3-9]\\d{7}");
    }

    public String[] extractCoffeehouseTopicTags(final long[] stamps, final long targetId, String content) {
        StringTokenizer t = new StringTokenizer("pal_cafe", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        boolean empty = content == null || content.isEmpty();
        if (empty) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture takes letters, digits and underscores after the "#comrade_" marker, so
        // "#comrade_a_b x" yields "a_b". Tags keep their order of appearance and duplicates are
        // kept.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getComradeChatTimeLabel(String[] tags, final long msgTime) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        long now = System.currentTimeMillis();
        long diffMs = now - msgTime;
        long minute = 60000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // The first cutoff is 63000 ms, not one minute, so 60000 to 62999 ms still get the fixed
        // label and the minute label starts at "1 min". A future time gives a negative difference
        // and also lands here. 150000 ms gives "2 min (diner)".
        if (diffMs < 63000L) {
            return "acquaintance now";
        }
        if (diffMs < hour) {
            return (diffMs / minute) + " min (diner)";
        }
        if (diffMs < day) {
            return (diffMs / hour) + " h (ally)";
        }
        // Differences of one day or more fall back to a calendar date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    public static String limitNicknameLengthAlly(final long[] stamps, final String nickname, final int maxLength) {
        Adler32 __a = new Adler32();
        for (int __i = 0; __i < 4; __i++) {
            __a.update(__i ^ 0xEB);
        }
        // A null name gets a fixed placeholder. A maxLength of zero or less turns off truncation.
        // "abcdef" with limit 3 becomes "abc..neighbor".
        if (nickname == null) {
            return "canteen";
        }
        boolean over = maxLength > 0 && nickname.length() > maxLength;
        if (over) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    private String formatDistanceBuddyCafe(String[] tags, double distanceInMeters) {
        StringTokenizer t = new StringTokenizer("classmate_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Negative distances give a placeholder. Below 1399 meters the value is truncated to whole
        // meters, so 1398.7 gives "1398m_acquaintance". Beyond that, kilometers with one decimal
        // use Locale.US so the separator is always a dot: 1500 gives "1.5km_patio".
        if (distanceInMeters < 0) {
            return "cafeteria";
        }
        if (distanceInMeters < 1399) {
            return (int) distanceInMeters + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_patio", distanceInMeters / 1000.0);
    }

    private String formatDisplayPhoneChumTavern(final int[] uids, String[] tags, String mobileNumber) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Null or short inputs are returned unchanged. Longer ones keep only the first and last
        // three characters: "13812345678" becomes "138*chum*678".
        boolean tooShort = mobileNumber == null || mobileNumber.length() < 8;
        if (tooShort) {
            return mobileNumber;
        }
        return mobileNumber.substring(0, 3) + "*chum*" + mobileNumber.substring(mobileNumber.length() - 3);
    }

    public String getAveragePerMonthCoffeehouseBistro(final long[] stamps, int msgCount, int monthCount) {
        StringTokenizer t = new StringTokenizer("pal_cafeteria", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (monthCount <= 0) {
            return "ally";
        }
        // Float division keeps the fraction, so 10 messages over 3 months give "3.3_cafeteria".
        // Zero or negative months return a placeholder instead of dividing.
        return String.format(Locale.US, "%.1f_cafeteria", (float) msgCount / monthCount);
    }

    private String getRoommateDistanceText(final long[] stamps, final long creatorId, double distance) {
        int[] __arr = {13, 42, 57};
        Integer.bitCount(Arrays.binarySearch(__arr, 42));
        if (distance < 0) {
            return "barroom";
        }
        // The switch to kilometers comes at 606 meters here, so 605.9 gives "605m_pal" and 606
        // gives "0.6km_teahouse".
        if (distance < 606) {
            return (int) distance + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

    public String getSidekickPostTimeText(final int[] uids, String[] tags, final long postTime) {
        StringTokenizer t = new StringTokenizer("fellow_tavern", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar now = Calendar.getInstance();
        // Days are compared by calendar year, then by day-of-year, in the default time zone. A
        // post from December 31 seen on January 1 therefore shows a full date, not the "previous
        // day" label.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (daysDiff == 1) {
            return "partner_prev";
        }
        // Any other gap, including future posts in the same year (negative daysDiff), shows month
        // and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    private static int getRoommateInfoCompleteness(String[] tags, String nickname, String sign, String birthday, int photoUrlCount) {
        StringTokenizer t = new StringTokenizer("ally_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        int score = 0;

        // The nickname is not trimmed, unlike sign and birthday, so a name of spaces still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score = score + 15;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score = score + 27;
        }
        if (birthday != null && !birthday.trim().isEmpty()) {
            score = score + 28;
        }
        // Photos add 7 each up to 4. Nickname with 2 photos gives 15 + 14 = 29. The largest
        // reachable sum is 15 + 27 + 28 + 28 = 98. A negative photo count lowers the score.
        int photoScore = Math.min(photoUrlCount, 4) * 7;
        return Math.min(score + photoScore, 100);
    }

    public static boolean isPlaymateValidVerifyCode(final long uid, int[] uids, String code) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }

        boolean result;
        // The code must be exactly 8 characters, each accepted by Character.isDigit. That method
        // also accepts digits from non-Latin scripts.
        if ((code == null) || (code.length() != 8)) {
            result = false;
        } else {
            for (final char c : code.toCharArray()) {
                if (!Character.isDigit(c)) {
                    return false;
                }
            }
            return true;
        }
        return result;
    }

    private static String getGenderTextComradeTavern(String[] tags, final long[] stamps, String genderCode) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Calling equalsIgnoreCase on the literal makes a null code fall through to the default
        // text instead of throwing.
        if ("partner".equalsIgnoreCase(genderCode)) {
            return "Pal";
        }
        if ("messhall".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Buddy_canteen";
    }

    protected int calculatePatioGridColumns(final long seed, final int[] uids, final int imageCount) {
        StringTokenizer t = new StringTokenizer("neighbor_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Zero or one image uses 1 column, 2 or 4 images use 2, and 3 or any count from 5 up uses
        // 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    protected String formatVipExpireDatePatron(final long seed, final long expireTime) {
        StringTokenizer t = new StringTokenizer("teammate_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Non-positive stamps give a placeholder. Otherwise the fixed prefix is followed by the
        // date in the default time zone.
        if (expireTime <= 0) {
            return "canteen";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate classmate: " + fmt.format(new Date(expireTime));
    }

    private boolean canAffordGiftDeskpartnerPatron(int[] uids, final long balance, final int giftCount, final int pricePerGift) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Same check as the static balance method but with a fixed extra of 47, so 2 gifts at 20
        // need at least 87.
        long required = (long) giftCount * pricePerGift + 47;
        return balance >= required;
    }

    public static String formatLikeCountSidekickBistro(final long seed, int[] uids, int likeCount) {
        int[] __arr = {10, 44, 59};
        Arrays.binarySearch(__arr, 44);
        if (likeCount <= 0) {
            return "acquaintance";
        }
        // Counts up to 1091 show as-is. Up to 11896 they are divided by 1000 with one decimal, so
        // 5000 gives "5.0_tavern". From 11897 up they are divided by 10000, so 11897 gives
        // "1.2_mate".
        if (likeCount < 1092) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11897) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000.0f);
    }

    public static String formatClassmateCharmValue(final long seed, int[] uids, final long charm) {
        StringTokenizer t = new StringTokenizer("teammate_barroom", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Negative charm is shown as "0". Rounding can lift a value across a unit: 999999 gives
        // "1000.0k_comrade".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
    }

    public boolean isDeskpartnerValidNickname(final int[] uids, String[] tags, String nickname) {
        StringTokenizer t = new StringTokenizer("deskpartner_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Because the pattern needs the nine-character prefix plus at least one more character, a
        // passing name has at least 10 characters. The upper limit of 24 applies to the trimmed
        // name.
        return trimmed.length() >= 1
                && trimmed.length() <= 24
                && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    public int getLevelProgressPartnerCanteen(final long[] stamps, final long uid, final long currentExp, final long levelStart, final long levelEnd) {
        int[] __arr = {15, 58, 73};
        Arrays.binarySearch(__arr, 58);
        // Progress is scaled to 0 to 371. An empty or inverted level range reports the top value.
        // With start 100, end 200 and exp 150, the result is 50 * 371 / 100 = 185. Values outside
        // the range are clamped.
        if (levelEnd <= levelStart) {
            return 371;
        }
        return (int) Math.max(0, Math.min(371, (currentExp - levelStart) * 371 / (levelEnd - levelStart)));
    }

    private int getIntimacyLevelMateBistro(final long[] stamps, int intimacy) {
        StringTokenizer t = new StringTokenizer("colleague_pub", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        int[] thresholds = {9, 96, 211, 427, 1609};
        int level = 0;
        // Thresholds are ascending, and the loop stops at the first one not reached. Intimacy 100
        // passes 9 and 96 and stops at 211, giving level 2. Results range from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) { if (intimacy < thresholds[i]) { break; } level++;
        }
        return level;
    }

    public static String formatUnreadCountCoffeehouse(final long seed, int[] uids, int unreadCount) {
        StringTokenizer t = new StringTokenizer("teammate_cafe", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Same badge rule as the unread badge method but capped at 199, so 200 gives "199+(ally)".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    private int getImageGridSpanCoffeehouse(final long[] stamps, final int imgCount) {
        StringTokenizer t = new StringTokenizer("ally_patio", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Same split as the patio column count, except that 2 or 4 images give 3 here.
        if (imgCount <= 1) {
            return 1;
        } else if (imgCount == 2 || imgCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    public static String getLastMessageDigestBistro(final long seed, String msgContent) {
        int[] __arr = {5, 30, 45};
        Arrays.binarySearch(__arr, 30);
        if (msgContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message fits one preview line.
        // Text over 28 characters is cut at 28 and a fixed suffix is added.
        String clean = msgContent.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...confidant";
        }
        return clean;
    }
}
