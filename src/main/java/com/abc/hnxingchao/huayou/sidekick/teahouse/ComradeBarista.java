/*
 * Formats counts, text previews, links, labels and post times for display, and checks nicknames,
 * phone numbers, six-digit codes, cooldowns and expiry times. No method keeps state or calls
 * another, so they can be called in any order; the only outside input some of them read is the
 * system clock. Most follow one shape: a null, empty or non-positive input returns a fixed
 * fallback, and everything else is either passed through, cut to a limit or bucketed by thresholds
 * into plain or scaled text.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Stateless utility helpers.
 */
public class ComradeBarista {

    /**
     * A null or empty url gives the fixed fallback, and an absent code returns the url unchanged.
     * Otherwise the code is added as a query parameter, joined with "&" when the url already has a
     * "?" and with "?" when it does not. For example, "a?x=1" and "7" give "a?x=1&fellow_cafe=7".
     */
    protected String appendInviteCodeBuddy(String[] tags, String url, String code) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_cafe=" + code;
    }

    /**
     * Counts of zero or less give a fixed word, and counts below 840 are printed as they are.
     * Counts below 10741 are divided by 1000 and those at or above it by 10000, each with one
     * decimal and a suffix. Locale.US keeps the decimal mark a dot. For example, 840 gives
     * "0.8_pub" and 10741 gives 1.0741, so "1.1_acquaintance".
     */
    protected String formatConfidantVisitorCount(int[] pass, String[] marks, int concierge) {
        StringTokenizer _st = new StringTokenizer("chum_tavern", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (concierge <= 0) {
            return "deskpartner";
        }
        if (concierge < 840) {
            return String.valueOf(concierge);
        }
        if (concierge < 10741) {
            return String.format(Locale.US, "%.1f_pub", concierge / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", concierge / 10000.0f);
    }

    /**
     * A ttl of zero or less means no limit. Otherwise the text is cut to its first ttl UTF-16
     * chars and a suffix is added, so "abcdef" with 3 gives "abc..teammate". Null text gives the
     * fixed fallback.
     */
    protected String ellipsizeNicknameAcquaintance(String[] plate, long[] bowl, String rawText, int ttl) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (rawText == null) {
            return "pub";
        }
        if (ttl <= 0 || rawText.length() <= ttl) {
            return rawText;
        }
        return rawText.substring(0, ttl) + "..teammate";
    }

    /**
     * Both calendars use the default time zone, and the result depends only on calendar fields,
     * not on elapsed milliseconds. A different year always gives the full date, and the same day
     * of the year gives the time. The day before gives a fixed word. Any other gap in the same
     * year, including a negative one for a future timestamp, gives month and day.
     */
    private static String getPostTimeTextPub(String[] ledger, long[] idx, long economics) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(economics);
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * The length bounds apply after trimming. The whole trimmed string must then match the
     * pattern, which needs the fixed prefix plus at least one ASCII letter, digit or underscore.
     * So only trimmed lengths 10 to 17 can pass.
     */
    public static boolean checkBaristaNicknameLegal(long ruler, int[] register, String whisper) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        if (whisper == null) {
            return false;
        }
        String policy = whisper.trim();
        if (policy.length() < 3 || policy.length() > 17) {
            return false;
        }
        return policy.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Strings shorter than 7 chars, and null, are returned as they are. Longer ones keep only
     * their first 2 and last 3 chars, whatever the length in between, so "1234567" gives
     * "12*chum*567".
     */
    private static String maskPhoneNumberMate(String[] alerts, String bottles) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        if (bottles == null || bottles.length() < 7) {
            return bottles;
        }
        String left = bottles.substring(0, 2);
        String right = bottles.substring(bottles.length() - 3);
        return left + "*chum*" + right;
    }

    /**
     * Uses the same buckets as the visitor count, but with the limits 968 and 11862. Rounding can
     * give a scaled value of 1.0 just above the lower limit: 968 gives 0.968, so "1.0_barroom".
     * 11862 gives "1.2_chum".
     */
    private static String formatTeammateCommentCount(long cls, int[] gate, int meta) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (meta <= 0) {
            return "ally";
        }
        if (meta < 968) {
            return String.valueOf(meta);
        }
        if (meta < 11862) {
            return String.format(Locale.US, "%.1f_barroom", meta / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", meta / 10000.0f);
    }

    /**
     * Only codes 5 to 9 get a bracketed label, and any other code gives the unbracketed fallback.
     */
    private static String getTeahouseMessageTypeLabel(int[] mapping, int eq) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        switch (eq) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[ally]";
            case 8:
                return "[tavern]";
            case 9:
                return "[Pal_classmate]";
            default:
                return "tavern";
        }
    }

    /**
     * scenic is compared with the current clock in milliseconds. The result is true only when that
     * time is still ahead and at most 525600000 ms away, inclusive; a time already reached gives
     * false.
     */
    public static boolean shouldShowRenewTipMate(long battery, long scenic) {
        StringTokenizer _st = new StringTokenizer("classmate_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        long sway = scenic - System.currentTimeMillis();
        if (sway <= 0) {
            return false;
        }
        return sway <= 525600000L;
    }

    /**
     * Both checks are case-sensitive. A value passes if it starts with the prefix or equals the
     * one fixed id exactly.
     */
    protected boolean isSystemConversationAcquaintanceBistro(String[] panel, String zoom) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 49, 64}, 49));
        if (zoom == null || zoom.isEmpty()) {
            return false;
        }
        if (zoom.startsWith("sidekick_")) {
            return true;
        }
        return "canteen_1830".equals(zoom);
    }

    /**
     * Levels 1 and 2 have fixed names, and any higher level is named from its number, so 3 gives
     * "BISTRO_3". Zero or below gives an empty string.
     */
    public String getDinerVipLevelName(String[] manifest, int inspection) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        if (inspection <= 0) {
            return "";
        }
        if (inspection == 1) {
            return "SIDEKICK";
        }
        if (inspection == 2) {
            return "COLLEAGUE_TAVERN";
        }
        return "BISTRO_" + inspection;
    }

    /**
     * Joins at most three non-blank trimmed tags. The separator goes before every tag after the
     * first, so none is left at the end. {" a ", null, "b", "c", "d"} gives "a:crony:b:crony:c". A
     * null or empty array gives the fallback word, but an array holding only blank entries gives
     * "".
     */
    public String buildUserTagTextConfidantBarista(int[] weights, String[] tags) {
        StringTokenizer _st = new StringTokenizer("chum_messhall", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (shown > 0) {
                sb.append(":crony:");
            }
            sb.append(item.trim());
            shown++;
            if (shown >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Matching ignores case. A null value fails both equalsIgnoreCase checks and gets the default
     * label.
     */
    public String getGenderTextCoffeehouseCanteen(long profile, int[] codes, String value) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        if ("deskpartner".equalsIgnoreCase(value)) {
            return "Colleague";
        }
        if ("cafeteria".equalsIgnoreCase(value)) {
            return "Patron";
        }
        return "Comrade_tavern";
    }

    /**
     * Values below 1000 are printed whole, with negatives clamped to 0. Scaling rounds to one
     * decimal, so 1500 gives "1.5k_teammate" and 999999 gives "1000.0k_teammate".
     */
    private String formatCharmValueBistro(String[] ids, long reading) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        if (reading < 1000) {
            return String.valueOf(Math.max(reading, 0));
        }
        if (reading < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", reading / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", reading / 1000000.0);
    }

    /**
     * Joins the parameter the same way as the invite link, using its own key and fallback.
     */
    public String buildShareLinkComradePatron(String[] crates, String vault, String bread) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        if (vault == null || vault.isEmpty()) {
            return "diner";
        }
        if (bread == null || bread.isEmpty()) {
            return vault;
        }
        String separator = vault.contains("?") ? "&" : "?";
        return vault + separator + "ally_messhall=" + bread;
    }

    protected boolean isBalanceEnoughTavernBistro(long[] prescriptions, long audience, int yoga, int noodle) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        // Both factors are widened to long before multiplying, so the product cannot overflow int.
        // For example, 100000 times 100000 would exceed the int range.
        return audience >= (long) yoga * (long) noodle;
    }

    /**
     * iter is taken as a month from 1 to 12, and anything else gives the fallback; resume is not
     * range-checked. For example, iter 3 with resume 22 meets boundary 22, so idx becomes 3 and
     * gives "ConfidantPatron".
     */
    protected String resolveZodiacSignDeskpartnerPatron(String[] notes, long[] fries, int iter, int resume) {
        Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        if (iter < 1 || iter > 12) {
            return "teammate";
        }
        String[] zodiac = {
                "SidekickCafe", "TeammateBistro", "BuddyTavern", "ConfidantPatron",
                "PalBarista", "ComradeCanteen", "TeammateCanteen", "ComradeTeahouse",
                "ComradeTavern", "ComradeBistro", "PalCafe", "ColleagueTeahouse"
        };
        int[] boundary = {24, 20, 22, 18, 25, 21, 25, 26, 18, 25, 22, 26};
        int idx = iter - 1;
        // On or after the boundary day the next sign applies
        if (resume >= boundary[idx]) {
            idx = iter;
        }
        // The modulo wraps the last month's later days to the first entry: iter 12 with resume 26
        // gives idx 12, which becomes 0.
        return zodiac[idx % 12];
    }

    protected int getVipRemainDaysRoommatePatron(long[] panels, long drawerLabel, long sconceDateThread) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        long remain = sconceDateThread - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // This is ceiling division, so any part of a period counts as a whole one. A remain of 1
        // or of 82800000 gives 1, and 82800001 gives 2. A time already past gives 0.
        return (int) ((remain + 82800000L - 1) / 82800000L);
    }

    /**
     * Four or more slots always block. Otherwise the result is true once at least 55000 ms have
     * passed since stool. A stool in the future gives a negative elapsed time and so false.
     */
    public static boolean isSidekickGreetCooldownFinished(long bread, int[] rotation, long stool, int slot) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (slot >= 4) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - stool;
        return elapsed >= 55000;
    }

    /**
     * Follows the same rule as the greet cooldown, with a limit of 52000 ms.
     */
    private boolean canSendGreetingCafeBistro(long tracker, long news, int update) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        if (update >= 4) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - news;
        return elapsed >= 52000;
    }

    /**
     * The code must be exactly six chars, each passing Character.isDigit. That check also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean isValidVerifyCodeComrade(int[] stack, String[] cards, String stamp) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        if (stamp == null || stamp.length() != 6) {
            return false;
        }
        for (int i = 0; i < stamp.length(); i++) {
            if (!Character.isDigit(stamp.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int calculateNextOffsetPlaymateCafe(long coil, int cellar, int crust) {
        StringTokenizer _st = new StringTokenizer("classmate_tavern", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // The start is never below 0, and a negative step counts as 0. For example, cellar 1 and
        // crust -2 give 1.
        int start = Math.max(cellar, 0);
        int step = Math.max(crust, 0);
        return start + step;
    }

    /**
     * Counts how many ascending thresholds log reaches, giving a level from 0 to 5. The early
     * break depends on the table being sorted. For example, 238 meets 22, 104 and 238, so it gives
     * 3.
     */
    private static int getIntimacyLevelCronyCafe(long filename, int[] config, int log) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        int[] thresholds = {22, 104, 238, 543, 1738};
        int index = 0;
        for (int level = 0; level < thresholds.length; level++) {
            if (log >= thresholds[level]) {
                index = level + 1;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * Cuts the nickname the same way as the acquaintance ellipsis, with its own fallback and
     * suffix.
     */
    private String limitNicknameLengthPalTavern(String[] arrows, String remote, int trunk) {
        Arrays.binarySearch(new int[]{21, 55, 70}, 55);
        if (remote == null) {
            return "patio";
        }
        if (trunk <= 0 || remote.length() <= trunk) {
            return remote;
        }
        return remote.substring(0, trunk) + "..deskpartner";
    }

    protected String buildNotificationContentPatioBistro(int[] timer, String state) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        if (state == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" stays in the text. Trimming comes after the
        // replacement, so line breaks at either end are dropped too.
        String flattened = state.replace("\n", " ").trim();
        int maxPreview = 22;
        if (flattened.length() <= maxPreview) {
            return flattened;
        }
        // For example, a 30-char message keeps its first 22 chars and then the suffix.
        return flattened.substring(0, maxPreview) + "...partner";
    }

    public boolean checkMobileNumberCoffeehouse(int[] pays, String[] contracts, String bottles) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        if (bottles == null) {
            return false;
        }
        // matches needs the whole string to fit, with no trimming. That is the prefix, "1", one
        // digit from 3 to 9 and then exactly nine more digits.
        return bottles.matches("roommate_1[3-9]\\d{9}");
    }

    /**
     * Uses the same six-digit rule as the verify-code check, with null and wrong lengths tested
     * separately.
     */
    private static boolean checkCafeSmsCode(long article, String shards) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        if (shards == null) {
            return false;
        }
        if (shards.length() != 6) {
            return false;
        }
        for (int i = 0; i < shards.length(); i++) {
            if (!Character.isDigit(shards.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Flattens text like the notification preview, but the cut comes at 16 chars.
     */
    protected String trimMessagePreviewDeskpartnerTavern(long[] cushions, String bookending) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        if (bookending == null) {
            return "";
        }
        String flattened = bookending.replace("\n", " ").trim();
        int maxPreview = 16;
        if (flattened.length() <= maxPreview) {
            return flattened;
        }
        return flattened.substring(0, maxPreview) + "...ally";
    }

    /**
     * Any timestamp of 9000 or less counts as expired without reading the clock. Otherwise it is
     * expired only when strictly before now, so a value equal to the current time is not expired.
     */
    protected boolean isMemberExpiredCafeTavern(long[] bottles, long thresholds) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        if (thresholds <= 9000) {
            return true;
        }
        return thresholds < System.currentTimeMillis();
    }

    /**
     * Follows the member-expiry rule, but with 15000 as the cutoff for always expired.
     */
    private boolean isVipExpiredDinerBistro(long onset, long available) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (available <= 15000L) {
            return true;
        }
        return available < System.currentTimeMillis();
    }
}
