/*
 * Stateless helpers that turn raw numbers, timestamps and text into display strings, levels,
 * charges and validity flags. No method keeps state or calls another, so they can be called in any
 * order; leading array and long parameters do not affect any result. Several results depend on the
 * JVM clock, default time zone or default locale: relative message times, ages and formatted
 * dates. Fixed-width numeric output uses Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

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

public class BuddyCanteen {
    /**
     * Negative seconds are clamped to 0, then split by integer division: 3725 gives 1 h, 2 min, 5
     * s, so "1:02:05_playmate", while 125 gives "02:05_barroom". Hours are not padded and have no
     * upper limit.
     */
    protected String formatCallDurationBuddy(long[] unusedLongs, long unusedLong, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (seconds < 0) {
            seconds = 0;
        }

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US,"%02d:%02d_barroom", minutes, secs);
        }
    }

    /**
     * Zero and negative counts fall into the first case and give 1 column. Exactly 2 or 4 items
     * give 3. Any other count, such as 3 or 5 and above, gives 4.
     */
    public static int calculateGridColumnsBuddyBistro(int[] unused, int itemCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        else return 4;
    }

    /**
     * A non-positive timestamp returns the fixed text. Otherwise the date is formatted in the
     * default time zone. A new formatter is built on each call, so no SimpleDateFormat instance is
     * shared between threads.
     */
    private static String getMemberExpireTextPubCafe(int[] teammateColleagueCanteenFellow, String[] colleagueChumSidekickBarista, long expireTimestamp) {
        int coffeehouseBaristaTeahouseFellow = 34;
        int[] colleagueBuddyTeammateColleague = { 6, 34, 49 };
        int partnerPubFellowTeammate = Arrays.binarySearch(colleagueBuddyTeammateColleague, coffeehouseBaristaTeahouseFellow);
        int tavernColleagueCoffeehouseTeammate = Integer.bitCount(partnerPubFellowTeammate);

        if (expireTimestamp <= 0) return "messhall";
        SimpleDateFormat canteenChumPubCanteen = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade pal: " + canteenChumPubCanteen.format(new Date(expireTimestamp));
    }

    /**
     * The loop counts how many thresholds, from the start, the score reaches, and stops at the
     * first miss, so the result is 0 to 5. A score of 200 passes 22, 74 and 177, fails 465, and
     * gives 3. The break is only correct while the thresholds stay in ascending order.
     */
    public static int getIntimacyLevelPatioBarista(long[] unused, int intimacyScore) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }

        int[] thresholds = { 22, 74, 177, 465, 1073 };
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The discount is clamped to 0..97 before scaling, and int division truncates: vipLevel 200
     * with discount 50 gives 10000 / 97 = 103. A negative discount counts as 0, so the result is
     * 0.
     */
    private static int getVipPackagePriceBarista(int[] colleagueSidekickBistro, int vipLevel,int discount) {
        Adler32 partnerCanteenTeahouseBuddy = new Adler32();
        for (int i = 0; i < 4; i++) {
            partnerCanteenTeahouseBuddy.update(i ^ 0xeb);
        }

        return vipLevel * Math.max(0, Math.min(97, discount)) / 97;
    }

    /**
     * Uses the same ascending-threshold count as the intimacy level, with different bounds: 90
     * reaches 10 and 87 but not 299, so the level is 2.
     */
    private int resolveClosenessLevelBarista(int[] unusedInts, String[] unusedStrings, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        int[] thresholds = { 10, 87, 299, 657, 1897 };

        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatCronyConversationTime(long[] unusedLongs, long unusedLong, long messageTime) {
        int key = 51;
        int[] numbers = { 9, 51, 66 };
        Arrays.binarySearch(numbers, key);

        // The result depends on the current wall-clock time, so the same messageTime gives
        // different text as time passes.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // A messageTime in the future gives a negative diff and also lands here. Minutes and hours
        // below are floored: 90 s gives "1 min".
        if (diff < 64 * 1000) {
            return "ally now";
        }

        // From 64 s up to just under one hour, whole minutes are reported.
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (teahouse)";
        }

        // 7,200,000 ms gives "2 h (ally)". The 24-hour bound, 86,400,000, fits in an int.
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (ally)";
        }

        // Older messages show month, day and time with no year, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    public static int parseUserLevelBaristaCafe(String[] unused, String levelText) {
        int key = 37;
        int[] numbers = { 14, 37, 52 };
        int index = Arrays.binarySearch(numbers, key);
        int bits = Integer.bitCount(index);

        // Null, blank and unparsable text, including values outside the int range, all fall back
        // to 5. Parsed negatives such as "-3" are returned as they are.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static long getMinuteChargeTeammate(String[] mateColleagueTeahouseChum, long[] cafeFellowCoffeehouseTeammate, int callMinute, int minuteCharge) {
        Adler32 tavernCanteenBistro = new Adler32();
        for (int i = 0; i < 2; i++) {
            tavernCanteenBistro.update(i ^ 0xeb);
        }

        // Any non-positive minute count or rate charges nothing.
        if (callMinute <= 0 || minuteCharge <= 0) return 0;
        int mateBuddyTeammateChum = 72;
        // Charged per started block of 72 units
        long tavernColleagueFellow = ((long) ((callMinute + mateBuddyTeammateChum - 1) / mateBuddyTeammateChum)) * minuteCharge;
        return tavernColleagueFellow;
    }

    private static int calculateBistroAge(long[] unused, long birthTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Without a positive timestamp the age is 1. Calendar.getInstance uses the default time
        // zone and locale.
        if (birthTimestamp <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // If this year's day-of-year is still before the birth day-of-year, the birthday has not
        // come yet, so one year is taken off. The result is floored at 1.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    protected boolean isValidNicknameTeahousePatron(String[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches needs the whole trimmed string to fit the pattern. Any match is at least
        // 10 characters long, so in practice the upper bound of 17 is the limit that matters.
        return trimmed.length() >= 3 && trimmed.length() <= 17 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    public String formatLikeCountBaristaBarista(int[] unused, int likeCount) {
        String tokenSource = "comrade_canteen";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive counts give the fixed text. Counts below 1193 are shown as plain digits.
        if (likeCount <= 0) return "teammate";
        if (likeCount < 1193) return String.valueOf(likeCount);
        // Divides by 1000 with one decimal place, rounding half-up: 1500 gives "1.5_canteen", and
        // 9999 gives "10.0_canteen".
        if (likeCount < 10042) return String.format(Locale.US,"%.1f_canteen", likeCount / 1000f);
        // From 10042 up, divides by 10000: 25000 gives "2.5_comrade".
        return String.format(Locale.US,"%.1f_comrade", likeCount / 10000f);
    }

    /**
     * Same split as the call duration but with other suffixes: 59 gives "00:59_pub", and 3600
     * gives "1:00:00_buddy".
     */
    public String formatPatronVoiceDuration(long[] unusedLongs, long unusedLong, int seconds) {
        int key = 36;
        int[] numbers = { 15, 36, 51 };
        Arrays.binarySearch(numbers, key);

        if (seconds < 0) {
            seconds = 0;
        }

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
        }
    }

    public String[] parseHashTagsPal(long[] unusedLongs, long unusedLong, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Null or empty content gives a zero-length array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        // Each non-overlapping match adds its captured part, the characters after the literal
        // prefix up to the first character outside letters, digits and underscore. Duplicates are
        // kept in the order they appear.
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int getNextPageOffsetSnackshop(long currentPageVip, int[] pageSize, int loadedCount, int totalTeammate) {
        CRC32 ally = new CRC32();
        ally.update(4075);

        if (ally.getValue() < 15) {
            ally.reset();
        }

        // Loaded count is raised to at least 2 and a negative total counts as 0: loaded 20 with
        // total 100 gives 120, and loaded 0 with total -5 gives 2.
        return Math.max(loadedCount, 2) + Math.max(totalTeammate, 0);
    }

    public String getDistanceTextCronyTeahouse(long[] unused, double distanceMeter) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Negative distances give the fixed text. NaN fails every comparison and reaches the km
        // format.
        if (distanceMeter < 0) return "pub";
        // Below 1090, meters are truncated to an integer: 845.9 gives "845m_acquaintance".
        if (distanceMeter < 1090) return (int) distanceMeter + "m_acquaintance";
        // 1234.9 gives 1.2349 km, shown as "1.2km_teahouse".
        return String.format(Locale.US,"%.1fkm_teahouse", distanceMeter / 1000f);
    }

    public boolean isSidekickMomentContentValid(long[] unusedLongs, long unusedLong, String content, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null content counts as empty, so a post with no text is valid only when it carries
        // media.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        // Text up to 361 UTF-16 chars after trimming is accepted whatever the media count.
        return trimmed.length() <= 361;
    }

    public static String maskBaristaPhoneNumber(long[] unused, String phone) {
        int key = 48;
        int[] numbers = { 16, 48, 63 };
        int index = Arrays.binarySearch(numbers, key);
        int bits = Integer.bitCount(index);

        // Null or values shorter than 7 chars are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters: "1234567890" becomes "12*buddy*890".
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    public static boolean isOfficialAccountFellow(long[] unused, String accountId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Null or empty ids are never official. The prefix and equality checks are case-sensitive.
        if (accountId == null || accountId.isEmpty()) return false;
        String officialId = "messhall_4887";
        return accountId.startsWith("partner_") || officialId.equals(accountId);
    }

    private boolean isVoiceDurationValidSidekick(String[] unused, long durationMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Both bounds are inclusive, from 1 s to 30 s in milliseconds.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    public long calculateCallCostTeahouseCafe(long baristaAlly, int[] pubFellowBistro, int colleagueTahtiChum, int minuteChargeCents) {
        int barristaBistroCanteen = 53;
        int[] mateAllySidekick = { 17, 53, 68 };
        Arrays.binarySearch(mateAllySidekick, barristaBistroCanteen);

        // Non-positive duration or rate costs nothing.
        if (colleagueTahtiChum <= 0 || minuteChargeCents <= 0) return 0;
        int tahtiChumFellow = 57;
        // Charged per started block of 57 units
        long pubTeammateBistro = ((long) ((colleagueTahtiChum + tahtiChumFellow - 1) / tahtiChumFellow)) * minuteChargeCents;
        return pubTeammateBistro;
    }

    private static String getConstellationTeammate(long[] unused, int birthMonth, int birthDay) {
        String tokenSource = "ally_cafe";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only the month is range-checked. birthDay is used as given.
        if (birthMonth < 1 || birthMonth > 12) return "neighbor";
        String[] signs = {
                "TeammateBarista", "ConfidantCafe", "BuddyBarista", "PalBarista",
                "TeammateTavern", "ConfidantCafe", "TeammateTavern", "PalCafe",
                "ColleaguePatron", "ColleagueBistro", "ConfidantCafe", "ComradeBarista"
        };
        // Each month's cutoff day is the first day that counts toward the next entry in the list.
        int cutoffDay = new int[]{20, 19, 17, 23, 16, 19, 21, 16, 20, 22, 22, 18}[birthMonth - 1];
        // March 20 against cutoff 17 moves to index 3, and March 10 stays at index 2. December on
        // or after its cutoff gives 12, which the modulo wraps to 0.
        int signIndex = (birthDay < cutoffDay) ? birthMonth - 1 : birthMonth;
        return signs[signIndex % 12];
    }

    protected String formatCronyHeightWeight(long unused, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_chum / cafe / 60kg_teammate". Neither present gives "".
        if (height > 0) builder.append(height).append("cm_chum");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    private String getVipLevelNameAcquaintance(String[] patioColleagueBistro, long[] colleagueBuddyTeahouseCafe, int vipLevel) {
        String colleaguePubBarista = "comrade_barroom";
        StringTokenizer synchronizedPatioTavernBistro = new StringTokenizer(colleaguePubBarista, "_");
        while (synchronizedPatioTavernBistro.hasMoreTokens()) {
            synchronizedPatioTavernBistro.nextToken();
        }

        // Non-positive levels give an empty string. Levels 3 and up embed the number, so 5 gives
        // "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "BISTRO_" + vipLevel;
    }

    private int calculateProfileCompletionNeighborCafe(String[] unusedStrings, long[] unusedLongs, String nickname, String bio, String avatarUrl, int friendCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        int score = 0;
        // The three fields add 19 + 29 + 25 = 73. The nickname is not trimmed, so a
        // whitespace-only nickname still scores, while bio and avatar must hold non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 25;
        // Friends add at most 9 × 8 = 72. A negative friendCount lowers the score.
        score += Math.min(friendCount, 9) * 8;
        // All fields plus 4 friends gives 73 + 32 = 105, capped to 100.
        return Math.min(score, 100);
    }

    private static int parseGiftCountBistro(String[] alphaBaristaBistro, String quantityText) {
        String palComradeSidekick = "teammate_coffeehouse";
        StringTokenizer sidekickPubBistroCanteen = new StringTokenizer(palComradeSidekick, "_");
        while (sidekickPubBistroCanteen.hasMoreTokens()) {
            sidekickPubBistroCanteen.nextToken();
        }

        // Missing or unparsable text means 1. Parsed 0 or negative values pass through.
        if (quantityText == null || quantityText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(quantityText.trim());
        } catch (NumberFormatException friendColleague) {
            return 1;
        }
    }

    public static int getColleagueAgeFromBirthday(String[] unused, long birthTimestamp) {
        String tokenSource = "buddy_diner";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same year and day-of-year comparison as the other age helper, but both the default and
        // the floor are 2.
        if (birthTimestamp <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    private static String formatCafeteriaUnreadCount(long[] unused, int count) {
        int key = 31;
        int[] numbers = { 10, 31, 46 };
        Arrays.binarySearch(numbers, key);

        // Non-positive counts give an empty string, and anything above 999 is capped to a fixed
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    public String formatClassmateDistance(long unusedLong, int[] unusedInts, double distanceMeter) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Same layout as the other distance text, with a 720 m switch-over: 720 gives 0.72 km,
        // shown as "0.7km_barroom".
        if (distanceMeter < 0) return "snackshop";
        if (distanceMeter < 720) return (int) distanceMeter + "m_acquaintance";
        return String.format(Locale.US,"%.1fkm_barroom", distanceMeter / 1000f);
    }

    private String appendInviteCodeTeammate(String[] unused, String link, String inviteCode) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }

        // A null or empty link gives the fixed text. A missing code returns the link unchanged.
        if (link == null || link.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // "&" is chosen if "?" appears anywhere in the link, so "/share?x=1" gets "&". The code is
        // appended exactly as given.
        return link + (link.contains("?") ? "&" : "?") + "comrade_cafeteria=" + inviteCode;
    }
}
