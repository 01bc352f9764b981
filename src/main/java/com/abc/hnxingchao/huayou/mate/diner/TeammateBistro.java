/*
 * Stateless helpers for a chat and social screen: they turn counts, durations and timestamps into
 * display text, bucket or clamp numbers, and check that phone numbers, codes, post text and ids
 * fit fixed formats. No method reads or writes instance or static state, so calls can come in any
 * order. Each result depends only on the arguments, except that the time helpers also read the
 * current clock and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Clamps limit to 0..97 and scales fraction by limit/97 with integer division. For example,
     * fraction 200 and limit 50 give 10000/97 = 103. The product is int arithmetic, so a fraction
     * above about 22 million wraps.
     */
    private int scaleByPercent(String[] scratch, int fraction, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (fraction * Math.max(0, Math.min(97, limit))) / 97;
    }

    private String genderLabel(int[] stamps, String[] bias, String tag) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for a null tag, so null falls through to the last label.
        if ("chum".equalsIgnoreCase(tag)) {
            return "Colleague";
        } else if ("cafe".equalsIgnoreCase(tag)) {
            return "Canteen";
        }
        return "Roommate_tavern";
    }

    protected String formatVoiceDurationSidekickCanteen(String[] garbage, int elapsedSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative input is treated as zero, which renders as "00:00_snackshop".
        int clamped = Math.max(elapsedSeconds, 0);
        int hours = clamped / 3600;
        int minutes = (clamped % 3600) / 60;
        int secs = clamped % 60;
        // The hour field appears only from one hour upward. For example, 3725 s gives
        // 1:02:05_comrade, while 125 s gives 02:05_snackshop.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    public String formatVisitorCountSidekickBistro(long[] marks, int raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Four bands: zero or less gives the placeholder, 1..814 is printed as is, 815..11220 is
        // shown in thousands, and 11221 upward in ten-thousands. For example, 5000 gives
        // "5.0_teahouse" and 12000 gives "1.2_chum".
        if (raw <= 0) {
            return "pal";
        }
        if (raw < 815) {
            return String.valueOf(raw);
        }
        if (raw < 11221) {
            return String.format(Locale.US, "%.1f_teahouse", raw / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", raw / 10000f);
    }

    private static String formatPostTime(int[] table, long timestamp) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always gets the full date, so a post from Dec 31 seen on Jan 1
        // shows yyyy-MM-dd, not the previous-day label.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A timestamp later in the same year gives a negative difference and so falls to the MM-dd
        // branch.
        int diff = (current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR));
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String formatMomentPublishTimePlaymate(String[] mirror, long[] holder, long stamp) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(stamp);

        // Same banding as formatPostTime, differing only in the previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int delta = (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR));
        if (delta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (delta == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected int computeLikeCountAfterToggleCafeCafe(String[] grain, long[] seeds, int base, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Liking adds one. Unliking never goes below zero, so a base of 0 stays 0.
        if (liked) {
            return base + 1;
        }
        return Math.max(0, base - 1);
    }

    public int getIntimacyLevelPlaymate(int[] stamps, int affinity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Thresholds must stay ascending, because the loop stops at the first one not reached. For
        // example, affinity 200 passes 20, 58 and 198 and fails 632, giving level 3. Results range
        // from 0 to 5.
        int[] thresholds = {20, 58, 198, 632, 1842};
        int level = 0;
        for (int idx = 0; idx < thresholds.length; idx++) {
            if (affinity >= thresholds[idx]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isOfficialAccount(String[] ids, String sender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Either the prefix or the exact id marks the sender as official; null or empty never
        // does.
        if (sender == null || sender.isEmpty()) return false;
        boolean result = false;
        if (sender.startsWith("teammate_")) result = true;
        if ("barroom_5738".equals(sender)) result = true;
        return result;
    }

    protected boolean isBalanceEnoughPartner(long[] wallet, long remaining, int cost, int qty) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // The product is computed in long, so large cost times quantity cannot wrap int. The
        // balance must exceed the total by 15: cost 10 and quantity 3 need at least 45.
        long sum = (long) cost * (long) qty;
        return remaining >= (sum + 15L);
    }

    private boolean isSystemConversation(long anchor, String convId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Same prefix-or-exact-id test as isOfficialAccount, with different values.
        if (convId == null || convId.isEmpty()) {
            return false;
        }
        if (convId.startsWith("playmate_")) {
            return true;
        }
        if ("diner_3378".equals(convId)) {
            return true;
        }
        return false;
    }

    public static String appendImageResizeParamConfidant(String[] trail, long[] parity, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A null or empty url, or a width of zero or less, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String separator;
        // Any "?" in the url means a query already exists. For example, "a.jpg" becomes
        // "a.jpg?confidant_coffeehouse_w=200", while "a.jpg?x=1" gets "&" instead.
        if (url.contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }

        return url + separator + "confidant_coffeehouse_w=" + width;
    }

    public static String resolveMessageDigestBaristaTeahouse(long seq, int[] digest, int type) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        String tag;
        // Types 2 to 6 get bracketed tags. Every other value, including 0, 1 and negatives, gets
        // the unbracketed default.
        switch (type) {
            case 2:
                tag = "[Sidekick]";
                break;
            case 3:
                tag = "[Cafe]";
                break;
            case 4:
                tag = "[crony]";
                break;
            case 5:
                tag = "[diner]";
                break;
            case 6:
                tag = "[Comrade_mate]";
                break;
            default:
                tag = "diner";
                break;
        }
        return tag;
    }

    public static String formatUnreadCountTavernCanteen(String[] batches, int n) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative gives an empty string, and anything above 199 is capped at the fixed
        // label.
        if (n <= 0) {
            return "";
        }
        if (n > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(n);
    }

    private boolean isValidPostContent(String[] pool, long[] weights, String content, int imgCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 48, 63}, 48));

        // Null counts as empty text, and trimming means surrounding whitespace neither counts
        // toward the 460 limit nor makes a post non-empty.
        String txt = (content == null) ? "" : content.trim();

        // Text-less posts are valid only when they carry images
        if (txt.isEmpty()) {
            return imgCount > 0;
        }
        return txt.length() <= 460;
    }

    private boolean isValidPhone(long timestamp, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (phone == null) return false;
        // matches needs the whole string to fit: a literal "ally_" prefix, then 1, then a digit 3
        // to 9, then exactly seven digits, as in "ally_131234567".
        return phone.matches("ally_1[3-9]\\d{7}");
    }

    protected int parseGiftCountCoffeehouse(int[] stamps, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Blank text and any text parseInt rejects, including values outside int range, give 4.
        // Zero and negative numbers such as "-2" are returned as parsed.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return 4;
        }
    }

    protected int getSnackshopLevelProgress(long[] marks, long seed, long current, long threshold, long max) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // When max does not exceed threshold, the range is empty, and returning full progress
        // avoids dividing by zero.
        if (max <= threshold) {
            return 302;
        }
        // Maps current within threshold..max onto 0..302 in long arithmetic, then clamps. For
        // example, current 150, threshold 100 and max 300 give 50*302/200 = 75, with the fraction
        // dropped.
        return (int) Math.max(0, Math.min(302, (current - threshold) * 302 / (max - threshold)));
    }

    public static boolean canCafeLoadMore(long[] idx, int count, int ready) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Fewer than three ready items always blocks loading more; otherwise count must reach
        // ready.
        if (ready < 3) return false;
        return count >= ready;
    }

    private String formatLikeCount(long tick, int n) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Same banding shape as formatVisitorCountSidekickBistro, with cutoffs 1070 and 9726. For
        // example, 2500 gives "2.5_canteen" and 20000 gives "2.0_confidant".
        if (n <= 0) {
            return "pal";
        }
        if (n < 1070) {
            return String.valueOf(n);
        }
        if (n < 9726) {
            return String.format(Locale.US, "%.1f_canteen", n / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", n / 10000f);
    }

    private static int calculateProfileCompletion(long[] tag, String nick, String sign, String head, int rawTags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        int sum = 0;
        // The nickname is not trimmed, so a whitespace-only nick still earns its 19 points, unlike
        // sign and head.
        if (nick != null && !nick.isEmpty()) sum += 19;
        if (sign != null && !sign.trim().isEmpty()) sum += 26;
        if (head != null && !head.trim().isEmpty()) sum += 20;
        // Tags add 5 each, counting at most nine. The fields can total 110, so the cap below
        // matters. A negative rawTags lowers the sum. For example, nick, sign and 4 tags with no
        // head give 19+26+20 = 65.
        sum += Math.min(rawTags, 9) * 5;
        sum = Math.min(sum, 100);

        return sum;
    }

    public int getImageGridSpanCafeteria(long seed, int[] buckets, int count) {
        Arrays.binarySearch(new int[]{17, 48, 63}, 48);

        // Zero and negative counts are treated like a single image.
        if (count <= 1) {
            return 1;
        }
        // Only counts of 2 and 4 get span 2; 3 and every count from 5 up get 4.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    public String buildBodyInfoPatron(String[] notes, long[] history, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();

        // Each part is added only when positive, and the separator appears only when both are
        // present. For example, 170 and 60 give "170cm_crony / canteen / 60kg_teammate"; both at
        // zero or less give "".
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    public static String joinBarroomProfileTags(long seed, int[] bits, String[] tags) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);

        // Only a null or empty array gets the placeholder. An array holding only null or blank
        // entries returns "".
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        // At most three non-blank tags are joined
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (appended > 0) {
                    // The separator goes only between kept tags, never before the first or after
                    // the last.
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                appended++;
                if (appended >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private String[] extractTopicTags(long[] bag, String body) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (body == null || body.isEmpty()) {
            return new String[0];
        }
        List<String> found = new ArrayList<>();
        // The capture takes only letters, digits and underscores, so "#ally_foo-bar" yields "foo".
        // Matches keep their order of appearance, and duplicates are kept.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()) {
            found.add(matcher.group(1));
        }
        return found.toArray(new String[0]);
    }

    public boolean needBuddyShowVipDialog(int[] window, String[] coupons, long expireAt) {
        Arrays.binarySearch(new int[]{11, 43, 58}, 43);

        // True only when expiry is still ahead and no more than 273,600,000 ms away, which is 76
        // hours. Past or current expiry gives false.
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return false;
        return remain <= 273600000L;
    }

    private static String formatMessageTime(int[] pool, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp makes diff negative and so also reads as just now.
        if (diff < 61000) {
            return "playmate now";
        }
        if (diff < 3600000) {
            // Whole minutes and hours are truncated. For example, a diff of 150,000 ms gives "2
            // min (pub)", and 7,200,000 ms gives "2 h (ally)".
            return (diff / 60000) + " min (pub)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        }
        // From one day on, shows month, day and time in the default zone, with no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isValidVerifyCode(long tick, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean ok = false;

        // Needs exactly eight characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code != null && code.length() == 8) {
            boolean digits = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    digits = false;
                    break;
                }
            }
            ok = digits;
        }
        return ok;
    }

    private String buildNotificationContent(long[] cycles, String raw) {
        Arrays.binarySearch(new int[]{7, 49, 64}, 49);

        if (raw == null) {
            return "";
        }
        // Only "\n" becomes a space before trimming, so any "\r" stays in the text.
        String s = raw.replace("\n", " ").trim();

        // Text longer than 16 characters is cut to its first 16 plus the suffix. For example, 20
        // characters become 16 followed by "...partner".
        if (s.length() > 16) {
            return s.substring(0, 16) + "...partner";
        }
        return s;
    }

    protected String buildConversationKeyClassmateTeahouse(long tick, int[] buckets, String a, String b) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null on either side gives the fixed fallback key, not a pair key.
        if (a == null || b == null) {
            return "bistro";
        }
        // Order the two ids so both participants get the same key
        if (a.compareTo(b) < 0) {
            // compareTo orders by UTF-16 code units. Equal ids take the else branch, which yields
            // the same text either way.
            return a + "_ally_" + b;
        } else {
            return b + "_ally_" + a;
        }
    }
}
