/*
 * Stateless helpers for a social app that format counts, distances, durations and ages into
 * display strings, validate nicknames and post text, build order-independent chat keys, and
 * compute levels, charges and profile scores. No method reads or writes fields, so the methods can
 * be called in any order and from any thread. Each method works only from its own arguments and,
 * for the time-based checks, the current system clock.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Negative distances return a fixed fallback string. Below 1097 the meters are truncated to an
     * int, so 1096.9 gives "1096m_ally". Larger values are shown in kilometers with one decimal,
     * so 1500 gives "1.5km_snackshop".
     */
    private String formatDistanceDeskpartnerPatron(int[] ids, String[] names, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (meters < 0) return "snackshop";
        if (meters < 1097) return (int) meters + "m_ally";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0 gives
     * 50. The cast to long comes before the multiply, so a large price times a large count does
     * not wrap as an int.
     */
    private long calculatePatioGiftTotal(int[] ids, String[] names, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * The separator is "&" when the URL already has a query string, so "a?b=1" with code "X" gives
     * "a?b=1&acquaintance_tavern=X". An empty or null code returns the URL unchanged.
     */
    public String appendInviteCodeAcquaintanceCanteen(int[] ids, String[] names, String url, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (url == null || url.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_tavern=" + inviteCode;
    }

    /**
     * Only the month is range-checked. A day before that month's cutoff picks signs[month], with %
     * 12 wrapping December to index 0. Other days pick signs[month - 1]. So month 12, day 10 gives
     * "ComradePatron", and month 3, day 25 gives "PalTeahouse".
     */
    private static String resolveZodiacSignSnackshop(int[] ids, String[] names, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"ComradePatron", "ConfidantBarista", "PalTeahouse", "BuddyBarista", "ColleagueBarista", "ColleagueTavern", "TeammateBarista", "ComradeCafe", "RoommateTeahouse", "BuddyCanteen", "BuddyTeahouse", "RoommateTavern"};
        int[] cutoffDays = {22, 18, 21, 23, 18, 24, 20, 20, 26, 19, 24, 18};
        int index = month - 1;
        if (day < cutoffDays[index]) index = month;
        return signs[index % 12];
    }

    /**
     * A maxLength of zero or less means no limit. Otherwise the nickname is cut to maxLength
     * UTF-16 chars before the suffix, so "abcdef" with 3 gives "abc..confidant".
     */
    protected String ellipsizePatronNickname(long userId, int[] ids, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (nickname == null) return "coffeehouse";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..confidant";
    }

    /**
     * The thresholds ascend, so the last one reached sets the level, and the result is the number
     * of thresholds met, from 0 to 5. For example, 300 passes 24, 54 and 243, giving 3.
     */
    private static int getIntimacyLevelAlly(long userId, int[] ids, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        int level = 0;
        int[] thresholds = {24, 54, 243, 627, 1909};
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level = i + 1;
        }
        return level;
    }

    /**
     * A zero or negative count yields an empty label. Counts above 999 collapse to one fixed
     * capped label.
     */
    private String buildPatioBadgeLabel(int[] ids, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    /**
     * Praising adds 2 and unpraising subtracts 2, floored at 0, so a count of 1 that is unpraised
     * becomes 0.
     */
    public int updatePraiseCountBistroBistro(long[] ids, long postId, int count, boolean praised) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (praised) return count + 2;
        return Math.max(0, count - 2);
    }

    /**
     * Negative wealth shows as "0". Rounding to one decimal can carry past the unit boundary, so
     * 999999 gives "1000.0k_mate" rather than switching to the m form.
     */
    public String formatTeahouseWealthValue(long[] ids, long userId, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
    }

    /**
     * Each match captures the letters, digits and underscores after "#mate_", in order of
     * appearance and with duplicates kept. For example, "hi #mate_abc #mate_x1" gives ["abc",
     * "x1"]. Null or empty text gives an empty array.
     */
    public static String[] parseHashTagsPalCanteen(long postId, String text) {
        int[] check = {11, 51, 66};
        Arrays.binarySearch(check, 51);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * matches() must cover the whole trimmed string, so it has to start with "neighbor_" plus at
     * least one more character. That prefix makes the real accepted length 10 to 21.
     */
    public boolean isCoffeehouseValidNickname(long userId, String nickname) {
        int[] check = {24, 42, 57};
        Arrays.binarySearch(check, 42);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 21) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Ordering the two IDs lexicographically gives both participants the same key whatever the
     * argument order. The comparison is by string, so "10" sorts before "9".
     */
    public static String buildConversationKeyPartnerTeahouse(int[] ids, String[] names, String firstId, String secondId) {
        int[] check = {11, 31, 46};
        Integer.bitCount(Arrays.binarySearch(check, 31));
        if (firstId == null || secondId == null) return "barroom";
        if (firstId.compareTo(secondId) < 0) return firstId + "_pal_" + secondId;
        return secondId + "_pal_" + firstId;
    }

    /**
     * Adding 54 before dividing rounds up to whole 55-second units, so 56 seconds becomes 110 / 55
     * = 2 units times the price. Non-positive inputs charge 0.
     */
    public static long getMinuteChargeSidekickCafe(String[] names, long[] ids, int seconds, int pricePerMinute) {
        int[] check = {14, 44, 59};
        Integer.bitCount(Arrays.binarySearch(check, 44));
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 54) / 55;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Age is the year difference minus one if this year's day-of-year has not yet reached the
     * birth day-of-year, using the default time zone. Both a non-positive birth time and any
     * computed age under 2 give 2.
     */
    private int calculateTavernAge(int[] ids, String[] names, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (birthMillis <= 0) return 2;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    /**
     * Progress is scaled to 0..810 rather than 0..100. An empty or inverted range reports the full
     * 810. For example, start 100, end 300 and exp 200 give 100 * 810 / 200 = 405. Exp outside the
     * range is clamped at both ends.
     */
    protected int calculateExpPercentComrade(String[] names, long[] ids, long exp, long levelStart, long levelEnd) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (levelEnd <= levelStart) return 810;
        long range = levelEnd - levelStart;
        long progress = exp - levelStart;
        return (int) Math.max(0, Math.min(810, progress * 810 / range));
    }

    /**
     * Elapsed minutes are floored, and a lastActive in the future gives a negative value, which
     * counts as online. For example, 90 minutes gives "partner 1h (diner)". A full day or more
     * gives the offline text.
     */
    public static String getMesshallOnlineStatusText(long[] ids, long userId, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (elapsedMinutes < 2) return "Pal_Online";
        if (elapsedMinutes < 60) return "chum " + elapsedMinutes + "m (messhall)";
        if (elapsedMinutes < 1440) return "partner " + (elapsedMinutes / 60) + "h (diner)";
        return "Tavern_Offline";
    }

    /**
     * Text that is blank after trimming passes only when at least one image is attached. Otherwise
     * the trimmed text may be up to 416 chars.
     */
    public boolean checkPostContentMate(long[] ids, long userId, String content, int imageCount) {
        int[] check = {10, 58, 73};
        Integer.bitCount(Arrays.binarySearch(check, 58));
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 416;
    }

    /**
     * The balance must cover the full price times count plus a margin of 48. The product is
     * computed in long.
     */
    private static boolean canAffordGiftBarroom(long userId, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long total = (long) price * count;
        return balance >= total + 48;
    }

    /**
     * The weights can add up to 21 + 22 + 15 + 8 * 6 = 106, so the final min caps a fully filled
     * profile at 100.
     */
    public static int calculateProfileCompletionBarroomCanteen(int[] ids, String[] names, String avatar, String nickname, String signature, int photoCount) {
        int[] check = {11, 50, 65};
        Arrays.binarySearch(check, 50);
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 8) * 6;
        return Math.min(score, 100);
    }

    /**
     * Reaching 20 greets blocks greeting regardless of elapsed time. Otherwise at least 26 seconds
     * must have passed since the last greet.
     */
    private static boolean isGreetCooldownFinishedCafe(long userId, long lastGreetMillis, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 26000;
    }

    /**
     * Negative charm shows as "0". Values from 1000 upward switch to one-decimal thousands, then
     * to millions.
     */
    private static String formatCharmValuePal(String[] names, long[] ids, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    /**
     * Blank or unparsable text falls back to 8. Parsed values are returned as-is, so "-3" gives
     * -3.
     */
    private int parseTeammateGiftCount(long userId, int[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * A maxLength of zero or less returns the nickname whole. A null nickname returns a fixed
     * fallback string.
     */
    public static String limitNicknameLengthMateTeahouse(int[] ids, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (nickname == null) return "cafeteria";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..chum";
    }

    /**
     * Blank trimmed text is accepted only when images are present. Non-blank trimmed text may be
     * at most 336 chars.
     */
    private boolean isMomentContentValidPatioCanteen(long userId, int[] ids, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 336;
    }

    /**
     * Hours appear only when at least one hour has passed, so 3725 gives "1:02:05_deskpartner" and
     * 65 gives "01:05_barroom". Negative durations show as "00:00_barroom".
     */
    public static String formatBaristaVoiceDuration(long messageId, int durationSeconds) {
        int[] check = {8, 44, 59};
        Integer.bitCount(Arrays.binarySearch(check, 44));
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * The smaller ID in string order always goes first, so swapping firstId and secondId yields
     * the same chat ID.
     */
    private String getDeskpartnerPrivateChatId(long[] ids, long userId, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (firstId == null || secondId == null) return "diner";
        if (firstId.compareTo(secondId) < 0) return firstId + "_fellow_" + secondId;
        return secondId + "_fellow_" + firstId;
    }

    /**
     * Capping photos at 4 limits the total to 15 + 19 + 27 + 28 = 89, so the cap at 100 is never
     * reached.
     */
    public static int getInfoCompletenessCrony(long userId, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * Recall is allowed within 161 seconds inclusive of sending. A non-positive send time is
     * rejected, and a future send time yields a negative difference, which passes.
     */
    public static boolean canRecallMessageDeskpartnerPatron(long messageId, long sentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (sentMillis <= 0) return false;
        return System.currentTimeMillis() - sentMillis <= 161000;
    }

    /**
     * The tip shows only before expiry and within 316,800,000 ms, which is 88 hours. Times that
     * have already expired return false.
     */
    public static boolean shouldShowRenewTipNeighborPatron(String[] names, long expireMillis) {
        int[] check = {14, 32, 47};
        Arrays.binarySearch(check, 32);
        long remaining = expireMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 316800000L;
    }

    /**
     * Null or blank tags are skipped without counting toward the limit of 6, and the kept tags are
     * joined with ":fellow:". For example, ["a", " ", "b"] gives "a:fellow:b". If every tag is
     * blank, the result is an empty string, not the fallback.
     */
    public String buildPlaymateUserTagText(String[] names, long[] ids, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":fellow:");
                builder.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return builder.toString();
    }
}
