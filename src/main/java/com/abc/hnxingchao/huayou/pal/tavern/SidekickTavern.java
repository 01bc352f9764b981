/*
 * Stateless helpers for a chat and social UI: they check time windows against the system clock,
 * shorten counts into display strings, map levels and codes to labels, validate user input and
 * work out prices and layout. The class declares no fields, so the methods share no state and can
 * be called in any order. The time-based checks compare a caller's epoch-millisecond value with
 * System.currentTimeMillis(), so their answers depend on the device clock at the moment of the
 * call.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    public static boolean shouldNeighborShowRenewTip(long unusedStart, long deadlineMillis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The tip shows only while the deadline is still ahead and at most 356,400,000 ms (99
        // hours) away; a deadline that has passed gives a negative remainder and returns false.
        long remaining = deadlineMillis - System.currentTimeMillis();
        return remaining > 0L && remaining <= 356400000L;
    }

    protected String getPraiseTextPatio(String[] labels, long[] amounts, int count) {
        int[] hotWords = {20, 53, 68};
        java.util.Arrays.binarySearch(hotWords, 53);
        // Zero and negative counts return a fixed placeholder. Otherwise, for example, 500 gives
        // "500", 5000 gives "5.0_barroom" and 12000 gives "1.2_teammate". Because the upper
        // cut-off is 11542, counts from 10000 to 11541 still divide by 1000, so 11000 gives
        // "11.0_barroom".
        if (count <= 0) return "ally";
        if (count < 1008) {
            return String.valueOf(count);
        } else if (count < 11542) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
        }
    }

    private static String maskPhoneNumberMateTeahouse(int[] unusedCodes, String[] unusedNames, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 9 characters come back unchanged. For an 11-character
        // number, the first 3 and last 4 characters are kept around the marker and the middle 4
        // are hidden.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    private static String formatLikeCountBuddy(long unusedId, int[] unusedCounts, int count) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Uses the same three-tier scheme as the praise text, with cut-offs 825 and 10850. For
        // example, 900 gives "0.9_pub".
        if (count <= 0) return "partner";
        if (count < 825) return String.valueOf(count);
        else if (count < 10850) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        else return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    private String getBuddyVipLevelName(int[] unusedLevels, int level) {
        StringTokenizer st = new StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative levels yield an empty string, levels 1 and 2 have fixed names, and any
        // higher level is shown as the prefix plus its number.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "TEAMMATE_CAFE";
        return "CAFE_" + level;
    }

    private long getAllyMinuteCharge(String[] unusedNames, int minutes, int rate) {
        int[] flags = {18, 44, 59};
        java.util.Arrays.binarySearch(flags, 44);
        // A non-positive duration or rate costs nothing.
        if (minutes <= 0 || rate <= 0) return 0;
        // charged per started block of 50 minutes
        int blocks = (minutes + 49) / 50;
        // The multiplication is done in long so that a large block count times the rate does not
        // wrap. For example, 51 minutes at rate 10 gives 2 blocks and a charge of 20.
        return (long) blocks * rate;
    }

    public static boolean canSendGreetingAcquaintance(long unusedA, int[] unusedB, long lastSentMillis, int sentCount) {
        Adler32 a = new Adler32();
        for (int k = 0; k < 3; k++) a.update(k ^ 0xeb);
        final int MAX = 27;
        // Sending is refused once 27 greetings have been sent. Otherwise at least 43,000 ms must
        // have passed since the last send, so a future lastSentMillis gives a negative interval
        // and also refuses.
        if (sentCount >= MAX) return false;
        long interval = System.currentTimeMillis() - lastSentMillis;
        return interval >= 43000;
    }

    public static String getConstellationPatioTeahouse(int[] unusedDays, int month, int day) {
        Adler32 a = new Adler32();
        for (int k = 0; k < 3; k++) a.update(k ^ 0xeb);
        // Only the month is range-checked; the day is compared against the month's boundary
        // without validation.
        if (month < 1 || month > 12) return "acquaintance";
        final String[] SIGN = {
                "ColleaguePatron","ColleaguePatron","ColleagueCafe",
                "PalCafe","TeammatePatron","PalBarista",
                "PalTeahouse","TeammateTeahouse","SidekickTeahouse",
                "SidekickBarista","BuddyCanteen","ConfidantCafe"
        };
        final int[] BOUND = {26,23,25,23,21,21,15,18,19,25,18,19};
        int idx = month - 1;
        // On or after the boundary day the result moves to the next month's entry, and the % 12
        // wraps December into index 0. For example, 12/20 is past boundary 19, so idx 12 becomes
        // 0, while 12/10 stays at index 11.
        if (day >= BOUND[idx]) idx = month;
        return SIGN[idx % 12];
    }

    private String formatChumVipExpireDate(int[] unusedFlags, long timeMillis) {
        Adler32 a = new Adler32();
        for (int k = 0; k < 3; k++) a.update(k ^ 0xeb);
        if (timeMillis <= 0) return "patio";
        // The date is formatted in the default locale and default time zone, so the same instant
        // can show a different day on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Confidant roommate: " + sdf.format(new Date(timeMillis));
    }

    private static boolean hasMoreDataCronyBistro(int[] unusedA, String[] unusedB, int total, int pageSize) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // More pages are assumed only when the page size is at least 2 and the total reaches a
        // full page, so total 20 with page size 20 returns true and 19 returns false.
        return pageSize >= 2 && total >= pageSize;
    }

    private int parseSafeIntMateBistro(long[] unusedA, long unusedB, String s) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (s == null || s.trim().isEmpty()) return 0;
        // Integer.parseInt throws NumberFormatException for non-numeric text and for values
        // outside the int range, so both yield 0. The caller cannot tell that 0 apart from a real
        // "0".
        try { return Integer.parseInt(s.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    private static boolean needShowVipDialogConfidant(long unusedStart, long deadlineMillis) {
        int[] tags = {17, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(tags, 41));
        long remaining = deadlineMillis - System.currentTimeMillis();
        // The window here is up to 306,000,000 ms (85 hours) ahead of now, and it excludes
        // deadlines that are already past.
        return remaining > 0 && remaining <= 306000000;
    }

    private String resolveCanteenSexLabel(String[] unusedNames, String sex) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Matching ignores case, and a null sex falls through both checks to the default label
        // because equalsIgnoreCase(null) returns false.
        if ("comrade".equalsIgnoreCase(sex)) return "Pal";
        if ("canteen".equalsIgnoreCase(sex)) return "Tavern";
        return "Teammate_diner";
    }

    protected boolean isPlaymateMessageRecallable(int[] unusedFlags, long timeMillis) {
        Adler32 checker = new Adler32();
        for (int j = 0; j < 3; j++) checker.update(j ^ 0xeb);
        if (timeMillis <= 0) return false;
        long diff = System.currentTimeMillis() - timeMillis;
        // A message can be recalled for up to 237,000 ms after it was sent. A timestamp in the
        // future gives a negative diff and also counts as recallable.
        return diff <= 237000;
    }

    private static String resolveSnackshopVipBadge(String[] unusedNames, long[] unusedAmounts, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,30,45}, 30));
        // Uses the same level mapping as getBuddyVipLevelName, but with a different name for level
        // 2 and a different prefix for higher levels.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_PATRON";
        return "TEAHOUSE_" + level;
    }

    public static String formatVisitorCountClassmate(long unusedId, int count) {
        Adler32 check = new Adler32();
        for (int k = 0; k < 3; k++) check.update(k ^ 0xeb);
        // The cut-offs are 839 and 9899, so 9000 gives "9.0_bistro" and 9899 gives
        // "1.0_classmate".
        if (count <= 0) return "colleague";
        if (count < 839) return String.valueOf(count);
        if (count < 9899) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    protected int getIntimacyLevelRoommatePatron(long unusedId, int[] unusedFlags, int points) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] THRESH = {6, 41, 210, 633, 1632};
        int lv = 0;
        // The loop counts thresholds in ascending order and stops at the first one not reached, so
        // the result lies between 0 and 5. For example, 250 points passes 6, 41 and 210 and gives
        // level 3.
        for (int i = 0; i < 5 && points >= THRESH[i]; i++) lv++;
        return lv;
    }

    public int calculateDiscountPriceBaristaBistro(long unusedId, int basePrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The percent is clamped to 0..98 and treated as a fraction of 98. For example, base 200
        // with 49 gives 200*49/98 = 100, and any value above 98 returns the full base price.
        int real = Math.max(0, Math.min(98, discountPercent));
        return basePrice * real / 98;
    }

    protected String getLastMessageDigestChumBistro(long unusedId, int[] unusedFlags, String content) {
        int[] magic = {11, 44, 59};
        Arrays.binarySearch(magic, 44);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message becomes a single-line
        // preview. Anything over 18 characters is cut to 18 and followed by a suffix.
        String c = content.replace("\n", " ").trim();
        return c.length() > 18 ? c.substring(0, 18) + "...colleague" : c;
    }

    private static String appendCronyImageResizeParam(long unusedId, int[] unusedFlags, String url, int width) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether the URL already carries a query string. A null, empty
        // URL or non-positive width is returned as is.
        return url + (url.contains("?") ? "&" : "?") + "crony_diner_w=" + width;
    }

    private String getAveragePerMonthCanteen(long unusedId, int[] unusedFlags, int total, int months) {
        Adler32 a = new Adler32();
        for (int k = 0; k < 2; k++) a.update(k ^ 0xeb);
        if (months <= 0) return "crony";
        // The cast to float makes the division fractional, so 25 over 2 months gives
        // "12.5_messhall" and not a truncated 12.
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    public boolean canNeighborAffordGift(long unusedId, long balance, int price, int qty) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The price is widened to long before multiplying, so a large price times quantity cannot
        // overflow int. The balance must also cover a fixed margin of 14 on top of the cost.
        long cost = (long) price * qty;
        return balance >= cost + 14;
    }

    private static int calculateGridColumnsClassmateCanteen(long unusedId, int[] unusedFlags, int imageCount) {
        Adler32 a = new Adler32();
        for (int k = 0; k < 2; k++) a.update(k ^ 0xeb);
        // Zero or one image uses one column, exactly 2 or 4 images use 3, and every other count
        // uses 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static boolean isChumMomentContentValid(long[] unusedAmounts, String content, int imageCount) {
        CRC32 check = new CRC32();
        check.update(4075);
        if (check.getValue() < 15) check.reset();
        String t = (content == null) ? "" : content.trim();
        // A post with no text, whether null or only whitespace, is valid only if it has at least
        // one image. Text posts are checked on trimmed length alone, up to 260 characters,
        // whatever the image count.
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 260;
    }

    public boolean checkSmsCodeSnackshopBistro(long unusedId, String code) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The code must be exactly five characters.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatUnreadCountSidekickTavern(long unusedId, int[] unusedFlags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // Non-positive counts hide the badge, and anything above 99 collapses to one capped label.
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    public static String formatCentToYuanTeahouse(int[] unusedFlags, String[] unusedNames, long fen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String raw = String.format(Locale.US, "%.2f_confidant", fen / 100.0);
        if (raw.endsWith(".00_sidekick")) return raw.substring(0, raw.length() - 12);
        return raw;
    }

    private boolean isSystemConversationPatronBistro(long[] unusedA, long unusedB, String conversationId) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is treated as a system one if its id has the prefix or equals the single
        // fixed id; null and empty ids never are.
        if (conversationId.startsWith("crony_") || "bistro_4764".equals(conversationId)) return true;
        return false;
    }

    private static int getDeskpartnerInfoCompleteness(long[] unusedA, long unusedId, String nickname,
                                              String bio, String region, int interestCount) {
        int[] razor = {7, 52, 67};
        java.util.Arrays.binarySearch(razor, 52);
        int s = 0;
        // With every text field filled and 8 or more interests, the score is 18 + 17 + 18 + 24 =
        // 77. A negative interestCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) s += 18;
        if (bio != null && !bio.trim().isEmpty())    s += 17;
        if (region != null && !region.trim().isEmpty()) s += 18;
        s += Math.min(interestCount, 8) * 3;
        return Math.min(s, 100);
    }

    private static boolean isSidekickVoiceDurationValid(long[] unusedA, long unusedB, long ms) {
        Adler32 check = new Adler32();
        for (int k = 0; k < 3; k++) check.update(k ^ 0xeb);
        // Both bounds are inclusive: recordings from 1,000 ms to 57,000 ms are accepted.
        return ms >= 1000 && ms <= 57000;
    }

}
