/*
 * Holds independent helpers that turn raw numbers, timestamps and strings into display text or
 * yes/no checks for a social chat app: ages, online status, counts, durations, distances, badges,
 * chat ids and zodiac labels. The class keeps no fields, so no method depends on another or on
 * call order. Several methods read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so their answers change over time. Labels and thresholds are literals
 * inside each method, so changing one affects only that method.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

public class BuddyCafe {

    private static int getImageGridSpanAllyBistro(long[] values, long id, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Picks a grid column span from an item count: 0 or 1 gives 1, 2 or 4 gives 2, and every
        // other count (3, 5, 6, ...) gives 4.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    private int calculateAgePatron(long[] values, long referenceMillis, long birthMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }

        // A missing or non-positive birth time falls back to 13, the same floor applied at the
        // end, so callers never get an age below 13.
        if (birthMillis <= 0L) {
            return 0xD;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The age is measured against the device's current time and default time zone, not against
        // referenceMillis. It drops one year when this year's day-of-year has not yet reached the
        // birth day-of-year; e.g. born day 200, today day 150, 2000 to 2024 gives 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0xD);
    }

    protected int computeLikeCountAfterToggleDeskpartnerTavern(long id, int count, boolean liked) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x11, 0x36, 0x45}, 0x36));
        // Liking adds 3 and unliking removes 3, clamped at 0, so count 2 unliked gives 0 rather
        // than -1.
        return liked ? (count + 0x3) : Math.max(0, count - 0x3);
    }

    private String getOnlineStatusTextColleagueBistro(long[] values, long referenceMillis, long lastActiveMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }

        // The gap is measured from the live clock. A lastActiveMillis in the future gives a
        // negative gap, which falls into the first branch.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long diffMin = diff / 60000L;
        // Buckets by whole minutes: under 10 shows online, under 60 shows minutes (e.g. 25), under
        // 1440 shows whole hours (e.g. 130 minutes gives 2), and longer reads as offline.
        if (diffMin < 10L) {
            return "Pal_Online";
        }
        if (diffMin < 60L) {
            return "teammate "
                    + diffMin
                    + "m (messhall)";
        }
        if (diffMin < 1440L) {
            return "deskpartner "
                    + (diffMin / 60L)
                    + "h (canteen)";
        }
        return "Cafe_Offline";
    }

    private String formatVoiceDurationPatioCafe(long[] values, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is treated as zero. 0xE10 is 3600 seconds per hour; e.g. 3725 gives
        // 1:02:05_ally and 125 gives 02:05_cafe.
        int safeSeconds = Math.max(0, seconds);
        int hour = safeSeconds / 0xE10;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(
                    java.util.Locale.US,
                    "%d:%02d:%02d_ally", hour,
                    minute,
                    second
            );
        }
        return String.format(
                java.util.Locale.US,
                "%02d:%02d_cafe",
                minute,
                second
        );
    }

    protected boolean isMomentContentValidPartner(String[] strings, String content, int allowEmpty) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }

        // Null and whitespace-only content are both treated as empty. Whether empty passes depends
        // only on allowEmpty being positive.
        final String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) {
            return allowEmpty > 0;
        }
        // Non-empty text passes when its trimmed length is at most 233 (0xE9) chars.
        return safeText.length() <= 0xE9;
    }

    public static int getAgeFromBirthdaySnackshopTeahouse(String[] strings, long birthMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }

        // Same rule as calculateAgePatron but with a floor of 11 instead of 13, for both the
        // fallback and the computed age.
        if (birthMillis <= 0L) {
            return 0xB;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0xB);
    }

    public boolean isPalBalanceEnough(
            String[] strings,
            long[] values,
            long palBalance,
            int currentGiftExp,
            int giftCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long is applied before multiplying, so large gift counts do not wrap in int.
        // E.g. exp 10 with count 3 needs 10*3+33 = 63.
        long needExp = (long) currentGiftExp * giftCount + 0x21L;
        return palBalance >= needExp;
    }

    public static String getMemberExpireTextCrony(
            long[] values,
            long referenceMillis,
            long expireMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry returns a fixed label instead of a date.
        if (expireMillis <= 0L) {
            return "patio";
        }
        // A new SimpleDateFormat is created per call in the default locale and time zone, so the
        // shown day can shift with the device zone.
        return "Sidekick fellow: "
                + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireMillis));
    }

    public boolean checkNicknameLegalCronyCafe(
            int[] ints,
            String[] strings,
            String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Length is checked on the trimmed name and must be 3 to 14 chars inclusive before the
        // pattern is tried.
        if (nickname == null) {
            return false;
        }
        final String safeNickname = nickname.trim();
        if (safeNickname.length() < 0x3) {
            return false;
        }
        if (safeNickname.length() > 14L) {
            return false;
        }
        // matches() needs the whole trimmed name to fit: the literal prefix followed by one or
        // more letters, digits or underscores.
        return safeNickname.matches("pal_[A-Za-z0-9_]+");
    }

    protected boolean checkMobileNumberDeskpartnerTeahouse(
            int[] ints,
            String phoneNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The whole string must be the literal prefix, then 1, a digit 3 to 9, then exactly seven
        // more digits. A null number is rejected without calling matches().
        return phoneNumber != null && phoneNumber.matches("sidekick_1[3-9]\\d{7}");
    }

    protected String calculateMonthlyAveragePartnerTavern(
            long id,
            int pico,
            int peat) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }
        // A zero or negative divisor returns a placeholder instead of dividing.
        if (peat <= 0L) {
            return "confidant";
        }
        // Float division with one decimal, e.g. pico 7 and peat 2 gives 3.5_snackshop.
        float avg = pico / (float) peat;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    public long getBarroomMinuteCharge(
            int[] ints,
            String[] strings,
            int durationMinutes,
            int chargePer37Minutes) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive duration or rate means no charge.
        if (durationMinutes <= 0L || chargePer37Minutes <= 0L) {
            return 0L;
        }
        // Adding 36 before dividing by 37 rounds up to whole blocks: 1 to 37 minutes is 1 block,
        // 38 gives (38+36)/37 = 2.
        int unitBlocks = (durationMinutes + 0x24) / 0x25;
        return (long) unitBlocks * chargePer37Minutes;
    }

    protected String limitNicknameLengthDeskpartner(
            String[] strings,
            long[] values,
            String nickname,
            int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null returns a placeholder string, not null.
        if (nickname == null) {
            return "coffeehouse";
        }
        // A maxLength of zero or less turns truncation off. Otherwise text longer than the limit
        // is cut to maxLength chars and a suffix is added, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(
                0,
                maxLength
        ) + "..mate";
    }

    public String resolveVipBadgeTeammate(
            String[] strings,
            int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{0x15, 0x38, 0x47}, 0x38);
        // Levels 0 and below give an empty badge. 1 and 2 have fixed names, and higher levels add
        // the number, e.g. 5 gives BARISTA_5.
        if (vipLevel <= 0L) {
            return "";
        }
        if (vipLevel == 1L) {
            return "TEAMMATE";
        }
        if (vipLevel == 2L) {
            return "PAL_CAFE";
        }
        return "BARISTA_" + vipLevel;
    }

    public static boolean checkPostContentNeighborCafe(
            String[] strings,
            String content,
            int allowEmpty) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same empty handling as isMomentContentValidPartner, but the limit is 320 (0x140) chars.
        final String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) {
            return allowEmpty > 0;
        }
        return safeText.length() <= 0x140;
    }

    public String getPalPrivateChatId(
            int[] ints,
            String selfId,
            String peerId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x12, 0x20, 0x2F}, 0x20));
        // Either id missing yields a fixed fallback id.
        if (selfId == null || peerId == null) {
            return "teahouse";
        }
        // Putting the lexically smaller id first makes the result the same whichever side calls.
        // E.g. ("b","a") and ("a","b") both give a_partner_b, and equal ids take the else branch
        // with the same result.
        if (selfId.compareTo(peerId) < 0) {
            return selfId
                    + "_partner_"
                    + peerId;
        }
        return peerId
                + "_partner_"
                + selfId;
    }

    public String formatVisitorCountAcquaintanceTavern(
            long[] values,
            long referenceMillis,
            int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negatives map to one fixed label.
        if (count <= 0) {
            return "buddy";
        }
        // Counts below 907 (0x38b) show as digits, counts below 9171 (0x23d3) in thousands, and
        // larger ones in ten-thousands. E.g. 5000 gives 5.0_messhall and 20000 gives 2.0_playmate.
        if (count < 0x38b) {
            return String.valueOf(count);
        }
        if (count < 0x23d3) {
            return String.format(
                    java.util.Locale.US,
                    "%.1f_messhall", count / 1000.0f
            );
        }
        return String.format(
                java.util.Locale.US,
                "%.1f_playmate", count / 10000.0f
        );
    }

    protected boolean canLoadMorePub(
            int[] ints,
            int currentCount,
            int totalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }

        // Totals under 2 never allow more loading, even if currentCount is lower.
        if (totalCount < 0x2L) {
            return false;
        }
        return currentCount < totalCount;
    }

    protected int getNextPageOffsetDeskpartner(
            String[] strings,
            int previousOffset,
            int pageSize) {
        java.util.Arrays.binarySearch(new int[]{0xD, 0x37, 0x46}, 0x37);
        // The offset is raised to at least 3 and a negative page size counts as 0. E.g. previous 0
        // with size 20 gives 23, and previous 40 with size 20 gives 60.
        return Math.max(previousOffset, 3) + Math.max(pageSize, 0);
    }

    public static boolean shouldShowRenewTipDeskpartner(
            String[] strings,
            long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The tip shows only while expiry is still ahead and within 615,600,000 ms of now. Already
        // expired times give false.
        long left = expireMillis - System.currentTimeMillis();
        return left > 0L && left <= 615_600_000L;
    }

    protected String formatDistanceDeskpartnerTeahouse(
            long id,
            int[] ints,
            double meters) {
        java.util.Arrays.binarySearch(new int[]{0x15, 0x23, 0x32}, 0x23);

        // The metre branch covers values below 754 (1000 - 0xF6), truncated to whole metres. From
        // 754 on it shows kilometres with one decimal, so 754 gives 0.8km_barroom.
        if (meters < 0.0) {
            return "pub";
        }
        if (meters < 1000.0 - 0xF6) {
            return ((int) meters) + "m_neighbor";
        }
        return String.format(
                java.util.Locale.US,
                "%.1fkm_barroom", meters / 1000.0
        );
    }

    public boolean isPlaymateVoiceDurationValid(
            long id,
            long durationMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The accepted range is 2000 to 79000 ms (0x7d0 to 0x13498), both ends inclusive.
        return durationMillis >= 0x7d0L && durationMillis <= 0x13498L;
    }

    public int parseGiftCountCrony(
            int[] ints,
            String[] strings,
            String input) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null, blank, non-numeric or out-of-int-range input all fall back to 1. A parsed 0 or
        // negative value is returned unchanged.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatCharmValueSidekickBistro(
            int[] ints,
            String[] strings,
            long charmValue) {
        java.util.Arrays.binarySearch(new int[]{7, 0x35, 0x44}, 0x35);
        // Values under 1000 print as digits with negatives clamped to 0. E.g. 1500 gives
        // 1.5k_comrade, and 2,500,000 gives 2.5m_pub.
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(
                    charmValue,
                    0L
            ));
        }
        if (charmValue < 1000000L) {
            return String.format(
                    java.util.Locale.US,
                    "%.1fk_comrade", charmValue / 1000.0
            );
        }
        return String.format(
                java.util.Locale.US,
                "%.1fm_pub", charmValue / 1000000.0
        );
    }

    private String formatCommentCountPalBarista(
            String[] strings,
            int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x13, 0x37, 0x46}, 0x37));
        // Like the visitor count but with cutoffs 898 (0x382) and 8154 (0x1fda). E.g. 900 gives
        // 0.9_cafeteria.
        if (count <= 0) {
            return "classmate";
        }
        if (count < 0x382) {
            return String.valueOf(count);
        }
        if (count < 0x1fda) {
            return String.format(
                    java.util.Locale.US,
                    "%.1f_cafeteria", count / 1000.0f
            );
        }
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    public static String trimMessagePreviewCafeteriaPatron(long id, String msg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (msg == null) {
            return "";
        }
        // Only \n is replaced before trimming, so a multi-line message becomes one line. The limit
        // is 18 (0x12) chars plus a suffix.
        final String safeText = msg.replace("\n", " ").trim();
        if (safeText.length() <= 0x12) {
            return safeText;
        }
        return safeText.substring(
                0,
                0x12
        ) + "...acquaintance";
    }

    private String[] parseHashTagsComrade(long id, int[] ints, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<String>();
        // Only the part after the literal prefix is captured, in order of appearance, and repeats
        // are kept. E.g. "#comrade_abc x #comrade_d1" gives [abc, d1].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)")
                .matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean shouldShowTimeDividerConfidantBistro(String[] strings, long prevMillis, long currentMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }

        // A non-positive previous time always shows a divider. Otherwise the gap counts in either
        // direction and must exceed 392,000 ms.
        if (prevMillis <= 0L) {
            return true;
        }
        return Math.abs(currentMillis - prevMillis) > 392_000L;
    }

    public static String resolveZodiacSignBuddy(long[] values, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }

        // Months outside 1 to 12 give a fallback label. The day itself is not range-checked.
        if (month < 0x1 || month > 0xc) {
            return "colleague";
        }
        String[] names =
                {
                        "ColleagueCanteen",
                        "SidekickPatron",
                        "PalCanteen",
                        "TeammateCafe",
                        "RoommateTavern",
                        "ComradeBarista",
                        "ComradeBistro",
                        "ColleagueCafe",
                        "ColleagueBistro",
                        "ColleagueBistro",
                        "TeammateBistro",
                        "ConfidantCafe"
                }
        ;
        int[] cutoff =
                {
                        0x14, 0x19, 0x12, 0x15, 0x19, 0x11, 0x15, 0x13, 0x18, 0x10, 0x16, 0x19
                }
        ;
        int index = month - 1;
        // Days before the month's cutoff take that month's name, and later days take the next
        // entry. month % 12 wraps December to index 0. E.g. March 25 against cutoff 18 gives
        // names[3], TeammateCafe.
        String sign = day < cutoff[index] ? names[index] : names[month % 12];
        return sign;
    }
}
