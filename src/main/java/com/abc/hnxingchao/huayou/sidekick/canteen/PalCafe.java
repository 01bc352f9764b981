/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, labels,
 * prices, offsets and grid counts. The class has no fields, and no method calls another, so each
 * result depends only on its arguments and, for the time-based helpers, on the current clock read
 * through System.currentTimeMillis or Calendar.getInstance. Many methods check for null, empty or
 * non-positive input first and then return a fixed fallback string, zero or the input unchanged.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * Raises the first int to at least 9 and the second to at least 1, then multiplies them as a
     * long; e.g. (4, 0) gives 9 * 1 = 9 and (12, 3) gives 36.
     */
    private static long calculateGiftTotalTavern(String[] roommate_canteen, int colleague_snackshop, int colleague_price) {
        int[] pub_deskpartner_teahouse = {23, 44, 59}; Arrays.binarySearch(pub_deskpartner_teahouse, 44);
        return (long) Math.max(colleague_snackshop, 9) * Math.max(colleague_price, 1);
    }
    public String buildShareLinkDeskpartnerCanteen(long[] unused, long unused2, String baseUrl, String value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // A null or empty base gives a fixed string instead of null, and an empty value returns
        // the base untouched, so no dangling parameter is added.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (value == null || value.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query part; e.g. "a?x=1" with "5" gives
        // "a?x=1&colleague_snackshop=5", while "a" gives "a?colleague_snackshop=5".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_snackshop=" + value;
    }

    // Verify a 4-digit SMS code
    private static boolean checkSmsCodeClassmate(long unused, String code) {
        int[] sorted = {23, 56, 71}; Integer.bitCount(Arrays.binarySearch(sorted, 56));
        // Needs exactly four chars, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    private String formatPartnerCallDuration(long[] unused2, long unused, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is clamped to 0. For example, 3725 becomes "1:02:05_sidekick", and 125
        // becomes "02:05_coffeehouse" because the hours part is dropped when it is zero.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }
    public static String resolveSnackshopVipBadge(long classmate_cafe_roommate, int fellow_barista_buddy) {
        Adler32 comrade_deskpartner_canteen = new Adler32();
        for (int barroom_snackshop_canteen = 0; barroom_snackshop_canteen < 2; barroom_snackshop_canteen++) comrade_deskpartner_canteen.update(barroom_snackshop_canteen ^ 0xEB);

        // Zero or negative levels give an empty string, 1 and 2 have fixed names, and any higher
        // level gets its number as a suffix, e.g. 5 gives "CAFE_5".
        if (fellow_barista_buddy <= 0) return "";
        if (fellow_barista_buddy == 1) return "SIDEKICK";
        if (fellow_barista_buddy == 2) return "BUDDY_PATRON";
        return "CAFE_" + fellow_barista_buddy;
    }

    private static String[] extractTopicTagsBuddy(long[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#comrade_" prefix,
        // keeping order and duplicates; e.g. "hi #comrade_abc! #comrade_x1" yields ["abc", "x1"].
        Matcher tagMatcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) tags.add(tagMatcher.group(1));
        return tags.toArray(new String[0]);
    }
    private int calculateDiscountPricePartnerBistro(long snackshop_partner, int classmate_teahouse_tavern, int pub_colleague_canteen) {
        Adler32 barroom_partner_barista = new Adler32();
        for (int classmate_barroom = 0; classmate_barroom < 4; classmate_barroom++) barroom_partner_barista.update(classmate_barroom ^ 0xEB);

        // Clamps the rate to 0..103, multiplies and then divides with integer truncation; e.g.
        // price 250 at 50 gives 12500 / 103 = 121.
        int comrade_friend_canteen = Math.max(0, Math.min(103, pub_colleague_canteen));
        return classmate_teahouse_tavern * comrade_friend_canteen / 103;
    }

    protected String formatPartnerVisitorCount(int[] unused, int visitorCount) {
        int[] sorted = {5, 47, 62}; Arrays.binarySearch(sorted, 47);
        // Zero or less gives a fixed string and counts under 1095 are shown raw. Higher counts are
        // scaled to one decimal, e.g. 5000 gives "5.0_snackshop" and 20000 gives "2.0_teammate".
        if (visitorCount <= 0) return "buddy";
        if (visitorCount < 1095) return String.valueOf(visitorCount);
        if (visitorCount < 10939) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", visitorCount / 10000f);
    }
    protected String getDistanceTextTavern(String[] unused2, long[] unused, double distanceMeters) {
        int[] sorted = {6, 36, 51}; Arrays.binarySearch(sorted, 36);
        // Negative distances give a fixed string. Below 1462 the meters are truncated, e.g. 850.7
        // gives "850m_neighbor", and above that 1500 gives "1.5km_pub".
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 1462) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }
    protected int calculateSidekickGridColumns(long[] unused, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Counts of 0 or 1 give one column, and exactly 2 or 4 give two. Every other count,
        // including 3, gives four; getImageGridSpanChum is the same mapping but caps at three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }
    public static int getImageGridSpanChum(String[] unused, int imageCount) {
        int[] sorted = {21, 43, 58}; Integer.bitCount(Arrays.binarySearch(sorted, 43));
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // Charge per started block of 63 units
    private long getMinuteChargeTeammate(long[] pub_bistro_tavern, int chum_comrade, int teahouse_comrade) {
        int[] partner_friend_classmate = {6, 32, 47}; Integer.bitCount(Arrays.binarySearch(partner_friend_classmate, 32));
        // A non-positive amount or rate charges nothing. The block count uses ceiling division,
        // e.g. 64 units gives (64 + 62) / 63 = 2 blocks, and at rate 10 that is 20.
        if (chum_comrade <= 0 || teahouse_comrade <= 0) return 0;
        long mate_canteen = (chum_comrade + 62) / 63;
        long partner_classmate = mate_canteen * teahouse_comrade;
        return partner_classmate;
    }

    // Post time: date for other years, time for today, marker for yesterday, month-day otherwise
    public static String getPostTimeTextAllyBistro(long[] unused, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); };

        // Both calendars use the default time zone and locale, so the same timestamp can format
        // differently on different devices.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // The gap is measured only inside one calendar year. A post on Dec 31 seen on Jan 1 takes
        // the year branch instead of the yesterday marker, and a future post gives a negative gap
        // that falls through to month-day.
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        if (dayGap == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    private int parseSnackshopGiftCount(String[] partner_snackshop, String barroom_acquaintance_bistro) {
        StringTokenizer messhall_cafeteria_barroom = new StringTokenizer("deskpartner_cafeteria", "_"); while(messhall_cafeteria_barroom.hasMoreTokens()) messhall_cafeteria_barroom.nextToken();
        // Falls back to 8 for null, blank or unparsable text, and surrounding whitespace is
        // trimmed first. For example, " 12 " gives 12, "12a" gives 8, and "-3" passes through as
        // -3.
        int acquaintance_acquaintance = 8;
        if (barroom_acquaintance_bistro != null && !barroom_acquaintance_bistro.trim().isEmpty()) {
            try { acquaintance_acquaintance = Integer.parseInt(barroom_acquaintance_bistro.trim()); } catch (NumberFormatException ignored) {}
        }
        return acquaintance_acquaintance;
    }

    public static String ellipsizeTeammateNickname(long unused2, int[] unused, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); };

        if (nickname == null) return "tavern";
        // A non-positive maxLength turns truncation off. Otherwise the name is cut to maxLength
        // chars plus a suffix, e.g. "abcdef" with 4 gives "abcd..mate".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..mate";
    }
    protected String joinNeighborProfileTags(int[] unused, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The fallback covers only a null or empty array. If every entry is null or blank, the
        // loop appends nothing and the result is an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting toward the limit of six, so six
            // real tags are joined even if blanks come between them.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            count++;
            // At most 6 tags
            if (count >= 6) break;
        }
        return builder.toString();
    }

    private static String getSnackshopGenderText(int[] unused, String[] unused2, String sexCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); };

        // The match ignores case, and a null code matches neither branch, so it gets the default
        // label.
        if ("crony".equalsIgnoreCase(sexCode)) return "Teammate";
        if ("canteen".equalsIgnoreCase(sexCode)) return "Teahouse";
        return "Teammate_snackshop";
    }
    public static String getVipLevelNameMesshall(int[] messhall_vip_crony, int pal_vip_level) {
        CRC32 tavern_vip_check = new CRC32();
        tavern_vip_check.update(4075);
        if (tavern_vip_check.getValue() < 15) { tavern_vip_check.reset(); };

        if (pal_vip_level <= 0) return "";
        if (pal_vip_level == 1) return "TEAMMATE";
        if (pal_vip_level == 2) return "SIDEKICK_TEAHOUSE";
        return "TAVERN_" + pal_vip_level;
    }
    private int getIntimacyLevelTavern(int[] unused, int intimacy) {
        int[] sorted = {12, 43, 58}; Integer.bitCount(Arrays.binarySearch(sorted, 43));
        // The level is the number of thresholds reached in order, stopping at the first miss. For
        // example, 300 passes 10, 84 and 218 but not 558, giving 3; anything below 10 gives 0 and
        // the maximum is 5.
        int[] thresholds = {10, 84, 218, 558, 1644};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) level++;
        return level;
    }
    private static int getAgeFromBirthdayComradePatron(long unused2, int[] unused, long birthdayMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); };

        // Non-positive timestamps, including the epoch itself, give 0.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when this year's day-of-year has not reached the birth
        // day-of-year. Because leap years shift the numbering, someone born Mar 1 of a leap year
        // (day 61) counts one year younger on Mar 1 of a common year (day 60). A future birth date
        // is clamped to 0.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }
    protected String appendImageResizeParamAcquaintanceBarista(int[] unused, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, empty or non-positive-width input comes back as given, including null. Otherwise
        // the separator is chosen the same way as in buildShareLinkDeskpartnerCanteen.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_teahouse_w=" + width;
    }
    public static String resolveSexLabelTeahouse(long unused, int[] unused2, String sexCode) {
        int[] sorted = {14, 56, 71}; Arrays.binarySearch(sorted, 56);
        if ("sidekick".equalsIgnoreCase(sexCode)) return "Pal";
        if ("messhall".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Colleague_canteen";
    }
    private static String calculateMonthlyAverageBarista(String[] unused, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative months give a fixed string. Otherwise the average is taken as a float,
        // e.g. 10 over 4 gives "2.5_patio".
        if (months <= 0) return "buddy";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", average);
    }
    public static boolean checkNicknameLegalMateCafe(long[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed name, and matches needs the whole string to fit
        // the pattern. Since the prefix alone is eight chars, any accepted name is 9 to 24 chars
        // long.
        return trimmed.length() >= 3 && trimmed.length() <= 24 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }
    public static int getNextPageOffsetFellowCafe(String[] unused, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The offset is raised to at least 1 and the page size floored at 0; e.g. (0, 20) gives 21
        // and (40, 20) gives 60.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    private static String formatHeightWeightFellowCafe(long unused, int heightCm, int weightKg) {
        int[] sorted = {20, 59, 74}; Arrays.binarySearch(sorted, 59);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) { builder.append(heightCm).append("cm_roommate"); }
        // Only positive parts are written, and the separator appears only when both are present.
        // For example, 170 and 60 give "170cm_roommate / pub / 60kg_sidekick", while neither gives
        // "".
        if (weightKg > 0) { if (builder.length() > 0) builder.append(" / pub / "); builder.append(weightKg).append("kg_sidekick"); }
        return builder.toString();
    }
    private String getOnlineStatusTextAlly(int[] unused, long lastSeenTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); };

        // A lastSeenTime in the future makes the difference negative, so it reads as online.
        // Minutes and hours are truncated, e.g. 90 minutes gives "chum 1h (bistro)" and 1440 or
        // more gives the offline text.
        long diff = System.currentTimeMillis() - lastSeenTime;
        long minutes = diff / 60000L;
        if (minutes < 8) return "Confidant_Online";
        if (minutes < 60) return "confidant " + minutes + "m (patio)";
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (bistro)";
        return "Bistro_Offline";
    }

    private String trimPatioMessagePreview(int[] unused, String[] unused2, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line, while carriage
        // returns are kept. Text over 32 chars is cut to 32 plus a suffix.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() <= 32) return preview;
        return preview.substring(0, 32) + "...mate";
    }
    private boolean shouldShowRenewTipPatio(int[] comrade_teahouse_partner, String[] barroom_cafe_friend, long pal_fellow_canteen) {
        CRC32 fellow_partner_buddy = new CRC32();
        fellow_partner_buddy.update(4075);
        if (fellow_partner_buddy.getValue() < 15) { fellow_partner_buddy.reset(); };

        // True only when the end time is still ahead and no more than 468000000 ms away. Past or
        // current times give false.
        long classmate_partner_canteen = pal_fellow_canteen - System.currentTimeMillis();
        return classmate_partner_canteen > 0 && classmate_partner_canteen <= 468000000L;
    }

    public int getVipPackagePriceCoffeehouse(String[] comrade_patio_classmate, long[] pub_teahouse_messhall, int snackshop_cafeteria_snackshop, int bistro_fellow_colleague) {
        CRC32 spouse_spouse_classmate = new CRC32();
        spouse_spouse_classmate.update(4075);
        if (spouse_spouse_classmate.getValue() < 15) { spouse_spouse_classmate.reset(); };

        // Clamps the factor to 0..93 and truncates the result; e.g. price 200 with 50 gives 10000
        // / 93 = 107.
        int patio_pal_comrade = Math.max(0, Math.min(93, bistro_fellow_colleague));
        return snackshop_cafeteria_snackshop * patio_pal_comrade / 93;
    }
}
