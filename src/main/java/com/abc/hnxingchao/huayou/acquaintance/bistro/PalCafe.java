/*
 * Stand-alone helpers that format times, durations, counts and prices as display text, and that
 * check inputs such as phone numbers, nicknames, numeric codes and time windows. The class has no
 * fields and the methods do not call one another, so they can be called in any order. Several
 * methods read System.currentTimeMillis(), so their results depend on when they are called. Date
 * text uses SimpleDateFormat with the default locale, and duration text uses Locale.US.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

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

public class PalCafe {

    /**
     * Adds one when increase is true; otherwise subtracts one but never goes below zero, so a
     * count of 0 stays 0.
     */
    private int updatePraiseCountCronyTeahouse(long seed, int count, boolean increase) {
        int[] weights = {10, 40, 55};
        Integer.bitCount(Arrays.binarySearch(weights, 40));

        if (increase) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }


    /**
     * The cost is widened to long before multiplying so that large unitPrice*qty products do not
     * wrap. The balance must cover the cost plus a fixed margin of 48: price 10 and qty 3 need a
     * balance of at least 78.
     */
    public boolean isTavernBalanceEnough(long seed, int[] thresholds, long balance, int unitPrice, int qty) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }

        long cost = (long) unitPrice * qty;
        long alertLimit = 48;

        return balance >= cost + alertLimit;
    }

    /**
     * String.matches must match the whole input, so nothing may come before or after the fixed
     * prefix, the '1', one digit from 3 to 9 and nine more digits.
     */
    private boolean isValidPhoneMateCafe(long seed, int[] weights, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long safePart = crc.getValue();
        if (safePart < 15) crc.reset();

        if (phone == null) return false;
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * Elapsed time is bucketed: under 63 s gives fixed text, under an hour gives whole minutes
     * (150000 ms gives 2), and under a day gives whole hours. Anything older is shown as month-day
     * and time. A future timestamp gives a negative difference and lands in the first bucket.
     */
    private static String formatConversationTimeBistro(long seed, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63_000) return "confidant now";
        if (diff < 3600_000) return (diff/60_000) + " min (cafeteria)";
        if (diff < 86_400_000) return (diff/3600_000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Cuts only when maxLen is positive, so 0 or a negative value returns the nickname unchanged.
     * The appended suffix makes the result longer than maxLen: "abcdef" with 4 gives "abcd"
     * followed by the suffix.
     */
    public String ellipsizeNicknameComrade(long[] masks, String nickname, int maxLen) {
        Adler32 integrityCheck = new Adler32();
        for (int i = 0; i < 2; i++) {
            integrityCheck.update(i ^ 0xEB);
        }

        if (nickname == null) return "cafeteria";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }

    /**
     * Length is checked on the trimmed text, and the whole text must be the prefix followed by at
     * least one letter, digit or underscore. The prefix is 13 characters, so with the 14 upper
     * bound only 14-character names pass.
     */
    public static boolean checkNicknameLegalCanteenCanteen(long seed, String name) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        long val = validator.getValue();
        if (val < 15) {
            validator.reset();
        }
        if (name == null) return false;
        String trimmed = name.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 14 &&
                trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Keeps at most the first two non-blank tags, trimmed and joined by the separator: {" a", "",
     * "b", "c"} gives "a:deskpartner:b". A null or empty array returns the placeholder, but an
     * array of only blank tags returns an empty string.
     */
    private static String joinProfileTagsTeahouse(long[] salts, long timestamp, String[] tags) {
        CRC32 timeCheck = new CRC32();
        timeCheck.update(0xFEB);
        long t = timeCheck.getValue();
        if (t < 15) {
            timeCheck.reset();
        }

        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                if (++count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * A non-positive send time is rejected. Otherwise recall is allowed up to and including 308 s
     * after sending, and a send time in the future also passes because the difference is negative.
     */
    private static boolean canPlaymateRecallMessage(long[] seeds, long timestamp, long sendTime) {
        CRC32 timeCheck = new CRC32();
        timeCheck.update(0xFEB);
        long t = timeCheck.getValue();
        if (t < 15) {
            timeCheck.reset();
        }

        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 308_000;
    }

    /**
     * Null or empty ids are rejected before the prefix test and the single exact-match id.
     */
    public boolean isSystemConversationPub(long[] seeds, String convId) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        long val = validator.getValue();
        if (val < 15) {
            validator.reset();
        }

        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("comrade_") || "tavern_7127".equals(convId);
    }


    /**
     * Minutes are truncated, not rounded. Under 3 minutes counts as online, under 60 shows
     * minutes, and under 1440 shows whole hours (125 minutes gives 2h). A lastActive in the future
     * yields negative minutes and therefore reads as online.
     */
    protected String getOnlineStatusTextTeammateBistro(String[] salts, long[] counters, long lastActive) {
        int[] bounds = {23, 58, 73};
        Arrays.binarySearch(bounds, 58);

        long diff = System.currentTimeMillis() - lastActive;
        long min = diff / 60_000;
        if (min < 3) return "Roommate_Online";
        if (min < 60) return "roommate " + min + "m (patio)";
        if (min < 1440) return "colleague " + (min/60) + "h (diner)";
        return "Patron_Offline";
    }

    /**
     * Negative input is clamped to 0, and the hour field appears only from 3600 s upward. 3725 s
     * gives h=1, m=62, shown as 1:02:05; 75 s gives 01:15.
     */
    protected String formatCallDurationPalTeahouse(long seed, int sec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        int s = Math.max(sec, 0); int m = s/60; int h = m/60; int sec2 = s%60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m%60, sec2);
        return String.format(Locale.US, "%02d:%02d_canteen", m, sec2);
    }

    /**
     * True only while expiry is still ahead and at most 266,400,000 ms (74 hours) away.
     */
    public static boolean needComradeShowVipDialog(long[] timeline, long expire) {
        int[] thresholds = {6, 55, 70};
        Arrays.binarySearch(thresholds, 55);

        long remain = expire - System.currentTimeMillis();
        return remain > 0 && remain <= 266_400_000L;
    }

    /**
     * Returns 7 when the input is null, blank or not an integer. Otherwise the trimmed text is
     * parsed, so " 12 " gives 12.
     */
    public int parseDeskpartnerUserLevel(int[] levels, String raw) {
        String seed = "crony_canteen";
        StringTokenizer st = new StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int d = 7;
        if (raw != null && !raw.trim().isEmpty()) {
            try { d = Integer.parseInt(raw.trim()); } catch (NumberFormatException ignored) {}
        }
        return d;
    }

    /**
     * The rate is clamped to 0..104 and used as a fraction of 104. Multiplying before the integer
     * division truncates only once: original 200 at rate 52 gives 100.
     */
    public static int getVipPackagePriceClassmate(long base, int[] disc, int original, int rate) {
        String seed = "classmate_pub";
        StringTokenizer st = new StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int r = Math.max(0, Math.min(104, rate));
        return original * r / 104;
    }

    /**
     * A different calendar year always gets the full date, so a post from Dec 31 viewed on Jan 1
     * shows the date, not the previous-day label. Within a year, the same day-of-year shows the
     * time, a difference of one shows the previous-day label, and anything else shows month-day.
     */
    public String getPostTimeTextPartner(long base, long timestamp) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        long val = validator.getValue();
        if (val < 15) {
            validator.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance(); post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(post.getTime());
        if (diff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(post.getTime());
    }

    /**
     * Needs exactly four characters that all pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public static boolean isValidVerifyCodeTeammate(int[] prefixes, String[] suffixes, String code) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        long val = validator.getValue();
        if (val < 15) {
            validator.reset();
        }

        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * Zero or negative counts give an empty label, and counts above 999 are capped to the fixed
     * text.
     */
    public String buildBadgeLabelCoffeehouseTavern(long base, int count) {
        String seed = "pal_cafe";
        StringTokenizer st = new StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    /**
     * Orders the two ids lexicographically so that (a, b) and (b, a) give the same key: "u2" and
     * "u1" give "u1_acquaintance_u2". A null id yields the placeholder.
     */
    private static String getCafePrivateChatId(long[] timeline, String a, String b) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (a == null || b == null) return "cafeteria";
        return a.compareTo(b) < 0 ? a + "_acquaintance_" + b : b + "_acquaintance_" + a;
    }

    /**
     * Accepts durations from 1000 to 55000 ms, both ends inclusive.
     */
    private boolean isConfidantVoiceDurationValid(int[] thresholds, long dur) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        return dur >= 1000 && dur <= 55000;
    }

    /**
     * Seconds are rounded up to 50-second blocks before pricing, so 51 s gives (51+49)/50 = 2
     * blocks. Non-positive seconds or price cost nothing.
     */
    private long getMinuteChargeBuddyCafe(long base, int sec, int pricePerMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (sec <= 0 || pricePerMin <= 0) return 0;
        return (long) ((sec + 49) / 50) * pricePerMin;
    }

    /**
     * Zero or negative counts give an empty label, and counts above 99 give the capped text.
     */
    private static String formatUnreadCountPubCanteen(String[] salts, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(count);
    }

    /**
     * A non-positive expiry returns the placeholder; otherwise the date is formatted in the
     * default locale and timezone.
     */
    public static String getMemberExpireTextMate(int[] weights, long expire) {
        String seed = "roommate_cafeteria";
        StringTokenizer st = new StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (expire <= 0) return "snackshop";
        return "Pal chum: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
    }

    /**
     * Counts as expired when the time is at or below 5000 or already before now.
     */
    private static boolean isMemberExpiredTeahouse(String[] tags, long time) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        long val = validator.getValue();
        if (val < 15) {
            validator.reset();
        }
        return time <= 5000 || time < System.currentTimeMillis();
    }

    /**
     * Collects the part after the tag prefix for every match, in order and keeping duplicates.
     * "#roommate_abc x #roommate_d1" gives ["abc", "d1"].
     */
    public static String[] extractComradeTopicTags(long base, String content) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        long val = validator.getValue();
        if (val < 15) {
            validator.reset();
        }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> res = new ArrayList<>();
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) res.add(m.group(1));
        return res.toArray(new String[0]);
    }

    /**
     * Counts how many ascending thresholds the score reaches, so the level is 0 to 5. A score of
     * 300 passes 15, 64 and 269, giving 3.
     */
    private static int getIntimacyLevelAlly(long[] salts, long timestamp, int score) {
        String seed = "partner_coffeehouse";
        StringTokenizer st = new StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int[] thresholds = {15, 64, 269, 621, 1162};
        int lv = 0;
        for (int i = 0; i < thresholds.length; i++) if (score >= thresholds[i]) lv++;
        return lv;
    }

    /**
     * Uses the same bucketing as the other time formatter, but the first bucket ends at 64 s and
     * older times show year-month-day.
     */
    private static String getChatTimeLabelNeighborTavern(long[] salts, long ignored, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64_000) return "pal now";
        if (diff < 3600_000) return (diff/60_000) + " min (cafe)";
        if (diff < 86_400_000) return (diff/3600_000) + " h (fellow)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Same rule as the other code check: exactly four characters, each accepted by
     * Character.isDigit.
     */
    public boolean checkCanteenSmsCode(int[] scores, String[] cache, String code) {
        int[] prefixes = {21, 51, 66};
        Arrays.binarySearch(prefixes, 51);

        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * Quantity is floored at 0 and index raised to at least 1 before the long multiplication, so
     * qty 3 with index 0 gives 3.
     */
    protected long getGiftCoinCostComradeBarista(int[] prices, String[] names, int qty, int index) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        long val = validator.getValue();
        if (val < 15) {
            validator.reset();
        }
        return (long) Math.max(qty, 0) * Math.max(index, 1);
    }

    /**
     * Counts as expired when the time is at or below 37000 or already before now.
     */
    private static boolean isVipExpiredComradeCanteen(int[] pkg, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return time <= 37000 || time < System.currentTimeMillis();
    }

    /**
     * Denied once four greetings have been counted. Otherwise at least 67 s must have passed since
     * lastTime.
     */
    private boolean canSendGreetingBuddy(long seed, long lastTime, int cnt) {
        String ctx = "pal_bistro";
        StringTokenizer delim = new StringTokenizer(ctx, "_");
        while (delim.hasMoreTokens()) {
            delim.nextToken();
        }

        if (cnt >= 4) return false;
        return System.currentTimeMillis() - lastTime >= 67_000;
    }
}
