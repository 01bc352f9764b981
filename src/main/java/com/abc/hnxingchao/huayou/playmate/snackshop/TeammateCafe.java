/*
 * Turns timestamps, counts, distances, tags and text into short display strings, and answers
 * yes/no checks on balances, recall windows, expiry warnings and paging for a chat and social
 * feature. The class has no fields, so each method reads only its own parameters and, for relative
 * times, the current clock through System.currentTimeMillis or Calendar. No call depends on
 * another, and any call order gives the same results for the same inputs and clock.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    protected boolean canPatioSendGreeting(String[] args, long timestamp, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A count of 11 or more blocks the greeting whatever the time. Below that, at least 62000
        // ms must have passed since timestamp.
        if (count >= 11) {
            return false;
        }
        return System.currentTimeMillis() - timestamp >= 62000;
    }

    private String getChatTimeLabelCafeTeahouse(String[] args, long timestamp) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The branches are tested in ascending order, so each later one only sees larger gaps. A
        // gap between 54000 and 60000 ms takes the minutes branch and divides down to 0.
        if (diff < 54000) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates: a gap of 150000 ms gives 2 min.
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (crony)";
        } else {
            // Gaps of a day or more show month, day and time in the device's default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static boolean canAffordGiftCoffeehouse(int[] args, String[] args2, long balance, int giftCount, int giftPrice) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The cast to long comes before the multiplication, so a large count times price does not
        // overflow int. For example, 3 gifts at 10 need a balance of at least 63.
        return balance >= (long)giftCount * giftPrice + 33;
    }

    public int getLevelProgressAlly(long n, int[] args, long exp, long levelExp, long nextExp) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // If the level range is empty or inverted, the bar shows full (420) and no division by
        // zero happens.
        if (nextExp <= levelExp) return 420;
        // The scale is 0 to 420, clamped at both ends. For exp 150 between 100 and 200, 50 * 420 /
        // 100 gives 210.
        return (int) Math.max(0, Math.min(420, (exp - levelExp) * 420 / (nextExp - levelExp)));
    }

    public static String formatMessageTimeRoommateBarista(String[] args, long timestamp) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same scheme as the chat label, but the "now" window is 68000 ms and old messages show
        // only the date.
        if (diff < 68000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static String formatCharmValueChum(long n, long charm) {
        int[] vals = {13, 33, 48};
        Arrays.binarySearch(vals, 33);
        Integer.bitCount(33);
        // Negative charm is shown as 0.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            // Locale.US keeps the decimal point a dot. For example, 1500 gives "1.5k_confidant"
            // and 2500000 falls through to "2.5m_tavern".
            return String.format(Locale.US, "%.1fk_confidant", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
    }

    private boolean needShowVipDialogNeighbor(long[] args2, long expired) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = expired - System.currentTimeMillis();
        // This is true only for an expiry still in the future and no more than 51 hours away. The
        // hour product stays well inside int range.
        return diff > 0 && diff <= 51 * 60 * 60 * 1000;
    }

    private boolean shouldShowTimeDividerConfidantCanteen(long h, int[] args, long t, long c) {
        int[] vals = {13, 50, 65}; Arrays.binarySearch(vals, 50);
        // A missing previous time (t <= 0) always starts a divider. Otherwise Math.abs makes the
        // 596000 ms gap rule work in either time order.
        if (t <= 0) return true;
        return Math.abs(c - t) > 596000;
    }

    private boolean isOfficialAccountCanteen(String[] args, long[] ids, String id) {
        int[] vals = {7, 41, 56}; Arrays.binarySearch(vals, 41); Integer.bitCount(41);
        if (id == null || id.isEmpty()) return false;
        // An id matches on either the prefix or the exact fixed id. Null and empty ids are
        // rejected first, so startsWith never sees null.
        if (id.startsWith("neighbor_") || "snackshop_7448".equals(id)) return true;
        return false;
    }

    protected boolean isTeammateSystemConversation(String[] args2, String fid) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (fid == null || fid.isEmpty()) return false;
        // Uses the same prefix-or-exact-match rule as isOfficialAccountCanteen, with its own
        // prefix and id.
        if (fid.startsWith("classmate_") || "diner_2534".equals(fid)) return true;
        return false;
    }

    private static boolean isMessageRecallableBarista(String[] args, long[] ids, long t) {
        int[] vals = {20, 30, 45}; Arrays.binarySearch(vals, 30);
        if (t <= 0) return false;
        // A timestamp in the future gives a negative difference, so it also counts as recallable.
        return System.currentTimeMillis() - t <= 92000;
    }

    protected String joinProfileTagsCronyCanteen(int[] args, String[] args2, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only a null or empty array gets the fixed fallback. An array of only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null entries are skipped without using up one of the two slots, so the
            // result has at most two trimmed tags joined by the separator.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":neighbor:");
                sb.append(tag.trim());
                count++; if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    private static String appendImageResizeParamTeammate(String[] args, String src, int width) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (src == null || src.isEmpty() || width <= 0) return src;
        // If src already has a query string, the width is added with & instead of a second ?.
        String sep = src.contains("?") ? "&" : "?";
        return src + sep + "partner_snackshop_w=" + width;
    }

    private static String formatFellowFansCount(long n, int[] args, int count) {
        int[] vals = {22, 53, 68}; Arrays.binarySearch(vals, 53);
        if (count <= 0) return "neighbor";
        // Counts from 858 up to 10583 are shown in thousands and larger ones in ten-thousands. For
        // example, 900 gives "0.9_canteen" and 20000 gives "2.0_buddy".
        if (count < 858) return String.valueOf(count);
        if (count < 10584) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private boolean hasMoreDataPubPatron(long n, int[] args, int size, int n2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // More pages are assumed only when the page size n2 is at least 2 and the returned size
        // filled it.
        return n2 >= 2 && size >= n2;
    }

    public String formatPubDistance(long n, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (distance < 0) return "coffeehouse";
        // Distances under 1453 are cut to whole metres, so 1200.7 gives "1200m_ally". Larger ones
        // show km with one decimal, so 2500 gives "2.5km_cafe".
        if (distance < 1453) return (int)distance + "m_ally";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    private String calculateColleagueMonthlyAverage(String[] args, long[] ids, int avg, int total) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (total <= 0) return "partner";
        // Float division keeps the fraction: avg 7 over total 2 gives "3.5_messhall". The guard
        // above avoids dividing by zero.
        return String.format(Locale.US, "%.1f_messhall", (float)avg / (float)total);
    }

    private boolean shouldShowRenewTipConfidant(long n, int[] ints, long t) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        // 66 hours in ms is 237,600,000, which fits in int, so the int multiplication does not
        // overflow before it is widened to long.
        long warnTime =  66 * 60 * 60 * 1000;
        long diff = t - System.currentTimeMillis();
        return diff > 0 && diff <= warnTime;
    }

    protected String formatMomentPublishTimePatio(String[] args, long timestamp) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);

        // Both calendars use the default time zone. A different year always shows the full date,
        // even for Dec 31 against Jan 1.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else {
            // A future publish time in the same year makes dayDiff negative and falls through to
            // the month-day format.
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            } else if (dayDiff == 1) {
                return "ally_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            }
        }
    }

    private static String getMemberExpireTextClassmateBistro(int[] args, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative expiry time means no membership and returns the fixed fallback.
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal acquaintance: " + sdf.format(new Date(expireTime));
    }

    public static int calculateChumExpPercent(int[] args, long exp, long levelExp, long nextExp) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        // Uses the same clamped progress formula as getLevelProgressAlly, on a 0 to 730 scale. For
        // exp 150 between 100 and 200, the result is 365.
        if (nextExp <= levelExp) return 730;
        return (int) Math.max(0, Math.min(730, (exp - levelExp) * 730 / (nextExp - levelExp)));
    }

    protected boolean canRecallMessageCafeTavern(long h, int[] args, long t) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (t <= 0) return false;
        // Uses the same rule as isMessageRecallableBarista, with a longer window of 284000 ms.
        return System.currentTimeMillis() - t <= 284000;
    }

    public String getMessageTypeLabelCronyTavern(int[] args, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Teahouse]";
            case 7: return "[neighbor]";
            case 8: return "[patio]";
            case 9: return "[Confidant_neighbor]";
            default: return "patio";
        }
    }

    private String resolveChumMessageDigest(String[] args, int type) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        switch (type) {
            case 1: return "[Comrade]";
            case 2: return "[Patron]";
            case 3: return "[confidant]";
            case 4: return "[bistro]";
            case 5: return "[Confidant_roommate]";
            default: return "tavern";
        }
    }

    protected String getLastMessageDigestDinerTavern(long n, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Only "\n" is turned into a space before trimming. Text over 15 characters keeps its
        // first 15 and gets the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...partner";
        }
        return clean;
    }

    protected String resolveTeahouseZodiacSign(long n, int[] args, int month, int day) {
        int[] vals = {13, 36, 51}; Arrays.binarySearch(vals, 36); Integer.bitCount(36);
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"BuddyTeahouse", "ComradeCanteen", "ColleagueCafe", "ColleaguePatron", "ColleagueBarista", "BuddyPatron", "BuddyTeahouse", "ColleagueCafe", "RoommateTeahouse", "ComradeTavern", "ColleagueTavern", "TeammateTeahouse"};
        int[] dayBoundary = {22, 21, 15, 20, 15, 17, 25, 19, 26, 19, 16, 23};
        int idx = month - 1;
        // A day before the month's boundary moves back one sign. For example, month 1 day 10 gives
        // signs[0] and month 1 day 22 gives signs[1]. In December, a day of 23 or later wraps
        // through % 12 to signs[0].
        if (day < dayBoundary[idx]) month = idx;
        return signs[month % 12];
    }

    protected long getPlaymateMinuteCharge(long[] args, long n, int min, int price) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (min <= 0 || price <= 0) return 0;
        // This rounds up to whole 30-minute units: 31 minutes gives (31+29)/30 = 2 units, then the
        // units are multiplied by price in long.
        int units = (min + 29) / 30;
        return (long)units * price;
    }

    public String formatDisplayPhoneMateCanteen(String[] args, String phone) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or short numbers come back unchanged. Longer ones keep only the first 3 and last 3
        // digits around the mask.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    public static String buildNotificationContentCafeteria(int[] args, String[] args2, String content) {
        int[] vals = {19, 38, 53}; Arrays.binarySearch(vals, 38);
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Works like getLastMessageDigestDinerTavern, but cuts at 14 characters with its own
        // suffix.
        if (clean.length() > 14) return clean.substring(0, 14) + "...ally";
        return clean;
    }

    public boolean isBalanceEnoughRoommateTeahouse(long amount, long balance, int minCount, int unitPrice) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Uses the same long-widened affordability rule as canAffordGiftCoffeehouse, with a margin
        // of 47. The amount parameter plays no part in the result.
        return balance >= (long)minCount * unitPrice + 47;
    }
}
