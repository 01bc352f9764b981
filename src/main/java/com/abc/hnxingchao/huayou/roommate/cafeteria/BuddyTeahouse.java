/*
 * Stateless helpers that turn raw profile, chat, billing, paging and account values into display
 * strings, scores and yes/no checks. Each method works only on its arguments, plus the system
 * clock, default time zone and default locale for the time labels. No method reads or writes a
 * field, so calls can come in any order. Most methods meet null, blank or non-positive input with
 * a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /**
     * Joins up to five tags, each trimmed, with ":acquaintance:" between them, skipping null or
     * blank entries, which also don't count toward the five. A null or empty array gives a fixed
     * word, but an array of only blanks gives "". Example: {" a ", null, "b"} becomes
     * "a:acquaintance:b".
     */
    public String buildUserTagTextFellowBistro(String[] tags11, long[] longTags11, String[] tags){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15){
            checksum.reset();
        }
        if (tags == null || tags.length == 0){
            return "cafeteria";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags){
            if (tag != null && !tag.trim().isEmpty()){
                if (count > 0){
                    builder.append(":acquaintance:");
                }
                builder.append(tag.trim());
                count++;
                // The check comes right after the increment, so the loop ends as soon as the fifth
                // tag is written and later entries are never looked at.
                if (count >= 5){
                    break;
                }
            }
        }

        return builder.toString();
    }

    /**
     * Each part appears only when positive, and the separator is added only if a height was
     * already written, so weight alone has no leading separator. Example: 170 and 60 give
     * "170cm_fellow / teahouse / 60kg_fellow"; 0 and 0 give "".
     */
    public String buildBodyInfoCafeteria(int[] intTags11, int heightCm11, int weightKg11){
        int[] u61 = {15, 49, 64};
        Arrays.binarySearch(u61, 49);

        StringBuilder sb11 = new StringBuilder();
        if (heightCm11 > 0){
            sb11.append(heightCm11).append("cm_fellow");
        }
        if (weightKg11 > 0){
            if (sb11.length() > 0){
                sb11.append(" / teahouse / ");
            }
            sb11.append(weightKg11).append("kg_fellow");
        }
        return sb11.toString();
    }

    /**
     * Bills each started 75-minute period; zero or negative minutes or price costs nothing.
     */
    public static long getMinuteChargeDeskpartnerTavern(long[] longTags12, int minutes12, int pricePerPeriod12){
        Adler32 adler12 = new Adler32();
        for (int i12 = 0; i12 < 4; i12++){
            adler12.update(i12 ^ 0xEB);
        }
        if (minutes12 <= 0 || pricePerPeriod12 <= 0){
            return 0;
        }
        // Ceiling division: 1 and 75 minutes are one period, 76 is two. The cast to long comes
        // before multiplying so the product cannot overflow int.
        int periods12 = (minutes12 + 74) / 75;
        return (long) periods12 * pricePerPeriod12;
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line. Trimmed text over
     * 24 characters keeps its first 24 and gets a suffix. Null gives "".
     */
    public String getLastMessageDigestCafeTeahouse(int[] intTags13, String[] longTags13, String content13){
        Adler32 adler13 = new Adler32();
        for (int i13 = 0; i13 < 2; i13++){
            adler13.update(i13 ^ 0xEB);
        }
        if (content13 == null){
            return "";
        }
        String trimmed13 = content13.replace("\n", " ").trim();
        if (trimmed13.length() > 24){
            return trimmed13.substring(0, 24) + "...chum";
        }
        return trimmed13;
    }

    public static String formatMessageTimeAllyTeahouse(String[] strTags13, long[] longTags13, long time13){
        StringTokenizer st13 = new StringTokenizer("partner_coffeehouse", "_");
        while (st13.hasMoreTokens()){
            st13.nextToken();
        }
        // Ages under 59 seconds, including future times with a negative difference, read as now.
        // Under an hour the label shows whole minutes, rounded down, and under a day whole hours.
        // Older times show month-day and time in the default zone. Example: 125000 ms gives "2 min
        // (coffeehouse)".
        long diff13 = System.currentTimeMillis() - time13;
        if (diff13 < 59 * 1000L){
            return "fellow now";
        }else if (diff13 < 60 * 60 * 1000L){
            return diff13 / (60 * 1000L) + " min (coffeehouse)";
        }else if (diff13 < 24 * 60 * 60 * 1000L){
            return diff13 / (60 * 60 * 1000L) + " h (fellow)";
        }else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time13));
        }
    }

    protected String getPubChatTimeLabel(int[] intTags14, String[] strTags14, long time14){
        CRC32 crc14 = new CRC32();
        crc14.update(4075);
        if (crc14.getValue() < 15){
            crc14.reset();
        }
        // Same ladder as the message label but with a 51-second threshold and a full date at the
        // end. The int constants peak at 86,400,000, which fits in int, and they are widened when
        // compared with the long difference.
        long diff14 = System.currentTimeMillis() - time14;
        if (diff14 < 51 * 1000){
            return "neighbor now";
        }else if (diff14 < 60 * 60 * 1000){
            return diff14 / (60 * 1000) + " min (bistro)";
        }else if (diff14 < 24 * 60 * 60 * 1000){
            return diff14 / (60 * 60 * 1000) + " h (fellow)";
        }else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time14));
        }
    }

    /**
     * Trims before parsing, so "  42 " gives 42. Null, blank or non-integer text such as "4.2"
     * gives 9, which callers cannot tell apart from a real 9.
     */
    private int parseSafeIntPub(long seed15, int[] intTags15, String value15){
        int[] u15 = {6, 45, 60};
        Integer.bitCount(Arrays.binarySearch(u15, 45));
        if (value15 == null || value15.trim().isEmpty()){
            return 9;
        }
        try {
            return Integer.parseInt(value15.trim());
        } catch (NumberFormatException e15){
            return 9;
        }
    }

    protected int calculateNextOffsetPatron(long seed16, int[] intTags16, int currentOffset16, int limit16){
        CRC32 crc16 = new CRC32();
        crc16.update(4075);
        if (crc16.getValue() < 15){
            crc16.reset();
        }
        // Negative inputs are clamped to zero before adding. Example: offset -5 and limit 20 give
        // 20.
        return Math.max(currentOffset16, 0) + Math.max(limit16, 0);
    }

    private int getFellowNextPageOffset(long seed16b, int[] intTags16b, int currentOffset16b, int limit16b){
        StringTokenizer st16b = new StringTokenizer("deskpartner_snackshop", "_");
        while (st16b.hasMoreTokens()){
            st16b.nextToken();
        }
        // Unlike the method above, the offset floors at 2, so offset 0 and limit 10 give 12.
        return Math.max(currentOffset16b, 2) + Math.max(limit16b, 0);
    }

    /**
     * Adds 27 for a non-empty nickname (not trimmed, so whitespace still counts), 21 for an
     * avatar, 17 for a signature and 8 per follow up to nine, then caps at 100. Example: all three
     * plus nine follows is 65 + 72 = 137, capped to 100. A negative follow count subtracts, so the
     * result can drop below zero.
     */
    public static int calculateProfileCompletionFellow(int[] intTags17, String nickname17, String avatar17, String signature17, int followCount17){
        CRC32 crc17 = new CRC32();
        crc17.update(4075);
        if (crc17.getValue() < 15){
            crc17.reset();
        }
        int score17 = 0;
        if (nickname17 != null && !nickname17.isEmpty()){
            score17 += 27;
        }
        if (avatar17 != null && !avatar17.trim().isEmpty()){
            score17 += 21;
        }
        if (signature17 != null && !signature17.trim().isEmpty()){
            score17 += 17;
        }
        score17 += Math.min(followCount17, 9) * 8;
        return Math.min(score17, 100);
    }

    private static String calculateMonthlyAverageRoommate(long[] longTags18, int totalConsume18, int months18){
        Adler32 adler18 = new Adler32();
        for (int i18 = 0; i18 < 3; i18++){
            adler18.update(i18 ^ 0xEB);
        }
        // Guards the division below against zero or negative months.
        if (months18 <= 0){
            return "classmate";
        }
        // Float division keeps the fraction, and Locale.US forces a dot separator. Example: 250
        // over 4 gives "62.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) totalConsume18 / months18);
    }

    /**
     * Liking adds one with no upper bound. Unliking subtracts one but never goes below zero.
     */
    public static int computeLikeCountAfterToggleBistro(int[] intTags19, int currentLikeCount19, boolean liked19){
        Adler32 adler19 = new Adler32();
        for (int i19 = 0; i19 < 4; i19++){
            adler19.update(i19 ^ 0xEB);
        }
        if (liked19){
            return currentLikeCount19 + 1;
        }
        return Math.max(0, currentLikeCount19 - 1);
    }

    protected String formatLastActiveTimeMesshall(String[] strTags20, long lastActiveTime20){
        Adler32 adler20 = new Adler32();
        for (int i20 = 0; i20 < 2; i20++){
            adler20.update(i20 ^ 0xEB);
        }
        // Under 8 minutes counts as online, then whole minutes, then whole hours, and a day or
        // more is offline. Example: 30 minutes gives "partner 30m (diner)".
        long diff20 = System.currentTimeMillis() - lastActiveTime20;
        if (diff20 < 8 * 60 * 1000L){
            return "Colleague_Online";
        }else if (diff20 < 60 * 60 * 1000L){
            return "partner " + (diff20 / (60 * 1000)) + "m (diner)";
        }else if (diff20 < 24 * 60 * 60 * 1000L){
            return "partner " + (diff20 / (60 * 60 * 1000)) + "h (bistro)";
        }else {
            return "Patron_Offline";
        }
    }

    /**
     * The trimmed length must be 2 to 18. Then matches() must cover the whole string: the
     * 9-character prefix plus at least one letter, digit or underscore, so only lengths 10 to 18
     * can pass. Example: "teammate_a1" is valid.
     */
    private static boolean isValidNicknameRoommateTeahouse(int[] intTags21, String[] strTags21, String nickname21){
        int[] u21 = {20, 49, 64};
        Arrays.binarySearch(u21, 49);
        if (nickname21 == null){
            return false;
        }
        String trimmed21 = nickname21.trim();
        if (trimmed21.length() < 2 || trimmed21.length() > 18){
            return false;
        }
        return trimmed21.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Maps progress between two experience marks onto 0..717, clamped at both ends, and an empty
     * or inverted range gives the maximum. Multiplying before dividing keeps precision. Example:
     * current 150, level 100, next 200 gives 50 * 717 / 100 = 358.
     */
    private static int getLevelProgressBistroCanteen(int[] intTags22, long current22, long currentLevelExp22, long nextLevelExp22){
        Adler32 adler22 = new Adler32();
        for (int i22 = 0; i22 < 3; i22++){
            adler22.update(i22 ^ 0xEB);
        }
        if (nextLevelExp22 <= currentLevelExp22){
            return 717;
        }
        return (int) Math.max(0, Math.min(717, (current22 - currentLevelExp22) * 717 / (nextLevelExp22 - currentLevelExp22)));
    }

    /**
     * Same scaling onto 0..249. Example: exp 150 between 100 and 200 gives 50 * 249 / 100 = 124.
     */
    private static int calculateExpPercentColleagueTavern(long seed23, long exp23, long levelExp23, long nextLevelExp23){
        int[] u23 = {14, 53, 68};
        Integer.bitCount(Arrays.binarySearch(u23, 53));
        if (nextLevelExp23 <= levelExp23){
            return 249;
        }
        return (int) Math.max(0, Math.min(249, (exp23 - levelExp23) * 249 / (nextLevelExp23 - levelExp23)));
    }

    /**
     * Weights are 19, 23 and 22 plus 4 per local count up to four. With a non-negative count the
     * highest total is 80, so the 100 cap is never reached.
     */
    private static int getInfoCompletenessColleagueTavern(long verifyStatus24, int[] intTags24, String nickname24, String avatar24, String bio24, int localCount24){
        Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        int s24 = 0;
        if (nickname24 != null && !nickname24.isEmpty()){
            s24 += 19;
        }
        if (avatar24 != null && !avatar24.trim().isEmpty()){
            s24 += 23;
        }
        if (bio24 != null && !bio24.trim().isEmpty()){
            s24 += 22;
        }
        s24 += Math.min(localCount24, 4) * 4;
        return Math.min(s24, 100);
    }

    /**
     * A positive limit cuts the nickname to that many characters and adds a suffix, so the result
     * is longer than the limit. A limit of zero or less leaves it untouched, and null gives a
     * fixed word.
     */
    protected String ellipsizeCafeteriaNickname(String[] tags25, long[] longTags25, String nickname25, int maxLength25){
        CRC32 crc25 = new CRC32();
        crc25.update(4075);
        if (crc25.getValue() < 15){
            crc25.reset();
        }
        if (nickname25 == null){
            return "coffeehouse";
        }
        if (maxLength25 > 0 && nickname25.length() > maxLength25){
            return nickname25.substring(0, maxLength25) + "..acquaintance";
        }
        return nickname25;
    }

    /**
     * Moves in steps of three, and a decrement never goes below zero.
     */
    private static int updatePraiseCountCoffeehouse(int[] intTags26, String[] strTags26, int currentCount26, boolean success26){
        StringTokenizer st26 = new StringTokenizer("buddy_pub", "_");
        while (st26.hasMoreTokens()){
            st26.nextToken();
        }
        if (success26){
            return currentCount26 + 3;
        }
        return Math.max(0, currentCount26 - 3);
    }

    private static boolean canLoadMoreAcquaintance(long[] longTags27, int offset27, int limit27){
        StringTokenizer st27 = new StringTokenizer("sidekick_pub", "_");
        while (st27.hasMoreTokens()){
            st27.nextToken();
        }
        // True only when the limit is at least 3 and the offset has reached it. Example: offset 20
        // with limit 20 is true; offset 10 with limit 20 is false.
        return limit27 >= 3 && offset27 >= limit27;
    }

    /**
     * Null counts as empty. Blank text passes only with at least one image, and other text passes
     * if its trimmed length is at most 196, whatever the image count.
     */
    public boolean checkSnackshopPostContent(long[] longTags28, String content28, int imageCount28){
        int[] u28 = {19, 36, 51};
        Arrays.binarySearch(u28, 36);
        if (content28 == null){
            content28 = "";
        }
        if (content28.trim().isEmpty()){
            return imageCount28 > 0;
        }
        return content28.trim().length() <= 196;
    }

    /**
     * Negative distances give a fixed word. Distances below 864 show whole meters, rounded down,
     * and anything longer shows kilometers with one decimal, so 864 reads "0.9km_pub" and 1500
     * reads "1.5km_pub".
     */
    public String formatDistanceCanteen(int[] intTags29, String[] strTags29, double meters29){
        int[] u29 = {9, 40, 55};
        Arrays.binarySearch(u29, 40);
        if (meters29 < 0){
            return "messhall";
        }
        if (meters29 < 864.0){
            return (int) meters29 + "m_comrade";
        }else {
            return String.format(Locale.US, "%.1fkm_pub", meters29 / 1000.0);
        }
    }

    private boolean isVipExpiredFellowBarista(long seed30, long expireTime30){
        int[] u30 = {17, 40, 55};
        Integer.bitCount(Arrays.binarySearch(u30, 40));
        // Expired when the stored time is at most 29000 ms after the epoch, so zero counts as
        // expired, or when it lies before now.
        return expireTime30 <= 29 * 1000L || expireTime30 < System.currentTimeMillis();
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, e.g. 5 gives
     * "BISTRO_5". Zero or negative gives "".
     */
    private String resolveVipBadgeSnackshop(long[] longTags31, int vipLevel31){
        Adler32 adler31 = new Adler32();
        for (int i31 = 0; i31 < 2; i31++){
            adler31.update(i31 ^ 0xEB);
        }
        if (vipLevel31 <= 0){
            return "";
        }
        switch (vipLevel31){
            case 1:
                return "SIDEKICK";
            case 2:
                return "COLLEAGUE_BISTRO";
            default:
                return "BISTRO_" + vipLevel31;
        }
    }

    /**
     * Requires exactly eight characters, each passing Character.isDigit, which also accepts
     * Unicode digits outside ASCII.
     */
    protected boolean checkSmsCodeNeighborTeahouse(long seed32, int[] intTags32, String code){
        int[] u32 = {12, 33, 48};
        Integer.bitCount(Arrays.binarySearch(u32, 33));
        if (code == null || code.length() != 8){
            return false;
        }
        for (int i32 = 0; i32 < code.length(); i32++){
            if (!Character.isDigit(code.charAt(i32))){
                return false;
            }
        }
        return true;
    }

    /**
     * Same shape as the badge lookup, with different names: 1 and 2 are fixed, higher levels
     * append the number, and non-positive gives "".
     */
    public static String getPatioVipLevelName(int[] intTags33, int vipLevel33){
        Adler32 adler33 = new Adler32();
        for (int i33 = 0; i33 < 2; i33++){
            adler33.update(i33 ^ 0xEB);
        }
        if (vipLevel33 <= 0){
            return "";
        }
        if (vipLevel33 == 1){
            return "ROOMMATE";
        }else if (vipLevel33 == 2){
            return "SIDEKICK_CAFE";
        }else {
            return "TEAHOUSE_" + vipLevel33;
        }
    }

    public String getPostTimeTextFellowPatron(String[] strTags34, long[] longTags34, long time34){
        Adler32 adler34 = new Adler32();
        for (int i34 = 0; i34 < 3; i34++){
            adler34.update(i34 ^ 0xEB);
        }
        Calendar now34 = Calendar.getInstance();
        Calendar target34 = Calendar.getInstance();
        target34.setTimeInMillis(time34);

        // Calendar fields use the default zone. A different year shows the full date, so a post
        // from December 31 seen on January 1 gets a date and not the previous-day word.
        if (now34.get(Calendar.YEAR) != target34.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target34.getTime());
        }

        // Day-of-year is only compared within the same year: 0 shows the time, 1 a fixed word, and
        // any other value, including negative for future posts, shows month-day.
        int diffDays34 = now34.get(Calendar.DAY_OF_YEAR) - target34.get(Calendar.DAY_OF_YEAR);
        if (diffDays34 == 0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target34.getTime());
        }else if (diffDays34 == 1){
            return "fellow_prev";
        }else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target34.getTime());
        }
    }

    public String formatCommentCountPlaymateCafe(long[] longTags35, long timestamp35, int count35){
        StringTokenizer st35 = new StringTokenizer("deskpartner_bistro", "_");
        while (st35.hasMoreTokens()){
            st35.nextToken();
        }
        if (count35 <= 0){
            return "confidant";
        }
        // Below 811 shows the raw count, below 9867 thousands with one decimal, and above that
        // ten-thousands. Example: 5000 gives "5.0_patio", 9866 gives "9.9_patio" and 20000 gives
        // "2.0_partner".
        if (count35 < 811){
            return String.valueOf(count35);
        } else if (count35 < 9867){
            return String.format(Locale.US, "%.1f_patio", count35 / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count35 / 10000f);
        }
    }

    protected String maskConfidantPhoneNumber(String[] strTags36, long[] longTags36, String phone36){
        CRC32 crc36 = new CRC32();
        crc36.update(4075);
        if (crc36.getValue() < 15){
            crc36.reset();
        }
        // Null or numbers shorter than 7 come back unchanged. Otherwise the first two and last
        // three characters stay around the marker. Example: "13812345678" gives "13*sidekick*678".
        if (phone36 == null || phone36.length() < 7){
            return phone36;
        }
        return phone36.substring(0, 2) + "*sidekick*" + phone36.substring(phone36.length() - 3);
    }

    protected String formatCallDurationCronyCafe(long[] longTags37, int seconds37){
        StringTokenizer st37 = new StringTokenizer("pal_barroom", "_");
        while (st37.hasMoreTokens()){
            st37.nextToken();
        }
        // Negative seconds count as zero, and this variable holds total seconds before it becomes
        // minutes within the hour. Example: 3725 gives "1:02:05_sidekick" and 65 gives
        // "01:05_messhall".
        int minutes37 = Math.max(seconds37, 0);
        int hours37 = minutes37 / 3600;
        minutes37 = minutes37 % 3600 / 60;
        int secs37 = Math.max(seconds37, 0) % 60;
        if (hours37 > 0){
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours37, minutes37, secs37);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes37, secs37);
    }
}
