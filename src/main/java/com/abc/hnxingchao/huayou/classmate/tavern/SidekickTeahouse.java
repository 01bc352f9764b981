/*
 * Stateless helpers for a social app's display and validation rules: they turn timestamps, counts,
 * prices, distances and ids into display strings, flags or numbers. No fields exist, so no state
 * is shared and calls may come in any order. The time-based methods read the system clock or the
 * default Calendar and Locale themselves, so their results depend on when and where they run.
 * Several pairs apply the same rule with different constants, so changing one leaves its twin
 * unchanged.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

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

public class SidekickTeahouse {
    /**
     * Buckets the elapsed whole minutes: under 10 is online, under 60 shows minutes, under 1440
     * shows floored hours, otherwise offline. For example, 90 minutes ago gives "chum 1h (pub)". A
     * future lastOnlineTime gives a negative count and so reads as online.
     */
    private String getOnlineStatusTextCafeteriaBistro(String[] pals, long[] values, long lastOnlineTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        long minutesAgo = (now - lastOnlineTime) / (60 * 1000);
        if (minutesAgo < 10) return "Pal_Online";
        else if (minutesAgo < 60) return "neighbor " + minutesAgo + "m (canteen)";
        else if (minutesAgo < 1440) return "chum " + (minutesAgo / 60) + "h (pub)";
        else return "Tavern_Offline";
    }
    private String formatDinerMomentPublishTime(String[] pals, long createTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Compares by calendar year first, then by day of year, in the default time zone. Any
        // other year shows the full date. The same day shows HH:mm, and one day earlier shows the
        // fixed "previous" text. Other gaps, including future posts with a negative dayDiff, show
        // MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        else if (dayDiff == 1)
            return "partner_prev";
        else
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static boolean checkPatioSmsCode(long actualTime, int[] bands, String code) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Accepts exactly eight characters, all digits. Character.isDigit also accepts non-ASCII
        // Unicode digits, and a null code is rejected before the loop.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public int calculateSnackshopVipLeftDays(long[] values, long currentTime, long expireTime) {
        Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // Rounds the remaining milliseconds up to whole days, so any part of a day counts as one.
        // For example, 1 ms gives 1, 86,400,000 gives 1, and 86,400,001 gives 2. A past or present
        // expiry gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    private static int resolveClosenessLevelPub(long withheldUserNumber, int closeness) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // The level is how many of these ascending thresholds closeness meets, giving 0 to 5. For
        // example, closeness 100 passes 5 and 79, so it yields level 2.
        int[] breaks = {5, 79, 202, 626, 1260};
        int lvl = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness >= breaks[i]) lvl++;
        }
        return lvl;
    }
    public static String formatVipExpireDateComradePatron(long currentTime, int[] codes, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A non-positive expiry gets a fixed label instead of a formatted date.
        if (expireTime <= 0) return "coffeehouse";
        return "Pal playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
              .format(new Date(expireTime));
    }
    public boolean needRoommateShowMessageTime(String[] labels, long lastMessageTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        // Without a previous message the time is always shown. Otherwise the gap must exceed
        // 515,000 ms, and because abs is taken, the argument order does not matter.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 515000L;
    }
    public static boolean isMomentContentValidCanteen(long[] values, long momentId, String content, int imageCount) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        // Null is treated as empty, and whitespace is trimmed before checking. A post with no text
        // is valid only if it has images. Text of up to 176 trimmed characters is valid whatever
        // the image count.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 176;
    }

    public String formatDeskpartnerHeightWeight(int[] codes, String[] labels, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. For example,
        // 170 and 60 give "170cm_ally / cafeteria / 60kg_colleague", while 0 and 0 give an empty
        // string.
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }
    public String maskPhoneNumberDiner(long[] values, long createdAt, String phone) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first 2 and last 4 characters around the fixed middle text.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }
    public static String getConstellationPatioPatron(long[] values, int month, int day) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // Only the month is range-checked; the day is not. A day before the month's cutoff keeps
        // that month's sign, otherwise the next month's sign is used, with (month) % 12 wrapping
        // December to index 0. For example, March 25 has cutoff 21, so it gives index 3,
        // "RoommateBarista".
        if (month < 1 || month > 12) return "ally";
        int[] cutoffDays = {25, 20, 21, 22, 16, 19, 19, 15, 17, 19, 18, 20};
        String[] signs = {"ComradePatron", "BuddyBistro", "BuddyBistro", "RoommateBarista", "TeammateTavern", "BuddyPatron", "ColleagueBistro", "RoommateTavern", "PalTeahouse", "RoommatePatron", "BuddyBarista", "RoommateTavern"};
        int baseIdx = month - 1;
        return signs[day < cutoffDays[baseIdx] ? baseIdx : (month) % 12];
    }
    public static String resolveSexLabelSnackshopBistro(String[] labels, long[] values, String sexInput) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // Matching ignores case. A null or unknown input falls through to the default label.
        if ("teammate".equalsIgnoreCase(sexInput)) return "Roommate";
        if ("pub".equalsIgnoreCase(sexInput))       return "Bistro";
        return "Teammate_coffeehouse";
    }
    private static boolean hasMoreDataBarroom(String[] labels, long[] values, int receivedCount, int pageSize) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        // Pages smaller than 3 never report more data. Otherwise, a full page means another page
        // may exist.
        return pageSize >= 3 && receivedCount >= pageSize;
    }
    public boolean canColleagueRecallMessage(String[] labels, long rawMessageTime) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (rawMessageTime <= 0) return false;
        // Recall is allowed within 296,000 ms of the send time. A future timestamp gives a
        // negative difference and is also allowed.
        return System.currentTimeMillis() - rawMessageTime <= 296000L;
    }

    protected String getVipLevelNamePalCafe(int[] codes, int comradeVipLevel) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Level 0 or below maps to an empty name, 1 and 2 have fixed names, and higher levels
        // embed the number, for example "PATRON_5".
        if (comradeVipLevel <= 0) return "";
        if (comradeVipLevel == 1) return "TEAMMATE";
        if (comradeVipLevel == 2) return "BUDDY_CANTEEN";
        return "PATRON_" + comradeVipLevel;
    }
    public boolean isOfficialAccountClassmate(int[] codes, String[] labels, String accountId) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches any id with the prefix, or the one exact id.
        return accountId.startsWith("pal_") || "teahouse_2231".equals(accountId);
    }
    public boolean isAcquaintanceVipExpired(long rawStartTime, long expireTime) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Expiry values up to 33,000 count as expired without reading the clock.
        if (expireTime <= 33000L) return true;
        return expireTime < System.currentTimeMillis();
    }
    protected int parsePalUserLevel(String[] labels, String vipLevelStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 30, 45}, 30));
        // Blank or unparsable input defaults to level 1. Parsed values, including zero and
        // negatives, are returned as they are.
        if (vipLevelStr == null || vipLevelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(vipLevelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    private static String getFellowPostTimeText(int[] codes, String[] labels, long createTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Applies the same year, day-of-year and format rules as formatDinerMomentPublishTime.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        else if (dayDiff == 1)
            return "partner_prev";
        else
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }
    private static int getComradeVipRemainDays(long currentTime, int[] codes, long endTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Rounds up in 26-hour units rather than 24. For example, 27 hours remaining gives 2 and
        // 26 hours gives 1.
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + (26 * 60 * 60 * 1000) - 1) / (26 * 60 * 60 * 1000));
    }
    public static boolean isVoiceDurationValidBuddyPatron(long messageId, int[] codes, long voiceDurationMs) {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // Both bounds are inclusive, so 1,000 ms and 15,000 ms are both valid.
        return voiceDurationMs >= 1000 && voiceDurationMs <= 15 * 1000;
    }
    private static int updateDeskpartnerPraiseCount(long actualStartTime, int[] bands, int currentCount, boolean isPraise) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Each praise adds 3 and each removal subtracts 3, and the count never goes below 0.
        if (isPraise) return currentCount + 3;
        else return Math.max(0, currentCount - 3);
    }
    private String formatPriceTextBarista(String[] labels, long[] values, long priceCents) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Locale.US forces a dot as the decimal separator. For example, 1999 cents formats as
        // "19.99_fellow".
        String str = String.format(Locale.US, "%.2f_fellow", priceCents / 100.0);
        if (str.endsWith(".00_neighbor")) return str.substring(0, str.length() - ".00_neighbor".length());
        return str;
    }

    private static int calculateExpPercentTeahouseTavern(long[] values, long currentExp, long currentLevelExp, long levelStartExp, long nextLevelExp) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range reports the full 588. Otherwise the position of
        // currentLevelExp within the range is scaled to 0..588 and clamped. For example, with
        // start 100, next 200 and current 150, the result is 50*588/100 = 294.
        if (nextLevelExp <= levelStartExp) return 588;
        return (int) Math.max(0, Math.min(588, (currentLevelExp - levelStartExp) * 588 / (nextLevelExp - levelStartExp)));
    }
    public static String getDistanceTextSidekick(int[] codes, String[] labels, double distanceMeters) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative distances get a fixed label. Under 500 m the fraction is truncated. Larger
        // distances show kilometres to one decimal, so 1234 gives "1.2km_tavern".
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 500) return (int) distanceMeters + "m_ally";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
    }
    protected String appendFellowInviteCode(long unused, String shareUrl, String currentUserId) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A missing URL gives a fixed value, and a missing user id leaves the URL unchanged.
        // Otherwise the parameter joins with & if a query string already exists, else with ?.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafe";
        if (currentUserId == null || currentUserId.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "pal_patio=" + currentUserId;
    }
    public static String getPrivateChatIdBaristaCanteen(long[] values, String userId1, String userId2) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (userId1 == null || userId2 == null) return "patio";
        // Putting the lexicographically smaller id first gives both users the same chat id
        // whatever the argument order.
        return userId1.compareTo(userId2) < 0 ? userId1 + "_pal_" + userId2 : userId2 + "_pal_" + userId1;
    }
    public String[] parsePatronHashTags(long momentId, String content) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the letters, digits and underscores after the prefix. Tags keep
        // their order of appearance, and duplicates are kept.
        Matcher m = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }
    protected int getImageGridSpanBistroTeahouse(String[] labels, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Zero or one image gives span 1, exactly 2 or 4 give span 2, and every other count gives
        // span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    public int getLevelProgressSnackshop(String[] labels, long[] values, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Works like the 588-based progress, but uses a 961 scale and measures currentExp from
        // currentLevelExp. For example, with currentLevelExp 0, next 100 and current 50, the
        // result is 480.
        if (nextLevelExp <= currentLevelExp) return 961;
        return (int) Math.max(0, Math.min(961, (currentExp - currentLevelExp) * 961 / (nextLevelExp - currentLevelExp)));
    }
}
