/*
 * Collects stand-alone helpers that turn raw counts, epoch-millisecond timestamps and strings into
 * display labels, pairing keys, URL additions and yes/no checks. Several methods compare a stored
 * time with System.currentTimeMillis, so their result depends on the clock at the moment of the
 * call and can change between two calls with the same arguments. The class holds no fields and no
 * method calls another, so the helpers can be used in any order. Many parameters, such as tag,
 * codes, names and values, are never read and do not affect any result.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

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

public class ColleaguePatron {
    /**
     * Treats the expiry as expired when it is at or below 13000, which catches zero or unset
     * values, or when it lies before the current time; expiry 0 returns true without needing the
     * clock.
     */
    private static boolean isTavernVipExpired(long tag, long expiry) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 44, 59}, 44));
        return expiry <= 13000L || expiry < System.currentTimeMillis();
    }

    /**
     * Refuses once count reaches 16, whatever the time. Otherwise it allows a greeting only after
     * at least 69000 ms since lastGreetTime, so a greeting 70 s ago with count 3 returns true,
     * while a lastGreetTime in the future gives a negative difference and false.
     */
    protected boolean isGreetCooldownFinishedBistro(long tag, long lastGreetTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count >= 16) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 69000L;
    }

    /**
     * Maps type codes 3 to 7 onto fixed bracketed labels; any other code, including negatives,
     * gets the unbracketed fallback.
     */
    private String getMessageTypeLabelCrony(int[] codes, int type) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (type != 3) {
            if (type != 4) {
                if (type != 5) {
                    if (type != 6) {
                        if (type != 7) {
                            return "canteen";
                        }
                        return "[Colleague_teammate]";
                    }
                    return "[canteen]";
                }
                return "[teammate]";
            }
            return "[Bistro]";
        }
        return "[Confidant]";
    }

    /**
     * Returns the capture after each prefix match in order of appearance, keeping duplicates, so
     * "#teammate_ab #teammate_ab" yields two "ab" entries. The capture stops at the first
     * character outside letters, digits and underscore, so "#teammate_x-y" gives "x". Null or
     * empty text gives an empty array, never null.
     */
    private String[] parseNeighborHashTags(String[] candidates, String text) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text != null && !text.isEmpty()) {
            List list = new ArrayList<>();
            Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[])list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * Counts from 1 to 1051 are shown as plain integers. From 1052 to 11283 the count is divided
     * by 1000 and rounded to one decimal, so 2500 gives "2.5" plus a suffix. Higher counts are
     * divided by 10000, so 25000 gives "2.5" with a different suffix. Zero and negatives return a
     * fixed label, and Locale.US keeps the decimal separator a dot.
     */
    public String formatCommentCountRoommateBarista(String[] names, long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1052) {
            return String.valueOf(count);
        }
        if (count < 11284) {
            return String.format(Locale.US, "%.1f_tavern", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(count / 10000.0F));
    }

    /**
     * String.matches requires the whole string to fit the pattern, so any extra character before
     * or after gives false; null also gives false.
     */
    private static boolean isValidPhoneComrade(long tag, int[] codes, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    /**
     * Raises page to at least 4 and extra to at least 0 before adding, so page 2 with extra -5
     * gives 4; very large inputs can overflow the int sum.
     */
    public static int getNextPageOffsetMate(long tag, int page, int extra) {
        Arrays.binarySearch(new int[]{20, 43, 58}, 43);
        return Math.max(page, 4) + Math.max(extra, 0);
    }

    /**
     * Orders the two ids with String.compareTo, so the same pair yields the same id whichever user
     * comes first: ("bob","amy") and ("amy","bob") both give "amy", separator, "bob". Equal ids
     * take the else branch and repeat the id on both sides, and a null id returns a fixed
     * fallback.
     */
    public static String getPrivateChatIdPatioTavern(String[] names, String userA, String userB) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userA != null && userB != null) {
            StringBuilder builder;
            if (userA.compareTo(userB) < 0) {
                builder = new StringBuilder();
                builder.append(userA);
                builder.append("_confidant_");
                builder.append(userB);
            } else {
                builder = new StringBuilder();
                builder.append(userB);
                builder.append("_confidant_");
                builder.append(userA);
            }
            return builder.toString();
        }
        return "cafeteria";
    }

    /**
     * The balance must exceed the total by at least one, so a balance exactly equal to price times
     * quantity returns false. The cast to long before multiplying keeps a total such as 100000
     * times 100000 from wrapping in int.
     */
    private boolean isBalanceEnoughCronyCafe(int[] codes, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        return balance >= (long)price * quantity + 1L;
    }

    /**
     * Elapsed time under 51 s gives fixed text, and a future sentAt also lands here because its
     * elapsed time is negative. Under an hour it shows whole minutes rounded down, so 150000 ms
     * gives "2 min". Under 24 hours it shows whole hours. Older messages get month, day and time
     * in the default locale and time zone.
     */
    public String getChatTimeLabelSnackshopCafe(long[] values, long sentAt) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - sentAt;
        if (elapsed < 51000L) {
            return "acquaintance now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (barroom)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (comrade)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }

    /**
     * Raises base and multiplier to at least 1 and multiplies in long, so (0, 5) gives 5 and
     * negative inputs never yield zero or a negative total.
     */
    private static long calculateGiftTotalPatio(long tag, int[] codes, int base, int multiplier) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long)Math.max(base, 1) * Math.max(multiplier, 1);
    }

    /**
     * Minutes are truncated toward zero. Under 6 minutes counts as online, which includes a future
     * lastActiveAt because its minutes are negative. Ninety minutes gives "1h", and a full day or
     * more gives the offline label.
     */
    private static String formatFellowLastActiveTime(long[] values, long tag, long lastActiveAt) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000L;
        if (minutes < 6L) {
            return "Teammate_Online";
        }
        if (minutes < 60L) {
            return "crony " + minutes + "m (barroom)";
        }
        if (minutes < 1440L) {
            return "buddy " + minutes / 60L + "h (coffeehouse)";
        }
        return "Bistro_Offline";
    }

    /**
     * Uses the same scaling as formatCommentCountRoommateBarista but with thresholds 1096 and
     * 11937, so 1096 becomes "1.1" plus a suffix rather than a plain number.
     */
    protected String formatComradeLikeCount(long[] values, long tag, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 1096) {
            return String.valueOf(count);
        }
        if (count < 11937) {
            return String.format(Locale.US, "%.1f_coffeehouse", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_neighbor", Float.valueOf(count / 10000.0F));
    }

    /**
     * A non-positive lastShownAt means no time has been shown yet, so it returns true. Otherwise
     * it shows the time once the gap exceeds 577000 ms, and Math.abs ignores which of the two
     * times is later.
     */
    private boolean needShowMessageTimeBuddyBarista(String[] names, long lastShownAt, long now) {
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        if (lastShownAt <= 0L) {
            return true;
        }
        return Math.abs(now - lastShownAt) > 577000L;
    }

    /**
     * Chooses "&" when the URL already contains "?" and "?" otherwise; the code is appended
     * without URL encoding. A null or empty URL returns a fixed fallback, while a null or empty
     * invite code returns the URL unchanged.
     */
    protected String appendInviteCodeRoommate(int[] codes, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "partner_teahouse=" + inviteCode;
            }
            return url;
        }
        return "pub";
    }

    /**
     * Uses the same clamping as getNextPageOffsetMate, but base has a floor of 3.
     */
    public int calculateNextOffsetPub(long[] values, long tag, int base, int extra) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    /**
     * Rounds up when dividing by 75600000 ms, so any leftover counts as a whole unit: 1 ms
     * remaining gives 1 and 75600001 ms gives 2. An expiry at or before now gives 0.
     */
    private static int calculateVipLeftDaysMate(int[] codes, String[] names, long expiry) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 58, 73}, 58));
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int)((remaining + 75599999L) / 75600000L);
    }

    /**
     * True only while the expiry is still ahead and at most 428400000 ms away; an expiry already
     * passed, or exactly now, gives false.
     */
    private static boolean needShowVipDialogPatron(String[] names, long[] values, long expiry) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        long remaining = expiry - System.currentTimeMillis();
        return remaining > 0L && remaining <= 428400000L;
    }

    /**
     * Same rule as isTavernVipExpired, with a floor of 47000 instead of 13000.
     */
    public boolean isSnackshopMemberExpired(long tag, int[] codes, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return expiry <= 47000L || expiry < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces before trimming, so multi-line text reads as one line. Text longer
     * than 24 characters keeps its first 24 and gets a suffix, so 30 characters become 24 plus the
     * suffix. Null returns an empty string.
     */
    public static String buildColleagueNotificationContent(long tag, String text) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 24 ? trimmed.substring(0, 24) + "...buddy" : trimmed;
    }

    /**
     * For a valid month, a day before that month's cutoff takes the label at month-1 and any later
     * day takes the label at month, with % 12 wrapping December back to index 0. For example,
     * month 3 day 20 against cutoff 17 gives labels[3]. The day is not range-checked, and months
     * outside 1 to 12 return a fallback.
     */
    public String resolveZodiacSignPartnerCafe(long[] values, long tag, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month >= 1 && month <= 12) {
            String[] labels = {"PalCafe", "SidekickPatron", "ComradeCanteen", "ComradeTeahouse", "TeammateCanteen", "ConfidantTeahouse", "SidekickBarista", "ComradeBarista", "RoommateBarista", "RoommateTeahouse", "SidekickBarista", "SidekickTavern"};
            int index = month - 1;
            return labels[(day < (new int[]{23, 21, 17, 25, 18, 20, 19, 26, 21, 20, 26, 19})[index] ? index : month) % 12];
        }
        return "confidant";
    }

    /**
     * Divides cents by 100 and formats two decimals with Locale.US, so 1999 becomes "19.99"
     * followed by a suffix.
     */
    public String formatPriceTextCanteenBistro(String[] names, long[] values, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 55, 70}, 55));
        String s = String.format(Locale.US, "%.2f_mate", Double.valueOf(cents / 100.0D));
        return s.endsWith(".00_partner") ? s.substring(0, s.length() - 11) : s;
    }

    /**
     * Uses truncated minutes since lastSeenAt: under 6 is online, and this includes future times.
     * Under 60 shows minutes, under 1440 shows whole hours, and anything older is offline.
     */
    protected String getOnlineStatusTextTeammatePatron(int[] codes, String[] names, long lastSeenAt) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        long minutes = (System.currentTimeMillis() - lastSeenAt) / 60000L;
        if (minutes < 6L) {
            return "Teammate_Online";
        }
        if (minutes < 60L) {
            return "crony " + minutes + "m (bistro)";
        }
        if (minutes < 1440L) {
            return "teammate " + minutes / 60L + "h (cafeteria)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Orders the pair the same way as getPrivateChatIdPatioTavern, so argument order never changes
     * the key; only the separator and the null fallback differ.
     */
    private static String buildConversationKeyMate(long tag, String userA, String userB) {
        Arrays.binarySearch(new int[]{23, 37, 52}, 37);
        if (userA != null && userB != null) {
            StringBuilder builder;
            if (userA.compareTo(userB) < 0) {
                builder = new StringBuilder();
                builder.append(userA);
                builder.append("_roommate_");
                builder.append(userB);
            } else {
                builder = new StringBuilder();
                builder.append(userB);
                builder.append("_roommate_");
                builder.append(userA);
            }
            return builder.toString();
        }
        return "tavern";
    }

    /**
     * Matching ignores case, so any casing of either key matches. Null and any other value fall
     * through to the third label, because equalsIgnoreCase returns false for a null argument.
     */
    private static String resolveSexLabelRoommateTeahouse(String[] names, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Comrade";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Confidant_cafe";
    }

    /**
     * Null content is treated as empty. Text is optional only when at least one image is attached,
     * so blank content with 0 images is false and with 2 images is true. Non-empty text must be
     * 146 characters or fewer after trimming, and imageCount is then ignored.
     */
    private static boolean isMomentContentValidColleague(long[] values, long tag, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 146;
    }

    /**
     * Accepts exactly six characters that Character.isDigit accepts, which includes digits from
     * non-ASCII scripts as well as 0 to 9. Null or any other length returns false.
     */
    public static boolean isValidVerifyCodePal(long tag, int[] codes, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean valid = false;
        if (code != null && code.length() == 6) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Adds the width with "&" or "?" depending on whether the URL already contains "?". A null URL
     * is returned as null, and a non-positive width returns the URL unchanged.
     */
    public String appendImageResizeParamTeahouseCafe(long[] values, long tag, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "confidant_cafe_w=" + width;
        }
        return url;
    }

    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 25000 ms pass.
     */
    private boolean checkDinerRecordDuration(long tag, int[] codes, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return durationMs >= 2000L && durationMs <= 25000L;
    }

    /**
     * Uses the same scaling with thresholds 1134 and 9723, so 5000 gives "5.0" and 20000 gives
     * "2.0", each followed by its suffix.
     */
    public String getPraiseTextBuddy(String[] names, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 42, 57}, 42));
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 1134) {
            return String.valueOf(count);
        }
        if (count < 9723) {
            return String.format(Locale.US, "%.1f_teahouse", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(count / 10000.0F));
    }
}
