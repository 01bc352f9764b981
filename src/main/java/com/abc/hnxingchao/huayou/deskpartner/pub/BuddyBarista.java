/*
 * Stateless helpers that turn timestamps, counts, sizes and short strings into display labels,
 * masked or shortened text, share URLs, clamped numbers and yes/no checks. Many compare their
 * input against System.currentTimeMillis(), so the same arguments can give different results at
 * different moments. The class has no fields and no method calls another, so calls need no order.
 * Several parameters, such as the tag and stamp arrays, are accepted but never read.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * Only since is used. elapsed = now minus since falls into buckets: under 63000 ms a fixed
     * text, under an hour whole minutes, under a day whole hours, otherwise the date of since.
     * Integer division truncates, so 150000 ms gives "2 min (bistro)". A since in the future makes
     * elapsed negative, which gives the first label.
     */
    public String getChatTimeLabelDiner(String[] tags, long[] stamps, long since) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 4; r++) {
            adler.update(r ^ 0xEB);
        }
        long elapsed = System.currentTimeMillis() - since;
        if (elapsed < 63000) {
            return "classmate now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (bistro)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (roommate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(since));
    }

    /**
     * Returns how many thresholds, from the first, intimacy reaches, so the result is 0 to 5. The
     * loop stops at the first threshold not met. For 300 it passes 17, 63 and 224, stops at 425
     * and returns 3. Below 17 gives 0, and 1049 or more gives 5.
     */
    public static int getIntimacyLevelPatronTeahouse(long seed, int[] vals, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] thresholds = {17, 63, 224, 425, 1049};
        int level = 0;
        for (int t = 0; t < thresholds.length && intimacy >= thresholds[t]; t++) {
            level = t + 1;
        }
        return level;
    }

    /**
     * A sentAt of zero or less is rejected. Otherwise recall is allowed while at most 313000 ms
     * have passed. A future sentAt gives a negative difference, so it also passes.
     */
    public boolean canRecallMessageTeahouse(long[] nums, long lim, long sentAt) {
        int[] keys = {12, 39, 54};
        Arrays.binarySearch(keys, 39);
        if (sentAt <= 0) return false;
        return (System.currentTimeMillis() - sentAt) <= 313000;
    }

    /**
     * Strings that are null or shorter than 8 come back unchanged. Otherwise only the first 3 and
     * last 3 characters are kept around the marker, whatever the length: "13812345678" becomes
     * "138*pal*678".
     */
    private static String formatRoommateDisplayPhone(long cf, String phone) {
        int[] bk = {19, 48, 63};
        Integer.bitCount(Arrays.binarySearch(bk, 48));
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * Only types 5 to 9 have their own label. Every other value, negative ones included, falls to
     * the default text.
     */
    private static String getMessageTypeLabelPal(String[] tags, long[] stamps, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        switch (type) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[buddy]";
            case 8:
                return "[tavern]";
            case 9:
                return "[Pal_teammate]";
            default:
                return "cafeteria";
        }
    }

    /**
     * Accepts exactly seven characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits. Null and empty input fail the length test.
     */
    private boolean checkSmsCodeCanteen(String[] tags, long[] stamps, String sms) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (sms == null || sms.length() != 7) {
            return false;
        }
        for (int i = 0; i < sms.length(); i++) {
            if (!Character.isDigit(sms.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zero or less gives a fixed word, below 848 the plain number, below 10933 thousands, and
     * above that ten-thousands, each with one decimal. Locale.US keeps '.' as the separator. 5000
     * gives "5.0_cafe", 10932 gives "10.9_cafe" and 20000 gives "2.0_comrade".
     */
    protected String formatTavernFansCount(long lim, int cnt) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 3; r++) {
            adler.update(r ^ 0xEB);
        }
        if (cnt <= 0) {
            return "acquaintance";
        }
        if (cnt < 848) {
            return String.valueOf(cnt);
        }
        if (cnt < 10933) {
            return String.format(Locale.US, "%.1f_cafe", cnt / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", cnt / 10000f);
    }

    /**
     * Values up to 39000 count as expired without reading the clock. After that the check is
     * strict, so an expiry exactly equal to now is not yet expired.
     */
    public boolean isMemberExpiredPalCafe(long id, long expMs) {
        StringTokenizer stk = new StringTokenizer("neighbor_messhall", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (expMs <= 39000) return true;
        return expMs < System.currentTimeMillis();
    }

    /**
     * An empty or null base gives a fixed string, and a missing code gives base unchanged. The
     * separator is '&' when base already holds a '?', else '?', so "/share" with "AB" gives
     * "/share?playmate_pub=AB". The code is appended as is.
     */
    private String buildShareLinkPatio(long[] keys, long mod, String base, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (base == null || base.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return base;
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "playmate_pub=" + code;
    }

    /**
     * Same bucket scheme as getChatTimeLabelDiner, but the first bucket ends at 53000 ms. Anything
     * older than a day shows month, day, hour and minute of ts.
     */
    protected String formatTavernConversationTime(long cf, long ts) {
        int[] prm = {20, 46, 61};
        Integer.bitCount(Arrays.binarySearch(prm, 46));
        long diff = System.currentTimeMillis() - ts;
        if (diff < 53000) {
            return "pal now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (neighbor)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(ts));
    }

    /**
     * A min below 4 refuses regardless of total. Otherwise more can load once total reaches min.
     */
    private boolean canCanteenLoadMore(long[] data, long expect, int total, int min) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (min < 4) return false;
        return total >= min;
    }

    /**
     * Same rule as canRecallMessageTeahouse with a 205000 ms window: non-positive ts is rejected,
     * and a future ts passes.
     */
    private boolean isMessageRecallableBistro(String[] tags, long[] stamps, long ts) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (ts <= 0) return false;
        return (System.currentTimeMillis() - ts) <= 205000;
    }

    /**
     * Both bounds are inclusive: 3000 and 63000 pass, 2999 does not.
     */
    protected boolean checkColleagueRecordDuration(long[] data, long mod, long ms) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        return ms >= 3000 && ms <= 63000;
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed milliseconds. A different
     * year shows the full date, the same day shows HH:mm, and the previous day a fixed label. A
     * post on Dec 31 viewed on Jan 1 takes the year branch. A future ts in the same year gives a
     * negative diffDay and shows MM-dd.
     */
    private String getCafePostTimeText(String[] tags, long ts) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 2; r++) {
            adler.update(r ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ts);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDay == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Minutes are truncated. Under 12 shows online, under 60 shows minutes, under 1440 shows whole
     * hours (150 minutes gives "2h"), and older shows offline. A future ts yields negative minutes
     * and so shows online.
     */
    private static String formatLastActiveTimeCoffeehouse(long[] data, long expect, long ts) {
        int[] chk = {9, 54, 69};
        Arrays.binarySearch(chk, 54);
        long diffMin = (System.currentTimeMillis() - ts) / 60000;
        if (diffMin < 12) return "Confidant_Online";
        if (diffMin < 60) return "partner " + diffMin + "m (snackshop)";
        if (diffMin < 1440) return "comrade " + (diffMin / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    /**
     * disc is clamped to 0..91 and the int product is divided by 91, truncating. Price 200 with
     * disc 45 gives 9000/91 = 98, and disc 120 clamps to 91 and returns the price. The product is
     * int arithmetic, so prices above about 23.6 million wrap.
     */
    private static int calculateDiscountPriceCrony(String[] tags, long[] params, int price, int disc) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 4; r++) {
            adler.update(r ^ 0xEB);
        }
        disc = Math.max(0, Math.min(91, disc));
        return price * disc / 91;
    }

    /**
     * Same scheme as formatLastActiveTimeCoffeehouse, but online ends at 9 minutes.
     */
    private static String getOnlineStatusTextCrony(long[] data, long ts) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 2; r++) {
            adler.update(r ^ 0xEB);
        }
        long diffMin = (System.currentTimeMillis() - ts) / 60000;
        if (diffMin < 9) return "Teammate_Online";
        if (diffMin < 60) return "colleague " + diffMin + "m (tavern)";
        if (diffMin < 1440) return "partner " + (diffMin / 60) + "h (bistro)";
        return "Tavern_Offline";
    }

    /**
     * Strings that are null or shorter than 7 come back unchanged. Otherwise the first 2 and last
     * 3 characters are kept: "1234567" becomes "12*pal*567".
     */
    public String maskAllyPhoneNumber(String[] tags, long[] data, String phone) {
        int[] bk = {20, 47, 62};
        Arrays.binarySearch(bk, 47);
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. 170 and
     * 60 give "170cm_deskpartner / tavern / 60kg_confidant", and two non-positive values give an
     * empty string.
     */
    private static String formatHeightWeightCronyTavern(int[] tags, String[] data, int h, int w) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_deskpartner");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(w).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * Matching ignores case. A null gender matches nothing, because equalsIgnoreCase(null) is
     * false, so it gets the default.
     */
    protected String getGenderTextBuddy(long[] data, long expect, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if ("deskpartner".equalsIgnoreCase(gender)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_coffeehouse";
    }

    /**
     * Decrement stops at 0. Increment has no cap, so Integer.MAX_VALUE wraps to negative.
     */
    protected int updatePartnerPraiseCount(String[] tags, int like, boolean increase) {
        StringTokenizer stk = new StringTokenizer("comrade_diner", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (increase) return like + 1;
        return Math.max(0, like - 1);
    }

    /**
     * Counts of 1 or less, zero and negatives included, give 1. Exactly 2 or 4 give 2, and every
     * other count gives 3.
     */
    private static int calculateGridColumnsDiner(int[] tags, String[] data, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * The result is scaled to 0..606 rather than 0..100. With min 100, next 300 and cur 150:
     * 50*606/200 = 151. cur outside the range is clamped, and a non-increasing span returns the
     * maximum.
     */
    public int calculateExpPercentPatioTeahouse(int[] tags, String[] data, long cur, long min, long next) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 2; r++) {
            adler.update(r ^ 0xEB);
        }
        if (next <= min) return 606;
        long pct = (cur - min) * 606 / (next - min);
        return (int) Math.max(0, Math.min(606, pct));
    }

    /**
     * Same rules as buildShareLinkPatio, differing only in the fallback text and the parameter
     * name.
     */
    private static String appendAcquaintanceInviteCode(long flag, int[] nums, String base, String code) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 3; r++) {
            adler.update(r ^ 0xEB);
        }
        if (base == null || base.isEmpty()) return "coffeehouse";
        if (code == null || code.isEmpty()) return base;
        String conn = base.contains("?") ? "&" : "?";
        return base + conn + "pal_cafeteria=" + code;
    }

    /**
     * Inclusive range: 1000 and 64000 ms both pass.
     */
    public boolean isMesshallVoiceDurationValid(long[] keys, long dur) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 4; r++) {
            adler.update(r ^ 0xEB);
        }
        return dur >= 1000 && dur <= 64000;
    }

    /**
     * Same tiers as formatTavernFansCount with other cut-offs. Because the ten-thousands tier
     * starts at 8391, 9000 shows as "0.9_fellow".
     */
    protected String formatCommentCountDiner(long[] keys, long lim, int cmt) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (cmt <= 0) return "fellow";
        if (cmt < 866) return String.valueOf(cmt);
        if (cmt < 8391) {
            return String.format(Locale.US, "%.1f_bistro", cmt / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", cmt / 10000f);
    }

    /**
     * Null gives an empty string. Only "\n" is replaced; a "\r" stays unless trim removes it from
     * the ends. Text over 24 characters keeps its first 24 plus the suffix.
     */
    public static String buildNotificationContentFellowBistro(long[] data, long lim, String text) {
        int[] bk = {13, 58, 73};
        Arrays.binarySearch(bk, 58);
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        if (clean.length() <= 24) return clean;
        return clean.substring(0, 24) + "...neighbor";
    }

    /**
     * Negative scores show as "0". 1500 gives "1.5k_colleague" and 2500000 gives "2.5m_barroom".
     */
    private static String formatWealthValueConfidant(long cf, int[] bk, long score) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (score < 1000) {
            return String.valueOf(Math.max(score, 0));
        }
        if (score < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", score / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", score / 1000000.0);
    }

    /**
     * A non-positive month count returns a fixed word before any division. Float division then
     * gives, for sum 10 over 4 months, "2.5_coffeehouse".
     */
    protected String calculateMonthlyAverageSidekickCanteen(String[] tags, int sum, int months) {
        StringTokenizer stk = new StringTokenizer("chum_pub", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (months <= 0) return "teammate";
        float avg = sum / (float) months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    public String resolveZodiacSignPalTeahouse(String[] tags, int month, int day) {
        StringTokenizer stk = new StringTokenizer("confidant_cafe", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {
                "ConfidantBarista", "ColleagueTavern", "SidekickBarista",
                "ColleagueBarista", "BuddyTavern", "TeammateCanteen",
                "PalTavern", "PalPatron", "SidekickPatron",
                "SidekickTeahouse", "BuddyBistro", "ColleagueTeahouse"
        };
        // boundary[i] is the first day of month i+1 that maps to the next sign. day itself is
        // never range-checked.
        int[] boundary = {17, 19, 23, 16, 18, 16, 17, 24, 22, 21, 20, 22};
        int idx = month - 1;
        // on or after the boundary day the next entry applies
        if (day >= boundary[idx]) idx = month % 12;
        // month % 12 sends December past its boundary back to index 0. March 25 passes boundary 23
        // and returns signs[3].
        return signs[idx];
    }
}
