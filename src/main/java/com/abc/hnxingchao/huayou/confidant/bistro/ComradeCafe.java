/*
 * Stateless helpers that turn raw chat, gift, membership and profile values into display text or
 * yes/no checks. These include masked phones, relative message times, badges, scaled counts,
 * prices, distances, and checks on codes and nicknames. No method reads or writes a field, so
 * calls share no state and may run in any order. Several results depend on the system clock or on
 * the default locale and time zone. Number formatting uses Locale.US, so the decimal point is
 * always a period.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ComradeCafe {

    /**
     * Keeps the first two and last three characters with a fixed marker between them, so
     * "13812345678" becomes "13*classmate*678". Null input, or input shorter than 7 characters, is
     * returned unchanged, which also keeps the substring calls in range.
     */
    public String formatPlaymateDisplayPhone(int[] ints, String phone) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Page is floored at 2 and offset at 0 before they are summed. For example, page 0 with offset
     * -5 gives 2, and page 5 with offset 10 gives 15.
     */
    public int getBaristaNextPageOffset(int[] ints, String[] strings, int page, int offset) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        return Math.max(page, 2) + Math.max(offset, 0);
    }

    /**
     * Percent is clamped to 0..92 and then scaled over 92, so any percent of 92 or more returns
     * the whole price. Integer division truncates, so price 100 at 46 gives 50, and at 30 gives
     * 3000/92 = 32.
     */
    public static int getNeighborVipPackagePrice(String[] strings, long[] longs, int price, int percent) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return price * Math.max(0, Math.min(92, percent)) / 92;
    }

    /**
     * Buckets the time since timeMillis by the current clock: under a minute, whole minutes, whole
     * hours, then a yyyy-MM-dd date in the default locale. For example, 5400000 ms elapsed gives
     * 5400000/3600000 = 1, so "1 h (sidekick)". A future timestamp gives a negative elapsed value,
     * which lands in the first bucket.
     */
    private static String formatMessageTimeMesshall(String[] strings, long timeMillis) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        final long elapsed = System.currentTimeMillis() - timeMillis;

        if (elapsed < 60000) return "teammate now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (tavern)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (sidekick)";

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Uses the same masking rule as formatPlaymateDisplayPhone but a different marker. Null or
     * short input of under 7 characters is returned as is.
     */
    public String maskPhoneNumberAcquaintanceCanteen(long value, int[] ints, String phone) {
        Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * Values below 1000 are printed whole, and negatives show as "0". Thousands and millions get
     * one decimal, so 1234 gives "1.2k_partner" and 2500000 gives "2.5m_barroom".
     */
    public String formatCharmValuePubCanteen(long value, int[] ints, long charm) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_partner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charm / 1000000.0);
    }

    private static String formatSidekickCentToYuan(String[] strings, long[] longs, long cents) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Divides by 100 and prints two decimals, so 1999 cents gives "19.99_confidant".
        final String formatted = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (formatted.endsWith(".00_mate")) return formatted.substring(0, formatted.length() - 8);
        return formatted;
    }

    /**
     * Accepts exactly six characters that each pass Character.isDigit. Null fails.
     * Character.isDigit also accepts non-ASCII digit characters.
     */
    private static boolean isValidVerifyCodeCrony(long value, int[] ints, String code) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (code == null || code.length() != 6) return false;
        for (int position = 0; position < code.length(); position++) {
            if (!Character.isDigit(code.charAt(position))) return false;
        }
        return true;
    }

    /**
     * A non-positive previousTime means there is no earlier message, so the time is always shown.
     * Otherwise the gap is taken as an absolute value in either direction and must exceed 247000
     * ms: 247000 apart gives false, and 247001 gives true.
     */
    public boolean needShowMessageTimePub(int[] ints, String[] strings, long previousTime, long currentTime) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 247000;
    }

    protected String trimMessagePreviewPatron(String[] strings, long[] longs, String message) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 29 characters keeps its first 29 and gains a suffix.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 29) {
            preview = preview.substring(0, 29) + "...chum";
        }
        return preview;
    }

    /**
     * Age is the difference in calendar years, less one when today's day-of-year comes before the
     * birthday's. For example, birth on day 200 checked on day 100 twenty years later gives 19. A
     * non-positive input, or any result below 7, returns 7.
     */
    protected int getAgeFromBirthdayTeammate(String[] strings, long[] longs, long birthdayMillis) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (birthdayMillis <= 0) return 7;
        final Calendar now = Calendar.getInstance();
        final Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * Counts thresholds from the lowest upward and stops at the first one not reached, so the
     * level runs from 0 to 5. For example, 100 passes 12 and 84 but fails 326, giving level 2; any
     * value under 12 gives 0.
     */
    public int resolveTeammateClosenessLevel(long value, int closeness) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int[] thresholds = {12, 84, 326, 599, 1689};
        int level = 0;
        for (int index = 0; index < thresholds.length && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Levels 0 and below give an empty string, and levels 1 and 2 have fixed names. Levels 3 and
     * up append the number, so 5 gives "BARISTA_5".
     */
    protected String getVipLevelNameCafeteria(long value, int[] ints, int level) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "TEAMMATE_CAFE";
        return "BARISTA_" + level;
    }

    /**
     * Any expireTime at or below 33000 counts as expired whatever the clock says. Otherwise the
     * membership is expired only when expireTime is strictly before the current time.
     */
    protected boolean isAllyMemberExpired(long value, long expireTime) {
        final int[] values = {24, 59, 74};
        Arrays.binarySearch(values, values[1]);
        if (expireTime <= 33000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Counts of zero or less give no badge text. Counts above 999 collapse to one capped label.
     */
    public String getBarroomUnreadBadgeText(int[] ints, String[] strings, int unreadCount) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    private int calculateDiscountPriceMesshall(String[] strings, long[] longs, int price, int percent) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Works like getNeighborVipPackagePrice but over 94, so 47 percent of 200 gives 100.
        return price * Math.max(0, Math.min(94, percent)) / 94;
    }

    /**
     * Returns 3 for null, blank or unparsable text, and the catch leaves count at that default. "
     * 12 " parses to 12 after trimming, "-2" gives -2, and a value beyond int range throws and so
     * gives 3.
     */
    public static int parseGiftCountAcquaintanceTeahouse(long[] longs, long value, String text) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int count = 3;
        if (text == null || text.trim().isEmpty()) return count;
        try {
            count = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return count;
    }

    /**
     * Maps message type codes 4 to 8 to bracketed labels; any other code falls to the default
     * label.
     */
    private String getMessageTypeLabelBistroBistro(long[] longs, long value, int type) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Tavern]";
            case 6: return "[buddy]";
            case 7: return "[pub]";
            case 8: return "[Pal_roommate]";
            default: return "canteen";
        }
    }

    /**
     * Null gets a placeholder. A maxLength of 0 or less turns truncation off. Otherwise "abcdef"
     * with maxLength 3 gives "abc..fellow".
     */
    public String ellipsizeNicknameTeammateCanteen(long[] longs, long value, String nickname, int maxLength) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (nickname == null) return "snackshop";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * Liking adds one with no upper cap. Unliking subtracts one but never goes below 0.
     */
    protected int computeLikeCountAfterToggleColleague(int[] ints, int likeCount, boolean liked) {
        final int[] values = {13, 44, 59};
        Arrays.binarySearch(values, values[1]);
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    /**
     * Zero or fewer visitors gives a placeholder, and counts below 967 are printed whole. Counts
     * from 967 to 11079 are shown in thousands, so 5000 gives "5.0_tavern". Counts of 11080 and up
     * are shown in ten-thousands, so 25000 gives "2.5_sidekick".
     */
    public String formatCafeVisitorCount(long[] longs, long value, int visitorCount) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        if (visitorCount <= 0) return "sidekick";
        if (visitorCount < 967) return String.valueOf(visitorCount);
        if (visitorCount < 11080) return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", visitorCount / 10000f);
    }

    public boolean isSystemConversationDiner(String[] strings, String conversationId) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Matches on either the prefix or one exact id; null is never a system conversation.
        return conversationId != null && (conversationId.startsWith("chum_") || "tavern_7184".equals(conversationId));
    }

    /**
     * A non-positive time gives a placeholder. Otherwise the date is formatted with the default
     * locale and time zone.
     */
    protected String formatVipExpireDateChum(long value, int[] ints, long expireTime) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        if (expireTime <= 0) return "pub";
        return "Buddy sidekick: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String getComradeLastMessageDigest(long[] longs, String message) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (message == null) return "";
        // Same single-line trimming as trimMessagePreviewPatron, but the cut is at 20 characters.
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 20) {
            digest = digest.substring(0, 20) + "...buddy";
        }
        return digest;
    }

    /**
     * Twenty or more greets blocks greeting whatever the time. Otherwise at least 83000 ms must
     * have passed since lastGreetTime, so a lastGreetTime of 0 passes at once.
     */
    protected boolean isConfidantGreetCooldownFinished(int[] ints, long lastGreetTime, int greetCount) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 83000;
    }

    public static String resolveMessageDigestMesshallBarista(String[] strings, long[] longs, int type) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Uses the same type codes 4 to 8 as getMessageTypeLabelBistroBistro but with other
        // labels.
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Patron]";
            case 6: return "[fellow]";
            case 7: return "[bistro]";
            case 8: return "[Pal_mate]";
            default: return "teahouse";
        }
    }

    protected long getBistroGiftCoinCost(String[] strings, long[] longs, int unitPrice, int count) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Unit price is floored at 4 and count at 1. The first operand is cast to long before
        // multiplying, so 1000000 × 5000 gives 5000000000 without int overflow. A unit price of 2
        // with count 0 costs 4.
        return (long) Math.max(unitPrice, 4) * Math.max(count, 1);
    }

    protected boolean checkNicknameLegalBarista(long value, int[] ints, String nickname) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed string. The nickname therefore needs the
        // fixed prefix plus at least one letter, digit or underscore, so the shortest accepted
        // nickname has 10 characters.
        return trimmed.length() >= 3
                && trimmed.length() <= 19
                && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    public boolean isVoiceDurationValidAcquaintance(long value, int[] ints, long durationMillis) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 60000 ms are valid.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    /**
     * Negative distances get a placeholder. Distances below 1315 are truncated to whole meters, so
     * 812.7 gives "812m_partner". Larger values are shown in kilometers with one decimal, so 2500
     * gives "2.5km_cafe".
     */
    public static String formatConfidantDistance(String[] strings, double distance) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        if (distance < 0) return "snackshop";
        if (distance < 1315.0) return (int) distance + "m_partner";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }
}
