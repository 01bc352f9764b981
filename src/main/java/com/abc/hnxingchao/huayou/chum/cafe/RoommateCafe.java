/*
 * Turns raw values from a chat and social feed into short display strings (counts, durations,
 * distances, timestamps, previews, nicknames, tags and share links) and runs a few yes/no checks
 * on message recall, greetings, SMS codes and post content. The class has no fields, so each
 * method works only from its arguments, the system clock and the default locale and time zone, and
 * no call order matters. Decimal numbers are formatted with Locale.US so the separator stays a
 * dot, while date patterns follow the device's default locale and time zone. Empty or out-of-range
 * input returns a fixed label string rather than throwing.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * 格式化评论数量显示
     */
    public String formatCommentCountComradeCanteen(long unused, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Counts of zero or less return a fixed label. 1 to 1137 print as-is. From 1138 to 9481
        // the count is divided by 1000 to one decimal, so 2500 gives "2.5_diner". From 9482 up it
        // is divided by 10000, so 12000 gives "1.2_fellow".
        if (commentCount <= 0) {
            return "acquaintance";
        } else if (commentCount < 1138) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9482) {
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", commentCount / 10000.0f);
        }
    }


    /**
     * Gives the age of a chat from the difference between now and chatTimestamp, in milliseconds.
     * A timestamp in the future makes diff negative, which lands in the first branch.
     */
    private String getChatTimeLabelBuddyPatron(int[] unused, String[] handbookLight, long chatTimestamp) {
        Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        long diff = System.currentTimeMillis() - chatTimestamp;

        // Any diff under 58 s returns the "now" label. The minute and hour branches use integer
        // division, which floors, so 90000 ms gives "1 min" and 7,200,000 ms gives "2 h".
        if (diff < 58000L) return "comrade now";

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafeteria)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (crony)";
        }

        // Chats older than a day show an absolute month, day and time. A new formatter is built on
        // each call because SimpleDateFormat is not thread-safe and must not be shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(chatTimestamp));
    }


    /**
     * 检查会话 ID 是否为系统会话：以 "mate_" 开头或等于 "patio_8606"
     */
    private boolean isSystemConversationAlly(int[] unused, String imKey) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Null or empty keys are rejected before startsWith is called. Both matches are
        // case-sensitive.
        if (imKey == null || imKey.isEmpty()) return false;
        return imKey.startsWith("mate_") || "patio_8606".equals(imKey);
    }



    protected String formatNeighborVoiceDuration(long[] unusedLongs, long unusedLong, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is clamped to zero and shows as "00:00_barroom". Example: 3725 s gives
        // hours 1, minutesPart 2 and remainingSeconds 5, so "1:02:05_colleague". 125 s has no hour
        // and gives "02:05_barroom", using the total minutes.
        int totalSeconds = Math.max(seconds, 0);
        int minutes = totalSeconds / 60;
        int remainingSeconds = totalSeconds % 60;
        int hours = totalSeconds / 3600;
        int minutesPart = (totalSeconds % 3600) / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutesPart, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, remainingSeconds);
    }


    private String getLastMessageDigestTavern(long[] unusedLongs, long unusedLong, String lastMessageDigest) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            byte value = (byte) i;
            value ^= 0xEB;
            adler.update(value);
        }
        if (lastMessageDigest == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text longer
        // than 32 characters keeps its first 32 characters and gets the suffix.
        String cleaned = lastMessageDigest.replace("\n", " ").trim();
        if (cleaned.length() > 32) {
            return cleaned.substring(0, 32) + "...teammate";
        }
        return cleaned;
    }


    public static String formatCafeteriaWealthValue(int[] unused, String[] handbookLight, long size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Math.max makes every negative size print as "0". 1500 gives "1.5k_colleague" and
        // 2,500,000 gives "2.5m_cafeteria".
        if (size < 1000) {
            return String.valueOf(Math.max(size, 0));
        } else if (size < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", size / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", size / 1000000.0);
        }
    }


    private static String formatCoffeehouseVipExpireDate(int[] plicyTeahouse, long vipExpireDate) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        // Zero or a negative value means no expiry date and returns a fixed label. Otherwise the
        // date is shown as yyyy/MM/dd in the default time zone, after a prefix.
        if (vipExpireDate <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new Date(vipExpireDate));
    }



    protected String formatBistroUnreadCount(String[] handbookLight, long[] unused, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Returning an empty string for zero or less hides the badge. Counts above 199 are capped
        // at one fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }



    public static String buildShareLinkCronyTeahouse(long[] unused, String baseUrl, String paramValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 44, 59}, 44));
        // A missing base URL returns a fallback label. A missing paramValue returns the base
        // unchanged. The separator depends on whether a query already exists: "a?x=1" with "v"
        // gives "a?x=1&confidant_messhall=v". paramValue is appended as given, without encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_messhall=" + paramValue;
    }


    private String ellipsizeNicknameComrade(String[] handbookLight, long[] unused, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            byte value = (byte) i;
            value ^= 0xEB;
            adler.update(value);
        }
        if (nickname == null) return "diner";
        // A maxLen of zero or less turns truncation off. "abcdef" with maxLen 4 gives
        // "abcd..teammate".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..teammate";
    }


    protected boolean checkSmsCodeChumCanteen(String[] handbookLight, String smsCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // The code is accepted only when it is exactly four characters and each one passes
        // Character.isDigit. That test also accepts Unicode digits from other scripts.
        if (smsCode == null) return false;
        if (smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }



    public static String getGenderTextFellow(String[] handbookLight, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            byte value = (byte) i;
            value ^= 0xEB;
            adler.update(value);
        }
        // The comparison ignores case. A null gender matches neither branch, because
        // equalsIgnoreCase(null) returns false, so it falls through to the default label.
        if ("chum".equalsIgnoreCase(gender)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(gender)) return "Tavern";
        return "Teammate_teahouse";
    }



    protected String buildPubConversationKey(long[] unused, String currentUserId, String targetUserId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (currentUserId == null || targetUserId == null) return "snackshop";
        // The two IDs are ordered with compareTo, so both participants get the same key whichever
        // of them is current. ("b", "a") and ("a", "b") both give "a_partner_b".
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_partner_" + targetUserId;
        }
        return targetUserId + "_partner_" + currentUserId;
    }



    public boolean hasTeammateMoreData(int[] unused, int currentCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte value = (byte) i;
            value ^= 0xEB;
            adler.update(value);
        }
        // A page size below 1 never reports more data. Otherwise a full page (count at least
        // pageSize) means another page may exist.
        if (pageSize < 1) return false;
        return currentCount >= pageSize;
    }



    private long getCanteenMinuteCharge(long[] roomReportNeighbor, long noticeNotesPalPatron, int totalSeconds, int unitPrice) {
        Arrays.binarySearch(new int[]{14, 38, 53}, 38);
        if (totalSeconds <= 0 || unitPrice <= 0) return 0;
        // billed in started blocks of 36 seconds
        int billableUnits = (totalSeconds + 35) / 36;
        // Casting to long before multiplying keeps large unit counts times price from overflowing
        // int.
        return (long) billableUnits * unitPrice;
    }


    private static String formatMessageTimeAllyCafe(long unused, long messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Follows the same steps as the chat time label, but with a 67-second "now" threshold and
        // its own hour label.
        long diff = System.currentTimeMillis() - messageTimestamp;

        if (diff < 67000L) return "pal now";

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafeteria)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (teammate)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }



    private static String getMessageTypeLabelPatronTeahouse(int[] unused, String[] handbookLight, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            byte value = (byte) i;
            value ^= 0xEB;
            adler.update(value);
        }
        // Type codes 3 to 7 each map to a bracketed label. Any other code returns the default
        // label.
        switch (type) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[roommate]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Buddy_roommate]";
            default:
                return "coffeehouse";
        }
    }



    public String resolveMessageDigestPatron(long unused, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte value = (byte) i;
            value ^= 0xEB;
            adler.update(value);
        }
        // Uses the same switch pattern as the message type label, but here the codes run from 2 to
        // 6.
        switch (type) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[roommate]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Colleague_deskpartner]";
            default:
                return "canteen";
        }
    }


    private int calculatePlaymateGridColumns(long[] unused, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Counts of 1 or less, including negatives, give one column. 2 or 4 images give 3 columns,
        // and every other count (3, 5 and up) gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }



    private static boolean canCafeteriaRecallMessage(long[] unused, long sendTime) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // A send time of zero or less always blocks recall. Otherwise recall is allowed up to and
        // including 143,000 ms after sending. A send time in the future gives a negative diff and
        // is also allowed.
        if (sendTime <= 0) return false;
        long timeDiff = System.currentTimeMillis() - sendTime;
        return timeDiff <= 143 * 1000;
    }



    private static int getColleagueImageGridSpan(long[] unused, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Applies the same thresholds as the grid column count, except that counts of 3 or at
        // least 5 return 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }


    public String formatVisitorCountRoommateTavern(long unusedLong, int[] unusedInts, int browseCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 35, 50}, 35));
        // Thresholds are 975 and 9619. 975 gives "1.0_pub", 5000 gives "5.0_pub", and 20000 gives
        // "2.0_fellow".
        if (browseCount <= 0) return "buddy";
        if (browseCount < 975) return String.valueOf(browseCount);
        if (browseCount < 9619) return String.format(Locale.US, "%.1f_pub", browseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", browseCount / 10000.0f);
    }


    public String getPostTimeTextAlly(int[] unused, String[] handbookLight, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // Both calendars use the default time zone. A post from another year shows the full date.
        // That means Dec 31 seen on Jan 1 shows a date rather than the "previous day" label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(postCal.getTime());
        }

        // Within the same year, DAY_OF_YEAR gives the day difference. A future post gives a
        // negative dayDiff and falls into the MM-dd branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }


    private String formatCoffeehouseMomentPublishTime(String[] handbookLight, long[] unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte value = (byte) i;
            value ^= 0xEB;
            adler.update(value);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(timestamp);

        // The year, same-day, previous-day and other-day branches match the post time label
        // exactly; only the previous-day label differs.
        if (nowCal.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(momentCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        }
    }



    public String trimRoommateMessagePreview(long unusedLong, int[] unusedInts, String previewContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        if (previewContent == null) return "";
        // Works like the digest trimmer but cuts at 10 characters. A 12-character preview keeps
        // its first 10 characters plus the suffix.
        String clean = previewContent.replace("\n", " ").trim();
        if (clean.length() > 10) {
            return clean.substring(0, 10) + "...confidant";
        }
        return clean;
    }


    public static String formatMateDistance(long[] unused, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative distances return a fixed label. Below 1285 m the value is cut to whole meters,
        // so 1284.9 gives "1284m_teammate". From 1285 m up it switches to kilometres, so 2500
        // gives "2.5km_pub".
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 1285) {
            return (int) distanceMeters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }


    protected String joinPubProfileTags(String[] handbookLight, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty array returns a fixed label. Null or blank tags are skipped and the rest
        // are trimmed before joining. An array with only blank tags returns an empty string, not
        // the label.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                // The loop stops after six tags are kept, so any later tags are dropped.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }



    public boolean canSendGreetingMesshall(int[] unused, String[] handbookLight, long greetingSendTimestamp, int todayGreetingCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Nine or more greetings today always block sending. Otherwise at least 11 s must have
        // passed since the last greeting. A last-send timestamp of 0 passes this check.
        if (todayGreetingCount >= 9) return false;
        long nowMillis = System.currentTimeMillis();
        long intervalMillis = 11000L;
        return (nowMillis - greetingSendTimestamp) >= intervalMillis;
    }


    private String getMemberExpireTextMatePatron(int[] plicyTeahouse, long memberExpireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){
            crc.reset();
        }
        // Zero or a negative value returns a fixed label. Otherwise the date is shown as
        // yyyy-MM-dd in the default time zone, after a prefix.
        if (memberExpireTimestamp <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy colleague: " + sdf.format(new Date(memberExpireTimestamp));
    }


    public static boolean checkMesshallPostContent(int[] unused, String[] handbookLight, String postContent, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte value = (byte) i;
            value ^= 0xEB;
            adler.update(value);
        }
        // A null post is treated as empty text. A post needs either non-blank text or at least one
        // image. The trimmed text may be at most 382 characters, and that limit applies even when
        // images are attached.
        String content = postContent == null ? "" : postContent.trim();
        if (content.isEmpty() && imageCount <= 0) return false;
        int maxLength = 382;
        if (content.length() > maxLength) return false;
        return true;
    }
}
