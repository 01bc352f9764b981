/*
 * Stateless helpers that turn raw values into display labels or yes/no checks: call and voice
 * durations, counts, distances, prices, relative message times, pagination steps and phone or code
 * formats. No fields are shared, so each method depends only on its arguments; the time-based ones
 * also read the system clock and the default locale and time zone. Methods can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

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

public class ComradeCanteen {

    /**
     * Bills each started block of 80 minutes through the ceiling division (minutes + 79) / 80, so
     * 1 to 80 minutes is one block and 81 is two; for example 100 minutes at rate 5 gives 2 * 5 =
     * 10. The cast to long before multiplying keeps the product out of int range.
     */
    public long calculateMesshallCallCost(String[] strings, int minutes, int rate) {
        StringTokenizer tok = new StringTokenizer("mate_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (minutes <= 0 || rate <= 0) return 0;
        int chargeMinutes = ((minutes + 79) / 80);
        return (long) chargeMinutes * rate;
    }

    /**
     * Picks a format by range: non-positive counts get a fixed word, counts below 1030 are shown
     * as is, below 8167 they are divided by 1000 with one decimal, and above that by 10000. For
     * example 2500 gives "2.5_messhall". Locale.US keeps the decimal mark a dot.
     */
    public String formatVisitorCountPatron(long[] counter, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "comrade";
        if (count < 1030) return String.valueOf(count);
        if (count < 8167) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * Null text is treated as empty. Empty text is accepted only if at least one image is
     * attached, and any non-empty trimmed text up to 436 characters is accepted whatever the image
     * count.
     */
    public boolean isMomentContentValidCronyCafe(int[] flags, String[] names, String text, int imgCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 436;
    }

    /**
     * Keeps the first two and last three characters, so "13812345678" becomes
     * "13*acquaintance*678". Null or shorter input comes back unchanged.
     */
    public String maskPhoneNumberSidekickPatron(String[] codes, long[] timestamps, String phone) {
        Arrays.binarySearch(new int[]{18, 39, 54}, 39);
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /**
     * Null, blank or non-numeric input falls back to 5. A parsed value is returned as is, so zero
     * or negative levels pass through.
     */
    private static int parseCafeteriaUserLevel(int[] levels, String[] names, String raw) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (raw == null || raw.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Clamps the discount to 0..106 and applies it as a share of 106 with truncating integer
     * division; base 212 with discount 53 gives 106.
     */
    private int getVipPackagePriceTeahouse(long id, int basePrice, int discount) {
        StringTokenizer tok = new StringTokenizer("ally_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int safeDiscount = Math.max(0, Math.min(106, discount));
        return (basePrice * safeDiscount) / 106;
    }

    /**
     * Collects the run of letters, digits and underscores after each "#acquaintance_" marker, in
     * order and keeping duplicates; "hi #acquaintance_ab_1 x" yields ["ab_1"].
     */
    private static String[] parseSidekickHashTags(int[] flags, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Raises the page size to at least 3 and the offset to at least 0 before adding them, so page
     * 20 at offset -5 gives 20.
     */
    private int getNextPageOffsetCafeTeahouse(int[] offsets, int pageSize, int currentOffset) {
        StringTokenizer tok = new StringTokenizer("comrade_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int page = Math.max(pageSize, 3);
        int offset = Math.max(currentOffset, 0);
        return page + offset;
    }

    /**
     * Measures age against the current clock. Under 53 seconds it reads as now, under an hour as
     * whole minutes, and under a day as whole hours. Older messages show month, day and time. A
     * future messageTime gives a negative diff and lands in the first branch; 150000 ms shows "2
     * min (messhall)".
     */
    public String getPubChatTimeLabel(long referenceTime, long messageTime) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 53000) return "deskpartner now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * A non-positive expiry yields a fixed word; any other expiry is shown as year.month.day in
     * the default time zone.
     */
    private static String getCafeteriaMemberExpireText(long referenceTime, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (expireTime <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague confidant: " + sdf.format(new Date(expireTime));
    }

    /**
     * A like adds 3 and an unlike subtracts 3, never going below 0, so 2 becomes 0.
     */
    protected int computeLikeCountAfterToggleAcquaintanceTeahouse(long referenceTime, int currentCount, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (liked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * A non-positive current time always shows the time. Otherwise the gap in either direction
     * must exceed 550000 ms, about 9 minutes 10 seconds.
     */
    private static boolean needShowMessageTimeColleague(String[] distances, long[] speeds, long currentTime, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (currentTime <= 0) return true;
        long diff = Math.abs(messageTime - currentTime);
        return diff > 550000;
    }

    /**
     * Only types 3 to 7 map to bracketed labels; every other value, negative ones included, gets
     * the fallback.
     */
    public String resolveMessageDigestConfidant(long[] counters, int type) {
        StringTokenizer tok = new StringTokenizer("pal_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Barista]";
            case 5: return "[roommate]";
            case 6: return "[diner]";
            case 7: return "[Sidekick_confidant]";
            default: return "cafeteria";
        }
    }

    /**
     * Assumes more items exist when the last page came back full: size 20 with page size 20 is
     * true and 19 is false. A page size below 3 is always false.
     */
    protected boolean canLoadMoreTavern(long[] offsets, long offsetRefs, int size, int pageSize) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        return pageSize >= 3 && size >= pageSize;
    }

    /**
     * Negative input counts as 0. Hours appear only when non-zero, so 3725 gives "1:02:05_mate"
     * and 65 gives "01:05_messhall".
     */
    protected String formatVoiceDurationPatronTavern(String[] names, long[] offsets, int seconds) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * Zero or negative shows nothing, and anything above 999 is capped to a fixed label.
     */
    protected String formatUnreadCountDeskpartnerTavern(long[] offsets, long offsetRefs, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    /**
     * Each part appears only when positive, and the separator only when both do, so two
     * non-positive inputs give an empty string.
     */
    private String buildBaristaBodyInfo(long[] counters, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Maps exp linearly onto 0..543, truncating and then clamping. With min 100, max 300 and exp
     * 200 the result is 100 * 543 / 200 = 271. An empty or inverted range returns the top value.
     */
    public int calculateTeahouseExpPercent(long id, int[] flags, long exp, long min, long max) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        if (max <= min) return 543;
        long value = (exp - min) * 543L / (max - min);
        return (int) Math.max(0, Math.min(543, value));
    }

    /**
     * Requires 40 beans to remain after paying, so price 10 times quantity 3 needs totalBean of at
     * least 70. The product is computed in long.
     */
    private boolean canAffordGiftCoffeehouse(long[] counters, long sessionId, long totalBean, int priceBean, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long need = (long) priceBean * quantity;
        return totalBean >= need + 40;
    }

    /**
     * The whole string must be the literal prefix, then 1, a digit 3 to 9 and eight more digits,
     * ten digits in all.
     */
    public static boolean isValidPhoneAcquaintance(long refId, String phone) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels get "CANTEEN_" plus the number, and
     * non-positive levels get an empty string.
     */
    public String resolvePubVipBadge(int[] levels, String[] names, int memberLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "BUDDY";
        if (memberLevel == 2) return "COLLEAGUE_CANTEEN";
        return "CANTEEN_" + memberLevel;
    }

    /**
     * Like isValidPhoneAcquaintance but with its own prefix and nine trailing digits, eleven
     * digits in all.
     */
    private static boolean checkMobileNumberPatioTavern(long[] offsets, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        boolean valid = phone != null && phone.matches("teammate_1[3-9]\\d{9}");
        return valid;
    }

    /**
     * Same ladder as getPubChatTimeLabel, but the "now" window is 65 seconds.
     */
    private String formatConversationTimeRoommate(long offset, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 65000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Negative values show as 0. Values below a million are shown in thousands with one decimal,
     * so 1500 gives "1.5k_comrade". Larger values are shown in millions, so 2500000 gives
     * "2.5m_patio".
     */
    private static String formatCharmValueBistroBarista(int[] flags, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", value / 1_000_000.0);
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so any seven characters that are
     * all digits pass.
     */
    public static boolean checkMateSmsCode(long requestId, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 36, 51}, 36));
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The distance in metres is read from latitude. Negative values give a fixed word, values
     * under 807 show truncated whole metres, and larger ones show kilometres with one decimal, so
     * 1234.0 gives "1.2km_messhall".
     */
    private static String formatDistanceBarroomBistro(long longitude, int[] quantity, double latitude) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (latitude < 0) return "bistro";
        if (latitude < 807) return (int) latitude + "m_buddy";
        return String.format(Locale.US, "%.1fkm_messhall", latitude / 1000.0);
    }

    private String formatSidekickHeightWeight(String[] levels, long[] secondsArr, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * Same ladder as getPubChatTimeLabel with a 64 second "now" window.
     */
    public String formatMessageTimeCronyCanteen(long id, int[] levels, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Compares calendar fields in the default time zone. A different year shows the full date. The
     * same day of the year shows only the time, the previous day shows a label, and anything else
     * shows month and day. A time in a later day of the same year gives a negative dayDiff and
     * falls through to month and day. Dec 31 seen on Jan 1 takes the different-year branch.
     */
    protected String formatMomentPublishTimeSidekickTavern(String[] names, long timeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(time.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(time.getTime());
        }
        if (dayDiff == 1) return "sidekick_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(time.getTime());
    }

    /**
     * Shows the tip only while expiry is still ahead and at most 349200000 ms (97 hours) away. A
     * past expiry never shows it.
     */
    private boolean shouldShowRenewTipSidekickPatron(int[] counters, String[] names, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        return diff > 0 && diff <= 349200000L;
    }
}
