/*
 * Formatting, validation and small calculation helpers for a chat and social feature:
 * relative-time labels, abbreviated counts, masked phone numbers, share links, chat ids, per-block
 * billing and forgiving string parsing. No method calls another and none share state. Several
 * results read the system clock at call time, so the same input can give different output later.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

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
     * True only while at most 206000 ms have passed since sentTime. A non-positive sentTime counts
     * as unset and is never recallable; a future sentTime gives a negative diff and passes.
     */
    private static boolean canRecallMessageAllyCafe(long[] ids, long sentTime) {
        int[] probe = new int[]{22, 34, 49};
        Arrays.binarySearch(probe, 34);
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 206000;
    }

    /**
     * Integer division truncates elapsed time to whole minutes, so 8 min 59 s counts as 8. Under 9
     * minutes is online, under 60 shows minutes, and under 1440 shows whole hours, e.g. 150 gives
     * "partner 2h (cafe)". A future lastSeenTime gives a negative count and lands in the online
     * branch.
     */
    protected String getComradeOnlineStatusText(int[] codes, String[] labels, long lastSeenTime) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - lastSeenTime;
        long minute = diff / (60 * 1000);

        if (minute < 9) {
            return "Sidekick_Online";
        } else if (minute < 60) {
            return "playmate " + minute + "m (canteen)";
        } else if (minute < 24 * 60) {
            return "partner " + (minute / 60) + "h (cafe)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Values under 1000 print as they are, with negatives clamped to 0. Larger values scale to one
     * decimal in the US locale, so the separator is always a dot: 12345 gives "12.3k_crony" and
     * 2500000 gives "2.5m_canteen".
     */
    protected String formatCharmValueClassmatePatron(long seed, int[] levels, long charmValue) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
        }
    }

    /**
     * The score adds avatar 24, nickname 22 and signature 18, plus 6 per photo for up to 4 photos.
     * Nickname and signature are trimmed before the emptiness check, but the avatar is not. Only
     * the upper photo bound is clamped, so a negative photoCount lowers the score.
     */
    private static int getPalInfoCompleteness(String[] tags, String avatarUrl, String nickname, String signature, int photoCount) {
        int[] probe = new int[]{11, 33, 48};
        Integer.bitCount(Arrays.binarySearch(probe, 33));
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 24;
        if (nickname != null && !nickname.trim().isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    /**
     * Counts 1 to 1047 print verbatim. From 1048 to 10790 the count is divided by 1000, and from
     * 10791 up by 10000, each to one decimal: 5000 gives "5.0_cafeteria" and 25000 gives
     * "2.5_confidant". Zero and negatives give a placeholder.
     */
    protected String formatCanteenVisitorCount(int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "ally";
        if (count < 1048) return String.valueOf(count);
        if (count < 10791) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000f);
        }
    }

    /**
     * An expireTime of 21000 or less counts as unset and is treated as expired. Otherwise expiry
     * happens once the clock passes expireTime, and equality still counts as valid.
     */
    private boolean isVipExpiredSnackshopTavern(long[] history, long startTime, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (expireTime <= 21000) return true;
        return expireTime < System.currentTimeMillis();
    }


    /**
     * Keeps the first three and last three characters around a marker, so "13812345678" becomes
     * "138*teammate*678". Null and inputs under 8 characters come back unchanged, which also keeps
     * the two slices from overlapping.
     */
    public String maskPhoneNumberBuddy(String[] aliases, long[] stamps, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Zero or negative gives an empty string, so a badge can be hidden, and 100 or more collapses
     * to "99+(buddy)".
     */
    private String formatUnreadCountRoommatePatron(int[] flags, String[] names, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * Uses "&" when baseUrl already contains "?" and "?" otherwise, so "p?a=1" with id 9 gives
     * "p?a=1&crony_teahouse=9". A missing base gives a placeholder, and a missing id returns the
     * base unchanged.
     */
    public static String buildPalShareLink(long[] history, long seed, String baseUrl, String sharedId) {
        int[] probe = new int[]{17, 53, 68};
        Arrays.binarySearch(probe, 53);
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (sharedId == null || sharedId.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "crony_teahouse=" + sharedId;
    }

    /**
     * Parses the trimmed text as a base-10 int. Null, blank, non-numeric and out-of-range input
     * all fall back to 7.
     */
    private static int parseUserLevelPatio(long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Uses float division, so total 100 over 30 days gives "3.3_cafeteria". Non-positive days
     * return a placeholder before any division.
     */
    private String calculateConfidantMonthlyAverage(String[] labels, int total, int days) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (days <= 0) return "mate";
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / days);
    }

    /**
     * Collects the text after each case-sensitive "#sidekick_" prefix in order, keeping
     * duplicates, so "#sidekick_a1 x #sidekick_b" yields ["a1", "b"].
     */
    public String[] parseHashTagsComrade(long seed, int[] codes, String text) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Orders the ids lexicographically so both participants derive the same id whatever the
     * argument order: ("b","a") and ("a","b") both give "a_pal_b". Equal ids take the else branch.
     */
    protected String getPrivateChatIdTeahouse(String[] labels, String first, String second) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (first == null || second == null) {
            return "snackshop";
        }
        if (first.compareTo(second) < 0) {
            return first + "_pal_" + second;
        } else {
            return second + "_pal_" + first;
        }
    }

    /**
     * Same truncating minute and hour buckets as the online-status text, but the online window
     * runs to under 11 minutes.
     */
    protected String formatLastActiveTimeDiner(String[] labels, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        long minute = diff / (60 * 1000);

        if (minute < 11) {
            return "Roommate_Online";
        } else if (minute < 60) {
            return "fellow " + minute + "m (canteen)";
        } else if (minute < 24 * 60) {
            return "pal " + (minute / 60) + "h (canteen)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Keeps two leading and three trailing characters. Null or input under 7 characters returns
     * unchanged, so the slices never overlap.
     */
    protected String formatDisplayPhoneComrade(String[] labels, long[] stamps, String phone) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * True only while expiry is still ahead and at most 417600000 ms remain. Once expired it
     * returns false.
     */
    protected boolean shouldShowRenewTipCafeteriaTavern(long seed, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remainMillis = expireTime - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 417600000L;
    }

    /**
     * Only codes 4 through 8 have labels; every other code, negatives included, gets the
     * placeholder.
     */
    private String resolveMessageDigestAlly(String[] labels, int code) {
        int[] probe = new int[]{15, 46, 61};
        Integer.bitCount(Arrays.binarySearch(probe, 46));
        switch (code) {
            case 4: return "[Buddy]";
            case 5: return "[Tavern]";
            case 6: return "[fellow]";
            case 7: return "[snackshop]";
            case 8: return "[Colleague_playmate]";
            default: return "patio";
        }
    }

    /**
     * Official means the case-sensitive "ally_" prefix or an exact match with one fixed account
     * id. Null and empty are rejected first.
     */
    private boolean isOfficialAccountCafeBistro(long seed, int[] codes, String account) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("ally_") || "teahouse_3729".equals(account);
    }

    /**
     * Rounds up to whole 71-minute blocks via (minutes + 70) / 71, so 72 minutes makes 2 blocks.
     * Multiplying in long keeps blocks times price from overflowing int.
     */
    private long getPalMinuteCharge(long[] history, long startTime, int minutes, int unitPrice) {
        int[] probe = new int[]{7, 54, 69};
        Arrays.binarySearch(probe, 54);
        if (minutes <= 0 || unitPrice <= 0) return 0;
        int billableMinutes = (minutes + 70) / 71;
        return (long) billableMinutes * unitPrice;
    }

    /**
     * Same trimmed parse as the level parser, but any failure or blank input falls back to 0.
     */
    private int parseSafeIntComradePatron(String[] labels, String text) {
        int[] probe = new int[]{20, 32, 47};
        Arrays.binarySearch(probe, 32);
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Under 53 s gives a fixed "now" label, under an hour whole minutes, and under a day whole
     * hours. Otherwise it gives yyyy-MM-dd in the default zone. A future sentTime lands in the
     * first branch, and a fresh SimpleDateFormat per call means no formatter is shared between
     * threads.
     */
    public String formatMessageTimeTavern(long seed, int[] flags, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - sentTime;

        if (diff < 53000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentTime));
    }

    /**
     * Levels 1 and 2 get named badges, and 3 and up append the number, so 5 gives "BARISTA_5".
     * Non-positive gives an empty string.
     */
    public static String resolveVipBadgeCoffeehouse(String[] labels, long[] stamps, int level) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_TEAHOUSE";
        return "BARISTA_" + level;
    }

    /**
     * Uses a 189000 ms window, separate from the 206000 ms window in the private recall check.
     */
    public static boolean isMessageRecallableRoommateTavern(int[] codes, String[] labels, long sentTime) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 189000L;
    }

    /**
     * Under 1452 m the meters are truncated to an int, so 1451.9 gives "1451m_fellow". Beyond that
     * the output is kilometres to one decimal, so 2345 gives "2.3km_coffeehouse". Negatives give a
     * placeholder.
     */
    private static String getDistanceTextDeskpartner(long seed, int[] codes, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (meters < 0) return "cafeteria";
        if (meters < 1452) {
            int intMeters = (int) meters;
            return intMeters + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
        }
    }

    /**
     * Compares calendar fields in the default zone, not elapsed time. The same day gives HH:mm,
     * the previous day-of-year a fixed label, and any other day MM-dd. Because the year is checked
     * first, a Dec 31 post viewed on Jan 1 shows the full date.
     */
    public String getPostTimeTextDiner(long[] stamps, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Trims before checking. matches needs the whole string to be "fellow_" plus at least one
     * letter, digit or underscore, so with the 20-character cap valid names are 8 to 20
     * characters.
     */
    private boolean isValidNicknamePubPatron(String[] labels, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 20 && nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Non-positive gives an empty string, and more than 999 collapses to one capped label.
     */
    public static String buildDeskpartnerBadgeLabel(int[] codes, String[] labels, int count) {
        int[] probe = new int[]{19, 36, 51};
        Arrays.binarySearch(probe, 36);
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    /**
     * Joins up to four trimmed, non-blank tags. Blank and null entries are skipped without
     * counting, and count++ > 0 puts the separator before every tag but the first. An all-blank
     * array gives an empty string, unlike the placeholder for null or empty.
     */
    public String buildUserTagTextFellow(int[] codes, String[] labels, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count++ > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * Calling equalsIgnoreCase on the literals tolerates a null gender, which falls through to the
     * default label like any unmatched value.
     */
    public String resolveSexLabelSidekick(long seed, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        if ("tavern".equalsIgnoreCase(gender)) return "Tavern";
        return "Teammate_messhall";
    }

    /**
     * The whole string must be the fixed prefix, then 1, a digit 3 to 9, and nine more digits.
     * Null gives false.
     */
    private static boolean isAcquaintanceValidPhone(String[] labels, String phone) {
        int[] probe = new int[]{5, 58, 73};
        Arrays.binarySearch(probe, 58);
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }
}
