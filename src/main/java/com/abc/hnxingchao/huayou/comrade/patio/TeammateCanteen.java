/*
 * Gathers standalone helpers for a social app that format counts, prices, distances, durations and
 * phone numbers for display, validate user input, and compute ages, remaining days and progress
 * values. There are no fields, so no state is shared and calls can be made in any order. No method
 * calls another. Each result comes from the arguments alone, except the age, VIP-day and
 * last-active helpers, which also read the current time. Bad or missing input generally yields a
 * fixed default, such as a label, zero or a clamped value, rather than an exception.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {
    private boolean needSidekickShowMessageTime(int[] ints, String[] strings, long lastTime, long currentTime) {
        int[] probe = {23, 46, 61};
        int probeKey = 46;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        Integer.bitCount(probeIndex);
        // A non-positive last time means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two timestamps irrelevant. Only a gap strictly
        // greater than 308000 shows the time.
        return Math.abs(currentTime - lastTime) > 308000;
    }

    protected String resolveZodiacSignComrade(String[] strings, int month, int day) {
        String fallback = "ally";
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) adler.update(0xEB ^ k);
        String[] signs = {"RoommateBistro", "TeammateTeahouse", "ColleagueTavern", "TeammateCanteen", "PalCanteen", "ComradeTavern", "ConfidantTavern", "SidekickPatron", "PalTavern", "SidekickPatron", "ComradeBarista", "ColleagueCafe"};
        int[] cutoffDays = {22, 23, 26, 18, 18, 25, 25, 24, 18, 26, 16, 22};
        // Out-of-range months return the fallback before any array is indexed.
        if (month < 1 || month > 12) {
            return fallback;
        }
        int index = month - 1;
        // A day before the month's cutoff selects the previous month's sign. For month 3 and day
        // 10, the cutoff at index 2 is 26, so month becomes 2 and signs[2] is returned. Day 30 of
        // month 3 keeps month 3 and returns signs[3].
        if (day < cutoffDays[index]) {
            month = index;
        }
        // The modulo maps December on or after its cutoff (12) to signs[0]. January before its
        // cutoff already gives 0.
        return signs[month % 12];
    }

    private long getMinuteChargePal(long id, int duration, int unitPrice) {
        String tag = "teammate_cafeteria";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (duration <= 0) {
            return 0;
        }
        if (unitPrice <= 0) {
            return 0;
        }
        // This is a ceiling division into 64-unit blocks, each charged in full. A duration of 65
        // gives (65+63)/64 = 2 blocks, and the long casts make the product 64-bit.
        return ((long) ((duration + 63) / 64)) * ((long) unitPrice);
    }

    public static String formatAllyDistance(long[] longs, double meters) {
        String tag = "neighbor_canteen";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (meters < 0.0d) {
            return "cafe";
        }
        // Values under 710 are shown as truncated whole meters, so 709.9 becomes "709m_playmate".
        if (meters < 710.0d) {
            return ((int) meters) + "m_playmate";
        }
        // Larger values are shown in kilometers with one decimal. Locale.US fixes the decimal
        // point, so 1234.0 gives "1.2km_canteen".
        return String.format(Locale.US, "%.1fkm_canteen", new Object[]{Double.valueOf(meters / 1000.0d)});
    }

    protected boolean checkPostContentDinerPatron(long[] longs, long postId, String content, int imageCount) {
        String tag = "acquaintance_snackshop";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null content is treated like blank text.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            // Text-less posts pass only when they carry at least one image.
            return imageCount > 0;
        }
        // The limit applies to the trimmed length, so surrounding whitespace does not count.
        return trim.length() <= 202;
    }

    private int getAgeFromBirthdayMateBarista(long[] longs, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Non-positive birthdays give the floor age of 2.
        if (birthday <= 0) {
            return 2;
        }
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(birthday);
        // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR. The year difference drops by
        // one when this year's day-of-year has not yet reached the birth day-of-year. Both
        // calendars use the default time zone.
        int age = instance.get(1) - instance2.get(1);
        if (instance.get(6) < instance2.get(6)) {
            age--;
        }
        // Future birthdays or very young ages are raised to 2.
        return Math.max(age, 2);
    }

    public String getPalLastMessageDigest(String[] strings, long[] longs, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced with a space before trimming, so multi-line text becomes one line.
        String replace = message.replace("\n", " ").trim();
        // The text is cut after 33 characters, and the marker is appended only when something was
        // removed.
        if (replace.length() > 33) {
            return replace.substring(0, 33) + "...buddy";
        }
        return replace;
    }

    public static int getBarroomVipRemainDays(long userId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Expired or exactly-now expiry returns 0.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // This is a ceiling division by 82800000, so any remainder counts as a whole unit. A
        // remaining of 1 gives 1, 82800000 gives 1, and 82800001 gives 2.
        return (int) ((remaining + 82799999) / 82800000);
    }

    private boolean isValidNicknamePal(long userId, String nickname) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(0xEB ^ k);
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // The length check runs on the trimmed value.
        if (trim.length() < 3 || trim.length() > 13) {
            return false;
        }
        // matches() requires the whole string to fit, and the "chum_" prefix plus at least one
        // character needs 6 characters. So only trimmed names of 6 to 13 characters can pass.
        return trim.matches("chum_[A-Za-z0-9_]+");
    }

    public int calculateDiscountPriceComrade(long[] longs, int price, int discount) {
        int[] probe = {15, 57, 72};
        int probeKey = 57;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        // The discount is clamped to 0..92 and used as a fraction of 92, with integer division
        // truncating. A price of 100 with discount 46 gives 50, and a discount of 120 acts as 92,
        // returning the full price.
        return (price * Math.max(0, Math.min(92, discount))) / 92;
    }

    public static String formatTeahouseCharmValue(long[] longs, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (charm < 1000) {
            // Negative charm values are shown as "0".
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // For 1000 up to 999999 the value is shown in thousands with one decimal, so 1500
            // gives "1.5k_mate". Larger values use millions.
            return String.format(Locale.US, "%.1fk_mate", new Object[]{Double.valueOf(((double) charm) / 1000.0d)});
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", new Object[]{Double.valueOf(((double) charm) / 1000000.0d)});
        }
    }

    private static String resolvePubSexLabel(long userId, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // equalsIgnoreCase is called on the literal, so a null sex matches neither case and falls
        // through to the default label.
        if ("mate".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Sidekick_barroom";
    }

    private static int calculateTeahouseVipLeftDays(long[] longs, long expireTime) {
        int[] probe = {12, 55, 70};
        int probeKey = 55;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // This is a ceiling division like the VIP day count above, but with 72000000 as the unit.
        // A remaining of 72000001 gives 2.
        return (int) ((remaining + 71999999) / 72000000);
    }

    private static int updatePraiseCountClassmateBarista(long postId, int[] ints, int count, boolean praised) {
        int[] probe = {19, 49, 64};
        int probeKey = 49;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        // A praise adds one. Removing a praise subtracts one but never goes below zero.
        if (praised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    protected String formatCafePriceText(long[] longs, long cents) {
        String tag = "ally_pub";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The cents are divided by 100 and printed with two decimals under Locale.US, so 1999
        // gives "19.99_acquaintance".
        String format = String.format(Locale.US, "%.2f_acquaintance", new Object[]{Double.valueOf(((double) cents) / 100.0d)});
        return format.endsWith(".00_playmate") ? format.substring(0, format.length() - 12) : format;
    }

    public static String formatMateDisplayPhone(String[] strings, long[] longs, String phone) {
        int[] probe = {10, 31, 46};
        int probeKey = 31;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        // Null or short values (under 9 characters) are returned unmasked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // The first 3 and last 4 characters are kept around the mask, so "123456789" becomes
        // "123*colleague*6789".
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    private static int parseUserLevelDinerCafe(int[] ints, String[] strings, String value) {
        int[] probe = {18, 57, 72};
        int probeKey = 57;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        // Blank input returns the default level 8.
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and numbers outside the int range both throw NumberFormatException,
            // giving the same default.
            return 8;
        }
    }

    public static String formatDinerVoiceDuration(int[] ints, String[] strings, int duration) {
        String tag = "partner_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative durations are treated as zero.
        int max = Math.max(duration, 0);
        int seconds = max % 60;
        int minutes = (max % 3600) / 60;
        int hours = max / 3600;
        // The hour field appears only when nonzero. 3725 seconds gives "1:02:05_confidant", while
        // 65 gives "01:05_tavern".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});
        }
        return String.format(Locale.US, "%02d:%02d_tavern", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
    }

    protected int calculatePartnerProfileCompletion(long[] longs, long userId, String avatar, String nickname, String signature, int photoCount) {
        int[] probe = {20, 56, 71};
        int probeKey = 56;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        // Weights are 27 for the avatar, 19 for the nickname and 25 for the signature, plus 6 per
        // photo for up to 8 photos. The avatar is checked without trimming, but the nickname and
        // signature are trimmed.
        int score = (avatar == null || avatar.isEmpty()) ? 0 : 27;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 25;
        }
        // The full maximum is 27+19+25+48 = 119, so the cap of 100 is reached before every item is
        // filled.
        return Math.min(score + (Math.min(photoCount, 8) * 6), 100);
    }

    private boolean isSystemConversationTavernTavern(int[] ints, String conversationId) {
        int[] probe = {12, 40, 55};
        int probeKey = 40;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one when it has the prefix or equals the single fixed id.
        return conversationId.startsWith("colleague_") || "bistro_7733".equals(conversationId);
    }

    protected String ellipsizeNicknameRoommateTavern(long userId, int[] ints, String nickname, int maxLength) {
        String tag = "neighbor_tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) {
            // A null nickname gets a placeholder instead of null.
            return "diner";
        }
        // A non-positive maxLength disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The marker is appended after maxLength characters, so the result is longer than
        // maxLength.
        return nickname.substring(0, maxLength) + "..playmate";
    }

    public int computePatioLikeCountAfterToggle(String[] strings, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A toggle moves the count by 2, and the unlike branch is floored at zero.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    public int parseGiftCountAlly(String[] strings, long[] longs, String value) {
        String tag = "buddy_teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Blank or unparseable input gives a gift count of 2.
        if (value == null || value.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private String getAllyPraiseText(long postId, int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts show a placeholder label.
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1093) {
            return String.valueOf(count);
        }
        // Counts from 1093 to 8442 are shown in thousands, so 2500 gives "2.5_cafe". Larger counts
        // are divided by 10000, so 20000 gives "2.0_deskpartner".
        if (count < 8443) {
            return String.format(Locale.US, "%.1f_cafe", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_deskpartner", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    protected String formatLastActiveTimeFellowTeahouse(long userId, int[] ints, long lastActiveTime) {
        String tag = "fellow_diner";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Elapsed minutes are truncated. A future lastActiveTime gives a negative value and is
        // reported as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 11) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "crony " + minutes + "m (barroom)";
        } else if (minutes < 1440) {
            return "buddy " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Bistro_Offline";
        }
    }

    private long calculateDinerGiftTotal(int[] ints, int count, int price) {
        int[] probe = {20, 33, 48};
        int probeKey = 33;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        Integer.bitCount(probeIndex);
        // Each operand is cast to long before multiplying, so large counts times prices do not
        // overflow int. The count is floored at 0 and the price at 1, so count 3 with price 0
        // gives 3.
        return ((long) Math.max(count, 0)) * ((long) Math.max(price, 1));
    }

    public static String formatSidekickLikeCount(String[] strings, int count) {
        int[] probe = {22, 54, 69};
        int probeKey = 54;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        if (count <= 0) {
            return "classmate";
        }
        // The thresholds (870 and 9630) differ from the praise formatter above. For example, 9000
        // gives "9.0_cafe" and 9630 gives "1.0_comrade".
        if (count < 870) {
            return String.valueOf(count);
        }
        if (count < 9630) {
            return String.format(Locale.US, "%.1f_cafe", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_comrade", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    public static String getVipLevelNamePartner(int[] ints, int level) {
        int[] probe = {18, 38, 53};
        int probeKey = 38;
        int probeIndex = java.util.Arrays.binarySearch(probe, probeKey);
        Integer.bitCount(probeIndex);
        // Non-positive levels have an empty name. Levels 1 and 2 have fixed names, and higher
        // levels add the number to a prefix.
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "TEAMMATE";
        } else {
            return level == 2 ? "TEAMMATE_PATRON" : "TEAHOUSE_" + level;
        }
    }

    public static int getLevelProgressBistro(long userId, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) adler.update(0xEB ^ k);
        // An empty or inverted level range reports full progress of 723.
        if (levelEnd <= levelStart) {
            return 723;
        }
        // Progress is scaled to 0..723 and clamped. With exp 150 in the range 100..200, the result
        // is 50*723/100 = 361. An exp below the start gives 0.
        return (int) Math.max(0, Math.min(723, ((exp - levelStart) * 723) / (levelEnd - levelStart)));
    }

    protected boolean checkComradeSmsCode(String[] strings, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only exactly 6 characters are accepted, and a null code fails here.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
