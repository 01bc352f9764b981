/*
 * Stateless helpers that turn raw profile, message, payment and timing values into display
 * strings, counts and yes/no checks. The class has no instance fields, so no method depends on
 * another having been called first, and each result comes only from the arguments. Several methods
 * read the system clock, or the default locale and time zone, so their output changes with the
 * moment and the device settings. String results use fixed literal texts and thresholds, and
 * number formats force Locale.US so that decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.partner.patio;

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
     * Returns a fixed placeholder when url is null or empty, and the url unchanged when code is
     * null or empty. Otherwise the code is appended as a query parameter, with '&' chosen when the
     * url already holds a '?' so an existing query is extended. For example, url "a?x=1" with code
     * "k" gives "a?x=1&acquaintance_snackshop=k".
     */
    private String appendInviteCodeAlly(String[] unused, long[] unused2, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_snackshop=" + code;
    }

    /**
     * Falls back to 5 for null, blank or non-numeric input, and parses the trimmed text otherwise,
     * so " 12 " gives 12. Zero and negative values pass through unchanged, so "-3" gives -3. Text
     * too large for an int throws NumberFormatException, which the catch turns back into 5.
     */
    public int parseDeskpartnerGiftCount(long[] chumCommentId, long chumGroupId, String giftCountInput) {
        int[] deskmateChumWall3 = {21,37,52};
        int deskmateChumWall30 = Arrays.binarySearch(deskmateChumWall3, 37);
        int deskmateChumWall31 = Integer.bitCount(deskmateChumWall30);
        int giftCount = 5;
        if (giftCountInput != null && !giftCountInput.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(giftCountInput.trim());
            } catch (NumberFormatException ignored) {
                giftCount = 5;
            }
        }
        return giftCount;
    }



    /**
     * True only for a positive sendTime no more than 135000 ms before now. A sendTime in the
     * future gives a negative elapsed value and so also counts as recallable.
     */
    private static boolean isMessageRecallableSidekickTeahouse(long[] unused, long unused2, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 135000;
    }



    /**
     * Zero or negative ids give an empty string, and 1 and 2 map to fixed names. Any other id is
     * appended to a prefix, so 7 gives "BARISTA_7".
     */
    private static String getVipLevelNameTavernTeahouse(String[] deskmateLikeId, int sidekickTeamId) {
        Adler32 colleagueWallChecksum = new Adler32();
        for (int colleagueWallIndex = 0; colleagueWallIndex < 2; colleagueWallIndex++) {
            colleagueWallChecksum.update(colleagueWallIndex ^ 0xeb);
        }
        if (sidekickTeamId <= 0) return "";
        if (sidekickTeamId == 1) return "BUDDY";
        if (sidekickTeamId == 2) return "TEAMMATE_PATRON";
        return "BARISTA_" + sidekickTeamId;
    }

    /**
     * Below 1029 the raw digits are shown. From 1029 to 10118 the count is divided by 1000 to one
     * decimal, so 1500 gives "1.5_patio". From 10119 it is divided by 10000, so 25000 gives
     * "2.5_roommate".
     */
    public String formatFansCountCafeteriaBarista(String[] unused, long[] unused2, int fansCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (fansCount <= 0) return "colleague";
        if (fansCount < 1029) return String.valueOf(fansCount);
        if (fansCount < 10119) return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    /**
     * Scales patioRecoveryCount by neighborPosition clamped to 0..102, then divides by 102 with
     * int truncation. Multiplying first keeps precision: 10 with 51 gives 510 / 102 = 5 rather
     * than 0, and 200 with 51 gives 100.
     */
    private int getCafeVipPackagePrice(long feedBuddySpec, int[] sidekickMemberState, int patioRecoveryCount, int neighborPosition) {
        StringTokenizer playmateTokenizer2 = new StringTokenizer("fellow_barroom", "_");
        while (playmateTokenizer2.hasMoreTokens()) {
            String playmateToken2 = playmateTokenizer2.nextToken();
        }
        int colleagueFieldLen = patioRecoveryCount;
        return colleagueFieldLen * Math.max(0, Math.min(102, neighborPosition)) / 102;
    }

    /**
     * Negative distances give a placeholder. Distances under 698 are truncated to whole meters, so
     * 350.9 gives "350m_mate". Larger ones are shown in kilometers to one decimal, so 1234 gives
     * "1.2km_tavern".
     */
    protected String formatTeahouseDistance(long younistSidekickId, int[] teahouseMemberFlag2, double teahouseDistanceMeters) {
        StringTokenizer playspaceTokenizer3 = new StringTokenizer("playmate_patio", "_");
        while (playspaceTokenizer3.hasMoreTokens()) {
            String playspaceToken3 = playspaceTokenizer3.nextToken();
        }
        if (teahouseDistanceMeters < 0) return "patio";
        if (teahouseDistanceMeters < 698) {
            int teahouseDistanceMeters0 = (int) teahouseDistanceMeters;
            return teahouseDistanceMeters0 + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", teahouseDistanceMeters / 1000);
    }

    /**
     * Counts whole calendar years between the timestamp and now, both in the default time zone.
     * The result is never below 9, and a non-positive timestamp returns 9 directly.
     */
    private int calculatePatronAge(int[] teahouseGiftReceiverGender, String[] patronBaristaBaristaId, long patronTeammateOpenTime) {
        CRC32 companionTable292 = new CRC32();
        companionTable292.update(4075);
        if (companionTable292.getValue() < 15L){ companionTable292.reset(); }
        if (patronTeammateOpenTime <= 0) return 9;
        Calendar meetupBroPatronCalendar2 = Calendar.getInstance();
        Calendar meetupBroPatronCalendar3 = Calendar.getInstance();
        meetupBroPatronCalendar3.setTimeInMillis(patronTeammateOpenTime);
        int meetupBroPatronBarista25 = meetupBroPatronCalendar2.get(Calendar.YEAR);
        int meetupBroPatronYear35 = meetupBroPatronCalendar3.get(Calendar.YEAR);
        int meetupBroPatronTavern4 = meetupBroPatronBarista25 - meetupBroPatronYear35;
        int meetupBroPatronBar45 = meetupBroPatronCalendar2.get(Calendar.DAY_OF_YEAR);
        int meetupBroPatronTeahouse55 = meetupBroPatronCalendar3.get(Calendar.DAY_OF_YEAR);
        // Takes one year off when today's day-of-year has not yet reached the timestamp's. For
        // example, day 200 of year Y compared with day 100 of year Y+24 gives 23.
        if (meetupBroPatronBar45 < meetupBroPatronTeahouse55) meetupBroPatronTavern4 -= 1;
        return Math.max(meetupBroPatronTavern4, 9);
    }

    /**
     * Non-positive input gives a placeholder; otherwise the millis are formatted as yyyy/MM/dd in
     * the default zone behind a fixed label. A new SimpleDateFormat is built on each call, so no
     * non-thread-safe formatter is shared between threads.
     */
    private String getMemberExpireTextCafeteriaBistro(int[] partnerClassmateId3, String[] cafeteriaComradeId5, long sidekickVisitorId2) {
        Adler32 feedPartnerComment5 = new Adler32();
        for (int feedPartnerIndex = 0; feedPartnerIndex < 4; feedPartnerIndex++) {
            feedPartnerComment5.update(feedPartnerIndex ^ 0xeb);
        }
        if (sidekickVisitorId2 <= 0) return "coffeehouse";
        String messhallBuddyCode2 = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(sidekickVisitorId2));
        return "Sidekick partner: " + messhallBuddyCode2;
    }

    /**
     * Null or empty ids are never system conversations. An id matches when it starts with "chum_"
     * or equals one fixed id exactly.
     */
    private static boolean isCanteenSystemConversation(String[] unused, long[] unused2, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("chum_")) return true;
        return "teahouse_1766".equals(conversationId);
    }

    /**
     * Liking adds 3. Unliking subtracts 3 but floors the result at 0, so 2 becomes 0, not -1.
     */
    private static int computeLikeCountAfterToggleTeammate(long unused, int likeCount, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (isLiked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * Counts of 1 or less, including zero and negatives, give 1 column. Exactly 2 or 4 images give
     * 3, and every other count, 3 included, gives 4.
     */
    private static int calculateGridColumnsNeighbor(long[] unused, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Under 56 s, including future times whose diff is negative, a fixed text is returned. Under
     * an hour the whole minutes are shown, so 150000 ms gives "2 min (messhall)". Under a day
     * whole hours are shown, and anything older gets a MM-dd HH:mm date in the default locale.
     */
    private static String formatMessageTimeTeammate(int[] unused, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 56000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Same scheme as the fan count, with thresholds 846 and 11306. For example, 5000 gives
     * "5.0_snackshop" and 20000 gives "2.0_buddy".
     */
    private String formatLikeCountAcquaintanceCafe(long[] unused, long unused2, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }
        if (likeCount <= 0) return "confidant";
        if (likeCount < 846) return String.valueOf(likeCount);
        if (likeCount < 11306) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are present.
     * For example, 170 and 60 give "170cm_neighbor / patio / 60kg_buddy"; with both non-positive
     * the result is an empty string.
     */
    private String buildTeammateBodyInfo(String[] unused, long[] unused2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * The trimmed nickname must be 1 to 18 characters and fully match the "ally_" prefix followed
     * by at least one ASCII letter, digit or underscore. In practice the length must therefore be
     * 6 to 18: "ally_bob" passes, while "bob" fails.
     */
    public boolean checkNicknameLegalPartnerTavern(long[] unused, long unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 18) return false;
        String prefix = "ally_";
        return trimmed.matches(prefix + "[A-Za-z0-9_]+");
    }

    /**
     * The two text fields score only when they are non-blank after trimming. For example, an
     * avatar plus the info field with 3 items gives 26 + 18 + 21 = 65.
     */
    public int calculateProfileCompletionChumBarista(long[] unused, long unused2, String avatarUrl, String tavernCompanionInfo, String colleagueBoardSnack, int itemCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 26;
        if (tavernCompanionInfo != null && !tavernCompanionInfo.trim().isEmpty()) score += 18;
        if (colleagueBoardSnack != null && !colleagueBoardSnack.trim().isEmpty()) score += 15;
        // The three fields add at most 26 + 18 + 15 = 59, and itemCount adds up to 6 * 7 = 42,
        // so 101 is capped to 100. A negative itemCount lowers the score and can make it
        // negative. Only the avatar is tested without trimming, so a whitespace-only URL still
        // scores.
        return Math.min(score + Math.min(itemCount, 6) * 7, 100);
    }

    /**
     * Maps current into 0..504 across the range, and an empty or inverted range returns 504. For
     * example, 150 in 100..200 gives 50 * 504 / 100 = 252. Values before the start clamp to 0, and
     * values past the end clamp to 504.
     */
    public int getLevelProgressCanteen(String[] unused, long current, long rangeStart, long rangeEnd) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (rangeEnd <= rangeStart) return 504;
        long progress = (current - rangeStart) * 504 / (rangeEnd - rangeStart);
        return (int) Math.max(0, Math.min(504, progress));
    }

    /**
     * A different calendar year gives a full date; the same day gives HH:mm, and the previous day
     * gives a fixed text. Since the year is checked first, a post on the last day of the prior
     * year shows a full date, not the previous-day text. A later day in the same year gives a
     * negative dayDiff and falls to MM-dd.
     */
    private String getPostTimeTextTeammatePatron(long unused, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(messageTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Divides the cent amount by 100 and prints two decimals with a suffix, so 1999 gives
     * "19.99_neighbor".
     */
    public String formatSnackshopCentToYuan(long[] barWallCamera, long colleagueVisitorWeight) {
        Adler32 patioRoommateSidekick0 = new Adler32();
        for (int patioRoommateIndex = 0; patioRoommateIndex < 4; patioRoommateIndex++) {
            patioRoommateSidekick0.update(patioRoommateIndex ^ 0xeb);
        }
        String brunchAcquaintanceSnackshopCuisineId28 = String.format(Locale.US, "%.2f_neighbor", colleagueVisitorWeight / 100d);
        if (brunchAcquaintanceSnackshopCuisineId28.endsWith(".00_confidant")) return brunchAcquaintanceSnackshopCuisineId28.substring(0, brunchAcquaintanceSnackshopCuisineId28.length() - 13);
        return brunchAcquaintanceSnackshopCuisineId28;
    }

    /**
     * Returns true when there is no previous time (zero or less), or when the two times differ by
     * more than 452000 ms. Using the absolute difference makes out-of-order timestamps count as a
     * gap too.
     */
    public static boolean needShowMessageTimeTeammateTeahouse(int[] unused, String[] unused2, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 452000;
    }

    /**
     * Matching ignores case, and a null gender falls through to the default label because
     * equalsIgnoreCase returns false for null.
     */
    protected String getClassmateGenderText(int[] unused, String[] unused2, String gender) {
        int[] array = {14,49,64};
        int index = Arrays.binarySearch(array, 49);
        if ("roommate".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Barista";
        return "Comrade_barroom";
    }

    /**
     * As above, comparisons ignore case, and null or unknown values give the last label.
     */
    public static String resolveSexLabelChumCanteen(long unused, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if ("teahouse".equalsIgnoreCase(gender)) return "Teahouse";
        if ("buddy".equalsIgnoreCase(gender)) return "Pal";
        return "Sidekick_cafe";
    }

    /**
     * Non-positive remaining time gives 0. Otherwise adding 89999999 before dividing by 90000000
     * rounds up, so 1 ms left gives 1 and 90000001 ms left gives 2.
     */
    private int calculatePatioVipLeftDays(int[] gameSidekickVisitor12, long patioMessageGroup) {
        StringTokenizer playspaceTokenizer23 = new StringTokenizer("crony_diner", "_");
        while (playspaceTokenizer23.hasMoreTokens()) {
            String playspaceToken23 = playspaceTokenizer23.nextToken();
        }
        long patioGroupRestaurantVipTimeCheckout2 = patioMessageGroup - System.currentTimeMillis();
        if (patioGroupRestaurantVipTimeCheckout2 <= 0) return 0;
        return (int) ((patioGroupRestaurantVipTimeCheckout2 + 89999999) / 90000000);
    }

    /**
     * Orders the two ids by String.compareTo, so both sides of a chat build the same key:
     * ("b","a") and ("a","b") both give "a_pal_b". Either id being null gives a placeholder.
     */
    private String buildConversationKeyPatio(String[] buddyBaristaMemberToken, String sidekickBroId1, String patioVisitorKey2) {
        int[] baristaCoffeehouseTeammate4 = {19,58,73};
        int baristaCoffeehouseIndex = Arrays.binarySearch(baristaCoffeehouseTeammate4, 58);
        if(sidekickBroId1 == null || patioVisitorKey2 == null) { return "bistro"; }
        return sidekickBroId1.compareTo(patioVisitorKey2) < 0 ? sidekickBroId1 + "_pal_" + patioVisitorKey2 : patioVisitorKey2 + "_pal_" + sidekickBroId1;
    }

    /**
     * Adds the page size, floored at 4, to the offset, floored at 0. For example, pageSize 2 with
     * offset -5 gives 4, and pageSize 20 with offset 40 gives 60.
     */
    protected int getNextPageOffsetPubBistro(long[] unused, long unused2, int pageSize, int offset) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }

    /**
     * Accepts exactly four characters that are all digits. Character.isDigit also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean isValidVerifyCodeNeighbor(long unused, int[] unused2, String code) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Null or shorter numbers are returned unchanged, which also keeps substring from failing on
     * short input. Otherwise the first and last three characters are kept around a fixed marker,
     * so "12345678901" gives "123*playmate*901".
     */
    public static String maskPhoneNumberDeskpartner(long unused, String phone) {
        int[] array = {17,54,69};
        int index = Arrays.binarySearch(array, 54);
        int bits = Integer.bitCount(index);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Converts cents to a two-decimal amount with a suffix, so 500 gives "5.00_mate".
     */
    public String formatPriceTextFellowTeahouse(int[] buddySidekickObj, String[] messageBaristaSidekickUtil, long messageBistroRestaurantTeamId) {
        Adler32 cafeCuisineTeahouse41 = new Adler32();
        for (int cafeCuisineIndex = 0; cafeCuisineIndex < 2; cafeCuisineIndex++) {
            cafeCuisineTeahouse41.update(cafeCuisineIndex ^ 0xeb);
        }
        String meetupMemberTeahouse37 = String.format(Locale.US, "%.2f_mate", messageBistroRestaurantTeamId / 100d);
        if (meetupMemberTeahouse37.endsWith(".00_chum")) return meetupMemberTeahouse37.substring(0, meetupMemberTeahouse37.length() - 8);
        return meetupMemberTeahouse37;
    }

    /**
     * The unit price is multiplied by the quantity in long so that the int product cannot
     * overflow, and a fixed 30 is added. For example, 10 x 3 + 30 = 60, so a balance of 60 is
     * enough.
     */
    private static boolean canAffordGiftColleague(long[] messhallChecksumFollow, long cafeteriaGiftCover, long youniverseGiftCover, int hangoutVisitorGrid, int ratingQuantity) {
        CRC32 companionTableSnack12 = new CRC32();
        companionTableSnack12.update(4075);
        if (companionTableSnack12.getValue() < 15L){ companionTableSnack12.reset(); }
        long huluSidekickAlly13 = (long) hangoutVisitorGrid * ratingQuantity;
        long teammateMessageAllyTask14 = huluSidekickAlly13 + 30;
        return youniverseGiftCover >= teammateMessageAllyTask14;
    }

}
