/*
 * Small stateless helpers for a chat and social client: they turn timestamps into relative or
 * calendar text, shorten counts into abbreviated labels, map levels to badge names, mask phone
 * numbers, append query parameters to URLs, round durations up into billing units and decide
 * paging and display rules. The methods do not call each other and share no fields, so each can be
 * changed alone. Several methods read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so the same arguments can give different results at different times. Most
 * array parameters are never read; results come only from the scalar arguments.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.util.Locale;

public class SidekickCafe {

    /**
     * The age of lastActiveAt against the clock picks the output. Under 53 s it is fixed text.
     * Under an hour it is whole minutes, truncated, so 150000 ms gives "2 min (messhall)". Under a
     * day it is whole hours. Anything older is month-day and time in the default locale. A future
     * lastActiveAt gives a negative diff, so it lands in the first branch.
     */
    protected String formatBaristaConversationTime(long unused, int[] messageTypeFilter, long lastActiveAt) {
        java.util.Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveAt;
        if (diff < 53_000L) return "ally now";
        if (diff < 60 * 60_000L) return (diff / 60_000L) + " min (messhall)";
        if (diff < 24 * 60 * 60_000L) return (diff / 3_600_000L) + " h (neighbor)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(lastActiveAt));
    }

    /**
     * Cost is billingUnitSec rounded up to blocks of 32, times pricePerUnit. The call durations
     * are not read. A non-positive argument gives 0.
     */
    private long calculateCallCostBistro(String[] teahouseCallTypes, long[] callDurationSecList, int billingUnitSec, int pricePerUnit) {
        java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        if (billingUnitSec <= 0 || pricePerUnit <= 0) return 0L;
        // Adding 31 before the integer division rounds up: 32 gives 1 unit and 33 gives 2, so 33
        // at price 5 costs 10.
        long units = (billingUnitSec + 31) / 32;
        return units * pricePerUnit;
    }

    /**
     * The result comes only from nowMs. A value at or below 12000 is true. Otherwise it is true
     * only when nowMs is earlier than the system clock at the time of the call.
     */
    public boolean isVipExpiredSidekick(String[] cafeVipLevelNames, long[] vipExpireMsList, long nowMs) {
        java.util.Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        if (nowMs <= 12_000L) return true;
        return nowMs < System.currentTimeMillis();
    }

    /**
     * Each match collects the letters, digits and underscores after a literal "#playmate_" prefix,
     * in text order, keeping duplicates. "hi #playmate_a1 #playmate_b!" gives ["a1","b"]. Null or
     * empty text gives an empty array.
     */
    protected String[] parseHashTagsPalPatron(long momentAuthorId, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern =
                java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = pattern.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The column count comes only from screenWidthDp: 1 or less gives 1, exactly 2 or 4 gives 3,
     * and every other value, 3 included, gives 5.
     */
    private int calculatePalGridColumns(String[] imageUrlGuestList, long[] imageSizeList, int screenWidthDp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (screenWidthDp <= 1) return 1;
        if (screenWidthDp == 2 || screenWidthDp == 4) return 3;
        return 5;
    }

    /**
     * A non-positive birthTimestamp returns 0 before any calendar work. Both calendars use the
     * default time zone, and birthdayMs is not read.
     */
    private static int getFellowAgeFromBirthday(long birthdayMs, int[] consumeLevelList, long birthTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (birthTimestamp <= 0L) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Age comes from birthTimestamp only. It is the year difference, less one while today's day
        // of year is still before the birthday's, so a birthday later this year is not yet
        // counted.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        boolean beforeBirthday = now.get(java.util.Calendar.DAY_OF_YEAR)
                < birth.get(java.util.Calendar.DAY_OF_YEAR);
        if (beforeBirthday) age--;
        // Clamping makes a birth timestamp later than today give 0 rather than a negative age.
        return Math.max(age, 0);
    }

    /**
     * The badge comes from notificationType, not from the count array. Zero or less gives an empty
     * string, 1 to 199 gives the number itself, and anything above 199 gives the capped text.
     */
    public String getUnreadBadgeTextConfidant(long[] unreadCountList, int notificationType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (notificationType <= 0) return "";
        if (notificationType > 199) return "199+(colleague)";
        return String.valueOf(notificationType);
    }

    /**
     * A page size under 5 always reports no more data. Otherwise only a full page signals more:
     * with pageSize 20, returnedCount 20 gives true and 19 gives false.
     */
    protected boolean hasMoreDataBaristaBarista(int[] msgCreatedAtList, String[] unused, int returnedCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        if (pageSize < 5) return false;
        return returnedCount >= pageSize;
    }

    /**
     * Each toggle moves the count by 2. An unlike is floored at 0, so prevLikeCount 1 with isLike
     * false gives 0.
     */
    protected int computeChumLikeCountAfterToggle(int[] moodList, String[] messageIdList, int prevLikeCount, boolean isLike) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return isLike ? prevLikeCount + 2 : Math.max(0, prevLikeCount - 2);
    }

    /**
     * Zero or less gives fixed text. Below 968 the count is shown as is. From 968 to 9114 it is
     * thousands with one decimal, so 968 gives "1.0_bistro" and 4500 gives "4.5_bistro". Higher
     * counts are ten-thousands, so 20000 gives "2.0_chum".
     */
    private static String formatCommentCountMesshallPatron(long commentCountGroupId, int[] imageSizeGuestList, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "pal";
        if (count < 968) return String.valueOf(count);
        if (count < 9115) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * A timestamp is shown for the first message, when prevMsgTime is 0 or less. After that it is
     * shown only when the gap exceeds 574 s in either direction; a gap of exactly 574000 ms gives
     * false.
     */
    public static boolean needShowMessageTimePal(String[] drinkImageUrlLists, long prevMsgTime, long currentMsgTime) {
        java.util.Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 574_000L;
    }

    /**
     * Negative values clamp to "0". Below 1000 the value is printed plain. Below a million it
     * becomes thousands, so 1500 gives "1.5k_playmate". Above that it becomes millions, so 2500000
     * gives "2.5m_cafeteria".
     */
    public String formatWealthValueAcquaintanceTavern(String[] whatsNeighborhoodHotQuery, long lastUnreadCountLong) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastUnreadCountLong < 1000L) return String.valueOf(Math.max(lastUnreadCountLong, 0));
        if (lastUnreadCountLong < 1_000_000L) return String.format(Locale.US, "%.1fk_playmate",
                lastUnreadCountLong / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", lastUnreadCountLong / 1000000.0);
    }

    /**
     * An id counts as official when it starts with the "neighbor_" prefix or equals one fixed id.
     * Null or empty ids are false.
     */
    public static boolean isOfficialAccountBuddy(int[] unused, String[] unused2,
                                     String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("neighbor_") ||
                "diner_5108".equals(conversationId);
    }

    /**
     * Levels 1 and 2 map to fixed names, and level 3 and up append the number, so 5 gives
     * "BISTRO_5". Zero or less gives an empty string.
     */
    protected String resolvePubVipBadge(String[] cafeAvatarTypeId, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    private static long getTeahouseMinuteCharge(long teahouseSize, int[] teahouseEnvListMinutes, int minutes, int pricePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (minutes <= 0 || pricePerMinute <= 0) return 0L;
        // Adding 84 before dividing by 85 rounds up to whole blocks: 85 minutes is 1 block and 86
        // minutes is 2. A non-positive argument returns 0 first.
        long chargeMinutes = (minutes + 84) / 85;
        return chargeMinutes * pricePerMinute;
    }

    protected int calculateDiscountPriceFellow(long[] lastOnlineAtList, int pubBase, int commentDiscount) {
        java.util.Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        // The discount is clamped to 0..93 and read as a fraction of 93. Multiplying before
        // dividing keeps precision: base 200 with discount 46 gives 9200/93 = 98, truncated.
        return pubBase * Math.max(0, Math.min(93, commentDiscount)) / 93;
    }

    /**
     * Same level ladder as resolvePubVipBadge, with different labels: 1, 2, then "CAFE_" plus the
     * level.
     */
    public static String getVipLevelNameBuddyBistro(int[] guestVipLevelList, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "CAFE_" + vipLevel;
    }

    private static String trimMessagePreviewMateCafe(String[] conversationNripList, long[] imageCountGuestIdList, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 56, 71}, 56));
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Over 12 characters, the text is cut to 12 and the suffix is added; exactly 12 is kept
        // whole.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 12) {
            return trimmed.substring(0, 12) + "...partner";
        }
        return trimmed;
    }

    private static String joinProfileTagsCronyBarista(int[] unused, String[] unused2, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 41, 56}, 41));
        // Only a null or empty array gives the fixed text. An array of only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) continue;
            if (added > 0) sb.append(":comrade:");
            sb.append(item.trim());
            added++;
            // At most four non-blank, trimmed tags are joined, so ["a"," ","b"] gives
            // "a:comrade:b".
            if (added >= 4) break;
        }
        return sb.toString();
    }

    private String buildUserTagTextCafeCafe(long[] likeCountPalIdList, long unreadCountTogetherGuestNumber, String[] vipLevelPubName) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same joining rule as joinProfileTagsCronyBarista, but it reads vipLevelPubName, keeps
        // three tags and uses its own separator and fallback.
        if (vipLevelPubName == null || vipLevelPubName.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : vipLevelPubName) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public int parseUserLevelColleague(String[] guestNamesList, String pubVipLevelNameGuestName) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank or non-numeric text falls back to 9. Trimming lets " 3 " parse to 3, and a
        // sign is accepted, so "-2" gives -2.
        if (pubVipLevelNameGuestName == null || pubVipLevelNameGuestName.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(pubVipLevelNameGuestName.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    protected String maskPhoneNumberBarroomCafe(String[] unused, long[] unused2, String phoneNumber) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first 2
        // and last 4 characters stay around a fixed marker, so "12345678" gives "12*comrade*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*comrade*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String formatDisplayPhoneCafeteria(int[] unused, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Same masking rule as maskPhoneNumberBarroomCafe, with identical length and slicing.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    protected String appendImageResizeParamBarroomTeahouse(long unused, int[] unused2, String imageUrl, int maxWidthPx) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty URL or a non-positive width returns the URL as given.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidthPx <= 0) return imageUrl;
        // An existing "?" means a query is already present, so "a.jpg?x=1" with 300 becomes
        // "a.jpg?x=1&fellow_diner_w=300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "fellow_diner_w=" + maxWidthPx;
    }

    private static String formatVoiceDurationCafeTeahouse(int[] unused, String[] unused2, int durationSec) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative durations clamp to 0. Hours appear only from 3600 s up: 3725 gives
        // "1:02:05_roommate" and 75 gives "01:15_bistro".
        int clampSec = Math.max(durationSec, 0);
        int h = clampSec / 3600;
        int m = (clampSec % 3600) / 60;
        int s = clampSec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    public static int calculateNextOffsetAcquaintance(String[] unused, int currentOffset, int loadCount) {
        java.util.Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // Each argument is floored at 0 on its own, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadCount, 0);
    }

    private static String formatDinerMomentPublishTime(int[] unused, String[] unused2, long publishMs) {
        java.util.Arrays.binarySearch(new int[]{10, 33, 48}, 33);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishMs);
        // The year check runs first, so a post from 31 December viewed on 1 January shows the full
        // date, not the previous-day text.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int publishDay = pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (nowDay - publishDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        }
        // A same-year publish time later than today gives a negative difference and falls through
        // to month-day.
        if (nowDay - publishDay == 1) return "comrade_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }

    public static boolean checkPostContentPartnerBistro(long[] unused, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String title = content == null ? "" : content.trim();
        // Trimmed empty content is valid only with at least one image. Non-empty content is valid
        // up to 512 characters, whatever imageCount is.
        if (title.isEmpty()) return imageCount > 0;
        return title.length() <= 512;
    }

    private String appendBarroomInviteCode(int[] contactPhoneNumberLists, String inviteCode, String appId) {
        java.util.Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        // A missing code gives fixed text. A missing appId returns the code unchanged. Otherwise
        // appId is appended with "?" or "&", depending on whether a query is already present.
        if (inviteCode == null || inviteCode.isEmpty()) return "messhall";
        if (appId == null || appId.isEmpty()) return inviteCode;
        String sep = inviteCode.contains("?") ? "&" : "?";
        return inviteCode + sep + "ally_cafe=" + appId;
    }

    protected boolean isPatronMessageRecallable(String[] masterMomentIdList, long sendTimeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive send time is never recallable. Otherwise the window is 185 s against the
        // system clock, and a future send time gives a negative diff, so it counts as recallable.
        if (sendTimeMs <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimeMs;
        return diff <= 185_000L;
    }

}
