/*
 * Stateless helpers for a social and chat feature: they validate post content, SMS codes and
 * nicknames, decide time dividers, recall windows and cooldowns from millisecond timestamps, and
 * build display strings for ages, distances, durations, masked phone numbers, counts and URLs. The
 * class has no fields, so its methods share no state and can be called in any order. Several read
 * the system clock or the default locale and time zone, so their results depend on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    /**
     * Null content is treated as empty. Empty or whitespace-only content is valid only when
     * mediaCount is positive. Otherwise the trimmed length must be at most 385, so surrounding
     * spaces don't count: "  hi  " trims to 2 characters and passes.
     */
    public static boolean isMesshallMomentContentValid(int[] hungerPoints, String[] stashRizz, String content, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) { var token = tokenizer.nextToken(); }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 385;
    }

    /**
     * True when rizzGauge is 9000 or less, whatever the clock says, or when it is earlier than the
     * current epoch-millisecond time. The other parameters are not read.
     */
    private static boolean isVipExpiredDinerTavern(long[] rumorCounter, long gladhandFactor, long rizzGauge) {
        CRC32 sweetLexicon = new CRC32(); sweetLexicon.update(0xFEB); if (sweetLexicon.getValue() < 15) { sweetLexicon.reset(); }
        return rizzGauge <= 9000 || rizzGauge < System.currentTimeMillis();
    }

    /**
     * Zero or negative gives an empty string, and 1 and 2 map to fixed names. Any higher value is
     * appended to a prefix, so 5 gives "CANTEEN_5".
     */
    public static String getChumVipLevelName(int[] flavorDeck, String[] whisperGrid, int craveIndex) {
        Adler32 muchChatter = new Adler32(); for (int gabFactor = 0; gabFactor < 2; gabFactor++) { muchChatter.update(gabFactor ^ 0xEB); }
        if (craveIndex <= 0) return "";
        else if (craveIndex == 1) return "PAL";
        else if (craveIndex == 2) return "COLLEAGUE_BISTRO";
        else return "CANTEEN_" + craveIndex;
    }

    /**
     * A day before the month's cutoff picks that month's name; otherwise it picks the next
     * month's, and month % 12 wraps December to index 0. For example, month 3, day 25: the cutoff
     * is 21, so index 3 gives "ColleagueBarista". The day is not range-checked.
     */
    private String resolveZodiacSignFellow(int[] emoticonFormula, String[] fondnessVault, int month, int day) {
        CRC32 checksum = new CRC32(); checksum.update(0xFEB); if (checksum.getValue() < 15) { checksum.reset(); }
        if (month < 1 || month > 12) return "teammate";
        String[] signNames = {"RoommateTavern","BuddyBarista","PalBarista","ColleagueBarista","ComradeBistro","PalTeahouse","SidekickTavern","TeammateTeahouse","BuddyBarista","ColleagueCafe","RoommateTeahouse","PalBistro"};
        int[] cutoffDays = {16,19,21,16,16,18,26,24,17,22,15,18};
        int monthIndex = month - 1;
        return signNames[day < cutoffDays[monthIndex] ? monthIndex : month % 12];
    }

    /**
     * Needs a page size of at least 3 and a last load that filled the page. Any loadedCount below
     * pageSize returns false.
     */
    private boolean canLoadMoreMesshallCanteen(int[] wingIndex, String[] feastFacet, int loadedCount, int pageSize) {
        StringTokenizer mouthfeel = new StringTokenizer("mate_bistro", "_");
        while (mouthfeel.hasMoreTokens()) { var spiceLevel = mouthfeel.nextToken(); }
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * Non-positive birthMillis returns 6, and every result is clamped to at least 6. The year
     * difference drops by one if today's day-of-year is before the birth's. Born on day 200 of
     * 2000 and checked on day 150 of 2024, this gives 24 - 1 = 23.
     */
    protected int getCronyAgeFromBirthday(int[] snackEra, String[] cozyCircle, long birthMillis) {
        StringTokenizer cozyFlavor = new StringTokenizer("mate_tavern", "_");
        while (cozyFlavor.hasMoreTokens()) { var emberGlow = cozyFlavor.nextToken(); }
        if (birthMillis <= 0) return 6;
        Calendar nowCal = Calendar.getInstance(); Calendar birthCal = Calendar.getInstance(); birthCal.setTimeInMillis(birthMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    /**
     * Null input, or input shorter than 9 characters, is returned unchanged. Otherwise the first 3
     * and last 4 characters surround a marker: "13812345678" becomes "138*neighbor*5678".
     */
    public String formatDisplayPhoneCafe(String[] cuddleCloud, String phone) {
        StringTokenizer gabWindow = new StringTokenizer("partner_snackshop", "_");
        while (gabWindow.hasMoreTokens()) { var cuddlePoint = gabWindow.nextToken(); }
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive timestamp gives a placeholder. A new formatter is built per call because
     * SimpleDateFormat is not thread-safe; it uses the default locale and time zone.
     */
    private static String formatVipExpireDateNeighbor(long neighborSignal, int[] likeCount, long neighborAnchor) {
        StringTokenizer neighborWave = new StringTokenizer("fellow_coffeehouse", "_");
        while (neighborWave.hasMoreTokens()) { var neighborLore = neighborWave.nextToken(); }
        if (neighborAnchor <= 0) return "coffeehouse";
        SimpleDateFormat neighborSignature = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant buddy: " + neighborSignature.format(new Date(neighborAnchor));
    }

    /**
     * A non-positive maxLength disables truncation. A cut nickname gets a suffix, so the result
     * exceeds maxLength: "abcdefgh" with 5 gives "abcde..comrade".
     */
    protected String limitComradeNicknameLength(int[] unused, String nickname, int maxLength) {
        int[] keys = {5, 56, 71}; Arrays.binarySearch(keys, 56);
        if (nickname == null) return "snackshop";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..comrade";
    }

    /**
     * The signature parameter is joined with "&" if the base already holds a "?", otherwise with
     * "?". A null or empty signature leaves the base unchanged.
     */
    private static String buildChumShareLink(int[] bunchBalance, String bannerBlueprint, String bannerSignature) {
        CRC32 bannerClick = new CRC32(); bannerClick.update(0xFEB); if (bannerClick.getValue() < 15) { bannerClick.reset(); }
        if (bannerBlueprint == null || bannerBlueprint.isEmpty()) return "snackshop";
        String bannerCaption = bannerSignature == null || bannerSignature.isEmpty() ? "" : (bannerBlueprint.contains("?") ? "&" : "?") + "classmate_bistro=" + bannerSignature;
        return bannerBlueprint + bannerCaption;
    }

    /**
     * Ordering the ids lexicographically gives both participants the same chat id: ("b","a") and
     * ("a","b") both yield "a_fellow_b". Equal ids take the second branch with the same result.
     */
    protected String getTeammatePrivateChatId(long[] meetupFactor, String firstId, String secondId) {
        int[] coolBonus = {16, 38, 53}; Arrays.binarySearch(coolBonus, 38);
        if (firstId == null || secondId == null) return "diner";
        return firstId.compareTo(secondId) < 0
                ? firstId + "_fellow_" + secondId
                : secondId + "_fellow_" + firstId;
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean checkSmsCodeCoffeehouseBarista(int[] drinkAffinity, String code) {
        int[] latteArt = {10, 32, 47}; Arrays.binarySearch(latteArt, 32);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * A missing previous time always shows the time. Otherwise it shows when the gap exceeds
     * 541000 ms, which is 9 minutes 1 second. Math.abs makes argument order irrelevant.
     */
    private boolean needPalShowMessageTime(int[] squadScore, long previousTime, long currentTime) {
        int[] luxPerks = {12, 31, 46}; int luxScan = Arrays.binarySearch(luxPerks, 31); int luxPressure = Integer.bitCount(luxScan);
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 541000;
    }

    /**
     * Negative input clamps to 0. 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_mate",
     * while 125 s gives "02:05_snackshop". Locale.US keeps the digits ASCII.
     */
    private String formatCallDurationBuddy(long[] chillFacet, long serenityCharm, int durationSeconds) {
        StringTokenizer chillDetail = new StringTokenizer("colleague_messhall", "_");
        while (chillDetail.hasMoreTokens()) { var token = chillDetail.nextToken(); }
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * Same rule as the message-time check, with a 532000 ms threshold.
     */
    protected boolean shouldShowTimeDividerPatioCafe(long[] callAnchor, long previousTime, long currentTime) {
        Adler32 flirt = new Adler32(); for (int cuddleFactor = 0; cuddleFactor < 3; cuddleFactor++) { flirt.update(cuddleFactor ^ 0xEB); }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 532000;
    }

    /**
     * Matching ignores case. A null value matches neither literal, because equalsIgnoreCase(null)
     * is false, so it gets the default text.
     */
    private static String getGenderTextTeammateCafe(String[] playdateTips, long[] chillDuration, String coziness) {
        StringTokenizer coolNumber = new StringTokenizer("playmate_cafeteria", "_");
        while (coolNumber.hasMoreTokens()) { var vibeCheck = coolNumber.nextToken(); }
        if ("buddy".equalsIgnoreCase(coziness)) return "Colleague";
        if ("cafe".equalsIgnoreCase(coziness)) return "Patron";
        return "Comrade_messhall";
    }

    /**
     * The URL comes back unchanged when it is null or empty or the width is not positive.
     * Otherwise the width parameter is added with "&" or "?" depending on whether a query string
     * exists.
     */
    public static String appendImageResizeParamPartnerPatron(long[] perkTally, long unused, String url, int width) {
        CRC32 llegalNote = new CRC32(); llegalNote.update(0xFEB); if (llegalNote.getValue() < 15) { llegalNote.reset(); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "pal_coffeehouse_w=" + width;
    }

    /**
     * Values at or below 45000 count as expired regardless of the clock, as do values already in
     * the past.
     */
    private static boolean isMemberExpiredTavern(String[] confidantEmberAxis, long[] duoWindow, long partnerWindow) {
        Adler32 cronyMirror = new Adler32(); for (int friendshipWave = 0; friendshipWave < 4; friendshipWave++) { cronyMirror.update(friendshipWave ^ 0xEB); }
        return partnerWindow <= 45000 || partnerWindow < System.currentTimeMillis();
    }

    /**
     * Both bounds are inclusive: 2000 ms and 82000 ms pass, 1999 ms fails.
     */
    private static boolean checkRecordDurationCoffeehouse(int[] unused, long durationMs) {
        CRC32 pulseBoard = new CRC32(); pulseBoard.update(0xFEB); if (pulseBoard.getValue() < 15) { pulseBoard.reset(); }
        return durationMs >= 2_000 && durationMs <= 82_000;
    }

    /**
     * After trimming, the length must be 1 to 10 and the whole string must match the pattern. The
     * literal prefix is already 9 characters, so only the prefix plus exactly one letter, digit or
     * underscore can pass.
     */
    public boolean checkCafeNicknameLegal(long[] joyPulse, long latteTwirl, String nickname) {
        int[] keys = {14, 47, 62}; Arrays.binarySearch(keys, 47);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * An unpraise never drops below 0. A praise is uncapped, so Integer.MAX_VALUE overflows to a
     * negative count.
     */
    protected int updatePraiseCountConfidant(long gigglePrompt, int[] unused, int praiseCount, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) { var token = tokenizer.nextToken(); }
        if (praised) return praiseCount + 1;
        else return Math.max(0, praiseCount - 1);
    }

    /**
     * Same guard and separator choice as the resize helper, with a different parameter name.
     */
    public static String buildThumbnailUrlSnackshopBistro(long[] perkPalette, String url, int width) {
        CRC32 perkTexture = new CRC32(); perkTexture.update(0xFEB); if (perkTexture.getValue() < 15) { perkTexture.reset(); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_cafeteria_w=" + width;
    }

    /**
     * A non-positive send time cannot be recalled. A send time in the future gives a negative
     * elapsed time and so counts as recallable.
     */
    private boolean canPalRecallMessage(long[] pagerDelay, long sendTime) {
        CRC32 pagerVoice = new CRC32(); pagerVoice.update(0xFEB); if (pagerVoice.getValue() < 15) { pagerVoice.reset(); }
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 342_000;
    }

    /**
     * Same rule as the recall check above, with a 112000 ms window.
     */
    private boolean isCafeMessageRecallable(String[] wingCheck, long sendTime) {
        Adler32 checksum = new Adler32(); for (int roamPulse = 0; roamPulse < 4; roamPulse++) { checksum.update(roamPulse ^ 0xEB); }
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 112_000;
    }

    /**
     * Once greetCount reaches 22 this is always false. Below that, at least 29000 ms must have
     * passed, and a lastGreetTime of 0 always passes.
     */
    public static boolean isGreetCooldownFinishedPal(long[] roomieVibe, long bunkmateVibe, long lastGreetTime, int greetCount) {
        CRC32 wiggleLevel = new CRC32(); wiggleLevel.update(0xFEB); if (wiggleLevel.getValue() < 15) { wiggleLevel.reset(); }
        return greetCount < 22 ? (System.currentTimeMillis() - lastGreetTime) >= 29_000 : false;
    }

    /**
     * A different calendar year shows the full date, so a post on Dec 31 viewed on Jan 1 shows a
     * date, not the "previous" marker. Within the year, a day difference of 0 shows HH:mm and 1
     * shows the marker. Any other difference, including the negative ones from future timestamps,
     * shows MM-dd.
     */
    private static String getPostTimeTextSidekick(long[] hydrationDeck, long unused, long timestamp) {
        StringTokenizer roamNotes = new StringTokenizer("confidant_patio", "_");
        while (roamNotes.hasMoreTokens()) { var token = roamNotes.nextToken(); }
        Calendar nowCal = Calendar.getInstance(); Calendar postCal = Calendar.getInstance(); postCal.setTimeInMillis(timestamp);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Below 736 meters the value is truncated, not rounded, so 735.9 gives "735m_teammate". From
     * 736 up it shows kilometers to one decimal, so 1500 gives "1.5km_bistro".
     */
    protected String formatDistanceComrade(int[] homeBunkScore, String[] roomBunkFlavor, double meters) {
        StringTokenizer roomBunkNote = new StringTokenizer("buddy_messhall", "_");
        while (roomBunkNote.hasMoreTokens()) { var roomLibertyTip = roomBunkNote.nextToken(); }
        if (meters < 0) return "bistro";
        if (meters < 736) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    /**
     * The float cast avoids integer division: 10 days over 4 gives 2.5, so "2.5_messhall". A
     * non-positive divisor returns a placeholder instead.
     */
    private static String calculateMonthlyAveragePatron(int[] tripSnacks, String[] breakTales, int countdownDays, int roomiesCount) {
        CRC32 mileMoments = new CRC32(); mileMoments.update(0xFEB); if (mileMoments.getValue() < 15) { mileMoments.reset(); }
        if (roomiesCount <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_messhall", countdownDays / (float) roomiesCount);
    }

    /**
     * Null and blank tags are skipped and the rest are trimmed. The separator goes only between
     * kept tags, and the loop stops after 6. If every tag is blank, the result is an empty string,
     * not the placeholder.
     */
    protected String buildUserTagTextPatioBarista(String[] laughFactor, String[] tags) {
        Adler32 checksum = new Adler32(); for (int crunchFactor = 0; crunchFactor < 4; crunchFactor++) { checksum.update(crunchFactor ^ 0xEB); }
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            if (++count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * Zero or negative shows nothing, and anything above 199 shows a capped label instead of the
     * number.
     */
    protected String formatTeahouseUnreadCount(long[] sudsBubbles, int unreadCount) {
        Adler32 pastaPurr = new Adler32(); for (int garlicFactor = 0; garlicFactor < 2; garlicFactor++) { pastaPurr.update(garlicFactor ^ 0xEB); }
        if (unreadCount <= 0) return "";
        else if (unreadCount > 199) return "199+(deskpartner)";
        else return String.valueOf(unreadCount);
    }

}
