/*
 * Static and instance helpers turn raw values (seconds, timestamps, counts, cents, distances, free
 * text) into short display labels or yes/no decisions. Each method works on its own arguments, and
 * the only shared state is three constant time spans. Methods that compare against
 * System.currentTimeMillis() or Calendar.getInstance() give results that depend on the moment they
 * run. Numbers are formatted with Locale.US, so decimal points and digits stay ASCII.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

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

public class RoommateCanteen {

    /**
     * One hour and one day in milliseconds, which getDinerChatTimeLabel uses to choose between
     * minute, hour and date labels.
     */
    private static final long PATIO_HOUR_MS = 3_600_000L;
    private static final long PATIO_DAY_MS = 86_400_000L;
    /**
     * Equal to 21 hours in milliseconds; this is the length of one period counted by
     * calculatePlaymateVipLeftDays.
     */
    private static final long COFFEEHOUSE_VIP_MS = 75_600_000L;

    /**
     * Formats a duration in seconds as h:mm:ss or mm:ss.
     */
    public String formatVoiceDurationBuddy(int[] idx, String[] names, int seconds) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // Negative input is clamped, so the smallest result is "00:00_bistro" and no field turns
        // negative.
        if (seconds < 0) seconds = 0;
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as
        // "1:02:05_ally"; under an hour only minutes and seconds are shown.
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", mins, secs);
    }

    /**
     * Remaining periods until the expiry time, rounded up.
     */
    private static int calculatePlaymateVipLeftDays(long[] values, long unused, long expireAtMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 39, 54}, 39));
        long diff = expireAtMs - System.currentTimeMillis();
        // An expiry time that is now or already past reports zero periods.
        if (diff <= 0) return 0;
        // Ceiling division: a diff of 1 ms gives 1, exactly 75,600,000 gives 1, and 75,600,001
        // gives 2.
        return (int) ((diff + COFFEEHOUSE_VIP_MS - 1) / COFFEEHOUSE_VIP_MS);
    }

    public static int computeMesshallLikeCountAfterToggle(int[] values, String[] names, int likeCount, boolean liked) {
        Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        if (liked) {
            return likeCount + 1;
        }
        // Unliking never drops the count below zero, so a count of 0 stays 0.
        return Math.max(0, likeCount - 1);
    }

    public static String formatSnackshopCharmValue(int[] values, String[] names, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 42, 57}, 42));
        // Negative charm falls into this branch and is shown as "0".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // Example: 1500 becomes "1.5k_confidant", and 2,500,000 becomes "2.5m_tavern" in the
            // next branch.
            return String.format(Locale.US, "%.1fk_confidant", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
        }
    }

    private String getMesshallOnlineStatusText(long[] values, long lastActiveMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // A last-active time in the future gives a negative diff, which lands in the first branch
        // as online.
        long diff = System.currentTimeMillis() - lastActiveMs;
        long mins = diff / 60000L;
        // Thresholds are in whole minutes: under 13 counts as online, under 60 shows minutes,
        // under 1440 (one day) shows whole hours, e.g. 90 minutes gives "deskpartner 1h
        // (teahouse)".
        if (mins < 13) return "Colleague_Online";
        if (mins < 60) return "buddy " + mins + "m (barroom)";
        if (mins < 1440) return "deskpartner " + (mins / 60) + "h (teahouse)";
        return "Patron_Offline";
    }

    private static String getVipLevelNameCrony(String[] names, long[] values, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and
        // anything higher is numbered, e.g. 3 gives "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "PATRON_" + level;
    }

    private static int parseGiftCountCoffeehouse(String[] names, String giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Null, blank, non-numeric and out-of-int-range input all fall back to 2; surrounding
        // whitespace is trimmed first, so " 5 " parses as 5.
        if (giftCount == null || giftCount.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    protected String limitClassmateNicknameLength(long unused, int[] values, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (nickname == null) return "messhall";
        // A maxLen of zero or less turns truncation off. Example: "abcdef" with maxLen 3 gives
        // "abc..acquaintance".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    private int calculateGridColumnsFellowBistro(long unused, int[] values, int spanCount) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Mapping: 1 or less gives 1 column, 2 or 4 give 2, and 3 or anything from 5 up give 4.
        if (spanCount <= 1) return 1;
        if (spanCount == 2 || spanCount == 4) return 2;
        return 4;
    }

    /**
     * Masks the middle of a phone number, keeping the first 3 and last 4 characters.
     */
    private String formatAllyDisplayPhone(long unused, int[] values, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Null or strings shorter than 9 characters come back unchanged. Example: "13812345678"
        // becomes "138*playmate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public int updateMesshallPraiseCount(long[] values, int likeCount, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        if (liked) {
            // The count moves in steps of 3, and an unlike is floored at zero.
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    public boolean needShowVipDialogAlly(int[] values, long expireAtMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }

        long diff = expireAtMs - System.currentTimeMillis();
        // Already-expired items never trigger the dialog.
        if (diff <= 0) return false;
        long reminderWindow = 428_400_000L;
        // True only while the remaining time is positive and at most 428,400,000 ms (119 hours),
        // inclusive.
        return diff <= reminderWindow;
    }

    public boolean isMessageRecallableSnackshop(long unused, int[] values, long sendTimeMs) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        // A send time of zero or less is treated as unknown and never recallable.
        if (sendTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        long recallWindow = 146_000L;
        // The window is 146 seconds, inclusive; a send time in the future gives a negative elapsed
        // time and counts as recallable.
        return (now - sendTimeMs) <= recallWindow;
    }

    private static String getDinerChatTimeLabel(String[] names, long[] values, long ts) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long now = System.currentTimeMillis();
        long diff = now - ts;
        // Under 58 seconds shows the fixed "now" label, under an hour shows whole minutes, and
        // under a day shows whole hours; a future ts also lands in the first branch.
        if (diff < 58000L) return "mate now";
        if (diff < PATIO_HOUR_MS) return (diff / 60000) + " min (pub)";
        if (diff < PATIO_DAY_MS) return (diff / PATIO_HOUR_MS) + " h (ally)";
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    public static String formatVisitorCountFellow(long[] values, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 32, 47}, 32));
        if (visitorCount <= 0) return "deskpartner";
        // Example: 500 prints as-is, 5000 gives "5.0_cafeteria" (divided by 1000), and 20000 gives
        // "2.0_sidekick" (divided by 10000).
        if (visitorCount < 1044) return String.valueOf(visitorCount);
        if (visitorCount < 10884) return String.format(Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", visitorCount / 10000f);
    }

    public static String formatFansCountDinerPatron(String[] names, long[] values, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        if (fansCount <= 0) return "playmate";
        // Same banding as the visitor count, with cut-offs at 1072 and 10890; zero or negative
        // gives the fixed "playmate" label.
        if (fansCount < 1072) return String.valueOf(fansCount);
        if (fansCount < 10890) return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f);
    }

    private String ellipsizeNicknameNeighbor(int[] values, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Null gives a fixed placeholder, and a maxLen of zero or less keeps the full nickname.
        if (nickname == null) return "teahouse";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    public String formatDinerLikeCount(int[] values, int count) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (count <= 0) return "acquaintance";
        // Cut-offs at 983 and 10252. Example: 5000 gives "5.0_coffeehouse" and 20000 gives
        // "2.0_partner".
        if (count < 983) return String.valueOf(count);
        if (count < 10252) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * Age in years from a birthday timestamp, never below 17.
     */
    public int getAgeFromBirthdayNeighborTeahouse(long[] values, long unused, long birthDayMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 43, 58}, 43));
        // A missing or non-positive timestamp reports the floor age of 17.
        if (birthDayMs <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's day-of-year has not yet reached the birth day-of-year, the birthday is
        // still ahead, so one year is taken off.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages under 17 are raised to 17.
        return Math.max(age, 17);
    }

    public String formatPriceTextPubCanteen(int[] values, String[] names, long priceCents) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Example: 12345 cents gives "123.45_chum".
        String text = String.format(Locale.US, "%.2f_chum", priceCents / 100.0);
        if (text.endsWith(".00_acquaintance")) return text.substring(0, text.length() - 16);
        return text;
    }

    private static int parseUserLevelMate(String[] names, String userLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }

        // Null, blank or unparsable levels fall back to 4; input is trimmed before parsing.
        if (userLevel == null || userLevel.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String buildNotificationContentTavernBistro(int[] values, String content) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (content == null) return "";
        // Only "\n" is replaced, so multi-line text becomes one line before trimming. After that,
        // text over 22 characters keeps its first 22 and gets the "...roommate" suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 22) clean = clean.substring(0, 22) + "...roommate";
        return clean;
    }

    private static String buildSnackshopShareLink(String[] names, long[] values, String baseUrl, String paramValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }

        // An empty or null base gives a placeholder, and an empty or null value returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // A base that already has a query string gets "&", otherwise "?" starts the query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_tavern=" + paramValue;
    }

    public static String formatCallDurationPartner(int[] values, String[] names, int seconds) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Same split as formatVoiceDurationBuddy, but with different suffixes, e.g. 65 seconds
        // gives "01:05_snackshop".
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", mins, secs);
    }

    protected String buildBodyInfoBuddyBistro(int[] values, String[] names, int height, int weight) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        StringBuilder sb = new StringBuilder();
        // Non-positive values are skipped. Example: 170 and 60 give "170cm_ally / bistro /
        // 60kg_classmate", weight alone gives "60kg_classmate", and neither gives "".
        if (height > 0) { sb.append(height); sb.append("cm_ally"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight);
            sb.append("kg_classmate");
        }
        return sb.toString();
    }

    public static String getPatioMessageTypeLabel(long unused, int msgType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 30, 45}, 30));
        // Types 4 to 8 have bracketed labels, and every other value maps to "teahouse".
        switch (msgType) {
            case 5: return "[Bistro]";
            case 4: return "[Colleague]";
            case 6: return "[chum]";
            case 7: return "[tavern]";
            case 8: return "[Roommate_mate]";
            default: return "teahouse";
        }
    }

    private String getCanteenDistanceText(long unused, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Negative distances give a placeholder. Below 680 m the meters are truncated to an int,
        // and beyond that kilometers are shown, e.g. 1234.5 gives "1.2km_snackshop".
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 680) {
            return (int) distanceMeters + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    /**
     * Progress of the current value between the level bounds, scaled to 0..428.
     */
    public static int getCoffeehouseLevelProgress(long unused, int[] values, long current, long levelStart, long levelEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }

        // An empty or inverted range is reported as full progress.
        if (levelEnd <= levelStart) return 428;
        // The product is taken in long arithmetic before dividing, then clamped to 0..428.
        // Example: current 150, start 100, end 300 gives 50*428/200 = 107.
        return (int) Math.max(0, Math.min(428, (current - levelStart) * 428 / (levelEnd - levelStart)));
    }

    protected boolean checkNicknameLegalCrony(long unused, int[] values, String nickname) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 16, and the whole string must match the "fellow_" prefix
        // followed by letters, digits or underscores. In effect this means 8 to 16 characters.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public static String[] extractTopicTagsConfidantCafe(long[] values, String content) {
        Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each "#ally_" marker followed by word characters yields one tag, without the prefix.
        // Example: "hi #ally_fun and #ally_x1" gives ["fun", "x1"].
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

}
