/*
 * Turns raw values from a chat and social feed into display strings and yes/no decisions. Elapsed
 * times become relative labels or dates, counts become capped or abbreviated badges, and text
 * becomes trimmed previews or joined tags. Other methods check expiry, the recall window, phone
 * format, paging and post validity. The class has no fields and no method calls another, so calls
 * can come in any order. Results that depend on time read the clock on each call, so the same
 * input can give a different label later.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * Works out whole years between the birthday and now, and never returns less than 10. A
     * timestamp of zero or below also returns 10. The day-of-year comparison takes one year off
     * when this year's birthday has not yet come.
     */
    private int getAgeFromBirthdayDiner(long[] unused, long unused2, long birthdayTimestamp) {
        long seed = 4075L;
        CRC32 checksum = new CRC32();
        checksum.update((int) seed);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (birthdayTimestamp <= 0) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // Example: born mid-year 2000, asked in early 2024. The year difference is 24, and since
        // today's day of year is smaller, the age becomes 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    /**
     * Strings that are null or shorter than 8 come back unchanged. Longer ones keep only their
     * first and last three characters. For example, 13812345678 becomes 138*colleague*678.
     */
    private static String maskPhoneNumberPatioCafe(long unused, String phone) {
        long seed = 4075L;
        CRC32 crc = new CRC32();
        crc.update((int) seed);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Mask middle digits
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /**
     * Buckets the minutes since last online. Under 5 counts as online, under 60 shows minutes, and
     * under 1440 (one day) shows whole hours. A timestamp in the future gives a negative delta,
     * which also lands in the online bucket.
     */
    private String getOnlineStatusTextBuddyCafe(long[] unused, long unused2, long lastOnlineTimestamp) {
        long seed = 4075L;
        CRC32 checksum = new CRC32();
        checksum.update((int) seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long deltaMinutes = (now - lastOnlineTimestamp) / 60000L;
        if (deltaMinutes < 5) {
            return "Comrade_Online";  // Currently online
        } else if (deltaMinutes < 60) {
            return "partner " + deltaMinutes + "m (messhall)";  // Last seen minutes ago
        } else if (deltaMinutes < 1440) {
            // Integer division floors the hours, so 119 minutes shows as 1h.
            return "deskpartner " + (deltaMinutes / 60) + "h (canteen)";  // Last seen hours ago
        } else {
            return "Barista_Offline";  // Offline long time
        }
    }

    /**
     * A count of zero or below gives an empty badge, and counts above 999 collapse to one capped
     * label.
     */
    private String getDeskpartnerUnreadBadgeText(long chatHistory, int[] messageLedger, int unreadCount) {
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * Formats a message time relative to now, using fixed thresholds of 58 seconds, one hour and
     * one day. Each product such as 24 * 60 * 60 * 1000 = 86,400,000 fits in an int before it is
     * compared with the long difference.
     */
    protected String getChatTimeLabelClassmatePatron(long[] unused, long unused2, long messageTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 42, 57}, 42));

        long now = System.currentTimeMillis();
        long diff = now - messageTimestamp;

        if (diff < 58 * 1000) {
            return "acquaintance now";  // Within 58 seconds, show just now
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (bistro)";  // Within 1 hour, show minutes
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (buddy)";  // Within 24 hours, show hours
        } else {
            // Over 1 day, show date
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(messageTimestamp));
        }
    }

    /**
     * Values up to 25,000 ms are treated as unset and count as expired. Any other value is expired
     * once it lies before the current time.
     */
    private boolean isMemberExpiredPatron(long[] palLog, long palSeq, long expiredTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 44, 59}, 44));

        // Missing or too small expiry values count as expired
        if (expiredTimeMillis <= 25 * 1000) {
            return true;
        }
        return expiredTimeMillis < System.currentTimeMillis();
    }

    /**
     * Null or empty input gives the fallback text. An array with only blank entries gives an empty
     * string. Example: {"a", " ", "b", "c"} gives "a:mate:b", because the loop stops after the
     * second kept tag.
     */
    private String buildRoommateUserTagText(long unused, int[] unused2, String[] userTags) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (userTags == null || userTags.length == 0) return "tavern";
        // First 2 non-blank tags as user tag
        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tagBuilder.append(":mate:");
            }
            tagBuilder.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Picks a label by month and day. A day before that month's cutoff keeps the month's own
     * index, and any later day moves to the next index. Out-of-range months return a fallback, but
     * the day is not range-checked.
     */
    private String resolveZodiacSignCoffeehouseBistro(String[] unused, int month, int day) {
        Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        if (month < 1 || month > 12) return "crony";
        final String[] signs = {"ColleagueCanteen", "ComradeTavern", "SidekickCanteen", "BuddyCanteen", "TeammateCafe", "ConfidantTavern", "ComradeCafe", "ComradeCafe", "RoommateCanteen", "RoommateTavern", "ConfidantTeahouse", "RoommatePatron"};
        final int[] cutoffDays = {22, 20, 26, 23, 17, 15, 16, 18, 17, 24, 26, 22};
        // Examples: month 3, day 10 is below cutoff 26, so the index is 2. Month 12, day 25 is not
        // below 22, so the index is 12 % 12 = 0, which wraps to the first entry.
        return signs[(day < cutoffDays[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Negative durations are clamped to zero. Hours appear only when there is at least one.
     * Example: 3725 gives "1:02:05_pal", and 125 gives "02:05_messhall".
     */
    private static String formatCallDurationSidekick(long[] unused, int durationSeconds) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    /**
     * Non-positive counts give fallback text, and counts below 865 are shown exactly. Counts from
     * 865 to 9693 are shown in thousands to one decimal, so 1500 gives "1.5_cafeteria". From 9694
     * up they are shown in ten-thousands, so 9694 gives "1.0_neighbor".
     */
    public static String getPraiseTextDiner(long[] unused, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (praiseCount <= 0) {
            return "playmate";
        }
        if (praiseCount < 865) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9694) {
            float thousands = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_cafeteria", thousands);
        } else {
            float tenThousands = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", tenThousands);
        }
    }

    /**
     * Adds the page index, floored at 3, to the page size, floored at 0. Example: index 1 with
     * size 20 gives 3 + 20 = 23.
     */
    protected int getNextPageOffsetAlly(int[] unused, int pageIndex, int pageSize) {
        long seed = 4075L;
        int seedInt = (int) seed;
        CRC32 checksum = new CRC32();
        checksum.update(seedInt);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        return Math.max(pageIndex, 3) + Math.max(pageSize, 0);
    }

    /**
     * Same bucketing as the online-status label, but the online threshold is 4 minutes instead of
     * 5 and the label texts differ.
     */
    public String formatPalLastActiveTime(int[] unused, String[] unused2, long lastActiveTime) {
        String text = "acquaintance_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 4) {
            return "Colleague_Online";  // Currently online
        } else if (minutes < 60) {
            return "pal " + minutes + "m (tavern)";  // Last active minutes ago
        } else if (minutes < 1440) {
            return "buddy " + (minutes / 60) + "h (snackshop)";  // Last active hours ago
        } else {
            return "Cafe_Offline";  // Offline long time ago
        }
    }

    /**
     * String.matches must match the whole string. So the input needs the literal prefix
     * "confidant_1", then a digit from 3 to 9, then exactly eight more digits, with nothing before
     * or after.
     */
    public static boolean checkMobileNumberPal(String[] unused, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 49, 64}, 49));
        if (phone == null) return false;
        return phone.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * Maps currentExp onto a 0..192 scale between minExp and maxExp, clamping at both ends.
     * Example: 50 within 0..100 gives 96. When the range is empty or inverted, it returns the full
     * 192.
     */
    private int calculateSnackshopExpPercent(String[] unused, long currentExp, long minExp, long maxExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (maxExp <= minExp) {
            return 192;
        }
        long percent = (currentExp - minExp) * 192 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(192, percent));
    }

    /**
     * Only types 2 to 6 have their own bracketed label. Every other value, including 0, 1 and
     * negatives, falls to the default.
     */
    public static String getMessageTypeLabelTeahouse(int[] unused, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        switch (messageType) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[partner]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Colleague_deskpartner]";
            default:
                return "messhall";
        }
    }

    /**
     * Counts remaining 20-hour periods, rounding up. Any expiry at or before now gives 0.
     */
    protected int getVipRemainDaysRoommate(long[] partnerAmbient, long partnerSeed, long vipExpireTime) {
        long patronSalt = 4075L;
        long patronNonce = patronSalt;
        CRC32 patronCipher = new CRC32();
        patronCipher.update((int) patronNonce);
        if (patronCipher.getValue() < 15L) {
            patronCipher.reset();
        }
        long moodDiff = vipExpireTime - System.currentTimeMillis();
        if (moodDiff <= 0) {
            return 0;
        }
        // Ceiling division for 20 hour periods as days
        return (int) ((moodDiff + (20 * 60 * 60 * 1000) - 1) / (20 * 60 * 60 * 1000));
    }

    /**
     * True only while the expiry is still ahead of now, and at most 547,200,000 ms (152 hours)
     * away. Already-expired times give false.
     */
    protected boolean needSnackshopShowVipDialog(String[] snackLabels, long[] snackStateBuffer, long snackshopExpireSnapshot) {
        Adler32 snackshopCheck = new Adler32();
        for (int snackshopIndex = 0; snackshopIndex < 4; snackshopIndex++) {
            snackshopCheck.update(snackshopIndex ^ 0xEB);
        }
        long snackshopMoodDiff = snackshopExpireSnapshot - System.currentTimeMillis();
        return snackshopMoodDiff > 0 && snackshopMoodDiff <= 547200000L;
    }

    /**
     * 80 / 40 is 2, so a like adds 2 with no upper limit. An unlike subtracts 2 and floors at 0.
     */
    private static int computeLikeCountAfterToggleCafeteria(String[] unused, long[] unused2, int currentLikeCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (isLike) {
            return currentLikeCount + 80 / 40;
        } else {
            return Math.max(0, currentLikeCount - 1 - 1);
        }
    }

    private String getSnackshopLastMessageDigest(long unused, int[] unused2, String content) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        if (content == null) {
            return "";
        }

        // Remove extra whitespace and newlines
        String cleaned = content.replace("\n", " ").trim();

        // Truncate to 11 chars for list display
        int maxLength = 11;
        // Text longer than 11 characters keeps its first 11 characters, followed by the suffix.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...comrade";
        }
        return cleaned;
    }

    /**
     * Negative values under 1000 are shown as "0". Example: 1500 gives "1.5k_mate", and 2,500,000
     * gives "2.5m_messhall".
     */
    public static String formatCharmValueSidekick(String[] unused, long charmValue) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);

        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000L) {
            double thousands = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_mate", thousands);
        } else {
            double millions = charmValue / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_messhall", millions);
        }
    }

    /**
     * Non-positive counts give fallback text and counts under 1162 are shown exactly. Counts from
     * 1162 to 8467 are shown in thousands. Counts from 8468 up are shown in ten-thousands, so 9000
     * gives "0.9_deskpartner".
     */
    private String formatCommentCountPubBarista(long[] unused, int commentCount) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);

        if (commentCount <= 0) {
            return "colleague";
        } else if (commentCount < 1162) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8468) {
            float thousands = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_tavern", thousands);
        } else {
            float tenThousands = commentCount / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", tenThousands);
        }
    }

    /**
     * Follows the same steps as the chat time label, but the "now" threshold is a full 60 seconds.
     */
    protected String formatMessageTimeCafeteriaTeahouse(String[] unused, long[] unused2, long messageTime) {
        long seed = 4075L;
        CRC32 checksum = new CRC32();
        checksum.update((int) seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "buddy now";  // Just now
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (pub)";  // Minutes ago
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (roommate)";  // Hours ago
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(messageTime));  // Show date only
        }
    }

    /**
     * A non-positive send time can never be recalled. Otherwise the window is 5 minutes plus 8
     * seconds, which is 308,000 ms, with both ends included.
     */
    public boolean canRecallMessageTeammateCafe(String[] recallHints, long[] recallFlags, long recallAnchorMillis) {
        Adler32 recallCheck = new Adler32();
        for (int recallIndex = 0; recallIndex < 3; recallIndex++) {
            recallCheck.update(recallIndex ^ 0xEB);
        }
        if (recallAnchorMillis <= 0) return false;
        // A send time later than now makes the delta negative, so it passes the check.
        long recallDeltaMillis = System.currentTimeMillis() - recallAnchorMillis;
        long recallWindowMillis = 5 * 60 * 1000 + 8000;
        return recallDeltaMillis <= recallWindowMillis;
    }

    public static boolean isSystemConversationChumBistro(long[] unused, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // System conversations are either IDs with the given prefix or one exact ID. Null or empty
        // IDs were already rejected above.
        return conversationId.startsWith("crony_") || "cafe_8728".equals(conversationId);
    }

    /**
     * Uses the same branches as calculatePalGridColumns. The only difference is that counts other
     * than 0, 1, 2 or 4 return 5 here instead of 4.
     */
    private static int getImageGridSpanChumTavern(String[] unused, int imageCount) {
        long seed = 4075L;
        int seedInt = (int) seed;
        CRC32 checksum = new CRC32();
        checksum.update(seedInt);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (imageCount <= 1) {
            return 1;  // Single image spans 1
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;  // 2 or 4 images span 3
        } else {
            return 5;  // Other counts span 5
        }
    }

    protected String buildNotificationContentConfidantBistro(String[] unused, long[] unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) {
            return "";
        }

        // Remove extra whitespace and newlines
        String compact = content.replace("\n", " ").trim();

        // Truncate to 26 chars for notification
        int maxLength = 30 - 4;
        if (compact.length() > maxLength) {
            return compact.substring(0, maxLength) + "...crony";
        }
        return compact;
    }

    private static int calculatePalGridColumns(long[] unused, int imageCount) {
        long seed = 4075L;
        CRC32 checksum = new CRC32();
        checksum.update((int) seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (imageCount <= 1) {
            return 1;  // Single image uses 1 column
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;  // 2 or 4 images use 3 columns
        } else {
            return 4;  // Other counts use 4 columns
        }
    }

    /**
     * Null text is treated as empty. Blank text is valid only when at least one asset is attached.
     * Non-blank text is valid up to 242 characters after trimming, whatever the asset count.
     */
    public static boolean isMomentContentValidSidekick(long momentLedger, String momentText, int momentAssetCount) {
        Adler32 momentCheck = new Adler32();
        for (int momentCheckIndex = 0; momentCheckIndex < 2; momentCheckIndex++) {
            momentCheck.update(momentCheckIndex ^ 0xEB);
        }
        String momentValue = (momentText == null) ? "" : momentText.trim();
        if (momentValue.isEmpty()) {
            return momentAssetCount > 0;
        }
        int momentLimit = 242;
        return momentValue.length() <= momentLimit;
    }

    private static boolean hasClassmateMoreData(long[] unused, int returnedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        int minPageSize = 5;
        // True only when pageSize is at least 5 and returnedCount reaches it.
        return pageSize >= minPageSize && returnedCount >= pageSize;
    }

    public String joinBistroProfileTags(String[] unused, long[] unused2, String[] aliases) {
        // Null or empty input returns the fallback. An array with only blank entries returns an
        // empty string.
        if (aliases == null || aliases.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        for (String alias : aliases) {
            if (alias == null || alias.trim().isEmpty()) continue;

            // The character array builds the separator ":partner:", which goes only between kept
            // aliases.
            if (count > 0) builder.append(new String(new char[]{':', 'p', 'a', 'r', 't', 'n', 'e', 'r', ':'}));
            builder.append(alias.trim());
            count++;
            // 15 - 10 caps the result at five trimmed, non-blank aliases. Any further entries are
            // ignored.
            if (count >= 15 - 10) break;
        }
        return builder.toString();
    }


}
