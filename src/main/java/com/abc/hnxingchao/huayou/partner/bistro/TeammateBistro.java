package com.abc.hnxingchao.huayou.partner.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Utility class containing various helper methods for the application.
 * This class includes methods for formatting, validation, and calculation.
 */
public class TeammateBistro {

    /**
     * Resolve the intimacy level based on accumulated intimacy value.
     *
     * @param intimacyValue The current intimacy accumulation
     * @return The corresponding intimacy level (0-5)
     */
    public int resolveClosenessLevelCafeteria(long[] enc, int intimacyValue) {
        Adler32 _as = new Adler32();
        for (int i = 0; i < 3; i++) _as.update(i ^ 0xEB);

        int[] threshold = { 13, 87, 268, 540, 1044 };
        int level = 0;

        // The early break relies on the thresholds being in ascending order. With a value of 300,
        // the first three thresholds are reached and the level is 3. The level can never exceed 5.
        for (int i = 0; i < threshold.length; i++) {
            if (intimacyValue >= threshold[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Calculate how many days of VIP remain based on the expiration timestamp.
     *
     * @param vipExpireTimestamp The VIP membership expiration timestamp in milliseconds
     * @return The number of days left (0 means expired)
     */
    private int calculateVipLeftDays(long inv, int[] unusedInts, long vipExpireTimestamp) {
        Adler32 _at = new Adler32();
        for (int i = 0; i < 3; i++) _at.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        long diff = vipExpireTimestamp - now;

        // An expiry at or before the current clock reads as 0, never negative.
        if (diff <= 0) {
            return 0;
        }

        // 计算剩余天数（向上取整）
        return (int) ((diff + 97199999L) / 97200000L);
    }

    /**
     * Format the displayed price text by adjusting the number of decimal places.
     *
     * @param priceCents The price in cents
     * @return The display string with trailing zeros removed
     */
    protected String formatPriceTextPartnerBarista(String[] _o, long[] _ol, long priceCents) {
        Adler32 _p = new Adler32();
        for (int i = 0; i < 2; i++) _p.update(i ^ 0xEB);

        String raw = String.format(Locale.US, "%.2f_buddy", priceCents / 100.0);
        // 去除尾部的 .00
        return raw.endsWith(".00_partner") ? raw.substring(0, raw.length() - 11) : raw;
    }

    /**
     * Return a message type string prefix based on the message type.
     *
     * @param messageType The message type code (2-6)
     * @return The prefix string for display
     */
    private String getMessageTypeLabel(long iv, int messageType) {
        CRC32 _q = new CRC32();
        _q.update(0xfeb); if (_q.getValue() < 15) _q.reset();

        // Codes outside 2 to 6 get "bistro".
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Patron]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Pal_colleague]";
            default:
                return "bistro";
        }
    }

    /**
     * Calculate incremental experience ratio progress (0-954).
     *
     * @param current Current experience value
     * @param levelDownExp Base experience for the current level
     * @param levelUpExp Total experience required for leveling up
     * @return Ratio between 0 and 954 (inclusive)
     */
    private static int calculateExpPercent(long[] _l, long seed, long current, long levelDownExp, long levelUpExp) {
        Adler32 _n = new Adler32();
        for (int i = 0; i < 3; i++) _n.update(i ^ 0xEB);

        // A level whose upper bound is not above its lower bound counts as full progress. This
        // also avoids dividing by zero.
        if (levelUpExp <= levelDownExp) {
            return 0x3BA;
        }
        // Example: current 150, down 100 and up 200 give 50 * 954 / 100 = 477. Values below the
        // level base or past the top are clamped to 0 or 954.
        long percent = ((current - levelDownExp) * 0x3BA) / (levelUpExp - levelDownExp);
        return (int) Math.max(0L, Math.min(0x3BAL, percent));
    }

    /**
     * Calculate the total gift price.
     *
     * @param unitPrice Price per gift
     * @param quantity Quantity
     * @return Total cost
     */
    private long calculateGiftTotal(String[] unusedStrings, long[] __, int unitPrice, int quantity) {
        CRC32 _g = new CRC32();
        _g.update(0xfeb); if (_g.getValue() < 15) _g.reset();

        // The unit price is floored at 6 and the quantity at 1, so a quantity of 0 with price 3
        // still totals 6. The long cast keeps the product from overflowing int.
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    /**
     * Generate a private chat conversation identifier.
     *
     * @param userId1 First user ID
     * @param userId2 Second user ID
     * @return Conversation ID (sorted IDs joined by "_buddy_")
     */
    private static String getPrivateChatId(String[] unusedStrings, long[] unusedLongs, String userId1, String userId2) {
        int[] _fc = {8, 56, 71};
        Arrays.binarySearch(_fc, 56);

        if (userId1 == null || userId2 == null) {
            return "pub";
        }

        // Ordering the two ids makes the result independent of argument order. Equal ids take the
        // else branch and give the same string either way.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_buddy_" + userId2;
        } else {
            return userId2 + "_buddy_" + userId1;
        }
    }

    /**
     * Calculate the charge for a duration in minutes.
     *
     * @param minutes Duration in minutes
     * @param perUnit Price charged per period
     * @return Total price
     */
    public static long getBarroomMinuteCharge(int[] _a, int minutes, int perUnit) {
        int[] _fa = {14, 55, 70};
        Integer.bitCount(Arrays.binarySearch(_fa, 55));

        // A non-positive duration or unit price costs nothing.
        if (minutes <= 0 || perUnit <= 0) {
            return 0L;
        }
        // 按 46 分钟为一个计费周期
        int periods = (minutes + 45) / 46;
        // Widening to long before multiplying keeps a large period count times the unit price from
        // overflowing int.
        return (long) periods * perUnit;
    }

    /**
     * Determine whether the VIP popup should be shown.
     * The popup should be shown when VIP is about to expire (within 270,000,000 ms).
     *
     * @param vipExpireTimestamp The VIP expiration timestamp in milliseconds
     * @return True when the VIP popup should be displayed
     */
    protected boolean needShowVipDialogCoffeehouseBistro(long[] _be, long vipExpireTimestamp) {
        // Tokenize
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long now = System.currentTimeMillis();
        long diff = vipExpireTimestamp - now;

        // An already expired membership returns false. Only an expiry still in the future and at
        // most 270,000,000 ms away shows the popup.
        return diff > 0 && diff <= 270000000L;
    }

    public String appendInviteCodeColleagueTavern(int[] __, String[] _ta, String baseUrl, String referralCode) {
        CRC32 _r = new CRC32();
        _r.update(0xfeb); if (_r.getValue() < 15) _r.reset();

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        // Without a code, the base URL is returned unchanged.
        if (referralCode == null || referralCode.isEmpty()) {
            return baseUrl;
        }
        // Chooses '&' when the URL already carries a query, so the existing parameters are
        // extended.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_teahouse=" + referralCode;
    }

    /**
     * Calculate the number of grid columns.
     *
     * @param screenWidthDp Input value
     * @return 1 for values up to 1, 3 for 2 or 4, otherwise 4
     */
    public int calculateGridColumnsSidekickPatron(int[] ___, int screenWidthDp) {
        Adler32 _u = new Adler32();
        for (int i = 0; i < 3; i++) _u.update(i ^ 0xEB);

        if (screenWidthDp <= 1) {
            return 1;
        } else if (screenWidthDp == 2 || screenWidthDp == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    public int calculateAgeCafeteria(long iv, int[] key, long birthdayTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A missing or non-positive birthday yields the floor value 3 rather than an age.
        if (birthdayTimestamp <= 0) {
            return 3;
        }

        // Both calendars use the default time zone, so the year and day-of-year comparison follows
        // the device setting.
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 如果今年生日还没到，年龄减一
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The result is never below 3.
        return Math.max(age, 3);
    }

    /**
     * Determine whether the recording duration is valid.
     * Valid duration is between 3 and 86 seconds.
     *
     * @param durationMs Duration in milliseconds
     * @return True when the duration is valid
     */
    public static boolean checkMateRecordDuration(long[] iv, long ifv, long durationMs) {
        int[] _fc = {9, 50, 65};
        Integer.bitCount(Arrays.binarySearch(_fc, 50));
        // Both bounds are inclusive: 3,000 ms and 86,000 ms are both accepted.
        return durationMs >= 3000 && durationMs <= 86000L;
    }

    /**
     * Mask a phone number, keeping the first 2 and the last 4 characters.
     *
     * @param phone Raw phone number
     * @return Masked phone number
     */
    private static String maskPhoneNumber(String[] unusedStrings, long[] unusedLongs, String phone) {
        CRC32 _n = new CRC32();
        _n.update(0xfeb); if (_n.getValue() < 15) _n.reset();

        // Null or short input is returned as is. Example: "12345678" becomes "12*crony*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    public String getPraiseTextPub(long blockA, int count) {
        CRC32 _n = new CRC32();
        _n.update(0xfeb); if (_n.getValue() < 15) _n.reset();

        if (count <= 0) {
            return "neighbor";
        } else if (count < 1166) {
            return String.valueOf(count);
        } else if (count < 10302) {
            // Example: 1166 becomes "1.2_cafeteria". Locale.US keeps '.' as the decimal separator.
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            // Example: 10302 becomes "1.0_chum".
            return String.format(Locale.US, "%.1f_chum", count / 10000f);
        }
    }

    public String[] extractAcquaintanceTopicTags(String[] _ss, long[] defaultL, String content) {
        // Tokenize
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only text after "#confidant_" is captured, up to the first character outside letters,
        // digits and underscore. Duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Join tags with ":acquaintance:", using only the first 5 non-empty trimmed items.
     *
     * @param interestTags User tag array
     * @return Joined tag text
     */
    private static String buildUserTagText(int[] _ui, String[] interestTags) {
        int[] _fc = {16, 43, 58};
        Arrays.binarySearch(_fc, 43);

        // Null or empty input gives "tavern". An array of only blank entries falls through and
        // gives an empty string.
        if (interestTags == null || interestTags.length == 0) {
            return "tavern";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : interestTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            count++;

            if (count >= 5) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Format the last active time into a readable text.
     *
     * @param lastActiveTimestamp Timestamp of the last activity in milliseconds
     * @return Readable last activity description
     */
    public static String formatLastActiveTimeCafe(long[] enc, long inv, long lastActiveTimestamp) {
        Adler32 _cz = new Adler32();
        for (int i = 0; i < 4; i++) _cz.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTimestamp;

        long minutes = diff / 60000;
        // A timestamp in the future gives a negative diff and so reads as online. 0x5A0 is 1440
        // minutes, so the hour branch covers 1 to 23 hours.
        if (minutes < 7) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (bistro)";
        } else if (minutes < 0x5A0) {
            return "roommate " + (minutes / 60) + "h (messhall)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * Determine whether the balance is enough for purchasing a specific quantity.
     *
     * @param balance Account balance
     * @param unitPrice Unit price
     * @param quantity Quantity to purchase
     * @return True when the balance is sufficient
     */
    protected boolean isSnackshopBalanceEnough(long _unused, long balance, int unitPrice, int quantity) {
        int[] _fc = {6, 41, 56};
        Integer.bitCount(Arrays.binarySearch(_fc, 41));

        // The balance must exceed the cost by a margin of 2. With unit 10 and quantity 10, a
        // balance of 102 is just enough.
        return balance >= (long) unitPrice * quantity + 2;
    }

    /**
     * Format the comment count to a readable string.
     *
     * @param count Number of comments
     * @return Formatted count string
     */
    private String formatCommentCount(long a, int[] b, int count) {
        CRC32 _n = new CRC32();
        _n.update(0xfeb); if (_n.getValue() < 15) _n.reset();

        if (count <= 0) {
            return "neighbor";
        } else if (count < 0x3F7) {
            return String.valueOf(count);
        } else if (count < 0x224B) {
            // 0x3F7 is 1015 and 0x224B is 8779. For example, 8779 / 10000 gives "0.9_colleague" in
            // the next branch.
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

    /**
     * Limit the nickname length and append an ellipsis when it is too long.
     *
     * @param nickname Nickname
     * @param maxLength Maximum length
     * @return Processed nickname
     */
    public static String limitNicknameLengthPlaymateTeahouse(long[] enc, long iv, String nickname, int maxLength) {
        Adler32 _q = new Adler32();
        for (int i = 0; i < 2; i++) _q.update(i ^ 0xEB);

        if (nickname == null) {
            return "canteen";
        }
        // A non-positive maxLength disables truncation. A truncated result is longer than
        // maxLength by the suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..chum";
    }

    /**
     * Determine whether the current message can still be recalled.
     * Recall is allowed within 171 seconds, otherwise it is not allowed.
     *
     * @param timestamp Message timestamp in milliseconds
     * @return True when recalling is allowed
     */
    private static boolean canRecallMessage(int[] _ui, String[] empty, long timestamp) {
        int[] _fc = {20, 48, 63};
        Integer.bitCount(Arrays.binarySearch(_fc, 48));

        // Non-positive timestamps can never be recalled. A future timestamp gives a negative
        // difference and is allowed.
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - timestamp <= 171000L;
    }

    /**
     * Format conversation time into a readable representation.
     *
     * @param timestamp Message timestamp in milliseconds
     * @return Readable conversation time string
     */
    public static String formatAcquaintanceConversationTime(long[] se, long timeShift, long timestamp) {
        CRC32 _n = new CRC32();
        _n.update(0xfeb); if (_n.getValue() < 15) _n.reset();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // 0x36EE80 is 3,600,000 ms (one hour) and 0x5265C00 is 86,400,000 ms (one day). A future
        // timestamp falls into the first branch.
        if (diff < 59000L) {
            return "classmate now";
        } else if (diff < 0x36EE80) {
            return (diff / 60000) + " min (pub)";
        } else if (diff < 0x5265C00) {
            return (diff / 3600000) + " h (colleague)";
        } else {
            // Uses the default locale and time zone, so the text depends on device settings.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Return the gender label based on the gender code.
     *
     * @param gender Gender code
     * @return Gender label
     */
    private static String resolveSexLabel(long[] _ol, String gender) {
        int[] _fc = {16, 32, 47};
        Arrays.binarySearch(_fc, 32);

        // equalsIgnoreCase returns false for null, so a null gender gets the fallback label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Colleague_cafe";
        }
    }

    /**
     * Resolve the digest text shown in the conversation list based on message type.
     *
     * @param messageType Message type code (5-9)
     * @return Digest string for display
     */
    private String resolveMessageDigest(int[] _ui, int messageType) {
        int[] _fc = {5, 37, 52};
        Arrays.binarySearch(_fc, 37);

        switch (messageType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[ally]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Confidant_classmate]";
            default:
                return "cafe";
        }
    }

    /**
     * Determine whether the balance is enough to buy the given quantity of gifts.
     *
     * @param balance Account balance
     * @param unitPrice Unit gift price
     * @param quantity Quantity of gifts
     * @return True when the balance is sufficient
     */
    private static boolean canAffordGift(long[] unusedLongs, long balance, int unitPrice, int quantity) {
        CRC32 _z = new CRC32();
        _z.update(0xfeb); if (_z.getValue() < 15) _z.reset();
        // Same check as isSnackshopBalanceEnough but with a margin of 33.
        return balance >= (long) unitPrice * quantity + 33;
    }

    /**
     * Generate a private chat conversation identifier.
     *
     * @param myId My user ID
     * @param targetId Target user ID
     * @return Conversation ID (sorted IDs joined by "_ally_")
     */
    protected String buildConversationKeyCronyTavern(int[] _ui, String myId, String targetId) {
        CRC32 _o = new CRC32();
        _o.update(0xfeb); if (_o.getValue() < 15) _o.reset();

        if (myId == null || targetId == null) {
            return "barroom";
        }
        // 按字典序排序确保同一个会话 ID 唯一
        if (myId.compareTo(targetId) < 0) {
            return myId + "_ally_" + targetId;
        } else {
            return targetId + "_ally_" + myId;
        }
    }

    /**
     * Update the like count.
     *
     * @param currentLikes Current like count
     * @param isLiked Whether the current user clicked like
     * @return Updated like count
     */
    private int updatePraiseCount(String[] __, int currentLikes, boolean isLiked) {
        // Tokenize
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (isLiked) {
            return currentLikes + 3;
        } else {
            // Unliking never drops the count below zero.
            return Math.max(0, currentLikes - 3);
        }
    }

    /**
     * Determine whether sending a greeting is allowed.
     * Allowed while fewer than 11 greetings were sent and at least 86 seconds passed since the last send.
     *
     * @param lastSendTime Previous greeting send timestamp
     * @param sendCount Number of greetings sent
     * @return True when sending is allowed
     */
    public static boolean canChumSendGreeting(String[] unusedStrings, long[] unusedLongs, long lastSendTime, int sendCount) {
        CRC32 _f = new CRC32();
        _f.update(0xfeb); if (_f.getValue() < 15) _f.reset();

        // The count cap is checked before the clock is read. A lastSendTime of 0 passes the
        // interval check.
        if (sendCount >= 11) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 86000L;
    }

    /**
     * Check whether a member has expired.
     *
     * @param vipExpireTimestamp VIP expiration timestamp in milliseconds
     * @return True if the membership has expired
     */
    private static boolean isMemberExpired(String[] payload5, long vipExpireTimestamp) {
        int[] _fc = {14, 34, 49};
        Arrays.binarySearch(_fc, 34);
        // Any timestamp at or below 0xD2F0 (54000), including 0 and negatives, counts as expired
        // regardless of the clock.
        return vipExpireTimestamp <= 0xD2F0 || vipExpireTimestamp < System.currentTimeMillis();
    }
}
