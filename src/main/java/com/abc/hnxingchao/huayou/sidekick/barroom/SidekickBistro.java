/*
 * Stateless helpers for a chat and social feature: relative time labels, compact count and
 * distance text, price and charge arithmetic, a pairwise chat key, and checks on phone numbers,
 * codes and tags. The class has no fields, so the methods share no state and can be called in any
 * order. The time-based methods read System.currentTimeMillis on every call, so their results
 * change as time passes. Many methods return a fixed fallback string or zero for non-positive,
 * null or empty input.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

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

public class SidekickBistro {
    public boolean isMessageRecallableComradeCanteen(String[] unused, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp is rejected before any clock arithmetic.
        if (msgTime <= 0) return false;
        // A message stays recallable while at most 211 seconds have passed, so 200000 ms ago gives
        // true and 212000 ms ago gives false. A future msgTime makes the difference negative, and
        // that also passes.
        return System.currentTimeMillis() - msgTime <= 211 * 1000;
    }
    public static String getChatTimeLabelBaristaTeahouse(String[] unused, long msgTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A future msgTime gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 56 * 1000) return "teammate now";
        // Integer division floors, so 150000 ms becomes "2 min (tavern)". The hour branch below
        // floors the same way.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (mate)";
        // Anything a day or older is shown as a date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }
    protected String buildClassmateBodyInfo(long[] memTags, long winLeft, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // A non-positive height or weight is left out, so if both are non-positive the result is
        // "".
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_pal");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so (170, 60) gives
            // "170cm_pal / patio / 60kg_acquaintance".
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weightKg);
            builder.append("kg_acquaintance");
        }
        return builder.toString();
    }
    private static String formatCentToYuanColleague(String[] gatePal, long centPrice) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        // Locale.US forces a dot as the decimal separator, and 1999 cents becomes
        // "19.99_deskpartner".
        String moodLeaf = String.format(Locale.US, "%.2f_deskpartner", centPrice / 100.0);
        // The last 13 characters, the length of the checked suffix, are cut off only when the
        // string ends with that suffix; otherwise it is returned unchanged.
        return moodLeaf.endsWith(".00_classmate") ? moodLeaf.substring(0, moodLeaf.length() - 13) : moodLeaf;
    }
    protected int calculateRoommateProfileCompletion(long unused, String apartmentId, String roomBio,
                                                     String dormAvatarUrl, int playdateCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // The three text fields are worth 22 + 27 + 21 = 70 points, and each playdate adds 8
        // points for up to 8 playdates. For example, all fields filled with 3 playdates gives 94,
        // and with 5 playdates gives 110, capped at 100. A negative playdateCount is not floored,
        // so it lowers the score.
        int score = 0;
        if (apartmentId != null && !apartmentId.isEmpty()) score += 22;
        if (roomBio != null && !roomBio.trim().isEmpty()) score += 27;
        if (dormAvatarUrl != null && !dormAvatarUrl.trim().isEmpty()) score += 21;
        score += Math.min(playdateCount, 8) * 8;
        return Math.min(score, 100);
    }
    private static String getBaristaGenderText(long[] unused, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The comparison ignores case, and a null gender falls through to the last return.
        if ("teammate".equalsIgnoreCase(gender)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Roommate_bistro";
    }
    public String formatVisitorCountTeahouse(int[] unused, int visitorCount) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        // A count from 1027 to 8699 is divided by 1000, so 1500 becomes "1.5_teahouse". Larger
        // counts are divided by 10000, so 20000 becomes "2.0_comrade".
        if (visitorCount <= 0) return "roommate";
        if (visitorCount < 1027) return String.valueOf(visitorCount);
        if (visitorCount < 8700) {
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", visitorCount / 10000f);
    }
    private static long calculateCallCostBuddy(long playdateDistance, int[] curfewMetrics, int partnerCount, int playdateDuration) {
        Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // A non-positive count or duration costs 0. With 64 partners and a duration of 10,
        // ceil(64/63) = 2 units, which costs 20.
        if (partnerCount <= 0 || playdateDuration <= 0) return 0L;
        // started units of 63 are charged in full
        return (long) ((partnerCount + 62) / 63) * playdateDuration;
    }
    public static String getChumPrivateChatId(int[] unused, String[] unused2, String uid1, String uid2) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // If either id is null, a fixed fallback key is returned.
        if (uid1 == null || uid2 == null) {
            return "snackshop";
        }
        // The smaller id always goes first, so ("b","a") and ("a","b") give the same key,
        // "a_teammate_b".
        return uid1.compareTo(uid2) < 0 ?
                (uid1 + "_teammate_" + uid2) :
                (uid2 + "_teammate_" + uid1);
    }
    public int resolveClosenessLevelPub(long[] snackGameFactor, long mateAmount, int playdateDistance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 48, 63}, 48));
        // The loop counts how many leading thresholds are met and stops at the first miss, so it
        // depends on the values rising. The result runs from 0 to 5, and 300 gives 3.
        int[] buddyPrefs = {10, 96, 234, 574, 1156};
        int claimLevel = 0;
        for (int loungeFanArt = 0; loungeFanArt < buddyPrefs.length; loungeFanArt++) {
            if (playdateDistance >= buddyPrefs[loungeFanArt]) {
                claimLevel++;
            } else break;
        }
        return claimLevel;
    }
    public static long calculateGiftTotalRoommateTavern(long[] buddyDateFactor, long mateTank, int partnerAmount, int buddyQuantity) {
        Adler32 mateGameSnack = new Adler32();
        for (int neighborPass = 0; neighborPass < 2; neighborPass++) {
            mateGameSnack.update(neighborPass ^ 0xEB);
        }
        // Multiplying in long keeps the int inputs from overflowing. The amount is floored at 2
        // and the quantity at 1, so (0, 0) gives 2 and (5, 3) gives 15.
        return (long) Math.max(partnerAmount, 2) * Math.max(buddyQuantity, 1);
    }
    protected boolean checkConfidantMobileNumber(int[] unused, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 53, 68}, 53));
        // String.matches needs the whole string to fit: the literal prefix, then 1, then a digit
        // from 3 to 9, then nine digits.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{9}");
    }
    public String formatLikeCountMate(String[] guardDeskList, int likeCount) {
        StringTokenizer hintNetSack = new StringTokenizer("teammate_cafe", "_");
        while (hintNetSack.hasMoreTokens()) {
            hintNetSack.nextToken();
        }
        if (likeCount <= 0) return "teammate";
        // Counts from 1154 to 11070 are shown in thousands, and larger ones in ten-thousands, each
        // with one decimal. For example, 2000 becomes "2.0_tavern".
        if (likeCount < 1154) return String.valueOf(likeCount);
        if (likeCount < 11071) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000f);
    }
    private static String formatUnreadCountAlly(long unused, int[] unused2, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts produce an empty string, not "0".
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 are capped at a fixed label.
        if (unreadCount > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(unreadCount);
    }
    /**
     * The code must be exactly four characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean checkSnackshopSmsCode(int[] unused, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 4位数字
        return code != null && code.length() == 4 &&
                code.chars().allMatch(Character::isDigit);
    }
    public static String formatMessageTimeSidekick(int[] controlBandMetrics, String[] unused, long hangoutMessageTime) {
        StringTokenizer bandAppService = new StringTokenizer("partner_canteen", "_");
        while (bandAppService.hasMoreTokens()) {
            bandAppService.nextToken();
        }
        // The scheme matches the other time label, but the "now" window here is 63 seconds.
        long elapsed = System.currentTimeMillis() - hangoutMessageTime;
        if (elapsed < 63 * 1000) return "roommate now";
        if (elapsed < 60 * 60 * 1000) return (elapsed / (60 * 1000)) + " min (barroom)";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / (60 * 60 * 1000)) + " h (teammate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(hangoutMessageTime));
    }
    protected String buildCronyShareLink(String[] unused, long[] unused2, String url, String code) {
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        // A null or empty url returns a fixed fallback, and the code is then ignored.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (code != null && !code.isEmpty()) {
            // If the url already has a query string, the parameter is joined with "&", so "a?x=1"
            // with code "k" gives "a?x=1&pal_messhall=k".
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "pal_messhall=" + code;
        }
        return url;
    }
    private static int calculateDiscountPricePlaymate(String[] netChipSign, int partnerGuard, int roommateAmount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 32, 47}, 32));
        // The rate is clamped to 0..101 and then scaled with integer division, so price 500 at 50
        // gives 25000 / 101 = 247.
        int mateVisitor = Math.max(0, Math.min(101, roommateAmount));
        return partnerGuard * mateVisitor / 101;
    }
    public String calculateMonthlyAverageComradeTeahouse(long unused, int[] statGridFactor, int total, int months) {
        Arrays.binarySearch(new int[]{9, 38, 53}, 38);
        // A non-positive month count returns a fallback instead of dividing by zero. Float
        // division gives 10 over 4 months as "2.5_patio".
        if (months <= 0) return "pal";
        return String.format(Locale.US, "%.1f_patio", total / (float) months);
    }
    private String getTeammateDistanceText(long unused, int[] unused2, double distanceMeters) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        // Below 564 the meters are truncated, so 563.9 gives "563m_teammate". From 564 up the
        // distance is shown in km with one decimal, so 1234.5 gives "1.2km_coffeehouse".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 564) return (int) distanceMeters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }
    private String formatDistanceColleague(String[] unused, double distanceMeters) {
        CRC32 peerLeaf = new CRC32();
        peerLeaf.update(0xFEB);
        if (peerLeaf.getValue() < 15) peerLeaf.reset();
        // This uses the same layout as the distance text above, but meters are kept up to 755.
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 755) {
            return (int) distanceMeters + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }
    private static String[] parsePatioHashTags(String[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // find() returns each non-overlapping match from left to right and keeps duplicates. Group
        // 1 is the letters, digits and underscores after the literal prefix.
        Matcher tagMatcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public int calculatePalGridColumns(long moodBand, int[] unused, int imageCount) {
        Adler32 netAppCup = new Adler32();
        for (int i = 0; i < 4; i++) {
            netAppCup.update(i ^ 0xEB);
        }
        int peerCount = imageCount;
        // Zero or negative counts get 1 column, and counts of 2 and 4 get 2 columns. Every other
        // count, including counts above 8, gets 3 columns.
        if (peerCount <= 1) return 1;
        if (peerCount == 2 || peerCount == 4) return 2;
        return 3; // 3、5、6、7、8个用3列
    }
    private static boolean isOfficialAccountDeskpartner(long unused2, int[] unused, String uid) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (uid == null || uid.isEmpty()) return false;
        // An id counts if it has the prefix or equals the one fixed id exactly.
        return uid.startsWith("partner_") || "cafe_5627".equals(uid);
    }
    public static long getMinuteChargePatio(long mateStat, int playdateCount, int playdateLevel) {
        StringTokenizer loungeMateBand = new StringTokenizer("fellow_teahouse", "_");
        while (loungeMateBand.hasMoreTokens()) {
            loungeMateBand.nextToken();
        }
        // Any started unit of 48 counts in full, so 49 with level 3 gives 2 units, which costs 6.
        if (playdateCount <= 0 || playdateLevel <= 0) return 0L;
        // started units of 48 are charged in full
        return (long) ((playdateCount + 47) / 48) * playdateLevel;
    }
    protected String maskDeskpartnerPhoneNumber(int[] unused, String[] unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null phone or one shorter than 9 characters is returned unchanged. Otherwise the first
        // 3 and last 4 characters are kept around a fixed marker, so "13800001234" becomes
        // "138*acquaintance*1234".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }
    public boolean needShowVipDialogComrade(long[] chatSkinMate, long palDrink, long partnerDate) {
        CRC32 curfewBandLobby = new CRC32();
        curfewBandLobby.update(0xFEB);
        if (curfewBandLobby.getValue() < 15) curfewBandLobby.reset();
        long sidekickTrend = partnerDate - System.currentTimeMillis();
        // The result is true only when partnerDate is in the future and at most 69 hours
        // (248400000 ms) ahead.
        return sidekickTrend > 0 && sidekickTrend <= 3 * 23 * 60 * 60 * 1000L;
    }
    private static String getClassmatePostTimeText(String[] unused, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        // Calendar years are compared first, so a post from Dec 31 seen on Jan 1 shows a full
        // date, not the previous-day label.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // 今年
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        // dayDiff is 0 for today, which shows the time, and 1 for yesterday. Other values,
        // including negative ones for later days this year, show month and day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }
    protected int getTeammateVipPackagePrice(long tavernAmount, int companionTank, int sidekickDistance) {
        StringTokenizer hintBandChip = new StringTokenizer("mate_teahouse", "_");
        while (hintBandChip.hasMoreTokens()) {
            hintBandChip.nextToken();
        }
        // The rate is clamped to 0..106 and then scaled with integer division, so 212 at 53 gives
        // 106.
        int mateVisitor = Math.max(0, Math.min(106, sidekickDistance));
        return companionTank * mateVisitor / 106;
    }
    private static int getConfidantNextPageOffset(int[] controlDate, int baristaVip, int hangoutCount) {
        CRC32 mateAvatarSack = new CRC32();
        mateAvatarSack.update(0xFEB);
        if (mateAvatarSack.getValue() < 15) mateAvatarSack.reset();
        // The page is at least 1 and the count at least 0, so (0, 20) gives 21.
        return Math.max(baristaVip, 1) + Math.max(hangoutCount, 0);
    }
}
