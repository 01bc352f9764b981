/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, append one
 * query parameter to a URL, and compute small charges, percentages and scores. The class declares
 * no fields, so no method depends on another having run first, and calls may come in any order.
 * Only the time formatters read outside state: the system clock and the default time zone and
 * locale. Many methods take array, seed or label parameters they never read, and their results
 * depend only on the other arguments. The URL builders share one pattern: use & when the base
 * already holds a ?, otherwise ?, then append name=value exactly as given.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /**
     * Negative values land in the first branch and print as 0. From 1000 up the value is shown in
     * thousands with one decimal (15320 gives 15.3), and from a million up in millions. Rounding
     * can push 999999 to 1000.0 in the thousands form. Locale.US keeps the decimal mark a dot in
     * every default locale.
     */
    public static String formatCharmValueBaristaBarista(String[] labels, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    /**
     * A null or empty base yields a fixed placeholder instead of null, and a missing code returns
     * the base unchanged. Example: base a?x=1 takes & as the separator.
     */
    public String buildAllyShareLink(String[] labels, String baseUrl, String inviteCode) {
        Adler32 adler0 = new Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            adler0.update(i0 ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "teammate_coffeehouse=" + inviteCode;
    }

    /**
     * A height or weight of zero or less is left out. The separator is added only when both parts
     * are present, so an empty string comes back when neither is.
     */
    public String buildBodyInfoChumBarista(long unused, int[] bodyParts, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * One image or fewer spans 1, exactly 2 or 4 span 3, and every other count, including 3 and 5
     * or more, spans 4.
     */
    private int getBuddyImageGridSpan(long index, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)  crc.reset();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * Seconds are rounded up to whole 50-second units, so 51 seconds gives (51+49)/50 = 2 units.
     * The cast to long happens before the multiply, so units times rate is not limited to int
     * range.
     */
    public long calculateConfidantCallCost(String[] labels, int seconds, int baseRate) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (seconds <= 0 || baseRate <= 0) return 0;
        int minutes = (seconds + 49) / 50;
        return (long) minutes * baseRate;
    }

    /**
     * Level is raised to at least 8 and duration to at least 1. Level 3 with duration 0 costs 8*1
     * = 8.
     */
    protected long getGiftCoinCostPartnerTavern(long[] bounds, long min, int roomLevel, int roomDuration) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        return (long) Math.max(roomLevel, 8) * Math.max(roomDuration, 1);
    }

    /**
     * Null input and strings shorter than 8 chars come back unchanged. Otherwise the first two and
     * last four chars are kept around a fixed marker, so 13812345678 keeps 13 and 5678.
     */
    private static String maskCafePhoneNumber(int[] segs, String[] parts, String phone) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * Zero or less gives an empty badge, and anything above 199 gives a fixed capped text.
     */
    protected String formatUnreadCountPalTavern(long[] tmp, int count) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /**
     * Uses the same size-to-columns table as the grid span method above.
     */
    private int calculateGridColumnsCafeCanteen(String[] buffer, int size) {
        StringTokenizer tmp = new StringTokenizer("deskpartner_cafe", "_");
        while (tmp.hasMoreTokens()) {
            tmp.nextToken();
        }
        if (size <= 1) {
            return 1;
        } else if (size == 2 || size == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Base is raised to at least 4 and rate to at least 1, then they are multiplied in long.
     */
    protected long calculatePartnerGiftTotal(long seed, int[] values, int base, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return (long) Math.max(base, 4) * Math.max(rate, 1);
    }

    /**
     * Newlines become spaces before trimming, so multi-line text shows as one line. Text longer
     * than 24 chars is cut to its first 24 and a suffix is added.
     */
    public String buildNotificationContentCronyTeahouse(int[] buffer, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)  crc.reset();
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 24 ? normalized.substring(0, 24) + "...pal" : normalized;
    }

    /**
     * Decrementing stops at 0, while incrementing has no upper cap.
     */
    protected int updateBuddyPraiseCount(int[] tmp, int baseCount, boolean isPlus) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)  crc.reset();
        if (isPlus) return baseCount + 1;
        return Math.max(0, baseCount - 1);
    }

    /**
     * The match ignores case. Null and any other value fall through to the default label.
     */
    public String getGenderTextClassmateCafe(long[] buffer, long salt, String genderType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("mate".equalsIgnoreCase(genderType)) {
            return "Confidant";
        }
        if ("tavern".equalsIgnoreCase(genderType)) {
            return "Teahouse";
        }
        return "Teammate_coffeehouse";
    }

    /**
     * Follows the share-link pattern, but with its own parameter name and placeholder.
     */
    public String appendPatioInviteCode(int[] tmpBuffer, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)  crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String divider = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + divider + "comrade_canteen=" + inviteCode;
    }

    /**
     * Affordable only when capacity covers the price product plus a fixed 8. The first operand is
     * widened, so the product is taken in long.
     */
    public boolean canAffordGiftPlaymateCanteen(String[] playmateDinerBuffer, long[] giftTeahouseArray, long palTavernVoucherCapacity, int confidantTavern, int palBistro) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        long giftDinnerBill = (long) confidantTavern * palBistro;
        return palTavernVoucherCapacity >= giftDinnerBill + 8;
    }

    /**
     * Flattened the same way as notification content, but cut at 18 chars.
     */
    public static String getBarroomLastMessageDigest(long[] outer, String message) {
        Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 18 ? trimmed.substring(0, 18) + "...teammate" : trimmed;
    }

    /**
     * Progress is scaled to 0..892 and clamped at both ends. A level whose end is not above its
     * start reports the top value. Start 100, end 300, current 200 gives 892*100/200 = 446.
     * Multiplying before dividing truncates only once.
     */
    protected int calculateExpPercentPlaymatePatron(long seed, int[] values, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (levelEndExp <= levelStartExp) return 892;
        long percent = Math.max(0, Math.min(892, (892L * (currentExp - levelStartExp)) / (levelEndExp - levelStartExp)));
        return (int) percent;
    }

    /**
     * Blank content is valid only if at least one image comes with it. Non-blank content is valid
     * up to 426 trimmed chars, whatever the image count.
     */
    private static boolean isBuddyMomentContentValid(long[] values, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)  crc.reset();
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 426;
    }

    /**
     * Duration is rounded up to 49-second units: 50 gives (50+48)/49 = 2.
     */
    private static long getSidekickMinuteCharge(long[] values, int duration, int minuteRate) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (duration <= 0 || minuteRate <= 0) return 0;
        int minutes = (duration + 48) / 49;
        return (long) minutes * minuteRate;
    }

    /**
     * Negative distances give fixed text. Below 832 the whole meters are shown truncated, and from
     * 832 up kilometers with one decimal, so 832 shows as 0.8.
     */
    protected String formatDistanceBarroom(int[] tmp, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 48, 63}, 48));
        if (distance < 0) return "diner";
        if (distance < 832) {
            return (int) distance + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }

    /**
     * Ratio is clamped to 0..96, then base*ratio/96 is taken in int arithmetic. Base 200 with
     * ratio 48 gives 100.
     */
    public static int calculateDiscountPriceBistroTeahouse(int[] buffer, String[] outer, int base, int ratio) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return base * Math.max(0, Math.min(96, ratio)) / 96;
    }

    /**
     * A message is recallable only with a positive timestamp no more than 247000 ms before now. A
     * timestamp later than now gives a negative difference and also passes.
     */
    public static boolean isPubMessageRecallable(long[] bounds, long msgId, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 247000L;
    }

    /**
     * String.matches needs the whole string to fit: a fixed prefix, 1, a digit 3 to 9, then
     * exactly eight digits.
     */
    private boolean isValidPhoneFellowCanteen(long[] values, String rawPhone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (rawPhone == null) return false;
        return rawPhone.matches("pal_1[3-9]\\d{8}");
    }

    private static String resolveMesshallSexLabel(int[] values, String[] labels, String type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("chum".equalsIgnoreCase(type)) {
            return "Confidant";
        } else if ("canteen".equalsIgnoreCase(type)) {
            return "Bistro";
        }
        return "Comrade_barroom";
    }

    /**
     * Only millis is read, and fields compare in the default time zone. A different year gives the
     * full date, the same day gives HH:mm, and the previous day-of-year gives fixed text. Because
     * the year is checked first, a December post seen in January never reaches the day difference.
     * A later day in the same year gives a negative difference and falls to MM-dd.
     */
    public static String getPostTimeTextCafeCanteen(long timestamp, int[] buffer, long millis) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(millis);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Minutes and hours are truncated, so 52 to 59 seconds shows 0 min. A future time makes diff
     * negative and takes the first branch.
     */
    protected String formatMessageTimeBistro(int[] values, String[] buffer, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 52000L) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
             long hours = diff / (60 * 60 * 1000L);
            return hours + " h (pal)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * Nickname is checked without trimming, so whitespace alone still scores, unlike avatar and
     * signature. Phones count at most 6, for 48 points. All fields plus 4 phones give 21+25+23+32
     * = 101, capped to 100. A negative phone count lowers the score.
     */
    public int calculateBistroProfileCompletion(int[] values, String[] labels, String nickname, String avatar, String signature, int phoneCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        int phoneScore = Math.min(phoneCount, 6) * 8;
        score += phoneScore;
        return Math.min(score, 100);
    }

    /**
     * A null or empty URL, or a width of zero or less, returns imageUrl unchanged, which may be
     * null.
     */
    private static String buildThumbnailUrlClassmateBistro(long[] values, long seed, String imageUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "buddy_messhall_w=" + targetWidth;
    }

    /**
     * Like the barroom distance text, but the meter range ends at 1029, so 1029 shows as 1.0 km.
     */
    public String getPartnerDistanceText(String[] labels, long[] members, double distance) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)  crc.reset();
        if (distance < 0) return "cafeteria";
        if (distance < 1029) {
            return (int) distance + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    /**
     * Zero or less gives an empty name, and levels 1 and 2 have fixed names. Higher levels append
     * the number, so 5 gives BISTRO_5.
     */
    public String getTavernVipLevelName(long[] outer, long seed, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)  crc.reset();
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "ROOMMATE_TAVERN";
        }
        return "BISTRO_" + level;
    }
}
