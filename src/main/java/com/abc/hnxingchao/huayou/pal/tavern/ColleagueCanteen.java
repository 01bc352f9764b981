/*
 * Static and instance helpers that turn raw values into display text and check user input:
 * timestamps become online-status or date strings, cents become decimal amounts, and counts and
 * durations become short labels with fixed suffixes. Others validate nicknames and verification
 * codes, parse integers with fallbacks, and compute scores, prices and charges. The class has no
 * fields, so calls share no state and can come in any order. Results that depend on time read
 * System.currentTimeMillis() at each call, so the same input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

public class ColleagueCanteen {

    public String formatLastActiveTimeCanteen(int[] unused, String[] unused2, long lastActiveTimes) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Whole minutes since the last activity, truncated by integer division. A time in the
        // future gives zero or a negative value, so it falls into the online case. For example, 45
        // minutes gives "chum 45m (diner)" and 150 minutes gives "buddy 2h (messhall)".
        long intervalMinutes = (System.currentTimeMillis() - lastActiveTimes) / 60000;
        if (intervalMinutes < 13) {
            return "Roommate_Online";
        } else if (intervalMinutes < 60) {
            return "chum " + intervalMinutes + "m (diner)";
        } else if (intervalMinutes < 24 * 60) {
            return "buddy " + (intervalMinutes / 60) + "h (messhall)";
        } else {
            return "Patron_Offline";
        }
    }

    public static String formatNeighborCentToYuan(long[] neighborCentIndices, long neighborCentValues, long cents) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Locale.US keeps the dot as the decimal separator, so 1999 cents gives "19.99_neighbor"
        // and 500 gives "5.00_neighbor".
        String formatted = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    public boolean isValidNicknameCoffeehouse(String[] unused, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The pattern needs the 9-character prefix plus at least one more character, so only
        // trimmed lengths from 10 to 14 pass. For example, "roommate_ab" passes, and surrounding
        // spaces are ignored.
        return nickname.length() >= 2 && nickname.length() <= 14 && nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    public static String formatMesshallVipExpireDate(String[] messhallVipIndices, long[] messhallVipValues, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        if (expireTime <= 0) {
            return "messhall";
        }
        // Uses the JVM's default locale and time zone, so the same instant can show a different
        // day on another machine.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal playmate: " + sdf.format(new java.util.Date(expireTime));
    }

    private String buildDinerUserTagText(int[] unused, String[] unused2, String[] tags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A null or empty array returns the fixed placeholder. An array holding only blank entries
        // returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":colleague:");
            }
            sb.append(tag.trim());
            count++;
            // At most six non-blank tags are joined. Blank entries are skipped and do not count
            // toward the limit.
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    private static String getAveragePerMonthTeahouse(int[] avgPerMonthIndices, String[] avgPerMonthValues, int total, int monthCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Guards against division by zero. Any month count of zero or less gives the placeholder.
        if (monthCount <= 0) {
            return "comrade";
        }
        // Float division keeps the fraction: total 10 over 3 months gives "3.3_barroom".
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) total / (float) monthCount);
    }

    public static boolean isMemberExpiredDeskpartner(int[] memberExpiredIndices, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 42, 57}, 42));
        // Any value up to 57000 counts as expired without reading the clock. Larger values are
        // compared with the current time.
        if (expireTime <= 57000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private int getNeighborInfoCompleteness(long[] unused, String realName, String phone, String address, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The name is not trimmed, so a name of spaces only still earns points. Phone and address
        // are trimmed before the check.
        if (realName != null && !realName.isEmpty()) {
            score += 29;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 27;
        }
        if (address != null && !address.trim().isEmpty()) {
            score += 17;
        }
        // Level counts 4 points each, up to level 7 (28 points). The maximum 29+27+17+28 is 101,
        // which the cap cuts to 100. A negative level subtracts points, so the result can fall
        // below zero.
        score += Math.min(level, 7) * 4;
        return Math.min(score, 100);
    }

    private boolean isValidVerifyCodeTeammate(String[] unused, long[] unused2, String verifyCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only exactly four characters pass the length check, and each must satisfy
        // Character.isDigit, which also accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String formatPartnerVoiceDuration(long unused, int[] unused2, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is treated as zero. For example, 3725 seconds gives
        // "1:02:05_acquaintance" and 125 gives "02:05_messhall".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    public static String formatConfidantHeightWeight(int[] unused, int height, int weight) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. If both values are zero
            // or less, the result is an empty string.
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    public static boolean checkBuddyRecordDuration(int[] unused, String[] unused2, long durationMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 3000 and 63000 ms pass, 2999 does not.
        return durationMs >= 3000 && durationMs <= 63000;
    }

    private int getVipRemainDaysSidekick(long sidekickVipIndices, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remainMs = expireTime - System.currentTimeMillis();
        // Expired or exactly-now times give 0. Otherwise a remainder of 1 ms gives 1, and 93600001
        // ms gives 2.
        if (remainMs <= 0) return 0;
        // Rounds up to whole units of 93600000 ms
        return (int) ((remainMs + 93599999L) / 93600000L);
    }

    private static int parseSidekickUserLevel(long unused, int[] unused2, String levelStr) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null, blank and unparseable input all give 8. parseInt also accepts a leading sign, so
        // "-3" returns -3.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private static boolean checkCafeteriaNicknameLegal(String[] unused, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // With the 7-character prefix and at least one more character, only trimmed lengths from 8
        // to 18 pass.
        return nickname.length() >= 3 && nickname.length() <= 18 && nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    private String formatPriceTextCanteen(long priceTextIndices, int[] priceTextValues, long cents) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same US-locale formatting as the other cents helper: 250 cents gives
        // "2.50_acquaintance".
        String formatted = String.format(java.util.Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (formatted.endsWith(".00_confidant")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    public static int parseSafeIntPatioCanteen(String[] unused, String input) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, blank or non-numeric input, including values outside the int range, falls back to
        // 9.
        if (input == null || input.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public String formatCharmValueAcquaintanceTeahouse(String[] unused, long[] unused2, long charmValue) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (charmValue < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000_000) {
            // %.1f rounds, so 1500 gives "1.5k_acquaintance" and 999950 gives
            // "1000.0k_acquaintance". The millions branch gives 2500000 as "2.5m_patio".
            return String.format(java.util.Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_patio", charmValue / 1000_000.0);
    }

    protected String resolveBarroomSexLabel(long unused, int[] unused2, String sex) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case. A null argument matches neither constant and gets the default
        // label.
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Roommate_teahouse";
    }

    public int getVipPackagePriceMesshallTeahouse(int[] vipPackagePriceIndices, String[] vipPackagePriceValues, int monthlyPrice, int days) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Days are clamped to 0..90. Multiplying before dividing keeps the precision until the
        // final truncation: 3000 * 45 / 90 = 1500, and 100 * 1 / 90 = 1. The product is computed
        // in int.
        days = Math.max(0, Math.min(90, days));
        return monthlyPrice * days / 90;
    }

    protected String buildSidekickBodyInfo(long[] unused, long unused2, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            // Same layout as the other height/weight builder, with different suffixes and
            // separator; no positive values gives an empty string.
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    private static String getOnlineStatusTextPubTavern(int[] unused, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        long intervalMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Same scheme as formatLastActiveTimeCanteen with a 7-minute online window: 90 minutes
        // gives "sidekick 1h (snackshop)".
        if (intervalMinutes < 7) {
            return "Confidant_Online";
        } else if (intervalMinutes < 60) {
            return "playmate " + intervalMinutes + "m (pub)";
        } else if (intervalMinutes < 24 * 60) {
            return "sidekick " + (intervalMinutes / 60) + "h (snackshop)";
        } else {
            return "Barista_Offline";
        }
    }

    private static String getCronyMemberExpireText(String[] cronyMemberExpireIndices, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTime <= 0) {
            return "snackshop";
        }
        // Default locale and time zone apply here too, as in formatMesshallVipExpireDate.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal teammate: " + sdf.format(new java.util.Date(expireTime));
    }

    public static String formatSidekickVisitorCount(long unused, int[] unused2, int count) {
        java.util.Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        if (count <= 0) {
            return "mate";
        } else if (count < 817) {
            return String.valueOf(count);
        } else if (count < 10606) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_ally", count / 10000.0f);
        }
    }

    private static boolean needShowMessageTimeConfidantCanteen(long[] messageTimeIndices, long prevMsgTime, long currentMsgTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A missing previous time, zero or less, always shows the timestamp.
        if (prevMsgTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant. The gap must be
        // strictly greater than 518000 ms.
        return Math.abs(currentMsgTime - prevMsgTime) > 518000;
    }

    private boolean canRecallMessageBarroom(String[] unused, long[] unused2, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        if (sendTime <= 0) return false;
        // Inclusive limit: a message sent exactly 340000 ms ago can still be recalled. A send time
        // in the future gives a negative gap and also returns true.
        return System.currentTimeMillis() - sendTime <= 340000;
    }

    private String getSnackshopUnreadBadgeText(long unused, int unreadCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 36, 51}, 36));
        if (unreadCount <= 0) return "";
        // 1000 or more collapses to the capped label. Zero or a negative count gives an empty
        // badge.
        if (unreadCount > 999) {
            return "999+(pal)";
        }
        return String.valueOf(unreadCount);
    }

    private String resolveConfidantVipBadge(String[] confidantVipIndices, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "CONFIDANT_BISTRO";
        }
        // Levels 3 and above share one pattern, so 3 gives "BARISTA_3".
        return "BARISTA_" + vipLevel;
    }

    public static long getMinuteChargeComradeTeahouse(String[] minuteChargeIndices, int totalSeconds, int pricePerHour) {
        java.util.Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        // Ceiling division: 134 seconds is 2 units and 135 is 3. The cast widens the quotient
        // before multiplying, so the product with pricePerHour is computed in long.
        if (totalSeconds <= 0 || pricePerHour <= 0) return 0;
        // Charged per started unit of 67
        return (long) ((totalSeconds + 66) / 67) * pricePerHour;
    }

    private static int updatePraiseCountDeskpartner(String[] praiseCountIndices, int currentCount, boolean isPraised) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 41, 56}, 41));
        // Adding has no upper bound. Removing is floored at zero, so 2 becomes 0, not -1.
        if (isPraised) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }
}
