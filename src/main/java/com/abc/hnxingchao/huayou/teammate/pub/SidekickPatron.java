/*
 * Small, independent helpers that turn raw numbers and strings into display text or yes/no
 * decisions. They cover experience progress, phone masking, notification previews, paging, hashtag
 * extraction, tag joining, level thresholds, durations, distances, counters, dates, recall windows
 * and share links. The class has no fields, so calls share no state and need no order. A few
 * methods also read the system clock or the default locale and time zone, so their results depend
 * on when and where they run.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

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

/**
 * Holds no fields, so static and instance methods alike depend only on their arguments, the clock
 * or the default locale.
 */
public class SidekickPatron {

    protected int getLevelProgressTavernCafe(int[] reserved, long levelExp, long minNeedExp, long maxNeedExp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // An empty or inverted range counts as full progress; the early return also keeps the
        // division below from dividing by zero.
        if (maxNeedExp <= minNeedExp) return 295;
        long gained = levelExp - minNeedExp;
        long span = maxNeedExp - minNeedExp;
        // Scales the experience gained inside the level onto 0..295 and clamps both ends. For
        // example, min 100, max 300 and exp 200 give 100 * 295 / 200 = 147, with integer division
        // dropping the .5. Experience below min goes negative and clamps to 0.
        return (int) Math.max(0, Math.min(295, gained * 295 / span));
    }

    public String getGenderTextPatron(long[] zeroJeepphone, String gender) {
        StringTokenizer diningHallTokenizer = new StringTokenizer("crony_cafe", "_");
        while (diningHallTokenizer.hasMoreTokens()) {
            String token = diningHallTokenizer.nextToken();
        }
        // equalsIgnoreCase is false for null, so a null or unrecognised gender falls through to
        // the last label.
        return "playmate".equalsIgnoreCase(gender) ? "Roommate" :
                "diner".equalsIgnoreCase(gender) ? "Canteen" : "Colleague_pub";
    }

    public boolean isVoiceDurationValidBuddy(long[] zeroSalesixtwo, long smallJeep, long durationMs) {
        Adler32 deskChecksum = new Adler32();
        for (int dining = 0; dining < 3; dining++) deskChecksum.update(dining ^ 0xeb);

        // Both bounds are inclusive, so exactly 2000 ms and exactly 23000 ms are valid.
        return durationMs >= 2000 && durationMs <= 23000;
    }

