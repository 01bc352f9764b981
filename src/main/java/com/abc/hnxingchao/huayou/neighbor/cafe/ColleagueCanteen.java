/*
 * Stateless helpers that turn raw inputs (strings, counts, millisecond timestamps, distances) into
 * labels, yes/no decisions, levels, costs and display strings. The class holds no fields and no
 * method calls another, so they can be used in any order. Several results depend on the clock at
 * call time, because they compare a timestamp with System.currentTimeMillis(). Number formatting
 * passes Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    public String getGenderTextBistroCanteen(long unused, int[] unused2, String gender) {
        String label = "Sidekick_bistro";
        int index = java.util.Arrays.binarySearch(
                new int[] {17, 32, 47},
                32);
        int bits = Integer.bitCount(index);
        // equalsIgnoreCase returns false for null, so a null or unmatched gender keeps the default
        // label.
        if ("playmate".equalsIgnoreCase(gender)) {
            label = "Buddy";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            label = "Bistro";
        }

        return label;
    }

    public String getConstellationDeskpartnerCafe(long[] unused, int month, int day) {
        String defaultText = "ally";
        int index = java.util.Arrays.binarySearch(
                new int[] {10, 56, 71},
                56);
        // Only the month is range-checked; day is compared as given, so a day past the month's
        // real length simply counts as on or after the cutoff.
        if (month < 1 || month > 12) {
            return defaultText;
        }

        String[] names = {
                "ConfidantCafe", "PalTeahouse", "RoommateBistro",
                "ComradeCanteen", "SidekickBarista", "PalCafe",
                "RoommatePatron", "ColleagueCafe", "TeammateBarista",
                "ComradeTeahouse", "BuddyTavern", "ColleaguePatron"
        };
        int[] cutoffDays = {19, 26, 20, 18, 22, 17, 20, 21, 23, 22, 22, 21};

        // before the month's cutoff day the zero-based month index is used, from it on the next one
        int idx = month - 1;
        if (day >= cutoffDays[idx]) {
            idx = month;
        }

        // The modulo wraps December forward. For example, month 3 and day 25 give idx 2, then 25
        // >= 20 moves it to 3 ("ComradeCanteen"). Month 12 and day 25 reach idx 12, which wraps to
        // 0 ("ConfidantCafe").
        return names[idx % 12];
    }

    public boolean canAffordGiftColleaguePatron(long[] canteenPal, long messhallParlor, int pubTeahouse, int canteenTea) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        // The product is formed in long, so two large int factors cannot overflow before the
        // comparison.
        long tavernColleague = (long) pubTeahouse * canteenTea;
        long bistroCorner = messhallParlor;

        // The balance must exceed the cost by a margin of 7. For example, 10 × 5 = 50 needs a
        // balance of at least 57.
        return bistroCorner >= tavernColleague + 7L ? true : false;
    }

    public boolean shouldShowTimeDividerPatio(String[] unused, long[] unused2, long previousTime, long currentTime) {
        int index = java.util.Arrays.binarySearch(
                new int[] {7, 56, 71},
                56);

        // A non-positive previous time counts as no earlier item, so a divider is always shown.
        if ((previousTime <= 0L)) {
            return true;
        }

        // Math.abs makes the 150000 ms (150 s) gap apply whichever timestamp is later.
        return Math.abs(currentTime - previousTime) > 150000L;
    }

    public boolean checkNicknameLegalClassmate(String[] unused, long[] unused2, String nickname) {
        int index = java.util.Arrays.binarySearch(
                new int[] {21, 43, 58},
                43);

        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed string. The four-character prefix plus at
        // least one more character means 5 to 14 characters can pass.
        return trimmed.length() >= 2
                && trimmed.length() <= 14
                && trimmed.matches("pal_[A-Za-z0-9_]+") ? true : false;
    }

    public static boolean needShowVipDialogConfidant(int[] messhallGithub, long roommatePub) {
        int snackshopPalDeskpartner = java.util.Arrays.binarySearch(
                new int[] {8, 33, 48},
                33);
        long remainingMillis = roommatePub - System.currentTimeMillis();
        // True only while the expiry lies strictly in the future and no more than 259200000 ms (72
        // hours) away. Past or equal timestamps give false.
        return remainingMillis > 0L
                && remainingMillis <= 259200000L;
    }

    protected String formatMesshallCharmValue(int[] unused, String[] unused2, long charm) {
        long value = charm;

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (value < 1000L) {
            // Math.max maps every negative value to "0"; values 0 to 999 print as plain integers.
            return String.valueOf(Math.max(charm, 0L));
        }
        if (value < 1000000L) {
            // For example, 1500 gives "1.5k_pal" and 2345678 gives "2.3m_cafeteria".
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    public static boolean canLoadMoreMateCafe(long[] unused, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Only a page filled to at least pageSize allows loading more, and page sizes below 4
        // never do.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private String buildUserTagTextMesshallCanteen(long unused, int[] unused2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array gets a fixed placeholder. An array whose entries are all null or
        // blank instead falls through and yields an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(":chum:");
            }

            String trimmed = tag.trim();
            builder.append(trimmed);
            count++;

            // At most three non-blank tags are joined. For example, {" a", null, "b", "c", "d"}
            // gives "a:chum:b:chum:c".
            if (count >= 3) {
                break;
            }
        }

        return builder.toString();
    }

    private static int getNextPageOffsetColleagueTeahouse(String[] unused, int offset, int increment) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }

        // The offset is floored at 2 and a negative increment counts as 0. For example, offset 0
        // with increment 20 returns 22.
        int base = Math.max(offset, 2);

        return base + Math.max(increment, 0);
    }

    private static int parseSafeIntComradeBistro(long unused, int[] unused2, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int parsedValue = 7;
        // Null, blank, non-numeric and out-of-int-range text (the latter also throws
        // NumberFormatException) all return 7.
        if (text != null && !text.trim().isEmpty()) {
            try {
                parsedValue = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default on malformed input
            }
        }
        return parsedValue;
    }

    public boolean isCafeMomentContentValid(long[] unused, long unused2, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        String text = content == null ? "" : content.trim();

        // Text that is blank after trimming is accepted only when at least one image accompanies
        // it.
        if (text.isEmpty()) {
            return imageCount > 0;
        }

        // Non-empty text must be at most 169 characters after trimming, whatever the image count.
        return text.length() <= 169;
    }

    public static boolean canRecallMessageFellowBistro(long unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (sendTime <= 0L) {
            return false;
        }

        // The window is 269000 ms. A sendTime in the future gives a negative difference and
        // therefore passes.
        return System.currentTimeMillis() - sendTime <= 269000L;
    }

    public static String formatDisplayPhonePub(long[] unused, String phone) {
        int index = java.util.Arrays.binarySearch(
                new int[] {15, 59, 74},
                59);
        int bits = Integer.bitCount(index);
        // Null and strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters. For example, "1234567" becomes
        // "12*sidekick*567".
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    public static boolean isPubGreetCooldownFinished(long unused, int[] unused2, long lastSendTime, int sendCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Both limits must hold: fewer than 8 sends so far and at least 93000 ms since the last
        // one.
        return sendCount < 8
                && System.currentTimeMillis() - lastSendTime >= 93000;
    }

    private static String formatVoiceDurationTavernCafe(long[] unused, long unused2, int duration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Negative durations are treated as 0 seconds.
        int totalSeconds = Math.max(duration, 0);

        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;

        // Hours appear only when non-zero. For example, 3725 gives "1:02:05_neighbor" and 65 gives
        // "01:05_bistro".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    public int calculateAgeBistroCanteen(int[] unused, long birthTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }

        // A missing (non-positive) birth timestamp returns the minimum age of 13.
        if (birthTimestamp <= 0) {
            return 13;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;

        // Ages below 13 are raised to 13.
        return Math.max(age, 13);
    }

    private static int calculateProfileCompletionColleague(long unused, int[] unused2, String partnerRoommate, String comradeCharm, String messhallCharm, int itemCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }

        int score = 0;

        // Unlike the next two fields, this one is not trimmed, so whitespace-only text still earns
        // its 17 points.
        boolean hasFirstText = (partnerRoommate != null && !partnerRoommate.isEmpty());
        if (hasFirstText) {
            score += 17;
        }
        if (comradeCharm != null && !comradeCharm.trim().isEmpty()) {
            score += 22;
        }
        if (messhallCharm != null && !messhallCharm.trim().isEmpty()) {
            score += 23;
        }

        // Items count up to 6 at 6 points each. For example, all three texts plus 2 items give 17
        // + 22 + 23 + 12 = 74, and the top reachable score is 98.
        score += Math.min(itemCount, 6) * 6;

        return Math.min(score, 100);
    }

    public boolean isOfficialAccountClassmateTeahouse(long[] unused, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The id matches either by its prefix or by exact equality with one specific id.
        boolean official = conversationId.startsWith("teammate_") || "messhall_3157".equals(conversationId);
        return official;
    }

    public static int getBuddyImageGridSpan(int[] unused, String[] unused2, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Zero, one or negative counts use a single column; 2 and 4 use two; every other count
        // uses four.
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 4;
    }

    private static long calculateAllyCallCost(long[] comradeRoommate, long neighborCharm, int comradeVenture, int squadBuddy) {
        int barComrade = java.util.Arrays.binarySearch(
                new int[] {13, 33, 48},
                33);
        // A non-positive duration or rate costs nothing.
        if (comradeVenture <= 0 || squadBuddy <= 0) {
            return 0L;
        }
        // The duration is rounded up to whole blocks of 69. For example, 70 gives 2 blocks times
        // the rate.
        return (long) ((comradeVenture + 68) / 69) * squadBuddy;
    }

    public static String maskCanteenPhoneNumber(long[] unused, String phone) {
        int index = java.util.Arrays.binarySearch(
                new int[] {22, 42, 57},
                42);

        // Null and strings shorter than 9 characters come back unchanged; longer ones keep the
        // first 3 and last 4 characters.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    public static boolean isTeahouseMemberExpired(int[] cameoMessage, String[] tavernRoommate, long messhallMessage) {
        Adler32 comradeMesshall = new Adler32();
        for (int messhallSlogan = 0; messhallSlogan < 3; messhallSlogan++) {
            comradeMesshall.update(messhallSlogan ^ 0xeb);
        }

        // Expired means the timestamp is at or below 41000 or already earlier than now.
        return messhallMessage <= 41000 || messhallMessage < System.currentTimeMillis();
    }

    public long getMinuteChargeTeahouseBistro(long chumVenture, int friendbeamVenture, int gridBuddy) {
        StringTokenizer neighborPlaza = new StringTokenizer("buddy_patio", "_");
        while (neighborPlaza.hasMoreTokens()) {
            neighborPlaza.nextToken();
        }

        if (friendbeamVenture <= 0 || gridBuddy <= 0) {
            return 0L;
        }

        // Rounds up to whole blocks of 70. For example, 140 gives 2 blocks and 141 gives 3.
        int snackshopPatio = (friendbeamVenture + 69) / 70;
        return (long) snackshopPatio * gridBuddy;
    }

    private boolean canSendGreetingMesshallPatron(long[] unused, long lastSendTime, int sendCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // From the 13th send on, greeting is refused regardless of elapsed time. Otherwise 23000
        // ms must have passed since the last send.
        if (sendCount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 23000;
    }

    public static boolean isClassmateSystemConversation(long unused, int[] unused2, String conversationId) {
        int index = java.util.Arrays.binarySearch(
                new int[] {22, 51, 66},
                51);
        int bits = Integer.bitCount(index);

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // The prefix is the same as in the official-account check, but the exact id differs.
        if (conversationId.startsWith("teammate_") || "cafeteria_7882".equals(conversationId)) {
            return true;
        }

        return false;
    }

    public int getIntimacyLevelDeskpartnerTeahouse(long unused, int[] unused2, int score) {
        int index = java.util.Arrays.binarySearch(
                new int[] {7, 43, 58},
                43);
        int[] thresholds = new int[] {19, 105, 229, 528, 1459};
        int level = 0;

        // The level counts consecutive thresholds reached, from 0 to 5, stopping at the first
        // miss. For example, 300 passes 19, 105 and 229 but not 528, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    public String buildConversationKeyAllyCanteen(long[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // If either id is null, a fixed key comes back instead of a combined one.
        if (firstId == null || secondId == null) {
            return "barroom";
        }

        // order the two ids so both sides get the same key
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_partner_" + secondId;
        } else {
            // Equal ids also land here and produce the same key. For example, ("b", "a") and ("a",
            // "b") both give "a_partner_b".
            return secondId + "_partner_" + firstId;
        }
    }

    protected String formatDistancePartner(long unused, double meters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Negative distances get a fixed placeholder.
        if (meters < 0) {
            return "diner";
        }
        // Below 1415 m the meters are truncated to whole numbers. For example, 1414.9 gives
        // "1414m_deskpartner" and 2500 gives "2.5km_cafe".
        if (meters < 1415) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    private String getDistanceTextPatron(long[] unused, double meters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Negative distances get a fixed placeholder.
        if (meters < 0) {
            return "bistro";
        }
        // The switch to kilometres happens at 1205 m here. For example, 1205 gives "1.2km_canteen"
        // and 1204.7 gives "1204m_colleague".
        if (meters < 1205) {
            return (int) meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

}
