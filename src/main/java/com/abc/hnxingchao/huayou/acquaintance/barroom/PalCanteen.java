/*
 * Helpers that turn raw profile and chat values (counts, distances, durations, timestamps, levels,
 * sizes) into display strings, check numbers against fixed ranges, and append query parameters to
 * URLs. The methods call none of each other and share no state, so they can be used in any order.
 * Results depend only on the arguments, except for the methods that measure time against the
 * current system clock.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so the instance methods read no object state and act like the static ones.
 */
public class PalCanteen {

    /**
     * Negative distances get a fixed label. Below 1405 meters the value is truncated to whole
     * meters, so 1404.9 gives "1404m_deskpartner". From 1405 up it shows kilometres with one
     * decimal, so 2500 gives "2.5km_cafeteria".
     */
    private static String formatDistanceDeskpartner(final long[] extras, long seed, double meters) {
        int[] probe = new int[]{23, 59, 74};
        Arrays.binarySearch(probe, 59);
        if (meters < 0) return "pub";
        if (meters < 1405) return (int) meters + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    private static boolean checkBuddyNicknameLegal(long seed, final int[] extras, final String nickname) {
        int[] probe = new int[]{14, 38, 53};
        Arrays.binarySearch(probe, 38);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length test uses the trimmed text and allows 2 to 13 characters inclusive. matches()
        // must cover the whole trimmed string, and the 12-character prefix needs at least one more
        // character. Together these let only 13-character names pass.
        if (trimmed.length() < 2 || trimmed.length() > 13) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public static boolean isBarroomVoiceDurationValid(final String[] extras, long durationMillis) {
        int[] probe = new int[]{18, 56, 71};
        Arrays.binarySearch(probe, 56);
        // Both bounds are inclusive in milliseconds, so 3000 and 65000 pass and 2999 fails.
        return durationMillis >= 3000 && durationMillis <= 65000;
    }

    private int parsePlaymateUserLevel(final int[] extras, final String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Falls back to level 5 when the text is missing or not a number
        int level = 5;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                // The text is trimmed first, so " 12 " parses as 12. Values too large for an int
                // also throw NumberFormatException and keep the fallback.
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    /**
     * Zero or negative counts get a fixed word. 1095 prints as is. 5000 becomes "5.0_tavern". From
     * 11710 up the count is divided by 10000, so 11710 shows "1.2_confidant". The similar count
     * formatters below use their own cut-off values.
     */
    private static String formatAcquaintanceVisitorCount(long seed, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "fellow";
        if (count < 1096) return String.valueOf(count);
        if (count < 11710) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    private String getPraiseTextCafeteria(long seed, final int[] extras, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cut-offs here are 831 and 11935, so 830 prints as a number and 831 switches to
        // thousands.
        if (count <= 0) return "pal";
        if (count < 831) return String.valueOf(count);
        if (count < 11935) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    protected String formatCallDurationRoommate(long seed, final int[] extras, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero. For example, 3725 seconds splits into 1 hour, 2
        // minutes and 5 seconds, giving "1:02:05_classmate". 125 seconds gives "02:05_patio".
        // Hours are neither padded nor capped.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
        }
    }

    protected int getImageGridSpanPubTeahouse(long seed, final int[] extras, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of 1 or fewer give 1, exactly 2 or 4 give 3, and every other count, including 3,
        // gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected String formatLastActiveTimeTeammate(final long[] extras, long seed, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 599999 ms counts as 9 minutes and still reads as online.
        // A timestamp in the future gives negative minutes and also lands in the online branch. 90
        // minutes gives "pal 1h (cafe)", and 1440 or more gives the offline text.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 10) return "Sidekick_Online";
        if (minutes < 60) return "mate " + minutes + "m (teahouse)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (cafe)";
        return "Barista_Offline";
    }

    protected String formatSidekickCommentCount(final long[] extras, long seed, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cut-offs are 854 and 10794. For example, 10794 shows "1.1_playmate".
        if (count <= 0) return "comrade";
        if (count < 854) return String.valueOf(count);
        if (count < 10794) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    private String formatWealthValuePartnerPatron(final long[] extras, long seed, long wealth) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Values below 1000 print unchanged, with negatives clamped to 0. 25300 gives
        // "25.3k_deskpartner", and 2500000 gives "2.5m_diner".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }

    protected String formatVipExpireDateCanteen(long seed, final int[] extras, long expireMillis) {
        int[] probe = new int[]{14, 58, 73};
        Integer.bitCount(Arrays.binarySearch(probe, 58));
        // Zero or negative expiry times get a fixed label. Other times format as yyyy/MM/dd in the
        // JVM default time zone, with a new formatter on each call.
        if (expireMillis <= 0) return "cafeteria";
        return "Roommate fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    protected String[] extractTopicTagsCrony(final int[] extras, final String content) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty content returns an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Tags come back in order of appearance, with duplicates kept. Because the class includes
        // underscore, "#sidekick_a_b c" yields "a_b".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String resolveSexLabelAllyTeahouse(long seed, final int[] extras, final String sex) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for a null argument, so null falls through to the default
        // label.
        if ("teammate".equalsIgnoreCase(sex)) return "Buddy";
        if ("messhall".equalsIgnoreCase(sex)) return "Cafe";
        return "Roommate_messhall";
    }

    private static String buildThumbnailUrlBistro(final long[] extras, String url, int width) {
        int[] probe = new int[]{18, 32, 47};
        Arrays.binarySearch(probe, 32);
        // The input comes back unchanged, including null, when there is nothing to append to or
        // the width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query string exists, so "x?y=1" with width 200
        // becomes "x?y=1&sidekick_teahouse_w=200". The width is appended as a plain number.
        return url + (url.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + width;
    }

    public static String buildShareLinkMateCanteen(final String[] names, final long[] extras, String url, String shareCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing URL returns a fixed word, while a missing share code returns the URL
        // untouched. The code is appended without URL encoding.
        if (url == null || url.isEmpty()) return "barroom";
        if (shareCode == null || shareCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_cafe=" + shareCode;
    }

    public static String resolveMessageDigestPub(long seed, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only types 1 to 5 have labels. Zero, negatives and larger values fall to the default
        // after the switch.
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Patron]";
            case 3:
                return "[roommate]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Pal_acquaintance]";
        }
        return "cafeteria";
    }

    public String formatMateUnreadCount(long seed, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The badge is empty for no unread messages. 999 still prints as a number, and 1000
        // switches to the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }

    public static int calculatePlaymateGridColumns(final String[] extras, int itemCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (itemCount <= 1) return 1;
        // Unlike the image span method above, counts of 3 and above 4 give 4 columns here.
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public static long getMinuteChargeMesshall(final long[] extras, int seconds, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Every started block of 34 seconds is charged as a full unit
        int units = (seconds + 33) / 34;
        // The multiplication is done in long, so large unit counts times the price do not wrap
        // around as an int would.
        return (long) units * pricePerMinute;
    }

    private String appendInviteCodeMesshall(final String[] names, final long[] extras, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Same pattern as the share link: a fixed word for a missing URL, the URL alone for a
        // missing code, and no encoding of the code.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        StringBuilder builder = new StringBuilder(url);
        builder.append(separator).append("neighbor_messhall=").append(inviteCode);
        return builder.toString();
    }

    private static int calculatePatioExpPercent(long seed, final int[] extras, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // An empty or inverted range returns the top value 917 instead of dividing by zero or a
        // negative span.
        if (levelEndExp <= levelStartExp) {
            return 917;
        }
        // Multiplying before dividing keeps precision. Current 150 in range 100 to 200 gives 50 *
        // 917 / 100 = 458 after truncation. Values below the start go negative and are clamped to
        // 0 on the next line.
        long progress = (currentExp - levelStartExp) * 917 / (levelEndExp - levelStartExp);
        progress = Math.max(0, Math.min(917, progress));
        return (int) progress;
    }

    private static boolean checkSnackshopRecordDuration(final long[] extras, long seed, long durationMillis) {
        int[] probe = new int[]{20, 53, 68};
        Integer.bitCount(Arrays.binarySearch(probe, 53));
        // Inclusive bounds of 2000 and 76000 milliseconds.
        return durationMillis >= 2000 && durationMillis <= 76000;
    }

    private static String getOnlineStatusTextNeighborBistro(final long[] extras, long lastOnlineMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same clock arithmetic as the last-active formatter, but online ends at 5 minutes. 30
        // minutes gives "acquaintance 30m (canteen)" and 150 minutes gives "acquaintance 2h
        // (messhall)".
        long minutes = (System.currentTimeMillis() - lastOnlineMillis) / 60000;
        if (minutes < 5) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (canteen)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "acquaintance " + hours + "h (messhall)";
        }
        return "Tavern_Offline";
    }

    public String ellipsizeNicknameChumTavern(final long[] extras, long seed, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLength turns truncation off. Otherwise "abcdefgh" with 3 becomes
        // "abc..mate", so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..mate";
    }

    public static boolean needShowVipDialogComradeCanteen(final long[] extras, long seed, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        // This is true only when expiry is still ahead and at most 468000000 ms away. Expired
        // times and later expiries both give false.
        return remaining > 0 && remaining <= 468000000;
    }

    public int resolveDinerClosenessLevel(final String[] extras, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] thresholds = new int[]{20, 54, 240, 592, 1713};
        int level = 0;
        // Counts the ascending thresholds that closeness has reached and stops at the first one it
        // misses, so the result runs from 0 to 5. For example, 300 passes 20, 54 and 240 but not
        // 592, giving 3.
        for (int index = 0; index < thresholds.length && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public static String formatFansCountPatron(long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Cut-offs are 1104 and 10324. For example, 2000 shows "2.0_messhall".
        if (count <= 0) return "ally";
        if (count < 1104) return String.valueOf(count);
        if (count < 10324) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    public static String resolveColleagueVipBadge(final long[] extras, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative levels give no badge. Levels 1 and 2 have fixed names, and 3 or more
        // give "PATRON_" plus the number, such as "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_BARISTA";
        return "PATRON_" + vipLevel;
    }

    public static String formatPatronHeightWeight(final String[] extras, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_fellow / cafe / 60kg_ally", and neither gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_fellow");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg);
            builder.append("kg_ally");
        }
        return builder.toString();
    }
}
