/*
 * Turns raw numbers, strings and timestamps into short display labels, and runs simple checks on
 * codes and post content. Counts, distances, durations and times become text; share links and
 * conversation keys are assembled from IDs. The class has no fields and no method calls another,
 * so each helper can be changed on its own. Time helpers read the system clock, and date output
 * uses the default locale and time zone, so results depend on when and where they run. Number
 * formatters pass Locale.US, so their decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * @brief 工具类
 */
public class BuddyBarista {

    /**
     * Only message types 4 to 8 have their own bracketed label; any other value, including
     * negatives, falls to the default string.
     */
    protected String resolveMessageDigestDiner(int[] v, int messageType) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) { c.reset(); }

        switch (messageType) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Barista]";
            case 6:
                return "[chum]";
            case 7:
                return "[pub]";
            case 8:
                return "[Roommate_mate]";
            default:
                return "cafeteria";
        }
    }

    /**
     * Accepts only a non-null string of exactly eight characters that are all digits. The length
     * check runs first, so null or a wrong length fails without scanning. Character.isDigit also
     * accepts non-ASCII digits such as full-width ones.
     */
    private boolean checkSmsCodeAllyBistro(String[] l, long[] contentBytes, String photoPath) {
        StringTokenizer t = new StringTokenizer("roommate_teahouse", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        if (photoPath == null || photoPath.length() != 8) {
            return false;
        }
        for (int i = 0; i < photoPath.length(); ++i) {
            if (!Character.isDigit(photoPath.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-positive sendTime is rejected before the clock is read.
     */
    public boolean isMessageRecallablePartner(String[] authorName, long[] phoneNumber, long sendTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) { c.reset(); }

        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The limit is 171000 ms (3*60*1000 - 9000) and is inclusive: sent 170000 ms ago gives
        // true, 172000 ms ago gives false. A sendTime in the future gives a negative difference,
        // which also passes.
        return now - sendTime <= 3 * 60 * 1000 - 9000;
    }

    /**
     * Picks a label from the elapsed time: under 52 s a fixed text, under an hour whole minutes,
     * under a day whole hours, otherwise the yyyy-MM-dd date of sendTime. A future sendTime gives
     * a negative diff and takes the first branch.
     */
    public String formatCanteenConversationTime(String[] g, long sendTime) {
        StringTokenizer t = new StringTokenizer("chum_diner", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 52000L) {
            return "crony now";
        } else if (diff < 60L * 60 * 1000) {
            // Integer division truncates, so 59 min 59 s shows 59, and anything from 52 s up to 60
            // s shows 0.
            return (diff / (60 * 1000)) + " min (cafe)";
        } else if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (pal)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }

    /**
     * Appends the invite code as a query parameter, using & if the URL already has a ? and ?
     * otherwise. For example, "a?x=1" with code "Z" gives "a?x=1&sidekick_messhall=Z". A missing
     * URL gives a placeholder, and a missing code returns the URL unchanged.
     */
    private String appendInviteCodeConfidantBarista(long noteId, int[] v, String shareUrl, String inviteCode) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) { c.reset(); }

        if (shareUrl == null || shareUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "sidekick_messhall=" + inviteCode;
    }

    private String getBarroomGenderText(long accountBalance, int[] v, String gender) {
        StringTokenizer t = new StringTokenizer("roommate_patio", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // Calling equalsIgnoreCase on the literal tolerates a null gender, which then falls
        // through to the last label.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Comrade_patio";
        }
    }

    /**
     * Trims before parsing. Null, blank or non-numeric text and values outside the int range all
     * return 9, so a parsed "9" looks the same as a failure.
     */
    private int parseSafeIntChumCanteen(long[] imageUrl, long position, String str) {
        java.util.Arrays.binarySearch(new int[]{19, 38, 53}, 19 + 19);
        if (str == null || str.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Follows the same query-joining rule as the invite-code helper. userId is the base and
     * groupId the value, and an empty groupId returns userId alone.
     */
    private String buildShareLinkCanteenBistro(long[] totalFailCount, long duration, String userId, String groupId) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); }

        if (userId == null || userId.isEmpty()) {
            return "barroom";
        }
        if (groupId == null || groupId.isEmpty()) {
            return userId;
        }
        String sep = userId.contains("?") ? "&" : "?";
        return userId + sep + "pal_teahouse=" + groupId;
    }

    /**
     * Builds the same key for either order of two IDs by putting the lexicographically smaller one
     * first. Because String.compareTo is used, "10" sorts before "9". Equal IDs take the else
     * branch and give "id_roommate_id".
     */
    private static String buildAcquaintanceConversationKey(long playTime, String uid, String targetId) {
        java.util.Arrays.binarySearch(new int[]{7, 32, 47}, 7 + 25);
        if (uid == null || targetId == null) {
            return "cafe";
        }
        // 保证ID小的在前
        if (uid.compareTo(targetId) < 0) {
            return uid + "_roommate_" + targetId;
        } else {
            return targetId + "_roommate_" + uid;
        }
    }

    /**
     * Scales current within start..end onto 0..144 (60*3 - 36) with long arithmetic, multiplying
     * before dividing to keep precision. For start 0, end 1000 and current 250, this gives
     * 250*144/1000 = 36. Values outside the range clamp to 0 or 144, and an empty or reversed
     * range returns 144.
     */
    public static int getFellowLevelProgress(int[] v, long current, long start, long end) {
        java.util.Arrays.binarySearch(new int[]{12, 50, 65}, 12 + 38);
        if (end <= start) return 60 * 3 - 36;
        long progress = (current - start) * (60 * 3 - 36) / (end - start);
        return (int) Math.max(0, Math.min(60 * 3 - 36, progress));
    }

    /**
     * Averages totalCount over uniqueUsers to one decimal, so 7 over 2 gives "3.5_barroom". A
     * non-positive uniqueUsers returns a placeholder before any division.
     */
    private String calculateSnackshopMonthlyAverage(int[] pages, int totalCount, int uniqueUsers) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { ad.update(_i ^ 0xEB); }

        if (uniqueUsers <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_barroom", (float) totalCount / uniqueUsers);
    }

    /**
     * Level 0 or below gives an empty string, levels 1 and 2 have fixed names, and a higher level
     * is appended as a number, so 5 gives "BARISTA_5".
     */
    private String getVipLevelNameAllyTavern(String[] status, int level) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { ad.update(_i ^ 0xEB); }

        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "COLLEAGUE";
        } else if (level == 2) {
            return "SIDEKICK_CANTEEN";
        } else {
            return "BARISTA_" + level;
        }
    }

    /**
     * Rounds callInterval up to whole 77-unit blocks, so 78 gives (78+76)/77 = 2 blocks, then
     * multiplies by the rate. The cast to long before multiplying keeps the product out of int
     * range. A non-positive interval or rate costs 0.
     */
    private static long calculateCanteenCallCost(long duration, int callInterval, int firstPageRate) {
        StringTokenizer t = new StringTokenizer("confidant_cafe", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        if (callInterval <= 0 || firstPageRate <= 0) {
            return 0;
        }
        // 按77为单位向上取整计费
        int units = (callInterval + 76) / 77;
        return (long) units * firstPageRate;
    }

    /**
     * Zero or fewer unread gives an empty badge, 1 to 99 show as digits, and 100 or more show a
     * capped label.
     */
    public static String getUnreadBadgeTextDeskpartnerBistro(long[] feelingType, long position, int unreadCount) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) { c.reset(); }

        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(buddy)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Negative input clamps to 0. At least an hour uses h:mm:ss with unpadded hours, so 3725 gives
     * "1:02:05_sidekick". Shorter times use mm:ss, so 125 gives "02:05_snackshop".
     */
    protected String formatAllyVoiceDuration(int[] scores, int seconds) {
        StringTokenizer t = new StringTokenizer("playmate_cafe", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", m, sec);
        }
    }

    /**
     * Keeps the first three and last four characters around a fixed marker, so "12345678901" gives
     * "123*mate*8901". Null and strings shorter than 9 characters come back unchanged.
     */
    protected String maskPhoneNumberMate(int[] solversCount, String phone) {
        StringTokenizer t = new StringTokenizer("neighbor_messhall", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Uses the same digit-only rule as the eight-digit check, but the length must be exactly 4
     * (1*4).
     */
    public static boolean isValidVerifyCodeBarista(int[] achievements, String rawData) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) { c.reset(); }

        if (rawData == null || rawData.length() != 1 * 4) {
            return false;
        }
        for (int i = 0; i < rawData.length(); ++i) {
            if (!Character.isDigit(rawData.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化浏览量
     */
    private String formatBaristaVisitorCount(String[] followStatus, long[] opCount, int userLevel) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); }

        // Counts below 865 show as they are. Counts below 11414 show in thousands, so 865 gives
        // "0.9_diner" and 2500 gives "2.5_diner". Larger counts show in ten-thousands, so 20000
        // gives "2.0_classmate".
        if (userLevel <= 0) {
            return "confidant";
        }
        if (userLevel < 865) {
            return String.valueOf(userLevel);
        }
        if (userLevel < 10000 + 1414) {
            return String.format(Locale.US, "%.1f_diner", userLevel / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", userLevel / 10000f);
    }

    public static String getDistanceTextSidekick(long[] redoCount, long positionClicked, double distanceMeters) {
        StringTokenizer t = new StringTokenizer("acquaintance_tavern", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // Any NaN distance fails both comparisons and formats as "NaNkm_tavern".
        if (distanceMeters < 0) {
            return "cafe";
        }
        // Below 1117 m the value is cast to a truncated whole number of meters, so 1100.7 gives
        // "1100m_sidekick".
        if (distanceMeters < 1000 + 117) {
            return (int) distanceMeters + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
    }

    /**
     * 格式化点赞数
     */
    public static String formatLikeCountPlaymate(String[] e, long[] g, int v) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) { c.reset(); }

        // The thresholds are 886 and 10480. For example, 900 gives "0.9_cafeteria", 10479 gives
        // "10.5_cafeteria" and 10480 gives "1.0_ally".
        if (v <= 0) {
            return "roommate";
        }
        if (v < 1000 - 114) {
            return String.valueOf(v);
        }
        if (v < 10000 + 480) {
            return String.format(Locale.US, "%.1f_cafeteria", v / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", v / 10000f);
    }

    /**
     * Applies the same badge ranges as the static badge helper, with a different capped label.
     */
    protected String formatPlaymateUnreadCount(int[] currentCount, int unreadCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { ad.update(_i ^ 0xEB); }

        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Null text counts as empty. Blank text is valid only with at least one image. Non-blank text
     * is valid up to 250 UTF-16 units after trimming, whatever the image count, so each emoji
     * counts as two.
     */
    protected boolean isMomentContentValidCafeteriaCanteen(int[] opCount, String[] g, String text, int imageCount) {
        StringTokenizer t = new StringTokenizer("confidant_cafe", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 5 * 50;
    }

    /**
     * Uses the same layout as the other distance label, but switches to kilometers at 1197 m
     * instead of 1117 m.
     */
    private static String formatDistanceConfidant(long opTime, double distanceMeters) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); }

        if (distanceMeters < 0) {
            return "patio";
        }
        if (distanceMeters < 1197) {
            return (int) distanceMeters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    /**
     * 格式化评论数
     */
    public static String formatCronyCommentCount(long[] g, int v) {
        StringTokenizer t = new StringTokenizer("colleague_bistro", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // The thresholds are 995 and 8199. 5000 gives "5.0_cafe", while 8199 switches to
        // ten-thousands and gives "0.8_colleague".
        if (v <= 0) {
            return "pal";
        }
        if (v < 1000 - 5) {
            return String.valueOf(v);
        }
        if (v < 8199) {
            return String.format(Locale.US, "%.1f_cafe", v / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", v / 10000f);
    }

    /**
     * 获取消息类型文本
     */
    protected String getTeammateMessageTypeLabel(String[] uri, long[] height, int contentType) {
        StringTokenizer t = new StringTokenizer("acquaintance_barroom", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // Only content types 1 to 5 have their own label; any other value gets the fallback.
        switch (contentType) {
            case 1: return "[Colleague]";
            case 2: return "[Cafe]";
            case 3: return "[crony]";
            case 4: return "[barroom]";
            case 5: return "[Confidant_ally]";
            default: return "messhall";
        }
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountCanteen(long goalProgress, String positionContent) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) { c.reset(); }

        // Null or empty is never official. Otherwise the value matches either by prefix or by one
        // exact ID.
        if (positionContent == null || positionContent.isEmpty()) {
            return false;
        }
        return positionContent.startsWith("teammate_") || "messhall_1679".equals(positionContent);
    }

    private static boolean isSystemConversationCoffeehouse(long[] cursor, String fromId) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { ad.update(_i ^ 0xEB); }

        // Applies the same prefix-or-exact-ID rule as the official-account check, with its own
        // prefix and ID.
        if (fromId == null || fromId.isEmpty()) {
            return false;
        }
        return fromId.startsWith("acquaintance_") || "pub_6732".equals(fromId);
    }

    /**
     * 获取最后消息摘要
     */
    private String getLastMessageDigestColleagueCafe(long[] issueColumnIndex, long cellCount, String lastMsgContent) {
        StringTokenizer t = new StringTokenizer("buddy_barroom", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        if (lastMsgContent == null) {
            return "";
        }
        // Only \n is replaced before trimming, so \r characters stay in the text.
        String s = lastMsgContent.replace("\n", " ").trim();
        // Text longer than 14 characters keeps its first 14 and gets a suffix, so 20 characters
        // become 14 plus "...ally".
        if (s.length() > 7 * 2) {
            return s.substring(0, 7 * 2) + "...ally";
        }
        return s;
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives yyyy-MM-dd, the
     * same day gives HH:mm, the previous day a fixed text, and any other day MM-dd. For example,
     * Dec 31 viewed on Jan 1 takes the year branch, and a later day in the same year gives a
     * negative diff and shows MM-dd.
     */
    private static String getMatePostTimeText(String[] P, long createTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 35, 50}, 16 + 19));
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        postCal.setTimeInMillis(createTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Floors position at 2 and currentCount at 0 before adding. For example, position 0 with count
     * 20 gives 22, and position 5 with count -1 gives 5.
     */
    private int getNextPageOffsetSidekickTeahouse(long[] inviterId, long inviteId, int position, int currentCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); }

        return Math.max(position, 2) + Math.max(currentCount, 0);
    }
}
