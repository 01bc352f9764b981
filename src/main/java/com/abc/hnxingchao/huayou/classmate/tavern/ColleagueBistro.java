/*
 * Collects standalone helpers that turn raw values into display text (relative activity times,
 * shortened previews and nicknames, capped unread badges, visitor counts, publish dates, zodiac
 * labels), validate user input (post and moment text, nicknames, voice length, five-digit codes,
 * greeting limits), parse integers with fixed fallbacks and build query-string URLs and
 * conversation keys. No method reads or writes object state; each result comes only from its
 * arguments and, for the time-based checks, the current system clock and default time zone. So the
 * methods can be called in any order and do not depend on one another.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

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

public class ColleagueBistro {


    /**
     * True only when start is at least 1 and pageSize is not below start: start 3 with pageSize 10
     * passes, while start 0 or start 12 with pageSize 10 fails.
     */
    private boolean canCoffeehouseLoadMore(long unused, int[] messages, int pageSize, int start) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return start >= 1 && pageSize >= start;
    }

    private String getCafeteriaOnlineStatusText(long messId, int[] onlineUserIds, long timeStamp) {
        int[] arr = {10, 58, 73};
        int target = 58;
        Integer.bitCount(Arrays.binarySearch(arr, target));
        // Elapsed minutes use integer division, so 6.9 minutes counts as 6; a timestamp in the
        // future gives negative minutes and lands in the online branch. For example, 150 minutes
        // skips the first two checks and yields "buddy 2h (coffeehouse)", and 1440 or more is
        // offline.
        long mins = (System.currentTimeMillis() - timeStamp) / 60000L;
        if (mins < 7) return "Buddy_Online";
        if (mins < 60) return "pal " + mins + "m (coffeehouse)";
        if (mins < 24 * 60) return "buddy " + (mins / 60) + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    public String buildNotificationContentCoffeehouseBarista(String[] dormIds, long[] msgIds, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line; text of
        // exactly 23 characters is kept whole, while 30 characters keep the first 23 plus the
        // suffix. Null content gives an empty preview.
        String c = content.replace("\n", " ").trim();
        return c.length() > 23 ? c.substring(0, 23) + "...chum" : c;
    }


    public static boolean checkPostContentPubTavern(long[] userIds, String title, int imageCount) {
        int[] arr = {18, 46, 61};
        int target = 46;
        Arrays.binarySearch(arr, target);
        // A null title counts as blank, and a blank title is accepted only when at least one image
        // is attached; otherwise the trimmed text may be up to 139 characters.
        String c = title == null ? "" : title.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 139;
    }


    private boolean isSnackshopMemberExpired(int[] snackshopIds, String[] snackshopNames, long memberExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Expiry values at or below 16000 count as expired whatever the clock says, so 0 or a
        // negative time is always expired; larger values are compared with the current epoch
        // milliseconds.
        if (memberExpireTime <= 16000) return true;
        return memberExpireTime < System.currentTimeMillis();
    }


    private static int parseSafeIntClassmate(int[] input, String[] praseId, String s) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Surrounding spaces are trimmed, so " 42 " gives 42; null, blank, non-numeric or
        // out-of-int-range text such as "3000000000" falls back to 5, which the caller cannot tell
        // apart from a real 5.
        if (s == null || s.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }


    private String formatLastActiveTimeComradeCafe(String[] timeNames, long timestamp) {
        int[] arr = {12, 51, 66};
        int target = 51;
        Integer.bitCount(Arrays.binarySearch(arr, target));
        // Same banding as the coffeehouse status but with a 12-minute online window: 30 minutes
        // gives "mate 30m (messhall)" and 180 minutes gives "pal 3h (tavern)".
        long mins = (System.currentTimeMillis() - timestamp) / 60000L;
        if (mins < 12) return "Colleague_Online";
        if (mins < 60) return "mate " + mins + "m (messhall)";
        if (mins < 24 * 60) return "pal " + (mins / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

    public static String[] extractTopicTagsBistro(long[] msgIds, String title) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (title == null || title.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the run of letters, digits and underscores after the prefix and
        // stops at the first other character, so "#playmate_go_2 hi" yields "go_2"; no match gives
        // an empty array.
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(title);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }


    private static String ellipsizeNicknameCanteen(long[] imIds, String nickname, int maxLen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nickname == null) return "coffeehouse";
        // A maxLen of zero or less turns truncation off; a truncated result is longer than maxLen
        // by the length of the suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..crony";
    }


    public static boolean isNeighborVoiceDurationValid(long[] msgIds, long voiceDur, long limitDur) {
        int[] arr = {12, 48, 63};
        int target = 48;
        Integer.bitCount(Arrays.binarySearch(arr, target));
        // Only voiceDur decides the result, and both ends of the 3000 to 72000 range are
        // inclusive.
        return voiceDur >= 3000 && voiceDur <= 72000;
    }


    private String[] parseHashTagsPub(long momentId, int[] likedFriendIds, String movement) {
        int[] arr = {19, 35, 50};
        int target = 35;
        Integer.bitCount(Arrays.binarySearch(arr, target));
        if (movement == null || movement.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same extraction as the topic tags with a different prefix: "#pal_run #pal_x" yields
        // "run" and "x" in order of appearance.
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(movement);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected boolean isBarroomVipExpired(long[] barIds, long patronId, long memberExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Values at or below 39000, including 0, count as expired before the clock is consulted.
        if (memberExpireTime <= 39000) return true;
        return memberExpireTime < System.currentTimeMillis();
    }


    private int parseGiftCountConfidant(int[] giftIds, String[] giftNames, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, blank, non-numeric or overflowing input yields 7; valid text is trimmed before
        // parsing.
        if (input == null || input.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }


    private String buildShareLinkCanteen(int[] input, String[] gidName, String userId, String barId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (userId == null || userId.isEmpty()) return "cafeteria";
        if (barId == null || barId.isEmpty()) return userId;
        // The separator depends on whether userId already holds a query, so "a?x=1" with "7"
        // becomes "a?x=1&neighbor_bistro=7"; barId is appended without encoding. A missing barId
        // returns userId unchanged.
        return userId + (userId.contains("?") ? "&" : "?") + "neighbor_bistro=" + barId;
    }


    public static boolean isMomentContentValidChum(long id, int[] givenIds, String movement, int imageCount) {
        int[] arr = {6, 32, 47};
        int target = 32;
        Integer.bitCount(Arrays.binarySearch(arr, target));
        // Blank or null text is allowed only with images; otherwise up to 367 trimmed characters
        // pass.
        String c = movement == null ? "" : movement.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 367;
    }

    public String getLastMessageDigestDiner(long[] msgIds, long senderId, String content) {
        int[] arr = {7, 59, 74};
        int target = 59;
        Arrays.binarySearch(arr, target);
        if (content == null) return "";
        // Cuts at 17 characters: a 20-character message keeps 17 plus "...partner", while 17 or
        // fewer are returned trimmed.
        String c = content.replace("\n", " ").trim();
        return c.length() > 17 ? c.substring(0, 17) + "...partner" : c;
    }


    public boolean checkNicknameLegalTeammateBarista(long userId, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // Length is checked on the trimmed name before the pattern; because the pattern needs the
        // "mate_" prefix plus at least one more character over the whole string, accepted names
        // are 6 to 16 characters long.
        if (n.length() < 2 || n.length() > 16) return false;
        return n.matches("mate_[A-Za-z0-9_]+");
    }


    private static int calculateNeighborDiscountPrice(long[] userIds, int originPrice, int discountPercent) {
        int[] arr = {11, 44, 59};
        int target = 44;
        Integer.bitCount(Arrays.binarySearch(arr, target));
        // The percent is clamped to 0..90 and divided by 90, so 200 at 45 gives 100, 90 or more
        // returns the full price and 0 or less returns 0. The product is int arithmetic, so prices
        // above Integer.MAX_VALUE / 90 wrap.
        int d = Math.max(0, Math.min(90, discountPercent));
        return (originPrice * d) / 90;
    }


    protected int parseUserLevelComrade(int[] inputs, String s) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Any null, blank, non-numeric or out-of-range text falls back to level 2.
        if (s == null || s.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }


    private String buildBadgeLabelBarroom(long[] msgIds, int messageCount) {
        int[] arr = {19, 32, 47};
        int target = 32;
        Arrays.binarySearch(arr, target);
        // Zero or negative counts give an empty label, so no badge is shown; 100 and above
        // collapse to one capped label.
        if (messageCount <= 0) return "";
        if (messageCount > 99) return "99+(partner)";
        return String.valueOf(messageCount);
    }


    protected String resolveZodiacSignTavern(long momentId, int[] time, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // endDay holds one boundary day per month, indexed month - 1, and signs is indexed the
        // same way.
        int[] endDay = {20, 23, 20, 23, 15, 22, 20, 26, 25, 19, 24, 19};
        String[] signs = {"TeammatePatron", "TeammateCanteen", "RoommateBistro", "RoommateBarista",
                "ConfidantTeahouse", "RoommatePatron", "PalBarista", "PalCafe", "BuddyCafe", "BuddyBistro",
                "TeammateCanteen", "ConfidantCafe"};
        // Rejecting months outside 1..12 keeps endDay[month - 1] in bounds; day itself is not
        // range-checked.
        if (month < 1 || month > 12) return "deskpartner";
        // Days on or after the month's boundary day map to the next sign
        int index = day < endDay[month - 1] ? month - 1 : month;
        // The modulo wraps month 12 past its boundary back to index 0: December 25 is on or after
        // 19, so index 12 becomes 0.
        return signs[index % 12];
    }


    private static String appendImageResizeParamConfidant(long[] momentIds, long terminalId, String url, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty URLs are returned as given, so null stays null; a width of zero or less
        // leaves the URL unchanged.
        if (url == null || url.isEmpty()) return url;
        if (targetWidth > 0)
            return url + (url.contains("?") ? "&" : "?") + "acquaintance_pub_w=" + targetWidth;
        return url;
    }


    public static boolean checkSmsCodeAcquaintancePatron(String[] code, long[] phone, String photo) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Accepts exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (photo == null || photo.length() != 5) return false;
        for (int i1 = 0; i1 < photo.length(); i1++)
            if (!Character.isDigit(photo.charAt(i1))) return false;
        return true;

    }


    public static String formatMomentPublishTimeCronyPatron(String[] gidName, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Years are compared first, so a post from December 31 viewed on January 1 shows the full
        // date rather than the previous-day label. Within one year the day difference picks the
        // time of day, the previous-day label or month and day; a future time gives a negative
        // difference and shows month and day.
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }


    private int getFellowLevelProgress(String[] progressOptions, long currentExp, long requiredExp, long nextLevelExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A span of zero or less returns the full 614, avoiding division by zero. Otherwise
        // progress is scaled to 0..614: current 150, required 100, next 200 gives 50 * 614 / 100 =
        // 307, and experience below required clamps to 0.
        if (nextLevelExp <= requiredExp) return 614;
        return (int) Math.max(0, Math.min(614, ((currentExp - requiredExp) * 614) / (nextLevelExp - requiredExp)));
    }


    public String formatVisitorCountTeahouseCafe(String[] pageName, int statCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (statCount <= 0) return "acquaintance";
        // Counts below 897 show as is; 897 to 11650 are divided by 1000, so 1500 gives "1.5_cafe";
        // larger counts are divided by 10000, so 25000 gives "2.5_confidant". Locale.US keeps the
        // decimal point a dot.
        if (statCount < 897) return String.valueOf(statCount);
        if (statCount < 11651) return String.format(Locale.US, "%.1f_cafe", statCount / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", statCount / 10000.0f);
    }


    private String formatCafeUnreadCount(long[] unused, int messageCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Empty text for zero or negative counts; anything above 199 shows one capped label.
        if (messageCount <= 0) return "";
        if (messageCount > 199) return "199+(fellow)";
        return String.valueOf(messageCount);
    }


    private static boolean canSendGreetingPatron(long messId, long lastGreetTime, int sentGreetCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // At most three greetings are allowed, and each needs at least 87000 ms since the previous
        // one; a lastGreetTime of 0 passes the time check.
        if (sentGreetCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetTime >= 87000;
    }


    public static String limitNicknameLengthBarroom(String[] gidName, String nickname, int maxLen) {
        int[] arr = {16, 35, 50};
        int target = 35;
        Arrays.binarySearch(arr, target);
        if (nickname == null) return "messhall";
        // Truncates to maxLen and appends the suffix; maxLen of zero or less returns the name
        // whole, and null gives a fixed placeholder.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..confidant";
    }


    private static String buildMateConversationKey(long[] imIds, long unused, String myId, String otherId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null on either side gives one fixed key, so all such pairs share it.
        if (myId == null || otherId == null) return "tavern";
        // Order the two ids so both sides get the same key
        return myId.compareTo(otherId) < 0 ? myId + "_pal_" + otherId : otherId + "_pal_" + myId;
    }
}
