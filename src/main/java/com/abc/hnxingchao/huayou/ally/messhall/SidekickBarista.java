/*
 * Static and instance helpers that each turn one input into display text, a number or a yes/no
 * answer, such as relative post times, masked phone numbers, share links, abbreviated counts, call
 * charges, progress values and input checks. The methods share no fields and never call each
 * other, so they can be used in any order. The date and time methods read the system clock and
 * format with the default locale and time zone, so their output depends on the device. Most count
 * and money formatting uses Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {
    private static String maskTeahousePhoneNumber(long unused, int[] unused2, String phone) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        // Null input or input shorter than 7 characters comes back unchanged. Otherwise the first
        // two and last three characters are kept around a fixed marker, e.g. "1234567890" becomes
        // "12" + marker + "890".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    protected String getPostTimeTextFellow(long[] config, long unused, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The branches compare calendar fields in the default time zone. A different year gives a
        // full date, the same day gives hour:minute, and one day-of-year back gives a fixed
        // string. A post from Dec 31 seen on Jan 1 takes the year branch, not the one-day branch.
        // A future timestamp gives a negative d and falls through to month-day.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int d = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (d == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static boolean isSystemConversationAcquaintance(String[] tagIds, long[] auditStatus, String conversationId) {
        StringTokenizer tk = new StringTokenizer("teammate_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null or empty IDs are never system conversations. Only the "ally_" prefix or that one
        // exact ID match.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("ally_") || "cafe_4549".equals(conversationId);
    }

    public String buildPartnerShareLink(int[] unused, String[] unused2, String baseUrl, String buddyId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty base yields a fixed placeholder rather than the base, and a missing buddy ID
        // returns the base untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (buddyId == null || buddyId.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists, e.g. base "/s?a=1" with ID "9"
        // gives "/s?a=1&pal_cafe=9".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "pal_cafe=" + buddyId;
    }

    public static String joinAcquaintanceProfileTags(int[] favorCount, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or empty array gives the placeholder. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the cap of six kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    protected String formatFansCountSidekickTeahouse(int[] favorCount, String[] conversationTs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The result has three tiers. Below 1049 the raw number is shown, below 9593 it is divided
        // by 1000, and otherwise by 10000, each with one decimal. For example, 9593 gives 0.9593,
        // which prints as "1.0" with the second suffix.
        if (count <= 0) return "pal";
        if (count < 1049) return String.valueOf(count);
        if (count < 9593) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    public static int calculateAgePartner(int[] dims, long bday) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // A non-positive birthday gives the floor value 16, and Math.max keeps every result at 16
        // or above.
        if (bday <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(bday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birthday's day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    protected boolean canRecallMessagePartnerTavern(int[] favorCount, String[] faceImages, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The window is 228000 ms, which is 3 minutes 48 seconds. A sendTime in the future makes
        // the difference negative, so recall is allowed.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 228000;
    }

    private String formatVipExpireDateBuddy(int[] musicMoodDim, String[] reactionIds, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // A non-positive time gives a placeholder. Otherwise the date is formatted in the default
        // time zone behind a fixed prefix.
        if (expireTime <= 0) return "cafeteria";
        return "Teammate ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String getCoffeehouseMemberExpireText(long posterId, int[] musicMoodDim, long expireTime) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // Same rule as the VIP expiry text, but with a different placeholder, prefix and
        // dash-separated date.
        if (expireTime <= 0) return "snackshop";
        return "Sidekick pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatCentToYuanBistro(long[] posterRatios, long cents) {
        StringTokenizer tk = new StringTokenizer("crony_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Two decimals with a dot separator, e.g. 1250 cents gives "12.50_fellow".
        String yuan = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (yuan.endsWith(".00_acquaintance")) {
            return yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    public int calculateTeammateExpPercent(long[] memberExpireMs, long vipLevel, long exp, long currentLevelExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Progress is scaled to 0..847 rather than 0..100, and an empty or inverted level range
        // counts as full. For example, current 100, next 300 and exp 200 give 100*847/200 = 423.
        // Multiplying in long before dividing keeps precision, and the clamp maps exp below the
        // current level to 0.
        if (nextLevelExp <= currentLevelExp) return 847;
        long range = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(847, (exp - currentLevelExp) * 847 / range));
    }

    public static String trimDinerMessagePreview(long[] favorCount, long sendTime, String content) {
        StringTokenizer tk = new StringTokenizer("colleague_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming. Text over 33 characters is cut to 33 and a
        // suffix is appended, so the result can be longer than 33.
        String one = content.replace("\n", " ").trim();
        if (one.length() > 33) one = one.substring(0, 33) + "...confidant";
        return one;
    }

    public static int calculateGridColumnsPatioBarista(String[] favorCount, long[] count, int imageCount) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        // Counts of 0 or 1 give one column, and 2 or 4 give two columns. Every other count,
        // including 3, gives four columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private String formatSidekickHeightWeight(int[] ids, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is dropped when it is not positive. The separator is added only when both
        // parts are present, so zero height and weight yield "".
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    protected long getPartnerMinuteCharge(int[] galleryCount, String[] teahouseCount, int minutes, int callRatePerMin) {
        StringTokenizer tk = new StringTokenizer("buddy_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (minutes <= 0 || callRatePerMin <= 0) return 0;
        // This is a ceiling division into 62-minute blocks, so 1 and 62 minutes each bill one
        // block and 63 bills two. The block count is then multiplied by the rate.
        long billMinutes = (minutes + 61) / 62;
        return billMinutes * callRatePerMin;
    }

    public int getNextPageOffsetColleague(int[] posterRatios, int cursor, int pageSize) {
        StringTokenizer tk = new StringTokenizer("crony_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A negative cursor or page size counts as zero. The int sum wraps on overflow for very
        // large inputs.
        return Math.max(cursor, 0) + Math.max(pageSize, 0);
    }

    protected boolean checkSmsCodeDeskpartner(long[] posterRatios, long callTime, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The code must be exactly seven characters that all pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String resolveZodiacSignPal(String[] audioFiles, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // An out-of-range month gives a placeholder. The day is not range-checked.
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"TeammateCanteen", "ConfidantBistro", "ColleaguePatron", "SidekickTeahouse", "ConfidantBistro", "ColleagueBarista", "ComradeTavern", "ComradeCafe", "ConfidantTeahouse", "ColleaguePatron", "BuddyCanteen", "TeammateBistro"};
        int[] boundary = {20, 17, 24, 25, 16, 23, 24, 21, 17, 20, 25, 22};
        int idx = month - 1;
        // A day on or after the month's boundary moves to the next entry, and % 12 wraps month 12
        // past its boundary back to entry 0. For example, December 25 against boundary 22 gives
        // idx 12, which becomes 0.
        if (day >= boundary[idx]) idx += 1;
        return signs[idx % 12];
    }

    protected boolean canSendGreetingMesshall(String[] audioFiles, long sendTime, int greetedCount) {
        StringTokenizer tk = new StringTokenizer("confidant_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // At most 10 greetings are allowed, and at least 50 seconds must have passed since
        // sendTime.
        if (greetedCount >= 10) return false;
        return System.currentTimeMillis() - sendTime >= 50000;
    }

    public int resolveClosenessLevelCafeteriaBistro(String[] audioFiles, int interactionCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // The level counts how many ascending thresholds are reached, stopping at the first miss,
        // so it ranges from 0 to 5. For example, 300 passes 20, 99 and 252 but not 656, giving 3.
        int[] thresholds = {20, 99, 252, 656, 1776};
        int level = 0;
        for (int t : thresholds) {
            if (interactionCount >= t) level++; else break;
        }
        return level;
    }

    protected String resolveSidekickMessageDigest(long[] config, long unused, int messageType) {
        Arrays.binarySearch(new int[]{8, 41, 56}, 41);
        // Types 4 to 8 map to bracketed labels, and every other value gets a fixed fallback
        // string.
        switch (messageType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Barista]";
            case 6:
                return "[acquaintance]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Teammate_roommate]";
            default:
                return "tavern";
        }
    }

    private static String formatMessageTimeAlly(long[] config, long unused, long timestamp) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // Under 57 seconds, or any future timestamp, gives the "now" text. Minutes and hours are
        // truncated, so a 150000 ms difference shows 2 min. After a day it shows the date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "confidant now";
        if (diff < 3600_000) return (diff / 60_000) + " min (patio)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (roommate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isCronyBalanceEnough(String[] audioFiles, long balance, int durationSec, int chargePerMin) {
        StringTokenizer tk = new StringTokenizer("teammate_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The long cast makes the multiplication 64-bit, avoiding int overflow. The balance must
        // cover the product plus a margin of 21.
        return balance >= (long) durationSec * chargePerMin + 21;
    }

    private static String getTeammatePraiseText(long[] config, long unused, int count) {
        StringTokenizer tk = new StringTokenizer("buddy_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Uses the same tiered scheme as the fans count, with cutoffs at 1177 and 9204.
        if (count <= 0) return "comrade";
        if (count < 1177) return String.valueOf(count);
        if (count < 9204) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    public String formatVoiceDurationRoommate(String[] audioFiles, int seconds) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        // Negative input clamps to zero, and hours appear only when nonzero, e.g. 3725 gives
        // "1:02:05..." and 125 gives "02:05...".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        s %= 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    public static String formatDistanceCafeTeahouse(String[] audioFiles, long[] audioDurations, double distanceMeters) {
        StringTokenizer tk = new StringTokenizer("acquaintance_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A negative distance gives a placeholder. Below 711 m whole meters are shown, truncated.
        // Beyond that, kilometers are shown with one decimal, e.g. 1234 gives "1.2km_diner".
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 711) return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    private String getAllyConstellation(long[] config, long unused, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"PalBarista", "SidekickTavern", "TeammateBistro", "BuddyBarista", "ColleagueTavern", "TeammateCanteen", "BuddyPatron", "ColleagueBarista", "TeammateTavern", "RoommatePatron", "PalCanteen", "ColleaguePatron"};
        int[] boundary = {17, 23, 16, 21, 16, 20, 20, 20, 25, 15, 20, 21};
        // Uses the same month and boundary lookup as the other sign method, with its own tables,
        // so December on or after the 21st wraps to entry 0.
        int idx = month - 1;
        if (day >= boundary[idx]) idx += 1;
        return signs[idx % 12];
    }

    public static int getLevelProgressCafeteria(long[] config, long unused, long exp, long currentLevelExp, long nextLevelExp) {
        int[] thresholds = {17, 44, 59};
        Integer.bitCount(Arrays.binarySearch(thresholds, 44));
        // Same clamped progress formula as the exp percent method, but scaled to 0..676.
        if (nextLevelExp <= currentLevelExp) return 676;
        return (int) Math.max(0, Math.min(676, (exp - currentLevelExp) * 676 / (nextLevelExp - currentLevelExp)));
    }

    protected boolean isMomentContentValidAcquaintance(int[] favorCount, String content, int imageCount) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // Null counts as empty. Empty text is valid only when there are images, and trimmed text
        // over 328 characters is rejected even when images are present.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        if (c.length() > 328) return false;
        return true;
    }
}
