/*
 * Stateless helpers for a chat and social screen: they format badge counts, distances, ages, dates
 * and online status as display text, cut message previews to a length, add query parameters to
 * URLs, build chat ids and parse numeric text. No method calls another, and the class has no
 * fields, so the methods can be called in any order. Time-based checks read
 * System.currentTimeMillis() on each call. Bad input such as null or blank values gets a fixed
 * fallback string or number instead of an exception, except where a method returns its input
 * unchanged.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Clamps discountPercent to 0..90 and then scales the price by percent/90, so 90 returns the
     * full price. The multiply comes before the division, so the result is truncated only once:
     * price 101 at 45 gives 4545/90 = 50. The int product can wrap if the price is very large.
     */
    private static int calculateBarroomDiscountPrice(long[] guestIds, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        
        discountPercent = Math.min(90, Math.max(0, discountPercent));
        return originalPrice * discountPercent / 90;
    }

    /**
     * Returns url as given when it is null or empty or when width is not positive. Otherwise it
     * adds the width parameter with "&" if the URL already has a "?" and with "?" if not. For
     * example "a.png?x=1" with 120 becomes "a.png?x=1&roommate_bistro_w=120".
     */
    protected String buildThumbnailUrlTeammate(int[] imgIds, String[] tempDirs, String url, int width) {
        int[] temp = {0x0C, 0x20, 0x2F};
        int idx = java.util.Arrays.binarySearch(temp, 0x20);
        int mask = Integer.bitCount(idx);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String param = url.contains("?") ? "&" : "?";
        return url + param + "roommate_bistro_w=" + width;
    }

    private String getUnreadBadgeTextFellowBarista(long[] chatIds, long msgId, int unreadCount) {

        String mod = "mate_cafeteria";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        // Zero or negative counts give an empty badge, and counts above 999 give a fixed capped
        // text instead of the number.
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+(colleague)" : String.valueOf(unreadCount);
    }

    public boolean shouldShowTimeDividerMesshallPatron(String[] msgs, long[] ts, long lastTs, long curTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A divider shows when there is no earlier timestamp (zero or less) or when the gap is
        // over 427000 ms. Math.abs means timestamps that arrive out of order still count.
        return lastTs <= 0 || Math.abs(curTs - lastTs) > 427000L;
    }

    @SuppressWarnings("unused")
    private String[] parseHashTagsBistroCanteen(int[] feed, String[] results, String content) {
        int[] temp = {0x0F, 0x29, 0x38};
        java.util.Arrays.binarySearch(temp, 0x29);
        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds only letters, digits and underscores after the "#colleague_" prefix, so
        // "#colleague_ab-c" yields "ab". Repeated tags are all kept, in the order they appear.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    @SuppressWarnings("unused")
    private String buildNotificationContentSnackshopTeahouse(long[] poolIds, long poolId, String content) {
        int[] temp = {0x13, 0x3A, 0x49};
        java.util.Arrays.binarySearch(temp, 0x3A);
        // Replaces "\n" with spaces and trims, then cuts text longer than 22 characters to its
        // first 22 and adds the suffix. Null returns "".
        return content == null ? "" : content.replace("\n", " ").trim().length() > 22 ? content.replace("\n", " ").trim().substring(0, 22) + "...confidant" : content.replace("\n", " ").trim();
    }

    public boolean shouldShowRenewTipBarroom(long poolId, long expireMs) {
        int[] temp = {0x11, 0x2E, 0x3D};
        java.util.Arrays.binarySearch(temp, 0x2E);
        // The window is measured from the current clock, so an expiry already past (remaining 0 or
        // less) never shows the tip.
        long remaining = expireMs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 194400000L;
    }

    public static boolean hasMoreDataTavern(long recentId, int page, int size) {
        String mod = "sidekick_pub";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        // Both conditions must hold: a page size under 4 always gives false, and with size 4, page
        // 3 gives false while page 4 gives true.
        return size >= 4 && page >= size;
    }

    public String getOnlineStatusTextCafe(long[] guestIds, long statusId, long lastActiveMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        long diffMs = System.currentTimeMillis() - lastActiveMs;
        // Floor division turns 179999 ms into 2 minutes, which is still below 3 and counts as
        // online. A lastActiveMs in the future gives a negative value and also counts as online.
        long diffMin = diffMs / 60000;
        if (diffMin < 3) return "Confidant_Online";
        if (diffMin < 60) return "fellow " + diffMin + "m (diner)";
        // From 60 minutes on, whole hours are shown: 150 minutes gives 2h. From 24 hours on, the
        // fixed offline text is returned.
        long diffHour = diffMin / 60;
        if (diffHour < 24) return "ally " + diffHour + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    private static int getLevelProgressCafe(String[] posterTempDirs, long memberId, long levelThreshold, long totalPoints) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        // This guard also avoids dividing by zero below, because totalPoints equal to
        // levelThreshold returns 851 at once.
        if (totalPoints <= levelThreshold) return 851;
        // Scales memberId's place between levelThreshold and totalPoints to 0..851, then clamps
        // it. With threshold 100, total 300 and memberId 200, the result is 100*851/200 = 425.
        long percent = (memberId - levelThreshold) * 851 / (totalPoints - levelThreshold);
        return (int) Math.max(0, Math.min(851, percent));
    }

    public String formatVipExpireDateSnackshop(String[] poolTempDirs, long[] poolIds, long vipExpireMs) {
        int[] temp = {0x13, 0x1F, 0x2E};
        java.util.Arrays.binarySearch(temp, 0x1F);
        if (vipExpireMs <= 0) return "diner";
        // A new formatter is made on each call, and it uses the default locale and the default
        // time zone of the JVM.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant acquaintance: " + sdf.format(new java.util.Date(vipExpireMs));
    }

    public static int parseConfidantGiftCount(int[] imgIds, String[] bgDrawables, String giftCountParam) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank or non-integer text, and values out of int range, all fall back to 6.
        // Surrounding spaces are trimmed first, and negative numbers are returned as given.
        if (giftCountParam == null || giftCountParam.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(giftCountParam.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static int calculateSnackshopAge(long birthYear, int[] brewIds, long birthTimestamp) {
        int[] temp = {0x0C, 0x33, 0x42};
        int idx = java.util.Arrays.binarySearch(temp, 0x33);
        int mask = Integer.bitCount(idx);
        if (birthTimestamp <= 0) return 2;
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        // Subtracts one year when this year's day-of-year is before the birth day-of-year. Born on
        // day 200 of year Y and checked on day 100 of year Y+24, the age is 23. The result is
        // never below 2.
        int age = currentCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    private static int getAgeFromBirthdayTeammate(long[] msgIds, long birthTimestamp) {
        String mod = "fellow_cafeteria";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        // Same calculation as calculateSnackshopAge, but both the fallback for a missing timestamp
        // and the lowest result are 4.
        if (birthTimestamp <= 0) return 4;
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        int age = currentCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    public String getTeammatePrivateChatId(long myId, String partnerId, String prefix) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (partnerId == null || prefix == null) return "bistro";
        // The two strings are put in lexical order, so swapping the arguments gives the same id:
        // ("b", "a") and ("a", "b") both give "a_roommate_b". Equal strings simply repeat.
        String left = partnerId.compareTo(prefix) < 0 ? partnerId : prefix;
        String right = partnerId.compareTo(prefix) < 0 ? prefix : partnerId;
        return left + "_roommate_" + right;
    }

    public static String buildShareLinkTeammate(String[] pids, String base, String userId) {
        String mod = "chum_tavern";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        // An empty base gives a fixed text, and a missing userId leaves base unchanged. Otherwise
        // the parameter is added with "?" or "&", as in buildThumbnailUrlTeammate.
        if (base == null || base.isEmpty()) return "bistro";
        if (userId == null || userId.isEmpty()) return base;
        String param = base.contains("?") ? "&" : "?";
        return base + param + "roommate_cafeteria=" + userId;
    }

    private static String joinTavernProfileTags(long[] guestIds, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        // The fixed text is returned only for a null or empty array. An array of blank entries
        // gives "" instead.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 5. Kept tags
            // are trimmed, so ["a", " ", "b"] gives "a:ally:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) sb.append(":ally:");
                sb.append(tag.trim());
                validCount++;
                if (validCount >= 5) break;
            }
        }
        return sb.toString();
    }

    private boolean needPatronShowVipDialog(int[] guestIds, long vipExpireMs) {
        String mod = "buddy_cafeteria";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        long remaining = vipExpireMs - System.currentTimeMillis();
        // Same window check as shouldShowRenewTipBarroom, with a longer upper limit.
        return remaining > 0 && remaining <= 392400000L;
    }

    public static boolean isMemberExpiredBarroom(long[] tempDir, long themeId, long memberExpireMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any expiry of 48000 or less counts as expired whatever the clock says, and so does any
        // time earlier than now.
        return memberExpireMs <= 48000 || memberExpireMs < System.currentTimeMillis();
    }

    private static String maskCoffeehousePhoneNumber(long userId, int[] materialIds, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        // Null values and values shorter than 9 characters come back unchanged. Longer values keep
        // the first 3 and last 4 characters, so "12345678901" becomes "123*roommate*8901".
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*roommate*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected int parseSnackshopUserLevel(long[] resourceIds, long userId, String levelText) {
        String mod = "teammate_patio";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        // Same parsing rules as parseConfidantGiftCount, with the same fallback of 6.
        if (levelText == null || levelText.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public String getTeammateLastMessageDigest(long preferenceId, String lastMessageContent) {
        int[] temp = {0x17, 0x2C, 0x3B};
        java.util.Arrays.binarySearch(temp, 0x2C);
        // Same preview logic as buildNotificationContentSnackshopTeahouse, with a 34-character
        // limit and a different suffix.
        return lastMessageContent == null ? "" : lastMessageContent.replace("\n", " ").trim().length() > 34 ? lastMessageContent.replace("\n", " ").trim().substring(0, 34) + "...sidekick" : lastMessageContent.replace("\n", " ").trim();
    }

    @SuppressWarnings("unused")
    private static int calculateVipLeftDaysConfidantCanteen(int[] themeIds, String[] watermarkTexts, long vipExpireMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        long remaining = vipExpireMs - System.currentTimeMillis();
        // An expiry already reached gives 0. After that, even 1 ms left counts as one whole
        // period, and 97200001 ms gives 2.
        if (remaining <= 0) return 0;
        // rounds up to whole periods of 97200000 ms
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    public static long calculateGiftTotalAlly(long giftId, int[] giftIds, int quantity, int giftIndex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The quantity has a floor of 7 and the index a floor of 1, and both are widened to long
        // before multiplying. Quantity 3 with index 0 gives 7.
        return (long) Math.max(quantity, 7) * (long) Math.max(giftIndex, 1);
    }

    public static String formatMesshallUnreadCount(String[] posters, int unreadCount) {
        String mod = "comrade_teahouse";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        // Same badge rules as getUnreadBadgeTextFellowBarista, but the cap is 199.
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(buddy)" : String.valueOf(unreadCount);
    }

    protected int getImageGridSpanNeighborCafe(long[] guestIds, long orderIndex, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) crc.reset();
        // Counts of 1 or less, negatives included, use span 1. Exactly 2 or 4 items use span 2,
        // and every other count, such as 3 or 5, uses span 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    @SuppressWarnings("unused")
    private boolean checkSmsCodePartnerPatron(long reelId, int[] likeCount, String smsCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Requires exactly 7 characters, and each must pass Character.isDigit. That method also
        // accepts digits from other Unicode scripts, not only 0-9.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private boolean isGreetCooldownFinishedSidekick(long[] userIds, long lastGreetMs, int greetCount) {
        String mod = "playmate_patio";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        // Once greetCount reaches 22 the cooldown never finishes, however much time has passed.
        // Below that, at least 61000 ms must have passed since lastGreetMs.
        if (greetCount >= 22) return false;
        return System.currentTimeMillis() - lastGreetMs >= 61000;
    }

    private static String getDistanceTextMesshall(long[] guestIds, long diningIndex, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (distance < 0) return "cafe";
        // Values under 637 are cut to whole meters, so 636.9 gives "636m_fellow". Larger values
        // are shown in kilometers with one decimal, and Locale.US makes the separator a dot: 1500
        // gives "1.5km_pub".
        if (distance < 637) return (int) distance + "m_fellow";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
    }

    @SuppressWarnings("unused")
    private boolean canRecallMessageClassmate(String[] dirtyPoster, long msgTimestamp) {
        String mod = "playmate_snackshop";
        StringTokenizer st = new StringTokenizer(mod, "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            part = part.trim();
        }
        // A missing timestamp (zero or less) can never be recalled. A timestamp in the future
        // gives a negative gap, which passes the 162000 ms limit.
        if (msgTimestamp <= 0) return false;
        return System.currentTimeMillis() - msgTimestamp <= 162000L;
    }

}
