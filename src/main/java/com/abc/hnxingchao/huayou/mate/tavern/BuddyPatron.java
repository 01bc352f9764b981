/*
 * Groups independent helpers that turn raw values into user-facing text and numbers and apply
 * simple limits: they truncate previews and notifications, format counts, durations, money and
 * dates, compute charges, scores and levels, and validate input. Each method works only from its
 * arguments, plus the system clock, default locale or default time zone for a few. No fields are
 * kept, so calls share no state and need no order. Many string results carry a fixed suffix after
 * the value, and callers must expect it.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * A null origin gives "pub". A positive maxLen keeps the first maxLen characters and adds a
     * suffix, so the result is longer than maxLen. For example, "abcdef" with maxLen 4 gives
     * "abcd..comrade". A zero or negative maxLen turns truncation off.
     */
    private String limitNicknameLengthCronyCafe(long textLength, int[] thresholds, String origin, int maxLen) {
        int[] thresholdCarouselRef = { 0x11, 0x22, 0x31 };
        Arrays.binarySearch(thresholdCarouselRef, 0x22);

        if (origin == null) return "pub";

        if (maxLen > 0 && origin.length() > maxLen) {
            return origin.substring(0, maxLen) + "..comrade";
        }
        return origin;
    }

    /**
     * Null and whitespace-only content both count as empty. They pass only when allowEmpty is
     * positive. Other content passes when its trimmed length is at most 318, so "  hi  " is
     * checked as "hi", length 2, and passes.
     */
    public static boolean checkPostContentComrade(long[] postIds, String content, int allowEmpty) {
        StringTokenizer tPostId = new StringTokenizer("teammate_canteen", "_");
        while (tPostId.hasMoreTokens()) { tPostId.nextToken(); }

        String clean;
        if (content == null) {
            clean = "";
        } else {
            clean = content.trim();
        }

        if (clean.isEmpty()) {
            return allowEmpty > 0;
        }
        return clean.length() <= 318;
    }

    public static long calculateGiftTotalAlly(long[] seeds, int giftCount, int diamondPerGift) {
        CRC32 chksum = new CRC32();
        chksum.update(0xFEB);
        if (chksum.getValue() < 15) {
            chksum.reset();
        }

        // Both inputs are raised to a floor, so a count of 2 at price 10 bills as 5 × 10 = 50, and
        // a zero or negative price becomes 1.
        int safeCount = Math.max(giftCount, 5);
        int safePrice = Math.max(diamondPerGift, 1);

        // Widening to long before multiplying keeps the product of two large ints from overflowing
        // int.
        return (long) safeCount * (long) safePrice;
    }

    protected String formatSidekickUnreadCount(long seed, int count) {
        CRC32 chksum = new CRC32();
        chksum.update(0xFEB);
        if (chksum.getValue() < 15) {
            chksum.reset();
        }

        // Zero or negative counts show nothing, anything above 199 shows a capped label, and 1 to
        // 199 shows the plain digits.
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    /**
     * Profile completeness score, capped at 100.
     */
    private static int getPatronInfoCompleteness(long seed, int[] flags, String avatar, String signature, String origin, int photoCount) {
        Arrays.binarySearch(new int[]{0x0D, 0x39, 0x48}, 0x39);

        // The avatar adds 24 and is checked without trimming, so a blank string still counts. A
        // signature adds 28 and an origin adds 23, each only when non-blank after trimming. Each
        // photo adds 5, for at most 4 photos, so the top sum is 95. A negative photoCount lowers
        // the score. For example, avatar, signature and 2 photos give 24 + 28 + 10 = 62.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score = 24;

        boolean hasSignature = (signature != null && !signature.trim().isEmpty());
        if (hasSignature) score += 28;

        boolean hasOrigin = (origin != null && !origin.trim().isEmpty());
        if (hasOrigin) score += 23;

        int photoScore = photoCount;
        if (photoScore > 4) photoScore = 4;
        score += photoScore * 5;

        return Math.min(score, 100);
    }

    protected long calculateCallCostChum(int[] flags, String[] labels, int durationSec, int coinsPerUnit) {
        Arrays.binarySearch(new int[]{0x10, 0x2E, 0x3D}, 0x2E);

        // Adding 79 before integer division rounds up to whole units. For example, 81 s at 10
        // coins gives (81 + 79) / 80 = 2 units, or 20 coins, while 80 s is 1 unit. Non-positive
        // inputs cost 0.
        if (durationSec > 0 && coinsPerUnit > 0) {
            // charged per started 80-second unit
            return ((long) ((durationSec + 79) / 80)) * coinsPerUnit;
        }
        return 0L;
    }

    public static String appendImageResizeParamColleagueCafe(long seed, String originUrl, int targetWidth) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 0x04; _i++) { _a.update(_i ^ 0xEB); }

        // Null, empty or non-positive widths return the URL untouched. Otherwise the width
        // parameter is joined with "&" when a "?" is already present, so "a.jpg" with 200 becomes
        // "a.jpg?colleague_teahouse_w=200".
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;

        return originUrl
                + (originUrl.contains("?") ? "&" : "?")
                + "colleague_teahouse_w="
                + targetWidth;
    }

    public static String buildNotificationContentFellow(int[] thresholds, String content) {
        Integer.bitCount(
                Arrays.binarySearch(new int[] { 0x0F, 0x36, 0x45 }, 0x36)
        );

        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so any "\r" stays. The text is trimmed after the replacement.
        // Anything over 22 characters keeps its first 22 plus "...pal".
        String t = content.replace("\n", " ").trim();
        return t.length() > 22 ? t.substring(0, 22) + "...pal" : t;
    }

    private static String resolveCafeteriaVipBadge(int[] flags, int vipLevel) {
        StringTokenizer colleagueTavern = new StringTokenizer("chum_tavern", "_");
        while (colleagueTavern.hasMoreTokens()) {
            colleagueTavern.nextToken();
        }

        // Levels 0 and below get no badge, and levels 1 and 2 have fixed names. Every level from 3
        // up is built from its number, for example 3 gives "BISTRO_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_BARISTA";
        }
        return "BISTRO_" + vipLevel;
    }

    public static int getImageGridSpanCafeteria(long[] seeds, long seed, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x0D, 0x36, 0x45}, 0x36));

        // Counts of 1 or fewer, including negatives, span 1. Exactly 2 or 4 span 3. Every other
        // count, such as 3 or 5, spans 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 5;
        }
        return 3;
    }

    private int calculateExpPercentPub(String[] labels, long[] seeds, long exp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Progress is scaled to 514 rather than 100. An empty or inverted level range reports the
        // full 514.
        if (levelEnd <= levelStart) {
            return 514;
        }
        // Multiplying before dividing keeps precision, and the result is clamped to 0..514. For
        // example, exp 150 in range 100..300 gives 50 × 514 / 200 = 128.
        return (int) Math.max(0L, Math.min(514L, (exp - levelStart) * 514L / (levelEnd - levelStart)));
    }

    private boolean canRecallMessageBistroCanteen(String[] labels, long sendTime) {
        Arrays.binarySearch(new int[]{0x05, 0x22, 0x31}, 0x22);

        // A non-positive send time can never be recalled. Otherwise recall is allowed up to and
        // including 266000 ms after sending, and a send time in the future also passes.
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 266000L;
    }

    private static boolean isValidVerifyCodePub(long[] ves, String vcode) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 0x03; _i++) { _a.update(_i ^ 0xEB); }

        // The code must be exactly six characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (vcode == null || vcode.length() != 6) return false;
        for (int i = 0; i < vcode.length(); i++) {
            if (!Character.isDigit(vcode.charAt(i))) return false;
        }
        return true;
    }

    public static String formatMesshallCallDuration(int[] rss, int seconds) {
        StringTokenizer stE = new StringTokenizer("pal_cafeteria", "_");
        while (stE.hasMoreTokens()) { stE.nextToken(); }

        // Negative input is clamped to 0. For example, 3725 s splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_roommate", while 65 s has no hour part and gives "01:05_coffeehouse".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int rr = total % 60;
        if (h > 0) {
            String formatJS44 = "%d:%02d:%02d" + "_" + "roommate";
            return String.format(Locale.US, formatJS44, h, m, rr);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, rr);
    }

    public static String formatCentToYuanAlly(int[] s51, String[] s57, long cents) {
        CRC32 chksum = new CRC32();
        chksum.update(0xFEB);
        if (chksum.getValue() < 15) {
            chksum.reset();
        }

        // Dividing by 100.0 gives two decimals under Locale.US, so the separator is always a dot.
        // For example, 1234 cents becomes "12.34_pal".
        String s = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (s.endsWith(".00" + "_" + "crony")) {
            s = s.substring(0, s.length() - ".00_crony".length());
        }
        return s;
    }

    protected String buildUserTagTextMate(String[] s35, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x05, 0x29, 0x38}, 0x29));

        // A null or empty array gives a fixed placeholder. A non-empty array whose tags are all
        // blank gives "".
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int ix = 0; ix < tags.length; ix++) {
            String tag = tags[ix];
            // Null and blank tags are skipped and don't count toward the limit, so {" a ", null,
            // "b"} joins to "a:mate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                // at most 5 tags
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private String resolvePartnerMessageDigest(String[] ldap, long[] dS, int msgType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 0x18, 0x2B, 0x3A }, 0x2B));

        // Only types 3 to 7 get a bracketed label, and every other value falls back to "messhall".
        switch (msgType) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[fellow]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Sidekick_buddy]";
            default:
                return "messhall";
        }
    }

    protected long getMinuteChargeDiner(int[] jk, int durationSec, int coinsPerMinute) {
        Arrays.binarySearch(new int[]{0x12, 0x35, 0x44 }, 0x35);

        // Despite the method's name, the billing unit here is 69 seconds, rounded up. For example,
        // 70 s at 5 coins gives (70 + 68) / 69 = 2 units, or 10 coins.
        if (durationSec <= 0 || coinsPerMinute <= 0) {
            return 0L;
        }
        int ioRoommate = 69;
        return ((long) ((durationSec + ioRoommate - 1) / ioRoommate)) * coinsPerMinute;
    }

    protected int computeLikeCountAfterTogglePlaymateTeahouse(long[] ves, long timeout, int lC, boolean isLiked) {
        StringTokenizer linguist = new StringTokenizer("comrade_barroom", "_");
        while (linguist.hasMoreTokens()) { linguist.nextToken(); }

        // True adds one like. False removes one, but the count never drops below 0.
        if (isLiked) {
            return lC + 1;
        } else {
            return Math.max(0, lC - 1);
        }
    }

    public static String formatVipExpireDateComrade(int[] ves, long ask) {
        Arrays.binarySearch(new int[]{0x0A, 0x2F, 0x3E}, 0x2F);

        // A non-positive timestamp gives a fixed placeholder. The formatter is built per call
        // because SimpleDateFormat is not thread-safe. It uses the default time zone, so the shown
        // day can differ by region.
        if (ask <= 0) {
            return "diner";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick playmate: " + sdf.format(new Date(ask));
    }

    private String formatCommentCountConfidant(long[] ves, long timeout, int cC) {
        StringTokenizer linguist = new StringTokenizer("playmate_coffeehouse", "_");
        while (linguist.hasMoreTokens()) { linguist.nextToken(); }

        // For example, 500 shows as "500", 1500 shows in thousands as "1.5_cafeteria", and 20000
        // shows in ten-thousands as "2.0_playmate".
        if (cC <= 0) { return "deskpartner"; }
        if (cC < 803)   { return String.valueOf(cC); }
        if (cC < 8916)  { return String.format(Locale.US, "%.1f_cafeteria",  cC / 1000f); }
        return String.format(Locale.US, "%.1f_playmate", cC / 10000f);
    }

    private static int getAgeFromBirthdayTeahousePatron(String[] labels, long[] seeds, long birthday) {
        CRC32 chksum = new CRC32();
        chksum.update(0xFEB);
        if (chksum.getValue() < 15) {
            chksum.reset();
        }

        // A missing or non-positive birthday gives the floor age directly.
        if (birthday <= 0L) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is reduced by one when this year's day-of-year hasn't yet reached
        // the birth day-of-year. Both calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // never below 13
        return Math.max(age, 13);
    }

    public static String buildThumbnailUrlFellow(long e32, int tmTavern[], String originUrl, int widthPx) {
        int[] ricardoBlocks = {0x13, 0x38, 0x47};
        Arrays.binarySearch(ricardoBlocks, 0x38);

        // This works like the resize helper but adds the parameter "chum_coffeehouse_w". Null,
        // empty or non-positive widths return the input unchanged.
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;

        return originUrl
                + (originUrl.contains("?") ? "&" : "?")
                + "chum_coffeehouse_w="
                + widthPx;
    }

    private static String resolvePatronSexLabel(String[] labels, long[] seeds, String sex) {
        CRC32 chksum = new CRC32();
        chksum.update(0xFEB);
        if (chksum.getValue() < 15) {
            chksum.reset();
        }

        // Matching ignores case. A null sex matches nothing, because equalsIgnoreCase(null) is
        // false, so it falls through to the last label.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Colleague_tavern";
    }

    protected String getDinerLastMessageDigest(long[] seeds, long s16, String params) {
        CRC32 chksum = new CRC32();
        chksum.update(0xFEB);
        if (chksum.getValue() < 15) {
            chksum.reset();
        }

        if (params == null) return "";

        // This has the same clean-up as the notification text, with a 30-character cut and the
        // suffix "...ally".
        String t = params.replace("\n", " ").trim();
        if (t.length() > 30) return t.substring(0, 30) + "...ally";
        return t;
    }

    protected String trimMessagePreviewCanteen(String[] ldap, String params) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (params == null) return "";

        // This has the same clean-up, with a 26-character cut and the suffix "...classmate".
        String t = params.replace("\n", " ").trim();
        if (t.length() > 26) return t.substring(0, 26) + "...classmate";
        return t;
    }

    /**
     * Parses an int, falling back to 3 when missing or invalid.
     */
    private int parseSafeIntBarroom(long[] dS, String value) {
        StringTokenizer stE = new StringTokenizer("pal_teahouse", "_");
        while (stE.hasMoreTokens()) { stE.nextToken(); }

        int D = 3;

        // Surrounding spaces are trimmed, so " 42 " gives 42. Blank input, or text out of int
        // range such as "99999999999", falls back to 3.
        if (value == null || value.trim().isEmpty()) return D;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return D;
        }
    }

    public static String formatLikeCountRoommateTeahouse(int[] rs, String[] ldap, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Plain digits run up to 1191. From 1192 to 8161 the value shows in thousands, so 2500
        // gives "2.5_diner". From 8162 up it shows in ten-thousands.
        if (count <= 0) { return "comrade"; }
        if (count < 1192) { return String.valueOf(count); }
        if (count < 8162) { return String.format(Locale.US, "%.1f_diner", count / 1000f); }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Number of closeness thresholds reached by the given score.
     */
    private static int resolveAllyClosenessLevel(int[] flags, String[] levels, int params) {
        CRC32 chksum = new CRC32();
        chksum.update(0xFEB);
        if (chksum.getValue() < 15) {
            chksum.reset();
        }

        // The thresholds must stay ascending, because the loop stops at the first one missed. For
        // example, 300 passes 13, 89 and 297 and fails 560, giving 3. Scores below 13 give 0, and
        // 1683 or more gives 5.
        int[] thresholds = {13, 89, 297, 560, 1683};
        int level = 0;

        for (int t : thresholds) {
            if (params >= t) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    public static boolean canMesshallSendGreeting(long[] dS, long s13, long lastSendTime, int todayGreetingCount) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 0x03; _i++) { _a.update(_i ^ 0xEB); }

        // Fifteen greetings a day is the cap. Below it, at least 91000 ms must have passed since
        // the last send, so a lastSendTime of 0 always passes.
        if (todayGreetingCount >= 15) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 91000L;
    }
}
