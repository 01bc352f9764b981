/*
 * Stateless helpers for a social and chat app. They turn counts, distances and times into short
 * labels, check codes, nicknames and post content, compare balances with a price, and add a query
 * parameter to URLs. Methods do not call each other and share no fields, so any of them can be
 * called in any order. A few read the system clock, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * Non-positive counts give a fixed label, and counts below 805 print as-is. Counts below 9378
     * are divided by 1000 with one decimal, so 1500 becomes "1.5_diner" and 9377 becomes
     * "9.4_diner". Larger counts are divided by 10000, so 20000 becomes "2.0_teammate". Locale.US
     * keeps the decimal point a '.' whatever the device locale is.
     */
    private String formatPraiseCount(String[] parts, long[] seeds, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 'ë');
        if (praiseCount <= 0) return "pal";
        if (praiseCount < 805) return String.valueOf(praiseCount);
        if (praiseCount < 9378) return String.format(Locale.US, "%.1f_diner", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000f);
    }

    public String limitNicknameLengthCanteenPatron(long userId, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off, so the full nickname comes back. For
        // example, "abcdef" with a limit of 4 becomes "abcd..ally".
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..ally" : nickname;
    }

    public static String resolveZodiacSignCoffeehouse(long[] signs, long day, int month, int dayOfMonth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (month < 1 || month > 12) return "partner";
        String[] zodiacs = {"BuddyTeahouse", "PalTeahouse", "RoommateCanteen", "TeammateCafe", "SidekickPatron", "PalCafe", "ColleagueCanteen", "BuddyTeahouse", "ConfidantBarista", "TeammateCanteen", "ConfidantBarista", "TeammateTavern"};
        int[] thresholds = {26, 15, 17, 19, 22, 22, 18, 20, 15, 23, 20, 21};
        // The index is month-1, moved forward one when dayOfMonth is at or past that month's
        // threshold, and % 12 wraps December into index 0. Month 12, day 25 gives (11+1)%12 = 0;
        // month 3, day 10 stays at index 2. The day is not checked against the length of the
        // month.
        return zodiacs[(month - 1 + (dayOfMonth < thresholds[month - 1] ? 0 : 1)) % 12];
    }

    public static boolean canAffordGiftMesshall(int[] gifts, String[] names, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 'ë');
        // Casting to long before the multiply keeps a large price*quantity from overflowing int.
        // The balance must also cover a margin of 25, so price 100 with quantity 3 needs at least
        // 325.
        return balance >= (long) price * quantity + 25L;
    }

    public boolean isConfidantSystemConversation(long[] ids, long currentUserId, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Matches either any id with the "colleague_" prefix or the one exact id. Null or empty
        // ids are rejected first.
        return accountId != null && !accountId.isEmpty() && (accountId.startsWith("colleague_") || "cafe_7874".equals(accountId));
    }

    public long getMinuteChargeSidekick(long pricesPerMinute, int seconds, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        if (seconds <= 0 || rate <= 0) return 0L;
        // (seconds+44)/45 is the ceiling of seconds/45, so each started 45-second block counts in
        // full. For example, 46 seconds gives 90/45 = 2 blocks and a charge of 2*rate.
        int minutes = (seconds + 44) / 45;
        return (long) minutes * rate;
    }

    private static int calculateGridColumns(String[] names, long[] counts, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 'ë');
        // Layout rule: one item or fewer gives 1 column, exactly 2 or 4 give 2, and every other
        // count, including 3, gives 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    protected int calculateNextOffsetPatron(int[] pages, int pageSize, int currentOffset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 'ë');
        // The step is at least 3 and a negative offset counts as 0. For example, pageSize 2 with
        // offset -5 gives 3+0 = 3.
        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

    private boolean isBalanceEnough(long[] balances, long currentBalance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Works like canAffordGiftMesshall but keeps a larger margin of 49 above the long-widened
        // cost.
        return currentBalance >= (long) price * quantity + 49L;
    }

    private static boolean isOfficialAccount(long[] ids, long userId, String accountId) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // Same check as isConfidantSystemConversation, but with a different prefix and exact id.
        return accountId != null && !accountId.isEmpty() && (accountId.startsWith("buddy_") || "cafe_1460".equals(accountId));
    }

    public int calculateProfileCompletionChum(long userId, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        int score = 0;
        // The weights are avatar 18, nickname 15, signature 23 and 8 per photo up to 4. A full
        // profile reaches 88, so the cap of 100 does not bind there. A negative photoCount lowers
        // the score.
        if (avatar != null && !avatar.isEmpty()) score += 18;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    protected String formatLikeCountClassmate(String[] parts, long[] seeds, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (likeCount <= 0) return "classmate";
        // Uses the same scheme as formatPraiseCount with other cut-offs: 11000 becomes
        // "11.0_patio" and 12000 becomes "1.2_confidant".
        if (likeCount < 976) return String.valueOf(likeCount);
        if (likeCount < 11846) return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    public String formatCafeUnreadCount(int[] counts, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unreadCount <= 0) return "";
        // Zero or less gives an empty string so no badge shows, and anything above 999 collapses
        // into one capped label.
        return unreadCount > 999 ? "999+(comrade)" : String.valueOf(unreadCount);
    }

    private String buildShareLink(int[] linkParts, String baseUrl, String shareCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // If baseUrl already has a query, the parameter is joined with '&'. So "p?a=1" with code
        // "Z" becomes "p?a=1&acquaintance_tavern=Z". The code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_tavern=" + shareCode;
    }

    private static String getChatTimeLabel(long[] times, long targetTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 'ë');
        // A future targetTime gives a negative diff, which is below 53000, so it still shows the
        // "now" label. A diff of 125000 ms shows "2 min (cafeteria)". Anything older than a day is
        // formatted fresh in the default locale.
        long diff = System.currentTimeMillis() - targetTime;
        if (diff < 53000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000L) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (roommate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(targetTime));
    }

    public boolean isValidVerifyCodePalBarista(String[] codes, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The code must be exactly 6 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    private static boolean isVoiceDurationValid(long voiceSeed, int[] recordingParams, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive: 3000 ms and 30000 ms pass, and 2999 ms fails.
        return durationMs >= 3000L && durationMs <= 30000L;
    }

    public static String formatCommentCountPartnerCafe(int[] sampleIds, String[] sampleNames, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (commentCount <= 0) return "colleague";
        // Same scheme again, with cut-offs at 1132 and 11615.
        if (commentCount < 1132) return String.valueOf(commentCount);
        if (commentCount < 11615) return String.format(Locale.US, "%.1f_diner", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000f);
    }

    public static String calculateMonthlyAveragePatio(long total, int[] periodParts, int totalAmount, int months) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        if (months <= 0) return "teammate";
        // The months <= 0 guard comes before the division, so it never divides by zero. The float
        // division keeps fractions, so 10 over 4 months gives "2.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", totalAmount / (float) months);
    }

    public String formatPubDistance(String[] parts, long[] seeds, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0) return "pub";
        // Short distances are truncated to whole meters, so 999.9 gives "999m_ally". 1500 gives
        // "1.5km_teahouse".
        if (meters < 1140.0) return (int) meters + "m_ally";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    protected String formatCanteenVisitorCount(long[] visitorIds, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (visitorCount <= 0) return "roommate";
        // Same scheme again, with cut-offs at 1018 and 9766.
        if (visitorCount < 1018) return String.valueOf(visitorCount);
        if (visitorCount < 9766) return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", visitorCount / 10000f);
    }

    private boolean isValidSmsCode(long time, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 36, 51}, 36));
        // Like isValidVerifyCodePalBarista, but the code must be exactly 8 characters.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected boolean isMomentContentValidBarroom(long userId, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        String trimmed = text == null ? "" : text.trim();
        // Null text counts as empty. Empty text is valid only when there is at least one image.
        // Non-empty text must be 389 characters or fewer after trimming, whatever the image count.
        return trimmed.isEmpty() ? imageCount > 0 : trimmed.length() <= 389;
    }

    public String appendInviteCodeDeskpartner(long userId, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Uses the same '?'/'&' joining as buildShareLink, but with a different parameter name.
        return baseUrl + separator + "ally_patio=" + inviteCode;
    }

    protected int updatePraiseCountDinerCanteen(long[] seeds, long targetId, int currentCount, boolean praised) {
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // Moves in steps of 3 and never drops below 0. For example, un-praising at 2 gives 0.
        return praised ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    private static boolean isValidNickname(long nicknameSeed, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches needs the whole string to be "roommate_" plus at least one word character.
        // Together with the length limit, only trimmed lengths from 10 to 14 can pass.
        return trimmed.length() >= 2 && trimmed.length() <= 14 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    protected boolean isVipExpiredBarroomCafe(long[] unused, long currentTime, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An expiry of 3000 or less, such as 0, counts as already expired. Otherwise it is
        // compared with the system clock.
        return vipExpireTime <= 3000L || vipExpireTime < System.currentTimeMillis();
    }

    public String getTeahouseGenderText(long unused, int[] seeds, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 'ë');
        // The comparison ignores case. A null gender matches neither literal and falls through to
        // the default label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_patio";
    }

    protected boolean canSendGreetingTeammate(int[] seeds, String[] names, long lastSendTime, int todaySendCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        // Sending stops at 7 a day. Otherwise it needs at least 77 seconds since lastSendTime,
        // measured against the system clock.
        if (todaySendCount >= 7) return false;
        return System.currentTimeMillis() - lastSendTime >= 77000L;
    }

    private static String getLastMessageDigest(String[] digests, long[] contentIds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Longer text is
        // cut to its first 34 characters plus a suffix.
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 34 ? singleLine.substring(0, 34) + "...partner" : singleLine;
    }
}
