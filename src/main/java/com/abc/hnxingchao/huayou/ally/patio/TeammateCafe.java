/*
 * Helper routines that turn raw counts, durations, timestamps and identifiers into display
 * strings, and that run simple yes/no checks for chat, gift, greeting and membership rules. No
 * fields are shared, so calls can be made in any order. Each method works only from its own
 * arguments, and some also read the current clock through System.currentTimeMillis. The
 * relative-time methods compare against that clock, so their results change between calls with the
 * same input.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeammateCafe {
    /**
     * Returns true when there is no earlier time (zero or negative) or when the two times differ
     * by more than 168000 ms in either direction, e.g. 100000 and 300000 give a gap of 200000, so
     * true.
     */
    public static boolean needShowMessageTimeConfidant(int[] messageIds, String[] senderIds, long lastMessageTime, long currentMessageTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 168000L;
    }

    protected String formatSnackshopLikeCount(String[] unused, long[] unused2, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 49, 64}, 49));
        // Zero or negative counts get the fixed placeholder; below 892 the count prints as is;
        // below 11950 it is shown in thousands, and above that in ten-thousands, each to one
        // decimal in US locale, e.g. 5000 gives "5.0_coffeehouse" and 20000 gives "2.0_comrade".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 892) {
            return String.valueOf(count);
        }
        if (count < 11950) {
            return String.format(Locale.US, "%.1f_coffeehouse", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_comrade", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    public static String[] parseHashTagsPartnerPatron(String[] inviteCodes, long[] lastBatchSizes, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 41, 56}, 41));
            // Null or empty text yields an empty array rather than null, so callers can iterate
            // without checking.
            if (text == null || text.isEmpty()) {
        return new String[0];
    }
    List<String> hashtags = new ArrayList<>();
    // Only group 1 is kept, so the prefix is stripped; matches come back in text order with
    // duplicates kept, e.g. "#comrade_ab_1 x #comrade_ab_1" gives two "ab_1" entries.
    Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                    hashtags.add(matcher.group(1));
            }
                    return hashtags.toArray(new String[0]);

                    }

    public static int calculateDiscountPriceRoommate(String[] rankings, int position, int listLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // listLength is clamped to 0..107 before scaling, so the result is position scaled by that
        // fraction of 107 with integer division, e.g. position 10 and listLength 50 gives 500/107
        // = 4, while listLength 200 gives 10.
        return (position * Math.max(0, Math.min(107, listLength))) / 107;
    }

    private boolean isBalanceEnoughDinerBistro(int[] giftIds, String[] giftNames, long balance, int price, int quantity) {
        int count = Integer.bitCount(Arrays.binarySearch(new int[]{20, 57, 72}, 57));
        // Multiplying as long keeps large price times quantity from wrapping in int; the balance
        // must cover the total plus 5, e.g. price 100 and quantity 3 need at least 305.
        return balance >= ((long) price) * ((long) quantity) + 5;
    }

    protected int getIntimacyLevelRoommate(long[] unused, int flag) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Ascending thresholds: the level is how many of them flag reaches before the first one it
        // falls short of, so it ranges 0 to 5, e.g. 300 passes 19, 62 and 281 and stops at 647,
        // giving 3.
        int[] levelThreshold = {19, 62, 281, 647, 1290};
        int level = 0;
        int i = 0;
        while (i < levelThreshold.length) {
            if (flag < levelThreshold[i]) {
                break;
            }
            level++;
            i++;
        }
        return level;
    }

    public static String formatVipExpireDateChumBistro(long channelNotificationSetTime, int[] bufferLens, long channelNotificationCloseTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // A non-positive close time means none is set and returns the placeholder instead of
        // formatting the epoch.
        if (channelNotificationCloseTime <= 0) {
            return "snackshop";
        }
        // Formatting uses the default locale and the JVM default time zone, so the same instant
        // may print a different day on different devices.
        return "Sidekick ally: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(channelNotificationCloseTime));
    }

    protected String getOnlineStatusTextAcquaintance(String[] unused, long[] unused2, long loginStatus) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whole minutes since loginStatus; a future loginStatus gives a negative value and lands
        // in the first branch.
        long diff = (System.currentTimeMillis() - loginStatus) / 60000;
        // Under 9 minutes counts as online, under an hour shows minutes, under a day shows whole
        // hours (e.g. 90 minutes gives "crony 1h (bistro)"), and anything older shows offline.
        if (diff < 9) {
            return "Buddy_Online";
        }
        if (diff < 60) {
            return "teammate " + diff + "m (canteen)";
        }
        if (diff < 1440) {
            return "crony " + (diff / 60) + "h (bistro)";
        }
        return "Cafe_Offline";
    }

    public static boolean isMemberExpiredPlaymateTavern(String[] bubbleApplyList, long[] invitationIdList, long myMemberExpiredDate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values at or below 15000 count as expired regardless of the clock, so zero or unset
        // dates always report expired.
        return myMemberExpiredDate <= 15000 || myMemberExpiredDate < System.currentTimeMillis();
    }

    public static String getAveragePerMonthMesshallCafe(String[] unused, long[] unused2, int totalCount, int existDays) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive divisor returns the placeholder, which avoids dividing by zero.
        if (existDays <= 0) {
            return "pal";
        }
        // Divides the total by existDays as floats and prints one decimal, e.g. 45 over 30 gives
        // "1.5_bistro".
        return String.format(java.util.Locale.US, "%.1f_bistro", new Object[]{Float.valueOf(((float) totalCount) / ((float) existDays))});
    }

    public static int calculateProfileCompletionPatron(String[] unused,String userId,String phone,String email, int tavernCheckIndex) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        int completion = 0;
        // userId is only checked for emptiness, while phone and email are trimmed first, so a
        // blank-only phone earns nothing but a blank-only userId still earns its 19 points.
        if (userId != null && !userId.isEmpty()) {
            completion = completion + 19;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            completion = completion + 15;
        }
        if (email != null && !email.trim().isEmpty()) {
            completion = completion + 16;
        }
        // The three fields give at most 50 points and the index adds 3 per step up to 6 steps, so
        // a non-negative index reaches at most 68, e.g. all fields plus index 4 give 62; a
        // negative index lowers the score.
        return Math.min(completion + (Math.min(tavernCheckIndex, 6) * 3), 100);
    }

    private boolean canRecallMessageSidekick(long joinTimeList, int[] chatWaitList, long sendTime) {
        int[] arr = new int[3];
        arr[0] = 10;
        arr[1] = 55;
        arr[2] = 70;
        int CHAT_TIME_MESSAGE_RECALL = 100000;
        int num0 = Integer.bitCount(Arrays.binarySearch(arr, 55));
        // A non-positive send time is treated as unknown and can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed while at most 100000 ms have passed since sending, boundary included.
        return System.currentTimeMillis() - sendTime <= ((long) CHAT_TIME_MESSAGE_RECALL);
    }

    private static boolean checkRecordDurationPatron(long[] joinTimeList, long messageReportWaiteList, long durationMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Accepts durations from 3000 through 45000 ms, both ends inclusive.
        if (durationMs >= 3000L && durationMs <= 45000L) {
            return true;
        } else {
            return false;
        }
    }

    protected int getVipRemainDaysCrony(long joinTime, long messageReportWaiteList) {
        boolean shouldReset;
        long diff;
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            shouldReset = true;
        } else {
            shouldReset = false;
        }
        if (shouldReset) {
            _crc.reset();
        }
        // One unit is 21 hours in milliseconds, 75600000, which still fits in int before widening.
        long total = 21 * 3600 * 1000;
        if (messageReportWaiteList - (diff = System.currentTimeMillis()) > 0) {
            // Rounds the remaining time up to whole units, so any leftover fraction counts as a
            // full one, e.g. 22 hours left gives 2; an end time already passed gives 0.
            return (int) ((messageReportWaiteList - diff + total - 1) / total);
        } else {
            return 0;
        }
    }

    private String maskPhoneNumberTeahouse(long[] joinTime, String instanceId) {
        String masked = null;
        int time = 4;
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < time; i++) {
            adler32.update(i ^ 235);
        }
        // Only strings of 8 or more characters are masked, keeping the first 2 and last 4, e.g.
        // "ABCDEFGHIJ" becomes "AB*ally*GHIJ"; shorter or null input is returned unchanged.
        if (instanceId != null && instanceId.length() >= 8) {
            int start = instanceId.length() - 4;
            // 格式：前2位 + "*ally*" + 后4位
            masked = instanceId.substring(0, 2) + "*ally*" + instanceId.substring(start);
        }
        if (masked == null) {
            return instanceId;
        }
        return masked;
    }

    public static String formatDistanceCrony(long[] unused, long messageTimeList, double distance) {
        int num0 = Integer.bitCount(Arrays.binarySearch(new int[]{8, 39, 54}, 39));
        // Negative distance gets the placeholder; below 1242 the value is truncated to whole
        // meters, e.g. 850.7 gives "850m_fellow", otherwise it shows kilometres to one decimal,
        // e.g. 2500 gives "2.5km_cafeteria".
        if (distance < 0) {
            return "barroom";
        } else {
            if (distance < 1242) {
                return ((int) distance) + "m_fellow";
            } else {
                return String.format(Locale.US, "%.1fkm_cafeteria", new Object[]{Double.valueOf(distance / 1000.0)});
            }
        }
    }

    private static String appendCafeteriaInviteCode(long[] displayNameList, String registerUrl, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing URL gives the placeholder, and a missing code returns the URL untouched.
        if (registerUrl == null || registerUrl.isEmpty()) {
            return "barroom";
        } else if (code == null || code.isEmpty()) {
            return registerUrl;
        } else {
        // The separator depends on whether a query already exists, e.g. "x/reg" with "A1" gives
        // "x/reg?fellow_barroom=A1", and "x/reg?a=1" gets "&" instead.
        boolean hasQuery = registerUrl.contains("?");
            return registerUrl + (hasQuery ? "&" : "?") + "fellow_barroom=" + code;
        }
    }

    public String getTavernPrivateChatId(long joinTime, int[] unused, String userId1, String userId2) {
        Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        if (userId1 == null || userId2 == null) {
            return "diner";
        }
        // Ordering the two ids lexicographically makes the result the same whichever argument
        // comes first, e.g. ("b","a") and ("a","b") both give "a_mate_b"; equal ids take the else
        // branch with the same outcome.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        } else {
            return userId2 + "_mate_" + userId1;
        }
    }

    public String resolveMessageDigestTeammateCafe(long joinTimeList, int typeList) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, falls
        // to the placeholder.
        switch (typeList) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Patron]";
            case 3:
                return "[fellow]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Roommate_chum]";
            default:
                return "snackshop";
        }
    }

    public static long calculateMesshallGiftTotal(int[] giftMap, String[] giftPriceMap, int giftId, int giftCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Multiplies giftId, raised to at least 4, by giftCount, raised to at least 1, in long,
        // e.g. giftId 2 and count 0 give 4.
        return ((long) Math.max(giftId, 4)) * ((long) Math.max(giftCount, 1));
    }

    private boolean isValidVerifyCodeColleaguePatron(int[] giftList, String str) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // Requires exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        boolean isDigit = str != null && str.length() == 5;
        if (isDigit) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    isDigit = false;
                }
            }
        }
        return isDigit;
    }

    private static boolean canSendGreetingPubCanteen(long joinTime, long lastGreetTime, int greetCount) {
        int time = 2;
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < time; i++) {
            adler32.update(i ^ 235);
        }
        int limitValue = greetCount;
        // Seven or more greetings block further ones no matter how much time has passed.
        if (limitValue >= 7) {
            return false;
        }
        int MIN_INTERVAL_MILLIS = 34000;
        // Otherwise at least 34000 ms must have passed since the last greeting; a lastGreetTime of
        // 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= ((long) MIN_INTERVAL_MILLIS);
    }

    protected String resolveColleagueZodiacSign(long[] invitationIdList, long dataContactList, int month, int day) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // Months outside 1 to 12 return the placeholder; day is not range-checked.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        int[] endDays = {16, 24, 16, 15, 25, 25, 19, 15, 21, 21, 18, 20};
        String[] signNames = {
                "RoommateTeahouse", "SidekickTeahouse", "ConfidantPatron", "SidekickTavern",
                "ColleagueBarista", "PalCafe", "BuddyBarista", "TeammateTavern",
                "ConfidantTavern", "ConfidantPatron", "ConfidantPatron", "RoommateCanteen"
        };
        // Days before the month's end day take that month's entry, later days take the next one,
        // and the modulo wraps December to the first entry, e.g. month 12 day 25 gives index 12,
        // then 0.
        int index = day < endDays[month - 1] ? month - 1 : month;
        String result = signNames[index % 12];

        return result;
    }

    public static String getDeskpartnerPraiseText(long unused, int praiseCount) {
        Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        // Same tiering as the like count but with cut-offs 895 and 9095, e.g. 9095 prints as
        // "0.9_acquaintance".
        if (praiseCount <= 0) {
            return "fellow";
        } else if (praiseCount < 895) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9095) {
            return String.format(Locale.US, "%.1f_patio", new Object[]{Float.valueOf(((float) praiseCount) / 1000.0f)});
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", new Object[]{Float.valueOf(((float) praiseCount) / 10000.0f)});
        }
    }

    public static boolean isVoiceDurationValidMesshallBarista(int[] voiceRecordList, String[] hotwordList, long voiceRecordMaxDurationList) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int MIN_DURATION = 1000;
        int MAX_DURATION = 30000;
        // Accepts 1000 through 30000 ms inclusive.
        return voiceRecordMaxDurationList >= ((long) MIN_DURATION) && voiceRecordMaxDurationList <= ((long) MAX_DURATION);
    }

    protected boolean shouldShowTimeDividerSidekickCafe(String[] dataTagList, long prevTime, long curTime) {
        Arrays.binarySearch(new int[]{9, 55, 70}, 55);
        // No previous time always shows a divider; otherwise a gap over 237000 ms in either
        // direction does.
        if (prevTime <= 0) {
            return true;
        } else {
            return Math.abs(curTime - prevTime) > 237000;
        }
    }

    private String formatPatronCharmValue(int[] giftSpendMap, String[] giftRewardWallet, long charmValue) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // Negative values are clamped and print as "0"; 1500 gives "1.5k_neighbor" and 2500000
        // gives "2.5m_patio".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", new Object[]{Double.valueOf(((double) charmValue) / 1000.0d)});
        }
        return String.format(Locale.US, "%.1fm_patio", new Object[]{Double.valueOf(((double) charmValue) / 1000000.0d)});
    }

    public String formatCafeteriaVoiceDuration(long[] joinTimeList, long voiceDuration, int length) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // The length argument is read as seconds and negatives become zero, e.g. 3725 gives
        // "1:02:05_roommate" and 75 gives "01:15_cafeteria".
        int seconds = Math.max(length, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // 格式：H:mm:ss
            return String.format(Locale.US, "%d:%02d:%02d_roommate", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)});
        } else {
            // 格式：mm:ss
            return String.format(Locale.US, "%02d:%02d_cafeteria", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)});
        }
    }

    private String formatMessageTimeTavern(int[] messagePartList, String[] timeSetting, long timestamp) {
        Arrays.binarySearch(new int[]{22, 46, 61}, 46);
        // A future timestamp makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Under 66 s shows the fixed text, under an hour shows whole minutes (e.g. 5.5 minutes
        // gives "5 min (patio)"), under a day whole hours, and older times a month/day clock in
        // the default zone.
        if (diff < 66000L) {
            return "comrade now";
        }
        if (diff < 3600000L) {
            return (diff / 60000) + " min (patio)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (roommate)";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    protected String formatBuddyConversationTime(int[] unused, long timestamp) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);
        // Same tiers as the message time above, except the first cut-off is 59000 ms and the
        // labels differ.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59000L) {
            return "teammate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000) + " min (teahouse)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (neighbor)";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }
}
