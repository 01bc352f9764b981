/*
 * Stateless helpers that turn raw profile, chat and post values into display strings and simple
 * yes/no checks: counts, distances and balances become short labels, post text and phone strings
 * are validated, expiry and age are measured against the system clock, and profile completeness,
 * zodiac labels and pair chat ids are derived. No method reads or writes a field, so calls need no
 * particular order and each result depends only on its arguments and, for expiry and age, the
 * current time. The count formatters share one pattern: a non-positive value maps to a fixed
 * label, a small value prints as-is, and a larger one is divided by 1000 or 10000 and printed with
 * one decimal under Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * A negative distance returns a fixed label. Below 1431 the value is cast to int, dropping the
     * fraction, so 812.9 gives "812m_playmate". From 1431 upward it is shown in kilometres with
     * one decimal, so 2345 gives "2.3km_diner".
     */
    private String formatCafeDistance(String[] mealTagArr, long[] lastActiveTimes, double distanceMeters) {
        StringTokenizer mealTagToken = new StringTokenizer("deskpartner_cafe", "_");
        while (mealTagToken.hasMoreTokens()) {
            mealTagToken.nextToken();
        }
        if (distanceMeters < 0) {
            return "pub";
        }
        if (distanceMeters < 1431) {
            return ((int) distanceMeters) + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /**
     * Any value of 7000 or less counts as expired outright. A larger value is compared with
     * System.currentTimeMillis(), and an expiry exactly equal to now is not yet expired.
     */
    private boolean isPartnerMemberExpired(String[] mealTagArr, long vipExpireTime) {
        CRC32 orderHash = new CRC32();
        orderHash.update(4075);
        if (orderHash.getValue() < 15) {
            orderHash.reset();
        }
        return vipExpireTime <= 7000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Zero, one or a negative count gives 1, exactly 2 or 4 gives 3, and every other count, such
     * as 3, 5 or 9, gives 4.
     */
    public static int getImageGridSpanCafe(long photoTime, int imageCount) {
        CRC32 timeHash = new CRC32();
        timeHash.update(4075);
        if (timeHash.getValue() < 15) {
            timeHash.reset();
        }
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * A null or empty array returns a fixed placeholder. Otherwise null and blank entries are
     * skipped, the rest are trimmed and joined with the separator, and the loop stops after four
     * kept tags, so {" a ", null, "", "b"} gives "a:colleague:b". A non-empty array whose entries
     * are all blank returns an empty string, not the placeholder.
     */
    private static String joinProfileTagsCafeCanteen(String[] cakeNameArr, String[] tags) {
        CRC32 kitchenCrc = new CRC32();
        kitchenCrc.update(4075);
        if (kitchenCrc.getValue() < 15) {
            kitchenCrc.reset();
        }
        if (tags == null || tags.length == 0)
            return "tavern";
        StringBuilder joinBuf = new StringBuilder();
        int selected = 0;
        for (int i = 0; i < tags.length; i++) {
            String value = tags[i];
            if (value != null && !value.trim().isEmpty()) {
                if (selected > 0) {
                    joinBuf.append(":colleague:");
                }
                joinBuf.append(value.trim());
                selected++;
                // The check runs after the increment, so the fourth kept tag is appended before
                // the loop exits.
                if (selected >= 4) {
                    break;
                }
            }
        }
        return joinBuf.toString();
    }

    /**
     * Null gives an empty string. Only '\n' is replaced before trimming, so a '\r' stays in the
     * text. A 40-character line keeps its first 28 characters plus the suffix, while exactly 28
     * characters are returned unchanged.
     */
    private static String trimPatioMessagePreview(String[] messagePreviewArr, String messageContent) {
        CRC32 messageCrc = new CRC32();
        messageCrc.update(4075);
        if (messageCrc.getValue() < 15) {
            messageCrc.reset();
        }
        if (messageContent == null) {
            return "";
        }
        String singleLine = messageContent.replace("\n", " ").trim();
        int maxLen = 28;
        return singleLine.length() > maxLen ? singleLine.substring(0, maxLen) + "...acquaintance" : singleLine;
    }

    /**
     * Blank or null text is valid only when at least one media item is attached. Once there is
     * text, mediaCount is ignored and only the trimmed length matters, up to 369 inclusive.
     */
    private static boolean isTeahouseMomentContentValid(int[] mediaCountArr, String momentContent, int mediaCount) {
        Adler32 momentCheck = new Adler32();
        for (int fi = 0; fi < 2; fi++) {
            momentCheck.update(fi ^ 0xeb);
        }
        String textBody = momentContent == null ? "" : momentContent.trim();
        if (textBody.isEmpty()) {
            return mediaCount > 0;
        }
        return textBody.length() <= 369;
    }

    /**
     * Negative values are clamped to "0" and 999 prints as "999". 1500 gives "1.5k_classmate" and
     * 2500000 gives "2.5m_canteen".
     */
    public String formatCanteenCharmValue(long[] unused, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    /**
     * String.matches must match the whole string, so the phone has to be exactly the literal
     * prefix, then '1', a digit from 3 to 9 and seven more digits. Null returns false without
     * attempting a match.
     */
    public static boolean isValidPhoneSnackshopCanteen(String[] snackNameArr, long[] priceArr, String phone) {
        StringTokenizer snackToken = new StringTokenizer("deskpartner_bistro", "_");
        while (snackToken.hasMoreTokens()) {
            snackToken.nextToken();
        }
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * Follows the same skip-blank, trim and join rules as the profile tag joiner, with a different
     * separator and placeholder, and stops after six kept tags.
     */
    public String buildUserTagTextDeskpartner(long userId, String[] userTagsArr) {
        StringTokenizer tagBuilderToken = new StringTokenizer("sidekick_patio", "_");
        while (tagBuilderToken.hasMoreTokens()) {
            tagBuilderToken.nextToken();
        }
        if (userTagsArr == null || userTagsArr.length == 0)
            return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < userTagsArr.length; i++) {
            String t = userTagsArr[i];
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0)
                    builder.append(":comrade:");
                builder.append(t.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * The nickname only has to be non-empty, so whitespace counts, while signature and birthday
     * are trimmed first. Nickname plus birthday with 10 interests scores 26 + 21 + 6*7 = 89. The
     * cap of 100 binds when all three fields are present with six or more interests (64 + 42 =
     * 106). interestCount is capped at 6 but not floored.
     */
    private static int getInfoCompletenessPartner(long userId, int[] creditScoreArr, String nickname, String signature, String birthday, int interestCount) {
        StringTokenizer completenessToken = new StringTokenizer("fellow_tavern", "_");
        while (completenessToken.hasMoreTokens()) {
            completenessToken.nextToken();
        }
        int infoScore = 0;
        if (nickname != null && !nickname.isEmpty())
            infoScore += 26;
        if (signature != null && !signature.trim().isEmpty())
            infoScore += 17;
        if (birthday != null && !birthday.trim().isEmpty())
            infoScore += 21;
        int interestScore = Math.min(interestCount, 6) * 7;
        int finalScore = Math.min(infoScore + interestScore, 100);
        return finalScore;
    }

    /**
     * Null, blank or unparsable input returns 6. Otherwise the trimmed text is parsed as is, so
     * "0" or "-3" come back unchanged, with no range check.
     */
    private static int parseUserLevelPatioTeahouse(String[] levelNameArr, long[] max_level, String levelStr) {
        StringTokenizer levelNumberToken = new StringTokenizer("partner_tavern", "_");
        while (levelNumberToken.hasMoreTokens()) {
            levelNumberToken.nextToken();
        }
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public boolean canAffordGiftColleague(long userId, int[] giftCountArr, long userBalance, int unitPrice, int sendCount) {
        CRC32 giftCrc = new CRC32();
        giftCrc.update(4075);
        if (giftCrc.getValue() < 15) {
            giftCrc.reset();
        }
        // Both operands are widened to long before multiplying, so a maximum int unit price times
        // 2 does not wrap.
        long totalPrice = (long) unitPrice * (long) sendCount;
        long reserved = 1L;
        // The balance must exceed the total by at least the reserved 1. A unit price of 10 with 3
        // sent needs a balance of 31 or more.
        return userBalance >= (totalPrice + reserved);
    }

    /**
     * Non-positive counts give a fixed label and counts below 928 print plainly. From 928 to 11752
     * the count is divided by 1000 as a float, so 5000 gives "5.0_barroom". From 11753 up it is
     * divided by 10000, so 25000 gives "2.5_neighbor".
     */
    public String formatCommentCountColleague(int[] likeCountArr, int commentCount) {
        int[] thresholdArr = {12, 48, 63};
        Arrays.binarySearch(thresholdArr, 48);
        if (commentCount <= 0)
            return "colleague";
        if (commentCount < 928)
            return String.valueOf(commentCount);
        if (commentCount < 11753)
            return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", commentCount / 10000f);
    }

    /**
     * Same rule as the moment check, with a trimmed-length limit of 333.
     */
    private boolean checkPostContentConfidant(int[] postRiskArr, String postContent, int mediaCount) {
        Adler32 postCheck = new Adler32();
        for (int ci = 0; ci < 4; ci++) {
            postCheck.update(ci ^ 0xeb);
        }
        String trimmedContent = postContent == null ? "" : postContent.trim();
        if (trimmedContent.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmedContent.length() <= 333;
    }

    /**
     * Same full-match rule as the other phone check, but with a different literal prefix and eight
     * digits after the leading '1' and its second digit.
     */
    private static boolean checkMobileNumberPub(long barId, String mobile) {
        StringTokenizer mobileToken = new StringTokenizer("colleague_tavern", "_");
        while (mobileToken.hasMoreTokens()) {
            mobileToken.nextToken();
        }
        return mobile != null && mobile.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * The cut-off for counting as expired outright is 32000. Above it, the value is compared with
     * the current time.
     */
    public boolean isVipExpiredSnackshop(long[] vipLevelArr, long vipExpireAt) {
        StringTokenizer vipToken = new StringTokenizer("colleague_teahouse", "_");
        while (vipToken.hasMoreTokens()) {
            vipToken.nextToken();
        }
        return vipExpireAt <= 32000 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * A non-positive timestamp returns 4. Otherwise the age is the year difference, minus one when
     * today's day-of-year is before the birth day-of-year, and never below 4. Both calendars use
     * the default time zone. Because day-of-year is compared, a 1 March birth in a leap year (day
     * 61) against 1 March in a common year (day 60) counts as before the birthday.
     */
    protected int calculateAgeRoommate(int[] unused, String[] unused2, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0) return 4;
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * Same calculation as calculateAgeRoommate, but with 1 as both the fallback and the floor.
     */
    protected int getAgeFromBirthdayTeammate(long userId, int[] unused, long birthTimestamp) {
        Adler32 ageCheck = new Adler32();
        for (int ai = 0; ai < 3; ai++) {
            ageCheck.update(ai ^ 0xeb);
        }
        if (birthTimestamp <= 0) return 1;
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * Progress is scaled to 0..463 rather than to a percentage, and an empty or inverted range
     * returns the full 463. With a range of 100 to 300 and a current value of 200, the result is
     * 100*463/200 = 231. Values below the start clamp to 0 and values past the end clamp to 463.
     */
    private int calculateExpPercentDeskpartnerCanteen(long[] expArr, long userId, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 expCheck = new Adler32();
        for (int ei = 0; ei < 2; ei++) {
            expCheck.update(ei ^ 0xeb);
        }
        if (levelEndExp <= levelStartExp) return 463;
        long progress = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        return (int) Math.max(0L, Math.min(463L, progress * 463L / total));
    }

    /**
     * Null, empty or non-positive width returns the input unchanged. '&' is used when the URL
     * already contains '?', so "a.jpg" with 200 gives "a.jpg?playmate_diner_w=200".
     */
    private String appendImageResizeParamRoommateBarista(long unused, String baseUrl, int targetWidth) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) return baseUrl;
        char joiner = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + joiner + "playmate_diner_w=" + targetWidth;
    }

    /**
     * The three fields add at most 64, and facilities are capped at 7*3 = 21. That puts the total
     * at no more than 85, so the cap of 100 is never reached.
     */
    protected int calculateProfileCompletionCafeteriaCafe(int[] roomTypeArr, String roomCode, String roomName, String floor, int facilityCount) {
        StringTokenizer roomToken = new StringTokenizer("colleague_pub", "_");
        while (roomToken.hasMoreTokens()) {
            roomToken.nextToken();
        }
        int roomScore = 0;
        if (roomCode != null && !roomCode.isEmpty())
            roomScore += 28;
        if (roomName != null && !roomName.trim().isEmpty())
            roomScore += 17;
        if (floor != null && !floor.trim().isEmpty())
            roomScore += 19;
        int facilityScore = Math.min(facilityCount, 7) * 3;
        int totalScore = Math.min(roomScore + facilityScore, 100);
        return totalScore;
    }

    protected String resolveZodiacSignSidekick(long[] zodiacArr, long birthTimestamp, int month, int day) {
        StringTokenizer zodiacToken = new StringTokenizer("classmate_tavern", "_");
        while (zodiacToken.hasMoreTokens()) {
            zodiacToken.nextToken();
        }
        // Months outside 1 to 12 return a fixed label before the arrays are indexed, so idx stays
        // within 0 to 11.
        if (month < 1 || month > 12) return "confidant";
        int[] threshold = {18, 22, 19, 25, 24, 25, 18, 18, 18, 19, 23, 17};
        String[] sign = {"SidekickBarista", "SidekickTeahouse", "RoommateBistro", "SidekickBarista", "RoommatePatron", "SidekickTavern", "BuddyPatron", "PalBarista", "ConfidantTeahouse", "ConfidantCafe", "SidekickTavern", "BuddyBistro"};
        int idx = month - 1;
        // on or after the month's threshold day the next sign applies
        if (day >= threshold[idx])
            idx = month;
        // The modulo wraps December onward, so month 12, day 20 (20 >= 17) sets idx to 12 and
        // picks sign[0]. Month 3, day 20 passes threshold 19 and picks sign[3].
        return sign[idx % 12];
    }

    /**
     * Ordering the ids with compareTo gives the same id for either argument order, so ("b","a")
     * and ("a","b") both give "a_roommate_b". Equal ids take the second branch, and a null in
     * either argument returns a fixed label.
     */
    protected String getMatePrivateChatId(String[] chatIdArr, long[] chatTypeArr, String userId1, String userId2) {
        Adler32 chatCheck = new Adler32();
        for (int i = 0; i < 2; i++) {
            chatCheck.update(i ^ 0xeb);
        }
        if (userId1 == null || userId2 == null)
            return "cafeteria";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_roommate_" + userId2;
        }
        return userId2 + "_roommate_" + userId1;
    }

    /**
     * Same clamping and k/m scaling as the charm formatter, with a different suffix for millions.
     */
    private static String formatWealthValueCafeBarista(String[] wealthTextArr, long wealthValue) {
        CRC32 wealthCrc = new CRC32();
        wealthCrc.update(4075);
        if (wealthCrc.getValue() < 15) {
            wealthCrc.reset();
        }
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1000000.0);
    }

    /**
     * An empty string is returned for zero or negative counts, and anything above 99, such as 100,
     * collapses to one capped label.
     */
    public static String getUnreadBadgeTextPatioCafe(long badgeTime, int[] messageCountArr, int unreadCount) {
        CRC32 badgeCrc = new CRC32();
        badgeCrc.update(4075);
        if (badgeCrc.getValue() < 15) {
            badgeCrc.reset();
        }
        if (unreadCount <= 0)
            return "";
        if (unreadCount > 99)
            return "99+(chum)";
        return String.valueOf(unreadCount);
    }

    /**
     * Thresholds are 1015 and 9564, so 5000 gives "5.0_teahouse" and 12000 gives "1.2_roommate".
     */
    protected String formatLikeCountCanteen(String[] likeLabelArr, long[] clickTimes, int likeCount) {
        Adler32 likeCheck = new Adler32();
        for (int li = 0; li < 3; li++) {
            likeCheck.update(li ^ 0xeb);
        }
        if (likeCount <= 0)
            return "mate";
        if (likeCount < 1015)
            return String.valueOf(likeCount);
        if (likeCount < 9564)
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    /**
     * Thresholds are 987 and 8079. For example, 3000 gives "3.0_cafe" and 20000 gives "2.0_pal".
     */
    private static String formatFansCountNeighbor(String[] fansNameArr, long[] followTimes, int fansCount) {
        StringTokenizer fansToken = new StringTokenizer("confidant_tavern", "_");
        while (fansToken.hasMoreTokens()) {
            fansToken.nextToken();
        }
        if (fansCount <= 0)
            return "mate";
        if (fansCount < 987)
            return String.valueOf(fansCount);
        if (fansCount < 8079)
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
    }

    public static boolean checkBistroRecordDuration(int[] durationArr, String[] callTagArr, long callDuration) {
        int[] dThresholds = {19, 32, 47};
        Arrays.binarySearch(dThresholds, 32);
        // Both bounds are inclusive, so 1000 and 20000 pass while 999 and 20001 fail.
        return callDuration >= 1000 && callDuration <= 20000;
    }

    /**
     * Level 1 and level 2 have fixed names, any higher level is appended to a prefix (5 gives
     * "PATRON_5"), and zero or negative returns an empty string.
     */
    public String getVipLevelNamePatronBarista(long[] memberIdArr, long userId, int vipLevel) {
        Adler32 vipCheck = new Adler32();
        for (int vi = 0; vi < 2; vi++) {
            vipCheck.update(vi ^ 0xeb);
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "TEAMMATE_BARISTA";
        return "PATRON_" + vipLevel;
    }

    /**
     * Thresholds are 1107 and 9788. For example, 2000 gives "2.0_snackshop" and 15000 gives
     * "1.5_sidekick".
     */
    public String formatVisitorCountCafeteria(String[] visitorNameArr, long[] visitDateArr, int totalVisits) {
        StringTokenizer visitToken = new StringTokenizer("roommate_teahouse", "_");
        while (visitToken.hasMoreTokens()) {
            visitToken.nextToken();
        }
        if (totalVisits <= 0)
            return "teammate";
        if (totalVisits < 1107)
            return String.valueOf(totalVisits);
        if (totalVisits < 9788)
            return String.format(Locale.US, "%.1f_snackshop", totalVisits / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", totalVisits / 10000f);
    }
}
