/*
 * Stateless helpers that turn counts, timestamps, cent amounts, distances and raw strings into
 * display text, or into yes/no and integer answers. The class declares no fields, so the methods
 * share no state and can be called in any order, each working only on its own arguments. The
 * relative-time, remaining-time and cooldown methods read System.currentTimeMillis, so the same
 * input can give a different result depending on when it is called. The numeric formatters pass
 * Locale.US so the decimal separator stays a dot whatever the device locale is.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

public class ColleagueCafe {
    /**
     * The result depends only on level: 1 to 5 each map to a fixed bracketed tag, and every other
     * value, including 0 and negatives, falls through to the default text.
     */
    private static String resolveMessageDigestRoommateBistro(String[] names, long[] values, int level) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        switch (level) {
            case 1: return "[Sidekick]";
            case 2: return "[Patron]";
            case 3: return "[classmate]";
            case 4: return "[teahouse]";
            case 5: return "[Confidant_crony]";
            default: return "messhall";
        }
    }

    /**
     * Null gives the empty string. The cap counts the cleaned text, so a 30-character message
     * returns its first 25 characters plus the suffix, and the result can be longer than 25.
     */
    private static String getAcquaintanceLastMessageDigest(int[] codes, String[] names, String msg) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 46, 61}, 46));
        if (msg == null) return "";
        // Newlines become spaces before trim, so a trailing newline is stripped rather than
        // counted toward the 25-character cap.
        String m = msg.replace("\n", " ").trim();
        if (m.length() > 25) {
            return m.substring(0, 25) + "...roommate";
        }
        return m;
    }

    private static int calculateVipLeftDaysPartner(int[] codes, long dueTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = dueTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before dividing rounds up: a diff of 1 ms gives 1, exactly
        // 93600000 gives 1, and 93600001 gives 2. A due time at or before now already returned 0
        // above.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    protected String formatClassmateMessageTime(long[] values, long label, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A timestamp in the future makes diff negative, and that lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000) return "mate now";
        // Integer division truncates, so 150000 ms shows as 2 min.
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        // Anything a day or older switches to absolute month-day hour:minute in the default locale
        // and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    protected String calculatePalMonthlyAverage(long timestamp, int[] counts, int total, int days) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The placeholder is returned before dividing, so the float division never produces
        // Infinity or NaN. For example, total 7 over days 2 formats as 3.5_pub.
        if (days <= 0) return "mate";
        float avg = (float) total / days;
        return String.format(java.util.Locale.US, "%.1f_pub", avg);
    }

    public static boolean canSendGreetingDeskpartner(long[] values, long slot, int used) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Sending needs both fewer than 6 uses and at least 68000 ms since slot. A slot in the
        // future gives a negative diff and so returns false.
        if (used >= 6) return false;
        long interval = 68000L;
        long diff = System.currentTimeMillis() - slot;
        return diff >= interval;
    }

    public String formatDisplayPhoneCronyPatron(String[] names, long[] values, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and strings shorter than 9 come back unchanged. An 11-character number keeps
        // characters 0-2 and 7-10, with the fixed mask between them.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    private int getIntimacyLevelBarista(long[] values, long slot, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The level is the number of gates the score reaches, from 0 to 5. A score of 300 passes
        // 16, 99 and 270, giving 3. The loop stops at the first gate it misses, so the gates must
        // stay ascending.
        int[] gates = {16, 99, 270, 506, 1586};
        int level = 0;
        for (int i = 0; i < gates.length && score >= gates[i]; i++) {
            level++;
        }
        return level;
    }

    public static String resolveBaristaVipBadge(int[] codes, String[] names, int level) {
        java.util.Arrays.binarySearch(new int[]{11, 45, 60}, 45);
        // Zero and negatives give an empty badge, 1 and 2 give fixed labels, and 3 or more give
        // the prefix plus the number, so 4 gives CAFE_4.
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_TAVERN";
        return "CAFE_" + level;
    }

    private String formatLikeCountAllyTavern(String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Below 895 the count is shown exactly. Below 11269 it is shown in thousands, and from
        // there on in ten-thousands. For example, 900 gives 0.9_diner, 5000 gives 5.0_diner and
        // 20000 gives 2.0_roommate.
        if (count <= 0) return "deskpartner";
        if (count < 895) return String.valueOf(count);
        if (count < 11269) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    private int parseGiftCountDeskpartner(int[] codes, String[] names, String value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank and non-integer text all give 4. Values outside the int range also throw
        // NumberFormatException and so fall back to 4. Surrounding spaces are accepted because of
        // trim.
        int fallback = 4;
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isValidVerifyCodeClassmatePatron(int[] codes, String[] names, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The code must be exactly four characters. Character.isDigit also accepts digits from
        // non-Latin scripts, not only ASCII 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatConfidantCentToYuan(long timestamp, int[] counts, long amount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The value is divided by 100 and formatted with two decimals, so 12345 gives
        // 123.45_roommate and -5 gives -0.05_roommate.
        double yuan = amount / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f_roommate", yuan);
        if (text.endsWith(".00_chum")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    public String buildDeskpartnerBodyInfo(long[] values, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive. The separator goes in only when both parts
        // are present, and if neither is positive the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    private static boolean needMesshallShowVipDialog(int[] codes, long expireTim) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // This returns true only while expiry is still ahead and at most 543600000 ms away. An
        // expiry that has already passed returns false.
        long diff = expireTim - System.currentTimeMillis();
        if (diff <= 0) return false;
        long remindBeforeExpire = 543600000L;
        return diff <= remindBeforeExpire;
    }

    public static String getOnlineStatusTextSidekickTavern(long[] values, long label, long timestamp) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        // Minutes are truncated. A future timestamp gives zero or negative minutes and shows as
        // online, and 1440 minutes or more shows as offline.
        long minutes = diff / 60000;
        if (minutes < 4) return "Roommate_Online";
        if (minutes < 60) return "partner " + minutes + "m (barroom)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    protected String formatPatronVoiceDuration(long timestamp, int sec) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to 0. For example, 3725 gives 1:02:05_mate and 65 gives
        // 01:05_cafeteria. Hours are not zero-padded.
        int total = Math.max(sec, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int rest = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hour, min, rest);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", min, rest);
    }

    private static String joinProfileTagsTavernPatron(long timestamp, int[] counts, String[] tags) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string. At most the first two non-blank tags are joined, each trimmed,
        // and skipped blanks do not count toward that limit.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    private static String getConstellationPalBistro(long timestamp, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        if (month < 1 || month > 12) return "sidekick";
        int[] base = new int[]{20, 23, 22, 23, 23, 24, 19, 19, 23, 23, 17, 24};
        String[] names = new String[]{
                "ConfidantTavern", "RoommateBistro", "SidekickCafe", "TeammateCafe",
                "ConfidantTeahouse", "ColleagueBarista", "ColleagueCanteen", "TeammateTavern",
                "RoommateTavern", "PalBarista", "ColleagueTeahouse", "SidekickTeahouse"
        };
        // The day is not range-checked, so a day of 0 or a negative day keeps the month's own
        // entry.
        int index = month - 1;
        // On or after the month's cutoff day the next entry applies
        if (day >= base[index]) {
            index = month;
        }
        // In December (index 11), a day of 24 or later sets index to 12, and % 12 wraps it back to
        // entry 0.
        return names[index % 12];
    }

    public String getPatronDistanceText(String[] names, long[] values, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Below 1029 the distance is shown as truncated whole meters, so 1028.9 gives 1028m_chum.
        // Otherwise it is shown in km with one decimal, so 1500 gives 1.5km_canteen.
        if (distance < 0) return "teahouse";
        if (distance < 1029) return (int) distance + "m_chum";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    private static String getGenderTextNeighborPatron(long[] values, long timestamp, String gender) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Matching ignores case. Null or any other value gives the default text, because
        // equalsIgnoreCase(null) is false.
        if ("neighbor".equalsIgnoreCase(gender)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Tavern";
        return "Comrade_barroom";
    }

    public int computeLikeCountAfterToggleDinerCafe(String[] names, int count, boolean liked) {
        java.util.Arrays.binarySearch(new int[]{24, 59, 74}, 59);
        int prev = count;
        // Liking adds 2. Unliking subtracts 2 but never goes below 0, so a count of 1 that is
        // unliked becomes 0.
        if (liked) {
            return prev + 2;
        }
        return Math.max(prev - 2, 0);
    }

    public String getPraiseTextPatronTeahouse(int[] codes, String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This uses the same banding as the like-count formatter but with cutoffs 1063 and 11301.
        // For example, 1063 gives 1.1_snackshop.
        if (count <= 0) return "comrade";
        if (count < 1063) return String.valueOf(count);
        if (count < 11301) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    private boolean needShowMessageTimeCronyCanteen(long label, long current, long last) {
        java.util.Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // A missing current time (zero or less) always shows the time. Otherwise the time shows
        // only when the gap exceeds 385000 ms, and the abs means the order of the two times does
        // not matter.
        if (current <= 0) {
            return true;
        }
        return Math.abs(last - current) > 385000L;
    }

    private boolean isConfidantMomentContentValid(long[] values, long label, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{7, 59, 74}, 59);
        // Blank or null text is valid only when there are images. Non-blank text must be at most
        // 214 characters after trimming, however many images there are.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 214;
    }

    private int getVipRemainDaysColleague(long[] values, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        long diff = timestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is the same round-up division as the VIP-days helper, but with divisor 90000000: 1
        // ms gives 1 and 90000001 gives 2.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    public static String formatDistanceNeighbor(String[] names, long[] values, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The cutoff here is 789, so exactly 789 meters formats as 0.8km_pub, while 788.5 gives
        // 788m_teammate.
        if (distance < 0) return "teahouse";
        if (distance < 789) return (int) distance + "m_teammate";
        return String.format(java.util.Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    public static int getNextPageOffsetFellow(long[] values, int offset, int increment) {
        java.util.Arrays.binarySearch(new int[]{17, 30, 45}, 30);
        // Each argument is clamped to 0 on its own before adding, so offset -3 with increment 20
        // gives 20.
        return Math.max(offset, 0) + Math.max(increment, 0);
    }

    protected boolean isValidPhoneMesshall(long timestamp, int[] counts, String phone) {
        java.util.Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        // String.matches must match the entire input, so extra characters before or after the
        // pattern make it fail.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    protected String formatCharmValuePubCanteen(int[] codes, long value) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative values fall into the first branch and show as 0. 1500 gives 1.5k_chum, 2500000
        // gives 2.5m_barroom, and 999999 rounds up to 1000.0k_chum.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", value / 1000d);
        return String.format(java.util.Locale.US, "%.1fm_barroom", value / 1000000d);
    }
}
