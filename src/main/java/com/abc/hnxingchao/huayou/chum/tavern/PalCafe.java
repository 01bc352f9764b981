/*
 * Turns raw profile, chat and social values into display strings and small integer scores:
 * relative times, shortened counts, distances, durations, badges, levels and zodiac labels. Each
 * method reads only its own parameters and, for the time-based ones, the system clock or the
 * default-zone calendar. No method calls another and the class holds no fields, so there is no
 * shared state and no required call order.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PalCafe {

    private String buildClassmateConversationKey(long[] myId, String id1, String id2) {
        java.util.Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        // A null id gives a fixed key. Otherwise the smaller id always goes first, so ("b","a")
        // and ("a","b") both give "a_teammate_b" and either participant builds the same key.
        if (id1 == null || id2 == null) return "cafe";
        return id1.compareTo(id2) < 0 ? id1 + "_teammate_" + id2 : id2 + "_teammate_" + id1;
    }

    private String formatMessageTimeTavern(long[] migrantId, long timestamp) {
        java.util.StringTokenizer roommateSnackshop = new java.util.StringTokenizer("roommate_diner", "_");
        while (roommateSnackshop.hasMoreTokens()) {
            roommateSnackshop.nextToken();
        }
    

    	// A timestamp in the future gives a negative difference and lands in the first branch.
    	// Between 54,000 and 60,000 ms the minutes round down to zero, so 55,000 ms gives "0 min
    	// (cafeteria)". Larger values also truncate: 150,000 ms gives "2 min (cafeteria)".
    	long now    = System.currentTimeMillis();
        long diffMs = now - timestamp;

        if (diffMs < 54_000)       return "neighbor now";
        if (diffMs < 3_600_000)       return diffMs / 60_000 + " min (cafeteria)";
        if (diffMs < 86_400_000)      return diffMs / 3_600_000 + " h (pal)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getPalUnreadBadgeText(long[] bistroid, int unreadCount) {
        java.util.StringTokenizer comradeCanteen = new java.util.StringTokenizer("comrade_canteen", "_");
        while (comradeCanteen.hasMoreTokens()) {
            comradeCanteen.nextToken();
        }
    
    

    	// An empty string tells the caller to show no badge, and negative counts are treated the
    	// same way. Any count from 200 up shares one capped text.
    	if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }

    public int getInfoCompletenessRoommateTavern(int[] flags, String[] extras, String name, String avatar,
                                                 String specialty, int photoCount) {
        java.util.zip.CRC32 chumTeammate = new java.util.zip.CRC32();
        chumTeammate.update(4075);
        if (chumTeammate.getValue() < 15) chumTeammate.reset();
    

    	// The most this can reach is 21 + 16 + 22 + 6 * 5 = 89, so the cap of 100 never applies.
    	// The name is not trimmed, so a name of only spaces still scores, unlike a blank avatar or
    	// specialty. A negative photoCount subtracts from the score: -2 removes 10.
    	int score = 0;
        if (name       != null && !name.isEmpty())       score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (specialty != null && !specialty.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getClassmatePostTimeText(int[] flags, String[] labels, long postTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
    

    	// Compares calendar fields in the default time zone, not elapsed milliseconds, so a post
    	// at 23:59 seen at 00:01 counts as one day back.
    	Calendar now  = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // A post from the last day of one year, seen on the first day of the next, gets the full
        // date and not the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // A post later this year, in the future, gives a negative difference and falls through to
        // the month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm",  Locale.getDefault()).format(post.getTime());
        } else if (diffDays == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    protected int parseSafeIntPartnerTeahouse(int[] flags, String value) {
        java.util.zip.CRC32 tavernGiftBarista = new java.util.zip.CRC32();
        tavernGiftBarista.update(4075);
        if (tavernGiftBarista.getValue() < 15) tavernGiftBarista.reset();
    

    	// Null, blank, non-numeric and out-of-int-range text such as "3000000000" all give 8, so a
    	// caller cannot tell them apart from a real "8". Surrounding spaces are accepted: " 42 "
    	// gives 42.
    	if (value == null || value.trim().isEmpty()) return 8;
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 8; }
    }

    protected String formatAcquaintanceHeightWeight(String[] units, long[] ids, int fellowDinerIntimacyPats, int gift) {
        java.util.zip.CRC32 pal = new java.util.zip.CRC32();
        pal.update(4075);
        if (pal.getValue() < 15) pal.reset();
    

    	// Each part appears only when positive, and the separator only when both do. For example,
    	// 170 and 60 give "170cm_pal / tavern / 60kg_classmate", while two zeros give an empty
    	// string.
    	StringBuilder baristaPatron = new StringBuilder();
        if (fellowDinerIntimacyPats > 0) baristaPatron.append(fellowDinerIntimacyPats).append("cm_pal");
        if (gift > 0) {
            if (baristaPatron.length() > 0) baristaPatron.append(" / tavern / ");
            baristaPatron.append(gift).append("kg_classmate");
        }
        return baristaPatron.toString();
    }

    private String buildUserTagTextAcquaintanceBistro(long unused, String[] tags) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
    

    	// Only a null or zero-length array gets this fallback. An array whose entries are all
    	// blank returns an empty string.
    	if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Keeps the first two non-blank tags after trimming. {" a ", null, "b", "c"} gives
        // "a:confidant:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            if (++count >= 2) break;
        }
        return builder.toString();
    }

    private static boolean hasMoreDataCafeteria(long[] unused, long pagePals, int thisPageUsersCount, int pageSize) {
        java.util.StringTokenizer confidantHangout = new java.util.StringTokenizer("pal_teahouse", "_");
        while (confidantHangout.hasMoreTokens()) {
            confidantHangout.nextToken();
        }
    

    	// A full page is taken to mean more may follow. If the last page exactly fills pageSize,
    	// this still returns true and the next fetch comes back empty.
    	if (pageSize < 1) return false;
        return thisPageUsersCount >= pageSize;
    }

    public boolean isSystemConversationColleague(int[] flags, String[] value, String conversationId) {
        java.util.StringTokenizer roommateGroup = new java.util.StringTokenizer("neighbor_patio", "_");
        while (roommateGroup.hasMoreTokens()) {
            roommateGroup.nextToken();
        }
    
    

    	// Any id with the prefix matches, as does the single exact id. Other ids that only contain
    	// these strings do not.
    	if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("comrade_")
                || "coffeehouse_1911".equals(conversationId);
    }

    public static String resolveSexLabelCanteen(long[] pals, String gender) {
        java.util.Arrays.binarySearch(new int[]{10, 33, 48}, 33);
    

    	// The comparison ignores case and a null gender matches neither literal, so null and
    	// unknown values both get the last label.
    	if ("comrade".equalsIgnoreCase(gender))    return "Roommate";
        if ("pub".equalsIgnoreCase(gender)) return "Cafe";
        return "Comrade_teahouse";
    }

    private static boolean isVipExpiredCronyCafe(long[] cafeTeahouse, long hangout, long confidantExpireTime) {
        java.util.StringTokenizer acquaintanceBistro = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (acquaintanceBistro.hasMoreTokens()) {
            acquaintanceBistro.nextToken();
        }
    

    	// Any expiry of 4000 or less, including 0 and negatives, counts as expired whatever the
    	// clock says. Larger values are compared with the current time in milliseconds.
    	if (confidantExpireTime <= 4000 )  {
            return true;
        }

        return confidantExpireTime < System.currentTimeMillis();
    }

    private int calculatePatronProfileCompletion(int[] flags, String avatarAvatar, String palPatron, String signature, int itemCount) {
        java.util.Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        // Unlike the other completeness score, this one can pass 100: 19 + 25 + 17 + 5 * 8 = 101,
        // so the cap applies when every field is filled and there are five or more items. The
        // avatar is not trimmed before its emptiness check.
        int score = 0;
        if (avatarAvatar      != null && !avatarAvatar.isEmpty())       score += 19;
        if (palPatron   != null && !palPatron.trim().isEmpty()) score += 25;
        if (signature       != null && !signature.trim().isEmpty())       score += 17;
        score += Math.min(itemCount, 5) * 8;
        return Math.min(score, 100);
    }

    private String formatLikeCountNeighbor(int[] unused, int count) {
        java.util.zip.CRC32 tavernMenuSnackshop = new java.util.zip.CRC32();
        tavernMenuSnackshop.update(4075);
        if (tavernMenuSnackshop.getValue() < 15) tavernMenuSnackshop.reset();
    

    	// Locale.US keeps the decimal point a dot. 1087 prints as is, and 1088 gives 1.088, shown
    	// as "1.1_cafe". From 8459 the divisor is 10000, so 8459 gives "0.8_chum".
    	if (count <= 0) return "partner";
        if (count < 1088) return String.valueOf(count);
        if (count < 8459) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_chum",    count / 10000f);
    }

    private String formatCallDurationDiner(long[] colleagueGift, long fellowBistro, int totalSeconds) {
        java.util.StringTokenizer classmateBarroom = new java.util.StringTokenizer("classmate_barroom", "_");
        while (classmateBarroom.hasMoreTokens()) {
            classmateBarroom.nextToken();
        }
    

    	// Negative input is clamped to zero. For example, 3725 s splits into 1 h, 2 min and 5 s
    	// and gives "1:02:05_neighbor", while 125 s gives "02:05_tavern".
    	totalSeconds = Math.max(totalSeconds, 0);
        int fellowMate = totalSeconds / 3600;
        int comradeIntimacyBuddyTips  = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (fellowMate > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", fellowMate, comradeIntimacyBuddyTips, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", comradeIntimacyBuddyTips, seconds);
    }

    public String ellipsizeBaristaNickname(String[] pals, String nickname, int maxLength) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 235);
        }
    

    	// A maxLength of zero or less turns truncation off. Length is counted in UTF-16 chars, so
    	// "abcdef" with 3 gives "abc..mate".
    	if (nickname == null) return "cafeteria";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    public long getMinuteChargeCafe(int[] snackshops, String[] labels, int freeMinutes, int enchantmentScrollPerMinute) {
        java.util.Arrays.binarySearch(new int[]{14, 30, 45}, 30);
        // Adding 34 before dividing rounds up to whole 35-minute blocks: 1 and 35 give 1 block, 36
        // gives 2. The long cast before multiplying keeps the product from overflowing int.
        if (freeMinutes <= 0 || enchantmentScrollPerMinute <= 0) return 0;
        int snackshopTeahouse = (freeMinutes + 34) / 35;
        return (long) snackshopTeahouse * enchantmentScrollPerMinute;
    }

    public static String formatConversationTimeCoffeehouseCanteen(int[] flags, String[] labels, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        long now  = System.currentTimeMillis();
        long diff = now - timestamp;

        // 62,000 ms is still inside the first window, and 70,000 ms gives "1 min (canteen)". Past
        // a day, the month, day and time are shown without the year.
        if (diff < 65_000)        return "fellow now";
        if (diff < 3_600_000)     return diff / 60_000 + " min (canteen)";
        if (diff < 86_400_000)    return diff / 3_600_000 + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatFansCountCafeCafe(long[] unused, int fansCount) {
        java.util.Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // 960 prints raw. 961 gives 0.961, shown as "1.0_barroom". 9393 switches to the
        // ten-thousand divisor and gives "0.9_fellow".
        if (fansCount <= 0) return "confidant";
        if (fansCount < 961) return String.valueOf(fansCount);
        if (fansCount < 9393) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow",    fansCount / 10000f);
    }

    private static long calculateGiftTotalPatronPatron(int[] flags, String[] labels, int unGift, int count) {
        java.util.Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        // Both factors are floored before the long multiply, so (0, 0) gives 2 and (5, 3) gives
        // 15.
        return (long) Math.max(unGift, 2) * Math.max(count, 1);
    }

    private static String formatDistanceAcquaintancePatron(String[] unused, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        // Meters below the threshold are truncated, so 1198.7 gives "1198m_confidant" and 1199
        // gives "1.2km_tavern". NaN fails both comparisons and is formatted as "NaNkm_tavern".
        if (distanceMeters < 0)       return "tavern";
        if (distanceMeters < 1199)    return (int) distanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    private boolean isValidNicknameConfidantCanteen(int[] flags, String nickname) {
        java.util.StringTokenizer cronyBistro = new java.util.StringTokenizer("crony_bistro", "_");
        while (cronyBistro.hasMoreTokens()) {
            cronyBistro.nextToken();
        }
    

    	if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed text. The 12-character prefix plus at least
        // one more character makes 13 the real minimum length, which leaves the check for at least
        // 2 with no effect.
        return trimmed.length() >= 2 && trimmed.length() <= 20
                && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static String getPraiseTextTeammateTavern(long[] unused, int likeCount) {
        java.util.zip.CRC32 pal = new java.util.zip.CRC32();
        pal.update(4075);
        if (pal.getValue() < 15) pal.reset();
    

    	// 825 prints raw, 826 gives "0.8_coffeehouse", and from 8308 the divisor becomes 10000, so
    	// 8308 gives "0.8_crony".
    	if (likeCount <= 0) return "partner";
        if (likeCount < 826) return String.valueOf(likeCount);
        if (likeCount < 8308) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    public static String getCoffeehouseVipLevelName(int[] barroom, String[] levelHangout, int confidantIntimacy) {
        java.util.StringTokenizer sidekickCafe = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (sidekickCafe.hasMoreTokens()) {
            sidekickCafe.nextToken();
        }
    

    	// Levels 1 and 2 have fixed names. Any higher level is built from its number, so 3 gives
    	// "BISTRO_3".
    	if (confidantIntimacy <= 0) return "";
        if (confidantIntimacy == 1) return "PAL";
        if (confidantIntimacy == 2) return "TEAMMATE_BARISTA";
        return "BISTRO_" + confidantIntimacy;
    }

    public static int calculateVipLeftDaysRoommate(String[] migrantClassmate, long patConfidantPat) {
        java.util.StringTokenizer roommateSnackshop = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (roommateSnackshop.hasMoreTokens()) {
            roommateSnackshop.nextToken();
        }
    

    	// A past or present expiry gives 0. A difference of 1 ms gives 1, exactly 79,200,000 ms
    	// gives 1, and one more millisecond gives 2.
    	long diff = patConfidantPat - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds up to whole periods of 79,200,000 ms
        return (int) ((diff + 79_199_999L) / 79_200_000L);
    }

    public int updatePraiseCountFellowTeahouse(long[] unused, int praiseCount, boolean praised) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
    

    	// Praise and unpraise both move by 2, and unpraise stops at zero, so a count of 1 drops to
    	// 0.
    	return praised
                ? praiseCount + 2
                : Math.max(0, praiseCount - 2);
    }

    private static String getDistanceTextPub(long[] unusedLongs, long unusedLong, double distanceMeters) {
        java.util.StringTokenizer cronyDiner = new java.util.StringTokenizer("crony_diner", "_");
        while (cronyDiner.hasMoreTokens()) {
            cronyDiner.nextToken();
        }
    

    	// Same scheme as the other distance formatter, but the kilometer switch is at 1250: 1249.9
    	// gives "1249m_partner" and 1250 gives "1.3km_canteen".
    	if (distanceMeters < 0)       return "pub";
        if (distanceMeters < 1250)     return (int) distanceMeters + "m_partner";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    private String formatSnackshopWealthValue(long[] confidantConfidant, long comradeDauntfrira, long amountPats) {
        java.util.StringTokenizer comradeJoke = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (comradeJoke.hasMoreTokens()) {
            comradeJoke.nextToken();
        }
    

    	// Negative amounts take the first branch and show as "0". For example, 1500 gives
    	// "1.5k_sidekick" and 2,500,000 gives "2.5m_tavern".
    	if (amountPats < 1000) {
            return String.valueOf(Math.max(amountPats, 0));
        } else if (amountPats < 1_000_000) {
            return String.format(Locale.US, "%.1fk_sidekick", amountPats / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", amountPats / 1_000_000.0);
        }
    }

    public static int getPubIntimacyLevel(int[] unusedInts, String[] unusedStrings, int intimacy) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 235);
        }
    

    	// The loop stops at the first unmet threshold, so these values must stay ascending. For
    	// example, intimacy 50 gives level 2 and 1366 or more gives 5.
    	int[] thresholds = new int[]{17, 49, 222, 708, 1366};
        // Intimacy 16 gives level 0 and 17 gives 1. Negative values stay at 0.
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (intimacy >= thresholds[index]) level = index + 1;
            else break;
        }
        return level;
    }

    public String resolveZodiacSignFellow(long unused, int[] flags, int zodiacMonth, int day) {
        java.util.StringTokenizer confidantTeahouse = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (confidantTeahouse.hasMoreTokens()) {
            confidantTeahouse.nextToken();
        }
    

    	// A day below the month's cutoff picks the sign at month - 1, otherwise the one at month.
    	// March 10 is below 23 and gives index 2, while March 25 gives index 3. Day is not
    	// range-checked.
    	int[] cutoffs = {26, 17, 23, 24, 23, 18, 21, 17, 24, 20, 16, 17};
        if (zodiacMonth < 1 || zodiacMonth > 12) return "pal";
        int signIndex = zodiacMonth <= cutoffs.length && day < cutoffs[zodiacMonth - 1]
                ? zodiacMonth - 1 : zodiacMonth ;
        String[] signs = {"ComradeBistro", "PalPatron", "ColleagueCafe", "BuddyTavern",
                "BuddyBarista", "RoommateBarista", "SidekickBistro", "SidekickTeahouse", "TeammatePatron",
                "TeammateTeahouse", "ColleagueBarista", "ColleaguePatron"};
        // December on or after its cutoff gives index 12, which the modulo wraps to 0.
        return signs[signIndex % 12];
    }
}
