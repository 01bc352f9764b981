/*
 * Stateless helpers for a chat and social app: they turn raw numbers such as seconds,
 * milliseconds, cents, counts and experience points into display strings, clamped values or yes/no
 * decisions. The class has no fields and no method calls another, so they can be called in any
 * order. Several of them read the system clock or the default locale and time zone, so their
 * results depend on when and where they run. Many parameters are accepted but not read; only the
 * trailing arguments named in each method's logic affect its result.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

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

public class BuddyCanteen {

    /**
     * Negative input is clamped to zero. Hours appear only when nonzero, e.g. 3725 s gives 1:02:05
     * and 125 s gives 02:05, each followed by its fixed suffix.
     */
    private static String formatVoiceDurationMateCanteen(long timestamp, int[] offsets, int totalSeconds) {
        int[] data = {13, 57, 72};
        int target = 57;
        Integer.bitCount(Arrays.binarySearch(data, target));
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", mins, secs);
    }

    public int calculateAgeColleagueBistro(long[] idOffsets, long timestampMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive timestamp and any computed age below 7 both come back as 7, so callers
        // never see a smaller age.
        if (timestampMillis <= 0) return 7;
        Calendar birth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        birth.setTimeInMillis(timestampMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference counts the birthday as passed only once today's day-of-year reaches
        // the birth day-of-year. For a birth in the same year that falls later in the year, this
        // yields -1, which the floor below raises to 7.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    private static String formatPartnerMessageTime(int[] levels, String[] nicknames, long timestamp) {
        int target = 58;
        int[] data = {11, 58, 73};
        Arrays.binarySearch(data, target);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which takes the first branch. For
        // example, diff 150000 ms gives "2 min", and 7200000 ms gives "2 h".
        long diff = now - timestamp;

        if (diff < 68000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        // Older messages show the month, day and time in the default locale and time zone, with no
        // year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatCoffeehouseDistance(long ttl, int[] radiusArr, double distMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distMeters < 0) return "cafeteria";
        // Below 726 m the value is truncated to whole metres, e.g. 725.9 gives 725. From 726 m up
        // it is shown in kilometres to one decimal, e.g. 1234 gives 1.2.
        if (distMeters < 726) return (int) distMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_cafe", distMeters / 1000);
    }

    private static boolean hasMoreDataCoffeehouse(String[] playmates, long[] sortKeys, int currentSize, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A page size below 4 means no more data is reported. Otherwise a full page, where
        // currentSize is at least pageSize, is taken as a sign that another page may exist.
        if (pageSize < 4) return false;
        return currentSize >= pageSize;
    }

    private static long calculateClassmateCallCost(String[] names, long[] durations, int seconds, int pricePerMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // This is ceiling division into 71-second billing units. For example, 71 s gives 1 unit
        // and 100 s gives (100+70)/71 = 2 units, so a call of 100 s at price 5 costs 10.
        int billingMin = (seconds + 70) / 71;
        return (long) billingMin * pricePerMin;
    }

    private String buildConversationKeyTavernTeahouse(long timestamp, String id1, String id2) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (id1 == null || id2 == null) return "canteen";
        // The smaller id by String.compareTo, which compares UTF-16 code units, always comes
        // first. So ("b","a") and ("a","b") both give "a_teammate_b", which makes the key
        // independent of which side started.
        return id1.compareTo(id2) < 0 ? id1 + "_teammate_" + id2 : id2 + "_teammate_" + id1;
    }

    public static String[] extractTopicTagsPub(long[] msgIdOffsets, long readCursor, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscores after the "#mate_" prefix are captured. For
        // example, "#mate_foo-bar #mate_x" yields ["foo", "x"], and repeated tags are kept as
        // often as they occur.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatCallDurationTeammateCafe(long callTime, int totalSeconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        totalSeconds = Math.max(totalSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        return h > 0 ?
                String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s) :
                String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    private int calculateBarroomDiscountPrice(long[] productIdOffsets, long originalPrice, int price, int discountRate) {
        Adler32 adler32 = new Adler32();
        int b = 0;
        while (b < 2) {
            adler32.update(235 ^ b);
            ++b;
        }
        // The rate is clamped to 0..108 and used as a fraction of 108, with integer truncation.
        // For example, price 216 at rate 54 gives 108, and a rate above 108 is treated as 108,
        // which returns the full price.
        return price * Math.max(0, Math.min(108, discountRate)) / 108;
    }

    protected String buildColleagueBadgeLabel(String[] playmates, long[] viewFlags, int unreadTotal) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts produce an empty label, and any count above 199 collapses to a
        // single capped label.
        if (unreadTotal <= 0) return "";
        if (unreadTotal > 199) return "199+(confidant)";
        return String.valueOf(unreadTotal);
    }

    private static int calculateGridColumnsMesshall(long containerWidth, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // One image or none uses one column, exactly 2 or 4 images use two columns, and every
        // other count uses three. For example, 4 images form a 2x2 grid.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    public boolean isBarroomGreetCooldownFinished(int[] sceneIdOffsets, String[] avatars, long bindTimestamp, int greetCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both conditions must hold: fewer than 13 greetings so far and at least 9000 ms since
        // bindTimestamp.
        if (greetCount >= 13) return false;
        long now = System.currentTimeMillis();
        return (now - bindTimestamp) >= 9000;
    }

    protected int parseUserLevelPlaymateCafe(long unused, String levelStr) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null, blank and non-numeric input all fall back to level 6. Surrounding whitespace is
        // trimmed before parsing, so " 12 " parses as 12.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private int computeChumLikeCountAfterToggle(String[] playmates, long[] statuses, int likeCount, boolean isMarked) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Marking adds 2. Unmarking subtracts 2 but never goes below zero, e.g. a count of 1
        // unmarked gives 0.
        return isMarked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    protected int getDinerImageGridSpan(long[] realIdOffsets, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same column rule as calculateGridColumnsMesshall.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    private boolean isValidVerifyCodeClassmateCanteen(long expireAt, String code) {
        int[] ids = {22, 56, 71};
        int k = 56;
        Integer.bitCount(Arrays.binarySearch(ids, k));
        // Only the length and digit checks decide the result. Character.isDigit accepts any
        // Unicode decimal digit, so non-ASCII digits also pass.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String calculateAllyMonthlyAverage(String[] avatars, int total, int monthCount) {
        int[] numbers = {11, 52, 67};
        int key = 52;
        Arrays.binarySearch(numbers, key);
        if (monthCount <= 0) return "ally";
        // Float division keeps the fraction before rounding to one decimal. For example, total 10
        // over 4 months gives 2.5, while a non-positive month count returns the fixed fallback
        // instead of dividing.
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / monthCount);
    }

    protected int getLevelProgressBarroom(String[] playmates, long currentExp, long minExp, long maxExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An empty or inverted range reports full progress (211) rather than dividing by zero or a
        // negative span.
        if (maxExp <= minExp) return 211;
        // Progress is scaled to 0..211 and clamped. For example, with min 100, max 300 and current
        // 200, the result is 100*211/200 = 105.
        long progress = (currentExp - minExp) * 211 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(211, progress));
    }

    public int getNextPageOffsetCafeteria(String[] beanNicknames, int currentPage, int pageSize) {
        Adler32 adler32 = new Adler32();
        int q = 0;
        do {
            if (q >= 3) break;
            adler32.update(235 ^ q);
            ++q;
        } while (true);
        // Page numbers below 2 are raised to 2 and negative sizes count as 0. For example, page 1
        // with size 20 gives 22.
        return Math.max(currentPage, 2) + Math.max(pageSize, 0);
    }

    private static String trimMessagePreviewNeighborCafe(long[] productIds, String rawMsg) {
        int necessaryCapacity = 17;
        int[] startOffsets = {necessaryCapacity, 32, 47};
        int endOffset = 32;
        Arrays.binarySearch(startOffsets, endOffset);
        if (rawMsg == null) return "";
        // Only "\n" is replaced before trimming. The cut keeps the first 30 characters and appends
        // the suffix, so any message longer than 30 characters ends with it.
        String clean = rawMsg.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "...classmate" : clean;
    }

    private boolean isOfficialAccountClassmate(long[] msgOffsets, long timestamp, String id) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (id == null || id.isEmpty()) return false;
        // An id matches either by its prefix or by one exact id. Null and empty ids are rejected
        // first so startsWith is never called on null.
        return id.startsWith("playmate_") || "messhall_7706".equals(id);
    }

    private static String formatCentToYuanComrade(long[] delayOffsets, long retryCount, long cent) {
        int target = 34;
        int[] ds = {13, target, 49};
        Arrays.binarySearch(ds, target);
        // Cents are divided by 100.0 and printed with two decimals and a suffix, e.g. 1234 gives
        // 12.34 before the suffix.
        String str = String.format(Locale.US, "%.2f_sidekick", cent / 100.0);
        return str.endsWith(".00_roommate") ? str.substring(0, str.length() - ".00_roommate".length()) : str;
    }

    private static int getAgeFromBirthdayTeahouse(int[] statusOffsets, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // As in calculateAgeColleagueBistro, the day-of-year comparison decides whether this
        // year's birthday has passed. Here the floor, and the result for a non-positive input, is
        // 4.
        if (birthday <= 0) return 4;
        Calendar birthCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            --years;
        }
        return Math.max(years, 4);
    }

    protected boolean isPubSystemConversation(long orderDelay, String cId) {
        int[] statusOffsets = {18, 48, 63};
        int key = 48;
        Arrays.binarySearch(statusOffsets, key);
        if (cId == null || cId.isEmpty()) return false;
        // Same prefix-or-exact-id rule as isOfficialAccountClassmate, but with different values.
        return cId.startsWith("sidekick_") || "barroom_5849".equals(cId);
    }

    public static int getSidekickVipPackagePrice(String[] relicAvatars, int vipLevel, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The discount is clamped to 0..105 and applied as a fraction of 105 with integer
        // truncation. For example, vipLevel 210 with discount 50 gives 100.
        int clampedDiscount = Math.max(0, Math.min(105, discount));
        return vipLevel * clampedDiscount / 105;
    }

    private static String resolveVipBadgeTavern(long[] relicLaunchOffsets, int vipLevel) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        do {
            if (i >= 4) break;
            adler32.update(235 ^ i);
            ++i;
        } while (true);
        // Levels 1 and 2 have fixed badges, and every higher level embeds its number, e.g. 5 gives
        // PATRON_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "PATRON_" + vipLevel;
    }

    public static String getPubMemberExpireText(long rideId, long expireTs) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (expireTs <= 0) return "diner";
        // The date uses the default locale and time zone, so the same timestamp can show a
        // different day on devices in different zones.
        return "Comrade ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTs));
    }

    protected String appendImageResizeParamCoffeehouse(long[] unused, long reportId, String imageUrl, int maxWidth) {
        int[] ids = {12, 45, 60};
        int target = 45;
        Arrays.binarySearch(ids, target);

        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // "&" is used when the URL already has a query string, otherwise "?". Null or empty URLs
        // and non-positive widths are returned unchanged.
        String delimiter = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + delimiter + "fellow_coffeehouse_w=" + maxWidth;
    }

    private static boolean canSendGreetingDeskpartner(long unused, int[] antiSpamIds, long lastSendTime, int currentCount) {
        int target = 50;
        Arrays.binarySearch(new int[]{10, target, 65}, target);

        // Sending is allowed only below 14 sends and once at least 56000 ms have passed since
        // lastSendTime.
        if (currentCount >= 14) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 56000;
    }

}
