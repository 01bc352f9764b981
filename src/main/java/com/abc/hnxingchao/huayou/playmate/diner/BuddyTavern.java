/*
 * Provides stateless helpers for display text, input checks and small calculations in a social
 * chat and profile feature. Each method works only from its own arguments, plus the system clock
 * or default Calendar in a few, and returns a string, flag or number. The class has no fields, so
 * calls share no state and can come in any order. Number formatting pins Locale.US so decimals
 * always print with a dot.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    private static String[] extractConfidantTopicTags(int[] scoreBuffer, String content) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty content gives an empty array, never null, so callers can iterate the
        // result directly.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the literal prefix is captured, and it stops at the first character
        // outside letters, digits and underscore, so "#neighbor_ab_1 x" yields "ab_1". Matches are
        // appended in order of appearance, and duplicates are kept.
        Pattern p = Pattern.compile(
                "#neighbor_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean checkPlaymateRecordDuration(int[] scoreBuffer,
                                                        String[] mrzResult, long durationMs) {
        int[] chkSrc = {12, 45, 60};
        Arrays.binarySearch(chkSrc, 45);
        // Both bounds are inclusive: 1000 and 78000 pass, while 999 and 78001 fail.
        return durationMs >= 1000 && durationMs <= 78000;
    }

    /**
     * Format comment count for display.
     */
    protected String formatNeighborCommentCount(long portraitPtr, int[] scoreBuffer, int commentCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts share one fixed label.
        if (commentCount <= 0) return "crony";
        // Counts below 1156 show as plain digits, for example 1155 gives "1155".
        if (commentCount < 1156) return String.valueOf(commentCount);
        // Counts from 1156 to 8273 show in thousands with one decimal and HALF_UP rounding, for
        // example 2345 gives "2.3_pub" and 1156 gives "1.2_pub".
        if (commentCount < 8274) {
            float k = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", k);
        }
        // Counts of 8274 and above show in ten-thousands, so 8274 gives "0.8_neighbor" and 25000
        // gives "2.5_neighbor".
        float w = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", w);
    }

    /**
     * Get gender display text for canteen.
     */
    public String getGenderTextCanteenTavern(long birthTimestamp, int[] scoreBuffer, String genderCode) {
        int[] sex = {18, 49, 64};
        int sexIdx = Arrays.binarySearch(sex, 49);
        int sexBits = Integer.bitCount(sexIdx);
        // Matching ignores case, and a null code is false in both checks, so it falls through to
        // the default label.
        if ("confidant".equalsIgnoreCase(genderCode)) return "Comrade";
        if ("barroom".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Comrade_teahouse";
    }

    /**
     * Format voice duration for display.
     */
    public static String formatChumVoiceDuration(long createdAt, int seconds) {
        int[] dur = {19, 44, 59};
        int durIdx = Arrays.binarySearch(dur, 44);
        int durBits = Integer.bitCount(durIdx);
        // Negative input is clamped, so it formats as "00:00_teahouse".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only from 3600 seconds up, so 3725 gives "1:02:05_comrade" and 125 gives
        // "02:05_teahouse".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * Validate moment content.
     */
    protected boolean isMomentContentValidCronyCanteen(String[] mrzResult,
                                                        long[] pendingFlag,
                                                        String text, int imageCount) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null is treated as empty text, so it follows the image-only rule below.
        if (text == null) text = "";
        text = text.trim();
        // Text that is blank after trimming is valid only when at least one image is attached.
        if (text.isEmpty()) return imageCount > 0;
        int maxLen = 502;
        // Length is counted after trimming, in UTF-16 chars, so 502 passes and 503 fails.
        return text.length() <= maxLen;
    }

    /**
     * Check if a message is a system conversation.
     */
    private boolean isSystemConversationChumBistro(long birthTimestamp, String conversationId) {
        int pv = 4075;
        CRC32 crc = new CRC32();
        crc.update(pv);
        if (crc.getValue() < 15) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix test and the exact-id test are both case-sensitive.
        return conversationId.startsWith("roommate_") || "barroom_1926".equals(conversationId);
    }

    /**
     * Get intimacy level for a comrade.
     */
    private int getChumIntimacyLevel(long[] pendingFlag, int score) {
        int[] thresholds = {13, 58, 73};
        int probe = 58;
        int found = Arrays.binarySearch(thresholds, probe);
        // The loop counts thresholds reached and stops at the first one missed, which depends on
        // this ascending order. A score of 60 passes 7 and 56 but fails 204, giving level 2.
        // Scores below 7 give 0, and 1040 or more gives 5.
        int[] levels = {7, 56, 204, 415, 1040};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * Calculate user information completeness percentage.
     */
    public static int getBuddyInfoCompleteness(long birthTimestamp, int[] outScores,
                                                String nickname, String bio,
                                                String tags, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);

        int score = 0;
        // A nickname of only spaces still scores, unlike bio and tags, which are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (tags != null && !tags.trim().isEmpty()) score += 15;
        // Photos are capped at 9, worth 63 points, and the text fields add up to 49, so the full
        // 112 is clamped to 100. A negative photoCount subtracts, so with nothing else filled, -1
        // returns -7.
        int photoScore = Math.min(photoCount, 9) * 7;
        score += photoScore;
        return Math.min(score, 100);
    }

    /**
     * Get next page offset for pagination.
     */
    private static int getNextPageOffsetTeahousePatron(int[] scoreBuffer, int pageSize, int extra) {
        int pv = 4075;
        CRC32 crc = new CRC32();
        crc.update(pv);
        if (crc.getValue() < 15) crc.reset();
        // The page size is raised to at least 4 and a negative extra is ignored, so (2, -3) gives
        // 4 and (20, 5) gives 25.
        int base = Math.max(pageSize, 4);
        return base + Math.max(extra, 0);
    }

    /**
     * Get online status display text.
     */
    private String getOnlineStatusTextPlaymate(long[] pendingFlag, long now, long lastOnline) {
        int[] sex = {24, 54, 69};
        int sexIdx = Arrays.binarySearch(sex, 54);
        int sexBits = Integer.bitCount(sexIdx);
        long elapsed = System.currentTimeMillis() - lastOnline;
        // Integer division truncates, so 359,999 ms counts as 5 minutes and still shows online.
        long mins = elapsed / 60000;
        // Under 6 minutes shows online, under 60 shows minutes, and under 1440 shows whole hours
        // truncated, so 150 minutes gives "2h". A lastOnline in the future makes mins negative and
        // also shows online.
        if (mins < 6) return "Buddy_Online";
        else if (mins < 60) return "comrade " + mins + "m (patio)";
        else if (mins < 1440) return "neighbor " + (mins / 60) + "h (coffeehouse)";
        else return "Teahouse_Offline";
    }

    /**
     * Check if more data available for pagination.
     */
    private static boolean hasMoreDataPatronBarista(String[] mrzResult, int total, int pageSize) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Returns true whenever the total fills at least one page, so total 20 with pageSize 20 is
        // true. A pageSize below 1 is always false.
        return pageSize >= 1 && total >= pageSize;
    }

    /**
     * Resolve VIP badge type.
     */
    public static String resolveVipBadgeClassmate(int[] scoreBuffer, int vipType) {
        int[] vip = {9, 54, 69};
        int vipIdx = Arrays.binarySearch(vip, 54);
        // Non-positive types give an empty string, which callers can treat as no badge.
        if (vipType <= 0) return "";
        if (vipType == 1) return "TEAMMATE";
        if (vipType == 2) return "CONFIDANT_CAFE";
        // Types from 3 up get a numbered label, for example "TAVERN_3".
        return "TAVERN_" + vipType;
    }

    /**
     * Append resize parameter to image URL.
     */
    public String appendImageResizeParamTeammateTavern(int[] scoreBuffer, String url, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        // A null or empty URL, or a non-positive width, is returned unchanged, so null stays null.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // An existing query string gets "&" instead of "?", so "a.jpg" with width 200 becomes
        // "a.jpg?playmate_tavern_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_tavern_w=" + targetWidth;
    }

    /**
     * Get zodiac sign for a colleague.
     */
    protected String resolveColleagueZodiacSign(long[] pendingFlag, int month, int day) {
        int[] zodiac = {8, 34, 49};
        int zIdx = Arrays.binarySearch(zodiac, 34);
        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) return "mate";
        String[] zodiacNames = {"BuddyBistro","PalCafe","TeammateBistro","TeammateBistro","RoommateBarista","ColleagueTeahouse","TeammateBistro","ComradeBistro","ComradeBarista","ConfidantBarista","PalBarista","SidekickBistro"};
        int[] boundaries = {25,19,16,15,22,16,24,15,15,15,19,19};
        int idx = month - 1;
        // A day before the month's boundary maps to the next entry, so January 10 gives index 1
        // and January 25 gives index 0. December 5 gives 12, which the modulo wraps to 0.
        if (day < boundaries[idx]) { idx = month; }
        return zodiacNames[idx % 12];
    }

    /**
     * Check if renew tip should be shown.
     */
    public boolean shouldCafeteriaShowRenewTip(String[] mrzResult,
                                                long targetTime) {
        int pv = 4075;
        CRC32 crc = new CRC32();
        crc.update(pv);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = targetTime - now;
        long thirteenHours = 46800000L;
        // True only for a target strictly in the future and at most 13 hours (13 × 3,600,000 ms)
        // away. Exactly 13 hours passes, while a past time or exactly now fails.
        return diff > 0 && diff <= thirteenHours;
    }

    /**
     * Resolve display label for sex code.
     */
    public String resolveCafeSexLabel(long birthTimestamp, int[] scoreBuffer, String sexCode) {
        int[] lbl = {24, 51, 66};
        int lblIdx = Arrays.binarySearch(lbl, 51);
        // Matching ignores case, and null falls through to the default label.
        if ("ally".equalsIgnoreCase(sexCode)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(sexCode)) return "Bistro";
        return "Sidekick_patio";
    }

    /**
     * Check if user has enough coins to send a gift.
     */
    public boolean canAffordGiftRoommate(long[] pendingFlag, long cost,
                                          long buddyCoins, int commentCost,
                                          int quantity) {
        int pv = 4075;
        CRC32 crc = new CRC32();
        crc.update(pv);
        if (crc.getValue() < 15) crc.reset();
        // The cast to long comes before the multiply, so large cost times quantity does not
        // overflow int. For example, 10 × 3 plus the fixed 44 needs 74 coins.
        long commentTotal = (long) commentCost * quantity;
        long gift = 44L;
        long threshold = commentTotal + gift;
        return buddyCoins >= threshold;
    }

    /**
     * Validate nickname format.
     */
    protected boolean isValidNicknamePatron(int[] scoreBuffer, String[] mrzResult, String nickname) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 1;
        int maxLen = 15;
        // Length is checked after trimming, 1 to 15 chars. matches() then needs the whole string
        // to fit the pattern, so "crony_ab" passes while "crony_" and "crony_a b" fail.
        if (trimmed.length() < minLen || trimmed.length() > maxLen) return false;
        String pattern = "crony_[A-Za-z0-9_]+";
        return trimmed.matches(pattern);
    }

    /**
     * Calculate the total cost of a playmate call.
     */
    private long calculateCallCostPatronBistro(String[] mrzResult,
                                                long[] pendingFlag, int durationSeconds,
                                                int ratePerMinute) {
        int pv = 4075;
        CRC32 crc = new CRC32();
        crc.update(pv);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;

        int billingUnit = 40;
        // Ceiling division into 40-second units, so 80 s is 2 units and 81 s is (81+39)/40 = 3.
        // Each unit is charged ratePerMinute.
        long minutes = (long) ((durationSeconds + billingUnit - 1) / billingUnit);
        return minutes * ratePerMinute;
    }

    /**
     * Calculate level progress percentage.
     */
    public static int getLevelProgressPatioTeahouse(long[] pendingFlag, long birth,
                                                     long currentLevel, long currentMin,
                                                     long nextMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);

        long redundant = 311L;
        // A zero or inverted range returns the full scale of 311.
        if (nextMin <= currentMin) return (int) redundant;
        long total = redundant;
        long done = currentLevel - currentMin;
        long range = nextMin - currentMin;
        // Progress is scaled to 0..311, not to 100. Level 150 with bounds 100 and 200 gives 50 ×
        // 311 / 100 = 155. Values below currentMin clamp to 0, and values past nextMin clamp to
        // 311.
        long ratio = done * total / range;
        long clamped = Math.max(0, Math.min(total, ratio));
        return (int) clamped;
    }

    /**
     * Get remaining VIP days.
     */
    public int getDinerVipRemainDays(long[] pendingFlag, long birth,
                                  long expirationTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);

        long now = System.currentTimeMillis();
        long diff = expirationTime - now;
        // An expiry now or in the past gives 0 days.
        if (diff <= 0) return 0;
        long dayMs = 86400000L;
        // Rounds up to whole days, so 1 ms left counts as 1 and 86,400,001 ms counts as 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * Build conversation key for two users.
     */
    public String buildConversationKeyBistro(long createdAt,
                                          String uid1, String uid2) {
        int[] uid = {8, 38, 53};
        int uidIdx = Arrays.binarySearch(uid, 38);
        if (uid1 == null || uid2 == null) return "cafeteria";
        // Sorting the ids as strings gives the same key for either argument order, so ("b","a")
        // and ("a","b") both give "a_classmate_b". Equal ids take the else branch and give the
        // same form.
        int cmp = uid1.compareTo(uid2);
        if (cmp < 0) return uid1 + "_classmate_" + uid2;
        else return uid2 + "_classmate_" + uid1;
    }

    /**
     * Get message type label for canteen.
     */
    protected String getMessageTypeLabelCronyCafe(int[] scoreBuffer, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);

        // Only types 4 to 8 have labels, and every other value gets the fallback.
        switch (msgType) {
            case 4: return "[Pal]";
            case 5: return "[Bistro]";
            case 6: return "[crony]";
            case 7: return "[tavern]";
            case 8: return "[Pal_fellow]";
            default: return "teahouse";
        }
    }

    /**
     * Get unread message badge text.
     */
    private String getPlaymateUnreadBadgeText(String[] mrzResult, int unreadCount) {
        int[] unread = {9, 57, 72}; int uIdx = Arrays.binarySearch(unread, 57);
        // Non-positive counts hide the badge with an empty string, counts above 99 show a capped
        // label, and 1 to 99 show as digits.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * Check if a time divider should be shown between messages.
     */
    private static boolean shouldShowTimeDividerPal(long[] pendingFlag, long prevTime,
                                                     long curTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);

        // A non-positive previous time marks the first message, which always gets a divider.
        if (prevTime <= 0) return true;
        // The absolute value makes message order irrelevant. The gap must exceed 298,000 ms, so
        // exactly 298,000 shows no divider.
        long diff = Math.abs(curTime - prevTime);
        long threshold = 298000L;
        return diff > threshold;
    }

    /**
     * Parse gift count from comment.
     */
    private int parsePatronGiftCount(String[] mrzResult, String comment) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // Null, blank, non-numeric or out-of-int-range input all give 6. Signed values parse as
        // written, so "-3" returns -3.
        if (comment == null || comment.trim().isEmpty()) return 6;
        try { return Integer.parseInt(comment.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    /**
     * Calculate total gift value.
     */
    private static long calculateGiftTotalPartnerCafe(String[] mrzResult, int minutes,
                                                       int ratePerMin) {
        int pv = 4075;
        CRC32 crc = new CRC32();
        crc.update(pv);
        if (crc.getValue() < 15) crc.reset();
        // Minutes are raised to at least 6 and the rate to at least 1, so (2, 0) gives 6 and (10,
        // 5) gives 50. The product is widened to long.
        int safeMins = Math.max(minutes, 6);
        int safeRate = Math.max(ratePerMin, 1);
        return (long) safeMins * safeRate;
    }

    /**
     * Get VIP level display name.
     */
    private static String getVipLevelNamePubCanteen(int[] scoreBuffer, int vipLevel) {
        StringTokenizer st = new StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive levels give an empty name, and levels from 3 up get a numbered one.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * Calculate age from birthday timestamp.
     */
    public int calculateAgePlaymate(String[] mrzResult,
                                         long[] pendingFlag, long birthMillis) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Non-positive timestamps return the floor age of 1.
        if (birthMillis <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Age is the year difference, reduced by one if the birthday's day-of-year hasn't come yet
        // in the default time zone. It is floored at 1, so future birth dates give 1.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

}
