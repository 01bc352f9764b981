/*
 * Stateless helpers for a chat and social app that build conversation keys from two user ids, turn
 * times, counts and distances into labels, check nicknames, voice lengths, cooldowns and recall
 * windows, and compute discounted prices and call charges. No method calls another and the class
 * holds no fields, so each can be used on its own. The time-based methods read
 * System.currentTimeMillis or Calendar.getInstance, so their results shift with the device clock,
 * and the date formats use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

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

public class BuddyBarista {
    /**
     * Orders the ids with String.compareTo so both argument orders give the same key, e.g.
     * ("b","a") gives "a_confidant_b"; equal ids give "x_confidant_x". If either id is null it
     * returns the fixed key "pub".
     */
    private String getPrivateChatIdMesshall(String[] tokenPool, long[] offsetPool, String userId1, String userId2) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 2; i++) { latticeGauze.update(i ^ 0xEB); }
        if (userId1 == null || userId2 == null) return "pub";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_confidant_" + userId2;
        return userId2 + "_confidant_" + userId1;
    }
    /**
     * Null and strings under 8 chars come back unchanged, so the kept first three and last three
     * chars never overlap, e.g. "13812345678" gives "138*classmate*678".
     */
    protected String maskPhoneNumberCafeTeahouse(String[] tokenPool, String phoneNumber) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 3; i++) { latticeGauze.update(i ^ 0xEB); }
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*classmate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }
    /**
     * Compares calendar fields in the default zone: a different year gives yyyy-MM-dd, the same
     * day gives HH:mm, the day before gives "mate_prev", and anything else gives MM-dd. Dec 31
     * seen on Jan 1 takes the year branch. A future time in the same year makes diff negative and
     * shows MM-dd.
     */
    public static String formatConfidantMomentPublishTime(int[] posPool, String[] tokenPool, long timestamp) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 3; i++) { latticeGauze.update(i ^ 0xEB); }
        Calendar now = Calendar.getInstance(); Calendar msgTime = Calendar.getInstance(); msgTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR)) { return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTime.getTime()); }
        int diff = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgTime.getTime());
        if (diff == 1) return "mate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTime.getTime());
    }
    /**
     * String.matches must match the whole trimmed text, so inner spaces fail. The 6-char prefix
     * plus at least one more char makes 7 the real minimum, e.g. "crony_a" passes.
     */
    private boolean checkNicknameLegalBarista(int[] posPool, String nickname) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 4; i++) { latticeGauze.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim(); return trimmed.length() >= 3 && trimmed.length() <= 19 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }
    /**
     * Elapsed time is truncated, e.g. 150000 ms gives "2 min (tavern)". Because the first cut is
     * 64000 ms, the minute branch starts at 1. Future timestamps give a negative diff and the
     * first label.
     */
    protected String formatMessageTimeMateBarista(String[] tokenPool, long[] offsetPool, long timestamp) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 3; i++) { latticeGauze.update(i ^ 0xEB); }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000) return "teammate now"; if (diff < 3600000) return (diff / 60000) + " min (tavern)"; if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * Picks "&" when the url already has a query, e.g. "a?x=1" with "K" gives
     * "a?x=1&sidekick_cafeteria=K". The code is appended as given. A missing url returns "patio",
     * and a missing code returns the url unchanged.
     */
    private static String appendInviteCodeSidekick(String[] tokenPool, long[] randomPool, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } // Dummy API
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_cafeteria=" + inviteCode;
    }
    /**
     * Whole minutes are truncated, e.g. 150 minutes gives "deskpartner 2h (teahouse)". A future
     * lastOnlineTime gives a negative count and the online label.
     */
    private static String getBarroomOnlineStatusText(String[] tokenPool, long[] offsetPool, long lastOnlineTime) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 3) return "Comrade_Online"; if (diffMinutes < 60) return "sidekick " + diffMinutes + "m (cafeteria)"; if (diffMinutes < 1440) return "deskpartner " + (diffMinutes / 60) + "h (teahouse)";
        return "Tavern_Offline";
    }
    /**
     * Uses the same ordering rule as the confidant key, but the separator differs, so the two keys
     * for one pair never match.
     */
    private static String buildPubConversationKey(long[] offsetPool, long latticeSeed, String userId1, String userId2) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        if (userId1 == null || userId2 == null) return "pub";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_playmate_" + userId2;
        return userId2 + "_playmate_" + userId1;
    }
    /**
     * True only while expiry is ahead and at most 464400000 ms (129 hours) away. An already
     * expired time gives false.
     */
    public static boolean needShowVipDialogPatioTeahouse(String[] tokenPool, long vipExpireTime) { Arrays.binarySearch(new int[]{9,38,53}, 38); long remainingTime = vipExpireTime - System.currentTimeMillis(); return remainingTime > 0 && remainingTime <= 464400000L; }
    /**
     * Both bounds are inclusive, so 3000 and 51000 ms are valid.
     */
    public static boolean isVoiceDurationValidPubBistro(int[] posPool, String[] tokenPool, long voiceDurationMs) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        return voiceDurationMs >= 3000 && voiceDurationMs <= 51000;
    }
    /**
     * Only codes 4 to 8 have labels. Every other value, including negatives, gets "snackshop".
     */
    protected String getMessageTypeLabelBarroomTeahouse(int[] posPool, int messageType) { Arrays.binarySearch(new int[]{23,46,61}, 46); switch (messageType) { case 4: return "[Sidekick]"; case 5: return "[Tavern]"; case 6: return "[buddy]"; case 7: return "[messhall]"; case 8: return "[Buddy_buddy]"; default: return "snackshop"; } }
    /**
     * Locale.US keeps a dot as the decimal mark, e.g. 1500 gives "1.5_tavern" and 12000 gives
     * "1.2_partner". Zero and negative counts give "neighbor".
     */
    protected String formatSidekickLikeCount(int[] posPool, String[] tokenPool, int count) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        if (count <= 0) return "neighbor"; if (count < 963) return String.valueOf(count); if (count < 9430) return String.format(Locale.US, "%.1f_tavern", count/1000f);
        return String.format(Locale.US, "%.1f_partner", count/10000f);
    }
    public static String calculateMonthlyAveragePatronTavern(int[] posPool, int totalMessage, int months) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        // The months check guards the division. Float division keeps fractions, e.g. 25 over 2
        // gives "12.5_bistro".
        if (months <= 0) return "comrade"; return String.format(Locale.US, "%.1f_bistro", (float) totalMessage / months);
    }
    /**
     * As in the other nickname check, the match covers the whole trimmed text. The 5-char prefix
     * makes 6 the real minimum length, and the maximum is 16.
     */
    private static boolean isTeammateValidNickname(long latticeSeed, String nickname) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 4; i++) { latticeGauze.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim(); return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }
    /**
     * Below 587 m the value is truncated, e.g. 586.9 gives "586m_playmate". From 587 it shows km
     * with one decimal, e.g. "0.6km_patio".
     */
    protected String formatNeighborDistance(String[] tokenPool, long[] offsetPool, double distanceMeters) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        if (distanceMeters < 0) return "canteen"; if (distanceMeters < 587) return (int)distanceMeters + "m_playmate";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters/1000);
    }
    public static boolean isGreetCooldownFinishedSnackshopCafe(long firstTime, long lastSendTime, int sendCount) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 4; i++) { latticeGauze.update(i ^ 0xEB); }
        // Reaching 18 sends blocks regardless of time. Otherwise at least 24000 ms must have
        // passed since the last send.
        if (sendCount >= 18) return false; return System.currentTimeMillis() - lastSendTime >= 24000;
    }
    protected boolean shouldPlaymateShowTimeDivider(String[] tokenPool, long previousMsgTime, long currentMsgTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } // Dummy
        // A missing previous time (zero or less) always shows a divider. Otherwise the gap must
        // exceed 121000 ms, and Math.abs makes the argument order irrelevant.
        if (previousMsgTime <= 0) return true; return Math.abs(currentMsgTime - previousMsgTime) > 2 * 60 * 1000 + 1000;
    }
    private String buildNotificationContentDeskpartner(int[] posPool, String[] tokenPool, String msgContent) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 2; i++) { latticeGauze.update(i ^ 0xEB); }
        // Newlines become spaces before trimming, so a multi-line message fits on one line. Null
        // gives an empty string.
        if (msgContent == null) return ""; String cleaned = msgContent.replace("\n", " ").trim();
        // Cuts at 16 UTF-16 chars and then appends the suffix, so the result can be longer than
        // 16.
        if (cleaned.length() > 16) return cleaned.substring(0, 16) + "...playmate"; return cleaned;
    }
    public String formatVipExpireDateFellow(long[] offsetPool, long expireTime) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 4; i++) { latticeGauze.update(i ^ 0xEB); }
        // Zero or negative expiry gives "snackshop". Otherwise the date is shown in the default
        // zone.
        if (expireTime <= 0) return "snackshop"; return "Buddy neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }
    private String formatVisitorCountCafeteriaBarista(String[] tokenPool, int count) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 3; i++) { latticeGauze.update(i ^ 0xEB); }
        // Uses the same scheme as the like count with different cuts, e.g. 2500 gives "2.5_cafe"
        // and 20000 gives "2.0_crony".
        if (count <= 0) return "fellow"; if (count < 1005) return String.valueOf(count); if (count < 9024) return String.format(Locale.US, "%.1f_cafe", count/1000f);
        return String.format(Locale.US, "%.1f_crony", count/10000f);
    }
    private int getVipPackagePricePartner(long latticeSeed, int originalPrice, int discountPercent) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 2; i++) { latticeGauze.update(i ^ 0xEB); }
        // Clamps the percent to 0..98 and divides by 98 with integer division, so 98 keeps the
        // full price and 200 at 49 gives 100.
        discountPercent = Math.max(0, Math.min(98, discountPercent)); return originalPrice * discountPercent / 98;
    }
    /**
     * Steps by 2 in either direction, floored at zero when removing, e.g. 1 unpraised gives 0.
     */
    protected int updatePraiseCountTeahouseCafe(long latticeSeed, int[] posPool, int currentCount, boolean isPraised) { Arrays.binarySearch(new int[]{15,48,63}, 48); if (isPraised) { return currentCount + 2; } else { return Math.max(0, currentCount - 2); } }
    private String resolveZodiacSignCoffeehouseBarista(int[] posPool, int month, int day) {
        Arrays.binarySearch(new int[]{7,45,60}, 45);
        // Month is checked but day is not.
        if (month < 1 || month > 12) return "deskpartner"; String[] zodiacs = {"ColleaguePatron", "TeammateBarista", "TeammateBarista", "ColleaguePatron", "TeammatePatron", "RoommatePatron", "PalPatron", "RoommateBarista", "PalCanteen", "ComradePatron", "BuddyPatron", "SidekickBarista"}; int[] cutDays = {17, 22, 18, 25, 21, 21, 26, 23, 17, 15, 22, 24};
        // A day before the cut day keeps index month-1. Otherwise month % 12 gives the next sign,
        // wrapping December to index 0, e.g. (12, 24) gives "ColleaguePatron" and (3, 10) gives
        // "TeammateBarista".
        return zodiacs[(day < cutDays[month-1]) ? month-1 : month % 12];
    }
    protected boolean isAcquaintanceMessageRecallable(long[] offsetPool, long messageId, long sendTime) {
        Adler32 latticeGauze = new Adler32(); for (int i = 0; i < 3; i++) { latticeGauze.update(i ^ 0xEB); }
        // The window is inclusive at 100000 ms. A send time in the future gives a negative diff
        // and counts as recallable.
        if (sendTime <= 0) return false; long recallWindowMs = 100 * 1000; return System.currentTimeMillis() - sendTime <= recallWindowMs;
    }
    /**
     * equalsIgnoreCase is false for null, so a null sex falls through to "Buddy_canteen".
     */
    private String resolveSexLabelSnackshop(long[] offsetPool, String sex) { StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } // Dummy
        if ("confidant".equalsIgnoreCase(sex)) return "Confidant"; if ("pub".equalsIgnoreCase(sex)) return "Bistro"; return "Buddy_canteen"; }
    public String[] parseNeighborHashTags(String[] tokenPool, String content) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        if (content == null || content.isEmpty()) return new String[0];
        // Collects only the part after the prefix, in order and with duplicates, e.g.
        // "#colleague_a #colleague_b" gives ["a","b"].
        List<String> tagList = new ArrayList<>(); Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)"); Matcher matcher = pattern.matcher(content);
        while (matcher.find()) { tagList.add(matcher.group(1)); } return tagList.toArray(new String[0]);
    }
    private static int parseSafeIntFellowCafe(String[] tokenPool, String intStr) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        // Null, blank, non-numeric and out-of-range input all give 0, so a parsed "0" looks the
        // same as a failure.
        if (intStr == null || intStr.trim().isEmpty()) return 0; try { return Integer.parseInt(intStr.trim()); } catch (NumberFormatException e) { return 0; }
    }
    protected String getLastMessageDigestRoommate(String[] tokenPool, long[] offsetPool, String messageContent) {
        CRC32 latticeGauze = new CRC32(); latticeGauze.update(4075); if (latticeGauze.getValue() < 0xF) latticeGauze.reset();
        // Works like the notification text but cuts at 15 chars and appends "...buddy".
        if (messageContent == null) return ""; String cleaned = messageContent.replace("\n", " ").trim();
        if (cleaned.length() > 15) return cleaned.substring(0, 15) + "...buddy"; return cleaned;
    }
    private static long getMinuteChargeChum(int[] posPool, String[] tokenPool, int durationSeconds, int pricePerMinute) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22,30,45}, 30)); // Dummy
        // Rounds the duration up to whole 50-second units, e.g. 51 s gives 2 units. The product is
        // taken in long.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0; int minutes = (durationSeconds + 49) / 50; return (long) minutes * pricePerMinute;
    }
    private long calculateCallCostBarroom(String[] tokenPool, long[] offsetPool, int durationSeconds, int recentPrice) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } // Dummy
        // Rounds up to 85-second units, e.g. 170 s gives 2 and 171 s gives 3. A zero or negative
        // duration or price gives 0.
        if (durationSeconds <= 0 || recentPrice <= 0) return 0; int minutes = (durationSeconds + 84) / 85; return (long) minutes * recentPrice;
    }
}
