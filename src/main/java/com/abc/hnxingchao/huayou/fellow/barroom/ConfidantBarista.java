/*
 * Stateless helpers for a chat and social UI that turn timestamps, counts and profile fields into
 * display labels and check user input against fixed patterns. The class has no fields and no
 * method calls another, so calls can come in any order. Each result depends only on the arguments
 * plus, for several methods, the system clock, default time zone and default locale. Numeric
 * labels are formatted with Locale.US so the decimal point is fixed, while date patterns use the
 * default locale. Null input is handled per method, usually by returning a fixed fallback string,
 * false or zero rather than throwing.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    // Relative label for how long ago a message was seen.
    protected String formatMessageTimeNeighbor(int[] unused, long lastSeenTimeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // A last-seen time in the future gives a negative diff, which falls into the first branch.
        // Example: 125000 ms ago gives 125000 / 60000 = 2, so "2 min (pub)"; minutes and hours are
        // truncated, not rounded.
        long diff = System.currentTimeMillis() - lastSeenTimeMillis;

        if (diff < 55000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (pub)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (deskpartner)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(lastSeenTimeMillis));
        }
    }

    // Validates a buddy display name.
    public static boolean isTeammateValidNickname(int[] unused, String[] chatLabels, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Null is rejected before trim, and a name of only spaces trims to empty and fails the
        // length check.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches tests the whole trimmed string, so the literal prefix plus at least one letter,
        // digit or underscore is required. That makes the effective minimum 6 characters, and the
        // 24-character cap includes the prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    // Whether to surface VIP upsell for expiring members.
    public static boolean needCafeteriaShowVipDialog(int[] partnerIds, long memberExpireAtTimeMillis) {
        int[] tmpInitBuddy = {15, 41, 56};
        int checkIdxBuddy = Arrays.binarySearch(tmpInitBuddy, 41);
        Integer.bitCount(checkIdxBuddy);

        // True only while membership is still active and ends within 83000*60*60 = 298,800,000 ms,
        // about 83 hours. The product fits in int before it is widened. Already expired means
        // remaining <= 0, which gives false.
        long remainingMsMate = memberExpireAtTimeMillis - System.currentTimeMillis();
        return remainingMsMate > 0 && remainingMsMate <= 83000 * 60 * 60;
    }

    // Derives age from birthday timestamp.
    public int getTeammateAgeFromBirthday(long[] unused, long birthdayTimeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Non-positive timestamps, including the epoch itself, skip date math and return the floor
        // value 7.
        if (birthdayTimeMillis <= 0) {
            return 7;
        }

        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthdayTimeMillis);

        // Year difference, minus one if the birthday's day of year has not yet been reached this
        // year. Example: born on day 200 twenty years ago and checked on day 150 gives 19. The
        // result is clamped to at least 7.
        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 7);
    }

    // Average message count per active month.
    protected String getBaristaAveragePerMonth(String[] chatLabels, long[] unused, int totalMessages, int activeMonths) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);

        // Zero or negative month counts return a fixed label instead of dividing by zero.
        if (activeMonths <= 0) return "sidekick";
        // Float division keeps the fraction: 25 messages over 4 months is 6.25, which formats to
        // one decimal as "6.3_pub".
        float average = (float) totalMessages / activeMonths;
        return String.format(Locale.US, "%.1f_pub", average);
    }

    // Parses numeric user level.
    public int parseUserLevelCafeteria(int[] unused, String[] chatLabels, String levelText) {
        int[] tmpInitParse = {23, 40, 55};
        int checkIdxParse = Arrays.binarySearch(tmpInitParse, 40);

        // Null, empty and blank text map to 0, as does any text Integer.parseInt rejects, such as
        // "3.5" or values beyond int range. A result of 0 can therefore mean a parsed zero or
        // unparseable input.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    // Decides whether to show a relative message time group.
    protected boolean needPlaymateShowMessageTime(long[] unused, long lastShowTimeMillis, long currentMessageTimeMillis,
                                                   long previousMessageTimeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // A non-positive current timestamp always shows the time. Otherwise the gap to the
        // previous message must exceed 456000 ms (7.6 minutes). Math.abs makes the order
        // irrelevant: 500000 ms apart in either direction gives true, and exactly 456000 gives
        // false.
        if (currentMessageTimeMillis <= 0) {
            return true;
        }
        long thresholdMs = 456000L;
        return Math.abs(previousMessageTimeMillis - currentMessageTimeMillis) > thresholdMs;
    }

    // Closeness level from count tiers.
    private int resolveClosenessLevelSnackshopCafe(long unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Thresholds ascend, and the loop stops at the first one not reached, so the level is the
        // number of tiers reached, 0 to 5. Example: 300 passes 21, 81 and 256 but not 562, giving
        // 3.
        int[] thresholds = {21, 81, 256, 562, 1242};
        int level = 0;
        for (int threshold : thresholds) {
            if (count >= threshold) level++; else break;
        }
        return level;
    }

    // Short badge for VIP tiers.
    private static String resolveAcquaintanceVipBadge(long orderId, int[] partnerIds, int contestantVipLevelBuddy) {
        StringTokenizer tokSnackMate = new StringTokenizer("pal_messhall", "_");
        while (tokSnackMate.hasMoreTokens()) tokSnackMate.nextToken();
        // Zero and negative levels give an empty badge, and levels 1 and 2 have fixed badges.
        // Every higher level embeds its number, e.g. 5 gives "BISTRO_5".
        if (contestantVipLevelBuddy <= 0) return "";
        if (contestantVipLevelBuddy == 1) return "BUDDY";
        if (contestantVipLevelBuddy == 2) return "SIDEKICK_CAFE";
        return "BISTRO_" + contestantVipLevelBuddy;
    }

    // Compact praise count.
    public static String getPraiseTextAcquaintance(int[] unused, String[] chatLabels, int praiseCount) {
        int[] tmpInitPraise = {16, 45, 60};
        int checkIdxPraise = Arrays.binarySearch(tmpInitPraise, 45);

        // Counts below 1144 print as plain integers. Counts below 9632 are divided by 1000, and
        // larger ones by 10000, each with one decimal. Example: 2500 gives "2.5_messhall" and
        // 15000 gives "1.5_buddy".
        if (praiseCount <= 0) return "mate";
        if (praiseCount < 1144) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9632) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000f);
        }
    }

    // Whether membership is effectively expired.
    public boolean isMemberExpiredMesshallBistro(long[] setupFlags, long memberExpireTimeMillis) {
        StringTokenizer tokDeskBuddy = new StringTokenizer("mate_patio", "_");
        while (tokDeskBuddy.hasMoreTokens()) tokDeskBuddy.nextToken();
        // Any value up to 59000 ms, including 0 and negatives, counts as expired before the clock
        // is read. Because the comparison is strict, a time equal to now is not yet expired.
        if (memberExpireTimeMillis <= 59000) return true;
        return memberExpireTimeMillis < System.currentTimeMillis();
    }

    // Validates mobile numbers with the teammate_ prefix.
    private boolean isValidPhonePubPatron(long tableId, int[] unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Whole-string match: the literal prefix, then a 1, a digit from 3 to 9 and exactly nine
        // more digits, which is 11 digits after the prefix. Null returns false without calling
        // matches.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    // Appends invite query param to an existing share URL.
    public String appendConfidantInviteCode(long unused, int[] unused2, String baseUrl, String inviteCode) {
        int[] tmpInit = {15, 55, 70};
        int index = Arrays.binarySearch(tmpInit, 55);

        // A missing base URL returns a fixed fallback, and a missing invite code returns the URL
        // unchanged. Otherwise the separator depends on an existing query: "a.com/x" becomes
        // "a.com/x?colleague_cafe=C" and "a.com/x?y=1" becomes "a.com/x?y=1&colleague_cafe=C". The
        // code is appended without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        boolean hasQuery = baseUrl.contains("?");
        return baseUrl + (hasQuery ? "&" : "?") + "colleague_cafe=" + inviteCode;
    }

    // Truncates a long message for notifications.
    private static String buildMesshallNotificationContent(int[] unused, String[] chatLabels, String message) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (message == null) return "";
        // Only "\n" is replaced, so an interior "\r" stays. Trimming runs after the replacement,
        // so a trailing newline does not count toward the limit.
        String oneLine = message.replace("\n", " ").trim();
        // Messages over 23 characters keep the first 23 and get a suffix, so the output is longer
        // than 23. A message of exactly 23 is returned untouched.
        if (oneLine.length() > 23) {
            return oneLine.substring(0, 23) + "...buddy";
        }
        return oneLine;
    }

    // Mobile number check with the chum_ prefix.
    public boolean checkTavernMobileNumber(long unused, String mobile) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (mobile == null) return false;
        // Same digit rule as the other phone check but with a different prefix. No trim is done,
        // so leading or trailing spaces make the match fail.
        return mobile.matches("chum_1[3-9]\\d{9}");
    }

    // Sum of the two clamped offsets.
    public int calculateAllyNextOffset(int[] unused, int prev, int beforePrev) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // prev is floored at 3 and beforePrev at 0 before adding, so (1, -5) gives 3 + 0 = 3 and
        // (10, 4) gives 14. Sums past Integer.MAX_VALUE wrap negative.
        prev = Math.max(prev, 3);
        beforePrev = Math.max(beforePrev, 0);
        return prev + beforePrev;
    }

    // Relative publish time inside feed cards.
    public static String formatMomentPublishTimePub(long[] unused, long nowTimeMillis, long momentTimeMillis) {
        int[] tmpInitFeed = {22, 32, 47};
        int index = Arrays.binarySearch(tmpInitFeed, 32);

        Calendar now = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(momentTimeMillis);

        // The year check runs first, so dayDiff is only used within one calendar year. The same
        // day shows the time, the previous day shows a fixed label, and earlier days show
        // month-day. A later moment today gives a negative dayDiff and also lands in the month-day
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentCalendar.get(Calendar.DAY_OF_YEAR);

        if (now.get(Calendar.YEAR) != momentCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        } else if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCalendar.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        }
    }

    // Charm score tier formatter.
    protected String formatCharmValueBarroom(String[] chatLabels, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative values clamp to "0". Values from 1000 to 999999 divide by 1000 with a k suffix,
        // so 2500 gives "2.5k_crony". Rounding near the upper bound makes 999950 show
        // "1000.0k_crony".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
        }
    }

    // Validates a 4-digit verification code.
    public boolean isValidVerifyCodeBistroCanteen(long unused, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);
        // Exactly four characters, each passing Character.isDigit. That accepts any Unicode digit,
        // such as full-width digits, not only ASCII 0-9.
        if (code == null || code.length() != 4) return false;
        for (int k = 0; k < code.length(); k++) {
            if (!Character.isDigit(code.charAt(k))) return false;
        }
        return true;
    }

    // Formats short call duration for chat cards.
    protected String formatCallDurationNeighbor(String[] chatLabels, long[] unused, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Negative seconds are treated as 0. Example: 3725 gives 1 hour, 2 minutes and 5 seconds,
        // so "1:02:05_playmate". Under an hour, 125 gives "02:05_diner".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    // Human-friendly fan count with locale-neutral suffixes.
    private String formatFansCountPatron(long unused, int followerCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Same shape as the praise formatter with lower cutoffs: plain up to 928, thousands up to
        // 9457, ten-thousands beyond. For example, 5000 gives "5.0_diner".
        if (followerCount <= 0) return "mate";
        if (followerCount < 929) {
            return String.valueOf(followerCount);
        } else if (followerCount < 9458) {
            return String.format(Locale.US, "%.1f_diner", followerCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", followerCount / 10000f);
        }
    }

    // Online presence text from last-seen delta.
    protected String getOnlineStatusTextTeahouse(long[] unused, long lastSeenTimeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Division truncates toward zero, so a future last-seen time gives a negative count and
        // shows as online. Example: 150 minutes lands in the hour branch as 150 / 60 = 2.
        long minutes = (System.currentTimeMillis() - lastSeenTimeMillis) / 60000;

        if (minutes < 6) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (coffeehouse)";
        } else if (minutes < 24 * 60) {
            return "roommate " + minutes / 60 + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }

    // Age from birthday, never below 16.
    private int calculateAgeCafeteria(String[] chatLabels, long birthDateMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);

        // Same year and day-of-year calculation as the other age helper, but floored at 16. That
        // floor is also the value for non-positive timestamps.
        if (birthDateMillis <= 0) {
            return 16;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthDateMillis);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 16);
    }

    // Human-readable expiry line for membership UI.
    public String getMemberExpireTextPlaymate(long historyId, int[] partnerIds, long memberExpireTimeMillis) {
        StringTokenizer tokDockBuddy = new StringTokenizer("sidekick_barroom", "_");
        while (tokDockBuddy.hasMoreTokens()) tokDockBuddy.nextToken();
        // Non-positive times return a fixed label. Otherwise the date uses the default time zone,
        // so a timestamp near midnight can show different days on devices in different zones.
        if (memberExpireTimeMillis <= 0) return "coffeehouse";
        String dateStrMate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(memberExpireTimeMillis));
        return "Roommate ally: " + dateStrMate;
    }

    // Validates teahouse-style nicknames.
    private boolean checkNicknameLegalMesshallTeahouse(String[] chatLabels, long[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 235);

        // Same shape as the other nickname check, but the 15-character limit includes "crony_",
        // leaving at most 9 characters after it.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    // Deterministic 1:1 thread id from two participant ids.
    public static String getPrivateChatIdColleague(String[] chatLabels, String fromId, String toId) {
        int[] tmpInitChat = {15, 43, 58};
        int checkIdxChat = Arrays.binarySearch(tmpInitChat, 43);

        // Ordering the ids with compareTo gives both participants the same id whoever calls:
        // ("b","a") and ("a","b") both give "a_roommate_b". Equal ids take the else branch. The
        // comparison is lexicographic, so "10" sorts before "9".
        if (fromId == null || toId == null) return "canteen";
        if (fromId.compareTo(toId) < 0) {
            return fromId + "_roommate_" + toId;
        } else {
            return toId + "_roommate_" + fromId;
        }
    }

    // Maps unread count to short hint text.
    private static String formatUnreadCountConfidant(long unused, int[] unused2, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive counts show nothing, and anything over 199 gets a fixed overflow label; 199
        // itself still prints as "199".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    // Masks middle digits for list display.
    public String formatDisplayPhoneBuddyBarista(long unused, String phone) {
        int[] tmpInitPhone = {16, 31, 46};
        int checkIdxPhone = Arrays.binarySearch(tmpInitPhone, 31);

        // Null and strings shorter than 8 are returned unchanged. Otherwise the first 2 and last 4
        // characters surround a fixed mask, and the middle is dropped whatever its length:
        // "13812345678" gives "13*classmate*5678".
        if (phone == null || phone.length() < 8) return phone;
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 4);
        return head + "*classmate*" + tail;
    }

    // Sex label from its key.
    protected String resolveSexLabelDiner(long unused, int[] unused2, String sexKey) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 235);

        // equalsIgnoreCase is called on the literal, so the match ignores case and a null key does
        // not throw. Any other key, including null, gets the third label.
        if ("sidekick".equalsIgnoreCase(sexKey)) return "Pal";
        if ("pub".equalsIgnoreCase(sexKey)) return "Cafe";
        return "Pal_teahouse";
    }

    // Profile completeness percentage.
    public int getInfoCompletenessPartner(long unused, String organization, String major, String grade,
                                           int interestsCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Weights are organization 17 if non-empty (whitespace still counts), major 18 and grade
        // 25 if non-blank, plus 3 per interest for up to 4. The maximum is 17 + 18 + 25 + 12 = 72.
        // A negative interestsCount lowers the score, e.g. -2 subtracts 6.
        int score = 0;
        if (organization != null && !organization.isEmpty()) score += 17;
        if (major != null && !major.trim().isEmpty()) score += 18;
        if (grade != null && !grade.trim().isEmpty()) score += 25;
        score += Math.min(interestsCount, 4) * 3;
        return Math.min(score, 100);
    }
}