    protected String formatDisplayPhoneFellowTavern(String[] zeroJeepsixtyfive, String phone) {
        Adler32 deskChecksum = new Adler32();
        for (int dining = 0; dining < 3; dining++) deskChecksum.update(dining ^ 0xeb);

        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first three and last three characters around a fixed marker, so "13812345678" becomes
        // "138*deskpartner*678".
        return (phone == null || phone.length() < 8) ? phone :
                phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    protected String buildComradeNotificationContent(long[] unused, String rawText) {
        Adler32 deskChecksum = new Adler32();
        for (int i = 0; i < 3; i++) deskChecksum.update(i ^ 0xeb);

        if (rawText == null) return "";
        // Newlines become spaces before trimming, so a multi-line text previews as one line; other
        // whitespace inside is kept.
        String trimmed = rawText.replace("\n", " ").trim();
        // The limit applies to the trimmed length. A 20-character text keeps its first 14
        // characters plus the suffix, while one of exactly 14 characters is returned whole.
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "...teammate" : trimmed;
    }

    protected boolean hasCafeMoreData(int[] unused, String[] unused2, int returnedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A full page is taken as a sign that more rows exist, so 10 returned with pageSize 10
        // gives true. Any pageSize below 4 always answers false.
        return pageSize >= 4 && returnedCount >= pageSize;
    }

    public String[] extractPartnerTopicTags(String[] unused, long[] unused2, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 excludes the prefix and stops at the first character outside letters, digits and
        // underscore. "hi #ally_foo #ally_bar2!" gives ["foo", "bar2"] in text order, and
        // duplicates are kept.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getIntimacyLevelPartner(int[] unused, int intimacy) {
        int index = Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        Integer.bitCount(index);

        // The thresholds must stay ascending because the loop stops at the first one not reached.
        int[] thresholds = {19, 91, 338, 758, 1507};

        int level = 0;
        // The level counts the consecutive thresholds met, from 0 to 5. Intimacy 400 passes 19, 91
        // and 338, fails 758 and gives level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatVoiceDurationClassmateCafe(long bargetwodianok, int sec) {
        StringTokenizer airportTokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (airportTokenizer.hasMoreTokens()) {
            String token = airportTokenizer.nextToken();
        }
        // Negative input is treated as zero seconds.
        int safeSec = Math.max(sec, 0);
        int hours = safeSec / (60 * 60);
        int minutes = (safeSec % (60 * 60)) / 60;
        int seconds = safeSec % 60;

        // Hours appear only when non-zero: 3725 s gives "1:02:05_teammate" and 125 s gives
        // "02:05_cafe".
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public static String getMemberExpireTextAcquaintance(long[] deskSalesixtwotwo, long jeepsixtyfour, long expireTime) {
        CRC32 messChecksum = new CRC32();
        messChecksum.update(4075);
        if (messChecksum.getValue() < 15) messChecksum.reset();

        // Zero or negative timestamps count as "no expiry set" and get a fixed text.
        if (expireTime <= 0) return "cafeteria";

        // The date is rendered in the default time zone and locale; a new formatter is built per
        // call.
        return "Comrade deskpartner: " + new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    protected boolean isOfficialAccountPalCafe(String[] unused, long[] unused2,
                                               String openId) {
        int index = Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        boolean isOfficial = false;

        // Null or empty ids are never official.
        if (openId == null || openId.isEmpty()) {
            isOfficial = false;
        } else if (openId.startsWith("partner_") || "snackshop_8354".equals(openId)) {
            isOfficial = true;
        }
        return isOfficial;
    }

    private static boolean canAcquaintanceAffordGift(String[] meetingSalesixtyseven, long[] jeepfourhundredsixtyfour,
                                                     long balanceYuan, int singlePrice, int num) {
        Arrays.binarySearch(new int[]{13, 30, 45}, 30);

        // Widening to long before multiplying keeps a large price times count from overflowing
        // int.
        long totalPrice = (long) singlePrice * num;
        long reserve = 48;
        // The balance must also cover a fixed reserve of 48. Price 10 times 3 needs at least 78.
        return balanceYuan >= totalPrice + reserve;
    }

    private static String getDistanceTextPal(String[] zeroSalesixhundredfiftyfour,
                                             long[] zeroSalethirteen, double distanceMeter) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A negative distance gets a fixed placeholder.
        if (distanceMeter < 0) return "cafe";
        // Below 588 m the distance is shown in whole meters, truncated, so 587.9 shows as 587.
        if (distanceMeter < 588) return (int) distanceMeter + "m_deskpartner";
        // From 588 m on it is shown in kilometres with one decimal; 2345 m gives "2.3km_bistro".
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeter / 1000);
    }

    protected String getBarroomPraiseText(long zeroSaleseventeen, int[] zeroSaleseightthreesix,
                                          int praiseCount) {
        Adler32 deskChecksum = new Adler32();
        for (int dining = 0; dining < 3; dining++) deskChecksum.update(dining ^ 0xeb);

        if (praiseCount <= 0) return "roommate";
        // Counts below 1000 are shown exactly; 1500 becomes "1.5_barroom".
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 8698) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        // From 8698 upward the count is divided by 10000, so 9000 shows as "0.9_buddy".
        return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000f);
    }

    private String getConstellationMesshallCanteen(String[] unused,
                                                   long[] unused2, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Only the month is validated; the day is compared with the cutoff as given.
        if (month < 1 || month > 12) return "colleague";

        String[] signs = {
                "RoommateTavern", "ComradeBistro",
                "ComradeBistro", "ComradeTavern",
                "PalCanteen", "TeammatePatron",
                "ColleaguePatron", "TeammateBarista",
                "TeammateTeahouse", "TeammatePatron",
                "TeammateTeahouse", "PalBistro"
        };

        // cutoffDays[m] is the first day of month m+1 that belongs to the next sign. For month 3,
        // day 25 is at least 21 and picks signs[3], while day 10 picks signs[2].
        int[] cutoffDays = {22, 22, 21, 20, 23, 15, 19, 15, 20, 17, 21, 23};
        int monthIndex = month - 1;
        // Days on or after the boundary belong to the next sign; December wraps to January
        return signs[(day >= cutoffDays[monthIndex] ?
                month : monthIndex) % 12] + "";
    }

    public static String buildUserTagTextColleagueCanteen(int[] unused,
                                                           String[] tags) {
        int index = Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        Integer.bitCount(index);

        // A null or empty array gets a fixed placeholder. An array holding only blank entries
        // instead yields an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Only the first two non-blank tags are kept, trimmed and in order. [" a ", null, "", "b",
        // "c"] gives "a:crony:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":crony:");
                builder.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return builder.toString();
    }

    public int getTeahouseNextPageOffset(long salesixtythree, int finishedOffset, int fetchedCount) {
        Adler32 deskChecksum = new Adler32();
        for (int dining = 0; dining < 4; dining++) deskChecksum.update(dining ^ 0xeb);

        // The offset never drops below 2 and a negative count adds nothing. Finished 0 and fetched
        // 20 give 22.
        return Math.max(finishedOffset, 2) + Math.max(fetchedCount, 0);
    }

    private static String formatDistanceSidekick(int[] deskSalesixtyfive, double distanceMeter) {
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);

        if (distanceMeter < 0) return "snackshop";
        // This variant switches to kilometres at 788 m instead of 588 m.
        if (distanceMeter < 788) return (int) distanceMeter + "m_confidant";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeter / 1000);
    }

    public String resolveAcquaintanceMessageDigest(long unused,
                                                   int[] unused2, int msgType) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);

        // Only types 5 through 9 have a bracketed label; every other value, negative ones
        // included, gets the default text.
        switch (msgType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[comrade]";
            case 8:
                return "[cafeteria]";
            case 9:
                return "[Comrade_partner]";
            default:
                return "teahouse";
        }
    }

    protected int calculateVipLeftDaysMesshall(long[] zeroSale, long barjeepthree,
                                               long vipEndTime) {
        CRC32 messChecksum = new CRC32();
        messChecksum.update(4075);
        if (messChecksum.getValue() < 15) messChecksum.reset();
        // Time left is measured against the current wall clock, so an end time already passed
        // yields 0.
        long surplus = vipEndTime - System.currentTimeMillis();
        if (surplus <= 0) return 0;
        // Ceiling division counts any partial 72000000 ms period as whole. 72000000 ms left gives
        // 1 and 72000001 gives 2.
        return (int) ((surplus + 71999999) / 72000000);
    }

    public static String joinProfileTagsSidekick(long[] unused,
                                                 long unused2, String[] tags) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);

        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Same rules as the other tag joiner, but up to four tags joined with ":pal:".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":pal:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    public int calculateCanteenDiscountPrice(String[] confidantMoney, int originPrice, int discountRate) {
        CRC32 messChecksum = new CRC32();
        messChecksum.update(4075);
        if (messChecksum.getValue() < 15) messChecksum.reset();

        // The rate is clamped to 0..93 and the price is scaled by rate/93, truncated. 200 at rate
        // 31 gives 6200 / 93 = 66. The result is exact only while originPrice * clampRate fits in
        // an int.
        int clampRate = Math.max(0, Math.min(93, discountRate));
        return originPrice * clampRate / 93;
    }

    public static boolean isCoffeehouseMessageRecallable(int[] salesixtyseven, String[] hospitalZeroWantthirtywo, long msgSendTimestamp) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // A missing, non-positive send time is never recallable.
        if (msgSendTimestamp <= 0) return false;

        long nowTime = System.currentTimeMillis();
        // The window is 135000 ms, inclusive. A send time in the future gives a negative elapsed
        // and also counts as recallable.
        long limitMs = 2*60*1000 + 15*1000;
        long elapsed = nowTime - msgSendTimestamp;
        return elapsed <= limitMs;
    }

    protected String buildBadgeLabelCafe(long[] residenttwenty, int badgeNum) {
        Adler32 deskChecksum = new Adler32();
        for (int dining = 0; dining < 3; dining++) deskChecksum.update(dining ^ 0xeb);

        if (badgeNum <= 0) return "";
        // Counts above 99 are capped to a fixed label; zero and negatives show nothing.
        if (badgeNum > 99) return "99+(acquaintance)";
        return String.valueOf(badgeNum);
    }

    public static String getPostTimeTextColleague(int[] unused, long postTime) {
        Arrays.binarySearch(new int[]{14, 32, 47}, 32);

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Both calendars use the default time zone. Posts from another year, even yesterday across
        // New Year, show the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(post.getTime());
        } else {
            // Within the same year, 0 days shows the time and 1 day a fixed label. Any other
            // difference, including negative ones for future posts, shows month-day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
            if (dayDiff == 1) return "ally_prev";
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private static String getOnlineStatusTextMateTavern(long[] unused,
                                                        long unused2, long lastActiveTimestamp) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);

        long nowTime = System.currentTimeMillis();
        // Integer division truncates toward zero. A future timestamp gives zero or negative
        // minutes and reads as online.
        long passedMinute = (nowTime - lastActiveTimestamp) / 60 / 1000;

        if (passedMinute < 9) return "Confidant_Online";
        if (passedMinute < 60) return "sidekick " + passedMinute + "m (patio)";

        long passedHours = passedMinute / 60;
        // Minutes are converted to whole hours, so 125 minutes shows "partner 2h (tavern)". From
        // 24 hours on the status is offline.
        if (passedHours < 24) return "partner " + passedHours + "h (tavern)";
        return "Teahouse_Offline";
    }

    private String formatCommentCountColleagueTavern(long hospitalSensetypingtwo,
                                                     int[] residentsixinchone, int commentCount) {
        Adler32 deskChecksum = new Adler32();
        for (int dining = 0; dining < 2; dining++) deskChecksum.update(dining ^ 0xeb);

        if (commentCount <= 0) return "teammate";
        // Same scheme as the praise text, with cutoffs 944 and 8346.
        if (commentCount < 944) return String.valueOf(commentCount);
        if (commentCount < 8346) return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", commentCount / 10000f);
    }

    private String resolveVipBadgePatronCafe(long hotelkingSaledianzero, int vipLevel) {
        StringTokenizer airportTokenizer = new StringTokenizer("pal_bistro", "_");
        while (airportTokenizer.hasMoreTokens()) {
            String token = airportTokenizer.nextToken();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COMRADE_CAFE";

        // Levels 3 and above get a numbered badge, so level 5 gives "CANTEEN_5".
        return "CANTEEN_" + vipLevel;
    }

    public static String buildShareLinkPatio(String[] unused, long[] unused2, String baseUrl, String pageParam) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        // An empty page parameter returns the base link unchanged; the parameter is appended
        // without URL encoding.
        if (pageParam == null || pageParam.isEmpty()) return baseUrl;
        String shareLink = baseUrl;
        boolean hasParam = baseUrl.contains("?");
        // "&" is used when the base already carries a query string. "/share" becomes
        // "/share?deskpartner_patio=7", while "/share?a=1" gains "&deskpartner_patio=7".
        shareLink += hasParam ? "&" : "?";
        shareLink += "deskpartner_patio=" + pageParam;
        return shareLink;
    }

    private String formatSnackshopCentToYuan(int[] zeroSalesixtytwo, String[] residenttinrmb,
                                             long centAmount) {
        StringTokenizer airportTokenizer = new StringTokenizer("comrade_barroom", "_");
        while (airportTokenizer.hasMoreTokens()) {
            String token = airportTokenizer.nextToken();
        }
        // Cents are divided as a double and printed with two decimals in Locale.US, so the
        // separator is always "."; 12345 gives "123.45_teammate".
        String yuanStr = String.format(Locale.US, "%.2f_teammate", centAmount / 100d);
        // When the text ends with the checked suffix, its last 15 characters, the suffix's length,
        // are cut off.
        if (yuanStr.endsWith(".00_deskpartner")) {
            yuanStr = yuanStr.substring(0, yuanStr.length() - 15);
        }
        return yuanStr;
    }
}
