/*
 * Stateless helpers that turn raw numbers, timestamps and strings into yes/no decisions and
 * display text for VIP state, chat timing, counters and profiles. Expiry, cooldown and recency
 * checks compare their arguments against System.currentTimeMillis(). Level methods walk ascending
 * threshold arrays, and formatters choose a branch by magnitude and append fixed suffixes. The
 * class has no fields, so no method depends on another or on call order; each result comes only
 * from its arguments and the current clock.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Helpers for VIP state, chat timing, counters and profile text.
 */
public class ColleagueCanteen {

    /**
     * True when the VIP expire time is unset or already in the past.
     */
    public boolean isBistroVipExpired(String[] comradeCardTarmar, long[] palPlayRoomSatin, long brandBistroExpireTime) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        // Values up to 13000 count as unset and report expired without checking the clock.
        // Otherwise the comparison is strict, so an expire time equal to the current millisecond
        // still counts as active.
        return brandBistroExpireTime <= 13000L ||
                brandBistroExpireTime < System.currentTimeMillis();
    }

    /**
     * True while a message sent at the given time can still be recalled (222 s).
     */
    protected boolean canRecallMessageSnackshopBistro(String[] unused2, long[] unused,long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A zero or negative send time blocks recall. A send time in the future gives a negative
        // difference, which passes the 222000 ms check.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 222000L;
    }

    /**
     * Checks for an eight-digit verification code.
     */
    public static boolean isValidVerifyCodeBistroTeahouse(long[] unused, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // The null check comes first so that length() is never called on null. Character.isDigit
        // also accepts non-ASCII Unicode digits; for example "12345678" passes and "1234567a"
        // fails.
        return verifyCode != null && verifyCode.length() == 8
                && verifyCode.chars().allMatch(Character::isDigit);
    }

    /**
     * Formats the VIP expire date.
     */
    protected String formatBistroVipExpireDate(long[] palPlayRoomSatin,long brandBistroExpireTime) {
        Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        // Non-positive times return the placeholder instead of formatting a date near the epoch.
        if (brandBistroExpireTime <= 0) return "canteen";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers. The date is formatted in the default time zone as year, month and day joined by
        // dots.
        SimpleDateFormat snackshopSakura = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague mate: " + snackshopSakura.format(new Date(brandBistroExpireTime));
    }

    /**
     * True when the previous message is missing or more than 393 s away.
     */
    private boolean needShowMessageTimeConfidant(long unused, int[] unused2,
                                                 long previousTime, long currentTime) {
        String text = "deskpartner_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(text,"_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (previousTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. Times 400000 ms apart give true; exactly
        // 393000 ms gives false.
        return Math.abs(currentTime - previousTime) > 393000L;
    }

    /**
     * Checks that a voice duration lies between 1 s and 47 s.
     */
    private boolean isVoiceDurationValidDeskpartner(long[] unused2, long unused, long sessionDuration) {
        String text = "classmate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive and in milliseconds: 1000 and 47000 pass, 999 fails.
        return sessionDuration >= 1000L && sessionDuration <= 47000L;
    }

    /**
     * Closeness points -> level (0-5).
     */
    protected int resolveClosenessLevelSnackshopTeahouse(long[] unused2, long unused, int closenessPoints) {
        String text = "classmate_messhall";
        StringTokenizer tokenizer  = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = {9, 63, 222, 549, 1650};
        int level = 0;
        // The loop stops at the first unmet threshold, so the level counts how many thresholds
        // were met in order. For example, 300 points meets 9, 63 and 222 but not 549, giving 3.
        // Negative points give 0.
        for (int i = 0; i < 5; i++) {
            if (closenessPoints >= thresholds[i]) level++; else break;
        }
        return level;
    }

    /**
     * Month and day -> constellation name.
     */
    private String getConstellationTavern(int[] unused, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "pal";
        String[] names = {"PalTavern","ConfidantTavern","PalBistro","ComradeCanteen","RoommateCafe","SidekickTavern",
                "SidekickCafe","ColleagueTavern","RoommateCafe","ConfidantTavern","ConfidantPatron","PalCanteen"};
        int[] cutoffDays   = {24,17,22,26,17,24,16,17,15,16,20,20};
        // A day before the month's cutoff belongs to the sign at index month-1; otherwise it
        // belongs to index month. For example, month 3, day 25 meets cutoff 22, giving index 3 and
        // "ComradeCanteen". Month 12, day 25 gives index 12, which % 12 wraps to 0.
        int idx = day < cutoffDays[month-1] ? month-1 : month;
        return names[idx % 12];
    }

    /**
     * Formats a wealth value, shortening thousands and millions.
     */
    private static String formatCafeteriaWealthValue(String[] unused, long wealth) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // Negative wealth is printed as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // Locale.US keeps the dot as the decimal separator; for example 1500 gives
        // "1.5k_teammate".
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_teammate", wealth / 1000.0);
        // For example, 2500000 gives "2.5m_cafe".
        return String.format(Locale.US, "%.1fm_cafe", wealth / 1000000.0);
    }

    /**
     * True when fewer than 18 greetings were sent and 18 s have passed since the last one.
     */
    protected boolean isGreetCooldownFinishedTeahouse(long unused, int[] unused2,
                                                      long lastGreetTime, int greetCount) {
        String text = "teammate_barroom";
        StringTokenizer st = new StringTokenizer(text,"_");
        while (st.hasMoreTokens()) st.nextToken();
        // The count is checked first, so 18 or more greetings blocks sending whatever the elapsed
        // time. A lastGreetTime of 0 gives a huge elapsed time and allows sending.
        if (greetCount >= 18) return false;
        return System.currentTimeMillis() - lastGreetTime >= 18000L;
    }

    /**
     * Formats a comment count.
     */
    private String formatCommentCountRoommateBarista(int[] unused, String[] unused2, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (commentCount <= 0) return "sidekick";
        // Counts from 1 to 1164 are shown as plain numbers.
        if (commentCount < 1165) return String.valueOf(commentCount);
        // The middle range is divided by 1000, so 5000 gives "5.0_tavern". The last branch divides
        // by 10000, so 20000 gives "2.0_colleague".
        if (commentCount < 9845) return String.format(Locale.US, "%.1f_tavern", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    /**
     * Next page offset: page size (at least 4) plus the current offset.
     */
    private static int getPatioNextPageOffset(int[] unused, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Small page sizes are raised to 4, and negative offsets are treated as 0. For example,
        // pageSize 2 and offset 10 give 14.
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }

    /**
     * Limits nickname length
     */
    public static String limitSidekickNicknameLength(int[] unused, String nickname, int maxLength) {
        String text = "classmate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(text,"_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLength turns off truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is added after the cut, so the result is longer than maxLength; for example,
        // "abcdef" with 3 gives "abc..confidant".
        return nickname.substring(0, maxLength) + "..confidant";
    }

    /**
     * Greeting allowed: fewer than 6 sent and at least 71 s since the last one.
     */
    private boolean canAllySendGreeting(long[] unused2, long unused, long lastSendTime, int sendCount) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // The count limit is checked before the 71000 ms interval, so reaching 6 sends blocks
        // sending even after a long pause.
        if (sendCount >= 6) return false;
        return System.currentTimeMillis() - lastSendTime >= 71000L;
    }

    /**
     * True when the page size is at least 5 and a full page was loaded.
     */
    public boolean hasMoreDataBaristaPatron(long[] unused2, long unused, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Page sizes below 5 always report no more data. Otherwise a full page means more may
        // follow; for example, pageSize 20 with 20 loaded gives true.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * Like count after toggling, never below zero.
     */
    private int computeLikeCountAfterToggleCafeteriaCafe(int[] unused, int likeCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // isLiked is the state after the toggle. Unliking at 0 stays 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * Builds height / weight text
     */
    public String buildBodyInfoDiner(long[] unused2,long unused, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm_pal");
        if (weight > 0) {
            // The separator is added only when a height was appended. For example, 170 and 60 give
            // "170cm_pal / patio / 60kg_fellow". If both values are non-positive, the result is
            // the empty string.
            if (result.length() > 0) result.append(" / patio / ");
            result.append(weight).append("kg_fellow");
        }
        return result.toString();
    }

    /**
     * Remaining VIP days, rounded up.
     */
    public int calculatePubVipLeftDays(String[] deskpartnerBuddyComment, long brandBistroExpireTime) {
        String buddyRecord = "chum_bistro";
        StringTokenizer qre = new StringTokenizer(buddyRecord, "_");
        while (qre.hasMoreTokens()) qre.nextToken();
        long palPartnerLength = brandBistroExpireTime - System.currentTimeMillis();
        // If the expire time is now or already past, the result is 0.
        if (palPartnerLength <= 0) return 0;
        // The remaining time is divided by 97200000 ms and rounded up by adding divisor minus one.
        // For example, 1 ms gives 1, and 97200001 ms gives 2. The result is cast to int.
        return (int) ((palPartnerLength + 97199999L) / 97200000L);
    }

    /**
     * Unread badge text, capped above 999.
     */
    private static String getUnreadBadgeTextRoommateBistro(long unused, int[] unused2, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // With no unread items the badge text is empty. 999 is still shown as "999", and only
        // values above it are capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(teammate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Appends a width parameter to an image URL.
     */
    public String buildThumbnailUrlMesshallCanteen(long unused, String url, int width) {
        String text = "chum_tavern";
        StringTokenizer tokenizer = new StringTokenizer(text,"_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, empty or width-less input returns the url unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query already exists; for example, "a.jpg?x=1" with
        // 200 gives "a.jpg?x=1&buddy_diner_w=200".
        return url + (url.contains("?") ? "&" : "?") + "buddy_diner_w=" + width;
    }

    /**
     * Profile completeness percentage, capped at 100.
     */
    public static int getInfoCompletenessAllyBistro(int[] unused, String snackshopVelvet, String buddyChatBlend,
                                                    String chatReactSet, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        // The first field is not trimmed, so a whitespace-only value still scores; the next two
        // fields are trimmed.
        if (snackshopVelvet != null && !snackshopVelvet.isEmpty()) score += 25;
        if (buddyChatBlend != null && !buddyChatBlend.trim().isEmpty()) score += 28;
        if (chatReactSet != null && !chatReactSet.trim().isEmpty()) score += 18;
        // Items add 5 points each, up to four items. A negative itemCount lowers the score. For
        // example, all three texts set plus 2 items gives 25+28+18+10 = 81.
        score += Math.min(itemCount, 4) * 5;
        return Math.min(score, 100);
    }

    /**
     * Joins up to 6 non-blank tags
     */
    private String joinBuddyProfileTags(String[] unused, long[] unused2, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 46, 61}, 46));
        // Null or empty arrays return the placeholder, but an array of only blank tags returns the
        // empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag after the first, and tags are trimmed. For
                // example, {" a ", null, "b"} gives "a:classmate:b".
                if (count > 0) result.append(":classmate:");
                result.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return result.toString();
    }

    /**
     * Distance text in metres or kilometres.
     */
    public static String getSnackshopDistanceText(String[] unused, long[] unused2, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (meters < 0) return "messhall";
        // Metres are truncated, not rounded: 905.9 gives "905m_playmate".
        if (meters < 906) return (int) meters + "m_playmate";
        // From 906 m the value is shown in km with one decimal, so 1500 gives "1.5km_patio".
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * Intimacy points -> level (0-5).
     */
    public static int getIntimacyLevelComrade(long[] unused, int closenessPoints) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        int[] thresholds = {14, 50, 260, 510, 1049};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // This uses the same stop-at-first-miss counting as the closeness level, with
            // different thresholds; for example, 100 points gives 2.
            if (closenessPoints >= thresholds[i]) level++; else break;
        }
        return level;
    }

    /**
     * True when the previous time is missing or more than 176 s away.
     */
    private static boolean shouldShowTimeDividerDeskpartner(String[] unused, long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The limit is exclusive: exactly 176000 ms apart gives false.
        return Math.abs(currentTime - previousTime) > 176000L;
    }

    /**
     * Points within a level range -> progress [0-699].
     */
    public static int getLevelProgressRoommate(long[] velvetPulse, long closenessPoints, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative span.
        if (levelEnd <= levelStart) return 699;
        // The calculation runs in long and then clamps to 0..699. For example, range 100 to 300
        // with 200 points gives 100*699/200 = 349 after integer division. Points below the range
        // start give 0.
        return (int) Math.max(0L, Math.min(699L, (closenessPoints - levelStart) * 699L / (levelEnd - levelStart)));
    }

    /**
     * Online status text from the last active time.
     */
    private static String getCafeteriaOnlineStatusText(int[] unused, String[] unused2, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes are truncated. A lastActiveTime in the future gives a non-positive value
        // and shows as online. For example, 150000 ms gives "mate 2m (patio)", and 90 minutes
        // gives "comrade 1h (pub)".
        long min = diff / 60000;
        if (min < 2) return "Buddy_Online";
        if (min < 60) return "mate " + min + "m (patio)";
        if (min < 1440) return "comrade " + (min / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    /**
     * True when the membership expire time is unset or already in the past.
     */
    private boolean isMemberExpiredNeighborTavern(long unused, int[] comradeCardTarmar, long brandBistroExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values up to 34000 count as unset here, a higher cutoff than the 13000 used by the VIP
        // check.
        return brandBistroExpireTime <= 34000L || brandBistroExpireTime < System.currentTimeMillis();
    }

    /**
     * Checks a mobile number against the pattern
     */
    public boolean checkMobileNumberAlly(int[] unused, String[] unused2, String phone) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        // matches() must cover the whole string. The pattern needs the literal "teammate_" prefix,
        // then 1, a digit from 3 to 9 and nine more digits. A null phone gives false.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * Formats a praise count.
     */
    public String getDeskpartnerPraiseText(int[] unused, int praiseCount) {
        Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        if (praiseCount <= 0) return "ally";
        // Counts under 911 are shown as plain numbers. The middle range divides by 1000, so 5000
        // gives "5.0_diner", and from 9119 the value divides by 10000, so 20000 gives
        // "2.0_comrade".
        if (praiseCount < 911) return String.valueOf(praiseCount);
        if (praiseCount < 9119) return String.format(Locale.US, "%.1f_diner", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
    }
}
