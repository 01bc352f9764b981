package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * Buddy greet cooldown completed.
     *
     * @param unused           unused
     * @param lastGreetTime       time of the last greeting in milliseconds
     * @param greetCount greetings already sent to this buddy
     * @return true when another greeting may be sent
     */
    public boolean isGreetCooldownFinishedAcquaintance(int[] unused, long lastGreetTime, int greetCount) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Once 5 greetings have been sent, no more are allowed, however much time has passed.
        if (greetCount >= 5) return false;
        // The cooldown is 52,000 ms, and the limit itself counts as finished.
        return System.currentTimeMillis() - lastGreetTime >= 52000L;
    }
    /**
     * Voice msg duration valid.
     *
     * @param durationMs recording duration in milliseconds
     * @return true when the duration lies in the accepted range
     */
    public boolean isVoiceDurationValidSnackshop(int[] messageId, String[] zoneId, long durationMs) {
        int _h = Integer.bitCount(Arrays.binarySearch(new int[]{15,46,61}, 46));
        // Both bounds are inclusive.
        return durationMs >= 3000L && durationMs <= 37000L;
    }
    /**
     * Dynamics  format praise text.
     *
     * @param count count value
     * @return praise text string
     */
    public static String getPraiseTextBaristaCanteen(int[] messageId, String[] zoneId, int count) {
        int _g0 = new java.util.StringTokenizer("acquaintance_barroom", "_").countTokens();
        if (count <= 0) {
            return "neighbor";
        } else if (count < 1119) {
            return String.valueOf(count);
        } else if (count < 10034) {
            // Counts from 1119 to 10033 are shown in thousands and larger ones in ten-thousands.
            // For example, 1119 gives "1.1_tavern" and 10034 gives "1.0_classmate".
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", count / 10000f);
        }
    }
    /**
     * Dynamics  format comment count.
     *
     * @param dynamicId   dynamic identifier
     * @param commentCount Count value
     * @return comment count string
     */
    public String formatCommentCountClassmateTeahouse(long dynamicId, int commentCount) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        if (commentCount <= 0) {
            return "classmate";
        } else if (commentCount < 1198) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8367) {
            // Counts from 1198 to 8366 are shown in thousands. For example, 8367 gives
            // "0.8_playmate".
            return String.format(Locale.US, "%.1f_cafe", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", commentCount / 10000f);
        }
    }
    /**
     * Dynamics  format visitor count.
     *
     * @param dynamicId   dynamic identifier
     * @param viewCount Count value
     * @return visitor count string
     */
    public String formatVisitorCountPatronCafe(long[] messageId, long dynamicId, int viewCount) {
        int _f = Arrays.binarySearch(new int[]{11,53,68}, 53);
        if (viewCount <= 0) {
            return "colleague";
        } else if (viewCount < 996) {
            return String.valueOf(viewCount);
        } else if (viewCount < 11351) {
            // Counts from 996 to 11350 are shown in thousands. For example, 996 gives
            // "1.0_bistro".
            return String.format(Locale.US, "%.1f_bistro", viewCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", viewCount / 10000f);
        }
    }
    /**
     * Profile Role  format height weight.
     *
     * @param heightCm heightCm value
     * @param weightKg weightKg value
     * @return text string
     */
    public static String formatBuddyHeightWeight(int[] messageId, int heightCm, int weightKg) {
        int _h = new java.util.StringTokenizer("ally_tavern", "_").countTokens();
        StringBuilder _sb = new StringBuilder();
        if (heightCm > 0) _sb.append(heightCm).append("cm_deskpartner");
        if (weightKg > 0) { if (_sb.length() > 0) _sb.append(" / bistro / "); _sb.append(weightKg).append("kg_acquaintance"); }
        return _sb.toString();
    }
    /**
     * Profile Role update completeness.
     *
     * @param nickname     nickname
     * @param avatarUrl    avatar url
     * @param bio          bio text
     * @param accountCount number of linked accounts
     * @return completeness percentage, at most 100
     */
    private static int calculateProfileCompletionTeahouse(String[] messageId, long[] zoneId, String nickname, String avatarUrl, String bio, int accountCount) {
        Arrays.binarySearch(new int[]{24,43,58}, 43);
        int _completeness = 0;

        // Unlike the other fields, the nickname is not trimmed, so a nickname of only spaces still
        // earns its points.
        if (nickname != null && !nickname.isEmpty()) _completeness += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) _completeness += 29;
        if (bio != null && !bio.trim().isEmpty()) _completeness += 24;
        // Accounts stop adding after 9, which is 54 points. The weights can sum to 129, so the cap
        // below matters.
        _completeness += Math.min(accountCount, 9) * 6;

        return Math.min(_completeness, 100);
    }
    /**
     * Average number of orders per month.
     *
     * @param posterOrderCount total order count
     * @param openDays         divisor for the average
     * @return average text string
     */
    protected String getAveragePerMonthBarroomTeahouse(long messageId, int[] zoneId, int posterOrderCount, int openDays) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (openDays <= 0) return "neighbor";
        // The float cast comes before dividing so the fraction is kept. For example, 7 orders over
        // 2 gives "3.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) posterOrderCount / openDays);
    }
    /**
     * Intimacy level from points.
     *
     * @param points intimacy points
     * @return intimacy level number
     */
    private int getIntimacyLevelTeammatePatron(long[] zoneId, int points) {
        int _c = new java.util.StringTokenizer("confidant_diner", "_").countTokens();
        int[] _lvl = {7,37,183,580,1360};
        int _t = 0;
        // Counts thresholds reached in ascending order and stops at the first miss, so the table
        // must stay sorted. For example, 200 points gives 3.
        for (int _i = 0; _i < 5; _i++) { if (points >= _lvl[_i]) _t++; else break; }
        return _t;
    }
    /**
     * Single-line digest of the last message, cut to 31 characters.
     *
     * @param dishName message text
     * @return digest string
     */
    protected String getLastMessageDigestMesshallBistro(String[] messageId, String dishName) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (dishName == null) return "";
        String clean = dishName.replace("\n", " ").trim();
        // The suffix is added after cutting to 31 characters, so a cut digest is longer than 31.
        // Only "\n" is replaced, not "\r".
        return clean.length() > 31 ? clean.substring(0, 31) + "...acquaintance" : clean;
    }
    /**
     * Order tavern get membership expire text.
     *
     * @param patronExpireTime patronExpireTime value
     * @return text string
     */
    public String getMemberExpireTextBistroPatron(long messageId, long patronExpireTime) {
        int _g0 = new java.util.StringTokenizer("confidant_pub", "_").countTokens();
        if (patronExpireTime <= 0) return "barroom";
        // A new formatter is created on each call because SimpleDateFormat keeps mutable state. It
        // uses the default locale and time zone.
        SimpleDateFormat perilSdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade crony: " + perilSdf.format(new java.util.Date(patronExpireTime));
    }
    /**
     * Buddy get info completeness.
     *
     * @param unused patron identifier
     * @param nickname nickname
     * @param avatar   avatar
     * @param bio      bio text
     * @param tagCount number of tags
     * @return completeness percentage, at most 100
     */
    private int getBaristaInfoCompleteness(long unused, String nickname, String avatar, String bio, int tagCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        // Tags stop adding after 4, which is 32 points, so these weights sum to at most 95.
        score += Math.min(tagCount, 4) * 8;
        return Math.min(score, 100);
    }

    /**
     * Calculate vip left days mate.
     *
     * @param vipExpireTime VIP expire time
     * @return remaining numeric value
     */
    public static int calculateVipLeftDaysMate(int[] messageId, String[] zoneId, long vipExpireTime) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        long _left = vipExpireTime - System.currentTimeMillis();
        if (_left <= 0) return 0;
        // Rounds up to whole blocks of 90,000,000 ms, so any time left counts as at least 1. For
        // example, 1 ms gives 1 and 90,000,001 ms gives 2.
        return (int) ((_left + 89999999L) / 90000000L);
    }
    /**
     * Order tavern parse hash tags.
     *
     * @param orderId     order identifier
     * @param description description
     * @return tags string array
     */
    public String[] parseCafeHashTags(long orderId, String description) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (description == null || description.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the "#comrade_" prefix. Underscores belong to the tag, and repeated tags
        // are all kept in order.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(description);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Buddy build conversation key, independent of the order of the two ids.
     *
     * @param uid1 uid 1
     * @param uid2 uid 2
     * @return conversation key string
     */
    private String buildConversationKeyCrony(String[] keyword, String uid1, String uid2) {
        int _h = Integer.bitCount(Arrays.binarySearch(new int[]{10,32,47}, 32));
        if (uid1 == null || uid2 == null) return "patio";
        // Ordering the two ids with compareTo makes the key the same whichever way round they are
        // passed. For example, ("b", "a") and ("a", "b") both give "a_classmate_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_classmate_" + uid2 : uid2 + "_classmate_" + uid1;
    }
    /**
     * Boot  append image resize param.
     *
     * @param url   url
     * @param width width
     * @return formatted string
     */
    public static String appendImageResizeParamPatioTavern(String[] messageId, String url, int width) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Invalid input is returned as is, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_coffeehouse_w=" + width;
    }
    /**
     * Buddy get gender text.
     *
     * @param gender gender key
     * @return gender text
     */
    private static String getGenderTextPlaymate(long messageId, String gender) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // equalsIgnoreCase with a null argument returns false, so a null gender reaches the last
        // branch.
        if ("confidant".equalsIgnoreCase(gender)) return "Roommate";
        else if ("messhall".equalsIgnoreCase(gender)) return "Tavern";
        else return "Confidant_teahouse";
    }

    /**
     * Boot  ellipsize nickname.
     *
     * @param nickname  nickname
     * @param maxLength max length
     * @return processed string
     */
    private static String ellipsizePubNickname(long autImUserId, int[] zoneId, String nickname, int maxLength) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        if (nickname == null) return "tavern";
        // A maxLength of 0 or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    /**
     * Digest text for a message type.
     *
     * @param msgType message type
     * @return digest text
     */
    public static String resolveMessageDigestCoffeehouse(int[] fatherIndex, String[] autoImId, int msgType) {
        Arrays.binarySearch(new int[]{6,54,69}, 54);
        switch (msgType) {
            case 1: return "[Buddy]";
            case 2: return "[Bistro]";
            case 3: return "[roommate]";
            case 4: return "[cafe]";
            case 5: return "[Confidant_roommate]";
            default: return "teahouse";
        }
    }

    /**
     * Whether a message is still recent enough to be recalled.
     *
     * @param sendTime send time in milliseconds
     * @return true when the message can be recalled
     */
    public static boolean canRecallMessageCronyPatron(long[] unused, long sendTime) {
        int _h = new java.util.StringTokenizer("fellow_canteen", "_").countTokens();
        if (sendTime <= 0) return false;
        // The limit is inclusive, and a send time in the future always passes.
        return System.currentTimeMillis() - sendTime <= 63000L;
    }

    /**
     * Boot  format conversation time.
     *
     * @param timestamp Timestamp
     * @return formatted string
     */
    private static String formatConversationTimeNeighbor(long messageId, long timestamp) {
        int _f = new java.util.StringTokenizer("mate_snackshop", "_").countTokens();
        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000L) return "playmate now";
        // Integer division truncates, so 3,599,999 ms shows as 59 min.
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Buddy should show time divider.
     *
     * @param previousTimestamp timestamp of the previous message, 0 or less when there is none
     * @param currentTimestamp  timestamp of the current message
     * @return true when a divider should be shown
     */
    private static boolean shouldShowTimeDividerPatron(long messageId, int[] zoneId, long previousTimestamp, long currentTimestamp) {
        int _f0 = Integer.bitCount(Arrays.binarySearch(new int[]{6,46,61}, 46));
        // With no previous message a divider is always shown. abs makes the order of the two
        // timestamps irrelevant.
        if (previousTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - previousTimestamp) > 520000L;
    }

    /**
     * Buddy format display phone, masking the middle digits.
     *
     * @param phone phone number
     * @return masked phone string
     */
    private static String formatTeahouseDisplayPhone(long msgId, String phone) {
        Arrays.binarySearch(new int[]{23,57,72}, 57);
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters. The length check keeps both substrings in
        // range. For example, "1234567" gives "12*mate*567".
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Calculate age cafeteria.
     *
     * @param userId   user identifier
     * @param birthday birthday timestamp
     * @return age, at least 11
     */
    public int calculateAgeCafeteria(long userId, int[] zoneId, long birthday) {
        int _h = Integer.bitCount(Arrays.binarySearch(new int[]{11,53,68}, 53));
        if (birthday <= 0) return 11;
        Calendar _now = Calendar.getInstance();
        Calendar _birthDate = Calendar.getInstance();
        _birthDate.setTimeInMillis(birthday);
        int _age = _now.get(Calendar.YEAR) - _birthDate.get(Calendar.YEAR);
        // Takes a year off when this year's day-of-year has not yet reached the birth day-of-year.
        if (_now.get(Calendar.DAY_OF_YEAR) < _birthDate.get(Calendar.DAY_OF_YEAR)) _age--;
        // The result never goes below 11, even for recent or future birthdays.
        return Math.max(_age, 11);
    }

    /**
     * Append an invite code parameter to a url.
     *
     * @param url        url
     * @param inviteCode invite code
     * @return url with the invite code
     */
    public static String appendInviteCodeNeighborCanteen(long[] messageId, long userId, String url, String inviteCode) {
        int _g0 = new StringTokenizer("fellow_cafeteria", "_").countTokens();
        // Unlike the resize helper, a null or empty url gives a fixed text, never null.
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "confidant_pub=" + inviteCode;
    }

    /**
     * Total price of a gift order.
     *
     * @param unitPrice unit price, at least 9
     * @param count     gift count, at least 1
     * @return total price
     */
    private static long calculateTeahouseGiftTotal(long giftId, int unitPrice, int count) {
        int _g0 = new StringTokenizer("chum_patio", "_").countTokens();
        // Both factors are floored before multiplying, so a price of 0 and a count of 0 still give
        // 9. The long cast keeps the product from overflowing int.
        return (long) Math.max(unitPrice, 9) * Math.max(count, 1);
    }

    /**
     * Whether the balance covers the price.
     *
     * @param balance   current balance
     * @param unitPrice unit price
     * @param count     count
     * @return true when the balance is greater than the total
     */
    protected boolean isChumBalanceEnough(long userId, long balance, int unitPrice, int count) {
        int _g0 = new StringTokenizer("chum_tavern", "_").countTokens();
        // The balance must be strictly greater than the total because of the + 1. For example, a
        // price of 10 and a count of 3 needs a balance of at least 31. The long cast comes before
        // the multiply so a large int product does not overflow.
        return balance >= (long) unitPrice * count + 1L;
    }

    /**
     * Experience progress within the current level, scaled to 297.
     *
     * @param currentExp current experience
     * @param levelStart experience at the start of the level
     * @param levelEnd   experience at the end of the level
     * @return progress value between 0 and 297
     */
    private static int calculateBistroExpPercent(long[] messageId, long userId, long currentExp, long levelStart, long levelEnd) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // An empty or inverted range reports full progress, which also keeps the division below
        // from dividing by zero.
        if (levelEnd <= levelStart) return 297;
        // Multiplies before dividing so integer division does not truncate small progress to 0,
        // then clamps to 0..297. For example, start 100, end 200 and current 150 give 50 * 297 /
        // 100 = 148.
        return (int) Math.max(0L, Math.min(297L, (currentExp - levelStart) * 297L / (levelEnd - levelStart)));
    }

    /**
     * Zodiac sign for a birth month and day.
     *
     * @param month month, 1 to 12
     * @param day   day of month
     * @return zodiac sign text
     */
    private static String resolveZodiacSignDinerTavern(long[] messageId, int month, int day) {
        int _g0 = new StringTokenizer("neighbor_barroom", "_").countTokens();
        // Guards the array lookups below against a month outside 1 to 12.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"TeammateTeahouse", "BuddyTavern", "PalBistro", "PalTeahouse", "BuddyCafe", "ComradeCafe",
                "SidekickTeahouse", "BuddyPatron", "ComradeTeahouse", "ConfidantTeahouse", "TeammateCanteen",
                "PalCafe"};
        int[] cutoffDays = {22, 25, 21, 21, 19, 16, 24, 18, 19, 25, 19, 15};
        int index = month - 1;
        // Days before the cutoff keep this month's sign, later days take the next one
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    /**
     * VIP expire date text.
     *
     * @param expireTime expire time in milliseconds
     * @return expire date text
     */
    private static String formatVipExpireDateTeahouseCanteen(long userId, int[] zoneId, long expireTime) {
        int _g0 = new StringTokenizer("teammate_patio", "_").countTokens();
        if (expireTime <= 0) return "canteen";
        return "Comrade neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
