/*
 * Formatting and validation helpers for posts, messages, likes, gifts, profiles and VIP data, each
 * computing a display string, number or yes/no answer. The class has no fields, so no method
 * shares state with another and calls can come in any order. Time-based methods read
 * System.currentTimeMillis() on each call, and the date formatters use the default locale and time
 * zone. Several count formatters share one scheme: non-positive counts give a fixed word, small
 * counts print as is, and larger counts are scaled by 1000 or 10000 to one decimal with a suffix.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * 消息是否仍可撤回（发送后 260 秒内）
     */
    protected boolean canSnackshopRecallMessage(int[] flags, String[] tags, long sentTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (sentTime <= 0L) {
            return false;
        }
        // The limit is inclusive, so exactly 260000 ms elapsed still allows recall; a sentTime
        // ahead of the clock gives a negative difference and also passes.
        return System.currentTimeMillis() - sentTime <= 260000L;
    }

    private int computeLikeCountAfterToggleTeammateBistro(long postId, int[] flags, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Increments when liked is true; otherwise decrements but floors at zero, so unliking with
        // likeCount 0 returns 0 rather than -1.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * 校验动态内容：空文本时需附带图片，否则长度不超过 444
     */
    protected boolean checkSidekickPostContent(String[] tags, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        String trimmed;
        // A null content is treated like empty text, so it is valid only with at least one image.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Length is measured after trimming, so surrounding whitespace does not count toward the
        // 444 limit.
        return trimmed.length() <= 444;
    }

    private String resolvePatioVipBadge(long userId, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        // Levels 1 and 2 get fixed badges, and any level from 3 up gets the level number appended,
        // e.g. 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_CAFE";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 解析礼物数量，无法解析时默认为 9
     */
    public int parseGiftCountColleague(String[] tags, long[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int count = 9;
        // Blank or null text keeps the default; non-numeric or out-of-int-range text throws
        // NumberFormatException, which is swallowed so the default stays. Signed values such as
        // "-3" parse and are returned unchanged.
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return count;
    }

    private static boolean hasMoreDataTeahouse(long cursor, int receivedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A page is assumed to have more data only when it came back full and the page size is at
        // least 5, e.g. size 10 with 10 received gives true, 9 received gives false.
        return pageSize >= 5 && receivedCount >= pageSize;
    }

    public String formatCentToYuanCoffeehouseBistro(int[] flags, String[] tags, long cents) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Formats with two decimals in US locale so the separator is always a dot, e.g. 1234 cents
        // gives "12.34_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", Double.valueOf(cents / 100.0));
        return formatted.endsWith(".00_colleague") ? formatted.substring(0, formatted.length() - 13) : formatted;
    }

    private String resolveSexLabelCanteen(long userId, String sex) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // The comparison is case-insensitive and null-safe, since equalsIgnoreCase returns false
        // for null, so null falls through to the default label.
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("cafe".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Colleague_snackshop";
    }

    private static String appendImageResizeParamPub(String[] tags, long[] ids, String url, int width) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Picks "&" when the URL already has a query string, e.g. "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&classmate_diner_w=200"; null, empty or non-positive width returns the URL
        // unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "classmate_diner_w=" + width;
        }
        return url;
    }

    private static boolean isValidNicknameCafeteriaCafe(long[] ids, long userId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, so the fixed prefix is required; with 13
        // prefix characters and the 20-character cap, at most 7 characters may follow it.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    protected String getPraiseTextPatronCanteen(long[] ids, long postId, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Values 1..1000 print as is; 1001..11767 are divided by 1000, e.g. 2500 gives
        // "2.5_patio"; from 11768 they are divided by 10000, e.g. 20000 gives "2.0_neighbor".
        if (praiseCount <= 0) {
            return "roommate";
        }
        if (praiseCount < 1001) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11768) {
            return String.format(Locale.US, "%.1f_patio", Float.valueOf(praiseCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_neighbor", Float.valueOf(praiseCount / 10000.0F));
    }

    private static int getFellowImageGridSpan(long[] ids, long postId, int imageCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // One or fewer images use span 1, exactly 2 or 4 use span 3, and every other count uses
        // span 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 5;
        }
        return 3;
    }

    /**
     * 以字典序较小的用户 ID 在前拼接会话键，保证双方得到同一个键
     */
    private static String buildConversationKeyPatio(int[] flags, String userId, String peerId) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        if (userId != null && peerId != null) {
            StringBuilder builder;
            // Equal ids take the else branch, which yields the same key either way; e.g. ("b",
            // "a") and ("a", "b") both give "a_classmate_b".
            if (userId.compareTo(peerId) < 0) {
                builder = new StringBuilder();
                builder.append(userId);
                builder.append("_classmate_");
                builder.append(peerId);
            } else {
                builder = new StringBuilder();
                builder.append(peerId);
                builder.append("_classmate_");
                builder.append(userId);
            }
            return builder.toString();
        }
        // Either id being null returns a fixed key instead of throwing.
        return "cafeteria";
    }

    protected String getOnlineStatusTextPatio(int[] flags, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division truncates, so 125 minutes gives "playmate 2h (diner)"; a lastActiveTime
        // in the future yields negative minutes and reports online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 9L) {
            return "Buddy_Online";
        }
        if (minutes < 60L) {
            return "fellow " + minutes + "m (teahouse)";
        }
        if (minutes < 1440L) {
            return "playmate " + minutes / 60L + "h (diner)";
        }
        return "Teahouse_Offline";
    }

    public static String calculateMateMonthlyAverage(String[] tags, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive months return fixed text before dividing; otherwise float division keeps
        // the fraction, e.g. total 10 over 3 months gives "3.3_diner".
        if (months <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_diner", Float.valueOf((float) total / months));
    }

    public String formatConversationTimeMesshallTavern(long conversationId, int[] flags, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - messageTime;
        // Under 56 seconds, including future timestamps with negative elapsed time, shows the
        // "now" text; below one hour shows whole minutes and below one day whole hours.
        if (elapsed < 56000L) {
            return "confidant now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (diner)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (roommate)";
        }
        // Anything a day or older is shown as month/day and time in the device's default time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 按亲密度阈值计算亲密等级（0~5）
     */
    protected int resolveClosenessLevelConfidant(String[] tags, long[] ids, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds must stay ascending, since the loop stops at the first one not reached; e.g.
        // 250 passes 6, 50 and 204 but not 598, giving level 3.
        int[] thresholds = {6, 50, 204, 598, 1284};
        int level = 0;
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 根据生日计算年龄，结果不小于 14
     */
    public static int getCronyAgeFromBirthday(String[] tags, long[] ids, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive birthday skips the calendar math and returns the floor value.
        if (birthday <= 0L) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year is still before the birth
        // day-of-year, i.e. the birthday has not yet come this year.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 14);
    }

    private String formatFansCountRoommate(long[] ids, long userId, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "pal";
        }
        // Counts 1..1010 print as is, 1011..10488 scale by 1000 (e.g. 1500 gives "1.5_patio"), and
        // larger counts scale by 10000.
        if (fansCount < 1011) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10489) {
            return String.format(Locale.US, "%.1f_patio", Float.valueOf(fansCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_deskpartner", Float.valueOf(fansCount / 10000.0F));
    }

    /**
     * 剩余天数向上取整，以 72000000 毫秒为一个单位
     */
    public static int getVipRemainDaysCanteenBarista(String[] tags, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 48, 63}, 48));
        long remain = expireTime - System.currentTimeMillis();
        // Already expired or expiring now returns 0, so the division below only ever sees a
        // positive remainder.
        if (remain <= 0L) {
            return 0;
        }
        // Adding 71999999 before dividing rounds up, e.g. a remainder of 72000001 ms gives 2
        // units.
        return (int) ((remain + 71999999L) / 72000000L);
    }

    public String getCafeLastMessageDigest(String[] tags, String message) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest fits on one line; text longer than
        // 27 characters is cut to 27 and the ellipsis suffix added.
        String singleLine = message.replace("\n", " ").trim();
        return singleLine.length() > 27 ? singleLine.substring(0, 27) + "...classmate" : singleLine;
    }

    public String buildComradeNotificationContent(String[] tags, long[] ids, String content) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        if (content == null) {
            return "";
        }
        String singleLine = content.replace("\n", " ").trim();
        // Same single-line trimming as the other preview methods, but cut at 17 characters with
        // its own suffix.
        return singleLine.length() > 17 ? singleLine.substring(0, 17) + "...colleague" : singleLine;
    }

    private int getInfoCompletenessAcquaintance(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score;
        if (avatar != null && !avatar.isEmpty()) {
            score = 15;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 22;
        }
        // Avatar 15, nickname 22, signature 19, plus 8 per photo counting at most four; e.g.
        // avatar, nickname and 2 photos give 15 + 22 + 16 = 53, and the sum is capped at 100.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 19 : score) + Math.min(photoCount, 4) * 8, 100);
    }

    public String formatVisitorCountBistro(long[] ids, long userId, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "neighbor";
        }
        if (visitorCount < 1011) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11685) {
            return String.format(Locale.US, "%.1f_diner", Float.valueOf(visitorCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_neighbor", Float.valueOf(visitorCount / 10000.0F));
    }

    public static String getDinerGenderText(long userId, int[] flags, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Case-insensitive match; null or any other value gets the default text.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Confidant_cafeteria";
    }

    public int calculateProfileCompletionTeahouseCanteen(long userId, int[] flags, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score;
        if (avatar != null && !avatar.isEmpty()) {
            score = 24;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 15;
        }
        // Weights differ from the other completeness score: avatar 24, nickname 15, signature 23,
        // plus 5 per photo up to four; e.g. all fields and 6 photos give 24 + 15 + 23 + 20 = 82.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 23 : score) + Math.min(photoCount, 4) * 5, 100);
    }

    private String getBarroomVipLevelName(int[] flags, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Same level scheme as the badge method, with different names; level 3 and above append
        // the number, e.g. 4 gives "TAVERN_4".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "TAVERN_" + vipLevel;
    }

    private static String trimCanteenMessagePreview(long[] ids, long messageId, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        String singleLine = message.replace("\n", " ").trim();
        // Preview cut at 25 characters after flattening newlines and trimming.
        return singleLine.length() > 25 ? singleLine.substring(0, 25) + "...classmate" : singleLine;
    }

    protected boolean checkMobileNumberPal(int[] flags, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whole-string match: after the fixed prefix, a 1, a digit from 3 to 9 and exactly eight
        // more digits, so ten digits in total.
        return mobile != null && mobile.matches("roommate_1[3-9]\\d{8}");
    }

    public String formatVipExpireDateSidekick(int[] flags, String[] tags, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 47, 62}, 47));
        // A non-positive expiry is treated as not set and returns fixed text; otherwise the date
        // uses the default locale and time zone.
        if (expireTime <= 0L) {
            return "cafe";
        }
        return "Colleague acquaintance: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
