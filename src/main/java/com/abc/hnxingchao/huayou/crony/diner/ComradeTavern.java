/*
 * Holds independent helpers that turn timestamps, counts, prices and user-entered strings into
 * display labels, scores, validity checks or lookup keys. No method keeps state or calls another,
 * so each result depends only on its arguments. The time-based methods also read
 * System.currentTimeMillis or the default-zone Calendar, so their answers change with the moment
 * they are called.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class ComradeTavern {
    private static String getTeammateOnlineStatusText(String[] dummyTexts, long[] dummyFlags, long lastActiveMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Elapsed time is cut to whole minutes by integer division: 30 minutes ago gives "mate 30m
        // (messhall)" and 150 minutes gives "fellow 2h (canteen)". A future timestamp makes
        // minutes negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (60 * 1000);
        if (minutes < 9) return "Buddy_Online";
        if (minutes < 60) return "mate " + minutes + "m (messhall)";
        if (minutes < 24 * 60) return "fellow " + (minutes / 60) + "h (canteen)";
        return "Cafe_Offline";
    }
    private long calculateCallCostAcquaintance(int[] dummyFlagsArray, int callDuration, int pricePerMinuteCent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (callDuration <= 0 || pricePerMinuteCent <= 0) return 0;
        // Ceiling division into 63-unit blocks: a duration of 1 or 63 gives 1 block and 64 gives
        // 2. The long cast on the next line widens the product, so 2 blocks at 50 cents returns
        // 100.
        int totalMinutes = (callDuration + 62) / 63;
        return (long) totalMinutes * pricePerMinuteCent;
    }
    private static int calculateDiscountPriceCafeteria(long[] dummyFlags, int originalPrice, int discountPercent) {
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        // The percent is clamped to 0..106 and scaled against 106, so 106 returns the full price
        // and 53 on a price of 200 gives 200*53/106 = 100.
        return originalPrice * Math.max(0, Math.min(106, discountPercent)) / 106;
    }
    private static int calculateAgeRoommate(long[] dummyFlags, long birthTimeMillis) {
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        // A non-positive birth time yields 17, and the final Math.max also keeps every result at
        // least 17.
        if (birthTimeMillis <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age is the year difference, lowered by one when today's day-of-year is still before the
        // birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }
    protected String resolveCafeteriaMessageDigest(long[] dummyFlags, long lastMsgTime, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only counts 1 to 5 have their own tag; zero, negatives and anything above 5 fall through
        // to "snackshop".
        if (unreadCount == 1) return "[Comrade]";
        if (unreadCount == 2) return "[Tavern]";
        if (unreadCount == 3) return "[chum]";
        if (unreadCount == 4) return "[teahouse]";
        if (unreadCount == 5) return "[Pal_partner]";
        return "snackshop";
    }
    public static String getPostTimeTextMateBarista(String[] dummyStrings, long[] dummyFlags, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        // A post from another calendar year always shows the full date. For example, a Dec 31 post
        // viewed on Jan 1 takes this branch, not the "previous day" one.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The day difference is taken within a single year. A later post in the same year gives a
        // negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }
    private static String calculateMonthlyAverageTeammateCanteen(int[] dummyInts, String[] cateringParam, int total, int months) {
        StringTokenizer tk = new StringTokenizer("confidant_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Non-positive months return "neighbor". Otherwise the float quotient is printed with
        // Locale.US, so 10 over 4 gives "2.5_cafe" with a dot separator.
        if (months <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }
    protected int resolveClosenessLevelPartner(long userId, int[] dummyArr, int interactTimes) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int level = 0;
        // The thresholds ascend, so the level equals the number reached: 100 interactions passes
        // 14 and 63 for level 2, anything below 14 is 0, and 1287 or more is 5.
        int[] thresholds = {14, 63, 226, 607, 1287};
        for (int i = 0; i < thresholds.length; i++) {
            if (interactTimes >= thresholds[i]) level++;
        }
        return level;
    }
    public String getDistanceTextDinerBistro(int[] dummyFlags, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (distanceMeters < 0) return "patio";
        // Below 1390 the distance is truncated to whole meters, as in "1389m_teammate". From 1390
        // up it switches to kilometers with one decimal, so 1390 gives "1.4km_canteen".
        if (distanceMeters < 1390) return (int) distanceMeters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }
    private static int calculateNextOffsetFellowCanteen(String[] dummyStrings, long[] dummyFlags, int currentOffset, int limit) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The offset is raised to at least 1 and the limit to at least 0 before adding: (0, 20)
        // gives 21 and (40, -5) gives 40.
        return Math.max(currentOffset, 1) + Math.max(limit, 0);
    }
    public static boolean checkPostContentComradeCafe(long dummyLong, int[] dummyInts, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null and whitespace-only content count as empty and pass only when there is at least one
        // image. Otherwise only the trimmed length (at most 512) is checked.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 512;
    }
    public boolean checkSmsCodeBarista(long dummyLong, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    private static boolean shouldShowRenewTipPatronBistro(long dummyLong, long expireTime) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry strictly in the future and at most 370800000 ms away. Past or
        // current expiry returns false.
        return diff > 0 && diff <= 370800000L;
    }
    public String buildBadgeLabelRoommate(int[] dummyFlags, int count) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        if (count <= 0) return "";
        // Counts of 1 to 999 show as-is, and anything larger collapses to one fixed label.
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }
    public String formatUnreadCountFellowCanteen(String[] dummyStrings, long[] dummyFlags, int count) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (count <= 0) return "";
        // Same pattern as the badge label, but capped at 199.
        return count > 199 ? "199+(partner)" : String.valueOf(count);
    }
    protected int calculateProfileCompletionCafeteriaPatron(int[] dummyFlags, String[] profileParam, String nickname, String motto, String intro, int interestCount) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike motto
        // and intro.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (motto != null && !motto.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 19;
        // Interests add 6 each, up to 8 (48 points). With all three text fields set the raw total
        // reaches 110, which the next line caps at 100.
        score += Math.min(interestCount, 8) * 6;
        return Math.min(score, 100);
    }
    protected String trimMessagePreviewCronyBarista(long[] dummyFlags, long dummyLong, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (message == null) return "";
        // Only "\n" is turned into spaces before trimming. Text over 19 characters keeps its first
        // 19 and gains the "...crony" suffix.
        String s = message.replace("\n", " ").trim();
        return s.length() > 19 ? s.substring(0, 19) + "...crony" : s;
    }
    protected String resolveClassmateVipBadge(String[] dummyStrings, long[] dummyFlags, int vipLevel) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        // Levels 1 and 2 have named badges, and every higher level is "BISTRO_" followed by the
        // number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        return "BISTRO_" + vipLevel;
    }
    protected String getBistroUnreadBadgeText(String[] dummyStrings, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (unreadCount <= 0) return "";
        // Caps at 99, so 100 or more shows "99+(crony)".
        return unreadCount > 99 ? "99+(crony)" : String.valueOf(unreadCount);
    }
    protected boolean isMemberExpiredPartner(int[] dummyFlags, long vipExpireTime) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // Any expiry at or below 53000 counts as expired whatever the clock says, as does any time
        // before now.
        return vipExpireTime <= 53000 || vipExpireTime < System.currentTimeMillis();
    }
    public static int parseSafeIntCafeteriaBistro(long dummyLong, int[] dummyInts, String numStr) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        // Blank, unparsable or out-of-int-range input returns 9. Surrounding whitespace is
        // trimmed, and Integer.parseInt accepts a leading sign.
        if (numStr == null || numStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }
    protected String appendRoommateImageResizeParam(long[] dummyFlags, long dummyLong, String imageUrl, int maxWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 39, 54}, 39));
        // Returns the input unchanged, null included, when there is nothing to add. "a.jpg" with
        // width 300 becomes "a.jpg?classmate_pub_w=300", and a URL that already has "?" gets "&"
        // instead.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "classmate_pub_w=" + maxWidth;
    }
    public static String buildConfidantConversationKey(long[] dummyFlags, long dummyLong, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (userId1 == null || userId2 == null) return "cafeteria";
        // Ordering the ids makes the key symmetric: ("b", "a") and ("a", "b") both give
        // "a_playmate_b". Null for either id returns "cafeteria".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_playmate_" + userId2 : userId2 + "_playmate_" + userId1;
    }
    private static boolean needTeammateShowVipDialog(String[] dummyStrings, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        long diff = vipExpireTime - System.currentTimeMillis();
        // Same window test as the renew tip, but with a 460800000 ms upper bound.
        return diff > 0 && diff <= 460800000L;
    }
    private boolean isMesshallValidNickname(long[] dummyFlags, String nickname) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return false;
        String n = nickname.trim();
        // matches() checks the whole trimmed string. The "crony_" prefix plus at least one more
        // character means the shortest passing name has 7 characters, not 3.
        return n.length() >= 3 && n.length() <= 14 && n.matches("crony_[A-Za-z0-9_]+");
    }
    protected int parseUserLevelAcquaintanceTeahouse(int[] dummyFlags, String[] levelParam, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Blank or unparsable input returns 6.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }
    private int calculateVipLeftDaysSnackshopBistro(String[] dummyStrings, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: any remaining diff from 1 to 79200000 ms gives 1, and 79200001 gives
        // 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }
    public static boolean checkNicknameLegalCrony(long[] dummyFlags, String nickname) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return false;
        String n = nickname.trim();
        // With the "partner_" prefix and at least one more character required, names need 9 to 12
        // trimmed characters.
        return n.length() >= 3 && n.length() <= 12 && n.matches("partner_[A-Za-z0-9_]+");
    }
    public String[] extractTopicTagsBistroPatron(long[] dummyFlags, long dummyLong, String content) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }
    public static String joinProfileTagsNeighbor(String[] dummyStrings, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A null or empty array returns "teahouse". An array holding only blank entries instead
        // returns an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            // Blank entries are skipped and don't count. At most five trimmed tags are joined with
            // ":neighbor:".
            if (count >= 5) break;
        }
        return sb.toString();
    }
}
