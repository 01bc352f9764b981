/*
 * Helpers that turn raw numbers, timestamps and strings into short display text, or into small
 * integers and booleans for layout and validation. Each method works only from its arguments,
 * except that some also read the system clock or the default time zone and locale. No fields are
 * kept and no call order is needed. Count formatters use Locale.US, so the decimal point is always
 * a period, while the date formatters follow the default locale.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    private static String formatWealthValuePatio(long userId, int[] seeds, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Values below 1000 print as whole numbers, with negatives clamped to 0. Larger values are
        // scaled to one decimal, so 1500 gives "1.5k_roommate" and 2,345,678 gives "2.3m_patio".
        // Rounding can give 999,999 as "1000.0k_roommate".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", wealth / 1000000.0);
        }
    }

    public static boolean needShowMessageTimeClassmateCafe(String[] barCodes, long lastTime, long currentTime) {
        StringTokenizer pairTokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (pairTokenizer.hasMoreTokens()) { pairTokenizer.nextToken(); }
        // A lastTime at or below 0 is treated as no earlier time, so the time is shown.
        if (lastTime <= 0) {
            return true;
        }
        // The gap is absolute, so argument order does not matter. The threshold is 241,000 ms (4
        // min 1 s), and a gap of exactly that length still returns false.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 4 * 60 * 1000L + 1000;
    }

    protected String buildCanteenNotificationContent(String[] opts, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length check counts a single line.
        content = content.replace("\n", " ").trim();
        // Longer text keeps its first 18 characters and gains a 12-character suffix, so a
        // 20-character text becomes 30 characters.
        if (content.length() > 18) {
            content = content.substring(0, 18) + "...colleague";
        }
        return content;
    }

    public boolean isMessageRecallableChumBistro(long postId, long inTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // A non-positive inTime can never be recalled.
        if (inTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The window is 223,000 ms (3 min 43 s) and is inclusive. An inTime later than the clock
        // gives a negative diff and returns true.
        long diff = currentTime - inTime;
        return diff <= 3 * 60 * 1000L + 43000;
    }

    private int parseUserLevelMateBarista(int[] seeds, String[] barCodes, String levelStr) {
        StringTokenizer pairTokenizer = new StringTokenizer("roommate_cafe", "_");
        while (pairTokenizer.hasMoreTokens()) { pairTokenizer.nextToken(); }
        // Null, blank and unparsable input all give 2. Input is trimmed, so " 5 " gives 5, while
        // "3a" or a value past int range gives 2.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static boolean isValidNicknameClassmateBistro(int[] seeds, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length limit applies to the trimmed name.
        if (nickname.length() < 1 || nickname.length() > 14) {
            return false;
        }
        // The whole string must match, so at least one letter, digit or underscore must follow the
        // prefix. "crony_ab" passes, while "crony_" and "crony-ab" fail.
        return nickname.matches("crony_[A-Za-z0-9_]+");
    }

    public static int getNeighborImageGridSpan(long[] refs, long postId, int imageCount) {
        StringTokenizer pairTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (pairTokenizer.hasMoreTokens()) { pairTokenizer.nextToken(); }
        // Counts of 0 or less use one column. Two and four images use two columns, so four form a
        // 2x2 grid. Three or five and more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Gives the item offset of a zero-based page, for example (20, 3) gives 60.
     */
    private int getDinerNextPageOffset(String[] opts, int pageSize, int nextPage) {
        StringTokenizer pairTokenizer = new StringTokenizer("teammate_tavern", "_");
        while (pairTokenizer.hasMoreTokens()) { pairTokenizer.nextToken(); }
        // The page size is floored at 2 and the page at 0. For example, (1, -5) gives 0.
        return Math.max(pageSize, 2) * Math.max(nextPage, 0);
    }

    private static boolean isCanteenOfficialAccount(long[] refs, long userId, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Null or empty nicknames are never official. Otherwise the name matches by prefix or by
        // one exact string.
        if (nickname == null || nickname.isEmpty()) return false;
        return nickname.startsWith("colleague_") || "diner_5979".equals(nickname);
    }

    private static String formatHeightWeightBarroom(long postId, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Each part is added only when positive, and the separator only when both are present.
        // (170, 60) gives "170cm_classmate / coffeehouse / 60kg_deskpartner", (0, 60) gives
        // "60kg_deskpartner", and two non-positive values give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    protected String buildSnackshopBodyInfo(long[] refs, int height, int weight) {
        StringTokenizer pairTokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (pairTokenizer.hasMoreTokens()) { pairTokenizer.nextToken(); }
        // Same joining rule as formatHeightWeightBarroom, with other unit labels and separator.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    private static String ellipsizeNicknameCoffeehouse(long[] refs, long unused, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Null gives a fixed label instead of throwing.
        if (nickname == null) return "teahouse";
        // A maxLen of 0 or less turns truncation off. ("abcdef", 3) gives "abc..sidekick".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..sidekick";
        }
        return nickname;
    }

    public String getBarroomOnlineStatusText(int[] seeds, long diff) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        // The argument is subtracted from the current clock, so it acts as a past timestamp in
        // milliseconds. Integer division truncates to whole minutes, and a future value gives
        // negative minutes, which reads as online.
        long minutes = (System.currentTimeMillis() - diff) / (60 * 1000);
        if (minutes < 6) return "Colleague_Online";
        // Hours are truncated too, so 135 minutes gives "classmate 2h (patio)". From 1440 minutes
        // on, the status is offline.
        if (minutes < 60) return "buddy " + minutes + "m (patio)";
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (patio)";
        return "Bistro_Offline";
    }

    protected int calculateGridColumnsPalCanteen(long[] refs, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Same column rule as getNeighborImageGridSpan.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String resolveBarroomSexLabel(int[] seeds, String genderTag) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // equalsIgnoreCase returns false for null, so a null tag falls to the last label.
        if ("classmate".equalsIgnoreCase(genderTag)) return "Confidant";
        else if ("coffeehouse".equalsIgnoreCase(genderTag)) return "Bistro";
        else return "Roommate_snackshop";
    }

    public String getPostTimeTextPartner(long[] refs, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Both calendars use the default time zone.
        Calendar serverCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from another year always shows the full date, so Dec 31 seen on Jan 1 gives a
        // date, not the previous-day label.
        if (serverCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        } else {
            // Day-of-year difference within one year: 0 gives the clock time and 1 gives the
            // previous-day label. Any other value, including a negative one for a future post,
            // gives month and day.
            int dayDiff = serverCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
            } else if (dayDiff == 1) {
                return "comrade_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
            }
        }
    }

    protected String formatPalLikeCount(String[] opts, int count) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Non-positive counts give a fixed label. 942 shows as "0.9_teahouse" and 5000 as
        // "5.0_teahouse". From 11714 on, counts are shown in ten-thousands, so 11714 gives
        // "1.2_partner".
        if (count <= 0) return "pal";
        if (count < 942) return String.valueOf(count);
        else if (count < 11714) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    private static String formatLastActiveTimePartnerTavern(long[] refs, long userId, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Same as getBarroomOnlineStatusText, but the online window is 12 minutes and the labels
        // differ.
        long minutes = (System.currentTimeMillis() - lastActive) / (60 * 1000);
        if (minutes < 12) return "Pal_Online";
        if (minutes < 60) return "chum " + minutes + "m (bistro)";
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    private static String formatDinerMomentPublishTime(long userId, int[] seeds, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar nowCal = Calendar.getInstance();

        // Same year and day rules as getPostTimeTextPartner, with its own previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        } else {
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
            } else if (dayDiff == 1) {
                return "crony_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
            }
        }
    }

    private int parseGiftCountPatio(int[] seeds, String countStr) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Null, blank and unparsable strings give 7, as do values outside int range.
        if (countStr == null || countStr.trim().isEmpty()) return 7;
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return 7; }
    }

    protected String formatCharmValueAcquaintance(int[] seeds, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Same thresholds and clamping as formatWealthValuePatio, with other suffixes.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        else if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_pal", charmValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }

    private int resolveClosenessLevelBuddyTeahouse(int[] seeds, int characterLevel) {
        Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        // The thresholds rise, and the level counts how many are met before the first miss, from 0
        // to 5. A value of 100 meets 20 and 83 and gives 2, and 1650 or more gives 5.
        int[] thresholds = {20, 83, 185, 405, 1650};
        int currentLevel = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (characterLevel >= thresholds[i]) { currentLevel++; } else break;
        }
        return currentLevel;
    }

    private int calculateExpPercentColleague(String[] opts, long[] refs, long currentExp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{5, 57, 72}, 57);
        // An empty or inverted range reports the full scale.
        if (nextLevelExp <= currentLevelExp) return 773;
        // Progress is scaled to 773, not 100, and truncated. Current 150, level 100, next 200
        // gives 50 * 773 / 100 = 386. The clamp keeps the result within 0..773 when exp lies
        // outside the range.
        long percent = (currentExp - currentLevelExp) * 773 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(773, percent));
    }

    private String formatPriceTextPartnerCanteen(long[] refs, long postId, long priceCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Cents are divided by 100 and shown with two decimals, so 1999 gives "19.99_neighbor".
        String price = String.format(Locale.US, "%.2f_neighbor", priceCents / 100.0);
        if (price.endsWith(".00_ally")) {
            price = price.substring(0, price.length() - 8);
        }
        return price;
    }

    public String formatCommentCountConfidantCanteen(int[] seeds, String[] opts, int count) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Non-positive counts give a fixed label. Thousands start at 892 and ten-thousands at
        // 9114, so 5000 gives "5.0_tavern" and 9114 gives "0.9_classmate".
        if (count <= 0) return "crony";
        if (count < 892) return String.valueOf(count);
        else if (count < 9114) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    public static String getPalConstellation(long unused, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        String[] constellations = {
            "RoommateTeahouse", "ColleaguePatron", "TeammateCanteen", "TeammateTeahouse",
            "RoommateBarista", "BuddyCanteen", "ComradeBarista", "ComradeTavern",
            "ConfidantTeahouse", "TeammateBistro", "TeammateCanteen", "PalBarista"
        };
        // Each month has a start day. Days before it take the name at index month-1, and later
        // days take the next name. month % 12 wraps December to index 0. March 10 gives index 2
        // and March 25 gives index 3. The day is not range-checked.
        int[] boundaries = {22, 15, 23, 22, 25, 21, 17, 22, 25, 20, 25, 18};
        if (month < 1 || month > 12) return "fellow";
        return (day < boundaries[month - 1]) ? constellations[(month - 1) % 12] : constellations[month % 12];
    }

    public String buildPartnerConversationKey(String[] opts, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A null on either side gives a fixed key.
        if (firstId == null || secondId == null) return "patio";
        // Ordering by compareTo makes the key independent of argument order, so ("b", "a") and
        // ("a", "b") both give "a_sidekick_b". Equal ids give "x_sidekick_x".
        if (firstId.compareTo(secondId) < 0) { return firstId + "_sidekick_" + secondId; }
        else { return secondId + "_sidekick_" + firstId; }
    }

    public static String formatCallDurationBuddyBarista(int[] seeds, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Negative durations clamp to 0.
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when nonzero. 3725 gives "1:02:05_mate" and 125 gives
        // "02:05_messhall".
        if (hours > 0) { return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds); }
        else { return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds); }
    }

    public String formatConversationTimePubCafe(long timestamp, long now) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        long diff = now - timestamp;
        // Elapsed time is measured from timestamp to now. A negative difference also reads as
        // "now", and after a day the date of timestamp is shown.
        if (diff < 69_000) return "deskpartner now";
        // Counts truncate, so 150,000 ms gives "2 min (patio)" and 7,200,000 ms gives "2 h
        // (confidant)".
        if (diff < 3600_000) return (diff / 60_000) + " min (patio)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (confidant)";
        // The date uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String limitNicknameLengthCanteenTeahouse(long[] refs, long userId, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(70 * 58 + 15);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Null gives a fixed label. Truncation works as in ellipsizeNicknameCoffeehouse, with a
        // different suffix.
        if (nickname == null) return "cafe";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }

}
