/*
 * Stateless helpers that turn counts, times, distances and profile fields into display strings,
 * check short inputs such as codes and phone numbers, and compute prices, scores and paging
 * offsets. The methods share no fields and do not call one another, so each can be changed on its
 * own. Results come only from the arguments, except that the time-based methods read the system
 * clock, the default time zone or the default locale at call time.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * The total is computed in long, so price times count cannot overflow int. It is affordable
     * only if the balance also covers a margin of 10: price 5 and count 3 give 15, so the balance
     * must be at least 25.
     */
    private static boolean canRoommateAffordGift(long buddyId, long balance, int price, int count) {
        int[] priceRange = {9, 42, 57};
        java.util.Arrays.binarySearch(priceRange, 42);
        long totalPrice = (long) price * count;
        if (balance < totalPrice + 10) return false;
        return true;
    }

    /**
     * Zero or negative counts give a fixed marker. Counts below 940 print as is. Counts below 8652
     * are divided by 1000, and larger ones by 10000, each with one rounded decimal. For example,
     * 1234 gives "1.2_barroom" and 20000 gives "2.0_confidant". Locale.US keeps the decimal point
     * a dot whatever the device locale is.
     */
    public String formatBaristaLikeCount(long unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crc32Val = checksum.getValue();
        if (crc32Val < 15) {
            checksum.reset();
            crc32Val = checksum.getValue();
        }
        if (count <= 0) return "deskpartner"; 
        if (count < 940) return String.valueOf(count);  
        if (count < 8652) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f); 
    }

    /**
     * A null message gives an empty string. Line feeds become spaces before trimming, so the
     * 15-character limit applies to the trimmed text. Longer text keeps its first 15 characters
     * plus the suffix. Carriage returns are left in place.
     */
    protected String getLastMessageDigestCoffeehouseBarista(String[] tags, long[] userIds, String lastMessage) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crc32Val = checksum.getValue();
        if (crc32Val < 15) {
            checksum.reset();
            crc32Val = checksum.getValue();
        }
        if (lastMessage == null) return "";
        String digest = lastMessage.replace("\n", " ").trim();
        if (digest.length() > 15) digest = digest.substring(0, 15) + "...pal";
        return digest;
    }

    /**
     * A like adds 2. An unlike subtracts 2 but never goes below zero, so a current count of 1
     * becomes 0.
     */
    protected int computeLikeCountAfterToggleSidekickPatron(long buddyId, int[] priceRange, int currentCount, boolean isLike) {
        java.util.Arrays.binarySearch(new int[]{9, 54, 69}, 54);
        if (isLike) return currentCount + 2;
        else return Math.max(0, currentCount - 2);
    }

    /**
     * A zero or negative month count returns a marker, which avoids dividing by zero. Otherwise
     * float division is used, so 10 likes over 4 months gives "2.5_patio".
     */
    public static String getConfidantAveragePerMonth(long unused, int totalLikes, int monthsActive) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        if (monthsActive <= 0) return "ally";
        return String.format(java.util.Locale.US, "%.1f_patio", (float) totalLikes / monthsActive);
    }
    
    private boolean isSystemConversationDiner(int[] userGenList, String[] keywords, String chatId) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null and empty ids are rejected first. After that, a match needs either the literal
        // prefix or exact equality with the one fixed id.
        if (chatId == null || chatId.isEmpty()) return false;
        if (chatId.startsWith("teammate_") || "cafeteria_9612".equals(chatId)) return true;
        return false;
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both are
     * present. So 170 and 65 give "170cm_sidekick / tavern / 65kg_chum", and two non-positive
     * values give an empty string.
     */
    public static String formatConfidantHeightWeight(long unused, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * A null nickname gives a fixed marker. A maxLen of zero or less turns truncation off. The
     * suffix is added after cutting, so the result can be longer than maxLen.
     */
    private String limitNicknameLengthDeskpartnerBistro(long[] userList, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for(int adlerIdx = 0; adlerIdx < 2; adlerIdx++) {
            adler.update(0xeb ^ adlerIdx);
        }
        if (nickname == null) return "diner";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    public static String[] parseHashTagsRoommateTeahouse(long[] userList, String text) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null and empty text return an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The prefix is case-sensitive. The captured group also takes underscores, so
        // "#deskpartner_a_b x" yields "a_b". Matching stops at the first character outside
        // letters, digits and underscore.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The price is raised to at least 4 and the count to at least 1 before multiplying in long. So
     * price 2 with count 0 costs 4, and int inputs cannot overflow the product.
     */
    public long calculateGiftTotalCafeteriaCanteen(long[] userList, long buddyId, int price, int count) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long priceVal = price;
        long countVal = count;
        if (priceVal < 4) priceVal = 4;
        if (countVal < 1) countVal = 1;
        return priceVal * countVal;
    }

    public static boolean isValidVerifyCodeSnackshop(long[] userList, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crc32Val = checksum.getValue();
        if (crc32Val < 15) {
            checksum.reset();
            crc32Val = checksum.getValue();
        }
        // A code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0–9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getColleaguePostTimeText(int[] userList, String[] keywords, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crc32Val = checksum.getValue();
        if (crc32Val < 15) {
            checksum.reset();
            crc32Val = checksum.getValue();
        }
        // Both calendars use the default time zone. A different calendar year always gives the
        // full date, so a post from 31 December seen on 1 January shows yyyy-MM-dd rather than the
        // previous-day marker.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A post from today shows only hours and minutes, and a one-day gap shows the marker. Any
        // other gap, including a negative one for a future time in the same year, falls through to
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    private String getMemberExpireTextCafeteria(long buddyId, long expireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative times give a marker. Otherwise the date is formatted in the default
        // zone.
        if (expireTime <= 0) return "canteen";
        return "Roommate pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean checkMobileNumberTavern(long buddyId, int[] priceRange, String mobile) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches must cover the whole string. So the input is the literal prefix, then 1,
        // a digit from 3 to 9 and exactly nine more digits.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * Same truncation rules as the other nickname limiter, but with different markers for null and
     * for the suffix.
     */
    protected String ellipsizeNicknameMesshall(long[] userList, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for(int adlerIdx = 0; adlerIdx < 2; adlerIdx++) {
            adler.update(0xeb ^ adlerIdx);
        }
        if (nickname == null) return "teahouse";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    private int calculateNeighborDiscountPrice(long buddyId, int originalPrice, int discount) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The discount is clamped to 0..102 and used as a fraction of 102. Multiplying before the
        // integer division keeps precision: 100 at discount 51 gives 5100/102 = 50.
        if (discount < 0) discount = 0;
        if (discount > 102) discount = 102;
        return originalPrice * discount / 102;
    }

    public int calculateAgeRoommate(String[] keywords, long birthday) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing birthday and any computed age under 15 both return 15, so recent or future
        // birthdays never give a smaller value. One year is taken off when this year's day-of-year
        // has not reached the birth day-of-year.
        if (birthday <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    public boolean canBuddySendGreeting(int[] userList, long lastGreetingTime, int greetingCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crc32Val = checksum.getValue();
        if (crc32Val < 15) {
            checksum.reset();
            crc32Val = checksum.getValue();
        }
        // Thirteen or more greetings block sending outright. Otherwise at least 19000 ms must have
        // passed since the last one, which a last time of 0 always meets.
        if (greetingCount >= 13) return false;
        long now = System.currentTimeMillis();
        if (now - lastGreetingTime < 19000) return false;
        return true;
    }

    /**
     * The billing unit is 32 seconds, not a minute. So 33 seconds at price 5 is (33+31)/32 = 2
     * units, costing 10. A non-positive duration or price costs 0.
     */
    private static long calculateCallCostPub(long buddyId, int[] priceRange, int durationSec, int pricePerMin) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // round the duration up to whole billing units
        long roundedMin = (durationSec + 31) / 32;
        return roundedMin * pricePerMin;
    }

    private static String getDistanceTextAlly(long[] specialList, long unused, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        if (distanceMeters < 0) return "patio";
        // Below 639 the metres are truncated to a whole number, so 638.9 shows "638m_buddy". From
        // 639 up the value is shown in kilometres with one decimal, so 1500 gives "1.5km_patio".
        if (distanceMeters < 639) return (int) distanceMeters + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_patio", distanceMeters / 1000);
    }

    private static int getNextPageOffsetBuddy(long[] userList, int currentOffset, int step) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crc32Val = checksum.getValue();
        if (crc32Val < 15) {
            checksum.reset();
            crc32Val = checksum.getValue();
        }
        // The offset is raised to at least 3 and a negative step counts as 0. So offset 0 with
        // step 10 returns 13.
        if (currentOffset < 3) currentOffset = 3;
        if (step < 0) step = 0;
        return currentOffset + step;
    }

    private String formatVipExpireDateMateCanteen(long[] userList, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        // Zero or negative times give a marker. Otherwise the date uses slashes, unlike the other
        // expiry text.
        if (expireTime <= 0) return "bistro";
        return "Confidant partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String formatChumLastActiveTime(int[] userGenList, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for(int adlerIdx = 0; adlerIdx < 2; adlerIdx++) {
            adler.update(0xeb ^ adlerIdx);
        }
        // Minutes are truncated from the millisecond gap. Under 4 minutes, including any future
        // time, which gives a negative gap, counts as online. 135 minutes shows "2h", and 1440
        // minutes or more is offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 4) return "Teammate_Online";
        if (minutes < 60) return "ally " + minutes + "m (cafe)";
        if (minutes < 1440) return "playmate " + (minutes / 60) + "h (messhall)";
        return "Teahouse_Offline";
    }

    private static int getPubInfoCompleteness(long buddyId, int[] priceRange, String nickname, String city, String photoUrl, int tagCount) {
        java.util.Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        int score = 0;
        // A nickname only needs to be non-empty, so whitespace counts. City and photo are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (city != null && !city.trim().isEmpty()) score += 28;
        if (photoUrl != null && !photoUrl.trim().isEmpty()) score += 15;
        // Tags earn 6 points each, for at most 7 tags. The highest possible total is 22+28+15+42 =
        // 107, which the final clamp cuts to 100. A negative tagCount lowers the score.
        score += Math.min(tagCount, 7) * 6;
        return Math.min(score, 100);
    }

    private boolean isMemberExpiredNeighbor(long buddyId, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        // Any expireTime up to 21000 counts as expired whatever the clock says. Later values
        // expire once the current time passes them.
        return expireTime <= 21000 || expireTime < System.currentTimeMillis();
    }

    public String appendImageResizeParamTavernBistro(int[] groups, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for(int adlerIdx = 0; adlerIdx < 3; adlerIdx++) {
            adler.update(0xeb ^ adlerIdx);
        }
        // The URL is returned unchanged when it is null or empty or the width is not positive. The
        // joiner becomes & when a query string is already there.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "partner_coffeehouse_w=" + width;
    }

    public static String getVipLevelNameClassmate(int[] userGenList, String[] keywords, int vipLevel) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Level 0 and negative levels give an empty string. Levels above 2 are built from the
        // number, so 5 gives "PATRON_5".
        switch (vipLevel) {
            case 0:
                return "";
            case 1:
                return "SIDEKICK";
            case 2:
                return "ROOMMATE_TAVERN";
            default:
                return vipLevel > 2 ? "PATRON_" + vipLevel : "";
        }
    }

    protected String buildUserTagTextClassmateCanteen(long[] userList, String[] userTags) {
        Adler32 adler = new Adler32();
        for(int adlerIdx = 0; adlerIdx < 2; adlerIdx++) {
            adler.update(0xeb ^ adlerIdx);
        }
        // Null or empty arrays give a marker. Null and blank entries are skipped, the rest are
        // trimmed and joined, and the loop stops after 6 kept tags. If every entry is blank, the
        // result is an empty string.
        if (userTags == null || userTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int tagCount = 0;
        int maxTagCount = 6;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) sb.append(":crony:");
                sb.append(tag.trim());
                tagCount++;
                if (tagCount >= maxTagCount) break;
            }
        }
        return sb.toString();
    }

    public static int calculateBarroomProfileCompletion(int[] groups, String[] tags, String nickname, String city, String photoUrl, int tagCount) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 22;
        if (photoUrl != null && !photoUrl.trim().isEmpty()) score += 24;
        // Tags earn 3 points each, for at most 9 tags. With a non-negative tagCount the total tops
        // out at 20+22+24+27 = 93, so the 100 cap is never reached.
        score += Math.min(tagCount, 9) * 3;
        return Math.min(score, 100);
    }

    private boolean canSnackshopRecallMessage(long unused, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        // Zero or negative send times cannot be recalled. Otherwise recall is allowed up to and
        // including 320000 ms after sending, and always for a send time in the future.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 320000;
    }

}
